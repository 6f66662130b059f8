/*
 * Field kind fixed at tag 0, with a comparator that orders any fields by ascending tag.
 */
package com.qq.taf.jce.dynamic;

import java.util.Comparator;

/** struct field */
public class StructField extends JceField {
	
	protected StructField( ) {
		super(0);
	}
	
	/** 按 tag 升序排列 */
	public static final Comparator<JceField> orderComparator = new Comparator<JceField>() {
		public int compare(JceField o1, JceField o2) {
			// Tags 3 and 5 give -2, so the tag-3 field sorts first.
			return o1.getTag() - o2.getTag();
		}
	};
	
}
