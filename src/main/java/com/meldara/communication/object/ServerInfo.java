package com.meldara.communication.object;

/**
 * A server the receiver reports to: address, port, the login and password where the server
 * needs them, and a type byte (for the Qbox20 server setting: 1 = enabled).
 */
public class ServerInfo {
    public String address;
    public int port;
    public String login = "";
    public String password = "";
    public int type;

    public ServerInfo(String address, int port) {
        this.address = address;
        this.port = port;
    }

    public ServerInfo(String address, int port, String login, String password) {
        this(address, port);
        this.login = login;
        this.password = password;
    }

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
