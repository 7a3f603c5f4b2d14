/*
 * Manages the chosen languages, held in selectedLanguages and keyed by their index into parallel
 * name and code arrays. On construction it puts the system locale into code slot 0, migrates a
 * codes-only setting into positions, then restores the stored "index_code" list.
 * showLanguageDialog builds a list dialog whose item clicks edit the map and call saveSelection,
 * which writes both the position list and the code list. onDismiss compares the stored positions
 * with the value read at construction and logs a change.
 */
package com.calbelio.vdownloader.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class LanguageSelector implements DialogInterface.OnDismissListener {

    /**
     * Keys are indexes into languageNames and languageCodes, and values are the display names. The
     * map is shared with the dialog's adapter and click listener.
     */
    HashMap<Integer, String> selectedLanguages;
    public Context context;
    TextView selectedLabel;
    /**
     * Index 0 is the system-language entry. Each index lines up with the same index in
     * languageCodes.
     */
    static final String[] languageNames = {"System Language", "English(US)", "English(GB)", "हिंदी",
            "বাঙালি", "العربية", "اردو", "bahasa indonesia", "português", "português(Brasil)",
            "русский","Español"};
    /**
     * Static and mutable: every constructor overwrites slot 0 with the current system locale, so
     * all instances see the latest one. Slots 0 and 1 both start as en-US.
     */
    private static final String[] languageCodes = {"en-US", "en-US", "en-GB", "hi-HI", "bn-BN",
            "ar-SA", "ur-UR", "id-ID", "pt-PT", "pt-BR", "ru-RU","es-ES"};
    private String savedSelection = null;
    private String currentLocale = "en-US";

    public LanguageSelector(Context context, TextView selectedLabel) {
        this.selectedLanguages = new HashMap<Integer, String>();
        this.context = context;
        this.selectedLabel = selectedLabel;
        this.currentLocale = getSystemLocale();
        languageCodes[0] = this.currentLocale;
        this.initSelection();
    }

    /**
     * Acts only when a code list exists but no position list does. It rebuilds positions from the
     * codes and then saves both settings.
     */
    private void loadSavedSelection() {
        String position = AppSettings.getSetting("cc_Language_pos");
        String language = AppSettings.getSetting("cc_Language");
        if (!TextUtils.isEmpty(language) && TextUtils.isEmpty(position)) {
            String[] languages = language.split(",");

            for (int i = 0; i < languages.length; ++i) {
                String l = languages[i];
                // A code equal to the system locale maps to slot 0 the first time it is seen. For
                // example, saved "en-US,hi-HI" with system locale en-US gives keys 0 and 3.
                if (l.equalsIgnoreCase(this.currentLocale) && !this.selectedLanguages.containsKey(0)) {
                    this.selectedLanguages.put(0, languageNames[0]);
                } else {
                    // Otherwise every matching index is added, so a code found in two slots adds
                    // both. A code that matches nothing falls back to slot 0 once the last index
                    // passes without a match.
                    boolean known = false;
                    for (int j = 0; j < languageCodes.length; ++j) {
                        if (l.equalsIgnoreCase(languageCodes[j])) {
                            this.selectedLanguages.put(j, languageNames[j]);
                            known = true;
                        } else if (j == languageCodes.length - 1 && !known) {
                            this.selectedLanguages.put(0, languageNames[0]);
                        }
                    }
                }
            }

            this.saveSelection();
        }
    }

    private void initSelection() {
        this.loadSavedSelection();
        // Read after the migration, so it sees any positions the migration just saved. This value
        // is also the baseline that onDismiss compares against.
        this.savedSelection = AppSettings.getSetting("cc_Language_pos");
        if (!TextUtils.isEmpty(this.savedSelection)) {
            String[] all = this.savedSelection.split(",");
            boolean needSave = false;

            for (int i = 0; i < all.length; ++i) {
                String selected = all[i];
                // Each entry must have the form index_code, so "3_hi-HI" gives index 3 and code
                // hi-HI.
                String index = selected.substring(0, selected.indexOf("_"));
                String code = selected.substring(selected.indexOf("_") + 1);
                int pos = Integer.parseInt(index);
                // A saved slot 0 whose code differs from the current system locale, such as
                // "0_en-US" after switching to fr-FR, triggers a re-save so the stored code
                // follows the new locale.
                if (pos == 0 && !code.equalsIgnoreCase(this.currentLocale)) {
                    needSave = true;
                }

                // The name comes from the index alone. The stored code is used only for the locale
                // check above.
                this.selectedLanguages.put(pos, languageNames[pos]);
            }

            if (needSave) {
                this.saveSelection();
            }
        }

    }

    public void showLanguageDialog() {
        View msgView = LayoutInflater.from(this.context).inflate(R.layout.setting_list_dialog, null);
        final Dialog dialog = new Dialog(this.context, R.style.TransparentDialog);
        // Feature 1 is Window.FEATURE_NO_TITLE. The dialog can be cancelled with back, but touches
        // outside it are ignored.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(msgView);
        dialog.setOnDismissListener(this);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Window dialogWindow = dialog.getWindow();
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 90% of the screen, for example 972 px on a 1080 px display. The cast
        // requires context to be an Activity.
        lp.width = (int) (metrics.widthPixels * 0.9D);
        TextView title = (TextView) dialog.findViewById(R.id.dtitle);
        title.setText(R.string.setting_select_subtitle);
        ListView listView = (ListView) dialog.findViewById(R.id.dlv);
        // The adapter and the click listener share selectedLanguages, so taps update the check
        // icons directly.
        LanguageListAdapter adapter = new LanguageListAdapter(this.context, languageNames, this.selectedLanguages);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new LanguageItemClickListener(this, adapter));
        View close = msgView.findViewById(R.id.dclose);
        close.setOnClickListener(new LanguageDialogCloseListener(this, dialog));
        dialog.show();
    }

    public String getSelectedNames() {
        StringBuilder languageNames = new StringBuilder();

        // Names are joined with commas in the map's key iteration order, with no trailing
        // separator, for example "English(GB),Español".
        for (Iterator<Integer> its = this.selectedLanguages.keySet().iterator(); its.hasNext(); ) {
            int key = its.next();
            languageNames.append(this.selectedLanguages.get(key));
            if (its.hasNext()) {
                languageNames.append(",");
            }
        }

        return languageNames.toString();
    }

    /**
     * Writes two settings from the same iteration, so their orders match. For example, keys 0 and
     * 3 with system locale en-US give cc_Language_pos entries 0_en-US and 3_hi-HI and cc_Language
     * codes en-US and hi-HI, in map order.
     */
    public void saveSelection() {
        StringBuilder codes = new StringBuilder();
        StringBuilder positions = new StringBuilder();

        for (Iterator<Integer> its = this.selectedLanguages.keySet().iterator(); its.hasNext(); ) {
            int key = its.next();
            codes.append(languageCodes[key]);
            positions.append(key).append("_").append(languageCodes[key]);
            if (its.hasNext()) {
                codes.append(",");
                positions.append(",");
            }
        }

        AppSettings.setSetting("cc_Language_pos", positions.toString());
        AppSettings.setSetting("cc_Language", codes.toString());
    }

    public static String getSystemLocale() {
        String locale = Locale.getDefault().toString();
        // Locale.toString uses underscores, as in en_US, which becomes the en-US form used by
        // languageCodes.
        if (!TextUtils.isEmpty(locale) && locale.contains("_")) {
            locale = locale.replace("_", "-");
        }

        return locale;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        String selectedPosition = AppSettings.getSetting("cc_Language_pos");
        // Logs only when both the baseline and the current positions are non-empty and differ,
        // ignoring case. A first-ever selection, with an empty baseline, is not logged.
        if (!TextUtils.isEmpty(this.savedSelection) && !TextUtils.isEmpty(selectedPosition) && !this.savedSelection.equalsIgnoreCase(selectedPosition)) {
            AnalyticsManager.getInstance().track("setting_subtitle_mode", "language", "old=" + this.savedSelection + "&&new=" + selectedPosition);
        }

    }

    public static void saveDefaultLanguage() {
        String locale = getSystemLocale();
        // Stores slot 0 alone with the current system locale, in the same index_code format that
        // initSelection parses.
        AppSettings.setSetting("cc_Language_pos", "0_" + locale);
        AppSettings.setSetting("cc_Language", locale);
    }

    public static void clearLanguageSettings() {
        // Empties both keys, so the next constructor has nothing to migrate or restore.
        AppSettings.setSetting("cc_Language", "");
        AppSettings.setSetting("cc_Language_pos", "");
    }
}
