package com.meldara.communication;

import android.text.TextUtils;
import android.util.Log;
import com.meldara.communication.object.EnumWorkMode;
import com.meldara.communication.object.ServerInfo;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import unnamed.AlarmSettings;
import unnamed.ApnConfig;
import unnamed.ApnSettings;
import unnamed.ByteUtils;
import unnamed.FileLogger2;
import unnamed.Frame;

/**
 * Every exchange sends a constructCommand frame and reads reply fields from offset 6 of a
 * 1024-byte buffer.
 */
public class ProtocolZhdGps extends Protocol2<Frame> {
  public static boolean debugEnabled;
  public boolean busy = false;
  /**
   * Starts at 7 and becomes 8 once a version or settings read has run.
   */
  public int snLength = SNLength.Seven.getLength();

  public AlarmSettings queryStatus() {
    byte[] command;
    command = constructCommand("$$HT", new byte[] {});

    byte[] retBuffer = new byte[1024];
    if (sendCommand2(command, retBuffer, 4000, 2000)) {
      AlarmSettings alarm = new AlarmSettings();

      // Offsets mirror the 17-byte payload of setStatus, shifted by the 6 bytes before the reply
      // data.
      alarm.setFirstFlag((retBuffer[6] & 0xFF) > 0);
      alarm.setSecondFlag((retBuffer[7] & 0xFF) > 0);
      alarm.setThirdFlag((retBuffer[8] & 0xFF) > 0);
      alarm.setFourthFlag((retBuffer[9] & 0xFF) > 0);
      alarm.setFifthFlag((retBuffer[10] & 0xFF) > 0);
      alarm.setSixthFlag((retBuffer[11] & 0xFF) > 0);
      alarm.setSeventhFlag((retBuffer[12] & 0xFF) > 0);

      alarm.setFirstLevel((int) (retBuffer[13] & 0xFF));
      alarm.setSecondLevel((int) (retBuffer[14] & 0xFF));

      alarm.setFirstValue(ByteUtils.readInt(retBuffer, 15));
      alarm.setSecondValue(ByteUtils.readInt(retBuffer, 19));

      return alarm;
    } else {
      return null;
    }
  }

  public boolean setStatus(AlarmSettings settings) {
    byte[] command;

    if (settings == null) {
      return false;
    }
    // Seven flag bytes, two level bytes and two 4-byte values. Levels keep only their low 8 bits.
    byte[] data = new byte[17];
    data[0] = (byte) (settings.isFirstFlag() ? 1 : 0);
    data[1] = (byte) (settings.isSecondFlag() ? 1 : 0);
    data[2] = (byte) (settings.isThirdFlag() ? 1 : 0);
    data[3] = (byte) (settings.isFourthFlag() ? 1 : 0);
    data[4] = (byte) (settings.isFifthFlag() ? 1 : 0);
    data[5] = (byte) (settings.isSixthFlag() ? 1 : 0);
    data[6] = (byte) (settings.isSeventhFlag() ? 1 : 0);

    data[7] = (byte) settings.getFirstLevel();
    data[8] = (byte) settings.getSecondLevel();

    System.arraycopy(ByteUtils.intToBytes(settings.getFirstValue(), -1), 0, data, 9, 4);
    System.arraycopy(ByteUtils.intToBytes(settings.getSecondValue(), -1), 0, data, 13, 4);

    command = constructCommand("$$HT", data);

    byte[] retBuffer = new byte[1024];
    if (sendCommand2(command, retBuffer, 4000, 2000)) {
      if ((retBuffer[6] & 0xFF) > 0) {
        return true;
      }
    }
    return false;
  }

  public ApnConfig queryApn() {
    byte[] command;
    command = constructCommand("$$Hp", new byte[] {});

    byte[] retBuffer = new byte[1024];
    if (sendCommand2(command, retBuffer, 4000, 2000)) {
      int start = 6;
      int count;

      // APN string, terminated by 0
      int i = ByteUtils.indexOfCharFrom(retBuffer, (char) 0, 6);
      // Without a terminator the field is empty and the next search starts one byte later.
      int end = i < 0 ? 6 : i;
      count = end - start;
      String apn = count > 0 ? new String(retBuffer, start, count) : "";

      // Username string, terminated by 0
      start = end + 1;
      i = ByteUtils.indexOfCharFrom(retBuffer, (char) 0, start);
      end = i < 0 ? start : i;
      count = end - start;
      String username = count > 0 ? new String(retBuffer, start, count) : "";

      // Password string, terminated by 0
      start = end + 1;
      i = ByteUtils.indexOfCharFrom(retBuffer, (char) 0, start);
      end = i < 0 ? start : i;
      count = end - start;
      String password = count > 0 ? new String(retBuffer, start, count) : "";

      byte info;
      try {
        // Catches end+1 reaching 1024 when the last terminator sits at the buffer's final byte.
        info = retBuffer[end + 1];
      } catch (Exception ex) {
        info = 0x00;
      }

      return new ApnConfig(apn, username, password, info);
    } else {
      Log.d("Apn", "get failed");
      return null;
    }
  }

  public ApnConfig queryApnCredentials() {
    byte[] command;
    command = constructCommand("$$GN", new byte[] {});

    byte[] retBuffer = new byte[1024];
    if (sendCommand2(command, retBuffer, 4000, 2000)) {
      byte b;
      StringBuilder builder = new StringBuilder();
      builder.setLength(0);
      // Three fixed 50-byte fields at 6, 56 and 106, each ending at its first zero or after 50
      // bytes.
      for (int n = 0; n < 50; n++) {
        b = retBuffer[n + 6];
        if (b == 0) {
          break;
        }
        // Each byte becomes the char with its unsigned value, so no charset decoding is applied.
        builder.append(String.format("%c", Integer.valueOf((b & 0xFF))));
      }

      String userName = builder.toString();

      Log.d("Apn", "userName: " + userName);

      builder.setLength(0);
      for (int n = 0; n < 50; n++) {
        b = retBuffer[n + 6 + 50];
        if (b == 0) {
          break;
        }
        builder.append(String.format("%c", Integer.valueOf((b & 0xFF))));
      }
      String userPwd = builder.toString();

      Log.d("Apn", "password: ***");

      builder.setLength(0);
      for (int n = 0; n < 50; n++) {
        b = retBuffer[n + 6 + 50 + 50];
        if (b == 0) {
          break;
        }
        builder.append(String.format("%c", Integer.valueOf((b & 0xFF))));
      }

      String operator = builder.toString();

      Log.d("Apn", "operator: " + operator);

      return new ApnConfig(userName, userPwd, operator);

    } else {
      Log.d("Apn", "get failed");
      return null;
    }
  }

  public ApnSettings queryServerConfig() {
    byte[] command;
    command = constructCommand("$$HP", new byte[] {});

    byte[] retBuffer = new byte[1024];
    if (sendCommand2(command, retBuffer, 4000, 2000)) {
      ApnSettings settings = new ApnSettings();
      int start = 6;
      int len;

      // each string is preceded by its length byte
      len = retBuffer[start++] & 0xFF;
      settings.setPhoneNumber(new String(retBuffer, start, len));
      start += len;

      len = retBuffer[start++] & 0xFF;
      settings.setSerialNumber(new String(retBuffer, start, len));
      start += len;

      len = retBuffer[start++] & 0xFF;
      settings.setServerAddress(new String(retBuffer, start, len));
      start += len;

      settings.setServerPort(ByteUtils.readInt(retBuffer, start));
      start += 4;

      settings.setGatewayAddress(new String(retBuffer, start, 3));
      start += 3;

      settings.setGatewayPort(new String(retBuffer, start, 2));
      start += 2;

      len = retBuffer[start++] & 0xFF;
      settings.setCenterNumber(new String(retBuffer, start, len));
      start += len;

      settings.setInterval(retBuffer[start++] & 0xFF);
      settings.setTimeout(retBuffer[start++] & 0xFF);
      settings.setRtcmEnabled((retBuffer[start] & 0xFF) > 0);

      return settings;
    } else {
      return null;
    }
  }

  public boolean setServerConfig(ApnSettings settings) {
    byte[] command;
    if (settings == null) {
      return false;
    }
    byte[] btsPhoneNo = settings.getPhoneNumber().getBytes();
    byte[] btsSN = settings.getSerialNumber().getBytes();
    byte[] btsSvrAddr = settings.getServerAddress().getBytes();
    byte[] btsCenterNo = settings.getCenterNumber().getBytes();

    int len1 = btsPhoneNo.length;
    int len2 = btsSN.length;
    int len3 = btsSvrAddr.length;
    int len4 = btsCenterNo.length;
    // Fixed part is 16 bytes: four length prefixes, 4-byte port, 3-byte gateway address, 2-byte
    // gateway port, interval, timeout and RTCM flag. E.g. lengths 3, 7, 10, 0 give 36 bytes.
    byte[] data = new byte[6 + len1 + len2 + len3 + 10 + len4];

    int start = 0;
    // add phone no
    data[start++] = (byte) len1;
    System.arraycopy(btsPhoneNo, 0, data, start, len1);
    start += len1;

    // add SN
    data[start++] = (byte) len2;
    System.arraycopy(btsSN, 0, data, start, len2);
    start += len2;

    // add server address
    data[start++] = (byte) len3;
    System.arraycopy(btsSvrAddr, 0, data, start, len3);
    start += len3;

    // add Server Port
    System.arraycopy(ByteUtils.intToBytes(settings.getServerPort(), -1), 0, data, start, 4);
    start += 4;

    // add Gateway Address
    System.arraycopy(settings.getGatewayAddress().getBytes(), 0, data, start, 3);
    start += 3;

    // add Gateway Port
    System.arraycopy(settings.getGatewayPort().getBytes(), 0, data, start, 2);
    start += 2;

    // add SMS Center No
    data[start++] = (byte) len4;
    System.arraycopy(btsCenterNo, 0, data, start, len4);
    start += len4;

    // add Interval
    data[start++] = (byte) settings.getInterval();

    // add Timeout
    data[start++] = (byte) settings.getTimeout();

    // add RTCM Enabled
    data[start] = (byte) (settings.isRtcmEnabled() ? 1 : 0);

    command = constructCommand("$$HP", data);

    byte[] retBuffer = new byte[1024];
    return (sendCommand2(command, retBuffer, 4000, 2000)) && ((retBuffer[6] & 0xFF) > 0);
  }

  public ServerInfo queryServerInfo() {
    byte[] command;
    command = constructCommand("$$MA", new byte[] {});

    byte[] retBuffer = new byte[1024];
    if (sendCommand2(command, retBuffer, 4000, 2000)) {
      String ip =
          Integer.toString(retBuffer[6] & 0xFF)
              + "."
              + (retBuffer[7] & 0xFF)
              + "."
              + (retBuffer[8] & 0xFF)
              + "."
              + (retBuffer[9] & 0xFF);

      // Big-endian port, e.g. bytes 0x1F 0x90 give 31*256+144 = 8080.
      int port = (retBuffer[10] & 0xFF) * 256 + (retBuffer[11] & 0xFF);

      // trim() also strips the NUL padding, since it removes every char up to U+0020.
      String login = new String(retBuffer, 12, 20).trim();
      String password = new String(retBuffer, 32, 20).trim();

      return new ServerInfo(ip, port, login, password);

    } else {
      return null;
    }
  }

  public final boolean sendDeviceInfo() {
    byte[] command;
    byte[] data = {
      (byte) getSettings().getWorkMode().getCode(),
      (byte) getSettings().getSystemType().getCode(),
      (byte) getSettings().getPrintType(),
      (byte) getSettings().getDisplayType(),
      (byte) getSettings().getRadioConfig().protocol.getCode(),
      (byte) getSettings().getOutputType().getCode(),
      (byte) 0xFF
    };

    byte[] retBuffer = new byte[1024];
    // An 8-byte serial number selects $$VC; the default 7 uses $$SI.
    if (snLength == SNLength.Eight.getLength()) command = constructCommand("$$VC", data);
    else command = constructCommand("$$SI", data);

    return sendCommand2(command, retBuffer, 5000, 3000);
  }

  public final boolean sendDeviceIdentity() {
    byte[] command;
    byte[] data = new byte[7];
    byte[] retBuffer = new byte[1024];

    data[0] = (byte) getSettings().getWorkMode().getCode();
    data[1] = (byte) getSettings().getSystemType().getCode();
    data[2] = (byte) getSettings().getPrintType();
    data[3] = (byte) getSettings().getDisplayType();
    // Differs from sendDeviceInfo only here: 0xFF instead of the radio protocol code.
    data[4] = (byte) 0xFF;
    data[5] = (byte) getSettings().getOutputType().getCode();
    data[6] = (byte) 0xFF;

    if (snLength == SNLength.Eight.getLength()) command = constructCommand("$$VC", data);
    else command = constructCommand("$$SI", data);

    return sendCommand2(command, retBuffer, 4000, 2000);
  }

  public final boolean sendAssistInfo() {
    // Sends nothing and reports success unless the device has capability W, or has A or Y with
    // hardware version at least 3.7.
    if (((!isCapabilityA() && !isCapabilityY()) || !(getSettings().getHardwareVersion() >= 3.7))
        && !isCapabilityW()) {
      return true;
    }

    byte[] command;
    // Primary values fill bytes 0-49 and secondary 50-99, each truncated to its low 8 bits.
    byte[] data = new byte[100];

    for (int n = 0; n < 50; n++) {
      data[n] = (byte) getData().getAssistData().primary[n];
      data[n + 50] = (byte) getData().getAssistData().secondary[n];
    }

    command = constructCommand("$$GA", data);

    byte[] retBuffer = new byte[1024];
    return sendCommand2(command, retBuffer, 6000, 4000);
  }

  public final boolean writeSettings() {
    byte[] command;
    byte[] data;
    boolean largeSetting = false;

    WirelessSetting ws = getWirelessSetting();

    // Payload layout: 0 server code, 1 link type, 2-3 channel 0 big-endian, 4 channel 1, 5 index,
    // 6-9 address, 10-11 port, 12 enabled, 13-28 access point, 29-58 user name, 59-88 domain,
    // 89-118 password. The larger layouts add 119 extra flag, 120-159 extra data and, in debug,
    // 160-189 domain continuation.
    if (getSettings().isReady()
        && ((getSettings().getCommandSupport().scl2Flags & SupportCommand.SCL2.GS_COMMAND.getCode())
            == SupportCommand.SCL2.GS_COMMAND.getCode())) {
      if (debugEnabled) {
        data = new byte[190];
        largeSetting = true;
      } else {
        if (getWirelessSetting().domainName.length >= 30) return false;
        data = new byte[160];
        largeSetting = true;
      }
    } else {
      data = new byte[119];
    }

    data[0] = (byte) CommManager.getServerCode(ws.getServerType());
    data[1] = (byte) ws.linkType.getCode();
    data[2] = (byte) (ws.channelValues[0] >> 8);
    data[3] = (byte) (ws.channelValues[0]);
    data[4] = (byte) (ws.channelValues[1]);
    data[5] = (byte) ws.getIndex();
    System.arraycopy(ws.address, 0, data, 6, 4);
    // The short cast still yields the right high byte once cast back, e.g. port 40000 = 0x9C40
    // sends 0x9C then 0x40.
    data[10] = (byte) ((short) ws.getPort() >> 8);
    data[11] = (byte) ws.getPort();
    data[12] = (byte) (ws.enabled ? 1 : 0);

    for (int n = 0; n < 16; n++) {
      data[13 + n] = (byte) getWirelessSetting().accessPoint[n];
    }

    for (int n = 0; n < 30; n++) {
      data[n + 29] = (byte) getWirelessSetting().userName[n];
      data[n + 89] = (byte) getWirelessSetting().password[n];
    }

    for (int n = 0; n < 29; n++) data[n + 59] = (byte) getWirelessSetting().domainName[n];

    // Terminates the 29-byte domain block at 59..87 even when all 29 bytes are used.
    data[88] = 0;

    // Must stay identical to the size test above: bytes 119..159 exist only in the 160- and
    // 190-byte buffers.
    if (getSettings().isReady()
        && ((getSettings().getCommandSupport().scl2Flags & SupportCommand.SCL2.GS_COMMAND.getCode())
            == SupportCommand.SCL2.GS_COMMAND.getCode())) {
      data[119] = (byte) (getWirelessSetting().extraEnabled ? 1 : 0);
      for (int n = 0; n < 40; n++) data[120 + n] = (byte) getWirelessSetting().extraData[n];
    }

    // Only reachable in the 190-byte debug layout, since the non-debug path has already returned
    // false for such names. Byte 87 becomes the terminator of the first block, so that block keeps
    // domainName[0..27]. Byte 88 becomes the 0xAA marker, and the name resumes from index 28 at
    // byte 160.
    if ((getWirelessSetting().domainName.length >= 30) && largeSetting) {
      data[87] = 0;
      data[88] = (byte) 0xAA;

      for (int n = 0; n < 30; n++) data[n + 160] = (byte) getWirelessSetting().domainName[n + 28];

      data[189] = 0;
    }

    command = constructCommand("$$GC", data);

    byte[] retBuffer = new byte[1024];
    return sendCommand2(command, retBuffer, 4000, 3000);
  }

  public boolean readVersionSettings() {
    byte[] command;
    byte[] retBuffer = new byte[1024];

    // Set before sending, so a failed query still switches later device-info commands to $$VC.
    snLength = SNLength.Eight.getLength();

    command = constructCommand("$$Vc", new byte[] {});
    if (sendCommand2(command, retBuffer, 4000, 2000)) {
      getSettings().setDeviceName("");
      for (int n = 6; n < 14; n++)
        getSettings().setDeviceName(getSettings().getDeviceName() + ((char) (retBuffer[n] & 0xFF)));

      // Year comes as century and year-of-century bytes, e.g. 20 and 25 give 2025. Out-of-range
      // parts fall back to 1970, January or day 1.
      int nYear = ((retBuffer[14] & 0xFF) * 100) + (retBuffer[15] & 0xFF);
      int nMonth = retBuffer[16] & 0xFF;
      int nDay = retBuffer[17] & 0xFF;

      if (nYear < 1970 || nYear > 2999) {
        nYear = 1970;
      }

      if (nMonth < 1 || nMonth > 12) {
        nMonth = 1;
      }

      if (nDay < 1 || nDay > 31) {
        nDay = 1;
      }

      try {
        // The deprecated Date constructor is lenient, so a day past the month's end rolls over,
        // e.g. 2025/2/30 becomes March 2 at 23:59:59 local time.
        getSettings().setExpireDate(new Date(nYear - 1900, nMonth - 1, nDay, 23, 59, 59));
      } catch (Exception ex) {
        FileLogger2.writeErrorReport(ex, "ProtocolZhdGps -> getSettingByVp");
        getSettings().setExpireDate(new Date(0L));
      }

      CommManager.zdaDate = getSettings().getLastTime();

      setRecording((retBuffer[18] & 0xFF) == 1);

      getSettings().setHardwareVersion(0.0);
      getSettings()
          .setHardwareVersion(
              ((retBuffer[19] & 0xFF) << 16) + ((retBuffer[20] & 0xFF) << 8) + (retBuffer[21] & 0xFF)
                  << 0);

      // Firmware byte is tenths, e.g. 37 gives 3.7. The same byte also selects deviceVersion
      // below.
      getSettings().setFirmwareVersion((retBuffer[22] & 0xFF) / 10.0);

      if (retBuffer[23] == 0x00) {
        getSettings().setFirmLanguage(EnumFirmLanguage.English);
      } else if (retBuffer[23] == 0x01) {
        getSettings().setFirmLanguage(EnumFirmLanguage.Chinese);
      } else {
        getSettings().setFirmLanguage(EnumFirmLanguage.Other);
      }

      getSettings().setGpsBoardType(EnumGPSBordType.fromCode(retBuffer[25] & 0xFF));

      getSettings().setWorkMode(EnumWorkMode.fromCode(retBuffer[31] & 0xFF));
      getSettings().setStatusByte33(retBuffer[33] & 0xFF);
      getSettings().setStatusByte34(retBuffer[34] & 0xFF);
      getSettings().setStatusByte35(retBuffer[35] & 0xFF);
      getSettings().setStatusByte36(retBuffer[36] & 0xFF);
      getSettings().setStatusByte37(retBuffer[37] & 0xFF);

      ((GpsInformation)
              ((GpsData) CommManager.getCommDevice().getProtocol().getData()).getInformation().content)
          .version = (retBuffer[45] & 0xFF) + "." + (retBuffer[46] & 0xFF);

      // Reset first so flags from a previous reply don't survive; every bit not set below keeps
      // its reset value.
      getSettings().getServiceInfo().reset();
      getSettings().getServiceInfo().byte55Bit4 = ((retBuffer[55] >> 4) & 0x01) == 0x01;
      getSettings().getServiceInfo().byte55Bit5 = ((retBuffer[55] >> 5) & 0x01) == 0x01;
      getSettings().getServiceInfo().byte55Bit6 = ((retBuffer[55] >> 6) & 0x01) == 0x01;
      getSettings().getServiceInfo().byte55Bit7 = ((retBuffer[55] >> 7) & 0x01) == 0x01;

      getSettings().getServiceInfo().byte53Bit0 = ((retBuffer[53] >> 0) & 0x01) == 0x01;
      getSettings().getServiceInfo().byte53Bit1 = ((retBuffer[53] >> 1) & 0x01) == 0x01;
      getSettings().getServiceInfo().byte53Bit2 = ((retBuffer[53] >> 2) & 0x01) == 0x01;
      getSettings().getServiceInfo().byte53Bit3 = ((retBuffer[53] >> 3) & 0x01) == 0x01;
      getSettings().getServiceInfo().byte53Bit4 = ((retBuffer[53] >> 4) & 0x01) == 0x01;

      getSettings().getServiceInfo().byte53Bit5 = ((retBuffer[53] >> 5) & 0x01) == 0x01;
      getSettings().getServiceInfo().byte53Bit6 = ((retBuffer[53] >> 6) & 0x01) == 0x01;
      getSettings().getServiceInfo().byte53Bit7 = ((retBuffer[53] >> 7) & 0x01) == 0x01;

      getSettings().getServiceInfo().byte52Bit0 = ((retBuffer[52] >> 0) & 0x01) == 0x01;
      getSettings().getServiceInfo().byte52Bit1 = ((retBuffer[52] >> 1) & 0x01) == 0x01;
      getSettings().getServiceInfo().byte52Bit2 = ((retBuffer[52] >> 2) & 0x01) == 0x01;

      getSettings().getServiceInfo().defaultOff = false;
      getSettings().getServiceInfo().defaultOn = true;

      getSettings().getServiceInfo()
          .deviceVersion = IRTKServiceInfo.DeviceVersion.fromCode(retBuffer[22] & 0xFF);
      return true;
    } else {
      return false;
    }
  }

  public boolean readSettingsPacket() {
    byte[] command;
    byte[] retBuffer = new byte[1024];

    command = constructCommand("$$Vp", new byte[] {});
    if (sendCommand2(command, retBuffer, 4000, 2000)) {
      // Unlike readVersionSettings, the length switches to 8 only after a successful reply.
      snLength = SNLength.Eight.getLength();

      getSettings().setDeviceName("");
      for (int n = 6; n < 14; n++)
        getSettings().setDeviceName(getSettings().getDeviceName() + (char) (retBuffer[n] & 0xFF));

      int nYear = ((retBuffer[14] & 0xFF) * 100) + (retBuffer[15] & 0xFF);
      int nMonth = retBuffer[16] & 0xFF;
      int nDay = retBuffer[17] & 0xFF;

      if (nYear < 1970 || nYear > 2999) {
        nYear = 1970;
      }

      if (nMonth < 1 || nMonth > 12) {
        nMonth = 1;
      }

      if (nDay < 1 || nDay > 31) {
        nDay = 1;
      }

      try {
        getSettings().setExpireDate(new Date(nYear - 1900, nMonth - 1, nDay, 23, 59, 59));
      } catch (Exception ex) {
        FileLogger2.writeErrorReport(ex, "ProtocolZhdGps -> getSettingByVp");
        getSettings().setExpireDate(new Date(0L));
      }

      CommManager.zdaDate = getSettings().getLastTime();

      setRecording((retBuffer[18] & 0xFF) == 1);

      getSettings()
          .setHardwareVersion(
              ((retBuffer[19] & 0xFF) << 16) + ((retBuffer[20] & 0xFF) << 8) + (retBuffer[21] & 0xFF)
                  << 0);

      double dFirmVer = (retBuffer[22] & 0xFF);
      getSettings().setFirmwareVersion(dFirmVer / 10);

      if (retBuffer[23] == 0x00) {
        getSettings().setFirmLanguage(EnumFirmLanguage.English);
      } else if (retBuffer[23] == 0x01) {
        getSettings().setFirmLanguage(EnumFirmLanguage.Chinese);
      } else {
        getSettings().setFirmLanguage(EnumFirmLanguage.Other);
      }

      getSettings().setStatusByte24((retBuffer[24] & 0xFF));

      // Codes 0 and 1 both map to NovAtel; any unknown code maps to UBLOX_F9P.
      switch (retBuffer[25] & 0xFF) {
        case 0:
        case 1:
          getSettings().setGpsBoardType(EnumGPSBordType.NovAtel);
          break;
        case 2:
          getSettings().setGpsBoardType(EnumGPSBordType.UBLOX);
          break;
        default:
          getSettings().setGpsBoardType(EnumGPSBordType.UBLOX_F9P);
          break;
      }

      getSettings().setWorkMode(EnumWorkMode.fromCode(retBuffer[31] & 0xFF));
      getSettings().setStatusByte33(retBuffer[33] & 0xFF);
      getSettings().setStatusByte34(retBuffer[34] & 0xFF);
      getSettings().setStatusByte35(retBuffer[35] & 0xFF);
      getSettings().setStatusByte36(retBuffer[36] & 0xFF);
      getSettings().setStatusByte37(retBuffer[37] & 0xFF);

      ((GpsInformation)
              ((GpsData) CommManager.getCommDevice().getProtocol().getData()).getInformation().content)
          .version = (retBuffer[45] & 0xFF) + "." + String.format("%02d", retBuffer[46] & 0xFF);

      getSettings().getServiceInfo().reset();
      getSettings().getServiceInfo().byte55Bit4 = ((retBuffer[55] >> 4) & 0x01) == 0x01;
      getSettings().getServiceInfo().byte55Bit5 = ((retBuffer[55] >> 5) & 0x01) == 0x01;
      getSettings().getServiceInfo().byte55Bit6 = ((retBuffer[55] >> 6) & 0x01) == 0x01;
      getSettings().getServiceInfo().byte55Bit7 = ((retBuffer[55] >> 7) & 0x01) == 0x01;

      getSettings().getServiceInfo().byte53Bit0 = ((retBuffer[53] >> 0) & 0x01) == 0x01;
      getSettings().getServiceInfo().byte53Bit1 = ((retBuffer[53] >> 1) & 0x01) == 0x01;
      getSettings().getServiceInfo().byte53Bit2 = ((retBuffer[53] >> 2) & 0x01) == 0x01;
      getSettings().getServiceInfo().byte53Bit3 = ((retBuffer[53] >> 3) & 0x01) == 0x01;
      getSettings().getServiceInfo().byte53Bit4 = ((retBuffer[53] >> 4) & 0x01) == 0x01;

      getSettings().getServiceInfo().byte53Bit5 = ((retBuffer[53] >> 5) & 0x01) == 0x01;
      getSettings().getServiceInfo().byte53Bit6 = ((retBuffer[53] >> 6) & 0x01) == 0x01;
      getSettings().getServiceInfo().byte53Bit7 = ((retBuffer[53] >> 7) & 0x01) == 0x01;

      getSettings().getServiceInfo().byte52Bit0 = ((retBuffer[52] >> 0) & 0x01) == 0x01;
      getSettings().getServiceInfo().byte52Bit1 = ((retBuffer[52] >> 1) & 0x01) == 0x01;
      getSettings().getServiceInfo().byte52Bit2 = ((retBuffer[52] >> 2) & 0x01) == 0x01;

      getSettings().getServiceInfo().defaultOff = false;
      getSettings().getServiceInfo().defaultOn = true;

      getSettings().getServiceInfo()
          .deviceVersion = IRTKServiceInfo.DeviceVersion.fromCode(retBuffer[22] & 0xFF);

      // radio version string starts at byte 56 and is terminated by 0
      int end = 0;
      int found = ByteUtils.indexOfCharFrom(retBuffer, (char) 0, 56);
      if (found >= 0) {
        end = found;
      }

      // With no terminator, end stays 0 and the version is empty; a terminator right at 56 also
      // gives an empty string.
      String radioVersion = end > 0 ? new String(retBuffer, 56, end - 56) : "";

      getSettings().setRadioVersion(radioVersion);

      return true;
    } else {
      return false;
    }
  }

  public boolean setServerInfo2(ServerInfo serverInfo) {
    byte[] command;
    if (serverInfo == null || TextUtils.isEmpty(serverInfo.getAddress())) {
      return false;
    }

    // Layout: 0-3 address, 4-5 port big-endian, 6-25 login, 26-45 password, zero-padded. A
    // password over 20 bytes makes arraycopy throw.
    byte[] data = new byte[46];
    String addr = serverInfo.getAddress();
    Matcher m = Pattern.compile(".*[a-zA-Z]+.*").matcher(addr);
    if (!m.matches()) {
      byte[] ip = serverInfo.getAddress().getBytes();
      int nIdx = 0;
      int nPartCount = 0;
      final int[] nIP = {0, 0, 0, 0};

      while ((nIdx < ip.length) && (nPartCount < 4)) {
        if ((ip[nIdx] >= 48) && (ip[nIdx] <= 57)) {
          nIP[nPartCount] *= 10;
          nIP[nPartCount] += ip[nIdx] - 48;
        } else if (ip[nIdx] == 46) {
          nPartCount++;
        }
        nIdx++;
      }

      data[0] = (byte) nIP[0];
      data[1] = (byte) nIP[1];
      data[2] = (byte) nIP[2];
      data[3] = (byte) nIP[3];
    } else {
      System.arraycopy(serverInfo.getAddress().getBytes(), 0, data, 0, 4);
    }

    data[4] = (byte) (serverInfo.getPort() / 256);
    data[5] = (byte) (serverInfo.getPort() % 256);
    System.arraycopy(serverInfo.getLogin().getBytes(), 0, data, 6, serverInfo.getLogin().getBytes().length);
    System.arraycopy(serverInfo.getPassword().getBytes(), 0, data, 26, serverInfo.getPassword().getBytes().length);

    command = constructCommand("$$MA", data);

    byte[] retBuffer = new byte[1024];
    // Success here needs the first response byte to be exactly 1, not just nonzero.
    return (sendCommand2(command, retBuffer, 4000, 2000)) && (retBuffer[6] == 0x01);
  }

  public boolean queryHardwareInfo() {
    byte[] command;
    command = constructCommand("$$HW", new byte[] {});

    byte[] retBuffer = new byte[1024];
    if (sendCommand2(command, retBuffer, 4000, 2000)) {
      parseStatusByte(retBuffer);

      return true;
    } else {
      return false;
    }
  }

  public enum SNLength {
    Seven(7),
    Eight(8);

    public static HashMap<Integer, SNLength> valueMap;
    public final int length;

    SNLength(int l) {
      this.length = l;
      // Each constant registers itself by its length, so the lookup maps 7 to Seven and 8 to
      // Eight.
      SNLength.getLookup().put(l, this);
    }

    /**
     * Constants are built before any static initialiser runs, so the map is created lazily here.
     * Giving valueMap an initialiser would run after the constructors and replace the filled map
     * with an empty one.
     */
    public static synchronized HashMap<Integer, SNLength> getLookup() {
      if (valueMap == null) {
        valueMap = new HashMap<>();
      }
      return valueMap;
    }

    public int getLength() {
      return this.length;
    }
  }
}
