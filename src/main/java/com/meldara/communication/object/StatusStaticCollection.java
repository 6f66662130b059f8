/*
 * Carries seven values, namely an interval in seconds, a maximum count, a label, a level, a ratio
 * and two flags, and passes them between Android components as a Parcelable. Each field has a
 * plain getter and setter with no range checks, so zero or negative values are stored exactly as
 * given.
 */
package com.meldara.communication.object;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusStaticCollection implements Parcelable
{
    /**
     * Creator that Android uses to rebuild instances through the Parcel constructor.
     */
    public static final Creator<StatusStaticCollection> CREATOR = new Creator<StatusStaticCollection>()
    {
        @Override
        public StatusStaticCollection createFromParcel(Parcel in)
        {
            return new StatusStaticCollection(in);
        }

        @Override
        public StatusStaticCollection[] newArray(int size)
        {
            return new StatusStaticCollection[size];
        }
    };
    public int intervalSeconds = 5;
    public int maxCount = 20;
    public boolean flagged = false;
    public String label = "";
    public int level = 0;
    public boolean active = true;
    public float ratio = 0.0f;


    /**
     * Keeps the field initializer defaults: interval 5, maxCount 20 and active true.
     */
    public StatusStaticCollection()
    {

    }

    public StatusStaticCollection(Parcel in)
    {
        // Reads in the same order that writeToParcel writes: interval, maxCount, flagged, label,
        // level, active, ratio; both booleans are single bytes.
        intervalSeconds = in.readInt();
        maxCount = in.readInt();
        flagged = in.readByte() != 0;
        label = in.readString();
        level = in.readInt();
        active = in.readByte() != 0;
        ratio = in.readFloat();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This order is the wire format that the Parcel constructor depends on; adding a field
        // means appending it at the same position in both places.
        dest.writeInt(intervalSeconds);
        dest.writeInt(maxCount);
        dest.writeByte((byte)(flagged ? 1 : 0));
        dest.writeString(label);
        dest.writeInt(level);
        dest.writeByte((byte)(active ? 1 : 0));
        dest.writeFloat(ratio);
    }

    @Override
    public StatusStaticCollection clone()
    {
        // Uses new instead of super.clone, so the class needs no Cloneable marker and no
        // CloneNotSupportedException can arise; every field is a primitive or an immutable String,
        // so the copy shares no mutable state with the original.
        StatusStaticCollection collection = new StatusStaticCollection();
        collection.intervalSeconds = this.intervalSeconds;
        collection.maxCount = this.maxCount;
        collection.flagged = this.flagged;
        collection.label = this.label;
        collection.level = this.level;
        collection.active = this.active;
        collection.ratio = this.ratio;
        return collection;
    }

    public int getIntervalSeconds()
    {
        return intervalSeconds;
    }

    public int getMaxCount()
    {
        return maxCount;
    }

    public boolean isFlagged()
    {
        return flagged;
    }

    public String getLabel()
    {
        return label;
    }

    public int getLevel()
    {
        return level;
    }

    public boolean isActive()
    {
        return active;
    }

    public float getRatio()
    {
        return ratio;
    }

    public void setMaxCount(int maxCount)
    {
        this.maxCount = maxCount;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    public void setIntervalSeconds(int intervalSeconds)
    {
        this.intervalSeconds = intervalSeconds;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public void setFlagged(boolean flagged)
    {
        this.flagged = flagged;
    }

    public void setRatio(float ratio)
    {
        this.ratio = ratio;
    }
}
