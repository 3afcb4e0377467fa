/*
 * A static logging facade that builds message text and passes it, with a level name and a fixed
 * tag, to one shared CsvFormatStrategy. Each level has two overloads: one adds the stack-trace
 * text from parseThrowable, the other joins any number of values. printDeviceInfo reads package
 * details and Build constants through collectDeviceInfo, but only when Logger.DISK_WRITER is true.
 * It then sends the lines to Logger.v rather than straight to the strategy. parseToString turns
 * one static field into text.
 */
package com.jaltalor.platform.utils.logger;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class DiskLogger {
    private static final String TAG = "DiskLogger";
    /**
     * Created once when the class loads, and used by every level method.
     */
    private static CsvFormatStrategy formatStrategy = CsvFormatStrategy.newBuilder().build();

    /**
     * The message is concatenated with the text from parseThrowable. A null stackTrace therefore
     * adds "Null Throwable.", and a null msg appears as "null".
     */
    public static void v(String tag, String msg, Throwable stackTrace) {
        formatStrategy.log("VERBOSE", "JaltalorPlatformTAG", msg + parseThrowable(stackTrace));
    }

    /**
     * Each value is appended followed by a space, so ("a", 1) logs "a 1 " with a trailing space.
     * Null elements print as null, and a call with no values logs an empty string.
     */
    public static void v(Object... messages) {
        StringBuilder buffer = new StringBuilder();
        for (Object message : messages) {
            buffer.append(message);
            buffer.append(" ");
        }
        formatStrategy.log("VERBOSE", "JaltalorPlatformTAG", buffer.toString());
    }

    /**
     * Same shape as the VERBOSE pair; only the level string passed to the strategy differs, and
     * the same holds for INFO, WARN and ERROR below.
     */
    public static void d(String tag, String msg, Throwable stackTrace) {
        formatStrategy.log("DEBUG", "JaltalorPlatformTAG", msg + parseThrowable(stackTrace));
    }

    public static void d(Object... messages) {
        StringBuilder buffer = new StringBuilder();
        for (Object message : messages) {
            buffer.append(message);
            buffer.append(" ");
        }
        formatStrategy.log("DEBUG", "JaltalorPlatformTAG", buffer.toString());
    }

    public static void i(String tag, String msg, Throwable stackTrace) {
        formatStrategy.log("INFO", "JaltalorPlatformTAG", msg + parseThrowable(stackTrace));
    }

    public static void i(Object... messages) {
        StringBuilder buffer = new StringBuilder();
        for (Object message : messages) {
            buffer.append(message);
            buffer.append(" ");
        }
        formatStrategy.log("INFO", "JaltalorPlatformTAG", buffer.toString());
    }

    public static void w(String tag, String msg, Throwable stackTrace) {
        formatStrategy.log("WARN", "JaltalorPlatformTAG", msg + parseThrowable(stackTrace));
    }

    public static void w(Object... messages) {
        StringBuilder buffer = new StringBuilder();
        for (Object message : messages) {
            buffer.append(message);
            buffer.append(" ");
        }
        formatStrategy.log("WARN", "JaltalorPlatformTAG", buffer.toString());
    }

    public static void e(String tag, String msg, Throwable stackTrace) {
        formatStrategy.log("ERROR", "JaltalorPlatformTAG", msg + parseThrowable(stackTrace));
    }

    public static void e(Object... messages) {
        StringBuilder buffer = new StringBuilder();
        for (Object message : messages) {
            buffer.append(message);
            buffer.append(" ");
        }
        formatStrategy.log("ERROR", "JaltalorPlatformTAG", buffer.toString());
    }

    /**
     * Device details are logged only when Logger.DISK_WRITER is true. The "key = value" lines are
     * padded by three newlines before and after.
     */
    public static void printDeviceInfo() {
        if (Logger.DISK_WRITER) {
            // AppInstance.get() must return a usable Context here, because collectDeviceInfo calls
            // methods on it directly.
            Map<String, String> infos = collectDeviceInfo(AppInstance.get());
            StringBuilder builder = new StringBuilder();
            builder.append("\n");
            builder.append("\n");
            builder.append("\n");
            for (String infosKey : infos.keySet()) {
                builder.append(infosKey);
                builder.append(" = ");
                builder.append(infos.get(infosKey));
                builder.append("\n");
            }
            builder.append("\n");
            builder.append("\n");
            builder.append("\n");
            Logger.v("init() printDeviceInfo()", builder.toString());
        }
    }

    public static Map<String, String> collectDeviceInfo(Context ctx) {
        // LinkedHashMap keeps insertion order: the package name comes first, then the version
        // entries, then the Build fields, then the Build.VERSION fields.
        Map<String, String> infos = new LinkedHashMap<>();

        infos.put("packageName", ctx.getPackageName());

        try {
            PackageManager pm = ctx.getPackageManager();
            // If a NameNotFoundException occurs, both version entries are left out, but the map is
            // still returned with the other entries.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 1);

            if (pi != null) {
                // A null versionName is stored as the text "null", and versionCode is the int
                // written as text, so 42 becomes "42".
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "collectDeviceInfo()", e);
        }

        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                // setAccessible allows non-public fields to be read. A failure on one field is
                // logged, and only that field is skipped.
                field.setAccessible(true);
                infos.put(field.getName(), parseToString(field));
            } catch (Exception e) {
                Log.w(TAG, "collectDeviceInfo()", e);
            }
        }
        // A Build.VERSION field with the same name as a Build field replaces its value, but the
        // entry keeps its earlier position in the map.
        fields = Build.VERSION.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infos.put(field.getName(), parseToString(field));
            } catch (Exception e) {
                Log.w(TAG, "collectDeviceInfo()", e);
            }
        }
        return infos;
    }

    /**
     * Reads the field as static through get(null), so a non-static field throws and is caught by
     * collectDeviceInfo. Null becomes "Null", and a String array prints like "[a, b]".
     */
    public static String parseToString(Field field) throws IllegalAccessException {
        Object object = field.get(null);
        if (object == null)
            return "Null";
        if (object instanceof String[])
            return Arrays.toString((String[]) object);
        return object.toString();
    }

    /**
     * Returns "Null Throwable." for null. Otherwise it writes the full stack trace, then walks
     * getCause() and prints each cause's trace as well.
     */
    private static String parseThrowable(Throwable tr) {
        if (tr == null)
            return "Null Throwable.";

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        Throwable cause = tr.getCause();
        // getCause() returns null once the chain ends, or when a throwable is its own cause, and
        // that ends the loop.
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        return sw.toString();
    }
}
