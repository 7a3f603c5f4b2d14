/*
 * Lets the user pick an interface language and applies the saved one. showLanguageDialog lists the
 * Language labels in enum order with the current one marked. A tap goes to
 * LanguageItemClickListener, which calls showRestartDialog, and that dialog's buttons hand off to
 * RestartConfirmListener (save and exit) or LaterClickListener. The static applyLanguage
 * separately pushes the locale stored under "language" into a Context's resources. Instances built
 * with the no-arg constructor have no activity or label, so both dialog methods return at once for
 * them.
 */
package com.calbelio.vdownloader.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.favhis.ChoiceListAdapter;
import com.calbelio.vdownloader.player.music.MusicPlayerManager;

import java.util.Locale;

public class LanguageSelector {

    private Activity activity;
    /**
     * Settings text that RestartConfirmListener reads directly to show the chosen label.
     */
    TextView languageLabel;

    public LanguageSelector(){}

    public LanguageSelector(Activity activity, TextView languageLabel){
        this.activity = activity;
        this.languageLabel = languageLabel;
    }

    //语言设置
    public enum Language {
        in("Bahasa Indonesia"),
        de("Deutsch"),
        en("English"),
        es("Español"),
        fr("Français"),
        it("Italiano"),
        pt("Português"),
        ru("Русский"),
        ja("日本語"),
        ar("العربية");
        private final String label;

        public String getLabel(){
            return this.label;
        }

        Language(String label){
            this.label = label;
        }
    }

    /**
     * Does nothing when "language" is missing or empty; otherwise it sets the configuration locale
     * from that code, for example "ru", and updates the resources. Any Throwable is printed and
     * swallowed.
     */
    public static void applyLanguage(Context context){
        if(context == null){
            return;
        }

        try {
            String language = AppSettings.getSetting("language");
            if(language != null && !language.equals("")){
                Resources resources = context.getResources();
                Configuration configuration = resources.getConfiguration();
                DisplayMetrics dm = resources.getDisplayMetrics();
                configuration.locale = new Locale(language);

                resources.updateConfiguration(configuration,dm);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void showLanguageDialog(){
        if(activity == null || languageLabel == null){
            return;
        }

        AnalyticsManager.getInstance().track("setting_language");
        String currentLan = getCurrentLanguage();

        int count = Language.values().length;
        String[] languages = new String[count];
        int selected = 0;
        for(int i = 0; i < count; ++i){
            Language lan = Language.values()[i];
            languages[i] = lan.getLabel();
            // getCurrentLanguage returns a label, so labels are compared here; with no stored
            // language it returns English, which gives index 2.
            if(currentLan.equals(lan.getLabel()))
                selected = i;
        }

        LayoutInflater inflater = LayoutInflater.from(activity);
        final View dialogView = inflater.inflate(R.layout.setting_list_dialog, null);

        final Dialog dialog = new Dialog(activity, R.style.TransparentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Makes the dialog 90% of the screen width; for example, 1080 px gives 972.
        dialog.getWindow().getAttributes().width = (int)(dm.widthPixels * 0.9);
        TextView title = (TextView)dialog.findViewById(R.id.dtitle);
        title.setText(R.string.setting_select_language);

        ListView listView = (ListView)dialog.findViewById(R.id.dlv);
        ChoiceListAdapter adptListItem = new ChoiceListAdapter(activity, languages);
        adptListItem.setSelectedIndex(selected);
        adptListItem.setLayoutMode(2);
        listView.setAdapter(adptListItem);
        // The item listener maps a position back through Language.values(), which matches this
        // list's order.
        listView.setOnItemClickListener(new LanguageItemClickListener(this, dialog));

        dialogView.findViewById(R.id.dclose).setOnClickListener(new DialogCloseListener(this, dialog));

        dialog.show();
    }

    void showRestartDialog(Language language){
        if(activity == null || languageLabel == null){
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        Resources res = activity.getResources();
        builder.setMessage(R.string.setting_restart_tip);
        // Not cancelable, so the user must press restart or cancel.
        builder.setCancelable(false);
        builder.setPositiveButton(Html.fromHtml( "<font color=red>" +
                res.getString(R.string.setting_restart) + "</font>"), new RestartConfirmListener(this, language));
        builder.setNegativeButton(R.string.cancel, new LaterClickListener(this));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Stops music playback only when the player state equals 2, then finishes the activity;
     * exceptions are printed, not thrown.
     */
    final void exitApp(){
        try {
            if(activity != null) {
                if(MusicPlayerManager.getInstance().getPlayState() == 2) {
                    MusicPlayerManager.stopPlayback(activity);
                }
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps the stored "language" code to its label by matching enum names without regard to case;
     * missing, empty or unknown codes give the English label.
     */
    public String getCurrentLanguage(){
        String userLanguage = AppSettings.getSetting("language");
        if(userLanguage == null || userLanguage.equals("")){
            return Language.en.getLabel();
        }

        for(Language lan : Language.values()){
            if(userLanguage.equalsIgnoreCase(lan.name())){
                return lan.getLabel();
            }
        }
        return  Language.en.getLabel();
    }
}
