package com.qq.taf.jce.dynamic;

/** zero number field */
public final class ZeroField extends NumberField {

	/**
	 * Instances for tags 0..255 are created once, in JceField.zeroFields.
	 */
	public ZeroField( int pTag ) {
		super( pTag );
	}
	
}
