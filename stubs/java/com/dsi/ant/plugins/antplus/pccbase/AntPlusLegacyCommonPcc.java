/* Stand-in for the ANT+ Android plugin library (not served): only the members ANTTransport calls. */
package com.dsi.ant.plugins.antplus.pccbase;

import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;

import java.util.EnumSet;

public abstract class AntPlusLegacyCommonPcc extends AntPluginPcc {
    protected ICumulativeOperatingTimeReceiver cumulativeOperatingTimeReceiver;
    protected IVersionAndModelReceiver versionAndModelReceiver;
    protected IManufacturerAndSerialReceiver manufacturerAndSerialReceiver;

    public interface ICumulativeOperatingTimeReceiver {
        void onNewCumulativeOperatingTime(long estTimestamp, EnumSet<EventFlag> eventFlags, long cumulativeOperatingTime);
    }

    public interface IVersionAndModelReceiver {
        void onNewVersionAndModel(long estTimestamp, EnumSet<EventFlag> eventFlags, int hardwareVersion, int softwareVersion, int modelNumber);
    }

    public interface IManufacturerAndSerialReceiver {
        void onNewManufacturerAndSerial(long estTimestamp, EnumSet<EventFlag> eventFlags, int manufacturerID, int serialNumber);
    }

    public void subscribeCumulativeOperatingTimeEvent(ICumulativeOperatingTimeReceiver receiver) {
        cumulativeOperatingTimeReceiver = receiver;
    }

    public void subscribeVersionAndModelEvent(IVersionAndModelReceiver receiver) {
        versionAndModelReceiver = receiver;
    }

    public void subscribeManufacturerAndSerialEvent(IManufacturerAndSerialReceiver receiver) {
        manufacturerAndSerialReceiver = receiver;
    }

    /** Stand-in: the device sends its version and model page. */
    public void sendVersionAndModel(int hardwareVersion, int softwareVersion, int modelNumber) {
        if (versionAndModelReceiver != null)
            versionAndModelReceiver.onNewVersionAndModel(System.currentTimeMillis(), EnumSet.noneOf(EventFlag.class), hardwareVersion, softwareVersion, modelNumber);
    }

    /** Stand-in: the device sends its manufacturer and serial page. */
    public void sendManufacturerAndSerial(int manufacturerID, int serialNumber) {
        if (manufacturerAndSerialReceiver != null)
            manufacturerAndSerialReceiver.onNewManufacturerAndSerial(System.currentTimeMillis(), EnumSet.noneOf(EventFlag.class), manufacturerID, serialNumber);
    }
}
