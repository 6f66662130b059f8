/*
 * Runs static data collection on the connected receiver: it lists and deletes stored files, reads
 * the collection status, and starts and stops a session. Each public entry point first hands the
 * call to GpsManager or GnssReceiverController when CommManager.manufacturer is ZHD_CH or ZHD_BX.
 * Otherwise it checks connection, online state and survey support, pauses the comm device's
 * reading, talks through its ZHD protocol, and resumes reading in a finally block. Results go into
 * the shared CommManager.statusStats, and a clone is published as statusStatsBackup for callers.
 * For SYSTEM devices, startStaticRecording instead writes serial-port bytes into a local file
 * through ReceiveTask until releaseResources drops the stream and port.
 */
package com.meldara.communication;

import android.text.TextUtils;

import com.meldara.code.dev.SerialPort;
import com.meldara.communication.object.EnumBoardType;
import com.meldara.communication.object.EnumCommResult;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumWorkMode;
import com.meldara.communication.object.FileInfo;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.StatusStaticCollection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ByteUtils;
import unnamed.CommonUtils;
import unnamed.CommFileLogger;
import unnamed.FlagHolder;
import unnamed.GnssReceiver;
import unnamed.GnssReceiverController;
import unnamed.GpsManager;
import unnamed.StaticRecorder;
import unnamed.TaskExecutor;
import unnamed.ValueHolder2;

public class StaticCollector {
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    public static StaticCollector instance;
    /**
     * Path of the locally recorded file; it is set only after StaticRecorder.startRecording
     * succeeds and is cleared by releaseResources.
     */
    public String filePath;
    /**
     * Append stream for the local raw file. ReceiveTask keeps looping only while this field and
     * serialPort are both non-null, so setting either to null ends the copy loop.
     */
    public FileOutputStream outputStream;
    /**
     * Port that ReceiveTask reads: the device profile's data port for Hdbd profiles, otherwise its
     * diff port.
     */
    public SerialPort serialPort;
    /**
     * Checked by queryStaticStatus after each device exchange. queryStaticStatus clears it on
     * entry, so cancel only affects a query that is already running.
     */
    public boolean cancelRequested = false;
    /**
     * Checked between the steps of switchToStaticMode, startStaticCollection and
     * startStaticRecording. The start methods clear it on entry, so a stop must come after the
     * start has begun.
     */
    public boolean stopRequested = false;
    /**
     * Polled by getFileList before and during paging, and cleared at the start of each listing.
     */
    public boolean listCancelRequested = false;

    public static StaticCollector getInstance() {
        if (instance == null) {
            instance = new StaticCollector();
        }
        return instance;
    }

    public void cancelListing() {
        listCancelRequested = true;
    }

    public void cancel() {
        cancelRequested = true;
    }

    /**
     * Sets both flags, so it aborts a start in progress and also the status query that the start
     * runs internally.
     */
    public void cancelAll() {
        stopRequested = true;
        cancelRequested = true;
    }

    /**
     * Returns the published snapshot, not the live statusStats. It is null until a query or start
     * succeeds, and it becomes null again whenever queryStaticStatus begins.
     */
    public StatusStaticCollection getStaticStatus() {
        return CommManager.statusStatsBackup;
    }

    /**
     * True only for the four QBOX models. The switch and start methods repeat the same test inline
     * against the comm device's type instead of calling this.
     */
    public boolean isQboxDevice() {
        EnumDeviceType dt = DeviceManager.getInstance().getDeviceType();
        return (dt == EnumDeviceType.QBOX8_U || dt == EnumDeviceType.QBOX10 || dt == EnumDeviceType.QBOX20
                || dt == EnumDeviceType.QBOXM20);
    }

    /**
     * Asks the device to delete the named static files and maps the protocol's reply code to a
     * result. Names are rewritten in place to drop everything from the first dot, so the caller's
     * array changes. For example {"p01.dat"} becomes {"p01"} before deleteFiles runs. At most 8
     * names are accepted.
     */
    public EnumCommResult sendCommand(String[] fileNames) {
        if (CommManager.manufacturer == EnumManufacturer.ZHD_CH) {
            return GpsManager.getInstance().deleteStaticFiles(fileNames);
        }
        if (CommManager.manufacturer == EnumManufacturer.ZHD_BX) {
            return GnssReceiverController.getInstance().sendCommand(fileNames);
        }

        if (!DeviceManager.getInstance().isConnected()) {
            return EnumCommResult.DEVICE_NO_CONNECT;
        }
        if (!DeviceManager.getInstance().isDeviceOnline()) {
            return EnumCommResult.DEVICE_RECONNECTING;
        }
        if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM || !DeviceManager.getInstance().isSurveySupported()) {
            return EnumCommResult.DEVICE_NOT_SUPPORT;
        }
        if (fileNames != null) {
            if (fileNames.length > 8) {
                return EnumCommResult.PARAM_WRONG;
            }
            // strip the extension from each file name
            for (int i = 0; i < fileNames.length; i++) {
                String s = fileNames[i];
                // A name without a dot gives index -1, and substring then throws here, before the
                // try block, so the exception reaches the caller.
                int index = s.indexOf(".");
                s = s.substring(0, index);
                fileNames[i] = s;
            }
            // An empty array is passed on to deleteFiles as null rather than as an array with zero
            // names.
            if (fileNames.length < 1) {
                fileNames = null;
            }
        }

        if (CommManager.isLegacyDevice(CommManager.getCommDevice().deviceType)) {
            return EnumCommResult.OTHER_ERROR;
        }
        try {
            // Reading is paused so protocol replies are handled here, and the finally block
            // resumes it on every path, including the early returns from the switch.
            CommManager.getCommDevice().pauseAndWait();

            // The holder starts at -1, so if deleteFiles leaves it unset the switch falls through
            // to DEVICE_NOT_ANSWER. A reply of 0 maps to OK and 1 maps to DEVICE_NOT_STATIC_MODE.
            ValueHolder2<Integer> intWrap = new ValueHolder2<>(-1);
            CommManager.getCommDevice().getZhdProtocol().deleteFiles(fileNames, intWrap);
            int recvLen = intWrap.value;
            switch (recvLen) {
                case 0:
                    return EnumCommResult.OK;
                case 1:
                    return EnumCommResult.DEVICE_NOT_STATIC_MODE;
                default:
                    return EnumCommResult.DEVICE_NOT_ANSWER;
            }
        } catch (Exception ex) {
            CommFileLogger.logException(ex);
            return EnumCommResult.OTHER_ERROR;
        } finally {
            CommManager.getCommDevice().resumeReading();
        }
    }

    /**
     * Reads the receiver's stored file list one page at a time. It returns null, not an empty
     * list, on a disconnect, an unsupported or legacy device, a cancel or an exception. It also
     * returns null when readFileList returns false, even if earlier pages were already collected.
     */
    public List<FileInfo> getFileList() {
        int startId = 0;
        listCancelRequested = false;
        if (CommManager.manufacturer == EnumManufacturer.ZHD_CH) {
            return GpsManager.getInstance().listStaticFiles();
        }
        if (CommManager.manufacturer == EnumManufacturer.ZHD_BX) {
            return GnssReceiverController.getInstance().getFileList();
        }

        if (!DeviceManager.getInstance().isConnected()) {
            return null;
        }
        if (!DeviceManager.getInstance().isDeviceOnline()) {
            return null;
        }
        if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM || !DeviceManager.getInstance().isSurveySupported()) {
            return null;
        }
        if (listCancelRequested) {
            return null;
        }

        ArrayList<FileInfo> fileList = new ArrayList<>();
        if (CommManager.isLegacyDevice(CommManager.getCommDevice().deviceType)) {
            return null;
        }
        try {
            CommManager.getCommDevice().pauseAndWait();
            if (listCancelRequested) {
                return null;
            }
            // Filled by readFileList on each page. A value of 0 ends paging early.
            ValueHolder2<Integer> maxCountWrap = new ValueHolder2<>(0);
            // files are fetched in pages of 8 until a partial page or no more files
            while (CommManager.getCommDevice().getZhdProtocol().readFileList(startId, 8, fileList, maxCountWrap)) {
                startId = fileList.size();
                // Example with 20 files: startId goes 0 to 8, then 8 to 16, then 16 to 20, and 20
                // % 8 = 4 returns all 20 entries. An empty first page also returns the empty list,
                // while a cancel seen here returns null.
                if ((startId % 8 != 0) || (startId == 0) || (maxCountWrap.value == 0) || listCancelRequested) {
                    if (listCancelRequested) {
                        return null;
                    } else {
                        return fileList;
                    }
                }
            }
            return null;
        } catch (Exception ex) {
            CommFileLogger.logException(ex);
            return null;
        } finally {
            CommManager.getCommDevice().resumeReading();
        }
    }

    /**
     * Refreshes the shared status from the device. A clone is published as statusStatsBackup only
     * when every step succeeds, so after any failure or cancel the backup stays null.
     */
    public EnumCommResult queryStaticStatus() {
        cancelRequested = false;
        CommManager.statusStatsBackup = null;
        if (CommManager.manufacturer == EnumManufacturer.ZHD_CH) {
            return GpsManager.getInstance().startStaticRecord();
        }
        if (CommManager.manufacturer == EnumManufacturer.ZHD_BX) {
            return GnssReceiverController.getInstance().checkDeviceStatus();
        }

        if (!DeviceManager.getInstance().isConnected()) {
            return EnumCommResult.DEVICE_NO_CONNECT;
        }
        if (!DeviceManager.getInstance().isDeviceOnline()) {
            return EnumCommResult.DEVICE_RECONNECTING;
        }
        if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM || !DeviceManager.getInstance().isSurveySupported()) {
            return EnumCommResult.DEVICE_NOT_SUPPORT;
        }

        try {
            CommManager.getCommDevice().pauseAndWait();
            if (cancelRequested) {
                return EnumCommResult.CANCEL_OPERATOR;
            }

            boolean loadStatsInfo = false;
            // Interval and max count are read again only when no status exists yet or the device
            // is satellite capable. Otherwise the values already in statusStats are kept.
            if (CommManager.statusStats == null || DeviceManager.getInstance().isSatelliteCapable()) {
                loadStatsInfo = true;
            }
            if (loadStatsInfo) {
                ValueHolder2<Integer> siWrap = new ValueHolder2<>(0);
                ValueHolder2<Integer> mcWrap = new ValueHolder2<>(0);
                if (!CommManager.getCommDevice().getZhdProtocol().readPairSettings(siWrap, mcWrap)) {
                    return EnumCommResult.DEVICE_NOT_ANSWER;
                }
                // A fresh object replaces statusStats, discarding the label, level and flags left
                // by earlier queries or by a running local recording.
                CommManager.statusStats = new StatusStaticCollection();
                CommManager.statusStats.setIntervalSeconds(siWrap.value);
                CommManager.statusStats.setMaxCount(mcWrap.value);
                if (cancelRequested) {
                    return EnumCommResult.CANCEL_OPERATOR;
                }
            }
            ValueHolder2<String> labelWrap = new ValueHolder2<>("");
            ValueHolder2<Date> startTimeWrap = new ValueHolder2<>(new Date(System.currentTimeMillis()));
            ValueHolder2<Integer> lengthWrap = new ValueHolder2<>(0);
            ValueHolder2<Integer> levelWrap = new ValueHolder2<>(0);
            ValueHolder2<Boolean> flagWrap = new ValueHolder2<>(false);
            // All five holders must be filled by readDeviceInfo; a false return maps to
            // DEVICE_NOT_ANSWER before any of them is read.
            if (!CommManager.getCommDevice().getZhdProtocol().readDeviceInfo(labelWrap, startTimeWrap, lengthWrap, levelWrap, flagWrap)) {
                return EnumCommResult.DEVICE_NOT_ANSWER;
            }
            if (cancelRequested) {
                return EnumCommResult.CANCEL_OPERATOR;
            }
            // Label and level are copied only when the device reports that collection is running;
            // otherwise they keep whatever statusStats already held.
            CommManager.statusStats.setFlagged(flagWrap.value);
            if (CommManager.statusStats.isFlagged()) {
                CommManager.statusStats.setLabel(labelWrap.value);
                CommManager.statusStats.setLevel(levelWrap.value);
            }

            // Active comes from DeviceManager's current work mode, not from a device reply.
            CommManager.statusStats.setActive(DeviceManager.getInstance().getWorkMode() == EnumWorkMode.StaticStation);
            // The clone keeps callers' view stable while later code writes to statusStats.
            CommManager.statusStatsBackup = CommManager.statusStats.clone();
            return EnumCommResult.OK;
        } catch (Exception ex) {
            CommFileLogger.logException(ex);
            return EnumCommResult.OTHER_ERROR;
        } finally {
            CommManager.getCommDevice().resumeReading();
        }
    }

    /**
     * Puts the receiver into static station mode after stopping differential output. It returns
     * CANCEL_OPERATOR if cancelAll runs between any two steps. It does not pause reading itself;
     * startStaticCollection calls it while reading is already paused.
     */
    public final EnumCommResult switchToStaticMode() {
        if (stopRequested) {
            return EnumCommResult.CANCEL_OPERATOR;
        }
        CommManager.stopDiff();
        if (stopRequested) {
            return EnumCommResult.CANCEL_OPERATOR;
        }
        if ((CommManager.getCommDevice().deviceType == EnumDeviceType.QBOX8_U)
                || (CommManager.getCommDevice().deviceType == EnumDeviceType.QBOX10)
                || (CommManager.getCommDevice().deviceType == EnumDeviceType.QBOX20)
                || (CommManager.getCommDevice().deviceType == EnumDeviceType.QBOXM20)) {
            // The local status is set to StaticStation before the command is sent, so it reads
            // StaticStation even when the device does not answer. QBOX models use setWorkMode with
            // the arguments 1 and 3.
            CommManager.getDeviceStatus().setWorkMode(EnumWorkMode.StaticStation);
            if (!CommManager.getCommDevice().getZhdProtocol().setWorkMode(new ValueHolder2<>((byte) 1), 3)) {
                return EnumCommResult.DEVICE_NOT_ANSWER;
            }
        } else {
            // Non-QBOX models send the work mode through sendWorkMode right after the local status
            // is changed.
            CommManager.getDeviceStatus().setWorkMode(EnumWorkMode.StaticStation);
            if (!CommManager.getCommDevice().getZhdProtocol().sendWorkMode()) {
                return EnumCommResult.DEVICE_NOT_ANSWER;
            }
        }
        if (stopRequested) {
            return EnumCommResult.CANCEL_OPERATOR;
        }
        // The Trimble adjustment needs two things. First, a video parameter is set, the status
        // config is enabled, or the device is a QBOX model. Second, the board type is Trimble and
        // the protocol data is TrimbleData. Only then is keepPosition cleared.
        FlagHolder staticFlag = CommManager.getCommDevice().getZhdProtocol().getStatusConfig();
        if (((DeviceManager.getInstance().getVideoParam() != null) || (staticFlag != null && staticFlag.getEnabled())
                || (CommManager.getCommDevice().deviceType == EnumDeviceType.QBOX8_U)
                || (CommManager.getCommDevice().deviceType == EnumDeviceType.QBOX10)
                || (CommManager.getCommDevice().deviceType == EnumDeviceType.QBOX20)
                || (CommManager.getCommDevice().deviceType == EnumDeviceType.QBOXM20))
                && (CommManager.getCommDevice().getZhdProtocol().getSettings().getGpsBoardType()
                .equals(EnumGPSBordType.Trimble))
                && CommManager.getCommDevice().getProtocol().getData() instanceof TrimbleData) {
            ProtocolGps prot = CommManager.getCommDevice().getProtocol();
            TrimbleData dt = ((TrimbleData) prot.getData());
            dt.keepPosition = false;
        }
        if (stopRequested) {
            return EnumCommResult.CANCEL_OPERATOR;
        }
        return EnumCommResult.OK;
    }

    /**
     * Starts a static session on a receiver. It validates the interval, max count, antenna height
     * and label, then refuses if the device already reports collection. Next it may switch to
     * static mode, sends the limits, and starts the session with the height in millimetres.
     * Finally it maps the device's error code, re-querying the status on success.
     */
    public EnumCommResult startStaticCollection(int intervalSeconds, int maxCount, float heightInMeters,
                                                String label, boolean rawFileOnly) {
        stopRequested = false;
        if (CommManager.manufacturer == EnumManufacturer.ZHD_CH) {
            return GpsManager.getInstance().startStaticCollection(intervalSeconds, maxCount, heightInMeters, label, rawFileOnly);
        }
        if (CommManager.manufacturer == EnumManufacturer.ZHD_BX) {
            return GnssReceiverController.getInstance().configureDevice(intervalSeconds, maxCount, heightInMeters, label, rawFileOnly);
        }

        EnumDeviceType dt = DeviceManager.getInstance().getDeviceType();
        if (dt == EnumDeviceType.SYSTEM) {
            // SYSTEM devices record locally instead, and the label argument is passed on as the
            // file path.
            return startStaticRecording(intervalSeconds, maxCount, heightInMeters, label, rawFileOnly);
        }
        if (!DeviceManager.getInstance().isConnected()) {
            return EnumCommResult.DEVICE_NO_CONNECT;
        }
        if (!DeviceManager.getInstance().isDeviceOnline()) {
            return EnumCommResult.DEVICE_RECONNECTING;
        }
        // After the SYSTEM branch above, only the survey-support check can still fail here.
        if (dt == EnumDeviceType.SYSTEM || !DeviceManager.getInstance().isSurveySupported()) {
            return EnumCommResult.DEVICE_NOT_SUPPORT;
        }
        if (stopRequested) {
            return EnumCommResult.CANCEL_OPERATOR;
        }
        // QBOX models accept 1 to 100 seconds, or exactly 101, 102, 105, 110, 120 or 150. For
        // example 103 returns PARAM_OUT_RANGE and 120 passes. Other models accept only 1 to 20.
        if ((dt == EnumDeviceType.QBOX8_U) || (dt == EnumDeviceType.QBOX10)
                || (dt == EnumDeviceType.QBOX20) || (dt == EnumDeviceType.QBOXM20)) {
            if (intervalSeconds > 100) {
                if ((intervalSeconds != 101) && (intervalSeconds != 102) && (intervalSeconds != 105)
                        && (intervalSeconds != 110) && (intervalSeconds != 120) && (intervalSeconds != 150)) {
                    return EnumCommResult.PARAM_OUT_RANGE;
                }
            } else if (intervalSeconds < 1) {
                return EnumCommResult.PARAM_OUT_RANGE;
            }
        } else {
            if ((intervalSeconds < 1) || (intervalSeconds > 20)) {
                return EnumCommResult.PARAM_OUT_RANGE;
            }
        }
        // Every model needs a max count from 5 to 30 inclusive.
        if ((maxCount < 5) || (maxCount > 30)) {
            return EnumCommResult.PARAM_OUT_RANGE;
        }
        // The lower height bound comes from CommManager.getDeviceFactor(). The upper bound is
        // 65.535 m, which becomes 65535 when scaled by 1000 for the session command.
        if ((heightInMeters < CommManager.getDeviceFactor()) || (heightInMeters > 65.535f)) {
            return EnumCommResult.PARAM_OUT_RANGE;
        }
        // A null label skips the check. Otherwise the label may hold up to 8 characters from 0-9,
        // a-z, A-Z or underscore: "P01_a" passes and "P-01" returns PARAM_WRONG.
        if (label != null) {
            if (label.length() > 8) {
                return EnumCommResult.PARAM_WRONG;
            }
            char chr;
            for (int i = 0; i < label.length(); i++) {
                chr = label.charAt(i);
                if ((chr < '0') || (chr > '9')) {
                    if ((chr < 'a') || (chr > 'z')) {
                        if ((chr < 'A') || (chr > 'Z')) {
                            if (chr != '_') {
                                return EnumCommResult.PARAM_WRONG;
                            }
                        }
                    }
                }
            }
        }
        EnumCommResult ect;
        // When the device is not serial-linked, rawFileOnly is forced to true, which makes both
        // static-mode switches below possible.
        boolean rawOnly = DeviceManager.getInstance().isSerialLinked();
        try {
            if (!rawOnly) {
                rawFileOnly = true;
            }
            // queryStaticStatus runs its own pause and resume and clears cancelRequested. The
            // snapshot it publishes is checked next to detect a session that is already running.
            ect = this.queryStaticStatus();
            if (ect != EnumCommResult.OK) {
                return ect;
            }
            if (CommManager.statusStatsBackup.isFlagged()) {
                return EnumCommResult.COLLECTING_STATIC_DATA;
            }
            if (stopRequested) {
                return EnumCommResult.CANCEL_OPERATOR;
            }
            CommManager.getCommDevice().pauseAndWait();
            if (stopRequested) {
                return EnumCommResult.CANCEL_OPERATOR;
            }
            // With a video parameter set, the mode switch happens before the limits are sent. An
            // enabled status config can trigger a second switch after them.
            if (rawFileOnly && (DeviceManager.getInstance().getVideoParam() != null)) {
                EnumCommResult switchResult = switchToStaticMode();
                if (switchResult != EnumCommResult.OK) {
                    return switchResult;
                }
            }
            if (!CommManager.getCommDevice().getZhdProtocol().sendLimits(intervalSeconds, maxCount)) {
                return EnumCommResult.DEVICE_NOT_ANSWER;
            }
            if (CommManager.statusStats == null) {
                CommManager.statusStats = new StatusStaticCollection();
            }
            // The requested values overwrite what the query read, so the status matches the limits
            // just sent.
            CommManager.statusStats.setIntervalSeconds(intervalSeconds);
            CommManager.statusStats.setMaxCount(maxCount);
            if (stopRequested) {
                return EnumCommResult.CANCEL_OPERATOR;
            }
            FlagHolder statusConfig = rawFileOnly ? CommManager.getCommDevice().getZhdProtocol().getStatusConfig() : null;
            if (statusConfig != null && statusConfig.getEnabled()) {
                EnumCommResult switchResult = switchToStaticMode();
                if (switchResult != EnumCommResult.OK) {
                    return switchResult;
                }
            }
            ValueHolder2<Integer> errorCodeWrap = new ValueHolder2<>(0);
            // The height is converted to millimetres and cast to short, so 1.5 m is sent as 1500.
            // errorCodeWrap carries the device's result code.
            if (!CommManager.getCommDevice().getZhdProtocol().startStaticSession((short) (heightInMeters * 1000f), label, errorCodeWrap)) {
                return EnumCommResult.DEVICE_NOT_ANSWER;
            }
            int errorCode = errorCodeWrap.value;
            // Codes 0 and 5 go on to the success path. Codes 1, 2, 3, 6 and 7 map to specific
            // results, and any other value maps to DEVICE_NOT_ANSWER.
            switch (errorCode) {
                case 0:
                    // On code 0, a QBOX device is switched to static mode and re-queried here.
                    // Other devices break out and reach the same re-query below without a switch.
                    if ((CommManager.getCommDevice().deviceType == EnumDeviceType.QBOX8_U)
                            || (CommManager.getCommDevice().deviceType == EnumDeviceType.QBOX10)
                            || (CommManager.getCommDevice().deviceType == EnumDeviceType.QBOX20)
                            || (CommManager.getCommDevice().deviceType == EnumDeviceType.QBOXM20)) {
                        if (switchToStaticMode() != EnumCommResult.OK) {
                            return EnumCommResult.OTHER_ERROR;
                        }
                        ect = queryStaticStatus();
                        if (ect != EnumCommResult.OK) {
                            return ect;
                        }
                        // If the device does not yet report collecting, the published snapshot is
                        // filled from the request so callers see the session flagged with level 0.
                        // Only the snapshot changes; statusStats keeps the device's answer.
                        if (!getStaticStatus().isFlagged()) {
                            getStaticStatus().setLabel((label == null) ? "" : label);
                            getStaticStatus().setLevel(0);
                            getStaticStatus().setFlagged(true);
                            getStaticStatus().setRatio(heightInMeters);
                        }
                        return EnumCommResult.OK;
                    }
                    break;
                case 1:
                    return EnumCommResult.DEVICE_NOT_STATIC_MODE;
                case 2:
                    return EnumCommResult.FILE_HAS_SAME_NAME;
                case 3:
                    return EnumCommResult.PARAM_WRONG;
                case 5:
                    break;
                case 6:
                    return EnumCommResult.INSUFFICIENT_STORAGE_SPACE;
                case 7:
                    return EnumCommResult.USB_MODEL;
                default:
                    return EnumCommResult.DEVICE_NOT_ANSWER;
            }
            // Reached for code 5 on any device and for code 0 on non-QBOX devices. Because of
            // short-circuiting, only QBOX devices call switchToStaticMode here, and a failed
            // switch gives OTHER_ERROR.
            if (((CommManager.getCommDevice().deviceType != EnumDeviceType.QBOX8_U)
                    && (CommManager.getCommDevice().deviceType != EnumDeviceType.QBOX10)
                    && (CommManager.getCommDevice().deviceType != EnumDeviceType.QBOX20)
                    && (CommManager.getCommDevice().deviceType != EnumDeviceType.QBOXM20))
                    || (switchToStaticMode() == EnumCommResult.OK)) {
                ect = queryStaticStatus();
                if (ect != EnumCommResult.OK) {
                    return ect;
                }
                if (!getStaticStatus().isFlagged()) {
                    getStaticStatus().setLabel((label == null) ? "" : label);
                    getStaticStatus().setLevel(0);
                    getStaticStatus().setFlagged(true);
                    getStaticStatus().setRatio(heightInMeters);
                }
                return EnumCommResult.OK;
            }
            return EnumCommResult.OTHER_ERROR;
        } catch (Exception ex) {
            CommFileLogger.logException(ex);
            return EnumCommResult.OTHER_ERROR;
        } finally {
            // Resumes the reading paused above. The nested queryStaticStatus calls have already
            // resumed and re-paused it in their own finally blocks.
            CommManager.getCommDevice().resumeReading();
        }
    }

    /**
     * Records raw data from a local serial port into filePath for SYSTEM devices. It prepares the
     * file, stops differential output when rawFileOnly is set, starts StaticRecorder and then
     * ReceiveTask. Unlike the other entry points, it never pauses the comm device's reading.
     */
    public final EnumCommResult startStaticRecording(int intervalSeconds, int maxCount, float heightInMeters, String filePath, boolean rawFileOnly) {
        // Refuses while the last published snapshot says collecting; with no snapshot the check
        // passes.
        StatusStaticCollection status = CommManager.statusStatsBackup;
        if (status != null) {
            if (status.isFlagged()) {
                return EnumCommResult.COLLECTING_STATIC_DATA;
            }
        }
        stopRequested = false;
        if (!DeviceManager.getInstance().isConnected()) {
            return EnumCommResult.DEVICE_NO_CONNECT;
        }
        if (!DeviceManager.getInstance().isDeviceOnline()) {
            return EnumCommResult.DEVICE_RECONNECTING;
        }
        if (DeviceManager.getInstance().getDeviceType() != EnumDeviceType.SYSTEM || !DeviceManager.getInstance().isSurveySupported()) {
            return EnumCommResult.DEVICE_NOT_SUPPORT;
        }
        if (DeviceManager.getInstance().isSatelliteReady()) {
            return EnumCommResult.DEVICE_OVERDUE;
        }
        if (!DeviceManager.getInstance().hasValidPosition()) {
            return EnumCommResult.DEVICE_NO_POSITION;
        }
        if (stopRequested) {
            return EnumCommResult.CANCEL_OPERATOR;
        }
        // These ranges match the non-QBOX checks in startStaticCollection.
        if ((intervalSeconds < 1) || (intervalSeconds > 20)) {
            return EnumCommResult.PARAM_OUT_RANGE;
        }
        if ((maxCount < 5) || (maxCount > 30)) {
            return EnumCommResult.PARAM_OUT_RANGE;
        }
        if ((heightInMeters < CommManager.getDeviceFactor()) || (heightInMeters > 65.535f)) {
            return EnumCommResult.PARAM_OUT_RANGE;
        }
        if (TextUtils.isEmpty(filePath)) {
            return EnumCommResult.PARAM_WRONG;
        }
        boolean rawOnly = DeviceManager.getInstance().isSerialLinked();
        try {
            if (!rawOnly) {
                rawFileOnly = true;
            }
            // A stream left from an earlier recording is closed first. A ReceiveTask still looping
            // sees the null on its next check.
            if (outputStream != null) {
                outputStream.flush();
                outputStream.close();
                outputStream = null;
            }
            if (CommManager.statusStats == null) {
                CommManager.statusStats = new StatusStaticCollection();
            }
            // The flag stays false until the recorder starts, so a cancel or failure below leaves
            // the status unflagged.
            CommManager.statusStats.setLabel("");
            CommManager.statusStats.setFlagged(false);
            if (stopRequested) {
                return EnumCommResult.CANCEL_OPERATOR;
            }

            File rawFile = new File(filePath);
            // Hdbd profiles read from the data port and append to the file as it is, with no
            // header. The level starts at the file's current byte count, or at 0 for a new file.
            if (CommManager.deviceProfile.isHdbd()) {
                serialPort = CommManager.deviceProfile.getDataPort();
                if (serialPort == null) {
                    return EnumCommResult.DEVICE_NOT_SUPPORT;
                }
                if (rawFile.exists()) {
                    if (rawFile.isFile()) {
                        FileInputStream inputStream = new FileInputStream(rawFile);
                        CommManager.statusStats.setLevel(inputStream.available());
                        inputStream.close();
                    } else {
                        // A directory or other non-file at the path is deleted and replaced by an
                        // empty file.
                        rawFile.delete();
                        CommonUtils.createFileAndScan(rawFile);
                        CommManager.statusStats.setLevel(0);
                    }
                } else {
                    CommonUtils.createFileAndScan(rawFile);
                    CommManager.statusStats.setLevel(0);
                }
                outputStream = new FileOutputStream(rawFile, true);
            } else {
                serialPort = CommManager.deviceProfile.getDiffPort();
                if (serialPort == null) {
                    return EnumCommResult.DEVICE_NOT_SUPPORT;
                }
                // an existing file is only appended to if it already holds a full header
                if (rawFile.exists()) {
                    // Files shorter than 672 bytes are recreated with a new header, and the level
                    // starts at 672. Longer files keep their content and the level starts at their
                    // size, so a 10000-byte file resumes at 10000.
                    if (rawFile.isFile() && (rawFile.length() >= 672)) {
                        FileInputStream inputStream = new FileInputStream(rawFile);
                        CommManager.statusStats.setLevel(inputStream.available());
                        inputStream.close();
                        outputStream = new FileOutputStream(rawFile, true);
                    } else {
                        rawFile.delete();
                        CommonUtils.createFileAndScan(rawFile);
                        outputStream = createDataFile(rawFile,
                                CommManager.deviceProfile,
                                DeviceManager.getInstance().getPositionCopy(), heightInMeters, intervalSeconds
                        );
                        CommManager.statusStats.setLevel(672);
                    }
                } else {
                    CommonUtils.createFileAndScan(rawFile);
                    outputStream = createDataFile(rawFile,
                            CommManager.deviceProfile,
                            DeviceManager.getInstance().getPositionCopy(), heightInMeters, intervalSeconds
                    );
                    CommManager.statusStats.setLevel(672);
                }
            }
            // writeFileHeader returns null when the file cannot be opened or written, and that
            // case is reported as DEVICE_NOT_SUPPORT.
            if (outputStream == null) {
                return EnumCommResult.DEVICE_NOT_SUPPORT;
            }
            // Each cancel point after the file is opened closes the stream before returning, so no
            // half-started recording keeps it open.
            if (stopRequested) {
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                    outputStream = null;
                }
                return EnumCommResult.CANCEL_OPERATOR;
            }

            if (rawFileOnly) {
                HpcDiffManager.getInstance().stopDiff();
            }
            if (stopRequested) {
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                    outputStream = null;
                }
                return EnumCommResult.CANCEL_OPERATOR;
            }

            Thread.sleep(100);

            boolean isSuccess;
            // Interval and max count are passed as decimal strings, and the third argument is the
            // inverse of rawFileOnly.
            isSuccess = StaticRecorder.startRecording(String.valueOf(intervalSeconds), String.valueOf(maxCount), !rawFileOnly);
            if (isSuccess) {
                // On success the status is filled from the request, with the file name as the
                // label and active set to rawFileOnly. A snapshot is then published; on failure
                // the status stays unflagged.
                CommManager.statusStats.setFlagged(true);
                CommManager.statusStats.setIntervalSeconds(intervalSeconds);
                CommManager.statusStats.setMaxCount(maxCount);
                CommManager.statusStats.setLabel(rawFile.getName());
                CommManager.statusStats.setActive(rawFileOnly);
                CommManager.statusStats.setRatio(heightInMeters);
                this.filePath = filePath;

                // ReceiveTask runs on another thread and reads the serialPort and outputStream
                // fields directly, so both are already assigned before it starts.
                TaskExecutor.getInstance().executeAsync(new ReceiveTask());

                if (rawFileOnly) {
                    CommManager.getDeviceStatus().setWorkMode(EnumWorkMode.StaticStation);
                }
                CommManager.statusStatsBackup = CommManager.statusStats.clone();
            }
            return isSuccess ? EnumCommResult.OK : EnumCommResult.OTHER_ERROR;
        } catch (Exception ex) {
            CommFileLogger.logException(ex);
            return EnumCommResult.OTHER_ERROR;
        }
    }


    /**
     * Stops the session. SYSTEM devices release the local recording. Other devices send
     * stopStaticSession with reading paused, then clear the flag in statusStats and republish the
     * snapshot.
     */
    public EnumCommResult stopStaticCollection() {
        if (CommManager.manufacturer == EnumManufacturer.ZHD_CH) {
            return GpsManager.getInstance().stopStaticRecording();
        }
        if (CommManager.manufacturer == EnumManufacturer.ZHD_BX) {
            return GnssReceiverController.getInstance().checkDeviceAvailable();
        }

        if (!DeviceManager.getInstance().isConnected()) {
            return EnumCommResult.DEVICE_NO_CONNECT;
        }
        if (!DeviceManager.getInstance().isDeviceOnline()) {
            return EnumCommResult.DEVICE_RECONNECTING;
        }
        if (!DeviceManager.getInstance().isSurveySupported()) {
            return EnumCommResult.DEVICE_NOT_SUPPORT;
        }
        EnumDeviceType deviceType = DeviceManager.getInstance().getDeviceType();
        if (deviceType == EnumDeviceType.SYSTEM) {
            return releaseResources();
        }
        try {
            CommManager.getCommDevice().pauseAndWait();
            if (!CommManager.getCommDevice().getZhdProtocol().stopStaticSession()) {
                return EnumCommResult.DEVICE_NOT_ANSWER;
            }
            // If no status was ever loaded, the stop still returns OK without publishing a
            // snapshot.
            if (CommManager.statusStats != null) {
                CommManager.statusStats.setFlagged(false);
                CommManager.statusStatsBackup = CommManager.statusStats.clone();
            }
            return EnumCommResult.OK;
        } catch (Exception ex) {
            return EnumCommResult.OTHER_ERROR;
        } finally {
            CommManager.getCommDevice().resumeReading();
        }
    }

    /**
     * Ends a local recording. It returns OK whenever the device is SYSTEM and survey capable,
     * because errors from flushing, closing and stopping are all ignored.
     */
    public final EnumCommResult releaseResources() {
        if (DeviceManager.getInstance().getDeviceType() != EnumDeviceType.SYSTEM || !DeviceManager.getInstance().isSurveySupported()) {
            return EnumCommResult.DEVICE_NOT_SUPPORT;
        }
        try {
            if (outputStream != null) {
                // The field is cleared before flushing, so ReceiveTask's next loop check sees null
                // and stops writing to the stream being closed.
                FileOutputStream stream = outputStream;
                outputStream = null;
                try {
                    stream.flush();
                } catch (Exception ignored) {
                }
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
            // StaticRecorder and the diff port are shut down only when the device is online.
            // serialPort is cleared either way, unless one of these calls throws first.
            if (DeviceManager.getInstance().isDeviceOnline()) {
                StaticRecorder.stopRecording();
                CommManager.deviceProfile.closeDiffPort();
            }
            serialPort = null;
        } catch (Exception ignored) {
        }

        // Only the snapshot's flag is cleared; statusStats keeps its own flag.
        if (CommManager.statusStatsBackup != null) {
            CommManager.statusStatsBackup.setFlagged(false);
        }
        filePath = null;
        return EnumCommResult.OK;
    }

    /**
     * Gathers the header inputs from the current position. With no position, the coordinates are
     * written as 0 and the time is the current time.
     */
    public final FileOutputStream createDataFile(File file, GnssReceiver receiver,
                                                 GpsPoint position, float antennaHeight, int collectionInterval) {
        double latitude = 0;
        double longitude = 0;
        double altitude = 0;
        Date time;
        if (position != null) {
            longitude = position.longitude;
            latitude = position.latitude;
            altitude = position.height;
            time = position.getDate();
        } else {
            time = new Date();
        }

        return writeFileHeader(file, time, longitude, latitude, (float) altitude,
                antennaHeight, collectionInterval, receiver
        );
    }

    /**
     * Creates the file in append mode and writes the fixed 672-byte header of a raw static data file.
     */
    @SuppressWarnings("ConstantConditions")
    public final FileOutputStream writeFileHeader(File file, Date time, double longitude, double latitude,
                                                  float altitude, float antennaHeight, int collectionInterval, GnssReceiver receiver) {
        FileOutputStream result = null;
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file, true);

            // Bytes not written below stay 0, up to the 0xFF fill at the end.
            byte[] buffer = new byte[672];

            // Identification line at offset 0, 35 bytes long including CR LF.
            String token = "XYZ COLLECTED DATA FILE2.ver 54.0\r\n";
            byte[] data = token.getBytes("ASCII");
            CommonUtils.copyBytes(data, 0, buffer, 0, data.length);

            SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd");
            token = String.format("Date:%s", fmt.format(time));
            data = token.getBytes("ASCII");
            // The date text starts at 0x31, which is offset 49.
            int offset = 0x31;
            CommonUtils.copyBytes(data, 0, buffer, offset, data.length);

            // Binary fields start at 0x5a: longitude at 90 and latitude at 98, each a double
            // taking 8 bytes, then the altitude's float bits at 106, the interval at 110 and the
            // antenna height at 130.
            offset = 0x5a;
            data = ByteUtils.doubleToBytesOrdered(longitude, -1);
            CommonUtils.copyBytes(data, 0, buffer, offset, data.length);

            offset += 8;
            data = ByteUtils.doubleToBytesOrdered(latitude, -1);
            CommonUtils.copyBytes(data, 0, buffer, offset, data.length);

            offset += 8;
            data = ByteUtils.intToBytes(Float.floatToIntBits(altitude), -1);
            CommonUtils.copyBytes(data, 0, buffer, offset, data.length);

            offset += 4;
            // Interval in milliseconds, cast to short, so 5 s writes 5000.
            data = ByteUtils.intToBytes((short) (collectionInterval * 1000), -1);
            CommonUtils.copyBytes(data, 0, buffer, offset, data.length);

            offset += 0x14;
            // Antenna height in millimetres, so 1.5 m writes 1500.
            data = ByteUtils.intToBytes((short) (antennaHeight * 1000), -1);
            CommonUtils.copyBytes(data, 0, buffer, offset, data.length);

            EnumBoardType boardType = receiver.getBoardType();
            // The board tag comes from the receiver's board type. Any type other than CSI and
            // Magellan gets the same tag as Novatel.
            switch (boardType) {
                case Novatel:
                    token = "[HDV8SS]";
                    break;
                case CSI:
                    token = "[HD8300]";
                    break;
                case Magellan:
                    token = "[HDV7SS]";
                    break;
                default:
                    token = "[HDV8SS]";
                    break;
            }
            data = token.getBytes("ASCII");

            // Text fields continue: board tag at 160, "ID:" at 179, machine number at 182, time at
            // 190 and device label at 224. A machine number longer than 8 bytes is partly
            // overwritten by the time that follows.
            offset += 0x1e;
            CommonUtils.copyBytes(data, 0, buffer, offset, data.length);

            data = "ID:".getBytes();
            offset += 0x13;
            CommonUtils.copyBytes(data, 0, buffer, offset, data.length);

            offset += 3;
            data = receiver.getMachineNum().getBytes("ASCII");
            CommonUtils.copyBytes(data, 0, buffer, offset, data.length);

            SimpleDateFormat f = new SimpleDateFormat("yy-MM-dd,HH:mm");
            token = String.format("%s\r\n", f.format(time));
            data = token.getBytes("ASCII");

            offset += 8;
            CommonUtils.copyBytes(data, 0, buffer, offset, data.length);

            String deviceLabel = receiver.getDeviceType().getLabel();
            data = deviceLabel.getBytes("ASCII");

            offset += 0x22;
            CommonUtils.copyBytes(data, 0, buffer, offset, data.length);

            // Every byte from 224 + 8 = 232 up to 671 is set to 0xFF, so the device label gets 8
            // bytes and any longer label is overwritten by the fill.
            for (int i = offset + 8; i < 672; i++) {
                buffer[i] = (byte) 0xFF;
            }

            // The header is written in one call, and the still-open stream is returned so later
            // raw bytes are appended after it.
            stream.write(buffer);
            stream.flush();
            result = stream;
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // After an I/O failure the stream is closed and null is returned, which callers treat
            // as having no output stream.
            if (result == null && stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }

        return result;
    }

    /**
     * Copies raw data from the serial port into the open data file until either is released.
     */
    public class ReceiveTask extends ErrorReportingTask {

        public ReceiveTask() {
        }

        /**
         * Busy-polls the port, copying each read of up to 4096 bytes into the file. Each read's
         * length is added to the level in statusStats and mirrored into the snapshot, so a
         * 300-byte read raises a level of 672 to 972. Exceptions are swallowed and the loop goes
         * on until serialPort or outputStream is null at a check.
         */
        @Override
        public Object onBGThread(Object... params) {
            while ((serialPort != null) && (outputStream != null)) {
                try {
                    byte[] buffer = new byte[1024 * 4];
                    int len;
                    if (serialPort.getAvailableByte() > 0) {
                        len = serialPort.read(buffer, 0, buffer.length);
                        if (len > 0) {
                            // Only the bytes actually read are written, not the whole 4096-byte
                            // buffer.
                            byte[] tmp = new byte[len];
                            for (int i = 0; i < len; i++) {
                                tmp[i] = buffer[i];
                            }
                            outputStream.write(tmp);
                            if (CommManager.statusStats != null) {
                                CommManager.statusStats.setLevel(
                                        CommManager.statusStats.getLevel() + len
                                );
                                if (CommManager.statusStatsBackup != null) {
                                    CommManager.statusStatsBackup.setLevel(CommManager.statusStats.getLevel());
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }
            return null;
        }
    }
}
