/*
 * Reads a whole file into a String or writes a String out in one call, using the platform default
 * charset, and closes streams quietly. IO errors are printed and swallowed.
 */
package com.jaltalor.platform.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtil {
    /**
     * 读取文件
     *
     * @param src 读取文件路径
     * @return 读取结果
     */
    public static String readFile(File src) {
        RandomAccessFile ras = null;
        try {
            ras = new RandomAccessFile(src, "r");
            // The buffer is sized by the file length cast to int. A missing file throws
            // FileNotFoundException at the open above, so the method returns null.
            byte[] data = new byte[(int) ras.length()];
            ras.readFully(data);
            return new String(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeSilently(ras);
        }
        return null;
    }

    /**
     * 写文件
     *
     * @param dest  写文件路径
     * @param datas 文本内容
     */
    public static void writeFile(File dest, String datas) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(dest);
            // Overwrites dest. A null datas throws NullPointerException, which the IOException
            // catch does not handle.
            fos.write(datas.getBytes());
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeSilently(fos);
        }
    }

    /**
     * 静默关闭IO流
     *
     * @param closeable 需要关闭的IO流(输入或输出)
     */
    public static void closeSilently(Closeable closeable) {
        // Null is ignored so finally blocks can call this even when opening failed.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
