/*
 * Wraps a single character value that lives behind a long handle, and answers Unicode property and
 * case questions about it by calling static methods on seed_tangram_swigJNI. Each instance method
 * passes its handle and itself to the matching call, and results that come back as ints are mapped
 * onto the nested enums through each enum's swigToEnum. The static overloads that take a long code
 * point do the same work without building a wrapper, and return plain longs where the instance
 * forms return new HChar objects. An instance that owns its handle must be released once through
 * delete, which finalize also calls. After that the handle is zero and later calls pass zero.
 */
package com.meldara.register.tangram;

public class HChar {
  /**
   * Handle passed as the first argument of every instance call below; zero after delete.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper is responsible for releasing the handle; delete checks it and clears
   * it, so a wrapper built with false never releases its handle.
   */
  public transient boolean swigCMemOwn;
  
  /**
   * Adopts an existing handle without copying it. Pass false for cMemoryOwn when another object
   * will release the handle; passing true for a handle owned elsewhere would release it twice.
   */
  public HChar(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Lets callers pass a possibly null wrapper to a seed_tangram_swigJNI call. A null wrapper is
   * sent as handle 0 instead of throwing NullPointerException.
   */
  public static long getCPtr(HChar obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public static UnicodeVersion currentUnicodeVersion() {
    return UnicodeVersion.swigToEnum(seed_tangram_swigJNI.HChar_currentUnicodeVersion());
  }
  
  /**
   * The returned wrapper owns its new handle, so the caller should delete it or leave it to
   * finalize.
   */
  public static HChar fromLatin1(char latin1) {
    return new HChar(seed_tangram_swigJNI.HChar_fromLatin1(latin1), true);
  }
  
  /**
   * Works on a raw code point held in a long, so no wrapper is created. The result comes back as
   * an int rather than an HChar.
   */
  public static int highSurrogate(long ucs4) {
    return seed_tangram_swigJNI.HChar_highSurrogate(ucs4);
  }
  
  public static int lowSurrogate(long ucs4) {
    return seed_tangram_swigJNI.HChar_lowSurrogate(ucs4);
  }
  
  /**
   * Reports whether ucs4 would need the surrogate pair that highSurrogate and lowSurrogate
   * produce.
   */
  public static boolean requiresSurrogates(long ucs4) {
    return seed_tangram_swigJNI.HChar_requiresSurrogates(ucs4);
  }
  
  /**
   * Reverses highSurrogate and lowSurrogate from two int halves. The overload that takes HChar
   * halves routes through getCPtr instead.
   */
  public static long surrogateToUcs4(int high, int low) {
    return seed_tangram_swigJNI.HChar_surrogateToUcs4__SWIG_0(high, low);
  }
  
  /**
   * Maps the int from seed_tangram_swigJNI through Category.swigToEnum, so a value with no
   * matching constant throws IllegalArgumentException here rather than returning null.
   */
  public Category category() {
    return Category.swigToEnum(seed_tangram_swigJNI.HChar_category__SWIG_0(swigCPtr, this));
  }
  
  /**
   * Reads the part that setCell changes; row and setRow are its counterpart.
   */
  public short cell() {
    return seed_tangram_swigJNI.HChar_cell(swigCPtr, this);
  }
  
  public short combiningClass() {
    return seed_tangram_swigJNI.HChar_combiningClass__SWIG_0(swigCPtr, this);
  }
  
  public Decomposition decompositionTag() {
    return Decomposition.swigToEnum(seed_tangram_swigJNI.HChar_decompositionTag__SWIG_0(swigCPtr, this));
  }
  
  /**
   * Synchronized, so two threads, or a thread and the finalizer, cannot both reach delete_HChar
   * for the same handle. The handle is released only when this wrapper owns it.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        // Ownership is cleared before the release call, so a repeated delete cannot reach
        // delete_HChar again even if the release call throws.
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_HChar(swigCPtr);
      }
      // Zeroing the handle makes later delete calls no-ops. It also means instance methods called
      // afterwards pass handle 0.
      swigCPtr = 0;
    }
  }
  
  public int digitValue() {
    return seed_tangram_swigJNI.HChar_digitValue__SWIG_0(swigCPtr, this);
  }
  
  public Direction direction() {
    return Direction.swigToEnum(seed_tangram_swigJNI.HChar_direction__SWIG_0(swigCPtr, this));
  }
  
  /**
   * Runs delete when the object is finalized, so an owned handle is released even if the caller
   * never deletes it. An earlier explicit delete makes this call do nothing.
   */
  @Override
  public void finalize() {
    delete();
  }
  
  public boolean hasMirrored() {
    return seed_tangram_swigJNI.HChar_hasMirrored__SWIG_0(swigCPtr, this);
  }
  
  public boolean isDigit() {
    return seed_tangram_swigJNI.HChar_isDigit__SWIG_0(swigCPtr, this);
  }
  
  public boolean isHighSurrogate() {
    return seed_tangram_swigJNI.HChar_isHighSurrogate__SWIG_0(swigCPtr, this);
  }
  
  public boolean isLetter() {
    return seed_tangram_swigJNI.HChar_isLetter__SWIG_0(swigCPtr, this);
  }
  
  public boolean isLetterOrNumber() {
    return seed_tangram_swigJNI.HChar_isLetterOrNumber__SWIG_0(swigCPtr, this);
  }
  
  public boolean isLowSurrogate() {
    return seed_tangram_swigJNI.HChar_isLowSurrogate__SWIG_0(swigCPtr, this);
  }
  
  public boolean isLower() {
    return seed_tangram_swigJNI.HChar_isLower__SWIG_0(swigCPtr, this);
  }
  
  public boolean isMark() {
    return seed_tangram_swigJNI.HChar_isMark__SWIG_0(swigCPtr, this);
  }
  
  public boolean isNonCharacter() {
    return seed_tangram_swigJNI.HChar_isNonCharacter__SWIG_0(swigCPtr, this);
  }
  
  public boolean isNull() {
    return seed_tangram_swigJNI.HChar_isNull(swigCPtr, this);
  }
  
  public boolean isNumber() {
    return seed_tangram_swigJNI.HChar_isNumber__SWIG_0(swigCPtr, this);
  }
  
  public boolean isPrint() {
    return seed_tangram_swigJNI.HChar_isPrint__SWIG_0(swigCPtr, this);
  }
  
  public boolean isPunct() {
    return seed_tangram_swigJNI.HChar_isPunct__SWIG_0(swigCPtr, this);
  }
  
  public boolean isSpace() {
    return seed_tangram_swigJNI.HChar_isSpace__SWIG_0(swigCPtr, this);
  }
  
  public boolean isSurrogate() {
    return seed_tangram_swigJNI.HChar_isSurrogate__SWIG_0(swigCPtr, this);
  }
  
  public boolean isSymbol() {
    return seed_tangram_swigJNI.HChar_isSymbol__SWIG_0(swigCPtr, this);
  }
  
  public boolean isTitleCase() {
    return seed_tangram_swigJNI.HChar_isTitleCase__SWIG_0(swigCPtr, this);
  }
  
  public boolean isUpper() {
    return seed_tangram_swigJNI.HChar_isUpper__SWIG_0(swigCPtr, this);
  }
  
  public Joining joining() {
    return Joining.swigToEnum(seed_tangram_swigJNI.HChar_joining__SWIG_0(swigCPtr, this));
  }
  
  /**
   * Returns a new, owning wrapper rather than changing this one. The static mirroredChar(long)
   * returns a bare long instead.
   */
  public HChar mirroredChar() {
    return new HChar(seed_tangram_swigJNI.HChar_mirroredChar__SWIG_0(swigCPtr, this), true);
  }
  
  public short row() {
    return seed_tangram_swigJNI.HChar_row(swigCPtr, this);
  }
  
  public Script script() {
    return Script.swigToEnum(seed_tangram_swigJNI.HChar_script__SWIG_0(swigCPtr, this));
  }
  
  /**
   * Changes the value behind this handle in place, so every wrapper sharing the handle sees the
   * new cell. cell() reads it back.
   */
  public void setCell(short cell) {
    seed_tangram_swigJNI.HChar_setCell(swigCPtr, this, cell);
  }
  
  /**
   * In-place counterpart of setCell for the row part.
   */
  public void setRow(short row) {
    seed_tangram_swigJNI.HChar_setRow(swigCPtr, this, row);
  }
  
  /**
   * Each case conversion here allocates a new owning wrapper and leaves this one unchanged.
   * Looping over many characters therefore creates one handle per call that needs releasing.
   */
  public HChar toCaseFolded() {
    return new HChar(seed_tangram_swigJNI.HChar_toCaseFolded__SWIG_0(swigCPtr, this), true);
  }
  
  /**
   * Narrows the value to a Java char through seed_tangram_swigJNI; the mapping for values outside
   * Latin-1 is decided there, not in this class.
   */
  public char toLatin1() {
    return seed_tangram_swigJNI.HChar_toLatin1(swigCPtr, this);
  }
  
  public HChar toLower() {
    return new HChar(seed_tangram_swigJNI.HChar_toLower__SWIG_0(swigCPtr, this), true);
  }
  
  public HChar toTitleCase() {
    return new HChar(seed_tangram_swigJNI.HChar_toTitleCase__SWIG_0(swigCPtr, this), true);
  }
  
  public HChar toUpper() {
    return new HChar(seed_tangram_swigJNI.HChar_toUpper__SWIG_0(swigCPtr, this), true);
  }
  
  public int unicode() {
    return seed_tangram_swigJNI.HChar_unicode__SWIG_0(swigCPtr, this);
  }
  
  public UnicodeVersion unicodeVersion() {
    return UnicodeVersion.swigToEnum(seed_tangram_swigJNI.HChar_unicodeVersion__SWIG_0(swigCPtr, this));
  }
  
  /**
   * The static overloads from here on take a code point in a long and return results directly.
   * They make no wrapper and need no delete, so they suit bulk checks.
   */
  public static Category category(long ucs4) {
    return Category.swigToEnum(seed_tangram_swigJNI.HChar_category__SWIG_1(ucs4));
  }
  
  public static short combiningClass(long ucs4) {
    return seed_tangram_swigJNI.HChar_combiningClass__SWIG_1(ucs4);
  }
  
  public static Decomposition decompositionTag(long ucs4) {
    return Decomposition.swigToEnum(seed_tangram_swigJNI.HChar_decompositionTag__SWIG_1(ucs4));
  }
  
  public static int digitValue(long ucs4) {
    return seed_tangram_swigJNI.HChar_digitValue__SWIG_1(ucs4);
  }
  
  public static Direction direction(long ucs4) {
    return Direction.swigToEnum(seed_tangram_swigJNI.HChar_direction__SWIG_1(ucs4));
  }
  
  public static boolean hasMirrored(long ucs4) {
    return seed_tangram_swigJNI.HChar_hasMirrored__SWIG_1(ucs4);
  }
  
  public static boolean isDigit(long ucs4) {
    return seed_tangram_swigJNI.HChar_isDigit__SWIG_1(ucs4);
  }
  
  public static boolean isHighSurrogate(long ucs4) {
    return seed_tangram_swigJNI.HChar_isHighSurrogate__SWIG_1(ucs4);
  }
  
  public static boolean isLetter(long ucs4) {
    return seed_tangram_swigJNI.HChar_isLetter__SWIG_1(ucs4);
  }
  
  public static boolean isLetterOrNumber(long ucs4) {
    return seed_tangram_swigJNI.HChar_isLetterOrNumber__SWIG_1(ucs4);
  }
  
  public static boolean isLowSurrogate(long ucs4) {
    return seed_tangram_swigJNI.HChar_isLowSurrogate__SWIG_1(ucs4);
  }
  
  public static boolean isLower(long ucs4) {
    return seed_tangram_swigJNI.HChar_isLower__SWIG_1(ucs4);
  }
  
  public static boolean isMark(long ucs4) {
    return seed_tangram_swigJNI.HChar_isMark__SWIG_1(ucs4);
  }
  
  public static boolean isNonCharacter(long ucs4) {
    return seed_tangram_swigJNI.HChar_isNonCharacter__SWIG_1(ucs4);
  }
  
  public static boolean isNumber(long ucs4) {
    return seed_tangram_swigJNI.HChar_isNumber__SWIG_1(ucs4);
  }
  
  public static boolean isPrint(long ucs4) {
    return seed_tangram_swigJNI.HChar_isPrint__SWIG_1(ucs4);
  }
  
  public static boolean isPunct(long ucs4) {
    return seed_tangram_swigJNI.HChar_isPunct__SWIG_1(ucs4);
  }
  
  public static boolean isSpace(long ucs4) {
    return seed_tangram_swigJNI.HChar_isSpace__SWIG_1(ucs4);
  }
  
  public static boolean isSurrogate(long ucs4) {
    return seed_tangram_swigJNI.HChar_isSurrogate__SWIG_1(ucs4);
  }
  
  public static boolean isSymbol(long ucs4) {
    return seed_tangram_swigJNI.HChar_isSymbol__SWIG_1(ucs4);
  }
  
  public static boolean isTitleCase(long ucs4) {
    return seed_tangram_swigJNI.HChar_isTitleCase__SWIG_1(ucs4);
  }
  
  public static boolean isUpper(long ucs4) {
    return seed_tangram_swigJNI.HChar_isUpper__SWIG_1(ucs4);
  }
  
  public static Joining joining(long ucs4) {
    return Joining.swigToEnum(seed_tangram_swigJNI.HChar_joining__SWIG_1(ucs4));
  }
  
  /**
   * Unlike the instance mirroredChar, returns a code point in a long and allocates no wrapper.
   */
  public static long mirroredChar(long ucs4) {
    return seed_tangram_swigJNI.HChar_mirroredChar__SWIG_1(ucs4);
  }
  
  public static Script script(long ucs4) {
    return Script.swigToEnum(seed_tangram_swigJNI.HChar_script__SWIG_1(ucs4));
  }
  
  /**
   * Both halves go through getCPtr, so a null argument is passed as handle 0 rather than raising
   * NullPointerException in this method.
   */
  public static long surrogateToUcs4(HChar high, HChar low) {
    return seed_tangram_swigJNI.HChar_surrogateToUcs4__SWIG_1(HChar.getCPtr(high), high, HChar.getCPtr(low), low);
  }
  
  /**
   * Static case conversions return long code points, so the caller converts with new HChar(long)
   * only if a wrapper is needed.
   */
  public static long toCaseFolded(long ucs4) {
    return seed_tangram_swigJNI.HChar_toCaseFolded__SWIG_1(ucs4);
  }
  
  public static long toLower(long ucs4) {
    return seed_tangram_swigJNI.HChar_toLower__SWIG_1(ucs4);
  }
  
  public static long toTitleCase(long ucs4) {
    return seed_tangram_swigJNI.HChar_toTitleCase__SWIG_1(ucs4);
  }
  
  public static long toUpper(long ucs4) {
    return seed_tangram_swigJNI.HChar_toUpper__SWIG_1(ucs4);
  }
  
  public static UnicodeVersion unicodeVersion(long ucs4) {
    return UnicodeVersion.swigToEnum(seed_tangram_swigJNI.HChar_unicodeVersion__SWIG_1(ucs4));
  }
  
  /**
   * Every public constructor below asks seed_tangram_swigJNI for a fresh handle and passes true to
   * the two-argument constructor. Each resulting wrapper therefore owns what it holds.
   */
  public HChar() {
    this(seed_tangram_swigJNI.new_HChar__SWIG_0(), true);
  }
  
  /**
   * Java picks this overload for a char or int argument. For example, new HChar('A') widens the
   * char to int and lands here, not in the short or long forms.
   */
  public HChar(int asciiChar) {
    this(seed_tangram_swigJNI.new_HChar__SWIG_1(asciiChar), true);
  }
  
  public HChar(short rw, short cl) {
    this(seed_tangram_swigJNI.new_HChar__SWIG_2(rw, cl), true);
  }
  
  /**
   * Reached only with a short-typed argument such as new HChar((short) 65). A plain int literal
   * selects the int overload instead.
   */
  public HChar(short ch) {
    this(seed_tangram_swigJNI.new_HChar__SWIG_3(ch), true);
  }
  
  /**
   * Chosen for long arguments, such as the results of the static toUpper(long) or surrogateToUcs4.
   */
  public HChar(long ch) {
    this(seed_tangram_swigJNI.new_HChar__SWIG_4(ch), true);
  }
  
  /**
   * Passes the constant's swigValue, not its ordinal. A null sc throws NullPointerException before
   * any handle is made.
   */
  public HChar(SpecialCharacter sc) {
    this(seed_tangram_swigJNI.new_HChar__SWIG_6(sc.swigValue()), true);
  }
  
  /**
   * Passes both the handle from DLatin1Char.getCPtr and the object itself, the same way instance
   * calls pass swigCPtr and this.
   */
  public HChar(DLatin1Char ch) {
    this(seed_tangram_swigJNI.new_HChar__SWIG_7(DLatin1Char.getCPtr(ch), ch), true);
  }
  
  /**
   * Each constant here takes the no-argument constructor, so values count up from zero in
   * declaration order. Unicode_Unassigned is 0, Unicode_1_1 is 1, and so on through Unicode_6_2 at
   * 14.
   */
  public enum UnicodeVersion {
    Unicode_Unassigned,
    Unicode_1_1,
    Unicode_2_0,
    Unicode_2_1_2,
    Unicode_3_0,
    Unicode_3_1,
    Unicode_3_2,
    Unicode_4_0,
    Unicode_4_1,
    Unicode_5_0,
    Unicode_5_1,
    Unicode_5_2,
    Unicode_6_0,
    Unicode_6_1,
    Unicode_6_2;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Tries a direct index first, which succeeds whenever a constant's value equals its position.
     * Otherwise it scans all constants and throws IllegalArgumentException if none match. For
     * example, 2 returns Unicode_2_0 in one step, while -1 or 15 fails the bounds check, finds no
     * match in the scan, and throws.
     */
    public static UnicodeVersion swigToEnum(int swigValue) {
      UnicodeVersion[] swigValues = UnicodeVersion.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (UnicodeVersion swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + UnicodeVersion.class + " with value " + swigValue);
    }

    /**
     * Takes the next counter value and advances it, which is what numbers the constants 0, 1, 2
     * and onward.
     */
    private UnicodeVersion() {
      this.swigValue = SwigNext.next++;
    }

    /**
     * Uses an explicit value and resets the counter past it, so any later constant without an
     * argument continues from value + 1.
     */
    private UnicodeVersion(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    /**
     * Copies another constant's value, so two constants can share one number. In that case
     * swigToEnum returns the first of them found.
     */
    private UnicodeVersion(UnicodeVersion swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * The counter sits in a nested class because an enum constructor may not read a non-constant
     * static field of its own enum. A nested class's field is allowed, and it is initialized
     * before the first constant is built.
     */
    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }


  /**
   * Every constant's value is fetched from seed_tangram_swigJNI when the enum is first
   * initialized. That call must therefore be available at that point, and values need not match
   * declaration positions.
   */
  public enum CombiningClass {
    Combining_BelowLeftAttached(seed_tangram_swigJNI.HChar_Combining_BelowLeftAttached_get()),
    Combining_BelowAttached(seed_tangram_swigJNI.HChar_Combining_BelowAttached_get()),
    Combining_BelowRightAttached(seed_tangram_swigJNI.HChar_Combining_BelowRightAttached_get()),
    Combining_LeftAttached(seed_tangram_swigJNI.HChar_Combining_LeftAttached_get()),
    Combining_RightAttached(seed_tangram_swigJNI.HChar_Combining_RightAttached_get()),
    Combining_AboveLeftAttached(seed_tangram_swigJNI.HChar_Combining_AboveLeftAttached_get()),
    Combining_AboveAttached(seed_tangram_swigJNI.HChar_Combining_AboveAttached_get()),
    Combining_AboveRightAttached(seed_tangram_swigJNI.HChar_Combining_AboveRightAttached_get()),
    Combining_BelowLeft(seed_tangram_swigJNI.HChar_Combining_BelowLeft_get()),
    Combining_Below(seed_tangram_swigJNI.HChar_Combining_Below_get()),
    Combining_BelowRight(seed_tangram_swigJNI.HChar_Combining_BelowRight_get()),
    Combining_Left(seed_tangram_swigJNI.HChar_Combining_Left_get()),
    Combining_Right(seed_tangram_swigJNI.HChar_Combining_Right_get()),
    Combining_AboveLeft(seed_tangram_swigJNI.HChar_Combining_AboveLeft_get()),
    Combining_Above(seed_tangram_swigJNI.HChar_Combining_Above_get()),
    Combining_AboveRight(seed_tangram_swigJNI.HChar_Combining_AboveRight_get()),
    Combining_DoubleBelow(seed_tangram_swigJNI.HChar_Combining_DoubleBelow_get()),
    Combining_DoubleAbove(seed_tangram_swigJNI.HChar_Combining_DoubleAbove_get()),
    Combining_IotaSubscript(seed_tangram_swigJNI.HChar_Combining_IotaSubscript_get());

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Since the values come from seed_tangram_swigJNI, the direct index often misses and the
     * lookup falls back to the linear scan over all constants.
     */
    public static CombiningClass swigToEnum(int swigValue) {
      CombiningClass[] swigValues = CombiningClass.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (CombiningClass swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + CombiningClass.class + " with value " + swigValue);
    }

    private CombiningClass() {
      this.swigValue = SwigNext.next++;
    }

    /**
     * Each constant here comes through this constructor, so the counter is only kept in step and
     * never supplies a value for this enum.
     */
    private CombiningClass(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    private CombiningClass(CombiningClass swigEnum) {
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
   * Numbered by position. OtherJoining is 0, Dual is 1, Right is 2 and Center is 3.
   */
  public enum Joining {
    OtherJoining,
    Dual,
    Right,
    Center;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * For example, swigToEnum(3) passes the bounds check and returns Center directly, while 4 is
     * out of range, matches nothing in the scan and throws IllegalArgumentException.
     */
    public static Joining swigToEnum(int swigValue) {
      Joining[] swigValues = Joining.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Joining swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Joining.class + " with value " + swigValue);
    }

    private Joining() {
      this.swigValue = SwigNext.next++;
    }

    private Joining(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    private Joining(Joining swigEnum) {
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
   * Numbered by position from NoDecomposition at 0 to Fraction at 17; decompositionTag results are
   * looked up against these numbers.
   */
  public enum Decomposition {
    NoDecomposition,
    Canonical,
    Font,
    NoBreak,
    Initial,
    Medial,
    Final,
    Isolated,
    Circle,
    Super,
    Sub,
    Vertical,
    Wide,
    Narrow,
    Small,
    Square,
    Compat,
    Fraction;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Every value from 0 to 17 resolves by direct index; any other int throws
     * IllegalArgumentException after the scan.
     */
    public static Decomposition swigToEnum(int swigValue) {
      Decomposition[] swigValues = Decomposition.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Decomposition swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Decomposition.class + " with value " + swigValue);
    }

    private Decomposition() {
      this.swigValue = SwigNext.next++;
    }

    private Decomposition(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    private Decomposition(Decomposition swigEnum) {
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
   * Numbered by position from DirL at 0 to DirBN at 18.
   */
  public enum Direction {
    DirL,
    DirR,
    DirEN,
    DirES,
    DirET,
    DirAN,
    DirCS,
    DirB,
    DirS,
    DirWS,
    DirON,
    DirLRE,
    DirLRO,
    DirAL,
    DirRLE,
    DirRLO,
    DirPDF,
    DirNSM,
    DirBN;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * The same lookup as the other enums. A direction value outside 0 to 18 throws
     * IllegalArgumentException.
     */
    public static Direction swigToEnum(int swigValue) {
      Direction[] swigValues = Direction.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Direction swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Direction.class + " with value " + swigValue);
    }

    private Direction() {
      this.swigValue = SwigNext.next++;
    }

    private Direction(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    private Direction(Direction swigEnum) {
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
   * Numbered by position from Script_Unknown at 0. ScriptCount takes the number after
   * Script_Takri, the last script listed, because it is declared last.
   */
  public enum Script {
    Script_Unknown,
    Script_Inherited,
    Script_Common,
    Script_Latin,
    Script_Greek,
    Script_Cyrillic,
    Script_Armenian,
    Script_Hebrew,
    Script_Arabic,
    Script_Syriac,
    Script_Thaana,
    Script_Devanagari,
    Script_Bengali,
    Script_Gurmukhi,
    Script_Gujarati,
    Script_Oriya,
    Script_Tamil,
    Script_Telugu,
    Script_Kannada,
    Script_Malayalam,
    Script_Sinhala,
    Script_Thai,
    Script_Lao,
    Script_Tibetan,
    Script_Myanmar,
    Script_Georgian,
    Script_Hangul,
    Script_Ethiopic,
    Script_Cherokee,
    Script_CanadianAboriginal,
    Script_Ogham,
    Script_Runic,
    Script_Khmer,
    Script_Mongolian,
    Script_Hiragana,
    Script_Katakana,
    Script_Bopomofo,
    Script_Han,
    Script_Yi,
    Script_OldItalic,
    Script_Gothic,
    Script_Deseret,
    Script_Tagalog,
    Script_Hanunoo,
    Script_Buhid,
    Script_Tagbanwa,
    Script_Coptic,
    Script_Limbu,
    Script_TaiLe,
    Script_LinearB,
    Script_Ugaritic,
    Script_Shavian,
    Script_Osmanya,
    Script_Cypriot,
    Script_Braille,
    Script_Buginese,
    Script_NewTaiLue,
    Script_Glagolitic,
    Script_Tifinagh,
    Script_SylotiNagri,
    Script_OldPersian,
    Script_Kharoshthi,
    Script_Balinese,
    Script_Cuneiform,
    Script_Phoenician,
    Script_PhagsPa,
    Script_Nko,
    Script_Sundanese,
    Script_Lepcha,
    Script_OlChiki,
    Script_Vai,
    Script_Saurashtra,
    Script_KayahLi,
    Script_Rejang,
    Script_Lycian,
    Script_Carian,
    Script_Lydian,
    Script_Cham,
    Script_TaiTham,
    Script_TaiViet,
    Script_Avestan,
    Script_EgyptianHieroglyphs,
    Script_Samaritan,
    Script_Lisu,
    Script_Bamum,
    Script_Javanese,
    Script_MeeteiMayek,
    Script_ImperialAramaic,
    Script_OldSouthArabian,
    Script_InscriptionalParthian,
    Script_InscriptionalPahlavi,
    Script_OldTurkic,
    Script_Kaithi,
    Script_Batak,
    Script_Brahmi,
    Script_Mandaic,
    Script_Chakma,
    Script_MeroiticCursive,
    Script_MeroiticHieroglyphs,
    Script_Miao,
    Script_Sharada,
    Script_SoraSompeng,
    Script_Takri,
    ScriptCount;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * A value equal to ScriptCount's position returns ScriptCount itself rather than failing. Only
     * values beyond it, or negative ones, throw.
     */
    public static Script swigToEnum(int swigValue) {
      Script[] swigValues = Script.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Script swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Script.class + " with value " + swigValue);
    }

    private Script() {
      this.swigValue = SwigNext.next++;
    }

    private Script(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    private Script(Script swigEnum) {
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
   * Numbered by position from Mark_NonSpacing at 0 to Symbol_Other at 29, so category results must
   * fall in that range.
   */
  public enum Category {
    Mark_NonSpacing,
    Mark_SpacingCombining,
    Mark_Enclosing,
    Number_DecimalDigit,
    Number_Letter,
    Number_Other,
    Separator_Space,
    Separator_Line,
    Separator_Paragraph,
    Other_Control,
    Other_Format,
    Other_Surrogate,
    Other_PrivateUse,
    Other_NotAssigned,
    Letter_Uppercase,
    Letter_Lowercase,
    Letter_Titlecase,
    Letter_Modifier,
    Letter_Other,
    Punctuation_Connector,
    Punctuation_Dash,
    Punctuation_Open,
    Punctuation_Close,
    Punctuation_InitialQuote,
    Punctuation_FinalQuote,
    Punctuation_Other,
    Symbol_Math,
    Symbol_Currency,
    Symbol_Modifier,
    Symbol_Other;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * A category value of 30 or more, or below 0, misses the index check, is not found by the
     * scan, and throws IllegalArgumentException.
     */
    public static Category swigToEnum(int swigValue) {
      Category[] swigValues = Category.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Category swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Category.class + " with value " + swigValue);
    }

    private Category() {
      this.swigValue = SwigNext.next++;
    }

    private Category(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    private Category(Category swigEnum) {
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
   * Values come from seed_tangram_swigJNI at enum initialization, as in CombiningClass.
   * HChar(SpecialCharacter) hands these values, not positions, to the constructor call.
   */
  public enum SpecialCharacter {
    Null(seed_tangram_swigJNI.HChar_Null_get()),
    Tabulation(seed_tangram_swigJNI.HChar_Tabulation_get()),
    LineFeed(seed_tangram_swigJNI.HChar_LineFeed_get()),
    CarriageReturn(seed_tangram_swigJNI.HChar_CarriageReturn_get()),
    Space(seed_tangram_swigJNI.HChar_Space_get()),
    Nbsp(seed_tangram_swigJNI.HChar_Nbsp_get()),
    SoftHyphen(seed_tangram_swigJNI.HChar_SoftHyphen_get()),
    ReplacementCharacter(seed_tangram_swigJNI.HChar_ReplacementCharacter_get()),
    ObjectReplacementCharacter(seed_tangram_swigJNI.HChar_ObjectReplacementCharacter_get()),
    ByteOrderMark(seed_tangram_swigJNI.HChar_ByteOrderMark_get()),
    ByteOrderSwapped(seed_tangram_swigJNI.HChar_ByteOrderSwapped_get()),
    ParagraphSeparator(seed_tangram_swigJNI.HChar_ParagraphSeparator_get()),
    LineSeparator(seed_tangram_swigJNI.HChar_LineSeparator_get()),
    LastValidCodePoint(seed_tangram_swigJNI.HChar_LastValidCodePoint_get());

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Useful for turning a code point back into a named constant; any int not equal to one of the
     * fetched values throws IllegalArgumentException.
     */
    public static SpecialCharacter swigToEnum(int swigValue) {
      SpecialCharacter[] swigValues = SpecialCharacter.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (SpecialCharacter swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + SpecialCharacter.class + " with value " + swigValue);
    }

    private SpecialCharacter() {
      this.swigValue = SwigNext.next++;
    }

    /**
     * Sets the value from seed_tangram_swigJNI and moves the counter past it, the same way
     * CombiningClass does.
     */
    private SpecialCharacter(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    private SpecialCharacter(SpecialCharacter swigEnum) {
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
