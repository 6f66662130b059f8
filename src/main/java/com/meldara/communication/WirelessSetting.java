package com.meldara.communication;

import android.util.Base64;

import com.meldara.communication.object.EnumDiffServerType;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.HashMap;

import unnamed.CommonUtils;

public class WirelessSetting implements Cloneable {
	public char[] accessPointName = new char[50];
	public char[] accessPointUser = new char[50];
	public boolean enabled = true;
	public char[] account = new char[30];
	public char[] deviceName = new char[16];
	public char[] encodedCredentials = new char[29];
	public EnumDiffServerType serverType = EnumDiffServerType.ZHD;
	public char[] host = new char[40];
	public int[] numberParts = new int[2];
	public char[] password = new char[30];
	public int port = 9000;
	public boolean useHostName = false;
	public byte[] ipBytes = new byte[4];
	public WirelessType networkType = WirelessType.GPRS;
	public int index = 0;

	// Wi-Fi相关项
	public WifiEncryptType encryptType = WifiEncryptType.NONE;
	public char[] wifiName = new char[30];
	public char[] wifiKey = new char[30];

	public static enum WirelessType {
		GPRS(0),
		GSM(1),
		CDMA(2),
		WIFI(3);

		public int code = 0;

		private WirelessType(int code) {
			this.code = code;
			getCodeMap().put(code, this);
		}

		// 不能带初始值，否则会在枚举常量注册之后被重新置空
		public static HashMap<Integer, WirelessType> codeMap;

		public synchronized static HashMap<Integer, WirelessType> getCodeMap() {
			if (codeMap == null) {
				codeMap = new HashMap<Integer, WirelessType>();
			}

			return codeMap;
		}

		public int getCode() {
			return code;
		}

		public static WirelessType fromCode(int code) {
			WirelessType type = getCodeMap().get(code);
			return type == null ? GPRS : type;
		}
	}

	public static enum WifiEncryptType {
		NONE(0),		// 无加密
		WAP_EAP(1),	// 类型1
		WPA_PSK(2);	// 类型2

		public int code = 0;

		private WifiEncryptType(int code) {
			this.code = code;
			getCodeMap().put(code, this);
		}

		// 不能带初始值，否则会在枚举常量注册之后被重新置空
		public static HashMap<Integer, WifiEncryptType> codeMap;

		public synchronized static HashMap<Integer, WifiEncryptType> getCodeMap() {
			if (codeMap == null) {
				codeMap = new HashMap<Integer, WifiEncryptType>();
			}

			return codeMap;
		}

		public int getCode() {
			return code;
		}

		public static WifiEncryptType fromCode(int code) {
			WifiEncryptType type = getCodeMap().get(code);
			return type == null ?  NONE: type;
		}
	}

	public final int getPort() {
		return port;
	}

	public final String getHost() {
		String str = new String(host);
		int end = str.indexOf('\u0000');

		if (end != -1) {

			if (end == 0)
				str = "";
			else
				str = str.substring(0, end);
		}

		return str;
	}

	public final String getNumberParts() {
		return CommonUtils.padNumber(4, numberParts[0]) + CommonUtils.padNumber(3, numberParts[1]);
	}

	public final String getDecodedCredentials() {
		String text = new String(encodedCredentials);
		int idx = text.indexOf(0);
		String param = text;
		if (idx != -1) {
			if (idx == 0)
				param = "";
			else
				param = text.substring(0, idx);
		}

		if (param.equals("")) {
			return "";
		}

		try {
			byte[] arr = Base64.decode(param, Base64.DEFAULT);
			return new String(arr, 0, arr.length, CommonUtils.ASCII_NAME);
		} catch (Exception e) {
			return "";
		}
	}

	public final void setHost(String host) {
		char[] cs = host.toCharArray();
		Arrays.fill(this.host, '\u0000');
		System.arraycopy(cs, 0, this.host, 0, Math.min(this.host.length, cs.length));
	}

	public final String getPassword() {
		String str = new String(password);
		int end = str.indexOf('\u0000');

		if (end != -1) {
			if (end == 0)
				str = "";
			else
				str = str.substring(0, end);
		}

		return str;
	}

	public final void setNumberParts(String numberParts) {
		if (numberParts.length() != 7) {
			return;
		}

		String part1 = numberParts.substring(0, 4);
		String part2 = numberParts.substring(4, 4+3);

		try {
			this.numberParts[0] = (int) parseNumber(part1);
		} catch (Exception e) {
			this.numberParts[0] = 0;
		}

		try {
			this.numberParts[1] = (int) parseNumber(part2);
		} catch (Exception e) {
			this.numberParts[1] = 0;
		}
	}

	public final String getCredentials() {
		return new String(encodedCredentials);
	}

	public final void setCredentials(String credentials) {
		try {
			char[] cs = Base64.encodeToString(credentials.getBytes(CommonUtils.ASCII_NAME), 0).toCharArray();

			Arrays.fill(encodedCredentials, '\u0000');

			if (cs.length >= 30)
				encodedCredentials = new char[58];
			else
				encodedCredentials = new char[29];

			System.arraycopy(cs, 0, encodedCredentials, 0, Math.min(encodedCredentials.length, cs.length));
		} catch (Exception e) {
			Arrays.fill(encodedCredentials, '\u0000');
		}
	}

	public final void setCredentialsPair(String user, String password) {
		setCredentials(user + ":" + password);
	}

	public final void setPort(int port) {
		this.port = port;
	}

	public final void setAddress(String addrOrHostname) {
		try {
			byte[] adr = InetAddress.getByName(addrOrHostname).getAddress();
			// ipBytes holds IPv4 only: an IPv6 address is kept as a host name.
			if (adr.length != 4) {
				throw new IllegalArgumentException(addrOrHostname);
			}

			ipBytes[0] = adr[0];
			ipBytes[1] = adr[1];
			ipBytes[2] = adr[2];
			ipBytes[3] = adr[3];

			this.useHostName = false;
		} catch (Exception e) {
			this.useHostName = true;
			setHost(addrOrHostname);
		}
	}

	public final void setDeviceName(String name) {
		char[] cs = name.toCharArray();
		Arrays.fill(this.deviceName, '\u0000');
		System.arraycopy(cs, 0, this.deviceName, 0, Math.min(this.deviceName.length, cs.length));
	}

	public final String getDeviceName() {
		String result = "";

		for (char c : this.deviceName) {
			if (c == '\u0000')
				break;
			result += new Character(c).toString();
		}

		return result;
	}

	public final void setAccount(String account) {
		char[] cs = account.toCharArray();
		Arrays.fill(this.account, '\u0000');
		System.arraycopy(cs, 0, this.account, 0, Math.min(this.account.length, cs.length));
	}

	public final String getAccount() {
		String str = new String(account);
		int end = str.indexOf('\u0000');

		if (end != -1) {
			if (end == 0)
				str = "";
			else
				str = str.substring(0, end);
		}

		return str;
	}

	public final void setCredentialsRaw(String credentials) {
		String text = credentials.trim() + '\u0000';
		int i = 0;

		for (i = 0; i < encodedCredentials.length; i++) {
			if (i < text.length()) {
				encodedCredentials[i] = text.charAt(i);
			} else if (i == text.length()) {
				encodedCredentials[i] = '\u0000';
			} else {
				encodedCredentials[i] = ' ';
			}
		}
	}

	public final String getAddress2() {
		if (this.useHostName)
			return getHost();
		else
			return String.format("%1$s.%2$s.%3$s.%4$s", ipBytes[0] & 0xFF, ipBytes[1] & 0xFF, ipBytes[2] & 0xFF, ipBytes[3] & 0xFF);
	}

	public final void setPassword(String password) {
		char[] cs = password.toCharArray();
		Arrays.fill(this.password, '\u0000');
		System.arraycopy(cs, 0, this.password, 0, Math.min(this.password.length, cs.length));
	}

	public final double parseNumber(String intval) {
		double val = 0;

		if (intval == null || intval.equals(""))
			return 0;

		try {
			val = CommonUtils.parseDouble(intval);
		} catch (Exception e) {
		}

		return val;
	}

	@Override
	public boolean equals(Object obj) {
		WirelessSetting v30Set = (WirelessSetting) (obj instanceof WirelessSetting ? obj : null);

		if (v30Set == null) {
			return false;
		}

		return v30Set.getDeviceName().equals(getDeviceName()) &&
				v30Set.getNumberParts().equals(getNumberParts()) &&
				v30Set.getAccount().equals(getAccount()) &&
				v30Set.getAddress2().equals(getAddress2()) &&
				v30Set.getPassword().equals(getPassword()) &&
				v30Set.getPort() == port &&
				v30Set.getServerType2() == serverType &&
				v30Set.enabled == enabled &&
				v30Set.getDecodedCredentials().equals(getDecodedCredentials()) &&
				v30Set.networkType == networkType &&
				v30Set.index == index;

	}

	@Override
	public final Object clone() {
		WirelessSetting set = new WirelessSetting();
		set.setDeviceName(getDeviceName());
		set.setNumberParts(getNumberParts());
		set.setAccount(getAccount());
		set.setAddress(getAddress2());
		set.setPassword(getPassword());
		set.setPort(port);
		set.serverType = getServerType2();
		set.enabled = enabled;
		set.setCredentials(getDecodedCredentials());
		set.setCredentialsRaw(getCredentials());
		set.accessPointName = accessPointName.clone();
		set.accessPointUser = accessPointUser.clone();
		set.networkType = networkType;
		set.index = index;
		set.setEncryptType(encryptType);
		set.setWifiName(getWifiName());
		set.setWifiKey(getWifiKey());

		return set;
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[] { getDeviceName(), getNumberParts(), getAccount(), getAddress2(),
				getPassword(), port, serverType, enabled, getDecodedCredentials(), networkType, index });
	}

	public EnumDiffServerType getServerType2() {
		return serverType;
	}

	public void setServerTypeOnly(EnumDiffServerType serverType) {
		this.serverType = serverType;
	}

	/**
	 * 设置Wi-Fi安全类型
	 */
	public WifiEncryptType getEncryptType() {
		return encryptType;
	}
	public void setEncryptType(WifiEncryptType encryptType) {
		this.encryptType = encryptType;
	}

	/**
	 * 设置Wi-Fi的密码
	 */
	public String getWifiKey() {
		String str = new String(wifiKey);
		int end = str.indexOf('\u0000');

		if (end != -1) {
			if (end == 0)
				str = "";
			else
				str = str.substring(0, end);
		}

		return str;
	}
	public void setWifiKey(String wifiKey) {
		Arrays.fill(this.wifiKey, '\u0000');	// 清空
		char[] cs = wifiKey.toCharArray();
		int len = (cs.length <= 30) ? cs.length : 30;
		System.arraycopy(cs, 0, this.wifiKey, 0, len);
	}

	/**
	 * 设置Wi-Fi的名字
	 */
	public String getWifiName() {
		String str = new String(wifiName);
		int end = str.indexOf('\u0000');

		if (end != -1) {
			if (end == 0)
				str = "";
			else
				str = str.substring(0, end);
		}

		return str;
	}
	public void setWifiName(String wifiName) {
		Arrays.fill(this.wifiName, '\u0000');
		char[] cs = wifiName.toCharArray();
		int len = (cs.length <= 30) ? cs.length : 30;
		System.arraycopy(cs, 0, this.wifiName, 0, len);
	}

	/**
	 * 设置无线网的序号
	 */
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public String getIndexString() {
		return CommonUtils.padNumber(3, index);
	}
}
