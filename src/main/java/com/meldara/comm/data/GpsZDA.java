/*
 * Pairs a Date with UTC time text. A new instance starts at the current time with an empty string,
 * and RealTimeData.reset replaces the value with such a fresh one.
 */
package com.meldara.comm.data;

import java.io.Serializable;
import java.util.Date;

public class GpsZDA implements Cloneable, Serializable {
	public Date date;
	public String utcTime;

	public GpsZDA() {
		date = new Date();
		utcTime = "";
	}


	public Object clone() {
		GpsZDA g = new GpsZDA();
		// The Date is shared, not copied, so mutating it through the clone changes the original.
		g.date = this.date;
		g.utcTime = this.utcTime;
		return g;
	}

	public Date getDate() {
		return date;
	}

	public String getUtcTime() {
		return utcTime;
	}


	public void setDate(Date date) {
		this.date = date;
	}

	public void setUtcTime(String utcTime) {
		this.utcTime = utcTime;
	}

	@Override
	public String toString() {
		return "GpsZDA{" +
				"date=" + date +
				", utcTime='" + utcTime + '\'' +
				'}';
	}
}
