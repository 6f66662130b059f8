/*
 * Plain record of a CORS node's name, reference type, B/L position and distance.
 */
package com.meldara.comm.setting;

public class CorsNode {
	public String corsNodeName = "";
	public String corsRefType = "";
	public String refTypeDescription = "";
	public double B;
	public double L;
	public double Dist = -1;
}
