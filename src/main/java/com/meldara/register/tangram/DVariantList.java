/*
 * Wraps a native list of Variant values, forwarding each operation to seed_tangram_swigJNI with
 * this list's pointer and, for arguments, the pointer of each Variant or list passed in. Results
 * come back under two ownership rules: value(), takeAt(), takeFirst(), takeLast() and mid() wrap
 * pointers with ownership true, so the new wrapper frees them, while at(), front(), back(),
 * first() and last() wrap with false, so their delete() frees nothing. Lifecycle follows the same
 * delete()/finalize() pattern as the other wrappers.
 */
package com.meldara.register.tangram;

public class DVariantList {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  /**
   * Used by mid() and the other constructors; passing false wraps a list this wrapper must not
   * free, and delete() then leaves it in place.
   */
  public DVariantList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DVariantList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Repeat calls are no-ops because the pointer is zeroed after the first.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_DVariantList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public DVariantList() {
    this(seed_tangram_swigJNI.new_DVariantList__SWIG_0(), true);
  }

  /**
   * The source's pointer comes from getCPtr, so a null l reaches the native constructor as 0.
   */
  public DVariantList(DVariantList l) {
    this(seed_tangram_swigJNI.new_DVariantList__SWIG_1(DVariantList.getCPtr(l), l), true);
  }

  public void detach() {
    seed_tangram_swigJNI.DVariantList_detach(swigCPtr, this);
  }

  public void detachShared() {
    seed_tangram_swigJNI.DVariantList_detachShared(swigCPtr, this);
  }

  public boolean isDetached() {
    return seed_tangram_swigJNI.DVariantList_isDetached(swigCPtr, this);
  }

  public boolean isSharedWith(DVariantList other) {
    return seed_tangram_swigJNI.DVariantList_isSharedWith(swigCPtr, this, DVariantList.getCPtr(other), other);
  }

  public void clear() {
    seed_tangram_swigJNI.DVariantList_clear(swigCPtr, this);
  }

  public boolean isEmpty() {
    return seed_tangram_swigJNI.DVariantList_isEmpty(swigCPtr, this);
  }

  public int size() {
    return seed_tangram_swigJNI.DVariantList_size(swigCPtr, this);
  }

  public int length() {
    return seed_tangram_swigJNI.DVariantList_length(swigCPtr, this);
  }

  /**
   * Ownership true: the returned Variant frees its native object on its own delete() or
   * finalization.
   */
  public Variant value(int idx) {
    return new Variant(seed_tangram_swigJNI.DVariantList_value__SWIG_0(swigCPtr, this, idx), true);
  }

  /**
   * Dispatches to a separate native overload, passing defaultValue's pointer and keeping
   * defaultValue reachable for the call.
   */
  public Variant value(int idx, Variant defaultValue) {
    return new Variant(seed_tangram_swigJNI.DVariantList_value__SWIG_1(swigCPtr, this, idx, Variant.getCPtr(defaultValue), defaultValue), true);
  }

  /**
   * Ownership false: the returned Variant's delete() and finalizer free nothing, leaving the
   * native memory to whatever owns this list's storage.
   */
  public Variant at(int idx) {
    return new Variant(seed_tangram_swigJNI.DVariantList_at(swigCPtr, this, idx), false);
  }

  public void replace(int idx, Variant value) {
    seed_tangram_swigJNI.DVariantList_replace(swigCPtr, this, idx, Variant.getCPtr(value), value);
  }

  /**
   * Two swap overloads exist: this one takes two indices (SWIG_1), the other a whole list
   * (SWIG_0); a call with two ints always binds here.
   */
  public void swap(int i, int j) {
    seed_tangram_swigJNI.DVariantList_swap__SWIG_1(swigCPtr, this, i, j);
  }

  public Variant front() {
    return new Variant(seed_tangram_swigJNI.DVariantList_front(swigCPtr, this), false);
  }

  public Variant back() {
    return new Variant(seed_tangram_swigJNI.DVariantList_back(swigCPtr, this), false);
  }

  /**
   * The from argument selects the SWIG_0 overload; indexOf(value) without it calls SWIG_1.
   */
  public int indexOf(Variant value, int from) {
    return seed_tangram_swigJNI.DVariantList_indexOf__SWIG_0(swigCPtr, this, Variant.getCPtr(value), value, from);
  }

  public int indexOf(Variant value) {
    return seed_tangram_swigJNI.DVariantList_indexOf__SWIG_1(swigCPtr, this, Variant.getCPtr(value), value);
  }

  public int lastIndexOf(Variant value, int from) {
    return seed_tangram_swigJNI.DVariantList_lastIndexOf__SWIG_0(swigCPtr, this, Variant.getCPtr(value), value, from);
  }

  public int lastIndexOf(Variant value) {
    return seed_tangram_swigJNI.DVariantList_lastIndexOf__SWIG_1(swigCPtr, this, Variant.getCPtr(value), value);
  }

  public boolean empty() {
    return seed_tangram_swigJNI.DVariantList_empty(swigCPtr, this);
  }

  public void reserve(int size) {
    seed_tangram_swigJNI.DVariantList_reserve(swigCPtr, this, size);
  }

  public void append(Variant value) {
    seed_tangram_swigJNI.DVariantList_append__SWIG_0(swigCPtr, this, Variant.getCPtr(value), value);
  }

  public void append(DVariantList l) {
    seed_tangram_swigJNI.DVariantList_append__SWIG_1(swigCPtr, this, DVariantList.getCPtr(l), l);
  }

  public void prepend(Variant value) {
    seed_tangram_swigJNI.DVariantList_prepend(swigCPtr, this, Variant.getCPtr(value), value);
  }

  public void insert(int idx, Variant value) {
    seed_tangram_swigJNI.DVariantList_insert(swigCPtr, this, idx, Variant.getCPtr(value), value);
  }

  public void move(int from, int to) {
    seed_tangram_swigJNI.DVariantList_move(swigCPtr, this, from, to);
  }

  public void removeAt(int idx) {
    seed_tangram_swigJNI.DVariantList_removeAt(swigCPtr, this, idx);
  }

  public int removeAll(Variant value) {
    return seed_tangram_swigJNI.DVariantList_removeAll(swigCPtr, this, Variant.getCPtr(value), value);
  }

  public boolean removeOne(Variant t) {
    return seed_tangram_swigJNI.DVariantList_removeOne(swigCPtr, this, Variant.getCPtr(t), t);
  }

  /**
   * takeAt, takeFirst and takeLast return owning wrappers, unlike first() and last(), so each
   * result must be deleted or left to its finalizer.
   */
  public Variant takeAt(int idx) {
    return new Variant(seed_tangram_swigJNI.DVariantList_takeAt(swigCPtr, this, idx), true);
  }

  public Variant takeFirst() {
    return new Variant(seed_tangram_swigJNI.DVariantList_takeFirst(swigCPtr, this), true);
  }

  public Variant takeLast() {
    return new Variant(seed_tangram_swigJNI.DVariantList_takeLast(swigCPtr, this), true);
  }

  public Variant first() {
    return new Variant(seed_tangram_swigJNI.DVariantList_first(swigCPtr, this), false);
  }

  public Variant last() {
    return new Variant(seed_tangram_swigJNI.DVariantList_last(swigCPtr, this), false);
  }

  public void push_back(Variant t) {
    seed_tangram_swigJNI.DVariantList_push_back(swigCPtr, this, Variant.getCPtr(t), t);
  }

  public void push_front(Variant t) {
    seed_tangram_swigJNI.DVariantList_push_front(swigCPtr, this, Variant.getCPtr(t), t);
  }

  public void pop_back() {
    seed_tangram_swigJNI.DVariantList_pop_back(swigCPtr, this);
  }

  public void pop_front() {
    seed_tangram_swigJNI.DVariantList_pop_front(swigCPtr, this);
  }

  public void removeFirst() {
    seed_tangram_swigJNI.DVariantList_removeFirst(swigCPtr, this);
  }

  public void removeLast() {
    seed_tangram_swigJNI.DVariantList_removeLast(swigCPtr, this);
  }

  public int count(Variant t) {
    return seed_tangram_swigJNI.DVariantList_count__SWIG_0(swigCPtr, this, Variant.getCPtr(t), t);
  }

  /**
   * The no-argument count() uses a different native overload from count(t).
   */
  public int count() {
    return seed_tangram_swigJNI.DVariantList_count__SWIG_1(swigCPtr, this);
  }

  public boolean contains(Variant t) {
    return seed_tangram_swigJNI.DVariantList_contains(swigCPtr, this, Variant.getCPtr(t), t);
  }

  /**
   * Returns a new owning DVariantList; the two-argument form passes pos and length, the
   * one-argument form only pos.
   */
  public DVariantList mid(int pos, int length) {
    return new DVariantList(seed_tangram_swigJNI.DVariantList_mid__SWIG_0(swigCPtr, this, pos, length), true);
  }

  public DVariantList mid(int pos) {
    return new DVariantList(seed_tangram_swigJNI.DVariantList_mid__SWIG_1(swigCPtr, this, pos), true);
  }

  /**
   * Passes other's pointer via getCPtr, so a null other reaches the native side as 0.
   */
  public void swap(DVariantList other) {
    seed_tangram_swigJNI.DVariantList_swap__SWIG_0(swigCPtr, this, DVariantList.getCPtr(other), other);
  }

  public boolean startsWith(Variant t) {
    return seed_tangram_swigJNI.DVariantList_startsWith(swigCPtr, this, Variant.getCPtr(t), t);
  }

  public boolean endsWith(Variant t) {
    return seed_tangram_swigJNI.DVariantList_endsWith(swigCPtr, this, Variant.getCPtr(t), t);
  }

}
