/* Stand-in for play-services-fitness (not served): only the members this app calls. */
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;

public final class DataReadResponse {
    private final List<DataSet> dataSets;
    private final List<Bucket> buckets;

    public DataReadResponse(List<DataSet> dataSets, List<Bucket> buckets) {
        this.dataSets = dataSets;
        this.buckets = buckets;
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }

    public List<Bucket> getBuckets() {
        return buckets;
    }

    /** All points of the type read, as one set (empty when none were read). */
    public DataSet getDataSet(DataType dataType) {
        List<com.google.android.gms.fitness.data.DataPoint> points = new ArrayList<>();
        for (DataSet set : dataSets)
            if (set.getDataType() == dataType) points.addAll(set.getDataPoints());
        return new DataSet(new DataSource.Builder().setDataType(dataType).setType(DataSource.TYPE_DERIVED).build(), points);
    }
}
