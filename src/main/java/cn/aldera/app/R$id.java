/*
 * Holds 999 public static final int fields in one final class, with no methods and no state that
 * changes. Each field is set to a literal, so it is a compile-time constant: javac copies the
 * number into every class that reads it. The fields are ordered by the character codes of their
 * names, so uppercase letters come before the underscore and the underscore comes before lowercase
 * letters. Each value is exactly one above the field before it, running from 2131296256 to
 * 2131297254. Nothing here has to be called or set up in any order; the class is only read.
 */
package cn.aldera.app;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one, and
 * an instance would carry nothing because every member is static. The '$' is an ordinary legal
 * identifier character here, so any reference to this class spells it exactly as R$id.
 */
public final class R$id {
  /**
   * To find any field's value, take this base and add the field's zero-based position in the list.
   * For example, CTRL is the sixth field, position 5, so its value is 2131296256 + 5 = 2131296261.
   * SHIFT is at position 8, so its value is 2131296264. Both match their declarations.
   */
  public static final int ALT = 2131296256;

  /**
   * These four names start with an uppercase B, so they sort after ALT and before CTRL. They hold
   * the consecutive values 2131296257 to 2131296260, in the order of the text that follows the
   * shared prefix.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131296257;

  public static final int BaseQuickAdapter_dragging_support = 2131296258;

  public static final int BaseQuickAdapter_swiping_support = 2131296259;

  public static final int BaseQuickAdapter_viewholder_support = 2131296260;

  /**
   * The ten names in the uppercase block fill positions 0 to 9, values 2131296256 to 2131296265.
   * The first lowercase name, action0, is therefore the eleventh field and holds 2131296266.
   */
  public static final int CTRL = 2131296261;

  public static final int FUNCTION = 2131296262;

  public static final int META = 2131296263;

  public static final int SHIFT = 2131296264;

  public static final int SYM = 2131296265;

  /**
   * action0 comes before action_bar because the digit '0' has a lower character code than '_'. The
   * two values are 2131296266 and 2131296267.
   */
  public static final int action0 = 2131296266;

  /**
   * When one name is a prefix of another, the shorter name comes first. action_bar (2131296267)
   * therefore precedes action_bar_activity_content (2131296268) and the other action_bar_ names,
   * which all sit directly below it.
   */
  public static final int action_bar = 2131296267;

  public static final int action_bar_activity_content = 2131296268;

  public static final int action_bar_container = 2131296269;

  public static final int action_bar_root = 2131296270;

  public static final int action_bar_spinner = 2131296271;

  public static final int action_bar_subtitle = 2131296272;

  public static final int action_bar_title = 2131296273;

  public static final int action_container = 2131296274;

  public static final int action_context_bar = 2131296275;

  public static final int action_divider = 2131296276;

  public static final int action_image = 2131296277;

  public static final int action_menu_divider = 2131296278;

  public static final int action_menu_presenter = 2131296279;

  public static final int action_mode_bar = 2131296280;

  public static final int action_mode_bar_stub = 2131296281;

  public static final int action_mode_close_button = 2131296282;

  public static final int action_text = 2131296283;

  /**
   * actions (2131296284) follows every action_ name because 's' sorts after '_'. That is why it
   * sits 18 places after action0 rather than next to it.
   */
  public static final int actions = 2131296284;

  public static final int activity_chooser_view_content = 2131296285;

  public static final int activity_patient_info_before = 2131296286;

  /**
   * add holds 2131296287 and addattentionbtn holds 2131296288. Despite the shared prefix, they are
   * two separate fields with two separate values.
   */
  public static final int add = 2131296287;

  public static final int addattentionbtn = 2131296288;

  public static final int ai_progress = 2131296289;

  public static final int alertTitle = 2131296290;

  public static final int alignBounds = 2131296291;

  public static final int alignMargins = 2131296292;

  public static final int all = 2131296293;

  public static final int always = 2131296294;

  public static final int apartment_layout = 2131296295;

  public static final int area = 2131296296;

  public static final int area_bg = 2131296297;

  public static final int async = 2131296298;

  /**
   * attentList (2131296299) comes before attentaddtitle (2131296300) because the uppercase 'L'
   * sorts before the lowercase 'a'. Case, not the meaning of the words, decides the order.
   */
  public static final int attentList = 2131296299;

  public static final int attentaddtitle = 2131296300;

  public static final int attention_add_bg = 2131296301;

  public static final int attention_add_cancle_btn = 2131296302;

  public static final int attention_add_input = 2131296303;

  public static final int attention_add_submit_btn = 2131296304;

  public static final int attention_add_title_text = 2131296305;

  public static final int attention_btn = 2131296306;

  public static final int auto = 2131296307;

  public static final int auto_bottom_menu_speed = 2131296308;

  public static final int auto_show_speed_tv = 2131296309;

  public static final int auto_speed_seekBar = 2131296310;

  public static final int auto_speed_title = 2131296311;

  /**
   * back_btn (2131296312) and back_ibtn (2131296313) differ by one letter. Code that looks up one
   * of them does not find a view that carries the other.
   */
  public static final int back_btn = 2131296312;

  public static final int back_ibtn = 2131296313;

  public static final int barrier = 2131296314;

  public static final int beginning = 2131296315;

  public static final int bg = 2131296316;

  public static final int blank_line = 2131296317;

  public static final int blocking = 2131296318;

  public static final int bottom = 2131296319;

  public static final int bottom_menu_list = 2131296320;

  public static final int bottom_menu_speed = 2131296321;

  public static final int bottom_sheet = 2131296322;

  public static final int bottom_tv = 2131296323;

  /**
   * The bt names followed by an uppercase letter all come before every bt_ name. btAvg through
   * btReset take 2131296324 to 2131296330, and bt_action follows at 2131296331.
   */
  public static final int btAvg = 2131296324;

  public static final int btBack = 2131296325;

  public static final int btCancel = 2131296326;

  public static final int btMIP = 2131296327;

  /**
   * btMPR (2131296328) comes before btMinP (2131296329) because uppercase 'P' sorts below
   * lowercase 'i'. The uppercase-first rule applies at any position in the name, not just the
   * first letter.
   */
  public static final int btMPR = 2131296328;

  public static final int btMinP = 2131296329;

  public static final int btReset = 2131296330;

  public static final int bt_action = 2131296331;

  public static final int bt_add = 2131296332;

  public static final int bt_addition = 2131296333;

  public static final int bt_application_form = 2131296334;

  public static final int bt_auto_play = 2131296335;

  public static final int bt_bone_age = 2131296336;

  public static final int bt_camera = 2131296337;

  /**
   * Several fields use cancel in their names, and each has its own number: btCancel 2131296326,
   * bt_cancel 2131296338, btn_cancel 2131296374, cancel 2131296378, cancel_bt 2131296380,
   * cancel_btn 2131296381, dialog_cancel 2131296448, tv_cancel 2131297064. A check against one of
   * them never matches a view that carries another.
   */
  public static final int bt_cancel = 2131296338;

  public static final int bt_cervical_cancer = 2131296339;

  public static final int bt_clean_cache = 2131296340;

  public static final int bt_close = 2131296341;

  public static final int bt_confirm = 2131296342;

  public static final int bt_continue = 2131296343;

  public static final int bt_corner_info = 2131296344;

  public static final int bt_edit_report = 2131296345;

  public static final int bt_edit_return = 2131296346;

  public static final int bt_eye_ground = 2131296347;

  public static final int bt_flip_over = 2131296348;

  public static final int bt_gastroscope_pathological = 2131296349;

  public static final int bt_give_up = 2131296350;

  public static final int bt_hands_free = 2131296351;

  public static final int bt_known = 2131296352;

  public static final int bt_ko = 2131296353;

  public static final int bt_localizer_close = 2131296354;

  public static final int bt_localizer_open = 2131296355;

  public static final int bt_magnifier = 2131296356;

  public static final int bt_mic = 2131296357;

  /**
   * bt_mpr is a separate field from btMPR because Java identifiers are case-sensitive and the
   * underscore counts as a character. Their values, 2131296358 and 2131296328, are 30 apart, so
   * using one in place of the other targets a different view.
   */
  public static final int bt_mpr = 2131296358;

  public static final int bt_original_size = 2131296359;

  public static final int bt_pat_detail_info = 2131296360;

  public static final int bt_pr = 2131296361;

  public static final int bt_preview = 2131296362;

  public static final int bt_pulmonary_nodule = 2131296363;

  public static final int bt_report_template = 2131296364;

  public static final int bt_retry = 2131296365;

  public static final int bt_setting = 2131296366;

  public static final int bt_study_history = 2131296367;

  public static final int bt_submit = 2131296368;

  /**
   * The sure names are spread across the list as well: crisis_tip_sure 2131296434, dialog_sure
   * 2131296450, bt_sure 2131296369, sure 2131296971, sure_btn 2131296972, tv_sure 2131297165. Each
   * is a distinct number.
   */
  public static final int bt_sure = 2131296369;

  public static final int bt_switch_camera = 2131296370;

  public static final int bt_test = 2131296371;

  public static final int bt_thyroid_gland = 2131296372;

  /**
   * Every bt_ name sorts before every btn_ name because '_' comes before 'n'. The last bt_ field,
   * bt_thyroid_gland, is 2131296372, and this one follows it at 2131296373.
   */
  public static final int btn_back = 2131296373;

  public static final int btn_cancel = 2131296374;

  public static final int btn_done = 2131296375;

  public static final int btn_enter_main = 2131296376;

  public static final int buttonPanel = 2131296377;

  /**
   * cancel is a prefix of cancel_action, cancel_bt and cancel_btn, so it comes first. The four
   * fields hold 2131296378 to 2131296381 in that order.
   */
  public static final int cancel = 2131296378;

  public static final int cancel_action = 2131296379;

  public static final int cancel_bt = 2131296380;

  public static final int cancel_btn = 2131296381;

  public static final int catalog = 2131296382;

  /**
   * The cb_ fields run without a gap from 2131296383 (cb_anonymous) to 2131296390
   * (cb_user_agreement). That is eight consecutive values in name order.
   */
  public static final int cb_anonymous = 2131296383;

  public static final int cb_encryption = 2131296384;

  public static final int cb_fetation = 2131296385;

  public static final int cb_no_longer_tips = 2131296386;

  public static final int cb_study_history = 2131296387;

  public static final int cb_time = 2131296388;

  public static final int cb_urgent = 2131296389;

  public static final int cb_user_agreement = 2131296390;

  /**
   * center, center_horizontal and center_vertical hold 2131296391, 2131296392 and 2131296393. The
   * bare name comes first because it is a prefix of the other two.
   */
  public static final int center = 2131296391;

  public static final int center_horizontal = 2131296392;

  public static final int center_vertical = 2131296393;

  public static final int chains = 2131296394;

  /**
   * The four change_password_ fields sit at 2131296395 to 2131296398.
   * change_password_new_password_confirm (2131296397) lands between new_password and old_password
   * because names are compared character by character.
   */
  public static final int change_password_button = 2131296395;

  public static final int change_password_new_password = 2131296396;

  public static final int change_password_new_password_confirm = 2131296397;

  public static final int change_password_old_password = 2131296398;

  public static final int changing = 2131296399;

  /**
   * The six check_ fields run from 2131296400 to 2131296405. check_no sits second because
   * "check_n" sorts below "check_r", "check_t" and the others after it.
   */
  public static final int check_hospital = 2131296400;

  public static final int check_no = 2131296401;

  public static final int check_return = 2131296402;

  public static final int check_think = 2131296403;

  public static final int check_time = 2131296404;

  public static final int check_type = 2131296405;

  public static final int checkbox = 2131296406;

  public static final int chronometer = 2131296407;

  public static final int city = 2131296408;

  public static final int city_bg = 2131296409;

  public static final int clinic_no_tv = 2131296410;

  public static final int clip_horizontal = 2131296411;

  public static final int clip_vertical = 2131296412;

  public static final int cloud_btn = 2131296413;

  public static final int collapseActionView = 2131296414;

  public static final int confirm_bt = 2131296415;

  public static final int contact_btn = 2131296416;

  public static final int container = 2131296417;

  public static final int container_et = 2131296418;

  /**
   * content_tv, content_tv1 and content_tv2 take 2131296421 to 2131296423. The bare content_tv
   * comes first as the shortest, and the digits then order the other two.
   */
  public static final int content = 2131296419;

  public static final int contentPanel = 2131296420;

  public static final int content_tv = 2131296421;

  public static final int content_tv1 = 2131296422;

  public static final int content_tv2 = 2131296423;

  public static final int coordinator = 2131296424;

  public static final int cpi_dataview = 2131296425;

  /**
   * The ten crisis_ fields take the block from 2131296426 to 2131296435. All the crisis_input_
   * names come before all the crisis_tip_ names, and crisis_send_edit and crisis_send_sure sit
   * between the two groups. The names are used exactly as spelled, for example
   * crisis_input_cancle.
   */
  public static final int crisis_input_back = 2131296426;

  public static final int crisis_input_cancle = 2131296427;

  public static final int crisis_input_sure = 2131296428;

  public static final int crisis_input_title = 2131296429;

  public static final int crisis_send_edit = 2131296430;

  public static final int crisis_send_sure = 2131296431;

  public static final int crisis_tip_back = 2131296432;

  public static final int crisis_tip_cancle = 2131296433;

  public static final int crisis_tip_sure = 2131296434;

  public static final int crisis_tip_title = 2131296435;

  public static final int crop_image = 2131296436;

  public static final int custom = 2131296437;

  public static final int customPanel = 2131296438;

  public static final int day = 2131296439;

  public static final int dcm_viewer = 2131296440;

  public static final int decor_content_parent = 2131296441;

  public static final int default_activity_button = 2131296442;

  public static final int design_bottom_sheet = 2131296443;

  public static final int design_menu_item_action_area = 2131296444;

  public static final int design_menu_item_action_area_stub = 2131296445;

  public static final int design_menu_item_text = 2131296446;

  public static final int design_navigation_view = 2131296447;

  /**
   * dialog_cancel (2131296448), dialog_content (2131296449) and dialog_sure (2131296450) are
   * consecutive only because no other name falls between them. Code should refer to each one by
   * name and not assume they stay adjacent.
   */
  public static final int dialog_cancel = 2131296448;

  public static final int dialog_content = 2131296449;

  public static final int dialog_sure = 2131296450;

  public static final int dimensions = 2131296451;

  public static final int direct = 2131296452;

  public static final int disableHome = 2131296453;

  public static final int disclaimer_agree_btn = 2131296454;

  public static final int disclaimer_disagree_btn = 2131296455;

  public static final int dl_image_list = 2131296456;

  public static final int done_cancel_bar = 2131296457;

  public static final int download_title = 2131296458;

  public static final int dv_localizer = 2131296459;

  public static final int edit = 2131296460;

  public static final int edit_query = 2131296461;

  public static final int edit_text_view = 2131296462;

  public static final int empty_content = 2131296463;

  public static final int empty_content_text = 2131296464;

  public static final int empty_img = 2131296465;

  public static final int end = 2131296466;

  public static final int end_padder = 2131296467;

  public static final int enterAlways = 2131296468;

  public static final int enterAlwaysCollapsed = 2131296469;

  /**
   * et is a prefix of every et_ name, so it comes first at 2131296470, and et_address follows at
   * 2131296471.
   */
  public static final int et = 2131296470;

  public static final int et_address = 2131296471;

  public static final int et_age = 2131296472;

  public static final int et_apply_dept = 2131296473;

  public static final int et_apply_doctor = 2131296474;

  public static final int et_bed_num = 2131296475;

  public static final int et_birth = 2131296476;

  public static final int et_case_abstract = 2131296477;

  public static final int et_clinic_id = 2131296478;

  public static final int et_conclusion = 2131296479;

  /**
   * et_conclusion_linchuang (2131296480) and tv_conclusion_linchuang (2131297075) share a suffix
   * but are unrelated numbers 595 apart. No arithmetic relation between an et_ field and its tv_
   * namesake holds.
   */
  public static final int et_conclusion_linchuang = 2131296480;

  public static final int et_description = 2131296481;

  public static final int et_exam_body_part = 2131296482;

  public static final int et_exam_item = 2131296483;

  public static final int et_exam_purpose = 2131296484;

  public static final int et_finding = 2131296485;

  public static final int et_id_num = 2131296486;

  public static final int et_idcard_number = 2131296487;

  public static final int et_job = 2131296488;

  public static final int et_login_password = 2131296489;

  public static final int et_name = 2131296490;

  public static final int et_pat_num = 2131296491;

  public static final int et_pat_room = 2131296492;

  public static final int et_pat_section = 2131296493;

  /**
   * et_phone_num (2131296494) and et_phone_number (2131296495) are two separate fields. The
   * shorter name sorts first because it is a prefix of the longer one.
   */
  public static final int et_phone_num = 2131296494;

  public static final int et_phone_number = 2131296495;

  public static final int et_pr_name = 2131296496;

  public static final int et_study_num = 2131296497;

  public static final int exitUntilCollapsed = 2131296498;

  public static final int expand_activities_button = 2131296499;

  public static final int expanded_menu = 2131296500;

  public static final int fab_ai_result = 2131296501;

  public static final int file_size = 2131296502;

  public static final int fill = 2131296503;

  public static final int fill_horizontal = 2131296504;

  public static final int fill_vertical = 2131296505;

  public static final int filled = 2131296506;

  public static final int film_layout = 2131296507;

  public static final int film_title = 2131296508;

  public static final int film_tv = 2131296509;

  public static final int fixed = 2131296510;

  /**
   * The seven fl_ fields fill 2131296511 to 2131296517 without a gap, ordered by the text after
   * the prefix.
   */
  public static final int fl_ai_result = 2131296511;

  public static final int fl_content = 2131296512;

  public static final int fl_list_content_view = 2131296513;

  public static final int fl_parent = 2131296514;

  public static final int fl_popup = 2131296515;

  public static final int fl_progressba_parent = 2131296516;

  public static final int fl_result = 2131296517;

  public static final int flash_ibtn = 2131296518;

  public static final int forever = 2131296519;

  public static final int fragment_list_frame = 2131296520;

  public static final int fragment_list_view = 2131296521;

  public static final int front_page = 2131296522;

  public static final int function_context_tv = 2131296523;

  public static final int function_date_tv = 2131296524;

  public static final int function_layout = 2131296525;

  public static final int function_title_tv = 2131296526;

  public static final int gallery_tv = 2131296527;

  public static final int ghost_view = 2131296528;

  public static final int gone = 2131296529;

  public static final int good_at = 2131296530;

  public static final int grid_view = 2131296531;

  public static final int groupContent = 2131296532;

  public static final int group_divider = 2131296533;

  public static final int groups = 2131296534;

  public static final int head_flow_layout = 2131296535;

  public static final int het_login = 2131296536;

  public static final int home = 2131296537;

  public static final int homeAsUp = 2131296538;

  public static final int horizontal = 2131296539;

  public static final int horizontal_layout = 2131296540;

  public static final int horizontal_tv = 2131296541;

  public static final int hosptial_goal = 2131296542;

  public static final int hosptial_layout = 2131296543;

  public static final int hsv_diagnosis_status = 2131296544;

  public static final int hsv_pacs_status = 2131296545;

  public static final int icon = 2131296546;

  public static final int icon_delete = 2131296547;

  public static final int icon_group = 2131296548;

  public static final int icv = 2131296549;

  /**
   * The id_card_ fields follow name order, not the order the words might suggest. id_card_four
   * (2131296551) sits below id_card_front (2131296552), and id_card_three (2131296554) comes last.
   */
  public static final int id_card_behind = 2131296550;

  public static final int id_card_four = 2131296551;

  public static final int id_card_front = 2131296552;

  public static final int id_card_layout = 2131296553;

  public static final int id_card_three = 2131296554;

  public static final int ifRoom = 2131296555;

  public static final int image = 2131296556;

  public static final int imageView = 2131296557;

  public static final int image_btn = 2131296558;

  public static final int image_layout = 2131296559;

  public static final int image_logo = 2131296560;

  public static final int image_lv = 2131296561;

  public static final int image_size = 2131296562;

  public static final int image_title = 2131296563;

  public static final int image_view_no_net = 2131296564;

  public static final int index_tv = 2131296565;

  public static final int info = 2131296566;

  public static final int introduce_tv = 2131296567;

  public static final int invisible = 2131296568;

  public static final int italic = 2131296569;

  public static final int item_end_line = 2131296570;

  public static final int item_start_line = 2131296571;

  public static final int item_touch_helper_previous_elevation = 2131296572;

  /**
   * ivAddition, ivDelete, ivLogo and ivWebLoginLogo (2131296573 to 2131296576) come before every
   * iv_ name because uppercase letters sort before the underscore. iv_audit_esignature follows at
   * 2131296577.
   */
  public static final int ivAddition = 2131296573;

  public static final int ivDelete = 2131296574;

  public static final int ivLogo = 2131296575;

  public static final int ivWebLoginLogo = 2131296576;

  public static final int iv_audit_esignature = 2131296577;

  public static final int iv_bottom_left = 2131296578;

  public static final int iv_bottom_right = 2131296579;

  public static final int iv_bt_edit_fee = 2131296580;

  public static final int iv_bt_edit_patinfo = 2131296581;

  public static final int iv_bt_icon = 2131296582;

  public static final int iv_check = 2131296583;

  public static final int iv_clinic_source_scroll = 2131296584;

  public static final int iv_close = 2131296585;

  public static final int iv_dcm_location_test = 2131296586;

  public static final int iv_dcm_main_test = 2131296587;

  public static final int iv_del = 2131296588;

  public static final int iv_empty_bg = 2131296589;

  public static final int iv_gender_scroll = 2131296590;

  public static final int iv_has_children = 2131296591;

  public static final int iv_hospital_selected = 2131296592;

  public static final int iv_icon = 2131296593;

  public static final int iv_icon_conclusion = 2131296594;

  public static final int iv_icon_desc = 2131296595;

  public static final int iv_icon_lock = 2131296596;

  public static final int iv_image_thumb = 2131296597;

  public static final int iv_insurance_type_scroll = 2131296598;

  public static final int iv_marriage_scroll = 2131296599;

  public static final int iv_open_image_list_drawer = 2131296600;

  public static final int iv_patient_item_is_attention = 2131296601;

  public static final int iv_patient_item_is_report = 2131296602;

  public static final int iv_progress_bg = 2131296603;

  public static final int iv_pwd = 2131296604;

  public static final int iv_refresh = 2131296605;

  public static final int iv_report_esignature = 2131296606;

  public static final int iv_report_template = 2131296607;

  public static final int iv_result = 2131296608;

  public static final int iv_scan_qr = 2131296609;

  public static final int iv_selected_all = 2131296610;

  public static final int iv_share_qr_code = 2131296611;

  public static final int iv_status = 2131296612;

  public static final int iv_submit_progress = 2131296613;

  /**
   * The nine iv_tool_ fields run from 2131296614 to 2131296622. Each one lies exactly 64 below its
   * ll_tool_ namesake; for polygon, 2131296619 + 64 = 2131296683. The spelling iv_tool_anglie is
   * used exactly as declared.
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

  public static final int iv_verifyimage = 2131296623;

  public static final int labeled = 2131296624;

  public static final int largeLabel = 2131296625;

  public static final int layout_bottom = 2131296626;

  public static final int layout_content = 2131296627;

  public static final int left = 2131296628;

  public static final int left_tv = 2131296629;

  /**
   * line holds 2131296630, and line1 and line3 follow at 2131296631 and 2131296632. The digits in
   * a name do not decide its value; only its place in the list does.
   */
  public static final int line = 2131296630;

  public static final int line1 = 2131296631;

  public static final int line3 = 2131296632;

  public static final int linear_share_total = 2131296633;

  public static final int lineardb = 2131296634;

  public static final int listMode = 2131296635;

  public static final int listView = 2131296636;

  public static final int list_item = 2131296637;

  /**
   * llAccountSettings holds 2131296638 and precedes every ll_ name because uppercase 'A' sorts
   * before '_'. ll_apply_time follows at 2131296639.
   */
  public static final int llAccountSettings = 2131296638;

  public static final int ll_apply_time = 2131296639;

  public static final int ll_bottom_right = 2131296640;

  public static final int ll_cache_setting = 2131296641;

  public static final int ll_cache_warning = 2131296642;

  public static final int ll_cache_warning_threshold = 2131296643;

  public static final int ll_center = 2131296644;

  public static final int ll_clean_cache = 2131296645;

  public static final int ll_close_image_series = 2131296646;

  public static final int ll_cloud_pacs = 2131296647;

  public static final int ll_customer_service_center = 2131296648;

  public static final int ll_data_parent = 2131296649;

  public static final int ll_diagnositc_center = 2131296650;

  public static final int ll_dialog = 2131296651;

  public static final int ll_edit_case_abstract_parent = 2131296652;

  public static final int ll_edit_conclusion_parent = 2131296653;

  public static final int ll_edit_exam_purpose_parent = 2131296654;

  public static final int ll_form_parent = 2131296655;

  public static final int ll_header = 2131296656;

  public static final int ll_hospital_parent = 2131296657;

  public static final int ll_instructions_image_manipulation = 2131296658;

  public static final int ll_instructions_software = 2131296659;

  public static final int ll_issue_time = 2131296660;

  public static final int ll_item_parent = 2131296661;

  public static final int ll_network_warning = 2131296662;

  public static final int ll_no_edit_case_abstract_parent = 2131296663;

  public static final int ll_no_edit_conclusion_parent = 2131296664;

  public static final int ll_no_edit_exam_purpose_parent = 2131296665;

  public static final int ll_normal = 2131296666;

  public static final int ll_operating_doctor = 2131296667;

  public static final int ll_parent = 2131296668;

  public static final int ll_report_status = 2131296669;

  public static final int ll_root = 2131296670;

  public static final int ll_select_all = 2131296671;

  public static final int ll_select_area_parent = 2131296672;

  public static final int ll_select_diagnosis_status = 2131296673;

  public static final int ll_select_hospital_parent = 2131296674;

  public static final int ll_select_parent = 2131296675;

  public static final int ll_settings = 2131296676;

  public static final int ll_status_parent = 2131296677;

  /**
   * The ll_tool_ block runs from 2131296678 to 2131296686, the same nine suffixes in the same
   * order as the iv_tool_ block. In this class, the ll_tool_ value minus 64 gives the iv_tool_
   * value for each pair.
   */
  public static final int ll_tool_angle = 2131296678;

  public static final int ll_tool_ellipse = 2131296679;

  public static final int ll_tool_heart_chest_ratio = 2131296680;

  public static final int ll_tool_hu = 2131296681;

  public static final int ll_tool_length = 2131296682;

  public static final int ll_tool_polygon = 2131296683;

  public static final int ll_tool_rectangle = 2131296684;

  public static final int ll_tool_show_or_hide_label = 2131296685;

  public static final int ll_tool_text = 2131296686;

  public static final int ll_top_left = 2131296687;

  public static final int ll_top_right = 2131296688;

  public static final int ll_use_and_help = 2131296689;

  public static final int ll_verify_code = 2131296690;

  public static final int load_detail_anim = 2131296691;

  public static final int load_detail_empty = 2131296692;

  public static final int load_empty_img_pro = 2131296693;

  /**
   * The four load_more_ fields take 2131296694 to 2131296697. Their order comes from the letters
   * after load_more_, so load_end, load_fail, loading and test appear in that order.
   */
  public static final int load_more_load_end_view = 2131296694;

  public static final int load_more_load_fail_view = 2131296695;

  public static final int load_more_loading_view = 2131296696;

  public static final int load_more_test = 2131296697;

  public static final int loading_progress = 2131296698;

  public static final int loading_text = 2131296699;

  /**
   * The seven login_ fields run from 2131296700 to 2131296706. The names of the two SMS-related
   * and two password-related entries are spread out by alphabet rather than grouped together.
   */
  public static final int login_confirm = 2131296700;

  public static final int login_forgot_password = 2131296701;

  public static final int login_get_sms_code = 2131296702;

  public static final int login_mobile_et = 2131296703;

  public static final int login_password_et = 2131296704;

  public static final int login_username = 2131296705;

  public static final int login_verify_code = 2131296706;

  public static final int loopswitch = 2131296707;

  public static final int main_item_btn_item = 2131296708;

  public static final int main_item_btn_item_middle = 2131296709;

  public static final int mark_btn = 2131296710;

  public static final int mark_layout = 2131296711;

  public static final int masked = 2131296712;

  public static final int media_actions = 2131296713;

  public static final int message = 2131296714;

  public static final int message_btn = 2131296715;

  public static final int middle = 2131296716;

  public static final int mini = 2131296717;

  public static final int miv_magnifier = 2131296718;

  public static final int month = 2131296719;

  public static final int mprView = 2131296720;

  public static final int mtrl_child_content_container = 2131296721;

  public static final int mtrl_internal_children_alpha_tag = 2131296722;

  public static final int multiply = 2131296723;

  public static final int my_patient_tabs = 2131296724;

  public static final int my_patient_viewpager = 2131296725;

  public static final int my_webview = 2131296726;

  public static final int name = 2131296727;

  public static final int name_tv = 2131296728;

  public static final int nation_layout = 2131296729;

  public static final int navigation_header_container = 2131296730;

  public static final int never = 2131296731;

  public static final int next_page = 2131296732;

  public static final int next_step = 2131296733;

  public static final int no_tv = 2131296734;

  public static final int none = 2131296735;

  public static final int normal = 2131296736;

  public static final int note_edite = 2131296737;

  public static final int notification_background = 2131296738;

  public static final int notification_main_column = 2131296739;

  public static final int notification_main_column_container = 2131296740;

  public static final int notify_l = 2131296741;

  public static final int outline = 2131296742;

  public static final int packed = 2131296743;

  public static final int pacs_title = 2131296744;

  public static final int parallax = 2131296745;

  public static final int parent = 2131296746;

  public static final int parentPanel = 2131296747;

  public static final int parent_matrix = 2131296748;

  public static final int patient_age = 2131296749;

  /**
   * The five patient_info_series_ fields hold 2131296750 to 2131296754. patient_info_series_detail
   * sorts before patient_info_series_item because 'd' comes before 'i'.
   */
  public static final int patient_info_series_detail = 2131296750;

  public static final int patient_info_series_item = 2131296751;

  public static final int patient_info_series_list_id_page = 2131296752;

  public static final int patient_info_series_list_image = 2131296753;

  public static final int patient_info_series_list_images_date = 2131296754;

  public static final int patient_name = 2131296755;

  public static final int patient_no = 2131296756;

  public static final int patient_return_time = 2131296757;

  /**
   * pbDownload (2131296758) and pbLoading (2131296759) come before pb_clean_cache (2131296760)
   * under the uppercase-before-underscore rule.
   */
  public static final int pbDownload = 2131296758;

  public static final int pbLoading = 2131296759;

  public static final int pb_clean_cache = 2131296760;

  public static final int pb_image_download = 2131296761;

  public static final int pb_screen = 2131296762;

  public static final int pb_test = 2131296763;

  public static final int pdfview = 2131296764;

  public static final int percent = 2131296765;

  public static final int person_btn = 2131296766;

  public static final int person_photo = 2131296767;

  /**
   * The ten photo_ fields fill 2131296768 to 2131296777. photo_bottom_left_two sits directly after
   * photo_bottom_left because the shorter name is its prefix.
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

  public static final int pin = 2131296778;

  public static final int porivacyText = 2131296779;

  public static final int preset_btn = 2131296780;

  public static final int preset_list = 2131296781;

  public static final int preset_title = 2131296782;

  public static final int preview_view = 2131296783;

  public static final int professional_layout = 2131296784;

  public static final int progress_circular = 2131296785;

  public static final int progress_horizontal = 2131296786;

  public static final int progress_webView = 2131296787;

  public static final int province = 2131296788;

  public static final int province_bg = 2131296789;

  public static final int ptr_classic_header_rotate_view = 2131296790;

  public static final int ptr_classic_header_rotate_view_header_last_update = 2131296791;

  public static final int ptr_classic_header_rotate_view_header_text = 2131296792;

  public static final int ptr_classic_header_rotate_view_header_title = 2131296793;

  public static final int ptr_classic_header_rotate_view_progressbar = 2131296794;

  public static final int pvLargeImage = 2131296795;

  public static final int pwd_confrim_iv = 2131296796;

  public static final int pwd_iv = 2131296797;

  /**
   * The twelve qr-prefixed fields run without a gap from 2131296798 to 2131296809. Each holds a
   * different number, so any switch over them needs a separate case label for each.
   */
  public static final int qrauto_focus = 2131296798;

  public static final int qrdecode = 2131296799;

  public static final int qrdecode_failed = 2131296800;

  public static final int qrdecode_succeeded = 2131296801;

  public static final int qrencode_failed = 2131296802;

  public static final int qrencode_succeeded = 2131296803;

  public static final int qrlaunch_product_query = 2131296804;

  public static final int qrquit = 2131296805;

  public static final int qrrestart_preview = 2131296806;

  public static final int qrreturn_scan_result = 2131296807;

  public static final int qrsearch_book_contents_failed = 2131296808;

  public static final int qrsearch_book_contents_succeeded = 2131296809;

  public static final int radio = 2131296810;

  /**
   * rb_sms_notify_no (2131296811) comes before rb_sms_notify_yes (2131296812) purely by alphabet.
   * The numeric order carries no meaning.
   */
  public static final int rb_sms_notify_no = 2131296811;

  public static final int rb_sms_notify_yes = 2131296812;

  public static final int real_name_content = 2131296813;

  public static final int real_name_title = 2131296814;

  public static final int recycler_view_root = 2131296815;

  /**
   * The six register_ fields take 2131296816 to 2131296821. register_password_confirm sits right
   * after register_password because the shorter name is its prefix.
   */
  public static final int register_agreement = 2131296816;

  public static final int register_get_sms_code = 2131296817;

  public static final int register_password = 2131296818;

  public static final int register_password_confirm = 2131296819;

  public static final int register_username = 2131296820;

  public static final int register_verify_code = 2131296821;

  public static final int releat_web_view = 2131296822;

  public static final int reload_detail_btn = 2131296823;

  public static final int report_lv = 2131296824;

  public static final int report_lv_layout = 2131296825;

  public static final int report_pacs_need = 2131296826;

  public static final int report_pacs_property = 2131296827;

  public static final int report_pacs_property_v = 2131296828;

  public static final int report_pacs_spread = 2131296829;

  public static final int report_pacs_yin = 2131296830;

  public static final int report_pacs_yiyang = 2131296831;

  public static final int report_property_view = 2131296832;

  public static final int report_size = 2131296833;

  public static final int report_think = 2131296834;

  public static final int report_title = 2131296835;

  public static final int report_yinyang_view = 2131296836;

  public static final int research_btn = 2131296837;

  public static final int reset_btn = 2131296838;

  public static final int right = 2131296839;

  public static final int right_btn = 2131296840;

  public static final int right_icon = 2131296841;

  public static final int right_side = 2131296842;

  public static final int right_tv = 2131296843;

  public static final int rlProgress = 2131296844;

  public static final int rl_bottom_left = 2131296845;

  public static final int rl_bottom_right = 2131296846;

  public static final int rl_empty_qr_scan = 2131296847;

  public static final int rl_image = 2131296848;

  public static final int rl_localizer_parent = 2131296849;

  public static final int rl_progress = 2131296850;

  public static final int rl_progressbar = 2131296851;

  public static final int rl_qr_scan = 2131296852;

  public static final int rl_receive_diagnosis_title = 2131296853;

  public static final int rl_text_container = 2131296854;

  public static final int rl_title = 2131296855;

  public static final int rl_tool_layout = 2131296856;

  public static final int rl_top = 2131296857;

  public static final int rl_write_report = 2131296858;

  public static final int root_layout = 2131296859;

  public static final int root_privacy = 2131296860;

  public static final int root_view = 2131296861;

  public static final int rotate_btn = 2131296862;

  public static final int rotate_left = 2131296863;

  public static final int rotate_right = 2131296864;

  /**
   * rvImageList (2131296865) and rv_image_list (2131296870) are different fields five apart. The
   * same is true of rvList (2131296866) and rv_list (2131296871).
   */
  public static final int rvImageList = 2131296865;

  public static final int rvList = 2131296866;

  public static final int rv_ai_demo_list = 2131296867;

  public static final int rv_ai_result = 2131296868;

  public static final int rv_hospital_select = 2131296869;

  public static final int rv_image_list = 2131296870;

  public static final int rv_list = 2131296871;

  public static final int rv_pr_list = 2131296872;

  public static final int rv_qr_history = 2131296873;

  public static final int rv_share_time_limit = 2131296874;

  public static final int rv_study_history = 2131296875;

  public static final int save_image_matrix = 2131296876;

  public static final int save_non_transition_alpha = 2131296877;

  public static final int save_scale_type = 2131296878;

  public static final int sb_drag = 2131296879;

  public static final int scaleView = 2131296880;

  public static final int scan_btn = 2131296881;

  public static final int screen = 2131296882;

  public static final int scroll = 2131296883;

  public static final int scrollIndicatorDown = 2131296884;

  public static final int scrollIndicatorUp = 2131296885;

  public static final int scrollView = 2131296886;

  public static final int scrollable = 2131296887;

  public static final int search_attention_foot = 2131296888;

  public static final int search_badge = 2131296889;

  public static final int search_bar = 2131296890;

  public static final int search_btn = 2131296891;

  public static final int search_button = 2131296892;

  public static final int search_close_btn = 2131296893;

  public static final int search_edit_frame = 2131296894;

  public static final int search_end_layout = 2131296895;

  public static final int search_go_btn = 2131296896;

  public static final int search_mag_icon = 2131296897;

  public static final int search_plate = 2131296898;

  public static final int search_src_text = 2131296899;

  public static final int search_start_layout = 2131296900;

  public static final int search_voice_btn = 2131296901;

  public static final int searchbar_bg = 2131296902;

  public static final int searchbar_text = 2131296903;

  public static final int selectAttention = 2131296904;

  public static final int select_btn = 2131296905;

  public static final int select_check_box = 2131296906;

  public static final int select_check_one_box = 2131296907;

  public static final int select_dialog_listview = 2131296908;

  public static final int select_hospiatal_list_view = 2131296909;

  public static final int select_hospital = 2131296910;

  public static final int select_hospital_content = 2131296911;

  public static final int select_hospital_item_text = 2131296912;

  public static final int select_hospital_list = 2131296913;

  public static final int select_hospital_title_back = 2131296914;

  public static final int select_hospital_title_text = 2131296915;

  public static final int select_pacs_status = 2131296916;

  public static final int select_type = 2131296917;

  public static final int selected = 2131296918;

  public static final int service_tv = 2131296919;

  public static final int setting_about_us = 2131296920;

  public static final int setting_layout = 2131296921;

  public static final int setting_password_change = 2131296922;

  public static final int setting_quit = 2131296923;

  public static final int setting_statement = 2131296924;

  public static final int share_btn = 2131296925;

  public static final int shortcut = 2131296926;

  public static final int showCustom = 2131296927;

  public static final int showHome = 2131296928;

  public static final int showTitle = 2131296929;

  public static final int show_image_play = 2131296930;

  public static final int show_image_stop = 2131296931;

  public static final int show_speed_tv = 2131296932;

  public static final int side_bar = 2131296933;

  public static final int smallLabel = 2131296934;

  public static final int sms_login = 2131296935;

  public static final int snackbar_action = 2131296936;

  public static final int snackbar_text = 2131296937;

  public static final int snap = 2131296938;

  public static final int snapMargins = 2131296939;

  public static final int spacer = 2131296940;

  /**
   * spbLogin (2131296941) and spb_login (2131296942) are adjacent yet distinct. Java treats them
   * as two identifiers, and any code comparing an id must use the one the target view was given.
   */
  public static final int spbLogin = 2131296941;

  public static final int spb_login = 2131296942;

  public static final int spb_register_confirm = 2131296943;

  public static final int spb_send = 2131296944;

  public static final int spb_submit = 2131296945;

  public static final int speed_seekBar = 2131296946;

  public static final int speed_title = 2131296947;

  public static final int spinner_cache_warning_threshold = 2131296948;

  public static final int split_action_bar = 2131296949;

  public static final int spread = 2131296950;

  public static final int spread_inside = 2131296951;

  public static final int src_atop = 2131296952;

  public static final int src_in = 2131296953;

  public static final int src_over = 2131296954;

  public static final int standard = 2131296955;

  public static final int start = 2131296956;

  public static final int statusList = 2131296957;

  public static final int status_bar = 2131296958;

  public static final int status_bar_latest_event_content = 2131296959;

  public static final int status_canclebtn = 2131296960;

  public static final int status_surebtn = 2131296961;

  public static final int status_view = 2131296962;

  public static final int steps_indicator = 2131296963;

  public static final int stretch = 2131296964;

  public static final int submenuarrow = 2131296965;

  /**
   * The submit names hold five consecutive values: submit 2131296966, submitBtn 2131296967,
   * submit_area 2131296968, submit_bt 2131296969, submit_btn 2131296970. The uppercase 'B' puts
   * submitBtn before all the underscore forms.
   */
  public static final int submit = 2131296966;

  public static final int submitBtn = 2131296967;

  public static final int submit_area = 2131296968;

  public static final int submit_bt = 2131296969;

  public static final int submit_btn = 2131296970;

  public static final int sure = 2131296971;

  public static final int sure_btn = 2131296972;

  public static final int sw_fee_check = 2131296973;

  public static final int switch_cache_warning = 2131296974;

  public static final int switch_network_warning = 2131296975;

  public static final int tabMode = 2131296976;

  public static final int tab_title = 2131296977;

  public static final int tablayout = 2131296978;

  public static final int tag_transition_group = 2131296979;

  public static final int tag_unhandled_key_event_manager = 2131296980;

  public static final int tag_unhandled_key_listeners = 2131296981;

  public static final int tests = 2131296982;

  /**
   * tetle (2131296983), title (2131297001), tl_title (2131297007), tvTitle (2131297031) and
   * tv_title (2131297169) are five unrelated numbers. Each one names exactly one identifier.
   */
  public static final int tetle = 2131296983;

  /**
   * text (2131296984) is immediately followed by text2 (2131296985). The spacer, input and share
   * names come after both because the digit '2' sorts below any letter or '_'.
   */
  public static final int text = 2131296984;

  public static final int text2 = 2131296985;

  public static final int textSpacerNoButtons = 2131296986;

  public static final int textSpacerNoTitle = 2131296987;

  public static final int textStart = 2131296988;

  public static final int text_copy_the_link = 2131296989;

  public static final int text_input_password_toggle = 2131296990;

  public static final int text_share_cancle = 2131296991;

  public static final int text_share_to_pengyouquan = 2131296992;

  public static final int text_share_to_wechatfriend = 2131296993;

  public static final int textdz = 2131296994;

  public static final int textdz1 = 2131296995;

  public static final int textinput_counter = 2131296996;

  public static final int textinput_error = 2131296997;

  public static final int textinput_helper_text = 2131296998;

  /**
   * time holds 2131296999 at position 743 (2131296256 + 743), and tipShowtext at position 744
   * holds 2131297000. The step across the thousand is just the next value in sequence.
   */
  public static final int time = 2131296999;

  public static final int tipShowtext = 2131297000;

  public static final int title = 2131297001;

  public static final int titleDividerNoCustom = 2131297002;

  public static final int title_layout = 2131297003;

  public static final int title_layout_father = 2131297004;

  public static final int title_template = 2131297005;

  public static final int title_tv = 2131297006;

  public static final int tl_title = 2131297007;

  public static final int top = 2131297008;

  public static final int topPanel = 2131297009;

  public static final int top_navigate = 2131297010;

  public static final int top_tv = 2131297011;

  public static final int touch_outside = 2131297012;

  public static final int transition_current_scene = 2131297013;

  public static final int transition_layout_save = 2131297014;

  public static final int transition_position = 2131297015;

  public static final int transition_scene_layoutid_cache = 2131297016;

  public static final int transition_transform = 2131297017;

  public static final int tsv_test = 2131297018;

  /**
   * The fourteen tv names with an uppercase letter after tv, from tvArea 2131297019 to tvWXBind
   * 2131297032, come before every tv_ name. tvClose (2131297020) and tv_close (2131297073) are
   * therefore 53 apart.
   */
  public static final int tvArea = 2131297019;

  public static final int tvClose = 2131297020;

  public static final int tvEmpty = 2131297021;

  public static final int tvHospital = 2131297022;

  public static final int tvLabelBig = 2131297023;

  public static final int tvLabelSmall = 2131297024;

  public static final int tvPatName = 2131297025;

  public static final int tvPatNo = 2131297026;

  public static final int tvProcess = 2131297027;

  public static final int tvSave = 2131297028;

  public static final int tvStudyNo = 2131297029;

  public static final int tvStudyPart = 2131297030;

  public static final int tvTitle = 2131297031;

  public static final int tvWXBind = 2131297032;

  /**
   * tv_0 through tv_5 hold 2131297033 to 2131297038, so in this class tv_0 + n equals tv_n for n
   * from 0 to 5. Digits sort before letters, which is why tv_a_week follows at 2131297039.
   */
  public static final int tv_0 = 2131297033;

  public static final int tv_1 = 2131297034;

  public static final int tv_2 = 2131297035;

  public static final int tv_3 = 2131297036;

  public static final int tv_4 = 2131297037;

  public static final int tv_5 = 2131297038;

  public static final int tv_a_week = 2131297039;

  public static final int tv_accountNumber = 2131297040;

  public static final int tv_address = 2131297041;

  public static final int tv_advice = 2131297042;

  public static final int tv_age = 2131297043;

  public static final int tv_ai_result = 2131297044;

  public static final int tv_application_number = 2131297045;

  public static final int tv_apply_dept = 2131297046;

  public static final int tv_apply_doctor = 2131297047;

  public static final int tv_apply_hospital = 2131297048;

  public static final int tv_apply_time = 2131297049;

  public static final int tv_area_title = 2131297050;

  public static final int tv_attach = 2131297051;

  public static final int tv_attent_type = 2131297052;

  public static final int tv_audit_doctor_name = 2131297053;

  public static final int tv_audit_time = 2131297054;

  public static final int tv_back = 2131297055;

  public static final int tv_bed_num = 2131297056;

  public static final int tv_birth = 2131297057;

  public static final int tv_body_part = 2131297058;

  public static final int tv_bone_age = 2131297059;

  public static final int tv_bottom_left = 2131297060;

  public static final int tv_bottom_right = 2131297061;

  public static final int tv_bt_name = 2131297062;

  public static final int tv_cache_size = 2131297063;

  public static final int tv_cancel = 2131297064;

  public static final int tv_case_abstract = 2131297065;

  public static final int tv_case_summary = 2131297066;

  public static final int tv_check_finding = 2131297067;

  /**
   * tv_clinicId (2131297068) and tv_clinic_id (2131297070) are separated by tv_clinic_diagnosis
   * (2131297069). The uppercase 'I' puts clinicId before the underscore forms, and clinic_d sorts
   * below clinic_i.
   */
  public static final int tv_clinicId = 2131297068;

  public static final int tv_clinic_diagnosis = 2131297069;

  public static final int tv_clinic_id = 2131297070;

  public static final int tv_clinic_source = 2131297071;

  public static final int tv_clinic_type = 2131297072;

  public static final int tv_close = 2131297073;

  public static final int tv_conclusion = 2131297074;

  public static final int tv_conclusion_linchuang = 2131297075;

  public static final int tv_content = 2131297076;

  public static final int tv_copy_url = 2131297077;

  public static final int tv_create_qrcode = 2131297078;

  public static final int tv_custom_template = 2131297079;

  public static final int tv_date_name = 2131297080;

  public static final int tv_date_time = 2131297081;

  public static final int tv_description = 2131297082;

  public static final int tv_diagnosis_status = 2131297083;

  public static final int tv_dialog_content = 2131297084;

  public static final int tv_dialog_title = 2131297085;

  public static final int tv_error = 2131297086;

  public static final int tv_exam_body_part = 2131297087;

  public static final int tv_exam_item = 2131297088;

  public static final int tv_exam_item_label = 2131297089;

  public static final int tv_exam_purpose = 2131297090;

  public static final int tv_fee = 2131297091;

  public static final int tv_finding = 2131297092;

  public static final int tv_first_level_title = 2131297093;

  public static final int tv_gender = 2131297094;

  public static final int tv_has_ai_result = 2131297095;

  public static final int tv_hospital = 2131297096;

  public static final int tv_hospital_name = 2131297097;

  public static final int tv_hospital_template = 2131297098;

  public static final int tv_hospital_title = 2131297099;

  public static final int tv_id_card = 2131297100;

  public static final int tv_id_num = 2131297101;

  public static final int tv_image_series_desc = 2131297102;

  public static final int tv_image_series_time = 2131297103;

  public static final int tv_image_series_total = 2131297104;

  public static final int tv_insurance_type = 2131297105;

  public static final int tv_issue_time = 2131297106;

  public static final int tv_job = 2131297107;

  public static final int tv_ko = 2131297108;

  public static final int tv_ko_count = 2131297109;

  public static final int tv_ko_show = 2131297110;

  public static final int tv_lock = 2131297111;

  public static final int tv_marriage = 2131297112;

  public static final int tv_message = 2131297113;

  public static final int tv_modality = 2131297114;

  public static final int tv_name = 2131297115;

  public static final int tv_operating_doctor = 2131297116;

  public static final int tv_own_hospital = 2131297117;

  public static final int tv_own_section = 2131297118;

  public static final int tv_pacs_status = 2131297119;

  public static final int tv_pat_age = 2131297120;

  public static final int tv_pat_gender = 2131297121;

  public static final int tv_pat_name = 2131297122;

  public static final int tv_pat_num = 2131297123;

  public static final int tv_pat_room = 2131297124;

  public static final int tv_pat_section = 2131297125;

  public static final int tv_patient_age_and_gender = 2131297126;

  public static final int tv_patient_check_no = 2131297127;

  public static final int tv_patient_check_type = 2131297128;

  public static final int tv_patient_item_hospital = 2131297129;

  public static final int tv_patient_item_name = 2131297130;

  public static final int tv_patient_item_sex_age_type = 2131297131;

  public static final int tv_patient_item_time = 2131297132;

  public static final int tv_patient_name = 2131297133;

  public static final int tv_patient_no = 2131297134;

  public static final int tv_phone_num = 2131297135;

  public static final int tv_pr_name = 2131297136;

  public static final int tv_pr_name_empty = 2131297137;

  public static final int tv_pr_save = 2131297138;

  public static final int tv_prompt = 2131297139;

  public static final int tv_public_template = 2131297140;

  public static final int tv_qr_scan_empty_description = 2131297141;

  public static final int tv_receiver_hospital_name = 2131297142;

  public static final int tv_receiver_hospital_name_label = 2131297143;

  public static final int tv_report_advice = 2131297144;

  public static final int tv_report_doctor_name = 2131297145;

  public static final int tv_report_status = 2131297146;

  public static final int tv_report_time = 2131297147;

  public static final int tv_report_type = 2131297148;

  public static final int tv_result = 2131297149;

  public static final int tv_result_reason = 2131297150;

  public static final int tv_return_item = 2131297151;

  public static final int tv_return_item_label = 2131297152;

  public static final int tv_room_num = 2131297153;

  public static final int tv_save = 2131297154;

  public static final int tv_second_level_title = 2131297155;

  public static final int tv_select_area = 2131297156;

  public static final int tv_select_hospital = 2131297157;

  public static final int tv_share_cancel = 2131297158;

  public static final int tv_share_time = 2131297159;

  public static final int tv_share_verify_code = 2131297160;

  public static final int tv_start_time = 2131297161;

  public static final int tv_study_num = 2131297162;

  public static final int tv_study_time = 2131297163;

  public static final int tv_submit_progress = 2131297164;

  public static final int tv_sure = 2131297165;

  public static final int tv_third_level_title = 2131297166;

  public static final int tv_three_day = 2131297167;

  public static final int tv_threshold = 2131297168;

  public static final int tv_title = 2131297169;

  public static final int tv_today = 2131297170;

  /**
   * The tv_tool_ block spans 2131297171 to 2131297180. It has ten fields because tv_tool_name sits
   * between tv_tool_length and tv_tool_polygon. As a result, no single offset maps the ll_tool_
   * fields onto it: tv_tool_length minus ll_tool_length is 493, but tv_tool_polygon minus
   * ll_tool_polygon is 494.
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

  public static final int tv_total_count = 2131297181;

  public static final int tv_urgent = 2131297182;

  public static final int tv_url = 2131297183;

  public static final int tv_verify_result = 2131297184;

  public static final int tv_verify_title = 2131297185;

  public static final int tv_webView = 2131297186;

  public static final int uniform = 2131297187;

  public static final int unlabeled = 2131297188;

  public static final int up = 2131297189;

  public static final int update_btn = 2131297190;

  public static final int update_layout = 2131297191;

  public static final int update_title = 2131297192;

  public static final int update_version = 2131297193;

  public static final int useLogo = 2131297194;

  public static final int user_agreement = 2131297195;

  public static final int user_apartment = 2131297196;

  public static final int user_apartment_tv = 2131297197;

  /**
   * user_hospital (2131297198), user_hosptial (2131297199) and user_hosptial_tv (2131297200) are
   * three separate fields. Each spelling must be used exactly as declared, and the one-letter
   * difference selects a different number.
   */
  public static final int user_hospital = 2131297198;

  public static final int user_hosptial = 2131297199;

  public static final int user_hosptial_tv = 2131297200;

  public static final int user_id_card = 2131297201;

  public static final int user_id_card_tv = 2131297202;

  public static final int user_image = 2131297203;

  public static final int user_info = 2131297204;

  public static final int user_name = 2131297205;

  public static final int user_name_tv = 2131297206;

  public static final int user_nation = 2131297207;

  public static final int user_nation_tv = 2131297208;

  public static final int user_phone = 2131297209;

  public static final int user_phone_tv = 2131297210;

  public static final int user_photo = 2131297211;

  public static final int user_privace_statment = 2131297212;

  public static final int user_professional = 2131297213;

  public static final int user_professional_tv = 2131297214;

  public static final int user_right = 2131297215;

  public static final int user_verify = 2131297216;

  public static final int username_tv = 2131297217;

  public static final int v_line = 2131297218;

  public static final int verify_again = 2131297219;

  public static final int verify_code = 2131297220;

  public static final int verify_iv = 2131297221;

  public static final int verify_text = 2131297222;

  public static final int verify_tv = 2131297223;

  public static final int version_tv = 2131297224;

  public static final int vertical = 2131297225;

  public static final int vertical_layout = 2131297226;

  public static final int vertical_tv = 2131297227;

  /**
   * view is a prefix of the names below it, so it takes 2131297228. viewSeparator and viewTools
   * follow at 2131297229 and 2131297230, ahead of every view_ name under the
   * uppercase-before-underscore rule.
   */
  public static final int view = 2131297228;

  public static final int viewSeparator = 2131297229;

  public static final int viewTools = 2131297230;

  public static final int view_first_level_separator = 2131297231;

  public static final int view_line = 2131297232;

  public static final int view_normal = 2131297233;

  public static final int view_offset_helper = 2131297234;

  public static final int view_pager = 2131297235;

  public static final int view_screen_failure = 2131297236;

  public static final int view_screen_help = 2131297237;

  public static final int view_screen_success = 2131297238;

  public static final int view_second_level_separator = 2131297239;

  public static final int view_unlock_report = 2131297240;

  public static final int viewfinder_view = 2131297241;

  public static final int visible = 2131297242;

  public static final int vp_dataview = 2131297243;

  public static final int vp_guide = 2131297244;

  public static final int vp_report_list = 2131297245;

  public static final int web_view = 2131297246;

  public static final int wheelView = 2131297247;

  public static final int window_btn = 2131297248;

  public static final int withText = 2131297249;

  public static final int wrap = 2131297250;

  public static final int wrap_content = 2131297251;

  public static final int write_report_property_view = 2131297252;

  public static final int write_report_yin_view = 2131297253;

  /**
   * This is the last and largest value. It is 2131296256 + 998, and 998 is this field's zero-based
   * position among the 999. It leaves 2147483647 − 2131297254 = 16186393 below the int maximum, so
   * every value in the class is positive, nonzero and well within int range.
   */
  public static final int year = 2131297254;
}
