// Stand-in for the app's LeanCloud cloud functions (server code that can't be had): the message, billboard, page and payment handlers,
// and the server's message counters (comment_count, like_count, dislike_count, share_count) raised as their rows are saved.
package com.avos.avoscloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class CloudMessageFunctions {

	/** Messages or billboards in one page of a list. */
	static final int PAGE_SIZE = 10;
	/** Where the server's web pages (share page, bonus page, games) live, as the app's own page links have it. */
	static final String PAGE_HOST = "http://www.app-host.example/hype/";

	private static final SecureRandom RANDOM = new SecureRandom();
	/** The server's secret AES key: made once per run; nothing in the app decrypts what it encrypts. */
	private static final SecretKeySpec AES_KEY = new SecretKeySpec(randomBytes(16), "AES");

	/** Row class → its message pointer field and the message's counter that a new row raises by one. */
	private static final String[][] COUNTERS = {
			{"ARMessageComment", "messageID", "comment_count"},
			{"ARMessageLikes", "messageID", "like_count"},
			{"ARMessageDisLikes", "message_id", "dislike_count"},
			{"ARMessageShares", "messageID", "share_count"}};

	private CloudMessageFunctions() {
	}

	/** After a new row is stored: a comment, like, dislike or share row raises its message's counter, as the server keeps them. */
	static void afterCreate(String className, Map<String, Object> row) throws AVException {
		for (String[] counter : COUNTERS) {
			if (counter[0].equals(className) && row.get(counter[1]) instanceof Map) {
				String messageId = (String) ((Map<?, ?>) row.get(counter[1])).get("objectId");
				if (LocalStore.row("ARMessage", messageId) != null) {
					AVObject message = pointer("ARMessage", messageId);
					message.increment(counter[2], 1);
					message.save();
				}
			}
		}
	}

	static Object call(String name, Map<String, ?> params) throws AVException {
		switch (name) {
		case "app_near_fly_message":
			return nearFlyMessages(params);
		case "app_near_billboard_message":
			return nearBillboardMessages(params);
		case "appGetUserActiveLeaveMessage":
			return activeMessageCount(CloudFunctions.str(params, "uid"));
		case "aesEncrypt":
			return aesEncrypt(CloudFunctions.str(params, "data"));
		case "get_armessage_sharepage":
			return PAGE_HOST + "app_messageShare/" + CloudFunctions.get("ARMessage", CloudFunctions.str(params, "armessageId")).getObjectId();
		case "bonus_dispatcher":
			return bonusPage(CloudFunctions.str(params, "app_uid"), CloudFunctions.str(params, "mid"));
		case "appGetNearBusStationGame":
			return gamePage(CloudFunctions.str(params, "uid"), CloudFunctions.str(params, "gid"));
		case "get_system_params":
			AVObject systemParams = new AVQuery<AVObject>("SystemParams").getFirst();
			return systemParams == null ? null : JSON.parseObject(systemParams.toJSONObject().toString());
		case "create_bonus":
			// Billing can't be had: the bonus's order is never paid, so no bonus is made.
			throw new AVException(AVException.SCRIPT_ERROR, "订单未支付");
		case "billboard_message_pay_handler":
			CloudFunctions.get("ARMessageOrder", CloudFunctions.str(params, "oid"));
			throw new AVException(AVException.SCRIPT_ERROR, "订单未支付");
		default:
			throw new AVException(AVException.SCRIPT_ERROR, "Function not defined");
		}
	}

	/**
	 * One page of the fly messages (not billboard ones) near latitude/longitude, nearest first, or with a
	 * theme (message_type, theme_id) sorted by sort_type 1 likes, 2 newest. A JSON array of FlyMessageEntity.
	 */
	private static String nearFlyMessages(Map<String, ?> params) throws AVException {
		AVQuery<AVObject> query = new AVQuery<AVObject>("ARMessage").whereNear("message_geo", point(params)).limit(CloudFunctions.ALL);
		Number messageType = CloudFunctions.num(params, "message_type");
		if (messageType != null) {
			query.whereEqualTo("message_type", messageType.intValue());
		}
		String themeId = CloudFunctions.str(params, "theme_id");
		if (themeId != null) {
			query.whereEqualTo("belongs_to_tag", pointer("Tag", themeId));
		}
		Number sortType = CloudFunctions.num(params, "sort_type");
		if (sortType != null && sortType.intValue() == 1) {
			query.orderByDescending("like_count");
		} else if (sortType != null && sortType.intValue() == 2) {
			query.orderByDescending("createdAt");
		}
		query.include("sender");
		query.include("sender_with_avatar");
		query.include("pics");
		List<AVObject> messages = new ArrayList<>();
		for (AVObject message : query.find()) {
			if (!message.getBoolean("is_billboard_message")) {
				messages.add(message);
			}
		}
		JSONArray result = new JSONArray();
		for (AVObject message : page(messages, params)) {
			JSONObject entity = messageJson(message);
			entity.put("is_avatar_mode", message.getBoolean("is_avatar_mode"));
			entity.put("dislike_count", message.getInt("dislike_count"));
			entity.put("createdAt", LocalStore.formatDate(message.getCreatedAt()));
			entity.put("message_title_url", url(message.getAVFile("title_image")));
			entity.put("message_context", message.getString("subject"));
			entity.put("message_title", message.getString("title"));
			entity.put("goto_url", message.getString("goto_url"));
			AVGeoPoint geo = message.getAVGeoPoint("message_geo");
			JSONObject geoJson = new JSONObject();
			geoJson.put("latitude", geo.getLatitude());
			geoJson.put("longitude", geo.getLongitude());
			entity.put("message_geo", geoJson.toJSONString());
			JSONArray pics = new JSONArray();
			Object stored = message.get("pics");
			for (Object pic : stored instanceof List ? (List<?>) stored : new ArrayList<>()) {
				AVFile picture = pic instanceof AVObject ? ((AVObject) pic).getAVFile("picture") : null;
				if (picture != null) {
					JSONObject picJson = new JSONObject();
					picJson.put("pic_url", picture.getUrl());
					picJson.put("pic_thumbnail", picture.getThumbnailUrl(false, 200, 200));
					pics.add(picJson);
				}
			}
			entity.put("pics", pics);
			result.add(entity);
		}
		return result.toJSONString();
	}

	/**
	 * One page of the billboards near latitude/longitude, nearest first, each with its latest schedule and
	 * that schedule's newest message. A JSON array of BillBoardCardSet.
	 */
	private static String nearBillboardMessages(Map<String, ?> params) throws AVException {
		AVQuery<AVObject> query = new AVQuery<AVObject>("BillBoard").whereNear("latLng", point(params)).limit(CloudFunctions.ALL);
		JSONArray result = new JSONArray();
		for (AVObject billboard : page(query.find(), params)) {
			AVObject schedule = billboard.getRelation("schedule").getQuery().orderByDescending("show_start_time").getFirst();
			AVQuery<AVObject> messages = schedule == null ? null : schedule.getRelation("messages").getQuery();
			AVObject message = messages == null ? null
					: messages.orderByDescending("createdAt").include("sender").include("sender_with_avatar").getFirst();
			JSONObject card = message == null ? new JSONObject() : messageJson(message);
			card.put("bbID", billboard.getObjectId());
			card.put("bbsID", schedule == null ? null : schedule.getObjectId());
			card.put("station_name", billboard.getString("station_name"));
			card.put("picUrl", url(billboard.getAVFile("billboardPic")));
			result.add(card);
		}
		return result.toJSONString();
	}

	/** The fields the fly message and the billboard card share. */
	private static JSONObject messageJson(AVObject message) {
		JSONObject json = new JSONObject();
		json.put("mid", message.getObjectId());
		json.put("has_bonus", message.getBoolean("has_bonus"));
		json.put("message_type", message.getInt("message_type"));
		json.put("share_count", message.getInt("share_count"));
		json.put("comment_count", message.getInt("comment_count"));
		json.put("like_count", message.getInt("like_count"));
		boolean avatarMode = message.getBoolean("is_avatar_mode");
		AVObject sender = message.getAVObject(avatarMode ? "sender_with_avatar" : "sender");
		json.put("sender_nick_name", sender == null ? null : sender.getString(avatarMode ? "avatar_name" : "nick_name"));
		json.put("sender_avater_url", sender == null ? null : url(sender.getAVFile(avatarMode ? "avatar_image" : "avater")));
		return json;
	}

	/** How many of the user's messages have a new like, comment or share. */
	private static Integer activeMessageCount(String uid) throws AVException {
		AVObject sender = CloudFunctions.get("_User", uid);
		List<AVQuery<AVObject>> queries = new ArrayList<>();
		for (String key : Arrays.asList("newLike", "newComment", "newShare")) {
			queries.add(new AVQuery<AVObject>("ARMessage").whereEqualTo("sender", sender).whereEqualTo(key, true));
		}
		return AVQuery.or(queries).count();
	}

	/** The server's AES encryption of data (hex: a random IV, then the cipher text). */
	private static String aesEncrypt(String data) throws AVException {
		if (data == null) {
			throw new AVException(AVException.SCRIPT_ERROR, "data is required");
		}
		try {
			byte[] iv = randomBytes(16);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, AES_KEY, new IvParameterSpec(iv));
			return hex(iv) + hex(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new AVException(AVException.SCRIPT_ERROR, e.toString());
		}
	}

	/** The page where user uid takes a share of message mid's bonus; a message without a bonus has none to give. */
	private static String bonusPage(String uid, String mid) throws AVException {
		CloudFunctions.get("_User", uid);
		if (!CloudFunctions.get("ARMessage", mid).getBoolean("has_bonus")) {
			throw new AVException(AVException.SCRIPT_ERROR, "该留言没有红包");
		}
		return PAGE_HOST + "app_shareBonus/" + mid + "?uid=" + uid;
	}

	/** The page that plays game bundle gid, for user uid when one is logged in. */
	private static String gamePage(String uid, String gid) throws AVException {
		String page = PAGE_HOST + "app_game/" + CloudFunctions.get("GameBundle", gid).getObjectId();
		return uid == null ? page : page + "?uid=" + CloudFunctions.get("_User", uid).getObjectId();
	}

	// ---- helpers ----

	private static AVGeoPoint point(Map<String, ?> params) throws AVException {
		Number latitude = CloudFunctions.num(params, "latitude");
		Number longitude = CloudFunctions.num(params, "longitude");
		if (latitude == null || longitude == null) {
			throw new AVException(AVException.SCRIPT_ERROR, "latitude and longitude are required");
		}
		return new AVGeoPoint(latitude.doubleValue(), longitude.doubleValue());
	}

	/** Page "page" (from 0) of the list. */
	private static <T> List<T> page(List<T> list, Map<String, ?> params) {
		Number page = CloudFunctions.num(params, "page");
		int from = Math.min(list.size(), Math.max(0, page == null ? 0 : page.intValue()) * PAGE_SIZE);
		return list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
	}

	private static AVObject pointer(String className, String objectId) {
		AVObject object = new AVObject(className);
		object.setObjectId(objectId);
		return object;
	}

	private static String url(AVFile file) {
		return file == null ? null : file.getUrl();
	}

	private static byte[] randomBytes(int n) {
		byte[] bytes = new byte[n];
		RANDOM.nextBytes(bytes);
		return bytes;
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
