/*
 * Splits an angle given in radians into signed degree, minute and second parts and renders it as
 * text in one of the EnumAngleType layouts. format first calls setRadians, which reduces the input
 * to less than one turn and overwrites the public fields radians, degrees, minutes and seconds;
 * the switch then builds the string from those fields. Every part is printed as an absolute value,
 * and the sign is added last, either as a hemisphere letter or as a leading minus. Because each
 * call overwrites the fields, the instance from getInstance carries the last formatted angle.
 */
package com.meldara.core.object;

import unnamed.GnssToolsUtils;

public class AngleValue {
	/**
	 * 半球的标识
	 */
	public static final String[] hemisphereLetters = new String[] { "N", "E", "W", "S", "n", "e", "w", "s" };

	/**
	 * 弧度
	 */
	public double radians;

	/**
	 * Whole degrees as truncated by setRadians; minutes and seconds carry the same sign, so -0.5
	 * rad gives -28, -38 and about -52.4.
	 */
	public double degrees;

	public double minutes;

	public double seconds;

	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	public static AngleValue instance;

	/**
	 * Added in degrees, in the direction of the sign, before truncating, so a value within 3e-9 of
	 * a whole degree rounds up to it instead of dropping to the degree below.
	 */
	public final double epsilon = 0.000000003;

	public AngleValue() {

	}

	public static AngleValue getInstance() {
		if (instance == null) {
			instance = new AngleValue();
		}
		return instance;

	}

	/**
	 * 设置弧度
	 */
	public void setRadians(double value) {
		// Counts the whole turns in |value|, since |value|*180/π/360 equals |value|/2π; for 7 rad
		// that is 1.11, floored to 1, and the next line leaves 7-2π ≈ 0.7168 while keeping the
		// sign.
		double d = Math.floor(Math.abs(value) * 180 / Math.PI / 360);
		radians = value > 0 ? value - d * 2 * Math.PI : value + d * 2 * Math.PI;
		if (radians != 0) {
			int i = radians > 0 ? 1 : -1;
			double degreesC = 180 * radians / Math.PI + i * epsilon;
			// The int cast truncates toward zero, so for 0.5 rad (28.64789°) degrees is 28,
			// minutes is (int)38.873 = 38, and seconds is about 52.403.
			degrees = (int) (degreesC);
			minutes = (int) ((degreesC - degrees) * 60 + i * 0.0000001);
			seconds = (degreesC - degrees - minutes / 60) * 3600;
			// A positive angle whose seconds fell slightly below zero through roundoff is clamped
			// to 0; otherwise a seconds value of exactly ±60 is carried into the minutes.
			if (radians > 0 && seconds < 0) {
				seconds = 0;
			} else {
				if (Math.abs(seconds) == 60) {
					minutes += seconds / 60;
					seconds = 0;
				}
			}
			// Carries exactly ±60 minutes into the degrees, after the seconds carry, so a carry
			// from the seconds can roll on into the degrees.
			if (Math.abs(minutes) == 60) {
				degrees += minutes / 60;
				minutes = 0;
			}
		} else {
			// Zero radians sets all three parts to zero directly, which avoids the sign step that
			// needs a nonzero value.
			minutes = seconds = degrees = 0.0;
		}
	}

	/**
	 * 格式化输出
	 * 
	 * @param precision
	 *            精度 后面小数位的位数
	 * @param hemisphereLetter
	 *            是否使用半球字母,为false的话使用负号替代
	 * @param isLatitude
	 *            是否为纬度
	 * @param fillZero
	 *            是否在前面补零
	 */
	public String format(double value, EnumAngleType type, int precision, boolean hemisphereLetter,
			boolean isLatitude, boolean fillZero) {
		String str = "";
		// NaN returns early without calling setRadians, so the fields keep the previous angle.
		if (Double.isNaN(value)) {
			str = "NaN";
			return str;
		}
		try {
			// A negative precision is treated as 0, so the offsets added below give at least 6
			// decimals for Radian, 4 for Degree and 2 for DDMM and DpM.
			if (precision < 0) {
				precision = 0;
			}

			setRadians(value);

			
			switch (type) {

			case Radian:

				// 弧度在精度基础上多保留6位小数
				precision += 6;
				if (fillZero) {
					if (precision > 0) {
						// Prints the reduced angle, not the raw input, so 7 rad prints as 0.7168
						// to the chosen precision.
						str = GnssToolsUtils.formatDecimals(precision, Math.abs(radians));
					} else {
						str = GnssToolsUtils.formatDecimals(6, Math.abs(radians));

					}
				} else {
					if (precision > 0) {
						str = GnssToolsUtils.roundToString(precision, Math.abs(radians));
					} else {
						str = GnssToolsUtils.roundToString(6, Math.abs(radians));

					}
				}
				break;

			case Degree:
				precision += 4;
				if (fillZero) {
					if (precision > 0) {
						str = GnssToolsUtils.formatDecimals(precision, Math.abs(radians) * 180 / Math.PI);
					} else {
						str = GnssToolsUtils.formatDecimals(4, Math.abs(radians) * 180 / Math.PI);
					}
				} else {
					if (precision > 0) {
						str = GnssToolsUtils.roundToString(precision, Math.abs(radians) * 180 / Math.PI);
					} else {
						str = GnssToolsUtils.roundToString(4, Math.abs(radians) * 180 / Math.PI);
					}
				}
				break;

			case DDMMSS:
				if (fillZero) {
					if (precision > 0) {
						str = GnssToolsUtils.formatIntPadded(2, (int) Math.abs(degrees)) + ":"
								+ GnssToolsUtils.formatIntPadded(2, (int) Math.abs(minutes)) + ":"
								+ GnssToolsUtils.formatDoubleWidth(precision + 3, precision, Math.abs(seconds));
					} else {
						str = GnssToolsUtils.formatIntPadded(2, (int) Math.abs(degrees)) + ":"
								+ GnssToolsUtils.formatIntPadded(2, (int) Math.abs(minutes)) + ":"
								+ GnssToolsUtils.formatIntPadded(2, (int) Math.abs(seconds));
					}
				} else {
					if (precision > 0) {
						str = GnssToolsUtils.roundToString(2, (int) Math.abs(degrees)) + ":"
								+ GnssToolsUtils.roundToString(2, (int) Math.abs(minutes)) + ":"
								+ GnssToolsUtils.padLeftRounded(precision + 3, precision, Math.abs(seconds));
					} else {
						str = GnssToolsUtils.roundToString(2, (int) Math.abs(degrees)) + ":"
								+ GnssToolsUtils.roundToString(2, (int) Math.abs(minutes)) + ":"
								+ GnssToolsUtils.roundToString(2, (int) Math.abs(seconds));
					}
				}
				break;

			case DDMM:
				precision += 2;
				// Combines minutes and seconds into decimal minutes; for 0.5 rad this is 38 +
				// 52.403/60 ≈ 38.8734.
				double ms = Math.abs(minutes + seconds / 60);

				if (fillZero) {
					if (precision > 0) {
						str = GnssToolsUtils.formatIntPadded(2, (int) Math.abs(degrees)) + ":"
								+ GnssToolsUtils.formatDoubleWidth(precision + 3, precision, ms);
					} else {

						str = GnssToolsUtils.formatIntPadded(2, (int) Math.abs(degrees)) + ":"
								+ GnssToolsUtils.formatIntPadded(2, (int) (ms));
					}
				} else {
					if (precision > 0) {
						str = GnssToolsUtils.roundToString(2, (int) Math.abs(degrees)) + ":"
								+ GnssToolsUtils.padLeftRounded(precision + 3, precision, ms);
					} else {

						str = GnssToolsUtils.roundToString(2, (int) Math.abs(degrees)) + ":"
								+ GnssToolsUtils.roundToString(2, (int) (ms));
					}
				}
				break;

			case DMS:

				if (fillZero) {
					if (precision > 0) {
						str = GnssToolsUtils.formatIntPadded(2, (int) Math.abs(degrees)) + "°"
								+ GnssToolsUtils.formatIntPadded(2, (int) Math.abs(minutes)) + "′"
								+ GnssToolsUtils.formatDoubleWidth(precision + 3, precision, Math.abs(seconds)) + "″";
					} else {
						str = GnssToolsUtils.formatIntPadded(2, (int) Math.abs(degrees)) + "°"
								+ GnssToolsUtils.formatIntPadded(2, (int) Math.abs(minutes)) + "′"
								+ GnssToolsUtils.formatIntPadded(2, (int) Math.abs(seconds)) + "″";

					}
				} else {
					if (precision > 0) {

						str = GnssToolsUtils.roundToString(2, (int) Math.abs(degrees)) + "°"
								+ GnssToolsUtils.roundToString(2, (int) Math.abs(minutes)) + "′"
								+ GnssToolsUtils.padLeftRounded(precision + 3, precision, Math.abs(seconds)) + "″";
					} else {
						str = GnssToolsUtils.roundToString(2, (int) Math.abs(degrees)) + "°"
								+ GnssToolsUtils.roundToString(2, (int) Math.abs(minutes)) + "′"
								+ GnssToolsUtils.roundToString(2, (int) Math.abs(seconds)) + "″";

					}
					
				}
				break;

			case DpMS:
				if (fillZero) {
					str = GnssToolsUtils.formatIntPadded(2, (int) Math.abs(degrees)) + "."
							+ GnssToolsUtils.formatIntPadded(2, (int) Math.abs(minutes));
					if (precision > 0) {
						// The decimal point is removed from the seconds, so their digits follow
						// the minutes directly after the single "." that follows the degrees.
						str += GnssToolsUtils.formatDoubleWidth(precision + 3, precision, Math.abs(seconds)).replace(".", "");

					} else {
						str += GnssToolsUtils.formatIntPadded(2, (int) Math.abs(seconds));
					}

				} else {
					str = GnssToolsUtils.roundToString(2, (int) Math.abs(degrees)) + "."
							+ GnssToolsUtils.roundToString(2, (int) Math.abs(minutes));
					if (precision > 0) {
						str += GnssToolsUtils.padLeftRounded(precision + 3, precision, Math.abs(seconds)).replace(".", "");

					} else {
						str += GnssToolsUtils.roundToString(2, (int) Math.abs(seconds));
					}
				}
				break;

			case DpM:
				precision += 2;
				if (fillZero) {
					if (precision > 0) {
						// The minute fraction is taken from seconds*10^precision/60 and truncated;
						// for 0.5 rad at precision 0 (2 after the offset) this is 52.403*100/60 =
						// 87, which gives 28.3887.
						str = GnssToolsUtils.formatIntPadded(2, (int) Math.abs(degrees)) + "."
								+ GnssToolsUtils.formatIntPadded(2, (int) Math.abs(minutes))
								+ GnssToolsUtils.formatIntPadded(precision, (int) (Math.abs(seconds) * Math.pow(10, precision) / 60));
					} else {

						str = GnssToolsUtils.formatIntPadded(2, (int) Math.abs(degrees)) + "."
								+ GnssToolsUtils.formatIntPadded(2, (int) Math.abs(minutes))
								+ GnssToolsUtils.formatIntPadded(2, (int) (Math.abs(seconds) * Math.pow(10, 2) / 60));
					}
				} else {
					if (precision > 0) {
						str = GnssToolsUtils.roundToString(2, (int) Math.abs(degrees)) + "."
								+ GnssToolsUtils.roundToString(2, (int) Math.abs(minutes))
								+ GnssToolsUtils.roundToString(precision, (int) (Math.abs(seconds) * Math.pow(10, precision) / 60));
					} else {
						str = GnssToolsUtils.roundToString(2, (int) Math.abs(degrees)) + "."
								+ GnssToolsUtils.roundToString(2, (int) Math.abs(minutes))
								+ GnssToolsUtils.roundToString(2, (int) (Math.abs(seconds) * Math.pow(10, 2) / 60));
					}
				}
				break;
			default:
				break;
			}
			// Uses the sign of the reduced radians. Zero counts as non-negative and gets N or E.
			if (hemisphereLetter) {
				if (radians < 0) {
					if (isLatitude) {
						str += "S";
					} else {
						str += "W";
					}
				} else {
					if (isLatitude) {
						str += "N";
					} else {
						str += "E";
					}
				}
			} else {

				// Without hemisphere letters, only a negative angle gets a prefix, because all
				// parts above were printed as absolute values.
				if (radians < 0) {
					str = "-" + str;
				}

			}
		} catch (Exception ex) {
		}

		// If any call above throws, the exception is swallowed and the string built so far is
		// returned, which can be empty.
		return str;

	}
}
