/*
 * Holds a flat record of named text values and hands them back with one rule applied: a value
 * stays null until its setter is called, but every getter turns null into the empty string. The
 * only path data takes through the class is into a private String field by its setter and back out
 * by the matching getter. No method reads or changes any field other than its own, so calls can
 * come in any order and fields can be filled in part. Because the class implements Serializable,
 * default Java serialization writes the raw field values, so a value that was never set travels as
 * null, not as "".
 */
package com.meldara.coord.qrcode.util;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with every field null
 * and every getter answering "" until its setter runs. Beyond these fields the class keeps no
 * state and nothing that validates or links them.
 */
public class QRDataInfo implements Serializable {
    /**
     * The four lowercase fields keep the same store-as-given, read-defaulted rule as the
     * capitalised ones below. None of the setters checks or converts what it is given, so any
     * text, including "" or null, is kept exactly as it arrives.
     */
    private String expandmethod;
    private String helmertformula;
    private String e2formula;
    private String processingmode;

    /**
     * From here on each field keeps a capitalised spelling that its accessors repeat after get or
     * set, so setXYGridFile2 writes XYGridFile2 and getXYGridFile2 reads it. Renaming a field
     * therefore means editing both accessor bodies along with it.
     */
    private String XYGridFile2;
    private String BGridFile;
    private String LGridFile;
    private String DamName;
    /**
     * IsEnable2ndXYGrid, IsEnableLGrid and IsEnableBGrid are held as String, not boolean, so this
     * class does not decide which text counts as on. One left unset reads back as "", the same as
     * one set to "", and callers must apply their own comparison.
     */
    private String IsEnable2ndXYGrid;
    private String XYGridFile;
    private String HeightModel;
    private String HFixModel;
    private String IsEnableLGrid;
    private String HGridFile;
    private String IsEnableBGrid;
    /**
     * HPs_A through HPs_Y0 are eight separate fields with no array or shared setter behind them,
     * so each value is set on its own. Setting some and skipping others is allowed: the skipped
     * ones read back as "" rather than causing an error here.
     */
    private String HPs_A;
    private String HPs_B;
    private String HPs_C;
    private String HPs_D;
    private String HPs_E;
    private String HPs_F;
    private String HPs_X0;
    private String HPs_Y0;
    private String CoordinateType;
    private String LocalEllips;
    /**
     * TGOFourPars_ and FreeFourPars_ carry the same six suffixes (DX, DY, K, T, X0, Y0) but are
     * distinct fields, so writing one group never changes the other. Code that copies one group
     * into the other has to do it field by field.
     */
    private String TGOFourPars_DX;
    private String TGOFourPars_DY;
    private String TGOFourPars_K;
    private String TGOFourPars_T;
    private String TGOFourPars_X0;
    private String TGOFourPars_Y0;
    private String FreeFourPars_DX;
    private String FreeFourPars_DY;
    private String FreeFourPars_K;
    private String FreeFourPars_T;
    private String FreeFourPars_X0;
    private String FreeFourPars_Y0;
    /**
     * FHPs_ has five members and THPs_ further down also has five, but their suffixes differ (B0,
     * H0, Kb, Kl, L0 here against E0, Kb, Kl, H0, N0). Code that pairs the two groups cannot match
     * them one to one by suffix.
     */
    private String FHPs_B0;
    private String FHPs_H0;
    private String FHPs_Kb;
    private String FHPs_Kl;
    private String FHPs_L0;
    private String SouceEllips;
    /**
     * FourPars_ has four suffixes and lacks the X0 and Y0 that the TGOFourPars_ and FreeFourPars_
     * groups carry, so there is no getFourPars_X0 or getFourPars_Y0.
     */
    private String FourPars_DX;
    private String FourPars_DY;
    private String FourPars_K;
    private String FourPars_T;
    /**
     * The ProjPars_ fields are not declared together: bAdd and Ko sit here, North and Eath further
     * down, and Lo, B1, B2, EF, NF, PH, Bo and Bc near the end, twelve in all. Search by prefix
     * rather than by position to find the whole group.
     */
    private String ProjPars_bAdd;
    private String ProjPars_Ko;
    private String THPs_E0;
    private String THPs_Kb;
    private String THPs_Kl;
    private String THPs_H0;
    private String THPs_N0;
    /**
     * ConvertModel is declared between the THPs_ group and ProjPars_North. Like every field it is
     * plain text, and no method here selects other fields based on its value.
     */
    private String ConvertModel;
    private String ProjPars_North;
    private String ProjPars_Eath;
    /**
     * PolyFitPars_ holds eight E-prefixed and eight N-prefixed suffixes in matching order (A1 to
     * A5, R, OriCsni, OriRso). Code that walks one side can mirror the other by swapping the
     * leading letter, since each name on one side has a twin on the other.
     */
    private String PolyFitPars_EA1;
    private String PolyFitPars_EA2;
    private String PolyFitPars_EA3;
    private String PolyFitPars_EA4;
    private String PolyFitPars_EA5;
    private String PolyFitPars_ER;
    private String PolyFitPars_EOriCsni;
    private String PolyFitPars_EOriRso;
    private String PolyFitPars_NA1;
    private String PolyFitPars_NA2;
    private String PolyFitPars_NA3;
    private String PolyFitPars_NA4;
    private String PolyFitPars_NA5;
    private String PolyFitPars_NR;
    private String PolyFitPars_NOriCsni;
    private String PolyFitPars_NOriRso;
    /**
     * PolyRegressionPars_ repeats the suffixes 00, 10, 01, 11 under E, U and N, twelve fields in
     * all. The order is 00, 10, 01, 11, not ascending, both here and in the accessors, which
     * matters to anyone who fills them by index.
     */
    private String PolyRegressionPars_EA00;
    private String PolyRegressionPars_EA10;
    private String PolyRegressionPars_EA01;
    private String PolyRegressionPars_EA11;
    private String PolyRegressionPars_UA00;
    private String PolyRegressionPars_UA10;
    private String PolyRegressionPars_UA01;
    private String PolyRegressionPars_UA11;
    private String PolyRegressionPars_NA00;
    private String PolyRegressionPars_NA10;
    private String PolyRegressionPars_NA01;
    private String PolyRegressionPars_NA11;
    /**
     * SevenPars_ has seven suffixes: DX, DY, DZ, K, WX, WY and WZ. They stay text like every other
     * field, so any conversion to numbers happens outside this class.
     */
    private String SevenPars_DX;
    private String SevenPars_DY;
    private String SevenPars_DZ;
    private String SevenPars_K;
    private String SevenPars_WX;
    private String SevenPars_WY;
    private String SevenPars_WZ;
    /**
     * ProjModel and PaneModel are separate text fields with no coupling between them or to the
     * ProjPars_ values around them. Setting one never clears or checks another.
     */
    private String ProjModel;
    private String ProjPars_Lo;
    private String PaneModel;
    private String ProjPars_B1;
    private String ProjPars_B2;
    private String ProjPars_EF;
    private String ProjPars_NF;
    private String ProjPars_PH;
    private String ProjPars_Bo;
    private String ProjPars_Bc;

    /**
     * Each setter stores its argument as given, null included, with no trimming, parsing or range
     * check. Malformed text is therefore found only by code that later reads it back.
     */
    public void setExpandmethod(String expandmethod) {
        this.expandmethod = expandmethod;
    }

    public void setHelmertformula(String helmertformula) {
        this.helmertformula = helmertformula;
    }
    public void setE2formula(String e2formula) {
        this.e2formula = e2formula;
    }

    /**
     * A value set here replaces any earlier one outright. Calling a setter twice keeps only the
     * second argument, and passing null returns the field to its unset state.
     */
    public void setProcessingmode(String processingmode) {
        this.processingmode = processingmode;
    }

    public void setXYGridFile2(String XYGridFile2) {
        this.XYGridFile2 = XYGridFile2;
    }

    public void setBGridFile(String BGridFile) {
        this.BGridFile = BGridFile;
    }

    public void setLGridFile(String LGridFile) {
        this.LGridFile = LGridFile;
    }

    /**
     * DamName follows the same plain-assignment rule. The setter does not copy the String, but
     * since Java strings are immutable, a caller cannot change the stored value afterwards through
     * the argument it passed.
     */
    public void setDamName(String DamName) {
        this.DamName = DamName;
    }

    public void setIsEnable2ndXYGrid(String IsEnable2ndXYGrid) {
        this.IsEnable2ndXYGrid = IsEnable2ndXYGrid;
    }

    public void setXYGridFile(String XYGridFile) {
        this.XYGridFile = XYGridFile;
    }

    public void setHeightModel(String HeightModel) {
        this.HeightModel = HeightModel;
    }

    public void setHFixModel(String HFixModel) {
        this.HFixModel = HFixModel;
    }

    public void setIsEnableLGrid(String IsEnableLGrid) {
        this.IsEnableLGrid = IsEnableLGrid;
    }

    public void setHGridFile(String HGridFile) {
        this.HGridFile = HGridFile;
    }

    /**
     * The three IsEnable setters accept any text. A call such as setIsEnableBGrid("yes") stores
     * "yes" exactly, and this class never maps it to anything else.
     */
    public void setIsEnableBGrid(String IsEnableBGrid) {
        this.IsEnableBGrid = IsEnableBGrid;
    }

    public void setHPs_A(String HPs_A) {
        this.HPs_A = HPs_A;
    }

    public void setHPs_B(String HPs_B) {
        this.HPs_B = HPs_B;
    }

    public void setHPs_C(String HPs_C) {
        this.HPs_C = HPs_C;
    }

    public void setHPs_D(String HPs_D) {
        this.HPs_D = HPs_D;
    }

    public void setHPs_E(String HPs_E) {
        this.HPs_E = HPs_E;
    }

    public void setHPs_F(String HPs_F) {
        this.HPs_F = HPs_F;
    }

    public void setHPs_X0(String HPs_X0) {
        this.HPs_X0 = HPs_X0;
    }

    public void setHPs_Y0(String HPs_Y0) {
        this.HPs_Y0 = HPs_Y0;
    }

    /**
     * CoordinateType, like LocalEllips and SouceEllips, is stored unvalidated. An unknown or empty
     * value is accepted here and only matters to whatever interprets it.
     */
    public void setCoordinateType(String CoordinateType) {
        this.CoordinateType = CoordinateType;
    }

    public void setLocalEllips(String LocalEllips) {
        this.LocalEllips = LocalEllips;
    }

    public void setTGOFourPars_DX(String TGOFourPars_DX) {
        this.TGOFourPars_DX = TGOFourPars_DX;
    }

    public void setTGOFourPars_DY(String TGOFourPars_DY) {
        this.TGOFourPars_DY = TGOFourPars_DY;
    }

    public void setTGOFourPars_K(String TGOFourPars_K) {
        this.TGOFourPars_K = TGOFourPars_K;
    }

    public void setTGOFourPars_T(String TGOFourPars_T) {
        this.TGOFourPars_T = TGOFourPars_T;
    }

    public void setTGOFourPars_X0(String TGOFourPars_X0) {
        this.TGOFourPars_X0 = TGOFourPars_X0;
    }

    public void setTGOFourPars_Y0(String TGOFourPars_Y0) {
        this.TGOFourPars_Y0 = TGOFourPars_Y0;
    }

    public void setFreeFourPars_DX(String FreeFourPars_DX) {
        this.FreeFourPars_DX = FreeFourPars_DX;
    }

    public void setFreeFourPars_DY(String FreeFourPars_DY) {
        this.FreeFourPars_DY = FreeFourPars_DY;
    }

    public void setFreeFourPars_K(String FreeFourPars_K) {
        this.FreeFourPars_K = FreeFourPars_K;
    }

    public void setFreeFourPars_T(String FreeFourPars_T) {
        this.FreeFourPars_T = FreeFourPars_T;
    }

    public void setFreeFourPars_X0(String FreeFourPars_X0) {
        this.FreeFourPars_X0 = FreeFourPars_X0;
    }

    public void setFreeFourPars_Y0(String FreeFourPars_Y0) {
        this.FreeFourPars_Y0 = FreeFourPars_Y0;
    }

    /**
     * This is the first of the five FHPs_ setters. Each writes only its own field, so partial
     * updates of the group leave the other members untouched.
     */
    public void setFHPs_B0(String FHPs_B0) {
        this.FHPs_B0 = FHPs_B0;
    }

    public void setFHPs_H0(String FHPs_H0) {
        this.FHPs_H0 = FHPs_H0;
    }

    public void setFHPs_Kb(String FHPs_Kb) {
        this.FHPs_Kb = FHPs_Kb;
    }

    public void setFHPs_Kl(String FHPs_Kl) {
        this.FHPs_Kl = FHPs_Kl;
    }

    public void setFHPs_L0(String FHPs_L0) {
        this.FHPs_L0 = FHPs_L0;
    }

    public void setSouceEllips(String SouceEllips) {
        this.SouceEllips = SouceEllips;
    }

    public void setFourPars_DX(String FourPars_DX) {
        this.FourPars_DX = FourPars_DX;
    }

    public void setFourPars_DY(String FourPars_DY) {
        this.FourPars_DY = FourPars_DY;
    }

    public void setFourPars_K(String FourPars_K) {
        this.FourPars_K = FourPars_K;
    }

    public void setFourPars_T(String FourPars_T) {
        this.FourPars_T = FourPars_T;
    }

    public void setProjPars_bAdd(String ProjPars_bAdd) {
        this.ProjPars_bAdd = ProjPars_bAdd;
    }

    public void setProjPars_Ko(String ProjPars_Ko) {
        this.ProjPars_Ko = ProjPars_Ko;
    }

    /**
     * The THPs_ setters mirror the FHPs_ ones in form only. They write a different set of fields,
     * so values put in one group are not visible through the other's getters.
     */
    public void setTHPs_E0(String THPs_E0) {
        this.THPs_E0 = THPs_E0;
    }

    public void setTHPs_Kb(String THPs_Kb) {
        this.THPs_Kb = THPs_Kb;
    }

    public void setTHPs_Kl(String THPs_Kl) {
        this.THPs_Kl = THPs_Kl;
    }

    public void setTHPs_H0(String THPs_H0) {
        this.THPs_H0 = THPs_H0;
    }

    public void setTHPs_N0(String THPs_N0) {
        this.THPs_N0 = THPs_N0;
    }

    public void setConvertModel(String ConvertModel) {
        this.ConvertModel = ConvertModel;
    }

    public void setProjPars_North(String ProjPars_North) {
        this.ProjPars_North = ProjPars_North;
    }

    public void setProjPars_Eath(String ProjPars_Eath) {
        this.ProjPars_Eath = ProjPars_Eath;
    }

    /**
     * The sixteen PolyFitPars_ setters write independent fields. Filling only the E side, for
     * example, leaves every getPolyFitPars_N… call returning "".
     */
    public void setPolyFitPars_EA1(String PolyFitPars_EA1) {
        this.PolyFitPars_EA1 = PolyFitPars_EA1;
    }

    public void setPolyFitPars_EA2(String PolyFitPars_EA2) {
        this.PolyFitPars_EA2 = PolyFitPars_EA2;
    }

    public void setPolyFitPars_EA3(String PolyFitPars_EA3) {
        this.PolyFitPars_EA3 = PolyFitPars_EA3;
    }

    public void setPolyFitPars_EA4(String PolyFitPars_EA4) {
        this.PolyFitPars_EA4 = PolyFitPars_EA4;
    }

    public void setPolyFitPars_EA5(String PolyFitPars_EA5) {
        this.PolyFitPars_EA5 = PolyFitPars_EA5;
    }

    public void setPolyFitPars_ER(String PolyFitPars_ER) {
        this.PolyFitPars_ER = PolyFitPars_ER;
    }

    public void setPolyFitPars_EOriCsni(String PolyFitPars_EOriCsni) {
        this.PolyFitPars_EOriCsni = PolyFitPars_EOriCsni;
    }

    public void setPolyFitPars_EOriRso(String PolyFitPars_EOriRso) {
        this.PolyFitPars_EOriRso = PolyFitPars_EOriRso;
    }

    public void setPolyFitPars_NA1(String PolyFitPars_NA1) {
        this.PolyFitPars_NA1 = PolyFitPars_NA1;
    }

    public void setPolyFitPars_NA2(String PolyFitPars_NA2) {
        this.PolyFitPars_NA2 = PolyFitPars_NA2;
    }

    public void setPolyFitPars_NA3(String PolyFitPars_NA3) {
        this.PolyFitPars_NA3 = PolyFitPars_NA3;
    }

    public void setPolyFitPars_NA4(String PolyFitPars_NA4) {
        this.PolyFitPars_NA4 = PolyFitPars_NA4;
    }

    public void setPolyFitPars_NA5(String PolyFitPars_NA5) {
        this.PolyFitPars_NA5 = PolyFitPars_NA5;
    }

    public void setPolyFitPars_NR(String PolyFitPars_NR) {
        this.PolyFitPars_NR = PolyFitPars_NR;
    }

    public void setPolyFitPars_NOriCsni(String PolyFitPars_NOriCsni) {
        this.PolyFitPars_NOriCsni = PolyFitPars_NOriCsni;
    }

    public void setPolyFitPars_NOriRso(String PolyFitPars_NOriRso) {
        this.PolyFitPars_NOriRso = PolyFitPars_NOriRso;
    }

    /**
     * The PolyRegressionPars_ setters follow the 00, 10, 01, 11 order of the field declarations.
     * Nothing here requires all twelve to be set together.
     */
    public void setPolyRegressionPars_EA00(String PolyRegressionPars_EA00) {
        this.PolyRegressionPars_EA00 = PolyRegressionPars_EA00;
    }

    public void setPolyRegressionPars_EA10(String PolyRegressionPars_EA10) {
        this.PolyRegressionPars_EA10 = PolyRegressionPars_EA10;
    }

    public void setPolyRegressionPars_EA01(String PolyRegressionPars_EA01) {
        this.PolyRegressionPars_EA01 = PolyRegressionPars_EA01;
    }

    public void setPolyRegressionPars_EA11(String PolyRegressionPars_EA11) {
        this.PolyRegressionPars_EA11 = PolyRegressionPars_EA11;
    }

    public void setPolyRegressionPars_UA00(String PolyRegressionPars_UA00) {
        this.PolyRegressionPars_UA00 = PolyRegressionPars_UA00;
    }

    public void setPolyRegressionPars_UA10(String PolyRegressionPars_UA10) {
        this.PolyRegressionPars_UA10 = PolyRegressionPars_UA10;
    }

    public void setPolyRegressionPars_UA01(String PolyRegressionPars_UA01) {
        this.PolyRegressionPars_UA01 = PolyRegressionPars_UA01;
    }

    public void setPolyRegressionPars_UA11(String PolyRegressionPars_UA11) {
        this.PolyRegressionPars_UA11 = PolyRegressionPars_UA11;
    }

    public void setPolyRegressionPars_NA00(String PolyRegressionPars_NA00) {
        this.PolyRegressionPars_NA00 = PolyRegressionPars_NA00;
    }

    public void setPolyRegressionPars_NA10(String PolyRegressionPars_NA10) {
        this.PolyRegressionPars_NA10 = PolyRegressionPars_NA10;
    }

    public void setPolyRegressionPars_NA01(String PolyRegressionPars_NA01) {
        this.PolyRegressionPars_NA01 = PolyRegressionPars_NA01;
    }

    public void setPolyRegressionPars_NA11(String PolyRegressionPars_NA11) {
        this.PolyRegressionPars_NA11 = PolyRegressionPars_NA11;
    }

    /**
     * The SevenPars_ setters store text as given. For example, setSevenPars_K("1.0") keeps the
     * string "1.0", not a number, and getSevenPars_K returns that same string.
     */
    public void setSevenPars_DX(String SevenPars_DX) {
        this.SevenPars_DX = SevenPars_DX;
    }

    public void setSevenPars_DY(String SevenPars_DY) {
        this.SevenPars_DY = SevenPars_DY;
    }

    public void setSevenPars_DZ(String SevenPars_DZ) {
        this.SevenPars_DZ = SevenPars_DZ;
    }

    public void setSevenPars_K(String SevenPars_K) {
        this.SevenPars_K = SevenPars_K;
    }

    public void setSevenPars_WX(String SevenPars_WX) {
        this.SevenPars_WX = SevenPars_WX;
    }

    public void setSevenPars_WY(String SevenPars_WY) {
        this.SevenPars_WY = SevenPars_WY;
    }

    public void setSevenPars_WZ(String SevenPars_WZ) {
        this.SevenPars_WZ = SevenPars_WZ;
    }

    public void setProjModel(String ProjModel) {
        this.ProjModel = ProjModel;
    }

    public void setProjPars_Lo(String ProjPars_Lo) {
        this.ProjPars_Lo = ProjPars_Lo;
    }

    public void setPaneModel(String PaneModel) {
        this.PaneModel = PaneModel;
    }

    public void setProjPars_B1(String ProjPars_B1) {
        this.ProjPars_B1 = ProjPars_B1;
    }

    public void setProjPars_B2(String ProjPars_B2) {
        this.ProjPars_B2 = ProjPars_B2;
    }

    public void setProjPars_EF(String ProjPars_EF) {
        this.ProjPars_EF = ProjPars_EF;
    }

    public void setProjPars_NF(String ProjPars_NF) {
        this.ProjPars_NF = ProjPars_NF;
    }

    public void setProjPars_PH(String ProjPars_PH) {
        this.ProjPars_PH = ProjPars_PH;
    }

    public void setProjPars_Bo(String ProjPars_Bo) {
        this.ProjPars_Bo = ProjPars_Bo;
    }

    /**
     * setProjPars_Bc is the last setter and has the same store-as-given behaviour as the rest. The
     * getters below read the fields back in the same order.
     */
    public void setProjPars_Bc(String ProjPars_Bc) {
        this.ProjPars_Bc = ProjPars_Bc;
    }



    /**
     * Each getter returns "" when its field is null and the stored String otherwise. A caller can
     * call equals or length on the result without a null check, but "never set", "set to null" and
     * "set to """ all read back identically.
     */
    public String getExpandmethod() {
        return expandmethod == null ? "" : expandmethod;
    }

    public String getHelmertformula() {
        return helmertformula == null ? "" : helmertformula;
    }
    public String getE2formula() {
        return e2formula == null ? "" : e2formula;
    }

    /**
     * Only null is replaced. After setProcessingmode(null) this returns "", while after
     * setProcessingmode(" ") it returns " " unchanged, because no trimming is done.
     */
    public String getProcessingmode() {
        return processingmode == null ? "" : processingmode;
    }

    public String getXYGridFile2() {
        return XYGridFile2 == null ? "" : XYGridFile2;
    }

    public String getBGridFile() {
        return BGridFile == null ? "" : BGridFile;
    }

    public String getLGridFile() {
        return LGridFile == null ? "" : LGridFile;
    }

    /**
     * A DamName that was never set reads as "", so a caller that needs to tell "absent" from
     * "blank" cannot do it through this getter. The field itself still holds null.
     */
    public String getDamName() {
        return DamName == null ? "" : DamName;
    }

    public String getIsEnable2ndXYGrid() {
        return IsEnable2ndXYGrid == null ? "" : IsEnable2ndXYGrid;
    }

    public String getXYGridFile() {
        return XYGridFile == null ? "" : XYGridFile;
    }

    public String getHeightModel() {
        return HeightModel == null ? "" : HeightModel;
    }

    public String getHFixModel() {
        return HFixModel == null ? "" : HFixModel;
    }

    public String getIsEnableLGrid() {
        return IsEnableLGrid == null ? "" : IsEnableLGrid;
    }

    public String getHGridFile() {
        return HGridFile == null ? "" : HGridFile;
    }

    /**
     * The IsEnable getters return the stored text or "". A caller testing
     * "1".equals(getIsEnableBGrid()), for instance, gets false both when the value is unset and
     * when it holds any other text.
     */
    public String getIsEnableBGrid() {
        return IsEnableBGrid == null ? "" : IsEnableBGrid;
    }

    public String getHPs_A() {
        return HPs_A == null ? "" : HPs_A;
    }

    public String getHPs_B() {
        return HPs_B == null ? "" : HPs_B;
    }

    public String getHPs_C() {
        return HPs_C == null ? "" : HPs_C;
    }

    public String getHPs_D() {
        return HPs_D == null ? "" : HPs_D;
    }

    public String getHPs_E() {
        return HPs_E == null ? "" : HPs_E;
    }

    public String getHPs_F() {
        return HPs_F == null ? "" : HPs_F;
    }

    public String getHPs_X0() {
        return HPs_X0 == null ? "" : HPs_X0;
    }

    public String getHPs_Y0() {
        return HPs_Y0 == null ? "" : HPs_Y0;
    }

    /**
     * Because getCoordinateType never returns null, a switch or equals chain on its result will
     * not throw NullPointerException. An unset value falls through to whatever branch handles "".
     */
    public String getCoordinateType() {
        return CoordinateType == null ? "" : CoordinateType;
    }

    public String getLocalEllips() {
        return LocalEllips == null ? "" : LocalEllips;
    }

    public String getTGOFourPars_DX() {
        return TGOFourPars_DX == null ? "" : TGOFourPars_DX;
    }

    public String getTGOFourPars_DY() {
        return TGOFourPars_DY == null ? "" : TGOFourPars_DY;
    }

    public String getTGOFourPars_K() {
        return TGOFourPars_K == null ? "" : TGOFourPars_K;
    }

    public String getTGOFourPars_T() {
        return TGOFourPars_T == null ? "" : TGOFourPars_T;
    }

    public String getTGOFourPars_X0() {
        return TGOFourPars_X0 == null ? "" : TGOFourPars_X0;
    }

    public String getTGOFourPars_Y0() {
        return TGOFourPars_Y0 == null ? "" : TGOFourPars_Y0;
    }

    public String getFreeFourPars_DX() {
        return FreeFourPars_DX == null ? "" : FreeFourPars_DX;
    }

    public String getFreeFourPars_DY() {
        return FreeFourPars_DY == null ? "" : FreeFourPars_DY;
    }

    public String getFreeFourPars_K() {
        return FreeFourPars_K == null ? "" : FreeFourPars_K;
    }

    public String getFreeFourPars_T() {
        return FreeFourPars_T == null ? "" : FreeFourPars_T;
    }

    public String getFreeFourPars_X0() {
        return FreeFourPars_X0 == null ? "" : FreeFourPars_X0;
    }

    public String getFreeFourPars_Y0() {
        return FreeFourPars_Y0 == null ? "" : FreeFourPars_Y0;
    }

    public String getFHPs_B0() {
        return FHPs_B0 == null ? "" : FHPs_B0;
    }

    public String getFHPs_H0() {
        return FHPs_H0 == null ? "" : FHPs_H0;
    }

    public String getFHPs_Kb() {
        return FHPs_Kb == null ? "" : FHPs_Kb;
    }

    public String getFHPs_Kl() {
        return FHPs_Kl == null ? "" : FHPs_Kl;
    }

    public String getFHPs_L0() {
        return FHPs_L0 == null ? "" : FHPs_L0;
    }

    /**
     * getSouceEllips reads the field named SouceEllips, so both the field and this accessor must
     * keep that exact spelling for them to stay matched.
     */
    public String getSouceEllips() {
        return SouceEllips == null ? "" : SouceEllips;
    }

    public String getFourPars_DX() {
        return FourPars_DX == null ? "" : FourPars_DX;
    }

    public String getFourPars_DY() {
        return FourPars_DY == null ? "" : FourPars_DY;
    }

    public String getFourPars_K() {
        return FourPars_K == null ? "" : FourPars_K;
    }

    public String getFourPars_T() {
        return FourPars_T == null ? "" : FourPars_T;
    }

    public String getProjPars_bAdd() {
        return ProjPars_bAdd == null ? "" : ProjPars_bAdd;
    }

    public String getProjPars_Ko() {
        return ProjPars_Ko == null ? "" : ProjPars_Ko;
    }

    public String getTHPs_E0() {
        return THPs_E0 == null ? "" : THPs_E0;
    }

    public String getTHPs_Kb() {
        return THPs_Kb == null ? "" : THPs_Kb;
    }

    public String getTHPs_Kl() {
        return THPs_Kl == null ? "" : THPs_Kl;
    }

    public String getTHPs_H0() {
        return THPs_H0 == null ? "" : THPs_H0;
    }

    public String getTHPs_N0() {
        return THPs_N0 == null ? "" : THPs_N0;
    }

    /**
     * getConvertModel returns "" when unset. This defaulting is local to the getter and does not
     * change the field, so a later serialization still writes null.
     */
    public String getConvertModel() {
        return ConvertModel == null ? "" : ConvertModel;
    }

    public String getProjPars_North() {
        return ProjPars_North == null ? "" : ProjPars_North;
    }

    public String getProjPars_Eath() {
        return ProjPars_Eath == null ? "" : ProjPars_Eath;
    }

    public String getPolyFitPars_EA1() {
        return PolyFitPars_EA1 == null ? "" : PolyFitPars_EA1;
    }

    public String getPolyFitPars_EA2() {
        return PolyFitPars_EA2 == null ? "" : PolyFitPars_EA2;
    }

    public String getPolyFitPars_EA3() {
        return PolyFitPars_EA3 == null ? "" : PolyFitPars_EA3;
    }

    public String getPolyFitPars_EA4() {
        return PolyFitPars_EA4 == null ? "" : PolyFitPars_EA4;
    }

    public String getPolyFitPars_EA5() {
        return PolyFitPars_EA5 == null ? "" : PolyFitPars_EA5;
    }

    public String getPolyFitPars_ER() {
        return PolyFitPars_ER == null ? "" : PolyFitPars_ER;
    }

    public String getPolyFitPars_EOriCsni() {
        return PolyFitPars_EOriCsni == null ? "" : PolyFitPars_EOriCsni;
    }

    public String getPolyFitPars_EOriRso() {
        return PolyFitPars_EOriRso == null ? "" : PolyFitPars_EOriRso;
    }

    public String getPolyFitPars_NA1() {
        return PolyFitPars_NA1 == null ? "" : PolyFitPars_NA1;
    }

    public String getPolyFitPars_NA2() {
        return PolyFitPars_NA2 == null ? "" : PolyFitPars_NA2;
    }

    public String getPolyFitPars_NA3() {
        return PolyFitPars_NA3 == null ? "" : PolyFitPars_NA3;
    }

    public String getPolyFitPars_NA4() {
        return PolyFitPars_NA4 == null ? "" : PolyFitPars_NA4;
    }

    public String getPolyFitPars_NA5() {
        return PolyFitPars_NA5 == null ? "" : PolyFitPars_NA5;
    }

    public String getPolyFitPars_NR() {
        return PolyFitPars_NR == null ? "" : PolyFitPars_NR;
    }

    public String getPolyFitPars_NOriCsni() {
        return PolyFitPars_NOriCsni == null ? "" : PolyFitPars_NOriCsni;
    }

    public String getPolyFitPars_NOriRso() {
        return PolyFitPars_NOriRso == null ? "" : PolyFitPars_NOriRso;
    }

    /**
     * The PolyRegressionPars_ getters are read independently. If only EA00 was set,
     * getPolyRegressionPars_EA00 returns that text and the other eleven return "".
     */
    public String getPolyRegressionPars_EA00() {
        return PolyRegressionPars_EA00 == null ? "" : PolyRegressionPars_EA00;
    }

    public String getPolyRegressionPars_EA10() {
        return PolyRegressionPars_EA10 == null ? "" : PolyRegressionPars_EA10;
    }

    public String getPolyRegressionPars_EA01() {
        return PolyRegressionPars_EA01 == null ? "" : PolyRegressionPars_EA01;
    }

    public String getPolyRegressionPars_EA11() {
        return PolyRegressionPars_EA11 == null ? "" : PolyRegressionPars_EA11;
    }

    public String getPolyRegressionPars_UA00() {
        return PolyRegressionPars_UA00 == null ? "" : PolyRegressionPars_UA00;
    }

    public String getPolyRegressionPars_UA10() {
        return PolyRegressionPars_UA10 == null ? "" : PolyRegressionPars_UA10;
    }

    public String getPolyRegressionPars_UA01() {
        return PolyRegressionPars_UA01 == null ? "" : PolyRegressionPars_UA01;
    }

    public String getPolyRegressionPars_UA11() {
        return PolyRegressionPars_UA11 == null ? "" : PolyRegressionPars_UA11;
    }

    public String getPolyRegressionPars_NA00() {
        return PolyRegressionPars_NA00 == null ? "" : PolyRegressionPars_NA00;
    }

    public String getPolyRegressionPars_NA10() {
        return PolyRegressionPars_NA10 == null ? "" : PolyRegressionPars_NA10;
    }

    public String getPolyRegressionPars_NA01() {
        return PolyRegressionPars_NA01 == null ? "" : PolyRegressionPars_NA01;
    }

    public String getPolyRegressionPars_NA11() {
        return PolyRegressionPars_NA11 == null ? "" : PolyRegressionPars_NA11;
    }

    /**
     * A SevenPars_ getter returns the exact string stored. A value set as "1e-6" comes back as
     * "1e-6", with no normalization of its notation.
     */
    public String getSevenPars_DX() {
        return SevenPars_DX == null ? "" : SevenPars_DX;
    }

    public String getSevenPars_DY() {
        return SevenPars_DY == null ? "" : SevenPars_DY;
    }

    public String getSevenPars_DZ() {
        return SevenPars_DZ == null ? "" : SevenPars_DZ;
    }

    public String getSevenPars_K() {
        return SevenPars_K == null ? "" : SevenPars_K;
    }

    public String getSevenPars_WX() {
        return SevenPars_WX == null ? "" : SevenPars_WX;
    }

    public String getSevenPars_WY() {
        return SevenPars_WY == null ? "" : SevenPars_WY;
    }

    public String getSevenPars_WZ() {
        return SevenPars_WZ == null ? "" : SevenPars_WZ;
    }

    /**
     * getProjModel and getPaneModel default separately. One may return text while the other
     * returns "", and nothing here requires them to be set together.
     */
    public String getProjModel() {
        return ProjModel == null ? "" : ProjModel;
    }

    public String getProjPars_Lo() {
        return ProjPars_Lo == null ? "" : ProjPars_Lo;
    }

    public String getPaneModel() {
        return PaneModel == null ? "" : PaneModel;
    }

    public String getProjPars_B1() {
        return ProjPars_B1 == null ? "" : ProjPars_B1;
    }

    public String getProjPars_B2() {
        return ProjPars_B2 == null ? "" : ProjPars_B2;
    }

    public String getProjPars_EF() {
        return ProjPars_EF == null ? "" : ProjPars_EF;
    }

    public String getProjPars_NF() {
        return ProjPars_NF == null ? "" : ProjPars_NF;
    }

    public String getProjPars_PH() {
        return ProjPars_PH == null ? "" : ProjPars_PH;
    }

    public String getProjPars_Bo() {
        return ProjPars_Bo == null ? "" : ProjPars_Bo;
    }

    /**
     * getProjPars_Bc, the last accessor, applies the same null-to-empty rule. Adding a new field
     * means writing both a plain setter and a getter with this defaulting so it behaves like the
     * rest.
     */
    public String getProjPars_Bc() {
        return ProjPars_Bc == null ? "" : ProjPars_Bc;
    }
}
