/*
 * Handles the user-info response started by AccountUtils.fetchUserInfo. When the JSON status is
 * "1" and data holds a non-empty avatar, it saves the avatar under uc_avatar and refreshes the
 * main activity's home user info.
 */
package com.calbelio.vdownloader.account;

import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.AppSettings;

import org.json.JSONObject;

final class UserInfoCallback implements ApiRequest.ResponseValidator {
	public boolean validate(String result) {
		try {
			System.out.println("ucuser getUserInfo "+result);
			if ((result != null) && (!result.equals(""))) {
				JSONObject resultJson = new JSONObject(result);
				String status = resultJson.optString("status");
				if ("1".equals(status))
				{
					JSONObject data = resultJson.optJSONObject("data");
					String avatar = data.optString("avatar");
					if(!"".equals(avatar))
					{
						 AppSettings.setSetting("uc_avatar", avatar);
						 WapkaApplication.getInstance().getMainActivity().getHomeHelper().refreshUserInfo();
					}
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns false on every path, even after a successful avatar update. A missing data
		// object throws inside the try and is only printed.
		return false;
	}
}
