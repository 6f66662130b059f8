package ZHD.Coordlib.struct;

import java.io.Serializable;
import java.util.HashMap;

/** 
 扩椭球方法
*/
public enum ExpandMethod implements Serializable
{
	/** 
	 未知
	
	*/
	unknow(-1),
	/** 
	 扩椭球公式
	
	*/
	expand(0),
	/** 
	 平移
	
	*/
	translation(1),
	/** 
	 形变
	
	*/
	morph(2);

	/** 
	 Constructor for enum
	 
	 @param intValue (Integer) enum value
	*/
	private ExpandMethod(int intValue)
	{
		this.intValue = intValue;
		// The map is filled through getMappings because an enum constructor cannot read a
		// non-constant static field. The mappings field must keep no initializer, or it would
		// reset the already filled map.
		getMappings().put(intValue, this);
	}

	public static ExpandMethod forValue(int value)
	{
		// Returns null for any int that has no constant.
		return getMappings().get(value);
	}

	private static HashMap<Integer, ExpandMethod> mappings;

	/** 
	 getMappings
	 
	 @return a HashMap of all of the mappings of this enum
	*/
	private static synchronized HashMap<Integer, ExpandMethod> getMappings()
	{
		if (mappings == null)
		{
			mappings = new HashMap<Integer, ExpandMethod>();
		}
		return mappings;
	}

	/** 
	 getValue
	 
	 @return 
	*/
	public int getValue()
	{
		return intValue;
	}

	private int intValue;
}
