/*
 * Wraps a native list of int values in a Java object that holds the list's address and an
 * ownership flag. Every list operation passes that address and the Java reference to a static
 * native method and returns its result unchanged. The constructors allocate a native list and own
 * it, and each list returned by mid is also owned. Native memory is released by delete, called
 * directly or through finalize, and only while the wrapper owns it; after that the address is
 * zero, and later calls pass a zero address to the native side.
 */
package com.meldara.register.tangram;

public class Swig_List_Long {
  /**
   * Native address of the list; zero means none was given or it has already been released, and
   * getCPtr reads it when this list is an argument to another call.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native list; it is public, so a caller that clears it
   * moves the duty to free the list elsewhere and delete will then only forget the address.
   */
  public transient boolean swigCMemOwn;

  /**
   * Wraps an existing address without allocating anything; pass true only when this object should
   * free that memory.
   */
  public Swig_List_Long(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Unwraps a wrapper for native calls, so a null argument reaches the native side as address
   * zero.
   */
  public static long getCPtr(Swig_List_Long obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs when the collector reclaims the wrapper, so an owned list that was never deleted is still
   * freed at that point.
   */
  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized and repeatable: the flag is cleared before the native free and the address is
   * zeroed afterwards, so a second call, or finalize after an explicit delete, frees nothing. A
   * wrapper that does not own the list only forgets its address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_Swig_List_Long(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void append(int t) {
    // The reference passed with the raw address keeps this wrapper reachable until the native call
    // returns, so finalize cannot free the list during the operation.
    seed_tangram_swigJNI.Swig_List_Long_append__SWIG_0(swigCPtr, this, t);
  }

  public int at(int i) {
    return seed_tangram_swigJNI.Swig_List_Long_at(swigCPtr, this, i);
  }

  public int back() {
    return seed_tangram_swigJNI.Swig_List_Long_back(swigCPtr, this);
  }

  public void clear() {
    seed_tangram_swigJNI.Swig_List_Long_clear(swigCPtr, this);
  }

  public boolean contains(int t) {
    return seed_tangram_swigJNI.Swig_List_Long_contains(swigCPtr, this, t);
  }

  public int count(int t) {
    return seed_tangram_swigJNI.Swig_List_Long_count__SWIG_0(swigCPtr, this, t);
  }

  public void detach() {
    seed_tangram_swigJNI.Swig_List_Long_detach(swigCPtr, this);
  }

  public void detachShared() {
    seed_tangram_swigJNI.Swig_List_Long_detachShared(swigCPtr, this);
  }

  public boolean empty() {
    return seed_tangram_swigJNI.Swig_List_Long_empty(swigCPtr, this);
  }

  public boolean endsWith(int t) {
    return seed_tangram_swigJNI.Swig_List_Long_endsWith(swigCPtr, this, t);
  }

  public int first() {
    return seed_tangram_swigJNI.Swig_List_Long_first(swigCPtr, this);
  }

  public int front() {
    return seed_tangram_swigJNI.Swig_List_Long_front(swigCPtr, this);
  }

  public int indexOf(int t, int from) {
    return seed_tangram_swigJNI.Swig_List_Long_indexOf__SWIG_0(swigCPtr, this, t, from);
  }

  public void insert(int i, int t) {
    seed_tangram_swigJNI.Swig_List_Long_insert(swigCPtr, this, i, t);
  }

  public boolean isDetached() {
    return seed_tangram_swigJNI.Swig_List_Long_isDetached(swigCPtr, this);
  }

  public boolean isEmpty() {
    return seed_tangram_swigJNI.Swig_List_Long_isEmpty(swigCPtr, this);
  }

  public boolean isSharedWith(Swig_List_Long other) {
    // A null other is sent as address zero together with a null reference.
    return seed_tangram_swigJNI.Swig_List_Long_isSharedWith(swigCPtr, this, Swig_List_Long.getCPtr(other), other);
  }

  public int last() {
    return seed_tangram_swigJNI.Swig_List_Long_last(swigCPtr, this);
  }

  public int lastIndexOf(int t, int from) {
    return seed_tangram_swigJNI.Swig_List_Long_lastIndexOf__SWIG_0(swigCPtr, this, t, from);
  }

  public int length() {
    return seed_tangram_swigJNI.Swig_List_Long_length(swigCPtr, this);
  }

  public Swig_List_Long mid(int pos, int length) {
    // Returns a new wrapper that owns the native list it is given, so that list has to be deleted
    // on its own, apart from this one.
    return new Swig_List_Long(seed_tangram_swigJNI.Swig_List_Long_mid__SWIG_0(swigCPtr, this, pos, length), true);
  }

  public void move(int from, int to) {
    seed_tangram_swigJNI.Swig_List_Long_move(swigCPtr, this, from, to);
  }

  public void pop_back() {
    seed_tangram_swigJNI.Swig_List_Long_pop_back(swigCPtr, this);
  }

  public void pop_front() {
    seed_tangram_swigJNI.Swig_List_Long_pop_front(swigCPtr, this);
  }

  public void prepend(int t) {
    seed_tangram_swigJNI.Swig_List_Long_prepend(swigCPtr, this, t);
  }

  public void push_back(int t) {
    seed_tangram_swigJNI.Swig_List_Long_push_back(swigCPtr, this, t);
  }

  public void push_front(int t) {
    seed_tangram_swigJNI.Swig_List_Long_push_front(swigCPtr, this, t);
  }

  public int removeAll(int t) {
    return seed_tangram_swigJNI.Swig_List_Long_removeAll(swigCPtr, this, t);
  }

  public void removeAt(int i) {
    seed_tangram_swigJNI.Swig_List_Long_removeAt(swigCPtr, this, i);
  }

  public void removeFirst() {
    seed_tangram_swigJNI.Swig_List_Long_removeFirst(swigCPtr, this);
  }

  public void removeLast() {
    seed_tangram_swigJNI.Swig_List_Long_removeLast(swigCPtr, this);
  }

  public boolean removeOne(int t) {
    return seed_tangram_swigJNI.Swig_List_Long_removeOne(swigCPtr, this, t);
  }

  public void replace(int i, int t) {
    seed_tangram_swigJNI.Swig_List_Long_replace(swigCPtr, this, i, t);
  }

  public void reserve(int size) {
    seed_tangram_swigJNI.Swig_List_Long_reserve(swigCPtr, this, size);
  }

  public int size() {
    return seed_tangram_swigJNI.Swig_List_Long_size(swigCPtr, this);
  }

  public boolean startsWith(int t) {
    return seed_tangram_swigJNI.Swig_List_Long_startsWith(swigCPtr, this, t);
  }

  public void swap(Swig_List_Long other) {
    // The exchange happens only on the native side; neither wrapper's address field nor its
    // ownership flag changes.
    seed_tangram_swigJNI.Swig_List_Long_swap__SWIG_0(swigCPtr, this, Swig_List_Long.getCPtr(other), other);
  }

  public int takeAt(int i) {
    return seed_tangram_swigJNI.Swig_List_Long_takeAt(swigCPtr, this, i);
  }

  public int takeFirst() {
    return seed_tangram_swigJNI.Swig_List_Long_takeFirst(swigCPtr, this);
  }

  public int takeLast() {
    return seed_tangram_swigJNI.Swig_List_Long_takeLast(swigCPtr, this);
  }

  public int value(int i) {
    return seed_tangram_swigJNI.Swig_List_Long_value__SWIG_0(swigCPtr, this, i);
  }

  public void append(Swig_List_Long value) {
    seed_tangram_swigJNI.Swig_List_Long_append__SWIG_1(swigCPtr, this, Swig_List_Long.getCPtr(value), value);
  }

  public int count() {
    return seed_tangram_swigJNI.Swig_List_Long_count__SWIG_1(swigCPtr, this);
  }

  public int indexOf(int t) {
    return seed_tangram_swigJNI.Swig_List_Long_indexOf__SWIG_1(swigCPtr, this, t);
  }

  public int lastIndexOf(int t) {
    return seed_tangram_swigJNI.Swig_List_Long_lastIndexOf__SWIG_1(swigCPtr, this, t);
  }

  public Swig_List_Long mid(int pos) {
    return new Swig_List_Long(seed_tangram_swigJNI.Swig_List_Long_mid__SWIG_1(swigCPtr, this, pos), true);
  }

  public void swap(int i, int j) {
    seed_tangram_swigJNI.Swig_List_Long_swap__SWIG_1(swigCPtr, this, i, j);
  }

  public int value(int i, int defaultValue) {
    return seed_tangram_swigJNI.Swig_List_Long_value__SWIG_1(swigCPtr, this, i, defaultValue);
  }

  public Swig_List_Long() {
    // Allocates an empty native list and owns it.
    this(seed_tangram_swigJNI.new_Swig_List_Long__SWIG_0(), true);
  }

  public Swig_List_Long(Swig_List_Long other) {
    // Builds a new owned native list from other's address; a null other passes address zero, and
    // other's ownership flag is not changed.
    this(seed_tangram_swigJNI.new_Swig_List_Long__SWIG_1(Swig_List_Long.getCPtr(other), other), true);
  }

}
