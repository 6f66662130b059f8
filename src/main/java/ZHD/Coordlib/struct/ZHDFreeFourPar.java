/*
 * Holds the four transform values DX, DY, T (in radians) and K, which starts at 1, plus an origin
 * X0, Y0. DataTextOut writes or reads all six values as one number per line. The sz accessors
 * convert T through Coord, and comparison and clone cover all six fields. There is no key or
 * encryption state in this class.
 */
package ZHD.Coordlib.struct;

public final class ZHDFreeFourPar implements java.io.Serializable {
	private double dDx;
	private double dDy;
	private double dK=1;
	private double dT;        //(rad)
	private double dX0;
	private double dY0;	
	
	/**
	 * Null or bad text gives 0.0, so a truncated file fills the remaining values with zeros.
	 */
	private static double MyDoubleParse(String szValue)
	{
		try{
			Double d =Double.valueOf(szValue);		
			return d.doubleValue();
			}catch (Exception e){}		
		return 0.0;
	}
	private static int MyIntegerParse(String szValue)
	{
		try{
			Integer i = Integer.valueOf(szValue);		
			return i.intValue();
			}catch (Exception e){}		
		return 0;
	}

	public ZHDFreeFourPar(){}
			 
	/**
	 * Compares all six fields with ==, so NaN never counts as equal and -0.0 equals 0.0.
	 */
	public static boolean OpEquality(ZHDFreeFourPar a,ZHDFreeFourPar b)
	{
		if (a.dDx!=b.dDx) return false;
		if (a.dDy!=b.dDy) return false;
		if (a.dK!=b.dK) return false;
		if (a.dT!=b.dT) return false;
		if (a.dX0!=b.dX0) return false;
		if (a.dY0!=b.dY0) return false;
		return true;
	}
	public static boolean OpInequality(ZHDFreeFourPar a,ZHDFreeFourPar b)
	{
		if (a.dDx!=b.dDx) return true;
		if (a.dDy!=b.dDy) return true;
		if (a.dK!=b.dK) return true;
		if (a.dT!=b.dT) return true;
		if (a.dX0!=b.dX0) return true;
		if (a.dY0!=b.dY0) return true;
		return false;
	}

	/**
	 * When ll is below 1, nothing is written or read. The order DX, DY, T, K, X0, Y0 repeats
	 * ZHDFourPar's four lines and then adds the origin, and the read path must keep the same
	 * order.
	 */
	public void DataTextOut(java.io.BufferedWriter bw,java.io.BufferedReader br,int ll,boolean IsOut) {
		try{
			if (IsOut){
				if (ll<1) return;
				bw.write((new Double(getDX())).toString());
				 bw.newLine();
				 bw.write((new Double(getDY())).toString());
				 bw.newLine();
				 bw.write((new Double(getT())).toString());
				 bw.newLine();
				 bw.write((new Double(getK())).toString());
				 bw.newLine();
				 bw.write((new Double(getX0())).toString());
				 bw.newLine();	
				 bw.write((new Double(getY0())).toString());
				 bw.newLine();
				 return;
			}else{
			 if (ll>=1){
				    // Each readLine consumes one line. An IOException stops the read midway, after
				    // the earlier setters have already run.
				    String szLine=br.readLine();
					setDX(MyDoubleParse(szLine));
					szLine=br.readLine();
					setDY(MyDoubleParse(szLine));
					szLine=br.readLine();
					setT(MyDoubleParse(szLine));
					szLine=br.readLine();
					setK(MyDoubleParse(szLine));
					szLine=br.readLine();
					setX0(MyDoubleParse(szLine));
					szLine=br.readLine();
					setY0(MyDoubleParse(szLine));
				}
			}
		}catch(java.io.IOException e){e.printStackTrace();}
	}
	public double getDX() {return dDx;}
	public double getDY() {return dDy;}
	public double getK() {return dK;}
	public double getT() {return dT;}
	public double getX0(){return dX0;}
	public double getY0(){return dY0;}
	/**
	 * Uses the same first argument, 3, that setszT passes to Coord.
	 */
	public String getszT() {return Coord.Radian2DMS(3,dT,false,true);}
	
	public void setDX(double Value) {dDx=Value;}
	public void setDY(double Value) {dDy=Value;}
	public void setK(double Value) {dK=Value;}
	public void setT(double Value) {dT=Value;}
	public void setszT(String Value) {dT=Coord.DMSParser(3,Value);}
	public void setX0(double Value){dX0=Value;}
	public void setY0(double Value){dY0=Value;}

	public ZHDFreeFourPar clone()
	{
		ZHDFreeFourPar d=new ZHDFreeFourPar();
		
		d.dDx=dDx;
		d.dDy=dDy;
		d.dK=dK;
		d.dT=dT;
		d.dX0=dX0;
		d.dY0=dY0;
		
		return d;
	}	
}
