package com.belsavex.app.health;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Reads the calls the native stand-in logged to HEALTH_NATIVE_LOG (set by the build for the tests). */
public final class NativeLog {
    private static final Path LOG = Paths.get(System.getenv("HEALTH_NATIVE_LOG"));
    private int mark;

    /** Starts a view of the calls logged from now on. */
    public static NativeLog mark() {
        NativeLog log = new NativeLog();
        log.mark = all().size();
        return log;
    }

    public static List<String> all() {
        try {
            return Files.exists(LOG) ? Files.readAllLines(LOG, StandardCharsets.UTF_8) : new ArrayList<>();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The calls logged since mark(). */
    public List<String> lines() {
        List<String> all = all();
        return all.subList(Math.min(mark, all.size()), all.size());
    }

    /** The last call since mark() to Class.method, or null. */
    public String last(String classAndMethod) {
        String found = null;
        for (String line : lines()) if (line.startsWith("health: " + classAndMethod + "(")) found = line;
        return found;
    }

    /** The last call to Class.method in the whole log, or null. */
    public static String lastEver(String classAndMethod) {
        NativeLog whole = new NativeLog();
        return whole.last(classAndMethod);
    }
}
