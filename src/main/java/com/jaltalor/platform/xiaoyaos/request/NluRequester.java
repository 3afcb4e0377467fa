/*
 * Builds signed query URLs for a remote text-to-intent endpoint and leaves the request itself to
 * subclasses. requestNlu first offers a plain URL to startRequestNlu. If that returns null, it
 * offers a URL with percent-encoded text to startEncodeRequestNlu. If both return null, it reports
 * failure. Both builders gather the parameters in a sorted TreeMap, sign that map with the
 * configured secret, and add the result as sig.
 */
package com.jaltalor.platform.xiaoyaos.request;

import android.os.Build;
import android.util.Base64;

import com.jaltalor.platform.http.bean.xiaoyaos.NluEntity;
import com.jaltalor.platform.xiaoyaos.GeneralUtil;
import com.jaltalor.platform.xiaoyaos.NluDispatcher;

import java.io.Closeable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求意图接口。
 */
public abstract class NluRequester {
    /**
     * The returned Closeable lets the caller cancel. It is null when neither hook starts a
     * request, and then onFailure has already run on the calling thread.
     */
    public Closeable requestNlu(RequestConfig config, String text, ResultCallback resultCallback) {
        String url = buildUrl(config, text);
        Closeable closeable = startRequestNlu(url, resultCallback);
        if (null == closeable) {
            // A fresh URL is built here, so its timestamp and nonce differ from the first attempt.
            url = buildEncodedUrl(config, text);
            closeable = startEncodeRequestNlu(url, resultCallback);
        }
        if (null == closeable) resultCallback.onFailure("you must override method startRequestNlu or startEncodeRequestNlu");
        return closeable;
    }
    
    protected String buildEncodedUrl(RequestConfig config, String text) {
        Map<String, String> params = new TreeMap();//使用 TreeMap 进行ASCII码的排序。
        params.put("text", text);//指令文本
        params.put("app_key", config.getAppKey());//分配的AppKey
        params.put("client_os_type", "2");//客户端操作系统类型，固定值：2
        params.put("device_id", config.deviceId);//设备唯一标识ID
        params.put("sn", config.getSn());//分配的SN
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));//当前的UTC时间戳，精确到毫秒
        params.put("nonce", randomNonce(10));//随机字符串：长度为10
        params.put("device_type", "1");
        params.put("sys_type", "1");//系统类型
        params.put("app_version", NluDispatcher.DispatcherHolder.INSTANCE.getXiaoyaOs().getChannel());
        params.put("sys_version", Build.BRAND + Build.VERSION.SDK_INT);//系统版本号
        // sign reads the map before sig is added, so the signature covers every other parameter in
        // key order.
        params.put("sig", sign(config, params));//本次请求的签名：参数串经base64编码后以HmacSHA1签名，再取md5值的32位小写十六进制。
        try {
            // Text is encoded only after signing, so the signature covers the raw text while the
            // query carries the encoded form; a space, for example, becomes "+". If encoding
            // fails, the raw text stays.
            params.put("text", URLEncoder.encode(text, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "https://api.ximalaya.com/miroria-skill/api/v2/text/ask?" + GeneralUtil.buildQuery(params);
    }
    
    /**
     * Same parameters and signing as buildEncodedUrl, but the text goes to buildQuery as given.
     */
    protected String buildUrl(RequestConfig config, String text) {
        Map<String, String> params = new TreeMap();//使用 TreeMap 进行ASCII码的排序。
        params.put("text", text);//指令文本
        params.put("app_key", config.getAppKey());//分配的AppKey
        params.put("client_os_type", "2");//客户端操作系统类型，固定值：2
        params.put("device_id", config.deviceId);//设备唯一标识ID
        params.put("sn", config.getSn());//分配的SN
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));//当前的UTC时间戳，精确到毫秒
        params.put("nonce", randomNonce(10));//随机字符串：长度为10
        params.put("device_type", "1");
        params.put("sys_type", "1");//系统类型
        params.put("app_version", NluDispatcher.DispatcherHolder.INSTANCE.getXiaoyaOs().getChannel());
        params.put("sys_version", Build.BRAND + Build.VERSION.SDK_INT);//系统版本号
        params.put("sig", sign(config, params));//本次请求的签名：参数串经base64编码后以HmacSHA1签名，再取md5值的32位小写十六进制。
        return "https://api.ximalaya.com/miroria-skill/api/v2/text/ask?" + GeneralUtil.buildQuery(params);
    }
    
    /**
     * Picks each of randomLength characters uniformly from 62 letters and digits, using a new
     * Random on every call.
     */
    private static String randomNonce(int randomLength) {
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < randomLength; i++) {
            int number = random.nextInt(62);
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }
    
    /**
     * The sorted query string's bytes, in the default charset, are Base64-encoded without line
     * breaks. That text is signed with HMAC-SHA1 using the secret's bytes as key. The MAC is then
     * MD5-hashed into 32 lowercase hex characters.
     */
    private String sign(RequestConfig config, Map<String, String> params) {
        byte[] bytes = Base64.encodeToString(GeneralUtil.buildQuery(params).getBytes(), Base64.NO_WRAP).getBytes();
        return md5Hex(hmacSha1(bytes, config.getSecret().getBytes()));
    }
    
    private static String md5Hex(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
        }
        throw null;
    }
    
    /**
     * Returns null if HmacSHA1 is unavailable or the key is rejected; both exceptions are printed.
     */
    private static byte[] hmacSha1(byte[] value, byte[] key) {
        byte[] bytes = null;
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(secretKey);
            bytes = mac.doFinal(value);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return bytes;
    }
    
    /**
     * Each byte is masked to 0–255 and padded to two lowercase digits, so 0x0A becomes "0a"; a
     * null array gives an empty string.
     */
    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; (bytes != null) && (i < bytes.length); i++) {
            String str = Integer.toHexString(bytes[i] & 0xFF);
            if (str.length() == 1) {
                sb.append('0');
            }
            sb.append(str);
        }
        return sb.toString();
    }
    
    /**
     * Both default hooks return null, which means the request was not started. A subclass
     * overrides one to start the request and return a handle that cancels it.
     */
    protected Closeable startRequestNlu(String url, ResultCallback callback) {
        return null;
    }
    
    protected Closeable startEncodeRequestNlu(String url, ResultCallback callback) {
        return null;
    }
    
    public interface ResultCallback {
        void onSuccess(NluEntity nluEntity);
        
        void onFailure(String failMsg);
    }
    
    /**
     * Holds the credentials and device id read by the URL builders. deviceId has no getter and is
     * read directly as config.deviceId.
     */
    public static class RequestConfig {
        private final String baseUrl = "https://api.ximalaya.com/miroria-skill";
        private final String appKey;
        private final String secret;
        private final String sn;
        private final String deviceId;

        public RequestConfig(String appKey, String secret, String sn, String deviceId) {
            this.appKey = appKey;
            this.secret = secret;
            this.sn = sn;
            this.deviceId = deviceId;
        }
    
        public String getAppKey() {
            return appKey;
        }
    
        public String getSecret() {
            return secret;
        }
    
        public String getSn() {
            return sn;
        }
    }
}
