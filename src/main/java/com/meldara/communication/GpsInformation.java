/*
 * Holds a receiver's link settings (correction data formats in and out, baud rate, working mode,
 * primary and secondary addresses and a set of on/off flags) and can copy itself field by field.
 */
package com.meldara.communication;

import java.io.Serializable;

class GpsInformation implements Cloneable, Serializable {
    //输入的参考站数据源格式
    public EnumRefType inputRefType = EnumRefType.CMR;
    //输出的参考站数据源格式（差分输出数据源格式）
    public EnumRefType outputRefType = EnumRefType.CMR;
    //波特率（当连接方式为串口和蓝牙时用到）
    public int baudRate = 19200;
    //模式：0：基站模式：用户使用至少2台接收机（其中一台架设在已知点上），可采用动态或静态观测，通过数据传输设备实时地将已知点上采集的GPS载波相位观测数据和测站坐标信息通过发射无线电台（调制解调器）传输给运动中的接收机，
    // 1、 2：流动站模式：运动中的接收机通过接收无线电台（调制解调器）接收来自基准站的GPS载波相位观测数据和测站坐标信息，并将此坐标信息和接收机自身采集的GPS载波相位观测数据组成差分观测值进行实时处理，
    // 3：参考站模式：单机工作
    // 4：信息设置模式：单机工作
    // 5：网络移动站模式 ：采用网络RTK的技术，要求用户有一架GPS双频接收机和一个可进行双向数据传输的软件。
    // 6：RTK+RTU模式：具有RTK+RTU功能的测量系统，可以自动采集遥测数据，同时可以实现目前最常见的两种联机工作模式：即基准站和流动站；
    public int mode = 0;
    //网络方式下的主IP或域名
    public String primaryAddress = "";
    //网络方式下的辅IP或域名
    public String secondaryAddress = "";
    /**
     * Flags P, M, G, Q, R and S start true and the rest start false.
     */
    public boolean flagP = true;
    public boolean flagM = true;
    public boolean flagN = false;
    public boolean flagO = false;
    public boolean flagL = false;
    public boolean flagH = false;
    public boolean flagJ = false;
    public boolean flagK = false;
    public boolean flagI = false;
    public boolean flagG = true;
    public boolean flagQ = true;
    public boolean flagR = true;
    public boolean flagS = true;

    public GpsInformation() {}

    /**
     * Builds a new instance and assigns every field instead of calling super.clone, so no
     * CloneNotSupportedException can arise; strings and enum constants are shared by reference and
     * cannot change. A field added to the class stays at its default in clones unless a line is
     * added here.
     */
    @Override
    public final Object clone() {
        GpsInformation temp = new GpsInformation();
        temp.inputRefType = inputRefType;
        temp.outputRefType = outputRefType;
        temp.baudRate = baudRate;
        temp.mode = mode;
        temp.primaryAddress = primaryAddress;
        temp.secondaryAddress = secondaryAddress;
        temp.flagP = flagP;
        temp.flagM = flagM;
        temp.flagN = flagN;
        temp.flagO = flagO;
        temp.flagL = flagL;
        temp.flagH = flagH;
        temp.flagJ = flagJ;
        temp.flagK = flagK;
        temp.flagI = flagI;
        temp.flagG = flagG;
        temp.flagQ = flagQ;
        temp.flagS = flagS;
        temp.flagR = flagR;

        return temp;
    }
}
