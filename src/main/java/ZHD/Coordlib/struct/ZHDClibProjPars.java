/*
 * Serializable holder for projection parameters. The constructor fills defaults: central meridian
 * 114 degrees, false easting 500000, scale 1, north and east orientation flags 1, and the add flag
 * set with an add value of 0. Orientation and add switches are kept as int flags rather than
 * booleans. clone builds a new instance and copies every field into it.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;

public final class ZHDClibProjPars implements Serializable
{
    /**
     * The encryption flag and key are public and are copied as they are by clone.
     */
    public int IsEncrypted;
    public double EncryptionPWD ;

    private double m_Rc;
    private double m_Ac;
    private double m_Lo;

    private double m_Bo;

    private double m_NF;
    private double m_EF;
    private double m_EC;
    private double m_NC;
    private double m_B1;
    private double m_B2;
    private double m_FE, m_FN;

    private double m_Bf, m_Lf, m_Bp, m_Li, m_Bc, m_Lc;
    private double m_Ko, m_Kc, m_Kp;
    /**
     * m_W, m_Add and the orientation flags are plain ints, so any value can be set; nothing here
     * limits them to 0 or 1.
     */
    private int m_W, m_Add, m_bAdd;
    private int m_bNorth, m_bEath;
    private double m_PH;
    /**
     * Every field is set explicitly, so a new instance starts from these defaults whatever cp is.
     */
    public ZHDClibProjPars(boolean cp)
    {
      IsEncrypted = 0;
      EncryptionPWD = 0 ;

      m_Rc = 0;
      m_Ac = 0;

      // 114 degrees in radians
      m_Lo  = 1.9896753472735356;

      m_Bo  = 0;

      m_Bc = 0;

      m_NF = 0;
      // A default false easting of 500000 with false northing 0.
      m_EF = 500000;

      // Default scale factor of exactly 1.
      m_Ko = 1;

      // Both orientation flags default to 1.
      m_bNorth = 1;
      m_bEath = 1;

      m_EC = 0;
      m_NC = 0;

      m_B1 = 0;
      m_B2 = 0;


      m_FE = 0;
      m_FN = 0;

      m_Bf = 0;
      m_Lf = 0;
      m_Bp = 0 ;
      m_Li = 0 ;

      m_W = 0;

      m_Add = 0;
      // The add flag is on by default while the add value itself is 0.
      m_bAdd = 1;

      m_Lc = 0;
      m_Kc = 0;
      m_Kp = 0;

      // Projection height starts at 0.
      m_PH = 0;
    }

    public double getAc()
    {
       return m_Ac;
    }

    public int getAdd()
    {
       return m_Add;
    }

    public double getB1()
    {
       return m_B1;
    }

    public double getB2()
    {
       return m_B2;
    }

    public double getBc()
    {
       return m_Bc;
    }

    public double getBf()
    {
       return m_Bf;
    }

    public double getBo()
    {
       return m_Bo;
    }

    public double getBp()
    {
       return m_Bp;
    }

    public double getEC()
    {
       return m_EC;
    }

    public double getEF()
    {
       return m_EF;
    }

    /**
     * Returns the east orientation as the stored int flag, not a boolean.
     */
    public int getEath()
    {
       return m_bEath;
    }

    public double getFE()
    {
       return m_FE;
    }

    public double getFN()
    {
       return m_FN;
    }

    public double getKc()
    {
       return m_Kc;
    }

    public double getKo()
    {
       return m_Ko;
    }

    public double getKp()
    {
       return m_Kp;
    }

    public double getLc()
    {
       return m_Lc;
    }

    public double getLf()
    {
       return m_Lf;
    }

    public double getLi()
    {
       return m_Li;
    }

    public double getLo()
    {
       return m_Lo;
    }

    public double getNC()
    {
       return m_NC;
    }

    public double getNF()
    {
       return m_NF;
    }

    /**
     * Returns the north orientation as the stored int flag.
     */
    public int getNorth()
    {
       return m_bNorth;
    }

    public double getPH()
    {
       return m_PH;
    }

    public double getRc()
    {
       return m_Rc;
    }

    public int getW()
    {
       return m_W;
    }

    /**
     * Returns the int add flag; nothing here combines it with the add value.
     */
    public int getbAdd()
    {
       return m_bAdd;
    }

    public void setAc(double p_ac)
    {
        this.m_Ac = p_ac;
    }

    public void setAdd(int p_add)
    {
        this.m_Add = p_add;
    }

    public void setB1(double p_b1)
    {
        this.m_B1 = p_b1;
    }

    public void setB2(double p_b2)
    {
        this.m_B2 = p_b2;
    }

    public void setBc(double p_bc)
    {
        this.m_Bc = p_bc;
    }

    public void setBf(double p_bf)
    {
        this.m_Bf = p_bf;
    }

    public void setBo(double p_bo)
    {
        this.m_Bo = p_bo;
    }

    public void setBp(double p_bp)
    {
        this.m_Bp = p_bp;
    }

    public void setEC(double p_ec)
    {
        this.m_EC = p_ec;
    }

    public void setEF(double p_ef)
    {
        this.m_EF = p_ef;
    }

    /**
     * Stores the flag as given, with no range check; the same holds for every setter.
     */
    public void setEath(int p_beath)
    {
        this.m_bEath = p_beath;
    }

    public void setFE(double p_fe)
    {
        this.m_FE = p_fe;
    }

    public void setFN(double p_fn)
    {
        this.m_FN = p_fn;
    }

    public void setKc(double p_kc)
    {
        this.m_Kc = p_kc;
    }

    public void setKo(double p_ko)
    {
        this.m_Ko = p_ko;
    }

    public void setKp(double p_kp)
    {
        this.m_Kp = p_kp;
    }

    public void setLc(double p_lc)
    {
        this.m_Lc = p_lc;
    }

    public void setLf(double p_lf)
    {
        this.m_Lf = p_lf;
    }

    public void setLi(double p_li)
    {
        this.m_Li = p_li;
    }

    public void setLo(double p_lo)
    {
        this.m_Lo = p_lo;
    }

    public void setNC(double p_nc)
    {
        this.m_NC = p_nc;
    }

    public void setNF(double p_nf)
    {
        this.m_NF = p_nf;
    }

    public void setNorth(int p_bnorth)
    {
        this.m_bNorth = p_bnorth;
    }

    public void setPH(double p_ph)
    {
        this.m_PH = p_ph;
    }

    public void setRc(double p_rc)
    {
        this.m_Rc = p_rc;
    }

    public void setW(int p_w)
    {
        this.m_W = p_w;
    }

    public void setbAdd(int p_badd)
    {
        this.m_bAdd = p_badd;
    }

    /**
     * clone returns a fresh instance, not Object.clone. Every field is a primitive, so the copy
     * shares no state with the original.
     */
    @Override
    public ZHDClibProjPars clone()
    {
        // Starts from constructor defaults, and each of those defaults is then overwritten below.
        ZHDClibProjPars pw = new ZHDClibProjPars(true);
        pw.IsEncrypted = IsEncrypted;
        pw.EncryptionPWD = EncryptionPWD; 
        
        pw.m_Rc = m_Rc;
        pw.m_Ac = m_Ac;
        pw.m_Lo = m_Lo;
        pw.m_Bo = m_Bo;
        pw.m_NF = m_NF;
        pw.m_EF = m_EF;

        pw.m_EC = m_EC;
        pw.m_NC = m_NC;
        pw.m_FE = m_FE;
        pw.m_FN = m_FN;
        pw.m_B1 = m_B1;
        pw.m_B2 = m_B2;
        pw.m_Bf = m_Bf;
        pw.m_Lf = m_Lf;
        pw.m_Bc = m_Bc;
        pw.m_Lc = m_Lc;
        pw.m_Bp = m_Bp;
        pw.m_Li = m_Li;
        pw.m_Ko = m_Ko;
        pw.m_Kc = m_Kc;
        pw.m_Kp = m_Kp;
        pw.m_W = m_W;
        pw.m_PH = m_PH;

        // The add and orientation flags are copied as well, so the clone projects exactly like the
        // source.
        pw.m_Add = m_Add;
        pw.m_bAdd = m_bAdd;
        pw.m_bNorth = m_bNorth;
        pw.m_bEath = m_bEath;

        return pw;
    }
}
