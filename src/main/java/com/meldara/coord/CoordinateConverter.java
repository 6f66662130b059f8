/*
 * Wraps the Coord library around one datum parameter set and a shared ellipsoid table, converting
 * between geodetic latitude/longitude/height, projected plane coordinates and map coordinates, and
 * fitting four-parameter, seven-parameter and height-fix models from control point pairs. The
 * constructor stores the datum, loads the ellipsoid table into mTempPar and picks GEO or PRJ; each
 * conversion then reads the source or local ellipsoid from that table by the index the datum
 * holds. Coord's results come back as north (X) then east (Y), and most methods here reorder them
 * so callers get east first. The fitting methods fill missing values in the DotPair array in
 * place, call the Coord solver, and write residuals back into each pair. After release() any call
 * that reads the datum or the ellipsoid table throws NullPointerException.
 */
package com.meldara.coord;

import ZHD.Coordlib.Enum.ConvertEnum;
import ZHD.Coordlib.Enum.HFixEnum;
import ZHD.Coordlib.Enum.ProjectionEnum;
import ZHD.Coordlib.struct.Coord;
import ZHD.Coordlib.struct.ZHDCalusFour;
import ZHD.Coordlib.struct.ZHDCalusH;
import ZHD.Coordlib.struct.ZHDCalusSeven;
import ZHD.Coordlib.struct.ZHDDatumPar;
import ZHD.Coordlib.struct.ZHDEllipser;
import ZHD.Coordlib.struct.ZHDFourPar;
import ZHD.Coordlib.struct.ZHDHFixPar;
import ZHD.Coordlib.struct.ZHDProjPars;
import ZHD.Coordlib.struct.ZHDSevenPar;
import ZHD.Coordlib.struct.ZHDTempPar;

import unnamed.ValueHolder;

/**
 * 由于地方位大地高B 对应坐标 y 存储x轴，所以有些函数用的时候有所不同
 * * */
public class CoordinateConverter {
	public  CoordinateConverter(ZHDDatumPar par,String EllipsName)//投影
	{
		mDatumPar=par;
		// The ellipsoid table must be filled before any conversion, because every method indexes
		// it with getSouceEllips() or getLocalEllips().
		mTempPar.pEllipser = EllipseManager.ellipse.getZhdEllipser(EllipsName);
		// LimitedDeviceID is split on commas, and one entry ending with the suffix below is enough
		// to make the system GEO; otherwise it stays PRJ. A null LimitedDeviceID throws here.
		String []id=par.LimitedDeviceID.split(",");
		mCoordinateType =EnumCoordSystemType.PRJ;
		for(int i=0;i<id.length;i++)
		{
			if(id[i].endsWith("$$0"))
			{
				mCoordinateType =EnumCoordSystemType.GEO;
				break;
			}
		}
		
	}
	
	private ZHDDatumPar mDatumPar;
	/**
	 * GEO makes the map methods pass latitude and longitude through unprojected; PRJ sends them
	 * through the datum conversion.
	 */
	private EnumCoordSystemType mCoordinateType;
	public EnumCoordSystemType getCoordinateSystem()
	{
		return mCoordinateType;
	}
	public int getLocalEllipsoid()
	{
		return mDatumPar.getLocalEllips();
	}
	private CoordinateSetting mSetting;
	/**
	 * Created lazily on first use; its default false makes blhProjection and xyzProjectionReverse
	 * use the source ellipsoid.
	 */
	public  CoordinateSetting getSetting(){
		if(mSetting == null) {
			mSetting = new CoordinateSetting();
		}
		return mSetting;
	}
	static 
	{
		// Runs once when the class loads, before any instance exists, so Coord is initialised
		// before the first conversion.
		Coord.init();
	}
	/**
	 * Shared by every conversion and handed out by getTempPar, so changes a caller makes to it
	 * affect this converter too.
	 */
	private final ZHDTempPar mTempPar = new ZHDTempPar();
	public ZHDTempPar getTempPar() {
		return mTempPar;
	}
	//bl to xy  
	public double[] blToXy(boolean isSrc, double format_b_val, double format_l_val){
		// isSrc picks the source ellipsoid; otherwise the local ellipsoid is used.
		double a, f;
		if(isSrc){
			a = mTempPar.pEllipser[mDatumPar.getSouceEllips()].getA();
			f = mTempPar.pEllipser[mDatumPar.getSouceEllips()].getF();
		}else{
			a = mTempPar.pEllipser[mDatumPar.getLocalEllips()].getA();
			f = mTempPar.pEllipser[mDatumPar.getLocalEllips()].getF();
		}
		ValueHolder<Double> B = new ValueHolder<>(0.0);
		ValueHolder<Double> Y = new ValueHolder<>(0.0);
		ValueHolder<Double> X = new ValueHolder<>(0.0);
		ZHDProjPars para = null;
		para = mDatumPar.PPs;
		ProjectionEnum eprj= ProjectionEnum.forValue(mDatumPar.getProjModel());
		//lat X	 lon Y
		Coord.Btox(eprj, a, f, para, format_b_val, format_l_val, B, Y, X, para.getNorth(),mDatumPar.PPs.getEath());
		return new double[]{ Y.value, X.value };
	}
	
	//x y call  y x 
	public void blhProjection(double format_b_val, double format_l_val,double dBLH ,double[]pEN2) {
		 ValueHolder<Double> H = new ValueHolder<>(dBLH);
		 ValueHolder<Double> North = new ValueHolder<>(0.0);
		 ValueHolder<Double> East = new ValueHolder<>(0.0);
		 ZHDEllipser pEllipser ;
		 // The setting decides which ellipsoid projects the point; the datum's transformation
		 // parameters are not applied here.
		 if(this.getSetting().blhIsLocate) 
		 {
			 pEllipser = mTempPar.pEllipser[mDatumPar.getLocalEllips()];
		 }else {
			 pEllipser = mTempPar.pEllipser[mDatumPar.getSouceEllips()];
		 }
		 ProjectionEnum eprj= ProjectionEnum.forValue(mDatumPar.getProjModel());
		 double a=pEllipser.getA();
		 double f=pEllipser.getF();
		 Coord.Btox(eprj,a, f, mDatumPar.PPs, format_b_val, format_l_val, H, North, East, mDatumPar.PPs.getNorth(),mDatumPar.PPs.getEath());
		 // pEN2 must hold at least three values and receives east, north, height; H may be updated
		 // by Btox.
		 pEN2[0]=East.value;
		 pEN2[1]=North.value;
		 pEN2[2]=H.value;
	}
	// out MAP dB dL dh
	public void blhToMap(double b, double l, double h, double[] out) {
		ValueHolder<Double> X = new ValueHolder<>(0.0);
		ValueHolder<Double> Y = new ValueHolder<>(0.0);
		ValueHolder<Double> H = new ValueHolder<>(0.0);
		// In GEO the map order is longitude, latitude, height, so b and l are swapped and not
		// projected.
		if(mCoordinateType == EnumCoordSystemType.GEO) {
			out[0] = l;
			out[1] = b;
			out[2] = h; 
		} else {
			// The datum's full conversion is run, then Y is written first so the output reads
			// east, north, height.
			Coord.BLHtoxyh(this.mDatumPar, this.mTempPar, b, l, h, X, Y, H);
			// 所用坐标 东 北
			out[0] = Y.value;
			out[1] = X.value;
			out[2] = H.value;
		}
	}
	/**
	 * 地理经纬度坐标转平面坐标
	 * @param b_val
	 * @param l_val
	 * @param h_val
	 * @param out
	 */
	public void blhToX(double b_val, double l_val, double h_val, double[] out) {
		double a, f;
		// Only the source ellipsoid is used, whatever the setting says.
		a = mTempPar.pEllipser[mDatumPar.getSouceEllips()].getA();
		f = mTempPar.pEllipser[mDatumPar.getSouceEllips()].getF();
		
		ValueHolder<Double> X = new ValueHolder<Double>(0.0);
		ValueHolder<Double> Y = new ValueHolder<Double>(0.0);
		ValueHolder<Double> Z = new ValueHolder<Double>(0.0);
		try {
			Coord.BtoX(a, f, b_val, l_val, h_val, X, Y, Z);
		} catch (Exception e) {
			// Any failure in Coord is rethrown with the original exception kept as its cause.
			throw new IllegalArgumentException("BLH to XYZ conversion failed", e);
		}
		
		// Written as X, Y, Z with no reordering, unlike the plane-coordinate methods.
		out[0] = X.value;
		out[1] = Y.value;
		out[2] = Z.value;
	}
	/**
	 * 地理经纬度坐标装换为空间直角坐标 
	 * @param b_val
	 * @param l_val
	 * @param h_val
	 * @param pOut
	 */
	public void blhToXyh(double b_val, double l_val, double h_val, double[] pOut) {
		ValueHolder<Double> X = new ValueHolder<>(0.0);
		ValueHolder<Double> Y = new ValueHolder<>(0.0);
		ValueHolder<Double> H = new ValueHolder<>(0.0);
		// Same conversion as the PRJ branch of blhToMap, but without the GEO check, so it projects
		// even in a GEO system.
		Coord.BLHtoxyh(this.mDatumPar, this.mTempPar, b_val, l_val, h_val, X, Y, H);
		pOut[0] = Y.value; 
		pOut[1] = X.value; //空间直角坐标x为大地经纬度B
		pOut[2] = H.value;
	}
	/**
	 * Three steps: project the destination point on the local ellipsoid, invert the plane point
	 * through the datum to get b, l, h, then project that result on the source ellipsoid. Output
	 * is east, north, height.
	 */
	public void dstBLHToSrcXyz(double b_val, double l_val, double h_val, double[] pOut) {
		ValueHolder<Double> North = new ValueHolder<>(0.0);
		ValueHolder<Double> East = new ValueHolder<>(0.0);
		ValueHolder<Double> H = new ValueHolder<>(h_val);
		ValueHolder<Double> b = new ValueHolder<>(0.0);
		ValueHolder<Double> l = new ValueHolder<>(0.0);
		ValueHolder<Double> h = new ValueHolder<>(0.0);
		ZHDEllipser pEllipser = mTempPar.pEllipser[mDatumPar.getLocalEllips()];
		ProjectionEnum eprj= ProjectionEnum.forValue(mDatumPar.getProjModel());
		double a=pEllipser.getA();
		double f=pEllipser.getF();
		Coord.Btox(eprj,a, f, mDatumPar.PPs, b_val, l_val, H, North, East, mDatumPar.PPs.getNorth(),mDatumPar.PPs.getEath());
		Coord.xyhtoBLH(this.mDatumPar, this.mTempPar, North.value, East.value, H.value, b, l, h);
		
		 pEllipser = mTempPar.pEllipser[mDatumPar.getSouceEllips()];
		 a = pEllipser.getA();
		 f = pEllipser.getF();
		// North and East are reused as outputs here, so the first projection's values are
		// overwritten.
		Coord.Btox(eprj,a, f, mDatumPar.PPs, b.value, l.value, h, North, East, mDatumPar.PPs.getNorth(),mDatumPar.PPs.getEath());
		pOut[0] = East.value;
		pOut[1] = North.value;
		pOut[2] = h.value; 
	}
	/**
	 * 经纬度先投影为平面坐标，再反算为大地坐标
	 * @param in
	 * @param pOut
	 */
	public void dstToSrc(double[] in, double[] pOut) {
		double b_temp2 = in[0];
		double l_temp2 = in[1];
		double h_temp2 = in[2];	
		ValueHolder<Double> N = new ValueHolder<>(0.0);
		ValueHolder<Double> E = new ValueHolder<>(0.0);
		ValueHolder<Double> H = new ValueHolder<>(h_temp2); 
		ValueHolder<Double> b = new ValueHolder<>(0.0);
		ValueHolder<Double> l = new ValueHolder<>(0.0);
		ValueHolder<Double> h = new ValueHolder<>(0.0);
		ZHDEllipser pEllipser = mTempPar.pEllipser[mDatumPar.getLocalEllips()];
		ProjectionEnum eprj= ProjectionEnum.forValue(mDatumPar.getProjModel());
		double a=pEllipser.getA();
		double f=pEllipser.getF();
		
		Coord.Btox(eprj,a, f, mDatumPar.PPs,b_temp2,l_temp2, H, N, E, mDatumPar.PPs.getNorth(),mDatumPar.PPs.getEath());
		Coord.xyhtoBLH(this.mDatumPar, this.mTempPar, N.value, E.value, H.value, b, l, h);
		pOut[0] = b.value;    
		pOut[1] = l.value; 
		pOut[2] = h.value; 
	}
	//四参数计算   四参点不需全转经纬度  
	public void fourParam(DotPair[] pDot , ValueHolder<ZHDFourPar> pFourPar){
		// Each DotPair is changed in place: a missing plane value is filled in, and fourRms later
		// sets prms.
		int dot_cnt = pDot.length;
		ZHDCalusFour[] pFour = new ZHDCalusFour[dot_cnt];
		double[] t = new double[3];
		for(int id =0; id < dot_cnt; id++){
			pFour[id] = new ZHDCalusFour();
			// A value counts as missing only when x, y and z all equal -1; if just one is -1, the
			// stored values are kept as they are.
			if(pDot[id].srcx == -1 && pDot[id].srcy == -1 && pDot[id].srcz == -1){
				blhProjection(pDot[id].srcB, pDot[id].srcL, pDot[id].srcH, t); 
				// t is reused for each point, and blhProjection writes east in t[0] and north in
				// t[1], so x receives north and y receives east.
				pDot[id].srcx = t[1];
				pDot[id].srcy = t[0];
				pDot[id].srcz = t[2];
			}
			if(pDot[id].dstx == -1 && pDot[id].dsty == -1 && pDot[id].dstz == -1){
				blhProjection(pDot[id].dstB, pDot[id].dstL, pDot[id].dstH, t); 
				pDot[id].dstx = t[1];
				pDot[id].dsty = t[0];
				pDot[id].dstz = t[2];
			}
			pFour[id].SX = pDot[id].srcx;
			pFour[id].SY= pDot[id].srcy;
			pFour[id].DX = pDot[id].dstx;
			pFour[id].DY = pDot[id].dsty;
			pFour[id].ID = id;
		}
		// The solver fills pFourPar.value, and fourRms then checks each point against it.
		Coord.GetFourPar(pFour, dot_cnt, pFourPar);
		
		fourRms( pDot,  pFourPar.value);
	}
	/**
	 * prms is the horizontal distance between each transformed source point and its destination;
	 * for example, a transformed (100.03, 200.04) against a destination (100, 200) gives
	 * sqrt(0.0009 + 0.0016) = 0.05.
	 */
	public void fourRms(DotPair[] pDot , ZHDFourPar pFourPar) {
		 
		ValueHolder<Double> X = new ValueHolder<>(0.0),Y=new ValueHolder<>(0.0);
		for(int id=0;id<pDot.length;id++) {
			X.value=pDot[id].srcx;
			Y.value=pDot[id].srcy;
			// xtox overwrites X and Y in place with the transformed plane position.
			Coord.xtox(pFourPar, X,Y);
			X.value=X.value-pDot[id].dstx;
			Y.value=Y.value-pDot[id].dsty;
			pDot[id].prms=Math.sqrt(X.value*X.value +Y.value*Y.value);
		}
		
	}
	/**
	 * Missing plane values are filled in the same way as in fourParam. The source plane point and
	 * height are then paired with the destination height, and trans5Para selects the height model.
	 */
	public void hFixParam(DotPair[] pDot , ValueHolder<ZHDHFixPar> pHFixPar, HFixEnum trans5Para){
		int dot_cnt = pDot.length;
		ZHDCalusH[] pH = new ZHDCalusH[dot_cnt];
		double[] t = new double[3];
		for(int id =0; id < dot_cnt; id++){
			pH[id] = new ZHDCalusH();
			if(pDot[id].srcx == -1 && pDot[id].srcy == -1 && pDot[id].srcz == -1){
				blhProjection(pDot[id].srcB, pDot[id].srcL, pDot[id].srcH, t);//平面坐标
				pDot[id].srcx = t[1];
				pDot[id].srcy = t[0];
				pDot[id].srcz = t[2];
			}
			if(pDot[id].dstx == -1 && pDot[id].dsty == -1 && pDot[id].dstz == -1){
				blhProjection(pDot[id].dstB, pDot[id].dstL, pDot[id].dstH, t); 
				pDot[id].dstx = t[1];
				pDot[id].dsty = t[0];
				pDot[id].dstz = t[2];
			}
			
			pH[id].X = pDot[id].srcx;
			pH[id].Y = pDot[id].srcy;
			pH[id].Z = pDot[id].srcz;
			pH[id].H = pDot[id].dstz;
		}
		Coord.GetHFixPar(pH, dot_cnt, trans5Para, pHFixPar);
		//计算改正数
		hFixRms(pDot, pHFixPar.value, trans5Para); 
	}
	public void hFixRms(DotPair[] pDot , ZHDHFixPar pHFixPar, HFixEnum trans5Para) {
		for(int id=0;id<pDot.length;id++) {
			// The signed residual is the destination height minus the source height corrected by
			// the model; for example, srcz 50, correction 2 and dstz 48.01 give 48.01 - 48 = 0.01.
			pDot[id].hrms=pDot[id].dstz-(pDot[id].srcz-Coord.HFixCalus(trans5Para.getValue(), pHFixPar, pDot[id].srcx, pDot[id].srcy));
		}
	}
	public void latLngToXyz(double lat , double lng , double height, double[] xyh){
		ValueHolder<Double> X = new ValueHolder<>(0.0);
		ValueHolder<Double> Y = new ValueHolder<>(0.0);
		ValueHolder<Double> H = new ValueHolder<>(0.0);
		// Degrees are turned into radians, for example 30° becomes about 0.5236. Since BLHtoxyh
		// takes radians, blhToMap and blhToXyh also expect radians.
		Coord.BLHtoxyh(this.mDatumPar, this.mTempPar,lat * Math.PI / 180.0, lng * Math.PI / 180.0, height, X, Y, H);
		xyh[0] = Y.value; 
		xyh[1] = X.value; //空间直角坐标x为大地经纬度B
		xyh[2] = H.value;
	}
	public void mapToBLH(double x , double y , double height, double[] BLH){
		
		ValueHolder<Double> B = new ValueHolder<>(0.0);
		ValueHolder<Double> L = new ValueHolder<>(0.0);
		ValueHolder<Double> H = new ValueHolder<>(0.0);
		// The inverse of blhToMap: in GEO the map order is longitude, latitude, so the values are
		// swapped back into B, L, H.
		if(mCoordinateType == EnumCoordSystemType.GEO) {
			BLH[0] = y;
			BLH[1] = x;
			BLH[2] = height; 
		} else {
			// y is passed as the north value and x as the east value.
			Coord.xyhtoBLH(this.mDatumPar, this.mTempPar, y, x, height, B, L, H);
			BLH[0] = B.value;
			BLH[1] = L.value;
			BLH[2] = H.value;
		}
	}
	/**
	 * In PRJ only the inverse projection on the local ellipsoid runs, and no datum transformation
	 * is applied.
	 */
	public void mapToDstBLH(double x , double y , double height, double[] BLH){
		ValueHolder<Double> B = new ValueHolder<>(0.0);
		ValueHolder<Double> L = new ValueHolder<>(0.0);
		ValueHolder<Double> H = new ValueHolder<>(0.0);
 		if(mCoordinateType == EnumCoordSystemType.GEO) {
 			BLH[0] = y;
			BLH[1] = x;
			BLH[2] = height; 
 		} else {
			double a = mTempPar.pEllipser[mDatumPar.getLocalEllips()].getA();
			double f = mTempPar.pEllipser[mDatumPar.getLocalEllips()].getF();
			ProjectionEnum eprj= ProjectionEnum.forValue(mDatumPar.getProjModel());
			//lat X	 lon Y
			Coord.xtoB(eprj,a, f, mDatumPar.PPs, y, x, height, B, L, H, mDatumPar.PPs.getNorth(),mDatumPar.PPs.getEath());
			BLH[0] = B.value;
			BLH[1] = L.value;
			BLH[2] = H.value;
		}
	}
	public void mapToXyz(double N , double E , double height, double[] xyz){
		// In PRJ the values pass through in the order given. In GEO the second argument is used as
		// latitude and the first as longitude, which matches blhToMap's longitude-first map order.
		if(mCoordinateType == EnumCoordSystemType.PRJ) {
			xyz[0] = N;
			xyz[1] = E;
			xyz[2] = height; 
		}else {
			ValueHolder<Double> X = new ValueHolder<>(0.0);
			ValueHolder<Double> Y = new ValueHolder<>(0.0);
			ValueHolder<Double> H = new ValueHolder<>(0.0);
			Coord.BLHtoxyh(this.mDatumPar, this.mTempPar, E, N, height, X, Y, H);
			xyz[0] = Y.value;
			xyz[1] = X.value;
			xyz[2] = H.value;
		}
	}
	public void release(){
		// After this, every method that reads the datum or the ellipsoid table throws
		// NullPointerException; getCoordinateSystem still answers.
		mTempPar.pEllipser = null;
		mDatumPar = null;
		
	}
	
	/**7参数计算*/
	public void sevenParam(DotPair[] pDot , ValueHolder<ZHDSevenPar> pSevenPar, ConvertEnum trans7param){
		int dot_cnt = pDot.length;
		ZHDCalusSeven[] pSeven = new ZHDCalusSeven[dot_cnt];
		double[] t = new double[3];//B L
		for(int id =0; id < dot_cnt; id++){
			pSeven[id] = new ZHDCalusSeven();
			// Here the source side needs geodetic values, so B, L and H count as missing only when
			// all three equal -1, and they are then recovered from the source plane point.
			if(pDot[id].srcB == -1 && pDot[id].srcL == -1 && pDot[id].srcH == -1){//没有传经纬度
				// srcy goes into the N parameter and srcx into E, and xyzProjectionReverse hands
				// them to xtoB as (E, N), so srcx, which holds north, reaches the north slot.
				xyzProjectionReverse(pDot[id].srcy, pDot[id].srcx, pDot[id].srcz, t);//平面坐标转BLH
				pDot[id].srcB = t[0];
				pDot[id].srcL = t[1];
				pDot[id].srcH = t[2];
			}
			if(pDot[id].dstx == -1 && pDot[id].dsty == -1 && pDot[id].dstz == -1){
				blhProjection(pDot[id].dstB, pDot[id].dstL, pDot[id].dstH, t); //平面坐标
				pDot[id].dstx = t[1];
				pDot[id].dsty = t[0];
				pDot[id].dstz = t[2];
			}
			pSeven[id].B = pDot[id].srcB;
			pSeven[id].L = pDot[id].srcL;
			pSeven[id].H = pDot[id].srcH;
			pSeven[id].x = pDot[id].dstx;
			pSeven[id].y = pDot[id].dsty;
			pSeven[id].h = pDot[id].dstz;
			pSeven[id].ID = id;
		}
		ProjectionEnum eprj= ProjectionEnum.forValue(mDatumPar.getProjModel());
		ZHDEllipser pEllipser = mTempPar.pEllipser[mDatumPar.getSouceEllips()];
		double a = pEllipser.getA();
		double f = pEllipser.getF();
		ZHDEllipser pLocalEllipser = mTempPar.pEllipser[mDatumPar.getLocalEllips()];
		double local_a = pLocalEllipser.getA();
		double local_f = pLocalEllipser.getF();
		
		// The solver receives both ellipsoids and the projection, because it relates source
		// geodetic points to destination plane points.
		Coord.GetSevenPar(pSeven, trans7param, eprj, mDatumPar.PPs, a, f, local_a, local_f, pSevenPar);
		// 计算改正数
		sevenRms(pDot , pSevenPar.value,  trans7param);
	}
	public void sevenRms(DotPair[] pDot , ZHDSevenPar pSevenPar,ConvertEnum trans7param) {
		// A separate datum is built from a clone of the projection parameters and the newly solved
		// seven parameters, so mDatumPar itself is left unchanged.
		ZHDDatumPar datumPar = new ZHDDatumPar();
		datumPar.setSouceEllips(mDatumPar.getSouceEllips());
		datumPar.setLocalEllips(mDatumPar.getLocalEllips());
		datumPar.setConvertModel(trans7param.getValue());
		datumPar.setProjModel(mDatumPar.getProjModel());
		datumPar.PPs = mDatumPar.PPs.clone();
		datumPar.SPs = pSevenPar;
		ValueHolder<Double> X = new ValueHolder<>(0.0);
		ValueHolder<Double> Y = new ValueHolder<>(0.0);
		ValueHolder<Double> H = new ValueHolder<>(0.0);
		for(int id=0;id<pDot.length;id++) {
			Coord.BLHtoxyh(datumPar, this.mTempPar,pDot[id].srcB, pDot[id].srcL, pDot[id].srcH, X, Y, H);
			// hrms briefly holds the east difference so the next line can form the horizontal
			// distance, for example dx 0.03 and dy 0.04 give 0.05; only after that is hrms
			// overwritten with the height difference.
			pDot[id].prms=pDot[id].dstx-X.value;
			pDot[id].hrms=pDot[id].dsty-Y.value;
			pDot[id].prms=Math.sqrt(pDot[id].prms*pDot[id].prms+pDot[id].hrms*pDot[id].hrms);
			pDot[id].hrms=pDot[id].dstz-H.value;
		}
	}
	
	public void srcToDst(double b_val,double l_val, double h_val, double[] pOut){
		ValueHolder<Double> X = new ValueHolder<>(0.0);
		ValueHolder<Double> Y = new ValueHolder<>(0.0);
		ValueHolder<Double> H = new ValueHolder<>(0.0);
		ValueHolder<Double> B = new ValueHolder<>(0.0);
		ValueHolder<Double> L = new ValueHolder<>(0.0);
		ValueHolder<Double> h = new ValueHolder<>(0.0);
		
		// Input is in degrees. The output takes B, L and H from this overload's extra results.
		Coord.BLHtoxyh(this.mDatumPar, this.mTempPar,b_val * Math.PI / 180.0, l_val * Math.PI / 180.0, h_val, X, Y, H, B, L, h);
		pOut[0] = B.value;
		pOut[1] = L.value;
		pOut[2] = H.value; 
			
	}

	public double[] xyToBl(boolean isSrc, double format_x_val, double format_y_val, double height) {
		double a, f;
		if(isSrc){
			a = mTempPar.pEllipser[mDatumPar.getSouceEllips()].getA();
			f = mTempPar.pEllipser[mDatumPar.getSouceEllips()].getF();
		}else{
			a = mTempPar.pEllipser[mDatumPar.getLocalEllips()].getA();
			f = mTempPar.pEllipser[mDatumPar.getLocalEllips()].getF();
		}
		ValueHolder<Double> B = new ValueHolder<>(0.0);
		ValueHolder<Double> L = new ValueHolder<>(0.0);
		ValueHolder<Double> H = new ValueHolder<>(0.0);
		ZHDProjPars para = null;
		para = mDatumPar.PPs;
		ProjectionEnum eprj= ProjectionEnum.forValue(mDatumPar.getProjModel());
		//lat x      lon y      
		Coord.xtoB(eprj,a, f, para, format_x_val, format_y_val, height, B, L,H, para.getNorth(),mDatumPar.PPs.getEath());
		return new double[]{ B.value, L.value, H.value};
	}
	
	public void xyzProjectionReverse(double N , double E , double height, double[] BLH){
		ValueHolder<Double> B = new ValueHolder<>(0.0);
		ValueHolder<Double> L = new ValueHolder<>(0.0);
		ValueHolder<Double> H = new ValueHolder<>(0.0);
		
		ZHDEllipser pEllipser ;
		if(this.getSetting().blhIsLocate) {
			pEllipser = mTempPar.pEllipser[mDatumPar.getLocalEllips()];
		}else {
			pEllipser = mTempPar.pEllipser[mDatumPar.getSouceEllips()];
		}
		ProjectionEnum eprj= ProjectionEnum.forValue(mDatumPar.getProjModel());
		double a=pEllipser.getA();
		double f=pEllipser.getF();
		// The height given by the caller is written back as is, and the H computed by xtoB is
		// ignored.
		Coord.xtoB(eprj,a, f, mDatumPar.PPs, E, N, height, B, L,H, mDatumPar.PPs.getNorth(),mDatumPar.PPs.getEath());
		BLH[0] = B.value;
		BLH[1] = L.value;
		BLH[2] = height;
	}
	public void xyzToBLH(double x , double y , double height, double[] BLH){
		ValueHolder<Double> B = new ValueHolder<>(0.0);
		ValueHolder<Double> L = new ValueHolder<>(0.0);
		ValueHolder<Double> H = new ValueHolder<>(0.0);
		// y is passed as north and x as east, so callers supply east first.
		Coord.xyhtoBLH(this.mDatumPar, this.mTempPar, y, x, height, B, L, H);
		BLH[0] = B.value;
		BLH[1] = L.value;
		BLH[2] = H.value;
	}
	
	public void xyzToLatLng(double x , double y , double height, double[] latLng){
		
		ValueHolder<Double> B = new ValueHolder<>(0.0);
		ValueHolder<Double> L = new ValueHolder<>(0.0);
		ValueHolder<Double> H = new ValueHolder<>(0.0);
		Coord.xyhtoBLH(this.mDatumPar, this.mTempPar, y, x, height, B, L, H);
		// Radians become degrees, for example 0.5236 becomes about 30.0.
		latLng[0] = B.value * 180.0 / Math.PI;
		latLng[1] = L.value * 180.0 / Math.PI;
		latLng[2] = H.value;
	}
	public void xyzToMap(double x , double y , double height, double[] blh){
		if(mCoordinateType == EnumCoordSystemType.PRJ) {
			blh[0] = x;
			blh[1] = y;
			blh[2] = height; 
		}else {
			ValueHolder<Double> B = new ValueHolder<>(0.0);
			ValueHolder<Double> L = new ValueHolder<>(0.0);
			ValueHolder<Double> H = new ValueHolder<>(0.0);
			// In GEO the plane point is inverted and written longitude first, matching the map
			// order; in PRJ the values pass through in the order given.
			Coord.xyhtoBLH(this.mDatumPar, this.mTempPar, y, x, height, B, L, H);
			blh[0] = L.value;
			blh[1] = B.value; 
			blh[2] = H.value;
		}
	}
	/**
	 * Same as the degree overload, but the input goes to BLHtoxyh unconverted, so it must already
	 * be in radians.
	 */
	public void srcToDst(double[] in, double[] pOut) {
		double b_temp2 = in[0];
		double l_temp2 = in[1];
		double h_temp2 = in[2];	
		ValueHolder<Double> N = new ValueHolder<Double>(0.0);
		ValueHolder<Double> E = new ValueHolder<Double>(0.0);
		ValueHolder<Double> H = new ValueHolder<Double>(0.0); 
		ValueHolder<Double> b = new ValueHolder<Double>(0.0);
		ValueHolder<Double> l = new ValueHolder<Double>(0.0);
		ValueHolder<Double> h = new ValueHolder<Double>(0.0);
		
		Coord.BLHtoxyh(this.mDatumPar, this.mTempPar, b_temp2, l_temp2, h_temp2, N, E, H,b,l,h);
		pOut[0] = b.value;
		pOut[1] = l.value; 
		pOut[2] = H.value; 
	}
}
