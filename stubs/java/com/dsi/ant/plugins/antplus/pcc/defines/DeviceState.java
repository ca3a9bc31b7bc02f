/* Stand-in for the ANT+ Android plugin library (not served): only the members ANTTransport calls. */
package com.dsi.ant.plugins.antplus.pcc.defines;

public enum DeviceState {
    DEAD, CLOSED, SEARCHING, TRACKING, PROCESSING_REQUEST, UNRECOGNIZED
}
