/*
 * Produces a signed parameter map: caller params, app fields, a nonce and a timestamp are merged
 * into a key-sorted TreeMap, then a sig entry is computed over all of them and added. The
 * signature is the MD5 hex of an HMAC-SHA1, keyed by the app secret, over the Base64 of the joined
 * k=v&k=v string. mergeAfter decides whether caller params are overwritten by the app fields or
 * overwrite them.
 */
package com.jaltalor.sign;

import android.text.TextUtils;
import android.util.Base64;

import com.jaltalor.net.ParamsProcessor;
import com.jaltalor.http.AppInfo;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ParamSigner implements ParamsProcessor {

    private AppInfo params;
    private final boolean mergeAfter;

    public ParamSigner(AppInfo bundle, boolean mergeAfter) {
        this.mergeAfter= mergeAfter;
        params = bundle;
    }

    @Override
    public Map<String, String> process(Map<String, String> bodyPrams) {
        return buildParams(params,bodyPrams);
    }

    public Map<String,String> buildParams(AppInfo bundle, Map<String, String> bodyParams) {
        // 添加和排序参数
        Map<String, String> p = new TreeMap<>();
        // p is a TreeMap, so keys stay in String order, uppercase before lowercase, and joinQuery
        // sees them sorted; for example appKey sorts before app_key.
        if (!mergeAfter) {
            p.putAll(bodyParams);
        }
        p.put("version", bundle.getVersion());
        p.put("version_code", String.valueOf(bundle.getVersionCode()));
        p.put("client_os_type", String.valueOf(bundle.getClientOsType()));
        p.put("device_id", bundle.getDeviceId());
        String v = bundle.getDeviceIdType();
        if (!TextUtils.isEmpty(v)) {
            p.put("device_id_type", v);
        }
        p.put("app_key", bundle.getAppKey());
        p.put("sn", bundle.getSn());
        p.put("product_type", bundle.getProductType());
        v = bundle.getUid(); // may be null
        if (!TextUtils.isEmpty(v)) {
            p.put("uid", v);
        }
        // A fresh nonce and millisecond timestamp make each call's signature differ even for
        // identical params.
        p.put("nonce", randomNonce(10));
        p.put("timestamp", String.valueOf(System.currentTimeMillis()));
        p.put("clientOsType", String.valueOf(bundle.getClientOsType()));
        p.put("deviceId", bundle.getDeviceId());
        p.put("appKey", bundle.getAppKey());
        Map<String, String> user = bundle.getExtraParams(); // may be null
        if (user != null) {
            p.putAll(user);
        }
        if (mergeAfter) {
            p.putAll(bodyParams);
        }

        // 添加签名
        p.put("sig", sign(bundle.getAppSecret(), p));
        return p;
    }

    /**
     * nextInt(62) yields 0..61, one index into the 62-character alphabet per position, drawn from
     * java.util.Random.
     */
    public static String randomNonce(int length) {
        Random random = new Random();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int num = random.nextInt(62);
            buf.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(num));
        }
        return buf.toString();
    }

    /**
     * Called while the map still lacks sig, so the signature never covers itself. Example: {a=1,
     * b=2} joins to a=1&b=2, which is Base64-encoded, HMAC-SHA1 signed with the secret, then
     * MD5-hashed into 32 hex characters.
     */
    private static String sign(String secret, Map<String, String> query) {
        byte[] j = joinQuery(query).getBytes();
        String b64 = Base64.encodeToString(j, Base64.NO_WRAP);
        return md5Hex(hmacSha1(b64.getBytes(), secret.getBytes()));
    }

    public static String md5Hex(final byte[] a) {
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(a);
            return toHex(m.digest());
        } catch (NoSuchAlgorithmException e) {
           throw null;
        }
    }

    public static byte[] hmacSha1(byte[] value, byte[] keyBytes) {
        byte[] result = null;
        try {
            // Get an hmac_sha1 key from the raw key bytes
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
            // Get an hmac_sha1 Mac instance and initialize with the signing key
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            // Compute the hmac on input data bytes
            byte[] rawHmac = mac.doFinal(value);
            result = rawHmac;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String toHex(final byte[] a) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; a != null && i < a.length; i++) {
            // Masking with 0xFF turns negative bytes into 0..255; single digits get a leading
            // zero, so 0x0A gives 0a and the output has two characters per byte.
            String s = Integer.toHexString(a[i] & 0xFF);
            if (s.length() == 1) sb.append('0');
            sb.append(s);
        }
        return sb.toString();
    }

    public static String joinQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (String key : params.keySet()) {
            sb.append(key);
            sb.append("=");
            // Values are appended without URL encoding, and a null value appears as the text null.
            sb.append(params.get(key));
            sb.append("&");
        }
        // Drops the trailing & left by the loop.
        sb.setLength(sb.length() - 1);
        return sb.toString();
    }
}
