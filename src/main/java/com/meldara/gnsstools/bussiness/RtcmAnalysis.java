/*
 * Keeps one shared datum-parameter set, loaded from and saved to an rtcm.dam file in the geo
 * directory, in step with projection and seven-parameter transformation values that arrive in RTCM
 * messages. Each update callback stores the incoming message, makes rtcm.dam the app's selected
 * datum file, and turns the scaled integer fields into physical values. It compares them with the
 * held datum and rewrites the file only when something differs. Transformation updates also look
 * up the source and target ellipsoids in the shared ellipsoid list, adding and appending any that
 * are missing.
 */
package com.meldara.gnsstools.bussiness;

import ZHD.Coordlib.struct.ZHDDatumPar;
import ZHD.Coordlib.struct.ZHDEllipser;
import ZHD.Coordlib.struct.ZHDSevenPar;

import android.text.TextUtils;

import com.meldara.communication.listener.IRtcmAnalysisListener;
import com.meldara.communication.object.RtcmProjectionPara;
import com.meldara.communication.object.RtcmTransPara;
import com.meldara.coord.CoordSystemManager;
import com.meldara.gnsstools.App;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import unnamed.GnssToolsUtils;

/**
 * DESCRIPTION: RTCM 数据解析类，用于解析投影和转换参数
 */
public class RtcmAnalysis implements IRtcmAnalysisListener {
    private static final String RTCM_DAM_NAME = "rtcm.dam";
    private static RtcmAnalysis instance;
    private String rtcmDamPath = null;
    private ZHDDatumPar rtcmDatumPar = null;
    private RtcmProjectionPara rtcmProjectionPara = null;
    private RtcmTransPara rtcmTransPara = null;

    /**
     * Appends one line of the form "name,name,a,f," to the shared ellipsoid file in UTF-8, in
     * append mode so existing entries stay as they are. Nothing happens for a null ellipsoid or an
     * empty path, and write failures are not reported to the caller.
     */
    private void appendEllips(ZHDEllipser ep) {
        if (ep == null) return;
        if (TextUtils.isEmpty(CoordSystemManager.getEllipseFilePath())) return;
        FileOutputStream outStream = null;
        try {
            String content = "\r\n" + ep.getName() + "," + ep.getName() + "," + ep.getA() + "," + ep.getF() + ",";
            outStream = new FileOutputStream(CoordSystemManager.getEllipseFilePath(), true);
            outStream.write(content.getBytes("utf-8"));
            outStream.flush();

        } catch (Exception e) {

        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Lazily creates the single instance, which loads rtcm.dam in its constructor.
     */
    public static RtcmAnalysis getInstance() {
        if (instance == null) {
            instance = new RtcmAnalysis();
        }
        return instance;
    }

    private RtcmAnalysis() {
        init();
    }

    /**
     * Builds the rtcm.dam path from the current geo directory and loads it; if loading yields
     * null, an empty datum is used so later updates always have an object to fill.
     */
    private void init() {
        rtcmDamPath = CoordSystemManager.getGeoPath() + File.separator + RTCM_DAM_NAME;
        rtcmDatumPar = CoordSystemManager.getDatumPar(rtcmDamPath);
        if (rtcmDatumPar == null) {
            rtcmDatumPar = new ZHDDatumPar();
        }
    }

    /**
     * Reloads rtcm.dam into the existing instance, dropping in-memory values that were not saved;
     * it does nothing before the first getInstance.
     */
    public static void refresh() {
        if (instance != null) instance.init();
    }

    /**
     * Clears all state and drops the instance, so the next getInstance reloads from disk.
     */
    public static void release() {
        if (instance != null) {
            instance.rtcmDamPath = null;
            instance.rtcmDatumPar = null;
            instance.rtcmProjectionPara = null;
            instance.rtcmTransPara = null;
            instance = null;
        }
    }

    /**
     * Deletes any old file and writes the whole datum through DataTextOut. It returns true only
     * when writing and closing succeed, and false for an empty path or any IO failure.
     */
    private boolean saveDam() {
        if (TextUtils.isEmpty(this.rtcmDamPath)) return false;

        FileOutputStream fos = null;
        try {
            File damFile = new File(rtcmDamPath);
            if (damFile.exists()) damFile.delete();
            fos = new FileOutputStream(damFile);
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            BufferedWriter bw = new BufferedWriter(osw);

            rtcmDatumPar.DataTextOut(bw, null, true);

            bw.flush();
            bw.close();
            fos.flush();
            fos.close();

            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Points the app's selected datum file at rtcm.dam and persists it under "pref_dam_name" with
     * a synchronous commit, only when it differs, so repeated messages don't rewrite preferences.
     */
    private void updateSelectDam() {
        if (!TextUtils.equals(App.getInstance().getDamPath(), this.rtcmDamPath)) {
            App.getInstance().setDamPath(this.rtcmDamPath);
            App.getInstance().getPrefs().edit().putString("pref_dam_name", this.rtcmDamPath).commit();
        }
    }

    public ZHDDatumPar getDatumPar(){
        return this.rtcmDatumPar;
    }
    /**
     * true 则表示在rtcm发送过来的数据中有投影或者转换参数
     * false 则表示在rtcm发送过来的数据中没有投影或者转换参数，返回坐标数据不进行投影和转换
     */
    public boolean isEnable() {
        // True only when the datum exists and at least one of the projection or transformation
        // messages has been received.
        return (rtcmProjectionPara != null
                || rtcmTransPara != null)
                && rtcmDatumPar != null;
    }

    @Override
    public void updateProjectionPara(RtcmProjectionPara para) {
        // The message is stored before the null checks, so a null argument clears it and can
        // change isEnable without touching the datum.
        this.rtcmProjectionPara = para;
        if (rtcmDatumPar == null || para == null) return;
        updateSelectDam();
        // Maps the RTCM projection type to the datum's projection model code; an unknown type
        // falls to 0.
        int model = 8;
        switch (para.projectionType) {
            case 1://: 等角圆锥
                model = 4;
                break;
            case 2://: Gauss-Kruger投影,6度分带
            case 3://: Gauss-Kruger投影,3度分带
            case 4://: Gauss-Kruger投影, 2度带
                model = 5;
                break;
            case 5://: Hotine斜轴墨卡托
                model = 6;
                break;
            case 6://; 等角圆锥（三参数
                model = 12;
                break;
            case 7://; UTM投影
                model = 9;
                break;
            case 8://: 其他 NONE
                model = 8;
                break;
            case 9://正轴任意经纬度坐标投影
                model = 3;
                break;
            case 10://直角坐标，没有投影
                model = 8;
                break;
            case 11://平面直角坐标系
                model = 11;
                break;
            default:
                model = 0;
                break;
        }

        //因为直接从rtcm中直接拿出来的数据是经过缩放的，这里要还原回去
        double resolution = 0.000000011;
        // The origin is in steps of 1.1e-8 degrees; 1e9 gives 11 degrees, stored as radians.
        double Bo = Math.toRadians(resolution * para.originLatitude);
        double Lo = Math.toRadians(resolution * para.originLongitude);
        // scaleOffset 0 gives Ko = 0.993, 700000 gives 0.993007.
        double Ko = (993000 + (para.scaleOffset * 0.00001)) / 1000000;
        // Easting and northing come in steps of 0.001, so falseEasting 500000000 gives EF =
        // 500000.
        double EF = para.falseEasting * 0.001;
        double NF = para.falseNorthing * 0.001;

        // Fields are compared within tolerance, so identical repeated messages leave rtcm.dam
        // unwritten.
        if (rtcmDatumPar.getProjModel() != model
                || !GnssToolsUtils.isAlmostEqual(rtcmDatumPar.PPs.getBo(), Bo)
                || !GnssToolsUtils.isAlmostEqual(rtcmDatumPar.PPs.getLo(), Lo)
                || !GnssToolsUtils.isAlmostEqual(rtcmDatumPar.PPs.getKo(), Ko)
                || !GnssToolsUtils.isAlmostEqual(rtcmDatumPar.PPs.getEF(), EF)
                || !GnssToolsUtils.isAlmostEqual(rtcmDatumPar.PPs.getNF(), NF)) {
            rtcmDatumPar.setProjModel(model);
            rtcmDatumPar.PPs.setBo(Bo);
            rtcmDatumPar.PPs.setLo(Lo);
            rtcmDatumPar.PPs.setKo(Ko);
            rtcmDatumPar.PPs.setEF(EF);
            rtcmDatumPar.PPs.setNF(NF);

            saveDam();
        }
    }

    @Override
    public void updateTransPara(RtcmTransPara para) {
        // As with projection, the message is stored even when null, before the early return.
        this.rtcmTransPara = para;
        if (this.rtcmDatumPar == null || para == null) return;

        updateSelectDam();

        boolean isSaveDam = false;

        //因为直接从rtcm中直接拿出来的数据是经过缩放的，这里要还原回去
        double resolution;
        // Shifts are in steps of 0.001, so dx 1234 gives DX = 1.234.
        double DX = (resolution = 0.001) * para.dx;
        double DY = resolution * para.dy;
        double DZ = resolution * para.dz;
        // The rotations are in steps of 0.00002 arcseconds; 648000 arcseconds is pi radians, so rx =
        // 50000 gives 1 arcsecond, about 4.848e-6 rad.
        double WX = (resolution = 0.00002) * para.rx * Math.PI / 648000;
        double WY = resolution * para.ry * Math.PI / 648000;
        double WZ = resolution * para.rz * Math.PI / 648000;
        // scale 100000 gives Scale = 1.0.
        double Scale = (resolution = 0.00001) * para.scale;

        //七参数
        if (rtcmDatumPar.SPs == null) {
            rtcmDatumPar.SPs = new ZHDSevenPar();
        }
        // Any differing parameter replaces all seven and sets the convert model to 1; saving waits
        // until the ellipsoid indices are settled, so the file is written at most once.
        if (!GnssToolsUtils.isAlmostEqual(rtcmDatumPar.SPs.getDX(), DX)
                || !GnssToolsUtils.isAlmostEqual(rtcmDatumPar.SPs.getDY(), DY)
                || !GnssToolsUtils.isAlmostEqual(rtcmDatumPar.SPs.getDZ(), DZ)
                || !GnssToolsUtils.isAlmostEqual(rtcmDatumPar.SPs.getWX(), WX)
                || !GnssToolsUtils.isAlmostEqual(rtcmDatumPar.SPs.getWY(), WY)
                || !GnssToolsUtils.isAlmostEqual(rtcmDatumPar.SPs.getWZ(), WZ)
                || !GnssToolsUtils.isAlmostEqual(rtcmDatumPar.SPs.getK(), Scale)) {
            isSaveDam = true;

            rtcmDatumPar.SPs.setDX(DX);
            rtcmDatumPar.SPs.setDY(DY);
            rtcmDatumPar.SPs.setDZ(DZ);
            rtcmDatumPar.SPs.setWX(WX);
            rtcmDatumPar.SPs.setWY(WY);
            rtcmDatumPar.SPs.setWZ(WZ);
            rtcmDatumPar.SPs.setK(Scale);
            rtcmDatumPar.setConvertModel(1);
        }

        //椭球参数
        ZHDEllipser[] ellipsers = CoordSystemManager.getTempPar().pEllipser;
        // Seven-parameter changes made above are saved before returning here.
        if (ellipsers == null) {// 防止椭球列表为空导致的异常退出
            if (isSaveDam) saveDam();
            return;
        }
        int ellipCount = ellipsers.length;

        // The indices stay -1 until a match is found; both may point at the same entry when source
        // and target describe one ellipsoid.
        int sEllip = -1, lEllip = -1;
        // sourceSemiMajor 8137000 gives a = 6378137. F is a/(a-b), the inverse flattening;
        // sourceSemiMinor 6752314 gives b = 6356752.314 and F ≈ 298.257.
        double sA = 6370000 + (resolution = 0.001) * para.sourceSemiMajor;
        double sF = sA / (sA - (6350000 + resolution * para.sourceSemiMinor));
        double lA = 6370000 + resolution * para.targetSemiMajor;
        double lF = lA / (lA - (6350000 + resolution * para.targetSemiMinor));

        for (int i = 0; i < ellipCount; i++) {
            // An entry matches only when the name and both a and F agree, so a same-named
            // ellipsoid with other values counts as missing and is added again.
            if (para.sourceName.equals(ellipsers[i].getName())
                    && GnssToolsUtils.isAlmostEqual(sA, ellipsers[i].getA())
                    && GnssToolsUtils.isAlmostEqual(sF, ellipsers[i].getF())) {
                sEllip = i;

            }

            if (para.targetName.equals(ellipsers[i].getName())
                    && GnssToolsUtils.isAlmostEqual(lA, ellipsers[i].getA())
                    && GnssToolsUtils.isAlmostEqual(lF, ellipsers[i].getF())) {
                lEllip = i;

            }
            if (sEllip > -1 && lEllip > -1) break;
        }
        // The list is copied into a larger array with missing ellipsoids at the end. With 10
        // entries and both missing, source goes to index 10 and target to 11; with only target
        // missing, target goes to 10.
        if (sEllip < 0 || lEllip < 0) {
            int newCount = ellipCount + (sEllip < 0 ? 1 : 0) + (lEllip < 0 ? 1 : 0);
            ZHDEllipser[] newEp = new ZHDEllipser[newCount];
            for (int i = 0; i < ellipCount; i++) {
                newEp[i] = ellipsers[i];
            }

            if (sEllip < 0) {
                //原先存放的椭球中没有目标椭球，为保证已存在的椭球不被修改，追加目标椭球
                ZHDEllipser sEp = new ZHDEllipser();

                sEp.setName(para.sourceName);
                sEp.setA(sA);
                sEp.setF(sF);
                newEp[ellipCount] = sEp;
                sEllip = ellipCount;
                appendEllips(sEp);
            }

            if (lEllip < 0) {
                ZHDEllipser lEp = new ZHDEllipser();
                lEp.setName(para.targetName);
                lEp.setA(lA);
                lEp.setF(lF);
                lEllip = newCount - 1;
                newEp[lEllip] = lEp;
                appendEllips(lEp);
            }


            // The grown list replaces the shared one, so the indices saved below point into it.
            CoordSystemManager.getTempPar().pEllipser = newEp;
        }

        // The datum refers to ellipsoids by list index, so a change of index alone is enough to
        // save.
        if (this.rtcmDatumPar.getSouceEllips() != sEllip
                || this.rtcmDatumPar.getLocalEllips() != lEllip) {
            isSaveDam = true;
            this.rtcmDatumPar.setSouceEllips(sEllip);
            this.rtcmDatumPar.setLocalEllips(lEllip);
        }

        if (isSaveDam) {
            saveDam();
        }
    }

}
