/*
 * Stand-in for the ANT+ Android plugin library and the ANT radio service (not served): only the members
 * ANTTransport calls. Devices are plain stand-ins: a run or test places one in range with inRange(number,
 * type), requestAccess then connects to it, and the test feeds the connected device's readings.
 */
package com.dsi.ant.plugins.antplus.pccbase;

import android.os.Handler;
import android.os.Looper;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public abstract class AntPluginPcc {
    private static final Map<Integer, Class<? extends AntPluginPcc>> inRange = new HashMap<>();
    private static final Map<Integer, AntPluginPcc> connected = new HashMap<>();

    protected int deviceNumber;
    private IDeviceStateChangeReceiver stateReceiver;

    public interface IPluginAccessResultReceiver<T> {
        void onResultReceived(T pcc, RequestAccessResult result, DeviceState initialState);
    }

    public interface IDeviceStateChangeReceiver {
        void onDeviceStateChange(DeviceState newState);
    }

    /** Stand-in: a device of this type and number is switched on near the phone. */
    public static void inRange(int deviceNumber, Class<? extends AntPluginPcc> type) {
        inRange.put(deviceNumber, type);
    }

    /** Stand-in: the device that requestAccess connected to, or null. */
    public static AntPluginPcc connected(int deviceNumber) {
        return connected.get(deviceNumber);
    }

    /** Answers on the main thread, like the plugin service: the device in range, or a search timeout. */
    protected static <T extends AntPluginPcc> void requestAccess(int deviceNumber, Class<T> type, Supplier<T> create,
            IPluginAccessResultReceiver<T> resultReceiver, IDeviceStateChangeReceiver stateReceiver) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (type.equals(inRange.get(deviceNumber))) {
                T pcc = create.get();
                AntPluginPcc base = pcc;
                base.deviceNumber = deviceNumber;
                base.stateReceiver = stateReceiver;
                connected.put(deviceNumber, pcc);
                resultReceiver.onResultReceived(pcc, RequestAccessResult.SUCCESS, DeviceState.TRACKING);
            } else {
                resultReceiver.onResultReceived(null, RequestAccessResult.SEARCH_TIMEOUT, DeviceState.DEAD);
            }
        });
    }

    public String getDeviceName() {
        return getClass().getSimpleName().replace("AntPlus", "").replace("Pcc", "") + " " + deviceNumber;
    }

    /** The client lets the device go; its receivers hear nothing more. */
    public void releaseAccess() {
        connected.remove(deviceNumber);
        stateReceiver = null;
    }
}
