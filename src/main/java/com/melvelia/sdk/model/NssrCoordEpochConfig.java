/*
 * Holds an int coordinate frame value and an epoch String and implements Parcelable with the same
 * parcel layout as NosrCoordEpochConfig: an int followed by a String.
 */
package com.melvelia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class NssrCoordEpochConfig implements Parcelable {

    private int coordFrameValue;
    private String epoch;

    /**
     * Leaves coordFrameValue at 0 and epoch null.
     */
    public NssrCoordEpochConfig() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCoordFrameValue() {
        return coordFrameValue;
    }

    public String getEpoch() {
        return epoch;
    }

    public void setCoordFrameValue(int coordFrameValue) {
        this.coordFrameValue = coordFrameValue;
    }

    public void setEpoch(String epoch) {
        this.epoch = epoch;
    }

    @Override
    public String toString() {
        return "NssrCoordEpochConfig{"
                + "coordFrameValue=" + coordFrameValue
                + ", epoch='" + epoch + '\''
                + '}';
    }

    /**
     * The write order, int then String, must stay in step with the Parcel constructor at the end
     * of the class, which reads in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(coordFrameValue);
        dest.writeString(epoch);
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel; newArray returns an
     * array of nulls of the given size.
     */
    public static final Creator<NssrCoordEpochConfig> CREATOR = new Creator<NssrCoordEpochConfig>() {
        @Override
        public NssrCoordEpochConfig createFromParcel(Parcel in) {
            return new NssrCoordEpochConfig(in);
        }

        @Override
        public NssrCoordEpochConfig[] newArray(int size) {
            return new NssrCoordEpochConfig[size];
        }
    };

    public NssrCoordEpochConfig(Parcel in) {
        coordFrameValue = in.readInt();
        epoch = in.readString();
    }
}
