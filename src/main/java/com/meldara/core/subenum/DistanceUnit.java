/*
 * Lists distance units with int values. METER(0) seeds the counter, and each later constant
 * increments it, so INTER_FEET is 1 and AMR_FEET is 2.
 */
package com.meldara.core.subenum;

public enum DistanceUnit {

	METER(0),
	INTER_FEET,
	AMR_FEET;

	public static int nextOrdinal = -1;

	public int value;

	DistanceUnit() {
		value = nextOrdinal();
	}

	public final void setNextOrdinal(int next) {

		nextOrdinal = next;

	}

	public final int nextOrdinal() {

		return ++nextOrdinal;

	}

	DistanceUnit(int value) {
		this.value = value;
		setNextOrdinal(value);
	}

}
