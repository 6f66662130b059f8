/*
 * Keeps four transform values, DX, DY, a rotation T in radians and a factor K that starts at 1,
 * together with the encryption key and flag. DataTextOut streams the four values one per line.
 * Encrypt and Decrypt perturb them with draws from rand, and the sz accessors convert T to and
 * from text through Coord. Comparison checks only the four values, while clone also copies the key
 * and the flag.
 */
package ZHD.Coordlib.struct;

public final class  ZHDFourPar implements java.io.Serializable {
	private double dDx = 0;
	private double dDy = 0;
    private double dK = 1;
	private double dT = 0;         //(rad)
    public double  EncryptionPWD=0;
    public int     IsEncrypted=0;
	
	/**
	 * Turns null or unparsable text into 0.0, so a missing line in DataTextOut sets that value to
	 * zero.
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
	public ZHDFourPar(){}
	/**
	 * Compares DX, DY, K and T field by field with ==. NaN never matches, and the key and flag are
	 * not compared.
	 */
	public static boolean OpEquality(ZHDFourPar a,ZHDFourPar b)
	{
		if (a.dDx!=b.dDx) return false;
		if (a.dDy!=b.dDy) return false;
		if (a.dK!=b.dK) return false;
		if (a.dT!=b.dT) return false;
		return true;
	}
	public static boolean OpInequality(ZHDFourPar a,ZHDFourPar b)
	{
		if (a.dDx!=b.dDx) return true;
		if (a.dDy!=b.dDy) return true;
		if (a.dK!=b.dK) return true;
		if (a.dT!=b.dT) return true;
		return false;
	}
	/**
	 * When ll is below 1, both directions do nothing. Lines go in the order DX, DY, T, K, with T
	 * before K, and reading must follow the same order.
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
				 return;
			}else{
			 if (ll>=1){
				    String szLine=br.readLine();
					setDX(MyDoubleParse(szLine));
					szLine=br.readLine();
					setDY(MyDoubleParse(szLine));
					szLine=br.readLine();
					setT(MyDoubleParse(szLine));
					szLine=br.readLine();
					setK(MyDoubleParse(szLine));
				}
			}
		}catch(java.io.IOException e){e.printStackTrace();}
	}
	//解密
	public void Decrypt(double r)
	{
		// Undoes Encrypt by subtracting the two shift draws and multiplying T and K by the factor
		// draws that Encrypt divided by. For example, a draw of 8 turns an encrypted K of 0.125
		// back into 1. This holds only if rand repeats its draws for the same seed r+4.
		rand.r=r+4;
		double dRandDX=(double)rand.NextInt(10000000);
		double dRandDY=(double)rand.NextInt(10000000);
		double dRandT=(double)rand.NextInt(100);
		double dRandK=(double)rand.NextInt(100);
		setDX(getDX()-dRandDX);
		setDY(getDY()-dRandDY);
		setT(getT()*dRandT);
		setK(getK()*dRandK);
	}	
	//加密
	public void Encrypt(double r)
	{
		// Offsets DX and DY by draws below 10000000 and divides T and K by draws below 100. The
		// draw order must match the order in Decrypt.
		rand.r=r+4;
		double dRandDX=(double)rand.NextInt(10000000);
		double dRandDY=(double)rand.NextInt(10000000);
		double dRandT=(double)rand.NextInt(100);
		double dRandK=(double)rand.NextInt(100);
		setDX(getDX()+dRandDX);
		setDY(getDY()+dRandDY);
		setT(getT()/dRandT);
		setK(getK()/dRandK);
	}	
	public double getDX() {return dDx;}
	public double getDY() {return dDy;}
	public double getK() {return dK;}
	public double getT() {return dT;}
	/**
	 * Uses the same first argument, 3, that setszT passes to Coord.
	 */
	public String getszT() {return Coord.Radian2DMS(3,dT,false,true);}
	
	public void setDX(double Value) {dDx=Value;}
	public void setDY(double Value) {dDy=Value;}
	public void setK(double Value) {dK=Value;}
	public void setT(double Value) {dT=Value;}
	public void setszT(String Value) {dT=Coord.DMSParser(3,Value);}

	public ZHDFourPar clone()
	{
		ZHDFourPar t=new ZHDFourPar();
		t.dDx=dDx;
		t.dDy=dDy;
		t.dK=dK;
		t.dT=dT;
		t.EncryptionPWD=this.EncryptionPWD;
		t.IsEncrypted=this.IsEncrypted;		
		return t;
	}	
}
