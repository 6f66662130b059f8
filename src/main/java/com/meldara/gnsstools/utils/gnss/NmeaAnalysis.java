/*
 * Parses NMEA sentences, passed in one at a time, into reusable snapshot objects for GGA, RMC,
 * ZDA, GST and DHV. It also builds a list of GSA items and a per-constellation satellite map from
 * GSV. receiveNmea is the single entry point. GSA and GSV lines are buffered and parsed in batches
 * whenever some other sentence arrives, at most once per device position interval, while each time
 * or position sentence is parsed at once. After every such parse, updateTime picks the best
 * timestamp and, when it is new, merges the latest snapshots into an internal GpsPoint and
 * notifies the callback. The reset methods drop snapshots when a sentence type stops arriving, and
 * the getters hand out the point, the satellite map and an extrapolated receiver time.
 */
package com.meldara.gnsstools.utils.gnss;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.meldara.code.dev.DeviceType;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.HpcDiffManager;
import com.meldara.communication.object.EnumSatelliteType;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.Satellite;
import com.meldara.tools.utils.DeviceTimeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.DeviceCapability;
import unnamed.DoubleParser;
import unnamed.Positives;

/**
 * NMEA 解析器，负责解析 NMEA 语句。
 * <p>
 * 支持的 NMEA 语句：GGA/ZDA/GSV/GST/GSA/RMC/DHV
 */
public class NmeaAnalysis {
    public static final String TAG = "NmeaAnalysis";
    /**
     * Fixed device type; when it is null, getDeviceType asks DeviceManager for the current model
     * on every call instead.
     */
    private final DeviceType deviceType;
    /**
     * One Calendar instance shared by every getNmeaTime call and handed to
     * NmeaUtils.getSpecificTime.
     */
    private final Calendar calendar = Calendar.getInstance();
    private INmeaRefreshCallback iNmeaRefreshCallback;
    /**
     * First non-zero receiver time seen (first) paired with SystemClock.elapsedRealtime at that
     * moment (second). It is set once, cleared only by resetUtcTimeBasePair, and used by
     * getCurrentGpsLocalTime to extrapolate when no current time is known.
     */
    private volatile Pair<Long, Long> utcTimeBasePair;

    /**
     * Boot-clock milliseconds of the last sentence that was neither GSA nor GSV; both batch
     * throttles and the satellite callback measure against it.
     */
    private long currentBootTime;
    /**
     * Millisecond value of the last Date that updateTime processed, so a repeated timestamp within
     * one epoch is ignored.
     */
    private final AtomicLong lastGpsTimeValue = new AtomicLong(0L);
    /**
     * Receiver time from the last updateTime, read back through the point; zero means none, and
     * getCurrentGpsLocalTime then extrapolates instead.
     */
    private final AtomicLong currentGpsLocalTime = new AtomicLong(0L);

    /**
     * Each tmp object is scratch space filled by its analyze method. The matching volatile field
     * is the published snapshot: it is created as a copy on the first parse and afterwards
     * overwritten in place through copy(other), so a caller holding the reference sees later
     * values.
     */
    private final GGA tmpGga = new GGA();
    public volatile GGA gga;
    private final RMC tmpRmc = new RMC();
    public volatile RMC rmc;
    private final ZDA tmpZda = new ZDA();
    public volatile ZDA zda;
    private final GST tmpGst = new GST();
    public volatile GST gst;
    private final DHV tmpDhv = new DHV();
    public volatile DHV dhv;

    /**
     * tempPoint collects values across sentences, and gnssPoint is refreshed from it in one
     * copyFrom at the end of updateTime; gnssPoint is only handed out as a clone.
     */
    private final GpsPoint tempPoint = new GpsPoint();
    private final GpsPoint gnssPoint = new GpsPoint();

    /**
     * Raw GSA lines waiting for the next throttled batch parse; they are cleared only after they
     * have been parsed.
     */
    private final List<String> gsaMessages = new ArrayList<>(0);
    public List<GSAItem> gsaItemList;
    /**
     * Number of distinct used PRNs, summed over system IDs, from the last GSA batch; updateTime
     * may raise the point's satellite count to it.
     */
    private final AtomicInteger gsaSatelliteCount = new AtomicInteger(0);
    private final AtomicBoolean canAnalyzeGsa = new AtomicBoolean(false);
    private final AtomicLong lastGsaAnalysisTime = new AtomicLong(0);

    /**
     * Replaced by a new map on every GSV batch, so a reference taken earlier from getSatellites
     * keeps the older batch; a GSV loss clears the current map in place.
     */
    private Map<EnumSatelliteType, Map<Integer, Satellite>> satellites = new ConcurrentHashMap<>();
    private final List<String> gsvMessages = new ArrayList<>();
    private final AtomicBoolean canAnalyzeGsv = new AtomicBoolean(false);
    private final AtomicLong lastSatelliteAnalysisTime = new AtomicLong(0L);

    /**
     * Boot-clock time of the last onSatelliteChanged notification, which limits that callback to
     * one per five seconds or so.
     */
    private final AtomicLong lastSatelliteUpdateTime = new AtomicLong(0L);

    public NmeaAnalysis() {
        this(null);
    }

    public NmeaAnalysis(INmeaRefreshCallback iNmeaRefreshCallback) {
        this(null, iNmeaRefreshCallback);
    }

    /**
     * Both arguments may be null; a null callback only suppresses the location and satellite
     * notifications.
     */
    public NmeaAnalysis(DeviceType deviceType, INmeaRefreshCallback iNmeaRefreshCallback) {
        this.deviceType = deviceType;
        this.iNmeaRefreshCallback = iNmeaRefreshCallback;
    }

    private DeviceType getDeviceType() {
        return deviceType == null ? DeviceManager.getInstance().getDeviceModel() : deviceType;
    }

    /**
     * Delegates unchanged to NmeaUtils.filterQuality; analyzeGGA still routes the GGA fix quality
     * through this method.
     */
    @Deprecated
    public static int filterQuality(DeviceType type, int quality, String diffStationId, String diffAge,
            boolean diffReady) {
        return NmeaUtils.filterQuality(type, quality, diffStationId, diffAge, diffReady);
    }

    /**
     * The type is detected by substring, not by field position. A line containing GSA or GSV is
     * only buffered and matches none of the immediate parsers below, while any other line first
     * gives both buffers a chance to be parsed. The batches run before the GGA/ZDA/RMC/GST/DHV
     * branch, so updateTime already sees the GSA satellite count from the batch just parsed.
     */
    public void receiveNmea(String nmeaMessage) {
        if (nmeaMessage.contains("GSA")) {
            gsaMessages.add(nmeaMessage);
        } else if (nmeaMessage.contains("GSV")) {
            gsvMessages.add(nmeaMessage);
        } else {
            // SystemClock.elapsedRealtime counts from boot, so the throttles do not jump when the
            // wall clock is changed.
            currentBootTime = SystemClock.elapsedRealtime();
            // A GSA batch is parsed only once a full position interval has passed since the last
            // GSA parse. For example, with a 1000 ms interval and the last parse at 5000 ms, a
            // sentence at 5600 ms leaves the buffer growing, and one at 6000 ms or later parses
            // it.
            canAnalyzeGsa
                    .set(Math.abs(currentBootTime
                            - lastGsaAnalysisTime.get()) >= DeviceManager.getInstance()
                                    .getPositionIntervalMs());
            // The throttle time advances only when something was actually parsed, so an empty
            // buffer does not push back the next batch.
            if (!gsaMessages.isEmpty() && canAnalyzeGsa.get()) {
                // The guard excludes the empty input for which analyzeGSA returns null, so a list
                // is always assigned here; it is empty when no buffered line had 18 fields.
                this.gsaItemList = analyzeGSA(gsaMessages);
                lastGsaAnalysisTime.set(currentBootTime);
                // Every line buffered since the last parse, possibly several cycles' worth, goes
                // into this one batch and is then dropped.
                gsaMessages.clear();
            }

            // Same interval rule as for GSA, but with its own timestamp, so the two batches can be
            // parsed on different calls.
            canAnalyzeGsv
                    .set(Math.abs(currentBootTime
                            - lastSatelliteAnalysisTime.get()) >= DeviceManager.getInstance()
                                    .getPositionIntervalMs());
            if (gsvMessages.isEmpty() == false && canAnalyzeGsv.get()) {
                // The new map replaces the old one rather than merging into it, so satellites
                // absent from this batch disappear.
                satellites = analyzeGSV(gsvMessages);
                lastSatelliteAnalysisTime.set(currentBootTime);
                gsvMessages.clear();
            }

            // Fires on elapsed time alone, whether or not a GSV batch was parsed in between, and
            // needs strictly more than 5000 ms.
            if (Math.abs(currentBootTime - lastSatelliteUpdateTime.get()) > 5000) {
                if (iNmeaRefreshCallback != null) {
                    iNmeaRefreshCallback.onSatelliteChanged();
                }
                lastSatelliteUpdateTime.set(currentBootTime);
            }
        }

        // Only the first matching type is parsed. Each branch then re-evaluates the best timestamp
        // from all current snapshots, not only the one just parsed. A failed parse stores null,
        // which removes that snapshot from getNmeaTime's choices.
        if (nmeaMessage.contains("GGA")) {
            this.gga = analyzeGGA(nmeaMessage);
            updateTime(getNmeaTime());
        } else if (nmeaMessage.contains("ZDA")) {
            this.zda = analyzeZDA(nmeaMessage);
            updateTime(getNmeaTime());
        } else if (nmeaMessage.contains("RMC")) {
            this.rmc = analyzeRMC(nmeaMessage);
            updateTime(getNmeaTime());
        } else if (nmeaMessage.contains("GST")) {
            this.gst = analyzeGST(nmeaMessage);
            updateTime(getNmeaTime());
        } else if (nmeaMessage.contains("DHV")) {
            this.dhv = analyzeDHV(nmeaMessage);
            updateTime(getNmeaTime());
        }
    }

    /**
     * Picks a timestamp by fixed priority. A ZDA date and time is used only while GGA reports a
     * positive fix quality; otherwise it takes the time of day from the first of RMC, GGA, GST or
     * DHV that is non-null with a valid time. RMC's parsed date is not passed on; only its time of
     * day is. ZDA months run 1 to 12, so one is subtracted for Calendar's zero-based months, for
     * example March 3 becomes 2.
     */
    public Date getNmeaTime() {
        if (zda != null && gga != null && Positives.isPositive(gga.getQuality())) {
            return NmeaUtils.getSpecificTime(calendar,
                    zda.getYear(), zda.getMonth() - 1, zda.getDay(),
                    zda.getHour(), zda.getMinute(), zda.getSecond(), zda.getMills());
        } else if (rmc != null && rmc.isValidTime()) {
            return NmeaUtils.getSpecificTime(calendar,
                    rmc.getHour(), rmc.getMinute(), rmc.getSecond(), rmc.getMills());
        } else if (gga != null && gga.isValidTime()) {
            return NmeaUtils.getSpecificTime(calendar,
                    gga.getHour(), gga.getMinute(), gga.getSecond(), gga.getMills());
        } else if (gst != null && gst.isValidTime()) {
            return NmeaUtils.getSpecificTime(calendar,
                    gst.getHour(), gst.getMinute(), gst.getSecond(), gst.getMills());
        } else if (dhv != null && dhv.isValidTime()) {
            return NmeaUtils.getSpecificTime(calendar,
                    dhv.getHour(), dhv.getMinute(), dhv.getSecond(), dhv.getMills());
        } else {
            // Used when no snapshot qualifies: the device time minus GpsPoint.timeOffset.
            return new Date(DeviceTimeHelper.getInstance().getDeviceTime()
                    - GpsPoint.timeOffset);
        }
    }

    /**
     * Deprecated wrappers that forward to NmeaUtils; the one-argument forms pass false for
     * isRemoveBlankStr.
     */
    @Deprecated
    public static List<String> splitNmeaToList(String eleNmea) {
        return NmeaUtils.splitNmeaToList(eleNmea, false);
    }

    @Deprecated
    public static List<String> splitNmeaToList(String eleNmea,
            boolean isRemoveBlankStr) {
        return NmeaUtils.splitNmeaToList(eleNmea, isRemoveBlankStr);
    }

    @Deprecated
    public static String[] splitNmeaToArray(String eleNmea) {
        return NmeaUtils.splitNmeaToArray(eleNmea, false);
    }

    @Deprecated
    public static String[] splitNmeaToArray(String eleNmea,
            boolean isRemoveBlankStr) {
        return NmeaUtils.splitNmeaToArray(eleNmea, isRemoveBlankStr);
    }

    @Deprecated
    private static double getDegreeFromString(String str, boolean isLat) {
        return NmeaUtils.getDegreeFromString(str, isLat);
    }

    /**
     * Null or empty text returns null; otherwise the sentence is split into fields and handed to
     * the list overload.
     */
    public GGA analyzeGGA(String nmeaMessage) {
        if (TextUtils.isEmpty(nmeaMessage)) {
            return null;
        }
        List<String> dataIn = NmeaUtils.splitNmeaToList(nmeaMessage);
        return analyzeGGA(dataIn);
    }

    /**
     * At least 15 fields are needed so that index 14, the station ID, exists; shorter lists return
     * null. When field 1 is empty only validTime is cleared, and the hour to mills values from the
     * previous sentence stay in tmpGga.
     */
    public GGA analyzeGGA(List<String> dataIn) {
        if (dataIn != null && dataIn.size() >= 15) {
            if (TextUtils.isEmpty(dataIn.get(1)))
                tmpGga.validTime = false;
            else {
                // Field 1 is hhmmss with a fraction. For "092204.50" the hour is 9, the minute 22,
                // and the rest "04.50" gives second 4 and mills 500. The field needs at least four
                // characters or substring throws.
                tmpGga.hour = DoubleParser.parseInt(dataIn.get(1).substring(0, 2));
                tmpGga.minute = DoubleParser.parseInt(dataIn.get(1).substring(2, 4));
                float f = DoubleParser.parseFloat(dataIn.get(1).substring(4));
                tmpGga.second = (int) f;
                // The int cast truncates, so the fraction is floored to whole milliseconds.
                tmpGga.mills = (int) ((f - tmpGga.second) * 1000.f);
                tmpGga.validTime = true;
            }
            // An empty latitude becomes 0. Otherwise NmeaUtils converts the text, and an S
            // hemisphere letter, in either case, negates the result.
            if (TextUtils.isEmpty(dataIn.get(2)))
                tmpGga.latitude = 0.;
            else {
                tmpGga.latitude = NmeaUtils.getDegreeFromString(dataIn.get(2),
                        true);
                if ("s".equals(dataIn.get(3)) || "S".equals(dataIn.get(3))) {
                    tmpGga.latitude *= -1;
                }
            }
            // Same rule for longitude, with W in either case negating it.
            if (TextUtils.isEmpty(dataIn.get(4)))
                tmpGga.longitude = 0.;
            else {
                tmpGga.longitude = NmeaUtils.getDegreeFromString(dataIn.get(4),
                        false);
                if ("w".equals(dataIn.get(5)) || "W".equals(dataIn.get(5))) {
                    tmpGga.longitude *= -1;
                }
            }
            // The stored quality is the filtered value, built from field 6 plus the station ID
            // (field 14), the differential age (field 13) and the current diff-ready flag, so it
            // can differ from the raw field.
            tmpGga.quality = filterQuality(getDeviceType(),
                    DoubleParser.parseInt(dataIn.get(6)), dataIn.get(14), dataIn.get(13),
                    HpcDiffManager.getInstance().isDiffReady());
            tmpGga.usedSats = DoubleParser.parseInt(dataIn.get(7));
            tmpGga.hdop = DoubleParser.parseDouble(dataIn.get(8));
            tmpGga.altitude = DoubleParser.parseDouble(dataIn.get(9));
            // Field 11 is kept as undulation and also added to field 9, so altitude holds their
            // sum; for example, 12.3 and -5.1 give 7.2.
            tmpGga.undulation = DoubleParser.parseDouble(dataIn.get(11));
            tmpGga.altitude += tmpGga.undulation;
            tmpGga.diffAge = DoubleParser.parseDouble(dataIn.get(13));
            tmpGga.diffStationId = dataIn.get(14);

            // The first parse returns a new copy. Later parses copy into the existing gga and
            // return that same object, so the assignment in receiveNmea keeps one instance.
            if (gga == null)
                return tmpGga.copy();
            else {
                gga.copy(tmpGga);
                return gga;
            }
        } else
            return null;
    }

    /**
     * Same null and empty rule as analyzeGGA. At least 10 fields are needed so the date in field 9
     * exists.
     */
    public RMC analyzeRMC(String nmeaMessage) {
        if (TextUtils.isEmpty(nmeaMessage))
            return null;
        List<String> dataIn = NmeaUtils.splitNmeaToList(nmeaMessage);
        if (dataIn != null && dataIn.size() >= 10) {
            // An empty time clears only validTime; the earlier hour to mills values stay.
            if (TextUtils.isEmpty(dataIn.get(1)))
                tmpRmc.validTime = false;
            else {
                tmpRmc.hour = DoubleParser.parseInt(dataIn.get(1).substring(0, 2));
                tmpRmc.minute = DoubleParser.parseInt(dataIn.get(1).substring(2, 4));
                float f = DoubleParser.parseFloat(dataIn.get(1).substring(4));
                tmpRmc.second = (int) f;
                tmpRmc.mills = (int) ((f - tmpRmc.second) * 1000.f);
                tmpRmc.validTime = true;
            }
            // Field 9 is ddmmyy, and the two-digit year is always placed in the 2000s; for
            // example, "230324" gives day 23, month 3 and year 2024. An empty date clears
            // validDate and leaves the earlier date values.
            if (TextUtils.isEmpty(dataIn.get(9)))
                tmpRmc.validDate = false;
            else {
                tmpRmc.day = DoubleParser.parseInt(dataIn.get(9).substring(0, 2));
                tmpRmc.month = DoubleParser.parseInt(dataIn.get(9).substring(2, 4));
                tmpRmc.year = DoubleParser.parseInt(dataIn.get(9).substring(4))
                        + 2000;
                tmpRmc.validDate = true;
            }
            // Field 8, the course, is kept as azi, and updateTime copies it into the point's
            // xStdDev. Speed from field 7: 10 knots gives 10 × 1.85 = 18.5 km/h, and 18.5 / 3.6 ≈
            // 5.14 m/s.
            tmpRmc.azi = DoubleParser.parseDouble(dataIn.get(8));
            // 节 -> 千米每小时 -> 米每秒
            tmpRmc.velocity = DoubleParser.parseDouble(dataIn.get(7)) * 1.85F
                    / 3.6F;
            if (rmc == null)
                return tmpRmc.copy();
            else {
                rmc.copy(tmpRmc);
                return rmc;
            }
        } else
            return null;
    }

    /**
     * Needs six fields with non-empty time, day, month and year, otherwise it returns null. ZDA
     * has no validity flag, so a non-null snapshot is the only sign of a usable time.
     */
    public ZDA analyzeZDA(String nmeaMessage) {
        if (TextUtils.isEmpty(nmeaMessage))
            return null;
        List<String> dataIn = NmeaUtils.splitNmeaToList(nmeaMessage);
        if (dataIn != null && dataIn.size() >= 6 && !TextUtils.isEmpty(dataIn.get(1)) && !TextUtils.isEmpty(dataIn.get(2)) && !TextUtils.isEmpty(dataIn.get(3)) && !TextUtils.isEmpty(dataIn.get(4))) {
            // The time field is split the same way as in GGA, so it also needs at least four
            // characters.
            String[] sHMS = new String[]{dataIn.get(1).substring(0, 2), dataIn.get(1).substring(2, 4), dataIn.get(1).substring(4)};
            tmpZda.hour = DoubleParser.parseInt(sHMS[0]);
            tmpZda.minute = DoubleParser.parseInt(sHMS[1]);
            float f = DoubleParser.parseFloat(sHMS[2]);
            tmpZda.second = (int) f;
            tmpZda.mills = (int) ((f - tmpZda.second) * 1000.f);
            // The year is taken as written, unlike RMC's two-digit year. The month stays 1 to 12
            // until getNmeaTime adjusts it.
            tmpZda.year = DoubleParser.parseInt(dataIn.get(4));
            tmpZda.month = DoubleParser.parseInt(dataIn.get(3));
            tmpZda.day = DoubleParser.parseInt(dataIn.get(2));
            if (zda == null)
                return tmpZda.copy();
            else {
                zda.copy(tmpZda);
                return zda;
            }
        } else
            return null;
    }

    /**
     * Needs nine fields so that the height RMS in field 8 exists; otherwise returns null. Fields 2
     * to 5 fill the RMS and error-ellipse values, and fields 6 to 8 fill the latitude, longitude
     * and height RMS that updateTime copies into the point.
     */
    public GST analyzeGST(String nmeaMessage) {
        {
            if (TextUtils.isEmpty(nmeaMessage))
                return null;
            List<String> dataIn = NmeaUtils.splitNmeaToList(nmeaMessage);
            if (dataIn != null && dataIn.size() >= 9) {
                if (TextUtils.isEmpty(dataIn.get(1)))
                    tmpGst.validTime = false;
                else {
                    tmpGst.hour = DoubleParser.parseInt(dataIn.get(1).substring(0, 2));
                    tmpGst.minute = DoubleParser
                            .parseInt(dataIn.get(1).substring(2, 4));
                    float f = DoubleParser.parseFloat(dataIn.get(1).substring(4));
                    tmpGst.second = (int) f;
                    tmpGst.mills = (int) ((f - tmpGst.second) * 1000.f);
                    tmpGst.validTime = true;
                }
                tmpGst.rmsStd = DoubleParser.parseDouble(dataIn.get(2));
                tmpGst.semiMajorAxis = DoubleParser.parseDouble(dataIn.get(3));
                tmpGst.semiMinorAxis = DoubleParser.parseDouble(dataIn.get(4));
                tmpGst.semiMajorAxisOrientation = DoubleParser
                        .parseDouble(dataIn.get(5));
                tmpGst.latRms = DoubleParser.parseDouble(dataIn.get(6));
                tmpGst.lngRms = DoubleParser.parseDouble(dataIn.get(7));
                tmpGst.hRms = DoubleParser.parseDouble(dataIn.get(8));
                if (gst == null)
                    return tmpGst.copy();
                else {
                    gst.copy(tmpGst);
                    return gst;
                }
            } else
                return null;
        }
    }

    /**
     * Builds a fresh map from one batch. After four header fields, each sentence carries up to
     * four satellite blocks of four fields: PRN, elevation, azimuth and SNR. Null or empty input
     * returns an empty map, and the satellites field itself is never touched here.
     */
    public Map<EnumSatelliteType, Map<Integer, Satellite>> analyzeGSV(List<String> nmeaMessages) {
        int i, j;
        if (nmeaMessages == null || nmeaMessages.isEmpty() == true)
            return new ConcurrentHashMap<>();

        Map<EnumSatelliteType, Map<Integer, Satellite>> outMap = new ConcurrentHashMap<>();

        DeviceType deviceModel = getDeviceType();
        String sbPrn = "";

        for (i = 0; i < nmeaMessages.size(); i++) {
            final String nmeaMessage = nmeaMessages.get(i);
            if (TextUtils.isEmpty(nmeaMessage))
                continue;

            List<String> dataIn = NmeaUtils.splitNmeaToList(nmeaMessage);
            // Nine fields is the minimum that holds one complete satellite block.
            if (dataIn != null && dataIn.size() >= 9) {
                // With 21 fields, (21 - 4) / 4 gives 4 blocks and remainder 1, so field 20 is the
                // signal ID. With 20 fields there are again 4 blocks, but the signal ID is null.
                int gsvCount = (dataIn.size() - 4) / 4;
                // 字段数不是 4 的倍数时，最后一个字段为信号 ID
                String signalIdStr = (dataIn.size() - 4) % 4 > 0 ? dataIn.get(dataIn.size() - 1)
                        : null;
                // A signal ID that is present but empty discards the whole sentence.
                if ("".equals(signalIdStr) == true)
                    continue;

                // For j below gsvCount the highest index read, j*4+7, is at most size - 1; with 21
                // fields and j = 3 it is 19. So every block field exists.
                for (j = 0; j < gsvCount; j++) {
                    try {
                        sbPrn = dataIn.get(j * 4 + 4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An empty PRN skips only that block.
                    if ("".equals(sbPrn) == true)
                        continue;

                    // The PRN is parsed as a double and truncated to int.
                    int prn = (int) DoubleParser.parseDouble(sbPrn);
                    EnumSatelliteType satelliteType = EnumSatelliteType.UNKNOWN;
                    // The constellation comes from the talker prefix; any prefix not listed leaves
                    // UNKNOWN.
                    if (nmeaMessage.startsWith("$BD") || nmeaMessage.startsWith("$GB")) {
                        satelliteType = EnumSatelliteType.BDS;
                    } else if (nmeaMessage.startsWith("$GA")) {
                        satelliteType = EnumSatelliteType.GALILEO;
                    } else if (nmeaMessage.startsWith("$GL")) {
                        satelliteType = EnumSatelliteType.GLONASS;
                    } else if (nmeaMessage.startsWith("$GQ")) {
                        satelliteType = EnumSatelliteType.QZSS;
                    } else if (nmeaMessage.startsWith("$GP")) {
                        // For $GP, PRN 1 to 32 is GPS. The SBAS range is shifted by SBAS_PRN_DIFF,
                        // so the stored PRN differs from the sentence. 193 and above is QZSS, and
                        // anything else stays UNKNOWN.
                        if (prn >= 1 && prn < 33) {
                            satelliteType = EnumSatelliteType.GPS;
                        } else if (prn >= NmeaConstants.SBAS_PRN_RANGE_IN_NMEA.getLower()
                                && prn < NmeaConstants.SBAS_PRN_RANGE_IN_NMEA.getUpper()) {
                            satelliteType = EnumSatelliteType.SBAS;
                            prn += NmeaConstants.SBAS_PRN_DIFF;
                        } else if (prn >= 193) {
                            satelliteType = EnumSatelliteType.QZSS;
                        }
                    } else if (nmeaMessage.startsWith("$GI")) {
                        satelliteType = EnumSatelliteType.IRNSS;
                    }

                    Map<Integer, Satellite> subMap = null;

                    // A new submap is stored in outMap only after one of its satellites passes the
                    // SNR check below, so a constellation with no accepted satellite gets no
                    // entry.
                    subMap = outMap.get(satelliteType);
                    if (subMap == null)
                        subMap = new ConcurrentHashMap<>();

                    Satellite sat = null;
                    // A PRN already accepted earlier in this batch, such as the same satellite in
                    // a sentence for another signal ID, is cloned and updated rather than rebuilt.
                    // Whatever parseSnr set for the earlier sentence therefore carries over, while
                    // elevation and azimuth take the latest values. The prn is set only on a newly
                    // created Satellite.
                    if (subMap.containsKey(prn)) {
                        final Satellite satTmp = subMap.get(prn);
                        if (satTmp != null)
                            sat = (Satellite) satTmp.clone();
                    }
                    if (sat == null) {
                        sat = new Satellite();
                        sat.prn = prn;
                    }
                    sat.satelliteType = satelliteType;

                    sat.elevation = (int) DoubleParser.parseDouble(dataIn.get(j * 4 + 5));
                    sat.azimuth = (int) DoubleParser.parseDouble(dataIn.get(j * 4 + 6));
                    int snr = (int) (DoubleParser.parseDouble(dataIn.get(j * 4 + 7)));

                    // The SNR is passed with the signal ID and device model to NmeaUtils.parseSnr,
                    // which fills the Satellite's SNR fields.
                    NmeaUtils.parseSnr(sat, snr, signalIdStr, deviceModel);

                    // A satellite with no positive snr1, snr2 or snr3 is left out. If that PRN was
                    // stored earlier in the batch, the earlier version remains.
                    if (sat.snr1 <= 0 && sat.snr2 <= 0 && sat.snr3 <= 0)
                        continue;

                    // Keyed by sat.prn, which for SBAS is the shifted PRN, matching the
                    // containsKey lookup above.
                    subMap.put(sat.prn, sat);
                    outMap.put(satelliteType, subMap);
                }
            }
        }

        return outMap;
    }

    /**
     * Turns each line with at least 18 fields into a GSAItem and returns them in input order. Null
     * or empty input returns null and leaves gsaSatelliteCount alone. Otherwise the count is
     * always reset, to 0 when no line qualifies.
     */
    public List<GSAItem> analyzeGSA(List<String> nmeaMessages) {
        if (nmeaMessages == null || nmeaMessages.isEmpty())
            return null;

        int i, j;
        List<GSAItem> ret = new ArrayList<>();

        // Per system ID, the union of PRN strings from every qualifying line, used only for the
        // count at the end.
        Map<String, Set<String>> systemIdMap = new HashMap<>();
        for (i = 0; i < nmeaMessages.size(); i++) {
            final String nmeaMessage = nmeaMessages.get(i);
            if (TextUtils.isEmpty(nmeaMessage))
                continue;

            List<String> dataIn = NmeaUtils.splitNmeaToList(nmeaMessage);
            if (dataIn == null)
                continue;

            int MSize = dataIn.size();
            // $GPGSA,A,3,08,11,14,16,17,19,22,24,,,,,,1.88,1.17,1.47,1 *0D
            // $GPGSA,A,3,07,51,20,10,44,52,02,42,,,,,,1.37,0.69,1.19,1 *07
            if (MSize >= 18) {
                GSAItem item = new GSAItem();
                // Mode is 1 when field 1 is "A" and otherwise stays at 0.
                if ("A".equals(dataIn.get(1)))
                    item.mode = 1;
                item.locType = DoubleParser.parseInt(dataIn.get(2));
                // Fields 3 to 14 are the twelve PRN slots; empty slots are skipped, and the set
                // drops repeats.
                for (j = 3; j < 15; j++) {
                    if (dataIn.get(j) == null || "".equals(dataIn.get(j)))
                        continue;
                    item.prns.add(dataIn.get(j));
                }
                item.pdop = DoubleParser.parseDouble(dataIn.get(15));
                item.hdop = DoubleParser.parseDouble(dataIn.get(16));
                item.vdop = DoubleParser.parseDouble(dataIn.get(17));
                // Lines without field 18 get an empty system ID, so they all fall into one group
                // below.
                if (MSize > 18)
                    item.systemId = dataIn.get(18);
                else
                    item.systemId = "";

                ret.add(item);

                // Two lines with system ID "1" that both list "08" count that PRN once, while "08"
                // under "1" and under "4" counts twice. PRNs compare as text, so "8" and "08" are
                // counted separately.
                Set<String> prnSet = systemIdMap.get(item.getSystemId());
                if (prnSet == null)
                    prnSet = new HashSet<>(item.prns.size());
                prnSet.addAll(item.prns);
                systemIdMap.put(item.getSystemId(), prnSet);
            }
        }

        int usedSatelliteCount = 0;
        for (Map.Entry<String, Set<String>> item : systemIdMap.entrySet()) {
            usedSatelliteCount += item.getValue().size();
        }
        gsaSatelliteCount.set(usedSatelliteCount);

        return ret;
    }

    /**
     * Needs eight fields: the time, then east, north and up speeds and their standard deviations.
     * Shorter input returns null.
     */
    public DHV analyzeDHV(String nmeaMessage) {
        if (TextUtils.isEmpty(nmeaMessage))
            return null;

        List<String> dataIn = NmeaUtils.splitNmeaToList(nmeaMessage);
        // $GPDHV,092204.000,270.23,261.43,0.3,0.024,0.026,0.023*17
        if (dataIn != null && dataIn.size() >= 8) {
            // An empty time clears only validTime and keeps the earlier time values.
            if (TextUtils.isEmpty(dataIn.get(1)))
                tmpDhv.validTime = false;
            else {
                tmpDhv.hour = DoubleParser.parseInt(dataIn.get(1).substring(0, 2));
                tmpDhv.minute = DoubleParser.parseInt(dataIn.get(1).substring(2, 4));
                float f = DoubleParser.parseFloat(dataIn.get(1).substring(4));
                tmpDhv.second = (int) f;
                tmpDhv.mills = (int) ((f - tmpDhv.second) * 1000.f);
                tmpDhv.validTime = true;
            }

            tmpDhv.eSpeed = DoubleParser.parseDouble(dataIn.get(2));
            tmpDhv.nSpeed = DoubleParser.parseDouble(dataIn.get(3));
            tmpDhv.uSpeed = DoubleParser.parseDouble(dataIn.get(4));
            tmpDhv.eSpeedStd = DoubleParser.parseDouble(dataIn.get(5));
            tmpDhv.nSpeedStd = DoubleParser.parseDouble(dataIn.get(6));
            tmpDhv.uSpeedStd = DoubleParser.parseDouble(dataIn.get(7));

            if (dhv == null)
                return tmpDhv.copy();
            else {
                dhv.copy(tmpDhv);
                return dhv;
            }
        } else
            return null;
    }

    /**
     * 指定 NMEA 消息丢失时，重置对应的解析结果
     *
     * @param nmeaType 丢失的 NMEA 消息类型，如 GGA/ZDA/GSA/GSV/GST/RMC/DHV
     */
    public void resetWhenNmeaLoss(String nmeaType) {
        // Matching ignores case, and a type outside the seven listed does nothing.
        if ("GGA".equalsIgnoreCase(nmeaType)) {
            resetWhenGgaLoss();
        } else if ("ZDA".equalsIgnoreCase(nmeaType)) {
            resetWhenZdaLoss();
        } else if ("GSA".equalsIgnoreCase(nmeaType)) {
            resetWhenGsaLoss();
        } else if ("GSV".equalsIgnoreCase(nmeaType)) {
            resetWhenGsvLoss();
        } else if ("GST".equalsIgnoreCase(nmeaType)) {
            resetWhenGstLoss();
        } else if ("RMC".equalsIgnoreCase(nmeaType)) {
            resetWhenRmcLoss();
        } else if ("DHV".equalsIgnoreCase(nmeaType)) {
            resetWhenDhvLoss();
        }
    }

    /**
     * Clears every snapshot, the GSA result and the current satellite map. It leaves
     * utcTimeBasePair, lastGpsTimeValue and the buffered GSA and GSV lines as they are.
     */
    public void resetAll() {
        resetWhenGgaLoss();
        resetWhenZdaLoss();
        resetWhenGsaLoss();
        resetWhenGsvLoss();
        resetWhenGstLoss();
        resetWhenRmcLoss();
        resetWhenDhvLoss();
    }

    /**
     * Both points get quality -1, so a clone taken before the next GGA shows no fix. Zeroing
     * currentGpsLocalTime makes getCurrentGpsLocalTime extrapolate from utcTimeBasePair.
     * lastGpsTimeValue is kept, so a sentence repeating the last processed time is still skipped.
     */
    private void resetWhenGgaLoss() {
        tempPoint.quality = -1;
        gnssPoint.quality = -1;
        this.gga = null;
        currentGpsLocalTime.set(0L);
    }

    private void resetWhenDhvLoss() {
        this.dhv = null;
    }

    private void resetWhenRmcLoss() {
        this.rmc = null;
    }

    private void resetWhenGstLoss() {
        this.gst = null;
    }

    private void resetWhenZdaLoss() {
        this.zda = null;
    }

    /**
     * With the count at 0, updateTime's max falls back to GGA's used-satellite value.
     */
    private void resetWhenGsaLoss() {
        this.gsaItemList = null;
        gsaSatelliteCount.set(0);
    }

    /**
     * Clears the map instance currently published, so a reference obtained earlier from
     * getSatellites also becomes empty.
     */
    private void resetWhenGsvLoss() {
        this.satellites.clear();
    }

    /**
     * Snapshot of one GGA sentence. The full constructor and copy() carry every field, and
     * copy(other) overwrites this instance in place.
     */
    public static class GGA {
        private boolean validTime;
        private int hour;
        private int minute;
        private int second;
        private int mills;
        private double latitude;
        private double longitude;
        /**
         * Holds the value returned by filterQuality, not the raw field 6.
         */
        private int quality;
        private int usedSats;
        private double hdop;
        /**
         * Sum of fields 9 and 11, as computed in analyzeGGA.
         */
        private double altitude;
        private double undulation;
        private double diffAge;
        private String diffStationId;

        public GGA() {
        }

        public GGA(boolean validTime, int hour, int minute, int second,
                int mills, double latitude, double longitude, int quality,
                int usedSats, double hdop, double altitude,
                double undulation, double diffAge, String diffStationId) {
            this.validTime = validTime;
            this.hour = hour;
            this.minute = minute;
            this.second = second;
            this.mills = mills;
            this.latitude = latitude;
            this.longitude = longitude;
            this.quality = quality;
            this.usedSats = usedSats;
            this.hdop = hdop;
            this.altitude = altitude;
            this.undulation = undulation;
            this.diffAge = diffAge;
            this.diffStationId = diffStationId;
        }

        public boolean isValidTime() {
            return validTime;
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        public int getSecond() {
            return second;
        }

        public int getMills() {
            return mills;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public int getQuality() {
            return quality;
        }

        public int getUsedSats() {
            return usedSats;
        }

        public double getHdop() {
            return hdop;
        }

        public double getAltitude() {
            return altitude;
        }

        public double getUndulation() {
            return undulation;
        }

        public double getDiffAge() {
            return diffAge;
        }

        public String getDiffStationId() {
            return diffStationId;
        }

        @Override
        @NonNull
        public String toString() {
            return "GGA{" + "validTime=" + validTime + ", hour=" + hour +
                    ", minute=" + minute + ", second=" + second + ", mills=" +
                    mills + ", latitude=" + latitude + ", longitude=" +
                    longitude + ", quality=" + quality + ", usedSats=" +
                    usedSats + ", hdop=" + hdop + ", altitude=" + altitude +
                    ", undulation=" + undulation + ", diffAge=" + diffAge +
                    ", diffStationId='" + diffStationId + '\'' +
                    '}';
        }

        public void copy(@NonNull GGA other) {
            this.validTime = other.validTime;
            this.hour = other.hour;
            this.minute = other.minute;
            this.second = other.second;
            this.mills = other.mills;
            this.latitude = other.latitude;
            this.longitude = other.longitude;
            this.quality = other.quality;
            this.usedSats = other.usedSats;
            this.hdop = other.hdop;
            this.altitude = other.altitude;
            this.undulation = other.undulation;
            this.diffAge = other.diffAge;
            this.diffStationId = other.diffStationId;
        }

        public GGA copy() {
            return new GGA(validTime, hour, minute, second, mills, latitude,
                    longitude, quality, usedSats, hdop, altitude,
                    undulation, diffAge, diffStationId);
        }
    }

    /**
     * Called after each immediate parse. A null date, or one equal to the last processed value,
     * returns at once. So when several sentences of one epoch share a timestamp, only the first
     * triggers an update, and values parsed from the later ones reach the point at the next
     * distinct time. Otherwise it merges RMC, GGA and GST values into tempPoint, publishes them to
     * gnssPoint and, only while GGA exists, calls onLocationChanged.
     */
    private void updateTime(Date date) {
        if (date == null || lastGpsTimeValue.get() == date.getTime())
            return;
        tempPoint.time = date;
        // The time is read back through GpsPoint.getDate rather than taken straight from date.
        currentGpsLocalTime.set(tempPoint.getDate().getTime());
        // The base pair is captured only once, at the first non-zero time after construction or
        // resetUtcTimeBasePair.
        if (utcTimeBasePair == null && currentGpsLocalTime.get() != 0) {
            utcTimeBasePair = new Pair<>(currentGpsLocalTime.get(), SystemClock.elapsedRealtime());
        }
        // RMC course goes into xStdDev and speed into zStdDev.
        if (rmc != null) {
            tempPoint.xStdDev = rmc.azi;
            tempPoint.zStdDev = rmc.velocity;
        }

        if (gga != null) {
            tempPoint.latitude = gga.latitude;
            tempPoint.longitude = gga.longitude;
            tempPoint.height = gga.altitude;
            tempPoint.quality = gga.quality;
            // HDOP goes into latStdDev, the differential age into pdop, and the station ID into
            // remark.
            tempPoint.latStdDev = gga.hdop;
            tempPoint.pdop = (float) gga.diffAge;
            tempPoint.remark = gga.diffStationId;
            // When the device capability says GSA counting applies, the larger of GGA's used
            // satellites and the GSA distinct count wins; for example, 12 and 25 give 25.
            if (DeviceCapability.countsGsaSatellites(getDeviceType()) == true) {
                tempPoint.satelliteCount = Math.max(gga.usedSats, gsaSatelliteCount.get());
            } else {
                tempPoint.satelliteCount = gga.usedSats;
            }
        }

        if (gst != null) {
            // GST latitude, longitude and height RMS go into the base fields.
            tempPoint.baseLatitude = gst.latRms;
            tempPoint.baseLongitude = gst.lngRms;
            tempPoint.baseHeight = gst.hRms;
        }

        // gnssPoint changes only here, after every section has been applied to tempPoint.
        gnssPoint.copyFrom(tempPoint);
        if (this.gga != null && iNmeaRefreshCallback != null) {
            iNmeaRefreshCallback.onLocationChanged();
        }
        // Recorded after the callback, so every duplicate check uses the time of the last
        // completed update.
        lastGpsTimeValue.set(date.getTime());
    }

    /**
     * 返回当前 GPS 本地时间；未解析到时间时按开机时钟从最初的基准时间推算
     */
    public long getCurrentGpsLocalTime() {
        // Extrapolates only when there is no current time but there is a base. For a base of
        // 1,000,000 ms captured at boot time 50,000 ms, and elapsedRealtime now 53,000 ms, it
        // returns 1,003,000. With neither it returns 0.
        if (currentGpsLocalTime.get() == 0L && utcTimeBasePair != null) {
            final long utcTime = utcTimeBasePair.first;
            final long bootTime = utcTimeBasePair.second;
            return utcTime + (SystemClock.elapsedRealtime() - bootTime);
        }
        return currentGpsLocalTime.get();
    }

    /**
     * Snapshot of one RMC sentence. validDate and validTime say whether the last parse set those
     * fields; when a flag is false, the matching fields may hold older values.
     */
    public static class RMC {
        private boolean validDate;
        private boolean validTime;
        private int year;
        private int month;
        private int day;
        private int hour;
        private int minute;
        private int second;
        private int mills;
        /**
         * Course taken from field 8.
         */
        private double azi;
        /**
         * Speed in metres per second, converted from knots in analyzeRMC.
         */
        private double velocity;

        public RMC() {
        }

        public RMC(boolean validDate, boolean validTime, int year,
                int month, int day, int hour, int minute, int second,
                int mills, double azi, double velocity) {
            this.validDate = validDate;
            this.validTime = validTime;
            this.year = year;
            this.month = month;
            this.day = day;
            this.hour = hour;
            this.minute = minute;
            this.second = second;
            this.mills = mills;
            this.azi = azi;
            this.velocity = velocity;
        }

        public boolean isValidDate() {
            return validDate;
        }

        public boolean isValidTime() {
            return validTime;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        public int getSecond() {
            return second;
        }

        public int getMills() {
            return mills;
        }

        public double getAzi() {
            return azi;
        }

        public double getVelocity() {
            return velocity;
        }

        @Override
        @NonNull
        public String toString() {
            return "RMC{" + "validDate=" + validDate + ", year=" + year +
                    ", month=" + month + ", day=" + day + ", validTime=" +
                    validTime + ", hour=" + hour + ", minute=" + minute +
                    ", second=" + second + ", mills=" + mills + ", azi=" +
                    azi + ", velocity=" + velocity + '}';
        }

        public void copy(@NonNull RMC other) {
            this.validDate = other.validDate;
            this.validTime = other.validTime;
            this.year = other.year;
            this.month = other.month;
            this.day = other.day;
            this.hour = other.hour;
            this.minute = other.minute;
            this.second = other.second;
            this.mills = other.mills;
            this.azi = other.azi;
            this.velocity = other.velocity;
        }

        public RMC copy() {
            return new RMC(validDate, validTime, year, month, day, hour,
                    minute, second, mills, azi, velocity);
        }
    }

    /**
     * Snapshot of one ZDA sentence, with month kept 1 to 12 and a year as written in the sentence.
     */
    public static class ZDA {
        private int year;
        private int month;
        private int day;
        private int hour;
        private int minute;
        private int second;
        private int mills;

        public ZDA() {
        }

        public ZDA(int year, int month, int day, int hour, int minute,
                int second, int mills) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.hour = hour;
            this.minute = minute;
            this.second = second;
            this.mills = mills;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        public int getSecond() {
            return second;
        }

        public int getMills() {
            return mills;
        }

        @Override
        @NonNull
        public String toString() {
            return "ZDA{" + "year=" + year + ", month=" + month + ", day=" +
                    day + ", hour=" + hour + ", minute=" + minute + ", second=" +
                    second + ", mills=" + mills + '}';
        }

        public void copy(@NonNull ZDA other) {
            this.year = other.year;
            this.month = other.month;
            this.day = other.day;
            this.hour = other.hour;
            this.minute = other.minute;
            this.second = other.second;
            this.mills = other.mills;
        }

        public ZDA copy() {
            return new ZDA(year, month, day, hour, minute, second, mills);
        }
    }

    /**
     * Holder for one satellite block's PRN, elevation, azimuth and noise value; both copy methods
     * carry all four fields.
     */
    public static class GSVItem {
        private int prn;
        public int elevation;
        public int azimuth;
        public int noise;

        public GSVItem() {
        }

        public GSVItem(int prn, int elevation, int azimuth, int noise) {
            this.prn = prn;
            this.elevation = elevation;
            this.azimuth = azimuth;
            this.noise = noise;
        }

        public int getPrn() {
            return prn;
        }

        public int getElevation() {
            return elevation;
        }

        public int getAzimuth() {
            return azimuth;
        }

        public int getNoise() {
            return noise;
        }

        @Override
        @NonNull
        public String toString() {
            return "GSVItem{" + "prn=" + prn + ", Elevation=" + elevation +
                    ", Azimuth=" + azimuth + ", Noise=" + noise + '}';
        }

        public void copy(@NonNull GSVItem other) {
            this.prn = other.prn;
            this.elevation = other.elevation;
            this.azimuth = other.azimuth;
            this.noise = other.noise;
        }

        public GSVItem copy() {
            return new GSVItem(prn, elevation, azimuth, noise);
        }
    }

    /**
     * Both copy methods share the same items list instead of duplicating it, so a change to the
     * list shows in both objects.
     */
    public static class GSV {
        private int count;
        private int num;
        private int satelliteNum;
        private List<GSVItem> items;

        public GSV() {
        }

        public GSV(int count, int num, int satelliteNum,
                List<GSVItem> items) {
            this.count = count;
            this.num = num;
            this.satelliteNum = satelliteNum;
            this.items = items;
        }

        public int getCount() {
            return count;
        }

        public int getNum() {
            return num;
        }

        public int getSatelliteNum() {
            return satelliteNum;
        }

        public List<GSVItem> getItems() {
            return items;
        }

        @Override
        @NonNull
        public String toString() {
            return "GSV{" + "count=" + count + ", num=" + num +
                    ", satelliteNum=" + satelliteNum + ", items=" + Arrays.toString(items.toArray()) + '}';
        }

        public void copy(@NonNull GSV other) {
            this.count = other.count;
            this.num = other.num;
            this.satelliteNum = other.satelliteNum;
            this.items = other.items;
        }

        public GSV copy() {
            return new GSV(count, num, satelliteNum, items);
        }
    }

    /**
     * The eight-argument constructor leaves rmsStd and the three ellipse values at zero. copy()
     * goes through copy(other), though, so a copy keeps all twelve fields.
     */
    public static class GST {
        private boolean validTime;
        private int hour;
        private int minute;
        private int second;
        private int mills;
        private double latRms;
        private double lngRms;
        private double hRms;
        private double rmsStd;
        private double semiMajorAxis;
        private double semiMinorAxis;
        private double semiMajorAxisOrientation;

        public GST() {
        }

        public GST(boolean validTime, int hour, int minute, int second,
                int mills, double latRms, double lngRms, double hRms) {
            this.validTime = validTime;
            this.hour = hour;
            this.minute = minute;
            this.second = second;
            this.mills = mills;
            this.latRms = latRms;
            this.lngRms = lngRms;
            this.hRms = hRms;
        }

        public boolean isValidTime() {
            return validTime;
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        public int getSecond() {
            return second;
        }

        public int getMills() {
            return mills;
        }

        public double getLatRms() {
            return latRms;
        }

        public double getLngRms() {
            return lngRms;
        }

        public double getHRms() {
            return hRms;
        }

        public double getRmsStd() {
            return rmsStd;
        }

        public double getSemiMajorAxis() {
            return semiMajorAxis;
        }

        public double getSemiMinorAxis() {
            return semiMinorAxis;
        }

        public double getSemiMajorAxisOrientation() {
            return semiMajorAxisOrientation;
        }

        @Override
        @NonNull
        public String toString() {
            return "GST{" + "validTime=" + validTime + ", hour=" + hour +
                    ", minute=" + minute + ", second=" + second + ", mills=" +
                    mills + ", latRms=" + latRms + ", lngRms=" + lngRms +
                    ", hRms=" + hRms + '}';
        }

        public void copy(@NonNull GST other) {
            this.validTime = other.validTime;
            this.hour = other.hour;
            this.minute = other.minute;
            this.second = other.second;
            this.mills = other.mills;
            this.latRms = other.latRms;
            this.lngRms = other.lngRms;
            this.hRms = other.hRms;
            this.rmsStd = other.rmsStd;
            this.semiMajorAxis = other.semiMajorAxis;
            this.semiMinorAxis = other.semiMinorAxis;
            this.semiMajorAxisOrientation = other.semiMajorAxisOrientation;
        }

        public GST copy() {
            GST result = new GST();
            result.copy(this);
            return result;
        }
    }

    /**
     * Snapshot of one DHV sentence: east, north and up speeds and their standard deviations as
     * parsed from fields 2 to 7, plus the time.
     */
    public static class DHV {
        private boolean validTime;
        private int hour;
        private int minute;
        private int second;
        private int mills;
        private double eSpeed;
        private double nSpeed;
        private double uSpeed;
        private double eSpeedStd;
        private double nSpeedStd;
        private double uSpeedStd;

        public DHV() {
        }

        public DHV(boolean validTime, int hour, int minute, int second,
                int mills, double eSpeed, double nSpeed, double uSpeed,
                double eSpeedStd, double nSpeedStd, double uSpeedStd) {
            this.validTime = validTime;
            this.hour = hour;
            this.minute = minute;
            this.second = second;
            this.mills = mills;
            this.eSpeed = eSpeed;
            this.nSpeed = nSpeed;
            this.uSpeed = uSpeed;
            this.eSpeedStd = eSpeedStd;
            this.nSpeedStd = nSpeedStd;
            this.uSpeedStd = uSpeedStd;
        }

        public boolean isValidTime() {
            return validTime;
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        public int getSecond() {
            return second;
        }

        public int getMills() {
            return mills;
        }

        public double getESpeed() {
            return eSpeed;
        }

        public double getNSpeed() {
            return nSpeed;
        }

        public double getUSpeed() {
            return uSpeed;
        }

        public double getESpeedStd() {
            return eSpeedStd;
        }

        public double getNSpeedStd() {
            return nSpeedStd;
        }

        public double getUSpeedStd() {
            return uSpeedStd;
        }

        @Override
        @NonNull
        public String toString() {
            return "DHV{" + "validTime=" + validTime + ", hour=" + hour +
                    ", minute=" + minute + ", second=" + second + ", mills=" +
                    mills + ", eSpeed=" + eSpeed + ", nSpeed=" + nSpeed +
                    ", uSpeed=" + uSpeed + ", eSpeedStd=" + eSpeedStd +
                    ", nSpeedStd=" + nSpeedStd + ", uSpeedStd=" + uSpeedStd + '}';
        }

        public void copy(@NonNull DHV other) {
            this.validTime = other.validTime;
            this.hour = other.hour;
            this.minute = other.minute;
            this.second = other.second;
            this.mills = other.mills;
            this.eSpeed = other.eSpeed;
            this.nSpeed = other.nSpeed;
            this.uSpeed = other.uSpeed;
            this.eSpeedStd = other.eSpeedStd;
            this.nSpeedStd = other.nSpeedStd;
            this.uSpeedStd = other.uSpeedStd;
        }

        public DHV copy() {
            return new DHV(validTime, hour, minute, second, mills, eSpeed,
                    nSpeed, uSpeed, eSpeedStd, nSpeedStd, uSpeedStd);
        }
    }

    /**
     * One GSA line: mode, fix type in locType, used PRNs as text, the three DOP values and the
     * system ID, which is empty when absent.
     */
    public static class GSAItem {
        private int mode;
        public int locType;
        public Set<String> prns;
        public double pdop;
        public double hdop;
        public double vdop;
        public String systemId;

        public GSAItem() {
            this.prns = new HashSet<>();
            this.systemId = "";
        }

        /**
         * The system ID defaults to an empty string, as in the no-argument constructor.
         */
        public GSAItem(int mode, int locType, @NonNull Set<String> prns,
                double pdop, double hdop, double vdop) {
            this(mode, locType, prns, pdop, hdop, vdop, "");
        }

        /**
         * The passed set itself is kept and replaces the one created first, so the caller and the
         * item share it; both copy methods share prns as well.
         */
        public GSAItem(int mode, int locType, @NonNull Set<String> prns,
                double pdop, double hdop, double vdop, String systemIDStr) {
            this.prns = new HashSet<>();
            this.mode = mode;
            this.locType = locType;
            this.prns = prns;
            this.pdop = pdop;
            this.hdop = hdop;
            this.vdop = vdop;
            this.systemId = systemIDStr;
        }

        public int getMode() {
            return mode;
        }

        public int getLocType() {
            return locType;
        }

        public Set<String> getPrns() {
            return prns;
        }

        public double getPdop() {
            return pdop;
        }

        public double getHdop() {
            return hdop;
        }

        public double getVdop() {
            return vdop;
        }

        public String getSystemId() {
            return systemId;
        }

        @Override
        @NonNull
        public String toString() {
            return "GSAItem{" + "mode=" + mode + ", locType=" + locType +
                    ", prns=" + prns + ", pdop=" + pdop + ", hdop=" + hdop +
                    ", vdop=" + vdop + ", systemId='" + systemId + '\'' +
                    '}';
        }

        public void copy(@NonNull GSAItem other) {
            this.mode = other.mode;
            this.locType = other.locType;
            this.prns = other.prns;
            this.pdop = other.pdop;
            this.hdop = other.hdop;
            this.vdop = other.vdop;
            this.systemId = other.systemId;
        }

        public GSAItem copy() {
            return new GSAItem(mode, locType, prns, pdop, hdop, vdop,
                    systemId);
        }
    }

    /**
     * Returns the live map from the last GSV batch, not a copy; a later GSV loss empties this same
     * map.
     */
    public Map<EnumSatelliteType, Map<Integer, Satellite>> getSatellites() {
        return satellites;
    }

    /**
     * The caller gets a separate GpsPoint object from clone rather than the internal one.
     */
    public GpsPoint getGnssPoint() {
        return (GpsPoint) this.gnssPoint.clone();
    }

    /**
     * After this, the next updateTime with a non-zero time captures a new base for extrapolation.
     */
    public void resetUtcTimeBasePair() {
        this.utcTimeBasePair = null;
    }
}
