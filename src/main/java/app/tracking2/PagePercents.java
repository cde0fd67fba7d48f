/*
 * Keeps per-page sampling rates in a concurrent map. The key is the page name, or the name plus an
 * underscore plus the source when a source is given. setPercent checks the name and a rate in
 * [0,1], and getPercent returns 1 for any key never set.
 */
package app.tracking2;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 页面采样
 */
public class PagePercents {
    private static Map<String, Float> pagePercents = new ConcurrentHashMap<>();

    private static void checkPercentArgs(String pageName, float percent) {
        if (TextUtils.isEmpty(pageName)) {
            throw new IllegalArgumentException("pageName must not null");
        }
        if ((percent > 1) || (percent < 0)) {
            throw new IllegalArgumentException("percent must in [0,1]");
        }
    }

    public static float getPercent(String pageName) {
        return getPercent(pageName, null);
    }

    public static float getPercent(String pageName, String source) {
        // A page key and a source key are independent: setting "home" leaves getPercent("home",
        // "push") at 1 unless "home_push" was set.
        String key = source != null ? pageName + "_" + source : pageName;
        Float percent = pagePercents.get(key);
        if (percent == null) {
            return 1;
        } else {
            return percent;
        }
    }

    /**
     * set the report percent of a page.
     *
     * @param percent 采样百分比,范围为[0,1]
     */
    public static void setPercent(String pageName, float percent) {
        setPercent(pageName, null, percent);
    }

    /**
     * set the report percent of a page's source.
     */
    public static void setPercent(String pageName, String source, float percent) {
        checkPercentArgs(pageName, percent);
        String key = source != null ? pageName + "_" + source : pageName;
        pagePercents.put(key, percent);
    }
}
