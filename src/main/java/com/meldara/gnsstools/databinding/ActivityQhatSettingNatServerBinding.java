/*
 * Binds the layout activity_qhat_setting_nat_server. inflate builds the view tree and passes its
 * LinearLayout root to bind, which finds five required children by id and stores them in public
 * final fields, so callers use them without searching the tree again. Every path ends in bind,
 * which either returns a fully populated binding or throws.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

public final class ActivityQhatSettingNatServerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ButtonSimpleLayout btnQhatRefresh;

    @NonNull
    public final ButtonSimpleLayout btnQhatSet;

    @NonNull
    public final NameValueLayout etQhatNatSerial;

    @NonNull
    public final RelativeLayout rlQhatNatEnableStatus;

    @NonNull
    public final ToggleButton tbQhatNatEnableStatus;

    /**
     * Private, so bind is the only caller, and it calls this only after all five lookups succeed;
     * every instance therefore holds five real views.
     */
    private ActivityQhatSettingNatServerBinding(@NonNull LinearLayout rootView,
            @NonNull ButtonSimpleLayout btnQhatRefresh, @NonNull ButtonSimpleLayout btnQhatSet,
            @NonNull NameValueLayout etQhatNatSerial,
            @NonNull RelativeLayout rlQhatNatEnableStatus,
            @NonNull ToggleButton tbQhatNatEnableStatus) {
        this.rootView = rootView;
        this.btnQhatRefresh = btnQhatRefresh;
        this.btnQhatSet = btnQhatSet;
        this.etQhatNatSerial = etQhatNatSerial;
        this.rlQhatNatEnableStatus = rlQhatNatEnableStatus;
        this.tbQhatNatEnableStatus = tbQhatNatEnableStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQhatSettingNatServerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQhatSettingNatServerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent supply the root's layout
        // parameters while the returned view stays the layout root, which bind needs; with true,
        // LayoutInflater would return the parent instead.
        View root = inflater.inflate(R.layout.activity_qhat_setting_nat_server, parent, false);
        // Attaching is done by hand here, so a true flag requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQhatSettingNatServerBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by name.
        int id;
        // A break from this labeled block skips the return and falls through to the error path,
        // with id still holding the lookup that failed.
        missingId: {
            id = R.id.btn_qhat_refresh;
            ButtonSimpleLayout btnQhatRefresh = ViewBindings.findChildViewById(rootView, id);
            if (btnQhatRefresh == null) {
                break missingId;
            }

            id = R.id.btn_qhat_set;
            ButtonSimpleLayout btnQhatSet = ViewBindings.findChildViewById(rootView, id);
            if (btnQhatSet == null) {
                break missingId;
            }

            id = R.id.et_qhat_nat_serial;
            NameValueLayout etQhatNatSerial = ViewBindings.findChildViewById(rootView, id);
            if (etQhatNatSerial == null) {
                break missingId;
            }

            id = R.id.rl_qhat_nat_enable_status;
            RelativeLayout rlQhatNatEnableStatus = ViewBindings.findChildViewById(rootView, id);
            if (rlQhatNatEnableStatus == null) {
                break missingId;
            }

            id = R.id.tb_qhat_nat_enable_status;
            ToggleButton tbQhatNatEnableStatus = ViewBindings.findChildViewById(rootView, id);
            if (tbQhatNatEnableStatus == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ActivityQhatSettingNatServerBinding((LinearLayout) rootView, btnQhatRefresh,
                    btnQhatSet, etQhatNatSerial, rlQhatNatEnableStatus, tbQhatNatEnableStatus);
        }
        // Worked case: if only btn_qhat_set is absent, the refresh lookup succeeds, id is
        // R.id.btn_qhat_set, and the message ends with a resource name of the form
        // package:id/btn_qhat_set.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
