package com.calbelio.vdownloader;

/** Application resource ID constants. */
public final class R {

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
    }
    public static final class id {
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
    }
}
