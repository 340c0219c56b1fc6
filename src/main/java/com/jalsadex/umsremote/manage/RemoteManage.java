/*
 * Builds the JSON request bodies for infrared remote operations: fetching, adding, renaming,
 * collecting and removing remotes, sending key codes, and learning custom remotes. Each
 * ParameterJson method creates a new Gson JsonObject and writes userId and deviceId first when it
 * takes them. It then adds the remote-specific keys named in DefaultValue and returns the
 * serialized string. Key lists become JSON arrays through a fresh Gson instance. The learning
 * builders write a fixed "0" for brand and remote id under the same keys that catalogue remotes
 * use.
 */
package com.jalsadex.umsremote.manage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalsadex.umsremote.data.IrLearnKey;

import java.util.List;

public class RemoteManage  {

	/**
	 * 红外参数管理 json接口
	 */
	public static class ParameterJson {

		/**
		 * The controller id goes under "remoteControllerId" (FIELD_IR_ID). This is a different key
		 * from "remoteId", which FIELD_REMOTE_ID names separately.
		 */
		public static String getIrRemote(String userId,String deviceId, String remoteControllerId) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId", userId);
			jsonObject.addProperty("deviceId", deviceId);
			jsonObject.addProperty(DefaultValue.FIELD_IR_ID, remoteControllerId);
			return jsonObject.toString();
		}

		public static String getDeviceInfo(String userId, String deviceId) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId", userId);
			jsonObject.addProperty("deviceId", deviceId);
			return jsonObject.toString();
		}

		/**
		 * Sends only the user id, with no device filter.
		 */
		public static String getIrRemoteUsed(String userId) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId", userId);
			return jsonObject.toString();
		}

		/**
		 * The only builder without userId: it sends the device type and brand ids, both as JSON
		 * strings.
		 */
		public static String getTestRemote(String deviceTypeId, String brandId) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty(DefaultValue.FIELD_DEVICE_TYPE_ID, deviceTypeId);
			jsonObject.addProperty(DefaultValue.FIELD_BRAND_ID, brandId);
			return jsonObject.toString();
		}

		/**
		 * addRemote and renameRemote produce the same body from the same arguments, so the body
		 * alone does not tell the two operations apart.
		 */
		public static String addRemote(String userId, String deviceId, String remoteControllerId, String remoteName) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId", userId);
			jsonObject.addProperty("deviceId", deviceId);
			jsonObject.addProperty(DefaultValue.FIELD_IR_ID, remoteControllerId);
			jsonObject.addProperty(DefaultValue.FIELD_REMOTE_NAME, remoteName);
			return jsonObject.toString();
		}

		public static String renameRemote(String userId, String deviceId, String remoteControllerId, String remoteName) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId", userId);
			jsonObject.addProperty("deviceId", deviceId);
			jsonObject.addProperty(DefaultValue.FIELD_IR_ID, remoteControllerId);
			jsonObject.addProperty(DefaultValue.FIELD_REMOTE_NAME, remoteName);
			return jsonObject.toString();
		}

		/**
		 * collected is written as a JSON number, not a boolean; for example, 1 gives
		 * "collected":1.
		 */
		public static String setRemoteUsed(String userId, String deviceId, String remoteControllerId, int collected) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId", userId);
			jsonObject.addProperty("deviceId", deviceId);
			jsonObject.addProperty(DefaultValue.FIELD_IR_ID, remoteControllerId);
			jsonObject.addProperty(DefaultValue.FIELD_REMOTE_IS_USED, collected);
			return jsonObject.toString();
		}


		public static String removeRemote(String userId, String deviceId, String remoteControllerId) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId", userId);
			jsonObject.addProperty("deviceId", deviceId);
			jsonObject.addProperty(DefaultValue.FIELD_IR_ID, remoteControllerId);
			return jsonObject.toString();
		}

		/**
		 * keyIds becomes a JSON array of strings under "keys", for example ["k1","k2"]. A null
		 * list becomes JSON null through toJsonTree.
		 */
		public static String setShowExpandKeys(String userId, String deviceId, String remoteControllerId, List<String> keyIds) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId", userId);
			jsonObject.addProperty("deviceId", deviceId);
			jsonObject.addProperty(DefaultValue.FIELD_IR_ID, remoteControllerId);
			jsonObject.add(DefaultValue.FIELD_REMOTE_KEYS,new Gson().toJsonTree(keyIds));
			return jsonObject.toString();
		}


		/**
		 * Shorthand that delegates with isTest set to false.
		 */
		public static String sendIrcode(String userId, String deviceId, String remoteControllerId, String keyid) {
			return sendIrcode(userId, deviceId, remoteControllerId, keyid, false);
		}

		/**
		 * isTest is written as a JSON boolean. This form never writes isOdd.
		 */
		public static String sendIrcode(String userId, String deviceId, String remoteControllerId, String keyid, boolean isTest) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId", userId);
			jsonObject.addProperty("deviceId", deviceId);
			jsonObject.addProperty(DefaultValue.FIELD_IR_ID, remoteControllerId);
			jsonObject.addProperty(DefaultValue.FIELD_KEY_ID, keyid);
			jsonObject.addProperty(DefaultValue.FIELD_IS_TEST, isTest);
			return jsonObject.toString();
		}

		/**
		 * Builds the five-argument body plus a boolean isOdd. The two longer overloads each build
		 * the object themselves, so a key added to one must also be added to the other.
		 */
		public static String sendIrcode(String userId, String deviceId, String remoteControllerId, String keyid, boolean isTest, boolean isOdd) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId", userId);
			jsonObject.addProperty("deviceId", deviceId);
			jsonObject.addProperty(DefaultValue.FIELD_IR_ID, remoteControllerId);
			jsonObject.addProperty(DefaultValue.FIELD_KEY_ID, keyid);
			jsonObject.addProperty(DefaultValue.FIELD_IS_TEST, isTest);
			jsonObject.addProperty(DefaultValue.FIELD_IS_ODD, isOdd);
			return jsonObject.toString();
		}

		/**
		 * Sends both the controller id and a separate remoteId, each under its own key.
		 */
		public static String getACIrRemote(String userId, String deviceId, String remoteControllerId, String remoteId) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId", userId);
			jsonObject.addProperty("deviceId", deviceId);
			jsonObject.addProperty(DefaultValue.FIELD_IR_ID, remoteControllerId);
			jsonObject.addProperty(DefaultValue.FIELD_REMOTE_ID, remoteId);
			return jsonObject.toString();
		}


		/**
		 * Delegates with a null keyId, which the four-argument form treats as absent.
		 */
		public static String enterLearningMode(String userId,String deviceid, int deviceTypeId) {
			return enterLearningMode(userId,deviceid, deviceTypeId, null);
		}

		/**
		 * deviceTypeId is an int here and goes out as a JSON number, while getTestRemote sends it
		 * as a string.
		 */
		public static String enterLearningMode(String userId,String deviceid, int deviceTypeId, String keyId) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId", userId);
			jsonObject.addProperty("deviceId", deviceid);
			jsonObject.addProperty(DefaultValue.FIELD_DEVICE_TYPE_ID, deviceTypeId);
			// Learning fixes both the brand id and the remote id to the string "0".
			jsonObject.addProperty(DefaultValue.FIELD_BRAND_ID, "0");
			jsonObject.addProperty(DefaultValue.FIELD_REMOTE_ID, "0");
			// TextUtils.isEmpty treats null and "" alike, so keyId is left out in both cases. For
			// example, keyId "5" adds "keyId":"5".
			if (!TextUtils.isEmpty(keyId)) {
				jsonObject.addProperty(DefaultValue.FIELD_KEY_ID, keyId);
			}
			return jsonObject.toString();
		}

		/**
		 * Pairs the controller id with the learn id. deviceIsLearned and controlLearnedDevice send
		 * the learn id without a controller id.
		 */
		public static String stopLearningMode(String userId,String deviceid, String remoteControllerId, String remoteLearnId) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId", userId);
			jsonObject.addProperty("deviceId", deviceid);
			jsonObject.addProperty(DefaultValue.FIELD_IR_ID, remoteControllerId);
			jsonObject.addProperty(DefaultValue.FIELD_REMOTE_LEARN_ID, remoteLearnId);
			return jsonObject.toString();
		}

		/**
		 * deviceIsLearned and controlLearnedDevice build identical bodies from the same three
		 * arguments.
		 */
		public static String deviceIsLearned(String userId,String deviceId, String remoteLearnId) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId", userId);
			jsonObject.addProperty("deviceId", deviceId);
			jsonObject.addProperty(DefaultValue.FIELD_REMOTE_LEARN_ID, remoteLearnId);
			return jsonObject.toString();
		}

		public static String controlLearnedDevice(String userId,String deviceId, String remoteLearnId) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId", userId);
			jsonObject.addProperty("deviceId", deviceId);
			jsonObject.addProperty(DefaultValue.FIELD_REMOTE_LEARN_ID, remoteLearnId);
			return jsonObject.toString();
		}

		/**
		 * Creates a learned remote in one body: the type id as a number, "0" brand and remote ids,
		 * the name, and the key list. Gson serializes each IrLearnKey from its fields, so the
		 * shape of each array element follows that class.
		 */
		public static String addLearningRemote(String userId, String deviceId, int deviceTypeId, String remoteName, List<IrLearnKey> keys) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId", userId);
			jsonObject.addProperty("deviceId", deviceId);
			jsonObject.addProperty(DefaultValue.FIELD_DEVICE_TYPE_ID, deviceTypeId);
			jsonObject.addProperty(DefaultValue.FIELD_BRAND_ID, "0");
			jsonObject.addProperty(DefaultValue.FIELD_REMOTE_ID, "0");
			jsonObject.addProperty(DefaultValue.FIELD_REMOTE_NAME, remoteName);
			jsonObject.add(DefaultValue.FIELD_REMOTE_KEYS, new Gson().toJsonTree(keys));
			return jsonObject.toString();
		}

		/**
		 * Unlike addLearningRemote, it names an existing remote by remoteControllerId and sends no
		 * type, brand or remote id.
		 */
		public static String relearnRemote(String userId, String deviceId, String remoteControllerId, String remoteName, List<IrLearnKey> keys) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId", userId);
			jsonObject.addProperty("deviceId", deviceId);
			jsonObject.addProperty(DefaultValue.FIELD_IR_ID, remoteControllerId);
			jsonObject.addProperty(DefaultValue.FIELD_REMOTE_NAME, remoteName);
			jsonObject.add(DefaultValue.FIELD_REMOTE_KEYS, new Gson().toJsonTree(keys));
			return jsonObject.toString();
		}

		/**
		 * Has the same shape as setShowExpandKeys (ids plus a string array under "keys"), so the
		 * body alone does not distinguish the two.
		 */
		public static String removeLearnRemote(String userId, String deviceId, String remoteControllerId, List<String> keyIds) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId", userId);
			jsonObject.addProperty("deviceId", deviceId);
			jsonObject.addProperty(DefaultValue.FIELD_IR_ID, remoteControllerId);
			jsonObject.add(DefaultValue.FIELD_REMOTE_KEYS, new Gson().toJsonTree(keyIds));
			return jsonObject.toString();
		}


	}


	/**
	 * 红外参数字段
	 */
	public static class DefaultValue {

		/**
		 * 是否为测试发码
		 */
		public static final String FIELD_IS_TEST = "isTest";

		/**
		 * The key value equals the literal that TimerManage.getTimerInfo writes for the controller
		 * id.
		 */
		public static final String FIELD_IR_ID = "remoteControllerId";

		public static final String FIELD_REMOTE_ID = "remoteId";

		public static final String FIELD_DEVICE_TYPE_ID = "deviceTypeId";

		public static final String FIELD_BRAND_ID = "brandId";

		public static final String FIELD_KEY_ID = "keyId";

		/**
		 * Holds the same string as FIELD_DEVICE_TYPE_ID.
		 */
		public final static String DEVICE_TYPE_ID = "deviceTypeId";

		public static final String FIELD_REMOTE_LEARN_ID = "remoteLearnId";

		public static final String FIELD_REMOTE_NAME = "remoteName";

		/**
		 * Shared by the learned-key lists and the key-id lists, so "keys" holds objects in some
		 * bodies and strings in others.
		 */
		public static final String FIELD_REMOTE_KEYS = "keys";

		public static final String FIELD_IS_ODD = "isOdd";

		/**
		 * The JSON key written by setRemoteUsed is "collected".
		 */
		public static final String FIELD_REMOTE_IS_USED = "collected";

		public final static String KEY_REMOTE = "remote";

		public final static String KEY_BRAND = "brand";

		/**
		 * The builders in this class do not check remote-name length against this value.
		 */
		public static final int NAME_MAXLENGTH = 16;

		/***
		 * 空调是否在快捷栏展示的KEY
		 */
		public final static String KEY_SHOWKEY = "showKey";

		/***
		 * 遥控是否已收藏
		 */
		public final static String KEY_REMOTE_COLLECTED = "remoteCollected";


	}



}
