/* Stand-in for play-services-fitness (not served): only the members this app calls. */
package com.google.android.gms.fitness.data;

/** Where data points come from: their type, the writing app and, optionally, a device. */
public final class DataSource {
    public static final int TYPE_RAW = 0;
    public static final int TYPE_DERIVED = 1;

    private final DataType dataType;
    private final int type;
    private final Device device;
    private final String appPackageName;
    private final String streamName;

    private DataSource(Builder b) {
        streamName = b.streamName;
        dataType = b.dataType;
        type = b.type;
        device = b.device;
        appPackageName = b.appPackageName;
    }

    public DataType getDataType() {
        return dataType;
    }

    public int getType() {
        return type;
    }

    public Device getDevice() {
        return device;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getStreamName() {
        return streamName;
    }

    public static final class Builder {
        private DataType dataType;
        private int type;
        private Device device;
        private String appPackageName;
        private String streamName = "";

        public Builder setStreamName(String streamName) {
            this.streamName = streamName;
            return this;
        }

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setDevice(Device device) {
            this.device = device;
            return this;
        }

        public Builder setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
            return this;
        }

        public DataSource build() {
            if (dataType == null) throw new IllegalStateException("Must set data type");
            return new DataSource(this);
        }
    }
}
