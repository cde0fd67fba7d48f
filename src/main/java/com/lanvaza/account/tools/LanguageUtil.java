package com.lanvaza.account.tools;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the account module's locale (AccountPreference.locale) to a context's resources and
 * tells whether a context is showing Chinese.
 */
public final class LanguageUtil {

    private LanguageUtil() {
    }

    /** Sets locale on the context's resource configuration; a null locale leaves it unchanged. */
    @SuppressWarnings("deprecation")
    public static void switchLanguage(Context context, Locale locale) {
        if (context == null || locale == null) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static Locale getCurrentLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration.getLocales().isEmpty()) {
            return Locale.getDefault();
        }
        return configuration.getLocales().get(0);
    }

    public static boolean isZh(Context context) {
        return "zh".equals(getCurrentLocale(context).getLanguage());
    }
}
