/*
 * Stand-in for the maker's native library libencrypt (com.meldara.gnsstools.utils.EncryptUtils), with which the
 * helmet's MQTT upload encrypts its position report when "encrypt" is ticked (MqTtUploadServiceHM). Written from its
 * callers: encryptjia encrypts with the two keys x and y of Parameters.json and encryptjie decrypts with the one key z,
 * so it is public-key encryption, the public key a curve point (x, y) and z its private key. The platform that reads
 * the reports holds z; here the scheme is SM2 public-key encryption (GB/T 32918.4) on OpenSSL's libcrypto (its SM2
 * curve and SM3 digest), the ciphertext C1 || C3 || C2: 04 || x1 || y1 (65 bytes), the SM3 check (32), the message
 * masked with the SM3 key stream. A key that is not a point of the curve, or a ciphertext that fails its check, gives
 * null. Only the natives that the upload calls are here.
 */
#include <jni.h>
#include <openssl/bn.h>
#include <openssl/ec.h>
#include <openssl/evp.h>
#include <openssl/obj_mac.h>
#include <stdlib.h>
#include <string.h>

/* SM3 over a, b and c (any may be empty) into out (32 bytes). */
static int sm3(const unsigned char *a, size_t an, const unsigned char *b, size_t bn, const unsigned char *c, size_t cn, unsigned char *out) {
    EVP_MD_CTX *md = EVP_MD_CTX_new();
    int ok = md && EVP_DigestInit_ex(md, EVP_sm3(), NULL) && EVP_DigestUpdate(md, a, an) && EVP_DigestUpdate(md, b, bn)
            && EVP_DigestUpdate(md, c, cn) && EVP_DigestFinal_ex(md, out, NULL);
    EVP_MD_CTX_free(md);
    return ok;
}

/* Masks m (n bytes) with the key stream of the shared point x2 || y2 (64 bytes); 0 if the stream is all zero. */
static int mask(const unsigned char *xy, unsigned char *m, size_t n) {
    unsigned char block[32], any = 0;
    for (size_t done = 0, ct = 1; done < n; done += 32, ct++) {
        unsigned char counter[4] = {ct >> 24, ct >> 16, ct >> 8, ct};
        if (!sm3(xy, 64, counter, 4, NULL, 0, block)) {
            return 0;
        }
        for (size_t i = 0; i < 32 && done + i < n; i++) {
            any |= block[i];
            m[done + i] ^= block[i];
        }
    }
    return any != 0 || n == 0;
}

/* The 64 bytes x || y of a point. */
static int coords(const EC_GROUP *g, const EC_POINT *p, unsigned char *xy, BN_CTX *bc) {
    BIGNUM *x = BN_new(), *y = BN_new();
    int ok = x && y && EC_POINT_get_affine_coordinates(g, p, x, y, bc) && BN_bn2binpad(x, xy, 32) == 32 && BN_bn2binpad(y, xy + 32, 32) == 32;
    BN_free(x);
    BN_free(y);
    return ok;
}

static jbyteArray result(JNIEnv *env, const unsigned char *bytes, size_t n) {
    jbyteArray out = (*env)->NewByteArray(env, (jsize) n);
    if (out) {
        (*env)->SetByteArrayRegion(env, out, 0, (jsize) n, (const jbyte *) bytes);
    }
    return out;
}

/* Encrypts chrs with the public key (x = data, y = iv, 32 bytes each). */
JNIEXPORT jbyteArray JNICALL Java_com_meldara_gnsstools_utils_EncryptUtils_encryptjia(JNIEnv *env, jclass c, jbyteArray data, jbyteArray iv, jbyteArray chrs) {
    if (!data || !iv || !chrs || (*env)->GetArrayLength(env, data) != 32 || (*env)->GetArrayLength(env, iv) != 32) {
        return NULL;
    }
    size_t n = (size_t) (*env)->GetArrayLength(env, chrs);
    unsigned char key[65] = {4}, *out = malloc(97 + n), *m = out + 97;
    (*env)->GetByteArrayRegion(env, data, 0, 32, (jbyte *) key + 1);
    (*env)->GetByteArrayRegion(env, iv, 0, 32, (jbyte *) key + 33);
    (*env)->GetByteArrayRegion(env, chrs, 0, (jsize) n, (jbyte *) m);
    EC_GROUP *g = EC_GROUP_new_by_curve_name(NID_sm2);
    EC_POINT *pub = EC_POINT_new(g), *c1 = EC_POINT_new(g), *shared = EC_POINT_new(g);
    BIGNUM *k = BN_new();
    BN_CTX *bc = BN_CTX_new();
    unsigned char xy[64];
    int ok = EC_POINT_oct2point(g, pub, key, 65, bc) && EC_POINT_is_on_curve(g, pub, bc) == 1;
    while (ok) {
        ok = BN_priv_rand_range(k, EC_GROUP_get0_order(g)) && EC_POINT_mul(g, c1, k, NULL, NULL, bc)
                && EC_POINT_mul(g, shared, NULL, pub, k, bc) && coords(g, shared, xy, bc);
        if (!ok || !BN_is_zero(k)) {
            break;
        }
    }
    /* C3 over the message, then the message masked (an all-zero key stream, never met in practice, gives null) */
    ok = ok && EC_POINT_point2oct(g, c1, POINT_CONVERSION_UNCOMPRESSED, out, 65, bc) == 65 && sm3(xy, 32, m, n, xy + 32, 32, out + 65)
            && mask(xy, m, n);
    jbyteArray r = ok ? result(env, out, 97 + n) : NULL;
    BN_CTX_free(bc);
    BN_free(k);
    EC_POINT_free(shared);
    EC_POINT_free(c1);
    EC_POINT_free(pub);
    EC_GROUP_free(g);
    free(out);
    return r;
}

/* Decrypts the first flag bytes of data with the private key iv (z, 32 bytes); the first len bytes of the message. */
JNIEXPORT jbyteArray JNICALL Java_com_meldara_gnsstools_utils_EncryptUtils_encryptjie(JNIEnv *env, jclass c, jbyteArray data, jint flag, jbyteArray iv, jint len) {
    if (!data || !iv || flag < 97 || flag > (*env)->GetArrayLength(env, data) || (*env)->GetArrayLength(env, iv) != 32) {
        return NULL;
    }
    size_t n = (size_t) flag - 97;
    unsigned char d[32], check[32], xy[64], *in = malloc((size_t) flag), *m = in + 97;
    (*env)->GetByteArrayRegion(env, data, 0, flag, (jbyte *) in);
    (*env)->GetByteArrayRegion(env, iv, 0, 32, (jbyte *) d);
    EC_GROUP *g = EC_GROUP_new_by_curve_name(NID_sm2);
    EC_POINT *c1 = EC_POINT_new(g), *shared = EC_POINT_new(g);
    BIGNUM *key = BN_bin2bn(d, 32, NULL);
    BN_CTX *bc = BN_CTX_new();
    int ok = key && EC_POINT_oct2point(g, c1, in, 65, bc) && EC_POINT_is_on_curve(g, c1, bc) == 1
            && EC_POINT_mul(g, shared, NULL, c1, key, bc) && coords(g, shared, xy, bc) && mask(xy, m, n)
            && sm3(xy, 32, m, n, xy + 32, 32, check) && memcmp(check, in + 65, 32) == 0;
    jbyteArray r = ok ? result(env, m, len >= 0 && (size_t) len < n ? (size_t) len : n) : NULL;
    BN_CTX_free(bc);
    BN_clear_free(key);
    EC_POINT_free(shared);
    EC_POINT_free(c1);
    EC_GROUP_free(g);
    free(in);
    return r;
}
