/*
 * Holds one GPS fix with its hemisphere, fix and differential flags, and packs it into a fixed
 * 26-byte record together with the cell tower values of the LBS singleton. Callers fill it through
 * the setters and then call getBytes. The cell values are read at packing time and are not stored
 * here.
 */
package com.meldara.gnsstools.upload.zt;

import com.meldara.gnsstools.upload.LBS;

import java.util.Date;

/**
 * GPS定位信息
 *
 */
public class ZTGpsInfo {

	/**
	 * getBytes reads this first and throws if it is still null, so a date must be set before
	 * packing.
	 */
	private Date date;
	private int satelliteNum = 0;
	private double latitude = 0.00d;
	private boolean isNorth = true;
	private double longitude = 0.00d;
	private boolean isEast = true;
	private int speed = 0;
	private boolean isDiff = false;
	private boolean isPosition = false;
	private double azi = 0;

	public double getAzi() {
	    return azi;
    }

	/**
	 * 获取GPS信息的Byte形式
	 * 
	 * @return byte[]: GPS数据字节数组
	 */
	public byte[] getBytes() {
		// Layout: 0-5 time, 6 satellites, 7-10 latitude, 11-14 longitude, 15 speed, 16-17 azimuth
		// with flags, 18-25 cell data.
		byte[] bytes = new byte[26];

		// getYear counts from 1900 and getMonth from zero, both in the default time zone, so the
		// year 2024 gives byte 24.
		bytes[0] = (byte) (this.date.getYear() - 100);
		bytes[1] = (byte) (this.date.getMonth() + 1);
		bytes[2] = (byte) this.date.getDate();
		bytes[3] = (byte) this.date.getHours();
		bytes[4] = (byte) this.date.getMinutes();
		bytes[5] = (byte) this.date.getSeconds();
		bytes[6] = (byte) this.satelliteNum;
		// Sets the top two bits, which leaves the low six bits for the satellite count.
		bytes[6] = (byte) (bytes[6] | 0xC0);

		// Minutes times 30000, written most significant byte first: 30.5 degrees is 1830 minutes
		// and 54,900,000, with its low byte at index 10 and its high byte at index 7.
		int lat = (int) ((this.latitude * 60) * 30000);
		for (int i = 0; i <= 3; i++) {
			bytes[10 - i] = (byte) (lat >>> (8 * i) & 0xFF);
		}

		int lon = (int) ((this.longitude * 60) * 30000);
		for (int i = 0; i <= 3; i++) {
			bytes[14 - i] = (byte) (lon >>> (8 * i) & 0xFF);
		}
		bytes[15] = (byte) this.speed;

		double azi = this.azi;
		// The high part shares byte 16 with the flag bits 0x04-0x20, so it stays apart from them
		// only while the azimuth is below 1024; an azimuth of 359 gives bytes 1 and 103.
		bytes[16] = (byte) (azi / 256);
		bytes[17] = (byte) (azi % 256);

		//默认0000 0000
		//0000 0100北纬
		if (this.isNorth)
			bytes[16] = (byte) (bytes[16] | 0x04);
		//0000 1000西经
		if (!this.isEast)
			bytes[16] = (byte) (bytes[16] | 0x08);
		//0001 0000定位
		if (this.isPosition)
			bytes[16] = (byte) (bytes[16] | 0x10);
		//0010 0000差分
		if (this.isDiff)
			bytes[16] = (byte) (bytes[16] | 0x20);

		// Big-endian: MCC takes two bytes, MNC one, LAC two and the cell id three.
		LBS lbs = LBS.getInstance();
		bytes[18] = (byte) ((lbs.getMCC() >>> 8) & 0xFF);
		bytes[19] = (byte) (lbs.getMCC() & 0xFF);
		bytes[20] = (byte) (lbs.getMNC() & 0xFF);
		bytes[21] = (byte) ((lbs.getLAC() >>> 8) & 0xFF);
		bytes[22] = (byte) (lbs.getLAC() & 0xFF);
		bytes[23] = (byte) ((lbs.getCellId() >>> 16) & 0xFF);
		bytes[24] = (byte) ((lbs.getCellId() >>> 8) & 0xFF);
		bytes[25] = (byte) (lbs.getCellId() & 0xFF);

		return bytes;
	}

	public Date getDate() {
		return date;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getSatelliteNum() {
		return satelliteNum;
	}

	public int getSpeed() {
		return speed;
	}

	public boolean isDiff() {
		return isDiff;
	}

	public boolean isEast() {
		return isEast;
	}

	public boolean isNorth() {
		return isNorth;
	}

	public boolean isPosition() {
		return isPosition;
	}

	public void setAzi(double azi) {
		this.azi = azi;
	}

	/**
	 * 设置时间
	 * 
	 * @param date：时间
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	public void setDiff(boolean isDiff) {
		this.isDiff = isDiff;
	}

	/**
	 * 设置是否时东经
	 * 
	 * @param isEast：是否是东经
	 */
	public void setEast(boolean isEast) {
		this.isEast = isEast;
	}

	/**
	 * 设置纬度
	 * 
	 * @param latitude：纬度
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * 设置经度
	 * 
	 * @param longitude：经度
	 */
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * 设置是否是北纬
	 * 
	 * @param isNorth：是否是北纬
	 */
	public void setNorth(boolean isNorth) {
		this.isNorth = isNorth;
	}

	public void setPosition(boolean isPosition) {
		this.isPosition = isPosition;
	}

	/**
	 * 设置定位卫星个数
	 * 
	 * @param satelliteNum：定位卫星个数
	 */
	public void setSatelliteNum(int satelliteNum) {
		this.satelliteNum = satelliteNum;
	}

	/**
	 * 设置速度
	 * 
	 * @param speed：速度
	 */
	public void setSpeed(int speed) {
		this.speed = speed;
	}

}
