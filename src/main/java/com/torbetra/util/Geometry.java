/*
 * Static 2D and 3D geometry helpers with no shared state, so they can be called in any order. They
 * cover straight-line and squared distances, an inclusive rectangle test, the direction angle from
 * one point to another, a signed offset from a directed line, and elevation angles from a height
 * difference, all in radians.
 */
package com.torbetra.util;

public class Geometry {

	public static double getAzimuth(double x1, double y1, double x2,
			double y2) {
		double dx = x2 - x1;
		double dy = y2 - y1;
		double distance = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
		// The result lies in [0, 2π), counterclockwise from +x: dx = -1, dy = 1 gives π/2 +
		// acos(0.707) = 3π/4. With dx > 0 and dy == 0 no branch matches, so 0 is kept, which is
		// that direction's angle.
		double azimuth = 0;
		if (distance == 0) {
			// coincident points: azimuth stays 0
		} else if (dx > 0 && dy > 0) {
			azimuth = Math.asin(dy / distance);
		} else if (dx <= 0 && dy >= 0) {
			azimuth = Math.PI / 2 + Math.acos(dy / distance);
		} else if (dx <= 0 && dy <= 0) {
			azimuth = Math.PI * 3 / 2 - Math.acos(Math.abs(dy) / distance);
		} else if (dx > 0 && dy < 0) {
			azimuth = Math.PI * 3 / 2 + Math.asin(dx / distance);
		}
		return azimuth;
	}

	public static double getBankAngle(double distance, double heightDiff) {
		if (heightDiff == 0) {
			return 0;
		}
		// Needs distance ≥ |heightDiff| > 0, or asin returns NaN. For example, distance 10 and
		// height 5 give asin(0.5) = π/6.
		double bankAngle = Math.abs(heightDiff) / distance;
		bankAngle = Math.asin(bankAngle);
		return bankAngle;
	}

	public static double getDistance(double x, double y, double x0,
			double y0) {
		return Math.sqrt((x - x0) * (x - x0) + (y - y0) * (y - y0));
	}

	public static double getPerDistanceByXYAzi(double lon, double lat,
			double azimuth, double curLon, double curLat) {
		// Cross product of the unit direction (cos, sin) with the point's offset: positive to the
		// left, so azimuth 0 and a point one unit higher give 1.
		return ((curLat - lat) * Math.cos(azimuth))
				- ((curLon - lon) * Math.sin(azimuth));
	}

	public static double getSquareDistance(double x, double y, double x0,
			double y0) {
		return (x - x0) * (x - x0) + (y - y0) * (y - y0);
	}

	public static boolean isInView(double x, double y, double minx,
			double miny, double maxx, double maxy) {
		if (x > maxx || x < minx) {
			return false;
		}
		if (y < miny || y > maxy) {
			return false;
		}
		return true;
	}

	public static double pythagorean(double a, double b) {
		return Math.sqrt(a * a + b * b);
	}

	public static double getBankAngle(double homeX, double homeY,
			double homeAlt, double aX, double aY, double aAlt) {
		double distance3d = Math.sqrt((homeX - aX) * (homeX - aX)
				+ (homeY - aY) * (homeY - aY) + (homeAlt - aAlt) * (homeAlt - aAlt));
		if (distance3d == 0) {
			return 0;
		}
		// |dAlt| never exceeds the 3D distance, so the result stays within [0, π/2].
		double distance = Math.abs(homeAlt - aAlt) / distance3d;
		distance = Math.asin(distance);
		return distance;
	}

	public static double getDistance(double x, double y, double z, double x0,
			double y0, double z0) {
		return Math.sqrt((x - x0) * (x - x0) + (y - y0) * (y - y0) + (z - z0)
				* (z - z0));
	}
}
