/*
 * Plain mutable holder for one X, Y, Z point, with clone giving an independent copy.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;

public final class ZHDPT implements Serializable
{
	public double X;
	public double Y;
	public double Z;
	
	public ZHDPT()
	{
	}
	
	@Override
	public ZHDPT clone()
	{
		ZHDPT pt = new ZHDPT();
		pt.X = X;
		pt.Y = Y;
		pt.Z = Z;
		return pt;
	}
}
