/* Stand-in for the ANT+ Android plugin library (not served): only the members ANTTransport calls; see AntPluginPcc. */
package com.dsi.ant.plugins.antplus.pcc;

import android.content.Context;

import com.dsi.ant.plugins.antplus.common.AntFsCommon;
import com.dsi.ant.plugins.antplus.common.FitFileCommon;
import com.dsi.ant.plugins.antplus.pcc.defines.AntFsRequestStatus;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusLegacyCommonPcc;

import java.math.BigDecimal;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class AntPlusWeightScalePcc extends AntPlusLegacyCommonPcc {
    private static final Map<Integer, BigDecimal> weights = new HashMap<>();
    private static final Map<Integer, AdvancedMeasurement> advancedMeasurements = new HashMap<>();
    private static final Map<Integer, byte[]> histories = new HashMap<>();
    private IBodyWeightBroadcastReceiver broadcastReceiver;

    public enum Gender { FEMALE, MALE, UNASSIGNED }

    public enum BodyWeightStatus { VALID, COMPUTING, INVALID, UNRECOGNIZED }

    public enum WeightScaleRequestStatus {
        SUCCESS(0), FAIL_ALREADY_BUSY_EXTERNAL(-2), FAIL_DEVICE_COMMUNICATION_FAILURE(-40), FAIL_DEVICE_TRANSMISSION_LOST(-41),
        FAIL_NOT_SUPPORTED(-50), FAIL_PROFILE_MISMATCH(-51), UNRECOGNIZED(-99);

        private final int value;

        WeightScaleRequestStatus(int value) {
            this.value = value;
        }

        public int getIntValue() {
            return value;
        }
    }

    public static class UserProfile {
        public int activityLevel;
        public int age;
        public Gender gender = Gender.UNASSIGNED;
        public int height;
        public boolean lifetimeAthlete;
    }

    public static class AdvancedMeasurement {
        public BigDecimal bodyWeight;
        public BigDecimal activeMetabolicRate;
        public BigDecimal muscleMass;
        public BigDecimal basalMetabolicRate;
        public BigDecimal bodyFatPercentage;
        public BigDecimal boneMass;
        public BigDecimal hydrationPercentage;
    }

    public interface IBasicMeasurementFinishedReceiver {
        void onBasicMeasurementFinished(long estTimestamp, EnumSet<EventFlag> eventFlags, WeightScaleRequestStatus status, BigDecimal bodyWeight);
    }

    public interface IAdvancedMeasurementFinishedReceiver {
        void onAdvancedMeasurementFinished(long estTimestamp, EnumSet<EventFlag> eventFlags, WeightScaleRequestStatus status, AdvancedMeasurement measurement);
    }

    public interface ICapabilitiesRequestFinishedReceiver {
        void onCapabilitiesRequestFinished(long estTimestamp, EnumSet<EventFlag> eventFlags, WeightScaleRequestStatus status,
                int userProfileID, boolean historySupport, boolean userProfileExchangeSupport, boolean userProfileSelected);
    }

    public interface IDownloadAllHistoryFinishedReceiver {
        void onDownloadAllHistoryFinished(AntFsRequestStatus status);
    }

    public interface IBodyWeightBroadcastReceiver {
        void onNewBodyWeightBroadcast(long estTimestamp, EnumSet<EventFlag> eventFlags, BodyWeightStatus bodyWeightStatus, BigDecimal bodyWeight);
    }

    public static void requestAccess(Context context, int deviceNumber, int searchProximityThreshold,
            IPluginAccessResultReceiver<AntPlusWeightScalePcc> resultReceiver, IDeviceStateChangeReceiver stateReceiver) {
        requestAccess(deviceNumber, AntPlusWeightScalePcc.class, AntPlusWeightScalePcc::new, resultReceiver, stateReceiver);
    }

    /** Stand-in: a person steps on the scale with this device number; advanced and history may be null when the scale lacks them. */
    public static void stepOn(int deviceNumber, BigDecimal bodyWeight, AdvancedMeasurement advancedMeasurement, byte[] historyFitFile) {
        weights.put(deviceNumber, bodyWeight);
        advancedMeasurements.put(deviceNumber, advancedMeasurement);
        histories.put(deviceNumber, historyFitFile);
        AntPlusWeightScalePcc scale = (AntPlusWeightScalePcc) connected(deviceNumber);
        if (scale != null && scale.broadcastReceiver != null)
            scale.broadcastReceiver.onNewBodyWeightBroadcast(System.currentTimeMillis(), EnumSet.noneOf(EventFlag.class), BodyWeightStatus.VALID, bodyWeight);
    }

    public void subscribeBodyWeightBroadcastEvent(IBodyWeightBroadcastReceiver receiver) {
        broadcastReceiver = receiver;
    }

    public boolean requestBasicMeasurement(IBasicMeasurementFinishedReceiver receiver) {
        BigDecimal weight = weights.get(deviceNumber);
        receiver.onBasicMeasurementFinished(System.currentTimeMillis(), EnumSet.noneOf(EventFlag.class),
                weight != null ? WeightScaleRequestStatus.SUCCESS : WeightScaleRequestStatus.FAIL_DEVICE_COMMUNICATION_FAILURE, weight);
        return true;
    }

    public boolean requestAdvancedMeasurement(IAdvancedMeasurementFinishedReceiver receiver, UserProfile profile) {
        AdvancedMeasurement advanced = advancedMeasurements.get(deviceNumber);
        receiver.onAdvancedMeasurementFinished(System.currentTimeMillis(), EnumSet.noneOf(EventFlag.class),
                advanced != null ? WeightScaleRequestStatus.SUCCESS : WeightScaleRequestStatus.FAIL_NOT_SUPPORTED, advanced);
        return true;
    }

    public boolean requestCapabilities(ICapabilitiesRequestFinishedReceiver receiver) {
        receiver.onCapabilitiesRequestFinished(System.currentTimeMillis(), EnumSet.noneOf(EventFlag.class), WeightScaleRequestStatus.SUCCESS,
                -1, histories.get(deviceNumber) != null, advancedMeasurements.get(deviceNumber) != null, false);
        return true;
    }

    public boolean requestDownloadAllHistory(IDownloadAllHistoryFinishedReceiver finishedReceiver,
            FitFileCommon.IFitFileDownloadedReceiver fileReceiver, AntFsCommon.IAntFsProgressUpdateReceiver progressReceiver) {
        byte[] history = histories.get(deviceNumber);
        if (history != null) fileReceiver.onNewFitFileDownloaded(new FitFileCommon.FitFile(history));
        finishedReceiver.onDownloadAllHistoryFinished(history != null ? AntFsRequestStatus.SUCCESS : AntFsRequestStatus.FAIL_OTHER);
        return true;
    }
}
