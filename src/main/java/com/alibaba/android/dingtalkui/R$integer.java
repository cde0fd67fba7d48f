/*
 * Holds int identifiers of integer resources, which callers pass to Resources.getInteger to fetch
 * the number stored under each name.
 */
package com.alibaba.android.dingtalkui;

public final class R$integer {
    /**
     * These fields are IDs, not the numbers themselves: 2131361792 is 0x7F0A0000 in hex, meaning
     * type 0x0A, entry 0.
     */
    public static final int abc_config_activityDefaultDur = 2131361792;
    public static final int abc_config_activityShortDur = 2131361793;
    public static final int app_bar_elevation_anim_duration = 2131361794;
    public static final int bottom_sheet_slide_duration = 2131361795;
    public static final int cancel_button_image_alpha = 2131361796;
    public static final int config_tooltipAnimTime = 2131361797;
    public static final int design_snackbar_text_max_lines = 2131361799;
    public static final int hide_password_duration = 2131361802;
    public static final int show_password_duration = 2131361830;
    public static final int status_bar_notification_info_maxnum = 2131361831;

    private R$integer() {
    }
}
