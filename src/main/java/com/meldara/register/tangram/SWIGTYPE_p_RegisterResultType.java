/*
 * An opaque handle that only stores a native address and frees nothing. It is a separate type from
 * the RegisterResultType enum, so the two are not interchangeable.
 */
package com.meldara.register.tangram;

public class SWIGTYPE_p_RegisterResultType {
	private transient long swigCPtr;
	
	public SWIGTYPE_p_RegisterResultType(long cPtr, boolean futureUse)
	{
		swigCPtr = cPtr;
	}
	
	public SWIGTYPE_p_RegisterResultType()
	{
		swigCPtr = 0;
	}
	
	public static long getCPtr(SWIGTYPE_p_RegisterResultType obj)
	{
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
