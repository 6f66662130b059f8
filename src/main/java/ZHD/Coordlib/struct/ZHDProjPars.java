/*
 * Holds one projection parameter set of 27 values: 22 doubles, several of them angles in radians,
 * two ints and three flags. The constructor and InitPPS load the same defaults into eight of them,
 * and the getsz and setsz methods convert the angle fields Lo, Bo, Bc, B1 and B2 to and from text
 * through Coord. DataTextOut writes or reads all 27 values, one per line, in a fixed order.
 * Encrypt and Decrypt mask eight of them with password-seeded draws from rand and must be paired
 * with the same password.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

public final class ZHDProjPars implements Serializable
{
	private double m_Rc;
	private double m_Ac;
	private double m_Lo;
	private double m_Bo;
	private double m_NF;
	private double m_EF;
	private double m_EC;
	private double m_NC;
	private double m_FN;
	private double m_FE;
	private double m_B1;
	private double m_B2;
	private double m_Bf;
	private double m_Lf;
	private double m_Bp;
	private double m_Li;
	private int    m_W;
	private double m_Bc;
	private int    m_Add;
	private boolean m_bAdd;
	private boolean m_bNorth;
	private boolean m_bEath;
	private double m_Lc;
	private double m_Kc;
	private double m_Kp;
	private double m_Ko;
	private double m_PH;
	/**
	 * Copied by clone and cleared by the constructor; Encrypt and Decrypt neither read nor change
	 * them, and OpEquality ignores them.
	 */
	public  int    IsEncrypted;
	public  double EncryptionPWD;
	
	/**
	 * Same zero fallback as in ZHDHFixPar: unparsable text, or the null from an exhausted reader,
	 * yields 0.0.
	 */
	private static double MyDoubleParse(String szData)
	{
		double d = 0.0;
		try
		{
		    d = Double.parseDouble(szData);
		}
		catch(Exception ee)
		{
			d = 0.0;
		}
		return d;
	}
	
	private static int MyIntegerParse(String szData)
	{
		int d = 0;
		try
		{
		    d = Integer.parseInt(szData);
		}
		catch(Exception ee)
		{
			d = 0;
		}
		return d;
	}
	
	/**
	 * Exact == test over every field except m_Add and the two encryption fields; a NaN in any
	 * double makes the result false, and null arguments throw.
	 */
	public static boolean OpEquality(ZHDProjPars pp1, ZHDProjPars pp2)
	{
		boolean bret = false;
		if(pp1.m_Ac == pp2.m_Ac && pp1.m_B1 == pp2.m_B1 && pp1.m_B2 == pp2.m_B2 && pp1.m_bAdd == pp2.m_bAdd 
		    && pp1.m_Bc == pp2.m_Bc && pp1.m_bEath == pp2.m_bEath && pp1.m_Bf == pp2.m_Bf 
			&& pp1.m_bNorth == pp2.m_bNorth && pp1.m_Bo == pp2.m_Bo && pp1.m_Bp == pp2.m_Bp 
			&& pp1.m_EC == pp2.m_EC && pp1.m_EF == pp2.m_EF && pp1.m_FE == pp2.m_FE 
			&& pp1.m_FN == pp2.m_FN && pp1.m_Kc == pp2.m_Kc && pp1.m_Ko == pp2.m_Ko 
			&& pp1.m_Kp == pp2.m_Kp && pp1.m_Lc == pp2.m_Lc && pp1.m_Lf == pp2.m_Lf 
			&& pp1.m_Li == pp2.m_Li && pp1.m_Lo == pp2.m_Lo && pp1.m_NC == pp2.m_NC 
			&& pp1.m_NF == pp2.m_NF && pp1.m_PH == pp2.m_PH && pp1.m_Rc == pp2.m_Rc 
			&& pp1.m_W == pp2.m_W)
		{
			bret = true;
		}
		return bret;
	}
	
	public static boolean OpInequality(ZHDProjPars pp1, ZHDProjPars pp2)
	{
		return !OpEquality(pp1, pp2);
	}
	
	/**
	 * bInit is not read, so every call loads the defaults below and clears the encryption fields,
	 * while the remaining fields stay at zero or false.
	 */
	public ZHDProjPars(boolean bInit)
	{
	    // central meridian 114 degrees, in radians
	    m_Lo = 1.9896753472735356;
	    m_Bo = 0.0;
	    m_NF = 0.0;
	    m_EF = 500.0 * 1000.0;
	    m_bNorth = true;
	    m_bEath = true;
	    m_Bc = 0.0;
	    m_Ko = 1.0;
	    EncryptionPWD = 0;
	    IsEncrypted = 0;
	}
	
	/**
	 * Seeds rand from the password plus 9.0, the same offset Encrypt uses (ZHDHFixPar uses 6.0),
	 * and draws nine values in Encrypt's order. B1, B2, Bo and Lo are multiplied back, and Ko, PH,
	 * NF and EF have their offsets subtracted. All other fields are left alone.
	 */
	public void Decrypt(double dPWD)
	{
		rand.r = dPWD + 9.0;
		double b1 = rand.NextInt(100);
		double b2 = rand.NextInt(100);
		double bo = rand.NextInt(100);
		double lo = rand.NextInt(100);
		double ko = rand.NextInt(10000000);
		// Drawn and thrown away, but still needed: dropping it here or in Encrypt would move ph,
		// nf and ef onto different draws, and the two methods would no longer cancel.
		rand.NextInt(10000000);
		double ph = rand.NextInt(10000000);
		double nf = rand.NextInt(10000000);
		int ef = rand.NextInt(10000000);
		setB1(getB1() * b1);
		setB2(getB2() * b2);
		setBo(getBo() * bo);
		setLo(getLo() * lo);
		setKo(getKo() - ko);
		setPH(getPH() - ph);
		setNF(getNF() - nf);
		setEF(getEF() - ef);
	}
	
	/**
	 * Mirror of Decrypt: the four angle fields are divided by small draws, and the other four
	 * fields get large additive offsets. For example, with lo = 3 and ko = 5000, an Lo of 1.5
	 * becomes 0.5 and a Ko of 1.0 becomes 5001.0, and Decrypt with the same password gives them
	 * back.
	 */
	public void Encrypt(double dPWD)
	{
		rand.r = dPWD + 9.0;
		double b1 = rand.NextInt(100);
		double b2 = rand.NextInt(100);
		double bo = rand.NextInt(100);
		double lo = rand.NextInt(100);
		double ko = rand.NextInt(10000000);
		rand.NextInt(10000000);
		double ph = rand.NextInt(10000000);
		double nf = rand.NextInt(10000000);
		int ef = rand.NextInt(10000000);
		setB1(getB1() / b1);
		setB2(getB2() / b2);
		setBo(getBo() / bo);
		setLo(getLo() / lo);
		setKo(getKo() + ko);
		setPH(getPH() + ph);
		setNF(getNF() + nf);
		setEF(getEF() + ef);
	}
	
    /**
     * Resets the same eight fields as the constructor; unlike the constructor, it leaves the
     * encryption fields and every other field as they are.
     */
    public void InitPPS()
    {
		m_Lo = 1.9896753472735356;
		m_Bo = 0.0;
		m_NF = 0.0;
		m_EF = 500.0 * 1000.0;
		m_bNorth = true;
		m_bEath = true;
		m_Bc = 0.0;
		m_Ko = 1.0;
    }
    
    /**
     * Both branches use the same field order, so a field added to one must go at the same position
     * in the other. Booleans are stored as true/false text, and any line that is not "true" in
     * some letter case reads back as false. A version below 1 moves nothing.
     */
    public void DataTextOut(BufferedWriter bwout, BufferedReader brin, int iVersion, boolean bIsOut)
    {
		try
		{
			if(bIsOut)
			{
				if(iVersion < 1)
					return;
				bwout.write(new Double(getRc()).toString());
				bwout.newLine();
				bwout.write(new Double(getAc()).toString());
				bwout.newLine();
				bwout.write(new Double(getLo()).toString());
				bwout.newLine();
				bwout.write(new Double(getBo()).toString());
				bwout.newLine();
				bwout.write(new Double(getNF()).toString());
				bwout.newLine();
				bwout.write(new Double(getEF()).toString());
				bwout.newLine();
				bwout.write(new Double(getEC()).toString());
				bwout.newLine();
				bwout.write(new Double(getNC()).toString());
				bwout.newLine();
				bwout.write(new Double(getFE()).toString());
				bwout.newLine();
				bwout.write(new Double(getFN()).toString());
				bwout.newLine();
				bwout.write(new Double(getB1()).toString());
				bwout.newLine();
				bwout.write(new Double(getB2()).toString());
				bwout.newLine();
				bwout.write(new Double(getBf()).toString());
				bwout.newLine();
				bwout.write(new Double(getLf()).toString());
				bwout.newLine();
				bwout.write(new Double(getBc()).toString());
				bwout.newLine();
				bwout.write(new Double(getLc()).toString());
				bwout.newLine();
				bwout.write(new Double(getBp()).toString());
				bwout.newLine();
				bwout.write(new Double(getLi()).toString());
				bwout.newLine();
				bwout.write(new Double(getKo()).toString());
				bwout.newLine();
				bwout.write(new Double(getKc()).toString());
				bwout.newLine();
				bwout.write(new Double(getKp()).toString());
				bwout.newLine();
				bwout.write(new Integer(getW()).toString());
				bwout.newLine();
				bwout.write(new Double(getPH()).toString());
				bwout.newLine();
				bwout.write(new Boolean(getbAdd()).toString());
				bwout.newLine();
				bwout.write(new Integer(getAdd()).toString());
				bwout.newLine();
				bwout.write(new Boolean(getNorth()).toString());
				bwout.newLine();
				bwout.write(new Boolean(getEath()).toString());
				bwout.newLine();
				// Flushes so the values reach the underlying writer even while the caller keeps
				// bwout open.
				bwout.flush();
			}
			else
			{
				if(iVersion >= 1)
				{
					setRc(MyDoubleParse(brin.readLine()));
					setAc(MyDoubleParse(brin.readLine()));
					setLo(MyDoubleParse(brin.readLine()));
					setBo(MyDoubleParse(brin.readLine()));
					setNF(MyDoubleParse(brin.readLine()));
					setEF(MyDoubleParse(brin.readLine()));
					setEC(MyDoubleParse(brin.readLine()));
					setNC(MyDoubleParse(brin.readLine()));
					setFE(MyDoubleParse(brin.readLine()));
					setFN(MyDoubleParse(brin.readLine()));
					setB1(MyDoubleParse(brin.readLine()));
					setB2(MyDoubleParse(brin.readLine()));
					setBf(MyDoubleParse(brin.readLine()));
					setLf(MyDoubleParse(brin.readLine()));
					setBc(MyDoubleParse(brin.readLine()));
					setLc(MyDoubleParse(brin.readLine()));
					setBp(MyDoubleParse(brin.readLine()));
					setLi(MyDoubleParse(brin.readLine()));
					setKo(MyDoubleParse(brin.readLine()));
					setKc(MyDoubleParse(brin.readLine()));
					setKp(MyDoubleParse(brin.readLine()));
					// No zero fallback here, unlike the doubles: end of stream or non-numeric text
					// throws NumberFormatException, which the IOException handler does not catch,
					// and fields read before it stay set. The same applies to Add below.
					setW(Integer.parseInt(brin.readLine()));
					setPH(MyDoubleParse(brin.readLine()));
					setbAdd(Boolean.parseBoolean(brin.readLine()));
					setAdd(Integer.parseInt(brin.readLine()));
					setNorth(Boolean.parseBoolean(brin.readLine()));
					setEath(Boolean.parseBoolean(brin.readLine()));
				}
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
    }
    
    public double getRc()
    {
    	return m_Rc;
    }
    
    public double getAc()
    {
    	return m_Ac;
    }
    
    public double getLo()
    {
    	return m_Lo;
    }
    
    public double getBo()
    {
    	return m_Bo;
    }
    
    public double getEC()
    {
    	return m_EC;
    }
    
    public double getNC()
    {
    	return m_NC;
    }
    
    public double getNF()
    {
    	return m_NF;
    }
    
    public double getEF()
    {
    	return m_EF;
    }
    
    public double getFN()
    {
    	return m_FN;
    }
    
    public double getFE()
    {
    	return m_FE;
    }
    
    public double getB1()
    {
    	return m_B1;
    }
    
    public double getB2()
    {
    	return m_B2;
    }
    
    public double getBf()
    {
    	return m_Bf;
    }
    
    public double getLf()
    {
    	return m_Lf;
    }
    
    public double getBp()
    {
    	return m_Bp;
    }
    
    public double getLi()
    {
    	return m_Li;
    }
    
    public double getLc()
    {
    	return m_Lc;
    }
    
    public double getBc()
    {
    	return m_Bc;
    }
    
    public double getKo()
    {
    	return m_Ko;
    }
    
    public double getKc()
    {
    	return m_Kc;
    }
    
    public double getKp()
    {
    	return m_Kp;
    }
    
    public double getPH()
    {
    	return m_PH;
    }
    
    public int getW()
    {
    	return m_W;
    }
    
    public int getAdd()
    {
    	return m_Add;
    }
    
    public boolean getNorth()
    {
    	return m_bNorth;
    }
    
    public boolean getEath()
    {
    	return m_bEath;
    }
    
    public boolean getbAdd()
    {
    	return m_bAdd;
    }
    
    /**
     * Lo passes false to Coord where the B-field getters below pass true, and setszLo uses the
     * same flag so text converts back with matching settings.
     */
    public String getszLo()
    {
    	return Coord.RadianStrOut(3, m_Lo, false);
    }
    
    public String getszBo()
    {
    	return Coord.RadianStrOut(3, m_Bo, true);
    }
    
    public String getszBc()
    {
    	return Coord.RadianStrOut(3, m_Bc, true);
    }
    
    public String getszB1()
    {
    	return Coord.RadianStrOut(3, m_B1, true);
    }
    
    public String getszB2()
    {
    	return Coord.RadianStrOut(3, m_B2, true);
    }
    
    public void setRc(double dRc)
    {
    	m_Rc = dRc;
    }
    
    public void setAc(double dAc)
    {
    	m_Ac = dAc;
    }
    
    public void setLo(double dLo)
    {
    	m_Lo = dLo;
    }
    
    public void setBo(double dBo)
    {
    	m_Bo = dBo;
    }
    
    public void setEC(double dEC)
    {
    	m_EC = dEC;
    }
    
    public void setNC(double dNC)
    {
    	m_NC = dNC;
    }
    
    public void setNF(double dNF)
    {
    	m_NF = dNF;
    }
    
    public void setEF(double dEF)
    {
    	m_EF = dEF;
    }
    
    public void setFN(double dFN)
    {
    	m_FN = dFN;
    }
    
    public void setFE(double dFE)
    {
    	m_FE = dFE;
    }
    
    public void setB1(double dB1)
    {
    	m_B1 = dB1;
    }
    
    public void setB2(double dB2)
    {
    	m_B2 = dB2;
    }
    
    public void setBf(double dBf)
    {
    	m_Bf = dBf;
    }
    
    public void setLf(double dLf)
    {
    	m_Lf = dLf;
    }
    
    public void setBp(double dBp)
    {
    	m_Bp = dBp;
    }
    
    public void setLi(double dLi)
    {
    	m_Li = dLi;
    }
    
    public void setLc(double dLc)
    {
    	m_Lc = dLc;
    }
    
    public void setBc(double dBc)
    {
    	m_Bc = dBc;
    }
    
    public void setKo(double dKo)
    {
    	m_Ko = dKo;
    }
    
    public void setKc(double dKc)
    {
    	m_Kc = dKc;
    }
    
    public void setKp(double dKp)
    {
    	m_Kp = dKp;
    }
    
    public void setW(int iW)
    {
    	m_W = iW;
    }
    
    public void setPH(double dPH)
    {
    	m_PH = dPH;
    }
    
    public void setAdd(int iAdd)
    {
    	m_Add = iAdd;
    }
    
    public void setNorth(boolean b)
    {
    	m_bNorth = b;
    }
    
    public void setEath(boolean b)
    {
    	m_bEath = b;
    }
    
    public void setbAdd(boolean b)
    {
    	m_bAdd = b;
    }
    
    /**
     * Replaces m_Lo with the radian value Coord.GetRadian parses from the text, using the same
     * arguments as getszLo.
     */
    public void setszLo(String szData)
    {
    	m_Lo = Coord.GetRadian(3, szData, false);
    }
    
    public void setszBo(String szData)
    {
    	m_Bo = Coord.GetRadian(3, szData, true);
    }
    
    public void setszBc(String szData)
    {
    	m_Bc = Coord.GetRadian(3, szData, true);
    }
    
    public void setszB1(String szData)
    {
    	m_B1 = Coord.GetRadian(3, szData, true);
    }
    
    public void setszB2(String szData)
    {
    	m_B2 = Coord.GetRadian(3, szData, true);
    }
    
    /**
     * Starts from a defaulted instance and then overwrites every field, including the encryption
     * fields, so none of the constructor's defaults survive in the copy.
     */
    @Override
    public ZHDProjPars clone()
    {
    	ZHDProjPars pp = new ZHDProjPars(true);
    	pp.m_Ac = m_Ac;
    	pp.m_Add = m_Add;
    	pp.m_B1 = m_B1;
    	pp.m_B2 = m_B2;
    	pp.m_bAdd = m_bAdd;
    	pp.m_Bc = m_Bc;
    	pp.m_bEath = m_bEath;
    	pp.m_Bf = m_Bf;
    	pp.m_bNorth = m_bNorth;
    	pp.m_Bo = m_Bo;
    	pp.m_Bp = m_Bp;
    	pp.m_EC = m_EC;
    	pp.m_EF = m_EF;
    	pp.m_FE = m_FE;
    	pp.m_FN = m_FN;
    	pp.m_Kc = m_Kc;
    	pp.m_Ko = m_Ko;
    	pp.m_Kp = m_Kp;
    	pp.m_Lc = m_Lc;
    	pp.m_Lf = m_Lf;
    	pp.m_Li = m_Li;
    	pp.m_Lo = m_Lo;
    	pp.m_NC = m_NC;
    	pp.m_NF = m_NF;
    	pp.m_PH = m_PH;
    	pp.m_Rc = m_Rc;
    	pp.m_W = m_W;
    	pp.EncryptionPWD = EncryptionPWD;
    	pp.IsEncrypted = IsEncrypted;
    	return pp;
    }
}
