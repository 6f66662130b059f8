/*
 * Wraps a native socket message object whose getters read fields through JNI and turn the int
 * codes into the three nested enums through swigToEnum. Every public data constructor allocates
 * the native object with ownership, and delete or finalize frees it once. getFeature returns an
 * owned copy-wrapper of the feature list.
 */
package com.meldara.register.tangram;

public class SocketInformation {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  /**
   * Adopts an existing native address; with cMemoryOwn false, delete only drops the address and
   * leaves the native object alive.
   */
  public SocketInformation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SocketInformation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    // A zero address means the object was already deleted or never set, so nothing is freed twice.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_SocketInformation(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Binary_Old_Format gets 0 and ProtoBuf_Format gets 1 from the counter; ProtoBuf_Format_NoRsa
   * takes its value from the native side, so its code is not fixed in Java.
   */
  public enum MessageFormat {
    Binary_Old_Format,
    ProtoBuf_Format,
    ProtoBuf_Format_NoRsa(seed_tangram_swigJNI.SocketInformation_ProtoBuf_Format_NoRsa_get());

    public final int swigValue() {
      return swigValue;
    }

    public static MessageFormat swigToEnum(int swigValue) {
      MessageFormat[] swigValues = MessageFormat.class.getEnumConstants();
      // Fast path for the common case where each constant's value equals its position, for example
      // 1 maps straight to ProtoBuf_Format.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      // If the native value of ProtoBuf_Format_NoRsa differs from its index 2, the fast path
      // misses and this linear scan finds it; any unmatched code throws.
      for (MessageFormat swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + MessageFormat.class + " with value " + swigValue);
    }

    /**
     * Enum constructors cannot read the enum's own non-constant static fields, so the running
     * counter lives in the nested SwigNext class; each implicit value is the previous one plus
     * one.
     */
    @SuppressWarnings("unused")
    private MessageFormat() {
      this.swigValue = SwigNext.next++;
    }

    /**
     * An explicit value also resets the counter, so a later implicit constant would follow it at
     * value plus one.
     */
    @SuppressWarnings("unused")
    private MessageFormat(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    /**
     * Copies another constant's value and continues the counter after it.
     */
    @SuppressWarnings("unused")
    private MessageFormat(MessageFormat swigEnum) {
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
   * Throws IllegalArgumentException if the native code matches no constant.
   */
  public MessageFormat getMessageFormat() {
    return MessageFormat.swigToEnum(seed_tangram_swigJNI.SocketInformation_getMessageFormat(swigCPtr, this));
  }

  /**
   * No constant has an explicit value, so the codes run from Undefine at 0 up to UserInfo at 9,
   * and swigToEnum(3) returns Double through the direct index check.
   */
  public enum MessageType {
    Undefine,
    Bool,
    Int,
    Double,
    String,
    Register_No_Dog,
    Register_Dog,
    Check_version,
    BugInfo,
    UserInfo;

    public final int swigValue() {
      return swigValue;
    }

    public static MessageType swigToEnum(int swigValue) {
      MessageType[] swigValues = MessageType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (MessageType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + MessageType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private MessageType() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private MessageType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private MessageType(MessageType swigEnum) {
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
   * Converts the native int through MessageType.swigToEnum, so any code outside 0 to 9 throws.
   */
  public MessageType getMessageType() {
    return MessageType.swigToEnum(seed_tangram_swigJNI.SocketInformation_getMessageType(swigCPtr, this));
  }

  public String getSocketData() {
    return seed_tangram_swigJNI.SocketInformation_getSocketData(swigCPtr, this);
  }

  /**
   * Values run from None at 0 to License_accredit at 6, each equal to its position.
   */
  public enum MessageHolder {
    None,
    Client_send,
    Client_reply,
    Server_send,
    Server_reply,
    License_apply,
    License_accredit;

    public final int swigValue() {
      return swigValue;
    }

    public static MessageHolder swigToEnum(int swigValue) {
      MessageHolder[] swigValues = MessageHolder.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (MessageHolder swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + MessageHolder.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private MessageHolder() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private MessageHolder(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private MessageHolder(MessageHolder swigEnum) {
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
   * Converts the native int through MessageHolder.swigToEnum, so any code outside 0 to 6 throws.
   */
  public MessageHolder getMessageHolder() {
    return MessageHolder.swigToEnum(seed_tangram_swigJNI.SocketInformation_getMessageHolder(swigCPtr, this));
  }

  /**
   * The returned list wrapper owns its native pointer, so deleting it frees the list and leaves
   * this object's native data untouched.
   */
  public LicenseFeatureIDList getFeature() {
    return new LicenseFeatureIDList(seed_tangram_swigJNI.SocketInformation_getFeature(swigCPtr, this), true);
  }

  public String getData() {
    return seed_tangram_swigJNI.SocketInformation_getData(swigCPtr, this);
  }

  /**
   * Each constructor below allocates a fresh native object, picked by argument count and types,
   * and marks this wrapper as its owner.
   */
  public SocketInformation() {
    this(seed_tangram_swigJNI.new_SocketInformation__SWIG_0(), true);
  }

  public SocketInformation(String data, int socket, int socketId) {
    this(seed_tangram_swigJNI.new_SocketInformation__SWIG_1(data, socket, socketId), true);
  }

  public SocketInformation(String data, int socket) {
    this(seed_tangram_swigJNI.new_SocketInformation__SWIG_2(data, socket), true);
  }

  /**
   * A null feature list is passed to native code as address 0.
   */
  public SocketInformation(LicenseFeatureIDList feature, int socket, int socketId, int timeoutMsec) {
    this(seed_tangram_swigJNI.new_SocketInformation__SWIG_3(LicenseFeatureIDList.getCPtr(feature), feature, socket, socketId, timeoutMsec), true);
  }

  public SocketInformation(LicenseFeatureIDList feature, int socket, int socketId) {
    this(seed_tangram_swigJNI.new_SocketInformation__SWIG_4(LicenseFeatureIDList.getCPtr(feature), feature, socket, socketId), true);
  }

  public SocketInformation(LicenseFeatureIDList feature, int socket) {
    this(seed_tangram_swigJNI.new_SocketInformation__SWIG_5(LicenseFeatureIDList.getCPtr(feature), feature, socket), true);
  }

  public SocketInformation(String data, int socket, int socketId, int timeoutMsec) {
    this(seed_tangram_swigJNI.new_SocketInformation__SWIG_6(data, socket, socketId, timeoutMsec), true);
  }

}
