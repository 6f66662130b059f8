/*
 * Wraps a native list of HString values in a Java object that holds the list's address and an
 * ownership flag, with the same lifecycle as the int list: owned when constructed or returned by
 * mid, freed by delete or finalize only while owned, and the address set to zero afterwards.
 * Element arguments are unwrapped with HString.getCPtr and passed as an address plus a reference.
 * Element results come back as native addresses wrapped in new HString objects, and the flag
 * chosen for each decides who frees them: at, back, first, front and last return wrappers that do
 * not own their address, while the take methods and value return owning ones.
 */
package com.meldara.register.tangram;

public class Swig_List_String {
  /**
   * Native list address; zero once it has been released or when none was supplied.
   */
  private transient long swigCPtr;
  /**
   * Whether delete frees the native list; a caller that clears it leaves the freeing to another
   * holder.
   */
  public transient boolean swigCMemOwn;

  public Swig_List_String(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Maps null to address zero for native calls.
   */
  public static long getCPtr(Swig_List_String obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * The flag is cleared before the free and the address is zeroed after it, so repeated calls,
   * including finalize after an explicit delete, free the list at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_Swig_List_String(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void append(HString t) {
    // The HString is passed as its address plus its reference; a null t arrives as address zero.
    seed_tangram_swigJNI.Swig_List_String_append__SWIG_0(swigCPtr, this, HString.getCPtr(t), t);
  }

  public HString at(int i) {
    // The returned wrapper does not own its address, so deleting or finalizing it never frees
    // native memory; the memory it points to stays under native control.
    return new HString(seed_tangram_swigJNI.Swig_List_String_at(swigCPtr, this, i), false);
  }

  public HString back() {
    return new HString(seed_tangram_swigJNI.Swig_List_String_back(swigCPtr, this), false);
  }

  public void clear() {
    seed_tangram_swigJNI.Swig_List_String_clear(swigCPtr, this);
  }

  public boolean contains(HString t) {
    return seed_tangram_swigJNI.Swig_List_String_contains(swigCPtr, this, HString.getCPtr(t), t);
  }

  public int count(HString t) {
    return seed_tangram_swigJNI.Swig_List_String_count__SWIG_0(swigCPtr, this, HString.getCPtr(t), t);
  }

  public void detach() {
    seed_tangram_swigJNI.Swig_List_String_detach(swigCPtr, this);
  }

  public void detachShared() {
    seed_tangram_swigJNI.Swig_List_String_detachShared(swigCPtr, this);
  }

  public boolean empty() {
    return seed_tangram_swigJNI.Swig_List_String_empty(swigCPtr, this);
  }

  public boolean endsWith(HString t) {
    return seed_tangram_swigJNI.Swig_List_String_endsWith(swigCPtr, this, HString.getCPtr(t), t);
  }

  public HString first() {
    return new HString(seed_tangram_swigJNI.Swig_List_String_first(swigCPtr, this), false);
  }

  public HString front() {
    return new HString(seed_tangram_swigJNI.Swig_List_String_front(swigCPtr, this), false);
  }

  public int indexOf(HString t, int from) {
    return seed_tangram_swigJNI.Swig_List_String_indexOf__SWIG_0(swigCPtr, this, HString.getCPtr(t), t, from);
  }

  public void insert(int i, HString t) {
    seed_tangram_swigJNI.Swig_List_String_insert(swigCPtr, this, i, HString.getCPtr(t), t);
  }

  public boolean isDetached() {
    return seed_tangram_swigJNI.Swig_List_String_isDetached(swigCPtr, this);
  }

  public boolean isEmpty() {
    return seed_tangram_swigJNI.Swig_List_String_isEmpty(swigCPtr, this);
  }

  public boolean isSharedWith(Swig_List_String other) {
    return seed_tangram_swigJNI.Swig_List_String_isSharedWith(swigCPtr, this, Swig_List_String.getCPtr(other), other);
  }

  public HString last() {
    return new HString(seed_tangram_swigJNI.Swig_List_String_last(swigCPtr, this), false);
  }

  public int lastIndexOf(HString t, int from) {
    return seed_tangram_swigJNI.Swig_List_String_lastIndexOf__SWIG_0(swigCPtr, this, HString.getCPtr(t), t, from);
  }

  public int length() {
    return seed_tangram_swigJNI.Swig_List_String_length(swigCPtr, this);
  }

  public Swig_List_String mid(int pos, int length) {
    // The sublist is a separate owned list and needs its own delete.
    return new Swig_List_String(seed_tangram_swigJNI.Swig_List_String_mid__SWIG_0(swigCPtr, this, pos, length), true);
  }

  public void move(int from, int to) {
    seed_tangram_swigJNI.Swig_List_String_move(swigCPtr, this, from, to);
  }

  public void pop_back() {
    seed_tangram_swigJNI.Swig_List_String_pop_back(swigCPtr, this);
  }

  public void pop_front() {
    seed_tangram_swigJNI.Swig_List_String_pop_front(swigCPtr, this);
  }

  public void prepend(HString t) {
    seed_tangram_swigJNI.Swig_List_String_prepend(swigCPtr, this, HString.getCPtr(t), t);
  }

  public void push_back(HString t) {
    seed_tangram_swigJNI.Swig_List_String_push_back(swigCPtr, this, HString.getCPtr(t), t);
  }

  public void push_front(HString t) {
    seed_tangram_swigJNI.Swig_List_String_push_front(swigCPtr, this, HString.getCPtr(t), t);
  }

  public int removeAll(HString t) {
    return seed_tangram_swigJNI.Swig_List_String_removeAll(swigCPtr, this, HString.getCPtr(t), t);
  }

  public void removeAt(int i) {
    seed_tangram_swigJNI.Swig_List_String_removeAt(swigCPtr, this, i);
  }

  public void removeFirst() {
    seed_tangram_swigJNI.Swig_List_String_removeFirst(swigCPtr, this);
  }

  public void removeLast() {
    seed_tangram_swigJNI.Swig_List_String_removeLast(swigCPtr, this);
  }

  public boolean removeOne(HString t) {
    return seed_tangram_swigJNI.Swig_List_String_removeOne(swigCPtr, this, HString.getCPtr(t), t);
  }

  public void replace(int i, HString t) {
    seed_tangram_swigJNI.Swig_List_String_replace(swigCPtr, this, i, HString.getCPtr(t), t);
  }

  public void reserve(int size) {
    seed_tangram_swigJNI.Swig_List_String_reserve(swigCPtr, this, size);
  }

  public int size() {
    return seed_tangram_swigJNI.Swig_List_String_size(swigCPtr, this);
  }

  public boolean startsWith(HString t) {
    return seed_tangram_swigJNI.Swig_List_String_startsWith(swigCPtr, this, HString.getCPtr(t), t);
  }

  public void swap(Swig_List_String other) {
    // The exchange happens only on the native side; neither wrapper's address field nor its
    // ownership flag changes.
    seed_tangram_swigJNI.Swig_List_String_swap__SWIG_0(swigCPtr, this, Swig_List_String.getCPtr(other), other);
  }

  public HString takeAt(int i) {
    // Wrapped as owning, so the caller's HString frees the removed element when it is deleted or
    // collected.
    return new HString(seed_tangram_swigJNI.Swig_List_String_takeAt(swigCPtr, this, i), true);
  }

  public HString takeFirst() {
    return new HString(seed_tangram_swigJNI.Swig_List_String_takeFirst(swigCPtr, this), true);
  }

  public HString takeLast() {
    return new HString(seed_tangram_swigJNI.Swig_List_String_takeLast(swigCPtr, this), true);
  }

  public HString value(int i) {
    // Unlike at, value returns an owning wrapper, so each call yields an HString that frees its
    // own native memory.
    return new HString(seed_tangram_swigJNI.Swig_List_String_value__SWIG_0(swigCPtr, this, i), true);
  }

  public void append(Swig_List_String value) {
    // Only this list's ownership flag governs freeing; value keeps its own list and flag.
    seed_tangram_swigJNI.Swig_List_String_append__SWIG_1(swigCPtr, this, Swig_List_String.getCPtr(value), value);
  }

  public int count() {
    return seed_tangram_swigJNI.Swig_List_String_count__SWIG_1(swigCPtr, this);
  }

  public int indexOf(HString t) {
    return seed_tangram_swigJNI.Swig_List_String_indexOf__SWIG_1(swigCPtr, this, HString.getCPtr(t), t);
  }

  public int lastIndexOf(HString t) {
    return seed_tangram_swigJNI.Swig_List_String_lastIndexOf__SWIG_1(swigCPtr, this, HString.getCPtr(t), t);
  }

  public Swig_List_String mid(int pos) {
    return new Swig_List_String(seed_tangram_swigJNI.Swig_List_String_mid__SWIG_1(swigCPtr, this, pos), true);
  }

  public void swap(int i, int j) {
    seed_tangram_swigJNI.Swig_List_String_swap__SWIG_1(swigCPtr, this, i, j);
  }

  public HString value(int i, HString defaultValue) {
    // Also owning; a null defaultValue is sent as address zero.
    return new HString(seed_tangram_swigJNI.Swig_List_String_value__SWIG_1(swigCPtr, this, i, HString.getCPtr(defaultValue), defaultValue), true);
  }

  public Swig_List_String() {
    // Allocates an empty native list and owns it.
    this(seed_tangram_swigJNI.new_Swig_List_String__SWIG_0(), true);
  }

  public Swig_List_String(Swig_List_String other) {
    // Creates a new owned list from other's address; other's ownership flag is not changed, and a
    // null other passes address zero.
    this(seed_tangram_swigJNI.new_Swig_List_String__SWIG_1(Swig_List_String.getCPtr(other), other), true);
  }

}
