package obmeto;

	/**
	 * Three plain Java fields sit beside the native handle. Nothing here links them to it, and
	 * clone() leaves them null.
	 */
	public class IEStruct$ParaPolyRegression {
		
		private static native long Construct();
		private static native long Clone(long instance);
		private static native void Destruct(long instance);
		
		public IEStruct$ParaPolyRegression() {
		    
		    this.nativeHandle = IEStruct$ParaPolyRegression.Construct();
		    
		}
		
		//clone the instance
		@Override
		public IEStruct$ParaPolyRegression clone() {
			IEStruct$ParaPolyRegression retval = new IEStruct$ParaPolyRegression(this,IEStruct$ParaPolyRegression.Clone(this.nativeHandle));
		    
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
		            IEStruct$ParaPolyRegression.Destruct(nativeHandle);
		        }
		    }
		    this.nativeHandle = 0;
		    this.owner = null;
		    
		}
		
		/* public property start */
		
		public IEStruct$ParaPolyRegressionOne first;
		    
		public IEStruct$ParaPolyRegressionOne second;
		
		public IEStruct$ParaPolyRegressionOne third;
		    
		/**
		 * A null owner would make finalize destroy memory this wrapper was only lent.
		 */
		public IEStruct$ParaPolyRegression(Object ownerObject, long nativeHandle) {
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
