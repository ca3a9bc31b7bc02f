/* Stand-in for play-services-fitness (not served): only the members this app calls. */
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.LocalDataSet;

import java.util.List;

public final class LocalDataReadResponse {
    private final List<LocalDataSet> dataSets;

    public LocalDataReadResponse(List<LocalDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<LocalDataSet> getDataSets() {
        return dataSets;
    }
}
