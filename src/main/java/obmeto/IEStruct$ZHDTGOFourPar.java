package obmeto;

	/**
	 * Setter-only view of a native object with DX, DY, K, T, X0 and Y0. Nothing is cached in Java.
	 */
	public class IEStruct$ZHDTGOFourPar {
		
		private static native long Construct();
		private static native long Clone(long instance);
		private static native void Destruct(long instance);
		private static native void _DX(long instance, double value);
		private static native void _DY(long instance, double value);
		private static native void _K(long instance, double value);
		private static native void _T(long instance, double value);
		private static native void _X0(long instance, double value);
		private static native void _Y0(long instance, double value);
		
		public IEStruct$ZHDTGOFourPar() {
		    this.nativeHandle = IEStruct$ZHDTGOFourPar.Construct();
		}
		
		//clone the instance
		@Override
		public IEStruct$ZHDTGOFourPar clone() {
			// this fills the owner only to pass the null check. Clearing it next makes the copy
			// own and free its clone.
			IEStruct$ZHDTGOFourPar retval = new IEStruct$ZHDTGOFourPar(this,IEStruct$ZHDTGOFourPar.Clone(this.nativeHandle));
		    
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
		            IEStruct$ZHDTGOFourPar.Destruct(nativeHandle);
		        }
		    }
		    // Zeroing after Destruct keeps a second call from freeing the same handle.
		    this.nativeHandle = 0;
		    this.owner = null;
		}
		
		/* public property start */
		
		public void setDX(double value) {
			IEStruct$ZHDTGOFourPar._DX(this.nativeHandle,value);
		}
		
		public void setDY(double value) {
			IEStruct$ZHDTGOFourPar._DY(this.nativeHandle,value);
		}
		
		public void setK(double value) {
			IEStruct$ZHDTGOFourPar._K(this.nativeHandle,value);
		}
		
		public void setT(double value) {
			IEStruct$ZHDTGOFourPar._T(this.nativeHandle,value);
		}
		
		public void setX0(double value) {
			IEStruct$ZHDTGOFourPar._X0(this.nativeHandle,value);
		}
		
		public void setY0(double value) {
			IEStruct$ZHDTGOFourPar._Y0(this.nativeHandle,value);
		}
		/* public property end */
		
		public IEStruct$ZHDTGOFourPar(Object ownerObject, long nativeHandle) {
		    // Zero marks no native object. Finalize skips it, and setters would pass it on.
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
