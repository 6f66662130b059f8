/*
 * Shows nearby Wi-Fi Direct peers, one row each with name, address and status text built from
 * formatted string resources, and reports a row tap with its position and WifiP2pDevice.
 * setWifiP2pDeviceList swaps the contents and refreshes the list. Any failure while binding a row
 * is rethrown wrapped in a RuntimeException.
 */
package com.meldara.gnsstools.adpters;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.wifidirect.WifiDirectUtils;

import java.util.List;

/**
 * wifi direct device adapter
 */

public class WifiDirectDeviceAdapter extends BaseAdapter {
    private WifiDirectDeviceAdapter.OnItemClickListener onItemClickListener = null;
    private Context context;
    /**
     * The adapter keeps the caller's list and later refills it in place, so the caller's list
     * changes too.
     */
    private List<WifiP2pDevice> wifiP2pDeviceList;
    private LayoutInflater inflater;

    public WifiDirectDeviceAdapter(Context context, List<WifiP2pDevice> wifiP2pDeviceList) {
        this.context = context;
        this.wifiP2pDeviceList = wifiP2pDeviceList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return wifiP2pDeviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return wifiP2pDeviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            WifiDirectDeviceAdapter.ViewHolder vh;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_wifi_direct_scan_device, parent, false);
                vh = new WifiDirectDeviceAdapter.ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            final WifiP2pDevice device = wifiP2pDeviceList.get(position);
            // Each resource string is used as a String.format pattern whose placeholder receives
            // the device field.
            vh.tvName.setText(String.format(context.getString(R.string.device_name), device.deviceName));
            vh.tvMacAddress.setText(String.format(context.getString(R.string.device_mac), device.deviceAddress));
            // The numeric status is turned into text by WifiDirectUtils.getDeviceStatus and shown
            // upper-cased.
            vh.tvStatus.setText(String.format(context.getString(R.string.device_status),
                    WifiDirectUtils.getDeviceStatus(context, device.status).toUpperCase()));

            // Registered again on every bind, so a recycled row reports its current position and
            // device.
            vh.llroot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, device);
                    }
                }
            });

            return convertView;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Copies into the existing list rather than keeping the argument, so passing that same list
     * would clear it before the copy and leave it empty. notifyDataSetChanged then makes the view
     * rebind its rows.
     */
    public void setWifiP2pDeviceList(List<WifiP2pDevice> wifiP2pDeviceList) {
        this.wifiP2pDeviceList.clear();
        this.wifiP2pDeviceList.addAll(wifiP2pDeviceList);
        this.notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, WifiP2pDevice device);
    }

    /**
     * Caches the row's child views once per inflated row, so recycled rows skip the lookups.
     */
    public static class ViewHolder {
        private LinearLayout llroot;
        private TextView tvName;
        private TextView tvMacAddress;
        private TextView tvStatus;

        public ViewHolder(View view) {
            this.llroot = (LinearLayout) view.findViewById(R.id.ll_root);
            this.tvName = (TextView) view.findViewById(R.id.tv_device_name);
            this.tvMacAddress = (TextView) view.findViewById(R.id.tv_mac_address);
            this.tvStatus = (TextView) view.findViewById(R.id.tv_device_status);
        }
    }
}
