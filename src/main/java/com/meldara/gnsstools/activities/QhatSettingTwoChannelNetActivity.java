/*
 * Lets the user read and write a device's two-channel network choice for three kinds of traffic
 * (CORS, business and matt), each set to 4G or Wi-Fi with a pair of radio buttons. At start and on
 * Refresh, getTwoChannelNetSetting shows a progress bar and runs a GetTwoChannelNetSettingTask.
 * That task's listener fetches a TwoChannelNetParam from DeviceManager and passes it to updateUI.
 * On Set, checkInput turns the checked radios into a TwoChannelNetParam, and a
 * SetTwoChannelNetSettingTask sends it to DeviceManager and reports the outcome in a toast. The
 * business row is hidden for QBOXS10 devices, but checkInput still reads its radio value and sends
 * it.
 */
package com.meldara.gnsstools.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.core.utils.BaseTaskListener;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;

import unnamed.ErrorLoggingTask;
import unnamed.TwoChannelNetParam;

public class QhatSettingTwoChannelNetActivity extends BaseActivity {
    private RadioButton rbCorsType4g, rbCorsTypeWifi, rbBusinessType4g, rbBusinessTypeWifi,
            rbMattTypeWifi, rbMattType4g;
    private RadioGroup rgBusinessType;
    private ButtonSimpleLayout btnRefresh, btnSet;
    private TextView tvBusinessType;
    /**
     * Read once in onCreate from DeviceManager, and used only there to decide whether the
     * business-type row is shown.
     */
    private EnumDeviceType deviceType;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qhat_setting_two_channel_net;
    }

    /**
     * Returns null when no device is connected, and the Set handler then does nothing. Otherwise
     * each radio pair becomes one byte. CORS and business encode Wi-Fi as 1 and 4G as 0, so CORS
     * on Wi-Fi with business on 4G gives corsType 1 and businessType 0.
     */
    private TwoChannelNetParam checkInput() {
        if (!app.checkDeviceConnect()) {
            return null;
        }

        byte corsType = (byte) (rbCorsTypeWifi.isChecked() ? 1 : 0);
        byte businessType = (byte) (rbBusinessTypeWifi.isChecked() ? 1 : 0);
        // Matt uses 2, not 0, for 4G. With matt on 4G the param holds (cors, business, 2).
        // updateUI maps any value other than 1 back to the 4G radio, so a 2 read from the device
        // shows as 4G.
        byte mattType = (byte) (rbMattTypeWifi.isChecked() ? 1 : 2);

        return new TwoChannelNetParam(corsType, businessType, mattType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        btnRefresh = findViewById(R.id.btn_qhat_two_channel_refresh);
        btnSet = findViewById(R.id.btn_qhat_two_channel_set);
        rbCorsType4g = findViewById(R.id.rb_cors_type_4g);
        rbCorsTypeWifi = findViewById(R.id.rb_cors_type_wifi);
        tvBusinessType = findViewById(R.id.tv_qhat_two_channel_business_type);
        rgBusinessType = findViewById(R.id.rg_qhat_two_channel_business_type);
        rbBusinessType4g = findViewById(R.id.rb_business_type_4g);
        rbBusinessTypeWifi = findViewById(R.id.rb_business_type_wifi);
        rbMattTypeWifi = findViewById(R.id.rb_matt_type_wifi);
        rbMattType4g = findViewById(R.id.rb_matt_type_4g);

        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_qhat_setting_two_channel_network));
        deviceType = DeviceManager.getInstance().getDeviceType();
        // QBOXS10 hides both the business label and its radio group; every other device type shows
        // them.
        if (deviceType == EnumDeviceType.QBOXS10) {
            this.tvBusinessType.setVisibility(View.GONE);
            this.rgBusinessType.setVisibility(View.GONE);
        } else {
            this.tvBusinessType.setVisibility(View.VISIBLE);
            this.rgBusinessType.setVisibility(View.VISIBLE);
        }

        // Posting to the view runs the first fetch on the UI thread after onCreate has returned,
        // rather than inside it.
        rbBusinessType4g.post(this::getTwoChannelNetSetting);

        btnRefresh.setOnClickListener((v) -> getTwoChannelNetSetting());

        btnSet.setOnClickListener((v) -> {
            TwoChannelNetParam param = checkInput();
            if (param == null) {
                return;
            }

            // The param is handed to app.async as extra data, which is why the set listener reads
            // it back as datas[0].
            showProgressbar(getString(R.string.layout_setting_qhat_two_channel_parameters));
            app.async(new SetTwoChannelNetSettingTask(setTwoChannelNetSettingTask), param);
        });
    }

    /**
     * Returns quietly when no device is connected. Otherwise the progress bar shown here stays up
     * until the listener's onUIThread or onException hides it.
     */
    private void getTwoChannelNetSetting() {
        if (!app.checkDeviceConnect()) {
            return;
        }
        showProgressbar(getString(R.string.layout_getting_qhat_two_channel_parameters));
        app.async(new GetTwoChannelNetSettingTask(getTwoChannelNetSettingTask));
    }

    /**
     * Listener wrapped by each GetTwoChannelNetSettingTask. Because it is non-null, the task
     * forwards onBGThread here instead of using its own fallback read.
     */
    private final BaseTaskListener getTwoChannelNetSettingTask = new BaseTaskListener() {

        @Override
        public Object onBGThread(Object... datas) {
            return DeviceManager.getInstance().getPositionInfo();
        }

        @Override
        public void onUIThread(Object result, Object... datas) {
            hideProgressbar();
            // A null result is passed straight to updateUI, which then resets every pair to 4G.
            TwoChannelNetParam twoChannelNetParam = (TwoChannelNetParam) result;
            updateUI(twoChannelNetParam);
        }

        @Override
        public void onException(Exception ex, Object... datas) {
            // Only the progress bar is handled here; the ErrorLoggingTask wrapper has already run
            // its own onException before forwarding to this one.
            hideProgressbar();
        }
    };

    private final BaseTaskListener setTwoChannelNetSettingTask = new BaseTaskListener() {

        @Override
        public Object onBGThread(Object... datas) {
            TwoChannelNetParam param = (TwoChannelNetParam) datas[0];
            // The value from setPositionInfo is returned as is; onUIThread unboxes it as a boolean
            // to choose between the success and failure toasts.
            return DeviceManager.getInstance().setPositionInfo(param);
        }

        @Override
        public void onUIThread(Object result, Object... datas) {
            hideProgressbar();
            if ((boolean) result) {
                app.toast(R.string.layout_mobile_setup_set_success);
            } else {
                app.toast(R.string.layout_mobile_setup_set_failed);
            }
        }

        @Override
        public void onException(Exception ex, Object... datas) {
            hideProgressbar();
        }
    };

    private void updateUI(TwoChannelNetParam twoChannelNetParam) {
        // btnSet being null means onCreate has not bound the views yet, so nothing is touched.
        if (btnSet == null) {
            return;
        }

        // With no reading from the device, all three pairs fall back to their 4G radio.
        if (twoChannelNetParam == null) {
            rbBusinessType4g.setChecked(true);
            rbCorsType4g.setChecked(true);
            rbMattType4g.setChecked(true);
        } else {
            if (twoChannelNetParam.getBusinessType() == 1) {
                rbBusinessTypeWifi.setChecked(true);
            } else {
                rbBusinessType4g.setChecked(true);
            }

            if (twoChannelNetParam.getCorsType() == 1) {
                rbCorsTypeWifi.setChecked(true);
            } else {
                rbCorsType4g.setChecked(true);
            }

            if (twoChannelNetParam.getMattType() == 1) {
                rbMattTypeWifi.setChecked(true);
            } else {
                rbMattType4g.setChecked(true);
            }
        }
    }

    /**
     * Wraps the read in an ErrorLoggingTask. With a listener, each callback is forwarded to it,
     * and onUIThread and onException run the base class first. Without a listener, onBGThread
     * calls getPositionInfo itself and the result reaches only the base class.
     */
    public static class GetTwoChannelNetSettingTask extends ErrorLoggingTask {
        private BaseTaskListener listener;

        /**
         * Leaves the listener null until setListener is called, so the task reads on its own.
         */
        public GetTwoChannelNetSettingTask() {
        }

        public GetTwoChannelNetSettingTask(BaseTaskListener listener) {
            setListener(listener);
        }

        public void setListener(BaseTaskListener listener) {
            this.listener = listener;
        }

        @Override
        public Object onBGThread(Object... datas) throws InterruptedException {
            if (listener != null) {
                return listener.onBGThread(datas);
            }
            return DeviceManager.getInstance().getPositionInfo();
        }

        @Override
        public void onUIThread(Object result, Object... datas) {
            // super runs first, so the base class sees every result before the listener acts on
            // it.
            super.onUIThread(result, datas);
            if (listener != null) {
                listener.onUIThread(result, datas);
            }
        }

        @Override
        public void onException(Exception ex, Object... datas) {
            // The base class handles the exception before the listener hides the progress bar.
            super.onException(ex, datas);
            if (listener != null) {
                listener.onException(ex, datas);
            }
        }
    }

    /**
     * Write counterpart of GetTwoChannelNetSettingTask. Without a listener, onBGThread takes the
     * TwoChannelNetParam from datas[0] and calls setPositionInfo directly.
     */
    public static class SetTwoChannelNetSettingTask extends ErrorLoggingTask {
        private BaseTaskListener listener;

        public SetTwoChannelNetSettingTask() {
        }

        public SetTwoChannelNetSettingTask(BaseTaskListener listener) {
            setListener(listener);
        }

        public void setListener(BaseTaskListener listener) {
            this.listener = listener;
        }

        @Override
        public Object onBGThread(Object... datas) throws InterruptedException {
            if (listener != null) {
                return listener.onBGThread(datas);
            }
            TwoChannelNetParam param = (TwoChannelNetParam) datas[0];
            return DeviceManager.getInstance().setPositionInfo(param);
        }

        @Override
        public void onUIThread(Object result, Object... datas) {
            // Same order as the get task: base class first, then the listener's toast.
            super.onUIThread(result, datas);
            if (listener != null) {
                listener.onUIThread(result, datas);
            }
        }

        @Override
        public void onException(Exception ex, Object... datas) {
            super.onException(ex, datas);
            if (listener != null) {
                listener.onException(ex, datas);
            }
        }
    }
}
