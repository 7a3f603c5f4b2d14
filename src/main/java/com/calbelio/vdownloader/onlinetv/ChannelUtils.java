/*
 * Helpers shared by the live-TV screens: category icon lookup, launching playback of one stream
 * address, splitting a semicolon-joined address string, and turning a server JSON reply into
 * ChannelInfo objects. A reply carries its payload in a "data" string, which is passed through
 * CryptoUtil.decrypt and then parsed as JSON. parseChannels expects a JSON array of channels and
 * parseChannel a single channel object. The click handlers in the list and detail screens all
 * start playback through playChannel, which hands PlayerLauncher a VideoItem built from the
 * address and channel fields.
 */
package com.calbelio.vdownloader.onlinetv;

import android.app.Activity;
import android.widget.Toast;

import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.favhis.ShareHelper;
import com.calbelio.vdownloader.player.PlayerLauncher;
import com.calbelio.vdownloader.utils.CryptoUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelUtils {

	/**
	 * A single public mutable map, so any put on it changes icon lookups for every caller.
	 */
	public static Map<String, Integer> categoryIcons = new CategoryIconMap();

	/**
	 * Returns -1 for a null, unknown or differently cased category: "Movie" misses while "movie"
	 * hits. "beauty & fashion" is folded onto the "fashion" entry first.
	 */
	public static int getCategoryIcon(String category) {
		if ("beauty & fashion".equals(category)) {
			category = "fashion";
		}
		Integer i = categoryIcons.get(category);
		return i == null ? -1 : i;
	}

	public static void playChannel(Activity activity, String linkId,
			String url, String channelId, String channelName, String category,
			String position, String channelImg) {

		// A null or empty url stops here with a long toast, so callers need not check the address
		// themselves.
		if (url == null || url.equals("")) {
			Toast.makeText(activity, "Address is empty!", Toast.LENGTH_LONG)
					.show();
			return;
		}
		VideoItem item = new VideoItem();
		// The share type and value tie the item to the channel id rather than to this particular
		// address.
		item.put("share_type", ShareHelper.ShareType.online.toString());
		item.put("share_value", channelId);
		item.put("@url", url);
		item.put("#title", channelName);
		item.put("channelid", channelId);
		item.put("linkid", linkId);
		// position carries the caller's screen tag, such as "channel_list" or "channel_detail",
		// not a numeric index.
		item.put("position", position);
		item.put("category", category);
		PlayerLauncher.getInstance().playOnlineTv(activity, item);
	}

	/**
	 * Splits on every ";" and keeps the pieces in order, so "a;b" gives [a, b]. String.split drops
	 * trailing empty pieces, so "a;b;" also gives two. Null or empty input gives an empty list
	 * rather than null.
	 */
	public static List<String> splitAddresses(String address, String name) {
		List<String> list = new ArrayList<String>();
		if (address == null || address.equals("")) {
			return list;
		}
		String[] addresses = address.split(";");
		for (int i = 0; i < addresses.length; i++) {
			list.add(addresses[i]);
		}
		return list;
	}

	/**
	 * Throws JSONException if the reply is not a JSON object with a "data" string, or if the
	 * decrypted text is not a JSON array. A missing field inside a channel only becomes an empty
	 * string, since every field is read with optString.
	 */
	public static List<ChannelInfo> parseChannels(String result)
			throws JSONException {
		List<ChannelInfo> channels = null;
		JSONObject jsonObject = new JSONObject(result);
		// getString, unlike the optString used in parseChannel, throws when "data" is missing.
		String data = jsonObject.getString("data");
		String content = CryptoUtil.decrypt(data);
		JSONArray array = new JSONArray(content);
		if (array != null) {
			channels = new ArrayList<ChannelInfo>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				String id = obj.optString("id");
				String name = obj.optString("name");
				String category = obj.optString("category");
				String language = obj.optString("lang");
				String region = obj.optString("country");
				String website = obj.optString("website_channel");
				String programAddr = obj.optString("program_addr");
				String logo = obj.optString("logo_channel");
				String area = obj.optString("area");
				String desc = obj.optString("desc");
				String comment = obj.optString("comment");
				String isDelete = obj.optString("isdelete");
				String isActive = obj.optString("isactive");
				String addrCount = obj.optString("addr_count");
				String heat = obj.optString("heat");
				String recommend = obj.optString("recommend");

				// A missing or non-array "addrlist" leaves the channel with an empty address list
				// rather than null, so adapters can call size on it.
				JSONArray addrlist = obj.optJSONArray("addrlist");
				List<AddressInfo> addresses = new ArrayList<AddressInfo>();
				if (addrlist != null) {
					for (int j = 0; j < addrlist.length(); j++) {
						JSONObject ad = addrlist.optJSONObject(j);
						String adId = ad.optString("id");
						String channelId = ad.optString("channel_id");
						String address = ad.optString("addr");
						String adName = ad.optString("name");
						String source = ad.optString("source");
						String sourceDesc = ad.optString("source_desc");
						String adComment = ad.optString("comment");
						String adIsDelete = ad.optString("isdelete");
						String adIsActive = ad.optString("isactive");
						String errCount = ad.optString("err_count");
						String adHeat = ad.optString("heat");
						String adRecommend = ad.optString("recommend");
						AddressInfo adt = new AddressInfo(adId, channelId,
								address, adName, source, sourceDesc, adComment,
								adIsDelete, adIsActive, errCount, adHeat,
								adRecommend);
						addresses.add(adt);
					}
				}

				// The constructor takes the address list before recommend, which differs from the
				// order the fields are read in.
				ChannelInfo channel = new ChannelInfo(id, name, category,
						language, region, website, programAddr, logo, area,
						desc, comment, isDelete, isActive, addrCount, heat,
						addresses, recommend);
				channels.add(channel);
			}
		}
		return channels;

	}

	/**
	 * Returns null for a null or empty reply. Otherwise the decrypted "data" must be one JSON
	 * object, or JSONException is thrown. Fields are read with the same keys as in parseChannels.
	 */
	public static ChannelInfo parseChannel(String result) throws JSONException {
		ChannelInfo channel = null;
		if (result != null && !result.equals("")) {
			JSONObject jsonObject = new JSONObject(result);
			String content = CryptoUtil.decrypt(jsonObject.optString("data"));

			JSONObject obj = new JSONObject(content);
			String id = obj.optString("id");
			String name = obj.optString("name");
			String category = obj.optString("category");
			String language = obj.optString("lang");
			String region = obj.optString("country");
			String website = obj.optString("website_channel");
			String programAddr = obj.optString("program_addr");
			String logo = obj.optString("logo_channel");
			String area = obj.optString("area");
			String desc = obj.optString("desc");
			String comment = obj.optString("comment");
			String isDelete = obj.optString("isdelete");
			String isActive = obj.optString("isactive");
			String addrCount = obj.optString("addr_count");
			String heat = obj.optString("heat");
			String recommend = obj.optString("recommend");

			JSONArray addrlist = obj.optJSONArray("addrlist");
			List<AddressInfo> addresses = new ArrayList<AddressInfo>();
			if (addrlist != null) {
				for (int j = 0; j < addrlist.length(); j++) {
					JSONObject ad = addrlist.optJSONObject(j);
					String adId = ad.optString("id");
					String channelId = ad.optString("channel_id");
					String address = ad.optString("addr");
					String adName = ad.optString("name");
					String source = ad.optString("source");
					String sourceDesc = ad.optString("source_desc");
					String adComment = ad.optString("comment");
					String adIsDelete = ad.optString("isdelete");
					String adIsActive = ad.optString("isactive");
					String errCount = ad.optString("err_count");
					String adHeat = ad.optString("heat");
					String adRecommend = ad.optString("recommend");
					AddressInfo adt = new AddressInfo(adId, channelId, address,
							adName, source, sourceDesc, adComment, adIsDelete,
							adIsActive, errCount, adHeat, adRecommend);
					addresses.add(adt);
				}
			}
			channel = new ChannelInfo(id, name, category, language, region,
					website, programAddr, logo, area, desc, comment, isDelete,
					isActive, addrCount, heat, addresses, recommend);
		}

		return channel;
	}

}
