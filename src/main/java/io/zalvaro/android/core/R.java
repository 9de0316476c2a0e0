package io.zalvaro.android.core;

public final class R {
  private R() {}

  public static final class animator {
    public static int logo_animator=0x7f02001e;

    private animator() {}
  }

  public static final class array {
    public static int reserved_bypass_subnets=0x7f030000;
    public static int route_value=0x7f030001;
    public static int service_mode_values=0x7f030002;

    private array() {}
  }

  public static final class attr {
    public static int common_button_background=0x7f040155;
    public static int common_button_title=0x7f040156;
    public static int common_button_title_color=0x7f040157;
    public static int common_dialog_description=0x7f040158;
    public static int common_dialog_negative_button_title=0x7f040159;
    public static int common_dialog_positive_button_title=0x7f04015a;
    public static int common_dialog_title=0x7f04015b;
    public static int menu_item_description=0x7f0403d4;
    public static int menu_item_description_color=0x7f0403d5;
    public static int menu_item_show_divider=0x7f0403d6;
    public static int menu_item_title=0x7f0403d7;
    public static int menu_item_title_all_caps=0x7f0403d8;
    public static int menu_item_title_color=0x7f0403d9;
    public static int pav_align_start=0x7f040454;
    public static int rounded_input_hide_cursor=0x7f0404ba;
    public static int rounded_input_hint=0x7f0404bb;
    public static int rounded_input_type=0x7f0404bc;
    public static int selectable_common_button_background=0x7f0404de;
    public static int selectable_common_button_title=0x7f0404df;
    public static int selectable_common_button_title_color=0x7f0404e0;
    public static int show_subs_desc=0x7f040501;

    private attr() {}
  }

  public static final class color {
    public static int background_selected=0x7f060021;
    public static int background_stat=0x7f060022;
    public static int black=0x7f060023;
    public static int black_splash=0x7f060024;
    public static int color_primary=0x7f060033;
    public static int color_primary_dark=0x7f060034;
    public static int color_primary_text=0x7f060035;
    public static int dark_color_primary=0x7f060041;
    public static int dark_color_primary_dark=0x7f060042;
    public static int dark_color_primary_text=0x7f060043;
    public static int dark_transparent_70=0x7f060044;
    public static int divider_color=0x7f06006f;
    public static int gray_light=0x7f060074;
    public static int green=0x7f060075;
    public static int light_color_primary=0x7f0600ad;
    public static int light_color_primary_dark=0x7f0600ae;
    public static int light_color_primary_text=0x7f0600af;
    public static int material_accent_200=0x7f060263;
    public static int material_amber_a700=0x7f060264;
    public static int material_blue_grey_100=0x7f060265;
    public static int material_blue_grey_300=0x7f060266;
    public static int material_blue_grey_500=0x7f060267;
    public static int material_blue_grey_600=0x7f060268;
    public static int material_blue_grey_700=0x7f060269;
    public static int material_green_700=0x7f0602ba;
    public static int material_green_a700=0x7f0602bb;
    public static int material_primary_100=0x7f060305;
    public static int material_primary_300=0x7f060306;
    public static int material_primary_500=0x7f060307;
    public static int material_primary_600=0x7f060308;
    public static int material_primary_700=0x7f060309;
    public static int material_primary_800=0x7f06030a;
    public static int material_primary_900=0x7f06030b;
    public static int paper_black_background=0x7f060351;
    public static int paper_black_background_60=0x7f060352;
    public static int paper_black_background_90=0x7f060353;
    public static int paper_black_text=0x7f060354;
    public static int paper_black_text_notification=0x7f060355;
    public static int paper_blue=0x7f060356;
    public static int paper_blue_20=0x7f060357;
    public static int paper_dark_gray=0x7f060358;
    public static int paper_dark_gray_50=0x7f060359;
    public static int paper_gray=0x7f06035a;
    public static int paper_gray_ring=0x7f06035b;
    public static int paper_green=0x7f06035c;
    public static int paper_green_50=0x7f06035d;
    public static int paper_red=0x7f06035e;
    public static int paper_red_20=0x7f06035f;
    public static int white=0x7f060379;

    private color() {}
  }

  public static final class dimen {
    public static int bottom_sheet_padding=0x7f070052;
    public static int login_by_email_forgot_text_margin_bottom=0x7f07018c;
    public static int login_by_email_logo_margin_top=0x7f07018d;
    public static int login_by_email_logo_text_margin_top=0x7f07018e;
    public static int main_list_padding_bottom=0x7f070313;
    public static int main_page_error_circle_margin_top=0x7f070314;
    public static int main_page_error_margin_bottom=0x7f070315;
    public static int main_page_error_margin_top=0x7f070316;
    public static int onboarding_button_margin_bottom=0x7f070411;
    public static int onboarding_description_margin_top=0x7f070412;
    public static int onboarding_logo_margin_top=0x7f070413;
    public static int profile_padding=0x7f07041f;
    public static int qrcode_size=0x7f070420;
    public static int traffic_margin_bottom=0x7f070435;
    public static int vpn_state_animation_margin_top=0x7f070436;
    public static int vpn_state_animation_size=0x7f070437;
    public static int vpn_state_background_radius=0x7f070438;
    public static int vpn_state_background_size=0x7f070439;
    public static int vpn_state_height=0x7f07043a;
    public static int vpn_state_margin_bottom=0x7f07043b;
    public static int vpn_state_margin_top=0x7f07043c;
    public static int vpn_state_width=0x7f07043d;

    private dimen() {}
  }

  public static final class drawable {
    public static int animated_logo=0x7f08007e;
    public static int app_splash_inset=0x7f08007f;
    public static int background_header=0x7f080082;
    public static int background_selectable=0x7f080083;
    public static int background_subcription_circle_checked=0x7f080084;
    public static int background_subcription_circle_non_checked=0x7f080085;
    public static int background_subscription_checked=0x7f080086;
    public static int background_subscription_non_checked=0x7f080087;
    public static int drawer_header=0x7f0800ac;
    public static int group_1321316113=0x7f0800af;
    public static int ic_action_assignment=0x7f0800b0;
    public static int ic_action_copyright=0x7f0800b1;
    public static int ic_action_delete=0x7f0800b2;
    public static int ic_action_description=0x7f0800b3;
    public static int ic_action_dns=0x7f0800b4;
    public static int ic_action_done=0x7f0800b5;
    public static int ic_action_help_outline=0x7f0800b6;
    public static int ic_action_lock=0x7f0800b7;
    public static int ic_action_lock_open=0x7f0800b8;
    public static int ic_action_note_add=0x7f0800b9;
    public static int ic_action_settings=0x7f0800ba;
    public static int ic_add=0x7f0800bb;
    public static int ic_all_plans=0x7f0800bc;
    public static int ic_animated_logo=0x7f0800bd;
    public static int ic_app_shortcut_background=0x7f0800be;
    public static int ic_av_playlist_add=0x7f0800c1;
    public static int ic_back=0x7f0800c2;
    public static int ic_bottom_sheet_header=0x7f0800c3;
    public static int ic_burger=0x7f0800c4;
    public static int ic_close=0x7f0800cd;
    public static int ic_communication_phonelink_ring=0x7f0800ce;
    public static int ic_delete=0x7f0800cf;
    public static int ic_device_data_usage=0x7f0800d0;
    public static int ic_device_developer_mode=0x7f0800d1;
    public static int ic_drawer_servers=0x7f0800d2;
    public static int ic_edit=0x7f0800d3;
    public static int ic_faq_hide=0x7f0800d4;
    public static int ic_faq_open=0x7f0800d5;
    public static int ic_file_cloud_queue=0x7f0800d6;
    public static int ic_file_file_upload=0x7f0800d7;
    public static int ic_green_rhombus=0x7f0800d8;
    public static int ic_hardware_router=0x7f0800d9;
    public static int ic_image_edit=0x7f0800da;
    public static int ic_image_looks_6=0x7f0800db;
    public static int ic_image_photo=0x7f0800dc;
    public static int ic_launcher_background=0x7f0800de;
    public static int ic_launcher_foreground=0x7f0800df;
    public static int ic_maps_360=0x7f0800e3;
    public static int ic_maps_directions=0x7f0800e4;
    public static int ic_maps_directions_boat=0x7f0800e5;
    public static int ic_menu=0x7f0800e6;
    public static int ic_navigation_apps=0x7f0800eb;
    public static int ic_navigation_menu=0x7f0800ec;
    public static int ic_notification_enhanced_encryption=0x7f0800ed;
    public static int ic_notification_error=0x7f0800ee;
    public static int ic_notification_success=0x7f0800ef;
    public static int ic_options=0x7f0800f0;
    public static int ic_paper_vpn_logo=0x7f0800f1;
    public static int ic_paper_vpn_logonew=0x7f0800f2;
    public static int ic_paper_vpn_picture_logo=0x7f0800f3;
    public static int ic_password_hidden=0x7f0800f4;
    public static int ic_password_visible=0x7f0800f5;
    public static int ic_payment_type=0x7f0800f6;
    public static int ic_ring_subscription_checked=0x7f0800f7;
    public static int ic_ring_subscription_not_checked=0x7f0800f8;
    public static int ic_selector=0x7f0800fa;
    public static int ic_server_connected=0x7f0800fb;
    public static int ic_server_disconnected=0x7f0800fc;
    public static int ic_service_busy=0x7f0800fd;
    public static int ic_service_connected=0x7f0800fe;
    public static int ic_service_connecting=0x7f0800ff;
    public static int ic_service_idle=0x7f080100;
    public static int ic_service_stopped=0x7f080101;
    public static int ic_service_stopping=0x7f080102;
    public static int ic_settings_password=0x7f080103;
    public static int ic_share_subscription=0x7f080104;
    public static int ic_social_emoji_symbols=0x7f080105;
    public static int ic_social_share=0x7f080106;
    public static int ic_subcription_checked=0x7f080107;
    public static int ic_subscription_not_selected=0x7f080108;
    public static int ic_subscription_selected=0x7f080109;
    public static int ic_support_view=0x7f08010a;
    public static int ic_vpn_connected=0x7f08010b;
    public static int ic_vpn_connected_new=0x7f08010c;
    public static int ic_vpn_connection_failure=0x7f08010d;
    public static int ic_vpn_connection_failure_new=0x7f08010e;
    public static int ic_vpn_like=0x7f08010f;
    public static int ic_vpn_not_connected=0x7f080110;
    public static int ic_vpn_not_connected_new=0x7f080111;
    public static int launch_background=0x7f080114;
    public static int launch_background_app=0x7f080115;
    public static int loading=0x7f080148;
    public static int main_pulse_background=0x7f080154;
    public static int main_vpn_loading_background_12dp=0x7f080155;
    public static int main_vpn_loading_background_6dp=0x7f080156;
    public static int main_vpn_state_background=0x7f080157;
    public static int paper_vpn_logo=0x7f080195;
    public static int rounded_input=0x7f080197;
    public static int rounded_input_selected=0x7f080198;
    public static int rounded_subscription_background=0x7f080199;
    public static int splash_screen=0x7f08019a;
    public static int splashscreen_logo=0x7f08019b;
    public static int splashscreen_logo_app=0x7f08019c;
    public static int subscriptions_empty_icon=0x7f08019f;
    public static int text_fields_selector=0x7f0801a1;
    public static int text_fields_selector_not_rounded=0x7f0801a2;
    public static int vertical_shadow_gradient=0x7f0801a5;
    public static int view_selected_round_0dp=0x7f0801a7;
    public static int view_selected_round_6dp=0x7f0801a9;
    public static int view_unselected=0x7f0801ab;
    public static int vpn_splash_logo_round=0x7f0801ae;

    private drawable() {}
  }

  public static final class font {
    public static int iceland=0x7f090000;
    public static int medium=0x7f090001;
    public static int regular=0x7f090002;

    private font() {}
  }

  public static final class id {
    public static int add_subscription_item_icon=0x7f0b007a;
    public static int add_subscription_item_title=0x7f0b007c;
    public static int banner_view_pager=0x7f0b0097;
    public static int common_button_container=0x7f0b00e1;
    public static int common_button_progress=0x7f0b00e2;
    public static int common_button_title=0x7f0b00e3;
    public static int common_dialog_container=0x7f0b00e4;
    public static int common_dialog_description=0x7f0b00e5;
    public static int common_dialog_negative_btn=0x7f0b00e6;
    public static int common_dialog_positive_btn=0x7f0b00e7;
    public static int common_dialog_title=0x7f0b00e8;
    public static int current_subscription_info=0x7f0b0102;
    public static int current_subscription_traffic=0x7f0b0103;
    public static int email=0x7f0b013e;
    public static int faq_item_answer=0x7f0b0156;
    public static int faq_item_question=0x7f0b0157;
    public static int faq_item_state_icon=0x7f0b0158;
    public static int faq_question_container=0x7f0b0159;
    public static int main_page_api_error_btn_support=0x7f0b01fc;
    public static int main_page_api_error_btn_vpn=0x7f0b01fd;
    public static int main_page_api_error_text=0x7f0b01fe;
    public static int main_vpn_loading_page_subscription_selector_tabs=0x7f0b0204;
    public static int main_vpn_loading_page_subscription_selector_title=0x7f0b0205;
    public static int main_vpn_loading_page_trafic_description=0x7f0b0206;
    public static int main_vpn_loading_page_trafic_progress=0x7f0b0207;
    public static int menu_item_description=0x7f0b023a;
    public static int menu_item_divider=0x7f0b023b;
    public static int menu_item_root=0x7f0b0240;
    public static int menu_item_title=0x7f0b0244;
    public static int notification_action_btn=0x7f0b027c;
    public static int notification_icon_view=0x7f0b027e;
    public static int notification_info_container=0x7f0b027f;
    public static int notification_text_view=0x7f0b0282;
    public static int paa_privacy_policy=0x7f0b0299;
    public static int paa_subscription_description=0x7f0b029a;
    public static int paa_user_agreement=0x7f0b029b;
    public static int paper_vpn_header_logo=0x7f0b02a0;
    public static int paper_vpn_header_menu=0x7f0b02a1;
    public static int paper_vpn_item_action_btn=0x7f0b02a2;
    public static int paper_vpn_item_delete=0x7f0b02a3;
    public static int paper_vpn_item_port=0x7f0b02a4;
    public static int paper_vpn_item_root=0x7f0b02a5;
    public static int paper_vpn_item_status=0x7f0b02a6;
    public static int paper_vpn_item_status_icon=0x7f0b02a7;
    public static int paper_vpn_item_title=0x7f0b02a8;
    public static int password=0x7f0b02ae;
    public static int rounded_input_et=0x7f0b02ee;
    public static int rounded_input_password_container=0x7f0b02ef;
    public static int rounded_input_password_hide_btn=0x7f0b02f0;
    public static int rounded_input_password_show_btn=0x7f0b02f1;
    public static int server_checkable_item_check_container=0x7f0b0325;
    public static int server_checkable_item_container=0x7f0b0326;
    public static int server_checkable_item_icon=0x7f0b0327;
    public static int server_checkable_item_icon_background=0x7f0b0328;
    public static int server_checkable_item_info=0x7f0b0329;
    public static int server_checkable_item_info_container=0x7f0b032a;
    public static int server_checkable_item_label=0x7f0b032b;
    public static int server_checkable_item_root_container=0x7f0b032c;
    public static int server_checkable_item_traffic=0x7f0b032d;
    public static int subscription_add_input_view=0x7f0b035b;
    public static int subscription_add_save_btn=0x7f0b035c;
    public static int subscription_add_title_view=0x7f0b035d;
    public static int subscription_checkable_item_container=0x7f0b035e;
    public static int subscription_checkable_item_icon=0x7f0b035f;
    public static int subscription_checkable_item_icon_background=0x7f0b0360;
    public static int subscription_checkable_item_icon_container=0x7f0b0361;
    public static int subscription_checkable_item_info=0x7f0b0362;
    public static int subscription_checkable_item_label=0x7f0b0363;
    public static int subscription_checkable_item_root_container=0x7f0b0364;
    public static int subscription_checkable_item_traffic=0x7f0b0365;
    public static int subscription_item_delete=0x7f0b0374;
    public static int subscription_item_divider=0x7f0b0375;
    public static int subscription_item_edit_name=0x7f0b0376;
    public static int subscription_item_manage=0x7f0b0377;
    public static int subscription_item_next_payment_title=0x7f0b0378;
    public static int subscription_item_root=0x7f0b0379;
    public static int subscription_item_status_icon=0x7f0b037a;
    public static int subscription_item_title=0x7f0b037b;
    public static int subscription_item_traffic_title=0x7f0b037c;
    public static int subscription_item_traffic_value=0x7f0b037d;
    public static int subscription_item_traffic_value_loading=0x7f0b037e;
    public static int subscription_name_edit_description_view=0x7f0b037f;
    public static int subscription_name_edit_input_view=0x7f0b0380;
    public static int subscription_name_edit_save_btn=0x7f0b0381;
    public static int subscription_selection_item_checkbox=0x7f0b038e;
    public static int subscription_selection_title=0x7f0b038f;
    public static int subscription_selector_double=0x7f0b0392;
    public static int subscription_selector_double_select_view=0x7f0b0393;
    public static int subscription_selector_double_title1=0x7f0b0394;
    public static int subscription_selector_double_title2=0x7f0b0395;
    public static int subscription_selector_focus_layout=0x7f0b0396;
    public static int subscription_selector_multi=0x7f0b0398;
    public static int subscription_selector_multi_title=0x7f0b0399;
    public static int subscription_selector_single=0x7f0b039a;
    public static int subscription_selector_single_title=0x7f0b039b;
    public static int subscription_selector_title=0x7f0b039c;
    public static int text=0x7f0b03bc;
    public static int traffic_progress=0x7f0b03d9;
    public static int traffic_progress_background=0x7f0b03da;
    public static int traffic_state_description=0x7f0b03db;
    public static int traffic_view_loading_1=0x7f0b03dc;
    public static int traffic_view_loading_2=0x7f0b03dd;
    public static int vpnStateBackground=0x7f0b03fc;
    public static int vpnStateIcon=0x7f0b03fd;

    private id() {}
  }

  public static final class layout {
    public static int layout_authorization_logo=0x7f0e0041;
    public static int view_add_subscription_item=0x7f0e00d6;
    public static int view_banner=0x7f0e00d8;
    public static int view_common_button=0x7f0e00d9;
    public static int view_common_dialog=0x7f0e00da;
    public static int view_current_subscription=0x7f0e00db;
    public static int view_faq_item=0x7f0e00dc;
    public static int view_loading=0x7f0e00dd;
    public static int view_main_page_api_error=0x7f0e00de;
    public static int view_main_vpn_page_loading_connection=0x7f0e00e0;
    public static int view_menu_item=0x7f0e00e3;
    public static int view_menu_item_tv=0x7f0e00e4;
    public static int view_notification=0x7f0e00e5;
    public static int view_paper_vpn_header=0x7f0e00e6;
    public static int view_paper_vpn_item=0x7f0e00e7;
    public static int view_policy_and_agreement=0x7f0e00e8;
    public static int view_rounded_input=0x7f0e00e9;
    public static int view_server_checkable_item=0x7f0e00eb;
    public static int view_subscription_add=0x7f0e00ec;
    public static int view_subscription_checkable_item=0x7f0e00ee;
    public static int view_subscription_details_loading=0x7f0e00ef;
    public static int view_subscription_item=0x7f0e00f0;
    public static int view_subscription_name_edit=0x7f0e00f2;
    public static int view_subscription_offer_loading=0x7f0e00f3;
    public static int view_subscription_selection_item=0x7f0e00f4;
    public static int view_subscription_selector=0x7f0e00f5;
    public static int view_subscription_selector_double=0x7f0e00f6;
    public static int view_subscription_selector_multi=0x7f0e00f7;
    public static int view_subscription_selector_single=0x7f0e00f8;
    public static int view_subscriptions_loading=0x7f0e00f9;
    public static int view_traffic=0x7f0e00fb;
    public static int view_vpn_state=0x7f0e00fc;

    private layout() {}
  }

  public static final class string {
    public static int add_server=0x7f14001b;
    public static int and=0x7f14001c;
    public static int bullet=0x7f140027;
    public static int change_plan_action_1=0x7f14002f;
    public static int change_plan_failure_description_2=0x7f140030;
    public static int change_plan_privacy=0x7f140031;
    public static int change_plan_unavailable_description=0x7f140032;
    public static int change_plan_unavailable_negative=0x7f140033;
    public static int change_plan_unavailable_positive=0x7f140034;
    public static int change_plan_unavailable_title=0x7f140035;
    public static int change_subscription_plan_error=0x7f140036;
    public static int default_connection_error=0x7f140051;
    public static int default_error=0x7f140052;
    public static int default_no_internet_error=0x7f140054;
    public static int faq=0x7f140068;
    public static int forget=0x7f140069;
    public static int hello_blank_fragment=0x7f14006f;
    public static int how_to_login_bullet_1=0x7f140071;
    public static int how_to_login_bullet_2=0x7f140072;
    public static int how_to_login_bullet_3=0x7f140073;
    public static int how_to_login_description=0x7f140074;
    public static int how_to_login_title=0x7f140075;
    public static int key_alert_no_connection_repeat_button=0x7f14007d;
    public static int launch_access_key=0x7f14007e;
    public static int launch_access_key_login_alert=0x7f14007f;
    public static int launch_access_key_login_email_login=0x7f140080;
    public static int launch_access_key_login_input=0x7f140081;
    public static int launch_buy_subscription=0x7f140082;
    public static int launch_signin=0x7f140083;
    public static int launch_signin_description=0x7f140084;
    public static int launch_signin_email=0x7f140085;
    public static int launch_signin_forgot_password=0x7f140086;
    public static int launch_signin_forgot_password_navigate=0x7f140087;
    public static int launch_signin_forgot_password_navigate_website_button=0x7f140088;
    public static int launch_signin_password=0x7f140089;
    public static int launch_support=0x7f14008a;
    public static int login_error_email_data_is_empty=0x7f1400ba;
    public static int login_error_email_login_is_empty=0x7f1400bb;
    public static int login_error_email_password_is_empty=0x7f1400bc;
    public static int login_error_key_is_empty=0x7f1400bd;
    public static int main_api_error_1=0x7f1400ce;
    public static int main_api_error_2=0x7f1400cf;
    public static int main_api_error_3=0x7f1400d0;
    public static int main_api_error_disconnect_vpn=0x7f1400d1;
    public static int main_api_error_support=0x7f1400d2;
    public static int main_key_vpn_button_off=0x7f1400d3;
    public static int main_key_vpn_button_on=0x7f1400d4;
    public static int main_subscription_headline=0x7f1400d5;
    public static int main_subscriptions_popup_headline=0x7f1400d6;
    public static int main_vpn_button_change_plan=0x7f1400d7;
    public static int main_vpn_traffic_indicator_headline_remained=0x7f1400d8;
    public static int main_vpn_traffic_indicator_headline_used=0x7f1400d9;
    public static int menu_title=0x7f1400f0;
    public static int my_profile_change_password=0x7f14012f;
    public static int my_profile_delete_account=0x7f140130;
    public static int my_profile_delete_confirmation_no=0x7f140131;
    public static int my_profile_delete_confirmation_question=0x7f140132;
    public static int my_profile_delete_confirmation_question_text=0x7f140133;
    public static int my_profile_delete_confirmation_yes=0x7f140134;
    public static int my_profile_email_disclaimer=0x7f140135;
    public static int my_profile_log_out=0x7f140136;
    public static int my_profile_logot_confirmation_no=0x7f140137;
    public static int my_profile_logot_confirmation_question=0x7f140138;
    public static int my_profile_logot_confirmation_question_text=0x7f140139;
    public static int my_profile_logot_confirmation_yes=0x7f14013a;
    public static int my_profile_title=0x7f14013b;
    public static int my_subscription_rename_subscription=0x7f14013c;
    public static int my_subscription_rename_subscription_alert=0x7f14013d;
    public static int my_subscription_rename_subscription_save=0x7f14013e;
    public static int my_subscription_settings_plan_change_best_plan_alert=0x7f14013f;
    public static int my_subscription_settings_plan_change_current_plan_headline=0x7f140140;
    public static int my_subscription_settings_plan_change_new_plans_headline=0x7f140141;
    public static int my_subscription_settings_plan_change_new_subscription_button=0x7f140142;
    public static int my_subscription_settings_plan_change_renewal_alert=0x7f140143;
    public static int my_subscription_settings_plan_change_rules=0x7f140144;
    public static int my_subscription_settings_plan_change_title=0x7f140145;
    public static int my_subscription_view_cancel=0x7f140146;
    public static int my_subscription_view_cancel_description=0x7f140147;
    public static int my_subscription_view_cancellation_confirmation=0x7f140148;
    public static int my_subscription_view_cancellation_confirmation_confirm_cancelling=0x7f140149;
    public static int my_subscription_view_cancellation_confirmation_description=0x7f14014a;
    public static int my_subscription_view_cancellation_confirmation_keep=0x7f14014b;
    public static int my_subscription_view_change_payment_source_support=0x7f14014c;
    public static int my_subscription_view_change_payment_stores_payment_description=0x7f14014d;
    public static int my_subscription_view_change_plan=0x7f14014e;
    public static int my_subscription_view_change_plan_highlight=0x7f14014f;
    public static int my_subscription_view_change_source_of_payment=0x7f140150;
    public static int my_subscription_view_current_plan=0x7f140151;
    public static int my_subscription_view_share_key=0x7f140152;
    public static int my_subscription_view_share_key_send=0x7f140153;
    public static int my_subscriptions_by_key_view_add_new_one=0x7f140154;
    public static int my_subscriptions_by_key_view_add_new_one_add_button=0x7f140155;
    public static int my_subscriptions_by_key_view_add_new_one_enter_key=0x7f140156;
    public static int my_subscriptions_free_item=0x7f140157;
    public static int my_subscriptions_free_item_price=0x7f140158;
    public static int my_subscriptions_new_subscription_offer=0x7f140159;
    public static int my_subscriptions_next_payment_date=0x7f14015a;
    public static int my_subscriptions_next_payment_date_2=0x7f14015b;
    public static int my_subscriptions_next_payment_date_item=0x7f14015c;
    public static int my_subscriptions_settings_button=0x7f14015d;
    public static int my_subscriptions_title=0x7f14015e;
    public static int my_subscriptions_traffic_remained=0x7f14015f;
    public static int new_subscription_all_plans=0x7f140163;
    public static int new_subscription_benefit_one=0x7f140164;
    public static int new_subscription_benefit_three=0x7f140165;
    public static int new_subscription_benefit_two=0x7f140166;
    public static int new_subscription_buy_new_second_step=0x7f140167;
    public static int new_subscription_chosen_plan=0x7f140168;
    public static int new_subscription_offer_tag=0x7f140169;
    public static int new_subscription_pay_button=0x7f14016a;
    public static int new_subscription_payment_troubles=0x7f14016b;
    public static int new_subscription_server_choice=0x7f14016c;
    public static int okay=0x7f140171;
    public static int onboarding_description=0x7f140173;
    public static int onboarding_key_search_ok_button=0x7f140174;
    public static int onboarding_update_title=0x7f140175;
    public static int paper_vpn=0x7f140177;
    public static int pay_change_button_store=0x7f14017d;
    public static int pay_change_plain_banner=0x7f14017e;
    public static int payment_success_description_not_buy=0x7f14017f;
    public static int privacy_policy=0x7f140181;
    public static int purchase_load_subs_error=0x7f140184;
    public static int qr_code_tv_change_password_description=0x7f140185;
    public static int qr_code_tv_change_password_title=0x7f140186;
    public static int qr_code_tv_change_payment_type_description=0x7f140187;
    public static int qr_code_tv_change_payment_type_title=0x7f140188;
    public static int qr_code_tv_faq_description=0x7f140189;
    public static int qr_code_tv_faq_title=0x7f14018a;
    public static int qr_code_tv_privacy_policy_description=0x7f14018b;
    public static int qr_code_tv_privacy_policy_title=0x7f14018c;
    public static int qr_code_tv_support_description=0x7f14018d;
    public static int qr_code_tv_support_title=0x7f14018e;
    public static int qr_code_tv_user_agreement_description=0x7f14018f;
    public static int qr_code_tv_user_agreement_title=0x7f140190;
    public static int refresh_token_login=0x7f140193;
    public static int refresh_token_retry=0x7f140194;
    public static int screen_post_plan_change_button=0x7f140196;
    public static int settings_menu_email_access_faq=0x7f14019c;
    public static int settings_menu_email_access_profile=0x7f14019d;
    public static int settings_menu_email_access_subscriptions=0x7f14019e;
    public static int settings_menu_email_access_support=0x7f14019f;
    public static int settings_menu_key_access_key_description=0x7f1401a0;
    public static int settings_menu_key_access_profile=0x7f1401a1;
    public static int settings_menu_no_account_call_to_subscribe=0x7f1401a2;
    public static int settings_menu_no_account_faq=0x7f1401a3;
    public static int settings_menu_no_account_support=0x7f1401a4;
    public static int subscription_default_title=0x7f1401a8;
    public static int subscription_details_cancel_plan_description=0x7f1401a9;
    public static int subscription_details_title=0x7f1401aa;
    public static int subscription_details_traffic=0x7f1401ab;
    public static int subscription_item_traffic_value=0x7f1401ac;
    public static int subscription_offer_error_empty_subs=0x7f1401ad;
    public static int subscriptions_delete_button_delete=0x7f1401ae;
    public static int subscriptions_delete_button_keep=0x7f1401af;
    public static int subscriptions_delete_by_key_text=0x7f1401b0;
    public static int subscriptions_delete_by_key_title=0x7f1401b1;
    public static int subscriptions_item_delete_subscription=0x7f1401b2;
    public static int subscriptions_item_until=0x7f1401b3;
    public static int support_email=0x7f1401b5;
    public static int support_headline=0x7f1401b6;
    public static int support_text=0x7f1401b7;
    public static int suscription_selector_title_active=0x7f1401b8;
    public static int tariff_sale_paid=0x7f1401bb;
    public static int tariffs_sale_error_payment=0x7f1401bc;
    public static int try_again=0x7f1401be;
    public static int user_agreement=0x7f1401bf;
    public static int vpn_permission_denied=0x7f1401c2;
    public static int write_to_support_error=0x7f1401c3;
    public static int zero_subscriptions_account_button=0x7f1401c4;
    public static int zero_subscriptions_account_text=0x7f1401c5;

    private string() {}
  }

  public static final class style {
    public static int ThemeOverlay_Paper_BottomSheetDialog=0x7f150347;
    public static int Theme_App=0x7f150254;
    public static int Theme_App_Starting=0x7f150255;
    public static int Theme_App_StartingSplash=0x7f150256;
    public static int Theme_App_StartingSplashForApp=0x7f150257;
    public static int Theme_Shadowsocks=0x7f1502cf;
    public static int Theme_Shadowsocks_Immersive=0x7f1502d0;
    public static int Theme_Shadowsocks_Immersive_Navigation=0x7f1502d1;

    private style() {}
  }

  public static final class styleable {
    public static int CommonButtonView_common_button_background = 0x00000000;
    public static int CommonButtonView_common_button_title = 0x00000001;
    public static int CommonButtonView_common_button_title_color = 0x00000002;
    public static int CommonDialogView_common_dialog_description = 0x00000000;
    public static int CommonDialogView_common_dialog_negative_button_title = 0x00000001;
    public static int CommonDialogView_common_dialog_positive_button_title = 0x00000002;
    public static int CommonDialogView_common_dialog_title = 0x00000003;
    public static int MenuItemView_menu_item_description = 0x00000000;
    public static int MenuItemView_menu_item_description_color = 0x00000001;
    public static int MenuItemView_menu_item_show_divider = 0x00000002;
    public static int MenuItemView_menu_item_title = 0x00000003;
    public static int MenuItemView_menu_item_title_all_caps = 0x00000004;
    public static int MenuItemView_menu_item_title_color = 0x00000005;
    public static int PolicyAndAgreementView_pav_align_start = 0x00000000;
    public static int PolicyAndAgreementView_show_subs_desc = 0x00000001;
    public static int RoundedInputView_rounded_input_hide_cursor = 0x00000000;
    public static int RoundedInputView_rounded_input_hint = 0x00000001;
    public static int RoundedInputView_rounded_input_type = 0x00000002;
    public static int SelectableCommonButtonView_selectable_common_button_background = 0x00000000;
    public static int SelectableCommonButtonView_selectable_common_button_title = 0x00000001;
    public static int SelectableCommonButtonView_selectable_common_button_title_color = 0x00000002;
    public static int[] CommonButtonView=new int[]{
      0x7f040155, 0x7f040156, 0x7f040157
    };
    public static int[] CommonDialogView=new int[]{
      0x7f040158, 0x7f040159, 0x7f04015a, 0x7f04015b
    };
    public static int[] MenuItemView=new int[]{
      0x7f0403d4, 0x7f0403d5, 0x7f0403d6, 0x7f0403d7, 0x7f0403d8, 0x7f0403d9
    };
    public static int[] PolicyAndAgreementView=new int[]{
      0x7f040454, 0x7f040501
    };
    public static int[] RoundedInputView=new int[]{
      0x7f0404ba, 0x7f0404bb, 0x7f0404bc
    };
    public static int[] SelectableCommonButtonView=new int[]{
      0x7f0404de, 0x7f0404df, 0x7f0404e0
    };

    private styleable() {}
  }
}
