/*
 * Wraps a native undo stack held by address, and each method hands that address and the wrapper to
 * seed_tangram_swigJNI, so all undo state lives on the native side. The no-argument constructor
 * creates a fresh native stack and owns it. The two-argument constructor adopts an existing
 * address with whatever ownership flag the caller gives.
 */
package com.meldara.register.tangram;

public class UndoStack {
  /**
   * Native address of the stack; delete resets it to 0.
   */
  private transient long swigCPtr;
  /**
   * When true, this wrapper is responsible for freeing the native stack.
   */
  public transient boolean swigCMemOwn;

  public UndoStack(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to address 0.
   */
  public static long getCPtr(UndoStack obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void beginMacro(java.lang.String text) {
    seed_tangram_swigJNI.UndoStack_beginMacro(swigCPtr, this, text);
  }

  public boolean canRedo() {
    return seed_tangram_swigJNI.UndoStack_canRedo(swigCPtr, this);
  }

  public boolean canUndo() {
    return seed_tangram_swigJNI.UndoStack_canUndo(swigCPtr, this);
  }

  public int cleanIndex() {
    return seed_tangram_swigJNI.UndoStack_cleanIndex(swigCPtr, this);
  }

  public void clear() {
    seed_tangram_swigJNI.UndoStack_clear(swigCPtr, this);
  }

  public int count() {
    return seed_tangram_swigJNI.UndoStack_count(swigCPtr, this);
  }

  /**
   * Frees the native stack only if this wrapper owns it. The flag is cleared before the native
   * free, and the address is zeroed even for a non-owning wrapper, so a second call or the later
   * finalize does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_UndoStack(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void endMacro() {
    seed_tangram_swigJNI.UndoStack_endMacro(swigCPtr, this);
  }

  public void finalize() {
    delete();
  }

  public int index() {
    return seed_tangram_swigJNI.UndoStack_index(swigCPtr, this);
  }

  public boolean isClean() {
    return seed_tangram_swigJNI.UndoStack_isClean(swigCPtr, this);
  }

  /**
   * Passes both the command's address and the wrapper, so the command wrapper stays reachable
   * until the native push returns.
   */
  public void push(UndoCommand cmd) {
    seed_tangram_swigJNI.UndoStack_push(swigCPtr, this, UndoCommand.getCPtr(cmd), cmd);
  }

  public void redo() {
    seed_tangram_swigJNI.UndoStack_redo(swigCPtr, this);
  }

  public void setIndex(int idx) {
    seed_tangram_swigJNI.UndoStack_setIndex(swigCPtr, this, idx);
  }

  public java.lang.String text(int idx) {
    return seed_tangram_swigJNI.UndoStack_text(swigCPtr, this, idx);
  }

  public void undo() {
    seed_tangram_swigJNI.UndoStack_undo(swigCPtr, this);
  }

  public UndoStack() {
    this(seed_tangram_swigJNI.new_UndoStack(), true);
  }

}
