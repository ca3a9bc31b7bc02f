/*
 * Manages turning the Bluetooth adapter on and off through a serial queue of operations, and
 * reports each outcome to registered listeners. TurnBluetooth decides whether a change is needed
 * and enqueues a start or stop operation. The queue runs the head operation on a single worker
 * thread and arms a 10-second timeout. The head stays in place until BluetoothAdapterStateListener
 * sees the adapter reach the operation's expected state, the operation finishes early on its own,
 * or the timeout fires. Events reach listeners asynchronously through SendEvent and doSendEvent.
 * init must run first, since it sets the context, the queue and the broadcast receiver the other
 * methods rely on; the class also keeps the three most recent channel numbers in shared
 * preferences.
 */
package com.belsavex.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;

import com.belsavex.logger.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BtMan {
    /**
     * Receives adapter state broadcasts and sorts them into two kinds. Changes made by the queue
     * are posted as events; changes from elsewhere are recorded and handed to native code. It also
     * completes the queue's head operation once that operation's expected state is reached.
     */
    public static class BluetoothAdapterStateListener extends BroadcastReceiver {
        private BluetoothAdapterStateListener() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                int newState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                int prevState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_OFF);
                Logger.str("BtMan::BluetoothAdapterStateListener received bluetoothAdapter state change: old state = " + prevState + "; new state = " + newState);

                // Continues only on a transition into ON from another state, or into OFF from
                // another state. For example, TURNING_ON to ON passes, while ON to TURNING_OFF
                // returns here, so intermediate states never complete an operation.
                if (((newState != BluetoothAdapter.STATE_ON) || (prevState == BluetoothAdapter.STATE_ON)) &&
                    ((newState != BluetoothAdapter.STATE_OFF) || (prevState == BluetoothAdapter.STATE_OFF))) {
                    return;
                }

                boolean bIsOutsideCheck = false;
                final BluetoothOperation oper = BtMan.getBluetoothEventsQueue().Peek();

                if (oper != null) {
                    Logger.str("Check mimic: IsOutsideCheck result = " + Boolean.toString(BtMan.getBluetoothEventsQueue().Peek().IsOutsideChange()));
                    bIsOutsideCheck = BtMan.getBluetoothEventsQueue().Peek().IsOutsideChange();
                }

                // The change is treated as made from elsewhere when nothing is queued, or when the
                // head operation marks itself as outside (BluetoothOutsideStopOperation). In that
                // case the user-enabled flag follows the new state and listeners receive no event.
                if (BtMan.getBluetoothEventsQueue().isEmpty() || bIsOutsideCheck) {
                    if (newState == BluetoothAdapter.STATE_ON) {
                        BtMan.setBluetoothUserEnabled(true);
                    } else if (newState == BluetoothAdapter.STATE_OFF) {
                        BtMan.setBluetoothUserEnabled(false);
                    }
                    Logger.str("Outside bluetooth change: m_bBluetoothUserEnabled = " + isBluetoothUserEnabled());
                    BtMan.onOutsideBluetoothChange(newState == BluetoothAdapter.STATE_ON);
                } else {
                    Logger.str("Inside bluetooth change");
                    if (newState == BluetoothAdapter.STATE_ON) {
                        BtMan.postEvent(BtMan.Event.TURN_ON);
                    } else if (newState == BluetoothAdapter.STATE_OFF) {
                        BtMan.postEvent(BtMan.Event.TURN_OFF);
                    }
                }

                Logger.str("BtMan::BluetoothAdapterStateListener::onOperationComplete()");
                // Runs after the event is posted, so SendEvent still sees the head in the queue.
                // Only a head whose expected state equals the new one is popped; a start operation
                // at the head gets TURN_OFF posted for an OFF broadcast but stays queued until ON
                // or its timeout.
                if ((BtMan.getBluetoothEventsQueue().Peek() != null) && (BtMan.getBluetoothEventsQueue().Peek().ExpectedResult() == newState)) {
                    BtMan.getBluetoothEventsQueue().onOperationComplete();
                }
            }
        }
    }

    /**
     * Created and registered in init, unregistered in stop.
     */
    private static BluetoothAdapterStateListener m_bluetoothAdapterStateListener = null;

    /**
     * Runs Bluetooth operations one at a time. The head operation stays in m_Queue while it runs
     * and is removed only by onOperationComplete, which then starts the next one. Keeping it there
     * is what lets the receiver Peek at the running operation.
     */
    public static class BluetoothEventsQueue {
        private static final int OPERATION_TIMEOUT = 10000; // timeout for executing BT state change operation

        /**
         * Guards m_bOperationIsRunning, which the running operation sets to true and
         * onOperationComplete resets, waking any thread waiting on this lock.
         */
        private final Object m_OperationIsRunningLock = new Object();
        private boolean m_bOperationIsRunning = false;

        /**
         * The queue and the executor both become null after shutdownNow; add and proceed check for
         * this and then do nothing.
         */
        private Queue<BluetoothOperation> m_Queue = null;
        private ExecutorService m_BLEOperationsExecutor = null;
        /**
         * Created on the first proceed and reused afterwards; each started operation gets one
         * protection task.
         */
        private Timer m_protectionTimer = null;
        private final Object m_protectionTimerTaskLock = new Object();
        private TimerTask m_protectionTimerTask = null;

        public BluetoothEventsQueue() {
            m_Queue = new LinkedList<>();
            m_BLEOperationsExecutor = Executors.newSingleThreadExecutor();
        }

        /**
         * cancel alone leaves the task in the timer's queue, and purge removes cancelled tasks.
         * The timer is non-null whenever a task exists, because proceed creates it first.
         */
        private void cancelProtectionTimerTask() {
            synchronized (m_protectionTimerTaskLock) {
                if (m_protectionTimerTask != null) {
                    m_protectionTimerTask.cancel();
                    m_protectionTimerTask = null;
                    m_protectionTimer.purge();
                }
            }
        }

        /**
         * Starts the head without removing it: arms a fresh protection task and submits the
         * operation to the single worker thread. Callers hold the queue monitor, and only add
         * (when the queue goes from empty to one entry) and onOperationComplete call this, so two
         * operations are never started at once.
         */
        private synchronized void proceed() {
            if ((m_Queue == null) || (m_BLEOperationsExecutor == null)) {
                Logger.str("BluetoothEventsQueue::proceed: ignore as queue is shutting down");
                return;
            }

            BluetoothOperation oper = m_Queue.peek();
            if (oper != null) {
                Logger.str("BluetoothEventsQueue::proceed: submitting BtOperation: " + oper);

                if (m_protectionTimer == null) {
                    m_protectionTimer = new Timer();
                }
                cancelProtectionTimerTask();
                m_protectionTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Takes the queue monitor before the task lock, the same order proceed
                        // uses through cancelProtectionTimerTask. The identity check makes a task
                        // that was replaced or cancelled after it began running exit without
                        // completing an operation that is not its own.
                        synchronized (BluetoothEventsQueue.this) {
                            synchronized (m_protectionTimerTaskLock) {
                                if (m_protectionTimerTask != this) {
                                    return;
                                }
                                m_protectionTimerTask = null;
                            }
                            // On timeout, listeners get TIMEOUT and the head is dropped so the
                            // queue moves on.
                            BtMan.postEvent(BtMan.Event.TIMEOUT);
                            BtMan.getBluetoothEventsQueue().onOperationComplete();
                        }
                    }
                };
                m_protectionTimer.schedule(m_protectionTimerTask, OPERATION_TIMEOUT);

                m_BLEOperationsExecutor.submit(oper);
            }
        }

        public synchronized BluetoothOperation Peek() {
            return m_Queue.peek();
        }

        /**
         * Null operations and calls after shutdown are ignored. An operation added behind others
         * waits its turn; only the first entry into an empty queue triggers proceed.
         */
        public synchronized void add(BluetoothOperation oper) {
            Logger.str("BluetoothEventsQueue::addBtOperation: " + oper);

            if ((m_Queue == null) || (m_BLEOperationsExecutor == null)) {
                Logger.str("BluetoothEventsQueue::addBtOperation: add ignored due to queue shutdown");
                return;
            }

            if (oper == null) {
                return;
            }
            m_Queue.add(oper);
            if (m_Queue.size() == 1) {
                proceed();
            }
        }

        public synchronized boolean isEmpty() {
            return m_Queue.isEmpty();
        }

        /**
         * Called from the receiver, from an operation's execute when it finishes without waiting
         * for a broadcast, and from the protection timer. Each call removes the current head and
         * starts the next one, so it belongs exactly once to each operation.
         */
        public synchronized void onOperationComplete() {
            synchronized (m_OperationIsRunningLock) {
                m_bOperationIsRunning = false;
                m_OperationIsRunningLock.notifyAll();
            }
            cancelProtectionTimerTask();
            if (m_Queue != null) {
                m_Queue.poll();
                proceed();
            }
        }

        /**
         * Running work is interrupted through the executor's shutdownNow and pending operations
         * are discarded; later add and proceed calls are ignored.
         */
        public synchronized void shutdownNow() {
            if (m_BLEOperationsExecutor != null) {
                m_BLEOperationsExecutor.shutdownNow();
                m_BLEOperationsExecutor = null;
            }
            if (m_Queue != null) {
                m_Queue.clear();
                m_Queue = null;
            }
        }
    }

    /**
     * Both steps pass bIgnoreExternalConnections, so the stop is queued even if the user enabled
     * Bluetooth, the native side asks to keep it on, or profiles are connected. The start then
     * follows in the same queue.
     */
    public static void ForceResetBluetooth() {
        Logger.str("BtMan::ForceResetBluetooth()");
        TurnBluetooth(false, true);
        TurnBluetooth(true, true);
    }

    /**
     * Maps the adapter state to 1 off, 2 turning on, 3 on and 4 turning off. It returns 0 when
     * there is no default adapter or the state is unrecognised.
     */
    public static int GetBluetoothAdapterState() {
        int result = 0;
        final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

        if (null != btAdapter) {
            int currentState = btAdapter.getState();
            switch (currentState) {
                case BluetoothAdapter.STATE_OFF: {
                    result = 1;
                    break;
                }
                case BluetoothAdapter.STATE_TURNING_ON: {
                    result = 2;
                    break;
                }
                case BluetoothAdapter.STATE_ON: {
                    result = 3;
                    break;
                }
                case BluetoothAdapter.STATE_TURNING_OFF: {
                    result = 4;
                    break;
                }

                default:
                    Logger.str("Unknown btAdapter state " + currentState);
                    break;

            }
        }

        return result;
    }

    /**
     * Here the stop step can be skipped because of the user-enabled flag, keepBluetoothTurnedOn or
     * external connections. If it is, the start step finds the adapter on and, with an empty
     * queue, only reports TURN_ON.
     */
    public static void ResetBluetooth() {
        Logger.str("BtMan::ResetBluetooth()");
        TurnBluetooth(false, false);
        TurnBluetooth(true, false);
    }

    /**
     * Queues a stop marked as outside. When the adapter turns off, the receiver handles it as an
     * external change (flag cleared, native callback) instead of posting TURN_OFF to listeners.
     */
    public static void RestartServer() {
        Logger.str("BtMan::RestartServer()");
        BtMan.getBluetoothEventsQueue().add(new BluetoothOutsideStopOperation());
    }

    /**
     * The listener stays registered after the call, with duplicates skipped, until
     * unregisterListener removes it, so it also receives events from later requests.
     */
    public static void TurnBluetooth(final boolean bTurnOn, final boolean bIgnoreExternalConnections, final Listener comListener) {
        Logger.str("BtMan::ChangeBluetoothState: turn = " + Boolean.toString(bTurnOn)
                + ", force = " + Boolean.toString(bIgnoreExternalConnections));

        if (comListener != null) {
            synchronized (mListeners) {
                if (!mListeners.contains(comListener)) {
                    mListeners.add(comListener);
                }
            }
        }

        // Where CanManageBluetoothState is false, requests are serviced only while the adapter is
        // on (state 3). For example, on SDK 33 with the adapter off, both turning on and turning
        // off report ERROR. ERROR is also sent when init has not created the queue.
        boolean bIgnore = !CanManageBluetoothState() && (GetBluetoothAdapterState() != 3);
        if ((m_BluetoothEventsQueue != null) && !bIgnore) {
            final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
            if (null != btAdapter) {
                if (bTurnOn) {
                    // If the adapter is already on and nothing is pending, no operation is needed
                    // and TURN_ON is reported right away. If something is pending, a start is
                    // queued behind it so its result arrives in order.
                    if (btAdapter.isEnabled() && m_BluetoothEventsQueue.isEmpty()) {
                        SendEvent(BtMan.Event.TURN_ON);
                    } else {
                        Logger.str("BtMan: enabling bluetooth");
                        m_BluetoothEventsQueue.add(new BluetoothStartOperation());
                    }
                } else {
                    // A non-forced stop goes ahead only when Bluetooth was not turned on by the
                    // user and the native side does not ask to keep it on. Otherwise the request
                    // ends with a log line and no event.
                    if ((!m_bBluetoothUserEnabled && !keepBluetoothTurnedOn()) || bIgnoreExternalConnections) {
                        if (!btAdapter.isEnabled() && m_BluetoothEventsQueue.isEmpty()) {
                            SendEvent(BtMan.Event.TURN_OFF);
                        } else {
                            Logger.str("BtMan: disabling bluetooth");
                            // Active external connections block a non-forced stop and set the
                            // user-enabled flag, so later non-forced stops are skipped at the
                            // check above. No event is sent in this case.
                            if (CheckExternalBluetoothUsage() && !bIgnoreExternalConnections) {
                                Logger.str("BtMan: Bluetooth activity registered, set m_bBluetoothUserEnabled to true");
                                m_bBluetoothUserEnabled = true;
                            } else {
                                m_BluetoothEventsQueue.add(new BluetoothStopOperation());
                            }
                        }
                    } else {
                        if (m_bBluetoothUserEnabled) {
                            Logger.str("BtMan: Turned on by user, return");
                        } else {
                            Logger.str("BtMan: keeping Bluetooth turned on, return");
                        }
                    }
                }
            }
        } else {
            SendEvent(BtMan.Event.ERROR);
        }
    }

    /**
     * A profile counts as in use in any state other than disconnected, so connecting and
     * disconnecting count too. The headset profile additionally needs the proxy from init to list
     * at least one connected device; without the proxy it never counts.
     */
    public static boolean CheckExternalBluetoothUsage() {
        final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

        if (btAdapter == null) {
            return false;
        }

        boolean bHealth = btAdapter.getProfileConnectionState(BluetoothProfile.HEALTH) != BluetoothProfile.STATE_DISCONNECTED;
        boolean bHeadset = btAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) != BluetoothProfile.STATE_DISCONNECTED;
        boolean bA2PD = btAdapter.getProfileConnectionState(BluetoothProfile.A2DP) != BluetoothProfile.STATE_DISCONNECTED;
        boolean bGatt = btAdapter.getProfileConnectionState(BluetoothProfile.GATT) != BluetoothProfile.STATE_DISCONNECTED;
        boolean bGattServer = btAdapter.getProfileConnectionState(BluetoothProfile.GATT_SERVER) != BluetoothProfile.STATE_DISCONNECTED;
        boolean bHeadsetNotEmpty = bHeadset && (m_bluetoothHeadset != null) && !m_bluetoothHeadset.getConnectedDevices().isEmpty();
        Logger.str("BtMan::CheckExternalBluetoothUsage() : Health = " + bHealth + "; Headset = " + bHeadset + "; A2PD = " + bA2PD + "; Gatt = " + bGatt + "; GattServer = " + bGattServer + "; HeadsetDevices = " + bHeadsetNotEmpty);

        return bHealth || bHeadsetNotEmpty || bA2PD || bGatt || bGattServer;
    }

    public static void TurnBluetooth(final boolean bTurnOn, final boolean bIgnoreExternalConnections) {
        final Listener nullListener = null;
        TurnBluetooth(bTurnOn, bIgnoreExternalConnections, nullListener);
    }

    /**
     * Examples: SDK 27 gives true on any maker; SDK 30 on a device whose manufacturer is huawei,
     * in any letter case, gives false; SDK 33 or later gives false everywhere.
     */
    public static boolean CanManageBluetoothState() {
        return ((Build.VERSION.SDK_INT < 28) || !"huawei".equalsIgnoreCase(Build.MANUFACTURER))
                && Build.VERSION.SDK_INT < 33;
    }

    /**
     * Base for queued steps. run marks the queue's operation as running and calls execute on the
     * worker thread. Each execute must end with onOperationComplete, called directly, through the
     * receiver seeing ExpectedResult, or through the protection timeout.
     */
    public abstract static class BluetoothOperation implements Runnable {
        @Override
        public void run() {
            BluetoothEventsQueue queue = BtMan.getBluetoothEventsQueue();
            synchronized (queue.m_OperationIsRunningLock) {
                queue.m_bOperationIsRunning = true;
            }
            execute();
        }

        /**
         * An adapter state constant; the receiver completes the head only when a broadcast reports
         * this state.
         */
        public abstract int ExpectedResult();

        /**
         * Returning true makes the receiver treat the resulting state change as external.
         */
        public boolean IsOutsideChange() {
            return false;
        }

        public abstract void execute();
    }

    public static class BluetoothStartOperation extends BluetoothOperation {
        public int ExpectedResult() {
            return BluetoothAdapter.STATE_ON;
        }

        /**
         * When enable() accepts the request, completion waits for the ON broadcast. A false return
         * counts as an error, except where state cannot be managed and the adapter is already
         * turning on; then the broadcast is still awaited. With the adapter already on it
         * completes at once, and completing before posting means SendEvent sees the queue without
         * this entry.
         */
        @Override
        public void execute() {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                if (!adapter.isEnabled()) {
                    if (!adapter.enable() && (BtMan.CanManageBluetoothState() || adapter.getState() != BluetoothAdapter.STATE_TURNING_ON)) {
                        BtMan.getBluetoothEventsQueue().onOperationComplete();
                        BtMan.postEvent( BtMan.Event.ERROR );
                    }
                } else {
                    BtMan.getBluetoothEventsQueue().onOperationComplete();
                    BtMan.postEvent( BtMan.Event.TURN_ON );
                }
            }
        }

        @Override
        public String toString() {
            return "BluetoothStartOperation";
        }
    }


    /**
     * Ignores scan results; it exists only so SendEvent can start and stop an LE scan.
     */
    private static class BLEDiscoveryCallback implements BluetoothAdapter.LeScanCallback {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            return;
        }
    }

    public static class BluetoothStopOperation extends BluetoothOperation {
        public int ExpectedResult() {
            return BluetoothAdapter.STATE_OFF;
        }

        /**
         * A successful disable() waits for the OFF broadcast, and a false return completes with
         * ERROR. An already disabled adapter completes at once with TURN_OFF, and bOperationResult
         * stays true so no error follows.
         */
        @Override
        public void execute() {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                boolean bOperationResult = true;
                if (adapter.isEnabled()) {
                    bOperationResult = adapter.disable();
                } else {
                    BtMan.getBluetoothEventsQueue().onOperationComplete();
                    BtMan.postEvent( BtMan.Event.TURN_OFF );
                }
                if (!bOperationResult ) {
                    BtMan.getBluetoothEventsQueue().onOperationComplete();
                    BtMan.postEvent(BtMan.Event.ERROR);
                }
            }
        }

        @Override
        public String toString() {
            return "BluetoothStopOperation";
        }
    }

    /**
     * Ends the scan that SendEvent started and only then reports TURN_ON. It uses notifyListeners,
     * which goes straight to doSendEvent, so the scan branch of SendEvent is not entered again.
     */
    private static class DiscoveryTimerTask extends TimerTask {
        @Override
        public void run() {
            Logger.str("TESTING: timer !");
            final BluetoothAdapter adapter = BtMan.getBluetoothAdapter();
            adapter.cancelDiscovery();
            adapter.stopLeScan(mBtManDiscoveryCallback);
            Logger.str("TESTING: cancel discovery");
            BtMan.notifyListeners(BtMan.Event.TURN_ON);
        }
    }
    /**
     * Disables the adapter exactly as BluetoothStopOperation does; only the receiver's handling of
     * the resulting OFF state differs.
     */
    public static class BluetoothOutsideStopOperation extends BluetoothStopOperation {
        @Override
        public boolean IsOutsideChange() {
            return true;
        }

        @Override
        public String toString() {
            return "BluetoothOutsideStopOperation";
        }
    }

    /**
     * Consulted by TurnBluetooth before a non-forced stop; a true result cancels the stop.
     */
    public static native boolean keepBluetoothTurnedOn();

    /**
     * Called by the receiver with true for an external change to ON and false for one to OFF.
     */
    public static native void onOutsideBluetoothChange( boolean bTurnOn );

    public static void AttachHealthService() {
    }

    private static final HashSet<Object> m_activities = new HashSet<>();

    /**
     * How long the LE scan started by SendEvent runs before DiscoveryTimerTask reports TURN_ON.
     */
    private static final int BT_ON_DISCOVERY_LENGTH_MILLISECS = 1000;

    /**
     * Set in init from the adapter's state, then updated by external changes and by TurnBluetooth
     * when external connections are found. While it is true, non-forced stops are skipped. It is
     * volatile because both the receiver and caller threads write it.
     */
    private static volatile boolean m_bBluetoothUserEnabled = false;

    private static BluetoothEventsQueue m_BluetoothEventsQueue = null;
    /**
     * Headset proxy requested in init; null until the service connects and again after it
     * disconnects.
     */
    private static BluetoothHeadset m_bluetoothHeadset = null;

    /**
     * Guarded by its own monitor; doSendEvent works on a copy.
     */
    private static final ArrayList<Listener> mListeners = new ArrayList<>();

    private static Context m_context = null;

    public static volatile boolean m_bInBackground = false;

    /**
     * NO_PORT marks an empty slot; the three keys store the slots in the default shared
     * preferences.
     */
    static final int  NO_PORT = -1;
    static final String PROP_BT_CHANNEL_0 = "BTChannel";
    static final String PROP_BT_CHANNEL_1 = PROP_BT_CHANNEL_0 + '_' + 1;
    static final String PROP_BT_CHANNEL_2 = PROP_BT_CHANNEL_0 + '_' + 2;

    /**
     * port0 holds the newest channel and port2 the oldest.
     */
    private static int port0 = NO_PORT;
    private static int port1 = NO_PORT;
    private static int port2 = NO_PORT;

    /**
     * These four fields are created together on the first SDK 26 TURN_ON in SendEvent and reused
     * afterwards.
     */
    private static BluetoothAdapter mBtManBluetoothAdapter = null;
    private static Timer mBtManStopDiscoveryTimer = null;
    private static BLEDiscoveryCallback mBtManDiscoveryCallback = null;
    private static DiscoveryTimerTask mStopBLEDiscoveryTimerTask = null;

    public enum Event {
        TURN_ON,
        TURN_OFF,
        ERROR,
        TIMEOUT
    }

    public abstract static class Listener {
        public void onBluetoothTurnedOff() {
        }

        public void onBluetoothTurnedOn() {
        }

        public void onError() {
        }

        public void onTimeout() {
        }
    }

    public static boolean isBluetoothUserEnabled() {
        return m_bBluetoothUserEnabled;
    }

    public static void setBluetoothUserEnabled(boolean m_bBluetoothUserEnabled) {
        BtMan.m_bBluetoothUserEnabled = m_bBluetoothUserEnabled;
    }

    public static BluetoothAdapter getBluetoothAdapter() {
        return mBtManBluetoothAdapter;
    }

    public static BluetoothEventsQueue getBluetoothEventsQueue() {
        return m_BluetoothEventsQueue;
    }

    /**
     * The copy is taken under the lock so listeners can be added or removed while callbacks run.
     * Callbacks execute off the calling thread through AsyncTask.execute, so an event is delivered
     * after the caller returns, once to each listener in list order.
     */
    private static void doSendEvent(final Event event) {
        final ArrayList<Listener>  listenersCopy;
        synchronized (mListeners) {
            listenersCopy = new ArrayList<>(mListeners);
        }
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listenersCopy) {
                    switch (event) {
                        case TURN_ON: listener
                                .onBluetoothTurnedOn();
                            break;
                        case TURN_OFF: listener
                                .onBluetoothTurnedOff();
                            break;
                        case TIMEOUT: listener.onTimeout();
                            break;
                        case ERROR: listener.onError();
                            break;
                    }
                }
            }
        });
    }

    /**
     * On SDK 26 (Build.VERSION_CODES.O), a TURN_ON raised while an operation is still queued is
     * not delivered at once. Instead an LE scan is started, and TURN_ON reaches listeners from
     * DiscoveryTimerTask after BT_ON_DISCOVERY_LENGTH_MILLISECS. All other events and cases go
     * directly to doSendEvent.
     */
    private static void SendEvent(Event event) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && m_BluetoothEventsQueue != null && !m_BluetoothEventsQueue.isEmpty() &&
                event == Event.TURN_ON) {
            Logger.str("TESTING: Inside BLUETOOTH_TURN_ON_INTENT");
            final BluetoothManager bm = (BluetoothManager) m_context
                    .getSystemService(Context.BLUETOOTH_SERVICE);
            if (bm != null) {

                if (mBtManBluetoothAdapter == null) {
                    mBtManBluetoothAdapter = bm.getAdapter();
                    mBtManDiscoveryCallback = new BLEDiscoveryCallback();
                    mBtManStopDiscoveryTimer = new Timer();
                }

                Logger.str("TESTING: before start scan");
                if (!mBtManBluetoothAdapter.startLeScan(mBtManDiscoveryCallback)) {
                    Logger.err("TESTING: starting le scan failed");
                }

                Logger.str("TESTING: after start scan");
                // If a TURN_ON arrives while an earlier scan timer is pending, that timer is
                // cancelled. The 1000 ms period restarts from the latest event, and listeners get
                // one TURN_ON rather than two.
                if (mStopBLEDiscoveryTimerTask != null) {
                    Logger.str("TESTING: clear timer");
                    mStopBLEDiscoveryTimerTask.cancel();
                    mStopBLEDiscoveryTimerTask = null;

                    mBtManStopDiscoveryTimer.purge();
                }

                Logger.str("TESTING: set timer");
                mStopBLEDiscoveryTimerTask = new DiscoveryTimerTask();
                mBtManStopDiscoveryTimer.schedule(mStopBLEDiscoveryTimerTask,
                        BT_ON_DISCOVERY_LENGTH_MILLISECS);

            }

        } else {
            doSendEvent(event);
        }
    }

    public static void setBluetoothHeadset(BluetoothHeadset headset) {
        m_bluetoothHeadset = headset;
    }

    /**
     * Goes through SendEvent, so the SDK 26 scan path applies; notifyListeners bypasses it.
     */
    public static void postEvent(Event event) {
        SendEvent(event);
    }

    public static void notifyListeners(Event event) {
        doSendEvent(event);
    }

    ///////////////////////////////////////////// public interface implementation ///////////////////////
    public static int[] getPorts() {
        // Returns a new array on each call, newest first, with NO_PORT in empty slots.
        return new int[] {port0, port1, port2};
    }

    /**
     * Must run before the other methods. m_context is set first because loadPrefs reads
     * preferences through it, and the queue is created before the receiver is registered because
     * the receiver dereferences the queue on every broadcast.
     */
    public static void init(Context context) {
        m_context = context;

        loadPrefs();

        BluetoothAdapter btA = BluetoothAdapter.getDefaultAdapter();
        m_bBluetoothUserEnabled = false;
        try {
            // isEnabled can throw when the adapter is unavailable; the flag then stays false.
            m_bBluetoothUserEnabled = (btA != null) && btA.isEnabled();
        }
        catch (Exception e) {
            Logger.str("BtMan::init: BT adapter is unavailable");
        }
        Logger.str("BtMan::init: BT was " + (m_bBluetoothUserEnabled ? "enabled" : "disabled"));

        BtPinRequestReceiver.create(context);
        m_BluetoothEventsQueue = new BluetoothEventsQueue();

        m_bluetoothAdapterStateListener = new BluetoothAdapterStateListener();
        context.registerReceiver(m_bluetoothAdapterStateListener, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        if (btA != null) {
            // Requests the headset proxy asynchronously; until onServiceConnected runs,
            // CheckExternalBluetoothUsage ignores headset devices.
            btA.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
                        @Override
                        public void onServiceConnected(int profileID, BluetoothProfile bluetoothProfile) {
                            setBluetoothHeadset((BluetoothHeadset)bluetoothProfile);
                        }

                        @Override
                        public void onServiceDisconnected(int profile) {
                            setBluetoothHeadset(null);
                        }
                    }, BluetoothHeadset.HEADSET);
        }
    }

    public static boolean isAnyActivity() {
        return !m_activities.isEmpty();
    }

    /**
     * Returns false when the system service or adapter is missing, or when getRemoteDevice rejects
     * the address by throwing IllegalArgumentException. It also returns false when the device is
     * not bonded.
     */
    public static boolean isDeviceBonded(Context ctx, String address) {
        BluetoothManager btm = (BluetoothManager) ctx.getSystemService(Context.BLUETOOTH_SERVICE);
        if (btm == null) {
            return false;
        }
        BluetoothAdapter ba = btm.getAdapter();
        if (ba == null) {
            return false;
        }

        try {
            BluetoothDevice dev = ba.getRemoteDevice(address);
            return (dev != null) && (dev.getBondState() == BluetoothDevice.BOND_BONDED);
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void loadPrefs() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(m_context);
        port0 = prefs.getInt(PROP_BT_CHANNEL_0, NO_PORT);
        port1 = prefs.getInt(PROP_BT_CHANNEL_1, NO_PORT);
        port2 = prefs.getInt(PROP_BT_CHANNEL_2, NO_PORT);
    }

    /**
     * Moves a new channel to the front and shifts the others back. Example: (5,3,-1) with 7 gives
     * (7,5,3); (5,3,-1) with 3 gives (3,5,3), and because port2 then repeats port0 it becomes -1,
     * giving (3,5,-1). Pushing the current port0 changes and saves nothing, and port1 can never
     * equal port0 after a push.
     */
    public static void pushPort(int port) {
        if( port0 == port )
            return;

        Logger.str( "BtMan.pushPort: new value: " + port );

        port2 = port1;
        port1 = port0;
        port0 = port;

        if (port2 == port1 || port2 == port0) {
            port2 = NO_PORT;
        }

        // Saved after each change; savePrefs uses commit, which writes synchronously.
        savePrefs();
    }

    /**
     * null is ignored, and registering the same object twice keeps a single entry.
     */
    public static void registerBtActivity(Object activity) {
        if (null != activity) {
            m_activities.add( activity );
        }
    }

    public static void resume() {
        resume(true);
    }

    /**
     * Only the background flag changes, and only when bChangeAppState is true.
     */
    public static void resume(boolean bChangeAppState) {
        Logger.str("BtMan::resume: bChangeAppState = " + bChangeAppState);
        if (bChangeAppState) {
            m_bInBackground = false;
        }
    }

    private static void savePrefs() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(m_context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(PROP_BT_CHANNEL_0, port0);
        edit.putInt(PROP_BT_CHANNEL_1, port1);
        edit.putInt(PROP_BT_CHANNEL_2, port2);
        edit.commit();
    }

    public static void suspend() {
        suspend(true);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered, for
     * example on a second stop; that case is only logged.
     */
    public static void stop()  {
        try {
            m_context.unregisterReceiver(m_bluetoothAdapterStateListener);
        } catch (IllegalArgumentException e) {
            Logger.str("BtMan::stop: failed to unregister listener, ignoring");
        }
    }

    public static void suspend(boolean bChangeAppState) {
        Logger.str("BtMan::suspend: bChangeAppState = " + bChangeAppState);
        if (bChangeAppState) {
            m_bInBackground = true;
        }
    }

    public static void unregisterBtActivity(Object activity) {
        if (null != activity) {
            m_activities.remove( activity );
        }
    }

    /**
     * Only a bonded device is unpaired, through the hidden BluetoothDevice method removeBond,
     * which is looked up by reflection. Any exception, such as one from an invalid address or a
     * missing method, is logged and swallowed.
     */
    public static void UnpairDevice(String device) {
        Logger.str("BtMan::UnpairDevice(" + device + ")");

        final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (null != btAdapter) {
            Logger.str("Kitkat+, unpairing");

            try {
                BluetoothDevice remoteDevice = btAdapter.getRemoteDevice(device);
                if (null != remoteDevice) {
                    if (remoteDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                        Logger.str("Unpairing");
                        Class btDeviceInstance = remoteDevice.getClass();
                        Class[] noParamForRemove = new Class[0];
                        Method removeBondMethod = btDeviceInstance.getMethod("removeBond", noParamForRemove);
                        removeBondMethod.invoke(remoteDevice);
                    }
                }
            } catch (Exception e) {
                Logger.str("BtMan::UnpairDevice: remove bond exception, address = " + device + ": " + e.toString());
            }
        }
    }

    /**
     * Callbacks already scheduled by doSendEvent still reach the removed listener, because they
     * iterate a copy made before the removal.
     */
    public static void unregisterListener(Listener comlistener) {
        synchronized( mListeners ) {
            mListeners.remove(comlistener);
        }

    }
}
