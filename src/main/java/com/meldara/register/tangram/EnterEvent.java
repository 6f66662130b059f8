/*
 * Wraps a handle to a native enter event and reads its positions through seed_tangram_swigJNI
 * calls on swigCPtr. The same handle, converted by EnterEvent_SWIGUpcast, goes to the Event base,
 * so both levels refer to one object. delete releases this level first and then calls
 * Event.delete.
 */
package com.meldara.register.tangram;

public class EnterEvent extends Event {
  private transient long swigCPtr;

  public EnterEvent(long cPtr, boolean cMemoryOwn) {
    super(seed_tangram_swigJNI.EnterEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(EnterEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * A repeat call, including the one from finalize, finds swigCPtr at 0 and skips the release. The
   * ownership flag is cleared before Event.delete runs.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_EnterEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public Point2D globalPos() {
    return new Point2D(seed_tangram_swigJNI.EnterEvent_globalPos(swigCPtr, this), true);
  }

  public int globalX() {
    return seed_tangram_swigJNI.EnterEvent_globalX(swigCPtr, this);
  }

  public int globalY() {
    return seed_tangram_swigJNI.EnterEvent_globalY(swigCPtr, this);
  }

  public Point2DF localPos() {
    // Unlike pos and globalPos, this result is wrapped without ownership, so deleting the Point2DF
    // does not free what it points to.
    return new Point2DF(seed_tangram_swigJNI.EnterEvent_localPos(swigCPtr, this), false);
  }

  public Point2D pos() {
    return new Point2D(seed_tangram_swigJNI.EnterEvent_pos(swigCPtr, this), true);
  }

  public Point2DF screenPos() {
    return new Point2DF(seed_tangram_swigJNI.EnterEvent_screenPos(swigCPtr, this), false);
  }

  public Point2DF windowPos() {
    return new Point2DF(seed_tangram_swigJNI.EnterEvent_windowPos(swigCPtr, this), false);
  }

  public int x() {
    return seed_tangram_swigJNI.EnterEvent_x(swigCPtr, this);
  }

  public int y() {
    return seed_tangram_swigJNI.EnterEvent_y(swigCPtr, this);
  }

  public EnterEvent(Point2DF pos, Point2DF localPos, Point2DF screenPos) {
    // If any argument is null, getCPtr turns it into handle 0. The new object is owned and freed
    // on delete.
    this(seed_tangram_swigJNI.new_EnterEvent(Point2DF.getCPtr(pos), pos, Point2DF.getCPtr(localPos), localPos, Point2DF.getCPtr(screenPos), screenPos), true);
  }

}
