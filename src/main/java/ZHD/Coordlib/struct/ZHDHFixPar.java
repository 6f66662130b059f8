/*
 * Holds eight double coefficients, A to F plus X0 and Y0, and moves them to and from a text stream
 * with one value per line, a labelled display string or a copy. DataTextOut handles both
 * directions, and the version passed in decides which lines exist, so writer and reader must use
 * the same one. Encrypt and Decrypt reshape A to F with draws from rand seeded by a password, and
 * they cancel out only when given the same password.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

public final class ZHDHFixPar implements Serializable
{
	private double dA;
	private double dB;
	private double dC;
	private double dD;
	private double dE;
	private double dF;
	private double dX0;
	private double dY0;
	
	/**
	 * Falls back to 0.0 on any parse failure, including the null that readLine returns at end of
	 * stream, so a short file reads as zeros instead of throwing.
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
	 * Exact == on all eight coefficients; the encryption fields are ignored, a NaN makes the pair
	 * unequal and 0.0 equals -0.0.
	 */
	public static boolean OpEquality(ZHDHFixPar pp1, ZHDHFixPar pp2)
	{
		boolean bret = false;
		if(pp1.dA == pp2.dA && pp1.dB == pp2.dB && pp1.dC == pp2.dC 
		   && pp1.dD == pp2.dD && pp1.dE == pp2.dE && pp1.dF == pp2.dF
		   && pp1.dX0 == pp2.dX0 && pp1.dY0 == pp2.dY0)
		{
			bret = true;
		}
		return bret;
	}
	
	public static boolean OpInequality(ZHDHFixPar pp1, ZHDHFixPar pp2)
	{
		return !OpEquality(pp1, pp2);
	}
	
	public int IsEncrypted;
	public double EncryptionPWD;
	
	public ZHDHFixPar()
	{}
	
	/**
	 * Undoes Encrypt by seeding rand the same way and drawing six values in the same order, then
	 * subtracting the first from A and multiplying B to F by the rest. With draws 123 and 4, an A
	 * of 133 and a B of 0.5 return to 10 and 2. X0 and Y0 are not touched.
	 */
	public void Decrypt(double dPWD)
	{
		rand.r = dPWD + 6.0;
		double a = rand.NextInt(10000000);
		double b = rand.NextInt(100);
		double c = rand.NextInt(100);
		double d = rand.NextInt(100);
		double e = rand.NextInt(100);
		double f = rand.NextInt(100);
		setA(getA() - a);
		setB(getB() * b);
		setC(getC() * c);
		setD(getD() * d);
		setE(getE() * e);
		setF(getF() * f);
	}
	
	public void Encrypt(double dPWD)
	{
		rand.r = dPWD + 6.0;
		double a = rand.NextInt(10000000);
		double b = rand.NextInt(100);
		double c = rand.NextInt(100);
		double d = rand.NextInt(100);
		double e = rand.NextInt(100);
		double f = rand.NextInt(100);
		setA(getA() + a);
		setB(getB() / b);
		setC(getC() / c);
		setD(getD() / d);
		setE(getE() / e);
		setF(getF() / f);
	}
	
    /**
     * bIsOut picks writing to bwout or reading from brin, and only that stream is touched. From
     * version 11, X0 and Y0 lead; from version 1, A to F follow; below 1 nothing moves. An
     * IOException is printed and leaves the fields read before it already set.
     */
    public void DataTextOut(BufferedWriter bwout, BufferedReader brin, int iVersion, boolean bIsOut)
    {
		try
		{
			if(bIsOut)
			{
				if(iVersion >= 11)
				{
					bwout.write(new Double(getX0()).toString());
					bwout.newLine();
					bwout.write(new Double(getY0()).toString());
					bwout.newLine();
				}
				if(iVersion >= 1)
				{
					bwout.write(new Double(getA()).toString());
					bwout.newLine();
					bwout.write(new Double(getB()).toString());
					bwout.newLine();
					bwout.write(new Double(getC()).toString());
					bwout.newLine();
					bwout.write(new Double(getD()).toString());
					bwout.newLine();
					bwout.write(new Double(getE()).toString());
					bwout.newLine();
					bwout.write(new Double(getF()).toString());
					bwout.newLine();
				}
			}
			else
			{
				if(iVersion >= 11)
				{
					setX0(MyDoubleParse(brin.readLine()));
					setY0(MyDoubleParse(brin.readLine()));
				}
				if(iVersion >= 1)
				{
					setA(MyDoubleParse(brin.readLine()));
					setB(MyDoubleParse(brin.readLine()));
					setC(MyDoubleParse(brin.readLine()));
					setD(MyDoubleParse(brin.readLine()));
					setE(MyDoubleParse(brin.readLine()));
					setF(MyDoubleParse(brin.readLine()));
				}
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
    }
	
	/**
	 * Lists A to F before X0 and Y0, the reverse of the order DataTextOut uses, with CRLF after
	 * each entry.
	 */
	public String GetString()
	{
		String szret;
		szret = "A:" + new Double(getA()).toString() + "\r\n";
		szret = szret + "B:" + new Double(getB()).toString() + "\r\n";
		szret = szret + "C:" + new Double(getC()).toString() + "\r\n";
		szret = szret + "D:" + new Double(getD()).toString() + "\r\n";
		szret = szret + "E:" + new Double(getE()).toString() + "\r\n";
		szret = szret + "F:" + new Double(getF()).toString() + "\r\n";
		szret = szret + "X0:" + new Double(getX0()).toString() + "\r\n";
		szret = szret + "Y0:" + new Double(getY0()).toString() + "\r\n";
		return szret;
	}

	public double getA()
	{
		return dA;
	}

	public double getB()
	{
		return dB;
	}

	public double getC()
	{
		return dC;
	}

	public double getD()
	{
		return dD;
	}

	public double getE()
	{
		return dE;
	}

	public double getF()
	{
		return dF;
	}

	public double getX0()
	{
		return dX0;
	}

	public double getY0()
	{
		return dY0;
	}

	public void setA(double a)
	{
		dA = a;
	}

	public void setB(double b)
	{
		dB = b;
	}

	public void setC(double c)
	{
		dC = c;
	}

	public void setD(double d)
	{
		dD = d;
	}

	public void setE(double e)
	{
		dE = e;
	}

	public void setF(double f)
	{
		dF = f;
	}

	public void setX0(double x)
	{
		dX0 = x;
	}

	public void setY0(double y)
	{
		dY0 = y;
	}
	
	@Override
	public ZHDHFixPar clone()
	{
		ZHDHFixPar hfp = new ZHDHFixPar();
		hfp.dA = dA;
		hfp.dB = dB;
		hfp.dC = dC;
		hfp.dD = dD;
		hfp.dE = dE;
		hfp.dF = dF;
		hfp.dX0 = dX0;
		hfp.dY0 = dY0;
		hfp.EncryptionPWD = EncryptionPWD;
		hfp.IsEncrypted = IsEncrypted;
		return hfp;
	}
}
