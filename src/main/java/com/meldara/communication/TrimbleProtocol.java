/*
 * Drives a GNSS receiver over a serial link with framed binary commands and records, layered on
 * the NMEA handling inherited from ProtocolGps. Each configuration or logging method builds
 * command objects, joins them into one buffer, writes it, and usually logs it to Cmdline.txt.
 * Incoming bytes go through searchOne, which checks frames, rebuilds paged transmissions in
 * pendingBytes and hands the joined payload to parseFrames. parseFrames parks the latest record of
 * each type in the packet fields, and a later analyze call decodes and clears them into getData().
 * requestStatus and parseInfo instead switch CommManager.transStatus to Command mode and poll the
 * port for replies.
 */
package com.meldara.communication;

import android.os.Handler;
import android.os.SystemClock;

import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.Satellite;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import unnamed.ByteUtils;
import unnamed.CommonUtils;
import unnamed.CommFileLogger;
import unnamed.ValueHolder2;

/**
 * Handles the receiver's binary command and record protocol alongside the NMEA handling in
 * ProtocolGps. Commands are built with Trimble and written as one buffer. searchOne reassembles
 * paged frames into records, parseFrames stores them by type, and analyze copies them into
 * getData().
 */
public class TrimbleProtocol extends ProtocolGps implements INMEARequest {

    /**
     * Passes a new TrimbleData as the data store; handleRequest and applyFixQuality cast getData()
     * back to TrimbleData to reach keepPosition.
     */
    public TrimbleProtocol(Communication com, Handler handler) {
        super(new TrimbleData(), com, handler);
    }

    /**
     * Port byte placed in the output commands built by the log methods; handleRequest sets port
     * 0x02 on its own commands instead of using this value.
     */
    public byte channel = (byte) 0x01;
    /**
     * When false, analyze skips the NMEA GGA/GGK parsing and the base class passes, searchOne
     * skips the base class scan, and dispatchEntries asks for CommandGSOF records at fixed rates
     * instead of NMEA sentences.
     */
    public boolean parseEnabled = true;

    @Override
    public void onBaseLocation(EnumLogType type, float interval, boolean isAverage) {
        ArrayList<Trimble.ITrimbleSerialize> commands = new ArrayList<>();
        Trimble.CommandGSOF cmd = new Trimble.CommandGSOF();
        cmd.gsofFlag = Trimble.CommandGSOF.GSOF_FLAG.BASEINFO;
        // Converts the interval in seconds to whole milliseconds, truncating, e.g. 0.25 s becomes
        // 250 ms and 1.0009 s becomes 1000 ms; a type outside once, interval and cancel leaves the
        // frequency as the command object was created.
        switch (type) {
            case once:
                cmd.frequency = Trimble.CommandFrequency.MS_ONCE;
                break;
            case interval:
                cmd.frequency = Trimble.frequencyOf((int) (interval * 1000));
                break;
            case cancel:
                cmd.frequency = Trimble.CommandFrequency.MS_OFF;
                break;
        }
        cmd.port = channel;
        commands.add(cmd);
        // joinCommands then buildPackets turn the list into one byte buffer, so every command of
        // the call is sent in a single write.
        byte[] buffer = Trimble.buildPackets(Trimble.joinCommands(commands));
        writeBytes(buffer, 0, buffer.length);

        writeCmdLog("LogBasePos:", buffer);
    }

    @Override
    public void onReset() {
        // Turns every message output off on the channel port; requestStatus and parseInfo call
        // this before waiting for the line to go quiet.
        ArrayList<Trimble.ITrimbleSerialize> commands = new ArrayList<>();
        Trimble.CommandOutput cmd = new Trimble.CommandOutput();
        cmd.type = Trimble.CommandTypes.ALLMSG;
        cmd.frequency = Trimble.CommandFrequency.MS_OFF;
        cmd.port = channel;
        commands.add(cmd);
        byte[] buffer = Trimble.buildPackets(Trimble.joinCommands(commands));
        writeBytes(buffer, 0, buffer.length);
    }

    @Override
    public void onTime(EnumLogType type, float interval) {
        // The type and interval arguments are not read here; dispatchEntries first adds an
        // all-outputs-off command, so this call replaces every active output with the Time output
        // alone.
        ArrayList<LogEntry> logs = new ArrayList<>();
        logs.add(new LogEntry(EnumLogData.Time, EnumLogType.interval, 1, false));
        dispatchEntries(logs.toArray(new LogEntry[logs.size()]));
    }

    @Override
    public void onEphemeris(EnumLogType type, float interval) {
        ArrayList<Trimble.ITrimbleSerialize> commands = new ArrayList<>();
        // Same shape as onBaseLocation but asks for the detailed satellite record.
        Trimble.CommandGSOF cmd = new Trimble.CommandGSOF();
        cmd.gsofFlag = Trimble.CommandGSOF.GSOF_FLAG.SV_DETAILED_INFO;
        switch (type) {
            case once:
                cmd.frequency = Trimble.CommandFrequency.MS_ONCE;
                break;
            case interval:
                cmd.frequency = Trimble.frequencyOf((int) (interval * 1000));
                break;
            case cancel:
                cmd.frequency = Trimble.CommandFrequency.MS_OFF;
                break;
        }
        cmd.port = channel;
        commands.add(cmd);
        byte[] buffer = Trimble.buildPackets(Trimble.joinCommands(commands));
        writeBytes(buffer, 0, buffer.length);

        writeCmdLog("LogEphemeris:", buffer);
    }

    @Override
    public void onDop(EnumLogType type, float interval) {
        ArrayList<Trimble.ITrimbleSerialize> commands = new ArrayList<>();
        // Same shape as onBaseLocation but asks for the PDOP record.
        Trimble.CommandGSOF cmd = new Trimble.CommandGSOF();
        cmd.gsofFlag = Trimble.CommandGSOF.GSOF_FLAG.PDOP;
        switch (type) {
            case once:
                cmd.frequency = Trimble.CommandFrequency.MS_ONCE;
                break;
            case interval:
                cmd.frequency = Trimble.frequencyOf((int) (interval * 1000));
                break;
            case cancel:
                cmd.frequency = Trimble.CommandFrequency.MS_OFF;
                break;
        }
        cmd.port = channel;
        commands.add(cmd);
        byte[] buffer = Trimble.buildPackets(Trimble.joinCommands(commands));
        writeBytes(buffer, 0, buffer.length);

        writeCmdLog("LogPdop:", buffer);
    }

    @Override
    public void onLocation(EnumLogType type, float interval) {
        // Requests the position, sigma and positioning-time records in one buffer, all at the same
        // frequency chosen by the switch below.
        ArrayList<Trimble.ITrimbleSerialize> commands = new ArrayList<>();
        Trimble.CommandGSOF cmdPos = new Trimble.CommandGSOF();
        Trimble.CommandGSOF cmdSigma = new Trimble.CommandGSOF();
        Trimble.CommandGSOF cmdDataTime = new Trimble.CommandGSOF();
        Trimble.CommandGSOF cmdTime = new Trimble.CommandGSOF();
        cmdPos.gsofFlag = Trimble.CommandGSOF.GSOF_FLAG.BLH;
        cmdSigma.gsofFlag = Trimble.CommandGSOF.GSOF_FLAG.SIGMA;
        cmdDataTime.gsofFlag = Trimble.CommandGSOF.GSOF_FLAG.POSITIONING_TIME;
        cmdTime.gsofFlag = Trimble.CommandGSOF.GSOF_FLAG.CURRENT_TIME;
        switch (type) {
            case once:
                cmdPos.frequency = Trimble.CommandFrequency.MS_ONCE;
                cmdSigma.frequency = Trimble.CommandFrequency.MS_ONCE;
                cmdDataTime.frequency = Trimble.CommandFrequency.MS_ONCE;
                cmdTime.frequency = Trimble.CommandFrequency.MS_ONCE;
                break;
            case interval:
                // Computed once and shared by all four commands, e.g. an interval of 1.5 s gives
                // frequencyOf(1500) for each.
                int duration = (int) (interval * 1000);
                cmdSigma.frequency = Trimble.frequencyOf(duration);
                cmdPos.frequency = Trimble.frequencyOf(duration);
                cmdDataTime.frequency = Trimble.frequencyOf(duration);
                cmdTime.frequency = Trimble.frequencyOf(duration);
                break;
            case cancel:
                cmdPos.frequency = Trimble.CommandFrequency.MS_OFF;
                cmdSigma.frequency = Trimble.CommandFrequency.MS_OFF;
                cmdDataTime.frequency = Trimble.CommandFrequency.MS_OFF;
                cmdTime.frequency = Trimble.CommandFrequency.MS_OFF;
                break;
        }
        cmdPos.port = channel;
        commands.add(cmdPos);
        commands.add(cmdSigma);
        commands.add(cmdDataTime);
        byte[] buffer = Trimble.buildPackets(Trimble.joinCommands(commands));
        writeBytes(buffer, 0, buffer.length);

        writeCmdLog("LogPos:", buffer);
    }

    @Override
    public void dispatchEntries(LogEntry[] log) {
        // A null or empty array writes nothing, not even the all-off command, so the receiver
        // keeps its current outputs.
        if (log == null || log.length == 0) {
            return;
        }
        ArrayList<Trimble.ITrimbleSerialize> commands = new ArrayList<>();

        // Placed first in the buffer so the outputs added below replace, rather than add to,
        // whatever the receiver was sending.
        Trimble.CommandOutput off = new Trimble.CommandOutput();
        off.type = Trimble.CommandTypes.ALLMSG;
        off.port = channel;
        off.frequency = Trimble.CommandFrequency.MS_OFF;
        commands.add(off);

        // Scans the whole array before building anything so that a Location entry does not also
        // request brief satellite info when detailed ephemeris was asked for in the same call.
        boolean useEphemeris2 = false;
        for (LogEntry ent : log) {
            if (ent.data == EnumLogData.Ephemeris) {
                useEphemeris2 = true;
                break;
            }
        }

        if (this.parseEnabled) {
            for (LogEntry data : log) {
                // Rewrites the caller's own LogEntry, so an onchanged entry keeps code 1
                // afterwards; its outputs then run once per second.
                if (data.type == EnumLogType.onchanged) {
                    data.code = 1;
                }
                switch (data.data) {
                    case BaseLocation:
                        Trimble.CommandGSOF bp = new Trimble.CommandGSOF();
                        bp.gsofFlag = Trimble.CommandGSOF.GSOF_FLAG.BASEINFO;
                        // code is taken as seconds, e.g. code 2 gives frequencyOf(2000); the same
                        // conversion is used for every case in this branch.
                        bp.frequency = Trimble.frequencyOf(data.code * 1000);
                        bp.port = channel;
                        commands.add(bp);
                        break;
                    case Location:
                        // Location asks for three NMEA outputs at the same rate, plus brief
                        // satellite info every 5000 ms when no Ephemeris entry is present.
                        Trimble.CommandOutput gga = new Trimble.CommandOutput();
                        gga.type = Trimble.CommandTypes.NMEA_GGA;
                        gga.frequency = Trimble.frequencyOf(data.code * 1000);
                        gga.port = channel;
                        commands.add(gga);
                        Trimble.CommandOutput ggk = new Trimble.CommandOutput();
                        ggk.type = Trimble.CommandTypes.NMEA_GGK;
                        ggk.frequency = Trimble.frequencyOf(data.code * 1000);
                        ggk.port = channel;
                        commands.add(ggk);
                        Trimble.CommandOutput gst = new Trimble.CommandOutput();
                        gst.type = Trimble.CommandTypes.NMEA_GST;
                        gst.frequency = Trimble.frequencyOf(data.code * 1000);
                        gst.port = channel;
                        commands.add(gst);
                        if (!useEphemeris2) {
                            Trimble.CommandGSOF gsof = new Trimble.CommandGSOF();
                            gsof.gsofFlag = Trimble.CommandGSOF.GSOF_FLAG.SV_BRIEF_INFO;
                            gsof.frequency = Trimble.frequencyOf(5000);
                            gsof.port = channel;
                            commands.add(gsof);
                        }
                        break;
                    case Dop:
                        Trimble.CommandOutput gsa = new Trimble.CommandOutput();
                        gsa.type = Trimble.CommandTypes.NMEA_GSA;
                        gsa.frequency = Trimble.frequencyOf(data.code * 1000);
                        gsa.port = channel;
                        commands.add(gsa);
                        break;
                    case Time:
                        Trimble.CommandOutput zda = new Trimble.CommandOutput();
                        zda.type = Trimble.CommandTypes.NMEA_ZDA;
                        zda.frequency = Trimble.frequencyOf(data.code * 1000);
                        zda.port = channel;
                        commands.add(zda);
                        break;
                    case SpeedAzi:
                        Trimble.CommandOutput vtg = new Trimble.CommandOutput();
                        vtg.type = Trimble.CommandTypes.NMEA_VTG;
                        vtg.frequency = Trimble.frequencyOf(data.code * 1000);
                        vtg.port = channel;
                        commands.add(vtg);
                        break;
                    case VGK:
                        Trimble.CommandOutput vgk = new Trimble.CommandOutput();
                        vgk.type = Trimble.CommandTypes.NMEA_VGK;
                        vgk.frequency = Trimble.frequencyOf(data.code * 1000);
                        vgk.port = channel;
                        commands.add(vgk);
                        break;
                    case Ephemeris:
                        Trimble.CommandGSOF gsof = new Trimble.CommandGSOF();
                        // multiSv, set by parseFrames, parseInfo or handleData, chooses between
                        // the multi-system and the single detailed record.
                        if (this.multiSv) {
                            gsof.gsofFlag = Trimble.CommandGSOF.GSOF_FLAG.MULTI_SV_DETAILED_INFO;
                        } else {
                            gsof.gsofFlag = Trimble.CommandGSOF.GSOF_FLAG.SV_DETAILED_INFO;
                        }
                        gsof.frequency = Trimble.frequencyOf(data.code * 1000);
                        gsof.port = channel;
                        commands.add(gsof);
                        break;
                }
            }
        } else {
            // Without NMEA parsing, position data comes from CommandGSOF records at a fixed 1000
            // ms, except Ephemeris which still uses the entry's code; data kinds other than
            // BaseLocation, Location and Ephemeris add nothing here, and onchanged entries are not
            // rewritten.
            for (LogEntry data : log) {
                switch (data.data) {
                    case BaseLocation:
                        Trimble.CommandGSOF bp = new Trimble.CommandGSOF();
                        bp.gsofFlag = Trimble.CommandGSOF.GSOF_FLAG.BASEINFO;
                        bp.frequency = Trimble.frequencyOf(1000);
                        bp.port = channel;
                        commands.add(bp);
                        break;
                    case Location:
                        Trimble.CommandGSOF cmdDataTime = new Trimble.CommandGSOF();
                        cmdDataTime.gsofFlag = Trimble.CommandGSOF.GSOF_FLAG.POSITIONING_TIME;
                        cmdDataTime.frequency = Trimble.frequencyOf(1000);
                        cmdDataTime.port = channel;
                        commands.add(cmdDataTime);

                        Trimble.CommandGSOF cmdPos = new Trimble.CommandGSOF();
                        cmdPos.gsofFlag = Trimble.CommandGSOF.GSOF_FLAG.BLH;
                        cmdPos.frequency = Trimble.frequencyOf(1000);
                        cmdPos.port = channel;
                        commands.add(cmdPos);

                        Trimble.CommandGSOF cmdPdop = new Trimble.CommandGSOF();
                        cmdPdop.gsofFlag = Trimble.CommandGSOF.GSOF_FLAG.PDOP;
                        cmdPdop.frequency = Trimble.frequencyOf(1000);
                        cmdPdop.port = channel;
                        commands.add(cmdPdop);

                        Trimble.CommandGSOF cmdSigma = new Trimble.CommandGSOF();
                        cmdSigma.gsofFlag = Trimble.CommandGSOF.GSOF_FLAG.SIGMA;
                        cmdSigma.frequency = Trimble.frequencyOf(1000);
                        cmdSigma.port = channel;
                        commands.add(cmdSigma);

                        if (!useEphemeris2) {
                            Trimble.CommandGSOF gsof = new Trimble.CommandGSOF();
                            gsof.gsofFlag = Trimble.CommandGSOF.GSOF_FLAG.SV_BRIEF_INFO;
                            gsof.frequency = Trimble.frequencyOf(5000);
                            gsof.port = channel;
                            commands.add(gsof);
                        }
                        break;
                    case Ephemeris:
                        Trimble.CommandGSOF gsof = new Trimble.CommandGSOF();
                        gsof.gsofFlag = Trimble.CommandGSOF.GSOF_FLAG.SV_DETAILED_INFO;
                        gsof.frequency = Trimble.frequencyOf(data.code * 1000);
                        gsof.port = channel;
                        commands.add(gsof);
                        break;
                }
            }
        }

        // One buffer holds the off command and all requested outputs, and it is logged under the
        // label MixLog.
        byte[] buffer = Trimble.buildPackets(Trimble.joinCommands(commands));
        writeBytes(buffer, 0, buffer.length);
        writeCmdLog("MixLog:", buffer);
    }

    @Override
    public boolean handleRequest(SerialConfig config) {
        // Builds the rover setup as one ordered buffer: outputs off, RTK configuration, port baud
        // rate, rover survey mode, an optional GGA output, tracking, SBAS and elevation commands;
        // it always returns true once written.
        ArrayList<Trimble.ITrimbleSerialize> command = new ArrayList<>();

        Trimble.CommandOutput off = new Trimble.CommandOutput();
        off.frequency = Trimble.CommandFrequency.MS_OFF;
        off.type = Trimble.CommandTypes.ALLMSG;
        // These commands target port 0x02 directly rather than the channel field.
        off.port = (byte) 0x02;
        command.add(off);

        Trimble.CommandRtkConfig CmdRtkConfig = new Trimble.CommandRtkConfig();
        // The cast keeps only the low 8 bits of config.timeout, e.g. 300 becomes 44 and 20 stays
        // 20.
        CmdRtkConfig.sensitivity = (byte) config.timeout;
        CmdRtkConfig.rate = Trimble.MeasurementRate.Hz1;
        CmdRtkConfig.solutionFilter = Trimble.Positioning_Solution_Filter.ALL_TYPE;
        CmdRtkConfig.rtkMode = Trimble.RtkMode.LOW_LATENCY;
        command.add(CmdRtkConfig);

        Trimble.CommandBaudrate baudrate = new Trimble.CommandBaudrate();
        // Any baud rate other than 115200, such as 9600, is sent as 19200.
        baudrate.baudrate = Trimble.Baudrate.BR_19200;
        if (config.baudRate == 115200) {
            baudrate.baudrate = Trimble.Baudrate.BR_115200;
        }
        baudrate.parity = Trimble.Parity.None;
        baudrate.port = (byte) 0x02;
        command.add(baudrate);

        Trimble.SurveyMode CmdRover = new Trimble.SurveyMode();
        CmdRover.mode = Trimble.SurveyMode.SurveyModeType.Rover;
        command.add(CmdRover);

        // The GGA output is added only for a reconnect while PPP is not ready, at config.stopBits
        // seconds, e.g. stopBits 1 gives frequencyOf(1000).
        if (config.reconnect && !this.pppReady) {
            Trimble.CommandOutput commgga = new Trimble.CommandOutput();
            commgga.type = Trimble.CommandTypes.NMEA_GGA;
            commgga.port = (byte) 0x02;
            commgga.frequency = Trimble.frequencyOf(config.stopBits * 1000);
            command.add(commgga);
        }
        Trimble.Tracking tracking = new Trimble.Tracking();
        // The SerialConfig flags are reused as tracking switches: autoOpen sets the first flag,
        // checksum the two glonass flags, echo the next four and debug the last four.
        tracking.gpsL1 = config.autoOpen;
        tracking.glonassL2 = config.checksum;
        tracking.glonassL1 = config.checksum;
        tracking.beidouEnabled = config.echo;
        tracking.galileoEnabled = config.echo;
        tracking.sbasEnabled = config.echo;
        tracking.qzssEnabled = config.echo;
        tracking.raimEnabled = config.debug;
        tracking.timingEnabled = config.debug;
        tracking.tropoEnabled = config.debug;
        tracking.ionoEnabled = config.debug;
        command.add(tracking);

        Trimble.CommandSBAS sbas = new Trimble.CommandSBAS();
        sbas.flag = Trimble.CommandSBAS.SBASMODE_FLAG.TRACK_NOUSE;
        command.add(sbas);

        Trimble.CommandElevation ele = new Trimble.CommandElevation();
        command.add(ele);

        byte[] buffer = Trimble.buildPackets(Trimble.joinCommands(command));
        writeBytes(buffer, 0, buffer.length);
        writeCmdLog("SetRover:", buffer);

        // Clearing keepPosition stops applyFixQuality from pinning the point to
        // TrimbleData.lastPosition.
        GpsData gpsData = getData();
        ((TrimbleData) (gpsData instanceof TrimbleData ? gpsData : null)).keepPosition = false;
        return true;
    }

    @Override
    public boolean configure(boolean gps, boolean glonass, boolean bd, boolean galileo) {
        // The tracking command is always built but is sent only when at least one satellite-state
        // command is also needed.
        Trimble.Tracking tracking = new Trimble.Tracking();
        ArrayList<Trimble.ITrimbleSerialize> command = new ArrayList<>();

        tracking.gpsL1 = gps;
        tracking.glonassL2 = glonass;
        tracking.glonassL1 = glonass;

        tracking.beidouEnabled = bd;
        tracking.galileoEnabled = bd;
        tracking.sbasEnabled = bd;
        tracking.qzssEnabled = bd;
        tracking.raimEnabled = galileo;
        tracking.timingEnabled = galileo;
        tracking.tropoEnabled = galileo;
        tracking.ionoEnabled = galileo;

        boolean hasSatelite = false;

        // A state command is added only when the receiver reports support for that system (flagH,
        // flagL, flagJ, flagK) and the stored state (flagM, flagP, flagN, flagO) differs from the
        // request; the stored state is updated before sending, e.g. flagH true, flagM false and
        // gps true adds a HeedHealth command and sets flagM, so a repeat call with the same
        // arguments adds nothing for that system.
        if (getData().getInformation().value.flagH && getData().getInformation().value.flagM != gps) {
            getData().getInformation().value.flagM = gps;
            hasSatelite = true;
            Trimble.CommandSatelite sate26 = new Trimble.CommandSatelite26();
            sate26.flag = gps ? Trimble.CommandSatelite.SVSTATES_FLAG.HeedHealth : Trimble.CommandSatelite.SVSTATES_FLAG.Disable;
            command.add(sate26);
        }

        if (getData().getInformation().value.flagL && getData().getInformation().value.flagP != glonass) {
            getData().getInformation().value.flagP = glonass;
            hasSatelite = true;
            Trimble.CommandSatelite sate32 = new Trimble.CommandSatelite32();
            sate32.flag = glonass ? Trimble.CommandSatelite.SVSTATES_FLAG.HeedHealth : Trimble.CommandSatelite.SVSTATES_FLAG.Disable;
            command.add(sate32);
        }

        if (getData().getInformation().value.flagJ && getData().getInformation().value.flagN != bd) {
            getData().getInformation().value.flagN = bd;
            hasSatelite = true;
            Trimble.CommandSatelite sate38 = new Trimble.CommandSatelite38();
            sate38.flag = bd ? Trimble.CommandSatelite.SVSTATES_FLAG.HeedHealth : Trimble.CommandSatelite.SVSTATES_FLAG.Disable;
            command.add(sate38);
        }

        if (getData().getInformation().value.flagK && getData().getInformation().value.flagO != galileo) {
            getData().getInformation().value.flagO = galileo;
            hasSatelite = true;
            Trimble.CommandSatelite sate7 = new Trimble.CommandSatelite7();
            sate7.flag = galileo ? Trimble.CommandSatelite.SVSTATES_FLAG.HeedHealth : Trimble.CommandSatelite.SVSTATES_FLAG.Disable;
            command.add(sate7);
        }

        // Tracking goes last in the buffer; when no state changed nothing is written and false is
        // returned, even if the tracking flags differ from the receiver's.
        if (hasSatelite) {
            command.add(tracking);
            byte[] buffer = Trimble.buildPackets(Trimble.joinCommands(command));
            writeBytes(buffer, 0, buffer.length);
            writeCmdLog("setSatSystemUsing: ", buffer);
            return true;
        }
        return false;
    }

    /**
     * Each field holds the latest record of one type from parseFrames, including its two header
     * bytes, so payload offsets in analyze start at 2; a second record of the same type before
     * analyze replaces the first, and analyze nulls each one it reads.
     */
    public byte[] timePacket = null;
    public byte[] positionPacket = null;
    public byte[] statsPacket = null;
    public byte[] xyzPacket = null;
    public byte[] sigmaPacket = null;
    public byte[] clockPacket = null;
    public byte[] healthPacket = null;
    public byte[] satPacket = null;
    public byte[] rawPacket = null;
    public byte[] basePacket = null;
    /**
     * Set when a 0x30 record arrives and by parseInfo and handleData; it makes dispatchEntries ask
     * for the multi-system detailed record.
     */
    public boolean multiSv = false;
    /**
     * Collects the pages of 0x30 records from parseFrames until analyze merges them and clears the
     * list.
     */
    public final ArrayList<byte[]> satPackets = new ArrayList<byte[]>();

    @Override
    public void analyze() {
        // When pppReady is true, dataInvalid keeps whatever value it was given elsewhere, and a
        // true value suppresses the NMEA parsing below and the satellite-count updates further
        // down.
        if (!this.pppReady) {
            this.dataInvalid = false;
        }

        writePPPTime("is from ppp:" + this.dataInvalid + "\n");

        boolean invalid = false;
        // The buffer is always cleared in the finally block, so a short or malformed sentence is
        // dropped rather than retried.
        if (this.ggaBytes != null && this.parseEnabled && !this.dataInvalid) {
            try {
                String data = new String(this.ggaBytes, 0, this.ggaBytes.length, CommonUtils.ASCII_NAME);
                // Splitting on commas and the asterisk puts the sentence name at index 0, the UTC
                // time at 1, latitude and hemisphere at 2 and 3, longitude and hemisphere at 4 and
                // 5, and the fix field at 6.
                String[] parts = data.split(",|\\*");
                if (parts.length >= 15) {
                    if (!parts[1].equals("")) {
                        // The time field is hhmmss.ss, e.g. 123459.6 gives hour 12, minute 34 and
                        // second (int)(59.6 + 0.5) = 60.
                        int gpsHour = (int) parseDouble(parts[1].substring(0, 2));
                        int gpsMinute = (int) parseDouble(parts[1].substring(2, 4));
                        int gpsSecond = (int) (parseDouble(parts[1].substring(4)) + 0.5);
                        int gpsYear = 1981;
                        int gpsMonth = 1;
                        int gpsDay = 1;

                        // The date comes from the previously stored point time; with none stored
                        // it starts at 1981-01-01.
                        if (getData().getPoint().value.time != null) {
                            gpsYear = getData().getPoint().value.time.getYear() + 1900;
                            gpsMonth = getData().getPoint().value.time.getMonth() + 1;
                            gpsDay = getData().getPoint().value.time.getDate();
                        }

                        // Any value clamped below clears useTime, so the time is still stored but
                        // lastGpsTime and status 31110 are not updated.
                        boolean useTime = true;

                        if (gpsYear < 1981) {
                            gpsYear = 1981;
                            useTime = false;
                        }
                        if (gpsYear > 2100) {
                            gpsYear = 2100;
                            useTime = false;
                        }
                        if (gpsMonth < 1) {
                            gpsMonth = 1;
                            useTime = false;
                        }
                        if (gpsMonth > 12) {
                            gpsMonth = 12;
                            useTime = false;
                        }
                        if (gpsDay < 1) {
                            gpsDay = 1;
                            useTime = false;
                        }
                        if (gpsDay > 31) {
                            gpsDay = 20;
                            useTime = false;
                        }
                        if (gpsHour < 0) {
                            gpsHour = 0;
                            useTime = false;
                        }
                        if (gpsHour > 24) {
                            gpsHour = 20;
                            useTime = false;
                        }
                        if (gpsMinute < 0) {
                            gpsMinute = 0;
                            useTime = false;
                        }
                        if (gpsMinute > 60) {
                            gpsMinute = 20;
                            useTime = false;
                        }
                        if (gpsSecond < 0) {
                            gpsSecond = 0;
                            useTime = false;
                        }
                        if (gpsSecond > 60) {
                            gpsSecond = 20;
                            useTime = false;
                        }
                        // Carries rounded seconds upward, e.g. 23:59:59.6 becomes 23:59:60, then
                        // 23:60:00, then 24:00:00, which hourAdded turns into 00:00:00 of the next
                        // day.
                        if (gpsSecond == 60) {
                            gpsMinute++;
                            gpsSecond = 0;
                        }

                        if (gpsMinute == 60) {
                            gpsHour++;
                            gpsMinute = 0;
                        }

                        boolean hourAdded = false;
                        if (gpsHour == 24) {
                            gpsHour = 0;
                            hourAdded = true;
                        }

                        // The deprecated Date constructor counts years from 1900 and months from 0
                        // and uses the default time zone.
                        getData().getPoint().value.time = new java.util.Date(gpsYear - 1900, gpsMonth - 1, gpsDay, gpsHour, gpsMinute, gpsSecond);
                        if (hourAdded) {
                            int day = getData().getPoint().value.time.getDate();
                            // setDate past the month's last day rolls into the next month, so 31
                            // January plus one day becomes 1 February.
                            getData().getPoint().value.time.setDate(day + 1);
                        }
                        if (useTime) {
                            CommManager.lastGpsTime = getData().getPoint().value.time;
                            postStatus(31110);
                        }
                    }
                    if (parts[2].equals("")) {
                        // An empty field sets the coordinate to 0; otherwise dmsToRadians converts
                        // it and a south hemisphere letter in either case flips the sign.
                        getData().getPoint().value.latitude = 0;
                    } else {
                        getData().getPoint().value.latitude = CommonUtils.dmsToRadians(parts[2], true);
                        if (parts[3].equals("s") || parts[3].equals("S")) {
                            getData().getPoint().value.latitude *= -1.0;
                        }
                    }
                    if (parts[4].equals("")) {
                        getData().getPoint().value.longitude = 0;
                    } else {
                        getData().getPoint().value.longitude = CommonUtils.dmsToRadians(parts[4], false);
                        if (parts[5].equals("w") || parts[5].equals("W")) {
                            getData().getPoint().value.longitude *= -1.0;
                        }
                    }
                    // An empty height field gives 0 before field 11 is added below.
                    getData().getPoint().value.height = parts[9].equals("") ? 0 : CommonUtils.parseDouble(parts[9]);
                    int result = -1;
                    // Maps the fix field to an internal quality: blank, space or 0 give 0, 1 or 9
                    // give 1, 2 or 6 give 2, and 4, 5 and 7 keep their value; anything else leaves
                    // -1.
                    if (parts[6].equals("") || parts[6].equals(" ") || parts[6].equals("0")) {
                        result = 0;
                    } else if (parts[6].equals("1") || parts[6].equals("9")) {
                        result = 1;
                    } else if (parts[6].equals("2") || parts[6].equals("6")) {
                        result = 2;
                    } else if (parts[6].equals("4")) {
                        result = 4;
                    } else if (parts[6].equals("5")) {
                        result = 5;
                    } else if (parts[6].equals("7")) {
                        result = 7;
                    }

                    // trackedCount is taken from field 7 only for results 4, 5 and 7, while
                    // satelliteCount takes it only when no satellite record has set a count yet.
                    if (result > 2) {
                        getData().getPoint().value.trackedCount = (int) parseDouble(parts[7]);
                    }
                    if (getData().getPoint().value.satelliteCount == 0) {
                        getData().getPoint().value.satelliteCount = (int) parseDouble(parts[7]);
                    }
                    // When the previous analyze parsed GGK, this GGA keeps the GGK quality once
                    // and clears the flag, so the two sentences do not overwrite each other's fix
                    // value.
                    if (!skipGgaFix) {
                        getData().getPoint().value.quality = result;
                    } else {
                        skipGgaFix = false;
                    }
                    // Field 11 is stored in velocityStdDev and added to the height with
                    // CommonUtils.addPrecise.
                    getData().getPoint().value.velocityStdDev = parseDouble(parts[11]);
                    getData().getPoint().value.height = CommonUtils.addPrecise(getData().getPoint().value.height, getData().getPoint().value.velocityStdDev);

                    getData().getPoint().value.pdop = (float) parseDouble(parts[13]);

                    getData().getPoint().value.remark = parts[14];
                    // Marks that a position was decoded, which later triggers applyFixQuality and
                    // status 31106.
                    invalid = true;
                }
            } catch (Exception e) {
                // A parse error stops partway, so fields already assigned in this pass keep their
                // new values.
                CommFileLogger.writeLogToFile("commlibErr.txt",
                        CommonUtils.formatNow("yyMMddHHmmss") + "**********Parse_GGA" + e.getMessage() + "\r\n" + e.getStackTrace() + "\r\n");
            } finally {
                this.ggaBytes = null;
            }
        }

        boolean invalid_2 = false;
        if (this.ggkBytes != null && this.parseEnabled && !this.dataInvalid) {
            try {
                String data = new String(this.ggkBytes, 0, this.ggkBytes.length, CommonUtils.ASCII_NAME);
                String[] parts = data.split(",|\\*");

                // Maps the GGK quality field: blank, space or 0 give 0, 1 gives 1, 2, 6, 8, 9, 10
                // or 12 give 5, 3 or 7 give 4, 4, 11 or 13 give 2, 5 gives 9, and anything else
                // gives -1.
                if (parts[8].equals("") || parts[8].equals(" ") || parts[8].equals("0")) {
                    getData().getPoint().value.quality = 0;
                } else if (parts[8].equals("1")) {
                    getData().getPoint().value.quality = 1;
                } else if (parts[8].equals("2") || parts[8].equals("6") || parts[8].equals("8") || parts[8].equals("9") || parts[8].equals("10") || parts[8].equals("12")) {
                    getData().getPoint().value.quality = 5;
                } else if (parts[8].equals("3") || parts[8].equals("7")) {
                    getData().getPoint().value.quality = 4;
                } else if (parts[8].equals("4") || parts[8].equals("11") || parts[8].equals("13")) {
                    getData().getPoint().value.quality = 2;
                } else if (parts[8].equals("5")) {
                    getData().getPoint().value.quality = 9;
                } else {
                    getData().getPoint().value.quality = -1;
                }

            } catch (Exception e) {
                CommFileLogger.writeLogToFile("commlibErr.txt",
                        CommonUtils.formatNow("yyMMddHHmmss") + "**********Parse_GGK" + e.getMessage() + "\r\n" + e.getStackTrace() + "\r\n");
            } finally {
                this.ggkBytes = null;
            }
            // Set outside the try, so even a failed GGK parse requests applyFixQuality and makes
            // the next GGA skip its quality.
            invalid_2 = true;
            skipGgaFix = true;
        }
        // Runs before the binary records are decoded, so a field set by both ends with the binary
        // value.
        if (this.parseEnabled) {
            super.analyze();
        }

        if (timePacket != null) {
            if (timePacket.length > 10) {
                // Milliseconds of the week sit at offset 2 and the week number at offset 6, e.g.
                // 345600500 ms gives 345600.5 s with fraction 0.5.
                int milseconds = readInt(timePacket, 2);
                int week = readUnsignedShort(timePacket, 6);

                double seconds = milseconds / 1000.0;

                TimeConverter.GpsTime gpsTime = new TimeConverter.GpsTime();
                gpsTime.secondsOfWeek = seconds;
                gpsTime.fraction = seconds - (int) seconds;
                gpsTime.week = week;
                TimeConverter.CalendarTime calendarTime = TimeConverter.gpsToCalendar(gpsTime.clone());
                // The int casts drop any fractional second from the converted calendar time.
                getData().getPoint().value.time = new Date((int) (calendarTime.year - 1900), (int) (calendarTime.month - 1), (int) calendarTime.dayOfMonth, (int) calendarTime.hour, (int) calendarTime.minute, (int) calendarTime.second);
                CommManager.lastGpsTime = getData().getPoint().value.time;
                postStatus(31110);

                // Byte 8 holds the tracked satellite count and bytes 9 and 10 the two flag bytes
                // tested below.
                byte flags1 = timePacket[9];
                byte flags2 = timePacket[10];

                byte flag_invalid = (byte) (flags1 & 1);
                byte notOwnRef = (byte) (flags1 & 16);
                byte isSingle = (byte) (flags1 & 32);
                byte isOmniStar = (byte) (flags1 & 64);
                byte isVBS = (byte) (flags1 & 128);

                byte forceSingle = (byte) (flags2 & 2);
                byte floatSolution = (byte) (flags2 & 4);
                byte isNarrowRTK = (byte) (flags2 & 8);
                byte isMinDyn = (byte) (flags2 & 16);

                // With bit 0 of the second flag byte clear, quality is 0 or 1 from bit 0 of the
                // first flag byte; with it set, bit 1 clear gives 2, otherwise bit 2 clear gives
                // 5, bit 3 clear gives 4 and bit 3 set gives 5.
                if (((byte) (flags2 & 1)) == 0) {
                    if (flag_invalid == 0) {
                        getData().getPoint().value.quality = 0;
                    } else {
                        getData().getPoint().value.quality = 1;
                    }
                    if (notOwnRef == 1 || isSingle == 1 || isOmniStar == 1 || isVBS == 1) {
                        getData().getPoint().value.quality = -1;
                    }
                } else {
                    if (forceSingle == 0) {
                        getData().getPoint().value.quality = 2;
                        getData().getPoint().value.trackedCount = timePacket[8] & 0xff;
                    } else {
                        if (floatSolution == 0) {
                            getData().getPoint().value.quality = 5;
                        } else {
                            if (isNarrowRTK == 0) {
                                getData().getPoint().value.quality = 4;
                            } else {
                                getData().getPoint().value.quality = 5;
                            }
                        }
                        getData().getPoint().value.trackedCount = (int) (timePacket[8] & 0xff);
                    }

                    // Bit 4 of the second flag byte overrides the choice above with quality 7.
                    if (isMinDyn != 0) {
                        getData().getPoint().value.quality = 7;
                    }
                }
                invalid = true;
            }
            timePacket = null;
        }

        if (this.positionPacket != null) {
            if (positionPacket.length >= 26) {
                // Three doubles at offsets 2, 10 and 18 need 26 bytes; shorter records are
                // dropped.
                getData().getPoint().value.latitude = readDouble(positionPacket, 2);
                getData().getPoint().value.longitude = readDouble(positionPacket, 10);
                getData().getPoint().value.height = readDouble(positionPacket, 18);
                invalid = true;
            }
            positionPacket = null;
        }

        if (this.statsPacket != null) {
            if (statsPacket.length >= 42) {
                // Heading, speed and hdop are read from offsets 18, 26 and 34, which needs at
                // least 42 bytes.
                getData().getPoint().value.heading = readDouble(statsPacket, 18);
                getData().getPoint().value.speed = readDouble(statsPacket, 26);
                getData().getPoint().value.hdop = readDouble(statsPacket, 34);
            }
            statsPacket = null;
        }

        if (this.xyzPacket != null) {
            if (xyzPacket.length >= 26) {
                // Same layout as the position record; a decoded record posts status 31123.
                getData().getXyz().value.x = readDouble(xyzPacket, 2);
                getData().getXyz().value.y = readDouble(xyzPacket, 10);
                getData().getXyz().value.z = readDouble(xyzPacket, 18);

                postStatus(31123);
            }
            xyzPacket = null;
        }

        if (this.sigmaPacket != null) {
            if (sigmaPacket.length >= 14) {
                // Longitude sigma is read first at offset 2, then latitude at 6 and height at 10,
                // each rounded to 4 decimals; the status posts only when the longitude sigma is
                // above zero.
                getData().getPoint().value.lonStdDev = CommonUtils.roundFloat(4, readFloat(sigmaPacket, 2));
                getData().getPoint().value.latStdDev = CommonUtils.roundFloat(4, readFloat(sigmaPacket, 6));
                getData().getPoint().value.heightStdDev = CommonUtils.roundFloat(4, readFloat(sigmaPacket, 10));
                if ((getData().getPoint().value.lonStdDev > 0)) {
                    postStatus(31119);
                    postStatus(31121);
                }
            }
            sigmaPacket = null;
        }

        if (this.clockPacket != null) {
            if (clockPacket.length >= 22) {
                // Reads floats at offsets 6, 10 and 18 into the base coordinates and posts status
                // 31120.
                getData().getPoint().value.baseLatitude = readFloat(clockPacket, 6);
                getData().getPoint().value.baseLongitude = readFloat(clockPacket, 10);
                getData().getPoint().value.baseHeight = readFloat(clockPacket, 18);
                postStatus(31120);

                invalid = true;
            }
            clockPacket = null;
        }

        if (healthPacket != null) {
            if (healthPacket.length > 1) {
                // Byte 1 is the record length; it is divided by 4 with the lowest bit masked off,
                // e.g. 40 gives 10, and a zero count is ignored.
                int count = (healthPacket[1] & 0xFE) / 4;
                if (!this.dataInvalid && count != 0) {
                    getData().getPoint().value.satelliteCount = count;
                }
            }
            healthPacket = null;
        }

        if (satPacket != null) {
            if (satPacket.length > 3) {
                // The satellite map is emptied so it holds only this record's satellites; each
                // starts at offset 3 and takes 10 bytes, e.g. a 63-byte record gives (63 - 3) / 10
                // = 6.
                getData().getSatellites().value.clear();
                int count = (satPacket.length - 3) / 10;
                if (!this.dataInvalid && count != 0) {
                    getData().getPoint().value.satelliteCount = count;
                }
                for (int i = 0; i < count; i++) {
                    Satellite sat = new Satellite();
                    boolean isGlonass = false;
                    // The system byte after the id shifts the id so systems do not collide as map
                    // keys, e.g. system 3 and id 5 give 205; system 1 sets flagI and system 4 is
                    // marked glonass.
                    sat.prn = satPacket[3 + 10 * i] & 0xFF;
                    if ((satPacket[4 + 10 * i] & 0xFF) == 1) {
                        getData().getInformation().value.flagI = true;
                    } else if ((satPacket[4 + 10 * i] & 0xFF) == 2) {
                        sat.prn += 64;
                    } else if ((satPacket[4 + 10 * i] & 0xFF) == 3) {
                        sat.prn += 200;
                    } else if ((satPacket[4 + 10 * i] & 0xFF) == 4) {
                        isGlonass = true;
                    } else if ((satPacket[4 + 10 * i] & 0xFF) == 5) {
                        sat.prn += 160;
                    }
                    sat.elevation = satPacket[7 + 10 * i] & 0xFF;
                    sat.azimuth = readUnsignedShort(satPacket, 8 + 10 * i);
                    // The integer division runs before adding 0.5, so the cast drops the half,
                    // e.g. a raw value of 170 gives 42.
                    sat.snr1 = (int) ((satPacket[10 + 10 * i] & 0xFF) / 4 + 0.5);
                    sat.snr2 = (int) ((satPacket[11 + 10 * i] & 0xFF) / 4 + 0.5);

                    sat.satelliteType = CommManager.getSatelliteType(sat.prn, isGlonass);
                    getData().getSatellites().value.put(sat.prn, sat);//卫星id作为key 一直在更新
                }
                postStatus(31109);
            }
            satPacket = null;
        }

        if (this.rawPacket != null) {
            rawPacket = null;
        }

        if (this.basePacket != null) {
            if (this.basePacket.length >= 37) {
                // Bit 0x08 of byte 2 marks the base as valid; the three doubles at offsets 13, 21
                // and 29 need 37 bytes.
                getData().getBasePoint().value.valid = ((this.basePacket[2] & 0xFF) & 8) == 8;
                getData().getBasePoint().value.blh.latitude = readDouble(this.basePacket, 13);
                getData().getBasePoint().value.blh.longitude = readDouble(this.basePacket, 21);
                getData().getBasePoint().value.blh.height = readDouble(this.basePacket, 29);
                getData().getBasePoint().value.converted = true;

                if (getData().getBasePoint().value.valid) {
                    postStatus(31124);
                }
            }
            basePacket = null;
        }

        // Stays -1 until a page with more than 5 bytes is read, so status 31109 is posted only
        // when at least one page had satellites.
        int satelliteCount3 = -1;
        if (this.satPackets.size() > 0) {
            for (int index = 0; index < this.satPackets.size(); index++) {
                byte[] data = this.satPackets.get(index);
                // Pages hold a 5-byte header then 10-byte records, e.g. 45 bytes gives 4
                // satellites; the map is cleared only when handling the first page so later pages
                // add to it.
                if (data.length > 5) {
                    int count = (data.length - 5) / 10;
                    if (index == 0) {
                        getData().getSatellites().value.clear();
                        satelliteCount3 = count;
                    } else {
                        satelliteCount3 += count;
                    }
                    for (int i = 0; i < count; i++) {
                        Satellite sat = new Satellite();
                        boolean isGlonass = false;
                        sat.prn = data[5 + 10 * i] & 0xFF;

                        if ((data[6 + 10 * i] & 0xFF) == 0) {
                            // system 0 keeps its raw id
                        } else if ((data[6 + 10 * i] & 0xFF) == 1) {
                            getData().getInformation().value.flagI = true;
                        } else if ((data[6 + 10 * i] & 0xFF) == 2) {
                            sat.prn += 64;
                        } else if ((data[6 + 10 * i] & 0xFF) == 3) {
                            sat.prn += 200;
                        } else if ((data[6 + 10 * i] & 0xFF) == 4) {
                            isGlonass = true;
                        } else if ((data[6 + 10 * i] & 0xFF) == 5) {
                            sat.prn += 160;
                        }

                        sat.elevation = (data[9 + 10 * i] & 0xFF);
                        int satellite = (int) (sat.prn);
                        sat.azimuth = readUnsignedShort(data, 10 + 10 * i);

                        sat.snr1 = (int) ((data[12 + 10 * i] & 0xFF) / 4 + 0.5);
                        sat.snr2 = (int) ((data[13 + 10 * i] & 0xFF) / 4 + 0.5);
                        // For system 5 the third value is stored raw; for the others it is
                        // quartered like snr1 and snr2.
                        if ((data[6 + 10 * i] & 0xFF) == 5) {
                            sat.snr3 = (int) (data[14 + 10 * i] & 0xFF);
                        } else {
                            sat.snr3 = (int) ((data[14 + 10 * i] & 0xFF) / 4 + 0.5);
                        }

                        sat.satelliteType = CommManager.getSatelliteType(sat.prn, isGlonass);
                        getData().getSatellites().value.put(sat.prn, sat);
                    }

                }
            }
            if (satelliteCount3 >= 0) {
                postStatus(31109);
            }

            // The merged count replaces satelliteCount only when positive and NMEA parsing is
            // active.
            if (!this.dataInvalid) {
                if (satelliteCount3 > 0) {
                    getData().getPoint().value.satelliteCount = satelliteCount3;
                }
            }
            this.satPackets.clear();
        }

        // applyFixQuality runs when either a position or a GGK quality was decoded, but status
        // 31106 is posted only for a decoded position.
        if (invalid || invalid_2) {
            applyFixQuality(getData().getPoint().value);
            if (invalid) {
                postStatus(31106);
            }
        }
    }

    @Override
    public void requestGGA(float f) {
        // The frequency code for the requested rate replaces byte 15 and Trimble.checksum replaces
        // byte 21, e.g. 0.5 s gives frequencyOf(500); all 23 bytes are written, then the caller's
        // thread sleeps 200 ms with interrupts ignored.
        byte[] buf = {0x02, 0x00, 0x64, 0x11, 0x00, 0x00, 0x00, 0x03, 0x00, 0x01, 0x00, 0x07, 0x08, 0x06, 0x00, 0x03, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0x91, 0x03};
        byte mCode = (byte) Trimble.frequencyOf((int) (f * 1000)).getCode();
        buf[15] = mCode;
        byte checkSum = Trimble.checksum(buf);
        buf[21] = checkSum;
        writeBytes(buf, 0, 23);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            CommFileLogger.ignore(e);
        }
    }

    @Override
    public void requestGSA(int seconds) {
        // Same template and steps as requestGGA, differing only in the byte at index 13, with the
        // rate given in whole seconds.
        byte[] buf = {0x02, 0x00, 0x64, 0x11, 0x00, 0x00, 0x00, 0x03, 0x00, 0x01, 0x00, 0x07, 0x08, 0x26, 0x00, 0x03, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0xB1, 0x03};
        byte mCode = (byte) Trimble.frequencyOf(seconds * 1000).getCode();
        buf[15] = mCode;
        byte checkSum = Trimble.checksum(buf);
        buf[21] = checkSum;
        writeBytes(buf, 0, 23);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            CommFileLogger.ignore(e);
        }
    }

    @Override
    public void requestGST(int seconds) {
        // Same template and steps as requestGGA, differing only in the byte at index 13.
        byte[] buf = {0x02, 0x00, 0x64, 0x11, 0x00, 0x00, 0x00, 0x03, 0x00, 0x01, 0x00, 0x07, 0x08, 0x0D, 0x00, 0x03, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0x98, 0x03};
        byte mCode = (byte) Trimble.frequencyOf(seconds * 1000).getCode();
        buf[15] = mCode;
        byte checkSum = Trimble.checksum(buf);
        buf[21] = checkSum;
        writeBytes(buf, 0, 23);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            CommFileLogger.ignore(e);
        }
    }

    @Override
    public void requestGSV(int seconds) {
        // Same template and steps as requestGGA, differing only in the byte at index 13.
        byte[] buf = {0x02, 0x00, 0x64, 0x11, 0x00, 0x00, 0x00, 0x03, 0x00, 0x01, 0x00, 0x07, 0x08, 0x12, 0x00, 0x03, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0x9D, 0x03};
        byte mCode = (byte) Trimble.frequencyOf(seconds * 1000).getCode();
        buf[15] = mCode;
        byte checkSum = Trimble.checksum(buf);
        buf[21] = checkSum;
        writeBytes(buf, 0, 23);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            CommFileLogger.ignore(e);
        }
    }

    @Override
    public void requestRMC(int seconds) {
        // A shorter 19-byte template: the frequency code still goes to byte 15 but the checksum
        // goes to byte 17.
        byte[] buf = {0x02, 0x00, 0x64, 0x0D, 0x00, 0x00, 0x00, 0x03, 0x00, 0x01, 0x00, 0x07, 0x04, 0x28, 0x00, 0x03, 0x00, (byte) 0xAB, 0x03};
        byte mCode = (byte) Trimble.frequencyOf(seconds * 1000).getCode();
        buf[15] = mCode;
        byte checkSum = Trimble.checksum(buf);
        buf[17] = checkSum;
        writeBytes(buf, 0, 19);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            CommFileLogger.ignore(e);
        }
    }

    @Override
    public void requestUnlogAll() {
        // Sent exactly as written; no frequency code or checksum is computed for this buffer.
        byte[] buf = {0x2, 0x0, 0x64, 0x11, 0x0, 0x0, 0x0, 0x3, 0x0, 0x1, 0x0, 0x7, 0x8, (byte) 0xFF, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, (byte) 0x87, 0x3};
        writeBytes(buf, 0, 23);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            CommFileLogger.ignore(e);
        }
    }

    @Override
    public void requestVTG(float f) {
        // Same template and steps as requestGGA with a different byte at index 13; the rate is a
        // float of seconds, e.g. 0.2 gives frequencyOf(200).
        byte[] buf = {0x02, 0x00, 0x64, 0x11, 0x00, 0x00, 0x00, 0x03, 0x00, 0x01, 0x00, 0x07, 0x08, 0x0C, 0x00, 0x03, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0x97, 0x03};
        byte mCode = (byte) Trimble.frequencyOf((int) (f * 1000)).getCode();
        buf[15] = mCode;
        byte checkSum = Trimble.checksum(buf);
        buf[21] = checkSum;
        writeBytes(buf, 0, 23);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            CommFileLogger.ignore(e);
        }
    }

    @Override
    public void requestZDA(int seconds) {
        // Same template and steps as requestGGA, differing only in the byte at index 13.
        byte[] buf = {0x02, 0x00, 0x64, 0x11, 0x00, 0x00, 0x00, 0x03, 0x00, 0x01, 0x00, 0x07, 0x08, 0x08, 0x00, 0x03, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0x93, 0x03};
        byte mCode = (byte) Trimble.frequencyOf(seconds * 1000).getCode();
        buf[15] = mCode;
        byte checkSum = Trimble.checksum(buf);
        buf[21] = checkSum;
        writeBytes(buf, 0, 23);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            CommFileLogger.ignore(e);
        }
    }

    /**
     * Paging state kept across searchOne calls: the page-group id of the sequence being rebuilt,
     * the last page index accepted, and the final page index announced by its first page.
     */
    public int lastPageId = 0;
    public int lastIndex = 0;
    public int frameEnd = 0;
    /**
     * Set by the GGK branch of analyze and cleared by the next GGA parse, which then keeps the GGK
     * quality.
     */
    public boolean skipGgaFix = false;

    /**
     * Collects page payloads of one sequence until the last page arrives; searchOne clears it
     * after parsing or on a page-group change.
     */
    public ArrayList<Byte> pendingBytes = new ArrayList<Byte>();

    public final void parseFrames(ArrayList<Byte> source) {
        int index = 0;
        // With pages still held from an earlier call, the grouping nibble comes from the first
        // held record instead of the default 1.
        int channelCategory = satPackets.size() == 0 ? 1 : satPackets.get(0)[3] & 0xf;
        // Each record is a type byte, a length byte and that many payload bytes, so at least two
        // bytes must remain to read a header.
        while (index < source.size() - 1) {
            int channelId = source.get(index) & 0xFF;
            int frameSize = source.get(index + 1) & 0xFF;
            // When flagL is set, a 0x22 record whose length would leave more than 256 bytes of
            // input is taken as 256 bytes longer, e.g. length 16 in a 300-byte input becomes 272.
            if (channelId == 0x22 && getData().getInformation().value.flagL) {
                if (source.size() > frameSize + 256) {
                    frameSize = frameSize + 256;
                }
            }
            // A record that runs past the input stops the walk, and since searchOne clears
            // pendingBytes afterwards the remaining bytes are lost.
            if (index + frameSize + 2 > source.size()) {
                break;
            }
            // The copy keeps the two header bytes, which is why analyze reads payload fields from
            // offset 2.
            byte[] buffer = new byte[frameSize + 2];
            CommonUtils.copyListToArray(source, index, buffer, 0, frameSize + 2);
            index += frameSize + 2;
            // Types not listed are skipped because index has already moved past them.
            switch (channelId) {
                case 0x01:
                    timePacket = buffer;
                    break;
                case 0x02:
                    positionPacket = buffer;
                    break;
                case 0x05:
                    statsPacket = buffer;
                    break;
                case 0x06:
                    xyzPacket = buffer;
                    break;
                case 0x09:
                    sigmaPacket = buffer;
                    break;
                case 0x0C:
                    clockPacket = buffer;
                    break;
                case 0x10:
                    rawPacket = buffer;
                    break;
                case 0x21:
                    healthPacket = buffer;
                    break;
                case 0x22:
                    satPacket = buffer;
                    break;
                case 0x23:
                    basePacket = buffer;
                    break;
                case 0x30:
                    if (buffer.length < 4) {
                        break;
                    }
                    // The first 0x30 record fixes the group from the low nibble of byte 3. Later
                    // ones join only with the same low nibble and a high nibble not above it.
                    // While satPackets still holds entries from an earlier call, channelCategory
                    // comes from the first held record.
                    multiSv = true;
                    if (satPackets.size() == 0) {
                        channelCategory = buffer[3] & 0xf;
                        satPackets.add(buffer);
                    } else if ((buffer[3] & 0xf) == channelCategory && (buffer[3] >> 4) <= channelCategory) {
                        satPackets.add(buffer);
                    }
                    break;
            }
        }
    }

    /**
     * Silences all outputs, switches transStatus to Command mode and waits for the line to go
     * quiet. It then sends a type 74 status request and waits up to 3 s for a reply whose type
     * byte is 0x4b. On success or timeout the mode becomes Data, not the value saved before; only
     * the early failure restores that value. Returns false if the port is closed, the wait fails,
     * the port closes or no reply arrives.
     */
    public boolean requestStatus() {
        // Nothing is sent and the run mode is untouched when the port is closed.
        if (!this.getCommunication().isOpened()) {
            return false;
        }
        this.onReset();
        CommTransStatus.RunMode original = CommManager.transStatus.getRunMode();
        CommManager.transStatus.setRunMode(CommTransStatus.RunMode.Command);
        if (!waitWhileReading(Protocol.defaultTimeout)) {
            CommManager.transStatus.setRunMode(original);
            return false;
        }

        // Builds a type 74 frame with a single 0x01 payload byte; the list round trip yields a
        // copy of the same bytes.
        byte[] buf = Trimble.buildFrame((byte) 74, new byte[]{0x01});
        ArrayList<Byte> buffers = new ArrayList<>();
        CommonUtils.addAllBytes(buffers, buf);
        byte[] bufPkg = CommonUtils.toByteArray(buffers);

        ArrayList<Byte> pendingMsgs = new ArrayList<Byte>();
        byte[] msgs = new byte[1024];

        pendingMsgs.clear();
        this.getCommunication().writeBytes(bufPkg, 0, bufPkg.length);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            CommFileLogger.ignore(e);
        }
        // The 3 s reply window starts after the 200 ms pause that follows the write.
        long tick = SystemClock.elapsedRealtime();

        while (this.getCommunication().isOpened()) {
            if (SystemClock.elapsedRealtime() - tick < 3000) {
                int n = this.getCommunication().readBytes(msgs, 0, 1024);
                if (n < 1) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        CommFileLogger.ignore(e);
                    }
                } else {
                    CommonUtils.addAllBytes(pendingMsgs, Arrays.copyOfRange(msgs, 0, n));
                    // A reply frame is 0x02, a byte, the type, a length byte, that many payload
                    // bytes, a checksum and 0x03, so it spans len + 6 bytes; bytes before a 0x02
                    // and frames of other types are dropped one byte at a time.
                    while (pendingMsgs.size() > 3) {
                        // First occurrence byte must be 0x02
                        if (pendingMsgs.get(0) != 0x02) {
                            pendingMsgs.remove(0);
                            continue;
                        }
                        int len = pendingMsgs.get(3) & 0xFF;
                        // Check command. Must be 0x4b
                        if (pendingMsgs.get(2) != 0x4b) {
                            pendingMsgs.remove(0);
                            continue;
                        }
                        // An incomplete reply leaves the bytes in place and waits for the next
                        // read.
                        if (pendingMsgs.size() < len + 6) {
                            break;
                        }
                        // A wrong end marker drops the whole len + 6 span rather than a single
                        // byte.
                        if (pendingMsgs.get(len + 5) != 0x03) {
                            CommonUtils.removeBytes(pendingMsgs, 0, len + 6);
                            continue;
                        }
                        // Status bits are read at fixed frame offsets 17, 18, 19 and 23, e.g. a
                        // status1 of 0x90 sets both flagL and flagJ; flagI is true when its bit is
                        // clear.
                        int status1 = pendingMsgs.get(17) & 0xFF;
                        getData().getInformation().value.flagL = (status1 & 0x10) == 0x10;
                        getData().getInformation().value.flagJ = (status1 & 0x80) == 0x80;
                        int status2 = pendingMsgs.get(18) & 0xFF;
                        getData().getInformation().value.flagI = (status2 & 0x10) != 0x10;
                        int status3 = pendingMsgs.get(19) & 0xFF;
                        getData().getInformation().value.flagH = (status3 & 0x01) == 1;
                        int status4 = pendingMsgs.get(23) & 0xFF;
                        getData().getInformation().value.flagK = (status4 & 0x04) == 0x04;

                        CommonUtils.removeBytes(pendingMsgs, 0, len + 6);
                        CommManager.transStatus.setRunMode(CommTransStatus.RunMode.Data);
                        return true;
                    }
                    // Pauses 100 ms after each read that produced no complete reply before reading
                    // again.
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        CommFileLogger.ignore(e);
                    }
                }
            } else {
                break;
            }
        }
        CommManager.transStatus.setRunMode(CommTransStatus.RunMode.Data);
        return false;
    }

    @Override
    public boolean parseInfo(ValueHolder2<GpsInformation> gpsInformation) {
        if (!this.getCommunication().isOpened()) {
            return false;
        }
        this.onReset();
        CommTransStatus.RunMode original = CommManager.transStatus.getRunMode();
        CommManager.transStatus.setRunMode(CommTransStatus.RunMode.Command);
        if (!waitWhileReading(Protocol.defaultTimeout)) {
            CommManager.transStatus.setRunMode(original);
            return false;
        }

        byte[] buf = Trimble.buildFrame((byte) 74, new byte[]{0x01});
        byte[] buf2 = Trimble.buildFrame((byte) 6, null);
        ArrayList<Byte> buffers = new ArrayList<>();
        CommonUtils.addAllBytes(buffers, buf);
        CommonUtils.addAllBytes(buffers, buf2);
        byte[] bufPkg = CommonUtils.toByteArray(buffers);

        ArrayList<Byte> pendingMsgs = new ArrayList<Byte>();
        byte[] msgs = new byte[1024];

        pendingMsgs.clear();
        this.getCommunication().writeBytes(bufPkg, 0, bufPkg.length);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            CommFileLogger.ignore(e);
        }
        long tick = SystemClock.elapsedRealtime();

        boolean has4b = false;
        boolean has07 = false;
        while (this.getCommunication().isOpened()) {
            if (SystemClock.elapsedRealtime() - tick < 3000) {
                int n = this.getCommunication().readBytes(msgs, 0, 1024);
                // Only a zero count sleeps; any other count is appended as read.
                if (n == 0) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        CommFileLogger.ignore(e);
                    }
                } else {
                    CommonUtils.addAllBytes(pendingMsgs, Arrays.copyOfRange(msgs, 0, n));
                    while (pendingMsgs.size() > 3) {
                        // First occurrence byte must be 0x02
                        if (pendingMsgs.get(0) != 0x02) {
                            pendingMsgs.remove(0);
                            continue;
                        }
                        int len = pendingMsgs.get(3) & 0xFF;
                        // Check command. Must be 0x4b or 0x07
                        if (pendingMsgs.get(2) != 0x4b) {
                            if (pendingMsgs.get(2) != 0x07) {
                                pendingMsgs.remove(0);
                                continue;
                            }
                            // Reply 0x07
                            if (pendingMsgs.size() < len + 6) {
                                break;
                            }
                            if (pendingMsgs.get(len + 5) != 0x03) {
                                CommonUtils.removeBytes(pendingMsgs, 0, len + 6);
                                continue;
                            }
                            // The 0x07 reply carries 8 characters from offset 4 stored as
                            // secondaryAddress and 5 characters from offset 20 read as a number
                            // and divided by 100.
                            char[] chars8 = new char[8];
                            for (int i = 0; i < 8; i++) {
                                chars8[i] = (char)(pendingMsgs.get(i + 4) & 0xFF);
                            }
                            getData().getInformation().value.secondaryAddress = new String(chars8);
                            char[] chars5 = new char[5];
                            for (int i = 0; i < 5; i++) {
                                chars5[i] = (char)(pendingMsgs.get(i + 20) & 0xFF);
                            }
                            double v = (double) CommonUtils.parseDouble(new String(chars5)) / 100;
                            getData().getInformation().value.primaryAddress = CommonUtils.formatFixed(2, v);
                            // E.g. characters 00485 give 4.85, which sets flagL, both reference
                            // types to RTCM32 and multiSv; 00480 gives 4.8, which sets the same
                            // fields but leaves multiSv false; 0.18 and values from 0.25 up to 1
                            // also qualify.
                            if (v >= 4.8 || v == 0.18 || (v >= 0.25 && v < 1)) {
                                this.multiSv = v >= 4.85;
                                getData().getInformation().value.flagL = true;
                                getData().getInformation().value.inputRefType = EnumRefType.RTCM32;
                                getData().getInformation().value.outputRefType = EnumRefType.RTCM32;
                                CommFileLogger.debug("getMsg().getGpsInformation().data.Bd2： " + getData().getInformation().value.flagL);
                            }
                            CommonUtils.removeBytes(pendingMsgs, 0, len + 6);
                            // has4b shows the status reply was already decoded, so both replies
                            // are in and the mode returns to Data.
                            if (has4b) {
                                CommManager.transStatus.setRunMode(CommTransStatus.RunMode.Data);
                                return true;
                            }
                            has07 = true;
                            continue;
                        }
                        if (pendingMsgs.size() < len + 6) {
                            break;
                        }
                        if (pendingMsgs.get(len + 5) != 0x03) {
                            CommonUtils.removeBytes(pendingMsgs, 0, len + 6);
                            continue;
                        }
                        // Byte 4 of the status reply is stored as the mode in both the caller's
                        // holder and getData(), unless it equals 0x5b.
                        if (pendingMsgs.get(4) != 0x5b) {
                            gpsInformation.value.mode = pendingMsgs.get(4).byteValue();
                            getData().getInformation().value.mode = pendingMsgs.get(4).byteValue();
                        }
                        int status1 = pendingMsgs.get(17) & 0xFF;
                        getData().getInformation().value.flagL = (status1 & 0x10) == 0x10;
                        getData().getInformation().value.flagJ = (status1 & 0x80) == 0x80;
                        int status2 = pendingMsgs.get(18) & 0xFF;
                        getData().getInformation().value.flagI = (status2 & 0x10) != 0x10;
                        int status3 = pendingMsgs.get(19) & 0xFF;
                        getData().getInformation().value.flagH = (status3 & 0x01) == 1;
                        int status4 = pendingMsgs.get(23) & 0xFF;
                        getData().getInformation().value.flagK = (status4 & 0x04) == 0x04;

                        CommonUtils.removeBytes(pendingMsgs, 0, len + 6);
                        // has07 shows the version reply was already decoded, so this completes the
                        // pair.
                        if (has07) {
                            CommManager.transStatus.setRunMode(CommTransStatus.RunMode.Data);
                            return true;
                        }
                        has4b = true;
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        CommFileLogger.ignore(e);
                    }
                }
            } else {
                break;
            }
        }
        CommManager.transStatus.setRunMode(CommTransStatus.RunMode.Data);
        return false;
    }

    @Override
    public void searchOne(ValueHolder2<ArrayList<Byte>> source) {
        // With parsing on, the base class scans the buffer before binary frames are cut out and
        // again afterwards, so the second pass sees the buffer without them.
        if (this.parseEnabled) {
            super.searchOne(source);
        }

        int index = 0;
        // The shortest frame checked here is 10 bytes, so a shorter tail waits for more input.
        while (index < source.value.size() && (source.value.size() - index) >= 10) {
            // First occurrence byte must be 0x02
            if (source.value.get(index) != 0x02) {
                index++;
                continue;
            }
            // Parameters
            int len = source.value.get(index + 3) & 0xFF;
            // A length below 3 would leave no room for the three paging bytes that precede the
            // payload.
            if (len < 3) {
                index++;
                continue;
            }
            // A frame not yet fully received ends the scan; bytes skipped before it are not
            // removed here.
            if (source.value.size() < index + len + 6) {
                break;
            }
            // Check end mark. Must be 0x03
            if (source.value.get(index + len + 5) != 0x03) {
                index++;
                continue;
            }
            // The checksum is the sum of every byte after the 0x02 up to the checksum byte, taken
            // modulo 256, e.g. bytes totalling 0x1A3 must be followed by 0xA3.
            int checksum = 0;
            for (int i = index + 1; i < index + len + 4; i++) {
                checksum += source.value.get(i) & 0xFF;
            }
            if (checksum % 256 != (source.value.get(index + len + 4) & 0xFF)) {
                index++;
                continue;
            }

            // The payload follows the three paging bytes, so it is len - 3 bytes starting 7 bytes
            // into the frame.
            byte[] data = new byte[len - 3];
            CommonUtils.copyListToArray(source.value, index + 7, data, 0, len - 3);

            // Byte 2 is the frame type, byte 4 the page-group id, byte 5 the page index and byte 6
            // the last page index.
            int channel = source.value.get(index + 2) & 0xFF;
            int ch = source.value.get(index + 4) & 0xFF;
            int id = source.value.get(index + 5) & 0xFF;
            int ids = source.value.get(index + 6) & 0xFF;
            // Drop the frame from the buffer
            CommonUtils.removeBytes(source.value, index, len + 6);
            // Check channel
            if (channel == 0x40) {
                // Page 0 starts a new sequence even if one was in progress; when its last index is
                // also 0, e.g. a single-page group, the payload is parsed at once.
                if (id == 0) {
                    lastPageId = ch;
                    lastIndex = id;
                    frameEnd = ids;
                    // The first part
                    CommonUtils.addAllBytes(pendingBytes, data);

                    if (lastIndex == frameEnd) {
                        parseFrames(pendingBytes);
                        pendingBytes.clear();
                    }
                } else {
                    // A page from another group abandons the sequence and its collected bytes.
                    if (ch != lastPageId) {
                        pendingBytes.clear();
                        continue;
                    }
                    // A page out of order is dropped but the collected bytes stay, so no later
                    // page of that group can join until a new page 0 arrives; e.g. pages 0, 2, 3
                    // leave only page 0 held.
                    if (id != lastIndex + 1) {
                        continue;
                    }
                    // Continued part
                    CommonUtils.addAllBytes(pendingBytes, data);
                    lastIndex = id;
                    if (id == frameEnd) {
                        parseFrames(pendingBytes);
                        pendingBytes.clear();
                    }
                }
            }
        }
        if (this.parseEnabled) {
            super.searchOne(source);
        }
    }

    @Override
    public boolean handleData(BaseConfig baseConfig, String primaryAddress) {
        // Copies the base configuration into the information record and sets flagI
        // unconditionally; multiSv follows the numeric primaryAddress, e.g. 4.85 gives true and
        // 4.8 false.
        getData().getInformation().value.mode = baseConfig.getInterval();
        getData().getInformation().value.inputRefType = baseConfig.getRefType();
        getData().getInformation().value.outputRefType = baseConfig.getRefType();
        getData().getInformation().value.primaryAddress = primaryAddress;
        getData().getInformation().value.flagH = baseConfig.isNtripEnabled();
        getData().getInformation().value.flagL = baseConfig.isRtcmEnabled();
        getData().getInformation().value.flagI = true;
        getData().getInformation().value.flagM = baseConfig.getOutputEnabled();
        getData().getInformation().value.flagP = baseConfig.getFilterEnabled();
        this.multiSv = CommonUtils.parseDouble(primaryAddress) >= 4.85;
        return true;
    }

    public final void applyFixQuality(GpsPoint p) {
        GpsData gpsData = getData();
        // While keepPosition is set, the point is pinned to TrimbleData.lastPosition, a static
        // shared by all instances, which is first filled from this point when any coordinate is
        // zero; quality is forced to 7.
        if (((TrimbleData) (gpsData instanceof TrimbleData ? gpsData : null)).keepPosition) {
            BLH lastPosition = TrimbleData.lastPosition;
            if (lastPosition.latitude == 0 || lastPosition.longitude == 0 || lastPosition.height == 0) {
                lastPosition.latitude = p.latitude;
                lastPosition.longitude = p.longitude;
                lastPosition.height = p.height;
            }
            p.latitude = lastPosition.latitude;
            p.longitude = lastPosition.longitude;
            p.height = lastPosition.height;
            p.quality = 7;
        }
        // Quality 7 clears tracked count, pdop and base coordinates; 1 clears tracked count and
        // pdop; 10 and 11 clear pdop; 2, 4 and 5 turn a zero pdop into 1.
        if (p.quality == 7) {
            p.trackedCount = 0;
            p.pdop = 0f;
            p.baseLatitude = 0;
            p.baseLongitude = 0;
            p.baseHeight = 0;
        } else if (p.quality != 1) {
            if (p.quality == 11 || p.quality == 10) {
                p.pdop = 0f;
            } else if (p.quality != 0 && p.quality != -1) {
                if (p.quality == 4 || p.quality == 5 || p.quality == 2) {
                    if (p.pdop == 0f) {
                        p.pdop = 1f;
                    }
                }
            } else {
                p = new GpsPoint();
            }
        } else {
            p.trackedCount = 0;
            p.pdop = 0f;
        }
    }

    // Appends a label and the command bytes in hex to Cmdline.txt.
    public final void writeCmdLog(String msg, byte[] cmd) {
        // The file sits in the logger's directory; if creating it fails the error is logged and
        // the append below is still tried.
        String cmdFile = CommFileLogger.getInstance().dir + File.separator + "Cmdline.txt";
        File f = new File(cmdFile);
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                CommFileLogger.writeErrorReport(e, "ProtocolTrimble -> writeCmdLog");
            }
        }
        try {
            FileWriter writer = new FileWriter(f, true);
            writer.write(msg + "\r\n");
            // Each byte becomes two lowercase hex digits with no separator, e.g. 0x91 prints as 91
            // and -1 as ff, all on one line after the label.
            for (byte item : cmd) {
                writer.write(String.format("%02x", item));
            }
            writer.write("\r\n");
            writer.close();

        } catch (IOException e) {
            CommFileLogger.writeErrorReport(e, "ProtocolTrimble -> writeCmdLog");
        }
    }

    // Appends a line to PPPTime.txt.
    public final void writePPPTime(String msg) {
        // Called on every analyze pass, so this file grows with each decode cycle.
        String pppTimeFile = CommFileLogger.getInstance().dir + File.separator + "PPPTime.txt";
        File f = new File(pppTimeFile);
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                CommFileLogger.writeErrorReport(e, "ProtocolTrimble -> writePPPTime");
            }
        }
        try {
            FileWriter writer = new FileWriter(f, true);
            // Each message is followed by a blank line.
            writer.write(msg + "\r\n\r\n");
            writer.close();

        } catch (IOException e) {
            CommFileLogger.writeErrorReport(e, "ProtocolTrimble -> writePPPTime");
        }
    }

    public static double readDouble(byte[] source, int offset) {
        byte[] buffer = new byte[8];
        // The copied bytes are reversed before ByteUtils reads them, so the record's byte order is
        // the reverse of the order ByteUtils decodes; callers check record lengths first because
        // fewer than 8 bytes from offset throws.
        System.arraycopy(source, offset, buffer, 0, 8);
        CommonUtils.reverseBytes(buffer, 0, 8);
        return ByteUtils.readDouble(buffer, 0);
    }

    public static float readFloat(byte[] source, int offset) {
        byte[] buffer = new byte[4];
        // Reversed the same way as readDouble, over 4 bytes.
        System.arraycopy(source, offset, buffer, 0, 4);
        CommonUtils.reverseBytes(buffer, 0, 4);
        return ByteUtils.readFloat(buffer, 0);
    }

    public static int readUnsignedShort(byte[] source, int offset) {
        byte[] buffer = new byte[2];
        // Reversed the same way as readDouble, over 2 bytes; the result ranges from 0 to 65535.
        System.arraycopy(source, offset, buffer, 0, 2);
        CommonUtils.reverseBytes(buffer, 0, 2);
        return ByteUtils.readUnsignedShort(buffer, 0);
    }

    public static int readInt(byte[] source, int offset) {
        byte[] buffer = new byte[4];
        System.arraycopy(source, offset, buffer, 0, 4);
        CommonUtils.reverseBytes(buffer, 0, 4);
        // The unsigned read is narrowed to int, so values above 2147483647 come back negative.
        return (int) ByteUtils.readUnsignedInt(buffer, 0);
    }
}
