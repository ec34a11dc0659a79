/*
 * Stand-in for the game's native (C++) side, which is not part of this project. It implements
 * every `native` method of the Java side and logs its name and arguments through
 * android.util.Log, tag "MyGame".
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

static void log_call(JNIEnv *env, const char *name, int argc, ...) {
    char line[2048];
    va_list args;
    snprintf(line, sizeof line, "%s(", name);
    va_start(args, argc);
    for (int i = 0; i < argc; i++) {
        jstring arg = va_arg(args, jstring);
        const char *text = arg ? (*env)->GetStringUTFChars(env, arg, NULL) : NULL;
        size_t used = strlen(line);
        snprintf(line + used, sizeof line - used, "%s%s", i ? ", " : "", text ? text : "null");
        if (text) (*env)->ReleaseStringUTFChars(env, arg, text);
    }
    va_end(args);
    strncat(line, ")", sizeof line - strlen(line) - 1);

    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "MyGame"), (*env)->NewStringUTF(env, line));
}

#define JNI(path, name) JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_##path##_##name

JNI(DeepLinks_DeepLinkAds, onDeeplinkRecieved)(JNIEnv *env, jclass c, jstring url) { log_call(env, "DeepLinkAds.onDeeplinkRecieved", 1, url); }
JNI(DeepLinks_DeepLinkAds, onDeferredDeeplinkRecieved)(JNIEnv *env, jclass c, jstring url) { log_call(env, "DeepLinkAds.onDeferredDeeplinkRecieved", 1, url); }

JNI(FBApi, onLogin)(JNIEnv *env, jclass c, jstring userId, jstring token) { log_call(env, "FBApi.onLogin", 2, userId, token); }
JNI(FBApi, onLogout)(JNIEnv *env, jclass c) { log_call(env, "FBApi.onLogout", 0); }

JNI(GPGSApi, onLogin)(JNIEnv *env, jclass c, jstring idToken) { log_call(env, "GPGSApi.onLogin", 1, idToken); }
JNI(GPGSApi, onLogout)(JNIEnv *env, jclass c) { log_call(env, "GPGSApi.onLogout", 0); }

JNI(InAppBilling, initFailed)(JNIEnv *env, jclass c) { log_call(env, "InAppBilling.initFailed", 0); }
JNI(InAppBilling, initFinish)(JNIEnv *env, jclass c) { log_call(env, "InAppBilling.initFinish", 0); }
JNI(InAppBilling, payError)(JNIEnv *env, jclass c, jstring sku, jstring payload) { log_call(env, "InAppBilling.payError", 2, sku, payload); }
JNI(InAppBilling, payComplete)(JNIEnv *env, jclass c, jstring sku, jstring orderId, jstring token) { log_call(env, "InAppBilling.payComplete", 3, sku, orderId, token); }
JNI(InAppBilling, onConsume)(JNIEnv *env, jclass c, jstring sku) { log_call(env, "InAppBilling.onConsume", 1, sku); }

JNI(ODApi, onLogin)(JNIEnv *env, jclass c, jstring userId, jstring token) { log_call(env, "ODApi.onLogin", 2, userId, token); }
JNI(ODApi, onLogout)(JNIEnv *env, jclass c) { log_call(env, "ODApi.onLogout", 0); }

JNI(VKApi, onLogin)(JNIEnv *env, jclass c, jstring userId, jstring token) { log_call(env, "VKApi.onLogin", 2, userId, token); }
JNI(VKApi, onLogout)(JNIEnv *env, jclass c) { log_call(env, "VKApi.onLogout", 0); }

JNI(Notifications_FirebaseTokenService, onTokenUpdated)(JNIEnv *env, jclass c, jstring token) { log_call(env, "FirebaseTokenService.onTokenUpdated", 1, token); }
