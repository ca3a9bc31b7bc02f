/* Stand-in for play-services-fitness (not served): only the members this app calls, over FitStore. */
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.SessionReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SessionsClient {
    private static final String SLEEP = "sleep";

    private final Context context;
    private final GoogleSignInAccount account;

    SessionsClient(Context context, GoogleSignInAccount account) {
        this.context = context;
        this.account = account;
    }

    private static String sessionScope(Session session, boolean write) {
        return "https://www.googleapis.com/auth/fitness." + (SLEEP.equals(session.getActivity()) ? "sleep" : "activity") + (write ? ".write" : ".read");
    }

    public Task<Void> insertSession(SessionInsertRequest request) {
        Task<Void> denied = FitStore.checkScope(account, sessionScope(request.getSession(), true));
        if (denied != null) return denied;
        for (DataSet set : request.getDataSets()) {
            denied = FitStore.checkScope(account, set.getDataType().getScope(true));
            if (denied != null) return denied;
        }
        synchronized (FitStore.class) {
            FitStore.sessions.add(request.getSession().withAppPackageName(context.getPackageName()));
            for (DataSet set : request.getDataSets()) FitStore.points.addAll(set.getDataPoints());
            FitStore.points.addAll(request.getAggregateDataPoints());
        }
        return Tasks.forResult(null);
    }

    public Task<SessionReadResponse> readSession(SessionReadRequest request) {
        for (DataType type : request.getDataTypes()) {
            Task<SessionReadResponse> denied = FitStore.checkScope(account, type.getScope(false));
            if (denied != null) return denied;
        }
        long start = request.getStartTime(TimeUnit.MILLISECONDS), end = request.getEndTime(TimeUnit.MILLISECONDS);
        List<Session> found = new ArrayList<>();
        Map<Session, List<DataSet>> data = new HashMap<>();
        synchronized (FitStore.class) {
            for (Session s : FitStore.sessions) {
                if (s.getEndTime(TimeUnit.MILLISECONDS) < start || s.getStartTime(TimeUnit.MILLISECONDS) > end) continue;
                if (SLEEP.equals(s.getActivity()) && !request.includeSleepSessions()) continue;
                if (!request.includeSessionsFromAllApps() && !context.getPackageName().equals(s.getAppPackageName())) continue;
                found.add(s);
                List<DataSet> sets = new ArrayList<>();
                for (DataType type : request.getDataTypes()) {
                    List<DataPoint> points = FitStore.query(type, null, s.getStartTime(TimeUnit.MILLISECONDS), s.getEndTime(TimeUnit.MILLISECONDS));
                    if (!points.isEmpty()) sets.add(new DataSet(points.get(0).getDataSource(), points));
                }
                data.put(s, sets);
            }
        }
        return Tasks.forResult(new SessionReadResponse(found, data));
    }
}
