package theme;

/**
 * Theme switches read by the UI widgets. "Fix" selects the corrected list-cell background
 * (ui_common_cell_fg_z1_fix); it is off until set.
 */
public class ThemeConfig {

    private static final ThemeConfig INSTANCE = new ThemeConfig();

    private volatile boolean fixEnabled;

    public static ThemeConfig getInstance() {
        return INSTANCE;
    }

    public boolean isFixEnabled() {
        return fixEnabled;
    }

    public void setFixEnabled(boolean fixEnabled) {
        this.fixEnabled = fixEnabled;
    }
}
