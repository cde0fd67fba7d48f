package theme;

import com.alibaba.android.dingtalkui.dark.ThemeHelper;

/**
 * Tells whether the dark theme is the one in use; ColorManager asks it for its skin choice.
 */
public class ThemeDetector {

    public boolean isDark() {
        return ThemeHelper.isDarkTheme();
    }
}
