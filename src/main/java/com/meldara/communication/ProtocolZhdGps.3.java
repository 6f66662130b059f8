package com.meldara.communication;
import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.EnumDeviceGGARecordStatus;
import com.meldara.communication.object.EnumWorkMode;
import com.meldara.communication.object.FileInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import unnamed.HardwareVersionInfo;
import unnamed.ByteUtils;
import unnamed.ValueHolder2;
import unnamed.FileLogger2;
import unnamed.GpsProtocolListener;
import unnamed.FlagHolder;
import unnamed.CommonUtils;

public class ProtocolZhdGps extends Protocol2<GpsProtocolListener> {
	public enum SNLength {
		Seven(7),
		Eight(8);
		public final int number;
		SNLength(int i){
			this.number = i;
			getLookup().put(i, this);
		}
		public int getLength(){
			return number;
		}

		/**
		 * Constants are built before any static initializer runs, so the constructor reaches the
		 * map through getLookup, which creates it on first use; an initialized field here would
		 * still be null when Seven registers.
		 */
		public static HashMap<Integer, SNLength> valueMap;
		public synchronized static HashMap<Integer, SNLength> getLookup(){
			if(valueMap==null) valueMap = new HashMap<Integer, SNLength>();
			return valueMap;
		}

	}

	public static boolean debugEnabled;
	public static boolean connected;

	public boolean stopped = false;
	public boolean busy = false;
	public int snLength=7;//SN长度位数


	public final boolean sendGpsSetting() {
		// Devices outside these capabilities take no $$IB write, and that counts as success.
		if (!isCapabilityW() && !isCapabilityX() && !CommManager.isLegacyDevice(CommManager.getCommDevice().deviceModel))
			return true;

		// Payload layout mirrors the $$IB reply parsed in readGpsSetting, offset by the 6 header
		// bytes: five 8-byte doubles at 6, 14, 22, 30 and 38, debug flag at 58, all other bytes
		// left zero.
		byte[] sendBytes = new byte[60];
		byte[] latByte = ByteUtils.doubleToBytes(getSettings().getProfile().getBasePosition().latitude);
		byte[] lonByte = ByteUtils.doubleToBytes(getSettings().getProfile().getBasePosition().longitude);
		byte[] hgtByte = ByteUtils.doubleToBytes(getSettings().getProfile().getBasePosition().height);
		byte[] antByte = ByteUtils.doubleToBytes(getSettings().getProfile().getAntennaHeight());
		byte[] altByte = ByteUtils.doubleToBytes(getSettings().getProfile().getAltitude());

		// Inverted flag: 0 means auto start, matching readGpsSetting, which treats a received 0 as
		// enabled.
		sendBytes[0] = (byte) (getSettings().getProfile().getAutoStart() ? 0 : 1);
		sendBytes[1] = (byte) getSettings().getProfile().getBaseType().getValue();
		sendBytes[2] = (byte) getSettings().getProfile().getRefType().getValue();
		sendBytes[3] = (byte) getSettings().getProfile().getInterval();
		// Bit 2 log, bit 1 filter, bit 0 output; log and output without filter give 5.
		sendBytes[4] = (byte) (((getSettings().getProfile().getLogEnabled() ? 1 : 0) << 2)
				+ ((getSettings().getProfile().getFilterEnabled() ? 1 : 0) << 1)
				+ (getSettings().getProfile().getOutputEnabled() ? 1 : 0));//status_5
		sendBytes[5] = (byte) getSettings().getProfile().getOutputMode();

		System.arraycopy(latByte, 0, sendBytes, 6, latByte.length);
		System.arraycopy(lonByte, 0, sendBytes, 14, lonByte.length);
		System.arraycopy(hgtByte, 0, sendBytes, 22, hgtByte.length);
		System.arraycopy(antByte, 0, sendBytes, 30, antByte.length);
		System.arraycopy(altByte, 0, sendBytes, 38, altByte.length);

		sendBytes[58] = (byte) (getSettings().getProfile().isDebugEnabled() ? 1 : 0);//status_6

		byte[] order = ProtocolZhdGps.constructCommand("$$IB", sendBytes);

		boolean response = sendCommand2(order, new byte[1024], 5000, 3000);
		FileLogger2.debug("4: " + (response ? "iRTK setGPSSetting successfully" : "iRTK setGPSSetting failed"));

		return response;
	}

	public final boolean readFileList(int skip, int count0, ArrayList<FileInfo> dataList, ValueHolder2<Integer> count) {
		byte[] sendBytes = new byte[3];
		sendBytes[0] = (byte) count0;
		System.arraycopy(ByteUtils.intToBytesLittleEndian(skip), 0, sendBytes, 1, 2);

		byte[] order = ProtocolZhdGps.constructCommand("$$FM", sendBytes);

		char[] name_chars = new char[8];
		char[] ext_chars = new char[3];

		byte[] recvBytes = new byte[1024];
		if (sendCommand2(order, recvBytes, 5000, 3000)) {
			// Payload length, low byte first; each file entry is 32 bytes from offset 6, so a
			// length of 96 yields three entries; entries are appended to dataList, which is not
			// cleared.
			int RxLen = (recvBytes[5] & 0xff) * 256 + (recvBytes[4] & 0xff);

			count.value = RxLen / 32;

			for (int i = 0; i < count.value; ++i) {
				int year, month, day, hours, minutes, seconds;

				int winTime, winDate;
				int temp;

				// Within an entry: name in bytes 0-7, extension in 8-10, time word at 14, date
				// word at 16, size at 28.
				for (int j = 0; j < 8; ++j) {
					if (j < 3) ext_chars[j] = (char) (recvBytes[14 + i * 32 + j] & 0xff);
					name_chars[j] = (char) (recvBytes[6 + i * 32 + j] & 0xff);
				}

				String name = String.format("%1$s.%2$s", new String(name_chars).trim(), new String(ext_chars).trim());


				//Timestamp
				winTime = ByteUtils.readUnsignedShort(recvBytes, 20 + i * 32);
				winDate = ByteUtils.readUnsignedShort(recvBytes, 22 + i * 32);

				// Packed date: day in bits 0-4, month in bits 5-8, year since 1980 in bits 9-15;
				// Date counts years from 1900, hence 80 + year below.
				day = winDate & 0x001F;
				month = (winDate & 0x01E0) >> 5;
				year = (winDate & 0xFE00) >> 9;//0 is 1980y

				temp = winTime & 0x003E;
				seconds = temp;
				temp = (winTime & 0x07E0) >> 5;
				minutes = temp;
				temp = (winTime & 0xF800) >> 11;
				hours = temp;

				// Out-of-range fields are replaced rather than rejected, so a corrupt entry still
				// yields a FileInfo.
				if (day < 1 || day > 31) day = 1;
				if (month < 1 || month > 12) month = 1;
				if (year < 0 || year > 127) year = 1;

				if (seconds < 0 || seconds > 58) seconds = 0;
				if (minutes < 0 || minutes > 59) minutes = 0;
				if (hours < 0 || hours > 23) hours = 0;
				Date date = new Date(80 + year, month - 1, day, hours, minutes, seconds);

				int size;
				size = (int) ByteUtils.readUnsignedInt(recvBytes, 34 + i * 32);
				dataList.add(new FileInfo(name, date, size));
			}

			return true;
		} else {
			return false;
		}
	}


	/**
	 * 读取收工日期（$$Vp）
	 *
	 * @return boolean
	 */
	public final boolean readEndDay() {
		byte[] recvBytes = new byte[512];
		int year, month, day;

		if (sendCommand2(ProtocolZhdGps.constructCommand("$$Vp", new byte[0]), recvBytes, 4000, 2000)) {

			//DeviceSerialNO, Recv[6]~Recv[13]
			getSettings().setDeviceName("");
			for (int i = 6; i < 14; ++i) {
				getSettings().setDeviceName(getSettings().getDeviceName() + (char) (recvBytes[i] & 0xff));
			}

			// The year arrives as two bytes, the first counting hundreds.
			year = (recvBytes[14] & 0xff) * 100 + (recvBytes[15] & 0xff);
			month = (recvBytes[16] & 0xff);
			day = (recvBytes[17] & 0xff);
			if (year < 1970 || year > 2999) year = 1970;
			if (month < 1 || month > 12) month = 1;
			if (day < 1 || day > 31) day = 1;

			try {
				// 23:59:59 makes the whole end day count as valid.
				getSettings().setLastTime(new Date(year - 1900, month - 1, day, 23, 59, 59));
			} catch (Exception e) {
				FileLogger2.writeErrorReport(e, "ProtocolZhdGps -> getEndDayByVp");
				// If the Date cannot be built, the epoch is stored instead, and that value is
				// still copied to zdaDate.
				getSettings().setLastTime(new Date(0));
			}

			CommManager.zdaDate = getSettings().getLastTime();

			setRecording((recvBytes[18] & 0xff) == 1);

			return true;
		} else {
			return false;
		}
	}

	public final boolean readStationInfo(boolean needDataLinkMode) {
		byte[] sendBytes = new byte[0];
		byte[] recvBytes = new byte[1024];

		if (sendCommand2(ProtocolZhdGps.constructCommand("$$SI", sendBytes), recvBytes, 1500, 500)) {

			// In the 8-digit case, $$SI only identifies the format; the fields come from a second
			// command, $$VC, which overwrites recvBytes, so every offset below is relative to
			// snLength + 6.
			if(recvBytes[6]==0){ //命令返回第7个字节为0，说明是8位SN
				snLength= SNLength.Eight.getLength();
				if(sendCommand2(ProtocolZhdGps.constructCommand("$$VC", sendBytes), recvBytes,4000,2000)){
					getSettings().setDeviceName("");
					for (int i = 6; i < snLength + 6; ++i) {
						getSettings().setDeviceName(getSettings().getDeviceName() + (char) (recvBytes[i] & 0xff));
					}

					getSettings().setHardwareVersion((recvBytes[snLength + 6 + 5] & 0xff) / 10.0);//HEX，值为10倍的硬件版本号
					getSettings().setFirmwareVersion((recvBytes[snLength + 6 + 6] & 0xff) / 10.0);//HEX，值为10倍的固件版本号
					getSettings().setChannel(recvBytes[snLength + 6 + 8] & 0xff);
					getSettings().setGpsBoardType(EnumGPSBordType.fromValue(recvBytes[snLength + 6 + 9] & 0xff));
					getSettings().setWorkMode(EnumWorkMode.fromCode(recvBytes[snLength + 6 + 15] & 0xff));
					if (needDataLinkMode) getSettings().setDataLinkMode(EnumDataLinkMode.fromValue(recvBytes[snLength + 6 + 16] & 0xff));
					getSettings().setBaudIndex(recvBytes[snLength + 6 + 17] & 0xff);
					getSettings().setSubType(recvBytes[snLength + 6 + 18] & 0xff);
					getSettings().setAntennaHeight(recvBytes[snLength + 6 + 19] & 0xff);
					getSettings().setAltitude(recvBytes[snLength + 6 + 20] & 0xff);
					getSettings().setHeading(recvBytes[snLength + 6 + 21] & 0xff);

					// Bytes 4-5 hold the payload length, low byte first; the sky baud byte at
					// snLength + 6 + 34 (48 for an 8-digit SN) is read only if the payload reaches
					// it, which needs at least snLength + 35 = 43.
					if ((recvBytes[4] & 0xff) + (recvBytes[5] & 0xff)*256 >= snLength+35) {
						if (recvBytes[snLength + 6 + 34] == 1 || recvBytes[snLength + 6 + 34] == 2)
							getSettings().setSkyBaudrate(EnumSkyBaudrate.fromCode(recvBytes[snLength+ 6 + 34] & 0xff));
						else getSettings().setSkyBaudrate(EnumSkyBaudrate.HIGH);
					}
				}else{
					return false;
				}
			}else {
				snLength= SNLength.Seven.getLength();
				getSettings().setDeviceName("");
				for (int i = 6; i < snLength + 6; ++i) {
					getSettings().setDeviceName(getSettings().getDeviceName() + (char) (recvBytes[i] & 0xff));
				}

				getSettings().setHardwareVersion((recvBytes[snLength + 6] & 0xff) / 10.0);//HEX，值为10倍的硬件版本号
				getSettings().setFirmwareVersion((recvBytes[snLength + 6 + 1] & 0xff) / 10.0);//HEX，值为10倍的固件版本号
				getSettings().setGpsBoardType(EnumGPSBordType.fromValue(recvBytes[snLength + 6 + 2] & 0xff));
				getSettings().setWorkMode(EnumWorkMode.fromCode(recvBytes[snLength + 6 + 3] & 0xff));
				if (needDataLinkMode) getSettings().setDataLinkMode(EnumDataLinkMode.fromValue(recvBytes[snLength + 6 + 4] & 0xff));
				getSettings().setBaudIndex(recvBytes[snLength + 6 + 5] & 0xff);
				getSettings().setSubType(recvBytes[snLength + 6 + 6] & 0xff);
				getSettings().setAntennaHeight(recvBytes[snLength + 6 + 7] & 0xff);
				getSettings().setAltitude(recvBytes[snLength + 6 + 8] & 0xff);
				getSettings().setHeading(recvBytes[snLength+ 6 + 9] & 0xff);

				int rxLen = (recvBytes[4] & 0xff) + (recvBytes[5] & 0xff) * 256;
				// The 7-digit layout uses a fixed offset of 35 for the sky baud byte; values other
				// than 1 or 2 fall back to HIGH, and a shorter reply leaves the setting unchanged.
				if (rxLen >= 30) {
					if (recvBytes[35] == 1 || recvBytes[35] == 2) getSettings().setSkyBaudrate(EnumSkyBaudrate.fromCode(recvBytes[35]));
					else getSettings().setSkyBaudrate(EnumSkyBaudrate.HIGH);
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 设置工作状态（$$Wf），不等待应答
	 */
	public final boolean sendWorkStatus() {
		byte[] sendBytes = new byte[1];
		sendBytes[0] = (byte) getSettings().getSubType();
		byte[] order = ProtocolZhdGps.constructCommand("$$Wf", sendBytes);

		// Written without waiting for a reply, so the result is always true.
		writeBytes(order, 0, order.length);

		return true;
	}

	/**
	 * The same $$FJ command reads with an empty payload and writes with two bytes; the reply gives
	 * group at 6 and seconds at 7, while sendLimits sends timeout first.
	 */
	public final boolean readPairSettings(ValueHolder2<Integer> groupNumber, ValueHolder2<Integer> tranSecond) {
		byte[] recvBytes = new byte[1024];
		if (sendCommand2(ProtocolZhdGps.constructCommand("$$FJ", new byte[0]), recvBytes, 6000, 4000)) {
			groupNumber.value = recvBytes[6] & 0xff;
			tranSecond.value = recvBytes[7] & 0xff;
			return true;
		} else {
			return false;
		}
	}

	public EnumDeviceGGARecordStatus getGgaRecordStatus() {
		// Payload is the query code followed by a zero byte; a failed command and an unknown
		// status both map to NOT_SUPPORT.
		byte[] sendBytes = new byte[2];
		sendBytes[0] = (byte) 0x03;
		byte[] order = ProtocolZhdGps.constructCommand("$$RG", sendBytes);
		byte[] recvBytes = new byte[1024];
		byte ggaRecordStatus;

		if (sendCommand2(order, recvBytes, 4000, 2000)) {
			ggaRecordStatus = recvBytes[6];
			if (ggaRecordStatus == 1) {
				return EnumDeviceGGARecordStatus.OPEN;
			} else if (ggaRecordStatus == 0) {
				return EnumDeviceGGARecordStatus.CLOSE;
			} else {
				return EnumDeviceGGARecordStatus.NOT_SUPPORT;
			}
		} else {
			return EnumDeviceGGARecordStatus.NOT_SUPPORT;
		}
	}

	/**
	 * $$GA – 读取VPN连接参数
	 *
	 * @return boolean
	 */
	public final boolean readVpnLink() {

		byte[] recvBytes = new byte[1024];
		if (((isCapabilityA() || isCapabilityY()) && getSettings().getHardwareVersion() >= 3.7) || isCapabilityW()) {

			if (sendCommand2(ProtocolZhdGps.constructCommand("$$GA", new byte[0]), recvBytes, 4000, 2000)) {

				int rxLen = (recvBytes[5] & 0xff) * 256 + (recvBytes[4] & 0xff);

				// The two 50-character fields at 6 and 56 need at least 106 bytes of reply, and
				// 100 is the minimum accepted; the method returns false only for a short reply or
				// a copy error.
				if (rxLen < 100) return false;
				try {
					System.arraycopy(new String(recvBytes, 6, 50).toCharArray(), 0, getWirelessSetting().accessPointName, 0, 50); // AP接入点名称
					System.arraycopy(new String(recvBytes, 56, 50).toCharArray(), 0, getWirelessSetting().accessPointUser, 0, 50);  // AP接入点用户名
				} catch (Exception e) {
					FileLogger2.writeErrorReport(e, "ProtocolZhdGps -> getVPNLink");
					return false;
				}
			}
		}

		return true;
	}

	public final boolean confirmReady() {
		return true;
	}

	public final boolean readDeviceInfo(ValueHolder2<String> name, ValueHolder2<Date> lastIrtkTimeStamp,
																 ValueHolder2<Integer> free, ValueHolder2<Integer> index, ValueHolder2<Boolean> dirty) {
		byte[] recvBytes = new byte[1024];

		if (sendCommand2(ProtocolZhdGps.constructCommand("$$FC", new byte[0]), recvBytes, 6000, 4000)) {
			int year, month, day, hours, minutes, seconds, winTime, winDate;

			char[] chars = new char[8];
			for (int i = 0; i < 8; ++i)
				chars[i] = (char) (recvBytes[6 + i] & 0xff);
			name.value = CommonUtils.trimTrailing(CommonUtils.trimTrailing(new String(chars), "\0".toCharArray()), " ".toCharArray());
			dirty.value = recvBytes[14] == 1;
			index.value = (recvBytes[18] & 0xff) + (recvBytes[17] & 0xff) * 0xFF + (recvBytes[16] & 0xff) * 0xFF * 0xFF + (recvBytes[15] & 0xff) * 0xFF * 0xFF * 0xFF;
			// Here the date and time words come high byte first, so each pair is swapped before
			// reading.
			winDate = ByteUtils.readUnsignedShort(new byte[] { recvBytes[20], recvBytes[19] }, 0);
			winTime = ByteUtils.readUnsignedShort(new byte[] { recvBytes[22], recvBytes[21] }, 0);
			free.value = (recvBytes[26] & 0xff) + (recvBytes[25] & 0xff) * 0xFF + (recvBytes[24] & 0xff) * 0xFF * 0xFF + (recvBytes[23] & 0xff) * 0xFF * 0xFF * 0xFF;

			//Timestamp
			day = winDate & 0x001F;
			month = (winDate & 0x01E0) >> 5;
			year = (winDate & 0xFE00) >> 9;//0 is 1980y

			// Seconds are stored in 2-second units: a field of 29 gives 58, the upper bound
			// checked below.
			seconds = (winTime & 0x001F) * 2;
			minutes = (winTime & 0x07E0) >> 5;
			hours = (winTime & 0xF800) >> 11;

			if (day < 1 || day > 31) day = 1;
			if (month < 1 || month > 12) month = 1;

			if (seconds < 0 || seconds > 58) seconds = 0;
			if (minutes < 0 || minutes > 59) minutes = 0;
			if (hours < 0 || hours > 23) hours = 0; //0~23
			if (year < 0 || year > 127)	year = 1;

			// Shifts the hour by eight and wraps at midnight: 20 becomes 4.
			hours = (hours + 8) % 24;

			lastIrtkTimeStamp.value = new Date(1980 + year, month, day, hours, minutes, seconds);

			return true;
		} else {
			return false;
		}
	}

	/**
	 * 读取GPS参数（$$IB）
	 *
	 * @return boolean
	 */
	public final boolean readGpsSetting() {
		if (!isCapabilityW()) return true;

		byte[] recvBytes = new byte[1024];

		if (sendCommand2(ProtocolZhdGps.constructCommand("$$IB", new byte[0]), recvBytes, 4000, 2000)) {
			// A received 0 means auto start, the inverse of the flag byte.
			getSettings().getProfile().setAutoStart(recvBytes[6] == 0);
			try {
				getSettings().getProfile().setBaseType(EnumBaseType.fromValue(recvBytes[7] & 0xff));
				getSettings().getProfile().setRefType(EnumRefType.fromIndex(recvBytes[8] & 0xff));
			} catch (Exception e) {
				// Only the ref type falls back to CMR; a base type already parsed is kept.
				getSettings().getProfile().setRefType(EnumRefType.CMR);
				FileLogger2.writeErrorReport(e, "ProtocolZhdGps -> getGPSSetting");
			}

			getSettings().getProfile().setInterval(recvBytes[9] & 0xff);
			getSettings().getProfile().setOutputEnabled((recvBytes[10] & 0x01) == 0x01);
			getSettings().getProfile().setFilterEnabled((recvBytes[10] & 0x02) == 0x02);
			getSettings().getProfile().setLogEnabled((recvBytes[10] & 0x04) == 0x04);
			getSettings().getProfile().setOutputMode(recvBytes[11] & 0xff);
			BLH blh = new BLH();
			blh.latitude = (ByteUtils.readDouble(recvBytes, 12));
			blh.longitude = (ByteUtils.readDouble(recvBytes, 20));
			blh.height = (ByteUtils.readDouble(recvBytes, 28));
			getSettings().getProfile().setBasePosition((BLH) blh.clone());
			getSettings().getProfile().setAntennaHeight(ByteUtils.readDouble(recvBytes, 36));
			getSettings().getProfile().setAltitude(ByteUtils.readDouble(recvBytes, 44));
			getSettings().setRtcmEnabled(recvBytes[52] == 1);
			try {
				String tempStr = new String(recvBytes, 53, 10, CommonUtils.ASCII_NAME).trim();
				// 账号为数字时按两位小数格式化，否则直接使用字符串
				if (tempStr.matches("^\\d*\\.?\\d*$")) {
					double tmpDbl = CommonUtils.parseDouble(tempStr);
					getSettings().setAccount(CommonUtils.formatFixed(2, tmpDbl));
				} else {
					getSettings().setAccount(tempStr);
				}
			} catch (Exception e) {
				FileLogger2.writeErrorReport(e, "ProtocolZhdGps -> getGPSSetting");
			}
			// Bit 0 enables NTRIP and bit 1 RTCM, separate from the RTCM flag byte at 52.
			getSettings().getProfile().setNtripEnabled((recvBytes[63] & 0x01) == 0x01);
			getSettings().getProfile().setRtcmEnabled((recvBytes[63] & 0x02) == 0x02);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 读状态（$$SV），更新固件版本
	 *
	 * @return boolean
	 */
	public boolean readSignalStatus() {
		byte[] recvBytes = new byte[1024];

		if (sendCommand2(ProtocolZhdGps.constructCommand("$$SV", new byte[0]), recvBytes, 4000, 2000)) {
			// The byte holds ten times the version, so 35 reads as 3.5; a zero version is treated
			// as failure, and version 5.0 also fixes the hardware version at 1.0.
			getSettings().setFirmwareVersion((recvBytes[7] & 0xff) / 10.0);
			if (getSettings().getFirmwareVersion() == 0) return false;

			if (getSettings().getFirmwareVersion() == 5) {
				getSettings().setHardwareVersion(1.0);
			}
			return true;
		} else {
			return false;
		}
	}


	/**
	 * @return boolean
	 */
	public final boolean isSupported() {
		return true;
	}

	/**
	 * 读取硬件版本（$$HV）
	 *
	 * @return HardwareVersionInfo
	 */
	public HardwareVersionInfo getHardwareVersion() {
		byte[] recvBytes = new byte[1024];

		if (sendCommand2(ProtocolZhdGps.constructCommand("$$HV", new byte[0]), recvBytes, 4000, 2000)) {
			int major = recvBytes[6] & 0xff;
			int minor = recvBytes[7] & 0xff;
			boolean cut = (recvBytes[8] & 0xff) > 0;
			return new HardwareVersionInfo(major, minor, cut);
		} else {
			// Callers must handle null when the command fails.
			return null;
		}
	}

	/**
	 * 查询 $$He 标志
	 *
	 * @return boolean
	 */
	public boolean isFeatureEnabled() {
		byte[] recvBytes = new byte[1024];

		if (sendCommand2(ProtocolZhdGps.constructCommand("$$He", ByteUtils.intToBytes(0, -1)), recvBytes, 4000, 2000))
			return (recvBytes[6] & 0xff) > 0;
		else
			return false;
	}

	public final boolean stopStaticSession() {
		return sendCommand2(ProtocolZhdGps.constructCommand("$$FS", new byte[0]), new byte[1024], 6000, 4000);
	}

	// 读状态（$$SV），解析工作模式与数据链
	public final boolean readWorkModes() {
		byte[] recvBytes = new byte[1024];

		if (sendCommand2(ProtocolZhdGps.constructCommand("$$SV", new byte[0]), recvBytes, 1500, 500)) {
			// Status code table: 4 leaves the data link unchanged, while 6 and unknown codes leave
			// both settings unchanged; sendWorkMode writes the same codes.
			switch (recvBytes[6]) {
				case 0:
					getSettings().setDataLinkMode(EnumDataLinkMode.GPRS);
					getSettings().setWorkMode(EnumWorkMode.BaseStation);
					break;
				case 1:
					getSettings().setDataLinkMode(EnumDataLinkMode.OuterDataLink);
					getSettings().setWorkMode(EnumWorkMode.BaseStation);
					break;
				case 2:
					getSettings().setDataLinkMode(EnumDataLinkMode.InnerUHF);
					getSettings().setWorkMode(EnumWorkMode.RoverStation);
					break;
				case 3:
					getSettings().setDataLinkMode(EnumDataLinkMode.GPRS);
					getSettings().setWorkMode(EnumWorkMode.RoverStation);
					break;
				case 4:
					getSettings().setWorkMode(EnumWorkMode.StaticStation);
					break;
				case 5:
					getSettings().setDataLinkMode(EnumDataLinkMode.OuterDataLink);
					getSettings().setWorkMode(EnumWorkMode.RoverStation);
					break;
				case 7:
					getSettings().setDataLinkMode(EnumDataLinkMode.InnerUHF);
					getSettings().setWorkMode(EnumWorkMode.BaseStation);
					break;
				default:
					break;
			}
			// Only the low nibble carries the sub type.
			getSettings().setSubType(recvBytes[8] & 0x0f);
			getSettings().setFirmwareVersion((recvBytes[7] & 0xff) / 10.0);
			return true;
		} else {
			return false;
		}
	}

	// 设置工作模式（$$Ws）
	public final boolean sendWorkMode() {
		byte workMode = 0;
		byte[] sendBytes = new byte[1];
		byte[] recvBytes = new byte[1024];

		// Inverse of the readWorkModes table; combinations without a code, including base with
		// InnerUHF, send 0.
		switch (getSettings().getWorkMode()) {
			case BaseStation: {
				switch (getSettings().getDataLinkMode()) {
					case GPRS:
						workMode = 0;
						break;
					case OuterDataLink:
						workMode = 1;
						break;
				}
				break;
			}
			case RoverStation: {
				switch (getSettings().getDataLinkMode()) {
					case InnerUHF:
						workMode = 2;
						break;
					case GPRS:
						workMode = 3;
						break;
					case OuterDataLink:
						workMode = 5;
						break;
				}
				break;
			}
			case StaticStation:
				workMode = 4;
			default:
				break;
		}

		sendBytes[0] = workMode;

		return sendCommand2(ProtocolZhdGps.constructCommand("$$Ws", sendBytes), recvBytes, 1500, 500);
	}

	public final boolean sendLimits(int timeout, int groupNumber) {
		byte[] sendBytes = new byte[2];
		sendBytes[0] = (byte) timeout;
		sendBytes[1] = (byte) groupNumber;
		byte[] order = ProtocolZhdGps.constructCommand("$$FJ", sendBytes);
		byte[] recvBytes = new byte[1024];

		return sendCommand2(order, recvBytes, 6000, 3000);
	}


	/**
	 * 按设备类型刷新设备状态
	 *
	 * @return boolean
	 */
	public final boolean refreshStatus() {
		boolean result = false;

		// Runs at most two passes; the only path that loops is a device with none of the
		// capabilities whose $$SV read succeeds, so the firmware-5 and capability checks run again
		// with the refreshed versions; result stays false unless a capability branch runs.
		for (int i = 0; i < 2; ++i) {
			if (getSettings().getFirmwareVersion() == 5) return readSdStatus();
			else if (this.isCapabilityA()) {
				result = readStationInfo(false);
				break;
			} else if (this.isCapabilityY() || this.isCapabilityW()) {
				result = readDeviceSettings(false);
				break;
			}
			else if(this.isCapabilityX())
			{
				result = loadVersionInfo(false);
				break;
			}
			else if (readSignalStatus()) continue;
			break;
		}

		return result;
	}

	/**
	 * 读状态（$$SV）
	 *
	 * @return boolean
	 */
	public boolean readStatusFlag(ValueHolder2<Boolean> status) {
		byte[] recvBytes = new byte[1024];

		status.value = false;
		if (sendCommand2(ProtocolZhdGps.constructCommand("$$SV", new byte[0]), recvBytes, 4000, 2000)) {
			// Code 10 sets status but returns false, so callers must read status separately from
			// the result.
			if ((recvBytes[6] & 0xff) == 10)
			{
				status.value = true;
				return false;
			} else {

				getSettings().setFirmwareVersion((recvBytes[7] & 0xff) / 10.0);
				if (getSettings().getFirmwareVersion() == 0) return false;

				if (getSettings().getFirmwareVersion() == 5) {
					getSettings().setHardwareVersion(1.0);
				}
				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * 设置工作状态和工作模式
	 */
	public final boolean sendWorkConfig() {
		// Both commands are always sent, status first, then mode.
		boolean sentWorkStatus = sendWorkStatus();
		boolean sentWorkMode = sendWorkMode();

		return (sentWorkStatus && sentWorkMode);
	}

	public final boolean startStaticSession(short options, String stationName, ValueHolder2<Integer> mode) {
		// -1 stays in place when no reply arrives.
		mode.value = -1;

		byte[] stationData = new byte[10];

		// The name is cut or padded with spaces to 8 ASCII bytes; with no name the block is filled
		// with 0xFF, and bytes 8-9 are then overwritten by options in either case.
		if (stationName != null && !stationName.equals("")) {
			int i = 0;
			int length = Math.min(stationName.length(), 8);
			try {
				byte[] tempBytes = stationName.getBytes(CommonUtils.ASCII_NAME);

				while (i < length) {
					stationData[i] = tempBytes[i];
					++i;
				}
				while (i < 8) {
					stationData[i] = ' ';
					++i;
				}
			} catch (Exception ex) {
				FileLogger2.writeErrorReport(ex, "ProtocolZhdGps -> static_Start");
			}
		} else
			for (int i = 0; i < 10; ++i) stationData[i] = (byte) 0xff;

		byte[] temp = ByteUtils.shortToBytesLittleEndian(options);

		stationData[8] = temp[0];
		stationData[9] = temp[1];
		byte[] order = ProtocolZhdGps.constructCommand("$$FC", stationData);
		byte[] recvBytes = new byte[1024];

		if (sendCommand2(order, recvBytes, 5000, 5000)) {
			mode.value = recvBytes[6] & 0xff;

			return true;
		}
		return false;
	}

	/**
	 * 读硬件版本（$$HV）中的等级值
	 *
	 * @return boolean
	 */
	public boolean readHardwareVersionLevel() {
		boolean result = false;
		byte[] recvBytes = new byte[1024];

		if (sendCommand2(ProtocolZhdGps.constructCommand("$$HV", new byte[0]), recvBytes, 4000, 2000)) {
			result = true;
			getSettings().setGainLevel(recvBytes[6] & 0xff);
		}

		return result;
	}

	/**
	 * 查询 $$Hy 标志
	 */
	public FlagHolder getStatusInfo() {
		byte[] recvBytes = new byte[1024];

		if (sendCommand2(ProtocolZhdGps.constructCommand("$$Hy", new byte[0]), recvBytes, 4000, 2000)) {
			FlagHolder flag = new FlagHolder();
			flag.setEnabled((recvBytes[6] & 0xff) > 0);
			return flag;
		} else {
			return null;
		}
	}

	/**
	 * 设置无线参数（$$GW）
	 *
	 * @return boolean
	 */
	public boolean sendWirelessSetting() {

		if (!getSettings().getServiceInfo().wirelessSupported) return true;
		// 1 encryption byte, then the first 30 characters of the wifi name and of the key, each
		// cut to its low byte; both arrays need at least 30 entries.
		byte[] tempBuffer = new byte[15 * 2 + 31];
		byte[] recvBytes = new byte[1024];
		Arrays.fill(recvBytes, (byte) 0x00);
		WirelessSetting wirelessSetting = getWirelessSetting();

		tempBuffer[0] = (byte) wirelessSetting.getEncryptType().getValue();

		for (int i = 0; i < 30; ++i) {
			tempBuffer[i + 1] = (byte) wirelessSetting.wifiName[i];
			tempBuffer[i + 30 + 1] = (byte) wirelessSetting.wifiKey[i];
		}

		if (sendCommand2(ProtocolZhdGps.constructCommand("$$GW", tempBuffer), recvBytes, 4000, 2000)) {
			// Byte 6 of the reply is 0 when the device accepts the settings.
			return recvBytes[6] == 0;
		}
		return false;


	}

	public final boolean checkWorkReady() {
		// Stops at the first failing read, so later settings keep their previous values.
		if (!readDeviceId()) return false;

		if (!readWorkModes()) return false;

		if (!readSdStatus()) return false;

		return true;
	}

}
