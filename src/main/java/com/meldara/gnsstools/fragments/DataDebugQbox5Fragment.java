/*
 * Shows raw data from the connected device in a scrolling console, where checkboxes hide chosen
 * message types, switch between text and hex, and pause display or save to a file. A
 * ByteReceiveListener is registered in initialize, and each buffer it receives goes through append
 * (filter, format, trim, show) and is then written to mOutput if saving is on. The refresh
 * checkbox adds or removes that listener, and the save checkbox opens or closes mOutput. mOutput
 * is shared by the save handler, the listener and release, which closes it.
 */
package com.meldara.gnsstools.fragments;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.listener.IDataListener;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.gnsstools.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import unnamed.FileLogger;
import unnamed.ListenerRegistry;
import unnamed.GnssToolsUtils;

public class DataDebugQbox5Fragment extends BaseFragment {
    /**
     * 最大显示长度
     */
    private final static int MAX_LENGTH = 3 * 1024;

    private TextView console;
    private CheckBox checkHex;
    private CheckBox checkSave;
    private CheckBox checkRefresh;

    /**
     * Filter checkboxes used for any device other than SYSTEM; they match fixed byte positions in
     * each buffer.
     */
    private LinearLayout layoutQbox5;
    private CheckBox checkGga;
    private CheckBox checkZda;
    private CheckBox checkXyz;
    private CheckBox checkGsv;
    private CheckBox checkVb;
    private CheckBox checkFc;

    /**
     * Filter checkboxes used only for SYSTEM devices; they match message names anywhere in the
     * buffer.
     */
    private LinearLayout layoutSystem;
    private CheckBox checkSystemGga;
    private CheckBox checkSystemZda;
    private CheckBox checkSystemGsv;
    private CheckBox checkSystemGsa;
    private CheckBox checkSystemRmc;
    private CheckBox checkSystemGst;
    private CheckBox checkSystemGll;
    private CheckBox checkSystemOther;
    private Button btnClear;
    private ByteReceiveListener mByteListener;

    /**
     * Open only between checking and unchecking save, and null otherwise, so every user checks for
     * null first.
     */
    private FileOutputStream mOutput;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_data_debug_qbox5;
    }

    /**
     * 界面初始化
     */
    @Override
    public void initialize(View rootView) {
        console = rootView.findViewById(R.id.console);
        checkHex = rootView.findViewById(R.id.check_hex);
        checkSave = rootView.findViewById(R.id.check_save);
        checkRefresh = rootView.findViewById(R.id.check_refresh);

        layoutQbox5 = rootView.findViewById(R.id.layout_qbox5_data);
        checkGga = rootView.findViewById(R.id.check_gga);
        checkZda = rootView.findViewById(R.id.check_zda);
        checkXyz = rootView.findViewById(R.id.check_xyz);
        checkGsv = rootView.findViewById(R.id.check_gsv);
        checkVb = rootView.findViewById(R.id.check_vb);
        checkFc = rootView.findViewById(R.id.check_fc);

        layoutSystem = rootView.findViewById(R.id.layout_system_data);
        checkSystemGga = rootView.findViewById(R.id.check_system_gga);
        checkSystemZda = rootView.findViewById(R.id.check_system_zda);
        checkSystemGsv = rootView.findViewById(R.id.check_system_gsv);
        checkSystemGsa = rootView.findViewById(R.id.check_system_gsa);
        checkSystemRmc = rootView.findViewById(R.id.check_system_rmc);
        checkSystemGst = rootView.findViewById(R.id.check_system_gst);
        checkSystemGll = rootView.findViewById(R.id.check_system_gll);
        checkSystemOther = rootView.findViewById(R.id.check_system_other);

        btnClear = rootView.findViewById(R.id.btn_clear_text);

        // A SYSTEM device shows the system filters. Any other device, or no connection, shows the
        // other group with the FC box hidden.
        if (DeviceManager.getInstance().isConnected()) {
            if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM) {
                layoutSystem.setVisibility(View.VISIBLE);
                layoutQbox5.setVisibility(View.GONE);
            } else {
                layoutSystem.setVisibility(View.GONE);
                layoutQbox5.setVisibility(View.VISIBLE);
                checkFc.setVisibility(View.GONE);
            }
        } else {
            layoutSystem.setVisibility(View.GONE);
            layoutQbox5.setVisibility(View.VISIBLE);
            checkFc.setVisibility(View.GONE);
        }
        console.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The listener is registered here, so data shows from the start without touching the
        // refresh checkbox.
        mByteListener = new ByteReceiveListener();
        ListenerRegistry.addMainDataListener(mByteListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Only warns with a toast when the device is neither QBOX5 nor QBOX6; the view is still
        // built.
        if (app.checkDevice()
                && DeviceManager.getInstance().getDeviceType() != EnumDeviceType.QBOX5
                && DeviceManager.getInstance().getDeviceType() != EnumDeviceType.QBOX6) {
            app.toast(R.string.app_not_support_device);
        }

        initialize(rootView);

        return rootView;
    }

    @Override
    public void onPause() {
        // The handlers are detached while paused and attached again in onResume.
        btnClear.setOnClickListener(null);
        checkSave.setOnCheckedChangeListener(null);
        checkRefresh.setOnCheckedChangeListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        /**
         * 清空按钮事件
         */
        btnClear.setOnClickListener(onClickListener);
        /**
         * 保存文件
         */
        checkSave.setOnCheckedChangeListener(onCheckedChangeListener);
        /**
         * 刷新数据
         */
        checkRefresh.setOnCheckedChangeListener(onCheckedChangeListener);
        // With no connection the console is emptied and gets no touch handler.
        if (!DeviceManager.getInstance().isConnected()) {
            console.setText("");
            console.setOnTouchListener(null);
        } else {
            console.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // While a finger is down, the parent's gesture handling is turned off so the
                    // console can scroll. Returning false leaves the event to the TextView's own
                    // scrolling.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        parent.setAllowGesture(false);
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        parent.setAllowGesture(true);
                    }

                    return false;
                }
            });
        }
    }

    @Override
    public void release() {
        // Stops new buffers from arriving before the stream is closed. The finally block sets
        // mOutput to null even if close throws.
        ListenerRegistry.removeMainDataListener(mByteListener);
        try {
            if (mOutput != null)
                mOutput.close();
        } catch (Exception ex) {
            FileLogger.logErrorWithMessage(ex, "DataDebugQbox5Fragment -> release");
        } finally {
            mOutput = null;
        }
    }

    /**
     * 按钮事件
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // One listener serves the click handling, so it picks the action by view id.
            if (view.getId() == R.id.btn_clear_text) {
                btnClearOnClick();
            }
        }
    };

    /**
     * 清空按钮点击事件
     */
    private void btnClearOnClick() {
        console.setText("");
    }

    /**
     * CompoundButton事件
     */
    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            int resId = compoundButton.getId();
            if (resId == R.id.check_refresh) {
                cbRefreshOnCheckedChanged(compoundButton, isChecked);
            } else if (resId == R.id.check_save) {
                cbSaveOnCheckedChanged(compoundButton, isChecked);
            }
        }
    };

    private void cbRefreshOnCheckedChanged(CompoundButton choice, boolean isChecked) {
        // With no connection the toggle has no effect, although the checkbox still shows its new
        // state.
        if (!DeviceManager.getInstance().isConnected()) {
            return;
        }

        if (isChecked) {
            ListenerRegistry.addMainDataListener(mByteListener);
        } else {
            ListenerRegistry.removeMainDataListener(mByteListener);
        }
    }

    private void cbSaveOnCheckedChanged(CompoundButton choice, boolean isChecked) {
        if (!DeviceManager.getInstance().isConnected()) {
            return;
        }

        if (isChecked) {
            // Files go under the app root path in "data". mkdir creates only that last folder.
            File fileDir = new File(app.getRootPath(), "data");
            if (!fileDir.exists())
                fileDir.mkdir();

            Date date = new Date();
            // The name is the device identifier, a dash and a 14-digit timestamp to the second, so
            // two saves started in the same second give the same name.
            File fileFile = new File(fileDir, DeviceManager.getInstance().getIdentifier() + "-" + GnssToolsUtils.formatDate("yyyyMMddHHmmss", date) + ".txt");
            try {
                // An existing file of that name is appended to rather than overwritten.
                if (fileFile.exists()) {
                    mOutput = new FileOutputStream(fileFile, true);
                } else {
                    mOutput = new FileOutputStream(fileFile);
                }
            } catch (Exception ex) {
                // Unchecking fires this same handler with isChecked false, which closes any open
                // stream and sets mOutput to null.
                checkSave.setChecked(false);
                app.toast(R.string.app_fail_try_again);
                FileLogger.logErrorWithMessage(ex, "DataDebugQbox5Fragment -> cbSaveOnCheckedChanged");
            }
        } else {
            try {
                if (mOutput != null)
                    mOutput.close();
            } catch (Exception ex) {
                FileLogger.logErrorWithMessage(ex, "DataDebugQbox5Fragment -> cbSaveOnCheckedChanged");
            } finally {
                mOutput = null;
            }
        }
    }

    /**
     * 显示数据
     */
    private void append(final byte[] buffer) {
        // Received data is shown without the "--> " marker.
        append(buffer, false);
    }

    private void append(byte[] buffer, boolean send) {
        if (DeviceManager.getInstance().getDeviceType() != EnumDeviceType.SYSTEM && buffer.length >= 5) {
            // For non-SYSTEM devices, byte 1 == 'G' picks the type from byte 4, so the buffer
            // needs at least 5 bytes. Otherwise byte 2, and byte 3 if it is 'F', is read. A
            // shorter buffer skips these filters.
            if (buffer[1] == 'G') {
                // A worked trace for a buffer starting "$GPGGA": byte 1 is 'G' and byte 4 is 'G',
                // so it is dropped when the GGA box is unchecked. For "$GPZDA", byte 4 is 'D'
                // instead.
                if (!checkGga.isChecked() && buffer[4] == 'G') {
                    return;
                }
                if (!checkZda.isChecked() && buffer[4] == 'D') {
                    return;
                }
                if (!checkXyz.isChecked() && buffer[4] == 'Y') {
                    return;
                }
                if (!checkGsv.isChecked() && buffer[4] == 'S') {
                    return;
                }
            } else {
                // Buffers not starting with '$G' at bytes 0 and 1 are matched on byte 2, and on
                // byte 3 for the FC case.
                if (!checkVb.isChecked() && buffer[2] == 'V') {
                    return;
                }
                if (!checkFc.isChecked() && buffer[2] == 'F' && buffer[3] == 'C') {
                    return;
                }
            }
        }

        // Decoded with the platform default charset, and used both for name matching and for text
        // display.
        String str = new String(buffer);
        if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM) {
            // Checks are substring matches, so a buffer with several names is dropped if any one
            // of them is unchecked. A buffer containing none of the seven names shows only when
            // "other" is checked.
            if (str.contains("GGA") || str.contains("ZDA") || str.contains("GSV") || str.contains("GSA")
                    || str.contains("RMC") || str.contains("GST") || str.contains("GLL")) {
                if (!checkSystemGga.isChecked() && str.contains("GGA")) {
                    return;
                }
                if (!checkSystemZda.isChecked() && str.contains("ZDA")) {
                    return;
                }
                if (!checkSystemGsv.isChecked() && str.contains("GSV")) {
                    return;
                }
                if (!checkSystemGsa.isChecked() && str.contains("GSA")) {
                    return;
                }
                if (!checkSystemRmc.isChecked() && str.contains("RMC")) {
                    return;
                }
                if (!checkSystemGst.isChecked() && str.contains("GST")) {
                    return;
                }
                if (!checkSystemGll.isChecked() && str.contains("GLL")) {
                    return;
                }
            } else {
                if (!checkSystemOther.isChecked()) {
                    return;
                }
            }
        }
        String display;
        // Only the display is hex; the saved file always gets the raw bytes.
        if (checkHex.isChecked()) {
            display = GnssToolsUtils.bytesToHex(buffer);
        } else {
            display = str;
        }
        // Each entry is set off from the one before by two line breaks.
        display = "\r\n\r\n" + display;
        if (send) {
            display = "--> " + display;
        }
        synchronized (console) {
            int length = console.getText().length();
            if (length >= MAX_LENGTH) {
                // Example: at length 3100 this keeps characters 1052 to 3099, the last 2048, and
                // then appends. The text can pass 3072 again after the append, and is trimmed on
                // the next call.
                CharSequence c = console.getText().subSequence(length - MAX_LENGTH / 3 * 2, length);
                console.setText(c);
            }
            console.append(display);
        }
    }

    /**
     * byte数据
     */
    public class ByteReceiveListener implements IDataListener {
        /**
         * Only the fragment can create this listener.
         */
        private ByteReceiveListener() {}

        @Override
        public void onReceived(byte[] buffer) {
            // Display filters do not apply to the file. Each received buffer is saved, followed by
            // CRLF, whenever save is checked and a stream is open.
            append(buffer);
            // mOutput can be null while save is checked, when opening the file failed or the
            // device was not connected at the toggle.
            if (checkSave.isChecked() && mOutput != null) {
                try {
                    mOutput.write(buffer, 0, buffer.length);
                    mOutput.write("\r\n".getBytes());
                } catch (IOException ex) {
                    FileLogger.logErrorWithMessage(ex, "DataDebugQbox5Fragment -> ByteReceiveListener");
                }
            }
        }
    }
}
