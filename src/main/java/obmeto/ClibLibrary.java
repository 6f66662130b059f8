/*
 * Wraps a native coordinate-conversion library: each private static native method has a public
 * static wrapper that turns Java objects into the primitive arguments JNI needs. Parameter objects
 * from IEStruct are reduced to long handles with getNativeHandle. Each DoubleHolder value is
 * copied into a fresh one-element double array, the native method runs, and the array element is
 * copied back, so every holder is both input and output. The solver wrappers turn arrays of point
 * objects into long arrays of handles and return the native boolean unchanged. The class has no
 * fields, so calls share no Java-side state.
 */
package obmeto;

import unnamed.DoubleHolder;

/**
 * 坐标转换本地库的 JNI 接口；包装方法通过单元素数组在本地方法与 DoubleHolder 之间传递输入/输出值。
 */
public class ClibLibrary {

  /** 功用：大地坐标转平面坐标 */
  private static native void BLtoxy(int type,double B,double L,long pars,double e0,
                            double n0,double x[],double y[],double h[],boolean CarryNewProjection,
                            boolean IsZhangle);

  /** 功用：大地坐标转空间直角坐标 */
  private static native void BtoX(double type,double Reserve,double x,double y,double h,double xx[],double yy[],double hh[]);

  /** 功用: 拟合反算 */
  private static native void CalPolyFitBackward(double x[],double y[],long para);

  /** 功用: 拟合正算 */
  private static native void CalPolyFitForward(double x[],double y[],long para);

  /** 功用: 多项式拟合反算 */
  private static native void CalPolyRegBackward(double b[],double l[],double h[],long regression);

  /** 功用: 多项式拟合正算 */
  private static native void CalPolyRegForward(double b[],double l[],double h[],long regression);

  /** 功用: 由自由设站求得的转换参数求高程 */
  private static native void FreeHFixCalus2(long par,double B,double L,double H[]);

  /** 功用: 自由设站平面坐标正算 */
  private static native void Free_xtox(long par,double XX[],double YY[]);

  /** 功用: 自由设站平面坐标反算 */
  private static native void Free_xtox_false(long par,double XX[],double YY[]);

  /**
   * 功用：由一组点求四参数
   * @return true/false 求解成功/失败
   */
  private static native boolean GetFourPar(int num,long pt[],long par);

  /**
   * 功用：由高程控制点数组，得到参数
   * @return true/false 求解成功/失败
   */
  private static native boolean GetHFixPar(long hpt[],int num,int type,long par);

  /**
   * 功用：由一组控制点得到七参数转换结果
   * @return true/false 求解成功/失败
   */
  private static native boolean GetSevenPar(int num,long pt1[],long pt2[],long par);

  /**
   * 功用：由一组控制点得到七参数转换结果（Molodensky）
   * @return true/false 求解成功/失败
   */
  private static native boolean GetSevenPar_Molodensky(int num,long pt1[],long pt2[],long par);

  /**
   * 功用：由一组控制点得到六参数转换结果
   * @return true/false 求解成功/失败
   */
  private static native boolean GetSixPar(int num,long pt1[],long pt2[],long par);

  /** 功用: 由高程转换参数计算高程 */
  private static native void HFixCalus2(int type,long par,double B,double L,double H[]);

  /** 功用：TGO平面坐标正算 */
  private static native void TGO_xtox(long par,double XX[],double YY[]);

  /** 功用：TGO平面坐标反算 */
  private static native void TGO_xtox_false(long par,double XX[],double YY[]);

  /** 功用：由TGO高程转换参数计算高程 */
  private static native void TGOHFixCalus2(long par,double B,double L,double H[]);

  /** 功用：七参数正算 */
  private static native void X2XBursa(long par,double X[],double Y[],double Z[]);

  /** 功用：空间直角坐标转大地坐标 */
  private static native void XtoB(double type,double reserve,double B,double L,double H,double BB[],double LL[],double HH[]);

  /** 功用：不同坐标系之间互相转换，type 指定转换方式 */
  private static native void XtoX(int type,long par,double X[],double Y[],double Z[]);

  /** 功用：Bursa模型反算空间坐标 */
  private static native void XtoX_Bursa_Simple_False__(long par,double X[],double Y[],double Z[]);

  /** 功用：Bursa模型正算空间坐标 */
  private static native void XtoX_Bursa_Simple__(long par,double X[],double Y[],double Z[]);

  /** 功用： Molodenski-Badekas转换正算 */
  private static native void XtoX_MolodenskiBadekas(long par,double X[],double Y[],double Z[]);

  /** 功用：Molodenski-Badekas转换反算 */
  private static native void XtoX_MolodenskiBadekas_Reverse(long par,double X[],double Y[],double Z[]);

  /**
   * Takes its value through a one-element array like the other natives; addReel is the only caller
   * shown.
   */
  private static native void addReelNumber(int multi,long pars,double CorruptionNumber[]);

  /**
   * Same signature and array convention as addReelNumber; deleteReel is the only caller shown.
   */
  private static native void deleteReelNumber(int multi,long pars,double CorruptionNumber[]);

  /** 功用：四参数正算平面坐标 */
  private static native void xtox(long par,double XX[],double YY[]);

  /** 功用：四参数反算平面坐标 */
  private static native void xtox_false(long par,double XX[],double YY[]);

  /** 功用：平面坐标转大地坐标 */
  private static native void xytoBL(int calMethod,double x,double y,long pars,double e0,
                            double n0,double h0,double B[],double L[],double H[],boolean IsOldProj,
                            boolean Zonehead);

  /**
   * Same holder round trip as the other wrappers, with multi passed through unchanged; a null
   * Corruption throws NullPointerException before the native call.
   */
  public static void addReel(int multi, IEStruct.ZHDProjPars par,DoubleHolder Corruption){
    double[] temp=new double[1];
    temp[0]=Corruption.value;
    addReelNumber(multi,par.getNativeHandle(),temp);
    Corruption.value=temp[0];
  }

  /**
   * Mirrors addReel exactly except for the native method called.
   */
  public static void deleteReel(int multi, IEStruct.ZHDProjPars par,DoubleHolder Corruption){
    double[] temp=new double[1];
    temp[0]=Corruption.value;
    deleteReelNumber(multi,par.getNativeHandle(),temp);
    Corruption.value=temp[0];
  }

  /** 功用: 拟合反算 */
  public static void polyFitBackward(DoubleHolder x,DoubleHolder y,IEStruct.ParaPolyFit para){
    // Java cannot pass a double by reference, so a one-element array gives the native side a slot
    // it can write; the holder's current value is seeded first so the native code also sees it as
    // input.
    double[] tempx=new double[1];
    double[] tempy=new double[1];
    tempx[0]=x.value;
    tempy[0]=y.value;
    // If the native call ends with a pending Java exception, the copy-back lines below do not run
    // and x and y keep their original values.
    CalPolyFitBackward(tempx,tempy,para.getNativeHandle());
    x.value=tempx[0];
    y.value=tempy[0];
  }

  /** 功用: 拟合正算 */
  public static void polyFitForward(DoubleHolder x,DoubleHolder y,IEStruct.ParaPolyFit para){
    // Same seed, call and copy-back sequence as polyFitBackward, with the forward native.
    double[] tempx=new double[1];
    double[] tempy=new double[1];
    tempx[0]=x.value;
    tempy[0]=y.value;
    CalPolyFitForward(tempx,tempy,para.getNativeHandle());
    x.value=tempx[0];
    y.value=tempy[0];
  }

  /** 功用: 多项式拟合反算 */
  public static void polyRegBackward(DoubleHolder b,DoubleHolder l,DoubleHolder h,IEStruct.ParaPolyRegression regression){
    // All three holders are read before the native call, so any null holder throws
    // NullPointerException and the native code never runs.
    double[] temp_b=new double[1];
    double[] temp_l=new double[1];
    double[] temp_h=new double[1];
    temp_b[0]=b.value;
    temp_l[0]=l.value;
    temp_h[0]=h.value;
    CalPolyRegBackward(temp_b,temp_l,temp_h,regression.getNativeHandle());
    b.value=temp_b[0];
    l.value=temp_l[0];
    h.value=temp_h[0];
  }

  /** 功用: 多项式拟合正算 */
  public static void polyRegForward(DoubleHolder b,DoubleHolder l,DoubleHolder h,IEStruct.ParaPolyRegression regression){
    double[] temp_b=new double[1];
    double[] temp_l=new double[1];
    double[] temp_h=new double[1];
    temp_b[0]=b.value;
    temp_l[0]=l.value;
    temp_h[0]=h.value;
    CalPolyRegForward(temp_b,temp_l,temp_h,regression.getNativeHandle());
    b.value=temp_b[0];
    l.value=temp_l[0];
    h.value=temp_h[0];
  }

  /** 功用: 由自由设站求得的转换参数求高程 */
  public static void freeHeightFix(IEStruct.ZHDFreeHFixPar par,double B,double L,DoubleHolder H){
    // B and L are plain doubles passed by value, so H is the only value the caller can get back.
    double temp[]=new double[1];
    temp[0]=H.value;
    FreeHFixCalus2(par.getNativeHandle(),B,L,temp);
    H.value=temp[0];
  }

  /** 功用: 自由设站平面坐标正算 */
  public static void freeFourParTransform(IEStruct.ZHDFreeFourPar par,DoubleHolder X,DoubleHolder Y){
    // Both holders go in and come back; for example X=100.0 and Y=200.0 are the values the native
    // side receives in tempX[0] and tempY[0].
    double tempX[]=new double[1];
    double tempY[]=new double[1];
    tempX[0]=X.value;
    tempY[0]=Y.value;
    Free_xtox(par.getNativeHandle(),tempX,tempY);
    X.value=tempX[0];
    Y.value=tempY[0];
  }

  /** 功用: 自由设站平面坐标反算 */
  public static void freeFourParTransformReverse(IEStruct.ZHDFreeFourPar par,DoubleHolder X,DoubleHolder Y){
    // Same as freeFourParTransform but calls the Free_xtox_false native.
    double tempX[]=new double[1];
    double tempY[]=new double[1];
    tempX[0]=X.value;
    tempY[0]=Y.value;
    Free_xtox_false(par.getNativeHandle(),tempX,tempY);
    X.value=tempX[0];
    Y.value=tempY[0];
  }

  /**
   * 功用: 由一组点求四参数
   * @return true/false 求解成功/失败
   */
  public static boolean computeFourPar(int num,IEStruct.ZHDCalusFour[] points,IEStruct.ZHDFourPar par){
    // num, not points.length, sets the size: with num=3 and five points only points[0..2] are
    // sent; with num=6 and five points the loop throws ArrayIndexOutOfBoundsException at i=5
    // before the native call; a negative num throws NegativeArraySizeException.
    long[] temp = new long[num];
    // Every element up to num must be non-null, since getNativeHandle is called on each one.
    for(int i=0;i<num;i++){
      temp[i]=points[i].getNativeHandle();
    }
    // The handle array keeps the order of points, and the native boolean is returned unchanged;
    // failure is reported only through this value.
    return GetFourPar(num,temp,par.getNativeHandle());
  }

  /**
   * 功用: 由高程控制点数组，得到参数
   * @return true/false 求解成功/失败
   */
  public static boolean computeHeightFixPar(IEStruct.ZHDCalusH[] hpt,int num,int type,IEStruct.ZHDHFixPar par){
    // Same count rule as computeFourPar: hpt needs at least num non-null entries.
    long[] temp = new long[num];
    for(int i=0;i<num;i++){
      temp[i]=hpt[i].getNativeHandle();
    }
    // The argument order differs from computeFourPar: the handle array comes before num, followed
    // by type and the parameter handle.
    return GetHFixPar(temp,num,type,par.getNativeHandle());
  }

  /**
   * 功用: 由一组控制点得到七参数转换结果
   * @return true/false 求解成功/失败
   */
  public static boolean computeSevenPar(int num,IEStruct.ZHDPT[] pt1,IEStruct.ZHDPT[] pt2,IEStruct.ZHDSevenPar par){
    // pt1 and pt2 are flattened separately with the same num, so each array must hold at least num
    // entries, and temp1[i] and temp2[i] come from the same index i.
    long[] temp1 = new long[num];
    for(int i=0;i<num;i++){
      temp1[i]=pt1[i].getNativeHandle();
    }
    // If pt2 is shorter than num, the exception comes only after temp1 has been built; nothing
    // reaches the native side either way.
    long[] temp2 = new long[num];
    for(int i=0;i<num;i++){
      temp2[i]=pt2[i].getNativeHandle();
    }
    // The two handle arrays and the parameter handle are passed in that order with the count
    // first.
    return GetSevenPar(num,temp1,temp2,par.getNativeHandle());
  }

  /**
   * 功用: 由一组控制点得到七参数转换结果（Molodensky）
   * @return true/false 求解成功/失败
   */
  public static boolean computeSevenParMolodensky(int num,IEStruct.ZHDPT[] pt1,IEStruct.ZHDPT[] pt2,IEStruct.ZHDSevenPar par){
    // Built the same way as computeSevenPar; only the native solver differs.
    long[] temp1 = new long[num];
    for(int i=0;i<num;i++){
      temp1[i]=pt1[i].getNativeHandle();
    }
    long[] temp2 = new long[num];
    for(int i=0;i<num;i++){
      temp2[i]=pt2[i].getNativeHandle();
    }
    return GetSevenPar_Molodensky(num,temp1,temp2,par.getNativeHandle());
  }

  /**
   * 功用: 由一组控制点得到六参数转换结果
   * @return true/false 求解成功/失败
   */
  public static boolean computeSixPar(int num,IEStruct.ZHDPT[] pt1,IEStruct.ZHDPT[] pt2,IEStruct.ZHDSevenPar par){
    // Takes the same ZHDSevenPar type as the seven-parameter solvers, and the handle arrays are
    // built the same way.
    long[] temp1 = new long[num];
    for(int i=0;i<num;i++){
      temp1[i]=pt1[i].getNativeHandle();
    }
    long[] temp2 = new long[num];
    for(int i=0;i<num;i++){
      temp2[i]=pt2[i].getNativeHandle();
    }
    // Returns the GetSixPar result unchanged.
    return GetSixPar(num,temp1,temp2,par.getNativeHandle());
  }

  /** 功用: 由高程转换参数计算高程 */
  public static void heightFix(int type,IEStruct.ZHDHFixPar par,double B,double L,DoubleHolder H){
    // type is forwarded first to HFixCalus2; only H is read back.
    double temp[]=new double[1];
    temp[0]=H.value;
    HFixCalus2(type,par.getNativeHandle(),B,L,temp);
    H.value=temp[0];
  }

  /** 功用: 由TGO高程转换参数计算高程 */
  public static void tgoHeightFix(IEStruct.ZHDTGOHFixPar par,double B,double L,DoubleHolder H){
    // Same as heightFix but without a type argument, calling the TGO native.
    double temp[]=new double[1];
    temp[0]=H.value;
    TGOHFixCalus2(par.getNativeHandle(),B,L,temp);
    H.value=temp[0];
  }

  /** 功用: TGO平面坐标正算 */
  public static void tgoFourParTransform(IEStruct.ZHDTGOFourPar par,DoubleHolder X,DoubleHolder Y){
    // Same two-holder round trip as fourParTransform, with the TGO native.
    double tempX[]=new double[1];
    double tempY[]=new double[1];
    tempX[0]=X.value;
    tempY[0]=Y.value;
    TGO_xtox(par.getNativeHandle(),tempX,tempY);
    X.value=tempX[0];
    Y.value=tempY[0];
  }

  /** 功用: TGO平面坐标反算 */
  public static void tgoFourParTransformReverse(IEStruct.ZHDTGOFourPar par,DoubleHolder X,DoubleHolder Y){
    // Reverse counterpart of tgoFourParTransform; only the native method differs.
    double tempX[]=new double[1];
    double tempY[]=new double[1];
    tempX[0]=X.value;
    tempY[0]=Y.value;
    TGO_xtox_false(par.getNativeHandle(),tempX,tempY);
    X.value=tempX[0];
    Y.value=tempY[0];
  }

  /** 功用: 七参数正算 */
  public static void bursaTransform(IEStruct.ZHDSevenPar par,DoubleHolder X,DoubleHolder Y,DoubleHolder Z){
    // All three holders are seeded and read back together, so X, Y and Z act as one point that the
    // native call updates in place.
    double[] tempX = new double[1];
    double[] tempY = new double[1];
    double[] tempZ = new double[1];
    tempX[0] = X.value;
    tempY[0] = Y.value;
    tempZ[0] = Z.value;
    X2XBursa(par.getNativeHandle(),tempX,tempY,tempZ);
    X.value = tempX[0];
    Y.value = tempY[0];
    Z.value = tempZ[0];
  }

  /** 功用: 空间直角坐标转大地坐标 */
  public static void cartesianToGeodetic(double type,double reserve,double B,double L,double h,DoubleHolder B1,DoubleHolder L1,DoubleHolder h1){
    // The holders are seeded with their current values, although the converted point comes from
    // the plain B, L and h arguments passed by value.
    double[] tempB = new double[1];
    double[] tempL = new double[1];
    double[] temph = new double[1];
    tempB[0] = B1.value;
    tempL[0] = L1.value;
    temph[0] = h1.value;
    // type and reserve are doubles here, unlike the int type in transformXyz, and they are
    // forwarded unchanged.
    XtoB(type,reserve,B,L,h,tempB,tempL,temph);
    B1.value = tempB[0];
    L1.value = tempL[0];
    h1.value = temph[0];
  }

  /** 功用: 不同坐标系之间互相转换，type 指定转换方式 */
  public static void transformXyz(int type,IEStruct.ZHDSevenPar par,DoubleHolder X,DoubleHolder Y,DoubleHolder Z){
    // type is passed straight through to XtoX; this wrapper does not check its value.
    double[] tempX = new double[1];
    double[] tempY = new double[1];
    double[] tempZ = new double[1];
    tempX[0] = X.value;
    tempY[0] = Y.value;
    tempZ[0] = Z.value;
    XtoX(type,par.getNativeHandle(),tempX,tempY,tempZ);
    X.value = tempX[0];
    Y.value = tempY[0];
    Z.value = tempZ[0];
  }

  /** 功用: Bursa模型反算空间坐标 */
  public static void bursaSimpleReverse(IEStruct.ZHDSevenPar par,DoubleHolder X,DoubleHolder Y,DoubleHolder Z){
    // Same three-holder sequence as bursaSimple, calling the reverse native.
    double[] tempX = new double[1];
    double[] tempY = new double[1];
    double[] tempZ = new double[1];
    tempX[0] = X.value;
    tempY[0] = Y.value;
    tempZ[0] = Z.value;
    XtoX_Bursa_Simple_False__(par.getNativeHandle(),tempX,tempY,tempZ);
    X.value = tempX[0];
    Y.value = tempY[0];
    Z.value = tempZ[0];
  }

  /** 功用: Bursa模型正算空间坐标 */
  public static void bursaSimple(IEStruct.ZHDSevenPar par,DoubleHolder X,DoubleHolder Y,DoubleHolder Z){
    // The par handle is read before the call, so a null par throws NullPointerException after the
    // arrays are seeded but before any holder changes.
    double[] tempX = new double[1];
    double[] tempY = new double[1];
    double[] tempZ = new double[1];
    tempX[0] = X.value;
    tempY[0] = Y.value;
    tempZ[0] = Z.value;
    XtoX_Bursa_Simple__(par.getNativeHandle(),tempX,tempY,tempZ);
    X.value = tempX[0];
    Y.value = tempY[0];
    Z.value = tempZ[0];
  }

  /** 功用: Molodenski-Badekas转换正算 */
  public static void molodenskiBadekas(IEStruct.ZHDSevenPar par,DoubleHolder X,DoubleHolder Y,DoubleHolder Z){
    // Same sequence as the Bursa wrappers, calling the Molodenski-Badekas native.
    double[] tempX = new double[1];
    double[] tempY = new double[1];
    double[] tempZ = new double[1];
    tempX[0] = X.value;
    tempY[0] = Y.value;
    tempZ[0] = Z.value;
    XtoX_MolodenskiBadekas(par.getNativeHandle(), tempX, tempY, tempZ);
    X.value = tempX[0];
    Y.value = tempY[0];
    Z.value = tempZ[0];
  }

  /** 功用: Molodenski-Badekas转换反算 */
  public static void molodenskiBadekasReverse(IEStruct.ZHDSevenPar par,DoubleHolder X,DoubleHolder Y,DoubleHolder Z){
    // Reverse counterpart of molodenskiBadekas with an identical round trip.
    double[] tempX = new double[1];
    double[] tempY = new double[1];
    double[] tempZ = new double[1];
    tempX[0] = X.value;
    tempY[0] = Y.value;
    tempZ[0] = Z.value;
    XtoX_MolodenskiBadekas_Reverse(par.getNativeHandle(), tempX, tempY, tempZ);
    X.value = tempX[0];
    Y.value = tempY[0];
    Z.value = tempZ[0];
  }

  /** 功用: 平面坐标转大地坐标 */
  public static void xyToBl(int calMethod,double x,double y,IEStruct.ZHDProjPars par,double e0,double n0,
                       double h0,DoubleHolder B,DoubleHolder L,DoubleHolder H,boolean IsOldProj,
                       boolean Zonehead){
    // Each array is created and seeded in turn rather than all together; the order has no effect
    // because all three are filled before the native call.
    double[] tempB = new double[1];
    tempB[0] = B.value;
    double[] tempL = new double[1];
    tempL[0] = L.value;
    double[] tempH = new double[1];
    tempH[0] = H.value;
    // x, y, e0, n0 and h0 go in by value, so only B, L and H can change; IsOldProj and Zonehead
    // are forwarded unchanged.
    xytoBL(calMethod,x,y,par.getNativeHandle(),e0,n0,h0,tempB,tempL,tempH,IsOldProj,Zonehead);
    B.value = tempB[0];
    L.value = tempL[0];
    H.value = tempH[0];
  }

  /** 功用: 由数学投影参数正算到平面坐标 */
  public static void blToXy(int type,double L,double H,IEStruct.ZHDProjPars Projectpars,double e0,
                       double n0,DoubleHolder B1,DoubleHolder L1,DoubleHolder h1,boolean CarryNewProjection,
                       boolean IsZhangle){
    // The three holders are bound to the three array slots of BLtoxy, and their values are written
    // back after the call.
    double[] tempB = new double[1];
    double[] tempL = new double[1];
    double[] temph = new double[1];
    tempB[0] = B1.value;
    tempL[0] = L1.value;
    temph[0] = h1.value;
    // The arguments are passed positionally to BLtoxy in the order shown, followed by the two
    // boolean flags.
    BLtoxy(type,L,H,Projectpars.getNativeHandle(),e0,n0,tempB,tempL,temph,CarryNewProjection,IsZhangle);
    B1.value = tempB[0];
    L1.value = tempL[0];
    h1.value = temph[0];
  }

  /** 功用: 大地坐标转空间直角坐标 */
  public static void geodeticToCartesian(double type,double reserve,double B,double L,double h,DoubleHolder X,DoubleHolder Y,DoubleHolder Z){
    // Inverse-direction partner of cartesianToGeodetic with the same shape: scalar inputs by value
    // and three holders for the result.
    double[] tempX = new double[1];
    double[] tempY = new double[1];
    double[] tempZ = new double[1];
    tempX[0] = X.value;
    tempY[0] = Y.value;
    tempZ[0] = Z.value;
    BtoX(type,reserve,B,L,h,tempX,tempY,tempZ);
    X.value = tempX[0];
    Y.value = tempY[0];
    Z.value = tempZ[0];
  }

  /** 功用: 四参数正算平面坐标 */
  public static void fourParTransform(IEStruct.ZHDFourPar par,DoubleHolder X,DoubleHolder Y){
    // Same two-holder round trip as the other planar wrappers, with the xtox native.
    double[] tempX = new double[1];
    double[] tempY = new double[1];
    tempX[0] = X.value;
    tempY[0] = Y.value;
    xtox(par.getNativeHandle(),tempX,tempY);
    X.value = tempX[0];
    Y.value = tempY[0];
  }

  /** 功用: 四参数反算平面坐标 */
  public static void fourParTransformReverse(IEStruct.ZHDFourPar par,DoubleHolder X,DoubleHolder Y){
    // Calls xtox_false with the same handle and holder layout as fourParTransform, so both
    // directions can use the same ZHDFourPar object.
    double[] tempX = new double[1];
    double[] tempY = new double[1];
    tempX[0] = X.value;
    tempY[0] = Y.value;
    xtox_false(par.getNativeHandle(),tempX,tempY);
    X.value = tempX[0];
    Y.value = tempY[0];
  }
}
