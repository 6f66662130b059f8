/*
 * Keeps the latest bubble bias reported through ListenerRegistry and rebroadcasts each update as
 * an intent while the service runs. onCreate sets the run flag and then registers the listener,
 * and onDestroy removes the listener before clearing the flag. Bound clients read the stored bias
 * through MyBinder.
 */
package com.meldara.gnsstools.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.meldara.communication.listener.IBubbleDataListener;
import com.meldara.communication.object.BubbleBias;

import unnamed.ListenerRegistry;

public class ServiceBroadcastBubble extends Service {

    /**
     * Returns the last stored bias, or null before the first update arrives.
     */
    public class MyBinder extends Binder {
        public BubbleBias getBubbleBias() {
            return bubbleBias;
        }
    }

    /**
     * Set in onCreate and cleared in onDestroy. Updates that arrive while it is false still
     * refresh bubbleBias but send no broadcast.
     */
    private boolean bRun = false;
    private BubbleBias bubbleBias = null;

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public class BubbleDataListener implements IBubbleDataListener {
        private BubbleDataListener() {}

        @Override
        public void onReceived(BubbleBias item) {
            // A null update is dropped and leaves the previously stored bias in place.
            if (item == null) {
                return;
            }

            // The stored value comes from item.clone(), cast back to BubbleBias. It is replaced
            // before the run check, so binder reads see it even when no broadcast goes out.
            bubbleBias = (BubbleBias) item.clone();

            if (!bRun) {
                return;
            }

            Intent intent = new Intent();

            intent.setAction("com.meldara.gis.broadcast.bubble");

            Bundle bundle = new Bundle();
            // The device extra is the fixed string V90. The x, y and direction extras are taken
            // from the stored bias.
            bundle.putString("bubble_device", "V90");
            bundle.putDouble("bubble_x", bubbleBias.x);
            bundle.putDouble("bubble_y", bubbleBias.y);
            bundle.putDouble("bubble_dir", bubbleBias.direction);
            intent.putExtras(bundle);

            sendBroadcast(intent);

        }
    }

    private BubbleDataListener bubbleDataListener = new BubbleDataListener();
    public MyBinder binder = new MyBinder();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        bRun = true;

        ListenerRegistry.addBubbleDataListener(bubbleDataListener);
    }

    @Override
    public void onDestroy() {

        ListenerRegistry.removeBubbleDataListener(bubbleDataListener);

        bRun = false;
        super.onDestroy();
    }
}
