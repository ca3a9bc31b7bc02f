/*
 * Subtype of HealthDataException for internal platform failures. Its constructors only forward the
 * code, the message and an optional cause, using the same rule: bit 4 in the mask drops the cause.
 */
package com.samsung.android.sdk.health.data.error;

import unnamed.DefaultConstructorMarker;

public final class PlatformInternalException extends HealthDataException {
    public PlatformInternalException(Integer num, String str, Throwable th, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(num, str, (i & 4) != 0 ? null : th);
    }

    public PlatformInternalException(Integer num, String str) {
        this(num, str, null, 4, null);
    }

    public PlatformInternalException(Integer num, String str, Throwable th) {
        super(num, str, th);
    }
}
