package obmeto;

/**
 * Only X, Y and Z setters exist, so values cannot be read back through this class.
 */
public class IEStruct$ZHDPT {
	private static native long Construct();
	private static native long Clone(long instance);
	private static native void Destruct(long instance);
	private static native void _X(long instance, double value);
	private static native void _Y(long instance, double value);
	private static native void _Z(long instance, double value);
	
	public IEStruct$ZHDPT() {
	    this.nativeHandle = IEStruct$ZHDPT.Construct();
	}
	
	public long getNativeHandle() {
		return this.nativeHandle;
	}
	
	public void setX(double value) {
		IEStruct$ZHDPT._X(this.nativeHandle, value);
	}
	
	public void setY(double value) {
		IEStruct$ZHDPT._Y(this.nativeHandle, value);
	}
	
	public void setZ(double value) {
		IEStruct$ZHDPT._Z(this.nativeHandle, value);
	}
	
	/**
	 * Wraps a borrowed handle, which finalize will not destroy.
	 */
	public IEStruct$ZHDPT(Object ownerObject, long nativeHandle) {
	    if(0 == nativeHandle) {
	        throw new IllegalArgumentException();
	    }
	    if(null == ownerObject) {
	        throw new IllegalArgumentException();
	    }
	    this.nativeHandle = nativeHandle;
	    this.owner = ownerObject;
	}
	    
	public long nativeHandle;
	    
	public Object owner;
	
	@Override
	public IEStruct$ZHDPT clone() {
		IEStruct$ZHDPT retval = new IEStruct$ZHDPT(this,IEStruct$ZHDPT.Clone(this.nativeHandle));
	    // Clearing owner makes the copy responsible for freeing its native object.
	    retval.owner = null;
	    return retval;
	}
	    			
	@Override	    	
	public void finalize() {
	    if(null == this.owner) {
	        if(0 != this.nativeHandle) {
	            IEStruct$ZHDPT.Destruct(nativeHandle);
	        }
	    }
	    // Zeroing stops a second direct call from destroying the handle twice.
	    this.nativeHandle = 0;
	    this.owner = null;
	}

}
