/*
 * Wraps a native data stream held by its address in swigCPtr and forwards every call through
 * seed_tangram_swigJNI, passing that address together with the wrapper itself. The four public
 * constructors without a raw address create a native stream and own it. The (long, boolean)
 * constructor adopts an existing address with whatever ownership the caller states. Enum settings
 * cross the boundary as ints: setters send swigValue() and getters map the returned int back
 * through swigToEnum. delete, called directly or from finalize, frees the native object at most
 * once, and only when this wrapper owns it.
 */
package com.meldara.register.tangram;

public class DataStream {
  /**
   * Native address of the stream. It is zero when constructed with 0 or after delete.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native object. delete clears it before freeing, so a
   * second delete cannot free twice. Because the field is public, outside code can also clear it
   * to give ownership away.
   */
  public transient boolean swigCMemOwn;
  
  /**
   * Adopts cPtr as given. With cMemoryOwn false, delete only forgets the address and the native
   * object outlives this wrapper.
   */
  public DataStream(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * A null wrapper yields 0 rather than a NullPointerException, so an absent stream reaches native
   * code as a zero address.
   */
  public static long getCPtr(DataStream obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public boolean atEnd() {
    return seed_tangram_swigJNI.DataStream_atEnd(swigCPtr, this);
  }

  /**
   * The native int is mapped back to a constant. A value matching no ByteOrder makes swigToEnum
   * throw IllegalArgumentException.
   */
  public DataStream.ByteOrder byteOrder() {
    return DataStream.ByteOrder.swigToEnum(seed_tangram_swigJNI.DataStream_byteOrder(swigCPtr, this));
  }

  /**
   * Synchronized so that an explicit call and the finalizer cannot both pass the checks and free
   * twice. The address is zeroed even when not owned, so any later call on this wrapper passes 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_DataStream(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * A zero address becomes null. Otherwise the IODevice wrapper is built without ownership, so
   * deleting or collecting it leaves the device alive.
   */
  public IODevice device() {
    long cPtr = seed_tangram_swigJNI.DataStream_device(swigCPtr, this);
    return (cPtr == 0) ? null : new IODevice(cPtr, false);
  }

  /**
   * Collection falls back to delete, so an owned stream is still freed if delete is never called.
   * After an explicit delete this is a no-op.
   */
  @Override
  public void finalize() {
    delete();
  }

  public DataStream.FloatingPointPrecision floatingPointPrecision() {
    return DataStream.FloatingPointPrecision.swigToEnum(seed_tangram_swigJNI.DataStream_floatingPointPrecision(swigCPtr, this));
  }

  /**
   * The returned address is wrapped without ownership, so deleting the result never frees it.
   */
  public DataStream readBytes(String data, long[] len) {
    return new DataStream(seed_tangram_swigJNI.DataStream_readBytes(swigCPtr, this, data, len), false);
  }

  public int readRawData(String str, int len) {
    return seed_tangram_swigJNI.DataStream_readRawData(swigCPtr, this, str, len);
  }

  public void resetStatus() {
    seed_tangram_swigJNI.DataStream_resetStatus(swigCPtr, this);
  }

  /**
   * A null bo throws NullPointerException at swigValue() before any native call is made.
   */
  public void setByteOrder(DataStream.ByteOrder bo) {
    seed_tangram_swigJNI.DataStream_setByteOrder(swigCPtr, this, bo.swigValue());
  }

  /**
   * The device object travels with its address, which keeps it reachable for the duration of the
   * native call.
   */
  public void setDevice(IODevice device) {
    seed_tangram_swigJNI.DataStream_setDevice(swigCPtr, this, IODevice.getCPtr(device), device);
  }

  public void setFloatingPointPrecision(DataStream.FloatingPointPrecision precision) {
    seed_tangram_swigJNI.DataStream_setFloatingPointPrecision(swigCPtr, this, precision.swigValue());
  }

  public void setStatus(DataStream.Status status) {
    seed_tangram_swigJNI.DataStream_setStatus(swigCPtr, this, status.swigValue());
  }

  public void setVersion(int v) {
    seed_tangram_swigJNI.DataStream_setVersion(swigCPtr, this, v);
  }

  public int skipRawData(int len) {
    return seed_tangram_swigJNI.DataStream_skipRawData(swigCPtr, this, len);
  }

  public DataStream.Status status() {
    return DataStream.Status.swigToEnum(seed_tangram_swigJNI.DataStream_status(swigCPtr, this));
  }

  public void unsetDevice() {
    seed_tangram_swigJNI.DataStream_unsetDevice(swigCPtr, this);
  }

  public int version() {
    return seed_tangram_swigJNI.DataStream_version(swigCPtr, this);
  }

  /**
   * As with readBytes, the returned wrapper does not own its address.
   */
  public DataStream writeBytes(String data, long len) {
    return new DataStream(seed_tangram_swigJNI.DataStream_writeBytes(swigCPtr, this, data, len), false);
  }

  public int writeRawData(String str, int len) {
    return seed_tangram_swigJNI.DataStream_writeRawData(swigCPtr, this, str, len);
  }

  /**
   * Each of these constructors passes true, so the new stream is freed by delete or on collection.
   */
  public DataStream() {
    this(seed_tangram_swigJNI.new_DataStream__SWIG_0(), true);
  }

  public DataStream(IODevice device) {
    this(seed_tangram_swigJNI.new_DataStream__SWIG_1(IODevice.getCPtr(device), device), true);
  }

  public DataStream(ByteArray array, OpenModeFlags openMode) {
    this(seed_tangram_swigJNI.new_DataStream__SWIG_2(ByteArray.getCPtr(array), array, OpenModeFlags.getCPtr(openMode), openMode), true);
  }

  public DataStream(ByteArray array) {
    this(seed_tangram_swigJNI.new_DataStream__SWIG_3(ByteArray.getCPtr(array), array), true);
  }

  /**
   * Neither constant has an explicit value, so the counter numbers them: BigEndian is 0 and
   * LittleEndian is 1.
   */
  public enum ByteOrder {
    BigEndian,
    LittleEndian;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Tries the array slot first, which works when values equal positions, and otherwise scans
     * every constant. For example, 1 returns swigValues[1], LittleEndian, directly, while 5 fails
     * the range check, matches nothing in the scan, and throws.
     */
    public static DataStream.ByteOrder swigToEnum(int swigValue) {
      DataStream.ByteOrder[] swigValues = DataStream.ByteOrder.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (DataStream.ByteOrder swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + DataStream.ByteOrder.class + " with value " + swigValue);
    }

    /**
     * Takes the shared counter and advances it, so a constant without an explicit value gets the
     * previous constant's value plus one.
     */
    @SuppressWarnings("unused")
    private ByteOrder() {
      this.swigValue = SwigNext.next++;
    }

    /**
     * An explicit value also resets the counter to value+1, so the next unnumbered constant
     * continues from it.
     */
    @SuppressWarnings("unused")
    private ByteOrder(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private ByteOrder(DataStream.ByteOrder swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    /**
     * The int exchanged with native code. It differs from ordinal() only after a constant with an
     * explicit value.
     */
    private final int swigValue;

    /**
     * The counter sits in a nested class because Java forbids enum constructors from reading the
     * enum's own non-constant static fields.
     */
    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }

  /**
   * Numbered by the counter: SinglePrecision is 0 and DoublePrecision is 1.
   */
  public enum FloatingPointPrecision {
    SinglePrecision,
    DoublePrecision;

    public final int swigValue() {
      return swigValue;
    }

    public static DataStream.FloatingPointPrecision swigToEnum(int swigValue) {
      DataStream.FloatingPointPrecision[] swigValues = DataStream.FloatingPointPrecision.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (DataStream.FloatingPointPrecision swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + DataStream.FloatingPointPrecision.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private FloatingPointPrecision() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private FloatingPointPrecision(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private FloatingPointPrecision(DataStream.FloatingPointPrecision swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }

  /**
   * Numbered by the counter from 0: Ok is 0, ReadPastEnd 1, ReadCorruptData 2, WriteFailed 3.
   */
  public enum Status {
    Ok,
    ReadPastEnd,
    ReadCorruptData,
    WriteFailed;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * For example, 2 passes the range check and swigValues[2].swigValue is 2, so ReadCorruptData
     * is returned without scanning.
     */
    public static DataStream.Status swigToEnum(int swigValue) {
      DataStream.Status[] swigValues = DataStream.Status.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (DataStream.Status swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + DataStream.Status.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Status() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Status(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Status(DataStream.Status swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }

  /**
   * Its only constant takes its value from a native getter called when the enum initializes.
   */
  public enum Version {
    DAN_1_0( seed_tangram_swigJNI.DataStream_DAN_1_0_get() );

    public final int swigValue() {
      return swigValue;
    }

    /**
     * With a single constant the array has length 1, so the direct lookup succeeds only when the
     * native value is 0. Any other value is found by the scan.
     */
    public static DataStream.Version swigToEnum(int swigValue) {
      DataStream.Version[] swigValues = DataStream.Version.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (DataStream.Version swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + DataStream.Version.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Version() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Version(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Version(DataStream.Version swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }

}
