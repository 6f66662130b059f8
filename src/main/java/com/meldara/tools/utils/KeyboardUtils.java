/*
 * Holds one shared input method manager, fetched from the application context, and toggles the
 * soft keyboard through it. init stores the context and fetches the manager; getInputMethodManager
 * retries the fetch from that stored context, so init must run before first use. A nested result
 * receiver toggles the keyboard again when the system reports it hidden.
 */
package com.meldara.tools.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘工具类
 */
@SuppressWarnings("unused")
public final class KeyboardUtils {

    /**
     * volatile 修饰符: 此类对象为防止指令重排序
     */
    public static volatile KeyboardUtils mInstance;

    public Context context;
    public InputMethodManager inputMethodManager;

    public int softInputMode = 0;

    /**
     * 单例(双重锁偏执模式)
     */
    public static KeyboardUtils getInstance() {
        // The outer check skips locking once the instance exists; the inner check under the class
        // lock stops two threads that both saw null from each creating one.
        if (mInstance == null) {
            synchronized (KeyboardUtils.class) {
                if (mInstance == null) {
                    mInstance = new KeyboardUtils();
                }
            }
        }
        return mInstance;
    }

    public InputMethodManager getInputMethodManager() {
        if (inputMethodManager == null) {
            // Retries from the context stored by init, so init must have run before this call.
            initInputMethodManager(context);
        }
        return inputMethodManager;
    }

    public void init(Context context) {
        this.context = context;
        initInputMethodManager(context);
    }

    public final void initInputMethodManager(Context context) {
        if (inputMethodManager == null) {
            // Fetched only once: later calls keep the first manager whatever context they pass.
            inputMethodManager = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    public void toggleSoftInput() {
        InputMethodManager manager = getInputMethodManager();
        if (null == manager) {
            return;
        }
        // With no show or hide flags the keyboard simply flips between shown and hidden.
        manager.toggleSoftInput(0, 0);
    }

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    static class KeyboardObserverDelegate extends ResultReceiver {
        public KeyboardUtils keyboardUtils;

        protected KeyboardObserverDelegate() {
            // With no handler, onReceiveResult runs directly on the delivering thread instead of
            // being posted.
            super(null);
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            // keyboardUtils must be set before any result arrives; a hidden result toggles the
            // keyboard, which shows it again.
            if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN
                    || resultCode == InputMethodManager.RESULT_HIDDEN) {
                keyboardUtils.toggleSoftInput();
            }
        }
    }
}
