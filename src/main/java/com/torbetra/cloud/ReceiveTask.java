/*
 * Runs as the receive thread: while the client's receiving flag stays set, it calls updateReceive
 * with the service's mDelegateYun and mConnid, sleeps 100 ms and advances the client's tick
 * counter. Each time the counter reaches MAX_TICKS, it checks the heartbeat and resets the counter
 * to 0.
 */
package com.torbetra.cloud;

import com.torbetra.network.TorbetraService;
import com.torbetra.util.L;

class ReceiveTask implements Runnable {
    final CloudClient manager;

    public ReceiveTask(CloudClient manager) {
        this.manager = manager;
    }

    public void run() {
        while (manager.receiving) {
            TorbetraService.getTorbetraService();
            TorbetraService.updateReceive(TorbetraService.getTorbetraService().mDelegateYun,
                    TorbetraService.getTorbetraService().mConnid, 0);
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                L.e(e.getMessage());
            }
            CloudClient.incrementTick(manager);
            if (CloudClient.getTick(manager) >= CloudClient.MAX_TICKS) {
                manager.checkHeartbeat();
                CloudClient.setTick(manager, 0);
            }
        }
    }
}
