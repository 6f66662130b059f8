/*
 * Stand-in for the handheld's NVRAM system service interface ("NvRAMAgent", a service of the
 * device's own firmware). Only a service in this process can be reached; where the system has no
 * such service, asInterface gives null and ZHDRegister finds no registration in NVRAM.
 */
package com.meldara.code.dev;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface NvRAMAgent extends IInterface {

    byte[] readFile(int fileId) throws RemoteException;

    int writeFile(int fileId, byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements NvRAMAgent {
        private static final String DESCRIPTOR = "NvRAMAgent";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static NvRAMAgent asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof NvRAMAgent ? (NvRAMAgent) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
