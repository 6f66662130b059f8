/*
 * Describes one receiver's serial ports (data, differential, radio) and its board type, and opens
 * those ports on demand. forType builds a receiver: it first applies the key=value file read by
 * loadModularConfig and uses the per-device-type defaults in its switch only when that file is
 * absent or unreadable. fromRegister feeds forType the type from the registry and adds the machine
 * number and deadline. Each get*Port opens its port once and caches it until the matching
 * close*Port clears the field, while the setters change only the path or rate used for the next
 * open. Most remaining queries delegate to DeviceCapability using the stored deviceType.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.meldara.code.dev.DeviceType;
import com.meldara.code.dev.GpsDevice;
import com.meldara.code.dev.SerialPort;
import com.meldara.code.dev.ZHDCode;
import com.meldara.code.dev.ZHDRegister;
import com.meldara.communication.object.CommonSerialBaudRate;
import com.meldara.communication.object.EnumBoardType;
import com.meldara.communication.object.EnumModuleType;
import com.meldara.communication.object.IGnssDevice;
import com.meldara.gnsstools.ext.DeviceTypeExtKt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.Date;

public class GnssReceiver implements IGnssDevice {

    /**
     * Cached open ports. Each stays null until its getter opens it and goes back to null after its
     * close method, so a later get reopens it with the path and baud rate current at that time.
     */
    public SerialPort dataPort;
    public SerialPort diffPort;
    public SerialPort radioPort;
    public DeviceType deviceType;
    /**
     * Filled from the config file's MachineNum key or by fromRegister from the registry.
     */
    public String machineNum;
    public EnumBoardType boardType;
    public static boolean isSimulated;
    /**
     * A null path means the port is absent: its getter returns null without opening anything.
     */
    public String diffPath;
    public int diffBaudRate;
    public String dataPath;
    public int dataBaudRate;
    public String radioPath;
    public int radioBaudRate;
    /**
     * Set only by fromRegister, which always gives it a non-null value.
     */
    public Date deadline;

    public GnssReceiver(){

    }


    /**
     * Returns a new receiver for the given type and never returns null. loadModularConfig returns
     * true whenever the file was read through, so a present file replaces every default below;
     * fields the file does not set stay null or 0, and the file may also replace deviceType. An
     * unknown enum name or a non-numeric rate in the file throws out of this method.
     */
    public static GnssReceiver forType(DeviceType deviceType) {
        GnssReceiver receiver = new GnssReceiver();
        receiver.deviceType = deviceType;
        receiver.radioPath = null; // 默认为null，不打开无线电口
        if (loadModularConfig(receiver)) {
            return receiver;
        }
        // Each case group sets paths, rates and board type. Types not listed reach default, which
        // leaves all three paths null, so every port getter returns null for them.
        switch (deviceType) {
            case QpadX8DM:
            case QpadX8CM:
            case QminiA10Pro:
            case QminiA10UP:
            case QminiA10CM:
            case QminiA10UWB:
            case SHSC03HE:
            case QminiA20:
            case QminiA30:
            case QminiA30A:
            case QminiA30B:
            case QminiA30P:
            case QminiA30D:
            case QminiA30T:
            case QboxS30:
            case QboxB10:
            case QboxB10B:
            case QminiA7:
            case QminiA7T:
            case QminiA7UAV:
                receiver.diffPath = "/dev/ttyXeel0";
                receiver.diffBaudRate = CommonSerialBaudRate.B115200.getValue();
                receiver.dataPath = "/dev/ttyMT1";
                receiver.dataBaudRate = CommonSerialBaudRate.B115200.getValue();
                // isF9P() and isIcoe() read the deviceType field assigned above, so that
                // assignment must come first. These branches override the shared 115200 defaults
                // just set.
                if (receiver.isF9P()) {
                    receiver.diffPath = "/dev/ttyMT1";
                    receiver.diffBaudRate = CommonSerialBaudRate.B230400.getValue();
                    receiver.dataPath = "/dev/ttyMT1";
                    receiver.dataBaudRate = CommonSerialBaudRate.B230400.getValue();
                    receiver.boardType = EnumBoardType.Ublox_F9P;
                } else if (receiver.isIcoe()) {// 差分口和数据口共用同一个串口
                    // The two helpers are checked in order and the first match wins; a type
                    // matching neither falls to the ttyS1 pair at 460800.
                    if (DeviceCapability.usesIcoeMt1At115200(deviceType)) {
                        receiver.diffPath = "/dev/ttyMT1";
                        receiver.dataPath = "/dev/ttyMT1";
                        receiver.diffBaudRate = CommonSerialBaudRate.B115200.getValue();
                        receiver.dataBaudRate = CommonSerialBaudRate.B115200.getValue();
                    } else if (DeviceCapability.usesIcoeMt1At460800(deviceType)) {
                        receiver.diffPath = "/dev/ttyMT1";
                        receiver.dataPath = "/dev/ttyMT1";
                        receiver.diffBaudRate = CommonSerialBaudRate.B460800.getValue();
                        receiver.dataBaudRate = CommonSerialBaudRate.B460800.getValue();
                    } else {
                        receiver.diffPath = "/dev/ttyS1";
                        receiver.dataPath = "/dev/ttyS1";
                        receiver.diffBaudRate = CommonSerialBaudRate.B460800.getValue();
                        receiver.dataBaudRate = CommonSerialBaudRate.B460800.getValue();
                    }
                    receiver.boardType = EnumBoardType.ICOE;
                } else {
                    receiver.boardType = EnumBoardType.Ublox;
                }
                // Only this type in the group gets a radio port; the others keep radioPath null.
                if (deviceType == DeviceType.QminiA10UP) {//无线电口为 /dev/ttyMT0
                    receiver.radioPath = "/dev/ttyMT0";
                    receiver.radioBaudRate = CommonSerialBaudRate.B115200.getValue();
                }
                break;
            // These types set no diffPath, so getDiffPort returns null for them.
            case QminiA10:
            case QminiA10B:
            case QminiA10U:
                receiver.dataPath = "/dev/ttyMT1";
                receiver.dataBaudRate = CommonSerialBaudRate.B230400.getValue();
                receiver.boardType = EnumBoardType.Ublox_F9P;
                break;
            case QminiA9:
                receiver.diffPath = "/dev/ttyMT1";
                receiver.diffBaudRate = CommonSerialBaudRate.B115200.getValue(); // 数据口和差分口都是115200
                receiver.dataPath = "/dev/ttyMT0";
                receiver.dataBaudRate = CommonSerialBaudRate.B115200.getValue();
                receiver.boardType = EnumBoardType.Novatel;
                break;
            case QpadX3TD:
            case QpadX3RTD:
            case QpadX3ITD:
            case QpadX3TTD:
            case QpadX3T2DTD:
                receiver.boardType = EnumBoardType.TD;
                receiver.diffPath = "/dev/s3c2410_serial2";
                receiver.diffBaudRate = CommonSerialBaudRate.B9600.getValue();
                receiver.dataPath = "/dev/s3c2410_serial2";
                receiver.dataBaudRate = CommonSerialBaudRate.B9600.getValue();
                break;
            case QpadX3HRTD:
            case QpadX3HITD:
            case QpadX3HTTD:
            case QpadX3HT2DTD:
                // hasGnssModule() queries the hardware at this moment, so the same type can get a
                // different board type and rates on different units.
                if (receiver.hasGnssModule()) {// 有模块
                    receiver.boardType = EnumBoardType.Magellan;
                    receiver.diffPath = "/dev/ttyMT2";
                    receiver.diffBaudRate = CommonSerialBaudRate.B115200.getValue();
                    receiver.dataPath = "/dev/ttyMT1";
                    receiver.dataBaudRate = CommonSerialBaudRate.B115200.getValue();
                } else { // 无模块
                    receiver.boardType = EnumBoardType.TD;
                    receiver.diffPath = "/dev/ttyMT2";
                    receiver.diffBaudRate = CommonSerialBaudRate.B9600.getValue();
                    receiver.dataPath = "/dev/ttyMT1";
                    receiver.dataBaudRate = CommonSerialBaudRate.B9600.getValue();
                }
                break;
            case QminiA3UAV:
            case QminiA3B:
                receiver.diffPath = "/dev/ttyMT1";
                receiver.diffBaudRate = CommonSerialBaudRate.B115200.getValue();
                receiver.dataPath = "/dev/ttyMT0";
                receiver.dataBaudRate = CommonSerialBaudRate.B115200.getValue();
                receiver.boardType = EnumBoardType.MTK;
                break;
            case QpadX3DMTD:
                receiver.diffPath = "/dev/s3c2410_serial1";
                receiver.diffBaudRate = CommonSerialBaudRate.B115200.getValue();
                receiver.dataPath = "/dev/s3c2410_serial2";
                receiver.dataBaudRate = CommonSerialBaudRate.B115200.getValue();
                receiver.boardType = EnumBoardType.Magellan;
                break;
            case QpadX3:
            case QpadX3I:
            case QpadX3P:
            case QpadX3R:
            case QpadX3SM:
            case QpadX3DM:
            case QpadX3T2D:
            case QpadX3T:
                receiver.diffPath = "/dev/s3c2410_serial1";
                receiver.diffBaudRate = CommonSerialBaudRate.B115200.getValue();
                receiver.dataPath = "/dev/s3c2410_serial2";
                receiver.dataBaudRate = CommonSerialBaudRate.B115200.getValue();
                if (receiver.hasGnssModule()) {
                    receiver.boardType = EnumBoardType.Magellan;
                } else {
                    receiver.boardType = EnumBoardType.IT600;
                    // Without the module the data rate drops to 19200 while the diff port stays at
                    // 115200.
                    receiver.dataBaudRate = CommonSerialBaudRate.B19200.getValue();
                }
                break;
            case QpadX3CM:
            case QpadX3CMTD:
                receiver.diffPath = "/dev/s3c2410_serial1";
                receiver.diffBaudRate = CommonSerialBaudRate.B115200.getValue();
                receiver.dataPath = "/dev/s3c2410_serial2";
                receiver.dataBaudRate = CommonSerialBaudRate.B115200.getValue();
                receiver.boardType = EnumBoardType.Novatel;
                break;
            case QminiA5:
            case QminiA5T:
                receiver.diffPath = "/dev/ttyMT1";
                receiver.diffBaudRate = CommonSerialBaudRate.B115200.getValue();
                receiver.dataPath = "/dev/ttyMT1";
                receiver.dataBaudRate = CommonSerialBaudRate.B115200.getValue();
                receiver.boardType = EnumBoardType.Ublox;
                break;
            case QpadX5:
                receiver.diffPath = "/dev/ttyMT0";
                receiver.diffBaudRate = CommonSerialBaudRate.B115200.getValue();
                receiver.dataPath = "/dev/ttyMT1";
                receiver.dataBaudRate = CommonSerialBaudRate.B115200.getValue();
                receiver.boardType = EnumBoardType.Novatel;
                break;
            case QpadX100:
            case QpadX100A:
            case QpadX100UAV:
                receiver.diffPath = "/dev/ttyMT1";
                receiver.diffBaudRate = CommonSerialBaudRate.B115200.getValue();
                receiver.dataPath = "/dev/ttyMT0";
                receiver.dataBaudRate = CommonSerialBaudRate.B115200.getValue();
                receiver.boardType = EnumBoardType.Novatel;
                // Apart from the single type handled earlier in the first group, this is the only
                // group whose defaults include a radio port.
                receiver.radioPath = "/dev/ttysWK0";
                receiver.radioBaudRate = CommonSerialBaudRate.B115200.getValue();
                break;
            default:
                receiver.boardType = EnumBoardType.Unrecognized;
                break;
        }
        return receiver;
    }

    /**
     * Returns null when the registry yields no code or no type, or when anything inside throws,
     * including an invalid value in the config file read through forType. The registry's device
     * string overwrites any MachineNum taken from the file.
     */
    public static GnssReceiver fromRegister() {
        try {
            ZHDCode ret = ZHDRegister.get();
            DeviceType type = ret != null ? ret.type : null;
            Date deadline = ret != null ? ret.deadline : null;
            if (type != null) {
                GnssReceiver result = forType(type);
                result.machineNum = ret.device;
                result.deadline = deadline;
                if (result.deadline == null) {
                    result.deadline = new Date(100, 0, 1); // 没有截止时间，默认为2000/1/1
                }
                return result;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Unlike the other registry helpers this one catches nothing, so an exception from the
     * registry reaches the caller. A null code maps to UnKnow.
     */
    public static DeviceType registeredType() {
        ZHDCode code = ZHDRegister.get();
        return code ==null?DeviceType.UnKnow:code.type;
    }

    /**
     * Any failure, including a null code, prints the stack trace and yields an empty string.
     */
    public static String registeredDevice() {
        try {
            ZHDCode retCode = ZHDRegister.get();
            return retCode.device;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Reads key=value lines into the receiver. Lines starting with # and blank lines are skipped,
     * and only the text between the first and second '=' is used as the value, so "DataPath =
     * /dev/x" gives key DataPath and value /dev/x. DeviceType and MachineNum apply anywhere in the
     * file. BoardType, DiffPath, DiffPort, DataPath and DataPort apply only after a Modular=GNSS
     * line and until a Modular=FRID line; the *Port keys hold baud rates. Returns true once the
     * whole file is read, even if no key matched.
     */
    public static boolean loadModularConfig(GnssReceiver module) {
        File file = new File("/sdcard/zhddevice/ModularConfig");
        if (!file.exists()) {
            return false;
        }
        FileReader reader = null;
        try {
            boolean modulaStart = false;
            reader = new FileReader(file);
            BufferedReader bfr = new BufferedReader(reader);
            for (String line = bfr.readLine(); line != null; line = bfr.readLine()) {
                // /ModularConfig模块参数配置
                if (line.startsWith("#") || line.trim().length() == 0) {
                    continue;
                }
                String[] parts = line.split("=");
                if (parts == null || parts.length < 2) {
                    continue;
                }
                String key = parts[0].trim();
                String value = parts[1].trim();
                if (key.equals("DeviceType")) {
                    module.deviceType = DeviceType.valueOf(value);
                } else if (key.equals("MachineNum")) {
                    module.machineNum = value;
                } else if (key.equals("Modular")) {
                    if (value.equals("GNSS")) {
                        modulaStart = true;
                    } else if (value.equals("FRID")) {
                        modulaStart = false;
                    }
                } else if (modulaStart && key.equals("BoardType")) {
                    module.boardType = EnumBoardType.valueOf(value);
                } else if (modulaStart && key.equals("DiffPath")) {
                    module.diffPath = value;
                } else if (modulaStart && key.equals("DiffPort")) {
                    module.diffBaudRate = Integer.valueOf(value);
                } else if (modulaStart && key.equals("DataPath")) {
                    module.dataPath = value;
                } else if (modulaStart && key.equals("DataPort")) {
                    module.dataBaudRate = Integer.valueOf(value);
                }
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early return of true, so the file is closed in
            // each case.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return false;
    }

    public EnumBoardType getBoardType() {
        return boardType;
    }

    @Override
    public void closeDataPort() {
        if (dataPort == null) return;
        dataPort.close();
        dataPort = null;
    }

    @Override
    public void closeDiffPort() {
        if (diffPort == null) {return;}
        diffPort.close();
        diffPort = null;
    }

    @Override
    public void closeRadioPort() {
        if (radioPort == null) { return; }
        radioPort.close();
        radioPort = null;
    }

    public Date getDeadline() {
        return deadline;
    }

    @Nullable
    @Override
    public SerialPort getDataPort() {
        // A failed open leaves dataPort null, so the next call tries to open it again.
        if (dataPath == null) return null;
        if (dataPort == null) {
            dataPort = openPort(dataPath, dataBaudRate);
        }
        return dataPort;
    }

    @Override
    public int getDataPortBaudRate() {
        return dataBaudRate;
    }

    @Nullable
    @Override
    public String getDataPortPath() {
        return dataPath;
    }

    @Nullable
    @Override
    public SerialPort getDiffPort() {
        if (diffPath == null) return null;// 模块可能没有差分口
        // When both paths are equal, diffPort is fetched again from getDataPort on every call, so
        // it follows the data port after a close and reopen. In that case diffBaudRate is not
        // used, because the shared port was opened with dataBaudRate.
        if (diffPort == null || diffPath.equals(dataPath)) {
            if (diffPath.equals(dataPath)) { // 差分口和数据口是同一个
                diffPort = getDataPort();
            } else {
                diffPort = openPort(diffPath, diffBaudRate);
            }
        }
        return diffPort;
    }

    @Override
    public int getDiffPortBaudRate() {
        return diffBaudRate;
    }

    @Nullable
    @Override
    public String getDiffPortPath() {
        return diffPath;
    }

    @Nullable
    @Override
    public SerialPort getRadioPort() {
        if (radioPath == null) return null;
        if (radioPort == null) {
            radioPort = openPort(radioPath, radioBaudRate);
        }
        return radioPort;
    }

    @Override
    public int getRadioPortBaudRate() {
        return radioBaudRate;
    }

    @Nullable
    @Override
    public String getRadioPortPath() {
        return radioPath;
    }

    /**
     * Fills deviceType from the registry on first use when it is null. The capability helpers
     * below read the field directly, so they see null until this getter or a factory has set it.
     */
    public DeviceType getDeviceType() {
        if (deviceType == null) {
            deviceType = registeredType();
        }
        return deviceType;
    }

    public String getMachineNum() {
        return machineNum;
    }

    @Override
    public boolean isF9P() {
        return DeviceTypeExtKt.isF9p(deviceType);
    }

    @Override
    public boolean isIcoe() {
        return DeviceCapability.isIcoe(deviceType);
    }

    /**
     * True for types isIcoe() accepts, except those matched by either of the two DeviceCapability
     * exclusion checks.
     */
    public boolean isIcoeOnlyBoard() {
        return isIcoe() && !DeviceCapability.isFirstIcoeExclusion(deviceType) && !DeviceCapability.isSecondIcoeExclusion(deviceType);
    }

    /**
     * Reads the hardware on each call; only a reading of 1 counts as a module being present.
     */
    public boolean hasGnssModule() {
        return GpsDevice.readGnssmodule() == 1;
    }

    public boolean isHdbd() {
        return boardType == EnumBoardType.HDBD;
    }

    public boolean isNovatel() {
        return boardType == EnumBoardType.Novatel;
    }

    @Deprecated
    public boolean isDeviceGroup1() {
        return DeviceCapability.isDeviceGroup1(deviceType);
    }

    @Deprecated
    public boolean isDeviceGroup2() {
        return DeviceCapability.isDeviceGroup2(deviceType);
    }

    @Deprecated
    public boolean isDeviceGroup3() {
        return DeviceCapability.isDeviceGroup3(deviceType);
    }

    @Deprecated
    public boolean isDeviceGroup4() {
        return DeviceCapability.isDeviceGroup4(deviceType);
    }

    @Deprecated
    public boolean isDeviceGroup5() {
        return DeviceCapability.isDeviceGroup5(deviceType);
    }

    /**
     * An empty name or a rate of -1 throws InvalidParameterException, which the same catch turns
     * into a null result like any open failure, so callers must handle null. A null name also ends
     * in null through the caught NullPointerException. Logs at error level on every call.
     */
    public static SerialPort openPort(String portName, int baudRate) {
        Log.e("_zhd", "创建数据口");
        try {
            if (portName.length() == 0 || baudRate == -1) {
                throw new InvalidParameterException();
            }
            return new SerialPort(new File(portName), baudRate, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The setters only store values; an already open port keeps its old settings until it is
     * closed and fetched again.
     */
    @Override
    public void setDataPortBaudRate(int baudRate) {
        dataBaudRate = baudRate;
    }

    @Override
    public void setDataPortPath(@Nullable String path) {
        dataPath = path;
    }

    @Override
    public void setDiffPortBaudRate(int baudRate) {
        diffBaudRate = baudRate;
    }

    @Override
    public void setDiffPortPath(@Nullable String path) {
        diffPath = path;
    }

    @Override
    public void setRadioPortBaudRate(int baudRate) {
        radioBaudRate = baudRate;
    }

    @Override
    public void setRadioPortPath(@Nullable String path) {
        radioPath = path;
    }

    @Deprecated
    public boolean isDeviceGroup6() {
        return DeviceCapability.isDeviceGroup6(deviceType);
    }

    @Deprecated
    public boolean isDeviceGroup7() {
        return DeviceCapability.isDeviceGroup7(deviceType);
    }

    @Deprecated
    public boolean isDeviceGroup8() {
        return DeviceCapability.isDeviceGroup8(deviceType);
    }

    @Deprecated
    public boolean isDeviceGroup9() {
        return DeviceCapability.isDeviceGroup9(deviceType);
    }

    public boolean usesCustomVersion() {
        return DeviceCapability.usesCustomVersion(deviceType);
    }

    public boolean usesCustomVersionNum() {
        return DeviceCapability.usesCustomVersionNum(deviceType);
    }

    public boolean usesPersistModel() {
        return DeviceCapability.usesPersistModel(deviceType);
    }

    public boolean usesHardwareModel() {
        return DeviceCapability.usesHardwareModel(deviceType);
    }

    public boolean usesModelProperty() {
        return DeviceCapability.usesModelProperty(deviceType);
    }

    public boolean usesLabelAsModel() {
        return DeviceCapability.usesLabelAsModel(deviceType);
    }

    @Deprecated
    public boolean isDeviceGroup10() {
        return DeviceCapability.isDeviceGroup10(deviceType);
    }

    /**
     * A null or empty code returns false without calling the registry.
     */
    public boolean signRegistration(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        } else {
            return ZHDRegister.sign(code);
        }
    }

    /**
     * The checks run in order and the first match wins, so a type in group 8 or 7 is reported as
     * DM_OR_CM even if its board is HDBD. Group 6 counts only when a module is present; without
     * one, that type falls through to the later checks. The HDBD test uses boardType while the
     * others use deviceType, and anything unmatched stays None.
     */
    public EnumModuleType getModuleType() {
        EnumModuleType moduleType = EnumModuleType.None;
        if (isDeviceGroup8() || isDeviceGroup7() || (isDeviceGroup6() && this.hasGnssModule())) {
            moduleType = EnumModuleType.DM_OR_CM;
        } else if (this.boardType == EnumBoardType.HDBD) {
            moduleType = EnumModuleType.CM_With_Static;
        } else if (isDeviceGroup10() || this.deviceType == DeviceType.QpadX8DM || isDeviceGroup4()|| isDeviceGroup3() || this.deviceType == DeviceType.QminiA9 || this.deviceType == DeviceType.QminiA20 || DeviceCapability.isDeviceGroup2(this.deviceType)) {
            moduleType = EnumModuleType.DM;
        } else if (this.deviceType == DeviceType.QminiA10CM || this.deviceType == DeviceType.QminiA10Pro ||  this.deviceType == DeviceType.QminiA10UP || this.deviceType == DeviceType.QminiA10UWB || this.deviceType == DeviceType.QboxS30 || DeviceCapability.isIcoe(this.deviceType)) {
            moduleType = EnumModuleType.DM;
        }
        else if (this.deviceType == DeviceType.QpadX100) {
            moduleType = EnumModuleType.WITH_COMPLETE_BOARD;
        }
        return moduleType;
    }
}
