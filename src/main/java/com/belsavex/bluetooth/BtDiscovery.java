package com.belsavex.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.belsavex.logger.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import androidx.core.content.ContextCompat;

/**
 * Runs a classic Bluetooth discovery for a native caller identified by m_nNativeDiscoveryPtr. A
 * value of 0 means no discovery is active.
 */
public class BtDiscovery extends BroadcastReceiver
{
    private volatile long m_nNativeDiscoveryPtr = 0L;
    private final Object m_discoveryStartLock = new Object();

    private ExecutorService m_BtDiscoveryExecutor = Executors.newSingleThreadExecutor();
    /**
     * Static, so the timeout scheduler thread is shared by all BtDiscovery instances.
     */
    private static ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);

    private ScheduledFuture m_discoveryTimeoutTaskFuture = null;
    private final Object m_discoveryTimeoutTaskLock = new Object();
    /**
     * Gives up after 60 s if no discovery-started or device-found broadcast arrives. Either of
     * those cancels the timer.
     */
    private final long DISCOVERY_TIMEOUT_TIME_SEC = 60; // 1 minute

    private Context m_context;

    private BtDiscoveryErrorMonitor m_errorMonitor = new BtDiscoveryErrorMonitor();

    public BtDiscovery(Context context)
    {
        m_context = context;
    }

    private BtMan.Listener m_btManListener = null;

    private void PerformStop()
    {
        Logger.str("BtDiscovery PerformStop()");

        // Stops a pending turn-on callback from starting discovery after a stop.
        BtMan.unregisterListener(m_btManListener);

        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

        if(btAdapter != null && btAdapter.isDiscovering())
        {
            btAdapter.cancelDiscovery();
        }

        try
        {
            if(m_context != null)
            {
                m_context.unregisterReceiver(this); // may throw IllegalArgumentException if we weren't registered
            }
        }
        catch (IllegalArgumentException ex)
        {
        }
        catch (Exception ex)
        {
            Logger.str("BT unregistering receiver exception: " + ex.toString());
        }

        BtMan.unregisterBtActivity(this);
    }

    static public BtDiscovery create(Context context) {
        return new BtDiscovery(context);
    }

    public boolean start(long discoveryID, boolean forceReset)
    {
        Logger.str("BtDiscovery start");

        BtMan.registerBtActivity(this);
        // The receiver is registered before the null-adapter check, so a false return releases it
        // again.
        registerListener();

        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (btAdapter == null)
        {
            m_context.unregisterReceiver(this);
            BtMan.unregisterBtActivity(this);
            return false;
        }

        m_nNativeDiscoveryPtr = discoveryID;
        final BtDiscovery self = this;

        m_btManListener = new BtMan.Listener()
        {
            @Override
            public void onBluetoothTurnedOn()
            {
                BtMan.unregisterListener(this);

                m_BtDiscoveryExecutor.submit(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Logger.str("BtDiscovery: attempting to start discovery");

                        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

                        boolean success = false;

                        // A pointer of 0 means stop or finish already ran before this task
                        // executed, so discovery is not started.
                        synchronized (m_discoveryStartLock)
                        {
                            if (btAdapter != null && m_nNativeDiscoveryPtr != 0L)
                            {
                                // Cancels a discovery already in progress so that the new one starts
                                // fresh.
                                if (btAdapter.isDiscovering())
                                {
                                    btAdapter.cancelDiscovery();
                                }

                                success = btAdapter.startDiscovery();
                            }
                        }

                        if(success == false)
                        {
                            Logger.str("[E]BtDiscovery: failed to start discovery, btAdapter=" + btAdapter + ", m_nNativeDiscoveryPtr=" + m_nNativeDiscoveryPtr);
                            BtDiscovery.finishDiscoveryOf(self);
                        }
                        else
                        {
                            Logger.str("BtDiscovery: started");
                            BtDiscovery.getErrorMonitor(self).onDiscoveryStart();
                            // Clears any earlier timeout before scheduling a new one, so only one
                            // timeout is pending at a time.
                            BtDiscovery.cancelTimeoutOf(self);

                            setDiscoveryTimeoutTaskFuture(self,
                                    BtDiscovery.getScheduler().schedule(
                                            new Runnable() {
                                                @Override
                                                public void run() {

                                                    // Checking and clearing the future under the lock
                                                    // makes the timeout and cancelTimeout exclusive.
                                                    // Only one of them acts.
                                                    synchronized (getDiscoveryTimeoutTaskLock(self)) {
                                                        if (getDiscoveryTimeoutTaskFuture(self) != null) {
                                                            setDiscoveryTimeoutTaskFuture(self, null);
                                                            Logger.str("[E]BtDiscovery: discovery timed out, aborting");
                                                            Logger.str("[E]BtDiscovery: if you see this error frequently reset bluetooth");
                                                            // forceReset chooses between the two reset paths in
                                                            // BtMan.
                                                            if (forceReset) {
                                                                BtMan.ForceResetBluetooth();
                                                            } else {
                                                                BtMan.ResetBluetooth();
                                                            }
                                                            finishDiscoveryOf(self);
                                                        }
                                                    }
                                                }
                                            },
                                            DISCOVERY_TIMEOUT_TIME_SEC,
                                            TimeUnit.SECONDS
                                    ));
                            if (m_nNativeDiscoveryPtr == 0L)
                            {
                                BtDiscovery.cancelTimeoutOf(self);
                            }
                        }
                    }
                });
            }
            @Override
            public void onError()
            {
                Logger.str("BtDiscovery::BtMan.Listener.onError()");
                BtMan.unregisterListener(this);
                // Stops discovery and then finishes it, so native code still gets its finish
                // callback.
                BtDiscovery.performStopOn(self);
                BtDiscovery.finishDiscoveryOf(self);
            }
            @Override
            public void onTimeout()
            {
                Logger.str("BtDiscovery::BtMan.Listener.onTimeout()");
                BtMan.unregisterListener(this);
                BtDiscovery.performStopOn(self);
                BtDiscovery.finishDiscoveryOf(self);
            }
        };
        BtMan.TurnBluetooth(true, false, m_btManListener);

        return true;
    }

    public void stop()
    {
        Logger.str("BtDiscovery stop");

        synchronized (m_discoveryStartLock)
        {
            cancelTimeout();

            // Runs the stop steps before finishing because onDiscoveryFinished clears the native
            // pointer.
            PerformStop();
            onDiscoveryFinished();
        }
    }

    public void registerListener()
    {
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        // From API 33 on, registration goes through ReceiverHelper. Older versions use the plain
        // context call.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            ContextCompat.registerReceiver(m_context, this, filter, ContextCompat.RECEIVER_EXPORTED);
        }
        else
        {
            m_context.registerReceiver(this, filter);
        }
    }

    @SuppressLint("MissingPermission")
    private void onDeviceFound(BluetoothDevice device, int rssi)
    {
        if (device == null)
        {
            Logger.str("BtDiscovery: BT device found: null (ERROR)");
            return;
        }
        
        String sType = "";
        boolean bIsClassic = false;

        switch(device.getType())
        {
            case BluetoothDevice.DEVICE_TYPE_CLASSIC:
                sType = "DEVICE_TYPE_CLASSIC";
                bIsClassic = true;
                break;
            case BluetoothDevice.DEVICE_TYPE_DUAL:
                sType = "DEVICE_TYPE_DUAL";
                bIsClassic = true;
                break;
            case BluetoothDevice.DEVICE_TYPE_LE:
                sType = "DEVICE_TYPE_LE";
                break;
            default:
                sType = "DEVICE_TYPE_UNKNOWN";
                break;
        }

        BluetoothClass cclass = device.getBluetoothClass();
        Logger.str("BtDiscovery: BT device found: " + device.getName() + "(" + device.getAddress() + "), CoD: " + (cclass != null ? cclass.toString() : "null") + "; rssi = " + rssi + "; type = " + sType);

        if(m_nNativeDiscoveryPtr != 0L)
        {
            // LE-only devices are filtered out. Dual-mode devices are reported as classic.
            if (!bIsClassic)
            {
                Logger.str("BtDiscovery: BLE device found in Classic scan, ignoring");
            }
            else
            {
                onDeviceFound(m_nNativeDiscoveryPtr, device.getName(), device.getAddress(), rssi);
            }
        }
    }

    private void onDiscoveryFinished()
    {
        Logger.str("BtDiscovery finished");

        cancelTimeout();

        try
        {
            if(m_context != null)
            {
                // A second unregister after PerformStop lands here and is only logged.
                m_context.unregisterReceiver(this); // may throw IllegalArgumentException if we weren't registered
            }
        }
        catch (Exception ex)
        {
            Logger.str("BtDiscovery unregistering receiver exception: " + ex.toString());
        }

        // The pointer is cleared before native code is notified, so repeated finish calls report
        // only once.
        long discoveryID = m_nNativeDiscoveryPtr;
        m_nNativeDiscoveryPtr = 0L;

        BtMan.unregisterBtActivity(this);

        if(discoveryID != 0L)
        {
            onDiscoveryFinished(discoveryID);
        }
    }

    static public BtDiscoveryErrorMonitor getErrorMonitor(BtDiscovery self)
    {
        return self.m_errorMonitor;
    }

    static public long getNativeDiscoveryPtr(BtDiscovery self)
    {
        return self.m_nNativeDiscoveryPtr;
    }

    static public Object getDiscoveryTimeoutTaskLock(BtDiscovery self)
    {
        return self.m_discoveryTimeoutTaskLock;
    }

    static public ExecutorService getExecutor(BtDiscovery self)
    {
        return self.m_BtDiscoveryExecutor;
    }

    static public ScheduledThreadPoolExecutor getScheduler()
    {
        return executor;
    }

    static public ScheduledFuture getDiscoveryTimeoutTaskFuture(BtDiscovery self)
    {
        return self.m_discoveryTimeoutTaskFuture;
    }

    static public void setDiscoveryTimeoutTaskFuture(BtDiscovery self, ScheduledFuture future)
    {
        self.m_discoveryTimeoutTaskFuture = future;
    }

    static public void performStopOn(BtDiscovery self)
    {
        self.PerformStop();
    }

    static public void finishDiscoveryOf(BtDiscovery self)
    {
        self.onDiscoveryFinished();
    }

    static public void cancelTimeoutOf(BtDiscovery discovery)
    {
        discovery.cancelTimeout();
    }

    private void cancelTimeout()
    {
        synchronized (m_discoveryTimeoutTaskLock)
        {
            ScheduledFuture future = m_discoveryTimeoutTaskFuture;
            if (future != null) {
                // cancel(false) lets a timeout task that is already running complete. Its null
                // check under the lock keeps it from acting.
                Logger.str("BtDiscovery: canceling timeout task, result = " + future.cancel(false));
                m_discoveryTimeoutTaskFuture = null;
                // Removes the cancelled task from the shared scheduler queue.
                executor.purge();
            }
        }
    }

    public static native void onDeviceFound(long p0, String p1, String p2, int p3);

    public static native void onDiscoveryFinished(long p0);

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        Logger.str("BtDiscovery::onReceive action = \"" + action + "\"");

        if (BluetoothDevice.ACTION_FOUND.equals(action))
        {
            cancelTimeout();

            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // A missing RSSI extra reads as 0.
            int rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short)0);

            onDeviceFound(device, rssi);
        }
        else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action))
        {
            m_errorMonitor.onDiscoveryFinished();

            onDiscoveryFinished();
        }
        else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action))
        {
            Logger.str("BtDiscovery: actually started");

            cancelTimeout();
        }
    }
}
