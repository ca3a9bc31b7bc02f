package com.dalnozo.GoogleFit

import android.content.Context

import com.google.android.gms.fitness.data.DataPoint

/**
 * A filter function that selects the data points to import.
 */
class ImportActivityMeasurementsFilter(private val activityOrContext: Context) :
    ((DataPoint) -> Boolean) {

    /**
     * Returns true to import the point; a missing package name is not treated as MedM, so it is
     * imported.
     */
    override fun invoke(dataPoint: DataPoint): Boolean {

        // Skip data written by this app
        // Also skip data from other MedM apps, unless the master health app is involved
        return if (dataPoint.dataSource.appPackageName == activityOrContext.getPackageName()) {
            false
        } else if (dataPoint.dataSource.appPackageName?.contains(".medm.") ?: false
            && dataPoint.dataSource.appPackageName != "com.belsavex.master.health"
            && activityOrContext.getPackageName() != "com.belsavex.master.health"
        ) {
            false
        } else {
            true
        }
    }

}
