/*
 * Holds seven transformation values (offsets DX, DY, DZ, rotations WX, WY, WZ and factor K) plus
 * an origin X0, Y0, Z0, and moves them to and from a text stream with one value per line.
 * Rotations are stored in radians, while the text form and the s-prefixed accessors use arc
 * seconds. Encrypt and Decrypt reseed the shared generator in rand from a password and change the
 * values in place, so a round trip needs the same password.
 */
package ZHD.Coordlib.struct;

public final class ZHDSevenPar implements java.io.Serializable
{
  private double dx0;
  private double dy0;
  private double dz0;
  private double dDx;
  private double dDy;
  private double dDz;
  private double dWx;
  private double dWy;
  private double dWz;
  private double dK;

  /**
   * Apart from clone, no method here reads or writes these two fields; the equality methods ignore
   * them.
   */
  public int IsEncrypted;
  public double EncryptionPWD;

  /**
   * Any parse failure yields 0 instead of an exception, including a null line at end of stream, so
   * a short or malformed file gives zero values.
   */
  private static double MyDoubleParse(String sString)
  {
    try          { return Double.parseDouble(sString);       }
    catch (Exception ex) { return 0;                                                }
  }

  private static int MyIntegerParse(String Str)
  {
    try
    {
      return Integer.parseInt(Str);
    }
    catch (Exception ex)
    {
      return 0;
    }
  }

  /**
   * Compares all ten transform and origin fields with exact double equality, so NaN never matches;
   * null arguments throw NullPointerException.
   */
  public static boolean OpEquality(ZHDSevenPar a, ZHDSevenPar b)
  {
    return (a.dx0 == b.dx0 && a.dy0 == b.dy0 && a.dz0 == b.dz0 &&
            a.dDx == b.dDx && a.dDy == b.dDy && a.dDz == b.dDz &&
            a.dK == b.dK &&
            a.dWx == b.dWx && a.dWy == b.dWy && a.dWz == b.dWz);
  }

  public static boolean OpInequality(ZHDSevenPar a, ZHDSevenPar b)
  {
    return (a.dx0 != b.dx0 || a.dy0 != b.dy0 || a.dz0 != b.dz0 ||
            a.dDx != b.dDx || a.dDy != b.dDy || a.dDz != b.dDz ||
            a.dK != b.dK ||
            a.dWx != b.dWx || a.dWy != b.dWy || a.dWz != b.dWz);
  }

  /**
   * Only the seven transform values are negated; the result's origin and encryption fields keep
   * their default of zero.
   */
  public static ZHDSevenPar OpUnaryNegation(ZHDSevenPar a)
  {
    ZHDSevenPar p = new ZHDSevenPar();
    p.dDx = -a.dDx;
    p.dDy = -a.dDy;
    p.dDz = -a.dDz;
    p.dWx = -a.dWx;
    p.dWy = -a.dWy;
    p.dWz = -a.dWz;
    p.dK = -a.dK;
    return p;
  }

  /**
   * bIsOut true writes and false reads, and both branches use one value order, so written output
   * reads back. txtformat 12 or more adds the origin triple first, 1 to 11 moves only the seven
   * transform values, and below 1 moves nothing.
   */
  public void DataTextOut(java.io.BufferedWriter txt_out,java.io.BufferedReader txt_in, int txtformat,boolean bIsOut)
  {
    try
    {
      if(bIsOut)
      {
        if(txtformat >= 12)
        {
          txt_out.write(new Double(getX0()).toString());
          txt_out.newLine();
          txt_out.write(new Double(getY0()).toString());
          txt_out.newLine();
          txt_out.write(new Double(getZ0()).toString());
          txt_out.newLine();
        }
        if(txtformat < 1) return;
          // rotations are written in arc seconds
          txt_out.write(new Double(getDX()).toString());
          txt_out.newLine();
          txt_out.write(new Double(getDY()).toString());
          txt_out.newLine();
          txt_out.write(new Double(getDZ()).toString());
          txt_out.newLine();
          txt_out.write(new Double(getsWX()).toString());
          txt_out.newLine();
          txt_out.write(new Double(getsWY()).toString());
          txt_out.newLine();
          txt_out.write(new Double(getsWZ()).toString());
          txt_out.newLine();
          txt_out.write(new Double(getK()).toString());
          txt_out.newLine();
      }
      else
      {
        if(txtformat >= 12)
        {
          dx0 = MyDoubleParse(txt_in.readLine());
          dy0 = MyDoubleParse(txt_in.readLine());
          dz0 = MyDoubleParse(txt_in.readLine());
        }
        if(txtformat < 1) return;
          setDX(MyDoubleParse(txt_in.readLine()));
          setDY(MyDoubleParse(txt_in.readLine()));
          setDZ(MyDoubleParse(txt_in.readLine()));
          // Rotation lines hold arc seconds; setsWX turns them back into radians, e.g. 1.0 becomes
          // π/648000 ≈ 4.848e-6.
          setsWX(MyDoubleParse(txt_in.readLine()));
          setsWY(MyDoubleParse(txt_in.readLine()));
          setsWZ(MyDoubleParse(txt_in.readLine()));
          setK(MyDoubleParse(txt_in.readLine()));
      }
    }
    catch (java.io.IOException ex)
    {
      // The error is only printed; fields read before it stay set and the rest keep their old
      // values.
      ex.printStackTrace();
    }
  }

  /**
   * Reverses Encrypt: the same seed gives the same seven draws in the same order, so the offsets
   * are subtracted and the radian rotations and K are multiplied by Encrypt's divisors.
   */
  public void Decrypt(double projPWD)
  {
    // Sets the shared static seed; any other rand call before the last draw shifts the sequence
    // and breaks the pairing with Encrypt.
    rand.r = 7+projPWD;

    double a = (double)rand.NextInt(10000000)/1;
    double b = (double)rand.NextInt(10000000)/1;
    double c = (double)rand.NextInt(10000000)/1;
    double d = (double)rand.NextInt(100)/1;
    double e = (double)rand.NextInt(100)/1;
    double f = (double)rand.NextInt(100)/1;
    double g = (double)rand.NextInt(100)/1;

    setDX(getDX()-a);
    setDY(getDY()-b);
    setDZ(getDZ()-c);
    setWX(getWX()*d);
    setWY(getWY()*e);
    setWZ(getWZ()*f);
    setK(getK()*g);
  }

  /**
   * Adds draws below 10000000 to the offsets and divides the radian rotations and K by draws below
   * 100.
   */
  public void Encrypt(double projPWD)
  {
    rand.r = 7+projPWD;

    double a = (double)rand.NextInt(10000000)/1;
    double b = (double)rand.NextInt(10000000)/1;
    double c = (double)rand.NextInt(10000000)/1;
    double d = (double)rand.NextInt(100)/1;
    double e = (double)rand.NextInt(100)/1;
    double f = (double)rand.NextInt(100)/1;
    double g = (double)rand.NextInt(100)/1;

    setDX(getDX()+a);
    setDY(getDY()+b);
    setDZ(getDZ()+c);
    setWX(getWX()/d);
    setWY(getWY()/e);
    setWZ(getWZ()/f);
    setK(getK()/g);


  }


  public double getDX()
  {
    return dDx;
  }

  public double getDY()
  {
    return dDy;
  }

  public double getDZ()
  {
    return dDz;
  }

  public double getK()
  {
    return dK;
  }

  public double getWX()
  {
   return dWx;
  }

  public double getWY()
  {
    return dWy;
  }

  public double getWZ()
  {
    return dWz;
  }

  public double getX0()
  {
    return dx0;
  }

  public double getY0()
  {
    return dy0;
  }

  public double getZ0()
  {
    return dz0;
  }

  /**
   * Multiplies by 180*3600/π, so π/648000 radians returns 1.0 arc second.
   */
  public double getsWX()
  {
    return dWx*180*3600/Math.PI;
  }

  public double getsWY()
  {
    return dWy*180*3600/Math.PI;
  }

  public double getsWZ()
  {
    return dWz*180*3600/Math.PI;
  }

  public void setDX(double p_dx)
  {
    this.dDx = p_dx;
  }

  public void setDY(double p_dy)
  {
    this.dDy = p_dy;
  }

  public void setDZ(double p_dz)
  {
    this.dDz = p_dz;
  }

  public void setK(double p_k)
  {
    this.dK = p_k;
  }

  public void setWX(double p_wx)
  {
    this.dWx = p_wx;
  }

  public void setWY(double p_wy)
  {
    this.dWy = p_wy;
  }

  public void setWZ(double p_wz)
  {
    this.dWz = p_wz;
  }

  public void setX0(double p_x0)
  {
    this.dx0 = p_x0;
  }

  public void setY0(double p_y0)
  {
    this.dy0 = p_y0;
  }

  public void setZ0(double p_z0)
  {
    this.dz0 = p_z0;
  }

  public void setsWX(double p_wx)
  {
    this.dWx = p_wx*Math.PI/(180*3600);
  }

  public void setsWY(double p_wy)
  {
    this.dWy = p_wy*Math.PI/(180*3600);
  }

  public void setsWZ(double p_wz)
  {
    this.dWz = p_wz*Math.PI/(180*3600);
  }

  /**
   * Builds the copy field by field rather than through super.clone, and copies the encryption
   * fields too.
   */
  @Override
  public ZHDSevenPar clone()
  {
    ZHDSevenPar pw = new ZHDSevenPar();
    pw.dx0 = dx0;
    pw.dy0 = dy0;
    pw.dz0 = dz0;
    pw.dDx = dDx;
    pw.dDy = dDy;
    pw.dDz = dDz;
    pw.dK = dK;
    pw.dWx = dWx;
    pw.dWy = dWy;
    pw.dWz = dWz;
    pw.EncryptionPWD = EncryptionPWD;
    pw.IsEncrypted = IsEncrypted;
    return pw;
  }
}
