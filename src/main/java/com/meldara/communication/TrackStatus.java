package com.meldara.communication;

/**
 * One tracking channel of an OEM board: satellite id and system, C/N0 of the first and the
 * following signal record, Doppler and the lock states.
 */
public class TrackStatus implements Cloneable {
    public int svId;
    public SvType svType = SvType.UnKnown;
    public double primarySnr;
    public double snr;
    public double doppler;
    public EnumTrackLockStatus lockStatus;
    public EnumTrackLockStatus secondLockStatus;

    @Override
    public TrackStatus clone() {
        try {
            return (TrackStatus) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
