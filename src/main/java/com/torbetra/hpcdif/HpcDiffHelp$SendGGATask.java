package com.torbetra.hpcdif;

import com.torbetra.util.SimpleTask;

/**
 * Sets up the listener that forwards receiver GGA to the QianXun transmission.
 */
class HpcDiffHelp$SendGGATask extends SimpleTask {
   final HpcDiffHelp help;

   HpcDiffHelp$SendGGATask(HpcDiffHelp help) {
      this.help = help;
   }

   @Override
   public Object onBGThread(Object... params) {
      if (help.getNewListener == null) {
         help.getNewListener = new HpcDiffHelp$SendGGATask$1(this);
      }
      return null;
   }
}
