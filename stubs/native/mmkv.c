/*
 * Stand-in for MMKV's native library libmmkv (the served com.tencent:mmkv AAR ships it only for
 * Android's ABIs, which a host JVM cannot load). The app only initializes MMKV (BaseApp.init) and
 * stores nothing in it, so this holds the one call that needs: initialization creates MMKV's root
 * directory, as the library does.
 */
#include <jni.h>
#include <sys/stat.h>

JNIEXPORT void JNICALL Java_com_tencent_mmkv_MMKV_jniInitialize(JNIEnv *env, jclass c, jstring rootDir, jstring cacheDir, jint logLevel, jboolean logRedirect) {
    const char *dir = (*env)->GetStringUTFChars(env, rootDir, NULL);
    mkdir(dir, 0700);
    (*env)->ReleaseStringUTFChars(env, rootDir, dir);
}
