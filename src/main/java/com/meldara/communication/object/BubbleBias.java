/*
 * Holds a bubble offset as x and y plus a direction, where a negative direction means no direction
 * is set. Instances can be copied with clone and passed through a Parcel, which writes the three
 * doubles and reads them back in the same order.
 */
package com.meldara.communication.object;

import android.os.Parcel;
import android.os.Parcelable;

public class BubbleBias implements Cloneable, Parcelable {
    public double x;
    public double y;
    public double direction;

    public BubbleBias(){
        x = 0d;
        y = 0d;
        // A direction of -1 means none is set. toString shows any negative direction as "--", so
        // "x: 0.0, y: 0.0, dir: --" is printed for a new instance.
        direction = -1d;
    }

    @Override
    public Object clone() {
        // The copy is built field by field rather than through super.clone, so
        // CloneNotSupportedException can never arise.
        BubbleBias bias = new BubbleBias();
        bias.x = x;
        bias.y = y;
        bias.direction = direction;
        return bias;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "x: " + x + ", y: " + y + ", dir: " + (direction < 0 ? "--" : direction);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The doubles are written in the order x, y, direction, which the Parcel constructor reads
        // back in the same order.
        dest.writeDouble(x);
        dest.writeDouble(y);
        dest.writeDouble(direction);
    }

    public BubbleBias(Parcel in) {
        x = in.readDouble();
        y = in.readDouble();
        direction = in.readDouble();
    }

    public static final Creator<BubbleBias> CREATOR = new Creator<BubbleBias>() {
        @Override
        public BubbleBias createFromParcel(Parcel in) {
            return new BubbleBias(in);
        }

        @Override
        public BubbleBias[] newArray(int size) {
            return new BubbleBias[size];
        }
    };
}
