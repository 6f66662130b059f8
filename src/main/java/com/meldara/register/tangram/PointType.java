/*
 * Mirrors native point type constants as a Java enum. Each constant takes its integer from a
 * native getter when the class loads, and swigToEnum maps an integer back to the matching
 * constant.
 */
package com.meldara.register.tangram;

public enum PointType
{
  PointNormal(seed_tangram_swigJNI.PointNormal_get()),
  PointBulge(seed_tangram_swigJNI.PointBulge_get()),
  PointBezier(seed_tangram_swigJNI.PointBezier_get()),
  PointText(seed_tangram_swigJNI.PointText_get()),
  PointAngle(seed_tangram_swigJNI.PointAngle_get());
  

  private PointType() {
    // SwigNext.next holds one past the last value assigned, so a constant built without a value
    // takes the next integer.
    swigValue = SwigNext.next++;
  }
  

  public final int swigValue()
  {
    return swigValue;
  }
  
  /**
   * The fast path uses the value as an array index when the constant at that position holds that
   * same value. Otherwise it scans every constant and throws IllegalArgumentException when none
   * matches.
   */
  public static PointType swigToEnum(int swigValue) {
    PointType[] swigValues = (PointType[])PointType.class.getEnumConstants();
    if ((swigValue < swigValues.length) && (swigValue >= 0) && (swigValues[swigValue].swigValue == swigValue))
      return swigValues[swigValue];
    PointType[] allValues; int count = (allValues = (PointType[])PointType.class.getEnumConstants()).length; for (int index = 0; index < count; index++) { PointType swigEnum = allValues[index];
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    }
    throw new IllegalArgumentException("No enum " + PointType.class + " with value " + swigValue);
  }
  
  private PointType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = (swigValue + 1);
  }
  
  @SuppressWarnings("unused")
private PointType(PointType swigEnum) {
    swigValue = swigEnum.swigValue;
    SwigNext.next = (swigValue + 1);
  }
  
  private final int swigValue;
  
  public static class SwigNext { private static int next = 0; private SwigNext() {} }
}
