package obmeto;

	/**
	 * Finalize destroys the native object only when owner is null and the handle is nonzero. A
	 * wrapper made with an owner is a view whose memory is never freed through it.
	 */
	public class IEStruct$ParaPolyFitOne {
		
		private static native long Construct();
		private static native long Clone(long instance);
		private static native void Destruct(long instance);
		private static native void _A1(long instance, double value);
		private static native void _A2(long instance, double value);
		private static native void _A3(long instance, double value);
		private static native void _A4(long instance, double value);
		private static native void _A5(long instance, double value);
		private static native void _OriCsni(long instance, double value);
		private static native void _OriRso(long instance, double value);
		private static native void _R(long instance, double value);
		
		public IEStruct$ParaPolyFitOne() {
		    this.nativeHandle = IEStruct$ParaPolyFitOne.Construct();
		}
		
		//clone the instance
		@Override
		public IEStruct$ParaPolyFitOne clone() {
			// A zero handle from Clone makes the owner constructor throw, so no copy is returned.
			IEStruct$ParaPolyFitOne retval = new IEStruct$ParaPolyFitOne(this,IEStruct$ParaPolyFitOne.Clone(this.nativeHandle));
		    
		    retval.owner = null;
		    
		    return retval;
		 }
		
		@Override
		public void finalize() {		  
			if(null == this.owner) {
				if(0 != this.nativeHandle) {
		            IEStruct$ParaPolyFitOne.Destruct(nativeHandle);
		        }
		    }
		    // Zeroing the handle turns a second explicit call to this public method into a no-op
		    // instead of a second Destruct.
		    this.nativeHandle = 0;
		    this.owner = null;
		}
		
		/* public property start */
		
		public void setCoeff1(double value) {
			IEStruct$ParaPolyFitOne._A1(this.nativeHandle,value);
		}
		
		public void setCoeff2(double value) {
			IEStruct$ParaPolyFitOne._A2(this.nativeHandle,value);
		}
		
		public void setCoeff3(double value) {
			IEStruct$ParaPolyFitOne._A3(this.nativeHandle,value);
		}
		
		public void setCoeff4(double value) {
			IEStruct$ParaPolyFitOne._A4(this.nativeHandle,value);
		}
		
		public void setCoeff5(double value) {
			IEStruct$ParaPolyFitOne._A5(this.nativeHandle,value);
		}
		
		public void setOriCsni(double value) {
			IEStruct$ParaPolyFitOne._OriCsni(this.nativeHandle,value);
		}
		
		public void setOriRso(double value) {
			IEStruct$ParaPolyFitOne._OriRso(this.nativeHandle,value);
		}
		
		public void setR(double value) {
			IEStruct$ParaPolyFitOne._R(this.nativeHandle,value);
		}
		
		/* public property end */
		
		public IEStruct$ParaPolyFitOne(Object ownerObject, long nativeHandle) {
		    // Both checks keep a borrowed wrapper from holding nothing or being treated as owned.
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
