/*
 * Maps 398 layout names to int constants in a single final class that has fields and no methods.
 * The names appear in character-code order, and the values climb by exactly one per line from
 * 2131427328 to 2131427725, so no two fields share a value and each value can be worked out from a
 * name's position. Every field is public, static, final and set from an int literal, so Java
 * treats each as a compile-time constant. Readers use the name without creating an instance, and
 * the number is copied into their compiled code.
 */
package app.resource;

/**
 * Final, so the class cannot be extended. No constructor is written, so Java adds a public
 * no-argument one, yet an instance would hold no state because every member is static.
 */
public final class LayoutIds {
    /**
     * Base of the run: the field at position n, counting this one as 0, holds 2131427328 + n.
     * aa_loading sits twelve fields further down and holds 2131427328 + 12 = 2131427340. Because
     * the value is a compile-time constant, code compiled against it carries the number itself, so
     * a change here reaches a reader only once that reader is recompiled.
     */
    public static final int aa_bookmore_top = 2131427328;
    /**
     * A name that is a prefix of another sorts ahead of it. So aa_bookmore_top2 comes right after
     * aa_bookmore_top and takes the next value, 2131427329; the digit in the name plays no part in
     * the number.
     */
    public static final int aa_bookmore_top2 = 2131427329;
    public static final int aa_bookread_bookcover = 2131427330;
    public static final int aa_commentreply_send = 2131427331;
    public static final int aa_continue_samebooks = 2131427332;
    /**
     * aa_continue_samebooks and aa_contiuecontentbooks part at 'contin' against 'contiu', 'n'
     * before 'u'. That fixes their order and gives them 2131427332 and 2131427333.
     */
    public static final int aa_contiuecontentbooks = 2131427333;
    public static final int aa_forgetpassword = 2131427334;
    public static final int aa_forgetpw = 2131427335;
    public static final int aa_historyread_bookitem = 2131427336;
    public static final int aa_info_commet_write = 2131427337;
    public static final int aa_listitem_commentreply = 2131427338;
    /**
     * aa_load_dialog precedes aa_loading because '_' (code 95) sorts before 'i' (code 105). The
     * same underscore rule recurs throughout the list and explains several orderings further down.
     */
    public static final int aa_load_dialog = 2131427339;
    public static final int aa_loading = 2131427340;
    public static final int aa_loading_textview = 2131427341;
    public static final int aa_login_chcekinfo = 2131427342;
    public static final int aa_login_other = 2131427343;
    public static final int aa_login_phoneinfo = 2131427344;
    public static final int aa_main_personal = 2131427345;
    public static final int aa_main_top = 2131427346;
    /**
     * aa_mainactivity follows aa_main_personal and aa_main_top for the same reason. After the
     * shared 'aa_main', '_' (95) sorts before 'a' (97), so both underscore names come first and
     * this one takes 2131427347.
     */
    public static final int aa_mainactivity = 2131427347;
    public static final int aa_nomal_activity = 2131427348;
    public static final int aa_nomal_onebook = 2131427349;
    public static final int aa_pub_notices_main = 2131427350;
    public static final int aa_reader_danmu_tv = 2131427351;
    public static final int aa_readhis_pop = 2131427352;
    public static final int aa_reg_commentinfo = 2131427353;
    public static final int aa_search_flowlayout_tv = 2131427354;
    public static final int aa_search_historylist = 2131427355;
    public static final int aa_search_hotwords = 2131427356;
    public static final int aa_search_noresult = 2131427357;
    /**
     * Double underscore kept as written. At the ninth character '_' (95) sorts before 't' (116),
     * so this name precedes aa_self_tiled_item and holds 2131427328 + 30 = 2131427358.
     */
    public static final int aa_self__title_layout = 2131427358;
    public static final int aa_self_tiled_item = 2131427359;
    /**
     * The abc_ run starts here at position 32, value 2131427360, and holds 28 fields, ending with
     * abc_tooltip at 2131427387. It sits between the aa_ and ac_ names because at the second
     * character 'a' sorts before 'b', and 'b' before 'c'.
     */
    public static final int abc_action_bar_title_item = 2131427360;
    public static final int abc_action_bar_up_container = 2131427361;
    public static final int abc_action_menu_item_layout = 2131427362;
    public static final int abc_action_menu_layout = 2131427363;
    public static final int abc_action_mode_bar = 2131427364;
    public static final int abc_action_mode_close_item_material = 2131427365;
    /**
     * The names part at 'actio' against 'activ', 'o' before 'v', so all six abc_action_ names come
     * ahead of this one and it takes 2131427366.
     */
    public static final int abc_activity_chooser_view = 2131427366;
    public static final int abc_activity_chooser_view_list_item = 2131427367;
    public static final int abc_alert_dialog_button_bar_material = 2131427368;
    public static final int abc_alert_dialog_material = 2131427369;
    public static final int abc_alert_dialog_title_material = 2131427370;
    public static final int abc_cascading_menu_item_layout = 2131427371;
    public static final int abc_dialog_title_material = 2131427372;
    public static final int abc_expanded_menu_layout = 2131427373;
    public static final int abc_list_menu_item_checkbox = 2131427374;
    public static final int abc_list_menu_item_icon = 2131427375;
    public static final int abc_list_menu_item_layout = 2131427376;
    public static final int abc_list_menu_item_radio = 2131427377;
    public static final int abc_popup_menu_header_item_layout = 2131427378;
    public static final int abc_popup_menu_item_layout = 2131427379;
    public static final int abc_screen_content_include = 2131427380;
    public static final int abc_screen_simple = 2131427381;
    public static final int abc_screen_simple_overlay_action_mode = 2131427382;
    public static final int abc_screen_toolbar = 2131427383;
    public static final int abc_search_dropdown_item_icons_2line = 2131427384;
    public static final int abc_search_view = 2131427385;
    public static final int abc_select_dialog_material = 2131427386;
    public static final int abc_tooltip = 2131427387;
    /**
     * ac_rejectionreson_layout is the only name with the ac_ prefix. It takes 2131427388, directly
     * after abc_tooltip ends the abc_ run.
     */
    public static final int ac_rejectionreson_layout = 2131427388;
    public static final int author_top_layout = 2131427389;
    public static final int book_item = 2131427390;
    public static final int book_threebook_item = 2131427391;
    /**
     * bookcontinue_top_view follows book_item and book_threebook_item because, after 'book', '_'
     * (95) sorts before 'c' (99). The same rule places chapter_list_layout ahead of
     * chapterfee_layout and charge_top_view ahead of chargelog_item.
     */
    public static final int bookcontinue_top_view = 2131427392;
    public static final int bookinfo_bottomview = 2131427393;
    public static final int bookinfo_gift_layout = 2131427394;
    public static final int bookinfo_top_view = 2131427395;
    public static final int bookshelves_banner = 2131427396;
    public static final int brvah_quick_view_load_more = 2131427397;
    public static final int chapter_list_layout = 2131427398;
    public static final int chapterfee_layout = 2131427399;
    public static final int charge_top_view = 2131427400;
    public static final int chargelog_item = 2131427401;
    /**
     * Digits sort before the underscore: '2' is code 50 and '_' is 95. So class2_mygridview
     * precedes class_banner_item and class_item and holds 2131427328 + 74 = 2131427402.
     */
    public static final int class2_mygridview = 2131427402;
    public static final int class_banner_item = 2131427403;
    public static final int class_item = 2131427404;
    public static final int comment_deleted_layout = 2131427405;
    public static final int comment_empty = 2131427406;
    /**
     * The design_ names fill 14 consecutive values, 2131427407 through 2131427420. Since every
     * value in the class is distinct, any of these constants can appear as case labels in one
     * switch without a duplicate-label compile error.
     */
    public static final int design_bottom_navigation_item = 2131427407;
    public static final int design_bottom_sheet_dialog = 2131427408;
    public static final int design_layout_snackbar = 2131427409;
    public static final int design_layout_snackbar_include = 2131427410;
    public static final int design_layout_tab_icon = 2131427411;
    public static final int design_layout_tab_text = 2131427412;
    public static final int design_menu_item_action_area = 2131427413;
    public static final int design_navigation_item = 2131427414;
    public static final int design_navigation_item_header = 2131427415;
    public static final int design_navigation_item_separator = 2131427416;
    public static final int design_navigation_item_subheader = 2131427417;
    public static final int design_navigation_menu = 2131427418;
    public static final int design_navigation_menu_item = 2131427419;
    public static final int design_text_input_password_icon = 2131427420;
    public static final int dialog_message = 2131427421;
    public static final int discount_dialog_layout = 2131427422;
    public static final int feedback_rule_dialog = 2131427423;
    /**
     * The find_ run holds 24 fields, 2131427424 through 2131427447. Names sharing a stem group
     * together, such as the seven find_template_up_ entries, and each still advances the value by
     * exactly one.
     */
    public static final int find_banner_item = 2131427424;
    public static final int find_bottom3_layout = 2131427425;
    public static final int find_class_banner = 2131427426;
    public static final int find_left_bookitem = 2131427427;
    public static final int find_left_item = 2131427428;
    public static final int find_list_four = 2131427429;
    public static final int find_list_left = 2131427430;
    public static final int find_list_two = 2131427431;
    public static final int find_recommend_layout = 2131427432;
    public static final int find_rightbook = 2131427433;
    public static final int find_special = 2131427434;
    public static final int find_special_banner = 2131427435;
    public static final int find_tabfirst_item = 2131427436;
    public static final int find_tabfirst_item2 = 2131427437;
    public static final int find_tabup_recyclerview = 2131427438;
    public static final int find_template_up_item = 2131427439;
    public static final int find_template_up_item2 = 2131427440;
    public static final int find_template_up_item3 = 2131427441;
    public static final int find_template_up_left_item = 2131427442;
    public static final int find_template_up_left_item2 = 2131427443;
    public static final int find_template_up_right_item = 2131427444;
    public static final int find_template_up_right_item2 = 2131427445;
    public static final int find_topic_down_item = 2131427446;
    public static final int find_toptext = 2131427447;
    /**
     * fm_bind, fm_bindphone and fm_copyrightabouts take 2131427448 to 2131427450. fm_ sorts before
     * fuli_ because 'm' precedes 'u', and fm_bind precedes fm_bindphone by the prefix rule.
     */
    public static final int fm_bind = 2131427448;
    public static final int fm_bindphone = 2131427449;
    public static final int fm_copyrightabouts = 2131427450;
    public static final int fuli_day_item = 2131427451;
    public static final int fuli_task_title = 2131427452;
    public static final int fuli_task_top = 2131427453;
    public static final int givelog_item = 2131427454;
    public static final int highmark_onebook = 2131427455;
    public static final int hms_download_progress = 2131427456;
    public static final int hwpush_buttons_layout = 2131427457;
    public static final int hwpush_icons_layout = 2131427458;
    /**
     * hwpush_layout2, 4, 7 and 8 take 2131427459 to 2131427462 with no gaps. The value follows the
     * field's place in the list, not the number at the end of the name.
     */
    public static final int hwpush_layout2 = 2131427459;
    public static final int hwpush_layout4 = 2131427460;
    public static final int hwpush_layout7 = 2131427461;
    public static final int hwpush_layout8 = 2131427462;
    public static final int include_viewpager = 2131427463;
    /**
     * The item_ run covers 16 fields, 2131427464 through 2131427479. item_recycler_view precedes
     * item_red_pack because 'rec' and 'red' part at 'c' before 'd'.
     */
    public static final int item_apk = 2131427464;
    public static final int item_end_book = 2131427465;
    public static final int item_good_layout = 2131427466;
    public static final int item_my_comment = 2131427467;
    public static final int item_my_reply = 2131427468;
    public static final int item_personal_consume_subscribe = 2131427469;
    public static final int item_personal_consume_vip = 2131427470;
    public static final int item_personal_empty = 2131427471;
    public static final int item_protect_get = 2131427472;
    public static final int item_protect_set = 2131427473;
    public static final int item_recharge_active = 2131427474;
    public static final int item_recharge_center = 2131427475;
    public static final int item_recycler_view = 2131427476;
    public static final int item_red_pack = 2131427477;
    public static final int item_sign_adapter = 2131427478;
    public static final int item_vip_commodity = 2131427479;
    /**
     * limited_exemption precedes limited_exemption_item by the prefix rule. Both precede
     * list_two_item because 'lim' and 'lis' part at 'm' before 's'.
     */
    public static final int limited_exemption = 2131427480;
    public static final int limited_exemption_item = 2131427481;
    public static final int list_two_item = 2131427482;
    public static final int list_two_item2 = 2131427483;
    public static final int logdesc_item = 2131427484;
    public static final int logout_bottomview = 2131427485;
    public static final int logout_topview = 2131427486;
    public static final int managebaoyue_layout = 2131427487;
    public static final int more_layout = 2131427488;
    /**
     * more_layout precedes morelist_poptv because '_' sorts before 'l' after 'more', giving them
     * 2131427488 and 2131427489.
     */
    public static final int morelist_poptv = 2131427489;
    public static final int mtrl_layout_snackbar = 2131427490;
    public static final int mtrl_layout_snackbar_include = 2131427491;
    public static final int nomal_loading = 2131427492;
    public static final int nomal_recyclerview_up = 2131427493;
    /**
     * The notification_ names take 15 values, 2131427494 through 2131427508. The big_media
     * variants show the prefix rule, each longer name following the shorter one it starts with.
     */
    public static final int notification_action = 2131427494;
    public static final int notification_action_tombstone = 2131427495;
    public static final int notification_media_action = 2131427496;
    public static final int notification_media_cancel_action = 2131427497;
    public static final int notification_template_big_media = 2131427498;
    public static final int notification_template_big_media_custom = 2131427499;
    public static final int notification_template_big_media_narrow = 2131427500;
    public static final int notification_template_big_media_narrow_custom = 2131427501;
    public static final int notification_template_custom_big = 2131427502;
    public static final int notification_template_icon_group = 2131427503;
    public static final int notification_template_lines_media = 2131427504;
    public static final int notification_template_media = 2131427505;
    public static final int notification_template_media_custom = 2131427506;
    public static final int notification_template_part_chronometer = 2131427507;
    public static final int notification_template_part_time = 2131427508;
    public static final int obtain_jxicons = 2131427509;
    public static final int pay_dialog = 2131427510;
    public static final int pay_explain_tv = 2131427511;
    public static final int pay_item_recommend = 2131427512;
    public static final int pay_sub_item = 2131427513;
    public static final int personal_info_layout = 2131427514;
    /**
     * popup_ names run over 20 fields, 2131427515 through 2131427534. popuppush_activity follows
     * right after them: at the sixth character '_' (95) sorts before 'p' (112), so every popup_
     * name comes first.
     */
    public static final int popup_activity_rule = 2131427515;
    public static final int popup_apk_shop = 2131427516;
    public static final int popup_edit = 2131427517;
    public static final int popup_fenquan = 2131427518;
    public static final int popup_gonggao = 2131427519;
    public static final int popup_guard = 2131427520;
    public static final int popup_logout = 2131427521;
    public static final int popup_main = 2131427522;
    public static final int popup_new = 2131427523;
    public static final int popup_permisson = 2131427524;
    public static final int popup_recharge = 2131427525;
    public static final int popup_recharge_select = 2131427526;
    /**
     * popup_red precedes popup_red_no and popup_red_yes by the prefix rule. popup_recharge_select
     * sits above all three because 'rec' sorts before 'red'.
     */
    public static final int popup_red = 2131427527;
    public static final int popup_red_no = 2131427528;
    public static final int popup_red_yes = 2131427529;
    public static final int popup_sign_reward = 2131427530;
    public static final int popup_sign_rule = 2131427531;
    public static final int popup_sign_success = 2131427532;
    public static final int popup_subscribe = 2131427533;
    public static final int popup_vip = 2131427534;
    public static final int popuppush_activity = 2131427535;
    public static final int push_expandable_big_image_notification = 2131427536;
    public static final int push_expandable_big_text_notification = 2131427537;
    public static final int push_pure_pic_notification = 2131427538;
    /**
     * readbook_setinfo and reader_author_speak part at the fifth letter, 'b' before 'e'. red_edit
     * follows both, since at the third letter 'a' sorts before 'd'.
     */
    public static final int readbook_setinfo = 2131427539;
    public static final int reader_author_speak = 2131427540;
    public static final int red_edit = 2131427541;
    public static final int red_gird = 2131427542;
    public static final int rewrite_nickname_pop = 2131427543;
    public static final int search_hot_layout = 2131427544;
    /**
     * The select_dialog_ names precede self_longtouch_pop because 'sele' and 'self' part at 'e'
     * before 'f'. The three select_dialog_ fields hold 2131427545 to 2131427547.
     */
    public static final int select_dialog_item_material = 2131427545;
    public static final int select_dialog_multichoice_material = 2131427546;
    public static final int select_dialog_singlechoice_material = 2131427547;
    public static final int self_longtouch_pop = 2131427548;
    public static final int share_dialog = 2131427549;
    public static final int share_item = 2131427550;
    public static final int shop_last_list_item = 2131427551;
    public static final int simplehud = 2131427552;
    public static final int special_banner_item = 2131427553;
    public static final int special_item = 2131427554;
    public static final int sub_item_layout = 2131427555;
    public static final int support_simple_spinner_dropdown_item = 2131427556;
    public static final int swipeback_layout = 2131427557;
    /**
     * The tr_ run has 28 fields, 2131427558 through 2131427585, the same count as the abc_ run.
     * tr_ sorts before tt_ because 'r' comes before 't'.
     */
    public static final int tr_baoyuecancel_dialog = 2131427558;
    public static final int tr_book_contaner = 2131427559;
    public static final int tr_dialog_bookopera = 2131427560;
    public static final int tr_dialog_comment = 2131427561;
    public static final int tr_explainnomal_dialog = 2131427562;
    public static final int tr_fm_account = 2131427563;
    public static final int tr_fm_baoyue = 2131427564;
    public static final int tr_fm_bookshelves = 2131427565;
    public static final int tr_fm_protect = 2131427566;
    public static final int tr_fm_recharge_center = 2131427567;
    public static final int tr_fm_setting = 2131427568;
    public static final int tr_fm_usereg = 2131427569;
    public static final int tr_fm_userlogin = 2131427570;
    public static final int tr_fm_vip = 2131427571;
    public static final int tr_fm_vip_desc = 2131427572;
    public static final int tr_icon_av = 2131427573;
    public static final int tr_list_emptview = 2131427574;
    public static final int tr_listitem_bookchapter = 2131427575;
    public static final int tr_listitem_bookcomment = 2131427576;
    public static final int tr_listitem_bookdia = 2131427577;
    public static final int tr_listitem_bookinfo = 2131427578;
    public static final int tr_listitem_tabcateredio = 2131427579;
    public static final int tr_listitem_title_bar = 2131427580;
    public static final int tr_listview_item_threeimage = 2131427581;
    public static final int tr_nomal_dialog = 2131427582;
    public static final int tr_reader_set = 2131427583;
    public static final int tr_reader_set_bottom_nav = 2131427584;
    public static final int tr_reader_set_top_nav = 2131427585;
    /**
     * tt_appdownloader_notification_layout comes before the ttdownloader_ names because its third
     * character '_' (95) sorts below 'd' (100). The five ttdownloader_ fields follow at 2131427587
     * to 2131427591.
     */
    public static final int tt_appdownloader_notification_layout = 2131427586;
    public static final int ttdownloader_activity_app_detail_info = 2131427587;
    public static final int ttdownloader_activity_app_privacy_policy = 2131427588;
    public static final int ttdownloader_dialog_appinfo = 2131427589;
    public static final int ttdownloader_dialog_select_operation = 2131427590;
    public static final int ttdownloader_item_permission = 2131427591;
    /**
     * Largest run: 86 udesk_ fields, 2131427592 through 2131427677, about a fifth of the 398
     * constants. Values inside it follow the same one-step rule, so udesk_item_left at position
     * 299 holds 2131427328 + 299 = 2131427627.
     */
    public static final int udesk_activity_base = 2131427592;
    public static final int udesk_activity_im = 2131427593;
    public static final int udesk_activity_picture_videoplay = 2131427594;
    public static final int udesk_activity_preview = 2131427595;
    public static final int udesk_activity_select = 2131427596;
    public static final int udesk_activity_small_camera = 2131427597;
    public static final int udesk_articleactivity_view = 2131427598;
    public static final int udesk_base_webview = 2131427599;
    public static final int udesk_camera_view = 2131427600;
    public static final int udesk_confirm_pop_dialog = 2131427601;
    public static final int udesk_default_progressbar = 2131427602;
    public static final int udesk_dialog = 2131427603;
    public static final int udesk_dialog_audio_record_button = 2131427604;
    public static final int udesk_dialog_retry = 2131427605;
    public static final int udesk_emotion_layout = 2131427606;
    public static final int udesk_emotion_tab = 2131427607;
    public static final int udesk_expandlayout_xml = 2131427608;
    public static final int udesk_folder_item_view = 2131427609;
    public static final int udesk_fragment_agent = 2131427610;
    public static final int udesk_fragment_preview = 2131427611;
    public static final int udesk_fragment_robot = 2131427612;
    public static final int udesk_im_commodity_item = 2131427613;
    public static final int udesk_im_footview = 2131427614;
    public static final int udesk_img_itemview = 2131427615;
    public static final int udesk_include_func_layout = 2131427616;
    public static final int udesk_item_audio_left = 2131427617;
    public static final int udesk_item_audio_right = 2131427618;
    public static final int udesk_item_event = 2131427619;
    public static final int udesk_item_file_left = 2131427620;
    public static final int udesk_item_file_right = 2131427621;
    public static final int udesk_item_flow = 2131427622;
    public static final int udesk_item_img = 2131427623;
    public static final int udesk_item_img_txt_left = 2131427624;
    public static final int udesk_item_leave_txt_left = 2131427625;
    public static final int udesk_item_leave_txt_right = 2131427626;
    public static final int udesk_item_left = 2131427627;
    public static final int udesk_item_link = 2131427628;
    public static final int udesk_item_location = 2131427629;
    public static final int udesk_item_preview_photo = 2131427630;
    public static final int udesk_item_product = 2131427631;
    public static final int udesk_item_product_left = 2131427632;
    public static final int udesk_item_queue = 2131427633;
    public static final int udesk_item_redirect = 2131427634;
    public static final int udesk_item_reply_product = 2131427635;
    public static final int udesk_item_rich = 2131427636;
    public static final int udesk_item_right = 2131427637;
    public static final int udesk_item_smallvideo = 2131427638;
    public static final int udesk_item_struct = 2131427639;
    public static final int udesk_item_struct_table = 2131427640;
    public static final int udesk_item_template_message = 2131427641;
    public static final int udesk_item_txt_right = 2131427642;
    public static final int udesk_item_video_left = 2131427643;
    public static final int udesk_item_video_right = 2131427644;
    public static final int udesk_layout_emoji_item = 2131427645;
    public static final int udesk_layout_get_more = 2131427646;
    public static final int udesk_layout_helper_item = 2131427647;
    public static final int udesk_layout_optionagentgroup_item = 2131427648;
    public static final int udesk_line_horizontal = 2131427649;
    public static final int udesk_line_vertical = 2131427650;
    public static final int udesk_loading_view = 2131427651;
    public static final int udesk_multi_horizontal_menu_item = 2131427652;
    public static final int udesk_multi_horizontal_popmenu = 2131427653;
    public static final int udesk_options_agentgroup_view = 2131427654;
    public static final int udesk_photo_select_grid = 2131427655;
    public static final int udesk_picture_item = 2131427656;
    public static final int udesk_privew_selected_item = 2131427657;
    /**
     * The five udesk_robot_ fields, 2131427658 to 2131427662, put their item_ names ahead of their
     * view_ names because 'i' precedes 'v'.
     */
    public static final int udesk_robot_item_question_classify = 2131427658;
    public static final int udesk_robot_item_struc_brand = 2131427659;
    public static final int udesk_robot_item_txt = 2131427660;
    public static final int udesk_robot_view_struc_brand = 2131427661;
    public static final int udesk_robot_view_tip = 2131427662;
    public static final int udesk_survy_type_express_item = 2131427663;
    public static final int udesk_survy_type_star_item = 2131427664;
    public static final int udesk_survy_type_text_item = 2131427665;
    public static final int udesk_survy_view = 2131427666;
    public static final int udesk_tag_view = 2131427667;
    public static final int udesk_text_view = 2131427668;
    public static final int udesk_title_bar = 2131427669;
    public static final int udesk_title_bar_new = 2131427670;
    public static final int udesk_view_que_classify_child = 2131427671;
    public static final int udesk_view_que_classify_group = 2131427672;
    public static final int udesk_view_struc_list = 2131427673;
    public static final int udesk_view_struc_table = 2131427674;
    public static final int udesk_view_useful = 2131427675;
    public static final int udesk_zoom_imageview = 2131427676;
    /**
     * Though it begins with the letters 'udesk', this name ends the udesk_ run. At the sixth
     * character '_' (95) sorts before 'n' (110), so every udesk_ name precedes it and it takes
     * 2131427677.
     */
    public static final int udesknavigatiion_fragment = 2131427677;
    public static final int umeng_socialize_oauth_dialog = 2131427678;
    public static final int umeng_socialize_share = 2131427679;
    public static final int upsdk_app_dl_progress_dialog = 2131427680;
    public static final int upsdk_ota_update_view = 2131427681;
    public static final int userfeedback_layout = 2131427682;
    public static final int view_cycle_viewpager_contet = 2131427683;
    public static final int view_cycle_viewpager_indicator = 2131427684;
    public static final int webview = 2131427685;
    /**
     * wf_ names take 15 values, 2131427686 through 2131427700. wf_activity_contaner_sub follows
     * wf_activity_contaner by the prefix rule, and wf_slidmenu_cframe precedes
     * wf_slidmenu_cover_activity_contaner because 'f' sorts before 'o'.
     */
    public static final int wf_activity_contaner = 2131427686;
    public static final int wf_activity_contaner_sub = 2131427687;
    public static final int wf_continue_top = 2131427688;
    public static final int wf_drawer_activity_contaner = 2131427689;
    public static final int wf_listview_footer = 2131427690;
    public static final int wf_listview_header = 2131427691;
    public static final int wf_loading_more = 2131427692;
    public static final int wf_search_top = 2131427693;
    public static final int wf_slidmenu_cframe = 2131427694;
    public static final int wf_slidmenu_cover_activity_contaner = 2131427695;
    public static final int wf_slidmenu_lframe = 2131427696;
    public static final int wf_slidmenu_rframe = 2131427697;
    public static final int wf_splash = 2131427698;
    public static final int wf_subnav_activity_contaner = 2131427699;
    public static final int wf_subnav_rediobutton = 2131427700;
    /**
     * wl_ names take 18 values, 2131427701 through 2131427718. They sit ahead of
     * wy_base_dialog_progress because 'l' sorts before 'y'.
     */
    public static final int wl_bookinfo_firstchapter = 2131427701;
    public static final int wl_classfy_item01 = 2131427702;
    public static final int wl_classfy_item02 = 2131427703;
    public static final int wl_comment_top_book = 2131427704;
    public static final int wl_comment_top_title = 2131427705;
    public static final int wl_dialog_synlogin = 2131427706;
    public static final int wl_discoutlist_top = 2131427707;
    public static final int wl_find_banner = 2131427708;
    public static final int wl_fm_mycomment = 2131427709;
    public static final int wl_gonggao_tv_layout = 2131427710;
    public static final int wl_info_discountitme = 2131427711;
    public static final int wl_list_end = 2131427712;
    public static final int wl_rank_book_item = 2131427713;
    public static final int wl_rank_layout = 2131427714;
    /**
     * wl_ranklist_item follows wl_rank_layout because, after 'rank', '_' sorts before 'l'.
     */
    public static final int wl_ranklist_item = 2131427715;
    public static final int wl_sysread_history = 2131427716;
    public static final int wl_toast_image_tv = 2131427717;
    public static final int wl_toast_net_error = 2131427718;
    public static final int wy_base_dialog_progress = 2131427719;
    public static final int yinsi_dialog = 2131427720;
    public static final int yinsi_layout = 2131427721;
    /**
     * The zz_ names close the list with the four values 2131427722 through 2131427725. They sort
     * last among the names shown here.
     */
    public static final int zz_listtop_contain = 2131427722;
    public static final int zz_nav_sub_top = 2131427723;
    public static final int zz_pulllistview_container = 2131427724;
    /**
     * Last field: 2131427725 = 2131427328 + 397, so the class holds 398 constants with no value
     * reused or skipped. The top value leaves 2147483647 - 2131427725 = 16055922 before int
     * overflow under the same one-step scheme.
     */
    public static final int zz_quanzi_noresult = 2131427725;
}
