/*
 * Logs in to a differential data server over NetWorkComm. connect() drives the sequence: up to
 * three socket attempts through connectServer, then an "$$NC" online check for the configured id,
 * then an "$$NL" login with id and hashed password, closing the socket through disconnect if
 * either step fails. Both reply loops poll only while the shared connected flag is true, so
 * clearing it elsewhere ends a wait early. Settings come from the caller or from default
 * SharedPreferences.
 */
package com.meldara.communication;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.CommonUtils;
import unnamed.CommFileLogger;
import com.torbetra.util.MD5Maker;
import unnamed.ServerConfig;
import unnamed.ValueHolder2;

class NetworkConnect {

    public NetWorkComm comm = null;

    public SharedPreferences prefs;
    public ServerConfig config;

    public boolean connected = false;
    public Context context;
    public INetConnect listener = null;
    public int retryCount = 0;

    public NetWorkComm getComm() {
        return comm;
    }

    public NetworkConnect(Context context, ServerConfig config) {
        this.context = context;
        this.config = config;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * prefs is set by the chained constructor, which loadConfig needs; the null config passed
     * there is then replaced by the stored settings.
     */
    public NetworkConnect(Context context) {
        this(context, null);
        this.context = context;
        config = this.loadConfig();
    }

    public final ServerConfig loadConfig() {
        // Keys missing from preferences fall back to these placeholder defaults, so loadConfig
        // always returns a fully filled ServerConfig.
        String address = prefs.getString("key_address", "www.diffserver.example");
        int port = prefs.getInt("key_port", 8999);
        String username = prefs.getString("key_id", "YOUR_ID");
        String password = prefs.getString("key_password", "YOUR_PASSWORD");
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.setAddress(address);
        serverConfig.setPort(port);
        serverConfig.setId(username);
        serverConfig.setPassword(password);
        return serverConfig;
    }

    public final boolean connectServer() {
        boolean ret = false;
        try {
            String address = config.getAddress();
            int port = config.getPort();

            String host = (address.toUpperCase().startsWith("WWW.")) ?
                    InetAddress.getByName(config.getAddress()).getHostName() : config.getAddress();

            comm = new NetWorkComm(host, port);

            comm.isReady();
            ret = comm.isOpened();
        } catch (Exception ex) {
            // Any exception, including a failed name lookup, leaves comm null and returns false.
            comm = null;
            CommFileLogger.writeErrorReport(ex, "NetworkConnect -> connectServer");
        }
        return ret;
    }

    public final boolean checkGpsIsOnline(String username) {
        try {
            // The 41-byte payload is zero except for up to 9 bytes of the GB_2312-encoded username
            // at offset 27; longer names are truncated.
            byte[] sent = new byte[41];
            sent[25] = 0;
            byte[] temp = username.getBytes("GB_2312");
            int size = temp.length <= 9 ? temp.length : 9;
            System.arraycopy(temp, 0, sent, 27, size);
            byte[] cmd = ProtocolZhdGps.constructCommand("$$NC", sent);
            comm.writeBytes(cmd, 0, cmd.length);
            byte[] buff = new byte[16];
            ArrayList<Byte> all = new ArrayList<Byte>(64);
            long begin = SystemClock.elapsedRealtime();
            while (connected) {
                long cur = SystemClock.elapsedRealtime();
                if (cur - begin > 10000) {
                    break;
                }

                int count = comm.read2(buff);
                if (count > 0) {
                    // Bytes accumulate across reads and the whole buffer is rescanned each time,
                    // so a reply split over several reads is still found.
                    CommonUtils.addAllBytes(all, Arrays.copyOfRange(buff, 0, count));

                    // Look for the "$$NR" reply; byte 6 is the status (0 = online)
                    for (int i = 0; i < all.size(); i++) {
                        // A match needs at least 7 bytes from its start so index i + 6 exists;
                        // with only 5 bytes buffered from the marker, the scan waits for more
                        // data.
                        if (all.size() - i >= 7 && all.get(i) == 36 && all.get(i + 1) == 36 && all.get(i + 2) == 78 && all.get(i + 3) == 82) {
                            return all.get(i + 6) == 0;
                        }
                    }
                }
            }

            return false;
        } catch (Exception ex) {
            CommFileLogger.writeErrorReport(ex, "NetworkConnect -> checkGpsIsOnline");
            return false;
        }
    }

    public final boolean sendUserNameAndPassword(String username, String password, ValueHolder2<Integer> flag2) {
        boolean ret = false;
        try {
            // Username bytes go to offsets 1 to 9, then the whole MD5Maker encoding of the
            // password from offset 10; it must fit the remaining 32 bytes, or arraycopy throws and
            // flag2 becomes -2.
            byte[] sent = new byte[42];
            byte[] temp = username.getBytes("GB_2312");
            int size = temp.length <= 9 ? temp.length : 9;
            System.arraycopy(temp, 0, sent, 1, size);

            String pwdEncode = MD5Maker.encode(password);
            temp = pwdEncode.getBytes("GB_2312");
            size = temp.length;
            System.arraycopy(temp, 0, sent, 10, size);

            byte[] cmd = ProtocolZhdGps.constructCommand("$$NL", sent);
            comm.writeBytes(cmd, 0, cmd.length);

            byte[] buff = new byte[256];
            ArrayList<Byte> all = new ArrayList<Byte>(1024);
            long begin = SystemClock.elapsedRealtime();
            // flag2 reports the outcome: 1 accepted, 0 rejected, -1 after 12000 ms without a
            // reply, -2 on an exception; if connected turns false first, false is returned and
            // flag2 keeps the caller's value.
            while (connected) {
                long cur = SystemClock.elapsedRealtime();
                if (cur - begin > 12000) {
                    flag2.value = -1;
                    break;
                }

                int count = comm.read2(buff);
                if (count > 0) {
                    CommonUtils.addAllBytes(all, Arrays.copyOfRange(buff, 0, count));

                    // Look for the "$$NL" reply; byte 6 is the login status (0 = accepted)
                    for (int i = 0; i < all.size(); i++) {
                        if (all.size() - i >= 7 && all.get(i) == 36 && all.get(i + 1) == 36 && all.get(i + 2) == 78 && all.get(i + 3) == 76) {
                            if (all.get(i + 6) == 0) {
                                flag2.value = 1;
                                ret = true;
                            } else {
                                flag2.value = 0;
                                ret = false;
                            }

                            return ret;
                        }
                    }
                }
            }

            return ret;
        } catch (Exception ex) {
            flag2.value = -2;
            CommFileLogger.writeErrorReport(ex, "NetworkConnect -> sendUserNameAndPassword");
            return ret;
        }
    }

    public boolean connect() {
        boolean ret = false;
        // Set before connecting because the reply loops in checkGpsIsOnline and
        // sendUserNameAndPassword run only while it is true.
        connected = true;
        boolean isServer = false;
        int retries = 3;

        while (retries > 0 && !isServer) {
            retries--;
            // Records the number of the latest attempt, 1 to 3.
            retryCount = 3 - retries;
            isServer = connectServer();
        }

        if (isServer) {
            if (this.checkGpsIsOnline(config.getId())) {
                ValueHolder2<Integer> flag2 = new ValueHolder2<Integer>(-1);
                if (sendUserNameAndPassword(config.getId(), config.getPassword(), flag2)) {
                    ret = true;
                } else {
                    connected = false;
                    disconnect();
                }
            } else {
                connected = false;
                disconnect();
            }
        } else {
            // disconnect is not called here; comm may be null after a connectServer exception, and
            // disconnect needs it non-null.
            connected = false;
        }

        return ret;
    }

    public final void disconnect() {
        // Requires comm non-null, so calling disconnect twice without reconnecting throws
        // NullPointerException; open() is what closes the streams and socket.
        comm.open();
        comm = null;
    }
}
