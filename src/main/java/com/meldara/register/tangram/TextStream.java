/*
 * Wraps a native text stream in a Java class that keeps the stream's address in swigCPtr. Each
 * stream operation goes through a static seed_tangram_swigJNI method, which receives both that
 * address and this wrapper. The constructors create a new native stream over nothing, an IODevice,
 * an HString or a ByteArray, optionally with OpenModeFlags, and each one claims ownership, so
 * delete() or finalize() releases the stream once. Results come back in three ways: plain values
 * pass through, int codes go through a nested enum's swigToEnum, and returned objects are wrapped
 * as HString, HChar or NumberFlags. The four nested enums map Java constants to the native int
 * codes in both directions.
 */
package com.meldara.register.tangram;

public class TextStream {
  /**
   * Native address of the stream; 0 after delete() has run or when the wrapper was built with
   * address 0.
   */
  private transient long swigCPtr;
  /**
   * When true, delete() frees the native stream; when false, it only forgets the address. The
   * field is public, so code outside the class can change it.
   */
  public transient boolean swigCMemOwn;
  
  /**
   * Adopts an existing native address without making a copy; cMemoryOwn true makes this wrapper
   * responsible for freeing it.
   */
  public TextStream(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(TextStream obj) {
    // A null wrapper maps to address 0, which is what native code receives for an absent argument.
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  public void finalize() {
    // Runs at garbage collection so an owned native stream that was never deleted explicitly is
    // still released.
    delete();
  }
  
  /**
   * Synchronized so finalize() and an explicit call cannot both free the stream. Ownership is
   * cleared before the native free and the address is zeroed after it, so a second call finds 0
   * and does nothing. A non-owning wrapper only forgets its address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_TextStream(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public TextStream() {
    this(seed_tangram_swigJNI.new_TextStream__SWIG_0(), true);
  }
  
  public TextStream(IODevice arg0) {
    // The IODevice wrapper is passed beside its address, keeping arg0 reachable from Java for the
    // length of the native call; a null device becomes address 0.
    this(seed_tangram_swigJNI.new_TextStream__SWIG_1(IODevice.getCPtr(arg0), arg0), true);
  }
  
  public TextStream(HString arg0, OpenModeFlags flags) {
    // Each parameter combination has its own native entry point, numbered per overload; a null
    // string or flags argument becomes address 0.
    this(seed_tangram_swigJNI.new_TextStream__SWIG_2(HString.getCPtr(arg0), arg0, OpenModeFlags.getCPtr(flags), flags), true);
  }
  
  public TextStream(HString arg0) {
    this(seed_tangram_swigJNI.new_TextStream__SWIG_3(HString.getCPtr(arg0), arg0), true);
  }
  
  public TextStream(ByteArray arg0, OpenModeFlags flags) {
    this(seed_tangram_swigJNI.new_TextStream__SWIG_4(ByteArray.getCPtr(arg0), arg0, OpenModeFlags.getCPtr(flags), flags), true);
  }
  
  public TextStream(ByteArray arg0) {
    this(seed_tangram_swigJNI.new_TextStream__SWIG_5(ByteArray.getCPtr(arg0), arg0), true);
  }
  
  public boolean atEnd() {
    return seed_tangram_swigJNI.TextStream_atEnd(swigCPtr, this);
  }
  
  public boolean autoDetectUnicode() {
    return seed_tangram_swigJNI.TextStream_autoDetectUnicode(swigCPtr, this);
  }
  
  public IODevice device() {
    long cPtr = seed_tangram_swigJNI.TextStream_device(swigCPtr, this);
    // A 0 address yields null. Otherwise the IODevice wrapper is built with ownership false, so
    // deleting it frees nothing.
    return (cPtr == 0) ? null : new IODevice(cPtr, false);
  }
  
  public FieldAlignment fieldAlignment() {
    // The native int code is converted by FieldAlignment.swigToEnum, which throws
    // IllegalArgumentException for a code that no constant carries.
    return FieldAlignment.swigToEnum(seed_tangram_swigJNI.TextStream_fieldAlignment(swigCPtr, this));
  }
  
  public int fieldWidth() {
    return seed_tangram_swigJNI.TextStream_fieldWidth(swigCPtr, this);
  }
  
  public void flush() {
    seed_tangram_swigJNI.TextStream_flush(swigCPtr, this);
  }
  
  public boolean generateByteOrderMark() {
    return seed_tangram_swigJNI.TextStream_generateByteOrderMark(swigCPtr, this);
  }
  
  public int integerBase() {
    return seed_tangram_swigJNI.TextStream_integerBase(swigCPtr, this);
  }
  
  /**
   * Unlike the other nested enums, each constant's code is read from the native library while the
   * enum initializes, through the int constructor, rather than counted from its position.
   */
  public enum NumberFlag {
    ShowBase(seed_tangram_swigJNI.TextStream_ShowBase_get()),
    ForcePoint(seed_tangram_swigJNI.TextStream_ForcePoint_get()),
    ForceSign(seed_tangram_swigJNI.TextStream_ForceSign_get()),
    UppercaseBase(seed_tangram_swigJNI.TextStream_UppercaseBase_get()),
    UppercaseDigits(seed_tangram_swigJNI.TextStream_UppercaseDigits_get());
    
    public final int swigValue() {
      return swigValue;
    }
    
    public static NumberFlag swigToEnum(int swigValue) {
      NumberFlag[] swigValues = NumberFlag.class.getEnumConstants();
      // Fast path: when the code equals a constant's position, that constant is returned without a
      // scan, after checking that its stored code really matches.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      // Fallback linear scan for codes that differ from positions, as NumberFlag codes may; the
      // first match wins.
      for (NumberFlag swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      // Reached when no constant carries the code, for example swigToEnum(-1).
      throw new IllegalArgumentException("No enum " + NumberFlag.class + " with value " + swigValue);
    }
    
    @SuppressWarnings("unused")
    private NumberFlag() {
      // Takes the next code in the shared counter; the first constant that uses this constructor
      // gets 0.
      this.swigValue = SwigNext.next++;
    }
    
    @SuppressWarnings("unused")
    private NumberFlag(int swigValue) {
      this.swigValue = swigValue;
      // Moves the counter on, so a later constant built with the no-argument constructor continues
      // from swigValue+1.
      SwigNext.next = swigValue+1;
    }
    
    @SuppressWarnings("unused")
    private NumberFlag(NumberFlag swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
    
    private final int swigValue;
    
    /**
     * The counter lives in a nested class because an enum constructor may not read the enum's own
     * non-constant static fields.
     */
    public static class SwigNext {
      private static int next = 0;
      
      private SwigNext() {}
    }
  }
  
  public NumberFlags numberFlags() {
    // The returned native flags are wrapped with ownership true, so the caller's NumberFlags frees
    // its copy through its own delete().
    return new NumberFlags(seed_tangram_swigJNI.TextStream_numberFlags(swigCPtr, this), true);
  }
  
  public HChar padChar() {
    // The pad character comes back as an owned HChar wrapper.
    return new HChar(seed_tangram_swigJNI.TextStream_padChar(swigCPtr, this), true);
  }
  
  public long pos() {
    return seed_tangram_swigJNI.TextStream_pos(swigCPtr, this);
  }
  
  public HString read(long maxlen) {
    // The HString wrapper returned here owns its native string.
    return new HString(seed_tangram_swigJNI.TextStream_read(swigCPtr, this, maxlen), true);
  }
  
  public HString readAll() {
    return new HString(seed_tangram_swigJNI.TextStream_readAll(swigCPtr, this), true);
  }
  
  public HString readLine(long maxlen) {
    return new HString(seed_tangram_swigJNI.TextStream_readLine__SWIG_0(swigCPtr, this, maxlen), true);
  }
  
  public RealNumberNotation realNumberNotation() {
    return RealNumberNotation.swigToEnum(seed_tangram_swigJNI.TextStream_realNumberNotation(swigCPtr, this));
  }
  
  public int realNumberPrecision() {
    return seed_tangram_swigJNI.TextStream_realNumberPrecision(swigCPtr, this);
  }
  
  public void reset() {
    seed_tangram_swigJNI.TextStream_reset(swigCPtr, this);
  }
  
  public void resetStatus() {
    seed_tangram_swigJNI.TextStream_resetStatus(swigCPtr, this);
  }
  
  public boolean seek(long arg0) {
    // The boolean result comes straight from native code.
    return seed_tangram_swigJNI.TextStream_seek(swigCPtr, this, arg0);
  }
  
  public void setAutoDetectUnicode(boolean arg0) {
    seed_tangram_swigJNI.TextStream_setAutoDetectUnicode(swigCPtr, this, arg0);
  }
  
  public void setCodec(String codecName) {
    seed_tangram_swigJNI.TextStream_setCodec(swigCPtr, this, codecName);
  }
  
  public void setDevice(IODevice arg0) {
    // A null device is passed as address 0.
    seed_tangram_swigJNI.TextStream_setDevice(swigCPtr, this, IODevice.getCPtr(arg0), arg0);
  }
  
  public void setFieldAlignment(FieldAlignment mode) {
    // Only the int code crosses to native code; a null mode throws NullPointerException in Java
    // before any native call.
    seed_tangram_swigJNI.TextStream_setFieldAlignment(swigCPtr, this, mode.swigValue());
  }
  
  public void setFieldWidth(int arg0) {
    seed_tangram_swigJNI.TextStream_setFieldWidth(swigCPtr, this, arg0);
  }
  
  public void setGenerateByteOrderMark(boolean generate) {
    seed_tangram_swigJNI.TextStream_setGenerateByteOrderMark(swigCPtr, this, generate);
  }
  
  public void setIntegerBase(int arg0) {
    seed_tangram_swigJNI.TextStream_setIntegerBase(swigCPtr, this, arg0);
  }
  
  public void setNumberFlags(NumberFlags arg0) {
    // A null NumberFlags argument is passed as address 0.
    seed_tangram_swigJNI.TextStream_setNumberFlags(swigCPtr, this, NumberFlags.getCPtr(arg0), arg0);
  }
  
  public void setPadChar(HChar arg0) {
    seed_tangram_swigJNI.TextStream_setPadChar(swigCPtr, this, HChar.getCPtr(arg0), arg0);
  }
  
  public void setRealNumberNotation(RealNumberNotation arg0) {
    seed_tangram_swigJNI.TextStream_setRealNumberNotation(swigCPtr, this, arg0.swigValue());
  }
  
  public void setRealNumberPrecision(int arg0) {
    seed_tangram_swigJNI.TextStream_setRealNumberPrecision(swigCPtr, this, arg0);
  }
  
  public void setStatus(Status status) {
    seed_tangram_swigJNI.TextStream_setStatus(swigCPtr, this, status.swigValue());
  }
  
  public void setString(HString string, OpenModeFlags openMode) {
    seed_tangram_swigJNI.TextStream_setString__SWIG_0(swigCPtr, this, HString.getCPtr(string), string, OpenModeFlags.getCPtr(openMode), openMode);
  }
  
  public void skipWhiteSpace() {
    seed_tangram_swigJNI.TextStream_skipWhiteSpace(swigCPtr, this);
  }
  
  public Status status() {
    // The status code is converted back by Status.swigToEnum.
    return Status.swigToEnum(seed_tangram_swigJNI.TextStream_status(swigCPtr, this));
  }
  
  public HString string() {
    long cPtr = seed_tangram_swigJNI.TextStream_string(swigCPtr, this);
    // A 0 address yields null. Otherwise the HString is built with ownership false, so deleting it
    // frees nothing.
    return (cPtr == 0) ? null : new HString(cPtr, false);
  }
  
  /**
   * The codes follow declaration order: Ok is 0, ReadPastEnd 1, ReadCorruptData 2 and WriteFailed
   * 3. So swigToEnum(2) returns ReadCorruptData through the index fast path.
   */
  public enum Status {
    Ok,
    ReadPastEnd,
    ReadCorruptData,
    WriteFailed;
    
    public final int swigValue() {
      return swigValue;
    }
    
    public static Status swigToEnum(int swigValue) {
      Status[] swigValues = Status.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Status swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Status.class + " with value " + swigValue);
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
    private Status(Status swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
    
    private final int swigValue;
    
    public static class SwigNext {
      private static int next = 0;
      
      private SwigNext() {}
    }
  }
  
  public HString readLine() {
    // Has its own native entry point, separate from readLine(long), and takes no length argument.
    return new HString(seed_tangram_swigJNI.TextStream_readLine__SWIG_1(swigCPtr, this), true);
  }
  
  public void setString(HString string) {
    // A separate native entry point for the overload without OpenModeFlags.
    seed_tangram_swigJNI.TextStream_setString__SWIG_1(swigCPtr, this, HString.getCPtr(string), string);
  }
  /**
   * The codes are counted by position, from AlignLeft 0 to AlignAccountingStyle 3;
   * setFieldAlignment sends exactly these codes.
   */
  public enum FieldAlignment {
    AlignLeft,
    AlignRight,
    AlignCenter,
    AlignAccountingStyle;
    
    public final int swigValue() {
      return swigValue;
    }
    
    public static FieldAlignment swigToEnum(int swigValue) {
      FieldAlignment[] swigValues = FieldAlignment.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (FieldAlignment swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + FieldAlignment.class + " with value " + swigValue);
    }
    
    @SuppressWarnings("unused")
    private FieldAlignment() {
      this.swigValue = SwigNext.next++;
    }
    
    @SuppressWarnings("unused")
    private FieldAlignment(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }
    
    @SuppressWarnings("unused")
    private FieldAlignment(FieldAlignment swigEnum) {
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
   * SmartNotation is 0, FixedNotation 1 and ScientificNotation 2; setRealNumberNotation sends
   * these codes and realNumberNotation converts them back.
   */
  public enum RealNumberNotation {
    SmartNotation,
    FixedNotation,
    ScientificNotation;
    
    public final int swigValue() {
      return swigValue;
    }
    
    public static RealNumberNotation swigToEnum(int swigValue) {
      RealNumberNotation[] swigValues = RealNumberNotation.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (RealNumberNotation swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + RealNumberNotation.class + " with value " + swigValue);
    }
    
    @SuppressWarnings("unused")
    private RealNumberNotation() {
      this.swigValue = SwigNext.next++;
    }
    
    @SuppressWarnings("unused")
    private RealNumberNotation(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }
    
    @SuppressWarnings("unused")
    private RealNumberNotation(RealNumberNotation swigEnum) {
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
