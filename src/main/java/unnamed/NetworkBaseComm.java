/*
 * Holds the host, port and optional Android network for a base-station link, and tracks whether it
 * is open. The whole-array read and write overloads pass the full buffer length to the ranged
 * overloads.
 */
package unnamed;

import android.net.Network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldara.communication.ntrip.base.IBaseComm;

public class NetworkBaseComm implements IBaseComm {
    public String tag = "BaseComm";
    /**
     * Volatile, so a change made on one thread is seen by isOpen on another.
     */
    public volatile boolean open;
    public Network network;
    public String host;
    public int port;
    public byte[] readBuffer = new byte[0];
    public byte[] writeBuffer = new byte[0];

    public NetworkBaseComm(@NonNull String host, int port, @Nullable Network network) {
        this.host = host;
        this.port = port;
        setNetwork(network);
    }

    public void setNetwork(@Nullable Network network) {
        this.network = network;
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    @Override
    public int read(byte[] buffer) {
        // A null buffer reads nothing and returns 0.
        return buffer == null ? 0 : this.read(buffer, 0, buffer.length);
    }

    @Override
    public boolean write(byte[] buffer) {
        // A null buffer writes nothing and returns false.
        return buffer == null ? false : this.write(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        throw null;
    }

    @Override
    public boolean write(byte[] buffer, int offset, int count) {
        throw null;
    }
}
