/*
 * Holds one pair of matched points, a source and a target, each stored either as BLH or as xyz. It
 * reads and writes a list of pairs as comma-separated lines. The tenth column's mode code decides
 * which field set load fills, and save rebuilds that code from the two flags, so the flags and the
 * filled fields must agree for a round trip. Fields not used by the chosen form keep -1.
 */
package com.meldara.coord;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 点对数据表，每行各列：
 * 第一列：0 未选中，1 选中
 * 第二列：点名
 * 第三至五列：原始坐标（BLH 或 xyz）
 * 第六至八列：目标坐标（BLH 或 xyz）
 * 第九列：0
 * 第十列：0: xyz -> xyz
 *         1: BLH -> xyz
 *         2: BLH -> BLH
 *         3: xyz -> BLH
 */
public class DotPair implements Serializable{
    /**
     * Neither load nor save reads or writes this field.
     */
    public double id = -1;//匹配点标识

    public double srcB = -1;	//原始数据-纬度
    public double srcL = -1;	//原始经度
    public double srcH = -1;	//原始海拔
    public double srcx = -1;	//原始x
    public double srcy = -1;	//原始y
    public double srcz = -1;	//原始z

    public double dstB = -1;	//已知数据-纬度
    public double dstL = -1;	//已知经度
    public double dstH = -1;	//已知海拔
    public double dstx = -1;	//已知x
    public double dsty = -1;	//已知y
    public double dstz = -1;	//已知z

    /**
     * Residuals are not part of the file format, so they stay -1 after load.
     */
    public double hrms = -1;    // 水平残差
    public double prms = -1;    // 垂直残差

    public boolean isSrcBLH = true;     // 原始坐标为BLH
    public boolean isDstBLH = false;    // 目标坐标为BLH
    /**
     * save writes 1 for any value above 0 and 0 otherwise, so a flag of 2 reads back as 1.
     */
    public int flag = -1;	//选中标识

    public final static String splitter = ",";

    /**
     * 读取文件中所有点对信息
     *
     * @param file  源文件
     * @return List<DotPair>
     */
    public static List<DotPair> load(File file) {
        // Returns null when the file cannot be opened or a read fails. Otherwise it returns every
        // line that parsed, which may be an empty list.
        BufferedReader reader;
        try {
            reader = new BufferedReader(new FileReader(file));
        } catch (FileNotFoundException e) {
            return null;
        }

        List<DotPair> pairs = new ArrayList<>();
        try {
            String line = reader.readLine();
            while (line != null) {
                String[] split = line.split(splitter);
                DotPair pair = new DotPair();
                try {
                    pair.flag = U.toInt(split[0]);
                    // For a mode outside 0 to 3, this leaves isSrcBLH false and the switch leaves
                    // isDstBLH at its default false. Example: mode 7 is read as xyz to xyz.
                    pair.isSrcBLH = (U.toInt(split[9]) == 1);

                    switch (U.toInt(split[9])) {
                        case 0:
                            pair.isSrcBLH = false;
                            pair.isDstBLH = false;
                            break;

                        case 1:
                            pair.isSrcBLH = true;
                            pair.isDstBLH = false;
                            break;

                        case 2:
                            pair.isSrcBLH = true;
                            pair.isDstBLH = true;
                            break;

                        case 3:
                            pair.isSrcBLH = false;
                            pair.isDstBLH = true;
                            break;

                        default:
                            break;
                    }

                    // Columns 2 to 4 hold the source. The point name in column 1 and the value in
                    // column 8 are not read.
                    if (pair.isSrcBLH) {
                        pair.srcB = U.toDouble(split[2]);
                        pair.srcL = U.toDouble(split[3]);
                        pair.srcH = U.toDouble(split[4]);
                    } else {
                        pair.srcx = U.toDouble(split[2]);
                        pair.srcy = U.toDouble(split[3]);
                        pair.srcz = U.toDouble(split[4]);
                    }

                    if (pair.isDstBLH) {
                        pair.dstB = U.toDouble(split[5]);
                        pair.dstL = U.toDouble(split[6]);
                        pair.dstH = U.toDouble(split[7]);
                    } else {
                        pair.dstx = U.toDouble(split[5]);
                        pair.dsty = U.toDouble(split[6]);
                        pair.dstz = U.toDouble(split[7]);
                    }

                    pairs.add(pair);
                } catch (Exception e) {}
                line = reader.readLine();
            }
            return pairs;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
            }
        }

        return null;
    }

    /**
     * 保存点对信息到文件中
     *
     * @param pairs 源数据
     * @param file  目标数据
     * @return true：成功 false：失败
     */
    public static boolean save(List<DotPair> pairs, File file) {
        // Stays false unless every pair is written without an IOException.
        boolean ret = false;

        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(file));

            int i = 0;
            for (DotPair pair : pairs) {
                writer.write((pair.flag > 0 ? "1" : "0") + splitter);
                // Names are rebuilt from the list position as Pt0, Pt1 and so on, because DotPair
                // stores no point name.
                writer.write(String.format("Pt%d", i) + splitter);

                if (pair.isSrcBLH) {
                    // Doubles use Java's default Double text form, e.g. 30.5 or 1.0E7.
                    writer.write(pair.srcB + splitter);
                    writer.write(pair.srcL + splitter);
                    writer.write(pair.srcH + splitter);
                } else {
                    writer.write(pair.srcx + splitter);
                    writer.write(pair.srcy + splitter);
                    writer.write(pair.srcz + splitter);
                }

                if (pair.isDstBLH) {
                    writer.write(pair.dstB + splitter);
                    writer.write(pair.dstL + splitter);
                    writer.write(pair.dstH + splitter);
                } else {
                    writer.write(pair.dstx + splitter);
                    writer.write(pair.dsty + splitter);
                    writer.write(pair.dstz + splitter);
                }

                // Column 8 is always 0.
                writer.write(0 + splitter);

                // Mode codes match those in load. Example: source BLH with target xyz writes '1',
                // giving a line like '1,Pt0,B,L,H,x,y,z,0,1'.
                if (pair.isSrcBLH && !pair.isDstBLH) {
                    writer.write("1");
                } else if (pair.isSrcBLH && pair.isDstBLH) {
                    writer.write("2");
                } else if (!pair.isSrcBLH && pair.isDstBLH) {
                    writer.write("3");
                } else if (!pair.isSrcBLH && !pair.isDstBLH) {
                    writer.write("0");
                }

                writer.newLine();

                i++;
            }

            ret = true;
        } catch (IOException  e) {
        }

        // The writer is closed after both success and failure; on failure the file may hold only
        // the pairs written so far.
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {}
        }
        return ret;
    }
}
