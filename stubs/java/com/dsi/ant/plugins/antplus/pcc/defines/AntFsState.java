/* Stand-in for the ANT+ Android plugin library (not served): only the members ANTTransport calls. */
package com.dsi.ant.plugins.antplus.pcc.defines;

public enum AntFsState {
    LINK_REQUESTING_LINK, AUTHENTICATION, AUTHENTICATION_REQUESTING_PAIRING, TRANSPORT_IDLE, TRANSPORT_DOWNLOADING, UNRECOGNIZED
}
