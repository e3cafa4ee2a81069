package com.velsanix.navigation.location.services.sensors.beacon;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Restarts beacon scanning when Bluetooth comes back on.
 */
class BluetoothStateReceiver extends BroadcastReceiver {
    final BeaconManager manager;

    BluetoothStateReceiver(BeaconManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())
                && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
            manager.restart();
        }
    }
}
