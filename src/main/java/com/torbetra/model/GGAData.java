/*
 * Carries the fields of one GGA position fix: time, latitude and longitude both as numbers and as
 * strings, height, fix quality, satellite count, precision factor, ellipsoidal height,
 * differential age and base station number. The object is a plain mutable record; the two derived
 * checks read only qualityFactor, and clone copies every field into a new instance.
 */
package com.torbetra.model;

import java.io.Serializable;

public class GGAData implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	/**
	 * 世界协调时
	 */
	private String timeUTC;

	/**
	 * B
	 */
	private double coordB;
	/**
	 * 纬度字符串
	 */
	private String latitudeStr;

	/**
	 * L
	 */
	private double coordL;
	/**
	 * 经度字符串
	 */
	private String longitudeStr;

	/**
	 * H
	 */
	private double coordH;

	/**
	 * 质量因子
	 */
	private int qualityFactor;

	/**
	 * 卫星数量
	 */
	private int satelliteNumber;

	/**
	 * 精度因子
	 */
	private float precisionFactor;

	/**
	 * 椭球高
	 */
	private double ellipsoidalHeight;

	/**
	 * 差分龄期
	 */
	private float diffAge;

	/**
	 * 基准站编号
	 */
	private int baseNumber;

	/**
	 * 构造函数
	 */
	public GGAData(String timeUTC, double coordB, String latitudeStr, double coordL, String longitudeStr, double coordH,
					int qualityFactor, int satelliteNumber, float precisionFactor, double ellipsoidalHeight, float diffAge, int baseNumber) {
		// Stores the arguments as given with no checks; the numeric and string forms of latitude
		// and longitude are not kept consistent with each other by this class.
		this.timeUTC = timeUTC;
		this.coordB = coordB;
		this.latitudeStr = latitudeStr;
		this.coordL = coordL;
		this.longitudeStr = longitudeStr;
		this.coordH = coordH;
		this.qualityFactor = qualityFactor;
		this.satelliteNumber = satelliteNumber;
		this.precisionFactor = precisionFactor;
		this.ellipsoidalHeight = ellipsoidalHeight;
		this.diffAge = diffAge;
		this.baseNumber = baseNumber;
	}

	/**
	 * 构造函数
	 */
	public GGAData() {

	}

	/**
	 * Returns the constant 1, the serialization version of this class.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * Builds the copy through the no-arg constructor rather than super.clone, so it needs no
	 * CloneNotSupportedException handling, and the covariant return type spares callers a cast.
	 * The String fields are shared, and since Strings are immutable the copy cannot be changed
	 * through them.
	 */
	@Override
	public GGAData clone() {
		GGAData res = new GGAData();
		res.timeUTC = this.timeUTC;
		res.coordB = this.coordB;
		res.latitudeStr = this.latitudeStr;
		res.coordL = this.coordL;
		res.longitudeStr = this.longitudeStr;
		res.coordH = this.coordH;
		res.qualityFactor = this.qualityFactor;
		res.satelliteNumber = this.satelliteNumber;
		res.precisionFactor = this.precisionFactor;
		res.ellipsoidalHeight = this.ellipsoidalHeight;
		res.diffAge = this.diffAge;
		res.baseNumber = this.baseNumber;
		return res;
	}

	public int getBaseNumber() {
		return baseNumber;
	}

	public double getCoordB() {
		return coordB;
	}

	/**
	 * coordH and ellipsoidalHeight are separate fields; no method here derives one from the other.
	 */
	public double getCoordH() {
		return coordH;
	}

	public double getCoordL() {
		return coordL;
	}

	public float getDiffAge() {
		return diffAge;
	}

	public double getEllipsoidalHeight() {
		return ellipsoidalHeight;
	}

	public String getLatitudeStr() {
		return latitudeStr;
	}

	public String getLongitudeStr() {
		return longitudeStr;
	}

	public float getPrecisionFactor() {
		return precisionFactor;
	}

	public int getQualityFactor() {
		return qualityFactor;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public String getTimeUTC() {
		return timeUTC;
	}

	/**
	 * Any qualityFactor above 1 counts as differential, so an autonomous fix (1) or no fix does not.
	 */
	public boolean isDiffPositioned() {
		// For example qualityFactor 2 or 4 gives true here, while 1 gives false even though
		// isPositioned gives true.
		return qualityFactor > 1;
	}

	/**
	 * A qualityFactor of 0 (no fix) or below counts as not positioned.
	 */
	public boolean isPositioned() {
		// A record from the no-arg constructor has qualityFactor 0, so it reports false here until
		// setQualityFactor is called.
		return qualityFactor > 0;
	}

	public void setBaseNumber(int baseNumber) {
		this.baseNumber = baseNumber;
	}

	public void setCoordB(double coordB) {
		this.coordB = coordB;
	}

	public void setCoordH(double coordH) {
		this.coordH = coordH;
	}

	public void setCoordL(double coordL) {
		this.coordL = coordL;
	}

	public void setDiffAge(float diffAge) {
		this.diffAge = diffAge;
	}

	public void setEllipsoidalHeight(double ellipsoidalHeight) {
		this.ellipsoidalHeight = ellipsoidalHeight;
	}

	public void setLatitudeStr(String latitudeStr) {
		this.latitudeStr = latitudeStr;
	}

	public void setLongitudeStr(String longitudeStr) {
		this.longitudeStr = longitudeStr;
	}

	public void setPrecisionFactor(float precisionFactor) {
		this.precisionFactor = precisionFactor;
	}

	public void setQualityFactor(int qualityFactor) {
		this.qualityFactor = qualityFactor;
	}

	public void setSatelliteNumber(int satelliteNumber) {
		this.satelliteNumber = satelliteNumber;
	}

	public void setTimeUTC(String timeUTC) {
		this.timeUTC = timeUTC;
	}

	@Override
	public String toString() {
		return "GGAData{" +
				"timeUTC='" + timeUTC + '\'' +
				", coordB=" + coordB +
				", latitudeStr='" + latitudeStr + '\'' +
				", coordL=" + coordL +
				", longitudeStr='" + longitudeStr + '\'' +
				", coordH=" + coordH +
				", qualityFactor=" + qualityFactor +
				", satelliteNumber=" + satelliteNumber +
				", precisionFactor=" + precisionFactor +
				", ellipsoidalHeight=" + ellipsoidalHeight +
				", diffAge=" + diffAge +
				", baseNumber=" + baseNumber +
				'}';
	}
}
