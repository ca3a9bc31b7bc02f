/* Stand-in for the ANT+ Android plugin library (not served): only the members ANTTransport calls. */
package com.dsi.ant.plugins.antplus.pcc.defines;

public enum BatteryStatus {
    NEW, GOOD, OK, LOW, CRITICAL, INVALID, UNRECOGNIZED;

    /** ANT+ battery status codes 1..5 and 7; anything else is unrecognized. */
    public static BatteryStatus getValueFromInt(int value) {
        switch (value) {
            case 1: return NEW;
            case 2: return GOOD;
            case 3: return OK;
            case 4: return LOW;
            case 5: return CRITICAL;
            case 7: return INVALID;
            default: return UNRECOGNIZED;
        }
    }
}
