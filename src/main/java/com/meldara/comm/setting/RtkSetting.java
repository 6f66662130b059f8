/*
 * Holds receiver preferences as public fields, defaulting to Chinese voice, volume 10 and every
 * switch off.
 */
package com.meldara.comm.setting;

public class RtkSetting {
    public VoiceType voiceType = VoiceType.Chinese;
    public boolean isStoreRenix = false;
    public boolean isGoAndStop = false;
    public int isVolume = 10;
    public boolean isUSBToCOM = false;
    public boolean isOneKeySetStation = false;
    public boolean isSmallFiveCore = false;
}
