package obmeto;

	/**
	 * Write-only view of a native object: the class has setters but no way to read the values
	 * back.
	 */
	public class IEStruct$ParaPolyRegressionOne {
		
		private static native long Construct();
		private static native long Clone(long instance);
		private static native void Destruct(long instance);
		private static native void _A00(long instance, double value);
		private static native void _A01(long instance, double value);
		private static native void _A10(long instance, double value);
		private static native void _A11(long instance, double value);
		
		public IEStruct$ParaPolyRegressionOne() {
		    
		    this.nativeHandle = IEStruct$ParaPolyRegressionOne.Construct();
		    
		}
		
		//clone the instance
		@Override
		public IEStruct$ParaPolyRegressionOne clone() {
			// this satisfies the non-null owner check. The owner is cleared right after, so the
			// copy owns its native clone.
			IEStruct$ParaPolyRegressionOne retval = new IEStruct$ParaPolyRegressionOne(this,IEStruct$ParaPolyRegressionOne.Clone(this.nativeHandle));
		    
		    retval.owner = null;
		    
		    return retval;
		}
		
		@Override
		public void finalize() {		  
			if(null == this.owner) {
				if(0 != this.nativeHandle) {
		            IEStruct$ParaPolyRegressionOne.Destruct(nativeHandle);
		        }
		    }
		    // Zeroed after freeing so that a later direct call to finalize does nothing.
		    this.nativeHandle = 0;
		    this.owner = null;
		}
		
		/* public property start */
		
		public void setA00(double value) {
			IEStruct$ParaPolyRegressionOne._A00(this.nativeHandle,value);
		}
		
		public void setA01(double value) {
			IEStruct$ParaPolyRegressionOne._A01(this.nativeHandle,value);
		}
		
		public void setA10(double value) {
			IEStruct$ParaPolyRegressionOne._A10(this.nativeHandle,value);
		}
		
		public void setA11(double value) {
			IEStruct$ParaPolyRegressionOne._A11(this.nativeHandle,value);
		}
		
		/* public property end */
		
		public IEStruct$ParaPolyRegressionOne(Object ownerObject, long nativeHandle) {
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
