/*
 * Holds five values (Kb, Kl, N0, E0, H0) with exact equality checks, a labelled text dump and
 * input and output through a stream with one value per line. Reading here has no fallback parser,
 * so bad input raises an exception instead of becoming zero.
 */
package ZHD.Coordlib.struct;

public final class ZHDTGOHFixPar implements java.io.Serializable
{
  private double dKb;
  private double dKl;
  private double dN0;
  private double dE0;
  private double dH0;

  /**
   * Uses exact double comparison over all five fields; null arguments throw NullPointerException.
   */
  public static boolean OpEquality(ZHDTGOHFixPar a, ZHDTGOHFixPar b)
  {
    return (a.dE0 == b.dE0 && a.dH0 == b.dH0 && a.dKb == b.dKb &&
            a.dKl == b.dKl && a.dN0 == b.dN0);
  }

  public static boolean OpInequality(ZHDTGOHFixPar a, ZHDTGOHFixPar b)
  {
    return (a.dE0 != b.dE0 || a.dH0 != b.dH0 || a.dKb != b.dKb ||
            a.dKl != b.dKl || a.dN0 != b.dN0);
  }

  /**
   * Both directions use the order H0, Kb, Kl, N0, E0; txtformat below 1 skips everything.
   */
  public void DataTextOut(java.io.BufferedWriter txt_out, java.io.BufferedReader txt_in, int txtformat, boolean bIsOut)
  {
    try
    {
      if (bIsOut)
      {
        if (txtformat < 1) return;
        txt_out.write(new Double(getH0()). toString());
        txt_out.newLine();
        txt_out.write(new Double(getKb()). toString());
        txt_out.newLine();
        txt_out.write(new Double(getKl()). toString());
        txt_out.newLine();
        txt_out.write(new Double(getN0()). toString());
        txt_out.newLine();
        txt_out.write(new Double(getE0()). toString());
        txt_out.newLine();
      }
      else
      {
        if (txtformat < 1) return;
        // Double.parseDouble throws NumberFormatException on bad text and NullPointerException at
        // end of stream. Neither is an IOException, so both leave this method with earlier fields
        // already set.
        setH0(Double.parseDouble(txt_in.readLine()));
        setKb(Double.parseDouble(txt_in.readLine()));
        setKl(Double.parseDouble(txt_in.readLine()));
        setN0(Double.parseDouble(txt_in.readLine()));
        setE0(Double.parseDouble(txt_in.readLine()));
      }
    }
    catch (java.io.IOException ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Lists fields alphabetically by label, one "label:value" per CRLF-ended line. This order
   * differs from the stream order, so the text cannot be fed back to DataTextOut.
   */
  public String GetString()
  {
    String str = "";
    str += "E0:" + new Double(dE0).toString() + "\r\n";
    str += "H0:" + new Double(dH0).toString() + "\r\n";
    str += "Kb:" + new Double(dKb).toString() + "\r\n";
    str += "Kl:" + new Double(dKl).toString() + "\r\n";
    str += "N0:" + new Double(dN0).toString() + "\r\n";
    return str;
  }

  public double getE0()
  {
    return dE0;
  }

  public double getH0()
  {
    return dH0;
  }

  public double getKb()
  {
    return dKb;
  }

  public double getKl()
  {
    return dKl;
  }

  public double getN0()
  {
     return dN0;
  }

  public void setE0(double p_e0)
  {
    this.dE0 = p_e0;
  }

  public void setH0(double p_h0)
  {
    this.dH0 = p_h0;
  }

  public void setKb(double p_kb)
  {
    this.dKb = p_kb;
  }

  public void setKl(double p_kl)
  {
    this.dKl = p_kl;
  }

  public void setN0(double p_n0)
  {
    this.dN0 = p_n0;
  }

  @Override
  public ZHDTGOHFixPar clone()
  {
    ZHDTGOHFixPar pw = new ZHDTGOHFixPar();
    pw.dKb = dKb;
    pw.dKl = dKl;
    pw.dN0 = dN0;
    pw.dE0 = dE0;
    pw.dH0 = dH0;
    return pw;
  }

}
