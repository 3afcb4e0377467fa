package com.ximalaya.ting.android.encryptservice;

import android.content.Context;

/**
 * Interface for loading shared libraries.  Application of data security need to create implementations.
 * SO库加载类,当需要特殊处理so文件的加载时使用,不需要特殊处理则使用System.loadLibrary方式加载.
 *
 */
public interface LibraryLoader {

    void loadLibrary(Context context, String libName);


}
