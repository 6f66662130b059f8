/*
 * Maps native registration result codes to Java constants. Register_OK takes its code from native
 * code and each later constant takes the next integer, so with a native value k the eleven
 * constants run from k to k+10. swigToEnum turns a native code back into a constant.
 */
package com.meldara.register.tangram;

public enum RegisterResultType {
	Register_OK(seed_tangram_swigJNI.Register_OK_get()),
	Register_OK_Rewrite_ID,
	Register_OK_Rewrite_ID_Force,
	Register_Failure,
	Register_Failure_Read_License,
	Register_Failure_Write_License,
	Register_Failure_Time_Error,
	Register_Failure_Date_Expired,
	Register_Failure_Hardware_Nomatch,
	Register_Failure_NoRegisterID,
	Register_Failure_No_LicenseFile;
	
	public final int swigValue()
	{
		return swigValue;
	}
	
	public static RegisterResultType swigToEnum(int swigValue)
	{
		RegisterResultType[] swigValues = RegisterResultType.class.getEnumConstants();
		// The fast path works only when codes equal ordinals; if Register_OK is not zero, the loop
		// below finds the match instead.
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
		{
			return swigValues[swigValue];
		}
		for (RegisterResultType swigEnum : swigValues)
		{
			if (swigEnum.swigValue == swigValue)
			{
				return swigEnum;
			}
		}
		throw new IllegalArgumentException("No enum " +  RegisterResultType.class + " with value " + swigValue);
	}
	
	@SuppressWarnings("unused")
	private RegisterResultType()
	{
		// The counter lives in a nested class because enum constructors may not read the enum's
		// own non-constant static fields.
		this.swigValue = SwigNext.next++;
	}
	
	@SuppressWarnings("unused")
	private RegisterResultType(int swigValue)
	{
		this.swigValue = swigValue;
		SwigNext.next = swigValue + 1;
	}
	
	@SuppressWarnings("unused")
	private RegisterResultType(RegisterResultType swigEnum)
	{
		this.swigValue = swigEnum.swigValue;
		SwigNext.next = this.swigValue + 1;
	}
	
	private final int swigValue;
	
	public static class SwigNext
	{
		private static int next = 0;
		
		private SwigNext() {}
	}
}
