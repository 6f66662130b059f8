/*
 * Two case-handling modes, each carrying an integer code that is exchanged with native code. Both
 * constants use the no-argument constructor, so the SwigNext counter gives them codes 0 and 1 in
 * declaration order.
 */
package com.meldara.register.tangram;

/**
 * 大小写敏感性
 */

public enum CaseSensitivity {
	/**
	 * 忽略大小写
	 * @see {@link #CaseSensitive}
	 */
	CaseInsensitive, 
	/**
	 * 区分大小写
	 * @see {@link #CaseInsensitive}
	 */
	CaseSensitive;

	public final int swigValue() {
		return swigValue;
	}

	public static CaseSensitivity swigToEnum(int swigValue) {
		CaseSensitivity[] swigValues = CaseSensitivity.class.getEnumConstants();
		// Fast path: use the ordinal slot when the code is in range and matches. Otherwise scan
		// every constant, and throw IllegalArgumentException if none matches, as for code 5.
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (CaseSensitivity swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum " + CaseSensitivity.class + " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private CaseSensitivity() {
		this.swigValue = SwigNext.next++;
	}

	@SuppressWarnings("unused")
	private CaseSensitivity(int swigValue) {
		this.swigValue = swigValue;
		// Resets the counter so constants declared after an explicitly numbered one continue from
		// that value plus one.
		SwigNext.next = swigValue+1;
	}

	@SuppressWarnings("unused")
	private CaseSensitivity(CaseSensitivity swigEnum) {
		this.swigValue = swigEnum.swigValue;
		SwigNext.next = this.swigValue+1;
	}

	private final int swigValue;

	public static class SwigNext {
		private static int next=0;

		private SwigNext() {}
	}
}
