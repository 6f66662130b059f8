/*
 * Keeps one global set of ellipsoid parameters and an expansion method in static fields. From them
 * it computes how a point's latitude, longitude and height, and the ellipsoid's semi-major axis
 * and flattening, change when the ellipsoid is expanded, translated or morphed by a reference
 * height H0. Init must run first, and every GetDelta method reads what it stored. For morph,
 * GetDeltaB and GetDeltaH also call GetDeltaA and GetDeltaF. Because the state is static, a later
 * Init replaces the parameters for every caller.
 */
package ZHD.Coordlib.struct;

import static java.lang.Math.cos;
import static java.lang.Math.sin;

import java.io.Serializable;

/** 
 扩展椭球类
 * 
*/
public final class EllipsoidExpand implements Serializable
{
	/** 
	 椭球长半轴
	 
	*/
	public static double A;
	/** 
	 扁率的倒数
	 
	*/
	public static double F;
	/** 
	 第一偏心率的平方
	 
	*/
	public static double E1;
	/** 
	 参考纬度
	 
	*/
	public static double B0;
	/** 
	 参考经度
	 
	*/
	public static double L0;
	/** 
	 参考大地高
	 
	*/
	public static double H0;
	/** 
	 扩展方式
	 
	*/
	private static ExpandMethod expandmethod;
	static {
		// Until Init runs, the method is unknow, so each GetDelta method takes its unknow or
		// fallback branch; with all fields still zero, each of those returns 0.
		expandmethod = ExpandMethod.forValue(-1);
	}

	/** 
	 扩展后椭球长半轴增量
	 
	 @return 
	*/
	public static double GetDeltaA()
	{
		double delA = 0;
		if (expandmethod == ExpandMethod.expand)
		{ //扩椭球公式
			// H0 times sqrt(1 - e² sin²B0). For this method GetDeltaF returns 0, so the flattening
			// is kept.
			delA = EllipsoidExpand.H0 * Math.sqrt(1 - EllipsoidExpand.E1 * sin(EllipsoidExpand.B0) * sin(EllipsoidExpand.B0));
		}
		else if (expandmethod == ExpandMethod.translation)
		{
			delA = 0;
		}
		else if (expandmethod == ExpandMethod.morph)
		{
			double N0 = EllipsoidExpand.A / Math.sqrt(1 - EllipsoidExpand.E1 * sin(EllipsoidExpand.B0) * sin(EllipsoidExpand.B0));
			// The new semi-major axis is (N0 + H0)·sqrt(1 - e²·N0·sin²B0/(N0 + H0)), where N0 is
			// the prime-vertical radius at B0; the increment is that minus A.
			delA = (N0 + EllipsoidExpand.H0) * Math.sqrt(1 - EllipsoidExpand.E1 * N0 * sin(EllipsoidExpand.B0) * sin(EllipsoidExpand.B0) / (N0 + EllipsoidExpand.H0)) - EllipsoidExpand.A;
		}
		else
		{
			// Reached for unknow or a null method: H0·(1 - e² sin²B0)/sqrt(1 - e²), which reduces
			// to H0 when E1 is 0.
			delA = (1 - EllipsoidExpand.E1 * sin(EllipsoidExpand.B0) * sin(EllipsoidExpand.B0)) / Math.sqrt(1 - EllipsoidExpand.E1) * EllipsoidExpand.H0;
		}
		return delA;
	}

	/** 
	 扩展后椭球纬度增量
	 
	 @param B 
	 @param L 
	 @param H 
	 @return 
	*/
	public static double GetDeltaB(double B, double L, double H)
	{
		double delB = 0;
		// With a zero reference height, every method yields no latitude change.
		if (EllipsoidExpand.H0 != 0)
		{
			if (expandmethod == ExpandMethod.expand)
			{ //扩椭球公式

				// N and M0 are the prime-vertical and meridian radii of curvature at the point's
				// latitude B.
				double N = EllipsoidExpand.A / Math.sqrt(1 - EllipsoidExpand.E1 * sin(B) * sin(B));
				double M0 = EllipsoidExpand.A * (1 - EllipsoidExpand.E1) / Math.sqrt(Math.pow(1 - EllipsoidExpand.E1 * sin(B) * sin(B), 3));

				delB = GetDeltaA() * (N * EllipsoidExpand.E1 * sin(B) * cos(B) / (M0 + EllipsoidExpand.H0) / EllipsoidExpand.A);
			}
			else if (expandmethod == ExpandMethod.translation)
			{
				// X0, Y0, Z0 form a vector of length H0 along the ellipsoid normal at (B0, L0);
				// below it is projected onto the local north direction at (B, L) and divided by (M
				// + H0).
				double X0 = EllipsoidExpand.H0 * cos(EllipsoidExpand.B0) * cos(EllipsoidExpand.L0);

				double Y0 = EllipsoidExpand.H0 * cos(EllipsoidExpand.B0) * sin(EllipsoidExpand.L0);

				double Z0 = EllipsoidExpand.H0 * sin(EllipsoidExpand.B0);

				double N = EllipsoidExpand.A / Math.sqrt(1 - EllipsoidExpand.E1 * sin(B) * sin(B));
				double M = EllipsoidExpand.A * (1 - EllipsoidExpand.E1) / Math.sqrt(Math.pow(1 - EllipsoidExpand.E1 * sin(B) * sin(B), 3));

				delB = -sin(B) * cos(L) / (EllipsoidExpand.H0 + M) * X0 - sin(B) * sin(L) / (EllipsoidExpand.H0 + M) * Y0 + (cos(B) / (M + EllipsoidExpand.H0) * Z0);
			}
			else if (expandmethod == ExpandMethod.morph)
			{
				double N = EllipsoidExpand.A / Math.sqrt(1 - EllipsoidExpand.E1 * sin(B) * sin(B));
				double M = EllipsoidExpand.A * (1 - EllipsoidExpand.E1) / Math.sqrt(Math.pow(1 - EllipsoidExpand.E1 * sin(B) * sin(B), 3));
				double delA = GetDeltaA();
				double delF = GetDeltaF();
				// First-order sum of the axis change and the flattening change, each weighted by
				// its latitude partial; (1 - 1/F) equals b/a.
				delB = N * EllipsoidExpand.E1 * sin(B) * cos(B) / (M + EllipsoidExpand.H0) / EllipsoidExpand.A * delA + ((2 - EllipsoidExpand.E1 * sin(B) * sin(B)) * M * sin(B) * cos(B) / (M + EllipsoidExpand.H0) / (1 - 1 / EllipsoidExpand.F) * delF);
			}
			else
			{
				// W here is 1 - e² sin²B without a square root, and this is the only branch that
				// uses the point's own height H.
				double W = 1 - EllipsoidExpand.E1 * sin(B) * sin(B);

				double M = EllipsoidExpand.A * (1 - EllipsoidExpand.E1) / Math.sqrt(Math.pow(1 - EllipsoidExpand.E1 * sin(B) * sin(B), 3));
				delB = EllipsoidExpand.E1 * sin(B) * cos(B) / (M + H) / W;

			}
		}
		return delB;
	}

	/** 
	 扩展后椭球扁率差
	 
	 @return 
	*/
	public static double GetDeltaF()
	{
		double delF = 0;
		if (expandmethod == ExpandMethod.expand)
		{ //扩椭球公式

			delF = 0;
		}
		else if (expandmethod == ExpandMethod.translation)
		{
			delF = 0;
		}
		else if (expandmethod == ExpandMethod.morph)
		{
			double N0 = EllipsoidExpand.A / Math.sqrt(1 - EllipsoidExpand.E1 * sin(EllipsoidExpand.B0) * sin(EllipsoidExpand.B0));
			// The new flattening is 1 - sqrt(1 - e'²) with e'² = e²·N0/(N0 + H0); subtracting 1/F
			// gives the increment. Only morph changes the flattening.
			delF = 1 - Math.sqrt(1 - EllipsoidExpand.E1 * N0 / (N0 + EllipsoidExpand.H0)) - 1 / EllipsoidExpand.F;
		}
		else
		{
			delF = 0;
		}
		return delF;
	}

	/** 
	 扩展后椭球大地高增量
	 
	 @param B 
	 @param L 
	 @param H 
	 @return 
	*/
	public static double GetDeltaH(double B, double L, double H)
	{
		double delH = 0;
		if (expandmethod == ExpandMethod.expand)
		{ //扩椭球公式
			double N = EllipsoidExpand.A / Math.sqrt(1 - EllipsoidExpand.E1 * sin(B) * sin(B));

			// Equals -ΔA·N·(1 - e² sin²B)/A, so it is 0 whenever ΔA is 0.
			delH = GetDeltaA() * (N * (EllipsoidExpand.E1 * sin(B) * sin(B) - 1) / EllipsoidExpand.A);
		}
		else if (expandmethod == ExpandMethod.translation)
		{
			double X0 = EllipsoidExpand.H0 * cos(EllipsoidExpand.B0) * cos(EllipsoidExpand.L0);

			double Y0 = EllipsoidExpand.H0 * cos(EllipsoidExpand.B0) * sin(EllipsoidExpand.L0);

			double Z0 = EllipsoidExpand.H0 * sin(EllipsoidExpand.B0);

			// Projection of the shift vector onto the normal at (B, L); at B = B0 and L = L0 it
			// equals H0.
			delH = cos(B) * cos(L) * X0 + cos(B) * sin(L) * Y0 + sin(B) * Z0;
		}
		else if (expandmethod == ExpandMethod.morph)
		{
			double N = EllipsoidExpand.A / Math.sqrt(1 - EllipsoidExpand.E1 * sin(B) * sin(B));
			double M = EllipsoidExpand.A * (1 - EllipsoidExpand.E1) / Math.sqrt(Math.pow(1 - EllipsoidExpand.E1 * sin(B) * sin(B), 3));
			double delA = GetDeltaA();
			double delF = GetDeltaF();
			delH = N * (EllipsoidExpand.E1 * sin(B) * sin(B) - 1) / EllipsoidExpand.A * delA + (M * (1 - EllipsoidExpand.E1 * sin(B) * sin(B)) * sin(B) * sin(B) / (1 - 1 / EllipsoidExpand.F) * delF);
		}
		else if (expandmethod == ExpandMethod.unknow)
		{
			delH = 0;
		}
		else
		{
			delH = -((1 - EllipsoidExpand.E1 * sin(EllipsoidExpand.B0) * sin(EllipsoidExpand.B0)) / Math.sqrt(1 - EllipsoidExpand.E1) * EllipsoidExpand.H0) * (1 - EllipsoidExpand.E1 * sin(B) * sin(B));
		}
		return delH;
	}

	/** 
	 扩展后椭球经度增量
	 
	 @param B 
	 @param L 
	 @param H 
	 @return 
	*/
	public static double GetDeltaL(double B, double L, double H)
	{
		double delL = 0;
		// Longitude changes only in the translation method.
		if (expandmethod == ExpandMethod.expand)
		{
			delL = 0;
		}
		else if (expandmethod == ExpandMethod.translation)
		{
			double X0 = EllipsoidExpand.H0 * cos(EllipsoidExpand.B0) * cos(EllipsoidExpand.L0);

			double Y0 = EllipsoidExpand.H0 * cos(EllipsoidExpand.B0) * sin(EllipsoidExpand.L0);

			double Z0 = EllipsoidExpand.H0 * sin(EllipsoidExpand.B0);

			double N = EllipsoidExpand.A / Math.sqrt(1 - EllipsoidExpand.E1 * sin(B) * sin(B));

			// Projects the shift onto the east direction and divides by (N + H0)·cos B; at B =
			// ±π/2, cos B is 0 and the result is infinite or NaN.
			delL = -sin(L) / (EllipsoidExpand.H0 + N) / cos(B) * X0 + cos(L) / (N + EllipsoidExpand.H0) / cos(B) * Y0;
		}
		else if (expandmethod == ExpandMethod.morph)
		{
			delL = 0;
		}
		else
		{
			delL = 0;
		}
		return delL;
	}

	/** 
	 初始化扩椭球基本参数
	 
	 @param a 
	 @param f 
	 @param b 
	 @param l 
	 @param h 
	 @param aExpandmethod 
	*/
	public static void Init(double a, double f, double b, double l, double h, ExpandMethod aExpandmethod)
	{
		EllipsoidExpand.A = a;
		EllipsoidExpand.F = f;
		// f is the inverse flattening, so (f - 1)/f·a is the semi-minor axis. Example: a = 6378137
		// and f = 298.257223563 give b ≈ 6356752.314.
		double b500 = (f - 1.0) / f * a;
		// (a² - b²)/a², about 0.00669438 for those values; f = 0 makes b and E1 non-finite.
		EllipsoidExpand.E1 = (a * a - b500 * b500) / (a * a);
		// B0 and L0 are in radians, as are the B and L passed to the GetDelta methods, since all
		// of them go straight into sin and cos.
		EllipsoidExpand.B0 = b; //rad

		EllipsoidExpand.L0 = l; //rad

		EllipsoidExpand.H0 = h;
		expandmethod = aExpandmethod;
	}
}
