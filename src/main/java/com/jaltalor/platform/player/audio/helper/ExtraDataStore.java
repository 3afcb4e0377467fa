/*
 * Writes one Serializable object with Java serialization to a fixed file under the app's private
 * files directory, replacing the file's previous contents. save gets the file from getDataFile,
 * which creates the folder when it is missing, and always closes the stream through closeQuietly;
 * errors are only logged.
 */
package com.jaltalor.platform.player.audio.helper;

import android.content.Context;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 额外数据存储器
 */

public class ExtraDataStore{
    private Context context;

    public ExtraDataStore(Context context){
        this.context = context;
    }

    /**
     * Opening the FileOutputStream truncates the file before writeObject runs, so an object that
     * fails to serialize can leave the file without a complete object.
     */
    public void save(Serializable dataObj){
        ObjectOutputStream oos = null;
        try{
            oos = new ObjectOutputStream(new FileOutputStream(getDataFile()));
            oos.writeObject(dataObj);
            oos.flush();
        }catch(Exception e){
            Log.d("FxPlayer", "put()", e);
        }finally{
            closeQuietly(oos);
        }
    }

    private File getDataFile(){
        File dataDir = new File(context.getFilesDir(), "jaltalorPlatform");
        if(!dataDir.exists())
            dataDir.mkdirs();
        return new File(dataDir, "JaltalorMusicPlayerExtraData.conf");
    }

    private static void closeQuietly(Closeable closeable){
        if(closeable == null)
            return;
        try{
            closeable.close();
        }catch(Exception e){
            Log.d("FxPlayer", "close()", e);
        }
    }

}
