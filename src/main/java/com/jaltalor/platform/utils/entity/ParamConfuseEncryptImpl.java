/*
 * Encrypts the string form of the third argument with an AESUtil. It returns null when the first
 * or second argument is null.
 */
package com.jaltalor.platform.utils.entity;

import com.jaltalor.platform.utils.AESUtil;
import com.jaltalor.platform.utils.decoder.KeyProviderImpl;
import com.jaltalor.platform.utils.decoder.ParamConfuseEncrypt;
import com.jaltalor.platform.utils.encrypt.KeyProviderPretend;

public class ParamConfuseEncryptImpl implements ParamConfuseEncrypt {

    private AESUtil aesUtil;

    @Override
    public String encoder(Object... args) {
        if (args[0] == null) return null;
        if (args[1] == null) return null;
        String paramValue = args[2].toString();
        // The AESUtil is built once per instance: a non-null fourth argument picks KeyProviderImpl
        // and a null one picks KeyProviderPretend. Later calls ignore the fourth argument.
        if (aesUtil == null)
            aesUtil = new AESUtil(args[3] instanceof Object ? new KeyProviderImpl() : new KeyProviderPretend());
        return aesUtil.encrypt(paramValue);
    }
}
