/*
 * Static helpers for the account feature. They keep the signed-in user's id, session ticket, name,
 * type, avatar and sex in AppSettings under uc_ keys, send user-info fetch and update requests
 * through ApiRequest, build the avatar picker dialog, and turn server status codes and form input
 * into user-facing messages. saveLoginSession writes the session and then starts fetchUserInfo,
 * whose UserInfoCallback later stores the avatar. isLoggedIn reads the same id and ticket keys,
 * and clearLoginSession blanks them so isLoggedIn then returns false.
 */
package com.calbelio.vdownloader.account;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.favhis.ChoiceListAdapter;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.File;
import java.util.regex.Pattern;

public class AccountUtils {
	/**
	 * Stores the session only when id and sessionTicket are both non-null and non-empty; name and
	 * thirdPartyName are written as given. Returns true when stored, so ("42", "", "abc",
	 * "register") is saved, while ("42", "n", "", "x") writes nothing and returns false. The
	 * user-info fetch is sent only after a successful save.
	 */
	public static boolean saveLoginSession(String id, String name, String sessionTicket,
			String thirdPartyName) {
		boolean tag = false;
		if ((id != null) && (!id.equals("")) && (sessionTicket != null)
				&& (!sessionTicket.equals(""))) {
			tag = true;
			AppSettings.setSetting("uc_id", id);
			AppSettings.setSetting("uc_st", sessionTicket);
			AppSettings.setSetting("uc_name", name);
			AppSettings.setSetting("uc_type", thirdPartyName);
			
			fetchUserInfo(id, thirdPartyName);
		}
		return tag;
	}

	/**
	 * Replaces just the ticket under uc_st and leaves id and name alone; a null or empty ticket is
	 * ignored and false is returned.
	 */
	public static boolean saveSessionTicket(String sessionTicket) {
		boolean tag = false;
		if ((sessionTicket != null) && (!sessionTicket.equals(""))) {
			tag = true;
			AppSettings.setSetting("uc_st", sessionTicket);
		}
		return tag;
	}

	/**
	 * Writes empty strings rather than removing keys; isLoggedIn treats an empty id or ticket the
	 * same as a missing one.
	 */
	public static void clearLoginSession() {
		AppSettings.setSetting("uc_id", "");
		AppSettings.setSetting("uc_name", "");
		AppSettings.setSetting("uc_st", "");
		AppSettings.setSetting("uc_type", "");
		AppSettings.setSetting("uc_avatar", "");
		AppSettings.setSetting("uc_sex", "");
	}

	/**
	 * True only when uc_id and uc_st both hold non-empty values, the same condition
	 * saveLoginSession requires before writing them.
	 */
	public static boolean isLoggedIn() {
		String id = AppSettings.getSetting("uc_id");
		String ticket = AppSettings.getSetting("uc_st");
		if ((id == null) || (id.equals("")) || (ticket == null)
				|| (ticket.equals(""))) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * The response goes to UserInfoCallback, which stores a non-empty avatar and refreshes the
	 * home screen's user info.
	 */
	public static void fetchUserInfo(String id, String thirdPartyName) {
			ApiRequest request = new ApiRequest();
			request.setup("url_userinfo_get", 0, new UserInfoCallback());
			request.params.addParam("uid", id);
			request.params.addParam("third_party_name", thirdPartyName);
			request.execute2();
	}
	
	/**
	 * Shows a non-cancelable spinner before the request starts and hands it to
	 * UserInfoUpdateListener, which receives the response. A null or empty thirdPartyName or sex
	 * is left out of the parameters rather than sent blank, while uid is always added.
	 */
	public static void uploadUserInfo(Activity activity,String id, String thirdPartyName,String sex,File file) {
		final ProgressDialog pd = new ProgressDialog(activity);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage("Uploading...Please wait!");
		pd.setIndeterminate(false);
		pd.setCancelable(false);
		pd.show();
		ApiRequest request = new ApiRequest();
		request.setup("url_userinfo_update", 0, new UserInfoUpdateListener(pd));
		request.params.addParam("uid", id);
		if((thirdPartyName!=null)&&(!thirdPartyName.equals("")))
			request.params.addParam("third_party_name", thirdPartyName);
		if((sex!=null)&&(!sex.equals("")))
			request.params.addParam("sex", sex);
		request.upload(file);
	}
	
	/**
	 * Same parameter rules as uploadUserInfo, but with no file or progress dialog;
	 * SexUpdateListener receives the response.
	 */
	public static void updateUserInfo(String id, String thirdPartyName,String sex) {
			ApiRequest request = new ApiRequest();
			request.setup("url_userinfo_update", 0, new SexUpdateListener());
			request.params.addParam("uid", id);
			if((thirdPartyName!=null)&&(!thirdPartyName.equals("")))
				request.params.addParam("third_party_name", thirdPartyName);
			if((sex!=null)&&(!sex.equals("")))
				request.params.addParam("sex", sex);
			request.execute2();
	}

	public static void showAvatarPicker(Activity context) {
		final String[] items = { "Take Picture", "Choose from Gallery" };
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.setting_list_dialog, null);
		final Dialog dialog = new Dialog(context, R.style.TransparentDialog);
		dialog.requestWindowFeature(1);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(dialogView);
		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The dialog is 90% of the screen width, so a 1080 px wide display gives 972 px.
		double width = metrics.widthPixels * 0.90000000000000002D;
		dialog.getWindow().getAttributes().width = (int) width;
		// The title, its divider and the close button are hidden (8 is View.GONE), so only the
		// two-item list shows.
		dialog.findViewById(R.id.dtitle).setVisibility(8);
		dialog.findViewById(R.id.dtitle_line).setVisibility(8);
		dialog.findViewById(R.id.dclose).setVisibility(8);
		ListView dlv = (ListView) dialog.findViewById(R.id.dlv);
		ChoiceListAdapter adapter = new ChoiceListAdapter(context, items);
		adapter.setLayoutMode(2);
		adapter.setCheckVisible(false);
		dlv.setAdapter(adapter);
		// Row clicks go to DialogItemClickListener, which gets both the dialog and the activity.
		dlv.setOnItemClickListener(new DialogItemClickListener(dialog, context));
		dialog.show();
	}

	/**
	 * A null status gives an empty string. Known codes map to fixed text and any other status is
	 * returned unchanged, so "51006" gives "Account already exist." and "40000" gives "40000".
	 */
	public static String getRegisterErrorMessage(String status) {
		String message = "";
		if (status != null) {
			message = status;
			if ("50001".equals(status))
				message = "Invalid account or password.";
			else if ("51006".equals(status)) {
				message = "Account already exist.";
			}
		}
		return message;
	}

	/**
	 * Same scheme as getRegisterErrorMessage, with one mapped code.
	 */
	public static String getLoginErrorMessage(String status) {
		String message = "";
		if (status != null) {
			message = status;
			if ("50065".equals(status)) {
				message = "Account not exist or password incorrect.";
			}
		}
		return message;
	}

	/**
	 * With a null context there is no feedback and only the result is returned. Accepts 4 to 16
	 * letters, digits, underscores or hyphens, but not all digits: "ab_12" passes, "12345" fails
	 * the digit check and "abc" fails on length. Empty input gets a toast and invalid input a
	 * MessageDialog.
	 */
	public static boolean validateAccount(Activity context, String account) {
		boolean validate = false;
		if (TextUtils.isEmpty(account)) {
			if (context != null)
				Toast.makeText(context, "Please enter account.",
						Toast.LENGTH_SHORT).show();
		} else if ((account.length() >= 4) && (account.length() <= 16)
				&& (!Pattern.compile("^\\d+$").matcher(account).matches())
				&& (Pattern.compile("^[a-zA-Z0-9_-]{4,16}$").matcher(account)
						.matches())) {
			validate = true;
		} else if (context != null) {
			new com.calbelio.vdownloader.view.MessageDialog(context, "Invalid Account",
					"Please use letters, numbers, underscore or hyphen 4-16 bit combination. But not allow all use numbers.")
					.show();
		}
		return validate;
	}

	/**
	 * Only the length is checked, 6 to 20 characters inclusive, so "12345" fails and "123456"
	 * passes; the caller trims the input before calling.
	 */
	public static boolean validatePassword(Activity context, String password) {
		boolean validate = false;
		if (TextUtils.isEmpty(password)) {
			if (context != null)
				Toast.makeText(context, "Please enter password.",
						Toast.LENGTH_SHORT).show();
		} else if ((password.length() >= 6) && (password.length() <= 20)) {
			validate = true;
		} else if (context != null) {
			new com.calbelio.vdownloader.view.MessageDialog(context, "Invalid Password",
					"Please use 6-20 bit characters.").show();
		}
		return validate;
	}
}
