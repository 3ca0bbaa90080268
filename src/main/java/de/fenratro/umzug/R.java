package de.fenratro.umzug;

public final class R {
  private R() {}

  public static final class anim {
    public static int slide_in_left = 0x7f010030;

    public static int slide_in_right = 0x7f010031;

    public static int slide_out_left = 0x7f010032;

    public static int slide_out_right = 0x7f010033;

    private anim() {}
  }

  public static final class color {
    public static int background = 0x7f05001d;

    public static int background_dark = 0x7f05001e;

    public static int background_light = 0x7f050021;

    public static int black = 0x7f050024;

    public static int bottom_nav_color = 0x7f050025;

    public static int card_background = 0x7f050030;

    public static int card_background_dark = 0x7f050031;

    public static int card_stroke = 0x7f050032;

    public static int card_stroke_light = 0x7f050033;

    public static int divider = 0x7f05006d;

    public static int divider_light = 0x7f05006e;

    public static int error = 0x7f05006f;

    public static int error_light = 0x7f050072;

    public static int gradient_center = 0x7f050075;

    public static int gradient_end = 0x7f050076;

    public static int gradient_start = 0x7f050077;

    public static int grey = 0x7f050078;

    public static int info = 0x7f05007b;

    public static int info_light = 0x7f05007c;

    public static int input_background = 0x7f05007d;

    public static int input_border = 0x7f05007e;

    public static int input_border_focused = 0x7f05007f;

    public static int nav_selected = 0x7f05030b;

    public static int nav_unselected = 0x7f05030c;

    public static int overlay_dark = 0x7f05030f;

    public static int overlay_light = 0x7f050310;

    public static int primary = 0x7f050311;

    public static int primary_dark = 0x7f050312;

    public static int primary_light = 0x7f050315;

    public static int primary_surface = 0x7f050318;

    public static int secondary = 0x7f05031f;

    public static int secondary_dark = 0x7f050320;

    public static int secondary_light = 0x7f050321;

    public static int shimmer_base = 0x7f050326;

    public static int shimmer_highlight = 0x7f050327;

    public static int star_gold = 0x7f050328;

    public static int status_bar = 0x7f050329;

    public static int status_cancelled = 0x7f05032a;

    public static int status_cancelled_bg = 0x7f05032b;

    public static int status_completed = 0x7f05032c;

    public static int status_completed_bg = 0x7f05032d;

    public static int status_confirmed = 0x7f05032e;

    public static int status_confirmed_bg = 0x7f05032f;

    public static int status_in_progress = 0x7f050330;

    public static int status_in_progress_bg = 0x7f050331;

    public static int status_pending = 0x7f050332;

    public static int status_pending_bg = 0x7f050333;

    public static int success = 0x7f050334;

    public static int success_light = 0x7f050335;

    public static int surface = 0x7f050336;

    public static int surface_dark = 0x7f050337;

    public static int surface_elevated = 0x7f050338;

    public static int text_hint = 0x7f05033f;

    public static int text_on_dark = 0x7f050340;

    public static int text_on_primary = 0x7f050341;

    public static int text_primary = 0x7f050342;

    public static int text_secondary = 0x7f050343;

    public static int text_tertiary = 0x7f050344;

    public static int warning = 0x7f050347;

    public static int warning_light = 0x7f050348;

    public static int white = 0x7f050349;

    public static int yellow = 0x7f05034a;

    private color() {}
  }

  public static final class dimen {
    public static int bottom_nav_height = 0x7f060052;

    public static int button_corner_radius = 0x7f060053;

    public static int button_height = 0x7f060054;

    public static int button_padding_horizontal = 0x7f060055;

    public static int card_corner_radius = 0x7f060056;

    public static int card_elevation = 0x7f060057;

    public static int card_padding = 0x7f060058;

    public static int header_height = 0x7f06009a;

    public static int icon_size_lg = 0x7f0600a2;

    public static int icon_size_md = 0x7f0600a3;

    public static int icon_size_sm = 0x7f0600a4;

    public static int icon_size_xl = 0x7f0600a5;

    public static int input_corner_radius = 0x7f0600a6;

    public static int input_height = 0x7f0600a7;

    public static int screen_padding = 0x7f060322;

    public static int spacing_lg = 0x7f060324;

    public static int spacing_md = 0x7f060325;

    public static int spacing_sm = 0x7f060326;

    public static int spacing_xl = 0x7f060327;

    public static int spacing_xs = 0x7f060328;

    public static int spacing_xxl = 0x7f060329;

    public static int star_size = 0x7f060331;

    public static int text_body = 0x7f060332;

    public static int text_caption = 0x7f060333;

    public static int text_headline = 0x7f060334;

    public static int text_small = 0x7f060335;

    public static int text_subtitle = 0x7f060336;

    public static int text_title = 0x7f060337;

    private dimen() {}
  }

  public static final class drawable {
    public static int bg_avatar_circle = 0x7f070079;

    public static int bg_badge = 0x7f07007a;

    public static int bg_button_outline_danger = 0x7f07007b;

    public static int bg_button_primary = 0x7f07007c;

    public static int bg_button_secondary = 0x7f07007d;

    public static int bg_button_send = 0x7f07007e;

    public static int bg_card = 0x7f07007f;

    public static int bg_chip = 0x7f070080;

    public static int bg_circle_white_alpha = 0x7f070081;

    public static int bg_gradient = 0x7f070082;

    public static int bg_header = 0x7f070083;

    public static int bg_header_rounded = 0x7f070084;

    public static int bg_icon_circle = 0x7f070085;

    public static int bg_icon_circle_primary = 0x7f070086;

    public static int bg_icon_green = 0x7f070087;

    public static int bg_icon_whatsapp = 0x7f070088;

    public static int bg_input = 0x7f070089;

    public static int bg_input_message = 0x7f07008a;

    public static int bg_message_received = 0x7f07008b;

    public static int bg_message_sent = 0x7f07008c;

    public static int bg_section_header = 0x7f07008d;

    public static int bg_status_closed = 0x7f07008e;

    public static int bg_status_open = 0x7f07008f;

    public static int bg_status_pending = 0x7f070090;

    public static int bg_success_circle = 0x7f070091;

    public static int ic_add = 0x7f0700b6;

    public static int ic_arrow_back = 0x7f0700b7;

    public static int ic_arrow_right = 0x7f0700b9;

    public static int ic_box = 0x7f0700ba;

    public static int ic_business = 0x7f0700bb;

    public static int ic_calendar = 0x7f0700bc;

    public static int ic_check = 0x7f0700c3;

    public static int ic_elevator = 0x7f0700c6;

    public static int ic_email = 0x7f0700c7;

    public static int ic_home = 0x7f0700c8;

    public static int ic_info = 0x7f0700c9;

    public static int ic_launcher_background = 0x7f0700cb;

    public static int ic_launcher_foreground = 0x7f0700cc;

    public static int ic_location = 0x7f0700cd;

    public static int ic_lock = 0x7f0700ce;

    public static int ic_notes = 0x7f0700d6;

    public static int ic_notification = 0x7f0700d7;

    public static int ic_person = 0x7f0700d8;

    public static int ic_phone = 0x7f0700d9;

    public static int ic_pin = 0x7f0700da;

    public static int ic_send = 0x7f0700dc;

    public static int ic_services = 0x7f0700dd;

    public static int ic_star = 0x7f0700de;

    public static int ic_star_outline = 0x7f0700df;

    public static int ic_theme = 0x7f0700e0;

    public static int ic_truck = 0x7f0700e1;

    public static int ic_whatsapp = 0x7f0700e2;

    private drawable() {}
  }

  public static final class id {
    public static int badge_unread = 0x7f08005a;

    public static int bottom_navigation = 0x7f080062;

    public static int btn_back = 0x7f080067;

    public static int btn_back_to_orders = 0x7f080068;

    public static int btn_cancel = 0x7f080069;

    public static int btn_create_first_order = 0x7f08006a;

    public static int btn_create_order = 0x7f08006b;

    public static int btn_login = 0x7f08006c;

    public static int btn_login_to_order = 0x7f08006d;

    public static int btn_logout = 0x7f08006e;

    public static int btn_new_order = 0x7f08006f;

    public static int btn_new_request = 0x7f080070;

    public static int btn_register = 0x7f080071;

    public static int btn_retry = 0x7f080072;

    public static int btn_save = 0x7f080073;

    public static int btn_send = 0x7f080074;

    public static int btn_send_message = 0x7f080075;

    public static int btn_submit = 0x7f080076;

    public static int btn_view_my_orders = 0x7f080077;

    public static int card_about = 0x7f08007c;

    public static int card_address = 0x7f08007d;

    public static int card_call = 0x7f08007e;

    public static int card_edit_profile = 0x7f08007f;

    public static int card_email = 0x7f080080;

    public static int card_messages = 0x7f080081;

    public static int card_new_order = 0x7f080082;

    public static int card_news = 0x7f080083;

    public static int card_notifications = 0x7f080084;

    public static int card_orders = 0x7f080085;

    public static int card_phone = 0x7f080086;

    public static int card_reviews = 0x7f08007b;

    public static int card_send_message = 0x7f080087;

    public static int card_support_call = 0x7f080088;

    public static int card_support_email = 0x7f080089;

    public static int card_support_whatsapp = 0x7f08008a;

    public static int card_theme = 0x7f08008b;

    public static int card_whatsapp = 0x7f08008c;

    public static int cb_assembly = 0x7f08008e;

    public static int cb_cleaning = 0x7f08008f;

    public static int cb_disposal = 0x7f080090;

    public static int cb_elevator_from = 0x7f080091;

    public static int cb_elevator_to = 0x7f080092;

    public static int cb_packing = 0x7f080093;

    public static int cb_storage = 0x7f080094;

    public static int edit_message = 0x7f0800da;

    public static int edit_subject = 0x7f0800dc;

    public static int empty_view = 0x7f0800e0;

    public static int et_address = 0x7f0800e5;

    public static int et_city = 0x7f0800e6;

    public static int et_confirm_password = 0x7f0800e7;

    public static int et_date = 0x7f0800e8;

    public static int et_email = 0x7f0800e9;

    public static int et_from_address = 0x7f0800ea;

    public static int et_from_floor = 0x7f0800eb;

    public static int et_message = 0x7f0800ec;

    public static int et_name = 0x7f0800ed;

    public static int et_notes = 0x7f0800ee;

    public static int et_password = 0x7f0800ef;

    public static int et_phone = 0x7f0800f0;

    public static int et_postal_code = 0x7f0800f1;

    public static int et_review = 0x7f0800f2;

    public static int et_rooms = 0x7f0800f3;

    public static int et_space = 0x7f0800f4;

    public static int et_to_address = 0x7f0800f5;

    public static int et_to_floor = 0x7f0800f6;

    public static int fab_new_message = 0x7f0800fa;

    public static int fab_write_review = 0x7f0800fb;

    public static int form_loading_layout = 0x7f08010a;

    public static int fragment_container = 0x7f08010b;

    public static int header = 0x7f080117;

    public static int img_pinned = 0x7f080126;

    public static int input_layout = 0x7f08012b;

    public static int iv_avatar = 0x7f080130;

    public static int iv_verified = 0x7f080131;

    public static int layout_content = 0x7f080136;

    public static int layout_empty = 0x7f080137;

    public static int layout_empty_state = 0x7f080138;

    public static int layout_error = 0x7f080139;

    public static int layout_form = 0x7f08013a;

    public static int layout_logged_in = 0x7f08013b;

    public static int layout_logged_out = 0x7f08013c;

    public static int layout_login_required = 0x7f08013d;

    public static int layout_news = 0x7f08013e;

    public static int layout_no_orders = 0x7f08013f;

    public static int layout_not_logged_in = 0x7f080140;

    public static int layout_orders = 0x7f080141;

    public static int loading_layout = 0x7f08014b;

    public static int nav_graph = 0x7f08018b;

    public static int nav_home = 0x7f08018c;

    public static int nav_messages = 0x7f08018e;

    public static int nav_order = 0x7f08018f;

    public static int nav_profile = 0x7f080190;

    public static int progress_bar = 0x7f0801c6;

    public static int progress_news = 0x7f0801c9;

    public static int rating_bar = 0x7f0801cb;

    public static int recycler_messages = 0x7f0801ce;

    public static int recycler_news = 0x7f0801cf;

    public static int recycler_view = 0x7f0801d0;

    public static int rv_orders = 0x7f0801da;

    public static int rv_reviews = 0x7f0801db;

    public static int scrollView = 0x7f0801e4;

    public static int stars_container = 0x7f080211;

    public static int status_completed = 0x7f080218;

    public static int status_in_progress = 0x7f080219;

    public static int status_indicator = 0x7f08021a;

    public static int swipe_refresh = 0x7f080220;

    public static int swipe_refresh_layout = 0x7f080221;

    public static int switch_dark_mode = 0x7f080222;

    public static int switch_system_theme = 0x7f080223;

    public static int til_address = 0x7f080242;

    public static int til_city = 0x7f080243;

    public static int til_confirm_password = 0x7f080244;

    public static int til_date = 0x7f080245;

    public static int til_email = 0x7f080246;

    public static int til_from_address = 0x7f080247;

    public static int til_from_floor = 0x7f080248;

    public static int til_name = 0x7f080249;

    public static int til_notes = 0x7f08024a;

    public static int til_password = 0x7f08024b;

    public static int til_phone = 0x7f08024c;

    public static int til_postal_code = 0x7f08024d;

    public static int til_rooms = 0x7f08024e;

    public static int til_space = 0x7f08024f;

    public static int til_to_address = 0x7f080250;

    public static int til_to_floor = 0x7f080251;

    public static int tv_average_rating = 0x7f080262;

    public static int tv_content = 0x7f080263;

    public static int tv_date = 0x7f080264;

    public static int tv_error = 0x7f080265;

    public static int tv_error_message = 0x7f080266;

    public static int tv_from_address = 0x7f080267;

    public static int tv_initial = 0x7f080268;

    public static int tv_initials = 0x7f080269;

    public static int tv_last_message = 0x7f08026a;

    public static int tv_no_orders_message = 0x7f08026b;

    public static int tv_no_orders_title = 0x7f08026c;

    public static int tv_order_count = 0x7f08026d;

    public static int tv_order_id = 0x7f08026e;

    public static int tv_order_status = 0x7f08026f;

    public static int tv_review_text = 0x7f080270;

    public static int tv_skip = 0x7f080271;

    public static int tv_status = 0x7f080272;

    public static int tv_status_title = 0x7f080273;

    public static int tv_subject = 0x7f080274;

    public static int tv_theme_status = 0x7f080275;

    public static int tv_time = 0x7f080276;

    public static int tv_title = 0x7f080277;

    public static int tv_to_address = 0x7f080278;

    public static int tv_total_reviews = 0x7f080279;

    public static int tv_user_email = 0x7f08027a;

    public static int tv_user_name = 0x7f08027b;

    public static int tv_user_phone = 0x7f08027c;

    public static int txt_news_content = 0x7f08027d;

    public static int txt_news_date = 0x7f08027e;

    public static int txt_news_title = 0x7f08027f;

    public static int txt_news_type = 0x7f080280;

    public static int txt_show_all_news = 0x7f080281;

    private id() {}
  }

  public static final class layout {
    public static int activity_auth = 0x7f0b001c;

    public static int activity_main = 0x7f0b001d;

    public static int dialog_new_message = 0x7f0b002e;

    public static int dialog_success = 0x7f0b002f;

    public static int dialog_write_review = 0x7f0b0030;

    public static int fragment_chat = 0x7f0b0031;

    public static int fragment_contact = 0x7f0b0032;

    public static int fragment_edit_profile = 0x7f0b0033;

    public static int fragment_home = 0x7f0b0034;

    public static int fragment_login = 0x7f0b0035;

    public static int fragment_messages = 0x7f0b0036;

    public static int fragment_my_orders = 0x7f0b0037;

    public static int fragment_order = 0x7f0b0038;

    public static int fragment_order_detail = 0x7f0b0039;

    public static int fragment_order_status = 0x7f0b003a;

    public static int fragment_orders = 0x7f0b003b;

    public static int fragment_profile = 0x7f0b003c;

    public static int fragment_register = 0x7f0b003d;

    public static int fragment_reviews = 0x7f0b003e;

    public static int item_conversation = 0x7f0b0041;

    public static int item_message_received = 0x7f0b0042;

    public static int item_message_sent = 0x7f0b0043;

    public static int item_news = 0x7f0b0044;

    public static int item_order = 0x7f0b0045;

    public static int item_review = 0x7f0b0046;

    private layout() {}
  }

  public static final class menu {
    public static int bottom_nav_menu = 0x7f0d0000;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0e0000;

    public static int ic_launcher_round = 0x7f0e0001;

    private mipmap() {}
  }

  public static final class navigation {
    public static int nav_graph = 0x7f0f0000;

    private navigation() {}
  }

  public static final class string {
    public static int about_description = 0x7f12001b;

    public static int about_title = 0x7f12001c;

    public static int app_name = 0x7f12001e;

    public static int app_subtitle = 0x7f12001f;

    public static int btn_back = 0x7f120027;

    public static int btn_call_us = 0x7f120028;

    public static int btn_cancel = 0x7f120029;

    public static int btn_login = 0x7f12002a;

    public static int btn_logout = 0x7f12002b;

    public static int btn_new_order = 0x7f12002c;

    public static int btn_new_request = 0x7f12002d;

    public static int btn_ok = 0x7f12002e;

    public static int btn_register = 0x7f12002f;

    public static int btn_reset = 0x7f120030;

    public static int btn_retry = 0x7f120031;

    public static int btn_save = 0x7f120032;

    public static int btn_send = 0x7f120033;

    public static int btn_submit = 0x7f120034;

    public static int btn_view_my_orders = 0x7f120035;

    public static int contact_address = 0x7f120053;

    public static int contact_email = 0x7f120054;

    public static int contact_hours = 0x7f120055;

    public static int contact_phone = 0x7f120056;

    public static int contact_title = 0x7f120057;

    public static int elevator_from = 0x7f120059;

    public static int elevator_to = 0x7f12005a;

    public static int error_date_required = 0x7f12005c;

    public static int error_email_invalid = 0x7f12005d;

    public static int error_email_required = 0x7f12005e;

    public static int error_from_address_required = 0x7f12005f;

    public static int error_name_required = 0x7f120061;

    public static int error_network = 0x7f120062;

    public static int error_password_mismatch = 0x7f120063;

    public static int error_password_required = 0x7f120064;

    public static int error_password_short = 0x7f120065;

    public static int error_phone_required = 0x7f120066;

    public static int error_server = 0x7f120067;

    public static int error_title = 0x7f120068;

    public static int error_to_address_required = 0x7f120069;

    public static int error_validation = 0x7f12006a;

    public static int gcm_defaultSenderId = 0x7f12006f;

    public static int google_api_key = 0x7f120070;

    public static int google_app_id = 0x7f120071;

    public static int google_crash_reporting_api_key = 0x7f120072;

    public static int google_storage_bucket = 0x7f120073;

    public static int have_account = 0x7f120074;

    public static int hint_confirm_password = 0x7f120076;

    public static int hint_email = 0x7f120077;

    public static int hint_from_address = 0x7f120078;

    public static int hint_from_floor = 0x7f120079;

    public static int hint_living_space = 0x7f12007a;

    public static int hint_moving_date = 0x7f12007b;

    public static int hint_name = 0x7f12007c;

    public static int hint_notes = 0x7f12007d;

    public static int hint_password = 0x7f12007e;

    public static int hint_phone = 0x7f12007f;

    public static int hint_room_count = 0x7f120080;

    public static int hint_select_date = 0x7f120081;

    public static int hint_to_address = 0x7f120082;

    public static int hint_to_floor = 0x7f120083;

    public static int label_elevator = 0x7f120086;

    public static int loading = 0x7f120087;

    public static int login_benefits = 0x7f120088;

    public static int login_subtitle = 0x7f120089;

    public static int login_title = 0x7f12008a;

    public static int message_hint = 0x7f1200b1;

    public static int messages_empty = 0x7f1200b2;

    public static int messages_empty_subtitle = 0x7f1200b3;

    public static int messages_login_desc = 0x7f1200b4;

    public static int messages_login_required = 0x7f1200b5;

    public static int messages_subtitle = 0x7f1200b6;

    public static int messages_title = 0x7f1200b7;

    public static int nav_contact = 0x7f1200f8;

    public static int nav_home = 0x7f1200f9;

    public static int nav_messages = 0x7f1200fa;

    public static int nav_order = 0x7f1200fb;

    public static int nav_profile = 0x7f1200fc;

    public static int no_account = 0x7f1200fd;

    public static int no_messages = 0x7f1200fe;

    public static int not_logged_in = 0x7f1200ff;

    public static int order_id_d = 0x7f120100;

    public static int order_status_initial = 0x7f120101;

    public static int order_status_title = 0x7f120102;

    public static int order_subtitle = 0x7f120103;

    public static int order_title = 0x7f120104;

    public static int profile_edit = 0x7f12010a;

    public static int profile_logged_out_message = 0x7f12010b;

    public static int profile_logged_out_title = 0x7f12010c;

    public static int profile_messages = 0x7f12010d;

    public static int profile_my_orders = 0x7f12010e;

    public static int profile_notifications = 0x7f12010f;

    public static int profile_settings = 0x7f120110;

    public static int profile_theme = 0x7f120111;

    public static int profile_theme_dark = 0x7f120112;

    public static int profile_theme_system = 0x7f120113;

    public static int profile_title = 0x7f120114;

    public static int project_id = 0x7f120115;

    public static int register_subtitle = 0x7f120116;

    public static int register_title = 0x7f120117;

    public static int section_moving = 0x7f12011c;

    public static int section_notes = 0x7f12011d;

    public static int section_personal = 0x7f12011e;

    public static int section_property = 0x7f12011f;

    public static int section_services = 0x7f120120;

    public static int sending = 0x7f120121;

    public static int service_assembly = 0x7f120122;

    public static int service_cleaning = 0x7f120123;

    public static int service_disposal = 0x7f120124;

    public static int service_packing = 0x7f120125;

    public static int service_storage = 0x7f120126;

    public static int skip_login = 0x7f120129;

    public static int success_message = 0x7f12012b;

    public static int success_message_with_id = 0x7f12012c;

    public static int success_title = 0x7f12012d;

    public static int welcome_subtitle = 0x7f12012e;

    public static int welcome_title = 0x7f12012f;

    private string() {}
  }

  public static final class style {
    public static int TextAppearance_FenraTro = 0x7f1301e9;

    public static int TextAppearance_FenraTro_Body = 0x7f1301ea;

    public static int TextAppearance_FenraTro_Headline1 = 0x7f1301eb;

    public static int TextAppearance_FenraTro_Headline2 = 0x7f1301ec;

    public static int TextAppearance_FenraTro_SectionHeader = 0x7f1301ed;

    public static int TextAppearance_FenraTro_Subtitle = 0x7f1301ee;

    public static int TextAppearance_FenraTro_Title = 0x7f1301ef;

    public static int Theme_FenraTroUmzug = 0x7f130235;

    public static int Theme_FenraTroUmzug_DatePicker = 0x7f130236;

    public static int Theme_FenraTroUmzug_Dialog = 0x7f130237;

    public static int Theme_FenraTroUmzug_SplashScreen = 0x7f130238;

    public static int Widget_FenraTro_BottomNav_ActiveIndicator = 0x7f13034e;

    public static int Widget_FenraTro_Button_Primary = 0x7f13034f;

    public static int Widget_FenraTro_Button_Secondary = 0x7f130350;

    public static int Widget_FenraTro_Card = 0x7f130351;

    public static int Widget_FenraTro_TextInputLayout = 0x7f130352;

    public static int WindowAnimationTransition = 0x7f130476;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f150000;

    public static int data_extraction_rules = 0x7f150001;

    private xml() {}
  }
}
