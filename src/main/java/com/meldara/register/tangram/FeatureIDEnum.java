/*
 * Maps nine feature identifiers to integer codes read from seed_tangram_swigJNI when the enum
 * class loads, and converts a code back to its constant. The codes come from outside, so they need
 * not match declaration order.
 */
package com.meldara.register.tangram;

public enum FeatureIDEnum {
  FeatureNo(seed_tangram_swigJNI.FeatureNo_get()),
  FeatureDefault(seed_tangram_swigJNI.FeatureDefault_get()),
  FeatureBasic(seed_tangram_swigJNI.FeatureBasic_get()),
  FeatureJas(seed_tangram_swigJNI.FeatureJas_get()),
  FeatureThird(seed_tangram_swigJNI.FeatureThird_get()),
  FeatureOrthography(seed_tangram_swigJNI.FeatureOrthography_get()),
  FeaturePointCloud(seed_tangram_swigJNI.FeaturePointCloud_get()),
  FeatureTeaching(seed_tangram_swigJNI.FeatureTeaching_get()),
  FeatureStrandMap(seed_tangram_swigJNI.FeatureStrandMap_get());

  public final int swigValue() {
    return swigValue;
  }

  public static FeatureIDEnum swigToEnum(int swigValue) {
    FeatureIDEnum[] swigValues = FeatureIDEnum.class.getEnumConstants();
    // The index check succeeds only when a code equals its constant's position. Otherwise the loop
    // compares every constant's code, and a code that no constant has throws
    // IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FeatureIDEnum.class + " with value " + swigValue);
  }

  FeatureIDEnum() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * Stores the code it is given and moves the counter one past it.
   */
  FeatureIDEnum(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  FeatureIDEnum(FeatureIDEnum swigEnum) {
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
