/*
 * Stand-in for the native "keys" library behind GL2JNILib.getApiKey(). The real library hides the
 * backend address; this one returns the address from the system property "wallpaper.api", or else
 * from the environment variable WALLPAPER_API, or null when neither is set.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL Java_hd_wallpaper_hdwallpaper_GL2JNILib_getApiKey(JNIEnv *env, jclass cls) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
                                                      "(Ljava/lang/String;)Ljava/lang/String;");
    jobject address = (*env)->CallStaticObjectMethod(env, system, getProperty,
                                                     (*env)->NewStringUTF(env, "wallpaper.api"));
    if (address != NULL) {
        return (jstring) address;
    }
    const char *fromEnvironment = getenv("WALLPAPER_API");
    return fromEnvironment != NULL ? (*env)->NewStringUTF(env, fromEnvironment) : NULL;
}
