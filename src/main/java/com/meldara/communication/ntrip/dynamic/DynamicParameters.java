/*
 * Holds the settings for a dynamic differential account: the base host, port and delay limit plus
 * a mount point, a coordinate system and a source node. The defaults are an empty mount point,
 * CGCS2000 and NODE3. When the object is parceled, the base fields are written first, and the two
 * enums follow as integers.
 */
package com.meldara.communication.ntrip.dynamic;

import android.os.Parcel;

import com.meldara.communication.ntrip.base.BaseCorsParameters;
import com.meldara.communication.ntrip.server.EnumZhdServerCoordinate;
import com.meldara.communication.ntrip.server.EnumZhdServerSourceNode;

public class DynamicParameters extends BaseCorsParameters {

    /**
     * 动态差分账户挂载点
     */
    public String mountPoint = "";

    /**
     * 动态差分账户坐标系，默认CGCS2000
     */
    public EnumZhdServerCoordinate coordinate = EnumZhdServerCoordinate.CGCS2000;

    /**
     * 指定连接源节点
     */
    public EnumZhdServerSourceNode sourceNode = EnumZhdServerSourceNode.NODE3;

    public DynamicParameters() {

    }

    public DynamicParameters(String host, int port, String mountPoint, EnumZhdServerCoordinate coordinate, EnumZhdServerSourceNode sourceNode, int maxDelaySeconds) {
        // Host, port and maxDelaySeconds are stored by the base class; only the last three
        // arguments are kept here.
        super(host, port, maxDelaySeconds);
        this.mountPoint = mountPoint;
        this.coordinate = coordinate;
        this.sourceNode = sourceNode;
    }

    public EnumZhdServerCoordinate getCoordinate() {
        return coordinate;
    }

    public String getMountPoint() {
        return mountPoint;
    }

    public EnumZhdServerSourceNode getSourceNode() {
        return sourceNode;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(mountPoint);
        // The coordinate is written through getValue while the source node is written through
        // getCode, so a reader must decode each with the matching method. Both fields must be
        // non-null here, or the call throws NullPointerException.
        out.writeInt(coordinate.getValue());
        out.writeInt(sourceNode.getCode());
    }


}
