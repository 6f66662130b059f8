package obmeto;

	/**
	 * Holds a native object by handle. Setters write through at once, so no Java-side copy of H,
	 * X, Y or Z exists.
	 */
	public class IEStruct$ZHDCalusH {
		
		private static native long Construct();
		
		private static native long Clone(long instance);
		
		private static native void Destruct(long instance);
		
		private static native void _H(long instance, double value);
		
		private static native void _X(long instance, double value);
		
		private static native void _Y(long instance, double value);
		
		private static native void _Z(long instance, double value);
		
		public IEStruct$ZHDCalusH() {
		    this.nativeHandle = IEStruct$ZHDCalusH.Construct();
		}
		
		//clone the instance
		@Override
		public IEStruct$ZHDCalusH clone() {
			// The copy starts with this as owner only to pass the constructor's check. It is then
			// made owner-free so its finalize will destroy it.
			IEStruct$ZHDCalusH retval = new IEStruct$ZHDCalusH(this,IEStruct$ZHDCalusH.Clone(this.nativeHandle));
		    
		    retval.owner = null;
		    
		    return retval;
		 }
		    
		public long getNativeHandle() {
		    return this.nativeHandle;
		}
		
		@Override
		public void finalize() {		  
			if(null == this.owner) {
				if(0 != this.nativeHandle) {
		            IEStruct$ZHDCalusH.Destruct(nativeHandle);
		        }
		    }
		    this.nativeHandle = 0;
		    this.owner = null;
		}
		
		/* public property start */
		
		public void setH(double value) {
			IEStruct$ZHDCalusH._H(this.nativeHandle,value);
		}
		
		public void setX(double value) {
			IEStruct$ZHDCalusH._X(this.nativeHandle,value);
		}
		
		public void setY(double value) {
			IEStruct$ZHDCalusH._Y(this.nativeHandle,value);
		}
		
		public void setZ(double value) {
			IEStruct$ZHDCalusH._Z(this.nativeHandle,value);
		}

		/* public property end */
		
		public IEStruct$ZHDCalusH(Object ownerObject, long nativeHandle) {
		    if(0 == nativeHandle) {
		        throw new IllegalArgumentException();
		    }
		    if(null == ownerObject) {
		        throw new IllegalArgumentException();
		    }
		    
		    this.nativeHandle = nativeHandle;
		    // Keeping a reference to the owner keeps it reachable for as long as this wrapper is.
		    this.owner = ownerObject;
		}
		    
		public long nativeHandle;
		    
		public Object owner;
		
	}
