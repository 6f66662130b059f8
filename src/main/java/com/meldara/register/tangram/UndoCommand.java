/*
 * Wraps a native undo command with text, an id, child commands, and undo, redo and merge calls.
 * Each call passes this wrapper's address. A command created without a parent is owned by its
 * wrapper. A command created with a parent, and any child read back through child(), is not owned,
 * so its delete() only forgets the address.
 */
package com.meldara.register.tangram;

public class UndoCommand {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public UndoCommand(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(UndoCommand obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  /**
   * Clears ownership before the native free and zeroes the address afterwards, so a second call
   * does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_UndoCommand(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public UndoCommand() {
    this(seed_tangram_swigJNI.new_UndoCommand__SWIG_0(), true);
  }
  
  public UndoCommand(String text, UndoCommand parent) {
    // parent may be null and is then passed as address 0. The new wrapper claims ownership of the
    // created command only when there is no parent, which otherwise owns it.
    this(seed_tangram_swigJNI.new_UndoCommand__SWIG_1(text, getCPtr(parent), parent), parent == null);
  }
  
  public UndoCommand(String text) {
    this(seed_tangram_swigJNI.new_UndoCommand__SWIG_2(text), true);
  }
  
  public UndoCommand child(int index) {
    long cPtr = seed_tangram_swigJNI.UndoCommand_child(swigCPtr, this, index);
    // A 0 address yields null. Otherwise the child wrapper is built with ownership false, so
    // deleting it frees nothing.
    return (cPtr == 0) ? null : new UndoCommand(cPtr, false);
  }
  
  public int childCount() {
    return seed_tangram_swigJNI.UndoCommand_childCount(swigCPtr, this);
  }
  
  public int id() {
    return seed_tangram_swigJNI.UndoCommand_id(swigCPtr, this);
  }
  
  public boolean mergeWith(UndoCommand other) {
    // other may be null and is then passed as address 0; the boolean result comes straight from
    // native code.
    return seed_tangram_swigJNI.UndoCommand_mergeWith(swigCPtr, this, getCPtr(other), other);
  }
  
  public void redo() {
    seed_tangram_swigJNI.UndoCommand_redo(swigCPtr, this);
  }
  
  public void setText(String text) {
    seed_tangram_swigJNI.UndoCommand_setText(swigCPtr, this, text);
  }
  
  public String text() {
    return seed_tangram_swigJNI.UndoCommand_text(swigCPtr, this);
  }
  
  public void undo() {
    seed_tangram_swigJNI.UndoCommand_undo(swigCPtr, this);
  }
  
}
