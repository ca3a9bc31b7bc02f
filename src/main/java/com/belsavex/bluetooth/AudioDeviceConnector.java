package com.belsavex.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.belsavex.logger.Logger;

import java.io.IOException;
import java.util.Timer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Receives Bluetooth ACL and SCO audio broadcasts for one headset, then records mono 16-bit
 * microphone audio and pushes it to native code through the listener handle. A listener of 0 marks
 * a cleared listener.
 */
public final class AudioDeviceConnector extends BroadcastReceiver {
    private long listener;
    BluetoothProfile bluetoothProfile;
    final Context context;
    private String deviceAddress;
    private final int BufferElements2Rec;
    private final int BytesPerElement;
    private final int FREQ;
    private final AudioManager audioManager;
    private AudioRecord audioRecord;
    private boolean isRecording;
    private Thread recordingThread;
    Timer connectCheckTimer;
    
    public AudioDeviceConnector(Context context, long listener)
    {
        this.context = context;
        this.listener = listener;
        this.BufferElements2Rec = 1024;
        this.BytesPerElement = 2; // 2 bytes in 16bit format
        this.FREQ = 4000;
        // Initializing audio manager
        Object systemService = this.context.getSystemService(Context.AUDIO_SERVICE);
        this.audioManager = (AudioManager) systemService;
        // Initializing audio recorder
        this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, this.FREQ,
              AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, this.BufferElements2Rec * this.BytesPerElement);
        // A Timer cannot be restarted once cancelled. startBluetoothSco and disconnect both cancel
        // it, so it serves only one connection.
        this.connectCheckTimer = new Timer();
    }


    @SuppressLint("MissingPermission")
    public final boolean connect(String address)
    {
        // Stored before Bluetooth is switched on, because the ACL broadcast handlers compare
        // against it.
        this.deviceAddress = address;

        AudioDeviceConnector receiver = this;


        BtMan.TurnBluetooth(true, false, new BtMan.Listener()
        {
            @Override
            public void onBluetoothTurnedOn() {
                Logger.str("AudioDeviceConnector::BtMan.Listener::onBluetoothTurnedOn()");
                // Unregisters first in each callback so that a callback fires at most once for
                // this connect call.
                BtMan.unregisterListener(this);

                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                bluetoothAdapter.getProfileProxy(context, new ProfileProxyListener(AudioDeviceConnector.this, receiver, address), BluetoothProfile.HEADSET);
            }
            @Override
            public void onError()
            {
                Logger.str("AudioDeviceConnector::BtMan.Listener::onError()");
                BtMan.unregisterListener(this);

                onDisconnected(AudioDeviceConnector.this.listener);
            }
            @Override
            public void onTimeout()
            {
                Logger.str("AudioDeviceConnector::BtMan.Listener::onTimeout()");
                BtMan.unregisterListener(this);

                onDisconnected(AudioDeviceConnector.this.listener);
            }
        });

        // Always returns true. Failures are reported later through onDisconnected.
        return true;
    }


    public final void disconnect()
    {
        Logger.str("AudioDeviceConnector::disconnect()");

        // The recorder is stopped and released only while recording. After release, this
        // AudioRecord cannot be started again.
        if (this.isRecording) {
            this.isRecording = false;

            this.audioRecord.stop();
            this.audioRecord.release();
        }
        try {
            // Throws IllegalArgumentException when the receiver was never registered or was
            // already unregistered. That case is expected and ignored.
            context.unregisterReceiver(this);
        }
        catch (IllegalArgumentException ex)
        {

        }
        if (this.audioManager.isBluetoothScoOn())
        {
            this.audioManager.stopBluetoothSco();

        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (this.bluetoothProfile != null)
        {
            bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, this.bluetoothProfile);
        }
        this.connectCheckTimer.cancel();
        this.recordingThread = null;

        // Always notifies native code, even when nothing was connected.
        onDisconnected(this.listener);
    }


    public final native void onConnected(long listener);


    public final native void onData(long listener, short[] data);


    public final native void onDisconnected(long listener);


    /**
     * Zeroes the native handle so that later callbacks carry 0 instead of a stale handle.
     */
    public final void clearListener() {
        this.listener = 0L;
    }


    public final int getBufferElements2Rec() {
        return this.BufferElements2Rec;
    }


    public final int getBytesPerElement() {
        return this.BytesPerElement;
    }


    public final int getFREQ() {
        return this.FREQ;
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent != null) {
                // Only a connected SCO link starts recording.
                if (Intrinsics.areEqual(intent.getAction(), AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                        && intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1) == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                    // Guards against repeated SCO broadcasts starting a second recorder thread.
                    if (this.isRecording) return;

                    Logger.str("AudioDeviceConnector::onReceive()");

                    int attemptsCount = 0;

                    // Makes up to 5 attempts, 500 ms apart, on the broadcast thread, which blocks
                    // it for up to about 2.5 s.
                    do {
                        try {
                            audioRecord.startRecording();
                            onConnected(listener);
                            // Set before the thread starts, because sendData loops only while this
                            // flag is true.
                            isRecording = true;

                            this.recordingThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    sendData();
                                }
                            }, "AudioRecorder Thread");

                            this.recordingThread.start();
                        } catch (IllegalStateException ex) {
                            Logger.str("AudioDeviceConnector::onReceive() ex: " + ex.getMessage());
                            ++attemptsCount;
                            Thread.sleep(500);
                        }
                    } while (attemptsCount < 5 && !this.isRecording);

                    if (!isRecording) {
                        // After 5 failed attempts, the connection is torn down.
                        disconnect();
                    }
                    return;
                } else if (Intrinsics.areEqual(intent.getAction(), BluetoothDevice.ACTION_ACL_CONNECTED)) {
                    Logger.str("AudioDeviceConnector::ACTION_ACL_CONNECTED");
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    String address = device != null ? device.getAddress() : null;
                    if (Intrinsics.areEqual(address, deviceAddress)) {
                        // Waits 500 ms after the ACL link to the target device comes up before
                        // asking for SCO.
                        Thread.sleep(500);
                        startBluetoothSco();
                        return;
                    }
                } else if (Intrinsics.areEqual(intent.getAction(), BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                    Logger.str("AudioDeviceConnector::ACTION_ACL_DISCONNECTED");
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // A disconnect of the target device tears down the connection only while
                    // recording.
                    if (isRecording) {
                        String deviceAddr = device != null ? device.getAddress() : null;
                        if (Intrinsics.areEqual(deviceAddr, deviceAddress)) {
                            disconnect();
                            return;
                        }
                    }
                }
            }
        } catch (InterruptedException ex) {
            // rethrown unchanged without declaring it
            throw sneakyThrow(ex);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void sendData()
    {
        // A single buffer is reused for every read, so each onData call sees the same array,
        // overwritten on each pass.
        final short[] sData = new short[BufferElements2Rec];

        while (this.isRecording) {
            // The number of samples read is ignored, so a short read still delivers the whole
            // 1024-sample buffer.
            audioRecord.read(sData, 0, BufferElements2Rec);

            try {
                // lets the handler below catch an IOException raised by the native side
                if (false) {
                    throw (IOException) null;
                }
                onData(listener, sData);
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    @SuppressLint("MissingPermission")
    void startBluetoothSco()
    {
        // Skipped while recording so that SCO is not restarted and the receiver is not registered
        // twice.
        if(this.isRecording)
        {
            return;
        }

        Logger.str("AudioDeviceConnector::startBluetoothSco");

        // Stops further connection checks once SCO has been requested.
        this.connectCheckTimer.cancel();

        // Registered before SCO is started so that the state-change broadcast is not missed.
        context.registerReceiver(this, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));

        this.audioManager.startBluetoothSco();
    }
}
