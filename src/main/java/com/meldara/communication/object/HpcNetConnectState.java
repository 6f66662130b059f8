/*
 * Connection stages from NONE through server authentication and login to DONE, with no codes
 * attached.
 */
package com.meldara.communication.object;

public enum HpcNetConnectState {
    //开热点，未连上服务端
    NONE,
    //开网络
    NETWROK_ENABLED,
    PRE_SERVER_CONN,
    //认证通过
    SERVER_CONN,
    //已登录服务端
    LOG_IN,
    DONE;

    HpcNetConnectState() {
    }
}
