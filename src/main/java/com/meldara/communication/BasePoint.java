/*
 * Holds one base station's state: validity and conversion flags, XYZ and BLH coordinates, a
 * reference type and a five-char name, with a deep clone.
 */
package com.meldara.communication;

import java.io.Serializable;
import com.meldara.core.data.base.XYZ;

class BasePoint implements Serializable, Cloneable {

    public BasePoint() {
        valid = false;
        converted = false;
        xyz = new XYZ();
        blh = new BLH();
        refType = EnumRefType.RTCA;
        refName = new char[5];
    }

    public boolean valid;//基站是否合法

    public boolean converted;//已转换标识

    public XYZ xyz;//基站XYZ坐标

    public BLH blh;//基站BLH坐标

    public EnumRefType refType;//基准类型

    public char[] refName;//基准名字

    @Override
    public Object clone() {
        BasePoint o = new BasePoint();

        o.valid = this.valid;
        o.converted = this.converted;

        o.xyz = (XYZ) this.xyz.clone();

        o.blh = (BLH) this.blh.clone();

        o.refType = this.refType;

        // Copies into the clone's fresh five-char array, so refName must hold at most five chars
        // or arraycopy throws.
        System.arraycopy(this.refName, 0, o.refName, 0, this.refName.length);
        return o;
    }

}
