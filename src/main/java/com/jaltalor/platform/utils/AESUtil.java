/*
 * Encrypts strings with a cipher whose transformation, key, algorithm, IV and charset all come
 * from a KeyProvider, and returns the ciphertext as Base64 text. The constructor sets the cipher
 * up once in encrypt mode, and every encrypt call reuses it.
 */
package com.jaltalor.platform.utils;

import android.util.Base64;

import com.jaltalor.platform.utils.encrypt.ELog;
import com.jaltalor.platform.utils.encrypt.KeyProvider;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    private KeyProvider keyProvider;
    private Cipher cipher = null;

    public AESUtil(Object obj) {
        // The cast happens before the try, so a non-KeyProvider argument throws; setup failures
        // inside the try are only logged and leave cipher null.
        keyProvider = (KeyProvider) obj;
        try {
            cipher = Cipher.getInstance(keyProvider.getTransformationName());
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(
                            keyProvider.getKey(),
                            keyProvider.getAlgorithm()),
                    new IvParameterSpec(keyProvider.getParameter()));
        } catch (Exception e) {
            ELog.v("encoderTAG", "init()", e);
        }
    }

    public String encrypt(String value) {
        try {
            return Base64.encodeToString(cipher.doFinal(value.getBytes(keyProvider.getCharsetName())), Base64.DEFAULT);
        } catch (Exception e) {
            ELog.v("encoderTAG", "e()", e);
            // On any exception, including a null cipher after a failed setup, the input is
            // returned as given.
            return value;
        }
    }


}
