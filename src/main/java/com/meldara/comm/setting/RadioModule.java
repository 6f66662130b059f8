/*
 * A radio module's id, versions, type and selected power. The channel range defaults to 0 to 115
 * and the frequency range to 450.0 to 470.0.
 */
package com.meldara.comm.setting;

public class RadioModule {
	public String radioID = "";
	public double radioHardVersion = -1;
	public double radioFirmVersion = -1;
	public ModuleAllType radioType = ModuleAllType.NONE;
	//当前选中的电台功率
	public RadioPower radioPower = RadioPower.Unknown;
	public int maxRadioChannel = 115;
	public int minRadioChannel = 0;
	public float maxFreq = 470.0f;
	public float minFreq = 450.0f;
}
