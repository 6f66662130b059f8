package com.meldara.tools.utils;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

class KeyboardObserverDelegate extends ResultReceiver {
    public KeyboardUtils keyboardUtils;

    /**
     * With a null handler, onReceiveResult runs on whichever thread delivers the result, not on a
     * Looper.
     */
    protected KeyboardObserverDelegate() {
        super(null);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Only hidden results re-toggle the keyboard. keyboardUtils must be assigned before a
        // result arrives.
        if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN
                || resultCode == InputMethodManager.RESULT_HIDDEN) {
            keyboardUtils.toggleSoftInput();
        }
    }
}
