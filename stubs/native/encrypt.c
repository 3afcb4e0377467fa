/*
 * Stand-in for libencrypt.so (the vendor's library can't be had), with only the natives of
 * com.ximalaya.ting.android.encryptservice.EncryptUtil that the jobs call: the device info sent in the passport
 * cookie (XD) and the device token derived from it. Built by the pom into target/native. The device info is the
 * Base64 of "android_id&manufacturer&model&sdk"; the token is the SHA-1 of that plain text, so it stays the same
 * for a device and differs between devices.
 */
#include <stdio.h>
#include "stand_in.h"

static void append_build_field(JNIEnv *env, char *buf, size_t size, const char *name) {
    jclass build = (*env)->FindClass(env, "android/os/Build");
    jstring value = (*env)->GetStaticObjectField(env, build, (*env)->GetStaticFieldID(env, build, name, "Ljava/lang/String;"));
    const char *utf = value == NULL ? "" : (*env)->GetStringUTFChars(env, value, NULL);
    strncat(buf, "&", size - strlen(buf) - 1);
    strncat(buf, utf, size - strlen(buf) - 1);
    if (value != NULL) {
        (*env)->ReleaseStringUTFChars(env, value, utf);
    }
}

/* "android_id&manufacturer&model&sdk" */
static void device_info(JNIEnv *env, jobject context, char *buf, size_t size) {
    buf[0] = 0;
    if (context != NULL) {
        jclass ctx = (*env)->GetObjectClass(env, context);
        jobject resolver = (*env)->CallObjectMethod(env, context,
                (*env)->GetMethodID(env, ctx, "getContentResolver", "()Landroid/content/ContentResolver;"));
        jclass secure = (*env)->FindClass(env, "android/provider/Settings$Secure");
        jstring id = (*env)->CallStaticObjectMethod(env, secure, (*env)->GetStaticMethodID(env, secure, "getString",
                "(Landroid/content/ContentResolver;Ljava/lang/String;)Ljava/lang/String;"), resolver,
                (*env)->NewStringUTF(env, "android_id"));
        if (id != NULL) {
            const char *utf = (*env)->GetStringUTFChars(env, id, NULL);
            strncat(buf, utf, size - 1);
            (*env)->ReleaseStringUTFChars(env, id, utf);
        }
    }
    append_build_field(env, buf, size, "MANUFACTURER");
    append_build_field(env, buf, size, "MODEL");
    jclass version = (*env)->FindClass(env, "android/os/Build$VERSION");
    snprintf(buf + strlen(buf), size - strlen(buf), "&%d",
            (*env)->GetStaticIntField(env, version, (*env)->GetStaticFieldID(env, version, "SDK_INT", "I")));
}

/* getUuid(context): the device token */
JNIEXPORT jstring JNICALL Java_com_ximalaya_ting_android_encryptservice_EncryptUtil_DiFyJCysuI(
        JNIEnv *env, jobject thiz, jobject context) {
    char info[512];
    device_info(env, context, info, sizeof info);
    return sha1_hex(env, (*env)->NewStringUTF(env, info));
}

/* getDeviceInfo(context): the XD cookie value */
JNIEXPORT jstring JNICALL Java_com_ximalaya_ting_android_encryptservice_EncryptUtil_ccPupPdvsy(
        JNIEnv *env, jobject thiz, jobject context) {
    char info[512];
    device_info(env, context, info, sizeof info);
    char *encoded = base64_encode((const unsigned char *) info, strlen(info));
    jstring result = (*env)->NewStringUTF(env, encoded);
    free(encoded);
    return result;
}
