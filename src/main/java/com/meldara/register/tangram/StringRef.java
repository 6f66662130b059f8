/*
 * Wraps a native string-reference object in a Java proxy: each instance holds the native address
 * in swigCPtr and forwards each call to a static JNI method in seed_tangram_swigJNI, passing that
 * address and the proxy itself. Arguments of wrapper types (HString, HChar, Latin1String,
 * StringRef) cross the same way, as address plus object, and CaseSensitivity crosses as its
 * integer swigValue(). When a result is a new native object, it comes back in a proxy that owns
 * it, so delete() or finalize() frees it; pointer-like results come back in a non-owning proxy, or
 * as null. After delete() the address is 0, and later method calls pass 0.
 */
package com.meldara.register.tangram;

import java.math.BigInteger;

/**
 * Each overload, whether it differs in argument types or in whether from or cs is given, calls its
 * own native entry, so overloads share no Java logic and changing one leaves the others as they
 * are.
 */
public class StringRef {
	/**
	 * Native address; 0 means no object, either after delete() or when the proxy was built with 0.
	 * Being transient, it is left out of serialization.
	 */
	private transient long swigCPtr;
	/**
	 * True when this proxy must free the native object in delete(). It is public, so code outside
	 * the class can grant or drop ownership. delete() clears it before freeing, which turns a
	 * second delete() into a no-op.
	 */
	public transient boolean swigCMemOwn;
	
	/**
	 * Adopts an address without checking it; cMemoryOwn decides whether delete() frees it, so it
	 * must not be true for an address that another owner also frees.
	 */
	public StringRef(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}
	
	/**
	 * Static so it accepts null: a null proxy yields address 0, which is how a null StringRef
	 * argument reaches native code in the methods below.
	 */
	public static long getCPtr(StringRef obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public StringRef appendTo(HString string) {
		// The result proxy owns the returned native object (true). string crosses as address and
		// object, and the object reference keeps its wrapper reachable for the whole call.
		return new StringRef(seed_tangram_swigJNI.StringRef_appendTo(swigCPtr, this, HString.getCPtr(string), string), true);
	}
	
	public HChar at(int i) {
		// The returned HChar owns its native object, unlike the non-owning HChar from constData(),
		// data() and unicode().
		return new HChar(seed_tangram_swigJNI.StringRef_at(swigCPtr, this, i), true);
	}
	
	public void clear() {
		seed_tangram_swigJNI.StringRef_clear(swigCPtr, this);
	}
	
	public int compare(HString string, CaseSensitivity cs) {
		// The native comparison value is returned as is. cs is read through swigValue(), so a null
		// cs throws NullPointerException in Java before any native call.
		return seed_tangram_swigJNI.StringRef_compare__SWIG_0(swigCPtr, this, HString.getCPtr(string),
				string, cs.swigValue());
	}
	
	public HChar constData() {
		long cPtr = seed_tangram_swigJNI.StringRef_constData(swigCPtr, this);
		// A 0 address becomes null rather than a proxy; otherwise the HChar is built with false,
		// so deleting it never frees the native characters.
		return (cPtr == 0) ? null : new HChar(cPtr, false);
	}
	
	public boolean contains(HString str, CaseSensitivity cs) {
		return seed_tangram_swigJNI.StringRef_contains__SWIG_0(swigCPtr, this, HString.getCPtr(str),
				str, cs.swigValue());
	}
	
	public int count() {
		return seed_tangram_swigJNI.StringRef_count__SWIG_0(swigCPtr, this);
	}
	
	public HChar data() {
		long cPtr = seed_tangram_swigJNI.StringRef_data(swigCPtr, this);
		// Same null and non-owning rule as constData(), reached through a separate native entry.
		return (cPtr == 0) ? null : new HChar(cPtr, false);
	}
	
	/**
	 * synchronized so that two threads, or an explicit call racing finalize(), free the native
	 * object at most once. Trace for an owning proxy: the first call frees and zeroes the address;
	 * the second sees 0 and does nothing. A non-owning proxy only forgets its address.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				// Cleared before the native free, so even if that call throws, ownership is
				// already given up and a later delete() just zeroes the address without freeing
				// again.
				swigCMemOwn = false;
				seed_tangram_swigJNI.delete_StringRef(swigCPtr);
			}
			// Zeroed for owning and non-owning proxies alike.
			swigCPtr = 0;
		}
	}
	
	public boolean endsWith(HString str, CaseSensitivity cs) {
		return seed_tangram_swigJNI.StringRef_endsWith__SWIG_0(swigCPtr, this, HString.getCPtr(str),
				str, cs.swigValue());
	}
	
	@Override
	public void finalize() {
		delete();
	}
	
	public int indexOf(HString str, int from, CaseSensitivity cs) {
		// from and the native result pass through unchanged; the Java side applies no range check
		// to from.
		return seed_tangram_swigJNI.StringRef_indexOf__SWIG_0(swigCPtr, this, HString.getCPtr(str),
				str, from, cs.swigValue());
	}
	
	public boolean isEmpty() {
		return seed_tangram_swigJNI.StringRef_isEmpty(swigCPtr, this);
	}
	
	public boolean isNull() {
		return seed_tangram_swigJNI.StringRef_isNull(swigCPtr, this);
	}
	public int lastIndexOf(HString str, int from, CaseSensitivity cs) {
		return seed_tangram_swigJNI.StringRef_lastIndexOf__SWIG_0(swigCPtr, this, HString.getCPtr(str),
				str, from, cs.swigValue());
	}
	
	public StringRef left(int len) {
		// Each substring method here (left, mid, right, trimmed) returns a new owning proxy, which
		// the caller releases with delete() or leaves to finalize().
		return new StringRef(seed_tangram_swigJNI.StringRef_left(swigCPtr, this, len), true);
	}
	
	public int length() {
		return seed_tangram_swigJNI.StringRef_length(swigCPtr, this);
	}
	
	public int localeAwareCompare(HString str) {
		return seed_tangram_swigJNI.StringRef_localeAwareCompare__SWIG_0(swigCPtr, this, HString.getCPtr(str),
				str);
	}
	
	public StringRef mid(int from, int len) {
		return new StringRef(seed_tangram_swigJNI.StringRef_mid__SWIG_0(swigCPtr, this, from, len), true);
	}
	
	public int position() {
		return seed_tangram_swigJNI.StringRef_position(swigCPtr, this);
	}
	
	public StringRef right(int len) {
		return new StringRef(seed_tangram_swigJNI.StringRef_right(swigCPtr, this, len), true);
	}
	
	public int size() {
		return seed_tangram_swigJNI.StringRef_size(swigCPtr, this);
	}
	
	public boolean startsWith(HString str, CaseSensitivity cs) {
		return seed_tangram_swigJNI.StringRef_startsWith__SWIG_0(swigCPtr, this, HString.getCPtr(str),
				str, cs.swigValue());
	}
	
	public HString string() {
		long cPtr = seed_tangram_swigJNI.StringRef_string(swigCPtr, this);
		// Returns a non-owning HString, or null for a 0 address; deleting that HString leaves the
		// native string untouched.
		return (cPtr == 0) ? null : new HString(cPtr, false);
	}
	
	public HString toDString() {
		// Unlike string(), this yields a new HString that the caller owns.
		return new HString(seed_tangram_swigJNI.StringRef_toDString(swigCPtr, this), true);
	}

	public double toDouble(boolean[] ok) {
		// ok goes across as a Java array, the form through which a JNI call can write a value
		// back. The Java side neither creates nor reads it.
		return seed_tangram_swigJNI.StringRef_toDouble__SWIG_0(swigCPtr, this, ok);
	}
	
	public float toFloat(boolean[] ok) {
		return seed_tangram_swigJNI.StringRef_toFloat__SWIG_0(swigCPtr, this, ok);
	}
	
	public int toInt(boolean[] ok, int base) {
		return seed_tangram_swigJNI.StringRef_toInt__SWIG_0(swigCPtr, this, ok, base);
	}
	
	public ByteArray toLatin1() {
		// Each encoding conversion (toLatin1, toLocal8Bit, toUtf8) returns a new ByteArray that
		// the caller owns.
		return new ByteArray(seed_tangram_swigJNI.StringRef_toLatin1(swigCPtr, this), true);
	}
	
	public ByteArray toLocal8Bit() {
		return new ByteArray(seed_tangram_swigJNI.StringRef_toLocal8Bit(swigCPtr, this), true);
	}
	
	public int toLong(boolean[] ok, int base) {
		return seed_tangram_swigJNI.StringRef_toLong__SWIG_0(swigCPtr, this, ok, base);
	}
	
	public long toLongLong(boolean[] ok, int base) {
		return seed_tangram_swigJNI.StringRef_toLongLong__SWIG_0(swigCPtr, this, ok, base);
	}
	
	public short toShort(boolean[] ok, int base) {
		return seed_tangram_swigJNI.StringRef_toShort__SWIG_0(swigCPtr, this, ok, base);
	}
	
	/**
	 * Unsigned results use a wider Java type because Java has no unsigned integers. For example,
	 * 4294967295, the largest unsigned 32-bit value, exceeds int's 2147483647 but fits in a long.
	 */
	public long toUInt(boolean[] ok, int base) {
		return seed_tangram_swigJNI.StringRef_toUInt__SWIG_0(swigCPtr, this, ok, base);
	}
	
	public long toULong(boolean[] ok, int base) {
		return seed_tangram_swigJNI.StringRef_toULong__SWIG_0(swigCPtr, this, ok, base);
	}
	
	/**
	 * BigInteger covers the whole unsigned 64-bit range up to 18446744073709551615, which long
	 * cannot hold.
	 */
	public BigInteger toULongLong(boolean[] ok, int base) {
		return seed_tangram_swigJNI.StringRef_toULongLong__SWIG_0(swigCPtr, this, ok, base);
	}
	
	public int toUShort(boolean[] ok, int base) {
		// int rather than short, so values from 32768 to 65535 stay positive.
		return seed_tangram_swigJNI.StringRef_toUShort__SWIG_0(swigCPtr, this, ok, base);
	}
	
	public Swig_Vector_uint toUcs4() {
		// Returns an owning vector proxy, so it follows the same delete()/finalize() rule.
		return new Swig_Vector_uint(seed_tangram_swigJNI.StringRef_toUcs4(swigCPtr, this), true);
	}
	
	public ByteArray toUtf8() {
		return new ByteArray(seed_tangram_swigJNI.StringRef_toUtf8(swigCPtr, this), true);
	}
	
	public StringRef trimmed() {
		return new StringRef(seed_tangram_swigJNI.StringRef_trimmed(swigCPtr, this), true);
	}
	
	public HChar unicode() {
		long cPtr = seed_tangram_swigJNI.StringRef_unicode(swigCPtr, this);
		return (cPtr == 0) ? null : new HChar(cPtr, false);
	}
	
	public int compare(HString s) {
		return seed_tangram_swigJNI.StringRef_compare__SWIG_1(swigCPtr, this, HString.getCPtr(s), s);
	}
	
	public boolean contains(HString str) {
		return seed_tangram_swigJNI.StringRef_contains__SWIG_1(swigCPtr, this, HString.getCPtr(str), str);
	}
	
	public int count(HString str, CaseSensitivity cs) {
		return seed_tangram_swigJNI.StringRef_count__SWIG_1(swigCPtr, this, HString.getCPtr(str), str, cs.swigValue());
	}
	
	public boolean endsWith(HString str) {
		return seed_tangram_swigJNI.StringRef_endsWith__SWIG_1(swigCPtr, this, HString.getCPtr(str), str);
	}
	
	public int indexOf(HString str, int from) {
		return seed_tangram_swigJNI.StringRef_indexOf__SWIG_1(swigCPtr, this, HString.getCPtr(str), str, from);
	}
	
	public int lastIndexOf(HString str, int from) {
		return seed_tangram_swigJNI.StringRef_lastIndexOf__SWIG_1(swigCPtr, this, HString.getCPtr(str), str, from);
	}
	
	public int localeAwareCompare(StringRef other) {
		// getCPtr turns a null other into address 0 before the native call.
		return seed_tangram_swigJNI.StringRef_localeAwareCompare__SWIG_1(swigCPtr, this, getCPtr(other), other);
	}
	
	public StringRef mid(int position) {
		return new StringRef(seed_tangram_swigJNI.StringRef_mid__SWIG_1(swigCPtr, this, position), true);
	}
	
	public boolean startsWith(HString str) {
		return seed_tangram_swigJNI.StringRef_startsWith__SWIG_1(swigCPtr, this, HString.getCPtr(str), str);
	}
	
	public double toDouble() {
		// There is no ok array here, so the caller gets no success flag from this overload.
		return seed_tangram_swigJNI.StringRef_toDouble__SWIG_1(swigCPtr, this);
	}
	
	public float toFloat() {
		return seed_tangram_swigJNI.StringRef_toFloat__SWIG_1(swigCPtr, this);
	}
	
	public int toInt(boolean[] ok) {
		// No base is passed from Java; the native entry alone decides which base applies.
		return seed_tangram_swigJNI.StringRef_toInt__SWIG_1(swigCPtr, this, ok);
	}
	
	public int toLong(boolean[] ok) {
		return seed_tangram_swigJNI.StringRef_toLong__SWIG_1(swigCPtr, this, ok);
	}
	
	public long toLongLong(boolean[] ok) {
		return seed_tangram_swigJNI.StringRef_toLongLong__SWIG_1(swigCPtr, this, ok);
	}
	
	public short toShort(boolean[] ok) {
		return seed_tangram_swigJNI.StringRef_toShort__SWIG_1(swigCPtr, this, ok);
	}
	
	public long toUInt(boolean[] ok) {
		return seed_tangram_swigJNI.StringRef_toUInt__SWIG_1(swigCPtr, this, ok);
	}
	
	public long toULong(boolean[] ok) {
		return seed_tangram_swigJNI.StringRef_toULong__SWIG_1(swigCPtr, this, ok);
	}
	
	public BigInteger toULongLong(boolean[] ok) {
		return seed_tangram_swigJNI.StringRef_toULongLong__SWIG_1(swigCPtr, this, ok);
	}
	
	public int toUShort(boolean[] ok) {
		return seed_tangram_swigJNI.StringRef_toUShort__SWIG_1(swigCPtr, this, ok);
	}
	
	public int compare(StringRef v, CaseSensitivity cs) {
		return seed_tangram_swigJNI.StringRef_compare__SWIG_2(swigCPtr, this, getCPtr(v), v, cs.swigValue());
	}
	
	public boolean contains(HChar ch, CaseSensitivity cs) {
		return seed_tangram_swigJNI.StringRef_contains__SWIG_2(swigCPtr, this, HChar.getCPtr(ch), ch, cs.swigValue());
	}
	
	public int count(HString str) {
		return seed_tangram_swigJNI.StringRef_count__SWIG_2(swigCPtr, this, HString.getCPtr(str), str);
	}
	
	public boolean endsWith(Latin1String str, CaseSensitivity cs) {
		// Latin1String arguments get their address from that class's own getCPtr.
		return seed_tangram_swigJNI.StringRef_endsWith__SWIG_2(swigCPtr, this, Latin1String.getCPtr(str), str, cs.swigValue());
	}
	
	public int indexOf(HString str) {
		return seed_tangram_swigJNI.StringRef_indexOf__SWIG_2(swigCPtr, this, HString.getCPtr(str), str);
	}
	
	public int lastIndexOf(HString str) {
		return seed_tangram_swigJNI.StringRef_lastIndexOf__SWIG_2(swigCPtr, this, HString.getCPtr(str), str);
	}
	
	public boolean startsWith(Latin1String str, CaseSensitivity cs) {
		return seed_tangram_swigJNI.StringRef_startsWith__SWIG_2(swigCPtr, this, Latin1String.getCPtr(str), str, cs.swigValue());
	}
	
	public int toInt() {
		return seed_tangram_swigJNI.StringRef_toInt__SWIG_2(swigCPtr, this);
	}
	
	public int toLong() {
		return seed_tangram_swigJNI.StringRef_toLong__SWIG_2(swigCPtr, this);
	}
	
	public long toLongLong() {
		return seed_tangram_swigJNI.StringRef_toLongLong__SWIG_2(swigCPtr, this);
	}
	
	public short toShort() {
		return seed_tangram_swigJNI.StringRef_toShort__SWIG_2(swigCPtr, this);
	}
	
	public long toUInt() {
		return seed_tangram_swigJNI.StringRef_toUInt__SWIG_2(swigCPtr, this);
	}
	
	public long toULong() {
		return seed_tangram_swigJNI.StringRef_toULong__SWIG_2(swigCPtr, this);
	}
	
	public BigInteger toULongLong() {
		return seed_tangram_swigJNI.StringRef_toULongLong__SWIG_2(swigCPtr, this);
	}
	
	public int toUShort() {
		return seed_tangram_swigJNI.StringRef_toUShort__SWIG_2(swigCPtr, this);
	}
	
	public StringRef() {
		// Creates a fresh native object and owns it, so this proxy must be deleted or finalized to
		// free it.
		this(seed_tangram_swigJNI.new_StringRef__SWIG_0(), true);
	}
	
	public int compare(StringRef v) {
		return seed_tangram_swigJNI.StringRef_compare__SWIG_3(swigCPtr, this, getCPtr(v), v);
	}
	
	public boolean contains(HChar ch) {
		return seed_tangram_swigJNI.StringRef_contains__SWIG_3(swigCPtr, this, HChar.getCPtr(ch), ch);
	}
	
	public int count(HChar ch, CaseSensitivity cs) {
		return seed_tangram_swigJNI.StringRef_count__SWIG_3(swigCPtr, this, HChar.getCPtr(ch), ch, cs.swigValue());
	}
	
	public boolean endsWith(Latin1String str) {
		return seed_tangram_swigJNI.StringRef_endsWith__SWIG_3(swigCPtr, this, Latin1String.getCPtr(str), str);
	}
	
	public int indexOf(HChar ch, int from, CaseSensitivity cs) {
		return seed_tangram_swigJNI.StringRef_indexOf__SWIG_3(swigCPtr, this, HChar.getCPtr(ch), ch, from, cs.swigValue());
	}
	
	public int lastIndexOf(HChar ch, int from, CaseSensitivity cs) {
		return seed_tangram_swigJNI.StringRef_lastIndexOf__SWIG_3(swigCPtr, this, HChar.getCPtr(ch), ch, from, cs.swigValue());
	}
	
	public boolean startsWith(Latin1String str) {
		return seed_tangram_swigJNI.StringRef_startsWith__SWIG_3(swigCPtr, this, Latin1String.getCPtr(str), str);
	}
	
	public StringRef(HString string, int position, int size) {
		// Builds a native object from string, position and size. The new proxy owns that object
		// but keeps no Java reference to string after the call returns.
		this(seed_tangram_swigJNI.new_StringRef__SWIG_1(HString.getCPtr(string), string, position, size), true);
	}
	
	public int compare(Latin1String s, CaseSensitivity cs) {
		return seed_tangram_swigJNI.StringRef_compare__SWIG_4(swigCPtr, this, Latin1String.getCPtr(s), s, cs.swigValue());
	}
	
	public boolean contains(Latin1String str, CaseSensitivity cs) {
		return seed_tangram_swigJNI.StringRef_contains__SWIG_4(swigCPtr, this, Latin1String.getCPtr(str), str, cs.swigValue());
	}
	
	public int count(HChar ch) {
		return seed_tangram_swigJNI.StringRef_count__SWIG_4(swigCPtr, this, HChar.getCPtr(ch), ch);
	}
	
	public boolean endsWith(HChar ch, CaseSensitivity cs) {
		return seed_tangram_swigJNI.StringRef_endsWith__SWIG_4(swigCPtr, this, HChar.getCPtr(ch), ch, cs.swigValue());
	}
	
	public int indexOf(HChar ch, int from) {
		return seed_tangram_swigJNI.StringRef_indexOf__SWIG_4(swigCPtr, this, HChar.getCPtr(ch), ch, from);
	}
	
	public int lastIndexOf(HChar ch, int from) {
		return seed_tangram_swigJNI.StringRef_lastIndexOf__SWIG_4(swigCPtr, this, HChar.getCPtr(ch), ch, from);
	}
	
	public boolean startsWith(HChar ch, CaseSensitivity cs) {
		return seed_tangram_swigJNI.StringRef_startsWith__SWIG_4(swigCPtr, this, HChar.getCPtr(ch), ch, cs.swigValue());
	}
	
	public StringRef(HString string) {
		// Same ownership as the three-argument form; no position or size is passed.
		this(seed_tangram_swigJNI.new_StringRef__SWIG_2(HString.getCPtr(string), string), true);
	}
	
	public int compare(Latin1String s) {
		return seed_tangram_swigJNI.StringRef_compare__SWIG_5(swigCPtr, this, Latin1String.getCPtr(s), s);
	}
	
	public boolean contains(Latin1String str) {
		return seed_tangram_swigJNI.StringRef_contains__SWIG_5(swigCPtr, this, Latin1String.getCPtr(str), str);
	}
	
	public int count(StringRef str, CaseSensitivity cs) {
		return seed_tangram_swigJNI.StringRef_count__SWIG_5(swigCPtr, this, getCPtr(str), str, cs.swigValue());
	}
	
	public boolean endsWith(HChar ch) {
		return seed_tangram_swigJNI.StringRef_endsWith__SWIG_5(swigCPtr, this, HChar.getCPtr(ch), ch);
	}
	
	public int indexOf(HChar ch) {
		return seed_tangram_swigJNI.StringRef_indexOf__SWIG_5(swigCPtr, this, HChar.getCPtr(ch), ch);
	}
	
	public int lastIndexOf(HChar ch) {
		return seed_tangram_swigJNI.StringRef_lastIndexOf__SWIG_5(swigCPtr, this, HChar.getCPtr(ch), ch);
	}
	
	public boolean startsWith(HChar ch) {
		return seed_tangram_swigJNI.StringRef_startsWith__SWIG_5(swigCPtr, this, HChar.getCPtr(ch), ch);
	}
	
	public StringRef(StringRef other) {
		// Makes a separately owned native object from other, so deleting either proxy leaves the
		// other's address alone. A null other is passed as 0.
		this(seed_tangram_swigJNI.new_StringRef__SWIG_3(getCPtr(other), other), true);
	}
	
	public boolean contains(StringRef str, CaseSensitivity cs) {
		return seed_tangram_swigJNI.StringRef_contains__SWIG_6(swigCPtr, this, getCPtr(str), str, cs.swigValue());
	}
	
	public int count(StringRef str) {
		return seed_tangram_swigJNI.StringRef_count__SWIG_6(swigCPtr, this, getCPtr(str), str);
	}
	
	public boolean endsWith(StringRef str, CaseSensitivity cs) {
		return seed_tangram_swigJNI.StringRef_endsWith__SWIG_6(swigCPtr, this, getCPtr(str), str, cs.swigValue());
	}
	
	public int indexOf(Latin1String str, int from, CaseSensitivity cs) {
		return seed_tangram_swigJNI.StringRef_indexOf__SWIG_6(swigCPtr, this, Latin1String.getCPtr(str), str, from, cs.swigValue());
	}
	
	public int lastIndexOf(Latin1String str, int from, CaseSensitivity cs) {
		return seed_tangram_swigJNI.StringRef_lastIndexOf__SWIG_6(swigCPtr, this, Latin1String.getCPtr(str), str, from, cs.swigValue());
	}
	
	public boolean startsWith(StringRef str, CaseSensitivity cs) {
		return seed_tangram_swigJNI.StringRef_startsWith__SWIG_6(swigCPtr, this, getCPtr(str), str, cs.swigValue());
	}
	
	public boolean contains(StringRef str) {
		return seed_tangram_swigJNI.StringRef_contains__SWIG_7(swigCPtr, this, getCPtr(str), str);
	}
	
	public boolean endsWith(StringRef str) {
		return seed_tangram_swigJNI.StringRef_endsWith__SWIG_7(swigCPtr, this, getCPtr(str), str);
	}
	
	public int indexOf(Latin1String str, int from) {
		return seed_tangram_swigJNI.StringRef_indexOf__SWIG_7(swigCPtr, this, Latin1String.getCPtr(str), str, from);
	}
	
	public int lastIndexOf(Latin1String str, int from) {
		return seed_tangram_swigJNI.StringRef_lastIndexOf__SWIG_7(swigCPtr, this, Latin1String.getCPtr(str), str, from);
	}
	
	public boolean startsWith(StringRef str) {
		return seed_tangram_swigJNI.StringRef_startsWith__SWIG_7(swigCPtr, this, getCPtr(str), str);
	}
	
	public int indexOf(Latin1String str) {
		return seed_tangram_swigJNI.StringRef_indexOf__SWIG_8(swigCPtr, this, Latin1String.getCPtr(str), str);
	}
	
	public int lastIndexOf(Latin1String str) {
		return seed_tangram_swigJNI.StringRef_lastIndexOf__SWIG_8(swigCPtr, this, Latin1String.getCPtr(str), str);
	}
	
	public int indexOf(StringRef str, int from, CaseSensitivity cs) {
		// A null str crosses as 0 through getCPtr; from and cs are handled as in the HString form.
		return seed_tangram_swigJNI.StringRef_indexOf__SWIG_9(swigCPtr, this, getCPtr(str), str, from, cs.swigValue());
	}
	
	public int lastIndexOf(StringRef str, int from, CaseSensitivity cs) {
		return seed_tangram_swigJNI.StringRef_lastIndexOf__SWIG_9(swigCPtr, this, getCPtr(str), str, from, cs.swigValue());
	}
	
	public int indexOf(StringRef str, int from) {
		return seed_tangram_swigJNI.StringRef_indexOf__SWIG_10(swigCPtr, this, getCPtr(str), str, from);
	}
	
	public int lastIndexOf(StringRef str, int from) {
		return seed_tangram_swigJNI.StringRef_lastIndexOf__SWIG_10(swigCPtr, this, getCPtr(str), str, from);
	}
	
	public int indexOf(StringRef str) {
		// Neither from nor cs is passed from Java here; the native result is returned unchanged.
		return seed_tangram_swigJNI.StringRef_indexOf__SWIG_11(swigCPtr, this, getCPtr(str), str);
	}
	
	public int lastIndexOf(StringRef str) {
		// Same as indexOf(StringRef), but through the lastIndexOf entry.
		return seed_tangram_swigJNI.StringRef_lastIndexOf__SWIG_11(swigCPtr, this, getCPtr(str), str);
	}
}
