/*
 * Connects a native listener, held as a long pointer set through setListener, to on-device sources
 * chosen by fixed address strings: step counters, a camera sampler and a time source. connect
 * starts or schedules the chosen source and reports through the native onConnected or
 * onDisconnected callbacks. write decodes an 8-byte start timestamp and streams 20-byte step
 * records back through onRead. disconnect cancels any pending connect task and then either stops
 * the camera or reports disconnection. connect does nothing and pair reports nothing while the
 * pointer is zero, so setListener is expected to run first.
 */
package com.belsavex.internal;

import android.app.Activity;
import android.content.Context;

import com.belsavex.logger.Logger;

import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class InternalTransport {

    /**
     * Address strings compared in connect, disconnect, pair, unpair and write; each one selects a
     * source, and connect ignores any other address.
     */
    private final String GOOGLE_FIT_STEP_COUNTER = "GoogleFit Step Counter";
    private final String INTERNAL_STEP_COUNTER   = "FF:FF:FF:FF:FF:FF";
    private final String INTERNAL_PULSE_CAMERA   = "FF:FF:FF:FF:FF:FD";
    private final String INTERNAL_TIME           = "FF:FF:FF:FF:FF:FE";

    /**
     * Native listener handle passed to every JNI callback; zero means no listener has been set.
     */
    long m_nListenerPtr  = 0;
    Context mContext     = null;
    /**
     * Address from the latest connect; disconnect and write branch on it, so a write before any
     * connect matches no source and does nothing.
     */
    private String mAddress = null;

    private GoogleFitStepCounter m_legacyStepCounter = null;
    private InternalStepCounter  m_stepCounter       = null;
    private PulseCamera pulseCamera                  = null;

    /**
     * One shared timer; disconnect cancels only the pending connect task, so the timer stays
     * usable for later connects on the same instance.
     */
    private final Timer mConnectTimer = new Timer();
    private TimerTask mConnectTask = null;

    private InternalTransport(Context context) {
        this.mContext = context;
    }

    public static void notifyPairResult(InternalTransport pInternalTransport, boolean bSuccess) {
        pInternalTransport.firePairResult(bSuccess);
    }

    public static void onUnpaired(boolean bSuccess) {
        handleUnpair(bSuccess);
    }

    public static void onUnpairedLegacy(boolean bSuccess) { handleUnpairLegacy(bSuccess); }

    public static InternalTransport create(Context context) {
        return new InternalTransport(context);
    }

    /**
     * Public static wrappers over the private natives, so the anonymous tasks and listeners below,
     * and other callers, can raise JNI events.
     */
    public static void notifyConnected(long nListenerPtr) {
        onConnected(nListenerPtr);
    }

    public static void notifyDisconnected(long nListenerPtr) {
        onDisconnected(nListenerPtr);
    }

    public static void notifyRead(long nListenerPtr, byte[] buffer, int nSize) {
        onRead(nListenerPtr, buffer, nSize);
    }

    // Sending event to JNI layer
    private static native void onConnected(long nListenerPtr);
    private static native void onDisconnected(long nListenerPtr);
    private static native void onRead(long nListenerPtr, byte[] buffer, int nSize);
    private static native void onPairResult(long nListenerPtr, boolean bSuccess);

    /**
     * Drops the result when no listener is set, rather than passing a zero pointer to native code.
     */
    private void firePairResult(boolean bSuccess) {
        if (m_nListenerPtr != 0) {
            onPairResult(m_nListenerPtr, bSuccess);
        }
    }

    /**
     * Step-counter and time addresses report connection from the shared timer 10 ms later, so the
     * event arrives after connect returns; the camera address reports only once PulseCamera has
     * finished trying to initialise.
     */
    public void connect(String address) {
        Logger.str("Internal connect");
        mAddress = address;
        if (m_nListenerPtr != 0) {
            switch (address){
                case GOOGLE_FIT_STEP_COUNTER:
                case INTERNAL_STEP_COUNTER:
                    Timer timer = mConnectTimer;
                    TimerTask timerTask = new TimerTask(){
                        public void run() {
                            // The task reads m_nListenerPtr when it runs, not when it is
                            // scheduled, so a setListener call inside the 10 ms window takes
                            // effect.
                            InternalTransport.notifyConnected(m_nListenerPtr);
                        }
                    };
                    // Kept so disconnect can cancel the task if it has not run yet; a later
                    // connect overwrites it.
                    mConnectTask = timerTask;
                    timer.schedule(timerTask, 10);
                    break;
                case INTERNAL_PULSE_CAMERA:
                    Logger.str("Connecting Internal Pulse Camera");
                    pulseCamera = new PulseCamera(mContext, new PulseCamera.Listener(){
                        @Override
                        public void onCameraInitialised(boolean success) {
                            Logger.str("InternalTransport::OnCameraInitialised");
                            // Success becomes a connect event and failure a disconnect event, both
                            // raised on the camera thread.
                            if(success)
                                InternalTransport.notifyConnected(m_nListenerPtr);
                            else
                                InternalTransport.notifyDisconnected(m_nListenerPtr);
                        }

                        @Override
                        public void onNewData(double[] avg) {
                            // Packs the three averages as big-endian ints scaled by 100000 and
                            // truncated, 12 bytes in all; e.g. 123.456789 becomes 12345678, and
                            // values above 21474.83647 clamp to Integer.MAX_VALUE under the Java
                            // cast.
                            byte[] avgBuffer = new byte[12];
                            int avgR = (int)(avg[0] * Math.pow(10, 5));
                            int avgG = (int)(avg[1] * Math.pow(10, 5));
                            int avgB = (int)(avg[2] * Math.pow(10, 5));
                            ByteBuffer.wrap(avgBuffer).putInt(avgR).putInt(avgG).putInt(avgB);
                            InternalTransport.notifyRead(m_nListenerPtr, avgBuffer,12);
                        }
                    });
                    break;
                case INTERNAL_TIME:
                    // Uses the shared timer; disconnect cancels the pending task.
                    TimerTask timerTask2 = new TimerTask(){
                        public void run() {
                            InternalTransport.notifyConnected(m_nListenerPtr);
                        }
                    };
                    mConnectTask = timerTask2;
                    mConnectTimer.schedule(timerTask2, 10);
                    break;
            }
        }
    }

    /**
     * The cancel leaves the timer alive for later connects. The camera address stops the camera
     * without sending a disconnect event here; every other address, null included, sends
     * onDisconnected at once.
     */
    public void disconnect() {
        Logger.str("Internal transport disconnect");
        if (mConnectTask != null) {
            mConnectTask.cancel();
        }
        if(INTERNAL_PULSE_CAMERA.equals(mAddress)) {
            if (pulseCamera != null) {
                pulseCamera.disconnect();
                pulseCamera = null;
            }
        } else {
            InternalTransport.onDisconnected(m_nListenerPtr);
        }
    }

    /**
     * Only the internal step counter needs a real subscription, whose callback reports through
     * firePairResult; any other address reports success at once if a listener is set.
     */
    public void pair(String address, Activity activity) {
        Logger.str("Internal pair");
        if (INTERNAL_STEP_COUNTER.equals(address)) {
            m_stepCounter = new InternalStepCounter();
            m_stepCounter.subscribe(activity, success -> firePairResult(success));
        } else {
            long nListenerPtr = m_nListenerPtr;
            if (nListenerPtr != 0) {
                onPairResult(nListenerPtr, true);
            }
        }
    }

    public void setListener(long nListenerPtr) {
        m_nListenerPtr = nListenerPtr;
    }

    private static void handleUnpair(boolean bResult) {

    }

    private static void handleUnpairLegacy(boolean bResult) {
    }

    /**
     * Each call builds a new counter that replaces the stored one; addresses other than the two
     * step counters are ignored.
     */
    public void unpair(String address) {
        switch (address) {
            case GOOGLE_FIT_STEP_COUNTER:
                m_legacyStepCounter = new GoogleFitStepCounter();
                m_legacyStepCounter.unsubscribe(mContext, success -> handleUnpairLegacy(success));
                break;
            case INTERNAL_STEP_COUNTER:
                m_stepCounter = new InternalStepCounter();
                m_stepCounter.unsubscribe(mContext, success -> handleUnpair(success));
                break;
        }
    }

    /**
     * Acts only on an 8-byte request while the address is a step counter; other lengths or
     * addresses are dropped without any event.
     */
    public void write(byte[] buffer) {
        Logger.str("Internal write");
        if ((GOOGLE_FIT_STEP_COUNTER.equals(mAddress) || INTERNAL_STEP_COUNTER.equals(mAddress)) && buffer.length == 8) {
            Calendar cal = Calendar.getInstance();
            // Request layout: day, month 1-12, year offset from 2000, hour, minute, second, then
            // milliseconds as a big-endian 16-bit value. Each byte is masked as unsigned, so month
            // byte 1 becomes Calendar.MONTH 0 and millisecond bytes 0x01, 0xF4 give 500.
            cal.set(Calendar.DAY_OF_MONTH, buffer[0] & 0xFF);
            int nMonth = (buffer[1] & 0xFF) - 1;
            cal.set(Calendar.MONTH, nMonth);
            int nYear = (buffer[2] & 0xFF) + 2000;
            cal.set(Calendar.YEAR, nYear);
            cal.set(Calendar.HOUR_OF_DAY, buffer[3] & 0xFF);
            cal.set(Calendar.MINUTE, buffer[4] & 0xFF);
            cal.set(Calendar.SECOND, buffer[5] & 0xFF);
            cal.set(Calendar.MILLISECOND, ((buffer[6] & 0xFF) << 8) + (buffer[7] & 0xFF));
            InternalStepCounter.DataListener listener = new InternalStepCounter.DataListener() {
                @Override
                public void onData(Calendar start, Calendar end, int steps) {
                    int value;
                    // The 20-byte response repeats the request layout for start and then end,
                    // followed by the step count as a big-endian 32-bit int; e.g. 1000 steps gives
                    // 0x00, 0x00, 0x03, 0xE8. Each year is offset by 2000 again and cut to one
                    // byte.
                    byte[] responseBuffer = new byte[] {(byte)start.get(Calendar.DAY_OF_MONTH) ,
                                                           (byte)(start.get(Calendar.MONTH) + 1),
                                                           (byte)(start.get(Calendar.YEAR) - 2000),
                                                           (byte)start.get(Calendar.HOUR_OF_DAY),
                                                           (byte)start.get(Calendar.MINUTE),
                                                           (byte)start.get(Calendar.SECOND),
                                                           (byte)((value = start.get(Calendar.MILLISECOND)) >> 8 & 0xFF),
                                                           (byte)((value) & 0xFF),
                                                           (byte)end.get(Calendar.DAY_OF_MONTH),
                                                           (byte)(end.get(Calendar.MONTH) + 1),
                                                           (byte)(end.get(Calendar.YEAR) - 2000),
                                                           (byte)(end.get(Calendar.HOUR_OF_DAY)),
                                                           (byte)(end.get(Calendar.MINUTE)),
                                                           (byte)(end.get(Calendar.SECOND)),
                                                           (byte)((value = end.get(Calendar.MILLISECOND)) >> 8 & 0xFF),
                                                           (byte)((value) & 0xFF),
                                                           (byte)((steps >> 24) & 0xFF),
                                                           (byte)((steps >> 16) & 0xFF),
                                                           (byte)((steps >> 8) & 0xFF),
                                                           (byte)(steps & 0xFF)
                    };
                    notifyRead(m_nListenerPtr, responseBuffer, 20);
                }

                @Override
                public void onCompleted(boolean success) {
                    // Completion ends the session with a disconnect event whatever the success
                    // flag says.
                    notifyDisconnected(m_nListenerPtr);
                }
            };
            // A fresh counter is built for each request and replaces the stored one; the connected
            // address picks which kind.
            if(INTERNAL_STEP_COUNTER.equals(mAddress)) {
                m_stepCounter = new InternalStepCounter();
                m_stepCounter.getDataSince(mContext, cal.getTimeInMillis(), listener);
            } else {
                m_legacyStepCounter = new GoogleFitStepCounter();
                m_legacyStepCounter.getDataSince(mContext, cal.getTimeInMillis(), listener);
            }
        }
    }
}
