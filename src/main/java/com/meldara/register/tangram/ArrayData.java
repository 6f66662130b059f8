/*
 * Wraps a native array header through a long pointer. Getters and setters read and write its
 * alloc, capacityReserved and size fields, and static helpers allocate, deallocate and fetch a
 * shared null instance. Wrappers made by the public no-argument constructor own their native
 * object. Those returned by allocate, getShared_null and sharedNull are built with ownership
 * false, so delete() on them only clears the pointer, and an allocated block is released through
 * deallocate instead. The nested AllocationOption enum holds flag values read from native code and
 * maps integers back to constants.
 */
package com.meldara.register.tangram;

public class ArrayData {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public ArrayData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ArrayData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_ArrayData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * Both flag methods wrap the native result in a new AllocationOptions that owns it, so delete()
   * on that result frees it.
   */
  public AllocationOptions cloneFlags() {
    return new AllocationOptions(seed_tangram_swigJNI.ArrayData_cloneFlags(swigCPtr, this), true);
  }

  public long detachCapacity(long desired) {
    return seed_tangram_swigJNI.ArrayData_detachCapacity(swigCPtr, this, desired);
  }

  public AllocationOptions detachFlags() {
    return new AllocationOptions(seed_tangram_swigJNI.ArrayData_detachFlags(swigCPtr, this), true);
  }

  public long getAlloc() {
    return seed_tangram_swigJNI.ArrayData_alloc_get(swigCPtr, this);
  }

  public long getCapacityReserved() {
    return seed_tangram_swigJNI.ArrayData_capacityReserved_get(swigCPtr, this);
  }

  public int getSize() {
    return seed_tangram_swigJNI.ArrayData_size_get(swigCPtr, this);
  }

  public boolean isMutable() {
    return seed_tangram_swigJNI.ArrayData_isMutable(swigCPtr, this);
  }

  public void setAlloc(long value) {
    seed_tangram_swigJNI.ArrayData_alloc_set(swigCPtr, this, value);
  }

  public void setCapacityReserved(long value) {
    seed_tangram_swigJNI.ArrayData_capacityReserved_set(swigCPtr, this, value);
  }

  public void setSize(int value) {
    seed_tangram_swigJNI.ArrayData_size_set(swigCPtr, this, value);
  }

  public static ArrayData allocate(long objsize, long alignment, long capacity, AllocationOptions options) {
    long cPtr = seed_tangram_swigJNI.ArrayData_allocate__SWIG_0(objsize, alignment, capacity, AllocationOptions.getCPtr(options), options);
    // A zero pointer from native code comes back as null rather than as a wrapper, so callers must
    // check the result.
    return (cPtr == 0) ? null : new ArrayData(cPtr, false);
  }

  public static ArrayData allocate(long objsize, long alignment, long capacity) {
    long cPtr = seed_tangram_swigJNI.ArrayData_allocate__SWIG_1(objsize, alignment, capacity);
    return (cPtr == 0) ? null : new ArrayData(cPtr, false);
  }

  /**
   * Reads the wrapper's pointer but neither clears it nor changes its ownership flag, so the
   * ArrayData object still holds the old pointer afterwards.
   */
  public static void deallocate(ArrayData data, long objsize, long alignment) {
    seed_tangram_swigJNI.ArrayData_deallocate(ArrayData.getCPtr(data), data, objsize, alignment);
  }

  public static ArrayData getShared_null() {
    long cPtr = seed_tangram_swigJNI.ArrayData_shared_null_get();
    return (cPtr == 0) ? null : new ArrayData(cPtr, false);
  }

  public static ArrayData sharedNull() {
    long cPtr = seed_tangram_swigJNI.ArrayData_sharedNull();
    return (cPtr == 0) ? null : new ArrayData(cPtr, false);
  }

  public ArrayData() {
    this(seed_tangram_swigJNI.new_ArrayData(), true);
  }

public enum AllocationOption {
  /**
   * Each constant's number comes from a native getter when the enum class initializes, so the
   * values are not fixed in Java.
   */
  CapacityReserved(seed_tangram_swigJNI.ArrayData_CapacityReserved_get()),
  Unsharable(seed_tangram_swigJNI.ArrayData_Unsharable_get()),
  RawData(seed_tangram_swigJNI.ArrayData_RawData_get()),
  Grow(seed_tangram_swigJNI.ArrayData_Grow_get()),
  Default(seed_tangram_swigJNI.ArrayData_Default_get());

  public final int swigValue() {
    return swigValue;
  }

  /**
   * First tries the value as an array index: for value 2 it returns swigValues[2] if that
   * constant's number is 2. Otherwise it scans every constant and throws IllegalArgumentException
   * when none matches.
   */
  public static AllocationOption swigToEnum(int swigValue) {
    AllocationOption[] swigValues = AllocationOption.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (AllocationOption swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + AllocationOption.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private AllocationOption() {
    // Would take the next counter value. None of the listed constants use it, because each one
    // passes an explicit number.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private AllocationOption(int swigValue) {
    this.swigValue = swigValue;
    // Moves the shared counter to one past this value, so after value 4 a following no-argument
    // constant would get 5.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private AllocationOption(AllocationOption swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Keeps the counter in a nested class because an enum constructor may not read the enum's own
   * non-constant static fields.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}

}
