/*
 * Connects the views of the activity_qhat_setting_lora layout to typed, final fields so callers
 * can reach each control without repeated id lookups. Data moves one way: an inflate overload
 * builds the view tree, bind looks up every required view by id, and the private constructor
 * stores the results. bind stops at the first missing view and throws, so any instance that is
 * returned has every field set. The two inflate overloads differ only in whether a parent is
 * supplied and whether the new root is added to it.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * this is what guarantees that no field is left unset.
 */
public final class ActivityQhatSettingLoraBinding implements ViewBinding {
    /**
     * Set to the view passed to bind and cast to LinearLayout there, so the layout's root element
     * must be a LinearLayout or bind fails with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The type comes from the declared field, not from the layout; a view with this id of another
     * class fails the cast when bind assigns it.
     */
    @NonNull
    public final ButtonSimpleLayout btnQhatLoraRefresh;

    @NonNull
    public final Button btnQhatLoraReset;

    @NonNull
    public final ButtonSimpleLayout btnQhatLoraSet;

    /**
     * The fourteen NameValueLayout fields from here down to etQhatLoraWorkMode each map to the
     * matching et_qhat_lora_* id and are looked up in this same order in bind.
     */
    @NonNull
    public final NameValueLayout etQhatLoraChannelNum;

    @NonNull
    public final NameValueLayout etQhatLoraEquipmentType;

    @NonNull
    public final NameValueLayout etQhatLoraGroupId;

    @NonNull
    public final NameValueLayout etQhatLoraMaxConcurrentNum;

    @NonNull
    public final NameValueLayout etQhatLoraModuleId;

    @NonNull
    public final NameValueLayout etQhatLoraModuleVersion;

    @NonNull
    public final NameValueLayout etQhatLoraPriority;

    @NonNull
    public final NameValueLayout etQhatLoraReceiverId;

    @NonNull
    public final NameValueLayout etQhatLoraRoutingLevel;

    @NonNull
    public final NameValueLayout etQhatLoraTargetId;

    @NonNull
    public final NameValueLayout etQhatLoraTransmitPowerLevel;

    @NonNull
    public final NameValueLayout etQhatLoraVoiceControlLevel;

    @NonNull
    public final NameValueLayout etQhatLoraVolume;

    @NonNull
    public final NameValueLayout etQhatLoraWorkMode;

    /**
     * This field and the three below it are the last views bind checks, so a missing one is
     * reported only when every earlier lookup has succeeded.
     */
    @NonNull
    public final RelativeLayout rlLoraConfigStatus;

    @NonNull
    public final ToggleButton tbLoraConfigStatus;

    @NonNull
    public final TextView tvLoraConfigStatusTitle;

    @NonNull
    public final TextView tvQhatLoraModuleIdRepeatHint;

    private ActivityQhatSettingLoraBinding(@NonNull LinearLayout rootView,
            @NonNull ButtonSimpleLayout btnQhatLoraRefresh, @NonNull Button btnQhatLoraReset,
            @NonNull ButtonSimpleLayout btnQhatLoraSet, @NonNull NameValueLayout etQhatLoraChannelNum,
            @NonNull NameValueLayout etQhatLoraEquipmentType, @NonNull NameValueLayout etQhatLoraGroupId,
            @NonNull NameValueLayout etQhatLoraMaxConcurrentNum, @NonNull NameValueLayout etQhatLoraModuleId,
            @NonNull NameValueLayout etQhatLoraModuleVersion, @NonNull NameValueLayout etQhatLoraPriority,
            @NonNull NameValueLayout etQhatLoraReceiverId, @NonNull NameValueLayout etQhatLoraRoutingLevel,
            @NonNull NameValueLayout etQhatLoraTargetId, @NonNull NameValueLayout etQhatLoraTransmitPowerLevel,
            @NonNull NameValueLayout etQhatLoraVoiceControlLevel, @NonNull NameValueLayout etQhatLoraVolume,
            @NonNull NameValueLayout etQhatLoraWorkMode, @NonNull RelativeLayout rlLoraConfigStatus,
            @NonNull ToggleButton tbLoraConfigStatus, @NonNull TextView tvLoraConfigStatusTitle,
            @NonNull TextView tvQhatLoraModuleIdRepeatHint) {
        this.rootView = rootView;
        this.btnQhatLoraRefresh = btnQhatLoraRefresh;
        this.btnQhatLoraReset = btnQhatLoraReset;
        this.btnQhatLoraSet = btnQhatLoraSet;
        this.etQhatLoraChannelNum = etQhatLoraChannelNum;
        this.etQhatLoraEquipmentType = etQhatLoraEquipmentType;
        this.etQhatLoraGroupId = etQhatLoraGroupId;
        this.etQhatLoraMaxConcurrentNum = etQhatLoraMaxConcurrentNum;
        this.etQhatLoraModuleId = etQhatLoraModuleId;
        this.etQhatLoraModuleVersion = etQhatLoraModuleVersion;
        this.etQhatLoraPriority = etQhatLoraPriority;
        this.etQhatLoraReceiverId = etQhatLoraReceiverId;
        this.etQhatLoraRoutingLevel = etQhatLoraRoutingLevel;
        this.etQhatLoraTargetId = etQhatLoraTargetId;
        this.etQhatLoraTransmitPowerLevel = etQhatLoraTransmitPowerLevel;
        this.etQhatLoraVoiceControlLevel = etQhatLoraVoiceControlLevel;
        this.etQhatLoraVolume = etQhatLoraVolume;
        this.etQhatLoraWorkMode = etQhatLoraWorkMode;
        this.rlLoraConfigStatus = rlLoraConfigStatus;
        this.tbLoraConfigStatus = tbLoraConfigStatus;
        this.tvLoraConfigStatusTitle = tvLoraConfigStatusTitle;
        this.tvQhatLoraModuleIdRepeatHint = tvQhatLoraModuleIdRepeatHint;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers can use
     * LinearLayout methods without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the caller must place the returned root in a hierarchy,
     * for example with setContentView. Layout parameters declared on the root element are not
     * generated, because there is no parent to build them from.
     */
    @NonNull
    public static ActivityQhatSettingLoraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null; otherwise the addView call below
     * throws a NullPointerException.
     */
    @NonNull
    public static ActivityQhatSettingLoraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, because LayoutInflater would otherwise return
        // the parent instead of the new root. Passing parent still lets the root's layout
        // parameters be created for that parent type.
        View root = inflater.inflate(R.layout.activity_qhat_setting_lora, parent, false);
        if (attachToParent) {
            // Attaching by hand keeps root as the inflated layout itself, which is the view that
            // bind needs to cast and search.
            parent.addView(root);
        }
        // Runs after any attach; the lookups search only under root, so the views in parent have
        // no effect on them.
        return bind(root);
    }

    /**
     * Each lookup is checked before the next one runs, and the order follows the field order. For
     * example, if refresh, reset and set are all found but et_qhat_lora_channel_num is not, the
     * method throws with that id and never looks at the later views.
     */
    @NonNull
    public static ActivityQhatSettingLoraBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // The labelled block turns every failed lookup into a jump to the error path after it; the
        // only normal way out of the block is the return at its end.
        missingId: {
            id = R.id.btn_qhat_lora_refresh;
            // The generic return type is inferred from the variable, so the cast to
            // ButtonSimpleLayout happens here; null means that no view under rootView has this id.
            ButtonSimpleLayout btnQhatLoraRefresh = ViewBindings.findChildViewById(rootView, id);
            if (btnQhatLoraRefresh == null) {
                break missingId;
            }

            id = R.id.btn_qhat_lora_reset;
            Button btnQhatLoraReset = ViewBindings.findChildViewById(rootView, id);
            if (btnQhatLoraReset == null) {
                break missingId;
            }

            id = R.id.btn_qhat_lora_set;
            ButtonSimpleLayout btnQhatLoraSet = ViewBindings.findChildViewById(rootView, id);
            if (btnQhatLoraSet == null) {
                break missingId;
            }

            id = R.id.et_qhat_lora_channel_num;
            NameValueLayout etQhatLoraChannelNum = ViewBindings.findChildViewById(rootView, id);
            if (etQhatLoraChannelNum == null) {
                break missingId;
            }

            id = R.id.et_qhat_lora_equipment_type;
            NameValueLayout etQhatLoraEquipmentType = ViewBindings.findChildViewById(rootView, id);
            if (etQhatLoraEquipmentType == null) {
                break missingId;
            }

            id = R.id.et_qhat_lora_group_id;
            NameValueLayout etQhatLoraGroupId = ViewBindings.findChildViewById(rootView, id);
            if (etQhatLoraGroupId == null) {
                break missingId;
            }

            id = R.id.et_qhat_lora_max_concurrent_num;
            NameValueLayout etQhatLoraMaxConcurrentNum = ViewBindings.findChildViewById(rootView, id);
            if (etQhatLoraMaxConcurrentNum == null) {
                break missingId;
            }

            id = R.id.et_qhat_lora_module_id;
            NameValueLayout etQhatLoraModuleId = ViewBindings.findChildViewById(rootView, id);
            if (etQhatLoraModuleId == null) {
                break missingId;
            }

            id = R.id.et_qhat_lora_module_version;
            NameValueLayout etQhatLoraModuleVersion = ViewBindings.findChildViewById(rootView, id);
            if (etQhatLoraModuleVersion == null) {
                break missingId;
            }

            id = R.id.et_qhat_lora_priority;
            NameValueLayout etQhatLoraPriority = ViewBindings.findChildViewById(rootView, id);
            if (etQhatLoraPriority == null) {
                break missingId;
            }

            id = R.id.et_qhat_lora_receiver_id;
            NameValueLayout etQhatLoraReceiverId = ViewBindings.findChildViewById(rootView, id);
            if (etQhatLoraReceiverId == null) {
                break missingId;
            }

            id = R.id.et_qhat_lora_routing_level;
            NameValueLayout etQhatLoraRoutingLevel = ViewBindings.findChildViewById(rootView, id);
            if (etQhatLoraRoutingLevel == null) {
                break missingId;
            }

            id = R.id.et_qhat_lora_target_id;
            NameValueLayout etQhatLoraTargetId = ViewBindings.findChildViewById(rootView, id);
            if (etQhatLoraTargetId == null) {
                break missingId;
            }

            id = R.id.et_qhat_lora_transmit_power_level;
            NameValueLayout etQhatLoraTransmitPowerLevel = ViewBindings.findChildViewById(rootView, id);
            if (etQhatLoraTransmitPowerLevel == null) {
                break missingId;
            }

            id = R.id.et_qhat_lora_voice_control_level;
            NameValueLayout etQhatLoraVoiceControlLevel = ViewBindings.findChildViewById(rootView, id);
            if (etQhatLoraVoiceControlLevel == null) {
                break missingId;
            }

            id = R.id.et_qhat_lora_volume;
            NameValueLayout etQhatLoraVolume = ViewBindings.findChildViewById(rootView, id);
            if (etQhatLoraVolume == null) {
                break missingId;
            }

            id = R.id.et_qhat_lora_work_mode;
            NameValueLayout etQhatLoraWorkMode = ViewBindings.findChildViewById(rootView, id);
            if (etQhatLoraWorkMode == null) {
                break missingId;
            }

            id = R.id.rl_lora_config_status;
            RelativeLayout rlLoraConfigStatus = ViewBindings.findChildViewById(rootView, id);
            if (rlLoraConfigStatus == null) {
                break missingId;
            }

            id = R.id.tb_lora_config_status;
            ToggleButton tbLoraConfigStatus = ViewBindings.findChildViewById(rootView, id);
            if (tbLoraConfigStatus == null) {
                break missingId;
            }

            id = R.id.tv_lora_config_status_title;
            TextView tvLoraConfigStatusTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLoraConfigStatusTitle == null) {
                break missingId;
            }

            id = R.id.tv_qhat_lora_module_id_repeat_hint;
            TextView tvQhatLoraModuleIdRepeatHint = ViewBindings.findChildViewById(rootView, id);
            if (tvQhatLoraModuleIdRepeatHint == null) {
                break missingId;
            }

            // This is reached only when all twenty lookups succeed, which makes the cast of
            // rootView the last point where bind can fail.
            return new ActivityQhatSettingLoraBinding((LinearLayout) rootView, btnQhatLoraRefresh,
                    btnQhatLoraReset, btnQhatLoraSet, etQhatLoraChannelNum, etQhatLoraEquipmentType,
                    etQhatLoraGroupId, etQhatLoraMaxConcurrentNum, etQhatLoraModuleId,
                    etQhatLoraModuleVersion, etQhatLoraPriority, etQhatLoraReceiverId,
                    etQhatLoraRoutingLevel, etQhatLoraTargetId, etQhatLoraTransmitPowerLevel,
                    etQhatLoraVoiceControlLevel, etQhatLoraVolume, etQhatLoraWorkMode,
                    rlLoraConfigStatus, tbLoraConfigStatus, tvLoraConfigStatusTitle,
                    tvQhatLoraModuleIdRepeatHint);
        }
        // Runs only after a break, when id still holds the id of the failed lookup;
        // getResourceName turns it into the package:type/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException with the resource name makes a layout that does not match the
        // bindings fail at bind time, instead of later when a field would be null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
