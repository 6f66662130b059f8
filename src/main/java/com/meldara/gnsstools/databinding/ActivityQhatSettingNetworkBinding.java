/*
 * Binds the layout activity_qhat_setting_network, which has a LinearLayout root and 28 required
 * children: two ButtonSimpleLayout, one ButtonSettingLayout, two NameValueLayout, ten LinearLayout
 * and thirteen TextView. inflate builds the view tree and passes its root to bind, which looks up
 * each child by id in a fixed order. bind then either returns a binding holding all of them or
 * throws, naming the first one absent. Callers then read and update the views through the public
 * final fields instead of searching the tree again; the binding keeps no other state.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSettingLayout;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

public final class ActivityQhatSettingNetworkBinding implements ViewBinding {
    /**
     * Held privately and reached only through getRoot, the one ViewBinding method.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * These two button controls are the first lookups in bind, under btn_qhat_network_refresh and
     * btn_qhat_network_set.
     */
    @NonNull
    public final ButtonSimpleLayout btnQhatNetworkRefresh;

    @NonNull
    public final ButtonSimpleLayout btnQhatNetworkSet;

    /**
     * The only ButtonSettingLayout in this binding, bound to btn_qhat_setting_network_select_wifi.
     */
    @NonNull
    public final ButtonSettingLayout btnQhatSettingNetworkSelectWifi;

    /**
     * The NameValueLayout pair, bound to et_qhat_network_wifi_source_name and
     * et_qhat_network_wifi_source_password; their lookups come right after the three buttons.
     */
    @NonNull
    public final NameValueLayout etQhatNetworkWifiSourceName;

    @NonNull
    public final NameValueLayout etQhatNetworkWifiSourcePassword;

    /**
     * Ten LinearLayout fields, six with the mobile prefix and four with the wifi prefix; each id
     * is the field name in ll_ snake case, e.g. llQhatNetworkMobileNetworkSim is
     * ll_qhat_network_mobile_network_sim.
     */
    @NonNull
    public final LinearLayout llQhatNetworkMobileModuleVersion;

    @NonNull
    public final LinearLayout llQhatNetworkMobileNetwork;

    @NonNull
    public final LinearLayout llQhatNetworkMobileNetworkIccid;

    @NonNull
    public final LinearLayout llQhatNetworkMobileNetworkImei;

    @NonNull
    public final LinearLayout llQhatNetworkMobileNetworkSim;

    @NonNull
    public final LinearLayout llQhatNetworkMobileNetworkStatus;

    /**
     * Only four wifi LinearLayout fields exist against five wifi TextView fields; the wifi
     * strength text has no ll_ field of the same suffix.
     */
    @NonNull
    public final LinearLayout llQhatNetworkWifiNetwork;

    @NonNull
    public final LinearLayout llQhatNetworkWifiNetworkPassword;

    @NonNull
    public final LinearLayout llQhatNetworkWifiNetworkSource;

    @NonNull
    public final LinearLayout llQhatNetworkWifiNetworkStatus;

    /**
     * Thirteen TextView fields, eight with the mobile prefix and five with the wifi prefix; the
     * mobile strength and type texts have no LinearLayout field of the same suffix.
     */
    @NonNull
    public final TextView tvQhatNetworkMobileNetwork;

    @NonNull
    public final TextView tvQhatNetworkMobileNetworkIccid;

    @NonNull
    public final TextView tvQhatNetworkMobileNetworkImei;

    @NonNull
    public final TextView tvQhatNetworkMobileNetworkModuleVersion;

    @NonNull
    public final TextView tvQhatNetworkMobileNetworkSim;

    @NonNull
    public final TextView tvQhatNetworkMobileNetworkStatus;

    @NonNull
    public final TextView tvQhatNetworkMobileNetworkStrength;

    @NonNull
    public final TextView tvQhatNetworkMobileNetworkType;

    /**
     * Like every field here, this is final and assigned once in the constructor, so a binding
     * always refers to the views of the one tree it was built from.
     */
    @NonNull
    public final TextView tvQhatNetworkWifiNetwork;

    @NonNull
    public final TextView tvQhatNetworkWifiNetworkPassword;

    @NonNull
    public final TextView tvQhatNetworkWifiNetworkSource;

    @NonNull
    public final TextView tvQhatNetworkWifiNetworkStatus;

    @NonNull
    public final TextView tvQhatNetworkWifiNetworkStrength;

    /**
     * The 29 parameters, the root plus 28 children, follow the field order and must line up by
     * position. Many share a type, so swapping two TextView arguments still compiles but stores
     * the wrong views. Private: bind is the only caller, and only after every lookup has
     * succeeded.
     */
    private ActivityQhatSettingNetworkBinding(@NonNull LinearLayout rootView,
            @NonNull ButtonSimpleLayout btnQhatNetworkRefresh,
            @NonNull ButtonSimpleLayout btnQhatNetworkSet,
            @NonNull ButtonSettingLayout btnQhatSettingNetworkSelectWifi,
            @NonNull NameValueLayout etQhatNetworkWifiSourceName,
            @NonNull NameValueLayout etQhatNetworkWifiSourcePassword,
            @NonNull LinearLayout llQhatNetworkMobileModuleVersion,
            @NonNull LinearLayout llQhatNetworkMobileNetwork,
            @NonNull LinearLayout llQhatNetworkMobileNetworkIccid,
            @NonNull LinearLayout llQhatNetworkMobileNetworkImei,
            @NonNull LinearLayout llQhatNetworkMobileNetworkSim,
            @NonNull LinearLayout llQhatNetworkMobileNetworkStatus,
            @NonNull LinearLayout llQhatNetworkWifiNetwork,
            @NonNull LinearLayout llQhatNetworkWifiNetworkPassword,
            @NonNull LinearLayout llQhatNetworkWifiNetworkSource,
            @NonNull LinearLayout llQhatNetworkWifiNetworkStatus,
            @NonNull TextView tvQhatNetworkMobileNetwork,
            @NonNull TextView tvQhatNetworkMobileNetworkIccid,
            @NonNull TextView tvQhatNetworkMobileNetworkImei,
            @NonNull TextView tvQhatNetworkMobileNetworkModuleVersion,
            @NonNull TextView tvQhatNetworkMobileNetworkSim,
            @NonNull TextView tvQhatNetworkMobileNetworkStatus,
            @NonNull TextView tvQhatNetworkMobileNetworkStrength,
            @NonNull TextView tvQhatNetworkMobileNetworkType,
            @NonNull TextView tvQhatNetworkWifiNetwork,
            @NonNull TextView tvQhatNetworkWifiNetworkPassword,
            @NonNull TextView tvQhatNetworkWifiNetworkSource,
            @NonNull TextView tvQhatNetworkWifiNetworkStatus,
            @NonNull TextView tvQhatNetworkWifiNetworkStrength) {
        this.rootView = rootView;
        this.btnQhatNetworkRefresh = btnQhatNetworkRefresh;
        this.btnQhatNetworkSet = btnQhatNetworkSet;
        this.btnQhatSettingNetworkSelectWifi = btnQhatSettingNetworkSelectWifi;
        this.etQhatNetworkWifiSourceName = etQhatNetworkWifiSourceName;
        this.etQhatNetworkWifiSourcePassword = etQhatNetworkWifiSourcePassword;
        this.llQhatNetworkMobileModuleVersion = llQhatNetworkMobileModuleVersion;
        this.llQhatNetworkMobileNetwork = llQhatNetworkMobileNetwork;
        this.llQhatNetworkMobileNetworkIccid = llQhatNetworkMobileNetworkIccid;
        this.llQhatNetworkMobileNetworkImei = llQhatNetworkMobileNetworkImei;
        this.llQhatNetworkMobileNetworkSim = llQhatNetworkMobileNetworkSim;
        this.llQhatNetworkMobileNetworkStatus = llQhatNetworkMobileNetworkStatus;
        this.llQhatNetworkWifiNetwork = llQhatNetworkWifiNetwork;
        this.llQhatNetworkWifiNetworkPassword = llQhatNetworkWifiNetworkPassword;
        this.llQhatNetworkWifiNetworkSource = llQhatNetworkWifiNetworkSource;
        this.llQhatNetworkWifiNetworkStatus = llQhatNetworkWifiNetworkStatus;
        this.tvQhatNetworkMobileNetwork = tvQhatNetworkMobileNetwork;
        this.tvQhatNetworkMobileNetworkIccid = tvQhatNetworkMobileNetworkIccid;
        this.tvQhatNetworkMobileNetworkImei = tvQhatNetworkMobileNetworkImei;
        this.tvQhatNetworkMobileNetworkModuleVersion = tvQhatNetworkMobileNetworkModuleVersion;
        this.tvQhatNetworkMobileNetworkSim = tvQhatNetworkMobileNetworkSim;
        this.tvQhatNetworkMobileNetworkStatus = tvQhatNetworkMobileNetworkStatus;
        this.tvQhatNetworkMobileNetworkStrength = tvQhatNetworkMobileNetworkStrength;
        this.tvQhatNetworkMobileNetworkType = tvQhatNetworkMobileNetworkType;
        this.tvQhatNetworkWifiNetwork = tvQhatNetworkWifiNetwork;
        this.tvQhatNetworkWifiNetworkPassword = tvQhatNetworkWifiNetworkPassword;
        this.tvQhatNetworkWifiNetworkSource = tvQhatNetworkWifiNetworkSource;
        this.tvQhatNetworkWifiNetworkStatus = tvQhatNetworkWifiNetworkStatus;
        this.tvQhatNetworkWifiNetworkStrength = tvQhatNetworkWifiNetworkStrength;
    }

    /**
     * Returns the LinearLayout stored by the constructor, which is the inflated layout root, not
     * any parent given to inflate.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root gets no layout parameters from a parent and is attached to
     * nothing.
     */
    @NonNull
    public static ActivityQhatSettingNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQhatSettingNetworkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so the return value is the layout root; when attachToParent
        // is true the root is then added by hand, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_qhat_setting_network, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQhatSettingNetworkBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by name.
        int id;
        // The labeled block is the only success path; any break lands after it with id holding the
        // resource id of the failed lookup.
        missingId: {
            // Lookups run in constructor-parameter order: buttons, then name-value rows, then
            // LinearLayouts, then TextViews. The reported id is therefore the first absent one in
            // that order.
            id = R.id.btn_qhat_network_refresh;
            // findChildViewById returns null when no descendant of the root has the id. The result
            // is cast to the local's declared type, so a view of another class under this id
            // throws ClassCastException before the null check.
            ButtonSimpleLayout btnQhatNetworkRefresh = ViewBindings.findChildViewById(rootView, id);
            if (btnQhatNetworkRefresh == null) {
                break missingId;
            }

            id = R.id.btn_qhat_network_set;
            ButtonSimpleLayout btnQhatNetworkSet = ViewBindings.findChildViewById(rootView, id);
            if (btnQhatNetworkSet == null) {
                break missingId;
            }

            id = R.id.btn_qhat_setting_network_select_wifi;
            ButtonSettingLayout btnQhatSettingNetworkSelectWifi = ViewBindings.findChildViewById(rootView, id);
            if (btnQhatSettingNetworkSelectWifi == null) {
                break missingId;
            }

            id = R.id.et_qhat_network_wifi_source_name;
            NameValueLayout etQhatNetworkWifiSourceName = ViewBindings.findChildViewById(rootView, id);
            if (etQhatNetworkWifiSourceName == null) {
                break missingId;
            }

            id = R.id.et_qhat_network_wifi_source_password;
            NameValueLayout etQhatNetworkWifiSourcePassword = ViewBindings.findChildViewById(rootView, id);
            if (etQhatNetworkWifiSourcePassword == null) {
                break missingId;
            }

            // This id has no network segment, unlike tv_qhat_network_mobile_network_module_version
            // further down; both names must exist in the layout exactly as written.
            id = R.id.ll_qhat_network_mobile_module_version;
            LinearLayout llQhatNetworkMobileModuleVersion = ViewBindings.findChildViewById(rootView, id);
            if (llQhatNetworkMobileModuleVersion == null) {
                break missingId;
            }

            id = R.id.ll_qhat_network_mobile_network;
            LinearLayout llQhatNetworkMobileNetwork = ViewBindings.findChildViewById(rootView, id);
            if (llQhatNetworkMobileNetwork == null) {
                break missingId;
            }

            id = R.id.ll_qhat_network_mobile_network_iccid;
            LinearLayout llQhatNetworkMobileNetworkIccid = ViewBindings.findChildViewById(rootView, id);
            if (llQhatNetworkMobileNetworkIccid == null) {
                break missingId;
            }

            id = R.id.ll_qhat_network_mobile_network_imei;
            LinearLayout llQhatNetworkMobileNetworkImei = ViewBindings.findChildViewById(rootView, id);
            if (llQhatNetworkMobileNetworkImei == null) {
                break missingId;
            }

            id = R.id.ll_qhat_network_mobile_network_sim;
            LinearLayout llQhatNetworkMobileNetworkSim = ViewBindings.findChildViewById(rootView, id);
            if (llQhatNetworkMobileNetworkSim == null) {
                break missingId;
            }

            id = R.id.ll_qhat_network_mobile_network_status;
            LinearLayout llQhatNetworkMobileNetworkStatus = ViewBindings.findChildViewById(rootView, id);
            if (llQhatNetworkMobileNetworkStatus == null) {
                break missingId;
            }

            id = R.id.ll_qhat_network_wifi_network;
            LinearLayout llQhatNetworkWifiNetwork = ViewBindings.findChildViewById(rootView, id);
            if (llQhatNetworkWifiNetwork == null) {
                break missingId;
            }

            id = R.id.ll_qhat_network_wifi_network_password;
            LinearLayout llQhatNetworkWifiNetworkPassword = ViewBindings.findChildViewById(rootView, id);
            if (llQhatNetworkWifiNetworkPassword == null) {
                break missingId;
            }

            id = R.id.ll_qhat_network_wifi_network_source;
            LinearLayout llQhatNetworkWifiNetworkSource = ViewBindings.findChildViewById(rootView, id);
            if (llQhatNetworkWifiNetworkSource == null) {
                break missingId;
            }

            id = R.id.ll_qhat_network_wifi_network_status;
            LinearLayout llQhatNetworkWifiNetworkStatus = ViewBindings.findChildViewById(rootView, id);
            if (llQhatNetworkWifiNetworkStatus == null) {
                break missingId;
            }

            // The thirteen TextView lookups start here. A failure at any of them discards the 15
            // views already found, since nothing is stored until the constructor runs.
            id = R.id.tv_qhat_network_mobile_network;
            TextView tvQhatNetworkMobileNetwork = ViewBindings.findChildViewById(rootView, id);
            if (tvQhatNetworkMobileNetwork == null) {
                break missingId;
            }

            id = R.id.tv_qhat_network_mobile_network_iccid;
            TextView tvQhatNetworkMobileNetworkIccid = ViewBindings.findChildViewById(rootView, id);
            if (tvQhatNetworkMobileNetworkIccid == null) {
                break missingId;
            }

            id = R.id.tv_qhat_network_mobile_network_imei;
            TextView tvQhatNetworkMobileNetworkImei = ViewBindings.findChildViewById(rootView, id);
            if (tvQhatNetworkMobileNetworkImei == null) {
                break missingId;
            }

            id = R.id.tv_qhat_network_mobile_network_module_version;
            TextView tvQhatNetworkMobileNetworkModuleVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvQhatNetworkMobileNetworkModuleVersion == null) {
                break missingId;
            }

            id = R.id.tv_qhat_network_mobile_network_sim;
            TextView tvQhatNetworkMobileNetworkSim = ViewBindings.findChildViewById(rootView, id);
            if (tvQhatNetworkMobileNetworkSim == null) {
                break missingId;
            }

            id = R.id.tv_qhat_network_mobile_network_status;
            TextView tvQhatNetworkMobileNetworkStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvQhatNetworkMobileNetworkStatus == null) {
                break missingId;
            }

            // The strength lookup and the type lookup after it have no matching LinearLayout
            // lookup above.
            id = R.id.tv_qhat_network_mobile_network_strength;
            TextView tvQhatNetworkMobileNetworkStrength = ViewBindings.findChildViewById(rootView, id);
            if (tvQhatNetworkMobileNetworkStrength == null) {
                break missingId;
            }

            id = R.id.tv_qhat_network_mobile_network_type;
            TextView tvQhatNetworkMobileNetworkType = ViewBindings.findChildViewById(rootView, id);
            if (tvQhatNetworkMobileNetworkType == null) {
                break missingId;
            }

            id = R.id.tv_qhat_network_wifi_network;
            TextView tvQhatNetworkWifiNetwork = ViewBindings.findChildViewById(rootView, id);
            if (tvQhatNetworkWifiNetwork == null) {
                break missingId;
            }

            id = R.id.tv_qhat_network_wifi_network_password;
            TextView tvQhatNetworkWifiNetworkPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvQhatNetworkWifiNetworkPassword == null) {
                break missingId;
            }

            id = R.id.tv_qhat_network_wifi_network_source;
            TextView tvQhatNetworkWifiNetworkSource = ViewBindings.findChildViewById(rootView, id);
            if (tvQhatNetworkWifiNetworkSource == null) {
                break missingId;
            }

            id = R.id.tv_qhat_network_wifi_network_status;
            TextView tvQhatNetworkWifiNetworkStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvQhatNetworkWifiNetworkStatus == null) {
                break missingId;
            }

            // Last of the 28 lookups; reaching the return below means every child was found.
            id = R.id.tv_qhat_network_wifi_network_strength;
            TextView tvQhatNetworkWifiNetworkStrength = ViewBindings.findChildViewById(rootView, id);
            if (tvQhatNetworkWifiNetworkStrength == null) {
                break missingId;
            }

            // The cast of the root is the one requirement not checked by a lookup; a layout whose
            // root is another ViewGroup throws ClassCastException here instead of the missing-view
            // exception.
            return new ActivityQhatSettingNetworkBinding((LinearLayout) rootView,
                    btnQhatNetworkRefresh, btnQhatNetworkSet, btnQhatSettingNetworkSelectWifi,
                    etQhatNetworkWifiSourceName, etQhatNetworkWifiSourcePassword,
                    llQhatNetworkMobileModuleVersion, llQhatNetworkMobileNetwork,
                    llQhatNetworkMobileNetworkIccid, llQhatNetworkMobileNetworkImei,
                    llQhatNetworkMobileNetworkSim, llQhatNetworkMobileNetworkStatus,
                    llQhatNetworkWifiNetwork, llQhatNetworkWifiNetworkPassword,
                    llQhatNetworkWifiNetworkSource, llQhatNetworkWifiNetworkStatus,
                    tvQhatNetworkMobileNetwork, tvQhatNetworkMobileNetworkIccid,
                    tvQhatNetworkMobileNetworkImei, tvQhatNetworkMobileNetworkModuleVersion,
                    tvQhatNetworkMobileNetworkSim, tvQhatNetworkMobileNetworkStatus,
                    tvQhatNetworkMobileNetworkStrength, tvQhatNetworkMobileNetworkType,
                    tvQhatNetworkWifiNetwork, tvQhatNetworkWifiNetworkPassword,
                    tvQhatNetworkWifiNetworkSource, tvQhatNetworkWifiNetworkStatus,
                    tvQhatNetworkWifiNetworkStrength);
        }
        // Worked case: if only tv_qhat_network_wifi_network_status is absent, the 26 lookups
        // before it succeed and id holds R.id.tv_qhat_network_wifi_network_status. getResourceName
        // then turns it into a package:id/tv_qhat_network_wifi_network_status string for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException even though nothing was dereferenced, so
        // callers that handle it must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
