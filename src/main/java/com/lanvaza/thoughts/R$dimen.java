/*
 * Holds a fixed set of named int constants in one final, non-instantiable class, so other code can
 * refer to each entry by name instead of by its raw number. There are no methods and no mutable
 * state; every member is a static final int set to a literal.
 */
package com.lanvaza.thoughts;

/**
 * The class is final and its only constructor is private, so it cannot be subclassed or
 * instantiated. It is used only through its static fields, for example R$dimen.dp10.
 */
public final class R$dimen {

    /**
     * Each field is a compile-time constant because it is static final int with a literal
     * initializer. Java copies such values into the classes that use them when those classes are
     * compiled. If a value here changes, callers compiled earlier keep the old number until they
     * are recompiled. These constants can also be used as case labels in a switch.
     */
    public static final int DtListPopupWindowBottomMargin = 2131165184;

    public static final int DtListPopupWindowCellHeight = 2131165185;

    public static final int DtListPopupWindowMinWidth = 2131165186;

    /**
     * Names here can be long and mixed-case, but this one is still an ordinary int constant.
     * Fields are ordered by character code, so uppercase names like this one come before the
     * underscore names, and those come before lowercase names.
     */
    public static final int DtTheme_DTUI_Widget_Dialog_Alert_Title_Text_TextSize = 2131165187;

    public static final int DtTheme_Widget_Dialog_Alert_Title_Text_TextSize = 2131165188;

    /**
     * A leading underscore is legal in a Java identifier, so this name must be written exactly as
     * it stands wherever it is referenced. It sorts after the uppercase Dt entries and before the
     * abc entries because the underscore falls between uppercase and lowercase letters in
     * character order.
     */
    public static final int _ui_list_margin_middle = 2131165189;

    public static final int _ui_list_margin_parent = 2131165190;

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

    public static final int _ui_toolbar_action_text_size = 2131165219;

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

    public static final int abc_alert_dialog_button_dimen = 2131165237;

    public static final int abc_button_inset_horizontal_material = 2131165238;

    public static final int abc_button_inset_vertical_material = 2131165239;

    public static final int abc_button_padding_horizontal_material = 2131165240;

    public static final int abc_button_padding_vertical_material = 2131165241;

    public static final int abc_cascading_menus_min_smallest_width = 2131165242;

    public static final int abc_config_prefDialogWidth = 2131165243;

    public static final int abc_control_corner_material = 2131165244;

    public static final int abc_control_inset_material = 2131165245;

    public static final int abc_control_padding_material = 2131165246;

    public static final int abc_dialog_corner_radius_material = 2131165247;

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

    public static final int account_divider_height = 2131165295;

    public static final int account_space_large_1 = 2131165296;

    public static final int account_space_large_2 = 2131165297;

    public static final int account_space_large_3 = 2131165298;

    public static final int account_space_large_4 = 2131165299;

    public static final int account_space_large_5 = 2131165300;

    public static final int account_space_normal = 2131165301;

    public static final int account_space_small_1 = 2131165302;

    public static final int account_space_small_2 = 2131165303;

    public static final int account_space_zero = 2131165304;

    public static final int account_text_size_large_1 = 2131165305;

    public static final int account_text_size_large_2 = 2131165306;

    public static final int account_text_size_large_3 = 2131165307;

    public static final int account_text_size_large_4 = 2131165308;

    public static final int account_text_size_normal = 2131165309;

    public static final int account_text_size_small_1 = 2131165310;

    public static final int account_text_size_small_2 = 2131165311;

    public static final int account_text_size_small_3 = 2131165312;

    /**
     * Values rise in declaration order but not always by one. account_text_size_small_3 is
     * 2131165312 and this field is 2131165314, so no field here holds 2131165313. Code should not
     * assume that the next field's value is this value plus one.
     */
    public static final int activity_horizontal_margin = 2131165314;

    public static final int activity_vertical_margin = 2131165315;

    public static final int cardview_compat_inset_shadow = 2131165351;

    public static final int cardview_default_elevation = 2131165352;

    public static final int cardview_default_radius = 2131165353;

    public static final int circular_progress_border = 2131165354;

    public static final int compat_button_inset_horizontal_material = 2131165356;

    public static final int compat_button_inset_vertical_material = 2131165357;

    public static final int compat_button_padding_horizontal_material = 2131165358;

    public static final int compat_button_padding_vertical_material = 2131165359;

    public static final int compat_control_corner_material = 2131165360;

    public static final int compat_notification_large_icon_max_height = 2131165361;

    public static final int compat_notification_large_icon_max_width = 2131165362;

    public static final int design_appbar_elevation = 2131165372;

    public static final int design_bottom_navigation_active_item_max_width = 2131165373;

    public static final int design_bottom_navigation_active_item_min_width = 2131165374;

    public static final int design_bottom_navigation_active_text_size = 2131165375;

    public static final int design_bottom_navigation_elevation = 2131165376;

    public static final int design_bottom_navigation_height = 2131165377;

    public static final int design_bottom_navigation_icon_size = 2131165378;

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

    public static final int design_fab_translation_z_hovered_focused = 2131165391;

    public static final int design_fab_translation_z_pressed = 2131165392;

    public static final int design_navigation_elevation = 2131165393;

    public static final int design_navigation_icon_padding = 2131165394;

    public static final int design_navigation_icon_size = 2131165395;

    public static final int design_navigation_item_horizontal_padding = 2131165396;

    public static final int design_navigation_item_icon_padding = 2131165397;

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

    public static final int design_textinput_caption_translate_y = 2131165415;

    public static final int disabled_alpha_material_dark = 2131165416;

    public static final int disabled_alpha_material_light = 2131165417;

    public static final int divider_height = 2131165418;

    /**
     * Each field holds the number shown, not the size its name suggests. For example, dp1 is
     * 2131165419 and dp10 is 2131165420. Names are ordered as strings, not as numbers, so dp1,
     * dp10, dp11 through dp19 come before dp2. Likewise dp28 is followed by dp3, then dp30.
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

    public static final int dp2 = 2131165430;

    public static final int dp20 = 2131165431;

    public static final int dp21 = 2131165432;

    public static final int dp22 = 2131165433;

    public static final int dp23 = 2131165434;

    public static final int dp24 = 2131165435;

    public static final int dp28 = 2131165436;

    public static final int dp3 = 2131165437;

    public static final int dp30 = 2131165438;

    public static final int dp32 = 2131165439;

    public static final int dp36 = 2131165440;

    public static final int dp4 = 2131165441;

    public static final int dp46 = 2131165442;

    public static final int dp48 = 2131165443;

    public static final int dp6 = 2131165444;

    public static final int dp7 = 2131165445;

    public static final int dp8 = 2131165446;

    public static final int dp9 = 2131165447;

    public static final int fab_actions_spacing = 2131165459;

    public static final int fab_icon_size = 2131165460;

    public static final int fab_labels_margin = 2131165461;

    public static final int fab_margin = 2131165462;

    public static final int fab_plus_icon_size = 2131165463;

    public static final int fab_plus_icon_stroke = 2131165464;

    public static final int fab_shadow_offset = 2131165465;

    public static final int fab_shadow_radius = 2131165466;

    public static final int fab_size_mini = 2131165467;

    public static final int fab_size_normal = 2131165468;

    public static final int fab_stroke_width = 2131165469;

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

    public static final int item_double_padding_bottom = 2131165483;

    public static final int item_double_padding_left = 2131165484;

    public static final int item_double_padding_right = 2131165485;

    public static final int item_double_padding_top = 2131165486;

    public static final int item_drawable_padding = 2131165487;

    public static final int item_header_padding_bottom = 2131165488;

    public static final int item_header_padding_left = 2131165489;

    public static final int item_header_padding_right = 2131165490;

    public static final int item_header_padding_top = 2131165491;

    public static final int item_header_title = 2131165492;

    public static final int item_single_padding_bottom = 2131165493;

    public static final int item_single_padding_left = 2131165494;

    public static final int item_single_padding_right = 2131165495;

    public static final int item_single_padding_top = 2131165496;

    public static final int item_subtitle = 2131165497;

    public static final int item_title = 2131165498;

    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165499;

    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165500;

    public static final int item_touch_helper_swipe_escape_velocity = 2131165501;

    public static final int md_action_corner_radius = 2131165503;

    public static final int md_bg_corner_radius = 2131165504;

    public static final int md_button_frame_vertical_padding = 2131165505;

    public static final int md_button_height = 2131165506;

    public static final int md_button_inset_horizontal = 2131165507;

    public static final int md_button_inset_vertical = 2131165508;

    public static final int md_button_min_width = 2131165509;

    public static final int md_button_padding_frame_side = 2131165510;

    public static final int md_button_padding_horizontal = 2131165511;

    public static final int md_button_padding_horizontal_internalexternal = 2131165512;

    public static final int md_button_padding_vertical = 2131165513;

    public static final int md_button_textpadding_horizontal = 2131165514;

    public static final int md_button_textsize = 2131165515;

    public static final int md_content_padding_bottom = 2131165516;

    public static final int md_content_padding_top = 2131165517;

    public static final int md_content_textsize = 2131165518;

    public static final int md_dialog_frame_margin = 2131165519;

    public static final int md_divider_height = 2131165520;

    public static final int md_icon_margin = 2131165521;

    public static final int md_icon_max_size = 2131165522;

    public static final int md_listitem_control_margin = 2131165523;

    public static final int md_listitem_height = 2131165524;

    public static final int md_listitem_margin_left = 2131165525;

    public static final int md_listitem_textsize = 2131165526;

    public static final int md_listitem_vertical_margin = 2131165527;

    public static final int md_listitem_vertical_margin_choice = 2131165528;

    public static final int md_neutral_button_margin = 2131165529;

    public static final int md_notitle_vertical_padding = 2131165530;

    public static final int md_simplelistitem_padding_top = 2131165531;

    public static final int md_title_frame_margin_bottom = 2131165532;

    public static final int md_title_frame_margin_bottom_less = 2131165533;

    public static final int md_title_textsize = 2131165534;

    public static final int mdtp_ampm_label_size = 2131165535;

    public static final int mdtp_ampm_left_padding = 2131165536;

    public static final int mdtp_date_picker_component_width = 2131165537;

    public static final int mdtp_date_picker_header_height = 2131165538;

    public static final int mdtp_date_picker_header_text_size = 2131165539;

    public static final int mdtp_date_picker_view_animator_height = 2131165540;

    public static final int mdtp_day_number_select_circle_radius = 2131165541;

    public static final int mdtp_day_number_size = 2131165542;

    public static final int mdtp_dialog_height = 2131165543;

    public static final int mdtp_done_button_height = 2131165544;

    public static final int mdtp_done_label_size = 2131165545;

    public static final int mdtp_extra_time_label_margin = 2131165546;

    public static final int mdtp_footer_height = 2131165547;

    public static final int mdtp_header_height = 2131165548;

    public static final int mdtp_left_side_width = 2131165549;

    public static final int mdtp_material_button_height = 2131165550;

    public static final int mdtp_material_button_minwidth = 2131165551;

    public static final int mdtp_material_button_textpadding_horizontal = 2131165552;

    public static final int mdtp_material_button_textsize = 2131165553;

    public static final int mdtp_minimum_margin_sides = 2131165554;

    public static final int mdtp_minimum_margin_top_bottom = 2131165555;

    public static final int mdtp_month_day_label_text_size = 2131165556;

    public static final int mdtp_month_label_size = 2131165557;

    public static final int mdtp_month_list_item_header_height = 2131165558;

    public static final int mdtp_month_list_item_padding = 2131165559;

    public static final int mdtp_month_list_item_size = 2131165560;

    public static final int mdtp_month_select_circle_radius = 2131165561;

    public static final int mdtp_picker_dimen = 2131165562;

    public static final int mdtp_selected_calendar_layout_height = 2131165563;

    public static final int mdtp_selected_date_day_size = 2131165564;

    public static final int mdtp_selected_date_height = 2131165565;

    public static final int mdtp_selected_date_month_size = 2131165566;

    public static final int mdtp_selected_date_year_size = 2131165567;

    public static final int mdtp_separator_padding = 2131165568;

    public static final int mdtp_time_label_right_padding = 2131165569;

    public static final int mdtp_time_label_shift = 2131165570;

    public static final int mdtp_time_label_size = 2131165571;

    public static final int mdtp_time_label_subscript_size = 2131165572;

    public static final int mdtp_time_picker_header_text_size = 2131165573;

    public static final int mdtp_time_picker_height = 2131165574;

    public static final int mdtp_year_label_height = 2131165575;

    public static final int mdtp_year_label_text_size = 2131165576;

    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131165579;

    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131165580;

    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165581;

    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165582;

    public static final int mtrl_bottomappbar_height = 2131165583;

    public static final int mtrl_btn_corner_radius = 2131165584;

    public static final int mtrl_btn_dialog_btn_min_width = 2131165585;

    public static final int mtrl_btn_disabled_elevation = 2131165586;

    public static final int mtrl_btn_disabled_z = 2131165587;

    public static final int mtrl_btn_elevation = 2131165588;

    public static final int mtrl_btn_focused_z = 2131165589;

    public static final int mtrl_btn_hovered_z = 2131165590;

    public static final int mtrl_btn_icon_btn_padding_left = 2131165591;

    public static final int mtrl_btn_icon_padding = 2131165592;

    public static final int mtrl_btn_inset = 2131165593;

    public static final int mtrl_btn_letter_spacing = 2131165594;

    public static final int mtrl_btn_padding_bottom = 2131165595;

    public static final int mtrl_btn_padding_left = 2131165596;

    public static final int mtrl_btn_padding_right = 2131165597;

    public static final int mtrl_btn_padding_top = 2131165598;

    public static final int mtrl_btn_pressed_z = 2131165599;

    public static final int mtrl_btn_stroke_size = 2131165600;

    public static final int mtrl_btn_text_btn_icon_padding = 2131165601;

    public static final int mtrl_btn_text_btn_padding_left = 2131165602;

    public static final int mtrl_btn_text_btn_padding_right = 2131165603;

    public static final int mtrl_btn_text_size = 2131165604;

    public static final int mtrl_btn_z = 2131165605;

    public static final int mtrl_card_elevation = 2131165606;

    public static final int mtrl_card_spacing = 2131165607;

    public static final int mtrl_chip_pressed_translation_z = 2131165608;

    public static final int mtrl_chip_text_size = 2131165609;

    public static final int mtrl_fab_elevation = 2131165610;

    public static final int mtrl_fab_translation_z_hovered_focused = 2131165611;

    public static final int mtrl_fab_translation_z_pressed = 2131165612;

    public static final int mtrl_navigation_elevation = 2131165613;

    public static final int mtrl_navigation_item_horizontal_padding = 2131165614;

    public static final int mtrl_navigation_item_icon_padding = 2131165615;

    public static final int mtrl_snackbar_background_corner_radius = 2131165616;

    public static final int mtrl_snackbar_margin = 2131165617;

    public static final int mtrl_textinput_box_bottom_offset = 2131165618;

    public static final int mtrl_textinput_box_corner_radius_medium = 2131165619;

    public static final int mtrl_textinput_box_corner_radius_small = 2131165620;

    public static final int mtrl_textinput_box_label_cutout_padding = 2131165621;

    public static final int mtrl_textinput_box_padding_end = 2131165622;

    public static final int mtrl_textinput_box_stroke_width_default = 2131165623;

    public static final int mtrl_textinput_box_stroke_width_focused = 2131165624;

    public static final int mtrl_textinput_outline_box_expanded_padding = 2131165625;

    public static final int mtrl_toolbar_default_height = 2131165626;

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
     * The same string ordering applies to the space entries. space1 is 2131165647, then space10 is
     * 2131165648, and then space100 is 2131165649, before space12. Two neighbouring values differ
     * by one here, yet the names they stand for are far apart.
     */
    public static final int space1 = 2131165647;

    public static final int space10 = 2131165648;

    public static final int space100 = 2131165649;

    public static final int space12 = 2131165650;

    public static final int space124 = 2131165651;

    public static final int space128 = 2131165652;

    public static final int space14 = 2131165653;

    public static final int space16 = 2131165654;

    public static final int space2 = 2131165655;

    public static final int space20 = 2131165656;

    public static final int space200 = 2131165657;

    public static final int space22 = 2131165658;

    public static final int space24 = 2131165659;

    public static final int space248 = 2131165660;

    public static final int space28 = 2131165661;

    public static final int space3 = 2131165662;

    public static final int space300 = 2131165663;

    public static final int space32 = 2131165664;

    public static final int space34 = 2131165665;

    public static final int space36 = 2131165666;

    public static final int space4 = 2131165667;

    public static final int space48 = 2131165668;

    public static final int space50 = 2131165669;

    public static final int space58 = 2131165670;

    public static final int space6 = 2131165671;

    public static final int space64 = 2131165672;

    public static final int space74 = 2131165673;

    public static final int space8 = 2131165674;

    public static final int space9 = 2131165675;

    public static final int space96 = 2131165676;

    public static final int space_12 = 2131165677;

    public static final int space_large_1 = 2131165678;

    public static final int space_large_2 = 2131165679;

    public static final int space_large_3 = 2131165680;

    public static final int space_large_4 = 2131165681;

    public static final int space_large_7 = 2131165682;

    public static final int space_large_9 = 2131165683;

    /**
     * Despite the word negative in its name, the field's value is the positive int 2131165684. The
     * sign in the name says nothing about the sign of this constant.
     */
    public static final int space_negative_12 = 2131165684;

    public static final int space_normal = 2131165685;

    public static final int space_small_1 = 2131165686;

    public static final int space_small_2 = 2131165687;

    public static final int space_small_3 = 2131165688;

    public static final int space_small_4 = 2131165689;

    public static final int space_zero = 2131165690;

    public static final int subtitle_corner_radius = 2131165691;

    public static final int subtitle_outline_width = 2131165692;

    public static final int subtitle_shadow_offset = 2131165693;

    public static final int subtitle_shadow_radius = 2131165694;

    public static final int tb_divider_height = 2131165695;

    public static final int tb_divider_height_minus = 2131165696;

    public static final int tb_file_thumbnail_width = 2131165697;

    public static final int tb_margin_content = 2131165698;

    public static final int tb_space_10 = 2131165699;

    public static final int tb_space_12 = 2131165700;

    public static final int tb_space_20 = 2131165701;

    public static final int tb_space_28 = 2131165702;

    public static final int tb_space_36 = 2131165703;

    public static final int tb_space_large_1 = 2131165704;

    public static final int tb_space_large_2 = 2131165705;

    public static final int tb_space_large_3 = 2131165706;

    public static final int tb_space_large_4 = 2131165707;

    public static final int tb_space_large_5 = 2131165708;

    public static final int tb_space_normal = 2131165709;

    public static final int tb_space_small_1 = 2131165710;

    public static final int tb_space_small_2 = 2131165711;

    public static final int tb_space_small_3 = 2131165712;

    public static final int tb_space_zero = 2131165713;

    public static final int tb_text_size_18 = 2131165714;

    public static final int tb_text_size_large_1 = 2131165715;

    public static final int tb_text_size_large_2 = 2131165716;

    public static final int tb_text_size_large_3 = 2131165717;

    public static final int tb_text_size_large_4 = 2131165718;

    public static final int tb_text_size_normal = 2131165719;

    public static final int tb_text_size_small_1 = 2131165720;

    public static final int tb_text_size_small_2 = 2131165721;

    public static final int tb_text_size_small_3 = 2131165722;

    /**
     * The text entries follow the same pattern. text12 through text18 hold consecutive values from
     * 2131165723 to 2131165728, and none of them equals the number in its name.
     */
    public static final int text12 = 2131165723;

    public static final int text13 = 2131165724;

    public static final int text14 = 2131165725;

    public static final int text15 = 2131165726;

    public static final int text16 = 2131165727;

    public static final int text18 = 2131165728;

    public static final int text_size_large_1 = 2131165729;

    public static final int text_size_large_2 = 2131165730;

    public static final int text_size_normal = 2131165731;

    public static final int text_size_small_1 = 2131165732;

    public static final int text_size_small_2 = 2131165733;

    /**
     * A gap follows text_size_small_2 at 2131165733: toolbar_elevation is 2131165736 and
     * toolbar_text_size is 2131165738. No field here holds 2131165734, 2131165735 or 2131165737.
     */
    public static final int toolbar_elevation = 2131165736;

    public static final int toolbar_text_size = 2131165738;

    public static final int tooltip_corner_radius = 2131165739;

    public static final int tooltip_horizontal_padding = 2131165740;

    public static final int tooltip_margin = 2131165741;

    public static final int tooltip_precise_anchor_extra_offset = 2131165742;

    public static final int tooltip_precise_anchor_threshold = 2131165743;

    public static final int tooltip_vertical_padding = 2131165744;

    public static final int tooltip_y_offset_non_touch = 2131165745;

    public static final int tooltip_y_offset_touch = 2131165746;

    public static final int top_navigation_divider_height = 2131165747;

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

    public static final int ui_common_title1_text_size = 2131165827;

    public static final int ui_common_title2_text_size = 2131165828;

    public static final int ui_common_title_text_size = 2131165829;

    public static final int ui_common_titlefont1_text_size = 2131165830;

    public static final int ui_common_titlefont2_text_size = 2131165831;

    public static final int ui_private_clear_button_margin_bottom_in_single_line_input_non_hint = 2131165832;

    public static final int ui_private_clear_button_margin_bottom_in_single_line_input_with_hint = 2131165833;

    /**
     * The empty private constructor stops code outside the class from creating an instance with
     * new. Because it is the only constructor, the compiler does not add a public default one.
     */
    private R$dimen() {
    }
}
