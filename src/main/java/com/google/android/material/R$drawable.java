/*
 * Holds a fixed table of drawable resource identifiers as public static final int constants, one
 * per drawable name, in the layout of an Android generated R class. There are no methods and no
 * mutable state; callers read a constant directly and pass it wherever a drawable ID is expected.
 * Names run in alphabetical order and their values rise strictly from the first constant to the
 * last, so no two constants share a value. Because every field is a compile-time constant, javac
 * copies its value into each class that references it, so a changed value here reaches a caller
 * only after that caller is recompiled.
 */
package com.google.android.material;

/**
 * Declared abstract and given no constructor or instance members, so it is never instantiated and
 * acts only as a namespace for the constants below.
 */
public abstract class R$drawable {
    /**
     * The first and lowest value in the table. From here through abc_vector_test the values have
     * no gaps: 2131230848 minus 2131230770 plus one gives 79, matching the 79 constants in that
     * run, each one higher than the one before.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230770;
    public static final int abc_action_bar_item_background_material = 2131230771;
    public static final int abc_btn_borderless_material = 2131230772;
    public static final int abc_btn_check_material = 2131230773;
    public static final int abc_btn_check_material_anim = 2131230774;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230775;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230776;
    public static final int abc_btn_colored_material = 2131230777;
    public static final int abc_btn_default_mtrl_shape = 2131230778;
    public static final int abc_btn_radio_material = 2131230779;
    public static final int abc_btn_radio_material_anim = 2131230780;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230781;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230782;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230783;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230784;
    public static final int abc_cab_background_internal_bg = 2131230785;
    public static final int abc_cab_background_top_material = 2131230786;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230787;
    public static final int abc_control_background_material = 2131230788;
    public static final int abc_dialog_material_background = 2131230789;
    public static final int abc_edit_text_material = 2131230790;
    public static final int abc_ic_ab_back_material = 2131230791;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230792;
    public static final int abc_ic_clear_material = 2131230793;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230794;
    public static final int abc_ic_go_search_api_material = 2131230795;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230796;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230797;
    public static final int abc_ic_menu_overflow_material = 2131230798;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230799;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230800;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230801;
    public static final int abc_ic_search_api_material = 2131230802;
    public static final int abc_ic_voice_search_api_material = 2131230803;
    public static final int abc_item_background_holo_dark = 2131230804;
    public static final int abc_item_background_holo_light = 2131230805;
    public static final int abc_list_divider_material = 2131230806;
    public static final int abc_list_divider_mtrl_alpha = 2131230807;
    public static final int abc_list_focused_holo = 2131230808;
    public static final int abc_list_longpressed_holo = 2131230809;
    public static final int abc_list_pressed_holo_dark = 2131230810;
    public static final int abc_list_pressed_holo_light = 2131230811;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230812;
    public static final int abc_list_selector_background_transition_holo_light = 2131230813;
    public static final int abc_list_selector_disabled_holo_dark = 2131230814;
    public static final int abc_list_selector_disabled_holo_light = 2131230815;
    public static final int abc_list_selector_holo_dark = 2131230816;
    public static final int abc_list_selector_holo_light = 2131230817;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230818;
    public static final int abc_popup_background_mtrl_mult = 2131230819;
    public static final int abc_ratingbar_indicator_material = 2131230820;
    public static final int abc_ratingbar_material = 2131230821;
    public static final int abc_ratingbar_small_material = 2131230822;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230823;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230824;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230825;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230826;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230827;
    public static final int abc_seekbar_thumb_material = 2131230828;
    public static final int abc_seekbar_tick_mark_material = 2131230829;
    public static final int abc_seekbar_track_material = 2131230830;
    public static final int abc_spinner_mtrl_am_alpha = 2131230831;
    public static final int abc_spinner_textfield_background_material = 2131230832;
    public static final int abc_star_black_48dp = 2131230833;
    public static final int abc_star_half_black_48dp = 2131230834;
    public static final int abc_switch_thumb_material = 2131230835;
    public static final int abc_switch_track_mtrl_alpha = 2131230836;
    public static final int abc_tab_indicator_material = 2131230837;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230838;
    public static final int abc_text_cursor_material = 2131230839;
    public static final int abc_text_select_handle_left_mtrl = 2131230840;
    public static final int abc_text_select_handle_middle_mtrl = 2131230841;
    public static final int abc_text_select_handle_right_mtrl = 2131230842;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230843;
    public static final int abc_textfield_default_mtrl_alpha = 2131230844;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230845;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230846;
    public static final int abc_textfield_search_material = 2131230847;
    public static final int abc_vector_test = 2131230848;
    /**
     * The unbroken run ends here, since the value jumps from 2131230848 to 2131230867, a step of
     * 19. An ID must therefore never be derived by adding an offset to a neighbouring constant.
     * Each drawable has to be read from its own field.
     */
    public static final int avd_hide_password = 2131230867;
    public static final int avd_show_password = 2131230868;
    /**
     * The four btn_checkbox entries are consecutive, 2131230943 through 2131230946. The btn_radio
     * entries that follow resume at 2131230954, leaving the seven values 2131230947 to 2131230953
     * unused by any constant in this class.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230943;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230944;
    public static final int btn_checkbox_unchecked_mtrl = 2131230945;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230946;
    /**
     * Four consecutive values, 2131230954 through 2131230957, one per btn_radio constant.
     */
    public static final int btn_radio_off_mtrl = 2131230954;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230955;
    public static final int btn_radio_on_mtrl = 2131230956;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230957;
    /**
     * Five consecutive values, 2131231061 through 2131231065. This group starts 104 above the last
     * btn_radio value, 2131230957.
     */
    public static final int design_fab_background = 2131231061;
    public static final int design_ic_visibility = 2131231062;
    public static final int design_ic_visibility_off = 2131231063;
    public static final int design_password_eye = 2131231064;
    public static final int design_snackbar_background = 2131231065;
    /**
     * Entries beginning with ic_ are spread out rather than packed. After 2131231109 the next
     * value is 2131231143, and later steps such as 2131231163 to 2131231272 and 2131231304 to
     * 2131231491 appear, so names that sit next to each other alphabetically can be far apart
     * numerically.
     */
    public static final int ic_arrow_back_black_24 = 2131231109;
    /**
     * The six ic_call entries form one gap-free block, 2131231143 through 2131231148.
     */
    public static final int ic_call_answer = 2131231143;
    public static final int ic_call_answer_low = 2131231144;
    public static final int ic_call_answer_video = 2131231145;
    public static final int ic_call_answer_video_low = 2131231146;
    public static final int ic_call_decline = 2131231147;
    public static final int ic_call_decline_low = 2131231148;
    public static final int ic_clear_black_24 = 2131231162;
    public static final int ic_clock_black_24dp = 2131231163;
    public static final int ic_keyboard_black_24dp = 2131231272;
    /**
     * The three ic_m3 entries take 2131231282 through 2131231284. The four ic_mtrl entries that
     * follow take 2131231301 through 2131231304, leaving a gap of 16 unused values between the
     * blocks.
     */
    public static final int ic_m3_chip_check = 2131231282;
    public static final int ic_m3_chip_checked_circle = 2131231283;
    public static final int ic_m3_chip_close = 2131231284;
    public static final int ic_mtrl_checked_circle = 2131231301;
    public static final int ic_mtrl_chip_checked_black = 2131231302;
    public static final int ic_mtrl_chip_checked_circle = 2131231303;
    public static final int ic_mtrl_chip_close_circle = 2131231304;
    public static final int ic_search_black_24 = 2131231491;
    /**
     * Falls between the ic_ and m3_ groups in both name order and value: 2131231573 is above the
     * preceding 2131231491 and below the following 2131231600.
     */
    public static final int indeterminate_static = 2131231573;
    /**
     * The eleven m3_ constants are consecutive. 2131231610 minus 2131231600 plus one gives 11.
     */
    public static final int m3_avd_hide_password = 2131231600;
    public static final int m3_avd_show_password = 2131231601;
    public static final int m3_bottom_sheet_drag_handle = 2131231602;
    public static final int m3_password_eye = 2131231603;
    public static final int m3_popupmenu_background_overlay = 2131231604;
    public static final int m3_radiobutton_ripple = 2131231605;
    public static final int m3_selection_control_ripple = 2131231606;
    public static final int m3_tabs_background = 2131231607;
    public static final int m3_tabs_line_indicator = 2131231608;
    public static final int m3_tabs_rounded_line_indicator = 2131231609;
    public static final int m3_tabs_transparent_background = 2131231610;
    /**
     * The ten material_ constants occupy 2131231617 through 2131231626 with no gaps, starting
     * seven above the last m3_ value.
     */
    public static final int material_cursor_drawable = 2131231617;
    public static final int material_ic_calendar_black_24dp = 2131231618;
    public static final int material_ic_clear_black_24dp = 2131231619;
    public static final int material_ic_edit_black_24dp = 2131231620;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231621;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231622;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231623;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231624;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231625;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231626;
    /**
     * The mtrl_ group is the longest gap-free run after the first one. It covers 37 constants from
     * 2131231641 to 2131231677, since 2131231677 minus 2131231641 plus one equals 37.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131231641;
    /**
     * The checkbox entries from here through mtrl_checkbox_button_unchecked_checked take the ten
     * values 2131231642 to 2131231651, in alphabetical order of their names.
     */
    public static final int mtrl_checkbox_button = 2131231642;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131231643;
    public static final int mtrl_checkbox_button_icon = 2131231644;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231645;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231646;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231647;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231648;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231649;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231650;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231651;
    public static final int mtrl_dialog_background = 2131231652;
    public static final int mtrl_dropdown_arrow = 2131231653;
    public static final int mtrl_ic_arrow_drop_down = 2131231654;
    public static final int mtrl_ic_arrow_drop_up = 2131231655;
    public static final int mtrl_ic_cancel = 2131231656;
    public static final int mtrl_ic_check_mark = 2131231657;
    public static final int mtrl_ic_checkbox_checked = 2131231658;
    public static final int mtrl_ic_checkbox_unchecked = 2131231659;
    public static final int mtrl_ic_error = 2131231660;
    public static final int mtrl_ic_indeterminate = 2131231661;
    public static final int mtrl_navigation_bar_item_background = 2131231662;
    public static final int mtrl_popupmenu_background = 2131231663;
    public static final int mtrl_popupmenu_background_overlay = 2131231664;
    /**
     * The ten mtrl_switch_thumb constants run from 2131231665 to 2131231674, followed directly by
     * the two mtrl_switch_track values 2131231675 and 2131231676.
     */
    public static final int mtrl_switch_thumb = 2131231665;
    public static final int mtrl_switch_thumb_checked = 2131231666;
    public static final int mtrl_switch_thumb_checked_pressed = 2131231667;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131231668;
    public static final int mtrl_switch_thumb_pressed = 2131231669;
    public static final int mtrl_switch_thumb_pressed_checked = 2131231670;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231671;
    public static final int mtrl_switch_thumb_unchecked = 2131231672;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131231673;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231674;
    public static final int mtrl_switch_track = 2131231675;
    public static final int mtrl_switch_track_decoration = 2131231676;
    public static final int mtrl_tabs_default_indicator = 2131231677;
    /**
     * Holds 2131231747, and the next constant holds 2131231749, so 2131231748 belongs to no field
     * in this class.
     */
    public static final int navigation_empty_icon = 2131231747;
    /**
     * The thirteen notification-related constants from here through
     * notify_panel_notification_icon_bg are consecutive, 2131231749 to 2131231761, since
     * 2131231761 minus 2131231749 plus one equals 13.
     */
    public static final int notification_action_background = 2131231749;
    public static final int notification_bg = 2131231750;
    public static final int notification_bg_low = 2131231751;
    public static final int notification_bg_low_normal = 2131231752;
    public static final int notification_bg_low_pressed = 2131231753;
    public static final int notification_bg_normal = 2131231754;
    public static final int notification_bg_normal_pressed = 2131231755;
    public static final int notification_icon_background = 2131231756;
    public static final int notification_oversize_large_icon_bg = 2131231757;
    public static final int notification_template_icon_bg = 2131231758;
    public static final int notification_template_icon_low_bg = 2131231759;
    public static final int notification_tile_bg = 2131231760;
    public static final int notify_panel_notification_icon_bg = 2131231761;
    /**
     * Jumps 173 above the previous value, from 2131231761 to 2131231934, the largest single step
     * in the table.
     */
    public static final int test_level_drawable = 2131231934;
    /**
     * The two tooltip_frame constants take consecutive values directly after test_level_drawable.
     */
    public static final int tooltip_frame_dark = 2131231935;
    /**
     * The last and highest value, 2131231936. Every constant lies between 2131230770 and this
     * value. All of them are positive and stay below Integer.MAX_VALUE (2147483647), so no value
     * overflows int.
     */
    public static final int tooltip_frame_light = 2131231936;
}
