/*
 * Holds a fixed table of int constants, one per drawable resource name, each an Android resource
 * identifier that other code passes to resource lookups in place of a name string. Nothing is
 * computed or changed at run time: every field is a compile-time constant, and the class can be
 * neither instantiated nor subclassed. All values share the upper sixteen bits 0x7f08, the package
 * byte and type byte of the identifier, so only the low sixteen bits tell entries apart. Values
 * are listed in strictly ascending order, with gaps where an index has no entry here.
 */
package cn.aldera;

/**
 * Works only as a namespace of static constants, read as R$drawable.name; being final and having
 * only a private constructor, it never has instances or subclasses, so no per-object state exists.
 */
public final class R$drawable {
  /**
   * An Android resource identifier packs three parts as 0xPPTTEEEE. Here 0x7f080006 splits into
   * package byte 0x7f, type byte 0x08 and entry index 0x0006. This is the lowest value in the
   * table, so entries 0 to 5 of this type have no name here.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;

  public static final int abc_action_bar_item_background_material = 0x7f080007;

  public static final int abc_btn_borderless_material = 0x7f080008;

  public static final int abc_btn_check_material = 0x7f080009;

  /**
   * The numeric suffix in a name has no bearing on the identifier: the names ending in 000 and 015
   * map to the consecutive indices 0x0a and 0x0b, not to anything derived from 000 or 15.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000a;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000b;

  public static final int abc_btn_colored_material = 0x7f08000c;

  public static final int abc_btn_default_mtrl_shape = 0x7f08000d;

  public static final int abc_btn_radio_material = 0x7f08000e;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000f;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080010;

  /**
   * Likewise the suffixes 00001 and 00012 land on 0x11 and 0x12, one apart, showing that ids are
   * handed out by position in the list, not parsed from the name.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080011;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080012;

  public static final int abc_cab_background_internal_bg = 0x7f080013;

  public static final int abc_cab_background_top_material = 0x7f080014;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080015;

  public static final int abc_control_background_material = 0x7f080016;

  public static final int abc_dialog_material_background = 0x7f080017;

  public static final int abc_edit_text_material = 0x7f080018;

  public static final int abc_ic_ab_back_material = 0x7f080019;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001a;

  public static final int abc_ic_clear_material = 0x7f08001b;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001c;

  public static final int abc_ic_go_search_api_material = 0x7f08001d;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001e;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001f;

  public static final int abc_ic_menu_overflow_material = 0x7f080020;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080021;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080022;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080023;

  public static final int abc_ic_search_api_material = 0x7f080024;

  public static final int abc_ic_star_black_16dp = 0x7f080025;

  public static final int abc_ic_star_black_36dp = 0x7f080026;

  public static final int abc_ic_star_black_48dp = 0x7f080027;

  public static final int abc_ic_star_half_black_16dp = 0x7f080028;

  public static final int abc_ic_star_half_black_36dp = 0x7f080029;

  public static final int abc_ic_star_half_black_48dp = 0x7f08002a;

  public static final int abc_ic_voice_search_api_material = 0x7f08002b;

  public static final int abc_item_background_holo_dark = 0x7f08002c;

  public static final int abc_item_background_holo_light = 0x7f08002d;

  public static final int abc_list_divider_material = 0x7f08002e;

  public static final int abc_list_divider_mtrl_alpha = 0x7f08002f;

  public static final int abc_list_focused_holo = 0x7f080030;

  public static final int abc_list_longpressed_holo = 0x7f080031;

  public static final int abc_list_pressed_holo_dark = 0x7f080032;

  public static final int abc_list_pressed_holo_light = 0x7f080033;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080034;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080035;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080036;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080037;

  public static final int abc_list_selector_holo_dark = 0x7f080038;

  public static final int abc_list_selector_holo_light = 0x7f080039;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003a;

  public static final int abc_popup_background_mtrl_mult = 0x7f08003b;

  public static final int abc_ratingbar_indicator_material = 0x7f08003c;

  public static final int abc_ratingbar_material = 0x7f08003d;

  public static final int abc_ratingbar_small_material = 0x7f08003e;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003f;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080040;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080041;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080042;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080043;

  public static final int abc_seekbar_thumb_material = 0x7f080044;

  public static final int abc_seekbar_tick_mark_material = 0x7f080045;

  public static final int abc_seekbar_track_material = 0x7f080046;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080047;

  public static final int abc_spinner_textfield_background_material = 0x7f080048;

  public static final int abc_switch_thumb_material = 0x7f080049;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;

  public static final int abc_tab_indicator_material = 0x7f08004b;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;

  public static final int abc_text_cursor_material = 0x7f08004d;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004e;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004f;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080050;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080051;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080052;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080053;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080054;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080055;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080056;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080057;

  public static final int abc_textfield_search_material = 0x7f080058;

  /**
   * The last name with the abc_ prefix takes index 0x59. The next constant jumps to 0x5b, so index
   * 0x5a is not exposed through this class and code must not assume the ids are contiguous.
   */
  public static final int abc_vector_test = 0x7f080059;

  /**
   * Because each field is static, final and initialised with a constant, Java copies the value
   * into every class that reads it when that class is compiled. Changing a number here has no
   * effect on already-compiled callers until they are compiled again against the new value.
   */
  public static final int ai_result_gradual_change_line = 0x7f08005b;

  public static final int ai_result_item_bg = 0x7f08005c;

  public static final int avd_hide_password = 0x7f08005e;

  public static final int avd_show_password = 0x7f08005f;

  /**
   * Strictly ascending values also mean no two names share an identifier, so any of these
   * constants can serve as a distinct case label in a switch over a drawable id without a
   * duplicate-label error.
   */
  public static final int bg_bt_ko_isko = 0x7f080061;

  public static final int bg_bt_ko_notko = 0x7f080062;

  public static final int bg_bt_underline = 0x7f080063;

  public static final int bg_conference_login_edittext = 0x7f080064;

  public static final int bg_edittext = 0x7f080065;

  public static final int bg_edittext_focused = 0x7f080066;

  public static final int bg_edittext_input_pr_name = 0x7f080067;

  public static final int bg_edittext_normal = 0x7f080068;

  /**
   * Three indices, 0x69 to 0x6b, are skipped between bg_edittext_normal and this entry. A lookup
   * by arithmetic on neighbouring ids, such as adding one, would reach an id this table does not
   * name.
   */
  public static final int bg_pacs_status = 0x7f08006c;

  public static final int bg_toast_network_warning = 0x7f080070;

  /**
   * The two blue_corner_bg constants differ only in their suffix and sit at adjacent indices 0x72
   * and 0x73. Each still has to be referenced by its own name, since no code here relates one to
   * the other.
   */
  public static final int blue_corner_bg_1dp = 0x7f080072;

  public static final int blue_corner_bg_2dp = 0x7f080073;

  public static final int bt_mpr_disable = 0x7f080076;

  public static final int bt_mpr_enable = 0x7f080077;

  public static final int bt_submit_progress = 0x7f080078;

  public static final int btn_corner = 0x7f080079;

  public static final int btn_corner_no_padding = 0x7f08007a;

  public static final int button_click_bg = 0x7f08007b;

  public static final int common_button = 0x7f08007e;

  public static final int confirm_bt_shap = 0x7f08007f;

  public static final int corners_bg = 0x7f080080;

  public static final int corners_blue_bg = 0x7f080081;

  public static final int corners_check_type_bg = 0x7f080082;

  public static final int corners_gery_bg = 0x7f080083;

  public static final int corners_half_blue_bg = 0x7f080084;

  public static final int corners_half_white_bg = 0x7f080085;

  public static final int corners_login_bg = 0x7f080086;

  public static final int corners_main_color_bg = 0x7f080087;

  public static final int corners_search_bg = 0x7f08008a;

  public static final int corners_search_reset_bg = 0x7f08008b;

  public static final int corners_transparent_bg = 0x7f08008d;

  public static final int corners_un_login_bg = 0x7f08008e;

  public static final int corners_un_modify_bg = 0x7f08008f;

  public static final int corners_update_cancel_bg = 0x7f080090;

  public static final int corners_update_sure_bg = 0x7f080091;

  public static final int corners_white_bg = 0x7f080093;

  /**
   * Names are ordinary Java identifiers taken as they stand, so a double underscore is simply part
   * of the name and must be matched exactly by callers.
   */
  public static final int crop__divider = 0x7f080097;

  public static final int crop__selectable_background = 0x7f080098;

  public static final int crop__texture = 0x7f080099;

  public static final int date_pick_shap = 0x7f08009a;

  public static final int default_scroll_handle_bottom = 0x7f08009c;

  public static final int default_scroll_handle_left = 0x7f08009d;

  public static final int default_scroll_handle_right = 0x7f08009e;

  public static final int default_scroll_handle_top = 0x7f08009f;

  public static final int design_bottom_navigation_item_background = 0x7f0800a0;

  public static final int design_fab_background = 0x7f0800a1;

  public static final int design_ic_visibility = 0x7f0800a2;

  public static final int design_ic_visibility_off = 0x7f0800a3;

  public static final int design_password_eye = 0x7f0800a4;

  public static final int design_snackbar_background = 0x7f0800a5;

  public static final int dialog_conner_bg = 0x7f0800a6;

  public static final int dialog_shap = 0x7f0800a7;

  public static final int dialog_theme = 0x7f0800a8;

  public static final int divider_login = 0x7f0800a9;

  public static final int divider_pr_list_item = 0x7f0800ab;

  public static final int gradient_blue = 0x7f0800ae;

  public static final int gradient_list_bg = 0x7f0800af;

  public static final int gradient_purple_bg = 0x7f0800b0;

  /**
   * The type byte 0x08 is the same for every entry, so a value from this class can be told apart
   * from an id of another resource type by its second-highest byte alone: for 0x7f0800b2 that byte
   * is 0x08.
   */
  public static final int ic_mtrl_chip_checked_black = 0x7f0800b2;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0800b3;

  public static final int ic_mtrl_chip_close_circle = 0x7f0800b4;

  public static final int ic_scan_qr = 0x7f0800b5;

  public static final int icon_back = 0x7f0800b6;

  public static final int icon_del_bg = 0x7f0800b7;

  public static final int icon_heart_chest_ratio_bg = 0x7f0800b8;

  public static final int icon_length_bg = 0x7f0800b9;

  public static final int icon_loading = 0x7f0800ba;

  public static final int icon_oval_bg = 0x7f0800bb;

  public static final int icon_point_bg = 0x7f0800bc;

  public static final int icon_polygon_bg = 0x7f0800bd;

  public static final int icon_rectangle_bg = 0x7f0800be;

  public static final int icon_show_or_hide_label_bg = 0x7f0800bf;

  public static final int icon_text_bg = 0x7f0800c0;

  public static final int icon_triangle_bg = 0x7f0800c1;

  /**
   * After index 0xc2 the table resumes at 0xc6, leaving 0xc3 to 0xc5 without a name in this class.
   */
  public static final int image_loading_play_scroll_bar = 0x7f0800c2;

  public static final int loading_progress_indeterminate = 0x7f0800c6;

  public static final int loading_progress_indeterminate2 = 0x7f0800c7;

  public static final int mpr_bt_avg = 0x7f0800c8;

  public static final int mpr_bt_image_back = 0x7f0800c9;

  public static final int mpr_bt_image_reset = 0x7f0800ca;

  public static final int mpr_bt_minp = 0x7f0800cb;

  public static final int mpr_bt_mip = 0x7f0800cc;

  public static final int mpr_bt_mpr = 0x7f0800cd;

  public static final int mpr_corners_gery_bg = 0x7f0800ce;

  public static final int mpr_corners_half_blue_bg = 0x7f0800cf;

  /**
   * The mpr_selector entries occupy the consecutive run 0xd0 to 0xd6. They follow directly after
   * the mpr_corners entries at 0xce and 0xcf, so the whole mpr_ group forms one block from 0xc8 to
   * 0xd6.
   */
  public static final int mpr_selector_bt_avg = 0x7f0800d0;

  public static final int mpr_selector_bt_bg = 0x7f0800d1;

  public static final int mpr_selector_bt_image_back = 0x7f0800d2;

  public static final int mpr_selector_bt_image_reset = 0x7f0800d3;

  public static final int mpr_selector_bt_minp = 0x7f0800d4;

  public static final int mpr_selector_bt_mip = 0x7f0800d5;

  public static final int mpr_selector_bt_mpr = 0x7f0800d6;

  public static final int mtrl_snackbar_background = 0x7f0800d7;

  public static final int mtrl_tabs_default_indicator = 0x7f0800d8;

  public static final int navigation_empty_icon = 0x7f0800d9;

  /**
   * The notification entries run without gaps from 0xda to 0xe4, followed by
   * notify_panel_notification_icon_bg at 0xe5. Ordering by value here matches the order in which
   * the names appear.
   */
  public static final int notification_action_background = 0x7f0800da;

  public static final int notification_bg = 0x7f0800db;

  public static final int notification_bg_low = 0x7f0800dc;

  public static final int notification_bg_low_normal = 0x7f0800dd;

  public static final int notification_bg_low_pressed = 0x7f0800de;

  public static final int notification_bg_normal = 0x7f0800df;

  public static final int notification_bg_normal_pressed = 0x7f0800e0;

  public static final int notification_icon_background = 0x7f0800e1;

  public static final int notification_template_icon_bg = 0x7f0800e2;

  public static final int notification_template_icon_low_bg = 0x7f0800e3;

  public static final int notification_tile_bg = 0x7f0800e4;

  public static final int notify_panel_notification_icon_bg = 0x7f0800e5;

  public static final int play_scroll_bar = 0x7f0800e6;

  public static final int play_scroll_handle_roll = 0x7f0800e7;

  public static final int play_vercial_scroll_bar = 0x7f0800e8;

  public static final int play_verical_scroll_bar_green = 0x7f0800e9;

  public static final int play_verical_scroll_bar_grey = 0x7f0800ea;

  public static final int pop_menu_bg = 0x7f0800eb;

  /**
   * Indices 0xec and 0xed are skipped before this entry, and 0xf0 and 0xf1 are skipped after the
   * next one. The pattern of gaps carries no meaning that the code here relies on.
   */
  public static final int progress_image_download = 0x7f0800ee;

  public static final int progress_indeterminate_anim_material = 0x7f0800ef;

  public static final int ptr_rotate_arrow = 0x7f0800f2;

  /**
   * The three qr_scan entries take 0xf4 to 0xf6 in a row, and qric_back follows at 0xf7. Values
   * can exceed one byte in the low half, as the later 0x7f080100 shows, because the entry index
   * spans sixteen bits.
   */
  public static final int qr_scan_frame = 0x7f0800f4;

  public static final int qr_scan_line = 0x7f0800f5;

  public static final int qr_scan_shadow = 0x7f0800f6;

  public static final int qric_back = 0x7f0800f7;

  public static final int sample_footer_loading = 0x7f0800fc;

  public static final int sample_footer_loading_progress = 0x7f0800fd;

  public static final int search_date_blue_corner_bg = 0x7f080100;

  public static final int select_setting_item_bg = 0x7f080101;

  /**
   * Past 0xff the entry index keeps counting into the next byte: 0x7f080104 has entry index
   * 0x0104, which is 260 in decimal, still within the sixteen-bit entry field of the identifier.
   */
  public static final int selector_bg_bt_tools = 0x7f080104;

  public static final int selector_bt_flip_over = 0x7f08010a;

  public static final int selector_bt_image_auto_play = 0x7f08010c;

  public static final int selector_bt_image_back = 0x7f08010d;

  public static final int selector_bt_image_corner_info = 0x7f08010e;

  public static final int selector_bt_image_ko = 0x7f08010f;

  public static final int selector_bt_image_magnifier = 0x7f080110;

  public static final int selector_bt_image_mark = 0x7f080111;

  public static final int selector_bt_image_mpr = 0x7f080112;

  public static final int selector_bt_image_pr = 0x7f080113;

  public static final int selector_bt_image_preset = 0x7f080114;

  public static final int selector_bt_image_reset = 0x7f080115;

  public static final int selector_bt_image_rotate = 0x7f080116;

  public static final int selector_bt_image_same_size_ratio = 0x7f080117;

  public static final int selector_bt_image_series = 0x7f080118;

  public static final int selector_bt_image_setting = 0x7f080119;

  public static final int selector_bt_image_window = 0x7f08011a;

  /**
   * The selector_bt_image run ends at 0x11a, and this constant resumes at 0x11e. Entries 0x11b to
   * 0x11d are not exposed through this class.
   */
  public static final int selector_bt_submit_bg = 0x7f08011e;

  public static final int selector_switch_custom_thumb = 0x7f080124;

  public static final int selector_switch_custom_track = 0x7f080125;

  public static final int selector_text_color_mark_tools = 0x7f08012a;

  public static final int shape_divider_identifying = 0x7f08012b;

  public static final int shape_icv_et_bg_focus = 0x7f08012c;

  public static final int shape_icv_et_bg_normal = 0x7f08012d;

  public static final int show_menu_click_bg = 0x7f08012f;

  public static final int style_common_item = 0x7f080130;

  /**
   * The four switch_custom constants fill 0x133 to 0x136 with no gaps. The two
   * selector_switch_custom entries at 0x124 and 0x125 are listed far earlier, because placement
   * follows the value order.
   */
  public static final int switch_custom_thumb_off = 0x7f080133;

  public static final int switch_custom_thumb_on = 0x7f080134;

  public static final int switch_custom_track_off = 0x7f080135;

  public static final int switch_custom_track_on = 0x7f080136;

  public static final int tooltip_frame_dark = 0x7f08013a;

  public static final int tooltip_frame_light = 0x7f08013b;

  /**
   * This value is an identifier, not a colour: 0x7f08013c is a resource id and has to be resolved
   * through a resource lookup before it describes anything drawable.
   */
  public static final int transparent = 0x7f08013c;

  public static final int update_app_progress = 0x7f08013d;

  /**
   * This is the highest value in the table, 0x7f08013f. Index 0x13e just before it is skipped, so
   * the table ends with a gap of one.
   */
  public static final int vector_drawable_progress_bar = 0x7f08013f;

  /**
   * Private so that nothing outside the class can create an instance. With the class final as
   * well, all access goes through the static constants.
   */
  private R$drawable() {
  }
}
