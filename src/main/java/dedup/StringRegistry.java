/*
 * Keeps a process-wide list of strings for membership checks. Register ignores null or empty
 * input, and contains reports it as absent.
 */
package dedup;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串注册表
 */
public class StringRegistry {
    
    private static final List<String> entries = new ArrayList<>();
    
    /**
     * 清空注册表
     */
    public static void clear() {
        entries.clear();
    }
    
    /**
     * 检查字符串是否已注册
     */
    public static boolean contains(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return entries.contains(str);
    }
    
    /**
     * 注册字符串
     */
    public static void register(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // A duplicate is appended again, and contains scans the list linearly.
        entries.add(str);
    }
}
