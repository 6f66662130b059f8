/*
 * Forwards raw GGA sentences to the active QX transmission at most once per 1000 ms, timed by the
 * help's lastReadTime, which connectQX resets. Sentences arriving inside that window, or while no
 * QX transmission is active, are dropped.
 */
package com.torbetra.hpcdif;

import com.torbetra.command.OnGGARawListener;

class HpcDiffHelp$SendGGATask$1 implements OnGGARawListener<byte[]> {
   final HpcDiffHelp$SendGGATask task;

   public HpcDiffHelp$SendGGATask$1(HpcDiffHelp$SendGGATask task) {
      this.task = task;
   }

   @Override
   public void onGetNew(byte[] gga) {
      if(this.task.help.getQxRtcmDiffTrans() != null) {
         // 每秒最多发送一次GGA
         if(System.currentTimeMillis() - this.task.help.lastReadTime >= 1000L) {
            this.task.help.getQxRtcmDiffTrans().onGGAGetNew(gga);
            this.task.help.lastReadTime = System.currentTimeMillis();
         }

      }
   }
}
