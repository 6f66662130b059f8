/*
 * Base type for fields carrying a numeric tag, plus a shared table of 256 ZeroField objects where
 * zeroFields[i] has tag i.
 */
package com.qq.taf.jce.dynamic;

/** field base */
public class JceField {
	
	static public ZeroField[] zeroFields = new ZeroField[256];
	static {
		for(int i = 0; i < zeroFields.length; ++i) {
			zeroFields[i] = new ZeroField(i);
		}
	}
	
	public int tag;
	
	public JceField ( int pTag ) {
		this.tag = pTag;
	}
	
	public int getTag ( ) {
		return this.tag;
	}
	
}
