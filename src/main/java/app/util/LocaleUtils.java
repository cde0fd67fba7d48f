/*
 * Keeps a user-chosen Locale in the user shared preferences under "preference_locale" and resolves
 * the locale in effect, preferring that saved value over the system configuration.
 * createLocalizedContext builds a Context whose resources use a given locale.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import com.google.gson.reflect.TypeToken;
import com.lanvaza.utils.SharedPrefProvider;

import java.util.Locale;

public class LocaleUtils {

    /**
     * clear preferred locale value
     */
    public static void clearSavedLocale(Context context) {
        // commit() writes synchronously before returning.
        SharedPrefProvider.getUserSharedPref().edit().remove("preference_locale").commit();
    }

    /**
     * get preferred locale
     *
     * @return Locale. could be null
     */
    private static Locale getSavedLocale() {
        // Read back through a Gson TypeToken for Locale; null when nothing was saved.
        return (Locale) SharedPrefProvider.getObjectOfType(SharedPrefProvider.getUserSharedPref(), "preference_locale",
                new TypeToken<Locale>() {
                }.getType());
    }

    /**
     * get current Locale. not necessarily preferred value
     */
    public static Locale getCurrentLocale(Context context) {
        Locale preLocale = getSavedLocale();
        if (preLocale == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and up the configuration holds a locale list, and its first entry is
                // the primary locale.
                return context.getResources().getConfiguration().getLocales().get(0);
            } else {
                return context.getResources().getConfiguration().locale;
            }
        } else {
            return preLocale;
        }
    }

    public static boolean hasSavedLocale() {
        return getSavedLocale() != null;
    }

    public static boolean isChineseLocale(Context context) {
        // Checks only the configuration locale, ignoring any saved preference.
        return "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
    }

    public static void saveLocale(Locale locale) {
        SharedPrefProvider.putObjectSync(SharedPrefProvider.getUserSharedPref(), "preference_locale", locale);
    }

    public static Context createLocalizedContext(Context ctx, Locale locale) {
        // Copies the current configuration so the source context's own resources stay unchanged.
        Configuration configuration = new Configuration(ctx.getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            // On API 24 and up this also sets the process-wide default locale list, a side effect
            // beyond the returned context.
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            return ctx.createConfigurationContext(configuration);
        } else {
            configuration.setLocale(locale);
            return ctx.createConfigurationContext(configuration);
        }
    }
}
