/*
 * Contract for turning a variable list of arguments into an encoded string.
 */
package com.jaltalor.platform.utils.decoder;

public interface ParamConfuseEncrypt {

    String encoder(Object... args);
}
