/*
 * Connects to a laser rangefinder over Bluetooth and lets the user run measurements and read
 * values. The model picker's index (0–4) maps to an EnumDiastimeterType. Indices 0–2 open the BLE
 * device picker and higher ones open the classic picker. The device picked there comes back in
 * onActivityResult and goes to ConnectTask, which connects through ConnectionReleaser in the
 * background and, on success, registers a reconnect listener and a data listener with
 * ListenerRegistry. ConnectionReleaser.isConnected drives updateUI, which sets the connect
 * button's label and shows or hides the measurement panel. That label in turn decides whether a
 * click connects or runs CloseTask to disconnect. Incoming bytes are appended to a scrolling log
 * box, either as text or as hex.
 */
package com.meldara.gnsstools.activities;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldara.communication.listener.IDataListener;
import com.meldara.communication.listener.IReconnectListener;
import com.meldara.communication.object.EnumDiastimeterType;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonNameValueLayout;
import com.meldara.gnsstools.controls.DialogUtil;

import unnamed.ConnectionReleaser;
import unnamed.FileLogger;
import unnamed.IntentExtras;
import unnamed.ListenerRegistry;
import unnamed.ErrorLoggingTask;
import unnamed.GnssToolsUtils;

public class DiastimeterActivity extends BaseActivity {
    /**
     * Passed to startActivityForResult when a picker is opened; onActivityResult only acts on
     * results carrying this code.
     */
    private static final int REQUEST_CODE_BLUETOOTH_CONNECT = 2;
    /**
     * 测距仪型号选择
     */
    private ButtonNameValueLayout btnDiastimeterType;
    /**
     * 连接按钮
     */
    private Button btnDiastimeterConnect;
    /**
     * 测距内容
     */
    private LinearLayout layoutDiastimeterContent;
    /**
     * 测量按钮
     */
    private Button btnDiastimeterMeasure;
    /**
     * 读数按钮
     */
    private Button btnDiastimeterReadData;
    /**
     * 16进制显示
     */
    private CheckBox checkHex;
    /**
     * 数据输出框
     */
    private TextView tvDiastimeterData;
    /**
     * 消息结果
     */
    private TextView tvDiastimeterResult;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_diastimeter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with other request codes or a cancelled picker are ignored, and the UI is left
        // as it is.
        if (requestCode == REQUEST_CODE_BLUETOOTH_CONNECT && resultCode == RESULT_OK) {
            //蓝牙连接
            final BluetoothDevice bluetoothDevice = IntentExtras.getBluetoothDevice(data);
            if (bluetoothDevice != null) {
                //禁用ui
                enableUi(false);
                //连接
                performConnect(getSelectedDiastimeterType(), bluetoothDevice);
            }
        }
    }

    private void btnDiastimeterConnectOnClick() {
        // The action is chosen by comparing the button's current label with the "connect" string;
        // updateUI sets that label from the connection state, so the label and the state must stay
        // in step.
        if (btnDiastimeterConnect.getText().equals(getString(R.string.layout_device_connection_connect))) {
            //连接蓝牙
            Intent intent;
            // Selections 0–2 (SNDWAY, LEICA_D8, LEICA_D5 in getSelectedDiastimeterType) use the
            // BLE picker; 3 (LEICA_D3) and 4 (TRUPULSE) use the classic one.
            if (btnDiastimeterType.getSelection() <= 2) {
                //低功耗蓝牙
                intent = new Intent(DiastimeterActivity.this, BleBluetoothConnectActivity.class);
            } else {
                //经典蓝牙
                intent = new Intent(DiastimeterActivity.this, BluetoothConnectActivity.class);
                // Only the classic picker receives this extra; the BLE picker is started without
                // extras.
                intent.putExtra("extra_filter_gnss", false);
            }
            startActivityForResult(intent, REQUEST_CODE_BLUETOOTH_CONNECT);
        } else {
            //断开连接
            DialogUtil.showWarnDialog(DiastimeterActivity.this, R.string.layout_device_disconnect_device, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showProgressbar(R.string.layout_device_disconnecting_device);
                    // CloseTask releases the connection in the background; its callbacks refresh
                    // the UI and hide this progress dialog.
                    app.async(new CloseTask());
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 测量
     */
    private void btnDiastimeterMeasureOnClick(){
        // Each click starts a new plain thread rather than using app.async, so repeated clicks can
        // run measurements side by side; the result is posted back with runOnUiThread because
        // views may only be changed on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final float result  = ConnectionReleaser.getInstance().measureDistance();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FileLogger.debugWithTag("distance", "result:" + result);
                        tvDiastimeterResult.setText(String.valueOf(result));
                    }
                });
            }
        }).start();
    }
    /**
     * 读数
     */
    private void btnDiastimeterReadDataOnClick(){
        // Same pattern as the measure button, writing to the same result view, so whichever thread
        // finishes last sets the text shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final float result  = ConnectionReleaser.getInstance().readData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FileLogger.debugWithTag("distance", "result:" + result);
                        tvDiastimeterResult.setText(String.valueOf(result));
                    }
                });
            }
        }).start();
    }

    /**
     * 禁用ui
     *
     * @param enable 是否启用ui
     */
    private void enableUi(boolean enable) {
        // The read-data button and the hex checkbox are not part of this, so they keep their state
        // while a connection is being made.
        btnDiastimeterType.setEnabled(enable);
        btnDiastimeterConnect.setEnabled(enable);
        btnDiastimeterMeasure.setEnabled(enable);
    }
    /**
     * 获取用户选择的测距仪枚举
     * @return 测距仪类型
     */
    private EnumDiastimeterType getSelectedDiastimeterType() {
        int selectedType = btnDiastimeterType.getSelection();
        // The mapping runs index to type, for example 3 → LEICA_D3, and any other index falls back
        // to SNDWAY; onCreate holds the reverse mapping, so both must change together.
        switch (selectedType) {
            case 0:
                return EnumDiastimeterType.SNDWAY;
            case 1:
                return EnumDiastimeterType.LEICA_D8;
            case 2:
                return EnumDiastimeterType.LEICA_D5;
            case 3:
                return EnumDiastimeterType.LEICA_D3;
            case 4:
                return EnumDiastimeterType.TRUPULSE;
            default:
                return EnumDiastimeterType.SNDWAY;
        }
    }
    /**
     * 连接指定的蓝牙对象
     *
     * @param type 要连接的设备类型
     * @param bluetoothDevice 要连接的蓝牙设备对象
     */
    private void performConnect(EnumDiastimeterType type, BluetoothDevice bluetoothDevice) {
        // A null device returns without a progress dialog; onActivityResult already checks for
        // null before it disables the UI.
        if (bluetoothDevice != null) {
            showProgressbar(String.format(getString(R.string.layout_device_connection_connect_to_decice), bluetoothDevice.getName()));
            app.async(new ConnectTask(), type, bluetoothDevice);
        }
    }
    public class ConnectTask extends ErrorLoggingTask {
        private ConnectTask() {
        }

        @Override
        public Object onBGThread(Object... params) {
            // Missing arguments give false, which onUIThread handles as a failed connection.
            if (params == null || params.length < 2)
                return false;

            // The argument order (type, then device) must match the app.async call in
            // performConnect.
            return ConnectionReleaser.getInstance().connect(getApplicationContext(),(EnumDiastimeterType)params[0], (BluetoothDevice) params[1]);
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            Boolean isConnected = (Boolean) result;
            // result is the Boolean that onBGThread returned, unboxed here.
            if (isConnected) {
                //连接成功,添加监听
                ListenerRegistry.addBackupReconnectListener(reconnectListener);
                ListenerRegistry.addAuxDataListener(dataListener);
            } else {
                //连接失败
                app.toast(R.string.app_connect_failed);
            }
            //隐藏加载框
            hideProgressbar();
            //启用ui
            enableUi(true);
            //更新ui状态
            updateUI();
        }

        /**
         * A failed connect releases any partial connection, so isConnected, and therefore
         * updateUI, shows the disconnected state.
         */
        @Override
        public void onException(Exception e, Object... params) {
            //连接失败,清空
            ListenerRegistry.removeBackupReconnectListener(reconnectListener);
            ConnectionReleaser.getInstance().release();
            //隐藏加载框
            hideProgressbar();
            //启用ui
            enableUi(true);
            //更新ui状态
            updateUI();
        }
    }
    /**
     * 关闭设备
     */
    public class CloseTask extends ErrorLoggingTask {
        private CloseTask() {
        }

        @Override
        public Object onBGThread(Object... params) throws InterruptedException {
            //移除数据监听
            ListenerRegistry.removeDataListener(dataListener);
            //移除重连监听
            ListenerRegistry.removeBackupReconnectListener(reconnectListener);
            //释放连接
            ConnectionReleaser.getInstance().release();
            try {
                // Waits one second after release before the task returns; an interrupt is logged
                // and ignored rather than passed up.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                FileLogger.ignoreException(e);
            }
            // The result comes from the base task, so onUIThread below sees whatever
            // ErrorLoggingTask returns.
            return super.onBGThread(params);
        }

        @Override
        public void onException(Exception e, Object... params) {
            // The UI is refreshed from the connection state before the base class handles the
            // exception.
            updateUI();
            hideProgressbar();
            super.onException(e, params);
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            // Runs after the background release, so isConnected should now report disconnected and
            // the panel is hidden.
            updateUI();
            hideProgressbar();
            super.onUIThread(result, params);
        }
    }
    /**
     * 更新ui
     */
    private void updateUI() {
        // Only the connection state decides this, and the UI is never checked against what the
        // user did.
        if (ConnectionReleaser.getInstance().isConnected()) {
            //连接成功
            //禁用型号选择
            btnDiastimeterType.setEnabled(false);
            //更改连接断开
            btnDiastimeterConnect.setText(R.string.layout_device_connection_disconnect);
            //显示测距内容
            layoutDiastimeterContent.setVisibility(View.VISIBLE);
        } else {
            //连接已断开
            //启用型号选择
            btnDiastimeterType.setEnabled(true);
            //更改连接为连接
            btnDiastimeterConnect.setText(R.string.layout_device_connection_connect);
            //隐藏测距内容
            layoutDiastimeterContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_diastimeter));

        btnDiastimeterType = findViewById(R.id.btn_diastimeter_type);
        btnDiastimeterConnect = findViewById(R.id.btn_diastimeter_connect);
        layoutDiastimeterContent = findViewById(R.id.layout_diastimeter_content);
        btnDiastimeterMeasure = findViewById(R.id.btn_diastimeter_measure);
        btnDiastimeterReadData = findViewById(R.id.btn_diastimeter_read_data);
        checkHex = findViewById(R.id.check_diastimeter_hex);
        tvDiastimeterData = findViewById(R.id.tv_diastimeter_data);
        tvDiastimeterResult = findViewById(R.id.tv_diastimeter_result);

        tvDiastimeterData.setMovementMethod(ScrollingMovementMethod.getInstance());


        // When a connection from an earlier visit is still open, the picker is set back to that
        // model using the reverse of getSelectedDiastimeterType, so updateUI then shows
        // "disconnect" and the panel.
        if (ConnectionReleaser.getInstance().isConnected()) {
            //当前已连接
            switch(ConnectionReleaser.getInstance().getDeviceType()){
                case LEICA_D3:
                    btnDiastimeterType.setSelection(3);
                    break;
                case LEICA_D5:
                    btnDiastimeterType.setSelection(2);
                    break;
                case LEICA_D8:
                    btnDiastimeterType.setSelection(1);
                    break;
                case SNDWAY:
                    btnDiastimeterType.setSelection(0);
                    break;
                case TRUPULSE:
                    btnDiastimeterType.setSelection(4);
                    break;
            }
        }

        // Runs in both cases, so the label and the panel match the connection state before the
        // first click.
        updateUI();
    }

    /**
     * Reports automatic reconnection attempts; it is registered only after ConnectTask succeeds.
     */
    private IReconnectListener reconnectListener = new IReconnectListener() {
        @Override
        public void onResult(boolean success) {
            if (success) {
                app.toast(R.string.layout_diastimeter_reconnect_success);
            } else {
                //连接已断开
                ConnectionReleaser.getInstance().release();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateUI();
                    }
                });
                app.toastLong(R.string.layout_diastimeter_reconnect_failed);
            }
        }

        @Override
        public void onStart() {
            app.toast(R.string.layout_diastimeter_start_reconnect);
        }
    };

    private IDataListener dataListener = new IDataListener() {
        /**
         * 数据显示最大长度
         */
        private final static int MAX_LENGTH = 3072;

        private void append(byte[] data) {
            //超出最大长度时只保留最后2048个字符
            int length = tvDiastimeterData.getText().length();
            // For example, with 3100 characters shown, the text is cut to its last 2048 before the
            // new chunk is added, so the log stays near this limit.
            if (length >= MAX_LENGTH) {
                CharSequence newText = tvDiastimeterData.getText().subSequence(length - 2048, length);
                tvDiastimeterData.setText(newText);
            }
            //接收数据
            String strRecv = "\r\n" + (checkHex.isChecked() ? GnssToolsUtils.bytesToHex(data) : new String(data));
            tvDiastimeterData.append(strRecv);
            FileLogger.debugWithTag("distance", "append:"+ strRecv);
        }

        @Override
        public void onReceived(byte[] data) {
            // Guards against data arriving before onCreate has looked up the log view.
            if (tvDiastimeterData == null) {
                return;
            }
            append(data);
        }
    };

    @Override
    public void onPause() {
        //移除ui响应
        btnDiastimeterConnect.setOnClickListener(null);
        // All three buttons lose their listener while paused; onResume attaches the shared
        // listener again.
        btnDiastimeterMeasure.setOnClickListener(null);
        btnDiastimeterReadData.setOnClickListener(null);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //初始化ui响应
        btnDiastimeterConnect.setOnClickListener(onClickListener);
        btnDiastimeterMeasure.setOnClickListener(onClickListener);
        btnDiastimeterReadData.setOnClickListener(onClickListener);
    }

    /**
     * ui响应
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int _id = v.getId();
            if (_id == R.id.btn_diastimeter_connect) {
                //连接断开
                btnDiastimeterConnectOnClick();
            } else if (_id == R.id.btn_diastimeter_measure) {
                //测量
                btnDiastimeterMeasureOnClick();
            } else if (_id == R.id.btn_diastimeter_read_data) {
                //读数
                btnDiastimeterReadDataOnClick();
            }
        }
    };
}
