/*
 * Parameters for one direction of the quadratic correction: the two origins that inputs are offset
 * from and outputs shifted to, plus six coefficients, R and A1 to A5, read by Malaysian.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;

/** 
 多项式模型参数子类
 
*/
public final class ParaPolyFitOne implements Serializable
{
	/** 
	 正算输入坐标原点
	 
	*/
	public double OriRso;
	/** 
	 正算输出坐标原点
	 
	*/
	public double OriCsni;

	/** 
	 系数
	 
	*/
	public double R;

	/** 
	 系数
	 
	*/
	public double A1;

	/** 
	 系数
	 
	*/
	public double A2;

	/** 
	 系数
	 
	*/
	public double A3;

	/** 
	 系数
	 
	*/
	public double A4;

	/** 
	 系数
	 
	*/
	public double A5;

	/**
	 * Copies all eight doubles into a new object, so changes to the copy do not reach this one.
	 */
	@Override
	public ParaPolyFitOne clone()
	{
		ParaPolyFitOne NewCopy = new ParaPolyFitOne();
		NewCopy.OriRso = OriRso;
		NewCopy.OriCsni = OriCsni;
		NewCopy.R = R;
		NewCopy.A1 = A1;
		NewCopy.A2 = A2;
		NewCopy.A3 = A3;
		NewCopy.A4 = A4;
		NewCopy.A5 = A5;
		return NewCopy;
	}
}
