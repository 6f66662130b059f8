/*
 * Wraps a string object that lives outside the Java heap behind a long handle, and forwards most
 * methods to a static method of seed_tangram_swigJNI along with that handle and the wrapper
 * itself. Arguments of wrapper types (HChar, StringRef, Latin1String, ByteArray, HRegExp and
 * HString) travel the same way, as their getCPtr handle plus the object. Enum arguments travel as
 * their swigValue ints. Returned strings, lists, byte arrays and characters come back as new
 * handles, wrapped with an ownership flag fixed per method, and that flag alone decides whether
 * delete() frees the native object. The nested enums map int codes to constants and back, and
 * NullString is a second handle type that one constructor accepts.
 */
package com.meldara.register.tangram;

import java.math.BigInteger;

public class HString {
	/**
	 * Native handle for this string; 0 means the wrapper holds nothing. getCPtr reports 0 for a
	 * null wrapper, and delete() resets the handle to 0. It is transient, so Java serialization
	 * does not carry it.
	 */
	private transient long swigCPtr;
	/**
	 * When true, delete() frees the native object; when false, delete() only forgets the handle.
	 * The field is public, so code outside this class can read it or clear it, and that changes
	 * what delete() does.
	 */
	public transient boolean swigCMemOwn;
	/**
	 * Stores the handle and the ownership flag as given, without checking them, so a 0 handle is
	 * accepted. Every other constructor and every factory in this class ends up here.
	 */
	public HString(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	/**
	 * Static so that it can accept null: a null wrapper yields 0. This is how every HString
	 * argument in this class is turned into a handle, so null arguments reach seed_tangram_swigJNI
	 * as handle 0.
	 */
	public static long getCPtr(HString obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * The constants take their codes from a counter in declaration order, so KeepEmptyParts is 0
	 * and SkipEmptyParts is 1.
	 */
	public enum SplitBehavior {
		KeepEmptyParts, SkipEmptyParts;
		/**
		 * The int sent across in place of the constant. It matches the ordinal only while no
		 * constant uses an explicit-value constructor.
		 */
		private final int swigValue;

		/**
		 * Takes the current counter value and then increments it. The first constant gets 0 and
		 * leaves the counter at 1, so the second constant gets 1.
		 */
		SplitBehavior() {
			swigValue = SwigNext.next++;
		}

		/**
		 * Uses the given code and moves the counter to code + 1, so an implicit constant declared
		 * after one built with 5 would get 6.
		 */
		SplitBehavior(int swigValue) {
			this.swigValue = swigValue;
			SwigNext.next = swigValue + 1;
		}

		/**
		 * Copies another constant's code, so two constants can share one int. The counter
		 * continues after the copied code.
		 */
		SplitBehavior(SplitBehavior swigEnum) {
			swigValue = swigEnum.swigValue;
			SwigNext.next = swigValue + 1;
		}

		public final int swigValue() {
			return swigValue;
		}

		/**
		 * Converts an int code back to a constant and throws instead of returning null when no
		 * constant matches.
		 */
		public static SplitBehavior swigToEnum(int swigValue) {
			SplitBehavior[] swigValues = SplitBehavior.class.getEnumConstants();
			// Fast path: when the code is a valid index and the constant at that index carries
			// that code, that constant is returned directly. With codes 0 and 1 here,
			// swigToEnum(1) passes 1 < 2, 1 >= 0 and values[1].swigValue == 1, so it returns
			// SkipEmptyParts without a scan. The bounds checks come first, so a code of -1 or 7
			// never indexes the array.
			if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
				return swigValues[swigValue];
			// Fallback scan for codes that do not equal their position, which can happen only
			// through the explicit-value or copy constructors.
			for (SplitBehavior swigEnum : swigValues)
				if (swigEnum.swigValue == swigValue)
					return swigEnum;
			// Reached for codes no constant carries, for example 2 or -1 here. The message names
			// the enum class and the code.
			throw new IllegalArgumentException(
					"No enum " + SplitBehavior.class + " with value " + swigValue);
		}

		/**
		 * The counter lives in its own nested class because Java forbids an enum constructor from
		 * reading a non-constant static field of its own enum. Its initializer runs on first
		 * access from the first constant's constructor, so the counter starts at 0 before any
		 * constant takes a code.
		 */
		public static class SwigNext {
			/**
			 * Private, but the enclosing enum may still write it, as a member of the same
			 * top-level class.
			 */
			private static int next = 0;

			/**
			 * Private constructor: the class only holds the counter and has no instances.
			 */
			private SwigNext() {
			}
		}
	}

	/**
	 * Same scheme as SplitBehavior: in declaration order, NormalizationForm_D is 0,
	 * NormalizationForm_C is 1, NormalizationForm_KD is 2 and NormalizationForm_KC is 3.
	 */
	public enum NormalizationForm {
		NormalizationForm_D, NormalizationForm_C, NormalizationForm_KD, NormalizationForm_KC;
		/**
		 * The int passed to seed_tangram_swigJNI by the normalized overloads.
		 */
		private final int swigValue;

		/**
		 * Takes the next counter value, so the four constants receive 0 to 3 in the order written.
		 */
		NormalizationForm() {
			swigValue = SwigNext.next++;
		}

		/**
		 * An explicit code moves the counter to code + 1 for any constant after it.
		 */
		NormalizationForm(int swigValue) {
			this.swigValue = swigValue;
			SwigNext.next = swigValue + 1;
		}

		NormalizationForm(NormalizationForm swigEnum) {
			swigValue = swigEnum.swigValue;
			SwigNext.next = swigValue + 1;
		}

		public final int swigValue() {
			return swigValue;
		}

		/**
		 * Same lookup as SplitBehavior.swigToEnum. For example, 3 hits the fast path and returns
		 * NormalizationForm_KC, while 4 fails the bounds check and the scan, and then throws.
		 */
		public static NormalizationForm swigToEnum(int swigValue) {
			NormalizationForm[] swigValues = NormalizationForm.class.getEnumConstants();
			if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
				return swigValues[swigValue];
			for (NormalizationForm swigEnum : swigValues)
				if (swigEnum.swigValue == swigValue)
					return swigEnum;
			throw new IllegalArgumentException(
					"No enum " + NormalizationForm.class + " with value " + swigValue);
		}

		/**
		 * A counter separate from the one in SplitBehavior, so each enum numbers its constants
		 * from 0 on its own.
		 */
		public static class SwigNext {
			private static int next = 0;

			private SwigNext() {
			}
		}
	}

	/**
	 * Factory whose result is owned, so delete() or finalization frees the new native string. The
	 * codec int and the length go across unchanged.
	 */
	public static HString convertFromCodec(int codec, String str, int len) {
		return new HString(seed_tangram_swigJNI.HString_convertFromCodec(codec, str, len), true);
	}

	/**
	 * One of three fromLatin1 overloads: this one takes a String and an explicit size, the
	 * one-argument form takes only the String, and another takes a ByteArray. Each calls its own
	 * entry in seed_tangram_swigJNI, rather than one Java overload delegating to another.
	 */
	public static HString fromLatin1(String chars, int size) {
		return new HString(seed_tangram_swigJNI.HString_fromLatin1__SWIG_0(chars, size), true);
	}

	public static HString fromLocal8Bit(String chars, int size) {
		return new HString(seed_tangram_swigJNI.HString_fromLocal8Bit__SWIG_0(chars, size), true);
	}

	/**
	 * Passes the HChar handle and object with the size. The resulting HString is owned; any tie
	 * between it and the memory behind unicode is left to the native side.
	 */
	public static HString fromRawData(HChar unicode, int size) {
		return new HString(seed_tangram_swigJNI.HString_fromRawData(HChar.getCPtr(unicode), unicode, size), true);
	}

	public static HString fromUtf8(String utf8, int size) {
		return new HString(seed_tangram_swigJNI.HString_fromUtf8__SWIG_0(utf8, size), true);
	}

	/**
	 * Returns null rather than wrapping handle 0. A non-null result is not owned, so calling
	 * delete() on it only zeroes its handle and never calls delete_HString_NullString.
	 */
	public static HString.NullString getNull() {
		long cPtr = seed_tangram_swigJNI.HString_null_get();
		return (cPtr == 0) ? null : new HString.NullString(cPtr, false);
	}

	/**
	 * Owned result. The base int is passed through without checks in Java; number(int) is a
	 * separate entry point with no base argument.
	 */
	public static HString number(int n, int base) {
		return new HString(seed_tangram_swigJNI.HString_number__SWIG_0(n, base), true);
	}

	/**
	 * Static helper taking raw character data: this int-length form returns a long, and the
	 * overload with a long length returns a BigInteger. The ok array goes through unchanged.
	 */
	public static long toIntegral_helper(HChar data, int len, boolean[] ok, int base) {
		return seed_tangram_swigJNI.HString_toIntegral_helper__SWIG_0(HChar.getCPtr(data), data, len, ok, base);
	}

	/**
	 * The returned wrapper is built with ownership false, as are the ones returned by every
	 * append, prepend, insert, remove, replace, fill, setNum, setRawData and setUnicode here.
	 * Calling delete() on such a result frees nothing and only clears that wrapper's handle. The
	 * receiver stays the owner of its own handle.
	 */
	public HString append(HChar ch) {
		return new HString(seed_tangram_swigJNI
				.HString_append__SWIG_0(swigCPtr, this, HChar.getCPtr(ch), ch), false);
	}

	/**
	 * Unlike the mutators above, every arg overload wraps its result as owned, so the caller is
	 * responsible for a new native string each time. The fill character is sent as handle plus
	 * object, like any HChar.
	 */
	public HString arg(long a, int fieldWidth, int base, HChar fillChar) {
		return new HString(seed_tangram_swigJNI
				.HString_arg__SWIG_0(swigCPtr, this, a, fieldWidth, base, HChar.getCPtr(fillChar), fillChar), true);
	}

	/**
	 * at wraps its HChar as owned and does not check for a 0 handle. begin, end, data, constData,
	 * unicode and their const forms do the reverse: they return null on 0 and wrap without
	 * ownership.
	 */
	public HChar at(int i) {
		return new HChar(seed_tangram_swigJNI.HString_at(swigCPtr, this, i), true);
	}

	/**
	 * A 0 handle becomes null. Otherwise the HChar is not owned, so deleting it leaves the native
	 * characters alone.
	 */
	public HChar begin() {
		long cPtr = seed_tangram_swigJNI.HString_begin__SWIG_0(swigCPtr, this);
		return (cPtr == 0) ? null : new HChar(cPtr, false);
	}

	/**
	 * Returns the native value as is. Passing this along with the handle keeps the wrapper
	 * reachable for the length of the call, so finalize cannot free the string in the middle of
	 * it.
	 */
	public int capacity() {
		return seed_tangram_swigJNI.HString_capacity(swigCPtr, this);
	}

	public HChar cbegin() {
		long cPtr = seed_tangram_swigJNI.HString_cbegin(swigCPtr, this);
		return (cPtr == 0) ? null : new HChar(cPtr, false);
	}

	public HChar cend() {
		long cPtr = seed_tangram_swigJNI.HString_cend(swigCPtr, this);
		return (cPtr == 0) ? null : new HChar(cPtr, false);
	}

	/**
	 * Changes the receiver in place and returns nothing, as do clear, detach, reserve, resize,
	 * squeeze, swap, truncate and push_back/push_front.
	 */
	public void chop(int n) {
		seed_tangram_swigJNI.HString_chop(swigCPtr, this, n);
	}

	public void clear() {
		seed_tangram_swigJNI.HString_clear(swigCPtr, this);
	}

	/**
	 * cs is dereferenced in Java through cs.swigValue(), so a null CaseSensitivity throws
	 * NullPointerException before the native call, while a null other only becomes handle 0.
	 */
	public int compare(HString other, CaseSensitivity cs) {
		return seed_tangram_swigJNI.HString_compare__SWIG_0(swigCPtr, this, HString.getCPtr(other), other, cs.swigValue());
	}

	public HChar constBegin() {
		long cPtr = seed_tangram_swigJNI.HString_constBegin(swigCPtr, this);
		return (cPtr == 0) ? null : new HChar(cPtr, false);
	}

	public HChar constData() {
		long cPtr = seed_tangram_swigJNI.HString_constData(swigCPtr, this);
		return (cPtr == 0) ? null : new HChar(cPtr, false);
	}

	public HChar constEnd() {
		long cPtr = seed_tangram_swigJNI.HString_constEnd(swigCPtr, this);
		return (cPtr == 0) ? null : new HChar(cPtr, false);
	}

	/**
	 * Same pattern: the character goes as handle plus object and the case mode as its int code;
	 * the HChar-only overload calls a separate entry point.
	 */
	public boolean contains(HChar ch, CaseSensitivity cs) {
		return seed_tangram_swigJNI.HString_contains__SWIG_0(swigCPtr, this, HChar.getCPtr(ch), ch, cs.swigValue());
	}

	public int count() {
		return seed_tangram_swigJNI.HString_count__SWIG_0(swigCPtr, this);
	}

	public HChar data() {
		long cPtr = seed_tangram_swigJNI.HString_data__SWIG_0(swigCPtr, this);
		return (cPtr == 0) ? null : new HChar(cPtr, false);
	}

	/**
	 * Synchronized, so an explicit call racing with finalize frees the native string only once.
	 * The flag is cleared before delete_HString, so an owned object is never freed twice, even if
	 * this method is entered again. The handle is zeroed whether or not it was owned, so a second
	 * call finds 0 and does nothing. For an unowned wrapper, the call only sets the handle to 0.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				seed_tangram_swigJNI.delete_HString(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public void detach() {
		seed_tangram_swigJNI.HString_detach(swigCPtr, this);
	}

	public HChar end() {
		long cPtr = seed_tangram_swigJNI.HString_end__SWIG_0(swigCPtr, this);
		return (cPtr == 0) ? null : new HChar(cPtr, false);
	}

	public boolean endsWith(HString other, CaseSensitivity cs) {
		return seed_tangram_swigJNI.HString_endsWith__SWIG_0(swigCPtr, this, HString.getCPtr(other), other, cs.swigValue());
	}

	public HString fill(HChar fillChar, int size) {
		return new HString(seed_tangram_swigJNI.HString_fill__SWIG_0(swigCPtr, this, HChar.getCPtr(fillChar), fillChar, size), false);
	}

	/**
	 * Lets garbage collection release owned strings that were never deleted explicitly; for
	 * unowned wrappers it only zeroes the handle.
	 */
	public void finalize() {
		delete();
	}

	/**
	 * The from position and the case mode go across unchanged; the shorter indexOf overloads each
	 * call their own entry rather than filling in defaults in Java.
	 */
	public int indexOf(HChar ch, int from, CaseSensitivity cs) {
		return seed_tangram_swigJNI.HString_indexOf__SWIG_0(swigCPtr, this, HChar.getCPtr(ch), ch, from, cs.swigValue());
	}

	public HString insert(int i, HChar ch) {
		return new HString(seed_tangram_swigJNI
				.HString_insert__SWIG_0(swigCPtr, this, i, HChar.getCPtr(ch), ch), false);
	}

	public boolean isDetached() {
		return seed_tangram_swigJNI.HString_isDetached(swigCPtr, this);
	}

	public boolean isEmpty() {
		return seed_tangram_swigJNI.HString_isEmpty(swigCPtr, this);
	}

	public boolean isNull() {
		return seed_tangram_swigJNI.HString_isNull(swigCPtr, this);
	}

	public boolean isRightToLeft() {
		return seed_tangram_swigJNI.HString_isRightToLeft(swigCPtr, this);
	}

	/**
	 * other may be null; getCPtr then sends handle 0.
	 */
	public boolean isSharedWith(HString other) {
		return seed_tangram_swigJNI.HString_isSharedWith(swigCPtr, this, HString.getCPtr(other), other);
	}

	public boolean isSimpleText() {
		return seed_tangram_swigJNI.HString_isSimpleText(swigCPtr, this);
	}

	public int lastIndexOf(HChar ch, int from, CaseSensitivity cs) {
		return seed_tangram_swigJNI.HString_lastIndexOf__SWIG_0(swigCPtr, this, HChar.getCPtr(ch), ch, from, cs.swigValue());
	}

	/**
	 * Owned result. leftRef, midRef and rightRef instead return a StringRef, also wrapped as
	 * owned.
	 */
	public HString left(int n) {
		return new HString(seed_tangram_swigJNI.HString_left(swigCPtr, this, n), true);
	}

	public HString leftJustified(int width, HChar fill, boolean trunc) {
		return new HString(seed_tangram_swigJNI
				.HString_leftJustified__SWIG_0(swigCPtr, this, width, HChar.getCPtr(fill), fill, trunc), true);
	}

	/**
	 * The StringRef is owned by its wrapper; any link between it and this string's data is up to
	 * the native side.
	 */
	public StringRef leftRef(int n) {
		return new StringRef(seed_tangram_swigJNI.HString_leftRef(swigCPtr, this, n), true);
	}

	public int length() {
		return seed_tangram_swigJNI.HString_length(swigCPtr, this);
	}

	public int localeAwareCompare(HString other) {
		return seed_tangram_swigJNI.HString_localeAwareCompare__SWIG_0(swigCPtr, this, HString.getCPtr(other), other);
	}

	public HString mid(int position, int n) {
		return new HString(seed_tangram_swigJNI.HString_mid__SWIG_0(swigCPtr, this, position, n), true);
	}

	public StringRef midRef(int position, int n) {
		return new StringRef(seed_tangram_swigJNI.HString_midRef__SWIG_0(swigCPtr, this, position, n), true);
	}

	/**
	 * Both enum arguments are converted to their int codes in Java, so neither may be null.
	 */
	public HString normalized(HString.NormalizationForm mode, HChar.UnicodeVersion version) {
		return new HString(seed_tangram_swigJNI
				.HString_normalized__SWIG_0(swigCPtr, this, mode.swigValue(), version.swigValue()), true);
	}

	public HString prepend(HChar ch) {
		return new HString(seed_tangram_swigJNI
				.HString_prepend__SWIG_0(swigCPtr, this, HChar.getCPtr(ch), ch), false);
	}

	public void push_back(HChar ch) {
		seed_tangram_swigJNI.HString_push_back__SWIG_0(swigCPtr, this, HChar.getCPtr(ch), ch);
	}

	public void push_front(HChar ch) {
		seed_tangram_swigJNI.HString_push_front__SWIG_0(swigCPtr, this, HChar.getCPtr(ch), ch);
	}

	/**
	 * Returns an unowned wrapper like the other mutators; delete() on the result does not release
	 * memory.
	 */
	public HString remove(int position, int n) {
		return new HString(seed_tangram_swigJNI.HString_remove__SWIG_0(swigCPtr, this, position, n), false);
	}

	public HString repeated(int times) {
		return new HString(seed_tangram_swigJNI.HString_repeated(swigCPtr, this, times), true);
	}

	public HString replace(int position, int n, HChar after) {
		return new HString(seed_tangram_swigJNI
				.HString_replace__SWIG_0(swigCPtr, this, position, n, HChar.getCPtr(after), after), false);
	}

	public void reserve(int size) {
		seed_tangram_swigJNI.HString_reserve(swigCPtr, this, size);
	}

	public void resize(int size) {
		seed_tangram_swigJNI.HString_resize(swigCPtr, this, size);
	}

	public HString right(int n) {
		return new HString(seed_tangram_swigJNI.HString_right(swigCPtr, this, n), true);
	}

	public HString rightJustified(int width, HChar fill, boolean trunc) {
		return new HString(seed_tangram_swigJNI
				.HString_rightJustified__SWIG_0(swigCPtr, this, width, HChar.getCPtr(fill), fill, trunc), true);
	}

	public StringRef rightRef(int n) {
		return new StringRef(seed_tangram_swigJNI.HString_rightRef(swigCPtr, this, n), true);
	}

	/**
	 * setNum(short) with base; the other setNum overloads for int, long, BigInteger, float and
	 * double each call their own numbered entry point.
	 */
	public HString setNum(short n, int base) {
		return new HString(seed_tangram_swigJNI.HString_setNum__SWIG_0(swigCPtr, this, n, base), false);
	}

	/**
	 * Unowned result, like setUnicode below; the HChar buffer goes as handle plus object with the
	 * size.
	 */
	public HString setRawData(HChar unicode, int size) {
		return new HString(seed_tangram_swigJNI
				.HString_setRawData(swigCPtr, this, HChar.getCPtr(unicode), unicode, size), false);
	}

	public HString setUnicode(HChar unicode, int size) {
		return new HString(seed_tangram_swigJNI
				.HString_setUnicode(swigCPtr, this, HChar.getCPtr(unicode), unicode, size), false);
	}

	public HString simplified() {
		return new HString(seed_tangram_swigJNI.HString_simplified(swigCPtr, this), true);
	}

	public int size() {
		return seed_tangram_swigJNI.HString_size(swigCPtr, this);
	}

	/**
	 * Both behavior and cs are dereferenced for swigValue, so passing null for either throws in
	 * Java. The StringList result is owned.
	 */
	public StringList split(HString sep, HString.SplitBehavior behavior, CaseSensitivity cs) {
		return new StringList(seed_tangram_swigJNI
				.HString_split__SWIG_0(swigCPtr, this, HString.getCPtr(sep), sep, behavior.swigValue(), cs.swigValue()), true);
	}

	public void squeeze() {
		seed_tangram_swigJNI.HString_squeeze(swigCPtr, this);
	}

	public boolean startsWith(HString other, CaseSensitivity cs) {
		return seed_tangram_swigJNI.HString_startsWith__SWIG_0(swigCPtr, this, HString.getCPtr(other), other, cs.swigValue());
	}

	/**
	 * Acts through both handles; a null other is sent as handle 0.
	 */
	public void swap(HString other) {
		seed_tangram_swigJNI.HString_swap(swigCPtr, this, HString.getCPtr(other), other);
	}

	public HString toCaseFolded() {
		return new HString(seed_tangram_swigJNI.HString_toCaseFolded(swigCPtr, this), true);
	}

	/**
	 * Returns a Java String directly, so there is no handle to manage.
	 */
	public String toDebugChar() {
		return seed_tangram_swigJNI.HString_toDebugChar(swigCPtr, this);
	}

	public double toDouble(boolean[] ok) {
		return seed_tangram_swigJNI.HString_toDouble__SWIG_0(swigCPtr, this, ok);
	}

	public float toFloat(boolean[] ok) {
		return seed_tangram_swigJNI.HString_toFloat__SWIG_0(swigCPtr, this, ok);
	}

	public HString toHtmlEscaped() {
		return new HString(seed_tangram_swigJNI.HString_toHtmlEscaped(swigCPtr, this), true);
	}

	public int toInt(boolean[] ok, int base) {
		return seed_tangram_swigJNI.HString_toInt__SWIG_0(swigCPtr, this, ok, base);
	}

	/**
	 * Owned ByteArray, as are toLocal8Bit and toUtf8; each must be deleted or left to
	 * finalization.
	 */
	public ByteArray toLatin1() {
		return new ByteArray(seed_tangram_swigJNI.HString_toLatin1(swigCPtr, this), true);
	}

	public ByteArray toLocal8Bit() {
		return new ByteArray(seed_tangram_swigJNI.HString_toLocal8Bit(swigCPtr, this), true);
	}

	/**
	 * Returns int, the same Java type as toInt, while toLongLong returns long.
	 */
	public int toLong(boolean[] ok, int base) {
		return seed_tangram_swigJNI.HString_toLong__SWIG_0(swigCPtr, this, ok, base);
	}

	public long toLongLong(boolean[] ok, int base) {
		return seed_tangram_swigJNI.HString_toLongLong__SWIG_0(swigCPtr, this, ok, base);
	}

	public HString toLower() {
		return new HString(seed_tangram_swigJNI.HString_toLower(swigCPtr, this), true);
	}

	public short toShort(boolean[] ok, int base) {
		return seed_tangram_swigJNI.HString_toShort__SWIG_0(swigCPtr, this, ok, base);
	}

	/**
	 * toUInt returns a long, toUShort an int and toULongLong a BigInteger, each one Java type
	 * wider than the result of the signed method with the matching name.
	 */
	public long toUInt(boolean[] ok, int base) {
		return seed_tangram_swigJNI.HString_toUInt__SWIG_0(swigCPtr, this, ok, base);
	}

	public long toULong(boolean[] ok, int base) {
		return seed_tangram_swigJNI.HString_toULong__SWIG_0(swigCPtr, this, ok, base);
	}

	public BigInteger toULongLong(boolean[] ok, int base) {
		return seed_tangram_swigJNI.HString_toULongLong__SWIG_0(swigCPtr, this, ok, base);
	}

	public int toUShort(boolean[] ok, int base) {
		return seed_tangram_swigJNI.HString_toUShort__SWIG_0(swigCPtr, this, ok, base);
	}

	/**
	 * Owned Swig_Vector_uint result.
	 */
	public Swig_Vector_uint toUcs4() {
		return new Swig_Vector_uint(seed_tangram_swigJNI.HString_toUcs4(swigCPtr, this), true);
	}

	public HString toUpper() {
		return new HString(seed_tangram_swigJNI.HString_toUpper(swigCPtr, this), true);
	}

	public ByteArray toUtf8() {
		return new ByteArray(seed_tangram_swigJNI.HString_toUtf8(swigCPtr, this), true);
	}

	public HString trimmed() {
		return new HString(seed_tangram_swigJNI.HString_trimmed(swigCPtr, this), true);
	}

	public void truncate(int pos) {
		seed_tangram_swigJNI.HString_truncate(swigCPtr, this, pos);
	}

	/**
	 * Same null-on-0, unowned HChar pattern as data and constData.
	 */
	public HChar unicode() {
		long cPtr = seed_tangram_swigJNI.HString_unicode(swigCPtr, this);
		return (cPtr == 0) ? null : new HChar(cPtr, false);
	}

	/**
	 * Short form without a size argument; it is a separate native entry, not a call to
	 * fromLatin1(String, int).
	 */
	public static HString fromLatin1(String chars) {
		return new HString(seed_tangram_swigJNI.HString_fromLatin1__SWIG_1(chars), true);
	}

	public static HString fromLocal8Bit(String chars) {
		return new HString(seed_tangram_swigJNI.HString_fromLocal8Bit__SWIG_1(chars), true);
	}

	public static HString fromUtf8(String utf8) {
		return new HString(seed_tangram_swigJNI.HString_fromUtf8__SWIG_1(utf8), true);
	}

	public static HString number(int n) {
		return new HString(seed_tangram_swigJNI.HString_number__SWIG_1(n), true);
	}

	/**
	 * Overload on the long length: it returns a BigInteger where the int-length form returns a
	 * long.
	 */
	public static BigInteger toIntegral_helper(HChar data, long len, boolean[] ok, int base) {
		return seed_tangram_swigJNI.HString_toIntegral_helper__SWIG_1(HChar.getCPtr(data), data, len, ok, base);
	}

	/**
	 * Appends len characters starting at ch; the result is unowned.
	 */
	public HString append(HChar ch, int len) {
		return new HString(seed_tangram_swigJNI
				.HString_append__SWIG_1(swigCPtr, this, HChar.getCPtr(ch), ch, len), false);
	}

	public HString arg(long a, int fieldWidth, int base) {
		return new HString(seed_tangram_swigJNI
				.HString_arg__SWIG_1(swigCPtr, this, a, fieldWidth, base), true);
	}

	/**
	 * The two-argument compare calls its own entry point and does not pick a CaseSensitivity in
	 * Java.
	 */
	public int compare(HString other) {
		return seed_tangram_swigJNI.HString_compare__SWIG_1(swigCPtr, this, HString.getCPtr(other), other);
	}

	public boolean contains(HChar ch) {
		return seed_tangram_swigJNI.HString_contains__SWIG_1(swigCPtr, this, HChar.getCPtr(ch), ch);
	}

	public int count(HChar ch, CaseSensitivity cs) {
		return seed_tangram_swigJNI
				.HString_count__SWIG_1(swigCPtr, this, HChar.getCPtr(ch), ch, cs.swigValue());
	}

	public boolean endsWith(HString other) {
		return seed_tangram_swigJNI.HString_endsWith__SWIG_1(swigCPtr, this, HString.getCPtr(other), other);
	}

	public HString fill(HChar fillChar) {
		return new HString(seed_tangram_swigJNI.HString_fill__SWIG_1(swigCPtr, this, HChar.getCPtr(fillChar), fillChar), false);
	}

	public int indexOf(HChar ch, int from) {
		return seed_tangram_swigJNI.HString_indexOf__SWIG_1(swigCPtr, this, HChar.getCPtr(ch), ch, from);
	}

	public HString insert(int i, HChar ch, int len) {
		return new HString(seed_tangram_swigJNI
				.HString_insert__SWIG_1(swigCPtr, this, i, HChar.getCPtr(ch), ch, len), false);
	}

	public int lastIndexOf(HChar ch, int from) {
		return seed_tangram_swigJNI.HString_lastIndexOf__SWIG_1(swigCPtr, this, HChar.getCPtr(ch), ch, from);
	}

	public HString leftJustified(int width, HChar fill) {
		return new HString(seed_tangram_swigJNI
				.HString_leftJustified__SWIG_1(swigCPtr, this, width, HChar.getCPtr(fill), fill), true);
	}

	/**
	 * Takes a StringRef as handle plus object; localeAwareCompare(HString) uses a different entry
	 * point.
	 */
	public int localeAwareCompare(StringRef s) {
		return seed_tangram_swigJNI.HString_localeAwareCompare__SWIG_2(swigCPtr, this, StringRef.getCPtr(s), s);
	}

	public HString mid(int position) {
		return new HString(seed_tangram_swigJNI.HString_mid__SWIG_1(swigCPtr, this, position), true);
	}

	public StringRef midRef(int position) {
		return new StringRef(seed_tangram_swigJNI.HString_midRef__SWIG_1(swigCPtr, this, position), true);
	}

	public HString normalized(HString.NormalizationForm mode) {
		return new HString(seed_tangram_swigJNI.HString_normalized__SWIG_1(swigCPtr, this, mode.swigValue()), true);
	}

	/**
	 * Unowned result, as with every prepend overload: HString, Latin1String, String, ByteArray or
	 * HChar.
	 */
	public HString prepend(HString other) {
		return new HString(seed_tangram_swigJNI.HString_prepend__SWIG_1(swigCPtr, this, HString.getCPtr(other), other), false);
	}

	public void push_back(HString other) {
		seed_tangram_swigJNI.HString_push_back__SWIG_1(swigCPtr, this, HString.getCPtr(other), other);
	}

	public void push_front(HString other) {
		seed_tangram_swigJNI.HString_push_front__SWIG_1(swigCPtr, this, HString.getCPtr(other), other);
	}

	public HString remove(HChar ch, CaseSensitivity cs) {
		return new HString(seed_tangram_swigJNI.HString_remove__SWIG_1(swigCPtr, this, HChar.getCPtr(ch), ch, cs.swigValue()), false);
	}

	public HString replace(int position, int n, HChar after, int alen) {
		return new HString(seed_tangram_swigJNI
				.HString_replace__SWIG_1(swigCPtr, this, position, n, HChar.getCPtr(after), after, alen), false);
	}

	public HString rightJustified(int width, HChar fill) {
		return new HString(seed_tangram_swigJNI
				.HString_rightJustified__SWIG_1(swigCPtr, this, width, HChar.getCPtr(fill), fill), true);
	}

	public HString setNum(short n) {
		return new HString(seed_tangram_swigJNI.HString_setNum__SWIG_1(swigCPtr, this, n), false);
	}

	/**
	 * Without cs, the case mode is left to the native side; behavior must still be non-null.
	 */
	public StringList split(HString sep, HString.SplitBehavior behavior) {
		return new StringList(seed_tangram_swigJNI
				.HString_split__SWIG_1(swigCPtr, this, HString.getCPtr(sep), sep, behavior.swigValue()), true);
	}

	public boolean startsWith(HString other) {
		return seed_tangram_swigJNI.HString_startsWith__SWIG_1(swigCPtr, this, HString.getCPtr(other), other);
	}

	public double toDouble() {
		return seed_tangram_swigJNI.HString_toDouble__SWIG_1(swigCPtr, this);
	}

	public float toFloat() {
		return seed_tangram_swigJNI.HString_toFloat__SWIG_1(swigCPtr, this);
	}

	/**
	 * The ok array goes through, but with no base argument.
	 */
	public int toInt(boolean[] ok) {
		return seed_tangram_swigJNI.HString_toInt__SWIG_1(swigCPtr, this, ok);
	}

	public int toLong(boolean[] ok) {
		return seed_tangram_swigJNI.HString_toLong__SWIG_1(swigCPtr, this, ok);
	}

	public long toLongLong(boolean[] ok) {
		return seed_tangram_swigJNI.HString_toLongLong__SWIG_1(swigCPtr, this, ok);
	}

	public short toShort(boolean[] ok) {
		return seed_tangram_swigJNI.HString_toShort__SWIG_1(swigCPtr, this, ok);
	}

	public long toUInt(boolean[] ok) {
		return seed_tangram_swigJNI.HString_toUInt__SWIG_1(swigCPtr, this, ok);
	}

	public long toULong(boolean[] ok) {
		return seed_tangram_swigJNI.HString_toULong__SWIG_1(swigCPtr, this, ok);
	}

	public BigInteger toULongLong(boolean[] ok) {
		return seed_tangram_swigJNI.HString_toULongLong__SWIG_1(swigCPtr, this, ok);
	}

	public int toUShort(boolean[] ok) {
		return seed_tangram_swigJNI.HString_toUShort__SWIG_1(swigCPtr, this, ok);
	}

	/**
	 * Takes the ByteArray handle and object; owned result.
	 */
	public static HString fromLatin1(ByteArray ba) {
		return new HString(seed_tangram_swigJNI.HString_fromLatin1__SWIG_2(ByteArray.getCPtr(ba), ba), true);
	}

	public static HString fromLocal8Bit(ByteArray ba) {
		return new HString(seed_tangram_swigJNI.HString_fromLocal8Bit__SWIG_2(ByteArray.getCPtr(ba), ba), true);
	}

	public static HString fromUtf8(ByteArray ba) {
		return new HString(seed_tangram_swigJNI.HString_fromUtf8__SWIG_2(ByteArray.getCPtr(ba), ba), true);
	}

	/**
	 * Overload for long values, distinct from number(int, int) and number(BigInteger, int).
	 */
	public static HString number(long n, int base) {
		return new HString(seed_tangram_swigJNI.HString_number__SWIG_2(n, base), true);
	}

	public HString append(HString s) {
		return new HString(seed_tangram_swigJNI
				.HString_append__SWIG_2(swigCPtr, this, HString.getCPtr(s), s), false);
	}

	public HString arg(long a, int fieldWidth) {
		return new HString(seed_tangram_swigJNI.HString_arg__SWIG_2(swigCPtr, this, a, fieldWidth), true);
	}

	/**
	 * Latin1String argument sent by handle plus object; cs must be non-null.
	 */
	public int compare(Latin1String other, CaseSensitivity cs) {
		return seed_tangram_swigJNI
				.HString_compare__SWIG_2(swigCPtr, this, Latin1String.getCPtr(other), other, cs.swigValue());
	}

	public boolean contains(HString other, CaseSensitivity cs) {
		return seed_tangram_swigJNI
				.HString_contains__SWIG_2(swigCPtr, this, HString.getCPtr(other), other, cs.swigValue());
	}

	public int count(HChar ch) {
		return seed_tangram_swigJNI.HString_count__SWIG_2(swigCPtr, this, HChar.getCPtr(ch), ch);
	}

	public boolean endsWith(StringRef s, CaseSensitivity cs) {
		return seed_tangram_swigJNI
				.HString_endsWith__SWIG_2(swigCPtr, this, StringRef.getCPtr(s), s, cs.swigValue());
	}

	public int indexOf(HChar ch) {
		return seed_tangram_swigJNI.HString_indexOf__SWIG_2(swigCPtr, this, HChar.getCPtr(ch), ch);
	}

	/**
	 * Inserts another HString at i; unowned result, like every insert overload.
	 */
	public HString insert(int i, HString s) {
		return new HString(seed_tangram_swigJNI.HString_insert__SWIG_2(swigCPtr, this, i, HString.getCPtr(s), s), false);
	}

	public int lastIndexOf(HChar ch) {
		return seed_tangram_swigJNI.HString_lastIndexOf__SWIG_2(swigCPtr, this, HChar.getCPtr(ch), ch);
	}

	public HString leftJustified(int width) {
		return new HString(seed_tangram_swigJNI
				.HString_leftJustified__SWIG_2(swigCPtr, this, width), true);
	}

	public HString prepend(Latin1String s) {
		return new HString(seed_tangram_swigJNI
				.HString_prepend__SWIG_2(swigCPtr, this, Latin1String.getCPtr(s), s), false);
	}

	public HString remove(HChar ch) {
		return new HString(seed_tangram_swigJNI.HString_remove__SWIG_2(swigCPtr, this, HChar.getCPtr(ch), ch), false);
	}

	public HString replace(int position, int n, HString after) {
		return new HString(seed_tangram_swigJNI
				.HString_replace__SWIG_2(swigCPtr, this, position, n, HString.getCPtr(after), after), false);
	}

	public HString rightJustified(int width) {
		return new HString(seed_tangram_swigJNI.HString_rightJustified__SWIG_2(swigCPtr, this, width), true);
	}

	public HString setNum(int n, int base) {
		return new HString(seed_tangram_swigJNI.HString_setNum__SWIG_2(swigCPtr, this, n, base), false);
	}

	public StringList split(HString sep) {
		return new StringList(seed_tangram_swigJNI
				.HString_split__SWIG_2(swigCPtr, this, HString.getCPtr(sep), sep), true);
	}

	public boolean startsWith(StringRef s, CaseSensitivity cs) {
		return seed_tangram_swigJNI
				.HString_startsWith__SWIG_2(swigCPtr, this, StringRef.getCPtr(s), s, cs.swigValue());
	}

	/**
	 * No ok array and no base; it maps to the third toInt entry point.
	 */
	public int toInt() {
		return seed_tangram_swigJNI.HString_toInt__SWIG_2(swigCPtr, this);
	}

	public int toLong() {
		return seed_tangram_swigJNI.HString_toLong__SWIG_2(swigCPtr, this);
	}

	public long toLongLong() {
		return seed_tangram_swigJNI.HString_toLongLong__SWIG_2(swigCPtr, this);
	}

	public short toShort() {
		return seed_tangram_swigJNI.HString_toShort__SWIG_2(swigCPtr, this);
	}

	public long toUInt() {
		return seed_tangram_swigJNI.HString_toUInt__SWIG_2(swigCPtr, this);
	}

	public long toULong() {
		return seed_tangram_swigJNI.HString_toULong__SWIG_2(swigCPtr, this);
	}

	public BigInteger toULongLong() {
		return seed_tangram_swigJNI.HString_toULongLong__SWIG_2(swigCPtr, this);
	}

	public int toUShort() {
		return seed_tangram_swigJNI.HString_toUShort__SWIG_2(swigCPtr, this);
	}

	/**
	 * Creates a new native string and owns it, so finalization or delete() frees it.
	 */
	public HString() {
		this(seed_tangram_swigJNI.new_HString__SWIG_0(), true);
	}

	public static HString number(long n) {
		return new HString(seed_tangram_swigJNI.HString_number__SWIG_3(n), true);
	}

	public HString append(StringRef s) {
		return new HString(seed_tangram_swigJNI
				.HString_append__SWIG_3(swigCPtr, this, StringRef.getCPtr(s), s), false);
	}

	public HString arg(long a) {
		return new HString(seed_tangram_swigJNI.HString_arg__SWIG_3(swigCPtr, this, a), true);
	}

	public int compare(Latin1String other) {
		return seed_tangram_swigJNI.HString_compare__SWIG_3(swigCPtr, this, Latin1String.getCPtr(other), other);
	}

	public boolean contains(HString other) {
		return seed_tangram_swigJNI.HString_contains__SWIG_3(swigCPtr, this, HString.getCPtr(other), other);
	}

	public int count(HString s, CaseSensitivity cs) {
		return seed_tangram_swigJNI
				.HString_count__SWIG_3(swigCPtr, this, HString.getCPtr(s), s, cs.swigValue());
	}

	public boolean endsWith(StringRef s) {
		return seed_tangram_swigJNI.HString_endsWith__SWIG_3(swigCPtr, this, StringRef.getCPtr(s), s);
	}

	public int indexOf(HString s, int from, CaseSensitivity cs) {
		return seed_tangram_swigJNI
				.HString_indexOf__SWIG_3(swigCPtr, this, HString.getCPtr(s), s, from, cs.swigValue());
	}

	public HString insert(int i, Latin1String s) {
		return new HString(seed_tangram_swigJNI
				.HString_insert__SWIG_3(swigCPtr, this, i, Latin1String.getCPtr(s), s), false);
	}

	public int lastIndexOf(HString s, int from, CaseSensitivity cs) {
		return seed_tangram_swigJNI
				.HString_lastIndexOf__SWIG_3(swigCPtr, this, HString.getCPtr(s), s, from, cs.swigValue());
	}

	public HString prepend(String s) {
		return new HString(seed_tangram_swigJNI.HString_prepend__SWIG_3(swigCPtr, this, s), false);
	}

	public HString remove(HString s, CaseSensitivity cs) {
		return new HString(seed_tangram_swigJNI
				.HString_remove__SWIG_3(swigCPtr, this, HString.getCPtr(s), s, cs.swigValue()), false);
	}

	public HString replace(HChar before, HChar after, CaseSensitivity cs) {
		return new HString(seed_tangram_swigJNI
				.HString_replace__SWIG_3(swigCPtr, this, HChar.getCPtr(before), before, HChar.getCPtr(after), after, cs.swigValue()), false);
	}

	public HString setNum(int n) {
		return new HString(seed_tangram_swigJNI.HString_setNum__SWIG_3(swigCPtr, this, n), false);
	}

	public StringList split(HChar sep, HString.SplitBehavior behavior, CaseSensitivity cs) {
		return new StringList(seed_tangram_swigJNI
				.HString_split__SWIG_3(swigCPtr, this, HChar.getCPtr(sep), sep, behavior.swigValue(), cs.swigValue()), true);
	}

	public boolean startsWith(StringRef s) {
		return seed_tangram_swigJNI.HString_startsWith__SWIG_3(swigCPtr, this, StringRef.getCPtr(s), s);
	}

	/**
	 * The character and the count go in this order; HString(int, HChar) takes them the other way
	 * round and maps to a different native constructor, so the argument order decides which one
	 * runs.
	 */
	public HString(HChar ch, int size) {
		this(seed_tangram_swigJNI.new_HString__SWIG_1(HChar.getCPtr(ch), ch, size), true);
	}

	/**
	 * Static form with a Latin1String on the left; the instance compare overloads put this string
	 * on the left instead.
	 */
	public static int compare(Latin1String lhs, HString rhs, CaseSensitivity cs) {
		return seed_tangram_swigJNI
				.HString_compare__SWIG_8(Latin1String.getCPtr(lhs), lhs, HString.getCPtr(rhs), rhs, cs.swigValue());
	}

	/**
	 * BigInteger overload: the value crosses as a BigInteger object, not a primitive.
	 */
	public static HString number(BigInteger n, int base) {
		return new HString(seed_tangram_swigJNI.HString_number__SWIG_10(n, base), true);
	}

	public HString append(Latin1String other) {
		return new HString(seed_tangram_swigJNI
				.HString_append__SWIG_4(swigCPtr, this, Latin1String.getCPtr(other), other), false);
	}

	public HString arg(BigInteger a, int fieldWidth, int base, HChar fillChar) {
		return new HString(seed_tangram_swigJNI
				.HString_arg__SWIG_4(swigCPtr, this, a, fieldWidth, base, HChar.getCPtr(fillChar), fillChar), true);
	}

	public boolean contains(StringRef s, CaseSensitivity cs) {
		return seed_tangram_swigJNI.HString_contains__SWIG_4(swigCPtr, this, StringRef.getCPtr(s), s, cs.swigValue());
	}

	public int count(HString s) {
		return seed_tangram_swigJNI.HString_count__SWIG_4(swigCPtr, this, HString.getCPtr(s), s);
	}

	public boolean endsWith(Latin1String s, CaseSensitivity cs) {
		return seed_tangram_swigJNI
				.HString_endsWith__SWIG_4(swigCPtr, this, Latin1String.getCPtr(s), s, cs.swigValue());
	}

	public int indexOf(HString s, int from) {
		return seed_tangram_swigJNI.HString_indexOf__SWIG_4(swigCPtr, this, HString.getCPtr(s), s, from);
	}

	public int lastIndexOf(HString s, int from) {
		return seed_tangram_swigJNI.HString_lastIndexOf__SWIG_4(swigCPtr, this, HString.getCPtr(s), s, from);
	}

	public HString prepend(ByteArray s) {
		return new HString(seed_tangram_swigJNI
				.HString_prepend__SWIG_4(swigCPtr, this, ByteArray.getCPtr(s), s), false);
	}

	public HString remove(HString s) {
		return new HString(seed_tangram_swigJNI.HString_remove__SWIG_4(swigCPtr, this, HString.getCPtr(s), s), false);
	}

	public HString replace(HChar before, HChar after) {
		return new HString(seed_tangram_swigJNI
				.HString_replace__SWIG_4(swigCPtr, this, HChar.getCPtr(before), before, HChar.getCPtr(after), after), false);
	}

	public HString setNum(long n, int base) {
		return new HString(seed_tangram_swigJNI.HString_setNum__SWIG_6(swigCPtr, this, n, base), false);
	}

	public StringList split(HChar sep, HString.SplitBehavior behavior) {
		return new StringList(seed_tangram_swigJNI
				.HString_split__SWIG_4(swigCPtr, this, HChar.getCPtr(sep), sep, behavior.swigValue()), true);
	}

	public boolean startsWith(Latin1String s, CaseSensitivity cs) {
		return seed_tangram_swigJNI
				.HString_startsWith__SWIG_4(swigCPtr, this, Latin1String.getCPtr(s), s, cs.swigValue());
	}

	/**
	 * Single-character constructor; owned result.
	 */
	public HString(HChar ch) {
		this(seed_tangram_swigJNI.new_HString__SWIG_2(HChar.getCPtr(ch), ch), true);
	}

	public static int compare(Latin1String lhs, HString rhs) {
		return seed_tangram_swigJNI.HString_compare__SWIG_9(Latin1String.getCPtr(lhs), lhs, HString.getCPtr(rhs), rhs);
	}

	public static HString number(BigInteger n) {
		return new HString(seed_tangram_swigJNI.HString_number__SWIG_11(n), true);
	}

	/**
	 * A Java String appended directly, with no handle conversion; the result is unowned.
	 */
	public HString append(String s) {
		return new HString(seed_tangram_swigJNI.HString_append__SWIG_5(swigCPtr, this, s), false);
	}

	public HString arg(BigInteger a, int fieldWidth, int base) {
		return new HString(seed_tangram_swigJNI
				.HString_arg__SWIG_5(swigCPtr, this, a, fieldWidth, base), true);
	}

	public boolean contains(StringRef s) {
		return seed_tangram_swigJNI.HString_contains__SWIG_5(swigCPtr, this, StringRef.getCPtr(s), s);
	}

	public int count(StringRef s, CaseSensitivity cs) {
		return seed_tangram_swigJNI
				.HString_count__SWIG_5(swigCPtr, this, StringRef.getCPtr(s), s, cs.swigValue());
	}

	public boolean endsWith(Latin1String s) {
		return seed_tangram_swigJNI.HString_endsWith__SWIG_5(swigCPtr, this, Latin1String.getCPtr(s), s);
	}

	public int indexOf(HString s) {
		return seed_tangram_swigJNI.HString_indexOf__SWIG_5(swigCPtr, this, HString.getCPtr(s), s);
	}

	public int lastIndexOf(HString s) {
		return seed_tangram_swigJNI.HString_lastIndexOf__SWIG_5(swigCPtr, this, HString.getCPtr(s), s);
	}

	public HString replace(HChar before, int blen, HChar after, int alen, CaseSensitivity cs) {
		return new HString(seed_tangram_swigJNI
				.HString_replace__SWIG_5(swigCPtr, this, HChar.getCPtr(before), before, blen, HChar.getCPtr(after), after, alen, cs.swigValue()), false);
	}

	public HString setNum(long n) {
		return new HString(seed_tangram_swigJNI.HString_setNum__SWIG_7(swigCPtr, this, n), false);
	}

	public StringList split(HChar sep) {
		return new StringList(seed_tangram_swigJNI.HString_split__SWIG_5(swigCPtr, this, HChar.getCPtr(sep), sep), true);
	}

	public boolean startsWith(Latin1String s) {
		return seed_tangram_swigJNI.HString_startsWith__SWIG_5(swigCPtr, this, Latin1String.getCPtr(s), s);
	}

	/**
	 * Size first, then the character; see HString(HChar, int) for the other argument order.
	 */
	public HString(int size, HChar ch) {
		this(seed_tangram_swigJNI.new_HString__SWIG_4(size, HChar.getCPtr(ch), ch), true);
	}

	/**
	 * format is a Java char and precision an int, both passed unchanged; the shorter
	 * number(double) overloads drop them from the right.
	 */
	public static HString number(double n, char format, int precision) {
		return new HString(seed_tangram_swigJNI.HString_number__SWIG_12(n, format, precision), true);
	}

	public HString append(ByteArray s) {
		return new HString(seed_tangram_swigJNI
				.HString_append__SWIG_6(swigCPtr, this, ByteArray.getCPtr(s), s), false);
	}

	public HString arg(BigInteger a, int fieldWidth) {
		return new HString(seed_tangram_swigJNI.HString_arg__SWIG_6(swigCPtr, this, a, fieldWidth), true);
	}

	public int compare(StringRef other, CaseSensitivity cs) {
		return seed_tangram_swigJNI
				.HString_compare__SWIG_10(swigCPtr, this, StringRef.getCPtr(other), other, cs.swigValue());
	}

	/**
	 * Regular-expression search. The HRegExp goes as handle plus object, with no case-sensitivity
	 * argument.
	 */
	public boolean contains(HRegExp rx) {
		return seed_tangram_swigJNI.HString_contains__SWIG_6(swigCPtr, this, HRegExp.getCPtr(rx), rx);
	}

	public int count(StringRef s) {
		return seed_tangram_swigJNI.HString_count__SWIG_6(swigCPtr, this, StringRef.getCPtr(s), s);
	}

	public boolean endsWith(HChar ch, CaseSensitivity cs) {
		return seed_tangram_swigJNI
				.HString_endsWith__SWIG_6(swigCPtr, this, HChar.getCPtr(ch), ch, cs.swigValue());
	}

	public int indexOf(Latin1String s, int from, CaseSensitivity cs) {
		return seed_tangram_swigJNI
				.HString_indexOf__SWIG_6(swigCPtr, this, Latin1String.getCPtr(s), s, from, cs.swigValue());
	}

	public int lastIndexOf(Latin1String s, int from, CaseSensitivity cs) {
		return seed_tangram_swigJNI
				.HString_lastIndexOf__SWIG_6(swigCPtr, this, Latin1String.getCPtr(s), s, from, cs.swigValue());
	}

	public HString replace(HChar before, int blen, HChar after, int alen) {
		return new HString(seed_tangram_swigJNI
				.HString_replace__SWIG_6(swigCPtr, this, HChar.getCPtr(before), before, blen, HChar.getCPtr(after), after, alen), false);
	}

	public HString setNum(BigInteger n, int base) {
		return new HString(seed_tangram_swigJNI.HString_setNum__SWIG_14(swigCPtr, this, n, base), false);
	}

	public boolean startsWith(HChar ch, CaseSensitivity cs) {
		return seed_tangram_swigJNI
				.HString_startsWith__SWIG_6(swigCPtr, this, HChar.getCPtr(ch), ch, cs.swigValue());
	}

	/**
	 * Builds an owned string from a Latin1String handle.
	 */
	public HString(Latin1String str) {
		this(seed_tangram_swigJNI.new_HString__SWIG_5(Latin1String.getCPtr(str), str), true);
	}

	public static HString number(double n, char format) {
		return new HString(seed_tangram_swigJNI.HString_number__SWIG_13(n, format), true);
	}

	public HString arg(BigInteger a) {
		return new HString(seed_tangram_swigJNI.HString_arg__SWIG_7(swigCPtr, this, a), true);
	}

	public int compare(StringRef other) {
		return seed_tangram_swigJNI.HString_compare__SWIG_11(swigCPtr, this, StringRef.getCPtr(other), other);
	}

	/**
	 * Counts regular-expression matches through their own entry point, separate from the character
	 * and string count overloads.
	 */
	public int count(HRegExp rx) {
		return seed_tangram_swigJNI.HString_count__SWIG_7(swigCPtr, this, HRegExp.getCPtr(rx), rx);
	}

	public boolean endsWith(HChar ch) {
		return seed_tangram_swigJNI.HString_endsWith__SWIG_7(swigCPtr, this, HChar.getCPtr(ch), ch);
	}

	public int indexOf(Latin1String s, int from) {
		return seed_tangram_swigJNI.HString_indexOf__SWIG_7(swigCPtr, this, Latin1String.getCPtr(s), s, from);
	}

	public int lastIndexOf(Latin1String s, int from) {
		return seed_tangram_swigJNI.HString_lastIndexOf__SWIG_7(swigCPtr, this, Latin1String.getCPtr(s), s, from);
	}

	/**
	 * Both Latin1String arguments go as handle plus object; the result is unowned and cs must be
	 * non-null.
	 */
	public HString replace(Latin1String before, Latin1String after, CaseSensitivity cs) {
		return new HString(seed_tangram_swigJNI
				.HString_replace__SWIG_7(swigCPtr, this, Latin1String.getCPtr(before), before, Latin1String.getCPtr(after), after, cs.swigValue()), false);
	}

	public HString setNum(BigInteger n) {
		return new HString(seed_tangram_swigJNI.HString_setNum__SWIG_15(swigCPtr, this, n), false);
	}

	public boolean startsWith(HChar ch) {
		return seed_tangram_swigJNI.HString_startsWith__SWIG_7(swigCPtr, this, HChar.getCPtr(ch), ch);
	}

	/**
	 * Copy constructor: the new wrapper gets its own handle and its own ownership flag set to
	 * true, so deleting it does not change s's Java fields.
	 */
	public HString(HString s) {
		this(seed_tangram_swigJNI.new_HString__SWIG_6(HString.getCPtr(s), s), true);
	}

	public static HString number(double n) {
		return new HString(seed_tangram_swigJNI.HString_number__SWIG_14(n), true);
	}

	public HString arg(int a, int fieldWidth, int base, HChar fillChar) {
		return new HString(seed_tangram_swigJNI
				.HString_arg__SWIG_8(swigCPtr, this, a, fieldWidth, base, HChar.getCPtr(fillChar), fillChar), true);
	}

	public int indexOf(Latin1String s) {
		return seed_tangram_swigJNI.HString_indexOf__SWIG_8(swigCPtr, this, Latin1String.getCPtr(s), s);
	}

	public int lastIndexOf(Latin1String s) {
		return seed_tangram_swigJNI.HString_lastIndexOf__SWIG_8(swigCPtr, this, Latin1String.getCPtr(s), s);
	}

	public HString replace(Latin1String before, Latin1String after) {
		return new HString(seed_tangram_swigJNI
				.HString_replace__SWIG_8(swigCPtr, this, Latin1String.getCPtr(before), before, Latin1String.getCPtr(after), after), false);
	}

	public HString setNum(float n, char f, int prec) {
		return new HString(seed_tangram_swigJNI.HString_setNum__SWIG_16(swigCPtr, this, n, f, prec), false);
	}

	/**
	 * Converts a Java String through its own native constructor; owned result.
	 */
	public HString(String str) {
		this(seed_tangram_swigJNI.new_HString__SWIG_7(str), true);
	}

	public HString arg(int a, int fieldWidth, int base) {
		return new HString(seed_tangram_swigJNI
				.HString_arg__SWIG_9(swigCPtr, this, a, fieldWidth, base), true);
	}

	public int indexOf(StringRef s, int from, CaseSensitivity cs) {
		return seed_tangram_swigJNI
				.HString_indexOf__SWIG_9(swigCPtr, this, StringRef.getCPtr(s), s, from, cs.swigValue());
	}

	public int lastIndexOf(StringRef s, int from, CaseSensitivity cs) {
		return seed_tangram_swigJNI
				.HString_lastIndexOf__SWIG_9(swigCPtr, this, StringRef.getCPtr(s), s, from, cs.swigValue());
	}

	public HString replace(Latin1String before, HString after, CaseSensitivity cs) {
		return new HString(seed_tangram_swigJNI
				.HString_replace__SWIG_9(swigCPtr, this, Latin1String.getCPtr(before), before, HString.getCPtr(after), after, cs.swigValue()), false);
	}

	public HString setNum(float n, char f) {
		return new HString(seed_tangram_swigJNI.HString_setNum__SWIG_17(swigCPtr, this, n, f), false);
	}

	/**
	 * Owned string built from a ByteArray handle.
	 */
	public HString(ByteArray a) {
		this(seed_tangram_swigJNI.new_HString__SWIG_8(ByteArray.getCPtr(a), a), true);
	}

	public HString arg(int a, int fieldWidth) {
		return new HString(seed_tangram_swigJNI
				.HString_arg__SWIG_10(swigCPtr, this, a, fieldWidth), true);
	}

	public int indexOf(StringRef s, int from) {
		return seed_tangram_swigJNI.HString_indexOf__SWIG_10(swigCPtr, this, StringRef.getCPtr(s), s, from);
	}

	public int lastIndexOf(StringRef s, int from) {
		return seed_tangram_swigJNI.HString_lastIndexOf__SWIG_10(swigCPtr, this, StringRef.getCPtr(s), s, from);
	}

	public HString replace(Latin1String before, HString after) {
		return new HString(seed_tangram_swigJNI
				.HString_replace__SWIG_10(swigCPtr, this, Latin1String.getCPtr(before), before, HString.getCPtr(after), after), false);
	}

	public HString setNum(float n) {
		return new HString(seed_tangram_swigJNI.HString_setNum__SWIG_18(swigCPtr, this, n), false);
	}

	/**
	 * The NullString handle comes from NullString.getCPtr, so a null dummy is sent as 0.
	 */
	public HString(NullString dummy) {
		this(seed_tangram_swigJNI.new_HString__SWIG_9(NullString.getCPtr(dummy), dummy), true);
	}

	public HString arg(int a) {
		return new HString(seed_tangram_swigJNI.HString_arg__SWIG_11(swigCPtr, this, a), true);
	}

	public int indexOf(StringRef s) {
		return seed_tangram_swigJNI.HString_indexOf__SWIG_11(swigCPtr, this, StringRef.getCPtr(s), s);
	}

	public int lastIndexOf(StringRef s) {
		return seed_tangram_swigJNI.HString_lastIndexOf__SWIG_11(swigCPtr, this, StringRef.getCPtr(s), s);
	}

	public HString replace(HString before, Latin1String after, CaseSensitivity cs) {
		return new HString(seed_tangram_swigJNI
				.HString_replace__SWIG_11(swigCPtr, this, HString.getCPtr(before), before, Latin1String.getCPtr(after), after, cs.swigValue()), false);
	}

	public HString setNum(double n, char f, int prec) {
		return new HString(seed_tangram_swigJNI.HString_setNum__SWIG_19(swigCPtr, this, n, f, prec), false);
	}

	/**
	 * dummy is dereferenced for its swigValue, so a null Initialization throws before any native
	 * call.
	 */
	public HString(int size, Initialization dummy) {
		this(seed_tangram_swigJNI.new_HString__SWIG_10(size, dummy.swigValue()), true);
	}

	/**
	 * The short overloads of arg mirror the int and long ones, each with its own entry point, and
	 * all results are owned.
	 */
	public HString arg(short a, int fieldWidth, int base, HChar fillChar) {
		return new HString(seed_tangram_swigJNI
				.HString_arg__SWIG_24(swigCPtr, this, a, fieldWidth, base, HChar.getCPtr(fillChar), fillChar), true);
	}

	public int indexOf(HRegExp rx, int from) {
		return seed_tangram_swigJNI.HString_indexOf__SWIG_12(swigCPtr, this, HRegExp.getCPtr(rx), rx, from);
	}

	public HString replace(HString before, Latin1String after) {
		return new HString(seed_tangram_swigJNI
				.HString_replace__SWIG_12(swigCPtr, this, HString.getCPtr(before), before, Latin1String.getCPtr(after), after), false);
	}

	public HString setNum(double n, char f) {
		return new HString(seed_tangram_swigJNI.HString_setNum__SWIG_20(swigCPtr, this, n, f), false);
	}

	public HString arg(short a, int fieldWidth, int base) {
		return new HString(seed_tangram_swigJNI
				.HString_arg__SWIG_25(swigCPtr, this, a, fieldWidth, base), true);
	}

	public int indexOf(HRegExp rx) {
		return seed_tangram_swigJNI.HString_indexOf__SWIG_13(swigCPtr, this, HRegExp.getCPtr(rx), rx);
	}

	public HString replace(HString before, HString after, CaseSensitivity cs) {
		return new HString(seed_tangram_swigJNI
				.HString_replace__SWIG_13(swigCPtr, this, HString.getCPtr(before), before, HString.getCPtr(after), after, cs.swigValue()), false);
	}

	public HString setNum(double n) {
		return new HString(seed_tangram_swigJNI.HString_setNum__SWIG_21(swigCPtr, this, n), false);
	}

	public HString arg(short a, int fieldWidth) {
		return new HString(seed_tangram_swigJNI.HString_arg__SWIG_26(swigCPtr, this, a, fieldWidth), true);
	}

	public HString replace(HString before, HString after) {
		return new HString(seed_tangram_swigJNI
				.HString_replace__SWIG_14(swigCPtr, this, HString.getCPtr(before), before, HString.getCPtr(after), after), false);
	}

	public HString arg(short a) {
		return new HString(seed_tangram_swigJNI.HString_arg__SWIG_27(swigCPtr, this, a), true);
	}

	public HString replace(HChar before, HString after, CaseSensitivity cs) {
		return new HString(seed_tangram_swigJNI
				.HString_replace__SWIG_15(swigCPtr, this, HChar.getCPtr(before), before, HString.getCPtr(after), after, cs.swigValue()), false);
	}

	/**
	 * The full double form: field width, format char, precision and fill character. Each shorter
	 * double overload below drops parameters from the right and calls a separate entry point.
	 */
	public HString arg(double a, int fieldWidth, char format, int precision, HChar fillChar) {
		return new HString(seed_tangram_swigJNI
				.HString_arg__SWIG_32(swigCPtr, this, a, fieldWidth, format, precision, HChar.getCPtr(fillChar), fillChar), true);
	}

	public HString replace(HChar before, HString after) {
		return new HString(seed_tangram_swigJNI
				.HString_replace__SWIG_16(swigCPtr, this, HChar.getCPtr(before), before, HString.getCPtr(after), after), false);
	}

	public HString arg(double a, int fieldWidth, char format, int precision) {
		return new HString(seed_tangram_swigJNI
				.HString_arg__SWIG_33(swigCPtr, this, a, fieldWidth, format, precision), true);
	}

	public HString replace(HChar before, Latin1String after, CaseSensitivity cs) {
		return new HString(seed_tangram_swigJNI
				.HString_replace__SWIG_17(swigCPtr, this, HChar.getCPtr(before), before, Latin1String.getCPtr(after), after, cs.swigValue()), false);
	}

	public HString arg(double a, int fieldWidth, char format) {
		return new HString(seed_tangram_swigJNI
				.HString_arg__SWIG_34(swigCPtr, this, a, fieldWidth, format), true);
	}

	public HString replace(HChar before, Latin1String after) {
		return new HString(seed_tangram_swigJNI
				.HString_replace__SWIG_18(swigCPtr, this, HChar.getCPtr(before), before, Latin1String.getCPtr(after), after), false);
	}

	public HString arg(double a, int fieldWidth) {
		return new HString(seed_tangram_swigJNI.HString_arg__SWIG_35(swigCPtr, this, a, fieldWidth), true);
	}

	/**
	 * Replaces regular-expression matches with after; unowned result, like every replace overload.
	 */
	public HString replace(HRegExp rx, HString after) {
		return new HString(seed_tangram_swigJNI
				.HString_replace__SWIG_19(swigCPtr, this, HRegExp.getCPtr(rx), rx, HString.getCPtr(after), after), false);
	}

	public HString arg(double a) {
		return new HString(seed_tangram_swigJNI.HString_arg__SWIG_36(swigCPtr, this, a), true);
	}

	/**
	 * Substitutes a Java char rather than an HChar; the fill still goes as an HChar handle.
	 */
	public HString arg(char a, int fieldWidth, HChar fillChar) {
		return new HString(seed_tangram_swigJNI
				.HString_arg__SWIG_37(swigCPtr, this, a, fieldWidth, HChar.getCPtr(fillChar), fillChar), true);
	}

	public HString arg(char a, int fieldWidth) {
		return new HString(seed_tangram_swigJNI.HString_arg__SWIG_38(swigCPtr, this, a, fieldWidth), true);
	}

	public HString arg(char a) {
		return new HString(seed_tangram_swigJNI.HString_arg__SWIG_39(swigCPtr, this, a), true);
	}

	/**
	 * HChar argument and fill character both go as handle plus object.
	 */
	public HString arg(HChar a, int fieldWidth, HChar fillChar) {
		return new HString(seed_tangram_swigJNI
				.HString_arg__SWIG_40(swigCPtr, this, HChar.getCPtr(a), a, fieldWidth, HChar.getCPtr(fillChar), fillChar), true);
	}

	public HString arg(HChar a, int fieldWidth) {
		return new HString(seed_tangram_swigJNI
				.HString_arg__SWIG_41(swigCPtr, this, HChar.getCPtr(a), a, fieldWidth), true);
	}

	public HString arg(HChar a) {
		return new HString(seed_tangram_swigJNI.HString_arg__SWIG_42(swigCPtr, this, HChar.getCPtr(a), a), true);
	}

	/**
	 * Substitutes another HString; a null a becomes handle 0. The result is owned.
	 */
	public HString arg(HString a, int fieldWidth, HChar fillChar) {
		return new HString(seed_tangram_swigJNI
				.HString_arg__SWIG_43(swigCPtr, this, HString.getCPtr(a), a, fieldWidth, HChar.getCPtr(fillChar), fillChar), true);
	}

	public HString arg(HString a, int fieldWidth) {
		return new HString(seed_tangram_swigJNI
				.HString_arg__SWIG_44(swigCPtr, this, HString.getCPtr(a), a, fieldWidth), true);
	}

	public HString arg(HString a) {
		return new HString(seed_tangram_swigJNI.HString_arg__SWIG_45(swigCPtr, this, HString.getCPtr(a), a), true);
	}

	/**
	 * A handle wrapper with the same ownership rules as HString, used by getNull and by the
	 * HString(NullString) constructor.
	 */
	public static class NullString {
		private transient long swigCPtr;
		/**
		 * When true, delete() frees the native object; getNull creates wrappers with this false.
		 */
		public transient boolean swigCMemOwn;

		public NullString(long cPtr, boolean cMemoryOwn) {
			swigCMemOwn = cMemoryOwn;
			swigCPtr = cPtr;
		}

		/**
		 * Returns 0 for null, so callers can pass a missing NullString as handle 0.
		 */
		public static long getCPtr(HString.NullString obj) {
			return (obj == null) ? 0 : obj.swigCPtr;
		}

		/**
		 * Same scheme as HString.delete: synchronized, the flag cleared before freeing, and the
		 * handle zeroed so that repeat calls do nothing.
		 */
		public synchronized void delete() {
			if (swigCPtr != 0) {
				if (swigCMemOwn) {
					swigCMemOwn = false;
					seed_tangram_swigJNI.delete_HString_NullString(swigCPtr);
				}
				swigCPtr = 0;
			}
		}

		/**
		 * Finalization runs delete(), so an owned NullString is freed during garbage collection if
		 * it was not deleted earlier.
		 */
		@SuppressWarnings("deprecation")
		public void finalize() {
			delete();
		}

		/**
		 * Creates a new native NullString and owns it, unlike the unowned wrapper getNull returns.
		 */
		public NullString() {
			this(seed_tangram_swigJNI.new_HString_NullString(), true);
		}
	}
}
