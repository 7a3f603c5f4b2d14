/*
 * Shows the launch screen, with an optional splash image, and then hands over to MainActivity,
 * passing on the launch extras, jsOpenData and the "p" parameter of an app-link target URL. The
 * first run also records install settings, adds a shortcut and starts FastDownloadKeyTask.
 * launchState is shared with WelcomeRedirectTask, FastDownloadKeyTask and the two splash
 * listeners, so that the one that should act last opens MainActivity.
 */
package com.calbelio.vdownloader;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.astudio.acta.Event;
import com.astudio.autil.VDUtil;
import com.calbelio.vdownloader.favhis.SplashScreen;
import com.calbelio.vdownloader.favhis.SplashScreenStore;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CrashHandler;
import com.calbelio.vdownloader.utils.ImageOptions;
import com.calbelio.vdownloader.utils.ShortcutUtils;
import com.myad.AdCent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class WelcomeActivity extends Activity implements VDUtil.Ct {
	/**
	 * The whole incoming extras bundle, which openMainActivity forwards as is.
	 */
	private Bundle launchExtras = null;
	private String jsOpenData = null;
	private String fbOpenData = null;
    private View actionButton;
    View closeButton;
    private ImageView backgroundView;
    // 1: not the first launch, 2: the user already left the splash screen
    int launchState = -1;
    /**
     * Milliseconds the welcome screen stays; showSplash replaces this with the splash's own stay
     * time.
     */
    private long stayDuration = 500;

    @Override
	public void ctb(){
		openMainActivity();
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Event.event("VM_enterWelcome");
		setContentView(R.layout.welcome);
		CrashHandler.getInstance().registerActivity(this);
		AdCent.launchPushAndInter(this);
		AdCent.addBanner(this);
        closeButton = findViewById(R.id.ibtnWelClose);
        actionButton = findViewById(R.id.ibtnWelAction);
        backgroundView = (ImageView) findViewById(R.id.ivWelbg);
		// An exception while reading the intent or showing the splash is printed, and the launch
		// goes on without them.
		try {
			Intent intent = getIntent();
			if (intent != null) {
				launchExtras = intent.getExtras();
				jsOpenData = intent.getStringExtra("jsOpenData");
				Bundle applink_data = intent.getBundleExtra("al_applink_data");
				if (applink_data != null) {
					Uri fbAdData = Uri.parse(applink_data.getString("target_url"));
					// fbOpenData is the "p" query parameter of the app link's target_url.
					fbOpenData = fbAdData.getQueryParameter("p");
				}
			}
            showSplash();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A first launch is detected by an empty "install_time". It records guide_ver, adds a
		// launcher shortcut, stores the time in the default time zone and reads the navid key.
		String installTime = AppSettings
				.getSetting("install_time");
		if (installTime == null || installTime.equals("")) {
			AppSettings.setSetting("guide_ver",
					AppSettings.getSetting("appver"));
			ShortcutUtils.addLauncherShortcut(this);
			Date curDate = new Date(System.currentTimeMillis());
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String str = formatter.format(curDate);
			AppSettings.setSetting("install_time", str);
			loadNavId();
		}else{
			// Not a first run, so the redirect opens MainActivity as soon as the delay ends.
			launchState = 1;
		}
        // The splash (or the plain welcome screen) stays stayDuration ms; on a first run the
        // navid key task and this redirect wait for each other through launchState.
        new Handler().postDelayed(new WelcomeRedirectTask(this), stayDuration);
        VDUtil.c(getApplicationContext(), this);
	}
	
	private void loadNavId(){
		new FastDownloadKeyTask(this).execute();
	}

	/**
	 * 启动MainActivity
	 * */
	final void openMainActivity() {
		// The activity finishes after starting MainActivity, so pressing back does not return to
		// it.
		Intent launch = new Intent(this, MainActivity.class);
		if (launchExtras != null) {
			launch.putExtras(launchExtras);
		}
		if (this.jsOpenData != null) {
			launch.putExtra("jsOpenData", jsOpenData);
		}
		if (this.fbOpenData != null) {
			launch.putExtra("fbOpenData", fbOpenData);
		}
		startActivity(launch);
		finish();
	}
	
	private void showSplash(){
		SplashScreen splash = SplashScreenStore.getActiveSplash();
		// With no active splash, or with an empty image, the screen keeps the 500 ms default and
		// the buttons get no listeners.
		if(splash==null||splash.getImage()==null||splash.getImage().equals(""))
			return;
        stayDuration = splash.getStay();
        // The image loader is set up here with default settings before the splash image is
        // requested.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        ImageLoader.getInstance().displayImage(splash.getImage(), backgroundView, ImageOptions.buildDisplayOptions(R.drawable.welcome), new SplashImageListener(this, splash));
        closeButton.setOnClickListener(new WelcomeCloseListener(this));
        actionButton.setOnClickListener(new WelcomeActionListener(this, splash));
	}


	@Override
	protected void onPause() {
		super.onPause();
		com.astudio.acta.Activity.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.astudio.acta.Activity.onResume(this);
	}
	
		final void openSplashAction(SplashScreen splash){
			Intent launch = new Intent(this, MainActivity.class);
			// A non-empty action JSON becomes the extras nid "-1", ntype, nkey and the whole JSON
			// as naction, with a missing type or key becoming an empty string. Empty or bad JSON
			// opens MainActivity with no extras, and the launch extras are not forwarded on this
			// path.
			String jsonStr = splash.getAction();
			try {
				if(jsonStr!=null&&!jsonStr.equals("")){
					JSONObject json = new JSONObject(jsonStr);
					if(json!=null){
						String type = json.optString("type");
						String key = json.optString("key");
						String naction = json.toString();
						Bundle b = new Bundle();
						b.putString("nid", "-1");
						b.putString("ntype", type);
						b.putString("nkey", key);
						b.putString("naction", naction);
						launch.putExtras(b);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			startActivity(launch);
			finish();
		}

}
