package com.meldara.comm.data;

/**
 * 设备连接错误类型
 * 
 */
public enum ConnectErrorType {
	/**
	 * 版本过低
	 */
	VERSION_TOO_LOW(-999),

	/**
	 * 设备已被占用
	 */
	DEVICE_ALREADY_OCCUPIED(1),

	/**
	 * 获取不到设备
	 */
	DEVICE_GET_INFO_FAILED(-1),

	/**
	 * 获取硬件版本号失败
	 */
	DEVICE_GET_HARDWAREVERSION_FAILED(0);

	/**
	 * 第一个枚举的值
	 */
	private static int initialVal = -1; // 默认值

	/**
	 * 当前枚举的值
	 */
	private int val;

	/**
	 * 使用递增的默认值
	 */
	ConnectErrorType() {
		this.val = getDefaultItemVal();
	}

	/**
	 * 重置第一个枚举的值
	 * 
	 * @param val
	 *            值
	 */
	private void firstItem(int val) {
		initialVal = val;
	}

	/**
	 * 按值取枚举
	 * 
	 * @param value
	 *            枚举对照的值
	 * @return 枚举
	 */
	public static ConnectErrorType forValue(int value) {
		// Matches on the stored number through equals(int), e.g. -999 gives VERSION_TOO_LOW. An
		// unknown number throws rather than returning null.
		for (ConnectErrorType item : ConnectErrorType.values()) {
			if (item.equals(value)) {
				return item;
			}
		}
		throw new IllegalArgumentException();
	}

	/**
	 * 递增枚举的值
	 * 
	 * @return 枚举递增值
	 */
	private int getDefaultItemVal() {
		initialVal++;
		return initialVal;
	}

	/**
	 * 比较值大小
	 * 
	 * @param val
	 *            要比较的值
	 * @return 大于->1 <br>
	 *         等于->0 <br>
	 *         小于->-1
	 */
	public int compareTo(int val) {
		// Plain int overload; the enum's own compareTo still follows declaration order.
		if (this.val > val) {
			return 1;
		}
		if (this.val == val) {
			return 0;
		}
		return -1;
	}

	/**
	 * 比较枚举的值
	 * 
	 * @param val
	 *            要比较的值
	 * @return true, 如果值相同;<br>
	 *         false, 如果不同.
	 */
	public boolean equals(int val) {
		return this.val == val;
	}

	/**
	 * 取枚举对照的值
	 * 
	 * @return 枚举对照的值
	 */
	public int toInt() {
		return this.val;
	}

	/**
	 * 比较枚举类型
	 * 
	 * @param val
	 *            要比较的枚举
	 * @return true, 如果二个枚举的值相同;<br>
	 *         false, 如果不同.
	 */
	public boolean equals(ConnectErrorType val) {
		// An overload, not Object.equals, so collections keep comparing by identity; a null
		// argument throws NullPointerException.
		return this.val == val.val;
	}

	/**
	 * 使用自定义值, 并以其重置递增起点
	 * 
	 * @param val
	 *            值
	 */
	ConnectErrorType(int val) {
		// Each explicit value also resets the counter that the no-argument constructor counts
		// from.
		this.val = val;
		firstItem(val);
	}

}
