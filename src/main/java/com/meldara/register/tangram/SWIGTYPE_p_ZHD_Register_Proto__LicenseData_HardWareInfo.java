/*
 * Carries a native pointer between JNI calls without owning it. getCPtr returns zero for null, and
 * nothing in this class releases the memory.
 */
package com.meldara.register.tangram;

public class SWIGTYPE_p_ZHD_Register_Proto__LicenseData_HardWareInfo {
	private transient long swigCPtr;
	
	public SWIGTYPE_p_ZHD_Register_Proto__LicenseData_HardWareInfo(long cPtr, boolean futureUse)
	{
		swigCPtr = cPtr;
	}
	
	public SWIGTYPE_p_ZHD_Register_Proto__LicenseData_HardWareInfo()
	{
		swigCPtr = 0;
	}
	
	public static long getCPtr(SWIGTYPE_p_ZHD_Register_Proto__LicenseData_HardWareInfo obj)
	{
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
