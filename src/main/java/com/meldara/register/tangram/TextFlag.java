/*
 * Lists text layout flags whose integer codes are read from native code, one getter per constant,
 * when the enum class initializes, and converts codes back to constants with swigToEnum. A
 * constant's code is whatever its getter returns, not its position in the list.
 */
package com.meldara.register.tangram;

public enum TextFlag {
  TextSingleLine(seed_tangram_swigJNI.TextSingleLine_get()),
  TextDontClip(seed_tangram_swigJNI.TextDontClip_get()),
  TextExpandTabs(seed_tangram_swigJNI.TextExpandTabs_get()),
  TextShowMnemonic(seed_tangram_swigJNI.TextShowMnemonic_get()),
  TextWordWrap(seed_tangram_swigJNI.TextWordWrap_get()),
  TextWrapAnywhere(seed_tangram_swigJNI.TextWrapAnywhere_get()),
  TextDontPrint(seed_tangram_swigJNI.TextDontPrint_get()),
  TextIncludeTrailingSpaces(seed_tangram_swigJNI.TextIncludeTrailingSpaces_get()),
  TextHideMnemonic(seed_tangram_swigJNI.TextHideMnemonic_get()),
  TextJustificationForced(seed_tangram_swigJNI.TextJustificationForced_get()),
  TextForceLeftToRight(seed_tangram_swigJNI.TextForceLeftToRight_get()),
  TextForceRightToLeft(seed_tangram_swigJNI.TextForceRightToLeft_get()),
  TextLongestVariant(seed_tangram_swigJNI.TextLongestVariant_get()),
  TextBypassShaping(seed_tangram_swigJNI.TextBypassShaping_get());

  public final int swigValue() {
    return swigValue;
  }

  public static TextFlag swigToEnum(int swigValue) {
    TextFlag[] swigValues = TextFlag.class.getEnumConstants();
    // The index lookup succeeds only when a flag's code equals its position; otherwise the loop
    // compares every constant, and a code matching none throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TextFlag swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + TextFlag.class + " with value " + swigValue);
  }

  private TextFlag() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * Every constant here is built through this constructor; moving SwigNext.next past the given
   * code would matter only to a later constant declared without one.
   */
  private TextFlag(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private TextFlag(TextFlag swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Holds the counter outside the enum because enum constructors cannot read the enum's own
   * non-constant static fields.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
