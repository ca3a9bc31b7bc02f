package com.belsavex.ant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.belsavex.app.health.NativeLog;
import com.belsavex.host.HostRunner;
import com.dsi.ant.plugins.antplus.pcc.AntPlusBloodPressurePcc;
import com.dsi.ant.plugins.antplus.pcc.AntPlusHeartRatePcc;
import com.dsi.ant.plugins.antplus.pcc.AntPlusWeightScalePcc;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.garmin.fit.BloodPressureMesg;
import com.garmin.fit.BufferEncoder;
import com.garmin.fit.DateTime;
import com.garmin.fit.DeviceInfoMesg;
import com.garmin.fit.WeightScaleMesg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

@RunWith(HostRunner.class)
public class AntDevicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ANTTransport transport(long listener) {
        PackageInfo plugins = new PackageInfo();
        plugins.packageName = ANTManager.ANT_PLUGINS_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(plugins);
        ANTTransport transport = ANTTransport.create(app);
        transport.setListener(listener);
        return transport;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutThePluginsThereIsNoTransport() {
        assertNull(ANTTransport.create(app));
        assertThrows(IllegalArgumentException.class, () -> transport(1).connect("12:SCALE"));
    }

    @Test
    public void heartRateStrapSendsBeatsAndRrIntervals() {
        AntPluginPcc.inRange(4711, AntPlusHeartRatePcc.class);
        ANTTransport transport = transport(41);
        NativeLog log = NativeLog.mark();
        transport.connect("4711:HRM");
        idle();
        assertEquals("health: ANTTransport.onConnected(41)", log.last("ANTTransport.onConnected"));
        AntPlusHeartRatePcc strap = (AntPlusHeartRatePcc) AntPluginPcc.connected(4711);
        strap.sendHeartBeat(72, 100, new BigDecimal("85.5"), new BigDecimal("833"));
        assertTrue(log.lines().contains("health: ANTTransport.onRead(41, 0044000000480000000000000064" + "00000000, 18)"));
        assertNotNull(log.lines().stream().filter(l -> l.startsWith("health: ANTTransport.onRead(41, 0052")).findFirst().orElse(null));
        strap.sendVersionAndModel(2, 3, 4);
        assertEquals("health: ANTTransport.onRead(41, 0056000000020000000300000004, 14)", log.last("ANTTransport.onRead"));
        strap.sendManufacturerAndSerial(1, 9);
        assertEquals("health: ANTTransport.onRead(41, 004D0000000100000009, 10)", log.last("ANTTransport.onRead"));
        transport.disconnect();
        assertEquals("health: ANTTransport.onDisconnected(41)", log.last("ANTTransport.onDisconnected"));
    }

    @Test
    public void scaleAnswersBasicMeasurementAndUnknownDeviceTimesOut() {
        AntPluginPcc.inRange(12, AntPlusWeightScalePcc.class);
        ANTTransport transport = transport(42);
        NativeLog log = NativeLog.mark();
        transport.connect("12:WEIGHT");
        idle();
        AntPlusWeightScalePcc.stepOn(12, new BigDecimal("72.46"), null, null);
        transport.write(new byte[]{0, (byte) ANTManager.DeviceCommands.WEIGHT_SCALE_REQUEST_BASIC_MEASUREMENT.ordinal()});
        String packet = log.last("ANTTransport.onRead");
        assertTrue(packet, packet.startsWith("health: ANTTransport.onRead(42, 004D000002D4"));

        NativeLog missing = NativeLog.mark();
        transport(43).connect("99:BPM");
        idle();
        assertNull(missing.last("ANTTransport.onConnected"));
    }

    @Test
    public void pairedScaleReportsCapabilitiesRefusesAdvancedMeasurementAndHandsOverChainedHistory() {
        AntPluginPcc.inRange(13, AntPlusWeightScalePcc.class);
        AntPlusWeightScalePcc.stepOn(13, new BigDecimal("80"), null, concat(weighing(70f), weighing(71f)));
        ANTTransport transport = transport(45);
        NativeLog log = NativeLog.mark();
        transport.pair("13:WEIGHT");
        idle();
        assertEquals("health: ANTTransport.onPairResult(45, true)", log.last("ANTTransport.onPairResult"));
        transport.connect("13:WEIGHT");
        idle();
        assertEquals("health: ANTTransport.onRead(45, 004300010000, 6)", log.last("ANTTransport.onRead"));
        transport.write(new byte[]{0, (byte) ANTManager.DeviceCommands.WEIGHT_SCALE_REQUEST_ADVANCED_MEASUREMENT.ordinal(), 1, 40, 1, (byte) 180, 0});
        assertEquals("health: ANTTransport.onRead(45, 0046FFCE, 4)", log.last("ANTTransport.onRead"));

        NativeLog history = NativeLog.mark();
        transport.write(new byte[]{0, (byte) ANTManager.DeviceCommands.WEIGHT_SCALE_REQUEST_HISTORY.ordinal()});
        assertEquals(2, history.lines().stream().filter(l -> l.startsWith("health: ANTTransport.onRead(45, 004D000002")).count());
    }

    @Test
    public void scaleHistoryDeviceInfoWithoutBatteryIsSentWithZeroBattery() {
        AntPluginPcc.inRange(14, AntPlusWeightScalePcc.class);
        DeviceInfoMesg info = new DeviceInfoMesg();
        info.setSerialNumber(4242L);
        BufferEncoder encoder = new BufferEncoder();
        encoder.write(info);
        AntPlusWeightScalePcc.stepOn(14, new BigDecimal("80"), null, encoder.close());
        ANTTransport transport = transport(46);
        transport.pair("14:WEIGHT");
        transport.connect("14:WEIGHT");
        idle();
        NativeLog log = NativeLog.mark();
        transport.write(new byte[]{0, (byte) ANTManager.DeviceCommands.WEIGHT_SCALE_REQUEST_HISTORY.ordinal()});
        assertEquals("health: ANTTransport.onRead(46, 004900000000000000000000000000000000000000001092, 24)", log.last("ANTTransport.onRead"));
    }

    private static byte[] weighing(float kg) {
        WeightScaleMesg mesg = new WeightScaleMesg();
        mesg.setWeight(kg);
        mesg.setTimestamp(new DateTime(1_000_000_000L));
        BufferEncoder encoder = new BufferEncoder();
        encoder.write(mesg);
        return encoder.close();
    }

    private static byte[] concat(byte[] first, byte[] second) {
        byte[] both = java.util.Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, both, first.length, second.length);
        return both;
    }

    @Test
    public void bloodPressureMonitorHandsOverItsMeasurements() {
        AntPluginPcc.inRange(7, AntPlusBloodPressurePcc.class);
        ANTTransport transport = transport(44);
        BloodPressureMesg reading = new BloodPressureMesg();
        reading.setSystolicPressure(120);
        reading.setDiastolicPressure(80);
        reading.setMeanArterialPressure(93);
        reading.setHeartRate((short) 64);
        reading.setTimestamp(new DateTime(1_000_000_000L));
        AntPlusBloodPressurePcc.measure(7, 123, reading);
        NativeLog log = NativeLog.mark();
        transport.connect("7:BPM");
        idle();
        assertNotNull(log.last("ANTTransport.onConnected"));
        String packet = log.last("ANTTransport.onRead");
        assertTrue(packet, packet.startsWith("health: ANTTransport.onRead(44, 004D"));
    }
}
