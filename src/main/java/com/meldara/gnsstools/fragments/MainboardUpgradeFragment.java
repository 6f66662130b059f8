/*
 * Inflates the mainboard upgrade layout and calls app.checkDevice() when the view is created,
 * ignoring its result. initialize and release are empty, so the fragment keeps no state and
 * registers no listeners.
 */
package com.meldara.gnsstools.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldara.gnsstools.R;

public class MainboardUpgradeFragment extends BaseFragment {

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_mainboard_upgrade;
    }


    /**
     * 控件初始化
     */
    @Override
    public void initialize(View rootView) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        app.checkDevice();
        initialize(rootView);
        return rootView;
    }

    @Override
    public void release() {

    }
}
