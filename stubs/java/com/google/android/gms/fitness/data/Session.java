/* Stand-in for play-services-fitness (not served): only the members this app calls. */
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class Session {
    private final String identifier;
    private final String description;
    private final String activity;
    private final long startMillis;
    private final long endMillis;
    private final String appPackageName;

    private Session(Builder b, String appPackageName) {
        identifier = b.identifier;
        description = b.description;
        activity = b.activity;
        startMillis = b.startMillis;
        endMillis = b.endMillis;
        this.appPackageName = appPackageName;
    }

    /** The same session as written by the given app. */
    public Session withAppPackageName(String packageName) {
        Builder b = new Builder().setIdentifier(identifier).setDescription(description).setActivity(activity)
                .setStartTime(startMillis, TimeUnit.MILLISECONDS).setEndTime(endMillis, TimeUnit.MILLISECONDS);
        return new Session(b, packageName);
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getDescription() {
        return description;
    }

    public String getActivity() {
        return activity;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public static final class Builder {
        private String identifier;
        private String description = "";
        private String activity = "unknown";
        private long startMillis;
        private long endMillis;

        public Builder setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setActivity(String activity) {
            this.activity = activity;
            return this;
        }

        public Builder setStartTime(long time, TimeUnit unit) {
            startMillis = unit.toMillis(time);
            return this;
        }

        public Builder setEndTime(long time, TimeUnit unit) {
            endMillis = unit.toMillis(time);
            return this;
        }

        public Session build() {
            if (startMillis <= 0) throw new IllegalStateException("Start time should be specified.");
            if (endMillis != 0 && endMillis < startMillis) throw new IllegalStateException("End time should be later than start time.");
            if (identifier == null) identifier = description + startMillis;
            return new Session(this, null);
        }
    }
}
