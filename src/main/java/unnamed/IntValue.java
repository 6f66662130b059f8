/*
 * Mutable holder for one int, read through the public field or through getValue.
 */
package unnamed;

public class IntValue {
	public int getValue() {
		return value;
	}

	public int value;

	public IntValue(int value) {
		this.value = value;
	}
}
