/*
 * Turns a GNSS receiver's byte stream into positions, times, accuracy values, satellite lists and
 * RTCM transformation data, all held in the GpsData owned by Protocol. The two searchOne overloads
 * pick out "<OK" replies, "$$" binary frames, a "#LOGLISTA" reply and checksummed NMEA sentences.
 * They park the newest sentence of each kind in a per-type byte field, and collect GSA and GSV
 * sentences in lists. analyze then parses the parked fields in a fixed order and nulls them. While
 * pppReady is set, a PPP sentence takes precedence over GGA and GST. Most results are announced
 * through postStatus, which posts to the Handler or else calls the callback.
 */
package com.meldara.communication;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Range;

import com.meldara.code.dev.DeviceType;
import com.meldara.communication.ext.ByteArrayExtKt;
import com.meldara.communication.listener.IHandleCallback;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumModuleType;
import com.meldara.communication.object.EnumSatelliteType;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.RtcmProjectionPara;
import com.meldara.communication.object.Satellite;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.ArraysKt;

import unnamed.ByteUtils;
import unnamed.ValueHolder2;
import unnamed.CommFileLogger;
import unnamed.DoubleParser;
import unnamed.GridResidual;
import unnamed.GridPoint;
import unnamed.CommonUtils;
import unnamed.GnssReceiver;

/**
 * 处理GPS数据接收类
 *
 */
public abstract class ProtocolGps extends Protocol<GpsData> {
    public static List<GpsPoint> gpsPoints = new ArrayList<>();
    /**
     * Pads an integer to four digits, so 131 becomes "0131". This lets prnStrings match station
     * fields written with leading zeros.
     */
    public static final DecimalFormat fourDigitFormat = new DecimalFormat("0000");
    /**
     * Holds 33..193. parseGsv treats a $GP PRN p as SBAS only when 33 <= p < 193, so the upper
     * bound acts as exclusive there.
     */
    public static Range<Integer> sbasPrnRange = new Range<>(33, 193);
    /**
     * The SBAS range shifted up by 87, giving 120..280. parseGsv adds the same 87 to SBAS PRNs, so
     * PRN 33 is stored as 120, the lowest value of this range.
     */
    public static Range<Integer> shiftedPrnRange = new Range<>(sbasPrnRange.getLower() + 87, sbasPrnRange.getUpper() + 87);
    /**
     * Four-digit strings of the shifted SBAS numbers, filled once by the static block. classifyFix
     * turns a quality-2 fix into 9 when the GGA station field is one of these strings.
     */
    public static List<String> prnStrings = new ArrayList<>();
    public static String[] reservedCodes;
    public static String rmsCsvPath;

    static {
        // 初始化
        int lower = shiftedPrnRange.getLower();
        int upper = shiftedPrnRange.getUpper();
        // The upper bound is excluded, so the list runs from "0120" through "0279", which is 160
        // entries. A station field of "0280" is therefore not matched.
        for (int i = lower; i < upper; i++) {
            prnStrings.add(fourDigitFormat.format(i));
        }
        reservedCodes = new String[]{"0129", "0137", "0120", "0134", "0122", "0135", "0138", "0126"};
        rmsCsvPath = "/storage/emulated/0/GNSS Tools/testRMS.csv";
    }

    /**
     * Used by postStatus and postStatusWithData only while handler is null. If both are null,
     * status messages are dropped.
     */
    public IHandleCallback handleCallback;

    public final double earthRadius = 6370856.0d;

    /**
     * Newest checksummed GGA sentence from either searchOne overload. analyze parses it and nulls
     * it; a GGA that arrives before that simply replaces the older one.
     */
    public byte[] ggaBytes = null;

    /**
     * Tail of the previous chunk that could not yet form a complete "<OK", "$$" frame or
     * "*XX"-terminated sentence. The next searchOne(byte[]) call puts it in front of the new
     * bytes.
     */
    public byte[] pendingBytes = null;

    /**
     * zda $GPZDA,172809.456,12,07,1996,00,00*45 日期时间
     */
    public byte[] zdaBytes = null;
    /**
     * GST $GNGST,110445.00,,,,,0.310,32.494,0.224859*4E
     */
    public byte[] gstBytes = null;
    /**
     * VTG $GNVTG,162.7,T,,M,0.7,N,1.3,K,D*24
     */
    public byte[] vtgBytes = null;
    /**
     * RMC
     */
    public byte[] rmcBytes = null;
    /**
     * hdt $GNHDT,162.70,T*2A
     */
    public byte[] hdtBytes = null;
    /**
     * XYZ$XYZ,162.766,59.406,30.164*4B
     */
    public byte[] xyzBytes = null;
    /**
     * RTCM 1021 data waiting for parseRtcmCorrections. parseRtcmBuffer stores the whole frame
     * here, or null when its CRC fails; both searchOne overloads store the payload of a "GI"
     * binary frame. parseRtcmCorrections nulls it after parsing.
     */
    public byte[] rtcm1021Bytes = null;
    /**
     * RTCM 1023 data, filled and cleared the same way as rtcm1021Bytes.
     */
    public byte[] rtcm1023Bytes = null;
    /**
     * RTCM 1025 frame; in this class only parseRtcmBuffer fills it. parseRtcmCorrections consumes
     * it.
     */
    public byte[] rtcm1025Bytes = null;
    /**
     * PTNL,VGK sentence, parsed by parseVgk at the end of analyze and then nulled.
     */
    public byte[] vgkBytes = null;
    public byte[] ggkBytes = null;
    /**
     * PPP sentence. analyze reads it only while pppReady is true, and nulls it in a finally block
     * whether parsing succeeds or not.
     */
    public byte[] pppBytes = null;

    /**
     * 为true时解析PPP语句
     */
    public boolean pppReady = false;
    /**
     * Set to true after a PPP sentence whose status field is not "0" has supplied the position.
     * While it is true, analyze skips GGA and GST, and parseRmc and parseZda return without
     * changing the time. analyze resets it to false whenever pppReady is false, or when a PPP
     * sentence with status "0" arrives.
     */
    public boolean dataInvalid = false;

    public ConcurrentSkipListSet<String> nmeaTypes = new ConcurrentSkipListSet<>();
    public boolean active = false;

    /**
     * GSV sentences collected across calls. analyze passes them to parseGsv once enough GPS time
     * has passed and the whole group has arrived, and clears the list only in that case.
     */
    public final ArrayList<byte[]> gsvBytes = new ArrayList<>();

    /**
     * GPS time in milliseconds of the last GSV flush. A value of 0 means analyze has not yet
     * seeded it from CommManager.lastGpsTime.
     */
    public long lastTime = 0L;

    /**
     * GSA sentences of the current group. analyze averages them with averageGsa and then clears
     * the list.
     */
    public final ArrayList<byte[]> gsaBytes = new ArrayList<>();

    /**
     * Set to false when the newest sentence is a GSA and to true after any other sentence. analyze
     * therefore averages GSA data only once the GSA run has been followed by a different sentence.
     */
    public boolean gsaPending = false;

    /**
     * Payload of the newest "GI" binary frame whose byte 6 is 2, taken without that byte and
     * without the trailing checksum byte. Both searchOne overloads write it while holding lock.
     */
    public byte[] rawBytes = null;

    /**
     * Monitor guarding rawBytes. The searchOne overloads lock it while replacing the array.
     */
    public Object lock = new Object();

    /**
     * Set when "<OK" is seen in the stream. This class only ever sets it to true.
     */
    public boolean okReceived = false;

    /**
     * Target of status messages. It may be null, in which case handleCallback is used.
     */
    public Handler handler;

    /**
     * Passes the data holder and port to Protocol. handler may be null, and postStatus then falls
     * back to handleCallback.
     */
    public ProtocolGps(GpsData data, Communication port, Handler handler) {
        super(data, port);
        this.handler = handler;
    }

    /**
     * Stores one GSV signal's SNR into one of the satellite's three slots, snr1 to snr3, according
     * to the signal id and the receiver board. parseGsv calls it once per satellite entry and
     * keeps merged Satellite copies, so the slots of one satellite fill in over sentences for
     * different signals. An id missing from the chosen table changes nothing.
     */
    public static void assignSatelliteSlot(Satellite satellite, int snr, String signalId, EnumDeviceType deviceType,
            DeviceType deviceModel, EnumGPSBordType boardType) {
        // A sentence without a signal id field reaches here with signalId null, and the SNR always
        // goes to snr1.
        if (signalId == null) {
            satellite.snr1 = snr;
        } else if (BoardSupport.isF9pCompatible(deviceType, deviceModel, boardType)) {
            if (satellite.satelliteType == EnumSatelliteType.IRNSS) {
                if ("1".equals(signalId) || "7".equals(signalId)) {
                    satellite.snr3 = snr;
                }
            } else if (!"1".equals(signalId) && !"7".equals(signalId)) {
                satellite.snr2 = snr;
            } else {
                satellite.snr1 = snr;
            }
        } else if (boardType == EnumGPSBordType.QIANXUN) {
            // GPS and QZSS share one table here. For example, id "5" goes to snr2 and "8" to snr3,
            // while an id such as "A" leaves every slot untouched.
            switch (satellite.satelliteType) {
                case GPS:
                case QZSS:
                    switch (signalId) {
                        case "1":
                        case "2":
                        case "3":
                        case "9":
                            satellite.snr1 = snr;
                            break;
                        case "4":
                        case "5":
                        case "6":
                            satellite.snr2 = snr;
                            break;
                        case "7":
                        case "8":
                            satellite.snr3 = snr;
                            break;
                        default:
                            break;
                    }
                    break;
                case GLONASS:
                    switch (signalId) {
                        case "1":
                            satellite.snr1 = snr;
                            break;
                        case "3":
                        case "4":
                            satellite.snr2 = snr;
                            break;
                        default:
                            break;
                    }
                    break;
                // For BDS in this table, ids "1" and "9" share snr1, "2" and "8" share snr2, and
                // "3" and "4" share snr3. A later signal mapped to the same slot overwrites the
                // earlier SNR.
                case BDS:
                    switch (signalId) {
                        case "1":
                        case "9":
                            satellite.snr1 = snr;
                            break;
                        case "2":
                        case "8":
                            satellite.snr2 = snr;
                            break;
                        case "3":
                        case "4":
                            satellite.snr3 = snr;
                            break;
                        default:
                            break;
                    }
                    break;
                case GALILEO:
                    switch (signalId) {
                        case "1":
                        case "2":
                            satellite.snr3 = snr;
                            break;
                        case "6":
                        case "7":
                            satellite.snr1 = snr;
                            break;
                        default:
                            break;
                    }
                    break;
                case IRNSS:
                    if ("1".equals(signalId)) {
                        satellite.snr3 = snr;
                    }
                    break;
                // SBAS stores the SNR in snr1 whatever the signal id. The other board tables treat
                // SBAS the same way.
                case SBAS:
                    satellite.snr1 = snr;
                    break;
                default:
                    break;
            }
        } else if (boardType == EnumGPSBordType.FMI) {
            // Unlike the previous table, GPS and QZSS are separate here. QZSS also accepts ids "9"
            // and "A" for snr2, which GPS ignores.
            switch (satellite.satelliteType) {
                case GPS:
                    switch (signalId) {
                        case "1":
                        case "2":
                        case "3":
                            satellite.snr1 = snr;
                            break;
                        case "4":
                        case "5":
                        case "6":
                            satellite.snr2 = snr;
                            break;
                        case "7":
                        case "8":
                            satellite.snr3 = snr;
                            break;
                        default:
                            break;
                    }
                    break;
                case QZSS:
                    switch (signalId) {
                        case "1":
                        case "2":
                        case "3":
                        case "4":
                            satellite.snr1 = snr;
                            break;
                        case "5":
                        case "6":
                        case "9":
                        case "A":
                            satellite.snr2 = snr;
                            break;
                        case "7":
                        case "8":
                            satellite.snr3 = snr;
                            break;
                        default:
                            break;
                    }
                    break;
                case GLONASS:
                    switch (signalId) {
                        case "1":
                        case "2":
                            satellite.snr1 = snr;
                            break;
                        case "3":
                        case "4":
                            satellite.snr2 = snr;
                            break;
                        default:
                            break;
                    }
                    break;
                case BDS:
                    // Letter ids appear in this BDS table: "A" goes to snr3, and "B" and "C" go to
                    // snr2.
                    switch (signalId) {
                        case "1":
                        case "2":
                        case "3":
                        case "4":
                            satellite.snr1 = snr;
                            break;
                        case "5":
                        case "8":
                        case "9":
                        case "A":
                            satellite.snr3 = snr;
                            break;
                        case "6":
                        case "7":
                        case "B":
                        case "C":
                            satellite.snr2 = snr;
                            break;
                        default:
                            break;
                    }
                    break;
                case GALILEO:
                    switch (signalId) {
                        case "1":
                        case "2":
                        case "3":
                            satellite.snr3 = snr;
                            break;
                        case "4":
                        case "5":
                            satellite.snr2 = snr;
                            break;
                        case "6":
                        case "7":
                            satellite.snr1 = snr;
                            break;
                        default:
                            break;
                    }
                    break;
                case IRNSS:
                    if ("1".equals(signalId)) {
                        satellite.snr3 = snr;
                    }
                    break;
                case SBAS:
                    satellite.snr1 = snr;
                    break;
                default:
                    break;
            }
        } else if (boardType == EnumGPSBordType.BEKEN) {
            // This table matches the previous one except for BDS. Here only "1" and "2" fill snr1,
            // "3" and "7" fill snr3, and "4" to "6" fill snr2.
            switch (satellite.satelliteType) {
                case GPS:
                case QZSS:
                    switch (signalId) {
                        case "1":
                        case "2":
                        case "3":
                            satellite.snr1 = snr;
                            break;
                        case "4":
                        case "5":
                        case "6":
                            satellite.snr2 = snr;
                            break;
                        case "7":
                        case "8":
                            satellite.snr3 = snr;
                            break;
                        default:
                            break;
                    }
                    break;
                case GLONASS:
                    switch (signalId) {
                        case "1":
                        case "2":
                            satellite.snr1 = snr;
                            break;
                        case "3":
                        case "4":
                            satellite.snr2 = snr;
                            break;
                        default:
                            break;
                    }
                    break;
                case BDS:
                    switch (signalId) {
                        case "1":
                        case "2":
                            satellite.snr1 = snr;
                            break;
                        case "3":
                        case "7":
                            satellite.snr3 = snr;
                            break;
                        case "4":
                        case "5":
                        case "6":
                            satellite.snr2 = snr;
                            break;
                        default:
                            break;
                    }
                    break;
                case GALILEO:
                    switch (signalId) {
                        case "1":
                        case "2":
                        case "3":
                            satellite.snr3 = snr;
                            break;
                        case "4":
                        case "5":
                            satellite.snr2 = snr;
                            break;
                        case "6":
                        case "7":
                            satellite.snr1 = snr;
                            break;
                        default:
                            break;
                    }
                    break;
                case IRNSS:
                    if ("1".equals(signalId)) {
                        satellite.snr3 = snr;
                    }
                    break;
                case SBAS:
                    satellite.snr1 = snr;
                    break;
                default:
                    break;
            }
        } else if (BoardSupport.isIcoeCompatible(deviceType, deviceModel, boardType)) {
            // This branch has one id per slot for most systems. For example, GPS "1" goes to snr1,
            // "5" to snr2 and "8" to snr3, and every other id is ignored.
            switch (satellite.satelliteType) {
                case GPS:
                case QZSS:
                    switch (signalId) {
                        case "1":
                            satellite.snr1 = snr;
                            break;
                        case "5":
                            satellite.snr2 = snr;
                            break;
                        case "8":
                            satellite.snr3 = snr;
                            break;
                        default:
                            break;
                    }
                    break;
                case GLONASS:
                    // signalId cannot be null here, because the null case was taken by the first
                    // branch.
                    if (signalId.equals("1")) {
                        satellite.snr1 = snr;
                    } else if (signalId.equals("3")) {
                        satellite.snr2 = snr;
                    }
                    break;
                case BDS:
                    switch (signalId) {
                        case "1":
                        case "3":
                            satellite.snr1 = snr;
                            break;
                        case "5":
                            satellite.snr3 = snr;
                            break;
                        case "6":
                            satellite.snr2 = snr;
                            break;
                        default:
                            break;
                    }
                    break;
                case GALILEO:
                    switch (signalId) {
                        case "1":
                            satellite.snr3 = snr;
                            break;
                        case "2":
                            satellite.snr2 = snr;
                            break;
                        case "7":
                            satellite.snr1 = snr;
                            break;
                        default:
                            break;
                    }
                    break;
                case IRNSS:
                    if ("1".equals(signalId)) {
                        satellite.snr3 = snr;
                    }
                    break;
                case SBAS:
                    satellite.snr1 = snr;
                    break;
                default:
                    break;
            }
        } else {
            // Any other board puts every signal's SNR into snr1. Because parseGsv clones the
            // stored satellite before calling this method, a later signal of the same PRN
            // overwrites the earlier value.
            satellite.snr1 = snr;
        }
    }

    /**
     * Maps the GGA fix-quality field to the code stored in point.quality, using the station id and
     * correction age fields for quality 2 and 5. For example, "1" returns 1, "6" returns 2, and
     * "3", "8" or any value not listed returns -1. The quality-2 checks read global device state
     * from CommManager and the differential manager singleton.
     */
    public static int classifyFix(String fixQuality, String diffStation, String diffAge) {
        int quality = CommonUtils.parseInt(fixQuality);
        switch (quality) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                // A quality-2 fix can be reclassified as 9 through the station checks only while
                // the differential manager reports that it is not ready.
                if (!HpcDiffManager.getInstance().isDiffReady()) {
                    // With no station id, only a SYSTEM device whose receiver profile passes
                    // isIcoe turns quality 2 into 9.
                    if (TextUtils.isEmpty(diffStation)) {
                        if (CommManager.getCommDevice().deviceType == EnumDeviceType.SYSTEM) {
                            GnssReceiver receiver = CommManager.deviceProfile;
                            if (receiver != null && receiver.isIcoe()) {
                                return 9;
                            }
                        }
                    } else {
                        // A station field equal to a shifted SBAS number, such as "0131", gives 9.
                        if (prnStrings.contains(diffStation)) {
                            return 9;
                        }
                        // A station of "0000" together with an empty correction-age field also
                        // gives 9.
                        if ("0000".equals(diffStation) && TextUtils.isEmpty(diffAge)) {
                            return 9;
                        }
                    }
                }
                // These checks run even when the differential manager is ready. With no module
                // type set, the result is 9 whatever the station field holds.
                if (CommManager.getCommDevice().deviceType == EnumDeviceType.SYSTEM && CommManager.deviceProfile != null) {
                    if (CommManager.moduleType == EnumModuleType.None) {
                        return 9;
                    }
                    // The station field is lower-cased first, so "TSTR" matches as well. A null
                    // station field would throw here, and analyze would catch and log the
                    // exception.
                    if (CommManager.deviceProfile.getDeviceType() == DeviceType.QpadX5
                            && CommManager.moduleType == EnumModuleType.CM_With_Static
                            && "tstr".equals(diffStation.toLowerCase())) {
                        return 11;
                    }
                }
                return 2;
            case 4:
                return 4;
            case 5:
                // Quality 5 becomes 10 only for the same device model, module type and station
                // name that turn quality 2 into 11; otherwise it stays 5.
                if (CommManager.getCommDevice().deviceType == EnumDeviceType.SYSTEM) {
                    GnssReceiver receiver = CommManager.deviceProfile;
                    if (receiver != null && receiver.getDeviceType() == DeviceType.QpadX5
                            && CommManager.moduleType == EnumModuleType.CM_With_Static
                            && "tstr".equals(diffStation.toLowerCase())) {
                        return 10;
                    }
                }
                return 5;
            // Quality 6 returns the plain quality-2 code without any of the checks above.
            case 6:
                return 2;
            case 7:
                return 7;
            case 9:
                return 9;
            default:
                return -1;
        }
    }

    /**
     * 抽取的计算NMEA数据checksum 的函数
     *
     */
    public static String nmeaChecksum(String str) {
        // XORs every character after the leading '$' up to the first '*'. The loop has no length
        // bound, so the string must contain a '*' at index 1 or later. For example, "$AB*" gives
        // 0x41 ^ 0x42 = 0x03.
        int checksum = 0;
        char[] charArray = str.toCharArray();
        for (int i = 1; charArray[i] != '*'; i++) {
            checksum ^= charArray[i];
        }

        // "%02X" produces two uppercase hex digits, so 10 becomes "0A". Callers compare the result
        // case-sensitively with the two received digits.
        return String.format("%02X", checksum);
    }

    /**
     * Cuts one "$$" binary frame of the given length out of the shared byte list and checks its
     * last byte as an XOR checksum. Returns null when the checksum does not match.
     */
    public byte[] extractFrame(ValueHolder2<ArrayList<Byte>> data, int offset, int length) {
        byte[] buffer = new byte[length];
        CommonUtils.copyListToArray(data.value, offset, buffer, 0, length);
        // The bytes are removed before the check, so a frame with a bad checksum is dropped from
        // the buffer rather than retried.
        CommonUtils.removeBytes(data.value, offset, length);

        ValueHolder2 checksumHolder = new ValueHolder2<>((byte) 0);
        // The checksum is computed by BinaryGpsProtocol.xorChecksum starting at index 2 with a
        // count of length - 3, and must equal the final byte of the frame.
        BinaryGpsProtocol.xorChecksum(buffer, 2, length - 3, checksumHolder);
        if (((Byte) checksumHolder.value).byteValue() != buffer[length - 1]) {
            return null;
        }
        return buffer;
    }

    /**
     * Array version of extractFrame. It copies the frame out of source without modifying source,
     * and returns null when the last byte does not match the same XOR checksum.
     */
    public byte[] copyValidFrame(byte[] source, int offset, int length) {
        byte[] buffer = new byte[length];
        System.arraycopy(source, offset, buffer, 0, length);

        ValueHolder2 checksumHolder = new ValueHolder2<>((byte) 0);
        BinaryGpsProtocol.xorChecksum(buffer, 2, length - 3, checksumHolder);
        if (((Byte) checksumHolder.value).byteValue() != buffer[length - 1]) {
            return null;
        }
        return buffer;
    }

    /**
     * True only for 0 to 99 inclusive.
     */
    public boolean isTwoDigit(int valueBuf) {
        if (valueBuf < 0 || valueBuf > 99) {
            return false;
        }
        return true;
    }

    /**
     * Calls onReset once, then forwards each entry to the handler for its data kind. Entries of
     * any other kind are skipped. Only BaseLocation receives the entry's flag.
     */
    public void dispatchEntries(LogEntry[] entries) {
        onReset();
        for (LogEntry entry : entries) {
            switch (entry.data) {
                case BaseLocation:
                    onBaseLocation(entry.type, entry.code, entry.flag);
                    break;
                case Dop:
                    onDop(entry.type, entry.code);
                    break;
                case Ephemeris:
                    onEphemeris(entry.type, entry.code);
                    break;
                case Location:
                    onLocation(entry.type, entry.code);
                    break;
                case Time:
                    onTime(entry.type, entry.code);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Pulls RTCM 3 frames carrying messages 1021, 1023 and 1025 out of buffer into their byte
     * fields and leaves every other byte in place. If a frame of one of these types runs past the
     * end of buffer, everything from its start onward is moved to mainBuffer. Returns true only if
     * at least one extracted frame passed its CRC. It is synchronized with parseRtcmCorrections,
     * so the two cannot interleave.
     */
    public synchronized boolean parseRtcmBuffer(ArrayList<Byte> buffer, ArrayList<Byte> mainBuffer) {
        int length = buffer.size();
        boolean errorFlag = false;
        if (length == 0) {
            return false;
        }

        int i = 0;
        boolean changed = false;
        // The bound i < length - 4 keeps i + 4 inside the list, because the message number needs
        // header bytes i+3 and i+4.
        for (; i < length - 4; i++) {
            // 0xD3 (211) is the RTCM 3 preamble. The next byte must have its top six bits zero,
            // which leaves only the two high bits of the length.
            if ((buffer.get(i).byteValue() & 255) == 211 && ((buffer.get(i + 1).byteValue() & 255) >> 2) == 0) {
                // The 12-bit message number is byte 3 followed by the high nibble of byte 4. For
                // example, bytes 0x3F and 0xD0 give 0x3F0 | 0xD = 0x3FD = 1021.
                int value = (buffer.get(i + 3).byteValue() & 255) << 4 | ((buffer.get(i + 4).byteValue() & 255) >> 4);
                // 1021 and 1023 (transform and residuals) and 1025 (projection) are taken out of the stream alike;
                // a frame whose CRC fails leaves its slot empty.
                if (value != 1021 && value != 1023 && value != 1025) {
                    continue;
                }
                // The 10-bit payload length is the low two bits of byte 1 followed by byte 2. The
                // whole frame is this length plus 3 header bytes plus 3 CRC bytes.
                int packetLen = (buffer.get(i + 1).byteValue() & 3) << 8 | (buffer.get(i + 2).byteValue() & 255);
                // An incomplete frame stops the scan. Its start index stays in i for the tail move
                // below.
                if (i + packetLen + 6 > length) {
                    errorFlag = true;
                    break;
                }
                int copyLen = packetLen + 6;
                byte[] dataBlock = new byte[copyLen];
                CommonUtils.copyListToArray(buffer, i, dataBlock, 0, copyLen);
                // Removing at the same index copyLen times deletes the frame from the list.
                for (int j = 0; j < copyLen; j++) {
                    buffer.remove(i);
                }
                // The CRC covers the 3 header bytes plus the payload, so crcPos is both the count
                // passed to crc24q and the index of the first CRC byte. For example, a 19-byte
                // payload gives a 25-byte frame, a CRC over bytes 0..21 and the stored CRC in
                // bytes 22..24.
                int crcPos = packetLen + 3;
                int crcValue = ((dataBlock[crcPos] & 255) << 16) | ((dataBlock[packetLen + 4] & 255) << 8) | (dataBlock[packetLen + 5] & 255);
                if (crc24q(crcPos, dataBlock) != crcValue) {
                    dataBlock = null;
                } else {
                    changed = true;
                }
                if (value == 1021) {
                    this.rtcm1021Bytes = dataBlock;
                } else if (value == 1023) {
                    this.rtcm1023Bytes = dataBlock;
                } else {
                    this.rtcm1025Bytes = dataBlock;
                }
                // The frame was taken out of the buffer: the next bytes now start at i.
                length -= packetLen + 6;
                i--;
            }
        }
        // On an incomplete frame, the bytes from its start to the end are appended to mainBuffer
        // and removed from buffer.
        if (errorFlag) {
            mainBuffer.addAll(buffer.subList(i, buffer.size()));
            CommonUtils.removeBytes(buffer, i, buffer.size());
        }
        return changed;
    }

    /**
     * Posts a message with what 300, arg1 311 and the given status in arg2. When no Handler is set
     * it calls handleCallback directly with the same values on the current thread, and when
     * neither is set the status is lost.
     */
    public void postStatus(int status) {
        if (handler != null) {
            handler.obtainMessage(300, 311, status).sendToTarget();
        } else if (handleCallback != null) {
            handleCallback.handleMessage(300, 311, status);
        }
    }

    /**
     * Same routing as postStatus, with statusData carried as the message object or passed as the
     * extra callback argument.
     */
    public void postStatusWithData(int statusCode, Object statusData) {
        if (handler != null) {
            handler.obtainMessage(300, 311, statusCode, statusData).sendToTarget();
        } else if (handleCallback != null) {
            handleCallback.handleMessage(300, 311, statusCode, statusData);
        }
    }

    /**
     * Replaces the Handler used by postStatus. Passing null switches delivery to handleCallback.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Parses whatever the searchOne overloads have parked, in this order: PPP, GGA, GSA, GSV, ZDA,
     * GST, VTG, RMC, HDT, VGK, and then the RTCM slots. Each single-sentence slot is nulled in a
     * finally block, so a sentence that fails to parse is logged and not retried. Because PPP runs
     * first and can set dataInvalid, it decides whether GGA, GST, RMC and ZDA may overwrite the
     * point in the same call.
     */
    @Override
    public void analyze() {
        String s = null;
        // When pppReady is false, the else branch resets dataInvalid, so the NMEA position is used
        // again.
        if (pppReady) {
            if (pppBytes != null) {
                try {
                    s = new String(pppBytes, 0, pppBytes.length, CommonUtils.ASCII_NAME);
                    String[] arrSplit = s.split(",|\\*");
                    // Fields are split on ',' and '*'. Status "0" leaves the point alone and
                    // allows the other sentences; any other status makes the PPP sentence the
                    // position source.
                    if (arrSplit[1].equals("0")) {
                        dataInvalid = false;
                    } else {
                        dataInvalid = true;
                        if (arrSplit[2].equals("")) {
                            getData().getPoint().value.latitude = 0.0;
                        } else if (arrSplit[2].charAt(0) == '-') {
                            getData().getPoint().value.latitude = Math.toRadians(CommonUtils.parseDouble(arrSplit[2].substring(1)));
                            getData().getPoint().value.latitude *= -1.0;
                        } else {
                            getData().getPoint().value.latitude = Math.toRadians(CommonUtils.parseDouble(arrSplit[2]));
                        }
                        if (arrSplit[3].equals("")) {
                            getData().getPoint().value.longitude = 0.0;
                        } else if (arrSplit[3].charAt(0) == '-') {
                            getData().getPoint().value.longitude = Math.toRadians(CommonUtils.parseDouble(arrSplit[3].substring(1)));
                            getData().getPoint().value.longitude *= -1.0;
                        } else {
                            getData().getPoint().value.longitude = Math.toRadians(CommonUtils.parseDouble(arrSplit[3]));
                        }
                        getData().getPoint().value.height = !arrSplit[4].equals("") ? CommonUtils.parseDouble(arrSplit[4]) : 0.0;
                        // Status "1" stores quality 10 and "2" stores 11, each with pdop cleared
                        // to 0. Any other non-zero status stores quality 0.
                        if (arrSplit[1].equals("1")) {
                            getData().getPoint().value.quality = 10;
                            getData().getPoint().value.pdop = 0.0F;
                        } else if (arrSplit[1].equals("2")) {
                            getData().getPoint().value.quality = 11;
                            getData().getPoint().value.pdop = 0.0F;
                        } else {
                            getData().getPoint().value.quality = 0;
                        }
                        int year = CommonUtils.parseInt(arrSplit[5]);
                        int month = CommonUtils.parseInt(arrSplit[6]);
                        int day = CommonUtils.parseInt(arrSplit[7]);
                        int hour = CommonUtils.parseInt(arrSplit[8]);
                        int minute = CommonUtils.parseInt(arrSplit[9]);
                        int second = CommonUtils.parseInt(arrSplit[10]);
                        // The deprecated Date constructor expects the year minus 1900 and a
                        // zero-based month, so field 6 = 3 becomes month index 2.
                        getData().getPoint().value.time = new Date(year - 1900, month - 1, day, hour, minute, second);
                        int seconds = getData().getPoint().value.time.getSeconds();
                        // Sixteen seconds are subtracted through the lenient Date, which borrows
                        // across minutes and hours. For example, 12:00:05 becomes 11:59:49.
                        getData().getPoint().value.time.setSeconds(seconds - 16);
                        CommManager.lastGpsTime = getData().getPoint().value.time;
                        postStatus(31110);
                        getData().getPoint().value.trackedCount = CommonUtils.parseInt(arrSplit[11]);
                        getData().getPoint().value.satelliteCount = CommonUtils.parseInt(arrSplit[12]);
                        getData().getPoint().value.baseLatitude = CommonUtils.parseDouble(arrSplit[13]);
                        getData().getPoint().value.baseLongitude = CommonUtils.parseDouble(arrSplit[14]);
                        getData().getPoint().value.baseHeight = CommonUtils.parseDouble(arrSplit[15]);
                        postStatus(31120);
                        postStatus(31106);
                        // Dropping the parked GGA and GST stops them from overwriting the PPP
                        // position and base values in this same call.
                        this.ggaBytes = null;
                        this.gstBytes = null;
                    }
                } catch (Exception e) {
                    CommFileLogger.writeLogToFile("commlibErr.txt", CommonUtils.formatNow("yyMMddHHmmss") + "**********Parse_PPP" + e.getMessage() + "\r\n" + e.getStackTrace() + "\r\n");
                } finally {
                    // The PPP slot is cleared even after a parse exception, so a bad sentence is
                    // not parsed twice.
                    this.pppBytes = null;
                }
            }
        } else {
            this.dataInvalid = false;
        }
        CommManager.lastGpsTime.getTime();
        byte[] gga = this.ggaBytes;
        // GGA is skipped while a PPP solution is active, but it is still nulled only when parsed.
        // A GGA arriving during PPP mode is instead cleared by the PPP branch on the next PPP
        // sentence.
        if (gga != null && !this.dataInvalid) {
            try {
                s = new String(gga, 0, gga.length, CommonUtils.ASCII_NAME);
            } catch (UnsupportedEncodingException e) {
                CommFileLogger.writeErrorReport(e, "ProtocolGps -> analyze");
            }
            try {
                parseGga(s);
                Log.i("gga", "gga>>>" + s);
            } catch (Exception e) {
                CommFileLogger.writeLogToFile("commlibErr.txt", CommonUtils.formatNow("yyMMddHHmmss") + "**********Parse_GGA" + e.getMessage() + "\r\n" + e.getStackTrace() + "\r\n");
            } finally {
                this.ggaBytes = null;
            }
        }
        // Averaging waits until gsaPending shows that a non-GSA sentence followed the GSA run.
        // Sentences that fail ASCII decoding are left out of the list, but the whole GSA list is
        // cleared.
        if (gsaBytes.size() > 0 && gsaPending) {
            gsaPending = false;
            List<String> list = new ArrayList<>(gsaBytes.size());
            for (int i = 0; i < gsaBytes.size(); i++) {
                try {
                    list.add(new String(gsaBytes.get(i), 0, gsaBytes.get(i).length, CommonUtils.ASCII_NAME));
                } catch (UnsupportedEncodingException e) {
                    CommFileLogger.writeErrorReport(e, "ProtocolGps -> analyzegsa");
                }
            }
            gsaBytes.clear();
            averageGsa(list);
        }
        boolean gsvDue;
        // The first call only records the current GPS time, so GSV data is never parsed on the
        // very first analyze.
        if (lastTime == 0L) {
            lastTime = CommManager.lastGpsTime.getTime();
            gsvDue = false;
        } else {
            // GSV is due once the GPS time has moved by at least CommManager.lastNmeaMills
            // milliseconds in either direction since the last flush.
            gsvDue = Math.abs(CommManager.lastGpsTime.getTime() - lastTime) >= CommManager.lastNmeaMills;
        }
        if (gsvDue && gsvBytes.size() > 0) {
            // GSV语句第8个字节为本组总条数
            int total = gsvBytes.get(0)[7] - 48;
            List<String> list;
            // For example, "$GPGSV,3,..." gives '3' - 48 = 3. With only two sentences buffered the
            // group is incomplete: the list stays uncleared and parseGsv receives null.
            if (gsvBytes.size() >= total) {
                list = new ArrayList<>(gsvBytes.size());
                for (int i = 0; i < gsvBytes.size(); i++) {
                    try {
                        list.add(new String(gsvBytes.get(i), 0, gsvBytes.get(i).length, CommonUtils.ASCII_NAME));
                    } catch (UnsupportedEncodingException e) {
                        CommFileLogger.writeErrorReport(e, "ProtocolGps -> analyze");
                    }
                }
                gsvBytes.clear();
            } else {
                list = null;
            }
            parseGsv(list);
            // The flush time is reset even when the group was incomplete, so the next attempt
            // waits another full interval.
            lastTime = CommManager.lastGpsTime.getTime();
        }
        // ZDA is parsed whatever the state of dataInvalid; parseZda itself returns early while it
        // is true.
        byte[] zda = this.zdaBytes;
        if (zda != null) {
            try {
                parseZda(new String(zda, 0, zda.length, CommonUtils.ASCII_NAME));
            } catch (Exception e) {
                CommFileLogger.writeLogToFile("commlibErr.txt", CommonUtils.formatNow("yyMMddHHmmss") + "**********Parse_ZDA" + e.getMessage() + "\r\n" + e.getStackTrace() + "\r\n");
            } finally {
                this.zdaBytes = null;
            }
        }
        byte[] gst = this.gstBytes;
        // GST is skipped while a PPP solution is active because the PPP sentence writes the same
        // base fields.
        if (gst != null && !this.dataInvalid) {
            try {
                parseGst(new String(gst, 0, gst.length, CommonUtils.ASCII_NAME));
            } catch (Exception e) {
                CommFileLogger.writeLogToFile("commlibErr.txt", CommonUtils.formatNow("yyMMddHHmmss") + "**********Parse_GST" + e.getMessage() + "\r\n" + e.getStackTrace() + "\r\n");
            } finally {
                this.gstBytes = null;
            }
        }
        byte[] vtg = this.vtgBytes;
        if (vtg != null) {
            try {
                parseVtg(new String(vtg, 0, vtg.length, CommonUtils.ASCII_NAME));
            } catch (Exception e) {
                CommFileLogger.writeLogToFile("commlibErr.txt", CommonUtils.formatNow("yyMMddHHmmss") + "**********Parse_VTG" + e.getMessage() + "\r\n" + e.getStackTrace() + "\r\n");
            } finally {
                this.vtgBytes = null;
            }
        }
        byte[] rmc = this.rmcBytes;
        if (rmc != null) {
            try {
                parseRmc(new String(rmc, 0, rmc.length, CommonUtils.ASCII_NAME));
            } catch (Exception e) {
                CommFileLogger.writeLogToFile("commlibErr.txt", CommonUtils.formatNow("yyMMddHHmmss") + "**********Parse_RMC" + e.getMessage() + "\r\n" + e.getStackTrace() + "\r\n");
            } finally {
                this.rmcBytes = null;
            }
        }
        // HDT sentences are discarded here without being parsed.
        if (hdtBytes != null) {
            hdtBytes = null;
        }
        byte[] vgk = this.vgkBytes;
        if (vgk != null) {
            try {
                parseVgk(new String(vgk, 0, vgk.length, CommonUtils.ASCII_NAME));
            } catch (Exception e) {
                CommFileLogger.writeLogToFile("commlibErr.txt", CommonUtils.formatNow("yyMMddHHmmss") + "**********Parse_VGK" + e.getMessage() + "\r\n" + e.getStackTrace() + "\r\n");
            } finally {
                this.vgkBytes = null;
            }
        }
        // RTCM slots are parsed last, after all NMEA sentences of this call.
        parseRtcmCorrections();
    }

    /**
     * Decodes the parked RTCM 1021, 1023 and 1025 data with readBits and readUnsignedBits. The
     * results go into the GpsData transformation and grid parameters, or to CommManager for 1025.
     * Each slot is nulled in a finally block, and an out-of-range read or parse error in one
     * message is logged without affecting the others.
     */
    public synchronized void parseRtcmCorrections() {
        byte[] rtcm1021 = this.rtcm1021Bytes;
        if (rtcm1021 != null) {
            try {
                // CorsTranPara keeps the 1021 fields in message order under its own names: the two
                // names, then the integer fields, then the seven Helmert and four ellipsoid values.
                int sourceLen = (int) readUnsignedBits(rtcm1021, 36, 5);
                getData().getCorsTranPara().value.sourceName = new char[sourceLen];
                for (int i = 0; i < sourceLen; i++) {
                    getData().getCorsTranPara().value.sourceName[i] = (char) readUnsignedBits(this.rtcm1021Bytes, i * 8 + 41, 8);
                }
                // Despite its name, bytePos is a bit offset. With a 3-character source name it is
                // 3*8 + 41 = 65, where the 5-bit target name length starts.
                int bytePos = sourceLen * 8 + 41;
                int targetLen = (int) readUnsignedBits(this.rtcm1021Bytes, bytePos, 5);
                getData().getCorsTranPara().value.targetName = new char[targetLen];
                for (int i2 = 0; i2 < targetLen; i2++) {
                    getData().getCorsTranPara().value.targetName[i2] = (char) readUnsignedBits(this.rtcm1021Bytes, bytePos + 5 + i2 * 8, 8);
                }
                // After the target name, every later field is read at a fixed bit offset from
                // bytePos.
                bytePos = bytePos + 5 + targetLen * 8;
                getData().getCorsTranPara().value.typeCode = (int) readUnsignedBits(this.rtcm1021Bytes, bytePos, 8);
                getData().getCorsTranPara().value.mode = (int) readUnsignedBits(this.rtcm1021Bytes, bytePos + 8, 10);
                getData().getCorsTranPara().value.channelCount = (int) readUnsignedBits(this.rtcm1021Bytes, bytePos + 18, 5);
                getData().getCorsTranPara().value.baudRate = (int) readUnsignedBits(this.rtcm1021Bytes, bytePos + 23, 4);
                getData().getCorsTranPara().value.dataBits = (int) readUnsignedBits(this.rtcm1021Bytes, bytePos + 27, 2);
                getData().getCorsTranPara().value.stopBits = (int) readBits(this.rtcm1021Bytes, bytePos + 29, 19) * 2;
                getData().getCorsTranPara().value.parity = (int) readBits(this.rtcm1021Bytes, bytePos + 48, 20) * 2;
                getData().getCorsTranPara().value.flowControl = (int) readUnsignedBits(this.rtcm1021Bytes, bytePos + 68, 14) * 2;
                getData().getCorsTranPara().value.timeout = (int) readUnsignedBits(this.rtcm1021Bytes, bytePos + 82, 14) * 2;
                // The translation values are scaled by 0.001, so a raw value of 1500 becomes 1.5.
                // The rotations use 2e-5 and the scale uses 1e-5, applied to the signed raw value.
                getData().getCorsTranPara().value.dx = readBits(this.rtcm1021Bytes, bytePos + 96, 23) * 0.001;
                getData().getCorsTranPara().value.dy = readBits(this.rtcm1021Bytes, bytePos + 119, 23) * 0.001;
                getData().getCorsTranPara().value.dz = readBits(this.rtcm1021Bytes, bytePos + 142, 23) * 0.001;
                getData().getCorsTranPara().value.rx = readBits(this.rtcm1021Bytes, bytePos + 165, 32) * 2.0E-5d;
                getData().getCorsTranPara().value.ry = readBits(this.rtcm1021Bytes, bytePos + 197, 32) * 2.0E-5d;
                getData().getCorsTranPara().value.rz = readBits(this.rtcm1021Bytes, bytePos + 229, 32) * 2.0E-5d;
                getData().getCorsTranPara().value.scale = readBits(this.rtcm1021Bytes, bytePos + 261, 25) * 1.0E-5d;
                getData().getCorsTranPara().value.sourceSemiMajor = readUnsignedBits(this.rtcm1021Bytes, bytePos + 286, 24) * 0.001;
                getData().getCorsTranPara().value.sourceSemiMinor = readUnsignedBits(this.rtcm1021Bytes, bytePos + 310, 25) * 0.001;
                getData().getCorsTranPara().value.targetSemiMajor = readUnsignedBits(this.rtcm1021Bytes, bytePos + 335, 24) * 0.001;
                getData().getCorsTranPara().value.targetSemiMinor = readUnsignedBits(this.rtcm1021Bytes, bytePos + 359, 25) * 0.001;
                getData().getCorsTranPara().value.retryCount = (int) readUnsignedBits(this.rtcm1021Bytes, bytePos + 384, 3);
                getData().getCorsTranPara().value.packetSize = (int) readUnsignedBits(this.rtcm1021Bytes, bytePos + 387, 3);
                postStatus(31126);
            } catch (Exception e) {
                CommFileLogger.writeLogToFile("commlibErr.txt", CommonUtils.formatNow("yyMMddHHmmss") + "**********Parse_rtcm1021" + e.getMessage() + "\r\n" + e.getStackTrace() + "\r\n");
            } finally {
                this.rtcm1021Bytes = null;
            }
        }
        if (this.rtcm1023Bytes != null) {
            try {
                // CorsGridPara keeps the 1023 fields under its own names (system id in rowCount, the
                // shift flags in valid/enabled, origins and extents in originLat/Lon, spacingX/Y).
                getData().getCorsGridPara().value.rowCount = (int) readUnsignedBits(this.rtcm1023Bytes, 36, 8);
                getData().getCorsGridPara().value.valid = readBits(this.rtcm1023Bytes, 44, 1) == 1L;
                getData().getCorsGridPara().value.enabled = readBits(this.rtcm1023Bytes, 45, 1) == 1L;
                getData().getCorsGridPara().value.originLat = readBits(this.rtcm1023Bytes, 46, 21) * 0.5d;
                getData().getCorsGridPara().value.originLon = readBits(this.rtcm1023Bytes, 67, 22) * 0.5d;
                getData().getCorsGridPara().value.spacingX = readUnsignedBits(this.rtcm1023Bytes, 89, 12) * 0.5d;
                getData().getCorsGridPara().value.spacingY = readUnsignedBits(this.rtcm1023Bytes, 101, 12) * 0.5d;
                getData().getCorsGridPara().value.originAlt = readBits(this.rtcm1023Bytes, 113, 8) * 0.001d;
                getData().getCorsGridPara().value.spacingZ = readBits(this.rtcm1023Bytes, 121, 8) * 0.001d;
                getData().getCorsGridPara().value.rotation = readBits(this.rtcm1023Bytes, 129, 15) * 0.01d;
                // 16个格网点，每点27bit
                for (int i5 = 0; i5 < 16; i5++) {
                    GridResidual residual = new GridResidual();
                    int pointPos = 144 + i5 * 27;
                    // Each residual is a signed 9-bit value, so a raw 0x1FF reads as -1 and gives
                    // -3e-5 for latitude or -0.001 for height.
                    residual.latitudeResidual = readBits(this.rtcm1023Bytes, pointPos, 9) * 3.0E-5d;
                    residual.longitudeResidual = readBits(this.rtcm1023Bytes, pointPos + 9, 9) * 3.0E-5d;
                    residual.heightResidual = readBits(this.rtcm1023Bytes, pointPos + 18, 9) * 0.001d;
                    // Each residual is copied into a new GridPoint that overwrites the slot at the
                    // same index. The gridPoints array must already hold at least 16 slots.
                    getData().getCorsGridPara().value.gridPoints[i5] = new GridPoint(residual.latitudeResidual, residual.longitudeResidual, residual.heightResidual);
                }
                getData().getCorsGridPara().value.columnCount = (int) readUnsignedBits(this.rtcm1023Bytes, 576, 2);
                getData().getCorsGridPara().value.levelCount = (int) readUnsignedBits(this.rtcm1023Bytes, 578, 2);
                getData().getCorsGridPara().value.stepCount = (int) readUnsignedBits(this.rtcm1023Bytes, 580, 3);
                getData().getCorsGridPara().value.startIndex = (int) readUnsignedBits(this.rtcm1023Bytes, 583, 3);
                getData().getCorsGridPara().value.endIndex = (int) readUnsignedBits(this.rtcm1023Bytes, 586, 16);
                postStatus(31127);
            } catch (Exception e2) {
                CommFileLogger.writeLogToFile("commlibErr.txt", CommonUtils.formatNow("yyMMddHHmmss") + "**********Parse_rtcm1023" + e2.getMessage() + "\r\n" + e2.getStackTrace() + "\r\n");
            } finally {
                this.rtcm1023Bytes = null;
            }
        }
        if (this.rtcm1025Bytes != null) {
            try {
                // RTCM 1025 after the message number: system id (8), projection type (6), latitude (34) and
                // longitude (35) of origin, scale offset (30), false easting (36) and northing (35).
                RtcmProjectionPara para = new RtcmProjectionPara();
                // The 1025 values are stored raw without scaling, and the result is handed to
                // CommManager.notifyProjection rather than to postStatus.
                para.projectionType = (int) readUnsignedBits(this.rtcm1025Bytes, 44, 6);
                para.originLatitude = readBits(this.rtcm1025Bytes, 50, 34);
                para.originLongitude = readBits(this.rtcm1025Bytes, 84, 35);
                para.scaleOffset = readUnsignedBits(this.rtcm1025Bytes, 119, 30);
                para.falseEasting = readUnsignedBits(this.rtcm1025Bytes, 149, 36);
                para.falseNorthing = readBits(this.rtcm1025Bytes, 185, 35);
                CommManager.notifyProjection(para);
            } catch (Exception e3) {
                CommFileLogger.writeLogToFile("commlibErr.txt", CommonUtils.formatNow("yyMMddHHmmss") + "**********Parse_rtcm1025" + e3.getMessage() + "\r\n" + e3.getStackTrace() + "\r\n");
            } finally {
                this.rtcm1025Bytes = null;
            }
        }
    }

    /**
     * Fills the point from a GGA sentence. It sets time of day on the stored date, latitude and
     * longitude in radians, height, fix code, satellite count and several accuracy fields, then
     * posts the status updates. It indexes fields up to 14, so a shorter sentence throws, and
     * analyze catches and logs the exception.
     */
    public void parseGga(String strGga) {
        String[] arrSplit = strGga.split(",|\\*");

        if (!arrSplit[1].equals("")) {
            // The time field is hhmmss.ss, read as two-digit hour, two-digit minute and the rest
            // as seconds.
            int hour = ((int) parseDouble(arrSplit[1].substring(0, 2))); // 获取小时
            int minute = (int) parseDouble(arrSplit[1].substring(2, 4)); // 获取分钟
            // Adding 0.5 before truncating rounds to the nearest second, so 59.6 becomes 60, which
            // the rollover below carries into the minute.
            int second = (int) (parseDouble(arrSplit[1].substring(4)) + 0.5);// 获取秒
            int year = 1981;
            int month = 1;
            int day = 1;
            // GGA has no date, so the date comes from the point's previous time. Before any time
            // exists it defaults to year 1981, month 1, day 1.
            Date currentTime = getData().getPoint().value.time;
            if (currentTime != null) {
                year = getData().getPoint().value.time.getYear() + 1900;
                month = getData().getPoint().value.time.getMonth() + 1;
                day = getData().getPoint().value.time.getDate();
            }
            // Any clamped field marks the time as invalid. The clamped value is still written to
            // the point, but lastGpsTime is not updated and no time status is posted.
            boolean dtInvalid = false;
            if (year < 1981) {
                dtInvalid = true;
                year = 1981;
            }
            if (year > 2100) {
                dtInvalid = true;
                year = 2100;
            }
            if (month < 1) {
                dtInvalid = true;
                month = 1;
            }
            if (month > 12) {
                dtInvalid = true;
                month = 12;
            }
            if (day < 1) {
                dtInvalid = true;
                day = 1;
            }
            // An out-of-range day is replaced by 20 rather than 31. The hour, minute and second
            // checks below use 20 in the same way.
            if (day > 31) {
                dtInvalid = true;
                day = 20;
            }
            if (hour < 0) {
                dtInvalid = true;
                hour = 0;
            }
            if (hour > 24) {
                dtInvalid = true;
                hour = 20;
            }
            if (minute < 0) {
                dtInvalid = true;
                minute = 0;
            }
            if (minute > 60) {
                dtInvalid = true;
                minute = 20;
            }
            if (second < 0) {
                dtInvalid = true;
                second = 0;
            }
            if (second > 60) {
                dtInvalid = true;
                second = 20;
            }
            // Exactly 60 seconds rolls into the next minute, and 60 minutes into the next hour.
            // The hour checks above accept 24, which is handled next.
            if (second == 60) {
                second = 0;
                minute++;
            }
            if (minute == 60) {
                minute = 0;
                hour++;
            }


            boolean addDay1 = false;
            // For example, "235959.6" rounds to 60 s, which becomes minute 60, then hour 24. Hour
            // 24 is stored as 0 with a day carried over.
            if (hour == 24) {
                hour = 0;
                addDay1 = true;
            }
            getData().getPoint().value.time = new Date(year - 1900, month - 1, day, hour, minute, second);

            if (addDay1) {

                int dtday = getData().getPoint().value.time.getDate();

                // setDate relies on Date being lenient, so the day after the 31st moves into the
                // next month.
                getData().getPoint().value.time.setDate(dtday + 1);
            }
            if (!dtInvalid) {
                CommManager.lastGpsTime = getData().getPoint().value.time;
                this.postStatus(31110);
            }
        }
        // An empty latitude stores 0. Otherwise CommonUtils.dmsToRadians converts the field, with
        // true marking latitude, and an "S" or "s" hemisphere flips the sign.
        if (arrSplit[2].equals("")) {
            getData().getPoint().value.latitude = 0;
        } else {
            getData().getPoint().value.latitude = CommonUtils.dmsToRadians(arrSplit[2], true); // 获取纬度
            if (arrSplit[3].equals("s") || arrSplit[3].equals("S")) {
                getData().getPoint().value.latitude *= -1;
            }
        }
        if (arrSplit[4].equals("")) {
            getData().getPoint().value.longitude = 0;
        } else {
            getData().getPoint().value.longitude = CommonUtils.dmsToRadians(arrSplit[4], false); // 获取经度
            if (arrSplit[5].equals("w") || arrSplit[5].equals("W")) {
                getData().getPoint().value.longitude *= -1;
            }
        }
        // In the standard GGA layout, field 9 is altitude and field 11 is geoid separation. Field
        // 11 is kept in velocityStdDev and added to the height a few lines below.
        getData().getPoint().value.height = (arrSplit[9].equals("")) ? 0 : CommonUtils.parseDouble(arrSplit[9]); // 获取椭球高
        // classifyFix receives the quality field (6), the station id (14) and the correction age
        // (13).
        getData().getPoint().value.quality = classifyFix(arrSplit[6], arrSplit[14], arrSplit[13]);
        ReceiverSettings status = CommManager.getDeviceStatus();
        // The satellite count comes from GGA except for one board type. For that board, averageGsa
        // sets it from the GSA satellite ids, so the two methods never both write it in one cycle.
        if (status == null || status.getGpsBoardType() != EnumGPSBordType.UBLOX_F9P) {
            getData().getPoint().value.satelliteCount = (int) parseDouble(arrSplit[7]);
        }

        // trackedCount is reset to 0 on every GGA, although the PPP and VGK paths set it.
        getData().getPoint().value.trackedCount = 0;
        getData().getPoint().value.velocityStdDev = parseDouble(arrSplit[11]);
        getData().getPoint().value.pdop = (float) parseDouble(arrSplit[13]);
        // CommonUtils.addPrecise adds the two values, so an altitude of 50.123 plus 10.5 gives
        // 60.623.
        getData().getPoint().value.height = CommonUtils.addPrecise(getData().getPoint().value.height, getData().getPoint().value.velocityStdDev);
        getData().getPoint().value.remark = arrSplit[14];
        // Field 8 goes into latStdDev only for legacy devices or SYSTEM devices.
        if (CommManager.isLegacyDevice(CommManager.getCommDevice().deviceType) || CommManager.getCommDevice().deviceType == EnumDeviceType.SYSTEM) {
            getData().getPoint().value.latStdDev = parseDouble(arrSplit[8]);
            this.postStatus(31119);
        }
        this.postStatus(31106);
    }

    /**
     * Reads the three values just before the checksum of one GSA sentence into the longitude,
     * latitude and height deviation fields. The statuses are posted even if the fields could not
     * be read.
     */
    public void parseGsa(String strGsa) {
        String[] arrSplit = strGsa.split(",|\\*");
        try {
            // Splitting on '*' makes the checksum the last element, so length-4, length-3 and
            // length-2 are the last three data fields.
            getData().getPoint().value.lonStdDev = parseDouble(arrSplit[arrSplit.length - 4]);
            getData().getPoint().value.latStdDev = parseDouble(arrSplit[arrSplit.length - 3]);
            getData().getPoint().value.heightStdDev = parseDouble(arrSplit[arrSplit.length - 2]);
        } catch (Exception e) {
            CommFileLogger.writeLogToFile("commlibErr.txt", CommonUtils.formatNow("yyMMddHHmmss") + "**********ParseGSA" + e.getMessage() + "\r\n" + e.getStackTrace() + "\r\n");
        }
        this.postStatus(31121);
        this.postStatus(31119);
    }

    /**
     * 对多条GSA取平均精度
     */
    public void averageGsa(List<String> list) {
        Double sumLon = 0d;
        Double sumLat = 0d;
        Double sumHeight = 0d;
        int count = 0;
        for (String s : list) {
            String[] arrSplit = s.split(",|\\*");
            try {
                // Fields 3 to 14 are the twelve satellite-id slots. Two sentences with 7 and 5 ids
                // give a count of 12.
                for (int i = 3; i <= 14; i++) {//第4～15个参数为卫星ID号
                    if (!TextUtils.isEmpty(arrSplit[i])) {
                        count++;
                    }
                }
                sumLon += parseDouble(arrSplit[arrSplit.length - 4]);
                sumLat += parseDouble(arrSplit[arrSplit.length - 3]);
                sumHeight += parseDouble(arrSplit[arrSplit.length - 2]);
            } catch (Exception e) {
                CommFileLogger.writeLogToFile("commlibErr.txt", CommonUtils.formatNow("yyMMddHHmmss") + "**********ParseGSA" + e.getMessage() + "\r\n" + e.getStackTrace() + "\r\n");
            }
        }

        getData().getPoint().value.lonStdDev = sumLon / list.size();
        getData().getPoint().value.latStdDev = sumLat / list.size();
        getData().getPoint().value.heightStdDev = sumHeight / list.size();
        this.postStatus(31121);
        this.postStatus(31119);
        ReceiverSettings status = CommManager.getDeviceStatus();
        // The id count becomes the satellite count only for the board type that parseGga skips.
        if (status != null && status.getGpsBoardType() == EnumGPSBordType.UBLOX_F9P)
            getData().getPoint().value.satelliteCount = count;
    }

    /**
     * Copies GST fields 6, 7 and 8 into the base latitude, longitude and height, and posts a
     * status. In the standard GST layout these are the latitude, longitude and altitude error
     * deviations.
     */
    public void parseGst(String strGga) {
        String[] _split = strGga.split(",|\\*");

        // Four device types are excluded, one of them only when combined with a particular board
        // type. For these the GST fields are not stored.
        if (CommManager.getCommDevice().deviceType != EnumDeviceType.QBOX8 && CommManager.getCommDevice().deviceType != EnumDeviceType.QBOX8_U && (CommManager.getCommDevice().deviceType != EnumDeviceType.QBOX10 || CommManager.getDeviceStatus().getGpsBoardType() != EnumGPSBordType.NovAtel) && CommManager.getCommDevice().deviceType != EnumDeviceType.QBOXM20) {

            getData().getPoint().value.baseLatitude = parseDouble(_split[6]);
            getData().getPoint().value.baseLongitude = parseDouble(_split[7]);
            getData().getPoint().value.baseHeight = parseDouble(_split[8]);

            this.postStatus(31120);
        }
    }

    /**
     * Rebuilds the whole satellite map from one complete GSV group, keyed by constellation and
     * then by PRN. A null or empty list leaves the existing map and posts nothing. Satellites
     * whose three SNR slots are all zero after this sentence are left out.
     */
    public void parseGsv(List<String> strGsv) {

        if (strGsv != null && !strGsv.isEmpty()) {
            Log.i("dev_contoso", "strGsv>>>" + strGsv.toString());
            EnumDeviceType deviceType = DeviceManager.getInstance().getCurrentDeviceType();
            DeviceType deviceModel = DeviceManager.getInstance().getDeviceModel();
            EnumGPSBordType boardType = EnumGPSBordType.Unknown;
            ReceiverSettings status = CommManager.getDeviceStatus();
            if (status != null) {
                boardType = status.getGpsBoardType();
            }
            List<String> spliter;

            // A fresh map is filled and only then swapped into the data, so the previous
            // satellites stay visible until the new set is complete.
            Map<EnumSatelliteType, Map<Integer, Satellite>> satelliteMap = new ConcurrentHashMap<>();
            String satellitePrn = "";
            for (int j = 0; j < strGsv.size(); j++) {
                String sentence = (String) strGsv.get(j);
                if (!TextUtils.isEmpty(sentence)) {
                    spliter = DoubleParser.split(sentence);

                    // Fewer than 9 elements is treated as not even one satellite entry, and the
                    // sentence is skipped.
                    if (spliter != null && spliter.size() >= 9) {
                        int size = spliter.size();
                        // Four header elements come before four elements per satellite, and one
                        // leftover element is the signal id. For example, 13 elements give 2
                        // satellites, and element 12 becomes revision.
                        int rows = (size - 4) / 4;
                        String revision = null;
                        if ((size - 4) % 4 > 0) {
                            size--;
                            revision = (String) spliter.get(size);
                        }
                        // An empty signal-id field skips the whole sentence. A null revision,
                        // meaning no id field, is allowed and maps to snr1.
                        if (!"".equals(revision)) {

                            for (int i = 0; i < rows; i++) {
                                try {
                                    satellitePrn = (String) spliter.get(4 + (i * 4));
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                                if (!"".equals(satellitePrn)) {
                                    int prn = (int) DoubleParser.parse(satellitePrn);
                                    EnumSatelliteType satelliteType;
                                    //星系类型
                                    if (sentence.startsWith("$BD") || sentence.startsWith("$GB")) {
                                        satelliteType = EnumSatelliteType.BDS;
                                    } else if (sentence.startsWith("$GA")) {
                                        satelliteType = EnumSatelliteType.GALILEO;
                                    } else if (sentence.startsWith("$GL")) {
                                        satelliteType = EnumSatelliteType.GLONASS;
                                    } else if (sentence.startsWith("$GQ")) {
                                        satelliteType = EnumSatelliteType.QZSS;
                                    } else if (sentence.startsWith("$GP")) {
                                        // $GP PRNs 1 to 32 are GPS, 33 to 192 are SBAS with 87
                                        // added, so 40 is stored as 127, and 193 or more are QZSS.
                                        // Anything else, such as 0, is UNKNOWN.
                                        if (prn >= 1 && prn < 33) {
                                            satelliteType = EnumSatelliteType.GPS;
                                        } else if (prn >= sbasPrnRange.getLower() && prn < sbasPrnRange.getUpper()) {
                                            satelliteType = EnumSatelliteType.SBAS;
                                            prn = prn + 87;
                                        } else if (prn >= 193) {
                                            satelliteType = EnumSatelliteType.QZSS;
                                        } else {
                                            satelliteType = EnumSatelliteType.UNKNOWN;
                                        }
                                    } else if (sentence.startsWith("$GI")) {
                                        satelliteType = EnumSatelliteType.IRNSS;
                                    } else {
                                        satelliteType = EnumSatelliteType.UNKNOWN;
                                    }
                                    Map<Integer, Satellite> satelliteSubMap = satelliteMap.get(satelliteType);
                                    if (satelliteSubMap == null) {
                                        satelliteSubMap = new ConcurrentHashMap<>();
                                    }
                                    Satellite satellite = null;
                                    // When the same PRN already appeared in another signal's
                                    // sentence, a clone of it is updated. This way one Satellite
                                    // gathers snr1 to snr3 across signal groups.
                                    if (satelliteSubMap.containsKey(prn)) {
                                        Satellite sat = satelliteSubMap.get(prn);
                                        if (sat != null) {
                                            satellite = (Satellite) sat.clone();
                                        }
                                    }
                                    if (satellite == null) {
                                        satellite = new Satellite();
                                        //PRN
                                        satellite.prn = prn;
                                    }
                                    satellite.satelliteType = satelliteType;
                                    //仰角。
                                    satellite.elevation = (int) DoubleParser.parse((String) spliter.get(5 + (i * 4)));
                                    //方位角。
                                    satellite.azimuth = (int) DoubleParser.parse((String) spliter.get(6 + (i * 4)));
                                    int signalToNoiseRatio = (int) DoubleParser.parse((String) spliter.get(7 + (i * 4)));
                                    assignSatelliteSlot(satellite, signalToNoiseRatio, revision, deviceType, deviceModel, boardType);
                                    // The sub-map is put back into satelliteMap only after a
                                    // satellite with a non-zero SNR, so a new constellation with
                                    // no such satellite never appears.
                                    if (satellite.snr1 > 0 || satellite.snr2 > 0 || satellite.snr3 > 0) {
                                        satelliteSubMap.put(satellite.prn, satellite);
                                        satelliteMap.put(satelliteType, satelliteSubMap);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The old map is cleared before the new one is set.
            getData().getSatelliteMap().value.clear();
            getData().setSatelliteMap(satelliteMap);
            this.postStatus(31109);
        }
    }

    /**
     * Sets date and time from RMC time field 1 and date field 9, then heading and speed. Nothing
     * is changed when either field is empty or while a PPP solution is active.
     */
    public void parseRmc(String strRmc) {
        String[] arrSplit = strRmc.split(",|\\*");
        if ((!arrSplit[1].equals("")) && (!arrSplit[9].equals("")) && (!this.dataInvalid)) {
            int hour = ((int) parseDouble(arrSplit[1].substring(0, 2)));
            int minute = (int) parseDouble(arrSplit[1].substring(2, 4));
            int second = (int) (parseDouble(arrSplit[1].substring(4)) + 0.5);
            int day = ((int) parseDouble(arrSplit[9].substring(0, 2)));
            int month = (int) parseDouble(arrSplit[9].substring(2, 4));
            // The date field is ddmmyy, and 2000 is added to the two-digit year.
            int year = ((int) parseDouble(arrSplit[9].substring(4))) + 2000;
            boolean dtInvalid = false;
            if (year < 1981) {
                dtInvalid = true;
                year = 1981;
            }
            if (year > 2100) {
                dtInvalid = true;
                year = 2100;
            }
            if (month < 1) {
                dtInvalid = true;
                month = 1;
            }
            if (month > 12) {
                dtInvalid = true;
                month = 12;
            }
            if (day < 1) {
                dtInvalid = true;
                day = 1;
            }
            if (day > 31) {
                dtInvalid = true;
                day = 20;
            }
            if (hour < 0) {
                dtInvalid = true;
                hour = 0;
            }
            if (hour > 24) {
                dtInvalid = true;
                hour = 20;
            }
            if (minute < 0) {
                dtInvalid = true;
                minute = 0;
            }
            if (minute > 60) {
                dtInvalid = true;
                minute = 20;
            }
            if (second < 0) {
                dtInvalid = true;
                second = 0;
            }
            if (second > 60) {
                dtInvalid = true;
                second = 20;
            }
            if (second == 60) {
                second = 0;
                minute++;
            }
            if (minute == 60) {
                minute = 0;
                hour++;
            }
            boolean addDay1 = false;
            if (hour == 24) {
                hour = 0;
                addDay1 = true;
            }
            getData().getPoint().value.time = new Date(year - 1900, month - 1, day, hour, minute, second);
            if (addDay1 == true) {
                int dtday = getData().getPoint().value.time.getDate();
                getData().getPoint().value.time.setDate(dtday + 1);
            }
            if (!dtInvalid) {
                CommManager.lastGpsTime = getData().getPoint().value.time;
                this.postStatus(31110);
            }
            // Heading and speed are written only inside this block, so an RMC with an empty date
            // leaves them unchanged.
            getData().getPoint().value.heading = parseDouble(arrSplit[8]);  // 航向
            // Knots are converted to m/s through km/h: 10 knots gives 10 * 1.85 / 3.6 ≈ 5.14 m/s.
            getData().getPoint().value.speed = parseDouble(arrSplit[7]) * 1.85d / 3.6d; // 单位M/S
        }
    }

    /**
     * Reads time, date, position, fix quality, satellite count and one deviation from a PTNL,VGK
     * sentence. The date block runs only when both time and date are present, while the position
     * and quality are always written.
     */
    public void parseVgk(String strGga) {
        String[] arrSplit = strGga.split(",|\\*");
        if (!(arrSplit[2].equals("") || arrSplit[3].equals(""))) {
            int hour = ((int) parseDouble(arrSplit[2].substring(0, 2))); // 获取小时
            int minute = (int) parseDouble(arrSplit[2].substring(2, 4)); // 获取分钟
            int second = (int) (parseDouble(arrSplit[2].substring(4)) + 0.5);// 获取秒
            // The variable named day holds the first two digits of the date field. It is clamped
            // to 1..12 and passed to Date as the month, so the field is read as mmddyy.
            int day = ((int) parseDouble(arrSplit[3].substring(0, 2)));
            int month = (int) parseDouble(arrSplit[3].substring(2, 4));
            int year = ((int) parseDouble(arrSplit[3].substring(4))) + 2000;
            boolean dtInvalid = false;
            if (year < 1981) {
                dtInvalid = true;
                year = 1981;
            }
            if (year > 2100) {
                dtInvalid = true;
                year = 2100;
            }

            if (day < 1) {
                dtInvalid = true;
                day = 1;
            }
            if (day > 12) {
                dtInvalid = true;
                day = 12;
            }
            if (month < 1) {
                dtInvalid = true;
                month = 1;
            }
            if (month > 31) {
                dtInvalid = true;
                month = 20;
            }
            if (hour < 0) {
                dtInvalid = true;
                hour = 0;
            }
            if (hour > 24) {
                dtInvalid = true;
                hour = 20;
            }
            if (minute < 0) {
                dtInvalid = true;
                minute = 0;
            }
            if (minute > 60) {
                dtInvalid = true;
                minute = 20;
            }
            if (second < 0) {
                dtInvalid = true;
                second = 0;
            }
            if (second > 60) {
                dtInvalid = true;
                second = 20;
            }
            if (second == 60) {
                second = 0;
                minute++;
            }
            if (minute == 60) {
                minute = 0;
                hour++;
            }

            boolean addDay1 = false;
            if (hour == 24) {
                hour = 0;
                addDay1 = true;
            }
            // The day variable supplies the month index and the month variable supplies the day of
            // month, the reverse of the other parsers.
            getData().getPoint().value.time = new Date(year - 1900, day - 1, month, hour, minute, second);
            if (addDay1) {
                int dtday = getData().getPoint().value.time.getDate();
                getData().getPoint().value.time.setDate(dtday + 1);
            }
            if (!dtInvalid) {
                CommManager.lastGpsTime = getData().getPoint().value.time;
                this.postStatus(31110);
            }
        }
        // Position fields are plain numbers, copied without degree or radian conversion. An empty
        // field goes through parseDouble like any other.
        getData().getPoint().value.latitude = parseDouble(arrSplit[4]); // 获取纬度
        getData().getPoint().value.longitude = parseDouble(arrSplit[5]); // 获取经度
        getData().getPoint().value.height = parseDouble(arrSplit[6]); // 获取椭球高
        // The quality codes map as follows: "1" gives 1, "2" gives 5, "3" or "7" give 4, "4", "8"
        // or "9" give 2, "5" gives 9, any other value gives -1, and an empty, blank or "0" field
        // gives 0.
        if (!arrSplit[7].equals("") && !arrSplit[7].equals(" ") && !arrSplit[7].equals("0")) {
            if (arrSplit[7].equals("1")) {
                getData().getPoint().value.quality = 1;
            } else if (arrSplit[7].equals("2")) {
                getData().getPoint().value.quality = 5;
            } else if (arrSplit[7].equals("3") || arrSplit[7].equals("7")) {
                getData().getPoint().value.quality = 4;
            } else if (arrSplit[7].equals("4") || arrSplit[7].equals("8") || arrSplit[7].equals("9")) {
                getData().getPoint().value.quality = 2;
            } else if (arrSplit[7].equals("5")) {
                getData().getPoint().value.quality = 9;
            } else {
                getData().getPoint().value.quality = -1;
            }
        } else {
            getData().getPoint().value.quality = 0;
        }
        int sats = (int) parseDouble(arrSplit[8]);
        // For codes 4 and 5 the count goes into trackedCount, and for every other code into
        // satelliteCount.
        if (getData().getPoint().value.quality != 4 && getData().getPoint().value.quality != 5) {
            getData().getPoint().value.satelliteCount = sats;
        } else {
            getData().getPoint().value.trackedCount = sats;
        }
        getData().getPoint().value.lonStdDev = (parseDouble(arrSplit[9]));
        postStatus(31106);
        this.postStatus(31121);
        this.postStatus(31119);
    }

    /**
     * Only field 3 is read, into xStdDev, and then a status is posted.
     */
    public void parseVtg(String strVtg) {
        String[] _split = strVtg.split(",|\\*");
        getData().getPoint().value.xStdDev = (parseDouble(_split[3]));

        postStatus(31122);
    }

    /**
     * Scans the shared receive list for "<OK", "$$" binary frames, NMEA sentences and "#LOGLISTA".
     * Consumed bytes are removed from the list, and an incomplete message makes it return so the
     * bytes wait for more data. An NMEA sentence removes every byte before it too, and i is reset
     * to -1 so the scan restarts at index 0. Parsed sentences go into the same slots as
     * searchOne(byte[]).
     */
    @Override
    public void searchOne(ValueHolder2<ArrayList<Byte>> holder) {
        if (holder.value == null) {
            return;
        }
        ArrayList<Byte> bufferData = holder.value;
        int length;
        // The size is re-read each pass because branches below remove bytes from the list.
        for (int i = 0; i < bufferData.size(); i++) {
            length = bufferData.size();
            Byte current = bufferData.get(i);
            if (current == null) {
                Log.i("searchOne", "1: i-->:" + i + ", len-->" + length);
            } else if (current.byteValue() == '<') {
                // "<OK" needs two more bytes, so with fewer the method returns and waits.
                if (i + 2 >= length) {
                    return;
                }
                Byte next1 = bufferData.get(i + 1);
                Byte next2 = bufferData.get(i + 2);
                if (next1 == null || next2 == null) {
                    Log.i("searchOne", "2: i-->:" + i + ", len-->" + length);
                } else if (next1.byteValue() == 'O' && next2.byteValue() == 'K') {
                    Log.i("searchOne", "3: i-->:" + i + ", len-->" + length);
                    // The three bytes are removed and i is decremented, so the byte that slides
                    // into position i is examined next.
                    CommonUtils.removeBytes(bufferData, i, 3);
                    i--;
                    this.okReceived = true;
                }
            } else if (current.byteValue() == '$') {
                if (i + 2 >= length) {
                    return;
                }

                Byte next1 = bufferData.get(i + 1);
                if (next1 == null) {
                    Log.i("searchOne", "5: i-->:" + i + ", len-->" + length);
                    continue;
                }
                // "$$" can start a binary frame or be a stray '$' in front of an NMEA sentence. A
                // third '$' moves i one step so that the last two are looked at.
                if (next1.byteValue() == '$') {
                    Byte next2 = bufferData.get(i + 2);
                    if (next2 == null) {
                        Log.i("searchOne", "6: i-->:" + i + ", len-->" + length);
                        continue;
                    }
                    if (next2.byteValue() == '$') {
                        i++;
                    }

                    // Seven bytes after the two '$' are needed to recognise an NMEA type. With
                    // fewer, this index is skipped for now.
                    if (length < i + 2 + 7) {
                        Log.i("searchOne", "7: i-->:" + i + ", len-->" + length);
                        continue;
                    }
                    byte[] buffer = new byte[7];
                    CommonUtils.copyListToArray(bufferData, i + 2, buffer, 0, buffer.length);

                    String temp = new String(buffer);
                    Log.d("temp", "temp1:" + temp + "--" + i);
                    if (temp.contains("GGA") || temp.contains("GSA") || temp.contains("ZDA") || temp.contains("GSV") || temp.contains("VTG") || temp.contains("RMC") || temp.contains("PPP") || temp.contains("VGK") || temp.contains("GGK") || temp.contains("HDT") || temp.contains("XYZ") || temp.contains("GLL") || temp.contains("GST")) {
                        // For example, "$$GPGGA," peeks "GPGGA,?", which has a comma at index 5. i
                        // moves onto the second '$', so the head byte is 'G' and the NMEA branch
                        // runs.
                        if (temp.substring(5, 6).equals(",") || temp.substring(6).equals(",")) {
                            Log.i("searchOne", "8: i-->:" + i + ", len-->" + length);
                            i++;
                        }
                    }
                }

                Byte head = bufferData.get(i + 1);
                if (head == null) {
                    Log.i("searchOne", "9: i-->:" + i + ", len-->" + length);
                    continue;
                }


                // A sentence whose talker starts with G, B or P counts as NMEA. The loop below
                // looks for '*' only while two more checksum bytes fit.
                if (head.byteValue() == 'G' || head.byteValue() == 'B' || head.byteValue() == 'P') {

                    int count = 1;
                    // If no '*' is found before the end, nothing is consumed and the scan moves
                    // on; the partial sentence stays in the list for a later call.
                    while (i + count + 3 < length) {
                        Byte value = bufferData.get(i + count);
                        if (value == null) {
                            Log.i("searchOne", "10: i-->:" + i + ", len-->" + length);
                            break;
                        }

                        if (42 == value.byteValue()) {
                            // 包括'*'和两位checksum
                            byte[] rawData = new byte[count + 3];
                            // count is the offset of '*' from the '$', so "$GPGGA,...*47" with '*'
                            // at offset 60 copies 63 bytes.
                            CommonUtils.copyListToArray(bufferData, i, rawData, 0, rawData.length);

                            // 有些$号连着的，或者断开的，这是就要用最后一个$作为数据的开始，取出数据
                            int lastIndexOf = ByteUtils.lastIndexOfChar(rawData, '$');
                            // Only the part from the last '$' on is kept. For example,
                            // "$GP$GPGGA,...*47" yields "$GPGGA,...*47".
                            if (lastIndexOf > 0) {
                                byte[] tempBytes = new byte[rawData.length - lastIndexOf];
                                System.arraycopy(rawData, lastIndexOf, tempBytes, 0, tempBytes.length);
                                rawData = tempBytes;
                            }

                            String rawDataStr = new String(rawData);
                            Log.d("temp", "temp2:" + rawDataStr + "--" + i + "--" + count);

                            // Everything from the start of the list through the checksum is
                            // removed before validation, so a rejected sentence and any bytes
                            // before it are gone.
                            CommonUtils.removeBytes(bufferData, 0, i + count + 3);
                            i = -1;
                            // At least 8 bytes and two hex digits after '*' are required, which
                            // also guarantees that indexes 3 to 5 exist for the type test below.
                            if (rawData.length < 8 || !Protocol.isHexDigit(rawData[rawData.length - 2]) || !Protocol.isHexDigit(rawData[rawData.length - 1])) {
                                Log.e("temp", "nmea校验不合法2:>>>>");
                                Log.i("searchOne", "11: i-->:" + i + ", len-->" + length);
                                break;
                            }

                            try {
                                String nmeaString = new String(rawData, 0, rawData.length, CommonUtils.ASCII_NAME);

                                String nmeaCSS = new String(new char[]{(char) rawData[rawData.length - 2], (char) rawData[rawData.length - 1]});
                                String checksum = nmeaChecksum(nmeaString);
                                // nmeaChecksum produces uppercase digits, so a sentence sent with
                                // lowercase hex digits is rejected.
                                if (nmeaCSS.equals(checksum)) {
                                    Log.i("发送nmea", "发送nmea:>>>>" + nmeaString);
                                    postStatusWithData(31131, nmeaString);
                                } else {
                                    Log.e("temp", "nmea校验不合法:>>>>" + nmeaString + ", checksum should be: " + checksum);
                                    Log.i("searchOne", "12: i-->:" + i + ", len-->" + length);
                                    break;
                                }
                            } catch (UnsupportedEncodingException unsupportedEncodingException) {
                                Log.e("temp", "nmea校验不合法3:>>>>");
                                CommFileLogger.writeErrorReport(unsupportedEncodingException, "UnsupportedEncodingException");
                                break;
                            }

                            // Legacy devices also receive the raw bytes, after the text version
                            // has been posted.
                            if (CommManager.isLegacyDevice(CommManager.getCommDevice().deviceType)) {
                                postStatusWithData(31101, rawData);
                            }

                            // The GSA test runs before and apart from the type chain, so every
                            // non-GSA sentence marks the GSA group as finished.
                            if (rawData[3] == 'G' && rawData[4] == 'S' && rawData[5] == 'A') {
                                gsaBytes.add(rawData);
                                gsaPending = false;
                            } else {
                                gsaPending = true;
                            }
                            // Single slots keep only the newest sentence of each type until
                            // analyze consumes it, while GSV and GSA are accumulated in lists.
                            if (rawData[3] == 'G' && rawData[4] == 'G' && rawData[5] == 'A') {
                                ggaBytes = rawData;
                                CommManager.dispatchBaseData(rawData);
                            } else if (rawData[3] == 'Z' && rawData[4] == 'D' && rawData[5] == 'A') {
                                this.zdaBytes = rawData;
                            } else if (rawData[3] == 'G' && rawData[4] == 'S' && rawData[5] == 'V') {
                                gsvBytes.add(rawData);
                            } else if (rawData[1] == 'G' && rawData[2] == 'B' && rawData[3] == 'D' && rawData[4] == 'G' && rawData[5] == 'S' && rawData[6] == 'V') {
                                gsvBytes.add(rawData);
                            } else if (rawData[3] == 'G' && rawData[4] == 'S' && rawData[5] == 'T') {
                                this.gstBytes = rawData;
                            } else if (rawData[3] == 'V' && rawData[4] == 'T' && rawData[5] == 'G') {
                                this.vtgBytes = rawData;
                            } else if (rawData[3] == 'R' && rawData[4] == 'M' && rawData[5] == 'C') {
                                this.rmcBytes = rawData;
                            } else if (rawData[3] == 'P' && rawData[4] == 'P' && rawData[5] == 'P') {
                                this.pppBytes = rawData;
                            } else if (rawData[1] == 'P' && rawData[2] == 'T' && rawData[3] == 'N' && rawData[4] == 'L' && rawData[5] == ',' && rawData[6] == 'V' && rawData[7] == 'G' && rawData[8] == 'K') {
                                this.vgkBytes = rawData;
                            } else if (rawData[1] == 'P' && rawData[2] == 'T' && rawData[3] == 'N' && rawData[4] == 'L' && rawData[5] == ',' && rawData[6] == 'G' && rawData[7] == 'G' && rawData[8] == 'K') {
                                this.ggkBytes = rawData;
                            } else if (rawData[3] == 'H' && rawData[4] == 'D' && rawData[5] == 'T') {
                                this.hdtBytes = rawData;
                            } else if (rawData[3] == 'X' && rawData[4] == 'Y' && rawData[5] == 'Z') {
                                this.xyzBytes = rawData;
                            }
                            // The while loop ends after one sentence. Because i is -1, the outer
                            // loop restarts from index 0 of the shortened list.
                            break;
                        }

                        count++;
                    }
                } else if (head.byteValue() == '$') {
                    // A binary frame needs bytes i+2 to i+5 to read its id and length. With fewer,
                    // the method returns and waits.
                    if (i + 5 >= length) {
                        Log.i("searchOne", "12: i-->:" + i + ", len-->" + length);
                        return;
                    }

                    Byte timeData_1 = bufferData.get(i + 2);
                    Byte timeData_2 = bufferData.get(i + 3);
                    Byte timeData_3 = bufferData.get(i + 4);
                    Byte timeData_4 = bufferData.get(i + 5);
                    if (timeData_1 == null || timeData_2 == null || timeData_3 == null || timeData_4 == null) {
                        Log.i("searchOne", "13: i-->:" + i + ", len-->" + length);
                        continue;
                    }
                    String temp = new String(new char[]{(char) timeData_1.byteValue(), (char) timeData_2.byteValue(), (char) timeData_3.byteValue(), (char) timeData_4.byteValue()});
                    // 搜索$字符
                    int findIndex = temp.lastIndexOf('$');
                    // A '$' inside the id or length bytes means the frame start was wrong.
                    // Everything before that '$' is removed and the method returns. For example,
                    // '$' at i+3 gives findIndex 1, so i+3 bytes go.
                    if (findIndex != -1) {
                        Log.i("searchOne", "14: i-->:" + i + ", len-->" + length);
                        CommonUtils.removeBytes(bufferData, 0, i + findIndex + 2);
                        return;
                    }

                    // Six header bytes ("$$", two id bytes, two length bytes) and one checksum
                    // byte surround the payload. A payload length of 20 gives a 27-byte frame.
                    int telegrameLength = BinaryGpsProtocol.combineBytes(timeData_3, timeData_4) + 4 + 3;
                    if (length - i < telegrameLength) {
                        Log.i("searchOne", "15: i-->:" + i + ", len-->" + length);
                        CommFileLogger.writeLog("i + length > bufferSize=" + i + "==" + telegrameLength + "==" + length + "---" + temp);
                        return;
                    }

                    // extractFrame already removed the frame, so i is decremented to examine the
                    // byte that moved into position i. A checksum failure just continues.
                    byte[] binaryData = extractFrame(holder, i, telegrameLength);
                    i--;
                    if (binaryData == null) {
                        Log.i("searchOne", "16: i-->:" + i + ", len-->" + length);
                        continue;
                    }
                    // "GI" frames carry an RTCM frame starting at byte 6. Bytes 9 and 10 hold its
                    // 12-bit message number, decoded as in parseRtcmBuffer.
                    if (binaryData[2] == 'G' && binaryData[3] == 'I' && binaryData.length > 10) {
                        int messageId = ((binaryData[9] & 255) << 4) | ((binaryData[10] & 255) >> 4);
                        if (messageId == 1021) {
                            byte[] rtcm1021 = new byte[(binaryData.length - 6)];
                            this.rtcm1021Bytes = rtcm1021;
                            System.arraycopy(binaryData, 6, rtcm1021, 0, rtcm1021.length);
                        } else if (messageId == 1023) {
                            byte[] rtcm1023 = new byte[(binaryData.length - 6)];
                            this.rtcm1023Bytes = rtcm1023;
                            System.arraycopy(binaryData, 6, rtcm1023, 0, rtcm1023.length);
                        } else {
                            // Any other "GI" frame whose byte 6 is 2 replaces rawBytes; others are
                            // ignored.
                            if ((binaryData[6] & 255) == 2) {
                                synchronized (this.lock) {
                                    byte[] rawData2 = new byte[(binaryData.length - 8)];
                                    this.rawBytes = rawData2;

                                    System.arraycopy(binaryData, 7, rawData2, 0, rawData2.length);
                                }
                            }
                        }
                    } else if (binaryData[2] == 'R' && binaryData[3] == 'E' && binaryData.length > 7) {
                        // "RE" frames pass bytes 6 and 7 to CommManager as unsigned values.
                        CommManager.updateDeviceLocation(binaryData[6] & 255, binaryData[7] & 255);
                    } else if (binaryData[2] == 'G' && binaryData[3] == 'G' && binaryData.length > 7) {
                        //BATTERY LEVEL
                        if (binaryData[6] == 0x00) {
                            byte powerLevel = binaryData[7];
                            CommManager.notifySignal(powerLevel & 0xFF);
                        }

                    } else if (binaryData[2] == 'H' && binaryData[3] == 'W') {
                        // The "HW", "Hw" and "Hn" ids differ only by the case of the last letter.
                        // Each one first lets the device protocol parse the frame, then forwards a
                        // value read back from the device status, and a failure there is only
                        // printed.
                        CommManager.getCommDevice().getZhdProtocol().parseStatusByte(binaryData);

                        try {
                            int powerVlaue = (int) CommManager.getDeviceStatus().getAltitude();
                            PowerCheckManager.getInstance().setPower(powerVlaue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (binaryData[2] == 'H' && binaryData[3] == 'w') {
                        CommManager.getCommDevice().getZhdProtocol().parseNetworkConfig(binaryData);

                        try {
                            int rate = CommManager.getDeviceStatus().getOutputRate();
                            NetworkCheckManager.getInstance().setWifiSignal(rate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (binaryData[2] == 'H' && binaryData[3] == 'n') {
                        CommManager.getCommDevice().getZhdProtocol().parseBasicSetting(binaryData);

                        try {
                            int rate = CommManager.getDeviceStatus().getSatelliteCount();
                            NetworkCheckManager.getInstance().setNetSignal(rate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }
            } else if (current.byteValue() == '#') {


                // Only "#LOGLISTA" is recognised after '#'. The null checks and letter comparisons
                // below repeat the test just made.
                if (i + 8 < length &&
                        bufferData.get(i + 1) == 'L' &&
                        bufferData.get(i + 2) == 'O' &&
                        bufferData.get(i + 3) == 'G' &&
                        bufferData.get(i + 4) == 'L' &&
                        bufferData.get(i + 5) == 'I' &&
                        bufferData.get(i + 6) == 'S' &&
                        bufferData.get(i + 7) == 'T' &&
                        bufferData.get(i + 8) == 'A') {

                    Byte listaData_1 = bufferData.get(i + 1);
                    Byte listaData_2 = bufferData.get(i + 2);
                    Byte listaData_3 = bufferData.get(i + 3);
                    Byte listaData_4 = bufferData.get(i + 4);

                    Byte listaData_5 = bufferData.get(i + 5);
                    Byte listaData_6 = bufferData.get(i + 6);
                    Byte listaData_7 = bufferData.get(i + 7);
                    Byte listaData_8 = bufferData.get(i + 8);

                    if (listaData_1 == null || listaData_2 == null || listaData_3 == null || listaData_4 == null
                            || listaData_5 == null || listaData_6 == null || listaData_7 == null || listaData_8 == null) {
                        Log.i("searchOne", "17: i-->:" + i + ", len-->" + length);
                        continue;
                    }

                    if (listaData_1.byteValue() != 'L' ||
                            listaData_2.byteValue() != 'O' ||
                            listaData_3.byteValue() != 'G' ||
                            listaData_4.byteValue() != 'L' ||
                            listaData_5.byteValue() != 'I' ||
                            listaData_6.byteValue() != 'S' ||
                            listaData_7.byteValue() != 'T' ||
                            listaData_8.byteValue() != 'A') {
                        continue;
                    }

                    // Everything from '#' to the end of the list is handed to
                    // CommManager.parseGgaRate as ASCII text. Nothing is removed, so the same
                    // bytes remain for the next pass.
                    int len = bufferData.size() - i;
                    byte[] buffer = new byte[len];
                    CommonUtils.copyListToArray(bufferData, i, buffer, 0, len);

                    try {
                        String gga = new String(buffer, 0, len, CommonUtils.ASCII_NAME);
                        CommManager.parseGgaRate(gga);
                    } catch (Exception e) {
                        CommFileLogger.logException(e);
                        CommFileLogger.debugLog("receive gga", "error---->loglista");
                    }
                }
            }
        }
    }

    /**
     * Sets the point's date and time from a ZDA sentence: time in field 1, day in 2, month in 3,
     * year in 4. It requires more than six fields and a non-empty time, and does nothing while a
     * PPP solution is active. Out-of-range values are clamped as in parseGga, and a clamped time
     * does not update lastGpsTime.
     */
    public void parseZda(String zda) {
        String[] arrSplit = zda.split(",|\\*");
        if (arrSplit == null || arrSplit.length <= 6 || arrSplit[1].equals("") || this.dataInvalid) {
            return;
        }
        // The time field is split into hh, mm and the rest as seconds, like the other parsers.
        String[] arrTime = {arrSplit[1].substring(0, 2), arrSplit[1].substring(2, 4), arrSplit[1].substring(4)};
        int year = (int) parseDouble(arrSplit[4]);
        int month = (int) parseDouble(arrSplit[3]);
        int day = (int) parseDouble(arrSplit[2]);
        int hour = (int) parseDouble(arrTime[0]); // 获取小时
        int minute = (int) parseDouble(arrTime[1]); // 获取分钟
        int second = (int) (parseDouble(arrTime[2]) + 0.5);// 获取秒
        boolean dtInvalid = false;

        if (year < 1981) {
            dtInvalid = true;
            year = 1981;
        }
        if (year > 2100) {
            dtInvalid = true;
            year = 2100;
        }
        if (month < 1) {
            dtInvalid = true;
            month = 1;
        }
        if (month > 12) {
            dtInvalid = true;
            month = 12;
        }
        if (day < 1) {
            dtInvalid = true;
            day = 1;
        }
        if (day > 31) {
            dtInvalid = true;
            day = 20;
        }
        if (hour < 0) {
            dtInvalid = true;
            hour = 0;
        }
        if (hour > 24) {
            dtInvalid = true;
            hour = 20;
        }
        if (minute < 0) {
            dtInvalid = true;
            minute = 0;
        }
        if (minute > 60) {
            dtInvalid = true;
            minute = 20;
        }
        if (second < 0) {
            dtInvalid = true;
            second = 0;
        }
        if (second > 60) {
            dtInvalid = true;
            second = 20;
        }
        if (second == 60) {
            second = 0;
            minute++;
        }
        if (minute == 60) {
            minute = 0;
            hour++;
        }
        boolean addDay1 = false;
        if (hour == 24) {
            hour = 0;
            addDay1 = true;
        }
        getData().getPoint().value.time = new Date(year - 1900, month - 1, day, hour, minute, second);
        if (addDay1) {
            int dtday = getData().getPoint().value.time.getDate();
            getData().getPoint().value.time.setDate(dtday + 1);
        }
        if (!dtInvalid) {
            CommManager.lastGpsTime = getData().getPoint().value.time;
            this.postStatus(31110);
        }
    }

    /**
     * Reads bitLen bits starting at bit startBit, most significant bit first, and sign-extends
     * them as two's complement. bitLen must be at least 1, startBit % 8 + bitLen must not exceed
     * 64, and data must hold every byte the range touches.
     */
    public final long readBits(byte[] data, int startBit, int bitLen) {
        int bytePos = startBit / 8;
        int bitPos = startBit % 8;
        // For example, startBit 36 and bitLen 5 give byte 4, bit 4 and 2 bytes, because 4 + 5 + 7
        // = 16 and 16 / 8 = 2.
        int byteLen = (bitPos + bitLen + 7) / 8;
        long acc = 0;
        for (int i = 0; i < byteLen; i++) {
            acc = (acc << 8) | (data[bytePos + i] & 0xff);
        }
        // The left shift drops the bits before the field and the unsigned right shift drops those
        // after it. In the example: 16 bits shifted left by 52, then right by 59, leaves 5 bits.
        long result = (acc << (64 - byteLen * 8 + bitPos)) >>> (64 - bitLen);
        // When the field's top bit is set, every bit from bitLen upward is filled with ones. A
        // 9-bit 0x1FF becomes -1.
        if (((1L << (bitLen - 1)) & result) >= 1) {
            result |= (0x7fffffffffffffffL << bitLen);
        }
        return result;
    }

    /**
     * CRC-24Q over the first bitLen bytes of data, starting from 0. Despite the parameter's name
     * it counts bytes, as parseRtcmBuffer passes header plus payload length. The result always
     * fits in 24 bits, so it can be compared with the three stored CRC bytes.
     */
    public final int crc24q(long bitLen, byte[] data) {
        int crc = 0;
        for (int i = 0; i < bitLen; i++) {
            crc ^= (data[i] & 0xff) << 16;
            for (int j = 0; j < 8; j++) {
                crc = (crc << 1);
                if ((crc & 0x1000000) > 0) {
                    // 0x1864CFB is the CRC-24Q generator including its bit 24, so the XOR also
                    // clears the bit that overflowed.
                    crc ^= 0x1864cfb;
                }
            }
        }
        return crc;
    }

    /**
     * Same extraction as readBits without sign extension, so a 9-bit 0x1FF stays 511.
     */
    public final long readUnsignedBits(byte[] data, int startBit, int bitLen) {
        int bytePos = startBit / 8;
        int bitPos = startBit % 8;
        int byteLen = (bitPos + bitLen + 7) / 8;
        long acc = 0;
        for (int i = 0; i < byteLen; i++) {
            acc = (acc << 8) | (data[bytePos + i] & 0xff);
        }
        return (acc << (64 - byteLen * 8 + bitPos)) >>> (64 - bitLen);
    }

    /**
     * Array version of the stream scan. It prepends pendingBytes, walks the combined chunk once,
     * and saves any incomplete tail back to pendingBytes for the next call. NMEA sentences are
     * assembled byte by byte with a small state machine. The combined buffer must not be empty,
     * because the do-while reads buffer[0] first.
     */
    @Override
    public void searchOne(byte[] bytes) {
        if (bytes == null) {
            return;
        }
        byte[] pending = this.pendingBytes;
        // ByteArrayExtKt.plusBytes joins the pending tail in front of the new bytes. With no tail
        // the new array is used directly.
        byte[] buffer = pending != null && pending.length != 0 ? ByteArrayExtKt.plusBytes(pending, bytes) : bytes;
        // The tail is cleared before the scan. Any branch that finds an incomplete message sets it
        // again.
        this.pendingBytes = new byte[0];
        AtomicBoolean inSentence = new AtomicBoolean(false);
        AtomicBoolean starSeen = new AtomicBoolean(false);
        AtomicBoolean sentenceDone = new AtomicBoolean(false);
        byte[] sentence = new byte[0];
        int i = 0;
        boolean incomplete = false;
        do {
            byte current = buffer[i];
            // CR and LF are skipped everywhere and never become part of a sentence.
            if (current != '\r' && current != '\n') {
                if (current == '<') {
                    int remain = buffer.length - i;
                    // Fewer than three bytes from '<' cannot be checked for "<OK", so they are
                    // saved and the scan ends.
                    incomplete = remain < 3;
                    if (incomplete) {
                        byte[] rest = new byte[remain];
                        System.arraycopy(buffer, i, rest, 0, remain);
                        this.pendingBytes = rest;
                        i += remain;
                    } else {
                        int next = i + 1;
                        byte first = buffer[next];
                        i += 2;
                        byte second = buffer[i];
                        // On "<OK", i is left on the 'K'. Otherwise i moves to the byte after '<'.
                        if (first == 'O' && second == 'K') {
                            this.okReceived = true;
                        } else {
                            i = next;
                        }
                    }
                } else {
                    int remain = buffer.length - i;
                    int next = i + 1;
                    Byte nextByte;
                    if (next >= buffer.length) {
                        nextByte = null;
                    } else {
                        nextByte = buffer[next];
                    }
                    // A "$$" frame start discards any half-built NMEA sentence.
                    if (current == '$' && nextByte != null && nextByte.byteValue() == '$') {
                        if (sentence.length > 0) {
                            Log.w("发送nmea", "解析nmea异常:>>>>触发Contoso命令解析, current content [" + new String(sentence) + "] will drop.");
                            sentence = new byte[0];
                        }
                        // At least 7 bytes are needed to read the id and length bytes. With fewer,
                        // the rest is saved and the scan stops through the i += remain below.
                        incomplete = remain < 7;
                        if (incomplete) {
                            byte[] rest = new byte[remain];
                            System.arraycopy(buffer, i, rest, 0, remain);
                            this.pendingBytes = rest;
                        } else {
                            // The frame length matches the list version: payload length plus six
                            // header bytes plus one checksum byte.
                            int frameLength = BinaryGpsProtocol.combineBytes(buffer[i + 4], buffer[i + 5]) + 7;
                            if (remain >= frameLength) {
                                // A complete frame is skipped over whether or not its checksum
                                // passes. continue in this do-while goes straight to the loop
                                // condition.
                                byte[] binaryData = copyValidFrame(buffer, i, frameLength);
                                i += frameLength;
                                if (binaryData == null) {
                                    continue;
                                }
                                if (binaryData[2] == 'G' && binaryData[3] == 'I' && binaryData.length > 10) {
                                    int messageId = ((binaryData[9] & 255) << 4) | ((binaryData[10] & 255) >> 4);
                                    if (messageId == 1021) {
                                        byte[] rtcm1021 = new byte[binaryData.length - 6];
                                        this.rtcm1021Bytes = rtcm1021;
                                        System.arraycopy(binaryData, 6, rtcm1021, 0, rtcm1021.length);
                                    } else if (messageId == 1023) {
                                        byte[] rtcm1023 = new byte[binaryData.length - 6];
                                        this.rtcm1023Bytes = rtcm1023;
                                        System.arraycopy(binaryData, 6, rtcm1023, 0, rtcm1023.length);
                                    } else if ((binaryData[6] & 255) == 2) {
                                        synchronized (this.lock) {
                                            byte[] rawData2 = new byte[binaryData.length - 8];
                                            this.rawBytes = rawData2;
                                            System.arraycopy(binaryData, 7, rawData2, 0, rawData2.length);
                                        }
                                    }
                                } else if (binaryData[2] == 'R' && binaryData[3] == 'E' && binaryData.length > 7) {
                                    CommManager.updateDeviceLocation(binaryData[6] & 255, binaryData[7] & 255);
                                } else if (binaryData[2] == 'G' && binaryData[3] == 'G' && binaryData.length > 7) {
                                    if (binaryData[6] == 0x00) {
                                        CommManager.notifySignal(binaryData[7] & 0xFF);
                                    }
                                } else if (binaryData[2] == 'H' && binaryData[3] == 'W') {
                                    CommManager.getCommDevice().getZhdProtocol().parseStatusByte(binaryData);
                                    try {
                                        int powerVlaue = (int) CommManager.getDeviceStatus().getAltitude();
                                        PowerCheckManager.getInstance().setPower(powerVlaue);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (binaryData[2] == 'H' && binaryData[3] == 'w') {
                                    CommManager.getCommDevice().getZhdProtocol().parseNetworkConfig(binaryData);
                                    try {
                                        int rate = CommManager.getDeviceStatus().getOutputRate();
                                        NetworkCheckManager.getInstance().setWifiSignal(rate);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (binaryData[2] == 'H' && binaryData[3] == 'n') {
                                    CommManager.getCommDevice().getZhdProtocol().parseBasicSetting(binaryData);
                                    try {
                                        int rate = CommManager.getDeviceStatus().getSatelliteCount();
                                        NetworkCheckManager.getInstance().setNetSignal(rate);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                continue;
                            }
                            // A frame longer than the remaining bytes is saved whole to
                            // pendingBytes, to be completed by the next chunk.
                            byte[] rest = new byte[remain];
                            System.arraycopy(buffer, i, rest, 0, remain);
                            this.pendingBytes = rest;
                        }
                        i += remain;
                    } else {
                        if (!inSentence.get() && !sentenceDone.get()) {
                            int starIndex = -1;
                            try {
                                starIndex = ByteArrayExtKt.indexOfByte(buffer, (byte) 42, i);
                            } catch (Exception e) {
                            }
                            // 剩余数据中没有完整的"*XX"时留到下次
                            if (starIndex < 0 || starIndex + 2 >= buffer.length || remain < buffer.length - starIndex - 2) {
                                // For example, a chunk ending in "*4" has '*' at the
                                // second-to-last byte, so starIndex + 2 equals the length and
                                // everything from i is kept for the next call.
                                incomplete = true;
                            }
                        }
                        if (incomplete) {
                            byte[] rest = new byte[remain];
                            System.arraycopy(buffer, i, rest, 0, remain);
                            this.pendingBytes = rest;
                            i += remain;
                        } else {
                            // A new '$' starts a sentence and throws away any unfinished one. The
                            // flags are reset so the checksum is tracked from scratch.
                            if (current == '$') {
                                if (sentence.length > 0) {
                                    Log.w("发送nmea", "解析nmea异常:>>>>new $ in nmea, current content [" + new String(sentence) + "] will drop.");
                                    sentence = new byte[0];
                                }
                                inSentence.set(true);
                                starSeen.set(false);
                                sentenceDone.set(false);
                            } else if (current == '*') {
                                starSeen.set(true);
                            } else if (inSentence.get() && starSeen.get()) {
                                int starIndex = -1;
                                try {
                                    starIndex = ArraysKt.indexOf(sentence, (byte) 42);
                                } catch (Exception e) {
                                }
                                if (starIndex > 0 && starIndex == sentence.length - 2) {
                                    sentence = ByteArrayExtKt.plusByte(sentence, current);
                                    inSentence.set(false);
                                    sentenceDone.set(true);
                                }
                            }
                            if (inSentence.get() || sentenceDone.get()) {
                                if (inSentence.get() && !sentenceDone.get()) {
                                    // While collecting, each byte is appended, including the '$'
                                    // and the first checksum digit. Bytes outside any sentence are
                                    // ignored.
                                    sentence = ByteArrayExtKt.plusByte(sentence, current);
                                } else {
                                    if (inSentence.get() || !sentenceDone.get()) {
                                        continue;
                                    }
                                    String nmeaString = "";
                                    try {
                                        nmeaString = new String(sentence, CommonUtils.ASCII_NAME);
                                        // The two characters after the first '*' are compared with
                                        // the computed checksum. A mismatch or exception discards
                                        // the sentence and moves on.
                                        int checksumStart = nmeaString.indexOf("*") + 1;
                                        String nmeaCSS = nmeaString.substring(checksumStart, checksumStart + 2);
                                        String checksum = nmeaChecksum(nmeaString);
                                        if (nmeaCSS.equals(checksum)) {
                                            Log.i("发送nmea", "发送nmea:>>>>" + nmeaString);
                                            postStatusWithData(31131, nmeaString);
                                        } else {
                                            Log.w("发送nmea", "解析nmea异常:>>>>" + nmeaString + ", " + nmeaCSS + " != " + checksum);
                                            nmeaString = "";
                                        }
                                    } catch (Exception e) {
                                        CommFileLogger.writeErrorReport(e, "UnsupportedEncodingException");
                                        Log.e("发送nmea", "解析nmea异常:>>>>" + nmeaString);
                                        nmeaString = "";
                                    }
                                    if (nmeaString.isEmpty()) {
                                        sentence = new byte[0];
                                        inSentence.set(false);
                                        starSeen.set(false);
                                        sentenceDone.set(false);
                                        i = next;
                                        continue;
                                    }
                                    sentence = new byte[0];
                                    inSentence.set(false);
                                    starSeen.set(false);
                                    sentenceDone.set(false);
                                    byte[] rawData = nmeaString.getBytes();
                                    if (CommManager.isLegacyDevice(CommManager.getCommDevice().deviceType)) {
                                        postStatusWithData(31101, rawData);
                                    }
                                    // Unlike the list version, types are found with contains over
                                    // the whole sentence. The first match in this order wins, so a
                                    // sentence holding both "GGA" and "GSV" text is filed as GGA.
                                    if (nmeaString.contains("GSA")) {
                                        gsaBytes.add(rawData);
                                        gsaPending = false;
                                    } else {
                                        gsaPending = true;
                                    }
                                    if (nmeaString.contains("GGA")) {
                                        ggaBytes = rawData;
                                        CommManager.dispatchBaseData(rawData);
                                    } else if (nmeaString.contains("ZDA")) {
                                        this.zdaBytes = rawData;
                                    } else if (nmeaString.contains("GSV")) {
                                        gsvBytes.add(rawData);
                                    } else if (rawData[1] == 'G' && rawData[2] == 'B' && rawData[3] == 'D' && rawData[4] == 'G' && rawData[5] == 'S' && rawData[6] == 'V') {
                                        gsvBytes.add(rawData);
                                    } else if (nmeaString.contains("GST")) {
                                        this.gstBytes = rawData;
                                    } else if (nmeaString.contains("VTG")) {
                                        this.vtgBytes = rawData;
                                    } else if (nmeaString.contains("RMC")) {
                                        this.rmcBytes = rawData;
                                    } else if (rawData[3] == 'P' && rawData[4] == 'P' && rawData[5] == 'P') {
                                        this.pppBytes = rawData;
                                    } else if (rawData[1] == 'P' && rawData[2] == 'T' && rawData[3] == 'N' && rawData[4] == 'L' && rawData[5] == ',' && rawData[6] == 'V' && rawData[7] == 'G' && rawData[8] == 'K') {
                                        this.vgkBytes = rawData;
                                    } else if (rawData[1] == 'P' && rawData[2] == 'T' && rawData[3] == 'N' && rawData[4] == 'L' && rawData[5] == ',' && rawData[6] == 'G' && rawData[7] == 'G' && rawData[8] == 'K') {
                                        this.ggkBytes = rawData;
                                    } else if (rawData[3] == 'H' && rawData[4] == 'D' && rawData[5] == 'T') {
                                        this.hdtBytes = rawData;
                                    } else if (rawData[3] == 'X' && rawData[4] == 'Y' && rawData[5] == 'Z') {
                                        this.xyzBytes = rawData;
                                    }
                                }
                            }
                            // Every path that gets here advances exactly one byte. A completed
                            // sentence therefore resumes at the byte after its last checksum
                            // digit.
                            i = next;
                        }
                    }
                }
            } else {
                // CR or LF only advances the index.
                i++;
            }
        } while (i < buffer.length);
    }

    /**
     * Receives a base-location entry from dispatchEntries, the only entry kind that also carries
     * the entry's flag.
     */
    public abstract void onBaseLocation(EnumLogType type, float data, boolean flag);

    /**
     * Called by dispatchEntries before the first entry of each batch, including an empty batch.
     */
    public abstract void onReset();

    /**
     * Receives each Time entry from dispatchEntries, in array order.
     */
    public abstract void onTime(EnumLogType type, float data);

    /**
     * Receives each Ephemeris entry from dispatchEntries, in array order.
     */
    public abstract void onEphemeris(EnumLogType type, float data);

    /**
     * Receives each Dop entry from dispatchEntries, in array order.
     */
    public abstract void onDop(EnumLogType type, float data);

    /**
     * Receives each Location entry from dispatchEntries, in array order.
     */
    public abstract void onLocation(EnumLogType type, float data);

    public abstract boolean handleRequest(SerialConfig config);

    public abstract boolean configure(boolean flag, boolean flag2, boolean flag3, boolean flag4);

    public abstract boolean parseInfo(ValueHolder2<GpsInformation> information);

    public abstract boolean handleData(BaseConfig config, String str);
}
