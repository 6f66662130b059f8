/*
 * Holds a fixed table of named int constants and no logic: every field is public static final, and
 * no method reads or changes them. The names are grouped by prefix and sorted by character code,
 * and the values rise strictly in that same order, each one distinct, with gaps between many
 * groups. Because each field is a compile-time constant, Java copies its value into every class
 * that refers to it, so a changed value takes effect there only after those classes are
 * recompiled.
 */
package unnamed;

/**
 * Declared final, so it cannot be subclassed; all its members are static, so nothing here depends
 * on an instance.
 */
public final class StringResources {
    /**
     * The first block has no gaps: the 27 constants from here through
     * abc_toolbar_collapse_description take 2131820545 to 2131820571, each one above the last, so
     * sorting them by name or by value gives the same order.
     */
    public static final int abc_action_bar_home_description = 2131820545;
    public static final int abc_action_bar_up_description = 2131820546;
    public static final int abc_action_menu_overflow_description = 2131820547;
    public static final int abc_action_mode_done = 2131820548;
    public static final int abc_activity_chooser_view_see_all = 2131820549;
    /**
     * This name sorts after abc_activity_chooser_view_see_all because '_' (code 95) is lower than
     * 'c' (code 99), and the values 2131820549 and 2131820550 follow that same order.
     */
    public static final int abc_activitychooserview_choose_application = 2131820550;
    public static final int abc_capital_off = 2131820551;
    public static final int abc_capital_on = 2131820552;
    public static final int abc_menu_alt_shortcut_label = 2131820553;
    public static final int abc_menu_ctrl_shortcut_label = 2131820554;
    public static final int abc_menu_delete_shortcut_label = 2131820555;
    public static final int abc_menu_enter_shortcut_label = 2131820556;
    public static final int abc_menu_function_shortcut_label = 2131820557;
    public static final int abc_menu_meta_shortcut_label = 2131820558;
    public static final int abc_menu_shift_shortcut_label = 2131820559;
    public static final int abc_menu_space_shortcut_label = 2131820560;
    public static final int abc_menu_sym_shortcut_label = 2131820561;
    public static final int abc_prepend_shortcut_label = 2131820562;
    public static final int abc_search_hint = 2131820563;
    public static final int abc_searchview_description_clear = 2131820564;
    public static final int abc_searchview_description_query = 2131820565;
    public static final int abc_searchview_description_search = 2131820566;
    public static final int abc_searchview_description_submit = 2131820567;
    public static final int abc_searchview_description_voice = 2131820568;
    public static final int abc_shareactionprovider_share_with = 2131820569;
    public static final int abc_shareactionprovider_share_with_application = 2131820570;
    public static final int abc_toolbar_collapse_description = 2131820571;
    /**
     * The values jump here from 2131820571 to 2131820726, a gap of 155. Values are not packed, so
     * code must look each constant up by name and never reach a neighbour by adding an offset to
     * another constant's value.
     */
    public static final int aes_iv = 2131820726;
    public static final int aes_key = 2131820727;
    /**
     * app_name comes before appbar_scrolling_view_behavior because '_' (95) sorts below 'b' (98),
     * and the values 2131820748 and 2131820779 agree with that order.
     */
    public static final int app_name = 2131820748;
    public static final int appbar_scrolling_view_behavior = 2131820779;
    public static final int bottom_sheet_behavior = 2131820809;
    public static final int character_counter_content_description = 2131820812;
    public static final int character_counter_overflowed_content_description = 2131820813;
    public static final int character_counter_pattern = 2131820814;
    public static final int chip_text = 2131820825;
    public static final int clear_text_end_icon_content_description = 2131820826;
    /**
     * The cmcc_ group is one run of 41 values, 2131820830 through 2131820870, with no gaps.
     * cmcc_error comes first because it is a prefix of every other name in the group, and a
     * shorter prefix sorts first.
     */
    public static final int cmcc_error = 2131820830;
    public static final int cmcc_error_account_concurrent_limit_exceeded = 2131820831;
    public static final int cmcc_error_account_disabled = 2131820832;
    public static final int cmcc_error_account_error = 2131820833;
    public static final int cmcc_error_account_expired = 2131820834;
    public static final int cmcc_error_account_logged = 2131820835;
    public static final int cmcc_error_account_not_activated = 2131820836;
    public static final int cmcc_error_auth_failed = 2131820837;
    public static final int cmcc_error_cors_platform_authentication_failed = 2131820838;
    public static final int cmcc_error_dns_exception = 2131820839;
    public static final int cmcc_error_empty_authentication_info = 2131820840;
    public static final int cmcc_error_exceeds_the_maximum_capacity_of_the_source_node = 2131820841;
    public static final int cmcc_error_failed_attempts_exceeded = 2131820842;
    public static final int cmcc_error_invalid_account = 2131820843;
    public static final int cmcc_error_invalid_device_id = 2131820844;
    public static final int cmcc_error_invalid_gga = 2131820845;
    public static final int cmcc_error_invalid_mount_point = 2131820846;
    public static final int cmcc_error_login_too_fast = 2131820847;
    public static final int cmcc_error_network_error = 2131820848;
    public static final int cmcc_error_no_mount_point = 2131820849;
    public static final int cmcc_error_no_service_period = 2131820850;
    public static final int cmcc_error_out_of_service = 2131820851;
    public static final int cmcc_error_server_no_response = 2131820852;
    public static final int cmcc_error_service_no_diff = 2131820853;
    public static final int cmcc_error_service_not_covered = 2131820854;
    public static final int cmcc_error_startup_failed = 2131820855;
    public static final int cmcc_error_startup_success = 2131820856;
    public static final int cmcc_error_terminal_error = 2131820857;
    public static final int cmcc_error_time_pool_not_exist = 2131820858;
    public static final int cmcc_error_time_pool_resource_exhaustion = 2131820859;
    public static final int cmcc_error_unknown_failure = 2131820860;
    public static final int cmcc_error_wrong_frequency = 2131820861;
    public static final int cmcc_error_wrong_login_type = 2131820862;
    public static final int cmcc_error_wrong_manufacturer_id = 2131820863;
    public static final int cmcc_expiration_time_hint = 2131820864;
    public static final int cmcc_mount_point_rtcm_hap1 = 2131820865;
    public static final int cmcc_mount_point_rtcm_hap2 = 2131820866;
    public static final int cmcc_mount_point_rtcm_hap3 = 2131820867;
    public static final int cmcc_mount_point_rtcm_hap4 = 2131820868;
    /**
     * Names are compared character by character, not as numbers, so node11 sorts before node3 ('1'
     * is below '3'). That gives 2131820869 to node11 and 2131820870 to node3.
     * dynamic_source_node11 and dynamic_source_node3 below follow the same pattern.
     */
    public static final int cmcc_source_node11 = 2131820869;
    public static final int cmcc_source_node3 = 2131820870;
    public static final int communication_about_torbetra = 2131820911;
    public static final int communication_cancel = 2131820912;
    /**
     * The communication_ group has gaps. communication_cancel is 2131820912 and this constant is
     * 2131820914, with 2131820913 unused. communication_toast is 2131820955, 30 above
     * communication_prompt_never at 2131820925. Adjacent names here do not differ by one.
     */
    public static final int communication_firmware_update_failed = 2131820914;
    public static final int communication_firmware_update_success = 2131820915;
    public static final int communication_next_time = 2131820923;
    public static final int communication_oem_update = 2131820924;
    public static final int communication_prompt_never = 2131820925;
    public static final int communication_toast = 2131820955;
    public static final int communication_update_now = 2131820956;
    public static final int communication_updating_firmware = 2131820957;
    public static final int communication_useful_firmware_update = 2131820958;
    public static final int communication_wait_to_check_is_online = 2131820959;
    public static final int communication_wait_to_check_user_and_password = 2131820960;
    public static final int communication_wait_to_log_in = 2131820961;
    /**
     * The 25 cors_ constants run without gaps from 2131820983 to 2131821007. cors_error and
     * cors_expiration_time_hint sort ahead of all cors_status_of_ names because 'e' is below 's'.
     */
    public static final int cors_error = 2131820983;
    public static final int cors_expiration_time_hint = 2131820984;
    public static final int cors_status_of_already_connected = 2131820985;
    public static final int cors_status_of_authorized = 2131820986;
    public static final int cors_status_of_bad_pwd = 2131820987;
    public static final int cors_status_of_bad_request = 2131820988;
    public static final int cors_status_of_connect_error = 2131820989;
    public static final int cors_status_of_connect_error_suggestion = 2131820990;
    public static final int cors_status_of_connected = 2131820991;
    public static final int cors_status_of_connecting = 2131820992;
    public static final int cors_status_of_disconnected = 2131820993;
    public static final int cors_status_of_disconnecting = 2131820994;
    public static final int cors_status_of_internal_server_error = 2131820995;
    public static final int cors_status_of_mount_point_conflict = 2131820996;
    public static final int cors_status_of_mount_point_invalid = 2131820997;
    public static final int cors_status_of_receive_error = 2131820998;
    public static final int cors_status_of_reconnecting = 2131820999;
    public static final int cors_status_of_send_error = 2131821000;
    public static final int cors_status_of_serial_occupied = 2131821001;
    public static final int cors_status_of_server_stop = 2131821002;
    public static final int cors_status_of_timeout = 2131821003;
    public static final int cors_status_of_unauthorized = 2131821004;
    public static final int cors_status_of_unknown_error = 2131821005;
    public static final int cors_status_of_unknown_status = 2131821006;
    public static final int cors_status_of_user_stop = 2131821007;
    public static final int des3_key = 2131821031;
    public static final int dynamic_source_node11 = 2131821055;
    public static final int dynamic_source_node3 = 2131821056;
    public static final int error_icon_content_description = 2131821061;
    public static final int exposed_dropdown_menu_content_description = 2131821071;
    public static final int fab_transformation_scrim_behavior = 2131821072;
    public static final int fab_transformation_sheet_behavior = 2131821073;
    /**
     * The 36 gnss_ constants form one run, 2131821123 to 2131821158, so adding a name in the
     * middle of this group would leave no free value between its neighbours.
     */
    public static final int gnss_function_info = 2131821123;
    public static final int gnss_function_sky = 2131821124;
    public static final int gnss_function_status = 2131821125;
    public static final int gnss_planarx = 2131821126;
    public static final int gnss_planary = 2131821127;
    public static final int gnss_position_type_drm = 2131821128;
    public static final int gnss_position_type_fixedpos = 2131821129;
    public static final int gnss_position_type_indoor = 2131821130;
    public static final int gnss_position_type_invalid = 2131821131;
    public static final int gnss_position_type_network = 2131821132;
    public static final int gnss_position_type_pppfixed = 2131821133;
    public static final int gnss_position_type_pppfloat = 2131821134;
    public static final int gnss_position_type_rtd = 2131821135;
    public static final int gnss_position_type_rtkfixed = 2131821136;
    public static final int gnss_position_type_rtkfloat = 2131821137;
    public static final int gnss_position_type_sbas = 2131821138;
    public static final int gnss_position_type_simulator = 2131821139;
    public static final int gnss_position_type_single = 2131821140;
    public static final int gnss_position_type_unknown = 2131821141;
    public static final int gnss_satellite_info_noise1 = 2131821142;
    public static final int gnss_satellite_info_noise2 = 2131821143;
    public static final int gnss_satellite_info_noise3 = 2131821144;
    /**
     * gnss_string_B and gnss_string_L sort ahead of gnss_string_angle_cut_off because the
     * uppercase letters B (66) and L (76) come below lowercase 'a' (97). Changing their case would
     * move them in this order.
     */
    public static final int gnss_string_B = 2131821145;
    public static final int gnss_string_L = 2131821146;
    public static final int gnss_string_angle_cut_off = 2131821147;
    public static final int gnss_string_diff_age = 2131821148;
    public static final int gnss_string_height = 2131821149;
    public static final int gnss_string_opengps = 2131821150;
    public static final int gnss_string_rms = 2131821151;
    public static final int gnss_string_sateazi = 2131821152;
    public static final int gnss_string_sateele = 2131821153;
    public static final int gnss_string_satenum = 2131821154;
    public static final int gnss_string_sateprn = 2131821155;
    public static final int gnss_string_setting = 2131821156;
    public static final int gnss_string_solution = 2131821157;
    public static final int gnss_string_station_id = 2131821158;
    public static final int hide_bottom_view_on_scroll_behavior = 2131821160;
    public static final int icon_content_description = 2131821169;
    public static final int item_view_role_description = 2131821174;
    /**
     * The largest jump in the table is here: from 2131821174 (item_view_role_description) to
     * 2131821973, a step of 799.
     */
    public static final int material_slider_range_end = 2131821973;
    public static final int material_slider_range_start = 2131821974;
    /**
     * The 35 mtrl_ constants run without gaps from 2131822048 to 2131822082.
     */
    public static final int mtrl_badge_numberless_content_description = 2131822048;
    public static final int mtrl_chip_close_icon_content_description = 2131822049;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131822050;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131822051;
    public static final int mtrl_picker_a11y_next_month = 2131822052;
    public static final int mtrl_picker_a11y_prev_month = 2131822053;
    public static final int mtrl_picker_announce_current_selection = 2131822054;
    public static final int mtrl_picker_cancel = 2131822055;
    public static final int mtrl_picker_confirm = 2131822056;
    public static final int mtrl_picker_date_header_selected = 2131822057;
    public static final int mtrl_picker_date_header_title = 2131822058;
    public static final int mtrl_picker_date_header_unselected = 2131822059;
    public static final int mtrl_picker_day_of_week_column_header = 2131822060;
    /**
     * mtrl_picker_invalid_format comes before mtrl_picker_invalid_format_example and
     * mtrl_picker_invalid_format_use because a name that is a prefix of another sorts first. The
     * values 2131822061, 2131822062 and 2131822063 keep that order.
     */
    public static final int mtrl_picker_invalid_format = 2131822061;
    public static final int mtrl_picker_invalid_format_example = 2131822062;
    public static final int mtrl_picker_invalid_format_use = 2131822063;
    public static final int mtrl_picker_invalid_range = 2131822064;
    public static final int mtrl_picker_navigate_to_year_description = 2131822065;
    public static final int mtrl_picker_out_of_range = 2131822066;
    public static final int mtrl_picker_range_header_only_end_selected = 2131822067;
    public static final int mtrl_picker_range_header_only_start_selected = 2131822068;
    public static final int mtrl_picker_range_header_selected = 2131822069;
    public static final int mtrl_picker_range_header_title = 2131822070;
    public static final int mtrl_picker_range_header_unselected = 2131822071;
    public static final int mtrl_picker_save = 2131822072;
    public static final int mtrl_picker_text_input_date_hint = 2131822073;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131822074;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131822075;
    public static final int mtrl_picker_text_input_day_abbr = 2131822076;
    public static final int mtrl_picker_text_input_month_abbr = 2131822077;
    public static final int mtrl_picker_text_input_year_abbr = 2131822078;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131822079;
    public static final int mtrl_picker_toggle_to_day_selection = 2131822080;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131822081;
    public static final int mtrl_picker_toggle_to_year_selection = 2131822082;
    public static final int password_toggle_content_description = 2131822136;
    public static final int path_password_eye = 2131822138;
    public static final int path_password_eye_mask_strike_through = 2131822139;
    public static final int path_password_eye_mask_visible = 2131822140;
    public static final int path_password_strike_through = 2131822141;
    /**
     * The qbox_ and s10_ groups have the same five suffixes in the same order. qbox_ uses
     * 2131822152 to 2131822156 and s10_ uses 2131822209 to 2131822213, so matching suffixes differ
     * by 57. That gap is only what the table shows; nothing here enforces it.
     */
    public static final int qbox_auth_request_topic_jiangsu = 2131822152;
    public static final int qbox_auth_request_topic_shandong_zhixin = 2131822153;
    public static final int qbox_auth_request_topic_shanxi = 2131822154;
    public static final int qbox_auth_request_topic_xinjiang_zhixin = 2131822155;
    public static final int qbox_auth_request_topic_zhejiang = 2131822156;
    public static final int qx_error = 2131822195;
    /**
     * The nine rtk_type_ values run from 2131822200 to 2131822208, and the s10_ group continues
     * straight on at 2131822209, with no gap between the two groups.
     */
    public static final int rtk_type_base = 2131822200;
    public static final int rtk_type_bx = 2131822201;
    public static final int rtk_type_classic = 2131822202;
    public static final int rtk_type_luxury = 2131822203;
    public static final int rtk_type_plante = 2131822204;
    public static final int rtk_type_plus = 2131822205;
    public static final int rtk_type_standard = 2131822206;
    public static final int rtk_type_ultimate = 2131822207;
    public static final int rtk_type_x = 2131822208;
    public static final int s10_auth_request_topic_jiangsu = 2131822209;
    public static final int s10_auth_request_topic_shandong_zhixin = 2131822210;
    public static final int s10_auth_request_topic_shanxi = 2131822211;
    public static final int s10_auth_request_topic_xinjiang_zhixin = 2131822212;
    public static final int s10_auth_request_topic_zhejiang = 2131822213;
    public static final int search_menu_title = 2131822254;
    public static final int status_bar_notification_info_overflow = 2131822276;
    /**
     * The last 18 constants, all zhd_, take 2131822332 to 2131822349. The final field,
     * zhd_server_use_debug_address, holds the highest value in the table.
     */
    public static final int zhd_cors_server_expiration_time_hint = 2131822332;
    public static final int zhd_server_bind_error_cmcc_identifiers_not_enough = 2131822333;
    public static final int zhd_server_bind_error_device_is_bound_to_another_redemption_code = 2131822334;
    public static final int zhd_server_bind_error_redemption_code_already_used = 2131822335;
    public static final int zhd_server_bind_error_redemption_code_not_exist = 2131822336;
    public static final int zhd_server_bind_failed = 2131822337;
    public static final int zhd_server_bind_success = 2131822338;
    public static final int zhd_server_connect_failed = 2131822339;
    public static final int zhd_server_login_error_account_empty = 2131822340;
    public static final int zhd_server_login_error_address_empty = 2131822341;
    public static final int zhd_server_login_error_cors_inventory_shortage = 2131822342;
    public static final int zhd_server_login_error_pwd_empty = 2131822343;
    public static final int zhd_server_login_error_redemption_code_expired = 2131822344;
    public static final int zhd_server_login_error_service_expired = 2131822345;
    public static final int zhd_server_login_error_unbound_redemption_code = 2131822346;
    public static final int zhd_server_login_error_unbound_service = 2131822347;
    public static final int zhd_server_login_success = 2131822348;
    public static final int zhd_server_use_debug_address = 2131822349;
    /**
     * This public empty constructor lets callers create instances, but an instance carries no
     * state; every value is read through the class itself.
     */
    public StringResources() {
    }
}
