/*
 * Part of the native engine's stand-in (stubs/native/health.c): sets the answer the stand-in gives to a
 * query, by method name ("true"/"false", a number or a string), in place of its plain one.
 */
package com.belsavex.host;

public final class NativeAnswers {
    static {
        System.loadLibrary("health");
    }

    private NativeAnswers() {
    }

    /** value null drops the answer set for the method. */
    public static native void set(String method, String value);

    public static native void clear();
}
