/*
 * Holds the north and east quadratic parameter sets used by Malaysian. It supports text load and
 * save in a fixed sixteen-line order, field-by-field comparison, deep copying, and in-place
 * masking of all sixteen values under a numeric password. Malaysian calls Decrypt before
 * evaluating the polynomials and Encrypt afterwards.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

/** 
 多项式模型参数类
 
*/
public final class ParaPolyFit implements Serializable
{
	//南北向
	public ParaPolyFitOne N;
	//东西向
	public ParaPolyFitOne E;
	/** 
	 加密密码
	 
	*/
	public double EncryptionPWD;
	/** 
	 加密状态
	 
	*/
	public int IsEncrypted;

	/**
	 * Both components are created here, so N and E are non-null on a new object and clone can fill
	 * their fields directly.
	 */
	public ParaPolyFit()
	{
		N = new ParaPolyFitOne();
		E = new ParaPolyFitOne();
	}

	/**
	 * Parses once to test and once to return. Text that Double.parseDouble rejects, including null
	 * (which throws NullPointerException, a RuntimeException), yields 0.
	 */
	private static double MyDoubleParse(String str)
	{
		//转换为double，不成功时返回0
		boolean s = true;
		try
		{
			Double.parseDouble(str);
			s = true;
		}
		catch (RuntimeException tempVar)
		{
			s = false; //Fehler beim Konvertieren
		}

		if (s)
		{
			return Double.parseDouble(str);
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Same pattern for int: an unparsable, null or out-of-range string gives 0.
	 */
	private static int MyIntegerParse(String str)
	{
		//转换为int，不成功时返回0
		boolean s = true;
		try
		{
			Integer.parseInt(str);
			s = true;
		}
		catch (RuntimeException tempVar)
		{
			s = false; //Fehler beim Konvertieren
		}

		if (s)
		{
			return (int) Integer.parseInt(str);
		}
		else
		{
			return 0;
		}
	}

	/** 
	 重载==运算符
	 
	 @param X1 
	 @param X2 
	 @return 
	*/
	public static boolean OpEquality(ParaPolyFit X1, ParaPolyFit X2)
	{
		// Compares the sixteen coefficients with == and ignores EncryptionPWD and IsEncrypted. A
		// NaN coefficient makes the result false even against itself.
		return X1.N.OriCsni == X2.N.OriCsni && X1.N.OriRso == X2.N.OriRso && X1.N.R == X2.N.R && X1.N.A1 == X2.N.A1 && X1.N.A2 == X2.N.A2 && X1.N.A3 == X2.N.A3 && X1.N.A4 == X2.N.A4 && X1.N.A5 == X2.N.A5 && X1.E.OriCsni == X2.E.OriCsni && X1.E.OriRso == X2.E.OriRso && X1.E.R == X2.E.R && X1.E.A1 == X2.E.A1 && X1.E.A2 == X2.E.A2 && X1.E.A3 == X2.E.A3 && X1.E.A4 == X2.E.A4 && X1.E.A5 == X2.E.A5;
	}

	/** 
	 重载比较运算符
	 
	 @param X1 
	 @param X2 
	 @return 
	*/
	public static boolean OpInequality(ParaPolyFit X1, ParaPolyFit X2)
	{
		// Exact negation of OpEquality over the same sixteen fields.
		return !(X1.N.OriCsni == X2.N.OriCsni && X1.N.OriRso == X2.N.OriRso && X1.N.R == X2.N.R && X1.N.A1 == X2.N.A1 && X1.N.A2 == X2.N.A2 && X1.N.A3 == X2.N.A3 && X1.N.A4 == X2.N.A4 && X1.N.A5 == X2.N.A5 && X1.E.OriCsni == X2.E.OriCsni && X1.E.OriRso == X2.E.OriRso && X1.E.R == X2.E.R && X1.E.A1 == X2.E.A1 && X1.E.A2 == X2.E.A2 && X1.E.A3 == X2.E.A3 && X1.E.A4 == X2.E.A4 && X1.E.A5 == X2.E.A5);
	}

	/** 
	 输出到Stream或从Stream读入
	 
	 @param sw 
	 @param sr 
	 @param isout 
	*/
	public void DataTextOut(BufferedWriter sw, BufferedReader sr, boolean isout)
	{
		// isout selects between writing to sw and reading from sr, and the other stream is never
		// touched.
		try
		{
			// Order is N then E, each as OriRso, OriCsni, R, A1 to A5; the read branch must follow
			// the same order.
			if (isout)
			{
				//写东西
				sw.write((new Double(N.OriRso)).toString());
				sw.newLine();

				sw.write((new Double(N.OriCsni)).toString());
				sw.newLine();

				sw.write((new Double(N.R)).toString());
				sw.newLine();

				sw.write((new Double(N.A1)).toString());
				sw.newLine();

				sw.write((new Double(N.A2)).toString());
				sw.newLine();

				sw.write((new Double(N.A3)).toString());
				sw.newLine();

				sw.write((new Double(N.A4)).toString());
				sw.newLine();

				sw.write((new Double(N.A5)).toString());
				sw.newLine();


				sw.write((new Double(E.OriRso)).toString());
				sw.newLine();

				sw.write((new Double(E.OriCsni)).toString());
				sw.newLine();

				sw.write((new Double(E.R)).toString());
				sw.newLine();

				sw.write((new Double(E.A1)).toString());
				sw.newLine();

				sw.write((new Double(E.A2)).toString());
				sw.newLine();

				sw.write((new Double(E.A3)).toString());
				sw.newLine();

				sw.write((new Double(E.A4)).toString());
				sw.newLine();

				sw.write((new Double(E.A5)).toString());
				sw.newLine();

			}
			else
			{
				//读东西
				String n = sr.readLine();

				// At end of input, readLine returns null, which MyDoubleParse turns into 0, so a
				// short file leaves the remaining fields zero.
				N.OriRso = MyDoubleParse(n);

				n = sr.readLine();
				N.OriCsni = MyDoubleParse(n);

				n = sr.readLine();
				N.R = MyDoubleParse(n);

				n = sr.readLine();
				N.A1 = MyDoubleParse(n);

				n = sr.readLine();
				N.A2 = MyDoubleParse(n);

				n = sr.readLine();
				N.A3 = MyDoubleParse(n);

				n = sr.readLine();
				N.A4 = MyDoubleParse(n);

				n = sr.readLine();
				N.A5 = MyDoubleParse(n);

				n = sr.readLine();
				E.OriRso = MyDoubleParse(n);

				n = sr.readLine();
				E.OriCsni = MyDoubleParse(n);

				n = sr.readLine();
				E.R = MyDoubleParse(n);

				n = sr.readLine();
				E.A1 = MyDoubleParse(n);

				n = sr.readLine();
				E.A2 = MyDoubleParse(n);

				n = sr.readLine();
				E.A3 = MyDoubleParse(n);

				n = sr.readLine();
				E.A4 = MyDoubleParse(n);

				n = sr.readLine();
				E.A5 = MyDoubleParse(n);

			}
		}
		catch (IOException e)
		{
			// The exception is printed and not rethrown; fields read before it keep their new
			// values.
			e.printStackTrace();
		}
	}

	/** 
	 解密
	 
	 @param pwd 
	*/
	public void Decrypt(double pwd)
	{
		// Encrypt seeds rand.r the same way and draws eight values in the same order, so it adds
		// back what this subtracts whenever rand yields the same draws for the same r.
		rand.r = pwd + 11.0;

		double y1 = rand.NextInt(100), y2 = rand.NextInt(100), y3 = rand.NextInt(100), y4 = rand.NextInt(100), y5 = rand.NextInt(100), y6 = rand.NextInt(100), y7 = rand.NextInt(100), y8 = rand.NextInt(100);

		// Each offset goes to the matching N and E field: y1 to both OriRso values, y2 to both
		// OriCsni values, and so on.
		N.OriRso -= y1;
		N.OriCsni -= y2;
		N.R -= y3;
		N.A1 -= y4;
		N.A2 -= y5;
		N.A3 -= y6;
		N.A4 -= y7;
		N.A5 -= y8;

		E.OriRso -= y1;
		E.OriCsni -= y2;
		E.R -= y3;
		E.A1 -= y4;
		E.A2 -= y5;
		E.A3 -= y6;
		E.A4 -= y7;
		E.A5 -= y8;
	}

	/** 
	 加密
	 
	 @param pwd 
	*/
	public void Encrypt(double pwd)
	{
		rand.r = pwd + 11.0;

		double y1 = rand.NextInt(100), y2 = rand.NextInt(100), y3 = rand.NextInt(100), y4 = rand.NextInt(100), y5 = rand.NextInt(100), y6 = rand.NextInt(100), y7 = rand.NextInt(100), y8 = rand.NextInt(100);

		// Adds the offsets that Decrypt subtracts; two Encrypt calls without a Decrypt between
		// them shift the values twice.
		N.OriRso += y1;
		N.OriCsni += y2;
		N.R += y3;
		N.A1 += y4;
		N.A2 += y5;
		N.A3 += y6;
		N.A4 += y7;
		N.A5 += y8;

		E.OriRso += y1;
		E.OriCsni += y2;
		E.R += y3;
		E.A1 += y4;
		E.A2 += y5;
		E.A3 += y6;
		E.A4 += y7;
		E.A5 += y8;
	}

	/**
	 * Makes new N and E objects, copies all sixteen values plus the password and flag, and so
	 * keeps changes to the copy, including Decrypt, away from this object.
	 */
	@Override
	public ParaPolyFit clone()
	{
		ParaPolyFit NewCopy;

		NewCopy = new ParaPolyFit();
		NewCopy.N.OriCsni = N.OriCsni;
		NewCopy.N.OriRso = N.OriRso;
		NewCopy.N.R = N.R;
		NewCopy.N.A1 = N.A1;
		NewCopy.N.A2 = N.A2;
		NewCopy.N.A3 = N.A3;
		NewCopy.N.A4 = N.A4;
		NewCopy.N.A5 = N.A5;

		NewCopy.E.OriCsni = E.OriCsni;
		NewCopy.E.OriRso = E.OriRso;
		NewCopy.E.R = E.R;
		NewCopy.E.A1 = E.A1;
		NewCopy.E.A2 = E.A2;
		NewCopy.E.A3 = E.A3;
		NewCopy.E.A4 = E.A4;
		NewCopy.E.A5 = E.A5;

		NewCopy.EncryptionPWD = EncryptionPWD;
		NewCopy.IsEncrypted = IsEncrypted;
		return NewCopy;
	}
}
