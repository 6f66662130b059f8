/*
 * Shows and edits the host and port of the app upgrade server. Fields are filled from
 * OpContentProviderHelper.getCurrentOpServerCfg, which is given OperationPlatformHelper's current
 * address and port. Edits are saved through OperationPlatformHelper.setAppUpgradeAddress. A
 * content observer registered in onCreate posts TAG_ON_CFG_CHANGED to a main-looper handler, and
 * the handler reloads the fields. The observer is unregistered on a successful back press or in
 * onDestroy.
 */
package com.meldara.gnsstools.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import androidx.activity.OnBackPressedCallback;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;
import com.meldara.gnsstools.ext.AppExtKt;
import com.meldara.gnsstools.upgrade.OpContentObserver;
import com.meldara.gnsstools.upgrade.OpContentProviderHelper;
import com.meldara.gnsstools.upgrade.OperationPlatformHelper;

import unnamed.GnssToolsUtils;

public class UpgradeServerConfigActivity extends BaseActivity {
    private NameValueLayout etAddress;
    private NameValueLayout etPort;
    private ButtonSimpleLayout btnReset;
    private ButtonSimpleLayout btnSave;

    /**
     * Bound to the main looper, so config-change messages from the observer update the views on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by the content observer when the server config changes
                case OpContentObserver.TAG_ON_CFG_CHANGED: {
                    loadConfigFromSp();
                    break;
                }
            }
        }
    };

    /**
     * Built at construction with the handler; it only starts delivering after registration in
     * onCreate.
     */
    private final OpContentObserver opContentObserver = new OpContentObserver(AppExtKt.getCtx(), handler);


    /**
     * Also serves the Reset button, so reset discards unsaved edits and shows the stored values
     * again.
     */
    private void loadConfigFromSp() {
        Pair<String, Integer> pair = OpContentProviderHelper.getCurrentOpServerCfg(AppExtKt.getCtx(), Pair.create(OperationPlatformHelper.getInstance().getAppUpgradeAddress(), OperationPlatformHelper.getInstance().getAppUpgradePort()));
        etAddress.setValue(pair.first);
        etPort.setValue(String.valueOf(pair.second));
    }


    /**
     * Checks the host, then the port. The first failure shows a toast and returns false without
     * saving. The Save button ignores the return value, but back uses it.
     */
    private boolean saveConfig() {
        String addr = etAddress.getValue().trim();
        // The port is read as an int and turned back into a string for the isPort check.
        int port = etPort.getIntValue();

        if (!GnssToolsUtils.isValidHost(addr)) {
            app.toast(getString(R.string.server_address_invalid));
            return false;
        }

        if (!GnssToolsUtils.isPort(String.valueOf(port))) {
            app.toast(getString(R.string.server_port_invalid));
            return false;
        }
        OperationPlatformHelper.getInstance().setAppUpgradeAddress(addr, port);
        app.toast(getString(R.string.msg_save_success));
        return true;
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_upgrade_server_config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        OpContentProviderHelper.registerContentObserver(AppExtKt.getCtx(), opContentObserver);
        // Registered as enabled, so it replaces the default back behaviour for this screen.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back leaves only when saving succeeds. Invalid input keeps the screen open with
                // a toast, and the observer stays registered until a save succeeds or the screen is destroyed.
                if (saveConfig()) {
                    OpContentProviderHelper.unregisterContentObserver(AppExtKt.getCtx(), opContentObserver);
                    finish();
                }
            }
        });

        etAddress = findViewById(R.id.et_server_address);
        etPort = findViewById(R.id.et_server_port);
        btnReset = findViewById(R.id.btn_reset_config);
        btnSave = findViewById(R.id.btn_save_config);

        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_upgrade_server));

        // Runs after the views are looked up, since it writes into them.
        loadConfigFromSp();

        btnReset.setOnClickListener(v -> loadConfigFromSp());
        btnSave.setOnClickListener(v -> saveConfig());

    }

    @Override
    public void onDestroy() {
        OpContentProviderHelper.unregisterContentObserver(AppExtKt.getCtx(), opContentObserver);
        // Drops any queued config-change message so it cannot reach a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
