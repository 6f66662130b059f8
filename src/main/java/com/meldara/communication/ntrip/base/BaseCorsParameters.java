package com.meldara.communication.ntrip.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Caster address and the largest correction age (seconds) that a CORS client accepts. Subclasses
 * write these fields first, then their own.
 */
public class BaseCorsParameters implements Parcelable {
    public String host = "";
    public int port;
    public int maxDelaySeconds;

    public BaseCorsParameters() {
    }

    public BaseCorsParameters(String host, int port, int maxDelaySeconds) {
        this.host = host;
        this.port = port;
        this.maxDelaySeconds = maxDelaySeconds;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public int getMaxDelaySeconds() {
        return maxDelaySeconds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(host);
        dest.writeInt(port);
        dest.writeInt(maxDelaySeconds);
    }
}
