/*
 * Produces one device identity per process and stores it across runs. get() checks an in-memory
 * cache first, then legacy installation files, then a DeviceIdProvider: the class set through
 * setDeviceIdProviderClass, or else DefaultDeviceIdProvider. The provider reads a checksummed file
 * and validates it, or creates and writes a new identity. The default provider returns null while
 * it waits for an OAID, until setOAID() is called or OAID_OUT_TIME passes, so get() returns the
 * uncached ERROR_DEVICE in the meantime. addDeviceIdListener() queues callers in that case and
 * schedules a main-thread timeout; setOAID() cancels it and posts notifyDeviceId(), which reruns
 * get() and calls each queued listener once.
 */
package com.jaltalor.platform.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.jaltalor.reflect.ClassUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 获取手机的唯一性标识.
 */
public class DeviceIdUtil {
    public static final String TAG = "JaltalorTAG";
    /**
     * Milliseconds: used as the postDelayed delay of the listener timeout and as the wall-clock
     * window checked by isOAIDOutTime().
     */
    public static final int OAID_OUT_TIME = 5000;
    /**
     * Returned by parseUUID when no UUID can be made, and used as both deviceId and uuid of
     * ERROR_DEVICE.
     */
    private static final String ERROR_ID = "00000000-0000-0000-0000-0000003652ee";
    private static final String TYPE_ANDROID_ID = "Android_ID";
    private static final String TYPE_OAID = "OAID";
    private static final String TYPE_EMPTY = "";
    private static final String TYPE_UUID = "UUID";
    /**
     * Fallback result of get(). addDeviceIdListener compares against it by reference, so only this
     * exact instance counts as having no identity yet.
     */
    private static final DeviceIdentity ERROR_DEVICE = new DeviceIdentity(ERROR_ID, TYPE_UUID, ERROR_ID);
    /**
     * Identity cached for the process. Once it is non-null, get() returns it without touching
     * files or providers, and isInitialized() reports true.
     */
    private static transient DeviceIdentity sDeviceIdentity = null;
    /**
     * Last value passed to setOAID(). It is null before any call and after the timeout's
     * setOAID(null).
     */
    private static transient String sOAID = null;
    /**
     * Set by every setOAID() call, including the timeout, and never reset; it tells
     * DefaultDeviceIdProvider to stop waiting.
     */
    private static transient boolean sOAIDInitialized = false;
    /**
     * Application context saved by addDeviceIdListener for the deferred notifyDeviceId() call.
     */
    private static Context sContext;
    private static Class<? extends DeviceIdProvider> deviceIdProviderClass;
    /**
     * Main-looper handler created by the first addDeviceIdListener call that has to wait.
     * setOAID() posts notifications only when it exists.
     */
    private static Handler sHandler = null;
    /**
     * Listeners waiting for an identity. contains() keeps duplicates out, and notifyDeviceId()
     * empties the list.
     */
    private static final List<DeviceIdListener> sDeviceIdListenerList = new ArrayList<>();

    /**
     * 将字符串转换为 UUID 格式; 非 UUID 格式时按字节生成, 失败时返回 ERROR_ID.
     */
    public static String parseUUID(String androidId) {
        String deviceId;
        try {
            // Input already in UUID form is kept, normalised by the round trip through UUID.
            deviceId = UUID.fromString(androidId).toString();
        } catch (Exception e) {
            // Any other string, such as a hex Android ID without dashes, makes fromString throw. A
            // name-based UUID is then derived from its UTF-8 bytes, and the same input always
            // gives the same UUID.
            try {
                deviceId = UUID.nameUUIDFromBytes(androidId.getBytes("UTF-8")).toString();
            } catch (Exception e2) {
                e2.printStackTrace();
                // Reached for null input, where both fromString and getBytes throw.
                deviceId = ERROR_ID;
            }
        }
        return deviceId;
    }

    /**
     * 直接指定 deviceId, uuid 沿用当前设备标识中的值.
     *
     * @param context  context
     * @param deviceId 需要设置的 deviceId
     */
    @Deprecated
    public static void setDeviceId(Context context, String deviceId) {
        // get() runs first so that an identity and its uuid exist; if get() fails, the uuid taken
        // is ERROR_ID. The replacement is cached only in memory, with an empty type, and is never
        // passed to writeDeviceId.
        DeviceIdentity identity = get(context);
        sDeviceIdentity = new DeviceIdentity(deviceId, "", identity.uuid);
    }

    /**
     * 获取设备标识
     */
    public static synchronized DeviceIdentity get(Context context) {
        // Synchronized, so two first calls cannot create two identities; notifyDeviceId holds the
        // same class lock.
        if (null != sDeviceIdentity) {
            return sDeviceIdentity;
        }
        // An identity from the legacy files takes priority over any provider and is cached as is.
        // A null result falls through to the provider.
        sDeviceIdentity = OldDeviceId.get(context);
        if (null != sDeviceIdentity) {
            return sDeviceIdentity;
        }
        DeviceIdProvider deviceIdProvider = null;
        try {
            if (deviceIdProviderClass != null) {
                // The instance is built with one Context constructor argument. If ClassUtil
                // returns null, the default provider is used instead.
                deviceIdProvider = (DeviceIdProvider) ClassUtil.createInstance(deviceIdProviderClass, new Class[]{Context.class}, new Object[]{context});
                Log.v(TAG, "get() DeviceIdProvider create " + deviceIdProvider);
            }
            if (deviceIdProvider == null) {
                deviceIdProvider = new DefaultDeviceIdProvider(context);
                Log.v(TAG, "get() DefaultDeviceIdProvider create.");
            }
            DeviceIdentity deviceIdentity = deviceIdProvider.readDeviceId();
            // A stored identity that passes the provider's own check is reused and not rewritten.
            if (deviceIdProvider.validDeviceId(deviceIdentity)) {
                sDeviceIdentity = deviceIdentity;
                Log.v(TAG, "get() valid " + sDeviceIdentity);
                return deviceIdentity;
            }
            // Reached only when nothing valid was stored, so the new identity is written once,
            // below.
            sDeviceIdentity = deviceIdProvider.createDeviceId();
            if (sDeviceIdentity == null) {
                Log.w(TAG, "get() createDeviceId() is null...");
                // sDeviceIdentity is still null here, so the next get() tries again. With the
                // default provider this happens while the OAID wait is still running.
                return ERROR_DEVICE;
            }
            Log.i(TAG, "get() created " + sDeviceIdentity);
            // Stored so that later processes find it through readDeviceId() instead of creating a
            // different identity.
            deviceIdProvider.writeDeviceId(sDeviceIdentity);
            return sDeviceIdentity;
        } catch (Exception e) {
            // Any failure, including one inside a custom provider, yields ERROR_DEVICE instead of
            // an exception.
            e.printStackTrace();
        }
        return ERROR_DEVICE;
    }

    /**
     * 设置OAID, 并通知等待中的监听.
     *
     * @param OAID 可直接传null. 长度不超过10的值不会被使用.
     */
    public static void setOAID(String OAID) {
        sOAID = OAID;//为 null 则仍然走 android_id 方案.
        // The flag is set even for null, so the default provider stops waiting. It does not change
        // an identity that get() has already cached.
        sOAIDInitialized = true;
        if (sHandler != null) {
            sHandler.removeCallbacksAndMessages(null);//取消超时任务.
            // Posted rather than called directly, so listeners always run on the main thread,
            // under the same lock as get().
            sHandler.post(() -> notifyDeviceId(sContext));
        }
    }

    public static void setDeviceIdProviderClass(Class<? extends DeviceIdProvider> deviceIdProviderClass) {
        // Takes effect only before get() caches an identity; after that the provider is never
        // consulted again.
        DeviceIdUtil.deviceIdProviderClass = deviceIdProviderClass;
    }

    /**
     * deviceId 可用时回调 listener; 尚不可用时等待 setOAID() 或超时后回调.
     */
    public static void addDeviceIdListener(Context context, DeviceIdListener listener) {
        // Stored for the deferred notifyDeviceId() call; the application context is kept rather
        // than the caller's.
        sContext = context.getApplicationContext();
        DeviceIdentity identity = get(context);
        // The callback runs at once, on the caller's thread, only when get() produced a real
        // identity.
        if (identity != ERROR_DEVICE && isInitialized()) {
            listener.onDeviceIdCallback(identity);
        } else {
            if (sHandler == null) {//在主线程上执行.
                // Only the first waiting call creates the handler and schedules the timeout. Later
                // waiting listeners depend on that same timeout or on a later setOAID().
                sHandler = new Handler(Looper.getMainLooper());
                sHandler.postDelayed(() -> setOAID(null), OAID_OUT_TIME);//超时后按无OAID处理.
            }
            // contains() uses equals(), so a listener added twice before notification is called
            // once.
            if (!sDeviceIdListenerList.contains(listener)) {
                sDeviceIdListenerList.add(listener);
                Log.v(TAG, "addDeviceIdListener() listener " + listener);
            }
        }
    }

    /**
     * 表示deviceId已获取到了.
     *
     * @return 是否已获取 deviceId.
     */
    public static boolean isInitialized() {
        // True after the timeout even if no identity has been created yet.
        return sDeviceIdentity != null || sOAIDInitialized;
    }

    private synchronized static void notifyDeviceId(Context context) {
        // When no listeners are waiting, get() is not called at all.
        if (sDeviceIdListenerList.isEmpty()) return;
        // Runs after setOAID(), so the default provider no longer returns null and get() normally
        // creates and caches the identity here.
        DeviceIdentity identity = get(context);
        for (DeviceIdListener listener : sDeviceIdListenerList) {
            listener.onDeviceIdCallback(identity);
            Log.v(TAG, "onDeviceIdCallback() listener " + listener);
        }
        // Cleared after the loop so each queued listener is called once. A listener added later is
        // either called directly or waits for another setOAID().
        sDeviceIdListenerList.clear();
    }

    /**
     * 标识设备
     */
    public static class DeviceIdentity {
        /**
         * An OAID, Android ID, random UUID, legacy id, or a value given to setDeviceId.
         */
        private final String deviceId;
        private final String deviceIdType;//Android_ID, OAID, UUID 或空
        /**
         * For an Android ID this is parseUUID of that ID; for a random UUID it equals deviceId. It
         * is kept when an OAID replaces deviceId.
         */
        private final String uuid;

        public DeviceIdentity(String deviceId, String deviceIdType, String uuid) {
            this.deviceId = deviceId;
            this.deviceIdType = deviceIdType;
            this.uuid = uuid;
        }

        public String deviceId() {
            return deviceId;
        }

        public String deviceIdType() {
            return deviceIdType;
        }

        public String uuid() {
            return uuid;
        }
    }

    public interface DeviceIdListener {
        void onDeviceIdCallback(DeviceIdentity deviceIdentity);
    }

    /**
     * get() calls readDeviceId, then validDeviceId on its result, which may be null. Only if that
     * check fails does it call createDeviceId, then writeDeviceId with the non-null result.
     */
    public interface DeviceIdProvider {
        /**
         * 创建 deviceId. 在创建UUID的CASE下. deviceType 要使用 "UUID" 识别.
         *
         * @return 返回 null表示时机未到
         */
        DeviceIdentity createDeviceId();

        /**
         * @param deviceIdentity identity
         * @return true valid, false reCreate.
         */
        boolean validDeviceId(DeviceIdentity deviceIdentity);

        /**
         * Returns null when nothing is stored, so validDeviceId must accept a null argument.
         */
        DeviceIdentity readDeviceId();

        /**
         * 将id保存到本地.
         *
         * @param deviceIdentity identity
         */
        void writeDeviceId(DeviceIdentity deviceIdentity);
    }

    /**
     * 默认实现: 优先使用 OAID, 否则 Android_ID, 再否则随机 UUID; 结果带校验码保存在内部文件中.
     */
    public static class DefaultDeviceIdProvider implements DeviceIdProvider {
        private final Context context;
        /**
         * Holds the encoded identity inside the app's private files directory.
         */
        private final File internalIdFile;
        /**
         * Static because get() builds a new provider on every call; it records, for the whole
         * process, when the OAID wait started.
         */
        private static long startGetOAIDTime = 0;

        public DefaultDeviceIdProvider(Context context) {
            this.context = context;
            internalIdFile = new File(context.getFilesDir(), ".fAndroidDeviceID.dat");
        }

        /**
         * @return 返回 null, 用于 OAID 未设置且未超时的情况.
         */
        @Override
        public DeviceIdentity createDeviceId() {
            String deviceId;
            String deviceIdType;
            String uuid;
            // The fallback is computed before the wait check, so a random UUID made while still
            // waiting is discarded.
            String androidId = getAndroidId();
            // Empty values and the listed Android IDs are not used; those devices get a random
            // UUID instead.
            if (!TextUtils.isEmpty(androidId)
                && !"9774d56d682e549c".equals(androidId)
                && !"a5f5faddde9e9f02".equals(androidId)
                && !"8e17f7422b35fbea".equals(androidId)
                && !"780e2c5023c135b5".equals(androidId)) {
                uuid = parseUUID(androidId);
                deviceId = androidId;
                deviceIdType = TYPE_ANDROID_ID;
            } else {//否则使用UUID.
                deviceId = UUID.randomUUID().toString();
                uuid = deviceId;
                deviceIdType = TYPE_UUID;
            }

            // isOAIDOutTime() is evaluated only while no OAID is set. Example: the first call at
            // t=0 starts the clock and returns null, a call at t=4999 still returns null, and a
            // call at t=5000 proceeds with the fallback.
            if (!sOAIDInitialized && !isOAIDOutTime()) {//OAID 尚未设置且没有超时, 则要求等待.
                return null;
            } else {
                String oaid = sOAID;
                // An OAID replaces only deviceId and type; the uuid still comes from the fallback.
                if (oaid != null && oaid.length() > 10) {//能取到OAID就用它.
                    return new DeviceIdentity(oaid, TYPE_OAID, uuid);
                } else {
                    return new DeviceIdentity(deviceId, deviceIdType, uuid);
                }
            }
        }

        @Override
        public boolean validDeviceId(DeviceIdentity deviceIdentity) {
            // A null identity fails. A 9-character id fails, and a 10-character one passes.
            return deviceIdentity != null && deviceIdentity.deviceId != null && !deviceIdentity.deviceId.isEmpty()
                    && deviceIdentity.deviceId.length() >= 10;
        }

        @Override
        public DeviceIdentity readDeviceId() {
            String id = readFromInternalFile();
            if (null == id || id.isEmpty()) return null;
            // Corrupt, old-format or altered contents give null, which validDeviceId rejects, so a
            // new identity is created and overwrites the file.
            return decipherText2(id);
        }

        @Override
        public void writeDeviceId(DeviceIdentity deviceIdentity) {
            writeToInternalFile(encryptText2(deviceIdentity));
        }

        @SuppressLint("HardwareIds")
        private String getAndroidId() {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        protected boolean isOAIDOutTime() {
            if (startGetOAIDTime == 0) {
                startGetOAIDTime = System.currentTimeMillis();
                return false;
            }
            // True once 5000 ms have passed since the first call in this process.
            return System.currentTimeMillis() - startGetOAIDTime >= OAID_OUT_TIME;
        }

        private String readFromInternalFile() {
            return FileUtil.readFile(internalIdFile);
        }

        private void writeToInternalFile(String text) {
            FileUtil.writeFile(internalIdFile, text);
        }

        private String encryptText2(DeviceIdentity deviceIdentity) {
            if (deviceIdentity == null || deviceIdentity.deviceId == null) return null;
            // The write time is both stored and hashed, so the check code differs for each write.
            final long ts = System.currentTimeMillis();
            // Seven fields joined by "##": the version "2", deviceId, type, the current Android
            // ID, uuid, the check code and the timestamp. The code covers deviceId, type, uuid and
            // the timestamp, but not the Android ID.
            return "2##" + deviceIdentity.deviceId + "##" + deviceIdentity.deviceIdType + "##" + getAndroidId() + "##" + deviceIdentity.uuid
                    + "##" + geneValidCode(deviceIdentity.deviceId, deviceIdentity.deviceIdType, deviceIdentity.uuid, ts) + "##" + ts;
        }

        private DeviceIdentity decipherText2(String text) {
            if (text == null || text.isEmpty()) return null;
            // An id or uuid containing "##" changes the field count and is then rejected.
            final String[] infos = text.split("##");
            if (infos.length < 2) return null;
            // Only version "2" with exactly seven fields is accepted. Field 3, the Android ID at
            // write time, is not read.
            if (!"2".equals(infos[0]) || infos.length != 7) return null;
            final String ID = infos[1];
            final String typeId = infos[2];
            final String UUID = infos[4];
            final int verifyCode = parseInt(infos[5]);
            final String ts = infos[6];
            // ts is the stored string here, while encryptText2 passed a long; StringBuilder
            // appends both as the same digits, so the codes match. A code of 0, which parseInt
            // also returns for bad text, always fails.
            if (verifyCode == 0 || geneValidCode(ID, typeId, UUID, ts) != verifyCode) {//校验验证码
                return null;
            }
            return new DeviceIdentity(ID, typeId, UUID);
        }

        private int parseInt(String numberString) {
            try {
                return Integer.parseInt(numberString);
            } catch (Exception e) {
                // Non-numeric or out-of-range text gives 0, which decipherText2 treats as invalid.
                return 0;
            }
        }

        /**
         * 简单生成哈希验证码.
         */
        private int geneValidCode(Object... strings) {
            // Null arguments are appended as the text "null".
            final StringBuilder builder = new StringBuilder();
            for (Object ids : strings) {
                builder.append(ids);
            }
            int hash = 0;
            final char[] chars = builder.toString().toCharArray();
            if (chars.length > 0) {
                for (char ch : chars) {
                    // Same recurrence as String.hashCode, wrapping on int overflow. For "ab":
                    // 0*31+97=97, then 97*31+98=3105.
                    hash = hash * 31 + ch;
                }
            }
            return hash;
        }
    }

    public static class OldDeviceId {
        private static final String FILE_ID = "JALTALOR_INSTALLATION_ID";
        private static final String FILE_UUID = "JALTALOR_INSTALLATION_UUID";
        /**
         * The string "null" means not read yet. After a failed read the field holds real null,
         * which no longer equals "null", so the failure is cached and the file is not read again
         * in this process.
         */
        private static String sID = "null";
        private static String sUUID = "null";

        public static DeviceIdentity get(Context context) {
            String id = id(context);
            String uuid = uuid(context);
            // Both values must be present; a legacy identity always has an empty type.
            if (null == id || id.isEmpty() || null == uuid || uuid.isEmpty()) return null;
            Log.v(TAG, "get() DefaultDeviceIdProvider OldDeviceId " + id);
            return new DeviceIdentity(id, "", uuid);
        }

        public static String id(Context context) {
            if (!"null".equals(sID)) return sID;
            try {
                final File installationFile = new File(context.getFilesDir(), FILE_ID);
                assertTrue(installationFile.exists());
                sID = FileUtil.readFile(installationFile);
                // An id of 10 characters or fewer, or a null read, whose length() throws, counts
                // as missing.
                assertTrue(sID.length() > 10);
            } catch (Exception e) {
                e.printStackTrace();
                sID = null;
            }
            return sID;
        }

        public static String uuid(Context context) {
            if (!"null".equals(sUUID)) return sUUID;
            final File installationFile = new File(context.getFilesDir(), FILE_UUID);
            try {
                assertTrue(installationFile.exists());
                sUUID = FileUtil.readFile(installationFile);
                assertTrue(sUUID.length() > 10);
            } catch (Exception e) {
                e.printStackTrace();
                // When the uuid file is missing or short but a legacy id exists, the uuid is
                // derived with parseUUID and written back, so later runs read it directly.
                final String id = id(context);
                if (id != null) {
                    sUUID = parseUUID(id);
                    FileUtil.writeFile(installationFile, sUUID);
                } else {
                    sUUID = null;
                }
            }
            return sUUID;
        }

        private static void assertTrue(boolean v) {
            // Turns a failed check into an exception, so the caller's catch handles it like a read
            // error.
            if (!v) throw new RuntimeException("assertTrue");
        }
    }
}
