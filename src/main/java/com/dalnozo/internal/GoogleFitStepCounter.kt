/*
 * Wraps Google Fit step counting: checking Play services, subscribing the recording client to step
 * deltas once read permission is held, unsubscribing, and reading step history from a given start
 * time. Every result goes back through the callback interfaces rather than return values. Asking
 * for permission is asynchronous: requestPermissions parks its listener in the companion's shared
 * permissionListener, and the host activity must pass its result to the companion's
 * onActivityResult, which fires that listener once and clears it. Only one pending permission
 * listener is held at a time.
 */
package com.dalnozo.internal

import android.app.Activity
import android.content.Context

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.dalnozo.logger.Logger

import java.util.Calendar
import java.util.concurrent.TimeUnit

class GoogleFitStepCounter {

    interface CompletionListener {
        fun onResult(isSuccess: Boolean)
    }

    interface DataListener {
        fun onData(startTime: Calendar, endTime: Calendar, steps: Int)
        fun onCompleted(isSuccess: Boolean)
    }

    /**
     * Reports false only for missing, disabled or invalid Play services; any other status,
     * including one that needs an update, reports true. The listener is called before this method
     * returns.
     */
    fun isAvailable(context: Context, listener: CompletionListener) {
        val result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        when (result) {
            ConnectionResult.SERVICE_MISSING, ConnectionResult.SERVICE_DISABLED, ConnectionResult.SERVICE_INVALID -> {
                listener.onResult(false)
            } else -> {
                listener.onResult(true)
            }
        }
    }

    /**
     * Checks permission first, and subscribes the recording client to step deltas only once
     * permission is held; the listener gets the subscribe task's success, or false if permission
     * was refused.
     */
    fun subscribe(activity: Activity, listener: CompletionListener) {
        requestPermissions(activity, object : RequestPermissionsListener {
            override fun onResult(isSuccess: Boolean) {
                Logger.str("GoogleFitStepCounter::requestPermissions::onResult($isSuccess)")
                if (!isSuccess) {
                    listener.onResult(false)
                } else {
                    // Uses the same fitness options as the permission request, so the account
                    // carries the step read scope just checked.
                    val account = GoogleSignIn.getAccountForExtension(activity, getFitnessOptions())
                    Fitness.getRecordingClient(activity, account)
                        .subscribe(DataType.TYPE_STEP_COUNT_DELTA)
                        .addOnCompleteListener { task ->
                            Logger.str("GoogleFitStepCounter::onComplete(${task.isSuccessful}, ${task.exception?.message})")
                            listener.onResult(task.isSuccessful)
                        }
                }
            }
        }) // ensure we have permissions
    }

    /**
     * Unlike subscribe, this does not check permissions first; the listener just gets the
     * unsubscribe task's success.
     */
    fun unsubscribe(activity: Activity, listener: CompletionListener) {
        val account = GoogleSignIn.getAccountForExtension(activity, getFitnessOptions())
        Fitness.getRecordingClient(activity, account)
            .unsubscribe(DataType.TYPE_STEP_COUNT_DELTA)
            .addOnCompleteListener { task ->
                Logger.str("GoogleFitStepCounter::onComplete(${task.isSuccessful})")
                listener.onResult(task.isSuccessful)
            }
    }

    /**
     * Reads step deltas from startTime (epoch milliseconds) up to now, calls onData once per step
     * field of each data point, then calls onCompleted(true).
     */
    fun getDataSince(context: Context, startTime: Long, listener: DataListener) {
        val account = GoogleSignIn.getAccountForExtension(context, getFitnessOptions())
        // Reads the derived estimated_steps stream published by the Play services package rather
        // than any raw sensor stream.
        val ds = DataSource.Builder()
            .setAppPackageName("com.google.android.gms")
            .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
            .setType(DataSource.TYPE_DERIVED)
            .setStreamName("estimated_steps")
            .build()
        val readRequest = DataReadRequest.Builder()
            .read(ds)
            .setTimeRange(startTime, Calendar.getInstance().timeInMillis, TimeUnit.MILLISECONDS)
            .build()

        Fitness.getHistoryClient(context, account).readData(readRequest)
            .addOnCompleteListener { t ->
                if (t.isSuccessful && t != null && t.result != null) {
                    // The results are walked on a new thread, so onData and onCompleted arrive off
                    // the task callback thread here, while the failure branch calls onCompleted on
                    // the callback thread.
                    Thread {
                        val dataSet : DataReadResponse = t.result!!
                        for (dp in dataSet.dataSets) {
                            for (d in dp.dataPoints) {
                                for (f in d.dataType.fields) {
                                    // Only the steps field produces a callback; a data point with
                                    // no steps field is skipped.
                                    if (Field.FIELD_STEPS == f) {
                                        // A point spanning 10:00 to 10:15 holding 120 steps
                                        // becomes onData(10:00, 10:15, 120).
                                        val from = Calendar.getInstance().apply { timeInMillis = d.getStartTime(TimeUnit.MILLISECONDS) }
                                        val till = Calendar.getInstance().apply { timeInMillis = d.getEndTime(TimeUnit.MILLISECONDS) }
                                        val stepsSince = d.getValue(f).asInt()
                                        listener.onData(from, till, stepsSince)
                                    }
                                }
                            }
                        }
                        listener.onCompleted(true)
                    }.start()
                } else {
                    Logger.str("GoogleFitStepCounter::getDataSince::onComplete(${t.isSuccessful}, ${t.exception?.message})")
                    // A task that succeeded but returned a null result lands here and still
                    // reports true, with no data delivered.
                    listener.onCompleted(t.isSuccessful)
                }
            }
    }

    ////////////////////////
    // PRIVATE STUFF
    ////////////////////////

    private interface RequestPermissionsListener {
        fun onResult(isSuccess: Boolean)
    }

    /**
     * Prompts only when the account lacks step read permission or nobody is signed in; otherwise
     * reports true at once without storing the listener.
     */
    private fun requestPermissions(activity: Activity, listener: RequestPermissionsListener) {
        val fitnessOptions = getFitnessOptions()
        val account = GoogleSignIn.getAccountForExtension(activity, fitnessOptions)
        if (!GoogleSignIn.hasPermissions(account, fitnessOptions) || GoogleSignIn.getLastSignedInAccount(activity) == null) {
            permissionListener = listener
            Logger.str("GoogleFitStepCounter::requestPermissions: requesting")
            GoogleSignIn.requestPermissions(
                    activity, REQUEST_CODE, account, fitnessOptions)
        } else {
            listener.onResult(true)
        }
    }

    /**
     * Grants read access to step deltas only; a new options object is built on each call.
     */
    private fun getFitnessOptions(): FitnessOptions {
        return FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                .build()
    }

    ////////////////////////
    // STATIC STUFF
    ////////////////////////

    companion object {
        /**
         * Shared by every instance; a second request made before a result arrives replaces the
         * first listener, so the first is never called.
         */
        private var permissionListener: RequestPermissionsListener? = null
        private const val REQUEST_CODE = 36946

        /**
         * Requests with other codes are ignored; for this code, only RESULT_OK counts as granted,
         * and clearing the listener afterwards makes sure it fires only once.
         */
        fun onActivityResult(requestCode: Int, resultCode: Int) {
            if (requestCode == REQUEST_CODE) {
                Logger.str("GoogleFitStepCounter::onActivityResult($resultCode)")
                permissionListener?.onResult(resultCode == Activity.RESULT_OK)
                permissionListener = null
            }
        }
    }

}
