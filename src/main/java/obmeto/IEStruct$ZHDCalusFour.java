package obmeto;

	/**
	 * JNI resolves native methods by this class's full name, including the '$'. The class name and
	 * package must match the native side.
	 */
	public class IEStruct$ZHDCalusFour {
		
		private static native long Construct();
		
		private static native long Clone(long instance);
		
		private static native void Destruct(long instance);
		
		private static native void _DX(long instance, double value);
		
		private static native void _DY(long instance, double value);
		
		private static native void _SX(long instance, double value);
		
		private static native void _SY(long instance, double value);
		

		
		public IEStruct$ZHDCalusFour() {
		    this.nativeHandle = IEStruct$ZHDCalusFour.Construct();
		}
		
		//clone the instance
		@Override
		public IEStruct$ZHDCalusFour clone() {
			IEStruct$ZHDCalusFour retval = new IEStruct$ZHDCalusFour(this,IEStruct$ZHDCalusFour.Clone(this.nativeHandle));
		    
		    retval.owner = null;
		    
		    return retval;
		 }
		    
		/**
		 * Raw handle for passing to other native calls. It reads 0 once finalize has run.
		 */
		public long getNativeHandle() {
		    return this.nativeHandle;
		}
		
		@Override
		public void finalize() {		  
			if(null == this.owner) {
				if(0 != this.nativeHandle) {
		            IEStruct$ZHDCalusFour.Destruct(nativeHandle);
		        }
		    }
		    this.nativeHandle = 0;
		    this.owner = null;
		}
		
		/* public property start */
		
		public void setDx(double value) {
			IEStruct$ZHDCalusFour._DX(this.nativeHandle,value);
		}
		
		public void setDy(double value) {
			IEStruct$ZHDCalusFour._DY(this.nativeHandle,value);
		}
		
		public void setSx(double value) {
			IEStruct$ZHDCalusFour._SX(this.nativeHandle,value);
		}
		
		public void setSy(double value) {
			IEStruct$ZHDCalusFour._SY(this.nativeHandle,value);
		}

		/* public property end */
		
		public IEStruct$ZHDCalusFour(Object ownerObject, long nativeHandle) {
		    // A zero handle would make every setter hand 0 to native code.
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
		
	}
