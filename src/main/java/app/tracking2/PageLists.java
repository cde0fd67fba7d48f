package app.tracking2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static registry of page names, held in first-start, tab, no-track and no-back lists plus a
 * per-page boolean flag map, and queried by exact string match. The collections are a plain
 * ArrayList and HashMap, and no method removes entries. The add methods accept duplicates, which
 * contains treats as one.
 */
public class PageLists {


    //是否为第一启动的页面
    private static List<String> firstStartPages = new ArrayList<>();

    //tab页
    private static List<String> tabPages = new ArrayList<>();

    //处理废弃的类
    @Deprecated
    private static List<String> deprecatedPages = new ArrayList<>();

    //无需追踪页面
    private static List<String> noTrackPages = new ArrayList<>();

    //无需返回页面的底层
    private static List<String> noBackPages = new ArrayList<>();

    //页面标志
    private static Map<String, Boolean> pageFlags = new HashMap<>();

    public static void addFirstStartPage(String e) {
        firstStartPages.add(e);
    }

    public static void putPageFlag(String e, boolean b) {
        pageFlags.put(e, b);
    }

    public static void addNoBackPage(String e) {
        noBackPages.add(e);
    }

    public static void addTabPage(String e) {
        tabPages.add(e);
    }

    public static boolean isFirstStartPage(String e) {
        return firstStartPages.contains(e);
    }

    public static boolean isNoTrackPage(String e) {
        return noTrackPages.contains(e);
    }

    public static boolean hasPageFlag(String e) {
        return pageFlags.containsKey(e);
    }

    public static boolean isNoBackPage(String e) {
        return noBackPages.contains(e);
    }

    public static boolean isTabPage(String e) {
        return tabPages.contains(e);
    }

    public static boolean getPageFlag(String e) {
        // The stored Boolean is unboxed, so callers should check hasPageFlag first, because an
        // unknown name yields null and a NullPointerException.
        return pageFlags.get(e);
    }

    public static boolean hasTabPages() {
        return !tabPages.isEmpty();
    }
}
