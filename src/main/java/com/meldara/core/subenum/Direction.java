/*
 * Lists four directions with int values. NORTH(0) seeds the counter, so SOUTH, EAST and WEST get
 * 1, 2 and 3 in declaration order.
 */
package com.meldara.core.subenum;

public enum Direction
{
	
	NORTH(0),
	
	SOUTH,
	
	EAST,
	
	WEST;
	
	public static int nextOrdinal = -1;

	public int value;

	Direction() {
		value = nextOrdinal();
	}

	public final void setNextOrdinal(int next) {

		nextOrdinal = next;

	}

	public final int nextOrdinal() {

		return ++nextOrdinal;

	}

	
	Direction(int value){
		this.value = value;
		setNextOrdinal(value);
	}

}
