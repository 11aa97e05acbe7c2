package com.zalrilio.studyabroad;

public final class R
{
	public static final class anim
	{
		public static final int slide_in_from_bottom = 0x7f040000;
		public static final int slide_in_from_top = 0x7f040001;
		public static final int slide_out_to_bottom = 0x7f040002;
		public static final int slide_out_to_top = 0x7f040003;
	}

	public static final class array
	{
		public static final int smssdk_country_group_a = 0x7f060000;
		public static final int smssdk_country_group_b = 0x7f060001;
		public static final int smssdk_country_group_c = 0x7f060002;
		public static final int smssdk_country_group_d = 0x7f060003;
		public static final int smssdk_country_group_e = 0x7f060004;
		public static final int smssdk_country_group_f = 0x7f060005;
		public static final int smssdk_country_group_g = 0x7f060006;
		public static final int smssdk_country_group_h = 0x7f060007;
		public static final int smssdk_country_group_i = 0x7f060008;
		public static final int smssdk_country_group_j = 0x7f060009;
		public static final int smssdk_country_group_k = 0x7f06000a;
		public static final int smssdk_country_group_l = 0x7f06000b;
		public static final int smssdk_country_group_m = 0x7f06000c;
		public static final int smssdk_country_group_n = 0x7f06000d;
		public static final int smssdk_country_group_o = 0x7f06000e;
		public static final int smssdk_country_group_p = 0x7f06000f;
		public static final int smssdk_country_group_q = 0x7f060010;
		public static final int smssdk_country_group_r = 0x7f060011;
		public static final int smssdk_country_group_s = 0x7f060012;
		public static final int smssdk_country_group_t = 0x7f060013;
		public static final int smssdk_country_group_u = 0x7f060014;
		public static final int smssdk_country_group_v = 0x7f060015;
		public static final int smssdk_country_group_w = 0x7f060016;
		public static final int smssdk_country_group_x = 0x7f060017;
		public static final int smssdk_country_group_y = 0x7f060018;
		public static final int smssdk_country_group_z = 0x7f060019;
	}

	public static final class attr
	{
		public static final int BarRoundColor = 0x7f01001f;

		public static final int BarTextIsDisplayable = 0x7f010025;

		public static final int absoluteMaxValue = 0x7f010029;

		public static final int absoluteMinValue = 0x7f010028;

		public static final int actionDistance = 0x7f010034;

		public static final int border_inside_color = 0x7f010016;

		public static final int border_outside_color = 0x7f010017;

		public static final int border_thickness = 0x7f010015;

		public static final int columnSize = 0x7f01002e;

		public static final int drag_edge = 0x7f010000;

		public static final int isFixed = 0x7f01002d;

		public static final int lineSpacing = 0x7f01002b;

		public static final int max = 0x7f010024;

		public static final int maxRotation = 0x7f010032;

		public static final int ptrAdapterViewBackground = 0x7f010012;

		public static final int ptrAnimationStyle = 0x7f01000e;

		public static final int ptrDrawable = 0x7f010008;

		public static final int ptrDrawableBottom = 0x7f010014;

		public static final int ptrDrawableEnd = 0x7f01000a;

		public static final int ptrDrawableStart = 0x7f010009;

		public static final int ptrDrawableTop = 0x7f010013;

		public static final int ptrHeaderBackground = 0x7f010003;

		public static final int ptrHeaderSubTextColor = 0x7f010005;

		public static final int ptrHeaderTextAppearance = 0x7f01000c;

		public static final int ptrHeaderTextColor = 0x7f010004;

		public static final int ptrListViewExtrasEnabled = 0x7f010010;

		public static final int ptrMode = 0x7f010006;

		public static final int ptrOverScroll = 0x7f01000b;

		public static final int ptrRefreshableViewBackground = 0x7f010002;

		public static final int ptrRotateDrawableWhilePulling = 0x7f010011;

		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01000f;

		public static final int ptrShowIndicator = 0x7f010007;

		public static final int ptrSubHeaderTextAppearance = 0x7f01000d;

		public static final int roundColor = 0x7f010018;

		public static final int roundProgressColor = 0x7f010020;

		public static final int roundWidth = 0x7f010021;

		public static final int roundtext = 0x7f01001c;

		public static final int roundtextColor = 0x7f01001b;

		public static final int roundtextSize = 0x7f01001d;

		public static final int roundviewColor = 0x7f010019;

		public static final int roundviewWidth = 0x7f01001a;

		public static final int scaleDownGravity = 0x7f010033;

		public static final int show_mode = 0x7f010001;

		public static final int singleThumb = 0x7f01002a;

		public static final int style = 0x7f010027;

		public static final int tagSpacing = 0x7f01002c;

		public static final int text = 0x7f010026;

		public static final int textColor = 0x7f010022;

		public static final int textIsDisplayable = 0x7f01001e;

		public static final int textSize = 0x7f010023;

		public static final int unselectedAlpha = 0x7f01002f;

		public static final int unselectedSaturation = 0x7f010030;

		public static final int unselectedScale = 0x7f010031;
	}

	public static final class color
	{
		public static final int backgroundColor = 0x7f070009;

		public static final int backgroundColorPress = 0x7f07000a;

		public static final int smssdk_black = 0x7f070007;

		public static final int smssdk_gray = 0x7f070008;

		public static final int smssdk_gray_press = 0x7f070001;

		public static final int smssdk_lv_item_divider = 0x7f070006;

		public static final int smssdk_lv_item_selector = 0x7f070005;

		public static final int smssdk_lv_title_color = 0x7f070004;

		public static final int smssdk_lv_tv_color = 0x7f070003;

		public static final int smssdk_transparent = 0x7f070002;

		public static final int smssdk_white = 0x7f070000;

		public static final int tb_munion_item_force = 0x7f07000b;
	}

	public static final class dimen
	{
		public static final int activity_horizontal_margin = 0x7f0b0005;

		public static final int activity_vertical_margin = 0x7f0b0006;

		public static final int header_footer_left_right_padding = 0x7f0b0003;

		public static final int header_footer_top_bottom_padding = 0x7f0b0004;

		public static final int indicator_corner_radius = 0x7f0b0001;

		public static final int indicator_internal_padding = 0x7f0b0002;

		public static final int indicator_right_padding = 0x7f0b0000;
	}

	public static final class drawable
	{
		public static final int ability_upload_no = 0x7f020000;

		public static final int ability_upload_ok = 0x7f020001;

		public static final int aboutas = 0x7f020002;

		public static final int aboutus_sina = 0x7f020003;

		public static final int aboutus_wechat = 0x7f020004;

		public static final int add_photo = 0x7f020005;

		public static final int app_icon512 = 0x7f020006;

		public static final int app_icon_ielts = 0x7f020007;

		public static final int app_icon_toelf = 0x7f020008;

		public static final int apply_highschool = 0x7f020009;

		public static final int apply_postgraduate = 0x7f02000a;

		public static final int apply_undergraduate = 0x7f02000b;

		public static final int articletype_corners_bg = 0x7f02000c;

		public static final int beijingtu = 0x7f02000d;

		public static final int bigmajorcolleges = 0x7f02000e;

		public static final int circle_corners_bg = 0x7f02000f;

		public static final int climatecharacteristics = 0x7f020010;

		public static final int close = 0x7f020011;

		public static final int college_upload_no = 0x7f020012;

		public static final int college_upload_ok = 0x7f020013;

		public static final int collegeinformation_corners_bg = 0x7f020014;

		public static final int collegeorientation_selectsoft_second_add = 0x7f020015;

		public static final int communication_noselection = 0x7f020016;

		public static final int communication_selection = 0x7f020017;

		public static final int company_location = 0x7f020018;

		public static final int default_ptr_flip = 0x7f020019;

		public static final int default_ptr_rotate = 0x7f02001a;

		public static final int dialog1 = 0x7f02001b;

		public static final int dialog_loading = 0x7f02001c;

		public static final int economiccondition = 0x7f02001d;

		public static final int edit_cursor = 0x7f02001e;

		public static final int enterprise = 0x7f02001f;

		public static final int exit = 0x7f020020;

		public static final int eye_gray = 0x7f020021;

		public static final int eye_green = 0x7f020022;

		public static final int fingerprint = 0x7f020023;

		public static final int hideorshow = 0x7f020024;

		public static final int highschoolinfo = 0x7f020025;

		public static final int ic_launcher = 0x7f020026;

		public static final int indicator_arrow = 0x7f020027;

		public static final int indicator_bg_bottom = 0x7f020028;

		public static final int indicator_bg_top = 0x7f020029;

		public static final int intention_errorcorrection = 0x7f02002a;

		public static final int intention_share = 0x7f02002b;

		public static final int intentionmajor_no = 0x7f02002c;

		public static final int intentionmajor_nobig = 0x7f02002d;

		public static final int intentionmajor_ok = 0x7f02002e;

		public static final int intentionmajor_okbig = 0x7f02002f;

		public static final int interactivearea = 0x7f020030;

		public static final int introducelist_tonext = 0x7f020031;

		public static final int introduction_comment = 0x7f020032;

		public static final int introduction_see = 0x7f020033;

		public static final int ios7_btn = 0x7f020034;

		public static final int ios7_switch_off = 0x7f020035;

		public static final int ios7_switch_on = 0x7f020036;

		public static final int item_selector = 0x7f020037;

		public static final int lab = 0x7f020038;

		public static final int lab_selected = 0x7f020039;

		public static final int laboratory = 0x7f02003a;

		public static final int laboratory_corners_bg = 0x7f02003b;

		public static final int laborprofessor_last = 0x7f02003c;

		public static final int laborprofessor_location = 0x7f02003d;

		public static final int laborprofessor_next = 0x7f02003e;

		public static final int left_back = 0x7f02003f;

		public static final int left_scholarship = 0x7f020040;

		public static final int left_search = 0x7f020041;

		public static final int loading_bg = 0x7f020042;

		public static final int locatin_name_bg = 0x7f020043;

		public static final int location = 0x7f020044;

		public static final int location_pic = 0x7f020045;

		public static final int location_state = 0x7f020046;

		public static final int location_white_big = 0x7f020047;

		public static final int locationorientation_edit_bg = 0x7f020048;

		public static final int locationselection_noselection = 0x7f020049;

		public static final int locationselection_selection = 0x7f02004a;

		public static final int locationselection_up = 0x7f02004b;

		public static final int login_qq = 0x7f02004c;

		public static final int login_sina = 0x7f02004d;

		public static final int login_wechat = 0x7f02004e;

		public static final int login_welcome = 0x7f02004f;

		public static final int logo = 0x7f020050;

		public static final int majorcity = 0x7f020051;

		public static final int majorcolleges = 0x7f020052;

		public static final int message_green = 0x7f020053;

		public static final int message_white = 0x7f020054;

		public static final int morelab = 0x7f020055;

		public static final int moreprofessor = 0x7f020056;

		public static final int no = 0x7f020057;

		public static final int orientation_professional = 0x7f020058;

		public static final int orientation_tab_corners_bg = 0x7f020059;

		public static final int orientation_university = 0x7f02005a;

		public static final int page = 0x7f02005b;

		public static final int page_now = 0x7f02005c;

		public static final int phonecall = 0x7f02005d;

		public static final int photo_delete = 0x7f02005e;

		public static final int planningtime_result_fl_bg = 0x7f02005f;

		public static final int professional_upload_no = 0x7f020060;

		public static final int professional_upload_ok = 0x7f020061;

		public static final int professionalinfo = 0x7f020062;

		public static final int professionalinformation = 0x7f020063;

		public static final int professionchoicefromemployment_image = 0x7f020064;

		public static final int professor = 0x7f020065;

		public static final int professor_selected = 0x7f020066;

		public static final int refresh_arrow_down = 0x7f020067;

		public static final int refresh_arrow_up = 0x7f020068;

		public static final int regist_icon = 0x7f020069;

		public static final int remember_bg = 0x7f02006a;

		public static final int remember_pic = 0x7f02006b;

		public static final int roundimage_bg = 0x7f02006c;

		public static final int scholarship_bg = 0x7f02006d;

		public static final int scholarship_upload_no = 0x7f02006e;

		public static final int scholarship_upload_ok = 0x7f02006f;

		public static final int search = 0x7f020070;

		public static final int search_city = 0x7f020071;

		public static final int search_enterprise = 0x7f020072;

		public static final int search_history = 0x7f020073;

		public static final int search_layout = 0x7f020074;

		public static final int search_pic = 0x7f020075;

		public static final int search_right = 0x7f020076;

		public static final int search_school = 0x7f020077;

		public static final int search_specialty = 0x7f020078;

		public static final int search_state = 0x7f020079;

		public static final int seek_thumb_normal = 0x7f02007a;

		public static final int setting_green = 0x7f02007b;

		public static final int setting_white = 0x7f02007c;

		public static final int share_qq = 0x7f02007d;

		public static final int share_qzone = 0x7f02007e;

		public static final int share_wechat = 0x7f02007f;

		public static final int share_wechat_friend = 0x7f020080;

		public static final int share_weibo = 0x7f020081;

		public static final int share_yiou = 0x7f020082;

		public static final int smssdk_back_arrow = 0x7f020083;

		public static final int smssdk_back_arrow2 = 0x7f020084;

		public static final int smssdk_btn_disenable = 0x7f020085;

		public static final int smssdk_btn_enable = 0x7f020086;

		public static final int smssdk_cl_divider = 0x7f020087;

		public static final int smssdk_clear_search = 0x7f020088;

		public static final int smssdk_corners_bg = 0x7f020089;

		public static final int smssdk_corners_bg_nor = 0x7f02008a;

		public static final int smssdk_corners_bg_pre = 0x7f02008b;

		public static final int smssdk_country_bg_selector = 0x7f02008c;

		public static final int smssdk_country_group_scroll_down = 0x7f02008d;

		public static final int smssdk_country_group_scroll_up = 0x7f02008e;

		public static final int smssdk_cp_default_avatar = 0x7f02008f;

		public static final int smssdk_default_avatar = 0x7f020090;

		public static final int smssdk_dialog_back = 0x7f020091;

		public static final int smssdk_dialog_bg = 0x7f020092;

		public static final int smssdk_dialog_btn_back = 0x7f020093;

		public static final int smssdk_dialog_btn_nor = 0x7f02017c;

		public static final int smssdk_dialog_btn_pre = 0x7f02017d;

		public static final int smssdk_edittext_bg_selector = 0x7f020094;

		public static final int smssdk_input_bg_focus = 0x7f020095;

		public static final int smssdk_input_bg_normal = 0x7f020096;

		public static final int smssdk_input_bg_special_focus = 0x7f020097;

		public static final int smssdk_input_bg_special_normal = 0x7f020098;

		public static final int smssdk_search_icon = 0x7f020099;

		public static final int smssdk_sharesdk_icon = 0x7f02009a;

		public static final int softpower = 0x7f02009b;

		public static final int softpower_add = 0x7f02009c;

		public static final int softpower_bg = 0x7f02009d;

		public static final int softpower_edit_corners_bg = 0x7f02009e;

		public static final int softpower_text_bg = 0x7f02009f;

		public static final int softpower_views = 0x7f0200a0;

		public static final int ssdk_auth_title_back = 0x7f0200a1;

		public static final int ssdk_back_arr = 0x7f0200a2;

		public static final int ssdk_logo = 0x7f0200a3;

		public static final int ssdk_oks_auth_follow_cb_chd = 0x7f0200a4;

		public static final int ssdk_oks_auth_follow_cb_unc = 0x7f0200a5;

		public static final int ssdk_oks_auth_title_back = 0x7f0200a6;

		public static final int ssdk_oks_blue_point = 0x7f0200a7;

		public static final int ssdk_oks_btn_back_nor = 0x7f0200a8;

		public static final int ssdk_oks_classic_platform_corners_bg = 0x7f0200a9;

		public static final int ssdk_oks_edittext_back = 0x7f0200aa;

		public static final int ssdk_oks_img_cancel = 0x7f0200ab;

		public static final int ssdk_oks_light_blue_point = 0x7f0200ac;

		public static final int ssdk_oks_logo_alipay = 0x7f0200ad;

		public static final int ssdk_oks_logo_bluetooth = 0x7f0200ae;

		public static final int ssdk_oks_logo_douban = 0x7f0200af;

		public static final int ssdk_oks_logo_dropbox = 0x7f0200b0;

		public static final int ssdk_oks_logo_email = 0x7f0200b1;

		public static final int ssdk_oks_logo_evernote = 0x7f0200b2;

		public static final int ssdk_oks_logo_facebook = 0x7f0200b3;

		public static final int ssdk_oks_logo_facebookmessenger = 0x7f0200b4;

		public static final int ssdk_oks_logo_flickr = 0x7f0200b5;

		public static final int ssdk_oks_logo_foursquare = 0x7f0200b6;

		public static final int ssdk_oks_logo_googleplus = 0x7f0200b7;

		public static final int ssdk_oks_logo_instagram = 0x7f0200b8;

		public static final int ssdk_oks_logo_instapaper = 0x7f0200b9;

		public static final int ssdk_oks_logo_kaixin = 0x7f0200ba;

		public static final int ssdk_oks_logo_kakaostory = 0x7f0200bb;

		public static final int ssdk_oks_logo_kakaotalk = 0x7f0200bc;

		public static final int ssdk_oks_logo_laiwang = 0x7f0200bd;

		public static final int ssdk_oks_logo_laiwangmoments = 0x7f0200be;

		public static final int ssdk_oks_logo_line = 0x7f0200bf;

		public static final int ssdk_oks_logo_linkedin = 0x7f0200c0;

		public static final int ssdk_oks_logo_mingdao = 0x7f0200c1;

		public static final int ssdk_oks_logo_pinterest = 0x7f0200c2;

		public static final int ssdk_oks_logo_pocket = 0x7f0200c3;

		public static final int ssdk_oks_logo_qq = 0x7f0200c4;

		public static final int ssdk_oks_logo_qzone = 0x7f0200c5;

		public static final int ssdk_oks_logo_renren = 0x7f0200c6;

		public static final int ssdk_oks_logo_shortmessage = 0x7f0200c7;

		public static final int ssdk_oks_logo_sinaweibo = 0x7f0200c8;

		public static final int ssdk_oks_logo_sohusuishenkan = 0x7f0200c9;

		public static final int ssdk_oks_logo_tencentweibo = 0x7f0200ca;

		public static final int ssdk_oks_logo_tumblr = 0x7f0200cb;

		public static final int ssdk_oks_logo_twitter = 0x7f0200cc;

		public static final int ssdk_oks_logo_vkontakte = 0x7f0200cd;

		public static final int ssdk_oks_logo_wechat = 0x7f0200ce;

		public static final int ssdk_oks_logo_wechatfavorite = 0x7f0200cf;

		public static final int ssdk_oks_logo_wechatmoments = 0x7f0200d0;

		public static final int ssdk_oks_logo_whatsapp = 0x7f0200d1;

		public static final int ssdk_oks_logo_yixin = 0x7f0200d2;

		public static final int ssdk_oks_logo_yixinmoments = 0x7f0200d3;

		public static final int ssdk_oks_logo_youdao = 0x7f0200d4;

		public static final int ssdk_oks_pin = 0x7f0200d5;

		public static final int ssdk_oks_ptr_ptr = 0x7f0200d6;

		public static final int ssdk_oks_shake_to_share_back = 0x7f0200d7;

		public static final int ssdk_oks_skyblue_actionbar_back_btn = 0x7f0200d8;

		public static final int ssdk_oks_skyblue_actionbar_ok_btn = 0x7f0200d9;

		public static final int ssdk_oks_skyblue_editpage_bg = 0x7f0200da;

		public static final int ssdk_oks_skyblue_editpage_close = 0x7f0200db;

		public static final int ssdk_oks_skyblue_editpage_divider = 0x7f0200dc;

		public static final int ssdk_oks_skyblue_editpage_image_bg = 0x7f0200dd;

		public static final int ssdk_oks_skyblue_editpage_image_remove = 0x7f0200de;

		public static final int ssdk_oks_skyblue_logo_alipayshare = 0x7f0200df;

		public static final int ssdk_oks_skyblue_logo_alipayshare_checked = 0x7f0200e0;

		public static final int ssdk_oks_skyblue_logo_baidutieba = 0x7f0200e1;

		public static final int ssdk_oks_skyblue_logo_baidutieba_checked = 0x7f0200e2;

		public static final int ssdk_oks_skyblue_logo_bluetooth = 0x7f0200e3;

		public static final int ssdk_oks_skyblue_logo_bluetooth_checked = 0x7f0200e4;

		public static final int ssdk_oks_skyblue_logo_douban = 0x7f0200e5;

		public static final int ssdk_oks_skyblue_logo_douban_checked = 0x7f0200e6;

		public static final int ssdk_oks_skyblue_logo_dropbox = 0x7f0200e7;

		public static final int ssdk_oks_skyblue_logo_dropbox_checked = 0x7f0200e8;

		public static final int ssdk_oks_skyblue_logo_email = 0x7f0200e9;

		public static final int ssdk_oks_skyblue_logo_email_checked = 0x7f0200ea;

		public static final int ssdk_oks_skyblue_logo_evernote = 0x7f0200eb;

		public static final int ssdk_oks_skyblue_logo_evernote_checked = 0x7f0200ec;

		public static final int ssdk_oks_skyblue_logo_facebook = 0x7f0200ed;

		public static final int ssdk_oks_skyblue_logo_facebook_checked = 0x7f0200ee;

		public static final int ssdk_oks_skyblue_logo_facebookmessenger = 0x7f0200ef;

		public static final int ssdk_oks_skyblue_logo_facebookmessenger_checked = 0x7f0200f0;

		public static final int ssdk_oks_skyblue_logo_flickr = 0x7f0200f1;

		public static final int ssdk_oks_skyblue_logo_flickr_checked = 0x7f0200f2;

		public static final int ssdk_oks_skyblue_logo_foursquare = 0x7f0200f3;

		public static final int ssdk_oks_skyblue_logo_foursquare_checked = 0x7f0200f4;

		public static final int ssdk_oks_skyblue_logo_googleplus = 0x7f0200f5;

		public static final int ssdk_oks_skyblue_logo_googleplus_checked = 0x7f0200f6;

		public static final int ssdk_oks_skyblue_logo_instagram = 0x7f0200f7;

		public static final int ssdk_oks_skyblue_logo_instagram_checked = 0x7f0200f8;

		public static final int ssdk_oks_skyblue_logo_instapaper = 0x7f0200f9;

		public static final int ssdk_oks_skyblue_logo_instapaper_checked = 0x7f0200fa;

		public static final int ssdk_oks_skyblue_logo_kaixin = 0x7f0200fb;

		public static final int ssdk_oks_skyblue_logo_kaixin_checked = 0x7f0200fc;

		public static final int ssdk_oks_skyblue_logo_kakaostory = 0x7f0200fd;

		public static final int ssdk_oks_skyblue_logo_kakaostory_checked = 0x7f0200fe;

		public static final int ssdk_oks_skyblue_logo_kakaotalk = 0x7f0200ff;

		public static final int ssdk_oks_skyblue_logo_kakaotalk_checked = 0x7f020100;

		public static final int ssdk_oks_skyblue_logo_laiwangmoments = 0x7f020101;

		public static final int ssdk_oks_skyblue_logo_laiwangmoments_checked = 0x7f020102;

		public static final int ssdk_oks_skyblue_logo_line = 0x7f020103;

		public static final int ssdk_oks_skyblue_logo_line_checked = 0x7f020104;

		public static final int ssdk_oks_skyblue_logo_linkedin = 0x7f020105;

		public static final int ssdk_oks_skyblue_logo_linkedin_checked = 0x7f020106;

		public static final int ssdk_oks_skyblue_logo_mingdao = 0x7f020107;

		public static final int ssdk_oks_skyblue_logo_mingdao_checked = 0x7f020108;

		public static final int ssdk_oks_skyblue_logo_neteasemicroblog = 0x7f020109;

		public static final int ssdk_oks_skyblue_logo_neteasemicroblog_checked = 0x7f02010a;

		public static final int ssdk_oks_skyblue_logo_pinterest = 0x7f02010b;

		public static final int ssdk_oks_skyblue_logo_pinterest_checked = 0x7f02010c;

		public static final int ssdk_oks_skyblue_logo_pocket = 0x7f02010d;

		public static final int ssdk_oks_skyblue_logo_pocket_checked = 0x7f02010e;

		public static final int ssdk_oks_skyblue_logo_qq = 0x7f02010f;

		public static final int ssdk_oks_skyblue_logo_qq_checked = 0x7f020110;

		public static final int ssdk_oks_skyblue_logo_qzone = 0x7f020111;

		public static final int ssdk_oks_skyblue_logo_qzone_checked = 0x7f020112;

		public static final int ssdk_oks_skyblue_logo_renren = 0x7f020113;

		public static final int ssdk_oks_skyblue_logo_renren_checked = 0x7f020114;

		public static final int ssdk_oks_skyblue_logo_shortmessage = 0x7f020115;

		public static final int ssdk_oks_skyblue_logo_shortmessage_checked = 0x7f020116;

		public static final int ssdk_oks_skyblue_logo_sinaweibo = 0x7f020117;

		public static final int ssdk_oks_skyblue_logo_sinaweibo_checked = 0x7f020118;

		public static final int ssdk_oks_skyblue_logo_sohumicroblog = 0x7f020119;

		public static final int ssdk_oks_skyblue_logo_sohumicroblog_checked = 0x7f02011a;

		public static final int ssdk_oks_skyblue_logo_sohusuishenkan = 0x7f02011b;

		public static final int ssdk_oks_skyblue_logo_sohusuishenkan_checked = 0x7f02011c;

		public static final int ssdk_oks_skyblue_logo_tencentweibo = 0x7f02011d;

		public static final int ssdk_oks_skyblue_logo_tencentweibo_checked = 0x7f02011e;

		public static final int ssdk_oks_skyblue_logo_tumblr = 0x7f02011f;

		public static final int ssdk_oks_skyblue_logo_tumblr_checked = 0x7f020120;

		public static final int ssdk_oks_skyblue_logo_twitter = 0x7f020121;

		public static final int ssdk_oks_skyblue_logo_twitter_checked = 0x7f020122;

		public static final int ssdk_oks_skyblue_logo_vkontakte = 0x7f020123;

		public static final int ssdk_oks_skyblue_logo_vkontakte_checked = 0x7f020124;

		public static final int ssdk_oks_skyblue_logo_wechat = 0x7f020125;

		public static final int ssdk_oks_skyblue_logo_wechat_checked = 0x7f020126;

		public static final int ssdk_oks_skyblue_logo_wechatfavorite = 0x7f020127;

		public static final int ssdk_oks_skyblue_logo_wechatfavorite_checked = 0x7f020128;

		public static final int ssdk_oks_skyblue_logo_wechatmoments = 0x7f020129;

		public static final int ssdk_oks_skyblue_logo_wechatmoments_checked = 0x7f02012a;

		public static final int ssdk_oks_skyblue_logo_whatsapp = 0x7f02012b;

		public static final int ssdk_oks_skyblue_logo_whatsapp_checked = 0x7f02012c;

		public static final int ssdk_oks_skyblue_logo_yixin = 0x7f02012d;

		public static final int ssdk_oks_skyblue_logo_yixin_checked = 0x7f02012e;

		public static final int ssdk_oks_skyblue_logo_yixinmoments = 0x7f02012f;

		public static final int ssdk_oks_skyblue_logo_yixinmoments_checked = 0x7f020130;

		public static final int ssdk_oks_skyblue_logo_youdao = 0x7f020131;

		public static final int ssdk_oks_skyblue_logo_youdao_checked = 0x7f020132;

		public static final int ssdk_oks_skyblue_platform_checked = 0x7f020133;

		public static final int ssdk_oks_skyblue_platform_checked_disabled = 0x7f020134;

		public static final int ssdk_oks_skyblue_platform_list_item = 0x7f020135;

		public static final int ssdk_oks_skyblue_platform_list_item_selected = 0x7f020136;

		public static final int ssdk_oks_skyblue_platform_list_selector = 0x7f020137;

		public static final int ssdk_oks_title_back = 0x7f020138;

		public static final int ssdk_oks_title_shadow = 0x7f020139;

		public static final int ssdk_oks_yaoyiyao = 0x7f02013a;

		public static final int ssdk_title_div = 0x7f02013b;

		public static final int startpic = 0x7f02013c;

		public static final int statecollect = 0x7f02013d;

		public static final int tag_view = 0x7f02013e;

		public static final int tb_munion_icon = 0x7f02013f;

		public static final int tb_munion_item_selector = 0x7f020140;

		public static final int thank_corners_bg = 0x7f020141;

		public static final int thank_no = 0x7f020142;

		public static final int thank_ok = 0x7f020143;

		public static final int thanknum_corners_bg = 0x7f020144;

		public static final int theme_bg = 0x7f020145;

		public static final int timeplanning = 0x7f020146;

		public static final int tmpavatar = 0x7f020147;

		public static final int toast_icon = 0x7f020148;

		public static final int todown_green = 0x7f020149;

		public static final int tonext_gray = 0x7f02014a;

		public static final int toptools_back = 0x7f02014b;

		public static final int toptools_search = 0x7f02014c;

		public static final int trash = 0x7f02014d;

		public static final int umeng_common_gradient_green = 0x7f02014e;

		public static final int umeng_common_gradient_orange = 0x7f02014f;

		public static final int umeng_common_gradient_red = 0x7f020150;

		public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f020151;

		public static final int umeng_update_btn_check_off_holo_light = 0x7f020152;

		public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f020153;

		public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f020154;

		public static final int umeng_update_btn_check_on_holo_light = 0x7f020155;

		public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f020156;

		public static final int umeng_update_button_cancel_bg_focused = 0x7f020157;

		public static final int umeng_update_button_cancel_bg_normal = 0x7f020158;

		public static final int umeng_update_button_cancel_bg_selector = 0x7f020159;

		public static final int umeng_update_button_cancel_bg_tap = 0x7f02015a;

		public static final int umeng_update_button_check_selector = 0x7f02015b;

		public static final int umeng_update_button_close_bg_selector = 0x7f02015c;

		public static final int umeng_update_button_ok_bg_focused = 0x7f02015d;

		public static final int umeng_update_button_ok_bg_normal = 0x7f02015e;

		public static final int umeng_update_button_ok_bg_selector = 0x7f02015f;

		public static final int umeng_update_button_ok_bg_tap = 0x7f020160;

		public static final int umeng_update_close_bg_normal = 0x7f020161;

		public static final int umeng_update_close_bg_tap = 0x7f020162;

		public static final int umeng_update_dialog_bg = 0x7f020163;

		public static final int umeng_update_title_bg = 0x7f020164;

		public static final int umeng_update_wifi_disable = 0x7f020165;

		public static final int university_icon = 0x7f020166;

		public static final int unlogin_head = 0x7f020167;

		public static final int upload_corners_bg = 0x7f020168;

		public static final int usercenter_collect_gray = 0x7f020169;

		public static final int usercenter_collect_green = 0x7f02016a;

		public static final int usercenter_head_bg = 0x7f02016b;

		public static final int usercenter_noselection = 0x7f02016c;

		public static final int usercenter_selection = 0x7f02016d;

		public static final int usercenter_smallhead_bg = 0x7f02016e;

		public static final int usercenter_topic_gray = 0x7f02016f;

		public static final int usercenter_topic_green = 0x7f020170;

		public static final int viewpager1 = 0x7f020171;

		public static final int viewpager2 = 0x7f020172;

		public static final int viewpager3 = 0x7f020173;

		public static final int viewpager4 = 0x7f020174;

		public static final int viewpager5 = 0x7f020175;

		public static final int webview_collecte = 0x7f020176;

		public static final int webview_collected = 0x7f020177;

		public static final int webview_error = 0x7f020178;

		public static final int webview_report = 0x7f020179;

		public static final int webview_share = 0x7f02017a;

		public static final int xlistview_arrow = 0x7f02017b;
	}

	public static final class id
	{
		public static final int FILL = 0x7f0a0013;

		public static final int STROKE = 0x7f0a0012;

		public static final int ImageView_qqfriend = 0x7f0a0427;

		public static final int ImageView_shortmessage = 0x7f0a041f;

		public static final int ImageView_sinaweibo = 0x7f0a0423;

		public static final int LinearLayout_allShareButton = 0x7f0a041b;

		public static final int action_settings = 0x7f0a0481;

		public static final int actionbarLayout = 0x7f0a0448;

		public static final int ad_image = 0x7f0a0467;

		public static final int aboutus_appVersion = 0x7f0a0017;

		public static final int aboutus_appintroduction = 0x7f0a0018;

		public static final int aboutus_qq = 0x7f0a001a;

		public static final int aboutus_remark = 0x7f0a001b;

		public static final int aboutus_remarklayout = 0x7f0a0019;

		public static final int allenrolstudents_list = 0x7f0a0023;

		public static final int allenrolstudents_schollNameCh = 0x7f0a0021;

		public static final int allenrolstudents_schollNameEn = 0x7f0a0022;

		public static final int applyresult_addList = 0x7f0a0030;

		public static final int applyresult_button = 0x7f0a0031;

		public static final int applyresult_call = 0x7f0a002e;

		public static final int applyresult_call_remark = 0x7f0a002f;

		public static final int applyresult_committime = 0x7f0a002c;

		public static final int applyresult_degree = 0x7f0a0028;

		public static final int applyresult_diffultynum = 0x7f0a002a;

		public static final int applyresult_freelayout = 0x7f0a0029;

		public static final int applyresult_imageView = 0x7f0a0027;

		public static final int applyresult_layout = 0x7f0a002d;

		public static final int applyresult_timeofadmission = 0x7f0a002b;

		public static final int applyresult_title = 0x7f0a0026;

		public static final int applyresult_toast = 0x7f0a0032;

		public static final int atDescTextView = 0x7f0a0454;

		public static final int atLayout = 0x7f0a044f;

		public static final int atTextView = 0x7f0a0453;

		public static final int auto = 0x7f0a0014;

		public static final int backImageView = 0x7f0a0457;

		public static final int backgroundpromotion_button = 0x7f0a0035;

		public static final int backgroundpromotion_cotent = 0x7f0a0034;

		public static final int backgroundpromotion_image = 0x7f0a0036;

		public static final int backgroundpromotion_title = 0x7f0a0033;

		public static final int bigenterprise_button = 0x7f0a003b;

		public static final int bigenterprise_list = 0x7f0a003c;

		public static final int bigenterprise_scrollview = 0x7f0a0037;

		public static final int bigenterprise_selecte = 0x7f0a0038;

		public static final int bigenterprise_selecte_down = 0x7f0a003a;

		public static final int bigenterprise_selecte_up = 0x7f0a0039;

		public static final int bigtypeofprofessional_list = 0x7f0a003f;

		public static final int bigtypeofprofessional_scrollview = 0x7f0a003e;

		public static final int bigtypeofprofessional_share_layout = 0x7f0a0040;

		public static final int bigtypeofprofessional_title = 0x7f0a003d;

		public static final int both = 0x7f0a0009;

		public static final int bottom = 0x7f0a0003;

		public static final int btn_add = 0x7f0a0436;

		public static final int btn_dialog_cancel = 0x7f0a042b;

		public static final int btn_dialog_ok = 0x7f0a042a;

		public static final int btn_invite = 0x7f0a0430;

		public static final int btn_next = 0x7f0a0443;

		public static final int btn_submit = 0x7f0a043d;

		public static final int checkTab = 0x7f0a0150;

		public static final int checkedImageView = 0x7f0a045c;

		public static final int clContact = 0x7f0a0431;

		public static final int clCountry = 0x7f0a0437;

		public static final int closeImageView = 0x7f0a044c;

		public static final int colleageinformation_academicResearch = 0x7f0a007a;

		public static final int colleageinformation_addfavor = 0x7f0a0041;

		public static final int colleageinformation_address = 0x7f0a0053;

		public static final int colleageinformation_address_city = 0x7f0a0054;

		public static final int colleageinformation_addresslayout = 0x7f0a0052;

		public static final int colleageinformation_check = 0x7f0a0076;

		public static final int colleageinformation_colleageArea = 0x7f0a005e;

		public static final int colleageinformation_colleageArea_layout = 0x7f0a005d;

		public static final int colleageinformation_colleageClergy_layout = 0x7f0a0065;

		public static final int colleageinformation_colleageClergy_num = 0x7f0a0066;

		public static final int colleageinformation_colleageFaculty = 0x7f0a0060;

		public static final int colleageinformation_colleageFaculty_layout = 0x7f0a005f;

		public static final int colleageinformation_colleageReading_layout = 0x7f0a0069;

		public static final int colleageinformation_colleageReading_num = 0x7f0a006a;

		public static final int colleageinformation_colleageType = 0x7f0a0059;

		public static final int colleageinformation_colleageType_layout = 0x7f0a0058;

		public static final int colleageinformation_colleage_askList = 0x7f0a0082;

		public static final int colleageinformation_colleage_asklayout = 0x7f0a0081;

		public static final int colleageinformation_colleage_list = 0x7f0a0075;

		public static final int colleageinformation_colleage_motto = 0x7f0a0073;

		public static final int colleageinformation_colleage_motto_layout = 0x7f0a0072;

		public static final int colleageinformation_comprehensiveRanking = 0x7f0a0050;

		public static final int colleageinformation_comprehensiveRanking_num = 0x7f0a0051;

		public static final int colleageinformation_cost = 0x7f0a007e;

		public static final int colleageinformation_economicAid = 0x7f0a007d;

		public static final int colleageinformation_employmentSalary = 0x7f0a007f;

		public static final int colleageinformation_enrollment_professional = 0x7f0a0074;

		public static final int colleageinformation_enrollment_professional_line = 0x7f0a0077;

		public static final int colleageinformation_faculty = 0x7f0a007c;

		public static final int colleageinformation_famousAlumni = 0x7f0a0080;

		public static final int colleageinformation_leftback = 0x7f0a0020;

		public static final int colleageinformation_map = 0x7f0a0057;

		public static final int colleageinformation_ratio = 0x7f0a0068;

		public static final int colleageinformation_ratio_layout = 0x7f0a0067;

		public static final int colleageinformation_recruit = 0x7f0a006c;

		public static final int colleageinformation_recruit_content = 0x7f0a006d;

		public static final int colleageinformation_recruit_instruction = 0x7f0a006e;

		public static final int colleageinformation_recruit_layout = 0x7f0a006b;

		public static final int colleageinformation_refreshScrollView = 0x7f0a001c;

		public static final int colleageinformation_roundDot = 0x7f0a004d;

		public static final int colleageinformation_schoolHonor = 0x7f0a0079;

		public static final int colleageinformation_schoolIntroduction = 0x7f0a0078;

		public static final int colleageinformation_schoolNameCh = 0x7f0a004e;

		public static final int colleageinformation_schoolNameEn = 0x7f0a004f;

		public static final int colleageinformation_scoolship = 0x7f0a0070;

		public static final int colleageinformation_scoolship_average = 0x7f0a0071;

		public static final int colleageinformation_scoolship_layout = 0x7f0a006f;

		public static final int colleageinformation_share = 0x7f0a0042;

		public static final int colleageinformation_share_layout = 0x7f0a0025;

		public static final int colleageinformation_startTime = 0x7f0a0055;

		public static final int colleageinformation_startTime_content = 0x7f0a0056;

		public static final int colleageinformation_studentSituation = 0x7f0a007b;

		public static final int colleageinformation_toptools = 0x7f0a001e;

		public static final int colleageinformation_tuition = 0x7f0a0062;

		public static final int colleageinformation_tuition_content = 0x7f0a0063;

		public static final int colleageinformation_tuition_layout = 0x7f0a0061;

		public static final int colleageinformation_tuition_life = 0x7f0a0064;

		public static final int colleageinformation_union = 0x7f0a005b;

		public static final int colleageinformation_union_content = 0x7f0a005c;

		public static final int colleageinformation_union_layout = 0x7f0a005a;

		public static final int colleageorentation_button = 0x7f0a00c2;

		public static final int colleageorentation_button1 = 0x7f0a00c3;

		public static final int colleageorentation_hide = 0x7f0a00a1;

		public static final int colleageorentation_select = 0x7f0a009a;

		public static final int colleageorentation_select_GMAT = 0x7f0a00b6;

		public static final int colleageorentation_select_GMAT_down = 0x7f0a00b8;

		public static final int colleageorentation_select_GMAT_up = 0x7f0a00b7;

		public static final int colleageorentation_select_GPA = 0x7f0a00aa;

		public static final int colleageorentation_select_GPA_down = 0x7f0a00ac;

		public static final int colleageorentation_select_GPA_up = 0x7f0a00ab;

		public static final int colleageorentation_select_GRE = 0x7f0a00b3;

		public static final int colleageorentation_select_GRE_down = 0x7f0a00b5;

		public static final int colleageorentation_select_GRE_up = 0x7f0a00b4;

		public static final int colleageorentation_select_IELTS = 0x7f0a00b0;

		public static final int colleageorentation_select_IELTS_down = 0x7f0a00b2;

		public static final int colleageorentation_select_IELTS_up = 0x7f0a00b1;

		public static final int colleageorentation_select_TOELF = 0x7f0a00ad;

		public static final int colleageorentation_select_TOELF_down = 0x7f0a00af;

		public static final int colleageorentation_select_TOELF_up = 0x7f0a00ae;

		public static final int colleageorentation_select_ability = 0x7f0a00bc;

		public static final int colleageorentation_select_ability_down = 0x7f0a00be;

		public static final int colleageorentation_select_ability_up = 0x7f0a00bd;

		public static final int colleageorentation_select_advantage = 0x7f0a00bf;

		public static final int colleageorentation_select_advantage_down = 0x7f0a00c1;

		public static final int colleageorentation_select_advantage_up = 0x7f0a00c0;

		public static final int colleageorentation_select_plan = 0x7f0a00a2;

		public static final int colleageorentation_select_plan_degree = 0x7f0a00a3;

		public static final int colleageorentation_select_plan_degree_down = 0x7f0a00a5;

		public static final int colleageorentation_select_plan_degree_up = 0x7f0a00a4;

		public static final int colleageorentation_select_plan_profession = 0x7f0a00a6;

		public static final int colleageorentation_select_plan_profession_down = 0x7f0a00a8;

		public static final int colleageorentation_select_plan_profession_up = 0x7f0a00a7;

		public static final int colleageorentation_select_professional = 0x7f0a009b;

		public static final int colleageorentation_select_professional_down = 0x7f0a009d;

		public static final int colleageorentation_select_professional_up = 0x7f0a009c;

		public static final int colleageorentation_select_school = 0x7f0a009e;

		public static final int colleageorentation_select_school_down = 0x7f0a00a0;

		public static final int colleageorentation_select_school_up = 0x7f0a009f;

		public static final int colleageorentation_select_score = 0x7f0a00a9;

		public static final int colleageorentation_select_work = 0x7f0a00b9;

		public static final int colleageorentation_select_work_down = 0x7f0a00bb;

		public static final int colleageorentation_select_work_up = 0x7f0a00ba;

		public static final int colleageorientation_professional_instruction = 0x7f0a0352;

		public static final int colleageorientation_professional_layout = 0x7f0a0350;

		public static final int colleageorientation_professional_line = 0x7f0a0353;

		public static final int colleageorientation_professional_list = 0x7f0a0351;

		public static final int colleageorientation_professional_nameCh = 0x7f0a034e;

		public static final int colleageorientation_professional_nameEn = 0x7f0a034f;

		public static final int colleageorientation_professional_ranking = 0x7f0a034c;

		public static final int colleageorientation_professional_ranking_num = 0x7f0a034d;

		public static final int colleageprofessionaldetails_bigPic = 0x7f0a00c7;

		public static final int colleageprofessionaldetails_coursesList = 0x7f0a00d7;

		public static final int colleageprofessionaldetails_coursesTitle = 0x7f0a00d6;

		public static final int colleageprofessionaldetails_courseslayout = 0x7f0a00d5;

		public static final int colleageprofessionaldetails_datasources = 0x7f0a00d0;

		public static final int colleageprofessionaldetails_labList = 0x7f0a00d4;

		public static final int colleageprofessionaldetails_labTitle = 0x7f0a00d3;

		public static final int colleageprofessionaldetails_lablayout = 0x7f0a00d2;

		public static final int colleageprofessionaldetails_location = 0x7f0a00c9;

		public static final int colleageprofessionaldetails_morebutton = 0x7f0a00d1;

		public static final int colleageprofessionaldetails_nameCh = 0x7f0a00c5;

		public static final int colleageprofessionaldetails_nameEn = 0x7f0a00c6;

		public static final int colleageprofessionaldetails_professional_averageTitle = 0x7f0a00cd;

		public static final int colleageprofessionaldetails_professional_layout = 0x7f0a00cb;

		public static final int colleageprofessionaldetails_professional_list = 0x7f0a00cf;

		public static final int colleageprofessionaldetails_professional_ranking = 0x7f0a00cc;

		public static final int colleageprofessionaldetails_professional_rankingNum = 0x7f0a00ce;

		public static final int colleageprofessionaldetails_schoolName = 0x7f0a00ca;

		public static final int colleageprofessionaldetails_score = 0x7f0a035a;

		public static final int colleageprofessionaldetails_scrollview = 0x7f0a00c4;

		public static final int colleageprofessionaldetails_smallPic = 0x7f0a00c8;

		public static final int colleageselect_title = 0x7f0a0099;

		public static final int collegeorientation_selectsoft_frist = 0x7f0a00dc;

		public static final int collegeorientation_selectsoft_second = 0x7f0a00dd;

		public static final int collegeorientation_selectsoft_second_add = 0x7f0a00de;

		public static final int collegeorientation_writescore_GMAT = 0x7f0a00f5;

		public static final int collegeorientation_writescore_GMAT_totalscroe = 0x7f0a00f6;

		public static final int collegeorientation_writescore_GPA = 0x7f0a00e0;

		public static final int collegeorientation_writescore_GPA_average = 0x7f0a00e2;

		public static final int collegeorientation_writescore_GPA_edit = 0x7f0a00e1;

		public static final int collegeorientation_writescore_GRE = 0x7f0a00ef;

		public static final int collegeorientation_writescore_GRE_chinesescore = 0x7f0a00f1;

		public static final int collegeorientation_writescore_GRE_mathscroe = 0x7f0a00f0;

		public static final int collegeorientation_writescore_GRE_total = 0x7f0a00f3;

		public static final int collegeorientation_writescore_GRE_write = 0x7f0a00f4;

		public static final int collegeorientation_writescore_GRE_writescore = 0x7f0a00f2;

		public static final int collegeorientation_writescore_TI = 0x7f0a00e3;

		public static final int collegeorientation_writescore_TI_listening = 0x7f0a00e5;

		public static final int collegeorientation_writescore_TI_reading = 0x7f0a00e4;

		public static final int collegeorientation_writescore_TI_speaking = 0x7f0a00e6;

		public static final int collegeorientation_writescore_TI_total = 0x7f0a00e8;

		public static final int collegeorientation_writescore_TI_writing = 0x7f0a00e7;

		public static final int collegeorientation_writescore_ielts = 0x7f0a00e9;

		public static final int collegeorientation_writescore_ielts_listening = 0x7f0a00eb;

		public static final int collegeorientation_writescore_ielts_reading = 0x7f0a00ea;

		public static final int collegeorientation_writescore_ielts_speaking = 0x7f0a00ec;

		public static final int collegeorientation_writescore_ielts_total = 0x7f0a00ee;

		public static final int collegeorientation_writescore_ielts_writing = 0x7f0a00ed;

		public static final int collegeorientation_writescore_scrollview = 0x7f0a00df;

		public static final int collegeorientationresult_share_layout = 0x7f0a0098;

		public static final int commonproblem_refreshListView = 0x7f0a00f8;

		public static final int commonproblem_scrollView = 0x7f0a00f7;

		public static final int communication = 0x7f0a00f9;

		public static final int company_NameCh = 0x7f0a035f;

		public static final int company_NameEn = 0x7f0a035e;

		public static final int company_address = 0x7f0a0360;

		public static final int company_image = 0x7f0a035d;

		public static final int companyinformation_companyNameCh = 0x7f0a0100;

		public static final int companyinformation_companyNameEn = 0x7f0a0101;

		public static final int companyinformation_loactioncontent = 0x7f0a0103;

		public static final int companyinformation_loactioniv = 0x7f0a0102;

		public static final int companyinformation_more = 0x7f0a0106;

		public static final int companyinformation_recruitment_information = 0x7f0a0105;

		public static final int container = 0x7f0a0181;

		public static final int delete = 0x7f0a040f;

		public static final int dialog_loading_view = 0x7f0a0345;

		public static final int disabled = 0x7f0a0006;

		public static final int divider = 0x7f0a044d;

		public static final int editinfo_background = 0x7f0a010c;

		public static final int editinfo_background_headimage = 0x7f0a010f;

		public static final int editinfo_background_image = 0x7f0a010e;

		public static final int editinfo_background_text = 0x7f0a010d;

		public static final int editinfo_email = 0x7f0a0113;

		public static final int editinfo_email_edit = 0x7f0a0116;

		public static final int editinfo_email_edit_exit = 0x7f0a0117;

		public static final int editinfo_email_image = 0x7f0a0115;

		public static final int editinfo_email_text = 0x7f0a0114;

		public static final int editinfo_head = 0x7f0a0108;

		public static final int editinfo_head_headimage = 0x7f0a010b;

		public static final int editinfo_head_image = 0x7f0a010a;

		public static final int editinfo_head_text = 0x7f0a0109;

		public static final int editinfo_name = 0x7f0a0110;

		public static final int editinfo_name_name = 0x7f0a0112;

		public static final int editinfo_name_text = 0x7f0a0111;

		public static final int editinfo_num = 0x7f0a0118;

		public static final int editinfo_num_edit = 0x7f0a011b;

		public static final int editinfo_num_edit_exit = 0x7f0a011c;

		public static final int editinfo_num_image = 0x7f0a011a;

		public static final int editinfo_num_text = 0x7f0a0119;

		public static final int editinfo_psword = 0x7f0a011d;

		public static final int editinfo_psword_image = 0x7f0a011f;

		public static final int editinfo_psword_text = 0x7f0a011e;

		public static final int editinfo_title = 0x7f0a0107;

		public static final int editinfo_uploadphoto = 0x7f0a0120;

		public static final int editinfo_uploadphoto_album = 0x7f0a0122;

		public static final int editinfo_uploadphoto_no = 0x7f0a0121;

		public static final int editinfo_uploadphoto_photo = 0x7f0a0123;

		public static final int edittext = 0x7f0a0146;

		public static final int edittext_up = 0x7f0a0153;

		public static final int et_put_identify = 0x7f0a043a;

		public static final int et_write_phone = 0x7f0a0442;

		public static final int feedback_editText1 = 0x7f0a0124;

		public static final int feedback_editText2 = 0x7f0a0125;

		public static final int fl_inner = 0x7f0a0411;

		public static final int flip = 0x7f0a000e;

		public static final int forgetpsword_button = 0x7f0a0129;

		public static final int forgetpsword_edit = 0x7f0a0127;

		public static final int forgetpsword_edit_exit = 0x7f0a0128;

		public static final int forgetpsword_titile = 0x7f0a0126;

		public static final int gridView = 0x7f0a0459;

		public static final int gridview = 0x7f0a000f;

		public static final int guide_viewpager = 0x7f0a012b;

		public static final int hScrollView = 0x7f0a0451;

		public static final int header_bg = 0x7f0a001d;

		public static final int headimage = 0x7f0a0145;

		public static final int hide_view = 0x7f0a001f;

		public static final int homepage_communication = 0x7f0a045d;

		public static final int homepage_communication_image = 0x7f0a045e;

		public static final int homepage_communication_text = 0x7f0a045f;

		public static final int homepage_line = 0x7f0a012c;

		public static final int homepage_locationselection = 0x7f0a0460;

		public static final int homepage_locationselection_image = 0x7f0a0461;

		public static final int homepage_locationselection_text = 0x7f0a0462;

		public static final int homepage_usercenter = 0x7f0a0463;

		public static final int homepage_usercenter_image = 0x7f0a0464;

		public static final int homepage_usercenter_text = 0x7f0a0465;

		public static final int imageRemoveBtn = 0x7f0a0456;

		public static final int imageView = 0x7f0a0455;

		public static final int imageView_qzone = 0x7f0a0421;

		public static final int imageView_weixin = 0x7f0a041d;

		public static final int image_header = 0x7f0a01b6;

		public static final int imagesLinearLayout = 0x7f0a0452;

		public static final int indicator = 0x7f0a0416;

		public static final int introduceList = 0x7f0a0151;

		public static final int introducelist_image = 0x7f0a0363;

		public static final int introducelist_text = 0x7f0a0364;

		public static final int introducelist_text_degreeofdiffculty = 0x7f0a0365;

		public static final int introducelist_text_timeofadmission = 0x7f0a0366;

		public static final int introducelist_title = 0x7f0a0361;

		public static final int introducelist_title_name = 0x7f0a0362;

		public static final int introduction_Softpower_details = 0x7f0a020d;

		public static final int introduction_Softpower_details_layout = 0x7f0a020c;

		public static final int introduction_Softpower_details_list = 0x7f0a020e;

		public static final int introduction_addfavor = 0x7f0a00ff;

		public static final int introduction_admissionScore_button = 0x7f0a0203;

		public static final int introduction_checkDistribution_button = 0x7f0a0209;

		public static final int introduction_courseInformation = 0x7f0a0213;

		public static final int introduction_courseInformation_bg = 0x7f0a0367;

		public static final int introduction_courseInformation_calibration = 0x7f0a0369;

		public static final int introduction_courseInformation_details_layout = 0x7f0a0212;

		public static final int introduction_courseInformation_icon = 0x7f0a036c;

		public static final int introduction_courseInformation_image = 0x7f0a0368;

		public static final int introduction_courseInformation_list = 0x7f0a0214;

		public static final int introduction_courseInformation_professionalName = 0x7f0a036b;

		public static final int introduction_courseInformation_schoolName = 0x7f0a036a;

		public static final int introduction_courseInformation_user = 0x7f0a036d;

		public static final int introduction_employmentSituation = 0x7f0a0204;

		public static final int introduction_employmentorientation = 0x7f0a0205;

		public static final int introduction_employmentorientation_list = 0x7f0a0206;

		public static final int introduction_employmentorientation_tv = 0x7f0a036e;

		public static final int introduction_employmentsalary = 0x7f0a0207;

		public static final int introduction_employmentsalary_list = 0x7f0a0208;

		public static final int introduction_interactiveArea = 0x7f0a01fd;

		public static final int introduction_interactiveArea_layout = 0x7f0a01fc;

		public static final int introduction_laboratory = 0x7f0a01f7;

		public static final int introduction_laboratory_layout = 0x7f0a01f6;

		public static final int introduction_laboratoryteachingInformation = 0x7f0a0210;

		public static final int introduction_laboratoryteachingInformation_bg = 0x7f0a0371;

		public static final int introduction_laboratoryteachingInformation_calibration = 0x7f0a0372;

		public static final int introduction_laboratoryteachingInformation_details_layout = 0x7f0a020f;

		public static final int introduction_laboratoryteachingInformation_list = 0x7f0a0211;

		public static final int introduction_laboratoryteachingInformation_professionalImageV = 0x7f0a0375;

		public static final int introduction_laboratoryteachingInformation_professionalName = 0x7f0a0374;

		public static final int introduction_laboratoryteachingInformation_schoolName = 0x7f0a0373;

		public static final int introduction_laboratoryteachingInformation_smalltitle = 0x7f0a0370;

		public static final int introduction_laboratoryteachingInformation_title = 0x7f0a036f;

		public static final int introduction_leftback = 0x7f0a00fe;

		public static final int introduction_professionalInformation = 0x7f0a01fb;

		public static final int introduction_professionalInformation_layout = 0x7f0a01fa;

		public static final int introduction_questionAndAnswerArea = 0x7f0a0215;

		public static final int introduction_questionAndAnswerArea_commemt = 0x7f0a037a;

		public static final int introduction_questionAndAnswerArea_commentNum = 0x7f0a037b;

		public static final int introduction_questionAndAnswerArea_icon = 0x7f0a0378;

		public static final int introduction_questionAndAnswerArea_layout = 0x7f0a0377;

		public static final int introduction_questionAndAnswerArea_line = 0x7f0a037e;

		public static final int introduction_questionAndAnswerArea_list = 0x7f0a0216;

		public static final int introduction_questionAndAnswerArea_name = 0x7f0a0379;

		public static final int introduction_questionAndAnswerArea_see = 0x7f0a037d;

		public static final int introduction_questionAndAnswerArea_seeNum = 0x7f0a037c;

		public static final int introduction_questionAndAnswerArea_title = 0x7f0a0376;

		public static final int introduction_refreshScrollView = 0x7f0a01f3;

		public static final int introduction_requiredProfessional = 0x7f0a01fe;

		public static final int introduction_requiredProfessional_bg = 0x7f0a01ff;

		public static final int introduction_requiredProfessional_content = 0x7f0a0200;

		public static final int introduction_requiredTestResults = 0x7f0a0201;

		public static final int introduction_requiredTestResults_list = 0x7f0a0202;

		public static final int introduction_scholarship = 0x7f0a020a;

		public static final int introduction_scholarship_details = 0x7f0a020b;

		public static final int introduction_share_layout = 0x7f0a0217;

		public static final int introduction_softPower = 0x7f0a01f9;

		public static final int introduction_softPower_layout = 0x7f0a01f8;

		public static final int introduction_title = 0x7f0a01f4;

		public static final int introduction_title_fullname = 0x7f0a01f5;

		public static final int introduction_toptools = 0x7f0a00fd;

		public static final int item_aboutus_content = 0x7f0a0348;

		public static final int item_applyresult_text = 0x7f0a0349;

		public static final int item_bigtypeofprofessional_ch = 0x7f0a034a;

		public static final int item_bigtypeofprofessional_en = 0x7f0a034b;

		public static final int item_collegeorientation_result = 0x7f0a0356;

		public static final int item_collegeorientation_result_image = 0x7f0a0359;

		public static final int item_collegeorientation_result_title = 0x7f0a0358;

		public static final int item_collegeorientation_result_type = 0x7f0a0357;

		public static final int item_commonproblem_titleContent = 0x7f0a035c;

		public static final int item_commonproblem_titleName = 0x7f0a035b;

		public static final int item_laborprofessorinfo_content = 0x7f0a0380;

		public static final int item_laborprofessorinfo_title = 0x7f0a037f;

		public static final int item_likecity_ch = 0x7f0a0382;

		public static final int item_likecity_collegeimage = 0x7f0a0384;

		public static final int item_likecity_collegenum = 0x7f0a0385;

		public static final int item_likecity_en = 0x7f0a0383;

		public static final int item_likecity_image = 0x7f0a0381;

		public static final int item_likecity_item_menu = 0x7f0a0387;

		public static final int item_likecity_item_menu_delete = 0x7f0a0388;

		public static final int item_likecity_item_swipe = 0x7f0a0386;

		public static final int item_majorcity_bigPic = 0x7f0a0389;

		public static final int item_majorcity_cityNameCh = 0x7f0a038a;

		public static final int item_majorcity_cityNameEn = 0x7f0a038b;

		public static final int item_majorcity_collegeNum = 0x7f0a038d;

		public static final int item_majorcity_line = 0x7f0a038e;

		public static final int item_majorcity_smallPic = 0x7f0a038c;

		public static final int item_notify_no = 0x7f0a0391;

		public static final int item_notify_text = 0x7f0a0390;

		public static final int item_notify_title = 0x7f0a038f;

		public static final int item_notify_yes = 0x7f0a0392;

		public static final int item_orientationresult_address = 0x7f0a0399;

		public static final int item_orientationresult_bigPic = 0x7f0a0395;

		public static final int item_orientationresult_datasources = 0x7f0a03a1;

		public static final int item_orientationresult_filtertv = 0x7f0a039a;

		public static final int item_orientationresult_line = 0x7f0a03a2;

		public static final int item_orientationresult_nameCh = 0x7f0a0393;

		public static final int item_orientationresult_nameEn = 0x7f0a0394;

		public static final int item_orientationresult_professional_layout = 0x7f0a039c;

		public static final int item_orientationresult_professional_list = 0x7f0a03a0;

		public static final int item_orientationresult_professional_ranking = 0x7f0a039d;

		public static final int item_orientationresult_professional_rankingNum = 0x7f0a039f;

		public static final int item_orientationresult_professional_score = 0x7f0a039e;

		public static final int item_orientationresult_ranking = 0x7f0a0398;

		public static final int item_orientationresult_rankingNum = 0x7f0a039b;

		public static final int item_orientationresult_rankinglayout = 0x7f0a0397;

		public static final int item_orientationresult_smallPic = 0x7f0a0396;

		public static final int item_planingtime_result_fl_content = 0x7f0a03a7;

		public static final int item_planingtime_result_fl_title = 0x7f0a03a6;

		public static final int item_planningtime_result_fancycoverflow = 0x7f0a03a4;

		public static final int item_planningtime_result_item_content = 0x7f0a03a9;

		public static final int item_planningtime_result_item_onemin = 0x7f0a03ab;

		public static final int item_planningtime_result_item_onemin_layout = 0x7f0a03aa;

		public static final int item_planningtime_result_item_title = 0x7f0a03a8;

		public static final int item_planningtime_result_list = 0x7f0a03a5;

		public static final int item_planningtime_result_text = 0x7f0a03a3;

		public static final int item_professional_content = 0x7f0a0355;

		public static final int item_professional_title = 0x7f0a0354;

		public static final int item_professionalorientation_image = 0x7f0a03ac;

		public static final int item_professionalorientation_text = 0x7f0a03ad;

		public static final int item_professionalorientation_text_chinese = 0x7f0a03ae;

		public static final int item_professionalorientation_text_english = 0x7f0a03af;

		public static final int item_scholarship_gridview = 0x7f0a03b1;

		public static final int item_scholarship_gridview_ch = 0x7f0a03b2;

		public static final int item_scholarship_gridview_en = 0x7f0a03b3;

		public static final int item_schoolorientation_list_call = 0x7f0a03b6;

		public static final int item_schoolorientation_list_call_image = 0x7f0a03b7;

		public static final int item_schoolorientation_list_call_remark = 0x7f0a03b9;

		public static final int item_schoolorientation_list_call_text = 0x7f0a03b8;

		public static final int item_schoolorientation_list_hasresult = 0x7f0a03b4;

		public static final int item_schoolorientation_list_hasresult_list = 0x7f0a03b5;

		public static final int item_search_iv = 0x7f0a03bb;

		public static final int item_search_layout = 0x7f0a03ba;

		public static final int item_search_line = 0x7f0a03bf;

		public static final int item_search_titleCh = 0x7f0a03bc;

		public static final int item_search_titleEn = 0x7f0a03bd;

		public static final int item_search_type = 0x7f0a03be;

		public static final int item_softpower_list_content = 0x7f0a03c6;

		public static final int item_softpower_list_head = 0x7f0a03c3;

		public static final int item_softpower_list_line = 0x7f0a03c7;

		public static final int item_softpower_list_name = 0x7f0a03c4;

		public static final int item_softpower_list_professional = 0x7f0a03c5;

		public static final int item_softpower_recomment_list_content = 0x7f0a03ca;

		public static final int item_softpower_recomment_list_head = 0x7f0a03c8;

		public static final int item_softpower_recomment_list_name = 0x7f0a03c9;

		public static final int item_stateArea = 0x7f0a03d7;

		public static final int item_stateLine = 0x7f0a03d6;

		public static final int item_stateNameCh = 0x7f0a03d3;

		public static final int item_stateNameEn = 0x7f0a03d4;

		public static final int item_state_bigPic = 0x7f0a03d2;

		public static final int item_state_smallPic = 0x7f0a03d5;

		public static final int item_stateinformation_bigPic = 0x7f0a03ce;

		public static final int item_stateinformation_name = 0x7f0a03cf;

		public static final int item_stateinformation_smallPic = 0x7f0a03d0;

		public static final int item_stateinformation_userName = 0x7f0a03d1;

		public static final int item_tabselected_firstmenu_image = 0x7f0a02b2;

		public static final int item_tabselected_firstmenu_line = 0x7f0a03d8;

		public static final int item_tabselected_firstmenu_text = 0x7f0a02b3;

		public static final int item_tabselected_secondmenu_chinese = 0x7f0a03da;

		public static final int item_tabselected_secondmenu_english = 0x7f0a03db;

		public static final int item_tabselected_secondmenu_text = 0x7f0a03d9;

		public static final int item_title_extra = 0x7f0a0252;

		public static final int item_toast = 0x7f0a03f3;

		public static final int item_toast_cancle = 0x7f0a03f5;

		public static final int item_toast_ok = 0x7f0a03f6;

		public static final int item_toast_title = 0x7f0a03f4;

		public static final int item_user_collect_content = 0x7f0a03f9;

		public static final int item_user_collect_title = 0x7f0a03f7;

		public static final int item_user_collect_title_small = 0x7f0a03f8;

		public static final int item_user_topic_commemt = 0x7f0a0400;

		public static final int item_user_topic_commentNum = 0x7f0a0401;

		public static final int item_user_topic_head = 0x7f0a03fb;

		public static final int item_user_topic_layout = 0x7f0a03fe;

		public static final int item_user_topic_layout_head = 0x7f0a03fa;

		public static final int item_user_topic_layout_head_name = 0x7f0a03fc;

		public static final int item_user_topic_line = 0x7f0a0404;

		public static final int item_user_topic_see = 0x7f0a0403;

		public static final int item_user_topic_seeNum = 0x7f0a0402;

		public static final int item_user_topic_title = 0x7f0a03fd;

		public static final int item_user_topic_type = 0x7f0a03ff;

		public static final int item_usercenter_item_image = 0x7f0a0405;

		public static final int item_usercenter_item_introduce = 0x7f0a0407;

		public static final int item_usercenter_item_introduce_reply = 0x7f0a040a;

		public static final int item_usercenter_item_introduce_replynum = 0x7f0a040b;

		public static final int item_usercenter_item_introduce_view = 0x7f0a0408;

		public static final int item_usercenter_item_introduce_viewnum = 0x7f0a0409;

		public static final int item_usercenter_item_name = 0x7f0a0406;

		public static final int ivSearch = 0x7f0a0446;

		public static final int iv_add = 0x7f0a00fb;

		public static final int iv_clear = 0x7f0a043b;

		public static final int iv_contact = 0x7f0a0433;

		public static final int iv_contact_icon = 0x7f0a042c;

		public static final int laborprofessor_highschoolinfo = 0x7f0a0135;

		public static final int laborprofessor_highschoolinfo_image = 0x7f0a0136;

		public static final int laborprofessor_infolist = 0x7f0a013c;

		public static final int laborprofessor_infoprovider_content = 0x7f0a013f;

		public static final int laborprofessor_infoprovider_layout = 0x7f0a013d;

		public static final int laborprofessor_infoprovider_title = 0x7f0a013e;

		public static final int laborprofessor_moreinfo = 0x7f0a0139;

		public static final int laborprofessor_moreinfo_image = 0x7f0a013a;

		public static final int laborprofessor_moreinfo_text = 0x7f0a013b;

		public static final int laborprofessor_name_chinese_image = 0x7f0a012f;

		public static final int laborprofessor_professionalinfo = 0x7f0a0137;

		public static final int laborprofessor_professionalinfo_image = 0x7f0a0138;

		public static final int laborprofessor_showimage = 0x7f0a0131;

		public static final int laborprofessor_showimage_image = 0x7f0a0132;

		public static final int laborprofessor_showimage_last = 0x7f0a0133;

		public static final int laborprofessor_showimage_next = 0x7f0a0134;

		public static final int laborprofessor_title = 0x7f0a012d;

		public static final int laborprofessor_title_chinese = 0x7f0a0130;

		public static final int laborprofessor_title_english = 0x7f0a012e;

		public static final int laborprofessorinfo_share_layout = 0x7f0a0140;

		public static final int lay_down = 0x7f0a0004;

		public static final int layout = 0x7f0a012a;

		public static final int layout_title = 0x7f0a004c;

		public static final int layout_title_extra = 0x7f0a0152;

		public static final int left = 0x7f0a0000;

		public static final int likecity_no = 0x7f0a0142;

		public static final int likecity_xListView = 0x7f0a0141;

		public static final int llSearch = 0x7f0a0447;

		public static final int llTitle = 0x7f0a0445;

		public static final int ll_back = 0x7f0a0444;

		public static final int ll_menu = 0x7f0a040d;

		public static final int login_bg = 0x7f0a0154;

		public static final int login_bottom = 0x7f0a0179;

		public static final int login_button = 0x7f0a016f;

		public static final int login_code = 0x7f0a016a;

		public static final int login_codeLayout = 0x7f0a016c;

		public static final int login_codeTime = 0x7f0a016e;

		public static final int login_code_exit = 0x7f0a016b;

		public static final int login_findpassword = 0x7f0a0178;

		public static final int login_getCode = 0x7f0a016d;

		public static final int login_layout_aboutpsword = 0x7f0a0161;

		public static final int login_layout_aboutpsword_forget = 0x7f0a0165;

		public static final int login_layout_aboutpsword_rember = 0x7f0a0162;

		public static final int login_layout_code = 0x7f0a0169;

		public static final int login_layout_name = 0x7f0a0158;

		public static final int login_layout_psword = 0x7f0a015b;

		public static final int login_line1 = 0x7f0a0156;

		public static final int login_line2 = 0x7f0a0160;

		public static final int login_logo = 0x7f0a0155;

		public static final int login_name = 0x7f0a0159;

		public static final int login_name_exit = 0x7f0a015a;

		public static final int login_phoneNumber = 0x7f0a0167;

		public static final int login_phone_exit = 0x7f0a0168;

		public static final int login_phonemunber = 0x7f0a0166;

		public static final int login_psword = 0x7f0a015c;

		public static final int login_psword_clean = 0x7f0a015f;

		public static final int login_psword_cleanLayout = 0x7f0a015e;

		public static final int login_psword_exit = 0x7f0a015d;

		public static final int login_pwd_exit = 0x7f0a022f;

		public static final int login_register = 0x7f0a0170;

		public static final int login_remember_layout = 0x7f0a0163;

		public static final int login_remember_pic = 0x7f0a0164;

		public static final int login_thrid_qq = 0x7f0a0173;

		public static final int login_thrid_qq_image = 0x7f0a0174;

		public static final int login_thrid_sina = 0x7f0a0175;

		public static final int login_thrid_sina_image = 0x7f0a0176;

		public static final int login_thrid_wechat = 0x7f0a0171;

		public static final int login_thrid_wechat_image = 0x7f0a0172;

		public static final int login_type = 0x7f0a0177;

		public static final int login_username = 0x7f0a0157;

		public static final int loginwelcome_bg = 0x7f0a017a;

		public static final int loginwelcome_bottom = 0x7f0a017e;

		public static final int loginwelcome_login = 0x7f0a017f;

		public static final int loginwelcome_logo = 0x7f0a017c;

		public static final int loginwelcome_register = 0x7f0a0180;

		public static final int loginwelcome_text = 0x7f0a017d;

		public static final int loginwelcome_title = 0x7f0a017b;

		public static final int logoImageView = 0x7f0a045a;

		public static final int ly_cancel = 0x7f0a041a;

		public static final int mainRelLayout = 0x7f0a0449;

		public static final int majorcity_list = 0x7f0a0182;

		public static final int manualOnly = 0x7f0a000a;

		public static final int modifypsword_button = 0x7f0a0188;

		public static final int modifypsword_newps = 0x7f0a0185;

		public static final int modifypsword_newps_exit = 0x7f0a0186;

		public static final int modifypsword_oldps = 0x7f0a0183;

		public static final int modifypsword_oldps_exit = 0x7f0a0184;

		public static final int modifypsword_showorhide = 0x7f0a0189;

		public static final int modifypsword_showorhide_remember_layout = 0x7f0a018a;

		public static final int modifypsword_showorhide_remember_pic = 0x7f0a018b;

		public static final int modifypsword_tip = 0x7f0a0187;

		public static final int mycollect_article = 0x7f0a018c;

		public static final int mycollect_article_line = 0x7f0a018e;

		public static final int mycollect_article_list = 0x7f0a0199;

		public static final int mycollect_article_scrollview = 0x7f0a0198;

		public static final int mycollect_article_text = 0x7f0a018d;

		public static final int mycollect_lab = 0x7f0a018f;

		public static final int mycollect_lab_line = 0x7f0a0191;

		public static final int mycollect_lab_list = 0x7f0a019a;

		public static final int mycollect_lab_text = 0x7f0a0190;

		public static final int mycollect_lecture = 0x7f0a0192;

		public static final int mycollect_lecture_line = 0x7f0a0194;

		public static final int mycollect_lecture_list = 0x7f0a019b;

		public static final int mycollect_lecture_text = 0x7f0a0193;

		public static final int mycollect_topic = 0x7f0a0195;

		public static final int mycollect_topic_line = 0x7f0a0197;

		public static final int mycollect_topic_list = 0x7f0a019c;

		public static final int mycollect_topic_text = 0x7f0a0196;

		public static final int mytopic_partake = 0x7f0a01a0;

		public static final int mytopic_partake_line = 0x7f0a01a2;

		public static final int mytopic_partake_list = 0x7f0a01a5;

		public static final int mytopic_partake_text = 0x7f0a01a1;

		public static final int mytopic_publish = 0x7f0a019d;

		public static final int mytopic_publish_line = 0x7f0a019f;

		public static final int mytopic_publish_list = 0x7f0a01a4;

		public static final int mytopic_publish_scrollview = 0x7f0a01a3;

		public static final int mytopic_publish_text = 0x7f0a019e;

		public static final int nameTextView = 0x7f0a045b;

		public static final int observableScrollView = 0x7f0a01d6;

		public static final int okImageView = 0x7f0a0458;

		public static final int orientation_button = 0x7f0a01af;

		public static final int orientation_hidelayout = 0x7f0a01b2;

		public static final int orientation_hidelayout_text = 0x7f0a01b3;

		public static final int orientation_layout = 0x7f0a01a8;

		public static final int orientation_list = 0x7f0a01b1;

		public static final int orientation_professional_text = 0x7f0a01b0;

		public static final int orientation_scrollview = 0x7f0a01a7;

		public static final int orientation_tab = 0x7f0a02ad;

		public static final int orientation_tab1 = 0x7f0a01a9;

		public static final int orientation_tab1_text_down = 0x7f0a01ab;

		public static final int orientation_tab1_text_up = 0x7f0a01aa;

		public static final int orientation_tab2 = 0x7f0a01ac;

		public static final int orientation_tab2_text_down = 0x7f0a01ae;

		public static final int orientation_tab2_text_up = 0x7f0a01ad;

		public static final int orientation_tab_text_down = 0x7f0a02af;

		public static final int orientation_tab_text_up = 0x7f0a02ae;

		public static final int orientation_toast = 0x7f0a01b4;

		public static final int orientationresult_button = 0x7f0a0090;

		public static final int orientationresult_filter = 0x7f0a0096;

		public static final int orientationresult_filter_list = 0x7f0a0097;

		public static final int orientationresult_layout = 0x7f0a0086;

		public static final int orientationresult_list = 0x7f0a0095;

		public static final int orientationresult_list_up = 0x7f0a0094;

		public static final int orientationresult_map = 0x7f0a0091;

		public static final int orientationresult_map_text = 0x7f0a0093;

		public static final int orientationresult_map_title = 0x7f0a0092;

		public static final int orientationresult_scrollView = 0x7f0a0085;

		public static final int orientationresult_tab1 = 0x7f0a0087;

		public static final int orientationresult_tab1_text_down = 0x7f0a0089;

		public static final int orientationresult_tab1_text_up = 0x7f0a0088;

		public static final int orientationresult_tab2 = 0x7f0a008a;

		public static final int orientationresult_tab2_text_down = 0x7f0a008c;

		public static final int orientationresult_tab2_text_up = 0x7f0a008b;

		public static final int orientationresult_tab3 = 0x7f0a008d;

		public static final int orientationresult_tab3_text_down = 0x7f0a008f;

		public static final int orientationresult_tab3_text_up = 0x7f0a008e;

		public static final int orientationresult_title = 0x7f0a0084;

		public static final int position = 0x7f0a0410;

		public static final int post_applyname = 0x7f0a01ba;

		public static final int post_applyname_chinese = 0x7f0a01bb;

		public static final int post_applyname_english = 0x7f0a01bc;

		public static final int post_hidelayout = 0x7f0a01ca;

		public static final int post_introduceList = 0x7f0a01c9;

		public static final int post_location = 0x7f0a01bd;

		public static final int post_location_image = 0x7f0a01be;

		public static final int post_location_name = 0x7f0a01bf;

		public static final int post_refreshScrollView = 0x7f0a01b5;

		public static final int post_tab1 = 0x7f0a01c0;

		public static final int post_tab1_image = 0x7f0a01c1;

		public static final int post_tab1_text = 0x7f0a01c2;

		public static final int post_tab2 = 0x7f0a01c3;

		public static final int post_tab2_image = 0x7f0a01c4;

		public static final int post_tab2_text = 0x7f0a01c5;

		public static final int post_tab3 = 0x7f0a01c6;

		public static final int post_tab3_image = 0x7f0a01c7;

		public static final int post_tab3_text = 0x7f0a01c8;

		public static final int post_toptools = 0x7f0a01b7;

		public static final int post_toptools_leftback = 0x7f0a01b8;

		public static final int post_toptools_rightsearch = 0x7f0a01b9;

		public static final int professionalInformation_list = 0x7f0a01da;

		public static final int professionalInformation_professionalselect = 0x7f0a01d7;

		public static final int professionalInformation_professionalselect_content = 0x7f0a01d8;

		public static final int professionalInformation_professionalselect_image = 0x7f0a01d9;

		public static final int professionalInformation_scrollView = 0x7f0a01dd;

		public static final int professionalInformation_share_layout = 0x7f0a01dc;

		public static final int professionalInformation_title = 0x7f0a01d5;

		public static final int professionalInformation_add = 0x7f0a01db;

		public static final int professionalinformationdetails_byShare = 0x7f0a01e4;

		public static final int professionalinformationdetails_content = 0x7f0a01e2;

		public static final int professionalinformationdetails_headPic = 0x7f0a01e3;

		public static final int professionalinformationdetails_icon = 0x7f0a01e1;

		public static final int professionalinformationdetails_list = 0x7f0a01e9;

		public static final int professionalinformationdetails_location = 0x7f0a01de;

		public static final int professionalinformationdetails_nameCh = 0x7f0a01df;

		public static final int professionalinformationdetails_nameEh = 0x7f0a01e0;

		public static final int professionalinformationdetails_share_layout = 0x7f0a01ea;

		public static final int professionalinformationdetails_thank = 0x7f0a01e5;

		public static final int professionalinformationdetails_thank_image = 0x7f0a01e7;

		public static final int professionalinformationdetails_thanksNum = 0x7f0a01e8;

		public static final int professionalinformationdetails_thanktv = 0x7f0a01e6;

		public static final int professionalinformationupload_edittext = 0x7f0a01f2;

		public static final int professionalinformationupload_layout = 0x7f0a01eb;

		public static final int professionalinformationupload_tab1 = 0x7f0a01ec;

		public static final int professionalinformationupload_tab1_text_down = 0x7f0a01ee;

		public static final int professionalinformationupload_tab1_text_up = 0x7f0a01ed;

		public static final int professionalinformationupload_tab2 = 0x7f0a01ef;

		public static final int professionalinformationupload_tab2_text_down = 0x7f0a01f1;

		public static final int professionalinformationupload_tab2_text_up = 0x7f0a01f0;

		public static final int professionchoicefromemployment_button = 0x7f0a01cf;

		public static final int professionchoicefromemployment_down = 0x7f0a01ce;

		public static final int professionchoicefromemployment_result_list = 0x7f0a01d4;

		public static final int professionchoicefromemployment_scrollview = 0x7f0a01cb;

		public static final int professionchoicefromemployment_selecte_layout = 0x7f0a01cc;

		public static final int professionchoicefromemployment_tag = 0x7f0a01d3;

		public static final int professionchoicefromemployment_tag_image = 0x7f0a01d1;

		public static final int professionchoicefromemployment_tag_layout = 0x7f0a01d0;

		public static final int professionchoicefromemployment_tag_text = 0x7f0a01d2;

		public static final int professionchoicefromemployment_up = 0x7f0a01cd;

		public static final int progress = 0x7f0a0417;

		public static final int progressBar1 = 0x7f0a0346;

		public static final int pullDownFromTop = 0x7f0a000b;

		public static final int pullFromEnd = 0x7f0a0008;

		public static final int pullFromStart = 0x7f0a0007;

		public static final int pullUpFromBottom = 0x7f0a000c;

		public static final int pull_out = 0x7f0a0005;

		public static final int pull_to_refresh_image = 0x7f0a0412;

		public static final int pull_to_refresh_progress = 0x7f0a0413;

		public static final int pull_to_refresh_sub_text = 0x7f0a0415;

		public static final int pull_to_refresh_text = 0x7f0a0414;

		public static final int pulltoListView = 0x7f0a00fa;

		public static final int pulltorefreshscrollView = 0x7f0a024f;

		public static final int questionandanswerarea_add = 0x7f0a021b;

		public static final int questionandanswerarea_list = 0x7f0a021a;

		public static final int questionandanswerarea_scrollView = 0x7f0a0219;

		public static final int questionandanswerarea_share_layout = 0x7f0a021c;

		public static final int questionandanswerarea_title = 0x7f0a0218;

		public static final int questionandanswerareaupload_addDetails = 0x7f0a021e;

		public static final int questionandanswerareaupload_addTitle = 0x7f0a021d;

		public static final int refreshScrollView = 0x7f0a0144;

		public static final int refresh_hint = 0x7f0a0418;

		public static final int refresh_root = 0x7f0a0143;

		public static final int refresh_time = 0x7f0a0419;

		public static final int register_agreeLayout = 0x7f0a023c;

		public static final int register_agree_layout = 0x7f0a023d;

		public static final int register_agree_pic = 0x7f0a023e;

		public static final int register_bg = 0x7f0a021f;

		public static final int register_button = 0x7f0a0239;

		public static final int register_checkpwd = 0x7f0a022e;

		public static final int register_checkpwd_layout = 0x7f0a022d;

		public static final int register_code = 0x7f0a0225;

		public static final int register_codeLayout = 0x7f0a0227;

		public static final int register_codeTime = 0x7f0a0229;

		public static final int register_code_exit = 0x7f0a0226;

		public static final int register_getCode = 0x7f0a0228;

		public static final int register_layout_code = 0x7f0a0224;

		public static final int register_layout_name = 0x7f0a0222;

		public static final int register_layout_psword = 0x7f0a022b;

		public static final int register_layout_username = 0x7f0a0231;

		public static final int register_line1 = 0x7f0a0221;

		public static final int register_line2 = 0x7f0a022a;

		public static final int register_line3 = 0x7f0a0230;

		public static final int register_line4 = 0x7f0a0233;

		public static final int register_login_button = 0x7f0a023a;

		public static final int register_logo = 0x7f0a0220;

		public static final int register_phoneNumber = 0x7f0a0223;

		public static final int register_psword = 0x7f0a022c;

		public static final int register_rememberLayout = 0x7f0a0234;

		public static final int register_remember_layout = 0x7f0a0235;

		public static final int register_remember_pic = 0x7f0a0236;

		public static final int register_title = 0x7f0a023b;

		public static final int register_userAgreement = 0x7f0a0237;

		public static final int register_userAgreement_bt = 0x7f0a0238;

		public static final int register_userName = 0x7f0a0232;

		public static final int right = 0x7f0a0001;

		public static final int rl_country = 0x7f0a043f;

		public static final int rl_lv_item_bg = 0x7f0a0432;

		public static final int rotate = 0x7f0a000d;

		public static final int roundview_iv = 0x7f0a03b0;

		public static final int scholarship_content = 0x7f0a0241;

		public static final int scholarship_gridview = 0x7f0a0240;

		public static final int scholarship_help_list = 0x7f0a0242;

		public static final int scholarship_help_title = 0x7f0a0243;

		public static final int scholarship_share_layout = 0x7f0a0244;

		public static final int scholarship_title = 0x7f0a023f;

		public static final int scholarshipdetails_list = 0x7f0a0246;

		public static final int scholarshipdetails_share_layout = 0x7f0a0247;

		public static final int scholarshipdetails_title = 0x7f0a0245;

		public static final int scrollView = 0x7f0a00fc;

		public static final int scrollview = 0x7f0a0011;

		public static final int search_cacleLayout = 0x7f0a024b;

		public static final int search_cancle = 0x7f0a024c;

		public static final int search_close = 0x7f0a024e;

		public static final int search_close_layout = 0x7f0a024d;

		public static final int search_edit = 0x7f0a024a;

		public static final int search_historylist_layout = 0x7f0a0253;

		public static final int search_historylist_tag = 0x7f0a0254;

		public static final int search_hotcareer_image = 0x7f0a0256;

		public static final int search_hotcareer_layout = 0x7f0a0255;

		public static final int search_hotcareer_tag = 0x7f0a0258;

		public static final int search_hotcareer_text = 0x7f0a0257;

		public static final int search_initlayout = 0x7f0a0251;

		public static final int search_iv = 0x7f0a0249;

		public static final int search_layout = 0x7f0a0248;

		public static final int search_refreshListView = 0x7f0a0250;

		public static final int select_gmat = 0x7f0a025f;

		public static final int select_gre = 0x7f0a025d;

		public static final int select_ielts = 0x7f0a025b;

		public static final int select_toelf = 0x7f0a0259;

		public static final int selectedegreeandadroadtime_button = 0x7f0a0269;

		public static final int selectedegreeandadroadtime_layout = 0x7f0a0262;

		public static final int selectedegreeandadroadtime_tab1 = 0x7f0a0263;

		public static final int selectedegreeandadroadtime_tab1_text_down = 0x7f0a0265;

		public static final int selectedegreeandadroadtime_tab1_text_up = 0x7f0a0264;

		public static final int selectedegreeandadroadtime_tab2 = 0x7f0a0266;

		public static final int selectedegreeandadroadtime_tab2_text_down = 0x7f0a0268;

		public static final int selectedegreeandadroadtime_tab2_text_up = 0x7f0a0267;

		public static final int selectedegreeandadroadtime_title = 0x7f0a0261;

		public static final int selecteranking_gmatranking = 0x7f0a0260;

		public static final int selecteranking_greranking = 0x7f0a025e;

		public static final int selecteranking_ieltsranking = 0x7f0a025c;

		public static final int selecteranking_professionranking = 0x7f0a026b;

		public static final int selecteranking_toelfranking = 0x7f0a025a;

		public static final int selecteranking_totalranking = 0x7f0a026a;

		public static final int selectestudyingschool_firstmenu = 0x7f0a026c;

		public static final int selectestudyingschool_other = 0x7f0a026e;

		public static final int selectestudyingschool_other_layout = 0x7f0a026f;

		public static final int selectestudyingschool_other_layout_add = 0x7f0a0270;

		public static final int selectestudyingschool_secondtmenu = 0x7f0a026d;

		public static final int setting_aboutUs = 0x7f0a027d;

		public static final int setting_aboutUs_layout = 0x7f0a027c;

		public static final int setting_cleanMemory = 0x7f0a0274;

		public static final int setting_cleanMemory_layout = 0x7f0a0273;

		public static final int setting_commonProblem = 0x7f0a027b;

		public static final int setting_commonProblem_layout = 0x7f0a027a;

		public static final int setting_exit = 0x7f0a0283;

		public static final int setting_feedback = 0x7f0a0277;

		public static final int setting_feedback_layout = 0x7f0a0276;

		public static final int setting_ieltsIcon = 0x7f0a0282;

		public static final int setting_ielts_layout = 0x7f0a0281;

		public static final int setting_memorySize = 0x7f0a0275;

		public static final int setting_shareToFriend_layout = 0x7f0a0272;

		public static final int setting_supportUs = 0x7f0a0279;

		public static final int setting_supportUs_layout = 0x7f0a0278;

		public static final int setting_toelfIcon = 0x7f0a0280;

		public static final int setting_toelf_layout = 0x7f0a027f;

		public static final int setting_version = 0x7f0a027e;

		public static final int setting_toggleButton = 0x7f0a0271;

		public static final int share_item_exit = 0x7f0a0428;

		public static final int share_item_qq = 0x7f0a041e;

		public static final int share_item_qzone = 0x7f0a0422;

		public static final int share_item_sina = 0x7f0a0426;

		public static final int share_item_wechat = 0x7f0a041c;

		public static final int share_item_wechat_mon = 0x7f0a0420;

		public static final int share_item_yiou = 0x7f0a0424;

		public static final int share_item_yiou_image = 0x7f0a0425;

		public static final int smalltypeprofessional_list = 0x7f0a0287;

		public static final int smalltypeprofessional_name = 0x7f0a0286;

		public static final int smalltypeprofessional_scrollview = 0x7f0a0285;

		public static final int smalltypeprofessional_share_layout = 0x7f0a0288;

		public static final int smalltypeprofessional_title = 0x7f0a0284;

		public static final int softpower_add = 0x7f0a028f;

		public static final int softpower_head_image = 0x7f0a03c0;

		public static final int softpower_head_name_chinese = 0x7f0a03c1;

		public static final int softpower_head_name_english = 0x7f0a03c2;

		public static final int softpower_list = 0x7f0a028e;

		public static final int softpower_professionalselect = 0x7f0a028b;

		public static final int softpower_professionalselect_content = 0x7f0a028c;

		public static final int softpower_professionalselect_image = 0x7f0a028d;

		public static final int softpower_scrollview = 0x7f0a028a;

		public static final int softpower_share_layout = 0x7f0a0290;

		public static final int softpower_title = 0x7f0a0289;

		public static final int softpower_upload_edittext = 0x7f0a0294;

		public static final int softpower_upload_professional = 0x7f0a0291;

		public static final int softpower_upload_professional_text = 0x7f0a0293;

		public static final int softpower_upload_text = 0x7f0a0292;

		public static final int softpowercontent = 0x7f0a0295;

		public static final int softpowercontent_button = 0x7f0a02a3;

		public static final int softpowercontent_content = 0x7f0a0298;

		public static final int softpowercontent_content_content = 0x7f0a029c;

		public static final int softpowercontent_content_head = 0x7f0a0299;

		public static final int softpowercontent_content_name = 0x7f0a029a;

		public static final int softpowercontent_content_professional = 0x7f0a029b;

		public static final int softpowercontent_content_recommentlist = 0x7f0a029f;

		public static final int softpowercontent_content_viewnum = 0x7f0a029e;

		public static final int softpowercontent_content_views = 0x7f0a029d;

		public static final int softpowercontent_edittext = 0x7f0a02a2;

		public static final int softpowercontent_publish = 0x7f0a02a0;

		public static final int softpowercontent_publish_line = 0x7f0a02a1;

		public static final int softpowercontent_scrollview = 0x7f0a0297;

		public static final int softpowercontent_share_layout = 0x7f0a02a4;

		public static final int softpowercontent_title = 0x7f0a0296;

		public static final int springenrollment_image = 0x7f0a02a6;

		public static final int springenrollment_list = 0x7f0a02a8;

		public static final int springenrollment_share_layout = 0x7f0a02a9;

		public static final int springenrollment_text = 0x7f0a02a7;

		public static final int springenrollment_title = 0x7f0a02a5;

		public static final int stateinformation_bottom = 0x7f0a02aa;

		public static final int stateinformation_climatecharacteristics = 0x7f0a03cc;

		public static final int stateinformation_content = 0x7f0a0048;

		public static final int stateinformation_economic = 0x7f0a0104;

		public static final int stateinformation_economiccondition = 0x7f0a03cd;

		public static final int stateinformation_gridview = 0x7f0a004b;

		public static final int stateinformation_list = 0x7f0a02ac;

		public static final int stateinformation_list_content = 0x7f0a02ab;

		public static final int stateinformation_list_iv = 0x7f0a004a;

		public static final int stateinformation_list_title = 0x7f0a0049;

		public static final int stateinformation_majorCity = 0x7f0a03cb;

		public static final int stateinformation_majorColleges = 0x7f0a0046;

		public static final int stateinformation_state = 0x7f0a0045;

		public static final int stateinformation_stateNameCh = 0x7f0a0043;

		public static final int stateinformation_stateNameEn = 0x7f0a0044;

		public static final int stateinformation_titleName = 0x7f0a0047;

		public static final int swipe = 0x7f0a040c;

		public static final int tab1 = 0x7f0a0147;

		public static final int tab1_image = 0x7f0a0148;

		public static final int tab1_text = 0x7f0a0149;

		public static final int tab2 = 0x7f0a014a;

		public static final int tab2_image = 0x7f0a014b;

		public static final int tab2_text = 0x7f0a014c;

		public static final int tab3 = 0x7f0a014d;

		public static final int tab3_image = 0x7f0a014e;

		public static final int tab3_text = 0x7f0a014f;

		public static final int tab_firstmenu = 0x7f0a02b0;

		public static final int tab_secondtmenu = 0x7f0a02b1;

		public static final int tag_btn = 0x7f0a0466;

		public static final int tag_first = 0x7f0a0015;

		public static final int tag_second = 0x7f0a0016;

		public static final int textCounterTextView = 0x7f0a0450;

		public static final int textEditText = 0x7f0a044e;

		public static final int timeplanning_button = 0x7f0a02bd;

		public static final int timeplanning_hidelayout = 0x7f0a02bf;

		public static final int timeplanning_hidelayout_text = 0x7f0a02c0;

		public static final int timeplanning_layout = 0x7f0a02b6;

		public static final int timeplanning_list = 0x7f0a02be;

		public static final int timeplanning_scrollview = 0x7f0a02b5;

		public static final int timeplanning_tab1 = 0x7f0a02b7;

		public static final int timeplanning_tab1_text_down = 0x7f0a02b9;

		public static final int timeplanning_tab1_text_up = 0x7f0a02b8;

		public static final int timeplanning_tab2 = 0x7f0a02ba;

		public static final int timeplanning_tab2_text_down = 0x7f0a02bc;

		public static final int timeplanning_tab2_text_up = 0x7f0a02bb;

		public static final int timeplanning_title = 0x7f0a02b4;

		public static final int tipTextView = 0x7f0a0347;

		public static final int title_layout = 0x7f0a02c1;

		public static final int titleBar = 0x7f0a01a6;

		public static final int titleEditText = 0x7f0a044b;

		public static final int titleLayout = 0x7f0a044a;

		public static final int title_bar = 0x7f0a0024;

		public static final int title_bar_layout1 = 0x7f0a03e2;

		public static final int title_bar_layout2 = 0x7f0a03e6;

		public static final int title_extra = 0x7f0a03df;

		public static final int title_leftback = 0x7f0a03dc;

		public static final int title_name = 0x7f0a03dd;

		public static final int title_picture_add = 0x7f0a03e9;

		public static final int title_picture_add_college = 0x7f0a03e3;

		public static final int title_picture_collect = 0x7f0a03e8;

		public static final int title_picture_error = 0x7f0a03e7;

		public static final int title_picture_error_college = 0x7f0a03e4;

		public static final int title_picture_hide = 0x7f0a03ec;

		public static final int title_picture_leftback = 0x7f0a03e0;

		public static final int title_picture_name = 0x7f0a03e1;

		public static final int title_picture_report = 0x7f0a03eb;

		public static final int title_picture_share = 0x7f0a03ea;

		public static final int title_picture_share_college = 0x7f0a03e5;

		public static final int title_rightsearch = 0x7f0a03de;

		public static final int title_text_exit = 0x7f0a03ed;

		public static final int title_text_name = 0x7f0a03ee;

		public static final int title_text_ok = 0x7f0a03ef;

		public static final int title_textandpicture_leftback = 0x7f0a03f0;

		public static final int title_textandpicture_name = 0x7f0a03f1;

		public static final int title_textandpicture_ok = 0x7f0a03f2;

		public static final int top = 0x7f0a0002;

		public static final int topic_abilityUpload_img = 0x7f0a02c3;

		public static final int topic_abilityUpload_layout = 0x7f0a02c2;

		public static final int topic_collegeUpload_img = 0x7f0a02c7;

		public static final int topic_collegeUpload_layout = 0x7f0a02c6;

		public static final int topic_editContent = 0x7f0a02cb;

		public static final int topic_editTitle = 0x7f0a02ca;

		public static final int topic_professionalUpload_img = 0x7f0a02c5;

		public static final int topic_professionalUpload_layout = 0x7f0a02c4;

		public static final int topic_scholarshipUpload_img = 0x7f0a02c9;

		public static final int topic_scholarshipUpload_layout = 0x7f0a02c8;

		public static final int topic_toast = 0x7f0a02cc;

		public static final int topic_toast_cancle = 0x7f0a02ce;

		public static final int topic_toast_ok = 0x7f0a02cf;

		public static final int topic_toast_title = 0x7f0a02cd;

		public static final int trash = 0x7f0a040e;

		public static final int tv_contact = 0x7f0a0435;

		public static final int tv_contact_name = 0x7f0a042d;

		public static final int tv_contact_phones = 0x7f0a042e;

		public static final int tv_country = 0x7f0a0440;

		public static final int tv_country_num = 0x7f0a0441;

		public static final int tv_dialog_hint = 0x7f0a0429;

		public static final int tv_identify_notify = 0x7f0a0438;

		public static final int tv_invite_hint = 0x7f0a042f;

		public static final int tv_name = 0x7f0a0434;

		public static final int tv_phone = 0x7f0a0439;

		public static final int tv_title = 0x7f0a043e;

		public static final int tv_unreceive_identify = 0x7f0a043c;

		public static final int umeng_common_icon_view = 0x7f0a0468;

		public static final int umeng_common_notification = 0x7f0a046c;

		public static final int umeng_common_notification_controller = 0x7f0a0469;

		public static final int umeng_common_progress_bar = 0x7f0a046f;

		public static final int umeng_common_progress_text = 0x7f0a046e;

		public static final int umeng_common_rich_notification_cancel = 0x7f0a046b;

		public static final int umeng_common_rich_notification_continue = 0x7f0a046a;

		public static final int umeng_common_title = 0x7f0a046d;

		public static final int umeng_update_content = 0x7f0a0473;

		public static final int umeng_update_frame = 0x7f0a0470;

		public static final int umeng_update_id_cancel = 0x7f0a0476;

		public static final int umeng_update_id_check = 0x7f0a0474;

		public static final int umeng_update_id_close = 0x7f0a0472;

		public static final int umeng_update_id_ignore = 0x7f0a0477;

		public static final int umeng_update_id_ok = 0x7f0a0475;

		public static final int umeng_update_wifi_indicator = 0x7f0a0471;

		public static final int uploadcode_button = 0x7f0a030d;

		public static final int uploadcode_edit = 0x7f0a030b;

		public static final int uploadcode_edit_exit = 0x7f0a030c;

		public static final int uploadcode_text = 0x7f0a030a;

		public static final int uploadcode_timer = 0x7f0a030e;

		public static final int uploadinfo_detailsinfo = 0x7f0a02e0;

		public static final int uploadinfo_infotype = 0x7f0a02d9;

		public static final int uploadinfo_infotype_lab = 0x7f0a02da;

		public static final int uploadinfo_infotype_lab_down = 0x7f0a02dc;

		public static final int uploadinfo_infotype_lab_up = 0x7f0a02db;

		public static final int uploadinfo_infotype_professor = 0x7f0a02dd;

		public static final int uploadinfo_infotype_professor_down = 0x7f0a02df;

		public static final int uploadinfo_infotype_professor_up = 0x7f0a02de;

		public static final int uploadinfo_longclick = 0x7f0a02e1;

		public static final int uploadinfo_notify = 0x7f0a0083;

		public static final int uploadinfo_photo_show = 0x7f0a02e8;

		public static final int uploadinfo_photo_show_add = 0x7f0a02ef;

		public static final int uploadinfo_photo_show_one = 0x7f0a02e9;

		public static final int uploadinfo_photo_show_one_delete = 0x7f0a02eb;

		public static final int uploadinfo_photo_show_one_image = 0x7f0a02ea;

		public static final int uploadinfo_photo_show_two = 0x7f0a02ec;

		public static final int uploadinfo_photo_show_two_delete = 0x7f0a02ee;

		public static final int uploadinfo_photo_show_two_image = 0x7f0a02ed;

		public static final int uploadinfo_scrollview = 0x7f0a02d1;

		public static final int uploadinfo_select = 0x7f0a02d2;

		public static final int uploadinfo_select_professional = 0x7f0a02d3;

		public static final int uploadinfo_select_professional_down = 0x7f0a02d5;

		public static final int uploadinfo_select_professional_up = 0x7f0a02d4;

		public static final int uploadinfo_select_school = 0x7f0a02d6;

		public static final int uploadinfo_select_school_down = 0x7f0a02d8;

		public static final int uploadinfo_select_school_up = 0x7f0a02d7;

		public static final int uploadinfo_tab1 = 0x7f0a02e2;

		public static final int uploadinfo_tab1_content = 0x7f0a02e4;

		public static final int uploadinfo_tab1_title = 0x7f0a02e3;

		public static final int uploadinfo_tab2 = 0x7f0a02e5;

		public static final int uploadinfo_tab2_content = 0x7f0a02e7;

		public static final int uploadinfo_tab2_title = 0x7f0a02e6;

		public static final int uploadinfo_tab3 = 0x7f0a02f0;

		public static final int uploadinfo_tab3_content = 0x7f0a02f2;

		public static final int uploadinfo_tab3_title = 0x7f0a02f1;

		public static final int uploadinfo_tab4 = 0x7f0a02f3;

		public static final int uploadinfo_tab4_content = 0x7f0a02f5;

		public static final int uploadinfo_tab4_title = 0x7f0a02f4;

		public static final int uploadinfo_tab5 = 0x7f0a02f6;

		public static final int uploadinfo_tab5_content = 0x7f0a02f8;

		public static final int uploadinfo_tab5_title = 0x7f0a02f7;

		public static final int uploadinfo_tab6 = 0x7f0a02f9;

		public static final int uploadinfo_tab6_content = 0x7f0a02fb;

		public static final int uploadinfo_tab6_title = 0x7f0a02fa;

		public static final int uploadinfo_tab7 = 0x7f0a02fc;

		public static final int uploadinfo_tab7_content = 0x7f0a02fe;

		public static final int uploadinfo_tab7_title = 0x7f0a02fd;

		public static final int uploadinfo_tab8 = 0x7f0a02ff;

		public static final int uploadinfo_tab8_content = 0x7f0a0301;

		public static final int uploadinfo_tab8_title = 0x7f0a0300;

		public static final int uploadinfo_title = 0x7f0a02d0;

		public static final int uploadinfo_tocomputer = 0x7f0a0303;

		public static final int uploadinfo_tocomputer_no = 0x7f0a0304;

		public static final int uploadinfo_tocomputer_ok = 0x7f0a0305;

		public static final int uploadinfo_upload = 0x7f0a0302;

		public static final int uploadinfo_uploadphoto = 0x7f0a0306;

		public static final int uploadinfo_uploadphoto_album = 0x7f0a0308;

		public static final int uploadinfo_uploadphoto_no = 0x7f0a0307;

		public static final int uploadinfo_uploadphoto_photo = 0x7f0a0309;

		public static final int usercenter_bg = 0x7f0a0311;

		public static final int usercenter_bg_hide = 0x7f0a0312;

		public static final int usercenter_fans = 0x7f0a031b;

		public static final int usercenter_fans_num = 0x7f0a031c;

		public static final int usercenter_head = 0x7f0a0316;

		public static final int usercenter_head_layout = 0x7f0a0315;

		public static final int usercenter_hidelayout = 0x7f0a0335;

		public static final int usercenter_like = 0x7f0a031d;

		public static final int usercenter_like_text = 0x7f0a031e;

		public static final int usercenter_list_down = 0x7f0a0333;

		public static final int usercenter_list_top = 0x7f0a0332;

		public static final int usercenter_mine = 0x7f0a0324;

		public static final int usercenter_mine_collect = 0x7f0a0329;

		public static final int usercenter_mine_collect_image = 0x7f0a032a;

		public static final int usercenter_mine_collect_line = 0x7f0a032c;

		public static final int usercenter_mine_collect_text = 0x7f0a032b;

		public static final int usercenter_mine_topic = 0x7f0a0325;

		public static final int usercenter_mine_topic_image = 0x7f0a0326;

		public static final int usercenter_mine_topic_line = 0x7f0a0328;

		public static final int usercenter_mine_topic_text = 0x7f0a0327;

		public static final int usercenter_message = 0x7f0a0313;

		public static final int usercenter_more = 0x7f0a0334;

		public static final int usercenter_name = 0x7f0a0317;

		public static final int usercenter_nocontent = 0x7f0a0331;

		public static final int usercenter_other = 0x7f0a032d;

		public static final int usercenter_other_send = 0x7f0a032e;

		public static final int usercenter_other_show = 0x7f0a0330;

		public static final int usercenter_other_view = 0x7f0a032f;

		public static final int usercenter_refreshlayout = 0x7f0a030f;

		public static final int usercenter_scrollview = 0x7f0a0310;

		public static final int usercenter_setting = 0x7f0a0314;

		public static final int usercenter_show = 0x7f0a031f;

		public static final int usercenter_show_city = 0x7f0a0320;

		public static final int usercenter_show_college = 0x7f0a0323;

		public static final int usercenter_show_enterprise = 0x7f0a0321;

		public static final int usercenter_show_profession = 0x7f0a0322;

		public static final int usercenter_views = 0x7f0a0319;

		public static final int usercenter_views_num = 0x7f0a031a;

		public static final int usercenter_viewsandfans = 0x7f0a0318;

		public static final int webview = 0x7f0a0010;

		public static final int webview_collect = 0x7f0a0337;

		public static final int webview_content = 0x7f0a00db;

		public static final int webview_extra = 0x7f0a00d8;

		public static final int webview_leftback = 0x7f0a00d9;

		public static final int webview_share = 0x7f0a0336;

		public static final int webview_share_layout = 0x7f0a0339;

		public static final int webview_title = 0x7f0a00da;

		public static final int webview_webView = 0x7f0a0338;

		public static final int whichcollegespringencollment_button = 0x7f0a0340;

		public static final int whichcollegespringencollment_content = 0x7f0a033c;

		public static final int whichcollegespringencollment_remark = 0x7f0a033d;

		public static final int whichcollegespringencollment_remark_content = 0x7f0a033f;

		public static final int whichcollegespringencollment_remark_image = 0x7f0a033e;

		public static final int whichcollegespringencollment_share_layout = 0x7f0a0341;

		public static final int whichcollegespringencollment_title = 0x7f0a033b;

		public static final int whichcollegespringencollment_titlebig = 0x7f0a033a;

		public static final int whichcollegespringencollment_toast = 0x7f0a0342;

		public static final int writecontent_edittext = 0x7f0a0344;

		public static final int writecontent_layout = 0x7f0a0343;

		public static final int xlistview_footer_content = 0x7f0a0478;

		public static final int xlistview_footer_hint_textview = 0x7f0a047a;

		public static final int xlistview_footer_progressbar = 0x7f0a0479;

		public static final int xlistview_header_arrow = 0x7f0a047f;

		public static final int xlistview_header_content = 0x7f0a047b;

		public static final int xlistview_header_hint_textview = 0x7f0a047d;

		public static final int xlistview_header_progressbar = 0x7f0a0480;

		public static final int xlistview_header_text = 0x7f0a047c;

		public static final int xlistview_header_time = 0x7f0a047e;
	}

	public static final class layout
	{
		public static final int activity_aboutus = 0x7f030000;

		public static final int activity_allenrolstudents = 0x7f030001;

		public static final int activity_applayresult = 0x7f030002;

		public static final int activity_backgroundpromotion = 0x7f030003;

		public static final int activity_bigenterprise = 0x7f030004;

		public static final int activity_bigtypeofprofessional = 0x7f030005;

		public static final int activity_cityinformation = 0x7f030006;

		public static final int activity_climatecharacteristics = 0x7f030007;

		public static final int activity_colleageinformation = 0x7f030008;

		public static final int activity_colleageorientationresult = 0x7f030009;

		public static final int activity_colleageorientationselect = 0x7f03000a;

		public static final int activity_colleageprofessionaldetails = 0x7f03000b;

		public static final int activity_collegeinformationinstruction = 0x7f03000c;

		public static final int activity_collegeorientation_selectsoft = 0x7f03000d;

		public static final int activity_collegeorientation_writescore = 0x7f03000e;

		public static final int activity_commonproblem = 0x7f03000f;

		public static final int activity_communication = 0x7f030010;

		public static final int activity_companyinformation = 0x7f030011;

		public static final int activity_editinfo = 0x7f030012;

		public static final int activity_feedback = 0x7f030013;

		public static final int activity_forgetpsword = 0x7f030014;

		public static final int activity_guidepage = 0x7f030015;

		public static final int activity_homepage = 0x7f030016;

		public static final int activity_laborprofessorinfo = 0x7f030017;

		public static final int activity_likecity = 0x7f030018;

		public static final int activity_locationselection = 0x7f030019;

		public static final int activity_login = 0x7f03001a;

		public static final int activity_login1 = 0x7f03001b;

		public static final int activity_loginwelcome = 0x7f03001c;

		public static final int activity_main = 0x7f03001d;

		public static final int activity_majorcityactivity = 0x7f03001e;

		public static final int activity_modifypsword = 0x7f03001f;

		public static final int activity_mycollect = 0x7f030020;

		public static final int activity_mytopic = 0x7f030021;

		public static final int activity_orientation = 0x7f030022;

		public static final int activity_postgraduateapply = 0x7f030023;

		public static final int activity_professionalchoicefromemployment = 0x7f030024;

		public static final int activity_professionalinformation = 0x7f030025;

		public static final int activity_professionalinformationdetails = 0x7f030026;

		public static final int activity_professionalinformationupload = 0x7f030027;

		public static final int activity_professionalintroduction = 0x7f030028;

		public static final int activity_questionandanswerarea = 0x7f030029;

		public static final int activity_questionandanswerareaupload = 0x7f03002a;

		public static final int activity_register = 0x7f03002b;

		public static final int activity_register1 = 0x7f03002c;

		public static final int activity_scholarship = 0x7f03002d;

		public static final int activity_scholarshipdetails = 0x7f03002e;

		public static final int activity_search = 0x7f03002f;

		public static final int activity_selectadmissionscore = 0x7f030030;

		public static final int activity_selectedegreeandabroadtime = 0x7f030031;

		public static final int activity_selecteranking = 0x7f030032;

		public static final int activity_selectestudyingschool = 0x7f030033;

		public static final int activity_setting = 0x7f030034;

		public static final int activity_settinguserinfo = 0x7f030035;

		public static final int activity_smalltypeprofessional = 0x7f030036;

		public static final int activity_softpower = 0x7f030037;

		public static final int activity_softpower_upload = 0x7f030038;

		public static final int activity_softpowercontent = 0x7f030039;

		public static final int activity_springenrollment = 0x7f03003a;

		public static final int activity_stateinformation = 0x7f03003b;

		public static final int activity_statelist = 0x7f03003c;

		public static final int activity_tab = 0x7f03003d;

		public static final int activity_tabstateselected = 0x7f03003e;

		public static final int activity_timeplanning = 0x7f03003f;

		public static final int activity_topicupload = 0x7f030040;

		public static final int activity_upload_labandprofessorinfo = 0x7f030041;

		public static final int activity_uploadcode = 0x7f030042;

		public static final int activity_usercenter = 0x7f030043;

		public static final int activity_webview = 0x7f030044;

		public static final int activity_whichcollegespringencollment = 0x7f030045;

		public static final int activity_writecontent = 0x7f030046;

		public static final int dialog_loading = 0x7f030047;

		public static final int item_aboutus = 0x7f030048;

		public static final int item_applyresult = 0x7f030049;

		public static final int item_bigtypeofprofessional = 0x7f03004a;

		public static final int item_colleageorientation_professional = 0x7f03004b;

		public static final int item_collegeorientation_professional_item = 0x7f03004c;

		public static final int item_collegeorientation_result_list = 0x7f03004d;

		public static final int item_collegeprofessionaldetails_item = 0x7f03004e;

		public static final int item_commonproblem = 0x7f03004f;

		public static final int item_economicconditionlist = 0x7f030050;

		public static final int item_introducelist = 0x7f030051;

		public static final int item_introduction_courseinformation = 0x7f030052;

		public static final int item_introduction_employmentorientation = 0x7f030053;

		public static final int item_introduction_laboratoryteachinginformation_list = 0x7f030054;

		public static final int item_introduction_questionandanswerarea_list = 0x7f030055;

		public static final int item_laborprofessorinfo = 0x7f030056;

		public static final int item_likecity = 0x7f030057;

		public static final int item_likecity_listviewitem = 0x7f030058;

		public static final int item_majorcity = 0x7f030059;

		public static final int item_notify = 0x7f03005a;

		public static final int item_orientationresult = 0x7f03005b;

		public static final int item_orientationresult_filter = 0x7f03005c;

		public static final int item_orientationresult_more = 0x7f03005d;

		public static final int item_planingtime_result = 0x7f03005e;

		public static final int item_planningtime_result_fancycoverflow = 0x7f03005f;

		public static final int item_planningtime_result_item = 0x7f030060;

		public static final int item_professinalorientation = 0x7f030061;

		public static final int item_roundview = 0x7f030062;

		public static final int item_scholarship_details = 0x7f030063;

		public static final int item_scholarship_gridview = 0x7f030064;

		public static final int item_schoolorientation_list = 0x7f030065;

		public static final int item_search = 0x7f030066;

		public static final int item_softpower_head = 0x7f030067;

		public static final int item_softpower_list = 0x7f030068;

		public static final int item_softpower_recomment_list = 0x7f030069;

		public static final int item_stateinformation = 0x7f03006a;

		public static final int item_stateinformation_gridview = 0x7f03006b;

		public static final int item_statelist = 0x7f03006c;

		public static final int item_tabselected_firstmenu = 0x7f03006d;

		public static final int item_tabselected_secondmenu = 0x7f03006e;

		public static final int item_tabselected_secondmenu_en = 0x7f03006f;

		public static final int item_title = 0x7f030070;

		public static final int item_title_extra = 0x7f030071;

		public static final int item_title_picture = 0x7f030072;

		public static final int item_title_text = 0x7f030073;

		public static final int item_title_textandpicture = 0x7f030074;

		public static final int item_toast = 0x7f030075;

		public static final int item_user_collect = 0x7f030076;

		public static final int item_user_topic = 0x7f030077;

		public static final int item_usercenter_item = 0x7f030078;

		public static final int listview_item = 0x7f030079;

		public static final int loading_process_dialog_anim = 0x7f03007a;

		public static final int pull_to_refresh_header_horizontal = 0x7f03007b;

		public static final int pull_to_refresh_header_vertical = 0x7f03007c;

		public static final int refresh_top_item = 0x7f03007d;

		public static final int share_item = 0x7f03007e;

		public static final int smssdk_back_verify_dialog = 0x7f03007f;

		public static final int smssdk_contact_detail_page = 0x7f030080;

		public static final int smssdk_contact_list_page = 0x7f030081;

		public static final int smssdk_contacts_listview_item = 0x7f030082;

		public static final int smssdk_country_list_page = 0x7f030083;

		public static final int smssdk_input_identify_num_page = 0x7f030084;

		public static final int smssdk_listview_title_layout = 0x7f030085;

		public static final int smssdk_progress_dialog = 0x7f030086;

		public static final int smssdk_regist_page = 0x7f030087;

		public static final int smssdk_search_title_layout = 0x7f030088;

		public static final int smssdk_send_msg_dialog = 0x7f030089;

		public static final int smssdk_title_layout = 0x7f03008a;

		public static final int ssdk_oks_skyblue_editpage = 0x7f03008b;

		public static final int ssdk_oks_skyblue_editpage_at_layout = 0x7f03008c;

		public static final int ssdk_oks_skyblue_editpage_inc_image_layout = 0x7f03008d;

		public static final int ssdk_oks_skyblue_share_actionbar = 0x7f03008e;

		public static final int ssdk_oks_skyblue_share_platform_list = 0x7f03008f;

		public static final int ssdk_oks_skyblue_share_platform_list_item = 0x7f030090;

		public static final int tab_communication = 0x7f030091;

		public static final int tab_locationselection = 0x7f030092;

		public static final int tab_usercenter = 0x7f030093;

		public static final int tagview = 0x7f030094;

		public static final int tb_munion_aditem = 0x7f030095;

		public static final int umeng_common_download_notification = 0x7f030096;

		public static final int umeng_update_dialog = 0x7f030097;

		public static final int xlistview_footer = 0x7f030098;

		public static final int xlistview_header = 0x7f030099;
	}

	public static final class menu
	{
		public static final int main = 0x7f0c0000;
	}

	public static final class raw
	{
		public static final int smssdk_pydb = 0x7f050000;
	}

	public static final class string
	{
		public static final int UMAppUpdate = 0x7f0800c7;

		public static final int UMBreak_Network = 0x7f0800bf;

		public static final int UMDialog_InstallAPK = 0x7f0800cb;

		public static final int UMGprsCondition = 0x7f0800c5;

		public static final int UMIgnore = 0x7f0800c9;

		public static final int UMNewVersion = 0x7f0800c1;

		public static final int UMNotNow = 0x7f0800c8;

		public static final int UMTargetSize = 0x7f0800c4;

		public static final int UMToast_IsUpdating = 0x7f0800ca;

		public static final int UMUpdateCheck = 0x7f0800cc;

		public static final int UMUpdateContent = 0x7f0800c2;

		public static final int UMUpdateNow = 0x7f0800c6;

		public static final int UMUpdateSize = 0x7f0800c3;

		public static final int UMUpdateTitle = 0x7f0800c0;

		public static final int action_settings = 0x7f0800ae;

		public static final int app_name = 0x7f080048;

		public static final int hello_world = 0x7f0800ad;

		public static final int pull_to_refresh_from_bottom_pull_label = 0x7f080052;

		public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f080054;

		public static final int pull_to_refresh_from_bottom_release_label = 0x7f080053;

		public static final int pull_to_refresh_pull_label = 0x7f08004f;

		public static final int pull_to_refresh_refreshing_label = 0x7f080051;

		public static final int pull_to_refresh_release_label = 0x7f080050;

		public static final int smssdk_add_contact = 0x7f080045;

		public static final int smssdk_back = 0x7f08001f;

		public static final int smssdk_cancel = 0x7f080025;

		public static final int smssdk_choice_invite_phones = 0x7f080041;

		public static final int smssdk_choose_country = 0x7f080031;

		public static final int smssdk_close_identify_page_dialog = 0x7f080043;

		public static final int smssdk_contacts_detail = 0x7f08003f;

		public static final int smssdk_contacts_in_app = 0x7f08003a;

		public static final int smssdk_contacts_out_app = 0x7f08003b;

		public static final int smssdk_contacts_phones = 0x7f080040;

		public static final int smssdk_country = 0x7f080022;

		public static final int smssdk_country_not_support_currently = 0x7f080033;

		public static final int smssdk_error_desc_511 = 0x7f080001;

		public static final int smssdk_error_desc_512 = 0x7f080002;

		public static final int smssdk_error_desc_513 = 0x7f080003;

		public static final int smssdk_error_desc_514 = 0x7f080004;

		public static final int smssdk_error_desc_515 = 0x7f080005;

		public static final int smssdk_error_desc_516 = 0x7f080006;

		public static final int smssdk_error_desc_517 = 0x7f080007;

		public static final int smssdk_error_desc_518 = 0x7f080008;

		public static final int smssdk_error_desc_519 = 0x7f080009;

		public static final int smssdk_error_desc_520 = 0x7f08000a;

		public static final int smssdk_error_desc_521 = 0x7f08000b;

		public static final int smssdk_error_desc_522 = 0x7f08000c;

		public static final int smssdk_error_desc_523 = 0x7f08000d;

		public static final int smssdk_error_desc_524 = 0x7f08000e;

		public static final int smssdk_error_desc_525 = 0x7f08000f;

		public static final int smssdk_error_desc_server_busy = 0x7f080000;

		public static final int smssdk_error_detail_511 = 0x7f080010;

		public static final int smssdk_error_detail_512 = 0x7f080011;

		public static final int smssdk_error_detail_513 = 0x7f080012;

		public static final int smssdk_error_detail_514 = 0x7f080013;

		public static final int smssdk_error_detail_515 = 0x7f080014;

		public static final int smssdk_error_detail_516 = 0x7f080015;

		public static final int smssdk_error_detail_517 = 0x7f080016;

		public static final int smssdk_error_detail_518 = 0x7f080017;

		public static final int smssdk_error_detail_519 = 0x7f080018;

		public static final int smssdk_error_detail_520 = 0x7f080019;

		public static final int smssdk_error_detail_521 = 0x7f08001a;

		public static final int smssdk_error_detail_522 = 0x7f08001b;

		public static final int smssdk_error_detail_523 = 0x7f08001c;

		public static final int smssdk_error_detail_524 = 0x7f08001d;

		public static final int smssdk_error_detail_525 = 0x7f08001e;

		public static final int smssdk_get_phone_verifycode_today_frequentlly = 0x7f080047;

		public static final int smssdk_get_verifycode_frequentlly = 0x7f080046;

		public static final int smssdk_identify_code = 0x7f08002e;

		public static final int smssdk_invite = 0x7f08003c;

		public static final int smssdk_invite_content = 0x7f080042;

		public static final int smssdk_make_sure_country_mobile = 0x7f080021;

		public static final int smssdk_make_sure_mobile_detail = 0x7f080027;

		public static final int smssdk_make_sure_mobile_num = 0x7f080024;

		public static final int smssdk_network_error = 0x7f080032;

		public static final int smssdk_next = 0x7f080023;

		public static final int smssdk_not_invite = 0x7f08003e;

		public static final int smssdk_ok = 0x7f080026;

		public static final int smssdk_receive_msg = 0x7f08002f;

		public static final int smssdk_regist = 0x7f080020;

		public static final int smssdk_resend_identify_code = 0x7f080030;

		public static final int smssdk_search = 0x7f080034;

		public static final int smssdk_search_contact = 0x7f080035;

		public static final int smssdk_send_invitation = 0x7f08003d;

		public static final int smssdk_send_mobile_detail = 0x7f08002b;

		public static final int smssdk_submit = 0x7f08002d;

		public static final int smssdk_unreceive_identify_code = 0x7f08002c;

		public static final int smssdk_user_info_submited = 0x7f080039;

		public static final int smssdk_virificaition_code_sent = 0x7f080036;

		public static final int smssdk_virificaition_code_wrong = 0x7f080037;

		public static final int smssdk_wait = 0x7f080044;

		public static final int smssdk_write_identify_code = 0x7f08002a;

		public static final int smssdk_write_mobile_phone = 0x7f080028;

		public static final int smssdk_write_right_mobile_phone = 0x7f080029;

		public static final int smssdk_your_ccount_is_verified = 0x7f080038;

		public static final int ssdk_alipay = 0x7f0800a5;

		public static final int ssdk_alipay_client_inavailable = 0x7f080075;

		public static final int ssdk_baidutieba = 0x7f0800a2;

		public static final int ssdk_baidutieba_client_inavailable = 0x7f080073;

		public static final int ssdk_bluetooth = 0x7f080098;

		public static final int ssdk_douban = 0x7f080085;

		public static final int ssdk_dropbox = 0x7f08008f;

		public static final int ssdk_email = 0x7f080080;

		public static final int ssdk_evernote = 0x7f080087;

		public static final int ssdk_facebook = 0x7f08007c;

		public static final int ssdk_facebookmessenger = 0x7f0800a1;

		public static final int ssdk_flickr = 0x7f08008d;

		public static final int ssdk_foursquare = 0x7f08008a;

		public static final int ssdk_google_plus_client_inavailable = 0x7f08006a;

		public static final int ssdk_googleplus = 0x7f080089;

		public static final int ssdk_instagram = 0x7f080091;

		public static final int ssdk_instagram_client_inavailable = 0x7f08006d;

		public static final int ssdk_instapager_email_or_password_incorrect = 0x7f0800a0;

		public static final int ssdk_instapager_login_html = 0x7f080055;

		public static final int ssdk_instapaper = 0x7f08009b;

		public static final int ssdk_instapaper_email = 0x7f08009c;

		public static final int ssdk_instapaper_login = 0x7f08009e;

		public static final int ssdk_instapaper_logining = 0x7f08009f;

		public static final int ssdk_instapaper_pwd = 0x7f08009d;

		public static final int ssdk_kaixin = 0x7f08007f;

		public static final int ssdk_kakaostory = 0x7f080096;

		public static final int ssdk_kakaostory_client_inavailable = 0x7f080071;

		public static final int ssdk_kakaotalk = 0x7f080095;

		public static final int ssdk_kakaotalk_client_inavailable = 0x7f080070;

		public static final int ssdk_laiwang = 0x7f0800a3;

		public static final int ssdk_laiwang_client_inavailable = 0x7f080074;

		public static final int ssdk_laiwangmoments = 0x7f0800a4;

		public static final int ssdk_line = 0x7f080097;

		public static final int ssdk_line_client_inavailable = 0x7f08006f;

		public static final int ssdk_linkedin = 0x7f080088;

		public static final int ssdk_mingdao = 0x7f080094;

		public static final int ssdk_mingdao_share_content = 0x7f0800a9;

		public static final int ssdk_neteasemicroblog = 0x7f080084;

		public static final int ssdk_oks_cancel = 0x7f080056;

		public static final int ssdk_oks_finish = 0x7f080057;

		public static final int ssdk_oks_list_friends = 0x7f08005f;

		public static final int ssdk_oks_multi_share = 0x7f08005b;

		public static final int ssdk_oks_pull_to_refresh = 0x7f080061;

		public static final int ssdk_oks_refreshing = 0x7f080063;

		public static final int ssdk_oks_release_to_refresh = 0x7f080062;

		public static final int ssdk_oks_select_a_friend = 0x7f080065;

		public static final int ssdk_oks_select_one_plat_at_least = 0x7f08005e;

		public static final int ssdk_oks_shake2share = 0x7f080064;

		public static final int ssdk_oks_share = 0x7f08005a;

		public static final int ssdk_oks_share_canceled = 0x7f08005d;

		public static final int ssdk_oks_share_completed = 0x7f08005c;

		public static final int ssdk_oks_share_failed = 0x7f080060;

		public static final int ssdk_oks_share_to = 0x7f080059;

		public static final int ssdk_oks_sharing = 0x7f080058;

		public static final int ssdk_pinterest = 0x7f08008c;

		public static final int ssdk_pinterest_client_inavailable = 0x7f08006c;

		public static final int ssdk_pocket = 0x7f08009a;

		public static final int ssdk_qq = 0x7f08008b;

		public static final int ssdk_qq_client_inavailable = 0x7f08006b;

		public static final int ssdk_qzone = 0x7f080078;

		public static final int ssdk_renren = 0x7f08007e;

		public static final int ssdk_share_to_baidutieba = 0x7f0800a6;

		public static final int ssdk_share_to_mingdao = 0x7f0800aa;

		public static final int ssdk_share_to_qq = 0x7f0800a8;

		public static final int ssdk_share_to_qzone = 0x7f0800a7;

		public static final int ssdk_share_to_qzone_default = 0x7f0800ab;

		public static final int ssdk_shortmessage = 0x7f080081;

		public static final int ssdk_sinaweibo = 0x7f080076;

		public static final int ssdk_sohumicroblog = 0x7f080082;

		public static final int ssdk_sohusuishenkan = 0x7f080083;

		public static final int ssdk_tencentweibo = 0x7f080077;

		public static final int ssdk_tumblr = 0x7f08008e;

		public static final int ssdk_twitter = 0x7f08007d;

		public static final int ssdk_use_login_button = 0x7f0800ac;

		public static final int ssdk_vkontakte = 0x7f080090;

		public static final int ssdk_website = 0x7f080067;

		public static final int ssdk_wechat = 0x7f080079;

		public static final int ssdk_wechat_client_inavailable = 0x7f080069;

		public static final int ssdk_wechatfavorite = 0x7f08007b;

		public static final int ssdk_wechatmoments = 0x7f08007a;

		public static final int ssdk_weibo_oauth_regiseter = 0x7f080066;

		public static final int ssdk_weibo_upload_content = 0x7f080068;

		public static final int ssdk_whatsapp = 0x7f080099;

		public static final int ssdk_whatsapp_client_inavailable = 0x7f080072;

		public static final int ssdk_yixin = 0x7f080092;

		public static final int ssdk_yixin_client_inavailable = 0x7f08006e;

		public static final int ssdk_yixinmoments = 0x7f080093;

		public static final int ssdk_youdao = 0x7f080086;

		public static final int tb_munion_tip_download_prefix = 0x7f0800af;

		public static final int umeng_common_action_cancel = 0x7f0800b4;

		public static final int umeng_common_action_continue = 0x7f0800b3;

		public static final int umeng_common_action_info_exist = 0x7f0800b0;

		public static final int umeng_common_action_pause = 0x7f0800b2;

		public static final int umeng_common_download_failed = 0x7f0800ba;

		public static final int umeng_common_download_finish = 0x7f0800bb;

		public static final int umeng_common_download_notification_prefix = 0x7f0800b5;

		public static final int umeng_common_icon = 0x7f0800be;

		public static final int umeng_common_info_interrupt = 0x7f0800b1;

		public static final int umeng_common_network_break_alert = 0x7f0800b9;

		public static final int umeng_common_patch_finish = 0x7f0800bc;

		public static final int umeng_common_pause_notification_prefix = 0x7f0800b6;

		public static final int umeng_common_silent_download_finish = 0x7f0800bd;

		public static final int umeng_common_start_download_notification = 0x7f0800b7;

		public static final int umeng_common_start_patch_notification = 0x7f0800b8;

		public static final int xlistview_footer_hint_normal = 0x7f08004d;

		public static final int xlistview_footer_hint_ready = 0x7f08004e;

		public static final int xlistview_header_hint_loading = 0x7f08004b;

		public static final int xlistview_header_hint_normal = 0x7f080049;

		public static final int xlistview_header_hint_ready = 0x7f08004a;

		public static final int xlistview_header_last_time = 0x7f08004c;
	}

	public static final class style
	{
		public static final int AppBaseTheme = 0x7f090002;

		public static final int AppTheme = 0x7f090000;

		public static final int CommonDialog = 0x7f090001;

		public static final int MyDialogStyle = 0x7f090003;
	}

	public static final class styleable
	{
		public static final int[] FancyCoverFlow = { 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033,
				0x7f010034 };

		public static final int FancyCoverFlow_actionDistance = 5;

		public static final int FancyCoverFlow_maxRotation = 3;

		public static final int FancyCoverFlow_scaleDownGravity = 4;

		public static final int FancyCoverFlow_unselectedAlpha = 0;

		public static final int FancyCoverFlow_unselectedSaturation = 1;

		public static final int FancyCoverFlow_unselectedScale = 2;

		public static final int[] PullToRefresh = { 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
				0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
				0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014 };

		public static final int PullToRefresh_ptrAdapterViewBackground = 16;

		public static final int PullToRefresh_ptrAnimationStyle = 12;

		public static final int PullToRefresh_ptrDrawable = 6;

		public static final int PullToRefresh_ptrDrawableBottom = 18;

		public static final int PullToRefresh_ptrDrawableEnd = 8;

		public static final int PullToRefresh_ptrDrawableStart = 7;

		public static final int PullToRefresh_ptrDrawableTop = 17;

		public static final int PullToRefresh_ptrHeaderBackground = 1;

		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;

		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;

		public static final int PullToRefresh_ptrHeaderTextColor = 2;

		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;

		public static final int PullToRefresh_ptrMode = 4;

		public static final int PullToRefresh_ptrOverScroll = 9;

		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;

		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;

		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;

		public static final int PullToRefresh_ptrShowIndicator = 5;

		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;

		public static final int[] RangeSeekBar = { 0x7f010028, 0x7f010029, 0x7f01002a };

		public static final int RangeSeekBar_absoluteMaxValue = 1;

		public static final int RangeSeekBar_absoluteMinValue = 0;

		public static final int RangeSeekBar_singleThumb = 2;

		public static final int[] RoundProgressBar = { 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023,
				0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027 };

		public static final int RoundProgressBar_BarRoundColor = 0;

		public static final int RoundProgressBar_BarTextIsDisplayable = 6;

		public static final int RoundProgressBar_max = 5;

		public static final int RoundProgressBar_roundProgressColor = 1;

		public static final int RoundProgressBar_roundWidth = 2;

		public static final int RoundProgressBar_style = 8;

		public static final int RoundProgressBar_text = 7;

		public static final int RoundProgressBar_textColor = 3;

		public static final int RoundProgressBar_textSize = 4;

		public static final int[] SwipeLayout = { 0x7f010000, 0x7f010001 };

		public static final int SwipeLayout_drag_edge = 0;

		public static final int SwipeLayout_show_mode = 1;

		public static final int[] TagCloudLayout = { 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e };

		public static final int TagCloudLayout_columnSize = 3;

		public static final int TagCloudLayout_isFixed = 2;

		public static final int TagCloudLayout_lineSpacing = 0;

		public static final int TagCloudLayout_tagSpacing = 1;

		public static final int[] roundedimageview = { 0x7f010015, 0x7f010016, 0x7f010017 };

		public static final int roundedimageview_border_inside_color = 1;

		public static final int roundedimageview_border_outside_color = 2;

		public static final int roundedimageview_border_thickness = 0;

		public static final int[] roundview = { 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d,
				0x7f01001e };

		public static final int roundview_roundColor = 0;

		public static final int roundview_roundtext = 4;

		public static final int roundview_roundtextColor = 3;

		public static final int roundview_roundtextSize = 5;

		public static final int roundview_roundviewColor = 1;

		public static final int roundview_roundviewWidth = 2;

		public static final int roundview_textIsDisplayable = 6;
	}
}
