/*
 * Wraps a native file object held by pointer and forwards its file operations to matching
 * seed_tangram_swigJNI entry points. Instance methods pass this object's own pointer, while the
 * static overloads take file names as HString and need no instance. Object results come back as
 * new HString, ByteArray or Permissions wrappers built with ownership flag true. The native object
 * is released through delete(), which the finalizer also calls, and the release runs down through
 * FileDevice and its base so each layer drops its own pointer.
 */
package com.meldara.register.tangram;

public class File extends FileDevice {
  /**
   * Pointer to the native object typed as a File; the base classes keep upcast pointers of their
   * own, and 0 here means this layer has been released.
   */
  private transient long swigCPtr;

  /**
   * Keeps cPtr for File's own calls and hands FileDevice the pointer converted by File_SWIGUpcast,
   * so each layer calls native code with a pointer of its own type; cMemoryOwn decides whether
   * delete() frees the native object.
   */
  public File(long cPtr, boolean cMemoryOwn) {
    super(seed_tangram_swigJNI.File_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Turns a byte-form name into an HString; encodeName below goes the other way. Both return a new
   * wrapper created with ownership flag true.
   */
  public static HString decodeName(ByteArray localFileName) {
    return new HString(seed_tangram_swigJNI.File_decodeName__SWIG_0(ByteArray.getCPtr(localFileName), localFileName), true);
  }

  public static ByteArray encodeName(HString fileName) {
    return new ByteArray(seed_tangram_swigJNI.File_encodeName(HString.getCPtr(fileName), fileName), true);
  }

  /**
   * Lets other wrappers pass a File to native code; a null reference maps to pointer 0 instead of
   * throwing.
   */
  public static long getCPtr(File obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Instance methods pass the wrapper itself along with its pointer, which keeps this object
   * reachable, and so not finalized, while the native call runs.
   */
  public boolean copy(HString newName) {
    return seed_tangram_swigJNI.File_copy__SWIG_0(swigCPtr, this, HString.getCPtr(newName), newName);
  }

  /**
   * Clears the ownership flag before freeing, so a repeat call or a later finalizer cannot free
   * the same native object twice. Because swigCMemOwn is the inherited flag, FileDevice.delete()
   * then sees it false and only zeroes its own pointer instead of freeing again. Zeroing swigCPtr
   * turns later calls into no-ops for this layer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_File(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public boolean exists() {
    return seed_tangram_swigJNI.File_exists__SWIG_0(swigCPtr, this);
  }

  public HString fileName() {
    return new HString(seed_tangram_swigJNI.File_fileName(swigCPtr, this), true);
  }

  /**
   * Frees the native object when the collector reclaims a wrapper that was never deleted; after an
   * explicit delete() it has no further effect because the pointer is already 0.
   */
  public void finalize() {
    delete();
  }

  public boolean link(HString linkName) {
    return seed_tangram_swigJNI.File_link__SWIG_0(swigCPtr, this, HString.getCPtr(linkName), linkName);
  }

  public boolean open(OpenModeFlags mode) {
    return seed_tangram_swigJNI.File_open__SWIG_0(swigCPtr, this, OpenModeFlags.getCPtr(mode), mode);
  }

  public Permissions permissions() {
    return new Permissions(seed_tangram_swigJNI.File_permissions__SWIG_0(swigCPtr, this), true);
  }

  public HString readLink() {
    return new HString(seed_tangram_swigJNI.File_readLink__SWIG_0(swigCPtr, this), true);
  }

  public boolean remove() {
    return seed_tangram_swigJNI.File_remove__SWIG_0(swigCPtr, this);
  }

  public boolean rename(HString newName) {
    return seed_tangram_swigJNI.File_rename__SWIG_0(swigCPtr, this, HString.getCPtr(newName), newName);
  }

  public boolean resize(long sz) {
    return seed_tangram_swigJNI.File_resize__SWIG_0(swigCPtr, this, sz);
  }

  public void setFileName(HString name) {
    seed_tangram_swigJNI.File_setFileName(swigCPtr, this, HString.getCPtr(name), name);
  }

  public boolean setPermissions(Permissions permissions) {
    return seed_tangram_swigJNI.File_setPermissions__SWIG_0(swigCPtr, this, Permissions.getCPtr(permissions), permissions);
  }

  public long size() {
    return seed_tangram_swigJNI.File_size(swigCPtr, this);
  }

  public HString symLinkTarget() {
    return new HString(seed_tangram_swigJNI.File_symLinkTarget__SWIG_0(swigCPtr, this), true);
  }

  /**
   * Static overloads name the file by HString and reach the __SWIG_1 native entries, while the
   * matching instance methods use __SWIG_0 with this object's pointer.
   */
  public static boolean copy(HString fileName, HString newName) {
    return seed_tangram_swigJNI.File_copy__SWIG_1(HString.getCPtr(fileName), fileName, HString.getCPtr(newName), newName);
  }

  /**
   * String overload: the Java string goes straight to the native call instead of through a
   * ByteArray pointer.
   */
  public static HString decodeName(String localFileName) {
    return new HString(seed_tangram_swigJNI.File_decodeName__SWIG_1(localFileName), true);
  }

  public static boolean exists(HString fileName) {
    return seed_tangram_swigJNI.File_exists__SWIG_1(HString.getCPtr(fileName), fileName);
  }

  public static boolean link(HString oldName, HString newName) {
    return seed_tangram_swigJNI.File_link__SWIG_1(HString.getCPtr(oldName), oldName, HString.getCPtr(newName), newName);
  }

  public static Permissions permissions(HString fileName) {
    return new Permissions(seed_tangram_swigJNI.File_permissions__SWIG_1(HString.getCPtr(fileName), fileName), true);
  }

  public static HString readLink(HString fileName) {
    return new HString(seed_tangram_swigJNI.File_readLink__SWIG_1(HString.getCPtr(fileName), fileName), true);
  }

  public static boolean remove(HString fileName) {
    return seed_tangram_swigJNI.File_remove__SWIG_1(HString.getCPtr(fileName), fileName);
  }

  public static boolean rename(HString oldName, HString newName) {
    return seed_tangram_swigJNI.File_rename__SWIG_1(HString.getCPtr(oldName), oldName, HString.getCPtr(newName), newName);
  }

  public static boolean resize(HString filename, long sz) {
    return seed_tangram_swigJNI.File_resize__SWIG_1(HString.getCPtr(filename), filename, sz);
  }

  public static boolean setPermissions(HString filename, Permissions permissions) {
    return seed_tangram_swigJNI.File_setPermissions__SWIG_1(HString.getCPtr(filename), filename, Permissions.getCPtr(permissions), permissions);
  }

  public static HString symLinkTarget(HString fileName) {
    return new HString(seed_tangram_swigJNI.File_symLinkTarget__SWIG_1(HString.getCPtr(fileName), fileName), true);
  }

  /**
   * Opens over an existing descriptor fd with explicit handle flags; the two-argument overload
   * below calls a separate native entry that takes no handle flags.
   */
  public boolean open(int fd, OpenModeFlags mode, FileHandleFlags handleFlags) {
    return seed_tangram_swigJNI.File_open__SWIG_1(swigCPtr, this, fd, OpenModeFlags.getCPtr(mode), mode, FileHandleFlags.getCPtr(handleFlags), handleFlags);
  }

  /**
   * Creates a new native file and owns it, so delete() or the finalizer frees it.
   */
  public File() {
    this(seed_tangram_swigJNI.new_File__SWIG_0(), true);
  }

  public boolean open(int fd, OpenModeFlags mode) {
    return seed_tangram_swigJNI.File_open__SWIG_2(swigCPtr, this, fd, OpenModeFlags.getCPtr(mode), mode);
  }

  /**
   * Same as the no-argument constructor, but the native object is built from the given name.
   */
  public File(HString name) {
    this(seed_tangram_swigJNI.new_File__SWIG_1(HString.getCPtr(name), name), true);
  }

}
