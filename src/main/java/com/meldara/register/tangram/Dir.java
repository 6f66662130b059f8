package com.meldara.register.tangram;

/**
 * Java handle for a native directory object, as the wrappers in this package pass and return it.
 */
public class Dir {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Dir(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Dir obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /** Directory entry filter; crosses to native code as its swigValue(). */
  public enum Filter {
    ;

    public final int swigValue() {
      return ordinal();
    }
  }

  /** Directory sort order; crosses to native code as its swigValue(). */
  public enum SortFlag {
    ;

    public final int swigValue() {
      return ordinal();
    }
  }
}
