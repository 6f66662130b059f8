/*
 * Wraps a native message that holds one integer product name id, read and written through native
 * calls on the address in swigCPtr. The no-argument constructor creates an owned instance that
 * delete or finalize frees.
 */
package com.meldara.register.tangram;

public class ProductMsg {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public ProductMsg(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(ProductMsg obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  @Override
  public void finalize()
  {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0L) {
      // Ownership is cleared before freeing, so a repeated delete cannot free twice.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_ProductMsg(swigCPtr);
      }
      
      swigCPtr = 0L;
    }
  }
  
  public int getProduct_name_id() {
    return seed_tangram_swigJNI.ProductMsg_product_name_id_get(swigCPtr, this);
  }
  
  public void setProduct_name_id(int value) {
    seed_tangram_swigJNI.ProductMsg_product_name_id_set(swigCPtr, this, value);
  }
  
  public ProductMsg() {
    this(seed_tangram_swigJNI.new_ProductMsg(), true);
  }
}
