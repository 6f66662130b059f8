/*
 * Extends the base CORS parameters with a mount point, username and password, each an empty string
 * by default, and appends them to the parcel after the base fields.
 */
package com.meldara.communication.ntrip.client.vrs;

import android.os.Parcel;

import com.meldara.communication.ntrip.base.BaseCorsParameters;

public class VrsParameters extends BaseCorsParameters {

    public String mountPoint = "";
    public String username = "";
    public String password = "";

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first, then mountPoint, username and password, so any reader must
        // take them back in this order.
        super.writeToParcel(dest, flags);
        dest.writeString(mountPoint);
        dest.writeString(username);
        dest.writeString(password);
    }
}
