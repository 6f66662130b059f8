/*
 * Holds an int coordinate frame value and an epoch String and implements Parcelable. writeToParcel
 * writes the int and then the String, and the Parcel constructor reads them in that same order, so
 * the two must be changed together.
 */
package com.melvelia.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class NosrCoordEpochConfig implements Parcelable {

    private int coordFrameValue;
    private String epoch;

    /**
     * Reads the int and then the String, the order writeToParcel uses; any other order would put
     * the wrong data into each field.
     */
    public NosrCoordEpochConfig(Parcel in) {
        coordFrameValue = in.readInt();
        epoch = in.readString();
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(coordFrameValue);
        dest.writeString(epoch);
    }

    /**
     * Android looks up this static CREATOR to unmarshal instances; newArray returns an array of
     * nulls of the given size.
     */
    public static final Creator<NosrCoordEpochConfig> CREATOR = new Creator<NosrCoordEpochConfig>() {
        @Override
        public NosrCoordEpochConfig createFromParcel(Parcel in) {
            return new NosrCoordEpochConfig(in);
        }

        @Override
        public NosrCoordEpochConfig[] newArray(int size) {
            return new NosrCoordEpochConfig[size];
        }
    };

    public NosrCoordEpochConfig() {
    }
}
