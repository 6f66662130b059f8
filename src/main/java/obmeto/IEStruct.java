/*
 * Java wrappers over native parameter objects. Each nested class holds a long handle from its
 * native Construct or Clone, and passes every setter (and, on some classes, every getter) straight
 * to a native function with that handle. The owner field decides who frees the native object: when
 * owner is null the wrapper owns the handle and finalize calls Destruct, otherwise finalize only
 * clears the Java fields. The no-argument constructor and clone give owning wrappers, while the
 * (owner, handle) constructor wraps a handle held elsewhere. The native library has to be loaded
 * before any method here runs, or the JVM throws UnsatisfiedLinkError.
 */
package obmeto;

/**
 * The native clib's parameter structs, one nested class each (the bodies were the
 * IEStruct$X files). Each wraps a handle to a native object.
 */
public class IEStruct {

		/**
		 * Holds a native handle plus two Java-side ParaPolyFitOne references. This class has no
		 * native setter for first or second, so assigning them changes only the Java object.
		 */
		public static class ParaPolyFit {
		
			private static native long Construct();
		
			private static native long Clone(long instance);
		
			private static native void Destruct(long instance);
		
			public ParaPolyFit() {
			    // Takes a fresh native object and leaves owner null, so this wrapper owns it and
			    // frees it in finalize.
			    this.nativeHandle = ParaPolyFit.Construct();
		    
			}
		
			//clone the instance
			@Override
			public ParaPolyFit clone() {
				// this is passed as owner only to get past the constructor's null check. The next
				// line clears owner, so the clone owns its own native copy. Trace: Clone returns a
				// new handle h2, new ParaPolyFit(this, h2) passes both checks, owner is set to
				// null, and finalize on the clone later destroys h2 while this keeps its own
				// handle. If Clone returns 0, the constructor throws IllegalArgumentException
				// instead.
				ParaPolyFit retval = new ParaPolyFit(this,ParaPolyFit.Clone(this.nativeHandle));
		    
			    retval.owner = null;
		    
			    return retval;
			}
		    
			/**
			 * Returns the raw handle; it is 0 once finalize has run.
			 */
			public long getNativeHandle() {
			    return this.nativeHandle;
			}
		
			@Override
			public void finalize() {
			    // Only an owning wrapper (owner null) with a non-zero handle calls Destruct. A
			    // wrapper around a borrowed handle leaves the native object to whoever owns it.
			    if(null == this.owner) {
			        if(0 != this.nativeHandle) {
			            ParaPolyFit.Destruct(nativeHandle);
			        }
			    }
			    // Zeroing the handle makes any later finalize call skip Destruct, so this wrapper
			    // frees its native object at most once.
			    this.nativeHandle = 0;
			    this.owner = null;
			}
		
			/* public property start */
		
			public ParaPolyFitOne first;
		    
			/**
			 * Like first, a plain Java reference that stays null until assigned.
			 */
			public ParaPolyFitOne second;
		    
			/**
			 * Wraps a handle held elsewhere. owner stays non-null, so finalize never destroys the
			 * handle. The strong reference to ownerObject keeps that object reachable for as long
			 * as this wrapper is.
			 */
			public ParaPolyFit(Object ownerObject, long nativeHandle) {
		
				// A zero handle is checked first, then a null owner; each throws
				// IllegalArgumentException with no message, and neither field is set.
				if(0 == nativeHandle) {
					throw new IllegalArgumentException();
			    }
			    if(null == ownerObject) {
			        throw new IllegalArgumentException();
			    }
		    
			    this.nativeHandle = nativeHandle;
			    this.owner = ownerObject;
			}
		    
			/**
			 * The field is public and mutable, so reassigning it changes which native object later
			 * calls and Destruct use.
			 */
			public long nativeHandle;
		    
			/**
			 * Null marks an owning wrapper; any other value marks a borrowed handle and keeps its
			 * owner reachable.
			 */
			public Object owner;
		
		}

		/**
		 * A write-only native object with eight double setters, each forwarding its value to one
		 * native function; no getter reads values back.
		 */
		public static class ParaPolyFitOne {
		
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
		
			public ParaPolyFitOne() {
			    // Owning instance: owner starts null, so finalize destroys this native object.
			    this.nativeHandle = ParaPolyFitOne.Construct();
			}
		
			//clone the instance
			@Override
			public ParaPolyFitOne clone() {
				// Same clone pattern as elsewhere in this class: the owner is set temporarily to
				// satisfy the constructor, then cleared so the copy is owned by the clone.
				ParaPolyFitOne retval = new ParaPolyFitOne(this,ParaPolyFitOne.Clone(this.nativeHandle));
		    
			    retval.owner = null;
		    
			    return retval;
			 }
		
			@Override
			public void finalize() {		  
				// Destruct runs only when this wrapper owns the handle and the handle is still
				// non-zero.
				if(null == this.owner) {
					if(0 != this.nativeHandle) {
			            ParaPolyFitOne.Destruct(nativeHandle);
			        }
			    }
			    // Clearing both fields turns a repeated finalize into a no-op.
			    this.nativeHandle = 0;
			    this.owner = null;
			}
		
			/* public property start */
		
			public void setCoeff1(double value) {
				// setCoeff1 to setCoeff5 map in order onto _A1 to _A5. There is no range check on
				// the Java side, so any double, NaN included, goes to native code unchanged.
				ParaPolyFitOne._A1(this.nativeHandle,value);
			}
		
			public void setCoeff2(double value) {
				ParaPolyFitOne._A2(this.nativeHandle,value);
			}
		
			public void setCoeff3(double value) {
				ParaPolyFitOne._A3(this.nativeHandle,value);
			}
		
			public void setCoeff4(double value) {
				ParaPolyFitOne._A4(this.nativeHandle,value);
			}
		
			public void setCoeff5(double value) {
				ParaPolyFitOne._A5(this.nativeHandle,value);
			}
		
			public void setOriCsni(double value) {
				// setOriCsni and setOriRso forward to their like-named native functions unchanged.
				ParaPolyFitOne._OriCsni(this.nativeHandle,value);
			}
		
			public void setOriRso(double value) {
				ParaPolyFitOne._OriRso(this.nativeHandle,value);
			}
		
			public void setR(double value) {
				// setR forwards to _R with the current handle, which is 0 after finalize.
				ParaPolyFitOne._R(this.nativeHandle,value);
			}
		
			/* public property end */
		
			public ParaPolyFitOne(Object ownerObject, long nativeHandle) {
			    // Rejects a zero handle, then a null owner, with IllegalArgumentException before
			    // anything is stored.
			    if(0 == nativeHandle) {
			        throw new IllegalArgumentException();
			    }
			    if(null == ownerObject) {
			        throw new IllegalArgumentException();
			    }
		    
			    this.nativeHandle = nativeHandle;
			    this.owner = ownerObject;
			}
		    
			/**
			 * Public handle used by every native call in this class.
			 */
			public long nativeHandle;
		    
			/**
			 * Non-null for a borrowed handle; null for an owned one.
			 */
			public Object owner;
		
		}

		/**
		 * Like ParaPolyFit, but with three ParaPolyRegressionOne references, first, second and
		 * third, again held only on the Java side with no native setter.
		 */
		public static class ParaPolyRegression {
		
			private static native long Construct();
			private static native long Clone(long instance);
			private static native void Destruct(long instance);
		
			public ParaPolyRegression() {
		    
			    // Fresh native object, owned by this wrapper because owner defaults to null.
			    this.nativeHandle = ParaPolyRegression.Construct();
		    
			}
		
			//clone the instance
			@Override
			public ParaPolyRegression clone() {
				// The clone receives its own native copy; owner is cleared after construction so
				// the copy is destroyed with the clone, not with this object.
				ParaPolyRegression retval = new ParaPolyRegression(this,ParaPolyRegression.Clone(this.nativeHandle));
		    
			    retval.owner = null;
		    
			    return retval;
			}
		    
			public long getNativeHandle() {
			    return this.nativeHandle;
			}
		
			@Override
			public void finalize() {
			    // Borrowed handles, those with a non-null owner, are never destroyed here.
			    if(null == this.owner) {
			        if(0 != this.nativeHandle) {
			            ParaPolyRegression.Destruct(nativeHandle);
			        }
			    }
			    // Zeroing both fields after the check means a second finalize cannot call Destruct
			    // again.
			    this.nativeHandle = 0;
			    this.owner = null;
		    
			}
		
			/* public property start */
		
			public ParaPolyRegressionOne first;
		    
			/**
			 * Stays null until assigned; it is not linked to the native handle.
			 */
			public ParaPolyRegressionOne second;
		
			public ParaPolyRegressionOne third;
		    
			/**
			 * Wraps an existing handle without taking ownership; a zero handle or null owner
			 * throws IllegalArgumentException.
			 */
			public ParaPolyRegression(Object ownerObject, long nativeHandle) {
			    if(0 == nativeHandle) {
			        throw new IllegalArgumentException();
			    }
			    if(null == ownerObject) {
			        throw new IllegalArgumentException();
			    }
		    
			    this.nativeHandle = nativeHandle;
			    this.owner = ownerObject;
			}
		    
			/**
			 * Public; every native call in this class reads it at call time.
			 */
			public long nativeHandle;
		    
			/**
			 * Ownership marker: null means owned, non-null means borrowed.
			 */
			public Object owner;
		
		}

		/**
		 * Four write-only coefficients. setA00, setA01, setA10 and setA11 forward to _A00, _A01,
		 * _A10 and _A11 of the same names.
		 */
		public static class ParaPolyRegressionOne {
		
			private static native long Construct();
			private static native long Clone(long instance);
			private static native void Destruct(long instance);
			private static native void _A00(long instance, double value);
			private static native void _A01(long instance, double value);
			private static native void _A10(long instance, double value);
			private static native void _A11(long instance, double value);
		
			public ParaPolyRegressionOne() {
		    
			    // Owning instance from a fresh native Construct.
			    this.nativeHandle = ParaPolyRegressionOne.Construct();
		    
			}
		
			//clone the instance
			@Override
			public ParaPolyRegressionOne clone() {
				// Native Clone gives the copy; clearing owner afterwards makes the clone
				// responsible for destroying it.
				ParaPolyRegressionOne retval = new ParaPolyRegressionOne(this,ParaPolyRegressionOne.Clone(this.nativeHandle));
		    
			    retval.owner = null;
		    
			    return retval;
			}
		
			@Override
			public void finalize() {		  
				// Destroys only owned, non-zero handles.
				if(null == this.owner) {
					if(0 != this.nativeHandle) {
			            ParaPolyRegressionOne.Destruct(nativeHandle);
			        }
			    }
			    // After this, the wrapper holds no handle and no owner.
			    this.nativeHandle = 0;
			    this.owner = null;
			}
		
			/* public property start */
		
			public void setA00(double value) {
				// Each setter passes its double straight through with no Java-side check.
				ParaPolyRegressionOne._A00(this.nativeHandle,value);
			}
		
			public void setA01(double value) {
				ParaPolyRegressionOne._A01(this.nativeHandle,value);
			}
		
			public void setA10(double value) {
				ParaPolyRegressionOne._A10(this.nativeHandle,value);
			}
		
			public void setA11(double value) {
				ParaPolyRegressionOne._A11(this.nativeHandle,value);
			}
		
			/* public property end */
		
			public ParaPolyRegressionOne(Object ownerObject, long nativeHandle) {
			    // Same guards as the other wrappers: a zero handle, then a null owner, raise
			    // IllegalArgumentException.
			    if(0 == nativeHandle) {
			        throw new IllegalArgumentException();
			    }
			    if(null == ownerObject) {
			        throw new IllegalArgumentException();
			    }
		    
			    this.nativeHandle = nativeHandle;
			    this.owner = ownerObject;
			}
		    
			/**
			 * Public native handle, read by each setter call.
			 */
			public long nativeHandle;
		    
			public Object owner;
		
		}

		/**
		 * Write-only wrapper with four double setters: setDx, setDy, setSx and setSy forward to
		 * the upper-case natives _DX, _DY, _SX and _SY.
		 */
		public static class ZHDCalusFour {
		
			private static native long Construct();
		
			private static native long Clone(long instance);
		
			private static native void Destruct(long instance);
		
			private static native void _DX(long instance, double value);
		
			private static native void _DY(long instance, double value);
		
			private static native void _SX(long instance, double value);
		
			private static native void _SY(long instance, double value);
		

		
			public ZHDCalusFour() {
			    // Owning wrapper around a new native object.
			    this.nativeHandle = ZHDCalusFour.Construct();
			}
		
			//clone the instance
			@Override
			public ZHDCalusFour clone() {
				// The temporary owner passes the constructor's null check; it is cleared so the
				// clone frees its own copy.
				ZHDCalusFour retval = new ZHDCalusFour(this,ZHDCalusFour.Clone(this.nativeHandle));
		    
			    retval.owner = null;
		    
			    return retval;
			 }
		    
			public long getNativeHandle() {
			    return this.nativeHandle;
			}
		
			@Override
			public void finalize() {		  
				// Skips Destruct for borrowed or already cleared handles.
				if(null == this.owner) {
					if(0 != this.nativeHandle) {
			            ZHDCalusFour.Destruct(nativeHandle);
			        }
			    }
			    // Clearing the handle keeps a second finalize from destroying the object twice.
			    this.nativeHandle = 0;
			    this.owner = null;
			}
		
			/* public property start */
		
			public void setDx(double value) {
				// No value is cached in Java; each call writes to the native object at once.
				ZHDCalusFour._DX(this.nativeHandle,value);
			}
		
			public void setDy(double value) {
				ZHDCalusFour._DY(this.nativeHandle,value);
			}
		
			public void setSx(double value) {
				ZHDCalusFour._SX(this.nativeHandle,value);
			}
		
			public void setSy(double value) {
				ZHDCalusFour._SY(this.nativeHandle,value);
			}

			/* public property end */
		
			public ZHDCalusFour(Object ownerObject, long nativeHandle) {
			    // A zero handle or a null owner is refused with IllegalArgumentException.
			    if(0 == nativeHandle) {
			        throw new IllegalArgumentException();
			    }
			    if(null == ownerObject) {
			        throw new IllegalArgumentException();
			    }
		    
			    this.nativeHandle = nativeHandle;
			    this.owner = ownerObject;
			}
		    
			/**
			 * Public handle; reassigning it retargets every later call.
			 */
			public long nativeHandle;
		    
			public Object owner;
		
		}

		/**
		 * Write-only wrapper for H, X, Y and Z, each setter being a single native call with the
		 * current handle.
		 */
		public static class ZHDCalusH {
		
			private static native long Construct();
		
			private static native long Clone(long instance);
		
			private static native void Destruct(long instance);
		
			private static native void _H(long instance, double value);
		
			private static native void _X(long instance, double value);
		
			private static native void _Y(long instance, double value);
		
			private static native void _Z(long instance, double value);
		
			public ZHDCalusH() {
			    // Owns the new native object because owner starts null.
			    this.nativeHandle = ZHDCalusH.Construct();
			}
		
			//clone the instance
			@Override
			public ZHDCalusH clone() {
				// The clone gets an independent native copy and owns it once owner is cleared.
				ZHDCalusH retval = new ZHDCalusH(this,ZHDCalusH.Clone(this.nativeHandle));
		    
			    retval.owner = null;
		    
			    return retval;
			 }
		    
			public long getNativeHandle() {
			    return this.nativeHandle;
			}
		
			@Override
			public void finalize() {		  
				// Only an owning wrapper with a live handle destroys it.
				if(null == this.owner) {
					if(0 != this.nativeHandle) {
			            ZHDCalusH.Destruct(nativeHandle);
			        }
			    }
			    // Both fields are reset, so repeated finalize calls do nothing.
			    this.nativeHandle = 0;
			    this.owner = null;
			}
		
			/* public property start */
		
			public void setH(double value) {
				// Forwards the double to _H unchanged.
				ZHDCalusH._H(this.nativeHandle,value);
			}
		
			public void setX(double value) {
				ZHDCalusH._X(this.nativeHandle,value);
			}
		
			public void setY(double value) {
				ZHDCalusH._Y(this.nativeHandle,value);
			}
		
			public void setZ(double value) {
				ZHDCalusH._Z(this.nativeHandle,value);
			}

			/* public property end */
		
			public ZHDCalusH(Object ownerObject, long nativeHandle) {
			    // Borrowing constructor: refuses a 0 handle, then a null owner.
			    if(0 == nativeHandle) {
			        throw new IllegalArgumentException();
			    }
			    if(null == ownerObject) {
			        throw new IllegalArgumentException();
			    }
		    
			    this.nativeHandle = nativeHandle;
			    this.owner = ownerObject;
			}
		    
			/**
			 * Public handle shared by all native calls of this wrapper.
			 */
			public long nativeHandle;
		    
			public Object owner;
		
		}

		/**
		 * Unlike the write-only wrappers, Dx, Dy, K and T each have a getter and a setter. Java
		 * overloading lets one native name such as _Dx serve as both the getter (handle only) and
		 * the setter (handle and value).
		 */
		public static class ZHDFourPar {
		
			private static native long Construct();
		
			private static native long Clone(long instance);
		
			private static native void Destruct(long instance);
		
			private static native double _Dx(long instance);
		
			private static native void _Dx(long instance, double value);
		
			private static native double _Dy(long instance);
		
			private static native void _Dy(long instance, double value);
		
			private static native double _K(long instance);
		
			private static native void _K(long instance, double value);
		
			private static native double _T(long instance);
		
			private static native void _T(long instance, double value);
		
			public double getDx() {
				// Reads from the native object on every call and caches nothing, so a value set
				// through another wrapper of the same handle shows here.
				return ZHDFourPar._Dx(nativeHandle);     	    	
			}
		
			public void setDx(double value) {
				// Writes through immediately; a following getDx reads it back from native memory.
				ZHDFourPar._Dx(nativeHandle, value);    		    		
			}
		
			public double getDy() {
				return ZHDFourPar._Dy(nativeHandle);     	    	
			}
			    	
			public void setDy(double value) {
				ZHDFourPar._Dy(nativeHandle, value);    		    		
			}
		
			public double getK() {
				return ZHDFourPar._K(nativeHandle);     	    	
			}
			    	
			public void setK(double value) {
				ZHDFourPar._K(nativeHandle, value);    		    		
			}
		
			@Override
			public void finalize() {
			    // Borrowed handles survive this wrapper; owned ones are destroyed once.
			    if(null == this.owner) {
			        if(0 != this.nativeHandle) {
			            ZHDFourPar.Destruct(nativeHandle);
			        }
			    }
			    // Resets the handle so a later finalize call cannot reach Destruct again.
			    this.nativeHandle = 0;
			    this.owner = null;
		    
			}
		
			public long getNativeHandle() {
			    return this.nativeHandle;
			}
		
			public double getT() {
				return ZHDFourPar._T(nativeHandle);     	    	
			}
			    	
			public void setT(double value) {
				ZHDFourPar._T(nativeHandle, value);    		    		
			}

			public ZHDFourPar() {
		    
			    // Owning constructor; a fresh native object whose values come from native
			    // Construct.
			    this.nativeHandle = ZHDFourPar.Construct();
			}
		
			//clone the instance
			@Override
			public ZHDFourPar clone() {
				// The clone copies the native values through Clone, and owns the copy once owner
				// is cleared.
				ZHDFourPar retval = new ZHDFourPar(this,ZHDFourPar.Clone(this.nativeHandle));
		    
			    retval.owner = null;
		    
			    return retval;
			}
		    
			public ZHDFourPar(Object ownerObject, long nativeHandle) {
			    // Rejects a zero handle first, then a null owner.
			    if(0 == nativeHandle) {
			        throw new IllegalArgumentException();
			    }
			    if(null == ownerObject) {
			        throw new IllegalArgumentException();
			    }
		    
			    this.nativeHandle = nativeHandle;
			    this.owner = ownerObject;
			}
		    
			/**
			 * Public handle read by every getter and setter here.
			 */
			public long nativeHandle;
		    
			public Object owner;
		
		}

		/**
		 * Write-only wrapper with six double setters: DX, DY, K, T, X0 and Y0.
		 */
		public static class ZHDFreeFourPar {
		
			private static native long Construct();
		
			private static native long Clone(long instance);
		
			private static native void Destruct(long instance);
		
			private static native void _DX(long instance, double value);
		
			private static native void _DY(long instance, double value);
		
			private static native void _K(long instance, double value);
		
			private static native void _T(long instance, double value);
		
			private static native void _X0(long instance, double value);
		
			private static native void _Y0(long instance, double value);
		
		
			public ZHDFreeFourPar() {
			    // New native object owned by this wrapper.
			    this.nativeHandle = ZHDFreeFourPar.Construct();
			}
		
			//clone the instance
			@Override
			public ZHDFreeFourPar clone() {
				// Owner is set to this for the constructor check, then nulled so the clone's copy
				// is destroyed with the clone.
				ZHDFreeFourPar retval = new ZHDFreeFourPar(this,ZHDFreeFourPar.Clone(this.nativeHandle));
		    
			    retval.owner = null;
		    
			    return retval;
			 }
		    
			public long getNativeHandle() {
			    return this.nativeHandle;
			}
		
			@Override
			public void finalize() {		  
				// Destruct runs only for owned, non-zero handles.
				if(null == this.owner) {
					if(0 != this.nativeHandle) {
			            ZHDFreeFourPar.Destruct(nativeHandle);
			        }
			    }
			    // Leaves the wrapper empty, making repeated finalize harmless.
			    this.nativeHandle = 0;
			    this.owner = null;
			}
		
			/* public property start */
		
			public void setDX(double value) {
				// Passes the value through unchecked, for example setDX(0.5) calls _DX(handle,
				// 0.5).
				ZHDFreeFourPar._DX(this.nativeHandle,value);
			}
		
			public void setDY(double value) {
				ZHDFreeFourPar._DY(this.nativeHandle,value);
			}
		
			public void setK(double value) {
				ZHDFreeFourPar._K(this.nativeHandle,value);
			}
		
			public void setT(double value) {
				ZHDFreeFourPar._T(this.nativeHandle,value);
			}
		
			public void setX0(double value) {
				ZHDFreeFourPar._X0(this.nativeHandle,value);
			}
		
			public void setY0(double value) {
				ZHDFreeFourPar._Y0(this.nativeHandle,value);
			}
			/* public property end */
		
			public ZHDFreeFourPar(Object ownerObject, long nativeHandle) {
			    // Borrowing constructor with the usual zero-handle and null-owner checks.
			    if(0 == nativeHandle) {
			        throw new IllegalArgumentException();
			    }
			    if(null == ownerObject) {
			        throw new IllegalArgumentException();
			    }
		    
			    this.nativeHandle = nativeHandle;
			    this.owner = ownerObject;
			}
		    
			/**
			 * Public handle; all six setters read it at call time.
			 */
			public long nativeHandle;
		    
			public Object owner;
		
		}

		/**
		 * Write-only wrapper with five double setters: B0, H0, Kb, Kl and L0.
		 */
		public static class ZHDFreeHFixPar {
		
			private static native long Construct();
		
			private static native long Clone(long instance);
		
			private static native void Destruct(long instance);
		
			private static native void _B0(long instance, double value);
		
			private static native void _H0(long instance, double value);
		
			private static native void _Kb(long instance, double value);
		
			
			private static native void _Kl(long instance, double value);
			
			private static native void _L0(long instance, double value);
		
			public ZHDFreeHFixPar() {
			    // Owning instance of a fresh native object.
			    this.nativeHandle = ZHDFreeHFixPar.Construct();
			}
		
			//clone the instance
			@Override
			public ZHDFreeHFixPar clone() {
				// The clone wraps a native copy and takes ownership of it once owner is cleared.
				ZHDFreeHFixPar retval = new ZHDFreeHFixPar(this,ZHDFreeHFixPar.Clone(this.nativeHandle));
		    
			    retval.owner = null;
		    
			    return retval;
			 }
		    
			public long getNativeHandle() {
			    return this.nativeHandle;
			}
		
			@Override
			public void finalize() {		  
				// Only owned, non-zero handles are destroyed.
				if(null == this.owner) {
					if(0 != this.nativeHandle) {
			            ZHDFreeHFixPar.Destruct(nativeHandle);
			        }
			    }
			    // Zeroed so that a second finalize skips the native call.
			    this.nativeHandle = 0;
			    this.owner = null;
			}
		
			/* public property start */
		
			public void setB0(double value) {
				// Direct pass-through to _B0 with the current handle.
				ZHDFreeHFixPar._B0(this.nativeHandle,value);
			}
		
			public void setH0(double value) {
				ZHDFreeHFixPar._H0(this.nativeHandle,value);
			}
		
			public void setKb(double value) {
				ZHDFreeHFixPar._Kb(this.nativeHandle,value);
			}
		
			public void setKl(double value) {
				ZHDFreeHFixPar._Kl(this.nativeHandle,value);
			}
		
			public void setL0(double value) {
				ZHDFreeHFixPar._L0(this.nativeHandle,value);
			}
		
		
			/* public property end */
		
			public ZHDFreeHFixPar(Object ownerObject, long nativeHandle) {
			    // A handle of 0 or a null owner ends construction with IllegalArgumentException.
			    if(0 == nativeHandle) {
			        throw new IllegalArgumentException();
			    }
			    if(null == ownerObject) {
			        throw new IllegalArgumentException();
			    }
		    
			    this.nativeHandle = nativeHandle;
			    this.owner = ownerObject;
			}
		    
			/**
			 * Public native handle used by each setter.
			 */
			public long nativeHandle;
		    
			public Object owner;
		
		}

		/**
		 * Readable and writable wrapper for eight values, A to F plus X0 and Y0. Each getter and
		 * setter pair shares one overloaded native name.
		 */
		public static class ZHDHFixPar {
		
			private static native long Construct();
		
			private static native long Clone(long instance);
		
			private static native void Destruct(long instance);
		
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
				// Fetched from native memory on each call; nothing is stored in Java.
				return ZHDHFixPar._A(nativeHandle);     	    	
			}
		
			public void setA(double value) {
				// Written at once to the native object, so getA on any wrapper of this handle sees
				// it.
				ZHDHFixPar._A(nativeHandle, value);    		    		
			}
		    	
			public double getB() {
				return ZHDHFixPar._B(nativeHandle);     	    	
			}
			    	
			public void setB(double value) {
				ZHDHFixPar._B(nativeHandle, value);    		    		
			}
		    	
			public double getC() {
				return ZHDHFixPar._C(nativeHandle);     	    	
			}
			    	
			public void setC(double value) {
				ZHDHFixPar._C(nativeHandle, value);    		    		
			}
		
			@Override
			public void finalize() {
			    // Destroys the native object only if this wrapper owns it and the handle is
			    // non-zero.
			    if(null == this.owner) {
			        if(0 != this.nativeHandle) {
			            ZHDHFixPar.Destruct(nativeHandle);
			        }
			    }
			    // Cleared afterwards, so the check above fails on any repeat call.
			    this.nativeHandle = 0;
			    this.owner = null;
		    
			}
		
			public double getD() {
				return ZHDHFixPar._D(nativeHandle);     	    	
			}
			    	
			public void setD(double value) {
				ZHDHFixPar._D(nativeHandle, value);    		    		
			}
		
			public double getE() {
				return ZHDHFixPar._E(nativeHandle);     	    	
			}
			    	
			public void setE(double value) {
				ZHDHFixPar._E(nativeHandle, value);    		    		
			}
		
			public double getF() {
				return ZHDHFixPar._F(nativeHandle);     	    	
			}
			    	
			public void setF(double value) {
				ZHDHFixPar._F(nativeHandle, value);    		    		
			}
		
			public long getNativeHandle() {
			    return this.nativeHandle;
			}
		
			public double getX0() {
				return ZHDHFixPar._X0(nativeHandle);     	    	
			}
			    	
			public void setX0(double value) {
				ZHDHFixPar._X0(nativeHandle, value);    		    		
			}
		
			public double getY0() {
				return ZHDHFixPar._Y0(nativeHandle);     	    	
			}
			    	
			public void setY0(double value) {
				ZHDHFixPar._Y0(nativeHandle, value);    		    		
			}
		
		

			public ZHDHFixPar() {
		    
			    // Owning constructor; owner stays null.
			    this.nativeHandle = ZHDHFixPar.Construct();
			}
		
			//clone the instance
			@Override
			public ZHDHFixPar clone() {
				// The clone owns a native copy; later changes to either object do not reach the
				// other.
				ZHDHFixPar retval = new ZHDHFixPar(this,ZHDHFixPar.Clone(this.nativeHandle));
		    
			    retval.owner = null;
		    
			    return retval;
			}
		    
			public ZHDHFixPar(Object ownerObject, long nativeHandle) {
			    // Same guards: a zero handle, then a null owner, throw IllegalArgumentException.
			    if(0 == nativeHandle) {
			        throw new IllegalArgumentException();
			    }
			    if(null == ownerObject) {
			        throw new IllegalArgumentException();
			    }
		    
			    this.nativeHandle = nativeHandle;
			    this.owner = ownerObject;
			}
		    
			/**
			 * Public handle read by all sixteen accessors.
			 */
			public long nativeHandle;
		    
			public Object owner;
		
		}

	/**
	 * Write-only point wrapper with X, Y and Z setters. Its clone and finalize follow the same
	 * ownership rules as the other classes.
	 */
	public static class ZHDPT {
		private static native long Construct();
		private static native long Clone(long instance);
		private static native void Destruct(long instance);
		private static native void _X(long instance, double value);
		private static native void _Y(long instance, double value);
		private static native void _Z(long instance, double value);
	
		public ZHDPT() {
		    // Fresh native object owned by this wrapper.
		    this.nativeHandle = ZHDPT.Construct();
		}
	
		public long getNativeHandle() {
			return this.nativeHandle;
		}
	
		public void setX(double value) {
			ZHDPT._X(this.nativeHandle, value);
		}
	
		public void setY(double value) {
			ZHDPT._Y(this.nativeHandle, value);
		}
	
		public void setZ(double value) {
			ZHDPT._Z(this.nativeHandle, value);
		}
	
		public ZHDPT(Object ownerObject, long nativeHandle) {
		    // Refuses a zero handle before checking the owner.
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
	
		@Override
		public ZHDPT clone() {
			// this acts as a temporary owner so the constructor accepts the cloned handle.
			ZHDPT retval = new ZHDPT(this,ZHDPT.Clone(this.nativeHandle));
		    // Clearing the owner hands the copy's lifetime to the clone itself.
		    retval.owner = null;
		    return retval;
		}
	    			
		@Override	    	
		public void finalize() {
		    // Borrowed points are left to their owner; owned, non-zero ones are destroyed.
		    if(null == this.owner) {
		        if(0 != this.nativeHandle) {
		            ZHDPT.Destruct(nativeHandle);
		        }
		    }
		    // After reset, a repeated finalize finds handle 0 and does nothing.
		    this.nativeHandle = 0;
		    this.owner = null;
		}

	}

		/**
		 * Write-only wrapper with twenty-seven setters. Most take a double, while Add, Eath,
		 * North, W and bAdd take an int passed through as is.
		 */
		public static class ZHDProjPars {
		
			private static native long Construct();
		
			private static native long Clone(long instance);
		
			private static native void Destruct(long instance);
		
			private static native void _Ac(long instance, double value);
		
			private static native void _Add(long instance, int value);
		
			private static native void _B1(long instance, double value);
		
			private static native void _B2(long instance, double value);
		
			private static native void _Bc(long instance, double value);
		
			private static native void _Bf(long instance, double value);
		
			private static native void _Bo(long instance, double value);
		
			private static native void _Bp(long instance, double value);
		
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
		
			private static native void _bAdd(long instance, int value);
		
			public ZHDProjPars() {
			    // Owning instance; every value starts as native Construct leaves it.
			    this.nativeHandle = ZHDProjPars.Construct();
			}
		
			//clone the instance
			@Override
			public ZHDProjPars clone() {
				// The clone copies all native values through Clone and owns the copy after owner
				// is cleared.
				ZHDProjPars retval = new ZHDProjPars(this,ZHDProjPars.Clone(this.nativeHandle));
		    
			    retval.owner = null;
		    
			    return retval;
			 }
		    
			public long getNativeHandle() {
			    return this.nativeHandle;
			}
		
			@Override
			public void finalize() {		  
				// Only owned, non-zero handles reach Destruct.
				if(null == this.owner) {
					if(0 != this.nativeHandle) {
			            ZHDProjPars.Destruct(nativeHandle);
			        }
			    }
			    // Both fields are reset so a second finalize is a no-op.
			    this.nativeHandle = 0;
			    this.owner = null;
			}
		
			/* public property start */
		
			public void setAc(double value) {
				ZHDProjPars._Ac(this.nativeHandle,value);
			}
		
			public void setAdd(int value) {
				// An int setter; the value is not widened or checked before the native call.
				ZHDProjPars._Add(this.nativeHandle,value);
			}
		
			public void setB1(double value) {
				ZHDProjPars._B1(this.nativeHandle,value);
			}
		
			public void setB2(double value) {
				ZHDProjPars._B2(this.nativeHandle,value);
			}
		
			public void setBc(double value) {
				ZHDProjPars._Bc(this.nativeHandle,value);
			}
		
			public void setBf(double value) {
				ZHDProjPars._Bf(this.nativeHandle,value);
			}
		
			public void setBo(double value) {
				ZHDProjPars._Bo(this.nativeHandle,value);
			}
		
			public void setBp(double value) {
				ZHDProjPars._Bp(this.nativeHandle,value);
			}
		
			/**
			 * Java names and native names differ in case: for example setEc goes to _EC, setFe to
			 * _FE, setNc to _NC, setPh to _PH, and setBAdd to _bAdd.
			 */
			public void setEc(double value) {
				ZHDProjPars._EC(this.nativeHandle,value);
			}
		
			public void setEf(double value) {
				ZHDProjPars._EF(this.nativeHandle,value);
			}
		
			public void setEath(int value) {
				ZHDProjPars._Eath(this.nativeHandle,value);
			}
		
			public void setFe(double value) {
				ZHDProjPars._FE(this.nativeHandle,value);
			}
		
			public void setFn(double value) {
				ZHDProjPars._FN(this.nativeHandle,value);
			}
		
			public void setKc(double value) {
				ZHDProjPars._Kc(this.nativeHandle,value);
			}
		
			public void setKo(double value) {
				ZHDProjPars._Ko(this.nativeHandle,value);
			}
		
			public void setKp(double value) {
				ZHDProjPars._Kp(this.nativeHandle,value);
			}
		
			public void setLc(double value) {
				ZHDProjPars._Lc(this.nativeHandle,value);
			}
		
			public void setLf(double value) {
				ZHDProjPars._Lf(this.nativeHandle,value);
			}
		
			public void setLi(double value) {
				ZHDProjPars._Li(this.nativeHandle,value);
			}
		
			public void setLo(double value) {
				ZHDProjPars._Lo(this.nativeHandle,value);
			}
		
			public void setNc(double value) {
				ZHDProjPars._NC(this.nativeHandle,value);
			}
		
			public void setNf(double value) {
				ZHDProjPars._NF(this.nativeHandle,value);
			}
		
			public void setNorth(int value) {
				// Another int setter, passed straight to _North.
				ZHDProjPars._North(this.nativeHandle,value);
			}
		
			public void setPh(double value) {
				ZHDProjPars._PH(this.nativeHandle,value);
			}
		
			public void setRc(double value) {
				ZHDProjPars._Rc(this.nativeHandle,value);
			}
		
			public void setW(int value) {
				ZHDProjPars._W(this.nativeHandle,value);
			}
		
			public void setBAdd(int value) {
				ZHDProjPars._bAdd(this.nativeHandle,value);
			}
		
			/* public property end */
		
			public ZHDProjPars(Object ownerObject, long nativeHandle) {
			    // Borrowing constructor: a zero handle or null owner throws
			    // IllegalArgumentException.
			    if(0 == nativeHandle) {
			        throw new IllegalArgumentException();
			    }
			    if(null == ownerObject) {
			        throw new IllegalArgumentException();
			    }
		    
			    this.nativeHandle = nativeHandle;
			    this.owner = ownerObject;
			}
		    
			/**
			 * Public handle read by all twenty-seven setters.
			 */
			public long nativeHandle;
		    
			/**
			 * Null for owned instances, set for borrowed ones.
			 */
			public Object owner;
		
		}

	//ZHDSevenPar
		public static class ZHDSevenPar {
		
			/**
			 * DX, DY, DZ, K, WX, WY and WZ each have a getter and a setter over one overloaded
			 * native name. X0, Y0 and Z0 further down have setters only.
			 */
			private static native long Construct();
		
			private static native long Clone(long instance);
		
			private static native void Destruct(long instance);
		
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
				// Reads the current native value on every call rather than a Java copy.
				return ZHDSevenPar._DX(nativeHandle);     	    	
			}
		
			public void setDX(double value) {
				ZHDSevenPar._DX(nativeHandle, value);    		    		
			}
		    	
			public double getDY() {
				return ZHDSevenPar._DY(nativeHandle);     	    	
			}
			    	
			public void setDY(double value) {
				ZHDSevenPar._DY(nativeHandle, value);    		    		
			}
		    	
			public double getDZ() {
				return ZHDSevenPar._DZ(nativeHandle);     	    	
			}
			    	
			public void setDZ(double value) {
				ZHDSevenPar._DZ(nativeHandle, value);    		    		
			}
		
		
			public double getK() {
				return ZHDSevenPar._K(nativeHandle);     	    	
			}
			    	
			public void setK(double value) {
				ZHDSevenPar._K(nativeHandle, value);    		    		
			}
		
			public long getNativeHandle() {
			    return this.nativeHandle;
			}
		
			public double getWX() {
				return ZHDSevenPar._WX(nativeHandle);     	    	
			}
			    	
			public void setWX(double value) {
				ZHDSevenPar._WX(nativeHandle, value);    		    		
			}
		
			public double getWY() {
				return ZHDSevenPar._WY(nativeHandle);     	    	
			}
			    	
			public void setWY(double value) {
				ZHDSevenPar._WY(nativeHandle, value);    		    		
			}
		
		
			public double getWZ() {
				return ZHDSevenPar._WZ(nativeHandle);     	    	
			}
			    	
			public void setWZ(double value) {
				ZHDSevenPar._WZ(nativeHandle, value);    		    		
			}
		
			public void setX0(double value) {
				// X0, Y0 and Z0 can be written but not read back through this class.
				ZHDSevenPar._X0(this.nativeHandle, value);    		    		
			}
		
			public void setY0(double value) {
				ZHDSevenPar._Y0(this.nativeHandle, value);    		    		
			}
		
			public void setZ0(double value) {
				ZHDSevenPar._Z0(this.nativeHandle, value);    		    		
			}
		
			@Override
			public void finalize() {
			    // Destroys the native object only when owned and still non-zero.
			    if(null == this.owner) {
			        if(0 != this.nativeHandle) {
			            ZHDSevenPar.Destruct(nativeHandle);
			        }
			    }
			    // Reset so repeated finalize calls skip Destruct.
			    this.nativeHandle = 0;
			    this.owner = null;
		    
			}
		
			public ZHDSevenPar() {
		    
			    // Owning constructor from a fresh native Construct.
			    this.nativeHandle = ZHDSevenPar.Construct();
			}
		
			//clone the instance
			@Override
			public ZHDSevenPar clone() {
				// The clone gets its own native copy and owns it after owner is nulled.
				ZHDSevenPar retval = new ZHDSevenPar(this,ZHDSevenPar.Clone(this.nativeHandle));
		    
			    retval.owner = null;
		    
			    return retval;
			}
		    
			public ZHDSevenPar(Object ownerObject, long nativeHandle) {
			    // The usual guards against a zero handle and a null owner.
			    if(0 == nativeHandle) {
			        throw new IllegalArgumentException();
			    }
			    if(null == ownerObject) {
			        throw new IllegalArgumentException();
			    }
		    
			    this.nativeHandle = nativeHandle;
			    this.owner = ownerObject;
			}
		    
			/**
			 * Public handle behind all seventeen accessors.
			 */
			public long nativeHandle;
		    
			public Object owner;
		
		}

		/**
		 * Write-only wrapper with six double setters, DX, DY, K, T, X0 and Y0, and no getters.
		 */
		public static class ZHDTGOFourPar {
		
			private static native long Construct();
			private static native long Clone(long instance);
			private static native void Destruct(long instance);
			private static native void _DX(long instance, double value);
			private static native void _DY(long instance, double value);
			private static native void _K(long instance, double value);
			private static native void _T(long instance, double value);
			private static native void _X0(long instance, double value);
			private static native void _Y0(long instance, double value);
		
			public ZHDTGOFourPar() {
			    // Owns a new native object.
			    this.nativeHandle = ZHDTGOFourPar.Construct();
			}
		
			//clone the instance
			@Override
			public ZHDTGOFourPar clone() {
				// A temporary owner for the check, then cleared so the clone frees its own copy.
				ZHDTGOFourPar retval = new ZHDTGOFourPar(this,ZHDTGOFourPar.Clone(this.nativeHandle));
		    
			    retval.owner = null;
		    
			    return retval;
			 }
		    
			public long getNativeHandle() {
			    return this.nativeHandle;
			}
		
			@Override
			public void finalize() {		  
				// Only owned, non-zero handles are destroyed.
				if(null == this.owner) {
					if(0 != this.nativeHandle) {
			            ZHDTGOFourPar.Destruct(nativeHandle);
			        }
			    }
			    // Clearing both fields makes repeated finalize calls harmless.
			    this.nativeHandle = 0;
			    this.owner = null;
			}
		
			/* public property start */
		
			public void setDX(double value) {
				// Passes the value straight to _DX; no Java-side copy is kept.
				ZHDTGOFourPar._DX(this.nativeHandle,value);
			}
		
			public void setDY(double value) {
				ZHDTGOFourPar._DY(this.nativeHandle,value);
			}
		
			public void setK(double value) {
				ZHDTGOFourPar._K(this.nativeHandle,value);
			}
		
			public void setT(double value) {
				ZHDTGOFourPar._T(this.nativeHandle,value);
			}
		
			public void setX0(double value) {
				ZHDTGOFourPar._X0(this.nativeHandle,value);
			}
		
			public void setY0(double value) {
				ZHDTGOFourPar._Y0(this.nativeHandle,value);
			}
			/* public property end */
		
			public ZHDTGOFourPar(Object ownerObject, long nativeHandle) {
			    // Borrowing constructor: a zero handle, then a null owner, are refused.
			    if(0 == nativeHandle) {
			        throw new IllegalArgumentException();
			    }
			    if(null == ownerObject) {
			        throw new IllegalArgumentException();
			    }
		    
			    this.nativeHandle = nativeHandle;
			    this.owner = ownerObject;
			}
		    
			/**
			 * Public handle used by each setter.
			 */
			public long nativeHandle;
		    
			public Object owner;
		
		}

		/**
		 * Write-only wrapper with five double setters: E0, H0, Kb, Kl and N0.
		 */
		public static class ZHDTGOHFixPar {
		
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
			public ZHDTGOHFixPar() {
		    
			    // Owning constructor; owner defaults to null.
			    this.nativeHandle = ZHDTGOHFixPar.Construct();
		    
			}
		
			//clone the instance
			@Override
			public ZHDTGOHFixPar clone() {
				// The clone's native copy comes from Clone; the constructor needs a non-null
				// owner, so this is passed and then cleared.
				ZHDTGOHFixPar retval = new ZHDTGOHFixPar(this,
						ZHDTGOHFixPar.Clone(this.nativeHandle));
		    
			    retval.owner = null;
		    
			    return retval;
			 }
		
			public long getNativeHandle() {
			    return this.nativeHandle;
			}
		
			//finalize for destroying the native instance
			@Override
			public void finalize() {		  
				// Skips Destruct for borrowed or already cleared handles.
				if(null == this.owner) {
					if(0 != this.nativeHandle) {
			            ZHDTGOHFixPar.Destruct(nativeHandle);
			        }
			    }
			    // After reset, the wrapper no longer refers to any native object.
			    this.nativeHandle = 0;
			    this.owner = null;
			}
		
			/* public property start */
			public void setE0(double value) {
				// Forwards the double to _E0 unchanged.
				ZHDTGOHFixPar._E0(this.nativeHandle,value);
			}
		
			public void setH0(double value) {
				ZHDTGOHFixPar._H0(this.nativeHandle,value);
			}
		
			public void setKb(double value) {
				ZHDTGOHFixPar._Kb(this.nativeHandle,value);
			}
		
			public void setKl(double value) {
				ZHDTGOHFixPar._Kl(this.nativeHandle,value);
			}
		
			public void setN0(double value) {
				ZHDTGOHFixPar._N0(this.nativeHandle,value);
			}

			/* public property end */
		
			public ZHDTGOHFixPar(Object ownerObject, long nativeHandle) {
			    // A zero handle, then a null owner, throw IllegalArgumentException.
			    if(0 == nativeHandle) {
			        throw new IllegalArgumentException();
			    }
			    if(null == ownerObject) {
			        throw new IllegalArgumentException();
			    }
		    
			    this.nativeHandle = nativeHandle;
			    this.owner = ownerObject;
			}
		    
			/**
			 * Public handle read by all five setters.
			 */
			public long nativeHandle;
		    
			/**
			 * Null for owned instances; non-null keeps the owning object reachable.
			 */
			public Object owner;
		
		}

}
