/*
 * Builds the settings screen and keeps it in step with stored preferences. The constructor fills
 * the rows from stored values through initViews, and onButtonClick then routes each tap by view
 * id. Simple switches write their preference straight away and show a toast or send an analytics
 * event, while list choices open a dialog. Every list dialog follows one pattern: a transparent
 * Dialog is sized to a fraction of the screen width, and a ChoiceListAdapter is preselected from
 * the stored value. A separate listener object receives this page and the dialog so that it can
 * apply the choice. Several views and prefixText are package-private fields, so classes in this
 * package can reach them, and the refresh methods rewrite the "current" labels from the same
 * stored keys.
 */
package com.calbelio.vdownloader.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.astudio.autil.VDUtil;
import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.config.VideoRecommendUtils;
import com.calbelio.vdownloader.favhis.ChoiceListAdapter;
import com.calbelio.vdownloader.network.FileCache;
import com.calbelio.vdownloader.player.music.MusicPlayerManager;
import com.calbelio.vdownloader.service.NotifyFlagStore;
import com.calbelio.vdownloader.skin.SkinResources;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CountryData;
import com.calbelio.vdownloader.utils.HomeTabManager;
import com.calbelio.vdownloader.utils.NoScrollListView;
import com.calbelio.vdownloader.utils.Prefs;
import com.calbelio.vdownloader.utils.ScreenBrightnessManager;
import com.calbelio.vdownloader.utils.StorageUtils;

public class SettingPage extends ClickablePage {

    /**
     * Parallel to musicQualityValues: index 0 is high, 1 medium and 2 low. Both the dialog's
     * preselection and refreshMusicQualityText depend on the two arrays keeping this order.
     */
    final int[] musicQualityLabels = new int[]{R.string.setting_musicquality_high,
            R.string.setting_musicquality_medium,
            R.string.setting_musicquality_low};
    /**
     * Strings stored under "music_quality". Index 1, "normal", is the default written back
     * whenever the stored value is missing or unknown.
     */
    final String[] musicQualityValues = new String[]{"high", "normal", "low"};

    TextView downloadPathText;
    TextView videoPlayerText;
    TextView taskCountText;
    private TextView localizationText;
    private ToggleButton downloadModeToggle;
    private View downloadOptionButton;
    private TextView downloadOptionText;
    private ToggleButton subtitleModeToggle;
    private View langOptionButton;
    private TextView langOptionText;
    private TextView currentLangText;
    private ToggleButton recognizeNoMediaToggle;
    private ToggleButton showHiddenFilesToggle;
    private com.calbelio.vdownloader.utils.LanguageSelector languageHelper;
    private LanguageSelector subtitleLanguageHelper = null;
    private TextView currentLanguageText;
    private TextView resolutionText;
    TextView musicQualityText;

    /**
     * The localized "current" label followed by a colon, put in front of most summary texts, e.g.
     * "<current>:2(<description>)" for the task count.
     */
    String prefixText;

    public SettingPage(Context c) {
        super(c, R.layout.page_setting_new);
        screenName = "Setting";

        String sCurrentText = c.getString(R.string.setting_des_current);
        // prefixText must be set before initViews, which uses it for nearly every summary;
        // otherwise the labels would start with "null".
        prefixText = sCurrentText + ":";

        initViews();

        /*check download*/
        final View root = rootView;
        VDUtil.checkDownloadView(c, root, R.id.llCategoryDownload);
        VDUtil.checkDownloadView(c, root, R.id.llCategoryStorage);
    }

    /**
     * Reads each stored setting and sets the matching toggle, summary text or enabled state. The
     * view fields it assigns are used later by onButtonClick and the refresh methods, so it must
     * run before any click can arrive.
     */
    private void initViews() {
        resolutionText = (TextView) findView(R.id.tvVideoResolution);
        musicQualityText = (TextView) findView(R.id.tvMusicQuality);
        // resolutionText and musicQualityText are assigned just above because both refresh methods
        // write into them.
        refreshResolutionText();

        refreshMusicQualityText();


        currentLanguageText = (TextView) findView(R.id.tvCurrentLanguage);
        // This is the app-wide selector from the utils package. The unqualified LanguageSelector
        // used for subtitles below is a different class from this package.
        languageHelper = new com.calbelio.vdownloader.utils.LanguageSelector(activity, currentLanguageText);
        currentLanguageText.setText(prefixText + languageHelper.getCurrentLanguage());

        localizationText = (TextView) findView(R.id.tvLocalization);

        downloadPathText = (TextView) findView(R.id.tvDownloadPath);
        // The stored path is shown as it is, with no prefixText.
        downloadPathText.setText(AppSettings.getSetting("gPathDonload"));
        int videoPlayer = AppSettings.getInt("@ppt");
        videoPlayerText = (TextView) findView(R.id.tvVideoPlayer);
        // Only a stored 1 means the other player; any other value shows the internal player, which
        // matches the preselection rule in showVideoPlayerDialog.
        if (videoPlayer == 1) {
            videoPlayerText.setText(prefixText + resources.getString(R.string.setting_videoplayer_other));
        } else {
            videoPlayerText.setText(prefixText + resources.getString(R.string.setting_videoplayer_internal));
        }


        int taskCount = AppSettings.getInt("@dtc");
        // A stored 0 or less is shown as 2. For example, a stored 0 displays
        // "<current>:2(<description>)".
        if (taskCount <= 0) {
            taskCount = 2;
        }
        taskCountText = (TextView) findView(R.id.tvTaskCount);
        taskCountText.setText(prefixText + taskCount + "(" + resources.getString(R.string.setting_dtaskcount_des) + ")");

        ToggleButton chkPushNotification = (ToggleButton) findView(R.id.chkPushNotification);
        boolean switchOn = NotifyFlagStore.loadNotifyFlag(context);
        chkPushNotification.setChecked(switchOn);

        ToggleButton chkClipboard = (ToggleButton) findView(R.id.chkClipboard);
        // The clipboard switch is kept in Prefs rather than AppSettings and defaults to on.
        boolean clipboardSwitchOn = Prefs.getBooleanOrDefault("key_clipboard_switch", true);
        chkClipboard.setChecked(clipboardSwitchOn);

        ToggleButton cbAutoUpdate = (ToggleButton) findView(R.id.cbAutoUpdate);
        boolean autoUpdate = AppSettings.getBoolean("@pau", true);
        cbAutoUpdate.setChecked(autoUpdate);

        ToggleButton chkDownloadResume = (ToggleButton) findView(R.id.chkDownloadResume);
        boolean autoResume = AppSettings.getBoolean("@pad", true);
        chkDownloadResume.setChecked(autoResume);

        /*download*/
        boolean downloadMode = AppSettings.getBoolean("download_mode", false);
        downloadModeToggle = (ToggleButton) findView(R.id.chkDownloadMode);
        downloadModeToggle.setChecked(downloadMode);
        downloadOptionButton = findView(R.id.btnDownloadOption);
        downloadOptionText = (TextView) findView(R.id.tvDownloadOption);
        // The download option row is usable only while download mode is on. The same enable/colour
        // pair is repeated in the chkDownloadMode branch of onButtonClick, and the two must stay
        // alike.
        if (downloadMode) {
            downloadOptionButton.setEnabled(true);
            downloadOptionText.setTextColor(SkinResources.getTextColor1(activity));
        } else {
            downloadOptionButton.setEnabled(false);
            downloadOptionText.setTextColor(resources.getColor(R.color.setting_item_des_color));
        }

        /*subtitle*/
        boolean subtitleMode = AppSettings.getBoolean("subtitle_mode", true);
        subtitleModeToggle = (ToggleButton) findView(R.id.chkSubtitleMode);
        subtitleModeToggle.setChecked(subtitleMode);
        langOptionButton = findView(R.id.btnLangOption);
        langOptionText = (TextView) findView(R.id.tvLangOption);
        currentLangText = (TextView) findView(R.id.tvCurrLang);
        // Same rule for subtitles: the language row is enabled only while subtitle mode is on. The
        // chkSubtitleMode branch repeats it.
        if (subtitleMode) {
            langOptionButton.setEnabled(true);
            langOptionText.setTextColor(SkinResources.getTextColor1(activity));
        } else {
            langOptionButton.setEnabled(false);
            langOptionText.setTextColor(resources.getColor(R.color.setting_item_des_color));
        }

        // The subtitle helper is created lazily. onButtonClick sets it back to null after subtitle
        // mode changes, so it is rebuilt on its next use.
        if (subtitleLanguageHelper == null) {
            subtitleLanguageHelper = new LanguageSelector(context, currentLangText);
        }
        String subtitleLang = subtitleLanguageHelper.getSelectedNames();
        // With no selected subtitle languages, the label is just the prefix, e.g. "<current>:".
        if (!TextUtils.isEmpty(subtitleLang)) {
            currentLangText.setText(prefixText + subtitleLang);
        } else {
            currentLangText.setText(prefixText);
        }

        //recognize no media
        boolean recognize = AppSettings.getBoolean("recognize_no_media", true);
        recognizeNoMediaToggle = (ToggleButton) findView(R.id.chkRecognizeNoMedia);
        recognizeNoMediaToggle.setChecked(recognize);

        //show hidden files
        boolean show = AppSettings.getBoolean("show_hidden_files", false);
        showHiddenFilesToggle = (ToggleButton) findView(R.id.chkShowHiddenFiles);
        showHiddenFilesToggle.setChecked(show);

        //meme
        ToggleButton memeToggle = (ToggleButton) findView(R.id.chkMeme);
        // The toggle only mirrors whether the meme tab preference is set. A tap never writes it
        // directly; the restart dialog's listeners decide.
        boolean memeMode = HomeTabManager.isPreferenceSet(HomeTabManager.memeTab);
        memeToggle.setChecked(memeMode);

        // onButtonClick branches on exactly these ids. A new row needs both its id here and a
        // branch there.
        setClickListeners(R.id.cbAutoUpdate, R.id.btnClearCache, R.id.btnBack, R.id.btnDownloadPath,
                R.id.chkDownloadResume, R.id.btnVideoPlayer, R.id.btnTaskCount, R.id.chkPushNotification,
                R.id.chkClipboard, R.id.btnLocalization, R.id.chkDownloadMode, R.id.btnDownloadOption,
                R.id.btnVideoResolution, R.id.btnVideoInterest, R.id.chkSubtitleMode, R.id.btnLangOption,
                R.id.chkRecognizeNoMedia, R.id.chkShowHiddenFiles, R.id.btnClearPassword, R.id.btnBrightness, R.id.btnMusicQuality,
                R.id.chkMeme, R.id.btnLanguage);

        // Runs last, after localizationText has been assigned above.
        refreshLocalizationText();
    }

    /**
     * Maps quality level 1, 2 or 3 to the high, medium or low label. Any other level leaves the
     * name empty, giving "<current>:(<play text>)". For example, level 2 gives
     * "<current>:<medium>(<play text>)".
     */
    final void refreshResolutionText() {
        int level = VideoRecommendUtils.getQualityLevel();
        String levelName = "";
        switch (level) {
            case 1:
                levelName = resources.getString(R.string.setting_resolution_high);
                break;
            case 2:
                levelName = resources.getString(R.string.setting_resolution_medium);
                break;
            case 3:
                levelName = resources.getString(R.string.setting_resolution_low);
                break;
        }

        resolutionText.setText(prefixText + levelName + "(" + resources.getString(R.string.setting_resolution_play) + ")");
    }

    /**
     * Rebuilds the localization summary from the stored location's region name, e.g.
     * "<current>:<region>. <description>".
     */
    final void refreshLocalizationText() {
        String localText = CountryData.regionName(CountryData.getStoredLocation());
        localizationText.setText(prefixText + localText + ". " + context.getString(R.string.setting_localization_des));
    }

    @Override
    protected void onButtonClick(View view, int resId) {
        // The base class handles the click before the page-specific branches below.
        super.onButtonClick(view, resId);

        if (resId == R.id.btnDownloadPath) {
            // Changing the path is only offered when an external SD card exists; otherwise a tip
            // is shown and nothing changes.
            if (StorageUtils.hasExternalSdcard()) {
                chooseDownloadPath();
            } else {
                Toast.makeText(activity, R.string.setting_tip_onememory, Toast.LENGTH_LONG).show();
            }

        } else if (resId == R.id.btnTaskCount) {
            showTaskCountDialog();

        } else if (resId == R.id.cbAutoUpdate) {
            ToggleButton cbAutoUpdate = (ToggleButton) findView(R.id.cbAutoUpdate);
            // A ToggleButton flips its state before the click is delivered, so isChecked() here
            // already returns the new value to store.
            boolean checkUpdateExit = cbAutoUpdate.isChecked();
            AppSettings.setBoolean("@pau", checkUpdateExit);
            Toast.makeText(activity, R.string.setting_tip_autoupdate, Toast.LENGTH_SHORT).show();

        } else if (resId == R.id.chkDownloadResume) {
            ToggleButton chkDownloadResume = (ToggleButton) findView(R.id.chkDownloadResume);
            boolean autoResumeOn = chkDownloadResume.isChecked();
            AppSettings.setBoolean("@pad", autoResumeOn);
            Toast.makeText(activity, R.string.setting_tip_autoresume, Toast.LENGTH_SHORT).show();

        } else if (resId == R.id.btnClearCache) {
            clearCache();
            Toast.makeText(activity, R.string.setting_tip_cacheclear, Toast.LENGTH_SHORT).show();

        } else if (resId == R.id.btnVideoPlayer) {
            showVideoPlayerDialog();

        } else if (resId == R.id.btnLocalization) {
            showLocationDialog();

        } else if (resId == R.id.chkPushNotification) {
            ToggleButton chkPushNotification = (ToggleButton) findView(R.id.chkPushNotification);
            Boolean switchOn = chkPushNotification.isChecked();
            NotifyFlagStore.saveNotifyFlag(context, switchOn);
            Toast.makeText(activity, R.string.setting_tip_success, Toast.LENGTH_SHORT).show();

            AnalyticsManager.getInstance().track("notify_switch", "type", String.valueOf(switchOn));

        } else if (resId == R.id.chkClipboard) {
            ToggleButton chkClipboard = (ToggleButton) findView(R.id.chkClipboard);
            Boolean switchOn = chkClipboard.isChecked();
            Prefs.saveBoolean("key_clipboard_switch", switchOn);
            Toast.makeText(activity, R.string.setting_tip_success, Toast.LENGTH_SHORT).show();

            AnalyticsManager.getInstance().track("setting_clipboard", "type", String.valueOf(switchOn));

        } else if (resId == R.id.chkDownloadMode) {
            // Uses the toggle field assigned in initViews; isChecked() is already the new state.
            Boolean switchOn = downloadModeToggle.isChecked();
            AppSettings.setBoolean("download_mode", switchOn);

            if (switchOn) {
                downloadOptionButton.setEnabled(true);
                downloadOptionText.setTextColor(SkinResources.getTextColor1(activity));
            } else {
                downloadOptionButton.setEnabled(false);
                downloadOptionText.setTextColor(resources.getColor(R.color.setting_item_des_color));

                // Turning download mode off copies the "mdt" and "mdtw" values over "@dxthc" and
                // "@dxthcw". These are the keys the download option dialog reads for its mobile
                // and Wi-Fi selections, so any counts picked there are replaced.
                AppSettings.setSetting("@dxthc", AppSettings.getSetting("mdt"));
                AppSettings.setSetting("@dxthcw", AppSettings.getSetting("mdtw"));
            }

            AnalyticsManager.getInstance().track("setting_dmode", "type", String.valueOf(switchOn));

        } else if (resId == R.id.btnDownloadOption) {
            showDownloadOptionDialog();

            AnalyticsManager.getInstance().track("setting_doption");

        } else if (resId == R.id.btnVideoInterest) {
            // Opens the genre selection with true as its second argument and records the event.
            VideoRecommendUtils.loadGenres(activity, true);

            AnalyticsManager.getInstance().track("video_set_interest");

        } else if (resId == R.id.btnVideoResolution) {
            showResolutionDialog();

        } else if (resId == R.id.chkSubtitleMode) {
            Boolean switchOn = subtitleModeToggle.isChecked();
            AppSettings.setBoolean("subtitle_mode", switchOn);

            if (switchOn) {
                // Turning subtitles on saves the default language and sets "cc_Language" to the
                // system locale. The label then shows the literal English text "System Language",
                // not a resource string.
                LanguageSelector.saveDefaultLanguage();

                AppSettings.setSetting("cc_Language", LanguageSelector.getSystemLocale());
                langOptionButton.setEnabled(true);
                langOptionText.setTextColor(SkinResources.getTextColor1(activity));
                currentLangText.setText(prefixText + "System Language");
            } else {
                // Turning subtitles off clears the language settings and empties "cc_Language",
                // leaving only the prefix in the label.
                LanguageSelector.clearLanguageSettings();
                AppSettings.setSetting("cc_Language", "");
                langOptionButton.setEnabled(false);
                langOptionText.setTextColor(resources.getColor(R.color.setting_item_des_color));
                currentLangText.setText(prefixText);
            }
            AnalyticsManager.getInstance().track("setting_subtitle_mode", "type", String.valueOf(switchOn));

            // Discards the helper so that the next language dialog is built from the settings just
            // changed.
            subtitleLanguageHelper = null; //re-init

        } else if (resId == R.id.btnLangOption) {
            if (subtitleLanguageHelper == null) {
                subtitleLanguageHelper = new LanguageSelector(context, currentLangText);
            }
            subtitleLanguageHelper.showLanguageDialog();

        } else if (resId == R.id.chkRecognizeNoMedia) {
            boolean checked = recognizeNoMediaToggle.isChecked();
            // Writes the new toggle state to "recognize_no_media"; both branches store exactly the
            // checked value.
            if (checked) {
                AppSettings.setBoolean("recognize_no_media", true);
            } else {
                AppSettings.setBoolean("recognize_no_media", false);
            }
            AnalyticsManager.getInstance().track("recognize_no_media", "type", String.valueOf(checked));

        } else if (resId == R.id.chkShowHiddenFiles) {
            boolean checked = showHiddenFilesToggle.isChecked();
            // Same pattern for "show_hidden_files": the stored value equals the toggle's new
            // state.
            if (checked) {
                AppSettings.setBoolean("show_hidden_files", true);
            } else {
                AppSettings.setBoolean("show_hidden_files", false);
            }
            AnalyticsManager.getInstance().track("show_hidden_files", "type", String.valueOf(checked));

        } else if (resId == R.id.btnClearPassword) {
            // Clears the private video password by storing an empty string under its key.
            AppSettings.setSetting("privacy_video_verify_key", "");
            Toast.makeText(activity, R.string.setting_clear_password_tips, Toast.LENGTH_SHORT).show();
        } else if (resId == R.id.btnBrightness) {
            ScreenBrightnessManager.getInstance().showBrightnessDialog(activity);

        } else if (resId == R.id.btnMusicQuality) {
            showMusicQualityDialog();

        } else if (resId == R.id.chkMeme) {
            // The toggle has already flipped. It stays that way only if the restart is confirmed,
            // because the cancel listener turns it back.
            boolean checked = ((ToggleButton) findView(R.id.chkMeme)).isChecked();
            showRestartMemeDialog(checked);
        } else if (resId == R.id.btnLanguage) {
            languageHelper.showLanguageDialog();
        }

    }

    /**
     * The prompt cannot be dismissed by back or outside taps, so the user must choose Cancel or
     * Restart. It is built on the application's main activity rather than this page's activity.
     */
    private void showRestartMemeDialog(final boolean checked) {

        AlertDialog.Builder builder = new AlertDialog.Builder(WapkaApplication.getInstance().getMainActivity());
        builder.setMessage(R.string.setting_restart_tip);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.cancel, new MemeCancelListener(this, checked));
        // The restart label is rendered red through HTML font markup; both buttons get the tapped
        // state as "checked".
        builder.setPositiveButton(Html.fromHtml("<font color=red>" + resources.getString(R.string.setting_restart) + "</font>"),
                new MemeModeConfirmListener(this, checked));
        builder.create().show();
    }

    /**
     * Lists the region names with the stored location preselected through CountryData.regionIndex.
     * The stored location is also handed to the item listener along with the dialog.
     */
    private void showLocationDialog() {
        AnalyticsManager.getInstance().track("setting_location");

        String selectedLoc = CountryData.getStoredLocation();
        int selectedIndex = CountryData.regionIndex(selectedLoc);

        View view = LayoutInflater.from(context).inflate(R.layout.setting_list_dialog, null);
        final Dialog videoPlayerDlg = new Dialog(activity, R.style.TransparentDialog);
        // Android requires requestWindowFeature to be called before setContentView, so this order
        // must be kept.
        videoPlayerDlg.requestWindowFeature(1);
        videoPlayerDlg.setCancelable(true);
        videoPlayerDlg.setCanceledOnTouchOutside(false);
        videoPlayerDlg.setContentView(view);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = videoPlayerDlg.getWindow().getAttributes();
        // The dialog takes 90% of the screen width, e.g. a 1080-pixel-wide screen gives 972
        // pixels.
        lp.width = (int) (dm.widthPixels * 0.90);

        TextView title = (TextView) videoPlayerDlg.findViewById(R.id.dtitle);
        title.setText(R.string.setting_select_location);

        ListView list = (ListView) videoPlayerDlg.findViewById(R.id.dlv);
        ChoiceListAdapter adapter = new ChoiceListAdapter(activity, CountryData.regionNames);
        adapter.setSelectedIndex(selectedIndex);

        adapter.setLayoutMode(2);
        list.setAdapter(adapter);

        /*item clicked*/
        list.setOnItemClickListener(new SearchEngineItemListener(this, selectedLoc, videoPlayerDlg));

        // The close button gets its own listener object holding this dialog.
        view.findViewById(R.id.dclose).setOnClickListener(new DismissDialogClickListener(this, videoPlayerDlg));
        videoPlayerDlg.show();
    }

    /**
     * Package-private, so it can be called from elsewhere in this package once a new location is
     * picked. The restart prompt cannot be cancelled by back or outside taps.
     */
    void showRestartDialog(final String previousLocation, final String currentLocation) {
        AlertDialog.Builder builder = new AlertDialog.Builder(WapkaApplication.getInstance().getMainActivity());
        builder.setMessage(R.string.setting_restart_tip);
        builder.setCancelable(false);
        // RestartClickListener takes the current location before the previous one, the reverse of
        // this method's parameter order.
        builder.setNegativeButton(R.string.cancel, new LaterClickListener(this));
        builder.setPositiveButton(Html.fromHtml("<font color=red>" + resources.getString(R.string.setting_restart) + "</font>"),
                new RestartClickListener(this, currentLocation, previousLocation));
        builder.create().show();
    }

    private void showVideoPlayerDialog() {
        int videoPlayerLabels[] = new int[]{R.string.setting_videoplayer_internal,
                R.string.setting_videoplayer_other
        };

        // Labels are resolved into strings for the adapter, while the resource ids go to the click
        // listener.
        String videoPlayerNames[] = new String[videoPlayerLabels.length];
        for (int i = 0; i < videoPlayerLabels.length; i++) {
            videoPlayerNames[i] = resources.getString(videoPlayerLabels[i]);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.setting_list_dialog, null);
        final Dialog videoPlayerDlg = new Dialog(activity, R.style.TransparentDialog);
        videoPlayerDlg.requestWindowFeature(1);
        videoPlayerDlg.setCancelable(true);
        videoPlayerDlg.setCanceledOnTouchOutside(false);
        videoPlayerDlg.setContentView(view);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = videoPlayerDlg.getWindow().getAttributes();
        lp.width = (int) (dm.widthPixels * 0.90);

        TextView title = (TextView) videoPlayerDlg.findViewById(R.id.dtitle);
        title.setText(R.string.setting_select_videoplayer);

        ListView list = (ListView) videoPlayerDlg.findViewById(R.id.dlv);
        ChoiceListAdapter adapter = new ChoiceListAdapter(activity, videoPlayerNames);
        int preferVideoPlayer = AppSettings.getInt("@ppt");
        // Any stored value other than 1 preselects row 0, which keeps the index within the two
        // rows.
        if (preferVideoPlayer != 1) {
            preferVideoPlayer = 0;
        }
        adapter.setSelectedIndex(preferVideoPlayer);

        adapter.setLayoutMode(2);
        list.setAdapter(adapter);

        /*item clicked*/
        list.setOnItemClickListener(new PlayerTypeItemClickListener(this, videoPlayerLabels, videoPlayerDlg));

        view.findViewById(R.id.dclose).setOnClickListener(new CloseDialogClickListener(this, videoPlayerDlg));
        videoPlayerDlg.show();
    }

    /**
     * Clears the shared FileCache; the click branch shows the toast afterwards.
     */
    final void clearCache() {
        FileCache.getInstance().clear();
    }

    /**
     * choose download dir
     */
    private void chooseDownloadPath() {
        // The StorageUtils switch dialog is tagged "setting", and a LocationChangeListener bound
        // to this page receives the change.
        new StorageUtils().showSwitchDialog("setting", new LocationChangeListener(this));
    }

    /**
     * Offers maximum counts 1–6 on Wi-Fi and 1–4 on mobile. Stored values are the counts
     * themselves, so each row index is the value minus one; a stored Wi-Fi 3 selects index 2, the
     * row "3".
     */
    private void showDownloadOptionDialog() {
        final String[] wifiMaxCounts = {"1", "2", "3", "4", "5", "6"};
        final String[] honeycombMaxCounts = {"1", "2", "3", "4"};
        View view = LayoutInflater.from(context).inflate(R.layout.setting_doption_dialog, null);
        final Dialog dlg = new Dialog(activity, R.style.TransparentDialog);
        dlg.requestWindowFeature(1);
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(false);
        dlg.setContentView(view);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        // This dialog is 80% of the screen width, narrower than the 90% list dialogs.
        lp.width = (int) (dm.widthPixels * 0.8);

        int wifiIndex = AppSettings.getInt("@dxthcw");

        /*wifi*/
        final NoScrollListView listWifi = (NoScrollListView) dlg.findViewById(R.id.lv_wifi);
        final ChoiceListAdapter adapterWifi = new ChoiceListAdapter(activity, wifiMaxCounts);
        adapterWifi.setSelectedIndex(wifiIndex - 1);
        listWifi.setAdapter(adapterWifi);
        listWifi.setOnItemClickListener(new DownloadOptionItemListener(this, adapterWifi));


        /*honeycomb*/
        int honeycombIndex = AppSettings.getInt("@dxthc");
        final NoScrollListView listMobile = (NoScrollListView) dlg.findViewById(R.id.lv_honeycomb);
        final ChoiceListAdapter adapterMobile = new ChoiceListAdapter(activity, honeycombMaxCounts);
        adapterMobile.setSelectedIndex(honeycombIndex - 1);
        listMobile.setAdapter(adapterMobile);
        // Mobile taps use a separate listener class holding adapterMobile; row taps only change
        // the adapters' selections.
        listMobile.setOnItemClickListener(new HistoryItemClickListener(this, adapterMobile));

        /*button*/
        view.findViewById(R.id.btnCancel).setOnClickListener(new CloseDialogClickListener2(this, dlg));

        // OK receives both adapters and the original stored values, so it can compare them with
        // the new selections. Cancel gets only the dialog.
        view.findViewById(R.id.btnOK).setOnClickListener(new ApplyCountSettingListener(this, dlg, adapterWifi, adapterMobile, wifiIndex, honeycombIndex));
        dlg.show();
    }

    /**
     * Picks 1–4 concurrent tasks. The stored count minus one is the preselected row: a stored 3
     * selects index 2 ("3"), and a negative value selects index 1 ("2"), matching the summary's
     * default of 2.
     */
    private void showTaskCountDialog() {
        final String taskCounts[] = new String[]{"1", "2", "3", "4"};
        View view = LayoutInflater.from(context).inflate(R.layout.setting_list_dialog, null);
        final Dialog dlg = new Dialog(activity, R.style.TransparentDialog);
        dlg.requestWindowFeature(1);
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(false);
        dlg.setContentView(view);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        // 80% of the screen width, as in the download option dialog.
        lp.width = (int) (dm.widthPixels * 0.80);

        int taskCount = AppSettings.getInt("@dtc");
        if (taskCount < 0) {
            taskCount = 1;
        } else {
            taskCount = taskCount - 1;
        }

        TextView title = (TextView) dlg.findViewById(R.id.dtitle);
        title.setText(R.string.setting_select_taskcount);

        ListView list = (ListView) dlg.findViewById(R.id.dlv);
        ChoiceListAdapter adapter = new ChoiceListAdapter(activity, taskCounts);
        adapter.setSelectedIndex(taskCount);
        list.setAdapter(adapter);
        // The listener gets the count strings so it can turn the tapped position back into a
        // count.
        list.setOnItemClickListener(new TaskCountItemListener(this, taskCounts, dlg));

        view.findViewById(R.id.dclose).setOnClickListener(new CancelDialogClickListener(this, dlg));
        dlg.show();

    }

    /**
     * Offers high, medium and low in the same order as the levels 1–3 used by
     * refreshResolutionText.
     */
    private void showResolutionDialog() {
        final int videoResolutionLabels[] = new int[]
                {R.string.setting_resolution_high,
                        R.string.setting_resolution_medium, R.string.setting_resolution_low};

        String videoResolutionNames[] = new String[videoResolutionLabels.length];

        AnalyticsManager.getInstance().track("video_set_resolution");

        for (int i = 0; i < videoResolutionLabels.length; i++) {
            videoResolutionNames[i] = resources.getString(videoResolutionLabels[i]);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.setting_list_dialog, null);
        final Dialog videoPlayerDlg = new Dialog(activity, R.style.TransparentDialog);
        videoPlayerDlg.requestWindowFeature(1);
        videoPlayerDlg.setCancelable(true);
        videoPlayerDlg.setCanceledOnTouchOutside(false);
        videoPlayerDlg.setContentView(view);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = videoPlayerDlg.getWindow().getAttributes();
        lp.width = (int) (dm.widthPixels * 0.90);

        // Level 1–3 becomes row 0–2; e.g. level 3 preselects "low".
        int selectedIndex = VideoRecommendUtils.getQualityLevel() - 1;
        TextView title = (TextView) videoPlayerDlg.findViewById(R.id.dtitle);
        title.setText(R.string.setting_select_resolution);

        ListView list = (ListView) videoPlayerDlg.findViewById(R.id.dlv);
        ChoiceListAdapter adapter = new ChoiceListAdapter(activity, videoResolutionNames);
        adapter.setSelectedIndex(selectedIndex);

        adapter.setLayoutMode(2);
        list.setAdapter(adapter);

        /*item clicked*/
        list.setOnItemClickListener(new VideoResolutionItemListener(this, videoPlayerDlg));

        // The close button gets its own listener class holding this dialog.
        view.findViewById(R.id.dclose).setOnClickListener(new ClearDialogClickListener(this, videoPlayerDlg));
        videoPlayerDlg.show();
    }

    /**
     * The whole dialog set-up is inside try/catch, so any exception is only printed and no dialog
     * appears.
     */
    private void showMusicQualityDialog() {
        try {
            AnalyticsManager.getInstance().track("setting_music_quality");

            View view = LayoutInflater.from(context).inflate(R.layout.setting_list_dialog, null);
            final Dialog musicQualityDlg = new Dialog(activity, R.style.TransparentDialog);
            musicQualityDlg.requestWindowFeature(1);
            musicQualityDlg.setCancelable(true);
            musicQualityDlg.setCanceledOnTouchOutside(false);
            musicQualityDlg.setContentView(view);

            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = musicQualityDlg.getWindow().getAttributes();
            lp.width = (int) (dm.widthPixels * 0.90);

            String preferMusicQuality = AppSettings.getSetting("music_quality");
            String defaultMusicQuality = musicQualityValues[1];
            // A missing or empty value is replaced by "normal" and written back before the list is
            // built.
            if (preferMusicQuality == null) {
                AppSettings.setSetting("music_quality", defaultMusicQuality);
                preferMusicQuality = defaultMusicQuality;
            } else if (preferMusicQuality.equals("")) {
                AppSettings.setSetting("music_quality", defaultMusicQuality);
                preferMusicQuality = defaultMusicQuality;
            }

            TextView title = (TextView) musicQualityDlg.findViewById(R.id.dtitle);
            title.setText(R.string.setting_select_musicquality);

            String[] musicQualityNames = new String[musicQualityLabels.length];
            for (int i = 0; i < musicQualityLabels.length; ++i) {
                musicQualityNames[i] = resources.getString(musicQualityLabels[i]);
            }

            ListView list = (ListView) musicQualityDlg.findViewById(R.id.dlv);
            ChoiceListAdapter adapter = new ChoiceListAdapter(activity, musicQualityNames);
            // The preselected row follows the index order of musicQualityValues: "high" → 0,
            // "normal" → 1, "low" → 2.
            if (preferMusicQuality.equals(musicQualityValues[0])) {
                adapter.setSelectedIndex(0);/* high */
            } else if (preferMusicQuality.equals(musicQualityValues[1])) {
                adapter.setSelectedIndex(1);/* medium */
            } else if (preferMusicQuality.equals(musicQualityValues[2])) {
                adapter.setSelectedIndex(2);/* low */
            } else {
                // An unknown stored string is reset to "normal" in storage and row 1 is
                // preselected, so storage and the dialog agree.
                AppSettings.setSetting("music_quality", defaultMusicQuality);
                adapter.setSelectedIndex(1);/* medium */
            }

            adapter.setLayoutMode(2);
            list.setAdapter(adapter);

            /*item clicked*/
            list.setOnItemClickListener(new MusicQualityItemListener(this, musicQualityDlg));

            view.findViewById(R.id.dclose).setOnClickListener(new ConfirmDialogClickListener(this, musicQualityDlg));
            musicQualityDlg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same normalisation as showMusicQualityDialog: null, empty or unknown values are
     * stored as "normal" and shown as medium. For example, a stored "low" shows "<current>:<low>".
     * Exceptions are only printed.
     */
    private void refreshMusicQualityText() {
        try {
            String preferMusicQuality = AppSettings.getSetting("music_quality");
            String defaultMusicQuality = musicQualityValues[1];
            if (preferMusicQuality == null) {
                AppSettings.setSetting("music_quality", defaultMusicQuality);
                preferMusicQuality = defaultMusicQuality;
            } else if (preferMusicQuality.equals("")) {
                AppSettings.setSetting("music_quality", defaultMusicQuality);
                preferMusicQuality = defaultMusicQuality;
            }

            if (preferMusicQuality.equals(musicQualityValues[0])) {
                musicQualityText.setText(prefixText + resources.getString(musicQualityLabels[0]));
            } else if (preferMusicQuality.equals(musicQualityValues[1])) {
                musicQualityText.setText(prefixText + resources.getString(musicQualityLabels[1]));
            } else if (preferMusicQuality.equals(musicQualityValues[2])) {
                musicQualityText.setText(prefixText + resources.getString(musicQualityLabels[2]));
            } else {
                AppSettings.setSetting("music_quality", defaultMusicQuality);
                musicQualityText.setText(prefixText + resources.getString(musicQualityLabels[1]));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops music playback only when the player manager reports state 2, then finishes the host
     * activity. Any exception is printed, and then the activity may stay open.
     */
    final void stopMusicAndFinish() {
        try {
            if (MusicPlayerManager.getInstance().getPlayState() == 2) {
                MusicPlayerManager.stopPlayback(activity);
            }
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
