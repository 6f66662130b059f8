/*
 * Passes recorder wave levels to a listener: WaveHander handles only messages whose what is 1,
 * reads the int stored under "wave_level" in their Bundle (0 if absent) and gives it to
 * waveLevelListener when one is set.
 */
package com.meldara.core.subutils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class AudioRecordUtil {
    private IWaveChangeListener waveLevelListener;

    private class WaveHander extends Handler {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                Bundle data = msg.getData();
                int voice = data.getInt("wave_level");

                if (waveLevelListener != null) {
                    waveLevelListener.change(voice);
                }
            }
        }
    }

}
