/*
 * Keeps a differential-correction link open over the transport chosen in protocolType, so callers
 * can read correction bytes and send GGA positions back. The usual order is isConnected(), which
 * polls isReady() up to three times and then calls logIn(), then repeated read() and sendGga(),
 * then stopConnection() or open() to tear down. TCP uses the superclass stream and an NTRIP
 * request; UDP runs a GL handshake on socket2 and then exchanges GM packets on the port the server
 * returned. CMCC and Dynamic clients push data through corsListener into the bounded dataQueue,
 * which read() drains. The opened flag and connectState are shared across all of these paths.
 */
package com.meldara.communication;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.meldara.communication.listener.IHpcNetDiffListener;
import com.meldara.communication.ntrip.EnumConnStatus;
import com.meldara.communication.ntrip.ICorsDataListener;
import com.meldara.communication.ntrip.client.cmcc.CmccParameters;
import com.meldara.communication.ntrip.dynamic.DynamicParameters;
import com.meldara.communication.object.CmccServerInfo;
import com.meldara.communication.object.DynamicServerInfo;
import com.meldara.communication.object.HpcNetConnectState;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.ByteUtils;
import unnamed.CmccNtripClient;
import unnamed.CommonUtils;
import unnamed.DateFormatUtils;
import unnamed.DoubleParser;
import unnamed.DynamicCorsClient;
import unnamed.CommFileLogger;
import unnamed.NetworkUtils;
import unnamed.ValueHolder2;

/**
 * Differential-correction link over one of five transports. TCP does an NTRIP HTTP login on the
 * base stream. UDP exchanges $-framed GL/GM packets on its own socket. CMCC and Dynamic delegate
 * to client objects that push data through corsListener into dataQueue. QIANXUN goes through the
 * QianXun SDK (QianXunDiffComm).
 */
public class HpcNetDiffComm extends NetWorkComm {

   public Context context;
   /**
    * Chooses the branch taken in isReady, logIn, read, sendGga and stopConnection; every one of
    * them switches on this value.
    */
   public ProtocolType protocolType = ProtocolType.TCP;
   public String serverAddress = "";
   public String mountPoint = ""; // 挂载点编号
   /**
    * UDP data port. It starts at 9000 and is replaced by the port the server reports in its GL
    * reply, before connectUdp uses it.
    */
   public int port2 = 9000;
   /**
    * Recreated by isReady for the GL handshake, closed by stopConnection, then recreated by
    * connectUdp and connected to port2.
    */
   public DatagramSocket socket2;
   public String userAgent = "";
   public HpcNetConnectState connectState = HpcNetConnectState.NONE;
   public IHpcNetDiffListener listener;
   /**
    * Sent as the single payload byte of the UDP GL packet, 1 when true and 0 when false.
    */
   public boolean enabled = true;
   /**
    * Set to null by stopConnection and rebuilt in isReady from cmccServerInfo, so a reconnect
    * always uses a fresh client.
    */
   public CmccNtripClient cmccClient = null;
   public DynamicCorsClient dynamicClient = null;
   public CmccServerInfo cmccServerInfo;
   public DynamicServerInfo dynamicServerInfo;
   public QianXunDiffComm qianXunComm = null;

   /**
    * Used for the TCP and UDP transports. No client object is created here because those paths
    * work on the inherited stream or on socket2.
    */
   public HpcNetDiffComm(Context context, String host, int port, NetWorkComm.ProtocolType protocolType, boolean enabled){
      super(host, port);
      this.context = context;
      this.protocolType = protocolType;
      this.enabled = enabled;
   }

   /**
    * Builds the CMCC client at once and wires corsListener to it, so incoming data reaches the
    * listener and dataQueue without further calls.
    */
   public HpcNetDiffComm(Context context, String host, int port, CmccServerInfo cmccServerInfo){
      super(host, port);
      this.context = context;
      this.protocolType = ProtocolType.CMCC;
      this.enabled = true;
      this.cmccServerInfo = cmccServerInfo;
      CmccParameters cmccParameters = new CmccParameters(this.host, this.port, cmccServerInfo.getHost(), cmccServerInfo.getMountPoint(), cmccServerInfo.getCoordinate(), cmccServerInfo.getMountPointType(), cmccServerInfo.getSourceNode(), HpcDiffManager.ageLimit);
      this.cmccClient = new CmccNtripClient(context, this.host, this.port, cmccParameters);
      this.cmccClient.setCorsDataListener(corsListener);
   }

   /**
    * Works like the CMCC constructor, but uses the Dynamic parameters and client.
    */
   public HpcNetDiffComm(Context context, String host, int port, DynamicServerInfo dynamicServerInfo){
      super(host, port);
      this.context = context;
      this.protocolType = ProtocolType.Dynamic;
      this.enabled = true;
      this.dynamicServerInfo = dynamicServerInfo;
      DynamicParameters dynamicParameters = new DynamicParameters(this.host, this.port, dynamicServerInfo.getServerName(), dynamicServerInfo.getCoordinate(), dynamicServerInfo.getSourceNode(), HpcDiffManager.ageLimit);
      this.dynamicClient = new DynamicCorsClient(context, this.host, this.port, dynamicParameters);
      this.dynamicClient.setCorsDataListener(corsListener);
   }

    @Override
    public void open() {
       // The 50001 code reaches the CMCC or Dynamic client's disconnect. After the teardown, the
       // state only records whether the network is up, and listeners are told the link is down.
       stopConnection(50001);
       if(NetworkUtils.isNetworkAvailable(context)){
          setConnectState(HpcNetConnectState.NETWROK_ENABLED);
       }else{
          setConnectState(HpcNetConnectState.NONE);
       }
        if(this.listener != null){
            this.listener.onDisConnected();
        }
    }

   /**
    * Holds at most 20 buffers. readCmccBuffer takes them in arrival order.
    */
   public final BlockingQueue<byte[]> dataQueue = new LinkedBlockingQueue<>(20);
   public final ICorsDataListener corsListener = new ICorsDataListener() {
      @Override
      public void onReceived(byte[] dataBuffer) {
          try{
              // The listener receives each buffer before it is queued. A listener exception is
              // printed and does not stop the buffer from being queued.
              if (listener != null){
                  listener.onReceive(dataBuffer);
              }
          }catch (Exception ex){
             ex.printStackTrace();
          }


          try{
			  // When the queue is full, the oldest buffer is dropped to make room. With 20 queued,
			  // the 21st arrival evicts the first one.
			  if (!dataQueue.offer(dataBuffer)) {
		 		  dataQueue.poll();
		 		  dataQueue.offer(dataBuffer);
			  }
		  }catch (Exception ex){
		 	  ex.printStackTrace();
		  }


      }

      @Override
      public void onStatusChange(EnumConnStatus connStatus, int errorCode) {
          // Only Disconnected, Error and Connected are forwarded. Any other status is ignored.
          if (listener != null){
              switch (connStatus){
                  case Disconnected:
                      listener.onDisConnected();
                      break;
                  case Error:
                      listener.onError();
                      break;
                  case Connected:
                   listener.onConnected();
                   break;
              }

          }
      }
   };

   /**
    * Reused for every log message; it is cleared before each use instead of being reallocated.
    */
   public final StringBuilder logBuilder = new StringBuilder();
   /**
    * Returns true only when login succeeds. For TCP that means an "ICY 200 OK" reply; for UDP it
    * means a GL reply that yields a port2 value. Any exception gives false.
    */
   public final boolean tryNtripLogin() {
      if (!isOpened()) {
         return false;
      }
      try {
         if(protocolType == ProtocolType.TCP){
         String mntpnt = mountPoint;
         // serverAddress is the Basic credential source. Base64.DEFAULT ends the output with a
         // line break, and the substring removes that last character.
         String pws = toBase64(serverAddress);
         pws = pws.substring(0, pws.length()-1);
         String requestString = "GET /"+mntpnt+" HTTP/1.1"+"\r\n";
         if(TextUtils.isEmpty(userAgent)){
            requestString += "User-Agent: NTRIP AcmeRover"+"\r\n";
         }else{
            requestString += "User-Agent: NTRIP AcmeRover-" + userAgent+ "\r\n";
         }
         requestString += "Accept: */*"+"\r\n";
         requestString += "Connection: close"+"\r\n";
         requestString += "Authorization: Basic "+pws+"\r\n";
         requestString += "\r\n";
         // The available() result is discarded. Only the call itself is made before the request is
         // written.
         getInputStream().available();
         writeString(requestString);
         long startTime = SystemClock.elapsedRealtime();
         List<Byte> receiveByteList = new ArrayList<>(1024);
         int totalCount = 1;
         while (true) {
            long tick1 = SystemClock.elapsedRealtime();
            // Each attempt waits 15 000 ms. totalCount starts at 1, the first timeout resends and
            // raises it to 2, and the second timeout returns false, so the wait is about 30 s at
            // most.
            if (tick1 - startTime > 5000 * 3) {
                try {
                    logBuilder.delete(0, logBuilder.length());
                    logBuilder.append(DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss.SSS")).append("\r\n")
                            .append("-----CORS服务回复超时-----").append("\r\n")
                            .append("重试次数:").append(totalCount).append("\r\n");
                    Log.i("HpcDiff", logBuilder.toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
               // The buffer is cleared before each resend, so the match below only sees the reply
               // to the current request.
               if (totalCount >= 2) {
                   try{
                        logBuilder.delete(0, logBuilder.length());
                        logBuilder.append(DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss.SSS")).append("\r\n")
                                .append("-----CORS服务回复超时-----").append("\r\n");
                       Log.i("HpcDiff", logBuilder.toString());
                   }catch (Exception ex){
                      ex.printStackTrace();
                   }
                  return false;
               }
               totalCount++;
               receiveByteList.clear();
                startTime = SystemClock.elapsedRealtime();

               writeString(requestString);
            }
            // The loop polls available() with no sleep and reads only what is already buffered.
            int len = getInputStream().available();
            if (len > 0) {
               byte[] bytes = new byte[len];
               read2(bytes);
               try {
                  logBuilder.delete(0, logBuilder.length());
                  logBuilder.append("-----CORS服务回复-----").append("\r\n")
                          .append(new String(bytes, CommonUtils.ASCII_NAME)).append("\r\n");
                  Log.i("HpcDiff", logBuilder.toString());
               } catch (Exception ex) {
                  ex.printStackTrace();
               }
               CommonUtils.addAllBytes(receiveByteList, bytes);
               // The accumulated bytes are decoded again on every read, so a marker split across
               // two reads is still found. "ICY 200 OK" is checked first; a "401" anywhere else in
               // the reply ends the login as a failure.
               String str = new String(CommonUtils.toByteArray(receiveByteList), CommonUtils.ASCII_NAME);
               int index = str.indexOf("ICY 200 OK");
               int index2 = str.indexOf("401");
               if (index >= 0) {
                  return true;
               } else if (index2 >= 0) {
                  return false;
               }
            }
         }
         }else if (protocolType == ProtocolType.UDP){
            // For UDP, serverAddress holds two colon-separated integers, which become the zone and
            // subnet fields of the packet. mountPoint is parsed as the host byte.
            String[] strAry = serverAddress.split(":");
            byte[] data = new byte[1];
            if (enabled) {
               data[0] = 1;
            } else {
               data[0] = 0;
            }
            // GL carries one data byte, the enabled flag, and a num of 0.
            byte[] gl = buildPacket("GL", data, 1, CommonUtils.parseInt(strAry[0]), CommonUtils.parseInt(strAry[1]), CommonUtils.parseInt(mountPoint), (short)0);

            InetAddress ipAddress = InetAddress.getByName(host);
            DatagramPacket datagramPacket = new DatagramPacket(gl, gl.length, ipAddress, port);
            socket2.send(datagramPacket);

            byte[] receiveData = new byte[1024];
            DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length, ipAddress, port);

            int count = 0;
            // Makes three rounds: sleep 300 ms, try a receive (the socket timeout is 5 s), then
            // resend. With the first send, the GL packet goes out four times. receivePacket keeps
            // whatever the last successful receive stored.
            while (count < 3) {
               Thread.sleep(300);
               try {
                  socket2.receive(receivePacket);
               } catch (Exception ignored) {

               }
               count++;
               socket2.send(datagramPacket);

            }
            // A reply is accepted only if a "$GL" start has at least 18 bytes from its position.
            // Bytes 14 and 15 after the '$' form port2 big-endian: 0x23 and 0x28 give 35*256+40 =
            // 9000.
            for (int i = 0; i < receivePacket.getLength(); i++) {
               if (receivePacket.getLength() - i < 18) {
                  break;
               }
               if (receivePacket.getData()[i] == '$' &&
                     receivePacket.getData()[i + 1] == 'G' && receivePacket.getData()[i + 2] == 'L') {
                  port2 = (receivePacket.getData()[i + 15] & 0xFF)
                        + (receivePacket.getData()[i + 14] & 0xFF) * 256;
                  return true;
               }
            }
         }
      } catch (Exception ex) {
         return false;
      }
      return false;
   }

    public void setMountPoint(String mountPoint) {
        this.mountPoint = mountPoint;
    }

    public void setListener(IHpcNetDiffListener listener) {
        this.listener = listener;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

   /**
    * Notifies onConnecting only when the state actually changes, so repeating a state fires
    * nothing.
    */
   public void setConnectState(HpcNetConnectState connectState) {
      if(this.connectState != connectState) {
         this.connectState = connectState;
         if (this.listener != null) {
            this.listener.onConnecting(connectState);
         }
      }
   }

   public void setServerEndpoint(String serverEndpoint) {
      this.serverAddress = serverEndpoint;
   }

   public void setRequestMountPoint(String requestMountPoint) {
      this.mountPoint = requestMountPoint;
   }

   /**
    * Returns an empty string when UTF-8 encoding is not supported, instead of throwing.
    */
   public final String toBase64(String s) {
      try {
         return Base64.encodeToString(s.getBytes(CommonUtils.UTF8_NAME), Base64.DEFAULT);
      } catch (UnsupportedEncodingException e) {
         CommFileLogger.writeErrorReport(e, "HpcNetDifComm -> toBase64");
         return "";
      }
   }

   /**
    * Called in logIn after the GL handshake, so port2 already holds the server-assigned port. The
    * result also updates opened.
    */
   public final boolean connectUdp(){
      try {
         socket2 = new DatagramSocket();
         socket2.setSoTimeout(5000);
         InetAddress ipAddress = InetAddress.getByName(host);
         // Connecting the socket lets sendGmData build packets without an address.
         socket2.connect(ipAddress, port2);
         // 发送测试数据
         byte[] data = "$GPGGA,031910.00,2308.3445,N,11320.1198,E,1,11,0.8,62.4,M,-6.5,M,,*4F\r\n".getBytes(CommonUtils.ASCII_NAME);
         // Sends a fixed GGA sentence as a first GM packet; a send failure falls into the catch
         // and returns false.
         sendGmData(data);

         opened = socket2.isConnected();
      } catch (Exception e) {
         CommFileLogger.writeErrorReport(e, "HpcNetDifComm -> udpConnect");
         opened = false;
      }
      return opened;
   }

    /**
     * Uses the same zone, subnet and host fields as the GL packet, and puts port2 in the num
     * field. The packet has no address because socket2 is already connected.
     */
    public final void sendGmData(byte[] data) throws IOException {
       String[] strAry = serverAddress.split(":");
       byte[] gm = buildPacket("GM", data, data.length, CommonUtils.parseInt(strAry[0]), CommonUtils.parseInt(strAry[1]), CommonUtils.parseInt(mountPoint), (short) port2);
       DatagramPacket datagramPacket = new DatagramPacket(gm, gm.length);
       socket2.send(datagramPacket);
       CommFileLogger.debug("send GM data ...");
    }

    @Override
   public boolean isReady() {
      // The value returned by super.isReady() is not used; the state update below reads only
      // opened.
      if (protocolType == ProtocolType.TCP) {
         super.isReady();
      } else if (protocolType == ProtocolType.UDP) {
         try {
            if (socket2 != null) {
               socket2.close();
            }
            // Any previous UDP socket is closed and replaced. For UDP, being ready only means the
            // network is available.
            socket2 = new DatagramSocket();
            socket2.setSoTimeout(5000);
            opened = NetworkUtils.isNetworkAvailable(context);
         } catch (Exception e) {
            opened = false;
            CommFileLogger.writeErrorReport(e, "HpcNetDifComm -> open");
         }
      } else if (protocolType == ProtocolType.CMCC) {
         try {
            // Rebuilds the client when stopConnection has cleared it and server info from the
            // constructor is still present.
            if(this.cmccClient == null && cmccServerInfo != null){
               CmccParameters cmccParameters = new CmccParameters(this.host, this.port, cmccServerInfo.getHost(), cmccServerInfo.getMountPoint(), cmccServerInfo.getCoordinate(), cmccServerInfo.getMountPointType(), cmccServerInfo.getSourceNode(), HpcDiffManager.ageLimit);
               this.cmccClient = new CmccNtripClient(context, this.host, this.port, cmccParameters);
               this.cmccClient.setCorsDataListener(corsListener);
            }
            if (this.cmccClient != null) {
               opened = cmccClient.isStreamOpen();
            }else{
               opened = false;
            }
         } catch (Exception e) {
            e.printStackTrace();
            opened = false;
         }
      } else if (protocolType == ProtocolType.QIANXUN) {
         // The QianXun wrapper is created once and kept; only createManager() runs again on each
         // call.
         if (qianXunComm == null) {
            qianXunComm = new QianXunDiffComm(context, null);
         }
         opened = qianXunComm.createManager();
      } else if (protocolType == ProtocolType.Dynamic) {
         try {
            if(this.dynamicClient == null && dynamicServerInfo != null){
               DynamicParameters dynamicParameters= new DynamicParameters(this.host, this.port, dynamicServerInfo.getServerName(), dynamicServerInfo.getCoordinate(), dynamicServerInfo.getSourceNode(), HpcDiffManager.ageLimit);
               this.dynamicClient = new DynamicCorsClient(context, this.host, this.port, dynamicParameters);
               this.dynamicClient.setCorsDataListener(corsListener);
            }
            if (this.dynamicClient != null) {
               opened = dynamicClient.isStreamOpen();
            }else{
               opened = false;
            }
         } catch (Exception e) {
            e.printStackTrace();
            opened = false;
         }
      }


      // The state change reports SERVER_CONN or PRE_SERVER_CONN, and setConnectState skips
      // duplicates.
      if (opened) {
         setConnectState(HpcNetConnectState.SERVER_CONN);
      } else {
         setConnectState(HpcNetConnectState.PRE_SERVER_CONN);
      }

      return opened;
   }

   @Override
   public boolean isConnected() {
      // This local shadows the inherited opened field; it only tracks the outcome of the retry
      // loop.
      boolean opened = false;
      int count = 0;
      // Makes up to three attempts, each after a 200 ms sleep, and stops at the first one where
      // isReady() succeeds.
      while (count <= 2 && !opened) {
         try {
            try {
               Thread.sleep(200);
            } catch (InterruptedException e) {
               CommFileLogger.ignore(e);
            }
            opened = isReady();
            count++;
         } catch (Exception e) {
            CommFileLogger.writeErrorReport(e, "HpcNetDifComm -> reconnect");
            return false;
         }
      }
      if (!opened) {
         CommFileLogger.debug("Fail to connect the server.");
         return false;
      }
      CommFileLogger.debug("Succeed to connect the server.");
      // Login runs only after the transport is ready. Its failure closes an open link so that the
      // next attempt starts clean.
      if (logIn()) {
         // the server address carries the login credentials, so it is masked
         CommFileLogger.debug("-_- .... " + (TextUtils.isEmpty(serverAddress) ? "" : "******"));
         CommFileLogger.debug("-_- .... " + mountPoint);
         CommFileLogger.debug("Succeed to log in.");
         return true;
      } else {
         if (isOpened()) {
            stopConnection(50001);
         }
         CommFileLogger.debug("Fail to log in.");
         return false;
      }
   }

   public HpcNetConnectState getConnectState(){
      return connectState;
   }

   /**
    * Layout: '$', two id bytes, zone as 4 bytes big-endian at 3, subnet/1000 as 2 bytes at 7,
    * subnet%1000 at 9, host at 10, length at 11, header XOR at 12, payload XOR at 13, payload from
    * 14, then CR LF. For GL (dataLen 1) the packet is 19 bytes long.
    */
   public final byte[] buildPacket(String pid, byte[] data, int dataLen, int ipZone, int ipSubnet, int ipHost, short num) {
      byte[] packet;

      // A negative dataLen produces a 15-byte header-only packet that ends in CR LF at 13 and 14.
      if (dataLen >= 0) {
         packet = new byte[16 + dataLen + 2];
      } else {
         packet = new byte[15];
      }

      packet[0] = '$';
      packet[1] = (byte) (pid.charAt(0));
      packet[2] = (byte) (pid.charAt(1));

      // A value is reversed after its little-endian conversion so that it lands big-endian. Zero
      // fields stay zero-filled.
      if (ipZone != 0) {
         byte[] ipZoneBytes = ByteUtils.intToBytesLittleEndian(ipZone);
         ByteUtils.reverse(ipZoneBytes);
         System.arraycopy(ipZoneBytes, 0, packet, 3, ipZoneBytes.length);
      }

      // A subnet of 20100 is written as short 20 at bytes 7–8 and 100 at byte 9.
      if (ipSubnet != 0) {
         byte[] ipSubnetBytes = ByteUtils.shortToBytesLittleEndian((short) (ipSubnet / 1000));
         ByteUtils.reverse(ipSubnetBytes);
         System.arraycopy(ipSubnetBytes, 0, packet, 7, ipSubnetBytes.length);
         packet[9] = (byte) (ipSubnet % 1000);
         packet[10] = (byte) ipHost;
      }
      // The length counts the two num bytes plus the data.
      packet[11] = (byte) (dataLen + 2);
      // The header checksum covers bytes 0 to 11, so every header field must be filled before this
      // line.
      packet[12] = (byte) (checksum(packet, 0, 12));
      if (dataLen >= 0) {
         byte[] buf = new byte[dataLen + 2];

         // Unlike the header fields, num stays little-endian because it is not reversed.
         byte[] dest = ByteUtils.shortToBytesLittleEndian(num);

         buf[0] = dest[0];
         buf[1] = dest[1];

         if (pid == "GL") {
            buf[2] = data[0];
         }
         // GH: payload left zeroed
         else if (pid == "GH") {
         }
         else if (pid == "GM") {
            for (int i = 0; i < dataLen; i++) {
               buf[2 + i] = data[i];
            }
         }
         // The payload checksum covers the num bytes as well as the data.
         packet[13] = (byte) (checksum(buf, 0, buf.length));
         System.arraycopy(buf, 0, packet, 14, buf.length);
         // The CR LF fill the last two slots of the 16+dataLen+2 array.
         packet[14 + dataLen + 2] = 13;
         packet[15 + dataLen + 2] = 10;
      }
      else
      {
         packet[13] = 13;
         packet[14] = 10;
      }

      return packet;
   }

   /**
    * XORs len bytes starting at index m; a len of 0 gives 0.
    */
   public final byte checksum(byte[] messages, int m, int len) {
      byte msg = 0;
      for (int i = m; i < m + len; i++) {
         msg ^= messages[i];
      }
      return msg;
   }

   public ProtocolType getProtocolType(){
      return this.protocolType;
   }

   /**
    * Returns true when the link ends up closed. For UDP, CMCC, Dynamic and QIANXUN, nothing is
    * closed unless opened is true. dataQueue is always emptied.
    */
   public boolean stopConnection(int code) {
      if (protocolType == ProtocolType.TCP) {
         super.open();
      } else if (protocolType == ProtocolType.UDP) {
         // Nulling socket2 makes the next isReady or connectUdp create a new socket.
         if (socket2 != null && opened) {
            try {
               socket2.disconnect();
               socket2.close();
               socket2 = null;
               opened = false;
            } catch (Exception e) {

            }
         }
      }else if (protocolType == ProtocolType.CMCC){
         if (cmccClient != null && opened) {
            cmccClient.disconnect(code);
            // The client is dropped so that isReady builds a new one from cmccServerInfo.
            cmccClient = null;
            opened = false;
         }
      }else if (protocolType == ProtocolType.Dynamic){
         if (dynamicClient != null && opened) {
            dynamicClient.disconnect(code);
            dynamicClient = null;
            opened = false;
         }
      }else if (protocolType == ProtocolType.QIANXUN){
         if (qianXunComm != null && opened) {
            qianXunComm.disconnect();
            opened = false;
         }
      }
      // Clearing here keeps stale corrections from an old session out of the next read.
      dataQueue.clear();
      return !opened;
   }

    /**
     * Any multicast lock held from an earlier attempt is released first. On success, the state
     * becomes LOG_IN and onConnected fires.
     */
    public boolean logIn(){
       if (multicastLock != null) {
          try {
             multicastLock.release();
          } catch (Exception ex) {
             CommFileLogger.writeErrorReport(ex, "HpcNetDifComm -> logIn");
          }
       }


       boolean tag = false;
      if (protocolType == ProtocolType.TCP) {
          // The mount point "#007" skips the NTRIP request and counts as logged in.
          tag = mountPoint.equals("#007") ? true : tryNtripLogin();
      } else if (protocolType == ProtocolType.UDP) {
         try{
            // The multicast lock is taken only when NetworkUtils reports type 1. It is released
            // again if the UDP login fails.
            if (NetworkUtils.getNetworkType(context) == 1){
               if(multicastLock == null){
                  WifiManager manager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                  multicastLock = manager.createMulticastLock("test wifi");
               }
               multicastLock.acquire();
            }
         }catch (Exception ex){
            CommFileLogger.logException(ex);
         }

         // Three steps: handshake on the first socket to learn port2, close that socket, then open
         // the data socket on port2. A failure at any step stops the chain through short-circuit
         // evaluation.
         tag = tryNtripLogin() && stopConnection(404);
         tag = tag && connectUdp();
         if(!tag){
            if(multicastLock != null){
               try{
                  multicastLock.release();
               }catch (Exception ex2){
                  CommFileLogger.writeErrorReport(ex2, "HpcNetDifComm -> logIn");
               }
            }

         }
      } else if(protocolType == ProtocolType.CMCC){
         // CMCC and Dynamic only report the login state their client already holds; they send no
         // request here.
         tag = cmccClient != null ? cmccClient.isLoggedIn() : false;
      }else if(protocolType == ProtocolType.Dynamic){
         tag = dynamicClient != null ? dynamicClient.isLoggedIn() : false;
      }else if(protocolType == ProtocolType.QIANXUN){
         tag = qianXunComm != null && qianXunComm.waitForConnection();
      }


      // The state changes before the listener is called, so onConnecting(LOG_IN) comes before
      // onConnected.
      if(tag){
         setConnectState(HpcNetConnectState.LOG_IN);
         if (listener != null) {
            listener.onConnected();
         }
      }
      return tag;
   }

   /**
    * Shared between logIn calls so that each attempt can release the lock from the previous one.
    */
   public WifiManager.MulticastLock multicastLock;
   /**
    * Returns -2 when not opened or on a UDP I/O error, and 0 on a UDP receive timeout. For TCP, a
    * non-positive available() value is returned as is.
    */
   public int read(ValueHolder2<byte[]> buffer) {
      // A closed link gives -2 before any transport is touched.
      if (!isOpened()) {
         return -2;
      }

      if(protocolType == ProtocolType.TCP){
         int len = available();
         if (len > 0) {
            return read2(buffer.value);
         }
         return len;
      } else if(protocolType == ProtocolType.UDP){
         // A receive timeout leaves the try without returning, and the method ends with 0.
         DatagramPacket receivePacket = new DatagramPacket(buffer.value, buffer.value.length);
         try {
            socket2.receive(receivePacket);
            return receivePacket.getLength();
         } catch (SocketTimeoutException e) {
         } catch (IOException e) {
            return -2;
         }
      }else if(protocolType == ProtocolType.CMCC
              || protocolType == ProtocolType.Dynamic){
         // CMCC and Dynamic both read from dataQueue, which corsListener fills.
         return readCmccBuffer(buffer.value);
      }else if(protocolType == ProtocolType.QIANXUN){
         return qianXunComm.readRtcm(buffer.value);
      }

      return 0;
   }

   /**
    * Waits up to 2 s for the next queued buffer. It returns 0 on timeout or interruption, and also
    * when the buffer is larger than the destination, in which case that buffer is discarded.
    */
   public final int readCmccBuffer(byte[] buffer){
      try {
         // Interruption restores the thread's flag so that callers can still see it.
         byte[] buffer2 = dataQueue.poll(2L, TimeUnit.SECONDS);
         if (buffer2 != null) {
            int length = buffer2.length;
            if(length > buffer.length){
               CommFileLogger.writeLog("diff clear cmcc buffer : "+ length);
               return 0;
            }
            System.arraycopy(buffer2, 0, buffer, 0, length);
            return length;
         }
      } catch (InterruptedException ie) {
         Thread.currentThread().interrupt();
      }
      return 0;
   }

   /**
    * Exceptions from any transport are swallowed, so a failed send is silent.
    */
   public void sendGga(byte[] buffer) {
      try {
         if (protocolType == ProtocolType.TCP) {
            byte[] buffer2 = constructGga(buffer);
            byte[] buffer3 = new byte[buffer2.length];
            // CR LF is added only when the rewritten sentence does not already end with it. The
            // larger array leaves room for both bytes after the copy.
            if(!(buffer2[buffer2.length -2] == 0x0D && buffer2[buffer2.length -1] == 0x0A)){
                buffer3 = new byte[buffer2.length+2];
                buffer3[buffer2.length] = 0x0D;
                buffer3[buffer2.length+1] = 0x0A;
            }
            System.arraycopy(buffer2, 0, buffer3, 0, buffer2.length);
            Log.d("SendGGA", new String(buffer3));
            writeBytes(buffer3, 0, buffer3.length);
         } else  if(protocolType == ProtocolType.UDP){
            sendGmData(buffer);
         }else if(protocolType == ProtocolType.CMCC){
            // For CMCC, a null buffer is skipped, and the bytes are passed on as an ASCII string.
            if(cmccClient != null) {
               if (buffer != null) {
                  String gga = new String(buffer, 0, buffer.length, CommonUtils.ASCII_NAME);
                  cmccClient.sendGga(gga);
               }
            }
         }else if(protocolType == ProtocolType.Dynamic){
            if(dynamicClient != null) {
               if (buffer != null) {
                  String gga = new String(buffer, 0, buffer.length, CommonUtils.ASCII_NAME);
                  dynamicClient.sendGga(gga);
               }
            }
         }else if(protocolType == ProtocolType.QIANXUN){
            qianXunComm.sendGga(new String(buffer, 0, buffer.length, CommonUtils.ASCII_NAME));
         }
      } catch (Exception e) {

      }
   }

   /**
    * Only the first line is examined, and it needs at least 15 fields. When the quality is not 9,
    * the same ggaBuf reference comes back unchanged.
    */
   public final byte[] constructGga(byte[] ggaBuf) {
      try {
         if(ggaBuf != null && ggaBuf.length > 0){
            String temp = new String(ggaBuf, 0, ggaBuf.length, CommonUtils.ASCII_NAME);
            final String[] speciallines = DoubleParser.LINE_PATTERN.split(temp);
            if (speciallines != null && speciallines.length > 0) {
               final List<String> gga = DoubleParser.splitFields(speciallines[0]);
               // Fields 6, 13 and 14 are passed to ProtocolGps.classifyFix.
               if (gga != null && gga.size() >= 15) {
                  int quality = ProtocolGps.classifyFix(gga.get(6), gga.get(14), gga.get(13));
                  // quality 9 is sent on as a plain fix (1) without differential age and station
                  boolean mutated = false;
                  if (quality == 9) {
                     gga.set(6, "1");
                     gga.set(13, "");
                     gga.set(14, "");
                     mutated = true;
                  }
                  if (mutated) {
                     final StringBuilder sb = new StringBuilder();
                     sb.append(gga.get(0));
                     for (int i = 1, n = gga.size(); i < n; i++) {
                        sb.append(",");
                        sb.append(gga.get(i));
                     }
                     String cs = sb.append(DoubleParser.checksum(sb.toString())).append("\r\n").toString();
                     return cs.getBytes(StandardCharsets.US_ASCII);
                  }
               }
            }
         }
      }catch (Exception exception){
         CommFileLogger.writeErrorReport(exception, "HpcNetDifComm -> ConstructGGA");
      }
      // Also reached after a parse error, which is logged, so the caller always gets the input
      // back rather than null.
      return ggaBuf;
   }
}
