/*
 * Bridges ANT+ heart-rate, blood-pressure and weight-scale sensors to a native listener, which is
 * held as a long pointer. connect parses an address of the form "<number>:<type>" and requests
 * plugin access for that device type. The access callbacks store the granted handle and then do
 * one of two things: if pair started the flow, they report a pair result; otherwise they report a
 * connection and subscribe to data events or start downloads. Each data callback packs its values
 * into a big-endian ByteBuffer that starts with a two-byte character tag, and hands the bytes to
 * the native onRead through sendData. write accepts commands only for weight scales, and a
 * disconnect releases every handle that is held before it tells the native side.
 */
package com.belsavex.ant;

import android.content.Context;

import com.dsi.ant.plugins.antplus.common.AntFsCommon;
import com.dsi.ant.plugins.antplus.common.FitFileCommon;
import com.dsi.ant.plugins.antplus.pcc.AntPlusBloodPressurePcc;
import com.dsi.ant.plugins.antplus.pcc.AntPlusHeartRatePcc;
import com.dsi.ant.plugins.antplus.pcc.AntPlusWeightScalePcc;
import com.dsi.ant.plugins.antplus.pcc.defines.AntFsRequestStatus;
import com.dsi.ant.plugins.antplus.pcc.defines.AntFsState;
import com.dsi.ant.plugins.antplus.pcc.defines.BatteryStatus;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusLegacyCommonPcc;
import com.belsavex.logger.Logger;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.GregorianCalendar;

import com.garmin.fit.BloodPressureMesg;
import com.garmin.fit.DateTime;
import com.garmin.fit.Decode;
import com.garmin.fit.FitRuntimeException;
import com.garmin.fit.DeviceInfoMesg;
import com.garmin.fit.DeviceInfoMesgListener;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.MesgBroadcaster;
import com.garmin.fit.UserProfileMesg;
import com.garmin.fit.WeightScaleMesg;

public class ANTTransport {
	//region Fields
	long m_nListenerPtr = 0L;
	/**
	 * Granted blood-pressure plugin handle. The access callback sets it on SUCCESS. A DEAD state
	 * or ReleasePCC clears it, so it is null whenever no blood-pressure session is open.
	 */
	AntPlusBloodPressurePcc bpPcc = null;

	/**
	 * Granted heart-rate plugin handle. When the device reaches DEAD it is cleared through
	 * notifyDisconnected, which releases it, rather than being nulled directly.
	 */
	AntPlusHeartRatePcc hrPcc = null;

	/**
	 * Granted weight-scale plugin handle. While it is null, MakeWeightAction ignores every
	 * command.
	 */
	AntPlusWeightScalePcc wsPcc = null;

	/**
	 * Parsed from the text after ':' in the connect address. write switches on it, so connect must
	 * have set it before write is called.
	 */
	ANTManager.DeviceType m_nDeviceType = null;
	Context mContext = null;
	/**
	 * The full address given to connect. disconnect checks it for "BPM" before it cancels the
	 * blood-pressure monitor.
	 */
	String m_strTargetAddress = null;
	/**
	 * Numeric part of the connect address. It is kept so the weight-scale SEARCH_TIMEOUT branch
	 * can request access to the same device again.
	 */
	int m_nIntAddress = 0;

	/**
	 * Last valid body-weight broadcast that was forwarded. It starts at zero, and new broadcasts
	 * are compared with it by integer part only.
	 */
	BigDecimal m_bdLastSuccessfulBroadcast = new BigDecimal(0);

	/**
	 * pair sets this flag, and the access callback that first reports SUCCESS clears it. While it
	 * is set, a successful access reports only a pair result and subscribes to nothing.
	 */
	boolean m_bPairing = false;
	//endregion

	private ANTTransport(Context context)
	{ this.mContext = context; }

	/**
	 * Handles a command packet passed on by write. Byte 1 holds a DeviceCommands ordinal, and byte
	 * 0 is not read here. The commands are tested one after another, but each ordinal is distinct,
	 * so at most one branch runs for any packet.
	 */
	private void MakeWeightAction(byte[] bytes)
	{
		Logger.str("ANTTransport::MakeWeightAction()");

		// Commands that arrive before access is granted, or after a DEAD state or a release, are
		// logged and dropped here.
		if(wsPcc == null) {
			Logger.str("Pcc is null");
			return;
		}

		// Byte 1 must exist before any command can be read.
		if(bytes.length < 2) {
			Logger.str("Too small package");
			return;
		}

		//Request Basic Measurement
		if(bytes[1] == ANTManager.DeviceCommands.WEIGHT_SCALE_REQUEST_BASIC_MEASUREMENT.ordinal())
		{
			Logger.str("RequestBasicMeasurement");
			// The result arrives in mWSBasicMeasurementFinishedReceiver.
			wsPcc.requestBasicMeasurement(mWSBasicMeasurementFinishedReceiver);
		}
		//Request Advanced Measurement
		if(bytes[1] == ANTManager.DeviceCommands.WEIGHT_SCALE_REQUEST_ADVANCED_MEASUREMENT.ordinal()) {
			Logger.str("RequestAdvancedMeasurement");
			// Bytes 2 to 6 are read below, so seven bytes is the minimum. A shorter packet is
			// logged and ignored.
			if(bytes.length < 7) {
				Logger.str("Too short package");
				return;
			}

			AntPlusWeightScalePcc.Gender gender;

			// Byte 4 maps 0 to female and 1 to male. Any other value maps to unassigned.
			if(bytes[4] == 0)
				gender = AntPlusWeightScalePcc.Gender.FEMALE;
			else if(bytes[4] == 1)
				gender = AntPlusWeightScalePcc.Gender.MALE;
			else
				gender = AntPlusWeightScalePcc.Gender.UNASSIGNED;

			//Set profile
			AntPlusWeightScalePcc.UserProfile mProfile = new AntPlusWeightScalePcc.UserProfile();
			// Activity level and age are copied as signed bytes, so each lies in the range -128 to
			// 127.
			mProfile.activityLevel = bytes[2];
			mProfile.age = bytes[3];
			mProfile.gender = gender;
			mProfile.height = bytes[5];
			// Java bytes are signed, so a height above 127 arrives negative. Adding 256 restores
			// the unsigned value: a byte read as -76 becomes 180.
			if(mProfile.height < 0) mProfile.height = 256 + mProfile.height;
			// Any nonzero byte counts as true.
			mProfile.lifetimeAthlete = bytes[6] != 0;

			// On success the outcome becomes an 'A' packet; any other status becomes an 'F'
			// packet.
			wsPcc.requestAdvancedMeasurement(mWSAdvancedMeasurementFinishedReceiver, mProfile);
		}

		//Request history
		if(bytes[1] == ANTManager.DeviceCommands.WEIGHT_SCALE_REQUEST_HISTORY.ordinal()) {
			Logger.str("RequestHistory");
			// The three receivers get, in order, the completion status, each downloaded FIT file,
			// and ANT-FS progress.
			wsPcc.requestDownloadAllHistory(mWSAllHistoryDownloadReceiver, mWSFitFileDownloadReceiver, mWSFsProgressUpdateReceiver);
		}
	}

	private void OnConnected()
	{
		// A listener pointer of zero means setListener has not been called, or was given zero.
		Logger.str("ANT OnConnected: listener = " + m_nListenerPtr);
		// With no listener set, the event is only logged and never reaches native code.
		if(m_nListenerPtr != 0)
			onConnected(m_nListenerPtr);
	}

	private void OnDisconnected() {
		Logger.str("ANT OnDisconnected: listener = " + m_nListenerPtr);
		// Releasing comes first, so by the time the native listener hears of the disconnect, every
		// handle is already null.
		ReleasePCC();

		if(m_nListenerPtr != 0)
			onDisconnected(m_nListenerPtr);
	}

	/**
	 * Its only caller, notifyPairSuccess, passes true. Failed access attempts while pairing are
	 * only logged by the access callbacks.
	 */
	private void OnPairResult(boolean bSuccess) {
		Logger.str("ANT OnPairResult: listener = " + m_nListenerPtr + "; result = " + Boolean.toString(bSuccess));
		if(m_nListenerPtr != 0)
			onPairResult(m_nListenerPtr, bSuccess);
	}

	/**
	 * Releases each handle that is set and nulls it, so a second call finds nothing left to
	 * release.
	 */
	private void ReleasePCC() {
		Logger.str("ANTTransport::ReleasePCC()");
		if(bpPcc != null) {
			Logger.str("ANTTransport::ReleasePCC: release BP");
			bpPcc.releaseAccess();
			bpPcc = null;
		}

		if(hrPcc != null) {
			Logger.str("ANTTransport::ReleasePCC: release HR");
			hrPcc.releaseAccess();
			hrPcc = null;
		}

		if(wsPcc != null) {
			Logger.str("ANTTransport::ReleasePCC: release WS");
			wsPcc.releaseAccess();
			wsPcc = null;
		}
	}


	/**
	 * Receives the outcome of the blood-pressure requestAccess made by connect. On SUCCESS in
	 * pairing mode it only reports pair success. Otherwise it reports the connection and starts a
	 * measurement download, whose status, per-measurement data and progress go to the three BP
	 * receivers. Of the failures, only SEARCH_TIMEOUT is reported as a disconnect; the others are
	 * logged and nothing else happens.
	 */
	AntPluginPcc.IPluginAccessResultReceiver<AntPlusBloodPressurePcc> mBloodPressurePluginAccessListener =
			new AntPluginPcc.IPluginAccessResultReceiver<AntPlusBloodPressurePcc>()
			{
				@Override
				public void onResultReceived(AntPlusBloodPressurePcc antPlusBloodPressurePcc, RequestAccessResult requestAccessResult, DeviceState deviceState) {
					Logger.str("mBloodPressurePluginAccessListener::onResultReceived");

					switch(requestAccessResult) {
						case SUCCESS:
							bpPcc = antPlusBloodPressurePcc;
							Logger.str(bpPcc.getDeviceName() + ": " +  deviceState);
							// The handle stays stored after pairing, so a later disconnect still
							// releases it.
							if(m_bPairing) {
								Logger.str("BP pairing success");
								ANTTransport.notifyPairSuccess(ANTTransport.this);
								m_bPairing = false;
							} else if(bpPcc != null) {
								// The connection is reported before the download is requested, so
								// notification comes before the request that leads to 'M' packets.
								ANTTransport.notifyConnected(ANTTransport.this);
								Logger.str("BP Manufacturer Id = " + bpPcc.getAntFsManufacturerID());
								// The boolean returned by the download request is only written to
								// the log.
								Logger.str("setting time attempt success:" + bpPcc.requestDownloadMeasurements(true, true,
										mBPDownloadMeasurementsStatusReceiver, mBPMeasurementDownloadedReceiver, mBPFsProgressUpdateReceiver));
							}
							break;
						case CHANNEL_NOT_AVAILABLE:
							Logger.str("CHANNEL_NOT_AVAILABLE");
							break;
						case OTHER_FAILURE:
							Logger.str("OTHER_FAILURE");
							break;
						case DEPENDENCY_NOT_INSTALLED:
							Logger.str("DEPENDENCY_NOT_INSTALLED");
							break;
						case USER_CANCELLED:
							Logger.str("USER_CANCELLED.");
							break;
						case UNRECOGNIZED :
							Logger.str("UNRECOGNIZED");
							break;
						case ALREADY_SUBSCRIBED:
							Logger.str("ALREADY_SUBSCRIBED");
							break;
						case DEVICE_ALREADY_IN_USE:
							Logger.str("DEVICE_ALREADY_IN_USE");
							break;
						case SEARCH_TIMEOUT:
							Logger.str("SEARCH_TIMEOUT");
							// A search that found no device is reported as a disconnect, which
							// also releases any handles that are held.
							ANTTransport.notifyDisconnected(ANTTransport.this);
							break;

						default :
							Logger.str("default");
							break;
					}
				}
			};

	/**
	 * On DEAD only the reference is dropped. releaseAccess is not called, and the native listener
	 * is not notified here.
	 */
	AntPluginPcc.IDeviceStateChangeReceiver mBloodPressureDeviceStateChangeListener =
			new AntPluginPcc.IDeviceStateChangeReceiver()
			{
				@Override
				public void onDeviceStateChange(final DeviceState deviceState) {
					Logger.str("mBloodPressureDeviceStateChangeListener::onDeviceStateChange::" + deviceState.toString());
					if (deviceState == DeviceState.DEAD)
					{
						bpPcc = null;
					}
				}
			};

	/**
	 * Receives the outcome of the heart-rate requestAccess. On SUCCESS outside pairing it reports
	 * the connection and subscribes to six event types, each with its own receiver. Failure
	 * results are only logged, and SEARCH_TIMEOUT has no case of its own, so it reaches default.
	 */
	AntPluginPcc.IPluginAccessResultReceiver<AntPlusHeartRatePcc> mHeartRatePluginAccessListener =
			new AntPluginPcc.IPluginAccessResultReceiver<AntPlusHeartRatePcc>()
			{
				@Override
				public void onResultReceived(AntPlusHeartRatePcc antPlusHeartRatePcc, RequestAccessResult requestAccessResult, DeviceState deviceState) {
					Logger.str("mHeartRatePluginAccessListener::onResultReceived");
					switch(requestAccessResult) {
						case SUCCESS:
							hrPcc = antPlusHeartRatePcc;
							Logger.str(hrPcc.getDeviceName() + ": " +  deviceState);
							if(m_bPairing) {
								Logger.str("Heart rate pairing success");
								m_bPairing = false;
								ANTTransport.notifyPairSuccess(ANTTransport.this);
							} else if(hrPcc != null) {
								ANTTransport.notifyConnected(ANTTransport.this);
								// Subscriptions are made after notifyConnected, so the connection
								// report comes before any 'D' or 'R' packet.
								hrPcc.subscribeHeartRateDataEvent(mHRDataReceiver);
								hrPcc.subscribeCalculatedRrIntervalEvent(mRRDataReceiver);
								hrPcc.subscribePage4AddtDataEvent(mHRAdditionalPageReceiver);
								hrPcc.subscribeManufacturerAndSerialEvent(mHRManufacturerReceiver);
								hrPcc.subscribeVersionAndModelEvent(mHRVersionModelReceiver);
								hrPcc.subscribeCumulativeOperatingTimeEvent(mHRCumulativeTimeReceiver);
								Logger.str("HR data subscribed");
							}
							break;
						case CHANNEL_NOT_AVAILABLE:
							Logger.str("CHANNEL_NOT_AVAILABLE");
							break;
						case OTHER_FAILURE:
							Logger.str("OTHER_FAILURE");
							break;
						case DEPENDENCY_NOT_INSTALLED:
							Logger.str("DEPENDENCY_NOT_INSTALLED");
							break;
						case USER_CANCELLED:
							Logger.str("USER_CANCELLED.");
							break;
						case UNRECOGNIZED :
							Logger.str("UNRECOGNIZED");
							break;

						default :
							Logger.str("default");
							break;
					}
				}
			};

	/**
	 * Unlike the BP and WS listeners, a DEAD heart-rate device goes through notifyDisconnected,
	 * which releases all handles and informs the native listener.
	 */
	AntPluginPcc.IDeviceStateChangeReceiver mHeartRateDeviceStateChangeListener =
			new AntPluginPcc.IDeviceStateChangeReceiver()
			{
				@Override
				public void onDeviceStateChange(final DeviceState deviceState) {
					Logger.str("mHeartRateDeviceStateChangeListener::onDeviceStateChange::" + deviceState.toString());
					if (deviceState == DeviceState.DEAD)
						ANTTransport.notifyDisconnected(ANTTransport.this);
				}
			};

	/**
	 * Receives the outcome of the weight-scale requestAccess. On SUCCESS outside pairing it
	 * reports the connection, subscribes to body-weight broadcasts and requests capabilities; the
	 * capabilities reply becomes a 'C' packet.
	 */
	AntPluginPcc.IPluginAccessResultReceiver<AntPlusWeightScalePcc> mWeightScalesPluginAccessListener =
			new AntPluginPcc.IPluginAccessResultReceiver<AntPlusWeightScalePcc>()
			{
				@Override
				public void onResultReceived(AntPlusWeightScalePcc antPlusWeightScalePcc, RequestAccessResult requestAccessResult, DeviceState deviceState) {
					Logger.str("mWeightScalesPluginAccessListener::onResultReceived, result = " + requestAccessResult);
					switch(requestAccessResult) {
						case SUCCESS:
							wsPcc = antPlusWeightScalePcc;
							Logger.str(wsPcc.getDeviceName() + ": " + deviceState);
							if(m_bPairing) {
								ANTTransport.notifyPairSuccess(ANTTransport.this);
								m_bPairing = false;
							} else if(wsPcc != null) {
								ANTTransport.notifyConnected(ANTTransport.this);
								subscribeToWeightScaleEvents(wsPcc);
								// The value returned by the capabilities request is only logged.
								Logger.str("request capabilities result = " + wsPcc.requestCapabilities(mWSCapabilitiesReceiver));
							}
							break;
						case CHANNEL_NOT_AVAILABLE:
							Logger.str("CHANNEL_NOT_AVAILABLE");
							break;
						case OTHER_FAILURE:
							Logger.str("OTHER_FAILURE");
							break;
						case DEPENDENCY_NOT_INSTALLED:
							Logger.str("DEPENDENCY_NOT_INSTALLED");
							break;
						case USER_CANCELLED:
							Logger.str("USER_CANCELLED.");
							break;
						case UNRECOGNIZED :
							Logger.str("UNRECOGNIZED");
							break;

						case SEARCH_TIMEOUT :
							Logger.str("SEARCH_TIMEOUT, try again");
							// Retries with the stored numeric address and the same two listeners.
							// No attempt count is kept, so each timeout triggers another request.
							AntPlusWeightScalePcc.requestAccess(mContext, m_nIntAddress, 0,
									mWeightScalesPluginAccessListener, mWeightScalesDeviceStateChangeListener);
							break;

						default :
							Logger.str("default");
							break;
					}
				}
			};


	/**
	 * DEAD clears wsPcc, after which MakeWeightAction ignores commands until a new access
	 * succeeds.
	 */
	AntPluginPcc.IDeviceStateChangeReceiver mWeightScalesDeviceStateChangeListener =
			new AntPluginPcc.IDeviceStateChangeReceiver()
			{
				@Override
				public void onDeviceStateChange(final DeviceState deviceState) {
					Logger.str("mWeightScalesDeviceStateChangeListener::onDeviceStateChange::" + deviceState.toString());
					if (deviceState == DeviceState.DEAD)
					{
						wsPcc = null;
					}
				}
			};

	/*------------Blood pressure section--------------------*/

	AntPlusBloodPressurePcc.IResetDataAndSetTimeFinishedReceiver mBPResetDataAndSetTimeReceiver =
			new AntPlusBloodPressurePcc.IResetDataAndSetTimeFinishedReceiver()
			{
				@Override
				public void onNewResetDataAndSetTimeFinished(AntFsRequestStatus status)
				{
					// Handles the reset-and-set-time result. A communication failure starts a new
					// measurement download with the same receivers, and a rejected authentication
					// is reported as a disconnect. Other listed outcomes are only logged, and
					// status values that have no case do nothing.
					switch(status)
					{
						case SUCCESS:
							Logger.str("SetDataAndTime operation finished successfully.");
							break;
						case FAIL_ALREADY_BUSY_EXTERNAL:
							Logger.str("SetDataAndTime operation failed, device busy.");
							break;
						case FAIL_DEVICE_COMMUNICATION_FAILURE:
							Logger.str("SetDataAndTime operation failed, communication error.");
							// This relies on bpPcc still being set when the callback arrives.
							bpPcc.requestDownloadMeasurements(true, true, mBPDownloadMeasurementsStatusReceiver,
									mBPMeasurementDownloadedReceiver, mBPFsProgressUpdateReceiver);
							break;
						case FAIL_AUTHENTICATION_REJECTED:
							Logger.str("SetDataAndTime operation failed, authentication rejected.");
							ANTTransport.notifyDisconnected(ANTTransport.this);
							break;
						case FAIL_DEVICE_TRANSMISSION_LOST:
							Logger.str("SetDataAndTime operation failed, transmission lost.");
							break;
						case UNRECOGNIZED:
							Logger.str("Failed: UNRECOGNIZED. Upgrade Required?");
							break;
					}
				}
			};

	AntPlusBloodPressurePcc.IDownloadMeasurementsStatusReceiver mBPDownloadMeasurementsStatusReceiver =
			new AntPlusBloodPressurePcc.IDownloadMeasurementsStatusReceiver()
			{
				@Override
				public void onDownloadMeasurementsStatus(AntPlusBloodPressurePcc.DownloadMeasurementsStatusCode statusCode,
														 AntFsRequestStatus requestStatus)
				{

					// The status is only logged; even FINISHED sends nothing to the native side.
					switch(statusCode)
					{
						case FINISHED:
							Logger.str("mBPDownloadMeasurementsStatusReceiver::FINISHED");
							break;
						case PROGRESS_MONITORING:
							Logger.str("mBPDownloadMeasurementsStatusReceiver::PROGRESS_MONITORING");
							break;
						case PROGRESS_SYNCING_WITH_DEVICE:
							Logger.str("mBPDownloadMeasurementsStatusReceiver::PROGRESS_SYNCING_WITH_DEVICE");
							break;
						case UNRECOGNIZED:
							Logger.str("mBPDownloadMeasurementsStatusReceiver::ATTENTION: Ant lib should be upgraded, unrecognized value");
							break;
					}
				}
			};

	/**
	 * Called once per downloaded measurement. It converts the measurement to a FIT blood-pressure
	 * message and reads fields by number: 0, 1 and 2 as systolic, diastolic and mean, 6 as pulse,
	 * and 253 as the timestamp.
	 */
	AntPlusBloodPressurePcc.IMeasurementDownloadedReceiver mBPMeasurementDownloadedReceiver =
			new AntPlusBloodPressurePcc.IMeasurementDownloadedReceiver()
			{
				@Override
				public void onMeasurementDownloaded(AntPlusBloodPressurePcc.BloodPressureMeasurement newPressureData)
				{
					Logger.str("mBPMeasurementDownloadedReceiver::onMeasurementDownloaded");
					BloodPressureMesg fitMessage = newPressureData.asBloodPressureFitMesg();

					int systolic = fitMessage.getFieldIntegerValue(0);
					int diastolic = fitMessage.getFieldIntegerValue(1);
					short pulse = fitMessage.getFieldShortValue(6);
					int mean = fitMessage.getFieldIntegerValue(2);

					// The FIT timestamp becomes a java.util.Date through DateTime. The calendar
					// fields below are then taken in the default time zone.
					DateTime dt = fitMessage.timestampToDateTime(fitMessage.getFieldLongValue(253));
					Calendar calendar = new GregorianCalendar();
					calendar.setTime(dt.getDate());

					Logger.str("Sys = " + systolic + " ; Dia = " + diastolic + " ; Pulse =" + pulse);
					// Calendar.MONTH is zero-based and Calendar.HOUR is the 0–11 hour within AM or
					// PM. The logged and packed values follow those conventions.
					Logger.str("Timestamp = " + calendar.get(Calendar.YEAR) + " " +
							calendar.get(Calendar.MONTH) + " " + calendar.get(Calendar.DATE) + " "+
							calendar.get(Calendar.HOUR) + " " + calendar.get(Calendar.MINUTE));

					// Builds a 32-byte 'M' packet: the 2-byte tag, four ints (systolic, diastolic,
					// pulse, mean), an int year, then five shorts (month, date, hour, minute,
					// second). That is 2 + 16 + 4 + 10 = 32 bytes, filling the buffer exactly, so
					// adding a field means growing both the allocation and the length passed to
					// sendData.
					ByteBuffer buffer = ByteBuffer.allocate(32);
					buffer.putChar('M').putInt(systolic).putInt(diastolic).putInt(pulse).putInt(mean).
							putInt(calendar.get(Calendar.YEAR)).putShort((short) calendar.get(Calendar.MONTH)).
							putShort((short) calendar.get(Calendar.DATE)).putShort((short) calendar.get(Calendar.HOUR)).
							putShort((short) calendar.get(Calendar.MINUTE)).putShort((short) calendar.get(Calendar.SECOND));
					// The whole backing array is sent, so the length argument must match the
					// allocation.
					ANTTransport.sendData(ANTTransport.this, buffer.array(), 32);
				}
			};

	/**
	 * On SUCCESS it asks the device to clear its stored data and set its clock; that outcome
	 * arrives in mBPResetDataAndSetTimeReceiver. A rejected authentication becomes a disconnect,
	 * and the other listed outcomes are only logged.
	 */
	AntPlusBloodPressurePcc.IDownloadAllHistoryFinishedReceiver mBPAllHistoryDownloadReceiver =
			new AntPlusBloodPressurePcc.IDownloadAllHistoryFinishedReceiver()
			{
				@Override
				public void onDownloadAllHistoryFinished(AntFsRequestStatus status)
				{
					switch(status)
					{
						case SUCCESS:
							Logger.str("DownloadAllHistory finished successfully.");
							// Relies on bpPcc still being set.
							bpPcc.requestResetDataAndSetTime(true, mBPResetDataAndSetTimeReceiver, mBPFsProgressUpdateReceiver);
							break;
						case FAIL_ALREADY_BUSY_EXTERNAL:
							Logger.str("DownloadAllHistory failed, device busy.");
							break;
						case FAIL_DEVICE_COMMUNICATION_FAILURE:
							Logger.str("DownloadAllHistory failed, communication error.");
							break;
						case FAIL_AUTHENTICATION_REJECTED:
							Logger.str("DownloadAllHistory failed, authentication rejected.");
							ANTTransport.notifyDisconnected(ANTTransport.this);
							break;
						case FAIL_DEVICE_TRANSMISSION_LOST:
							Logger.str("DownloadAllHistory failed, transmission lost.");
							break;
						case UNRECOGNIZED:
							Logger.str("Failed: UNRECOGNIZED. Upgrade Required?");
							break;
					}
				}
			};

	/**
	 * Decodes one downloaded FIT file. The integrity check reads the stream, the stream is
	 * rewound, and then every FIT file in the stream is decoded. Blood-pressure messages become
	 * 'M' packets and device-info messages become 'I' packets.
	 */
	FitFileCommon.IFitFileDownloadedReceiver mBPFitFileDownloadReceiver =
			new FitFileCommon.IFitFileDownloadedReceiver()
			{
				@Override
				public void onNewFitFileDownloaded(FitFileCommon.FitFile fitFile)
				{

					java.io.InputStream fis = fitFile.getInputStream();

					// checkFileIntegrity reads through the stream, which is why it is rewound
					// below. A file that fails the check is dropped without any notice to native
					// code.
					if(!new Decode().checkFileIntegrity(fis))
					{
						Logger.str("FIT file integrity check failed.");
						return;
					}

					// A failed rewind is ignored.
					try { fis.reset();} catch (IOException e1) {}

					final com.garmin.fit.BloodPressureMesgListener listener = new com.garmin.fit.BloodPressureMesgListener() {
						@Override
						public void onMesg(BloodPressureMesg mesg)
						{
							Logger.str("BloodPressureMesgListener::New Message");
							if(mesg == null) {
								Logger.str("Empty message!");
								return;
							}

							// An exception from a missing or malformed field skips only this
							// message; decoding then goes on with the next one.
							try {
								int systolic = mesg.getFieldIntegerValue(0);
								int diastolic = mesg.getFieldIntegerValue(1);
								short pulse = mesg.getFieldShortValue(6);
								int mean = mesg.getFieldIntegerValue(2);

								DateTime dt = mesg.timestampToDateTime(mesg.getFieldLongValue(253));
								Calendar calendar = new GregorianCalendar();
								calendar.setTime(dt.getDate());

								Logger.str("Sys = " + systolic + " ; Dia = " + diastolic + " ; Pulse =" + pulse);

								ByteBuffer buffer = ByteBuffer.allocate(32);
								buffer.putChar('M').putInt(systolic).putInt(diastolic).putInt(pulse).putInt(mean).
										putInt(calendar.get(Calendar.YEAR)).putShort((short) calendar.get(Calendar.MONTH)).
										putShort((short) calendar.get(Calendar.DATE)).putShort((short) calendar.get(Calendar.HOUR)).
										putShort((short) calendar.get(Calendar.MINUTE)).putShort((short) calendar.get(Calendar.SECOND));
								ANTTransport.sendData(ANTTransport.this, buffer.array(), 32);
							} catch(Exception e) {
								Logger.str("Not full message, skip");
							}
						}
					};

					// Device-info messages become 24-byte 'I' packets. Each absent field is
					// written as zero, so the layout stays fixed.
					final DeviceInfoMesgListener deviceListener = new DeviceInfoMesgListener()
					{
						@Override
						public void onMesg(DeviceInfoMesg mesg)
						{
							Logger.str("DeviceInfoMesgListener::New Message");

							// The fields are read as boxed values so that an absent field can be
							// seen as null below.
							Short batt = mesg.getFieldShortValue(11);
							Long serial = mesg.getFieldLongValue(3);
							Integer manufacturer = mesg.getFieldIntegerValue(2);
							Short type = mesg.getFieldShortValue(1);
							Short hardware = mesg.getFieldShortValue(6);
							Float soft = mesg.getFieldFloatValue(5);

							// BatteryStatus is worked out only for this log line; the packet
							// carries the raw battery value.
							Logger.str("---Device Info Message---\nBatteryStatus:" + (batt != null ? BatteryStatus.getValueFromInt(batt.shortValue()) : null) +
									"\nBattery:" + batt + "\nSerial:" + serial + "\nManufacturer:" + manufacturer + "\nDevice type:" + type +
									"\nHardware:" + hardware + "\nSoftware:" + soft);

							// The layout is the 2-byte 'I' tag, shorts for battery, type and
							// hardware, ints for manufacturer and software, and a long serial: 2 +
							// 6 + 8 + 8 = 24 bytes.
							ByteBuffer buffer = ByteBuffer.allocate(24);
							buffer.putChar('I');
							buffer.putShort(batt != null ? batt : (short)0);
							if(type != null)
								buffer.putShort(type);
							else
								buffer.putShort((short)0);

							if(hardware != null)
								buffer.putShort(hardware);
							else
								buffer.putShort((short)0);

							if(manufacturer != null)
								buffer.putInt(manufacturer);
							else
								buffer.putInt(0);
							// The software version is cut to its integer part, so 3.7 becomes 3.
							if(soft != null)
								buffer.putInt(soft.intValue());
							else
								buffer.putInt(0);
							if(serial != null)
								buffer.putLong(serial);
							else
								buffer.putLong(0L);

							ANTTransport.sendData(ANTTransport.this, buffer.array(), 24);
						}
					};


					// A new Decode does the reading, separate from the instance used only for the
					// integrity check.
					Decode decode = new Decode();
					MesgBroadcaster broadcaster = new MesgBroadcaster(decode);
					broadcaster.addListener(listener);
					broadcaster.addListener(deviceListener);

					//Broadcast to listener
					try {
						// Loops while bytes remain, so a stream holding several FIT files one
						// after another is decoded in full.
						while (decode.bytesAvailable(fis)) {
							decode.read(fis, broadcaster);
							// reset the decoder state before reading on
							decode.nextFile();
						}
					} catch (IOException e) {
					} catch (FitRuntimeException ex) {
						// An IOException ends decoding silently, and a FIT decoding error is
						// logged. In both cases, packets already sent for earlier messages stand.
						Logger.err("BloodPressureSampler: Error decoding FIT file", ex);
					}
				}
			};

	AntFsCommon.IAntFsProgressUpdateReceiver mBPFsProgressUpdateReceiver =
			new AntFsCommon.IAntFsProgressUpdateReceiver()
			{
				@Override
				public void onNewAntFsProgressUpdate(AntFsState antFsState, long totalDownloadedBytes, long totalBytesToDownload)
				{
					// Progress is only logged; nothing from this receiver reaches the native side.
					switch(antFsState)
					{
						case LINK_REQUESTING_LINK:
							Logger.str("In Link State: Requesting Link.");
							break;
						case AUTHENTICATION:
							Logger.str("In Authentication State.");
							break;
						case AUTHENTICATION_REQUESTING_PAIRING:
							Logger.str("In Authentication State: User Pairing Requested.");
							break;
						case TRANSPORT_IDLE:
							Logger.str("Requesting download (In Transport State: Idle)...");
							break;
						case TRANSPORT_DOWNLOADING:
							Logger.str("In Transport State: Downloading.");
							// The guard skips unknown totals and avoids dividing by zero when the
							// total is 0.
							if(totalDownloadedBytes >= 0 && totalBytesToDownload > 0)
							{
								// The product is computed in long, so large byte counts do not
								// overflow before the division. For example, 512 of 2048 bytes
								// gives 51200 / 2048 = 25.
								int nProgress = (int)(totalDownloadedBytes * 100 / totalBytesToDownload);
								Logger.str("Download progress:" + nProgress);
							}
							break;
						case UNRECOGNIZED:
							Logger.str("Failed: UNRECOGNIZED. Upgrade Required?");
							break;
						default:
							Logger.str("Unknown ANT-FS State Code Received: " + antFsState);
							break;
					}
				}
			};
	/*-----end blood pressure section----------------*/

	/*------heart rate section-----*/
	AntPlusLegacyCommonPcc.ICumulativeOperatingTimeReceiver mHRCumulativeTimeReceiver =
			new AntPlusLegacyCommonPcc.ICumulativeOperatingTimeReceiver()
			{
				@Override
				public void onNewCumulativeOperatingTime(long l, EnumSet<EventFlag> enumSet,
														 long dataSourceFlag)
				{
					Logger.str("Working time is " + dataSourceFlag);
				}
			};

	AntPlusLegacyCommonPcc.IVersionAndModelReceiver mHRVersionModelReceiver =
			new AntPlusLegacyCommonPcc.IVersionAndModelReceiver()
			{
				@Override
				public void onNewVersionAndModel(long l, EnumSet<EventFlag> enumSet,
												 int hardwareVersion, int softwareVersion, int modelNumber)
				{
					Logger.str("Hardware:" + hardwareVersion + "; Software:" + softwareVersion + "; Model:" + modelNumber);
					// Builds a 14-byte 'V' packet: the tag followed by hardware version, software
					// version and model number as ints.
					ByteBuffer buffer = ByteBuffer.allocate(14);
					buffer.putChar('V').putInt(hardwareVersion).putInt(softwareVersion).putInt(modelNumber);
					ANTTransport.sendData(ANTTransport.this, buffer.array(), 14);
				}
			};

	AntPlusLegacyCommonPcc.IManufacturerAndSerialReceiver mHRManufacturerReceiver =
			new AntPlusLegacyCommonPcc.IManufacturerAndSerialReceiver()
			{
				@Override
				public void onNewManufacturerAndSerial(long l, EnumSet<EventFlag> enumSet,
													   int manufacturerIDByte, int serialNumber)
				{
					Logger.str("ManufacturerID:" + manufacturerIDByte + "; serial:" + serialNumber);
					// Builds a 10-byte packet with the tag, then manufacturer and serial as ints.
					// It shares the 'M' tag with the blood-pressure and weight measurement
					// packets. It differs from them by its 10-byte length and by coming only from
					// heart-rate sessions.
					ByteBuffer buffer = ByteBuffer.allocate(10);
					buffer.putChar('M').putInt(manufacturerIDByte).putInt(serialNumber);
					ANTTransport.sendData(ANTTransport.this, buffer.array(), 10);
				}
			};

	AntPlusHeartRatePcc.IHeartRateDataReceiver mHRDataReceiver =
			new AntPlusHeartRatePcc.IHeartRateDataReceiver()
			{
				@Override
				public void onNewHeartRateData(final long estTimestamp,
											   EnumSet<EventFlag> eventFlags,
											   final int computedHeartRate,
											   final long heartBeatCount,
											   final BigDecimal heartBeatEventTime,
											   final AntPlusHeartRatePcc.DataState dataState)
				{
					Logger.str("HR Data: " + computedHeartRate + "; counter:" + heartBeatCount);

					// Builds an 18-byte 'D' packet: the tag, the heart rate as an int, the beat
					// count as a long, and the DataState ordinal as an int. The ordinal follows
					// the declaration order of the library enum.
					ByteBuffer buffer = ByteBuffer.allocate(18);
					buffer.putChar('D').putInt(computedHeartRate).putLong(heartBeatCount).putInt(dataState.ordinal());
					if(dataState == AntPlusHeartRatePcc.DataState.UNRECOGNIZED)
						Logger.str("ATTENTION: You should update the PCC or ant lib!");

					ANTTransport.sendData(ANTTransport.this, buffer.array(), 18);
				}
			};


	AntPlusHeartRatePcc.ICalculatedRrIntervalReceiver mRRDataReceiver =
			new AntPlusHeartRatePcc.ICalculatedRrIntervalReceiver()
			{
				@Override
				public void onNewCalculatedRrInterval(long l, EnumSet<EventFlag> enumSet,
													  BigDecimal rrInterval, AntPlusHeartRatePcc.RrFlag rrFlag)
				{

					Logger.str("R-R data: " + rrInterval + "; flag:" + rrFlag);
					ByteBuffer buffer = ByteBuffer.allocate(14);
					// Builds a 14-byte 'R' packet. longValue drops the fraction, so 812.7 is sent
					// as 812. The flag is sent as its enum ordinal.
					buffer.putChar('R').putLong(rrInterval.longValue()).putInt(rrFlag.ordinal());
					if(rrFlag== AntPlusHeartRatePcc.RrFlag.UNRECOGNIZED)
						Logger.str("ATTENTION: You should update the PCC or ant lib!");

					ANTTransport.sendData(ANTTransport.this, buffer.array(), 14);
				}
			};

	AntPlusHeartRatePcc.IPage4AddtDataReceiver mHRAdditionalPageReceiver =
			new AntPlusHeartRatePcc.IPage4AddtDataReceiver()
			{
				@Override
				public void onNewPage4AddtData(long l, EnumSet<EventFlag> enumSet, int numberOfBeats,
											   BigDecimal previousHeartBeatEventTime)
				{
					Logger.str("TimestampOfPreviousToLastHeartBeatEvent:" + previousHeartBeatEventTime);
				}
			};
	/*--end heart rate section----*/


	/*---------Weight section------------*/
	AntPlusWeightScalePcc.ICapabilitiesRequestFinishedReceiver mWSCapabilitiesReceiver =
			new AntPlusWeightScalePcc.ICapabilitiesRequestFinishedReceiver()
			{
				@Override
				public void onCapabilitiesRequestFinished(long estTimestamp,
														  EnumSet<EventFlag> eventFlags, AntPlusWeightScalePcc.WeightScaleRequestStatus status, int bCapabilities,
														  boolean bHistorySupport, boolean bUserProfileExchangeSupport, boolean bNotesSupport)
				{
					Logger.str("AntPlusWeightScalePcc.ICapabilitiesRequestFinishedReceiver::onCapabilitiesRequestFinished()");
					Logger.str("bHistorySupport = " + bHistorySupport + "; bUserProfileExchangeSupport = " + bUserProfileExchangeSupport);
					// Builds a 6-byte 'C' packet: the tag, then history support and
					// profile-exchange support, each as a short of 1 or 0. The other capability
					// values are ignored.
					ByteBuffer buffer = ByteBuffer.allocate(6);
					buffer.putChar('C');
					ANTTransport.putBoolValue(ANTTransport.this, buffer, bHistorySupport);
					ANTTransport.putBoolValue(ANTTransport.this, buffer, bUserProfileExchangeSupport);
					ANTTransport.sendData(ANTTransport.this, buffer.array(), 6);
				}
			};

	AntPlusWeightScalePcc.IDownloadAllHistoryFinishedReceiver mWSAllHistoryDownloadReceiver =
			new AntPlusWeightScalePcc.IDownloadAllHistoryFinishedReceiver()
			{
				@Override
				public void onDownloadAllHistoryFinished(AntFsRequestStatus status)
				{
					// Success sends nothing here, because the history itself arrives through
					// mWSFitFileDownloadReceiver. Only a rejected authentication becomes a
					// disconnect.
					switch(status)
					{
						case SUCCESS:
							Logger.str("DownloadAllHistory finished successfully.");
							break;
						case FAIL_ALREADY_BUSY_EXTERNAL:
							Logger.str("DownloadAllHistory failed, device busy.");
							break;
						case FAIL_DEVICE_COMMUNICATION_FAILURE:
							Logger.str("DownloadAllHistory failed, communication error.");
							break;
						case FAIL_AUTHENTICATION_REJECTED:
							Logger.str("DownloadAllHistory failed, authentication rejected.");
							ANTTransport.notifyDisconnected(ANTTransport.this);
							break;
						case FAIL_DEVICE_TRANSMISSION_LOST:
							Logger.str("DownloadAllHistory failed, transmission lost.");
							break;
						case UNRECOGNIZED:
							Logger.str("Failed: UNRECOGNIZED. Upgrade Required?");
							break;
					}
				}
			};

	AntPlusWeightScalePcc.IBasicMeasurementFinishedReceiver mWSBasicMeasurementFinishedReceiver =
			new AntPlusWeightScalePcc.IBasicMeasurementFinishedReceiver()
			{
				@Override
				public void onBasicMeasurementFinished(long timestamp, EnumSet<EventFlag> enumSet,
													   AntPlusWeightScalePcc.WeightScaleRequestStatus status, BigDecimal weight) {
					Logger.str("onBasicMeasurementFinished: timestamp = " + timestamp + "; weight = " + weight);
					// FAIL_NOT_SUPPORTED and every other failure are only logged, so no packet is
					// sent for a failed basic measurement.
					if (status == AntPlusWeightScalePcc.WeightScaleRequestStatus.FAIL_NOT_SUPPORTED) {
						Logger.str("Basic measurement is not supported by this device");
					} else if (status == AntPlusWeightScalePcc.WeightScaleRequestStatus.SUCCESS) {
						// Weight is sent in tenths and truncated: 72.35 becomes 723.5, and
						// intValue gives 723.
						Float weightFloat = weight.floatValue()*10;

						//timestamp is in milliseconds
						Calendar cm = new GregorianCalendar();
						cm.setTimeInMillis(timestamp);

						// The layout is the 2-byte tag, a 4-byte weight, a 4-byte year, then five
						// 2-byte calendar fields: 20 bytes in all.
						ByteBuffer buffer = ByteBuffer.allocate(20);
						buffer.putChar('M').putInt(weightFloat.intValue()).
								putInt(cm.get(Calendar.YEAR)).putShort((short) cm.get(Calendar.MONTH)).
								putShort((short) cm.get(Calendar.DATE)).putShort((short) cm.get(Calendar.HOUR)).
								putShort((short) cm.get(Calendar.MINUTE)).putShort((short) cm.get(Calendar.SECOND));

						ANTTransport.sendData(ANTTransport.this, buffer.array(), 20);
					} else {
						Logger.str("FAIL: " + status);
					}
				}
			};

	AntPlusWeightScalePcc.IAdvancedMeasurementFinishedReceiver mWSAdvancedMeasurementFinishedReceiver =
			new AntPlusWeightScalePcc.IAdvancedMeasurementFinishedReceiver()
			{
				@Override
				public void onAdvancedMeasurementFinished(long timestamp, EnumSet<EventFlag> enumSet,
														  AntPlusWeightScalePcc.WeightScaleRequestStatus
														   status, AntPlusWeightScalePcc.AdvancedMeasurement measurement)
				{
					Logger.str("onAdvancedMeasurementFinished: timestamp = " + timestamp + "; measurement = " + measurement);
					// The two tests are separate, so FAIL_NOT_SUPPORTED is logged here and then,
					// not being SUCCESS, also produces the 'F' packet below. Every status other
					// than SUCCESS sends 'F'.
					if(status == AntPlusWeightScalePcc.WeightScaleRequestStatus.FAIL_NOT_SUPPORTED) {
						Logger.str("Advanced measurement is not supported by this device");
					}

					if(status == AntPlusWeightScalePcc.WeightScaleRequestStatus.SUCCESS) {
						Float weightFloat = measurement.bodyWeight.floatValue()*10;

						//timestamp is in milliseconds
						Calendar cm = new GregorianCalendar();
						cm.setTimeInMillis(timestamp);

						// Uses the same 20-byte header as the basic 'M' packet under tag 'A',
						// followed by six ints: 20 + 24 = 44 bytes.
						ByteBuffer buffer = ByteBuffer.allocate(44);
						buffer.putChar('A').putInt(weightFloat.intValue()).
								putInt(cm.get(Calendar.YEAR)).putShort((short) cm.get(Calendar.MONTH)).
								putShort((short) cm.get(Calendar.DATE)).putShort((short) cm.get(Calendar.HOUR)).
								putShort((short) cm.get(Calendar.MINUTE)).putShort((short) cm.get(Calendar.SECOND));


						// Each value is scaled by 10 and truncated. A result of exactly -10, which
						// a source value of -1.0 produces, is written as 0. The order is active
						// metabolic rate, muscle mass, basal metabolic rate, body fat, bone mass,
						// hydration.
						ANTTransport.putIntExcludingSentinel(ANTTransport.this, buffer,(int)(measurement.activeMetabolicRate.floatValue() * 10));
						ANTTransport.putIntExcludingSentinel(ANTTransport.this, buffer,(int)(measurement.muscleMass.floatValue() * 10));
						ANTTransport.putIntExcludingSentinel(ANTTransport.this, buffer,(int)(measurement.basalMetabolicRate.floatValue() * 10));
						ANTTransport.putIntExcludingSentinel(ANTTransport.this, buffer,(int)(measurement.bodyFatPercentage.floatValue() * 10));
						ANTTransport.putIntExcludingSentinel(ANTTransport.this, buffer,(int)(measurement.boneMass.floatValue() * 10));
						ANTTransport.putIntExcludingSentinel(ANTTransport.this, buffer,(int)(measurement.hydrationPercentage.floatValue() * 10));

						Logger.str("Advanced measurement details: " + weightFloat + "; " + measurement.activeMetabolicRate +
								"; " + measurement.muscleMass + "; " + measurement.basalMetabolicRate + "; " + measurement.bodyFatPercentage +
								"; " + measurement.boneMass + "; " + measurement.hydrationPercentage);

						ANTTransport.sendData(ANTTransport.this, buffer.array(), 44);
					} else {
						Logger.str("FAIL: " + status);
						ByteBuffer buffer = ByteBuffer.allocate(4);
						// Builds a 4-byte 'F' packet: the tag plus the status's integer value
						// narrowed to a short.
						buffer.putChar('F').putShort((short)status.getIntValue());
						ANTTransport.sendData(ANTTransport.this, buffer.array(), 4);
					}
				}
			};

	/**
	 * Handles a weight-scale FIT file with the same integrity check, rewind and decode loop as the
	 * blood-pressure receiver. Only the weight and device-info listeners are added to the
	 * broadcaster, so only those message types produce packets.
	 */
	FitFileCommon.IFitFileDownloadedReceiver mWSFitFileDownloadReceiver =
			new FitFileCommon.IFitFileDownloadedReceiver()
			{
				@Override
				public void onNewFitFileDownloaded(FitFileCommon.FitFile fitFile)
				{

					java.io.InputStream fis = fitFile.getInputStream();

					if(!new Decode().checkFileIntegrity(fis))
					{
						Logger.str("FIT file integrity check failed.");
						return;
					}

					try { fis.reset();} catch (IOException e1) {}

					final com.garmin.fit.FileIdMesgListener fileIdListener = new com.garmin.fit.FileIdMesgListener()
					{
						@Override
						public void onMesg(FileIdMesg mesg)
						{
							Logger.str("FileIdMesgListener::onMessage");
						}
					};

					final com.garmin.fit.UserProfileMesgListener userDataListener = new com.garmin.fit.UserProfileMesgListener()
					{
						@Override
						public void onMesg(UserProfileMesg mesg)
						{
							Logger.str("UserProfileMesg::onMessage");
						}
					};

					final com.garmin.fit.WeightScaleMesgListener weightListener = new com.garmin.fit.WeightScaleMesgListener()
					{
						@Override
						public void onMesg(WeightScaleMesg mesg)
						{
							Logger.str("WeightScaleMesgListener::onMessage");
							if(mesg == null) {
								Logger.str("Empty message!");
								return;
							}
							try {
								// Field 0 is read as the weight and field 253 as the timestamp. If
								// a value is absent, the unboxing below throws, the catch skips
								// the message, and decoding continues.
								Float weight = mesg.getFieldFloatValue(0);
								DateTime dt = mesg.timestampToDateTime(mesg.getFieldLongValue(253));
								Calendar calendar = new GregorianCalendar();
								calendar.setTime(dt.getDate());

								Logger.str("weight = " + weight);

								// Uses the same 20-byte layout and weight-in-tenths rule as the
								// basic measurement packet.
								ByteBuffer buffer = ByteBuffer.allocate(20);
								buffer.putChar('M').putInt(Float.valueOf(weight*10).intValue()).
										putInt(calendar.get(Calendar.YEAR)).putShort((short) calendar.get(Calendar.MONTH)).
										putShort((short) calendar.get(Calendar.DATE)).putShort((short) calendar.get(Calendar.HOUR)).
										putShort((short) calendar.get(Calendar.MINUTE)).putShort((short) calendar.get(Calendar.SECOND));

								ANTTransport.sendData(ANTTransport.this, buffer.array(), 20);
							} catch(Exception e) {
								Logger.str("Not full message, skip");
							}
						}
					};

					final DeviceInfoMesgListener deviceInfoListener = new DeviceInfoMesgListener()
					{
						@Override
						public void onMesg(DeviceInfoMesg mesg)
						{
							Logger.str("DeviceInfoMesgListener::New Message");

							// Same field numbers and zero-filled 24-byte 'I' layout as in the
							// blood-pressure file receiver.
							Short batt = mesg.getFieldShortValue(11);
							Long serial = mesg.getFieldLongValue(3);
							Integer manufacturer = mesg.getFieldIntegerValue(2);
							Short type = mesg.getFieldShortValue(1);
							Short hardware = mesg.getFieldShortValue(6);
							Float soft = mesg.getFieldFloatValue(5);

							Logger.str("---Device Info Message---\nBatteryStatus:" + (batt != null ? BatteryStatus.getValueFromInt(batt.shortValue()) : null) +
									"\nBattery:" + batt + "\nSerial:" + serial + "\nManufacturer:" + manufacturer + "\nDevice type:" + type +
									"\nHardware:" + hardware + "\nSoftware:" + soft);

							ByteBuffer buffer = ByteBuffer.allocate(24);
							buffer.putChar('I');
							buffer.putShort(batt != null ? batt : (short)0);
							if(type != null)
								buffer.putShort(type);
							else
								buffer.putShort((short)0);

							if(hardware != null)
								buffer.putShort(hardware);
							else
								buffer.putShort((short)0);

							if(manufacturer != null)
								buffer.putInt(manufacturer);
							else
								buffer.putInt(0);
							if(soft != null)
								buffer.putInt(soft.intValue());
							else
								buffer.putInt(0);
							if(serial != null)
								buffer.putLong(serial);
							else
								buffer.putLong(0L);

							ANTTransport.sendData(ANTTransport.this, buffer.array(), 24);
						}
					};

					Decode decode = new Decode();
					MesgBroadcaster broadcaster = new MesgBroadcaster(decode);
					broadcaster.addListener(weightListener);
					broadcaster.addListener(deviceInfoListener);

					//Broadcast to listener
					try
					{
						while(decode.bytesAvailable(fis))
						{
							decode.read(fis, broadcaster);
							// reset the decoder state before reading on
							decode.nextFile();
						}
					}
					catch (IOException e)
					{
					}
					catch (FitRuntimeException ex)
					{
						// As in the blood-pressure receiver, an IOException stops decoding
						// silently, and packets already sent stay sent.
						Logger.err("BloodPressureSampler: Error decoding FIT file", ex);
					}
				}
			};

	AntFsCommon.IAntFsProgressUpdateReceiver mWSFsProgressUpdateReceiver =
			new AntFsCommon.IAntFsProgressUpdateReceiver()
			{
				@Override
				public void onNewAntFsProgressUpdate(AntFsState antFsState, long totalDownloadedBytes, long totalBytesToDownload)
				{
					// Same logging-only progress handling as mBPFsProgressUpdateReceiver,
					// including the guarded percentage.
					switch(antFsState)
					{
						case LINK_REQUESTING_LINK:
							Logger.str("In Link State: Requesting Link.");
							break;
						case AUTHENTICATION:
							Logger.str("In Authentication State.");
							break;
						case AUTHENTICATION_REQUESTING_PAIRING:
							Logger.str("In Authentication State: User Pairing Requested.");
							break;
						case TRANSPORT_IDLE:
							Logger.str("Requesting download (In Transport State: Idle)...");
							break;
						case TRANSPORT_DOWNLOADING:
							Logger.str("In Transport State: Downloading.");
							if(totalDownloadedBytes >= 0 && totalBytesToDownload > 0)
							{
								int nProgress = (int)(totalDownloadedBytes * 100 / totalBytesToDownload);
								Logger.str("Download progress:" + nProgress);
							}
							break;
						case UNRECOGNIZED:
							Logger.str("Failed: UNRECOGNIZED. Upgrade Required?");
							break;
						default:
							Logger.str("Unknown ANT-FS State Code Received: " + antFsState);
							break;
					}
				}
			};

	/*---------end Weight section-------*/



	private void putBool(ByteBuffer Buffer, boolean value)
	{
		// Always writes two bytes, so the buffer position advances the same way for either value.
		if(value)
			Buffer.putShort((short)1);
		else
			Buffer.putShort((short)0);
	}

	private void putIntOrZero(ByteBuffer Buffer, int value, int ifAsValue)
	{
		// Always writes four bytes, so later fields keep their offsets whether or not the value
		// matched.
		if(value != ifAsValue)
			Buffer.putInt(value);
		else
			Buffer.putInt(0);
	}

	//region Static helpers
	///< Sends data to ANT listener (device, arrives from listener)
	public static void sendData(ANTTransport pInstance, byte[] data, int length)
	{
		// Goes through the private onRead, which logs the packet and forwards it only when a
		// listener is set.
		pInstance.onRead(data, length);
	}

	///< Writes a boolean to the buffer as a short (1 or 0)
	public static void putBoolValue(ANTTransport pInstance, ByteBuffer buffer, boolean value)
	{
		pInstance.putBool(buffer, value);
	}

	///< Writes the value to the buffer, or 0 if it equals the -10 sentinel
	public static void putIntExcludingSentinel(ANTTransport Instance, ByteBuffer Buffer, int value)
	{
		// -10 is what the advanced-measurement scaling yields for a source value of -1.0.
		Instance.putIntOrZero(Buffer, value, -10);
	}

	///< Sends onConnected message to ANT listener
	public static void notifyConnected(ANTTransport pInstance) {
		pInstance.OnConnected();
	}

	///< Sends onDisconnected message to ANT listener
	public static void notifyDisconnected(ANTTransport pInstance)
	{
		pInstance.OnDisconnected();
	}

	///< Sends onPairSuccess message to ANT transport
	public static void notifyPairSuccess(ANTTransport pInstance)
	{
		pInstance.OnPairResult(true);
	}

	///Functions for creation of java object
	public static ANTTransport create(Context context)
	{
		// Returns null when ANT is not available, so callers must check before calling connect or
		// pair.
		return ANTManager.isANTAvailable(context) ? new ANTTransport(context) : null;
	}
	//endregion

	//region Transmission functions (updating state)
	private void onRead(byte[] data, int len)
	{
		// Every outgoing packet is logged in hex, including when no listener is set.
		Logger.str("OnRead: " + Logger.bytesToHex(data));
		if( m_nListenerPtr != 0 )
			onRead(m_nListenerPtr, data, len);
	}

	public ANTManager.DeviceType ExtractANTDeviceType(String strAdddress)
	{
		// Takes the text after the first ':' as a DeviceType name, so "12345:HRM" gives HRM. With
		// no ':', indexOf returns -1 and the whole string goes to valueOf. An unknown name throws
		// IllegalArgumentException.
		int pos = strAdddress.indexOf(':');
		String subs = strAdddress.substring(pos+1);
		Logger.str("device Type: " + subs);
		ANTManager.DeviceType dt = ANTManager.DeviceType.valueOf(subs);
		return dt;
	}

	public int ExtractIntegerAddress(String strAdddress)
	{
		// Parses the text before the first ':' as a decimal int, so "12345:HRM" gives 12345. With
		// no ':', substring(0, -1) throws StringIndexOutOfBoundsException, and non-digit text
		// throws NumberFormatException.
		int pos = strAdddress.indexOf(':');
		String subs = strAdddress.substring(0, pos);
		return Integer.parseInt(subs);
	}

	public void connect(String address)
	{
		// Access is granted asynchronously, and its outcome lands in the matching access listener.
		// Parsing errors are thrown to the caller after m_strTargetAddress is stored but before
		// the device type or numeric address change.
		Logger.str("ANTTransport::connect()");
		m_strTargetAddress = address;
		m_nDeviceType = ExtractANTDeviceType(address);
		int a = ExtractIntegerAddress(address);

		m_nIntAddress = a;
		switch(m_nDeviceType)
		{
			case HRM:
				AntPlusHeartRatePcc.requestAccess(mContext, a, 0,
						mHeartRatePluginAccessListener, mHeartRateDeviceStateChangeListener);
				break;
			case BPM:
				AntPlusBloodPressurePcc.requestAccess(mContext, a, 0,
						mBloodPressurePluginAccessListener, mBloodPressureDeviceStateChangeListener);
				break;
			case WEIGHT:
				AntPlusWeightScalePcc.requestAccess(mContext, a, 0,
						mWeightScalesPluginAccessListener, mWeightScalesDeviceStateChangeListener);
				break;
			// For any other device type nothing is requested, so no callback follows.
			default:
				Logger.str("ANT Transport default");
				break;
		}
	}

	public void disconnect()
	{
		if(bpPcc != null) {
			// Cancels the running measurement monitor before OnDisconnected releases the handle.
			// Sessions of other types skip this step.
			if(m_strTargetAddress.contains("BPM"))
				bpPcc.cancelDownloadMeasurementsMonitor();
		}
		// Releases every handle and then notifies the native listener, even if no session was
		// open.
		OnDisconnected();
	}

	public void pair(String address) {
		// Pairing is a connect with m_bPairing set. Success comes back through the access listener
		// as onPairResult with true.
		Logger.str("ANTTransport::pair()");
		m_bPairing = true;
		connect(address);
	}

	/**
	 * Stores the native listener pointer. Zero stops all forwarding, so it should be set before
	 * connect for the connection event to reach native code.
	 */
	public void setListener(long listenerPtr)
	{ m_nListenerPtr = listenerPtr; }

	public void subscribeToWeightScaleEvents(AntPlusWeightScalePcc weightScalePcc)
	{
		// Subscribes with a new anonymous receiver that shares m_bdLastSuccessfulBroadcast with
		// this instance.
		weightScalePcc.subscribeBodyWeightBroadcastEvent(new AntPlusWeightScalePcc.IBodyWeightBroadcastReceiver()
		{
			@Override
			public void onNewBodyWeightBroadcast(long l, EnumSet<EventFlag> enumSet, AntPlusWeightScalePcc.BodyWeightStatus bodyWeightStatus, BigDecimal lastSucceessBodyWeightBroadcast)
			{
				Logger.str("bodyWeightStatus = " + bodyWeightStatus);
				// Only VALID broadcasts can produce a packet; every other status is just logged.
				if(bodyWeightStatus == AntPlusWeightScalePcc.BodyWeightStatus.VALID)
				{
					// Values are compared by integer part. After 72.4, a broadcast of 72.9 also
					// gives 72 and sends nothing, while 73.1 is sent. A first value below 1
					// matches the initial zero and is not sent.
					if(m_bdLastSuccessfulBroadcast.longValue() != lastSucceessBodyWeightBroadcast.longValue())
					{
						m_bdLastSuccessfulBroadcast = lastSucceessBodyWeightBroadcast;
						// Scales to tenths before truncation: 72.35 becomes 723.50, and longValue
						// gives 723.
						lastSucceessBodyWeightBroadcast = lastSucceessBodyWeightBroadcast.multiply(new BigDecimal(10));
						// Builds a 10-byte 'E' packet: the tag plus the scaled weight as a long.
						ByteBuffer buffer = ByteBuffer.allocate(10);
						buffer.putChar('E').putLong(lastSucceessBodyWeightBroadcast.longValue());
						ANTTransport.sendData(ANTTransport.this, buffer.array(), 10);
					}
				}
				else
				{
					Logger.str("Invalid body weight event");
					Logger.str("Status = " + bodyWeightStatus);
				}
			}
		});

		return;
	}

	public void write(byte[] data)
	{
		if( data == null )
			return;
		// m_nDeviceType is null until connect runs, and switching on a null enum throws
		// NullPointerException. Only WEIGHT sessions accept commands; any other type is logged and
		// the data is ignored.
		switch( m_nDeviceType )
		{
			case WEIGHT:
				MakeWeightAction(data);
				break;
			default:
				Logger.str("[E]ANTTransport::write() is not supported for device type " + m_nDeviceType);
		}
	}

	// region Calls to native part
	///< Sends onConnected message to ANT listener, should NOT be called directly
	static public native void onConnected(long ptrListener);
	///< Sends onDisconnected message to ANT listener, should NOT be called directly
	static public native void onDisconnected(long ptrListener);
	///< Sends onPairResult message to ANT listener, should NOT be called directly
	static public native void onPairResult(long ptrListener, boolean result);
	///< Sends data to ANT listener, may arrive from device
	static public native void onRead(long listenerPtr, byte[] data, int len);
	//endregion

}
