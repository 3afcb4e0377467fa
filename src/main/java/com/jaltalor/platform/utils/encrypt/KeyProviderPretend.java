/*
 * Supplies fixed DES settings in CBC mode with PKCS5 padding through KeyProvider.
 * ParamConfuseEncryptImpl falls back to this provider when its fourth argument is null.
 */
package com.jaltalor.platform.utils.encrypt;

public class KeyProviderPretend implements KeyProvider {
    @Override
    public byte[] getKey() {
        return "REPLACE_DES_KEY!".getBytes();
    }

    @Override
    public byte[] getParameter() {
        return "REPLACE_DES_IV!!".getBytes();
    }

    @Override
    public String getAlgorithm() {
        return "DES";
    }

    @Override
    public String getCharsetName() {
        return "utf-8";
    }

    @Override
    public String getTransformationName() {
        return "DES/CBC/PKCS5Padding";
    }
}
