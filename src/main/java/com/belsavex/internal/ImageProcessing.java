package com.belsavex.internal;

/**
 * Frame maths for the pulse camera: the average colour of a camera preview frame.
 */
public final class ImageProcessing {
    private ImageProcessing() {
    }

    /**
     * Converts a YUV420SP (NV21) frame of width x height to RGB and returns the average red, green
     * and blue (0..255) over all its pixels.
     */
    public static double[] decodeYUV420SPtoAvg(byte[] yuv, int width, int height) {
        double[] sum = new double[3];
        int frameSize = width * height;
        for (int j = 0; j < height; j++) {
            int uvp = frameSize + (j >> 1) * width;
            int u = 0, v = 0;
            for (int i = 0; i < width; i++) {
                int y = Math.max(0, (0xff & yuv[j * width + i]) - 16);
                if ((i & 1) == 0) {
                    v = (0xff & yuv[uvp++]) - 128;
                    u = (0xff & yuv[uvp++]) - 128;
                }
                int y1192 = 1192 * y;
                sum[0] += clamp(y1192 + 1634 * v);
                sum[1] += clamp(y1192 - 833 * v - 400 * u);
                sum[2] += clamp(y1192 + 2066 * u);
            }
        }
        for (int c = 0; c < 3; c++) sum[c] /= frameSize;
        return sum;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(262143, value)) >> 10;
    }
}
