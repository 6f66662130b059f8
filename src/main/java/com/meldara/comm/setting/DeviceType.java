/*
 * Device models with integer codes. The codes are neither contiguous nor in declaration order:
 * iRTK2_Base is 29 but is listed after WR1 at 51. forValue resolves a code through a map that each
 * constant fills as it is constructed.
 */
package com.meldara.comm.setting;

public enum DeviceType {
	Unknown(0), 
	V8(1), 
	V30(4), 
	A8(5), 
	H32(6), 
	F66(7), 
	iRTK_Standard(10), 
	iRTK_Classic(11), 
	iRTK_Deluxe(12), 
	iRTK_Compass(13), 
	A10(14), 
	V60(15), 
	F60(16), 
	iRTK2(20), 
	V90(21), 
	A12(22), 
	F91(23),
	iRTK2_Ultimate(24), 
	V90_Expert(25), 
	A12_Deluxe(26), 
	V90_Plus_GM(27), 
	F91_Expert(28), 
	V100(31), 
	iRTK3(32), 
	A20(33), 
	SLC(34), 
	WR1(51), 
	iRTK2_Base(29), 
	V90_Base(52), 
	A12_Base(53), 
	iRTK2_Ubase(54), 
	iRTK2_BX(55), 
	V90_BX(56), 
	A12_BX(57),
	U62R(58),
	U62R_plus(59),
	U62R_Plante(60),
	iRTK2_Plus(61),
	A12_Plus(62),
	V90_Plus(63),
	NEW_iRTK2(64),
	NEW_V90(65),
	NEW_A12(66),
	F91_BX(67),
	NEW_F91(68),
	V30_Plus(69),
	A8_Plus(70),
	TS5(73),
	F61_Plus(74),		//f61plus
	SL700(75),
	SL900(76),
	iRTK2_Tersus(80),
	iRTK5_SERIES(255);

	DeviceType(int value) {
		this.intValue = value;
		// All codes listed are distinct. A repeated code would overwrite the earlier entry in the
		// map, and forValue would then return the later constant.
		getMappings().put(value, this);
	}

	private int intValue;
	private static java.util.HashMap<Integer, DeviceType> mappings;

	private synchronized static java.util.HashMap<Integer, DeviceType> getMappings() {
		if (mappings == null) {
			mappings = new java.util.HashMap<Integer, DeviceType>();
		}
		return mappings;
	}

	public int getValue() {
		return intValue;
	}

	public static DeviceType forValue(int value) {
		DeviceType temp = getMappings().get(value);
		if (temp != null) {
			return temp;
		} else {
			// An unregistered code such as 2 yields iRTK2, the same default that DeviceProperty
			// assigns.
			return DeviceType.iRTK2;
		}
	}
}
