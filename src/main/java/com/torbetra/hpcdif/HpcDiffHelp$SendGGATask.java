package com.torbetra.hpcdif;

import com.torbetra.util.SimpleTask;

/**
 * Sets up the listener that forwards receiver GGA to the QianXun transmission.
 */
class HpcDiffHelp$SendGGATask extends SimpleTask {
   final HpcDiffHelp this$0;

   HpcDiffHelp$SendGGATask(HpcDiffHelp help) {
      this.this$0 = help;
   }

   @Override
   public Object onBGThread(Object... params) {
      if (this$0.getNewListener == null) {
         this$0.getNewListener = new HpcDiffHelp$SendGGATask$1(this);
      }
      return null;
   }
}
