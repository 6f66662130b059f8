package obmeto;

	/**
	 * Each field has a native getter and setter overload with the same name, told apart by arity.
	 */
	public class IEStruct$ZHDFourPar {
		
		private static native long Construct();
		
		private static native long Clone(long instance);
		
		private static native void Destruct(long instance);
		
		/**
		 * The one-argument overload reads and the two-argument one writes. Both must keep these
		 * exact signatures for the JNI binding.
		 */
		private static native double _Dx(long instance);
		
		private static native void _Dx(long instance, double value);
		
		private static native double _Dy(long instance);
		
		private static native void _Dy(long instance, double value);
		
		private static native double _K(long instance);
		
		private static native void _K(long instance, double value);
		
		private static native double _T(long instance);
		
		private static native void _T(long instance, double value);
		
		public double getDx() {
			return IEStruct$ZHDFourPar._Dx(nativeHandle);     	    	
		}
		
		public void setDx(double value) {
			IEStruct$ZHDFourPar._Dx(nativeHandle, value);    		    		
		}
		
		public double getDy() {
			return IEStruct$ZHDFourPar._Dy(nativeHandle);     	    	
		}
			    	
		public void setDy(double value) {
			IEStruct$ZHDFourPar._Dy(nativeHandle, value);    		    		
		}
		
		public double getK() {
			return IEStruct$ZHDFourPar._K(nativeHandle);     	    	
		}
			    	
		public void setK(double value) {
			IEStruct$ZHDFourPar._K(nativeHandle, value);    		    		
		}
		
		/**
		 * Calls Destruct only when this wrapper owns the handle. Wrappers owned by another object
		 * just drop their references.
		 */
		@Override
		public void finalize() {
		    if(null == this.owner) {
		        if(0 != this.nativeHandle) {
		            IEStruct$ZHDFourPar.Destruct(nativeHandle);
		        }
		    }
		    this.nativeHandle = 0;
		    this.owner = null;
		    
		}
		
		public long getNativeHandle() {
		    return this.nativeHandle;
		}
		
		public double getT() {
			return IEStruct$ZHDFourPar._T(nativeHandle);     	    	
		}
			    	
		public void setT(double value) {
			IEStruct$ZHDFourPar._T(nativeHandle, value);    		    		
		}

		public IEStruct$ZHDFourPar() {
		    
		    this.nativeHandle = IEStruct$ZHDFourPar.Construct();
		}
		
		//clone the instance
		@Override
		public IEStruct$ZHDFourPar clone() {
			// If Clone returns 0, the constructor throws and no copy is made.
			IEStruct$ZHDFourPar retval = new IEStruct$ZHDFourPar(this,IEStruct$ZHDFourPar.Clone(this.nativeHandle));
		    
		    retval.owner = null;
		    
		    return retval;
		}
		    
		public IEStruct$ZHDFourPar(Object ownerObject, long nativeHandle) {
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
