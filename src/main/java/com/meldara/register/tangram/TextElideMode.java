/*
 * Lists elide modes whose integer codes come from a running counter, so ElideLeft through
 * ElideNone get 0 to 3 in declaration order; swigToEnum maps a code back to its constant.
 */
package com.meldara.register.tangram;

public enum TextElideMode {
  ElideLeft,
  ElideRight,
  ElideMiddle,
  ElideNone;

  public final int swigValue() {
    return swigValue;
  }

  public static TextElideMode swigToEnum(int swigValue) {
    TextElideMode[] swigValues = TextElideMode.class.getEnumConstants();
    // For code 2, swigValues[2] is ElideMiddle with code 2, so it returns at once; a code such as
    // 7 fails the bounds check, matches nothing in the loop and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TextElideMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + TextElideMode.class + " with value " + swigValue);
  }

  private TextElideMode() {
    this.swigValue = SwigNext.next++;
  }

  private TextElideMode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private TextElideMode(TextElideMode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Keeps the counter outside the enum because enum constructors cannot read the enum's own
   * non-constant static fields.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
