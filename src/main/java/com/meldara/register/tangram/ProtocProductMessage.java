/*
 * Wraps a native product message holding one int, the product name id, which is read and written
 * through seed_tangram_swigJNI at the stored address. delete(), also run by finalize(), frees the
 * native object only when this instance owns it, then zeroes the address.
 */
package com.meldara.register.tangram;

public class ProtocProductMessage {
    public transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public ProtocProductMessage(long swigCPtr, boolean swigCMemOwn) {
        this.swigCMemOwn = swigCMemOwn;
        this.swigCPtr = swigCPtr;
    }

    public static long getCPtr(ProtocProductMessage protocProductMessage) {
        if (protocProductMessage == null) {
            return 0;
        }
        return protocProductMessage.swigCPtr;
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                seed_tangram_swigJNI.delete_ProtocProductMessage(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }

    public int getProductNameId() {
        return seed_tangram_swigJNI.ProtocProductMessage_getProductNameId(this.swigCPtr, this);
    }

    public void setProductNameId(int productNameId) {
        seed_tangram_swigJNI.ProtocProductMessage_setProductNameId(this.swigCPtr, this, productNameId);
    }

    public ProtocProductMessage(SWIGTYPE_p_ZHD_Register_Proto__LicenseData_ProductMsg productMsg) {
        // Builds a new owned native message from the LicenseData ProductMsg pointer, which is
        // passed to the native side by address only.
        this(seed_tangram_swigJNI.new_ProtocProductMessage(SWIGTYPE_p_ZHD_Register_Proto__LicenseData_ProductMsg.getCPtr(productMsg)), true);
    }
}
