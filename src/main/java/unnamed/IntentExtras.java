package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

/**
 * Receiver registration and intent extras in the form each Android version asks for.
 */
public final class IntentExtras {
    private IntentExtras() {
    }

    /** Registers for the system broadcasts in the filter; from Android 13 the receiver is marked exported. */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (SdkVersion.isTiramisuOrHigher()) {
            return context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        }
        return context.registerReceiver(receiver, filter);
    }

    /** Unregisters the receiver; one that is not registered is ignored. */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            FileLogger.ignoreException(e);
        }
    }

    @SuppressWarnings("deprecation")
    public static <T extends Parcelable> T getParcelableExtra(Intent intent, String name, Class<T> type) {
        if (intent == null) {
            return null;
        }
        if (SdkVersion.isTiramisuOrHigher()) {
            return intent.getParcelableExtra(name, type);
        }
        Parcelable value = intent.getParcelableExtra(name);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /** The device of a Bluetooth broadcast or of a device picker's result. */
    public static BluetoothDevice getBluetoothDevice(Intent intent) {
        return getParcelableExtra(intent, BluetoothDevice.EXTRA_DEVICE, BluetoothDevice.class);
    }

    public static BluetoothDevice getDevice(Intent intent) {
        return getBluetoothDevice(intent);
    }
}
