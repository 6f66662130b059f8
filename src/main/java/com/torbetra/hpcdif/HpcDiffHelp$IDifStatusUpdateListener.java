package com.torbetra.hpcdif;

/**
 * Told whether the last correction message was short.
 */
public interface HpcDiffHelp$IDifStatusUpdateListener {
   void onDifStatusUpdate(boolean status);
}
