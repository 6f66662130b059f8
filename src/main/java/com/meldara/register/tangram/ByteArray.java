/*
 * Wraps a native byte buffer in a Java object that holds the buffer's address and a flag saying
 * whether this wrapper must free it. Methods forward to static native entry points in
 * seed_tangram_swigJNI, passing this wrapper's address and the wrapper itself. Wrapper arguments
 * are turned into addresses through getCPtr. Methods that build a new native object wrap it with
 * ownership true, so delete, called directly or from finalize, frees it once. Results wrapped with
 * ownership false are never freed by this class. The nested Base64Option enum reads its integer
 * codes from native code when it initializes.
 */
package com.meldara.register.tangram;

import java.math.BigInteger;

public class ByteArray {
  /**
   * Address of the native object this wrapper stands for. Zero means there is no object, either
   * because zero was passed in or because delete has run. Instance methods pass this value as the
   * first argument of their native call without checking it.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native object at swigCPtr; when false, delete only forgets the
   * address. The field is public and writable, so outside code can take over or hand back the duty
   * to free the object.
   */
  public transient boolean swigCMemOwn;

  /**
   * Wraps an address as given, with no native call and no validation. A zero address yields a
   * wrapper whose delete does nothing. The other public constructors route through this one with
   * ownership true.
   */
  public ByteArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ByteArray obj) {
    // A null wrapper maps to address zero, so a null argument reaches native code as a zero
    // address instead of causing a NullPointerException here.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets garbage collection release an owned native object when a wrapper is dropped without
   * delete. Because delete zeroes the address, an explicit delete beforehand turns this call into
   * a no-op.
   */
  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized so that two threads, or a thread and the finalizer, cannot both see the same
   * non-zero owned address and free it twice. Calling it repeatedly is harmless, since only the
   * first call finds a non-zero address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native free. If delete_ByteArray throws, the address
        // stays set but a later delete will not try to free it again.
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_ByteArray(swigCPtr);
      }
      // The address is cleared even when the wrapper does not own it, so it stops referring to
      // memory it never controlled. Every method called afterwards passes zero to native code.
      swigCPtr = 0;
    }
  }

  /**
   * Each constant's integer code is fetched from a native getter when the enum class initializes,
   * so no code is fixed on the Java side. swigValue hands that code back for native calls.
   */
  public enum Base64Option {
    Base64Encoding(seed_tangram_swigJNI.ByteArray_Base64Encoding_get()),
    Base64UrlEncoding(seed_tangram_swigJNI.ByteArray_Base64UrlEncoding_get()),
    KeepTrailingEquals(seed_tangram_swigJNI.ByteArray_KeepTrailingEquals_get()),
    OmitTrailingEquals(seed_tangram_swigJNI.ByteArray_OmitTrailingEquals_get());

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Tries a direct lookup first: if the code is a valid ordinal and the constant at that
     * position carries the same code, that constant is returned without a scan. For example, code
     * 2 returns the third constant at once when its code is 2. Otherwise every constant is
     * compared, and a code matching none throws IllegalArgumentException.
     */
    public static ByteArray.Base64Option swigToEnum(int swigValue) {
      ByteArray.Base64Option[] swigValues = ByteArray.Base64Option.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (ByteArray.Base64Option swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + ByteArray.Base64Option.class + " with value " + swigValue);
    }

    /**
     * Gives the constant the counter's current value and advances the counter by one. None of the
     * four constants above use this form.
     */
    @SuppressWarnings("unused")
    private Base64Option() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Base64Option(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Base64Option(ByteArray.Base64Option swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * Holds the running counter that the enum constructors read and write during initialization.
     * It lives in a nested class because Java forbids an enum's constructors from touching that
     * enum's own non-constant static fields.
     */
    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }

  /**
   * Both this wrapper's address and the argument's address go to native code; a null argument
   * arrives as address zero.
   */
  public boolean endsWith(ByteArray arg0) {
    return seed_tangram_swigJNI.ByteArray_endsWith__SWIG_0(swigCPtr, this, ByteArray.getCPtr(arg0), arg0);
  }

  /**
   * Returns a new native object that the returned wrapper owns, so delete or finalization frees
   * it. The Java code here leaves the input wrapper's address and ownership flag unchanged.
   */
  public static ByteArray fromBase64(ByteArray base64, Base64Options options) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_fromBase64__SWIG_0(ByteArray.getCPtr(base64), base64, Base64Options.getCPtr(options), options), true);
  }

  /**
   * The overload without options calls a separate native entry point instead of passing a null
   * Base64Options, which would arrive there as address zero.
   */
  public static ByteArray fromBase64(ByteArray base64) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_fromBase64__SWIG_1(ByteArray.getCPtr(base64), base64), true);
  }

  /**
   * The result is a new owned wrapper, to be released with delete like any other owned wrapper.
   */
  public static ByteArray fromHex(ByteArray hexEncoded) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_fromHex(ByteArray.getCPtr(hexEncoded), hexEncoded), true);
  }

  /**
   * The percent marker is passed as a Java char, a 16-bit value, straight to native code. The
   * one-argument overload below calls its own native entry point.
   */
  public static ByteArray fromPercentEncoding(ByteArray pctEncoded, char percent) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_fromPercentEncoding__SWIG_0(ByteArray.getCPtr(pctEncoded), pctEncoded, percent), true);
  }

  public static ByteArray fromPercentEncoding(ByteArray pctEncoded) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_fromPercentEncoding__SWIG_1(ByteArray.getCPtr(pctEncoded), pctEncoded), true);
  }

  /**
   * Builds a new owned wrapper from a Java String together with an explicit size. The size is
   * forwarded as given and is not checked against the String's length.
   */
  public static ByteArray fromRawData(String arg0, int size) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_fromRawData(arg0, size), true);
  }

  /**
   * Compares this wrapper's native object with the argument's through their addresses. A deleted
   * wrapper on either side contributes address zero.
   */
  public boolean isSharedWith(ByteArray arg0) {
    return seed_tangram_swigJNI.ByteArray_isSharedWith(swigCPtr, this, ByteArray.getCPtr(arg0), arg0);
  }

  /**
   * Returns a new owned object and leaves this wrapper's address and ownership untouched. toLower,
   * toUpper and trimmed below follow the same pattern.
   */
  public ByteArray simplified() {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_simplified(swigCPtr, this), true);
  }

  public ByteArray toLower() {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_toLower(swigCPtr, this), true);
  }

  public ByteArray toUpper() {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_toUpper(swigCPtr, this), true);
  }

  /**
   * The result is wrapped with ownership false, so calling delete on it or letting it be collected
   * never frees any native memory. The same holds for the fill, insert, prepend, remove, replace,
   * setNum and setRawData results below.
   */
  public ByteArray append(String str) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_append__SWIG_1(swigCPtr, this, str), false);
  }

  public ByteArray append(char ch) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_append__SWIG_0(swigCPtr, this, ch), false);
  }

  public ByteArray append(String str, int len) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_append__SWIG_2(swigCPtr, this, str, len), false);
  }

  public ByteArray append(ByteArray arg0) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_append__SWIG_3(swigCPtr, this, ByteArray.getCPtr(arg0), arg0), false);
  }

  public ByteArray append(HString arg0) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_append__SWIG_4(swigCPtr, this, HString.getCPtr(arg0), arg0), false);
  }

  /**
   * Returns nothing, unlike append, so no extra non-owning wrapper is created that a caller might
   * mistake for an owned one.
   */
  public void push_back(String arg0) {
    seed_tangram_swigJNI.ByteArray_push_back__SWIG_1(swigCPtr, this, arg0);
  }

  public void push_back(ByteArray arg0) {
    seed_tangram_swigJNI.ByteArray_push_back__SWIG_2(swigCPtr, this, ByteArray.getCPtr(arg0), arg0);
  }

  public void push_back(char ch) {
    seed_tangram_swigJNI.ByteArray_push_back__SWIG_0(swigCPtr, this, ch);
  }

  public void push_front(String arg0) {
    seed_tangram_swigJNI.ByteArray_push_front__SWIG_1(swigCPtr, this, arg0);
  }

  public void push_front(ByteArray arg0) {
    seed_tangram_swigJNI.ByteArray_push_front__SWIG_2(swigCPtr, this, ByteArray.getCPtr(arg0), arg0);
  }

  public void push_front(char ch) {
    seed_tangram_swigJNI.ByteArray_push_front__SWIG_0(swigCPtr, this, ch);
  }

  /**
   * Both the character and the size are forwarded unchecked. The one-argument overload below calls
   * a separate native entry point rather than supplying a size itself.
   */
  public ByteArray fill(char ch, int size) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_fill__SWIG_0(swigCPtr, this, ch, size), false);
  }

  public ByteArray fill(char ch) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_fill__SWIG_1(swigCPtr, this, ch), false);
  }

  /**
   * The index is forwarded without a bounds check in Java, so any range handling happens in native
   * code.
   */
  public ByteArray insert(int i, char ch) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_insert__SWIG_0(swigCPtr, this, i, ch), false);
  }

  public ByteArray insert(int i, String str) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_insert__SWIG_1(swigCPtr, this, i, str), false);
  }

  /**
   * The explicit size travels with the String and is not compared with its length here.
   */
  public ByteArray insert(int i, String str, int size) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_insert__SWIG_2(swigCPtr, this, i, str, size), false);
  }

  public ByteArray insert(int i, ByteArray arg1) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_insert__SWIG_3(swigCPtr, this, i, ByteArray.getCPtr(arg1), arg1), false);
  }

  public ByteArray insert(int i, HString arg1) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_insert__SWIG_4(swigCPtr, this, i, HString.getCPtr(arg1), arg1), false);
  }

  public ByteArray prepend(String str) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_prepend__SWIG_1(swigCPtr, this, str), false);
  }

  public ByteArray prepend(char ch) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_prepend__SWIG_0(swigCPtr, this, ch), false);
  }

  public ByteArray prepend(String str, int size) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_prepend__SWIG_2(swigCPtr, this, str, size), false);
  }

  public ByteArray prepend(ByteArray arg0) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_prepend__SWIG_3(swigCPtr, this, ByteArray.getCPtr(arg0), arg0), false);
  }

  /**
   * Index and length are forwarded unchecked; the result is non-owning, like the other editing
   * methods.
   */
  public ByteArray remove(int index, int len) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_remove(swigCPtr, this, index, len), false);
  }

  /**
   * Java chooses among the replace overloads by the static types of the arguments. The native
   * suffix numbers do not follow declaration order, so each overload must stay paired with its own
   * entry point.
   */
  public ByteArray replace(int i, int len, String after, int alen) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_replace__SWIG_1(swigCPtr, this, i, len, after, alen), false);
  }

  public ByteArray replace(int i, int len, String after) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_replace__SWIG_0(swigCPtr, this, i, len, after), false);
  }

  public ByteArray replace(int i, int len, ByteArray after) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_replace__SWIG_2(swigCPtr, this, i, len, ByteArray.getCPtr(after), after), false);
  }

  public ByteArray replace(char before, String after) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_replace__SWIG_3(swigCPtr, this, before, after), false);
  }

  public ByteArray replace(char before, ByteArray after) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_replace__SWIG_4(swigCPtr, this, before, ByteArray.getCPtr(after), after), false);
  }

  /**
   * Both explicit lengths are sent to native code as given and are not checked against the
   * Strings' lengths.
   */
  public ByteArray replace(String before, int blen, String after, int alen) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_replace__SWIG_6(swigCPtr, this, before, blen, after, alen), false);
  }

  public ByteArray replace(String before, String after) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_replace__SWIG_5(swigCPtr, this, before, after), false);
  }

  /**
   * A literal null for after fits both this overload and the one taking a String. A call like
   * replace(x, null) therefore does not compile without a cast.
   */
  public ByteArray replace(ByteArray before, ByteArray after) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_replace__SWIG_7(swigCPtr, this, ByteArray.getCPtr(before), before, ByteArray.getCPtr(after), after), false);
  }

  public ByteArray replace(ByteArray before, String after) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_replace__SWIG_8(swigCPtr, this, ByteArray.getCPtr(before), before, after), false);
  }

  public ByteArray replace(String before, ByteArray after) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_replace__SWIG_9(swigCPtr, this, before, ByteArray.getCPtr(after), after), false);
  }

  public ByteArray replace(char before, char after) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_replace__SWIG_10(swigCPtr, this, before, after), false);
  }

  public ByteArray replace(HString before, String after) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_replace__SWIG_11(swigCPtr, this, HString.getCPtr(before), before, after), false);
  }

  public ByteArray replace(char before, HString after) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_replace__SWIG_12(swigCPtr, this, before, HString.getCPtr(after), after), false);
  }

  public ByteArray replace(HString before, ByteArray after) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_replace__SWIG_13(swigCPtr, this, HString.getCPtr(before), before, ByteArray.getCPtr(after), after), false);
  }

  /**
   * Returns nothing, so a caller keeps using this wrapper after the size change.
   */
  public void resize(int size) {
    seed_tangram_swigJNI.ByteArray_resize(swigCPtr, this, size);
  }

  /**
   * The base is forwarded unchecked, and the result is non-owning like the other setNum overloads.
   */
  public ByteArray setNum(short value, int base) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_setNum__SWIG_0(swigCPtr, this, value, base), false);
  }

  public ByteArray setNum(short value) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_setNum__SWIG_1(swigCPtr, this, value), false);
  }

  public ByteArray setNum(int value, int base) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_setNum__SWIG_2(swigCPtr, this, value, base), false);
  }

  public ByteArray setNum(int value) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_setNum__SWIG_3(swigCPtr, this, value), false);
  }

  public ByteArray setNum(long value, int base) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_setNum__SWIG_6(swigCPtr, this, value, base), false);
  }

  public ByteArray setNum(long value) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_setNum__SWIG_7(swigCPtr, this, value), false);
  }

  /**
   * Takes a BigInteger, the only integer type in these overloads that can carry values beyond
   * long's range, such as 18446744073709551615.
   */
  public ByteArray setNum(BigInteger value, int base) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_setNum__SWIG_10(swigCPtr, this, value, base), false);
  }

  public ByteArray setNum(BigInteger value) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_setNum__SWIG_11(swigCPtr, this, value), false);
  }

  /**
   * The format character and precision are both forwarded; the shorter overloads below call
   * separate native entry points instead of filling in these values themselves.
   */
  public ByteArray setNum(float value, char f, int prec) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_setNum__SWIG_12(swigCPtr, this, value, f, prec), false);
  }

  public ByteArray setNum(float value, char f) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_setNum__SWIG_13(swigCPtr, this, value, f), false);
  }

  public ByteArray setNum(float value) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_setNum__SWIG_14(swigCPtr, this, value), false);
  }

  public ByteArray setNum(double value, char f, int prec) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_setNum__SWIG_15(swigCPtr, this, value, f, prec), false);
  }

  public ByteArray setNum(double value, char f) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_setNum__SWIG_16(swigCPtr, this, value, f), false);
  }

  public ByteArray setNum(double value) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_setNum__SWIG_17(swigCPtr, this, value), false);
  }

  /**
   * Unlike setNum, this static factory wraps its result with ownership true, so the caller must
   * release it.
   */
  public static ByteArray number(int l, int base) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_number__SWIG_0(l, base), true);
  }

  public static ByteArray number(int l) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_number__SWIG_1(l), true);
  }

  public static ByteArray number(double l, char f, int prec) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_number__SWIG_8(l, f, prec), true);
  }

  public static ByteArray number(double l, char f) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_number__SWIG_9(l, f), true);
  }

  /**
   * Here the size is a long, while fromRawData takes an int. The result is non-owning.
   */
  public ByteArray setRawData(String arg0, long size) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_setRawData(swigCPtr, this, arg0, size), false);
  }

  /**
   * The native result is returned directly as an int, with no translation on the Java side.
   */
  public int indexOf(char arg0, int i) {
    return seed_tangram_swigJNI.ByteArray_indexOf__SWIG_0(swigCPtr, this, arg0, i);
  }

  public int indexOf(char arg0) {
    return seed_tangram_swigJNI.ByteArray_indexOf__SWIG_1(swigCPtr, this, arg0);
  }

  public int indexOf(String arg0, int i) {
    return seed_tangram_swigJNI.ByteArray_indexOf__SWIG_2(swigCPtr, this, arg0, i);
  }

  public int indexOf(String arg0) {
    return seed_tangram_swigJNI.ByteArray_indexOf__SWIG_3(swigCPtr, this, arg0);
  }

  public int indexOf(ByteArray arg0, int i) {
    return seed_tangram_swigJNI.ByteArray_indexOf__SWIG_4(swigCPtr, this, ByteArray.getCPtr(arg0), arg0, i);
  }

  public int indexOf(ByteArray arg0) {
    return seed_tangram_swigJNI.ByteArray_indexOf__SWIG_5(swigCPtr, this, ByteArray.getCPtr(arg0), arg0);
  }

  public int indexOf(HString arg0, int from) {
    return seed_tangram_swigJNI.ByteArray_indexOf__SWIG_6(swigCPtr, this, HString.getCPtr(arg0), arg0, from);
  }

  public int indexOf(HString arg0) {
    return seed_tangram_swigJNI.ByteArray_indexOf__SWIG_7(swigCPtr, this, HString.getCPtr(arg0), arg0);
  }

  /**
   * The start position is forwarded as given, so its meaning, including any negative value, is
   * decided in native code.
   */
  public int lastIndexOf(char arg0, int from) {
    return seed_tangram_swigJNI.ByteArray_lastIndexOf__SWIG_0(swigCPtr, this, arg0, from);
  }

  public int lastIndexOf(char arg0) {
    return seed_tangram_swigJNI.ByteArray_lastIndexOf__SWIG_1(swigCPtr, this, arg0);
  }

  public int lastIndexOf(String arg0, int from) {
    return seed_tangram_swigJNI.ByteArray_lastIndexOf__SWIG_2(swigCPtr, this, arg0, from);
  }

  public int lastIndexOf(String arg0) {
    return seed_tangram_swigJNI.ByteArray_lastIndexOf__SWIG_3(swigCPtr, this, arg0);
  }

  public int lastIndexOf(ByteArray arg0, int from) {
    return seed_tangram_swigJNI.ByteArray_lastIndexOf__SWIG_4(swigCPtr, this, ByteArray.getCPtr(arg0), arg0, from);
  }

  public int lastIndexOf(ByteArray arg0) {
    return seed_tangram_swigJNI.ByteArray_lastIndexOf__SWIG_5(swigCPtr, this, ByteArray.getCPtr(arg0), arg0);
  }

  public int lastIndexOf(HString arg0, int from) {
    return seed_tangram_swigJNI.ByteArray_lastIndexOf__SWIG_6(swigCPtr, this, HString.getCPtr(arg0), arg0, from);
  }

  public int lastIndexOf(HString arg0) {
    return seed_tangram_swigJNI.ByteArray_lastIndexOf__SWIG_7(swigCPtr, this, HString.getCPtr(arg0), arg0);
  }

  public boolean startsWith(String arg0) {
    return seed_tangram_swigJNI.ByteArray_startsWith__SWIG_2(swigCPtr, this, arg0);
  }

  public boolean startsWith(char arg0) {
    return seed_tangram_swigJNI.ByteArray_startsWith__SWIG_1(swigCPtr, this, arg0);
  }

  public boolean startsWith(ByteArray arg0) {
    return seed_tangram_swigJNI.ByteArray_startsWith__SWIG_0(swigCPtr, this, ByteArray.getCPtr(arg0), arg0);
  }

  public ByteArray toBase64(Base64Options options) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_toBase64__SWIG_0(swigCPtr, this, Base64Options.getCPtr(options), options), true);
  }

  public ByteArray toBase64() {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_toBase64__SWIG_1(swigCPtr, this), true);
  }

  /**
   * The caller's array is handed to native code as is; Java neither allocates it nor checks its
   * length.
   */
  public double toDouble(boolean[] ok) {
    return seed_tangram_swigJNI.ByteArray_toDouble__SWIG_0(swigCPtr, this, ok);
  }

  public double toDouble() {
    return seed_tangram_swigJNI.ByteArray_toDouble__SWIG_1(swigCPtr, this);
  }

  public float toFloat(boolean[] ok) {
    return seed_tangram_swigJNI.ByteArray_toFloat__SWIG_0(swigCPtr, this, ok);
  }

  public float toFloat() {
    return seed_tangram_swigJNI.ByteArray_toFloat__SWIG_1(swigCPtr, this);
  }

  public ByteArray toHex() {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_toHex(swigCPtr, this), true);
  }

  public int toInt(boolean[] ok, int base) {
    return seed_tangram_swigJNI.ByteArray_toInt__SWIG_0(swigCPtr, this, ok, base);
  }

  public int toInt(boolean[] ok) {
    return seed_tangram_swigJNI.ByteArray_toInt__SWIG_1(swigCPtr, this, ok);
  }

  public int toInt() {
    return seed_tangram_swigJNI.ByteArray_toInt__SWIG_2(swigCPtr, this);
  }

  /**
   * Returns int, unlike toLongLong, which returns long.
   */
  public int toLong(boolean[] ok, int base) {
    return seed_tangram_swigJNI.ByteArray_toLong__SWIG_0(swigCPtr, this, ok, base);
  }

  public int toLong(boolean[] ok) {
    return seed_tangram_swigJNI.ByteArray_toLong__SWIG_1(swigCPtr, this, ok);
  }

  public int toLong() {
    return seed_tangram_swigJNI.ByteArray_toLong__SWIG_2(swigCPtr, this);
  }

  public long toLongLong(boolean[] ok, int base) {
    return seed_tangram_swigJNI.ByteArray_toLongLong__SWIG_0(swigCPtr, this, ok, base);
  }

  public long toLongLong(boolean[] ok) {
    return seed_tangram_swigJNI.ByteArray_toLongLong__SWIG_1(swigCPtr, this, ok);
  }

  public long toLongLong() {
    return seed_tangram_swigJNI.ByteArray_toLongLong__SWIG_2(swigCPtr, this);
  }

  public ByteArray toPercentEncoding(ByteArray exclude, ByteArray include, char percent) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_toPercentEncoding__SWIG_0(swigCPtr, this, ByteArray.getCPtr(exclude), exclude, ByteArray.getCPtr(include), include, percent), true);
  }

  public ByteArray toPercentEncoding(ByteArray exclude, ByteArray include) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_toPercentEncoding__SWIG_1(swigCPtr, this, ByteArray.getCPtr(exclude), exclude, ByteArray.getCPtr(include), include), true);
  }

  public ByteArray toPercentEncoding(ByteArray exclude) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_toPercentEncoding__SWIG_2(swigCPtr, this, ByteArray.getCPtr(exclude), exclude), true);
  }

  public ByteArray toPercentEncoding() {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_toPercentEncoding__SWIG_3(swigCPtr, this), true);
  }

  public short toShort(boolean[] ok, int base) {
    return seed_tangram_swigJNI.ByteArray_toShort__SWIG_0(swigCPtr, this, ok, base);
  }

  public short toShort(boolean[] ok) {
    return seed_tangram_swigJNI.ByteArray_toShort__SWIG_1(swigCPtr, this, ok);
  }

  public short toShort() {
    return seed_tangram_swigJNI.ByteArray_toShort__SWIG_2(swigCPtr, this);
  }

  /**
   * The long return type can hold values above Integer.MAX_VALUE, such as 4294967295, which an int
   * cannot.
   */
  public long toUInt(boolean[] ok, int base) {
    return seed_tangram_swigJNI.ByteArray_toUInt__SWIG_0(swigCPtr, this, ok, base);
  }

  public long toUInt(boolean[] ok) {
    return seed_tangram_swigJNI.ByteArray_toUInt__SWIG_1(swigCPtr, this, ok);
  }

  public long toUInt() {
    return seed_tangram_swigJNI.ByteArray_toUInt__SWIG_2(swigCPtr, this);
  }

  public long toULong(boolean[] ok, int base) {
    return seed_tangram_swigJNI.ByteArray_toULong__SWIG_0(swigCPtr, this, ok, base);
  }

  public long toULong(boolean[] ok) {
    return seed_tangram_swigJNI.ByteArray_toULong__SWIG_1(swigCPtr, this, ok);
  }

  public long toULong() {
    return seed_tangram_swigJNI.ByteArray_toULong__SWIG_2(swigCPtr, this);
  }

  /**
   * A BigInteger result can hold values above Long.MAX_VALUE, such as 18446744073709551615.
   */
  public BigInteger toULongLong(boolean[] ok, int base) {
    return seed_tangram_swigJNI.ByteArray_toULongLong__SWIG_0(swigCPtr, this, ok, base);
  }

  public BigInteger toULongLong(boolean[] ok) {
    return seed_tangram_swigJNI.ByteArray_toULongLong__SWIG_1(swigCPtr, this, ok);
  }

  public BigInteger toULongLong() {
    return seed_tangram_swigJNI.ByteArray_toULongLong__SWIG_2(swigCPtr, this);
  }

  /**
   * An int result can hold values such as 65535, which exceed a Java short's maximum of 32767.
   */
  public int toUShort(boolean[] ok, int base) {
    return seed_tangram_swigJNI.ByteArray_toUShort__SWIG_0(swigCPtr, this, ok, base);
  }

  public int toUShort(boolean[] ok) {
    return seed_tangram_swigJNI.ByteArray_toUShort__SWIG_1(swigCPtr, this, ok);
  }

  public int toUShort() {
    return seed_tangram_swigJNI.ByteArray_toUShort__SWIG_2(swigCPtr, this);
  }

  public ByteArray trimmed() {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_trimmed(swigCPtr, this), true);
  }

  /**
   * Each count overload calls its own native entry point; the no-argument one passes only this
   * wrapper's address.
   */
  public int count(char arg0) {
    return seed_tangram_swigJNI.ByteArray_count__SWIG_0(swigCPtr, this, arg0);
  }

  public int count(String arg0) {
    return seed_tangram_swigJNI.ByteArray_count__SWIG_1(swigCPtr, this, arg0);
  }

  public int count(ByteArray arg0) {
    return seed_tangram_swigJNI.ByteArray_count__SWIG_2(swigCPtr, this, ByteArray.getCPtr(arg0), arg0);
  }

  public int count() {
    return seed_tangram_swigJNI.ByteArray_count__SWIG_3(swigCPtr, this);
  }

  /**
   * Returns nothing and edits through this wrapper's address.
   */
  public void chop(int n) {
    seed_tangram_swigJNI.ByteArray_chop(swigCPtr, this, n);
  }

  public boolean isDetached() {
    return seed_tangram_swigJNI.ByteArray_isDetached(swigCPtr, this);
  }

  /**
   * Returns a new owned object, as do right, mid, repeated and the justified overloads below, so
   * each result needs its own delete.
   */
  public ByteArray left(int count) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_left(swigCPtr, this, count), true);
  }

  public ByteArray right(int count) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_right(swigCPtr, this, count), true);
  }

  public int length() {
    return seed_tangram_swigJNI.ByteArray_length(swigCPtr, this);
  }

  public ByteArray mid(int pos, int length) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_mid__SWIG_0(swigCPtr, this, pos, length), true);
  }

  public ByteArray mid(int pos) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_mid__SWIG_1(swigCPtr, this, pos), true);
  }

  public void reserve(int size) {
    seed_tangram_swigJNI.ByteArray_reserve(swigCPtr, this, size);
  }

  public void squeeze() {
    seed_tangram_swigJNI.ByteArray_squeeze(swigCPtr, this);
  }

  public void truncate(int pos) {
    seed_tangram_swigJNI.ByteArray_truncate(swigCPtr, this, pos);
  }

  public ByteArray repeated(int times) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_repeated(swigCPtr, this, times), true);
  }

  /**
   * Width, fill character and truncate flag all go to native code; the shorter overloads call
   * separate entry points instead of supplying defaults in Java.
   */
  public ByteArray leftJustified(int width, char fill, boolean truncate) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_leftJustified__SWIG_0(swigCPtr, this, width, fill, truncate), true);
  }

  public ByteArray leftJustified(int width, char fill) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_leftJustified__SWIG_1(swigCPtr, this, width, fill), true);
  }

  public ByteArray leftJustified(int width) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_leftJustified__SWIG_2(swigCPtr, this, width), true);
  }

  public ByteArray rightJustified(int width, char fill, boolean truncate) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_rightJustified__SWIG_0(swigCPtr, this, width, fill, truncate), true);
  }

  public ByteArray rightJustified(int width, char fill) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_rightJustified__SWIG_1(swigCPtr, this, width, fill), true);
  }

  public ByteArray rightJustified(int width) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_rightJustified__SWIG_2(swigCPtr, this, width), true);
  }

  public boolean endsWith(String arg0) {
    return seed_tangram_swigJNI.ByteArray_endsWith__SWIG_2(swigCPtr, this, arg0);
  }

  public boolean endsWith(char arg0) {
    return seed_tangram_swigJNI.ByteArray_endsWith__SWIG_1(swigCPtr, this, arg0);
  }

  public boolean contains(ByteArray arg0) {
    return seed_tangram_swigJNI.ByteArray_contains__SWIG_2(swigCPtr, this, ByteArray.getCPtr(arg0), arg0);
  }

  public boolean contains(char ch) {
    return seed_tangram_swigJNI.ByteArray_contains__SWIG_0(swigCPtr, this, ch);
  }

  public boolean contains(String str) {
    return seed_tangram_swigJNI.ByteArray_contains__SWIG_1(swigCPtr, this, str);
  }

  /**
   * The result arrives as an immutable Java String, so writing through it cannot change the native
   * buffer. The same holds for begin, cend, cbegin, constEnd, constBegin, constData and data.
   */
  public String end() {
    return seed_tangram_swigJNI.ByteArray_end__SWIG_0(swigCPtr, this);
  }

  public String begin() {
    return seed_tangram_swigJNI.ByteArray_begin__SWIG_0(swigCPtr, this);
  }

  public String cend() {
    return seed_tangram_swigJNI.ByteArray_cend(swigCPtr, this);
  }

  public String cbegin() {
    return seed_tangram_swigJNI.ByteArray_cbegin(swigCPtr, this);
  }

  public String constEnd() {
    return seed_tangram_swigJNI.ByteArray_constEnd(swigCPtr, this);
  }

  public String constBegin() {
    return seed_tangram_swigJNI.ByteArray_constBegin(swigCPtr, this);
  }

  public String constData() {
    return seed_tangram_swigJNI.ByteArray_constData(swigCPtr, this);
  }

  public int capacity() {
    return seed_tangram_swigJNI.ByteArray_capacity(swigCPtr, this);
  }

  public String data() {
    return seed_tangram_swigJNI.ByteArray_data__SWIG_0(swigCPtr, this);
  }

  public void clear() {
    seed_tangram_swigJNI.ByteArray_clear(swigCPtr, this);
  }

  /**
   * The list is wrapped with ownership true, so the caller is responsible for releasing the
   * returned Swig_List_ByteArray.
   */
  public Swig_List_ByteArray split(char sep) {
    return new Swig_List_ByteArray(seed_tangram_swigJNI.ByteArray_split(swigCPtr, this, sep), true);
  }

  /**
   * Like the other number factories, this returns an owned wrapper.
   */
  public static ByteArray number(long value, int base) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_number__SWIG_2(value, base), true);
  }

  public static ByteArray number(long value) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_number__SWIG_3(value), true);
  }

  public static ByteArray number(BigInteger l, int base) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_number__SWIG_6(l, base), true);
  }

  public static ByteArray number(BigInteger l) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_number__SWIG_7(l), true);
  }

  public static ByteArray number(double l) {
    return new ByteArray(seed_tangram_swigJNI.ByteArray_number__SWIG_10(l), true);
  }

  public void detach() {
    seed_tangram_swigJNI.ByteArray_detach(swigCPtr, this);
  }

  public boolean isNull() {
    return seed_tangram_swigJNI.ByteArray_isNull(swigCPtr, this);
  }

  public boolean isEmpty() {
    return seed_tangram_swigJNI.ByteArray_isEmpty(swigCPtr, this);
  }

  public int size() {
    return seed_tangram_swigJNI.ByteArray_size(swigCPtr, this);
  }

  /**
   * The index is forwarded unchecked, and the native byte comes back as a Java char.
   */
  public char at(int i) {
    return seed_tangram_swigJNI.ByteArray_at(swigCPtr, this, i);
  }

  /**
   * Only the native objects are affected. The Java fields swigCPtr and swigCMemOwn of both
   * wrappers keep their values, so each wrapper still frees the same address it owned before.
   */
  public void swap(ByteArray other) {
    seed_tangram_swigJNI.ByteArray_swap(swigCPtr, this, ByteArray.getCPtr(other), other);
  }

  /**
   * Each public constructor asks native code for a new object and takes ownership of it through
   * the address constructor.
   */
  public ByteArray() {
    this(seed_tangram_swigJNI.new_ByteArray__SWIG_0(), true);
  }

  public ByteArray(String arg0, int size) {
    this(seed_tangram_swigJNI.new_ByteArray__SWIG_1(arg0, size), true);
  }

  public ByteArray(String arg0) {
    this(seed_tangram_swigJNI.new_ByteArray__SWIG_2(arg0), true);
  }

  public ByteArray(int size, char c) {
    this(seed_tangram_swigJNI.new_ByteArray__SWIG_3(size, c), true);
  }

  /**
   * A null options argument throws NullPointerException while its code is read, before any native
   * object is created.
   */
  public ByteArray(int size, Initialization options) {
    this(seed_tangram_swigJNI.new_ByteArray__SWIG_4(size, options.swigValue()), true);
  }

  /**
   * A null other reaches native code as address zero. The new wrapper owns its own object,
   * separate from other's ownership flag.
   */
  public ByteArray(ByteArray other) {
    this(seed_tangram_swigJNI.new_ByteArray__SWIG_5(ByteArray.getCPtr(other), other), true);
  }

}
