/*
 * Lazily created singleton that reads and writes strings in private SharedPreferences files named
 * by formatted constants. It takes a Context on each call instead of holding one.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.strings.LongFormatter;

/**
 * 缓存数据在SharedPreferences
 */
public class AppPrefs {

    public static volatile AppPrefs instance = null;

    static {
        LongFormatter.toText(7137350470783501360L);
        LongFormatter.toText(7137350397769057328L);
    }

    /**
     * Double-checked locking. The volatile field makes the unsynchronized first check see a fully
     * constructed instance.
     */
    public static AppPrefs getInstance(){
        if (instance == null) {
            synchronized(AppPrefs.class) {
                if (instance == null) {
                    instance = new AppPrefs();
                }
            }
        }
        return instance;
    }

    public String getString(Context context, String key, String defaultValue){
        String content = null;
        // If sp is null, the method returns a fixed formatted constant rather than defaultValue.
        SharedPreferences sp = context.getSharedPreferences(LongFormatter.toText(7137351059194020912L),  Context.MODE_PRIVATE);
        if(sp == null){
            content = LongFormatter.toText(7137350986179576880L);
        }else{
            content = sp.getString(key, defaultValue);
        }
        return content;
    }

    public boolean putString(Context context, String key, String value){
        boolean isSucess = false;
        SharedPreferences.Editor editor = context.getSharedPreferences(LongFormatter.toText(7137350689826833456L), Context.MODE_PRIVATE).edit();
        if(editor != null){
            // commit blocks until the write finishes and returns whether it succeeded. The method
            // returns false when the editor is null.
            isSucess = editor.putString(key, value).commit();
        }
        return isSucess;
    }
}
