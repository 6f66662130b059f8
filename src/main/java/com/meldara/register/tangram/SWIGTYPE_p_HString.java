/*
 * Holds a raw native pointer without owning it: there is no delete method, and the boolean
 * argument is ignored.
 */
package com.meldara.register.tangram;

public class SWIGTYPE_p_HString {
	private transient long swigCPtr;
	
	public SWIGTYPE_p_HString(long cPtr, boolean futureUse)
	{
		swigCPtr = cPtr;
	}
	
	public SWIGTYPE_p_HString()
	{
		swigCPtr = 0;
	}
	
	public static long getCPtr(SWIGTYPE_p_HString obj)
	{
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
