/*
 * Declares int constants, one per name, with values rising in declaration order from 2131820544 to
 * 2131822314. The names run in ASCII order, so uppercase sorts before lowercase, and the values
 * climb with them. Each value is a static final int with a constant initialiser, which makes it a
 * compile-time constant. The compiler copies it into every class that reads it, so callers must be
 * rebuilt when a value changes.
 */
package unnamed;

/**
 * Holds only static fields and declares no methods, so it carries no state. Every value is
 * distinct, which lets any of these constants serve as a case label in the same switch.
 */
public final class AppStringIds {
    /**
     * This is the only name that starts with a capital letter, and it holds the lowest value in
     * the class. The largest value is 1770 above it.
     */
    public static final int Suffix_TempDownFile = 2131820544;

    /**
     * The abc_ names form one unbroken run of 27 values, from 2131820545 through 2131820571, each
     * one higher than the one before.
     */
    public static final int abc_action_bar_home_description = 2131820545;

    public static final int abc_action_bar_up_description = 2131820546;

    public static final int abc_action_menu_overflow_description = 2131820547;

    public static final int abc_action_mode_done = 2131820548;

    public static final int abc_activity_chooser_view_see_all = 2131820549;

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
     * The value jumps by 155 from abc_toolbar_collapse_description, so ids can be reached by
     * adding an offset only inside a run of consecutive values, never across a gap. aes_iv and
     * aes_key are plain ints one apart and hold no key bytes.
     */
    public static final int aes_iv = 2131820726;

    public static final int aes_key = 2131820727;

    public static final int androidx_startup = 2131820730;

    /**
     * app_init_error and app_is_running are adjacent, while app_unknown_error sits 26 higher.
     * app_unknown_error is also a different constant from the plain unknown_error further down.
     */
    public static final int app_init_error = 2131820746;

    public static final int app_is_running = 2131820747;

    public static final int app_unknown_error = 2131820773;

    public static final int appbar_scrolling_view_behavior = 2131820779;

    public static final int application_not_exists = 2131820780;

    public static final int bottom_sheet_behavior = 2131820809;

    public static final int bottomsheet_action_expand_halfway = 2131820810;

    public static final int character_counter_content_description = 2131820812;

    public static final int character_counter_overflowed_content_description = 2131820813;

    public static final int character_counter_pattern = 2131820814;

    public static final int chip_text = 2131820825;

    public static final int clear_text_end_icon_content_description = 2131820826;

    /**
     * The eight common_formatted_ ids run from 2131820875 to 2131820882 in day, hour, minutes,
     * seconds order. Each unit's _with_unit partner is exactly one above it.
     */
    public static final int common_formatted_time_elapsed_of_day = 2131820875;

    public static final int common_formatted_time_elapsed_of_day_with_unit = 2131820876;

    public static final int common_formatted_time_elapsed_of_hour = 2131820877;

    public static final int common_formatted_time_elapsed_of_hour_with_unit = 2131820878;

    public static final int common_formatted_time_elapsed_of_minutes = 2131820879;

    public static final int common_formatted_time_elapsed_of_minutes_with_unit = 2131820880;

    public static final int common_formatted_time_elapsed_of_seconds = 2131820881;

    public static final int common_formatted_time_elapsed_of_seconds_with_unit = 2131820882;

    public static final int common_str_conn = 2131820893;

    public static final int common_str_float_comment = 2131820894;

    public static final int common_str_int_comment = 2131820895;

    /**
     * common_str_str_comment is 5 above common_str_int_comment, not 1, so the common_str_ ids are
     * not one run.
     */
    public static final int common_str_str_comment = 2131820900;

    /**
     * The common_time_ ids repeat the formatted pattern at 2131820902..2131820909, with the same
     * unit order and the same one-higher _with_unit partners.
     */
    public static final int common_time_elapsed_of_day = 2131820902;

    public static final int common_time_elapsed_of_day_with_unit = 2131820903;

    public static final int common_time_elapsed_of_hour = 2131820904;

    public static final int common_time_elapsed_of_hour_with_unit = 2131820905;

    public static final int common_time_elapsed_of_minutes = 2131820906;

    public static final int common_time_elapsed_of_minutes_with_unit = 2131820907;

    public static final int common_time_elapsed_of_seconds = 2131820908;

    public static final int common_time_elapsed_of_seconds_with_unit = 2131820909;

    public static final int connect_str_comma = 2131820962;

    public static final int connect_str_ellipses = 2131820963;

    public static final int content_contains_search_str = 2131820975;

    /**
     * The default_ names form one consecutive run of 21 values, 2131821009 through 2131821029.
     * delete_selected_item, des3_key and detail_title_name continue straight on from it.
     */
    public static final int default_business_server_address = 2131821009;

    public static final int default_marker_uri = 2131821010;

    public static final int default_mqtt_client_id = 2131821011;

    public static final int default_mqtt_server_uri = 2131821012;

    public static final int default_parameter_can_not_empty = 2131821013;

    public static final int default_server_address = 2131821014;

    public static final int default_server_address_hint = 2131821015;

    public static final int default_server_colon = 2131821016;

    public static final int default_server_dot = 2131821017;

    /**
     * default_server_header and its eight suffixed forms fill 2131821018..2131821026.
     * default_server_header_str sorts between rtsp and tcp.
     */
    public static final int default_server_header = 2131821018;

    public static final int default_server_header_ftp = 2131821019;

    public static final int default_server_header_http = 2131821020;

    public static final int default_server_header_https = 2131821021;

    public static final int default_server_header_mqtt = 2131821022;

    public static final int default_server_header_rtsp = 2131821023;

    public static final int default_server_header_str = 2131821024;

    public static final int default_server_header_tcp = 2131821025;

    public static final int default_server_header_ws = 2131821026;

    public static final int default_server_others = 2131821027;

    public static final int default_server_port_hint = 2131821028;

    public static final int default_server_slash = 2131821029;

    public static final int delete_selected_item = 2131821030;

    /**
     * Like aes_key, this constant is just an int id and carries no key material itself.
     */
    public static final int des3_key = 2131821031;

    public static final int detail_title_name = 2131821032;

    public static final int device_not_supported = 2131821036;

    public static final int empty_directory_hint = 2131821057;

    /**
     * The error_ names cover 12 consecutive values, 2131821058..2131821069. The numbered _1, _2
     * and _3 account and password variants sit at the end as two blocks of three.
     */
    public static final int error_field_filled_nothing = 2131821058;

    public static final int error_field_invalid_1 = 2131821059;

    public static final int error_field_required = 2131821060;

    public static final int error_icon_content_description = 2131821061;

    public static final int error_incorrect_info = 2131821062;

    public static final int error_incorrect_password = 2131821063;

    public static final int error_invalid_account_1 = 2131821064;

    public static final int error_invalid_account_2 = 2131821065;

    public static final int error_invalid_account_3 = 2131821066;

    public static final int error_invalid_password_1 = 2131821067;

    public static final int error_invalid_password_2 = 2131821068;

    public static final int error_invalid_password_3 = 2131821069;

    public static final int exposed_dropdown_menu_content_description = 2131821071;

    public static final int fab_transformation_scrim_behavior = 2131821072;

    public static final int fab_transformation_sheet_behavior = 2131821073;

    /**
     * The file_extension_ ids come as nine _1/_2 pairs over 2131821074..2131821091. Each _2 is
     * exactly one above its _1, and unknown sorts between png and wav.
     */
    public static final int file_extension_3gp_1 = 2131821074;

    public static final int file_extension_3gp_2 = 2131821075;

    public static final int file_extension_3gpp_1 = 2131821076;

    public static final int file_extension_3gpp_2 = 2131821077;

    public static final int file_extension_amr_1 = 2131821078;

    public static final int file_extension_amr_2 = 2131821079;

    public static final int file_extension_jpg_1 = 2131821080;

    public static final int file_extension_jpg_2 = 2131821081;

    public static final int file_extension_mp3_1 = 2131821082;

    public static final int file_extension_mp3_2 = 2131821083;

    public static final int file_extension_mp4_1 = 2131821084;

    public static final int file_extension_mp4_2 = 2131821085;

    public static final int file_extension_png_1 = 2131821086;

    public static final int file_extension_png_2 = 2131821087;

    public static final int file_extension_unknown_1 = 2131821088;

    public static final int file_extension_unknown_2 = 2131821089;

    public static final int file_extension_wav_1 = 2131821090;

    public static final int file_extension_wav_2 = 2131821091;

    public static final int hide_bottom_view_on_scroll_behavior = 2131821160;

    /**
     * The http_ run covers 2131821161..2131821165, then skips 3 to http_unavailable at 2131821168.
     */
    public static final int http_bad_gateway = 2131821161;

    public static final int http_error_code = 2131821162;

    public static final int http_error_code_str = 2131821163;

    public static final int http_gateway_timeout = 2131821164;

    public static final int http_internal_error = 2131821165;

    public static final int http_unavailable = 2131821168;

    public static final int icon_content_description = 2131821169;

    public static final int item_view_role_description = 2131821174;

    public static final int label = 2131821175;

    /**
     * localhost is 771 above label, the widest gap between neighbouring values in this class.
     */
    public static final int localhost = 2131821946;

    /**
     * The m3_ values run from 2131821947 to 2131821961. The material_ ids continue with no break
     * to 2131821981, and the menu_ ids continue to 2131821992.
     */
    public static final int m3_ref_typeface_brand_medium = 2131821947;

    public static final int m3_ref_typeface_brand_regular = 2131821948;

    public static final int m3_ref_typeface_plain_medium = 2131821949;

    public static final int m3_ref_typeface_plain_regular = 2131821950;

    public static final int m3_sys_motion_easing_emphasized = 2131821951;

    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131821952;

    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131821953;

    public static final int m3_sys_motion_easing_emphasized_path_data = 2131821954;

    public static final int m3_sys_motion_easing_legacy = 2131821955;

    public static final int m3_sys_motion_easing_legacy_accelerate = 2131821956;

    public static final int m3_sys_motion_easing_legacy_decelerate = 2131821957;

    public static final int m3_sys_motion_easing_linear = 2131821958;

    public static final int m3_sys_motion_easing_standard = 2131821959;

    public static final int m3_sys_motion_easing_standard_accelerate = 2131821960;

    public static final int m3_sys_motion_easing_standard_decelerate = 2131821961;

    public static final int material_clock_display_divider = 2131821962;

    public static final int material_clock_toggle_content_description = 2131821963;

    public static final int material_hour_selection = 2131821964;

    public static final int material_hour_suffix = 2131821965;

    public static final int material_minute_selection = 2131821966;

    public static final int material_minute_suffix = 2131821967;

    public static final int material_motion_easing_accelerated = 2131821968;

    public static final int material_motion_easing_decelerated = 2131821969;

    public static final int material_motion_easing_emphasized = 2131821970;

    public static final int material_motion_easing_linear = 2131821971;

    public static final int material_motion_easing_standard = 2131821972;

    public static final int material_slider_range_end = 2131821973;

    public static final int material_slider_range_start = 2131821974;

    public static final int material_timepicker_am = 2131821975;

    public static final int material_timepicker_clock_mode_description = 2131821976;

    public static final int material_timepicker_hour = 2131821977;

    public static final int material_timepicker_minute = 2131821978;

    public static final int material_timepicker_pm = 2131821979;

    public static final int material_timepicker_select_time = 2131821980;

    public static final int material_timepicker_text_input_mode_description = 2131821981;

    public static final int menu_add = 2131821982;

    public static final int menu_delete = 2131821983;

    public static final int menu_download = 2131821984;

    public static final int menu_edit = 2131821985;

    public static final int menu_import = 2131821986;

    public static final int menu_more = 2131821987;

    public static final int menu_output = 2131821988;

    public static final int menu_refresh = 2131821989;

    public static final int menu_report = 2131821990;

    public static final int menu_setting = 2131821991;

    public static final int menu_upload = 2131821992;

    /**
     * The msg_dialog_ names take 12 consecutive values, 2131822025..2131822036. update comes
     * before upgrade because d sorts before g.
     */
    public static final int msg_dialog_auth = 2131822025;

    public static final int msg_dialog_cancel = 2131822026;

    public static final int msg_dialog_confirm = 2131822027;

    public static final int msg_dialog_continue = 2131822028;

    public static final int msg_dialog_delete = 2131822029;

    public static final int msg_dialog_deny = 2131822030;

    public static final int msg_dialog_hint = 2131822031;

    public static final int msg_dialog_register = 2131822032;

    public static final int msg_dialog_set = 2131822033;

    public static final int msg_dialog_update = 2131822034;

    public static final int msg_dialog_upgrade = 2131822035;

    public static final int msg_dialog_warning = 2131822036;

    /**
     * The mtrl_ names cover 36 consecutive values, 2131822048..2131822083, ending with the single
     * timepicker id.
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

    public static final int mtrl_timepicker_confirm = 2131822083;

    /**
     * The net_ ids run from 2131822085 to 2131822093, and the six net_state_ ones form the tail of
     * that run. network_error is a separate id 4 higher, at 2131822097.
     */
    public static final int net_connect_failed = 2131822085;

    public static final int net_connect_server_failed = 2131822086;

    public static final int net_server_disconnect = 2131822087;

    public static final int net_state_2g = 2131822088;

    public static final int net_state_3g = 2131822089;

    public static final int net_state_4g = 2131822090;

    public static final int net_state_5g = 2131822091;

    public static final int net_state_unknown = 2131822092;

    public static final int net_state_wifi = 2131822093;

    public static final int network_error = 2131822097;

    public static final int no_data = 2131822117;

    public static final int nothing_selected = 2131822120;

    public static final int password_toggle_content_description = 2131822136;

    public static final int password_update_hint = 2131822137;

    public static final int path_password_eye = 2131822138;

    public static final int path_password_eye_mask_strike_through = 2131822139;

    public static final int path_password_eye_mask_visible = 2131822140;

    public static final int path_password_strike_through = 2131822141;

    /**
     * The permission_ ids fill 2131822142..2131822150. The plural permissions_denied follows at
     * 2131822151 and is a different constant from permission_denied.
     */
    public static final int permission_denied = 2131822142;

    public static final int permission_float_window_request_explain = 2131822143;

    public static final int permission_granted = 2131822144;

    public static final int permission_install_request_explain = 2131822145;

    public static final int permission_manually_request = 2131822146;

    public static final int permission_please_allow_background_position = 2131822147;

    public static final int permission_request_common_explain = 2131822148;

    public static final int permission_request_explain = 2131822149;

    public static final int permission_write_settings_request_explain = 2131822150;

    public static final int permissions_denied = 2131822151;

    public static final int request_time_out = 2131822197;

    public static final int search_menu_title = 2131822254;

    public static final int select_can_not_delete = 2131822255;

    public static final int select_state = 2131822257;

    /**
     * The four server_address_connecting_ ids are adjacent, 2131822260..2131822263. The ip and
     * port _invalid ids sit at 2131822266 and 2131822267.
     */
    public static final int server_address_connecting_command = 2131822260;

    public static final int server_address_connecting_packet_loss = 2131822261;

    public static final int server_address_connecting_percent_sign = 2131822262;

    public static final int server_address_connecting_received = 2131822263;

    public static final int server_address_ip_invalid = 2131822266;

    public static final int server_address_port_invalid = 2131822267;

    public static final int start_path_name = 2131822274;

    public static final int status_bar_notification_info_overflow = 2131822276;

    /**
     * time_out and request_time_out are separate ids, 2131822278 and 2131822197, so one cannot
     * stand in for the other.
     */
    public static final int time_out = 2131822278;

    public static final int try_again_later = 2131822279;

    /**
     * The thirteen type_ ids run unbroken over 2131822280..2131822292, and unknown_error follows
     * directly at 2131822293.
     */
    public static final int type_apk = 2131822280;

    public static final int type_archive = 2131822281;

    public static final int type_certificate = 2131822282;

    public static final int type_directory = 2131822283;

    public static final int type_document = 2131822284;

    public static final int type_drawing = 2131822285;

    public static final int type_excel = 2131822286;

    public static final int type_image = 2131822287;

    public static final int type_music = 2131822288;

    public static final int type_pdf = 2131822289;

    public static final int type_power_point = 2131822290;

    public static final int type_video = 2131822291;

    public static final int type_word = 2131822292;

    public static final int unknown_error = 2131822293;

    /**
     * update_failed and update_success are 3 apart, while the upload_ pair below is adjacent, so
     * success cannot be derived from failure by adding a fixed offset.
     */
    public static final int update_failed = 2131822300;

    public static final int update_success = 2131822303;

    public static final int upload_failed = 2131822313;

    /**
     * This is the highest value in the class.
     */
    public static final int upload_success = 2131822314;

}
