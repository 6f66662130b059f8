/*
 * Wraps the default Bluetooth adapter for power, bonding and discovery, and manages broadcast
 * receivers that forward adapter events to listener interfaces. The static helpers read or change
 * adapter state directly. Each instance holds at most one stored receiver per kind. A set method
 * registers that receiver with a Context, and the matching remove method unregisters it with the
 * same Context and clears the field. For discovery, a search listener must be registered before
 * search is called, or found devices and the finished event are not delivered.
 */
package com.meldara.comm.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.LogUtils;

public class BluetoothUtil {
    private BroadcastReceiver mSearchReceiver;
    private BroadcastReceiver mStateChangedReceiver;
    private BroadcastReceiver mBondReceiver;

    /**
     * Like open and search, this calls the adapter without the isSupportBluetooth check. On a
     * device without Bluetooth getDefaultAdapter returns null, so this throws.
     */
    public static void close() {
        BluetoothAdapter.getDefaultAdapter().disable();
    }

    /**
     * Returns null when there is no adapter, and otherwise a possibly empty list copied from the
     * bonded set, so callers must check for null.
     */
    public static ArrayList<BluetoothDevice> getBondedDevices() {
        if (!isSupportBluetooth()) {
            return null;
        }
        Set<BluetoothDevice> set = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        ArrayList<BluetoothDevice> list = new ArrayList<>();
        for (BluetoothDevice device : set) {
            list.add(device);
            LogUtils.debug("ContentValues" + "NAME :" + device.getAddress());
        }
        return list;
    }

    /**
     * Returns the first bonded device whose name equals name exactly, matching case. A null name,
     * no adapter or no bonded devices all give null.
     */
    public static BluetoothDevice getDeviceByName(String name) {
        if (name == null) {
            return null;
        }
        List<BluetoothDevice> list = getBondedDevices();
        if (list == null || list.size() == 0) {
            return null;
        }
        for (BluetoothDevice device : list) {
            if (name.equals(device.getName())) {
                return device;
            }
        }
        return null;
    }

    public static boolean isOpen() {
        if (isSupportBluetooth()) {
            return BluetoothAdapter.getDefaultAdapter().isEnabled();
        } else {
            return false;
        }
    }

    public static boolean isSupportBluetooth() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public static void open() {
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    /**
     * Calls the removeBond method by reflection. Any failure, including the method not existing,
     * yields false rather than an exception.
     */
    public static boolean unBond(BluetoothDevice btDevice) {
        boolean isUnbonded = false;
        try {
            Method removeBondMethod = btDevice.getClass().getMethod("removeBond");
            isUnbonded = (Boolean) removeBondMethod.invoke(btDevice);
        } catch (Exception ignore) {
        }
        return isUnbonded;
    }

    /**
     * Calls the createBond method by reflection. A null device or any of the caught reflection
     * errors returns false after logging.
     */
    public boolean createBond(BluetoothDevice btDevice) {
        Boolean returnValue = false;
        if (btDevice != null) {
            try {
                Method createBondMethod = btDevice.getClass().getMethod("createBond");
                returnValue = (Boolean) createBondMethod.invoke(btDevice);
            } catch (SecurityException e) {
                LogUtils.log("ContentValues" + "createBond SecurityException");
            } catch (NoSuchMethodException e) {
                LogUtils.log("ContentValues" + "createBond NoSuchMethodException");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return returnValue.booleanValue();
    }

    public void removeBondListener(Context context) {
        if (mBondReceiver != null) {
            context.unregisterReceiver(mBondReceiver);
            mBondReceiver = null;
        }
    }

    public void removeSearchListener(Context context) {
        if (mSearchReceiver != null) {
            context.unregisterReceiver(mSearchReceiver);
            mSearchReceiver = null;
        }
    }

    public void removeStateChangeListener(Context context) {
        if (mStateChangedReceiver != null) {
            context.unregisterReceiver(mStateChangedReceiver);
            mStateChangedReceiver = null;
        }
    }

    /**
     * An ongoing scan is cancelled first so that startDiscovery begins a fresh one. Results arrive
     * only through a receiver set by setOnSearchListener.
     */
    public void search() {
        if (BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        }
        BluetoothAdapter.getDefaultAdapter().startDiscovery();
    }

    /**
     * Registers a new BondReceiver for bond state broadcasts and stores it so removeBondListener
     * can unregister it.
     */
    public void setOnBondListener(Context context, OnBondListener bondListener) {
        mBondReceiver = new BondReceiver(bondListener);
        IntentFilter bondFilter = new IntentFilter();
        bondFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        context.registerReceiver(mBondReceiver, bondFilter);
    }

    /**
     * An existing search receiver is reused, so a listener passed while one is set is ignored
     * until removeSearchListener clears it. The receiver gets both found-device and
     * discovery-finished broadcasts.
     */
    public void setOnSearchListener(Context context, OnSearchListener searchListener) {
        if (mSearchReceiver == null) {
            mSearchReceiver = new SearchReceiver(searchListener);
        }
        IntentFilter searchFilter = new IntentFilter();
        searchFilter.addAction(BluetoothDevice.ACTION_FOUND);
        searchFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(mSearchReceiver, searchFilter);
    }

    /**
     * Unregisters any previous state receiver first, so at most one is registered from this
     * instance.
     */
    public void setOnStateChangeListener(Context context, OnStateChangedListener stateChangeListener) {
        removeStateChangeListener(context);
        mStateChangedReceiver = new StateChangedReceiver(stateChangeListener);
        IntentFilter btFilter = new IntentFilter();
        btFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(mStateChangedReceiver, btFilter);
    }

}
