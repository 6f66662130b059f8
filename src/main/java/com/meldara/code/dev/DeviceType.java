/*
 * Lists device models, each pairing a three-digit sign with a display label. The sign is what
 * toString returns and what GetDeviceType matches against, so it is the stored form of a model,
 * while getLabel gives the name to show. GetStorageType sorts a model into one of three
 * StorageType values.
 */
package com.meldara.code.dev;

/**
 * 设备型号 <br/>
 * mSign 为三位码值，mLabel 为展示名称
 */
public enum  DeviceType {
    UnKnow("000", "未初始化"),
    QpadX3("001", "Qpad X3"),QpadX3R("002", "Qpad X3(R)"),
    QpadX3I("003", "Qpad X3(I)"), QpadX3T("004", "Qpad X3(T)"),
    QpadX3T2D("005", "Qpad X3(T*2D)"),
    QpadX3P("006", "Qpad X3(P)"),
    QpadX3CM("007", "Qpad X3(CM)"), QpadX3DM("008", "Qpad X3(DM)"),
    QpadX3SM("009", "Qpad X3(SM)"),
    QpadX5("010", "Qpad X5"), QminiA3("011", "Qmini A3"),
    QminiA5T("012", "Qmini A5T"), QminiA7T("013", "Qmini A7T"),
    QminiA3T("014", "Qmini A3(B)T"), QpadX8("015", "Qpad X8"),
    QpadX8T("016", "Qpad X8T"), QpadX8DM("017", "Qpad X8DM"),
    QpadX8CM("018", "Qpad X8CM"), QminiA1("020", "Qmini A1"),
    iHand20("021", "iHand 20"), iHand19("022", "iHand 19"), iHand20s("023", "iHand20s"),
    iHand30("024", "iHand 30"), QminiA5("025", "Qmini A5"),
    QminiA7("026", "Qmini A7"), QminiA3B("027", "Qmini A3(B)"),

    QminiA3UAV("028", "Qmini A3(UAV)"),

    QminiA7UAV("029", "Qmini A7(UAV)"),

    QminiA9("030", "Qmini A9"), QminiA10("031", "Qmini A10"),

    QminiA10Pro("032", "Qmini A10(Pro)"),

    QminiA10U("033", "Qmini A10(U)"),

    QminiA10UP("034", "Qmini A10(UP)"),QminiA20("035", "Qmini A20"),
    QminiA10B("036", "Qmini A10(B)"),QminiA10UWB("037", "Qmini A10(UWB)"),
    QminiA10CM("038", "Qmini A10(CM)"), SHSC03HE("039", "SH-SC03-HE"),
    QminiA6("040", "Qmini A6"), QpadX100("041", "Qpad X100"),
    QpadX100UAV("042", "Qpad X100(UAV)"), QpadX100A("043", "Qpad X100(A)"),
    QboxS30("045", "Qbox S30"), QpadX3TD("051", "Qpad X3(TD)"),
    QpadX3RTD("052", "Qpad X3(R)(TD)"), QpadX3ITD("053", "Qpad X3(I)(TD)"),
    QpadX3TTD("054", "Qpad X3(T)(TD)"), QpadX3T2DTD("055", "Qpad X3(T*2D)(TD)"),
    QpadX3CMTD("057","Qpad X3(CM)(TD)"), QpadX3DMTD("058","Qpad X3(DM)(TD)"),
    QpadX3HRTD("056", "Qpad X3(HR)(TD)"), QpadX3HITD("059", "Qpad X3(HI)(TD)"),
    QpadX3HTTD("060", "Qpad X3(HT)(TD)"), QpadX3HT2DTD("065", "Qpad X3(HT*2D)(TD)"),
    QminiA30("066", "Qmini A30"), QminiA30B("067", "Qmini A30(B)"), QminiA30D("068", "Qmini A30(D)"),
    QminiA30P("069", "Qmini A30(P)"), QminiA30T("070", "Qmini A30(T)"), QminiA30A("071", "Qmini A30(A)"),
    QboxB10("075", "Qbox B10"), QboxB10B("076", "Qbox B10(B)"),
    QminiA50("080", "Qmini A50"), QminiA50D("081", "Qmini A50(D)"), QminiA50X("082", "Qmini A50(X)"),
    iHand55("100", "iHand 55"),
    EFT55("101", "ETF H4"),
    SHC55("102", "SHC 55");


    /**
     * Every constant has a distinct sign, so a sign identifies exactly one model. GetDeviceType
     * returns the first match in declaration order, so if a new constant reused a sign, only the
     * earlier constant could ever be returned.
     */
    String  mSign;
    String  mLabel;
    DeviceType(String sign, String label) {
        this.mSign = sign;
        this.mLabel = label;
    }

    /**
     * Looks the constant up again by its own sign, which resolves to this constant because signs
     * are distinct, and then classifies it. Six models (QminiA1, QminiA3, iHand19, iHand20,
     * iHand20s and QminiA6) map to ROM, UnKnow maps to None, and every other model maps to Chip.
     * Example: QpadX8 falls to the default branch and yields Chip.
     */
    public StorageType GetStorageType() {
        DeviceType unKnow = DeviceType.UnKnow;
        DeviceType[] v = DeviceType.values();
        DeviceType deviceType = unKnow;
        int pos = 0;
        while (true) {
            int len = v.length;
            if (pos >= len) {
                break;
            }
            DeviceType type = v[pos];
            String sign = type.mSign;
            String str = this.mSign;
            if (sign.equals(str)) {
                deviceType = type;
                break;
            } else {
                pos++;
            }
        }
        StorageType storageType;
        switch (deviceType) {
            case QminiA1:
            case QminiA3:
            case iHand19:
            case iHand20:
            case iHand20s:
            case QminiA6:
                storageType = StorageType.ROM;
                break;
            case UnKnow:
                storageType = StorageType.None;
                break;
            default:
                storageType = StorageType.Chip;
        }
        return storageType;
    }

    /**
     * Scans the constants in declaration order, and an unmatched or null sign returns UnKnow
     * rather than null. Example: "015" returns QpadX8, while "019" returns UnKnow because no
     * constant uses that sign.
     */
    public static DeviceType GetDeviceType(String sign) {
        DeviceType unKnow = DeviceType.UnKnow;
        for (DeviceType v: DeviceType.values()) {
            if (v.mSign.equals(sign)) {
                unKnow = v;
                break;
            }
        }
        return unKnow;
    }

    public String getLabel() {
        return this.mLabel;
    }

    /**
     * Returns the sign instead of the enum name, so string concatenation and String.format produce
     * codes such as "001"; name() still gives the constant name.
     */
    @Override
    public String toString() {
        return this.mSign;
    }
}
