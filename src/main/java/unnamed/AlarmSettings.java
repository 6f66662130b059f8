/*
 * A plain mutable bean: every setter stores its argument with no range check, and each
 * protocol-named accessor reads or writes the same field as its descriptive twin, so the two names
 * are one value and the last write through either wins. The only non-zero default is the gear,
 * which starts at 1.
 */
package unnamed;

/**
 * The helmet's alarm switches ($$HT): climb, drop, hat raised, near high voltage, heart rate, silence and
 * SOS; the near-current mode (0 manual, 1 auto) and gear (1-based), and the climb and silence thresholds.
 * ProtocolZhdGps reads and writes the same fields, in this order, as seven flags (firstFlag..seventhFlag),
 * two levels and two values.
 */
public class AlarmSettings {
    /**
     * The position in this array is the gear minus one, so gear 3 is index 2 and shows "3".
     */
    private static final String[] NEAR_CURRENT_GEARS = {"1", "2", "3", "4", "5"};

    /** The near-current gears, gear 1 first. */
    public static String[] getNearCurrentGearList() {
        // A copy is returned so a caller that edits the array cannot change the list every other
        // caller sees.
        return NEAR_CURRENT_GEARS.clone();
    }

    private boolean climbEnable;
    private boolean dropEnable;
    private boolean raiseHatEnable;
    private boolean nearCurrentEnable;
    private boolean heartRateEnable;
    private boolean silentEnable;
    private boolean sosEnable;
    private int nearCurrentMode;
    /**
     * Starts at 1, the first gear, because the gear is 1-based; mode and thresholds start at 0 and
     * all switches start off.
     */
    private int nearCurrentGear = 1;
    private int climbThreshold;
    private int silentThreshold;

    public boolean isClimbEnable() {
        return climbEnable;
    }

    public void setClimbEnable(boolean climbEnable) {
        this.climbEnable = climbEnable;
    }

    public boolean isDropEnable() {
        return dropEnable;
    }

    public void setDropEnable(boolean dropEnable) {
        this.dropEnable = dropEnable;
    }

    public boolean isRaiseHatEnable() {
        return raiseHatEnable;
    }

    public void setRaiseHatEnable(boolean raiseHatEnable) {
        this.raiseHatEnable = raiseHatEnable;
    }

    public boolean isNearCurrentEnable() {
        return nearCurrentEnable;
    }

    public void setNearCurrentEnable(boolean nearCurrentEnable) {
        this.nearCurrentEnable = nearCurrentEnable;
    }

    public boolean isHeartRateEnable() {
        return heartRateEnable;
    }

    public void setHeartRateEnable(boolean heartRateEnable) {
        this.heartRateEnable = heartRateEnable;
    }

    public boolean isSilentEnable() {
        return silentEnable;
    }

    public void setSilentEnable(boolean silentEnable) {
        this.silentEnable = silentEnable;
    }

    public boolean isSosEnable() {
        return sosEnable;
    }

    public void setSosEnable(boolean sosEnable) {
        this.sosEnable = sosEnable;
    }

    public int getNearCurrentMode() {
        return nearCurrentMode;
    }

    public void setNearCurrentMode(int nearCurrentMode) {
        this.nearCurrentMode = nearCurrentMode;
    }

    public int getNearCurrentGear() {
        return nearCurrentGear;
    }

    /**
     * Stored as given; a value outside 1 to 5 is kept and has no entry in the gear list.
     */
    public void setNearCurrentGear(int nearCurrentGear) {
        this.nearCurrentGear = nearCurrentGear;
    }

    public int getClimbThreshold() {
        return climbThreshold;
    }

    public void setClimbThreshold(int climbThreshold) {
        this.climbThreshold = climbThreshold;
    }

    public int getSilentThreshold() {
        return silentThreshold;
    }

    public void setSilentThreshold(int silentThreshold) {
        this.silentThreshold = silentThreshold;
    }

    /**
     * Reads climbEnable, so setClimbEnable(true) makes this return true as well.
     */
    public boolean isFirstFlag() {
        return climbEnable;
    }

    /**
     * Overwrites climbEnable; calling this after setClimbEnable replaces that value.
     */
    public void setFirstFlag(boolean firstFlag) {
        this.climbEnable = firstFlag;
    }

    public boolean isSecondFlag() {
        return dropEnable;
    }

    public void setSecondFlag(boolean secondFlag) {
        this.dropEnable = secondFlag;
    }

    public boolean isThirdFlag() {
        return raiseHatEnable;
    }

    public void setThirdFlag(boolean thirdFlag) {
        this.raiseHatEnable = thirdFlag;
    }

    public boolean isFourthFlag() {
        return nearCurrentEnable;
    }

    public void setFourthFlag(boolean fourthFlag) {
        this.nearCurrentEnable = fourthFlag;
    }

    public boolean isFifthFlag() {
        return heartRateEnable;
    }

    public void setFifthFlag(boolean fifthFlag) {
        this.heartRateEnable = fifthFlag;
    }

    public boolean isSixthFlag() {
        return silentEnable;
    }

    public void setSixthFlag(boolean sixthFlag) {
        this.silentEnable = sixthFlag;
    }

    public boolean isSeventhFlag() {
        return sosEnable;
    }

    public void setSeventhFlag(boolean seventhFlag) {
        this.sosEnable = seventhFlag;
    }

    /**
     * Returns nearCurrentMode, so a mode of 1 set through setNearCurrentMode comes back here as 1.
     */
    public int getFirstLevel() {
        return nearCurrentMode;
    }

    public void setFirstLevel(int firstLevel) {
        this.nearCurrentMode = firstLevel;
    }

    /**
     * Returns nearCurrentGear, so a fresh object answers 1 here before anything is set.
     */
    public int getSecondLevel() {
        return nearCurrentGear;
    }

    public void setSecondLevel(int secondLevel) {
        this.nearCurrentGear = secondLevel;
    }

    /**
     * Returns climbThreshold; the value is whatever int was last stored, with no bounds applied.
     */
    public int getFirstValue() {
        return climbThreshold;
    }

    public void setFirstValue(int firstValue) {
        this.climbThreshold = firstValue;
    }

    /**
     * Returns silentThreshold, shared with setSilentThreshold.
     */
    public int getSecondValue() {
        return silentThreshold;
    }

    /**
     * Overwrites silentThreshold; whichever of this and setSilentThreshold runs last decides the
     * value.
     */
    public void setSecondValue(int secondValue) {
        this.silentThreshold = secondValue;
    }}
