/*
 * Wraps a native input event by address and adds reading and setting of its keyboard modifiers on
 * top of Event. Each constructor gets a native pointer and keeps it, while the base class receives
 * the address converted by InputEvent_SWIGUpcast. The delete method clears this level's pointer
 * first and then calls super.delete.
 */
package com.meldara.register.tangram;

public class InputEvent extends Event {
  /**
   * Address of the native object as an InputEvent. It is zero after delete. The base class holds
   * its own upcast address.
   */
  private transient long swigCPtr;

  public InputEvent(long cPtr, boolean cMemoryOwn) {
    super(seed_tangram_swigJNI.InputEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(InputEvent obj) {
    // A null argument yields address zero instead of throwing a NullPointerException.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The owner flag is cleared before the native delete, so a later delete call skips the
      // native delete. A later delete can come from finalize or from an explicit call.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_InputEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public KeyboardModifiers modifiers() {
    // Each call returns a new wrapper marked as owner, so its own delete or finalize calls
    // delete_KeyboardModifiers on the returned address.
    return new KeyboardModifiers(seed_tangram_swigJNI.InputEvent_modifiers(swigCPtr, this), true);
  }

  public void setModifiers(KeyboardModifiers modifiers) {
    seed_tangram_swigJNI.InputEvent_setModifiers(swigCPtr, this, KeyboardModifiers.getCPtr(modifiers), modifiers);
  }

  public InputEvent(Event.Type eventType, KeyboardModifiers modifiers) {
    // KeyboardModifiers.getCPtr passes zero when modifiers is null. The resulting object is owned
    // by this wrapper.
    this(seed_tangram_swigJNI.new_InputEvent__SWIG_0(eventType.swigValue(), KeyboardModifiers.getCPtr(modifiers), modifiers), true);
  }

  public InputEvent(Event.Type eventType) {
    this(seed_tangram_swigJNI.new_InputEvent__SWIG_1(eventType.swigValue()), true);
  }

}
