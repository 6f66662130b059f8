/*
 * Holds three sets of four coefficients, one set each for E, N and U, plus an encryption key and a
 * flag that travel with them. DataTextOut writes or reads all twelve coefficients as one number
 * per line, in the fixed order N, E, U. Encrypt and Decrypt shift every coefficient by offsets
 * drawn from rand after seeding it from a key. clone and the two comparison methods work on the
 * same twelve values field by field. Comparison looks only at the coefficients, while clone also
 * copies the key and the flag.
 */
package ZHD.Coordlib.struct;

public final class ParaPolyRegression implements java.io.Serializable {
	/**
	 * clone copies these two fields, but Encrypt and Decrypt take their key as an argument and set
	 * neither field.
	 */
	public double            EncryptionPWD = 0;
	public int               IsEncrypted = 0;
	
	public ParaPolyRegressionOne E = new ParaPolyRegressionOne();
	public ParaPolyRegressionOne N = new ParaPolyRegressionOne();
	public ParaPolyRegressionOne U = new ParaPolyRegressionOne();

	/**
	 * Returns 0.0 for any text that Double.valueOf rejects, including the null that readLine gives
	 * at end of stream. A short or damaged file therefore loads as zeros instead of failing.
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
	public ParaPolyRegression() {}
	
	/**
	 * Compares the twelve coefficients with ==, so NaN never equals itself and 0.0 equals -0.0.
	 * EncryptionPWD and IsEncrypted are ignored, and both arguments must be non-null.
	 */
	public static boolean OpEquality(ParaPolyRegression a,ParaPolyRegression b)
	{
		if (a.N.A00!=b.N.A00) return false;
		if (a.N.A01!=b.N.A01) return false;
		if (a.N.A10!=b.N.A10) return false;
		if (a.N.A11!=b.N.A11) return false;
		if (a.E.A00!=b.E.A00) return false;
		if (a.E.A01!=b.E.A01) return false;
		if (a.E.A10!=b.E.A10) return false;
		if (a.E.A11!=b.E.A11) return false;
		if (a.U.A00!=b.U.A00) return false;
		if (a.U.A01!=b.U.A01) return false;
		if (a.U.A10!=b.U.A10) return false;
		if (a.U.A11!=b.U.A11) return false;
		return true;
	}
	/**
	 * Exact negation of OpEquality, checked field for field.
	 */
	public static boolean OpInequality(ParaPolyRegression a,ParaPolyRegression b)
	{
		if (a.N.A00!=b.N.A00) return true;
		if (a.N.A01!=b.N.A01) return true;
		if (a.N.A10!=b.N.A10) return true;
		if (a.N.A11!=b.N.A11) return true;
		if (a.E.A00!=b.E.A00) return true;
		if (a.E.A01!=b.E.A01) return true;
		if (a.E.A10!=b.E.A10) return true;
		if (a.E.A11!=b.E.A11) return true;
		if (a.U.A00!=b.U.A00) return true;
		if (a.U.A01!=b.U.A01) return true;
		if (a.U.A10!=b.U.A10) return true;
		if (a.U.A11!=b.U.A11) return true;
		return false;
	}	
	/**
	 * IsOut selects the direction: true writes through bw and false reads through br, so only the
	 * stream in use needs to be non-null. Both paths use the same twelve-line order, which lets a
	 * written block be read back. Text from Double.toString parses back to the same double.
	 */
	public void DataTextOut(java.io.BufferedWriter bw,java.io.BufferedReader br,boolean IsOut) {
		try{
			if (IsOut) {
				//N
				 bw.write((new Double(N.A00)).toString());
				 bw.newLine();
				 bw.write((new Double(N.A01)).toString());
				 bw.newLine();	
				 bw.write((new Double(N.A10)).toString());
				 bw.newLine();
				 bw.write((new Double(N.A11)).toString());
				 bw.newLine();				 
				//E
				 bw.write((new Double(E.A00)).toString());
				 bw.newLine();
				 bw.write((new Double(E.A01)).toString());
				 bw.newLine();	
				 bw.write((new Double(E.A10)).toString());
				 bw.newLine();
				 bw.write((new Double(E.A11)).toString());
				 bw.newLine();
 				//U
				 bw.write((new Double(U.A00)).toString());
				 bw.newLine();
				 bw.write((new Double(U.A01)).toString());
				 bw.newLine();	
				 bw.write((new Double(U.A10)).toString());
				 bw.newLine();
				 bw.write((new Double(U.A11)).toString());
				 bw.newLine();				 
	
			}else{
				// An IOException partway through leaves the earlier fields already overwritten,
				// and the exception is printed, not thrown.
				String szLine = null;
				szLine=br.readLine();N.A00=MyDoubleParse(szLine);
				szLine=br.readLine();N.A01=MyDoubleParse(szLine);
				szLine=br.readLine();N.A10=MyDoubleParse(szLine);
				szLine=br.readLine();N.A11=MyDoubleParse(szLine);
				szLine=br.readLine();E.A00=MyDoubleParse(szLine);
				szLine=br.readLine();E.A01=MyDoubleParse(szLine);
				szLine=br.readLine();E.A10=MyDoubleParse(szLine);
				szLine=br.readLine();E.A11=MyDoubleParse(szLine);
				szLine=br.readLine();U.A00=MyDoubleParse(szLine);
				szLine=br.readLine();U.A01=MyDoubleParse(szLine);
				szLine=br.readLine();U.A10=MyDoubleParse(szLine);
				szLine=br.readLine();U.A11=MyDoubleParse(szLine);
			}
		}
		catch(java.io.IOException e){e.printStackTrace();}
	}
	//解密
	public void Decrypt(double r)
	{
		// Uses the same seed offset and draw order as Encrypt and subtracts what Encrypt adds. The
		// two cancel only when rand gives the same four values after r is set to the same seed.
		// Each coefficient position shares its offset across N, E and U: for example, the first
		// draw adjusts N.A00, E.A00 and U.A00.
		rand.r=r+10;
		double dRandN0=(double)rand.NextInt(100);
		double dRandN1=(double)rand.NextInt(100);
		double dRandN2=(double)rand.NextInt(100);
		double dRandN3=(double)rand.NextInt(100);
		N.A00-=dRandN0;
		N.A01-=dRandN1;
		N.A10-=dRandN2;
		N.A11-=dRandN3;
		E.A00-=dRandN0;
		E.A01-=dRandN1;
		E.A10-=dRandN2;
		E.A11-=dRandN3;
		U.A00-=dRandN0;
		U.A01-=dRandN1;
		U.A10-=dRandN2;
		U.A11-=dRandN3;
	}	
	//加密
	public void Encrypt(double r)
	{
		// Adds the offsets. rand.NextInt(100) is called four times here, so changing the count or
		// the order of the calls breaks Decrypt as the inverse.
		rand.r=r+10;
		double dRandN0=(double)rand.NextInt(100);
		double dRandN1=(double)rand.NextInt(100);
		double dRandN2=(double)rand.NextInt(100);
		double dRandN3=(double)rand.NextInt(100);
		N.A00+=dRandN0;
		N.A01+=dRandN1;
		N.A10+=dRandN2;
		N.A11+=dRandN3;
		E.A00+=dRandN0;
		E.A01+=dRandN1;
		E.A10+=dRandN2;
		E.A11+=dRandN3;
		U.A00+=dRandN0;
		U.A01+=dRandN1;
		U.A10+=dRandN2;
		U.A11+=dRandN3;		
	}
	
	public ParaPolyRegression clone()
	{
		// The new instance gets fresh E, N and U objects, so the copy shares no coefficient
		// objects with this one.
		ParaPolyRegression p=new ParaPolyRegression();
		
		p.N.A00=this.N.A00;
		p.N.A01=this.N.A01;
		p.N.A10=this.N.A10;
		p.N.A11=this.N.A11;
		
		p.E.A00=this.E.A00;
		p.E.A01=this.E.A01;
		p.E.A10=this.E.A10;
		p.E.A11=this.E.A11;
		
		p.U.A00=this.U.A00;
		p.U.A01=this.U.A01;
		p.U.A10=this.U.A10;
		p.U.A11=this.U.A11;	
		
		p.EncryptionPWD=this.EncryptionPWD;
		p.IsEncrypted=this.IsEncrypted;
		
		return p;
	}
}
