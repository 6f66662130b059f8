/*
 * Wraps a list of ByteArray elements that lives outside the Java heap and is reached through a
 * long handle. Each operation forwards to a static method of seed_tangram_swigJNI, passing the
 * handle and this, plus the handle and wrapper of any ByteArray or list argument. Whether this
 * wrapper frees the list depends on swigCMemOwn: delete, called directly or through finalize,
 * frees only an owned handle and then zeroes it. Element accessors return ByteArray wrappers
 * flagged as non-owning (at, back, first, front, last) or owning (takeAt, takeFirst, takeLast,
 * value), and mid returns an owning list wrapper.
 */
package com.meldara.register.tangram;

public class Swig_List_ByteArray {
  /**
   * Handle to the list, set to 0 by delete; transient, so default Java serialization skips it.
   */
  private transient long swigCPtr;
  /**
   * Decides whether delete frees the handle; being public, any code in the program can set it and
   * so change whether delete frees the list.
   */
  public transient boolean swigCMemOwn;

  /**
   * Adopts an existing handle without creating a list; cMemoryOwn true makes this wrapper the one
   * that frees it, false leaves freeing to whoever else holds it.
   */
  public Swig_List_ByteArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Handle lookup used when a list is passed as an argument; a null list yields 0 instead of
   * throwing a NullPointerException.
   */
  public static long getCPtr(Swig_List_ByteArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * As in every forwarding call here, the argument goes over as both its handle (from
   * ByteArray.getCPtr) and its wrapper, and this travels with swigCPtr, so the Java objects stay
   * referenced for the whole call.
   */
  public void append(ByteArray value) {
    seed_tangram_swigJNI.Swig_List_ByteArray_append__SWIG_0(swigCPtr, this, ByteArray.getCPtr(value), value);
  }

  /**
   * Passes false as the ownership flag, the same kind of flag this class's delete checks before
   * freeing; back, first, front and last do likewise, while takeAt, takeFirst, takeLast and both
   * value overloads pass true.
   */
  public ByteArray at(int i) {
    return new ByteArray(seed_tangram_swigJNI.Swig_List_ByteArray_at(swigCPtr, this, i), false);
  }

  public ByteArray back() {
    return new ByteArray(seed_tangram_swigJNI.Swig_List_ByteArray_back(swigCPtr, this), false);
  }

  public void clear() {
    seed_tangram_swigJNI.Swig_List_ByteArray_clear(swigCPtr, this);
  }

  public boolean contains(ByteArray value) {
    return seed_tangram_swigJNI.Swig_List_ByteArray_contains(swigCPtr, this, ByteArray.getCPtr(value), value);
  }

  public int count(ByteArray value) {
    return seed_tangram_swigJNI.Swig_List_ByteArray_count__SWIG_0(swigCPtr, this, ByteArray.getCPtr(value), value);
  }

  /**
   * Synchronized so two threads, or a thread and the finalizer, cannot both pass the checks and
   * free one handle twice. Trace: a wrapper built as (h, true) frees h on the first call and ends
   * as (0, false); a second call finds 0 and returns at once. A non-owning wrapper only has its
   * handle zeroed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_Swig_List_ByteArray(swigCPtr);
      }
      // Zeroed whether or not it was owned, so any later forwarding call passes 0 rather than a
      // handle that may already be freed.
      swigCPtr = 0;
    }
  }

  public void detach() {
    seed_tangram_swigJNI.Swig_List_ByteArray_detach(swigCPtr, this);
  }

  public void detachShared() {
    seed_tangram_swigJNI.Swig_List_ByteArray_detachShared(swigCPtr, this);
  }

  public boolean empty() {
    return seed_tangram_swigJNI.Swig_List_ByteArray_empty(swigCPtr, this);
  }

  public boolean endsWith(ByteArray value) {
    return seed_tangram_swigJNI.Swig_List_ByteArray_endsWith(swigCPtr, this, ByteArray.getCPtr(value), value);
  }

  /**
   * Lets the garbage collector free an owned list that was never deleted explicitly; after an
   * explicit delete this call does nothing.
   */
  public void finalize() {
    delete();
  }

  public ByteArray first() {
    return new ByteArray(seed_tangram_swigJNI.Swig_List_ByteArray_first(swigCPtr, this), false);
  }

  public ByteArray front() {
    return new ByteArray(seed_tangram_swigJNI.Swig_List_ByteArray_front(swigCPtr, this), false);
  }

  public int indexOf(ByteArray value, int from) {
    return seed_tangram_swigJNI.Swig_List_ByteArray_indexOf__SWIG_0(swigCPtr, this, ByteArray.getCPtr(value), value, from);
  }

  public void insert(int i, ByteArray value) {
    seed_tangram_swigJNI.Swig_List_ByteArray_insert(swigCPtr, this, i, ByteArray.getCPtr(value), value);
  }

  public boolean isDetached() {
    return seed_tangram_swigJNI.Swig_List_ByteArray_isDetached(swigCPtr, this);
  }

  public boolean isEmpty() {
    return seed_tangram_swigJNI.Swig_List_ByteArray_isEmpty(swigCPtr, this);
  }

  public boolean isSharedWith(Swig_List_ByteArray other) {
    return seed_tangram_swigJNI.Swig_List_ByteArray_isSharedWith(swigCPtr, this, Swig_List_ByteArray.getCPtr(other), other);
  }

  public ByteArray last() {
    return new ByteArray(seed_tangram_swigJNI.Swig_List_ByteArray_last(swigCPtr, this), false);
  }

  public int lastIndexOf(ByteArray value, int from) {
    return seed_tangram_swigJNI.Swig_List_ByteArray_lastIndexOf__SWIG_0(swigCPtr, this, ByteArray.getCPtr(value), value, from);
  }

  public int length() {
    return seed_tangram_swigJNI.Swig_List_ByteArray_length(swigCPtr, this);
  }

  /**
   * The new list wrapper is created with ownership true, so the caller must delete it, or leave it
   * to finalize, to free it.
   */
  public Swig_List_ByteArray mid(int pos, int length) {
    return new Swig_List_ByteArray(seed_tangram_swigJNI.Swig_List_ByteArray_mid__SWIG_0(swigCPtr, this, pos, length), true);
  }

  public void move(int from, int to) {
    seed_tangram_swigJNI.Swig_List_ByteArray_move(swigCPtr, this, from, to);
  }

  public void pop_back() {
    seed_tangram_swigJNI.Swig_List_ByteArray_pop_back(swigCPtr, this);
  }

  public void pop_front() {
    seed_tangram_swigJNI.Swig_List_ByteArray_pop_front(swigCPtr, this);
  }

  public void prepend(ByteArray value) {
    seed_tangram_swigJNI.Swig_List_ByteArray_prepend(swigCPtr, this, ByteArray.getCPtr(value), value);
  }

  public void push_back(ByteArray value) {
    seed_tangram_swigJNI.Swig_List_ByteArray_push_back(swigCPtr, this, ByteArray.getCPtr(value), value);
  }

  public void push_front(ByteArray value) {
    seed_tangram_swigJNI.Swig_List_ByteArray_push_front(swigCPtr, this, ByteArray.getCPtr(value), value);
  }

  public int removeAll(ByteArray value) {
    return seed_tangram_swigJNI.Swig_List_ByteArray_removeAll(swigCPtr, this, ByteArray.getCPtr(value), value);
  }

  public void removeAt(int i) {
    seed_tangram_swigJNI.Swig_List_ByteArray_removeAt(swigCPtr, this, i);
  }

  public void removeFirst() {
    seed_tangram_swigJNI.Swig_List_ByteArray_removeFirst(swigCPtr, this);
  }

  public void removeLast() {
    seed_tangram_swigJNI.Swig_List_ByteArray_removeLast(swigCPtr, this);
  }

  public boolean removeOne(ByteArray value) {
    return seed_tangram_swigJNI.Swig_List_ByteArray_removeOne(swigCPtr, this, ByteArray.getCPtr(value), value);
  }

  public void replace(int i, ByteArray value) {
    seed_tangram_swigJNI.Swig_List_ByteArray_replace(swigCPtr, this, i, ByteArray.getCPtr(value), value);
  }

  public void reserve(int alloc) {
    seed_tangram_swigJNI.Swig_List_ByteArray_reserve(swigCPtr, this, alloc);
  }

  public int size() {
    return seed_tangram_swigJNI.Swig_List_ByteArray_size(swigCPtr, this);
  }

  public boolean startsWith(ByteArray value) {
    return seed_tangram_swigJNI.Swig_List_ByteArray_startsWith(swigCPtr, this, ByteArray.getCPtr(value), value);
  }

  /**
   * Only the forwarding call happens here, so both Java wrappers keep their own handles and
   * ownership flags.
   */
  public void swap(Swig_List_ByteArray other) {
    seed_tangram_swigJNI.Swig_List_ByteArray_swap__SWIG_0(swigCPtr, this, Swig_List_ByteArray.getCPtr(other), other);
  }

  /**
   * Unlike at, the returned ByteArray is created with ownership true.
   */
  public ByteArray takeAt(int i) {
    return new ByteArray(seed_tangram_swigJNI.Swig_List_ByteArray_takeAt(swigCPtr, this, i), true);
  }

  public ByteArray takeFirst() {
    return new ByteArray(seed_tangram_swigJNI.Swig_List_ByteArray_takeFirst(swigCPtr, this), true);
  }

  public ByteArray takeLast() {
    return new ByteArray(seed_tangram_swigJNI.Swig_List_ByteArray_takeLast(swigCPtr, this), true);
  }

  public ByteArray value(int i) {
    return new ByteArray(seed_tangram_swigJNI.Swig_List_ByteArray_value__SWIG_0(swigCPtr, this, i), true);
  }

  /**
   * Overload taking a whole list; a null other is forwarded as handle 0.
   */
  public void append(Swig_List_ByteArray other) {
    seed_tangram_swigJNI.Swig_List_ByteArray_append__SWIG_1(swigCPtr, this, Swig_List_ByteArray.getCPtr(other), other);
  }

  public int count() {
    return seed_tangram_swigJNI.Swig_List_ByteArray_count__SWIG_1(swigCPtr, this);
  }

  public int indexOf(ByteArray value) {
    return seed_tangram_swigJNI.Swig_List_ByteArray_indexOf__SWIG_1(swigCPtr, this, ByteArray.getCPtr(value), value);
  }

  public int lastIndexOf(ByteArray value) {
    return seed_tangram_swigJNI.Swig_List_ByteArray_lastIndexOf__SWIG_1(swigCPtr, this, ByteArray.getCPtr(value), value);
  }

  public Swig_List_ByteArray mid(int pos) {
    return new Swig_List_ByteArray(seed_tangram_swigJNI.Swig_List_ByteArray_mid__SWIG_1(swigCPtr, this, pos), true);
  }

  public void swap(int i, int j) {
    seed_tangram_swigJNI.Swig_List_ByteArray_swap__SWIG_1(swigCPtr, this, i, j);
  }

  /**
   * Forwards both the index and the fallback value's handle; the result is wrapped as owning, like
   * value(int).
   */
  public ByteArray value(int i, ByteArray defaultValue) {
    return new ByteArray(seed_tangram_swigJNI.Swig_List_ByteArray_value__SWIG_1(swigCPtr, this, i, ByteArray.getCPtr(defaultValue), defaultValue), true);
  }

  /**
   * Creates a fresh list through new_Swig_List_ByteArray__SWIG_0 and makes this wrapper its owner.
   */
  public Swig_List_ByteArray() {
    this(seed_tangram_swigJNI.new_Swig_List_ByteArray__SWIG_0(), true);
  }

  /**
   * Builds a new owned list from other's handle through new_Swig_List_ByteArray__SWIG_1; a null
   * other is forwarded as 0.
   */
  public Swig_List_ByteArray(Swig_List_ByteArray other) {
    this(seed_tangram_swigJNI.new_Swig_List_ByteArray__SWIG_1(Swig_List_ByteArray.getCPtr(other), other), true);
  }

}
