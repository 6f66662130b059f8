/*
 * Each query tests a DeviceType for membership in a fixed EnumSet, except the F9P check, which
 * goes to DeviceTypeExt. The dual and multi signal queries reuse the F9P and ICOE tests, and
 * supportsIcoe is the same test as isIcoe. The sets are final and are never changed here, so the
 * answer for a given type stays the same for the whole process.
 */
package unnamed;

import com.meldara.code.dev.DeviceType;
import com.meldara.gnsstools.ext.DeviceTypeExtKt;

import java.util.EnumSet;
import java.util.Set;

/**
 * Which handheld models (DeviceType, read from the registration) have which GNSS board features.
 * The F9P set is the one in DeviceTypeExt. The files hold no list of the ICOE models, the numbered
 * model groups or the system-property profiles, so those sets are empty and such queries answer false.
 */
public final class DeviceCapability {

    /**
     * EnumSet.noneOf builds an empty set typed to DeviceType, and a model in this set makes its
     * queries answer true.
     */
    private static final Set<DeviceType> ICOE = EnumSet.noneOf(DeviceType.class);
    private static final Set<DeviceType> ICOE_MT1_115200 = EnumSet.noneOf(DeviceType.class);
    private static final Set<DeviceType> ICOE_MT1_460800 = EnumSet.noneOf(DeviceType.class);
    private static final Set<DeviceType> ICOE_EXCLUSION_1 = EnumSet.noneOf(DeviceType.class);
    private static final Set<DeviceType> ICOE_EXCLUSION_2 = EnumSet.noneOf(DeviceType.class);
    private static final Set<DeviceType> GSA_SATELLITE_COUNT = EnumSet.noneOf(DeviceType.class);
    /**
     * All ten group queries and the six version and model queries share this set, so they always
     * answer alike; giving one of them different answers needs a set of its own.
     */
    private static final Set<DeviceType> NO_GROUP = EnumSet.noneOf(DeviceType.class);

    private DeviceCapability() {
    }

    /**
     * A null type answers false before the set is consulted.
     */
    private static boolean in(Set<DeviceType> set, DeviceType type) {
        return type != null && set.contains(type);
    }

    /**
     * This query does not go through in(), so its handling of null is whatever
     * DeviceTypeExtKt.isF9p does.
     */
    public static boolean supportsF9p(DeviceType type) {
        return DeviceTypeExtKt.isF9p(type);
    }

    public static boolean isIcoe(DeviceType type) {
        return in(ICOE, type);
    }

    public static boolean supportsIcoe(DeviceType type) {
        return isIcoe(type);
    }

    /**
     * The two MT1 sets are independent, and nothing here stops one model from being in both.
     */
    public static boolean usesIcoeMt1At115200(DeviceType type) {
        return in(ICOE_MT1_115200, type);
    }

    public static boolean usesIcoeMt1At460800(DeviceType type) {
        return in(ICOE_MT1_460800, type);
    }

    /**
     * The exclusion sets are tested separately from ICOE, so a model in one of them does not
     * change what isIcoe answers.
     */
    public static boolean isFirstIcoeExclusion(DeviceType type) {
        return in(ICOE_EXCLUSION_1, type);
    }

    public static boolean isSecondIcoeExclusion(DeviceType type) {
        return in(ICOE_EXCLUSION_2, type);
    }

    /** The F9P boards: NmeaUtils' signal table repeats ProtocolGps's F9P branch. */
    public static boolean isDualSignalDevice(DeviceType type) {
        return supportsF9p(type);
    }

    /** The ICOE boards: NmeaUtils' signal table repeats ProtocolGps's ICOE branch. */
    public static boolean isMultiSignalDevice(DeviceType type) {
        return isIcoe(type);
    }

    public static boolean countsGsaSatellites(DeviceType type) {
        return in(GSA_SATELLITE_COUNT, type);
    }

    public static boolean isDeviceGroup1(DeviceType type) {
        return in(NO_GROUP, type);
    }

    public static boolean isDeviceGroup2(DeviceType type) {
        return in(NO_GROUP, type);
    }

    public static boolean isDeviceGroup3(DeviceType type) {
        return in(NO_GROUP, type);
    }

    public static boolean isDeviceGroup4(DeviceType type) {
        return in(NO_GROUP, type);
    }

    public static boolean isDeviceGroup5(DeviceType type) {
        return in(NO_GROUP, type);
    }

    public static boolean isDeviceGroup6(DeviceType type) {
        return in(NO_GROUP, type);
    }

    public static boolean isDeviceGroup7(DeviceType type) {
        return in(NO_GROUP, type);
    }

    public static boolean isDeviceGroup8(DeviceType type) {
        return in(NO_GROUP, type);
    }

    public static boolean isDeviceGroup9(DeviceType type) {
        return in(NO_GROUP, type);
    }

    public static boolean isDeviceGroup10(DeviceType type) {
        return in(NO_GROUP, type);
    }

    public static boolean usesCustomVersion(DeviceType type) {
        return in(NO_GROUP, type);
    }

    public static boolean usesCustomVersionNum(DeviceType type) {
        return in(NO_GROUP, type);
    }

    public static boolean usesPersistModel(DeviceType type) {
        return in(NO_GROUP, type);
    }

    public static boolean usesHardwareModel(DeviceType type) {
        return in(NO_GROUP, type);
    }

    public static boolean usesModelProperty(DeviceType type) {
        return in(NO_GROUP, type);
    }

    public static boolean usesLabelAsModel(DeviceType type) {
        return in(NO_GROUP, type);
    }
}
