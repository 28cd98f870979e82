/*
 * Provides a fixed table of int identifiers for drawable resources, one public static final
 * constant per drawable name, with no methods and no state besides these constants. The values
 * form a single run that rises by exactly one per field, from 2131165190 to 2131165826, and the
 * fields are listed in character-code order of their names, so a name's position in the list and
 * its number move together. Each value follows the Android resource-ID layout 0xPPTTEEEE: package
 * byte 0x7F, type byte 0x07, and a 16-bit entry index. Android calls such as Resources.getDrawable
 * or ImageView.setImageResource take values of this shape and map them back to a drawable.
 */
package com.elmerex.ict4;

/**
 * Only constants live here, and final stops a subclass from declaring same-named fields that would
 * hide these when read through the subclass.
 */
public final class R$drawable {

	/**
	 * Private and empty, so nothing outside the class can create an instance; every member is
	 * static, so an instance would hold nothing anyway.
	 */
	private R$drawable() {

	}
     /**
      * Every field is a compile-time constant (static final int with a literal initializer), so
      * javac copies the literal into each class that reads it, and a changed value here reaches
      * other classes only when they are recompiled as well. The same property lets these names
      * serve as case labels in a switch. Worked split: 2131165190 is 0x7F070006, so the package
      * byte is 0x7F, the type byte is 0x07 and the entry index is 6.
      */
     public static final  int a_diduanyouhua=2131165190;
     /**
      * Each field is the previous value plus one: 2131165190 + 1 = 2131165191, which is
      * 0x7F070007, entry 7. The run has no gaps or repeats, so each name maps to a distinct
      * drawable ID and no two fields compare equal with ==.
      */
     public static final  int a_jiake=2131165191;
     /**
      * The top byte is 0x7F, which is below 0x80, so every value stays positive as a signed Java
      * int. The largest value here, 2131165826, is still below Integer.MAX_VALUE (2147483647), and
      * none of the values is 0.
      */
     public static final  int a_jike=2131165192;
     public static final  int a_jizhan=2131165193;
     public static final  int a_tieta=2131165194;
     public static final  int a_xianlu=2131165195;
     public static final  int a_yigan=2131165196;
     public static final  int a_zonghefugai=2131165197;
     /**
      * The abc_ names come after all the a_ names because '_' (0x5F) sorts before 'b' (0x62). The
      * first abc_ value, 2131165198, is 0x7F07000E, which is entry 14.
      */
     public static final  int abc_ab_share_pack_mtrl_alpha=2131165198;
     public static final  int abc_action_bar_item_background_material=2131165199;
     public static final  int abc_btn_borderless_material=2131165200;
     public static final  int abc_btn_check_material=2131165201;
     /**
      * The numbered variants _000 and _015 sit directly after abc_btn_check_material because
      * "material" sorts before "to_on". They also come before abc_btn_colored_material because
      * "check" sorts before "colored". As a result, the two frames take IDs 2131165202 and
      * 2131165203 in the middle of the button names.
      */
     public static final  int abc_btn_check_to_on_mtrl_000=2131165202;
     public static final  int abc_btn_check_to_on_mtrl_015=2131165203;
     public static final  int abc_btn_colored_material=2131165204;
     public static final  int abc_btn_default_mtrl_shape=2131165205;
     public static final  int abc_btn_radio_material=2131165206;
     public static final  int abc_btn_radio_to_on_mtrl_000=2131165207;
     public static final  int abc_btn_radio_to_on_mtrl_015=2131165208;
     public static final  int abc_btn_switch_to_on_mtrl_00001=2131165209;
     public static final  int abc_btn_switch_to_on_mtrl_00012=2131165210;
     public static final  int abc_cab_background_internal_bg=2131165211;
     public static final  int abc_cab_background_top_material=2131165212;
     public static final  int abc_cab_background_top_mtrl_alpha=2131165213;
     public static final  int abc_control_background_material=2131165214;
     public static final  int abc_dialog_material_background=2131165215;
     public static final  int abc_edit_text_material=2131165216;
     public static final  int abc_ic_ab_back_material=2131165217;
     public static final  int abc_ic_arrow_drop_right_black_24dp=2131165218;
     public static final  int abc_ic_clear_material=2131165219;
     public static final  int abc_ic_commit_search_api_mtrl_alpha=2131165220;
     public static final  int abc_ic_go_search_api_material=2131165221;
     public static final  int abc_ic_menu_copy_mtrl_am_alpha=2131165222;
     public static final  int abc_ic_menu_cut_mtrl_alpha=2131165223;
     public static final  int abc_ic_menu_overflow_material=2131165224;
     public static final  int abc_ic_menu_paste_mtrl_am_alpha=2131165225;
     public static final  int abc_ic_menu_selectall_mtrl_alpha=2131165226;
     public static final  int abc_ic_menu_share_mtrl_alpha=2131165227;
     public static final  int abc_ic_search_api_material=2131165228;
     /**
      * The three abc_ic_star_black_ sizes (16dp, 36dp, 48dp) take 2131165229 to 2131165231. The
      * half variants follow at 2131165232 to 2131165234, because "black" sorts before "half". The
      * two sets are separate blocks of three, not interleaved pairs.
      */
     public static final  int abc_ic_star_black_16dp=2131165229;
     public static final  int abc_ic_star_black_36dp=2131165230;
     public static final  int abc_ic_star_black_48dp=2131165231;
     public static final  int abc_ic_star_half_black_16dp=2131165232;
     public static final  int abc_ic_star_half_black_36dp=2131165233;
     public static final  int abc_ic_star_half_black_48dp=2131165234;
     public static final  int abc_ic_voice_search_api_material=2131165235;
     public static final  int abc_item_background_holo_dark=2131165236;
     public static final  int abc_item_background_holo_light=2131165237;
     public static final  int abc_list_divider_material=2131165238;
     public static final  int abc_list_divider_mtrl_alpha=2131165239;
     public static final  int abc_list_focused_holo=2131165240;
     public static final  int abc_list_longpressed_holo=2131165241;
     public static final  int abc_list_pressed_holo_dark=2131165242;
     public static final  int abc_list_pressed_holo_light=2131165243;
     public static final  int abc_list_selector_background_transition_holo_dark=2131165244;
     public static final  int abc_list_selector_background_transition_holo_light=2131165245;
     public static final  int abc_list_selector_disabled_holo_dark=2131165246;
     public static final  int abc_list_selector_disabled_holo_light=2131165247;
     public static final  int abc_list_selector_holo_dark=2131165248;
     public static final  int abc_list_selector_holo_light=2131165249;
     public static final  int abc_menu_hardkey_panel_mtrl_mult=2131165250;
     public static final  int abc_popup_background_mtrl_mult=2131165251;
     public static final  int abc_ratingbar_indicator_material=2131165252;
     public static final  int abc_ratingbar_material=2131165253;
     public static final  int abc_ratingbar_small_material=2131165254;
     public static final  int abc_scrubber_control_off_mtrl_alpha=2131165255;
     public static final  int abc_scrubber_control_to_pressed_mtrl_000=2131165256;
     public static final  int abc_scrubber_control_to_pressed_mtrl_005=2131165257;
     public static final  int abc_scrubber_primary_mtrl_alpha=2131165258;
     public static final  int abc_scrubber_track_mtrl_alpha=2131165259;
     public static final  int abc_seekbar_thumb_material=2131165260;
     public static final  int abc_seekbar_tick_mark_material=2131165261;
     public static final  int abc_seekbar_track_material=2131165262;
     public static final  int abc_spinner_mtrl_am_alpha=2131165263;
     public static final  int abc_spinner_textfield_background_material=2131165264;
     public static final  int abc_switch_thumb_material=2131165265;
     public static final  int abc_switch_track_mtrl_alpha=2131165266;
     public static final  int abc_tab_indicator_material=2131165267;
     public static final  int abc_tab_indicator_mtrl_alpha=2131165268;
     public static final  int abc_text_cursor_material=2131165269;
     public static final  int abc_text_select_handle_left_mtrl_dark=2131165270;
     public static final  int abc_text_select_handle_left_mtrl_light=2131165271;
     public static final  int abc_text_select_handle_middle_mtrl_dark=2131165272;
     public static final  int abc_text_select_handle_middle_mtrl_light=2131165273;
     public static final  int abc_text_select_handle_right_mtrl_dark=2131165274;
     public static final  int abc_text_select_handle_right_mtrl_light=2131165275;
     public static final  int abc_textfield_activated_mtrl_alpha=2131165276;
     public static final  int abc_textfield_default_mtrl_alpha=2131165277;
     public static final  int abc_textfield_search_activated_mtrl_alpha=2131165278;
     public static final  int abc_textfield_search_default_mtrl_alpha=2131165279;
     public static final  int abc_textfield_search_material=2131165280;
     /**
      * 2131165281 - 2131165184 = 97, so this field is 0x7F070061. It is the last abc_ entry;
      * about_text_bg follows because "abc" sorts before "abo".
      */
     public static final  int abc_vector_test=2131165281;
     public static final  int about_text_bg=2131165282;
     public static final  int acfx_glst=2131165283;
     public static final  int addoilrecord=2131165284;
     public static final  int ar_background_white=2131165285;
     public static final  int arrive=2131165286;
     public static final  int automatic_icon=2131165287;
     public static final  int avd_hide_password=2131165288;
     public static final  int avd_show_password=2131165289;
     public static final  int back1=2131165290;
     public static final  int back2=2131165291;
     public static final  int back_selector=2131165292;
     public static final  int back_white_to_gray=2131165293;
     public static final  int background_tab=2131165294;
     /**
      * Digits sort before letters, so bg_540x218 and bg_686x368 take 2131165295 and 2131165296,
      * ahead of bg_editext_tip at 2131165297.
      */
     public static final  int bg_540x218=2131165295;
     public static final  int bg_686x368=2131165296;
     public static final  int bg_editext_tip=2131165297;
     public static final  int bg_flex_item=2131165298;
     public static final  int bg_popup=2131165299;
     public static final  int bg_popup_header=2131165300;
     public static final  int bg_popup_middle=2131165301;
     public static final  int bg_site_down_no=2131165302;
     public static final  int bg_site_down_yes=2131165303;
     public static final  int bg_troubleticket_titlebar_spinner=2131165304;
     public static final  int bnfx_glst=2131165305;
     public static final  int btn_bg_gray=2131165306;
     public static final  int btn_flow_default=2131165307;
     public static final  int btn_flow_finished=2131165308;
     public static final  int btn_foreground_selector=2131165309;
     public static final  int btn_gaoyacheck=2131165310;
     public static final  int btn_gaoyareport=2131165311;
     public static final  int btn_gaoyaset=2131165312;
     public static final  int btn_green_shape=2131165313;
     public static final  int btn_keyboard_key=2131165314;
     public static final  int btn_left=2131165315;
     /**
      * Each of no, pass, unpass and yes appears both bare and with a trailing 2. The bare name
      * always gets the smaller ID, because a name sorts before any longer name it prefixes:
      * btn_order_no is 2131165316 and btn_order_no2 is 2131165317.
      */
     public static final  int btn_order_no=2131165316;
     public static final  int btn_order_no2=2131165317;
     public static final  int btn_order_pass=2131165318;
     public static final  int btn_order_pass2=2131165319;
     public static final  int btn_order_unpass=2131165320;
     public static final  int btn_order_unpass2=2131165321;
     public static final  int btn_order_yes=2131165322;
     public static final  int btn_order_yes2=2131165323;
     public static final  int btn_preseevoice_normal=2131165324;
     public static final  int btn_preseevoice_pressed=2131165325;
     public static final  int btn_preserve=2131165326;
     public static final  int btn_right=2131165327;
     public static final  int btn_selected_other=2131165328;
     public static final  int btn_selected_yzzr=2131165329;
     public static final  int btn_unselected_other=2131165330;
     public static final  int btn_unselected_yzzr=2131165331;
     public static final  int call_bg_blue=2131165332;
     public static final  int call_bg_red=2131165333;
     public static final  int chat_btn_submit=2131165334;
     public static final  int chat_input_bg=2131165335;
     public static final  int chat_left=2131165336;
     public static final  int chat_right=2131165337;
     public static final  int checkboxselect=2131165338;
     public static final  int child_divider=2131165339;
     public static final  int chongzhi_btn_f=2131165340;
     public static final  int chongzhi_btn_n=2131165341;
     public static final  int clear_danger_edit=2131165342;
     public static final  int clqk_glst=2131165343;
     public static final  int comment_edit_frame=2131165344;
     public static final  int content=2131165345;
     public static final  int content_grey=2131165346;
     public static final  int csxl=2131165347;
     public static final  int danger_edit_photo_bg=2131165348;
     public static final  int danger_icon_more=2131165349;
     public static final  int ddyh=2131165350;
     /**
      * 2131165351 is 0x7F0700A7, entry 167; default_ptr_rotate follows at entry 168.
      */
     public static final  int default_ptr_flip=2131165351;
     public static final  int default_ptr_rotate=2131165352;
     public static final  int delay_solve=2131165353;
     /**
      * The six design_ names hold the consecutive values 2131165354 through 2131165359. They are
      * distinct from the similarly named mtrl_ entries further down, so referring to one family
      * never reaches the other.
      */
     public static final  int design_bottom_navigation_item_background=2131165354;
     public static final  int design_fab_background=2131165355;
     public static final  int design_ic_visibility=2131165356;
     public static final  int design_ic_visibility_off=2131165357;
     public static final  int design_password_eye=2131165358;
     public static final  int design_snackbar_background=2131165359;
     public static final  int dialog_cancel_btn_bg=2131165360;
     public static final  int dialog_choose_bg=2131165361;
     public static final  int dialog_sure_btn_bg=2131165362;
     public static final  int discover_biaogan_frame_festival_normal=2131165363;
     public static final  int discover_biaogan_frame_festival_seclected=2131165364;
     public static final  int discover_checkbox_default=2131165365;
     public static final  int discover_checkbox_selected=2131165366;
     public static final  int discover_danger_frame_festival_normal=2131165367;
     public static final  int discover_danger_frame_festival_selected=2131165368;
     public static final  int discover_danger_img_none=2131165369;
     public static final  int discover_fee_frame_festival_default=2131165370;
     public static final  int discover_fee_frame_festival_selected=2131165371;
     public static final  int discover_icon_already_danger=2131165372;
     public static final  int discover_icon_assess_normal=2131165373;
     public static final  int discover_icon_benchmarketing_normal=2131165374;
     public static final  int discover_icon_books_normal=2131165375;
     public static final  int discover_icon_coordinate_correction=2131165376;
     public static final  int discover_icon_easyreport=2131165377;
     public static final  int discover_icon_fee_normal=2131165378;
     public static final  int discover_icon_find_flycheck=2131165379;
     public static final  int discover_icon_find_lssb=2131165380;
     public static final  int discover_icon_find_xzbg=2131165381;
     public static final  int discover_icon_hdanger_normal=2131165382;
     public static final  int discover_icon_monitor_normal=2131165383;
     public static final  int discover_icon_nearsite=2131165384;
     public static final  int discover_icon_quality_normal=2131165385;
     public static final  int discover_icon_report_danger=2131165386;
     public static final  int discover_icon_station_normal=2131165387;
     public static final  int discover_icon_storage_danger=2131165388;
     public static final  int discover_icon_tool_comingsoo=2131165389;
     public static final  int discover_icon_tool_introduce=2131165390;
     public static final  int discover_icon_xunjian_normal=2131165391;
     public static final  int discover_inspect_cell=2131165392;
     public static final  int discover_inspect_cell_selected=2131165393;
     public static final  int discover_inspect_chart=2131165394;
     public static final  int discover_inspect_chart_selected=2131165395;
     public static final  int discover_inspect_direct_left=2131165396;
     public static final  int discover_inspect_direct_right=2131165397;
     public static final  int discover_inspect_nav_frame=2131165398;
     public static final  int discover_inspect_nav_left=2131165399;
     public static final  int discover_inspect_nav_right=2131165400;
     public static final  int discover_inspect_nav_transparent=2131165401;
     public static final  int discover_inspect_triangle_down=2131165402;
     public static final  int discover_inspect_triangle_up=2131165403;
     public static final  int divider_for_listview=2131165404;
     public static final  int dlg_pressvoice_cancel=2131165405;
     public static final  int dlg_pressvoice_cancel_bg=2131165406;
     public static final  int dlg_pressvoice_record=2131165407;
     public static final  int dlg_pressvoice_record_bg=2131165408;
     /**
      * dlg_pressvoice_tooshort takes 2131165409, one below the v-series, because 't' sorts before
      * 'v'. Arithmetic on the series such as v1 - 1 therefore lands on this name and not on a
      * seventh level.
      */
     public static final  int dlg_pressvoice_tooshort=2131165409;
     /**
      * dlg_pressvoice_v1 through v6 run from 2131165410 to 2131165415, so with these values v1 +
      * (n - 1) equals v_n for n from 1 to 6. That holds only while the six keep this order and no
      * name sorts between them. An array of the six named constants gives the same mapping
      * whatever the numbering. The entry index of v1 is 226 (0xE2).
      */
     public static final  int dlg_pressvoice_v1=2131165410;
     public static final  int dlg_pressvoice_v2=2131165411;
     public static final  int dlg_pressvoice_v3=2131165412;
     public static final  int dlg_pressvoice_v4=2131165413;
     public static final  int dlg_pressvoice_v5=2131165414;
     public static final  int dlg_pressvoice_v6=2131165415;
     public static final  int downarrow=2131165416;
     public static final  int dwgm_glst=2131165417;
     public static final  int dwwyacfx_glst=2131165418;
     public static final  int evaluate_icon=2131165419;
     public static final  int expense_arrow=2131165420;
     public static final  int expense_bottow_white=2131165421;
     public static final  int expense_head_blue=2131165422;
     public static final  int expense_head_white=2131165423;
     public static final  int expense_icon_down=2131165424;
     public static final  int expense_icon_up=2131165425;
     public static final  int expense_left_half=2131165426;
     public static final  int expense_line=2131165427;
     public static final  int expense_right_half=2131165428;
     public static final  int expense_title_center=2131165429;
     public static final  int expense_title_left=2131165430;
     public static final  int expense_title_right=2131165431;
     public static final  int expertonline_back=2131165432;
     public static final  int expertonline_normal=2131165433;
     public static final  int expertonline_select=2131165434;
     public static final  int expertonline_submit=2131165435;
     public static final  int fadian=2131165436;
     public static final  int fc6b56=2131165437;
     public static final  int fdgd=2131165438;
     public static final  int fillet_blue_bg=2131165439;
     public static final  int fillet_gray_bg=2131165440;
     public static final  int fillet_white2_bg=2131165441;
     public static final  int fillet_white_bg=2131165442;
     public static final  int find_flycheck=2131165443;
     public static final  int find_head_bg=2131165444;
     public static final  int first_logo=2131165445;
     public static final  int floatinglayer_bg=2131165446;
     public static final  int gcgd=2131165447;
     public static final  int gcgd_icon=2131165448;
     public static final  int gouxuan=2131165449;
     public static final  int gouxuan2=2131165450;
     /**
      * The trailing underscore is part of the identifier; Java matches names exactly, so graydot
      * without it does not resolve to 2131165451.
      */
     public static final  int graydot_=2131165451;
     public static final  int guzhang=2131165452;
     public static final  int gzcl_glst=2131165453;
     public static final  int gzgd=2131165454;
     public static final  int head_bg=2131165455;
     public static final  int header_bg=2131165456;
     /**
      * The home_icon_ names come in four _default/_selected pairs, and within each pair _default
      * is one below _selected because 'd' sorts before 's'. For example, discover_default is
      * 2131165457 and discover_selected is 2131165458. Pairs for different prefixes do not
      * interleave.
      */
     public static final  int home_icon_discover_default=2131165457;
     public static final  int home_icon_discover_selected=2131165458;
     public static final  int home_icon_me_default=2131165459;
     public static final  int home_icon_me_selected=2131165460;
     public static final  int home_icon_tools_default=2131165461;
     public static final  int home_icon_tools_selected=2131165462;
     public static final  int home_icon_undo_default=2131165463;
     public static final  int home_icon_undo_selected=2131165464;
     public static final  int ic_dialog_keyboard=2131165465;
     public static final  int ic_mtrl_chip_checked_black=2131165466;
     public static final  int ic_mtrl_chip_checked_circle=2131165467;
     public static final  int ic_mtrl_chip_close_circle=2131165468;
     /**
      * icon sorts ahead of every icon_ name because it is their prefix; its value 2131165469 is
      * 0x7F07011D, entry 285.
      */
     public static final  int icon=2131165469;
     public static final  int icon_about_logo=2131165470;
     public static final  int icon_add_close=2131165471;
     public static final  int icon_add_select=2131165472;
     public static final  int icon_back=2131165473;
     public static final  int icon_big_star_gray=2131165474;
     public static final  int icon_big_star_light=2131165475;
     public static final  int icon_call_blue=2131165476;
     public static final  int icon_call_transparent=2131165477;
     public static final  int icon_car=2131165478;
     public static final  int icon_chat_expert=2131165479;
     public static final  int icon_chat_img=2131165480;
     public static final  int icon_chat_video=2131165481;
     public static final  int icon_check=2131165482;
     public static final  int icon_ckb=2131165483;
     public static final  int icon_cks=2131165484;
     public static final  int icon_close=2131165485;
     public static final  int icon_close_grey=2131165486;
     public static final  int icon_collection_flag=2131165487;
     public static final  int icon_collectioned=2131165488;
     public static final  int icon_delay=2131165489;
     public static final  int icon_enter=2131165490;
     public static final  int icon_file=2131165491;
     public static final  int icon_flow=2131165492;
     public static final  int icon_fysh=2131165493;
     public static final  int icon_image_select=2131165494;
     public static final  int icon_image_un_select=2131165495;
     public static final  int icon_jjgd=2131165496;
     public static final  int icon_list_divider=2131165497;
     public static final  int icon_location=2131165498;
     public static final  int icon_location_blue=2131165499;
     public static final  int icon_location_danger_edit=2131165500;
     public static final  int icon_message=2131165501;
     public static final  int icon_message_transparent=2131165502;
     public static final  int icon_microphone_normal=2131165503;
     public static final  int icon_microphone_recoding=2131165504;
     public static final  int icon_more_down=2131165505;
     public static final  int icon_more_down_n=2131165506;
     public static final  int icon_more_right=2131165507;
     public static final  int icon_more_up=2131165508;
     public static final  int icon_more_up_n=2131165509;
     public static final  int icon_near_check_history=2131165510;
     public static final  int icon_people=2131165511;
     public static final  int icon_receipt=2131165512;
     public static final  int icon_rkb=2131165513;
     public static final  int icon_rks=2131165514;
     public static final  int icon_scan=2131165515;
     public static final  int icon_score_integral=2131165516;
     public static final  int icon_score_select=2131165517;
     public static final  int icon_score_unselect=2131165518;
     public static final  int icon_sdwsh=2131165519;
     public static final  int icon_search=2131165520;
     public static final  int icon_selected=2131165521;
     public static final  int icon_sign=2131165522;
     public static final  int icon_site_danger=2131165523;
     public static final  int icon_site_no=2131165524;
     public static final  int icon_site_outside=2131165525;
     public static final  int icon_site_yes=2131165526;
     public static final  int icon_small_star_gray=2131165527;
     public static final  int icon_small_star_light=2131165528;
     public static final  int icon_station=2131165529;
     public static final  int icon_type_more=2131165530;
     public static final  int icon_un_collection=2131165531;
     public static final  int icon_voice=2131165532;
     public static final  int icon_voice_red=2131165533;
     public static final  int icon_warring=2131165534;
     public static final  int icon_yhgd=2131165535;
     public static final  int icon_yldjb=2131165536;
     public static final  int icon_yldjs=2131165537;
     public static final  int icon_zcgd=2131165538;
     public static final  int icon_zysh=2131165539;
     public static final  int id_photo=2131165540;
     public static final  int img_default=2131165541;
     public static final  int img_maintabline=2131165542;
     public static final  int img_no_content=2131165543;
     public static final  int img_score_grey=2131165544;
     public static final  int img_score_light=2131165545;
     public static final  int img_selected=2131165546;
     public static final  int indicator_arrow=2131165547;
     public static final  int indicator_bg_bottom=2131165548;
     public static final  int indicator_bg_top=2131165549;
     public static final  int inspect_map_next=2131165550;
     public static final  int inspect_site_bg=2131165551;
     public static final  int inspect_site_leave_bg=2131165552;
     /**
      * jiake, jike and jizhan share their text with a_jiake, a_jike and a_jizhan near the top, but
      * the values differ: a_jiake is 2131165191 and jiake is 2131165553. Adding or dropping the a_
      * prefix therefore selects a different drawable ID.
      */
     public static final  int jiake=2131165553;
     public static final  int jike=2131165554;
     public static final  int jizhan=2131165555;
     public static final  int jsjd_glst=2131165556;
     public static final  int kaohe=2131165557;
     public static final  int kdzwbg=2131165558;
     public static final  int keyboard_backspace=2131165559;
     public static final  int khgd=2131165560;
     public static final  int khjd_glst=2131165561;
     public static final  int khmx_glst=2131165562;
     public static final  int label_blue=2131165563;
     public static final  int label_grey=2131165564;
     public static final  int label_red=2131165565;
     public static final  int layer_microphone=2131165566;
     public static final  int layout_grey_bg=2131165567;
     public static final  int layout_grey_sel_bg=2131165568;
     public static final  int leave=2131165569;
     public static final  int line=2131165570;
     public static final  int line_flow_grey=2131165571;
     public static final  int list_item_divider=2131165572;
     public static final  int list_item_shardow=2131165573;
     public static final  int location_icon_go=2131165574;
     public static final  int location_icon_to=2131165575;
     public static final  int location_round=2131165576;
     public static final  int login=2131165577;
     public static final  int login_icon_delete=2131165578;
     public static final  int login_icon_eye_click=2131165579;
     public static final  int login_icon_eye_default=2131165580;
     public static final  int login_icon_logo=2131165581;
     public static final  int login_icon_remember_default=2131165582;
     public static final  int login_icon_remember_selected=2131165583;
     public static final  int low_check=2131165584;
     public static final  int lsdb_glst=2131165585;
     public static final  int lspm_glst=2131165586;
     /**
      * Each map_ prefix in this stretch appears with _default, _float and _pressed, always in that
      * order ('d' < 'f' < 'p') and on three consecutive IDs. map_anqing_default is 2131165587,
      * which is 0x7F070193, entry 403, followed by 2131165588 and 2131165589.
      */
     public static final  int map_anqing_default=2131165587;
     public static final  int map_anqing_float=2131165588;
     public static final  int map_anqing_pressed=2131165589;
     public static final  int map_bengbu_default=2131165590;
     public static final  int map_bengbu_float=2131165591;
     public static final  int map_bengbu_pressed=2131165592;
     /**
      * map_big falls between the map_bengbu_ and map_bozhou_ triples because "be" < "bi" < "bo".
      * map_dialog_, map_flycheck_ and map_marker_ entries break the run of triples in the same
      * way. Stepping by three from one triple therefore does not reliably reach the next.
      */
     public static final  int map_big=2131165593;
     public static final  int map_bozhou_default=2131165594;
     public static final  int map_bozhou_float=2131165595;
     public static final  int map_bozhou_pressed=2131165596;
     public static final  int map_chizhou_default=2131165597;
     public static final  int map_chizhou_float=2131165598;
     public static final  int map_chizhou_pressed=2131165599;
     public static final  int map_chuzhou_default=2131165600;
     public static final  int map_chuzhou_float=2131165601;
     public static final  int map_chuzhou_pressed=2131165602;
     public static final  int map_dialog_bg=2131165603;
     public static final  int map_dialog_sel=2131165604;
     /**
      * The flycheck names form four groups (cables, pipewells, poles, sites), each with _01 to
      * _03. Together they hold twelve consecutive values, 2131165605 through 2131165616, with
      * "pipewells" before "poles" because 'i' sorts before 'o'.
      */
     public static final  int map_flycheck_cables_01=2131165605;
     public static final  int map_flycheck_cables_02=2131165606;
     public static final  int map_flycheck_cables_03=2131165607;
     public static final  int map_flycheck_pipewells_01=2131165608;
     public static final  int map_flycheck_pipewells_02=2131165609;
     public static final  int map_flycheck_pipewells_03=2131165610;
     public static final  int map_flycheck_poles_01=2131165611;
     public static final  int map_flycheck_poles_02=2131165612;
     public static final  int map_flycheck_poles_03=2131165613;
     public static final  int map_flycheck_sites_01=2131165614;
     public static final  int map_flycheck_sites_02=2131165615;
     public static final  int map_flycheck_sites_03=2131165616;
     public static final  int map_fuyang_default=2131165617;
     public static final  int map_fuyang_float=2131165618;
     public static final  int map_fuyang_pressed=2131165619;
     public static final  int map_hefei_default=2131165620;
     public static final  int map_hefei_float=2131165621;
     public static final  int map_hefei_pressed=2131165622;
     public static final  int map_huaibei_default=2131165623;
     public static final  int map_huaibei_float=2131165624;
     public static final  int map_huaibei_pressed=2131165625;
     public static final  int map_huainan_default=2131165626;
     public static final  int map_huainan_float=2131165627;
     public static final  int map_huainan_pressed=2131165628;
     public static final  int map_huangshan_default=2131165629;
     public static final  int map_huangshan_float=2131165630;
     public static final  int map_huangshan_pressed=2131165631;
     public static final  int map_luan_default=2131165632;
     public static final  int map_luan_float=2131165633;
     public static final  int map_luan_pressed=2131165634;
     public static final  int map_maanshan_default=2131165635;
     public static final  int map_maanshan_float=2131165636;
     public static final  int map_maanshan_pressed=2131165637;
     /**
      * The three map_marker_ entries (2131165638 to 2131165640) sit between the map_maanshan_ and
      * map_suzhou_ triples, because "maa" < "mar" < "su".
      */
     public static final  int map_marker_anci_resource=2131165638;
     public static final  int map_marker_inspect_no=2131165639;
     public static final  int map_marker_inspect_yes=2131165640;
     public static final  int map_suzhou_default=2131165641;
     public static final  int map_suzhou_float=2131165642;
     public static final  int map_suzhou_pressed=2131165643;
     public static final  int map_tongling_default=2131165644;
     public static final  int map_tongling_float=2131165645;
     public static final  int map_tongling_pressed=2131165646;
     public static final  int map_wuhu_default=2131165647;
     public static final  int map_wuhu_float=2131165648;
     public static final  int map_wuhu_pressed=2131165649;
     public static final  int map_xuancheng_default=2131165650;
     public static final  int map_xuancheng_float=2131165651;
     public static final  int map_xuancheng_pressed=2131165652;
     public static final  int material_icon_erw=2131165653;
     public static final  int material_icon_erweima=2131165654;
     public static final  int material_icon_photo=2131165655;
     public static final  int material_left=2131165656;
     public static final  int material_right=2131165657;
     public static final  int matter_use_add=2131165658;
     public static final  int me_bg_header_blue=2131165659;
     public static final  int me_icon_collect=2131165660;
     public static final  int me_icon_enter=2131165661;
     public static final  int me_icon_expert=2131165662;
     public static final  int me_icon_friends=2131165663;
     public static final  int me_icon_set=2131165664;
     public static final  int me_icon_share=2131165665;
     public static final  int moniter_bg_message=2131165666;
     public static final  int moniter_icon_person_now=2131165667;
     public static final  int moniter_icon_person_past=2131165668;
     /**
      * 2131165669 is 0x7F0701E5, entry 485. It is a different ID from design_snackbar_background
      * at 2131165359, although the suffixes match.
      */
     public static final  int mtrl_snackbar_background=2131165669;
     public static final  int mtrl_tabs_default_indicator=2131165670;
     public static final  int my_progress_loading=2131165671;
     public static final  int navigation_empty_icon=2131165672;
     public static final  int near_check_type_bg=2131165673;
     public static final  int nearcheck_table_bg=2131165674;
     public static final  int normal_key_bg=2131165675;
     public static final  int normal_key_hl_bg=2131165676;
     /**
      * Eleven notification_ names run from 2131165677 to 2131165687.
      * notify_panel_notification_icon_bg follows at 2131165688, because "notifi" sorts before
      * "notify".
      */
     public static final  int notification_action_background=2131165677;
     public static final  int notification_bg=2131165678;
     public static final  int notification_bg_low=2131165679;
     public static final  int notification_bg_low_normal=2131165680;
     public static final  int notification_bg_low_pressed=2131165681;
     public static final  int notification_bg_normal=2131165682;
     public static final  int notification_bg_normal_pressed=2131165683;
     public static final  int notification_icon_background=2131165684;
     public static final  int notification_template_icon_bg=2131165685;
     public static final  int notification_template_icon_low_bg=2131165686;
     public static final  int notification_tile_bg=2131165687;
     public static final  int notify_panel_notification_icon_bg=2131165688;
     public static final  int path_icon=2131165689;
     public static final  int photo_danger_edit=2131165690;
     public static final  int pic_friend_default_head=2131165691;
     public static final  int point=2131165692;
     public static final  int popupwindow_time_bg=2131165693;
     public static final  int progress_horizontal=2131165694;
     public static final  int progress_loading=2131165695;
     public static final  int publish_submit_blue=2131165696;
     public static final  int refund_shibai=2131165697;
     public static final  int register_checkbox_selector=2131165698;
     public static final  int reply=2131165699;
     public static final  int report_loc=2131165700;
     public static final  int resetkey_cancel=2131165701;
     public static final  int resource_search=2131165702;
     /**
      * The result_ names put both buhege variants before both hege variants ('b' < 'h'), giving
      * 2131165703, 2131165704, 2131165705 and 2131165706, with the 1 variant one below the 2
      * variant in each pair.
      */
     public static final  int result_buhege1=2131165703;
     public static final  int result_buhege2=2131165704;
     public static final  int result_hege1=2131165705;
     public static final  int result_hege2=2131165706;
     public static final  int round_bg=2131165707;
     public static final  int rycx_glst=2131165708;
     public static final  int ryqk_glst=2131165709;
     public static final  int sample_footer_error=2131165710;
     public static final  int sample_footer_loading=2131165711;
     public static final  int sample_footer_loading_progress=2131165712;
     public static final  int score_big_star=2131165713;
     public static final  int score_radiobuttion=2131165714;
     public static final  int score_small_star=2131165715;
     public static final  int score_star_value=2131165716;
     public static final  int score_submit_grey=2131165717;
     public static final  int search_background=2131165718;
     public static final  int search_icon_search=2131165719;
     public static final  int search_icon_select=2131165720;
     public static final  int searchlayout_bg=2131165721;
     public static final  int searchlayout_bg_grey=2131165722;
     public static final  int select_jiaofei=2131165723;
     public static final  int select_location=2131165724;
     public static final  int selector_switch=2131165725;
     public static final  int sendmsg_bg_red=2131165726;
     public static final  int sequence_down=2131165727;
     public static final  int sequence_up=2131165728;
     public static final  int shape_corner=2131165729;
     public static final  int shape_corner_up=2131165730;
     public static final  int shape_round=2131165731;
     public static final  int share_comment_add_normal=2131165732;
     public static final  int share_icon_cai_normal=2131165733;
     public static final  int share_icon_cai_selected=2131165734;
     public static final  int share_icon_collection=2131165735;
     public static final  int share_icon_collection_sel=2131165736;
     public static final  int share_icon_comment_float=2131165737;
     public static final  int share_icon_comment_normal=2131165738;
     public static final  int share_icon_me=2131165739;
     public static final  int share_icon_me_assess=2131165740;
     public static final  int share_icon_me_collection=2131165741;
     public static final  int share_icon_me_comment=2131165742;
     public static final  int share_icon_me_score=2131165743;
     public static final  int share_icon_me_search=2131165744;
     public static final  int share_icon_me_square=2131165745;
     public static final  int share_icon_zan_normal=2131165746;
     public static final  int share_icon_zan_selected=2131165747;
     public static final  int share_img_banner=2131165748;
     public static final  int share_img_enclosure=2131165749;
     public static final  int site_info=2131165750;
     public static final  int skipping_text_bg=2131165751;
     public static final  int spinner_bg=2131165752;
     public static final  int submit=2131165753;
     /**
      * The underscored and plain spellings are separate constants: switch_off is 2131165755 and
      * switchoff is 2131165757, and switch_on and switchon differ in the same way. The underscored
      * names come first because '_' (0x5F) sorts before 'o' (0x6F).
      */
     public static final  int switch_dian=2131165754;
     public static final  int switch_off=2131165755;
     public static final  int switch_on=2131165756;
     public static final  int switchoff=2131165757;
     public static final  int switchon=2131165758;
     /**
      * The seven sym_keyboard_ names hold the consecutive values 2131165759 through 2131165765,
      * ordered by their suffixes.
      */
     public static final  int sym_keyboard_delete=2131165759;
     public static final  int sym_keyboard_done=2131165760;
     public static final  int sym_keyboard_left=2131165761;
     public static final  int sym_keyboard_right=2131165762;
     public static final  int sym_keyboard_search=2131165763;
     public static final  int sym_keyboard_shift=2131165764;
     public static final  int sym_keyboard_space=2131165765;
     public static final  int tabel_me=2131165766;
     public static final  int table_blue_bg=2131165767;
     public static final  int table_blue_bg2=2131165768;
     public static final  int table_detail=2131165769;
     public static final  int tf_item_next=2131165770;
     public static final  int ticket_assistant=2131165771;
     public static final  int ticket_deal=2131165772;
     public static final  int ticket_detail=2131165773;
     public static final  int tieta=2131165774;
     public static final  int timeline_feedcard_retweet_background_auto=2131165775;
     public static final  int tongyong=2131165776;
     public static final  int tools_bt_download_default=2131165777;
     public static final  int tools_bt_download_pressed=2131165778;
     public static final  int tools_bt_open_default=2131165779;
     public static final  int tools_bt_open_pressed=2131165780;
     public static final  int tools_img_app_exclude=2131165781;
     public static final  int tools_img_app_intall=2131165782;
     public static final  int tools_img_app_warning=2131165783;
     public static final  int tooltip_frame_dark=2131165784;
     public static final  int tooltip_frame_light=2131165785;
     public static final  int tousu=2131165786;
     public static final  int trouble_item=2131165787;
     public static final  int troubticked_spinner_icon=2131165788;
     public static final  int tsgd=2131165789;
     /**
      * tv_border_even (2131165790) and tv_border_odd (2131165795) are five apart, not adjacent,
      * because the four expense and low names sort between "even" and "odd".
      */
     public static final  int tv_border_even=2131165790;
     public static final  int tv_border_expense=2131165791;
     public static final  int tv_border_expense_con=2131165792;
     public static final  int tv_border_expense_tit=2131165793;
     public static final  int tv_border_low_text=2131165794;
     public static final  int tv_border_odd=2131165795;
     public static final  int txgd=2131165796;
     public static final  int tygd=2131165797;
     public static final  int type_detail=2131165798;
     public static final  int underline=2131165799;
     public static final  int underline_icon=2131165800;
     public static final  int underlineedittext=2131165801;
     public static final  int undo=2131165802;
     public static final  int uparrow=2131165803;
     public static final  int update_bg=2131165804;
     public static final  int update_close=2131165805;
     public static final  int voice_danger_edit=2131165806;
     public static final  int voice_logo_danger_edit=2131165807;
     public static final  int voice_rcd_hint_bg=2131165808;
     public static final  int voice_right=2131165809;
     /**
      * This name stands exactly as spelled and sorts after voice_right because "voic" < "voiv".
      * Its value, 2131165810, is one above voice_right.
      */
     public static final  int voive_left=2131165810;
     public static final  int welcome_dialog_bac=2131165811;
     public static final  int wheel_bg=2131165812;
     public static final  int wheel_val=2131165813;
     public static final  int xcjc=2131165814;
     public static final  int xjgd=2131165815;
     public static final  int xjjh=2131165816;
     public static final  int xjqk_glst=2131165817;
     public static final  int yewubanli_blue_cursor=2131165818;
     public static final  int ygac=2131165819;
     public static final  int yhgd=2131165820;
     public static final  int yhqk_glst=2131165821;
     public static final  int yinhuan=2131165822;
     public static final  int yldj=2131165823;
     public static final  int zcgd_num=2131165824;
     public static final  int zfzs=2131165825;
     /**
      * The last value, 2131165826, is 0x7F070282, entry 642. From entry 6 to entry 642 there are
      * 642 - 6 + 1 = 637 fields, all with distinct values, which matches the field count here.
      */
     public static final  int ztfx_glst=2131165826;
}
