/*
 * Wraps a native file-information object behind a JNI handle so Java code can query and change it.
 * Every query, setter and constructor forwards swigCPtr and this to a static method of
 * seed_tangram_swigJNI, and the native side does the work. Results that are native objects
 * themselves (HString, Dir, DateTime, Permissions) come back as new wrappers that own their
 * memory. The native object lives until delete() runs, either called directly or from finalize().
 * After that, swigCPtr is 0, and that 0 is still passed to any later native call.
 */
package com.meldara.register.tangram;

public class FileInfo {
  /**
   * Native address of the wrapped object; 0 means there is none or it was already deleted.
   */
  private transient long swigCPtr;
  /**
   * When true, delete() frees the native object. It is public, so code outside this class can read
   * or clear it.
   */
  public transient boolean swigCMemOwn;
  
  /**
   * Stores the given native pointer as is; cMemoryOwn decides whether delete() later frees it.
   */
  public FileInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Returns 0 for a null wrapper, so a missing argument reaches native code as a null pointer
   * rather than failing here.
   */
  public static long getCPtr(FileInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }
  
  /**
   * Synchronized so that two threads, or an explicit call racing finalize(), cannot both free the
   * pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native free, so a repeated call cannot free again. The
        // pointer is zeroed even when this wrapper never owned it.
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_FileInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public FileInfo() {
    // Creates a new native object that this wrapper owns.
    this(seed_tangram_swigJNI.new_FileInfo__SWIG_0(), true);
  }
  
  public Dir absoluteDir() {
    // Each call builds a new owning Dir wrapper, which frees its native copy on its own delete()
    // or finalization.
    return new Dir(seed_tangram_swigJNI.FileInfo_absoluteDir(swigCPtr, this), true);
  }
  
  public HString absoluteFilePath() {
    return new HString(seed_tangram_swigJNI.FileInfo_absoluteFilePath(swigCPtr, this), true);
  }
  
  public HString absolutePath() {
    return new HString(seed_tangram_swigJNI.FileInfo_absolutePath(swigCPtr, this), true);
  }
  
  public HString baseName() {
    return new HString(seed_tangram_swigJNI.FileInfo_baseName(swigCPtr, this), true);
  }
  
  public boolean caching() {
    return seed_tangram_swigJNI.FileInfo_caching(swigCPtr, this);
  }
  
  public boolean permission(Permissions permissions) {
    // Passes both the raw pointer and the Permissions wrapper; a null permissions becomes pointer
    // 0 through getCPtr.
    return seed_tangram_swigJNI.FileInfo_permission(swigCPtr, this, Permissions.getCPtr(permissions), permissions);
  }
  
  public HString bundleName() {
    return new HString(seed_tangram_swigJNI.FileInfo_bundleName(swigCPtr, this), true);
  }
  
  public HString canonicalFilePath() {
    return new HString(seed_tangram_swigJNI.FileInfo_canonicalFilePath(swigCPtr, this), true);
  }
  
  public HString canonicalPath() {
    return new HString(seed_tangram_swigJNI.FileInfo_canonicalPath(swigCPtr, this), true);
  }
  
  public HString completeBaseName() {
    return new HString(seed_tangram_swigJNI.FileInfo_completeBaseName(swigCPtr, this), true);
  }
  
  public HString suffix() {
    return new HString(seed_tangram_swigJNI.FileInfo_suffix(swigCPtr, this), true);
  }
  
  public HString completeSuffix() {
    return new HString(seed_tangram_swigJNI.FileInfo_completeSuffix(swigCPtr, this), true);
  }
  
  public Dir dir() {
    return new Dir(seed_tangram_swigJNI.FileInfo_dir(swigCPtr, this), true);
  }
  
  public DateTime lastModified() {
    return new DateTime(seed_tangram_swigJNI.FileInfo_lastModified(swigCPtr, this), true);
  }
  
  public DateTime created() {
    return new DateTime(seed_tangram_swigJNI.FileInfo_created(swigCPtr, this), true);
  }
  
  public boolean makeAbsolute() {
    return seed_tangram_swigJNI.FileInfo_makeAbsolute(swigCPtr, this);
  }
  
  public boolean isHidden() {
    return seed_tangram_swigJNI.FileInfo_isHidden(swigCPtr, this);
  }
  
  public Permissions permissions() {
    return new Permissions(seed_tangram_swigJNI.FileInfo_permissions(swigCPtr, this), true);
  }
  
  public long size() {
    return seed_tangram_swigJNI.FileInfo_size(swigCPtr, this);
  }
  
  public HString owner() {
    return new HString(seed_tangram_swigJNI.FileInfo_owner(swigCPtr, this), true);
  }
  
  public long ownerId() {
    return seed_tangram_swigJNI.FileInfo_ownerId(swigCPtr, this);
  }
  
  public HString group() {
    return new HString(seed_tangram_swigJNI.FileInfo_group(swigCPtr, this), true);
  }
  
  public long groupId() {
    return seed_tangram_swigJNI.FileInfo_groupId(swigCPtr, this);
  }
  
  public HString path() {
    return new HString(seed_tangram_swigJNI.FileInfo_path(swigCPtr, this), true);
  }
  
  public boolean isAbsolute() {
    return seed_tangram_swigJNI.FileInfo_isAbsolute(swigCPtr, this);
  }
  
  public boolean isBundle() {
    return seed_tangram_swigJNI.FileInfo_isBundle(swigCPtr, this);
  }
  
  public boolean isDir() {
    return seed_tangram_swigJNI.FileInfo_isDir(swigCPtr, this);
  }
  
  public boolean isExecutable() {
    return seed_tangram_swigJNI.FileInfo_isExecutable(swigCPtr, this);
  }
  
  public boolean isFile() {
    return seed_tangram_swigJNI.FileInfo_isFile(swigCPtr, this);
  }
  
  public boolean isNativePath() {
    return seed_tangram_swigJNI.FileInfo_isNativePath(swigCPtr, this);
  }
  
  public boolean isReadable() {
    return seed_tangram_swigJNI.FileInfo_isReadable(swigCPtr, this);
  }
  
  public boolean isRelative() {
    return seed_tangram_swigJNI.FileInfo_isRelative(swigCPtr, this);
  }
  
  public boolean isRoot() {
    return seed_tangram_swigJNI.FileInfo_isRoot(swigCPtr, this);
  }
  
  public boolean isSymLink() {
    return seed_tangram_swigJNI.FileInfo_isSymLink(swigCPtr, this);
  }
  
  public boolean isWritable() {
    return seed_tangram_swigJNI.FileInfo_isWritable(swigCPtr, this);
  }
  
  public HString fileName() {
    return new HString(seed_tangram_swigJNI.FileInfo_fileName(swigCPtr, this), true);
  }
  
  public HString filePath() {
    return new HString(seed_tangram_swigJNI.FileInfo_filePath(swigCPtr, this), true);
  }
  
  public void refresh() {
    seed_tangram_swigJNI.FileInfo_refresh(swigCPtr, this);
  }
  
  public void setCaching(boolean enable) {
    seed_tangram_swigJNI.FileInfo_setCaching(swigCPtr, this, enable);
  }
  
  public void setFile(HString file) {
    // The three setFile overloads reach separate native entry points (__SWIG_0, __SWIG_1,
    // __SWIG_2) chosen by argument types: a path string, a File, or a Dir plus a name.
    seed_tangram_swigJNI.FileInfo_setFile__SWIG_0(swigCPtr, this, HString.getCPtr(file), file);
  }
  
  public HString symLinkTarget() {
    return new HString(seed_tangram_swigJNI.FileInfo_symLinkTarget(swigCPtr, this), true);
  }
  
  /**
   * Static, so it checks a path without a FileInfo instance. It uses __SWIG_1, while the instance
   * form below uses __SWIG_0.
   */
  public static boolean exists(HString file) {
    return seed_tangram_swigJNI.FileInfo_exists__SWIG_1(HString.getCPtr(file), file);
  }
  
  public boolean exists() {
    return seed_tangram_swigJNI.FileInfo_exists__SWIG_0(swigCPtr, this);
  }
  
  public HString readLink() {
    return new HString(seed_tangram_swigJNI.FileInfo_readLink(swigCPtr, this), true);
  }
  
  public void setFile(File file) {
    seed_tangram_swigJNI.FileInfo_setFile__SWIG_1(swigCPtr, this, File.getCPtr(file), file);
  }
  
  public void setFile(Dir dir, HString file) {
    seed_tangram_swigJNI.FileInfo_setFile__SWIG_2(swigCPtr, this, Dir.getCPtr(dir), dir, HString.getCPtr(file), file);
  }
  
  public void swap(FileInfo other) {
    // Exchanges native state with other; a null other passes pointer 0.
    seed_tangram_swigJNI.FileInfo_swap(swigCPtr, this, FileInfo.getCPtr(other), other);
  }
  
  public FileInfo(HString file) {
    // Like the no-argument constructor, each overload here marks the new native object as owned by
    // this wrapper.
    this(seed_tangram_swigJNI.new_FileInfo__SWIG_1(HString.getCPtr(file), file), true);
  }
  
  public FileInfo(File file) {
    this(seed_tangram_swigJNI.new_FileInfo__SWIG_2(File.getCPtr(file), file), true);
  }
  
  public FileInfo(Dir dir, HString file) {
    this(seed_tangram_swigJNI.new_FileInfo__SWIG_3(Dir.getCPtr(dir), dir, HString.getCPtr(file), file), true);
  }
  
  public FileInfo(FileInfo fileinfo) {
    // The native side builds a new object from fileinfo. This wrapper owns that new pointer, while
    // fileinfo keeps its own.
    this(seed_tangram_swigJNI.new_FileInfo__SWIG_4(FileInfo.getCPtr(fileinfo), fileinfo), true);
  }
  
}
