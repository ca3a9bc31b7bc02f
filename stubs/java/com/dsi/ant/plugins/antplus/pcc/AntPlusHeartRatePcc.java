/* Stand-in for the ANT+ Android plugin library (not served): only the members ANTTransport calls; see AntPluginPcc. */
package com.dsi.ant.plugins.antplus.pcc;

import android.content.Context;

import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusLegacyCommonPcc;

import java.math.BigDecimal;
import java.util.EnumSet;

public class AntPlusHeartRatePcc extends AntPlusLegacyCommonPcc {
    private IHeartRateDataReceiver heartRateReceiver;
    private ICalculatedRrIntervalReceiver rrReceiver;
    private IPage4AddtDataReceiver page4Receiver;

    public enum DataState { LIVE_DATA, INITIAL_VALUE, ZERO_DETECTED, UNRECOGNIZED }

    public enum RrFlag { DATA_SOURCE_PAGE_4, DATA_SOURCE_CACHED, DATA_SOURCE_AVERAGED, HEART_RATE_ZERO_DETECTED, UNRECOGNIZED }

    public interface IHeartRateDataReceiver {
        void onNewHeartRateData(long estTimestamp, EnumSet<EventFlag> eventFlags, int computedHeartRate, long heartBeatCount,
                BigDecimal heartBeatEventTime, DataState dataState);
    }

    public interface ICalculatedRrIntervalReceiver {
        void onNewCalculatedRrInterval(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal calculatedRrInterval, RrFlag rrFlag);
    }

    public interface IPage4AddtDataReceiver {
        void onNewPage4AddtData(long estTimestamp, EnumSet<EventFlag> eventFlags, int manufacturerSpecificByte, BigDecimal previousHeartBeatEventTime);
    }

    public static void requestAccess(Context context, int deviceNumber, int searchProximityThreshold,
            IPluginAccessResultReceiver<AntPlusHeartRatePcc> resultReceiver, IDeviceStateChangeReceiver stateReceiver) {
        requestAccess(deviceNumber, AntPlusHeartRatePcc.class, AntPlusHeartRatePcc::new, resultReceiver, stateReceiver);
    }

    public void subscribeHeartRateDataEvent(IHeartRateDataReceiver receiver) {
        heartRateReceiver = receiver;
    }

    public void subscribeCalculatedRrIntervalEvent(ICalculatedRrIntervalReceiver receiver) {
        rrReceiver = receiver;
    }

    public void subscribePage4AddtDataEvent(IPage4AddtDataReceiver receiver) {
        page4Receiver = receiver;
    }

    /** Stand-in: the strap sends a heart rate page and the R-R interval computed from it. */
    public void sendHeartBeat(int heartRate, long beatCount, BigDecimal beatTime, BigDecimal rrIntervalMs) {
        EnumSet<EventFlag> flags = EnumSet.noneOf(EventFlag.class);
        if (heartRateReceiver != null)
            heartRateReceiver.onNewHeartRateData(System.currentTimeMillis(), flags, heartRate, beatCount, beatTime, DataState.LIVE_DATA);
        if (rrReceiver != null) rrReceiver.onNewCalculatedRrInterval(System.currentTimeMillis(), flags, rrIntervalMs, RrFlag.DATA_SOURCE_PAGE_4);
    }
}
