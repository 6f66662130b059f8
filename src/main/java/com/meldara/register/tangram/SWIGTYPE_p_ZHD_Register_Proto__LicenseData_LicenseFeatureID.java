/*
 * Stores a native address so it can be handed back to JNI calls. The boolean constructor argument
 * is unused, no release method exists, and a null wrapper maps to zero.
 */
package com.meldara.register.tangram;

public class SWIGTYPE_p_ZHD_Register_Proto__LicenseData_LicenseFeatureID {
	private transient long swigCPtr;
	
	public SWIGTYPE_p_ZHD_Register_Proto__LicenseData_LicenseFeatureID(long cPtr, boolean futureUse)
	{
		swigCPtr = cPtr;
	}
	
	public SWIGTYPE_p_ZHD_Register_Proto__LicenseData_LicenseFeatureID()
	{
		swigCPtr = 0;
	}
	
	public static long getCPtr(SWIGTYPE_p_ZHD_Register_Proto__LicenseData_LicenseFeatureID obj)
	{
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
