/*
 * Adds a geographic position, a display name and an enabled flag to the server info kept by
 * DiffServerInfo. Every constructor except the Parcel one only forwards its arguments to the
 * matching parent constructor, so latitude, longitude and height stay 0.0, name stays null and
 * enabled stays false until they are set. When the object is parceled, the parent's fields are
 * written first and then these five in a fixed order, which the Parcel constructor reads back.
 * CREATOR rebuilds instances through that constructor.
 */
package com.meldara.communication.object;

import android.os.Parcel;

import androidx.annotation.NonNull;

public class BaseServerInfo extends DiffServerInfo {

    //纬度
    public double latitude = 0.0;
    //经度
    public double longitude = 0.0;
    //高程
    public double height = 0.0;

    /**
     * Null until setName is called or the value is read from a parcel.
     */
    public String name;

    /**
     * False by default in every constructor except the Parcel one, which restores the value that
     * was written.
     */
    public boolean enabled;

    public BaseServerInfo(final String host, final int port, final String username, final int bitRate) {
        super(host, port, username, bitRate);
    }

    public BaseServerInfo(final int bitPower, final int interval, final EnumRadioPower id) {
        super(bitPower, interval, id);
    }

    public BaseServerInfo(String host, int port, String username, int baselineId, EnumRtcmFormat rtcmFormat) {
        super(host, port, username, baselineId, rtcmFormat);
    }

    public BaseServerInfo(@NonNull final String host) {
        super(host);
    }

    public BaseServerInfo(final String host, final int port, final String username) {
        super(host, port, username);
    }

    /**
     * Reads the parent's fields first, then latitude, longitude, height, name and enabled, in
     * writeToParcel's order.
     */
    public BaseServerInfo(Parcel in) {
        super(in);
        latitude = in.readDouble();
        longitude = in.readDouble();
        height = in.readDouble();
        name = in.readString();
        // Any nonzero byte counts as enabled, which matches the 1 or 0 written by writeToParcel.
        enabled = in.readByte() != 0;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getHeight() {
        return height;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Unlike the other setters, this one returns the instance so calls can be chained.
     */
    public BaseServerInfo setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // Returning 0 tells Parcelable that the flattened object contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields must be written first because the Parcel constructor calls super(in)
        // before it reads the fields added here.
        super.writeToParcel(dest, flags);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(height);
        dest.writeString(name);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    /**
     * Rebuilds each BaseServerInfo with the Parcel constructor, so a parcel written by
     * writeToParcel comes back with both the parent's fields and the added fields.
     */
    public static final Creator<BaseServerInfo> CREATOR = new Creator<BaseServerInfo>() {
        @Override
        public BaseServerInfo createFromParcel(Parcel in) {
            return new BaseServerInfo(in);
        }

        @Override
        public BaseServerInfo[] newArray(int size) {
            return new BaseServerInfo[size];
        }
    };

    public BaseServerInfo(String host, int port, String username, String password, String sourcesTable) {
        super(host, port, username, password, sourcesTable);
    }

    public BaseServerInfo(String host, int port, String username, String password, String sourcesTable, boolean enableGps, boolean enableBds, boolean enableGlo) {
        super(host, port, username, password, sourcesTable, enableGps, enableBds, enableGlo);
    }
}
