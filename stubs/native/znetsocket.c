/*
 * Stand-in for the maker's native library libznetsocket (com.torbetra.network.TorbetraService), which frames the BX
 * receiver's commands and unpacks its replies: the receiver is a device and its protocol is not rebuilt. This plain
 * stand-in speaks text lines with the receiver stand-in (stubs/standin/GnssReceiver): a command goes out as its name
 * ("GetDeviceParam\r\n"), and the replies "#DeviceParam,...", "#DataLink,...", "#BaseStation,...", "#CustomMade,..."
 * and the GGA sentences come back to the service's callbacks. Only the natives that the BX connection calls are here.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static jobject service;
static char line[4096];
static int used;

JNIEXPORT jlong JNICALL Java_com_torbetra_network_TorbetraService_startup(JNIEnv *env, jclass c, jobject self) {
    service = (*env)->NewGlobalRef(env, self);
    return 1;
}

JNIEXPORT jlong JNICALL Java_com_torbetra_network_TorbetraService_startupYun(JNIEnv *env, jclass c, jobject self) {
    return 2;
}

JNIEXPORT jbyteArray JNICALL Java_com_torbetra_network_TorbetraService_packetCommand(JNIEnv *env, jclass c, jlong d, jstring command) {
    const char *name = (*env)->GetStringUTFChars(env, command, NULL);
    char packet[256];
    int n = snprintf(packet, sizeof packet, "%s\r\n", name);
    (*env)->ReleaseStringUTFChars(env, command, name);
    jbyteArray out = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, out, 0, n, (const jbyte *) packet);
    return out;
}

/* Splits at commas (and the '*' of a checksum), keeping empty fields. */
static int split(char *s, char **f, int max) {
    int n = 0;
    while (n < max) {
        f[n++] = s;
        s = strpbrk(s, ",*");
        if (s == NULL) {
            break;
        }
        *s++ = 0;
    }
    for (int i = n; i < max; i++) {
        f[i] = "";
    }
    return n;
}

static void call(JNIEnv *env, const char *name, const char *sig, ...) {
    va_list args;
    va_start(args, sig);
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, service), name, sig);
    (*env)->CallVoidMethodV(env, service, m, args);
    va_end(args);
}

#define S(x) (*env)->NewStringUTF(env, x)

static void reply(JNIEnv *env, char *text) {
    char *f[16];
    if (strncmp(text, "#DeviceParam,", 13) == 0) {
        split(text + 13, f, 12);
        call(env, "onMainframe", "(IILjava/lang/String;ZIIILjava/lang/String;DDII)V", atoi(f[0]), atoi(f[1]), S(f[2]),
             (jboolean) (atoi(f[3]) != 0), atoi(f[4]), atoi(f[5]), atoi(f[6]), S(f[7]), atof(f[8]), atof(f[9]), atoi(f[10]), atoi(f[11]));
    } else if (strncmp(text, "#DataLink,", 10) == 0) {
        split(text + 10, f, 10);
        call(env, "onCaster", "(Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;IIIILjava/lang/String;)V",
             S(f[0]), atoi(f[1]), S(f[2]), S(f[3]), S(f[4]), atoi(f[5]), atoi(f[6]), atoi(f[7]), atoi(f[8]), S(f[9]));
    } else if (strncmp(text, "#BaseStation,", 13) == 0) {
        split(text + 13, f, 9);
        call(env, "onLocation", "(DDDDDIIILjava/lang/String;)V", atof(f[0]), atof(f[1]), atof(f[2]), atof(f[3]), atof(f[4]),
             atoi(f[5]), atoi(f[6]), atoi(f[7]), S(f[8]));
    } else if (strncmp(text, "#CustomMade,", 12) == 0) {
        call(env, "onStationNumber", "(Ljava/lang/String;)V", S(text + 12));
    } else if (text[0] == '$' && strncmp(text + 3, "GGA,", 4) == 0) {
        int n = (int) strlen(text);
        jbyteArray raw = (*env)->NewByteArray(env, n);
        (*env)->SetByteArrayRegion(env, raw, 0, n, (const jbyte *) text);
        call(env, "onRawGGA", "([B)V", raw);
        split(text + 7, f, 14);
        call(env, "onGGA", "(Ljava/lang/String;DLjava/lang/String;DLjava/lang/String;IIFDDII)V", S(f[0]), atof(f[1]), S(f[2]),
             atof(f[3]), S(f[4]), atoi(f[5]), atoi(f[6]), (jfloat) atof(f[7]), atof(f[8]), atof(f[10]), atoi(f[12]), atoi(f[13]));
    }
}

/* Gathers the receiver's bytes into lines and hands each whole line on. */
JNIEXPORT jint JNICALL Java_com_torbetra_network_TorbetraService_unpackCommand(JNIEnv *env, jclass c, jlong d, jbyteArray data, jint len) {
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    for (int i = 0; i < len; i++) {
        char ch = (char) bytes[i];
        if (ch == '\n') {
            line[used] = 0;
            if (used > 0 && line[used - 1] == '\r') {
                line[used - 1] = 0;
            }
            reply(env, line);
            used = 0;
        } else if (used < (int) sizeof line - 1) {
            line[used++] = ch;
        }
    }
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_torbetra_network_TorbetraService_cleanup(JNIEnv *env, jclass c, jlong d) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_torbetra_network_TorbetraService_cleanupYun(JNIEnv *env, jclass c, jlong d) {
    return 0;
}
