/*
 * Unchecked exception that carries an optional numeric error code and a message. The parent
 * message is built as "code: message", so code 2001 with "denied" gives "2001: denied", and a null
 * code gives "null: denied".
 */
package com.samsung.android.sdk.health.data.error;

import unnamed.DefaultConstructorMarker;

public class HealthDataException extends RuntimeException {
    public final Integer errorCode;
    public final String errorMessage;

    /**
     * Bit 4 of the mask means the caller left out the cause, so the cause becomes null.
     */
    public HealthDataException(Integer num, String str, Throwable th, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(num, str, (i & 4) != 0 ? null : th);
    }

    public HealthDataException(Integer num, String str) {
        this(num, str, null, 4, null);
    }

    public final Integer getErrorCode() {
        return this.errorCode;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public HealthDataException(Integer num, String str, Throwable th) {
        super(num + ": " + str, th);
        this.errorCode = num;
        this.errorMessage = str;
    }
}
