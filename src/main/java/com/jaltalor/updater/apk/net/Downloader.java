/*
 * Downloads one file to a path on an AsyncTask. A partial temporary file is resumed with an HTTP
 * Range request, and the result is checked against an optional MD5 before being renamed into
 * place. Downloader takes its settings through setters; start copies them into a DownloadTask, and
 * close cancels that task. The task reports progress and the outcome to the Listener, with
 * failures carrying errorCode and errorMessage. An existing destination file that matches the MD5
 * counts as success with no network access.
 */
package com.jaltalor.updater.apk.net;

import android.os.AsyncTask;
import android.util.Log;

import com.jaltalor.updater.apk.util.UpdateUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader implements Closeable {

    protected String url;
    protected String md5;
    protected String filePath;
    protected Listener listener;
    /**
     * Non-null from start until close, and start does nothing while it is set.
     */
    protected DownloadTask task;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        if (task != null) {
            return;
        }
        task = createTask();
        task.execute(new Void[0]);
    }

    protected DownloadTask createTask() {
        // The task gets the field values at this moment, so setters called later do not affect a
        // running download. Subclasses may override this to supply another task.
        return new DownloadTask(url, md5, filePath, listener);
    }

    @Override
    public void close() {
        if (task == null) {
            return;
        }
        // Cancels with interruption allowed and clears the task, so a later start can begin a new
        // download with the current settings.
        task.cancel(true);
        task = null;
    }

    public interface Listener {

        void onSuccess();

        void onProgress(int downloadedSize, int totalSize);

        void onFailure(int code, String message);
    }

    public static class DownloadTask extends AsyncTask<Void, Long, Boolean> {

        private final String url;
        private final String md5;
        private final String filePath;
        private final Listener listener;

        /**
         * Stays 500 with the generic message unless a failing step calls setError.
         */
        private int errorCode = 500;
        private String errorMessage = "download error";
        private long totalSize;
        /**
         * Bytes known to be on disk after the last copy; doInBackground's local of the same name
         * is only the resume offset.
         */
        private long downloadedSize;

        public DownloadTask(String url, String md5, String filePath, Listener listener) {
            this.url = url;
            this.md5 = md5;
            this.filePath = filePath;
            this.listener = listener;
        }

        protected Boolean doInBackground(Void... params) {
            File destFile = new File(filePath);
            if (destFile.exists()) {
                // With no MD5 given, verifyMd5 returns false here, so an existing file is deleted
                // and fetched again rather than trusted.
                if (verifyMd5(destFile, false)) {
                    Log.d("ApkUpdateTAG", "DownloadTask() download exists " + destFile);
                    return true;
                }
                Log.d("ApkUpdateTAG", "DownloadTask() download exists md5 not equals. " + destFile);
                UpdateUtils.deleteFile2(destFile.getAbsolutePath());
            }
            // 未完成的下载先写入临时文件，校验通过后再改名
            File tmpFile;
            // With a known MD5, the partial file is named after that hash in the destination's
            // folder, so a resume only continues bytes meant for the same package. Without one it
            // sits beside the target as path plus .download.
            if (md5 == null || md5.isEmpty()) {
               tmpFile = new File(filePath + ".download");
            } else {
                tmpFile = new File(destFile.getParentFile(), md5 + ".download");
            }
            long downloadedSize = 0;
            if (tmpFile.exists()) {
                // The length of the partial file becomes the Range start, and 0 means a fresh
                // download.
                downloadedSize = tmpFile.length();
                Log.d("ApkUpdateTAG", "DownloadTask() downloadedSize " + downloadedSize);
            }
            if (!downloadFile(url, tmpFile, downloadedSize)) {
                // Reports the task's fields, the bytes copied so far and the expected total, not
                // the local resume offset.
                setError(500, "DownloadTask() download failure " + DownloadTask.this.downloadedSize + " / " + DownloadTask.this.totalSize);
                return false;
            }
            // Passing true means a missing MD5 accepts whatever was downloaded. A mismatch deletes
            // the partial file, so the next attempt starts from zero instead of resuming bad
            // bytes.
            if (!verifyMd5(tmpFile, true)) {
                setError(500, "DownloadTask() md5 not equals " + md5);
                UpdateUtils.deleteFile2(tmpFile.getAbsolutePath());
                return false;
            }
            // The temporary file only becomes the destination after it passes the check, so
            // destFile never holds a partial download.
            boolean renameSuccess = tmpFile.renameTo(destFile);
            if (!renameSuccess) {
                setError(500, "DownloadTask() renameSuccess failure ");
                return false;
            }
            return true;
        }

        /**
         * defaultValue is the answer when no MD5 is set; otherwise the file's hash must match
         * ignoring case.
         */
        private boolean verifyMd5(File file, boolean defaultValue) {
            if (md5 == null || md5.isEmpty()) {
                return defaultValue;
            }
            String fileMd5 = UpdateUtils.computeFileMd5(file);
            return md5.equalsIgnoreCase(fileMd5);
        }

        /**
         * As an AsyncTask callback this runs on the main thread, so Listener methods may touch the
         * UI.
         */
        protected void onPostExecute(Boolean isSuccess) {
            if (isSuccess) {
                listener.onSuccess();
                return;
            }
            Log.w("ApkUpdateTAG", "DownloadTask() onPostExecute failure " + errorCode + ", " + errorMessage);
            listener.onFailure(errorCode, errorMessage);
        }

        protected void onProgressUpdate(Long... progress) {
            // publishProgress sends the total first and the downloaded count second, and the
            // listener receives them in reverse order, both narrowed to int.
            listener.onProgress(progress[1].intValue(), progress[0].intValue());
        }

        public void setError(int code, String message) {
            errorCode = code;
            errorMessage = message;
        }

        private boolean downloadFile(String url, File file, long downloadedSize) {
            InputStream is = null;
            FileOutputStream fileOutputStream = null;
            RandomAccessFile randomAccessFile = null;
            try {
                URL realUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setRequestProperty("User-Agent", "Mobile");
                conn.setRequestProperty("Connection", "Keep-Alive");

                // With a Range request the reported length is only the remaining bytes. For
                // example, 4000 bytes on disk and 6000 remaining give a totalSize of 10000.
                if (downloadedSize > 0) {
                    conn.setRequestProperty("range", "bytes=" + downloadedSize + "-");
                    totalSize = conn.getContentLength() + downloadedSize;
                    Log.d("ApkUpdateTAG", "DownloadTask() download() access totalSize " + totalSize + ", " + downloadedSize);
                    // A remaining length of 0 means the partial file already holds everything, so
                    // no body is read.
                    if (downloadedSize == totalSize) {
                        return true;
                    }
                    randomAccessFile = new RandomAccessFile(file, "rw");
                    // Opens the partial file without truncating it and writes from its end.
                    randomAccessFile.seek(downloadedSize);
                } else {
                    totalSize = conn.getContentLength();
                    // A fresh download truncates any existing file at this path.
                    fileOutputStream = new FileOutputStream(file);
                }
                is = conn.getInputStream();
                if (randomAccessFile != null) {
                    // The copy count starts at the file pointer, so after a resume it covers the
                    // whole file rather than only the newly fetched bytes.
                    this.downloadedSize = copyStreamToFile(is, randomAccessFile);
                } else {
                    this.downloadedSize = copyStream(is, fileOutputStream);
                    fileOutputStream.flush();
                }
            } catch (IOException e) {
                Log.w("ApkUpdateTAG", "DownloadTask() download() " + url, e);
                return false;
            } finally {
                // All three are closed even when the copy throws; closeQuietly skips the ones that
                // were never opened.
                HttpRequest.closeQuietly(is);
                HttpRequest.closeQuietly(fileOutputStream);
                HttpRequest.closeQuietly(randomAccessFile);
            }
            return true;
        }

        private long copyStream(InputStream in, OutputStream out) throws IOException {
            byte[] buffer = new byte[1024];
            long max = 0;
            int len = 0;
            BufferedInputStream bis = new BufferedInputStream(in, 1024);
            while ((len = bis.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                max += len;
                // Progress is published after each read of up to 1024 bytes.
                publishProgress(totalSize, max);
            }
            return max;
        }

        private long copyStreamToFile(InputStream in, RandomAccessFile out) throws IOException {
            byte[] buffer = new byte[1024];
            long max = out.getFilePointer();
            int len = 0;
            BufferedInputStream bis = new BufferedInputStream(in, 1024);
            while ((len = bis.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                max += len;
                publishProgress(totalSize, max);
            }
            return max;
        }
    }

}
