/*
 * Adds the CMCC login and request choices to the caster address and delay limit held by the base
 * class.
 */
package com.meldara.communication.ntrip.client.cmcc;

import com.meldara.communication.ntrip.base.BaseCorsParameters;

/**
 * Login of the CMCC correction service: the device id (description) and access code, with the
 * coordinate frame, mount point and source node to ask for.
 */
public class CmccParameters extends BaseCorsParameters {
    public String description = "";
    public String accessKey = "";
    /**
     * Every object is built through the constructor below, which overwrites these defaults with
     * its arguments, null included.
     */
    public EnumCmccCoordinate coordinate = EnumCmccCoordinate.CGCS2000;
    public EnumCmccMountPoint mountPoint = EnumCmccMountPoint.RTCM_HAP1;
    public EnumCmccSourceNode sourceNode = EnumCmccSourceNode.NODE3;

    public CmccParameters(String host, int port, String description, String accessKey, EnumCmccCoordinate coordinate,
                          EnumCmccMountPoint mountPoint, EnumCmccSourceNode sourceNode, int maxDelaySeconds) {
        // The base class keeps host, port and the correction age limit in seconds; this class only
        // adds the CMCC fields.
        super(host, port, maxDelaySeconds);
        this.description = description;
        this.accessKey = accessKey;
        this.coordinate = coordinate;
        this.mountPoint = mountPoint;
        this.sourceNode = sourceNode;
    }

    public String getDescription() {
        return description;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public EnumCmccCoordinate getCoordinate() {
        return coordinate;
    }

    public EnumCmccMountPoint getMountPoint() {
        return mountPoint;
    }

    public EnumCmccSourceNode getSourceNode() {
        return sourceNode;
    }
}
