/*
 * Crash reporter installed as the process-wide default handler for uncaught exceptions. After init
 * stores a Context and the earlier default handler, an uncaught throwable shows a toast with the
 * crash folder path. It then gathers the app version and Build fields into deviceInfo and writes
 * them with the stack trace to a text file before killing the process. init must run before any
 * crash, because the toast, the package lookup and the file path all use the stored context.
 */
package app.device.settings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static CrashHandler INSTANCE = new CrashHandler();
    public Context context;
    public Thread.UncaughtExceptionHandler defaultCrashHandler;
    public Map<String, String> deviceInfo = new HashMap<>();
    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        // The previous default handler is kept before it is replaced, so a null throwable can
        // still be passed on to it.
        defaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // handleException returns false only for a null throwable, so every real crash takes the
        // else branch. The 3000 ms sleep gives the toast thread time to show before the process is
        // killed and exits with status 1.
        if (!handleException(e) && defaultCrashHandler != null) {
            defaultCrashHandler.uncaughtException(t, e);
        } else {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ex) {
                DebugLog.logException("nukix", "error : ", ex);
            }

            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    public final boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        // A Toast needs a thread with a Looper, so this new thread prepares its own and runs it,
        // which keeps the thread alive to display the toast.
        new Thread() {

            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(context, StorageUtil.getCrashDir(context).getAbsolutePath(), Toast.LENGTH_LONG).show();
                Looper.loop();
            }

        }.start();

        collectDeviceInfo(context);

        saveCrashLog(ex);
        return true;
    }


    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";

                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.logException("nukix", "an error occured when collect package info", e);
        }

        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // Build's static fields are read by reflection. A field whose value is null makes
                // toString throw, and the catch skips just that field and goes on.
                deviceInfo.put(field.getName(), field.get(null).toString());
                DebugLog.logError("nukix", field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                DebugLog.logException("nukix", "an error occured when collect crash info", e);
            }
        }
    }


    /**
     * Writes key=value lines from deviceInfo in HashMap order, then the stack trace of ex and of
     * each cause in turn. The file name is "nukix-", then the time in the dateFormat pattern, a
     * dash, the epoch millis and ".txt". The name is returned even when storage is not mounted and
     * nothing was written. null is returned only if building or writing the file throws.
     */
    public final String saveCrashLog(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();

        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }

        printWriter.close();
        String result = writer.toString();
        sb.append(result);

        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            String fileName = "nukix-" + time + "-" + timestamp + ".txt";

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = StorageUtil.getCrashDir(context);
                File file = new File(dir, fileName);
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(sb.toString().getBytes());
                } finally {
                    fos.close();
                }
            }
            return fileName;
        } catch (Exception e) {
            DebugLog.logException("nukix", "an error occured while writing file...", e);
        }
        return null;
    }


}
