/*
 * Keeps a single string in a private file in the app's internal storage. writeFile replaces the
 * contents and readFile reads them back, and both use the platform default charset.
 */
package app.ads.core;

import android.content.Context;

import androidx.annotation.Nullable;

import app.strings.LabelResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class LocalFileStore {
    static {
        LabelResolver.resolveLabel(-133518926127125L);
    }

    @Nullable
    public static String readFile(Context context) {
        // A missing file returns null, so callers can tell a file that was never written from one
        // that holds an empty string.
        if(!new File(context.getFilesDir(), LabelResolver.resolveLabel(-133321357631509L)).exists()) return null;
        StringBuffer datax = new StringBuffer();
        FileInputStream fIn = null;
        try {
            fIn = context.openFileInput(LabelResolver.resolveLabel(-133445911683093L));
            int read;
            char[] buff = new char[1024];
            InputStreamReader reader = new InputStreamReader(fIn);
            while ((read = reader.read(buff)) != -1) datax.append(buff, 0, read);

        } catch (Exception e) {
            // A read failure is only logged, so the method returns whatever was read before it,
            // which may be an empty string.
            e.printStackTrace();
        } finally {
            if (fIn != null) {
                try {
                    fIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return datax.toString();
    }

    //écrire dans un fichier local
    public static void writeFile(String data, Context context) {
        FileOutputStream outputStream = null;
        try {
            // MODE_PRIVATE truncates an existing file, so each write replaces the earlier contents
            // rather than appending to them.
            outputStream = context.openFileOutput(LabelResolver.resolveLabel(-132698587373589L), Context.MODE_PRIVATE);
            // data must not be null, because a NullPointerException from getBytes is not caught
            // here.
            outputStream.write(data.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
