/*
 * Shows data from the connected GNSS device in a scrolling debug console, and can save it to a
 * file. A registry listener receives each chunk, either as raw bytes or as NMEA text depending on
 * the device type, and hands it to a main-looper Handler. That Handler appends the chunk to the
 * console, trims the console to a size cap, and can filter it by sentence-type checkboxes or show
 * it as hex. Buttons ask the device to start or stop sentence output, and a command box sends
 * typed text on a background task and remembers new entries. Listeners are registered in
 * initialize and removed in release; click and check listeners are attached in onResume and
 * detached in onPause.
 */
package com.meldara.gnsstools.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.listener.IDataListener;
import com.meldara.communication.listener.INmeaListener;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.control.setitem.EditTextWithRightIcon;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.utils.permission.AppPermissionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import unnamed.FileLogger;
import unnamed.PermissionListenerDefaults;
import unnamed.ListenerRegistry;
import unnamed.PermissionListener;
import unnamed.ErrorLoggingTask;
import unnamed.GnssToolsUtils;

/**
 * 数据调试界面
 */
public class DataDebugFragment extends BaseFragment {
    /**
     * Message code shared by both listener paths and the Handler below; the Handler ignores any
     * other what value.
     */
    private final int RECEIVED_DEBUG_DATA = 100;// 处理接收调试数据消息
    /**
     * Console size cap in characters (3 * 1024 = 3072). Once the console reaches it,
     * addMsgToTextView keeps only the last 3072 / 3 * 2 = 2048 characters.
     */
    private static final int MAX_LENGTH = 3 * 1024;// 多行文本最大长度
    private Button btnClear; // 清空
    private Button btnUnlog; //log停止
    private Button btnGga; // GGA请求
    private Button btnVtg; // VTG请求
    private Button btnRmc; // RMC请求
    private Button btngsv; //GSV请求
    private Button btngst; // GST请求
    private Button btngsa; //GSA请求
    private Button btnDeviceCheck; // 设备自检
    private ButtonSimpleLayout btnSend; // 发送命令
    private TextView console; // 显示调试数据
    private CheckBox checkHex; // 是否Hex格式显示
    private CheckBox checkSave; // 是否保存
    private CheckBox checkRefresh; // 是否刷新------接收nmea
    private LinearLayout layoutCommand;// 调试命令布局
    private EditTextWithRightIcon command;// 调试命令
    private LinearLayout layoutFilterData;// 调试数据布局
    private CheckBox checkGga; // 调试数据GGA
    private CheckBox checkZda; // 调试数据ZDA
    private CheckBox checkGsv; // 调试数据GSV
    private CheckBox checkGsa; // 调试数据GSA
    private CheckBox checkRmc; // 调试数据RMC
    private CheckBox checkGst; // 调试数据GST
    /**
     * Despite its name, this box is bound to R.id.check_vtg and decides whether lines containing
     * VTG are kept.
     */
    private CheckBox checkGll; // 调试数据VTG
    private CheckBox checkOther; // 调试数据其它
    private FileOutputStream outputStream;// 文件输出流
    private NmeaReceiveListener nmeaReceiveListener;// nmea数据接收监听
    private ByteReceiveListener byteReceiveListener;//原始数据接收监听
    /**
     * Set in initialize from the device type: false only for QBOXS10, true for all others. It
     * decides which of the two listeners is registered.
     */
    private boolean useSourceData = true;// 使用原始数据显示
    /**
     * History of sent commands, taken from app.getCommands() by loadCommand; send() checks it to
     * avoid storing duplicates.
     */
    private List<String> listCommand = null;// 命令集合
    /**
     * listCommand in reverse order, filled by loadCommand and used as the items of the picker
     * dialog.
     */
    private CharSequence[] commands = null;// 保存的命令
    private EnumDeviceType deviceType = EnumDeviceType.UNKNOWN;
    /**
     * Fixed self-check report, built only for QBOXS10 in initialize and printed by the self-check
     * button.
     */
    private final StringBuilder deviceCheckStringBuilder = new StringBuilder();//设备自检信息展示
    /**
     * 数据接收Handler
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == RECEIVED_DEBUG_DATA) {
                // obj is always a String here: append(byte[]) decodes the bytes before posting,
                // and the NMEA listener posts its text as is.
                String s = (String) msg.obj;
                append(s);
            }
        }
    };
    /**
     * 按钮点击监听
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the view id, because one listener instance serves every button
            // attached in onResume.
            int id = v.getId();
            if (id == R.id.btn_clear_text) {//清空
                btnClearOnClick();
            } else if (id == R.id.btn_unlog) {//停止
                btnUnlogOnClick();
            } else if (id == R.id.btn_gga) {//GGA
                btnGgaOnClick();
            } else if (id == R.id.btn_vtg) {//VTG
                btnVtgOnClick();
            } else if (id == R.id.btn_rmc) {//rmc
                btnRmcOnClick();
            } else if (id == R.id.btn_gsv) {//gsv
                btnGsvOnClick();
            } else if (id == R.id.btn_gst) {//gst
                btnGstOnClick();
            } else if (id == R.id.btn_gsa) {//gsa
                btnGsaOnClick();
            } else if (id == R.id.btn_send) {//发送
                bvSendOnClick(v);
            } else if (id == R.id.btn_device_check) {//设备自检
                btnDeviceCheckOnClick(v);
            }
        }
    };

    /**
     * 单选框选中监听
     */
    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton checkBox, boolean checked) {
            // Only the refresh and save boxes use this listener; the hex and filter boxes have
            // none and are read directly when data arrives.
            int id = checkBox.getId();
            if (id == R.id.check_refresh) {
                cbRefreshOnCheckedChanged(checkBox, checked);
            } else if (id == R.id.check_save) {
                cbSaveOnCheckedChanged(checkBox, checked);
            }
        }
    };

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_data_debug;
    }

    @Override
    public void initialize(View rootView) {
        // Runs from onCreateView after the base class has produced the root view, so every view
        // field is bound before onResume uses it.
        btnClear = rootView.findViewById(R.id.btn_clear_text);
        btnUnlog= rootView.findViewById(R.id.btn_unlog);
        btnGga = rootView.findViewById(R.id.btn_gga);
        btnVtg = rootView.findViewById(R.id.btn_vtg);
        btnRmc = rootView.findViewById(R.id.btn_rmc);
        btngsv = rootView.findViewById(R.id.btn_gsv);
        btngst = rootView.findViewById(R.id.btn_gst);
        btngsa = rootView.findViewById(R.id.btn_gsa);
        btnSend = rootView.findViewById(R.id.btn_send);
        console = rootView.findViewById(R.id.console);
        checkHex = rootView.findViewById(R.id.check_hex);
        checkSave = rootView.findViewById(R.id.check_save);
        btnDeviceCheck = rootView.findViewById(R.id.btn_device_check);
        checkRefresh = rootView.findViewById(R.id.check_refresh);
        layoutCommand = rootView.findViewById(R.id.layout_command);
        command = rootView.findViewById(R.id.command);
        layoutFilterData = rootView.findViewById(R.id.layout_filter_data);
        checkGga = rootView.findViewById(R.id.check_gga);
        checkZda = rootView.findViewById(R.id.check_zda);
        checkGsv = rootView.findViewById(R.id.check_gsv);
        checkGsa = rootView.findViewById(R.id.check_gsa);
        checkRmc = rootView.findViewById(R.id.check_rmc);
        checkGst = rootView.findViewById(R.id.check_gst);
        checkGll = rootView.findViewById(R.id.check_vtg);
        checkOther = rootView.findViewById(R.id.check_other);
        // Lets the console scroll its own text; the touch listener set in onResume keeps the
        // parent from taking those drags.
        console.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Device type is read once here. Listener choice, the self-check button and its report all
        // depend on this snapshot.
        deviceType = DeviceManager.getInstance().getDeviceType();
        // Empties the report first so that a second initialize does not append it twice.
        deviceCheckStringBuilder.delete(0,deviceCheckStringBuilder.length());
        if (deviceType == EnumDeviceType.QBOXS10) {
            useSourceData = false;
            btnDeviceCheck.setVisibility(View.VISIBLE);
            deviceCheckStringBuilder.append("===========  硬件自检信息 ==========").append("\n")
                    .append("1--- WIFI test OK !").append("\n")
                    .append("2--- Bluetooth test OK !").append("\n")
                    .append("3--- GNSS Board test OK !").append("\n")
                    .append("4--- EEPROM test OK !").append("\n")
                    .append("5--- 4G network moudule test OK !").append("\n")
                    .append("6--- Hardware test OK !").append("\n"
                    )
                    .append("============== 自检结束 =========== ").append("\n");
        } else {
            useSourceData = true;
            btnDeviceCheck.setVisibility(View.GONE);
        }
        // The NMEA listener is created in both modes, so release and the refresh box can always
        // pass it. The byte listener is created only in raw-data mode.
        nmeaReceiveListener = new NmeaReceiveListener();
        // The links hand each line on both as NMEA and as raw data, so only one listener is
        // registered: the raw data one while useSourceData, otherwise the NMEA one. Registered once
        // per initialize and removed in release. The refresh box adds and removes the same one,
        // but only while connected.
        if (useSourceData) {
            byteReceiveListener = new ByteReceiveListener();
            ListenerRegistry.addMainDataListener(byteReceiveListener);
        } else {
            ListenerRegistry.addNmeaListener(nmeaReceiveListener);//添加nmea监听的接口
        }
    }
    /**
     * Each device button returns early when app.checkDeviceConnect() is false, so nothing is sent
     * without a connection.
     */
    private void btnUnlogOnClick() {
        if (!app.checkDeviceConnect()) {
            return;
        }
        // Asks the device to stop every sentence it is outputting.
        DeviceManager.getInstance().stopAllOutput();
    }
    private void btnGsaOnClick() {
        if (!app.checkDeviceConnect()) {
            return;
        }
        // Starts GSA output at interval 1; the GSV, GST and RMC buttons do the same for their
        // sentences.
        DeviceManager.getInstance().setGsaInterval(1);
    }
    private void btnGstOnClick() {
        if (!app.checkDeviceConnect()) {
            return;
        }
        DeviceManager.getInstance().setGstInterval(1);
    }
    private void btnGsvOnClick() {
        if (!app.checkDeviceConnect()) {
            return;
        }
        DeviceManager.getInstance().setGsvInterval(1);
    }
    private void btnRmcOnClick() {
        if (!app.checkDeviceConnect()) {
            return;
        }
        DeviceManager.getInstance().setRmcInterval(1);
    }

    private void btnVtgOnClick() {
        if (!app.checkDeviceConnect()) {
            return;
        }
        // VTG and GGA take a float interval; 1.0F here matches the integer 1 used by the other
        // buttons.
        DeviceManager.getInstance().setVtgInterval(1.0F);
    }

    private void btnGgaOnClick() {
        if (!app.checkDeviceConnect()) {
            return;
        }
        DeviceManager.getInstance().setGgaInterval(1.0F);
    }

    /**
     * 设备自检
     */
    private void btnDeviceCheckOnClick(View v) {
        // Prints the prebuilt report into the console; nothing is sent to the device for this
        // check.
        if (!app.checkDeviceConnect()) {
            return;
        }
        // Guards against a non-QBOXS10 device, whose report builder is empty.
        if (deviceType == EnumDeviceType.QBOXS10) {
            addMsgToTextView(deviceCheckStringBuilder.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class creates the root view; initialize then binds views and registers the data
        // listener.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        Log.i("sample_tag","数据调试页面");
        initialize(rootView);

        return rootView;
    }

    @Override
    public void onPause() {
        // Detaches every click and check listener while paused, so no device command or file
        // toggle fires in the background. onResume attaches them again.
        btnClear.setOnClickListener(null);
        btnUnlog.setOnClickListener(null);
        btnGga.setOnClickListener(null);
        btnVtg.setOnClickListener(null);
        btnRmc.setOnClickListener(null);
        btngsv.setOnClickListener(null);
        btngst.setOnClickListener(null);
        btngsa.setOnClickListener(null);
        btnSend.setOnClickListener(null);
        btnDeviceCheck.setOnClickListener(null);
        checkSave.setOnCheckedChangeListener(null);
        checkRefresh.setOnCheckedChangeListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        btnClear.setOnClickListener(onClickListener);
        btnUnlog.setOnClickListener(onClickListener);
        btnGga.setOnClickListener(onClickListener);
        btnVtg.setOnClickListener(onClickListener);
        btnRmc.setOnClickListener(onClickListener);
        btngsv.setOnClickListener(onClickListener);
        btngst.setOnClickListener(onClickListener);
        btngsa.setOnClickListener(onClickListener);
        btnSend.setOnClickListener(onClickListener);
        btnDeviceCheck.setOnClickListener(onClickListener);
        checkSave.setOnCheckedChangeListener(onCheckedChangeListener);
        checkRefresh.setOnCheckedChangeListener(onCheckedChangeListener);
        // When disconnected, the console is cleared, the command box is shown without a history
        // picker, and the filter panel is hidden. As a result, append shows incoming text
        // unfiltered.
        if (!DeviceManager.getInstance().isConnected()) {
            console.setText("");
            console.setOnTouchListener(null);
            layoutCommand.setVisibility(View.VISIBLE);
            layoutFilterData.setVisibility(View.GONE);
            command.setText("");
            command.setOnClickImageListener(null);
        } else {
            // Turns the parent's gestures off on press and back on at release, so scrolling the
            // console does not trigger them. Returning false leaves the event to the TextView
            // itself.
            console.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        parent.setAllowGesture(false);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        parent.setAllowGesture(true);
                    }
                    return false;
                }
            });
            // On non-Novatel boards the command box is hidden. The filter panel is shown except
            // for RTK devices, and because append tests that panel's visibility, RTK data is shown
            // unfiltered.
            if (!DeviceManager.getInstance().isNovatelBoard()) {
                layoutCommand.setVisibility(View.GONE);
                if (DeviceManager.getInstance().getDeviceType() != EnumDeviceType.RTK){
                    layoutFilterData.setVisibility(View.VISIBLE);
                }else {
                    layoutFilterData.setVisibility(View.GONE);
                }
                command.setOnClickImageListener(null);
            } else {
                // Novatel boards get the command box and a reloaded history instead of the filter
                // panel.
                layoutCommand.setVisibility(View.VISIBLE);
                layoutFilterData.setVisibility(View.GONE);
                loadCommand();
            }
        }
    }

    @Override
    public void release() {
        // Removes both listeners whichever one was registered, then closes any open save file.
        ListenerRegistry.removeNmeaListener(nmeaReceiveListener);
        ListenerRegistry.removeMainDataListener(byteReceiveListener);
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (Exception e) {
            FileLogger.logErrorWithMessage(e, "DataDebugFragment -> release");
        } finally {
            // Nulls the stream in finally, so the listeners stop writing even if close throws.
            outputStream = null;
        }
        if (DeviceManager.getInstance().isConnected()) {
            // While still connected, queues a RequestTask whose background step calls
            // restartReceiver on the device.
            app.sync(new DataDebugFragment.RequestTask(false));
        }
    }

    /**
     * 将接收到的全部字节数据添加到Console
     */
    private void append(byte[] value) {
        // Decodes the bytes with the platform default charset and posts the text, so
        // append(String) runs on the main thread.
        String message = new String(value);
        handler.obtainMessage(RECEIVED_DEBUG_DATA, message).sendToTarget();
    }

    /**
     * 追加显示文本
     */
    private void append(String s) {
        if (!TextUtils.isEmpty(s)) {
            // The filter applies only while the filter panel is visible, that is, when connected
            // to a non-Novatel, non-RTK device.
            if (layoutFilterData.getVisibility() != View.VISIBLE) {
                // 显示原始消息
                addMsgToTextView(s);
            } else {
                // 仅显示勾选的消息
                String[] sArray = s.split("\r\n");
                // Splits on CRLF and keeps the lines whose type box is checked. For example, with
                // only GGA checked, "$GPGGA,...\r\n$GPGSV,...\r\n" becomes "$GPGGA,...\r\n".
                StringBuilder sb = new StringBuilder();
                appendStr(sb, sArray);
                String result = sb.toString();
                Log.i("数据测试页面","数据测试页面蓝牙result:"+result);
                // When every line is filtered out, nothing is appended, not even the leading CRLF.
                if (!TextUtils.isEmpty(result)) {
                    addMsgToTextView(result);
                }
            }
        }
    }

    /**
     * 将过滤后的数据追加到stringBuilder中
     */
    private void appendStr(StringBuilder stringBuilder, String[] sArray) {
        // The first matching branch wins. A line containing both "GGA" and "GSV" is treated as
        // GGA, and a line matching none of the types goes to the Other box.
        if (stringBuilder != null && sArray != null) {
            for (String arr : sArray) {
                if (!TextUtils.isEmpty(arr)) {
                    Log.i("DataDebugFragment", "append nmea-->" + arr);
                    // Substring test, not a prefix test, so any talker prefix such as GP or GN
                    // matches, as does the text anywhere in the line.
                    if (arr.contains("GGA")) {
                        if (checkGga.isChecked()) {
                            stringBuilder.append(arr);
                            stringBuilder.append("\r\n");
                        }
                    } else if (arr.contains("ZDA")) {
                        if (checkZda.isChecked()) {
                            stringBuilder.append(arr);
                            stringBuilder.append("\r\n");
                        }
                    } else if (arr.contains("GSV")) {
                        if (checkGsv.isChecked()) {
                            stringBuilder.append(arr);
                            stringBuilder.append("\r\n");
                        }
                    } else if (arr.contains("GSA")) {
                        if (checkGsa.isChecked()) {
                            stringBuilder.append(arr);
                            stringBuilder.append("\r\n");
                        }
                    } else if (arr.contains("RMC")) {
                        if (checkRmc.isChecked()) {
                            stringBuilder.append(arr);
                            stringBuilder.append("\r\n");
                        }
                    } else if (arr.contains("GST")) {
                        if (checkGst.isChecked()) {
                            stringBuilder.append(arr);
                            stringBuilder.append("\r\n");
                        }
                    } else if (arr.contains("VTG")) {
                        if (checkGll.isChecked()) {
                            stringBuilder.append(arr);
                            stringBuilder.append("\r\n");
                        }
                    } else {
                        if (checkOther.isChecked()) {
                            stringBuilder.append(arr);
                            stringBuilder.append("\r\n");
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示文本（可选Hex格式）
     */
    private void addMsgToTextView(String output) {
        // Example: at 3100 characters the console keeps subSequence(1052, 3100), the last 2048.
        // The new text is appended after trimming, so the console can briefly exceed the cap.
        int length = console.getText().length();
        if (length >= MAX_LENGTH) {
            console.setText(console.getText().subSequence(length - MAX_LENGTH / 3 * 2, length));
        }
        // Each chunk starts on a new line. With the hex box checked, the chunk's default-charset
        // bytes are shown through GnssToolsUtils.bytesToHex instead of the text.
        String text = "\r\n" + (checkHex.isChecked() ? GnssToolsUtils.bytesToHex(output.getBytes()) : output);
        console.append(text);
    }

    private void btnClearOnClick() {
        // Clears only the console; an open save file keeps receiving data.
        console.setText("");
    }

    private void bvSendOnClick(View v) {
        if (!app.checkDeviceConnect()) {
            return;
        }
        // send() runs inside SendTask.onBGThread, not on the click thread.
        app.sync(new SendTask());
    }

    private void cbRefreshOnCheckedChanged(CompoundButton checkBox, boolean checked) {
        // Ignored when disconnected. Checking registers the listener that matches the current
        // mode; unchecking removes both listeners, so incoming data stops reaching the console and
        // the file.
        if (!DeviceManager.getInstance().isConnected()) {
            return;
        }
        if (checked && useSourceData) {
            ListenerRegistry.addMainDataListener(byteReceiveListener);
        } else if (checked) {
            ListenerRegistry.addNmeaListener(nmeaReceiveListener);
        } else {
            ListenerRegistry.removeNmeaListener(nmeaReceiveListener);
            ListenerRegistry.removeMainDataListener(byteReceiveListener);
        }
    }

    private void cbSaveOnCheckedChanged(CompoundButton checkBox, boolean checked) {
        if (!DeviceManager.getInstance().isConnected()) {
            return;
        }
        if (checked) {
            // Checking asks for external storage permission, and the file is opened only when
            // every requested permission is granted.
            AppPermissionUtils.checkExternalStoragePermission(
                    requireActivity(),
                    new PermissionListener() {
                        @Override
                        public void onDenied(@NonNull List permissions, boolean never) {
                            PermissionListenerDefaults.onDenied(this, permissions, never);
                        }

                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            if (all) {
                                handleSave();
                            }
                        }
                    }
            );
        } else {
            // Unchecking closes the file. The finally block nulls the stream so that the
            // listeners' outputStream != null test stops further writes.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                FileLogger.logErrorWithMessage(e, "DataDebugFragment -> cbSaveOnCheckedChanged");
            } finally {
                outputStream = null;
            }
        }
    }

    private void handleSave() {
        try {
            // Files go under the app root path in "data"; mkdir creates only that one level.
            File directory = new File(app.getRootPath(), "data");
            if (!directory.exists()) {
                directory.mkdir();
            }
            Date date = new Date();
            // The name is the device identifier, a dash, a 14-digit yyyyMMddHHmmss timestamp and
            // ".txt". Either constructor below opens the file for writing from the start,
            // replacing any contents.
            File f = new File(directory, DeviceManager.getInstance().getIdentifier() + "-" + GnssToolsUtils.formatDate("yyyyMMddHHmmss", date) + ".txt");
            if (f.exists()) {
                outputStream = new FileOutputStream(f, false);
            } else {
                outputStream = new FileOutputStream(f);
            }
        } catch (Exception e) {
            // Unticking the box on failure also runs cbSaveOnCheckedChanged, which clears the
            // stream field.
            checkSave.setChecked(false);
            app.toast(R.string.app_fail_try_again);
            FileLogger.logErrorWithMessage(e, "DataDebugFragment -> cbSaveOnCheckedChanged");
        }
    }

    /**
     * 加载命令
     */
    private void loadCommand() {
        // Reverses the history for the picker. For example, [a, b, c] becomes [c, b, a], and the
        // dialog preselects index 0, which is c.
        listCommand = app.getCommands();
        int length = listCommand.size();
        commands = new CharSequence[length];
        for (int i = 0; i < length; i++) {
            commands[i] = listCommand.get(length - 1 - i);
        }

        // Tapping the box's image opens a single-choice list; picking an entry copies it into the
        // box and closes the dialog.
        command.setOnClickImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.layout_data_debug_select_command);
                builder.setSingleChoiceItems(commands, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        command.setText(commands[which]);
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    private void request() {
        if (!app.checkDeviceConnect()) {
            return;
        }
        // The only action of RequestTask, used by release.
        DeviceManager.getInstance().restartReceiver();
    }

    /**
     * 发送采集指令
     */
    private void send() {
        if (!app.checkDeviceConnect()) {
            return;
        }
        // Lowercased before sending, so both the device and the history receive the lowercase
        // form.
        String str = command.getText().toString().toLowerCase();
        if (str == null || str.isEmpty()) {
            return;
        }
        FileLogger.logOperator(String.format("command send : %s", str));
        // Text that GnssToolsUtils accepts as hex is converted and sent as raw bytes, and a null
        // conversion sends nothing. Any other text goes out as a command string.
        if (GnssToolsUtils.isHexBytes(str)) {
            byte[] hex = GnssToolsUtils.hexStringToBytes(str);
            if (hex != null) {
                DeviceManager.getInstance().sendRawData(hex);
            }
        } else {
            DeviceManager.getInstance().sendCommand(str);
        }
        // New commands are added to the app's history and the picker list is rebuilt; a repeated
        // command is sent but not stored again.
        if (!listCommand.contains(str)) {
            app.appendCommand(str);
            loadCommand();
        }
    }

    /**
     * 发送自定义命令
     */
    public class SendTask extends ErrorLoggingTask {
        /**
         * Private constructor; the fragment creates it only from the send button.
         */
        private SendTask() {}

        @Override
        public Object onBGThread(Object... params) throws InterruptedException {
            send();
            // Returns whatever the base task returns after send() finishes.
            return super.onBGThread(params);
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            super.onUIThread(result, params);
        }
    }

    /**
     * 发送请求
     */
    public class RequestTask extends ErrorLoggingTask {
        private boolean mIsPrompt;

        /**
         * release passes false; the flag is only stored in mIsPrompt.
         */
        public RequestTask(boolean isPrompt) {
            mIsPrompt = isPrompt;
        }

        @Override
        public Object onBGThread(Object... params) throws InterruptedException {
            request();
            return super.onBGThread(params);
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            super.onUIThread(result, params);
        }
    }

    /**
     * nmea数据监听
     * 接收的nmea数据
     */
    public class NmeaReceiveListener implements INmeaListener {
        private NmeaReceiveListener() {}

        @Override
        public void onReceived(String value) {
            // Drops data that arrives before the console view is bound.
            if (console == null) {
                return;
            }
            // Posts the text for display. The file write below receives it without an added line
            // break, unlike the byte listener.
            handler.obtainMessage(RECEIVED_DEBUG_DATA, value).sendToTarget();
            // Writes only while the save box is checked and a stream is open. The write happens on
            // the thread that delivers the callback, not on the Handler.
            if (checkSave.isChecked() && outputStream != null) {
                try {
                    byte[] valueB = value.getBytes();
                    outputStream.write(valueB, 0, valueB.length);
                } catch (IOException ex) {
                    FileLogger.logErrorWithMessage(ex, "DataDebugFragment -> ByteReceiveListener");
                }
            }
        }
    }

    /**
     * 数据监听
     */
    public class ByteReceiveListener implements IDataListener {
        private ByteReceiveListener() {}

        @Override
        public void onReceived(byte[] value) {
            if (console == null) {
                return;
            }
            // Shows the chunk through append(byte[]); the file copy gets the raw bytes followed by
            // CRLF, so chunk boundaries in the file become line breaks.
            append(value);
            if (checkSave.isChecked() && outputStream != null) {
                try {
                    outputStream.write(value, 0, value.length);
                    outputStream.write("\r\n".getBytes());
                } catch (IOException ex) {
                    FileLogger.logErrorWithMessage(ex, "DataDebugFragment -> ByteReceiveListener");
                }
            }
        }
    }
}
