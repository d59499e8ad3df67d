/*
 * Applies the language the caller asked for (ActivityConfig.languageCode) to an activity's
 * resources; without one the device's language stays.
 */
package common;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import config.ActivityConfig;

public final class LocaleHelper {
    private LocaleHelper() {
    }

    public static void apply(Activity activity) {
        String code = ActivityConfig.languageCode;
        if (code == null || code.isEmpty()) return;
        Locale locale = Locale.forLanguageTag(code);
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
