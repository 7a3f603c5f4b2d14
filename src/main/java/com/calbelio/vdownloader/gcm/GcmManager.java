/*
 * Drives GCM registration as a lazily created singleton. ensureRegistered fetches an endpoint list
 * when the device lacks a registration id or the server-side flag has lapsed. ConfigCallback hands
 * the parsed list back, registerNextEndpoint registers with a random endpoint,
 * GCMIntentService.onRegistered calls reportRegistration, and RegisterCallback sets the server
 * flag once the server accepts. The chosen endpoint is kept in the "gcm_id" and "gcm_senderid"
 * settings, which the later steps read back.
 */
package com.calbelio.vdownloader.gcm;

import android.content.Context;

import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CryptoUtil;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GcmManager {
	private static GcmManager instance = null;

	Context context;
	List<GcmEndpoint> endpoints;

	private GcmManager() {
		context = WapkaApplication.getInstance();

		// 服务器端注册的有效期为两天
		GCMRegistrar.setRegisterOnServerLifespan(context, 86400000*2);
	}

	public static GcmManager getInstance() {
		if (instance == null) {
			instance = new GcmManager();
		}
		return instance;
	}

	public void ensureRegistered() {
		boolean f1 = GCMRegistrar.isRegistered(context);
		boolean f2 = GCMRegistrar.isRegisteredOnServer(context);
		// Either flag missing triggers a full refetch; with the lifespan of 86400000*2 = 172800000
		// ms, the server flag lapses and the device re-registers about every two days.
		if (!f1 || !f2) {
			fetchConfig();
		}
	}

	/**
	 * 随机选择一个GCM Endpoint并注册
	 */
	public void registerNextEndpoint() {
		try {
			if (endpoints == null || endpoints.isEmpty()) {
				return;
			}
			Random random = new Random();
			int i = random.nextInt(endpoints.size());
			GcmEndpoint ep = endpoints.get(i);
			// Saved before register because getSenderIds and reportRegistration read these
			// settings later.
			AppSettings.setSetting("gcm_id", ep.getGcmId());
			AppSettings.setSetting("gcm_senderid", ep.getSenderId());
			// Cleared so that ensureRegistered keeps refetching until a report is accepted.
			GCMRegistrar.setRegisteredOnServer(context, false);
			// Both checks throw when the device or manifest can't use GCM; the Throwable catch
			// below only logs it.
			GCMRegistrar.checkDevice(context);
			GCMRegistrar.checkManifest(context);
			GCMRegistrar.register(context, new String[] { ep.getSenderId() });
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从服务器端获取GCM信息
	 */
	private void fetchConfig() {
		ApiRequest req = new ApiRequest();
		ConfigCallback validator = new ConfigCallback(this);
		req.setup("url_gcm_conf_get", 0, validator);
		req.execute2();
	}

	/**
	 * 在服务器上报自己的注册ID
	 */
	public void reportRegistration() {
		ApiRequest req = new ApiRequest();
		RegisterCallback validator = new RegisterCallback(this);
		req.setup("url_gcm_reg_add", 0, validator);
		req.params.addParam("gcm_id", AppSettings.getSetting("gcm_id"));
		req.params.addParam("reg_id", GCMRegistrar.getRegistrationId(context));
		req.execute2();
	}

	final List<GcmEndpoint> parseEndpoints(String content) throws JSONException {
		if (content == null || content.equals("")) {
			return null;
		}
		JSONObject jsRoot = new JSONObject(content);
		// Only status "1" counts. The "data" field is decrypted with CryptoUtil and must hold a
		// JSON array of objects with gcm_id and sender_id; a missing key becomes an empty string.
		if (!"1".equals(jsRoot.optString("status"))) {
			return null;
		}
		String data = jsRoot.optString("data");
		String text = CryptoUtil.decrypt(data);
		JSONArray jsArray = new JSONArray(text);
		if (jsArray != null) {
			List<GcmEndpoint> ep = new ArrayList<GcmEndpoint>();
			for (int i = 0; i < jsArray.length(); i++) {
				JSONObject obj = jsArray.optJSONObject(i);
				String gcmId = obj.optString("gcm_id");
				String senderId = obj.optString("sender_id");
				GcmEndpoint e = new GcmEndpoint(gcmId, senderId);
				ep.add(e);
			}
			return ep;
		}
		return null;
	}
}
