/*
 * Wraps one private SharedPreferences file, opened with the SDK context on the first getInstance
 * call, and offers typed getters and setters. prefs and editor are static fields set by the
 * constructor and shared by every caller. When prefs is null, getters return zero, false or a
 * fixed string, and setters return false when editor is null.
 */
package app.device.settings;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.SdkContext;
import app.strings.StringTable2;

public class PrefsStore {
   public static volatile PrefsStore instance = null;
   public static SharedPreferences prefs = null;
   public static SharedPreferences.Editor editor = null;

   /**
    * These key names are decoded once, when the class loads.
    */
   public static final String lastTimeKey = StringTable2.decodeString(-6037619214344L);
   public static final String timeoutFlagKey = StringTable2.decodeString(-6132108494856L);
   public static final String restartTimeKey = StringTable2.decodeString(-6269547448328L);

    /**
     * Assigns the static fields, so constructing another instance would repoint every existing
     * instance to the same file.
     */
    public PrefsStore(Context activity) {
       prefs  = activity.getSharedPreferences(StringTable2.decodeString(-5938834966536L), Context.MODE_PRIVATE);
       editor = prefs.edit();
   }

   public static PrefsStore getInstance() {
       if (instance == null) {
           synchronized (PrefsStore.class) {
               if (instance == null) {
                   instance = new PrefsStore(SdkContext.getInstance().getContext());
               }
           }
       }
       return instance;
   }

    public long getLong(String key, long defaultValue) {
        if (prefs == null) {
            // When prefs is null, the caller's default is ignored and 0 is returned.
            return 0L;
        }
        return prefs.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        if (prefs == null) {
            // When prefs is null, the caller's default is ignored and a fixed string from
            // StringTable2 is returned instead.
            return StringTable2.decodeString(-6033324247048L);
        }
        return prefs.getString(key, defaultValue);
    }

    public boolean putLong(String key, long var) {
        // Every setter reuses the single shared editor. commit writes synchronously and returns
        // whether the write succeeded.
        return editor != null &&  editor.putLong(key, var).commit();
    }

    public boolean putString(String key, String var) {
        return editor != null &&  editor.putString(key, var).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        if (prefs == null) {
            return 0;
        }
        return prefs.getInt(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        if (prefs == null) {
            return 0f;
        }
        return prefs.getFloat(key, defaultValue);
    }

    public boolean putBoolean(String key, boolean var) {
        return editor != null &&  editor.putBoolean(key, var).commit();
    }

    public boolean putInt(String key, int var) {
        return editor != null &&  editor.putInt(key, var).commit();
    }

    public boolean putFloat(String key, float var) {
        return editor != null &&  editor.putFloat(key, var).commit();
    }
}
