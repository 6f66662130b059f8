/*
 * Keeps a receiver's settings and status as mutable fields: work and data link modes, base
 * coordinates and heights, network login, radio and serial settings, serial number, registration
 * date, versions, power readings and board codes. A shared instance is created lazily by
 * getCommandStructure and reused afterwards, though the public constructors can still make
 * separate ones. Display labels and capability flags are derived on demand from productTypeSub,
 * firmwareVersion and the two board codes, so those values must be set before the flags mean
 * anything. checkRegister compares the stored registration date with a deadline and keeps the
 * result in the overdue flag.
 */
package com.torbetra.command;

import com.torbetra.util.L;
import com.torbetra.util.U;

import java.util.Date;

public class CommandStructure {

    /**
     * Backing field for getCommandStructure; null until the first call.
     */
    private static CommandStructure mCommandStructure;
    private int workMode;
    private int dataLinkMode;
    private int ecutOff;
    /**
     * These five base values are public, so callers may write them directly as well as through the
     * setters.
     */
    public double baseB;
    public double baseL;
    public double baseH;
    public double baseUH;
    public double baseAntH;
    private String uhfBaseID;
    private int gprsServerType;
    private String sn;
    private Date registedDate;
    /**
     * Set by checkRegister or setOverdue; false by default.
     */
    private boolean isOverdue;
    private double hardwareVersion;
    /**
     * Starts at -1 from the no-argument constructor, below every threshold that the update checks
     * compare it with.
     */
    private double firmwareVersion;
    protected String gpsFirmWare;
    /**
     * Sub-type code read by getDeviceType and by every capability check; 0 until set.
     */
    private int productTypeSub;
    private double voltageValue;
    private double batteryPresent;
    private String IP;
    private int Port;
    private String user;
    private String pwd;
    private String node;
    private int groupType;
    private int baseSN;
    private int WorkGroup;
    private String CityNumber;
    private int DiffMode;
    private int mRefType;
    private int GGAHz;
    private int RadioChannel;
    private int PowerLimit;
    private int BaudRate;
    private String timeUTC;
    /**
     * Board style and board type together select the label in getBoardStyle; their -1 defaults
     * give "Unknown" there.
     */
    private int mOEMBoardStyle;
    private int mBoardType;

    /**
     * Defaults: an empty serial and firmware string, a registration date at the epoch so it is
     * non-null, versions of -1 so every firmware-based capability check is false, group type 1 and
     * board codes of -1; the remaining fields keep Java defaults.
     */
    public CommandStructure() {
        this.sn = "";
        this.registedDate = new Date(0);
        this.hardwareVersion = -1;
        this.firmwareVersion = -1;
        this.gpsFirmWare = "";
        this.voltageValue = 0.0;
        this.batteryPresent = 0.0;
        this.groupType = 1;
        this.baseSN = 0;
        this.WorkGroup = 0;
        this.mOEMBoardStyle = -1;
        this.mBoardType = -1;
    }

    /**
     * Creates the shared instance with the no-argument defaults on the first call and returns that
     * same object on every later call.
     */
    public static CommandStructure getCommandStructure() {
        if (mCommandStructure == null) {
            mCommandStructure = new CommandStructure();
        }
        return mCommandStructure;
    }

    /**
     * Returns false and leaves the overdue flag untouched when value is null or empty; otherwise
     * it recomputes the flag, logs it and returns true.
     */
    public boolean checkRegister(String value) {
        if ((value != null) && (!value.equals(""))) {
            Date now = new Date();
            // Date's deprecated getters are used here; the bounds checks below replace an
            // out-of-range year, month or day with 1970, 1 or 1.
            int year = now.getYear();
            int month = now.getMonth();
            int day = now.getDay();
            if ((year < 1970) || (year > 2999)) {
                year = 1970;
            }
            if ((month < 1) || (month > 12)) {
                month = 1;
            }
            if ((day < 1) || (day > 31)) {
                day = 1;
            }
            // The Date constructor takes years since 1900 and a zero-based month, hence the two
            // subtractions; the time of 23:59:59 places the deadline at the last second of that
            // day.
            Date deadline = new Date(year - 1900, month - 1, day, 23, 59, 59);
            Date registered = getRegistedDate();
            String str;
            // A registration date strictly before the deadline marks the device overdue; an equal
            // or later date clears the flag.
            if (registered.before(deadline)) {
                setOverdue(true);
                str = "CommandStructure isOverdue is true ;;==" + String.format(U.getTime("yyyy-MM-dd", now), new Object[] { U.getTime("yyyy-MM-dd", deadline) });
            } else {
                setOverdue(false);
                str = "CommandStructure isOverdue is false ;;registerDate==" + registered;
            }
            // One log line per call, with different text for the overdue and the current case.
            L.i(str);
            return true;
        }
        return false;
    }

    public double getBaseAntH() {
        return this.baseAntH;
    }

    public double getBaseB() {
        return this.baseB;
    }

    public double getBaseH() {
        return this.baseH;
    }

    public double getBaseL() {
        return this.baseL;
    }

    public int getBaseSN() {
        return this.baseSN;
    }

    public double getBaseUH() {
        return this.baseUH;
    }

    public double getBatteryPresent() {
        return this.batteryPresent;
    }

    public int getBaudRate() {
        return this.BaudRate;
    }

    /**
     * Maps board style and board type to a model label. Styles 1 and 9 each choose between two
     * labels by whether the type is 2. Style 4 names types 1, 2, 3, 5 and 6 and sends any other
     * type, such as 4 or -1, to its default label. Any other style, including the default -1,
     * stays "Unknown".
     */
    public String getBoardStyle() {
        String str = "Unknown";
        switch (getOEMBoardStyle()) {
            case 1:
                if (getBoardType() == 2) {
                    str = "BD990";
                } else {
                    str = "BD970";
                }
                break;
            case 4:
                switch (getBoardType()) {
                    case 1:
                        str = "OEM615";
                        break;
                    case 2:
                        str = "OEM617";
                        break;
                    case 3:
                        str = "OEM628";
                        break;
                    case 5:
                        str = "OEM729";
                        break;
                    case 6:
                        str = "OEM719";
                        break;
                    default:
                        str = "OEM628E";
                        break;
                }
                break;
            case 9:
                if (getBoardType() == 2) {
                    str = "BX381";
                } else {
                    str = "BX380";
                }
        }
        // Logged on every call, including when the result is "Unknown".
        L.i("CommandStructure getBoardStyle:" + str);
        return str;
    }

    public int getBoardType() {
        return this.mBoardType;
    }

    public String getCityNumber() {
        return this.CityNumber;
    }

    public int getDataLinkMode() {
        return this.dataLinkMode;
    }

    /**
     * Only sub-types 54, 58, 59 and 60 have labels; any other code, including the default 0,
     * returns "Unknown".
     */
    public String getDeviceType() {
        String str = "Unknown";
        if (getProductTypeSub() == 54) {
            str = "UBase";
        } else if (getProductTypeSub() == 58) {
            str = "U62R";
        } else if (getProductTypeSub() == 59) {
            str = "U62R Plus";
        } else if (getProductTypeSub() == 60) {
            str = "Sky2";
        }
        return str;
    }

    public int getDiffMode() {
        return this.DiffMode;
    }

    public int getEcutOff() {
        return this.ecutOff;
    }

    public double getFirmwareVersion() {
        return this.firmwareVersion;
    }

    public int getGGAHz() {
        return this.GGAHz;
    }

    public int getGprsServerType() {
        return this.gprsServerType;
    }

    public String getGpsFirmWare() {
        return this.gpsFirmWare;
    }

    public int getGroupType() {
        return this.groupType;
    }

    public double getHardwareVersion() {
        return this.hardwareVersion;
    }

    public String getIP() {
        return this.IP;
    }

    public String getNode() {
        return this.node;
    }

    public int getOEMBoardStyle() {
        return this.mOEMBoardStyle;
    }

    /**
     * Labels maker codes 0 to 9; unlike getBoardStyle, any other code, such as the default -1,
     * returns an empty string rather than "Unknown".
     */
    public String getOemBoardStyle() {
        String str = "";
        switch (getOEMBoardStyle()) {
            case 0:
                str = "Unknown";
                break;
            case 1:
                str = "NovAtel";
                break;
            case 2:
                str = "Javad";
                break;
            case 3:
                str = "CMC";
                break;
            case 4:
                str = "Trimble";
                break;
            case 5:
                str = "MB500";
                break;
            case 6:
                str = "CSI";
                break;
            case 7:
                str = "UNICORE";
                break;
            case 8:
                str = "AsteRx_mc";
                break;
            case 9:
                str = "BX";
                break;
        }
        return str;
    }

    public int getPort() {
        return this.Port;
    }

    public int getPowerLimit() {
        return this.PowerLimit;
    }

    public int getProductTypeSub() {
        return this.productTypeSub;
    }

    public String getPwd() {
        return this.pwd;
    }

    public int getRadioChannel() {
        return this.RadioChannel;
    }

    public int getRefType() {
        return this.mRefType;
    }

    public Date getRegistedDate() {
        return this.registedDate;
    }

    public String getSn() {
        return this.sn;
    }

    public String getTimeUTC() {
        return this.timeUTC;
    }

    public String getUhfBaseID() {
        return this.uhfBaseID;
    }

    public String getUser() {
        return this.user;
    }

    public double getVoltageValue() {
        return this.voltageValue;
    }

    public int getWorkGroup() {
        return this.WorkGroup;
    }

    public int getWorkMode() {
        return this.workMode;
    }

    public boolean isOverdue() {
        return this.isOverdue;
    }

    /**
     * True exactly for sub-types 58, 59 and 60.
     */
    public boolean isSetRoverOnly() {
        boolean bool = false;
        if (getProductTypeSub() != 54
                && ((getProductTypeSub() == 58) || (getProductTypeSub() == 59) || (getProductTypeSub() == 60))) {
            bool = true;
        }
        return bool;
    }

    /**
     * Tracing the nested branches: 54, 58 and 59 each reach an else that sets true, 60 sets true
     * in the innermost test, and any other code falls through with false.
     */
    public boolean isSupportConnect() {
        boolean bool = false;
        if (getProductTypeSub() != 54) {
            if (!bool && (getProductTypeSub() != 58)) {
                if (!bool && (getProductTypeSub() != 59)) {
                    if ((getProductTypeSub() == 60) || (bool)) {
                        bool = true;
                    }
                } else {
                    bool = true;
                }
            } else {
                bool = true;
            }
        } else {
            bool = true;
        }
        return bool;
    }

    /**
     * The two methods it combines apply the same conditions, so this gives the same answer as
     * either one.
     */
    public boolean isSupportFWCheck() {
        boolean bool = false;
        if ((isSupportGetUpdateInfo()) || (isSupportOnLineUpdateFM())) {
            bool = true;
        }
        return bool;
    }

    /**
     * Sub-type 54 needs firmware of at least 4.8 and sub-type 60 needs firmware strictly above
     * 1.2; every other sub-type gives false. For 60, 1.2 gives false and 1.3 gives true; for 54,
     * 4.8 gives true.
     */
    public boolean isSupportGetUpdateInfo() {
        boolean bool = false;
        if (getProductTypeSub() != 54) {
            if ((getProductTypeSub() != 58) && (getProductTypeSub() != 59)
                    && (getProductTypeSub() == 60) && (getFirmwareVersion() > 1.2D)) {
                bool = true;
            }
        } else if (getFirmwareVersion() >= 4.8D) {
            bool = true;
        }
        return bool;
    }

    /**
     * Same conditions as isSupportGetUpdateInfo: 54 with firmware of 4.8 or more, or 60 with
     * firmware above 1.2.
     */
    public boolean isSupportObex() {
        boolean bool = false;
        if (getProductTypeSub() != 54) {
            if ((getProductTypeSub() != 58) && (getProductTypeSub() != 59)
                    && (getProductTypeSub() == 60) && (getFirmwareVersion() > 1.2D)) {
                bool = true;
            }
        } else if (getFirmwareVersion() >= 4.8D) {
            bool = true;
        }
        return bool;
    }

    /**
     * Same conditions again: 54 at firmware 4.8 or later, 60 above 1.2; isSupportFWCheck ORs this
     * with isSupportGetUpdateInfo.
     */
    public boolean isSupportOnLineUpdateFM() {
        boolean bool = false;
        if (getProductTypeSub() != 54) {
            if ((getProductTypeSub() != 58) && (getProductTypeSub() != 59)
                    && (getProductTypeSub() == 60) && (getFirmwareVersion() > 1.2D)) {
                bool = true;
            }
        } else if (getFirmwareVersion() >= 4.8D) {
            bool = true;
        }
        return bool;
    }

    /**
     * True only for sub-type 54; the other listed codes and any unlisted code give false.
     */
    public boolean isSupportReadRadioBaseId() {
        if (getProductTypeSub() == 54) {
            return true;
        }
        if (getProductTypeSub() == 58) {
            return false;
        }
        if (getProductTypeSub() == 59) {
            return false;
        }
        if (getProductTypeSub() == 60) {
            return false;
        }
        return false;
    }

    /**
     * Like isSupportReadRadioBaseId, this is true only for sub-type 54.
     */
    public boolean isSupportRequestData() {
        if (getProductTypeSub() == 54) {
            return true;
        }
        if (getProductTypeSub() == 58) {
            return false;
        }
        if (getProductTypeSub() == 59) {
            return false;
        }
        if (getProductTypeSub() == 60) {
            return false;
        }
        return false;
    }

    public void setBaseAntH(double baseAntH) {
        this.baseAntH =baseAntH;
    }

    public void setBaseB(double baseB) {

        this.baseB = baseB;
    }

    public void setBaseH(double baseH) {
        this.baseH = baseH;
    }

    public void setBaseL(double baseL) {
        this.baseL = baseL;
    }


    public void setBaseSN(int baseSN) {
        this.baseSN = baseSN;
    }

    public void setBaseUH(double baseUH) {
        this.baseUH = baseUH;
    }


    public void setBatteryPresent(double batteryPresent) {
        this.batteryPresent = batteryPresent;
    }

    public void setBaudRate(int baudRate) {
        this.BaudRate = baudRate;
    }

    public void setBoardType(int boardType) {
        this.mBoardType = boardType;
    }

    public void setCityNumber(String cityNumber) {
        this.CityNumber = cityNumber;
    }

    public void setDataLinkMode(int dataLinkMode) {
        this.dataLinkMode = dataLinkMode;
    }


    public void setDiffMode(int diffMode) {
        this.DiffMode = diffMode;
    }

    public void setEcutOff(int ecutOff) {
        this.ecutOff = ecutOff;
    }

    /**
     * Feeds the firmware thresholds in the three update-related checks.
     */
    public void setFirmwareVersion(double firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }


    public void setGGAHz(int gGAHz) {
        this.GGAHz = gGAHz;
    }

    public void setGprsServerType(int gprsServerType) {
        this.gprsServerType = gprsServerType;
    }

    public void setGpsFirmWare(String gpsFirmWare) {
        this.gpsFirmWare = gpsFirmWare;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setHardwareVersion(double hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }


    public void setNode(String node) {
        this.node = node;
    }

    public void setOEMBoardStyle(int OEMBoardStyle) {
        this.mOEMBoardStyle = OEMBoardStyle;
    }

    /**
     * Also written by checkRegister, which replaces any value set here each time it runs with a
     * non-empty argument.
     */
    public void setOverdue(boolean isOverdue) {
        this.isOverdue = isOverdue;
    }


    public void setPort(int port) {
        this.Port = port;
    }

    public void setPowerLimit(int powerLimit) {
        this.PowerLimit = powerLimit;
    }

    /**
     * Changes the answers of getDeviceType, isSetRoverOnly and every isSupport check.
     */
    public void setProductTypeSub(int productTypeSub) {
        this.productTypeSub = productTypeSub;
    }


    public void setPwd(String pwd) {
        this.pwd = pwd;
    }


    public void setRadioChannel(int radioChannel) {
        this.RadioChannel = radioChannel;
    }

    public void setRefType(int mRefType) {
        this.mRefType = mRefType;
    }

    public void setRegistedDate(Date registedDate) {
        this.registedDate = registedDate;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTimeUTC(String timeUTC) {
        this.timeUTC = timeUTC;
    }

    public void setUhfBaseID(String uhfBaseID) {
        this.uhfBaseID = uhfBaseID;
    }


    public void setUser(String user) {
        this.user = user;
    }

    public void setVoltageValue(double voltageValue) {
        this.voltageValue = voltageValue;
    }

    public void setWorkGroup(int workGroup) {
        this.WorkGroup = workGroup;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    /**
     * Stores every argument as given and applies none of the no-argument defaults, so null strings
     * and a null registration date are kept; the registedDate that remains is the argument, not
     * the epoch.
     */
    public CommandStructure(int workMode, int dataLinkMode, int ecutOff,
                            double baseB, double baseL, double baseH, double baseUH,
                            double baseAntH, String uhfBaseID, int gprsServerType,
                            String sn, Date registedDate, boolean isOverdue, double hardwareVersion, double firmwareVersion,
                            String gpsFirmWare, int productTypeSub, double voltageValue, double batteryPresent,
                            String IP, int Port, String user, String pwd, String node,int groupType,int baseSn,int workGroup,
                            String CityNumber,int DiffMode,int RefType,int GGAHz,int RadioChannel,
                            int PowerLimit,int BaudRate,String timeUTC,int mOEMBoardStyle,int mBoardType) {
        this.registedDate = new Date(0);
        this.workMode = workMode;
        this.dataLinkMode = dataLinkMode;
        this.ecutOff = ecutOff;
        this.baseB = baseB;
        this.baseL = baseL;
        this.baseH = baseH;
        this.baseUH = baseUH;
        this.baseAntH = baseAntH;
        this.uhfBaseID = uhfBaseID;
        this.gprsServerType = gprsServerType;
        this.sn = sn;
        this.registedDate = registedDate;
        this.isOverdue = isOverdue;
        this.hardwareVersion = hardwareVersion;
        this.firmwareVersion = firmwareVersion;
        this.gpsFirmWare = gpsFirmWare;
        this.productTypeSub = productTypeSub;
        this.voltageValue = voltageValue;
        this.batteryPresent = batteryPresent;
        this.IP = IP;
        this.Port = Port;
        this.user = user;
        this.pwd = pwd;
        this.node = node;
        this.groupType = groupType;
        this.baseSN = baseSn;
        this.WorkGroup = workGroup;
        this.CityNumber = CityNumber;
        this.DiffMode = DiffMode;
        this.mRefType = RefType;
        this.GGAHz = GGAHz;
        this.RadioChannel = RadioChannel;
        this.PowerLimit =PowerLimit;
        this.BaudRate = BaudRate;
        this.timeUTC = timeUTC;
        this.mOEMBoardStyle = mOEMBoardStyle;
        this.mBoardType = mBoardType;
    }
}
