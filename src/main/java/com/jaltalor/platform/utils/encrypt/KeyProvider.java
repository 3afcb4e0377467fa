/*
 * Contract that supplies key bytes, parameter bytes, algorithm, charset and cipher transformation
 * names.
 */
package com.jaltalor.platform.utils.encrypt;

public interface KeyProvider {
    byte[] getKey();

    byte[] getParameter();

    String getAlgorithm();

    String getCharsetName();

    String getTransformationName();
}
