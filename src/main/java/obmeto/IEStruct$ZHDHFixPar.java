package obmeto;

	/**
	 * Read-write view of a native object. Each of A to F, X0 and Y0 has a getter and setter that
	 * go straight to native memory, so nothing is cached in Java.
	 */
	public class IEStruct$ZHDHFixPar {
		
		private static native long Construct();
		
		private static native long Clone(long instance);
		
		private static native void Destruct(long instance);
		
		/**
		 * Getter and setter share one native name and differ by arity. Keep both overloads in step
		 * with the native side.
		 */
		private static native double _A(long instance);
		
		private static native void _A(long instance, double value);
		
		private static native double _B(long instance);
		
		private static native void _B(long instance, double value);
		
		private static native double _C(long instance);
		
		private static native void _C(long instance, double value);
		
		private static native double _D(long instance);
		
		private static native void _D(long instance, double value);
		
		private static native double _E(long instance);
		
		private static native void _E(long instance, double value);
		
		private static native double _F(long instance);
		
		private static native void _F(long instance, double value);
		
		private static native double _X0(long instance);
		
		private static native void _X0(long instance, double value);
		
		private static native double _Y0(long instance);
		
		private static native void _Y0(long instance, double value);
		
		public double getA() {
			return IEStruct$ZHDHFixPar._A(nativeHandle);     	    	
		}
		
		public void setA(double value) {
			IEStruct$ZHDHFixPar._A(nativeHandle, value);    		    		
		}
		    	
		public double getB() {
			return IEStruct$ZHDHFixPar._B(nativeHandle);     	    	
		}
			    	
		public void setB(double value) {
			IEStruct$ZHDHFixPar._B(nativeHandle, value);    		    		
		}
		    	
		public double getC() {
			return IEStruct$ZHDHFixPar._C(nativeHandle);     	    	
		}
			    	
		public void setC(double value) {
			IEStruct$ZHDHFixPar._C(nativeHandle, value);    		    		
		}
		
		/**
		 * Frees the native object only if this wrapper owns it, then zeroes both fields so a
		 * repeat call does nothing.
		 */
		@Override
		public void finalize() {
		    if(null == this.owner) {
		        if(0 != this.nativeHandle) {
		            IEStruct$ZHDHFixPar.Destruct(nativeHandle);
		        }
		    }
		    this.nativeHandle = 0;
		    this.owner = null;
		    
		}
		
		public double getD() {
			return IEStruct$ZHDHFixPar._D(nativeHandle);     	    	
		}
			    	
		public void setD(double value) {
			IEStruct$ZHDHFixPar._D(nativeHandle, value);    		    		
		}
		
		public double getE() {
			return IEStruct$ZHDHFixPar._E(nativeHandle);     	    	
		}
			    	
		public void setE(double value) {
			IEStruct$ZHDHFixPar._E(nativeHandle, value);    		    		
		}
		
		public double getF() {
			return IEStruct$ZHDHFixPar._F(nativeHandle);     	    	
		}
			    	
		public void setF(double value) {
			IEStruct$ZHDHFixPar._F(nativeHandle, value);    		    		
		}
		
		/**
		 * The raw handle stays owned by this wrapper. It reads 0 after finalize.
		 */
		public long getNativeHandle() {
		    return this.nativeHandle;
		}
		
		public double getX0() {
			return IEStruct$ZHDHFixPar._X0(nativeHandle);     	    	
		}
			    	
		public void setX0(double value) {
			IEStruct$ZHDHFixPar._X0(nativeHandle, value);    		    		
		}
		
		public double getY0() {
			return IEStruct$ZHDHFixPar._Y0(nativeHandle);     	    	
		}
			    	
		public void setY0(double value) {
			IEStruct$ZHDHFixPar._Y0(nativeHandle, value);    		    		
		}
		
		

		public IEStruct$ZHDHFixPar() {
		    
		    this.nativeHandle = IEStruct$ZHDHFixPar.Construct();
		}
		
		//clone the instance
		@Override
		public IEStruct$ZHDHFixPar clone() {
			// A zero handle from Clone throws IllegalArgumentException. Otherwise owner is cleared
			// so the copy frees its own object.
			IEStruct$ZHDHFixPar retval = new IEStruct$ZHDHFixPar(this,IEStruct$ZHDHFixPar.Clone(this.nativeHandle));
		    
		    retval.owner = null;
		    
		    return retval;
		}
		    
		public IEStruct$ZHDHFixPar(Object ownerObject, long nativeHandle) {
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
