/*
 * Interpolates correction values at a latitude/longitude from a regular grid whose layout (origin,
 * spacing, node counts, model, file path) comes from a ZHDBINHead, with node values read from the
 * binary file through its GetValueAt. The public methods GridFixHeight, GridFixXY and GridFixXYZ
 * check the input and then either hand off to Interpolation_1D/2D/3D (the latter always used by
 * GridFixXYZ) or pick Bilinear, Biquadratic or Bispline by the header's model number. Each
 * interpolator opens the file read-only, reads the nodes it needs, closes the file and combines
 * the values. Bispline builds small 1-based arrays (index 0 unused) and passes them to the spline
 * helpers splie2, splin2, spline and splint. All methods are static and share no state between
 * calls.
 */
package ZHD.Coordlib.Grid;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

import unnamed.ValueHolder;

/**
 * 格网插值处理类
 */
public class Grid implements Serializable {
    /**
     * 双线性插值
     *
     * @param lat 纬度
     * @param lon 经度
     * @param kind 1高程异常 2平面改正
     * @param field 读取二进制文件(*.bin)第几个字段
     * @return 插值结果
     */
    private static float Bilinear(ZHDBINHead RGHead, double lat, double lon, int kind, int field) {
        // Finds the grid cell whose lower-left node is at or just below the point, reads its four
        // corner values and blends them by the point's offsets inside the cell.
        try {
            // Rounds to the nearest node, e.g. GLAMN 20, DLA 0.5, lat 21.4 gives
            // (1.4/0.5+0.5)=3.3, so row 3 at 21.5.
            int GridU = (int) ((lat - RGHead.getGLAMN()) / RGHead.getDLA() + 0.5);
            int GridW = (int) ((lon - RGHead.getGLOMN()) / RGHead.getDLO() + 0.5);
            double U = RGHead.getGLAMN() + GridU * RGHead.getDLA();
            double W = RGHead.getGLOMN() + GridW * RGHead.getDLO();
            // If the rounded node lies above the point (21.5 > 21.4 in the example), step back one
            // row so the cell starts below it, giving row 2 at 21.0.
            if (lat - U < 0.0D) {
                GridU--;
            }
            if (lon - W < 0.0D) {
                GridW--;
            }
            // A point on the last row or column would need a node past the edge, so the cell is
            // moved one back to keep GridU+1 and GridW+1 inside the grid.
            if (GridU == RGHead.getNLA() - 1) {
                GridU--;
            }
            if (GridW == RGHead.getNLO() - 1) {
                GridW--;
            }
            // The file is opened on every call and closed in the finally block even if a read
            // fails.
            RandomAccessFile Files = new RandomAccessFile(RGHead.FilePath, "r");
            float I1;
            float I2;
            float I3;
            float I4;
            try {
                I1 = RGHead.GetValueAt(Files, GridU, GridW, kind, field);
                I2 = RGHead.GetValueAt(Files, GridU, GridW + 1, kind, field);
                I3 = RGHead.GetValueAt(Files, GridU + 1, GridW, kind, field);
                I4 = RGHead.GetValueAt(Files, GridU + 1, GridW + 1, kind, field);
            } finally {
                Files.close();
            }

            // UU and WW are the point's offsets from the cell's lower-left node, between 0 and one
            // grid step for points inside the cell.
            double UU = lat - (RGHead.getGLAMN() + GridU * RGHead.getDLA());
            double WW = lon - (RGHead.getGLOMN() + GridW * RGHead.getDLO());
            // Bilinear form: equals I1 at offsets (0,0), I2 at (0,DLO), I3 at (DLA,0) and I4 at
            // (DLA,DLO).
            double Result = I1 + (I2 - I1) * WW / RGHead.getDLO() + (I3 - I1) * UU / RGHead.getDLA() + (I1 - I2 - I3 + I4) * UU * WW / (RGHead.getDLA() * RGHead.getDLO());
            return (float) Result;
        } catch (IOException e) {
            e.printStackTrace();
            return 0.0F;
        }
    }


    /**
     * 二次插值
     *
     * @param lat 纬度
     * @param lon 经度
     * @param kind 1高程异常 2平面改正
     * @param field 读取二进制文件(*.bin)第几个字段
     * @return 插值结果
     */
    private static float Biquadratic(ZHDBINHead RGHead, double lat, double lon, int kind, int field) {
        // Uses the 3x3 nodes around the nearest node: a quadratic along longitude through each of
        // the three rows, then a quadratic along latitude through those three results.
        try {
            int row = (int) ((lat - RGHead.getGLAMN()) / RGHead.getDLA() + 0.5D);
            int col = (int) ((lon - RGHead.getGLOMN()) / RGHead.getDLO() + 0.5D);
            double U = RGHead.getGLAMN() + row * RGHead.getDLA();
            double W = RGHead.getGLOMN() + col * RGHead.getDLO();
            // Keeps the centre node one away from every edge so row±1 and col±1 stay inside the
            // grid.
            if (row == 0) {
                row++;
            }
            if (row == RGHead.getNLA() - 1) {
                row--;
            }
            if (col == 0) {
                col++;
            }
            if (col == RGHead.getNLO() - 1) {
                col--;
            }
            RandomAccessFile Files = new RandomAccessFile(RGHead.FilePath, "r");

            float I1;
            float I2;
            float I3;
            float I4;
            float I5;
            float I6;
            float I7;
            float I8;
            float I9;
            try {
                I1 = RGHead.GetValueAt(Files, row - 1, col - 1, kind, field);
                I2 = RGHead.GetValueAt(Files, row - 1, col, kind, field);
                I3 = RGHead.GetValueAt(Files, row - 1, col + 1, kind, field);
                I4 = RGHead.GetValueAt(Files, row, col - 1, kind, field);
                I5 = RGHead.GetValueAt(Files, row, col, kind, field);
                I6 = RGHead.GetValueAt(Files, row, col + 1, kind, field);
                I7 = RGHead.GetValueAt(Files, row + 1, col - 1, kind, field);
                I8 = RGHead.GetValueAt(Files, row + 1, col, kind, field);
                I9 = RGHead.GetValueAt(Files, row + 1, col + 1, kind, field);
            } finally {
                Files.close();
            }

            // Longitude offset from the window's first column in grid steps, near 1 for a point
            // close to the centre node, e.g. 1.3 for a point 0.3 step east of it.
            double tt = (lon - (RGHead.getGLOMN() + (col - 1) * RGHead.getDLO())) / RGHead.getDLO();

            // The latitude offset is measured the same way from the window's first row, and qfit
            // treats the three rows as sitting at 0, 1 and 2.
            return qfit((lat - (RGHead.getGLAMN() + (row - 1) * RGHead.getDLA())) / RGHead.getDLA(), qfit(tt, I1, I2, I3), qfit(tt, I4, I5, I6), qfit(tt, I7, I8, I9));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0.0F;
    }

    /**
     * 样条插值
     *
     * @param lat 纬度
     * @param lon 经度
     * @param kind 1高程异常 2平面改正
     * @param field 读取二进制文件(*.bin)第几个字段
     * @return 插值结果
     */
    private static float Bispline(ZHDBINHead RGHead, double lat, double lon, int kind, int field) {
        // Tries a 5x5 bicubic spline around the nearest node; if any node in that window holds the
        // invalid marker (within 0.001 of 999) it falls back to a 3x3 spline, moving to a nearby
        // fully valid window when needed.
        try {
            int row = (int) ((lat - RGHead.getGLAMN()) / RGHead.getDLA() + 0.5D);
            int col = (int) ((lon - RGHead.getGLOMN()) / RGHead.getDLO() + 0.5D);
            double U = RGHead.getGLAMN() + row * RGHead.getDLA();
            double W = RGHead.getGLOMN() + col * RGHead.getDLO();
            // nearest node, used when the 5x5 window contains invalid values
            int nodeRow = row;
            int nodeCol = col;

            // The two-step clamps keep the centre between 2 and NLA-3 (or NLO-3), e.g. row 0
            // becomes 1 and then 2, so offsets -2..+2 stay in range.
            if (row == 0) {
                row++;
            }
            if (row == 1) {
                row++;
            }
            if (row == RGHead.getNLA() - 1) {
                row--;
            }
            if (row == RGHead.getNLA() - 2) {
                row--;
            }
            if (col == 0) {
                col++;
            }
            if (col == 1) {
                col++;
            }
            if (col == RGHead.getNLO() - 1) {
                col--;
            }
            if (col == RGHead.getNLO() - 2) {
                col--;
            }
            // Cleared once any node of the 5x5 window is invalid.
            boolean flag = true;
            RandomAccessFile Files = new RandomAccessFile(RGHead.FilePath, "r");
            try {
                // The break leaves only the inner loop, so later rows are still read, but the flag
                // stays cleared.
                for (int i = 1; i < 6; i++) {
                    for (int j = 1; j < 6; j++) {
                        double high = RGHead.GetValueAt(Files, row + i - 3, col + j - 3, kind, field);
                        if (Math.abs(high - 999.0D) < 0.001D) {
                            flag = false;
                            break;
                        }

                    }

                }

                float chazhiValue;
                // All 25 values valid: node latitudes go into p1[1..5], longitudes into p2[1..5]
                // and values into p[1..5][1..5].
                if (flag) {
                    float[] p1 = new float[6];
                    float[] p2 = new float[6];
                    float[][] p = new float[6][6];

                    float[][] p2d = new float[6][6];
                    for (int i = 1; i < 6; i++) {
                        p1[i] = (float) (RGHead.getGLAMN() + (row + i - 3) * RGHead.getDLA());
                        p2[i] = (float) (RGHead.getGLOMN() + (col + i - 3) * RGHead.getDLO());
                    }
                    for (int i = 1; i < 6; i++)
                        for (int j = 1; j < 6; j++) {
                            float high = RGHead.GetValueAt(Files, row + i - 3, col + j - 3, kind, field);
                            p[i][j] = high;
                        }
                    // splie2 computes second derivatives along longitude for each row, and splin2
                    // then evaluates at the point.
                    splie2(p1, p2, p, 5, 5, p2d);
                    ValueHolder high1 = new ValueHolder(0.0F);
                    splin2(p1, p2, p, p2d, 5, 5, (float) lat, (float) lon, high1);
                    chazhiValue = ((Float) high1.value).floatValue();
                    return chazhiValue;
                }

                // Fallback path: the nearest node is clamped only one away from each edge, since a
                // 3x3 window is enough.
                if (nodeRow == 0) {
                    nodeRow++;
                }
                if (nodeRow == RGHead.getNLA() - 1) {
                    nodeRow--;
                }
                if (nodeCol == 0) {
                    nodeCol++;
                }
                if (nodeCol == RGHead.getNLO() - 1) {
                    nodeCol--;
                }

                // Marks whether any node of the 3x3 window around the nearest node is invalid.
                boolean ExistNan = false;
                for (int i = 1; i < 4; i++) {
                    for (int j = 1; j < 4; j++) {
                        double high = RGHead.GetValueAt(Files, nodeRow + i - 2, nodeCol + j - 2, kind, field);
                        if (Math.abs(high - 999.0D) < 0.001D) {
                            ExistNan = true;
                        }
                    }
                }

                if (ExistNan) {
                    // With an invalid window and a nearest-node value within 0.001 of zero, the
                    // invalid marker 999 is returned without searching further.
                    if (Math.abs(RGHead.GetValueAt(Files, nodeRow, nodeCol, kind, field)) < 0.001D) {
                        return 999.0F;
                    }
                    // neighbouring nodes whose full 3x3 window is valid and which lie within one cell of the point
                    int[] candidateRows = new int[9];
                    int[] candidateCols = new int[9];
                    int count = 0;
                    // Checks each of the nine nodes around the nearest node as a possible new
                    // centre.
                    for (int i = 1; i < 4; i++) {
                        for (int j = 1; j < 4; j++) {
                            int r = nodeRow + i - 2;
                            int c = nodeCol + j - 2;
                            boolean invalid = false;
                            for (int m = 1; m < 4; m++) {
                                for (int n = 1; n < 4; n++) {
                                    int rr = r + m - 2;
                                    int cc = c + n - 2;
                                    // A candidate is rejected if any node of its own 3x3 window is
                                    // outside the grid or holds the invalid marker.
                                    if (rr < 0 || rr > RGHead.getNLA() - 1 || cc < 0 || cc > RGHead.getNLO() - 1
                                            || Math.abs(RGHead.GetValueAt(Files, rr, cc, kind, field) - 999.0D) < 0.001D) {
                                        invalid = true;
                                    }
                                }
                            }
                            if (!invalid) {
                                double nodeLat = RGHead.getGLAMN() + r * RGHead.getDLA();
                                double nodeLon = RGHead.getGLOMN() + c * RGHead.getDLO();
                                // Only candidates within one grid step of the point in both
                                // latitude and longitude are kept.
                                if (Math.abs(lat - nodeLat) <= RGHead.getDLA() && Math.abs(lon - nodeLon) <= RGHead.getDLO()) {
                                    candidateRows[count] = r;
                                    candidateCols[count] = c;
                                    count++;
                                }
                            }
                        }
                    }
                    // No usable neighbour means no spline can be fitted, so the invalid marker is
                    // returned.
                    if (count <= 0) {
                        return 999.0F;
                    }
                    // Starts at the largest squared distance a kept candidate can have; since only
                    // a strictly smaller distance replaces it, index 0 is used when no candidate
                    // is closer.
                    double minDist = Math.pow(RGHead.getDLA(), 2.0D) + Math.pow(RGHead.getDLO(), 2.0D);
                    int nearest = 0;
                    for (int k = 0; k < count; k++) {
                        double dLat = RGHead.getGLAMN() + candidateRows[k] * RGHead.getDLA() - lat;
                        double dLon = RGHead.getGLOMN() + candidateCols[k] * RGHead.getDLO() - lon;
                        double dist = Math.pow(dLat, 2.0D) + Math.pow(dLon, 2.0D);
                        if (dist < minDist) {
                            nearest = k;
                            minDist = dist;
                        }
                    }
                    nodeRow = candidateRows[nearest];
                    nodeCol = candidateCols[nearest];
                }

                // The 3x3 spline is built the same way as the 5x5 one, on the nearest node or on
                // the chosen neighbour.
                float[] p1 = new float[4];
                float[] p2 = new float[4];
                float[][] p = new float[4][4];

                float[][] p2d = new float[4][4];
                for (int i = 1; i < 4; i++) {
                    p1[i] = (float) (RGHead.getGLAMN() + (nodeRow + i - 2) * RGHead.getDLA());
                    p2[i] = (float) (RGHead.getGLOMN() + (nodeCol + i - 2) * RGHead.getDLO());
                }
                for (int i = 1; i < 4; i++) {
                    for (int j = 1; j < 4; j++) {
                        float high = RGHead.GetValueAt(Files, nodeRow + i - 2, nodeCol + j - 2, kind, field);
                        p[i][j] = high;
                    }
                }

                splie2(p1, p2, p, 3, 3, p2d);
                ValueHolder high1 = new ValueHolder(0.0F);

                splin2(p1, p2, p, p2d, 3, 3, (float) lat, (float) lon, high1);
                chazhiValue = ((Float) high1.value).floatValue();
                return chazhiValue;
            } finally {
                // Closes the file on every path, including the early returns of 999 and the spline
                // results.
                Files.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0.0F;
    }


    /**
     * Returns the height correction at B, L given in radians, or 0 for NaN input, a point outside
     * the grid, a failed 1D interpolation or a model other than 1 to 3.
     */
    public static double GridFixHeight(ZHDBINHead RGHead, double B, double L) {
        if (Double.isNaN(B)) {
            return 0.0D;
        }
        if (Double.isNaN(L)) {
            return 0.0D;
        }

        double Dh = 0.0D;
        // Index model 4 hands off to Interpolation_1D with the coordinates converted to degrees,
        // and Dh stays 0 if doInterpolation returns non-zero.
        if (RGHead.getindexModel() == 4) {
            Interpolation_1D lInterpolation_1D = new Interpolation_1D(B / Math.PI * 180.0D, L / Math.PI * 180.0D, RGHead.FilePath);
            if (RGHead.buffer != null && RGHead.buffer.length > 0) {
                DataInputStream Filein1 = new DataInputStream(new ByteArrayInputStream(RGHead.buffer));

            }


            if (lInterpolation_1D.doInterpolation() == 0) {
                Dh = lInterpolation_1D.getShift_value1();

            }
            return Dh;
        }


        // The grid bounds are compared in degrees, so radians are converted first.
        B = B * 180.0D / Math.PI;
        L = L * 180.0D / Math.PI;
        // Negative longitudes are moved to 0..360, e.g. -75 becomes 285, before the bounds check.
        if (L < 0.0D) {
            L += 360.0D;
        }
        if ((B > RGHead.getGLAMX()) || (B < RGHead.getGLAMN()) || (L > RGHead.getGLOMX()) || (L < RGHead.getGLOMN())) {
            return 0.0D;
        }


        // Kind 1 and field 1 select the height values, and any other model leaves Dh at 0.
        switch (RGHead.getModel()) {
            case 1:
                Dh = Bilinear(RGHead, B, L, 1, 1);
                break;
            case 2:
                Dh = Biquadratic(RGHead, B, L, 1, 1);
                break;
            case 3:
                Dh = Bispline(RGHead, B, L, 1, 1);
                break;
        }

        return Dh;
    }

    /**
     * Writes the two planar corrections into the holders and returns 0, or returns -1 for NaN
     * input, a point outside the grid or a failed 2D interpolation; B and L are used as given,
     * with no unit conversion or longitude wrap.
     */
    public static double GridFixXY(ZHDBINHead RGHead, double B, double L, ValueHolder<Double> latten, ValueHolder<Double> lonten) {
        if (Double.isNaN(B)) {
            return -1.0D;
        }
        if (Double.isNaN(L)) {
            return -1.0D;
        }

        // Index model 4 passes longitude first and the header model to Interpolation_2D, storing
        // its N shift in lonten and its E shift in latten.
        if (RGHead.getindexModel() == 4) {
            Interpolation_2D lInterpolation_2D = new Interpolation_2D(L, B, RGHead.FilePath);
            if (lInterpolation_2D.doInterpolation(RGHead.getModel()) == 0) {
                lonten.value = Double.valueOf(lInterpolation_2D.getShift_value_N());
                latten.value = Double.valueOf(lInterpolation_2D.getShift_value_E());
                return 0.0D;
            }
            return -1.0D;
        }

        // Out of bounds returns -1 with both holders left unchanged.
        if ((B > RGHead.getGLAMX()) || (B < RGHead.getGLAMN()) || (L > RGHead.getGLOMX()) || (L < RGHead.getGLOMN())) {
            return -1.0D;
        }


        // Field 1 goes to lonten and field 2 to latten, each from its own interpolation that
        // reopens the file.
        switch (RGHead.getModel()) {
            case 1:
                lonten.value = Double.valueOf(Bilinear(RGHead, B, L, 2, 1));
                latten.value = Double.valueOf(Bilinear(RGHead, B, L, 2, 2));
                break;
            case 2:
                lonten.value = Double.valueOf(Biquadratic(RGHead, B, L, 2, 1));
                latten.value = Double.valueOf(Biquadratic(RGHead, B, L, 2, 2));
                break;
            case 3:
                lonten.value = Double.valueOf(Bispline(RGHead, B, L, 2, 1));
                latten.value = Double.valueOf(Bispline(RGHead, B, L, 2, 2));
                break;
        }
        // A model outside 1 to 3 still returns 0, with the holders unchanged.
        return 0.0D;
    }


    /**
     * Always uses Interpolation_3D on the file, with no grid bounds or index model check, filling
     * all three holders on success (0) or returning -1.
     */
    public static double GridFixXYZ(ZHDBINHead RGHead, double B, double L, ValueHolder<Double> latten, ValueHolder<Double> lonten, ValueHolder<Double> hten) {
        if (Double.isNaN(B)) {
            return -1.0D;
        }
        if (Double.isNaN(L)) {
            return -1.0D;
        }

        // Longitude comes first, matching the 2D call.
        Interpolation_3D lInterpolation_3D = new Interpolation_3D(L, B, RGHead.FilePath);
        if (lInterpolation_3D.doInterpolation(RGHead.getModel()) == 0) {
            lonten.value = Double.valueOf(lInterpolation_3D.getShift_value_N());
            latten.value = Double.valueOf(lInterpolation_3D.getShift_value_E());
            hten.value = Double.valueOf(lInterpolation_3D.getShift_value_Z());
            return 0.0D;
        }
        return -1.0D;
    }


    /**
     * Quadratic through (0,y1), (1,y2), (2,y3), e.g. y 1, 4, 9 at t 1.5 gives 1+4.5+0.75 = 6.25.
     */
    private static float qfit(double t, float y1, float y2, float y3) {
        double dy1 = y2 - y1;
        double dy2 = y3 - y2;
        return (float) (y1 + dy1 * t + 0.5D * t * (t - 1.0D) * (dy2 - dy1));
    }

    /**
     * For each row j from 1 to m, copies that row of ya and y2a into temporaries, fits a natural
     * spline along x2a and writes the second derivatives back into y2a.
     */
    private static void splie2(float[] x1a, float[] x2a, float[][] ya, int m, int n, float[][] y2a) {
        float[] ytmp = new float[m + 1];
        float[] y2tmp = new float[m + 1];
        // Rows are copied with m+1 entries but the spline runs over n points, and both callers
        // pass m equal to n (5 or 3).
        for (int j = 1; j <= m; j++) {
            for (int k = 0; k < m + 1; k++) {
                ytmp[k] = ya[j][k];
                y2tmp[k] = y2a[j][k];
            }
            spline(x2a, ytmp, n, 1.0E30D, 1.0E30D, y2tmp);
            for (int k = 0; k < m + 1; k++) {
                y2a[j][k] = y2tmp[k];
            }
        }
    }


    /**
     * Evaluates each row's spline at x2 to get one value per row, then fits a natural spline
     * through those values along x1a and evaluates it at x1 into hVal.
     */
    private static void splin2(float[] x1a, float[] x2a, float[][] ya, float[][] y2a, int m, int n, float x1, float x2, ValueHolder<Float> hVal) {
        float[] ytmp = new float[m + 1];
        float[] yytmp = new float[m + 1];

        float[] ytmp1 = new float[m + 1];
        float[] ytmp2 = new float[m + 1];

        for (int j = 1; j <= m; j++) {
            for (int k = 0; k < m + 1; k++) {
                ytmp1[k] = ya[j][k];
                ytmp2[k] = y2a[j][k];
            }

            // The holder's starting value is replaced by splint.
            ValueHolder rowValue = new ValueHolder(Float.valueOf(ytmp[j]));
            splint(x2a, ytmp1, ytmp2, n, x2, rowValue);
            ytmp[j] = ((Float) rowValue.value).floatValue();
            // Writes back the values copied out above, so ya and y2a come out unchanged.
            for (int k = 0; k < m + 1; k++) {
                ya[j][k] = ytmp1[k];
                y2a[j][k] = ytmp2[k];
            }
        }
        // Second derivatives along the first axis for the column of row results, with natural end
        // conditions.
        spline(x1a, ytmp, m, 1.0E30D, 1.0E30D, yytmp);
        splint(x1a, ytmp, yytmp, m, x1, hVal);
    }


    /**
     * Computes the second derivatives y2[1..n] of a cubic spline through (x[i], y[i]) by solving
     * the tridiagonal system; arrays are 1-based and x must be strictly increasing.
     */
    private static void spline(float[] x, float[] y, int n, double yp1, double ypn, float[] y2) {
        float[] u = new float[n];
        // A slope above 9.9e29 (callers pass 1e30) means a natural end with zero second
        // derivative, and otherwise the given end slope is enforced.
        if (yp1 > 9.9E29D) {
            y2[1] = 0.0F;
            u[1] = 0.0F;
        } else {

            y2[1] = -0.5F;
            u[1] = (float) (3.0D / (x[2] - x[1]) * ((y[2] - y[1]) / (x[2] - x[1]) - yp1));
        }
        // Forward sweep: y2 temporarily holds the elimination factors and u the modified
        // right-hand sides.
        for (int i = 2; i <= n - 1; i++) {
            float sig = (x[i] - x[i - 1]) / (x[i + 1] - x[i - 1]);
            double p = sig * y2[i - 1] + 2.0F;
            y2[i] = (float) ((sig - 1.0D) / p);
            u[i] = ((y[i + 1] - y[i]) / (x[i + 1] - x[i]) - (y[i] - y[i - 1]) / (x[i] - x[i - 1]));
            u[i] = (float) ((6.0D * u[i] / (x[i + 1] - x[i - 1]) - sig * u[i - 1]) / p);
        }
        float qn;
        float un;
        if (ypn > 9.9E29D) {
            un = 0.0F;
            qn = 0.0F;
        } else {
            qn = 0.5F;
            un = (float) (3.0D / (x[n] - x[n - 1]) * (ypn - (y[n] - y[n - 1]) / (x[n] - x[n - 1])));
        }
        // Last equation, combining the end condition with the last forward-sweep values.
        y2[n] = (float) ((un - qn * u[n - 1]) / (qn * y2[n - 1] + 1.0D));
        // Back substitution turns the stored factors into the final second derivatives from n-1
        // down to 1.
        for (int k = n - 1; k >= 1; k--) {
            y2[k] = (y2[k] * y2[k + 1] + u[k]);
        }
    }


    /**
     * Evaluates the cubic spline defined by xa, ya and the second derivatives y2a at x and stores
     * the result in hVal.
     */
    private static void splint(float[] xa, float[] ya, float[] y2a, int n, float x, ValueHolder<Float> hVal) {
        int klo = 1;
        int khi = n;


        // Bisection narrows [klo, khi] to neighbouring indices bracketing x, e.g. n 5 checks index
        // 3 first; a point outside the range ends on the first or last interval and is
        // extrapolated.
        while (khi - klo > 1) {
            // Addition binds before the shift, so this is (khi+klo)/2.
            int k = khi + klo >> 1;
            if (xa[k] > x) khi = k;
            else
                klo = k;
        }

        // a and b are the point's weights toward the two end nodes and sum to 1, e.g. x at a
        // quarter of the interval gives a 0.75 and b 0.25.
        float h = xa[khi] - xa[klo];
        float a = (xa[khi] - x) / h;
        float b = (x - xa[klo]) / h;
        // Linear blend of the two nodes plus the cubic correction from their second derivatives,
        // which is zero at both nodes.
        hVal.value = Float.valueOf((float) (ya[klo] * a + ya[khi] * b + ((a * a * a - a) * y2a[klo] + (b * b * b - b) * y2a[khi]) * (h * h) / 6.0D));
    }
}
