package com.meldara.register.tangram;

public enum FieldFlag {
  field_normal,
  field_oid,
  field_shape,
  field_code,
  field_angle,
  field_symbolref,
  field_uuid,
  field_featurestatus,
  field_image;

  public final int swigValue() {
    return swigValue;
  }

  public static FieldFlag swigToEnum(int swigValue) {
    FieldFlag[] swigValues = FieldFlag.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FieldFlag.class + " with value " + swigValue);
  }

  FieldFlag() {
    this.swigValue = SwigNext.next++;
  }

  FieldFlag(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  FieldFlag(FieldFlag swigEnum) {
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
