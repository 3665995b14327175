/*
 * Stand-in for the native library "MakSekure" that LoadMakSekure loads. Its MitAdsService gives
 * the ads service's base address from the ADS_SERVICE_URL environment variable, or the ads
 * stand-in server on this machine (stubs/ads-server) when that is not set.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_run_photo_editor_ramadan_MitUtils_LoadMakSekure_MitAdsService(JNIEnv *env, jobject self) {
    const char *url = getenv("ADS_SERVICE_URL");
    return (*env)->NewStringUTF(env, url != NULL && *url ? url : "http://127.0.0.1:8089/");
}
