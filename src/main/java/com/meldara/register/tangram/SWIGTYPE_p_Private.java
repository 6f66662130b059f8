/*
 * An opaque carrier for a native pointer that is never freed here; the no-argument form holds
 * zero.
 */
package com.meldara.register.tangram;

public class SWIGTYPE_p_Private {
	private transient long swigCPtr;
	
	public SWIGTYPE_p_Private(long cPtr, boolean futureUse)
	{
		swigCPtr = cPtr;
	}
	
	public SWIGTYPE_p_Private()
	{
		swigCPtr = 0;
	}
	
	public static long getCPtr(SWIGTYPE_p_Private obj)
	{
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
