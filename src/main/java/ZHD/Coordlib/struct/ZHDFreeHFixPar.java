/*
 * Holds two factors, Kb and Kl, a station latitude B0 and longitude L0, and H0, with text forms of
 * B0 and L0 produced through Coord. DataTextOut writes or reads five lines in the order H0, Kb,
 * Kl, B0, L0. Comparison and clone cover the same five fields.
 */
package ZHD.Coordlib.struct;

public final class ZHDFreeHFixPar implements java.io.Serializable {
	private double dKb;
	private double dKl;
	private double dB0;//测站纬度
	private double dL0;//测站经度
	private double dH0;

	/**
	 * All five fields start at zero, since none has a default value.
	 */
	public ZHDFreeHFixPar(){}
	
	/**
	 * Checks B0, L0, Kb, Kl and H0 with ==, so NaN never matches.
	 */
	public static boolean OpEquality(ZHDFreeHFixPar a,ZHDFreeHFixPar b)
	{
		if (a.dB0!=b.dB0) return false;
		if (a.dL0!=b.dL0) return false;
		if (a.dKb!=b.dKb) return false;
		if (a.dKl!=b.dKl) return false;
		if (a.dH0!=b.dH0) return false;
		return true;
	}
	public static boolean OpInequality(ZHDFreeHFixPar a,ZHDFreeHFixPar b)
	{
		if (a.dB0!=b.dB0) return true;
		if (a.dL0!=b.dL0) return true;
		if (a.dKb!=b.dKb) return true;
		if (a.dKl!=b.dKl) return true;		
		if (a.dH0!=b.dH0) return true;
		return false;
	}
	/**
	 * When ll is below 1, both directions are skipped. Reading calls Double.parseDouble directly,
	 * so bad text throws NumberFormatException and end of stream throws NullPointerException.
	 * Neither is an IOException, so both escape the catch, possibly after earlier fields were
	 * already set.
	 */
	public void DataTextOut(java.io.BufferedWriter bw,java.io.BufferedReader br,int ll,boolean IsOut) {
		try{
			if (IsOut){
				if (ll<1) return;
				bw.write((new Double(getH0())).toString());
				 bw.newLine();
				 bw.write((new Double(getKb())).toString());
				 bw.newLine();
				 bw.write((new Double(getKl())).toString());
				 bw.newLine();
				 bw.write((new Double(getB0())).toString());
				 bw.newLine();
				 bw.write((new Double(getL0())).toString());
				 bw.newLine();	
				 return;
			}else{
			 if (ll>=1){
				    String szLine=br.readLine();
					setH0(Double.parseDouble(szLine));
					szLine=br.readLine();
					setKb(Double.parseDouble(szLine));
					szLine=br.readLine();
					setKl(Double.parseDouble(szLine));
					szLine=br.readLine();
					setB0(Double.parseDouble(szLine));
					szLine=br.readLine();
					setL0(Double.parseDouble(szLine));
				}
			}
		}catch(java.io.IOException e){e.printStackTrace();}
	}	public double getB0() {return dB0;}
	public double getKb() {return dKb;}
	public double getKl() {return dKl;}
	/**
	 * Passes true for the latitude here and false for the longitude in getszL0, the same flags
	 * that setszB0 and setszL0 give to Coord.GetRadian.
	 */
	public String getszB0() {return Coord.RadianStrOut(3,dB0,true);}
	public double getL0() {return dL0;}
	public String getszL0() {return Coord.RadianStrOut(3,dL0,false);}
	public double getH0() {return dH0;}
	
	public void setB0(double Value){dB0=Value;}
	public void setKb(double Value){dKb=Value;}
	public void setKl(double Value){dKl=Value;}
	public void setszB0(String Value) {dB0=Coord.GetRadian(3,Value,true);}	
	public void setL0(double Value) {dL0=Value;}
	public void setszL0(String Value) {dL0=Coord.GetRadian(3,Value,false);}
	public void setH0(double Value) {dH0=Value;}

	public ZHDFreeHFixPar clone()
	{
		ZHDFreeHFixPar d=new ZHDFreeHFixPar();
		d.dB0=dB0;
		d.dL0=dL0;
		d.dKb=dKb;
		d.dKl=dKl;
		d.dH0=dH0;
		return d;
	}
}
