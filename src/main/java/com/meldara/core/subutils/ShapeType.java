/*
 * Five plain shape kinds with no fields, from None to Text.
 */
package com.meldara.core.subutils;

public enum ShapeType {
	
	None,
	
	Point,
	
	PolyLine,
	
	Polygon,
	
	Text;
}
