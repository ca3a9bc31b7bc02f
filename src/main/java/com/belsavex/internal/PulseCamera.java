/*
 * Opens camera 0 on its own handler thread with the torch on and the smallest preview size, then
 * reduces each preview frame to averages through ImageProcessing and passes them to a listener.
 * The constructor starts the thread and posts initCamera; its result goes to onCameraInitialised,
 * and frames then flow through the preview callback to onNewData. disconnect, which also runs
 * after a failed init, releases the camera and texture and stops the thread; no other method
 * reopens the camera.
 */
package com.belsavex.internal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.core.content.ContextCompat;

import com.belsavex.logger.Logger;

import java.io.IOException;

public class PulseCamera {

    private Camera camera          = null;
    private Camera.Size previewSize      = null;
    private CameraThread cameraThread  = null;

    private Listener listener = null;
    private SurfaceTexture surfaceTexture = null;
    /**
     * Reads previewSize and listener into locals once, so a concurrent disconnect that nulls them
     * cannot fail mid-frame; frames that arrive before setup or after disconnect are dropped.
     */
    private Camera.PreviewCallback callback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera cam) {
            Camera.Size size = previewSize;
            Listener l = listener;
            if (size == null || l == null)
                return;
            byte[] yuvData = data.clone();
            double[] avg = ImageProcessing.decodeYUV420SPtoAvg(yuvData, size.width, size.height);
            l.onNewData(avg);
        }
    };

    public class CameraThread extends HandlerThread {

        Handler handler = null;

        /**
         * The thread is started before the Handler is built because getLooper blocks until the
         * thread's looper exists.
         */
        public CameraThread(){
            super("CameraThread");
            start();
            handler = new Handler(getLooper());
        }

        /**
         * Posts initialisation to the camera thread, so Camera.open runs there and the camera's
         * callbacks are bound to that looper.
         */
        public void openCamera(final Context context){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    final boolean ret = initCamera(context);
                    notifyCameraInit(ret);
                }
            });
        }
    }

    public interface Listener{
        void onCameraInitialised(boolean success);
        void onNewData(double[] avg);
    }

    public PulseCamera(final Context context, Listener listener) {
        this.listener = listener;
        if (cameraThread == null) {
            cameraThread = new CameraThread();
        }
        synchronized (cameraThread){
            cameraThread.openCamera(context);
        }
    }

    /**
     * Keeps the size with the fewest pixels; on a tie the first listed size wins.
     */
    private Camera.Size getSmallestPreviewSize(Camera.Parameters cameraParams) {
        Camera.Size size = null;
        for(Camera.Size sz: cameraParams.getSupportedPreviewSizes()){
            if(size == null || (sz.width * sz.height) < (size.width * size.height))
                size = sz;
        }
        return size;
    }


    private boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    private boolean initCamera(Context context) {
        if(!hasCameraPermission(context)) {
            Logger.str("NoCameraPermission!");
            return false;
        }
        try {
            camera = Camera.open(0);
        } catch (RuntimeException e) {
            return false;
        }
        if (camera == null)
            return false;
        camera.setDisplayOrientation(90);
        Camera.Parameters cameraParams = camera.getParameters();
        cameraParams.setFlashMode( Camera.Parameters.FLASH_MODE_TORCH );
        Camera.Size smallest = getSmallestPreviewSize(cameraParams);
        cameraParams.setPreviewSize(smallest.width, smallest.height);
        previewSize = smallest;
        camera.setParameters(cameraParams);
        // An off-screen SurfaceTexture serves as the preview target, so frames are produced
        // without any visible view.
        surfaceTexture = new SurfaceTexture(10);
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.setPreviewCallback(callback);
        } catch (IOException e) {
            return false;
        }
        camera.startPreview();
        return true;
    }

    private void notifyCameraInit(boolean ret){
        Listener l = listener;
        if(!ret){
            disconnect();
        }
        // After a failed init disconnect clears listener when a camera was opened, so the
        // listener is read before disconnect.
        l.onCameraInitialised(ret);
    }

    /**
     * Synchronized on the instance, so concurrent calls tear down one at a time. Preview is
     * stopped and the callback cleared before release so no frame reaches a released camera; quit
     * ends the looper and the thread is dropped, so a second call finds nothing left to stop.
     */
    public synchronized void disconnect() {
        Logger.str("PulseCamera disconnect");
        if (camera != null){
            Logger.str("PerformCameraStopping");
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            callback = null;
            previewSize = null;
            camera = null;
            listener = null;
            if (surfaceTexture != null)
                surfaceTexture.release();
            surfaceTexture = null;
        }

        if (cameraThread != null && cameraThread.isAlive()) {
            Logger.str("KillingCameraThread");
            cameraThread.handler = null;
            cameraThread.quit();
            cameraThread.interrupt();
            cameraThread = null;
        }
    }
}
