/*
 * Stand-in for the native engine libhealth, which is not in this repository.
 * It keeps what the Java side hands it (the app object and paths from HealthApp.initApp, the activity from
 * LayoutEngineActivity.OnActivated) and hands them back where the code asks; other queries answer plain
 * values. Every call prints one line "health: Class.method(args)" to stdout and appends it to the file
 * named by HEALTH_NATIVE_LOG when set. It drives nothing by itself, except registerHealthConnectContracts,
 * which does what its name says. natives.c, generated at build time by gen-natives.py, holds one function
 * per native method of the built classes and calls into this file.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include "health.h"

static jobject g_app, g_activity;
static char g_dataDir[1024];

/* Names whose boolean query answers true: the main path (readings supported, metric units, checks passed). */
static const char *TRUE_QUERIES[] = {
    "isReadingTypeSupported", "isCels", "isKg", "isMmol", "shouldKeepForegroundService",
    "OnBack", "OnMenu", NULL};

static int is_named(const char *full, const char *name) {
    const char *dot = strrchr(full, '.');
    return strcmp(dot ? dot + 1 : full, name) == 0;
}

/* Answers a test or run sets through com.belsavex.host.NativeAnswers, by method name, over the plain ones. */
#define MAX_ANSWERS 32
static char g_answerName[MAX_ANSWERS][128], g_answerValue[MAX_ANSWERS][512];
static int g_answers;

static const char *answer(const char *full) {
    for (int i = 0; i < g_answers; i++)
        if (is_named(full, g_answerName[i])) return g_answerValue[i];
    return NULL;
}

JNIEXPORT void JNICALL Java_com_belsavex_host_NativeAnswers_set(JNIEnv *env, jclass cls, jstring name, jstring value) {
    const char *n = (*env)->GetStringUTFChars(env, name, NULL);
    int i = 0;
    while (i < g_answers && strcmp(g_answerName[i], n) != 0) i++;
    if (value == NULL) {
        if (i < g_answers) {
            g_answers--;
            memmove(g_answerName[i], g_answerName[i + 1], sizeof g_answerName[0] * (g_answers - i));
            memmove(g_answerValue[i], g_answerValue[i + 1], sizeof g_answerValue[0] * (g_answers - i));
        }
    } else if (i < MAX_ANSWERS) {
        const char *v = (*env)->GetStringUTFChars(env, value, NULL);
        snprintf(g_answerName[i], sizeof g_answerName[i], "%s", n);
        snprintf(g_answerValue[i], sizeof g_answerValue[i], "%s", v);
        (*env)->ReleaseStringUTFChars(env, value, v);
        if (i == g_answers) g_answers++;
    }
    (*env)->ReleaseStringUTFChars(env, name, n);
}

JNIEXPORT void JNICALL Java_com_belsavex_host_NativeAnswers_clear(JNIEnv *env, jclass cls) {
    g_answers = 0;
}

void health_log(JNIEnv *env, const char *name, const char *args) {
    printf("health: %s(%s)\n", name, args);
    fflush(stdout);
    const char *path = getenv("HEALTH_NATIVE_LOG");
    if (path && *path) {
        FILE *f = fopen(path, "a");
        if (f) { fprintf(f, "health: %s(%s)\n", name, args); fclose(f); }
    }
}

void health_append_arg(JNIEnv *env, char *buf, size_t size, int index, char type, jvalue v) {
    size_t n = strlen(buf);
    char tmp[512];
    if (index) snprintf(buf + n, size - n, ", "), n = strlen(buf);
    switch (type) {
    case 'Z': snprintf(tmp, sizeof tmp, "%s", v.z ? "true" : "false"); break;
    case 'B': case 'S': case 'I': snprintf(tmp, sizeof tmp, "%d", (int) v.i); break;
    case 'C': snprintf(tmp, sizeof tmp, "%c", (char) v.c); break;
    case 'J': snprintf(tmp, sizeof tmp, "%lld", (long long) v.j); break;
    case 'F': snprintf(tmp, sizeof tmp, "%g", (double) v.f); break;
    case 'D': snprintf(tmp, sizeof tmp, "%g", v.d); break;
    case 'b': { /* a byte array, as hex */
        if (v.l == NULL) { snprintf(tmp, sizeof tmp, "null"); break; }
        jsize len = (*env)->GetArrayLength(env, (jbyteArray) v.l);
        jbyte *bytes = (*env)->GetByteArrayElements(env, (jbyteArray) v.l, NULL);
        size_t k = 0;
        for (jsize i = 0; i < len && k + 3 < sizeof tmp; i++) k += snprintf(tmp + k, sizeof tmp - k, "%02X", (unsigned char) bytes[i]);
        tmp[k] = 0;
        (*env)->ReleaseByteArrayElements(env, (jbyteArray) v.l, bytes, JNI_ABORT);
        break;
    }
    default: {
        if (v.l == NULL) { snprintf(tmp, sizeof tmp, "null"); break; }
        jclass str = (*env)->FindClass(env, "java/lang/String");
        jmethodID valueOf = (*env)->GetStaticMethodID(env, str, "valueOf", "(Ljava/lang/Object;)Ljava/lang/String;");
        jstring s = (jstring) (*env)->CallStaticObjectMethod(env, str, valueOf, v.l);
        if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); snprintf(tmp, sizeof tmp, "?"); break; }
        const char *c = (*env)->GetStringUTFChars(env, s, NULL);
        snprintf(tmp, sizeof tmp, "%s", c);
        (*env)->ReleaseStringUTFChars(env, s, c);
    }
    }
    snprintf(buf + n, size - n, "%s", tmp);
}

/* What the engine keeps from a call, and the one call it acts on. */
void health_hook(JNIEnv *env, const char *name, const jvalue *args, int nargs) {
    if (is_named(name, "initApp") && nargs >= 5) {
        if (g_app) (*env)->DeleteGlobalRef(env, g_app);
        g_app = (*env)->NewGlobalRef(env, args[0].l);
        const char *c = (*env)->GetStringUTFChars(env, (jstring) args[4].l, NULL);
        snprintf(g_dataDir, sizeof g_dataDir, "%s", c);
        (*env)->ReleaseStringUTFChars(env, (jstring) args[4].l, c);
    } else if (is_named(name, "OnActivated") && nargs >= 2) {
        if (g_activity) (*env)->DeleteGlobalRef(env, g_activity);
        g_activity = (*env)->NewGlobalRef(env, args[1].l);
    } else if (is_named(name, "OnDeactivated") && nargs >= 2 && g_activity
               && (*env)->IsSameObject(env, g_activity, args[1].l)) {
        (*env)->DeleteGlobalRef(env, g_activity);
        g_activity = NULL;
    } else if (is_named(name, "registerHealthConnectContracts") && nargs >= 1) {
        jclass c = (*env)->FindClass(env, "com/belsavex/HealthConnect/HealthConnectController");
        jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "registerContracts", "(Landroidx/fragment/app/FragmentActivity;)V") : NULL;
        if (m) (*env)->CallStaticVoidMethod(env, c, m, args[0].l);
        else (*env)->ExceptionClear(env);
    }
}

jboolean health_ret_Z(JNIEnv *env, const char *name) {
    const char *a = answer(name);
    if (a) return strcmp(a, "true") == 0;
    for (const char **q = TRUE_QUERIES; *q; q++)
        if (is_named(name, *q)) return JNI_TRUE;
    return JNI_FALSE;
}

jlong health_ret_J(JNIEnv *env, const char *name) {
    if (answer(name)) return atoll(answer(name));
    return is_named(name, "GetNativeCallback") ? 1 : 0;
}

jdouble health_ret_D(JNIEnv *env, const char *name) { return 0; }

jint health_ret_I(JNIEnv *env, const char *name) { return answer(name) ? atoi(answer(name)) : 0; }

jobject health_ret_L(JNIEnv *env, const char *name, const char *type) {
    if (is_named(name, "getContext")) return g_app;
    if (is_named(name, "getActivity")) return g_activity;
    if (is_named(name, "getActivityOrContext")) return g_activity ? g_activity : g_app;
    if (strcmp(type, "Ljava/lang/String;") == 0) {
        if (answer(name)) return (*env)->NewStringUTF(env, answer(name));
        if (is_named(name, "getTempDir")) {
            char dir[1100];
            snprintf(dir, sizeof dir, "%s/Temp/", g_dataDir);
            mkdir(dir, 0700);
            return (*env)->NewStringUTF(env, dir);
        }
        if (is_named(name, "getDefaultNotificationJSON"))
            return (*env)->NewStringUTF(env, "{\"id\":1,\"title\":\"Health\",\"text\":\"Running\"}");
        return (*env)->NewStringUTF(env, "");
    }
    if (strcmp(type, "Ljava/lang/Boolean;") == 0) {
        jclass b = (*env)->FindClass(env, "java/lang/Boolean");
        jmethodID valueOf = (*env)->GetStaticMethodID(env, b, "valueOf", "(Z)Ljava/lang/Boolean;");
        return (*env)->CallStaticObjectMethod(env, b, valueOf, health_ret_Z(env, name));
    }
    if (strcmp(type, "Ljava/lang/Integer;") == 0) {
        jclass b = (*env)->FindClass(env, "java/lang/Integer");
        jmethodID valueOf = (*env)->GetStaticMethodID(env, b, "valueOf", "(I)Ljava/lang/Integer;");
        return (*env)->CallStaticObjectMethod(env, b, valueOf, health_ret_I(env, name));
    }
    return NULL;
}
