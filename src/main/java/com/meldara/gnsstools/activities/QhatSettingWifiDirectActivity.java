/*
 * Shows one of two fragments in the same container, chosen by the Wi-Fi Direct connection state
 * from WifiDirectResolver: the operator fragment when connected and the scan fragment otherwise.
 * Each fragment is given the activity's status callback. When a fragment reports a state change
 * through it, the callback swaps the container to the other fragment. Both fragments are created
 * only on first use and then reused, so switching back and forth keeps the same instances.
 */
package com.meldara.gnsstools.activities;

import android.os.Bundle;
import android.util.Log;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.fragments.WifiDirectOperatorFragment;
import com.meldara.gnsstools.fragments.WifiDirectScanFragment;
import com.meldara.gnsstools.wifidirect.WifiDirectResolver;

public class QhatSettingWifiDirectActivity extends BaseActivity {
    private WifiDirectOperatorFragment wifiDirectOperatorFragment;
    private WifiDirectScanFragment wifiDirectScanFragment;

    /**
     * Both branches set the same title text, and only the fragment differs. replace() removes
     * whatever is already in the container, so only one of the two is ever shown. The callback is
     * set again on every switch, so a reused instance still reports here.
     */
    private void switchFragment(boolean isConnected) {
        if (isConnected) {
            topbar.setTitle("");
            topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_qhat_setting_wifi_direct));
            if (wifiDirectOperatorFragment == null) {
                wifiDirectOperatorFragment = new WifiDirectOperatorFragment();
            }
            wifiDirectOperatorFragment.setStatusCallback(iWifiDirectConnectStatusCallback);
            getSupportFragmentManager().beginTransaction().replace(R.id.wifi_direct_fragment_container, wifiDirectOperatorFragment).commit();
        } else {
            topbar.setTitle("");
            topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_qhat_setting_wifi_direct));
            if (wifiDirectScanFragment == null) {
                wifiDirectScanFragment = new WifiDirectScanFragment();
            }

            wifiDirectScanFragment.setStatusCallback(iWifiDirectConnectStatusCallback);
            getSupportFragmentManager().beginTransaction().replace(R.id.wifi_direct_fragment_container, wifiDirectScanFragment).commit();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qhat_setting_wifi_direct;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("wifi直连设置", "wifi直连设置");
        // The state is read and the first fragment is shown before init() runs on the resolver. If
        // the resolver is still not connected after init, disConnect() is called.
        boolean wifiDirectConnected = WifiDirectResolver.getInstance().isConnected();
        switchFragment(wifiDirectConnected);
        WifiDirectResolver.getInstance().init(this.getApplication());

        if (!WifiDirectResolver.getInstance().isConnected()) {
            WifiDirectResolver.getInstance().disConnect();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * This field initialiser runs when the activity is constructed, before onCreate, so the
     * callback already exists when switchFragment first passes it to a fragment.
     */
    private final IWifiDirectConnectStatusCallback iWifiDirectConnectStatusCallback = new IWifiDirectConnectStatusCallback() {
        @Override
        public void onConnectStatusChange(boolean isConnected) {
            switchFragment(isConnected);
            Log.d("zhd_", "切换");
        }
    };

    public interface IWifiDirectConnectStatusCallback {
        void onConnectStatusChange(boolean isConnected);
    }


}
