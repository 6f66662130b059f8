/*
 * Builds the byte streams sent to a Trimble GPS receiver. Command objects implementing
 * ITrimbleSerialize each produce a short record, and joinCommands joins records in list order.
 * buildFrame wraps a payload as 0x02, a 0x00 byte, the command byte, a length byte, the payload, a
 * checksum and 0x03. buildPackets uses packetCount and buildPacketPart to cut a long payload into
 * parts and frames each part with command 0x64, giving several back-to-back frames. The enums that
 * carry a code field register each constant in a lazily created code-to-constant map while the
 * constants are being constructed.
 */
package com.meldara.communication;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ByteUtils;
import unnamed.CommonUtils;

public final class Trimble
{
    // <editor-fold defaultstate="collapsed" desc="Trimble gps core protocol">

    public static byte checksum(ArrayList<Byte> data)
    {
        // Adds the signed byte values from index 1 up to size minus 3, skipping the leading byte
        // and the last two slots (checksum and 0x03); for 02 00 64 01 05 xx 03 that is 0x00 + 0x64
        // + 0x01 + 0x05 = 0x6A.
        int sum = 0;
        for (int i = 1; i < data.size() - 2; i++)
            sum += data.get(i);
        // A negative sum gives a negative remainder, but it still differs from sum by a multiple
        // of 256, so the byte cast yields the low eight bits of the sum either way.
        return (byte) (sum % 256);
    }

    /**
     * Same sum as the list overload; the array must already hold its two trailing slots, or its
     * last two payload bytes are left out of the sum.
     */
    public static byte checksum(byte[] data)
    {
        int sum = 0;
        for (int i = 1; i < data.length - 2; i++)
            sum += data[i];
        return (byte) (sum % 256);
    }

    /**
     * Concatenates each command's getBytes output in list order, with no separators or framing; an
     * empty list gives an empty array.
     */
    public static byte[] joinCommands(ArrayList<ITrimbleSerialize> commands)
    {
        ArrayList<Byte> bs = new ArrayList<Byte>();
        for (ITrimbleSerialize c : commands)
            CommonUtils.addAllBytes(bs, c.getBytes());
        return CommonUtils.toByteArray(bs);
    }

    /**
     * With a null payload the length byte is 0 and the result is the six-byte frame 02 00 cmd 00
     * checksum 03.
     */
    public static byte[] buildFrame(byte cmd, byte[] data)
    {
        ArrayList<Byte> bytes = new ArrayList<Byte>();
        bytes.add((byte) 0x02);
        bytes.add((byte) 0x00);
        bytes.add((byte) cmd);
        // Only the low eight bits of the length are stored; parts from buildPacketPart are at most
        // 252 bytes, so their length fits.
        bytes.add((byte) ((data != null) ? data.length : 0));
        if (data != null)
            CommonUtils.addAllBytes(bytes, data);
        // The checksum placeholder and the closing 0x03 are appended before summing because
        // checksum always skips the last two entries; summing earlier would leave out the final
        // two payload bytes instead.
        bytes.add((byte) 0x00);
        bytes.add((byte) 0x03);
        // With cmd 0x64 and payload {0x05} the list is 02 00 64 01 05 00 03, and 0x6A replaces the
        // placeholder, giving 02 00 64 01 05 6A 03.
        bytes.set(bytes.size() - 2, checksum(bytes));
        return CommonUtils.toByteArray(bytes);
    }

    // </editor-fold>
    // data bytes per packet
    private static final int Packet_Data_Size = 245;

    /**
     * Each part becomes its own frame and the frames are joined in index order; a 600-byte payload
     * gives three frames carrying 241, 245 and 114 payload bytes.
     */
    public static byte[] buildPackets(byte[] data)
    {
        byte count = packetCount(data);
        ArrayList<Byte> bytes = new ArrayList<Byte>();
        // buildPacketPart recomputes packetCount from the same array, so the loop bound and the
        // count written into each part agree.
        for (byte i = 0; i < count; i++)
        {
            byte[] part = buildPacketPart(data, i);
            CommonUtils.addAllBytes(bytes, buildFrame((byte) 0x64, part));
        }
        return CommonUtils.toByteArray(bytes);
    }

    /**
     * Rounds length / 245 up: 245 gives 1.0 + 0.999999, truncated to 1; 246 gives about 1.004, so
     * 2; 600 gives about 2.449, so 3. Lengths under 245, including an empty array, return 1 at
     * once.
     */
    public static byte packetCount(byte[] data)
    {
        if (data.length < Packet_Data_Size)
            return 1;
        double cd = data.length / (double) Packet_Data_Size;
        int count = (int) (cd + 0.999999);
        return (byte) count;
    }

    /**
     * A payload of at most 245 bytes becomes a single part with a seven-byte header. Longer
     * payloads split so that part 0 carries 241 bytes after a seven-byte header, middle parts
     * carry 245 after a three-byte header, and the last part carries the remainder.
     */
    public static byte[] buildPacketPart(byte[] data, byte i)
    {
        if (data.length <= Packet_Data_Size)
        {
            // Single-part header is three zero bytes, where multi-part parts hold length, index
            // and count, followed by 03 00 01 00; the index i plays no part here.
            byte[] part = new byte[7 + data.length];
            part[0] = (byte) 0x00;
            part[1] = (byte) 0x00;
            part[2] = (byte) 0x00;
            part[3] = (byte) 0x03;
            part[4] = (byte) 0x00;
            part[5] = (byte) 0x01;
            part[6] = (byte) 0x00;
            System.arraycopy(data, 0, part, 7, data.length);
            return part;
        } else
        {
            byte count = packetCount(data);
            // The last part is tested first; count is at least 2 in this branch because the
            // payload exceeds 245 bytes, so index 0 never matches it.
            if (i == count - 1)
            {
                // Size of the remainder after the first part's 241 bytes and i - 1 full 245-byte blocks.
                int last = data.length - (i * Packet_Data_Size - 4);
                // For 600 bytes and i = 2 the offset is 486 and last is 114, so the part is 117
                // bytes long and its first byte is 117.
                byte[] part = new byte[3 + last];
                part[0] = (byte) (3 + last);
                part[1] = (byte) i;
                part[2] = (byte) count;
                System.arraycopy(data, i * Packet_Data_Size - 4, part, 3, last);
                return part;
            } else if (i == 0)
            {
                // 0xF8 is 248, this part's size: three header bytes, 03 00 01 00 and 241 payload
                // bytes.
                byte[] part = new byte[248];
                part[0] = (byte) 0xF8;
                part[1] = (byte) i;
                part[2] = (byte) count;
                part[3] = (byte) 0x03;
                part[4] = (byte) 0x00;
                part[5] = (byte) 0x01;
                part[6] = (byte) 0x00;
                System.arraycopy(data, 0, part, 7, Packet_Data_Size - 4);
                return part;
            } else
            {
                // Middle part i starts at offset i * 245 - 4, right after part 0's 241 bytes and i
                // - 1 full parts; i = 1 covers payload bytes 241 to 485.
                byte[] part = new byte[248];
                part[0] = (byte) 0xF8;
                part[1] = (byte) i;
                part[2] = (byte) count;
                System.arraycopy(data, i * Packet_Data_Size - 4, part, 3, Packet_Data_Size);
                return part;
            }
        }
    }

    public static enum MeasurementRate
    {

        Hz1(0), Hz5(1), Hz10(2);
        /**
         * Code-to-constant map filled while the constants are constructed; it is public and holds
         * one entry per distinct code.
         */
        public static HashMap<Integer, MeasurementRate> byCode;
        public int code;

        private MeasurementRate(int code)
        {
            this.code = code;
            codeMap().put(code, this);
        }

        /**
         * The map is created on first call because each constructor registers its constant before
         * static initialization could reach a field initializer; byCode has no initializer, so the
         * entries added during construction stay in place.
         */
        public static synchronized HashMap<Integer, MeasurementRate> codeMap()
        {
            if (byCode == null)
            {
                byCode = new HashMap<Integer, MeasurementRate>();
            }
            return byCode;
        }

        public int getCode()
        {
            return code;
        }
    }

    public static enum RtkMode
    {

        SYNCHRONOUS, LOW_LATENCY;

        /**
         * The value written is the ordinal, so reordering or inserting constants changes the bytes
         * sent: SYNCHRONOUS is 0 and LOW_LATENCY is 1.
         */
        public int getIndex()
        {
            return ordinal();
        }
    }

    public static enum Positioning_Solution_Filter
    {

        ALL_TYPE(0), DGPS_ONLY(1), FLOAT_ONLY(2), RTK_FIX_ONLY(3);
        public static HashMap<Integer, Positioning_Solution_Filter> byCode;
        public int code;

        private Positioning_Solution_Filter(int code)
        {
            this.code = code;
            codeMap().put(code, this);
        }

        public static synchronized HashMap<Integer, Positioning_Solution_Filter> codeMap()
        {
            if (byCode == null)
            {
                byCode = new HashMap<Integer, Positioning_Solution_Filter>();
            }
            return byCode;
        }

        public int getCode()
        {
            return code;
        }
    }

    public static class CommandRtkConfig implements ITrimbleSerialize
    {

        public MeasurementRate rate = MeasurementRate.Hz5;
        public byte sensitivity = 0x0D;
        public byte timeout = 99;
        public RtkMode rtkMode = RtkMode.SYNCHRONOUS;
        public Positioning_Solution_Filter solutionFilter = Positioning_Solution_Filter.ALL_TYPE;

        @Override
        public final byte[] getBytes()
        {
            // Ten bytes, where the second byte 8 counts the bytes after it. The defaults give 01
            // 08 0D 01 63 00 00 00 00 00: sensitivity, Hz5 code, timeout 99, two zeros,
            // SYNCHRONOUS ordinal, ALL_TYPE code and a trailing zero.
            byte[] bytes = new byte[]
            {
                1,
                8,
                sensitivity,
                (byte) rate.getCode(),
                timeout,
                0, 0,
                (byte) rtkMode.getIndex(),
                (byte) solutionFilter.getCode(),
                0
            };
            return bytes;
        }
    }

    public static enum Baudrate
    {

        BR_default9600(0), BR_2400(1), BR_4800(2), BR_9600(3), BR_19200(4), BR_38400(5), BR_57600(6), BR_115200(7), BR_300(8), BR_600(9), BR_1200(10);
        public static HashMap<Integer, Baudrate> byCode;
        public int code;

        private Baudrate(int code)
        {
            this.code = code;
            codeMap().put(code, this);
        }

        public static synchronized HashMap<Integer, Baudrate> codeMap()
        {
            if (byCode == null)
            {
                byCode = new HashMap<Integer, Baudrate>();
            }
            return byCode;
        }

        public int getCode()
        {
            return code;
        }
    }

    public static enum Parity
    {

        None(0), Odd(1), Even(2);
        public static HashMap<Integer, Parity> byCode;
        public int code;

        private Parity(int code)
        {
            this.code = code;
            codeMap().put(code, this);
        }

        public static synchronized HashMap<Integer, Parity> codeMap()
        {
            if (byCode == null)
            {
                byCode = new HashMap<Integer, Parity>();
            }
            return byCode;
        }

        public int getCode()
        {
            return code;
        }
    }

    public static class CommandBaudrate implements ITrimbleSerialize
    {

        public Baudrate baudrate = Baudrate.BR_19200;
        public Parity parity = Parity.None;
        public byte port = 1;

        @Override
        public final byte[] getBytes()
        {
            // Eight bytes, second byte 6 counting those after it, with bytes 5 to 7 left zero; the
            // defaults give 02 06 00 04 00 00 00 00.
            byte[] bytes = new byte[8];
            bytes[0] = 0x02;
            bytes[1] = 0x06;
            // port is one-based on this object and zero-based in the record, so port 1 is written
            // as 0 and port 0 as 0xFF.
            bytes[2] = (byte) (port - 1);
            bytes[3] = (byte) baudrate.getCode();
            bytes[4] = (byte) parity.getCode();
            bytes[5] = 0x00;
            return bytes;
        }
    }

    public static enum CommandTypes
    {

        ALLMSG_ALLPORTS(0), CMR(2), RTCM2(3), RT17(4), NMEA_GGA(6),
        NMEA_GGK(7), NMEA_ZDA(8), GSOF(10), OnePPS(11), NMEA_VTG(12),
        NMEA_GST(13), NMEA_PJK(14), NMEA_PJT(15), NMEA_VGK(16), NMEA_VHD(17),
        NMEA_GSV(18), NMEA_GGK_SNC(23), NMEA_GGK_AVR(29), NMEA_GGK_HDT(31),
        NMEA_GGK_ROT(32), NMEA_GLL(44), NMEA_GSA(38), NMEA_RMC(40),
        /**
         * Codes of 255, as for ALLMSG here and MS_ONCE below, become the byte 0xFF when cast into
         * a record.
         */
        NMEA_ADV(33), ALLMSG(255);
        public static HashMap<Integer, CommandTypes> byCode;
        public int code;

        private CommandTypes(int code)
        {
            this.code = code;
            codeMap().put(code, this);
        }

        public static synchronized HashMap<Integer, CommandTypes> codeMap()
        {
            if (byCode == null)
            {
                byCode = new HashMap<Integer, CommandTypes>();
            }
            return byCode;
        }

        public int getCode()
        {
            return code;
        }
    }

    public static enum CommandFrequency
    {

        MS_OFF(0), MS____100(1), MS____200(2), MS___1000(3),
        MS___2000(4), MS___5000(5), MS__10000(6), MS__30000(7),
        MS__60000(8), MS_300000(9), MS_600000(10), MS____500(11),
        MS__15000(12), MS_____50(13), MS_ONCE(255);
        public static HashMap<Integer, CommandFrequency> byCode;
        public int code;

        private CommandFrequency(int code)
        {
            this.code = code;
            codeMap().put(code, this);
        }

        public static synchronized HashMap<Integer, CommandFrequency> codeMap()
        {
            if (byCode == null)
            {
                byCode = new HashMap<Integer, CommandFrequency>();
            }
            return byCode;
        }

        public int getCode()
        {
            return code;
        }
    }

    /**
     * Returns the shortest listed period not below ms: 750 gives MS___1000 and 12000 gives
     * MS__15000. Only exactly 0 gives MS_OFF, a negative value passes the 50 test, and anything
     * above 600000 gives MS_ONCE.
     */
    public static CommandFrequency frequencyOf(int ms)
    {
        if (ms == 0)
            return CommandFrequency.MS_OFF;
        // The tests must stay in ascending order, since each one treats all smaller thresholds as
        // already failed.
        if (ms <= 50)
            return CommandFrequency.MS_____50;
        if (ms <= 100)
            return CommandFrequency.MS____100;
        if (ms <= 200)
            return CommandFrequency.MS____200;
        if (ms <= 500)
            return CommandFrequency.MS____500;
        if (ms <= 1000)
            return CommandFrequency.MS___1000;
        if (ms <= 2000)
            return CommandFrequency.MS___2000;
        if (ms <= 5000)
            return CommandFrequency.MS___5000;
        if (ms <= 10000)
            return CommandFrequency.MS__10000;
        if (ms <= 15000)
            return CommandFrequency.MS__15000;
        if (ms <= 30000)
            return CommandFrequency.MS__30000;
        if (ms <= 60000)
            return CommandFrequency.MS__60000;
        if (ms <= 300000)
            return CommandFrequency.MS_300000;
        if (ms <= 600000)
            return CommandFrequency.MS_600000;
        return CommandFrequency.MS_ONCE;
    }

    public static class CommandOutput implements ITrimbleSerialize
    {

        public CommandTypes type = CommandTypes.ALLMSG;
        public CommandFrequency frequency = CommandFrequency.MS_OFF;
        public byte port = 1;

        @Override
        public byte[] getBytes()
        {
            // Ten bytes, second byte 8 counting those after it. Type code, zero-based port and
            // frequency code sit at indices 2 to 4, and bytes 5 to 9 stay zero unless a subclass
            // fills them. The defaults give 07 08 FF 00 00 00 00 00 00 00.
            byte[] bytes = new byte[10];
            bytes[0] = 0x07;
            bytes[1] = 0x08;
            bytes[2] = (byte) type.getCode();
            bytes[3] = (byte) (port - 1);
            bytes[4] = (byte) frequency.getCode();
            bytes[5] = 0x00;
            return bytes;
        }
    }

    public static class CommandGSOF extends CommandOutput
    {

        public static enum GSOF_FLAG
        {

            POSITIONING_TIME(0x01),
            BLH(0x02),
            ECEF(0x03),
            LOCAL_DATUM_BLH(0x04),
            LOCAL_ZONE_POSITION(0x05),
            ECEF_DELTA(0x06),
            TANGENT_PLANE_DELTA(0x07),
            VELOCITY(0x08),
            PDOP(0x09),
            CLOCK(0x0A),
            VCV(0x0B),
            SIGMA(0x0C),
            SV_BRIEF_INFO(0x21),
            SV_DETAILED_INFO(0x22),
            MULTI_SV_DETAILED_INFO(0x30),
            RECEIVER_SERIAL_NUMBER(0x0F),
            CURRENT_TIME(0x10),
            ATTITUDE_INFO(0x1B),
            BASEINFO(0x23);

            GSOF_FLAG(int code)
            {
                // The byte cast leaves each listed code unchanged, since all are below 0x80.
                this.code = (byte) code;
                codeMap().put(this.code, this);
            }
            public static HashMap<Integer, GSOF_FLAG> byCode;
            public int code;

            public static synchronized HashMap<Integer, GSOF_FLAG> codeMap()
            {
                if (byCode == null)
                {
                    byCode = new HashMap<Integer, GSOF_FLAG>();
                }
                return byCode;
            }

            public int getCode()
            {
                return code;
            }
        }
        public GSOF_FLAG gsofFlag = GSOF_FLAG.BLH;

        /**
         * Only the starting type is set here; the public type field can still be changed
         * afterwards.
         */
        public CommandGSOF()
        {
            type = CommandTypes.GSOF;
        }

        @Override
        public byte[] getBytes()
        {
            // Builds the CommandOutput record first and then writes the flag code into byte 6; the
            // defaults give 07 08 0A 00 00 00 02 00 00 00.
            byte[] bytes = super.getBytes();
            bytes[6] = (byte) gsofFlag.getCode();
            return bytes;
        }
    }

    public static class SurveyMode implements ITrimbleSerialize
    {

        public static enum SurveyModeType
        {

            Rover(0),
            Base(1),
            MovingBase(2),
            Heading(3);

            SurveyModeType(int code)
            {
                this.code = code;
                codeMap().put(code, this);
            }
            public static HashMap<Integer, SurveyModeType> byCode;
            public int code;

            public static synchronized HashMap<Integer, SurveyModeType> codeMap()
            {
                if (byCode == null)
                {
                    byCode = new HashMap<Integer, SurveyModeType>();
                }
                return byCode;
            }

            public int getCode()
            {
                return code;
            }
        }

        @Override
        public final byte[] getBytes()
        {
            // Six bytes, second byte 4 counting those after it, with the mode code last; Rover
            // gives 17 04 00 00 00 00.
            byte[] bytes = new byte[]
            {
                0x17, 0x04, 0x00, 0x00, 0x00,
                (byte) mode.getCode()
            };
            return bytes;
        }
        public SurveyModeType mode = SurveyModeType.Rover;
    }

    public static class CommandElevation implements ITrimbleSerialize
    {

        @Override
        public byte[] getBytes()
        {
            // Fourteen bytes, second byte 0x0C (12) counting those after it: eight elevation bytes
            // at indices 2 to 9, then four zero bytes.
            byte[] bytes = new byte[14];
            bytes[0] = 0x08;
            bytes[1] = 0x0C;
            byte[] db = ByteUtils.doubleToBytes(elevation);
            CommonUtils.reverseBytes(db, 0, db.length);
            // The copy needs at least eight bytes from ByteUtils.doubleToBytes, or arraycopy
            // throws.
            System.arraycopy(db, 0, bytes, 2, 8);
            bytes[10] = (byte) 0x00;
            bytes[11] = (byte) 0x00;
            bytes[12] = (byte) 0x00;
            bytes[13] = (byte) 0x00;
            return bytes;
        }
        public double elevation = 0.0;
    }

    public static class CommandSBAS implements ITrimbleSerialize
    {

        public enum SBASMODE_FLAG
        {

            OFF(0),
            TRACK_NOUSE(2),
            TRACK_USE(3);

            SBASMODE_FLAG(int code)
            {
                this.code = code;
                codeMap().put(code, this);
            }
            public static HashMap<Integer, SBASMODE_FLAG> byCode;
            public int code;

            public static synchronized HashMap<Integer, SBASMODE_FLAG> codeMap()
            {
                if (byCode == null)
                {
                    byCode = new HashMap<Integer, SBASMODE_FLAG>();
                }
                return byCode;
            }

            public int getCode()
            {
                return code;
            }
        }

        @Override
        public byte[] getBytes()
        {
            // Fixed template whose only variable byte is index 2. The template's 3 equals the
            // default TRACK_USE code, and the array is rebuilt on each call, so the overwrite
            // never carries over.
            byte[] bytes = new byte[]
            {
                22, 44, 3, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1
            };
            bytes[2] = (byte) flag.getCode();
            return bytes;
        }
        public SBASMODE_FLAG flag = SBASMODE_FLAG.TRACK_USE;
    }

    public static abstract class CommandSatelite implements ITrimbleSerialize
    {

        public enum SVSTATES_FLAG
        {

            HeedHealth(0), Disable(1), Enable(2);

            SVSTATES_FLAG(int code)
            {
                this.code = code;
                codeMap().put(code, this);
            }
            public static HashMap<Integer, SVSTATES_FLAG> byCode;
            public int code;

            public static synchronized HashMap<Integer, SVSTATES_FLAG> codeMap()
            {
                if (byCode == null)
                {
                    byCode = new HashMap<Integer, SVSTATES_FLAG>();
                }
                return byCode;
            }

            public int getCode()
            {
                return code;
            }
        }
        /**
         * Each subclass here writes this one code into every flag slot of its record, so all slots
         * of one record hold the same value.
         */
        public SVSTATES_FLAG flag = SVSTATES_FLAG.HeedHealth;
    }

    public static class CommandSatelite7 extends CommandSatelite
    {

        @Override
        public byte[] getBytes()
        {
            // 0x5F, then 5 counting the five flag copies that follow.
            byte[] bytes = new byte[]
            {
                0x5F, 0x05,
                (byte) flag.getCode(),
                (byte) flag.getCode(),
                (byte) flag.getCode(),
                (byte) flag.getCode(),
                (byte) flag.getCode()
            };
            return bytes;
        }
    }

    public static class CommandSatelite38 extends CommandSatelite
    {

        @Override
        public byte[] getBytes()
        {
            // Two header bytes and then 36 flag copies, matching 0x24 in byte 1.
            byte[] bytes = new byte[38];
            bytes[0] = 0x4F;
            bytes[1] = 0x24;
            for (int i = 2; i < bytes.length; i++)
                bytes[i] = (byte) flag.getCode();
            return bytes;
        }
    }

    public static class CommandSatelite32 extends CommandSatelite
    {

        @Override
        public byte[] getBytes()
        {
            // Two header bytes and then 30 flag copies, matching 0x1E in byte 1.
            byte[] bytes = new byte[32];
            bytes[0] = 0x50;
            bytes[1] = 0x1E;
            for (int i = 2; i < bytes.length; i++)
                bytes[i] = (byte) flag.getCode();
            return bytes;
        }
    }

    public static class CommandSatelite26 extends CommandSatelite
    {

        @Override
        public byte[] getBytes()
        {
            byte[] bytes = new byte[26];
            bytes[0] = 0x37;
            bytes[1] = 0x18;
            // The bound bytes[1] + 2 is 0x18 + 2 = 26, the array length, so all 24 slots after the
            // header get the flag.
            for (int i = 2; i < bytes[1] + 2; i++)
                bytes[i] = (byte) flag.getCode();
            return bytes;
        }
    }

    public static class Tracking implements ITrimbleSerialize
    {

        public static enum GpsL2CSMode
        {

            None, CL, CMandCL;
        }

        public static enum GpsL5Mode
        {

            None, I, IandQ;
        }

        public static enum GlonassL2CAMode
        {

            None, CAorP, CAandP;
        }
        public boolean gpsEnabled = true;
        public GpsL2CSMode gpsL2Mode = GpsL2CSMode.CMandCL;
        public GpsL5Mode gpsL5Mode = GpsL5Mode.IandQ;
        public GlonassL2CAMode glonassL2Mode = GlonassL2CAMode.CAorP;
        public boolean gpsL1 = true, gpsL2 = true, gpsL5 = true;
        public boolean glonassL1 = true, glonassL2 = true;
        public boolean sbasEnabled = true;
        public boolean galileoEnabled = true;
        public boolean beidouEnabled = true;
        public boolean qzssEnabled = true;
        public boolean ionoEnabled = true;
        public boolean tropoEnabled = true;
        public boolean timingEnabled = true;
        public boolean raimEnabled = true;

        @Override
        public final byte[] getBytes()
        {
            // A fixed 52-byte template (76, then 50 counting the bytes that follow), rebuilt on
            // each call so each result reflects only the current flags.
            byte[] bytes = new byte[]
            {
                76, 50, 0, 1, 0, 6, 0, 0, 0, 33, 0, 7, 0, 6, 0, 1, 0, 1, 0, 1, 0, 1, 0, 15, 0, 7, 0, 7, 0, 7,
                0, 1, 0, 1, 0, 0, 0, 1, 0, 1, 0, 6, 0, 7, 0, 7, 0, 0, 0, 6, 0, 6
            };
            // Odd indices 15 to 21, each 1 in the template, become 0. Each flag below touches its
            // own indices, so the checks can run in any order.
            if (!gpsL1)
            {
                bytes[21] = (byte) 0x00;
                bytes[19] = (byte) 0x00;
                bytes[17] = (byte) 0x00;
                bytes[15] = (byte) 0x00;
            }
            // Clears the low bit of three values: index 23 goes from 15 to 14, and indices 25 and
            // 27 go from 7 to 6.
            if (!sbasEnabled)
            {
                bytes[23] = (byte) 0x0E;
                bytes[25] = (byte) 06;
                bytes[27] = (byte) 06;
            }
            // Indices 31 and 33 both start at 1 and drop to 0 when glonassL1 or glonassL2,
            // respectively, is off.
            if (!glonassL1)
            {
                bytes[31] = (byte) 0x00;
            }
            if (!glonassL2)
            {
                bytes[33] = (byte) 0x00;
            }
            // Indices 37 and 39 go from 1 to 0, and indices 43 and 45 go from 7 to 6.
            if (!ionoEnabled)
            {
                bytes[37] = 0;
                bytes[39] = 0;
                bytes[43] = 6;
                bytes[45] = 6;
            }

            return bytes;
        }
    }

    public static class CommandCmr
    {

        public enum CMR_FLAG
        {

            Standard(0),
            HighSpeed(1),
            Compatiable4000(2),
            sCMRx(3);

            CMR_FLAG(int i)
            {
                this.code = i;
                codeMap().put(i, this);
            }
            public static HashMap<Integer, CMR_FLAG> byCode;
            public int code;

            public static synchronized HashMap<Integer, CMR_FLAG> codeMap()
            {
                if (byCode == null)
                {
                    byCode = new HashMap<Integer, CMR_FLAG>();
                }
                return byCode;
            }
        }
    }

    public static class CommandRtcm
    {

        public enum RTCM_FLAG
        {

            RTK(1),
            DGPS(2),
            Type_9_Groups_of_3(4),
            RTCM2_3(8),
            RTCM_3(33),
            RTCM3_2(49),
            RTK_OR_RTCM2_3(9),
            DGPS_OR_RTCM2_3(10);

            RTCM_FLAG(int i)
            {
                this.code = i;
                codeMap().put(i, this);
            }
            public static HashMap<Integer, RTCM_FLAG> byCode;
            public int code;

            public static synchronized HashMap<Integer, RTCM_FLAG> codeMap()
            {
                if (byCode == null)
                {
                    byCode = new HashMap<Integer, RTCM_FLAG>();
                }
                return byCode;
            }
        }
    }

    /**
     * Implementations return one command's record; joinCommands joins these, and buildFrame or
     * buildPackets add the framing separately.
     */
    public interface ITrimbleSerialize
    {
        byte[] getBytes();
    }
}
