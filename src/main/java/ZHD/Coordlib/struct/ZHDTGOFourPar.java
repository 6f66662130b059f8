/*
 * Stores four transformation values (DX, DY, T, K) and an origin X0, Y0, and moves them to and
 * from a text stream with one value per line, with a string form of T. Both branches of
 * DataTextOut share one value order, so written output reads back.
 */
package ZHD.Coordlib.struct;

public final class ZHDTGOFourPar implements java.io.Serializable
{
  private double dDx;
  private double dDy;
  /**
   * K starts at 1 while every other field starts at 0, so a new instance already has a unit
   * factor.
   */
  private double dK = 1;
  private double dT;
  private double dX0;
  private double dY0;
  /**
   * Unparseable or null lines become 0, K included, so a truncated file also loses K's default of
   * 1.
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

  public static boolean OpEquality(ZHDTGOFourPar p1, ZHDTGOFourPar p2)
  {
    return (p1.dDx == p2.dDx && p1.dDy == p2.dDy && p1.dK == p2.dK && p1.dT == p2.dT && p1.dX0 == p2.dX0 && p1.dY0 == p2.dY0);
  }

  public static boolean OpInequality(ZHDTGOFourPar p1, ZHDTGOFourPar p2)
  {
    return (p1.dDx != p2.dDx || p1.dDy != p2.dDy || p1.dK != p2.dK || p1.dT != p2.dT || p1.dX0 != p2.dX0 || p1.dY0 != p2.dY0);
  }

  /**
   * txtformat below 1 does nothing in either direction; any other value moves all six values in
   * the order DX, DY, T, K, X0, Y0.
   */
  public void DataTextOut(java.io.BufferedWriter txt_out,java.io.BufferedReader txt_in, int txtformat,boolean bIsOut)
  {
    try
    {
      if(bIsOut)
      {
         if(txtformat < 1) return;
         txt_out.write(new Double(getDX()).toString());
         txt_out.newLine();
         txt_out.write(new Double(getDY()).toString());
         txt_out.newLine();
         txt_out.write(new Double(getT()).toString());
         txt_out.newLine();
         txt_out.write(new Double(getK()).toString());
         txt_out.newLine();
         txt_out.write(new Double(getX0()).toString());
         txt_out.newLine();
         txt_out.write(new Double(getY0()).toString());
         txt_out.newLine();
      }
      else
      {
         if(txtformat < 1) return;
         setDX(MyDoubleParse(txt_in.readLine()));
         setDY(MyDoubleParse(txt_in.readLine()));
         setT(MyDoubleParse(txt_in.readLine()));
         setK(MyDoubleParse(txt_in.readLine()));
         setX0(MyDoubleParse(txt_in.readLine()));
         setY0(MyDoubleParse(txt_in.readLine()));
      }
    }
    catch (java.io.IOException ex)
    {
      ex.printStackTrace();
    }
  }

  public double getDX()
  {
    return dDx;
  }

  public double getDY()
  {
    return dDy;
  }

  public double getK()
  {
    return dK;
  }

  public double getT()
  {
    return dT;
  }

  public double getX0()
  {
    return dX0;
  }

  public double getY0()
  {
    return dY0;
  }

  /**
   * T has no unit conversion here; its string form comes from Coord.Radian2DMS with the leading 3
   * that setszT also passes to Coord.DMSParser.
   */
  public String getszT()
  {
    return Coord.Radian2DMS(3, dT,false,true);
  }

  public void setDX(double p_dx)
  {
    this.dDx = p_dx;
  }

  public void setDY(double p_dy)
  {
    this.dDy = p_dy;
  }

  public void setK(double p_k)
  {
    this.dK = p_k;
  }

  public void setT(double p_t)
  {
    this.dT = p_t;
  }

  public void setX0(double p_x0)
  {
    this.dX0 = p_x0;
  }

  public void setY0(double p_y0)
  {
    this.dY0 = p_y0;
  }

  public void setszT(String p_t)
  {
    dT = Coord.DMSParser(3, p_t);
  }

  /**
   * Copies all six fields into a new instance, K included.
   */
  @Override
  public ZHDTGOFourPar clone()
  {
    ZHDTGOFourPar pw = new ZHDTGOFourPar();
    pw.dDx = dDx;
    pw.dDy = dDy;
    pw.dK  = dK;
    pw.dT  = dT;
    pw.dX0 = dX0;
    pw.dY0 = dY0;
    return pw;
  }

}
