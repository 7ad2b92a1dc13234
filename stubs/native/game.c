/* Stand-in for the native game library libgame (the Cocos2d-x game itself can't be had). It binds
 * every native method of the game-shell classes and hands each call, by "Class.method" with its
 * arguments, to the Java recorder org.cocos2dx.lib.GameRecorder (stubs/java), which keeps what the
 * game was told. To bind one more native method, add one line at the end:
 *   JNI(ret, pkg_Class_method)(JNIEnv *e, jclass c, <params>) { [return] REC(ret, "Class.method", "<types>", <args>); }
 * with one type letter an argument: I int, J long, Z boolean, F float, L any object. */
#include <jni.h>
#include <stdarg.h>
#include <string.h>

static jobject box(JNIEnv *e, const char *cls, const char *sig, jvalue v) {
    jclass c = (*e)->FindClass(e, cls);
    return (*e)->CallStaticObjectMethodA(e, c, (*e)->GetStaticMethodID(e, c, "valueOf", sig), &v);
}

static jobject rec(JNIEnv *e, const char *name, const char *types, ...) {
    jobjectArray args = (*e)->NewObjectArray(e, strlen(types), (*e)->FindClass(e, "java/lang/Object"), NULL);
    va_list ap;
    va_start(ap, types);
    for (int i = 0; types[i]; i++) {
        jvalue v;
        jobject o;
        switch (types[i]) {
        case 'I': v.i = va_arg(ap, jint); o = box(e, "java/lang/Integer", "(I)Ljava/lang/Integer;", v); break;
        case 'J': v.j = va_arg(ap, jlong); o = box(e, "java/lang/Long", "(J)Ljava/lang/Long;", v); break;
        case 'Z': v.z = (jboolean) va_arg(ap, int); o = box(e, "java/lang/Boolean", "(Z)Ljava/lang/Boolean;", v); break;
        case 'F': v.f = (jfloat) va_arg(ap, double); o = box(e, "java/lang/Float", "(F)Ljava/lang/Float;", v); break;
        default: o = va_arg(ap, jobject);
        }
        (*e)->SetObjectArrayElement(e, args, i, o);
    }
    va_end(ap);
    jclass r = (*e)->FindClass(e, "org/cocos2dx/lib/GameRecorder");
    jmethodID m = (*e)->GetStaticMethodID(e, r, "record", "(Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/Object;");
    return (*e)->CallStaticObjectMethod(e, r, m, (*e)->NewStringUTF(e, name), args);
}

#define JNI(ret, fn) JNIEXPORT ret JNICALL Java_##fn
#define REC(ret, ...) (ret) rec(e, __VA_ARGS__)

JNI(void, com_callenia_jni_JniUtil_callCCMD)(JNIEnv *e, jclass c, jint cmd, jstring p) { rec(e, "JniUtil.callCCMD", "IL", cmd, p); }
JNI(jstring, com_callenia_jni_JniUtil_callCToGetStr)(JNIEnv *e, jclass c, jint cmd, jstring p) { return REC(jstring, "JniUtil.callCToGetStr", "IL", cmd, p); }

JNI(void, org_cocos2dx_lib_LarryBirdHelper_larryBirdCallBack)(JNIEnv *e, jclass c, jint code, jstring path, jboolean start) { rec(e, "LarryBirdHelper.larryBirdCallBack", "ILZ", code, path, start); }
JNI(void, org_cocos2dx_lib_LarryBirdHelper_larryBirdAbnormalExitCallBack)(JNIEnv *e, jclass c, jint r, jstring info, jint code, jint id, jint ver, jint pf) { rec(e, "LarryBirdHelper.larryBirdAbnormalExitCallBack", "ILIIII", r, info, code, id, ver, pf); }

JNI(void, org_cocos2dx_lib_IJKVideoHelper_RendingStart)(JNIEnv *e, jclass c, jint state) { rec(e, "IJKVideoHelper.RendingStart", "I", state); }

JNI(void, com_callenia_controller_WebViewHelper_onAnimationFinished)(JNIEnv *e, jclass c, jint i) { rec(e, "WebViewHelper.onAnimationFinished", "I", i); }
JNI(void, com_callenia_controller_WebViewHelper_onJsAlert)(JNIEnv *e, jclass c, jint i, jstring s) { rec(e, "WebViewHelper.onJsAlert", "IL", i, s); }
JNI(void, com_callenia_controller_WebViewHelper_onJsConfirm)(JNIEnv *e, jclass c, jint i, jstring s, jboolean y) { rec(e, "WebViewHelper.onJsConfirm", "ILZ", i, s, y); }
JNI(void, com_callenia_controller_WebViewHelper_onJsPrompt)(JNIEnv *e, jclass c, jint i, jstring s, jstring d) { rec(e, "WebViewHelper.onJsPrompt", "ILL", i, s, d); }
JNI(void, com_callenia_controller_WebViewHelper_onPageStarted)(JNIEnv *e, jclass c, jint i, jstring u) { rec(e, "WebViewHelper.onPageStarted", "IL", i, u); }
JNI(void, com_callenia_controller_WebViewHelper_onPageFinished)(JNIEnv *e, jclass c, jint i, jstring u) { rec(e, "WebViewHelper.onPageFinished", "IL", i, u); }
JNI(void, com_callenia_controller_WebViewHelper_onReceivedError)(JNIEnv *e, jclass c, jint i, jint code, jstring m) { rec(e, "WebViewHelper.onReceivedError", "IIL", i, code, m); }
JNI(void, com_callenia_controller_WebViewHelper_onEvaluateJavaScript)(JNIEnv *e, jclass c, jint i, jint r, jstring s) { rec(e, "WebViewHelper.onEvaluateJavaScript", "IIL", i, r, s); }
JNI(void, com_callenia_controller_WebViewHelper_userContentControllerDidReceiveScriptMessage)(JNIEnv *e, jclass c, jint i, jstring s) { rec(e, "WebViewHelper.userContentControllerDidReceiveScriptMessage", "IL", i, s); }

JNI(void, com_callenia_controller_Webview2Helper_onClose)(JNIEnv *e, jclass c) { rec(e, "Webview2Helper.onClose", ""); }
JNI(void, com_callenia_controller_Webview2Helper_onPageStarted)(JNIEnv *e, jclass c, jstring u) { rec(e, "Webview2Helper.onPageStarted", "L", u); }
JNI(void, com_callenia_controller_Webview2Helper_onPageFinished)(JNIEnv *e, jclass c, jstring u) { rec(e, "Webview2Helper.onPageFinished", "L", u); }
JNI(void, com_callenia_controller_Webview2Helper_onReceivedError)(JNIEnv *e, jclass c, jint code, jstring m) { rec(e, "Webview2Helper.onReceivedError", "IL", code, m); }
JNI(void, com_callenia_controller_Webview2Helper_onDestroy)(JNIEnv *e, jclass c, jstring u) { rec(e, "Webview2Helper.onDestroy", "L", u); }
JNI(void, com_callenia_controller_Webview2Helper_onEvaluateJavaScript)(JNIEnv *e, jclass c, jint id, jstring r) { rec(e, "Webview2Helper.onEvaluateJavaScript", "IL", id, r); }
JNI(void, com_callenia_controller_Webview2Helper_userContentControllerDidReceiveScriptMessage)(JNIEnv *e, jclass c, jstring s) { rec(e, "Webview2Helper.userContentControllerDidReceiveScriptMessage", "L", s); }
JNI(void, com_callenia_controller_Webview2Helper_slideInFinish)(JNIEnv *e, jclass c) { rec(e, "Webview2Helper.slideInFinish", ""); }
JNI(void, com_callenia_controller_Webview2Helper_copyDirectory)(JNIEnv *e, jclass c, jstring from, jstring to) { rec(e, "Webview2Helper.copyDirectory", "LL", from, to); }

JNI(void, com_callenia_controller_ProgramViewHelper_viewDidLoad)(JNIEnv *e, jclass c, jint cb) { rec(e, "ProgramViewHelper.viewDidLoad", "I", cb); }
JNI(void, com_callenia_controller_ProgramViewHelper_onClose)(JNIEnv *e, jclass c) { rec(e, "ProgramViewHelper.onClose", ""); }
JNI(void, com_callenia_controller_ProgramViewHelper_onPageStarted)(JNIEnv *e, jclass c, jstring u) { rec(e, "ProgramViewHelper.onPageStarted", "L", u); }
JNI(void, com_callenia_controller_ProgramViewHelper_onPageFinished)(JNIEnv *e, jclass c, jstring u) { rec(e, "ProgramViewHelper.onPageFinished", "L", u); }
JNI(void, com_callenia_controller_ProgramViewHelper_onReceivedError)(JNIEnv *e, jclass c, jint code, jstring m) { rec(e, "ProgramViewHelper.onReceivedError", "IL", code, m); }
JNI(void, com_callenia_controller_ProgramViewHelper_onEvaluateJavaScript)(JNIEnv *e, jclass c, jint cb, jstring r) { rec(e, "ProgramViewHelper.onEvaluateJavaScript", "IL", cb, r); }
JNI(void, com_callenia_controller_ProgramViewHelper_userContentControllerDidReceiveScriptMessage)(JNIEnv *e, jclass c, jstring s) { rec(e, "ProgramViewHelper.userContentControllerDidReceiveScriptMessage", "L", s); }

JNI(void, com_callenia_controller_ImagePickerHelper_userSelectImages)(JNIEnv *e, jclass c, jobjectArray pics, jobjectArray jpegs) { rec(e, "ImagePickerHelper.userSelectImages", "LL", pics, jpegs); }

/* The chat's host callbacks (chat.ccsdk.com.chat.api.Native*): the game's handle is the object's seqId or observerId. */
static jlong handle(JNIEnv *e, jobject o, const char *f) { return (*e)->GetLongField(e, o, (*e)->GetFieldID(e, (*e)->GetObjectClass(e, o), f, "J")); }
JNI(void, chat_ccsdk_com_chat_api_NativeCallback_onResult)(JNIEnv *e, jobject o, jboolean ok, jstring m) { rec(e, "NativeCallback.onResult", "JZL", handle(e, o, "seqId"), ok, m); }
JNI(void, chat_ccsdk_com_chat_api_NativeUnreadMessageCountObserver_onCountChanged)(JNIEnv *e, jobject o, jint n) { rec(e, "NativeUnreadMessageCountObserver.onCountChanged", "JI", handle(e, o, "observerId"), n); }
JNI(void, chat_ccsdk_com_chat_api_NativeBackToAppObserver_onBack)(JNIEnv *e, jobject o) { rec(e, "NativeBackToAppObserver.onBack", "J", handle(e, o, "observerId")); }
JNI(void, chat_ccsdk_com_chat_api_NativeServerFailObserver_onNotify)(JNIEnv *e, jobject o) { rec(e, "NativeServerFailObserver.onNotify", "J", handle(e, o, "observerId")); }
JNI(void, com_callenia_util_BAAndroidHttp_pushHttpResult)(JNIEnv *e, jclass c, jbyteArray body, jint code, jstring msg, jstring id) { rec(e, "BAAndroidHttp.pushHttpResult", "LILL", body, code, msg, id); }
