package com.meldara.gnsstools.activities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.DeviceTimeHelper;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.upgrade.OperationPlatformHelper;

import java.util.Date;

import unnamed.DateFormatUtils;
import unnamed.FileLogger;

/**
 * 关于界面
 */
public class AboutActivity extends BaseActivity {
    private com.meldara.gnsstools.controls.ButtonSimpleLayout btnCheckUpdate;

    private LinearLayout llLogo;
    private ImageView ivIcon;
    private TextView tvSoftwareName;
    private TextView tvSoftwareVersion;
    private TextView tvSystemVersion;
    private TextView tvPhoneNumber;
    private TextView tvSoftwareUpdateDate;
    private TextView tvCopyright;
    private TextView tvWebSite;

    private View vSplit5;
    private View vSplit6;
    private View vSplit7;

    /**
     * Counts version taps in the current run; it is set back to 0 after a gap over two seconds or
     * after the fifth tap.
     */
    private int imageClickTimes = 0;
    /**
     * Starts at creation time, so a first tap more than two seconds after the activity is built
     * already triggers the reset.
     */
    private Date lastClickTime = new Date();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        llLogo = (LinearLayout) findViewById(R.id.ll_logo);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        tvSoftwareName = (TextView) findViewById(R.id.tv_software_name);
        tvSoftwareVersion = (TextView) findViewById(R.id.tv_software_version);
        tvSystemVersion = (TextView) findViewById(R.id.tv_system_version);
        tvPhoneNumber = (TextView) findViewById(R.id.tv_phone_number);

        vSplit5 = findViewById(R.id.view_split_5);
        tvWebSite = (TextView) findViewById(R.id.tv_website);

        vSplit6 = findViewById(R.id.view_split_6);
        tvCopyright = (TextView) findViewById(R.id.tv_copyright);

        vSplit7 = findViewById(R.id.view_split_7);
        tvSoftwareUpdateDate = (TextView) findViewById(R.id.tv_software_update_date);
        btnCheckUpdate = (com.meldara.gnsstools.controls.ButtonSimpleLayout) findViewById(R.id.btn_check_update);

        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_about));

        tvSoftwareName.setText(getString(R.string.layout_about_software_name, getString(R.string.app_name)));

        try {
            PackageManager pkgMg = getPackageManager();
            PackageInfo pkgInfo = pkgMg.getPackageInfo(getPackageName(), 0);
            // customerName is a non-empty literal, so the parenthesised suffix is always appended,
            // e.g. versionName 1.2 gives 1.2(ZHD).
            String customerName = "ZHD";

            String verName = pkgInfo.versionName;
            if (!TextUtils.isEmpty(customerName))
                verName += "("+ customerName +")";
            long verCode = pkgInfo.versionCode;
            String currentVersion = String.format(getString(R.string.common_version_str), verName, String.valueOf(verCode));
            tvSoftwareVersion.setText(getString(R.string.layout_about_software_version, currentVersion));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version text keeps its layout default and the
            // screen still opens.
            FileLogger.logErrorWithMessage(e, AboutActivity.class.getSimpleName() + " -> onCreate");
        }

        String hardVersion = DeviceManager.getHardwareVersion();
        // With survey mode active the line shows the hardware version; otherwise it shows the
        // device ID and becomes tappable to copy it.
        if (DeviceManager.isSurveyActive())
        {
            tvSystemVersion.setText(getString(R.string.layout_about_system_version, Build.VERSION.RELEASE, hardVersion));
        }
        else
        {
            // Final so the click listener below can capture it.
            final String deviceID = DeviceManager.getDeviceId(app.getContext());
            tvSystemVersion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(deviceID);
                        app.toastLong(R.string.layout_about_device_id_copyed);
                    } catch (Exception ignore) {
                    }
                }
            });

            tvSystemVersion.setText(getString(R.string.layout_about_system_version, Build.VERSION.RELEASE, deviceID));
        }

        // The update time is a fixed literal, not read from the package or build.
        tvSoftwareUpdateDate.setText(getString(R.string.layout_about_software_update_time, "2025-09-28 10:23:21"));
        tvCopyright.setText(String.format(
                getString(R.string.layout_about_auto_copyright_information),
                DateFormatUtils.format(new Date(DeviceTimeHelper.getInstance().getServerTime()), "yyyy")
        ));

        ivIcon.setBackgroundResource(R.mipmap.ic_launcher);
        tvPhoneNumber.setVisibility(View.GONE);
        vSplit5.setVisibility(View.VISIBLE);
        tvWebSite.setVisibility(View.VISIBLE);
        vSplit6.setVisibility(View.VISIBLE);
        tvCopyright.setVisibility(View.VISIBLE);
        vSplit7.setVisibility(View.VISIBLE);
        btnCheckUpdate.setVisibility(View.VISIBLE);

        btnCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OperationPlatformHelper.getInstance().refreshTokenAndCheckUpgrade();
            }
        });

        tvSoftwareVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once test mode is on, further taps only show a notice and do not touch the
                // counter.
                if (app.isTestMode()) {
                    app.toast(R.string.layout_about_already_test_mode_no_more_click);
                    return;
                }

                // Example: taps at 0 s, 1.5 s and 3.0 s keep counting to 3; a next tap at 5.2 s is
                // 2.2 s later, so the count drops to 0 and onMoreClick raises it to 1.
                Date currentTime = new Date();
                //两次点击事件的间隔超过2秒,imageClickTimes计数重置
                if (currentTime.getTime() - lastClickTime.getTime() > 2000)
                    imageClickTimes = 0;
                onMoreClick();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 软件版本点击事件,连续点击5次进入测试模式
     */
    private void onMoreClick() {
        // Refreshed before counting so the next tap measures its gap from this one.
        lastClickTime = new Date();
        imageClickTimes++;
        // Taps one to four only advance the count; their cases do nothing else.
        switch (imageClickTimes) {
            case 1: {
            }
            break;
            case 2: {
            }
            break;
            case 3: {
            }
            break;
            case 4: {
            }
            break;
            // The fifth tap shows a notice, clears the counter and switches test mode on, after
            // which the check at the top of the listener blocks further counting.
            case 5: {
                app.toast(R.string.layout_about_already_test_mode);
                imageClickTimes = 0;
                app.setTestMode(true);
            }
            break;
        }
    }
}
