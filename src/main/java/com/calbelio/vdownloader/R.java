package com.calbelio.vdownloader;

// Integer constants for the string resources and the menu resources of the app.
/** Application resource ID constants. */
/*
 * Drawable resource identifiers, each a constant integer that refers to an
 * image or shape resource in the application.
 */
public final class R {
    public static final class styleable {
   		public static final int CircleFlowIndicator_activeColor = 0;
        public static final int CircleFlowIndicator_activeType = 7;
        public static final int CircleFlowIndicator_centered = 4;
        public static final int CircleFlowIndicator_fadeOut = 5;
        public static final int CircleFlowIndicator_inactiveColor = 1;
        public static final int CircleFlowIndicator_inactiveType = 6;
        public static final int CircleFlowIndicator_radius = 2;
        public static final int CircleFlowIndicator_snap = 8;
        public static final int CircleFlowIndicator_spacing = 3;
        public static final int[] CircleFlowIndicator = { 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993 };
    	
        public static final int CropImageView_backgroundColor = 2;
        public static final int CropImageView_cropEnabled = 14;
        public static final int CropImageView_cropMode = 1;
        public static final int CropImageView_frameColor = 4;
        public static final int CropImageView_frameStrokeWeight = 12;
        public static final int CropImageView_guideColor = 6;
        public static final int CropImageView_guideShowMode = 7;
        public static final int CropImageView_guideStrokeWeight = 13;
        public static final int CropImageView_handleColor = 5;
        public static final int CropImageView_handleShowMode = 8;
        public static final int CropImageView_handleSize = 9;
        public static final int CropImageView_imgSrc = 0;
        public static final int CropImageView_initialFrameScale = 15;
        public static final int CropImageView_minFrameSize = 11;
        public static final int CropImageView_overlayColor = 3;
        public static final int CropImageView_touchPadding = 10;
        public static final int[] CropImageView = { 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031 };
        
        public static final int PagerSlidingTab_pstsDividerColor = 2;
        public static final int PagerSlidingTab_pstsDividerPadding = 5;
        public static final int PagerSlidingTab_pstsIndicatorColor = 0;
        public static final int PagerSlidingTab_pstsIndicatorHeight = 3;
        public static final int PagerSlidingTab_pstsScrollOffset = 7;
        public static final int PagerSlidingTab_pstsShouldExpand = 9;
        public static final int PagerSlidingTab_pstsTabBackground = 8;
        public static final int PagerSlidingTab_pstsTabPaddingLeftRight = 6;
        public static final int PagerSlidingTab_pstsTextAllCaps = 10;
        public static final int PagerSlidingTab_pstsUnderlineColor = 1;
        public static final int PagerSlidingTab_pstsUnderlineHeight = 4;
        public static final int[] PagerSlidingTab = { 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015 };
        
        public static final int ProgressBar_android_max = 4;
        public static final int ProgressBar_android_maxHeight = 3;
        public static final int ProgressBar_android_maxWidth = 2;
        public static final int ProgressBar_android_minHeight = 9;
        public static final int ProgressBar_android_minWidth = 8;
        public static final int ProgressBar_android_paddingLeft = 0;
        public static final int ProgressBar_android_paddingRight = 1;
        public static final int ProgressBar_android_progress = 5;
        public static final int ProgressBar_android_progressDrawable = 7;
        public static final int ProgressBar_android_secondaryProgress = 6;
        public static final int[] ProgressBar = {
        	16842966, 16842968,
        	16843039, 16843040,
        	16843062, 16843063, 16843064,
        	16843068, 16843071, 16843072
        };
        
        public static final int SeekBar_android_thumb = 0;
        public static final int SeekBar_android_thumbOffset = 1;
        public static final int[] SeekBar = { 16843074, 16843075 };
        
        public static final int SlidingMenu_behindOffset = 3;
        public static final int SlidingMenu_behindScrollScale = 5;
        public static final int SlidingMenu_behindWidth = 4;
        public static final int SlidingMenu_fadeDegree = 11;
        public static final int SlidingMenu_fadeEnabled = 10;
        public static final int SlidingMenu_mode = 0;
        public static final int SlidingMenu_selectorDrawable = 13;
        public static final int SlidingMenu_selectorEnabled = 12;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_touchModeAbove = 6;
        public static final int SlidingMenu_touchModeBehind = 7;
        public static final int SlidingMenu_viewAbove = 1;
        public static final int SlidingMenu_viewBehind = 2;
        public static final int[] SlidingMenu = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981 };
        
        public static final int Theme_android_disabledAlpha = 0;
        public static final int[] Theme = { 16842803 };
        
        public static final int TitleFlowIndicator_clipPadding = 1;
        public static final int TitleFlowIndicator_customTypeface = 10;
        public static final int TitleFlowIndicator_footerColor = 8;
        public static final int TitleFlowIndicator_footerLineHeight = 7;
        public static final int TitleFlowIndicator_footerTriangleHeight = 9;
        public static final int TitleFlowIndicator_selectedBold = 3;
        public static final int TitleFlowIndicator_selectedColor = 2;
        public static final int TitleFlowIndicator_selectedSize = 4;
        public static final int TitleFlowIndicator_textColor = 5;
        public static final int TitleFlowIndicator_textSize = 6;
        public static final int TitleFlowIndicator_titlePadding = 0;
        public static final int[] TitleFlowIndicator = { 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004 };
        
        public static final int ViewFlow_sidebuffer = 0;
        public static final int[] ViewFlow = { 2130771984 };
    }

    public static final class style {
        public static final int ActivityDialog = 0x7f0b0002;
        public static final int AppBaseTheme = 0x7f0b0000;
        
        public static final int AppTheme = 0x7f0b0001;
        public static final int CCDialogStyle = 0x7f0b0015;
        public static final int CbStyle = 0x7f0b000c;
        public static final int CbStyle2 = 0x7f0b000d;
        public static final int ClipboardDialog = 0x7f0b0005;
        public static final int DayTheme = 0x7f0b0013;
        public static final int DialogAnimation = 0x7f0b0011;
        public static final int DialogPlayerStyle = 0x7f0b0007;
        public static final int DialogTopAnim = 0x7f0b0016;
        public static final int Dialog_Fullscreen = 0x7f0b0006;
        public static final int NightTheme = 0x7f0b0014;
        public static final int NotificationText = 0x7f0b000a;
        public static final int NotificationTitle = 0x7f0b000b;
        public static final int Player_SeekBar = 0x7f0b0008;
        public static final int Player_SeekBar2 = 0x7f0b0009;
        public static final int PopupAnimation = 0x7f0b0012;
        public static final int TransparentDialog = 0x7f0b0004;
        public static final int custom_ratingbar_style = 0x7f0b000e;
        public static final int custom_ratingbar_style2 = 0x7f0b000f;
        public static final int dialog_anim_style = 0x7f0b0010;
        public static final int message_dialog = 0x7f0b0003;
        public static final int BrowserBarButton = 0x7f0b0017;
        public static final int BrowserBarIcon = 0x7f0b0018;
        public static final int BrowserBarItem = 0x7f0b0019;
        public static final int BrowserBarText = 0x7f0b001a;
        public static final int BrowserDialogButton = 0x7f0b001b;
        public static final int BrowserTabAction = 0x7f0b001c;
        public static final int MediaBar = 0x7f0b001d;
        public static final int MediaBarIcon = 0x7f0b001e;
        public static final int MediaBarIconText = 0x7f0b001f;
        public static final int MediaBarTitle = 0x7f0b0020;
        public static final int MediaButton = 0x7f0b0021;
        public static final int MediaKey = 0x7f0b0022;
        public static final int MediaRowSub = 0x7f0b0023;
        public static final int MediaRowTitle = 0x7f0b0024;
        public static final int MediaTab = 0x7f0b0025;
        public static final int MediaTips = 0x7f0b0026;
        public static final int HomeHeaderButton = 0x7f0b0027;
    }

    public static final class string {
    	/**
    	 * About
    	 */
    	public static final int about_website           = 2131034330;
        public static final int about_website_url        = 2131034331;
        public static final int about_facebook           = 2131034332;
        public static final int about_facebook_url       = 2131034333;
        public static final int about_9apps              = 2131034334;
        public static final int about_9apps_url          = 2131034335;
        public static final int about_gp                 = 2131034336;
        public static final int about_gp_url             = 2131034337;
        public static final int about_show               = 2131034338;
        public static final int about_copyright          = 2131034339;
        public static final int about_fb_like            = 2131034340;
        public static final int about_gp_ytb             = 2131034341;
        public static final int about_gp_dailymotion     = 2131034342;
        public static final int about_gp_funnyordie      = 2131034343;
        public static final int about_gp_vuclip          = 2131034344;
        public static final int about_gp_vimeo           = 2131034345;
    	
    	public static final int app_name = 2131034186;
    	public static final int artist_tx = 2131034626;
    	public static final int bookmark = 2131034413;
    	public static final int browser_popup_item_add_bookmark = 2131034629;
    	public static final int browser_popup_item_add_short_cut = 2131034630;
    	public static final int browser_popup_item_bookmark_history = 2131034628;
    	public static final int browser_popup_item_incognito = 2131034631;
    	public static final int browser_popup_item_refresh = 2131034632;
    	public static final int browser_tab_max_tips = 2131034633;
    	public static final int cancel = 2131034190;
    	public static final int change = 2131034199;
    	public static final int ct_apps = 2131034243;
        public static final int ct_featured = 2131034242;
        public static final int ct_games = 2131034244;
        public static final int ct_new = 2131034245;
        public static final int ct_top = 2131034246;
        public static final int ct_trending = 2131034247;
        
        /**
         * Feedback
         */
        public static final int feedback = 2131034248;
        public static final int feedback_description = 2131034249;
        public static final int feedback_contact = 2131034250;
        
        public static final int dadd = 2131034394;
        public static final int data_empty = 2131034210;
        public static final int data_error = 2131034209;
        public static final int ddelete = 2131034391;
        public static final int ddownload = 2131034395;
        public static final int delete = 2131034194;
        public static final int delete_success = 2131034422;
        public static final int detail = 2131034620;
        public static final int dgopage = 2131034392;
        public static final int dhide = 2131034390;
        public static final int download = 2131034372;
        public static final int download_add = 2131034383;
        public static final int download_change = 2131034377;
        public static final int download_cloud_info = 2131034388;
        public static final int download_delete_tip = 2131034397;
        public static final int download_delete_title = 2131034396;
        public static final int download_downloaded = 2131034374;
        public static final int download_downloading = 2131034373;
        public static final int download_empty_cloud = 2131034380;
        public static final int download_empty_task = 2131034379;
        public static final int download_empty_video = 2131034378;
        public static final int download_exist = 2131034384;
        public static final int download_files = 2131034375;
        public static final int download_mediabox = 2131034376;
        public static final int download_no_login = 2131034381;
        public static final int download_uclx_fail = 2131034386;
        public static final int download_uclx_getfail = 2131034387;
        public static final int download_uclx_wait = 2131034385;
        public static final int dplay = 2131034393;
        public static final int dshare = 2131034389;
        public static final int earlier = 2131034205;
        public static final int exit = 2131034195;
        public static final int exit_tip1 = 2131034200;
        public static final int exit_tip2 = 2131034201;
        public static final int exit_tip3 = 2131034202;
        
        public static final int fbAppId = 2131038223;
    	
        public static final int ga_sampleFrequency = 2131034113;
        public static final int ga_trackingId = 2131034112;
        
    	public static final int history = 2131034415;
    	public static final int loading_tip = 2131034212;
    	public static final int lrc_search_title = 2131034624;
    	public static final int m_about = 2131034226;
    	public static final int m_bookmark = 2131034220;
    	public static final int m_cupdate = 2131034225;
    	public static final int m_exit = 2131034228;
    	public static final int m_favorite = 2131034219;
    	public static final int m_feedback = 2131034222;
    	public static final int m_history = 2131034218;
    	public static final int m_likeme = 2131034223;
    	public static final int m_login = 2131034214;
    	public static final int m_login_msg = 2131034229;
    	public static final int m_logout = 2131034215;
    	public static final int m_myvideo = 2131034217;
    	public static final int m_setting = 2131034221;
    	public static final int m_share = 2131034224;
    	public static final int m_shuffle = 2131034227;
    	public static final int m_skin = 2131034213;
    	public static final int m_welome = 2131034216;
    	
    	public static final int media_local_choice_execute_task_video_dialog_msg = 2131034565;
        public static final int media_local_choice_list_add_to_playlist_btn_text = 2131034575;
        public static final int media_local_choice_list_delete_btn_text = 2131034576;
        public static final int media_local_choice_list_delete_fail_tips = 2131034578;
        public static final int media_local_choice_list_delete_success_tips = 2131034577;
        public static final int media_local_choice_list_hide_btn_text = 2131034569;
        public static final int media_local_choice_list_mark_new_btn_text = 2131034568;
        public static final int media_local_choice_list_mark_new_fail_tips = 2131034571;
        public static final int media_local_choice_list_mark_new_success_tips = 2131034570;
        public static final int media_local_choice_list_select_all_btn_text = 2131034566;
        public static final int media_local_choice_list_un_mark_new_btn_text = 2131034572;
        public static final int media_local_choice_list_un_mark_new_fail_tips = 2131034574;
        public static final int media_local_choice_list_un_mark_new_success_tips = 2131034573;
        public static final int media_local_choice_list_un_select_all_btn_text = 2131034567;
        public static final int media_local_header_title = 2131034439;
        public static final int media_local_module_data_count_tips = 2131034444;
        public static final int media_local_module_data_private_space_tips_end = 2131034446;
        public static final int media_local_module_data_private_space_tips_start = 2131034445;
        public static final int media_local_module_music = 2131034441;
        public static final int media_local_module_new_data_tips = 2131034443;
        public static final int media_local_module_private_video = 2131034442;
        public static final int media_local_module_video = 2131034440;
        public static final int media_local_more_option_item_select_all = 2131034564;
        public static final int media_local_more_option_item_sort_by_date = 2131034559;
        public static final int media_local_more_option_item_sort_by_name = 2131034558;
        public static final int media_local_more_option_item_sort_by_number = 2131034563;
        public static final int media_local_more_option_item_sort_by_size = 2131034561;
        public static final int media_local_more_option_item_sort_by_status = 2131034560;
        public static final int media_local_more_option_item_sort_by_type = 2131034562;
        public static final int media_local_music_choice_list_delete_fail_tips = 2131034583;
        public static final int media_local_music_choice_list_delete_start_tips = 2131034580;
        public static final int media_local_music_choice_list_delete_success_tips_end = 2131034582;
        public static final int media_local_music_choice_list_delete_success_tips_start = 2131034581;
        public static final int media_local_music_choice_list_header_title = 2131034579;
        public static final int media_local_music_default_album = 2131034460;
        public static final int media_local_music_default_artist = 2131034459;
        public static final int media_local_music_delete_dialog_content = 2131034480;
        public static final int media_local_music_delete_dialog_fail_tips = 2131034484;
        public static final int media_local_music_delete_dialog_left_text = 2131034481;
        public static final int media_local_music_delete_dialog_right_text = 2131034482;
        public static final int media_local_music_delete_dialog_success_tips = 2131034483;
        public static final int media_local_music_delete_dialog_title = 2131034479;
        public static final int media_local_music_empty_tips = 2131034457;
        public static final int media_local_music_header_title = 2131034447;
        public static final int media_local_music_loading_tips = 2131034456;
        public static final int media_local_music_menu_add_to_playlist = 2131034461;
        public static final int media_local_music_menu_add_to_playlist_exist_tips = 2131034463;
        public static final int media_local_music_menu_add_to_playlist_fail_tips = 2131034464;
        public static final int media_local_music_menu_add_to_playlist_success_tips = 2131034462;
        public static final int media_local_music_menu_close = 2131034471;
        public static final int media_local_music_menu_delete = 2131034466;
        public static final int media_local_music_menu_rename = 2131034465;
        public static final int media_local_music_menu_set_to_ringtone = 2131034468;
        public static final int media_local_music_menu_set_to_ringtone_fail_tips = 2131034470;
        public static final int media_local_music_menu_set_to_ringtone_success_tips = 2131034469;
        public static final int media_local_music_menu_share = 2131034467;
        public static final int media_local_music_rename_dialog_exist_tips = 2131034476;
        public static final int media_local_music_rename_dialog_fail_tips = 2131034478;
        public static final int media_local_music_rename_dialog_hint = 2131034472;
        public static final int media_local_music_rename_dialog_left_text = 2131034473;
        public static final int media_local_music_rename_dialog_null_tips = 2131034475;
        public static final int media_local_music_rename_dialog_right_text = 2131034474;
        public static final int media_local_music_rename_dialog_success_tips = 2131034477;
        public static final int media_local_music_scan_music_btn = 2131034458;
        public static final int media_local_music_shuffle_play_all_song_tips = 2131034455;
        public static final int media_local_music_shuffle_play_all_tips = 2131034454;
        public static final int media_local_music_tab_album = 2131034450;
        public static final int media_local_music_tab_artist = 2131034449;
        public static final int media_local_music_tab_folder = 2131034451;
        public static final int media_local_music_tab_song = 2131034448;
        public static final int media_local_music_tab_song_tips = 2131034453;
        public static final int media_local_music_tab_unknown_tips = 2131034452;
        public static final int media_local_private_video_default_file_name = 2131034531;
        public static final int media_local_private_video_empty_tips = 2131034516;
        public static final int media_local_private_video_export_fail_tips = 2131034551;
        public static final int media_local_private_video_export_list_export_btn_text = 2131034553;
        public static final int media_local_private_video_export_list_export_dialog_msg = 2131034554;
        public static final int media_local_private_video_export_list_export_fail_tips = 2131034557;
        public static final int media_local_private_video_export_list_export_success_tips_end = 2131034556;
        public static final int media_local_private_video_export_list_export_success_tips_start = 2131034555;
        public static final int media_local_private_video_export_list_header_title = 2131034552;
        public static final int media_local_private_video_export_success_tips = 2131034550;
        public static final int media_local_private_video_filter_tips_dialog_btn_positive_text = 2131034548;
        public static final int media_local_private_video_filter_tips_dialog_msg = 2131034547;
        public static final int media_local_private_video_filter_tips_dialog_option_text = 2131034549;
        public static final int media_local_private_video_filter_tips_dialog_title = 2131034546;
        public static final int media_local_private_video_header_title = 2131034514;
        public static final int media_local_private_video_import_empty_tips = 2131034539;
        public static final int media_local_private_video_import_fail_tips = 2131034545;
        public static final int media_local_private_video_import_footer_btn = 2131034540;
        public static final int media_local_private_video_import_footer_btn_tips = 2131034541;
        public static final int media_local_private_video_import_header_title = 2131034537;
        public static final int media_local_private_video_import_loading_tips = 2131034538;
        public static final int media_local_private_video_import_success_tips_end = 2131034544;
        public static final int media_local_private_video_import_success_tips_start = 2131034543;
        public static final int media_local_private_video_import_video_dialog_msg = 2131034542;
        public static final int media_local_private_video_loading_tips = 2131034515;
        public static final int media_local_private_video_menu_close = 2131034536;
        public static final int media_local_private_video_menu_delete = 2131034533;
        public static final int media_local_private_video_menu_export = 2131034535;
        public static final int media_local_private_video_menu_rename = 2131034532;
        public static final int media_local_private_video_menu_share = 2131034534;
        public static final int media_local_private_video_verify_enter_error_tips = 2131034525;
        public static final int media_local_private_video_verify_enter_request_tips = 2131034523;
        public static final int media_local_private_video_verify_enter_success_tips = 2131034524;
        public static final int media_local_private_video_verify_enter_tips = 2131034522;
        public static final int media_local_private_video_verify_first_setting_info = 2131034517;
        public static final int media_local_private_video_verify_first_setting_re_input_error = 2131034521;
        public static final int media_local_private_video_verify_first_setting_re_input_info = 2131034519;
        public static final int media_local_private_video_verify_first_setting_re_input_tips = 2131034520;
        public static final int media_local_private_video_verify_first_setting_tips = 2131034518;
        public static final int media_local_private_video_verify_keyboard_confirm = 2131034526;
        public static final int media_local_private_video_verify_keyboard_help_tips_dialog_btn_positive_text = 2131034529;
        public static final int media_local_private_video_verify_keyboard_help_tips_dialog_msg = 2131034528;
        public static final int media_local_private_video_verify_keyboard_help_tips_dialog_option_text = 2131034530;
        public static final int media_local_private_video_verify_keyboard_help_tips_dialog_title = 2131034527;
        public static final int media_local_video_choice_list_delete_fail_tips = 2131034588;
        public static final int media_local_video_choice_list_delete_start_tips = 0x7f0501d9;
        public static final int media_local_video_choice_list_delete_success_tips_end = 0x7f0501db;
        public static final int media_local_video_choice_list_delete_success_tips_start = 0x7f0501da;
        public static final int media_local_video_choice_list_header_title = 0x7f0501d8;
        public static final int media_local_video_default_artist = 0x7f05017e;
        public static final int media_local_video_delete_cannot_be_deleted_tips = 0x7f050191;
        public static final int media_local_video_delete_dialog_content = 0x7f05018c;
        public static final int media_local_video_delete_dialog_fail_tips = 0x7f050190;
        public static final int media_local_video_delete_dialog_left_text = 0x7f05018d;
        public static final int media_local_video_delete_dialog_right_text = 0x7f05018e;
        public static final int media_local_video_delete_dialog_success_tips = 0x7f05018f;
        public static final int media_local_video_delete_dialog_title = 0x7f05018b;
        public static final int media_local_video_empty_tips = 0x7f05017c;
        public static final int media_local_video_header_title = 0x7f050175;
        public static final int media_local_video_loading_tips = 0x7f05017b;
        public static final int media_local_video_menu_close = 0x7f050183;
        public static final int media_local_video_menu_delete = 0x7f050181;
        public static final int media_local_video_menu_hide = 0x7f050180;
        public static final int media_local_video_menu_rename = 0x7f05017f;
        public static final int media_local_video_menu_share = 0x7f050182;
        public static final int media_local_video_rename_dialog_exist_tips = 0x7f050188;
        public static final int media_local_video_rename_dialog_fail_tips = 0x7f05018a;
        public static final int media_local_video_rename_dialog_hint = 0x7f050184;
        public static final int media_local_video_rename_dialog_left_text = 0x7f050185;
        public static final int media_local_video_rename_dialog_null_tips = 0x7f050187;
        public static final int media_local_video_rename_dialog_right_text = 0x7f050186;
        public static final int media_local_video_rename_dialog_success_tips = 0x7f050189;
        public static final int media_local_video_scan_video_btn = 0x7f05017d;
        public static final int media_local_video_tab_folder = 0x7f050177;
        public static final int media_local_video_tab_unknown_tips = 0x7f050178;
        public static final int media_local_video_tab_video = 0x7f050176;
        public static final int media_local_video_tab_video_tips = 0x7f05017a;
        public static final int media_local_video_unknown_format_tips = 0x7f050179;
        public static final int meme_my = 0x7f0501df;
        public static final int meme_new = 0x7f0501de;
        public static final int meme_nodata = 0x7f0501e1;
        public static final int meme_popular = 0x7f0501dd;
        public static final int meme_report = 0x7f0501e3;
        public static final int meme_report_des = 0x7f0501e6;
        public static final int meme_report_submit = 0x7f0501e7;
        public static final int meme_report_tv1 = 0x7f0501e4;
        public static final int meme_report_tv2 = 0x7f0501e5;
        public static final int meme_share_tip = 0x7f0501e2;
        public static final int meme_tip = 0x7f0501e0;
        public static final int more = 0x7f050055;
        public static final int movie_filter = 0x7f0501fd;
        public static final int music_filter = 0x7f0501fe;
        public static final int myvideo_scomplete = 0x7f050121;
        public static final int myvideos = 0x7f05011e;
        public static final int nav_add_name = 0x7f0501f7;
        public static final int nav_add_nameempty = 0x7f0501fa;
        public static final int nav_add_result = 0x7f0501f9;
        public static final int nav_add_tip = 0x7f0501f6;
        public static final int nav_add_url = 0x7f0501f8;
        public static final int nav_add_urlempty = 0x7f0501fb;
        public static final int nav_done = 0x7f0501f2;
        public static final int nav_edit = 0x7f0501f4;
        public static final int nav_title = 0x7f0501f3;
        public static final int nav_want_more = 0x7f0501f5;
        public static final int network_error = 0x7f050060;
        public static final int no = 0x7f05004d;
        public static final int no_bookmark = 0x7f05012e;
        public static final int no_favorite = 0x7f050131;
        public static final int no_history = 0x7f050130;
        public static final int no_song_name = 0x7f050203;
        public static final int off = 0x7f050050;
        public static final int ok = 0x7f05004f;
        public static final int on = 0x7f050051;
        public static final int player_damaku_send_fail = 0x7f05020a;
        public static final int player_file_not_found = 0x7f050101;
        public static final int player_loading = 0x7f050100;
        public static final int player_unknow_error = 0x7f050102;
        public static final int pull_to_refresh = 0x7f050137;
        public static final int rating_like = 0x7f0501e9;
        public static final int rating_msg = 0x7f0501e8;
        public static final int rating_unlike = 0x7f0501ea;
        public static final int refresh = 0x7f050054;
        public static final int refreshing = 0x7f050139;
        public static final int release_to_refresh = 0x7f050138;
        public static final int report = 0x7f0501eb;
        public static final int report_cannot_download = 0x7f0501ec;
        public static final int report_lack_episodes = 0x7f0501ef;
        public static final int report_no_fullmovie = 0x7f0501ed;
        public static final int report_no_song = 0x7f0501ee;
        public static final int report_other = 0x7f0501f1;
        public static final int report_quality_poor = 0x7f0501f0;
        public static final int retry_tip = 0x7f050063;
        public static final int s_enter = 0x7f0500f6;
        public static final int s_go = 0x7f0500f8;
        public static final int s_search = 0x7f0500f7;
        public static final int search = 0x7f0500ef;
        public static final int search_hint = 0x7f0500f3;
        public static final int search_hot_movie = 0x7f0500f4;
        public static final int search_hot_music = 0x7f0500f5;
        public static final int search_movie_hint = 0x7f0500f1;
        public static final int search_music_hint = 0x7f0500f2;
        public static final int search_tab_all = 0x7f0500f9;
        public static final int search_tab_apps = 0x7f0500fd;
        public static final int search_tab_google = 0x7f0500ff;
        public static final int search_tab_movie = 0x7f0500fb;
        public static final int search_tab_music = 0x7f0500fc;
        public static final int search_tab_tvshow = 0x7f0500fe;
        public static final int search_tab_youtube = 0x7f0500fa;
        public static final int search_video_hint = 0x7f0500f0;
        public static final int select_all = 0x7f05005e;
        public static final int select_history = 0x7f050134;
        public static final int select_task = 0x7f05010e;
        public static final int select_video = 0x7f050135;
        public static final int setting = 0x7f05008b;
        public static final int setting_about = 0x7f0500aa;
        public static final int setting_autoupdate = 0x7f0500a7;
        public static final int setting_autoupdate_des = 0x7f0500a8;
        public static final int setting_brightness = 0x7f050098;
        public static final int setting_brightness_des = 0x7f050099;
        public static final int setting_brightness_tip = 0x7f0500d4;
        public static final int setting_category_download = 0x7f050092;
        public static final int setting_category_general = 0x7f05008d;
        public static final int setting_category_notice = 0x7f050091;
        public static final int setting_category_player = 0x7f050094;
        public static final int setting_category_scanning_files = 0x7f050095;
        public static final int setting_category_storage = 0x7f050093;
        public static final int setting_category_troubleshooting = 0x7f050097;
        public static final int setting_category_user_interface = 0x7f050096;
        public static final int setting_ccache = 0x7f0500a5;
        public static final int setting_ccache_des = 0x7f0500a6;
        public static final int setting_check_version = 0x7f0500a9;
        public static final int setting_clear_password = 0x7f0500b9;
        public static final int setting_clear_password_des = 0x7f0500ba;
        public static final int setting_clear_password_tips = 0x7f0500bb;
        public static final int setting_clipboard = 0x7f05009c;
        public static final int setting_clipboard_des = 0x7f05009d;
        public static final int setting_connections_2g = 0x7f0500c4;
        public static final int setting_connections_wifi = 0x7f0500c3;
        public static final int setting_des_current = 0x7f05008c;
        public static final int setting_dmax = 0x7f0500a2;
        public static final int setting_dmode = 0x7f0500ab;
        public static final int setting_dmode_des = 0x7f0500ac;
        public static final int setting_doption = 0x7f0500ad;
        public static final int setting_doption_des = 0x7f0500ae;
        public static final int setting_dpath = 0x7f05009e;
        public static final int setting_dresume = 0x7f0500a3;
        public static final int setting_dresume_des = 0x7f0500a4;
        public static final int setting_dtaskcount = 0x7f0500a0;
        public static final int setting_dtaskcount_des = 0x7f0500a1;
        public static final int setting_lang_option = 0x7f0500b4;
        public static final int setting_language = 0x7f05008e;
        public static final int setting_localization = 0x7f05008f;
        public static final int setting_localization_des = 0x7f050090;
        public static final int setting_meme = 0x7f0500bd;
        public static final int setting_meme_des = 0x7f0500be;
        public static final int setting_music_quality = 0x7f0500bc;
        public static final int setting_musicquality_high = 0x7f0500c8;
        public static final int setting_musicquality_low = 0x7f0500ca;
        public static final int setting_musicquality_medium = 0x7f0500c9;
        public static final int setting_player = 0x7f05009f;
        public static final int setting_push = 0x7f05009a;
        public static final int setting_push_des = 0x7f05009b;
        public static final int setting_recognize_no_media = 0x7f0500b5;
        public static final int setting_recognize_no_media_des = 0x7f0500b6;
        public static final int setting_resolution_high = 0x7f0500cd;
        public static final int setting_resolution_low = 0x7f0500cf;
        public static final int setting_resolution_medium = 0x7f0500ce;
        public static final int setting_resolution_play = 0x7f0500d0;
        public static final int setting_restart = 0x7f0500d7;
        public static final int setting_restart_tip = 0x7f0500d8;
        public static final int setting_select_dpath = 0x7f0500d9;
        public static final int setting_select_language = 0x7f0500c0;
        public static final int setting_select_location = 0x7f0500c1;
        public static final int setting_select_musicquality = 0x7f0500c7;
        public static final int setting_select_resolution = 0x7f0500cc;
        public static final int setting_select_subtitle = 0x7f0500c6;
        public static final int setting_select_taskcount = 0x7f0500c2;
        public static final int setting_select_videoplayer = 0x7f0500d1;
        public static final int setting_show_hidden_files = 0x7f0500b7;
        public static final int setting_show_hidden_files_des = 0x7f0500b8;
        public static final int setting_subtitle_mode = 0x7f0500b2;
        public static final int setting_subtitle_mode_des = 0x7f0500b3;
        public static final int setting_tip_autoresume = 0x7f0500c5;
        public static final int setting_tip_autoupdate = 0x7f0500d5;
        public static final int setting_tip_cacheclear = 0x7f0500d6;
        public static final int setting_tip_onememory = 0x7f0500cb;
        public static final int setting_tip_success = 0x7f0500bf;
        public static final int setting_video_interest = 0x7f0500af;
        public static final int setting_video_interest_des = 0x7f0500b0;
        public static final int setting_video_resolution = 0x7f0500b1;
        public static final int setting_videoplayer_internal = 0x7f0500d2;
        public static final int setting_videoplayer_other = 0x7f0500d3;
        public static final int share = 0x7f050122;
        public static final int share_bluetooth = 0x7f05012a;
        public static final int share_check = 0x7f050123;
        public static final int share_copyurl = 0x7f05012b;
        public static final int share_facebook = 0x7f050124;
        public static final int share_facebook_like = 0x7f05012c;
        public static final int share_more = 0x7f050128;
        public static final int share_shareit = 0x7f050129;
        public static final int share_sms = 0x7f050127;
        public static final int share_twitter = 0x7f050125;
        public static final int share_whatsapp = 0x7f050126;
        public static final int song_tx = 0x7f050201;
        public static final int ssdk_alipay = 0x7f050040;
        public static final int ssdk_alipay_client_inavailable = 0x7f050010;
        public static final int ssdk_bluetooth = 0x7f050034;
        public static final int ssdk_douban = 0x7f050020;
        public static final int ssdk_dropbox = 0x7f05002b;
        public static final int ssdk_email = 0x7f05001c;
        public static final int ssdk_evernote = 0x7f050022;
        public static final int ssdk_facebook = 0x7f050018;
        public static final int ssdk_facebookmessenger = 0x7f05003d;
        public static final int ssdk_facebookmessenger_client_inavailable = 0x7f050011;
        public static final int ssdk_flickr = 0x7f050029;
        public static final int ssdk_foursquare = 0x7f050025;
        public static final int ssdk_google_plus_client_inavailable = 0x7f050006;
        public static final int ssdk_googleplus = 0x7f050024;
        public static final int ssdk_instagram = 0x7f05002d;
        public static final int ssdk_instagram_client_inavailable = 0x7f050009;
        public static final int ssdk_instapager_email_or_password_incorrect = 0x7f05003c;
        public static final int ssdk_instapaper = 0x7f050037;
        public static final int ssdk_instapaper_email = 0x7f050038;
        public static final int ssdk_instapaper_login = 0x7f05003a;
        public static final int ssdk_instapaper_logining = 0x7f05003b;
        public static final int ssdk_instapaper_pwd = 0x7f050039;
        public static final int ssdk_kaixin = 0x7f05001b;
        public static final int ssdk_kakaostory = 0x7f050032;
        public static final int ssdk_kakaostory_client_inavailable = 0x7f05000d;
        public static final int ssdk_kakaotalk = 0x7f050031;
        public static final int ssdk_kakaotalk_client_inavailable = 0x7f05000c;
        public static final int ssdk_laiwang = 0x7f05003e;
        public static final int ssdk_laiwang_client_inavailable = 0x7f05000f;
        public static final int ssdk_laiwangmoments = 0x7f05003f;
        public static final int ssdk_line = 0x7f050033;
        public static final int ssdk_line_client_inavailable = 0x7f05000b;
        public static final int ssdk_linkedin = 0x7f050023;
        public static final int ssdk_mingdao = 0x7f050030;
        public static final int ssdk_mingdao_share_content = 0x7f050046;
        public static final int ssdk_neteasemicroblog = 0x7f05001f;
        public static final int ssdk_pinterest = 0x7f050028;
        public static final int ssdk_pinterest_client_inavailable = 0x7f050008;
        public static final int ssdk_plurk = 0x7f050041;
        public static final int ssdk_pocket = 0x7f050036;
        public static final int ssdk_qq = 0x7f050026;
        public static final int ssdk_qq_client_inavailable = 0x7f050007;
        public static final int ssdk_qzone = 0x7f050014;
        public static final int ssdk_renren = 0x7f05001a;
        public static final int ssdk_share_to_facebook = 0x7f050045;
        public static final int ssdk_share_to_googleplus = 0x7f050044;
        public static final int ssdk_share_to_mingdao = 0x7f050047;
        public static final int ssdk_share_to_qq = 0x7f050043;
        public static final int ssdk_share_to_qzone = 0x7f050042;
        public static final int ssdk_share_to_qzone_default = 0x7f050048;
        public static final int ssdk_shortmessage = 0x7f05001d;
        public static final int ssdk_sinaweibo = 0x7f050012;
        public static final int ssdk_sohumicroblog = 0x7f05001e;
        public static final int ssdk_sohusuishenkan = 0x7f050027;
        public static final int ssdk_tencentweibo = 0x7f050013;
        public static final int ssdk_tumblr = 0x7f05002a;
        public static final int ssdk_twitter = 0x7f050019;
        public static final int ssdk_use_login_button = 0x7f050049;
        public static final int ssdk_vkontakte = 0x7f05002c;
        public static final int ssdk_website = 0x7f050003;
        public static final int ssdk_wechat = 0x7f050015;
        public static final int ssdk_wechat_client_inavailable = 0x7f050005;
        public static final int ssdk_wechatfavorite = 0x7f050017;
        public static final int ssdk_wechatmoments = 0x7f050016;
        public static final int ssdk_weibo_oauth_regiseter = 0x7f050002;
        public static final int ssdk_weibo_upload_content = 0x7f050004;
        public static final int ssdk_whatsapp = 0x7f050035;
        public static final int ssdk_whatsapp_client_inavailable = 0x7f05000e;
        public static final int ssdk_yixin = 0x7f05002e;
        public static final int ssdk_yixin_client_inavailable = 0x7f05000a;
        public static final int ssdk_yixinmoments = 0x7f05002f;
        public static final int ssdk_youdao = 0x7f050021;
        public static final int submit = 0x7f05004b;
        public static final int t_apps = 0x7f05007c;
        public static final int t_category = 0x7f050081;
        public static final int t_discover = 0x7f05007b;
        public static final int t_home = 0x7f050076;
        public static final int t_livetv = 0x7f05007d;
        public static final int t_meme = 0x7f05007f;
        public static final int t_movie = 0x7f050078;
        public static final int t_music = 0x7f050079;
        public static final int t_top = 0x7f050080;
        public static final int t_tvshow = 0x7f05007a;
        public static final int t_video = 0x7f05007e;
        public static final int t_videosite = 0x7f050077;
        public static final int today = 0x7f05005b;
        public static final int tvshow_filter = 0x7f0501ff;
        public static final int ucuser_login = 0x7f050145;
        public static final int ucuser_msg = 0x7f050146;
        public static final int ucuser_signup = 0x7f050144;
        public static final int ucuser_try = 0x7f050143;
        public static final int unselect_all = 0x7f05005f;
        public static final int update_info = 0x7f0500ec;
        public static final int update_later = 0x7f0500ed;
        public static final int update_latest = 0x7f0500ea;
        public static final int update_new = 0x7f0500ee;
        public static final int update_title = 0x7f0500eb;
        public static final int user_account = 0x7f05013f;
        public static final int user_female = 0x7f050141;
        public static final int user_login = 0x7f05013b;
        public static final int user_login_tip1 = 0x7f05013d;
        public static final int user_login_tip2 = 0x7f05013e;
        public static final int user_male = 0x7f050142;
        public static final int user_password = 0x7f050140;
        public static final int user_signup = 0x7f05013c;
        public static final int user_why = 0x7f05013a;
        public static final int view_all = 0x7f050056;
        public static final int vitamio_buffering_progress = 0x7f050103;
        public static final int watching_history = 0x7f050132;
        public static final int watching_tip = 0x7f050133;
        public static final int yes = 0x7f05004c;
        public static final int yesterday = 0x7f05005c;
        public static final int zapya_n1 = 0x7f05011f;
        public static final int zapya_n2 = 0x7f050120;
        public static final int dlg_link_not_beyond_message = 0x7f051010;
        public static final int dlg_youtube_site_not_allow_message = 0x7f051011;
        public static final int str_parsing_y_not_supported_in_strict_mode = 0x7f051012;
        public static final int download_back = 0x7f051013;
        public static final int download_change_sdcard = 0x7f051014;
        public static final int download_delete_file = 0x7f051015;
        public static final int download_menu_delete = 0x7f051016;
        public static final int download_menu_gotopage = 0x7f051017;
        public static final int download_menu_hide = 0x7f051018;
        public static final int download_menu_play = 0x7f051019;
        public static final int download_menu_share = 0x7f05101a;
        public static final int download_page_title = 0x7f05101b;
        public static final int download_pause_all = 0x7f05101c;
        public static final int download_resume_all = 0x7f05101d;
        public static final int meme_add_text = 0x7f05101e;
        public static final int meme_back = 0x7f05101f;
        public static final int meme_cancel = 0x7f051020;
        public static final int meme_caption_hint = 0x7f051021;
        public static final int meme_choose_tag = 0x7f051022;
        public static final int meme_close = 0x7f051023;
        public static final int meme_crop_done = 0x7f051024;
        public static final int meme_crop_title = 0x7f051025;
        public static final int meme_delete = 0x7f051026;
        public static final int meme_edit_title = 0x7f051027;
        public static final int meme_font_color = 0x7f051028;
        public static final int meme_hot = 0x7f051029;
        public static final int meme_like = 0x7f05102a;
        public static final int meme_make = 0x7f05102b;
        public static final int meme_mine = 0x7f05102c;
        public static final int meme_next = 0x7f05102d;
        public static final int meme_no_data = 0x7f05102e;
        public static final int meme_post = 0x7f05102f;
        public static final int meme_post_title = 0x7f051030;
        public static final int meme_prev = 0x7f051031;
        public static final int meme_report_hint = 0x7f051032;
        public static final int meme_report_title = 0x7f051033;
        public static final int meme_save = 0x7f051034;
        public static final int meme_share_facebook = 0x7f051035;
        public static final int meme_share_instagram = 0x7f051036;
        public static final int meme_share_title = 0x7f051037;
        public static final int meme_share_to = 0x7f051038;
        public static final int meme_share_twitter = 0x7f051039;
        public static final int meme_share_whatsapp = 0x7f05103a;
        public static final int meme_submit = 0x7f05103b;
        public static final int meme_title = 0x7f05103c;
        public static final int s_back = 0x7f05103d;
        public static final int s_bookmarks = 0x7f05103e;
        public static final int s_clear = 0x7f05103f;
        public static final int s_clear_history = 0x7f051040;
        public static final int s_close = 0x7f051041;
        public static final int s_download = 0x7f051042;
        public static final int s_downloads = 0x7f051043;
        public static final int s_edit = 0x7f051044;
        public static final int s_favorites = 0x7f051045;
        public static final int s_history = 0x7f051046;
        public static final int s_like_us = 0x7f051047;
        public static final int s_load_more = 0x7f051048;
        public static final int s_more = 0x7f051049;
        public static final int s_no_bookmark = 0x7f05104a;
        public static final int s_no_favorite = 0x7f05104b;
        public static final int s_no_result = 0x7f05104c;
        public static final int s_no_result_recommend = 0x7f05104d;
        public static final int s_refresh = 0x7f05104e;
        public static final int s_search_hint = 0x7f05104f;
        public static final int s_share = 0x7f051050;
        public static final int s_share_bluetooth = 0x7f051051;
        public static final int s_share_copy_url = 0x7f051052;
        public static final int s_share_facebook = 0x7f051053;
        public static final int s_share_like = 0x7f051054;
        public static final int s_share_more = 0x7f051055;
        public static final int s_share_offline = 0x7f051056;
        public static final int s_share_pure = 0x7f051057;
        public static final int s_share_shareit = 0x7f051058;
        public static final int s_share_sms = 0x7f051059;
        public static final int s_share_twitter = 0x7f05105a;
        public static final int s_share_whatsapp = 0x7f05105b;
        public static final int s_share_xender = 0x7f05105c;
        public static final int s_tab_channel = 0x7f05105d;
        public static final int s_tab_playlist = 0x7f05105e;
        public static final int s_tab_video = 0x7f05105f;
        public static final int browser_back = 0x7f051060;
        public static final int browser_close = 0x7f051061;
        public static final int browser_dlg_cancel = 0x7f051062;
        public static final int browser_dlg_cloud = 0x7f051063;
        public static final int browser_dlg_download = 0x7f051064;
        public static final int browser_dlg_error = 0x7f051065;
        public static final int browser_dlg_play = 0x7f051066;
        public static final int browser_dlg_share = 0x7f051067;
        public static final int browser_download = 0x7f051068;
        public static final int browser_downloads = 0x7f051069;
        public static final int browser_forward = 0x7f05106a;
        public static final int browser_history = 0x7f05106b;
        public static final int browser_home = 0x7f05106c;
        public static final int browser_more = 0x7f05106d;
        public static final int browser_parsing = 0x7f05106e;
        public static final int browser_reload = 0x7f05106f;
        public static final int browser_shop = 0x7f051070;
        public static final int browser_tab_add = 0x7f051071;
        public static final int browser_tab_clear = 0x7f051072;
        public static final int browser_tab_incognito = 0x7f051073;
        public static final int browser_tabs = 0x7f051074;
        public static final int browser_url_hint = 0x7f051075;
        public static final int nav_add_cancel = 0x7f051076;
        public static final int nav_add_more = 0x7f051077;
        public static final int nav_add_name_hint = 0x7f051078;
        public static final int nav_add_submit = 0x7f051079;
        public static final int nav_add_title = 0x7f05107a;
        public static final int nav_add_url_hint = 0x7f05107b;
        public static final int nav_back = 0x7f05107c;
        public static final int nav_edit_done = 0x7f05107d;
        public static final int nav_manage_title = 0x7f05107e;
        public static final int nav_remove = 0x7f05107f;
        public static final int tv_back = 0x7f051080;
        public static final int tv_description = 0x7f051081;
        public static final int tv_filter = 0x7f051082;
        public static final int tv_hot = 0x7f051083;
        public static final int tv_play = 0x7f051084;
        public static final int tv_report = 0x7f051085;
        public static final int tv_report_address = 0x7f051086;
        public static final int tv_report_hint = 0x7f051087;
        public static final int tv_report_issue = 0x7f051088;
        public static final int tv_report_submit = 0x7f051089;
        public static final int tv_report_title = 0x7f05108a;
        public static final int tv_selection = 0x7f05108b;
        public static final int exit_keep_download = 0x7f05108c;
        public static final int exit_title = 0x7f05108d;
        public static final int home_downloads = 0x7f05108e;
        public static final int home_games = 0x7f05108f;
        public static final int home_menu = 0x7f051090;
        public static final int home_search_hint = 0x7f051091;
        public static final int home_sites = 0x7f051092;
        public static final int location_change = 0x7f051093;
        public static final int location_later = 0x7f051094;
        public static final int menu_about = 0x7f051095;
        public static final int menu_bookmark = 0x7f051096;
        public static final int menu_exit = 0x7f051097;
        public static final int menu_favorite = 0x7f051098;
        public static final int menu_feedback = 0x7f051099;
        public static final int menu_history = 0x7f05109a;
        public static final int menu_likeme = 0x7f05109b;
        public static final int menu_myvideo = 0x7f05109c;
        public static final int menu_night_mode = 0x7f05109d;
        public static final int menu_setting = 0x7f05109e;
        public static final int menu_share = 0x7f05109f;
        public static final int menu_update = 0x7f0510a0;
        public static final int player_back = 0x7f0510a1;
        public static final int player_cc = 0x7f0510a2;
        public static final int player_cut = 0x7f0510a3;
        public static final int player_danmaku = 0x7f0510a4;
        public static final int player_danmaku_button_guide = 0x7f0510a5;
        public static final int player_danmaku_hint = 0x7f0510a6;
        public static final int player_danmaku_input = 0x7f0510a7;
        public static final int player_danmaku_input_guide = 0x7f0510a8;
        public static final int player_danmaku_send = 0x7f0510a9;
        public static final int player_download = 0x7f0510aa;
        public static final int player_exit_full_screen = 0x7f0510ab;
        public static final int player_full_screen = 0x7f0510ac;
        public static final int player_guide = 0x7f0510ad;
        public static final int player_like = 0x7f0510ae;
        public static final int player_lock = 0x7f0510af;
        public static final int player_meme = 0x7f0510b0;
        public static final int player_music = 0x7f0510b1;
        public static final int player_next = 0x7f0510b2;
        public static final int player_no_network = 0x7f0510b3;
        public static final int player_orientation = 0x7f0510b4;
        public static final int player_play = 0x7f0510b5;
        public static final int player_play_pause = 0x7f0510b6;
        public static final int player_plugin_popup = 0x7f0510b7;
        public static final int player_previous = 0x7f0510b8;
        public static final int player_scale = 0x7f0510b9;
        public static final int player_share = 0x7f0510ba;
        public static final int player_shortcut = 0x7f0510bb;
        public static final int player_unlike = 0x7f0510bc;
        public static final int player_video_list = 0x7f0510bd;
        public static final int player_zero_time = 0x7f0510be;
        public static final int setting_back = 0x7f0510bf;
        public static final int setting_close = 0x7f0510c0;
        public static final int setting_sdcard_card = 0x7f0510c1;
        public static final int setting_sdcard_phone = 0x7f0510c2;
        public static final int setting_storage_change = 0x7f0510c3;
        public static final int setting_storage_continue = 0x7f0510c4;
        public static final int setting_storage_full = 0x7f0510c5;
        public static final int user_login_facebook = 0x7f0510c6;
        public static final int user_login_google = 0x7f0510c7;
        public static final int user_show_password = 0x7f0510c8;
        public static final int welcome_skip = 0x7f0510c9;
        public static final int media_local_back = 0x7f0510ca;
        public static final int media_local_choice_list_title = 0x7f0510cb;
        public static final int media_local_more = 0x7f0510cc;
        public static final int media_local_music_scan_btn = 0x7f0510cd;
        public static final int media_local_music_title = 0x7f0510ce;
        public static final int media_local_new = 0x7f0510cf;
        public static final int media_local_option = 0x7f0510d0;
        public static final int media_local_play_all_icon = 0x7f0510d1;
        public static final int media_local_private_video_add = 0x7f0510d2;
        public static final int media_local_private_video_export = 0x7f0510d3;
        public static final int media_local_private_video_export_list_export_btn = 0x7f0510d4;
        public static final int media_local_private_video_export_list_title = 0x7f0510d5;
        public static final int media_local_private_video_hide_btn = 0x7f0510d6;
        public static final int media_local_private_video_title = 0x7f0510d7;
        public static final int media_local_private_video_verify_backspace = 0x7f0510d8;
        public static final int media_local_private_video_verify_help = 0x7f0510d9;
        public static final int media_local_private_video_verify_title = 0x7f0510da;
        public static final int media_local_private_video_verify_undo = 0x7f0510db;
        public static final int media_local_refresh = 0x7f0510dc;
        public static final int media_local_scan_cancel = 0x7f0510dd;
        public static final int media_local_search = 0x7f0510de;
        public static final int media_local_search_clear = 0x7f0510df;
        public static final int media_local_search_hint = 0x7f0510e0;
        public static final int media_local_select_all_icon = 0x7f0510e1;
        public static final int media_local_title = 0x7f0510e2;
        public static final int media_local_video_scan_btn = 0x7f0510e3;
        public static final int media_local_video_title = 0x7f0510e4;
        public static final int lrc_search_artist_hint = 0x7f0510e5;
        public static final int lrc_search_button = 0x7f0510e6;
        public static final int lrc_search_clear = 0x7f0510e7;
        public static final int lrc_search_none = 0x7f0510e8;
        public static final int lrc_search_none_hint = 0x7f0510e9;
        public static final int lrc_search_report = 0x7f0510ea;
        public static final int lrc_search_report_hint = 0x7f0510eb;
        public static final int lrc_search_song_hint = 0x7f0510ec;
        public static final int lrc_search_use = 0x7f0510ed;
        public static final int music_clear = 0x7f0510ee;
        public static final int music_close = 0x7f0510ef;
        public static final int music_cover = 0x7f0510f0;
        public static final int music_delete = 0x7f0510f1;
        public static final int music_like = 0x7f0510f2;
        public static final int music_lyrics = 0x7f0510f3;
        public static final int music_lyrics_guide = 0x7f0510f4;
        public static final int music_now_playing = 0x7f0510f5;
        public static final int music_play_mode = 0x7f0510f6;
        public static final int music_playlist = 0x7f0510f7;
        public static final int music_search_lyrics = 0x7f0510f8;
        public static final int select_player_default = 0x7f0510f9;
        public static final int select_player_other = 0x7f0510fa;
        public static final int select_player_plugin = 0x7f0510fb;
        public static final int select_player_plugin_hint = 0x7f0510fc;
        public static final int select_player_title = 0x7f0510fd;
        public static final int home_nav_more = 0x7f0510fe;
        public static final int home_retry = 0x7f0510ff;
        public static final int home_change = 0x7f051100;
        public static final int home_more = 0x7f051101;
        public static final int home_view_all = 0x7f051102;
        public static final int video_dislike = 0x7f051103;
        public static final int video_download = 0x7f051104;
        public static final int video_like = 0x7f051105;
        public static final int video_play = 0x7f051106;
        public static final int video_share = 0x7f051107;
        public static final int about_debug = 0x7f051108;
        public static final int log_clear = 0x7f051109;
        public static final int log_refresh = 0x7f05110a;
        public static final int log_title = 0x7f05110b;
        public static final int clipboard_download = 0x7f05110c;
        public static final int uninstall_msg = 0x7f05110d;
        public static final int uninstall_ok = 0x7f05110e;
        public static final int uninstall_title = 0x7f05110f;
        public static final int update_downloading = 0x7f051110;
        public static final int update_now = 0x7f051111;
        public static final int stores_apps = 0x7f051112;
        public static final int stores_back = 0x7f051113;
        public static final int stores_category = 0x7f051114;
        public static final int stores_description = 0x7f051115;
        public static final int stores_download = 0x7f051116;
        public static final int stores_downloads = 0x7f051117;
        public static final int stores_featured = 0x7f051118;
        public static final int stores_games = 0x7f051119;
        public static final int stores_home = 0x7f05111a;
        public static final int stores_more = 0x7f05111b;
        public static final int stores_refresh = 0x7f05111c;
        public static final int stores_requirements = 0x7f05111d;
        public static final int stores_search = 0x7f05111e;
        public static final int stores_whats_new = 0x7f05111f;
        public static final int home_auto_play_off = 0x7f051120;
        public static final int home_auto_play_on = 0x7f051121;
        public static final int home_download = 0x7f051122;
        public static final int home_download_all = 0x7f051123;
        public static final int home_episodes = 0x7f051124;
        public static final int home_favorite = 0x7f051125;
        public static final int home_filter = 0x7f051126;
        public static final int home_filter_change = 0x7f051127;
        public static final int home_filter_submit = 0x7f051128;
        public static final int home_full_movie = 0x7f051129;
        public static final int home_game = 0x7f05112a;
        public static final int home_loading = 0x7f05112b;
        public static final int home_play = 0x7f05112c;
        public static final int home_report = 0x7f05112d;
        public static final int home_same_actors = 0x7f05112e;
        public static final int home_same_director = 0x7f05112f;
        public static final int home_same_shows = 0x7f051130;
        public static final int home_search = 0x7f051131;
        public static final int home_select_all = 0x7f051132;
        public static final int home_share = 0x7f051133;
        public static final int home_similar_videos = 0x7f051134;
        public static final int home_songs = 0x7f051135;
        public static final int home_subscribe = 0x7f051136;
        public static final int home_trailers = 0x7f051137;
        public static final int home_you_may_like = 0x7f051138;
    }

    public static final class menu {
        public static final int main = 0x7f0c0000;
    }

    public static final class layout {
        /** XML source for <code>res/layout/activity_crop.xml</code>. */
        public static final int activity_crop = 0x7f030000;
        /**
         * XML source for <code>res/layout/ad_fb_native_home_item.xml</code>.
         */
        public static final int ad_fb_native_home_item = 0x7f030001;
        /** XML source for <code>res/layout/add_site_dialog.xml</code>. */
        public static final int add_site_dialog = 0x7f030002;
        /**
         * XML source for <code>res/layout/apk_recommend_view.xml</code>.
         */
        public static final int apk_recommend_view = 0x7f030003;
        /** XML source for <code>res/layout/bookmark_page.xml</code>. */
        public static final int bookmark_page = 0x7f030004;
        /**
         * XML source for <code>res/layout/broswer_download_dlg.xml</code>.
         */
        public static final int broswer_download_dlg = 0x7f030005;
        /**
         * XML source for <code>res/layout/broswer_download_dlg_item.xml</code>.
         */
        public static final int broswer_download_dlg_item = 0x7f030006;
        /**
         * XML source for <code>res/layout/broswer_download_error.xml</code>.
         */
        public static final int broswer_download_error = 0x7f030007;
        /**
         * XML source for <code>res/layout/broswer_download_progress.xml</code>.
         */
        public static final int broswer_download_progress = 0x7f030008;
        /**
         * XML source for <code>res/layout/browser_multi_page.xml</code>.
         */
        public static final int browser_multi_page = 0x7f030009;
        /**
         * XML source for <code>res/layout/browser_multi_tab_manage.xml</code>.
         */
        public static final int browser_multi_tab_manage = 0x7f03000a;
        /**
         * XML source for <code>res/layout/browser_multi_tab_manage_item.xml</code>
         * .
         */
        public static final int browser_multi_tab_manage_item = 0x7f03000b;
        /** XML source for <code>res/layout/browser_page.xml</code>. */
        public static final int browser_page = 0x7f03000c;
        /** XML source for <code>res/layout/browser_popup.xml</code>. */
        public static final int browser_popup = 0x7f03000d;
        /**
         * XML source for <code>res/layout/browser_popup_item.xml</code>.
         */
        public static final int browser_popup_item = 0x7f03000e;
        /**
         * XML source for <code>res/layout/clipboard_popview.xml</code>.
         */
        public static final int clipboard_popview = 0x7f03000f;
        /**
         * XML source for <code>res/layout/country_category_detail_page.xml</code>.
         */
        public static final int country_category_detail_page = 0x7f030010;
        /**
         * XML source for <code>res/layout/country_category_fragment.xml</code>.
         */
        public static final int country_category_fragment = 0x7f030011;
        /**
         * XML source for <code>res/layout/country_category_item.xml</code>.
         */
        public static final int country_category_item = 0x7f030012;
        /**
         * XML source for <code>res/layout/country_error_tips.xml</code>.
         */
        public static final int country_error_tips = 0x7f030013;
        /**
         * XML source for <code>res/layout/country_loading_tips.xml</code>.
         */
        public static final int country_loading_tips = 0x7f030014;
        /**
         * XML source for <code>res/layout/country_youtube_video_fragment.xml</code>
         * .
         */
        public static final int country_youtube_video_fragment = 0x7f030015;
        /** XML source for <code>res/layout/delete_dialog.xml</code>. */
        public static final int delete_dialog = 0x7f030016;
        /**
         * XML source for <code>res/layout/dialog_change_sdcard.xml</code>.
         */
        public static final int dialog_change_sdcard = 0x7f030017;
        /** XML source for <code>res/layout/dialog_check.xml</code>. */
        public static final int dialog_check = 0x7f030018;
        /** XML source for <code>res/layout/dialog_clipboard.xml</code>. */
        public static final int dialog_clipboard = 0x7f030019;
        /** XML source for <code>res/layout/dialog_confirm.xml</code>. */
        public static final int dialog_confirm = 0x7f03001a;
        /** XML source for <code>res/layout/dialog_custom.xml</code>. */
        public static final int dialog_custom = 0x7f03001b;
        /**
         * XML source for <code>res/layout/dialog_custom_confirm.xml</code>.
         */
        public static final int dialog_custom_confirm = 0x7f03001c;
        /** XML source for <code>res/layout/dialog_input.xml</code>. */
        public static final int dialog_input = 0x7f03001d;
        /**
         * XML source for <code>res/layout/dialog_left_list_item.xml</code>.
         */
        public static final int dialog_left_list_item = 0x7f03001e;
        /** XML source for <code>res/layout/dialog_message.xml</code>. */
        public static final int dialog_message = 0x7f03001f;
        /**
         * XML source for <code>res/layout/dialog_message_checkbox.xml</code>.
         */
        public static final int dialog_message_checkbox = 0x7f030020;
        /**
         * XML source for <code>res/layout/dialog_right_list_item.xml</code>.
         */
        public static final int dialog_right_list_item = 0x7f030021;
        /**
         * XML source for <code>res/layout/dialog_screen_brightness.xml</code>.
         */
        public static final int dialog_screen_brightness = 0x7f030022;
        /**
         * XML source for <code>res/layout/dialog_select_location.xml</code>.
         */
        public static final int dialog_select_location = 0x7f030023;
        /**
         * XML source for <code>res/layout/discover_index_item.xml</code>.
         */
        public static final int discover_index_item = 0x7f030024;
        /**
         * XML source for <code>res/layout/discover_list_fragment.xml</code>.
         */
        public static final int discover_list_fragment = 0x7f030025;
        /**
         * XML source for <code>res/layout/discover_list_header.xml</code>.
         */
        public static final int discover_list_header = 0x7f030026;
        /**
         * XML source for <code>res/layout/discover_list_item.xml</code>.
         */
        public static final int discover_list_item = 0x7f030027;
        /**
         * XML source for <code>res/layout/discover_list_page.xml</code>.
         */
        public static final int discover_list_page = 0x7f030028;
        /**
         * XML source for <code>res/layout/discover_lv_header.xml</code>.
         */
        public static final int discover_lv_header = 0x7f030029;
        /** XML source for <code>res/layout/discover_page.xml</code>. */
        public static final int discover_page = 0x7f03002a;
        /**
         * XML source for <code>res/layout/download_cloud_child.xml</code>.
         */
        public static final int download_cloud_child = 0x7f03002b;
        /**
         * XML source for <code>res/layout/download_cloud_group.xml</code>.
         */
        public static final int download_cloud_group = 0x7f03002c;
        /**
         * XML source for <code>res/layout/download_cloud_item.xml</code>.
         */
        public static final int download_cloud_item = 0x7f03002d;
        /**
         * XML source for <code>res/layout/download_ex_item.xml</code>.
         */
        public static final int download_ex_item = 0x7f03002e;
        /**
         * XML source for <code>res/layout/download_ex_page.xml</code>.
         */
        public static final int download_ex_page = 0x7f03002f;
        /**
         * XML source for <code>res/layout/download_fragment.xml</code>.
         */
        public static final int download_fragment = 0x7f030030;
        /** XML source for <code>res/layout/download_item.xml</code>. */
        public static final int download_item = 0x7f030031;
        /**
         * XML source for <code>res/layout/download_list_header.xml</code>.
         */
        public static final int download_list_header = 0x7f030032;
        /**
         * XML source for <code>res/layout/download_mediabox_fragment.xml</code>.
         */
        public static final int download_mediabox_fragment = 0x7f030033;
        /** XML source for <code>res/layout/download_menu.xml</code>. */
        public static final int download_menu = 0x7f030034;
        /**
         * XML source for <code>res/layout/download_notify.xml</code>.
         */
        public static final int download_notify = 0x7f030035;
        /**
         * XML source for <code>res/layout/download_notify_ex.xml</code>.
         */
        public static final int download_notify_ex = 0x7f030036;
        /**
         * XML source for <code>res/layout/download_offlineshare_dialog.xml</code>.
         */
        public static final int download_offlineshare_dialog = 0x7f030037;
        /** XML source for <code>res/layout/download_page.xml</code>. */
        public static final int download_page = 0x7f030038;
        /** XML source for <code>res/layout/exit_dialog.xml</code>. */
        public static final int exit_dialog = 0x7f030039;
        /**
         * XML source for <code>res/layout/favorite_bookmark_fragment.xml</code>.
         */
        public static final int favorite_bookmark_fragment = 0x7f03003a;
        /**
         * XML source for <code>res/layout/favorite_bookmark_item.xml</code>.
         */
        public static final int favorite_bookmark_item = 0x7f03003b;
        /**
         * XML source for <code>res/layout/favorite_fragment.xml</code>.
         */
        public static final int favorite_fragment = 0x7f03003c;
        /**
         * XML source for <code>res/layout/favorite_movie_item.xml</code>.
         */
        public static final int favorite_movie_item = 0x7f03003d;
        /**
         * XML source for <code>res/layout/favorite_music_item.xml</code>.
         */
        public static final int favorite_music_item = 0x7f03003e;
        /** XML source for <code>res/layout/favorite_page.xml</code>. */
        public static final int favorite_page = 0x7f03003f;
        /**
         * XML source for <code>res/layout/favorite_song_item.xml</code>.
         */
        public static final int favorite_song_item = 0x7f030040;
        /** XML source for <code>res/layout/feedback_fq_page.xml</code>. */
        public static final int feedback_fq_page = 0x7f030041;
        /** XML source for <code>res/layout/feedback_page.xml</code>. */
        public static final int feedback_page = 0x7f030042;
        /**
         * XML source for <code>res/layout/full_movie_filter_item.xml</code>.
         */
        public static final int full_movie_filter_item = 0x7f030043;
        /**
         * XML source for <code>res/layout/full_movie_new_grid_item.xml</code>.
         */
        public static final int full_movie_new_grid_item = 0x7f030044;
        /**
         * XML source for <code>res/layout/full_movie_new_header.xml</code>.
         */
        public static final int full_movie_new_header = 0x7f030045;
        /**
         * XML source for <code>res/layout/full_movie_new_item.xml</code>.
         */
        public static final int full_movie_new_item = 0x7f030046;
        /**
         * XML source for <code>res/layout/full_movie_new_page.xml</code>.
         */
        public static final int full_movie_new_page = 0x7f030047;
        /**
         * XML source for <code>res/layout/fullmovie_detail_page.xml</code>.
         */
        public static final int fullmovie_detail_page = 0x7f030048;
        /**
         * XML source for <code>res/layout/fullmovie_filter_page.xml</code>.
         */
        public static final int fullmovie_filter_page = 0x7f030049;
        /**
         * XML source for <code>res/layout/fullmovie_resource_item.xml</code>.
         */
        public static final int fullmovie_resource_item = 0x7f03004a;
        /**
         * XML source for <code>res/layout/fullscreen_play_layout.xml</code>.
         */
        public static final int fullscreen_play_layout = 0x7f03004b;
        /** XML source for <code>res/layout/get_video_dlg.xml</code>. */
        public static final int get_video_dlg = 0x7f03004c;
        /**
         * XML source for <code>res/layout/gp_browser_fragment.xml</code>.
         */
        public static final int gp_browser_fragment = 0x7f03004d;
        /** XML source for <code>res/layout/gp_search_page.xml</code>. */
        public static final int gp_search_page = 0x7f03004e;
        /** XML source for <code>res/layout/gridview_footer.xml</code>. */
        public static final int gridview_footer = 0x7f03004f;
        /** XML source for <code>res/layout/guide_dialog.xml</code>. */
        public static final int guide_dialog = 0x7f030050;
        /** XML source for <code>res/layout/history_child.xml</code>. */
        public static final int history_child = 0x7f030051;
        /**
         * XML source for <code>res/layout/history_fragment.xml</code>.
         */
        public static final int history_fragment = 0x7f030052;
        /** XML source for <code>res/layout/history_group.xml</code>. */
        public static final int history_group = 0x7f030053;
        /** XML source for <code>res/layout/history_page.xml</code>. */
        public static final int history_page = 0x7f030054;
        /** XML source for <code>res/layout/home_fragment.xml</code>. */
        public static final int home_fragment = 0x7f030055;
        /** XML source for <code>res/layout/home_menu_fragment.xml</code>. */
        public static final int home_menu_fragment = 0x7f030056;
        /** XML source for <code>res/layout/home_page.xml</code>. */
        public static final int home_page = 0x7f030057;
        /** XML source for <code>res/layout/home_page_new.xml</code>. */
        public static final int home_page_new = 0x7f030137;
        /**
         * XML source for <code>res/layout/home_recommend_gv.xml</code>.
         */
        public static final int home_recommend_gv = 0x7f030058;
        /**
         * XML source for <code>res/layout/home_recommend_lv.xml</code>.
         */
        public static final int home_recommend_lv = 0x7f030059;
        /**
         * XML source for <code>res/layout/home_recommend_video.xml</code>.
         */
        public static final int home_recommend_video = 0x7f03005a;
        /** XML source for <code>res/layout/home_tab.xml</code>. */
        public static final int home_tab = 0x7f03005b;
        /**
         * XML source for <code>res/layout/home_tab_item.xml</code>.
         */
        public static final int home_tab_item = 0x7f03005c;
        /**
         * XML source for <code>res/layout/lay_change_more.xml</code>.
         */
        public static final int lay_change_more = 0x7f03005d;
        /** XML source for <code>res/layout/lay_delete.xml</code>. */
        public static final int lay_delete = 0x7f03005e;
        /**
         * XML source for <code>res/layout/lay_download_all.xml</code>.
         */
        public static final int lay_download_all = 0x7f03005f;
        /** XML source for <code>res/layout/lay_link.xml</code>. */
        public static final int lay_link = 0x7f030060;
        /** XML source for <code>res/layout/lay_link_movie.xml</code>. */
        public static final int lay_link_movie = 0x7f030061;
        /** XML source for <code>res/layout/lay_link_music.xml</code>. */
        public static final int lay_link_music = 0x7f030062;
        /** XML source for <code>res/layout/lay_link_tvshow.xml</code>. */
        public static final int lay_link_tvshow = 0x7f030063;
        /**
         * XML source for <code>res/layout/lay_load_more.xml</code>.
         */
        public static final int lay_load_more = 0x7f030064;
        /** XML source for <code>res/layout/lay_more.xml</code>. */
        public static final int lay_more = 0x7f030065;
        /** XML source for <code>res/layout/lay_nodata.xml</code>. */
        public static final int lay_nodata = 0x7f030066;
        /**
         * XML source for <code>res/layout/lay_nodata_header.xml</code>.
         */
        public static final int lay_nodata_header = 0x7f030067;
        /** XML source for <code>res/layout/like_webview.xml</code>. */
        public static final int like_webview = 0x7f030068;
        /** XML source for <code>res/layout/loading.xml</code>. */
        public static final int loading = 0x7f030069;
        /**
         * XML source for <code>res/layout/loading_view.xml</code>.
         */
        public static final int loading_view = 0x7f03006a;
        /** XML source for <code>res/layout/lrc_search.xml</code>. */
        public static final int lrc_search = 0x7f03006b;
        /**
         * XML source for <code>res/layout/lrc_search_vp_item.xml</code>.
         */
        public static final int lrc_search_vp_item = 0x7f03006c;
        /**
         * XML source for <code>res/layout/lrc_search_vp_wrong_item.xml</code>.
         */
        public static final int lrc_search_vp_wrong_item = 0x7f03006d;
        /** XML source for <code>res/layout/main.xml</code>. */
        public static final int main = 0x7f03006e;
        /** XML source for <code>res/layout/main_new.xml</code>. */
        public static final int main_new = 0x7f030136;
        /** XML source for <code>res/layout/media_local.xml</code>. */
        public static final int media_local = 0x7f03006f;
        /**
         * XML source for <code>res/layout/media_local_fragment.xml</code>.
         */
        public static final int media_local_fragment = 0x7f030070;
        /**
         * XML source for <code>res/layout/media_local_import_music_list_item.xml</code>
         * .
         */
        public static final int media_local_import_music_list_item = 0x7f030071;
        /**
         * XML source for <code>res/layout/media_local_model_item.xml</code>.
         */
        public static final int media_local_model_item = 0x7f030072;
        /** XML source for <code>res/layout/media_local_music.xml</code>. */
        public static final int media_local_music = 0x7f030073;
        /**
         * XML source for <code>res/layout/media_local_music_base.xml</code>.
         */
        public static final int media_local_music_base = 0x7f030074;
        /**
         * XML source for <code>res/layout/media_local_music_base_list_item.xml</code>.
         */
        public static final int media_local_music_base_list_item = 0x7f030075;
        /**
         * XML source for <code>res/layout/media_local_music_choice_list.xml</code>
         * .
         */
        public static final int media_local_music_choice_list = 0x7f030076;
        /**
         * XML source for <code>res/layout/media_local_music_detail.xml</code>.
         */
        public static final int media_local_music_detail = 0x7f030077;
        /**
         * XML source for <code>res/layout/media_local_music_folder_list_item.xml</code>
         * .
         */
        public static final int media_local_music_folder_list_item = 0x7f030078;
        /**
         * XML source for <code>res/layout/media_local_music_song.xml</code>.
         */
        public static final int media_local_music_song = 0x7f030079;
        /**
         * XML source for <code>res/layout/media_local_music_song_empty_tips.xml</code>
         * .
         */
        public static final int media_local_music_song_empty_tips = 0x7f03007a;
        /**
         * XML source for <code>res/layout/media_local_music_song_list_item.xml</code>
         * .
         */
        public static final int media_local_music_song_list_item = 0x7f03007b;
        /**
         * XML source for <code>res/layout/media_local_music_song_scanning_tips.xml</code>
         * .
         */
        public static final int media_local_music_song_scanning_tips = 0x7f03007c;
        /**
         * XML source for <code>res/layout/media_local_scanning_tips_progress.xml</code>
         * .
         */
        public static final int media_local_scanning_tips_progress = 0x7f03007d;
        /**
         * XML source for <code>res/layout/media_local_search.xml</code>.
         */
        public static final int media_local_search = 0x7f03007e;
        /**
         * XML source for <code>res/layout/media_local_search_list_item.xml</code>.
         */
        public static final int media_local_search_list_item = 0x7f03007f;
        /** XML source for <code>res/layout/media_local_video.xml</code>. */
        public static final int media_local_video = 0x7f030080;
        /**
         * XML source for <code>res/layout/media_local_video_base.xml</code>.
         */
        public static final int media_local_video_base = 0x7f030081;
        /**
         * XML source for <code>res/layout/media_local_video_base_list_item.xml</code>.
         */
        public static final int media_local_video_base_list_item = 0x7f030082;
        /**
         * XML source for <code>res/layout/media_local_video_choice_list.xml</code>
         * .
         */
        public static final int media_local_video_choice_list = 0x7f030083;
        /**
         * XML source for <code>res/layout/media_local_video_detail.xml</code>.
         */
        public static final int media_local_video_detail = 0x7f030084;
        /**
         * XML source for <code>res/layout/media_local_video_folder_list_item.xml</code>
         * .
         */
        public static final int media_local_video_folder_list_item = 0x7f030085;
        /**
         * XML source for <code>res/layout/media_local_video_video.xml</code>.
         */
        public static final int media_local_video_video = 0x7f030086;
        /**
         * XML source for <code>res/layout/media_local_video_video_empty_tips.xml</code>
         * .
         */
        public static final int media_local_video_video_empty_tips = 0x7f030087;
        /**
         * XML source for <code>res/layout/media_local_video_video_list_item.xml</code>
         * .
         */
        public static final int media_local_video_video_list_item = 0x7f030088;
        /**
         * XML source for <code>res/layout/media_local_video_video_scanning_tips.xml</code>
         * .
         */
        public static final int media_local_video_video_scanning_tips = 0x7f030089;
        /**
         * XML source for <code>res/layout/media_private_video.xml</code>.
         */
        public static final int media_private_video = 0x7f03008a;
        /**
         * XML source for <code>res/layout/media_private_video_empty_tips.xml</code>.
         */
        public static final int media_private_video_empty_tips = 0x7f03008b;
        /**
         * XML source for <code>res/layout/media_private_video_export_list.xml</code>.
         */
        public static final int media_private_video_export_list = 0x7f03008c;
        /**
         * XML source for <code>res/layout/media_private_video_import_list.xml</code>.
         */
        public static final int media_private_video_import_list = 0x7f03008d;
        /**
         * XML source for <code>res/layout/media_private_video_import_list_empty_tips.xml</code>
         * .
         */
        public static final int media_private_video_import_list_empty_tips = 0x7f03008e;
        /**
         * XML source for <code>res/layout/media_private_video_import_list_item.xml</code>
         * .
         */
        public static final int media_private_video_import_list_item = 0x7f03008f;
        /**
         * XML source for <code>res/layout/media_private_video_import_list_scanning_tips.xml</code>
         * .
         */
        public static final int media_private_video_import_list_scanning_tips = 0x7f030090;
        /**
         * XML source for <code>res/layout/media_private_video_list_item.xml</code>.
         */
        public static final int media_private_video_list_item = 0x7f030091;
        /**
         * XML source for <code>res/layout/media_private_video_scanning_tips.xml</code>.
         */
        public static final int media_private_video_scanning_tips = 0x7f030092;
        /**
         * XML source for <code>res/layout/media_private_video_verify.xml</code>.
         */
        public static final int media_private_video_verify = 0x7f030093;
        /**
         * XML source for <code>res/layout/meme_addtext_dialog.xml</code>.
         */
        public static final int meme_addtext_dialog = 0x7f030094;
        /**
         * XML source for <code>res/layout/meme_crop_activity.xml</code>.
         */
        public static final int meme_crop_activity = 0x7f030095;
        /**
         * XML source for <code>res/layout/meme_detail_page.xml</code>.
         */
        public static final int meme_detail_page = 0x7f030096;
        /**
         * XML source for <code>res/layout/meme_edit_activity.xml</code>.
         */
        public static final int meme_edit_activity = 0x7f030097;
        /**
         * XML source for <code>res/layout/meme_grid_item.xml</code>.
         */
        public static final int meme_grid_item = 0x7f030098;
        /** XML source for <code>res/layout/meme_page.xml</code>. */
        public static final int meme_page = 0x7f030099;
        /**
         * XML source for <code>res/layout/meme_page2.xml</code>.
         */
        public static final int meme_page2 = 0x7f03009a;
        /**
         * XML source for <code>res/layout/meme_page_list_header.xml</code>.
         */
        public static final int meme_page_list_header = 0x7f03009b;
        /**
         * XML source for <code>res/layout/meme_post_activity.xml</code>.
         */
        public static final int meme_post_activity = 0x7f03009c;
        /**
         * XML source for <code>res/layout/meme_report_page.xml</code>.
         */
        public static final int meme_report_page = 0x7f03009d;
        /**
         * XML source for <code>res/layout/meme_share_activity.xml</code>.
         */
        public static final int meme_share_activity = 0x7f03009e;
        /**
         * XML source for <code>res/layout/meme_sv_item.xml</code>.
         */
        public static final int meme_sv_item = 0x7f03009f;
        /**
         * XML source for <code>res/layout/meme_tag_list.xml</code>.
         */
        public static final int meme_tag_list = 0x7f0300a0;
        /**
         * XML source for <code>res/layout/meme_tag_list_item.xml</code>.
         */
        public static final int meme_tag_list_item = 0x7f0300a1;
        /**
         * XML source for <code>res/layout/message_dialog.xml</code>.
         */
        public static final int message_dialog = 0x7f0300a2;
        /**
         * XML source for <code>res/layout/music_detail_item.xml</code>.
         */
        public static final int music_detail_item = 0x7f0300a3;
        /**
         * XML source for <code>res/layout/music_detail_page.xml</code>.
         */
        public static final int music_detail_page = 0x7f0300a4;
        /**
         * XML source for <code>res/layout/music_grid_item.xml</code>.
         */
        public static final int music_grid_item = 0x7f0300a5;
        /** XML source for <code>res/layout/music_item.xml</code>. */
        public static final int music_item = 0x7f0300a6;
        /** XML source for <code>res/layout/music_page.xml</code>. */
        public static final int music_page = 0x7f0300a7;
        /**
         * XML source for <code>res/layout/music_player_activity.xml</code>.
         */
        public static final int music_player_activity = 0x7f0300a8;
        /**
         * XML source for <code>res/layout/music_player_big_notification.xml</code>.
         */
        public static final int music_player_big_notification = 0x7f0300a9;
        /**
         * XML source for <code>res/layout/music_player_mini_controller.xml</code>.
         */
        public static final int music_player_mini_controller = 0x7f0300aa;
        /**
         * XML source for <code>res/layout/music_player_playlist_fragment.xml</code>
         * .
         */
        public static final int music_player_playlist_fragment = 0x7f0300ab;
        /**
         * XML source for <code>res/layout/music_player_playlist_item.xml</code>.
         */
        public static final int music_player_playlist_item = 0x7f0300ac;
        /**
         * XML source for <code>res/layout/music_player_small_complete_notification.xml</code>
         * .
         */
        public static final int music_player_small_complete_notification = 0x7f0300ad;
        /**
         * XML source for <code>res/layout/music_player_small_simple_notification.xml</code>
         * .
         */
        public static final int music_player_small_simple_notification = 0x7f0300ae;
        /** XML source for <code>res/layout/myvideo_item.xml</code>. */
        public static final int myvideo_item = 0x7f0300af;
        /** XML source for <code>res/layout/myvideo_page.xml</code>. */
        public static final int myvideo_page = 0x7f0300b0;
        /** XML source for <code>res/layout/myvideo_popup.xml</code>. */
        public static final int myvideo_popup = 0x7f0300b1;
        /** XML source for <code>res/layout/nav_edit_child.xml</code>. */
        public static final int nav_edit_child = 0x7f0300b2;
        /** XML source for <code>res/layout/nav_edit_group.xml</code>. */
        public static final int nav_edit_group = 0x7f0300b3;
        /** XML source for <code>res/layout/nav_edit_header.xml</code>. */
        public static final int nav_edit_header = 0x7f0300b4;
        /**
         * XML source for <code>res/layout/nav_edit_header_item.xml</code>.
         */
        public static final int nav_edit_header_item = 0x7f0300b5;
        /** XML source for <code>res/layout/nav_edit_page.xml</code>. */
        public static final int nav_edit_page = 0x7f0300b6;
        /**
         * XML source for <code>res/layout/nav_ex_edit_item.xml</code>.
         */
        public static final int nav_ex_edit_item = 0x7f0300b7;
        /**
         * XML source for <code>res/layout/nav_ex_edit_more.xml</code>.
         */
        public static final int nav_ex_edit_more = 0x7f0300b8;
        /**
         * XML source for <code>res/layout/nav_ex_edit_page.xml</code>.
         */
        public static final int nav_ex_edit_page = 0x7f0300b9;
        /** XML source for <code>res/layout/nav_ex_item.xml</code>. */
        public static final int nav_ex_item = 0x7f0300ba;
        /** XML source for <code>res/layout/nav_ex_new_page.xml</code>. */
        public static final int nav_ex_new_page = 0x7f0300bb;
        /** XML source for <code>res/layout/nav_ex_page.xml</code>. */
        public static final int nav_ex_page = 0x7f0300bc;
        /** XML source for <code>res/layout/nav_item.xml</code>. */
        public static final int nav_item = 0x7f0300bd;
        /** XML source for <code>res/layout/nav_page.xml</code>. */
        public static final int nav_page = 0x7f0300be;
        /**
         * XML source for <code>res/layout/new_player_guide.xml</code>.
         */
        public static final int new_player_guide = 0x7f0300bf;
        /**
         * XML source for <code>res/layout/nine_apps_detail_page.xml</code>.
         */
        public static final int nine_apps_detail_page = 0x7f0300c0;
        /**
         * XML source for <code>res/layout/nine_apps_fragment.xml</code>.
         */
        public static final int nine_apps_fragment = 0x7f0300c1;
        /**
         * XML source for <code>res/layout/nine_apps_image_page.xml</code>.
         */
        public static final int nine_apps_image_page = 0x7f0300c2;
        /**
         * XML source for <code>res/layout/nine_apps_item.xml</code>.
         */
        public static final int nine_apps_item = 0x7f0300c3;
        /** XML source for <code>res/layout/nine_apps_page.xml</code>. */
        public static final int nine_apps_page = 0x7f0300c4;
        /**
         * XML source for <code>res/layout/nine_game_detail_page.xml</code>.
         */
        public static final int nine_game_detail_page = 0x7f0300c5;
        /**
         * XML source for <code>res/layout/nine_game_fragment.xml</code>.
         */
        public static final int nine_game_fragment = 0x7f0300c6;
        /**
         * XML source for <code>res/layout/nine_game_page.xml</code>.
         */
        public static final int nine_game_page = 0x7f0300c7;
        /**
         * XML source for <code>res/layout/notification_fullpic.xml</code>.
         */
        public static final int notification_fullpic = 0x7f0300c8;
        /**
         * XML source for <code>res/layout/notification_singlepic.xml</code>.
         */
        public static final int notification_singlepic = 0x7f0300c9;
        /**
         * XML source for <code>res/layout/onlinetv_address_item.xml</code>.
         */
        public static final int onlinetv_address_item = 0x7f0300ca;
        /**
         * XML source for <code>res/layout/onlinetv_channel_detail.xml</code>.
         */
        public static final int onlinetv_channel_detail = 0x7f0300cb;
        /**
         * XML source for <code>res/layout/onlinetv_channel_item.xml</code>.
         */
        public static final int onlinetv_channel_item = 0x7f0300cc;
        /**
         * XML source for <code>res/layout/onlinetv_channel_report.xml</code>.
         */
        public static final int onlinetv_channel_report = 0x7f0300cd;
        /**
         * XML source for <code>res/layout/onlinetv_detail_address_item.xml</code>.
         */
        public static final int onlinetv_detail_address_item = 0x7f0300ce;
        /**
         * XML source for <code>res/layout/onlinetv_nav_item.xml</code>.
         */
        public static final int onlinetv_nav_item = 0x7f0300cf;
        /**
         * XML source for <code>res/layout/onlinetv_nav_page.xml</code>.
         */
        public static final int onlinetv_nav_page = 0x7f0300d0;
        /** XML source for <code>res/layout/onlinetv_page.xml</code>. */
        public static final int onlinetv_page = 0x7f0300d1;
        /**
         * XML source for <code>res/layout/onlinetv_popup_lay.xml</code>.
         */
        public static final int onlinetv_popup_lay = 0x7f0300d2;
        /** XML source for <code>res/layout/page_about.xml</code>. */
        public static final int page_about = 0x7f0300d3;
        /** XML source for <code>res/layout/page_guide.xml</code>. */
        public static final int page_guide = 0x7f0300d4;
        /** XML source for <code>res/layout/page_log.xml</code>. */
        public static final int page_log = 0x7f0300d5;
        /** XML source for <code>res/layout/page_setting.xml</code>. */
        public static final int page_setting = 0x7f0300d6;
        /**
         * XML source for <code>res/layout/page_setting_new.xml</code>.
         */
        public static final int page_setting_new = 0x7f0300d7;
        /** XML source for <code>res/layout/palyer_activity.xml</code>. */
        public static final int palyer_activity = 0x7f0300d8;
        /**
         * XML source for <code>res/layout/player_bigger_fullscreen_controller_view.xml</code>
         * .
         */
        public static final int player_bigger_fullscreen_controller_view = 0x7f0300d9;
        /**
         * XML source for <code>res/layout/player_controller.xml</code>.
         */
        public static final int player_controller = 0x7f0300da;
        /**
         * XML source for <code>res/layout/player_danmaku_botton_guide.xml</code>.
         */
        public static final int player_danmaku_botton_guide = 0x7f0300db;
        /**
         * XML source for <code>res/layout/player_danmaku_input_guide.xml</code>.
         */
        public static final int player_danmaku_input_guide = 0x7f0300dc;
        /**
         * XML source for <code>res/layout/player_default_controller_view.xml</code>.
         */
        public static final int player_default_controller_view = 0x7f0300dd;
        /**
         * XML source for <code>res/layout/player_detail_danmaku_botton_guide.xml</code>
         * .
         */
        public static final int player_detail_danmaku_botton_guide = 0x7f0300de;
        /**
         * XML source for <code>res/layout/player_fullscreen_controller_view.xml</code>
         * .
         */
        public static final int player_fullscreen_controller_view = 0x7f0300df;
        /**
         * XML source for <code>res/layout/player_video_list.xml</code>.
         */
        public static final int player_video_list = 0x7f0300e0;
        /**
         * XML source for <code>res/layout/player_video_list_item.xml</code>.
         */
        public static final int player_video_list_item = 0x7f0300e1;
        /**
         * XML source for <code>res/layout/popup_window_option_list_panel.xml</code>
         * .
         */
        public static final int popup_window_option_list_panel = 0x7f0300e2;
        /**
         * XML source for <code>res/layout/popup_window_option_list_panel_item.xml</code>
         * .
         */
        public static final int popup_window_option_list_panel_item = 0x7f0300e3;
        /**
         * XML source for <code>res/layout/pull_to_refresh.xml</code>.
         */
        public static final int pull_to_refresh = 0x7f0300e4;
        /**
         * XML source for <code>res/layout/radar_list_item.xml</code>.
         */
        public static final int radar_list_item = 0x7f0300e5;
        /**
         * XML source for <code>res/layout/radar_list_page.xml</code>.
         */
        public static final int radar_list_page = 0x7f0300e6;
        /** XML source for <code>res/layout/radar_page.xml</code>. */
        public static final int radar_page = 0x7f0300e7;
        /**
         * XML source for <code>res/layout/ranking_child.xml</code>.
         */
        public static final int ranking_child = 0x7f0300e8;
        /**
         * XML source for <code>res/layout/ranking_group.xml</code>.
         */
        public static final int ranking_group = 0x7f0300e9;
        /**
         * XML source for <code>res/layout/ranking_list_fragment.xml</code>.
         */
        public static final int ranking_list_fragment = 0x7f0300ea;
        /**
         * XML source for <code>res/layout/ranking_list_page.xml</code>.
         */
        public static final int ranking_list_page = 0x7f0300eb;
        /** XML source for <code>res/layout/ranking_page.xml</code>. */
        public static final int ranking_page = 0x7f0300ec;
        /** XML source for <code>res/layout/rating_dialog.xml</code>. */
        public static final int rating_dialog = 0x7f0300ed;
        /**
         * XML source for <code>res/layout/search_all_fragment.xml</code>.
         */
        public static final int search_all_fragment = 0x7f0300ee;
        /**
         * XML source for <code>res/layout/search_all_gridview.xml</code>.
         */
        public static final int search_all_gridview = 0x7f0300ef;
        /**
         * XML source for <code>res/layout/search_all_listview.xml</code>.
         */
        public static final int search_all_listview = 0x7f0300f0;
        /**
         * XML source for <code>res/layout/search_apk_fragment.xml</code>.
         */
        public static final int search_apk_fragment = 0x7f0300f1;
        /**
         * XML source for <code>res/layout/search_app_fragment.xml</code>.
         */
        public static final int search_app_fragment = 0x7f0300f2;
        /**
         * XML source for <code>res/layout/search_browser_fragment.xml</code>.
         */
        public static final int search_browser_fragment = 0x7f0300f3;
        /**
         * XML source for <code>res/layout/search_hot_gitem.xml</code>.
         */
        public static final int search_hot_gitem = 0x7f0300f4;
        /**
         * XML source for <code>res/layout/search_hot_item.xml</code>.
         */
        public static final int search_hot_item = 0x7f0300f5;
        /** XML source for <code>res/layout/search_item.xml</code>. */
        public static final int search_item = 0x7f0300f6;
        /**
         * XML source for <code>res/layout/search_item_clear.xml</code>.
         */
        public static final int search_item_clear = 0x7f0300f7;
        /**
         * XML source for <code>res/layout/search_music_fragment.xml</code>.
         */
        public static final int search_music_fragment = 0x7f0300f8;
        /**
         * XML source for <code>res/layout/search_music_header.xml</code>.
         */
        public static final int search_music_header = 0x7f0300f9;
        /**
         * XML source for <code>res/layout/search_new_page.xml</code>.
         */
        public static final int search_new_page = 0x7f0300fa;
        /**
         * XML source for <code>res/layout/search_torrent_fragment.xml</code>.
         */
        public static final int search_torrent_fragment = 0x7f0300fb;
        /**
         * XML source for <code>res/layout/search_torrent_item.xml</code>.
         */
        public static final int search_torrent_item = 0x7f0300fc;
        /**
         * XML source for <code>res/layout/search_vm_album_item.xml</code>.
         */
        public static final int search_vm_album_item = 0x7f0300fd;
        /**
         * XML source for <code>res/layout/search_vm_fragment.xml</code>.
         */
        public static final int search_vm_fragment = 0x7f0300fe;
        /**
         * XML source for <code>res/layout/search_vm_movie_item.xml</code>.
         */
        public static final int search_vm_movie_item = 0x7f0300ff;
        /**
         * XML source for <code>res/layout/search_vm_result_fragment.xml</code>.
         */
        public static final int search_vm_result_fragment = 0x7f030100;
        /**
         * XML source for <code>res/layout/search_vm_song_item.xml</code>.
         */
        public static final int search_vm_song_item = 0x7f030101;
        /**
         * XML source for <code>res/layout/search_vm_tvshow_item.xml</code>.
         */
        public static final int search_vm_tvshow_item = 0x7f030102;
        /**
         * XML source for <code>res/layout/search_ychannel_item.xml</code>.
         */
        public static final int search_ychannel_item = 0x7f030103;
        /**
         * XML source for <code>res/layout/search_youtube_ex_fragment.xml</code>.
         */
        public static final int search_youtube_ex_fragment = 0x7f030104;
        /**
         * XML source for <code>res/layout/search_youtube_fragment.xml</code>.
         */
        public static final int search_youtube_fragment = 0x7f030105;
        /**
         * XML source for <code>res/layout/search_youtube_list_page.xml</code>.
         */
        public static final int search_youtube_list_page = 0x7f030106;
        /**
         * XML source for <code>res/layout/search_yplaylist_item.xml</code>.
         */
        public static final int search_yplaylist_item = 0x7f030107;
        /**
         * XML source for <code>res/layout/search_yvideo_item.xml</code>.
         */
        public static final int search_yvideo_item = 0x7f030108;
        /** XML source for <code>res/layout/select_dialog.xml</code>. */
        public static final int select_dialog = 0x7f030109;
        /**
         * XML source for <code>res/layout/select_sdcard_dialog.xml</code>.
         */
        public static final int select_sdcard_dialog = 0x7f03010a;
        /**
         * XML source for <code>res/layout/select_storage_dialog.xml</code>.
         */
        public static final int select_storage_dialog = 0x7f03010b;
        /**
         * XML source for <code>res/layout/setting_doption_dialog.xml</code>.
         */
        public static final int setting_doption_dialog = 0x7f03010c;
        /**
         * XML source for <code>res/layout/setting_grid_dialog.xml</code>.
         */
        public static final int setting_grid_dialog = 0x7f03010d;
        /**
         * XML source for <code>res/layout/setting_list_dialog.xml</code>.
         */
        public static final int setting_list_dialog = 0x7f03010e;
        /**
         * XML source for <code>res/layout/share_check_dialog.xml</code>.
         */
        public static final int share_check_dialog = 0x7f03010f;
        /**
         * XML source for <code>res/layout/share_dialog.xml</code>.
         */
        public static final int share_dialog = 0x7f030110;
        /**
         * XML source for <code>res/layout/share_file_dialog.xml</code>.
         */
        public static final int share_file_dialog = 0x7f030111;
        /**
         * XML source for <code>res/layout/share_new_dialog.xml</code>.
         */
        public static final int share_new_dialog = 0x7f030112;
        /**
         * XML source for <code>res/layout/share_new_window.xml</code>.
         */
        public static final int share_new_window = 0x7f030113;
        /**
         * XML source for <code>res/layout/share_tip_dialog.xml</code>.
         */
        public static final int share_tip_dialog = 0x7f030114;
        /**
         * XML source for <code>res/layout/share_webview.xml</code>.
         */
        public static final int share_webview = 0x7f030115;
        /**
         * XML source for <code>res/layout/softupdate_progress.xml</code>.
         */
        public static final int softupdate_progress = 0x7f030116;
        /**
         * XML source for <code>res/layout/subtitle_list_item.xml</code>.
         */
        public static final int subtitle_list_item = 0x7f030117;
        /**
         * XML source for <code>res/layout/subtitle_select_dialog.xml</code>.
         */
        public static final int subtitle_select_dialog = 0x7f030118;
        /**
         * XML source for <code>res/layout/subtitle_tv_layout.xml</code>.
         */
        public static final int subtitle_tv_layout = 0x7f030119;
        /**
         * XML source for <code>res/layout/tab_text_icon_lay.xml</code>.
         */
        public static final int tab_text_icon_lay = 0x7f03011a;
        /**
         * XML source for <code>res/layout/tab_text_lay.xml</code>.
         */
        public static final int tab_text_lay = 0x7f03011b;
        /**
         * XML source for <code>res/layout/tvshow_episode_item.xml</code>.
         */
        public static final int tvshow_episode_item = 0x7f03011c;
        /**
         * XML source for <code>res/layout/tvshow_ex_detail_page.xml</code>.
         */
        public static final int tvshow_ex_detail_page = 0x7f03011d;
        /**
         * XML source for <code>res/layout/tvshow_ex_filter_page.xml</code>.
         */
        public static final int tvshow_ex_filter_page = 0x7f03011e;
        /**
         * XML source for <code>res/layout/tvshow_ex_grid_item.xml</code>.
         */
        public static final int tvshow_ex_grid_item = 0x7f03011f;
        /**
         * XML source for <code>res/layout/tvshow_ex_item.xml</code>.
         */
        public static final int tvshow_ex_item = 0x7f030120;
        /**
         * XML source for <code>res/layout/tvshow_ex_page.xml</code>.
         */
        public static final int tvshow_ex_page = 0x7f030121;
        /**
         * XML source for <code>res/layout/tvshow_gv_footer.xml</code>.
         */
        public static final int tvshow_gv_footer = 0x7f030122;
        /**
         * XML source for <code>res/layout/tvshow_recommend_item.xml</code>.
         */
        public static final int tvshow_recommend_item = 0x7f030123;
        /** XML source for <code>res/layout/uclx_page.xml</code>. */
        public static final int uclx_page = 0x7f030124;
        /** XML source for <code>res/layout/uclx_rename.xml</code>. */
        public static final int uclx_rename = 0x7f030125;
        /**
         * XML source for <code>res/layout/uninstall_dialog.xml</code>.
         */
        public static final int uninstall_dialog = 0x7f030126;
        /** XML source for <code>res/layout/update_dialog.xml</code>. */
        public static final int update_dialog = 0x7f030127;
        /** XML source for <code>res/layout/update_notify.xml</code>. */
        public static final int update_notify = 0x7f030128;
        /**
         * XML source for <code>res/layout/user_login_center_page.xml</code>.
         */
        public static final int user_login_center_page = 0x7f030129;
        /**
         * XML source for <code>res/layout/user_login_page.xml</code>.
         */
        public static final int user_login_page = 0x7f03012a;
        /**
         * XML source for <code>res/layout/user_register_page.xml</code>.
         */
        public static final int user_register_page = 0x7f03012b;
        /**
         * XML source for <code>res/layout/video_detail_page.xml</code>.
         */
        public static final int video_detail_page = 0x7f03012c;
        /** XML source for <code>res/layout/video_list_item.xml</code>. */
        public static final int video_list_item = 0x7f03012d;
        /**
         * XML source for <code>res/layout/video_list_item_new.xml</code>.
         */
        public static final int video_list_item_new = 0x7f03012e;
        /** XML source for <code>res/layout/video_menu.xml</code>. */
        public static final int video_menu = 0x7f03012f;
        /** XML source for <code>res/layout/video_page.xml</code>. */
        public static final int video_page = 0x7f030130;
        /**
         * XML source for <code>res/layout/video_recommend_item.xml</code>.
         */
        public static final int video_recommend_item = 0x7f030131;
        /** XML source for <code>res/layout/vplayer_activity.xml</code>. */
        public static final int vplayer_activity = 0x7f030132;
        /** XML source for <code>res/layout/vplayer_controller.xml</code>. */
        public static final int vplayer_controller = 0x7f030133;
        /** XML source for <code>res/layout/welcome.xml</code>. */
        public static final int welcome = 0x7f030134;
        /**
         * XML source for <code>res/layout/youtube_player_activity.xml</code>.
         */
        public static final int youtube_player_activity = 0x7f030135;
        public static final int player_danmaku_button_guide = 0x7f030138;
        public static final int player_guide = 0x7f030139;
        public static final int home_recommend_bottom = 0x7f03013a;
        public static final int lay_link_section = 0x7f03013b;
    }

    public static final class id {
        public static final int container = 0x7f070a00;
        public static final int chkBackground = 0x7f070a01;
        public static final int txtLog = 0x7f070a02;
        public static final int btnReflash = 0x7f070a03;
        public static final int ibtnWelClose = 0x7f070a04;
        public static final int ibtnWelAction = 0x7f070a05;
        public static final int ivWelbg = 0x7f070a06;
        public static final int txtTitle = 0x7f070a07;
        public static final int tvBackground = 0x7f070a08;
        public static final int NotificationFileSize = 0x7f0700f5;
        public static final int PrsBar = 0x7f070040;
        public static final int action_settings = 0x7f0704ef;
        public static final int adUnit = 0x7f07001b;
        public static final int adViewBannerLay = 0x7f0700d5;
        public static final int ad_close = 0x7f0700d6;
        public static final int app9apps = 0x7f07034f;
        public static final int appName = 0x7f07034a;
        public static final int appVersion = 0x7f07034b;
        public static final int appWebsite = 0x7f07034d;
        public static final int appDebug = 0x7f070355;
        public static final int apply_song = 0x7f0701e7;
        public static final int artist = 0x7f0701e4;
        public static final int artist_clear = 0x7f0701d7;
        public static final int artist_et = 0x7f0701d8;
        public static final int artist_tx = 0x7f0701d5;
        public static final int artist_view = 0x7f0701d4;
        public static final int auto_play = 0x7f0704bc;
        public static final int auto_play_tx = 0x7f0704bd;
        public static final int back = 0x7f0704bb;
        public static final int back_btn = 0x7f0703b8;
        public static final int banner_view = 0x7f070279;
        public static final int battery_and_time = 0x7f0703c1;
        public static final int battery_level = 0x7f0704e0;
        public static final int bottom_pb = 0x7f0703f7;
        public static final int bottom_view = 0x7f0701e6;
        public static final int brightness_big = 0x7f070099;
        public static final int brightness_small = 0x7f070097;
        public static final int btnAddText = 0x7f070267;
        public static final int btnAddToCloud = 0x7f07003a;
        public static final int btnAllPause = 0x7f0700e7;
        public static final int btnAllResume = 0x7f0700e8;
        public static final int btnApkInstall = 0x7f0700ce;
        public static final int btnAppDownload = 0x7f0702f3;
        public static final int btnBack = 0x7f070019;
        public static final int btnBad = 0x7f0703f1;
        public static final int btnBrightness = 0x7f070360;
        public static final int btnBrowserHistory = 0x7f07005c;
        public static final int btnCancel = 0x7f070027;
        public static final int btnCheck = 0x7f07028c;
        public static final int btnClear = 0x7f07016c;
        public static final int btnClearCache = 0x7f070383;
        public static final int btnClearPassword = 0x7f070385;
        public static final int btnClipboard = 0x7f070365;
        public static final int btnCropSubmit = 0x7f07001a;
        public static final int btnDelete = 0x7f0700d2;
        public static final int btnDownload = 0x7f07003b;
        public static final int btnDownloadAll = 0x7f070297;
        public static final int btnDownloadAllTxt = 0x7f070298;
        public static final int btnDownloadCloud = 0x7f070102;
        public static final int btnDownloadDone = 0x7f070101;
        public static final int btnDownloadList = 0x7f07016e;
        public static final int btnDownloadMan = 0x7f07005d;
        public static final int btnDownloadOption = 0x7f070378;
        public static final int btnDownloadPath = 0x7f07036d;
        public static final int btnDownloadX = 0x7f0701c5;
        public static final int btnDownloading = 0x7f070100;
        public static final int btnEdit = 0x7f07002f;
        public static final int btnExit = 0x7f070054;
        public static final int btnFeedBackSubmit = 0x7f070117;
        public static final int btnFilterSubmit = 0x7f07015b;
        public static final int btnFontColor = 0x7f070268;
        public static final int btnFullmovieFilter = 0x7f07015e;
        public static final int btnFullsc = 0x7f0703ee;
        public static final int btnGood = 0x7f0703f0;
        public static final int btnHome = 0x7f070068;
        public static final int btnLangOption = 0x7f07037d;
        public static final int btnLanguage = 0x7f07038f;
        public static final int btnLeft = 0x7f070085;
        public static final int btnLocalization = 0x7f07035c;
        public static final int btnLogin = 0x7f0704aa;
        public static final int btnLoginFacebook = 0x7f0704a6;
        public static final int btnLoginGoogle = 0x7f0704a7;
        public static final int btnMenu = 0x7f0701a5;
        public static final int btnMore = 0x7f070064;
        public static final int btnMusic = 0x7f0703e4;
        public static final int btnMusicNext = 0x7f0702c0;
        public static final int btnMusicPlay = 0x7f0702bf;
        public static final int btnMusicPlayList = 0x7f0702c1;
        public static final int btnMusicPlayMode = 0x7f0702bd;
        public static final int btnMusicPrevious = 0x7f0702be;
        public static final int btnMusicQuality = 0x7f07039a;
        public static final int btnNavEditCancel = 0x7f0702ee;
        public static final int btnOK = 0x7f07007d;
        public static final int btnOperation = 0x7f0700fe;
        public static final int btnOrgLock = 0x7f0703f4;
        public static final int btnPlay = 0x7f070039;
        public static final int btnPushNotification = 0x7f070362;
        public static final int btnReFilter = 0x7f07048a;
		public static final int llyt_mdp_link = 2131165505;
		public static final int llyt_mdp_link_main = 2131165507;
		public static final int llyt_mdp_link_actors = 2131165508;
		public static final int llyt_mdp_link_actors_main = 2131165510;
		public static final int llyt_mdp_link_director = 2131165511;
		public static final int llyt_mdp_link_director_main = 2131165513;
		public static final int llyt_mdp_music = 2131165514;
		public static final int llyt_mdp_music_main = 2131165516;
		public static final int llyt_mdp_header = 2131165517;
		public static final int llyt_mdp_trailer = 2131165500;
		public static final int lv_mdp_trailer = 2131165502;
		public static final int lv_mdp_fullmovie = 2131165499;
		public static final int lvDownload = 2131165240;
		public static final int pbVideoProgress = 2131165370;
		public static final int layVideoRight = 2131165372;
		public static final int layVideoTool = 2131165375;
		public static final int layVideoThumb = 2131165379;
		public static final int linear_title = 2131165381;
		public static final int linear_controller = 2131165386;
		public static final int prsBar = 2131165278;
		public static final int lvDiscover = 2131165364;
		public static final int layoutDownload = 2131165280;
		public static final int loadingBar = 2131165289;
		public static final int lvBrowserPopup = 2131165290;
		public static final int rl_header = 2131165294;
		public static final int ll_footer = 2131165707;
		public static final int ll_empty_tips = 2131165717;
		public static final int ll_scanning_tips = 2131165719;
		public static final int pb_scanning = 2131165723;
		public static final int pb_scanning_indeterminate = 2131165724;
		public static final int lv_search = 2131165727;
		public static final int rl_search_music = 2131165728;
		public static final int rl_search_video = 2131165730;
		public static final int rl_video_img = 2131165731;
		public static final int ll_top = 2131165754;
		public static final int ll_enter_password = 2131165758;
		public static final int rl_password_one = 2131165759;
		public static final int rl_password_two = 2131165761;
		public static final int rl_password_three = 2131165763;
		public static final int rl_password_four = 2131165765;
		public static final int ll_bottom = 2131165767;
		public static final int llyt_memeedit_content = 2131165794;
		public static final int llyt_font_color = 2131165798;
		public static final int no_data = 2131165819;
		public static final int post = 2131165822;
		public static final int message = 2131165833;
		public static final int llyt_mdp_about = 2131165494;
		public static final int llyt_mdp_movie = 2131165497;
		public static final int llyt_mdp_app = 2131165503;
		public static final int scrollView1 = 2131166042;
		public static final int llyt_menu_bookmark = 2131165580;
		public static final int llyt_menu_history = 2131165576;
		public static final int llyt_menu_myvideo = 2131165575;
		public static final int llyt_menu_cupdate = 2131165595;
		public static final int lrc_s_view = 2131165875;
		public static final int lrc_view = 2131165874;
		public static final int lyrics_guide_view = 2131165890;
		public static final int ll_music_playing_info = 2131165898;
		public static final int lv_youtube_video = 2131165305;
		public static final int mediacontroller_file_name = 2131166431;
		public static final int lv_local_music = 2131165705;
		public static final int lvTasklist = 2131165400;
		public static final int llyt_apps_tab = 2131165966;
		public static final int lvSearchVideo = 2131166256;
		public static final int like_and_unlike = 2131166160;
		public static final int llyt_recommend_loading = 2131165565;
		public static final int lv_search_album = 2131166243;
		public static final int lv_search_song = 2131166242;
		public static final int scrollview_menu = 2131165627;
		public static final int lv_search_recommend = 2131166244;
		public static final int listview = 2131165928;
		public static final int lay_app = 2131165504;
		public static final int lay_download = 2131165613;
		public static final int lay_earth = 2131165609;
		public static final int lay_game = 2131165611;
		public static final int lay_item1 = 2131165345;
		public static final int lay_item2 = 2131165340;
		public static final int lay_item_image = 2131165454;
		public static final int lay_login = 2131166370;
		public static final int lay_mediabox = 2131166372;
		public static final int lay_nodata_header = 2131165644;
		public static final int lay_tab = 2131165359;
		public static final int layoutPageFeedTitle = 2131165462;
		public static final int layoutPageTasklistTitle = 2131165437;
		public static final int left = 2131165184;
		public static final int like = 2131166161;
		public static final int likeWebview = 2131165645;
		public static final int lineAutoUpdate = 2131166088;
		public static final int lineBrightness = 2131166049;
		public static final int lineClearCache = 2131166084;
		public static final int lineClearPassword = 2131166086;
		public static final int lineClipboard = 2131166055;
		public static final int lineDownloadMode = 2131166071;
		public static final int lineDownloadOption = 2131166074;
		public static final int lineDownloadPath = 2131166063;
		public static final int lineDownloadResume = 2131166082;
		public static final int lineLangOption = 2131166080;
		public static final int lineLanguage = 2131166098;
		public static final int lineLocalization = 2131166047;
		public static final int lineMeme = 2131166101;
		public static final int lineMusicQuality = 2131166108;
		public static final int lineName = 2131166381;
		public static final int linePass = 2131166384;
		public static final int linePushNotification = 2131166052;
		public static final int lineRecognizeNoMedia = 2131166090;
		public static final int lineShowHiddenFiles = 2131166092;
		public static final int lineSubtitleMode = 2131166076;
		public static final int lineTaskCount = 2131166069;
		public static final int lineVideoInterest = 2131166057;
		public static final int lineVideoPlayer = 2131166066;
		public static final int lineVideoResolution = 2131166060;
		public static final int line_menu_share = 2131165589;
		public static final int line_tab = 2131165360;
		public static final int linearLayout_gallery = 2131165628;
		public static final int llCategoryCountry = 2131166093;
		public static final int llCategoryDownload = 2131166104;
		public static final int llCategoryNotice = 2131166102;
		public static final int llCategoryPlayer = 2131166111;
		public static final int llCategoryScanningFiles = 2131166113;
		public static final int llCategoryStorage = 2131166109;
		public static final int llCategoryTroubleshooting = 2131166117;
		public static final int llCategoryUserInterface = 2131166115;
		public static final int ll_btn = 2131165897;
		public static final int ll_control = 2131165916;
		public static final int ll_music = 2131165691;
		public static final int ll_tab_album = 2131165698;
		public static final int ll_tab_artist = 2131165695;
		public static final int ll_tab_folder = 2131165701;
		public static final int ll_tab_song = 2131165692;
		public static final int ll_tab_video = 2131165739;
		public static final int ll_video = 2131165738;
		public static final int llyt_app_9apps = 2131166030;
		public static final int llyt_app_gp = 2131166032;
		public static final int llyt_app_website = 2131166028;
		public static final int llyt_content = 2131165603;
		public static final int llyt_guide = 2131166040;
		public static final int llyt_header = 2131165961;
		public static final int llyt_home_content = 2131165561;
		public static final int llyt_home_nav = 2131165562;
		public static final int llyt_home_nav_more = 2131165564;
		public static final int llyt_home_recommend = 2131165567;
		public static final int llyt_honeycomb = 2131166274;
		public static final int llyt_hrv_all = 2131165626;
		public static final int llyt_item_more = 2131166228;
		public static final int llyt_laylink_main = 2131165639;
		public static final int llyt_mdp_actors = 2131165843;
		public static final int llyt_mdp_link_artist = 2131165850;
		public static final int llyt_mdp_link_movie = 2131165852;
		public static final int llyt_mdp_link_video = 2131165851;
		public static final int llyt_mdp_top = 2131165482;
		public static final int llyt_meme_content = 2131165803;
		public static final int llyt_meme_main = 2131165814;
		public static final int llyt_meme_notice = 2131165804;
		public static final int llyt_meme_share = 2131165781;
		public static final int llyt_meme_tab = 2131165807;
		public static final int llyt_memeedit_bottom = 2131165795;
		public static final int llyt_memeshare = 2131165824;
		public static final int llyt_menu_about = 2131165598;
		public static final int llyt_menu_bottom = 2131165571;
		public static final int llyt_menu_exit = 2131165600;
		public static final int llyt_menu_fav = 2131165578;
		public static final int llyt_menu_feedback = 2131165587;
		public static final int llyt_menu_likeme = 2131165592;
		public static final int llyt_menu_setting = 2131165585;
		public static final int llyt_menu_share = 2131165590;
		public static final int llyt_movie_item_more = 2131165478;
		public static final int llyt_music_item_more = 2131165861;
		public static final int llyt_nav_footer = 2131165933;
		public static final int llyt_notify_left = 2131165980;
		public static final int llyt_radar_refresh = 2131166219;
		public static final int llyt_search_all = 2131166226;
		public static final int llyt_tvshow_content = 2131166332;
		public static final int llyt_tvshow_guess = 2131166335;
		public static final int llyt_tvshow_guess_main = 2131166337;
		public static final int llyt_tvshow_header = 2131166341;
		public static final int llyt_tvshow_like = 2131166338;
		public static final int llyt_tvshow_like_main = 2131166340;
		public static final int llyt_tvshow_tab = 2131166333;
		public static final int llyt_tvshow_top = 2131166324;
		public static final int llyt_wifi = 2131166272;
		public static final int loadingProgressBar = 2131165647;
		public static final int loading_layout = 2131166131;
		public static final int loading_progressbar = 2131165646;
		public static final int lock = 2131166158;
		public static final int lrc = 2131165672;
		public static final int lrc_search_btn = 2131165881;
		public static final int lrc_search_vp_item_data_key = 2131165206;
		public static final int lv = 2131165350;
		public static final int lvFavoriteFragment = 2131165452;
		public static final int lvFilterList = 2131166343;
		public static final int lvFm = 2131165479;
		public static final int lvFullmovieList = 2131165529;
		public static final int lvMusic = 2131165862;
		public static final int lvMusicDetail = 2131165849;
		public static final int lvMyVideo = 2131165918;
		public static final int lvPlaylist = 2131165910;
		public static final int lvRadarList = 2131166214;
		public static final int lvRankingList = 2131166221;
		public static final int lvSearchApk = 2131166234;
		public static final int lvSearchHistory = 2131165544;
		public static final int lvSearchHot = 2131166249;
		public static final int lvSearchPlaylist = 2131166261;
		public static final int lvSearchTorrent = 2131166236;
		public static final int lvTvshowEx = 2131166353;
		public static final int lvVMSearch = 2131166254;
		public static final int lvVideo = 2131166204;
		public static final int lvYoutube = 2131166262;
		public static final int lv_choice_list = 2131165706;
		public static final int lv_honeycomb = 2131166275;
		public static final int lv_hr = 2131165621;
		public static final int lv_item = 2131166229;
		public static final int lv_local_video = 2131165742;
		public static final int lv_nine_apps = 2131165963;
		public static final int lv_option_list = 2131166207;
		public static final int lv_private_video = 2131165751;
		public static final int lv_tabs = 2131165253;
		public static final int lv_tvshow = 2131166334;
		public static final int lv_wifi = 2131166273;
		public static final int lyrics_guide = 2131165891;
		public static final int margin = 2131165186;
		public static final int mediacontroller = 2131166429;
		public static final int mediacontroller_controls = 2131166434;
		public static final int mediacontroller_progress = 2131166188;
		public static final int mediacontroller_seekbar = 2131166437;
		public static final int mediacontroller_time_current = 2131166436;
		public static final int mediacontroller_time_total = 2131166438;
		public static final int memeSet = 2131166099;
		public static final int meme_edit_tag_item_id = 2131165204;
		public static final int meme_img = 2131166165;
		public static final int meme_layout = 2131166163;
		public static final int meme_list = 2131165816;
		public static final int meme_page_tag_item_id = 2131165205;
		public static final int meme_tiny = 2131166167;
		public static final int meme_tis = 2131166166;
		public static final int meme_tis_layout = 2131166164;
		public static final int menu_header = 2131165568;
		public static final int music = 2131166140;
		public static final int name = 2131165450;
		public static final int nativeAdBody = 2131165217;
		public static final int nativeAdCallToAction = 2131165215;
		public static final int nativeAdDivider = 2131165212;
		public static final int nativeAdIcon = 2131165214;
		public static final int nativeAdMedia = 2131165213;
		public static final int nativeAdRating = 2131165218;
		public static final int nativeAdTitle = 2131165216;
		public static final int navEditHeaderGV = 2131165923;
		public static final int navEditHeaderName = 2131165922;
		public static final int navItemEdit = 2131165930;
		public static final int navItemImage = 2131165929;
		public static final int navItemName = 2131165931;
		public static final int net_err = 2131165661;
		public static final int newtask = 2131166357;
		public static final int next_btn = 2131166151;
		public static final int no_lrc = 2131165663;
		public static final int no_lrc1 = 2131165664;
		public static final int no_lrc2 = 2131165665;
		public static final int no_lrc3 = 2131165666;
		public static final int no_lrc_view = 2131165662;
		public static final int no_network_view = 2131166133;
		public static final int nodata_view = 2131165643;
		public static final int not_show = 2131165201;
		public static final int notifyIcon = 2131165977;
		public static final int notifyImage = 2131165976;
		public static final int notifyName = 2131165425;
		public static final int notifyProgress = 2131165426;
		public static final int notifyProgress1 = 2131165430;
		public static final int notifyProgress2 = 2131165431;
		public static final int notifyProgress3 = 2131165432;
		public static final int notifyProgress4 = 2131165433;
		public static final int notifyProgress5 = 2131165434;
		public static final int notifyProgressSpeed = 2131165428;
		public static final int notifyProgressTxt = 2131165427;
		public static final int notifyText = 2131165979;
		public static final int notifyTitle = 2131165978;
		public static final int odDescription = 2131165994;
		public static final int odLine = 2131165995;
		public static final int odSelection = 2131165993;
		public static final int odreport_line = 2131165998;
		public static final int onlinetv_channel_filter = 2131166020;
		public static final int onlinetv_channel_filtertv = 2131166019;
		public static final int onlinetv_channel_info = 2131166018;
		public static final int onlinetv_line = 2131166021;
		public static final int onlinetv_listview = 2131166022;
		public static final int onlinetv_page_filter = 2131166017;
		public static final int onlinetv_page_title = 2131166015;
		public static final int onlinetv_popup_gridview = 2131166023;
		public static final int onlinetv_title = 2131166016;
		public static final int operation_info = 2131166442;
		public static final int orientation = 2131166157;
		public static final int pause = 2131166186;
		public static final int pbDownloadLay = 2131165392;
		public static final int pbScanning = 2131166217;
		public static final int pbVideoHistory = 2131165411;
		public static final int pb_loading = 2131165686;
		public static final int pb_music_timeline = 2131165905;
		public static final int percent = 2131166132;
		public static final int play = 2131165985;
		public static final int play_btn = 2131166130;
		public static final int player_guide = 2131166126;
		public static final int playlistClose = 2131165912;
		public static final int playlistCloseLine = 2131165911;
		public static final int playlistHeader = 2131165906;
		public static final int playlistHeaderLine = 2131165909;
		public static final int plugin_popup = 2131166146;
		public static final int popupDelete = 2131165920;
		public static final int popupRefresh = 2131165919;
		public static final int previous_btn = 2131166150;
		public static final int prl = 2131165299;
		public static final int progressBar = 2131166315;
		public static final int progressBuffer = 2131166124;
		public static final int psts_search = 2131166247;
		public static final int pullRefreshLayout = 2131165559;
		public static final int pull_to_refresh_head = 2131166210;
		public static final int radioButton1 = 2131166264;
		public static final int radioButton2 = 2131166265;
		public static final int ratio_16_9 = 2131165194;
		public static final int ratio_1_1 = 2131165193;
		public static final int ratio_3_4 = 2131165192;
		public static final int ratio_4_3 = 2131165191;
		public static final int ratio_9_16 = 2131165195;
		public static final int ratio_custom = 2131165197;
		public static final int ratio_fit_image = 2131165190;
		public static final int ratio_free = 2131165196;
		public static final int rbApps = 2131165946;
		public static final int rb_item = 2131165228;
		public static final int refresh_arrow = 2131166211;
		public static final int refresh_des = 2131166213;
		public static final int refresh_loading = 2131166212;
		public static final int relativeLayout1 = 2131165485;
		public static final int report_content = 2131166011;
		public static final int report_issue_resource = 2131166010;
		public static final int report_issue_type = 2131166009;
		public static final int result = 2131166359;
		public static final int retryTip = 2131165566;
		public static final int right = 2131165185;
		public static final int rl_refresh = 2131165684;
		public static final int rl_scanning_header_tips = 2131165688;
		public static final int rl_tab_manage_bg = 2131165251;
		public static final int rl_tab_manage_content = 2131165252;
		public static final int rl_tab_manage_root = 2131165250;
		public static final int rlytItemNum = 2131165855;
		public static final int rlytItemRate = 2131165471;
		public static final int rlyt_app_top = 2131165940;
		public static final int rlyt_bgdownload = 2131165306;
		public static final int rlyt_crop_tool = 2131165207;
		public static final int rlyt_dm_delete = 2131165422;
		public static final int rlyt_dm_gotopage = 2131165423;
		public static final int rlyt_dm_hide = 2131165421;
		public static final int rlyt_dm_play = 2131165419;
		public static final int rlyt_dm_share = 2131165420;
		public static final int rlyt_download_header = 2131165393;
		public static final int rlyt_fmfp_header = 2131165524;
		public static final int rlyt_font_color = 2131165796;
		public static final int rlyt_header = 2131165556;
		public static final int rlyt_header_ninegame = 2131165974;
		public static final int rlyt_hrv = 2131165622;
		public static final int rlyt_item = 2131165913;
		public static final int rlyt_menu_gift = 2131165582;
		public static final int rlyt_ntool = 2131165893;
		public static final int rlyt_radar = 2131166215;
		public static final int rlyt_root_home = 2131165558;
		public static final int rlyt_tvshow_info = 2131166325;
		public static final int rm_loading = 2131166404;
		public static final int rm_title = 2131166403;
		public static final int rm_video_list = 2131166405;
		public static final int root_view_1 = 2131165540;
		public static final int root_view_2 = 2131165541;
		public static final int sbRoot = 2131165542;
		public static final int scale_button = 2131166156;
		public static final int searchEt = 2131165547;
		public static final int search_btn = 2131165654;
		public static final int search_lrc = 2131165878;
		public static final int seekbar = 2131166154;
		public static final int seekbarMusic = 2131165883;
		public static final int select_img = 2131166318;
		public static final int selected_view = 2131165202;
		public static final int shadow_down = 2131165880;
		public static final int shadow_up = 2131165879;
		public static final int share = 2131166141;
		public static final int shareBluetooth = 2131166298;
		public static final int shareBluetoothLine = 2131166305;
		public static final int shareCheck = 2131166282;
		public static final int shareClose = 2131166295;
		public static final int shareCopyURL = 2131166306;
		public static final int shareCopyURLLine = 2131166307;
		public static final int shareFacebook = 2131166286;
		public static final int shareFacebookLike = 2131166311;
		public static final int shareFacebookLikeLine = 2131166312;
		public static final int shareFacebookLikeTv = 2131166309;
		public static final int shareFacebookLikeTvLine = 2131166310;
		public static final int shareFacebookLine = 2131166299;
		public static final int shareHike = 2131166292;
		public static final int shareLine = 2131166288;
		public static final int shareMessenger = 2131166285;
		public static final int shareMore = 2131166294;
		public static final int shareMoreLine = 2131166308;
		public static final int shareSMS = 2131166287;
		public static final int shareSMSLine = 2131166302;
		public static final int shareShareit = 2131166296;
		public static final int shareShareitLine = 2131166303;
		public static final int shareSkype = 2131166290;
		public static final int shareTitle = 2131166280;
		public static final int shareTwitter = 2131166289;
		public static final int shareTwitterLine = 2131166300;
        public static final int btnRefresh = 0x7f070a09;
        public static final int btnRegister = 0x7f070a0a;
        public static final int btnReport = 0x7f070a0b;
        public static final int btnRight = 0x7f070a0c;
        public static final int btnSave = 0x7f070a0d;
        public static final int btnSearch = 0x7f070a0e;
        public static final int btnSearchChannel = 0x7f070a0f;
        public static final int btnSearchPlaylist = 0x7f070a10;
        public static final int btnSearchVideo = 0x7f070a11;
        public static final int btnSelect = 0x7f070a12;
        public static final int btnShare = 0x7f070a13;
        public static final int btnShareFacebook = 0x7f070a14;
        public static final int btnShareInstagram = 0x7f070a15;
        public static final int btnShareTwitter = 0x7f070a16;
        public static final int btnShareWhatsapp = 0x7f070a17;
        public static final int btnShop = 0x7f070a18;
        public static final int btnShortcut = 0x7f070a19;
        public static final int btnSignup = 0x7f070a1a;
        public static final int btnSkinSwitch = 0x7f070a1b;
        public static final int btnSubmit = 0x7f070a1c;
        public static final int btnTab = 0x7f070a1d;
        public static final int btnTaskCount = 0x7f070a1e;
        public static final int btnTrynow = 0x7f070a1f;
        public static final int btnUnSelectAll = 0x7f070a20;
        public static final int btnUnlock = 0x7f070a21;
        public static final int btnUrlInput = 0x7f070a22;
        public static final int btnVideoCheck = 0x7f070a23;
        public static final int btnVideoDownload = 0x7f070a24;
        public static final int btnVideoInterest = 0x7f070a25;
        public static final int btnVideoList = 0x7f070a26;
        public static final int btnVideoMore = 0x7f070a27;
        public static final int btnVideoOpen = 0x7f070a28;
        public static final int btnVideoPlayer = 0x7f070a29;
        public static final int btnVideoResolution = 0x7f070a2a;
        public static final int btnWebBack = 0x7f070a2b;
        public static final int btnWebForwrad = 0x7f070a2c;
        public static final int btn_download = 0x7f070a2d;
        public static final int btn_favorite = 0x7f070a2e;
        public static final int btn_filter = 0x7f070a2f;
        public static final int btn_hdownload = 0x7f070a30;
        public static final int btn_home = 0x7f070a31;
        public static final int btn_hsearch = 0x7f070a32;
        public static final int btn_item_delete = 0x7f070a33;
        public static final int btn_item_download = 0x7f070a34;
        public static final int btn_lrc = 0x7f070a35;
        public static final int btn_movie_filter = 0x7f070a36;
        public static final int btn_music_filter = 0x7f070a37;
        public static final int btn_num_0 = 0x7f070a38;
        public static final int btn_num_1 = 0x7f070a39;
        public static final int btn_num_2 = 0x7f070a3a;
        public static final int btn_num_3 = 0x7f070a3b;
        public static final int btn_num_4 = 0x7f070a3c;
        public static final int btn_num_5 = 0x7f070a3d;
        public static final int btn_num_6 = 0x7f070a3e;
        public static final int btn_num_7 = 0x7f070a3f;
        public static final int btn_num_8 = 0x7f070a40;
        public static final int btn_num_9 = 0x7f070a41;
        public static final int btn_positive = 0x7f070a42;
        public static final int btn_select_image = 0x7f070a43;
        public static final int btn_share = 0x7f070a44;
        public static final int btn_subscribe = 0x7f070a45;
        public static final int btn_tvshow_filter = 0x7f070a46;
        public static final int btn_user_login = 0x7f070a47;
        public static final int cbAutoUpdate = 0x7f070a48;
        public static final int cbBrightness = 0x7f070a49;
        public static final int cb_option = 0x7f070a4a;
        public static final int cc = 0x7f070a4b;
        public static final int channelCategory = 0x7f070a4c;
        public static final int channelIconImage = 0x7f070a4d;
        public static final int channelLanguage = 0x7f070a4e;
        public static final int channelRegion = 0x7f070a4f;
        public static final int channel_des = 0x7f070a50;
        public static final int channel_detail_report = 0x7f070a51;
        public static final int channel_gridview = 0x7f070a52;
        public static final int channel_item_bt = 0x7f070a53;
        public static final int channel_item_des = 0x7f070a54;
        public static final int channel_item_image = 0x7f070a55;
        public static final int channel_item_image_hot = 0x7f070a56;
        public static final int channel_item_name = 0x7f070a57;
        public static final int channel_report_submit = 0x7f070a58;
        public static final int channel_report_title = 0x7f070a59;
        public static final int channel_title_name = 0x7f070a5a;
        public static final int chkClipboard = 0x7f070a5b;
        public static final int chkDownloadMode = 0x7f070a5c;
        public static final int chkDownloadResume = 0x7f070a5d;
        public static final int chkMeme = 0x7f070a5e;
        public static final int chkPushNotification = 0x7f070a5f;
        public static final int chkRecognizeNoMedia = 0x7f070a60;
        public static final int chkShowHiddenFiles = 0x7f070a61;
        public static final int chkSubtitleMode = 0x7f070a62;
        public static final int close = 0x7f070a63;
        public static final int cm_change = 0x7f070a64;
        public static final int cm_line = 0x7f070a65;
        public static final int cm_more = 0x7f070a66;
        public static final int control_layout = 0x7f070a67;
        public static final int controller_right_layout = 0x7f070a68;
        public static final int controller_tis = 0x7f070a69;
        public static final int cover_view = 0x7f070a6a;
        public static final int cropImageView = 0x7f070a6b;
        public static final int curr_pos = 0x7f070a6c;
        public static final int cut = 0x7f070a6d;
        public static final int damaku_botton_guide_layout = 0x7f070a6e;
        public static final int damaku_et = 0x7f070a6f;
        public static final int damaku_et_view = 0x7f070a70;
        public static final int damaku_input_guide_layout = 0x7f070a71;
        public static final int damaku_send = 0x7f070a72;
        public static final int danmaku = 0x7f070a73;
        public static final int danmaku_botton_guide_view = 0x7f070a74;
        public static final int danmaku_btn = 0x7f070a75;
        public static final int danmaku_button_guide_view = 0x7f070a76;
        public static final int danmaku_input = 0x7f070a77;
        public static final int danmaku_input_guide_img = 0x7f070a78;
        public static final int danmaku_input_guide_view = 0x7f070a79;
        public static final int dclose = 0x7f070a7a;
        public static final int ddes = 0x7f070a7b;
        public static final int detail_video_view = 0x7f070a7c;
        public static final int dgv = 0x7f070a7d;
        public static final int dialog_item_img = 0x7f070a7e;
        public static final int dialog_item_name = 0x7f070a7f;
        public static final int disk_img = 0x7f070a80;
        public static final int disk_view = 0x7f070a81;
        public static final int dlv = 0x7f070a82;
        public static final int dlyt_home = 0x7f070a83;
        public static final int dmsg = 0x7f070a84;
        public static final int download = 0x7f070a85;
        public static final int dseekbar = 0x7f070a86;
        public static final int dtitle = 0x7f070a87;
        public static final int dtitle_line = 0x7f070a88;
        public static final int dur = 0x7f070a89;
        public static final int duration = 0x7f070a8a;
        public static final int etAddSiteName = 0x7f070a8b;
        public static final int etAddSiteURL = 0x7f070a8c;
        public static final int etAddText = 0x7f070a8d;
        public static final int etName = 0x7f070a8e;
        public static final int etPass = 0x7f070a8f;
        public static final int et_feedback_contact = 0x7f070a90;
        public static final int et_feedback_content = 0x7f070a91;
        public static final int et_search = 0x7f070a92;
        public static final int expand = 0x7f070a93;
        public static final int explvCloud = 0x7f070a94;
        public static final int externalCard = 0x7f070a95;
        public static final int externalCardTv = 0x7f070a96;
        public static final int fl_music_mini_player = 0x7f070a97;
        public static final int fl_tab_container = 0x7f070a98;
        public static final int flyt_left_drawer = 0x7f070a99;
        public static final int footer_loading = 0x7f070a9a;
        public static final int footer_text = 0x7f070a9b;
        public static final int fragment_bookmark_listview = 0x7f070a9c;
        public static final int guide_img = 0x7f070a9d;
        public static final int guide_layout = 0x7f070a9e;
        public static final int guide_view = 0x7f070a9f;
        public static final int gv = 0x7f070aa0;
        public static final int gvFmItem = 0x7f070aa1;
        public static final int gvFmfItem = 0x7f070aa2;
        public static final int gvFullmovieList = 0x7f070aa3;
        public static final int gvItem = 0x7f070aa4;
        public static final int gvMusicItem = 0x7f070aa5;
        public static final int gvOnlineTVNav = 0x7f070aa6;
        public static final int gvSearchChannel = 0x7f070aa7;
        public static final int gvTvshowList = 0x7f070aa8;
        public static final int gv_country_category = 0x7f070aa9;
        public static final int gv_home_nav = 0x7f070aaa;
        public static final int gv_hr = 0x7f070aab;
        public static final int gv_item = 0x7f070aac;
        public static final int gv_module = 0x7f070aad;
        public static final int has_played = 0x7f070aae;
        public static final int headerLay = 0x7f070aaf;
        public static final int headerName = 0x7f070ab0;
        public static final int headerVP = 0x7f070ab1;
        public static final int header_num = 0x7f070ab2;
        public static final int header_title = 0x7f070ab3;
        public static final int header_view = 0x7f070ab4;
        public static final int hisEplistview = 0x7f070ab5;
        public static final int hlayAppsScreenshots = 0x7f070ab6;
        public static final int hot = 0x7f070ab7;
        public static final int ib_next = 0x7f070ab8;
        public static final int ib_option = 0x7f070ab9;
        public static final int ib_play = 0x7f070aba;
        public static final int ib_playing_list = 0x7f070abb;
        public static final int ibtnLike = 0x7f070abc;
        public static final int ibtnMemeDownload = 0x7f070abd;
        public static final int ibtnMemeInfo = 0x7f070abe;
        public static final int ibtn_fontcolor_close = 0x7f070abf;
        public static final int icon = 0x7f070ac0;
        public static final int image_hot = 0x7f070ac1;
        public static final int imgPoint = 0x7f070ac2;
        public static final int imgStorage = 0x7f070ac3;
        public static final int imgThum = 0x7f070ac4;
        public static final int img_0 = 0x7f070ac5;
        public static final int img_1 = 0x7f070ac6;
        public static final int img_2 = 0x7f070ac7;
        public static final int include_hr = 0x7f070ac8;
        public static final int internalCard = 0x7f070ac9;
        public static final int internalCardTv = 0x7f070aca;
        public static final int item_btn = 0x7f070acb;
        public static final int item_cc = 0x7f070acc;
        public static final int item_des = 0x7f070acd;
        public static final int item_des1 = 0x7f070ace;
        public static final int item_des2 = 0x7f070acf;
        public static final int item_des3 = 0x7f070ad0;
        public static final int item_image = 0x7f070ad1;
        public static final int item_image_hd = 0x7f070ad2;
        public static final int item_img = 0x7f070ad3;
        public static final int item_lay = 0x7f070ad4;
        public static final int item_line = 0x7f070ad5;
        public static final int item_loading = 0x7f070ad6;
        public static final int item_main = 0x7f070ad7;
        public static final int item_more = 0x7f070ad8;
        public static final int item_name = 0x7f070ad9;
        public static final int item_new = 0x7f070ada;
        public static final int item_num = 0x7f070adb;
        public static final int item_right = 0x7f070adc;
        public static final int item_time = 0x7f070add;
        public static final int item_type = 0x7f070ade;
        public static final int item_vdownload = 0x7f070adf;
        public static final int item_vlike = 0x7f070ae0;
        public static final int item_vlike_num = 0x7f070ae1;
        public static final int item_vshare = 0x7f070ae2;
        public static final int item_vunlike = 0x7f070ae3;
        public static final int item_vunlike_num = 0x7f070ae4;
        public static final int ivAppsDes = 0x7f070ae5;
        public static final int ivAppsIcon = 0x7f070ae6;
        public static final int ivAppsNew = 0x7f070ae7;
        public static final int ivBattery = 0x7f070ae8;
        public static final int ivFmGridHD = 0x7f070ae9;
        public static final int ivFmGridItem = 0x7f070aea;
        public static final int ivIcon = 0x7f070aeb;
        public static final int ivItemHot = 0x7f070aec;
        public static final int ivItemImage = 0x7f070aed;
        public static final int ivMovieDetail = 0x7f070aee;
        public static final int ivMusicActors = 0x7f070aef;
        public static final int ivMusicDetail = 0x7f070af0;
        public static final int ivMusicGridItem = 0x7f070af1;
        public static final int ivSelect = 0x7f070af2;
        public static final int ivTvItemIcon = 0x7f070af3;
        public static final int ivVideoCC = 0x7f070af4;
        public static final int ivVideoNew = 0x7f070af5;
        public static final int ivVideoRight = 0x7f070af6;
        public static final int ivVideoThumb = 0x7f070af7;
        public static final int iv_add = 0x7f070af8;
        public static final int iv_album_cover = 0x7f070af9;
        public static final int iv_album_img = 0x7f070afa;
        public static final int iv_back = 0x7f070afb;
        public static final int iv_backspace = 0x7f070afc;
        public static final int iv_backward = 0x7f070afd;
        public static final int iv_clear = 0x7f070afe;
        public static final int iv_close = 0x7f070aff;
        public static final int iv_download_list = 0x7f070b00;
        public static final int iv_earth_point = 0x7f070b01;
        public static final int iv_export = 0x7f070b02;
        public static final int iv_forward = 0x7f070b03;
        public static final int iv_game_point = 0x7f070b04;
        public static final int iv_help = 0x7f070b05;
        public static final int iv_hrv = 0x7f070b06;
        public static final int iv_image = 0x7f070b07;
        public static final int iv_login_text = 0x7f070b08;
        public static final int iv_mdp_about = 0x7f070b09;
        public static final int iv_mediabox_text = 0x7f070b0a;
        public static final int iv_memeshare = 0x7f070b0b;
        public static final int iv_menu_gift = 0x7f070b0c;
        public static final int iv_menu_point = 0x7f070b0d;
        public static final int iv_module = 0x7f070b0e;
        public static final int iv_more = 0x7f070b0f;
        public static final int iv_music_bg = 0x7f070b10;
        public static final int iv_music_img = 0x7f070b11;
        public static final int iv_music_new_tips = 0x7f070b12;
        public static final int iv_new_tips = 0x7f070b13;
        public static final int iv_notify_image = 0x7f070b14;
        public static final int iv_option = 0x7f070b15;
        public static final int iv_password_four = 0x7f070b16;
        public static final int iv_password_one = 0x7f070b17;
        public static final int iv_password_three = 0x7f070b18;
        public static final int iv_password_two = 0x7f070b19;
        public static final int iv_play = 0x7f070b1a;
        public static final int iv_play_all = 0x7f070b1b;
        public static final int iv_refresh = 0x7f070b1c;
        public static final int iv_search = 0x7f070b1d;
        public static final int iv_select_all = 0x7f070b1e;
        public static final int iv_tvshow_image = 0x7f070b1f;
        public static final int iv_undo = 0x7f070b20;
        public static final int iv_video_img = 0x7f070b21;
        public static final int iv_video_new_tips = 0x7f070b22;
        public static final int layAppsDes = 0x7f070b23;
        public static final int layAppsNew = 0x7f070b24;
        public static final int layAppsScreenshots = 0x7f070b25;
        public static final int layBroswerTitle = 0x7f070b26;
        public static final int layBrowserRoot = 0x7f070b27;
        public static final int layDelete = 0x7f070b28;
        public static final int layDownloaHeader = 0x7f070b29;
        public static final int layDownload = 0x7f070b2a;
        public static final int layDownloadAll = 0x7f070b2b;
        public static final int layEmptyDownload = 0x7f070b2c;
        public static final int layFb = 0x7f070b2d;
        public static final int layFilterList = 0x7f070b2e;
        public static final int layFmItem = 0x7f070b2f;
        public static final int layFullmovieFilter = 0x7f070b30;
        public static final int layFullmovieList = 0x7f070b31;
        public static final int layItem = 0x7f070b32;
        public static final int layItemTime = 0x7f070b33;
        public static final int layMusicItem = 0x7f070b34;
        public static final int layPalyerBottom = 0x7f070b35;
        public static final int layPalyerRight = 0x7f070b36;
        public static final int layPalyerTop = 0x7f070b37;
        public static final int layPlayerPopup = 0x7f070b38;
        public static final int layReFilter = 0x7f070b39;
        public static final int laySdcardChange = 0x7f070b3a;
        public static final int laySearch = 0x7f070b3b;
        public static final int laySearchRight = 0x7f070b3c;
        public static final int layShareCheck = 0x7f070b3d;
        public static final int laySkinSwitch = 0x7f070b3e;
        public static final int layTitle = 0x7f070b3f;
        public static final int layTvItem = 0x7f070b40;
        public static final int shareWebview = 0x7f070b41;
        public static final int shareWhatsapp = 0x7f070b42;
        public static final int shareWhatsappLine = 0x7f070b43;
        public static final int shareXender = 0x7f070b44;
        public static final int shortcut = 0x7f070b45;
        public static final int singer = 0x7f070b46;
        public static final int song_clear = 0x7f070b47;
        public static final int song_et = 0x7f070b48;
        public static final int song_name = 0x7f070b49;
        public static final int song_num = 0x7f070b4a;
        public static final int song_title = 0x7f070b4b;
        public static final int sub_title = 0x7f070b4c;
        public static final int subtitle_layout = 0x7f070b4d;
        public static final int sv_content = 0x7f070b4e;
        public static final int sv_mdp = 0x7f070b4f;
        public static final int sv_nineapps = 0x7f070b50;
        public static final int sv_tvshow = 0x7f070b51;
        public static final int sysTime = 0x7f070b52;
        public static final int tabsBookmark = 0x7f070b53;
        public static final int tabsHistory = 0x7f070b54;
        public static final int tabs_download = 0x7f070b55;
        public static final int tabs_home = 0x7f070b56;
        public static final int tabs_ninegame = 0x7f070b57;
        public static final int tag_divider = 0x7f070b58;
        public static final int tag_layout = 0x7f070b59;
        public static final int tag_tl = 0x7f070b5a;
        public static final int textTime = 0x7f070b5b;
        public static final int textView1 = 0x7f070b5c;
        public static final int time_current = 0x7f070b5d;
        public static final int tip = 0x7f070b5e;
        public static final int title = 0x7f070b5f;
        public static final int title_part = 0x7f070b60;
        public static final int turn_button = 0x7f070b61;
        public static final int tvAppsCat = 0x7f070b62;
        public static final int tvAppsDes = 0x7f070b63;
        public static final int tvAppsInfo = 0x7f070b64;
        public static final int tvAppsName = 0x7f070b65;
        public static final int tvAppsNew = 0x7f070b66;
        public static final int tvAppsRating = 0x7f070b67;
        public static final int tvAppsReq = 0x7f070b68;
        public static final int tvBpItemName = 0x7f070b69;
        public static final int tvBrightness = 0x7f070b6a;
        public static final int tvCurrLang = 0x7f070b6b;
        public static final int tvCurrentLanguage = 0x7f070b6c;
        public static final int tvDownloadOption = 0x7f070b6d;
        public static final int tvDownloadPath = 0x7f070b6e;
        public static final int tvDownloadProcess = 0x7f070b6f;
        public static final int tvDownloadSize = 0x7f070b70;
        public static final int tvDownloadSpeed = 0x7f070b71;
        public static final int tvEmptyDownload = 0x7f070b72;
        public static final int tvFamale = 0x7f070b73;
        public static final int tvFbLike = 0x7f070b74;
        public static final int tvFilter = 0x7f070b75;
        public static final int tvFmGridItem = 0x7f070b76;
        public static final int tvFmItemName = 0x7f070b77;
        public static final int tvFmfItemName = 0x7f070b78;
        public static final int tvFullmovieFilter = 0x7f070b79;
        public static final int tvHeaderName = 0x7f070b7a;
        public static final int tvHeaderTitle = 0x7f070b7b;
        public static final int tvItemName = 0x7f070b7c;
        public static final int tvItemNum = 0x7f070b7d;
        public static final int tvItemRate = 0x7f070b7e;
        public static final int tvItemTime = 0x7f070b7f;
        public static final int tvLangOption = 0x7f070b80;
        public static final int tvLikeNum = 0x7f070b81;
        public static final int tvLocalization = 0x7f070b82;
        public static final int tvLoginWhy = 0x7f070b83;
        public static final int tvMale = 0x7f070b84;
        public static final int tvMemeDownload = 0x7f070b85;
        public static final int tvMemeMy = 0x7f070b86;
        public static final int tvMemeName = 0x7f070b87;
        public static final int tvMemeNew = 0x7f070b88;
        public static final int tvMemePopular = 0x7f070b89;
        public static final int tvMovieActors = 0x7f070b8a;
        public static final int tvMovieDirector = 0x7f070b8b;
        public static final int tvMovieDuration = 0x7f070b8c;
        public static final int tvMovieGenres = 0x7f070b8d;
        public static final int tvMovieLanguage = 0x7f070b8e;
        public static final int tvMovieName = 0x7f070b8f;
        public static final int tvMusicActors = 0x7f070b90;
        public static final int tvMusicCurrent = 0x7f070b91;
        public static final int tvMusicDuration = 0x7f070b92;
        public static final int tvMusicGridItem = 0x7f070b93;
        public static final int tvMusicItemName = 0x7f070b94;
        public static final int tvMusicLanguage = 0x7f070b95;
        public static final int tvMusicName = 0x7f070b96;
        public static final int tvMusicQuality = 0x7f070b97;
        public static final int tvMusicTotal = 0x7f070b98;
        public static final int tvMusicYear = 0x7f070b99;
        public static final int tvNAppsApps = 0x7f070b9a;
        public static final int tvNAppsFeatured = 0x7f070b9b;
        public static final int tvNAppsGames = 0x7f070b9c;
        public static final int tvNetwork = 0x7f070b9d;
        public static final int tvNo = 0x7f070b9e;
        public static final int tvNoFavorite = 0x7f070b9f;
        public static final int tvNobookmark = 0x7f070ba0;
        public static final int tvPass = 0x7f070ba1;
        public static final int tvSdcardInfo = 0x7f070ba2;
        public static final int tvSearch = 0x7f070ba3;
        public static final int tvSearchInfo = 0x7f070ba4;
        public static final int tvShareCheck = 0x7f070ba5;
        public static final int tvStorage1 = 0x7f070ba6;
        public static final int tvStorage2 = 0x7f070ba7;
        public static final int tvTaskCount = 0x7f070ba8;
        public static final int tvTitle = 0x7f070ba9;
        public static final int tvTvItemName = 0x7f070baa;
        public static final int tvVideoPlayer = 0x7f070bab;
        public static final int tvVideoProgress = 0x7f070bac;
        public static final int tvVideoResolution = 0x7f070bad;
        public static final int tvVideoSize = 0x7f070bae;
        public static final int tvVideoStatus = 0x7f070baf;
        public static final int tvVideoTitle = 0x7f070bb0;
        public static final int tv_add_tab = 0x7f070bb1;
        public static final int tv_app_gp_dailymotion = 0x7f070bb2;
        public static final int tv_app_gp_funnyordie = 0x7f070bb3;
        public static final int tv_app_gp_vimeo = 0x7f070bb4;
        public static final int tv_app_gp_vuclip = 0x7f070bb5;
        public static final int tv_artist_name = 0x7f070bb6;
        public static final int tv_cancel_scan = 0x7f070bb7;
        public static final int tv_clear = 0x7f070bb8;
        public static final int tv_clear_tab = 0x7f070bb9;
        public static final int tv_delete = 0x7f070bba;
        public static final int tv_download_num = 0x7f070bbb;
        public static final int tv_enter_info = 0x7f070bbc;
        public static final int tv_enter_tips = 0x7f070bbd;
        public static final int tv_error_tips = 0x7f070bbe;
        public static final int tv_export = 0x7f070bbf;
        public static final int tv_fullmovie_num = 0x7f070bc0;
        public static final int tv_header = 0x7f070bc1;
        public static final int tv_hide = 0x7f070bc2;
        public static final int tv_hr_title1 = 0x7f070bc3;
        public static final int tv_hr_title2 = 0x7f070bc4;
        public static final int tv_hrv_name = 0x7f070bc5;
        public static final int tv_hrv_time = 0x7f070bc6;
        public static final int tv_import_video = 0x7f070bc7;
        public static final int tv_incognito = 0x7f070bc8;
        public static final int tv_item_des = 0x7f070bc9;
        public static final int tv_item_des1 = 0x7f070bca;
        public static final int tv_item_des2 = 0x7f070bcb;
        public static final int tv_item_name = 0x7f070bcc;
        public static final int tv_item_num = 0x7f070bcd;
        public static final int tv_laylink_title = 0x7f070bce;
        public static final int tv_loading_tips = 0x7f070bcf;
        public static final int tv_mark_as_new = 0x7f070bd0;
        public static final int tv_mdp_about = 0x7f070bd1;
        public static final int tv_menu_about = 0x7f070bd2;
        public static final int tv_menu_cupdate = 0x7f070bd3;
        public static final int tv_menu_exit = 0x7f070bd4;
        public static final int tv_menu_feedback = 0x7f070bd5;
        public static final int tv_menu_gift = 0x7f070bd6;
        public static final int tv_menu_likeme = 0x7f070bd7;
        public static final int tv_menu_setting = 0x7f070bd8;
        public static final int tv_menu_share = 0x7f070bd9;
        public static final int tv_module_data_count = 0x7f070bda;
        public static final int tv_module_data_size = 0x7f070bdb;
        public static final int tv_module_name = 0x7f070bdc;
        public static final int tv_music_amount = 0x7f070bdd;
        public static final int tv_music_folder = 0x7f070bde;
        public static final int tv_music_folder_size = 0x7f070bdf;
        public static final int tv_music_name = 0x7f070be0;
        public static final int tv_music_num = 0x7f070be1;
        public static final int tv_name = 0x7f070be2;
        public static final int tv_notify_msg = 0x7f070be3;
        public static final int tv_notify_title = 0x7f070be4;
        public static final int tv_play_all = 0x7f070be5;
        public static final int tv_play_list = 0x7f070be6;
        public static final int tv_play_mark = 0x7f070be7;
        public static final int tv_scan_folder = 0x7f070be8;
        public static final int tv_scan_folder_header_tips = 0x7f070be9;
        public static final int tv_scan_music = 0x7f070bea;
        public static final int tv_scan_percent = 0x7f070beb;
        public static final int tv_scan_percent_header_tips = 0x7f070bec;
        public static final int tv_scan_video = 0x7f070bed;
        public static final int tv_select_all = 0x7f070bee;
        public static final int tv_singer_name = 0x7f070bef;
        public static final int tv_smd_num = 0x7f070bf0;
        public static final int tv_smd_title = 0x7f070bf1;
        public static final int tv_tab_album = 0x7f070bf2;
        public static final int tv_tab_album_count = 0x7f070bf3;
        public static final int tv_tab_artist = 0x7f070bf4;
        public static final int tv_tab_artist_count = 0x7f070bf5;
        public static final int tv_tab_folder = 0x7f070bf6;
        public static final int tv_tab_folder_count = 0x7f070bf7;
        public static final int tv_tab_song = 0x7f070bf8;
        public static final int tv_tab_song_count = 0x7f070bf9;
        public static final int tv_tab_video = 0x7f070bfa;
        public static final int tv_tab_video_count = 0x7f070bfb;
        public static final int tv_title = 0x7f070bfc;
        public static final int tv_trailer_num = 0x7f070bfd;
        public static final int tv_tvshow_channel = 0x7f070bfe;
        public static final int tv_tvshow_genre = 0x7f070bff;
        public static final int tv_tvshow_language = 0x7f070c00;
        public static final int tv_tvshow_name = 0x7f070c01;
        public static final int tv_update_des = 0x7f070c02;
        public static final int tv_update_version = 0x7f070c03;
        public static final int tv_user_name = 0x7f070c04;
        public static final int tv_video_amount = 0x7f070c05;
        public static final int tv_video_duration = 0x7f070c06;
        public static final int tv_video_folder = 0x7f070c07;
        public static final int tv_video_folder_size = 0x7f070c08;
        public static final int tv_video_name = 0x7f070c09;
        public static final int tv_video_size = 0x7f070c0a;
        public static final int tv_video_type = 0x7f070c0b;
        public static final int txtDetile = 0x7f070c0c;
        public static final int txtMsg = 0x7f070c0d;
        public static final int txtSubTitle = 0x7f070c0e;
        public static final int txtTabsCount = 0x7f070c0f;
        public static final int txtTime = 0x7f070c10;
        public static final int unlike = 0x7f070c11;
        public static final int updateNotifyProgress = 0x7f070c12;
        public static final int updateNotifyProgressTv = 0x7f070c13;
        public static final int update_progress = 0x7f070c14;
        public static final int url = 0x7f070c15;
        public static final int vMemeMy = 0x7f070c16;
        public static final int vMemeNew = 0x7f070c17;
        public static final int vMemePopular = 0x7f070c18;
        public static final int vNAppsApps = 0x7f070c19;
        public static final int vNAppsFeatured = 0x7f070c1a;
        public static final int vNAppsGames = 0x7f070c1b;
        public static final int v_download = 0x7f070c1c;
        public static final int v_header = 0x7f070c1d;
        public static final int v_likeme_point = 0x7f070c1e;
        public static final int v_load = 0x7f070c1f;
        public static final int v_mdp_header = 0x7f070c20;
        public static final int v_menu_bookmark = 0x7f070c21;
        public static final int v_menu_fav = 0x7f070c22;
        public static final int v_more = 0x7f070c23;
        public static final int v_search_line = 0x7f070c24;
        public static final int v_tag = 0x7f070c25;
        public static final int v_update_point = 0x7f070c26;
        public static final int v_user_login = 0x7f070c27;
        public static final int vdislike_num = 0x7f070c28;
        public static final int video_adapter_item_position_key = 0x7f070c29;
        public static final int video_desc = 0x7f070c2a;
        public static final int video_img = 0x7f070c2b;
        public static final int video_layout = 0x7f070c2c;
        public static final int video_list = 0x7f070c2d;
        public static final int video_loading = 0x7f070c2e;
        public static final int video_sound_hint = 0x7f070c2f;
        public static final int video_time = 0x7f070c30;
        public static final int viewVideo = 0x7f070c31;
        public static final int viewWebView = 0x7f070c32;
        public static final int view_icon = 0x7f070c33;
        public static final int vlike_num = 0x7f070c34;
        public static final int vpAppImage = 0x7f070c35;
        public static final int vpBookmark = 0x7f070c36;
        public static final int vpFavorite = 0x7f070c37;
        public static final int vpHistory = 0x7f070c38;
        public static final int vpSearch = 0x7f070c39;
        public static final int vp_download = 0x7f070c3a;
        public static final int vp_home = 0x7f070c3b;
        public static final int vp_meme_detail = 0x7f070c3c;
        public static final int vp_module = 0x7f070c3d;
        public static final int vp_nine_apps = 0x7f070c3e;
        public static final int vp_ninegame = 0x7f070c3f;
        public static final int vp_selector = 0x7f070c40;
        public static final int vp_selector_total = 0x7f070c41;
        public static final int vp_song = 0x7f070c42;
        public static final int vt_module = 0x7f070c43;
        public static final int webView = 0x7f070c44;
        public static final int btnVoice = 0x7f070c45;
    }

    public static final class drawable {
        public static final int btn_all_night_selector = 0x7f020040;
        public static final int btn_app = 0x7f020041;
        public static final int btn_app_press = 0x7f020042;
        public static final int btn_app_selector = 0x7f020043;
        public static final int btn_back = 0x7f020044;
        public static final int btn_back_press = 0x7f020045;
        public static final int btn_back_selector = 0x7f020046;
        public static final int btn_backspace = 0x7f020047;
        public static final int btn_backspace_night = 0x7f020048;
        public static final int btn_bg_gray = 0x7f020049;
        public static final int btn_bg_red = 0x7f02004a;
        public static final int btn_bg_selector = 0x7f02004b;
        public static final int btn_bg_white = 0x7f02004c;
        public static final int btn_black = 0x7f02004d;
        public static final int btn_clear = 0x7f02004e;
        public static final int btn_clear_press = 0x7f02004f;
        public static final int btn_clear_selector = 0x7f020050;
        public static final int btn_close = 0x7f020051;
        public static final int btn_close_press = 0x7f020052;
        public static final int btn_close_selector = 0x7f020053;
        public static final int btn_da_night_selector = 0x7f020054;
        public static final int btn_dblue = 0x7f020055;
        public static final int btn_dblue_press = 0x7f020056;
        public static final int btn_dblue_selector = 0x7f020057;
        public static final int btn_delete = 0x7f020058;
        public static final int btn_delete_press = 0x7f020059;
        public static final int btn_delete_selector = 0x7f02005a;
        public static final int btn_dgray_selector = 0x7f02005b;
        public static final int btn_dialog_box = 0x7f02005c;
        public static final int btn_dialog_box_press = 0x7f02005d;
        public static final int btn_dialog_box_selector = 0x7f02005e;
        public static final int btn_dialog_play = 0x7f02005f;
        public static final int btn_dialog_play_press = 0x7f020060;
        public static final int btn_dialog_play_selector = 0x7f020061;
        public static final int btn_dowload = 0x7f020062;
        public static final int btn_dowload_folder = 0x7f020063;
        public static final int btn_dowload_folder_night = 0x7f020064;
        public static final int btn_dowload_install = 0x7f020065;
        public static final int btn_dowload_install_night = 0x7f020066;
        public static final int btn_dowload_night = 0x7f020067;
        public static final int btn_dowload_open = 0x7f020068;
        public static final int btn_dowload_open_night = 0x7f020069;
        public static final int btn_dowload_pause = 0x7f02006a;
        public static final int btn_dowload_pause_night = 0x7f02006b;
        public static final int btn_dowload_refresh = 0x7f02006c;
        public static final int btn_dowload_refresh_night = 0x7f02006d;
        public static final int btn_download_bg = 0x7f02006e;
        public static final int btn_download_bg_press = 0x7f02006f;
        public static final int btn_download_bg_selector = 0x7f020070;
        public static final int btn_download_more = 0x7f020071;
        public static final int btn_download_more_press = 0x7f020072;
        public static final int btn_download_more_selector = 0x7f020073;
        public static final int btn_download_selector = 0x7f020074;
        public static final int btn_dwhite = 0x7f020075;
        public static final int btn_dwhite_press = 0x7f020076;
        public static final int btn_dwhite_selector = 0x7f020077;
        public static final int btn_export_file = 0x7f020078;
        public static final int btn_favorite = 0x7f020079;
        public static final int btn_favorited = 0x7f02007a;
        public static final int btn_feedback = 0x7f02007b;
        public static final int btn_feedback_press = 0x7f02007c;
        public static final int btn_feedback_selector = 0x7f02007d;
        public static final int btn_filter = 0x7f02007e;
        public static final int btn_filter_check_night_selector = 0x7f02007f;
        public static final int btn_filter_check_selector = 0x7f020080;
        public static final int btn_filter_press = 0x7f020081;
        public static final int btn_filter_search_night_selector = 0x7f020082;
        public static final int btn_filter_search_selector = 0x7f020083;
        public static final int btn_filter_selector = 0x7f020084;
        public static final int btn_gray = 0x7f020085;
        public static final int btn_gray_press = 0x7f020086;
        public static final int btn_gray_selector = 0x7f020087;
        public static final int btn_green = 0x7f020088;
        public static final int btn_green_press = 0x7f020089;
        public static final int btn_green_selector = 0x7f02008a;
        public static final int btn_hback_selector = 0x7f02008b;
        public static final int btn_hbookmark = 0x7f02008c;
        public static final int btn_hbookmark_press = 0x7f02008d;
        public static final int btn_hbookmark_selector = 0x7f02008e;
        public static final int btn_hdown = 0x7f02008f;
        public static final int btn_hdown_press = 0x7f020090;
        public static final int btn_hdown_selector = 0x7f020091;
        public static final int btn_hdownload = 0x7f020092;
        public static final int btn_hdownload_press = 0x7f020093;
        public static final int btn_hdownload_selector = 0x7f020094;
        public static final int btn_header_add = 0x7f020095;
        public static final int btn_header_minus = 0x7f020096;
        public static final int btn_hearth = 0x7f020097;
        public static final int btn_hearth_press = 0x7f020098;
        public static final int btn_hearth_selector = 0x7f020099;
        public static final int btn_help = 0x7f02009a;
        public static final int btn_hgame = 0x7f02009b;
        public static final int btn_hgame_press = 0x7f02009c;
        public static final int btn_hgame_selector = 0x7f02009d;
        public static final int btn_hhome = 0x7f02009e;
        public static final int btn_hhome_press = 0x7f02009f;
        public static final int btn_hhome_selector = 0x7f0200a0;
        public static final int btn_home = 0x7f0200a1;
        public static final int btn_home_press = 0x7f0200a2;
        public static final int btn_home_selector = 0x7f0200a3;
        public static final int btn_hot = 0x7f0200a4;
        public static final int btn_hot_press = 0x7f0200a5;
        public static final int btn_hot_selector = 0x7f0200a6;
        public static final int btn_hsearch_selector = 0x7f0200a7;
        public static final int btn_hshare = 0x7f0200a8;
        public static final int btn_hshare_press = 0x7f0200a9;
        public static final int btn_hshare_selector = 0x7f0200aa;
        public static final int btn_lyrics_selector = 0x7f0200ab;
        public static final int btn_mdownload = 0x7f0200ac;
        public static final int btn_mdownload_press = 0x7f0200ad;
        public static final int btn_mdownload_selector = 0x7f0200ae;
        public static final int btn_menu_selector = 0x7f0200af;
        public static final int btn_nopen = 0x7f0200b0;
        public static final int btn_nopen_press = 0x7f0200b1;
        public static final int btn_nopen_selector = 0x7f0200b2;
        public static final int btn_orange = 0x7f0200b3;
        public static final int btn_orange_press = 0x7f0200b4;
        public static final int btn_orange_selector = 0x7f0200b5;
        public static final int btn_play = 0x7f0200b6;
        public static final int btn_play_press = 0x7f0200b7;
        public static final int btn_play_selector = 0x7f0200b8;
        public static final int btn_red = 0x7f0200b9;
        public static final int btn_red_night = 0x7f0200ba;
        public static final int btn_red_night_press = 0x7f0200bb;
        public static final int btn_red_night_selector = 0x7f0200bc;
        public static final int btn_red_press = 0x7f0200bd;
        public static final int btn_red_selector = 0x7f0200be;
        public static final int btn_reselect = 0x7f0200bf;
        public static final int btn_reselect_press = 0x7f0200c0;
        public static final int btn_reselect_selector = 0x7f0200c1;
        public static final int btn_search = 0x7f0200c2;
        public static final int btn_search_press = 0x7f0200c3;
        public static final int btn_select_night_selector = 0x7f0200c4;
        public static final int btn_select_selector = 0x7f0200c5;
        public static final int btn_send = 0x7f0200c6;
        public static final int btn_share = 0x7f0200c7;
        public static final int btn_share_bg = 0x7f0200c8;
        public static final int btn_share_press = 0x7f0200c9;
        public static final int btn_share_selector = 0x7f0200ca;
        public static final int btn_song_download = 0x7f0200cb;
        public static final int btn_song_like = 0x7f0200cc;
        public static final int btn_subscribe_selector = 0x7f0200cd;
        public static final int btn_tab_selector = 0x7f0200ce;
        public static final int btn_undo = 0x7f0200cf;
        public static final int btn_undo_night = 0x7f0200d0;
        public static final int btn_video_play = 0x7f0200d1;
        public static final int btn_video_play_press = 0x7f0200d2;
        public static final int btn_video_play_selector = 0x7f0200d3;
        public static final int btn_viewall = 0x7f0200d4;
        public static final int btn_viewall_night = 0x7f0200d5;
        public static final int btn_viewall_night_press = 0x7f0200d6;
        public static final int btn_viewall_night_selector = 0x7f0200d7;
        public static final int btn_viewall_press = 0x7f0200d8;
        public static final int btn_viewall_selector = 0x7f0200d9;
        public static final int btn_white = 0x7f0200da;
        public static final int btn_white_night = 0x7f0200db;
        public static final int btn_white_night_press = 0x7f0200dc;
        public static final int btn_white_night_selector = 0x7f0200dd;
        public static final int btn_white_press = 0x7f0200de;
        public static final int btn_white_selector = 0x7f0200df;
        public static final int cb2_selector = 0x7f0200e0;
        public static final int cb_selector = 0x7f0200e1;
        public static final int cc = 0x7f0200e2;
        public static final int cc_btn_selector = 0x7f0200e3;
        public static final int cc_press = 0x7f0200e4;
        public static final int check_off = 0x7f0200e5;
        public static final int check_off2 = 0x7f0200e6;
        public static final int check_on = 0x7f0200e7;
        public static final int check_on2 = 0x7f0200e8;
        public static final int color_drwable_list_divider = 0x7f0203b6;
        public static final int color_drwable_list_item_pressed = 0x7f0203b7;
        public static final int controller_bar_bg = 0x7f0200e9;
        public static final int custom_progressbar = 0x7f0200ea;
        public static final int custom_ratingbar = 0x7f0200eb;
        public static final int custom_ratingbar_progress = 0x7f0200ec;
        public static final int custom_red_progressbar = 0x7f0200ed;
        public static final int cut_bg = 0x7f0200ee;
        public static final int cut_btn_selector = 0x7f0200ef;
        public static final int cut_normal = 0x7f0200f0;
        public static final int cut_press = 0x7f0200f1;
        public static final int danmaku_btn_close = 0x7f0200f2;
        public static final int danmaku_btn_close_normal = 0x7f0200f3;
        public static final int danmaku_btn_close_press = 0x7f0200f4;
        public static final int danmaku_btn_open = 0x7f0200f5;
        public static final int danmaku_btn_open_normal = 0x7f0200f6;
        public static final int danmaku_btn_open_press = 0x7f0200f7;
        public static final int danmaku_input = 0x7f0200f8;
        public static final int danmaku_input_bg = 0x7f0200f9;
        public static final int danmaku_input_normal = 0x7f0200fa;
        public static final int danmaku_input_press = 0x7f0200fb;
        public static final int danmaku_khan_bg = 0x7f0200fc;
        public static final int danmaku_khan_icon = 0x7f0200fd;
        public static final int danmaku_oneself_bg = 0x7f0200fe;
        public static final int danmaku_second_star_icon = 0x7f0200ff;
        public static final int danmaku_star_2 = 0x7f020100;
        public static final int danmaku_star_2_bg = 0x7f020101;
        public static final int danmaku_star_3 = 0x7f020102;
        public static final int danmaku_star_3_bg = 0x7f020103;
        public static final int done_selector = 0x7f020104;
        public static final int download = 0x7f020105;
        public static final int download_btn = 0x7f020106;
        public static final int download_btn_press = 0x7f020107;
        public static final int download_fail = 0x7f020108;
        public static final int download_pause = 0x7f020109;
        public static final int download_play = 0x7f02010a;
        public static final int download_share = 0x7f02010b;
        public static final int download_video_normal = 0x7f02010c;
        public static final int download_video_press = 0x7f02010d;
        public static final int download_video_selector = 0x7f02010e;
        public static final int edit_bg = 0x7f02010f;
        public static final int empty_bg = 0x7f020110;
        public static final int empty_night_bg = 0x7f020111;
        public static final int fb_ad_go_icon = 0x7f020112;
        public static final int fb_ad_icon = 0x7f020113;
        public static final int filter_down = 0x7f020114;
        public static final int filter_item_night_press = 0x7f020115;
        public static final int filter_item_press = 0x7f020116;
        public static final int filter_up = 0x7f020117;
        public static final int guide3 = 0x7f020118;
        public static final int guide_check = 0x7f020119;
        public static final int guide_nav = 0x7f02011a;
        public static final int guide_open = 0x7f02011b;
        public static final int guide_player = 0x7f02011c;
        public static final int guide_skin_change = 0x7f02011d;
        public static final int guide_uncheck = 0x7f02011e;
        public static final int header_btn_selector = 0x7f02011f;
        public static final int header_side = 0x7f020120;
        public static final int home_tab_bg = 0x7f020121;
        public static final int home_tab_selected = 0x7f020122;
        public static final int ic_9app = 0x7f020123;
        public static final int ic_about_fb = 0x7f020124;
        public static final int ic_ad_close = 0x7f020125;
        public static final int ic_addbox = 0x7f020126;
        public static final int ic_addmore = 0x7f020127;
        public static final int ic_app_update = 0x7f020128;
        public static final int ic_back = 0x7f020129;
        public static final int ic_back2 = 0x7f02012a;
        public static final int ic_back_press = 0x7f02012b;
        public static final int ic_bg = 0x7f02012c;
        public static final int ic_browser = 0x7f02012d;
        public static final int ic_bt_movie = 0x7f02012e;
        public static final int ic_bt_music = 0x7f02012f;
        public static final int ic_bt_txt = 0x7f020130;
        public static final int ic_cancel = 0x7f020131;
        public static final int ic_cancel_all = 0x7f020132;
        public static final int ic_cc = 0x7f020133;
        public static final int ic_change = 0x7f020134;
        public static final int ic_check = 0x7f020135;
        public static final int ic_checked = 0x7f020136;
        public static final int ic_close = 0x7f020137;
        public static final int ic_cloud_bt = 0x7f020138;
        public static final int ic_cloud_movie = 0x7f020139;
        public static final int ic_cloud_music = 0x7f02013a;
        public static final int ic_cpb_arrow = 0x7f02013b;
        public static final int ic_cpb_arrow_down = 0x7f02013c;
        public static final int ic_cpb_download = 0x7f02013d;
        public static final int ic_dclose = 0x7f02013e;
        public static final int ic_delete = 0x7f02013f;
        public static final int ic_delete2 = 0x7f020140;
        public static final int ic_down = 0x7f020141;
        public static final int ic_download = 0x7f020142;
        public static final int ic_download_addbox = 0x7f020143;
        public static final int ic_download_all = 0x7f020144;
        public static final int ic_download_new = 0x7f020145;
        public static final int ic_download_play = 0x7f020146;
        public static final int ic_dpopup_delete = 0x7f020147;
        public static final int ic_dpopup_go = 0x7f020148;
        public static final int ic_dpopup_hide = 0x7f020149;
        public static final int ic_dpopup_play = 0x7f02014a;
        public static final int ic_dpopup_share = 0x7f02014b;
        public static final int ic_exit = 0x7f02014c;
        public static final int ic_eye = 0x7f02014d;
        public static final int ic_filter_genres = 0x7f02014e;
        public static final int ic_filter_language = 0x7f02014f;
        public static final int ic_filter_order = 0x7f020150;
        public static final int ic_filter_tag = 0x7f020151;
        public static final int ic_filter_year = 0x7f020152;
        public static final int ic_game = 0x7f020153;
        public static final int ic_history = 0x7f020154;
        public static final int ic_home_refresh = 0x7f020155;
        public static final int ic_install = 0x7f020156;
        public static final int ic_launcher = 0x7f020157;
        public static final int ic_leftup = 0x7f020158;
        public static final int ic_location = 0x7f020159;
        public static final int ic_lock = 0x7f02015a;
        public static final int ic_menu = 0x7f02015b;
        public static final int ic_menu_press = 0x7f02015c;
        public static final int ic_more = 0x7f02015d;
        public static final int ic_music = 0x7f02015e;
        public static final int ic_music2 = 0x7f02015f;
        public static final int ic_music_playing = 0x7f020160;
        public static final int ic_nav_add = 0x7f020161;
        public static final int ic_nav_remove = 0x7f020162;
        public static final int ic_new = 0x7f020163;
        public static final int ic_nobm = 0x7f020164;
        public static final int ic_nohis = 0x7f020165;
        public static final int ic_notification = 0x7f020166;
        public static final int ic_num = 0x7f020167;
        public static final int ic_num1 = 0x7f020168;
        public static final int ic_num2 = 0x7f020169;
        public static final int ic_num3 = 0x7f02016a;
        public static final int ic_pager_check = 0x7f02016b;
        public static final int ic_pager_uncheck = 0x7f02016c;
        public static final int ic_play = 0x7f02016d;
        public static final int ic_point = 0x7f02016e;
        public static final int ic_pop_delete = 0x7f02016f;
        public static final int ic_pop_refresh = 0x7f020170;
        public static final int ic_refresh = 0x7f020171;
        public static final int ic_refresh_white = 0x7f020172;
        public static final int ic_relesect = 0x7f020173;
        public static final int ic_right = 0x7f020174;
        public static final int ic_scloud = 0x7f020175;
        public static final int ic_scopy = 0x7f020176;
        public static final int ic_searth = 0x7f020177;
        public static final int ic_selected = 0x7f020178;
        public static final int ic_share = 0x7f020179;
        public static final int ic_share_press = 0x7f02017a;
        public static final int ic_skin_day = 0x7f02017b;
        public static final int ic_skin_night = 0x7f02017c;
        public static final int ic_ssearch = 0x7f02017d;
        public static final int ic_star = 0x7f02017e;
        public static final int ic_star_empty = 0x7f02017f;
        public static final int ic_star_empty2 = 0x7f020180;
        public static final int ic_star_full = 0x7f020181;
        public static final int ic_star_full2 = 0x7f020182;
        public static final int ic_storage1 = 0x7f020183;
        public static final int ic_storage2 = 0x7f020184;
        public static final int ic_time = 0x7f020185;
        public static final int ic_time_night = 0x7f020186;
        public static final int ic_tv_entertainment = 0x7f020187;
        public static final int ic_tv_fashion = 0x7f020188;
        public static final int ic_tv_general = 0x7f020189;
        public static final int ic_tv_kids = 0x7f02018a;
        public static final int ic_tv_movie = 0x7f02018b;
        public static final int ic_tv_music = 0x7f02018c;
        public static final int ic_tv_news = 0x7f02018d;
        public static final int ic_tv_other = 0x7f02018e;
        public static final int ic_tv_radio = 0x7f02018f;
        public static final int ic_tv_sport = 0x7f020190;
        public static final int ic_unselect = 0x7f020191;
        public static final int ic_update = 0x7f020192;
        public static final int ic_user = 0x7f020193;
        public static final int ic_vmore = 0x7f020194;
        public static final int ic_warning = 0x7f020195;
        public static final int ic_wifi = 0x7f020196;
        public static final int icon_bg_selector = 0x7f020197;
        public static final int icon_category_automotive = 0x7f020198;
        public static final int icon_category_comedy = 0x7f020199;
        public static final int icon_category_education = 0x7f02019a;
        public static final int icon_category_entertainment = 0x7f02019b;
        public static final int icon_category_fashion = 0x7f02019c;
        public static final int icon_category_game = 0x7f02019d;
        public static final int icon_category_lifestyle = 0x7f02019e;
        public static final int icon_category_music = 0x7f02019f;
        public static final int icon_category_news = 0x7f0201a0;
        public static final int icon_category_pets = 0x7f0201a1;
        public static final int icon_category_sports = 0x7f0201a2;
        public static final int icon_category_technology = 0x7f0201a3;
        public static final int icon_close = 0x7f0201a4;
        public static final int icon_default_artist = 0x7f0201a5;
        public static final int icon_download = 0x7f0201a6;
        public static final int icon_hd60 = 0x7f0201a7;
        public static final int icon_hd_left = 0x7f0201a8;
        public static final int icon_hot = 0x7f0201a9;
        public static final int icon_hot_big = 0x7f0201aa;
        public static final int icon_hot_left = 0x7f0201ab;
        public static final int icon_list_sort_by_date = 0x7f0201ac;
        public static final int icon_list_sort_by_name = 0x7f0201ad;
        public static final int icon_list_sort_by_number = 0x7f0201ae;
        public static final int icon_list_sort_by_size = 0x7f0201af;
        public static final int icon_list_sort_by_status = 0x7f0201b0;
        public static final int icon_list_sort_by_type = 0x7f0201b1;
        public static final int icon_local_music = 0x7f0201b2;
        public static final int icon_local_music_night = 0x7f0201b3;
        public static final int icon_local_video = 0x7f0201b4;
        public static final int icon_local_video_night = 0x7f0201b5;
        public static final int icon_menu_delete = 0x7f0201b6;
        public static final int icon_menu_hide = 0x7f0201b7;
        public static final int icon_menu_invisible = 0x7f0201b8;
        public static final int icon_menu_mark_new = 0x7f0201b9;
        public static final int icon_menu_rename = 0x7f0201ba;
        public static final int icon_menu_ringtone = 0x7f0201bb;
        public static final int icon_menu_select_all = 0x7f0201bc;
        public static final int icon_menu_unmark_new = 0x7f0201bd;
        public static final int icon_menu_visible = 0x7f0201be;
        public static final int icon_music_default = 0x7f0201bf;
        public static final int icon_music_empty_tips = 0x7f0201c0;
        public static final int icon_new_big = 0x7f0201c1;
        public static final int icon_new_tips_blue = 0x7f0201c2;
        public static final int icon_private_video = 0x7f0201c3;
        public static final int icon_private_video_night = 0x7f0201c4;
        public static final int icon_scan_folder = 0x7f0201c5;
        public static final int icon_select_all = 0x7f0201c6;
        public static final int icon_video = 0x7f0201c7;
        public static final int icon_video_empty_tips = 0x7f0201c8;
        public static final int image_bg = 0x7f0201c9;
        public static final int image_default_apk = 0x7f0201ca;
        public static final int image_default_bt = 0x7f0201cb;
        public static final int image_default_cloud = 0x7f0201cc;
        public static final int image_default_download = 0x7f0201cd;
        public static final int image_default_fullmovie = 0x7f0201ce;
        public static final int image_default_livetv = 0x7f0201cf;
        public static final int image_default_local = 0x7f0201d0;
		public static final int image_default_meme=0x7f0201d1;
		public static final int image_default_movie=0x7f0201d2;
		public static final int image_default_music=0x7f0201d3;
		public static final int image_default_music_mp3=0x7f0201d4;
		public static final int image_default_musicplayer=0x7f0201d5;
		public static final int image_default_musicplayer_small=0x7f0201d6;
		public static final int image_default_nodata=0x7f0201d7;
		public static final int image_music_album_default_middle=0x7f0201d8;
		public static final int image_music_album_default_small=0x7f0201d9;
		public static final int image_view_round=0x7f0201da;
		public static final int item2_selector=0x7f0201db;
		public static final int item_bg_gray=0x7f0201dc;
		public static final int item_bg_gray2=0x7f0201dd;
		public static final int item_bg_white=0x7f0201de;
		public static final int item_bg_white2=0x7f0201df;
		public static final int item_bg_white3=0x7f0201e0;
		public static final int item_delete=0x7f0201e1;
		public static final int item_download=0x7f0201e2;
		public static final int item_rename=0x7f0201e3;
		public static final int item_selector=0x7f0201e4;
		public static final int list_item0_selector=0x7f0201e5;
		public static final int list_item_bg=0x7f0201e6;
		public static final int list_item_night_bg=0x7f0201e7;
		public static final int list_item_night_selector=0x7f0201e8;
		public static final int list_item_selector=0x7f0201e9;
		public static final int listview_item_color_drwable=0x7f0203b8;
		public static final int listview_item_color_drwable_pressed=0x7f0203b9;
		public static final int lock=0x7f0201ea;
		public static final int lock_bg=0x7f0201eb;
		public static final int lock_btn_selector=0x7f0201ec;
		public static final int lock_press=0x7f0201ed;
		public static final int login_enter=0x7f0201ee;
		public static final int login_enter_press=0x7f0201ef;
		public static final int login_facebook=0x7f0201f0;
		public static final int login_famale1=0x7f0201f1;
		public static final int login_famale2=0x7f0201f2;
		public static final int login_google=0x7f0201f3;
		public static final int login_line=0x7f0201f4;
		public static final int login_logo=0x7f0201f5;
		public static final int login_male1=0x7f0201f6;
		public static final int login_male2=0x7f0201f7;
		public static final int login_mediabox1=0x7f0201f8;
		public static final int login_mediabox2=0x7f0201f9;
		public static final int login_mediabox2_night=0x7f0201fa;
		public static final int login_text=0x7f0201fb;
		public static final int login_text_night=0x7f0201fc;
		public static final int login_white=0x7f0201fd;
		public static final int login_white_press=0x7f0201fe;
		public static final int login_white_selector=0x7f0201ff;
		public static final int logo_facebook=0x7f020200;
		public static final int logo_hike=0x7f020201;
		public static final int logo_line=0x7f020202;
		public static final int logo_messenger=0x7f020203;
		public static final int logo_more=0x7f020204;
		public static final int logo_skype=0x7f020205;
		public static final int logo_sms=0x7f020206;
		public static final int logo_twitter=0x7f020207;
		public static final int logo_viber=0x7f020208;
		public static final int logo_wechat=0x7f020209;
		public static final int logo_whatsapp=0x7f02020a;
		public static final int lrc_search_bg_normal=0x7f02020b;
		public static final int lrc_search_bg_press=0x7f02020c;
		public static final int lrc_search_bg_selector=0x7f02020d;
		public static final int lrc_search_btn_normal=0x7f02020e;
		public static final int lrc_search_btn_press=0x7f02020f;
		public static final int lrc_search_btn_selector=0x7f020210;
		public static final int lrc_search_normal=0x7f020211;
		public static final int lrc_search_press=0x7f020212;
		public static final int lrc_search_selector=0x7f020213;
		public static final int lrc_use_normal=0x7f020214;
		public static final int lrc_use_press=0x7f020215;
		public static final int lrc_use_selector=0x7f020216;
		public static final int lyrics=0x7f020217;
		public static final int lyrics_press=0x7f020218;
		public static final int meme_color_active=0x7f020219;
		public static final int meme_color_black=0x7f02021a;
		public static final int meme_color_blue=0x7f02021b;
		public static final int meme_color_close=0x7f02021c;
		public static final int meme_color_green=0x7f02021d;
		public static final int meme_color_normal=0x7f02021e;
		public static final int meme_color_red=0x7f02021f;
		public static final int meme_color_white=0x7f020220;
		public static final int meme_delete=0x7f020221;
		public static final int meme_download=0x7f020222;
		public static final int meme_download_press=0x7f020223;
		public static final int meme_download_selector=0x7f020224;
		public static final int meme_edit_tag=0x7f020225;
		public static final int meme_edit_tag_nor=0x7f020226;
		public static final int meme_edit_tag_selected=0x7f020227;
		public static final int meme_entrance=0x7f020228;
		public static final int meme_info_normal=0x7f020229;
		public static final int meme_input_bg=0x7f02022a;
		public static final int meme_like=0x7f02022b;
		public static final int meme_liked=0x7f02022c;
		public static final int meme_ok=0x7f02022d;
		public static final int meme_post_nor=0x7f02022e;
		public static final int meme_post_press=0x7f02022f;
		public static final int meme_post_selector=0x7f020230;
		public static final int meme_posted=0x7f020231;
		public static final int meme_rotate=0x7f020232;
		public static final int meme_saved=0x7f020233;
		public static final int meme_share_facebook=0x7f020234;
		public static final int meme_share_instagram=0x7f020235;
		public static final int meme_share_twitter=0x7f020236;
		public static final int meme_share_whatsapp=0x7f020237;
		public static final int meme_tag_1=0x7f020238;
		public static final int meme_tag_2=0x7f020239;
		public static final int meme_tag_3=0x7f02023a;
		public static final int meme_text_active=0x7f02023b;
		public static final int meme_text_normal=0x7f02023c;
		public static final int meme_tiny=0x7f02023d;
		public static final int meme_tis_bg=0x7f02023e;
		public static final int meme_tis_bg1=0x7f02023f;
		public static final int meme_turn_left=0x7f020240;
		public static final int meme_turn_right=0x7f020241;
		public static final int meme_watermark=0x7f020242;
		public static final int menu_about=0x7f020243;
		public static final int menu_about_night=0x7f020244;
		public static final int menu_cupdate=0x7f020245;
		public static final int menu_cupdate_night=0x7f020246;
		public static final int menu_exit=0x7f020247;
		public static final int menu_exit_night=0x7f020248;
		public static final int menu_favorite=0x7f020249;
		public static final int menu_favorite_press=0x7f02024a;
		public static final int menu_favorite_selector=0x7f02024b;
		public static final int menu_feedback=0x7f02024c;
		public static final int menu_feedback_night=0x7f02024d;
		public static final int menu_gift=0x7f02024e;
		public static final int menu_header_bg=0x7f02024f;
		public static final int menu_header_bg_night=0x7f020250;
		public static final int menu_history=0x7f020251;
		public static final int menu_history_press=0x7f020252;
		public static final int menu_history_selector=0x7f020253;
		public static final int menu_likeme=0x7f020254;
		public static final int menu_likeme_night=0x7f020255;
		public static final int menu_myvideo=0x7f020256;
		public static final int menu_myvideo_press=0x7f020257;
		public static final int menu_myvideo_selector=0x7f020258;
		public static final int menu_normal_selector=0x7f020259;
		public static final int menu_setting=0x7f02025a;
		public static final int menu_setting_night=0x7f02025b;
		public static final int menu_share=0x7f02025c;
		public static final int menu_share_night=0x7f02025d;
		public static final int menu_shuffle=0x7f02025e;
		public static final int menu_user=0x7f02025f;
		public static final int music_disk_bg=0x7f020260;
		public static final int music_lrc_shadow_down=0x7f020261;
		public static final int music_lrc_shadow_up=0x7f020262;
		public static final int music_lyrics_guide=0x7f020263;
		public static final int music_mini_player_list=0x7f020264;
		public static final int music_mini_player_list_night=0x7f020265;
		public static final int music_mini_player_list_night_press=0x7f020266;
		public static final int music_mini_player_list_night_selector=0x7f020267;
		public static final int music_mini_player_list_press=0x7f020268;
		public static final int music_mini_player_list_selector=0x7f020269;
		public static final int music_mini_player_next=0x7f02026a;
		public static final int music_mini_player_next_night=0x7f02026b;
		public static final int music_mini_player_next_night_press=0x7f02026c;
		public static final int music_mini_player_next_night_selector=0x7f02026d;
		public static final int music_mini_player_next_press=0x7f02026e;
		public static final int music_mini_player_next_selector=0x7f02026f;
		public static final int music_mini_player_pause=0x7f020270;
		public static final int music_mini_player_pause_night=0x7f020271;
		public static final int music_mini_player_pause_night_press=0x7f020272;
		public static final int music_mini_player_pause_night_selector=0x7f020273;
		public static final int music_mini_player_pause_press=0x7f020274;
		public static final int music_mini_player_pause_selector=0x7f020275;
		public static final int music_mini_player_play=0x7f020276;
		public static final int music_mini_player_play_night=0x7f020277;
		public static final int music_mini_player_play_night_press=0x7f020278;
		public static final int music_mini_player_play_night_selector=0x7f020279;
		public static final int music_mini_player_play_press=0x7f02027a;
		public static final int music_mini_player_play_selector=0x7f02027b;
		public static final int music_player_background=0x7f02027c;
		public static final int music_player_backward_selector=0x7f02027d;
		public static final int music_player_bgcover=0x7f02027e;
		public static final int music_player_bgcover_drawble=0x7f02027f;
		public static final int music_player_detail_backward=0x7f020280;
		public static final int music_player_detail_backward_press=0x7f020281;
		public static final int music_player_detail_forward=0x7f020282;
		public static final int music_player_detail_forward_press=0x7f020283;
		public static final int music_player_detail_pause=0x7f020284;
		public static final int music_player_detail_pause_press=0x7f020285;
		public static final int music_player_detail_play=0x7f020286;
		public static final int music_player_detail_play_mode_random=0x7f020287;
		public static final int music_player_detail_play_mode_random_press=0x7f020288;
		public static final int music_player_detail_play_mode_sequence=0x7f020289;
		public static final int music_player_detail_play_mode_sequence_press=0x7f02028a;
		public static final int music_player_detail_play_mode_single=0x7f02028b;
		public static final int music_player_detail_play_mode_single_press=0x7f02028c;
		public static final int music_player_detail_play_press=0x7f02028d;
		public static final int music_player_detail_playlist=0x7f02028e;
		public static final int music_player_detail_playlist_press=0x7f02028f;
		public static final int music_player_forward_selector=0x7f020290;
		public static final int music_player_mode_random=0x7f020291;
		public static final int music_player_mode_sequence=0x7f020292;
		public static final int music_player_mode_single=0x7f020293;
		public static final int music_player_nbackward_selector=0x7f020294;
		public static final int music_player_nclose_selector=0x7f020295;
		public static final int music_player_nforward_selector=0x7f020296;
		public static final int music_player_notification_backward=0x7f020297;
		public static final int music_player_notification_backward_press=0x7f020298;
		public static final int music_player_notification_close=0x7f020299;
		public static final int music_player_notification_close_press=0x7f02029a;
		public static final int music_player_notification_forward=0x7f02029b;
		public static final int music_player_notification_forward_press=0x7f02029c;
		public static final int music_player_notification_pause=0x7f02029d;
		public static final int music_player_notification_pause_press=0x7f02029e;
		public static final int music_player_notification_play=0x7f02029f;
		public static final int music_player_notification_play_press=0x7f0202a0;
		public static final int music_player_npause_selector=0x7f0202a1;
		public static final int music_player_nplay_selector=0x7f0202a2;
		public static final int music_player_pause_selector=0x7f0202a3;
		public static final int music_player_play_selector=0x7f0202a4;
		public static final int music_player_playlist_selector=0x7f0202a5;
		public static final int nav_ex_add=0x7f0202a6;
		public static final int nav_ex_break=0x7f0202a7;
		public static final int nav_ex_dailymotion=0x7f0202a8;
		public static final int nav_ex_default=0x7f0202a9;
		public static final int nav_ex_desilady=0x7f0202aa;
		public static final int nav_ex_facebook=0x7f0202ab;
		public static final int nav_ex_funnyordie=0x7f0202ac;
		public static final int nav_ex_metacafe=0x7f0202ad;
		public static final int nav_ex_soundcloud=0x7f0202ae;
		public static final int nav_ex_vimeo=0x7f0202af;
		public static final int nav_ex_youtube=0x7f0202b0;
		public static final int nav_game=0x7f0202b1;
		public static final int nav_history=0x7f0202b2;
		public static final int nav_search=0x7f0202b3;
		public static final int nav_selector=0x7f0202b4;
		public static final int next_btn=0x7f0202b5;
		public static final int next_btn_press=0x7f0202b6;
		public static final int next_btn_selector=0x7f0202b7;
		public static final int notification_1=0x7f0202b8;
		public static final int notification_2=0x7f0202b9;
		public static final int onlinetv_9xm=0x7f0202ba;
		public static final int onlinetv_aajtak=0x7f0202bb;
		public static final int onlinetv_b4umusic=0x7f0202bc;
		public static final int onlinetv_babyspotting=0x7f0202bd;
		public static final int onlinetv_btn=0x7f0202be;
		public static final int onlinetv_btn_press=0x7f0202bf;
		public static final int onlinetv_btn_selector=0x7f0202c0;
		public static final int onlinetv_cartoonnetwork=0x7f0202c1;
		public static final int onlinetv_default=0x7f0202c2;
		public static final int onlinetv_detail_btn=0x7f0202c3;
		public static final int onlinetv_detail_btn_press=0x7f0202c4;
		public static final int onlinetv_detail_btn_selector=0x7f0202c5;
		public static final int onlinetv_filmy=0x7f0202c6;
		public static final int onlinetv_maamusic=0x7f0202c7;
		public static final int onlinetv_radiocity=0x7f0202c8;
		public static final int onlinetv_select_btn=0x7f0202c9;
		public static final int onlinetv_select_btn_press=0x7f0202ca;
		public static final int onlinetv_select_btn_selector=0x7f0202cb;
		public static final int onlinetv_utvmovies=0x7f0202cc;
		public static final int onlinetv_zeecinema=0x7f0202cd;
		public static final int onlinetv_zeemusic=0x7f0202ce;
		public static final int page_btn=0x7f0202cf;
		public static final int page_btn_boder=0x7f0202d0;
		public static final int page_btn_sel=0x7f0202d1;
		public static final int pause=0x7f0202d2;
		public static final int pause_btn_selector=0x7f0202d3;
		public static final int pause_press=0x7f0202d4;
		public static final int phone=0x7f0202d5;
		public static final int phone_disabled=0x7f0202d6;
		public static final int play_btn=0x7f0202d7;
		public static final int play_btn_press=0x7f0202d8;
		public static final int play_btn_selector=0x7f0202d9;
		public static final int play_list=0x7f0202da;
		public static final int play_list_press=0x7f0202db;
		public static final int player_back=0x7f0202dc;
		public static final int player_back_press=0x7f0202dd;
		public static final int player_back_selector=0x7f0202de;
		public static final int player_danmaku_botton_guide=0x7f0202df;
		public static final int player_danmaku_input_guide=0x7f0202e0;
		public static final int player_download=0x7f0202e1;
		public static final int player_download_press=0x7f0202e2;
		public static final int player_download_selector=0x7f0202e3;
		public static final int player_like=0x7f0202e4;
		public static final int player_liked=0x7f0202e5;
		public static final int player_list_selector=0x7f0202e6;
		public static final int player_lock=0x7f0202e7;
		public static final int player_lock_press=0x7f0202e8;
		public static final int player_lock_selector=0x7f0202e9;
		public static final int player_music=0x7f0202ea;
		public static final int player_music_press=0x7f0202eb;
		public static final int player_music_selector=0x7f0202ec;
		public static final int player_org_lock_selector=0x7f0202ed;
		public static final int player_org_unlock=0x7f0202ee;
		public static final int player_org_unlock_selector=0x7f0202ef;
		public static final int player_pause=0x7f0202f0;
		public static final int player_pause_press=0x7f0202f1;
		public static final int player_pause_selector=0x7f0202f2;
		public static final int player_play=0x7f0202f3;
		public static final int player_play_press=0x7f0202f4;
		public static final int player_play_selector=0x7f0202f5;
		public static final int player_screen_crop=0x7f0202f6;
		public static final int player_screen_fit=0x7f0202f7;
		public static final int player_screen_origin=0x7f0202f8;
		public static final int player_screen_small=0x7f0202f9;
		public static final int player_screen_stretch=0x7f0202fa;
		public static final int player_share=0x7f0202fb;
		public static final int player_share_press=0x7f0202fc;
		public static final int player_share_selector=0x7f0202fd;
		public static final int player_shortcut=0x7f0202fe;
		public static final int player_shortcut_press=0x7f0202ff;
		public static final int player_shortcut_selector=0x7f020300;
		public static final int player_unlike=0x7f020301;
		public static final int player_unliked=0x7f020302;
		public static final int player_unlock=0x7f020303;
		public static final int player_unlock_press=0x7f020304;
		public static final int player_unlock_selector=0x7f020305;
		public static final int point=0x7f020306;
		public static final int point_gray=0x7f020307;
		public static final int point_green=0x7f020308;
		public static final int point_red=0x7f020309;
		public static final int point_white=0x7f02030a;
		public static final int pop_bg=0x7f02030b;
		public static final int popup_bg=0x7f02030c;
		public static final int previous_btn=0x7f02030d;
		public static final int previous_btn_press=0x7f02030e;
		public static final int previous_btn_selector=0x7f02030f;
		public static final int progress_downloading=0x7f020310;
		public static final int progress_fail=0x7f020311;
		public static final int progress_pause=0x7f020312;
		public static final int progressbar=0x7f020313;
		public static final int progressbar_notify=0x7f020314;
		public static final int progressbar_web=0x7f020315;
		public static final int radar_location=0x7f020316;
		public static final int radar_location_bg=0x7f020317;
		public static final int radar_refresh=0x7f020318;
		public static final int radar_refresh_normal=0x7f020319;
		public static final int radar_refresh_press=0x7f02031a;
		public static final int radar_refresh_selector=0x7f02031b;
		public static final int radar_right=0x7f02031c;
		public static final int radar_scanning=0x7f02031d;
		public static final int radar_scanning_bg=0x7f02031e;
		public static final int radar_user=0x7f02031f;
		public static final int radar_user_female=0x7f020320;
		public static final int radar_user_male=0x7f020321;
		public static final int rating_sad=0x7f020322;
		public static final int rating_smail=0x7f020323;
		public static final int refresh_arrow=0x7f020324;
		public static final int refresh_loading=0x7f020325;
		public static final int round_rect_bg=0x7f020326;
		public static final int screen_change=0x7f020327;
		public static final int screen_change_press=0x7f020328;
		public static final int scrop_cancel=0x7f020329;
		public static final int scrop_ok=0x7f02032a;
		public static final int sdcard=0x7f02032b;
		public static final int sdcard_disabled=0x7f02032c;
		public static final int search_line2=0x7f02032d;
		public static final int seekbar_control_normal=0x7f02032e;
		public static final int seekbar_control_pressed=0x7f02032f;
		public static final int seekbar_control_selector=0x7f020330;
		public static final int seekbar_progress=0x7f020331;
		public static final int seekbar_progress_background=0x7f020332;
		public static final int seekbar_progress_brightness=0x7f020333;
		public static final int seekbar_progress_brightness_disable=0x7f020334;
		public static final int seekbar_progress_drawable=0x7f020335;
		public static final int seekbar_progress_primary=0x7f020336;
		public static final int seekbar_progress_secondary=0x7f020337;
		public static final int shadow=0x7f020338;
		public static final int shapecount=0x7f020339;
		public static final int share_bluetooth=0x7f02033a;
		public static final int share_copyurl=0x7f02033b;
		public static final int share_facebook=0x7f02033c;
		public static final int share_file_bluetooth=0x7f02033d;
		public static final int share_file_shareit=0x7f02033e;
		public static final int share_file_xender=0x7f02033f;
		public static final int share_more=0x7f020340;
		public static final int share_shareit=0x7f020341;
		public static final int share_sms=0x7f020342;
		public static final int share_twitter=0x7f020343;
		public static final int share_whatsapp=0x7f020344;
		public static final int share_xender=0x7f020345;
		public static final int song_download=0x7f020346;
		public static final int song_download_press=0x7f020347;
		public static final int song_like=0x7f020348;
		public static final int song_like_press=0x7f020349;
		public static final int song_liked=0x7f02034a;
		public static final int ssdk_auth_title_back=0x7f02034b;
		public static final int ssdk_back_arr=0x7f02034c;
		public static final int ssdk_logo=0x7f02034d;
		public static final int ssdk_title_div=0x7f02034e;
		public static final int subscribe=0x7f02034f;
		public static final int subscribe_press=0x7f020350;
		public static final int systembar_bg=0x7f020351;
		public static final int tab_app=0x7f020352;
		public static final int tab_app_night=0x7f020353;
		public static final int tab_app_night_selector=0x7f020354;
		public static final int tab_app_press=0x7f020355;
		public static final int tab_app_selector=0x7f020356;
		public static final int tab_category=0x7f020357;
		public static final int tab_category_night=0x7f020358;
		public static final int tab_category_night_selector=0x7f020359;
		public static final int tab_category_press=0x7f02035a;
		public static final int tab_category_selector=0x7f02035b;
		public static final int tab_discover=0x7f02035c;
        public static final int tab_discover_night = 2130838365;
        public static final int tab_discover_night_selector = 2130838366;
        public static final int tab_discover_press = 2130838367;
        public static final int tab_discover_selector = 2130838368;
        public static final int tab_home = 2130838369;
        public static final int tab_home_night = 2130838370;
        public static final int tab_home_night_selector = 2130838371;
        public static final int tab_home_press = 2130838372;
        public static final int tab_home_selector = 2130838373;
        public static final int tab_livetv = 2130838374;
        public static final int tab_livetv_night = 2130838375;
        public static final int tab_livetv_night_selector = 2130838376;
        public static final int tab_livetv_press = 2130838377;
        public static final int tab_livetv_selector = 2130838378;
        public static final int tab_meme = 2130838379;
        public static final int tab_meme_night = 2130838380;
        public static final int tab_meme_night_selector = 2130838381;
        public static final int tab_meme_press = 2130838382;
        public static final int tab_meme_selector = 2130838383;
        public static final int tab_movie = 2130838384;
        public static final int tab_movie_night = 2130838385;
        public static final int tab_movie_night_selector = 2130838386;
        public static final int tab_movie_press = 2130838387;
        public static final int tab_movie_selector = 2130838388;
        public static final int tab_music = 2130838389;
        public static final int tab_music_night = 2130838390;
        public static final int tab_music_night_selector = 2130838391;
        public static final int tab_music_press = 2130838392;
        public static final int tab_music_selector = 2130838393;
        public static final int tab_text_night_selector = 2130838394;
        public static final int tab_text_selector = 2130838395;
        public static final int tab_top = 2130838396;
        public static final int tab_top_night = 2130838397;
        public static final int tab_top_night_selector = 2130838398;
        public static final int tab_top_press = 2130838399;
        public static final int tab_top_selector = 2130838400;
        public static final int tab_tv_selector = 2130838401;
        public static final int tab_tvshow = 2130838402;
        public static final int tab_tvshow_night = 2130838403;
        public static final int tab_tvshow_night_selector = 2130838404;
        public static final int tab_tvshow_press = 2130838405;
        public static final int tab_tvshow_selector = 2130838406;
        public static final int tab_video = 2130838407;
        public static final int tab_video_night = 2130838408;
        public static final int tab_video_night_selector = 2130838409;
        public static final int tab_video_press = 2130838410;
        public static final int tab_video_selector = 2130838411;
        public static final int task_exist = 2130838412;
        public static final int title_line = 2130838413;
        public static final int toggle_button_selector = 2130838414;
        public static final int toggle_off = 2130838415;
        public static final int toggle_on = 2130838416;
        public static final int tv_bg = 2130838417;
        public static final int unlock = 2130838418;
        public static final int unlock_btn_selector = 2130838419;
        public static final int unlock_press = 2130838420;
        public static final int v_detail_download = 2130838421;
        public static final int video_check_selector = 2130838422;
        public static final int video_checked_selector = 2130838423;
        public static final int video_download = 2130838424;
        public static final int video_download_press = 2130838425;
        public static final int video_download_selector = 2130838426;
        public static final int video_focus = 2130838427;
        public static final int video_ic_notinter = 2130838428;
        public static final int video_like = 2130838429;
        public static final int video_liked = 2130838430;
        public static final int video_normal = 2130838431;
        public static final int video_pause = 2130838432;
        public static final int video_play = 2130838433;
        public static final int video_press = 2130838434;
        public static final int video_share = 2130838435;
        public static final int video_share_press = 2130838436;
        public static final int video_share_selector = 2130838437;
        public static final int video_tv_bg = 2130838438;
        public static final int video_unlike = 2130838439;
        public static final int video_unliked = 2130838440;
        public static final int view = 2130838441;
        public static final int website_dailymotion = 2130838442;
        public static final int website_default = 2130838443;
        public static final int website_desilady = 2130838444;
        public static final int website_facebook = 2130838445;
        public static final int website_metacafe = 2130838446;
        public static final int website_movievilla = 2130838447;
        public static final int website_mp4mobilemovies = 2130838448;
        public static final int website_o2movies = 2130838449;
        public static final int website_pagalworld = 2130838450;
        public static final int website_vidmate_cricket = 2130838451;
        public static final int website_youtube = 2130838452;
        public static final int welcome = 2130838453;
        public static final int battery_0 = 0x7f0203ba;
        public static final int battery_1 = 0x7f0203bb;
        public static final int battery_2 = 0x7f0203bc;
        public static final int battery_3 = 0x7f0203bd;
        public static final int bg_media_local_module = 0x7f0203be;
        public static final int bg_media_local_module_night = 0x7f0203bf;
        public static final int bg_media_local_password = 0x7f0203c0;
        public static final int bg_media_local_password_mask = 0x7f0203c1;
        public static final int bg_media_local_password_mask_night = 0x7f0203c2;
        public static final int bg_media_local_password_night = 0x7f0203c3;
        public static final int browser_bookmark = 0x7f0203c4;
        public static final int browser_bookmark_add = 0x7f0203c5;
        public static final int browser_incognito_disable = 0x7f0203c6;
        public static final int browser_incognito_enable = 0x7f0203c7;
        public static final int browser_incognito_small_disable = 0x7f0203c8;
        public static final int browser_incognito_small_enable = 0x7f0203c9;
        public static final int browser_refresh = 0x7f0203ca;
        public static final int browser_refresh_selector = 0x7f0203cb;
        public static final int browser_shortcut_add = 0x7f0203cc;
        public static final int browser_stop_selector = 0x7f0203cd;
        public static final int browser_tab_incognito_selector = 0x7f0203ce;
        public static final int browser_tab_selector = 0x7f0203cf;
        public static final int download_ad_close = 0x7f0203d0;
        public static final int download_cc_badge = 0x7f0203d1;
        public static final int download_more = 0x7f0203d2;
        public static final int download_new_badge = 0x7f0203d3;
        public static final int meme_btn_add = 0x7f0203d4;
        public static final int meme_btn_arrow = 0x7f0203d5;
        public static final int meme_btn_back = 0x7f0203d6;
        public static final int meme_btn_delete = 0x7f0203d7;
        public static final int meme_btn_download = 0x7f0203d8;
        public static final int meme_btn_info = 0x7f0203d9;
        public static final int meme_post_normal = 0x7f0203da;
        public static final int meme_post_pressed = 0x7f0203db;
        public static final int ic_search_arrow = 0x7f0203dc;
        public static final int ic_search_cc = 0x7f0203dd;
        public static final int ic_search_clear = 0x7f0203de;
        public static final int ic_search_downloads = 0x7f0203df;
        public static final int ic_search_hd = 0x7f0203e0;
        public static final int player_ic_back = 0x7f0203e1;
        public static final int player_ic_cc = 0x7f0203e2;
        public static final int player_ic_cut = 0x7f0203e3;
        public static final int player_ic_danmaku_input = 0x7f0203e4;
        public static final int player_ic_download = 0x7f0203e5;
        public static final int player_ic_meme = 0x7f0203e6;
        public static final int player_ic_music = 0x7f0203e7;
        public static final int player_ic_next = 0x7f0203e8;
        public static final int player_ic_orientation = 0x7f0203e9;
        public static final int player_ic_previous = 0x7f0203ea;
        public static final int player_ic_share = 0x7f0203eb;
        public static final int player_ic_shortcut = 0x7f0203ec;
        public static final int player_ic_video_list = 0x7f0203ed;
        public static final int browser_ic_back = 0x7f0203ee;
        public static final int browser_ic_close_tab = 0x7f0203ef;
        public static final int browser_ic_download = 0x7f0203f0;
        public static final int browser_ic_downloads = 0x7f0203f1;
        public static final int browser_ic_forward = 0x7f0203f2;
        public static final int browser_ic_more = 0x7f0203f3;
        public static final int home_point = 0x7f0203f4;
        public static final int nav_ic_remove = 0x7f0203f5;
        public static final int tab_icon_night_off = 0x7f0203f6;
        public static final int tab_icon_night_on = 0x7f0203f7;
        public static final int tab_icon_off = 0x7f0203f8;
        public static final int tab_icon_on = 0x7f0203f9;
        public static final int tv_ic_hot = 0x7f0203fa;
        public static final int tv_ic_play = 0x7f0203fb;
        public static final int media_bar_icon = 0x7f0203fc;
        public static final int media_button_bg = 0x7f0203fd;
        public static final int media_new_badge = 0x7f0203fe;
        public static final int media_row_option = 0x7f0203ff;
        public static final int music_ic_close = 0x7f020400;
        public static final int music_ic_delete = 0x7f020401;
        public static final int music_ic_lyrics = 0x7f020402;
        public static final int music_ic_playing = 0x7f020403;
        public static final int music_ic_search = 0x7f020404;
        public static final int home_fab = 0x7f020405;
        public static final int video_home = 0x7f020406;
    }

    public static final class anim {
        public static final int a_cycle = 2130968576;
        public static final int a_shake = 2130968577;
        public static final int a_shakex = 2130968578;
        public static final int a_shakey = 2130968579;
        public static final int anim_shakey = 2130968580;
        public static final int comm_loading = 2130968581;
        public static final int dialog_enter = 2130968582;
        public static final int dialog_exit = 2130968583;
        public static final int dialog_hide = 2130968584;
        public static final int dialog_in_righttoleft = 2130968585;
        public static final int dialog_out_lefttoright = 2130968586;
        public static final int dialog_show = 2130968587;
        public static final int in_from_bottom = 2130968588;
        public static final int in_from_left = 2130968589;
        public static final int in_from_right = 2130968590;
        public static final int in_from_top = 2130968591;
        public static final int out_to_bottom = 2130968592;
        public static final int out_to_left = 2130968593;
        public static final int out_to_right = 2130968594;
        public static final int out_to_top = 2130968595;
        public static final int popup_in_righttoleft = 2130968596;
        public static final int popup_out_lefttoright = 2130968597;
        public static final int radar_scanning = 2130968598;
        public static final int rotating = 2130968599;
    }

    public static final class array {
        public static final int feedback_item = 2131361792;
        public static final int meme_report_item = 2131361793;
    }

    public static final class attr {
        public static final int activeColor = 2130771985;
        public static final int activeType = 2130771992;
        public static final int alpha = 2130771982;
        public static final int alphaColor = 2130771983;
        public static final int backgroundColor = 2130772018;
        public static final int behindOffset = 2130771971;
        public static final int behindScrollScale = 2130771973;
        public static final int behindWidth = 2130771972;
        public static final int centered = 2130771989;
        public static final int clipPadding = 2130771995;
        public static final int cropEnabled = 2130772030;
        public static final int cropMode = 2130772017;
        public static final int customTypeface = 2130772004;
        public static final int fadeDegree = 2130771979;
        public static final int fadeEnabled = 2130771978;
        public static final int fadeOut = 2130771990;
        public static final int footerColor = 2130772002;
        public static final int footerLineHeight = 2130772001;
        public static final int footerTriangleHeight = 2130772003;
        public static final int frameColor = 2130772020;
        public static final int frameStrokeWeight = 2130772028;
        public static final int guideColor = 2130772022;
        public static final int guideShowMode = 2130772023;
        public static final int guideStrokeWeight = 2130772029;
        public static final int handleColor = 2130772021;
        public static final int handleShowMode = 2130772024;
        public static final int handleSize = 2130772025;
        public static final int imgSrc = 2130772016;
        public static final int inactiveColor = 2130771986;
        public static final int inactiveType = 2130771991;
        public static final int initialFrameScale = 2130772031;
        public static final int minFrameSize = 2130772027;
        public static final int mode = 2130771968;
        public static final int overlayColor = 2130772019;
        public static final int pstsDividerColor = 2130772007;
        public static final int pstsDividerPadding = 2130772010;
        public static final int pstsIndicatorColor = 2130772005;
        public static final int pstsIndicatorHeight = 2130772008;
        public static final int pstsScrollOffset = 2130772012;
        public static final int pstsShouldExpand = 2130772014;
        public static final int pstsTabBackground = 2130772013;
        public static final int pstsTabPaddingLeftRight = 2130772011;
        public static final int pstsTextAllCaps = 2130772015;
        public static final int pstsUnderlineColor = 2130772006;
        public static final int pstsUnderlineHeight = 2130772009;
        public static final int radius = 2130771987;
        public static final int selectedBold = 2130771997;
        public static final int selectedColor = 2130771996;
        public static final int selectedSize = 2130771998;
        public static final int selectorDrawable = 2130771981;
        public static final int selectorEnabled = 2130771980;
        public static final int shadowDrawable = 2130771976;
        public static final int shadowWidth = 2130771977;
        public static final int sidebuffer = 2130771984;
        public static final int snap = 2130771993;
        public static final int spacing = 2130771988;
        public static final int textColor = 2130771999;
        public static final int textSize = 2130772000;
        public static final int titlePadding = 2130771994;
        public static final int touchModeAbove = 2130771974;
        public static final int touchModeBehind = 2130771975;
        public static final int touchPadding = 2130772026;
        public static final int viewAbove = 2130771969;
        public static final int viewBehind = 2130771970;
    }

    public static final class bool {
        public static final int ga_autoActivityTracking = 2131099648;
        public static final int ga_reportUncaughtExceptions = 2131099649;
    }

    public static final class color {
        public static final int bg = 2131230816;
        public static final int bg_color = 2131230817;
        public static final int bg_color2 = 2131230819;
        public static final int bg_color2_night = 2131230820;
        public static final int bg_color_night = 2131230818;
        public static final int bg_transparent = 2131230877;
        public static final int black = 2131230732;
        public static final int black_50_p = 2131230882;
        public static final int black_disabled = 2131230736;
        public static final int black_normal = 2131230734;
        public static final int black_pressed = 2131230735;
        public static final int black_semitransparent = 2131230742;
        public static final int blue = 2131230814;
        public static final int bookmark_tv_press = 2131230781;
        public static final int bottom_bg = 2131230878;
        public static final int bottom_night_bg = 2131230879;
        public static final int bottom_pressed = 2131230762;
        public static final int bottomex_bg = 2131230880;
        public static final int bottomex_night_bg = 2131230881;
        public static final int btn_bg_normal = 2131230773;
        public static final int btn_bg_press = 2131230774;
        public static final int btn_gray_normal = 2131230733;
        public static final int btn_select = 2131230863;
        public static final int btn_select_night = 2131230864;
        public static final int btn_select_night_press = 2131230866;
        public static final int btn_select_press = 2131230865;
        public static final int cgray = 2131230810;
        public static final int child_tab_bg_color = 2131230829;
        public static final int child_tab_bg_color_night = 2131230830;
        public static final int child_tab_text_night_normal = 2131230833;
        public static final int child_tab_text_night_selected = 2131230834;
        public static final int child_tab_text_normal = 2131230831;
        public static final int child_tab_text_selected = 2131230832;
        public static final int circular_progress_background = 2131230764;
        public static final int circular_progress_background1 = 2131230763;
        public static final int circular_progress_process = 2131230765;
        public static final int cmore = 2131230809;
        public static final int cover_image = 2131230858;
        public static final int dark_gray = 2131230731;
        public static final int dark_oringe = 2131230748;
        public static final int dialog_color1 = 2131230869;
        public static final int dialog_color2 = 2131230870;
        public static final int divider = 2131230837;
        public static final int divider_color = 2131230838;
        public static final int divider_color_night = 2131230839;
        public static final int dividerex = 2131230840;
        public static final int dividerex_night = 2131230841;
        public static final int dlg_tv_color = 2131230791;
        public static final int done = 2131230811;
        public static final int done_normal = 2131230812;
        public static final int done_press = 2131230813;
        public static final int dtv_color1 = 2131230872;
        public static final int dtv_color2 = 2131230873;
        public static final int dtv_color3 = 2131230874;
        public static final int dtv_color4 = 2131230875;
        public static final int filter_night_normal = 2131230860;
        public static final int filter_normal = 2131230859;
        public static final int filter_search_night_press = 2131230862;
        public static final int filter_search_press = 2131230861;
        public static final int gray = 2131230722;
        public static final int gray_semitransparent = 2131230723;
        public static final int green = 2131230777;
        public static final int green_center = 2131230757;
        public static final int green_end = 2131230758;
        public static final int green_start = 2131230756;
        public static final int header_bg_color = 2131230821;
        public static final int header_bg_color_night = 2131230822;
        public static final int header_btn_normal = 2131230779;
        public static final int header_btn_press = 2131230780;
        public static final int light_black = 2131230743;
        public static final int light_black2 = 2131230744;
        public static final int light_black_semitransparent = 2131230745;
        public static final int light_gray = 2131230724;
        public static final int light_gray2 = 2131230725;
        public static final int light_gray3 = 2131230726;
        public static final int light_gray4 = 2131230727;
        public static final int light_gray5 = 2131230728;
        public static final int light_gray6 = 2131230729;
        public static final int light_gray_divider = 2131230721;
        public static final int light_gray_semitransparent = 2131230730;
        public static final int line_color = 2131230842;
        public static final int line_color_night = 2131230843;
        public static final int list_item_night_press = 2131230836;
        public static final int list_item_press = 2131230835;
        public static final int listview_divider = 2131230720;
        public static final int listview_item_bg_press = 2131230766;
        public static final int lrc_report = 2131230895;
        public static final int meme_bg = 2131230883;
        public static final int meme_color_black = 2131230887;
        public static final int meme_color_black_stroke = 2131230888;
        public static final int meme_color_blue = 2131230889;
        public static final int meme_color_blue_stroke = 2131230890;
        public static final int meme_color_green = 2131230891;
        public static final int meme_color_green_stroke = 2131230892;
        public static final int meme_color_red = 2131230893;
        public static final int meme_color_red_stroke = 2131230894;
        public static final int meme_color_white = 2131230885;
        public static final int meme_color_white_stroke = 2131230886;
        public static final int meme_text_normal = 2131230884;
        public static final int menu_item = 2131230782;
        public static final int menu_item_press = 2131230783;
        public static final int menu_item_tv_color = 2131230786;
        public static final int menu_line = 2131230848;
        public static final int menu_line0 = 2131230846;
        public static final int menu_line0_night = 2131230847;
        public static final int menu_line_night = 2131230849;
        public static final int menu_nav_bg = 2131230784;
        public static final int menu_nav_tv_color = 2131230785;
        public static final int menu_text1 = 2131230844;
        public static final int menu_text1_night = 2131230845;
        public static final int message_dialog_stoke_color = 2131230772;
        public static final int nav_tv_color = 2131230808;
        public static final int notification_bg = 2131230868;
        public static final int onlinetv_black = 2131230802;
        public static final int onlinetv_check = 2131230803;
        public static final int onlinetv_gray = 2131230805;
        public static final int onlinetv_item = 2131230801;
        public static final int onlinetv_selected = 2131230800;
        public static final int onlinetv_tv_color = 2131230807;
        public static final int onlinetv_tv_gray = 2131230806;
        public static final int onlinetv_uncheck = 2131230804;
        public static final int orange = 2131230778;
        public static final int orange_processbar_backgroud = 2131230761;
        public static final int orange_processbar_process = 2131230760;
        public static final int oringe = 2131230747;
        public static final int packet_download_bg = 2131230754;
        public static final int packet_download_item_bg = 2131230753;
        public static final int player_bg = 2131230867;
        public static final int point_text = 2131230850;
        public static final int progress_bg = 2131230787;
        public static final int progress_downloading = 2131230788;
        public static final int progress_fail = 2131230790;
        public static final int progress_pause = 2131230789;
        public static final int red = 2131230776;
        public static final int round_rect_solid_color_pressed = 2131230771;
        public static final int round_rect_stroke_color = 2131230770;
        public static final int sdcard_info_bg = 2131230759;
        public static final int setting_category_bg_color = 2131230796;
        public static final int setting_category_bg_color_night = 2131230797;
        public static final int setting_category_text_color = 2131230794;
        public static final int setting_category_text_color_night = 2131230795;
        public static final int setting_item_color = 2131230798;
        public static final int setting_item_des_color = 2131230799;
        public static final int setting_item_normal = 2131230792;
        public static final int setting_item_press = 2131230793;
        public static final int side_menu_bg_1 = 2131230767;
        public static final int side_menu_bg_2 = 2131230768;
        public static final int side_menu_bg_line = 2131230769;
        public static final int tab_bg_color = 2131230823;
        public static final int tab_bg_color_night = 2131230824;
        public static final int tab_orange = 2131230746;
        public static final int tab_text_night_normal = 2131230827;
        public static final int tab_text_night_selected = 2131230828;
        public static final int tab_text_normal = 2131230825;
        public static final int tab_text_selected = 2131230826;
        public static final int top_nav_bg = 2131230741;
        public static final int transparent = 2131230749;
        public static final int transparent_30 = 2131230750;
        public static final int transparent_35 = 2131230751;
        public static final int transparent_imagebrowser = 2131230752;
        public static final int tv_bg = 2131230871;
        public static final int tv_color = 2131230851;
        public static final int tv_color1 = 2131230852;
        public static final int tv_color1_night = 2131230853;
        public static final int tv_color2 = 2131230854;
        public static final int tv_color3 = 2131230855;
        public static final int tv_color4 = 2131230856;
        public static final int tv_nav_open = 2131230857;
        public static final int upgrade_item_desc_bg = 2131230740;
        public static final int user_guide_bg = 2131230755;
        public static final int videoview_bg = 2131230876;
        public static final int white = 2131230815;
        public static final int white_disabled = 2131230739;
        public static final int white_normal = 2131230737;
        public static final int white_pressed = 2131230738;
        public static final int zapya_green = 2131230775;
        public static final int meme_bar = 0x7f0800b0;
        public static final int meme_dark_bg = 0x7f0800b1;
        public static final int meme_page_bg = 0x7f0800b2;
        public static final int skin_night = 0x7f0800b3;
        public static final int skin_night_press = 0x7f0800b4;
        public static final int skin_night_press_bg = 0x7f0800b5;
        public static final int skin_press = 0x7f0800b6;
        public static final int skin_red = 0x7f0800b7;
        public static final int skin_red_press = 0x7f0800b8;
        public static final int media_bar = 0x7f0800b9;
        public static final int media_bar_text = 0x7f0800ba;
        public static final int media_button = 0x7f0800bb;
        public static final int media_button_disabled = 0x7f0800bc;
        public static final int media_button_text = 0x7f0800bd;
        public static final int media_divider = 0x7f0800be;
        public static final int media_key = 0x7f0800bf;
        public static final int media_page_bg = 0x7f0800c0;
        public static final int media_subtext = 0x7f0800c1;
        public static final int media_tab_bg = 0x7f0800c2;
        public static final int media_text = 0x7f0800c3;
        public static final int media_tips_bg = 0x7f0800c4;
        public static final int bg_accent = 0x7f0800c5;
        public static final int bg_accent_text = 0x7f0800c6;
        public static final int bg_dialog_bg = 0x7f0800c7;
        public static final int bg_dialog_hint = 0x7f0800c8;
        public static final int bg_dialog_text = 0x7f0800c9;
        public static final int bg_popup = 0x7f0800ca;
        public static final int stores_button = 0x7f0800cb;
        public static final int stores_line = 0x7f0800cc;
        public static final int stores_shot_bg = 0x7f0800cd;
        public static final int stores_text = 0x7f0800ce;
        public static final int stores_text_minor = 0x7f0800cf;
        public static final int stores_top_bg = 0x7f0800d0;
        public static final int home_detail_top = 0x7f0800d1;
        public static final int home_line = 0x7f0800d2;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296256;
        public static final int activity_vertical_margin = 2131296257;
        public static final int bottom_bar_height = 2131296258;
        public static final int button_text_size = 2131296264;
        public static final int dbtn_height = 2131296285;
        public static final int dbtn_with = 2131296284;
        public static final int download_footer_height = 2131296295;
        public static final int download_menu_item_height = 2131296294;
        public static final int drawer_width = 2131296275;
        public static final int header_height = 2131296278;
        public static final int header_tv_size = 2131296288;
        public static final int ibtn_size = 2131296276;
        public static final int input_guide_margin_bottom = 2131296308;
        public static final int input_guide_margin_right = 2131296307;
        public static final int input_guide_margin_top = 2131296309;
        public static final int lay_delete_height = 2131296290;
        public static final int line_delete_height = 2131296291;
        public static final int lrc_size = 2131296297;
        public static final int lrc_vp_margin = 2131296298;
        public static final int meme_img_h = 2131296300;
        public static final int meme_img_w = 2131296299;
        public static final int meme_tag_height = 2131296302;
        public static final int meme_tag_padding_left = 2131296301;
        public static final int meme_tag_padding_top = 2131296303;
        public static final int meme_tag_page_margin_left = 2131296305;
        public static final int meme_tag_page_padding_left = 2131296306;
        public static final int meme_tag_page_padding_top = 2131296304;
        public static final int movie_blur_height = 2131296286;
        public static final int music_blur_height = 2131296287;
        public static final int op_height = 2131296265;
        public static final int padding_cheight = 2131296282;
        public static final int padding_height = 2131296281;
        public static final int padding_theight = 2131296283;
        public static final int player_bottom_height = 2131296293;
        public static final int player_top_height = 2131296292;
        public static final int round_corner_radius = 2131296262;
        public static final int round_rect_bg_stroke_thickness = 2131296263;
        public static final int settings_category_height = 2131296266;
        public static final int settings_category_padding_left = 2131296268;
        public static final int settings_category_padding_top = 2131296267;
        public static final int settings_category_text_size = 2131296269;
        public static final int settings_item_desc_text_size = 2131296272;
        public static final int settings_item_height = 2131296270;
        public static final int settings_item_text_size = 2131296271;
        public static final int settings_toggle_height = 2131296274;
        public static final int settings_toggle_width = 2131296273;
        public static final int shadow_width = 2131296259;
        public static final int share_icon_size = 2131296289;
        public static final int sliding_menu_behind_item_height = 2131296261;
        public static final int slidingmenu_offset = 2131296260;
        public static final int systembar_height = 2131296277;
        public static final int tab_cheight = 2131296280;
        public static final int tab_height = 2131296279;
        public static final int touch_seek_distance = 2131296296;
        public static final int meme_bar_height = 0x7f090036;
    }

}
