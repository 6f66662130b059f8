package com.meldara.comm.bluetooth;

/**
 * Bond state callbacks, set through BluetoothUtil.setOnBondListener.
 */
public interface OnBondListener {
    void onBondNone(); // 没有绑定

    void onBonded(); // 绑定完成

    void onBonding(); // 绑定中

}
