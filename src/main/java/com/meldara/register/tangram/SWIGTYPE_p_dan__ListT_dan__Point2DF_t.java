/*
 * Wraps a native list address for passing between JNI calls. Nothing is freed here, and getCPtr
 * returns zero for null.
 */
package com.meldara.register.tangram;

public class SWIGTYPE_p_dan__ListT_dan__Point2DF_t {
	private transient long swigCPtr;
	
	public SWIGTYPE_p_dan__ListT_dan__Point2DF_t(long cPtr, boolean futureUse)
	{
		swigCPtr = cPtr;
	}
	
	public SWIGTYPE_p_dan__ListT_dan__Point2DF_t()
	{
		swigCPtr = 0;
	}
	
	public static long getCPtr(SWIGTYPE_p_dan__ListT_dan__Point2DF_t obj)
	{
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
