/*
 * Holds a base-station configuration as public mutable fields, with final getters and setters
 * around them. clone() builds a fresh instance with the no-argument constructor and copies each
 * field through the setters. The base position is the one field that is not stored by plain
 * assignment: setBasePosition keeps the result of BLH.clone() instead of the caller's object.
 */
package com.meldara.communication;

public class BaseConfig implements Cloneable {

    public boolean autoStart = false;
    public EnumBaseType baseType = EnumBaseType.RTK;
    public EnumRefType refType = EnumRefType.CMR;
    public int interval = 10;
    public boolean logEnabled = true;
    public boolean outputEnabled = true;
    public boolean filterEnabled = true;
    public boolean debugEnabled = false;

    /**
     * Unlike the fields above, rtcmEnabled and ntripEnabled have no initializer, so Java starts
     * them at false; outputMode starts at 0.
     */
    public int outputMode = 0;
    public boolean rtcmEnabled;
    public boolean ntripEnabled;

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    /**
     * The field is public, so assigning it directly skips the clone() call in setBasePosition and
     * shares the caller's BLH object.
     */
    public BLH basePosition = new BLH();

    public double antennaHeight = 0.0;
    public double altitude = 0.0;

    public BaseConfig(){
    }

    /**
     * The copy comes from new BaseConfig() rather than super.clone(), so it is always exactly a
     * BaseConfig and any subclass state is dropped. Each of the fourteen fields is set through its
     * setter. Enum values are shared between copies.
     */
    @Override
    public Object clone() {

        BaseConfig copy = new BaseConfig();
        copy.setAutoStart(this.getAutoStart());
        copy.setBaseType(this.getBaseType());
        copy.setRefType(this.getRefType());
        copy.setInterval(this.getInterval());
        copy.setFilterEnabled(this.getFilterEnabled());
        copy.setOutputEnabled(this.getOutputEnabled());
        copy.setLogEnabled(this.getLogEnabled());
        copy.setRtcmEnabled(this.isRtcmEnabled());
        copy.setNtripEnabled(this.isNtripEnabled());
        copy.setOutputMode(this.getOutputMode());
        // This goes through setBasePosition, so the copy holds the object returned by BLH.clone()
        // and not the source's instance.
        copy.setBasePosition(this.getBasePosition());
        copy.setAntennaHeight(this.getAntennaHeight());
        copy.setAltitude(this.getAltitude());
        copy.setDebugEnabled(this.isDebugEnabled());
        return copy;
    }

    public final boolean getAutoStart() {return this.autoStart;}
    public final EnumBaseType getBaseType() {return this.baseType;}
    public final EnumRefType getRefType() {return this.refType;}
    public final int getInterval() {return this.interval;}
    public final boolean getFilterEnabled() {return this.filterEnabled;}
    public final boolean getOutputEnabled() {return this.outputEnabled;}
    public final boolean getLogEnabled(){ return this.logEnabled;}
    public final boolean isRtcmEnabled() {return this.rtcmEnabled;}
    public final boolean isNtripEnabled() {return this.ntripEnabled;}
    public final double getAntennaHeight() { return this.antennaHeight;}
    public final double getAltitude() { return this.altitude;}
    public final BLH getBasePosition() {return basePosition;}
    public final int getOutputMode() {return this.outputMode;}

    public final void setAutoStart(boolean startEnabled) {
        this.autoStart = startEnabled;
    }
    public final void setBaseType(EnumBaseType baseType) {
        this.baseType = baseType;
    }
    public final void setRefType(EnumRefType refType) {
        this.refType = refType;
    }
    public final void setInterval(int interval) {
        this.interval = interval;
    }
    public final void setFilterEnabled(boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
    }
    public final void setOutputEnabled(boolean outputEnabled) {
        this.outputEnabled = outputEnabled;
    }
    public final void setLogEnabled(boolean logEnabled){
        this.logEnabled = logEnabled;
    }
    public final void setRtcmEnabled(boolean enabled) {
        this.rtcmEnabled = enabled;
    }
    public final void setNtripEnabled(boolean enabled) {
        this.ntripEnabled = enabled;
    }
    /**
     * A null position throws NullPointerException at position.clone(), and basePosition is left
     * unchanged.
     */
    public final void setBasePosition(BLH position){
        this.basePosition = (BLH)position.clone();
    }
    public final void setAntennaHeight(double antennaHeight) { this.antennaHeight = antennaHeight; }
    public final void setAltitude(double altitude) { this.altitude = altitude; }

    public final void setOutputMode(int outputMode) {
        this.outputMode = outputMode;
    }
}
