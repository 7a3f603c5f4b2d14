package com.calbelio.vdownloader;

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
    }
}
