/*
 * An application class with multidex support that stores the instance its constructor runs for in
 * a volatile static field, which getInstance returns. getInstance creates an instance itself only
 * while that field is still null.
 */
package com.meldara.core;

import androidx.multidex.MultiDexApplication;

public class BaseApplication extends MultiDexApplication {
    /* To ensure that the single instance */
    private volatile static BaseApplication singleton;

    public BaseApplication() {
        singleton = this;
    }

    public static BaseApplication getInstance() {
        if (singleton == null) {
            synchronized (BaseApplication.class) {
                if (singleton == null) {
                    singleton = new BaseApplication();
                }
            }
        }
        return singleton;
    }

}
