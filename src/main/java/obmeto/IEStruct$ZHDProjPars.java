package obmeto;

	/**
	 * Write-only wrapper over a native object. All values pass straight through, and none can be
	 * read back here.
	 */
	public class IEStruct$ZHDProjPars {
		
		private static native long Construct();
		
		private static native long Clone(long instance);
		
		private static native void Destruct(long instance);
		
		private static native void _Ac(long instance, double value);
		
		/**
		 * Add, Eath, North, W and bAdd take int while the rest take double. The Java and native
		 * signatures must match exactly for JNI to bind.
		 */
		private static native void _Add(long instance, int value);
		
		private static native void _B1(long instance, double value);
		
		private static native void _B2(long instance, double value);
		
		private static native void _Bc(long instance, double value);
		
		private static native void _Bf(long instance, double value);
		
		private static native void _Bo(long instance, double value);
		
		private static native void _Bp(long instance, double value);
		
		/**
		 * _EC is called by setEc. Likewise _EF, _FE, _FN, _NC, _NF and _PH back setEf, setFe,
		 * setFn, setNc, setNf and setPh, so search by the native name when tracing a setter.
		 */
		private static native void _EC(long instance, double value);
		
		private static native void _EF(long instance, double value);
		
		private static native void _Eath(long instance, int value);
		
		private static native void _FE(long instance, double value);
		
		private static native void _FN(long instance, double value);
		
		private static native void _Kc(long instance, double value);
		
		private static native void _Ko(long instance, double value);
		
		private static native void _Kp(long instance, double value);
		
		private static native void _Lc(long instance, double value);
		
		private static native void _Lf(long instance, double value);
		
		private static native void _Li(long instance, double value);
		
		private static native void _Lo(long instance, double value);
		
		private static native void _NC(long instance, double value);
		
		private static native void _NF(long instance, double value);
		
		private static native void _North(long instance, int value);
		
		private static native void _PH(long instance, double value);
		
		private static native void _Rc(long instance, double value);
		
		private static native void _W(long instance, int value);
		
		/**
		 * _bAdd is distinct from _Add and backs setBAdd.
		 */
		private static native void _bAdd(long instance, int value);
		
		public IEStruct$ZHDProjPars() {
		    this.nativeHandle = IEStruct$ZHDProjPars.Construct();
		}
		
		//clone the instance
		@Override
		public IEStruct$ZHDProjPars clone() {
			// Passing this only satisfies the non-null owner check. Clearing it makes the copy
			// destroy its own native object.
			IEStruct$ZHDProjPars retval = new IEStruct$ZHDProjPars(this,IEStruct$ZHDProjPars.Clone(this.nativeHandle));
		    
		    retval.owner = null;
		    
		    return retval;
		 }
		    
		public long getNativeHandle() {
		    return this.nativeHandle;
		}
		
		@Override
		public void finalize() {		  
			// Borrowed wrappers, those with an owner, never call Destruct. Only an owner-free one
			// does, and only for a nonzero handle.
			if(null == this.owner) {
				if(0 != this.nativeHandle) {
		            IEStruct$ZHDProjPars.Destruct(nativeHandle);
		        }
		    }
		    // Zeroed afterwards so a second call cannot Destruct the same handle.
		    this.nativeHandle = 0;
		    this.owner = null;
		}
		
		/* public property start */
		
		public void setAc(double value) {
			IEStruct$ZHDProjPars._Ac(this.nativeHandle,value);
		}
		
		public void setAdd(int value) {
			IEStruct$ZHDProjPars._Add(this.nativeHandle,value);
		}
		
		public void setB1(double value) {
			IEStruct$ZHDProjPars._B1(this.nativeHandle,value);
		}
		
		public void setB2(double value) {
			IEStruct$ZHDProjPars._B2(this.nativeHandle,value);
		}
		
		public void setBc(double value) {
			IEStruct$ZHDProjPars._Bc(this.nativeHandle,value);
		}
		
		public void setBf(double value) {
			IEStruct$ZHDProjPars._Bf(this.nativeHandle,value);
		}
		
		public void setBo(double value) {
			IEStruct$ZHDProjPars._Bo(this.nativeHandle,value);
		}
		
		public void setBp(double value) {
			IEStruct$ZHDProjPars._Bp(this.nativeHandle,value);
		}
		
		public void setEc(double value) {
			IEStruct$ZHDProjPars._EC(this.nativeHandle,value);
		}
		
		public void setEf(double value) {
			IEStruct$ZHDProjPars._EF(this.nativeHandle,value);
		}
		
		public void setEath(int value) {
			IEStruct$ZHDProjPars._Eath(this.nativeHandle,value);
		}
		
		public void setFe(double value) {
			IEStruct$ZHDProjPars._FE(this.nativeHandle,value);
		}
		
		public void setFn(double value) {
			IEStruct$ZHDProjPars._FN(this.nativeHandle,value);
		}
		
		public void setKc(double value) {
			IEStruct$ZHDProjPars._Kc(this.nativeHandle,value);
		}
		
		public void setKo(double value) {
			IEStruct$ZHDProjPars._Ko(this.nativeHandle,value);
		}
		
		public void setKp(double value) {
			IEStruct$ZHDProjPars._Kp(this.nativeHandle,value);
		}
		
		public void setLc(double value) {
			IEStruct$ZHDProjPars._Lc(this.nativeHandle,value);
		}
		
		public void setLf(double value) {
			IEStruct$ZHDProjPars._Lf(this.nativeHandle,value);
		}
		
		public void setLi(double value) {
			IEStruct$ZHDProjPars._Li(this.nativeHandle,value);
		}
		
		public void setLo(double value) {
			IEStruct$ZHDProjPars._Lo(this.nativeHandle,value);
		}
		
		public void setNc(double value) {
			IEStruct$ZHDProjPars._NC(this.nativeHandle,value);
		}
		
		public void setNf(double value) {
			IEStruct$ZHDProjPars._NF(this.nativeHandle,value);
		}
		
		public void setNorth(int value) {
			IEStruct$ZHDProjPars._North(this.nativeHandle,value);
		}
		
		public void setPh(double value) {
			IEStruct$ZHDProjPars._PH(this.nativeHandle,value);
		}
		
		public void setRc(double value) {
			IEStruct$ZHDProjPars._Rc(this.nativeHandle,value);
		}
		
		public void setW(int value) {
			IEStruct$ZHDProjPars._W(this.nativeHandle,value);
		}
		
		public void setBAdd(int value) {
			IEStruct$ZHDProjPars._bAdd(this.nativeHandle,value);
		}
		
		/* public property end */
		
		public IEStruct$ZHDProjPars(Object ownerObject, long nativeHandle) {
		    // Zero means no native object, and accepting it would send 0 to every setter.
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
