package com.torbetra.model;

/**
 * One satellite in view from the GSV sentences; the noise values are the signal strengths.
 */
public class Satellite implements Cloneable {
	public int prn;
	public int elevation;
	public int azimuth;
	public int noiseL1;
	public int noiseL2;
	public int noiseL3;

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
