package obmeto;

	/**
	 * Setter-only view of a native object. E0, H0, Kb, Kl and N0 cannot be read back here.
	 */
	public class IEStruct$ZHDTGOHFixPar {
		
		//this is c++ side
		private static native long Construct();
		
		private static native long Clone(long instance);
		
		private static native void Destruct(long instance);
		
		private static native void _E0(long instance, double value);
		
		private static native void _H0(long instance, double value);
		
		private static native void _Kb(long instance, double value);
		
		private static native void _Kl(long instance, double value);
		
		private static native void _N0(long instance, double value);
		
		//this is java side
		public IEStruct$ZHDTGOHFixPar() {
		    
		    this.nativeHandle = IEStruct$ZHDTGOHFixPar.Construct();
		    
		}
		
		//clone the instance
		@Override
		public IEStruct$ZHDTGOHFixPar clone() {
			// If Clone returns 0, the constructor throws. Otherwise the owner is cleared so the
			// copy frees its own object.
			IEStruct$ZHDTGOHFixPar retval = new IEStruct$ZHDTGOHFixPar(this,
					IEStruct$ZHDTGOHFixPar.Clone(this.nativeHandle));
		    
		    retval.owner = null;
		    
		    return retval;
		 }
		
		public long getNativeHandle() {
		    return this.nativeHandle;
		}
		
		//finalize for destroying the native instance
		@Override
		public void finalize() {		  
			// Only an owner-free wrapper destroys its handle. One built with an owner leaves it
			// alone.
			if(null == this.owner) {
				if(0 != this.nativeHandle) {
		            IEStruct$ZHDTGOHFixPar.Destruct(nativeHandle);
		        }
		    }
		    this.nativeHandle = 0;
		    this.owner = null;
		}
		
		/* public property start */
		public void setE0(double value) {
			IEStruct$ZHDTGOHFixPar._E0(this.nativeHandle,value);
		}
		
		public void setH0(double value) {
			IEStruct$ZHDTGOHFixPar._H0(this.nativeHandle,value);
		}
		
		public void setKb(double value) {
			IEStruct$ZHDTGOHFixPar._Kb(this.nativeHandle,value);
		}
		
		public void setKl(double value) {
			IEStruct$ZHDTGOHFixPar._Kl(this.nativeHandle,value);
		}
		
		public void setN0(double value) {
			IEStruct$ZHDTGOHFixPar._N0(this.nativeHandle,value);
		}

		/* public property end */
		
		public IEStruct$ZHDTGOHFixPar(Object ownerObject, long nativeHandle) {
		    // A null owner would make finalize destroy a handle this wrapper was only given.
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
