/*
 * Reads, decodes and writes a device's registration record: device type, a numeric device id and
 * an expiry date. get() first asks the native read(); an empty answer makes it read a 64-byte
 * record from an NVRAM file instead. A "broken" answer or one without four fields sends it to a
 * backup copy that is written back through the native reset() and write(). sign() checks a 21- or
 * 24-digit code against the current device id. It then stores the result either through the native
 * write() or by overwriting the NVRAM record, depending on the device type's StorageType. The
 * NVRAM file number and offset are static fields that InitEquipmentType sets from Build.MODEL
 * before the first NVRAM access.
 */
package com.meldara.code.dev;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * 注册机具，包括机具的信息、硬件参数、注册功能
 */
public class ZHDRegister {
	
	static {
		// Runs in the class initializer, so it completes before any of the native methods below
		// can be called.
		ZHDCodeBase.initLibrary();
	}
	
	/** mStartAddr 起始地址 */
	private static int mAddrStart = 200;
	/** mLength 地址长度 */
	private static int mAddrLength = 0x40;// 64
	/** NVRAM中的某一个文件的逻辑号 */
	private static int mAddrID = 0x23; // 35;
	
	/** 代表一台设备的种类 */
	private static int mEquipmentType = 0;
	
	/**
	 * While false, get() and writeNvramAddr() call InitEquipmentType() before they touch NVRAM.
	 */
	private static boolean mIsInit = false;
	
	/** 注册界面的Action */
	public static final String ACTION = "com.meldara.code.action.REGISTER";
	/** 机具串号键名称 */
	public static final String SERIAL_KEY = "ro.serialno";
	/** 机具串号默认值 */
	public static final String DEFAULT_SERIAL = "unknown";
	/** 系统分区信息损坏时读取到的值，取值broken */
	public static final String CODE_BROKEN = "broken";
	/** 分隔符，取值","逗号 */
	public static final String SYMBOL_COMMA = ",";
	
	/** 权限开关 */
	private static final boolean PREMIT = true;
	
	/** 备份恢复接口 */
	private static final BackupHelper BACKUP = new BackupHelper();
	
	/** 用于存放SimpleDateFormat */
	private static final Map<String, ThreadLocal<SimpleDateFormat>> COMMON_DATE_FORMATTER_MAP = new ConcurrentHashMap<String, ThreadLocal<SimpleDateFormat>>();

	/** 校验注册码合法性 */
	private static final Pattern PATTERN = Pattern.compile("^\\d{24}$|\\d{21}$");
	
	/**
	 * mNvramBytes holds the whole NVRAM file from the last readFile call; writeNvramAddr patches
	 * it in place and writes all of it back.
	 */
	private static NvRAMAgent mNvramAgent;
	private static byte[] mNvramBytes;
	
	/** 构造写入NVRAM的数据 */
	public static byte[] ConstructBytes(String infostr, String device, String codestr) {
		// Layout of the 64-byte record: bytes 0-1 are a marker (0x1d for a 7-character device,
		// 0x1e for 8), the device sits at 2-9, the code at 10-33 and the type string from 37;
		// unused bytes stay 0.
		int len = device.length();
		byte[] info = infostr.getBytes();
		byte[] zhd_pad = device.getBytes();
		byte[] zhd_code = codestr.getBytes();
		byte[] bootNvram = new byte[mAddrLength];
		// Example: device "1234567" gives 0x1d,0x1d, the seven digit bytes at 2-8 and a 0 at byte
		// 9; any other device length yields null.
		if (len == 7) {
			bootNvram[0] = 0x1d;
			bootNvram[1] = 0x1d;
		} else if (len == 8) {
			bootNvram[0] = 0x1e;
			bootNvram[1] = 0x1e;			
		}else{
			return null;
		}
		// Nothing here bounds-checks the inputs: a code longer than 24 bytes, or info longer than
		// 27 bytes, runs past the 64-byte array and throws ArrayIndexOutOfBoundsException.
		for(int i = 0; i < zhd_pad.length; i++){
			bootNvram[i + 2] = zhd_pad[i];
		}		
		for(int i = 0; i < zhd_code.length; i++){
		    bootNvram[i + 10] = zhd_code[i];
		}
		for(int i = 0; i < info.length; i++){
		    bootNvram[i + 37] = info[i];
		}
		return bootNvram;
	}
	
	/** 解密--jni */
	public native static String decrypt(String string);
	/** 加密--jni */
	public native static String encrypt(String string);
	/** 更换机具类型--jni */
	public native static boolean changeDeviceType();
	/** 获取版本号--jni */
	public native static String getVersion();
	
	/** 机具信息写入系统分区--jni */
	private native static boolean write(String string);
	/** 备份数据重置系统分区数据--jni */
	private native static boolean reset(String string);
	/** 机具信息读取自系统分区--jni */
	private native static String read();
	
	
	
    
	/**
     * 从NVRAM读取的数据中解析机具信息
     */
    public static ZHDCode GetZhdCode(byte[] info_byte) {
        // Reads the same offsets that ConstructBytes writes, so info_byte must hold at least 42
        // bytes.
        ZHDCode mZHDCode = new ZHDCode();

        byte[] zhd_pad = new byte[8];
        for(int i = 2; i < 10; i++){
            zhd_pad[i -2] = info_byte[i];
        }
        // The 8 device bytes are used as-is without trim, so a 7-character device keeps its
        // trailing zero byte in the string.
        mZHDCode.device = new String(zhd_pad);

        byte[] zhd_code = new byte[24];
        for(int i = 10; i < 34; i++){
            zhd_code[i - 10] = info_byte[i];
        }
        String code = new String(zhd_code).trim();
        // The code decodes to "flag,device,deadline"; an empty code means nothing was registered,
        // so deadline stays unset.
        String plainCode = ZHDEncrypt.compute(code);
        mZHDCode.checked = GetIsRegistFromKey(plainCode);
        
        if(!"".equals(code)){
        	mZHDCode.deadline = GetRegistTimeFromKey(plainCode);
	    }
        
        
        byte[] zhd_info = new byte[5];
        for(int i = 37; i < 42; i++){
            zhd_info[i - 37] = info_byte[i];
        }
        String info = new String(zhd_info).trim();
        DeviceType type = DeviceType.GetDeviceType(info);
	    mZHDCode.type = type;
        
        return mZHDCode;
    }

	/**
	 * 从解析后的注册信息中取出设备号
	 * @param registCode 格式为 注册标志,设备号,有效期
	 * @return 设备号
	 */
	private static String GetDeviceIdFromKey(String registCode) {
		String[] result = registCode.trim().split(SYMBOL_COMMA);
		if (result.length == 3) {
			if (result[1] != null) {
				String deviceId = translate(result[1]);
				return deviceId;
			}
		}
		return null;

	}

	/**
	 * 判断注册标志是否为已注册
	 * @param registCode 格式为 注册标志,设备号,有效期
	 * @return 是否已注册
	 */
	private static boolean GetIsRegistFromKey(String registCode) {
		String[] result = registCode.trim().split(SYMBOL_COMMA);
		if (result.length == 3) {
			if (result[0] != null) {
				// A non-numeric first field throws NumberFormatException out of this method
				// instead of returning false.
				int regist = Integer.parseInt(result[0]);
				if (regist == 1) {
					return true;
				}

			}
		}
		return false;

	}

	/**
	 * 解析注册码的有效期时间
	 * @param registCode 格式为 注册标志,设备号,有效期
	 * @return 注册码有效期时间
	 */
	private static Date GetRegistTimeFromKey(String registCode) {
		String[] result = registCode.trim().split(SYMBOL_COMMA);
		if (result.length == 3) {
			if (result[2] != null) {
				try {
					// Any failure, such as an unparsable date or a field shorter than translate
					// needs, yields null instead of an exception.
					return dateFormat(translate(result[2]));
				} catch (Exception ignored) {
					return null;
				}
			}
		}
		return null;
	}
	
	public static void clearCommonDateFormatterMap() {
		if (COMMON_DATE_FORMATTER_MAP.isEmpty()) {
			return;
		}
		COMMON_DATE_FORMATTER_MAP.clear();
	}
	
	public static String dateFormat(Date date) {
		return getDateFormatter("yyyyMMdd").format(date);
	}
	
	public static Date dateFormat(String dateStr) {
		try {
			return getDateFormatter("yyyyMMdd").parse(dateStr);
		} catch (ParseException e) {
			// Turns the checked ParseException into an unchecked exception, so callers such as
			// parseReadInfo need no try block.
			throw new IllegalArgumentException();
		}
	}
	
	private static void doBackup(ZHDCode mZHDCode) {
		BACKUP.backupInfo(mZHDCode);
	}
	
	/** 备份信息恢复机具信息 */
	private static ZHDCode doRecover() {
		ZHDCode mZHDCode = null;
		// The backup is expected as "type,encodedSerial,encodedDeadline"; any missing or invalid
		// part makes recovery return null.
		String info = BACKUP.recoverInfo();
		if (TextUtils.isEmpty(info)) {
			return mZHDCode;
		}
		String[] splits = info.trim().split(ZHDRegister.SYMBOL_COMMA);
		if (splits.length != 3) {
			return mZHDCode;
		}
		DeviceType type = DeviceType.GetDeviceType(splits[0]);
		if (type == null || type == DeviceType.UnKnow) {
			return mZHDCode;
		}
		String serial = translate(splits[1]);
		if (TextUtils.isEmpty(serial)) {
			return mZHDCode;
		}
		mZHDCode = new ZHDCode();
		mZHDCode.type = type;
		mZHDCode.device = serial;
		// status -1 is needed because resetDevice(ZHDCode) refuses any record with status >= 0.
		mZHDCode.checked = false;
		mZHDCode.deadline = new Date(0);
		mZHDCode.status = -1;
		boolean success = recoverDevice(mZHDCode, info);
		if (success) {
			// After a successful rewrite, the record is read back and parsed with backup disabled,
			// so the backup is not rewritten from itself.
			return parseReadInfo(read(), false);
		}
		return null;
	}
	
	/** 串号仅保留数字 */
	public static String filterSerial(String origin) {
		if (TextUtils.isEmpty(origin)) {
			return "";
		}
		// Example: "AB12-34" becomes "1234".
		return origin.replaceAll("[^0-9]+", "").trim();
	}
	
	public static String formatKey(String unFormattedDeviceID) {
		if (TextUtils.isEmpty(unFormattedDeviceID)) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		int size = unFormattedDeviceID.length();
		
		// Puts a '0' before every character at an even index, so "123456" becomes "012034056".
		// Each 3-digit group then turns back into its 2-digit pair in translate.
		for (int i = 0; i < size; ++i) {
			if (0 == i % 2) {
				sb.append('0');
				sb.append(unFormattedDeviceID.charAt(i));
			} else {
				sb.append(unFormattedDeviceID.charAt(i));
			}
		}
		
		return sb.toString();
	}

	/** 获取注册相关信息 */
	public static ZHDCode get() {
		return get(true);
	}

	public static SimpleDateFormat getDateFormatter(String pattern) {
		SimpleDateFormat simpleDateFormat = null;
		// SimpleDateFormat is not thread-safe, so each pattern maps to a ThreadLocal and every
		// thread gets its own instance in the default locale.
		ThreadLocal<SimpleDateFormat> threadLocal = COMMON_DATE_FORMATTER_MAP.get(pattern);
		if(threadLocal == null) {
			simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
			threadLocal = new ThreadLocal<SimpleDateFormat>();
			threadLocal.set(simpleDateFormat);
			COMMON_DATE_FORMATTER_MAP.put(pattern, threadLocal);
		}else {
			// Another thread already registered this pattern, but this thread has no instance yet,
			// so one is created and stored in the shared ThreadLocal.
			simpleDateFormat = threadLocal.get();
			if(simpleDateFormat == null) {
				simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
				threadLocal.set(simpleDateFormat);
				COMMON_DATE_FORMATTER_MAP.put(pattern, threadLocal);
			}
		}
		return simpleDateFormat;
	}
	
	private static ZHDCode parseReadInfo(String infos, boolean backup) {
		if (TextUtils.isEmpty(infos)) {
			return null;
		}
		/* 将读取到的信息按逗号分割 */
		String[] itemList = infos.trim().split(SYMBOL_COMMA);
		return parseReadInfo(itemList, backup);
	}



	/**
	 * 从NVRAM指定地址读取注册信息并返回设备信息
	 */

	private static ZHDCode readNvramAddr(int mStartID, int mStartAddress, int mLength) {	
		// If the service is missing, asInterface returns null and readFile throws, which the catch
		// below turns into a null result.
		NvRAMAgent nvramAgent = NvRAMAgent.Stub.asInterface(ServiceManager.getService("NvRAMAgent"));	
		byte infobuff[] = new byte[mAddrLength];
		
		try {
			mNvramBytes = nvramAgent.readFile(mAddrID);
		} catch (Exception e) {
			return null;
		}
		// The file number, offset and length come from the static fields set by InitEquipmentType.
		if (mNvramBytes.length >= mAddrStart + mAddrLength) {
			for (int i = 0; i < mAddrLength; i++) {
				infobuff[i] = mNvramBytes[mAddrStart + i];
				// Prints every byte of the record to standard output on each read.
				System.out.println("-->[" +i+ "] = "+infobuff[i]);
			}
			return GetZhdCode(infobuff);
		}
		
		return null;	
	}
	
	/** 恢复机具信息 */
	public static boolean recoverDevice(ZHDCode mZHDCode, String info) {
		if (mZHDCode == null || TextUtils.isEmpty(info)) {
			return false;
		}
		String[] splits = info.trim().split(ZHDRegister.SYMBOL_COMMA);
		// The backup is only written back when its encoded device id decodes to the same id as the
		// record being recovered.
		if (splits.length != 3 || splits[1] == null || 
				TextUtils.isEmpty(mZHDCode.device) || 
				!mZHDCode.device.equals(translate(splits[1]))) {
			return false;
		}
		boolean result = false;
		// The partition is reset first; write() runs only if the reset succeeds.
		boolean clear = resetDevice(mZHDCode);
		if (clear) {
			result = write(info);
		}
		return result;
	}
	
	
	public static void removeDateFormatterFromMap(String pattern) {
		if (TextUtils.isEmpty(pattern)) {
			return;
		}
		COMMON_DATE_FORMATTER_MAP.remove(pattern);
	}
	
	public static boolean resetDevice(ZHDCode deviceInfo) {
		if (null == deviceInfo) {
			return false;
		}
		
		if (null == deviceInfo.type) {
			return false;
		}
		
		if (TextUtils.isEmpty(deviceInfo.device)) {
			return false;
		}
		
		// Only placeholder records with a negative status, as built in get() and doRecover(), may
		// be reset.
		if (deviceInfo.status >= 0) {
			return false;
		}
		
		return resetDevice(deviceInfo.type.toString(),
				deviceInfo.device, deviceInfo.deadline);
	}
	
	/** 将24位或21位注册码解析后写入存储区 */
	public static boolean sign(String code) {
		// matches() needs the whole string to match, so this accepts exactly 24 or exactly 21
		// digits.
		if (!valid(code)) {
			throw new IllegalArgumentException();
		}
		// Reads without making a backup; if no device record is found, the code cannot be checked
		// and an IllegalArgumentException follows.
		ZHDCode mZHDCode = get(false);
		if (null != mZHDCode) {
			if (code.length() == 24) {
				return sign24Code(mZHDCode, code);
			} else if (code.length() == 21) {
				return sign21Code(mZHDCode, code);
			}
		}
		throw new IllegalArgumentException();
	}
	
	private static boolean sign21Code(ZHDCode mZHDCode, String code) {
		// The result is discarded; this only makes a non-numeric device id fail with
		// NumberFormatException before decoding.
		Long.parseLong(mZHDCode.device);
		String info = ZHDEncrypt7.decrypt21Code(code, mZHDCode.device);
		if (TextUtils.isEmpty(info)) {
			return false;
		}
		String[] result = info.trim().split(ZHDRegister.SYMBOL_COMMA);
		// A 21-digit code is accepted only if it decodes to three fields whose first field is "0".
		if (result.length != 3 || null == result[0] || 
				!"0".equals(result[0])) {
			return false;
		}
		StorageType storageType = mZHDCode.type.GetStorageType();
		if (storageType == StorageType.Chip) {
			return write(new StringBuffer(mZHDCode.type.toString())
				.append(ZHDRegister.SYMBOL_COMMA).append(result[1])
				.append(ZHDRegister.SYMBOL_COMMA).append(result[2])
				.toString());
		}
		// Device types whose storage is not Chip cannot take a 21-digit code.
		return false;
	}
	
	private static boolean sign24Code(ZHDCode mZHDCode, String code) {
		String info = ZHDEncrypt.compute(code);
		if (TextUtils.isEmpty(info)) {
			throw new IllegalArgumentException();
		}
		String[] result = info.trim().split(ZHDRegister.SYMBOL_COMMA);
		// The device id decoded from the code must equal the current one; otherwise the code is
		// rejected with IllegalArgumentException.
		if (result.length == 3 && result[1] != null && !TextUtils.isEmpty(mZHDCode.device) && mZHDCode.device.equals(translate(result[1]))) {
			StorageType storageType = mZHDCode.type.GetStorageType();
			if (storageType == StorageType.Chip) {
				return write(new StringBuffer(mZHDCode.type.toString()).append(ZHDRegister.SYMBOL_COMMA).append(result[1])
						.append(ZHDRegister.SYMBOL_COMMA).append(result[2]).toString());
			} else if (storageType == StorageType.ROM) {
				/* 写入NVRAM */
				return writeNvramAddr(ConstructBytes(mZHDCode.type.toString(), mZHDCode.device, code));
			}
		}
		throw new IllegalArgumentException();
	}
	
	public static boolean startActivity(Context mContext) {
		try {
			// Any failure, such as no activity handling ACTION, is swallowed and reported as
			// false.
			mContext.startActivity(new Intent(ACTION));
			return true;
		} catch (Exception ignored) {
		}
		
		return false;
	}
	
	/**
	 * 将每3位数字转换为2位数字后拼接
	 * @param src
	 * @return
	 */
	public static String translate(String src) {
	    String temp = null;
	    NumberFormat format;
	    // Under a non-Chinese default locale, English symbols are forced so the digits are written
	    // in ASCII.
	    String lang = Locale.getDefault().getLanguage();
	    if (lang != null && lang.contains("zh")) {
	        format = new DecimalFormat("00");
	    } else {
	        format = new DecimalFormat("00", new DecimalFormatSymbols(new Locale("en")));
	    }
	    // Reads exactly four 3-digit groups, so src needs at least 12 characters or substring
	    // throws. Example: "012034056078" gives "12345678"; a non-numeric group becomes "00".
	    for (int i = 0; i < 4; ++i) {
	        String substring = src.substring(i * 3 + 0, i * 3 + 3);
	        int parseInt = 0;
	        try {
	            parseInt = Integer.parseInt(substring);
	        } catch (Exception ignored) {

	        }
	        if (TextUtils.isEmpty(temp)) {
	            temp = format.format(parseInt);
	        } else {
	            temp += format.format(parseInt);
	        }
	    }
	    return temp;
	}
	
	private static boolean valid(String code) {
		if (!TextUtils.isEmpty(code)) {
			return PATTERN.matcher(code).matches();
		}
		return false;
	}
	
	private static boolean writeNvramAddr(byte[] bytes) {		
		if(!mIsInit){
			InitEquipmentType();
		}
		NvRAMAgent nvramAgent = NvRAMAgent.Stub.asInterface(ServiceManager.getService("NvRAMAgent"));	
		try {
			mNvramBytes = nvramAgent.readFile(mAddrID);
		} catch (Exception e) {
			return false;
		}
		// Read-modify-write: the whole file is read, at most 64 bytes are replaced at mAddrStart,
		// and the full file is written back.
		if (mNvramBytes.length >= mAddrStart + bytes.length) {
		    /* 将新的数据写入指定位置 */
			for(int i = 0; i < mAddrLength; i++){
			    if(i >= bytes.length){
			        break;
			    }
				mNvramBytes[mAddrStart + i] = bytes[i];
			}	
			try
			{
				int ret = nvramAgent.writeFile(mAddrID, mNvramBytes);
				// Only a positive return from writeFile counts as success.
				if (ret > 0) {
					return true;
				}
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	private static ZHDCode get(boolean backup) {
		if(!mIsInit){
			InitEquipmentType();
		}
		ZHDCode mZHDCode = null;
		String info = read();
		// An empty native record means the registration lives in NVRAM.
		if (TextUtils.isEmpty(info)) {
		    /* 从NVRAM指定地址读取Code并返回设备信息 */
		    mZHDCode = readNvramAddr(mAddrID, mAddrStart, mAddrLength);
		} else if (CODE_BROKEN.equalsIgnoreCase(info)) {
			/* 系统信息区域被意外覆盖 */
			String serial = null;
			mZHDCode = new ZHDCode();
			mZHDCode.type = DeviceType.UnKnow;
			try {
				// From Android O the serial comes from the "ro.serialno" system property; earlier
				// versions use Build.SERIAL. A missing or "unknown" serial leaves device empty.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
					serial = SystemProperties.get(SERIAL_KEY, DEFAULT_SERIAL);
				} else {
					serial = Build.SERIAL;
				}
			} catch (Exception ignored) {}
			if (TextUtils.isEmpty(serial) || DEFAULT_SERIAL.equalsIgnoreCase(serial)) {
				serial = "";
			} else {
				serial = filterSerial(serial);
			}
			mZHDCode.device = serial;
			mZHDCode.checked = false;
			mZHDCode.deadline = new Date(0);
			mZHDCode.status = -1;
			// The placeholder stays the result when recovery fails, so a broken partition still
			// returns type UnKnow, unchecked, with an epoch deadline.
			ZHDCode result = doRecover();
			if (result != null) {
				mZHDCode = result;
			}
		} else if (null != info) {
			/* 取得没有更改的原始机具信息 */
			String[] infoAll = info.trim().split(ZHDRegister.SYMBOL_COMMA);
			/* 读到4个字段时返回解析后的设备信息 */
			if (infoAll.length == 4) {
				mZHDCode = parseReadInfo(infoAll, backup);
			} else {
				mZHDCode = doRecover();
				if (mZHDCode == null) {
					mZHDCode = null;
				}
			}
		}
		return mZHDCode;
	}
	
	private static ZHDCode parseReadInfo(String[] itemList, boolean doBackup) {
		if (null == itemList || 4 != itemList.length) {
			return null;
		}
		ZHDCode mZHDCode = new ZHDCode();
		/* 判断出是否是注册过的机具 */
		if (Integer.parseInt(itemList[0]) == 1) {
			mZHDCode.checked = true;
		}
		/* 去掉device开头的一个0 */
		String device = translate(itemList[2]);
		mZHDCode.device = device;
		if (device != null) {
			// Example: translate giving "01234567" stores device "1234567".
			if (device.startsWith("0")) {
				mZHDCode.device = device.substring(1);
			}
		}
		String time = translate(itemList[3]);
		/* 把过期时间转换为Date类型 */
		mZHDCode.deadline = dateFormat(time);
		mZHDCode.type = DeviceType.GetDeviceType(itemList[1]);
		if (doBackup) {
			/* 备份保存机具信息 */
			doBackup(mZHDCode);	
		}
		return mZHDCode;
	}
	
	private static boolean resetDevice(String type,
			String deviceID, Date deadline) {
		if (TextUtils.isEmpty(type)) {
			return false;
		}
		
		if (TextUtils.isEmpty(deviceID)) {
			return false;
		}
		
		if (null == deadline) {
			// A missing deadline becomes the epoch, formatted as yyyyMMdd in the default time
			// zone.
			deadline = new Date(0);
		}
		
		String formattedDeadline = dateFormat(deadline);
		
		if (TextUtils.isEmpty(formattedDeadline)) {
			return false;
		}
		
		/* 格式为 type,formatKey(deviceID),formatKey(deadline) */
		StringBuffer mPlainText = new StringBuffer(type);
		mPlainText.append(SYMBOL_COMMA);
		// Both values go through formatKey, so translate can decode them later; an 8-digit id or
		// date becomes 12 characters.
		mPlainText.append(formatKey(deviceID));
		mPlainText.append(SYMBOL_COMMA);
		mPlainText.append(formatKey(formattedDeadline));
		
		// 重置系统分区数据
		return reset(mPlainText.toString());
	}
	
	/** 根据机型确定存储注册信息的NVRAM文件逻辑号以及起始地址 */
	private static void InitEquipmentType() {
		String modelNames = Build.MODEL;

		// qpad
		if (modelNames.contains("QPad")) {
			// The checks run in order: "QminiA3" and "QminiA6" must come before the plain "Qmini"
			// test, because contains would also match them.
			mEquipmentType = 1;
		}
		// qminia3,ihand19
		else if (modelNames.contains("QminiA3")
				|| modelNames.contains("iHand19")) {
			mEquipmentType = 3;
		}
		// ihand20,EFT H2
		else if (modelNames.contains("iHand20")
				|| modelNames.contains("EFT_H2")) {
			mEquipmentType = 4;
		}
		// qminiA6
		else if (modelNames.contains("QminiA6")) {
			mEquipmentType = 5;
		}
		// qmini
		else if (modelNames.contains("Qmini")) {
			mEquipmentType = 2;
		}
		// other
		else {
			mEquipmentType = 0;
		}
		
		// Types 0-3 use NVRAM file 0x19 and types 4-5 use 0x23; only type 3 starts at offset 500,
		// the rest at 200.
		switch (mEquipmentType) {
		case 1:
			mAddrStart = 200;
			mAddrID = 0x19;
			break;
		case 2:
			mAddrStart = 200;
			mAddrID = 0x19;
			break;
		case 3:
			mAddrStart = 500;
			mAddrID = 0x19;
			break;
		case 4:
			mAddrStart = 200;
			mAddrID = 0x23;
			break;
		case 5:
			mAddrStart = 200;
			mAddrID = 0x23;
			break;
		default:
			mAddrStart = 200;
			mAddrID = 0x19;
			break;
		}
	}
	
	/** 写注册信息到系统分区 */
	private static boolean WriteToSystem() {
		return false;
	}
	
}
