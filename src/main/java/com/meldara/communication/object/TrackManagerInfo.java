/*
 * Holds a monitoring client's user, group ID and status as a Parcelable, and nests the UserInfo
 * through its own Parcelable support.
 */
package com.meldara.communication.object;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackManagerInfo implements Parcelable
{
    public static final Creator<TrackManagerInfo> CREATOR = new Creator<TrackManagerInfo>()
    {
        @Override
        public TrackManagerInfo createFromParcel(Parcel in)
        {
            return new TrackManagerInfo(in);
        }

        @Override
        public TrackManagerInfo[] newArray(int size)
        {
            return new TrackManagerInfo[size];
        }
    };
    public UserInfo user;          //监控端
    public int groupId;            //监控端所属组ID
    public int status;             //监控端的监控状态

    /**
     * Leaves user null and both ints at 0 until the setters fill them.
     */
    public TrackManagerInfo()
    {
    }

    public TrackManagerInfo(Parcel in)
    {
        // UserInfo's class loader lets the nested parcel be resolved; a null user written by
        // writeParcelable reads back as null.
        user = (UserInfo) in.readParcelable(UserInfo.class.getClassLoader());
        groupId = in.readInt();
        status = in.readInt();
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setGroupId(int groupId)
    {
        this.groupId = groupId;
    }

    public void setUser(UserInfo user)
    {
        this.user = user;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order user, groupId, status must match the Parcel constructor; flags are passed
        // through to the nested UserInfo write.
        dest.writeParcelable(user, flags);
        dest.writeInt(groupId);
        dest.writeInt(status);
    }
}
