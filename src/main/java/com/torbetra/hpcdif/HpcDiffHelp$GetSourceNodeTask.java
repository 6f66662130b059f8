/*
 * Fetches the NTRIP source table off the UI thread and reports it. onBGThread calls getSourceNode
 * with the mIP and mPort that getSourceNodes stored. onUIThread then passes a count and the help's
 * mCorsNodes list to the source-node listener.
 */
package com.torbetra.hpcdif;

import com.torbetra.util.L;
import com.torbetra.util.SimpleTask;

import java.util.List;

public class HpcDiffHelp$GetSourceNodeTask extends SimpleTask {
   final HpcDiffHelp help;
   boolean succeeded = false;

   public HpcDiffHelp$GetSourceNodeTask(HpcDiffHelp help) {
      this.help = help;
   }

   @Override
   public Object onBGThread(Object... params) {
      this.succeeded = this.help.getSourceNode(this.help.mIP, this.help.mPort);
      return Boolean.valueOf(this.succeeded);
   }

   @Override
   public void onException(Exception e, Object... params) {
      super.onException(e, params);
   }

   @Override
   public void onUIThread(Object result, Object... params) {
      super.onUIThread(result, params);
      boolean ok = ((Boolean)result).booleanValue();
      // On failure the count is 0, but the list is still passed. If the fetch failed and no
      // listener is set, control falls into the else branch, which then only logs.
      if(!ok && this.help.sourceNodeListener != null) {
         this.help.sourceNodeListener.onSourceNodeResult(0, this.help.mCorsNodes);
      } else {
         List nodes = this.help.mCorsNodes;
         if(nodes != null) {
            if(this.help.sourceNodeListener != null) {
               OnSourceNodeListener listener = this.help.sourceNodeListener;
               int count = nodes.size();
               listener.onSourceNodeResult(count, nodes);
            }
         } else if(this.help.sourceNodeListener != null) {
            this.help.sourceNodeListener.onSourceNodeResult(0, nodes);
         }

         L.i("HpcDiffHelp==GetSourceNodeTask-==mCorsNodes:" + String.valueOf(nodes));
      }

   }
}
