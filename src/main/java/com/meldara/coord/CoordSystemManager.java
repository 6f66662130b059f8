/*
 * Keeps geodetic datum settings in static state and converts them between three forms: a
 * comma-separated QR payload, a .dam file read through DatumReader, and a QRDataInfo used to build
 * a code. init must run first. It creates the working folder and hands the grd, default.dam and
 * Ellipse.csv assets to U.saveAssetToFile with targets in that folder. It then builds the shared
 * ZHDTempPar from the ellipse file path, so getGeoPath, getEllipseFilePath and getTempPar return
 * null until it has run. createDamInfoByQRCode and getQrCodeParams use the same field order and
 * the same 0/1 codes for flags, expand method and coordinate type. GPS readings come from the last
 * registered IGpsPointListener.
 */
package com.meldara.coord;

import ZHD.Coordlib.Grid.ZHDBINHead;
import ZHD.Coordlib.struct.DatumReader;
import ZHD.Coordlib.struct.ExpandMethod;
import ZHD.Coordlib.struct.ZHDDatumPar;
import ZHD.Coordlib.struct.ZHDTempPar;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meldara.coord.qrcode.util.EncryptHelper;
import com.meldara.coord.qrcode.util.QRDataInfo;

import java.io.File;
import java.io.IOException;

import unnamed.ValueHolder;

/**
 *说明：大地参数管理
 * 1、定义Intent某个或某些Extra字段名
 */

public class CoordSystemManager {
    /**
     * 是否屏幕常亮
     */
    public final static String EXTRA_SCREEN_KEEP_ON = "extra_screen_on";
    /**
     * Asset names are resolved under the assets root and also reused as file names inside geoPath,
     * so renaming one changes both the asset looked up and the file created.
     */
    private final static String ASSET_ELLIPSE = "Ellipse.csv";
    /**
     * Asset sub-folder holding the grid files; init lists it by the literal "grd" and builds each
     * asset path from this constant, so the two must stay equal.
     */
    private final static String ASSET_GRD = "grd";
    private final static String ASSET_DEFAULT_DAM = "default.dam";
    /**
     * 二维码参数字段数
     */
    private final static int QR_FIELD_COUNT = 102;
    /**
     * GPS状态描述
     */
    public final static String EXTRA_GPS_QULITY_STRING = "extra_gps_qulity_string";
    /**
     * Plain string keys for Bundle or Intent extras; only the key text is defined here, and the
     * values are whatever the sender puts under them.
     */
    public final static String EXTRA_GPS_L = "extra_gps_l";
    public final static String EXTRA_GPS_B = "extra_gps_b";
    public final static String EXTRA_GPS_H = "extra_gps_h";
    public static final String EXTRA_SCREEN_ORIENTATION = "extra_screen_orientation";

    /**
     * Single static slot shared by every caller of getGpsPoint; registering a new listener
     * replaces the old one.
     */
    private static IGpsPointListener gpsPointListener;
    /**
     * Working folder set by init; every asset copy and the ellipse file path are built relative to
     * it.
     */
    private static File geoPath;
    /**
     * 椭球文件
     */
    private static File ellipseFile;
    /**
     * Built by init from the ellipse file and handed out by getTempPar; it stays null until init
     * reaches that step.
     */
    private static ZHDTempPar tempPar;

    /**
     * Builds a DamInfo from scanned QR text, or returns null at any failure: an empty converted
     * string, fewer than QR_FIELD_COUNT fields, or a number that will not parse. For example, a
     * payload with 101 fields is rejected before any parsing starts.
     */
    public static DamInfo createDamInfoByQRCode(Context context, String data) {
        // The scanned text is passed through EncryptHelper.getNetDecrypt, and only its result is
        // parsed, as comma-separated fields.
        String content = EncryptHelper.getNetDecrypt(context, data);
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        String[] dataInfo = content.split(",");
        if (dataInfo == null || dataInfo.length < QR_FIELD_COUNT) {
            return null;
        }
        // parseDamInfo throws NumberFormatException on the first bad numeric field. Catching it
        // here turns a partly filled result into null, so callers never see a half-parsed DamInfo.
        try {
            return parseDamInfo(dataInfo);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Fills a DamInfo by fixed index. Index 0 is never read. For most fields an empty string
     * leaves the library default in place, and a non-empty one must parse as int or double with no
     * spaces. The order must match getQrCodeParams exactly, because shifting one index misassigns
     * every field after it.
     */
    private static DamInfo parseDamInfo(String[] dataInfo) {
        DamInfo damInfo = new DamInfo();
        ZHDDatumPar par = damInfo.getDatumPar();
        // DamInfo may start without a datum object, so one is created and attached before any
        // field is written.
        if (par == null) {
            par = new ZHDDatumPar();
            damInfo.setDatumPar(par);
        }
        if (!dataInfo[1].isEmpty()) {
            par.setSouceEllips(Integer.parseInt(dataInfo[1]));
        }
        if (!dataInfo[2].isEmpty()) {
            par.setLocalEllips(Integer.parseInt(dataInfo[2]));
        }
        if (!dataInfo[3].isEmpty()) {
            par.setProjModel(Integer.parseInt(dataInfo[3]));
        }
        if (!dataInfo[4].isEmpty()) {
            par.setConvertModel(Integer.parseInt(dataInfo[4]));
        }
        if (!dataInfo[5].isEmpty()) {
            par.setPaneModel(Integer.parseInt(dataInfo[5]));
        }
        if (!dataInfo[6].isEmpty()) {
            par.setXYGridFile(dataInfo[6]);
        }
        if (!dataInfo[7].isEmpty()) {
            par.setHeightModel(Integer.parseInt(dataInfo[7]));
        }
        if (!dataInfo[8].isEmpty()) {
            par.setHFixModel(Integer.parseInt(dataInfo[8]));
        }
        if (!dataInfo[9].isEmpty()) {
            par.setHGridFile(dataInfo[9]);
        }
        if (!dataInfo[10].isEmpty()) {
            par.IsEnableBGrid = Integer.parseInt(dataInfo[10]);
        }
        if (!dataInfo[11].isEmpty()) {
            par.IsEnableLGrid = Integer.parseInt(dataInfo[11]);
        }
        if (!dataInfo[12].isEmpty()) {
            par.IsEnable2ndXYGrid = Integer.parseInt(dataInfo[12]);
        }
        // Indices 13 to 15 are copied without an empty check, so an empty field replaces any
        // default file name with an empty string.
        par.BGridFile = dataInfo[13];
        par.LGridFile = dataInfo[14];
        par.XYGridFile2 = dataInfo[15];
        if (!dataInfo[16].isEmpty()) {
            par.helmertformula = Integer.parseInt(dataInfo[16]);
        }
        if (!dataInfo[17].isEmpty()) {
            par.e2formula = Integer.parseInt(dataInfo[17]);
        }
        if (!dataInfo[18].isEmpty()) {
            par.processingmode = Integer.parseInt(dataInfo[18]);
        }
        // Codes 0 to 3 map to unknow, expand, translation and morph. Any other integer, such as 4,
        // leaves expandmethod unchanged, while a non-numeric value still throws.
        if (!dataInfo[19].isEmpty()) {
            if (Integer.parseInt(dataInfo[19]) == 0) {
                par.expandmethod = ExpandMethod.unknow;
            } else if (Integer.parseInt(dataInfo[19]) == 1) {
                par.expandmethod = ExpandMethod.expand;
            } else if (Integer.parseInt(dataInfo[19]) == 2) {
                par.expandmethod = ExpandMethod.translation;
            } else if (Integer.parseInt(dataInfo[19]) == 3) {
                par.expandmethod = ExpandMethod.morph;
            }
        }
        // Only "0" selects GEO, and every other integer selects PRJ. For example, "2" gives a
        // projected system, and getQrCodeParams writes it back as "1".
        if (!dataInfo[20].isEmpty()) {
            if (Integer.parseInt(dataInfo[20]) == 0) {
                damInfo.setCoordinateSystem(EnumCoordSystemType.GEO);
            } else {
                damInfo.setCoordinateSystem(EnumCoordSystemType.PRJ);
            }
        }
        if (!dataInfo[21].isEmpty()) {
            par.PPs.setLo(Double.parseDouble(dataInfo[21]));
        }
        if (!dataInfo[22].isEmpty()) {
            par.PPs.setNF(Double.parseDouble(dataInfo[22]));
        }
        if (!dataInfo[23].isEmpty()) {
            par.PPs.setEF(Double.parseDouble(dataInfo[23]));
        }
        if (!dataInfo[24].isEmpty()) {
            par.PPs.setPH(Double.parseDouble(dataInfo[24]));
        }
        if (!dataInfo[25].isEmpty()) {
            par.PPs.setBc(Double.parseDouble(dataInfo[25]));
        }
        if (!dataInfo[26].isEmpty()) {
            par.PPs.setBo(Double.parseDouble(dataInfo[26]));
        }
        if (!dataInfo[27].isEmpty()) {
            par.PPs.setKo(Double.parseDouble(dataInfo[27]));
        }
        // Indices 28 to 30 are flags: only the exact text "0" means false, and any other non-empty
        // text, including "false", means true.
        if (!dataInfo[28].isEmpty()) {
            if ("0".equals(dataInfo[28])) {
                par.PPs.setbAdd(false);
            } else {
                par.PPs.setbAdd(true);
            }
        }
        if (!dataInfo[29].isEmpty()) {
            if ("0".equals(dataInfo[29])) {
                par.PPs.setNorth(false);
            } else {
                par.PPs.setNorth(true);
            }
        }
        if (!dataInfo[30].isEmpty()) {
            if ("0".equals(dataInfo[30])) {
                par.PPs.setEath(false);
            } else {
                par.PPs.setEath(true);
            }
        }
        if (!dataInfo[31].isEmpty()) {
            par.PPs.setB1(Double.parseDouble(dataInfo[31]));
        }
        if (!dataInfo[32].isEmpty()) {
            par.PPs.setB2(Double.parseDouble(dataInfo[32]));
        }
        if (!dataInfo[33].isEmpty()) {
            par.SPs.setDX(Double.parseDouble(dataInfo[33]));
        }
        if (!dataInfo[34].isEmpty()) {
            par.SPs.setDY(Double.parseDouble(dataInfo[34]));
        }
        if (!dataInfo[35].isEmpty()) {
            par.SPs.setDZ(Double.parseDouble(dataInfo[35]));
        }
        if (!dataInfo[36].isEmpty()) {
            par.SPs.setWX(Double.parseDouble(dataInfo[36]));
        }
        if (!dataInfo[37].isEmpty()) {
            par.SPs.setWY(Double.parseDouble(dataInfo[37]));
        }
        if (!dataInfo[38].isEmpty()) {
            par.SPs.setWZ(Double.parseDouble(dataInfo[38]));
        }
        if (!dataInfo[39].isEmpty()) {
            par.SPs.setK(Double.parseDouble(dataInfo[39]));
        }
        if (!dataInfo[40].isEmpty()) {
            par.PolyRegression.N.A00 = Double.parseDouble(dataInfo[40]);
        }
        if (!dataInfo[41].isEmpty()) {
            par.PolyRegression.N.A10 = Double.parseDouble(dataInfo[41]);
        }
        if (!dataInfo[42].isEmpty()) {
            par.PolyRegression.N.A01 = Double.parseDouble(dataInfo[42]);
        }
        if (!dataInfo[43].isEmpty()) {
            par.PolyRegression.N.A11 = Double.parseDouble(dataInfo[43]);
        }
        if (!dataInfo[44].isEmpty()) {
            par.PolyRegression.E.A00 = Double.parseDouble(dataInfo[44]);
        }
        if (!dataInfo[45].isEmpty()) {
            par.PolyRegression.E.A10 = Double.parseDouble(dataInfo[45]);
        }
        if (!dataInfo[46].isEmpty()) {
            par.PolyRegression.E.A01 = Double.parseDouble(dataInfo[46]);
        }
        if (!dataInfo[47].isEmpty()) {
            par.PolyRegression.E.A11 = Double.parseDouble(dataInfo[47]);
        }
        // The U block is read in the order A00, A01, A10, A11, while N and E use A00, A10, A01,
        // A11. getQrCodeParams writes U in the same order, so both sides must change together.
        if (!dataInfo[48].isEmpty()) {
            par.PolyRegression.U.A00 = Double.parseDouble(dataInfo[48]);
        }
        if (!dataInfo[49].isEmpty()) {
            par.PolyRegression.U.A01 = Double.parseDouble(dataInfo[49]);
        }
        if (!dataInfo[50].isEmpty()) {
            par.PolyRegression.U.A10 = Double.parseDouble(dataInfo[50]);
        }
        if (!dataInfo[51].isEmpty()) {
            par.PolyRegression.U.A11 = Double.parseDouble(dataInfo[51]);
        }
        if (!dataInfo[52].isEmpty()) {
            par.FPs.setDX(Double.parseDouble(dataInfo[52]));
        }
        if (!dataInfo[53].isEmpty()) {
            par.FPs.setDY(Double.parseDouble(dataInfo[53]));
        }
        if (!dataInfo[54].isEmpty()) {
            par.FPs.setK(Double.parseDouble(dataInfo[54]));
        }
        if (!dataInfo[55].isEmpty()) {
            par.FPs.setT(Double.parseDouble(dataInfo[55]));
        }
        if (!dataInfo[56].isEmpty()) {
            par.TFPs.setDX(Double.parseDouble(dataInfo[56]));
        }
        if (!dataInfo[57].isEmpty()) {
            par.TFPs.setDY(Double.parseDouble(dataInfo[57]));
        }
        if (!dataInfo[58].isEmpty()) {
            par.TFPs.setK(Double.parseDouble(dataInfo[58]));
        }
        if (!dataInfo[59].isEmpty()) {
            par.TFPs.setT(Double.parseDouble(dataInfo[59]));
        }
        if (!dataInfo[60].isEmpty()) {
            par.TFPs.setX0(Double.parseDouble(dataInfo[60]));
        }
        if (!dataInfo[61].isEmpty()) {
            par.TFPs.setY0(Double.parseDouble(dataInfo[61]));
        }
        if (!dataInfo[62].isEmpty()) {
            par.FFPs.setDX(Double.parseDouble(dataInfo[62]));
        }
        if (!dataInfo[63].isEmpty()) {
            par.FFPs.setDY(Double.parseDouble(dataInfo[63]));
        }
        if (!dataInfo[64].isEmpty()) {
            par.FFPs.setK(Double.parseDouble(dataInfo[64]));
        }
        if (!dataInfo[65].isEmpty()) {
            par.FFPs.setT(Double.parseDouble(dataInfo[65]));
        }
        if (!dataInfo[66].isEmpty()) {
            par.FFPs.setX0(Double.parseDouble(dataInfo[66]));
        }
        if (!dataInfo[67].isEmpty()) {
            par.FFPs.setY0(Double.parseDouble(dataInfo[67]));
        }
        if (!dataInfo[68].isEmpty()) {
            par.PolyFit.N.OriRso = Double.parseDouble(dataInfo[68]);
        }
        if (!dataInfo[69].isEmpty()) {
            par.PolyFit.N.OriCsni = Double.parseDouble(dataInfo[69]);
        }
        if (!dataInfo[70].isEmpty()) {
            par.PolyFit.N.R = Double.parseDouble(dataInfo[70]);
        }
        if (!dataInfo[71].isEmpty()) {
            par.PolyFit.N.A1 = Double.parseDouble(dataInfo[71]);
        }
        if (!dataInfo[72].isEmpty()) {
            par.PolyFit.N.A2 = Double.parseDouble(dataInfo[72]);
        }
        if (!dataInfo[73].isEmpty()) {
            par.PolyFit.N.A3 = Double.parseDouble(dataInfo[73]);
        }
        if (!dataInfo[74].isEmpty()) {
            par.PolyFit.N.A4 = Double.parseDouble(dataInfo[74]);
        }
        if (!dataInfo[75].isEmpty()) {
            par.PolyFit.N.A5 = Double.parseDouble(dataInfo[75]);
        }
        if (!dataInfo[76].isEmpty()) {
            par.PolyFit.E.OriRso = Double.parseDouble(dataInfo[76]);
        }
        if (!dataInfo[77].isEmpty()) {
            par.PolyFit.E.OriCsni = Double.parseDouble(dataInfo[77]);
        }
        if (!dataInfo[78].isEmpty()) {
            par.PolyFit.E.R = Double.parseDouble(dataInfo[78]);
        }
        if (!dataInfo[79].isEmpty()) {
            par.PolyFit.E.A1 = Double.parseDouble(dataInfo[79]);
        }
        if (!dataInfo[80].isEmpty()) {
            par.PolyFit.E.A2 = Double.parseDouble(dataInfo[80]);
        }
        if (!dataInfo[81].isEmpty()) {
            par.PolyFit.E.A3 = Double.parseDouble(dataInfo[81]);
        }
        if (!dataInfo[82].isEmpty()) {
            par.PolyFit.E.A4 = Double.parseDouble(dataInfo[82]);
        }
        if (!dataInfo[83].isEmpty()) {
            par.PolyFit.E.A5 = Double.parseDouble(dataInfo[83]);
        }
        if (!dataInfo[84].isEmpty()) {
            par.HPs.setA(Double.parseDouble(dataInfo[84]));
        }
        if (!dataInfo[85].isEmpty()) {
            par.HPs.setB(Double.parseDouble(dataInfo[85]));
        }
        if (!dataInfo[86].isEmpty()) {
            par.HPs.setC(Double.parseDouble(dataInfo[86]));
        }
        if (!dataInfo[87].isEmpty()) {
            par.HPs.setD(Double.parseDouble(dataInfo[87]));
        }
        if (!dataInfo[88].isEmpty()) {
            par.HPs.setE(Double.parseDouble(dataInfo[88]));
        }
        if (!dataInfo[89].isEmpty()) {
            par.HPs.setF(Double.parseDouble(dataInfo[89]));
        }
        if (!dataInfo[90].isEmpty()) {
            par.HPs.setX0(Double.parseDouble(dataInfo[90]));
        }
        if (!dataInfo[91].isEmpty()) {
            par.HPs.setY0(Double.parseDouble(dataInfo[91]));
        }
        if (!dataInfo[92].isEmpty()) {
            par.THPs.setH0(Double.parseDouble(dataInfo[92]));
        }
        if (!dataInfo[93].isEmpty()) {
            par.THPs.setKb(Double.parseDouble(dataInfo[93]));
        }
        if (!dataInfo[94].isEmpty()) {
            par.THPs.setKl(Double.parseDouble(dataInfo[94]));
        }
        if (!dataInfo[95].isEmpty()) {
            par.THPs.setN0(Double.parseDouble(dataInfo[95]));
        }
        if (!dataInfo[96].isEmpty()) {
            par.THPs.setE0(Double.parseDouble(dataInfo[96]));
        }
        if (!dataInfo[97].isEmpty()) {
            par.FHPs.setH0(Double.parseDouble(dataInfo[97]));
        }
        if (!dataInfo[98].isEmpty()) {
            par.FHPs.setKb(Double.parseDouble(dataInfo[98]));
        }
        if (!dataInfo[99].isEmpty()) {
            par.FHPs.setKl(Double.parseDouble(dataInfo[99]));
        }
        if (!dataInfo[100].isEmpty()) {
            par.FHPs.setB0(Double.parseDouble(dataInfo[100]));
        }
        if (!dataInfo[101].isEmpty()) {
            par.FHPs.setL0(Double.parseDouble(dataInfo[101]));
        }

        return damInfo;
    }

    /**
     * Reads a datum from a .dam file path. It returns null for an empty path, a missing file, or
     * when DatumReader reports failure through the holder.
     */
    public static ZHDDatumPar getDatumPar(String damFilePath) {
        if (!TextUtils.isEmpty(damFilePath) && new File(damFilePath).exists()) {
            // The holder starts as true, and only DatumReader can clear it. The returned object is
            // trusted only while the flag is still true after the call.
            ValueHolder<Boolean> isSuccess = new ValueHolder<>(true);
            ZHDDatumPar datumPar = DatumReader.ReadDatumPar(damFilePath, isSuccess, "");
            if (isSuccess.value) {
                return datumPar;
            }
        }
        return null;
    }

    /**
     * Returns null until init has assigned ellipseFile, so callers before init get no path.
     */
    public static String getEllipseFilePath() {
        return ellipseFile != null ? ellipseFile.getAbsolutePath() : null;
    }

    public static String getGeoPath() {
        return geoPath != null ? geoPath.getAbsolutePath() : null;
    }

    /**
     * 获取GPS点Bundle
     * @return {@link Bundle}
     */
    public static Bundle getGpsPoint() {
        if (gpsPointListener == null) {
            return null;
        }
        return gpsPointListener.getGpsPoint();
    }



    /**
     * Replaces the shared listener for all callers; passing null makes getGpsPoint return null
     * again.
     */
    public static void setGpsPointListener(IGpsPointListener gpsPointListener) {
        CoordSystemManager.gpsPointListener = gpsPointListener;
    }



    /**
     * Maps a grid header's model code to a display string: 1 gives linear, 2 polynomial and 3
     * spline interpolation. A null header or any other code, such as 0, gives the "none" text.
     */
    public static String getGridModelName(Context context, ZHDBINHead binHead) {
        if (binHead == null) {
            return context.getString(R.string.activity_dam_edit_none);
        }
        switch (binHead.getModel()) {
            case 1:
                return context.getString(R.string.activity_dam_edit_grid_model_linear_interpolation);
            case 2:
                return context.getString(R.string.activity_dam_edit_grid_model_polynomial_interpolation);
            case 3:
                return context.getString(R.string.activity_dam_edit_grid_model_spline_interpolation);
        }
        return context.getString(R.string.activity_dam_edit_none);
    }

    /**
     * Flattens a DamInfo into the string fields of a QRDataInfo, using the encodings parseDamInfo
     * reads back. It returns null for a null DamInfo. The datum object is dereferenced without a
     * check, so damInfo must carry one.
     */
    public static QRDataInfo getQrCodeParams(DamInfo damInfo) {
        if (damInfo == null) {
            return null;
        }
        ZHDDatumPar datumPar = damInfo.getDatumPar();
        QRDataInfo info = new QRDataInfo();
        info.setDamName(damInfo.getName());
        info.setSouceEllips(datumPar.getSouceEllips() + "");
        info.setLocalEllips(datumPar.getLocalEllips() + "");
        info.setProjModel(datumPar.getProjModel() + "");
        info.setConvertModel(datumPar.getConvertModel() + "");
        info.setPaneModel(datumPar.getPaneModel() + "");
        // Concatenating with an empty string turns a null file name into the text "null".
        // XYGridFile is passed as it is, so it can stay null.
        info.setXYGridFile(datumPar.getXYGridFile());
        info.setHeightModel(datumPar.getHeightModel() + "");
        info.setHFixModel(datumPar.getHFixModel() + "");
        info.setHGridFile(datumPar.getHGridFile() + "");
        info.setIsEnableBGrid(datumPar.IsEnableBGrid + "");
        info.setIsEnableLGrid(datumPar.IsEnableLGrid + "");
        info.setIsEnable2ndXYGrid(datumPar.IsEnable2ndXYGrid + "");
        info.setBGridFile(datumPar.BGridFile + "");
        info.setLGridFile(datumPar.LGridFile + "");
        info.setXYGridFile2(datumPar.XYGridFile2 + "");
        info.setHelmertformula(datumPar.helmertformula + "");
        info.setE2formula(datumPar.e2formula + "");
        info.setProcessingmode(datumPar.processingmode + "");
        // Writes "0" to "3" for the four known expand methods. Any other value leaves the field
        // unset on the QRDataInfo.
        if (datumPar.expandmethod == ExpandMethod.unknow) {
            info.setExpandmethod("0");
        } else if (datumPar.expandmethod == ExpandMethod.expand) {
            info.setExpandmethod("1");
        } else if (datumPar.expandmethod == ExpandMethod.translation) {
            info.setExpandmethod("2");
        } else if (datumPar.expandmethod == ExpandMethod.morph) {
            info.setExpandmethod("3");
        }
        // Writes "1" for projected and "0" otherwise, matching index 20, where only "0" reads back
        // as GEO.
        if (damInfo.isPrjCoordSystem()){
            info.setCoordinateType("1");
        } else {
            info.setCoordinateType("0");
        }
        // Doubles are written with String.valueOf, for example 0.0 becomes "0.0" and 1.0E-5
        // becomes "1.0E-5". Double.parseDouble accepts both forms on the way back.
        info.setProjPars_Lo(String.valueOf(datumPar.PPs.getLo()));
        info.setProjPars_NF(String.valueOf(datumPar.PPs.getNF()));
        info.setProjPars_EF(String.valueOf(datumPar.PPs.getEF()));
        info.setProjPars_PH(String.valueOf(datumPar.PPs.getPH()));
        info.setProjPars_Bc(String.valueOf(datumPar.PPs.getBc()));
        info.setProjPars_Bo(String.valueOf(datumPar.PPs.getBo()));
        info.setProjPars_Ko(String.valueOf(datumPar.PPs.getKo()));
        // Flags are written only as "1" or "0", the forms parseDamInfo treats as true and false.
        if (datumPar.PPs.getbAdd()) {
            info.setProjPars_bAdd("1");
        } else {
            info.setProjPars_bAdd("0");
        }
        if (datumPar.PPs.getNorth()) {
            info.setProjPars_North("1");
        } else {
            info.setProjPars_North("0");
        }
        if (datumPar.PPs.getEath()) {
            info.setProjPars_Eath("1");
        } else {
            info.setProjPars_Eath("0");
        }
        info.setProjPars_B1(String.valueOf(datumPar.PPs.getB1()));
        info.setProjPars_B2(String.valueOf(datumPar.PPs.getB2()));
        info.setSevenPars_DX(String.valueOf(datumPar.SPs.getDX()));
        info.setSevenPars_DY(String.valueOf(datumPar.SPs.getDY()));
        info.setSevenPars_DZ(String.valueOf(datumPar.SPs.getDZ()));
        info.setSevenPars_WX(String.valueOf(datumPar.SPs.getWX()));
        info.setSevenPars_WY(String.valueOf(datumPar.SPs.getWY()));
        info.setSevenPars_WZ(String.valueOf(datumPar.SPs.getWZ()));
        info.setSevenPars_K(String.valueOf(datumPar.SPs.getK()));
        info.setPolyRegressionPars_NA00(String.valueOf(datumPar.PolyRegression.N.A00));
        info.setPolyRegressionPars_NA10(String.valueOf(datumPar.PolyRegression.N.A10));
        info.setPolyRegressionPars_NA01(String.valueOf(datumPar.PolyRegression.N.A01));
        info.setPolyRegressionPars_NA11(String.valueOf(datumPar.PolyRegression.N.A11));
        info.setPolyRegressionPars_EA00(String.valueOf(datumPar.PolyRegression.E.A00));
        info.setPolyRegressionPars_EA10(String.valueOf(datumPar.PolyRegression.E.A10));
        info.setPolyRegressionPars_EA01(String.valueOf(datumPar.PolyRegression.E.A01));
        info.setPolyRegressionPars_EA11(String.valueOf(datumPar.PolyRegression.E.A11));
        info.setPolyRegressionPars_UA00(String.valueOf(datumPar.PolyRegression.U.A00));
        info.setPolyRegressionPars_UA01(String.valueOf(datumPar.PolyRegression.U.A01));
        info.setPolyRegressionPars_UA10(String.valueOf(datumPar.PolyRegression.U.A10));
        info.setPolyRegressionPars_UA11(String.valueOf(datumPar.PolyRegression.U.A11));
        info.setFourPars_DX(String.valueOf(datumPar.FPs.getDX()));
        info.setFourPars_DY(String.valueOf(datumPar.FPs.getDY()));
        info.setFourPars_K(String.valueOf(datumPar.FPs.getK()));
        info.setFourPars_T(String.valueOf(datumPar.FPs.getT()));
        info.setTGOFourPars_DX(String.valueOf(datumPar.TFPs.getDX()));
        info.setTGOFourPars_DY(String.valueOf(datumPar.TFPs.getDY()));
        info.setTGOFourPars_K(String.valueOf(datumPar.TFPs.getK()));
        info.setTGOFourPars_T(String.valueOf(datumPar.TFPs.getT()));
        info.setTGOFourPars_X0(String.valueOf(datumPar.TFPs.getX0()));
        info.setTGOFourPars_Y0(String.valueOf(datumPar.TFPs.getY0()));
        info.setFreeFourPars_DX(String.valueOf(datumPar.FFPs.getDX()));
        info.setFreeFourPars_DY(String.valueOf(datumPar.FFPs.getDY()));
        info.setFreeFourPars_K(String.valueOf(datumPar.FFPs.getK()));
        info.setFreeFourPars_T(String.valueOf(datumPar.FFPs.getT()));
        info.setFreeFourPars_X0(String.valueOf(datumPar.FFPs.getX0()));
        info.setFreeFourPars_Y0(String.valueOf(datumPar.FFPs.getY0()));
        info.setPolyFitPars_NOriRso(String.valueOf(datumPar.PolyFit.N.OriRso));
        info.setPolyFitPars_NOriCsni(String.valueOf(datumPar.PolyFit.N.OriCsni));
        info.setPolyFitPars_NR(String.valueOf(datumPar.PolyFit.N.R));
        info.setPolyFitPars_NA1(String.valueOf(datumPar.PolyFit.N.A1));
        info.setPolyFitPars_NA2(String.valueOf(datumPar.PolyFit.N.A2));
        info.setPolyFitPars_NA3(String.valueOf(datumPar.PolyFit.N.A3));
        info.setPolyFitPars_NA4(String.valueOf(datumPar.PolyFit.N.A4));
        info.setPolyFitPars_NA5(String.valueOf(datumPar.PolyFit.N.A5));
        info.setPolyFitPars_EOriRso(String.valueOf(datumPar.PolyFit.E.OriRso));
        info.setPolyFitPars_EOriCsni(String.valueOf(datumPar.PolyFit.E.OriCsni));
        info.setPolyFitPars_ER(String.valueOf(datumPar.PolyFit.E.R));
        info.setPolyFitPars_EA1(String.valueOf(datumPar.PolyFit.E.A1));
        info.setPolyFitPars_EA2(String.valueOf(datumPar.PolyFit.E.A2));
        info.setPolyFitPars_EA3(String.valueOf(datumPar.PolyFit.E.A3));
        info.setPolyFitPars_EA4(String.valueOf(datumPar.PolyFit.E.A4));
        info.setPolyFitPars_EA5(String.valueOf(datumPar.PolyFit.E.A5));
        info.setHPs_A(String.valueOf(datumPar.HPs.getA()));
        info.setHPs_B(String.valueOf(datumPar.HPs.getB()));
        info.setHPs_C(String.valueOf(datumPar.HPs.getC()));
        info.setHPs_D(String.valueOf(datumPar.HPs.getD()));
        info.setHPs_E(String.valueOf(datumPar.HPs.getE()));
        info.setHPs_F(String.valueOf(datumPar.HPs.getF()));
        info.setHPs_X0(String.valueOf(datumPar.HPs.getX0()));
        info.setHPs_Y0(String.valueOf(datumPar.HPs.getY0()));
        info.setTHPs_H0(String.valueOf(datumPar.THPs.getH0()));
        info.setTHPs_Kb(String.valueOf(datumPar.THPs.getKb()));
        info.setTHPs_Kl(String.valueOf(datumPar.THPs.getKl()));
        info.setTHPs_N0(String.valueOf(datumPar.THPs.getN0()));
        info.setTHPs_E0(String.valueOf(datumPar.THPs.getE0()));
        info.setFHPs_H0(String.valueOf(datumPar.FHPs.getH0()));
        info.setFHPs_Kb(String.valueOf(datumPar.FHPs.getKb()));
        info.setFHPs_Kl(String.valueOf(datumPar.FHPs.getKl()));
        info.setFHPs_B0(String.valueOf(datumPar.FHPs.getB0()));
        info.setFHPs_L0(String.valueOf(datumPar.FHPs.getL0()));
        return info;
    }

    /**
     * Prepares the working folder and shared state and reports whether setup finished. It returns
     * false if any exception other than a failed grid asset listing escapes. Fields set before the
     * failure, such as geoPath or ellipseFile, keep their new values, while tempPar keeps its
     * earlier value.
     */
    public static boolean init(Context context, String geoPath0) {
        try {
            geoPath = new File(geoPath0);
            if (!geoPath.exists()) {
                // The result of mkdirs is ignored, so a folder that cannot be created only shows
                // up through later steps.
                geoPath.mkdirs();
            }
            //获取Assets下grd文件列表,并保存至指定路径
            try {
                // Listing the grid asset folder can throw IOException. The inner catch prints the
                // error and lets init continue with the dam and ellipse files, so a missing grid
                // folder alone does not make init return false.
                String[] grdFileNames = context.getResources().getAssets().list("grd");
                if (grdFileNames != null && grdFileNames.length > 0) {
                    for (int i = 0; i < grdFileNames.length; i++) {
                        // Each grid asset keeps its own file name directly under geoPath, not in a
                        // grd sub-folder. The asset path given to U.saveAssetToFile does include
                        // that sub-folder.
                        File cFile = new File(geoPath,  grdFileNames[i]);
                        U.saveAssetToFile(context.getAssets(), ASSET_GRD + File.separator + grdFileNames[i], cFile,
                                false, false);
                    }
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            //获取默认大地参数文件
            File file = new File(geoPath, ASSET_DEFAULT_DAM);
            U.saveAssetToFile(context.getAssets(), ASSET_DEFAULT_DAM, file, false, false);
            //获取Assets下椭球文件,并保存至指定路径
            ellipseFile = new File(geoPath, ASSET_ELLIPSE);
            // ellipseFile must be assigned before the next steps, because getEllipseFilePath, used
            // to build tempPar, reads this field.
            U.saveAssetToFile(context.getAssets(), ASSET_ELLIPSE, ellipseFile, false, false);

            //初始化临时参数
            tempPar = new ZHDTempPar();
            // Takes the ellipse from EllipseManager's static ellipse using the path set just
            // above. An exception here makes init return false with tempPar already replaced by a
            // new object whose ellipse was never set.
            tempPar.pEllipser = EllipseManager.ellipse.getZhdEllipser(getEllipseFilePath());
            return true;

        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Returns the shared object itself, so changes made by one caller are seen by all. It is null
     * until init has reached its construction.
     */
    public static ZHDTempPar getTempPar() {
        return tempPar;
    }
}
