/*
 * Stores the application object in a static field as it is constructed, so any code can reach it.
 */
package com.meldara.tools.application;

import android.app.Application;

/**
 * 程序入口
 */
public class BaseApplication extends Application {

    /**
     * 作为全局引用保留，在程序运行中，任何地方都可以访问本类
     * <p>volatile 修饰符: 此类对象为防止指令重排序
     */
    public static volatile BaseApplication mInstance;

    {
        mInstance = this;
    }

}
