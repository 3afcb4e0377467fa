/*
 * Stand-in for the vendor's native libraries (libencrypt.so, liblogin_encrypt.so), which can't be had: helpers
 * shared by encrypt.c and login_encrypt.c. Not the vendor's code; it holds no key and no hidden string.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

/* Standard Base64 of len bytes; the caller frees the result. */
static char *base64_encode(const unsigned char *in, size_t len) {
    static const char t[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    char *out = malloc(4 * ((len + 2) / 3) + 1), *p = out;
    for (size_t i = 0; i < len; i += 3) {
        unsigned v = in[i] << 16 | (i + 1 < len ? in[i + 1] << 8 : 0) | (i + 2 < len ? in[i + 2] : 0);
        *p++ = t[v >> 18 & 63];
        *p++ = t[v >> 12 & 63];
        *p++ = i + 1 < len ? t[v >> 6 & 63] : '=';
        *p++ = i + 2 < len ? t[v & 63] : '=';
    }
    *p = 0;
    return out;
}

/* Lower-case hex of the SHA-1 of a Java string's UTF-8 bytes, through java.security.MessageDigest. */
static jstring sha1_hex(JNIEnv *env, jstring text) {
    jclass md = (*env)->FindClass(env, "java/security/MessageDigest");
    jobject digest = (*env)->CallStaticObjectMethod(env, md,
            (*env)->GetStaticMethodID(env, md, "getInstance", "(Ljava/lang/String;)Ljava/security/MessageDigest;"),
            (*env)->NewStringUTF(env, "SHA-1"));
    jclass str = (*env)->FindClass(env, "java/lang/String");
    jbyteArray bytes = (*env)->CallObjectMethod(env, text,
            (*env)->GetMethodID(env, str, "getBytes", "(Ljava/lang/String;)[B"), (*env)->NewStringUTF(env, "UTF-8"));
    jbyteArray hash = (*env)->CallObjectMethod(env, digest, (*env)->GetMethodID(env, md, "digest", "([B)[B"), bytes);
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    jsize n = (*env)->GetArrayLength(env, hash);
    jbyte *h = (*env)->GetByteArrayElements(env, hash, NULL);
    char hex[2 * 64 + 1];
    for (jsize i = 0; i < n && i < 64; i++) {
        sprintf(hex + 2 * i, "%02x", (unsigned char) h[i]);
    }
    (*env)->ReleaseByteArrayElements(env, hash, h, JNI_ABORT);
    return (*env)->NewStringUTF(env, hex);
}
