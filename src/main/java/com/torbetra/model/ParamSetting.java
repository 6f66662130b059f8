/*
 * Mutable container for receiver work settings: mode codes, elevation cutoff, base station
 * coordinates and antenna heights, network server and login fields, differential source and
 * reference type, GGA upload rate and radio settings. getParamSetting hands out one lazily created
 * shared instance, though the public constructors still allow independent objects that do not
 * share its state. getSetModeMsg turns a SetMode value into its text name and reads no field of
 * the object. Every field is stored and returned exactly as given, with no range checks.
 */
package com.torbetra.model;

public class ParamSetting {

    private int workMode;           // 工作模式
    private int dataLinkMode;       //数据链类型
    private int ecutOff;            //截至高度角
    /**
     * The base coordinates and the two heights below are public and also have getters and setters,
     * so they can be changed without going through a setter.
     */
    public double baseB;
    public double baseL;
    public double baseH;

    public double baseUH;           // 手簇高
    public double baseAntH;         // 天线高
    private String uhfBaseID;          // 基准站ID(配对时用，Rover对应Base)

    private int gprsServerType;     //连接数据的服务器
    private String IP;                 // 服务器IP或域名
    private int Port;               // CORS or Base
    private String user;               // 用户名
    private String pwd;                // 密码
    private String node;               // 基准站节点号(对应CORS)
    private int baseSN;             // 基准站SN(对应私有差分)

    private int DiffMode;           // 差分源(CORS or Base)
    private int mRefType;           // 参考站类型

    private int GGAHz;              // 上传频率(私有差分)
    // 电台相关
    private int RadioChannel;// 电台信道
    private int PowerLimit;         // 发射功率
    private int BaudRate;           // 电台波特率

    /**
     * Shared instance for getParamSetting; it stays null until the first such call.
     */
    private static ParamSetting mParamSetting;

    /**
     * Only mRefType gets a non-default start value; every other number starts at zero and every
     * String at null.
     */
    public ParamSetting() {

        mRefType = 7;

    }

    /**
     * Copies each argument into its field one to one, including refType, so the default reference
     * type of the no-arg constructor does not apply here.
     */
    public ParamSetting(int workMode, int dataLinkMode,
                        int ecutOff, double baseB,
                        double baseL, double baseH,
                        double baseUH, double baseAntH,
                        String uHFBaseID, int gprsServerType,
                        String iP, int port, String user,
                        String pwd, String node,
                        int baseSN, int diffMode,
                        int refType, int gGAHz,
                        int radioChannel, int powerLimit, int baudRate) {
        super();
        this.workMode = workMode;
        this.dataLinkMode = dataLinkMode;
        this.ecutOff = ecutOff;
        this.baseB = baseB;
        this.baseL = baseL;
        this.baseH = baseH;
        this.baseUH = baseUH;
        this.baseAntH = baseAntH;
        this.uhfBaseID = uHFBaseID;
        this.gprsServerType = gprsServerType;
        IP = iP;
        Port = port;
        this.user = user;
        this.pwd = pwd;
        this.node = node;
        this.baseSN = baseSN;
        DiffMode = diffMode;
        this.mRefType = refType;
        GGAHz = gGAHz;
        RadioChannel = radioChannel;
        PowerLimit = powerLimit;
        BaudRate = baudRate;
    }

    /**
     * The first call creates the instance through the no-arg constructor, so its reference type
     * starts at 7; every later call returns that same object and sees changes made by earlier
     * callers.
     */
    public static ParamSetting getParamSetting() {
        if (mParamSetting == null) {
            mParamSetting = new ParamSetting();
        }
        return mParamSetting;
    }

    public double getBaseAntH() {
        return baseAntH;
    }

    public double getBaseB() {
        return baseB;
    }

    public double getBaseH() {
        return baseH;
    }

    public double getBaseL() {
        return baseL;
    }

    public int getBaseSN() {
        return baseSN;
    }

    public double getBaseUH() {
        return baseUH;
    }

    public int getBaudRate() {
        return BaudRate;
    }

    public int getDataLinkMode() {
        return dataLinkMode;
    }

    public int getDiffMode() {
        return DiffMode;
    }

    public int getEcutOff() {
        return ecutOff;
    }

    public int getGGAHz() {
        return GGAHz;
    }

    public int getGprsServerType() {
        return gprsServerType;
    }

    public String getIP() {
        return IP;
    }

    public String getNode() {
        return node;
    }

    public String getPwd() {
        return pwd;
    }

    public int getPort() {
        return Port;
    }

    public int getPowerLimit() {
        return PowerLimit;
    }

    public int getRadioChannel() {
        return RadioChannel;
    }

    public int getRefType() {
        return mRefType;
    }

    public String getSetModeMsg(SetMode setMode) {
        // Each of the eleven SetMode constants has a case returning its own name, e.g. RoverHpcQx
        // gives "RoverHpcQx", so the empty-string default only applies to constants added later; a
        // null setMode throws NullPointerException when the switch evaluates it.
        switch (setMode) {
            case BaseUHF:
                return "BaseUHF";
            case BaseNtrip:
                return "BaseNtrip";
            case BaseOutLink:
                return "BaseOutLink";
            case RoverUHF:
                return "RoverUHF";
            case RoverOutLink:
                return "RoverOutLink";
            case RoverCORS:
                return "RoverCORS";
            case RoverZHD:
                return "RoverZHD";
            case RoverQx:
                return "RoverQx";
            case RoverHpcQx:
                return "RoverHpcQx";
            case RoverHpcCORS:
                return "RoverHpcCORS";
            case RoverHpcZHD:
                return "RoverHpcZHD";
            default:
                return "";
        }
    }

    public String getUhfBaseID() {
        return uhfBaseID;
    }

    public String getUser() {
        return user;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setBaseAntH(double baseAntH) {
        this.baseAntH = baseAntH;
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

    public void setBaudRate(int baudRate) {
        BaudRate = baudRate;
    }

    /**
     * Sets the field read by getDataLinkMode; the method name has a capital K, which callers must
     * match.
     */
    public void setDataLinKMode(int dataLinkMode) {
        this.dataLinkMode = dataLinkMode;
    }

    public void setDiffMode(int diffMode) {
        DiffMode = diffMode;
    }

    public void setEcutOff(int ecutOff) {
        this.ecutOff = ecutOff;
    }

    public void setGGAHz(int gGAHz) {
        GGAHz = gGAHz;
    }

    public void setGprsServerType(int gprsServerType) {
        this.gprsServerType = gprsServerType;
    }

    public void setIP(String iP) {
        IP = iP;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public void setPort(int port) {
        Port = port;
    }

    public void setPowerLimit(int powerLimit) {
        PowerLimit = powerLimit;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setRadioChannel(int radioChannel) {
        RadioChannel = radioChannel;
    }

    /**
     * Replaces the reference type, including the 7 set by the no-arg constructor.
     */
    public void setRefType(int refType) {
        this.mRefType = refType;
    }

    public void setUhfBaseID(String UHFBaseID) {
        this.uhfBaseID = UHFBaseID;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

}
