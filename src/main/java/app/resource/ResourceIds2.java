/*
 * Holds 454 int constants that the class's own comment calls string resource ids, each field
 * standing for one entry by a number. The values start at 2131492864 and rise by exactly one from
 * each field to the next, while the names run in ascending character order, so a field's value
 * minus 2131492864 gives its position in the list. Since the values strictly increase, no two are
 * equal, and any of them can share one switch as distinct case labels. Being static final ints
 * with constant initializers, they are compile-time constants that Java inlines into every class
 * reading them, so a changed value only reaches those classes once they are recompiled.
 */
package app.resource;

/** String resource ids. */
public final class ResourceIds2 {
  /**
   * Smallest value and position 0; every later field counts up from here, so aa_mainmeun_me at
   * 2131492867 sits at position 3. A new name slotted into its sorted place would need every later
   * value raised by one to keep value and position in step.
   */
  public static final int aa_mainmeun_bookself = 2131492864;

  public static final int aa_mainmeun_catage = 2131492865;

  public static final int aa_mainmeun_find = 2131492866;

  public static final int aa_mainmeun_me = 2131492867;

  public static final int aa_share_content = 2131492868;

  public static final int aa_share_title = 2131492869;

  /**
   * Names sharing the abc_ prefix form one unbroken run from 2131492870 to 2131492908, 39 values,
   * because character ordering keeps a common prefix together.
   */
  public static final int abc_action_bar_home_description = 2131492870;

  public static final int abc_action_bar_up_description = 2131492871;

  public static final int abc_action_menu_overflow_description = 2131492872;

  public static final int abc_action_mode_done = 2131492873;

  public static final int abc_activity_chooser_view_see_all = 2131492874;

  /**
   * The names compare character by character, and '_' sorts before 'c', so
   * abc_activity_chooser_view_see_all comes just before
   * abc_activitychooserview_choose_application.
   */
  public static final int abc_activitychooserview_choose_application = 2131492875;

  public static final int abc_capital_off = 2131492876;

  public static final int abc_capital_on = 2131492877;

  /**
   * body_1 precedes body_2, which precedes button, since the names split after "bo" and 'd' comes
   * before 'u', while '1' comes before '2'.
   */
  public static final int abc_font_family_body_1_material = 2131492878;

  public static final int abc_font_family_body_2_material = 2131492879;

  public static final int abc_font_family_button_material = 2131492880;

  public static final int abc_font_family_caption_material = 2131492881;

  public static final int abc_font_family_display_1_material = 2131492882;

  public static final int abc_font_family_display_2_material = 2131492883;

  public static final int abc_font_family_display_3_material = 2131492884;

  public static final int abc_font_family_display_4_material = 2131492885;

  public static final int abc_font_family_headline_material = 2131492886;

  public static final int abc_font_family_menu_material = 2131492887;

  public static final int abc_font_family_subhead_material = 2131492888;

  public static final int abc_font_family_title_material = 2131492889;

  public static final int abc_menu_alt_shortcut_label = 2131492890;

  public static final int abc_menu_ctrl_shortcut_label = 2131492891;

  public static final int abc_menu_delete_shortcut_label = 2131492892;

  public static final int abc_menu_enter_shortcut_label = 2131492893;

  public static final int abc_menu_function_shortcut_label = 2131492894;

  public static final int abc_menu_meta_shortcut_label = 2131492895;

  public static final int abc_menu_shift_shortcut_label = 2131492896;

  public static final int abc_menu_space_shortcut_label = 2131492897;

  public static final int abc_menu_sym_shortcut_label = 2131492898;

  public static final int abc_prepend_shortcut_label = 2131492899;

  public static final int abc_search_hint = 2131492900;

  public static final int abc_searchview_description_clear = 2131492901;

  public static final int abc_searchview_description_query = 2131492902;

  public static final int abc_searchview_description_search = 2131492903;

  public static final int abc_searchview_description_submit = 2131492904;

  public static final int abc_searchview_description_voice = 2131492905;

  public static final int abc_shareactionprovider_share_with = 2131492906;

  public static final int abc_shareactionprovider_share_with_application = 2131492907;

  public static final int abc_toolbar_collapse_description = 2131492908;

  public static final int about_checkversion = 2131492909;

  public static final int add_bolcked_tips = 2131492910;

  public static final int add_mark = 2131492911;

  public static final int aduido_denied = 2131492912;

  public static final int app_host = 2131492913;

  public static final int app_name = 2131492914;

  public static final int app_scheme = 2131492915;

  /**
   * appbar_scrolling_view_behavior follows app_scheme because '_' sorts before 'b' at the fourth
   * character.
   */
  public static final int appbar_scrolling_view_behavior = 2131492916;

  public static final int audio_denied = 2131492917;

  public static final int bind_binging = 2131492918;

  public static final int bind_email = 2131492919;

  public static final int bind_success = 2131492920;

  public static final int bind_unbind = 2131492921;

  public static final int blank_string = 2131492922;

  public static final int book_details = 2131492923;

  public static final int bookinfo = 2131492924;

  public static final int bottom_sheet_behavior = 2131492925;

  public static final int brvah_app_name = 2131492926;

  public static final int brvah_load_end = 2131492927;

  public static final int brvah_load_failed = 2131492928;

  public static final int brvah_loading = 2131492929;

  public static final int call_denied = 2131492930;

  public static final int camera_denied = 2131492931;

  public static final int camera_view_tips = 2131492932;

  public static final int character_counter_content_description = 2131492933;

  public static final int character_counter_pattern = 2131492934;

  /**
   * The digits in this name do not affect its value, which follows the running count: 2131492935
   * is position 71.
   */
  public static final int copy_right_2019 = 2131492935;

  public static final int dashang = 2131492936;

  public static final int dashang_num = 2131492937;

  public static final int dia_ticket_commit = 2131492938;

  public static final int dia_ticket_yuepiao_notenough = 2131492939;

  public static final int download_progress = 2131492940;

  public static final int download_success = 2131492941;

  public static final int fab_transformation_scrim_behavior = 2131492942;

  public static final int fab_transformation_sheet_behavior = 2131492943;

  public static final int fenzuanvip = 2131492944;

  public static final int file = 2131492945;

  public static final int file_denied = 2131492946;

  public static final int filepropath = 2131492947;

  public static final int find_last_title = 2131492948;

  public static final int find_last_title2 = 2131492949;

  public static final int find_readmore = 2131492950;

  public static final int fm_bind_commit = 2131492951;

  public static final int fm_bind_unbind = 2131492952;

  public static final int funtion_camera = 2131492953;

  public static final int hide_bottom_view_on_scroll_behavior = 2131492954;

  public static final int hms_abort = 2131492955;

  public static final int hms_abort_message = 2131492956;

  public static final int hms_bindfaildlg_message = 2131492957;

  public static final int hms_bindfaildlg_title = 2131492958;

  public static final int hms_cancel = 2131492959;

  public static final int hms_check_failure = 2131492960;

  public static final int hms_check_no_update = 2131492961;

  public static final int hms_checking = 2131492962;

  public static final int hms_confirm = 2131492963;

  public static final int hms_download_failure = 2131492964;

  public static final int hms_download_no_space = 2131492965;

  public static final int hms_download_retry = 2131492966;

  public static final int hms_downloading = 2131492967;

  public static final int hms_downloading_loading = 2131492968;

  public static final int hms_downloading_new = 2131492969;

  public static final int hms_gamebox_name = 2131492970;

  public static final int hms_install = 2131492971;

  public static final int hms_install_message = 2131492972;

  public static final int hms_push_channel = 2131492973;

  public static final int hms_retry = 2131492974;

  public static final int hms_update = 2131492975;

  public static final int hms_update_message = 2131492976;

  public static final int hms_update_message_new = 2131492977;

  public static final int hms_update_title = 2131492978;

  public static final int hyjl = 2131492979;

  public static final int io_home = 2131492980;

  public static final int lijilingqu = 2131492981;

  public static final int location = 2131492982;

  public static final int location_denied = 2131492983;

  public static final int login_explain2 = 2131492984;

  public static final int login_explain7 = 2131492985;

  public static final int login_explain8 = 2131492986;

  public static final int login_getcode_again = 2131492987;

  public static final int login_input_real_phonnum = 2131492988;

  public static final int login_phone_code_empty = 2131492989;

  public static final int login_phone_code_getting = 2131492990;

  public static final int login_phone_getverify = 2131492991;

  public static final int login_phone_input_phone = 2131492992;

  public static final int login_phone_inputverify = 2131492993;

  public static final int login_phone_num_empty = 2131492994;

  public static final int member_explain_1 = 2131492995;

  public static final int moon_num = 2131492996;

  public static final int moon_rank = 2131492997;

  public static final int moon_rule = 2131492998;

  public static final int move_up_cancel = 2131492999;

  /**
   * Worked position: 2131493000 − 2131492864 = 136, so this is the 137th field. Nothing about the
   * round value matters; only its place in the order sets it.
   */
  public static final int mtrl_chip_close_icon_content_description = 2131493000;

  public static final int mulu = 2131493001;

  public static final int need_updata = 2131493002;

  public static final int net_error = 2131493003;

  /**
   * This is the one camelCase name, and it is still ordered by character: "net" sorts before "new"
   * because 't' comes before 'w', and "new" sorts before "night" because 'e' comes before 'i'.
   */
  public static final int newUpdateAvailable = 2131493004;

  public static final int night = 2131493005;

  public static final int normal_out_time = 2131493006;

  public static final int normal_request_error = 2131493007;

  public static final int open_banner_error = 2131493008;

  public static final int password_toggle_content_description = 2131493009;

  public static final int path_password_eye = 2131493010;

  public static final int path_password_eye_mask_strike_through = 2131493011;

  public static final int path_password_eye_mask_visible = 2131493012;

  public static final int path_password_strike_through = 2131493013;

  public static final int pay_money = 2131493014;

  public static final int pb_continue = 2131493015;

  public static final int pb_download = 2131493016;

  public static final int pb_login = 2131493017;

  public static final int pb_nomoney = 2131493018;

  public static final int pb_open = 2131493019;

  public static final int pb_vip = 2131493020;

  public static final int permission_name_calendar = 2131493021;

  public static final int permission_name_camera = 2131493022;

  public static final int permission_name_contacts = 2131493023;

  public static final int permission_name_location = 2131493024;

  public static final int permission_name_microphone = 2131493025;

  public static final int permission_name_phone = 2131493026;

  public static final int permission_name_sensors = 2131493027;

  public static final int permission_name_sms = 2131493028;

  public static final int permission_name_storage = 2131493029;

  public static final int photo = 2131493030;

  public static final int photo_denied = 2131493031;

  public static final int press_record = 2131493032;

  public static final int quanzi_user_notlogin = 2131493033;

  public static final int record_to_short = 2131493034;

  public static final int release_cancel = 2131493035;

  public static final int release_end = 2131493036;

  public static final int search_menu_title = 2131493037;

  public static final int service_id = 2131493038;

  public static final int service_valuation = 2131493039;

  public static final int set_about = 2131493040;

  public static final int setting = 2131493041;

  public static final int shanchu = 2131493042;

  public static final int songhongbao = 2131493043;

  /**
   * Names with the srl_ prefix run unbroken from 2131493044 to 2131493060, 17 values, with the
   * footer entries before the header entries because 'f' sorts before 'h'.
   */
  public static final int srl_component_falsify = 2131493044;

  public static final int srl_content_empty = 2131493045;

  public static final int srl_footer_failed = 2131493046;

  public static final int srl_footer_finish = 2131493047;

  public static final int srl_footer_loading = 2131493048;

  public static final int srl_footer_nothing = 2131493049;

  public static final int srl_footer_pulling = 2131493050;

  public static final int srl_footer_refreshing = 2131493051;

  public static final int srl_footer_release = 2131493052;

  public static final int srl_header_failed = 2131493053;

  public static final int srl_header_finish = 2131493054;

  public static final int srl_header_loading = 2131493055;

  public static final int srl_header_pulling = 2131493056;

  public static final int srl_header_refreshing = 2131493057;

  public static final int srl_header_release = 2131493058;

  public static final int srl_header_secondary = 2131493059;

  public static final int srl_header_update = 2131493060;

  public static final int status_bar_notification_info_overflow = 2131493061;

  public static final int summit_must_remark = 2131493062;

  public static final int summit_must_survey = 2131493063;

  public static final int summit_out_of_range = 2131493064;

  public static final int summit_remark = 2131493065;

  public static final int survy = 2131493066;

  public static final int ticket_no = 2131493067;

  /**
   * The ticket_num names sort as text, not as numbers: ticket_num180 at 2131493070 comes before
   * ticket_num2 at 2131493071 because '1' sorts before '2'. Code that walks this range expecting
   * numeric order would get 1, 10, 180, 2, 20, 30, 5.
   */
  public static final int ticket_num1 = 2131493068;

  public static final int ticket_num10 = 2131493069;

  public static final int ticket_num180 = 2131493070;

  public static final int ticket_num2 = 2131493071;

  public static final int ticket_num20 = 2131493072;

  public static final int ticket_num30 = 2131493073;

  public static final int ticket_num5 = 2131493074;

  public static final int touyuepiao = 2131493075;

  public static final int tr_cobin_name = 2131493076;

  /**
   * A run sharing one long prefix starts here and spans 2131493077 to 2131493125, 49 values.
   */
  public static final int tt_appdownloader_button_cancel_download = 2131493077;

  public static final int tt_appdownloader_button_queue_for_wifi = 2131493078;

  public static final int tt_appdownloader_button_start_now = 2131493079;

  public static final int tt_appdownloader_download_percent = 2131493080;

  public static final int tt_appdownloader_download_remaining = 2131493081;

  public static final int tt_appdownloader_download_unknown_title = 2131493082;

  public static final int tt_appdownloader_duration_hours = 2131493083;

  public static final int tt_appdownloader_duration_minutes = 2131493084;

  public static final int tt_appdownloader_duration_seconds = 2131493085;

  public static final int tt_appdownloader_jump_unknown_source = 2131493086;

  public static final int tt_appdownloader_label_cancel = 2131493087;

  public static final int tt_appdownloader_label_cancel_directly = 2131493088;

  public static final int tt_appdownloader_label_ok = 2131493089;

  public static final int tt_appdownloader_label_reserve_wifi = 2131493090;

  public static final int tt_appdownloader_notification_download = 2131493091;

  public static final int tt_appdownloader_notification_download_complete_open = 2131493092;

  public static final int tt_appdownloader_notification_download_complete_with_install = 2131493093;

  public static final int tt_appdownloader_notification_download_complete_without_install = 2131493094;

  public static final int tt_appdownloader_notification_download_continue = 2131493095;

  public static final int tt_appdownloader_notification_download_delete = 2131493096;

  public static final int tt_appdownloader_notification_download_failed = 2131493097;

  public static final int tt_appdownloader_notification_download_install = 2131493098;

  public static final int tt_appdownloader_notification_download_open = 2131493099;

  public static final int tt_appdownloader_notification_download_pause = 2131493100;

  public static final int tt_appdownloader_notification_download_restart = 2131493101;

  public static final int tt_appdownloader_notification_download_resume = 2131493102;

  public static final int tt_appdownloader_notification_download_space_failed = 2131493103;

  public static final int tt_appdownloader_notification_download_waiting_net = 2131493104;

  public static final int tt_appdownloader_notification_download_waiting_wifi = 2131493105;

  public static final int tt_appdownloader_notification_downloading = 2131493106;

  public static final int tt_appdownloader_notification_install_finished_open = 2131493107;

  public static final int tt_appdownloader_notification_insufficient_space_error = 2131493108;

  public static final int tt_appdownloader_notification_need_wifi_for_size = 2131493109;

  public static final int tt_appdownloader_notification_no_internet_error = 2131493110;

  public static final int tt_appdownloader_notification_no_wifi_and_in_net = 2131493111;

  public static final int tt_appdownloader_notification_paused_in_background = 2131493112;

  public static final int tt_appdownloader_notification_pausing = 2131493113;

  public static final int tt_appdownloader_notification_prepare = 2131493114;

  public static final int tt_appdownloader_notification_request_btn_no = 2131493115;

  public static final int tt_appdownloader_notification_request_btn_yes = 2131493116;

  public static final int tt_appdownloader_notification_request_message = 2131493117;

  public static final int tt_appdownloader_notification_request_title = 2131493118;

  public static final int tt_appdownloader_notification_waiting_download_complete_handler = 2131493119;

  public static final int tt_appdownloader_resume_in_wifi = 2131493120;

  public static final int tt_appdownloader_tip = 2131493121;

  public static final int tt_appdownloader_wifi_recommended_body = 2131493122;

  public static final int tt_appdownloader_wifi_recommended_title = 2131493123;

  public static final int tt_appdownloader_wifi_required_body = 2131493124;

  public static final int tt_appdownloader_wifi_required_title = 2131493125;

  /**
   * The next prefix run spans 2131493126 to 2131493232, 107 values, the longest contiguous block
   * in the class.
   */
  public static final int udesk_agent_connecting = 2131493126;

  public static final int udesk_agent_connecting_error_net_uavailabl = 2131493127;

  public static final int udesk_agent_inti = 2131493128;

  public static final int udesk_all_video = 2131493129;

  public static final int udesk_answer_has_survey = 2131493130;

  public static final int udesk_api_error = 2131493131;

  public static final int udesk_asr_close = 2131493132;

  public static final int udesk_asr_fail = 2131493133;

  public static final int udesk_audio_permission_error = 2131493134;

  public static final int udesk_can_not_be_evaluated = 2131493135;

  public static final int udesk_can_not_be_video = 2131493136;

  public static final int udesk_cancel = 2131493137;

  public static final int udesk_change_group = 2131493138;

  public static final int udesk_clean = 2131493139;

  public static final int udesk_close_chart = 2131493140;

  public static final int udesk_collapse = 2131493141;

  public static final int udesk_common = 2131493142;

  public static final int udesk_copy = 2131493143;

  public static final int udesk_customer_leavemsg = 2131493144;

  public static final int udesk_download_failure = 2131493145;

  public static final int udesk_edit_content = 2131493146;

  public static final int udesk_edit_hint_msg = 2131493147;

  public static final int udesk_error = 2131493148;

  public static final int udesk_expand = 2131493149;

  public static final int udesk_fail_save_image = 2131493150;

  public static final int udesk_file_not_exist = 2131493151;

  public static final int udesk_file_to_large = 2131493152;

  public static final int udesk_get_more_history = 2131493153;

  public static final int udesk_gps_downfile_tips = 2131493154;

  public static final int udesk_gps_tips = 2131493155;

  public static final int udesk_has_bad_net = 2131493156;

  public static final int udesk_has_downed = 2131493157;

  public static final int udesk_has_download = 2131493158;

  public static final int udesk_has_not_open_robot = 2131493159;

  public static final int udesk_has_send = 2131493160;

  public static final int udesk_has_survey = 2131493161;

  public static final int udesk_has_uncomplete_tip = 2131493162;

  public static final int udesk_has_wrong_net = 2131493163;

  public static final int udesk_helper_loadding = 2131493164;

  public static final int udesk_im_record_error = 2131493165;

  public static final int udesk_im_time_format_dby = 2131493166;

  public static final int udesk_im_time_format_yday = 2131493167;

  /**
   * This name follows udesk_im_time_format_yday because, after "udesk_im", '_' sorts before 'g'.
   */
  public static final int udesk_img_video = 2131493168;

  public static final int udesk_in_the_line = 2131493169;

  public static final int udesk_in_the_line_max_send = 2131493170;

  public static final int udesk_label_customer_offline = 2131493171;

  public static final int udesk_label_hint_cancel = 2131493172;

  public static final int udesk_label_no_sd = 2131493173;

  public static final int udesk_label_search_fail = 2131493174;

  public static final int udesk_label_send_commondity_link = 2131493175;

  public static final int udesk_loading_more = 2131493176;

  public static final int udesk_max_tips = 2131493177;

  public static final int udesk_msg_busy_default_to_form = 2131493178;

  public static final int udesk_msg_busyline_to_form = 2131493179;

  public static final int udesk_msg_busyline_to_wait = 2131493180;

  public static final int udesk_msg_offline_to_form = 2131493181;

  public static final int udesk_navi_helper_input_hint = 2131493182;

  public static final int udesk_navi_helper_title_main = 2131493183;

  public static final int udesk_navi_open_im = 2131493184;

  public static final int udesk_no_app_handle = 2131493185;

  public static final int udesk_no_more_history = 2131493186;

  public static final int udesk_no_network = 2131493187;

  public static final int udesk_no_sdktoken = 2131493188;

  public static final int udesk_no_set_survey = 2131493189;

  public static final int udesk_nonexistent_agent = 2131493190;

  /**
   * Upper-case letters take part in the ordering too; here the names split at 'a' versus 'g', so
   * the agent entry comes one value before this one.
   */
  public static final int udesk_nonexistent_groupId = 2131493191;

  public static final int udesk_offline = 2131493192;

  public static final int udesk_offline_reply_msg = 2131493193;

  public static final int udesk_ok = 2131493194;

  public static final int udesk_online = 2131493195;

  public static final int udesk_options_agentgroup = 2131493196;

  public static final int udesk_original_photos = 2131493197;

  public static final int udesk_photo_pre = 2131493198;

  public static final int udesk_please_talk = 2131493199;

  public static final int udesk_press_speak = 2131493200;

  public static final int udesk_release_to_get_more = 2131493201;

  public static final int udesk_remark_must = 2131493202;

  public static final int udesk_resend_msg = 2131493203;

  public static final int udesk_robot_recommendation_question = 2131493204;

  public static final int udesk_robot_survey = 2131493205;

  public static final int udesk_robot_title = 2131493206;

  public static final int udesk_rollback_tips = 2131493207;

  public static final int udesk_satisfy_evaluation = 2131493208;

  public static final int udesk_satisfy_evaluation_remark = 2131493209;

  public static final int udesk_satisfy_evaluation_title = 2131493210;

  public static final int udesk_save = 2131493211;

  public static final int udesk_selector_action_done_photo_pre = 2131493212;

  public static final int udesk_selector_action_done_photos = 2131493213;

  public static final int udesk_selector_photo_index_num = 2131493214;

  public static final int udesk_selector_photos = 2131493215;

  public static final int udesk_send_message = 2131493216;

  public static final int udesk_send_message_empty = 2131493217;

  public static final int udesk_service = 2131493218;

  public static final int udesk_service_line = 2131493219;

  public static final int udesk_service_offline = 2131493220;

  public static final int udesk_statify = 2131493221;

  public static final int udesk_success_save_image = 2131493222;

  public static final int udesk_sure = 2131493223;

  public static final int udesk_survey_error = 2131493224;

  public static final int udesk_thanks_survy = 2131493225;

  public static final int udesk_titlebar_back = 2131493226;

  public static final int udesk_too_short = 2131493227;

  public static final int udesk_transfer_person = 2131493228;

  public static final int udesk_transfer_success = 2131493229;

  public static final int udesk_unstatify = 2131493230;

  public static final int udesk_upload_img_error = 2131493231;

  public static final int udesk_voice_init = 2131493232;

  public static final int umeng_example_home_btn_plus = 2131493233;

  public static final int umeng_socialize_cancel_btn_str = 2131493234;

  public static final int umeng_socialize_content_hint = 2131493235;

  public static final int umeng_socialize_female = 2131493236;

  public static final int umeng_socialize_mail = 2131493237;

  public static final int umeng_socialize_male = 2131493238;

  public static final int umeng_socialize_send_btn_str = 2131493239;

  public static final int umeng_socialize_share = 2131493240;

  public static final int umeng_socialize_sharetodouban = 2131493241;

  public static final int umeng_socialize_sharetolinkin = 2131493242;

  public static final int umeng_socialize_sharetorenren = 2131493243;

  public static final int umeng_socialize_sharetosina = 2131493244;

  public static final int umeng_socialize_sharetotencent = 2131493245;

  public static final int umeng_socialize_sharetotwitter = 2131493246;

  public static final int umeng_socialize_sina = 2131493247;

  public static final int umeng_socialize_sms = 2131493248;

  public static final int umeng_socialize_text_add_custom_platform = 2131493249;

  public static final int umeng_socialize_text_alipay_key = 2131493250;

  public static final int umeng_socialize_text_dingding_key = 2131493251;

  public static final int umeng_socialize_text_douban_key = 2131493252;

  public static final int umeng_socialize_text_dropbox_key = 2131493253;

  public static final int umeng_socialize_text_evernote_key = 2131493254;

  public static final int umeng_socialize_text_facebook_key = 2131493255;

  public static final int umeng_socialize_text_facebookmessager_key = 2131493256;

  public static final int umeng_socialize_text_flickr_key = 2131493257;

  public static final int umeng_socialize_text_foursquare_key = 2131493258;

  public static final int umeng_socialize_text_googleplus_key = 2131493259;

  public static final int umeng_socialize_text_instagram_key = 2131493260;

  public static final int umeng_socialize_text_kakao_key = 2131493261;

  public static final int umeng_socialize_text_laiwangdynamic_key = 2131493262;

  public static final int umeng_socialize_text_line_key = 2131493263;

  public static final int umeng_socialize_text_linkedin_key = 2131493264;

  public static final int umeng_socialize_text_more_key = 2131493265;

  public static final int umeng_socialize_text_pinterest_key = 2131493266;

  public static final int umeng_socialize_text_pocket_key = 2131493267;

  public static final int umeng_socialize_text_qq_key = 2131493268;

  public static final int umeng_socialize_text_qq_zone_key = 2131493269;

  public static final int umeng_socialize_text_renren_key = 2131493270;

  public static final int umeng_socialize_text_sina_key = 2131493271;

  public static final int umeng_socialize_text_tencent_key = 2131493272;

  public static final int umeng_socialize_text_tumblr_key = 2131493273;

  public static final int umeng_socialize_text_twitter_key = 2131493274;

  public static final int umeng_socialize_text_vkontakte_key = 2131493275;

  public static final int umeng_socialize_text_waitting_share = 2131493276;

  public static final int umeng_socialize_text_weixin_circle_key = 2131493277;

  public static final int umeng_socialize_text_weixin_fav_key = 2131493278;

  public static final int umeng_socialize_text_weixin_key = 2131493279;

  /**
   * This entry comes after umeng_socialize_text_weixin_key even though 'n' follows 'i' in the same
   * spot, because the names split at the third letter of that word: "wei" sorts before "wen".
   */
  public static final int umeng_socialize_text_wenxin_fav = 2131493280;

  public static final int umeng_socialize_text_whatsapp_key = 2131493281;

  public static final int umeng_socialize_text_ydnote_key = 2131493282;

  public static final int umeng_socialize_text_yixin_key = 2131493283;

  public static final int umeng_socialize_text_yixincircle_key = 2131493284;

  public static final int upsdk_app_dl_installing = 2131493285;

  public static final int upsdk_app_download_info_new = 2131493286;

  public static final int upsdk_app_size = 2131493287;

  public static final int upsdk_app_version = 2131493288;

  public static final int upsdk_cancel = 2131493289;

  public static final int upsdk_checking_update_prompt = 2131493290;

  public static final int upsdk_choice_update = 2131493291;

  public static final int upsdk_connect_server_fail_prompt_toast = 2131493292;

  public static final int upsdk_detail = 2131493293;

  public static final int upsdk_getting_message_fail_prompt_toast = 2131493294;

  public static final int upsdk_install = 2131493295;

  public static final int upsdk_no_available_network_prompt_toast = 2131493296;

  public static final int upsdk_ota_app_name = 2131493297;

  public static final int upsdk_ota_cancel = 2131493298;

  public static final int upsdk_ota_force_cancel_new = 2131493299;

  public static final int upsdk_ota_notify_updatebtn = 2131493300;

  public static final int upsdk_ota_title = 2131493301;

  public static final int upsdk_storage_utils = 2131493302;

  public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131493303;

  public static final int upsdk_third_app_dl_install_failed = 2131493304;

  public static final int upsdk_third_app_dl_sure_cancel_download = 2131493305;

  public static final int upsdk_update_check_no_new_version = 2131493306;

  public static final int upsdk_updating = 2131493307;

  /**
   * Plain names without a shared prefix resume here, at position 2131493308 − 2131492864 = 444.
   */
  public static final int video = 2131493308;

  public static final int wait_try_again = 2131493309;

  public static final int wdhy = 2131493310;

  public static final int wf_img_content = 2131493311;

  public static final int wf_listview_footer_hint_ready = 2131493312;

  public static final int wf_listview_header_hint_loading = 2131493313;

  public static final int wf_listview_header_hint_normal = 2131493314;

  public static final int wf_listview_header_hint_ready = 2131493315;

  public static final int wf_listview_header_last_time = 2131493316;

  /**
   * Largest value, at position 453, which confirms 454 fields in all. It is 15990330 below
   * Integer.MAX_VALUE (2147483647), so appending in the same one-step pattern stays well within
   * int range.
   */
  public static final int yuepiao_5 = 2131493317;
}
