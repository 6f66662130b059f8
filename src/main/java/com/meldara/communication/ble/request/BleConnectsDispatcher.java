/*
 * Hands queued items one at a time to a callback, reposting itself on the BleHandler every two
 * seconds until the queue empties or no callback is set.
 */
package com.meldara.communication.ble.request;

import com.meldara.communication.ble.BleHandler;

import java.util.ArrayList;
import java.util.List;

public class BleConnectsDispatcher<T> implements Runnable {

    public List<T> items = new ArrayList<>();
    public NextCallback<T> nextCallback;

    public void removeItem(T device) {
        items.remove(device);
    }

    public boolean containsItem(T device) {
        return items.contains(device);
    }

    @Override
    public void run() {
        // An empty queue ends the cycle and drops the callback, so nextCallback must be set again
        // before a later run delivers anything.
        if (items == null || items.isEmpty()) {
            nextCallback = null;
            return;
        }

        if (nextCallback != null) {
            nextCallback.onNext(items.get(0));
            items.remove(0);
            if(items.isEmpty()) {
                return;
            }
        } else {
            return;
        }
        BleHandler.getInstance().postDelayed(this, 2000);
    }

    public interface NextCallback<T> {
        void onNext(T item);
    }
}
