/*
 * Describes a CMCC correction source: a host, a mount point and three enums for coordinate system,
 * mount point type and source node. Without arguments, the object has an empty host and mount
 * point, CGCS2000, RTCM_HAP4 and NODE3. writeToParcel writes the two strings and then each enum as
 * its code, and the Parcel constructor reads them back in the same order through the fromCode
 * method of each enum.
 */
package com.meldara.communication.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldara.communication.ntrip.client.cmcc.EnumCmccCoordinate;
import com.meldara.communication.ntrip.client.cmcc.EnumCmccMountPoint;
import com.meldara.communication.ntrip.client.cmcc.EnumCmccSourceNode;

public class CmccServerInfo implements Parcelable {
    public String host = "";
    public String mountPoint = "";
    public EnumCmccCoordinate coordinate = EnumCmccCoordinate.CGCS2000;
    public EnumCmccMountPoint mountPointType = EnumCmccMountPoint.RTCM_HAP4;
    public EnumCmccSourceNode sourceNode = EnumCmccSourceNode.NODE3;

    public CmccServerInfo() {
        // These assignments repeat the field initialisers, so a new instance has the same defaults
        // either way.
        host = "";
        mountPoint = "";
        coordinate = EnumCmccCoordinate.CGCS2000;
        mountPointType = EnumCmccMountPoint.RTCM_HAP4;
        sourceNode = EnumCmccSourceNode.NODE3;
    }

    public CmccServerInfo(Parcel in) {
        host = in.readString();
        mountPoint = in.readString();
        // The reads follow the write order: coordinate, then mount point type, then source node.
        // Any value returned by fromCode for an unrecognised code depends on each enum.
        coordinate = EnumCmccCoordinate.fromCode(in.readInt());
        mountPointType = EnumCmccMountPoint.fromCode(in.readInt());
        sourceNode = EnumCmccSourceNode.fromCode(in.readInt());
    }

    /**
     * The arguments are stored unchecked. A null enum passed here makes writeToParcel throw
     * NullPointerException when it calls getCode.
     */
    public CmccServerInfo(String host, String mountPoint, EnumCmccCoordinate coordinate, EnumCmccMountPoint mountPointType, EnumCmccSourceNode sourceNode){
        this.host = host;
        this.mountPoint = mountPoint;
        this.coordinate = coordinate;
        this.mountPointType = mountPointType;
        this.sourceNode = sourceNode;
    }

    public String getMountPoint() {
        return mountPoint;
    }

    public EnumCmccCoordinate getCoordinate() {
        return coordinate;
    }

    public String getHost() {
        return host;
    }

    public EnumCmccMountPoint getMountPointType() {
        return mountPointType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(host);
        dest.writeString(mountPoint);
        // Each enum is stored as the integer from getCode, which the Parcel constructor turns back
        // through fromCode.
        dest.writeInt(coordinate.getCode());
        dest.writeInt(mountPointType.getCode());
        dest.writeInt(sourceNode.getCode());
    }

    public EnumCmccSourceNode getSourceNode() {
        return sourceNode;
    }

    public void setMountPoint(String mountPoint) {
        this.mountPoint = mountPoint;
    }

    public void setCoordinate(EnumCmccCoordinate coordinate) {
        this.coordinate = coordinate;
    }

    public void setSourceNode(EnumCmccSourceNode sourceNode) {
        this.sourceNode = sourceNode;
    }

    /**
     * Rebuilds each CmccServerInfo with the Parcel constructor, so the layout written by
     * writeToParcel is the one it expects.
     */
    public static final Creator<CmccServerInfo> CREATOR = new Creator<CmccServerInfo>() {
        @Override
        public CmccServerInfo createFromParcel(Parcel in) {
            return new CmccServerInfo(in);
        }

        @Override
        public CmccServerInfo[] newArray(int size) {
            return new CmccServerInfo[size];
        }
    };
}
