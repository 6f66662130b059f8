/*
 * Holds one code read from seed_tangram_swigJNI and three codes that count on from it, and
 * converts between constants and codes.
 */
package com.meldara.register.tangram;

public enum FeatureIDOption {
  FeatureOrgin(seed_tangram_swigJNI.FeatureOrgin_get()),
  /**
   * Takes its code from the SwigNext counter, which FeatureOrgin's constructor set one past its
   * own code. If FeatureOrgin is k, this constant is k+1, FeatureIDModify is k+2 and FeatureIDDel
   * is k+3.
   */
  FeatureIDAdd,
  FeatureIDModify,
  FeatureIDDel;

  public final int swigValue() {
    return swigValue;
  }

  public static FeatureIDOption swigToEnum(int swigValue) {
    FeatureIDOption[] swigValues = FeatureIDOption.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FeatureIDOption.class + " with value " + swigValue);
  }

  FeatureIDOption() {
    this.swigValue = SwigNext.next++;
  }

  FeatureIDOption(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  FeatureIDOption(FeatureIDOption swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  // Enum constructors cannot reach the enum's own statics, so the counter lives here.
  public static class SwigNext {
    private static int next;

    private SwigNext() {}
  }
}
