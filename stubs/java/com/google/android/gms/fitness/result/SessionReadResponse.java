/* Stand-in for play-services-fitness (not served): only the members this app calls. */
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SessionReadResponse {
    private final List<Session> sessions;
    private final Map<Session, List<DataSet>> sessionData;

    public SessionReadResponse(List<Session> sessions, Map<Session, List<DataSet>> sessionData) {
        this.sessions = sessions;
        this.sessionData = sessionData;
    }

    public List<Session> getSessions() {
        return sessions;
    }

    public List<DataSet> getDataSet(Session session, DataType dataType) {
        List<DataSet> sets = new ArrayList<>();
        List<DataSet> all = sessionData.get(session);
        if (all != null)
            for (DataSet set : all)
                if (set.getDataType() == dataType) sets.add(set);
        return sets;
    }
}
