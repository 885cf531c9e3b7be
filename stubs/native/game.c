/* Stand-in for the game's native library (the C++ game and engine): each JNI call that
 * org.cocos2dx.cpp.NazaraMediationSDK makes prints the event it received on standard output. */
#include <jni.h>

static void print_event(JNIEnv *env, const char *event) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID out_field = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, out_field);
    jclass stream = (*env)->GetObjectClass(env, out);
    jstring text = (*env)->NewStringUTF(env, event);
    (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, stream, "println", "(Ljava/lang/String;)V"), text);
    (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, stream, "flush", "()V"));
}

#define GAME_EVENT(name) \
    JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_NazaraMediationSDK_##name(JNIEnv *env, jclass cls) { \
        print_event(env, "game: " #name); \
    }

GAME_EVENT(onVideoPlayed)
GAME_EVENT(onVideoClosed)
GAME_EVENT(onInterstitialAdClosed)
GAME_EVENT(onGoogleSignInComplete)
GAME_EVENT(onGooglePopUpOpen)
