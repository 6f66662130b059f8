/*
 * Keeps a native pointer only so it can be passed back to native calls. It never frees the memory,
 * and the second constructor argument is ignored.
 */
package com.meldara.register.tangram;

public class SWIGTYPE_p_ZHD_Register_Proto__LicenseData_UserData {
	private transient long swigCPtr;
	
	public SWIGTYPE_p_ZHD_Register_Proto__LicenseData_UserData(long cPtr, boolean futureUse)
	{
		swigCPtr = cPtr;
	}
	
	public SWIGTYPE_p_ZHD_Register_Proto__LicenseData_UserData()
	{
		swigCPtr = 0;
	}
	
	public static long getCPtr(SWIGTYPE_p_ZHD_Register_Proto__LicenseData_UserData obj)
	{
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
