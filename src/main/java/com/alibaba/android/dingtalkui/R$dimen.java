/*
 * Holds named int ids for dimension resources, one public static final field per name, with fields
 * ordered by the character order of their names. Nothing here reads or computes a size; the class
 * is a fixed table from name to id. Values rise strictly from top to bottom, so no two names share
 * an id, but the numbers are not contiguous. Every field is a compile-time constant, so Java
 * copies each value into the code that uses it at compile time; changing a number here reaches a
 * caller only after that caller is recompiled.
 */
package com.alibaba.android.dingtalkui;

/**
 * Declared final with a private constructor and only static members, so it is never subclassed or
 * instantiated. The dollar sign is part of the class identifier itself, so Java source must spell
 * the name exactly as written here.
 */
public final class R$dimen {
    /**
     * Ids start at 2131165184 and climb by one per field through this opening run. These names
     * come first because uppercase letters sort before the underscore and before lowercase letters
     * in character-code order.
     */
    public static final int DtListPopupWindowBottomMargin = 2131165184;
    public static final int DtListPopupWindowCellHeight = 2131165185;
    public static final int DtListPopupWindowMinWidth = 2131165186;
    /**
     * The two DtTheme names first differ after DtTheme_, and DTUI sorts before Widget since D
     * precedes W, so this field gets 2131165187 and the next gets 2131165188.
     */
    public static final int DtTheme_DTUI_Widget_Dialog_Alert_Title_Text_TextSize = 2131165187;
    public static final int DtTheme_Widget_Dialog_Alert_Title_Text_TextSize = 2131165188;
    /**
     * Names starting with an underscore sit between the uppercase Dt names and the lowercase ones,
     * because the underscore's character code lies between the two letter ranges. That is why
     * _ui_list_margin_middle takes 2131165189, right after the last Dt id.
     */
    public static final int _ui_list_margin_middle = 2131165189;
    public static final int _ui_list_margin_parent = 2131165190;
    /**
     * The _ui_private entries follow _ui_list because p sorts after l. They run without a gap from
     * 2131165191 to 2131165218, so adding one to an id lands on the next name within this block,
     * though that does not hold across the class.
     */
    public static final int _ui_private_button_padding_hor = 2131165191;
    public static final int _ui_private_control_segment_corner_radius = 2131165192;
    public static final int _ui_private_control_switch_height = 2131165193;
    public static final int _ui_private_control_switch_width = 2131165194;
    public static final int _ui_private_list_min_margin = 2131165195;
    public static final int _ui_private_list_right_action_size = 2131165196;
    public static final int _ui_private_red_bubble_layout_big_point_margin = 2131165197;
    public static final int _ui_private_red_bubble_layout_big_text_margin = 2131165198;
    public static final int _ui_private_red_bubble_layout_margin_left = 2131165199;
    public static final int _ui_private_red_bubble_layout_size = 2131165200;
    public static final int _ui_private_red_bubble_layout_small_point_margin = 2131165201;
    public static final int _ui_private_red_bubble_layout_small_text_margin = 2131165202;
    public static final int _ui_private_red_bubble_numsize = 2131165203;
    public static final int _ui_private_red_bubble_padding_horizontal = 2131165204;
    public static final int _ui_private_red_bubble_textsize = 2131165205;
    public static final int _ui_private_red_bubble_with_text_height = 2131165206;
    public static final int _ui_private_reddot_padding = 2131165207;
    public static final int _ui_private_reddot_radius = 2131165208;
    public static final int _ui_private_reddot_textsize = 2131165209;
    public static final int _ui_private_reddot_with_num_height = 2131165210;
    public static final int _ui_private_reddot_with_text_height = 2131165211;
    public static final int _ui_private_toast_icon_margin_horizontal = 2131165212;
    public static final int _ui_private_toast_icon_size = 2131165213;
    public static final int _ui_private_toast_loading_size = 2131165214;
    public static final int _ui_private_toast_margin_horizontal_normal = 2131165215;
    public static final int _ui_private_toast_margin_vertical_icon = 2131165216;
    public static final int _ui_private_toast_margin_vertical_normal = 2131165217;
    public static final int _ui_private_toast_text_margin_horizontal_icon = 2131165218;
    /**
     * The underscore group ends here at 2131165219, since t sorts after p; the next id,
     * 2131165220, opens the abc names.
     */
    public static final int _ui_toolbar_action_text_size = 2131165219;
    /**
     * The abc entries are contiguous from 2131165220 to 2131165236; after that the sequence begins
     * skipping values.
     */
    public static final int abc_action_bar_content_inset_material = 2131165220;
    public static final int abc_action_bar_content_inset_with_nav = 2131165221;
    public static final int abc_action_bar_default_height_material = 2131165222;
    public static final int abc_action_bar_default_padding_end_material = 2131165223;
    public static final int abc_action_bar_default_padding_start_material = 2131165224;
    public static final int abc_action_bar_elevation_material = 2131165225;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165226;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165227;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165228;
    public static final int abc_action_bar_stacked_max_height = 2131165229;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165230;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165231;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165232;
    public static final int abc_action_button_min_height_material = 2131165233;
    public static final int abc_action_button_min_width_material = 2131165234;
    public static final int abc_action_button_min_width_overflow_material = 2131165235;
    public static final int abc_alert_dialog_button_bar_height = 2131165236;
    /**
     * No field holds 2131165237: the id jumps from 2131165236 to 2131165238. A neighbour's id
     * therefore cannot be found by counting, and an array indexed by id minus 2131165184 would
     * have holes.
     */
    public static final int abc_button_inset_horizontal_material = 2131165238;
    public static final int abc_button_inset_vertical_material = 2131165239;
    public static final int abc_button_padding_horizontal_material = 2131165240;
    public static final int abc_button_padding_vertical_material = 2131165241;
    public static final int abc_cascading_menus_min_smallest_width = 2131165242;
    public static final int abc_config_prefDialogWidth = 2131165243;
    public static final int abc_control_corner_material = 2131165244;
    public static final int abc_control_inset_material = 2131165245;
    public static final int abc_control_padding_material = 2131165246;
    /**
     * 2131165247 is skipped between abc_control_padding_material and this field; name order still
     * holds, since control sorts before dialog.
     */
    public static final int abc_dialog_fixed_height_major = 2131165248;
    public static final int abc_dialog_fixed_height_minor = 2131165249;
    public static final int abc_dialog_fixed_width_major = 2131165250;
    public static final int abc_dialog_fixed_width_minor = 2131165251;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165252;
    public static final int abc_dialog_list_padding_top_no_title = 2131165253;
    public static final int abc_dialog_min_width_major = 2131165254;
    public static final int abc_dialog_min_width_minor = 2131165255;
    public static final int abc_dialog_padding_material = 2131165256;
    public static final int abc_dialog_padding_top_material = 2131165257;
    public static final int abc_dialog_title_divider_material = 2131165258;
    public static final int abc_disabled_alpha_material_dark = 2131165259;
    public static final int abc_disabled_alpha_material_light = 2131165260;
    public static final int abc_dropdownitem_icon_width = 2131165261;
    public static final int abc_dropdownitem_text_padding_left = 2131165262;
    public static final int abc_dropdownitem_text_padding_right = 2131165263;
    public static final int abc_edit_text_inset_bottom_material = 2131165264;
    public static final int abc_edit_text_inset_horizontal_material = 2131165265;
    public static final int abc_edit_text_inset_top_material = 2131165266;
    public static final int abc_floating_window_z = 2131165267;
    public static final int abc_list_item_padding_horizontal_material = 2131165268;
    public static final int abc_panel_menu_list_width = 2131165269;
    public static final int abc_progress_bar_height_material = 2131165270;
    public static final int abc_search_view_preferred_height = 2131165271;
    public static final int abc_search_view_preferred_width = 2131165272;
    public static final int abc_seekbar_track_background_height_material = 2131165273;
    public static final int abc_seekbar_track_progress_height_material = 2131165274;
    public static final int abc_select_dialog_padding_start_material = 2131165275;
    public static final int abc_switch_padding = 2131165276;
    /**
     * Each value is an int handle, not a measurement. A size comes only from passing the id to a
     * resource lookup such as Android's Resources.getDimensionPixelSize, so adding, scaling or
     * comparing these numbers says nothing about sizes.
     */
    public static final int abc_text_size_body_1_material = 2131165277;
    public static final int abc_text_size_body_2_material = 2131165278;
    public static final int abc_text_size_button_material = 2131165279;
    public static final int abc_text_size_caption_material = 2131165280;
    public static final int abc_text_size_display_1_material = 2131165281;
    public static final int abc_text_size_display_2_material = 2131165282;
    public static final int abc_text_size_display_3_material = 2131165283;
    public static final int abc_text_size_display_4_material = 2131165284;
    public static final int abc_text_size_headline_material = 2131165285;
    public static final int abc_text_size_large_material = 2131165286;
    public static final int abc_text_size_medium_material = 2131165287;
    public static final int abc_text_size_menu_header_material = 2131165288;
    public static final int abc_text_size_menu_material = 2131165289;
    public static final int abc_text_size_small_material = 2131165290;
    public static final int abc_text_size_subhead_material = 2131165291;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165292;
    public static final int abc_text_size_title_material = 2131165293;
    public static final int abc_text_size_title_material_toolbar = 2131165294;
    /**
     * This is the widest jump so far: after 2131165294 on the line above, the next id is
     * 2131165351, leaving 56 values that no field in this class holds.
     */
    public static final int cardview_compat_inset_shadow = 2131165351;
    public static final int cardview_default_elevation = 2131165352;
    public static final int cardview_default_radius = 2131165353;
    /**
     * 2131165354 and 2131165355 are skipped between cardview_default_radius and this field.
     */
    public static final int compat_button_inset_horizontal_material = 2131165356;
    public static final int compat_button_inset_vertical_material = 2131165357;
    public static final int compat_button_padding_horizontal_material = 2131165358;
    public static final int compat_button_padding_vertical_material = 2131165359;
    public static final int compat_control_corner_material = 2131165360;
    /**
     * Eleven values, 2131165361 through 2131165371, are skipped before the design group begins.
     */
    public static final int design_appbar_elevation = 2131165372;
    public static final int design_bottom_navigation_active_item_max_width = 2131165373;
    /**
     * 2131165374 is skipped, so this field and design_bottom_navigation_active_item_max_width are
     * adjacent lines but not adjacent ids.
     */
    public static final int design_bottom_navigation_active_text_size = 2131165375;
    public static final int design_bottom_navigation_elevation = 2131165376;
    public static final int design_bottom_navigation_height = 2131165377;
    /**
     * 2131165378 is skipped here. Single skips recur before design_fab_translation_z_pressed, and
     * a two-value skip comes before design_navigation_max_width, so none of these blocks is a
     * dense range.
     */
    public static final int design_bottom_navigation_item_max_width = 2131165379;
    public static final int design_bottom_navigation_item_min_width = 2131165380;
    public static final int design_bottom_navigation_margin = 2131165381;
    public static final int design_bottom_navigation_shadow_height = 2131165382;
    public static final int design_bottom_navigation_text_size = 2131165383;
    public static final int design_bottom_sheet_modal_elevation = 2131165384;
    public static final int design_bottom_sheet_peek_height_min = 2131165385;
    public static final int design_fab_border_width = 2131165386;
    public static final int design_fab_elevation = 2131165387;
    public static final int design_fab_image_size = 2131165388;
    public static final int design_fab_size_mini = 2131165389;
    public static final int design_fab_size_normal = 2131165390;
    public static final int design_fab_translation_z_pressed = 2131165392;
    public static final int design_navigation_elevation = 2131165393;
    public static final int design_navigation_icon_padding = 2131165394;
    public static final int design_navigation_icon_size = 2131165395;
    public static final int design_navigation_max_width = 2131165398;
    public static final int design_navigation_padding_bottom = 2131165399;
    public static final int design_navigation_separator_vertical_padding = 2131165400;
    public static final int design_snackbar_action_inline_max_width = 2131165401;
    public static final int design_snackbar_background_corner_radius = 2131165402;
    public static final int design_snackbar_elevation = 2131165403;
    public static final int design_snackbar_extra_spacing_horizontal = 2131165404;
    public static final int design_snackbar_max_width = 2131165405;
    public static final int design_snackbar_min_width = 2131165406;
    public static final int design_snackbar_padding_horizontal = 2131165407;
    public static final int design_snackbar_padding_vertical = 2131165408;
    public static final int design_snackbar_padding_vertical_2lines = 2131165409;
    public static final int design_snackbar_text_size = 2131165410;
    public static final int design_tab_max_width = 2131165411;
    public static final int design_tab_scrollable_min_width = 2131165412;
    public static final int design_tab_text_size = 2131165413;
    public static final int design_tab_text_size_2line = 2131165414;
    /**
     * 2131165415 is skipped before the disabled_alpha pair and 2131165418 after it, so the dp run
     * starts at 2131165419.
     */
    public static final int disabled_alpha_material_dark = 2131165416;
    public static final int disabled_alpha_material_light = 2131165417;
    /**
     * The dp names sort as strings, not by their digits: dp1 is 2131165419, and dp10 through dp19
     * follow as 2131165420 to 2131165429, all before dp2. The suffix gives no way to compute an
     * id, and nothing in this class shows what size any of these names resolves to.
     */
    public static final int dp1 = 2131165419;
    public static final int dp10 = 2131165420;
    public static final int dp11 = 2131165421;
    public static final int dp12 = 2131165422;
    public static final int dp13 = 2131165423;
    public static final int dp14 = 2131165424;
    public static final int dp15 = 2131165425;
    public static final int dp16 = 2131165426;
    public static final int dp17 = 2131165427;
    public static final int dp18 = 2131165428;
    public static final int dp19 = 2131165429;
    /**
     * Tracing the string order: dp19 at 2131165429 is followed by dp2 at 2131165430 and then dp20
     * at 2131165431. Comparing dp19 with dp2 is decided at the third character, where 1 sorts
     * before 2.
     */
    public static final int dp2 = 2131165430;
    public static final int dp20 = 2131165431;
    public static final int dp21 = 2131165432;
    public static final int dp22 = 2131165433;
    public static final int dp23 = 2131165434;
    public static final int dp24 = 2131165435;
    /**
     * No names exist for suffixes between 24 and 28, so dp28 takes 2131165436, the id directly
     * after dp24.
     */
    public static final int dp28 = 2131165436;
    public static final int dp3 = 2131165437;
    public static final int dp30 = 2131165438;
    public static final int dp32 = 2131165439;
    public static final int dp36 = 2131165440;
    /**
     * dp4 at 2131165441 falls after dp36 and before dp46. Against dp36 the third character
     * decides, 3 before 4; against dp46, dp4 comes first because it is a prefix of dp46.
     */
    public static final int dp4 = 2131165441;
    public static final int dp46 = 2131165442;
    public static final int dp48 = 2131165443;
    /**
     * dp48 at 2131165443 is followed directly by dp6 at 2131165444; no dp5 name exists, so the ids
     * stay contiguous even where the suffixes skip.
     */
    public static final int dp6 = 2131165444;
    public static final int dp7 = 2131165445;
    public static final int dp8 = 2131165446;
    public static final int dp9 = 2131165447;
    /**
     * A gap of 22 values, 2131165448 through 2131165469, separates dp9 from the fastscroll
     * entries.
     */
    public static final int fastscroll_default_thickness = 2131165470;
    public static final int fastscroll_margin = 2131165471;
    public static final int fastscroll_minimum_range = 2131165472;
    public static final int highlight_alpha_material_colored = 2131165473;
    public static final int highlight_alpha_material_dark = 2131165474;
    public static final int highlight_alpha_material_light = 2131165475;
    public static final int hint_alpha_material_dark = 2131165476;
    public static final int hint_alpha_material_light = 2131165477;
    public static final int hint_pressed_alpha_material_dark = 2131165478;
    public static final int hint_pressed_alpha_material_light = 2131165479;
    /**
     * Nineteen values, 2131165480 through 2131165498, are skipped before the item_touch_helper
     * entries.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165499;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165500;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165501;
    /**
     * The ids leap by 127 here, from 2131165501 to 2131165628, with 126 values in between held by
     * no field of this class.
     */
    public static final int notification_action_icon_size = 2131165628;
    public static final int notification_action_text_size = 2131165629;
    public static final int notification_big_circle_margin = 2131165630;
    public static final int notification_content_margin_start = 2131165631;
    public static final int notification_large_icon_height = 2131165632;
    public static final int notification_large_icon_width = 2131165633;
    public static final int notification_main_column_padding_top = 2131165634;
    public static final int notification_media_narrow_margin = 2131165635;
    public static final int notification_right_icon_size = 2131165636;
    public static final int notification_right_side_padding_top = 2131165637;
    public static final int notification_small_icon_background_padding = 2131165638;
    public static final int notification_small_icon_size_as_large = 2131165639;
    public static final int notification_subtext_size = 2131165640;
    public static final int notification_top_pad = 2131165641;
    public static final int notification_top_pad_large_text = 2131165642;
    /**
     * Another wide skip: 96 values, 2131165643 through 2131165738, lie between
     * notification_top_pad_large_text and the tooltip entries.
     */
    public static final int tooltip_corner_radius = 2131165739;
    public static final int tooltip_horizontal_padding = 2131165740;
    public static final int tooltip_margin = 2131165741;
    public static final int tooltip_precise_anchor_extra_offset = 2131165742;
    public static final int tooltip_precise_anchor_threshold = 2131165743;
    public static final int tooltip_vertical_padding = 2131165744;
    public static final int tooltip_y_offset_non_touch = 2131165745;
    public static final int tooltip_y_offset_touch = 2131165746;
    /**
     * 2131165747 is skipped. From here to the end, the ui_common and ui_private ids run without
     * another gap, up to 2131165833.
     */
    public static final int ui_common_action_text_size = 2131165748;
    public static final int ui_common_big_button_height = 2131165749;
    public static final int ui_common_big_button_text_size = 2131165750;
    public static final int ui_common_big_button_width = 2131165751;
    public static final int ui_common_body_text_size = 2131165752;
    public static final int ui_common_button_border_width = 2131165753;
    public static final int ui_common_button_radius = 2131165754;
    public static final int ui_common_callout_text_size = 2131165755;
    public static final int ui_common_caption1_text_size = 2131165756;
    public static final int ui_common_caption2_text_size = 2131165757;
    public static final int ui_common_caption3_text_size = 2131165758;
    public static final int ui_common_caption_text_size = 2131165759;
    public static final int ui_common_content_text_size = 2131165760;
    public static final int ui_common_footnote_text_size = 2131165761;
    /**
     * Long shared prefixes still follow plain character order: the multi_line variant precedes
     * single_line because m sorts before s, giving 2131165762 and 2131165763.
     */
    public static final int ui_common_form_height_fixed_multi_line = 2131165762;
    public static final int ui_common_form_height_fixed_single_line = 2131165763;
    public static final int ui_common_form_input_min_height_adjustable = 2131165764;
    public static final int ui_common_headline1_text_size = 2131165765;
    public static final int ui_common_headline2_text_size = 2131165766;
    public static final int ui_common_headline3_text_size = 2131165767;
    public static final int ui_common_headline4_text_size = 2131165768;
    public static final int ui_common_icon16_size = 2131165769;
    public static final int ui_common_icon24_size = 2131165770;
    public static final int ui_common_icon32_size = 2131165771;
    public static final int ui_common_icon48_size = 2131165772;
    public static final int ui_common_image_avatar_item_small_content_side_length = 2131165773;
    public static final int ui_common_image_avatar_item_small_side_length = 2131165774;
    public static final int ui_common_image_avatar_item_small_stoke_width = 2131165775;
    public static final int ui_common_image_must_fill_indicator_height_width = 2131165776;
    public static final int ui_common_line_height = 2131165777;
    public static final int ui_common_list_avatar_iconfont_size = 2131165778;
    public static final int ui_common_list_avatar_iconfont_size_large = 2131165779;
    public static final int ui_common_list_avatar_margin = 2131165780;
    public static final int ui_common_list_avatar_margin_large = 2131165781;
    public static final int ui_common_list_avatar_size_large = 2131165782;
    public static final int ui_common_list_avatar_size_normal = 2131165783;
    public static final int ui_common_list_avatar_size_small = 2131165784;
    public static final int ui_common_list_content_margin = 2131165785;
    public static final int ui_common_list_item_border_padding = 2131165786;
    public static final int ui_common_list_item_height_double = 2131165787;
    public static final int ui_common_list_item_height_single = 2131165788;
    public static final int ui_common_loading_view_size = 2131165789;
    public static final int ui_common_medium_button_height = 2131165790;
    public static final int ui_common_medium_button_text_size = 2131165791;
    public static final int ui_common_medium_button_width = 2131165792;
    public static final int ui_common_navigate_tab_item_max_width = 2131165793;
    public static final int ui_common_navigate_tab_item_padding_horizontal = 2131165794;
    public static final int ui_common_number_text_size = 2131165795;
    public static final int ui_common_page_padding_left = 2131165796;
    public static final int ui_common_page_padding_right = 2131165797;
    public static final int ui_common_search_btn_radius = 2131165798;
    public static final int ui_common_search_height = 2131165799;
    public static final int ui_common_small_button_height = 2131165800;
    public static final int ui_common_small_button_text_size = 2131165801;
    public static final int ui_common_small_button_width = 2131165802;
    public static final int ui_common_subhead2_text_size = 2131165803;
    public static final int ui_common_subhead_text_size = 2131165804;
    public static final int ui_common_tag1_text_size = 2131165805;
    public static final int ui_common_tag2_text_size = 2131165806;
    public static final int ui_common_tag_text_size = 2131165807;
    public static final int ui_common_text_content_fixed_height = 2131165808;
    public static final int ui_common_text_content_margin_top = 2131165809;
    public static final int ui_common_text_content_text_size = 2131165810;
    public static final int ui_common_text_label_alert_height = 2131165811;
    public static final int ui_common_text_label_alert_text_size = 2131165812;
    public static final int ui_common_text_label_float_collapsed_height = 2131165813;
    public static final int ui_common_text_label_float_collapsed_margin_top = 2131165814;
    /**
     * The longer in_single_line_input names follow ui_common_text_label_float_collapsed_margin_top
     * because a name that is a prefix of another comes first. Between this field and the next,
     * non_hint precedes with_hint because n sorts before w.
     */
    public static final int ui_common_text_label_float_collapsed_margin_top_in_single_line_input_non_hint = 2131165815;
    public static final int ui_common_text_label_float_collapsed_margin_top_in_single_line_input_with_hint = 2131165816;
    public static final int ui_common_text_label_float_collapsed_text_size = 2131165817;
    public static final int ui_common_text_label_float_expanded_height = 2131165818;
    public static final int ui_common_text_label_float_expanded_margin_top = 2131165819;
    public static final int ui_common_text_label_float_expanded_margin_top_in_single_line_input_non_hint = 2131165820;
    public static final int ui_common_text_label_float_expanded_margin_top_in_single_line_input_with_hint = 2131165821;
    public static final int ui_common_text_label_float_expanded_text_size = 2131165822;
    public static final int ui_common_text_label_level1_height = 2131165823;
    public static final int ui_common_text_label_level1_text_size = 2131165824;
    public static final int ui_common_text_label_level2_height = 2131165825;
    public static final int ui_common_text_label_level2_text_size = 2131165826;
    /**
     * title1 and title2 come before ui_common_title_text_size because digits sort before the
     * underscore, so the shortest-looking name gets the largest of the three ids, 2131165829. The
     * titlefont names follow it because f sorts after the underscore.
     */
    public static final int ui_common_title1_text_size = 2131165827;
    public static final int ui_common_title2_text_size = 2131165828;
    public static final int ui_common_title_text_size = 2131165829;
    public static final int ui_common_titlefont1_text_size = 2131165830;
    public static final int ui_common_titlefont2_text_size = 2131165831;
    /**
     * The ui_private names sort after every ui_common name, since p follows c, and they hold
     * 2131165832 and 2131165833, the largest ids in the class. Every id is a literal, so moving a
     * line changes no value.
     */
    public static final int ui_private_clear_button_margin_bottom_in_single_line_input_non_hint = 2131165832;
    public static final int ui_private_clear_button_margin_bottom_in_single_line_input_with_hint = 2131165833;

    /**
     * Keeps code outside the class from creating an instance, which leaves the static constants as
     * the class's only use.
     */
    private R$dimen() {
    }
}
