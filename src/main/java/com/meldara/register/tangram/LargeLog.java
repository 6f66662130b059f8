/*
 * Holds a native log object by address and forwards logging calls to it. logOut takes an HString
 * message. The four logOut2 overloads take plain strings and drop line, info and function in turn.
 * Entries are read back by index or as a StringList range, and counted with logCount. init, setDir
 * and toTextFile pass an address, a directory or a path. DebugMsg, WaringMsg and ErrorMsg hold
 * integers read from native getters.
 */
package com.meldara.register.tangram;

public class LargeLog {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public LargeLog(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LargeLog obj) {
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
        seed_tangram_swigJNI.delete_LargeLog(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public HString getLogAtindex(int index) {
    // No bounds check is done here; index goes straight to the native call. Each result is a new
    // owning HString.
    return new HString(seed_tangram_swigJNI.LargeLog_getLogAtindex(swigCPtr, this, index), true);
  }

  public StringList getLogBetween(int start, int count) {
    // start and count are passed unchecked. The returned StringList is marked as owner of its
    // native address.
    return new StringList(seed_tangram_swigJNI.LargeLog_getLogBetween(swigCPtr, this, start, count), true);
  }

  public boolean init(HString address) {
    return seed_tangram_swigJNI.LargeLog_init(swigCPtr, this, HString.getCPtr(address), address);
  }

  public int logCount() {
    return seed_tangram_swigJNI.LargeLog_logCount(swigCPtr, this);
  }

  public void logOut(int level, HString info, String file, String function, int line) {
    // Unlike logOut2, the message is an HString passed by address, while file, function and line
    // are plain values.
    seed_tangram_swigJNI.LargeLog_logOut(swigCPtr, this, level, HString.getCPtr(info), info, file, function, line);
  }

  public void logOut2(int level, String file, String function, String info, int line) {
    // The overloads below use separate native entries __SWIG_1 to __SWIG_3 rather than filling in
    // defaults in Java.
    seed_tangram_swigJNI.LargeLog_logOut2__SWIG_0(swigCPtr, this, level, file, function, info, line);
  }

  public void setDir(String dir) {
    seed_tangram_swigJNI.LargeLog_setDir(swigCPtr, this, dir);
  }

  public void toTextFile(HString path) {
    seed_tangram_swigJNI.LargeLog_toTextFile(swigCPtr, this, HString.getCPtr(path), path);
  }

  public void logOut2(int level, String file, String function, String info) {
    seed_tangram_swigJNI.LargeLog_logOut2__SWIG_1(swigCPtr, this, level, file, function, info);
  }

  public void logOut2(int level, String file, String function) {
    seed_tangram_swigJNI.LargeLog_logOut2__SWIG_2(swigCPtr, this, level, file, function);
  }

  public LargeLog() {
    this(seed_tangram_swigJNI.new_LargeLog(), true);
  }

  public void logOut2(int level, String file) {
    seed_tangram_swigJNI.LargeLog_logOut2__SWIG_3(swigCPtr, this, level, file);
  }

  /**
   * These are evaluated once when LargeLog is initialized, not on each use.
   */
  public final static int DebugMsg = seed_tangram_swigJNI.LargeLog_DebugMsg_get();
  public final static int WaringMsg = seed_tangram_swigJNI.LargeLog_WaringMsg_get();
  public final static int ErrorMsg = seed_tangram_swigJNI.LargeLog_ErrorMsg_get();
}
