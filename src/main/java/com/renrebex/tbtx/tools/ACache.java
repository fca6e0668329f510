/*
 * Stores each value under a key as one Java-serialized file in an "ACache" folder inside the app's
 * cache directory. put writes or overwrites that file, getAsObject reads it back, and clear
 * deletes every file in the folder. An instance holds only the folder, so each get creates a new
 * one, and all of them see the same files.
 */
package com.renrebex.tbtx.tools;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A cache on the device's disk: each value is Java-serialized into a file of its own, so it
 * outlives the process.
 */
public class ACache {

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        // Called on every construction; a folder that already exists is left as it is.
        mCacheDir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public void put(String key, Serializable value) {
        try {
            // Overwrites any earlier value of the key. The value and everything it refers to must
            // be Serializable, or the write fails and the failure is only logged.
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)));
            try {
                out.writeObject(value);
            } finally {
                // Closed in finally so the file is released even when writing throws.
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when nothing is stored under the key or it can't be read.
     */
    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                // Each read returns a newly deserialized object, so changing the result does not
                // change the stored copy until put is called again.
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void clear() {
        // listFiles returns null when the folder cannot be listed, and then nothing is deleted.
        File[] files = mCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File file(String key) {
        // The file name is the decimal hash code of the key, e.g. key "a" is stored in file "97".
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }
}
