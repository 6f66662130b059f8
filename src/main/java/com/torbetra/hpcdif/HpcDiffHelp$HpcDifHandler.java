/*
 * Turns connection-progress messages posted from worker threads into status callbacks on the main
 * thread. A FLAG_CONNSERVER_STATE message carries a ConnectServerState ordinal in arg1 and a
 * success flag in arg2; handleMessage stores the ordinal in mState and maps each state and flag to
 * a status code and text for the help's status listener. A FLAG_UPDATE_DIF_STATE message carries a
 * Boolean that is forwarded to the static updateDifStatus.
 */
package com.torbetra.hpcdif;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meldara.comm.setting.ServerType;

class HpcDiffHelp$HpcDifHandler extends Handler {
   final HpcDiffHelp help;
   /**
    * Last state ordinal from a FLAG_CONNSERVER_STATE message, or -1 before the first one. The QX
    * connect code reads it from other threads after a 100 ms pause.
    */
   int mState = -1;

   public HpcDiffHelp$HpcDifHandler(HpcDiffHelp help) {
      // Bound to the main looper, so listener callbacks run on the UI thread whichever thread
      // posted the message.
      super(Looper.getMainLooper());
      this.help = help;
   }

   @Override
   public void handleMessage(Message message) {
      int what = message.what;
      // Codes sent: 101/102 network, 104/105 server, 106/107 login, 200 done.
      if(what == HpcDiffHelp.FLAG_CONNSERVER_STATE) {
         // Stored before any listener check, so mState follows the latest state even when no
         // status listener is set.
         this.mState = message.arg1;
         // Only 1 counts as success; 0 or any other value takes the failure branch.
         boolean succeeded = message.arg2 == 1;

         if(this.mState == HpcNetDifComm.ConnectServerState.NETWROK_ENABLED.ordinal()) {
            if(this.help.onServerStatusListener == null) {
               return;
            }

            if(succeeded) {
               this.help.onServerStatusListener.onStatusChanaged(101, "The network of device is enabled, connecting to server...");
            } else {
               this.help.onServerStatusListener.onStatusChanaged(102, "The network of device is disabled");
            }
         } else if(this.mState == HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal()) {
            if(!succeeded) {
               // The connect code sets mQxServerMsg before posting this failure. For example,
               // "Incorrect Password" yields "Fail to connect the server : Incorrect Password".
               String text = "Fail to connect the server : " + this.help.mQxServerMsg;
               if(this.help.onServerStatusListener == null) {
                  return;
               }

               this.help.onServerStatusListener.onStatusChanaged(105, text);
               return;
            }

            if(this.help.onServerStatusListener == null) {
               return;
            }

            this.help.onServerStatusListener.onStatusChanaged(104, "Succeed to connect server, Logging in...");
         } else if(this.mState == HpcNetDifComm.ConnectServerState.LOG_IN.ordinal()) {
            if(!succeeded) {
               // Both login failures report 107; only CORS gets the credentials text.
               if(this.help.mServerType == ServerType.CORS) {
                  if(this.help.onServerStatusListener == null) {
                     return;
                  }

                  this.help.onServerStatusListener.onStatusChanaged(107, "The username and password is wrong or occupied");
               } else {
                  if(this.help.onServerStatusListener == null) {
                     return;
                  }

                  this.help.onServerStatusListener.onStatusChanaged(107, "Fail to connect the server");
               }
               return;
            }

            String text;
            switch(this.help.mServerType) {
               case CORS:
                  text = "The username and password is passed to log in, setting the receiver...";
                  break;
               default:
                  text = "The login params are passed to log in, setting the receiver...";
                  break;
            }

            if(this.help.onServerStatusListener == null) {
               return;
            }

            this.help.onServerStatusListener.onStatusChanaged(106, text);
         } else {
            // Other states, such as PRE_SERVER_CONN posted by connectQX, only update mState.
            if(this.mState != HpcNetDifComm.ConnectServerState.DONE.ordinal()) {
               return;
            }

            if(this.help.onServerStatusListener == null) {
               return;
            }

            this.help.onServerStatusListener.onStatusChanaged(200, "connected the server");
         }
      } else if(what == HpcDiffHelp.FLAG_UPDATE_DIF_STATE) {
         Object status = message.obj;
         // The instanceof test also rejects null. The posting code autoboxes a boolean into obj.
         if(status != null && status instanceof Boolean) {
            HpcDiffHelp.updateDifStatus(((Boolean)status).booleanValue());
         }
      }

   }
}
