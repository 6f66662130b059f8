/*
 * Wraps a native coordinate library, obmeto.ClibLibrary, with one static method per library
 * function for projection, datum and height-anomaly work. Each wrapper copies the caller's
 * ZHD.Coordlib.struct parameters into a fresh obmeto.IEStruct object and moves ValueHolder<Double>
 * values into DoubleHolder objects. It then calls the library and writes the holders' results back
 * into the caller's ValueHolders. Projection calls take two steps: AddReelNumber, Btox,
 * DeleteReelNumber and xtoB turn a ZHDProjPars into a ZHDClibProjPars, then pass a clone to
 * addReelNumber, BLtoxy, deleteReelNumber or xytoBL, which build the native struct. XtoX_Bursa and
 * XtoX_Bursa_False compute entirely in Java instead.
 */
package ZHD.Coordlib.Grid;

import ZHD.Coordlib.struct.ZHDCalusFour;
import ZHD.Coordlib.struct.ZHDCalusH;
import ZHD.Coordlib.struct.ZHDFourPar;
import ZHD.Coordlib.struct.ZHDFreeFourPar;
import ZHD.Coordlib.struct.ZHDFreeHFixPar;
import ZHD.Coordlib.struct.ZHDHFixPar;
import ZHD.Coordlib.struct.ZHDPT;
import ZHD.Coordlib.struct.ZHDProjPars;
import ZHD.Coordlib.struct.ZHDClibProjPars;
import ZHD.Coordlib.struct.ZHDSevenPar;
import ZHD.Coordlib.struct.ZHDTGOFourPar;
import ZHD.Coordlib.struct.ZHDTGOHFixPar;

import unnamed.ValueHolder;
import unnamed.DoubleHolder;

/**
 * Declares no fields, so the Java side keeps no state between calls. Every method is static and
 * reads or writes only the objects passed to it.
 */
public class clib
{
	
	/// <summary>
	/// 增加某投影带的参数
	/// </summary>
	/// <param name="ZoneIndex">投影分带号</param>
	/// <param name="ProjPars">投影参数</param>
	public static void AddReelNumber(int ZoneIndex, ZHD.Coordlib.struct.ZHDProjPars ProjPars, ValueHolder<Double> ResultCode)
	{
		// Converts the caller's projection values into a ZHDClibProjPars and hands a clone of it to
		// addReelNumber. ResultCode's current value is passed through and replaced by the value
		// the native call leaves in it.
		ZHD.Coordlib.struct.ZHDClibProjPars pars = new ZHD.Coordlib.struct.ZHDClibProjPars(true);
		// Copies one field per line from ProjPars into pars. A field missing here would reach the
		// library with whatever default the ZHDClibProjPars constructor leaves in it.
		pars.setAc(ProjPars.getAc());
		pars.setAdd(ProjPars.getAdd());
		pars.setB1(ProjPars.getB1());
		pars.setB2(ProjPars.getB2());
		// The bAdd, Eath and North booleans are stored in ZHDClibProjPars as 1 for true and 0 for
		// false. Btox, DeleteReelNumber and xtoB repeat this mapping, and all four must agree.
		if (ProjPars.getbAdd())
			pars.setbAdd(1);
		else
			pars.setbAdd(0);
		pars.setBc(ProjPars.getBc());
		pars.setBf(ProjPars.getBf());
		pars.setBo(ProjPars.getBo());
		pars.setBp(ProjPars.getBp());
		if (ProjPars.getEath())
			
			pars.setEath(1);
		else
			pars.setEath(0);
		pars.setEC(ProjPars.getEC());
		pars.setEF(ProjPars.getEF());
		// EncryptionPWD and IsEncrypted are carried onto the ZHDClibProjPars, but addReelNumber does
		// not copy them into the native struct, so they never reach the library call.
		pars.EncryptionPWD = ProjPars.EncryptionPWD;
		pars.setFE(ProjPars.getFE());
		pars.setFN(ProjPars.getFN());
		pars.IsEncrypted = ProjPars.IsEncrypted;
		pars.setKc(ProjPars.getKc());
		pars.setKo(ProjPars.getKo());
		pars.setKp(ProjPars.getKp());
		pars.setLc(ProjPars.getLc());
		pars.setLf(ProjPars.getLf());
		pars.setLi(ProjPars.getLi());
		pars.setLo(ProjPars.getLo());
		pars.setNC(ProjPars.getNC());
		pars.setNF(ProjPars.getNF());
		if (ProjPars.getNorth())
			
			pars.setNorth(1);
		else
			pars.setNorth(0);
		pars.setPH(ProjPars.getPH());
		pars.setRc(ProjPars.getRc());
		pars.setW(ProjPars.getW());

		// addReelNumber receives the clone, not pars itself, and copies it field by field again
		// into the native struct. A field added to the projection parameters must be copied here
		// and in addReelNumber before the library can see it.
		addReelNumber(ZoneIndex, pars.clone(), ResultCode);
		
	}
	/// <summary>
	/// 正向投影，将大地坐标BL转换为平面坐标xy
	/// </summary>
	/// <param name="ZoneIndex">投影分带号</param>
	/// <param name="pars">投影参数</param>
	/// <param name="isCorrect">是否进行修正，IsCorrect=true才进行修正</param>
	public static void BLtoxy(int ZoneIndex, double PX, double PY, ZHD.Coordlib.struct.ZHDClibProjPars pars, double k, double Rso, ValueHolder<Double> BL, ValueHolder<Double> CSNI, ValueHolder<Double> ResultCode, boolean isCorrect, boolean xy)
	{	
		// Fills a fresh native struct from pars. The native setters use different capitals from
		// the getters, such as setNf from getNF and setPh from getPH. addReelNumber,
		// deleteReelNumber and xytoBL repeat this same mapping.
		obmeto.IEStruct.ZHDProjPars pars2 = new obmeto.IEStruct.ZHDProjPars();
		pars2.setRc(pars.getRc());
		pars2.setAc(pars.getAc());
		pars2.setLo(pars.getLo());
		pars2.setBo(pars.getBo());
		pars2.setNf(pars.getNF());
		pars2.setEf(pars.getEF());
		pars2.setEc(pars.getEC());
		pars2.setNc(pars.getNC());
		pars2.setFe(pars.getFE());
		pars2.setFn(pars.getFN());
		pars2.setB1(pars.getB1());
		pars2.setB2(pars.getB2());
		pars2.setBf(pars.getBf());
		pars2.setLf(pars.getLf());
		pars2.setBc(pars.getBc());
		pars2.setLc(pars.getLc());
		pars2.setBp(pars.getBp());
		pars2.setLi(pars.getLi());
		pars2.setKo(pars.getKo());
		pars2.setKc(pars.getKc());
		pars2.setKp(pars.getKp());
		pars2.setW(pars.getW());
		pars2.setPh(pars.getPH());
		pars2.setAdd(pars.getAdd());
		// The bAdd, North and Eath flags arrive here already as the 1/0 values set on the
		// ZHDClibProjPars. EncryptionPWD and IsEncrypted are not passed to the native struct.
		pars2.setBAdd(pars.getbAdd());
		pars2.setNorth(pars.getNorth());
		pars2.setEath(pars.getEath());
		// The three holders are seeded with the callers' current values rather than zero. Whatever
		// the library reads from its three in/out arguments therefore comes from BL, CSNI and
		// ResultCode as they stood on entry.
		double B=BL.value,L=CSNI.value,H=ResultCode.value;

		DoubleHolder XHolder = new DoubleHolder();
		XHolder.value = B;
		DoubleHolder YHolder = new DoubleHolder();
		YHolder.value = L;
		DoubleHolder ZHolder = new DoubleHolder();
		ZHolder.value = H;
		// PX and PY go in as plain doubles, and k, Rso, isCorrect and xy are forwarded unchanged.
		// The only results this method hands back are the values the library leaves in the three
		// holders.
		obmeto.ClibLibrary.blToXy(ZoneIndex, PX, PY, pars2, k,  Rso, XHolder, YHolder, ZHolder, isCorrect, xy);
		
		// The results are copied back by position: the first holder goes to BL, the second to CSNI
		// and the third to ResultCode. Btox relies on this order, because its PX, PY and
		// ResultCode arrive here as BL, CSNI and ResultCode.
		BL.value = XHolder.value;
		CSNI.value = YHolder.value;
		ResultCode.value = ZHolder.value;

	}
	
	/// <summary>
	/// 大地坐标B、L、H转换为空间直角坐标X、Y、Z
	/// </summary>
	/// <param name="B">大地纬度B</param>
	/// <param name="L">经度L</param>
	/// <param name="H">大地高H</param>
	/// <param name="A">椭球长半径a</param>
	/// <param name="F">椭球扁率f</param>
	/// <param name="X">返回空间直角坐标系的坐标X</param>
	/// <param name="Y">返回空间直角坐标系的坐标Y</param>
	/// <param name="Z">返回空间直角坐标系的坐标Z</param>
	public static void BtoX(double B, double L, double H, double A, double F, ValueHolder<Double> X, ValueHolder<Double> Y, ValueHolder<Double> Z)
	{
		// All three holders start at zero and X, Y and Z are never read. The caller's incoming
		// values are discarded and only the library's outputs land in the holders.
		DoubleHolder XHolder = new DoubleHolder();
		XHolder.value = 0d;
		DoubleHolder YHolder = new DoubleHolder();
		YHolder.value = 0d;
		DoubleHolder ZHolder = new DoubleHolder();
		ZHolder.value = 0d;
		// B, L, H, A and F are passed by value exactly as received, with no unit conversion on the
		// Java side.
		obmeto.ClibLibrary.geodeticToCartesian(B, L, H,  A, F, XHolder, YHolder, ZHolder);
		// The outputs are copied back only after the call returns, so X, Y and Z keep their old
		// values until then.
		X.value = XHolder.value;
		Y.value = YHolder.value;
		Z.value = ZHolder.value;

	}
	
	/// <summary>
	///  经纬度转平面坐标
	/// </summary>
	/// <param name="ZoneIndex">投影分带号</param>
	/// <param name="B">纬度</param>
	/// <param name="L">经度</param>
	/// <param name="ProjPars">投影参数</param>
	/// <param name="PX">返回平面坐标X</param>
	/// <param name="PY">返回平面坐标Y</param>
	/// <param name="isCorrect">是否进行修正，IsCorrect=true才进行修正</param>
	public static void Btox(int ZoneIndex, double B, double  L, ZHD.Coordlib.struct.ZHDProjPars ProjPars, double k, double Rso, ValueHolder<Double> PX, ValueHolder<Double> PY, ValueHolder<Double> ResultCode, boolean isCorrect, boolean xy)
	{
		// Builds the same ZHDClibProjPars as AddReelNumber, then calls BLtoxy with this method's B
		// and L in the PX and PY argument positions. The PX, PY and ResultCode holders become BL,
		// CSNI and ResultCode there, so their current values are sent in and then replaced by the
		// results.
		ZHD.Coordlib.struct.ZHDClibProjPars pars = new ZHD.Coordlib.struct.ZHDClibProjPars(true);
		// Repeats AddReelNumber's field-by-field copy. Only the final call differs, going to
		// BLtoxy instead of addReelNumber.
		pars.setAc(ProjPars.getAc());
		pars.setAdd(ProjPars.getAdd());
		pars.setB1(ProjPars.getB1());
		pars.setB2(ProjPars.getB2());
		if (ProjPars.getbAdd())
			pars.setbAdd(1);
		else
			pars.setbAdd(0);
		pars.setBc(ProjPars.getBc());
		pars.setBf(ProjPars.getBf());
		pars.setBo(ProjPars.getBo());
		pars.setBp(ProjPars.getBp());
		if (ProjPars.getEath())
			
			pars.setEath(1);
		else
			pars.setEath(0);
		pars.setEC(ProjPars.getEC());
		pars.setEF(ProjPars.getEF());
		pars.EncryptionPWD = ProjPars.EncryptionPWD;
		pars.setFE(ProjPars.getFE());
		pars.setFN(ProjPars.getFN());
		pars.IsEncrypted = ProjPars.IsEncrypted;
		pars.setKc(ProjPars.getKc());
		pars.setKo(ProjPars.getKo());
		pars.setKp(ProjPars.getKp());
		pars.setLc(ProjPars.getLc());
		pars.setLf(ProjPars.getLf());
		pars.setLi(ProjPars.getLi());
		pars.setLo(ProjPars.getLo());
		pars.setNC(ProjPars.getNC());
		pars.setNF(ProjPars.getNF());
		if (ProjPars.getNorth())
			pars.setNorth(1);
		else
			pars.setNorth(0);
		pars.setPH(ProjPars.getPH());
		pars.setRc(ProjPars.getRc());
		pars.setW(ProjPars.getW());
				

		// The clone gives BLtoxy its own ZHDClibProjPars. Nothing else in this method uses pars
		// after this line.
		BLtoxy(ZoneIndex, B, L, pars.clone() , k, Rso, PX, PY, ResultCode, isCorrect, xy);
	}
	
	/// <summary>
	/// 多项式拟合法进行坐标系统间相互转换的反计算
	/// </summary>
	/// <param name="X">目标坐标系统的X坐标，返回原始坐标系统的X坐标</param>
	/// <param name="Y">目标坐标系统的Y坐标，返回原始坐标系统的Y坐标</param>
	/// <param name="para">多项式拟合参数</param>
	public static void CalPolyFitBackward(ValueHolder<Double> X, ValueHolder<Double> Y, ZHD.Coordlib.struct.ParaPolyFit para)
	{
		// X and Y serve as both input and output. Their current values are read here and
		// overwritten after the library call.
		double x = X.value;
		double y = Y.value;

		DoubleHolder XHolder = new DoubleHolder();
		XHolder.value = x;
		DoubleHolder YHolder = new DoubleHolder();
		YHolder.value = y;

		// The N parameter set is placed in para2.first and the E set in para2.second.
		// CalPolyRegBackward and CalPolyRegForward fill their struct in a different slot order, so
		// each must be checked on its own when changed.
		obmeto.IEStruct.ParaPolyFit para2 = new obmeto.IEStruct.ParaPolyFit();
		obmeto.IEStruct.ParaPolyFitOne paraN = new obmeto.IEStruct.ParaPolyFitOne();
		// The caller's A1 to A5 map in order onto Coeff1 to Coeff5. Swapping any two lines would
		// feed the library the wrong power's coefficient without an error.
		paraN.setCoeff1(para.N.A1);
		paraN.setCoeff2(para.N.A2);
		paraN.setCoeff3(para.N.A3);
		paraN.setCoeff4(para.N.A4);
		paraN.setCoeff5(para.N.A5);
		paraN.setOriCsni(para.N.OriCsni);
		paraN.setOriRso(para.N.OriRso);
		paraN.setR(para.N.R);
		

		// The E set is built with the same eight setters as the N set, so both sides of the fit
		// carry identical field sets.
		obmeto.IEStruct.ParaPolyFitOne paraE = new obmeto.IEStruct.ParaPolyFitOne();
		paraE.setCoeff1(para.E.A1);
		paraE.setCoeff2(para.E.A2);
		paraE.setCoeff3(para.E.A3);
		paraE.setCoeff4(para.E.A4);
		paraE.setCoeff5(para.E.A5);
		paraE.setOriCsni(para.E.OriCsni);
		paraE.setOriRso(para.E.OriRso);
		paraE.setR(para.E.R);

		para2.first = paraN;
		para2.second = paraE;

		// The library updates XHolder and YHolder in place. They start as copies of X and Y, so
		// the backward call begins from the caller's target-system point.
		obmeto.ClibLibrary.polyFitBackward(XHolder, YHolder, para2);

		// The caller's holders change only here, after the library call has returned.
		X.value = XHolder.value;
		Y.value = YHolder.value;

	}
	
	/// <summary>
	/// 利用回归分析算法计算坐标转换的反算
	/// </summary>
	/// <param name="N">N坐标，返回转换后的N坐标</param>
	/// <param name="E">E坐标，返回转换后的E坐标</param>
	/// <param name="U">U坐标，返回转换后的U坐标</param>
	/// <param name="para">回归参数</param>
	public static void CalPolyRegBackward(ValueHolder<Double> N, ValueHolder<Double> E, ValueHolder<Double> U, ZHD.Coordlib.struct.ParaPolyRegression para)
	{
		// N, E and U are all in/out holders. Their incoming values are the point to convert and
		// are replaced by the converted point.
		double n = N.value ;
		double e = E.value ;
		double u = U.value ;

		DoubleHolder NHolder = new DoubleHolder();
		NHolder.value = n;
		DoubleHolder EHolder = new DoubleHolder();
		EHolder.value = e;
		DoubleHolder UHolder = new DoubleHolder();
		UHolder.value = u;

		// Each of the three axes gets its own ParaPolyRegressionOne, and each carries only the
		// four coefficients A00, A01, A10 and A11.
		obmeto.IEStruct.ParaPolyRegression para2 = new obmeto.IEStruct.ParaPolyRegression();

		obmeto.IEStruct.ParaPolyRegressionOne paraN = new obmeto.IEStruct.ParaPolyRegressionOne();
		paraN.setA00(para.N.A00);
		paraN.setA01(para.N.A01);
		paraN.setA10(para.N.A10);
		paraN.setA11(para.N.A11);

		obmeto.IEStruct.ParaPolyRegressionOne paraE = new obmeto.IEStruct.ParaPolyRegressionOne();
		paraE.setA00(para.E.A00);
		paraE.setA01(para.E.A01);
		paraE.setA10(para.E.A10);
		paraE.setA11(para.E.A11);

		obmeto.IEStruct.ParaPolyRegressionOne paraU = new obmeto.IEStruct.ParaPolyRegressionOne();
		paraU.setA00(para.U.A00);
		paraU.setA01(para.U.A01);
		paraU.setA10(para.U.A10);
		paraU.setA11(para.U.A11);

		// Here the E set goes in first and the N set in second, the reverse of the polynomial-fit
		// methods. Exchanging these two lines would apply the N coefficients to E and the E
		// coefficients to N.
		para2.second = paraN;
		para2.first = paraE;
		para2.third = paraU;

		// The holders are passed in N, E, U order, while the struct holds E, N, U in first,
		// second, third. Only the struct slots follow the swapped order.
		obmeto.ClibLibrary.polyRegBackward(NHolder, EHolder, UHolder, para2);

		// Results are written back to the same holders that supplied the inputs, so the caller's
		// original coordinates are lost after this line.
		N.value = NHolder.value;
		E.value = EHolder.value;
		U.value = UHolder.value;
	}
	
	/// <summary>
	/// 多项式拟合法进行坐标系统间相互转换
	/// </summary>
	/// <param name="X">GPS的X坐标，返回目标坐标系统的X坐标</param>
	/// <param name="Y">GPS的Y坐标，返回目标坐标系统的Y坐标</param>
	/// <param name="para">多项式拟合参数</param>
	public static void CalPolyFitForward(ValueHolder<Double> X, ValueHolder<Double> Y, ZHD.Coordlib.struct.ParaPolyFit para)
	{
		// Same in/out handling as CalPolyFitBackward. X and Y start as the source point and end as
		// the library's forward result.
		double x = X.value;
		double y = Y.value;

		DoubleHolder XHolder = new DoubleHolder();
		XHolder.value = x;
		DoubleHolder YHolder = new DoubleHolder();
		YHolder.value = y;

		// The slot layout matches CalPolyFitBackward, N in first and E in second. A ParaPolyFit
		// therefore feeds both directions the same way.
		obmeto.IEStruct.ParaPolyFit para2 = new obmeto.IEStruct.ParaPolyFit();
		obmeto.IEStruct.ParaPolyFitOne paraN = new obmeto.IEStruct.ParaPolyFitOne();
		paraN.setCoeff1(para.N.A1);
		paraN.setCoeff2(para.N.A2);
		paraN.setCoeff3(para.N.A3);
		paraN.setCoeff4(para.N.A4);
		paraN.setCoeff5(para.N.A5);
		paraN.setOriCsni(para.N.OriCsni);
		paraN.setOriRso(para.N.OriRso);
		paraN.setR(para.N.R);
		

		obmeto.IEStruct.ParaPolyFitOne paraE = new obmeto.IEStruct.ParaPolyFitOne();
		paraE.setCoeff1(para.E.A1);
		paraE.setCoeff2(para.E.A2);
		paraE.setCoeff3(para.E.A3);
		paraE.setCoeff4(para.E.A4);
		paraE.setCoeff5(para.E.A5);
		paraE.setOriCsni(para.E.OriCsni);
		paraE.setOriRso(para.E.OriRso);
		paraE.setR(para.E.R);

		para2.first = paraN;
		para2.second = paraE;

		// The only difference from CalPolyFitBackward is this call to polyFitForward instead of
		// polyFitBackward.
		obmeto.ClibLibrary.polyFitForward(XHolder, YHolder, para2);

		X.value = XHolder.value;
		Y.value = YHolder.value;

	}
	
	/// <summary>
	///  利用回归分析算法计算坐标转换
	/// </summary>
	/// <param name="N">N坐标，返回转换后的N坐标</param>
	/// <param name="E">E坐标，返回转换后的E坐标</param>
	/// <param name="U">U坐标，返回转换后的U坐标</param>
	/// <param name="para">回归参数</param>
	public static void CalPolyRegForward(ValueHolder<Double> N, ValueHolder<Double> E, ValueHolder<Double> U,ZHD.Coordlib.struct.ParaPolyRegression para)
	{
		// N, E and U are read as inputs and later overwritten with the forward result.
		double n = N.value ;
		double e = E.value ;
		double u = U.value ;

		DoubleHolder NHolder = new DoubleHolder();
		NHolder.value = n;
		DoubleHolder EHolder = new DoubleHolder();
		EHolder.value = e;
		DoubleHolder UHolder = new DoubleHolder();
		UHolder.value = u;

		// Built the same way as in CalPolyRegBackward, so one ParaPolyRegression serves both
		// directions.
		obmeto.IEStruct.ParaPolyRegression para2 = new obmeto.IEStruct.ParaPolyRegression();

		obmeto.IEStruct.ParaPolyRegressionOne paraN = new obmeto.IEStruct.ParaPolyRegressionOne();
		paraN.setA00(para.N.A00);
		paraN.setA01(para.N.A01);
		paraN.setA10(para.N.A10);
		paraN.setA11(para.N.A11);

		obmeto.IEStruct.ParaPolyRegressionOne paraE = new obmeto.IEStruct.ParaPolyRegressionOne();
		paraE.setA00(para.E.A00);
		paraE.setA01(para.E.A01);
		paraE.setA10(para.E.A10);
		paraE.setA11(para.E.A11);

		obmeto.IEStruct.ParaPolyRegressionOne paraU = new obmeto.IEStruct.ParaPolyRegressionOne();
		paraU.setA00(para.U.A00);
		paraU.setA01(para.U.A01);
		paraU.setA10(para.U.A10);
		paraU.setA11(para.U.A11);

		// Keeps the same E-first, N-second, U-third slot order as CalPolyRegBackward. Any change
		// to the order must be made in both methods.
		para2.second = paraN;
		para2.first = paraE;
		para2.third = paraU;

		// polyRegForward takes the holders in N, E, U order, just as polyRegBackward does.
		obmeto.ClibLibrary.polyRegForward(NHolder, EHolder, UHolder, para2);

		N.value = NHolder.value;
		E.value = EHolder.value;
		U.value = UHolder.value;
	}
	
	/// <summary>
	/// 删除某投影带的参数
	/// </summary>
	/// <param name="ZoneIndex">投影分带号</param>
	/// <param name="ProjPars">投影参数</param>
	public static void DeleteReelNumber(int ZoneIndex, ZHD.Coordlib.struct.ZHDProjPars ProjPars, ValueHolder<Double> ResultCode)
	{
		// Builds the same ZHDClibProjPars as AddReelNumber, with bAdd, Eath and North mapped to 1
		// or 0, and the same handling of the encryption fields.
		ZHD.Coordlib.struct.ZHDClibProjPars pars = new ZHD.Coordlib.struct.ZHDClibProjPars(true);
		pars.setAc(ProjPars.getAc());
		pars.setAdd(ProjPars.getAdd());
		pars.setB1(ProjPars.getB1());
		pars.setB2(ProjPars.getB2());
		if (ProjPars.getbAdd())
			pars.setbAdd(1);
		else
			pars.setbAdd(0);
		pars.setBc(ProjPars.getBc());
		pars.setBf(ProjPars.getBf());
		pars.setBo(ProjPars.getBo());
		pars.setBp(ProjPars.getBp());
		if (ProjPars.getEath())
			
			pars.setEath(1);
		else
			pars.setEath(0);
		pars.setEC(ProjPars.getEC());
		pars.setEF(ProjPars.getEF());
		pars.EncryptionPWD = ProjPars.EncryptionPWD;
		pars.setFE(ProjPars.getFE());
		pars.setFN(ProjPars.getFN());
		pars.IsEncrypted = ProjPars.IsEncrypted;
		pars.setKc(ProjPars.getKc());
		pars.setKo(ProjPars.getKo());
		pars.setKp(ProjPars.getKp());
		pars.setLc(ProjPars.getLc());
		pars.setLf(ProjPars.getLf());
		pars.setLi(ProjPars.getLi());
		pars.setLo(ProjPars.getLo());
		pars.setNC(ProjPars.getNC());
		pars.setNF(ProjPars.getNF());
		if (ProjPars.getNorth())
			pars.setNorth(1);
		else
			pars.setNorth(0);
		pars.setPH(ProjPars.getPH());
		pars.setRc(ProjPars.getRc());
		pars.setW(ProjPars.getW());

		// deleteReelNumber receives a clone and reports through ResultCode. ResultCode's value on
		// entry is passed to the library and replaced by the value it leaves.
		deleteReelNumber(ZoneIndex, pars.clone(), ResultCode);
	}
	
	/// <summary>
	/// 计算高程异常
	/// </summary>
	/// <param name="para">ZHDFreeHFixPar参数</param>
	/// <returns>返回高程异常值</returns>
	public static double FreeHFixCalus(ZHDFreeHFixPar para, double csni, double py)
	{
		// The holder starts at zero, so FreeHFixCalus2 always hands the library 0 as the incoming
		// height value.
		ValueHolder<Double> H = new ValueHolder<Double>(0d);
		// csni and py are passed through unchanged. The anomaly comes back only through H.
		FreeHFixCalus2(para, csni, py,  H);
		// The result is whatever the library left in the holder. If the library never writes it,
		// the result stays 0.
		return  H.value;
	}
	
	/// <summary>
	/// 计算高程异常
	/// </summary>
	/// <param name="para">ZHDFreeHFixPar参数</param>
	/// <param name="H">返回高程异常值</param>
	public static void FreeHFixCalus2(ZHDFreeHFixPar para, double csni, double py, ValueHolder<Double> H)
	{
		// H is read as well as written. Its value on entry is passed to the library before being
		// replaced.
		double h = H.value;

		DoubleHolder HHolder = new DoubleHolder();
		HHolder.value = h;
		// Only five fields go to the native struct: B0, L0, Kb, Kl and H0. Any other state on para
		// is not seen by freeHeightFix.
		obmeto.IEStruct.ZHDFreeHFixPar para2 = new obmeto.IEStruct.ZHDFreeHFixPar();
		para2.setB0(para.getB0());
		para2.setL0(para.getL0());
		para2.setKb(para.getKb());
		para2.setKl(para.getKl());
		para2.setH0(para.getH0());
		// csni and py are plain doubles. Only HHolder carries a value back.
		obmeto.ClibLibrary.freeHeightFix(para2, csni, py,  HHolder);
		h = HHolder.value;
		H.value = h;
	}
	
	/// <summary>
	/// 自由参数变换法计算XY坐标值
	/// </summary>
	/// <param name="para">ZHDFreeFourPar参数</param>
	/// <param name="x">X坐标，返回转换后的X坐标</param>
	/// <param name="y">Y坐标，返回转换后的Y坐标</param>
	public static void Free_xtox(ZHDFreeFourPar para, ValueHolder<Double> x, ValueHolder<Double> y)
	{	
		// x and y are in/out. Their current values are the point to transform, and they receive
		// the transformed point.
		double px=x.value ;
		double py=y.value ;

		DoubleHolder PXHolder = new DoubleHolder();
		PXHolder.value = px;
		DoubleHolder PYHolder = new DoubleHolder();
		PYHolder.value = py;
		
		// ZHDFreeFourPar carries six values, X0 and Y0 beyond the four that xtox copies from
		// ZHDFourPar. All six are copied here.
		obmeto.IEStruct.ZHDFreeFourPar para2 = new obmeto.IEStruct.ZHDFreeFourPar();
		para2.setDX(para.getDX());
		para2.setDY(para.getDY());
		para2.setK(para.getK());
		para2.setT(para.getT());
		para2.setX0(para.getX0());
		para2.setY0(para.getY0());
		// The library transforms PXHolder and PYHolder in place, and those values are then written
		// back to x and y.
		obmeto.ClibLibrary.freeFourParTransform(para2, PXHolder, PYHolder);
		
		x.value = PXHolder.value ;
		y.value = PYHolder.value ;
	}
	
	/// <summary>
	/// 自由参数变换法反算XY坐标值
	/// </summary>
	/// <param name="para">ZHDFreeFourPar参数</param>
	/// <param name="x">X坐标，返回转换后的X坐标</param>
	/// <param name="y">Y坐标，返回转换后的Y坐标</param>
	public static void Free_xtox_false(ZHDFreeFourPar para, ValueHolder<Double> x, ValueHolder<Double> y)
	{	
		// Uses the same in/out handling and parameter copy as Free_xtox.
		double px=x.value ;
		double py=y.value ;

		DoubleHolder PXHolder = new DoubleHolder();
		PXHolder.value = px;
		DoubleHolder PYHolder = new DoubleHolder();
		PYHolder.value = py;
		
		obmeto.IEStruct.ZHDFreeFourPar para2 = new obmeto.IEStruct.ZHDFreeFourPar();
		para2.setDX(para.getDX());
		para2.setDY(para.getDY());
		para2.setK(para.getK());
		para2.setT(para.getT());
		para2.setX0(para.getX0());
		para2.setY0(para.getY0());
		// Differs from Free_xtox only in calling freeFourParTransformReverse instead of
		// freeFourParTransform.
		obmeto.ClibLibrary.freeFourParTransformReverse(para2, PXHolder, PYHolder);
		
		x.value = PXHolder.value ;
		y.value = PYHolder.value ;
	}
	
	/// <summary>
	/// 计算四参数（平面）
	/// </summary>
	/// <param name="pts">参与计算的点</param>
	/// <param name="para">输出的四参数</param>
	/// <returns>成功返回true，失败返回false</returns>
	public static boolean GetFourPar(int count, ZHDCalusFour[] pts, ValueHolder<ZHDFourPar> para)
	{
		// Sized by count, not by pts.length. pts must hold at least count elements or the loop
		// throws ArrayIndexOutOfBoundsException. A negative count throws
		// NegativeArraySizeException.
		obmeto.IEStruct.ZHDCalusFour[] points = new obmeto.IEStruct.ZHDCalusFour[count];
		// Each point is copied into a new native struct. The DX, DY, SX and SY fields map to
		// setDx, setDy, setSx and setSy.
		for (int i=0;i<count;i++) {
			points[i] = new obmeto.IEStruct.ZHDCalusFour();
			points[i].setDx(pts[i].DX);
			points[i].setDy(pts[i].DY);
			points[i].setSx(pts[i].SX);
			points[i].setSy(pts[i].SY);
		}

		// A fresh native struct receives the library's output, so nothing from para.value is
		// passed in.
		obmeto.IEStruct.ZHDFourPar para2 = new obmeto.IEStruct.ZHDFourPar() ;

		// count is passed separately from the array. With count 0 the library receives an empty
		// array, and the meaning of rc in that case comes from the library.
		boolean rc = obmeto.ClibLibrary.computeFourPar(count, points, para2);

		// Results are copied whether rc is true or false, so callers must check the return value
		// before using them. para.value must already hold an object, or this line throws
		// NullPointerException. Only DX, DY, K and T are written.
		para.value.setDX(para2.getDx());
		para.value.setDY(para2.getDy());
		para.value.setK(para2.getK());
		para.value.setT(para2.getT());

		return rc;

	}
	
	/// <summary>
	/// 求高程拟合参数
	/// </summary>
	/// <param name="srcs">参与计算的点</param>
	/// <param name="jcd">拟合参数的阶次</param>
	/// <param name="h">输出的高程异常拟合参数</param>
	/// <returns>返回是否拟合成功</returns>
	public static boolean GetHFixPar(ZHDCalusH[] srcs, int size, int jcd, ValueHolder<ZHDHFixPar> h)
	{
		// Sized by size, so srcs needs at least size elements. X, Y, Z and H are copied for each
		// point.
		obmeto.IEStruct.ZHDCalusH[] temp1 = new obmeto.IEStruct.ZHDCalusH[size];
		for (int i = 0; i < size; i++) {
			temp1[i] = new obmeto.IEStruct.ZHDCalusH();
			temp1[i].setX(srcs[i].X);
			temp1[i].setY(srcs[i].Y);
			temp1[i].setZ(srcs[i].Z);
			temp1[i].setH(srcs[i].H);
		}
		obmeto.IEStruct.ZHDHFixPar temp2 = new obmeto.IEStruct.ZHDHFixPar() ;
		// The argument order here is array, size, jcd, output, unlike GetFourPar, where the count
		// comes first. jcd is forwarded unchanged.
		boolean rc = obmeto.ClibLibrary.computeHeightFixPar(temp1, size, jcd, temp2);

		// All eight results, A to F plus X0 and Y0, are copied into h.value whatever rc is.
		// h.value must be an existing object.
		h.value.setA(temp2.getA());
		h.value.setB(temp2.getB());
		h.value.setC(temp2.getC());
		h.value.setD(temp2.getD());
		h.value.setE(temp2.getE());
		h.value.setF(temp2.getF());
		h.value.setX0(temp2.getX0());
		h.value.setY0(temp2.getY0());

		return rc;
	}
	
	/// <summary>
	/// 计算七参数
	/// </summary>
	/// <param name="src">参与计算的点源坐标</param>
	/// <param name="des">参与计算的点目标坐标</param>
	/// <param name="par">输出的七参数</param>
	/// <returns>成功返回true，失败返回false</returns>
	public static boolean GetSevenPar(int size, ZHDPT[] src, ZHDPT[] des, ValueHolder<ZHDSevenPar> par)
	{

		// Points are paired by index: src[i] and des[i] form the i-th pair. Both arrays need at
		// least size elements.
		obmeto.IEStruct.ZHDPT[] temp_src = new obmeto.IEStruct.ZHDPT[size];
		for (int i = 0; i < size; i++) {
			temp_src[i] = new obmeto.IEStruct.ZHDPT();
			temp_src[i].setX(src[i].X);
			temp_src[i].setY(src[i].Y);
			temp_src[i].setZ(src[i].Z);
		}
		// The target points are copied with the same X, Y, Z mapping as the source points.
		obmeto.IEStruct.ZHDPT[] temp_des = new obmeto.IEStruct.ZHDPT[size];
		for (int i = 0; i < size; i++) {
			temp_des[i] = new obmeto.IEStruct.ZHDPT();
			temp_des[i].setX(des[i].X);
			temp_des[i].setY(des[i].Y);
			temp_des[i].setZ(des[i].Z);
		}

		obmeto.IEStruct.ZHDSevenPar temp = new obmeto.IEStruct.ZHDSevenPar() ;
		// size is passed first, then the source array, then the target array. Swapping the two
		// arrays would solve for the opposite direction without an error.
		boolean rc = obmeto.ClibLibrary.computeSevenPar(size, temp_src, temp_des, temp);

		// The seven results are copied whether rc is true or false, so the caller must check the
		// return value. par.value must be non-null.
		par.value.setDX(temp.getDX());
		par.value.setDY(temp.getDY());
		par.value.setDZ(temp.getDZ());

		par.value.setWX(temp.getWX());
		par.value.setWY(temp.getWY());
		par.value.setWZ(temp.getWZ());

		par.value.setK(temp.getK());

		return rc;
	}
	
	/// <summary>
	/// 莫洛金斯基七参数计算
	/// </summary>
	/// <param name="src">参与计算的点源坐标</param>
	/// <param name="des">参与计算的点目标坐标</param>
	/// <param name="par">输出的七参数</param>
	/// <returns>成功返回true，失败返回false</returns>
	public static boolean GetSevenPar_Molodensky(int size, ZHDPT[] src, ZHDPT[] des, ValueHolder<ZHDSevenPar> par)
	{

		// Builds the source array exactly as GetSevenPar does, one native ZHDPT per source point.
		obmeto.IEStruct.ZHDPT[] temp_src = new obmeto.IEStruct.ZHDPT[size];
		for (int i = 0; i < size; i++) {
			temp_src[i] = new obmeto.IEStruct.ZHDPT();
			temp_src[i].setX(src[i].X);
			temp_src[i].setY(src[i].Y);
			temp_src[i].setZ(src[i].Z);
		}
		// The target array mirrors the source array, element by element.
		obmeto.IEStruct.ZHDPT[] temp_des = new obmeto.IEStruct.ZHDPT[size];
		for (int i = 0; i < size; i++) {
			temp_des[i] = new obmeto.IEStruct.ZHDPT();
			temp_des[i].setX(des[i].X);
			temp_des[i].setY(des[i].Y);
			temp_des[i].setZ(des[i].Z);
		}

		obmeto.IEStruct.ZHDSevenPar temp = new obmeto.IEStruct.ZHDSevenPar() ;
		// The only difference from GetSevenPar is this call to computeSevenParMolodensky.
		boolean rc = obmeto.ClibLibrary.computeSevenParMolodensky(size, temp_src, temp_des, temp);

		// Only DX, DY, DZ, WX, WY, WZ and K are copied back. X0, Y0 and Z0 on par.value keep
		// whatever they held before, although XtoX_MolodenskiBadekas reads them.
		par.value.setDX(temp.getDX());
		par.value.setDY(temp.getDY());
		par.value.setDZ(temp.getDZ());

		par.value.setWX(temp.getWX());
		par.value.setWY(temp.getWY());
		par.value.setWZ(temp.getWZ());

		par.value.setK(temp.getK());

		return rc;
	}
	
	/// <summary>
	/// 计算六参数
	/// </summary>
	/// <param name="src">参与计算的点源坐标</param>
	/// <param name="des">参与计算的点目标坐标</param>
	/// <param name="par">输出的六参数</param>
	/// <returns>成功返回true，失败返回false</returns>
	public static boolean GetSixPar(int size, ZHDPT[] src, ZHDPT[] des, ValueHolder<ZHDSevenPar> par)
	{

		// The point copying is identical to GetSevenPar. Each index i pairs src[i] with des[i].
		obmeto.IEStruct.ZHDPT[] temp_src = new obmeto.IEStruct.ZHDPT[size];
		for (int i = 0; i < size; i++) {
			temp_src[i] = new obmeto.IEStruct.ZHDPT();
			temp_src[i].setX(src[i].X);
			temp_src[i].setY(src[i].Y);
			temp_src[i].setZ(src[i].Z);
		}
		obmeto.IEStruct.ZHDPT[] temp_des = new obmeto.IEStruct.ZHDPT[size];
		for (int i = 0; i < size; i++) {
			temp_des[i] = new obmeto.IEStruct.ZHDPT();
			temp_des[i].setX(des[i].X);
			temp_des[i].setY(des[i].Y);
			temp_des[i].setZ(des[i].Z);
		}

		obmeto.IEStruct.ZHDSevenPar temp = new obmeto.IEStruct.ZHDSevenPar() ;
		// The result comes back in a ZHDSevenPar struct even though computeSixPar is called.
		boolean rc = obmeto.ClibLibrary.computeSixPar(size, temp_src, temp_des, temp);

		// All seven fields, K included, are copied back from temp, so par.value's K is overwritten
		// with whatever the library left there.
		par.value.setDX(temp.getDX());
		par.value.setDY(temp.getDY());
		par.value.setDZ(temp.getDZ());

		par.value.setWX(temp.getWX());
		par.value.setWY(temp.getWY());
		par.value.setWZ(temp.getWZ());

		par.value.setK(temp.getK());

		return rc;
	}
	
	/// <summary>
	/// 计算高程异常
	/// </summary>
	/// <param name="jcd">拟合参数的阶次</param>
	/// <param name="para">ZHDHFixPar参数</param>
	/// <param name="x">点的X坐标</param>
	/// <param name="y">点的Y坐标</param>
	/// <returns>返回该点高程异常值</returns>
	public static double HFixCalus(int jcd, ZHDHFixPar para, double x, double y)
	{
		
		// 加密的参数先解密，计算后再加密
		if (para.IsEncrypted == 1)
		{
			// Decrypt works on the caller's own para object. Until the matching Encrypt below,
			// that object holds decrypted values. Only IsEncrypted == 1 triggers this; any other
			// value skips both steps.
			para.Decrypt(para.EncryptionPWD);
		}
		// The holder starts at zero, which is the incoming value HFixCalus2 passes to the library.
		ValueHolder<Double> PZ = new ValueHolder<Double>(0d);
		// HFixCalus2 itself never decrypts, so this call must come after the Decrypt above for an
		// encrypted para to reach the library as usable numbers.
		HFixCalus2(jcd, para, x, y,  PZ);
		double ret = PZ.value;
		// Re-checks the same flag, so para returns to its encrypted form exactly when it was
		// decrypted above.
		if (para.IsEncrypted == 1)
		{
			// The same EncryptionPWD is used for both steps, so encrypting here restores the form
			// the caller passed in.
			para.Encrypt(para.EncryptionPWD);
		}
		// ret was read before re-encryption, so the returned anomaly comes from the decrypted
		// parameters.
		return ret;
	}
	
	/// <summary>
	/// 计算高程异常
	/// </summary>
	/// <param name="jcd">拟合参数的阶次</param>
	/// <param name="para">ZHDHFixPar参数</param>
	/// <param name="x">点的X坐标</param>
	/// <param name="y">点的Y坐标</param>
	/// <param name="PZ">返回该点高程异常值</param>
	public static void HFixCalus2(int jcd, ZHDHFixPar para, double x, double y, ValueHolder<Double> PZ)
	{
		
		// Copies A to F, X0 and Y0 as they are stored. Called directly on an encrypted para, this
		// passes the stored values unchanged. HFixCalus is the entry point that decrypts first.
		obmeto.IEStruct.ZHDHFixPar para2 = new obmeto.IEStruct.ZHDHFixPar();
		para2.setA(para.getA());
		para2.setB(para.getB());
		para2.setC(para.getC());
		para2.setD(para.getD());
		para2.setE(para.getE());
		para2.setF(para.getF());
		para2.setX0(para.getX0());
		para2.setY0(para.getY0());
		
		// PZ's value on entry is passed to the library, not just overwritten. HFixCalus sets it to
		// 0 before calling.
		double ret = PZ.value;
		DoubleHolder PZHolder = new DoubleHolder();
		PZHolder.value = ret;
		
		// jcd, x and y are forwarded unchanged. Only PZHolder returns a value.
		obmeto.ClibLibrary.heightFix(jcd, para2, x, y,  PZHolder);
		ret = PZHolder.value;
		PZ.value = ret;
		
	}
	
	/// <summary>
	/// TGO参数计算高程异常
	/// </summary>
	/// <param name="para">ZHDTGOHFixPar参数</param>
	/// <param name="x">点X坐标</param>
	/// <param name="y">点Y坐标</param>
	/// <returns>返回高程异常</returns>
	public static double TGOHFixCalus(ZHDTGOHFixPar para, double x, double y)
	{
		// Starts the holder at zero and returns whatever TGOHFixCalus2 leaves in it.
		ValueHolder<Double> HZ = new ValueHolder<Double>(0d);
		TGOHFixCalus2(para, x, y,  HZ);
		return HZ.value;
	}
	/// <summary>
	/// TGO参数计算高程异常
	/// </summary>
	/// <param name="para">ZHDTGOHFixPar参数</param>
	/// <param name="x">点X坐标</param>
	/// <param name="y">点Y坐标</param>
	/// <param name="HZ">返回高程异常</param>
	public static void TGOHFixCalus2(ZHDTGOHFixPar para, double x, double y, ValueHolder<Double> HZ)
	{
		// HZ's value on entry goes to the library as the holder's starting value.
		double ret = HZ.value;

		DoubleHolder HZHolder = new DoubleHolder();
		HZHolder.value = ret;

		// Five fields are copied: E0, H0, Kb, Kl and N0.
		obmeto.IEStruct.ZHDTGOHFixPar para2 = new obmeto.IEStruct.ZHDTGOHFixPar();
		para2.setE0(para.getE0());
		para2.setH0(para.getH0());
		para2.setKb(para.getKb());
		para2.setKl(para.getKl());
		para2.setN0(para.getN0());

		// x and y are plain doubles. The anomaly returns only through HZHolder.
		obmeto.ClibLibrary.tgoHeightFix(para2, x, y, HZHolder);

		ret = HZHolder.value;
		HZ.value = ret;

	}
	
	/// <summary>
	/// TGO四参数法计算XY坐标值
	/// </summary>
	/// <param name="para">ZHDTGOFourPar参数</param>
	/// <param name="x">X坐标，返回转换后的X坐标</param>
	/// <param name="y">Y坐标，返回转换后的Y坐标</param>
	public static void TGO_xtox(ZHDTGOFourPar para, ValueHolder<Double> x, ValueHolder<Double> y)
	{
		// x and y are in/out. They start as the point to transform and receive the result.
		double px = x.value;
		double py = y.value;

		DoubleHolder PXHolder = new DoubleHolder();
		PXHolder.value = px;
		DoubleHolder PYHolder = new DoubleHolder();
		PYHolder.value = py;

		// Copies the same six fields as the free four-parameter methods, X0 and Y0 included.
		obmeto.IEStruct.ZHDTGOFourPar para2 = new obmeto.IEStruct.ZHDTGOFourPar();
		para2.setDX(para.getDX());
		para2.setDY(para.getDY());
		para2.setK(para.getK());
		para2.setT(para.getT());
		para2.setX0(para.getX0());
		para2.setY0(para.getY0());
		// The library transforms both holders in place, and their values are then written back to
		// x and y.
		obmeto.ClibLibrary.tgoFourParTransform(para2, PXHolder, PYHolder);
		
		x.value = PXHolder.value ;
		y.value = PYHolder.value ;
	}
	
	/// <summary>
	/// TGO四参数法反算XY坐标值
	/// </summary>
	/// <param name="para">ZHDTGOFourPar参数</param>
	/// <param name="x">X坐标，返回转换后的X坐标</param>
	/// <param name="y">Y坐标，返回转换后的Y坐标</param>
	public static void TGO_xtox_false(ZHDTGOFourPar para, ValueHolder<Double> x, ValueHolder<Double> y)
	{
		// Uses the same in/out handling and parameter copy as TGO_xtox.
		double px = x.value;
		double py = y.value;

		DoubleHolder PXHolder = new DoubleHolder();
		PXHolder.value = px;
		DoubleHolder PYHolder = new DoubleHolder();
		PYHolder.value = py;

		obmeto.IEStruct.ZHDTGOFourPar para2 = new obmeto.IEStruct.ZHDTGOFourPar();
		para2.setDX(para.getDX());
		para2.setDY(para.getDY());
		para2.setK(para.getK());
		para2.setT(para.getT());
		para2.setX0(para.getX0());
		para2.setY0(para.getY0());
		// Differs from TGO_xtox only in calling tgoFourParTransformReverse.
		obmeto.ClibLibrary.tgoFourParTransformReverse(para2, PXHolder, PYHolder);
		
		x.value = PXHolder.value ;
		y.value = PYHolder.value ;
	}
	
	/// <summary>
	/// Bursa七参数空间坐标转换
	/// </summary>
	public static void X2XBursa(ZHDSevenPar para, ValueHolder<Double> X, ValueHolder<Double> Y, ValueHolder<Double> Z)
	{
		// X, Y and Z are in/out. They are read here and overwritten after the library call.
		double x = X.value ;
		double y = Y.value ;
		double z = Z.value ;
		
		DoubleHolder XHolder = new DoubleHolder();
		XHolder.value = x;
		DoubleHolder YHolder = new DoubleHolder();
		YHolder.value = y;
		DoubleHolder ZHolder = new DoubleHolder();
		ZHolder.value = z;
		
		// Only the seven values DX to K are copied. X0, Y0 and Z0 are not passed, unlike in the
		// Molodenski-Badekas methods.
		obmeto.IEStruct.ZHDSevenPar para2 = new obmeto.IEStruct.ZHDSevenPar();
		
		para2.setDX(para.getDX());
		para2.setDY(para.getDY());
		para2.setDZ(para.getDZ());
		para2.setWX(para.getWX());
		para2.setWY(para.getWY());
		para2.setWZ(para.getWZ());
		para2.setK(para.getK());
		
		// Done by the library, whereas XtoX_Bursa computes its result in Java. Changing one of
		// them does not change the other.
		obmeto.ClibLibrary.bursaTransform(para2, XHolder, YHolder, ZHolder);

		X.value = XHolder.value;
		Y.value = YHolder.value;
		Z.value = ZHolder.value;
	}
	
	/// <summary>
	/// 空间直角坐标X、Y、Z转换为大地坐标B、L、H
	/// </summary>
	/// <param name="px">空间直角坐标X</param>
	/// <param name="py">空间直角坐标Y</param>
	/// <param name="pz">空间直角坐标Z</param>
	/// <param name="a">椭球长半径a</param>
	/// <param name="f">椭球扁率f</param>
	/// <param name="B">返回大地纬度B</param>
	/// <param name="L">返回经度L</param>
	/// <param name="H">返回大地高H</param>
	public static void XtoB(double px, double py, double pz, double a, double f, ValueHolder<Double> B, ValueHolder<Double> L, ValueHolder<Double> H)
	{
		// All three holders start at zero, so any values already in B, L and H are ignored.
		DoubleHolder BHolder = new DoubleHolder();
		BHolder.value = 0d;
		DoubleHolder LHolder = new DoubleHolder();
		LHolder.value = 0d;
		DoubleHolder HHolder = new DoubleHolder();
		HHolder.value = 0d;
		// px, py, pz, a and f go in by value. Only the three holders carry results out.
		obmeto.ClibLibrary.cartesianToGeodetic(px, py, pz, a, f, BHolder, LHolder, HHolder);
		// B, L and H receive the library's output only after the call returns.
		B.value = BHolder.value;
		L.value = LHolder.value;
		H.value = HHolder.value;
	}
	
	/// <summary>
	/// 空间坐标转换
	/// </summary>
	/// <param name="para">ZHDSevenPar参数</param>
	/// <param name="X">待转换的X坐标</param>
	/// <param name="Y">待转换的Y坐标</param>
	/// <param name="Z">待转换的Z坐标</param>
	public static void XtoX(int rev, ZHDSevenPar para, ValueHolder<Double> X, ValueHolder<Double> Y, ValueHolder<Double> Z)
	{
		// X, Y and Z are in/out and hold the point to transform.
		double x = X.value ;
		double y = Y.value ;
		double z = Z.value ;
		
		DoubleHolder XHolder = new DoubleHolder();
		XHolder.value = x;
		DoubleHolder YHolder = new DoubleHolder();
		YHolder.value = y;
		DoubleHolder ZHolder = new DoubleHolder();
		ZHolder.value = z;
		
		// Copies the same seven fields as X2XBursa.
		obmeto.IEStruct.ZHDSevenPar para2 = new obmeto.IEStruct.ZHDSevenPar();
		
		para2.setDX(para.getDX());
		para2.setDY(para.getDY());
		para2.setDZ(para.getDZ());
		para2.setWX(para.getWX());
		para2.setWY(para.getWY());
		para2.setWZ(para.getWZ());
		para2.setK(para.getK());
		
		// rev is forwarded as an int without any check. Its accepted values are decided by the
		// library.
		obmeto.ClibLibrary.transformXyz(rev, para2, XHolder, YHolder, ZHolder);

		X.value = XHolder.value;
		Y.value = YHolder.value;
		Z.value = ZHolder.value;
		
	}
	
	/// <summary>
	/// Bursa正算七参数计算
	/// </summary>
	/// <param name="para">ZHDSevenPar参数</param>
	/// <param name="X">待转换的X坐标，返回转换后的X坐标</param>
	/// <param name="Y">待转换的Y坐标，返回转换后的Y坐标</param>
	/// <param name="Z">待转换的Z坐标，返回转换后的Z坐标</param>
	public static void XtoX_Bursa(ZHDSevenPar para, ValueHolder<Double> X, ValueHolder<Double> Y, ValueHolder<Double> Z)
	{
		//弧度
		double c_afa = Math.cos(para.getWX());
		// Math.cos and Math.sin take radians, so a stored value of 1 is read as about 57.3
		// degrees.
		double c_beta = Math.cos(para.getWY());
		double c_gama = Math.cos(para.getWZ());

		// The six sines and cosines are computed once and shared by all three output rows.
		double s_afa = Math.sin(para.getWX());
		double s_beta = Math.sin(para.getWY());
		double s_gama = Math.sin(para.getWZ());

		// These offsets are added after scaling and rotation, so they are not multiplied by m.
		double deltaX = para.getDX();
		double deltaY = para.getDY();
		double deltaZ = para.getDZ();

		// K is scaled by 1e-6 before being added to 1. For example, K = 2 gives m = 1.000002,
		// which turns a rotated value of 1,000,000 into 1,000,002 before the offset is added.
		double m = 1 + (para.getK() * 0.000001);

		// Row 1 of the rotation matrix is applied to the incoming X, Y and Z.
		double x1 = c_beta * c_gama * X.value;
		x1 += (s_afa * s_beta * c_gama + c_afa * s_gama) * Y.value;
		x1 += (s_afa * s_gama - c_afa * s_beta * c_gama) * Z.value;
		// Worked case: with all angles 0 the row is (1, 0, 0). With K = 0 and DX = 10, an input X
		// of 100 gives x1 = 110.
		x1 = deltaX + x1 * m;

		// Row 2 still reads the original X.value, because the holders are not updated until all
		// three rows are done.
		double y1 = -c_beta * s_gama * X.value;
		y1 += (c_afa * c_gama - s_afa * s_beta * s_gama) * Y.value;
		y1 += (s_afa * c_gama + c_afa * s_beta * s_gama) * Z.value;
		y1 = deltaY + m * y1;

		// Row 3 of the matrix. With all angles 0 it reduces to z1 = DZ + m·Z.
		double z1 = s_beta * X.value;
		z1 += -s_afa * c_beta * Y.value;
		z1 += c_afa * c_beta * Z.value;
		z1 = deltaZ + m * z1;

		// Writing only after x1, y1 and z1 are all computed is required. Updating X.value first
		// would feed the new X into the y1 and z1 rows.
		X.value = x1;
		Y.value = y1;
		Z.value = z1;
	}
	
	/// <summary>
	/// Bursa反算七参数计算
	/// </summary>
	/// <param name="para">ZHDSevenPar参数</param>
	/// <param name="X">待转换的X坐标，返回转换后的X坐标</param>
	/// <param name="Y">待转换的Y坐标，返回转换后的Y坐标</param>
	/// <param name="Z">待转换的Z坐标，返回转换后的Z坐标</param>
	public static void XtoX_Bursa_False(ZHDSevenPar para, ValueHolder<Double> X, ValueHolder<Double> Y, ValueHolder<Double> Z)
	{
		//弧度
		double c_afa = Math.cos(para.getWX());
		// Expects the same angles in radians as XtoX_Bursa, so a single ZHDSevenPar can drive both
		// directions.
		double c_beta = Math.cos(para.getWY());
		double c_gama = Math.cos(para.getWZ());

		double s_afa = Math.sin(para.getWX());
		double s_beta = Math.sin(para.getWY());
		double s_gama = Math.sin(para.getWZ());

		// The same offsets as the forward method, here subtracted first.
		double deltaX = para.getDX();
		double deltaY = para.getDY();
		double deltaZ = para.getDZ();

		// Built the same way as in XtoX_Bursa. Each term below divides by m, which undoes the
		// forward scaling.
		double m = 1 + (para.getK() * 0.000001);

		//反算七参数
		double x1 = c_beta * c_gama * ((X.value - deltaX) / m);
		// Worked case: with all angles 0, K = 0 and DX = 10, an input X of 110 gives x1 = (110 −
		// 10) / 1 = 100, which undoes the forward example.
		x1 += -c_beta * s_gama * ((Y.value - deltaY) / m);
		x1 += s_beta * ((Z.value - deltaZ) / m);

		// y1 takes the second column of the forward matrix as its coefficients. It still reads the
		// original X, Y and Z values.
		double y1 = (c_afa * s_gama + s_afa * s_beta * c_gama) * ((X.value - deltaX) / m);
		y1 += (c_afa * c_gama - s_afa * s_beta * s_gama) * ((Y.value - deltaY) / m);
		y1 += -s_afa * c_beta * ((Z.value - deltaZ) / m);

		// z1 takes the third column of the forward matrix as its coefficients.
		double z1 = (s_afa * s_gama - c_afa * s_beta * c_gama) * ((X.value - deltaX) / m);
		z1 += (s_afa * c_gama + c_afa * s_beta * s_gama) * ((Y.value - deltaY) / m);
		z1 += c_afa * c_beta * ((Z.value - deltaZ) / m);

		// Results are written only after all three are computed. An earlier write would make the
		// y1 and z1 sums read the changed X.value.
		X.value = x1;
		Y.value = y1;
		Z.value = z1;
	}
	
	/// <summary>
	/// Bursa简单七参数反算
	/// </summary>
	/// <param name="para">ZHDSevenPar参数</param>
	/// <param name="X">待转换的X坐标，返回转换后的X坐标</param>
	/// <param name="Y">待转换的Y坐标，返回转换后的Y坐标</param>
	/// <param name="Z">待转换的Z坐标，返回转换后的Z坐标</param>
	public static void XtoX_Bursa_Simple_False__(ZHDSevenPar para, ValueHolder<Double> X, ValueHolder<Double> Y, ValueHolder<Double> Z)
	{
		// X, Y and Z are in/out. Their current values are the point passed to the library.
		double x = X.value ;
		double y = Y.value ;
		double z = Z.value ;
		
		DoubleHolder XHolder = new DoubleHolder();
		XHolder.value = x;
		DoubleHolder YHolder = new DoubleHolder();
		YHolder.value = y;
		DoubleHolder ZHolder = new DoubleHolder();
		ZHolder.value = z;
		
		// Copies the same seven fields as X2XBursa, without X0, Y0 or Z0.
		obmeto.IEStruct.ZHDSevenPar para2 = new obmeto.IEStruct.ZHDSevenPar();
		para2.setDX(para.getDX());
		para2.setDY(para.getDY());
		para2.setDZ(para.getDZ());
		para2.setWX(para.getWX());
		para2.setWY(para.getWY());
		para2.setWZ(para.getWZ());
		para2.setK(para.getK());
		
		// Handled by the library, not by the Java code in XtoX_Bursa_False.
		obmeto.ClibLibrary.bursaSimpleReverse(para2, XHolder, YHolder, ZHolder);

		X.value = XHolder.value;
		Y.value = YHolder.value;
		Z.value = ZHolder.value;
	}
	
	/// <summary>
	/// Bursa简单七参数正算
	/// </summary>
	/// <param name="para">ZHDSevenPar参数</param>
	/// <param name="X">待转换的X坐标，返回转换后的X坐标</param>
	/// <param name="Y">待转换的Y坐标，返回转换后的Y坐标</param>
	/// <param name="Z">待转换的Z坐标，返回转换后的Z坐标</param>
	public static void XtoX_Bursa_Simple__(ZHDSevenPar para, ValueHolder<Double> X, ValueHolder<Double> Y, ValueHolder<Double> Z)
	{
		// Uses the same in/out handling as XtoX_Bursa_Simple_False__.
		double x = X.value ;
		double y = Y.value ;
		double z = Z.value ;
		
		DoubleHolder XHolder = new DoubleHolder();
		XHolder.value = x;
		DoubleHolder YHolder = new DoubleHolder();
		YHolder.value = y;
		DoubleHolder ZHolder = new DoubleHolder();
		ZHolder.value = z;
		
		obmeto.IEStruct.ZHDSevenPar para2 = new obmeto.IEStruct.ZHDSevenPar();
		para2.setDX(para.getDX());
		para2.setDY(para.getDY());
		para2.setDZ(para.getDZ());
		para2.setWX(para.getWX());
		para2.setWY(para.getWY());
		para2.setWZ(para.getWZ());
		para2.setK(para.getK());
		
		// The forward counterpart of bursaSimpleReverse. The parameter copy above is identical.
		obmeto.ClibLibrary.bursaSimple(para2, XHolder, YHolder, ZHolder);

		X.value = XHolder.value;
		Y.value = YHolder.value;
		Z.value = ZHolder.value;
	}
	
	/// <summary>
	/// 莫洛金斯基巴德卡斯正算七参数计算
	/// </summary>
	/// <param name="para">ZHDSevenPar参数</param>
	/// <param name="X">待转换的X坐标，返回转换后的X坐标</param>
	/// <param name="Y">待转换的Y坐标，返回转换后的Y坐标</param>
	/// <param name="Z">待转换的Z坐标，返回转换后的Z坐标</param>
	public static void XtoX_MolodenskiBadekas(ZHDSevenPar para, ValueHolder<Double> X, ValueHolder<Double> Y, ValueHolder<Double> Z)
	{
		// X, Y and Z are in/out. They are read here and replaced after the library call.
		double x = X.value ;
		double y = Y.value ;
		double z = Z.value ;
		
		DoubleHolder XHolder = new DoubleHolder();
		XHolder.value = x;
		DoubleHolder YHolder = new DoubleHolder();
		YHolder.value = y;
		DoubleHolder ZHolder = new DoubleHolder();
		ZHolder.value = z;
		
		// Ten fields are copied: the seven Bursa values plus X0, Y0 and Z0, which the Bursa-only
		// methods leave out.
		obmeto.IEStruct.ZHDSevenPar para2 = new obmeto.IEStruct.ZHDSevenPar();
		
		para2.setDX(para.getDX());
		para2.setDY(para.getDY());
		para2.setDZ(para.getDZ());
		para2.setWX(para.getWX());
		para2.setWY(para.getWY());
		para2.setWZ(para.getWZ());
		para2.setK(para.getK());
		para2.setX0(para.getX0());
		para2.setY0(para.getY0());
		para2.setZ0(para.getZ0());
		// The library updates the three holders in place.
		obmeto.ClibLibrary.molodenskiBadekas(para2, XHolder, YHolder, ZHolder);

		X.value = XHolder.value;
		Y.value = YHolder.value;
		Z.value = ZHolder.value;
	}
	
	/// <summary>
	/// 莫洛金斯基巴德卡斯反算七参数计算
	/// </summary>
	/// <param name="para">ZHDSevenPar参数</param>
	/// <param name="X">待转换的X坐标，返回转换后的X坐标</param>
	/// <param name="Y">待转换的Y坐标，返回转换后的Y坐标</param>
	/// <param name="Z">待转换的Z坐标，返回转换后的Z坐标</param>
	public static void XtoX_MolodenskiBadekas_Reverse(ZHDSevenPar para, ValueHolder<Double> X, ValueHolder<Double> Y, ValueHolder<Double> Z)
	{
		// Uses the same in/out handling as XtoX_MolodenskiBadekas.
		double x = X.value ;
		double y = Y.value ;
		double z = Z.value ;
		
		DoubleHolder XHolder = new DoubleHolder();
		XHolder.value = x;
		DoubleHolder YHolder = new DoubleHolder();
		YHolder.value = y;
		DoubleHolder ZHolder = new DoubleHolder();
		ZHolder.value = z;
		
		// Copies the same ten fields as the forward method, so one ZHDSevenPar serves both
		// directions.
		obmeto.IEStruct.ZHDSevenPar para2 = new obmeto.IEStruct.ZHDSevenPar();
		
		para2.setDX(para.getDX());
		para2.setDY(para.getDY());
		para2.setDZ(para.getDZ());
		para2.setWX(para.getWX());
		para2.setWY(para.getWY());
		para2.setWZ(para.getWZ());
		para2.setK(para.getK());
		para2.setX0(para.getX0());
		para2.setY0(para.getY0());
		para2.setZ0(para.getZ0());
		// The only difference from XtoX_MolodenskiBadekas is this call to
		// molodenskiBadekasReverse.
		obmeto.ClibLibrary.molodenskiBadekasReverse(para2, XHolder, YHolder, ZHolder);
		
		X.value = XHolder.value;
		Y.value = YHolder.value;
		Z.value = ZHolder.value;
	}
	
	/// <summary>
	/// 增加某投影带的参数
	/// </summary>
	/// <param name="ZoneIndex">投影分带号</param>
	/// <param name="pars">投影参数</param>
	public static void addReelNumber(int ZoneIndex, ZHDClibProjPars pars, ValueHolder<Double> ResultCode)
	{
		// Copies pars into the native struct with the same mapping as BLtoxy.
		obmeto.IEStruct.ZHDProjPars pars2 = new obmeto.IEStruct.ZHDProjPars();
		pars2.setRc(pars.getRc());
		pars2.setAc(pars.getAc());
		pars2.setLo(pars.getLo());
		pars2.setBo(pars.getBo());
		pars2.setNf(pars.getNF());
		pars2.setEf(pars.getEF());
		pars2.setEc(pars.getEC());
		pars2.setNc(pars.getNC());
		pars2.setFe(pars.getFE());
		pars2.setFn(pars.getFN());
		pars2.setB1(pars.getB1());
		pars2.setB2(pars.getB2());
		pars2.setBf(pars.getBf());
		pars2.setLf(pars.getLf());
		pars2.setBc(pars.getBc());
		pars2.setLc(pars.getLc());
		pars2.setBp(pars.getBp());
		pars2.setLi(pars.getLi());
		pars2.setKo(pars.getKo());
		pars2.setKc(pars.getKc());
		pars2.setKp(pars.getKp());
		pars2.setW(pars.getW());
		pars2.setPh(pars.getPH());
		pars2.setAdd(pars.getAdd());
		// bAdd, North and Eath are passed through unchanged. A caller that calls this directly
		// rather than through AddReelNumber must already have set them to 1 or 0.
		pars2.setBAdd(pars.getbAdd());
		pars2.setNorth(pars.getNorth());
		pars2.setEath(pars.getEath());
		// ResultCode is read as well as written. Its value on entry is handed to the library in
		// RCHolder.
		double rc = ResultCode.value;

		DoubleHolder RCHolder = new DoubleHolder();
		RCHolder.value = rc;
		// ZoneIndex is forwarded unchanged. The library's outcome comes back only through
		// RCHolder.
		obmeto.ClibLibrary.addReel(ZoneIndex, pars2, RCHolder);
		rc = RCHolder.value;
		
		// Stores the library's code in the caller's holder, where AddReelNumber's caller reads it.
		ResultCode.value = rc;
		
	}
	
	/// <summary>
	/// 删除某投影带的参数
	/// </summary>
	/// <param name="ZoneIndex">投影分带号</param>
	/// <param name="pars">投影参数</param>
	public static void deleteReelNumber(int ZoneIndex, ZHDClibProjPars pars, ValueHolder<Double> ResultCode)
	{
		// Copies the fields exactly as addReelNumber does. The two methods differ only in the
		// library call below.
		obmeto.IEStruct.ZHDProjPars pars2 = new obmeto.IEStruct.ZHDProjPars();
		pars2.setRc(pars.getRc());
		pars2.setAc(pars.getAc());
		pars2.setLo(pars.getLo());
		pars2.setBo(pars.getBo());
		pars2.setNf(pars.getNF());
		pars2.setEf(pars.getEF());
		pars2.setEc(pars.getEC());
		pars2.setNc(pars.getNC());
		pars2.setFe(pars.getFE());
		pars2.setFn(pars.getFN());
		pars2.setB1(pars.getB1());
		pars2.setB2(pars.getB2());
		pars2.setBf(pars.getBf());
		pars2.setLf(pars.getLf());
		pars2.setBc(pars.getBc());
		pars2.setLc(pars.getLc());
		pars2.setBp(pars.getBp());
		pars2.setLi(pars.getLi());
		pars2.setKo(pars.getKo());
		pars2.setKc(pars.getKc());
		pars2.setKp(pars.getKp());
		pars2.setW(pars.getW());
		pars2.setPh(pars.getPH());
		pars2.setAdd(pars.getAdd());
		pars2.setBAdd(pars.getbAdd());
		pars2.setNorth(pars.getNorth());
		pars2.setEath(pars.getEath());
		double rc = ResultCode.value;

		DoubleHolder RCHolder = new DoubleHolder();
		RCHolder.value = rc;
		// Calls deleteReel instead of addReel. ResultCode's value goes in and is replaced by the
		// one the library leaves.
		obmeto.ClibLibrary.deleteReel(ZoneIndex, pars2, RCHolder);
		rc = RCHolder.value;
		
		ResultCode.value = rc;
		
	}
	
	/// <summary>
	/// 平面坐标转换为大地坐标BL
	/// </summary>
	/// <param name="ZoneIndex">投影分带号</param>
	/// <param name="PX">平面坐标X</param>
	/// <param name="PY">平面坐标Y</param>
	/// <param name="pars">投影参数</param>
	public static void xtoB(int ZoneIndex, double PX, double PY, ZHDProjPars pars, double k, double Rso, double pz, ValueHolder<Double> BL, ValueHolder<Double> CSNI, ValueHolder<Double> ResultCode, boolean IsComp, boolean Is3)
	{
		
		// Builds the same ZHDClibProjPars as AddReelNumber and Btox, here named pars2 because pars
		// is the input.
		ZHD.Coordlib.struct.ZHDClibProjPars pars2 = new ZHD.Coordlib.struct.ZHDClibProjPars(true);
		pars2.setAc(pars.getAc());
		pars2.setAdd(pars.getAdd());
		pars2.setB1(pars.getB1());
		pars2.setB2(pars.getB2());
		// The same 1/0 flag mapping as the other three conversions, and it must stay in step with
		// them.
		if (pars.getbAdd())
			pars2.setbAdd(1);
		else
			pars2.setbAdd(0);
		pars2.setBc(pars.getBc());
		pars2.setBf(pars.getBf());
		pars2.setBo(pars.getBo());
		pars2.setBp(pars.getBp());
		if (pars.getEath())
			
			pars2.setEath(1);
		else
			pars2.setEath(0);
		pars2.setEC(pars.getEC());
		pars2.setEF(pars.getEF());
		// The encryption fields are set on pars2, but xytoBL does not copy them into the native
		// struct.
		pars2.EncryptionPWD = pars.EncryptionPWD;
		pars2.setFE(pars.getFE());
		pars2.setFN(pars.getFN());
		pars2.IsEncrypted = pars.IsEncrypted;
		pars2.setKc(pars.getKc());
		pars2.setKo(pars.getKo());
		pars2.setKp(pars.getKp());
		pars2.setLc(pars.getLc());
		pars2.setLf(pars.getLf());
		pars2.setLi(pars.getLi());
		pars2.setLo(pars.getLo());
		pars2.setNC(pars.getNC());
		pars2.setNF(pars.getNF());
		if (pars.getNorth())

			pars2.setNorth(1);
		else
			pars2.setNorth(0);
		pars2.setPH(pars.getPH());
		pars2.setRc(pars.getRc());
		pars2.setW(pars.getW());

		// PX, PY and pz go in by value, while BL, CSNI and ResultCode are in/out holders whose
		// values on entry reach the library. IsComp and Is3 are forwarded unchanged.
		xytoBL(ZoneIndex, PX, PY,  pars2.clone(), k, Rso, pz,  BL, CSNI, ResultCode, IsComp, Is3);
	}
	
	/// <summary>
	/// 四参数平面坐标转换
	/// </summary>
	/// <param name="para">ZHDFourPar参数</param>
	/// <param name="X">X坐标，返回转换后的X坐标</param>
	/// <param name="Y">Y坐标，返回转换后的Y坐标</param>
	public static void xtox(ZHDFourPar para, ValueHolder<Double> X, ValueHolder<Double> Y)
	{
		// X and Y are in/out. They start as the point to transform and receive the result.
		double x = X.value;
		double y = Y.value;

		DoubleHolder XHolder = new DoubleHolder();
		XHolder.value = x;
		DoubleHolder YHolder = new DoubleHolder();
		YHolder.value = y;

		// Only DX, DY, K and T are copied. The getters' DX and DY map to the native setDx and
		// setDy.
		obmeto.IEStruct.ZHDFourPar para2 = new obmeto.IEStruct.ZHDFourPar();
		para2.setDx(para.getDX());
		para2.setDy(para.getDY());
		para2.setK(para.getK());
		para2.setT(para.getT());
		// The library transforms the holders in place, and their values are then copied back to X
		// and Y.
		obmeto.ClibLibrary.fourParTransform(para2, XHolder, YHolder);

		X.value = XHolder.value;
		Y.value = YHolder.value;
	}
	
	/// <summary>
	/// 四参数反算平面坐标
	/// </summary>
	/// <param name="para">ZHDFourPar参数</param>
	/// <param name="X">X坐标，返回转换后的X坐标</param>
	/// <param name="Y">Y坐标，返回转换后的Y坐标</param>
	public static void xtox_false(ZHDFourPar para, ValueHolder<Double> X, ValueHolder<Double> Y)
	{
		// Uses the same in/out handling and four-field copy as xtox.
		double x = X.value;
		double y = Y.value;
		
		DoubleHolder XHolder = new DoubleHolder();
		XHolder.value = x;
		DoubleHolder YHolder = new DoubleHolder() ;
		YHolder.value = y;
		
		obmeto.IEStruct.ZHDFourPar para2 = new obmeto.IEStruct.ZHDFourPar();
		para2.setDx(para.getDX());
		para2.setDy(para.getDY());
		para2.setK(para.getK());
		para2.setT(para.getT());
		// Differs from xtox only in calling fourParTransformReverse.
		obmeto.ClibLibrary.fourParTransformReverse(para2, XHolder, YHolder);
		
		X.value = XHolder.value;
		Y.value = YHolder.value;
	}
	
	/// <summary>
	/// 平面坐标转换为大地坐标BL
	/// </summary>
	/// <param name="ZoneIndex">投影分带号</param>
	/// <param name="PX">平面坐标X</param>
	/// <param name="PY">平面坐标Y</param>
	/// <param name="pars">投影参数</param>
	public static void xytoBL(int ZoneIndex, double PX, double PY, ZHD.Coordlib.struct.ZHDClibProjPars pars, double k, double Rso, double pz, ValueHolder<Double> BL, ValueHolder<Double> CSNI, ValueHolder<Double> ResultCode, boolean IsComp, boolean Is3)
	{
		// Builds the native struct with the same mapping as BLtoxy and addReelNumber, so the flags
		// must already be 1 or 0.
		obmeto.IEStruct.ZHDProjPars pars2 = new obmeto.IEStruct.ZHDProjPars();
		pars2.setRc(pars.getRc());
		pars2.setAc(pars.getAc());
		pars2.setLo(pars.getLo());
		pars2.setBo(pars.getBo());
		pars2.setNf(pars.getNF());
		pars2.setEf(pars.getEF());
		pars2.setEc(pars.getEC());
		pars2.setNc(pars.getNC());
		pars2.setFe(pars.getFE());
		pars2.setFn(pars.getFN());
		pars2.setB1(pars.getB1());
		pars2.setB2(pars.getB2());
		pars2.setBf(pars.getBf());
		pars2.setLf(pars.getLf());
		pars2.setBc(pars.getBc());
		pars2.setLc(pars.getLc());
		pars2.setBp(pars.getBp());
		pars2.setLi(pars.getLi());
		pars2.setKo(pars.getKo());
		pars2.setKc(pars.getKc());
		pars2.setKp(pars.getKp());
		pars2.setW(pars.getW());
		pars2.setPh(pars.getPH());
		pars2.setAdd(pars.getAdd());
		pars2.setBAdd(pars.getbAdd());
		pars2.setNorth(pars.getNorth());
		pars2.setEath(pars.getEath());
		// The holders are seeded from BL, CSNI and ResultCode as they stand on entry, not reset to
		// zero.
		double B=BL.value, L=CSNI.value, H=ResultCode.value;

		DoubleHolder BHolder = new DoubleHolder();
		BHolder.value = B;
		DoubleHolder LHolder = new DoubleHolder();
		LHolder.value = L;
		DoubleHolder HHolder = new DoubleHolder();
		HHolder.value = H;
		// Unlike BLtoxy, this call takes an extra pz by value and the flags IsComp and Is3.
		// Results return only through the three holders.
		obmeto.ClibLibrary.xyToBl(ZoneIndex, PX, PY,  pars2, k, Rso, pz, BHolder, LHolder, HHolder, IsComp, Is3);
		B = BHolder.value;
		L = LHolder.value;
		H = HHolder.value;
		
		// Results are copied back by position: the first holder to BL, the second to CSNI and the
		// third to ResultCode. xtoB's callers see them in that order.
		BL.value = B;
		CSNI.value = L;
		ResultCode.value = H;

	}
}
