/*
 * Listens for Bluetooth pairing, ACL connect/disconnect and bond-state broadcasts, logs each one,
 * and answers pairing requests while enabled. For a PIN request, native code supplies the PIN,
 * which is passed to the device's setPin through reflection. Passkey-confirmation and consent
 * requests are accepted after a one-second delay on a single-thread scheduled executor. One static
 * instance is created and registered by create(), and ChangeState() toggles the enabled flag on
 * that instance, so create() must run first.
 */
package com.belsavex.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.ParcelUuid;

import com.belsavex.logger.Logger;
import com.belsavex.logger.Utils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class BtPinRequestReceiver extends BroadcastReceiver
{
	private static final String ACTION_PAIRING_REQUEST = BluetoothDevice.ACTION_PAIRING_REQUEST;
	private static final String ACTION_ACL_CONNECTED = BluetoothDevice.ACTION_ACL_CONNECTED;
	private static final String ACTION_ACL_DISCONNECTED = BluetoothDevice.ACTION_ACL_DISCONNECTED;
	private static final String ACTION_ACL_DISCONNECT_REQUESTED = BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED;
	private static final String ACTION_BOND_STATE_CHANGED = BluetoothDevice.ACTION_BOND_STATE_CHANGED;
	private static final String EXTRA_DEVICE = BluetoothDevice.EXTRA_DEVICE;

	/**
	 * Extras are read by their string keys, and the consent variant value 3 is compared with the
	 * pairing-variant extra alongside the public constants.
	 */
	public static final String EXTRA_PAIRING_VARIANT = "android.bluetooth.device.extra.PAIRING_VARIANT";
	static final int PAIRING_VARIANT_CONSENT = 3;
	public static final String EXTRA_PAIRING_KEY = "android.bluetooth.device.extra.PAIRING_KEY";
	/**
	 * Passed with TimeUnit.MILLISECONDS, so confirmations run one second after the request
	 * arrives.
	 */
	static final int DELAY_FOR_CONSENT_CONFIRMATION = 1000; //mS
	public static final String EXTRA_REASON = "android.bluetooth.device.extra.REASON";
	/**
	 * One worker thread, so scheduled confirmations run one at a time and off the broadcast
	 * thread.
	 */
	private static ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);

	/**
	 * Dereferences instance directly, so calling this before create() throws a
	 * NullPointerException. The flag gates only pairing-request answers; other actions are logged
	 * either way.
	 */
	public static void ChangeState(boolean bEnabled)
	{
		Logger.str("BtPinRequestReceiver::" + (bEnabled ? "Enable()" : "Disable()"));
		instance.m_bIsEnabled = bEnabled;
	}

	/**
	 * The filter is built on every call, but the receiver is created and registered only on the
	 * first call, so later calls do nothing. Registering on the application context keeps the
	 * registration independent of the caller's component.
	 */
	public static void create(Context context)
	{
		Logger.str("BtPinRequestReceiver::create");
		IntentFilter filter = new IntentFilter(ACTION_PAIRING_REQUEST);
		filter.addAction(ACTION_ACL_CONNECTED);
		filter.addAction(ACTION_ACL_DISCONNECTED);
		filter.addAction(ACTION_ACL_DISCONNECT_REQUESTED);
		filter.addAction(ACTION_BOND_STATE_CHANGED);

		if (instance == null) {
			instance = new BtPinRequestReceiver();
			context.getApplicationContext().registerReceiver(instance, filter);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		// A broadcast without an action is logged and ignored.
		if (action == null) {
			Logger.str("BtPinRequestReceiver::onReceive(), action = NULL");
			return;
		}

		Logger.str("BtPinRequestReceiver::onReceive(), action = " + action);
		// getUuids can return null when no UUIDs are cached, in which case the UUID listing is
		// skipped.
		if (ACTION_ACL_CONNECTED.equals(action)) {
			BluetoothDevice device = intent.getParcelableExtra(EXTRA_DEVICE);
			ParcelUuid[] list = device.getUuids();
			Logger.str("ACTION_ACL_CONNECTED " + device.getName() + ", state: " + Utils.bondStateToString(device.getBondState()));
			if(list == null) {
				Logger.str("UUIDs are null");
				return;
			}
			for(ParcelUuid str : list)
			{
				Logger.str("UUID found: " + str.toString());
			}
			return;
		}
		else if (ACTION_ACL_DISCONNECTED.equals(action)) {
			BluetoothDevice device = intent.getParcelableExtra(EXTRA_DEVICE);
			Logger.str("ACTION_ACL_DISCONNECTED " + device.getName() + ", state: " + Utils.bondStateToString(device.getBondState()));
			return;
		}
		else if (ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
			BluetoothDevice device = intent.getParcelableExtra(EXTRA_DEVICE);
			Logger.str("ACTION_ACL_DISCONNECT_REQUESTED " + device.getName() + ", state: " + Utils.bondStateToString(device.getBondState()));
			return;
		}
		else if (ACTION_BOND_STATE_CHANGED.equals(action)) {
			BluetoothDevice device = intent.getParcelableExtra(EXTRA_DEVICE);
			Logger.str("ACTION_BOND_STATE_CHANGED " + device.getName() + ", state: " + Utils.bondStateToString(device.getBondState()));
			return;
		}
		else if (!ACTION_PAIRING_REQUEST.equals(action)) {
			Logger.str(action);
			return;
		}
		else {
			final BluetoothDevice device = intent.getParcelableExtra(EXTRA_DEVICE);
			// The variant defaults to -1 when the extra is absent, which logs as "Unknown pairing
			// variant -1" and matches no branch below, so the request is left unanswered.
			int pin_variant = intent.getIntExtra(EXTRA_PAIRING_VARIANT, -1);
			{
				String variantStr = "Unknown pairing variant ";
				if (pin_variant == BluetoothDevice.PAIRING_VARIANT_PIN)
					variantStr = "PAIRING_VARIANT_PIN";
				else if (pin_variant == BluetoothDevice.PAIRING_VARIANT_PASSKEY_CONFIRMATION)
					variantStr = "PAIRING_VARIANT_PASSKEY_CONFIRMATION";
				else if (pin_variant == PAIRING_VARIANT_CONSENT)
					variantStr = "PAIRING_VARIANT_CONSENT";
				else
					variantStr = variantStr + pin_variant;
				Logger.str("BtPinRequestReceiver::pairing request: " + variantStr);
			}

			// The device is logged before the enabled check, so ignored requests still show up in
			// the log; a request without a device is dropped.
			if (device != null) {
				Logger.str("name = \"" + device.getName() + "\" address = \"" + device.getAddress() + '\"');
				if (m_bIsEnabled == false) {
					Logger.str("BtPinRequestReceiver::Not enabled");
					return;
				}
			}
			else {
				return;
			}

			if (pin_variant == BluetoothDevice.PAIRING_VARIANT_PIN) {
				// Native code chooses the PIN, and a null return declines to answer. The PIN is
				// sent as UTF-8 bytes, and every reflection failure is logged, not rethrown.
				String pin = onPinRequest(device.getName(), device.getAddress());
				if(pin == null) {
					return;
				}
				Logger.str("pin received");
				try {
					Method m = device.getClass().getMethod("setPin", byte[].class);
					Logger.str("BtPinRequestReceiver: after setPin getMethod");
					Boolean result = (Boolean) m.invoke(device, (Object) pin.getBytes("UTF-8"));
					Logger.str("BtPinRequestReceiver: after setPin invoke, result = " + result);
				} catch (UnsupportedEncodingException e) {
					Logger.err("BtPinRequestReceiver: UnsupportedEncodingException", e);
				} catch (NoSuchMethodException e) {
					Logger.err("BtPinRequestReceiver: NoSuchMethodException", e);
				} catch (InvocationTargetException e) {
					// Wraps whatever setPin itself threw, so the cause's message is logged when
					// present.
					if (e.getCause() != null) {
						Logger.err("BtPinRequestReceiver: InvocationTargetException" + e.getCause().getMessage());
					} else {
						Logger.err("BtPinRequestReceiver: InvocationTargetException" + e);
					}
				} catch (IllegalAccessException e) {
					Logger.err("BtPinRequestReceiver: IllegalAccessException", e);
				}
				return;
			}
			// Both variants are accepted the same way, by calling setPairingConfirmation(true) on
			// the executor thread. The device is final so that the anonymous Runnable can capture
			// it.
			if (pin_variant == BluetoothDevice.PAIRING_VARIANT_PASSKEY_CONFIRMATION || pin_variant == PAIRING_VARIANT_CONSENT) {
				// Confirm the pairing after a short delay
				executor.schedule(new Runnable() {
					@Override
					public void run() {
						try {
							Method m = device.getClass().getMethod("setPairingConfirmation", boolean.class);
							Logger.str("BtPinRequestReceiver: after setPairingConfirmation getMethod");
							m.invoke(device, true);
							Logger.str("BtPinRequestReceiver: after setPairingConfirmation invoke");
						} catch (NoSuchMethodException e) {
							Logger.str("[E]BtPinRequestReceiver: NoSuchMethodException " + e.getMessage());
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							if (e.getCause() != null) {
								Logger.str("[E]BtPinRequestReceiver: InvocationTargetException " + e.getCause().getMessage());
								e.getCause().printStackTrace();
							} else {
								Logger.str("[E]BtPinRequestReceiver: InvocationTargetException " + e.getMessage());
								e.printStackTrace();
							}
						} catch (IllegalAccessException e) {
							Logger.str("[E]BtPinRequestReceiver: IllegalAccessException " + e.getMessage());
							e.printStackTrace();
						}
					}
				}, DELAY_FOR_CONSENT_CONFIRMATION, TimeUnit.MILLISECONDS);
			}
			return;
		}
	}

	/**
	 * Implemented in native code; it returns the PIN for the named device or null to decline.
	 */
	public static native String onPinRequest(String deviceName, String deviceAddress);

	private static BtPinRequestReceiver instance = null;
	/**
	 * Starts false, so no pairing request is answered until ChangeState(true) is called.
	 */
	private boolean m_bIsEnabled = false;
}
