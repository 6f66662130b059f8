/*
 * A static pseudo-random generator whose single shared seed r drives both ZHDSevenPar's numeric
 * draws and a shift over printable ASCII. Every draw advances r, so results depend on call order.
 */
package ZHD.Coordlib.struct;

public final class rand implements java.io.Serializable
{
	public static double r = 10;
	public static String Decrypt(String Input, double PWD)
  {
    r = PWD;
    int v;
    byte[] b;
    b = String2Bytes(Input);
    for (int i = 0; i < b.length; i++)
    {
      if (b[i] >= 32 && b[i] <= (126))
      {
        // Undoes Encrypt's shift and adds 95 when the difference is negative; e.g. 81 with a draw
        // of 48 gives 33, which is 'A' again.
        v = ((b[i] - 32) - (int)(96 * Nextdouble())) % (126 - 31);
        if (v < 0)
        {
          v = v + (126 - 31);
        }
        b[i] = (byte)(v + 32);
      }
    }
    return Bytes2String(b);
  }
	
  public static String Encrypt(String Input, double PWD)
  {
    r = PWD;
    int v;
    byte[] b;
    b = String2Bytes(Input);
    for (int i = 0; i < b.length; i++)
    {
      if (b[i] >= 32 && b[i] <= (126))
      {
        // Shifts printable bytes 32..126 within a cycle of 95; e.g. 'A' (offset 33) with a draw of
        // 48 becomes 81, stored as 'q'. Other bytes pass through and consume no draw.
        v = ((b[i] - 32) + (int)(96 * Nextdouble())) % (126 - 31);
        b[i] = (byte)(v + 32);
      }
    }
    return Bytes2String(b);
  }

	// Returns a nonnegative random number less than max
  public static int NextInt(int max)
  {
    // r is reduced modulo 65536, multiplied by 2053, offset by 13849 and reduced again, so r/65536
    // lies in [0, 1). From the default seed 10, r becomes 34379 and NextInt(100) returns 52.
    r = (13849 + 2053 * (r - 65536.0 * (int)(r / 65536)));
    r = r - ((int)(r / 65536)) * 65536;    
    return ((int)((r / 65536) * max));
  }
	
	public static double Nextdouble()
	{
		r = 13849 + 2053 * (r - 65536.0 * (int)(r / 65536));
    r = r - ((int)(r / 65536)) * 65536;
    return (r / 65536);
	}
	
	private static String Bytes2String(byte[] Input)
  {
    String s = "";
    for (int i = 0; i < Input.length; i++)
    {
      s += (char)Input[i];
    }
    return s;
  }
	
	private static byte[] String2Bytes(String Input)
  {
    byte[] b;
    char[] c = Input.toCharArray();
    b = new byte[c.length];
    for (int i = 0; i < c.length; i++)
    {
      b[i] = (byte)c[i];
    }
    return b;
  }
	// Returns a random number scaled by max
  public static double Nextdouble(double max)
  {
    r = 13849 + 2053 * (r - 65536.0 * (int)(r / 65536));
    r = r - ((int)(r / 65536)) * 65536;
    return (r / 65536) * max;
  }
}
