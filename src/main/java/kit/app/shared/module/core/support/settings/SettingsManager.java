package kit.app.shared.module.core.support.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * The app's language setting: reset puts the context's resources back on the system's locale, so
 * that the code written after it is applied on a clean configuration (LocaleHelper.applyLocale).
 */
public class SettingsManager {
    public static final SettingsManager instance = new SettingsManager();

    public static SettingsManager getInstance() {
        return instance;
    }

    public void reset(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(Resources.getSystem().getConfiguration().getLocales().get(0));
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
