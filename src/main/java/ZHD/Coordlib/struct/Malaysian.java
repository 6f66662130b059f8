/*
 * Converts planar north/east values between two origins with a pair of quadratic polynomials, and
 * shifts latitude, longitude and height with bilinear regressions. Each public method rewrites its
 * ValueHolder arguments in place. When Coord.IsEncrypted is 1, it decrypts the parameter object
 * first and encrypts it again at the end, so that object is modified for the length of the call.
 */
package ZHD.Coordlib.struct;

import static java.lang.Math.PI;

import java.io.Serializable;

import unnamed.ValueHolder;

/** 
 马来数据类
 
*/
public class Malaysian implements Serializable
{
	/**
	 * Same quadratic as Forward, R + A1·x + A2·y + A3·xy + A4·x² + A5·y², on inputs already offset
	 * and divided by 10000.
	 */
	private static double Backward(ParaPolyFitOne fit, double x, double y)
	{
		//返回反算x,y处的计算结果
		return fit.R + fit.A1 * x + fit.A2 * y + x * y * fit.A3 + x * x * fit.A4 + y * y * fit.A5;
	}

	/** 
	 计算马来反算
	 
	 @param n 
	 @param e 
	 @param fit 
	*/
	public static void CalPolyFitBackward(ValueHolder<Double> n, ValueHolder<Double> e, ParaPolyFit fit)
	{
		if (Coord.IsEncrypted == 1)
		{
			fit.Decrypt(fit.EncryptionPWD);
		}

		//先换算单位并减去原点，缩小10000倍，再算多项式的结果
		double x = (n.value / 20.11678249 - fit.N.OriCsni) / 10000.0;

		// Example: e = 201167.8249 with E.OriCsni = 0 divides to 10000, so y becomes 1.0.
		double y = (e.value / 20.11678249 - fit.E.OriCsni) / 10000.0;

		//放大10000倍，加回原点和多项式改正
		double north = x * 10000.0 + fit.N.OriRso + Backward(fit.N.clone(), x, y);

		// Moves from the OriCsni origin to the OriRso origin by adding the polynomial correction
		// in the divided units.
		double east = 10000.0 * y + fit.E.OriRso + Backward(fit.E.clone(), x, y);

		//换回原单位
		n.value = north * 20.11678249;

		e.value = east * 20.11678249;

		if (Coord.IsEncrypted == 1)
		{
			fit.Encrypt(fit.EncryptionPWD);
		}
	}

	/** 
	 计算马来正算
	 
	 @param n 
	 @param e 
	 @param fit 
	*/
	public static void CalPolyFitForward(ValueHolder<Double> n, ValueHolder<Double> e, ParaPolyFit fit)
	{
		if (Coord.IsEncrypted == 1)
		{
			fit.Decrypt(fit.EncryptionPWD);
		}

		// Both outputs need both original inputs, and n.value is overwritten before e.value is
		// computed.
		double Nx = n.value, Ey = e.value;

		//先用输入点算得估值
		double x0 = (Nx / 20.11678249 - fit.N.OriRso) / 10000.0;

		double y0 = (Ey / 20.11678249 - fit.E.OriRso) / 10000.0;

		// The polynomial is defined for the Backward direction, so here it is first evaluated at
		// the input point to estimate the result, then re-evaluated at that estimate: one
		// fixed-point step.
		double Nx1 = x0 * 10000.0 - Forward(fit.N.clone(), x0, y0);

		double Ey1 = y0 * 10000.0 - Forward(fit.E.clone(), x0, y0);

		//再用估值处的多项式结果改正
		n.value = Nx / 20.11678249 - fit.N.OriRso - Forward(fit.N.clone(), Nx1 / 10000.0, Ey1 / 10000.0);

		e.value = Ey / 20.11678249 - fit.E.OriRso - Forward(fit.E.clone(), Nx1 / 10000.0, Ey1 / 10000.0);

		// Adds the OriCsni origin back and multiplies by the constant to return to input units.
		n.value = (n.value + fit.N.OriCsni) * 20.11678249;

		e.value = (e.value + fit.E.OriCsni) * 20.11678249;

		if (Coord.IsEncrypted == 1)
		{
			fit.Encrypt(fit.EncryptionPWD);
		}
	}

	/** 
	 计算马来回归反算
	 
	 @param n 
	 @param e 
	 @param u 
	 @param reg 
	*/
	public static void CalPolyRegBackward(ValueHolder<Double> n, ValueHolder<Double> e, ValueHolder<Double> u, ParaPolyRegression reg)
	{
		if (Coord.IsEncrypted == 1)
		{
			reg.Decrypt(reg.EncryptionPWD);
		}

		//回归也要注意单位!
		double x = n.value / PI * 180.0, y = e.value / PI * 180.0;

		// Regression inputs are degrees. The N and E outputs are divided by 30, then /3600/180·π
		// turns arc-seconds into radians. Example: 108000 becomes 3600, which is 1 degree or about
		// 0.01745 rad.
		double dn = CalZ(reg.N.clone(), x, y) / 30 / 3600 / 180 * PI;

		double de = CalZ(reg.E.clone(), x, y) / 30 / 3600 / 180 * PI;

		// The height correction is applied in its own units.
		double du = CalZ(reg.U.clone(), x, y);

		// Subtracts the same corrections that CalPolyRegForward adds, but evaluated at the input
		// point rather than the original one.
		n.value -= dn;
		e.value -= de;
		u.value -= du;

		if (Coord.IsEncrypted == 1)
		{
			reg.Encrypt(reg.EncryptionPWD);
		}
	}

	/** 
	 计算马来回归正算
	 
	 @param n 
	 @param e 
	 @param u 
	 @param reg 
	*/
	public static void CalPolyRegForward(ValueHolder<Double> n, ValueHolder<Double> e, ValueHolder<Double> u, ParaPolyRegression reg)
	{
		if (Coord.IsEncrypted == 1)
		{
			reg.Decrypt(reg.EncryptionPWD);
		}

		//回归也要注意单位!
		double x = n.value / PI * 180.0, y = e.value / PI * 180.0;

		double dn = CalZ(reg.N.clone(), x, y) / 30 / 3600 / 180 * PI;

		double de = CalZ(reg.E.clone(), x, y) / 30 / 3600 / 180 * PI;

		double du = CalZ(reg.U.clone(), x, y);

		n.value += dn;
		e.value += de;
		u.value += du;

		if (Coord.IsEncrypted == 1)
		{
			reg.Encrypt(reg.EncryptionPWD);
		}
	}

	/**
	 * Bilinear surface in which A01 multiplies x and A10 multiplies y.
	 */
	private static double CalZ(ParaPolyRegressionOne fit, double x, double y)
	{
		//计算回归后的数值
		return fit.A00 + fit.A01 * x + fit.A10 * y + fit.A11 * y * x;
	}

	private static double Forward(ParaPolyFitOne fit, double x, double y)
	{
		//返回正算x,y处的计算结果
		return fit.R + fit.A1 * x + fit.A2 * y + x * y * fit.A3 + x * x * fit.A4 + y * y * fit.A5;
	}
}
