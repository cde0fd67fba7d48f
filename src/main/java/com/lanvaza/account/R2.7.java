package com.lanvaza.account;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

/**
 * Holds resource numbers as plain static final int fields, grouped by resource type into nested
 * classes. Because each field is a compile-time constant, it can appear in an annotation element
 * or a switch case label. The Java compiler copies the number into every class that reads it, so a
 * changed value reaches a caller only after that caller is recompiled.
 */
public final class R2 {

    /**
     * Id numbers, read as R2.id.name. The shown entries run from 3397 to 3412, which is 16 names,
     * each one higher than the one before.
     */
    public static final class id {
        @IdRes
        public static final int verify_a_lowercase_letter = 3397;
        @IdRes
        public static final int verify_eight_characters = 3398;
        @IdRes
        public static final int verify_password_input = 3399;
        @IdRes
        public static final int verify_password_rules_layout = 3400;
        /**
         * "vertical" comes after "verify_password_rules_layout" because at the fourth letter 'i'
         * sorts below 't'.
         */
        @IdRes
        public static final int vertical = 3401;
        /**
         * "view_offset_helper" sorts ahead of "viewpager" because '_' (95) is below 'p' (112). The
         * order is plain character order, not dictionary order.
         */
        @IdRes
        public static final int view_offset_helper = 3402;
        @IdRes
        public static final int viewpager = 3403;
        @IdRes
        public static final int visible = 3404;
        /**
         * "weChatLoginView" comes before "webView" because the capital 'C' (67) is below 'b' (98).
         * Entries with capital letters are ordered by character code, not case-folded.
         */
        @IdRes
        public static final int weChatLoginView = 3405;
        @IdRes
        public static final int webView = 3406;
        @IdRes
        public static final int weekButton = 3407;
        @IdRes
        public static final int weekGroup = 3408;
        @IdRes
        public static final int withText = 3409;
        /**
         * A bare name comes before its longer forms, so "wrap" (3410) precedes "wrap_content"
         * (3411) and "wrap_reverse" (3412).
         */
        @IdRes
        public static final int wrap = 3410;
        @IdRes
        public static final int wrap_content = 3411;
        /**
         * 3412 is the highest id shown. Every id here is at least 3397, so none of them equals a
         * drawable number below, which stay within 2258 to 2530.
         */
        @IdRes
        public static final int wrap_reverse = 3412;
    }

    /**
     * Drawable numbers, read as R2.drawable.name. They run from 2258 to 2530 in steps of one,
     * which is 273 entries, in the same character order as the ids.
     */
    public static final class drawable {
        @DrawableRes
        public static final int _ui_private_abc_dialog_material_background = 2258;
        @DrawableRes
        public static final int _ui_private_bg_bottom_sheet_dialog = 2259;
        @DrawableRes
        public static final int _ui_private_bg_dialog_input = 2260;
        @DrawableRes
        public static final int _ui_private_bg_list_popup_window = 2261;
        @DrawableRes
        public static final int _ui_private_close_btn_fg = 2262;
        @DrawableRes
        public static final int _ui_private_form_bg = 2263;
        @DrawableRes
        public static final int _ui_private_notice_bar_fg = 2264;
        @DrawableRes
        public static final int _ui_private_util_image_avatar_item_small_bg = 2265;
        @DrawableRes
        public static final int abc_ab_share_pack_holo_dark = 2266;
        @DrawableRes
        public static final int abc_ab_share_pack_holo_light = 2267;
        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 2268;
        @DrawableRes
        public static final int abc_action_bar_item_background_material = 2269;
        @DrawableRes
        public static final int abc_btn_borderless_material = 2270;
        /**
         * Same character order as the ids: "abc_btn_check_material" (2271) and
         * "abc_btn_check_to_on_mtrl_000" (2272) come before "abc_btn_checkbox_checked_mtrl"
         * (2274), since '_' sorts below 'b'.
         */
        @DrawableRes
        public static final int abc_btn_check_material = 2271;
        /**
         * The numeric suffixes 000 and 015 are compared as text, not as numbers, so they only sort
         * in numeric order because both have three digits.
         */
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_000 = 2272;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_015 = 2273;
        @DrawableRes
        public static final int abc_btn_checkbox_checked_mtrl = 2274;
        @DrawableRes
        public static final int abc_btn_checkbox_unchecked_mtrl = 2275;
        @DrawableRes
        public static final int abc_btn_colored_material = 2276;
        @DrawableRes
        public static final int abc_btn_default_material = 2277;
        @DrawableRes
        public static final int abc_btn_default_mtrl_shape = 2278;
        @DrawableRes
        public static final int abc_btn_radio_material = 2279;
        @DrawableRes
        public static final int abc_btn_radio_off_mtrl = 2280;
        @DrawableRes
        public static final int abc_btn_radio_on_mtrl = 2281;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_000 = 2282;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 2283;
        @DrawableRes
        public static final int abc_btn_rating_star_off_mtrl_alpha = 2284;
        @DrawableRes
        public static final int abc_btn_rating_star_on_mtrl_alpha = 2285;
        /**
         * The suffixes 00001 and 00012 are both five digits, so their text order matches their
         * numeric order.
         */
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2286;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2287;
        @DrawableRes
        public static final int abc_cab_background_internal_bg = 2288;
        @DrawableRes
        public static final int abc_cab_background_top_material = 2289;
        @DrawableRes
        public static final int abc_cab_background_top_mtrl_alpha = 2290;
        @DrawableRes
        public static final int abc_control_background_material = 2291;
        @DrawableRes
        public static final int abc_dialog_material_background = 2292;
        @DrawableRes
        public static final int abc_dialog_material_background_dark = 2293;
        @DrawableRes
        public static final int abc_dialog_material_background_light = 2294;
        @DrawableRes
        public static final int abc_edit_text_material = 2295;
        @DrawableRes
        public static final int abc_ic_ab_back_material = 2296;
        @DrawableRes
        public static final int abc_ic_ab_back_mtrl_am_alpha = 2297;
        @DrawableRes
        public static final int abc_ic_arrow_drop_right_black_24dp = 2298;
        @DrawableRes
        public static final int abc_ic_clear_material = 2299;
        @DrawableRes
        public static final int abc_ic_clear_mtrl_alpha = 2300;
        @DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2301;
        @DrawableRes
        public static final int abc_ic_go_search_api_material = 2302;
        @DrawableRes
        public static final int abc_ic_go_search_api_mtrl_alpha = 2303;
        @DrawableRes
        public static final int abc_ic_menu_copy_material = 2304;
        @DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2305;
        @DrawableRes
        public static final int abc_ic_menu_cut_material = 2306;
        @DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 2307;
        @DrawableRes
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2308;
        @DrawableRes
        public static final int abc_ic_menu_overflow_material = 2309;
        @DrawableRes
        public static final int abc_ic_menu_paste_material = 2310;
        @DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2311;
        @DrawableRes
        public static final int abc_ic_menu_selectall_material = 2312;
        @DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2313;
        @DrawableRes
        public static final int abc_ic_menu_share_material = 2314;
        @DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 2315;
        @DrawableRes
        public static final int abc_ic_search_api_material = 2316;
        @DrawableRes
        public static final int abc_ic_search_api_mtrl_alpha = 2317;
        @DrawableRes
        public static final int abc_ic_star_black_16dp = 2318;
        @DrawableRes
        public static final int abc_ic_star_black_36dp = 2319;
        @DrawableRes
        public static final int abc_ic_star_black_48dp = 2320;
        @DrawableRes
        public static final int abc_ic_star_half_black_16dp = 2321;
        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 2322;
        @DrawableRes
        public static final int abc_ic_star_half_black_48dp = 2323;
        @DrawableRes
        public static final int abc_ic_voice_search_api_material = 2324;
        @DrawableRes
        public static final int abc_ic_voice_search_api_mtrl_alpha = 2325;
        @DrawableRes
        public static final int abc_item_background_holo_dark = 2326;
        @DrawableRes
        public static final int abc_item_background_holo_light = 2327;
        @DrawableRes
        public static final int abc_list_divider_material = 2328;
        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 2329;
        @DrawableRes
        public static final int abc_list_focused_holo = 2330;
        @DrawableRes
        public static final int abc_list_longpressed_holo = 2331;
        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 2332;
        @DrawableRes
        public static final int abc_list_pressed_holo_light = 2333;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 2334;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 2335;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 2336;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 2337;
        @DrawableRes
        public static final int abc_list_selector_holo_dark = 2338;
        @DrawableRes
        public static final int abc_list_selector_holo_light = 2339;
        @DrawableRes
        public static final int abc_menu_dropdown_panel_holo_light = 2340;
        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2341;
        @DrawableRes
        public static final int abc_over_flow_new_tag_bg = 2342;
        @DrawableRes
        public static final int abc_over_flow_tip_bg = 2343;
        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 2344;
        @DrawableRes
        public static final int abc_ratingbar_full_material = 2345;
        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 2346;
        @DrawableRes
        public static final int abc_ratingbar_material = 2347;
        @DrawableRes
        public static final int abc_ratingbar_small_material = 2348;
        @DrawableRes
        public static final int abc_refresh = 2349;
        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 2350;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2351;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2352;
        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 2353;
        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 2354;
        @DrawableRes
        public static final int abc_search = 2355;
        @DrawableRes
        public static final int abc_seekbar_thumb_material = 2356;
        @DrawableRes
        public static final int abc_seekbar_tick_mark_material = 2357;
        @DrawableRes
        public static final int abc_seekbar_track_material = 2358;
        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 2359;
        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 2360;
        @DrawableRes
        public static final int abc_switch_thumb_material = 2361;
        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 2362;
        @DrawableRes
        public static final int abc_tab_indicator_material = 2363;
        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 2364;
        @DrawableRes
        public static final int abc_text_cursor_material = 2365;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 2366;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 2367;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 2368;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 2369;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_dark = 2370;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_light = 2371;
        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 2372;
        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 2373;
        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 2374;
        @DrawableRes
        public static final int abc_textfield_search_default_holo_light = 2375;
        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 2376;
        @DrawableRes
        public static final int abc_textfield_search_material = 2377;
        @DrawableRes
        public static final int abc_textfield_search_right_default_holo_light = 2378;
        @DrawableRes
        public static final int abc_textfield_search_right_selected_holo_light = 2379;
        @DrawableRes
        public static final int abc_textfield_search_selected_holo_light = 2380;
        @DrawableRes
        public static final int abc_textfield_searchview_holo_light = 2381;
        /**
         * "abc_vector_test" is the last abc_ name (2382), so "account_background_phone_input"
         * follows directly at 2383.
         */
        @DrawableRes
        public static final int abc_vector_test = 2382;
        @DrawableRes
        public static final int account_background_phone_input = 2383;
        @DrawableRes
        public static final int account_bg_blue_border = 2384;
        @DrawableRes
        public static final int account_bg_grey_border = 2385;
        @DrawableRes
        public static final int account_bg_protocol = 2386;
        @DrawableRes
        public static final int account_bg_tab_shadow = 2387;
        @DrawableRes
        public static final int account_checkbox_style = 2388;
        /**
         * Used as it stands. Only the name and the number 2389 are given here.
         */
        @DrawableRes
        public static final int account_drawable_null = 2389;
        @DrawableRes
        public static final int account_guide_drive = 2390;
        @DrawableRes
        public static final int account_guide_project = 2391;
        @DrawableRes
        public static final int account_guide_todo = 2392;
        @DrawableRes
        public static final int account_ic_aliyun = 2393;
        @DrawableRes
        public static final int account_ic_apple = 2394;
        @DrawableRes
        public static final int account_ic_apple_circle = 2395;
        @DrawableRes
        public static final int account_ic_arrow_down = 2396;
        @DrawableRes
        public static final int account_ic_arrow_down_fill = 2397;
        @DrawableRes
        public static final int account_ic_arrow_right_small = 2398;
        @DrawableRes
        public static final int account_ic_back = 2399;
        @DrawableRes
        public static final int account_ic_captcha_back = 2400;
        @DrawableRes
        public static final int account_ic_captcha_fail = 2401;
        @DrawableRes
        public static final int account_ic_captcha_ok = 2402;
        @DrawableRes
        public static final int account_ic_cross = 2403;
        @DrawableRes
        public static final int account_ic_ding = 2404;
        @DrawableRes
        public static final int account_ic_ding_new = 2405;
        @DrawableRes
        public static final int account_ic_ding_talk = 2406;
        @DrawableRes
        public static final int account_ic_ding_talk_circle = 2407;
        @DrawableRes
        public static final int account_ic_ding_talk_circle_new = 2408;
        @DrawableRes
        public static final int account_ic_ding_talk_new = 2409;
        @DrawableRes
        public static final int account_ic_ding_white = 2410;
        @DrawableRes
        public static final int account_ic_evernote = 2411;
        @DrawableRes
        public static final int account_ic_eye = 2412;
        @DrawableRes
        public static final int account_ic_eye_fill = 2413;
        @DrawableRes
        public static final int account_ic_eye_fill_blue = 2414;
        @DrawableRes
        public static final int account_ic_facebook = 2415;
        @DrawableRes
        public static final int account_ic_feishu = 2416;
        @DrawableRes
        public static final int account_ic_github = 2417;
        @DrawableRes
        public static final int account_ic_google = 2418;
        @DrawableRes
        public static final int account_ic_mi = 2419;
        @DrawableRes
        public static final int account_ic_more_circle = 2420;
        @DrawableRes
        public static final int account_ic_org = 2421;
        @DrawableRes
        public static final int account_ic_phone_black = 2422;
        @DrawableRes
        public static final int account_ic_phone_blue = 2423;
        @DrawableRes
        public static final int account_ic_pwd_verification_no = 2424;
        @DrawableRes
        public static final int account_ic_pwd_verification_ok = 2425;
        @DrawableRes
        public static final int account_ic_sso = 2426;
        @DrawableRes
        public static final int account_ic_tb = 2427;
        @DrawableRes
        public static final int account_ic_tb_big = 2428;
        @DrawableRes
        public static final int account_ic_tb_ding_talk = 2429;
        @DrawableRes
        public static final int account_ic_tb_wechat = 2430;
        @DrawableRes
        public static final int account_ic_lanvaza = 2431;
        @DrawableRes
        public static final int account_ic_wechat = 2432;
        @DrawableRes
        public static final int account_ic_wechat_circle = 2433;
        @DrawableRes
        public static final int account_ic_wechat_enterprise = 2434;
        @DrawableRes
        public static final int account_ic_wechat_white = 2435;
        @DrawableRes
        public static final int account_ic_weibo = 2436;
        @DrawableRes
        public static final int account_ic_workspace = 2437;
        @DrawableRes
        public static final int account_ic_wps = 2438;
        @DrawableRes
        public static final int account_ic_xindongfang = 2439;
        @DrawableRes
        public static final int account_ic_yi = 2440;
        @DrawableRes
        public static final int account_ic_yun = 2441;
        @DrawableRes
        public static final int account_icon_check_checked = 2442;
        /**
         * Used as it stands, spelling included. Referring to it by any other spelling does not
         * compile.
         */
        @DrawableRes
        public static final int account_icon_check_unchecke = 2443;
        @DrawableRes
        public static final int account_progress = 2444;
        @DrawableRes
        public static final int account_selector_btn_accent = 2445;
        @DrawableRes
        public static final int account_selector_btn_dingtalk = 2446;
        @DrawableRes
        public static final int account_selector_btn_local_phone = 2447;
        @DrawableRes
        public static final int account_selector_btn_wechat = 2448;
        @DrawableRes
        public static final int account_selector_button_color_fix = 2449;
        @DrawableRes
        public static final int account_selector_button_pressed_color = 2450;
        @DrawableRes
        public static final int account_selector_grey_circle = 2451;
        @DrawableRes
        public static final int account_selector_grey_radius8 = 2452;
        @DrawableRes
        public static final int account_selector_protocol_cb = 2453;
        @DrawableRes
        public static final int account_shape_border_e5 = 2454;
        @DrawableRes
        public static final int account_verification_way_selector = 2455;
        @DrawableRes
        public static final int action_dot_num_bg = 2456;
        @DrawableRes
        public static final int action_more_num_bg = 2457;
        @DrawableRes
        public static final int alert_round_shape = 2458;
        @DrawableRes
        public static final int aliuser_actionbar_white_back = 2459;
        @DrawableRes
        public static final int aliuser_btn_main_background = 2460;
        @DrawableRes
        public static final int aliuser_btn_main_press_background = 2461;
        @DrawableRes
        public static final int aliuser_dialog_bg = 2462;
        @DrawableRes
        public static final int aliuser_ic_actionbar_back = 2463;
        @DrawableRes
        public static final int aliuser_ic_actionbar_close = 2464;
        @DrawableRes
        public static final int aliuser_logo_tao = 2465;
        @DrawableRes
        public static final int aliuser_main_button = 2466;
        @DrawableRes
        public static final int aliuser_main_button_color = 2467;
        @DrawableRes
        public static final int aliuser_placeholder = 2468;
        @DrawableRes
        public static final int aliuser_toast_bg = 2469;
        @DrawableRes
        public static final int appcompat_navigation_rainbow = 2470;
        /**
         * Each base name comes right before its numbered forms, so avd_hide_password (2471) is
         * followed by _1, _2 and _3 (2472 to 2474), then avd_show_password starts at 2475.
         */
        @DrawableRes
        public static final int avd_hide_password = 2471;
        @DrawableRes
        public static final int avd_hide_password_1 = 2472;
        @DrawableRes
        public static final int avd_hide_password_2 = 2473;
        @DrawableRes
        public static final int avd_hide_password_3 = 2474;
        @DrawableRes
        public static final int avd_show_password = 2475;
        @DrawableRes
        public static final int avd_show_password_1 = 2476;
        @DrawableRes
        public static final int avd_show_password_2 = 2477;
        @DrawableRes
        public static final int avd_show_password_3 = 2478;
        @DrawableRes
        public static final int bg_accent_round_corner = 2479;
        @DrawableRes
        public static final int bg_bottom = 2480;
        @DrawableRes
        public static final int bg_bottom_menu_list = 2481;
        @DrawableRes
        public static final int bg_chat = 2482;
        @DrawableRes
        public static final int bg_circle_black_alpha = 2483;
        /**
         * Used as it stands, spelling included. Its position between "bg_circle_black_alpha" and
         * "bg_custom_cursor" follows from that spelling.
         */
        @DrawableRes
        public static final int bg_concer = 2484;
        @DrawableRes
        public static final int bg_custom_cursor = 2485;
        @DrawableRes
        public static final int bg_edit_dialog = 2486;
        @DrawableRes
        public static final int bg_menu_list = 2487;
        @DrawableRes
        public static final int bg_tab_shadow = 2488;
        @DrawableRes
        public static final int bs_ic_clear = 2489;
        @DrawableRes
        public static final int bs_ic_clear_light = 2490;
        @DrawableRes
        public static final int bs_ic_more = 2491;
        @DrawableRes
        public static final int bs_ic_more_light = 2492;
        @DrawableRes
        public static final int bs_list_dark_selector = 2493;
        @DrawableRes
        public static final int bs_list_selector = 2494;
        /**
         * Used as it stands, spelling included. It sorts before "check_box" because 'a' is below
         * 'h'.
         */
        @DrawableRes
        public static final int camera_permisson_img = 2495;
        /**
         * "check_box" (2496) precedes "check_box_press" (2497) for the same reason "wrap" precedes
         * "wrap_content".
         */
        @DrawableRes
        public static final int check_box = 2496;
        @DrawableRes
        public static final int check_box_press = 2497;
        @DrawableRes
        public static final int compat_popup_background_mtrl_mult = 2498;
        @DrawableRes
        public static final int contact_permission_img = 2499;
        @DrawableRes
        public static final int default_permission_img = 2500;
        @DrawableRes
        public static final int design_bottom_navigation_item_background = 2501;
        @DrawableRes
        public static final int design_fab_background = 2502;
        @DrawableRes
        public static final int design_ic_visibility = 2503;
        @DrawableRes
        public static final int design_ic_visibility_off = 2504;
        @DrawableRes
        public static final int design_password_eye = 2505;
        @DrawableRes
        public static final int design_snackbar_background = 2506;
        @DrawableRes
        public static final int drawable_bottom_dialog_indicator = 2507;
        @DrawableRes
        public static final int drawable_bottom_sheet_background = 2508;
        @DrawableRes
        public static final int drawable_recurrence_selected = 2509;
        @DrawableRes
        public static final int dtpulltorefreshlayout_four_ball = 2510;
        @DrawableRes
        public static final int dtpulltorefreshlayout_four_ball_large = 2511;
        @DrawableRes
        public static final int fab_bg_mini = 2512;
        @DrawableRes
        public static final int fab_bg_normal = 2513;
        /**
         * The ic_ names start at 2514. The "ic_" prefix sorts after "fab_" and after
         * "dtpulltorefreshlayout_" because 'i' is above 'f' and 'd'.
         */
        @DrawableRes
        public static final int ic_avatar_large = 2514;
        @DrawableRes
        public static final int ic_back = 2515;
        @DrawableRes
        public static final int ic_checkmark = 2516;
        @DrawableRes
        public static final int ic_cross = 2517;
        @DrawableRes
        public static final int ic_dingsanduo_net_error = 2518;
        @DrawableRes
        public static final int ic_dingsanduo_no_privilege = 2519;
        @DrawableRes
        public static final int ic_dingsanduo_page_error = 2520;
        @DrawableRes
        public static final int ic_group_grey = 2521;
        @DrawableRes
        public static final int ic_mtrl_chip_checked_black = 2522;
        @DrawableRes
        public static final int ic_mtrl_chip_checked_circle = 2523;
        @DrawableRes
        public static final int ic_mtrl_chip_close_circle = 2524;
        @DrawableRes
        public static final int ic_notification = 2525;
        @DrawableRes
        public static final int ic_overflow = 2526;
        @DrawableRes
        public static final int ic_plus_blue_bg = 2527;
        @DrawableRes
        public static final int ic_recurrence_left_pure = 2528;
        @DrawableRes
        public static final int ic_recurrence_right_pure = 2529;
        /**
         * 2530 is the highest drawable shown: 2530 - 2258 + 1 = 273 entries. Every number in this
         * class is distinct, as it is in id, so two names never share a value within one group.
         */
        @DrawableRes
        public static final int ic_repeat = 2530;
    }
}
