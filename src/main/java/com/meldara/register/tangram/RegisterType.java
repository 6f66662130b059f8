/*
 * A two-constant enum whose codes follow declaration order: RegisterSoft is 0 and RegisterDog is
 * 1. swigToEnum converts a native code back into a constant.
 */
package com.meldara.register.tangram;

public enum RegisterType {
	RegisterSoft,
	RegisterDog;
	
	public static RegisterType swigToEnum(int swigValue)
	{
		RegisterType[] swigValues = RegisterType.class.getEnumConstants();
		// For 1 the index check returns RegisterDog directly; for 5 the scan finds nothing and the
		// exception below is thrown.
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
		{
			return swigValues[swigValue];
		}
		for (RegisterType swigEnum : swigValues)
		{
			if (swigEnum.swigValue == swigValue)
			{
				return swigEnum;
			}
		}
		throw new IllegalArgumentException("No enum " +  RegisterType.class + " with value " + swigValue);
	}
	
	public final int swigValue()
	{
		return swigValue;
	}
	
	@SuppressWarnings("unused")
	private RegisterType()
	{
		this.swigValue = SwigNext.next++;
	}
	
	@SuppressWarnings("unused")
	private RegisterType(int swigValue)
	{
		this.swigValue = swigValue;
		SwigNext.next = swigValue + 1;
	}
	
	@SuppressWarnings("unused")
	private RegisterType(RegisterType swigEnum)
	{
		this.swigValue = swigEnum.swigValue;
		SwigNext.next = this.swigValue + 1;
	}
	
	private final int swigValue;
	public static class SwigNext
	{
		/**
		 * Starts at 0 and is incremented by each no-argument constructor.
		 */
		private static int next = 0;
		
		private SwigNext() {}
	}
}
