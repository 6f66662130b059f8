/*
 * Holds int identifiers for drawable resources, read as static fields such as
 * DrawableResources.bg_corners. Values rise in the same order as the field names, and no two
 * fields share a value. The numbering is not contiguous, so an identifier cannot be computed from
 * its neighbour's. Most fields are compile-time constants. The flag_of_* group is different: its
 * fields are blank finals assigned in the static initializer, so reading them requires the class
 * to be initialized first.
 */
package unnamed;

/**
 * The class is final, so the table cannot be subclassed, and every member is a static int.
 */
public final class DrawableResources {

    /**
     * From here through avd_show_password each value is one more than the previous line,
     * 2131230728 up to 2131230808. Within this run, an entry equals the first value plus its
     * offset, but that rule stops at the next gap.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;
    public static final int abc_action_bar_item_background_material = 2131230729;
    public static final int abc_btn_borderless_material = 2131230730;
    public static final int abc_btn_check_material = 2131230731;
    public static final int abc_btn_check_material_anim = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;
    public static final int abc_btn_colored_material = 2131230735;
    public static final int abc_btn_default_mtrl_shape = 2131230736;
    public static final int abc_btn_radio_material = 2131230737;
    public static final int abc_btn_radio_material_anim = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;
    public static final int abc_cab_background_internal_bg = 2131230743;
    public static final int abc_cab_background_top_material = 2131230744;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230745;
    public static final int abc_control_background_material = 2131230746;
    public static final int abc_dialog_material_background = 2131230747;
    public static final int abc_edit_text_material = 2131230748;
    public static final int abc_ic_ab_back_material = 2131230749;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;
    public static final int abc_ic_clear_material = 2131230751;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;
    public static final int abc_ic_go_search_api_material = 2131230753;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_overflow_material = 2131230756;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;
    public static final int abc_ic_search_api_material = 2131230760;
    public static final int abc_ic_voice_search_api_material = 2131230761;
    public static final int abc_item_background_holo_dark = 2131230762;
    public static final int abc_item_background_holo_light = 2131230763;
    public static final int abc_list_divider_material = 2131230764;
    public static final int abc_list_divider_mtrl_alpha = 2131230765;
    public static final int abc_list_focused_holo = 2131230766;
    public static final int abc_list_longpressed_holo = 2131230767;
    public static final int abc_list_pressed_holo_dark = 2131230768;
    public static final int abc_list_pressed_holo_light = 2131230769;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230770;
    public static final int abc_list_selector_background_transition_holo_light = 2131230771;
    public static final int abc_list_selector_disabled_holo_dark = 2131230772;
    public static final int abc_list_selector_disabled_holo_light = 2131230773;
    public static final int abc_list_selector_holo_dark = 2131230774;
    public static final int abc_list_selector_holo_light = 2131230775;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230776;
    public static final int abc_popup_background_mtrl_mult = 2131230777;
    public static final int abc_ratingbar_indicator_material = 2131230778;
    public static final int abc_ratingbar_material = 2131230779;
    public static final int abc_ratingbar_small_material = 2131230780;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230781;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230782;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230783;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230784;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230785;
    public static final int abc_seekbar_thumb_material = 2131230786;
    public static final int abc_seekbar_tick_mark_material = 2131230787;
    public static final int abc_seekbar_track_material = 2131230788;
    public static final int abc_spinner_mtrl_am_alpha = 2131230789;
    public static final int abc_spinner_textfield_background_material = 2131230790;
    public static final int abc_star_black_48dp = 2131230791;
    public static final int abc_star_half_black_48dp = 2131230792;
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    public static final int abc_text_cursor_material = 2131230797;
    public static final int abc_text_select_handle_left_mtrl = 2131230798;
    public static final int abc_text_select_handle_middle_mtrl = 2131230799;
    public static final int abc_text_select_handle_right_mtrl = 2131230800;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230801;
    public static final int abc_textfield_default_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230804;
    public static final int abc_textfield_search_material = 2131230805;
    public static final int abc_vector_test = 2131230806;
    public static final int avd_hide_password = 2131230807;
    public static final int avd_show_password = 2131230808;
    /**
     * The sequence jumps from 2131230808 to 2131230827, a gap of 19. A loop stepping by one from
     * the previous group would hit values not defined in this class.
     */
    public static final int bg_corners = 2131230827;
    public static final int bg_corners_selectd = 2131230828;
    /**
     * These eight values, 2131230836 through 2131230843, are consecutive. They follow a gap of 8
     * after bg_corners_selectd (2131230828).
     */
    public static final int btn_checkbox_checked_mtrl = 2131230836;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230837;
    public static final int btn_checkbox_unchecked_mtrl = 2131230838;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230839;
    public static final int btn_radio_off_mtrl = 2131230840;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230841;
    public static final int btn_radio_on_mtrl = 2131230842;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230843;
    /**
     * There are five consecutive values here, 2131230847 to 2131230851.
     */
    public static final int design_fab_background = 2131230847;
    public static final int design_ic_visibility = 2131230848;
    public static final int design_ic_visibility_off = 2131230849;
    public static final int design_password_eye = 2131230850;
    public static final int design_snackbar_background = 2131230851;
    /**
     * These seven fields have no initializer, unlike the rest, so they are not compile-time
     * constants. Code elsewhere reads them from this class at run time, which triggers the static
     * block below first, rather than having the number inlined at the use site.
     */
    public static final int flag_of_china;
    public static final int flag_of_european_union;
    public static final int flag_of_india;
    public static final int flag_of_japan;
    public static final int flag_of_russia;
    public static final int flag_of_united_nations;
    public static final int flag_of_us;
    /**
     * Numbering resumes at 2131230888, above the flag group's highest value of 2131230862, so
     * ascending order holds even though those values are set in the static block.
     */
    public static final int ic_mtrl_checked_circle = 2131230888;
    public static final int ic_mtrl_chip_checked_black = 2131230889;
    public static final int ic_mtrl_chip_checked_circle = 2131230890;
    public static final int ic_mtrl_chip_close_circle = 2131230891;
    /**
     * This skips from 2131230891 to 2131230902.
     */
    public static final int ic_satellite_info = 2131230902;
    public static final int ic_satellite_location = 2131230903;
    public static final int ic_satellite_snr = 2131230904;
    /**
     * This skips from 2131230904 to 2131230930.
     */
    public static final int material_ic_calendar_black_24dp = 2131230930;
    public static final int material_ic_clear_black_24dp = 2131230931;
    public static final int material_ic_edit_black_24dp = 2131230932;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131230933;
    /**
     * The value jumps from 2131230933 to 2131230936, so the left and right arrow entries are not
     * adjacent. Adding one to the left arrow's value gives 2131230934, which no field here holds.
     */
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131230936;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131230937;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131230938;
    /**
     * The value 2131230939 is skipped between the previous line and this one.
     */
    public static final int mtrl_dialog_background = 2131230940;
    public static final int mtrl_dropdown_arrow = 2131230941;
    public static final int mtrl_ic_arrow_drop_down = 2131230942;
    public static final int mtrl_ic_arrow_drop_up = 2131230943;
    public static final int mtrl_ic_cancel = 2131230944;
    public static final int mtrl_ic_error = 2131230945;
    /**
     * Single values are skipped on either side of this entry: 2131230946 before it and 2131230948
     * after it.
     */
    public static final int mtrl_popupmenu_background = 2131230947;
    /**
     * From here to notify_panel_notification_icon_bg the values are contiguous, 2131230949 through
     * 2131230962, 14 entries in all.
     */
    public static final int mtrl_tabs_default_indicator = 2131230949;
    public static final int navigation_empty_icon = 2131230950;
    public static final int notification_action_background = 2131230951;
    public static final int notification_bg = 2131230952;
    public static final int notification_bg_low = 2131230953;
    public static final int notification_bg_low_normal = 2131230954;
    public static final int notification_bg_low_pressed = 2131230955;
    public static final int notification_bg_normal = 2131230956;
    public static final int notification_bg_normal_pressed = 2131230957;
    public static final int notification_icon_background = 2131230958;
    public static final int notification_template_icon_bg = 2131230959;
    public static final int notification_template_icon_low_bg = 2131230960;
    public static final int notification_tile_bg = 2131230961;
    public static final int notify_panel_notification_icon_bg = 2131230962;
    /**
     * This jumps from 2131230962 to 2131230968.
     */
    public static final int test_custom_background = 2131230968;
    public static final int test_level_drawable = 2131230969;
    /**
     * The value 2131230970 is skipped here.
     */
    public static final int tooltip_frame_dark = 2131230971;
    public static final int tooltip_frame_light = 2131230972;

    static {
        // Runs once, when the class is initialized. It assigns the flag fields 2131230856 through
        // 2131230862 in field order, which places them between design_snackbar_background
        // (2131230851) and ic_mtrl_checked_circle (2131230888). Each blank final must be assigned
        // exactly once on this path, or the class does not compile.
        flag_of_china = 2131230856;
        flag_of_european_union = 2131230857;
        flag_of_india = 2131230858;
        flag_of_japan = 2131230859;
        flag_of_russia = 2131230860;
        flag_of_united_nations = 2131230861;
        flag_of_us = 2131230862;
    }

}
