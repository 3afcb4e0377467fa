/*
 * Picks one of three ParamConfuseEncrypt implementations from bytes of a class name, then uses it
 * to encode a string.
 */
package com.jaltalor.platform.utils;

import com.jaltalor.platform.utils.decoder.ParamConfuseEncrypt;
import com.jaltalor.platform.utils.entity.ParamConfuseEncryptImpl;
import com.jaltalor.platform.utils.entity.ParamConfuseEncryptImpl1;
import com.jaltalor.platform.utils.entity.ParamConfuseEncryptImpl2;

/**
 * 编码
 */

public class EncryptUtil {
    public static ParamConfuseEncrypt parseEncrypt(Class clazz) {
        ParamConfuseEncrypt encrypt = null;
        byte[] cs = clazz.getName().getBytes();
        // Bytes 0, 6 and 8 of the name are ORed, and names shorter than nine bytes throw. For
        // com.jaltalor.platform.utils.EncryptUtil that is c|l|a = 0x6f, so the default branch
        // runs; renaming the package can change the chosen implementation.
        switch (cs[0] | cs[6] | cs[8]) {
            case 0x63:
                encrypt = new ParamConfuseEncryptImpl1();
                break;
            case 0x77:
                encrypt = new ParamConfuseEncryptImpl2();
                break;
            default:
                encrypt = new ParamConfuseEncryptImpl();
                break;
        }
        return encrypt;
    }

    public static String encoder(String param) {
        Object dummyFirst = new Object();
        Object dummySecond = new Object();
        Object dummyLast = new Object();
        return parseEncrypt(EncryptUtil.class).encoder(dummyFirst, dummySecond, param, dummyLast);
    }
}
