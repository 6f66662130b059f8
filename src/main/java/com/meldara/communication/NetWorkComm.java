/*
 * Provides a TCP socket transport for the Communication base class. The target comes from the
 * constructor or from connect2; isReady opens the socket lazily and exposes its streams, and
 * open() closes streams and socket and clears opened so the next isReady reconnects. isConnected
 * delegates to isReady, so checking the connection may itself attempt to connect.
 */
package com.meldara.communication;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import unnamed.CommonUtils;
import unnamed.CommFileLogger;

public class NetWorkComm extends Communication{
    public int port;
    public String host;
    public Socket socket;
    public InputStream inputStream;
    public OutputStream outputStream;

    public NetWorkComm(String host, int port){
        this.port = port;
        this.host = host;
    }

    @Override
    public boolean isConnected() {
        return isReady();
    }

    @Override
    public boolean connect2(String deviceAddress) {
        boolean ok = false;
        String[] pr = null;
        try {
            if (deviceAddress != null) {
                pr = deviceAddress.split("::");
                if (pr != null && pr.length == 2) {
                    host = pr[0];
                    port = CommonUtils.parseInt(pr[1]);
                    ok = true;
                }
            }
        } catch (Exception ex) {
            CommFileLogger.writeErrorReport(ex, "NetWorkComm -> setDeviceSetting");
        }
        return ok;
    }

    /** #f Release all resource. */
    @Override
    public void open(){
        // Streams are closed before the socket, and each reference is nulled in finally so a
        // failed close still leaves the field cleared.
        if (inputStream != null){
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                inputStream = null;
            }
        }

        if (outputStream != null){
            try {
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                outputStream = null;
            }
        }

        if (socket != null){
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                socket = null;
            }
        }

        opened = false;
    }

    @Override
    public String getDescription() {
        return new StringBuffer().append(host).append("::").append(port).toString();
    }

    @Override
    public boolean isReady() {
        if(!opened){
            try
            {
                InetAddress serverAddr = InetAddress.getByName(host);
                SocketAddress remoteAddr = new InetSocketAddress(serverAddr, port);
                socket = new Socket();
                // timeout comes from the base class and bounds the connect attempt; a failure
                // lands in the catch below.
                socket.connect(remoteAddr, timeout);
                // Disables Nagle's algorithm so short command frames go out without batching
                // delay.
                socket.setTcpNoDelay(true);

                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();

                opened = socket.isConnected();
            }
            catch (Exception ex)
            {
                Log.e("NetWorkComm", "Connect server error: " + Log.getStackTraceString(ex));
                // On failure the half-made socket is closed and dropped, and opened stays false so
                // the caller sees the failure.
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    socket = null;
                }
            }

        }

        return opened;
    }

    @Override
    public InputStream getInputStream() {
        return inputStream;
    }

    @Override
    public OutputStream getOutputStream() {
        return outputStream;
    }


    public enum ProtocolType {
        TCP,
        UDP,
        QIANXUN,
        CMCC,
        Dynamic
    }
}
