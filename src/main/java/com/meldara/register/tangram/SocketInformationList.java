/*
 * Wraps a native list of socket message objects: addSocket appends by native address, size gives
 * the count, and socket(index) builds a new owning wrapper around the address returned for that
 * index. Ownership and freeing follow the same once-only delete as the element type.
 */
package com.meldara.register.tangram;

public class SocketInformationList {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public SocketInformationList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SocketInformationList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_SocketInformationList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void addSocket(SocketInformation socketInformation) {
    // The Java object is passed alongside its address so it stays reachable during the native
    // call.
    seed_tangram_swigJNI.SocketInformationList_addSocket(swigCPtr, this, SocketInformation.getCPtr(socketInformation), socketInformation);
  }

  public int size() {
    return seed_tangram_swigJNI.SocketInformationList_size(swigCPtr, this);
  }

  public SocketInformation socket(int index) {
    // The result is marked as owning, so deleting it frees that native object on its own.
    return new SocketInformation(seed_tangram_swigJNI.SocketInformationList_socket(swigCPtr, this, index), true);
  }

  public SocketInformationList() {
    this(seed_tangram_swigJNI.new_SocketInformationList(), true);
  }

}
