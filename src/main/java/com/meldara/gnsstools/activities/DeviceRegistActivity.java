/*
 * Registers the connected device with a numeric code that the user types. As the user types, the
 * input box regroups the digits into blocks of three with spaces between them. Pressing the
 * register button hides the keyboard, checks the connection, strips the spaces and shows a
 * progress dialog naming the device identifier. It also disables the button and hands the code to
 * RegisterTask through app.async. The task's UI callback turns the EnumCommResult into a toast,
 * and only on OK does it set RESULT_OK and close the page. The click listener is attached in
 * onResume and removed in onPause.
 */
package com.meldara.gnsstools.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumCommResult;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;

import unnamed.ErrorLoggingTask;
import unnamed.GnssToolsUtils;

/**
 * 设备注册
 *
 */
public class DeviceRegistActivity extends BaseActivity {
    /**
     * activity log tag
     */
    private static final String TAG = "DeviceRegistActivity";
    /**
     * 输入注册码
     */
    private EditText etRegistCode;
    /**
     * 注册设备按钮
     */
    private ButtonSimpleLayout btnRegistDevice;

    /**
     * 更新ui按钮状态
     *
     * @param enable 是否允许操作
     */
    public void enableUi(boolean enable) {
        // Only the register button is toggled, so the code box stays editable while a registration
        // is running.
        btnRegistDevice.setEnabled(enable);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_device_regist;
    }

    /**
     * 注册设备
     *
     * @param sender 事件发起源
     */
    private void btnRegistDevice(final View sender) {
        //收起键盘
        GnssToolsUtils.hideKeyboard(DeviceRegistActivity.this);
        //判断是否连接了设备
        if (!app.checkDeviceConnect()) {
            // Returns before the progress dialog is shown and before enableUi(false), so this path
            // needs no cleanup.
            return;
        }
        //获取注册码
        String registCode = etRegistCode.getText().toString().replaceAll(" ", "");
        //显示进度框
        showProgressbar(String.format(getString(R.string.layout_device_regist_register_receiver), DeviceManager.getInstance().getIdentifier()));
        //禁用ui
        enableUi(false);
        //注册设备
        app.async(new RegisterTask(), registCode);
    }

    /**
     * 注册设备线程
     */
    public class RegisterTask extends ErrorLoggingTask {
        /**
         * The private constructor means only this activity creates the task; being an inner class,
         * its callbacks can reach the activity's app, enableUi and progress methods.
         */
        private RegisterTask() {
        }

        /**
         * params[0] is the space-free code that btnRegistDevice passes to app.async; the
         * EnumCommResult returned here arrives as result in onUIThread.
         */
        @Override
        public Object onBGThread(Object... params) {
            //获取注册码
            String registCode = (String) params[0];
            //返回结果
            return DeviceManager.getInstance().registerDevice(registCode);
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            //返回结果
            EnumCommResult _result = (EnumCommResult) result;
            // Each failure case joins the shared "failed" text with a reason string;
            // DEVICE_NOT_SUPPORT and any unlisted value show a single string instead.
            switch (_result) {
                // The success toast shows the device time, taken after registration and formatted
                // as yyyy-MM-dd.
                case OK:
                    //注册成功
                    app.toast(String.format(getString(R.string.layout_device_regist_register_success_with_date), GnssToolsUtils.formatDate("yyyy-MM-dd", DeviceManager.getInstance().getDeviceTime())));
                    //返回成功结果并关闭页面
                    setResult(RESULT_OK);
                    // setResult must come before finish so the caller receives RESULT_OK; enableUi
                    // and hideProgressbar below still run, because finish does not leave this
                    // method.
                    finish();
                    break;
                case DEVICE_NOT_ANSWER:
                    //注册失败[设备未应答]
                    app.toast(getString(R.string.layout_device_regist_register_failed) + getString(R.string.layout_device_regist_error_info_no_answer));
                    break;
                case REGIST_CODE_LENGTH_ERROR:
                    //注册失败[注册码长度错误]
                    app.toast(getString(R.string.layout_device_regist_register_failed) + getString(R.string.layout_device_regist_error_info_wrong_length));
                    break;
                case REGIST_CODE_NOT_MATCH_ERROR:
                    //注册失败[注册码与设备不匹配]
                    app.toast(getString(R.string.layout_device_regist_register_failed) + getString(R.string.layout_device_regist_error_info_wrong_id));
                    break;
                case REGIST_CODE_ERROR:
                    //注册失败,注册码错误
                    app.toast(getString(R.string.layout_device_regist_register_failed) + getString(R.string.layout_device_regist_error_info_wrong_code));
                    break;
                case DEVICE_NOT_SUPPORT:
                    //设备不支持
                    app.toast(R.string.app_not_support_device);
                    break;
                default:
                    //注册失败
                    app.toast(R.string.layout_device_regist_register_failed);
                    break;
            }
            //启用ui
            enableUi(true);
            //隐藏进度框
            hideProgressbar();
        }

        /**
         * Reached instead of onUIThread when the task reports an exception; it shows the generic
         * failure and restores the UI the same way onUIThread ends.
         */
        @Override
        public void onException(Exception e, Object... params) {
            //注册失败
            app.toast(R.string.layout_device_regist_register_failed);
            //启用ui
            enableUi(true);
            //隐藏进度框
            hideProgressbar();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_device_regist_title));

        etRegistCode = findViewById(R.id.et_regist_code);
        btnRegistDevice = findViewById(R.id.btn_regist_device);

        //设置注册码输入框样式
        etRegistCode.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Together with the multi-line flag, turning off single-line mode and horizontal scrolling
        // lets the spaced code wrap onto more lines instead of scrolling sideways.
        etRegistCode.setSingleLine(false);
        etRegistCode.setHorizontallyScrolling(false);
        etRegistCode.addTextChangedListener(new TextWatcher() {
            // True for user edits; it is set false just before this watcher's own setText, so the
            // nested afterTextChanged call skips reformatting and resets it.
            private boolean isSystem = true;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isSystem) {
                    // Existing spaces are dropped so the grouping is rebuilt from the raw digits
                    // on every edit, including edits in the middle of the text.
                    String value = etRegistCode.getText().toString().replace(" ", "");
                    // Empty text, for example after everything is deleted, is left alone and the
                    // flag stays true.
                    if (value != null && value.length() > 0) {
                        char[] chars = value.toCharArray();
                        StringBuilder newStr = new StringBuilder();
                        for (int i = 0; i < chars.length; i++) {
                            // A space goes before every third character after the first; for
                            // example "1234567" becomes "123 456 7".
                            if (i != 0 && i % 3 == 0) {
                                newStr.append(" ");
                            }
                            newStr.append(chars[i]);
                        }
                        isSystem = false;
                        etRegistCode.setText(newStr.toString());
                        // setText resets the selection, so the cursor is moved to the end; an edit
                        // in the middle therefore makes the cursor jump to the end.
                        etRegistCode.setSelection(newStr.length());
                    }
                } else {
                    // This branch runs for the change caused by the setText above; it restores the
                    // flag so the next user edit is formatted again.
                    isSystem = true;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The button stops reacting while the page is paused; onResume attaches the listener again.
     */
    @Override
    public void onPause() {
        //移除ui响应
        btnRegistDevice.setOnClickListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //初始化ui响应
        btnRegistDevice.setOnClickListener(onClickListener);
    }

    /**
     * ui响应
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int _id = v.getId();
            // This listener is shared by id; only the register button is bound to it.
            if (_id == R.id.btn_regist_device) {
                //注册设备
                btnRegistDevice(v);
            }
        }
    };

    @Override
    public void onBackPressed() {
        //收起键盘
        GnssToolsUtils.hideKeyboard(DeviceRegistActivity.this);
        // The keyboard is hidden first so it does not stay open after the default back handling
        // closes the page.
        super.onBackPressed();
    }
}
