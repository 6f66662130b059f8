/*
 * An opaque pointer holder with no ownership and no release; a null wrapper or the default
 * constructor yields zero.
 */
package com.meldara.register.tangram;

public class SWIGTYPE_p_dan__ListT_dan__Field_t {
	private transient long swigCPtr;
	
	public SWIGTYPE_p_dan__ListT_dan__Field_t(long cPtr, boolean futureUse)
	{
		swigCPtr = cPtr;
	}
	
	public SWIGTYPE_p_dan__ListT_dan__Field_t()
	{
		swigCPtr = 0;
	}
	
	public static long getCPtr(SWIGTYPE_p_dan__ListT_dan__Field_t obj)
	{
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
