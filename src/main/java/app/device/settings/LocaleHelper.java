/*
 * Applies the app language to a context's resources. On the first run it derives the language from
 * the device locale and stores a code under CURRENT_APP_LANGUAGE_CODE; on later runs it rebuilds
 * the locale from that code. Either way, Taiwan and Hong Kong map to Locale.TAIWAN.
 */
package app.device.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.util.DeviceUtil;

import java.util.Locale;

public class LocaleHelper {
    public static void applyLocale(Context context){
        if (context == null) {
            return;
        }
        // An empty or missing stored code marks the first run.
        if(TextUtils.isEmpty(PrefsStore.getInstance().getString("CURRENT_APP_LANGUAGE_CODE",""))){
            Locale locale = DeviceUtil.getLocale();
            // Only the language is stored, except for Taiwan and Hong Kong, which store the
            // traditional Chinese tag, so later runs rebuild the locale from the stored code.
            boolean traditional = locale.getCountry().contains("TW") || locale.getCountry().contains("HK");
            // Example: a device locale zh_HK stores zh_TW (Locale.TAIWAN.toString()), while en_US
            // stores just en.
            PrefsStore.getInstance().putString("CURRENT_APP_LANGUAGE_CODE",traditional ? Locale.TAIWAN.toString() : locale.getLanguage());
            Configuration configuration = context.getResources().getConfiguration();
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            if(locale.getCountry().contains("TW") || locale.getCountry().contains("HK")) {
                configuration.locale = Locale.TAIWAN;
            } else {
                configuration.locale = locale;
            }
            context.getResources().updateConfiguration(configuration, displayMetrics);
        }
        else {
            // A stored zh_TW passed to new Locale becomes a language with no country, which is why
            // the TW check below replaces it with Locale.TAIWAN.
            Locale locale = new Locale(PrefsStore.getInstance().getString("CURRENT_APP_LANGUAGE_CODE",""));
            Configuration configuration = context.getResources().getConfiguration();
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            if(PrefsStore.getInstance().getString("CURRENT_APP_LANGUAGE_CODE","").contains("TW")) {
                configuration.locale = Locale.TAIWAN;
            } else {
                configuration.locale = locale;
            }
            context.getResources().updateConfiguration(configuration, displayMetrics);
        }
    }
}
