/*
 * FileProvider subclass that logs each query before delegating, and builds content URIs for APK
 * files under an authority made of the package name plus a fixed suffix.
 */
package com.jaltalor.updater.apk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;

public class ApkFileProvider extends FileProvider {

    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        Log.v("ApkUpdateTAG","FileProvider query() "+ uri);
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public static Uri getApkUri(Context context,File file){
        // This authority must match the one declared for this provider in the manifest, or
        // getUriForFile throws.
        String authority = context.getPackageName() + ".jaltalor.apkInstaller";
        return FileProvider.getUriForFile(context, authority, file);
    }
}
