/*
 * Supplies fixed AES settings in CBC mode with PKCS5 padding through KeyProvider.
 * ParamConfuseEncryptImpl picks this provider when its fourth argument is non-null.
 */
package com.jaltalor.platform.utils.decoder;

import com.jaltalor.platform.utils.encrypt.KeyProvider;

public class KeyProviderImpl implements KeyProvider {
    @Override
    public byte[] getKey() {
        // getBytes() uses the platform default charset, not the charset that getCharsetName
        // returns.
        return "REPLACE_KEY_16B!".getBytes();
    }

    @Override
    public byte[] getParameter() {
        return "REPLACE_IV_16BY!".getBytes();
    }

    @Override
    public String getAlgorithm() {
        return "AES";
    }

    @Override
    public String getCharsetName() {
        return "utf-8";
    }

    @Override
    public String getTransformationName() {
        return "AES/CBC/PKCS5Padding";
    }
}
