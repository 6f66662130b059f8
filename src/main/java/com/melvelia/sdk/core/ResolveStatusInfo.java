/*
 * Holds one resolved position record: a time pair, a status byte, the satellite count, a base id,
 * the age, a ratio, a position array, and horizontal and vertical factors. It is the argument
 * JNIWrapper.uploadResolveStatus takes. With only the implicit constructor, the numbers start at 0
 * and position starts at null, and the array is stored and returned by reference.
 */
package com.melvelia.sdk.core;

import java.util.Arrays;

/**
 * 解算结果
 */
public final class ResolveStatusInfo {
	/**
	 * 时间
	 */
	private long time;

	/**
	 * 时间(秒)
	 */
	private double sec;

	/**
	 * 解算状态
	 */
	private byte stat;

	/**
	 * 用于计算的卫星数
	 */
	private byte ns;

	/**
	 * 基站
	 */
	private short base;

	/**
	 * 差分龄期
	 */
	private float age;

	/**
	 * ratio 值
	 */
	private float ratio;

	/**
	 * 位置信息
	 */
	private double[] position;

	/**
	 * 水平预计算因子
	 */
	private double hPreFactor;

	/**
	 * 垂直预计算因子
	 */
	private double vPreFactor;


	public float getAge() {
		return age;
	}

	public short getBase() {
		return base;
	}

	/**
	 * ns is a signed byte, so a count above 127 would read back negative; for example, (byte) 130
	 * gives -126.
	 */
	public byte getNs() {
		return ns;
	}

	/**
	 * Returns the internal array itself, and nothing checks its length.
	 */
	public double[] getPosition() {
		return position;
	}

	public float getRatio() {
		return ratio;
	}

	public double getSec() {
		return sec;
	}

	public byte getStat() {
		return stat;
	}

	public long getTime() {
		return time;
	}

	public double gethPreFactor() {
		return hPreFactor;
	}

	public double getvPreFactor() {
		return vPreFactor;
	}

	public void setAge(float age) {
		this.age = age;
	}

	public void setBase(short base) {
		this.base = base;
	}

	public void setNs(byte ns) {
		this.ns = ns;
	}

	public void setPosition(double[] position) {
		this.position = position;
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	public void setSec(double sec) {
		this.sec = sec;
	}

	public void setStat(byte stat) {
		this.stat = stat;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void sethPreFactor(double hPreFactor) {
		this.hPreFactor = hPreFactor;
	}

	public void setvPreFactor(double vPreFactor) {
		this.vPreFactor = vPreFactor;
	}

	@Override
	public String toString() {
		// position is printed through Arrays.toString, which shows null while the array is unset.
		return "ResolveStatusInfo{" +
				"time=" + time +
				", sec=" + sec +
				", stat=" + stat +
				", ns=" + ns +
				", base=" + base +
				", age=" + age +
				", ratio=" + ratio +
				", position=" + Arrays.toString(position) +
				", hPreFactor=" + hPreFactor +
				", vPreFactor=" + vPreFactor +
				'}';
	}
}
