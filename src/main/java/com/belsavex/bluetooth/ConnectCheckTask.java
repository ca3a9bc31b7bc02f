package com.belsavex.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.belsavex.logger.Logger;

import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

import kotlin.jvm.internal.Intrinsics;

/**
 * Timer task that starts SCO when the headset profile reports the target address among its
 * connected devices.
 */
public final class ConnectCheckTask extends TimerTask {
    final AudioDeviceConnector audioDeviceConnector;

    final String address;


    public ConnectCheckTask(AudioDeviceConnector audioDeviceConnector, String address) {
        this.audioDeviceConnector = audioDeviceConnector;
        this.address = address;
    }

    @Override
    @SuppressLint("MissingPermission")
    public void run()
    {
        BluetoothProfile profile = audioDeviceConnector.bluetoothProfile;
        // The profile is null until the headset proxy connects. In that case nothing happens.
        List connectedDevices = profile != null ? profile.getConnectedDevices() : null;
        Logger.str("AudioDeviceConnector devices found: " + (connectedDevices != null ? connectedDevices.size() : null));
        BluetoothDevice device = null;
        if (connectedDevices != null) {
            Iterable devices = (Iterable) connectedDevices;
            Iterator iterator = devices.iterator();
            while(true) {
                if (!iterator.hasNext()) {
                    // Reset on exhaustion, so a non-null device means the address matched.
                    device = null;
                    break;
                }

                Object element = iterator.next();
                device = (BluetoothDevice) element;
                if (Intrinsics.areEqual(device.getAddress(), this.address)) {
                    break;
                }
            }
        }

        if(device != null) {
            audioDeviceConnector.startBluetoothSco();

        }
    }

}
