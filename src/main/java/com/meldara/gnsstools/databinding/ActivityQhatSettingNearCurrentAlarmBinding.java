/*
 * Binds the layout activity_qhat_setting_near_current_alarm, exposing only its ConstraintLayout
 * root: inflate builds the tree and hands it to bind, which checks for null and wraps it without
 * looking up any child.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meldara.gnsstools.R;

public final class ActivityQhatSettingNearCurrentAlarmBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityQhatSettingNearCurrentAlarmBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQhatSettingNearCurrentAlarmBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQhatSettingNearCurrentAlarmBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root rather than the parent, so bind
        // receives the ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_qhat_setting_near_current_alarm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQhatSettingNearCurrentAlarmBinding bind(@NonNull View rootView) {
        // With no children to look up, a null root is the only case checked; a root that is not a
        // ConstraintLayout fails at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityQhatSettingNearCurrentAlarmBinding((ConstraintLayout) rootView);
    }
}
