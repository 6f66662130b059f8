package com.meldara.communication.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user account kept on the receiver: name and password. Parcelable so that the user list can
 * hand a chosen user back to its caller.
 */
public class UserInfo implements Parcelable {
    public String userName;
    public String password;

    public UserInfo(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    protected UserInfo(Parcel in) {
        userName = in.readString();
        password = in.readString();
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(password);
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
