/*
 * Holds one GNSS position with its accuracy, base-station and grid values, and moves it between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must read and write
 * the same fields in the same order, so a new field has to be added to both at the same position,
 * and to copyFrom and clone as well. Times are kept in time and shifted by the static timeOffset:
 * the default constructor subtracts it and getDate adds it back.
 */
package com.meldara.communication.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldara.communication.DeviceTimeHelper;

import java.util.Calendar;
import java.util.Date;

/**
 * gps点数据
 */
public class GpsPoint implements Cloneable, Parcelable
{
    /**
     * Rebuilds points from a Parcel through the Parcel constructor; newArray returns an array of
     * nulls.
     */
    public static final Creator<GpsPoint> CREATOR = new Creator<GpsPoint>()
    {
        @Override
        public GpsPoint createFromParcel(Parcel in)
        {
            return new GpsPoint(in);
        }

        @Override
        public GpsPoint[] newArray(int size)
        {
            return new GpsPoint[size];
        }
    };
    /**
     * The epoch value is only an initializer default, which each constructor overwrites before
     * returning.
     */
    public Date time = new Date(0); //UTC
    public double latitude = 0.0;
    public double longitude = 0.0;
    public double height = 0.0;
    public double heading = 0.0;
    public double speed = 0.0;
    public double hdop = 0.0;
    public int quality = -1; //-1=无定位数据，0=无效定位，1=SPP，2=DGPS、SBAS,4=固定解,5=浮点解
    public int satelliteCount = 0;
    public int solutionAge = 0;
    public int trackedCount = 0;
    public double latStdDev = 0.0;//纬度标准差
    public double lonStdDev = 0.0;//经度标准差
    public double heightStdDev = 0.0;//高度标准差
    public double velocityStdDev = 0.0;//速度精度
    public float pdop = 0.0f;
    public String remark = "";
    public double baseLatitude = -1.0d;//基准站位置纬度
    public double baseLongitude =-1.0d;//基准站位置经度
    public double baseHeight = -1.0d;//基站高
    public boolean validFlag = false;//位置有效标志
    public boolean fixedFlag = false;//定位标志
    public double xStdDev;//x方向标准差
    public double yStdDev;//y方向标准差
    public double zStdDev;//z方向标准差
    public double gridX;//平面坐标 (the links put the converted N, E, H in heading, speed and hdop)
    public double gridY;
    public double gridZ;
    /**
     * Starts as four zero bytes; copyFrom, clone and the Parcel constructor replace it with
     * whatever the source holds.
     */
    public byte[] rawData = new byte[4];

    // 时区偏移 + 夏令时偏移（毫秒）
    public static int timeOffset;

    public GpsPoint() {
        // Subtracting timeOffset here and adding it in getDate cancel out, so getDate on a new
        // point returns the server time; at UTC+8 with no daylight saving, the stored time is
        // 28,800,000 ms earlier.
        time = new Date(DeviceTimeHelper.getInstance().getServerTime() - timeOffset);
    }

    static {
        // Runs once when the class loads, before any constructor, so the offset reflects the zone
        // and daylight saving in effect at that moment and stays unchanged unless code assigns
        // timeOffset.
        Calendar cal = Calendar.getInstance();
        int offset = cal.get(java.util.Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        timeOffset = offset;
    }

    public GpsPoint(Parcel in)
    {
        // Reads fields in exactly the order writeToParcel writes them; a mismatch would shift
        // every later value.
        time = new Date(in.readLong());
        latitude = in.readDouble();
        longitude = in.readDouble();
        height = in.readDouble();
        heading = in.readDouble();
        speed = in.readDouble();
        hdop = in.readDouble();
        quality = in.readInt();
        satelliteCount = in.readInt();
        solutionAge = in.readInt();
        trackedCount = in.readInt();
        latStdDev = in.readDouble();
        lonStdDev = in.readDouble();
        heightStdDev = in.readDouble();
        velocityStdDev = in.readDouble();
        pdop = in.readFloat();
        remark = in.readString();
        baseLatitude = in.readDouble();
        baseLongitude = in.readDouble();
        baseHeight = in.readDouble();
        // Booleans travel as one byte each, 1 for true and 0 for false.
        validFlag = in.readByte() != 0;
        fixedFlag = in.readByte() != 0;
        xStdDev = in.readDouble();
        yStdDev = in.readDouble();
        zStdDev = in.readDouble();
        gridX = in.readDouble();
        gridY = in.readDouble();
        gridZ = in.readDouble();
        rawData = in.createByteArray();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Only the millisecond value of time is written; the Parcel constructor wraps it in a new
        // Date.
        dest.writeLong(time.getTime());
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(height);
        dest.writeDouble(heading);
        dest.writeDouble(speed);
        dest.writeDouble(hdop);
        dest.writeInt(quality);
        dest.writeInt(satelliteCount);
        dest.writeInt(solutionAge);
        dest.writeInt(trackedCount);
        dest.writeDouble(latStdDev);
        dest.writeDouble(lonStdDev);
        dest.writeDouble(heightStdDev);
        dest.writeDouble(velocityStdDev);
        dest.writeFloat(pdop);
        dest.writeString(remark);
        dest.writeDouble(baseLatitude);
        dest.writeDouble(baseLongitude);
        dest.writeDouble(baseHeight);
        dest.writeByte((byte)(validFlag ? 1 : 0));
        dest.writeByte((byte)(fixedFlag ? 1 : 0));
        dest.writeDouble(xStdDev);
        dest.writeDouble(yStdDev);
        dest.writeDouble(zStdDev);
        dest.writeDouble(gridX);
        dest.writeDouble(gridY);
        dest.writeDouble(gridZ);
        dest.writeByteArray(rawData);
    }

    public boolean hasFix()
    {
        // True for quality 1 and above; -1 (no data) and 0 (invalid) count as no position.
        return quality > 0;
    }

    public boolean isDifferential()
    {
        // Excludes plain SPP (1); quality 2, 4 and 5 all count as differential.
        return quality > 1;
    }

    public void copyFrom(GpsPoint point)
    {
        // Copies references for time and rawData, so both points then share the same Date and byte
        // array objects.
        this.time = point.time;
        this.latitude = point.latitude;
        this.longitude = point.longitude;
        this.height = point.height;
        this.heading = point.heading;
        this.speed = point.speed;
        this.hdop = point.hdop;
        this.quality = point.quality;
        this.satelliteCount = point.satelliteCount;
        this.solutionAge = point.solutionAge;
        this.trackedCount = point.trackedCount;
        this.latStdDev = point.latStdDev;
        this.lonStdDev = point.lonStdDev;
        this.heightStdDev = point.heightStdDev;
        this.velocityStdDev = point.velocityStdDev;
        this.pdop = point.pdop;
        this.remark = point.remark;
        this.baseLatitude = point.baseLatitude;
        this.baseLongitude = point.baseLongitude;
        this.baseHeight = point.baseHeight;
        this.validFlag = point.validFlag;
        this.fixedFlag = point.fixedFlag;
        this.xStdDev = point.xStdDev;
        this.yStdDev = point.yStdDev;
        this.zStdDev = point.zStdDev;
        this.gridX = point.gridX;
        this.gridY = point.gridY;
        this.gridZ = point.gridZ;
        this.rawData = point.rawData;
    }

    public Date getDate()
    {
        // Adds timeOffset back to the stored time; with an offset of 3,600,000 ms, a stored value
        // of 0 yields a Date of 3,600,000 ms.
        return new Date(time.getTime() + timeOffset);
    }


    @Override
    public final Object clone()
    {
        // Builds the copy through the no-arg constructor rather than super.clone, so it calls
        // DeviceTimeHelper and then overwrites time; as in copyFrom, time and rawData are shared,
        // not duplicated.
        GpsPoint point = new GpsPoint();
        point.time = this.time;
        point.latitude = this.latitude;
        point.longitude = this.longitude;
        point.height = this.height;
        point.heading = this.heading;
        point.speed = this.speed;
        point.hdop = this.hdop;
        point.quality = this.quality;
        point.satelliteCount = this.satelliteCount;
        point.solutionAge = this.solutionAge;
        point.trackedCount = this.trackedCount;
        point.latStdDev = this.latStdDev;
        point.lonStdDev = this.lonStdDev;
        point.heightStdDev = this.heightStdDev;
        point.velocityStdDev = this.velocityStdDev;
        point.pdop = this.pdop;
        point.remark = this.remark;
        point.baseLatitude = this.baseLatitude;
        point.baseLongitude = this.baseLongitude;
        point.baseHeight = this.baseHeight;
        point.validFlag = this.validFlag;
        point.fixedFlag = this.fixedFlag;
        point.xStdDev = this.xStdDev;
        point.yStdDev = this.yStdDev;
        point.zStdDev = this.zStdDev;
        point.gridX = this.gridX;
        point.gridY = this.gridY;
        point.gridZ = this.gridZ;
        point.rawData = this.rawData;
        return point;
    }
}
