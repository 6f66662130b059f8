/*
 * Keeps one process-wide coordinate converter and datum parameter set, and exposes static
 * conversions between geodetic latitude/longitude/height, Cartesian XYZ and map plane coordinates.
 * init or setCoordinateConverter must run first; until then, and after release, most conversions
 * do nothing and the array-returning ones give null. Results come back through caller-supplied
 * arrays or new arrays. The overloads that take explicit datum and temp parameters skip the shared
 * converter and call the Coord library directly, so they work even when no converter is set.
 */
package com.meldara.coord;

import ZHD.Coordlib.Enum.ProjectionEnum;
import ZHD.Coordlib.struct.Coord;
import ZHD.Coordlib.struct.ZHDDatumPar;
import ZHD.Coordlib.struct.ZHDTempPar;

import unnamed.ValueHolder;

public final class MathTool {
    /**
     * Holds the datum set by the last init that got past damInfo.getDatumPar, even if the
     * converter build after it failed; release leaves it in place.
     */
    private static ZHDDatumPar mDatumPar = new ZHDDatumPar();
    /**
     * Null means not initialised; isValid and every delegating method test this.
     */
    private static CoordinateConverter mConverter;
    public static boolean isValid(){
        return mConverter != null;
    }

    /**
     * On an exception, the stack trace is printed and mConverter keeps its earlier value, so call
     * isValid afterwards to learn whether a converter exists.
     */
    public static void init(DamInfo damInfo, String projModel)
    {
        try {
            MathTool.mDatumPar = damInfo.getDatumPar();
            mConverter = new CoordinateConverter(mDatumPar,projModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setCoordinateConverter(CoordinateConverter converter)
    {
        mConverter = converter;
    }

    public static CoordinateConverter getCoordinateConverter()
    {
        return mConverter;
    }


    public static ZHDDatumPar getDatumPar()
    {
        return mDatumPar;
    }

    public static ZHDTempPar getTempPar(){
        return mConverter !=null?mConverter.getTempPar():null;
    }

    public static boolean mapIsXYZ()
    {
        if(mConverter == null) return false;
        // The coordinate system code 2 is taken as the XYZ map type.
        return (mConverter.getCoordinateSystem().toInt() == 2);
    }

    public static void latLngToXyz(double latDeg, double lngDeg, double alt, double[] xyz)
    {
        // With no converter the output array is left untouched, so callers must not read it as a
        // result without checking isValid.
        if(mConverter == null) return;
        mConverter.latLngToXyz(latDeg, lngDeg, alt, xyz);
    }

    public static void xyzToLatLng(double x, double y, double z, double[] latlng)
    {
        if(mConverter == null) return;
        mConverter.xyzToLatLng(x, y, z, latlng);
    }

    public static void blhToX(double B0, double L0, double H, double[] XYZ)
    {
        if(mConverter == null) return;
        mConverter.blhToX(B0, L0, H, XYZ);
    }

    public static void xyzToBLH(double X0, double Y0, double Z0, double[] BLH)
    {
        if(mConverter == null) return;
        mConverter .xyzToBLH(X0, Y0, Z0, BLH);
    }

    public static void blhToXyh(double B0, double L0, double H, double[] XYH)
    {
        if(mConverter == null) return;
        mConverter.blhToXyh(B0, L0, H, XYH);
    }

    public static void latLngToMap(double latDeg, double lngDeg, double alt, double[] xyz)
    {
        if(mConverter == null) return;
        // Converts degrees to radians first, since blhToMap takes B and L in radians; 90 degrees
        // becomes about 1.5708.
        mConverter.blhToMap(latDeg * Math.PI / 180, lngDeg * Math.PI / 180, alt, xyz);
    }

    public static void blhToMap(double B0, double L0, double H, double[] mapXYH)
    {
        if(mConverter == null) return;
        mConverter.blhToMap(B0, L0, H, mapXYH);
    }

    public static void mapToXyz(double x, double y, double z, double[] xyz)
    {
        if(mConverter == null) return;
        mConverter.mapToXyz(x, y, z, xyz);
    }
    public static void mapToBLH(double x, double y, double h, double[] blh){
        if(mConverter == null) return;
        mConverter.mapToBLH(x,y,h,blh);
    }

    public static double[] blToXy(boolean sourceCoord, double B0, double L0)
    {
        // Returns null rather than an empty array when no converter is set.
        if(mConverter == null) return null;
        return mConverter.blToXy(sourceCoord, B0, L0);
    }
    /**
     * Works without the shared converter, so it is usable before init or after release.
     */
    public static double[] blToXy(ZHDDatumPar datumPar, ZHDTempPar tempPar, boolean sourceCoord, double B0, double L0)
    {
        if(datumPar == null || tempPar == null) return null;
        double dA, dF;
        // sourceCoord picks which ellipsoid index from the datum (source or local) selects the
        // semi-major axis and flattening in tempPar.pEllipser.
        if(sourceCoord){
            dA =tempPar.pEllipser[datumPar.getSouceEllips()].getA();
            dF = tempPar.pEllipser[datumPar.getSouceEllips()].getF();
        }else{
            dA =tempPar.pEllipser[datumPar.getLocalEllips()].getA();
            dF = tempPar.pEllipser[datumPar.getLocalEllips()].getF();
        }
        ValueHolder<Double> dXoint = new ValueHolder<>(0.0);
        ValueHolder<Double> dYoint = new ValueHolder<>(0.0);
        ValueHolder<Double> hoint = new ValueHolder<>(0.0);
        // ValueHolder objects act as output parameters; hoint is filled by the call but not
        // returned, so the result holds only x and y.
        Coord.Btox(ProjectionEnum.forValue(datumPar.getProjModel()),dA,dF,datumPar.PPs,B0,L0,hoint,
                dXoint,dYoint,datumPar.PPs.getNorth(),datumPar.PPs.getEath());
        return new double[]{dXoint.value, dYoint.value};
    }

    public static double[] xyToBl(boolean sourceCoord, double x, double y, double alt )
    {
        if(mConverter == null) return null;
        return mConverter.xyToBl(sourceCoord, x, y, alt);
    }
    public static double[] blhToXyh(ZHDDatumPar dDatumPar,ZHDTempPar zhdTempPar,double latRad,
                             double lngRad,double hRad){
        // Returns a three-element array {x, y, h} from Coord.BLHtoxyh, or null when either
        // parameter set is missing.
        if(dDatumPar == null || zhdTempPar == null) return null;
        ValueHolder<Double> x = new ValueHolder<>(0.0);
        ValueHolder<Double> y = new ValueHolder<>(0.0);
        ValueHolder<Double> h = new ValueHolder<>(0.0);
        Coord.BLHtoxyh(dDatumPar,zhdTempPar,latRad,lngRad,hRad,x,y,h);
        return new double[]{x.value,y.value,h.value};
    }
    public static double[] xyToBl(ZHDDatumPar datumPar, ZHDTempPar tempPar,
                                  boolean sourceCoord, double x, double y, double alt){
        if(datumPar == null || tempPar == null) return null;
        double dA, dF;
        if(sourceCoord){
            dA = tempPar.pEllipser[datumPar.getSouceEllips()].getA();
            dF = tempPar.pEllipser[datumPar.getSouceEllips()].getF();
        }else{
            dA = tempPar.pEllipser[datumPar.getLocalEllips()].getA();
            dF = tempPar.pEllipser[datumPar.getLocalEllips()].getF();
        }
        ValueHolder<Double> latRes = new ValueHolder<>(0.0);
        ValueHolder<Double> lgsRes = new ValueHolder<>(0.0);
        ValueHolder<Double> hRes = new ValueHolder<>(0.0);
        // The projection type comes from the datum's projection model number, the same lookup used
        // by the explicit blToXy overload.
        ProjectionEnum projectionEnum = ProjectionEnum.forValue(datumPar.getProjModel());
        Coord.xtoB(projectionEnum,dA,dF,datumPar.PPs,x,y,alt,latRes,lgsRes,hRes,
                datumPar.PPs.getNorth(),datumPar.PPs.getEath());
        // Result order is latitude, longitude, height.
        return new double[]{latRes.value,lgsRes.value,hRes.value};
    }

    public static void release()
    {
        // Lets the converter release its own resources before the shared reference is cleared.
        if(mConverter != null){
            mConverter.release();
        }
        mConverter = null;
    }

}
