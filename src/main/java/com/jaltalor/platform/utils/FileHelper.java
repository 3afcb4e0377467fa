/*
 * Line-oriented text file helpers: a whole-string writer, readers that push each line to a
 * callback synchronously on the caller's thread, and a null-safe delete. readFile(File) builds its
 * result through the ReaderCallback overload. All IO errors are logged through Logger.v and
 * swallowed, so failures show up as false, partial or empty results.
 */
package com.jaltalor.platform.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;

public class FileHelper {
    /**
     * 写文件
     *
     * @param pathToWriteFile 文件路径
     * @param content         文本内容
     * @return 如果写入成功则返回true
     */
    public static boolean writeFile(File pathToWriteFile, String content) {
        // Null content writes an empty file. FileWriter truncates any existing file and uses the
        // platform default charset.
        content = content == null ? "" : content;
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(pathToWriteFile));
            bw.write(content);
            bw.flush();
            // The close in finally still runs, and a close failure is only logged, so true is
            // kept.
            return true;
        } catch (IOException e) {
            Logger.v("FileHelper", "readFile()", e);
        }finally {
            if(bw!=null){
                try {
                    bw.close();
                } catch (IOException e) {
                    Logger.v("FileHelper", "readFile()", e);
                }
            }
        }
        return false;
    }

    /**
     * 读取文件
     *
     * @param extraFile 提取文件
     * @return 文件内容
     */
    public static String readFile(File extraFile) {
        final StringBuilder sBuilder = new StringBuilder();
        readFile(extraFile, new ReaderCallback() {
            @Override
            public void onReadLine(String line) {
                // Every line, including the last, gets the platform separator, so a file a\r\nb
                // comes back as a, separator, b, separator.
                sBuilder.append(line).append(System.getProperty("line.separator"));
            }
        });
        // Empty when the file is missing; on a read error, the lines read so far.
        return sBuilder.toString();
    }

    /**
     * 读取文件
     *
     * @param extraPath 提取配置文件路径
     * @param callback  读取结果
     */
    public static void readFile(String extraPath, ReaderCallback callback) {
        readFile(new File(extraPath), callback);
    }

    public static interface ReaderCallback {
        public void onReadLine(String line);
    }

    /**
     * Receives 1-based line numbers from LineNumberReader.
     */
    public static interface LineReaderCallback {
        public void onReadLine(int lineNumber, String line);
    }

    /**
     * 读取文件
     *
     * @param extraFile 提取配置文件路径
     * @param callback  读取结果
     */
    public static void readFile(File extraFile, ReaderCallback callback) {
        // A missing file is logged and the callback is never called. A null file throws
        // NullPointerException here.
        if (!extraFile.exists()) {
            Logger.v("FileHelper readFile() extraFile is not exist! " + extraFile);
            return;
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(extraFile));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines go to the callback as they are read. An IOException stops the loop, but
                // lines already delivered stay delivered.
                callback.onReadLine(line);
            }
        } catch (IOException e) {
            Logger.v("FileHelper", "readFile()", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Logger.v("FileHelper", "readFile()", e);
                }
            }
        }
    }

    /**
     * 读取文件
     *
     * @param extraFile 提取配置文件路径
     * @param callback  读取结果
     */
    public static void readFile(File extraFile, LineReaderCallback callback) {
        if (!extraFile.exists()) {
            Logger.v("FileHelper readFile() extraFile is not exist! " + extraFile);
            return;
        }

        LineNumberReader reader = null;
        try {
            reader = new LineNumberReader(new FileReader(extraFile));
            String line;
            while ((line = reader.readLine()) != null) {
                // getLineNumber after readLine gives the count of lines read so far, so the first
                // line arrives as 1.
                callback.onReadLine(reader.getLineNumber(), line);
            }
        } catch (IOException e) {
            Logger.v("FileHelper", "readFile()", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Logger.v("FileHelper", "readFile()", e);
                }
            }
        }
    }

    /**
     * 删除文件
     *
     * @param file 想要删除的文件
     * @return 如果成功删除, 那么返回true, 否则false
     */
    public static boolean deleteFile(File file) {
        // False for null, a missing file or a failed delete; the checks short-circuit in that
        // order.
        return file != null && file.exists() && file.delete();
    }

}
