/*
 * Holds serial-link settings, seven datum transformation values and the semi-axes of a source and
 * a target ellipsoid, along with their names. clone copies every field into a new instance.
 */
package com.meldara.communication;

import java.io.Serializable;

class CorsTranPara implements Cloneable,Serializable {

    public int typeCode;
    public int mode;
    public int channelCount;
    public int baudRate;
    public int dataBits;
    public int stopBits;
    public int parity;
    public int flowControl;
    public int timeout;
    public int retryCount;
    public int packetSize;

    public double dx;
    public double dy;
    public double dz;
    public double rx;

    public double ry;
    public double rz;
    public double scale;
    public double sourceSemiMajor;
    public double sourceSemiMinor;

    public double targetSemiMajor;
    public double targetSemiMinor;

    public char[] sourceName;
    public char[] targetName;

    /**
     * final, so subclasses cannot replace this copy.
     */
    @Override
    public final Object clone() {
        CorsTranPara target = new CorsTranPara();

        target.typeCode = this.typeCode;
        target.mode = this.mode;
        target.channelCount = this.channelCount;
        target.baudRate = this.baudRate;
        target.dataBits = this.dataBits;
        target.stopBits = this.stopBits;

        target.parity = this.parity;
        target.flowControl = this.flowControl;
        target.timeout = this.timeout;
        target.retryCount = this.retryCount;
        target.packetSize = this.packetSize;

        target.dx = this.dx;
        target.dy = this.dy;
        target.dz = this.dz;
        target.rx = this.rx;

        target.ry = this.ry;
        target.rz = this.rz;
        target.scale = this.scale;
        target.sourceSemiMajor = this.sourceSemiMajor;
        target.sourceSemiMinor = this.sourceSemiMinor;

        target.targetSemiMajor = this.targetSemiMajor;
        target.targetSemiMinor = this.targetSemiMinor;

        // The name arrays are shared by reference, so changing a character through the clone also
        // changes the source.
        target.sourceName = this.sourceName;
        target.targetName = this.targetName;

        return target;
    }
}
