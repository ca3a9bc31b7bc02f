/* Stand-in for play-services-fitness (not served): the Fit store these clients read and write, kept in memory. */
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

final class FitStore {
    /** Fit's status code for an account that lacks the scope of the data it reads or writes. */
    static final int INSUFFICIENT_PERMISSION = 5000;

    static final List<DataPoint> points = new ArrayList<>();
    static final List<Session> sessions = new ArrayList<>();

    private FitStore() {
    }

    /** Null when the account carries the scope, else the failed task to return. */
    static <T> Task<T> checkScope(GoogleSignInAccount account, String scope) {
        if (account != null && account.getRequestedScopes().contains(new Scope(scope))) return null;
        return Tasks.forException(new ApiException(new Status(INSUFFICIENT_PERMISSION, "Missing scope " + scope)));
    }

    /** Points of the type, or of the source when one is given, lying within [start, end] ms; a derived source (like Fit's merged streams) covers every source of its type. */
    static synchronized List<DataPoint> query(DataType type, DataSource source, long start, long end) {
        List<DataPoint> found = new ArrayList<>();
        for (DataPoint p : points) {
            if (p.getDataType() != type || source != null && source.getType() != DataSource.TYPE_DERIVED && !sameSource(p.getDataSource(), source)) continue;
            if (p.getStartTime(TimeUnit.MILLISECONDS) >= start && p.getEndTime(TimeUnit.MILLISECONDS) <= end) found.add(p);
        }
        return found;
    }

    static boolean sameSource(DataSource a, DataSource b) {
        if (a.getDataType() != b.getDataType()) return false;
        if (a.getAppPackageName() == null ? b.getAppPackageName() != null : !a.getAppPackageName().equals(b.getAppPackageName())) return false;
        if (a.getDevice() == null || b.getDevice() == null) return a.getDevice() == b.getDevice();
        return a.getDevice().getUid().equals(b.getDevice().getUid())
                && a.getDevice().getModel().equals(b.getDevice().getModel())
                && a.getDevice().getManufacturer().equals(b.getDevice().getManufacturer());
    }
}
