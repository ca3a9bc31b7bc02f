/* Stand-in for the ANT+ Android plugin library (not served): only the members ANTTransport calls. */
package com.dsi.ant.plugins.antplus.common;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class FitFileCommon {
    /** A FIT file downloaded from a device. */
    public static class FitFile {
        private final byte[] bytes;

        public FitFile(byte[] bytes) {
            this.bytes = bytes;
        }

        public InputStream getInputStream() {
            return new ByteArrayInputStream(bytes);
        }
    }

    public interface IFitFileDownloadedReceiver {
        void onNewFitFileDownloaded(FitFile file);
    }
}
