/*
 * Wraps one boolean flag, with a setter and a clone that copies it.
 */
package com.meldara.communication;

import java.io.Serializable;

class DiffStatus implements Cloneable,Serializable {
    public boolean flag;
    public void setFlag(boolean f){
        flag=f;
    }

    @Override
    public Object clone() {
        DiffStatus target = new DiffStatus();
        target.flag=flag;
        return target;
    }

}
