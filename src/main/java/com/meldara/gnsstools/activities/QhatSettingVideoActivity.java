/*
 * Reads and writes a device's video recording settings (pixel choice, recording period and
 * auto-delete), each shown as a selection list. onCreate fills the lists and then posts one call
 * to onBtnQhatVideoRefreshClicked, which runs GetVideoParamsSettingTask to fetch a VideoParam;
 * updateUI then turns its values into list positions. Set builds a VideoParam from the selected
 * positions in checkInput, and SetVideoParamsSettingTask writes it and ends with a toast. Button
 * clicks are wired in onResume and removed in onPause, so the buttons respond only while the
 * activity is resumed.
 */
package com.meldara.gnsstools.activities;

import android.os.Bundle;
import android.view.View;

import com.meldara.communication.DeviceManager;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

import unnamed.ErrorLoggingTask;
import unnamed.VideoParam;

public class QhatSettingVideoActivity extends BaseActivity {
    private NameValueLayout spVideoPixel, spVideoPeriod, spVideoAutoDelete;
    private ButtonSimpleLayout btnVideoRefresh, btnVideoSet;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qhat_setting_video;
    }

    /**
     * Order matters: position i here is sent as period i + 1 by checkInput, so the 5-minute entry
     * is sent as 1 and the 30-minute entry as 5.
     */
    public String[] getPeriodList() {
        // 定义视频录像间隔
        // 5分钟，10分钟，15分钟，20分钟，30分钟
        return new String[]{getString(R.string.s30_record_video_5_minute), getString(R.string.s30_record_video_10_minute), getString(R.string.s30_record_video_15_minute), getString(R.string.s30_record_video_20_minute), getString(R.string.s30_record_video_30_minute)};
    }

    /**
     * Position 0 means no and position 1 means yes; checkInput and updateUI both rely on this
     * order for the auto-delete flag.
     */
    public String[] getAutoDeleteList() {
        // 定义自动删除定义
        return new String[]{getString(R.string.s30_record_video_auto_delete_no), getString(R.string.s30_record_video_auto_delete_yes)};
    }

    public void onBtnQhatVideoRefreshClicked() {
        if (!app.checkDeviceConnect()) {
            return;
        }
        showProgressbar(getString(R.string.s30_record_video_get_params));
        app.async(new GetVideoParamsSettingTask());
    }

    public void onBtnQhatVideoSetClicked() {
        final VideoParam videoParams = checkInput();
        if (videoParams == null) {
            return;
        }
        showProgressbar(getString(R.string.s30_record_video_set_params));
        app.async(new SetVideoParamsSettingTask(), videoParams);
    }

    /**
     * One listener serves both buttons and dispatches on the view id. It is attached in onResume
     * and detached in onPause.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_qhat_video_refresh) {
                onBtnQhatVideoRefreshClicked();
            } else if (id == R.id.btn_qhat_video_set) {
                onBtnQhatVideoSetClicked();
            }
        }
    };

    public class GetVideoParamsSettingTask extends ErrorLoggingTask {

        @Override
        public Object onBGThread(Object... datas) {
            return DeviceManager.getInstance().getVideoParam();
        }

        @Override
        public void onUIThread(Object result, Object... datas) {
            super.onUIThread(result, datas);
            hideProgressbar();
            // A null result is passed on; updateUI replaces it with a fresh VideoParam.
            VideoParam params = (VideoParam) result;
            updateUI(params);
        }

        @Override
        public void onException(Exception ex, Object... datas) {
            super.onException(ex, datas);
            hideProgressbar();
        }
    }

    public class SetVideoParamsSettingTask extends ErrorLoggingTask {

        @Override
        public Object onBGThread(Object... datas) {
            // The VideoParam built by checkInput arrives as datas[0]; its boolean reply picks the
            // toast below.
            return DeviceManager.getInstance().setVideoParam((VideoParam) datas[0]);
        }

        @Override
        public void onUIThread(Object result, Object... datas) {
            super.onUIThread(result, datas);
            hideProgressbar();
            if ((boolean) result) {
                app.toast(getString(R.string.common_setting_set_succeed));
            } else {
                app.toast(getString(R.string.common_setting_set_failed));
            }
        }

        @Override
        public void onException(Exception ex, Object... datas) {
            super.onException(ex, datas);
            hideProgressbar();
        }
    }

    /**
     * Returns null when no device is connected. Otherwise it turns zero-based list positions into
     * one-based codes: pixel and period are position + 1, so the 15-minute entry at position 2
     * becomes period 3, and auto-delete is true for any position above 0.
     */
    private VideoParam checkInput() {
        if (!app.checkDeviceConnect()) {
            return null;
        }
        final VideoParam params = new VideoParam();
        params.setAutoDelete(spVideoAutoDelete.getSelectedItemPosition() > 0);
        params.setPeriod(spVideoPeriod.getSelectedItemPosition() + 1);
        params.setPixel(spVideoPixel.getSelectedItemPosition() + 1);
        return params;
    }

    /**
     * 更新UI信息
     *
     */
    private void updateUI(VideoParam params) {
        // Returns early if onCreate has not yet bound the lists.
        if (spVideoPixel == null) {
            return;
        }
        // A missing reading is replaced by a fresh VideoParam, so the lists show what that
        // object's values map to instead of keeping their old selections.
        if (params == null) {
            params = new VideoParam();
        }
        // Inverse of checkInput: a code of 3 selects position 2.
        spVideoPixel.setSelection(params.getPixel() - 1);
        spVideoPeriod.setSelection(params.getPeriod() - 1);
        spVideoAutoDelete.setSelection(params.isAutoDelete() ? 1 : 0);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.spVideoPixel = findViewById(R.id.sp_video_pixel);
        this.spVideoPeriod = findViewById(R.id.sp_video_period);
        this.spVideoAutoDelete = findViewById(R.id.sp_video_auto_delete);

        this.btnVideoRefresh = findViewById(R.id.btn_qhat_video_refresh);
        this.btnVideoSet = findViewById(R.id.btn_qhat_video_set);

        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_qhat_setting_video));

        // The lists are filled here, before the refresh is posted below, so the positions chosen
        // by updateUI already exist.
        spVideoPixel.setAdapter(VideoParam.getPixelList(), null);
        spVideoPeriod.setAdapter(getPeriodList(), null);
        spVideoAutoDelete.setAdapter(getAutoDeleteList(), null);

        spVideoPixel.post(this::onBtnQhatVideoRefreshClicked);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are attached on every resume to match their removal in onPause.
        btnVideoRefresh.setOnClickListener(onClickListener);
        btnVideoSet.setOnClickListener(onClickListener);
    }

    @Override
    public void onPause() {
        // Clearing the listeners stops Refresh and Set from starting tasks while the activity is
        // paused.
        btnVideoRefresh.setOnClickListener(null);
        btnVideoSet.setOnClickListener(null);
        super.onPause();
    }
}
