/*
 * Holds four doubles X, Y, Z and H, and clone copies each of them into a new instance.
 */
package ZHD.Coordlib.struct;

public final class ZHDCalusH implements java.io.Serializable {
	public  double X;
	public  double Y;
	public  double Z;
	public  double H;
	
	public ZHDCalusH(){}
	public ZHDCalusH clone()
	{
		ZHDCalusH ret=new ZHDCalusH();
		ret.X=this.X;
		ret.Y=this.Y;
		ret.Z=this.Z;
		ret.H=this.H;
		return ret;
	}	
}
