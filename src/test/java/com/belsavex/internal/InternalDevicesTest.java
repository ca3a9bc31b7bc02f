package com.belsavex.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.belsavex.app.health.HealthActivity;
import com.belsavex.app.health.NativeLog;
import com.belsavex.app.health.Wait;
import com.belsavex.host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Calendar;

@RunWith(HostRunner.class)
public class InternalDevicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void installPlayServices() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.setLongVersionCode(250_000_000L);
        shadowOf(app.getPackageManager()).installPackage(gms);
    }

    @Test
    public void discoveryFindsTheStepCounterOnlyWithPlayServices() {
        NativeLog log = NativeLog.mark();
        InternalDiscovery discovery = InternalDiscovery.create(app);
        discovery.start(5, false);
        assertTrue(Wait.until(2000, () -> log.last("InternalDiscovery.onDiscoveryFinished") != null));
        assertNull(log.last("InternalDiscovery.onDeviceFound"));
        discovery.stop();
        assertEquals(1, log.lines().stream().filter(l -> l.startsWith("health: InternalDiscovery.onDiscoveryFinished(")).count());

        installPlayServices();
        assertTrue(InternalDiscovery.isStepCounterAvailable(app, true));
        NativeLog available = NativeLog.mark();
        InternalDiscovery.create(app).start(7, false);
        assertTrue(Wait.until(2000, () -> available.last("InternalDiscovery.onDiscoveryFinished") != null));
        assertEquals("health: InternalDiscovery.onDeviceFound(7, Internal Step Counter, FF:FF:FF:FF:FF:FF, 0)", available.last("InternalDiscovery.onDeviceFound"));
    }

    @Test
    public void recordedStepsComeBackAsStepPackets() {
        installPlayServices();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class).setup().get();
        InternalTransport transport = InternalTransport.create(activity);
        transport.setListener(21);
        NativeLog log = NativeLog.mark();
        transport.pair("FF:FF:FF:FF:FF:FF", activity);
        assertTrue(Wait.until(2000, () -> log.last("InternalTransport.onPairResult") != null));
        assertEquals("health: InternalTransport.onPairResult(21, true)", log.last("InternalTransport.onPairResult"));
        long before = System.currentTimeMillis() - 1000;
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{100}).setTimestamp(1).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{142}).setTimestamp(2).build());

        transport.connect("FF:FF:FF:FF:FF:FF");
        assertTrue(Wait.until(2000, () -> log.last("InternalTransport.onConnected") != null));
        Calendar since = Calendar.getInstance();
        since.setTimeInMillis(before);
        transport.write(new byte[]{(byte) since.get(Calendar.DAY_OF_MONTH), (byte) (since.get(Calendar.MONTH) + 1),
                (byte) (since.get(Calendar.YEAR) - 2000), (byte) since.get(Calendar.HOUR_OF_DAY), (byte) since.get(Calendar.MINUTE),
                (byte) since.get(Calendar.SECOND), 0, 0});
        assertTrue(Wait.until(3000, () -> log.last("InternalTransport.onDisconnected") != null));
        String packet = log.last("InternalTransport.onRead");
        assertNotNull(packet);
        assertTrue(packet, packet.endsWith("0000002A, 20)"));
    }

    @Test
    public void stepCounterConnectsAgainAfterADisconnect() {
        InternalTransport transport = InternalTransport.create(app);
        transport.setListener(22);
        NativeLog log = NativeLog.mark();
        transport.connect("FF:FF:FF:FF:FF:FF");
        assertTrue(Wait.until(2000, () -> log.last("InternalTransport.onConnected") != null));
        transport.disconnect();
        NativeLog again = NativeLog.mark();
        transport.connect("FF:FF:FF:FF:FF:FF");
        assertTrue(Wait.until(2000, () -> again.last("InternalTransport.onConnected") != null));
    }

    @Test
    public void cameraFrameAverageIsTheFramesColour() {
        byte[] grey = new byte[4 * 2 * 3 / 2];
        java.util.Arrays.fill(grey, 0, 8, (byte) 126);
        java.util.Arrays.fill(grey, 8, grey.length, (byte) 128);
        double[] avg = ImageProcessing.decodeYUV420SPtoAvg(grey, 4, 2);
        assertEquals(avg[0], avg[1], 0.5);
        assertEquals(avg[1], avg[2], 0.5);
        assertEquals(128, avg[0], 2);
    }
}
