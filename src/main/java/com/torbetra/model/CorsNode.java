package com.torbetra.model;

/**
 * A mountpoint from a caster's source table; B and L in radians.
 */
public class CorsNode {
	public String Name = "";
	public String Description = "";
	public String RefType = "";
	public double B;
	public double L;

	@Override
	public String toString() {
		return Name;
	}
}
