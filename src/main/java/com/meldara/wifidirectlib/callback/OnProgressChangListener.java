/*
 * Callback that receives a progress value, as a percentage, together with a name string.
 */
package com.meldara.wifidirectlib.callback;

public interface OnProgressChangListener {
    void onProgressChanged(String name, double percent);
}
