/*
 * Holds a fixed table of int constants, one per named color entry, whose values run consecutively
 * from 2131034112 to 2131034400 with no gaps or repeats. Nothing here computes anything: callers
 * read the fields directly, and because each is a static final int set by a literal, the compiler
 * copies the value into every class that reads it. The class keeps no other state, has no methods
 * and needs no call order. Names appear in ASCII order, and each value equals the first value plus
 * the field's position in the list.
 */
package app.resource;

/**
 * Declared final, so no subclass can add or shadow entries. No constructor is written, so Java
 * supplies an implicit public no-argument one, but an instance holds nothing and every field is
 * reached through the class name.
 */
public final class ColorIds {
        /**
         * First and smallest value of the run. Because the list follows ASCII order, this
         * uppercase name sorts ahead of every lowercase one. It is a separate field from white
         * near the end, which holds 2131034398. Changing any literal here only reaches classes
         * that are recompiled, since compile-time constants are inlined into their readers rather
         * than looked up at run time.
         */
        public static final int WHITE = 2131034112;
        public static final int aa_main_tab_color_bg = 2131034113;
        public static final int abc_background_cache_hint_selector_material_dark = 2131034114;
        public static final int abc_background_cache_hint_selector_material_light = 2131034115;
        public static final int abc_btn_colored_borderless_text_material = 2131034116;
        public static final int abc_btn_colored_text_material = 2131034117;
        public static final int abc_color_highlight_material = 2131034118;
        public static final int abc_hint_foreground_material_dark = 2131034119;
        public static final int abc_hint_foreground_material_light = 2131034120;
        public static final int abc_input_method_navigation_guard = 2131034121;
        public static final int abc_primary_text_disable_only_material_dark = 2131034122;
        public static final int abc_primary_text_disable_only_material_light = 2131034123;
        public static final int abc_primary_text_material_dark = 2131034124;
        public static final int abc_primary_text_material_light = 2131034125;
        public static final int abc_search_url_text = 2131034126;
        public static final int abc_search_url_text_normal = 2131034127;
        public static final int abc_search_url_text_pressed = 2131034128;
        public static final int abc_search_url_text_selected = 2131034129;
        public static final int abc_secondary_text_material_dark = 2131034130;
        public static final int abc_secondary_text_material_light = 2131034131;
        public static final int abc_tint_btn_checkable = 2131034132;
        public static final int abc_tint_default = 2131034133;
        public static final int abc_tint_edittext = 2131034134;
        public static final int abc_tint_seek_thumb = 2131034135;
        public static final int abc_tint_spinner = 2131034136;
        public static final int abc_tint_switch_track = 2131034137;
        public static final int accent_material_dark = 2131034138;
        public static final int accent_material_light = 2131034139;
        public static final int background_floating_material_dark = 2131034140;
        public static final int background_floating_material_light = 2131034141;
        public static final int background_material_dark = 2131034142;
        public static final int background_material_light = 2131034143;
        /**
         * Position check: black sits 32 entries after WHITE, and 2131034112 plus 32 gives
         * 2131034144, its value. The same base-plus-index rule holds for every entry. A value can
         * be mapped back to its name by subtracting 2131034112 and counting that many entries down
         * the list. Values only ascend, so no two names share one.
         */
        public static final int black = 2131034144;
        public static final int bright_foreground_disabled_material_dark = 2131034145;
        public static final int bright_foreground_disabled_material_light = 2131034146;
        public static final int bright_foreground_inverse_material_dark = 2131034147;
        public static final int bright_foreground_inverse_material_light = 2131034148;
        public static final int bright_foreground_material_dark = 2131034149;
        public static final int bright_foreground_material_light = 2131034150;
        public static final int btn_press_color = 2131034151;
        public static final int button_material_dark = 2131034152;
        public static final int button_material_light = 2131034153;
        public static final int cardview_dark_background = 2131034154;
        public static final int cardview_light_background = 2131034155;
        public static final int cardview_shadow_end_color = 2131034156;
        public static final int cardview_shadow_start_color = 2131034157;
        /**
         * The hex-looking tail of this name is not the field's value. color_1850cc holds
         * 2131034158, a number in the shared sequence, and nothing in this class stores an actual
         * color.
         */
        public static final int color_1850cc = 2131034158;
        public static final int color_primary = 2131034159;
        public static final int color_primary_dark = 2131034160;
        public static final int default_back_color = 2131034161;
        public static final int design_bottom_navigation_shadow_color = 2131034162;
        public static final int design_default_color_primary = 2131034163;
        public static final int design_default_color_primary_dark = 2131034164;
        public static final int design_error = 2131034165;
        public static final int design_fab_shadow_end_color = 2131034166;
        public static final int design_fab_shadow_mid_color = 2131034167;
        public static final int design_fab_shadow_start_color = 2131034168;
        public static final int design_fab_stroke_end_inner_color = 2131034169;
        public static final int design_fab_stroke_end_outer_color = 2131034170;
        public static final int design_fab_stroke_top_inner_color = 2131034171;
        public static final int design_fab_stroke_top_outer_color = 2131034172;
        public static final int design_snackbar_background_color = 2131034173;
        public static final int design_tint_password_toggle = 2131034174;
        public static final int dialog_back_color = 2131034175;
        public static final int dim_foreground_disabled_material_dark = 2131034176;
        public static final int dim_foreground_disabled_material_light = 2131034177;
        public static final int dim_foreground_material_dark = 2131034178;
        public static final int dim_foreground_material_light = 2131034179;
        /**
         * String order compares character by character, not numerically. emui_color_gray_10
         * therefore comes before emui_color_gray_7, because '1' sorts below '7', and it takes the
         * lower value, 2131034181 against 2131034182.
         */
        public static final int emui_color_gray_1 = 2131034180;
        public static final int emui_color_gray_10 = 2131034181;
        public static final int emui_color_gray_7 = 2131034182;
        public static final int error_color_material_dark = 2131034183;
        public static final int error_color_material_light = 2131034184;
        public static final int foreground_material_dark = 2131034185;
        public static final int foreground_material_light = 2131034186;
        public static final int globel_page_backend_color = 2131034187;
        /**
         * A name that is a prefix of another sorts first. gray (2131034188) precedes gray1, gray4
         * and gray5, which follow as 2131034189, 2131034190 and 2131034191.
         */
        public static final int gray = 2131034188;
        public static final int gray1 = 2131034189;
        public static final int gray4 = 2131034190;
        public static final int gray5 = 2131034191;
        public static final int green2 = 2131034192;
        public static final int highlighted_text_material_dark = 2131034193;
        public static final int highlighted_text_material_light = 2131034194;
        public static final int light_gray_color = 2131034195;
        public static final int line = 2131034196;
        public static final int login_type_select_color = 2131034197;
        public static final int main_bottom_tv_color = 2131034198;
        public static final int main_bottom_tv_color_gray = 2131034199;
        public static final int main_top_navi_bg_click_color = 2131034200;
        public static final int main_top_navi_bg_color = 2131034201;
        public static final int material_blue_grey_800 = 2131034202;
        public static final int material_blue_grey_900 = 2131034203;
        public static final int material_blue_grey_950 = 2131034204;
        public static final int material_deep_teal_200 = 2131034205;
        public static final int material_deep_teal_500 = 2131034206;
        public static final int material_grey_100 = 2131034207;
        public static final int material_grey_300 = 2131034208;
        public static final int material_grey_50 = 2131034209;
        public static final int material_grey_600 = 2131034210;
        public static final int material_grey_800 = 2131034211;
        public static final int material_grey_850 = 2131034212;
        public static final int material_grey_900 = 2131034213;
        /**
         * The mtrl_ entries form one contiguous stretch from 2131034214 to 2131034239, twenty-six
         * values in a row. A check for whether a value falls in this group can test that closed
         * range, as long as the list is not reordered.
         */
        public static final int mtrl_bottom_nav_colored_item_tint = 2131034214;
        public static final int mtrl_bottom_nav_item_tint = 2131034215;
        public static final int mtrl_btn_bg_color_disabled = 2131034216;
        public static final int mtrl_btn_bg_color_selector = 2131034217;
        public static final int mtrl_btn_ripple_color = 2131034218;
        public static final int mtrl_btn_stroke_color_selector = 2131034219;
        public static final int mtrl_btn_text_btn_ripple_color = 2131034220;
        public static final int mtrl_btn_text_color_disabled = 2131034221;
        public static final int mtrl_btn_text_color_selector = 2131034222;
        public static final int mtrl_btn_transparent_bg_color = 2131034223;
        public static final int mtrl_chip_background_color = 2131034224;
        public static final int mtrl_chip_close_icon_tint = 2131034225;
        public static final int mtrl_chip_ripple_color = 2131034226;
        public static final int mtrl_chip_text_color = 2131034227;
        public static final int mtrl_fab_ripple_color = 2131034228;
        public static final int mtrl_scrim_color = 2131034229;
        public static final int mtrl_tabs_colored_ripple_color = 2131034230;
        public static final int mtrl_tabs_icon_color_selector = 2131034231;
        public static final int mtrl_tabs_icon_color_selector_colored = 2131034232;
        public static final int mtrl_tabs_legacy_text_color_selector = 2131034233;
        public static final int mtrl_tabs_ripple_color = 2131034234;
        public static final int mtrl_text_btn_text_color_selector = 2131034235;
        public static final int mtrl_textinput_default_box_stroke_color = 2131034236;
        public static final int mtrl_textinput_disabled_color = 2131034237;
        public static final int mtrl_textinput_filled_box_default_background_color = 2131034238;
        public static final int mtrl_textinput_hovered_box_stroke_color = 2131034239;
        public static final int mycomment_tab_color = 2131034240;
        /**
         * The nomal_ entries run from here to nomal_txt_dia at 2131034258. They are kept apart
         * from normal_listview_bg, which follows them because "nom" sorts below "nor". The two
         * spellings are different fields, and neither stands in for the other.
         */
        public static final int nomal_blue = 2131034241;
        public static final int nomal_booklist_black = 2131034242;
        public static final int nomal_booklist_lightgray = 2131034243;
        public static final int nomal_booklist_mediumgray = 2131034244;
        public static final int nomal_gray_light = 2131034245;
        public static final int nomal_rankone_red = 2131034246;
        public static final int nomal_rankthree_yellow = 2131034247;
        public static final int nomal_ranktwo_org = 2131034248;
        public static final int nomal_readpage_blue = 2131034249;
        public static final int nomal_readpage_gray = 2131034250;
        public static final int nomal_readpage_gray_deep = 2131034251;
        public static final int nomal_readpage_green = 2131034252;
        public static final int nomal_readpage_pink = 2131034253;
        public static final int nomal_readpage_yellow = 2131034254;
        public static final int nomal_staus_tv_color = 2131034255;
        public static final int nomal_textcolor_gray = 2131034256;
        public static final int nomal_textcolor_gray_getcode = 2131034257;
        public static final int nomal_txt_dia = 2131034258;
        /**
         * The only name with the normal_ spelling. At 2131034259 it comes directly after the last
         * nomal_ entry, not beside it in meaning.
         */
        public static final int normal_listview_bg = 2131034259;
        public static final int notification_action_color_filter = 2131034260;
        public static final int notification_icon_bg_color = 2131034261;
        public static final int notification_material_background_media_default_color = 2131034262;
        public static final int pink = 2131034263;
        public static final int pop_shouhupiao_color = 2131034264;
        public static final int primary_dark_material_dark = 2131034265;
        public static final int primary_dark_material_light = 2131034266;
        public static final int primary_material_dark = 2131034267;
        public static final int primary_material_light = 2131034268;
        public static final int primary_text_default_material_dark = 2131034269;
        public static final int primary_text_default_material_light = 2131034270;
        public static final int primary_text_disabled_material_dark = 2131034271;
        public static final int primary_text_disabled_material_light = 2131034272;
        public static final int rank_list_num = 2131034273;
        public static final int ripple_material_dark = 2131034274;
        public static final int ripple_material_light = 2131034275;
        public static final int secondary_text_default_material_dark = 2131034276;
        public static final int secondary_text_default_material_light = 2131034277;
        public static final int secondary_text_disabled_material_dark = 2131034278;
        public static final int secondary_text_disabled_material_light = 2131034279;
        public static final int shop_title_index_color = 2131034280;
        public static final int stroke_color = 2131034281;
        public static final int switch_thumb_disabled_material_dark = 2131034282;
        public static final int switch_thumb_disabled_material_light = 2131034283;
        public static final int switch_thumb_material_dark = 2131034284;
        public static final int switch_thumb_material_light = 2131034285;
        public static final int switch_thumb_normal_material_dark = 2131034286;
        public static final int switch_thumb_normal_material_light = 2131034287;
        public static final int textlinkcolor = 2131034288;
        public static final int tooltip_background_dark = 2131034289;
        public static final int tooltip_background_light = 2131034290;
        /**
         * translucent and transparent are separate adjacent fields, 2131034291 and 2131034292.
         * Code that reads one gets nothing from the other, and the similar
         * ttdownloader_transparent further down is a third distinct value.
         */
        public static final int translucent = 2131034291;
        public static final int transparent = 2131034292;
        public static final int tt_appdownloader_notification_material_background_color = 2131034293;
        public static final int tt_appdownloader_notification_title_color = 2131034294;
        /**
         * The suffixes after s sort as text. s13 and s18 come before s4 and s8 because '1' sorts
         * below '4' and '8', which gives 2131034296 and 2131034297 ahead of 2131034298 and
         * 2131034299.
         */
        public static final int tt_appdownloader_s1 = 2131034295;
        public static final int tt_appdownloader_s13 = 2131034296;
        public static final int tt_appdownloader_s18 = 2131034297;
        public static final int tt_appdownloader_s4 = 2131034298;
        public static final int tt_appdownloader_s8 = 2131034299;
        /**
         * This name follows all tt_appdownloader_ entries because '_' (code 95) sorts below 'd'
         * (code 100), which makes tt_ sort before ttd. That places it at 2131034300.
         */
        public static final int ttdownloader_transparent = 2131034300;
        public static final int udesk_black = 2131034301;
        public static final int udesk_bottom_send1 = 2131034302;
        public static final int udesk_bottom_send2 = 2131034303;
        public static final int udesk_bottom_send_textcolor1 = 2131034304;
        public static final int udesk_bottom_send_textcolor2 = 2131034305;
        /**
         * Among the hex-style tails in this group, digits sort first, then uppercase letters, then
         * lowercase letters. udesk_color_FFDFDF (2131034328) therefore precedes
         * udesk_color_b3212121 (2131034329). As with color_1850cc, none of these values is the
         * color the tail spells.
         */
        public static final int udesk_color_212121 = 2131034306;
        public static final int udesk_color_227BF0 = 2131034307;
        public static final int udesk_color_242E33 = 2131034308;
        public static final int udesk_color_2A2A2A = 2131034309;
        public static final int udesk_color_2d93fa = 2131034310;
        public static final int udesk_color_307AE8 = 2131034311;
        public static final int udesk_color_333333 = 2131034312;
        public static final int udesk_color_393a3f = 2131034313;
        public static final int udesk_color_45c01a = 2131034314;
        public static final int udesk_color_555555 = 2131034315;
        public static final int udesk_color_66212121 = 2131034316;
        public static final int udesk_color_666666 = 2131034317;
        public static final int udesk_color_747578 = 2131034318;
        /**
         * Its tail has seven characters while its neighbours have six or eight. Ordering still
         * works character by character, so it lands between udesk_color_747578 and
         * udesk_color_8045c01a, at 2131034319.
         */
        public static final int udesk_color_7878787 = 2131034319;
        public static final int udesk_color_8045c01a = 2131034320;
        public static final int udesk_color_999999 = 2131034321;
        public static final int udesk_color_ADADAD = 2131034322;
        public static final int udesk_color_D7D7D7 = 2131034323;
        public static final int udesk_color_E8ECED = 2131034324;
        public static final int udesk_color_F2F4F5 = 2131034325;
        public static final int udesk_color_F6F6F6 = 2131034326;
        public static final int udesk_color_FF7701 = 2131034327;
        public static final int udesk_color_FFDFDF = 2131034328;
        public static final int udesk_color_b3212121 = 2131034329;
        public static final int udesk_color_bg_white = 2131034330;
        public static final int udesk_color_cccccc = 2131034331;
        public static final int udesk_color_cd3f31 = 2131034332;
        public static final int udesk_color_d8d8d8 = 2131034333;
        public static final int udesk_color_eb212121 = 2131034334;
        public static final int udesk_color_f0f2f2 = 2131034335;
        public static final int udesk_color_f2242526 = 2131034336;
        public static final int udesk_color_f9f9f9 = 2131034337;
        public static final int udesk_color_ffebedf0 = 2131034338;
        /**
         * The im_ names ending in 1 hold ten consecutive values, 2131034339 to 2131034348. The
         * trailing digit is part of the name and plays no role in the number.
         */
        public static final int udesk_color_im_commondity_bg1 = 2131034339;
        public static final int udesk_color_im_commondity_link1 = 2131034340;
        public static final int udesk_color_im_commondity_subtitle1 = 2131034341;
        public static final int udesk_color_im_commondity_title1 = 2131034342;
        public static final int udesk_color_im_left_nickname1 = 2131034343;
        public static final int udesk_color_im_right_nickname1 = 2131034344;
        public static final int udesk_color_im_text_left1 = 2131034345;
        public static final int udesk_color_im_text_right1 = 2131034346;
        public static final int udesk_color_im_time_text1 = 2131034347;
        public static final int udesk_color_im_tip_text1 = 2131034348;
        public static final int udesk_color_line1 = 2131034349;
        public static final int udesk_color_line2 = 2131034350;
        public static final int udesk_color_middle_text = 2131034351;
        public static final int udesk_color_right_text = 2131034352;
        public static final int udesk_color_text_gray = 2131034353;
        public static final int udesk_color_text_light = 2131034354;
        /**
         * Names are used exactly as spelled. Any code that refers to these fields must match the
         * spelling character for character, including cancle here and cololr further down, or it
         * will not compile.
         */
        public static final int udesk_custom_dialog_cancle_btn_color = 2131034355;
        public static final int udesk_custom_dialog_sure_btn_color = 2131034356;
        public static final int udesk_default_gray_bg = 2131034357;
        public static final int udesk_edit_input_hint_msg_cololr1 = 2131034358;
        public static final int udesk_edit_input_msg_cololr1 = 2131034359;
        public static final int udesk_edit_input_msg_cololr2 = 2131034360;
        public static final int udesk_loginDialog_background = 2131034361;
        public static final int udesk_message_bottom_pannel_bg1 = 2131034362;
        public static final int udesk_message_bottom_pannel_bg2 = 2131034363;
        public static final int udesk_struct_bg_line_color = 2131034364;
        public static final int udesk_titlebar_bg1 = 2131034365;
        public static final int udesk_view_line = 2131034366;
        /**
         * The umeng_socialize_ entries follow every udesk_ name because 'd' sorts below 'm'. They
         * fill sixteen consecutive values, 2131034367 through 2131034382.
         */
        public static final int umeng_socialize_color_group = 2131034367;
        public static final int umeng_socialize_comments_bg = 2131034368;
        public static final int umeng_socialize_divider = 2131034369;
        public static final int umeng_socialize_edit_bg = 2131034370;
        public static final int umeng_socialize_grid_divider_line = 2131034371;
        public static final int umeng_socialize_list_item_bgcolor = 2131034372;
        public static final int umeng_socialize_list_item_textcolor = 2131034373;
        public static final int umeng_socialize_shareactivity = 2131034374;
        public static final int umeng_socialize_shareactivitydefault = 2131034375;
        public static final int umeng_socialize_text_friends_list = 2131034376;
        public static final int umeng_socialize_text_share_content = 2131034377;
        public static final int umeng_socialize_text_time = 2131034378;
        public static final int umeng_socialize_text_title = 2131034379;
        public static final int umeng_socialize_text_ucenter = 2131034380;
        public static final int umeng_socialize_ucenter_bg = 2131034381;
        public static final int umeng_socialize_web_bg = 2131034382;
        /**
         * Three upsdk_ entries, 2131034383 to 2131034385. upsdk_white is a distinct field from
         * WHITE and white, and the three hold unrelated values.
         */
        public static final int upsdk_blue_text_007dff = 2131034383;
        public static final int upsdk_category_button_select_pressed = 2131034384;
        public static final int upsdk_white = 2131034385;
        /**
         * The wf_ entries form a block of twelve from 2131034386 to 2131034397. Within the block,
         * wf_slidmenu_ names sort before wf_subnav_ ones because 'l' sorts below 'u'.
         */
        public static final int wf_slidmenu_bg = 2131034386;
        public static final int wf_slidmenu_cframebg = 2131034387;
        public static final int wf_slidmenu_lframebg = 2131034388;
        public static final int wf_subnav_bottomline_color = 2131034389;
        public static final int wf_subnav_itemcursor_bg = 2131034390;
        public static final int wf_subnav_radio_bg = 2131034391;
        /**
         * Despite the word drawable in its name, this is one more int in the same run, 2131034392,
         * declared exactly like its neighbours.
         */
        public static final int wf_subnav_radio_btn_drawable = 2131034392;
        public static final int wf_subnav_radio_sp_color = 2131034393;
        public static final int wf_subnav_txt_color = 2131034394;
        public static final int wf_subnav_txt_color_press = 2131034395;
        public static final int wf_subnav_txt_color_select = 2131034396;
        public static final int wf_viewpage_bg = 2131034397;
        /**
         * Lowercase counterpart of WHITE. The two share a spelling but differ in case, so Java
         * treats them as separate fields: white holds 2131034398 and WHITE holds 2131034112.
         */
        public static final int white = 2131034398;
        public static final int wl_rank_tab_color_bg = 2131034399;
        /**
         * Last and largest value, 2131034400, which is 288 past the first and confirms 289 entries
         * in all. The top value stays far below Integer.MAX_VALUE, 2147483647, so the sequence
         * cannot overflow int. To keep the base-plus-index rule, a name added after this one would
         * need 2131034401.
         */
        public static final int zz_nomal_content_bg = 2131034400;

}
