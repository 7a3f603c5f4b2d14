/*
 * Picks the day or night variant of the app's colors, drawables and resource ids from the current
 * skin. Each getter calls isNightMode on every call and takes one of two branches, so nothing is
 * cached here: a result reflects the skin at the moment of the call, and a value fetched earlier
 * stays at its old mode after the skin changes. Getters return a resolved color int, a Drawable
 * object, a ColorStateList, an Integer from a lookup table, or a bare drawable resource id that
 * the caller must resolve. A new themed resource needs a day and a night resource plus a getter of
 * the same two-branch shape.
 */
package com.calbelio.vdownloader.skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.home.HomeParser;

/**
 * Holds no state; every member is static, so callers use the class without an instance.
 */
public class SkinResources {
    /**
     * Night mode needs both the global SkinManager.enabled flag and skin type 1; with skins
     * disabled, or with any other type value, every getter falls back to the day resource.
     */
    public static boolean isNightMode() {
        return (SkinManager.enabled && SkinManager.getInstance().getSkinType() == 1);
    }

    /**
     * Returns a drawable resource id rather than a loaded Drawable, so the caller resolves and
     * applies it itself.
     */
    public static int getMenuHeaderBg(Context context) {
        boolean isNight = isNightMode();
        int res;

        if (isNight)
            res = R.drawable.menu_header_bg_night;
        else
            res = R.drawable.menu_header_bg;

        return res;
    }

    /**
     * Resolves the color through the context's Resources, so the result is a packed ARGB int ready
     * to draw with, not an R.color id; it cannot be passed where a resource id is expected.
     */
    public static int getBgColor(Context context) {
        int color;

        if (isNightMode())
            color = context.getResources().getColor(R.color.bg_color_night);
        else
            color = context.getResources().getColor(R.color.bg_color);

        return color;
    }

    /**
     * Draws on the bg_color2 pair, independent of the bg_color pair used by getBgColor, so either
     * can be edited without changing the other.
     */
    public static int getBgColor2(Context context) {
        int color;

        if (isNightMode())
            color = context.getResources().getColor(R.color.bg_color2_night);
        else
            color = context.getResources().getColor(R.color.bg_color2);

        return color;
    }

    /**
     * Returns a ColorStateList rather than one color, so tab text changes with view state as the
     * selector resource defines; both branches load it from R.drawable ids.
     */
    public static ColorStateList getTabTextColorList(Context context) {
        ColorStateList colorStateList;

        if (isNightMode())
            colorStateList = context.getResources().getColorStateList(R.drawable.tab_text_night_selector);
        else
            colorStateList = context.getResources().getColorStateList(R.drawable.tab_text_selector);

        return colorStateList;
    }

    /**
     * Primary text color from the tv_color1 pair, returned already resolved to an ARGB value.
     */
    public static int getTextColor1(Context context) {
        int color;

        if (isNightMode())
            color = context.getResources().getColor(R.color.tv_color1_night);
        else
            color = context.getResources().getColor(R.color.tv_color1);

        return color;
    }

    /**
     * Menu text has its own menu_text1 pair, separate from the general text color of
     * getTextColor1.
     */
    public static int getMenuTextColor1(Context context) {
        int color;

        if (isNightMode())
            color = context.getResources().getColor(R.color.menu_text1_night);
        else
            color = context.getResources().getColor(R.color.menu_text1);

        return color;
    }

    public static int getHeaderBgColor(Context context) {
        int color;

        if (isNightMode())
            color = context.getResources().getColor(R.color.header_bg_color_night);
        else
            color = context.getResources().getColor(R.color.header_bg_color);

        return color;
    }

    public static int getTabBgColor(Context context) {
        int color;

        if (isNightMode())
            color = context.getResources().getColor(R.color.tab_bg_color_night);
        else
            color = context.getResources().getColor(R.color.tab_bg_color);

        return color;
    }

    /**
     * The menu_line0 and menu_line pairs are separate resources, so this getter and
     * getMenuLineColor can give different colors in each mode.
     */
    public static int getMenuLine0Color(Context context) {
        int color;

        if (isNightMode())
            color = context.getResources().getColor(R.color.menu_line0_night);
        else
            color = context.getResources().getColor(R.color.menu_line0);

        return color;
    }

    public static int getMenuLineColor(Context context) {
        int color;

        if (isNightMode())
            color = context.getResources().getColor(R.color.menu_line_night);
        else
            color = context.getResources().getColor(R.color.menu_line);

        return color;
    }

    /**
     * Uses the same divider_color pair that getDividerDrawable wraps, so editing that pair changes
     * both the color and the drawable.
     */
    public static int getDividerColor(Context context) {
        int color;

        if (isNightMode())
            color = context.getResources().getColor(R.color.divider_color_night);
        else
            color = context.getResources().getColor(R.color.divider_color);

        return color;
    }

    /**
     * Reads the dividerex pair, which is kept apart from divider_color.
     */
    public static int getDividerExColor(Context context) {
        int color;

        if (isNightMode())
            color = context.getResources().getColor(R.color.dividerex_night);
        else
            color = context.getResources().getColor(R.color.dividerex);

        return color;
    }

    public static int getLineColor(Context context) {
        int color;

        if (isNightMode())
            color = context.getResources().getColor(R.color.line_color_night);
        else
            color = context.getResources().getColor(R.color.line_color);

        return color;
    }

    /**
     * Wraps the divider_color pair in a new ColorDrawable on each call, so the drawable always
     * matches getDividerColor for the same mode.
     */
    public static Drawable getDividerDrawable(Context context) {
        Drawable drawable;

        if (isNightMode()) {
            ColorDrawable colorDrawable = new ColorDrawable(context.getResources().getColor(R.color.divider_color_night));
            drawable = colorDrawable;
        } else {
            ColorDrawable colorDrawable = new ColorDrawable(context.getResources().getColor(R.color.divider_color));
            drawable = colorDrawable;
        }

        return drawable;
    }

    /**
     * The menu icon getters load the Drawable here through Resources.getDrawable, unlike the id
     * getters further down that leave loading to the caller.
     */
    public static Drawable getMenuSettingIcon(Context context) {
        Drawable drawable;

        if (isNightMode())
            drawable = context.getResources().getDrawable(R.drawable.menu_setting_night);
        else
            drawable = context.getResources().getDrawable(R.drawable.menu_setting);

        return drawable;
    }

    public static Drawable getMenuFeedbackIcon(Context context) {
        Drawable drawable;

        if (isNightMode())
            drawable = context.getResources().getDrawable(R.drawable.menu_feedback_night);
        else
            drawable = context.getResources().getDrawable(R.drawable.menu_feedback);

        return drawable;
    }

    public static Drawable getMenuShareIcon(Context context) {
        Drawable drawable;

        if (isNightMode())
            drawable = context.getResources().getDrawable(R.drawable.menu_share_night);
        else
            drawable = context.getResources().getDrawable(R.drawable.menu_share);

        return drawable;
    }

    public static Drawable getMenuLikeMeIcon(Context context) {
        Drawable drawable;

        if (isNightMode())
            drawable = context.getResources().getDrawable(R.drawable.menu_likeme_night);
        else
            drawable = context.getResources().getDrawable(R.drawable.menu_likeme);

        return drawable;
    }

    public static Drawable getMenuUpdateIcon(Context context) {
        Drawable drawable;

        if (isNightMode())
            drawable = context.getResources().getDrawable(R.drawable.menu_cupdate_night);
        else
            drawable = context.getResources().getDrawable(R.drawable.menu_cupdate);

        return drawable;
    }

    public static Drawable getMenuAboutIcon(Context context) {
        Drawable drawable;

        if (isNightMode())
            drawable = context.getResources().getDrawable(R.drawable.menu_about_night);
        else
            drawable = context.getResources().getDrawable(R.drawable.menu_about);

        return drawable;
    }

    public static Drawable getMenuExitIcon(Context context) {
        Drawable drawable;

        if (isNightMode())
            drawable = context.getResources().getDrawable(R.drawable.menu_exit_night);
        else
            drawable = context.getResources().getDrawable(R.drawable.menu_exit);

        return drawable;
    }

    /**
     * Looks up s in HomeParser.secondaryTabIcons at night and HomeParser.homeTabIcons by day.
     * The result is a resource id, or null for a key the table lacks.
     */
    public static Integer getIconForKey(Context context, String s) {
        // The night table is secondaryTabIcons, not a night copy of homeTabIcons, so a key found
        // in homeTabIcons but missing from secondaryTabIcons yields null only in night mode;
        // callers unboxing the Integer must check for null.
        if (isNightMode()) {
            return HomeParser.secondaryTabIcons.get(s);
        } else {
            return HomeParser.homeTabIcons.get(s);
        }
    }

    /**
     * The child tab getters resolve three separate pairs for background, normal text and selected
     * text; the two text pairs put night in the middle, as in child_tab_text_night_normal.
     */
    public static int getChildTabBgColor(Context context) {
        int color;

        if (isNightMode())
            color = context.getResources().getColor(R.color.child_tab_bg_color_night);
        else
            color = context.getResources().getColor(R.color.child_tab_bg_color);

        return color;
    }

    public static int getChildTabTextNormalColor(Context context) {
        int color;

        if (isNightMode())
            color = context.getResources().getColor(R.color.child_tab_text_night_normal);
        else
            color = context.getResources().getColor(R.color.child_tab_text_normal);

        return color;
    }

    public static int getChildTabTextSelectedColor(Context context) {
        int color;

        if (isNightMode())
            color = context.getResources().getColor(R.color.child_tab_text_night_selected);
        else
            color = context.getResources().getColor(R.color.child_tab_text_selected);

        return color;
    }

    /**
     * Returns an R.drawable id for the caller to apply, for example with setBackgroundResource;
     * the selector resource itself decides the pressed and normal look.
     */
    public static int getRedButtonSelector(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.btn_red_night_selector;
        else
            res = R.drawable.btn_red_selector;

        return res;
    }

    public static int getListItemSelector(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.list_item_night_selector;
        else
            res = R.drawable.list_item_selector;

        return res;
    }

    public static int getViewAllButtonSelector(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.btn_viewall_night_selector;
        else
            res = R.drawable.btn_viewall_selector;

        return res;
    }

    public static int getWhiteButtonSelector(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.btn_white_night_selector;
        else
            res = R.drawable.btn_white_selector;

        return res;
    }

    /**
     * At night this shares btn_white_night_selector with getWhiteButtonSelector, and only the day
     * branch uses a login-specific selector, so editing that night resource changes both buttons.
     */
    public static int getLoginWhiteButtonSelector(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.btn_white_night_selector;
        else
            res = R.drawable.login_white_selector;

        return res;
    }

    /**
     * Builds the color in code instead of from resources: red 234, green 63, blue 64 by day and
     * 35, 45, 85 at night, with the given alpha expected in 0 to 255. For alpha 128 the day result
     * is 0x80EA3F40 and the night result 0x80232D55. No Context is taken because nothing is looked
     * up, and editing color resources does not change this value.
     */
    public static int getAlphaThemeColor(int alpha) {
        int themeColor;
        if (isNightMode()) {
            themeColor = Color.argb(alpha, 35, 45, 85);
        } else {
            themeColor = Color.argb(alpha, 234, 63, 64);
        }

        return themeColor;
    }

    public static int getFilterSearchSelector(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.btn_filter_search_night_selector;
        else
            res = R.drawable.btn_filter_search_selector;

        return res;
    }

    public static int getFilterCheckSelector(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.btn_filter_check_night_selector;
        else
            res = R.drawable.btn_filter_check_selector;

        return res;
    }

    public static int getFilterItemPress(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.filter_item_night_press;
        else
            res = R.drawable.filter_item_press;

        return res;
    }

    public static int getSelectButtonSelector(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.btn_select_night_selector;
        else
            res = R.drawable.btn_select_selector;

        return res;
    }

    public static int getLoginTextDrawable(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.login_text_night;
        else
            res = R.drawable.login_text;

        return res;
    }

    public static int getLoginMediaboxDrawable(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.login_mediabox2_night;
        else
            res = R.drawable.login_mediabox2;

        return res;
    }

    public static int getEmptyBg(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.empty_night_bg;
        else
            res = R.drawable.empty_bg;

        return res;
    }

    /**
     * The download button getters for download, pause, refresh, open, install and folder each
     * return a drawable id, with the night id adding _night to the btn_dowload name.
     */
    public static int getDownloadButton(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.btn_dowload_night;
        else
            res = R.drawable.btn_dowload;

        return res;
    }

    public static int getDownloadPauseButton(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.btn_dowload_pause_night;
        else
            res = R.drawable.btn_dowload_pause;

        return res;
    }

    public static int getDownloadRefreshButton(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.btn_dowload_refresh_night;
        else
            res = R.drawable.btn_dowload_refresh;

        return res;
    }

    public static int getDownloadOpenButton(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.btn_dowload_open_night;
        else
            res = R.drawable.btn_dowload_open;

        return res;
    }

    public static int getDownloadInstallButton(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.btn_dowload_install_night;
        else
            res = R.drawable.btn_dowload_install;

        return res;
    }

    /**
     * The bottom bar pairs put night before bg, as in bottom_night_bg and bottomex_night_bg,
     * unlike the color pairs that end in _night.
     */
    public static int getBottomBgColor(Context context) {
        int color;

        if (isNightMode())
            color = context.getResources().getColor(R.color.bottom_night_bg);
        else
            color = context.getResources().getColor(R.color.bottom_bg);

        return color;
    }

    public static int getBottomExBgColor(Context context) {
        int color;

        if (isNightMode())
            color = context.getResources().getColor(R.color.bottomex_night_bg);
        else
            color = context.getResources().getColor(R.color.bottomex_bg);

        return color;
    }

    public static int getDownloadFolderButton(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.btn_dowload_folder_night;
        else
            res = R.drawable.btn_dowload_folder;

        return res;
    }

    public static int getTimeIcon(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.ic_time_night;
        else
            res = R.drawable.ic_time;

        return res;
    }

    /**
     * Reversed against the other getters: night mode returns ic_skin_day and day mode returns
     * ic_skin_night.
     */
    public static int getSkinIcon(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.ic_skin_day;
        else
            res = R.drawable.ic_skin_night;

        return res;
    }

    public static int getLocalModuleBg(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.bg_media_local_module_night;
        else
            res = R.drawable.bg_media_local_module;

        return res;
    }

    public static int getLocalVideoIcon(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.icon_local_video_night;
        else
            res = R.drawable.icon_local_video;

        return res;
    }

    public static int getLocalMusicIcon(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.icon_local_music_night;
        else
            res = R.drawable.icon_local_music;

        return res;
    }

    public static int getPrivateVideoIcon(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.icon_private_video_night;
        else
            res = R.drawable.icon_private_video;

        return res;
    }

    /**
     * The password background and its mask (getLocalPasswordMaskBg) come from two separate pairs,
     * each switched on its own.
     */
    public static int getLocalPasswordBg(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.bg_media_local_password_night;
        else
            res = R.drawable.bg_media_local_password;

        return res;
    }

    public static int getLocalPasswordMaskBg(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.bg_media_local_password_mask_night;
        else
            res = R.drawable.bg_media_local_password_mask;

        return res;
    }

    public static int getUndoButton(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.btn_undo_night;
        else
            res = R.drawable.btn_undo;

        return res;
    }

    public static int getBackspaceButton(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.btn_backspace_night;
        else
            res = R.drawable.btn_backspace;

        return res;
    }

    /**
     * Resolved ARGB text color for setting categories; its background comes from a separate pair
     * through getSettingCategoryBgColor.
     */
    public static int getSettingCategoryTextColor(Context context) {
        int color;

        if (isNightMode())
            color = context.getResources().getColor(R.color.setting_category_text_color_night);
        else
            color = context.getResources().getColor(R.color.setting_category_text_color);

        return color;
    }

    public static int getSettingCategoryBgColor(Context context) {
        int color;

        if (isNightMode())
            color = context.getResources().getColor(R.color.setting_category_bg_color_night);
        else
            color = context.getResources().getColor(R.color.setting_category_bg_color);

        return color;
    }

    /**
     * The four mini-player getters return ids from music_mini_player_*_selector pairs, with the
     * night id inserting _night before _selector.
     */
    public static int getMiniPlayerListSelector(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.music_mini_player_list_night_selector;
        else
            res = R.drawable.music_mini_player_list_selector;

        return res;
    }

    public static int getMiniPlayerPlaySelector(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.music_mini_player_play_night_selector;
        else
            res = R.drawable.music_mini_player_play_selector;

        return res;
    }

    public static int getMiniPlayerPauseSelector(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.music_mini_player_pause_night_selector;
        else
            res = R.drawable.music_mini_player_pause_selector;

        return res;
    }

    public static int getMiniPlayerNextSelector(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.music_mini_player_next_night_selector;
        else
            res = R.drawable.music_mini_player_next_selector;

        return res;
    }

    /**
     * The day and night selectors here have unrelated names, btn_dwhite_selector by day and
     * btn_all_night_selector at night.
     */
    public static int getAllButtonSelector(Context context) {
        int res;

        if (isNightMode())
            res = R.drawable.btn_all_night_selector;
        else
            res = R.drawable.btn_dwhite_selector;

        return res;
    }
}
