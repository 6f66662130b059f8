/*
 * Wraps a native key event and extends InputEvent with getters for the key, repeat flag, count,
 * text, and native scan-code, virtual-key and modifier values. There are eight constructors. Each
 * calls a separate native constructor entry and takes ownership of the result. The shorter
 * constructors leave out count, autorep and text in turn. Accessors pass this object's pointer
 * together with the wrapper itself. Deletion releases the KeyEvent level first and then chains up
 * through InputEvent.
 */
package com.meldara.register.tangram;

public class KeyEvent extends InputEvent {
  /**
   * Shadows InputEvent's field of the same name. This one holds the address as a KeyEvent, while
   * the superclass stores the result of KeyEvent_SWIGUpcast.
   */
  private transient long swigCPtr;

  public KeyEvent(long cPtr, boolean cMemoryOwn) {
    // Java requires the super call first, so the raw address goes into swigCPtr only after the
    // base has been built with the upcast address.
    super(seed_tangram_swigJNI.KeyEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(KeyEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public int count() {
    // Passing the wrapper with its pointer keeps this object reachable for the length of the
    // native call.
    return seed_tangram_swigJNI.KeyEvent_count(swigCPtr, this);
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The ownership flag is reset before the native delete, so repeated calls to delete or
      // finalize skip it. Setting swigCPtr to zero then leaves super.delete to handle the base's
      // own pointer.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_KeyEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public boolean isAutoRepeat() {
    return seed_tangram_swigJNI.KeyEvent_isAutoRepeat(swigCPtr, this);
  }

  public int key() {
    return seed_tangram_swigJNI.KeyEvent_key(swigCPtr, this);
  }

  public KeyboardModifiers modifiers() {
    // Overrides InputEvent.modifiers and calls the KeyEvent entry instead. Each call returns a
    // fresh owning wrapper.
    return new KeyboardModifiers(seed_tangram_swigJNI.KeyEvent_modifiers(swigCPtr, this), true);
  }

  public long nativeModifiers() {
    // The native modifier, scan-code and virtual-key values all come back as a Java long.
    return seed_tangram_swigJNI.KeyEvent_nativeModifiers(swigCPtr, this);
  }

  public long nativeScanCode() {
    return seed_tangram_swigJNI.KeyEvent_nativeScanCode(swigCPtr, this);
  }

  public long nativeVirtualKey() {
    return seed_tangram_swigJNI.KeyEvent_nativeVirtualKey(swigCPtr, this);
  }

  public HString text() {
    // Each call returns a new owning HString.
    return new HString(seed_tangram_swigJNI.KeyEvent_text(swigCPtr, this), true);
  }

  public KeyEvent(Event.Type type, int key, KeyboardModifiers modifiers, HString text, boolean autorep, int count) {
    // This is the fullest form without native codes. A null modifiers or text is passed as address
    // zero.
    this(seed_tangram_swigJNI.new_KeyEvent__SWIG_0(type.swigValue(), key, KeyboardModifiers.getCPtr(modifiers), modifiers, HString.getCPtr(text), text, autorep, count), true);
  }

  public KeyEvent(Event.Type type, int key, KeyboardModifiers modifiers, HString text, boolean autorep) {
    // Same arguments as the six-argument form minus count, and it uses the separate entry
    // new_KeyEvent__SWIG_1.
    this(seed_tangram_swigJNI.new_KeyEvent__SWIG_1(type.swigValue(), key, KeyboardModifiers.getCPtr(modifiers), modifiers, HString.getCPtr(text), text, autorep), true);
  }

  public KeyEvent(Event.Type type, int key, KeyboardModifiers modifiers, HString text) {
    // This form also drops autorep.
    this(seed_tangram_swigJNI.new_KeyEvent__SWIG_2(type.swigValue(), key, KeyboardModifiers.getCPtr(modifiers), modifiers, HString.getCPtr(text), text), true);
  }

  public KeyEvent(Event.Type type, int key, KeyboardModifiers modifiers) {
    // This form also drops text, leaving only the type, the key and the modifiers.
    this(seed_tangram_swigJNI.new_KeyEvent__SWIG_3(type.swigValue(), key, KeyboardModifiers.getCPtr(modifiers), modifiers), true);
  }

  public KeyEvent(Event.Type type, int key, KeyboardModifiers modifiers, long nativeScanCode, long nativeVirtualKey, long nativeModifiers, HString text, boolean autorep, int count) {
    // Adds the three native codes. The three constructors that follow mirror the earlier ones,
    // dropping count, autorep and text in turn.
    this(seed_tangram_swigJNI.new_KeyEvent__SWIG_4(type.swigValue(), key, KeyboardModifiers.getCPtr(modifiers), modifiers, nativeScanCode, nativeVirtualKey, nativeModifiers, HString.getCPtr(text), text, autorep, count), true);
  }

  public KeyEvent(Event.Type type, int key, KeyboardModifiers modifiers, long nativeScanCode, long nativeVirtualKey, long nativeModifiers, HString text, boolean autorep) {
    this(seed_tangram_swigJNI.new_KeyEvent__SWIG_5(type.swigValue(), key, KeyboardModifiers.getCPtr(modifiers), modifiers, nativeScanCode, nativeVirtualKey, nativeModifiers, HString.getCPtr(text), text, autorep), true);
  }

  public KeyEvent(Event.Type type, int key, KeyboardModifiers modifiers, long nativeScanCode, long nativeVirtualKey, long nativeModifiers, HString text) {
    this(seed_tangram_swigJNI.new_KeyEvent__SWIG_6(type.swigValue(), key, KeyboardModifiers.getCPtr(modifiers), modifiers, nativeScanCode, nativeVirtualKey, nativeModifiers, HString.getCPtr(text), text), true);
  }

  public KeyEvent(Event.Type type, int key, KeyboardModifiers modifiers, long nativeScanCode, long nativeVirtualKey, long nativeModifiers) {
    this(seed_tangram_swigJNI.new_KeyEvent__SWIG_7(type.swigValue(), key, KeyboardModifiers.getCPtr(modifiers), modifiers, nativeScanCode, nativeVirtualKey, nativeModifiers), true);
  }

}
