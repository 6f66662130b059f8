/*
 * Holds a name and two numbers, all set and read through accessors. toString returns only the
 * name, so a null name gives null text.
 */
package ZHD.Coordlib.struct;

public class ZHDEllipser implements java.io.Serializable {
	private String szName;
	private double da;
	private double df;
	
	public ZHDEllipser() {}
	
	public final void setName(String name) {szName=name;}
	public final String getName() {return szName;}
	public final void setA(double a){da=a;}
	public final double getA(){return da;}
	public final void setF(double f){df=f;}
	public final double getF(){return df;}
	public String toString()
	{
		return szName;
	}
}
