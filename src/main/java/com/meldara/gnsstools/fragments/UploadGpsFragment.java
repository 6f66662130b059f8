/*
 * Shows the settings of the app's upload service and a button that connects to or disconnects from
 * its server, showing the traffic in between. Connecting registers a main-looper Handler with the
 * service and starts it. The service then reports state in msg.arg2, and the Handler turns this
 * into progress dialogs, toasts, a refresh of the button through init, and a hex log of sent and
 * received bytes. Connecting is refused unless the device check passes and the device type is
 * QBOX5, QBOX6 or QBOX8. The handler is cleared from the service on disconnect, on cancelling a
 * connect, and in release.
 */
package com.meldara.gnsstools.fragments;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.gnsstools.AppConstant;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.DialogUtil;
import com.meldara.gnsstools.controls.NameValueLayout;

import unnamed.GnssToolsUtils;

public class UploadGpsFragment extends BaseFragment {
    /**
     * These rows are filled once from the service in initialize and are not refreshed afterwards.
     */
    private NameValueLayout tvServiceManufacturer;
    private NameValueLayout tvMonitorAddress;
    private NameValueLayout tvNetAddress;
    private NameValueLayout tvNetPort;
    private NameValueLayout tvDeviceId;
    /**
     * Traffic log; it is emptied and shown each time init finds the service connected, and hidden
     * otherwise.
     */
    private TextView tvMessage;
    private ButtonSimpleLayout btnConnect;

    /**
     * Only the connect button is routed; it is attached in onResume and removed in onPause.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_connect) {
                btnConnectOnClick(v);
            }
        }
    };

    /**
     * Keeps the button text, icon and handler in step with the service state. The handler is
     * registered only while connected, so log updates stop once the service is not connected.
     */
    private void init() {
        if (app.getZtUploadService().isConnected()) {
            tvMessage.setText("");
            tvMessage.setVisibility(TextView.VISIBLE);
            btnConnect.setText(R.string.layout_device_connection_disconnect);
            btnConnect.setIcon("fa_close");
            app.getZtUploadService().setHandler(handler);
        } else {
            tvMessage.setVisibility(TextView.INVISIBLE);
            btnConnect.setText(R.string.layout_device_connection_connect);
            btnConnect.setIcon("fa_check");
            app.getZtUploadService().setHandler(null);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_upload_gps;
    }

    @Override
    public void initialize(View view) {
        tvServiceManufacturer = (NameValueLayout) view.findViewById(R.id.tv_service_manufacturer);
        tvMonitorAddress = (NameValueLayout) view.findViewById(R.id.tv_monitor_address);
        tvNetAddress = (NameValueLayout) view.findViewById(R.id.tv_net_address);
        tvNetPort = (NameValueLayout) view.findViewById(R.id.tv_net_port);
        tvDeviceId = (NameValueLayout) view.findViewById(R.id.tv_device_id);
        tvMessage = (TextView) view.findViewById(R.id.tv_message);
        btnConnect = (ButtonSimpleLayout) view.findViewById(R.id.btn_connect);

        // Lets the log scroll as appended traffic grows past the view height.
        tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvServiceManufacturer.setValue(app.getZtUploadService().getManufacturer());
        tvMonitorAddress.setValue(app.getZtUploadService().getMonitorAddress());
        tvNetAddress.setValue(app.getZtUploadService().getIp());
        // The port is turned into a String by joining it with an empty string.
        tvNetPort.setValue(app.getZtUploadService().getPort() + "");
        tvDeviceId.setValue(app.getZtUploadService().getUploadDeviceId());

        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Only warns: an unsupported device still gets the screen built. Connecting is blocked
        // later in btnConnectOnClick.
        if (app.checkDevice() &&
                DeviceManager.getInstance().getDeviceType() != EnumDeviceType.QBOX5
                && DeviceManager.getInstance().getDeviceType() != EnumDeviceType.QBOX6
                && DeviceManager.getInstance().getDeviceType() != EnumDeviceType.QBOX8) {
            app.toast(R.string.app_not_support_device);
        }
        initialize(view);
        return view;
    }

    @Override
    public void release() {
        // Detaching the handler stops the service from posting into this fragment once it is
        // released.
        app.getZtUploadService().setHandler(null);
    }

    @Override
    public void onPause() {
        btnConnect.setOnClickListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        btnConnect.setOnClickListener(onClickListener);
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            byte[] buff;
            String msgs;
            // The state code is read from arg2 and any payload from obj; unknown codes are
            // ignored.
            switch (msg.arg2) {
                case AppConstant.STATE_SERVER_CONNECTED:
                    // On connect the progress text changes to the login step, and init switches
                    // the button to disconnect and clears the log.
                    showProgressbar(R.string.layout_upload_server_connect_success_begin_login);
                    init();
                    break;
                case AppConstant.STATE_SERVER_CONNECT_FAILED:
                    // On failure the progress is hidden and init resets the button to connect.
                    hideProgressbar();
                    app.toast(R.string.layout_upload_server_connect_failed);
                    init();
                    break;
                case AppConstant.STATE_SERVER_LOGIN_SUCCESS:
                    hideProgressbar();
                    app.toast(R.string.layout_upload_server_login_success);
                    break;
                case AppConstant.STATE_SERVER_LOGIN_FAILED:
                    // A failed login leaves a progress dialog up showing the failure text instead
                    // of hiding it.
                    showProgressbar(R.string.layout_upload_server_login_failed);
                    break;
                case AppConstant.STATE_SERVER_RECEIVE_DATA:
                    // Received bytes are appended as bytesToHex text after a "<<==" marker; null
                    // or empty buffers add nothing.
                    buff = (byte[]) msg.obj;
                    if (buff != null && buff.length > 0) {
                        msgs = "\r\n\r\n<<==  ";
                        msgs += GnssToolsUtils.bytesToHex(buff);
                        tvMessage.append(msgs);
                    }
                    break;
                case AppConstant.STATE_SERVER_SEND_DATA:
                    // Sent bytes use the "==>>" marker in the same way, so the log reads as a
                    // sequence of outbound and inbound frames.
                    buff = (byte[]) msg.obj;
                    if (buff != null && buff.length > 0) {
                        msgs = "\r\n\r\n==>>  ";
                        msgs += GnssToolsUtils.bytesToHex(buff);
                        tvMessage.append(msgs);
                    }
                    break;
                case AppConstant.STATE_SERVER_DISCONNECTED:
                    // A drop from the server hides any progress, shows a toast and resets the
                    // button through init.
                    hideProgressbar();
                    app.toast(R.string.layout_upload_server_has_disconnected);
                    init();
                    break;
            }
        }
    };

    /**
     * Checks run in order: device present, then supported type, then a toggle on the current
     * connection state.
     */
    public void btnConnectOnClick(View v) {
        if (!app.checkDevice())
            return;
        if (DeviceManager.getInstance().getDeviceType() != EnumDeviceType.QBOX5
                && DeviceManager.getInstance().getDeviceType() != EnumDeviceType.QBOX6
                && DeviceManager.getInstance().getDeviceType() != EnumDeviceType.QBOX8) {
            app.toast(R.string.app_not_support_device);
            return;
        }
        if (app.getZtUploadService().isConnected()) {
            // Disconnecting needs confirmation; the confirm callback stops the service, detaches
            // the handler and closes the dialog.
            DialogUtil.showWarnDialog(getActivity(), R.string.layout_mobile_setup_ask_disconnect,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            app.getZtUploadService().stop();
                            app.getZtUploadService().setHandler(null);
                            dialog.dismiss();
                        }
                    });
        } else {
            // With no network a toast is shown and no connection is tried.
            if (!GnssToolsUtils.isNetworkConnected(getActivity())) {
                app.toast(R.string.app_network_disabled);
                return;
            }
            // Cancelling the progress dialog aborts the pending connect and detaches the handler.
            showCancelableProgressbar(R.string.layout_upload_connecting_server,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            app.getZtUploadService().cancelConnect();
                            app.getZtUploadService().setHandler(null);
                        }
                    });
            // The handler is registered before start, so state messages sent during start reach
            // this fragment.
            app.getZtUploadService().setHandler(handler);
            app.getZtUploadService().start();
        }
    }
}
