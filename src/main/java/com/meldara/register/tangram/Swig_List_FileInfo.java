/*
 * Wraps a list of FileInfo elements held outside the Java heap, addressed through a long handle.
 * Every method hands its work to a static method of seed_tangram_swigJNI, sending the handle
 * together with this, and sending FileInfo or list arguments as both handle and wrapper. The
 * swigCMemOwn flag decides whether delete, reached directly or from finalize, frees the list
 * before the handle is zeroed. Accessors such as at, back, first, front and last yield FileInfo
 * wrappers flagged non-owning, while takeAt, takeFirst, takeLast, value and mid yield owning
 * wrappers.
 */
package com.meldara.register.tangram;

public class Swig_List_FileInfo {
  /**
   * Handle to the list; delete resets it to 0, and being transient it is skipped by default Java
   * serialization.
   */
  private transient long swigCPtr;
  /**
   * Governs whether delete frees the handle; it is public, so code anywhere in the program can
   * change that decision.
   */
  public transient boolean swigCMemOwn;

  /**
   * Wraps a handle that already exists; with cMemoryOwn true this wrapper frees it on delete, with
   * false it never does.
   */
  public Swig_List_FileInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null list, so passing null as another list reaches the native side as handle 0
   * instead of throwing.
   */
  public static long getCPtr(Swig_List_FileInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The value goes over as its FileInfo.getCPtr handle and its wrapper, and this accompanies
   * swigCPtr, keeping both Java objects referenced during the call.
   */
  public void append(FileInfo value) {
    seed_tangram_swigJNI.Swig_List_FileInfo_append__SWIG_0(swigCPtr, this, FileInfo.getCPtr(value), value);
  }

  /**
   * Created with ownership false, so delete on the returned wrapper is not expected to free the
   * element; back, first, front and last use the same flag.
   */
  public FileInfo at(int i) {
    return new FileInfo(seed_tangram_swigJNI.Swig_List_FileInfo_at(swigCPtr, this, i), false);
  }

  public FileInfo back() {
    return new FileInfo(seed_tangram_swigJNI.Swig_List_FileInfo_back(swigCPtr, this), false);
  }

  public void clear() {
    seed_tangram_swigJNI.Swig_List_FileInfo_clear(swigCPtr, this);
  }

  public boolean contains(FileInfo value) {
    return seed_tangram_swigJNI.Swig_List_FileInfo_contains(swigCPtr, this, FileInfo.getCPtr(value), value);
  }

  public int count(FileInfo value) {
    return seed_tangram_swigJNI.Swig_List_FileInfo_count__SWIG_0(swigCPtr, this, FileInfo.getCPtr(value), value);
  }

  /**
   * Synchronized so concurrent callers, including the finalizer thread, cannot free the same
   * handle twice. Trace: an owned wrapper (h, true) frees h on its first call and becomes (0,
   * false); any further call sees 0 and skips everything. A non-owning wrapper just gets its
   * handle zeroed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_Swig_List_FileInfo(swigCPtr);
      }
      // Cleared even when not owned, so later calls on this wrapper forward 0 and not a stale
      // handle.
      swigCPtr = 0;
    }
  }

  public void detach() {
    seed_tangram_swigJNI.Swig_List_FileInfo_detach(swigCPtr, this);
  }

  public void detachShared() {
    seed_tangram_swigJNI.Swig_List_FileInfo_detachShared(swigCPtr, this);
  }

  public boolean empty() {
    return seed_tangram_swigJNI.Swig_List_FileInfo_empty(swigCPtr, this);
  }

  public boolean endsWith(FileInfo value) {
    return seed_tangram_swigJNI.Swig_List_FileInfo_endsWith(swigCPtr, this, FileInfo.getCPtr(value), value);
  }

  /**
   * Frees an owned list the caller never deleted once the wrapper is finalized; if delete already
   * ran, this does nothing.
   */
  public void finalize() {
    delete();
  }

  public FileInfo first() {
    return new FileInfo(seed_tangram_swigJNI.Swig_List_FileInfo_first(swigCPtr, this), false);
  }

  public FileInfo front() {
    return new FileInfo(seed_tangram_swigJNI.Swig_List_FileInfo_front(swigCPtr, this), false);
  }

  public int indexOf(FileInfo value, int from) {
    return seed_tangram_swigJNI.Swig_List_FileInfo_indexOf__SWIG_0(swigCPtr, this, FileInfo.getCPtr(value), value, from);
  }

  public void insert(int i, FileInfo value) {
    seed_tangram_swigJNI.Swig_List_FileInfo_insert(swigCPtr, this, i, FileInfo.getCPtr(value), value);
  }

  public boolean isDetached() {
    return seed_tangram_swigJNI.Swig_List_FileInfo_isDetached(swigCPtr, this);
  }

  public boolean isEmpty() {
    return seed_tangram_swigJNI.Swig_List_FileInfo_isEmpty(swigCPtr, this);
  }

  public boolean isSharedWith(Swig_List_FileInfo other) {
    return seed_tangram_swigJNI.Swig_List_FileInfo_isSharedWith(swigCPtr, this, Swig_List_FileInfo.getCPtr(other), other);
  }

  public FileInfo last() {
    return new FileInfo(seed_tangram_swigJNI.Swig_List_FileInfo_last(swigCPtr, this), false);
  }

  public int lastIndexOf(FileInfo value, int from) {
    return seed_tangram_swigJNI.Swig_List_FileInfo_lastIndexOf__SWIG_0(swigCPtr, this, FileInfo.getCPtr(value), value, from);
  }

  public int length() {
    return seed_tangram_swigJNI.Swig_List_FileInfo_length(swigCPtr, this);
  }

  /**
   * Returns an owning wrapper for the new list, which the caller is responsible for deleting.
   */
  public Swig_List_FileInfo mid(int pos, int length) {
    return new Swig_List_FileInfo(seed_tangram_swigJNI.Swig_List_FileInfo_mid__SWIG_0(swigCPtr, this, pos, length), true);
  }

  public void move(int from, int to) {
    seed_tangram_swigJNI.Swig_List_FileInfo_move(swigCPtr, this, from, to);
  }

  public void pop_back() {
    seed_tangram_swigJNI.Swig_List_FileInfo_pop_back(swigCPtr, this);
  }

  public void pop_front() {
    seed_tangram_swigJNI.Swig_List_FileInfo_pop_front(swigCPtr, this);
  }

  public void prepend(FileInfo value) {
    seed_tangram_swigJNI.Swig_List_FileInfo_prepend(swigCPtr, this, FileInfo.getCPtr(value), value);
  }

  public void push_back(FileInfo value) {
    seed_tangram_swigJNI.Swig_List_FileInfo_push_back(swigCPtr, this, FileInfo.getCPtr(value), value);
  }

  public void push_front(FileInfo value) {
    seed_tangram_swigJNI.Swig_List_FileInfo_push_front(swigCPtr, this, FileInfo.getCPtr(value), value);
  }

  public int removeAll(FileInfo value) {
    return seed_tangram_swigJNI.Swig_List_FileInfo_removeAll(swigCPtr, this, FileInfo.getCPtr(value), value);
  }

  public void removeAt(int i) {
    seed_tangram_swigJNI.Swig_List_FileInfo_removeAt(swigCPtr, this, i);
  }

  public void removeFirst() {
    seed_tangram_swigJNI.Swig_List_FileInfo_removeFirst(swigCPtr, this);
  }

  public void removeLast() {
    seed_tangram_swigJNI.Swig_List_FileInfo_removeLast(swigCPtr, this);
  }

  public boolean removeOne(FileInfo value) {
    return seed_tangram_swigJNI.Swig_List_FileInfo_removeOne(swigCPtr, this, FileInfo.getCPtr(value), value);
  }

  public void replace(int i, FileInfo value) {
    seed_tangram_swigJNI.Swig_List_FileInfo_replace(swigCPtr, this, i, FileInfo.getCPtr(value), value);
  }

  public void reserve(int size) {
    seed_tangram_swigJNI.Swig_List_FileInfo_reserve(swigCPtr, this, size);
  }

  public int size() {
    return seed_tangram_swigJNI.Swig_List_FileInfo_size(swigCPtr, this);
  }

  public boolean startsWith(FileInfo value) {
    return seed_tangram_swigJNI.Swig_List_FileInfo_startsWith(swigCPtr, this, FileInfo.getCPtr(value), value);
  }

  /**
   * Only the forwarding call is made, so neither Java wrapper's handle or ownership flag changes.
   */
  public void swap(Swig_List_FileInfo other) {
    seed_tangram_swigJNI.Swig_List_FileInfo_swap__SWIG_0(swigCPtr, this, Swig_List_FileInfo.getCPtr(other), other);
  }

  /**
   * Ownership true here, unlike at: the returned FileInfo wrapper frees its handle on delete.
   */
  public FileInfo takeAt(int i) {
    return new FileInfo(seed_tangram_swigJNI.Swig_List_FileInfo_takeAt(swigCPtr, this, i), true);
  }

  public FileInfo takeFirst() {
    return new FileInfo(seed_tangram_swigJNI.Swig_List_FileInfo_takeFirst(swigCPtr, this), true);
  }

  public FileInfo takeLast() {
    return new FileInfo(seed_tangram_swigJNI.Swig_List_FileInfo_takeLast(swigCPtr, this), true);
  }

  public FileInfo value(int i) {
    return new FileInfo(seed_tangram_swigJNI.Swig_List_FileInfo_value__SWIG_0(swigCPtr, this, i), true);
  }

  /**
   * Appends a whole list; a null other reaches the native call as handle 0.
   */
  public void append(Swig_List_FileInfo other) {
    seed_tangram_swigJNI.Swig_List_FileInfo_append__SWIG_1(swigCPtr, this, Swig_List_FileInfo.getCPtr(other), other);
  }

  public int count() {
    return seed_tangram_swigJNI.Swig_List_FileInfo_count__SWIG_1(swigCPtr, this);
  }

  public int indexOf(FileInfo value) {
    return seed_tangram_swigJNI.Swig_List_FileInfo_indexOf__SWIG_1(swigCPtr, this, FileInfo.getCPtr(value), value);
  }

  public int lastIndexOf(FileInfo value) {
    return seed_tangram_swigJNI.Swig_List_FileInfo_lastIndexOf__SWIG_1(swigCPtr, this, FileInfo.getCPtr(value), value);
  }

  public Swig_List_FileInfo mid(int pos) {
    return new Swig_List_FileInfo(seed_tangram_swigJNI.Swig_List_FileInfo_mid__SWIG_1(swigCPtr, this, pos), true);
  }

  public void swap(int i, int j) {
    seed_tangram_swigJNI.Swig_List_FileInfo_swap__SWIG_1(swigCPtr, this, i, j);
  }

  /**
   * The default value is forwarded as handle and wrapper next to the index, and the result is an
   * owning wrapper, as with value(int).
   */
  public FileInfo value(int i, FileInfo defaultValue) {
    return new FileInfo(seed_tangram_swigJNI.Swig_List_FileInfo_value__SWIG_1(swigCPtr, this, i, FileInfo.getCPtr(defaultValue), defaultValue), true);
  }

  /**
   * Allocates an empty list through new_Swig_List_FileInfo__SWIG_0 and owns it.
   */
  public Swig_List_FileInfo() {
    this(seed_tangram_swigJNI.new_Swig_List_FileInfo__SWIG_0(), true);
  }

  /**
   * Makes an owned list from other's handle through new_Swig_List_FileInfo__SWIG_1; null other is
   * forwarded as 0.
   */
  public Swig_List_FileInfo(Swig_List_FileInfo other) {
    this(seed_tangram_swigJNI.new_Swig_List_FileInfo__SWIG_1(Swig_List_FileInfo.getCPtr(other), other), true);
  }

}
