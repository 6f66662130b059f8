/*
 * Turns receiver operations into byte arrays to send, and passes received bytes and listener
 * registrations through to a TorbetraService. Request and clear methods wrap a text log command.
 * The set methods first stage values on the service's delegate with a format call and then take
 * the packet from getCmd, so the format call has to run before getCmd. Both setCaster overloads
 * choose which server fields come from the caller and which come from the stored CommandStructure,
 * depending on the server type.
 */
package com.torbetra.bluetooth;

import com.torbetra.command.CommandStructure;
import com.torbetra.command.OnGGARawListener;
import com.torbetra.command.OnGetGGAListener;
import com.torbetra.command.OnGetGSAListener;
import com.torbetra.command.OnGetGSTListener;
import com.torbetra.command.OnGetZDAListener;
import com.torbetra.command.OnNmeaRawListener;
import com.torbetra.command.ReadCommandCallback;
import com.torbetra.command.WriteCommandCallback;
import com.torbetra.model.ParamSetting;
import com.torbetra.network.TorbetraService;
import com.torbetra.util.L;
import com.torbetra.util.U;

import java.io.UnsupportedEncodingException;

/**
 * Builds the byte arrays sent to the receiver. Plain text commands come from appendRequest. The
 * others are packets that TorbetraService builds from parameters a format call first stages on the
 * delegate.
 */
public class TorbetraCommand {
	/**
	 * Shared instance, set on the first getTorbetraCommand call.
	 */
	private static TorbetraCommand mTorbetraCommand = null;

	private TorbetraService mTorbetraService = null;
	/**
	 * Radio channel passed to formatMainframe; it stays 0 until setRadioChannelIn is called.
	 */
	private int mRadioChannelIn = 0;

	/**
	 * Adds CRLF and a saveconfig line, so "log gpgga ontime 1" becomes "log gpgga ontime
	 * 1\r\nsaveconfig\r\n" in ASCII bytes. The catch would leave null, but US-ASCII is a charset
	 * every Java platform must support.
	 */
	private byte[] appendRequest(String format) {
		byte[] result = null;

		try {
			String all = format + "\r\n" + "saveconfig" + "\r\n";
			result = all.getBytes("US-ASCII");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		return result;
	}

	private byte[] clearGGA() {
		return appendRequest("unlog gpgga");
	}

	private byte[] clearGSA() {
		return appendRequest("unlog gpgsa");
	}

	private byte[] clearGST() {
		return appendRequest("unlog gpgst");
	}

	private byte[] clearGSV() {
		return appendRequest("unlog gpgsv");
	}

	/**
	 * Packs the named command from whatever the delegate currently holds; the read commands stage
	 * nothing first.
	 */
	private byte[] getCmd(String cmd) {
		return TorbetraService.packetCommand(this.mTorbetraService.mDelegate, cmd);
	}

	public static TorbetraCommand getTorbetraCommand() {
		// Created on first call. The public constructor allows more instances, each bound to the
		// service returned by getTorbetraService.
		if (mTorbetraCommand == null) {
			mTorbetraCommand = new TorbetraCommand();
		}

		return mTorbetraCommand;
	}

	/**
	 * Binds to the service that TorbetraService.getTorbetraService returns at the moment this
	 * instance is built.
	 */
	public TorbetraCommand() {
		this.mTorbetraService = TorbetraService.getTorbetraService();
	}

	private boolean sendDiffData(byte[] aData, int aOffset, int aCount) {
		return false;
	}

	/**
	 * Hands the whole array, with its full length, to the service's unpacker on the delegate.
	 */
	public void addBtData(byte[] data) {
		TorbetraService.unpackCommand(this.mTorbetraService.mDelegate, data, data.length);
	}

	public void addOnNmeaRawListener(OnNmeaRawListener listener) {
		this.mTorbetraService.addOnNmeaRawListener(listener);
	}

	public byte[] clearCom1() {
		return appendRequest("unlogall com1");
	}

	public void clearGetGGAListener() {
		this.mTorbetraService.clearGetGGAListener();
	}

	public void clearOnGGARawListener() {
		this.mTorbetraService.clearOnGGARawListener();
	}

	public void clearOnGetGSAListener() {
		this.mTorbetraService.clearOnGetGSAListener();
	}

	public void clearOnGetGSTListener() {
		this.mTorbetraService.clearOnGetGSTListener();
	}

	public void clearOnGetZDAListener() {
		this.mTorbetraService.clearOnGetZDAListener();
	}

	public void clearOnNmeaRawListener() {
		this.mTorbetraService.clearOnNmeaRawListener();
	}

	/**
	 * Logs the packet length and the bytes decoded with the platform charset before returning it.
	 */
	public byte[] closeDev() {
		byte[] result = getCmd("SetCloseDev");
		L.i("-TorbetraCommand-closeDev-tempLen:" + result.length + "=="
				+ "temp:" + new String(result));

		return result;
	}

	public CommandStructure getCommandStructure() {
		return this.mTorbetraService.getCommandStructure();
	}

	public int getRadioChannelIn() {
		return mRadioChannelIn;
	}

	/**
	 * Read commands pack only a command name, with no staged values.
	 */
	public byte[] readCaster() {
		return getCmd("GetDataLink");
	}

	public byte[] readDiffData() {
		return getCmd("GetDiffData");
	}

	public byte[] readLoction() {
		return getCmd("GetBaseStation");
	}

	public byte[] readMainframe() {
		return getCmd("GetDeviceParam");
	}

	public byte[] readStationNumber() {
		return getCmd("GetCustomMade");
	}

	public void removeOnGGARawListener(OnGGARawListener listener) {
		this.mTorbetraService.removeOnGGARawListener(listener);
	}

	public void removeOnGetGGAListener(OnGetGGAListener listener) {
		this.mTorbetraService.removeGetGGAListener(listener);
	}

	public void removeOnGetGSAListener(OnGetGSAListener listener) {
		this.mTorbetraService.removeOnGetGSAListener(listener);
	}

	public void removeOnGetGSTListener(OnGetGSTListener listener) {
		this.mTorbetraService.removeOnGetGSTListener(listener);
	}

	public void removeOnGetZDAListener(OnGetZDAListener listener) {
		this.mTorbetraService.removeOnGetZDAListener(listener);
	}

	public void removeOnNmeaRawListener(OnNmeaRawListener listener) {
		this.mTorbetraService.removeOnNmeaRawListener(listener);
	}

	public byte[] requestGGA() {
		return appendRequest("log gpgga ontime 1");
	}

	public byte[] requestGSA() {
		return appendRequest("log gpgsa ontime 1");
	}

	public byte[] requestGST() {
		return appendRequest("log gpgst ontime 1");
	}

	public byte[] requestGSV() {
		return appendRequest("log gpgsv ontime 1");
	}

	/**
	 * Splits the data into 790-byte slices. For 2000 bytes the offsets are 0, 790 and 1580 with
	 * lengths 790, 790 and 420; at i = 3 the offset 2370 is past the end and the loop breaks. The
	 * result is true only if every slice's send returned true, and an empty array sends nothing
	 * and returns true.
	 */
	public boolean sendDiffDataInChunks(byte[] diffData) {
		boolean result = true;
		for (int i = 0; i < diffData.length; i++) {
			int offset = i * 790;
			if (diffData.length - offset <= 0) {
				break;
			}
			int len = 790;
			int end = (i + 1) * 790;
			if (diffData.length - end <= 0) {
				len = diffData.length - offset;
			}
			result &= sendDiffData(diffData, offset, len);
		}

		return result;
	}
	
	/*<remoteIP>服务器IP地址
	<remotePort>服务器端口
	<username> 服务器用户名
	<password> 服务器密码
	<node>  差分点
	<type>  服务器类型,0: NTRIP Caster;1: 其他服务器;2: 自建服务器;
	<Group> 组别标识符 0:不分组 1:分组
	<BaseSn>设备序列号 0:所有设备 >0:特定设备
	<WorkGroup> 工程号 0:所有工程 >0:特定工程
	<CityNumber> 行政区号 ‘000000’:所有  ‘XXXXXX’:特定
	*/
	public byte[] setCaster(String ip, int port, String username, String password, String node, int type) {
		
		// The defaults Group 0, BaseSn 0, WorkGroup 0 and CityNumber "000000" reach the packet
		// only through formatCaster, which runs only for types 0, 1 and 2. For any other type
		// nothing is staged before the SetDataLink packet is built.
		long ptr = 0 ;
		int Group = 0;
		int BaseSn = 0 ;
		int WorkGroup = 0 ;
		String CityNumber= "000000";
		
		// Type 0 keeps the caller's server, login and node, and takes only the grouping fields
		// from CommandStructure.
		if (type==0)	//NTRIP Caster
		{
			ptr = this.mTorbetraService.mDelegate;
			Group=CommandStructure.getCommandStructure().getGroupType();
			BaseSn = CommandStructure.getCommandStructure().getBaseSN();
			WorkGroup=CommandStructure.getCommandStructure().getWorkGroup();
			CityNumber=CommandStructure.getCommandStructure().getCityNumber();
			
			

			TorbetraService.formatCaster(ptr,ip,port,username,password,
										 node, type,	Group,  BaseSn, WorkGroup, CityNumber);
		}else if (type==1) //其他服务器
		{
			ptr = this.mTorbetraService.mDelegate;
			// Type 1 replaces the caller's node with the stored one.
			node = getCommandStructure().getNode();
			Group=CommandStructure.getCommandStructure().getGroupType();
			BaseSn = CommandStructure.getCommandStructure().getBaseSN();
			WorkGroup=CommandStructure.getCommandStructure().getWorkGroup();
			CityNumber=CommandStructure.getCommandStructure().getCityNumber();

			TorbetraService.formatCaster(ptr, ip, port, username, password,
										node, type, Group,	BaseSn, WorkGroup, CityNumber);
			
		}else if (type==2)	//自建服务器
		{
			ptr = this.mTorbetraService.mDelegate;
			// Type 2 ignores all five caller connection arguments and uses the stored server
			// settings instead.
			ip=getCommandStructure().getIP();
			port=getCommandStructure().getPort();
			username=getCommandStructure().getUser();
			password=getCommandStructure().getPwd();
			node = getCommandStructure().getNode();
			Group=CommandStructure.getCommandStructure().getGroupType();
			BaseSn =CommandStructure.getCommandStructure().getBaseSN();
			WorkGroup=CommandStructure.getCommandStructure().getWorkGroup();
			CityNumber=CommandStructure.getCommandStructure().getCityNumber();
			
			TorbetraService.formatCaster(ptr,ip,port,username,password,
					 node, type,	Group,  BaseSn, WorkGroup, CityNumber);
		}
		
		return getCmd("SetDataLink");
	}

	public byte[] setLocation(double base82B, double base86L, double base63H,
			double antenna15H, int type) {
		// Only the base coordinates, antenna height and type come from the caller; base height,
		// elevation cutoff and GGA rate come from stored settings. The int cast drops the cutoff's
		// fraction, so 15.7 becomes 15.
		double baseUH = ParamSetting.getParamSetting().getBaseUH();
		double eCutOff = getCommandStructure().getEcutOff();
		int hz = getCommandStructure().getGGAHz();
		TorbetraService.formatLocation(
				this.mTorbetraService.mDelegate,
				base82B, base86L, base63H,
				baseUH, antenna15H, (int) eCutOff, hz,
				type);
		L.i("TorbetraCommand setLocation:onLocation==>>"+"baseB:"+base82B+"==baseL:"+base86L+"==baseH:"+base63H+"==AntennaH:"+antenna15H+"==refType:"+type);
		return getCmd("SetBaseStation");
	}

	public byte[] setMainframe(int frequency, int type) {
		
		// The channel is whatever setRadioChannelIn last stored, 0 by default.
		TorbetraService.formatMainframe(this.mTorbetraService.mDelegate,
				frequency, type, getRadioChannelIn());
		return getCmd("SetDeviceParam");
	}

	public void setOnGGARawListener(OnGGARawListener onGGARawListener) {
		// Registers through the service's add method, and does not remove listeners added earlier.
		this.mTorbetraService.addOnGGARawListener(onGGARawListener);
	}

	public void setOnGetGGAListener(OnGetGGAListener onGetGGAListener) {
		this.mTorbetraService.addGetGGAListener(onGetGGAListener);
	}

	public void setOnGetGSAListener(OnGetGSAListener onGetGSAListener) {
		this.mTorbetraService.addOnGetGSAListener(onGetGSAListener);
	}

	public void setOnGetGSTListener(OnGetGSTListener onGetGSTListener) {
		this.mTorbetraService.addOnGetGSTListener(onGetGSTListener);
	}

	public void setOnGetZDAListener(OnGetZDAListener onGetZDAListener) {
		this.mTorbetraService.addOnGetZDAListener(onGetZDAListener);
	}

	public void setRadioChannelIn(int mRadioChannelIn) {
		this.mRadioChannelIn = mRadioChannelIn;
	}

	public void setReadCmdCallback(ReadCommandCallback callback) {
		this.mTorbetraService.setReadCmdCallback(callback);
	}

	public byte[] setRegistDev(String authInfo) {
		TorbetraService.formatRegistDev(this.mTorbetraService.mDelegate,
				authInfo);
		return getCmd("SetRegistDev");
	}

	/**
	 * Stages the number on the delegate, then packs SetCustomMade from it.
	 */
	public byte[] setStationNumber(String number) {
		TorbetraService.formatStationNumber(this.mTorbetraService.mDelegate,
				number);
		return getCmd("SetCustomMade");
	}

	public byte[] setToReboot() {
		return getCmd("GetToReboot");
	}

	public byte[] setUpdataFm(int fileType, String fileName, int TotalPage, String fileSize, int fileSizeLen, int currentPage, byte[] data, int dataLength) {
		L.i("-TorbetraCommand-setUpdataFm-fileSize:" + fileSize + "==" + "fileSizeLen:" + fileSizeLen);
		// The file size is passed as a string, with its length given separately in fileSizeLen.
		TorbetraService.formatUpdataFm(this.mTorbetraService.mDelegate, fileType, fileName, TotalPage, fileSize, fileSizeLen, currentPage, data, dataLength);
		byte[] result = getCmd("SetUpdateFm");
		L.i("-TorbetraCommand-setUpdataFm-tempLen:" + result.length + "==" + "temp:" + new String(result));
		return result;
	}

	public void setWriteCmdCallback(WriteCommandCallback callback) {
		this.mTorbetraService.setWriteCmdCallback(callback);
	}

	/**
	 * 发送差分数据给对应的仪器端
	 */
	public byte[] sendDiffData(byte[] diffdata) {
		// Packs the whole array into one packet, without the 790-byte split that
		// sendDiffDataInChunks uses.
		TorbetraService.formatDiffData(this.mTorbetraService.mDelegate, 2, diffdata, diffdata.length);
		
		return getCmd("SetDiffData");
	}

	
	
	/**
	 * 设置数据链路服务器参数
	 */
	public byte[] setCaster(String ip,int port,String user,String pwd,String node,int type,int GroupType,int bNumber,int projectNumber,String cityNumber){
		
		
		
		// The password is masked in this log, and the other arguments are logged as given.
		L.i("TorbetraCommand setCaster :ip:"+ip+"==Port:"+port+"==Username:"+user+"==Password:***"+"==node:"+node+"==ServerType:"+type+"==groupType:"+GroupType+"==baseSN:"+bNumber+"==WorkGroup:"+projectNumber+"==CityNumber:"+cityNumber);
		long ptr = 0 ;
		int Group = 0;
		int BaseSn = 0 ;
		int WorkGroup = 0 ;
		String CityNumber= "000000";
		
		// Types 0 and 2 behave as in the other setCaster. GroupType, bNumber, projectNumber and
		// cityNumber are used only for type 1.
		if (type==0)	//NTRIP Caster
		{
			ptr = this.mTorbetraService.mDelegate;
			Group=CommandStructure.getCommandStructure().getGroupType();
			BaseSn = CommandStructure.getCommandStructure().getBaseSN();
			WorkGroup=CommandStructure.getCommandStructure().getWorkGroup();
			CityNumber=CommandStructure.getCommandStructure().getCityNumber();
			
			TorbetraService.formatCaster(ptr,ip,port,user,pwd, 
										node, type,	Group,  BaseSn, WorkGroup, CityNumber);
		}else if (type==1) //其他服务器
		{
			// Type 1 always takes the stored node. When grouped (GroupType 1), it uses the
			// caller's base serial with the stored work group and city number. Otherwise it uses
			// the caller's group type, work group and city number with the stored serial.
			if(GroupType ==1) //分组
			{
				ptr = this.mTorbetraService.mDelegate;
				node = getCommandStructure().getNode();
				BaseSn=bNumber;
				Group=GroupType;
				WorkGroup=CommandStructure.getCommandStructure().getWorkGroup();
				CityNumber=CommandStructure.getCommandStructure().getCityNumber();
				
			}else{//不分组
				ptr = this.mTorbetraService.mDelegate;
				node = getCommandStructure().getNode();
				Group=GroupType;
				BaseSn=CommandStructure.getCommandStructure().getBaseSN();
				WorkGroup=projectNumber;
				CityNumber=cityNumber;
				
			}
			
			TorbetraService.formatCaster(ptr, ip, port, user, pwd, 
										node, type, Group,	BaseSn, WorkGroup, CityNumber);
			
		}else if (type==2)	//自建服务器
		{
			ptr = this.mTorbetraService.mDelegate;
			ip=getCommandStructure().getIP();
			port=getCommandStructure().getPort();
			user=getCommandStructure().getUser();
			pwd=getCommandStructure().getPwd();
			node = getCommandStructure().getNode();
			Group=CommandStructure.getCommandStructure().getGroupType();
			BaseSn =CommandStructure.getCommandStructure().getBaseSN();
			WorkGroup=CommandStructure.getCommandStructure().getWorkGroup();
			CityNumber=CommandStructure.getCommandStructure().getCityNumber();
			
			TorbetraService.formatCaster(ptr,ip,port,user,pwd,
					 node, type,	Group,  BaseSn, WorkGroup, CityNumber);
		}
		
		byte[] ss=getCmd("SetDataLink");
		// Logs the packet as hex before returning it.
		L.i("TorbetraCommand setCaster byte :"+U.Bytes2HexString(ss));
		return ss;
		
	}
}
