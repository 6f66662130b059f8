package com.meldara.communication;

import android.text.TextUtils;
import com.meldara.communication.object.BusinessWorkModeParam;
import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.EnumWorkMode;
import com.meldara.communication.object.TrackManagerInfo;
import com.meldara.communication.object.UserInfo;
import java.util.Arrays;
import java.util.HashMap;

import unnamed.ApnConfig;
import unnamed.ByteUtils;
import unnamed.BraceletParam;
import unnamed.BusinessServerConfig;
import unnamed.CompressedResponse;
import unnamed.FlagHolder;
import unnamed.GpsReceiver;
import unnamed.ReportIntervalParam;
import unnamed.ServerEndpoint;
import unnamed.StatusFlagParam;
import unnamed.TwoChannelNetParam;

public class ProtocolZhdGps extends Protocol2<GpsReceiver> {
  public static boolean debugEnabled = false;
  public boolean stateFlag = false;
  /**
   * Defaults to 7. loadVersionInfo switches it to 8 before parsing.
   */
  public int snLength = SNLength.Seven.getLength();

  public enum SNLength {
    Seven(7), Eight(8);

    public final int length;
    /**
     * No initializer on purpose. Enum constants are built before static initializers run, so
     * adding "= new HashMap<>()" here would replace the map after every constant had registered,
     * leaving it empty.
     */
    public static HashMap<Integer, SNLength> valueMap;

    /**
     * Enum constructors may not read this non-constant static field directly, so they register
     * through this lazily creating accessor.
     */
    public static synchronized HashMap<Integer, SNLength> getLookup() {
      if (valueMap == null) {
        valueMap = new HashMap<>();
      }
      return valueMap;
    }

    SNLength(int value) {
      length = value;
      getLookup().put(value, this);
    }


    public int getLength() {
      return length;
    }
  }

  public boolean sendAuthInfo(ApnConfig param) {
    boolean flag = false;
    if (param == null)
      return false;

    byte[] arrayOfByte1 = null;
    if (TextUtils.isEmpty(param.getApn()))
      arrayOfByte1 = new byte[0];
    else
      arrayOfByte1 = param.getApn().getBytes();

    byte[] arrayOfByte2 = null;
    if (TextUtils.isEmpty(param.getUserName()))
      arrayOfByte2 = new byte[0];
    else {
      arrayOfByte2 = param.getUserName().getBytes();
    }
    byte[] arrayOfByte3 = null;
    if (TextUtils.isEmpty(param.getPassword()))
      arrayOfByte3 = new byte[0];
    else {
      arrayOfByte3 = param.getPassword().getBytes();
    }
    int i = arrayOfByte1.length;
    int j = arrayOfByte2.length;
    int k = arrayOfByte3.length;

    // three zero-terminated strings followed by one byte
    byte[] cmd = new byte[i + j + k + 3 + 1];

    // Example: apn "ab", empty user and password "c" give a, b, 0, 0, c, 0, auth type, for 7
    // bytes. Empty or null strings still contribute their zero terminator.
    int m = 0;
    if (i > 0) {
      System.arraycopy(arrayOfByte1, 0, cmd, 0, i);
      m = 0 + i;
    }
    Arrays.fill(cmd, m, m + 1, (byte) 0);
    m++;
    if (j > 0) {
      System.arraycopy(arrayOfByte2, 0, cmd, m, j);
      m += j;
    }
    Arrays.fill(cmd, m, m + 1, (byte) 0);
    m++;
    if (k > 0) {
      System.arraycopy(arrayOfByte3, 0, cmd, m, k);
      m += k;
    }
    Arrays.fill(cmd, m, m + 1, (byte) 0);
    m++;
    cmd[m] = (byte) param.getAuthType();

    byte[] reply = new byte[1024];
    if (sendCommand2(constructCommand("$$Hp", cmd), reply, 4000, 2000)) {
      // The first reply payload byte, at offset 6, is the result. Any nonzero value counts as
      // success.
      flag = (reply[6] & 0xFF) > 0 ? true : false;
    }
    return flag;
  }

  public boolean sendStatusFlags(StatusFlagParam param) {
    boolean flag = false;
    if (param == null)
      return false;
    byte[] cmd = new byte[]{
        (byte) param.getPrimaryValue(),
        (byte) param.getSecondaryValue(),
        (byte) (param.isEnabled() ? 1 : 0)
    };

    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$HV", cmd), reply, 4000, 2000)) {
      flag = (reply[6] & 0xFF) > 0 ? true : false;
    }
    return flag;
  }

  public byte[] queryData(String paramString, int deviceType, int mode) {
    if (paramString == null) return null;
    byte[] arrayOfByte1 = paramString.getBytes();
    // Length byte, string, device type, mode, and a final byte left zero.
    byte[] cmd = new byte[1 + arrayOfByte1.length + 1 + 1 + 1];
    cmd[0] = (byte) arrayOfByte1.length;
    System.arraycopy(arrayOfByte1, 0, cmd, 1, arrayOfByte1.length);
    int i = 1;
    i += arrayOfByte1.length;
    cmd[i] = (byte) deviceType;
    i++;
    cmd[i] = (byte) mode;
    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$EG", cmd), reply, 10000, 10000)) {
      int j = ByteUtils.readInt(reply, 6);
      // The length must be non-negative and fit after offset 10 in the 1024-byte reply, so at most
      // 1014 bytes. Otherwise the copy would overrun.
      if (j < 0 || j > reply.length - 10) {
        return null;
      }
      byte[] arrayOfByte3 = new byte[j];
      System.arraycopy(reply, 10, arrayOfByte3, 0, j);
      return arrayOfByte3;
    }
    return null;
  }

  /**
   * Parses the $$VC reply at fixed offsets that assume an 8-byte serial, which is why snLength is
   * forced to 8 first. With 7, every later offset would shift by one. With 8, the serial is
   * reply[6..13], then firmware 19, hardware 20, language 21, device code 22, board 23, work mode
   * 29, link mode 30, and bytes 17-21 at 31..35.
   */
  public final boolean loadVersionInfo(boolean hyper) {
    snLength = SNLength.Eight.getLength();
    boolean flag = false;

    byte[] cmd = new byte[0];
    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$VC", cmd), reply, 4000, 2000)) {
      getSettings().setSerialNumber("");
      for (int i = 6; i < 6 + snLength; i++) {
        getSettings().setSerialNumber(getSettings().getSerialNumber() + (char) (reply[i] & 0xFF));
      }
      int j = 6 + snLength;
      // Versions are in tenths: a byte of 51 gives 5.1.
      getSettings().setFirmwareVersion((reply[(j += 5)] & 0xFF) / 10.0D);
      getSettings().setHardwareVersion((reply[(++j)] & 0xFF) / 10.0D);
      byte paramByte = reply[(++j)];
      if (paramByte == 0)
        getSettings().setFirmLanguage(EnumFirmLanguage.English);
      else if (paramByte == 1)
        getSettings().setFirmLanguage(EnumFirmLanguage.Chinese);
      else {
        getSettings().setFirmLanguage(EnumFirmLanguage.Other);
      }
      getSettings().setDeviceCode(reply[(++j)] & 0xFF);
      getSettings().setGpsBoardType(EnumGPSBordType.fromValue(reply[(++j)] & 0xFF));
      j += 6;
      getSettings().setWorkMode(EnumWorkMode.fromValue(reply[j] & 0xFF));
      j++;
      if (hyper)
        getSettings().setDataLinkMode(EnumDataLinkMode.fromValue(reply[j] & 0xFF));
      getSettings().setVersionByte17(reply[(++j)] & 0xFF);
      getSettings().setVersionByte18(reply[(++j)] & 0xFF);
      getSettings().setVersionByte19(reply[(++j)] & 0xFF);
      getSettings().setVersionByte20(reply[(++j)] & 0xFF);
      getSettings().setVersionByte21(reply[(++j)] & 0xFF);

      // Jumps over 36..46 to the error mark at 47. The sky baudrate follows at 48.
      j += 12;
      getSettings().getRadioModule().errorMark = V30Module.ErrorMark.fromValue(reply[j] & 0xFF);

      j++;
      // Only 1 and 2 are taken from the reply. Any other byte falls back to HIGH.
      if (reply[j] == 1 || reply[j] == 2)
        getSettings().setSkyBaudrate(EnumSkyBaudrate.fromValue(reply[j] & 0xFF));
      else {
        getSettings().setSkyBaudrate(EnumSkyBaudrate.HIGH);
      }
      // Steps back from 48 to 36, where the 7-character radio name starts. Longitude, latitude,
      // module type and power follow at 43..46.
      j -= 12;
      int k = j + 7;
      if (getSettings().getRadioModule().errorMark != V30Module.ErrorMark.None) {
        getSettings().getRadioModule().name = "";

        for (int m = j; m < j + 7; ++m)
          getSettings().getRadioModule().name += (char) (reply[m] & 0xFF);
        getSettings().getRadioModule().longitude = (reply[k] & 0xFF) / 10D;

        ++k;
        getSettings().getRadioModule().latitude = (reply[k] & 0xFF) / 10D;

        ++k;
        getSettings().getRadioModule().moduleType = V30Module.ModuleAllType.fromValue(reply[k] & 0xFF);

        ++k;
        getSettings().getRadioModule().radioPower = V30Module.RadioPower.fromValue(reply[k] & 0xFF);
      } else {
        getSettings().getRadioModule().reset();
      }

      getSettings().getRtkServiceInfo().reset();

      // The RTK flag bytes are 50, 51 and 52. Only the upper four bits of 52 are used.
      k = j + 14;
      int m = k + 1;
      int p = k + 2;
      getSettings().getRtkServiceInfo().flagB = (reply[p] >> 4 & 0x01) == 1;
      getSettings().getRtkServiceInfo().flagC = (reply[p] >> 5 & 0x01) == 1;
      getSettings().getRtkServiceInfo().flagD = (reply[p] >> 6 & 0x01) == 1;
      getSettings().getRtkServiceInfo().flagE = (reply[p] >> 7 & 0x01) == 1;
      getSettings().getRtkServiceInfo().flagF = (reply[m] & 0x01) == 1;
      getSettings().getRtkServiceInfo().flagG = (reply[m] >> 1 & 0x01) == 1;
      getSettings().getRtkServiceInfo().flagH = (reply[m] >> 2 & 0x01) == 1;
      getSettings().getRtkServiceInfo().flagI = (reply[m] >> 3 & 0x01) == 1;
      getSettings().getRtkServiceInfo().flagJ = (reply[m] >> 4 & 0x01) == 1;
      getSettings().getRtkServiceInfo().flagN = (reply[m] >> 5 & 0x01) == 1;
      getSettings().getRtkServiceInfo().flagO = (reply[m] >> 6 & 0x01) == 1;
      getSettings().getRtkServiceInfo().flagP = (reply[m] >> 7 & 0x01) == 1;
      getSettings().getRtkServiceInfo().flagM = (reply[k] & 0x01) == 1;
      getSettings().getRtkServiceInfo().flagL = (reply[k] >> 1 & 0x01) == 1;
      getSettings().getRtkServiceInfo().flagK = (reply[k] >> 2 & 0x01) == 1;
      // these two bits are set when cleared
      getSettings().getRtkServiceInfo().flagQ = (reply[k] >> 3 & 0x01) == 0;
      getSettings().getRtkServiceInfo().flagR = (reply[k] >> 4 & 0x01) == 0;

      // Offset 22 is the same byte stored as the device code above.
      getSettings().getRtkServiceInfo().deviceVersion = IRTKServiceInfo.DeviceVersion.fromValue(reply[(6 + snLength + 8)] & 0xFF);

      flag = true;
    }

    return flag;
  }

  /**
   * There are three outcomes. FALSE means null input, null means no reply arrived, and otherwise
   * the device's result byte decides. Callers must check for null before unboxing.
   */
  public Boolean sendPacketWithAck(byte[] command2, byte[] destName, int mode) {
    if (command2 == null || destName == null) return Boolean.FALSE;
    // The layout is a name length byte, the name, a 4-byte payload length, the payload, the mode,
    // and a trailing byte left zero. It assumes intToBytes yields 4 bytes.
    byte[] cmd = new byte[1 + destName.length + 4 + command2.length + 1 + 1];
    cmd[0] = (byte) destName.length;
    System.arraycopy(destName, 0, cmd, 1, destName.length);
    int k = destName.length;
    k++;
    byte[] arrayOfByte = ByteUtils.intToBytes(command2.length, -1);
    System.arraycopy(arrayOfByte, 0, cmd, k, arrayOfByte.length);
    k += arrayOfByte.length;
    System.arraycopy(command2, 0, cmd, k, command2.length);
    k += command2.length;
    cmd[k] = (byte) mode;
    byte[] reply = new byte[1024];


    if (sendCommand2(constructCommand("$$EA", cmd), reply, 15000, 15000)) {
      boolean flag1 = (reply[6] & 0xFF) > 0 ? true : false;
      return flag1;
    }
    return null;
  }

  public boolean setEnabledState(FlagHolder param) {
    boolean flag = false;
    if (param == null)
      return false;
    // Only the first of the 17 bytes carries the flag. The rest are sent as zero.
    byte[] cmd = new byte[17];
    cmd[0] = (byte) (param.isEnabled() ? 1 : 0);
    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$Hy", cmd), reply, 4000, 2000)) {
      flag = (reply[6] & 0xFF) > 0 ? true : false;
    }
    return flag;
  }

  public BraceletParam queryDeviceInfo2() {
    boolean flag;
    byte[] cmd = new byte[0];
    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$HB", cmd), reply, 4000, 2000)) {
      int mode = ByteUtils.readInt(reply, 6);
      // The name is a 30-byte zero-padded field at 10. trim drops the padding because zero sorts
      // below a space. The enabled flag is at 40. setDeviceIdentity writes the same layout.
      String str = new String(reply, 10, 30).trim();
      flag = (reply[40] & 0xFF) > 0 ? true : false;
      return new BraceletParam(mode, str, flag);
    }
    return null;
  }

  public CompressedResponse queryDeviceName() {
    byte[] cmd = new byte[0];
    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$Hq", cmd), reply, 4000, 2000)) {
      int i = ByteUtils.readInt(reply, 6);
      // Same bound as queryData: data starts at 10, so at most 1014 bytes.
      if (i < 0 || i > reply.length - 10) {
        return null;
      }
      String name = new String(reply, 10, i);
      return new CompressedResponse(name);
    }
    return null;
  }

  public boolean setBooleanSwitch(boolean flag2) {
    byte[] cmd = new byte[]{
        (flag2 ? (byte) 1 : (byte) 0)
    };
    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$MH", cmd), reply, 2000, 1500)) {
      // Unlike the other setters, this command reports success with a zero result byte.
      return reply[6] == 0 ? true : false;
    }
    return false;
  }

  public boolean setModeByte(int mode) {
    byte[] cmd = new byte[]{
        (byte) mode
    };
    byte[] reply = new byte[1024];

    // Same tag as sendStatusFlags, but with a single-byte payload.
    if (sendCommand2(constructCommand("$$HV", cmd), reply, 4000, 2000)) {
      return (reply[6] & 0xFF) > 0 ? true : false;
    }
    return false;
  }

  public ServerEndpoint queryServerAddress() {
    byte[] cmd = new byte[0];
    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$HS", cmd), reply, 4000, 2000)) {
      // The host length is one unsigned byte, at most 255. Host and port therefore end by offset
      // 266, inside the reply.
      int i = reply[6] & 0xFF;
      String host = new String(reply, 7, i);
      int port = ByteUtils.readInt(reply, 7 + i);
      return new ServerEndpoint(host, port);
    }
    return null;
  }

  public boolean setServerAddress(ServerEndpoint param) {
    boolean result = false;
    if (param == null)
      return false;
    byte[] host = param.getHost().getBytes();
    byte[] cmd = new byte[1 + host.length + 4];
    cmd[0] = (byte) host.length;
    System.arraycopy(host, 0, cmd, 1, host.length);
    System.arraycopy(ByteUtils.intToBytes(param.getPort(), -1), 0, cmd, 1 + host.length, 4);
    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$HS", cmd), reply, 4000, 2000)) {
      result = (reply[6] & 0xFF) > 0 ? true : false;
    }
    return result;
  }

  public CompressedResponse queryNameByAddress(String ip, int portNum) {
    // Without a usable address (empty ip or a port outside 1..65535), this falls back to the plain
    // name query.
    if (TextUtils.isEmpty(ip) || portNum <= 0 || portNum > 65535) {
      return queryDeviceName();
    }
    byte[] arrayOfByte = new byte[1024];
    byte[] cmd = ip.getBytes();
    byte[] cmd2 = new byte[1 + cmd.length + 4];
    cmd2[0] = (byte) cmd.length;
    System.arraycopy(cmd, 0, cmd2, 1, cmd.length);
    System.arraycopy(ByteUtils.intToBytes(portNum, -1), 0, cmd2, 1 + cmd.length, 4);

    if (sendCommand2(constructCommand("$$Hq", cmd2), arrayOfByte, 20000, 10000)) {
      int i = ByteUtils.readInt(arrayOfByte, 6);
      if (i < 0 || i > arrayOfByte.length - 10) {
        return null;
      }
      String name = new String(arrayOfByte, 10, i);
      return new CompressedResponse(name);
    }
    return null;
  }

  public boolean setDeviceIdentity(BraceletParam param) {
    boolean result = false;
    if (param == null)
      return false;
    byte[] arrayOfByte1 = ByteUtils.intToBytes(param.getMode(), -1);
    byte[] arrayOfByte2 = param.getName().getBytes();
    byte[] cmd = new byte[arrayOfByte1.length + 30 + 1];
    System.arraycopy(arrayOfByte1, 0, cmd, 0, 4);
    // Names longer than 30 bytes are cut. Shorter ones stay zero-padded.
    System.arraycopy(arrayOfByte2, 0, cmd, 4, Math.min(arrayOfByte2.length, 30));
    cmd[cmd.length - 1] = (param.isEnabled() ? (byte) 1 : (byte) 0);
    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$HB", cmd), reply, 4000, 2000)) {
      result = (reply[6] & 0xFF) > 0 ? true : false;
    }
    return result;
  }




  public boolean setReportInterval(ReportIntervalParam param) {
    boolean result = false;
    if (param == null)
      return false;
    byte[] arrayOfByte1 = ByteUtils.intToBytes(param.getInterval(), -1);
    byte[] cmd = new byte[1 + arrayOfByte1.length];
    // A length byte followed by the interval's encoded bytes.
    cmd[0] = (byte) arrayOfByte1.length;
    System.arraycopy(arrayOfByte1, 0, cmd, 1, arrayOfByte1.length);
    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$HE", cmd), reply, 4000, 2000)) {
      result = (reply[6] & 0xFF) > 0 ? true : false;
    }
    return result;
  }

  public BusinessServerConfig queryConfigInfo() {

    byte[] cmd = new byte[0];
    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$Hs", cmd), reply, 4000, 2000)) {
      boolean enabled = (reply[6] & 0xFF) == 1;

      // The reply mirrors setConfigInfo: enabled byte at 6, zero-terminated host from 7, 4-byte
      // port, zero-terminated user, zero-terminated password, then the auto-login byte. A missing
      // terminator makes the index 0, which yields an empty string.
      int i = ByteUtils.indexOfCharFrom(reply, (char) 0, 7);
      if (i < 0) i = 0;
      String str1 = i > 0 ? new String(reply, 7, i - 7) : "";

      int j = ByteUtils.readInt(reply, i + 1);

      i += 5;
      int k = ByteUtils.indexOfCharFrom(reply, (char) 0, i);
      if (k < 0) k = 0;
      String str2 = k > 0 ? new String(reply, i, k - i) : "";
      i = k + 1;

      k = ByteUtils.indexOfCharFrom(reply, (char) 0, i);
      if (k < 0) k = 0;

      String str3 = k > 0 ? new String(reply, i, k - i) : "";

      int m = reply[(k + 1)] & 0xFF;

      return new BusinessServerConfig(str1, j, enabled, str2, str3, (m == 1));
    }
    return null;
  }


  public boolean setConfigInfo(BusinessServerConfig param) {
    boolean result = false;
    if (param == null) return false;

    int i = param.isEnabled() ? 1 : 0;
    String str1 = param.getHost();
    int j = param.getPort();
    String str2 = param.getUserName();
    String str3 = param.getPassword();
    int k = param.isAutoLogin() ? 1 : 0;

    byte[] arrayOfByte1 = ByteUtils.intToBytes(j, -1);
    int m = arrayOfByte1.length;
    byte[] arrayOfByte2 = null;
    if (TextUtils.isEmpty(str1))
      arrayOfByte2 = new byte[0];
    else {
      arrayOfByte2 = str1.getBytes();
    }
    byte[] arrayOfByte3 = null;
    if (TextUtils.isEmpty(str2))
      arrayOfByte3 = new byte[0];
    else {
      arrayOfByte3 = str2.getBytes();
    }
    byte[] arrayOfByte4 = null;
    if (TextUtils.isEmpty(str3))
      arrayOfByte4 = new byte[0];
    else {
      arrayOfByte4 = str3.getBytes();
    }
    int n = arrayOfByte2.length;
    int i1 = arrayOfByte3.length;
    int i2 = arrayOfByte4.length;
    // Example: host "h" with empty user and password gives 1+1+1+4+0+1+0+1+1 = 10 bytes. These are
    // enabled, h, 0, port, 0, 0, auto-login.
    byte[] cmd = new byte[1 + n + 1 + m + i1 + 1 + i2 + 1 + 1];

    int i3 = 0;
    cmd[i3] = (byte) i;
    i3++;
    if (n > 0) {
      System.arraycopy(arrayOfByte2, 0, cmd, i3, n);
      i3 += n;
    }
    Arrays.fill(cmd, i3, i3 + 1, (byte) 0);
    i3++;
    System.arraycopy(arrayOfByte1, 0, cmd, i3, m);
    i3 += m;
    if (i1 > 0) {
      System.arraycopy(arrayOfByte3, 0, cmd, i3, i1);
      i3 += i1;
    }
    Arrays.fill(cmd, i3, i3 + 1, (byte) 0);
    i3++;
    if (i2 > 0) {
      System.arraycopy(arrayOfByte4, 0, cmd, i3, i2);
      i3 += i2;
    }
    Arrays.fill(cmd, i3, i3 + 1, (byte) 0);
    i3++;
    cmd[i3] = (byte) k;
    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$Hs", cmd), reply, 4000, 2000)) {
      result = (reply[6] & 0xFF) > 0 ? true : false;
    }

    return result;
  }

  public boolean setUserPassword(String name, String password) {
    if (TextUtils.isEmpty(name))
      return false;
    // Name length byte, name, password length byte, password.
    byte[] cmd = new byte[2 + name.getBytes().length + password.getBytes().length];
    byte[] tempName = name.getBytes();
    cmd[0] = (byte) tempName.length;
    System.arraycopy(tempName, 0, cmd, 1, tempName.length);
    byte[] tempPassword = password.getBytes();
    cmd[1 + tempName.length] = (byte) tempPassword.length;
    System.arraycopy(tempPassword, 0, cmd, 2 + tempName.length, tempPassword.length);
    byte[] reply = new byte[1024];
    return sendCommand2(constructCommand("$$HN", cmd), reply, 4000, 2000) && ((reply[6] & 0xFF) > 0);
  }

  public TrackManagerInfo queryTrackManagerInfo() {
    byte[] cmd = constructCommand("$$SR", new byte[]{0});
    byte[] reply = new byte[1024];
    if (sendCommand2(cmd, reply, 4000, 2000)) {
      TrackManagerInfo trackManagerInfo = new TrackManagerInfo();

      int i = 0;
      // Each name field holds at most 64 bytes and ends at the first zero. The second field starts
      // at 71, right after the first field's 64-byte slot.
      while (reply[(i + 7)] != 0 && i < 64) {
        i++;
      }
      byte[] arrayOfByte1 = new byte[i];
      System.arraycopy(reply, 7, arrayOfByte1, 0, i);

      int k = 0;
      while (reply[(k + 71)] != 0 && k < 64) {
        k++;
      }
      byte[] arrayOfByte2 = new byte[k];
      System.arraycopy(reply, 71, arrayOfByte2, 0, k);

      // Big-endian: bytes 0x01 and 0x2C give 300. Byte 138 is not read.
      int groudId = (reply[136] & 0xFF) * 256 + (reply[137] & 0xFF);

      int status = reply[139] & 0xFF;

      trackManagerInfo.setUser(new UserInfo(new String(arrayOfByte1), new String(arrayOfByte2)));
      trackManagerInfo.setGroupId(groudId);
      trackManagerInfo.setStatus(status);

      return trackManagerInfo;
    }
    return null;
  }

  public boolean setTerminalParams(String temYear, String tmpSysMode, int tempExchangeMode) {
    boolean flag = false;
    if (TextUtils.isEmpty(temYear)) return false;
    byte[] arrayOfByte2 = temYear.getBytes();
    byte[] arrayOfByte3 = tmpSysMode.getBytes();
    // Year, zero, system mode, zero, exchange mode, then two zero bytes.
    byte[] cmd = new byte[arrayOfByte2.length + arrayOfByte3.length + 2 + 3];

    int i = 0;
    System.arraycopy(arrayOfByte2, 0, cmd, i, arrayOfByte2.length);
    i += arrayOfByte2.length;
    Arrays.fill(cmd, i, i + 1, (byte) 0);
    i++;
    System.arraycopy(arrayOfByte3, 0, cmd, i, arrayOfByte3.length);
    i += arrayOfByte3.length;
    Arrays.fill(cmd, i, i + 1, (byte) 0);
    i++;
    cmd[i] = (byte) tempExchangeMode;
    i++;
    cmd[i] = 0;
    i++;
    cmd[i] = 0;
    byte[] reply = new byte[1024];


    if (sendCommand2(constructCommand("$$Hw", cmd), reply, 4000, 2000)) {
      flag = (reply[6] & 0xFF) > 0 ? true : false;
    }
    return flag;
  }


  public TwoChannelNetParam queryRunStatus2() {
    byte[] cmd = constructCommand("$$HJ", new byte[0]);
    byte[] reply = new byte[1024];
    if (sendCommand2(cmd, reply, 4000, 2000)) {
      return new TwoChannelNetParam(reply[6], reply[7], reply[8], reply[9]);
    }
    return null;
  }

  public BusinessWorkModeParam queryWorkMode() {
    byte[] cmd = constructCommand("$$WM", new byte[0]);
    byte[] reply = new byte[1024];
    if (sendCommand2(cmd, reply, 4000, 2000)) {
      int mode = reply[6] & 0xFF;
      int startTime = ByteUtils.readInt(reply, 7);
      int endTime = ByteUtils.readInt(reply, 11);
      int interval = ByteUtils.readInt(reply, 15);
      int duration = ByteUtils.readInt(reply, 19);
      // On the wire interval comes before duration, but the constructor takes duration before
      // interval.
      return new BusinessWorkModeParam(mode, startTime, endTime, duration, interval);
    }
    return null;
  }

  public boolean setWorkMode(BusinessWorkModeParam param) {
    boolean flag = false;
    if (param == null)
      return false;
    int i = param.getMode();
    // One mode byte plus four 4-byte fields at 1, 5, 9 and 13. For any mode other than 1, the time
    // fields are sent as zero.
    byte[] cmd = new byte[17];

    cmd[0] = (byte) i;
    if (i == 1) {
      byte[] arrayOfByte2 = ByteUtils.intToBytes(param.getStartTime(), -1);
      System.arraycopy(arrayOfByte2, 0, cmd, 1, arrayOfByte2.length);

      int k = arrayOfByte2.length;
      arrayOfByte2 = ByteUtils.intToBytes(param.getEndTime(), -1);
      System.arraycopy(arrayOfByte2, 0, cmd, 1 + k, arrayOfByte2.length);

      k += arrayOfByte2.length;
      arrayOfByte2 = ByteUtils.intToBytes(param.getInterval(), -1);
      System.arraycopy(arrayOfByte2, 0, cmd, 1 + k, arrayOfByte2.length);

      k += arrayOfByte2.length;
      arrayOfByte2 = ByteUtils.intToBytes(param.getDuration(), -1);
      System.arraycopy(arrayOfByte2, 0, cmd, 1 + k, arrayOfByte2.length);
    }


    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$WM", cmd), reply, 4000, 2000)) {
      flag = (reply[6] & 0xFF) > 0 ? true : false;
    }
    return flag;
  }


  public final void setWirelessSetting(
          WirelessSetting paramWirelessSetting) {
    getReceiver().setWirelessSetting(paramWirelessSetting);
  }


  public final boolean loadStatusBits(boolean fromFirmVer) {
    // Relies on the firmware version parsed by loadVersionInfo. Below 5.1 the query is skipped and
    // reported as success, and the module status is not marked loaded.
    if (fromFirmVer && getSettings().getFirmwareVersion() < 5.1D)
      return true;
    byte[] cmd = new byte[0];
    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$MS", cmd), reply, 4000, 2000)) {
      getSettings().getModuleStatus().statusA = (reply[6] & 0xFF);
      getSettings().getModuleStatus().statusB = (reply[7] & 0xFF);
      getSettings().getModuleStatus().statusC = (reply[8] & 0xFF);
      getSettings().getModuleStatus().statusD = (reply[9] & 0xFF);
      getSettings().setModuleStatusLoaded(true);
      return true;
    }
    return false;
  }
}
