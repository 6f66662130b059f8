/*
 * Holds the network settings for wireless data links: link type, APN, server IP or URL, port, city
 * and work group numbers, call number, base ID, VPN credentials, and WiFi SSID, key and
 * encryption. Text values live in fixed-size char arrays padded with NUL. The text setters
 * zero-fill their buffer and copy the new value in, cut to fit, and most getters turn the buffer
 * back into a String that ends at the first NUL. The CORS node and the Base64-encoded
 * user:password pair are static, so all instances share them. clone rebuilds a copy through these
 * getters and setters, and equals and hashCode compare the values in their String form.
 */
package com.torbetra.model;

import com.meldara.comm.setting.ServerType;
import com.torbetra.util.U;

import java.util.Arrays;

/**
 * 实体类，使用无线数据传输时的基站及网络配置
 *
 */
public class WirelessSetting implements java.io.Serializable, Cloneable
{
	public enum WirelessType{
        GPRS,
        WIFI,
        VPN,
        VPN_SOCKET,
        SOCKET,
        FORWARD;

        WirelessType() {
        }
    }
    public enum WifiEncryptType {
        NONE, WEP, WPA;
        WifiEncryptType() {
        }
    }

    /**
     * Static, so every instance shares one buffer; it holds the Base64 text of the user:password
     * pair, NUL-padded, and setUserAndPassword replaces it with a 58-char array when the encoded
     * text reaches 30 chars.
     */
    public static char[] UserNameAndPassword = new char[29];
	/**
	 * Static like UserNameAndPassword, so a new value set through any instance is seen by all of
	 * them.
	 */
	public static char[] CorsNode = new char[30];
	/**
	 * When true, getIPString returns the _url text instead of the IP bytes; setIPString sets it
	 * according to whether its text parsed as IPv4.
	 */
	public boolean UseUrl = false;
	public char[] _url = new char[40];
	public ServerType Server = ServerType.ZHD;
	public int groupType=1;
	public int baseSN=0;//基站SN

	public WirelessType Wireless = WirelessType.GPRS;
	public char[] _Apn = new char[30];
	/**
	 * Raw IPv4 bytes. Java bytes are signed, so getIPString masks each one with 0xFF.
	 */
	public byte[] IP = new byte[4];
	public int Port = 9000;
	/**
	 * Two parts of the city number: setCityNumberString puts the first 4 chars in [0] and the last
	 * 3 in [1].
	 */
	public int[] CityNumber = new int[2];
	public int WorkGroup = 0;
	public char[] CallNumber = new char[16];

	public boolean ThisIsBase = true;
	public char[] baseID = new char[8];

    private double MyParse(String string)
    {
        double result = 0.0;
        if (string == null || string.equals(""))
        {
            return result;
        }
        try
        {
            result = U.toDouble(string);
        }
        catch (Exception ex)
        {
            result = 0;
        }
        return result;
    }


    /**
     * Builds a String from the whole 30-char buffer and cuts it at the first NUL. A buffer
     * starting with NUL gives "", and a full buffer with no NUL comes back whole.
     */
    public static final String getCorsNodeString()
    {
        String result = new String(CorsNode);
        int i = result.indexOf(0);
        if (i != -1)
        {
            if (i == 0)
            {
                result = "";
            }
            else
            {
                result = result.substring(0, i);
            }
        }
        return result;
    }

    /**
     * Trims at NUL as above, then Base64-decodes the text and reads the bytes as US-ASCII. An
     * empty buffer, or text that fails to decode, gives "".
     */
    public static final String getUserAndPassword()
    {
        String result = new String(UserNameAndPassword);
        int i = result.indexOf(0);
        if (i != -1)
        {
            if (i == 0)
            {
                result = "";
            }
            else
            {
                result = result.substring(0, i);
            }
        }
        if (result.equals(""))
        {
            return "";
        }
        byte[] decode = new byte[0];
        try
        {
            decode = android.util.Base64.decode(result, android.util.Base64.NO_WRAP);
            result = new String(decode, 0, decode.length, "US-ASCII");
            return result;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Zero-fills first so that a shorter value does not keep the tail of the previous one; 35
     * chars keep only the first 30, with no NUL after them. A null argument throws
     * NullPointerException before the buffer is touched.
     */
    public static final void setCorsNodeString(String corsNode)
    {
        char[] value = corsNode.toCharArray();
        java.util.Arrays.fill(CorsNode, 0, CorsNode.length, (char) 0);
        System.arraycopy(value, 0, CorsNode, 0, Math.min(CorsNode.length, value.length));
    }

    /**
     * Stores the US-ASCII bytes of the argument as Base64 text without line breaks; the getters
     * decode it again.
     */
    public static final void setUserAndPassword(String userAndPassword)
    {
        try
        {
            char[] value = android.util.Base64.encodeToString(userAndPassword.getBytes("US-ASCII"), android.util.Base64.NO_WRAP).toCharArray();
            java.util.Arrays.fill(UserNameAndPassword, 0, UserNameAndPassword.length, (char) 0);
            // Base64 turns every 3 bytes into 4 chars. 21 bytes give 28 chars, which fit the
            // 29-char buffer with a NUL after them. 22 bytes give 32 chars and switch to the
            // 58-char buffer, and encoded text longer than 58 chars is cut.
            if(value.length>= 30){
                UserNameAndPassword = new char[58];
            }else{
                UserNameAndPassword = new char[29];
            }
            System.arraycopy(value, 0, UserNameAndPassword, 0, Math.min(UserNameAndPassword.length, value.length));
        }
        catch (Exception ex)
        {
            // A failure such as a null argument clears the current buffer, so every credential
            // getter then returns "".
            java.util.Arrays.fill(UserNameAndPassword, 0, UserNameAndPassword.length, (char) 0);
        }
    }

    @Override
    public final Object clone(){
        WirelessSetting self = this;
        // Each copied text buffer goes through a getter and a setter, so the copy gets its own
        // arrays; CallNumber keeps its NUL padding because getCallNumberString returns all 16
        // chars.
        WirelessSetting setting=new WirelessSetting();
        setting.setCallNumberString(self.getCallNumberString());
        setting.setCityNumberString(self.getCityNumberString());
        // setCorsNodeString is static, so this writes the shared buffer back into itself rather
        // than giving the copy its own.
        setting.setCorsNodeString(self.getCorsNodeString());
        setting.setIPString(self.getIPString());
        // If the original uses a URL, getIPString returns the URL text and setIPString may resolve
        // it through getByName, so the copy's IP bytes can end up as the resolved address rather
        // than the original's bytes.
        setting.setISP(self.getISP());
        // These run after setIPString and overwrite the UseUrl and _url it set. After this, _url
        // and the VPN arrays are copies of the arrays in the original, so writing into one leaves
        // the other as it was.
        setting.UseUrl=self.UseUrl;
        setting._url=self._url.clone();
        setting.Port=self.Port;
        setting.Server=self.Server;
        setting.ThisIsBase=self.ThisIsBase;
        // Static as well: this decodes and re-encodes the shared pair, and setUserAndPassword
        // replaces UserNameAndPassword with a new array.
        setting.setUserAndPassword(self.getUserAndPassword());
        setting.NetUserName=self.NetUserName.clone();
        setting.NetPassword=self.NetPassword.clone();
        setting.Wireless=self.Wireless;
        setting.WorkGroup=self.WorkGroup;
        setting.wifiEncrypt=self.wifiEncrypt;
        setting.groupType=self.groupType;
        setting.baseSN=self.baseSN;
        setting.setWifiSSID(self.getWifiSSID());
        setting.setWifiKey(self.getWifiKey());
        setting.setBaseIDString(self.getBaseIDString());
        return setting;
    }

    @Override
    public boolean equals(Object o) {
        WirelessSetting self = this;
        // Anything that is not a WirelessSetting, null included, gives false.
        WirelessSetting that = o instanceof WirelessSetting ? (WirelessSetting) o : null;
        if (that == null) return false;
        // Values are compared through their getters. Two settings with UseUrl false therefore
        // match when their IP bytes agree, even if their _url buffers differ, and CallNumber is
        // compared with its NUL padding.
        return (that.getCallNumberString().equals(self.getCallNumberString()))
                && that.getCityNumberString().equals(self.getCityNumberString())
                && self.getCorsNodeString().equals(self.getCorsNodeString())
                && that.getIPString().equals(self.getIPString())
                && that.getISP().equals(self.getISP())
                && that.Port == self.Port
                && that.Server == self.Server
                && that.ThisIsBase == self.ThisIsBase
                && self.getUserAndPassword().equals(self.getUserAndPassword())
                && that.Wireless == self.Wireless
                && that.WorkGroup == self.WorkGroup
                && that.groupType == self.groupType
                && that.baseSN == self.baseSN;
    }

    public final String getBaseIDString()
	{
		String result = new String(baseID);
		int i = result.indexOf(0);
		if (i != -1)
		{
			if (i == 0)
			{
				result = "";
			}
			else
			{
				result = result.substring(0, i);
			}
		}
		return result;
	}
	public final void setBaseIDString(String baseID)
	{
		char[] value = baseID.toCharArray();
		java.util.Arrays.fill(this.baseID, 0, this.baseID.length, (char) 0);
		System.arraycopy(value, 0, this.baseID, 0, Math.min(this.baseID.length, value.length));
	}
	/**
	 * Unlike the other getters, this does not stop at NUL: the result is always 16 chars, with
	 * '\0' padding after a shorter value.
	 */
	public final String getCallNumberString()
	{
		String strTmp = "";
		for (int i = 0; i < CallNumber.length; i++) {
			strTmp = strTmp + new Character(CallNumber[i]).toString();

		}
		return strTmp;
	}
	public final void setCallNumberString(String CallNumber)
	{
		char[] value = CallNumber.toCharArray();
		java.util.Arrays.fill(this.CallNumber, 0, this.CallNumber.length, (char) 0);
		System.arraycopy(value, 0, this.CallNumber, 0, Math.min(this.CallNumber.length, value.length));
	}
	/**
	 * Joins both parts, each formatted by U.toLocalizedString with 4 for [0] and 3 for [1],
	 * matching the split that setCityNumberString reads.
	 */
	public final String getCityNumberString()
    {
        return U.toLocalizedString(4, CityNumber[0])
                + U.toLocalizedString(3, CityNumber[1]);
    }
	public final void setCityNumberString(String value)
    {
        // A value that is not exactly 7 chars is ignored and leaves CityNumber unchanged.
        // "0755123" splits into "0755" and "123", each parsed by MyParse and cut to an int, and
        // text that does not parse gives 0.
        if (value.length() != 7) return;
        String str1 = value.substring(0, 4);
        String str2 = value.substring(4, 7);
        try
        {
            CityNumber[0] = (int) MyParse(str1);
        }
        catch (Exception e)
        {
            CityNumber[0] = 0;
        }
        try
        {
            CityNumber[1] = (int) MyParse(str2);
        }
        catch (Exception e)
        {
            CityNumber[1] = 0;
        }

    }
	public final String getIPString()
	{
		if (UseUrl) return getUrl();
		// The mask turns a signed byte such as -64 into 192, so each part prints in the range 0 to
		// 255.
		return String.format("%1$s.%2$s.%3$s.%4$s", IP[0] & 0xFF,
				IP[1] & 0xFF,
				IP[2] & 0xFF,
				IP[3] & 0xFF);
	}
	/**
	 * getByName also resolves host names, so a name that resolves to an IPv4 address is kept as
	 * that address. Text that fails, or gives an IPv6 address, falls back to the URL buffer, cut to
	 * 40 chars.
	 */
	public final void setIPString(String str)
	{
		try
		{
			byte[] h = java.net.InetAddress.getByName(str).getAddress();
			if (h.length != 4) throw new IllegalArgumentException(str);
			IP[0] = h[0];
			IP[1] = h[1];
			IP[2] = h[2];
			IP[3] = h[3];
			UseUrl = false;
		}
		catch (Exception e)
		{
			UseUrl = true;
			setUrl(str);
		}
	}
	public final String getISP()
    {
        String result= new String(this._Apn);
        int i= result.indexOf(0);
        if (i!=-1)
        {
            if (i == 0)
            {
                result= "";
            }
            else
            {
                result=result.substring(0, i);
            }
        }
        return result;
    }
	public final void setISP(String APN)
    {
        char[] value=APN.toCharArray();
        java.util.Arrays.fill(_Apn, 0, _Apn.length, (char) 0);
        System.arraycopy(value, 0, _Apn, 0, Math.min(_Apn.length, value.length));
    }
	/**
	 * Decodes like getUserAndPassword and returns what follows the first ':'. "user:pw" gives
	 * "pw", while no colon or a colon at the end gives "". If decoding fails, b stays empty, so
	 * the result is "" too.
	 */
	public final String getPassword()
    {
        String result = new String(UserNameAndPassword);
        int i = result.indexOf(0);
        if (i != -1)
        {
            if (i == 0)
            {
                result = "";
            }
            else
            {
                result = result.substring(0, i);
            }
        }
        if (result.equals(""))
        {
            return "";
        }
        byte[] b = new byte[0];
        try
        {
            b = android.util.Base64.decode(result, android.util.Base64.NO_WRAP);
        }
        catch (Exception ex)
        {
        }
        try
        {
            result = new String(b, 0, b.length, "US-ASCII");
        }
        catch (java.io.UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        int i1 = result.indexOf(':');
        if (i1 != -1)
        {
            i1++;
            if (i1 < result.length())
            {
                return result.substring(i1);
            }
        }

        return "";
    }
	/**
	 * Returns the text before the first ':', so "user:pw" gives "user", and a pair without a colon
	 * gives "".
	 */
	public final String getUserName()
    {
        String result = new String(UserNameAndPassword);
        int i = result.indexOf(0);
        if (i != -1)
        {
            if (i == 0)
            {
                result = "";
            }
            else
            {
                result = result.substring(0, i);
            }
        }
        if (result.equals(""))
        {
            return "";
        }
        byte[] b = new byte[0];
        try
        {
            b = android.util.Base64.decode(result, android.util.Base64.NO_WRAP);
        }
        catch (Exception ex)
        {
        }
        try
        {
            result = new String(b, 0, b.length, "US-ASCII");
        }
        catch (java.io.UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        int i1 = result.indexOf(':');
        if (i1 == -1)
        {
            return "";
        }
        return result.substring(0, i1);
    }
	public final String getUrl()
    {
        String result = new String(_url);
        int i = result.indexOf(0);
        if (i != -1)
        {
            if (i == 0)
            {
                return ( result = "" );
            }
            else
            {
                return result.substring(0, i);
            }
        }
        return result;
    }
	/**
	 * Keeps at most 40 chars; setIPString sends here any text that does not become an IPv4
	 * address.
	 */
	public final void setUrl(String url)
    {
        char[] value = url.toCharArray();
        java.util.Arrays.fill(_url, 0, _url.length, (char) 0);
        System.arraycopy(value, 0, _url, 0, Math.min(_url.length, value.length));
    }
	public String getWorkgroupString()
	{
        return U.toLocalizedString(3, WorkGroup);
	}

    /**
     * VPN credential buffers. The VPN setters copy at most 49 chars, so they leave the last slot
     * NUL.
     */
    public char[] NetUserName = new char[50];
    public char[] NetPassword = new char[50];

    public   final String getVPNUserName()
    {
        String strTmp ;
        strTmp = new String(NetUserName);
        int i = strTmp.indexOf(0);
        if (i != -1)
        {
            if (i == 0)
            {
                strTmp = "";
            }
            else
            {
                strTmp = strTmp.substring(0, i);
            }
        }
        return strTmp;
    }

    public   final void setVPNUserName(String VPNUserName)
    {
        try {
            java.util.Arrays.fill(NetUserName,'\0');
            char[] value = VPNUserName.toCharArray();
            // Copies at most 49 chars; a null name throws inside the try and leaves the buffer
            // cleared.
            System.arraycopy(value, 0, NetUserName, 0,Math.min(NetUserName.length-1, VPNUserName.length()));
        } catch (Exception ex) {

            java.util.Arrays.fill(NetUserName,'\0');
        }
    }

    public   final String getVPNPassword()
    {
        String strTmp ;
        strTmp = new String(NetPassword);
        int i = strTmp.indexOf(0);
        if (i != -1)
        {
            if (i == 0)
            {
                strTmp = "";
            }
            else
            {
                strTmp = strTmp.substring(0, i);
            }
        }
        return strTmp;
    }

    public   final void setVPNPassword(String VPNPassword)
    {
        try {
            java.util.Arrays.fill(NetPassword,'\0');
            char[] value = VPNPassword.toCharArray();
            // Same 49-char cap and null handling as setVPNUserName.
            System.arraycopy(value, 0, NetPassword, 0,Math.min(NetPassword.length-1, VPNPassword.length()));
        } catch (Exception ex) {

            java.util.Arrays.fill(NetPassword,'\0');
        }
    }

    @Override
    public int hashCode() {
        // Hashes the call number, city number, IP text, APN, port, server, base flag, wireless
        // type, work group, group type and base SN; equals compares each of these.
        return Arrays.hashCode(new Object[]{getCallNumberString(), getCityNumberString(),
                getIPString(), getISP(), Port, Server, ThisIsBase, Wireless, WorkGroup,
                groupType, baseSN});
    }

    public WifiEncryptType wifiEncrypt = WifiEncryptType.NONE;

    public char[] wifiSSID = new char[30];

    public char[] wifiKey = new char[30];

    public WifiEncryptType getWifiEncrypt() {
        return wifiEncrypt;
    }

    public void setWifiEncrypt(WifiEncryptType wifiEncrypt) {
        this.wifiEncrypt = wifiEncrypt;
    }

    public String getWifiSSID() {
        String strTmp;
        strTmp = new String(wifiSSID);
        int i = strTmp.indexOf(0);
        if (i != -1) {
            if (i == 0) {
                strTmp = "";
            } else {
                strTmp = strTmp.substring(0, i);
            }
        }
        return strTmp;
    }

    /**
     * The buffer is cleared before the copy, so a null argument throws NullPointerException after
     * wiping the old SSID. Values longer than 30 chars are cut to 30 and fill the buffer with no
     * NUL, and getWifiSSID returns them whole.
     */
    public void setWifiSSID(String wifiSSID) {
        Arrays.fill(this.wifiSSID, '\0');
        char[] value = wifiSSID.toCharArray();
        int l = value.length;
        if (l > 30)
            l = 30;
        System.arraycopy(value, 0, this.wifiSSID, 0, l);
    }

    public String getWifiKey() {
        String strTmp;
        strTmp = new String(wifiKey);
        int i = strTmp.indexOf(0);
        if (i != -1) {
            if (i == 0) {
                strTmp = "";
            } else {
                strTmp = strTmp.substring(0, i);
            }
        }
        return strTmp;
    }

    /**
     * Same clearing order and 30-char cap as setWifiSSID.
     */
    public void setWifiKey(String wifiKey) {
        Arrays.fill(this.wifiKey, '\0');
        char[] value = wifiKey.toCharArray();
        int l = value.length;
        if (l > 30)
            l = 30;
        System.arraycopy(value, 0, this.wifiKey, 0, l);
    }
}
