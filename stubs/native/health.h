/* Stand-in for the native engine libhealth: what the generated natives.c calls (see health.c). */
#include <jni.h>
#include <stddef.h>
void health_log(JNIEnv *env, const char *name, const char *args);
void health_append_arg(JNIEnv *env, char *buf, size_t size, int index, char type, jvalue v);
void health_hook(JNIEnv *env, const char *name, const jvalue *args, int nargs);
jboolean health_ret_Z(JNIEnv *env, const char *name);
jint health_ret_I(JNIEnv *env, const char *name);
jlong health_ret_J(JNIEnv *env, const char *name);
jdouble health_ret_D(JNIEnv *env, const char *name);
jobject health_ret_L(JNIEnv *env, const char *name, const char *type);
