/*
 * Downloads a binary patch instead of a full APK, then rebuilds the new APK from a local base APK.
 * PatchUpdateTask collects the base file and expected checksums through setters and hands them to
 * PatchApplyTask in createTask; the patch is saved next to the target as "<path>.patch".
 * PatchApplyTask runs three steps in order: verify the base, download the patch through the
 * parent, then apply the patch and verify the output. It stops at the first failure after
 * recording an error through setError. The setters must be called before createTask, since their
 * values are copied into the task's final fields.
 */
package com.jaltalor.updater.apk.net;

import com.ximalaya.ting.bspatch.BsPatch;
import com.jaltalor.updater.apk.util.UpdateUtils;

import java.io.File;

public class PatchUpdateTask extends Downloader {

    private File baseApkFile;
    private String baseApkMd5;
    private String apkMd5;

    public void setBaseApkMd5(String baseApkMd5) {
        this.baseApkMd5 = baseApkMd5;
    }

    public void setBaseApkFile(File baseApkFile) {
        this.baseApkFile = baseApkFile;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    @Override
    protected DownloadTask createTask() {
        // mMd5 verifies the downloaded patch file, while apkMd5 verifies the rebuilt APK.
        return new PatchApplyTask(mUrl, mMd5, mFilePath + ".patch", mListener, mFilePath, apkMd5, baseApkFile, baseApkMd5);
    }

    public static class PatchApplyTask extends DownloadTask {

        private final String apkFilePath;
        private final String apkMd5;
        private final File baseApkFile;
        private final String patchFilePath;
        private final String baseApkMd5;

        public PatchApplyTask(String url, String patchMd5, String patchFilePath,
                              Listener listener,
                              String apkFilePath, String apkMd5,
                              File baseApkFile, String baseApkMd5) {
            super(url, patchMd5, patchFilePath, listener);
            this.patchFilePath = patchFilePath;
            this.apkFilePath = apkFilePath;
            this.apkMd5 = apkMd5;
            this.baseApkFile = baseApkFile;
            this.baseApkMd5 = baseApkMd5;
        }

        @Override
        protected Boolean download2(Void... voids) {
            // The base is checked first so a patch that could not be applied is never downloaded.
            Boolean isOK = checkBaseApk();
            if (!isOK) {
                return isOK;
            }

            isOK = super.download2(voids);
            if (!isOK) {
                return isOK;
            }

            isOK = applyPatch();

            return isOK;
        }

        private Boolean checkBaseApk() {
            if (baseApkFile == null) {
                setError(100, "downloadPatch() start baseApkFile invalid.");
                return false;
            }
            // Base verification is optional: a null or empty checksum skips it. The comparison
            // ignores case, so "ABCD" matches "abcd".
            if (baseApkMd5 != null && !baseApkMd5.isEmpty()) {
                String md5 = UpdateUtils.computeFileMd5(baseApkFile);
                if (!baseApkMd5.equalsIgnoreCase(md5)) {
                    setError(100, "downloadPatch() start baseApkFile md5 not equals!");
                    return false;
                }
            }
            return true;
        }

        private Boolean applyPatch() {
            // Writes the new APK at apkFilePath from the base and the patch; any nonzero return
            // code is reported as error 500.
            int ret = BsPatch.bsPatch(baseApkFile.getAbsolutePath(), apkFilePath, patchFilePath);
            if (ret != 0) {
                setError(500, "downloadPatch() end bsPatch failure!");
                return false;
            } else {
                // The patch is deleted as soon as it applies, before the output checksum is
                // checked. On a mismatch, the rebuilt APK stays on disk but the patch does not.
                UpdateUtils.deleteFile2(patchFilePath);
                if (apkMd5 != null && !apkMd5.isEmpty()) {
                    String md5 = UpdateUtils.computeFileMd5(new File(apkFilePath));
                    if (!this.apkMd5.equalsIgnoreCase(md5)) {
                        setError(500, "downloadPatch() end bsPatch APK md5 not equals!");
                        return false;
                    }
                }
                return true;
            }
        }
    }
}
