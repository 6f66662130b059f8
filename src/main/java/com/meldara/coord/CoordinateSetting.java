package com.meldara.coord;

/**
 * Holds the ellipsoid choice read by blhProjection and xyzProjectionReverse.
 */
class CoordinateSetting {
	/*
	 * true  ==> 经纬度按地方椭球投影/反算
	 * false ==> 经纬度按源椭球投影/反算 (默认)
	 * */
	public boolean blhIsLocate;
	
	public CoordinateSetting() {
		this.blhIsLocate = false;
	}
}
