/*
 * Delivers clicks and long clicks on an item, with its view, position and data.
 */
package com.meldara.gnsstools.callback;

import android.view.View;

public interface IItemClickCallback<T> {
    void onItemClick(View view, int position, T data);

    boolean onItemLongClick(View view, int position, T data);
}
