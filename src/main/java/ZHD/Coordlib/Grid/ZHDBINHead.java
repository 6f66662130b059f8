/*
 * Reads the fixed-size headers of several binary geoid and gravity grid formats into a ZHDBINHead,
 * then reads single grid cells from the same file. ReadHGridFileHead and ReadXYGridFileHead each
 * open the path, seek to format-specific offsets and decode fields with the little-endian helpers
 * myReadDouble, myReadInt and myReadShort. Each reader also records in HeadOffset where the cell
 * data begins. GetValueAt relies on that HeadOffset together with nla, nlo, imove and the name
 * prefix written by the readers, so a header must be filled by a reader before cells are fetched.
 * The caller supplies a ValueHolder whose value is already a constructed instance, and the readers
 * only overwrite its fields.
 */
package ZHD.Coordlib.Grid;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Objects;

import unnamed.ValueHolder;

/**
 * Fields are mutable and are written directly by the static readers; an instance keeps no open
 * file, so GetValueAt takes the stream from its caller.
 */
public class ZHDBINHead implements Serializable {
    /**
     * A fresh header has name null and every numeric field zero, so GetValueAt fails on it until a
     * reader has set a name of at least three characters.
     */
    public ZHDBINHead() {
        this.buffer = null;
        this.HeadOffset = 0;
        this.FilePath = "";
    }

    /**
     * 根据指定运算符重载==，判断两个ZHDBINHeader的类对象是否相等
     *
     * @param header1 指定的第一个要比较的ZHDBINHeader的类对象
     * @param header2 指定的第二个要比较的ZHDBINHeader的类对象
     * @return 两个ZHDBINHeader的类对象是否相等，若满足所有参数均对应相等则认为相等
     */
    public static boolean OpEquality(ZHDBINHead header1, ZHDBINHead header2) {
        // buffer is compared by reference while name and FilePath are compared by value, null
        // included. A clone with a non-null buffer never compares equal to its
        // source.
        return header1.buffer == header2.buffer && Objects.equals(header1.FilePath, header2.FilePath)
                && header1.dla == header2.dla && header1.dlo == header2.dlo && header1.glamn == header2.glamn
                && header1.glamx == header2.glamx && header1.glomn == header2.glomn
                && header1.glomx == header2.glomx && header1.ikind == header2.ikind && header1.imodel == header2.imodel
                && header1.indeximodel == header2.indeximodel && header1.imove == header2.imove
                && Objects.equals(header1.name, header2.name) && header1.nla == header2.nla && header1.nlo == header2.nlo;
    }

    /**
     * 根据指定运算符重载!=，判断两个ZHDBINHeader的类对象是否不相等
     *
     * @param header1 指定的第一个要比较的ZHDBINHeader的类对象
     * @param header2 指定的第二个要比较的ZHDBINHeader的类对象
     * @return 两个ZHDBINHeader的类对象是否不相等，若至少一个参数对应不相等则认为不相等
     */
    public static boolean OpInequality(ZHDBINHead header1, ZHDBINHead header2) {
        // Exact negation of OpEquality, term by term. Neither method checks its arguments for
        // null, and because doubles are compared with == and !=, a header whose bounds are NaN is
        // unequal even to itself.
        return header1.buffer != header2.buffer || !Objects.equals(header1.FilePath, header2.FilePath)
                || header1.dla != header2.dla || header1.dlo != header2.dlo
                || header1.glamn != header2.glamn || header1.glamx != header2.glamx
                || header1.glomn != header2.glomn || header1.glomx != header2.glomx || header1.ikind != header2.ikind
                || header1.imodel != header2.imodel || header1.indeximodel != header2.indeximodel
                || header1.imove != header2.imove || !Objects.equals(header1.name, header2.name)
                || header1.nla != header2.nla || header1.nlo != header2.nlo;
    }

    /**
     * 读取类格网文件的文件头
     *
     * @param strFilePath 指定的类格网文件全路径文件名
     * @param iFileType   指定的类格网文件枚举类型值说明[1. 重力场模型文件；2. GGF格式移动重力异常文件；3. BinGEOID99性质的二进制格网文件；4. 格网文件(grd)]
     * @param header      返回的类格网文件的文件头
     * @return 读取类格网文件的文件头是否成功
     */
    public static boolean ReadHGridFileHead(String strFilePath, int iFileType, ValueHolder<ZHDBINHead> header) {
        // FilePath is written before the file is opened, so it holds the new path even when the
        // read fails and false is returned; ValueHolder.value must be non-null here.
        header.value.FilePath = strFilePath;
        RandomAccessFile pRandomFile = null;
        try {
            // An iFileType other than 1 to 4 matches no case, leaves every other field untouched
            // and still returns true.
            pRandomFile = new RandomAccessFile(strFilePath, "r");
            switch (iFileType) {
                case 1: {
                    // Type 1 layout: six doubles from byte 8 to 56, five ints up to 76, then a
                    // 10-byte name at 86, so the data starts at 86 + 10 = 96. imodel is not read
                    // for this type and keeps its previous value.
                    pRandomFile.seek(8);
                    header.value.glamn = myReadDouble(pRandomFile); //GLAMN
                    header.value.glamx = myReadDouble(pRandomFile); //GLAMX
                    header.value.glomn = myReadDouble(pRandomFile); //GLOMN
                    header.value.glomx = myReadDouble(pRandomFile); //GLOMX
                    header.value.dla = myReadDouble(pRandomFile); //DLA
                    header.value.dlo = myReadDouble(pRandomFile); //DLO
                    header.value.nla = myReadInt(pRandomFile); //NLA
                    header.value.nlo = myReadInt(pRandomFile); //NLO
                    header.value.ikind = myReadInt(pRandomFile); //IKIND
                    header.value.indeximodel = myReadInt(pRandomFile); //index Model name
                    header.value.imove = myReadInt(pRandomFile); //Imove
                    pRandomFile.seek(86);
                    byte[] bytes1 = new byte[10];
                    pRandomFile.read(bytes1);
                    // new String decodes with the platform default charset and keeps any padding
                    // bytes, so they become part of name after the prefix.
                    char[] chs = new String(bytes1).toCharArray();
                    StringBuilder pStringBuilder1 = new StringBuilder().append(chs);
                    header.value.name = "ZGF:" + pStringBuilder1.toString();
                    header.value.HeadOffset = 96;
                }
                break;
                case 2: {
                    // Type 2 layout: a 32-byte name from 16 to 48, six doubles up to 96, two ints
                    // up to 104, then a little-endian short at 136, with data from 146. The short
                    // is stored one higher than imodel, so a stored 1 gives imodel 0.
                    pRandomFile.seek(16);
                    byte[] bytes1 = new byte[32];
                    pRandomFile.read(bytes1);
                    char[] chs = new String(bytes1).toCharArray();
                    StringBuilder pStringBuilder1 = new StringBuilder().append(chs);
                    header.value.name = "GGF:" + pStringBuilder1.toString();
                    header.value.glamn = myReadDouble(pRandomFile); //GLAMN
                    header.value.glamx = myReadDouble(pRandomFile); //GLAMX
                    header.value.glomn = myReadDouble(pRandomFile); //GLOMN
                    header.value.glomx = myReadDouble(pRandomFile); //GLOMX
                    header.value.dla = myReadDouble(pRandomFile); //DLA
                    header.value.dlo = myReadDouble(pRandomFile); //DLO
                    header.value.nla = myReadInt(pRandomFile); //NLA.
                    header.value.nlo = myReadInt(pRandomFile); //NLO.

                    pRandomFile.seek(136);
                    header.value.imodel = myReadShort(pRandomFile) - 1; //Imodel.
                    header.value.imove = 0; //Imove.
                    header.value.ikind = 1; //Ikind.
                    pRandomFile.seek(146);
                    header.value.HeadOffset = 146;
                }
                break;
                case 3: {
                    // Type 3 has no seek: reading starts at byte 0, and four doubles plus three
                    // ints take 4 * 8 + 3 * 4 = 44 bytes, which becomes HeadOffset. The file holds
                    // only the minimum corner.
                    header.value.glamn = myReadDouble(pRandomFile); //LAMN
                    header.value.glomn = myReadDouble(pRandomFile); //LOMN
                    header.value.dla = myReadDouble(pRandomFile); //DLA
                    header.value.dlo = myReadDouble(pRandomFile); //DLO
                    header.value.nla = myReadInt(pRandomFile); //NLA
                    header.value.nlo = myReadInt(pRandomFile); //NLO
                    header.value.ikind = myReadInt(pRandomFile); //IKIND
                    // The maxima are the coordinates of the last node: with glamn 20, nla 5 and
                    // dla 0.25, glamx = 20 + 4 * 0.25 = 21. An nla of 0 yields a maximum below the
                    // minimum.
                    header.value.glamx = header.value.getGLAMN() + (header.value.getNLA() - 1) * header.value.getDLA(); //LAMX
                    header.value.glomx = header.value.getGLOMN() + (header.value.getNLO() - 1) * header.value.getDLO(); //LOMX
                    header.value.indeximodel = 2;
                    header.value.imove = 0;
                    header.value.ikind = 1;
                    header.value.name = "BinGEOID99";
                    header.value.HeadOffset = 44;
                }
                break;
                case 4: {
                    // Type 4 stores longitude before latitude: lon min, lon max, lat min, lat max,
                    // dlo, dla, 48 bytes in all.
                    pRandomFile.seek(0);
                    header.value.glomn = myReadDouble(pRandomFile);
                    header.value.glomx = myReadDouble(pRandomFile);
                    header.value.glamn = myReadDouble(pRandomFile);
                    header.value.glamx = myReadDouble(pRandomFile);
                    header.value.dlo = myReadDouble(pRandomFile);
                    header.value.dla = myReadDouble(pRandomFile);
                    // Node counts come from the span; the extra 0.05 keeps a quotient slightly
                    // under a whole number from truncating one too low. With glomn 100, glomx 110
                    // and dlo 0.5: 20 + 1 + 0.05 = 21.05, cast to 21. A zero step gives an
                    // infinite quotient, which the int cast turns into Integer.MAX_VALUE for a
                    // positive span.
                    header.value.nlo = (int) ((header.value.glomx - header.value.glomn) / header.value.dlo + 1 + 0.05);
                    header.value.nla = (int) ((header.value.glamx - header.value.glamn) / header.value.dla + 1 + 0.05);
                    header.value.indeximodel = 4;
                    header.value.imove = 0;
                    header.value.ikind = 0;
                    header.value.name = "GRD:" + strFilePath;
                    header.value.HeadOffset = 48;
                }
                break;
            }
            // Reached only when every read succeeds; the catch below closes the file on the
            // failure path.
            pRandomFile.close();
            return true;
        } catch (IOException exception) {
            exception.printStackTrace();
            if (pRandomFile != null) {
                try {
                    pRandomFile.close();
                } catch (IOException ignored) {
                }
            }
            return false;
        }
    }

    /**
     * 读取类格网文件的文件头
     *
     * @param strFilePath 指定的类格网文件全路径文件名
     * @param iFileType   指定的类格网文件枚举类型值说明[4. 格网文件(grd); 5. 模型文件ZGF]
     * @param header      返回的类格网文件的文件头
     * @return 读取类格网文件的文件头是否成功
     */
    public static boolean ReadXYGridFileHead(String strFilePath, int iFileType, ValueHolder<ZHDBINHead> header) {
        try {
            // Unlike ReadHGridFileHead, FilePath is set only after the file has been read and
            // closed, so a failed read leaves the previous path in place.
            RandomAccessFile pRandomFile = new RandomAccessFile(strFilePath, "r");
            try {
                // 格网文件
                if (iFileType == 4) {
                    // Same 48-byte layout as type 4 in ReadHGridFileHead.
                    pRandomFile.seek(0);
                    header.value.glomn = myReadDouble(pRandomFile);
                    header.value.glomx = myReadDouble(pRandomFile);
                    header.value.glamn = myReadDouble(pRandomFile);
                    header.value.glamx = myReadDouble(pRandomFile);
                    header.value.dlo = myReadDouble(pRandomFile);
                    header.value.dla = myReadDouble(pRandomFile);
                    // Node counts are set to 0 here rather than derived from the span, so a
                    // GetValueAt position computed from this header reduces to row alone.
                    header.value.nlo = header.value.nla = 0;
                    header.value.indeximodel = 4;
                    header.value.imove = 0;
                    header.value.ikind = 0;
                    header.value.name = "GRD:" + strFilePath;
                    header.value.HeadOffset = 48;
                } else if (iFileType == 5) {
                    // 模型文件ZGF
                    pRandomFile.seek(0);
                    // Reads the same six doubles as type 4; only indeximodel 5 and the GSF prefix
                    // on name tell the two apart.
                    header.value.glomn = myReadDouble(pRandomFile);
                    header.value.glomx = myReadDouble(pRandomFile);
                    header.value.glamn = myReadDouble(pRandomFile);
                    header.value.glamx = myReadDouble(pRandomFile);
                    header.value.dlo = myReadDouble(pRandomFile);
                    header.value.dla = myReadDouble(pRandomFile);
                    header.value.nlo = header.value.nla = 0;
                    header.value.indeximodel = 5;
                    header.value.imove = 0;
                    header.value.ikind = 0;
                    header.value.name = "GSF:" + strFilePath;
                    header.value.HeadOffset = 48;
                }
            } finally {
                // Runs whether or not a read throws, so the file is closed before the outer catch
                // reports the error.
                pRandomFile.close();
            }
            // For a type other than 4 or 5 nothing is read, yet FilePath is set and true is
            // returned.
            header.value.FilePath = strFilePath;
            return true;
        } catch (IOException exception) {
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * 读取byte类型字节数据转化为double
     *
     * @param pRandomFile 指定要读取的文件流对象
     * @return 转化后的double数据
     */
    public static double myReadDouble(RandomAccessFile pRandomFile) {
        try {
            // Decodes a little-endian double: the eight bytes are reversed and handed to
            // DataInputStream, which reads big-endian. For example, file bytes 00 00 00 00 00 00
            // F0 3F become 3F F0 00 00 00 00 00 00, which is 1.0. The file pointer advances eight
            // bytes per call, which lets the readers call it in sequence without seeking.
            byte gradientByte0 = pRandomFile.readByte(); //读取字节
            byte gradientByte1 = pRandomFile.readByte();
            byte gradientByte2 = pRandomFile.readByte();
            byte gradientByte3 = pRandomFile.readByte();
            byte gradientByte4 = pRandomFile.readByte();
            byte gradientByte5 = pRandomFile.readByte();
            byte gradientByte6 = pRandomFile.readByte();
            byte gradientByte7 = pRandomFile.readByte();
            byte[] tempByte =
                    new byte[]{gradientByte7, gradientByte6, gradientByte5, gradientByte4, gradientByte3, gradientByte2, gradientByte1, gradientByte0};
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(tempByte));
            return in.readDouble();//读double值

        } catch (IOException e) {
            // readByte throws EOFException at end of file; sneakyThrow passes it on without a
            // throws clause, so callers must catch IOException to handle it.
            throw sneakyThrow(e);
        }
    }

    /**
     * 读取byte类型字节数据转化为float
     *
     * @param pRandomFile 指定要读取的文件流对象
     * @return 转化后的float数据
     */
    public static Float myReadFloat(RandomAccessFile pRandomFile) throws IOException {
        // Same byte reversal over four bytes, but this helper declares IOException instead of
        // rethrowing it unchecked, and it returns a boxed Float.
        byte gradientByte0 = pRandomFile.readByte();//读取字节
        byte gradientByte1 = pRandomFile.readByte();
        byte gradientByte2 = pRandomFile.readByte();
        byte gradientByte3 = pRandomFile.readByte();
        byte[] tempByte = new byte[]{gradientByte3, gradientByte2, gradientByte1, gradientByte0};
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(tempByte));
        return in.readFloat();//读float值
    }

    /**
     * 读取byte类型字节数据转化为int
     *
     * @param pRandomFile 指定要读取的文件流对象
     * @return 转化后的int数据
     */
    public static int myReadInt(RandomAccessFile pRandomFile) {
        try {
            byte byte0 = pRandomFile.readByte(); //读取字节
            byte byte1 = pRandomFile.readByte();
            byte byte2 = pRandomFile.readByte();
            byte byte3 = pRandomFile.readByte();
            // File bytes 01 00 00 00 reverse to 00 00 00 01 and decode as 1.
            byte[] tempByte = new byte[]{byte3, byte2, byte1, byte0};
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(tempByte));
            return in.readInt();//读int值
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 读取byte类型字节数据转化为short
     *
     * @param pRandomFile 指定要读取的文件流对象
     * @return 转化后的short数据
     */
    public static short myReadShort(RandomAccessFile pRandomFile) {
        try {
            byte byte0 = pRandomFile.readByte(); //读取字节
            byte byte1 = pRandomFile.readByte();
            // The result is signed, so file bytes FF FF read as -1.
            byte[] tempByte = new byte[]{byte1, byte0};
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(tempByte));
            return in.readShort();//读short值
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 由指定文件流对象及对象的要读取的指定行列号处值，获取对应处的数据
     *
     * @param pRandomFile 指定要读取的文件流对象
     * @param col         指定纬度方向的索引
     * @param row         指定经度方向的索引
     * @return 指定文件流对象的指定行列号对应的数据值
     */
    public final float GetValueAt(RandomAccessFile pRandomFile, int col, int row, int data_type, int tmp_type) {
        // Cells are 4 bytes when data_type is 1, or 8 bytes holding two floats when it is 2, with
        // tmp_type 1 picking the first float and any other value the second at +4. Any other
        // data_type performs no seek and reads from wherever the pointer already is.
        float temp = 0.0f;
        try {
            // Row order depends on imove and the first three characters of name: with imove not 1,
            // GGF files are indexed top-down and others bottom-up; with imove 1 the top-down order
            // applies only to non-GGF files, and a GGF header returns 0.0f without reading.
            // substring throws if name is null or shorter than three characters, and that
            // exception is not caught here.
            if (this.getMove() != 1) {
                if (this.getName().substring(0, 3).equals("GGF")) {
                    // Example: nla 3, nlo 4, col 0 and row 1 give Pos = (3 - 0 - 1) * 4 + 1 = 9;
                    // with data_type 1 and HeadOffset 146 the float is read at 146 + 36 = 182.
                    int Pos = (this.getNLA() - col - 1) * getNLO() + row;
                    if (data_type == 1) {
                        pRandomFile.seek(HeadOffset + Pos * 4);
                    } else if (data_type == 2) {
                        if (tmp_type == 1) {
                            pRandomFile.seek(HeadOffset + Pos * 8); //定位指针位置
                        } else {
                            pRandomFile.seek(HeadOffset + Pos * 8 + 4); //定位指针位置
                        }
                    }
                    temp = myReadFloat(pRandomFile);
                    return temp;
                } else {
                    // Bottom-up order: with nlo 4, col 2 and row 1, Pos = 2 * 4 + 1 = 9.
                    int Pos = col * getNLO() + row;
                    if (data_type == 1) {
                        pRandomFile.seek(HeadOffset + Pos * 4);
                    } else if (data_type == 2) {
                        if (tmp_type == 1) {
                            pRandomFile.seek(HeadOffset + Pos * 8); //定位指针位置
                        } else {
                            pRandomFile.seek(HeadOffset + Pos * 8 + 4); //定位指针位置
                        }
                    }
                    temp = myReadFloat(pRandomFile);
                    return temp;
                }
            } else {
                if (!this.getName().substring(0, 3).equals("GGF")) {
                    int Pos = (this.getNLA() - col - 1) * getNLO() + row;
                    if (data_type == 1) {
                        pRandomFile.seek(HeadOffset + Pos * 4);
                    } else if (data_type == 2) {
                        if (tmp_type == 1) {
                            pRandomFile.seek(HeadOffset + Pos * 8); //定位指针位置
                        } else {
                            pRandomFile.seek(HeadOffset + Pos * 8 + 4); //定位指针位置
                        }
                    }
                    temp = myReadFloat(pRandomFile);
                    return temp;
                }
            }
        } catch (IOException e1) {
            // A read error, including EOFException for a position past the end, is only printed;
            // the caller receives 0.0f, which cannot be told apart from a stored zero.
            e1.printStackTrace();
        }
        return 0.0f;
    }

    /**
     * 不声明受检异常而原样抛出指定异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original exception object is thrown unchanged; the
        // RuntimeException return type exists only so callers can write throw and satisfy the
        // compiler, since this method never returns normally.
        throw (T) thrown;
    }

    /**
     * 获取纬度范围间隔，单位度，处理对应的纬度范围
     */
    private double dla;

    /**
     * 获取经度范围间隔，单位度，处理对应的经度范围
     */
    private double dlo;

    /**
     * 获取区域最小纬度值，单位度
     */
    private double glamn;

    /**
     * 获取区域最大纬度值，单位度
     */
    private double glamx;

    /**
     * 获取区域最小经度值，单位度
     */
    private double glomn;

    /**
     * 获取区域最大经度值，单位度
     */
    private double glomx;

    /**
     * 获取拟合数据类型
     */
    private int ikind;

    /**
     * 获取模型类型
     */
    private int imodel;

    /**
     * 获取模型索引
     */
    private int indeximodel;

    /**
     * 获取移动重力数据标志，决定格网数据的行序
     */
    private int imove;

    /**
     * 获取文件对象的数据文件名
     */
    private String name;

    /**
     * 获取纬度值个数
     */
    private int nla;

    /**
     * 获取经度值个数
     */
    private int nlo;

    /**
     * 读取的文件的头字节数
     */
    public int HeadOffset;

    /**
     * 记录内存中的buffer字节数组
     */
    public byte[] buffer;

    /**
     * 获取纬度范围间隔，单位度，处理对应的纬度范围
     */
    public final double getDLA() {
        return this.dla;
    }

    /**
     * 获取经度范围间隔，单位度，处理对应的经度范围
     */
    public final double getDLO() {
        return this.dlo;
    }

    /**
     * 文件路径
     */
    public String FilePath;

    /**
     * 获取区域最小纬度值，单位度
     */
    public final double getGLAMN() {
        return this.glamn;
    }

    /**
     * 获取区域最大纬度值，单位度
     */
    public final double getGLAMX() {
        return this.glamx;
    }

    /**
     * 获取区域最小经度值，单位度
     */
    public final double getGLOMN() {
        return this.glomn;
    }

    /**
     * 获取区域最大经度值，单位度
     */
    public final double getGLOMX() {
        return this.glomx;
    }

    /**
     * 获取拟合数据类型
     */
    public final int getKind() {
        return this.ikind;
    }

    /**
     * 获取模型类型
     */
    public final int getModel() {
        return this.imodel;
    }

    /**
     * 获取移动重力数据标志，决定格网数据的行序
     */
    public final int getMove() {
        return this.imove;
    }

    /**
     * 获取纬度值个数
     */
    public final int getNLA() {
        return this.nla;
    }

    /**
     * 获取经度值个数
     */
    public final int getNLO() {
        return this.nlo;
    }

    /**
     * 获取文件对象的数据文件名
     */
    public final String getName() {
        return this.name;
    }

    /**
     * 获取模型索引
     */
    public final int getindexModel() {
        return this.indeximodel;
    }

    /**
     * 获取角分为单位下的纬度范围间隔
     */
    public final String getszDLA() {
        // Converts degrees to arc minutes and keeps one decimal: dla 0.025 gives 1.5, formatted as
        // "1.5". String.format uses the default locale, so the decimal separator may be a comma.
        return String.format("%.1f", this.dla * 60);
    }

    /**
     * 获取角分为单位下的经度范围间隔
     */
    public final String getszDLO() {
        return String.format("%.1f", this.dlo * 60);
    }

    /**
     * 获取角度为单位下的区域最小纬度值
     */
    public final String getszGLAMN() {
        // Stays in degrees, unlike the step strings, and rounds to one decimal, so 30.26 becomes
        // "30.3".
        return String.format("%.1f", this.glamn);
    }

    /**
     * 获取角度为单位下的区域最大纬度值
     */
    public final String getszGLAMX() {
        return String.format("%.1f", this.glamx);
    }

    /**
     * 获取角度为单位下的区域最小经度值
     */
    public final String getszGLOMN() {
        return String.format("%.1f", this.glomn);
    }

    /**
     * 获取角度为单位下的区域最大经度值
     */
    public final String getszGLOMX() {
        return String.format("%.1f", this.glomx);
    }

    /**
     * 设置模型类型
     */
    public final void setModel(int value) {
        // ReadHGridFileHead with type 2 is the only reader that fills imodel, so this setter is
        // the other way it gets a value.
        this.imodel = value;
    }

    /**
     * 设置模型索引
     */
    public final void setindexModel(int value) {
        // Overrides the fixed index the readers assign for types 3, 4 and 5, or the value read
        // from a type 1 header; type 2 leaves it untouched.
        this.indeximodel = value;
    }

    /**
     * 克隆当前类对象
     *
     * @return 深复制实体类对象
     */
    @Override
    public final ZHDBINHead clone() {
        // Built with the constructor rather than super.clone, so the class needs no Cloneable and
        // no CloneNotSupportedException can arise.
        ZHDBINHead item = new ZHDBINHead();
        item.HeadOffset = this.HeadOffset;
        item.FilePath = this.FilePath;
        item.dla = this.dla;
        item.dlo = this.dlo;
        item.glamn = this.glamn;
        item.glamx = this.glamx;
        item.glomn = this.glomn;
        item.glomx = this.glomx;
        item.ikind = this.ikind;
        item.imodel = this.imodel;
        item.indeximodel = this.indeximodel;
        item.imove = this.imove;
        // The two strings are shared; String is immutable, so the copy stays independent of the
        // source.
        item.name = this.name;
        item.nla = this.nla;
        item.nlo = this.nlo;
        // A null buffer stays null in the copy; otherwise a new array of the same length receives
        // every byte, so later writes to either array do not reach the other.
        if (this.buffer != null) {
            item.buffer = new byte[this.buffer.length];
            System.arraycopy(this.buffer, 0, item.buffer, 0, this.buffer.length);
        }
        return item;
    }
}
