/*
 * Holds an ID and two coordinate pairs, SX/SY and DX/DY, and clone returns a field-by-field copy
 * in a new instance.
 */
package ZHD.Coordlib.struct;

public final class ZHDCalusFour implements java.io.Serializable {
	public int ID;
	public double SX;
	public double SY;
	public double DX;
	public double DY;
	
	public ZHDCalusFour(){}
	public ZHDCalusFour clone()
	{
		ZHDCalusFour ret=new ZHDCalusFour();
		ret.ID=this.ID;
		ret.SX=this.SX;
		ret.SY=this.SY;
		ret.DX=this.DX;
		ret.DY=this.DY;
		return ret;
	}
}
