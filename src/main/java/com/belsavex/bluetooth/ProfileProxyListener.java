package com.belsavex.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.belsavex.logger.Logger;

/**
 * Headset profile listener of AudioDeviceConnector: once the proxy connects, it keeps the proxy on
 * the connector, registers the connector's receiver for ACL connects and disconnects, and checks
 * every second (ConnectCheckTask) for the headset with the given address, which starts SCO.
 */
final class ProfileProxyListener implements BluetoothProfile.ServiceListener {
    private static final long CONNECT_CHECK_PERIOD_MS = 1000;

    private final AudioDeviceConnector connector;
    private final BroadcastReceiver receiver;
    private final String address;

    ProfileProxyListener(AudioDeviceConnector connector, BroadcastReceiver receiver, String address) {
        this.connector = connector;
        this.receiver = receiver;
        this.address = address;
    }

    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        Logger.str("ProfileProxyListener.onServiceConnected(" + profile + ")");
        connector.bluetoothProfile = proxy;
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        ContextCompat.registerReceiver(connector.context, receiver, filter, ContextCompat.RECEIVER_EXPORTED);
        connector.connectCheckTimer.schedule(new ConnectCheckTask(connector, address), 0, CONNECT_CHECK_PERIOD_MS);
    }

    @Override
    public void onServiceDisconnected(int profile) {
        Logger.str("ProfileProxyListener.onServiceDisconnected(" + profile + ")");
        connector.bluetoothProfile = null;
    }
}
