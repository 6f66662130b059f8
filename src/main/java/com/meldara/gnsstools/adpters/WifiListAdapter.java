/*
 * Shows Wi-Fi scan results as a list of bootstrap buttons, each labelled with the network's SSID,
 * or a fallback string when it has none, beside a wifi icon. Taps and long presses on a row's
 * button go to optional listeners, set through the two setters, together with the row's position
 * and ScanResult. With no listener set, a tap does nothing and a long press isn't consumed. Rows
 * are recycled, with a ViewHolder stored in each view's tag.
 */
package com.meldara.gnsstools.adpters;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.meldara.gnsstools.R;

import java.util.List;

public class WifiListAdapter extends BaseAdapter {
    private Context ctx;
    private LayoutInflater inflater;

    /**
     * Held by reference, so getCount and getItem always see the caller's current list.
     */
    private List<ScanResult> deviceList;

    /**
     * Both listeners are checked when a click happens, not at bind time, so one set later also
     * covers rows already on screen.
     */
    private OnItemClickListener onItemClickListener = null;
    private OnItemLongClickListener onItemLongClickListener = null;

    public interface OnItemClickListener {
        public void onItemClick(int position, ScanResult device);
    }

    public interface OnItemLongClickListener {
        public void onItemLongClick(int position, ScanResult device);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public WifiListAdapter(Context ctx, List<ScanResult> deviceList) {
        this.ctx = ctx;
        this.deviceList = deviceList;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it isn't stable when the scan list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        try {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_button_with_underline, parent, false);

                holder = new ViewHolder(convertView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ScanResult device = deviceList.get(position);

            String deviceName = device.SSID;

            // isEmpty treats a null SSID and an empty one alike, and both show the fallback text.
            if (TextUtils.isEmpty(deviceName)) {
                holder.tvText.setText(ctx.getString(R.string.layout_bluetooth_connection_unknown));
            } else {
                holder.tvText.setText(deviceName);
            }

            holder.tvLeftIcon.setFontAwesomeIcon("fa_wifi");

            // Both listeners are set again on each bind, so a recycled button reports the position
            // and device it now shows, not the ones it was first bound to.
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, device);
                    }
                }
            });

            holder.btn.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(position, device);

                        // Returning true consumes the long press, so no ordinary click follows it;
                        // returning false lets the click through when no long-press listener is
                        // set.
                        return true;
                    }

                    return false;
                }
            });
        } catch (Exception ex) {
            convertView = null;
        }

        return convertView;
    }

    /**
     * Finds the row's views once at inflation, so later binds don't search the layout again.
     */
    public static class ViewHolder {
        private BootstrapButton btn;
        private AwesomeTextView tvLeftIcon;
        private TextView tvText;
        private AwesomeTextView tvRightIcon;
        private TextView tvRightText;

        public ViewHolder(View convertView) {
            btn = (BootstrapButton) convertView.findViewById(R.id.btn);
            tvLeftIcon = (AwesomeTextView) convertView.findViewById(R.id.tv_leftIcon);
            tvText = (TextView) convertView.findViewById(R.id.tv_text);
            tvRightIcon = (AwesomeTextView) convertView.findViewById(R.id.tv_rightIcon);
            tvRightText = (TextView) convertView.findViewById(R.id.tv_right_text);
        }
    }
}
