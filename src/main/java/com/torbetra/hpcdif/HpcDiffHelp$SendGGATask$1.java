package com.torbetra.hpcdif;

import com.torbetra.command.OnGGARawListener;

class HpcDiffHelp$SendGGATask$1 implements OnGGARawListener<byte[]> {
   final HpcDiffHelp$SendGGATask task;

   public HpcDiffHelp$SendGGATask$1(HpcDiffHelp$SendGGATask task) {
      this.task = task;
   }

   @Override
   public void onGetNew(byte[] gga) {
      // GGA is dropped while no QX transmission is installed, and otherwise forwarded at most once
      // per second. connectQX resets lastReadTime on each connect.
      if(this.task.this$0.getQxRtcmDiffTrans() != null) {
         // 每秒最多发送一次GGA
         if(System.currentTimeMillis() - this.task.this$0.lastReadTime >= 1000L) {
            this.task.this$0.getQxRtcmDiffTrans().onGGAGetNew(gga);
            this.task.this$0.lastReadTime = System.currentTimeMillis();
         }

      }
   }
}
