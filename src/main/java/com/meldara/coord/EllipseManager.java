/*
 * Keeps one shared, lazily loaded array of ellipsoid parameters read from a CSV file, plus a
 * nested reader and writer for that format. The single enum constant initialises the coordinate
 * library when it is first used. getZhdEllipser loads the file on the first request, and load can
 * be called again to replace the array. readEllipses turns each data row into a name and A and F
 * values, and writeEllipse produces rows that readEllipses can read back.
 */
package com.meldara.coord;

import ZHD.Coordlib.struct.Coord;
import ZHD.Coordlib.struct.ZHDEllipser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public enum EllipseManager {
    ellipse;

    private static final String csv_splitter = ",";

    /**
     * Null until a load finds the file; getZhdEllipser returns it as is.
     */
    private ZHDEllipser[] mZhdEllipser;
    private ZHDEllipser[] mCustomEllipser = new ZHDEllipser[0];

    /**
     * Runs Coord.init once, when the enum constant is first accessed.
     */
    EllipseManager() {
        Coord.init();
    }

    /**
     * 返回椭球参数集合
     *
     * @param dir   文件路径
     * @return 椭球参数集合 ZHDEllipser数组
     */
    public ZHDEllipser[] getZhdEllipser(String dir) {
        // If the file does not exist, load leaves the array null, so null is returned and loading
        // is tried again on the next call.
        if (mZhdEllipser == null) {
            load(dir);
        }
        return mZhdEllipser;
    }

    /**
     * 重新加载椭球参数
     *
     * @param dir   文件路径
     */
    public void load(String dir) {
        File file = new File(dir);
        // A missing file leaves the current array unchanged.
        if (!file.exists()) {
            return;
        }

        try (FileInputStream iss = new FileInputStream(file);
             InputStreamReader isr = new InputStreamReader(iss)) {
            // readEllipses catches its own errors and returns an empty array, so a bad file
            // replaces the array with an empty one instead of keeping the old one.
            mZhdEllipser = ZHDEllipseIO.readEllipses(new BufferedReader(isr), true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * ZHDEllipse读写类
     */
    public final static class ZHDEllipseIO {
        /**
         * 从读取器读取椭球参数集合，首行为表头
         * @param reader 读取器
         * @param useFirstName true：使用第一列名称  false：使用第二列名称
         * @return 椭球参数数组，出错时为空数组
         */
        public static ZHDEllipser[] readEllipses(BufferedReader reader, boolean useFirstName) {
            try {
                ZHDEllipser ellipser;
                ArrayList<ZHDEllipser> ellipsers = new ArrayList<>();
                String line, temp;
                String[] columns;        //每行的列

                reader.readLine();        // 跳过首行表头
                while ((line = reader.readLine()) != null) {
                    temp = line;
                    // Fields are split on comma, CR or LF. Only the first five fields are kept, so
                    // any further fields are ignored.
                    columns = new String[5];
                    int pre_index = 0;
                    int index = 1;
                    int string_length = temp.length();
                    // Blank lines are skipped.
                    if (string_length == 0) {
                        continue;
                    }
                    int column_index = 0;
                    while (index < string_length) {
                        if (temp.charAt(index) == csv_splitter.charAt(0)
                                || temp.charAt(index) == '\r'
                                || temp.charAt(index) == '\n') {
                            if (column_index < columns.length) {
                                columns[column_index] = temp.substring(pre_index, index);
                                column_index++;
                                pre_index = index + 1;

                            } else {
                                break;
                            }
                        }
                        index++;
                    }
                    // Text after the last separator becomes the next column when there is still
                    // room.
                    if (pre_index < string_length && column_index < columns.length) {
                        columns[column_index] = temp.substring(pre_index);
                    }

                    ellipser = new ZHDEllipser();

                    // Example: 'WGS84,WGS 84,6378137,298.257223563' gives the name 'WGS84', or
                    // 'WGS 84' with useFirstName false, with A from '6378137' and F from
                    // '298.257223563'.
                    if (useFirstName)
                        ellipser.setName(columns[0].trim());
                    else
                        ellipser.setName(columns[1].trim());

                    // The try wraps the whole loop, so an exception on any row, such as trim on a
                    // missing name column, discards every row and returns an empty array.
                    ellipser.setA(U.toDouble(columns[2]));
                    ellipser.setF(U.toDouble(columns[3]));

                    ellipsers.add(ellipser);
                }

                // The result holds fresh objects that carry only name, A and F, copied from the
                // parsed list.
                ZHDEllipser[] ells = new ZHDEllipser[ellipsers.size()];
                for (int i = 0, count = ellipsers.size(); i < count; i++) {
                    ells[i] = new ZHDEllipser();
                    ells[i].setName(ellipsers.get(i).getName());
                    ells[i].setA(ellipsers.get(i).getA());
                    ells[i].setF(ellipsers.get(i).getF());
                }

                return ells;
            } catch (Exception e) {
                return new ZHDEllipser[0];
            }
        }

        /**
         * 向写入器写入椭球参数集合，每个元素为一行
         * @param writer 写入器
         * @param ellipsers 椭球参数数组
         * @param noHead true：不写表头
         * @return true：成功 false：失败
         */
        public static boolean writeEllipse(BufferedWriter writer, ZHDEllipser[] ellipsers, boolean noHead) {
            // Null or empty input writes nothing and returns false.
            if (ellipsers == null || ellipsers.length == 0)
                return false;

            StringBuilder builder = new StringBuilder();
            try {
                if (!noHead) {
                    byte[] head = {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};    // utf-8的bom头
                    writer.write(new String(head));

                    // Five header names are written, matching the five columns readEllipses keeps.
                    builder.append("ELLISSOIDE");
                    builder.append(csv_splitter);
                    builder.append("DEFINIZIONE");
                    builder.append(csv_splitter);
                    builder.append("SEMIASSE");
                    builder.append(csv_splitter);
                    builder.append("1/f");
                    builder.append(csv_splitter);
                    builder.append("NOTE");
                    builder.append("\r\n");

                    writer.write(builder.toString());
                }

                for (ZHDEllipser ellipser : ellipsers) {
                    builder.delete(0, builder.length());

                    // The name fills both name columns, so readEllipses gets the same name
                    // whichever column it uses; no NOTE value is written.
                    builder.append(ellipser.getName());
                    builder.append(csv_splitter);
                    builder.append(ellipser.getName());
                    builder.append(csv_splitter);
                    builder.append(ellipser.getA());
                    builder.append(csv_splitter);
                    builder.append(ellipser.getF());
                    builder.append("\r\n");
                    // Nothing is flushed or closed here; the caller owns the writer.
                    writer.append(builder.toString());
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
