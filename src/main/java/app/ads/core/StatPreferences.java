/*
 * Wraps one SharedPreferences file, opened with MODE_MULTI_PROCESS, behind a lazily created
 * singleton. getInstance takes its Context from StatManager's statistics API, while
 * getInstanceWithContext uses the caller's. Both prefer the application context and use
 * double-checked locking on the volatile instance. The prefs and editor fields are static and are
 * set by the constructor. Getters return fixed values when prefs is null, and each put commits at
 * once and reports whether it worked.
 */
package app.ads.core;

import android.content.Context;
import android.content.SharedPreferences;

import app.strings.LabelResolver;

import com.common.statistics.api.StatManager;

public class StatPreferences {

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;
    public static volatile StatPreferences instance = null;

    static {
        // These calls resolve labels during class initialization and discard the results; no field
        // receives them.
        LabelResolver.resolveLabel(-12370783608853L);
        LabelResolver.resolveLabel(-12460977922069L);
        LabelResolver.resolveLabel(-12525402431509L);
        LabelResolver.resolveLabel(-12594121908245L);
        LabelResolver.resolveLabel(-12216164786197L);
        LabelResolver.resolveLabel(-12237639622677L);
        LabelResolver.resolveLabel(-12314949034005L);
        LabelResolver.resolveLabel(-13032208572437L);
        LabelResolver.resolveLabel(-13062273343509L);
        LabelResolver.resolveLabel(-12692906156053L);
        LabelResolver.resolveLabel(-12774510534677L);
        LabelResolver.resolveLabel(-12886179684373L);
        LabelResolver.resolveLabel(-9080838660117L);
    }

    public static final String dataKey = LabelResolver.resolveLabel(-9153853104149L);
    public static final String valueKey = LabelResolver.resolveLabel(-9222572580885L);
    public static final String cacheKey = LabelResolver.resolveLabel(-8844615458837L);

    static {
        LabelResolver.resolveLabel(-8866090295317L);
        LabelResolver.resolveLabel(-8943399706645L);
        LabelResolver.resolveLabel(-9012119183381L);
        LabelResolver.resolveLabel(-9622004539413L);
        LabelResolver.resolveLabel(-9755148525589L);
        LabelResolver.resolveLabel(-9772328394773L);
        LabelResolver.resolveLabel(-9849637806101L);
        LabelResolver.resolveLabel(-9364306501653L);
    }

    /**
     * Whichever factory runs first decides which Context opens the file; after that, both return
     * the same object.
     */
    public static StatPreferences getInstance() {
        if (instance == null) {
            synchronized (StatPreferences.class) {
                if (instance == null) {
                    Context ctx = StatManager.getInstance().getStatisticsApi().getApplication();
                    if (ctx.getApplicationContext() != null) {
                        ctx = ctx.getApplicationContext();
                    }
                    instance = new StatPreferences(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * The ctx argument only matters on the first creation; later calls ignore it.
     */
    public static StatPreferences getInstanceWithContext(Context ctx) {
        if (instance == null) {
            synchronized (StatPreferences.class) {
                if (instance == null) {
                    if (ctx.getApplicationContext() != null) {
                        ctx = ctx.getApplicationContext();
                    }
                    instance = new StatPreferences(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * Reassigns the static prefs and editor, so constructing another instance rebinds the fields
     * that every instance reads.
     */
    public StatPreferences(Context ctx) {
        prefs = ctx.getSharedPreferences(LabelResolver.resolveLabel(-11803847925781L), Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();
    }

    /**
     * When prefs is null the supplied default is ignored and false is returned; getInt and getLong
     * likewise return 0.
     */
    public boolean getBoolean(String key, boolean value) {
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean(key, value);
    }

    public int getInt(String key, int value) {
        if (prefs == null) {
            return 0;
        }
        return prefs.getInt(key, value);
    }

    public long getLong(String key, long value) {
        if (prefs == null) {
            return 0;
        }
        return prefs.getLong(key, value);
    }

    /**
     * A null prefs yields a resolved label instead of the caller's default.
     */
    public String getString(String key, String value) {
        if (prefs == null) {
            return LabelResolver.resolveLabel(-12375078576149L);
        }
        return prefs.getString(key, value);
    }

    /**
     * commit() writes synchronously on the calling thread and returns its result; false also
     * covers a missing editor.
     */
    public boolean putBoolean(String key, boolean value) {
        if (editor != null) {
            return editor.putBoolean(key, value).commit();
        }
        return false;
    }

    public boolean putLong(String key, long value) {
        if (editor != null) {
            return editor.putLong(key, value).commit();
        }
        return false;
    }

    public boolean putString(String key, String value) {
        if (editor != null) {
            return editor.putString(key, value).commit();
        }
        return false;
    }
}
