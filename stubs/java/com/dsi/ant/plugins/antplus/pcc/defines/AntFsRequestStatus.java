/* Stand-in for the ANT+ Android plugin library (not served): only the members ANTTransport calls. */
package com.dsi.ant.plugins.antplus.pcc.defines;

public enum AntFsRequestStatus {
    SUCCESS, FAIL_ALREADY_BUSY_EXTERNAL, FAIL_DEVICE_COMMUNICATION_FAILURE, FAIL_AUTHENTICATION_REJECTED, FAIL_DEVICE_TRANSMISSION_LOST, FAIL_OTHER, UNRECOGNIZED
}
