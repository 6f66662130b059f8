/*
 * Abstract numeric field kind that only passes its tag to JceField.
 */
package com.qq.taf.jce.dynamic;

/** number field */
public abstract class NumberField extends JceField {

	public NumberField( int pTag ) {
		super( pTag );
	}
	
}
