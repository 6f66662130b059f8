/*
 * Inflates the BLE test layout and binds its send interval, bytes-per-packet and heartbeat fields
 * plus the set button. When the fragment is released, the soft keyboard of the hosting activity is
 * hidden.
 */
package com.meldara.gnsstools.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

import unnamed.GnssToolsUtils;

public class TestBleFragment extends BaseFragment {
    private NameValueLayout etBleSendInterval;
    private NameValueLayout etBlePerBytes;
    private NameValueLayout etBleHeartbeatInterval;
    private ButtonSimpleLayout btnSet;


    @Override
    public int getContentLayoutId() {
        return R.layout.test_ble;
    }

    @Override
    public void initialize(View v) {

        this.etBleSendInterval = ((NameValueLayout) v.findViewById(R.id.et_ble_send_interval));
        this.etBlePerBytes = ((NameValueLayout) v.findViewById(R.id.et_ble_per_bytes));
        this.etBleHeartbeatInterval = ((NameValueLayout) v.findViewById(R.id.et_ble_heartbeat_interval));
        this.btnSet = (ButtonSimpleLayout) v.findViewById(R.id.btn_set);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // The views are bound right after the base class has inflated the layout from
        // getContentLayoutId.
        this.initialize(v);
        return v;
    }

    @Override
    public void release() {
        // Hides any keyboard left open by the input fields when this fragment is released.
        GnssToolsUtils.hideKeyboard(getActivity());
    }
}
