/*
 * Keeps a single instance that loads the native library named "encrypt" once per process and
 * forwards calls to native methods, two of them exposed as a uuid and a device-info string. init
 * must be called before either getter. It stores the application context that every native call
 * receives and loads the library those calls need.
 */
package com.ximalaya.ting.android.encryptservice;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;
import java.util.Map;

/**
 * 数据脱敏SDK
 */
public class EncryptUtil {

    /**
     * Set by init to the application context; the getters pass this instead of their own argument.
     */
    private Context appContext;
    private long lastUpdateTime = -1;
    /**
     * Process-wide flag shared by all callers. It is set only after loading returns, so a failed
     * load leaves it false and the next init tries again.
     */
    private static boolean libraryLoaded = false;
    public static boolean encryptEnabled = true;

    /**
     * Native methods resolved from the loaded library; calling any of them before init has loaded
     * it throws UnsatisfiedLinkError.
     */
    private native String BcKbEfrDzY(Context context, String text);

    private native byte[] CDgktIIANb(Context context, long seed, byte[] data, int length);

    private native String CXckuGqVjR(Context context, String text);

    private native int CvnptSZaSD(Context context);

    private native byte[] CzKkNDGgGN(Context context, byte[] data, byte[] key);

    private native String DiFyJCysuI(Context context);

    private native List<PackageInfo> FHgVGyqxfS(Context context, int flags);

    private native String FSBHgWGpgJ(Context context);

    private native String HmgBYDINhJ(Context context, String text, String key);

    private native String IGRKwqAeIy(Context context);

    private native String JNWmBAJNgx(Context context, String[] keys, String[] values, int count);

    private native byte[] JyjuCwhCrR(Context context, byte[] data);

    private native void KsWwogugwC(Context context, long time);

    private native byte[] MqQxcnOsmv(Context context, long seed, byte[] data, int length);

    private native String NMHNdZITqv(Context context, String text);

    private native byte[] NQkNBJQOla(Context context, byte[] data, byte[] key);

    private native String NcNDfnLRMV(Context context, String text);

    private native String PcOgPmMjNe(Context context, String text);

    private native byte[] UwzexXsFMh(Context context, byte[] data);

    private native String XebJWAoKaW(Context context, String[] keys, String[] values, int count);

    private native String aeEnRKQkRe(Context context, String text);

    private native String atHumbzbje(Context context, String text);

    private native String ccPupPdvsy(Context context);

    private native byte[] dOyhPwzepD(Context context, byte[] data);

    private native String fDjombsDPu(Context context, String[] keys, String[] values, int count);

    private native String iXLuySzjTJ(Context context, String[] keys, String[] values, int count);

    private native String itCKqYhSgz(Context context, String[] keys, String[] values, int count);

    private native byte[] kSWHOJfbhC(Context context, byte[] data, byte[] key);

    private native String kmSwOlgLlA(Context context, String text);

    private native String mPkWFwScuM(Context context, String[] keys, String[] values, int count);

    private native String nWVLnivopv(Context context, String text);

    private native String nzRadmTKkI(Context context, String text);

    private native byte[] oEhBSAsnFa(Context context, byte[] data, byte[] key);

    private native byte[] oXAMfPkTlE(Context context, byte[] data);

    private native String pztoMPECxj(Context context, String text);

    private native String ruIHDjpGvY(Context context, String text);

    private native String tJwdfJkBUg(Context context, Map<String, String> params);

    private native long tLlXrXICPg(Context context);

    private native String uVdnRjCerq(Context context, String text);

    private native String wwEtSjloAq(Context context, String text);

    private native String xkRCxxvRyg(Context context, String text);



    public void init(Context context, LibraryLoader loader) {
        if (context == null) {
            return;
        }
        // An Application is kept as is; any other context is replaced by its application context,
        // so an Activity passed here is not retained.
        if (!(context instanceof Application)) {
            appContext = context.getApplicationContext();
        } else {
            appContext = context;
        }
        // Checked again inside the lock so that two threads passing the first check together load
        // the library only once. appContext is updated on every call either way.
        if (!libraryLoaded) {
            synchronized (EncryptUtil.class) {
                if (libraryLoaded) {
                    return;
                }
                // A supplied LibraryLoader takes over loading when special handling is needed.
                // Otherwise System.loadLibrary throws UnsatisfiedLinkError if the library cannot
                // be found.
                if (loader != null) {
                    loader.loadLibrary(appContext, "encrypt");
                } else {
                    System.loadLibrary("encrypt");
                }
                libraryLoaded = true;
            }
        }
    }

    public void init(Context context) {
        init(context, null);
    }




    private EncryptUtil() {
    }

    private static class Holder {
        private static final EncryptUtil instance = new EncryptUtil();
    }

    /**
     * The context argument is ignored and the shared instance is returned; the Holder class keeps
     * its creation lazy.
     */
    public static synchronized EncryptUtil getInstance(Context context) {
        return Holder.instance;
    }


    public String getUuid(Context context) {
        // The context parameter is unused; the native call receives appContext, which is null if
        // init never ran.
        return DiFyJCysuI(appContext);
    }

    public String getDeviceInfo(Context context) {
        // Like getUuid, this passes the stored appContext instead of the argument.
        return ccPupPdvsy(appContext);
    }



}
