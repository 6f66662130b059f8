/*
 * Converts GPS week and seconds-of-week to calendar fields through a Julian day count split into
 * whole days and seconds; the holder types clone field by field so conversions work on copies.
 */
package com.meldara.communication;

public class TimeConverter {

	public static final class GpsTime {
		public int week;
		public double secondsOfWeek;
		public double fraction;

		@Override
		public GpsTime clone() {
			GpsTime gpsTime = new GpsTime();
			gpsTime.week = this.week;
			gpsTime.secondsOfWeek = this.secondsOfWeek;
			gpsTime.fraction = this.fraction;
			return gpsTime;
		}
	}

	public static final class JulianTime {
		public int day;
		public double seconds;
		public double fractionJd;

		@Override
		public JulianTime clone() {
			JulianTime julian = new JulianTime();
			julian.day = day;
			julian.seconds = seconds;
			julian.fractionJd = fractionJd;
			return julian;
		}
	}

	public static final class CalendarTime {
		public double year;
		public double month;
		public double dayOfMonth;
		public double hour;
		public double minute;
		public double second;

		@Override
		public CalendarTime clone() {
			CalendarTime calendar = new CalendarTime();
			calendar.year = year;
			calendar.month = month;
			calendar.dayOfMonth = dayOfMonth;
			calendar.hour = hour;
			calendar.minute = minute;
			calendar.second = second;
			return calendar;
		}

	}

	/**
	 * Subtracts 16 s from a copy, so the caller's object is left as it was.
	 */
	public static CalendarTime gpsToCalendar(GpsTime gpstime) {
		gpstime = gpstime.clone();
		gpstime.secondsOfWeek -= 16.0;
		return julianToCalendar(gpsToJulian(gpstime.clone()).clone());
	}

	public static JulianTime gpsToJulian(GpsTime gps) {
		JulianTime julian = new JulianTime();
		// With week 0 and 0 s the sum is 2444244.5, giving day 2444244 and seconds 43200, so the
		// half day lands in seconds.
		julian.day = gps.week * 7 + (int) (gps.secondsOfWeek / 86400.0 + 2444244.5);
		// The 0.001 keeps a value just under a whole second from truncating one low.
		julian.seconds = (int) ((gps.secondsOfWeek / 86400.0 + 2444244.5 - (int) (gps.secondsOfWeek / 86400.0 + 2444244.5)) * 86400.0 + 0.001);
		julian.fractionJd = gps.fraction;
		return julian;
	}

	public static CalendarTime julianToCalendar(JulianTime julianTime) {
		CalendarTime calendarTime = new CalendarTime();
		double x = 0;
		double z = 0;
		double r = 0;
		double d = 0;
		double s = 0;
		double f = 0;

		x = julianTime.day + julianTime.seconds / 86400.0 + julianTime.fractionJd / 86400.0 + 0.5;

		z = (int) (x);

		// For day 2444244 and seconds 43200, x and z are 2444245, r is 6695 and d is 434; s is
		// then 14 and f is 6, giving day 6, month 1 and year 1980.
		r = (int) ((z + 1537 - 122.1) / 365.25);

		d = z + 1537 - (int) (365.25 * r);

		s = (int) (d / 30.6001);

		f = (d - (int) (30.6001 * s) + x - z);

		calendarTime.dayOfMonth = (int) (f);

		calendarTime.month = (s - 1 - 12 * (int) (s / 14));

		// Months 3 to 12 take one year off, since 7 plus the month then reaches 10.
		calendarTime.year = (r - 4715 - (int) ((7 + calendarTime.month) / 10.0));

		// The 1e-6 stops a value that should be whole from truncating one hour or minute low.
		f = (f - calendarTime.dayOfMonth + 1.0e-06) * 24.0;

		calendarTime.hour = (int) (f);

		f = (f - calendarTime.hour + 1.0e-06) * 60.0;

		calendarTime.minute = (int) (f);

		// Seconds come from the stored whole seconds modulo 60 plus fractionJd, not from f.
		calendarTime.second = (float) (julianTime.seconds % 60.0) + julianTime.fractionJd;

		return calendarTime;
	}

}
