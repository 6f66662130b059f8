/*
 * Pairs an ID with two triples: B, L, H and lowercase x, y, h. The two H fields differ only by
 * case, and clone copies all seven fields.
 */
package ZHD.Coordlib.struct;

public final class ZHDCalusSeven implements java.io.Serializable {
	public int ID;
	public double B;
	public double L;
	public double H;
	public double x;
	public double y;
	public double h;

	public ZHDCalusSeven(){}
	public ZHDCalusSeven clone()
	{
		ZHDCalusSeven ret=new ZHDCalusSeven();
		ret.ID=this.ID;
		ret.B=this.B;
		ret.L=this.L;
		ret.H=this.H;
		ret.x=this.x;
		ret.y=this.y;
		ret.h=this.h;
		return ret;
	}		
}
