/*
 * Maps each of the app's string resource names to an integer id that code passes to the Android
 * resource system, for example Context.getString, to fetch the text for the current locale. Every
 * field is a public static final int with a constant value, so the class has no state, no methods
 * and no call order; callers only read the numbers. All values share the high half 0x7f0e, and the
 * low sixteen bits count up by one through the names in character-code order, from 0x0000 to
 * 0x020f. Because the fields are compile-time constants, javac copies each value into every class
 * that reads it, so callers must be rebuilt whenever these numbers change.
 */
package cn.aldera.app;

/**
 * Declared final and holding only static constants, it works as a namespace for the ids: no
 * instance is needed to read a field, and no subclass can add or shadow names. Because each field
 * is a constant expression, any of them can serve as a case label in a switch, and since no two
 * fields share a number, such labels cannot collide.
 */
public final class R$string {
    /**
     * Entry 0: the low sixteen bits give the position in the list, so 0x7f0e0000 is the first id.
     * Names that begin with a capital letter come ahead of every lowercase name because the order
     * compares character codes, which is why AI_film and
     * It_is_currently_being_downloaded_on_a_4G_network take entries 0 and 1 before a6.
     */
    public static final int AI_film = 0x7f0e0000;
    public static final int It_is_currently_being_downloaded_on_a_4G_network = 0x7f0e0001;
    /**
     * a6 comes after the capitalized names. It sorts before a_week because the digit 6 (0x36) has
     * a lower code than the underscore (0x5f), and a7 follows for the same reason, so the two take
     * entries 2 and 3.
     */
    public static final int a6 = 0x7f0e0002;
    public static final int a7 = 0x7f0e0003;
    /**
     * a_week gets entry 4 (0x0004). The underscore (0x5f) in its second position is lower than the
     * b of the abc_ names that follow, so it sorts first.
     */
    public static final int a_week = 0x7f0e0004;
    /**
     * The abc_ names share a prefix that no other name here starts with, so they form one unbroken
     * run from entry 0x05 to 0x2b, which is 39 consecutive ids.
     */
    public static final int abc_action_bar_home_description = 0x7f0e0005;
    public static final int abc_action_bar_up_description = 0x7f0e0006;
    public static final int abc_action_menu_overflow_description = 0x7f0e0007;
    public static final int abc_action_mode_done = 0x7f0e0008;
    public static final int abc_activity_chooser_view_see_all = 0x7f0e0009;
    public static final int abc_activitychooserview_choose_application = 0x7f0e000a;
    public static final int abc_capital_off = 0x7f0e000b;
    public static final int abc_capital_on = 0x7f0e000c;
    public static final int abc_font_family_body_1_material = 0x7f0e000d;
    public static final int abc_font_family_body_2_material = 0x7f0e000e;
    public static final int abc_font_family_button_material = 0x7f0e000f;
    public static final int abc_font_family_caption_material = 0x7f0e0010;
    public static final int abc_font_family_display_1_material = 0x7f0e0011;
    public static final int abc_font_family_display_2_material = 0x7f0e0012;
    public static final int abc_font_family_display_3_material = 0x7f0e0013;
    public static final int abc_font_family_display_4_material = 0x7f0e0014;
    public static final int abc_font_family_headline_material = 0x7f0e0015;
    public static final int abc_font_family_menu_material = 0x7f0e0016;
    public static final int abc_font_family_subhead_material = 0x7f0e0017;
    public static final int abc_font_family_title_material = 0x7f0e0018;
    public static final int abc_menu_alt_shortcut_label = 0x7f0e0019;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f0e001a;
    public static final int abc_menu_delete_shortcut_label = 0x7f0e001b;
    public static final int abc_menu_enter_shortcut_label = 0x7f0e001c;
    public static final int abc_menu_function_shortcut_label = 0x7f0e001d;
    public static final int abc_menu_meta_shortcut_label = 0x7f0e001e;
    public static final int abc_menu_shift_shortcut_label = 0x7f0e001f;
    public static final int abc_menu_space_shortcut_label = 0x7f0e0020;
    public static final int abc_menu_sym_shortcut_label = 0x7f0e0021;
    public static final int abc_prepend_shortcut_label = 0x7f0e0022;
    public static final int abc_search_hint = 0x7f0e0023;
    public static final int abc_searchview_description_clear = 0x7f0e0024;
    public static final int abc_searchview_description_query = 0x7f0e0025;
    public static final int abc_searchview_description_search = 0x7f0e0026;
    public static final int abc_searchview_description_submit = 0x7f0e0027;
    public static final int abc_searchview_description_voice = 0x7f0e0028;
    public static final int abc_shareactionprovider_share_with = 0x7f0e0029;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0e002a;
    public static final int abc_toolbar_collapse_description = 0x7f0e002b;
    /**
     * about_us comes right after the abc_ run because "abo" sorts after "abc". Its entry 0x2c is
     * one past abc_toolbar_collapse_description, so there is no gap between groups.
     */
    public static final int about_us = 0x7f0e002c;
    public static final int action_qr_code = 0x7f0e002d;
    public static final int action_search = 0x7f0e002e;
    public static final int addition_info = 0x7f0e002f;
    public static final int addition_info_empty = 0x7f0e0030;
    public static final int address = 0x7f0e0031;
    public static final int address_colon = 0x7f0e0032;
    public static final int adjust_thickness = 0x7f0e0033;
    public static final int age = 0x7f0e0034;
    /**
     * The _justify_block_4chinese_character name and its _colon form sort after the bare age
     * because age is their prefix. The three take 0x34, 0x35 and 0x36.
     */
    public static final int age_justify_block_4chinese_character = 0x7f0e0035;
    public static final int age_justify_block_4chinese_character_colon = 0x7f0e0036;
    public static final int ai = 0x7f0e0037;
    public static final int ai_ko_conflict_warning = 0x7f0e0038;
    public static final int ai_result_declaration = 0x7f0e0039;
    public static final int alphabet_and_number = 0x7f0e003a;
    public static final int angle = 0x7f0e003b;
    public static final int anonymous_share = 0x7f0e003c;
    public static final int api_unauthorized = 0x7f0e003d;
    /**
     * Worked reading: 0x7f0e003e splits into the high half 0x7f0e shared by every field here and
     * the entry 0x003e, which is 62, so app_name is the 63rd string listed. Adding or removing a
     * name earlier in the order shifts this number, which is why code must use the field and not a
     * copied literal.
     */
    public static final int app_name = 0x7f0e003e;
    public static final int app_notification = 0x7f0e003f;
    public static final int app_update = 0x7f0e0040;
    public static final int app_updating = 0x7f0e0041;
    public static final int appbar_scrolling_view_behavior = 0x7f0e0042;
    public static final int application_form = 0x7f0e0043;
    public static final int applied = 0x7f0e0044;
    public static final int apply_dept = 0x7f0e0045;
    /**
     * In this listing a _colon variant sits directly after its base name, because the base is its
     * prefix and no other name falls between them. apply_dept and apply_dept_colon take 0x45 and
     * 0x46.
     */
    public static final int apply_dept_colon = 0x7f0e0046;
    public static final int apply_doctor = 0x7f0e0047;
    public static final int apply_doctor_colon = 0x7f0e0048;
    public static final int apply_for_remote_diagnosis = 0x7f0e0049;
    public static final int apply_for_remote_diagnosis_title = 0x7f0e004a;
    public static final int apply_hospital_colon = 0x7f0e004b;
    public static final int apply_hospital_colon_placeholder = 0x7f0e004c;
    public static final int apply_time_colon = 0x7f0e004d;
    public static final int area = 0x7f0e004e;
    public static final int attention_add_btn = 0x7f0e004f;
    public static final int attention_add_cancel = 0x7f0e0050;
    public static final int attention_add_finish = 0x7f0e0051;
    public static final int attention_add_hint = 0x7f0e0052;
    public static final int attention_add_title = 0x7f0e0053;
    public static final int attention_cancel_title = 0x7f0e0054;
    public static final int attention_title = 0x7f0e0055;
    public static final int audit_doctor_name = 0x7f0e0056;
    public static final int audit_doctor_name_colon = 0x7f0e0057;
    public static final int audit_report = 0x7f0e0058;
    public static final int audit_submit_success = 0x7f0e0059;
    public static final int audit_time = 0x7f0e005a;
    public static final int audit_time_colon = 0x7f0e005b;
    public static final int audited = 0x7f0e005c;
    public static final int auditing = 0x7f0e005d;
    public static final int auditing_doctor_colon = 0x7f0e005e;
    public static final int auth_hospitals = 0x7f0e005f;
    public static final int auto_play = 0x7f0e0060;
    public static final int avatar = 0x7f0e0061;
    public static final int back = 0x7f0e0062;
    public static final int back_report = 0x7f0e0063;
    public static final int birth = 0x7f0e0064;
    public static final int birth_colon = 0x7f0e0065;
    public static final int bone_age = 0x7f0e0066;
    public static final int bone_age_of_patient = 0x7f0e0067;
    public static final int bottom_sheet_behavior = 0x7f0e0068;
    public static final int cache_setting = 0x7f0e0069;
    public static final int cache_warning = 0x7f0e006a;
    public static final int cache_warning_content = 0x7f0e006b;
    public static final int cache_warning_threshold = 0x7f0e006c;
    /**
     * Names are used exactly as spelled. Code refers to camera_permissiom_rationale by this
     * identifier, so renaming it here would break each caller at compile time.
     */
    public static final int camera_permissiom_rationale = 0x7f0e006d;
    public static final int cancel = 0x7f0e006e;
    public static final int cancel_hands_free = 0x7f0e006f;
    public static final int cancel_mute_sounds = 0x7f0e0070;
    public static final int cancel_to_read = 0x7f0e0071;
    public static final int cardio_thoracic_ratio = 0x7f0e0072;
    public static final int case_abstract = 0x7f0e0073;
    public static final int case_abstract_colon = 0x7f0e0074;
    public static final int case_description = 0x7f0e0075;
    public static final int cervical_cancer = 0x7f0e0076;
    public static final int character_counter_content_description = 0x7f0e0077;
    public static final int character_counter_pattern = 0x7f0e0078;
    public static final int check_and_findings = 0x7f0e0079;
    public static final int check_detail = 0x7f0e007a;
    public static final int check_number_not_empty = 0x7f0e007b;
    public static final int check_report = 0x7f0e007c;
    public static final int clean_cache = 0x7f0e007d;
    public static final int clean_cache_success = 0x7f0e007e;
    public static final int cleaning_cache = 0x7f0e007f;
    public static final int clinic_id = 0x7f0e0080;
    public static final int clinic_id_colon = 0x7f0e0081;
    public static final int clinic_source = 0x7f0e0082;
    public static final int clinic_source_colon = 0x7f0e0083;
    /**
     * The four clipboard_share_template names sort by the suffix added to the base. The bare name
     * comes first, then _time_limit, then _verify_code and _verify_code_time_limit, because t
     * sorts before v. They take entries 0x84 to 0x87.
     */
    public static final int clipboard_share_template = 0x7f0e0084;
    public static final int clipboard_share_template_time_limit = 0x7f0e0085;
    public static final int clipboard_share_template_verify_code = 0x7f0e0086;
    public static final int clipboard_share_template_verify_code_time_limit = 0x7f0e0087;
    public static final int close = 0x7f0e0088;
    public static final int close_camera = 0x7f0e0089;
    public static final int cloud_ai_title = 0x7f0e008a;
    public static final int cloud_ai_title_description = 0x7f0e008b;
    public static final int cloud_pacs = 0x7f0e008c;
    public static final int cloud_pacs_report = 0x7f0e008d;
    public static final int cloud_pacs_uppercase = 0x7f0e008e;
    public static final int completed = 0x7f0e008f;
    public static final int conclusion = 0x7f0e0090;
    public static final int conclusion_linchuang = 0x7f0e0091;
    public static final int conclusion_linchuang_colon = 0x7f0e0092;
    public static final int confirm = 0x7f0e0093;
    public static final int confirming = 0x7f0e0094;
    public static final int connect_service = 0x7f0e0095;
    public static final int connect_service_text = 0x7f0e0096;
    public static final int connect_service_tv = 0x7f0e0097;
    public static final int consultation_center = 0x7f0e0098;
    public static final int contact_people = 0x7f0e0099;
    public static final int contact_text = 0x7f0e009a;
    /**
     * continue_str comes before continue_to_read because the tenth character, s (0x73), sorts just
     * below t (0x74). That puts their entries at 0x9b and 0x9c, with continue_using at 0x9d.
     */
    public static final int continue_str = 0x7f0e009b;
    public static final int continue_to_read = 0x7f0e009c;
    public static final int continue_using = 0x7f0e009d;
    public static final int copy_url = 0x7f0e009e;
    public static final int copy_url_success = 0x7f0e009f;
    public static final int corner_info = 0x7f0e00a0;
    public static final int create_qrcode = 0x7f0e00a1;
    public static final int crisis_back_btn = 0x7f0e00a2;
    public static final int crisis_cancel_btn = 0x7f0e00a3;
    public static final int crisis_input_title = 0x7f0e00a4;
    public static final int crisis_sendmobile_place = 0x7f0e00a5;
    public static final int crisis_sendmobile_title = 0x7f0e00a6;
    public static final int crisis_sure_btn = 0x7f0e00a7;
    /**
     * The crop__ names keep their double underscore as part of the identifier. They follow the
     * crisis_ run because "cro" sorts after "cri", and crop__wait (0xac) comes before ct_value
     * (0xad) because r sorts before t.
     */
    public static final int crop__cancel = 0x7f0e00a8;
    public static final int crop__done = 0x7f0e00a9;
    public static final int crop__pick_error = 0x7f0e00aa;
    public static final int crop__saving = 0x7f0e00ab;
    public static final int crop__wait = 0x7f0e00ac;
    public static final int ct_value = 0x7f0e00ad;
    /**
     * The cube_ptr_ names share a prefix that no other name begins with, so all nine stay together
     * from entry 0xae to 0xb6. Within the run, hours comes before minutes, and seconds comes last,
     * purely by spelling.
     */
    public static final int cube_ptr_hours_ago = 0x7f0e00ae;
    public static final int cube_ptr_last_update = 0x7f0e00af;
    public static final int cube_ptr_minutes_ago = 0x7f0e00b0;
    public static final int cube_ptr_pull_down = 0x7f0e00b1;
    public static final int cube_ptr_pull_down_to_refresh = 0x7f0e00b2;
    public static final int cube_ptr_refresh_complete = 0x7f0e00b3;
    public static final int cube_ptr_refreshing = 0x7f0e00b4;
    public static final int cube_ptr_release_to_refresh = 0x7f0e00b5;
    public static final int cube_ptr_seconds_ago = 0x7f0e00b6;
    public static final int custom_template = 0x7f0e00b7;
    public static final int customer_service_center = 0x7f0e00b8;
    public static final int demo_case = 0x7f0e00b9;
    public static final int description = 0x7f0e00ba;
    public static final int detail = 0x7f0e00bb;
    public static final int diagnosis_apply_hospital = 0x7f0e00bc;
    public static final int diagnosis_description_hint = 0x7f0e00bd;
    public static final int diagnosis_report = 0x7f0e00be;
    public static final int diagnosis_status = 0x7f0e00bf;
    public static final int diagnosis_status_hint = 0x7f0e00c0;
    public static final int diagnositc_center = 0x7f0e00c1;
    public static final int digital_image = 0x7f0e00c2;
    public static final int disclamer_agree_btn = 0x7f0e00c3;
    public static final int disclamer_content = 0x7f0e00c4;
    public static final int disclamer_disagree_btn = 0x7f0e00c5;
    public static final int disclamer_title = 0x7f0e00c6;
    public static final int do_not_operate_unless_the_doctor_himself = 0x7f0e00c7;
    public static final int doctor_auditing = 0x7f0e00c8;
    public static final int doctor_reporting = 0x7f0e00c9;
    public static final int download_complete = 0x7f0e00ca;
    public static final int download_error = 0x7f0e00cb;
    public static final int downloading = 0x7f0e00cc;
    public static final int drag_down_the_slider = 0x7f0e00cd;
    public static final int edit = 0x7f0e00ce;
    public static final int edit_avatar = 0x7f0e00cf;
    public static final int edit_info = 0x7f0e00d0;
    public static final int edit_pat_feecheck_success = 0x7f0e00d1;
    public static final int edit_pat_info_success = 0x7f0e00d2;
    public static final int edit_pat_privacy_success = 0x7f0e00d3;
    public static final int edit_report = 0x7f0e00d4;
    public static final int edit_success = 0x7f0e00d5;
    public static final int eight_word = 0x7f0e00d6;
    public static final int ellipse = 0x7f0e00d7;
    public static final int encryption_to_share = 0x7f0e00d8;
    public static final int exam_body_part = 0x7f0e00d9;
    public static final int exam_body_part_colon = 0x7f0e00da;
    public static final int exam_item = 0x7f0e00db;
    public static final int exam_item_colon = 0x7f0e00dc;
    public static final int exam_purpose = 0x7f0e00dd;
    public static final int exam_purpose_colon = 0x7f0e00de;
    public static final int exam_return_item_colon = 0x7f0e00df;
    public static final int eye_ground = 0x7f0e00e0;
    public static final int fab_transformation_scrim_behavior = 0x7f0e00e1;
    public static final int fab_transformation_sheet_behavior = 0x7f0e00e2;
    public static final int fee_settings = 0x7f0e00e3;
    /**
     * feedBack lands between fee_settings and fetation. The underscore (0x5f) of fee_settings
     * sorts below the d here, and this name's third letter e sorts below the t of fetation, so the
     * mixed-case name gets entry 0xe4.
     */
    public static final int feedBack = 0x7f0e00e4;
    public static final int fetation = 0x7f0e00e5;
    public static final int file_error = 0x7f0e00e6;
    public static final int film_total_size = 0x7f0e00e7;
    public static final int flip_over = 0x7f0e00e8;
    public static final int forgot_password = 0x7f0e00e9;
    public static final int function_introduce = 0x7f0e00ea;
    public static final int gastroscope_pathological = 0x7f0e00eb;
    public static final int gender = 0x7f0e00ec;
    public static final int gender_justify_block_4chinese_character = 0x7f0e00ed;
    public static final int gender_justify_block_4chinese_character_colon = 0x7f0e00ee;
    public static final int get_verification_code = 0x7f0e00ef;
    public static final int give_up = 0x7f0e00f0;
    public static final int guide = 0x7f0e00f1;
    public static final int hands_free = 0x7f0e00f2;
    public static final int hello_world = 0x7f0e00f3;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f0e00f4;
    public static final int hospital_template = 0x7f0e00f5;
    public static final int hot_specialist = 0x7f0e00f6;
    public static final int hu = 0x7f0e00f7;
    public static final int i_have_known = 0x7f0e00f8;
    public static final int i_understand = 0x7f0e00f9;
    /**
     * id_number and its _colon form come before the idcard_ names because, after the shared "id",
     * the underscore (0x5f) sorts below c. They take entries 0xfa and 0xfb.
     */
    public static final int id_number = 0x7f0e00fa;
    public static final int id_number_colon = 0x7f0e00fb;
    public static final int idcard_number_filter = 0x7f0e00fc;
    public static final int idcard_number_invalid = 0x7f0e00fd;
    public static final int idcard_number_not_empty = 0x7f0e00fe;
    /**
     * idcard_passport_number is entry 0xff, which is 255, the largest value that fits in the
     * lowest byte. The next field carries into the second byte as 0x0100, and the 0x7f0e half
     * stays unchanged.
     */
    public static final int idcard_passport_number = 0x7f0e00ff;
    public static final int idcard_passport_number_error = 0x7f0e0100;
    public static final int idcard_passport_number_invalid = 0x7f0e0101;
    public static final int image = 0x7f0e0102;
    public static final int image_series = 0x7f0e0103;
    public static final int image_total = 0x7f0e0104;
    public static final int input_pr_name = 0x7f0e0105;
    public static final int instructions_for_image_manipulation = 0x7f0e0106;
    public static final int instructions_for_use = 0x7f0e0107;
    public static final int instructions_for_use_of_the_software = 0x7f0e0108;
    public static final int insurance_type = 0x7f0e0109;
    public static final int insurance_type_colon = 0x7f0e010a;
    public static final int invite_friends = 0x7f0e010b;
    public static final int issue_report = 0x7f0e010c;
    public static final int issue_submit_success = 0x7f0e010d;
    public static final int issue_time_colon = 0x7f0e010e;
    public static final int issued = 0x7f0e010f;
    public static final int job = 0x7f0e0110;
    public static final int job_justify_block_4chinese_character = 0x7f0e0111;
    public static final int job_justify_block_4chinese_character_colon = 0x7f0e0112;
    public static final int jump_to_clean = 0x7f0e0113;
    public static final int keep_projection_screen_start = 0x7f0e0114;
    public static final int ko = 0x7f0e0115;
    public static final int ko_count = 0x7f0e0116;
    public static final int ko_show = 0x7f0e0117;
    public static final int label_show_or_hide = 0x7f0e0118;
    public static final int language_text = 0x7f0e0119;
    public static final int length = 0x7f0e011a;
    public static final int length_limit_warning = 0x7f0e011b;
    public static final int list_total = 0x7f0e011c;
    public static final int load_end = 0x7f0e011d;
    public static final int load_failed = 0x7f0e011e;
    public static final int load_more = 0x7f0e011f;
    public static final int loading = 0x7f0e0120;
    public static final int login = 0x7f0e0121;
    public static final int loginning = 0x7f0e0122;
    public static final int magnifier = 0x7f0e0123;
    public static final int make_sure_the_network_is_connected = 0x7f0e0124;
    public static final int marriage = 0x7f0e0125;
    public static final int marriage_justify_block_4chinese_character = 0x7f0e0126;
    public static final int marriage_justify_block_4chinese_character_colon = 0x7f0e0127;
    public static final int menu_settings = 0x7f0e0128;
    public static final int message = 0x7f0e0129;
    public static final int message_text = 0x7f0e012a;
    public static final int modality = 0x7f0e012b;
    public static final int modality_colon = 0x7f0e012c;
    public static final int modify = 0x7f0e012d;
    public static final int mpr = 0x7f0e012e;
    public static final int mtrl_chip_close_icon_content_description = 0x7f0e012f;
    public static final int mute_sounds = 0x7f0e0130;
    public static final int name = 0x7f0e0131;
    public static final int name_justify_block_4chinese_character = 0x7f0e0132;
    public static final int name_justify_block_4chinese_character_colon = 0x7f0e0133;
    public static final int need_the_correct_phone_num = 0x7f0e0134;
    public static final int network_warning = 0x7f0e0135;
    public static final int new_application = 0x7f0e0136;
    public static final int new_password = 0x7f0e0137;
    public static final int new_password_again = 0x7f0e0138;
    public static final int next_step = 0x7f0e0139;
    /**
     * The bare no (0x13a) sorts before no_longer_tips because, when one name is a prefix of
     * another, the shorter one comes first. no_longer_tips and non_wifi_network_warning_content
     * then take 0x13b and 0x13c.
     */
    public static final int no = 0x7f0e013a;
    public static final int no_longer_tips = 0x7f0e013b;
    public static final int non_wifi_network_warning_content = 0x7f0e013c;
    public static final int not_apply = 0x7f0e013d;
    public static final int not_report = 0x7f0e013e;
    public static final int old_package = 0x7f0e013f;
    public static final int old_password = 0x7f0e0140;
    public static final int open_camera = 0x7f0e0141;
    public static final int original_size = 0x7f0e0142;
    public static final int pacs_select_hospital_title = 0x7f0e0143;
    public static final int pacs_temp_reprot = 0x7f0e0144;
    public static final int pacs_title_status = 0x7f0e0145;
    public static final int password_change = 0x7f0e0146;
    public static final int password_find = 0x7f0e0147;
    public static final int password_input_hint = 0x7f0e0148;
    public static final int password_toggle_content_description = 0x7f0e0149;
    public static final int pat_bed = 0x7f0e014a;
    public static final int pat_bed_justify_block_4chinese_character = 0x7f0e014b;
    public static final int pat_bed_justify_block_4chinese_character_colon = 0x7f0e014c;
    public static final int pat_gender_not_empty = 0x7f0e014d;
    public static final int pat_name_not_empty = 0x7f0e014e;
    /**
     * pat_no and pat_no_colon sit inside the pat_ run, which spans entries 0x14a to 0x157. All of
     * those come before path_password_eye because, after the shared "pat", the underscore (0x5f)
     * sorts below h.
     */
    public static final int pat_no = 0x7f0e014f;
    public static final int pat_no_colon = 0x7f0e0150;
    public static final int pat_number_not_empty = 0x7f0e0151;
    public static final int pat_room = 0x7f0e0152;
    public static final int pat_room_justify_block_4chinese_character = 0x7f0e0153;
    public static final int pat_room_justify_block_4chinese_character_colon = 0x7f0e0154;
    public static final int pat_section = 0x7f0e0155;
    public static final int pat_section_justify_block_4chinese_character = 0x7f0e0156;
    public static final int pat_section_justify_block_4chinese_character_colon = 0x7f0e0157;
    /**
     * The four path_password_ names take 0x158 to 0x15b. path_password_eye comes first as the
     * shortest, and its two _mask_ forms follow because m sorts below s.
     */
    public static final int path_password_eye = 0x7f0e0158;
    public static final int path_password_eye_mask_strike_through = 0x7f0e0159;
    public static final int path_password_eye_mask_visible = 0x7f0e015a;
    public static final int path_password_strike_through = 0x7f0e015b;
    public static final int patient_info = 0x7f0e015c;
    public static final int personal_center = 0x7f0e015d;
    public static final int personal_info = 0x7f0e015e;
    public static final int phone_justify_block_4chinese_character = 0x7f0e015f;
    public static final int phone_number = 0x7f0e0160;
    public static final int phone_number_colon = 0x7f0e0161;
    public static final int phone_number_invalid = 0x7f0e0162;
    public static final int phone_number_not_empty = 0x7f0e0163;
    public static final int photo_album = 0x7f0e0164;
    public static final int please_confirm_password = 0x7f0e0165;
    public static final int please_confirm_password_again = 0x7f0e0166;
    public static final int please_input_mobile = 0x7f0e0167;
    public static final int please_input_new_password = 0x7f0e0168;
    public static final int please_input_old_password = 0x7f0e0169;
    public static final int please_input_password = 0x7f0e016a;
    public static final int please_input_pr_name = 0x7f0e016b;
    public static final int please_input_room_number = 0x7f0e016c;
    public static final int please_input_set_password = 0x7f0e016d;
    public static final int please_input_set_password_again = 0x7f0e016e;
    public static final int please_input_username = 0x7f0e016f;
    public static final int please_input_verification_code = 0x7f0e0170;
    public static final int please_select = 0x7f0e0171;
    public static final int please_select_hospital = 0x7f0e0172;
    public static final int polygon = 0x7f0e0173;
    public static final int pr = 0x7f0e0174;
    public static final int pr_empty = 0x7f0e0175;
    public static final int projecting_screen = 0x7f0e0176;
    public static final int projection_screen = 0x7f0e0177;
    public static final int projection_screen_failed = 0x7f0e0178;
    public static final int projection_screen_failed_tips = 0x7f0e0179;
    public static final int projection_screen_success = 0x7f0e017a;
    public static final int projection_screen_success_tips = 0x7f0e017b;
    public static final int public_template = 0x7f0e017c;
    public static final int pulmonary_nodule = 0x7f0e017d;
    public static final int pwd_change_success = 0x7f0e017e;
    /**
     * The pwd_ names, from 0x17e to 0x182, come after pulmonary_nodule because the second letter w
     * sorts after u. They also come before the qr_ names, since p precedes q.
     */
    public static final int pwd_digits = 0x7f0e017f;
    public static final int pwd_not_match = 0x7f0e0180;
    public static final int pwd_tips = 0x7f0e0181;
    public static final int pwd_weak_tips = 0x7f0e0182;
    public static final int qr_code_text = 0x7f0e0183;
    public static final int qr_scan_empty_description = 0x7f0e0184;
    public static final int qrapp_name = 0x7f0e0185;
    public static final int qrcode = 0x7f0e0186;
    public static final int qrcode_tip = 0x7f0e0187;
    public static final int qrcode_title = 0x7f0e0188;
    public static final int qrscan_failed = 0x7f0e0189;
    public static final int quit = 0x7f0e018a;
    public static final int rationale_ask = 0x7f0e018b;
    public static final int rationale_ask_again = 0x7f0e018c;
    public static final int read_less = 0x7f0e018d;
    public static final int read_me = 0x7f0e018e;
    public static final int read_more = 0x7f0e018f;
    public static final int real_name = 0x7f0e0190;
    public static final int receive_diagnosis = 0x7f0e0191;
    public static final int record_audio_permission_rationale = 0x7f0e0192;
    public static final int rectangle = 0x7f0e0193;
    public static final int register = 0x7f0e0194;
    public static final int registering = 0x7f0e0195;
    public static final int reload = 0x7f0e0196;
    public static final int remote_hospital_colon = 0x7f0e0197;
    /**
     * remote_hospital_colon_placeholder follows remote_hospital_colon because the shorter name is
     * its prefix. That gives the pair 0x197 and 0x198, the same layout that apply_hospital_colon
     * and its placeholder use at 0x4b and 0x4c.
     */
    public static final int remote_hospital_colon_placeholder = 0x7f0e0198;
    public static final int report_and_advice = 0x7f0e0199;
    public static final int report_doctor_name = 0x7f0e019a;
    public static final int report_doctor_name_colon = 0x7f0e019b;
    public static final int report_state_colon = 0x7f0e019c;
    public static final int report_submit_success = 0x7f0e019d;
    public static final int report_template = 0x7f0e019e;
    public static final int report_time = 0x7f0e019f;
    public static final int report_time_colon = 0x7f0e01a0;
    public static final int reported = 0x7f0e01a1;
    public static final int reporting = 0x7f0e01a2;
    public static final int reset = 0x7f0e01a3;
    public static final int reset_btn = 0x7f0e01a4;
    public static final int retry = 0x7f0e01a5;
    public static final int review_report = 0x7f0e01a6;
    public static final int room_number = 0x7f0e01a7;
    public static final int save = 0x7f0e01a8;
    public static final int save_and_submit = 0x7f0e01a9;
    public static final int save_pr = 0x7f0e01aa;
    public static final int scan_histoty = 0x7f0e01ab;
    public static final int scan_qr_code_to_share = 0x7f0e01ac;
    public static final int scan_text = 0x7f0e01ad;
    public static final int screen_web_not_login = 0x7f0e01ae;
    public static final int search = 0x7f0e01af;
    public static final int search_menu_title = 0x7f0e01b0;
    public static final int select_all = 0x7f0e01b1;
    public static final int select_apartment = 0x7f0e01b2;
    public static final int select_hosptial = 0x7f0e01b3;
    public static final int select_nation = 0x7f0e01b4;
    public static final int select_photo = 0x7f0e01b5;
    public static final int select_profession = 0x7f0e01b6;
    public static final int select_template = 0x7f0e01b7;
    public static final int send_apply_success = 0x7f0e01b8;
    public static final int series_desc = 0x7f0e01b9;
    public static final int service_center = 0x7f0e01ba;
    public static final int setting = 0x7f0e01bb;
    public static final int setting_statement = 0x7f0e01bc;
    public static final int settings = 0x7f0e01bd;
    public static final int share = 0x7f0e01be;
    /**
     * The share_ duration names are ordered by spelling and not by length of time. share_one_day
     * (0x1bf) comes before share_one_hour, and share_seven_days (0x1c2) comes before
     * share_six_hours (0x1c3), so the ids say nothing about the durations.
     */
    public static final int share_one_day = 0x7f0e01bf;
    public static final int share_one_hour = 0x7f0e01c0;
    public static final int share_settings = 0x7f0e01c1;
    public static final int share_seven_days = 0x7f0e01c2;
    public static final int share_six_hours = 0x7f0e01c3;
    public static final int share_thirty_days = 0x7f0e01c4;
    public static final int share_time_limit = 0x7f0e01c5;
    public static final int share_url = 0x7f0e01c6;
    public static final int share_url_success = 0x7f0e01c7;
    public static final int show_mark = 0x7f0e01c8;
    public static final int skip_fee_check = 0x7f0e01c9;
    public static final int sms_login = 0x7f0e01ca;
    public static final int sms_notify = 0x7f0e01cb;
    public static final int sms_notify_colon = 0x7f0e01cc;
    public static final int sms_notify_need_phone_num = 0x7f0e01cd;
    public static final int start_a_new_experience = 0x7f0e01ce;
    public static final int start_location_image = 0x7f0e01cf;
    public static final int status_bar_notification_info_overflow = 0x7f0e01d0;
    /**
     * studyTime and studyTime_colon sort before study_history because the capital T (0x54) has a
     * lower code than the underscore (0x5f). They take 0x1d1 and 0x1d2, and study_history follows
     * at 0x1d3.
     */
    public static final int studyTime = 0x7f0e01d1;
    public static final int studyTime_colon = 0x7f0e01d2;
    public static final int study_history = 0x7f0e01d3;
    public static final int study_no = 0x7f0e01d4;
    public static final int study_no_colon = 0x7f0e01d5;
    public static final int study_part_colon = 0x7f0e01d6;
    public static final int submit = 0x7f0e01d7;
    public static final int submit_failed = 0x7f0e01d8;
    public static final int submit_success = 0x7f0e01d9;
    public static final int submitting = 0x7f0e01da;
    public static final int sure = 0x7f0e01db;
    public static final int sure_ok = 0x7f0e01dc;
    /**
     * The five tab_ names take consecutive entries 0x1dd to 0x1e1, ordered by spelling:
     * tab_cloud_ai, film, image and medical come before tab_mine. Their numbers therefore say
     * nothing about the order of any tabs on screen.
     */
    public static final int tab_cloud_ai = 0x7f0e01dd;
    public static final int tab_cloud_film = 0x7f0e01de;
    public static final int tab_cloud_image = 0x7f0e01df;
    public static final int tab_cloud_medical = 0x7f0e01e0;
    public static final int tab_mine = 0x7f0e01e1;
    public static final int teaching_center = 0x7f0e01e2;
    public static final int temporarily_not_cleaning = 0x7f0e01e3;
    public static final int text = 0x7f0e01e4;
    public static final int the_share_is_valid_for = 0x7f0e01e5;
    public static final int this_feature_is_not_authorized = 0x7f0e01e6;
    public static final int three_day = 0x7f0e01e7;
    public static final int thyroid_gland = 0x7f0e01e8;
    public static final int title_settings_dialog = 0x7f0e01e9;
    public static final int today = 0x7f0e01ea;
    public static final int too_many_images_warning = 0x7f0e01eb;
    public static final int transferred = 0x7f0e01ec;
    public static final int unlock_report = 0x7f0e01ed;
    public static final int unlock_success = 0x7f0e01ee;
    public static final int upload_success = 0x7f0e01ef;
    public static final int uploading = 0x7f0e01f0;
    public static final int uploading_addition_info = 0x7f0e01f1;
    public static final int urgent = 0x7f0e01f2;
    public static final int use_and_help = 0x7f0e01f3;
    public static final int user_argeement = 0x7f0e01f4;
    public static final int user_info = 0x7f0e01f5;
    public static final int user_privace_agreement_info = 0x7f0e01f6;
    public static final int user_privace_agreement_info1 = 0x7f0e01f7;
    public static final int user_privace_statment = 0x7f0e01f8;
    public static final int verification_code_for = 0x7f0e01f9;
    public static final int verification_failed = 0x7f0e01fa;
    public static final int verification_success = 0x7f0e01fb;
    public static final int verify_code_colon = 0x7f0e01fc;
    public static final int verify_title_sms = 0x7f0e01fd;
    public static final int verify_title_verify_code = 0x7f0e01fe;
    /**
     * version_date is entry 0x1ff, which is 511. The next field, version_info, carries the low
     * half over to 0x0200, and as at 0x00ff only the low sixteen bits change.
     */
    public static final int version_date = 0x7f0e01ff;
    public static final int version_info = 0x7f0e0200;
    public static final int version_infos = 0x7f0e0201;
    public static final int version_title = 0x7f0e0202;
    public static final int view_study_history = 0x7f0e0203;
    public static final int view_the_diagnosis_result = 0x7f0e0204;
    /**
     * The wechat_ names run from 0x205 to 0x209. wechat_friends comes before wechat_friends_group
     * because it is that name's prefix, and wechat_share_description comes before
     * wechat_share_title because d sorts below t.
     */
    public static final int wechat_favorite = 0x7f0e0205;
    public static final int wechat_friends = 0x7f0e0206;
    public static final int wechat_friends_group = 0x7f0e0207;
    public static final int wechat_share_description = 0x7f0e0208;
    public static final int wechat_share_title = 0x7f0e0209;
    public static final int write_code = 0x7f0e020a;
    public static final int write_report = 0x7f0e020b;
    public static final int write_report_descript = 0x7f0e020c;
    public static final int write_report_find = 0x7f0e020d;
    public static final int writing_doctor_colon = 0x7f0e020e;
    /**
     * yes is the last entry, 0x020f, which is 527, so the class defines 528 ids numbered 0 through
     * 527 under the shared 0x7f0e half. A new name would be placed by its spelling, and every name
     * sorting after it would move up by one. Each class that reads such a field must then be
     * recompiled, because it holds a copied constant.
     */
    public static final int yes = 0x7f0e020f;
}
