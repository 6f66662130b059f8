/*
 * Wraps a map from HString keys to Variant values, plus a read-only and a mutable iterator type,
 * as Java objects that each hold a raw handle and forward every operation to seed_tangram_swigJNI,
 * passing the handle along with the wrapper itself. Each wrapper records whether it owns its
 * handle. delete, also reached from finalize, frees only an owned handle and then zeroes it. Each
 * result handle from the bridge is wrapped with ownership true or false, and that flag decides
 * whether the new Java object will free it. Map methods such as begin, find, insert and erase hand
 * out owned iterator wrappers, which expose key, value and typed conversions through the same
 * bridge.
 */
package com.meldara.register.tangram;

public class DVariantMap {
  /**
   * Handle of the underlying map; it is 0 after delete has run or when the wrapper was built from
   * 0, and getCPtr then also yields 0.
   */
  private transient long swigCPtr;
  /**
   * True when delete must free the handle; being public, code outside this class can change it
   * before delete runs.
   */
  public transient boolean swigCMemOwn;

  /**
   * Stores the handle and flag as given, with no check and no copy; passing false leaves freeing
   * to whoever else owns the handle.
   */
  public DVariantMap(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null-safe handle lookup used whenever a wrapper is passed to the bridge: a null map becomes
   * handle 0.
   */
  public static long getCPtr(DVariantMap obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Finalization routes through delete, so an owned map that was never deleted explicitly is freed
   * when the collector finalizes this wrapper.
   */
  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: the first call frees an owned handle, and later calls see 0 and
   * do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the free call, so a repeated delete cannot free the same
        // handle twice.
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_DVariantMap(swigCPtr);
      }
      // Zeroed even when not owned, so this wrapper stops passing a handle that another owner may
      // free.
      swigCPtr = 0;
    }
  }

  /**
   * Read-only iterator wrapper, with the same handle, ownership and delete scheme as the map but
   * its own bridge free entry.
   */
  public static class const_iterator {
    private transient long swigCPtr;
    public transient boolean swigCMemOwn;

    public const_iterator(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(const_iterator obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    public void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          seed_tangram_swigJNI.delete_DVariantMap_const_iterator(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

  /**
   * Returns null when the bridge yields handle 0; otherwise it returns a Variant with ownership
   * false, so deleting that wrapper frees nothing.
   */
  public Variant __deref__() {
    long cPtr = seed_tangram_swigJNI.DVariantMap_const_iterator___deref__(swigCPtr, this);
    return (cPtr == 0) ? null : new Variant(cPtr, false);
  }

  /**
   * Unlike __deref__, there is no 0 check here: a 0 handle still becomes a Variant wrapper, whose
   * getCPtr then reports 0.
   */
  public Variant __ref__() {
    return new Variant(seed_tangram_swigJNI.DVariantMap_const_iterator___ref__(swigCPtr, this), false);
  }

  public boolean canConvert(int atype) {
    return seed_tangram_swigJNI.DVariantMap_const_iterator_canConvert(swigCPtr, this, atype);
  }

  public boolean cmp(Variant that) {
    // A null that is sent as handle 0 through Variant.getCPtr, together with the null reference
    // itself.
    return seed_tangram_swigJNI.DVariantMap_const_iterator_cmp(swigCPtr, this, Variant.getCPtr(that), that);
  }

  public int compare(Variant that) {
    return seed_tangram_swigJNI.DVariantMap_const_iterator_compare(swigCPtr, this, Variant.getCPtr(that), that);
  }

  public boolean convert(int targetTypeId, SWIGTYPE_p_void dest) {
    return seed_tangram_swigJNI.DVariantMap_const_iterator_convert__SWIG_1(swigCPtr, this, targetTypeId, SWIGTYPE_p_void.getCPtr(dest));
  }

  public boolean isDetached() {
    return seed_tangram_swigJNI.DVariantMap_const_iterator_isDetached(swigCPtr, this);
  }

  public boolean isNull() {
    return seed_tangram_swigJNI.DVariantMap_const_iterator_isNull(swigCPtr, this);
  }

  /**
   * isVaild and isValid reach two separate bridge entries; each forwards the handle unchanged.
   */
  public boolean isVaild() {
    return seed_tangram_swigJNI.DVariantMap_const_iterator_isVaild(swigCPtr, this);
  }

  public boolean isValid() {
    return seed_tangram_swigJNI.DVariantMap_const_iterator_isValid(swigCPtr, this);
  }

  /**
   * The key is wrapped with ownership false, so this HString never frees its handle, whereas
   * toDString below returns an owned HString.
   */
  public HString key() {
    return new HString(seed_tangram_swigJNI.DVariantMap_const_iterator_key(swigCPtr, this), false);
  }

  public void save(DataStream s) {
    seed_tangram_swigJNI.DVariantMap_const_iterator_save(swigCPtr, this, DataStream.getCPtr(s), s);
  }

  public Bezier toBezier() {
    // This and every other conversion returning a class wrapper takes ownership (true), so each
    // call gives a value the caller should delete or leave to finalization.
    return new Bezier(seed_tangram_swigJNI.DVariantMap_const_iterator_toBezier(swigCPtr, this), true);
  }

  public boolean toBool() {
    return seed_tangram_swigJNI.DVariantMap_const_iterator_toBool(swigCPtr, this);
  }

  public BoundingBox toBoundingBox() {
    return new BoundingBox(seed_tangram_swigJNI.DVariantMap_const_iterator_toBoundingBox(swigCPtr, this), true);
  }

  public ByteArray toByteArray() {
    return new ByteArray(seed_tangram_swigJNI.DVariantMap_const_iterator_toByteArray(swigCPtr, this), true);
  }

  public char toChar() {
    return seed_tangram_swigJNI.DVariantMap_const_iterator_toChar(swigCPtr, this);
  }

  public HString toDString() {
    return new HString(seed_tangram_swigJNI.DVariantMap_const_iterator_toDString(swigCPtr, this), true);
  }

  public Date toDate() {
    return new Date(seed_tangram_swigJNI.DVariantMap_const_iterator_toDate(swigCPtr, this), true);
  }

  public DateTime toDateTime() {
    return new DateTime(seed_tangram_swigJNI.DVariantMap_const_iterator_toDateTime(swigCPtr, this), true);
  }

  /**
   * The ok array is handed to the bridge unchanged; the overloads without it, further down, reach
   * separate bridge entries.
   */
  public double toDouble(boolean[] ok) {
    return seed_tangram_swigJNI.DVariantMap_const_iterator_toDouble__SWIG_0(swigCPtr, this, ok);
  }

  public float toFloat(boolean[] ok) {
    return seed_tangram_swigJNI.DVariantMap_const_iterator_toFloat__SWIG_0(swigCPtr, this, ok);
  }

  public int toInt(boolean[] ok) {
    return seed_tangram_swigJNI.DVariantMap_const_iterator_toInt__SWIG_0(swigCPtr, this, ok);
  }

  public DVariantList toList() {
    return new DVariantList(seed_tangram_swigJNI.DVariantMap_const_iterator_toList(swigCPtr, this), true);
  }

  public long toLongLong(boolean[] ok) {
    return seed_tangram_swigJNI.DVariantMap_const_iterator_toLongLong__SWIG_0(swigCPtr, this, ok);
  }

  public DVariantMap toMap() {
    return new DVariantMap(seed_tangram_swigJNI.DVariantMap_const_iterator_toMap(swigCPtr, this), true);
  }

  public Point2D toPoint2D() {
    return new Point2D(seed_tangram_swigJNI.DVariantMap_const_iterator_toPoint2D(swigCPtr, this), true);
  }

  public Point2DF toPoint2DF() {
    return new Point2DF(seed_tangram_swigJNI.DVariantMap_const_iterator_toPoint2DF(swigCPtr, this), true);
  }

  public Point3D toPoint3D() {
    return new Point3D(seed_tangram_swigJNI.DVariantMap_const_iterator_toPoint3D(swigCPtr, this), true);
  }

  public Point3DF toPoint3DF() {
    return new Point3DF(seed_tangram_swigJNI.DVariantMap_const_iterator_toPoint3DF(swigCPtr, this), true);
  }

  public Rect toRect() {
    return new Rect(seed_tangram_swigJNI.DVariantMap_const_iterator_toRect(swigCPtr, this), true);
  }

  public RectF toRectF() {
    return new RectF(seed_tangram_swigJNI.DVariantMap_const_iterator_toRectF(swigCPtr, this), true);
  }

  public SWIGTYPE_p_dan__Size toSize() {
    return new SWIGTYPE_p_dan__Size(seed_tangram_swigJNI.DVariantMap_const_iterator_toSize(swigCPtr, this), true);
  }

  public StringList toStringList() {
    return new StringList(seed_tangram_swigJNI.DVariantMap_const_iterator_toStringList(swigCPtr, this), true);
  }

  public SWIGTYPE_p_dan__TextPointInfo toTextPointInfo() {
    return new SWIGTYPE_p_dan__TextPointInfo(seed_tangram_swigJNI.DVariantMap_const_iterator_toTextPointInfo(swigCPtr, this), true);
  }

  public Time toTime() {
    return new Time(seed_tangram_swigJNI.DVariantMap_const_iterator_toTime(swigCPtr, this), true);
  }

  /**
   * The value arrives as a BigInteger, which is not limited to the range of a Java long.
   */
  public java.math.BigInteger toULongLong(boolean[] ok) {
    return seed_tangram_swigJNI.DVariantMap_const_iterator_toULongLong__SWIG_0(swigCPtr, this, ok);
  }

  /**
   * Turns the bridge's integer code into a Variant.Type constant through swigToEnum.
   */
  public Variant.Type type() {
    return Variant.Type.swigToEnum(seed_tangram_swigJNI.DVariantMap_const_iterator_type(swigCPtr, this));
  }

  public int userType() {
    return seed_tangram_swigJNI.DVariantMap_const_iterator_userType(swigCPtr, this);
  }

  /**
   * Non-owning like __ref__, and without a 0 check either.
   */
  public Variant value() {
    return new Variant(seed_tangram_swigJNI.DVariantMap_const_iterator_value(swigCPtr, this), false);
  }

  public double toDouble() {
    return seed_tangram_swigJNI.DVariantMap_const_iterator_toDouble__SWIG_1(swigCPtr, this);
  }

  public float toFloat() {
    return seed_tangram_swigJNI.DVariantMap_const_iterator_toFloat__SWIG_1(swigCPtr, this);
  }

  public int toInt() {
    return seed_tangram_swigJNI.DVariantMap_const_iterator_toInt__SWIG_1(swigCPtr, this);
  }

  public long toLongLong() {
    return seed_tangram_swigJNI.DVariantMap_const_iterator_toLongLong__SWIG_1(swigCPtr, this);
  }

  public java.math.BigInteger toULongLong() {
    return seed_tangram_swigJNI.DVariantMap_const_iterator_toULongLong__SWIG_1(swigCPtr, this);
  }

    /**
     * Makes a new owned read-only iterator from the bridge's no-argument constructor entry.
     */
    public const_iterator() {
      this(seed_tangram_swigJNI.new_const_iterator__SWIG_0(), true);
    }

    /**
     * Builds an owned read-only iterator from a mutable one; a null other is passed as handle 0.
     */
    public const_iterator(DVariantMap.iterator other) {
      this(seed_tangram_swigJNI.new_const_iterator__SWIG_1(DVariantMap.iterator.getCPtr(other), other), true);
    }

  }

  /**
   * Mutable iterator wrapper: alongside the read-only set it adds clear, load, data_ptr and a
   * one-argument convert, all forwarded the same way.
   */
  public static class iterator {
    private transient long swigCPtr;
    public transient boolean swigCMemOwn;

    public iterator(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(iterator obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    public void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          seed_tangram_swigJNI.delete_DVariantMap_iterator(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

  public Variant __deref__() {
    long cPtr = seed_tangram_swigJNI.DVariantMap_iterator___deref__(swigCPtr, this);
    return (cPtr == 0) ? null : new Variant(cPtr, false);
  }

  public Variant __ref__() {
    return new Variant(seed_tangram_swigJNI.DVariantMap_iterator___ref__(swigCPtr, this), false);
  }

  public boolean canConvert(int atype) {
    return seed_tangram_swigJNI.DVariantMap_iterator_canConvert(swigCPtr, this, atype);
  }

  public void clear() {
    seed_tangram_swigJNI.DVariantMap_iterator_clear(swigCPtr, this);
  }

  public boolean cmp(Variant that) {
    return seed_tangram_swigJNI.DVariantMap_iterator_cmp(swigCPtr, this, Variant.getCPtr(that), that);
  }

  public int compare(Variant that) {
    return seed_tangram_swigJNI.DVariantMap_iterator_compare(swigCPtr, this, Variant.getCPtr(that), that);
  }

  public boolean convert(int t) {
    return seed_tangram_swigJNI.DVariantMap_iterator_convert__SWIG_0(swigCPtr, this, t);
  }

  public SWIGTYPE_p_Private data_ptr() {
    // The opaque result is wrapped with ownership false, so its wrapper never frees it.
    return new SWIGTYPE_p_Private(seed_tangram_swigJNI.DVariantMap_iterator_data_ptr__SWIG_0(swigCPtr, this), false);
  }

  public boolean isDetached() {
    return seed_tangram_swigJNI.DVariantMap_iterator_isDetached(swigCPtr, this);
  }

  public boolean isNull() {
    return seed_tangram_swigJNI.DVariantMap_iterator_isNull(swigCPtr, this);
  }

  public boolean isVaild() {
    return seed_tangram_swigJNI.DVariantMap_iterator_isVaild(swigCPtr, this);
  }

  public boolean isValid() {
    return seed_tangram_swigJNI.DVariantMap_iterator_isValid(swigCPtr, this);
  }

  public HString key() {
    return new HString(seed_tangram_swigJNI.DVariantMap_iterator_key(swigCPtr, this), false);
  }

  public void load(DataStream s) {
    // Passes the stream's handle and wrapper to the bridge; save below takes the same arguments
    // through a different entry.
    seed_tangram_swigJNI.DVariantMap_iterator_load(swigCPtr, this, DataStream.getCPtr(s), s);
  }

  public void save(DataStream s) {
    seed_tangram_swigJNI.DVariantMap_iterator_save(swigCPtr, this, DataStream.getCPtr(s), s);
  }

  public Bezier toBezier() {
    return new Bezier(seed_tangram_swigJNI.DVariantMap_iterator_toBezier(swigCPtr, this), true);
  }

  public boolean toBool() {
    return seed_tangram_swigJNI.DVariantMap_iterator_toBool(swigCPtr, this);
  }

  public BoundingBox toBoundingBox() {
    return new BoundingBox(seed_tangram_swigJNI.DVariantMap_iterator_toBoundingBox(swigCPtr, this), true);
  }

  public ByteArray toByteArray() {
    return new ByteArray(seed_tangram_swigJNI.DVariantMap_iterator_toByteArray(swigCPtr, this), true);
  }

  public char toChar() {
    return seed_tangram_swigJNI.DVariantMap_iterator_toChar(swigCPtr, this);
  }

  public HString toDString() {
    return new HString(seed_tangram_swigJNI.DVariantMap_iterator_toDString(swigCPtr, this), true);
  }

  public Date toDate() {
    return new Date(seed_tangram_swigJNI.DVariantMap_iterator_toDate(swigCPtr, this), true);
  }

  public DateTime toDateTime() {
    return new DateTime(seed_tangram_swigJNI.DVariantMap_iterator_toDateTime(swigCPtr, this), true);
  }

  public double toDouble(boolean[] ok) {
    return seed_tangram_swigJNI.DVariantMap_iterator_toDouble__SWIG_0(swigCPtr, this, ok);
  }

  public float toFloat(boolean[] ok) {
    return seed_tangram_swigJNI.DVariantMap_iterator_toFloat__SWIG_0(swigCPtr, this, ok);
  }

  public int toInt(boolean[] ok) {
    return seed_tangram_swigJNI.DVariantMap_iterator_toInt__SWIG_0(swigCPtr, this, ok);
  }

  public DVariantList toList() {
    return new DVariantList(seed_tangram_swigJNI.DVariantMap_iterator_toList(swigCPtr, this), true);
  }

  public long toLongLong(boolean[] ok) {
    return seed_tangram_swigJNI.DVariantMap_iterator_toLongLong__SWIG_0(swigCPtr, this, ok);
  }

  public DVariantMap toMap() {
    return new DVariantMap(seed_tangram_swigJNI.DVariantMap_iterator_toMap(swigCPtr, this), true);
  }

  public Point2D toPoint2D() {
    return new Point2D(seed_tangram_swigJNI.DVariantMap_iterator_toPoint2D(swigCPtr, this), true);
  }

  public Point2DF toPoint2DF() {
    return new Point2DF(seed_tangram_swigJNI.DVariantMap_iterator_toPoint2DF(swigCPtr, this), true);
  }

  public Point3D toPoint3D() {
    return new Point3D(seed_tangram_swigJNI.DVariantMap_iterator_toPoint3D(swigCPtr, this), true);
  }

  public Point3DF toPoint3DF() {
    return new Point3DF(seed_tangram_swigJNI.DVariantMap_iterator_toPoint3DF(swigCPtr, this), true);
  }

  public Rect toRect() {
    return new Rect(seed_tangram_swigJNI.DVariantMap_iterator_toRect(swigCPtr, this), true);
  }

  public RectF toRectF() {
    return new RectF(seed_tangram_swigJNI.DVariantMap_iterator_toRectF(swigCPtr, this), true);
  }

  public SWIGTYPE_p_dan__Size toSize() {
    return new SWIGTYPE_p_dan__Size(seed_tangram_swigJNI.DVariantMap_iterator_toSize(swigCPtr, this), true);
  }

  public StringList toStringList() {
    return new StringList(seed_tangram_swigJNI.DVariantMap_iterator_toStringList(swigCPtr, this), true);
  }

  public SWIGTYPE_p_dan__TextPointInfo toTextPointInfo() {
    return new SWIGTYPE_p_dan__TextPointInfo(seed_tangram_swigJNI.DVariantMap_iterator_toTextPointInfo(swigCPtr, this), true);
  }

  public Time toTime() {
    return new Time(seed_tangram_swigJNI.DVariantMap_iterator_toTime(swigCPtr, this), true);
  }

  public java.math.BigInteger toULongLong(boolean[] ok) {
    return seed_tangram_swigJNI.DVariantMap_iterator_toULongLong__SWIG_0(swigCPtr, this, ok);
  }

  public Variant.Type type() {
    return Variant.Type.swigToEnum(seed_tangram_swigJNI.DVariantMap_iterator_type(swigCPtr, this));
  }

  public int userType() {
    return seed_tangram_swigJNI.DVariantMap_iterator_userType(swigCPtr, this);
  }

  public Variant value() {
    return new Variant(seed_tangram_swigJNI.DVariantMap_iterator_value(swigCPtr, this), false);
  }

  public boolean convert(int t, SWIGTYPE_p_void ptr) {
    return seed_tangram_swigJNI.DVariantMap_iterator_convert__SWIG_1(swigCPtr, this, t, SWIGTYPE_p_void.getCPtr(ptr));
  }

  public double toDouble() {
    return seed_tangram_swigJNI.DVariantMap_iterator_toDouble__SWIG_1(swigCPtr, this);
  }

  public float toFloat() {
    return seed_tangram_swigJNI.DVariantMap_iterator_toFloat__SWIG_1(swigCPtr, this);
  }

  public int toInt() {
    return seed_tangram_swigJNI.DVariantMap_iterator_toInt__SWIG_1(swigCPtr, this);
  }

  public long toLongLong() {
    return seed_tangram_swigJNI.DVariantMap_iterator_toLongLong__SWIG_1(swigCPtr, this);
  }

  public java.math.BigInteger toULongLong() {
    return seed_tangram_swigJNI.DVariantMap_iterator_toULongLong__SWIG_1(swigCPtr, this);
  }

    public iterator() {
      this(seed_tangram_swigJNI.new_iterator(), true);
    }

  }

  /**
   * Key lookups pass the key's handle together with the key wrapper; a null key goes through as
   * handle 0.
   */
  public boolean contains(HString key) {
    return seed_tangram_swigJNI.DVariantMap_contains(swigCPtr, this, HString.getCPtr(key), key);
  }

  public boolean empty() {
    return seed_tangram_swigJNI.DVariantMap_empty(swigCPtr, this);
  }

  /**
   * New map from the bridge's no-argument constructor entry, owned by this wrapper.
   */
  public DVariantMap() {
    this(seed_tangram_swigJNI.new_DVariantMap__SWIG_0(), true);
  }

  /**
   * The result is owned by the new wrapper whatever other's ownership flag is; a null other is
   * passed as handle 0.
   */
  public DVariantMap(DVariantMap other) {
    this(seed_tangram_swigJNI.new_DVariantMap__SWIG_1(DVariantMap.getCPtr(other), other), true);
  }

  /**
   * Every iterator the map returns is an owned wrapper, so each call yields an object that frees
   * its iterator on delete or finalization.
   */
  public iterator begin() {
    return new iterator(seed_tangram_swigJNI.DVariantMap_begin__SWIG_0(swigCPtr, this), true);
  }

  public const_iterator cbegin() {
    return new const_iterator(seed_tangram_swigJNI.DVariantMap_cbegin(swigCPtr, this), true);
  }

  public const_iterator cend() {
    return new const_iterator(seed_tangram_swigJNI.DVariantMap_cend(swigCPtr, this), true);
  }

  public void clear() {
    seed_tangram_swigJNI.DVariantMap_clear(swigCPtr, this);
  }

  public int count(HString key) {
    return seed_tangram_swigJNI.DVariantMap_count__SWIG_0(swigCPtr, this, HString.getCPtr(key), key);
  }

  public void detach() {
    seed_tangram_swigJNI.DVariantMap_detach(swigCPtr, this);
  }

  public iterator end() {
    return new iterator(seed_tangram_swigJNI.DVariantMap_end__SWIG_0(swigCPtr, this), true);
  }

  /**
   * The bridge receives the given iterator's handle; the result is a separate owned wrapper, while
   * the argument keeps its old handle and ownership flag.
   */
  public iterator erase(DVariantMap.iterator it) {
    return new iterator(seed_tangram_swigJNI.DVariantMap_erase(swigCPtr, this, DVariantMap.iterator.getCPtr(it), it), true);
  }

  /**
   * first, firstKey, last and lastKey all wrap their results with ownership false, so those
   * results are never freed from Java.
   */
  public Variant first() {
    return new Variant(seed_tangram_swigJNI.DVariantMap_first__SWIG_0(swigCPtr, this), false);
  }

  public HString firstKey() {
    return new HString(seed_tangram_swigJNI.DVariantMap_firstKey(swigCPtr, this), false);
  }

  public boolean isDetached() {
    return seed_tangram_swigJNI.DVariantMap_isDetached(swigCPtr, this);
  }

  public const_iterator constFind(HString key) {
    return new const_iterator(seed_tangram_swigJNI.DVariantMap_constFind(swigCPtr, this, HString.getCPtr(key), key), true);
  }

  public const_iterator constBegin() {
    return new const_iterator(seed_tangram_swigJNI.DVariantMap_constBegin(swigCPtr, this), true);
  }

  public const_iterator constEnd() {
    return new const_iterator(seed_tangram_swigJNI.DVariantMap_constEnd(swigCPtr, this), true);
  }

  public iterator find(HString key) {
    return new iterator(seed_tangram_swigJNI.DVariantMap_find__SWIG_0(swigCPtr, this, HString.getCPtr(key), key), true);
  }

  /**
   * insert and insertMulti reach separate bridge entries; both return an owned iterator wrapper.
   */
  public iterator insert(HString key, Variant value) {
    return new iterator(seed_tangram_swigJNI.DVariantMap_insert__SWIG_0(swigCPtr, this, HString.getCPtr(key), key, Variant.getCPtr(value), value), true);
  }

  public iterator insertMulti(HString key, Variant value) {
    return new iterator(seed_tangram_swigJNI.DVariantMap_insertMulti__SWIG_0(swigCPtr, this, HString.getCPtr(key), key, Variant.getCPtr(value), value), true);
  }

  public boolean isEmpty() {
    return seed_tangram_swigJNI.DVariantMap_isEmpty(swigCPtr, this);
  }

  /**
   * Returns an owned HString; the one-argument key overload below uses a different bridge entry
   * without defaultKey.
   */
  public HString key(Variant value, HString defaultKey) {
    return new HString(seed_tangram_swigJNI.DVariantMap_key__SWIG_0(swigCPtr, this, Variant.getCPtr(value), value, HString.getCPtr(defaultKey), defaultKey), true);
  }

  /**
   * The key list is an owned wrapper, so it frees its handle on delete; keys(value) and uniqueKeys
   * follow the same rule.
   */
  public Swig_List_String keys() {
    return new Swig_List_String(seed_tangram_swigJNI.DVariantMap_keys__SWIG_0(swigCPtr, this), true);
  }

  public Variant last() {
    return new Variant(seed_tangram_swigJNI.DVariantMap_last__SWIG_0(swigCPtr, this), false);
  }

  public HString lastKey() {
    return new HString(seed_tangram_swigJNI.DVariantMap_lastKey(swigCPtr, this), false);
  }

  public iterator lowerBound(HString key) {
    return new iterator(seed_tangram_swigJNI.DVariantMap_lowerBound__SWIG_0(swigCPtr, this, HString.getCPtr(key), key), true);
  }

  /**
   * Returns the bridge's int result for the key unchanged.
   */
  public int remove(HString key) {
    return seed_tangram_swigJNI.DVariantMap_remove(swigCPtr, this, HString.getCPtr(key), key);
  }

  public int size() {
    return seed_tangram_swigJNI.DVariantMap_size(swigCPtr, this);
  }

  /**
   * Only handles go to the bridge; both Java wrappers keep their handle fields and ownership flags
   * exactly as they were.
   */
  public void swap(DVariantMap other) {
    seed_tangram_swigJNI.DVariantMap_swap(swigCPtr, this, DVariantMap.getCPtr(other), other);
  }

  public Variant take(HString key) {
    // The removed value comes back owned, unlike the non-owning results of first and last.
    return new Variant(seed_tangram_swigJNI.DVariantMap_take(swigCPtr, this, HString.getCPtr(key), key), true);
  }

  public Swig_List_String uniqueKeys() {
    return new Swig_List_String(seed_tangram_swigJNI.DVariantMap_uniqueKeys(swigCPtr, this), true);
  }

  public DVariantMap unite(DVariantMap other) {
    // The result is wrapped with ownership false, so deleting it frees nothing; freeing stays with
    // whoever owns that handle.
    return new DVariantMap(seed_tangram_swigJNI.DVariantMap_unite(swigCPtr, this, DVariantMap.getCPtr(other), other), false);
  }

  public iterator upperBound(HString key) {
    return new iterator(seed_tangram_swigJNI.DVariantMap_upperBound__SWIG_0(swigCPtr, this, HString.getCPtr(key), key), true);
  }

  public Variant value(HString key, Variant value) {
    // Owned result; the fallback Variant is passed by handle and reference just like the key.
    return new Variant(seed_tangram_swigJNI.DVariantMap_value__SWIG_0(swigCPtr, this, HString.getCPtr(key), key, Variant.getCPtr(value), value), true);
  }

  public DVariantList values() {
    return new DVariantList(seed_tangram_swigJNI.DVariantMap_values__SWIG_0(swigCPtr, this), true);
  }

  /**
   * The no-argument count reaches a bridge entry separate from both count(key) and size.
   */
  public int count() {
    return seed_tangram_swigJNI.DVariantMap_count__SWIG_1(swigCPtr, this);
  }

  /**
   * The position-taking overloads pass the const_iterator's handle first, then the key and the
   * value, and they return an owned iterator.
   */
  public iterator insert(DVariantMap.const_iterator pos, HString key, Variant value) {
    return new iterator(seed_tangram_swigJNI.DVariantMap_insert__SWIG_1(swigCPtr, this, DVariantMap.const_iterator.getCPtr(pos), pos, HString.getCPtr(key), key, Variant.getCPtr(value), value), true);
  }

  public iterator insertMulti(DVariantMap.const_iterator pos, HString key, Variant value) {
    return new iterator(seed_tangram_swigJNI.DVariantMap_insertMulti__SWIG_1(swigCPtr, this, DVariantMap.const_iterator.getCPtr(pos), pos, HString.getCPtr(key), key, Variant.getCPtr(value), value), true);
  }

  /**
   * Same as key(value, defaultKey) but with no fallback argument; the HString is owned.
   */
  public HString key(Variant value) {
    return new HString(seed_tangram_swigJNI.DVariantMap_key__SWIG_1(swigCPtr, this, Variant.getCPtr(value), value), true);
  }

  public Swig_List_String keys(Variant value) {
    return new Swig_List_String(seed_tangram_swigJNI.DVariantMap_keys__SWIG_1(swigCPtr, this, Variant.getCPtr(value), value), true);
  }

  public Variant value(HString key) {
    // The one-argument value overload, owned like the two-argument form, reaches its own bridge
    // entry.
    return new Variant(seed_tangram_swigJNI.DVariantMap_value__SWIG_1(swigCPtr, this, HString.getCPtr(key), key), true);
  }

  public DVariantList values(HString key) {
    return new DVariantList(seed_tangram_swigJNI.DVariantMap_values__SWIG_1(swigCPtr, this, HString.getCPtr(key), key), true);
  }

}
