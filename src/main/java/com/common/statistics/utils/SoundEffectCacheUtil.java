/*
 * Stores one string in the app's private files directory and reads it back. setCache writes the
 * string's default-charset bytes through openFileOutput in private mode, which replaces any
 * earlier contents. getCache first checks that a file exists under getFilesDir, then reads through
 * openFileInput in 1024-byte chunks and decodes all the bytes at once. I/O errors in both methods
 * are only printed, so a failed read returns whatever bytes arrived before the error. getCachePath
 * returns the directory these files live in.
 */
package com.common.statistics.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * description：音效缓存
 */

public class SoundEffectCacheUtil {
    public static final String SOUND_TMP = app.strings.LabelResolver.resolveLabel(-125826639699989L);


    //取出缓存
    public static String getCache(Context context) {
        //判断文件是否存在
        File tmpFile = new File(context.getFilesDir(), app.strings.LabelResolver.resolveLabel(-125813754798101L));
        // When the file is absent, nothing is opened and a fixed label is returned instead of
        // null.
        if (!tmpFile.exists()) {
            return app.strings.LabelResolver.resolveLabel(-125787984994325L);
        }

        StringBuffer sb = new StringBuffer();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = context.openFileInput(app.strings.LabelResolver.resolveLabel(-125783690027029L));
            byte[] bytes = new byte[1024];
            int read;
            // read returns -1 only at end of stream, and a short read passes on just `read` bytes.
            while ((read = fileInputStream.read(bytes)) != -1) {
                // Bytes are gathered and later decoded once with the platform default charset,
                // which matches the cache.getBytes() call in setCache.
                bos.write(bytes, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // If reading stopped on an IOException, bos holds only the bytes read before it, possibly
        // none, and those are what is returned.
        sb.append(bos.toString());
        return sb.toString();
    }

    public static String getCachePath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    //设置缓存
    public static void setCache(String cache, Context context) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = context.openFileOutput(app.strings.LabelResolver.resolveLabel(-125702085648405L), Context.MODE_PRIVATE);
            // A null cache throws NullPointerException here, which is not caught, but the finally
            // block still closes the opened stream.
            fileOutputStream.write(cache.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
