/*
 * Holds the extra settings for a Dynamic differential server (a server name, a coordinate system
 * and a source node) and carries them through a Parcel nested inside DiffServerInfo. The defaults
 * are CGCS2000, NODE3 and an empty name. writeToParcel writes the name and then both enums as int
 * values, and the Parcel constructor reads them back in that order through fromValue.
 */
package com.meldara.communication.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldara.communication.ntrip.server.EnumZhdServerCoordinate;
import com.meldara.communication.ntrip.server.EnumZhdServerSourceNode;

public class DynamicServerInfo implements Parcelable {

    /**
     * Leaves the field defaults as they are.
     */
    public DynamicServerInfo(){

    }

    public EnumZhdServerCoordinate coordinate = EnumZhdServerCoordinate.CGCS2000;
    public EnumZhdServerSourceNode sourceNode = EnumZhdServerSourceNode.NODE3;
    public String serverName = "";

    public EnumZhdServerCoordinate getCoordinate() {
        return coordinate;
    }

    public String getServerName() {
        return serverName;
    }


    public EnumZhdServerSourceNode getSourceNode() {
        return sourceNode;
    }

    public void setCoordinate(EnumZhdServerCoordinate coordinate) {
        this.coordinate = coordinate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setSourceNode(EnumZhdServerSourceNode sourceNode) {
        this.sourceNode = sourceNode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.serverName);
        // Both enums must be non-null here, since getValue is called on them.
        dest.writeInt(this.coordinate.getValue());
        dest.writeInt(this.sourceNode.getValue());
    }

    public DynamicServerInfo(String serverName,EnumZhdServerCoordinate coordinate, EnumZhdServerSourceNode sourceNode){
        this.serverName=serverName;
        this.coordinate = coordinate;
        this.sourceNode = sourceNode;
    }
    /**
     * Must read in writeToParcel's order, with the name first.
     */
    public DynamicServerInfo(Parcel in) {
        this.serverName = in.readString();
        this.coordinate = EnumZhdServerCoordinate.fromValue(in.readInt());
        this.sourceNode = EnumZhdServerSourceNode.fromValue(in.readInt());
    }

    public static final Creator<DynamicServerInfo> CREATOR = new Creator<DynamicServerInfo>() {
        @Override
        public DynamicServerInfo createFromParcel(Parcel in) {
            return new DynamicServerInfo(in);
        }

        @Override
        public DynamicServerInfo[] newArray(int size) {
            return new DynamicServerInfo[size];
        }
    };
}
