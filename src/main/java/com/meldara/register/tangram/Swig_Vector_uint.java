/*
 * Wraps a native vector of unsigned integers behind a Java object that holds only its native
 * address and an ownership flag. Each operation forwards that address, plus the wrapper itself, to
 * a matching static entry point in seed_tangram_swigJNI, so the elements never live on the Java
 * heap. Native memory is released through delete, called directly or reached from finalize, and
 * only when the wrapper owns it.
 */
package com.meldara.register.tangram;

@SuppressWarnings("unused")
public class Swig_Vector_uint {
  /**
   * Public and mutable, so code outside the class can change who frees the native vector; delete
   * clears it before freeing, which stops a later delete from freeing the same memory again.
   */
  public transient boolean swigCMemOwn;
  /**
   * Native address of the vector; zero after delete has run, which is also the value getCPtr
   * reports for a null wrapper.
   */
  private transient long swigCPtr;

  /**
   * Adopts an existing native address without copying it; cMemoryOwn decides whether this
   * wrapper's delete frees it, so true must be passed only when nothing else will free that
   * memory.
   */
  public Swig_Vector_uint(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returning 0 for null lets swap and the copy constructor pass a missing argument to native code
   * as a zero address.
   */
  public static long getCPtr(Swig_Vector_uint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Each forwarding method passes this alongside swigCPtr, which keeps the wrapper reachable for
   * the whole native call so finalize cannot free the vector while it is in use.
   */
  public void append(long v) {
    seed_tangram_swigJNI.Swig_Vector_uint_append(swigCPtr, this, v);
  }

  public long at(int i) {
    return seed_tangram_swigJNI.Swig_Vector_uint_at__SWIG_0(swigCPtr, this, i);
  }

  public long back() {
    return seed_tangram_swigJNI.Swig_Vector_uint_back(swigCPtr, this);
  }

  public int capacity() {
    return seed_tangram_swigJNI.Swig_Vector_uint_capacity(swigCPtr, this);
  }

  public void clear() {
    seed_tangram_swigJNI.Swig_Vector_uint_clear(swigCPtr, this);
  }

  public boolean contains(long t) {
    return seed_tangram_swigJNI.Swig_Vector_uint_contains(swigCPtr, this, t);
  }

  public int count(long t) {
    return seed_tangram_swigJNI.Swig_Vector_uint_count__SWIG_0(swigCPtr, this, t);
  }

  /**
   * Synchronized so a direct call and one from finalize see a consistent pointer and flag; any
   * call after the first finds swigCPtr zero and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      // A non-owning wrapper only forgets the address, leaving the native vector alive for whoever
      // owns it.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_Swig_Vector_uint(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void detach() {
    seed_tangram_swigJNI.Swig_Vector_uint_detach(swigCPtr, this);
  }

  public boolean empty() {
    return seed_tangram_swigJNI.Swig_Vector_uint_empty(swigCPtr, this);
  }

  public boolean endsWith(long t) {
    return seed_tangram_swigJNI.Swig_Vector_uint_endsWith(swigCPtr, this, t);
  }

  /**
   * The returned wrapper is built with ownership false, so deleting or finalizing it only drops
   * the address and never frees the native memory behind it.
   */
  public Swig_Vector_uint fill(long t, int size) {
    return new Swig_Vector_uint(seed_tangram_swigJNI.Swig_Vector_uint_fill__SWIG_0(swigCPtr, this, t, size), false);
  }

  /**
   * Routing through delete means an owned vector is still released when the caller never called
   * delete.
   */
  @Override
  public void finalize() {
    delete();
  }

  public long first() {
    return seed_tangram_swigJNI.Swig_Vector_uint_first(swigCPtr, this);
  }

  public long front() {
    return seed_tangram_swigJNI.Swig_Vector_uint_front(swigCPtr, this);
  }

  public int indexOf(long t, int from) {
    return seed_tangram_swigJNI.Swig_Vector_uint_indexOf__SWIG_0(swigCPtr, this, t, from);
  }

  public void insert(int i, long t) {
    seed_tangram_swigJNI.Swig_Vector_uint_insert__SWIG_0(swigCPtr, this, i, t);
  }

  public boolean isDetached() {
    return seed_tangram_swigJNI.Swig_Vector_uint_isDetached(swigCPtr, this);
  }

  public boolean isEmpty() {
    return seed_tangram_swigJNI.Swig_Vector_uint_isEmpty(swigCPtr, this);
  }

  public long last() {
    return seed_tangram_swigJNI.Swig_Vector_uint_last(swigCPtr, this);
  }

  public int lastIndexOf(long t, int from) {
    return seed_tangram_swigJNI.Swig_Vector_uint_lastIndexOf__SWIG_0(swigCPtr, this, t, from);
  }

  public int length() {
    return seed_tangram_swigJNI.Swig_Vector_uint_length(swigCPtr, this);
  }

  /**
   * Unlike fill, the returned wrapper owns its native result, so delete, or finalize, frees it.
   */
  public Swig_Vector_uint mid(int pos, int length) {
    return new Swig_Vector_uint(seed_tangram_swigJNI.Swig_Vector_uint_mid__SWIG_0(swigCPtr, this, pos, length), true);
  }

  public void pop_back() {
    seed_tangram_swigJNI.Swig_Vector_uint_pop_back(swigCPtr, this);
  }

  public void pop_front() {
    seed_tangram_swigJNI.Swig_Vector_uint_pop_front(swigCPtr, this);
  }

  public void prepend(long v) {
    seed_tangram_swigJNI.Swig_Vector_uint_prepend(swigCPtr, this, v);
  }

  public void push_back(long v) {
    seed_tangram_swigJNI.Swig_Vector_uint_push_back(swigCPtr, this, v);
  }

  public void push_front(long v) {
    seed_tangram_swigJNI.Swig_Vector_uint_push_front(swigCPtr, this, v);
  }

  public void remove(int i) {
    seed_tangram_swigJNI.Swig_Vector_uint_remove__SWIG_0(swigCPtr, this, i);
  }

  public int removeAll(long v) {
    return seed_tangram_swigJNI.Swig_Vector_uint_removeAll(swigCPtr, this, v);
  }

  public void removeAt(int i) {
    seed_tangram_swigJNI.Swig_Vector_uint_removeAt(swigCPtr, this, i);
  }

  public void removeFirst() {
    seed_tangram_swigJNI.Swig_Vector_uint_removeFirst(swigCPtr, this);
  }

  public void removeLast() {
    seed_tangram_swigJNI.Swig_Vector_uint_removeLast(swigCPtr, this);
  }

  public boolean removeOne(long t) {
    return seed_tangram_swigJNI.Swig_Vector_uint_removeOne(swigCPtr, this, t);
  }

  public void replace(int i, long v) {
    seed_tangram_swigJNI.Swig_Vector_uint_replace(swigCPtr, this, i, v);
  }

  public void reserve(int size) {
    seed_tangram_swigJNI.Swig_Vector_uint_reserve(swigCPtr, this, size);
  }

  public void resize(int i) {
    seed_tangram_swigJNI.Swig_Vector_uint_resize(swigCPtr, this, i);
  }

  public int size() {
    return seed_tangram_swigJNI.Swig_Vector_uint_size(swigCPtr, this);
  }

  public void squeeze() {
    seed_tangram_swigJNI.Swig_Vector_uint_squeeze(swigCPtr, this);
  }

  public boolean startsWith(long t) {
    return seed_tangram_swigJNI.Swig_Vector_uint_startsWith(swigCPtr, this, t);
  }

  /**
   * A null other goes to native code as address 0 through getCPtr.
   */
  public void swap(Swig_Vector_uint other) {
    seed_tangram_swigJNI.Swig_Vector_uint_swap(swigCPtr, this, Swig_Vector_uint.getCPtr(other), other);
  }

  public long takeAt(int i) {
    return seed_tangram_swigJNI.Swig_Vector_uint_takeAt(swigCPtr, this, i);
  }

  public long takeFirst() {
    return seed_tangram_swigJNI.Swig_Vector_uint_takeFirst(swigCPtr, this);
  }

  public long takeLast() {
    return seed_tangram_swigJNI.Swig_Vector_uint_takeLast(swigCPtr, this);
  }

  public long value(int i) {
    return seed_tangram_swigJNI.Swig_Vector_uint_value__SWIG_0(swigCPtr, this, i);
  }

  public int count() {
    return seed_tangram_swigJNI.Swig_Vector_uint_count__SWIG_1(swigCPtr, this);
  }

  /**
   * Same ownership as the two-argument fill: the result never frees its memory.
   */
  public Swig_Vector_uint fill(long t) {
    return new Swig_Vector_uint(seed_tangram_swigJNI.Swig_Vector_uint_fill__SWIG_1(swigCPtr, this, t), false);
  }

  public int indexOf(long t) {
    return seed_tangram_swigJNI.Swig_Vector_uint_indexOf__SWIG_1(swigCPtr, this, t);
  }

  public void insert(int i, int count, long v) {
    seed_tangram_swigJNI.Swig_Vector_uint_insert__SWIG_1(swigCPtr, this, i, count, v);
  }

  public int lastIndexOf(long t) {
    return seed_tangram_swigJNI.Swig_Vector_uint_lastIndexOf__SWIG_1(swigCPtr, this, t);
  }

  /**
   * Owns its result, like mid(int, int).
   */
  public Swig_Vector_uint mid(int pos) {
    return new Swig_Vector_uint(seed_tangram_swigJNI.Swig_Vector_uint_mid__SWIG_1(swigCPtr, this, pos), true);
  }

  public void remove(int i, int count) {
    seed_tangram_swigJNI.Swig_Vector_uint_remove__SWIG_1(swigCPtr, this, i, count);
  }

  public long value(int i, long defaultValue) {
    return seed_tangram_swigJNI.Swig_Vector_uint_value__SWIG_1(swigCPtr, this, i, defaultValue);
  }

  /**
   * Each public constructor from here down takes ownership of the native vector it creates, so
   * delete or finalize frees it.
   */
  public Swig_Vector_uint() {
    this(seed_tangram_swigJNI.new_Swig_Vector_uint__SWIG_0(), true);
  }

  public Swig_Vector_uint(int size) {
    this(seed_tangram_swigJNI.new_Swig_Vector_uint__SWIG_1(size), true);
  }

  public Swig_Vector_uint(int size, long t) {
    this(seed_tangram_swigJNI.new_Swig_Vector_uint__SWIG_2(size, t), true);
  }

  /**
   * A null other reaches native code as address 0 via getCPtr; the new wrapper owns whatever
   * native vector comes back.
   */
  public Swig_Vector_uint(Swig_Vector_uint other) {
    this(seed_tangram_swigJNI.new_Swig_Vector_uint__SWIG_3(Swig_Vector_uint.getCPtr(other), other), true);
  }

}
