package com.jaltalor.platform.utils.logger;

import android.util.Log;

import com.jaltalor.platform.utils.AppInstance;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 以CSV行（时间,级别,标签,内容）把日志追加到应用目录下按天的文件中
 */
public class CsvFormatStrategy {
    private static final String SEPARATOR = ",";
    private static final String NEW_LINE_REPLACEMENT = " <br> ";

    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.US);
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

    private CsvFormatStrategy() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public synchronized void log(String level, String tag, String message) {
        Date now = new Date();
        String line = timeFormat.format(now) + SEPARATOR + level + SEPARATOR + tag + SEPARATOR
                + String.valueOf(message).replace("\n", NEW_LINE_REPLACEMENT).replace(SEPARATOR, " ") + "\n";
        File dir = new File(AppInstance.getBaseAppDir(), "logs");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(dir, "log_" + dayFormat.format(now) + ".csv"), true)) {
            writer.write(line);
        } catch (IOException e) {
            Log.w("DiskLogger", "log()", e);
        }
    }

    public static class Builder {
        public CsvFormatStrategy build() {
            return new CsvFormatStrategy();
        }
    }
}
