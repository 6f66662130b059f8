/*
 * Exposes a native input/output device to Java. Each method passes the held native pointer and
 * this wrapper to a JNI entry point and returns the result. Values that come back as objects
 * (HString, ByteArray, OpenModeFlags) are wrapped with ownership true, so their Java wrappers free
 * the native copies. Numbers and booleans are returned directly. The nested OpenModeFlag enum
 * reads its numeric values from native getters, so its constants carry whatever values the native
 * side defines.
 */
package com.meldara.register.tangram;

public class IODevice {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public IODevice(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IODevice obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * Checks the pointer first, so calling delete again after a release does nothing. Ownership is
   * dropped before the native free, so a later finalize cannot free twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_IODevice(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Each constant's value is fetched through a native call when the enum is initialized, so the
   * native methods must be callable by the time the enum is first used.
   */
  public enum OpenModeFlag {
    NotOpen(seed_tangram_swigJNI.IODevice_NotOpen_get()),
    ReadOnly(seed_tangram_swigJNI.IODevice_ReadOnly_get()),
    WriteOnly(seed_tangram_swigJNI.IODevice_WriteOnly_get()),
    ReadWrite(seed_tangram_swigJNI.IODevice_ReadWrite_get()),
    Append(seed_tangram_swigJNI.IODevice_Append_get()),
    Truncate(seed_tangram_swigJNI.IODevice_Truncate_get()),
    Text(seed_tangram_swigJNI.IODevice_Text_get()),
    Unbuffered(seed_tangram_swigJNI.IODevice_Unbuffered_get());

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Tries the constant at index swigValue first, which only matches when values line up with
     * positions. It then falls back to a full scan. A value that no constant carries throws
     * IllegalArgumentException. The native flag values need not equal positions, so the scan is
     * the path they may rely on.
     */
    public static OpenModeFlag swigToEnum(int swigValue) {
      OpenModeFlag[] swigValues = OpenModeFlag.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (OpenModeFlag swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + OpenModeFlag.class + " with value " + swigValue);
    }

    /**
     * The counter lives in a nested class because an enum constructor may not read the enum's own
     * non-constant static fields. This constructor takes the next value in sequence and advances
     * it.
     */
    private OpenModeFlag() {
      this.swigValue = SwigNext.next++;
    }

    /**
     * Setting next to swigValue+1 lets a later constant without an explicit value continue
     * numbering from here.
     */
    private OpenModeFlag(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    /**
     * Copies another constant's value and resumes the counter just after it.
     */
    private OpenModeFlag(OpenModeFlag swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }

  public boolean atEnd() {
    return seed_tangram_swigJNI.IODevice_atEnd(swigCPtr, this);
  }

  public long bytesAvailable() {
    return seed_tangram_swigJNI.IODevice_bytesAvailable(swigCPtr, this);
  }

  public long bytesToWrite() {
    return seed_tangram_swigJNI.IODevice_bytesToWrite(swigCPtr, this);
  }

  public boolean canReadLine() {
    return seed_tangram_swigJNI.IODevice_canReadLine(swigCPtr, this);
  }

  /**
   * Any error text is read through errorString, which returns an owned HString copy.
   */
  public void close() {
    seed_tangram_swigJNI.IODevice_close(swigCPtr, this);
  }

  public HString errorString() {
    return new HString(seed_tangram_swigJNI.IODevice_errorString(swigCPtr, this), true);
  }

  public boolean getChar(String c) {
    return seed_tangram_swigJNI.IODevice_getChar(swigCPtr, this, c);
  }

  public boolean isOpen() {
    return seed_tangram_swigJNI.IODevice_isOpen(swigCPtr, this);
  }

  public boolean isReadable() {
    return seed_tangram_swigJNI.IODevice_isReadable(swigCPtr, this);
  }

  public boolean isSequential() {
    return seed_tangram_swigJNI.IODevice_isSequential(swigCPtr, this);
  }

  public boolean isTextModeEnabled() {
    return seed_tangram_swigJNI.IODevice_isTextModeEnabled(swigCPtr, this);
  }

  public boolean isWritable() {
    return seed_tangram_swigJNI.IODevice_isWritable(swigCPtr, this);
  }

  /**
   * The flags go across as their native pointer together with the Java object, which stays
   * reachable for the whole call as an argument.
   */
  public boolean open(OpenModeFlags mode) {
    return seed_tangram_swigJNI.IODevice_open(swigCPtr, this, OpenModeFlags.getCPtr(mode), mode);
  }

  /**
   * Returns a new native copy, owned and freed by the returned wrapper.
   */
  public OpenModeFlags openMode() {
    return new OpenModeFlags(seed_tangram_swigJNI.IODevice_openMode(swigCPtr, this), true);
  }

  /**
   * This overload fills the supplied String and returns a number. The overload taking only maxSize
   * returns the data as an owned ByteArray instead.
   */
  public long peek(String data, long maxSize) {
    return seed_tangram_swigJNI.IODevice_peek__SWIG_0(swigCPtr, this, data, maxSize);
  }

  public long pos() {
    return seed_tangram_swigJNI.IODevice_pos(swigCPtr, this);
  }

  public boolean putChar(char c) {
    return seed_tangram_swigJNI.IODevice_putChar(swigCPtr, this, c);
  }

  /**
   * Same split as peek: this form fills data, while read(long) returns an owned ByteArray.
   */
  public long read(String data, long maxSize) {
    return seed_tangram_swigJNI.IODevice_read__SWIG_0(swigCPtr, this, data, maxSize);
  }

  public ByteArray readAll() {
    return new ByteArray(seed_tangram_swigJNI.IODevice_readAll(swigCPtr, this), true);
  }

  /**
   * The buffer-filling form. readLine(long) and readLine() return an owned ByteArray instead, the
   * latter passing no size at all.
   */
  public long readLine(String buffer, long maxSize) {
    return seed_tangram_swigJNI.IODevice_readLine__SWIG_0(swigCPtr, this, buffer, maxSize);
  }

  public boolean reset() {
    return seed_tangram_swigJNI.IODevice_reset(swigCPtr, this);
  }

  public boolean seek(long offset) {
    return seed_tangram_swigJNI.IODevice_seek(swigCPtr, this, offset);
  }

  public void setTextModeEnabled(boolean enabled) {
    seed_tangram_swigJNI.IODevice_setTextModeEnabled(swigCPtr, this, enabled);
  }

  public long size() {
    return seed_tangram_swigJNI.IODevice_size(swigCPtr, this);
  }

  public void ungetChar(char c) {
    seed_tangram_swigJNI.IODevice_ungetChar(swigCPtr, this, c);
  }

  /**
   * msecs is passed through unchanged to the native wait. The boolean result comes straight from
   * native code.
   */
  public boolean waitForBytesWritten(int msecs) {
    return seed_tangram_swigJNI.IODevice_waitForBytesWritten(swigCPtr, this, msecs);
  }

  public boolean waitForReadyRead(int msecs) {
    return seed_tangram_swigJNI.IODevice_waitForReadyRead(swigCPtr, this, msecs);
  }

  /**
   * One of three write overloads: a String with an explicit maxSize, a String alone, or a
   * ByteArray passed by its native pointer.
   */
  public long write(String data, long maxSize) {
    return seed_tangram_swigJNI.IODevice_write__SWIG_0(swigCPtr, this, data, maxSize);
  }

  public ByteArray peek(long maxSize) {
    return new ByteArray(seed_tangram_swigJNI.IODevice_peek__SWIG_1(swigCPtr, this, maxSize), true);
  }

  public ByteArray read(long maxSize) {
    return new ByteArray(seed_tangram_swigJNI.IODevice_read__SWIG_1(swigCPtr, this, maxSize), true);
  }

  public ByteArray readLine(long maxSize) {
    return new ByteArray(seed_tangram_swigJNI.IODevice_readLine__SWIG_1(swigCPtr, this, maxSize), true);
  }

  public long write(String data) {
    return seed_tangram_swigJNI.IODevice_write__SWIG_1(swigCPtr, this, data);
  }

  public ByteArray readLine() {
    return new ByteArray(seed_tangram_swigJNI.IODevice_readLine__SWIG_2(swigCPtr, this), true);
  }

  /**
   * A null data sends pointer 0, because ByteArray.getCPtr maps null to 0.
   */
  public long write(ByteArray data) {
    return seed_tangram_swigJNI.IODevice_write__SWIG_2(swigCPtr, this, ByteArray.getCPtr(data), data);
  }

}
