/*
 * Binds a list of maps, each holding a BluetoothDevice and a device-type code, to rows of a button
 * layout, and picks each row's label from the device name and that code. getView recycles rows
 * through ViewHolder and rebinds the button's click and long-click handlers on every call, so
 * callbacks always receive the row's current position and device. Callers register listeners
 * through the two setters. Without them, taps do nothing and long presses are not consumed.
 */
package com.meldara.gnsstools.adpters;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.gnsstools.R;

import java.util.List;
import java.util.Map;

/**
 * 蓝牙列表
 */

public class DeviceListAdapter extends BaseAdapter {
    /**
     * Under this type code a row shows the raw device name, or the hardware address when the name
     * is missing; every other code takes the filtered labelling path in getView.
     */
    public final static int DEVICE_TYPE_ALL = 0;
    public final static int DEVICE_TYPE_GNSS = 1;
    public final static int DEVICE_TYPE_GNSS_BLE = 2;
    private final Context ctx;
    /**
     * Rows read from this list in place, so the caller owns it and must call notifyDataSetChanged
     * after changing it.
     */
    private final List<Map<String, Object>> deviceList;
    private final LayoutInflater inflater;

    private OnItemClickListener onItemClickListener = null;
    private OnItemLongClickListener onItemLongClickListener = null;

    public DeviceListAdapter(Context ctx, List<Map<String, Object>> deviceList) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder vh;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_button_with_underline, parent, false);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            Map<String, Object> data = deviceList.get(position);
            // Each map must hold the device under "adapter_device" and an Integer type code under
            // "adapter_device_type"; the cast to int unboxes that Integer.
            final BluetoothDevice device = (BluetoothDevice) data.get("adapter_device");
            final int deviceType = (int) data.get("adapter_device_type");
            String deviceName = device.getName();
            // A null or empty name shows the address for the all-devices type and the localized
            // unknown label for any other type.
            if (deviceName == null || deviceName.isEmpty()) {
                if (deviceType == DEVICE_TYPE_ALL) {
                    vh.tvText.setText(device.getAddress());
                } else {
                    vh.tvText.setText(ctx.getString(R.string.layout_bluetooth_connection_unknown));
                }
            } else {
                if (deviceType == DEVICE_TYPE_ALL) {
                    vh.tvText.setText(deviceName);
                } else {
                    // Names that contain one of these EnumDeviceType labels or literal fragments
                    // are shown whole; any other name falls through to the trimming below.
                    if (deviceName.contains(EnumDeviceType.QBOXS10.getLabel()) ||
                            deviceName.contains(EnumDeviceType.QBOXS15.getLabel()) ||
                            deviceName.contains("BDCD") ||
                            deviceName.contains(EnumDeviceType.QBOXS15L.getLabel()) ||
                            deviceName.contains(EnumDeviceType.QBOXS15B.getLabel()) ||
                            deviceName.contains("SG") ||
                            deviceName.contains(EnumDeviceType.JW7137A.getLabel())) {
                        vh.tvText.setText(deviceName);
                    } else {
                        // Names longer than seven characters keep only their last eight. For
                        // example, a ten-character name is cut from index 2, leaving characters 2
                        // through 9. Names of up to seven characters are shown unchanged.
                        int length = deviceName.length();
                        if (deviceName.length() > 7) {
                            vh.tvText.setText(deviceName.substring(length - 8));
                        } else {
                            vh.tvText.setText(deviceName);
                        }
                    }
                }
            }
            // Listeners are attached on every bind because convertView may be a recycled row. The
            // new closures replace the old ones, so a reused row never reports its previous
            // position or device.
            vh.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, device, deviceType);
                    }
                }
            });
            // The long press is consumed only when a listener is registered; otherwise returning
            // false leaves it to the button's default handling.
            vh.btn.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(position, device);
                        return true;
                    } else {
                        return false;
                    }
                }
            });

            return convertView;
        } catch (Exception e) {
            return null;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, BluetoothDevice device, int deviceType);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, BluetoothDevice device);
    }

    /**
     * Caches the row's child views once per inflated row, so recycled rows skip the findViewById
     * lookups.
     */
    public static class ViewHolder {
        private final BootstrapButton btn;
        private final AwesomeTextView tvLeftIcon;
        private final TextView tvText;
        private final AwesomeTextView tvRightIcon;
        private final TextView tvRightText;

        public ViewHolder(View view) {
            btn = (BootstrapButton) view.findViewById(R.id.btn);
            tvLeftIcon = (AwesomeTextView) view.findViewById(R.id.tv_leftIcon);
            tvText = (TextView) view.findViewById(R.id.tv_text);
            tvRightIcon = (AwesomeTextView) view.findViewById(R.id.tv_rightIcon);
            tvRightText = (TextView) view.findViewById(R.id.tv_right_text);
        }
    }
}
