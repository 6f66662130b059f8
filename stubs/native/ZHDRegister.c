/*
 * Stand-in for the maker's native library libZHDRegister (registration storage on the handheld's
 * system partition, its serial port and GNSS module query). The handheld's hardware is absent, so
 * it holds no registration and refuses every write: read gives null (not registered), write,
 * reset and changeDeviceType give false, no serial port opens, and no GNSS module is reported.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_meldara_code_dev_ZHDRegister_decrypt(JNIEnv *env, jclass c, jstring s) { return NULL; }
JNIEXPORT jstring JNICALL Java_com_meldara_code_dev_ZHDRegister_encrypt(JNIEnv *env, jclass c, jstring s) { return NULL; }
JNIEXPORT jboolean JNICALL Java_com_meldara_code_dev_ZHDRegister_changeDeviceType(JNIEnv *env, jclass c) { return JNI_FALSE; }
JNIEXPORT jstring JNICALL Java_com_meldara_code_dev_ZHDRegister_getVersion(JNIEnv *env, jclass c) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jboolean JNICALL Java_com_meldara_code_dev_ZHDRegister_write(JNIEnv *env, jclass c, jstring s) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL Java_com_meldara_code_dev_ZHDRegister_reset(JNIEnv *env, jclass c, jstring s) { return JNI_FALSE; }
JNIEXPORT jstring JNICALL Java_com_meldara_code_dev_ZHDRegister_read(JNIEnv *env, jclass c) { return NULL; }

JNIEXPORT jobject JNICALL Java_com_meldara_code_dev_SerialPort_open(JNIEnv *env, jobject o, jstring path, jint baudrate, jint flags) { return NULL; }
JNIEXPORT void JNICALL Java_com_meldara_code_dev_SerialPort_close(JNIEnv *env, jobject o) { }

JNIEXPORT jint JNICALL Java_com_meldara_code_dev_GpsDevice_readGnssmodule(JNIEnv *env, jclass c) { return 0; }
