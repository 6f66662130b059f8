package obmeto;

//ZHDSevenPar
	public class IEStruct$ZHDSevenPar {
		
		/**
		 * Seven values have native getter and setter overloads. X0, Y0 and Z0 have setters only,
		 * so they cannot be read back through this class.
		 */
		private static native long Construct();
		
		private static native long Clone(long instance);
		
		private static native void Destruct(long instance);
		
		/**
		 * Overloads are told apart by arity: one argument reads, two arguments write. Each pair
		 * must match the native signatures.
		 */
		private static native double _DX(long instance);
		
		private static native void _DX(long instance, double value);
		
		private static native double _DY(long instance);
		
		private static native void _DY(long instance, double value);
		
		private static native double _DZ(long instance);
		
		private static native void _DZ(long instance, double value);
		
		private static native double _K(long instance);
		
		private static native void _K(long instance, double value);
		
		private static native double _WX(long instance);
		
		private static native void _WX(long instance, double value);
		
		private static native double _WY(long instance);
			
		private static native void _WY(long instance, double value);
			
		private static native double _WZ(long instance);
			
		private static native void _WZ(long instance, double value);
		
		private static native void _X0(long instance, double value);
		
		private static native void _Y0(long instance, double value);
		
		private static native void _Z0(long instance, double value);
		
		
		public double getDX() {
			return IEStruct$ZHDSevenPar._DX(nativeHandle);     	    	
		}
		
		public void setDX(double value) {
			IEStruct$ZHDSevenPar._DX(nativeHandle, value);    		    		
		}
		    	
		public double getDY() {
			return IEStruct$ZHDSevenPar._DY(nativeHandle);     	    	
		}
			    	
		public void setDY(double value) {
			IEStruct$ZHDSevenPar._DY(nativeHandle, value);    		    		
		}
		    	
		public double getDZ() {
			return IEStruct$ZHDSevenPar._DZ(nativeHandle);     	    	
		}
			    	
		public void setDZ(double value) {
			IEStruct$ZHDSevenPar._DZ(nativeHandle, value);    		    		
		}
		
		
		public double getK() {
			return IEStruct$ZHDSevenPar._K(nativeHandle);     	    	
		}
			    	
		public void setK(double value) {
			IEStruct$ZHDSevenPar._K(nativeHandle, value);    		    		
		}
		
		/**
		 * Returns the raw handle, still owned by this wrapper if owner is null. It reads 0 after
		 * finalize.
		 */
		public long getNativeHandle() {
		    return this.nativeHandle;
		}
		
		public double getWX() {
			return IEStruct$ZHDSevenPar._WX(nativeHandle);     	    	
		}
			    	
		public void setWX(double value) {
			IEStruct$ZHDSevenPar._WX(nativeHandle, value);    		    		
		}
		
		public double getWY() {
			return IEStruct$ZHDSevenPar._WY(nativeHandle);     	    	
		}
			    	
		public void setWY(double value) {
			IEStruct$ZHDSevenPar._WY(nativeHandle, value);    		    		
		}
		
		
		public double getWZ() {
			return IEStruct$ZHDSevenPar._WZ(nativeHandle);     	    	
		}
			    	
		public void setWZ(double value) {
			IEStruct$ZHDSevenPar._WZ(nativeHandle, value);    		    		
		}
		
		public void setX0(double value) {
			IEStruct$ZHDSevenPar._X0(this.nativeHandle, value);    		    		
		}
		
		public void setY0(double value) {
			IEStruct$ZHDSevenPar._Y0(this.nativeHandle, value);    		    		
		}
		
		public void setZ0(double value) {
			IEStruct$ZHDSevenPar._Z0(this.nativeHandle, value);    		    		
		}
		
		/**
		 * Destroys the native object only when owned and nonzero, then zeroes both fields so a
		 * repeat call is a no-op.
		 */
		@Override
		public void finalize() {
		    if(null == this.owner) {
		        if(0 != this.nativeHandle) {
		            IEStruct$ZHDSevenPar.Destruct(nativeHandle);
		        }
		    }
		    this.nativeHandle = 0;
		    this.owner = null;
		    
		}
		
		public IEStruct$ZHDSevenPar() {
		    
		    this.nativeHandle = IEStruct$ZHDSevenPar.Construct();
		}
		
		//clone the instance
		@Override
		public IEStruct$ZHDSevenPar clone() {
			// A zero handle from Clone throws here. Otherwise owner is cleared and the copy frees
			// its own native object.
			IEStruct$ZHDSevenPar retval = new IEStruct$ZHDSevenPar(this,IEStruct$ZHDSevenPar.Clone(this.nativeHandle));
		    
		    retval.owner = null;
		    
		    return retval;
		}
		    
		public IEStruct$ZHDSevenPar(Object ownerObject, long nativeHandle) {
		    // Wrapping a handle requires an owner, so such a wrapper never destroys it.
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
