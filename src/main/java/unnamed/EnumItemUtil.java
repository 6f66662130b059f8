/*
 * Looks up Hutool EnumItem constants through an instance's items(), by int value or by
 * case-insensitive name, giving null for null input or no match.
 */
package unnamed;

import cn.hutool.core.lang.EnumItem;

public final class EnumItemUtil<E extends EnumItem<E>>
{
	public static EnumItem findByValue(EnumItem value, Integer intVal)
	{
		if (intVal == null)
		{
			return null;
		}
		
		for (EnumItem e: value.items())
		{
			// intVal is unboxed here, so values are compared numerically; the first match in
			// items() order is returned.
			if (e.intVal() == intVal)
			{
				return e;
			}
		}
		return null;
	}
	
	public static EnumItem findByName(EnumItem value, String name)
	{
		if (name == null)
		{
			return null;
		}
		for (EnumItem e: value.items())
		{
			// Returns the first item whose name equals the argument ignoring case.
			if (name.equalsIgnoreCase(e.name()))
			{
				return e;
			}
		}
		return null;
	}
	
	public static EnumItem[] values(EnumItem value)
	{
		// getEnumConstants returns null when the runtime class of value is not itself an enum
		// type.
		return (EnumItem[]) value.getClass().getEnumConstants();
	}
	
	public static String nameOf(EnumItem value)
	{
		return value.name();
	}
}
