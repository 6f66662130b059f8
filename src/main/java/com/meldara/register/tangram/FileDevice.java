/*
 * Base wrapper for native file devices: it holds a pointer to the native object and forwards
 * position, size, flush, permission and error queries to seed_tangram_swigJNI. It sits between
 * File, which passes down a pointer upcast to FileDevice, and IODevice, which receives a further
 * upcast one. Four nested enums mirror native constants: each constant reads its number from a
 * native getter, and swigToEnum maps numbers returned by native calls, such as the one error()
 * reads, back to constants. The ownership flag inherited from IODevice decides which layer's
 * delete() frees the native object.
 */
package com.meldara.register.tangram;

public class FileDevice extends IODevice {
  /**
   * Pointer typed as a FileDevice; 0 after delete().
   */
  private transient long swigCPtr;

  /**
   * Keeps cPtr for its own calls and passes IODevice the pointer converted by
   * FileDevice_SWIGUpcast.
   */
  public FileDevice(long cPtr, boolean cMemoryOwn) {
    super(seed_tangram_swigJNI.FileDevice_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * A null reference maps to 0 so callers can pass an absent device to native code.
   */
  public static long getCPtr(FileDevice obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public boolean atEnd() {
    return seed_tangram_swigJNI.FileDevice_atEnd(swigCPtr, this);
  }

  public void close() {
    seed_tangram_swigJNI.FileDevice_close(swigCPtr, this);
  }

  /**
   * When reached from File.delete(), swigCMemOwn is already false, so this only zeroes the
   * pointer; for a device created directly as an owning FileDevice, this is the layer that frees
   * it. super.delete() runs last in either case.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_FileDevice(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void finalize() {
    delete();
  }

  public boolean flush() {
    return seed_tangram_swigJNI.FileDevice_flush(swigCPtr, this);
  }

  public int handle() {
    return seed_tangram_swigJNI.FileDevice_handle(swigCPtr, this);
  }

  public boolean isSequential() {
    return seed_tangram_swigJNI.FileDevice_isSequential(swigCPtr, this);
  }

  /**
   * File overrides this, resize, setPermissions, size and fileName with its own native entries
   * using its own pointer.
   */
  public Permissions permissions() {
    return new Permissions(seed_tangram_swigJNI.FileDevice_permissions(swigCPtr, this), true);
  }

  public long pos() {
    return seed_tangram_swigJNI.FileDevice_pos(swigCPtr, this);
  }

  public boolean resize(long sz) {
    return seed_tangram_swigJNI.FileDevice_resize(swigCPtr, this, sz);
  }

  public boolean seek(long offset) {
    return seed_tangram_swigJNI.FileDevice_seek(swigCPtr, this, offset);
  }

  public boolean setPermissions(Permissions permissions) {
    return seed_tangram_swigJNI.FileDevice_setPermissions(swigCPtr, this, Permissions.getCPtr(permissions), permissions);
  }

  public long size() {
    return seed_tangram_swigJNI.FileDevice_size(swigCPtr, this);
  }

  public void unsetError() {
    seed_tangram_swigJNI.FileDevice_unsetError(swigCPtr, this);
  }

  /**
   * Converts the native error code through FileError.swigToEnum, which throws
   * IllegalArgumentException for a code no constant carries.
   */
  public FileError error() {
    return FileError.swigToEnum(seed_tangram_swigJNI.FileDevice_error(swigCPtr, this));
  }

  public HString fileName() {
    return new HString(seed_tangram_swigJNI.FileDevice_fileName(swigCPtr, this), true);
  }

  /**
   * NoOptions takes its number from native code, while MapCopyOption has no argument and so takes
   * the next number in sequence: if NoOptions were 5, its constructor sets SwigNext.next to 6,
   * MapCopyOption gets 6 and next becomes 7.
   */
  public enum MemoryMapFlags {
    NoOptions(seed_tangram_swigJNI.FileDevice_NoOptions_get()),
    MapCopyOption;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Tries a fast path first: when the number is a valid index and the constant at that position
     * carries that number, it is returned directly. Otherwise every constant is scanned, which
     * covers native numbers that do not follow declaration order; for constants numbered 1, 2 and
     * 4, the number 2 misses at index 2, which holds 4, and is then found by the scan. No match
     * throws IllegalArgumentException.
     */
    public static MemoryMapFlags swigToEnum(int swigValue) {
      MemoryMapFlags[] swigValues = MemoryMapFlags.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (MemoryMapFlags swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + MemoryMapFlags.class + " with value " + swigValue);
    }

    /**
     * Used by constants declared without a number: takes the running counter, then advances it.
     */
    @SuppressWarnings("unused")
    private MemoryMapFlags() {
      this.swigValue = SwigNext.next++;
    }

    /**
     * Records the native number and sets the counter to one past it, so a following argument-less
     * constant continues from there.
     */
    @SuppressWarnings("unused")
    private MemoryMapFlags(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    /**
     * Copies another constant's number, as for an alias, and moves the counter on the same way.
     */
    @SuppressWarnings("unused")
    private MemoryMapFlags(MemoryMapFlags swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * Holds the counter in a nested class because enum constructors may not read the enum's own
     * static fields; it starts at 0, so an argument-less first constant would get 0.
     */
    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }


  /**
   * Both constants read their numbers from native getters; FileHandleFlags passes these numbers to
   * native code through swigValue().
   */
  public enum FileHandleFlag {
    AutoCloseHandle(seed_tangram_swigJNI.FileDevice_AutoCloseHandle_get()),
    DontCloseHandle(seed_tangram_swigJNI.FileDevice_DontCloseHandle_get());

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Same lookup as MemoryMapFlags.swigToEnum: index fast path, then a full scan, then
     * IllegalArgumentException.
     */
    public static FileHandleFlag swigToEnum(int swigValue) {
      FileHandleFlag[] swigValues = FileHandleFlag.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (FileHandleFlag swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + FileHandleFlag.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private FileHandleFlag() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private FileHandleFlag(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private FileHandleFlag(FileHandleFlag swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }


  /**
   * Twelve constants, a read, write and execute right for each of owner, user, group and other,
   * each numbered by native code.
   */
  public enum Permission {
    ReadOwner(seed_tangram_swigJNI.FileDevice_ReadOwner_get()),
    WriteOwner(seed_tangram_swigJNI.FileDevice_WriteOwner_get()),
    ExeOwner(seed_tangram_swigJNI.FileDevice_ExeOwner_get()),
    ReadUser(seed_tangram_swigJNI.FileDevice_ReadUser_get()),
    WriteUser(seed_tangram_swigJNI.FileDevice_WriteUser_get()),
    ExeUser(seed_tangram_swigJNI.FileDevice_ExeUser_get()),
    ReadGroup(seed_tangram_swigJNI.FileDevice_ReadGroup_get()),
    WriteGroup(seed_tangram_swigJNI.FileDevice_WriteGroup_get()),
    ExeGroup(seed_tangram_swigJNI.FileDevice_ExeGroup_get()),
    ReadOther(seed_tangram_swigJNI.FileDevice_ReadOther_get()),
    WriteOther(seed_tangram_swigJNI.FileDevice_WriteOther_get()),
    ExeOther(seed_tangram_swigJNI.FileDevice_ExeOther_get());

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Same index-then-scan lookup as the other enums, throwing when no constant matches.
     */
    public static Permission swigToEnum(int swigValue) {
      Permission[] swigValues = Permission.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Permission swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Permission.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Permission() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Permission(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Permission(Permission swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }


  /**
   * Fifteen error codes reported by error(), each numbered by native code.
   */
  public enum FileError {
    NoError(seed_tangram_swigJNI.FileDevice_NoError_get()),
    ReadError(seed_tangram_swigJNI.FileDevice_ReadError_get()),
    WriteError(seed_tangram_swigJNI.FileDevice_WriteError_get()),
    FatalError(seed_tangram_swigJNI.FileDevice_FatalError_get()),
    ResourceError(seed_tangram_swigJNI.FileDevice_ResourceError_get()),
    OpenError(seed_tangram_swigJNI.FileDevice_OpenError_get()),
    AbortError(seed_tangram_swigJNI.FileDevice_AbortError_get()),
    TimeOutError(seed_tangram_swigJNI.FileDevice_TimeOutError_get()),
    UnspecifiedError(seed_tangram_swigJNI.FileDevice_UnspecifiedError_get()),
    RemoveError(seed_tangram_swigJNI.FileDevice_RemoveError_get()),
    RenameError(seed_tangram_swigJNI.FileDevice_RenameError_get()),
    PositionError(seed_tangram_swigJNI.FileDevice_PositionError_get()),
    ResizeError(seed_tangram_swigJNI.FileDevice_ResizeError_get()),
    PermissionsError(seed_tangram_swigJNI.FileDevice_PermissionsError_get()),
    CopyError(seed_tangram_swigJNI.FileDevice_CopyError_get());

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Same index-then-scan lookup; an unknown native code throws IllegalArgumentException.
     */
    public static FileError swigToEnum(int swigValue) {
      FileError[] swigValues = FileError.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (FileError swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + FileError.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private FileError() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private FileError(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private FileError(FileError swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    /**
     * Number exchanged with native code; fixed once the constant is built.
     */
    private final int swigValue;

    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }

}
