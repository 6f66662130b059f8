/*
 * Native calls for server login and logout, registering three server listeners and fetching a
 * source table, backed by the library loaded in the static block. Every method takes a long handle
 * as its first parameter.
 */
package com.meldara.comm;

import com.meldara.comm.server.IServerConnectingListener;
import com.meldara.comm.server.IServerConnectionChangedListener;
import com.meldara.comm.server.IServerReceiveListener;
import com.meldara.comm.setting.CorsNode;

import java.util.List;

public class ServerNatives {

    static {
        System.loadLibrary("zhdcomm");
    }

    /**
     * The mount point, username and pd are plain Strings, passed alongside the connectTimeout and
     * maxConnectTimes ints.
     */
    public static native int serverLogin(long ptr, int netType, String serverIp, int serverPort, int connectTimeout, int maxConnectTimes, String mountPoint, String username, String pd);
    public static native int serverLogout(long ptr);
    public static native void setServerConnectionChangedListener(long ptr,IServerConnectionChangedListener listener);
    public static native void setServerReceiveListener(long ptr,IServerReceiveListener listener);
    public static native void setServerConnectListener(long ptr, IServerConnectingListener listener);
    public static native int getSourceTableByCommand(long prt,String baseIp, int port, List<CorsNode> corsNodeList);
}
