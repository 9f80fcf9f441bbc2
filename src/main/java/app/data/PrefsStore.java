package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import app.push.PushManager;
import app.strings.StringTable2;

public class PrefsStore {
   public static PrefsStore instance = null;
   public static SharedPreferences prefs = null;
   public static SharedPreferences.Editor editor = null;

   static {
       StringTable2.decodeString(-6037619214344L);
       StringTable2.decodeString(-6132108494856L);
       StringTable2.decodeString(-6269547448328L);
   }

    public PrefsStore(Context activity) {
       prefs  = activity.getSharedPreferences(StringTable2.decodeString(-5938834966536L), Context.MODE_PRIVATE);
       editor = prefs.edit();
   }

   public static PrefsStore getInstance() {
       if (instance == null) {
           synchronized (PrefsStore.class) {
               if (instance == null) {
                   instance = new PrefsStore(PushManager.getInstance().getHost().getApplication());
               }
           }
       }
       return instance;
   }

    public long getLong(String key, long defaultValue) {
        if (prefs == null) {
            return 0L;
        }
        return prefs.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        if (prefs == null) {
            return StringTable2.decodeString(-6033324247048L);
        }
        return prefs.getString(key, defaultValue);
    }

    public boolean putLong(String key, long var) {
        return editor != null &&  editor.putLong(key, var).commit();
    }

    public boolean putString(String key, String var) {
        return editor != null &&  editor.putString(key, var).commit();
    }
}
