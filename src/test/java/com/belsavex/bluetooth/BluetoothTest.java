package com.belsavex.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.belsavex.app.health.NativeLog;
import com.belsavex.app.health.Wait;
import com.belsavex.host.HostRunner;
import com.belsavex.host.NativeAnswers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

@RunWith(HostRunner.class)
public class BluetoothTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    @After
    public void resetAnswers() {
        NativeAnswers.clear();
    }

    private BluetoothDevice device(String address, String name, int type) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setType(type);
        return device;
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void discoveryWithoutAnAdapterLeavesNothingRegistered() {
        org.robolectric.shadows.ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        assertFalse(BtDiscovery.create(app).start(8, false));
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(BluetoothDevice.ACTION_FOUND)).isEmpty());
        assertFalse(BtMan.isAnyActivity());
    }

    @Test
    public void discoveryReportsClassicDevicesOnceAndFinishes() {
        shadowOf(adapter).setEnabled(true);
        NativeLog log = NativeLog.mark();
        BtDiscovery discovery = BtDiscovery.create(app);
        assertTrue(discovery.start(9, false));
        assertTrue(Wait.until(3000, adapter::isDiscovering));
        assertTrue(BtMan.isAnyActivity());

        broadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device("00:11:22:33:44:55", "Scale", BluetoothDevice.DEVICE_TYPE_CLASSIC))
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) -40));
        broadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device("00:11:22:33:44:66", "Band", BluetoothDevice.DEVICE_TYPE_LE)));
        assertEquals("health: BtDiscovery.onDeviceFound(9, Scale, 00:11:22:33:44:55, -40)", log.last("BtDiscovery.onDeviceFound"));

        broadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        assertEquals("health: BtDiscovery.onDiscoveryFinished(9)", log.last("BtDiscovery.onDiscoveryFinished"));
        discovery.stop();
        assertEquals(1, log.lines().stream().filter(l -> l.startsWith("health: BtDiscovery.onDiscoveryFinished")).count());
        assertFalse(BtMan.isAnyActivity());
    }

    @Test
    public void headsetMicrophoneStartsOnlyOnAConnectedScoLink() {
        AudioDeviceConnector headset = new AudioDeviceConnector(app, 31);
        NativeLog log = NativeLog.mark();
        Intent sco = new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        headset.onReceive(app, new Intent(sco).putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_CONNECTING));
        assertNull(log.last("AudioDeviceConnector.onConnected"));
        headset.onReceive(app, new Intent(sco).putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_CONNECTED));
        assertEquals("health: AudioDeviceConnector.onConnected(31)", log.last("AudioDeviceConnector.onConnected"));
        headset.disconnect();
    }

    /** The one receiver BtMan.init registered for the process (statics outlive Robolectric's per-test application). */
    private static android.content.BroadcastReceiver pairingReceiver() {
        try {
            java.lang.reflect.Field instance = BtPinRequestReceiver.class.getDeclaredField("instance");
            instance.setAccessible(true);
            return (android.content.BroadcastReceiver) instance.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void pairingRequestGetsThePinFromTheNativeSide() {
        BluetoothDevice meter = device("00:11:22:33:44:77", "Meter", BluetoothDevice.DEVICE_TYPE_CLASSIC);
        NativeAnswers.set("onPinRequest", "1234");
        BtPinRequestReceiver.ChangeState(true);
        NativeLog log = NativeLog.mark();
        pairingReceiver().onReceive(app, new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, meter)
                .putExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, BluetoothDevice.PAIRING_VARIANT_PIN));
        assertEquals("health: BtPinRequestReceiver.onPinRequest(Meter, 00:11:22:33:44:77)", log.last("BtPinRequestReceiver.onPinRequest"));
        assertArrayEquals("1234".getBytes(StandardCharsets.UTF_8), shadowOf(meter).getPin());

        BtPinRequestReceiver.ChangeState(false);
        NativeLog disabled = NativeLog.mark();
        pairingReceiver().onReceive(app, new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, meter)
                .putExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, BluetoothDevice.PAIRING_VARIANT_PIN));
        assertNull(disabled.last("BtPinRequestReceiver.onPinRequest"));
    }

    @Test
    public void bondsPortsAndActivities() {
        BluetoothDevice bonded = device("00:11:22:33:44:88", "Cuff", BluetoothDevice.DEVICE_TYPE_CLASSIC);
        shadowOf(bonded).setBondState(BluetoothDevice.BOND_BONDED);
        assertTrue(BtMan.isDeviceBonded(app, "00:11:22:33:44:88"));
        assertFalse(BtMan.isDeviceBonded(app, "00:11:22:33:44:99"));

        BtMan.pushPort(5);
        assertTrue(java.util.Arrays.stream(BtMan.getPorts()).anyMatch(p -> p == 5));

        Object owner = new Object();
        BtMan.registerBtActivity(owner);
        assertTrue(BtMan.isAnyActivity());
        BtMan.unregisterBtActivity(owner);
        assertFalse(BtMan.isAnyActivity());
    }
}
