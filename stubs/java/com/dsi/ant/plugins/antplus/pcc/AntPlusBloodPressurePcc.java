/* Stand-in for the ANT+ Android plugin library (not served): only the members ANTTransport calls; see AntPluginPcc. */
package com.dsi.ant.plugins.antplus.pcc;

import android.content.Context;

import com.dsi.ant.plugins.antplus.common.AntFsCommon;
import com.dsi.ant.plugins.antplus.pcc.defines.AntFsRequestStatus;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.garmin.fit.BloodPressureMesg;

import java.util.ArrayList;
import java.util.List;

public class AntPlusBloodPressurePcc extends AntPluginPcc {
    private static final java.util.Map<Integer, List<BloodPressureMeasurement>> kept = new java.util.HashMap<>();
    private static final java.util.Map<Integer, Integer> manufacturers = new java.util.HashMap<>();

    public enum DownloadMeasurementsStatusCode { PROGRESS_MONITORING, PROGRESS_SYNCING_WITH_DEVICE, FINISHED, UNRECOGNIZED }

    /** A measurement kept by the monitor, as its FIT message. */
    public static class BloodPressureMeasurement {
        private final BloodPressureMesg mesg;

        public BloodPressureMeasurement(BloodPressureMesg mesg) {
            this.mesg = mesg;
        }

        public BloodPressureMesg asBloodPressureFitMesg() {
            return mesg;
        }
    }

    public interface IDownloadMeasurementsStatusReceiver {
        void onDownloadMeasurementsStatus(DownloadMeasurementsStatusCode statusCode, AntFsRequestStatus finishedCode);
    }

    public interface IMeasurementDownloadedReceiver {
        void onMeasurementDownloaded(BloodPressureMeasurement measurement);
    }

    public interface IResetDataAndSetTimeFinishedReceiver {
        void onNewResetDataAndSetTimeFinished(AntFsRequestStatus status);
    }

    public interface IDownloadAllHistoryFinishedReceiver {
        void onDownloadAllHistoryFinished(AntFsRequestStatus status);
    }

    public static void requestAccess(Context context, int deviceNumber, int searchProximityThreshold,
            IPluginAccessResultReceiver<AntPlusBloodPressurePcc> resultReceiver, IDeviceStateChangeReceiver stateReceiver) {
        requestAccess(deviceNumber, AntPlusBloodPressurePcc.class, AntPlusBloodPressurePcc::new, resultReceiver, stateReceiver);
    }

    /** Stand-in: the monitor with this device number takes a measurement and keeps it until it is downloaded. */
    public static void measure(int deviceNumber, int manufacturer, BloodPressureMesg mesg) {
        kept.computeIfAbsent(deviceNumber, n -> new ArrayList<>()).add(new BloodPressureMeasurement(mesg));
        manufacturers.put(deviceNumber, manufacturer);
    }

    private List<BloodPressureMeasurement> stored() {
        return kept.computeIfAbsent(deviceNumber, n -> new ArrayList<>());
    }

    public int getAntFsManufacturerID() {
        return manufacturers.getOrDefault(deviceNumber, 0);
    }

    /** Hands over every kept measurement (newOnly and monitor are not modelled), then reports the download finished. */
    public boolean requestDownloadMeasurements(boolean downloadNewOnly, boolean monitorForNewMeasurements,
            IDownloadMeasurementsStatusReceiver statusReceiver, IMeasurementDownloadedReceiver measurementReceiver,
            AntFsCommon.IAntFsProgressUpdateReceiver progressReceiver) {
        for (BloodPressureMeasurement m : stored()) measurementReceiver.onMeasurementDownloaded(m);
        stored().clear();
        statusReceiver.onDownloadMeasurementsStatus(DownloadMeasurementsStatusCode.FINISHED, AntFsRequestStatus.SUCCESS);
        return true;
    }

    public boolean requestResetDataAndSetTime(boolean doSetTime, IResetDataAndSetTimeFinishedReceiver receiver,
            AntFsCommon.IAntFsProgressUpdateReceiver progressReceiver) {
        stored().clear();
        receiver.onNewResetDataAndSetTimeFinished(AntFsRequestStatus.SUCCESS);
        return true;
    }

    public void cancelDownloadMeasurementsMonitor() {
    }
}
