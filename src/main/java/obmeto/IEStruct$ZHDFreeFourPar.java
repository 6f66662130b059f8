package obmeto;

	/**
	 * Setter-only wrapper. Values live only in the native object and cannot be read back through
	 * this class.
	 */
	public class IEStruct$ZHDFreeFourPar {
		
		private static native long Construct();
		
		private static native long Clone(long instance);
		
		private static native void Destruct(long instance);
		
		private static native void _DX(long instance, double value);
		
		private static native void _DY(long instance, double value);
		
		private static native void _K(long instance, double value);
		
		private static native void _T(long instance, double value);
		
		private static native void _X0(long instance, double value);
		
		private static native void _Y0(long instance, double value);
		
		
		public IEStruct$ZHDFreeFourPar() {
		    this.nativeHandle = IEStruct$ZHDFreeFourPar.Construct();
		}
		
		//clone the instance
		@Override
		public IEStruct$ZHDFreeFourPar clone() {
			// Owner is set to this only to pass the null check, then cleared so the copy destroys
			// its handle when finalized.
			IEStruct$ZHDFreeFourPar retval = new IEStruct$ZHDFreeFourPar(this,IEStruct$ZHDFreeFourPar.Clone(this.nativeHandle));
		    
		    retval.owner = null;
		    
		    return retval;
		 }
		    
		public long getNativeHandle() {
		    return this.nativeHandle;
		}
		
		/**
		 * Order matters: Destruct must use the handle before it is zeroed. The zeroing also makes
		 * repeat calls harmless.
		 */
		@Override
		public void finalize() {		  
			if(null == this.owner) {
				if(0 != this.nativeHandle) {
		            IEStruct$ZHDFreeFourPar.Destruct(nativeHandle);
		        }
		    }
		    this.nativeHandle = 0;
		    this.owner = null;
		}
		
		/* public property start */
		
		public void setDX(double value) {
			IEStruct$ZHDFreeFourPar._DX(this.nativeHandle,value);
		}
		
		public void setDY(double value) {
			IEStruct$ZHDFreeFourPar._DY(this.nativeHandle,value);
		}
		
		public void setK(double value) {
			IEStruct$ZHDFreeFourPar._K(this.nativeHandle,value);
		}
		
		public void setT(double value) {
			IEStruct$ZHDFreeFourPar._T(this.nativeHandle,value);
		}
		
		public void setX0(double value) {
			IEStruct$ZHDFreeFourPar._X0(this.nativeHandle,value);
		}
		
		public void setY0(double value) {
			IEStruct$ZHDFreeFourPar._Y0(this.nativeHandle,value);
		}
		/* public property end */
		
		public IEStruct$ZHDFreeFourPar(Object ownerObject, long nativeHandle) {
		    // Zero is the no-object value, and finalize skips Destruct for it.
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
