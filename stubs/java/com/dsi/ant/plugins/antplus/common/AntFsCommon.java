/* Stand-in for the ANT+ Android plugin library (not served): only the members ANTTransport calls. */
package com.dsi.ant.plugins.antplus.common;

import com.dsi.ant.plugins.antplus.pcc.defines.AntFsState;

public class AntFsCommon {
    public interface IAntFsProgressUpdateReceiver {
        void onNewAntFsProgressUpdate(AntFsState state, long transferredBytes, long totalBytes);
    }
}
