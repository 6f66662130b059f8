package obmeto;

	/**
	 * Wraps a native object by handle. With a null owner this instance frees it in finalize; with
	 * an owner set it never does.
	 */
	public class IEStruct$ParaPolyFit {
		
		private static native long Construct();
		
		private static native long Clone(long instance);
		
		private static native void Destruct(long instance);
		
		public IEStruct$ParaPolyFit() {
		    this.nativeHandle = IEStruct$ParaPolyFit.Construct();
		    
		}
		
		//clone the instance
		@Override
		public IEStruct$ParaPolyFit clone() {
			IEStruct$ParaPolyFit retval = new IEStruct$ParaPolyFit(this,IEStruct$ParaPolyFit.Clone(this.nativeHandle));
		    
		    // With no owner, the copy frees its own native clone; first and second stay null in
		    // it.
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
		            IEStruct$ParaPolyFit.Destruct(nativeHandle);
		        }
		    }
		    this.nativeHandle = 0;
		    this.owner = null;
		}
		
		/* public property start */
		
		public IEStruct$ParaPolyFitOne first;
		    
		public IEStruct$ParaPolyFitOne second;
		    
		public IEStruct$ParaPolyFit(Object ownerObject, long nativeHandle) {
		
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
