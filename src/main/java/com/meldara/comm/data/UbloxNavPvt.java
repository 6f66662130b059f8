package com.meldara.comm.data;

/**
 * Data Struct for navPvt
 */
public class UbloxNavPvt {
    /**
     * SN
     */
    public int useSatNum;

}
