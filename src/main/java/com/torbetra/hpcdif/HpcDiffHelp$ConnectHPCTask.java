/*
 * Runs one connection attempt for the owning HpcDiffHelp on a background thread. onBGThread calls
 * connectHPC; only when that returns true does it post the DONE state to the help's handler and
 * call sendDiffTrans to attach the data listeners. The Boolean result then reaches onUIThread,
 * which reads it together with the help's cancel and network flags.
 */
package com.torbetra.hpcdif;

import com.torbetra.util.L;
import com.torbetra.util.SimpleTask;

class HpcDiffHelp$ConnectHPCTask extends SimpleTask {
   final HpcDiffHelp help;

   HpcDiffHelp$ConnectHPCTask(HpcDiffHelp help) {
      this.help = help;
   }

   /**
    * DONE is posted before sendDiffTrans starts forwarding data.
    */
   @Override
   public Object onBGThread(Object... params) {
      boolean connected = this.help.connectHPC();
      if(connected && this.help.mHpcDifHandler != null) {
         this.help.mHpcDifHandler.obtainMessage(HpcDiffHelp.FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.DONE.ordinal(), 1).sendToTarget();
      }

      if(connected) {
         this.help.sendDiffTrans();
      }

      return Boolean.valueOf(connected);
   }

   @Override
   public void onException(Exception e, Object... params) {
      // Exceptions are logged only while mIsCanceled is false. Every startConnectHPC overload
      // resets that flag before scheduling this task.
      if(!this.help.mIsCanceled) {
         L.i("ConnectHPCTask==exception" + e.toString());
      }

   }

   @Override
   public void onUIThread(Object result, Object... params) {
      if(((Boolean)result).booleanValue()) {
         if(this.help.mIsCanceled) {
            ;
         }
      } else if(!this.help.isNetFinished) {
         return;
      }

      if(this.help.mIsCanceled) {
         ;
      }

   }
}
