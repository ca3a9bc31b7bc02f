/* Stand-in for play-services-fitness (not served): only the members this app calls. */
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SessionInsertRequest {
    private final Session session;
    private final List<DataSet> dataSets;
    private final List<DataPoint> aggregateDataPoints;

    private SessionInsertRequest(Builder b) {
        session = b.session;
        dataSets = Collections.unmodifiableList(b.dataSets);
        aggregateDataPoints = Collections.unmodifiableList(b.aggregateDataPoints);
    }

    public Session getSession() {
        return session;
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }

    public List<DataPoint> getAggregateDataPoints() {
        return aggregateDataPoints;
    }

    public static final class Builder {
        private Session session;
        private final List<DataSet> dataSets = new ArrayList<>();
        private final List<DataPoint> aggregateDataPoints = new ArrayList<>();

        public Builder setSession(Session session) {
            this.session = session;
            return this;
        }

        public Builder addDataSet(DataSet dataSet) {
            dataSets.add(dataSet);
            return this;
        }

        public Builder addAggregateDataPoint(DataPoint point) {
            aggregateDataPoints.add(point);
            return this;
        }

        public SessionInsertRequest build() {
            if (session == null) throw new IllegalStateException("Must specify a valid session.");
            if (session.getEndTime(java.util.concurrent.TimeUnit.MILLISECONDS) == 0)
                throw new IllegalStateException("Must specify a valid end time, cannot insert a continuing session.");
            return new SessionInsertRequest(this);
        }
    }
}
