/*
 * Owns the single serial link to the radio module on a fixed device node and provides the read,
 * write and reply-matching helpers used by the radio tasks. One process-wide instance holds the
 * port, the baud rate, and the pending configuration (mode, id, baud rate, power).
 * radioConfigToMaster, radioConfigToSlave and getRadioId store that configuration before handing
 * work to background tasks. Those calls clear isRead, muting the public read methods, while
 * readInn and the two ack methods still read the port. GPIO helpers switch the radio's
 * configuration and power lines through node files or SerialPort setters, chosen by model.
 */
package com.torbetra.uart;

import android.content.Context;

import com.torbetra.model.HpcTypeModel;
import com.torbetra.model.ParamSetting;
import com.torbetra.util.L;
import com.torbetra.util.Logger;
import com.torbetra.util.TaskManager;
import com.torbetra.util.U;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description: TODO(控制串口通信)
 *
 */
public class UartControl {
	private static final String TAG = "=UartControl=";
	private int mBaudrate = 115200;// 设置Hpc波特率
	/**
	 * Rate that restoreOldBaudrate puts back; it starts at the same 115200 as mBaudrate.
	 */
	int mOldBaudrate = 115200;
	private Context mContext;
	SerialPort mSerialPort;

	/**
	 * volatile so the double-checked lazy creation in getUartControl publishes a fully built
	 * instance to other threads.
	 */
	private volatile static UartControl mUartControl;

	/**
	 * @Description: 得到UartControl
	 * @param sContext
	 * @return
	 */
	public static UartControl getUartControl(Context sContext) {
		// Only the first caller's context is kept; contexts passed to later calls are ignored.
		if (mUartControl == null) {
			synchronized (UartControl.class) {
				if (mUartControl == null) {
					mUartControl = new UartControl(sContext);
				}
			}
		}
		return mUartControl;
	}

	// 设置模式：1、基准站，2、流动站
	int ConfigModel = -1;
	String ConfigModelStr = "";
	OnSetRadioListener mOnSetRadioListener;
	private static final int TIME_INTERVAL = 10;
	private OnUartListener mOnUartListener;
	String mId;
	int mArBaudrate;
	/**
	 * While false, both read methods and readExisting return 0 or null without touching the port;
	 * getRadioId and both radioConfig methods set it false.
	 */
	boolean isRead = true;
	long startT;
	int mPower = -1;

	private UartControl(Context sContext) {
		mContext = sContext;
	}

	/**
	 * 设置波特率
	 * 
	 * @param sBaudrate
	 */
	public void setBaudrate(int sBaudrate) {
		mBaudrate = sBaudrate;
	}

	public int getBaudrate() {
		return mBaudrate;
	}

	public void setOnUartListener(OnUartListener sOnUartListener) {
		mOnUartListener = sOnUartListener;
	}

	/**
	 * 打开串口
	 */
	public void openSerialPort() {
		try {
			// Creates a new SerialPort at the current mBaudrate on each call; on IOException the
			// field keeps its previous value.
			mSerialPort = new SerialPort(new File("/dev/ttyMT0"), mBaudrate, 0);
			L.e(TAG + "open Serial Port ,Baudrate is " + mBaudrate);
		} catch (IOException e) {
			Logger.append(e, true);
			e.printStackTrace();
		}
	}

	/**
	 * 关闭串口
	 * 
	 */
	public void closeSerialPort() {
		if (mSerialPort != null) {
			mSerialPort.close();
			mSerialPort.setConnected(false);
			// With the field cleared, isConnected returns false and write, writeLine and the reads
			// do nothing until the port is reopened.
			mSerialPort = null;
		}
	}

	/**
	 * After a failed radio step: closes the port, sets mOldBaudrate back and reopens the port only
	 * if it was open before.
	 */
	void restoreOldBaudrate(boolean reopen) {
		closeSerialPort();
		setBaudrate(mOldBaudrate);
		if (reopen) {
			openSerialPort();
		}
	}

	/**
	 * @Description: TODO(判断串口是否连接)
	 * @return
	 */
	public boolean isConnected() {

		if (mSerialPort == null) {

			return false;

		} else {

			return mSerialPort.isConnected();
		}

	}

	/**
	 * @Description: TODO(得到串口)
	 * @return
	 */
	public SerialPort getSerialPort() {
		if (mSerialPort != null)
			return mSerialPort;
		else
			return null;
	}

	/**
	 * 将数据写入串口
	 * 
	 * @param buff
	 * @param size
	 * 
	 */
	public void write(byte[] buff, int size) {
		try {
			if (mSerialPort != null) {
				mSerialPort.write(buff, 0, size);
			}
		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	/**
	 * 按行写入串口
	 * 
	 * @param format
	 * 
	 */
	public void writeLine(String format) {

		try {
			if (mSerialPort != null)
				mSerialPort.writeLine(format);

		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	/**
	 * 读取串口数据
	 * 
	 * @param buff
	 * @param size
	 * @return
	 */
	public int read(char[] buff, int offset, int size) {
		if (isRead) {
			try {
				if (mSerialPort != null) {
					return mSerialPort.read(buff, offset, size);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * 读取串口数据
	 * 
	 * @param buff
	 * @param offset
	 * @param size
	 * @return
	 */
	public int read(byte[] buff, int offset, int size) {
		if (isRead) {
			int len = 0;
			try {
				if (mSerialPort == null)
					return 0;
				// Never asks for more than is already available: with size 512 and 30 bytes
				// waiting, 30 bytes are read and passed to mOnUartListener. With none waiting it
				// returns 0 at once.
				len = Math.min(mSerialPort.getAvailableByte(), size);
				if (len > 0) {
					mSerialPort.read(buff, offset, len);
				} else {
					return 0;
				}
			} catch (IOException e) {
				e.printStackTrace();
				Logger.append(e, true);
			}
			if (mOnUartListener != null) {
				L.i("UartControl read4::len==" + len);
				if (len > 0) {
					new String(buff, 0, len);
					mOnUartListener.onReceive(buff, len);
				}
			}
			return len;
		}
		return 0;
	}

	/**
	 * 读取串口中已有的数据
	 * 
	 * @return
	 */
	public String readExisting() {
		if (isRead) {
			try {
				if (mSerialPort != null) {
					return mSerialPort.readExisting();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Collects bytes across reads for the two ack methods so a reply split over several reads can
	 * still be matched. Each method clears it after a match.
	 */
	private List<Byte> mDataBuffer = new ArrayList<Byte>(new ArrayList<Byte>());
	/**
	 * 3 * 4096 = 12288; the ack methods clear the buffer once it holds more than 80 % of this,
	 * that is 9831 bytes or more.
	 */
	private static int DATA_BUFFER = 3 * 4096;
	/**
	 * 10 000 ms limit for both ack methods, measured from one start time taken before their loop
	 * and not reset when data arrives.
	 */
	public static final int WAIT_DATA_TIME = 1000 * 10;
	private static final String GPIO_1 = "/sys/devices/platform/ext_gps/extgpio_16";// 电源
	private static final String GPIO_2 = "/sys/devices/platform/ext_gps/extgpio_15";

	/**
	 * Uses the available byte count, capped at size, as its result and ignores isRead, so the
	 * radio tasks can read while public reads are muted.
	 */
	final int readInn(byte[] buff, int offset, int size) {

		int len = 0;
		try {
			if (mSerialPort == null)
				return 0;
			len = Math.min(mSerialPort.getAvailableByte(), size);
			if (len > 0) {
				mSerialPort.read(buff, offset, size);
			} else {
				return 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
			Logger.append(e, true);
		}
		if (mOnUartListener != null && len > 0) {
			L.i("UartControl readInn5::" + new String(buff, 0, len));
			mOnUartListener.onReceive(buff, len);
		}
		return len;
	}

	/**
	 * Waits up to WAIT_DATA_TIME for O or o followed by K or k anywhere in mDataBuffer. On a match
	 * it sleeps 100 ms, clears the buffer and leaves through the loop condition with true. It
	 * returns false on timeout or interruption.
	 */
	final boolean ackRespense() {// 串口接收Hpc返回%OK
		byte[] buff = new byte[512];
		boolean isFinish = false;
		int len;
		try {
			// Pauses 100 ms before polling; empty reads then retry every 10 ms until the limit.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		long startT = System.currentTimeMillis();

		try {
			while (!isFinish) {
				len = readInn(buff, 0, 512);// 读取Hpc返回数据

				if (len == 0) {
					if ((System.currentTimeMillis() - startT) < WAIT_DATA_TIME) {
						Thread.sleep(10);
						continue;
					}
					L.e(":::ackRespense read timeout:::");
					return isFinish;
				}

				byte[] temps = Arrays.copyOfRange(buff, 0, len);// 把buff[x~y]的值赋给另外一个数组

				if (mDataBuffer.size() > DATA_BUFFER * 0.8) {
					mDataBuffer.clear();
				}

				U.appendList(this.mDataBuffer, temps);

				if (mDataBuffer != null && mDataBuffer.size() > 0) {

					for (int i = 0; i < mDataBuffer.size(); i++) {// 数据缓冲

						if (mDataBuffer.get(i) == 79 || mDataBuffer.get(i) == 111) {// 十进制字符 O、o
							// An O in the last position has no following byte yet, so scanning
							// stops; the O stays buffered and can match once the next read appends
							// K.
							if (mDataBuffer.size() < i + 2) {
								break;
							}
							// 十进制字符 K、k
							if (mDataBuffer.get(i + 1) == 75 || mDataBuffer.get(i + 1) == 107) {
								isFinish = true;
								break;
							}
						}
					}

				}

				if (isFinish) {// 串口接收到成功返回%OK
					L.i("ackRespense.ok::" + new String(buff, 0, len));
					mDataBuffer.clear();
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}

				// No match yet: about 20 ms of sleeps before the next read, or exit with false
				// once the limit has passed.
				Thread.sleep(TIME_INTERVAL);

				if ((System.currentTimeMillis() - startT) < WAIT_DATA_TIME) {
					Thread.sleep(10);
					L.i("thread len continue ==" + len);
				} else {
					L.e(":::ackRespense read timeout:::");
					break;
				}

			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return isFinish;

	}

	/**
	 * @Description: TODO(Hpc名称处理)
	 */
	final String ackRespenseRadioId() {// 串口接收Hpc返回得数据后，解析删除数据，只剩下id
		byte[] buff = new byte[512];// 接收缓冲
		boolean isFinish = false;
		String name = null;
		int len;
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		long startT = System.currentTimeMillis();
		// 当串口数据完成也无响应时，等待处理时间（默认值10s）
		try {
			while (!isFinish) {
				len = readInn(buff, 0, 512);

				if (len == 0) {
					if ((System.currentTimeMillis() - startT) < WAIT_DATA_TIME) {
						Thread.sleep(10);
						continue;
					}
					L.e(":::ackRespense read timeout:::");
					break;
				}

				byte[] temps = Arrays.copyOfRange(buff, 0, len);// 把buff[x~y]的值赋给另外一个数组

				if (mDataBuffer.size() > DATA_BUFFER * 0.8) {
					mDataBuffer.clear();
				}

				U.appendList(mDataBuffer, temps);

				if (mDataBuffer != null && mDataBuffer.size() > 0) {
					for (int i = 0; i < mDataBuffer.size(); i++) {
						if (mDataBuffer.get(i) == 79
								|| mDataBuffer.get(i) == 111) {// %OK的起始十进制
							if (mDataBuffer.size() < i + 2) {
								break;
							}
							if (mDataBuffer.get(i + 1) == 75
									|| mDataBuffer.get(i + 1) == 107) {
								// An OK without CR LF right before it, or with no earlier CR LF,
								// yields no name and the scan moves on.
								if (i >= 2 && mDataBuffer.get(i - 2) == 13
										&& mDataBuffer.get(i - 1) == 10) {// 回车、换行符
									// 向前查找上一个回车换行，取出两者之间的内容
									for (int k = i - 3; k >= 0; k--) {
										if (mDataBuffer.get(k) == 13
												&& mDataBuffer.get(k + 1) == 10) {
											byte[] bytes = new byte[i - k - 4];
											for (int j = k + 2; j < i - 2; j++) {
												bytes[j - k - 2] = mDataBuffer
														.get(j);
											}

											L.i("ackRespense.ok1::" + new String(buff, 0, len));
											name = new String(bytes, 0, bytes.length);
											L.i("ackRespense.ok::" + name);
											mDataBuffer.clear();
											try {
												Thread.sleep(100);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
											isFinish = true;
											break;
										}
									}
								}
							}
						}
					}

				}

				if (isFinish) {
					continue;
				}

				Thread.sleep(TIME_INTERVAL);

				if ((System.currentTimeMillis() - startT) < WAIT_DATA_TIME) {
					Thread.sleep(10);
					L.i("thread len continue ==" + len);
				} else {
					L.e(":::ackRespense read timeout:::");
					break;
				}

			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return name;

	}

	/**
	 * @Description: TODO(获取Hpc id)
	 */
	public void getRadioId() {
		// Mutes public reads, then runs GetRadioIdTask through TaskManager with this instance.
		isRead = false;
		TaskManager.getInstance().async(new GetRadioIdTask(this));
	}

	/**
	 * 配置Hpc
	 * 
	 * @param id
	 *            新id
	 * @param baudrate
	 *            新波特率
	 * @param power
	 *            新功率
	 */
	public void radioConfigToMaster(String id, int baudrate, double power) {
		// Stores the target that ConfigRadioTask receives through this instance: mode 1, the
		// master label and a mapped power level.
		mId = id;
		mArBaudrate = baudrate;
		ConfigModel = 1;
		ConfigModelStr = "ConfigMaster";
		isRead = false;
		int powerInt = 20;
		// Exact double comparisons map the choices to levels: 0.1 gives 20, 0.2 gives 23, 0.5
		// gives 27, 1.0 gives 30 and 2.0 gives 33. Any other value, such as 1.5, falls back to 30.
		if (0.1 == power) {
			powerInt = 20;
		} else if (0.2 == power) {
			powerInt = 23;
		} else if (0.5 == power) {
			powerInt = 27;
		} else if (1.0 == power) {
			powerInt = 30;
		} else if (2.0 == power) {
			powerInt = 33;
		} else {
			powerInt = 30;
		}
		mPower = powerInt;
		TaskManager.getInstance().async(new ConfigRadioTask(this));
	}

	/**
	 * 配置Hpc
	 * 
	 * @param id
	 *            新id
	 * @param baudrate
	 *            新波特率
	 */
	public void radioConfigToSlave(String id, int baudrate) {
		mId = id;
		mArBaudrate = baudrate;
		ConfigModel = 2;
		ConfigModelStr = "ConfigSlave";
		isRead = false;
		// Slave mode sets mPower back to its initial -1.
		mPower = -1;
		TaskManager.getInstance().async(new ConfigRadioTask(this));
	}


	public void setOnSetRadioListener(OnSetRadioListener sOnSetRadioListener) {
		mOnSetRadioListener = sOnSetRadioListener;
	}

	/**
	 * Configuration line: on writes 0 to GPIO_2 for new-radio models or calls SETGPIO98LOW for
	 * old-radio ones, and off does the opposite. Returns false when the model matches neither.
	 */
	public boolean gpioConfig(boolean on) {
		boolean isSuc = false;
		if (HpcTypeModel.isSupportedNewRadio(mContext)) {
			isSuc = NodeFileUtils.WriteNodeFile(GPIO_2, on ? "0" : "1");
		} else if (HpcTypeModel.isSupportedOldRadio(mContext)) {
			isSuc = on ? SerialPort.SETGPIO98LOW() : SerialPort
					.SETGPIO98HIGH();
		}
		return isSuc;
	}

	/**
	 * Power line, same pattern: GPIO_1 for new-radio models or the GPIO 96 setters for old-radio
	 * ones, with on meaning low or 0.
	 */
	public boolean gpioPower(boolean on) {

		boolean isSuc = false;
		
		if (HpcTypeModel.isSupportedNewRadio(mContext)) {
			isSuc = NodeFileUtils.WriteNodeFile(GPIO_1, on ? "0" : "1");
		} else if (HpcTypeModel.isSupportedOldRadio(mContext)) {
			isSuc = on ? SerialPort.SETGPIO96LOW() : SerialPort
					.SETGPIO96HIGH();
		}

		return isSuc;
	}

	public boolean vcc33(boolean on) {
		return on ? SerialPort.SETVCC33LOW() : SerialPort.SETVCC33HIGH();
	}
	
	/**
	 * Turns configuration on, waits 1000 ms, then calls gpioPower(false) and waits 100 ms. The
	 * first step that fails returns false, so the power line is never touched when the
	 * configuration step fails.
	 */
	public boolean initOpenPower(){
		
		boolean isSucess = false;
		
		if(gpioConfig(true)){
			
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			L.e("=UartControl=gpioConfig low suc");
			
		}else{
			
			L.e("=UartControl=gpioConfig low fails");
			
			return isSucess;
		}
		
		if(gpioPower(false)){
			
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			L.e("=UartControl=gpioPower high suc");
		}else{
			
			L.e("=UartControl=gpioPower high fails");
			
			return isSucess;
		}
		isSucess = true;
		
		return isSucess;
		
	}

}
