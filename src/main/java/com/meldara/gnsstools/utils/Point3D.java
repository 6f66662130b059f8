/*
 * Holds a mutable point of three doubles that can travel through an Android Parcel. The fields are
 * written and read in the fixed order x, y, z. Equality and hashing both follow the bit-level
 * rules of Double, so they agree on NaN and signed zero.
 */
package com.meldara.gnsstools.utils;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class Point3D implements Parcelable, Cloneable {
    /**
     * Parcel uses this to rebuild points through the Parcel constructor.
     */
    public static final Parcelable.Creator<Point3D> CREATOR = new Parcelable.Creator<Point3D>() {
        public Point3D createFromParcel(Parcel in) {
            return new Point3D(in);
        }

        public Point3D[] newArray(int size) {
            return new Point3D[size];
        }
    };
    public double x = 0.0D;
    public double y = 0.0D;
    public double z = 0.0D;

    public Point3D() {
        // Chains through the two-argument constructor, giving (0, 0, 0).
        this(0.0D, 0.0D);
    }

    public Point3D(double x, double y) {
        this(x, y, 0.0D);
    }

    public Point3D(double x, double y, double z) {
        this.set(x, y, z);
    }

    public Point3D(@NonNull Point3D p) {
        this.set(p);
    }

    /**
     * The read order must match writeToParcel, or the coordinates come back swapped.
     */
    public Point3D(Parcel in) {
        this.x = in.readDouble();
        this.y = in.readDouble();
        this.z = in.readDouble();
    }

    @NonNull
    public Point3D clone(@NonNull Point3D original) {
        return new Point3D(original);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof Point3D))
            return false;
        Point3D p = (Point3D) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the Double.hashCode values used in hashCode.
        return Double.compare(this.x, p.x) == 0
                && Double.compare(this.y, p.y) == 0
                && Double.compare(this.z, p.z) == 0;
    }

    @Override
    public int hashCode() {
        int result = ((Double) x).hashCode();
        result = 31 * result + ((Double) y).hashCode();
        result = 31 * result + ((Double) z).hashCode();
        return result;
    }

    /**
     * Math.hypot avoids overflow in the squares: (3, 4) gives 5.
     */
    public static double length(double x, double y) {
        return Math.hypot(x, y);
    }

    public double length() {
        // Uses x and y only, so (3, 4, 12) also gives 5.
        return length(this.x, this.y);
    }

    public void negate() {
        this.x = -this.x;
        this.y = -this.y;
        this.z = -this.z;
    }

    public void offset(double dx, double dy, double dz) {
        this.x += dx;
        this.y += dy;
        this.z += dz;
    }

    public void set(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void set(@NonNull Point3D p) {
        this.x = p.x;
        this.y = p.y;
        this.z = p.z;
    }

    @Override
    @NonNull
    public String toString() {
        return "Point3D{"
                + "x=" + this.x
                + ", y=" + this.y
                + ", z=" + this.z
                + '}';
    }

    public void writeToParcel(@NonNull Parcel out, int flags) {
        out.writeDouble(this.x);
        out.writeDouble(this.y);
        out.writeDouble(this.z);
    }

    @Override
    @NonNull
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies the three primitive fields, so the copy is independent. It cannot
        // throw here because the class implements Cloneable.
        return super.clone();
    }
}
