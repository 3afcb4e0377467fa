/*
 * Stand-in for liblogin_encrypt.so (the vendor's library can't be had), with only the natives of
 * com.ximalaya.ting.android.loginservice.LoginEncryptUtil that the login jobs call. Built by the pom into
 * target/native. The field encryption is a plain reversible encoding (Base64 of the UTF-8 text) that the stand-in
 * server can read; the signature is the SHA-1 of the sorted parameter string, with no app secret (the vendor's is
 * not known and none is made up here).
 */
#include <stdio.h>
#include "stand_in.h"

/* encryptString(text) */
JNIEXPORT jstring JNICALL Java_com_ximalaya_ting_android_loginservice_LoginEncryptUtil_PlUSrjeWfN(
        JNIEnv *env, jobject thiz, jstring text) {
    if (text == NULL) {
        return NULL;
    }
    const char *utf = (*env)->GetStringUTFChars(env, text, NULL);
    char *encoded = base64_encode((const unsigned char *) utf, strlen(utf));
    (*env)->ReleaseStringUTFChars(env, text, utf);
    jstring result = (*env)->NewStringUTF(env, encoded);
    free(encoded);
    return result;
}

/* signParams(context, isNeedAppSecret, "k1=v1&k2=v2&") */
JNIEXPORT jstring JNICALL Java_com_ximalaya_ting_android_loginservice_LoginEncryptUtil_kOKDQymiAj(
        JNIEnv *env, jobject thiz, jobject context, jboolean needAppSecret, jstring params) {
    return params == NULL ? NULL : sha1_hex(env, params);
}
