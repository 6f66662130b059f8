/*
 * Feeds each GGA fix into SmoothHelp and stores it in mSmoothGga. A positioned fix is averaged
 * once mWaitTimes is zero or below. Until then, each positioned fix whose quality passes
 * isRightData (a return of 0) lowers mWaitTimes by one. Whatever the fix, the smoothing timeout
 * timer is cancelled when data requests are supported.
 */
package com.torbetra.bluetooth;

import com.torbetra.command.CommandStructure;
import com.torbetra.command.OnGetGGAListener;
import com.torbetra.model.GGAData;
import com.torbetra.util.L;

class SmoothGgaListener implements OnGetGGAListener {

    final SmoothHelp smoothHelp;

    SmoothGgaListener(SmoothHelp outer) {
        this.smoothHelp = outer;
    }

    @Override
    public void onGetNew(Object object) {
        // The cast requires a GGAData; any other type throws ClassCastException, and null fails at
        // isPositioned.
        smoothHelp.mSmoothGga = (GGAData) object;
        boolean positioned = smoothHelp.mSmoothGga.isPositioned();
        L.i("==OnSmoothListener==mSmoothGga:" + smoothHelp.mSmoothGga);
        if (positioned) {
            // For example, with mWaitTimes at 2, two passing fixes are consumed first, and
            // averaging begins with the third positioned fix.
            if (smoothHelp.mWaitTimes <= 0) {
                L.i("==OnSmoothListener==mWaitTimes0:" + smoothHelp.mWaitTimes);
                smoothHelp.smoothAveragePoint(smoothHelp.mSmoothGga, smoothHelp.mSmoothQuality, smoothHelp.mSmoothTimes);
            } else {
                if (smoothHelp.isRightData((smoothHelp.mSmoothGga).getQualityFactor(), smoothHelp.mSmoothQuality) == 0) {
                    L.i("==OnSmoothListener==mWaitTimes1:" + smoothHelp.mWaitTimes);
                    smoothHelp.mWaitTimes--;
                    L.i("==OnSmoothListener==mWaitTimes2:" + smoothHelp.mWaitTimes);
                }
            }
        }

        if (CommandStructure.getCommandStructure().isSupportRequestData()) {
            L.i("SmoothHelp OnSmoothListener TIMEOUT reset timeOutCount ");
            smoothHelp.timeOut.cancelTimer();
        }
    }
}
