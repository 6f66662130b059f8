package obmeto;

	/**
	 * Owned when built with the no-argument constructor or by clone(). Borrowed when built from an
	 * owner and a handle, and then never destroyed here.
	 */
	public class IEStruct$ZHDFreeHFixPar {
		
		private static native long Construct();
		
		private static native long Clone(long instance);
		
		private static native void Destruct(long instance);
		
		private static native void _B0(long instance, double value);
		
		private static native void _H0(long instance, double value);
		
		private static native void _Kb(long instance, double value);
		
			
		private static native void _Kl(long instance, double value);
			
		private static native void _L0(long instance, double value);
		
		/**
		 * Owner stays null, so this wrapper is responsible for the native object from Construct.
		 */
		public IEStruct$ZHDFreeHFixPar() {
		    this.nativeHandle = IEStruct$ZHDFreeHFixPar.Construct();
		}
		
		//clone the instance
		@Override
		public IEStruct$ZHDFreeHFixPar clone() {
			IEStruct$ZHDFreeHFixPar retval = new IEStruct$ZHDFreeHFixPar(this,IEStruct$ZHDFreeHFixPar.Clone(this.nativeHandle));
		    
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
		            IEStruct$ZHDFreeHFixPar.Destruct(nativeHandle);
		        }
		    }
		    this.nativeHandle = 0;
		    this.owner = null;
		}
		
		/* public property start */
		
		public void setB0(double value) {
			IEStruct$ZHDFreeHFixPar._B0(this.nativeHandle,value);
		}
		
		public void setH0(double value) {
			IEStruct$ZHDFreeHFixPar._H0(this.nativeHandle,value);
		}
		
		public void setKb(double value) {
			IEStruct$ZHDFreeHFixPar._Kb(this.nativeHandle,value);
		}
		
		public void setKl(double value) {
			IEStruct$ZHDFreeHFixPar._Kl(this.nativeHandle,value);
		}
		
		public void setL0(double value) {
			IEStruct$ZHDFreeHFixPar._L0(this.nativeHandle,value);
		}
		
		
		/* public property end */
		
		public IEStruct$ZHDFreeHFixPar(Object ownerObject, long nativeHandle) {
		    // A null owner would turn a borrowed handle into an owned one, and finalize would
		    // destroy it.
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
