/*
 * Stand-in for the native chat core libchat-api.so: forwards ChatkitCoreBase's two natives to the
 * Java core chatapi.ChatApi (stubs/java), and hands the core's answers and pushes back to the
 * ChatkitCoreBase instance's handleResponse, as the real library does.
 */
#include <jni.h>

static jobject core;
static jclass api;

JNIEXPORT void JNICALL Java_com_valririx_chatshell_core_ChatkitCoreBase_nativeInitChatCore(JNIEnv *env, jclass cls, jobject instance, jstring storagePath, jstring configJson) {
  if (core) (*env)->DeleteGlobalRef(env, core);
  if (api) (*env)->DeleteGlobalRef(env, api);
  core = (*env)->NewGlobalRef(env, instance);
  api = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "chatapi/ChatApi"));
  jmethodID init = (*env)->GetStaticMethodID(env, api, "init", "(Ljava/lang/String;Ljava/lang/String;)V");
  (*env)->CallStaticVoidMethod(env, api, init, storagePath, configJson);
}

JNIEXPORT jboolean JNICALL Java_com_valririx_chatshell_core_ChatkitCoreBase_nativeRequest(JNIEnv *env, jclass cls, jlong seqId, jstring method, jbyteArray request) {
  if (!api) return JNI_FALSE;
  jmethodID m = (*env)->GetStaticMethodID(env, api, "request", "(JLjava/lang/String;[B)Z");
  return (*env)->CallStaticBooleanMethod(env, api, m, seqId, method, request);
}

JNIEXPORT void JNICALL Java_chatapi_ChatApi_respond(JNIEnv *env, jclass cls, jlong seqId, jstring method, jbyteArray data) {
  if (!core) return;
  jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, core), "handleResponse", "(JLjava/lang/String;[B)V");
  (*env)->CallVoidMethod(env, core, m, seqId, method, data);
}
