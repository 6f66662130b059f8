/*
 * Lets the user read and change the bracelet settings of the connected device: a name, a wait time
 * and an auto-connect flag. onCreate binds the views and immediately calls getSetting. getSetting
 * runs a GetSettingTask, and its result fills the form through updateUI. The set button builds a
 * BraceletParam through checkInput and hands it to a SetSettingTask. Each task does its device
 * call in onBGThread and hides the progress bar in both onUIThread and onException. The wait-time
 * picker depends on braceletShowList and braceletValueList lining up by index.
 */
package com.meldara.gnsstools.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.meldara.communication.DeviceManager;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

import java.util.List;

import unnamed.BraceletParam;
import unnamed.ErrorLoggingTask;

public class QhatSettingBraceletActivity extends BaseActivity {

    private ButtonSimpleLayout btnRefresh;
    private ButtonSimpleLayout btnSet;

    private NameValueLayout etQhatBraceletName;
    private NameValueLayout btnQhatBraceletWaitTime;

    private CheckBox boxAutoConn;

    /**
     * Labels shown in the wait-time picker; the label at index i stands for
     * braceletValueList.get(i), so both lists must keep the same order and length.
     */
    final String[] braceletShowList = BraceletParam.getShowList();
    final List<Integer> braceletValueList = BraceletParam.getValueList();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qhat_setting_bracelet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_qhat_setting_bracelet));

        btnRefresh = findViewById(R.id.btn_qhat_refresh);
        btnSet = findViewById(R.id.btn_qhat_set);

        etQhatBraceletName = findViewById(R.id.et_qhat_bracelet_name);
        btnQhatBraceletWaitTime = findViewById(R.id.btn_qhat_bracelet_wait_time);
        boxAutoConn = findViewById(R.id.btn_qhat_bracelet_auto_conn_switch);

        // Only the labels go to the picker; checkInput turns the selected position back into a
        // value through braceletValueList.
        btnQhatBraceletWaitTime.setAdapter(braceletShowList, null);

        btnRefresh.setOnClickListener(v -> getSetting());
        btnSet.setOnClickListener(v -> {
            final BraceletParam b = checkInput();
            // A null result means checkInput failed, so no progress bar is shown and no task is
            // started.
            if (b == null) return;
            showProgressbar(getString(R.string.qhat_set_bracelet_parameters));
            // b is the argument that SetSettingTask.onBGThread reads as args[0].
            this.app.async(new SetSettingTask(), b);
        });

        // Loads the device's current values as soon as the screen opens.
        getSetting();
    }

    /**
     * Returns null when no device is connected or the trimmed name is empty, so a name of only
     * spaces becomes "" and is rejected.
     */
    private BraceletParam checkInput() {
        if (!app.checkDeviceConnect()) return null;
        final String name = this.etQhatBraceletName.getValue().trim();
        if (TextUtils.isEmpty(name)) {
            this.app.toast(getString(R.string.qhat_set_bracelet_error_empty_name));
            return null;
        }
        final boolean isAutoConn = this.boxAutoConn.isChecked();
        // The selected position indexes the value list, so position 2 sends
        // braceletValueList.get(2) as the wait time.
        return new BraceletParam(braceletValueList.get(btnQhatBraceletWaitTime.getSelectedItemPosition()), name, isAutoConn);
    }

    private void getSetting() {
        if (!app.checkDeviceConnect()) return;
        showProgressbar(getString(R.string.qhat_get_bracelet_parameters));
        this.app.async(new GetSettingTask());
    }

    public class GetSettingTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... args) {
            return DeviceManager.getInstance().getBraceletParam();
        }

        @Override
        public void onException(Exception e, Object... args) {
            super.onException(e, args);
            hideProgressbar();
        }

        @Override
        public void onUIThread(Object result, Object... args) {
            super.onUIThread(result, args);
            hideProgressbar();
            // The result can be null, and updateUI treats null as "no settings" and clears the
            // form.
            BraceletParam b = (BraceletParam) result;
            updateUI(b);
        }
    }

    public class SetSettingTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... args) {
            return DeviceManager.getInstance().setBraceletParam((BraceletParam) args[0]);
        }

        @Override
        public void onException(Exception e, Object... args) {
            super.onException(e, args);
            hideProgressbar();
        }

        @Override
        public void onUIThread(Object result, Object... args) {
            super.onUIThread(result, args);
            hideProgressbar();
            // Unboxes whatever setBraceletParam returned; true shows the success toast and false
            // shows the failure toast.
            final boolean s = (boolean) result;
            if (s)
                app.toast(getString(R.string.common_setting_set_succeed));
            else
                app.toast(getString(R.string.common_setting_set_failed));
        }
    }

    private void updateUI(BraceletParam b) {
        // Returns early if the views are not bound yet.
        if (etQhatBraceletName == null) return;
        int waitTimeIndex = 0;
        if (b == null) {
            etQhatBraceletName.setValue("");
        } else {
            etQhatBraceletName.setValue(b.getName());
            // indexOf compares by equals, so it finds the boxed wait time; an unknown value gives
            // -1 and the picker falls back to index 0.
            int waitTimeIndex2 = braceletValueList.indexOf(b.getWaitTime());
            if (waitTimeIndex2 != -1)
                waitTimeIndex = waitTimeIndex2;
        }
        btnQhatBraceletWaitTime.setSelection(waitTimeIndex);
        // A null parameter set leaves the box unchecked.
        boxAutoConn.setChecked(b != null && b.isAutoConnect());
    }
}
