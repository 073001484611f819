/*
 * Declares a flat table of named int constants that other code reads by field name, such as
 * R$id.tv_title. Each field is a static final int with a literal initializer, so each is a
 * compile-time constant. The compiler copies its value into every class that uses it, and reading
 * one does not even initialize this class. There are no methods, no changing state and no required
 * call order. The only structure lies in the numbers, which run from 2131296257 to 2131297254 with
 * gaps. They are declared in three blocks: the first and last rise strictly, while the middle one
 * is mixed.
 */
package cn.aldera;

/**
 * The class is final, has only static members and has a private constructor. It can be neither
 * subclassed nor instantiated from outside, so it serves purely as a namespace for the constants
 * below.
 */
public final class R$id {
    /**
     * From here down to the field year, each value is larger than the one before, rising from
     * 2131296257 to 2131297254. These first four fields take 2131296257 through 2131296260 with no
     * gap between them.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131296257;
    public static final int BaseQuickAdapter_dragging_support = 2131296258;
    public static final int BaseQuickAdapter_swiping_support = 2131296259;
    public static final int BaseQuickAdapter_viewholder_support = 2131296260;
    /**
     * Between 2131296260 and 2131296287, 26 values are skipped. Numbers in this table are not a
     * dense sequence, so a field's value cannot be counted from its position in the list.
     */
    public static final int add = 2131296287;
    public static final int ai_progress = 2131296289;
    public static final int auto_bottom_menu_speed = 2131296308;
    public static final int auto_show_speed_tv = 2131296309;
    public static final int auto_speed_seekBar = 2131296310;
    public static final int auto_speed_title = 2131296311;
    /**
     * Because these are constant expressions, they can serve as case labels; for example, case
     * R$id.back_btn matches 2131296312. If two fields ever shared one value, a switch that listed
     * both would fail to compile with a duplicate label.
     */
    public static final int back_btn = 2131296312;
    public static final int bottom_menu_list = 2131296320;
    public static final int bottom_menu_speed = 2131296321;
    public static final int bottom_tv = 2131296323;
    public static final int bt_add = 2131296332;
    public static final int bt_auto_play = 2131296335;
    public static final int bt_cancel = 2131296338;
    public static final int bt_clean_cache = 2131296340;
    public static final int bt_close = 2131296341;
    public static final int bt_confirm = 2131296342;
    public static final int bt_corner_info = 2131296344;
    public static final int bt_flip_over = 2131296348;
    public static final int bt_ko = 2131296353;
    public static final int bt_localizer_close = 2131296354;
    public static final int bt_localizer_open = 2131296355;
    public static final int bt_magnifier = 2131296356;
    public static final int bt_mpr = 2131296358;
    public static final int bt_original_size = 2131296359;
    public static final int bt_pr = 2131296361;
    public static final int bt_preview = 2131296362;
    public static final int bt_setting = 2131296366;
    public static final int btn_cancel = 2131296374;
    public static final int btn_done = 2131296375;
    /**
     * The value 2131296379 between cancel at 2131296378 and cancel_bt at 2131296380 belongs to
     * cancel_action, declared much further down. Neighbouring values can therefore sit in
     * different blocks of this table.
     */
    public static final int cancel = 2131296378;
    public static final int cancel_bt = 2131296380;
    public static final int confirm_bt = 2131296415;
    /**
     * container_et at 2131296418 directly follows container at 2131296417, which is declared in
     * the middle block. Each value here is defined by its literal, not by where the field appears
     * in the file.
     */
    public static final int container_et = 2131296418;
    public static final int content_tv = 2131296421;
    public static final int crop_image = 2131296436;
    public static final int day = 2131296439;
    public static final int dcm_viewer = 2131296440;
    public static final int dialog_content = 2131296449;
    public static final int dl_image_list = 2131296456;
    public static final int dv_localizer = 2131296459;
    public static final int edit = 2131296460;
    public static final int et = 2131296470;
    public static final int et_pr_name = 2131296496;
    public static final int fab_ai_result = 2131296501;
    public static final int fl_ai_result = 2131296511;
    public static final int fl_content = 2131296512;
    public static final int fl_parent = 2131296514;
    public static final int fl_popup = 2131296515;
    public static final int horizontal_layout = 2131296540;
    public static final int hosptial_goal = 2131296542;
    public static final int icon_delete = 2131296547;
    public static final int image_layout = 2131296559;
    public static final int iv_check = 2131296583;
    public static final int iv_del = 2131296588;
    public static final int iv_has_children = 2131296591;
    public static final int iv_icon = 2131296593;
    public static final int iv_image_thumb = 2131296597;
    public static final int iv_open_image_list_drawer = 2131296600;
    public static final int iv_progress_bg = 2131296603;
    public static final int iv_status = 2131296612;
    public static final int iv_submit_progress = 2131296613;
    public static final int left_tv = 2131296629;
    public static final int ll_close_image_series = 2131296646;
    public static final int ll_parent = 2131296668;
    public static final int ll_status_parent = 2131296677;
    public static final int ll_tool_angle = 2131296678;
    public static final int ll_tool_ellipse = 2131296679;
    public static final int ll_tool_heart_chest_ratio = 2131296680;
    /**
     * The nine ll_tool fields run 2131296678 through 2131296686 with no gap. An offset of 8 from
     * ll_tool_angle reaches ll_tool_text (2131296678 + 8 = 2131296686), but that holds only while
     * this run stays unbroken.
     */
    public static final int ll_tool_hu = 2131296681;
    public static final int ll_tool_length = 2131296682;
    public static final int ll_tool_polygon = 2131296683;
    public static final int ll_tool_rectangle = 2131296684;
    public static final int ll_tool_show_or_hide_label = 2131296685;
    public static final int ll_tool_text = 2131296686;
    public static final int mark_btn = 2131296710;
    public static final int mark_layout = 2131296711;
    public static final int miv_magnifier = 2131296718;
    public static final int month = 2131296719;
    public static final int name_tv = 2131296728;
    public static final int note_edite = 2131296737;
    public static final int pb_clean_cache = 2131296760;
    public static final int pb_image_download = 2131296761;
    /**
     * The ten photo fields take the consecutive values 2131296768 through 2131296777.
     * photo_bottom_left is the lowest and photo_top_right_two the highest.
     */
    public static final int photo_bottom_left = 2131296768;
    public static final int photo_bottom_left_two = 2131296769;
    public static final int photo_bottom_right = 2131296770;
    public static final int photo_loading = 2131296771;
    public static final int photo_next = 2131296772;
    public static final int photo_pre = 2131296773;
    public static final int photo_seekBar = 2131296774;
    public static final int photo_top_left = 2131296775;
    public static final int photo_top_right = 2131296776;
    public static final int photo_top_right_two = 2131296777;
    public static final int preset_btn = 2131296780;
    public static final int preset_list = 2131296781;
    public static final int preset_title = 2131296782;
    public static final int recycler_view_root = 2131296815;
    public static final int reset_btn = 2131296838;
    public static final int right_tv = 2131296843;
    public static final int rl_localizer_parent = 2131296849;
    public static final int rl_text_container = 2131296854;
    public static final int rl_tool_layout = 2131296856;
    public static final int rotate_btn = 2131296862;
    public static final int rotate_left = 2131296863;
    public static final int rotate_right = 2131296864;
    /**
     * rv_ai_result at 2131296868 and rv_image_list at 2131296870 leave 2131296869 unused here. The
     * next three rv fields then follow one apart: 2131296870, 2131296871 and 2131296872.
     */
    public static final int rv_ai_result = 2131296868;
    public static final int rv_image_list = 2131296870;
    public static final int rv_list = 2131296871;
    public static final int rv_pr_list = 2131296872;
    public static final int scaleView = 2131296880;
    public static final int show_image_play = 2131296930;
    public static final int show_image_stop = 2131296931;
    public static final int show_speed_tv = 2131296932;
    public static final int speed_seekBar = 2131296946;
    public static final int status_bar = 2131296958;
    public static final int steps_indicator = 2131296963;
    public static final int submit = 2131296966;
    public static final int sure = 2131296971;
    public static final int title_tv = 2131297006;
    public static final int top_navigate = 2131297010;
    public static final int top_tv = 2131297011;
    public static final int tsv_test = 2131297018;
    /**
     * tv_0 through tv_5 take 2131297033 through 2131297038, so tv_0 + 5 equals tv_5.
     * tv_accountNumber then skips 2131297039 and lands on 2131297040.
     */
    public static final int tv_0 = 2131297033;
    public static final int tv_1 = 2131297034;
    public static final int tv_2 = 2131297035;
    public static final int tv_3 = 2131297036;
    public static final int tv_4 = 2131297037;
    public static final int tv_5 = 2131297038;
    public static final int tv_accountNumber = 2131297040;
    public static final int tv_ai_result = 2131297044;
    public static final int tv_bone_age = 2131297059;
    public static final int tv_check_finding = 2131297067;
    public static final int tv_close = 2131297073;
    public static final int tv_conclusion = 2131297074;
    public static final int tv_content = 2131297076;
    public static final int tv_custom_template = 2131297079;
    public static final int tv_date_name = 2131297080;
    public static final int tv_description = 2131297082;
    public static final int tv_dialog_content = 2131297084;
    public static final int tv_dialog_title = 2131297085;
    public static final int tv_exam_item = 2131297088;
    public static final int tv_exam_item_label = 2131297089;
    public static final int tv_finding = 2131297092;
    public static final int tv_first_level_title = 2131297093;
    public static final int tv_has_ai_result = 2131297095;
    public static final int tv_hospital_name = 2131297097;
    public static final int tv_hospital_template = 2131297098;
    public static final int tv_image_series_desc = 2131297102;
    public static final int tv_image_series_time = 2131297103;
    public static final int tv_image_series_total = 2131297104;
    /**
     * tv_ko, tv_ko_count and tv_ko_show sit at 2131297108, 2131297109 and 2131297110, a run of
     * three.
     */
    public static final int tv_ko = 2131297108;
    public static final int tv_ko_count = 2131297109;
    public static final int tv_ko_show = 2131297110;
    public static final int tv_message = 2131297113;
    public static final int tv_name = 2131297115;
    public static final int tv_pr_name = 2131297136;
    public static final int tv_pr_name_empty = 2131297137;
    public static final int tv_pr_save = 2131297138;
    public static final int tv_prompt = 2131297139;
    public static final int tv_public_template = 2131297140;
    public static final int tv_report_advice = 2131297144;
    public static final int tv_report_type = 2131297148;
    public static final int tv_return_item = 2131297151;
    public static final int tv_return_item_label = 2131297152;
    public static final int tv_second_level_title = 2131297155;
    public static final int tv_submit_progress = 2131297164;
    public static final int tv_third_level_title = 2131297166;
    /**
     * Code elsewhere that names R$id.tv_title holds the literal 2131297169 in its own compiled
     * form. Changing this value therefore affects that code only after it is recompiled as well.
     */
    public static final int tv_title = 2131297169;
    /**
     * tv_tool_angle to tv_tool_text span 2131297171 to 2131297180, but tv_tool_name sits at
     * 2131297176 inside that run. The tool offsets therefore differ from the ll_tool run:
     * tv_tool_polygon is angle + 6 (2131297177), while ll_tool_polygon is angle + 5 (2131296683).
     */
    public static final int tv_tool_angle = 2131297171;
    public static final int tv_tool_ellipse = 2131297172;
    public static final int tv_tool_heart_chest_ratio = 2131297173;
    public static final int tv_tool_hu = 2131297174;
    public static final int tv_tool_length = 2131297175;
    public static final int tv_tool_name = 2131297176;
    public static final int tv_tool_polygon = 2131297177;
    public static final int tv_tool_rectangle = 2131297178;
    public static final int tv_tool_show_or_hide_label = 2131297179;
    public static final int tv_tool_text = 2131297180;
    public static final int tv_verify_title = 2131297185;
    public static final int vertical_layout = 2131297226;
    public static final int view_first_level_separator = 2131297231;
    public static final int view_second_level_separator = 2131297239;
    public static final int wheelView = 2131297247;
    public static final int window_btn = 2131297248;
    /**
     * year holds 2131297254, the largest value in the whole table, even though wrap_content ends
     * the file.
     */
    public static final int year = 2131297254;
    /**
     * Ascending order ends here: ghost_view at 2131296528 is far below year at 2131297254 just
     * above it. From here to cancel_action, declaration order does not follow value order, so any
     * lookup has to go by field name.
     */
    public static final int ghost_view = 2131296528;
    public static final int search_bar = 2131296890;
    /**
     * src_in at 2131296953 lies between src_atop at 2131296952 and src_over at 2131296954, both
     * declared in the last block. Together the three form one run of consecutive values.
     */
    public static final int src_in = 2131296953;
    public static final int verify_code = 2131297220;
    public static final int view_offset_helper = 2131297234;
    public static final int visible = 2131297242;
    /**
     * text_copy_the_link is 2131296989. text_share_cancle at 2131296991 is declared after the
     * larger 2131296992 and 2131296993, which again shows that order here carries no meaning.
     */
    public static final int text_copy_the_link = 2131296989;
    public static final int text_share_to_pengyouquan = 2131296992;
    public static final int text_share_to_wechatfriend = 2131296993;
    public static final int text_share_cancle = 2131296991;
    public static final int message = 2131296714;
    public static final int buttonPanel = 2131296377;
    public static final int left = 2131296628;
    public static final int right = 2131296839;
    public static final int title = 2131297001;
    public static final int textdz = 2131296994;
    public static final int line1 = 2131296631;
    public static final int line3 = 2131296632;
    /**
     * The qr fields from qrdecode at 2131296799 to qrsearch_book_contents_succeeded at 2131296809
     * leave no gaps. With qrauto_focus at 2131296798 in the last block, they form twelve
     * consecutive values. They are declared out of numeric order: qrlaunch_product_query at
     * 2131296804 comes before qrencode_failed at 2131296802.
     */
    public static final int qrdecode = 2131296799;
    public static final int qrquit = 2131296805;
    public static final int qrrestart_preview = 2131296806;
    public static final int qrdecode_failed = 2131296800;
    public static final int qrdecode_succeeded = 2131296801;
    public static final int qrlaunch_product_query = 2131296804;
    public static final int qrencode_failed = 2131296802;
    public static final int qrencode_succeeded = 2131296803;
    public static final int qrreturn_scan_result = 2131296807;
    public static final int qrsearch_book_contents_failed = 2131296808;
    public static final int qrsearch_book_contents_succeeded = 2131296809;
    /**
     * progress_circular at 2131296785 and progress_horizontal at 2131296786 are adjacent in value,
     * though four lines apart here.
     */
    public static final int progress_circular = 2131296785;
    public static final int contentPanel = 2131296420;
    public static final int scrollView = 2131296886;
    public static final int customPanel = 2131296438;
    public static final int progress_horizontal = 2131296786;
    public static final int decor_content_parent = 2131296441;
    /**
     * ptr_classic_header_rotate_view is 2131296790. The four fields that extend its name take
     * 2131296791 through 2131296794 in the last block, making one run of five.
     */
    public static final int ptr_classic_header_rotate_view = 2131296790;
    /**
     * action_bar at 2131296267 begins a scattered run. Together with action0 at 2131296266 and the
     * action fields through activity_chooser_view_content at 2131296285, it fills all twenty
     * values from 2131296266 to 2131296285 without a gap.
     */
    public static final int action_bar = 2131296267;
    public static final int parentPanel = 2131296747;
    public static final int alertTitle = 2131296290;
    public static final int topPanel = 2131297009;
    public static final int scrollIndicatorUp = 2131296885;
    public static final int textSpacerNoButtons = 2131296986;
    public static final int scrollIndicatorDown = 2131296884;
    public static final int titleDividerNoCustom = 2131297002;
    public static final int textSpacerNoTitle = 2131296987;
    public static final int expand_activities_button = 2131296499;
    public static final int image = 2131296556;
    public static final int expanded_menu = 2131296500;
    public static final int submenuarrow = 2131296965;
    public static final int action_bar_activity_content = 2131296268;
    public static final int action_bar_container = 2131296269;
    public static final int action_menu_presenter = 2131296279;
    public static final int action_mode_bar_stub = 2131296281;
    public static final int action_mode_bar = 2131296280;
    public static final int list_item = 2131296637;
    public static final int text = 2131296984;
    public static final int spacer = 2131296940;
    public static final int coordinator = 2131296424;
    public static final int snackbar_text = 2131296937;
    public static final int default_activity_button = 2131296442;
    public static final int snackbar_action = 2131296936;
    public static final int design_menu_item_action_area = 2131296444;
    public static final int navigation_header_container = 2131296730;
    public static final int design_menu_item_text = 2131296446;
    public static final int design_menu_item_action_area_stub = 2131296445;
    public static final int design_bottom_sheet = 2131296443;
    /**
     * container is 2131296417, one below container_et in the first block.
     */
    public static final int container = 2131296417;
    public static final int design_navigation_view = 2131296447;
    public static final int textinput_helper_text = 2131296998;
    public static final int textinput_counter = 2131296996;
    public static final int textinput_error = 2131296997;
    public static final int search_edit_frame = 2131296894;
    public static final int search_button = 2131296892;
    public static final int text_input_password_toggle = 2131296990;
    public static final int search_src_text = 2131296899;
    public static final int submit_area = 2131296968;
    public static final int search_mag_icon = 2131296897;
    public static final int search_voice_btn = 2131296901;
    public static final int search_close_btn = 2131296893;
    public static final int search_go_btn = 2131296896;
    public static final int search_badge = 2131296889;
    public static final int search_plate = 2131296898;
    public static final int loading_text = 2131296699;
    /**
     * action0 at 2131296266 is lower than every action_bar value declared above it. It is also the
     * smallest value in this middle block.
     */
    public static final int action0 = 2131296266;
    public static final int chronometer = 2131296407;
    public static final int cancel_action = 2131296379;
    public static final int right_icon = 2131296841;
    public static final int right_side = 2131296842;
    public static final int normal = 2131296736;
    public static final int bottom = 2131296319;
    /**
     * Ascending order returns from here to the last field, rising from action_bar_root at
     * 2131296270 to wrap_content at 2131297251. The action values around this point continue the
     * run that began at action0.
     */
    public static final int action_bar_root = 2131296270;
    public static final int action_bar_spinner = 2131296271;
    public static final int action_bar_subtitle = 2131296272;
    public static final int action_bar_title = 2131296273;
    public static final int action_container = 2131296274;
    public static final int action_context_bar = 2131296275;
    public static final int action_divider = 2131296276;
    public static final int action_image = 2131296277;
    public static final int action_menu_divider = 2131296278;
    public static final int action_mode_close_button = 2131296282;
    public static final int action_text = 2131296283;
    public static final int actions = 2131296284;
    public static final int activity_chooser_view_content = 2131296285;
    public static final int alignBounds = 2131296291;
    public static final int alignMargins = 2131296292;
    public static final int always = 2131296294;
    public static final int async = 2131296298;
    public static final int auto = 2131296307;
    public static final int back_ibtn = 2131296313;
    public static final int blocking = 2131296318;
    /**
     * btAvg at 2131296324 and btBack at 2131296325 are followed by btMIP at 2131296327, so
     * 2131296326 is skipped. btMPR, btMinP and btReset then take 2131296328 through 2131296330.
     */
    public static final int btAvg = 2131296324;
    public static final int btBack = 2131296325;
    public static final int btMIP = 2131296327;
    public static final int btMPR = 2131296328;
    public static final int btMinP = 2131296329;
    public static final int btReset = 2131296330;
    public static final int center = 2131296391;
    public static final int changing = 2131296399;
    public static final int check_return = 2131296402;
    public static final int checkbox = 2131296406;
    public static final int content = 2131296419;
    public static final int content_tv1 = 2131296422;
    public static final int content_tv2 = 2131296423;
    public static final int custom = 2131296437;
    public static final int dialog_cancel = 2131296448;
    public static final int dialog_sure = 2131296450;
    public static final int done_cancel_bar = 2131296457;
    public static final int download_title = 2131296458;
    public static final int edit_query = 2131296461;
    public static final int edit_text_view = 2131296462;
    public static final int end = 2131296466;
    public static final int end_padder = 2131296467;
    public static final int fill = 2131296503;
    public static final int filled = 2131296506;
    public static final int fixed = 2131296510;
    public static final int flash_ibtn = 2131296518;
    public static final int forever = 2131296519;
    public static final int gallery_tv = 2131296527;
    public static final int group_divider = 2131296533;
    public static final int home = 2131296537;
    public static final int horizontal = 2131296539;
    public static final int horizontal_tv = 2131296541;
    public static final int icon = 2131296546;
    public static final int icon_group = 2131296548;
    public static final int icv = 2131296549;
    public static final int info = 2131296566;
    public static final int italic = 2131296569;
    public static final int item_touch_helper_previous_elevation = 2131296572;
    public static final int ivLogo = 2131296575;
    public static final int iv_dcm_location_test = 2131296586;
    public static final int iv_dcm_main_test = 2131296587;
    /**
     * The nine iv_tool fields take 2131296614 through 2131296622 without a gap. Each is exactly 64
     * below its ll_tool counterpart: iv_tool_anglie 2131296614 + 64 = ll_tool_angle 2131296678,
     * and iv_tool_text 2131296622 + 64 = ll_tool_text 2131296686.
     */
    public static final int iv_tool_anglie = 2131296614;
    public static final int iv_tool_ellipse = 2131296615;
    public static final int iv_tool_heart_chest_ratio = 2131296616;
    public static final int iv_tool_hu = 2131296617;
    public static final int iv_tool_length = 2131296618;
    public static final int iv_tool_polygon = 2131296619;
    public static final int iv_tool_rectangle = 2131296620;
    public static final int iv_tool_show_or_hide_label = 2131296621;
    public static final int iv_tool_text = 2131296622;
    public static final int labeled = 2131296624;
    public static final int largeLabel = 2131296625;
    public static final int linear_share_total = 2131296633;
    public static final int lineardb = 2131296634;
    public static final int listMode = 2131296635;
    public static final int ll_dialog = 2131296651;
    public static final int ll_item_parent = 2131296661;
    public static final int ll_select_parent = 2131296675;
    /**
     * The three load_more fields are consecutive, 2131296694 to 2131296696. loading_progress at
     * 2131296698 then skips 2131296697.
     */
    public static final int load_more_load_end_view = 2131296694;
    public static final int load_more_load_fail_view = 2131296695;
    public static final int load_more_loading_view = 2131296696;
    public static final int loading_progress = 2131296698;
    public static final int masked = 2131296712;
    public static final int media_actions = 2131296713;
    public static final int mini = 2131296717;
    public static final int mprView = 2131296720;
    public static final int mtrl_child_content_container = 2131296721;
    public static final int mtrl_internal_children_alpha_tag = 2131296722;
    public static final int multiply = 2131296723;
    public static final int never = 2131296731;
    public static final int none = 2131296735;
    public static final int notification_background = 2131296738;
    public static final int notification_main_column = 2131296739;
    public static final int notification_main_column_container = 2131296740;
    public static final int outline = 2131296742;
    public static final int parallax = 2131296745;
    public static final int parent_matrix = 2131296748;
    /**
     * The five patient_info_series fields run 2131296750 through 2131296754. patient_return_time
     * follows at 2131296757, after a gap of two values.
     */
    public static final int patient_info_series_detail = 2131296750;
    public static final int patient_info_series_item = 2131296751;
    public static final int patient_info_series_list_id_page = 2131296752;
    public static final int patient_info_series_list_image = 2131296753;
    public static final int patient_info_series_list_images_date = 2131296754;
    public static final int patient_return_time = 2131296757;
    public static final int pbDownload = 2131296758;
    public static final int pbLoading = 2131296759;
    public static final int pin = 2131296778;
    public static final int preview_view = 2131296783;
    /**
     * These four fields continue from ptr_classic_header_rotate_view at 2131296790 in the middle
     * block. Each extended name adds one to the value.
     */
    public static final int ptr_classic_header_rotate_view_header_last_update = 2131296791;
    public static final int ptr_classic_header_rotate_view_header_text = 2131296792;
    public static final int ptr_classic_header_rotate_view_header_title = 2131296793;
    public static final int ptr_classic_header_rotate_view_progressbar = 2131296794;
    /**
     * qrauto_focus at 2131296798 is one below qrdecode at 2131296799, which is declared in the
     * middle block.
     */
    public static final int qrauto_focus = 2131296798;
    public static final int radio = 2131296810;
    public static final int right_btn = 2131296840;
    public static final int save_image_matrix = 2131296876;
    public static final int save_non_transition_alpha = 2131296877;
    public static final int save_scale_type = 2131296878;
    public static final int screen = 2131296882;
    public static final int scrollable = 2131296887;
    public static final int select_dialog_listview = 2131296908;
    public static final int selected = 2131296918;
    public static final int shortcut = 2131296926;
    public static final int smallLabel = 2131296934;
    public static final int speed_title = 2131296947;
    public static final int split_action_bar = 2131296949;
    public static final int src_atop = 2131296952;
    public static final int src_over = 2131296954;
    public static final int start = 2131296956;
    public static final int status_bar_latest_event_content = 2131296959;
    public static final int status_view = 2131296962;
    public static final int stretch = 2131296964;
    public static final int tabMode = 2131296976;
    public static final int tag_transition_group = 2131296979;
    public static final int tag_unhandled_key_event_manager = 2131296980;
    public static final int tag_unhandled_key_listeners = 2131296981;
    /**
     * tetle at 2131296983 sits directly below text at 2131296984 and text2 at 2131296985. The name
     * is used exactly as spelled.
     */
    public static final int tetle = 2131296983;
    public static final int text2 = 2131296985;
    public static final int time = 2131296999;
    public static final int title_layout = 2131297003;
    public static final int title_layout_father = 2131297004;
    public static final int title_template = 2131297005;
    public static final int top = 2131297008;
    public static final int touch_outside = 2131297012;
    /**
     * The five transition fields take 2131297013 through 2131297017 with no gap.
     */
    public static final int transition_current_scene = 2131297013;
    public static final int transition_layout_save = 2131297014;
    public static final int transition_position = 2131297015;
    public static final int transition_scene_layoutid_cache = 2131297016;
    public static final int transition_transform = 2131297017;
    public static final int tvProcess = 2131297027;
    /**
     * uniform at 2131297187 follows tvProcess at 2131297027, skipping 159 values, the widest gap
     * in the last block.
     */
    public static final int uniform = 2131297187;
    public static final int unlabeled = 2131297188;
    public static final int up = 2131297189;
    public static final int vertical = 2131297225;
    public static final int vertical_tv = 2131297227;
    public static final int view = 2131297228;
    public static final int viewTools = 2131297230;
    public static final int viewfinder_view = 2131297241;
    /**
     * wrap_content ends the file at 2131297251 but is not the maximum, which is year at
     * 2131297254. The position of a field in the file says nothing about its size.
     */
    public static final int wrap_content = 2131297251;

    /**
     * Private and empty, this constructor blocks new R$id() from other classes. Nothing in this
     * class calls it, so the constants are only ever reached statically.
     */
    private R$id() {}
}
