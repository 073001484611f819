/*
 * Gives each user-facing text entry a fixed int identifier, so other code can refer to the text by
 * number rather than by the text itself. The class holds only constants and has no state or
 * methods, so there is no call order to keep. The values rise strictly down the list and no two
 * are equal. That lets any of these ints serve as a unique key for its entry.
 */
package cn.aldera;

/**
 * The class is final and its only constructor is private, so it can neither be subclassed nor
 * instantiated. Every member is reached statically, as R$string.app_name.
 */
public final class R$string {
    /**
     * Each field is static final with a constant initializer, so it is a compile-time constant
     * that javac copies into every class that reads it. If a value here changes, code compiled
     * against the old value keeps the old number until it is recompiled too.
     */
    public static final int AI_film = 2131623936;
    public static final int It_is_currently_being_downloaded_on_a_4G_network = 2131623937;
    /**
     * The names a6 and a7 are used as they stand. Their values, 2131623938 and 2131623939, sit
     * next to each other in the sequence like their neighbours.
     */
    public static final int a6 = 2131623938;
    public static final int a7 = 2131623939;
    /**
     * The numbering is not contiguous: a7 is 2131623939 but this entry is 2131623941, so
     * 2131623940 has no name here. Never derive an identifier by adding an offset to a
     * neighbouring constant; always use the named field.
     */
    public static final int abc_action_bar_home_description = 2131623941;
    public static final int abc_action_bar_up_description = 2131623942;
    public static final int abc_action_menu_overflow_description = 2131623943;
    public static final int abc_action_mode_done = 2131623944;
    public static final int abc_activity_chooser_view_see_all = 2131623945;
    public static final int abc_activitychooserview_choose_application = 2131623946;
    public static final int abc_capital_off = 2131623947;
    public static final int abc_capital_on = 2131623948;
    /**
     * These twelve font-family entries hold the consecutive values 2131623949 through 2131623960,
     * one per entry in declaration order. That run is unbroken only by how the values were
     * assigned, not by any rule the code enforces.
     */
    public static final int abc_font_family_body_1_material = 2131623949;
    public static final int abc_font_family_body_2_material = 2131623950;
    public static final int abc_font_family_button_material = 2131623951;
    public static final int abc_font_family_caption_material = 2131623952;
    public static final int abc_font_family_display_1_material = 2131623953;
    public static final int abc_font_family_display_2_material = 2131623954;
    public static final int abc_font_family_display_3_material = 2131623955;
    public static final int abc_font_family_display_4_material = 2131623956;
    public static final int abc_font_family_headline_material = 2131623957;
    public static final int abc_font_family_menu_material = 2131623958;
    public static final int abc_font_family_subhead_material = 2131623959;
    public static final int abc_font_family_title_material = 2131623960;
    /**
     * The ten shortcut-label entries run without a gap from 2131623961 to 2131623970. Code that
     * needs one of them still has to name it directly, because nothing here groups them into an
     * array.
     */
    public static final int abc_menu_alt_shortcut_label = 2131623961;
    public static final int abc_menu_ctrl_shortcut_label = 2131623962;
    public static final int abc_menu_delete_shortcut_label = 2131623963;
    public static final int abc_menu_enter_shortcut_label = 2131623964;
    public static final int abc_menu_function_shortcut_label = 2131623965;
    public static final int abc_menu_meta_shortcut_label = 2131623966;
    public static final int abc_menu_shift_shortcut_label = 2131623967;
    public static final int abc_menu_space_shortcut_label = 2131623968;
    public static final int abc_menu_sym_shortcut_label = 2131623969;
    public static final int abc_prepend_shortcut_label = 2131623970;
    public static final int abc_search_hint = 2131623971;
    public static final int abc_searchview_description_clear = 2131623972;
    public static final int abc_searchview_description_query = 2131623973;
    public static final int abc_searchview_description_search = 2131623974;
    public static final int abc_searchview_description_submit = 2131623975;
    public static final int abc_searchview_description_voice = 2131623976;
    public static final int abc_shareactionprovider_share_with = 2131623977;
    public static final int abc_shareactionprovider_share_with_application = 2131623978;
    public static final int abc_toolbar_collapse_description = 2131623979;
    public static final int about_us = 2131623980;
    /**
     * There is a gap of seven before this value: about_us is 2131623980 and adjust_thickness is
     * 2131623987. The numbers in between belong to no constant in this class.
     */
    public static final int adjust_thickness = 2131623987;
    public static final int ai = 2131623991;
    public static final int ai_ko_conflict_warning = 2131623992;
    public static final int ai_result_declaration = 2131623993;
    public static final int alphabet_and_number = 2131623994;
    public static final int angle = 2131623995;
    public static final int api_unauthorized = 2131623997;
    public static final int app_name = 2131623998;
    public static final int app_notification = 2131623999;
    public static final int app_updating = 2131624001;
    public static final int appbar_scrolling_view_behavior = 2131624002;
    /**
     * A larger gap of twenty falls here, from 2131624002 to 2131624022. Ordering by value still
     * matches ordering by line, so a binary search over the values in list order would find each
     * one.
     */
    public static final int audit_doctor_name = 2131624022;
    public static final int audit_doctor_name_colon = 2131624023;
    public static final int audit_report = 2131624024;
    public static final int audit_submit_success = 2131624025;
    public static final int audit_time = 2131624026;
    public static final int audit_time_colon = 2131624027;
    public static final int auth_hospitals = 2131624031;
    public static final int auto_play = 2131624032;
    public static final int back = 2131624034;
    public static final int back_report = 2131624035;
    public static final int bone_age = 2131624038;
    public static final int bone_age_of_patient = 2131624039;
    public static final int bottom_sheet_behavior = 2131624040;
    public static final int cache_setting = 2131624041;
    public static final int cache_warning = 2131624042;
    public static final int cache_warning_content = 2131624043;
    public static final int cache_warning_threshold = 2131624044;
    public static final int cancel = 2131624046;
    public static final int cancel_to_read = 2131624049;
    public static final int cardio_thoracic_ratio = 2131624050;
    public static final int cervical_cancer = 2131624054;
    public static final int character_counter_content_description = 2131624055;
    public static final int character_counter_pattern = 2131624056;
    public static final int check_and_findings = 2131624057;
    public static final int check_detail = 2131624058;
    public static final int check_report = 2131624060;
    public static final int clean_cache = 2131624061;
    public static final int clean_cache_success = 2131624062;
    public static final int cleaning_cache = 2131624063;
    /**
     * These four entries are named as templates, but this class only stores their identifiers. Any
     * placeholder layout in the text itself is not visible from these ints.
     */
    public static final int clipboard_share_template = 2131624068;
    public static final int clipboard_share_template_time_limit = 2131624069;
    public static final int clipboard_share_template_verify_code = 2131624070;
    public static final int clipboard_share_template_verify_code_time_limit = 2131624071;
    public static final int close = 2131624072;
    public static final int cloud_pacs_report = 2131624077;
    public static final int conclusion = 2131624080;
    public static final int confirm = 2131624083;
    public static final int confirming = 2131624084;
    public static final int contact_text = 2131624090;
    public static final int continue_str = 2131624091;
    public static final int continue_to_read = 2131624092;
    public static final int copy_url_success = 2131624095;
    public static final int corner_info = 2131624096;
    public static final int create_qrcode = 2131624097;
    /**
     * The double underscore in the crop__ names is part of each identifier. Callers must spell it
     * exactly, or the reference will not compile.
     */
    public static final int crop__cancel = 2131624104;
    public static final int crop__done = 2131624105;
    public static final int crop__pick_error = 2131624106;
    public static final int crop__saving = 2131624107;
    public static final int crop__wait = 2131624108;
    public static final int ct_value = 2131624109;
    /**
     * The nine cube_ptr entries take the consecutive values 2131624110 through 2131624118. As with
     * every field here, each value is fixed at compile time and cannot be reassigned at run time.
     */
    public static final int cube_ptr_hours_ago = 2131624110;
    public static final int cube_ptr_last_update = 2131624111;
    public static final int cube_ptr_minutes_ago = 2131624112;
    public static final int cube_ptr_pull_down = 2131624113;
    public static final int cube_ptr_pull_down_to_refresh = 2131624114;
    public static final int cube_ptr_refresh_complete = 2131624115;
    public static final int cube_ptr_refreshing = 2131624116;
    public static final int cube_ptr_release_to_refresh = 2131624117;
    public static final int cube_ptr_seconds_ago = 2131624118;
    public static final int custom_template = 2131624119;
    public static final int detail = 2131624123;
    public static final int download_complete = 2131624138;
    public static final int download_error = 2131624139;
    public static final int downloading = 2131624140;
    public static final int edit_report = 2131624148;
    public static final int eight_word = 2131624150;
    public static final int ellipse = 2131624151;
    public static final int exam_item_colon = 2131624156;
    public static final int exam_return_item_colon = 2131624159;
    public static final int eye_ground = 2131624160;
    public static final int fab_transformation_scrim_behavior = 2131624161;
    public static final int fab_transformation_sheet_behavior = 2131624162;
    public static final int feedBack = 2131624164;
    public static final int flip_over = 2131624168;
    public static final int function_introduce = 2131624170;
    public static final int gastroscope_pathological = 2131624171;
    public static final int guide = 2131624177;
    public static final int hello_world = 2131624179;
    public static final int hide_bottom_view_on_scroll_behavior = 2131624180;
    public static final int hospital_template = 2131624181;
    public static final int hu = 2131624183;
    public static final int i_understand = 2131624185;
    public static final int image_series = 2131624195;
    public static final int image_total = 2131624196;
    public static final int input_pr_name = 2131624197;
    public static final int issue_report = 2131624204;
    public static final int jump_to_clean = 2131624211;
    public static final int ko = 2131624213;
    public static final int ko_count = 2131624214;
    public static final int ko_show = 2131624215;
    public static final int label_show_or_hide = 2131624216;
    public static final int language_text = 2131624217;
    public static final int length = 2131624218;
    public static final int load_end = 2131624221;
    public static final int load_failed = 2131624222;
    public static final int load_more = 2131624223;
    public static final int loading = 2131624224;
    public static final int login = 2131624225;
    public static final int loginning = 2131624226;
    public static final int magnifier = 2131624227;
    public static final int menu_settings = 2131624232;
    public static final int message_text = 2131624234;
    public static final int modify = 2131624237;
    public static final int mpr = 2131624238;
    public static final int mtrl_chip_close_icon_content_description = 2131624239;
    public static final int network_warning = 2131624245;
    public static final int new_password = 2131624247;
    public static final int new_password_again = 2131624248;
    public static final int next_step = 2131624249;
    public static final int no_longer_tips = 2131624251;
    public static final int non_wifi_network_warning_content = 2131624252;
    public static final int old_package = 2131624255;
    public static final int old_password = 2131624256;
    public static final int original_size = 2131624258;
    public static final int password_change = 2131624262;
    public static final int password_toggle_content_description = 2131624265;
    /**
     * These four path_password entries run from 2131624280 to 2131624283 with no gap. That follows
     * a jump of fifteen from password_toggle_content_description at 2131624265.
     */
    public static final int path_password_eye = 2131624280;
    public static final int path_password_eye_mask_strike_through = 2131624281;
    public static final int path_password_eye_mask_visible = 2131624282;
    public static final int path_password_strike_through = 2131624283;
    public static final int photo_album = 2131624292;
    public static final int please_input_pr_name = 2131624299;
    public static final int polygon = 2131624307;
    public static final int pr = 2131624308;
    public static final int pr_empty = 2131624309;
    public static final int public_template = 2131624316;
    public static final int pulmonary_nodule = 2131624317;
    public static final int qr_code_text = 2131624323;
    public static final int qr_scan_empty_description = 2131624324;
    public static final int qrapp_name = 2131624325;
    public static final int qrcode = 2131624326;
    public static final int qrcode_tip = 2131624327;
    public static final int qrcode_title = 2131624328;
    public static final int qrscan_failed = 2131624329;
    public static final int quit = 2131624330;
    public static final int rationale_ask = 2131624331;
    public static final int rationale_ask_again = 2131624332;
    public static final int read_me = 2131624334;
    public static final int real_name = 2131624336;
    public static final int rectangle = 2131624339;
    public static final int register = 2131624340;
    public static final int registering = 2131624341;
    public static final int report_and_advice = 2131624345;
    public static final int report_doctor_name = 2131624346;
    public static final int report_doctor_name_colon = 2131624347;
    public static final int report_submit_success = 2131624349;
    public static final int report_template = 2131624350;
    public static final int report_time = 2131624351;
    public static final int report_time_colon = 2131624352;
    public static final int reset = 2131624355;
    public static final int reset_btn = 2131624356;
    public static final int review_report = 2131624358;
    public static final int save = 2131624360;
    public static final int save_pr = 2131624362;
    /**
     * Identifiers such as scan_histoty, select_hosptial and user_argeement are the exact names
     * callers compile against. Renaming a field is a compile error at every use that still has the
     * old name, so a rename must update all of them together.
     */
    public static final int scan_histoty = 2131624363;
    public static final int scan_qr_code_to_share = 2131624364;
    public static final int scan_text = 2131624365;
    public static final int search = 2131624367;
    public static final int search_menu_title = 2131624368;
    public static final int select_apartment = 2131624370;
    public static final int select_hosptial = 2131624371;
    public static final int select_nation = 2131624372;
    public static final int select_photo = 2131624373;
    public static final int select_profession = 2131624374;
    public static final int select_template = 2131624375;
    public static final int series_desc = 2131624377;
    public static final int service_center = 2131624378;
    public static final int setting = 2131624379;
    public static final int setting_statement = 2131624380;
    public static final int share_url_success = 2131624391;
    public static final int show_mark = 2131624392;
    public static final int start_location_image = 2131624399;
    public static final int status_bar_notification_info_overflow = 2131624400;
    public static final int study_part_colon = 2131624406;
    public static final int submit = 2131624407;
    public static final int submit_failed = 2131624408;
    public static final int submit_success = 2131624409;
    public static final int submitting = 2131624410;
    public static final int sure = 2131624411;
    /**
     * The five tab entries hold the consecutive values 2131624413 to 2131624417, in the same order
     * as their lines. Nothing ties that order to how any tab is displayed.
     */
    public static final int tab_cloud_ai = 2131624413;
    public static final int tab_cloud_film = 2131624414;
    public static final int tab_cloud_image = 2131624415;
    public static final int tab_cloud_medical = 2131624416;
    public static final int tab_mine = 2131624417;
    public static final int temporarily_not_cleaning = 2131624419;
    public static final int text = 2131624420;
    public static final int the_share_is_valid_for = 2131624421;
    public static final int thyroid_gland = 2131624424;
    public static final int title_settings_dialog = 2131624425;
    public static final int too_many_images_warning = 2131624427;
    public static final int upload_success = 2131624431;
    public static final int uploading = 2131624432;
    public static final int user_argeement = 2131624436;
    public static final int user_info = 2131624437;
    public static final int user_privace_agreement_info = 2131624438;
    public static final int user_privace_agreement_info1 = 2131624439;
    public static final int user_privace_statment = 2131624440;
    /**
     * The value 2131624441 is followed by a jump to 2131624444 at verify_code_colon, so 2131624442
     * and 2131624443 have no name here. Lookups must go through the field, never through value
     * arithmetic.
     */
    public static final int verification_code_for = 2131624441;
    public static final int verify_code_colon = 2131624444;
    public static final int verify_title_sms = 2131624445;
    public static final int verify_title_verify_code = 2131624446;
    public static final int wechat_share_description = 2131624456;
    public static final int wechat_share_title = 2131624457;
    public static final int write_code = 2131624458;
    /**
     * This is the largest value, 2131624459, while the smallest is 2131623936 on the first
     * constant. That span covers 524 possible numbers but the class declares 260 constants, so
     * about half the range is unnamed. All of them are positive and below Integer.MAX_VALUE,
     * 2147483647, with 15859188 to spare, so no comparison or sign check on them can overflow.
     */
    public static final int write_report = 2131624459;

    /**
     * Being private, this constructor stops any other class from creating an instance. No code in
     * this class calls it, so no object of this type is ever built and every access to it is
     * static.
     */
    private R$string() {
    }
}
