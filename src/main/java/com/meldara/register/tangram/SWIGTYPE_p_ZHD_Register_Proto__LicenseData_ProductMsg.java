/*
 * A non-owning wrapper around a native pointer; the no-argument constructor holds zero and getCPtr
 * maps null to zero as well.
 */
package com.meldara.register.tangram;

public class SWIGTYPE_p_ZHD_Register_Proto__LicenseData_ProductMsg {
	private transient long swigCPtr;
	
	public SWIGTYPE_p_ZHD_Register_Proto__LicenseData_ProductMsg(long cPtr, boolean futureUse)
	{
		swigCPtr = cPtr;
	}
	
	public SWIGTYPE_p_ZHD_Register_Proto__LicenseData_ProductMsg()
	{
		swigCPtr = 0;
	}
	
	public static long getCPtr(SWIGTYPE_p_ZHD_Register_Proto__LicenseData_ProductMsg obj)
	{
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
