package com.jaltalor.platform.utils.cache;

import com.jaltalor.platform.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 以文件保存可序列化对象的简单缓存，每个目录一个实例，每个key一个文件
 */
public class ACache {
    private static final Map<String, ACache> instances = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static synchronized ACache get(File cacheDir) {
        ACache cache = instances.get(cacheDir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(cacheDir);
            instances.put(cacheDir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public synchronized void put(String key, Serializable value) {
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            Logger.w("ACache", "put() " + key, e);
        }
    }

    /**
     * 无缓存或读取失败时返回 null
     */
    public synchronized Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            Logger.w("ACache", "getAsObject() " + key, e);
            return null;
        }
    }

    private File file(String key) {
        return new File(cacheDir, key.hashCode() + "");
    }
}
