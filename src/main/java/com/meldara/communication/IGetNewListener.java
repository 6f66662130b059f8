/*
 * Generic callback that is handed the current value of type T.
 */
package com.meldara.communication;

interface IGetNewListener<T> {
    void onGetNew(T current);
}
