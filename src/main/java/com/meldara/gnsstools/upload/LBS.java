/*
 * Reads the serving cell's identifiers for base-station positioning from one shared
 * TelephonyManager, which init() must set first. Until init() runs, every getter returns 0. MCC
 * and MNC come from the network operator string, and LAC and cell id come from the first
 * registered cell. Only GSM and LTE cells are read; for LTE the tracking area code stands in for
 * LAC.
 */
package com.meldara.gnsstools.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;

/**
 * 基站定位信息: the mobile country and network codes, the location area code and the cell id of
 * the serving cell, 0 when unknown.
 */
public class LBS {

    private static final LBS instance = new LBS();

    private TelephonyManager telephonyManager;

    private LBS() {
    }

    public static LBS getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The application context is used so that the singleton does not keep an activity alive.
        telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public int getMCC() {
        String operator = getOperator();
        // The operator string is the MCC followed by the MNC, so "46001" gives 460 here and 1 in
        // getMNC; "310260" gives 310 and 260.
        return operator.length() >= 3 ? parse(operator.substring(0, 3)) : 0;
    }

    public int getMNC() {
        String operator = getOperator();
        // Needs more than three characters, so an operator string that holds only an MCC gives an
        // MNC of 0.
        return operator.length() > 3 ? parse(operator.substring(3)) : 0;
    }

    public int getLAC() {
        CellInfo cell = getServingCell();
        if (cell instanceof CellInfoGsm) {
            return known(((CellInfoGsm) cell).getCellIdentity().getLac());
        } else if (cell instanceof CellInfoLte) {
            return known(((CellInfoLte) cell).getCellIdentity().getTac());
        }
        // Other radio types, and the case where no cell is registered, fall through to 0.
        return 0;
    }

    public int getCellId() {
        CellInfo cell = getServingCell();
        if (cell instanceof CellInfoGsm) {
            CellIdentityGsm id = ((CellInfoGsm) cell).getCellIdentity();
            return known(id.getCid());
        } else if (cell instanceof CellInfoLte) {
            CellIdentityLte id = ((CellInfoLte) cell).getCellIdentity();
            return known(id.getCi());
        }
        return 0;
    }

    private String getOperator() {
        String operator = telephonyManager == null ? null : telephonyManager.getNetworkOperator();
        return TextUtils.isEmpty(operator) ? "" : operator;
    }

    @SuppressLint("MissingPermission")
    private CellInfo getServingCell() {
        if (telephonyManager == null) {
            return null;
        }
        try {
            // getAllCellInfo may return null or list neighbouring cells too; the first cell that
            // isRegistered is taken as the serving one.
            List<CellInfo> cells = telephonyManager.getAllCellInfo();
            if (cells != null) {
                for (CellInfo cell : cells) {
                    if (cell.isRegistered()) {
                        return cell;
                    }
                }
            }
        } catch (SecurityException e) {
            // 没有定位权限时不提供基站信息
        }
        return null;
    }

    private static int known(int value) {
        // Integer.MAX_VALUE is Android's CellInfo.UNAVAILABLE marker, and negative values are
        // treated as unknown too; both become 0.
        return value == Integer.MAX_VALUE || value < 0 ? 0 : value;
    }

    /**
     * Returns 0 for non-numeric text, so a malformed operator string never throws.
     */
    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
