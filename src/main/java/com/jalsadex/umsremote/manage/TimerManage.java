/*
 * Builds the JSON request bodies for infrared timer operations. Most builders assemble a Gson
 * JsonObject key by key. addOrModifyTimer instead serializes the whole IrRemoteTimer by
 * reflection, so its keys follow that class's fields. The FIELD_* keys are package-private, so
 * only code in this package can use them.
 */
package com.jalsadex.umsremote.manage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalsadex.umsremote.data.IrRemoteTimer;

import java.util.ArrayList;
import java.util.List;

public class TimerManage {

	/**
	 * 红外定时参数管理 json接口
	 */
	public static class ParameterJson {


		/**
		 * Requests timers for a whole device.
		 */
		public static String getTimerInfo(String userId,String deviceId) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId", userId);
			jsonObject.addProperty("deviceId", deviceId);
			return jsonObject.toString();
		}

		public static String getTimerInfo(String userId,String deviceId, String remoteControllerId,String id) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId", userId);
			jsonObject.addProperty("deviceId", deviceId);
			// An empty remoteControllerId or id leaves that field out; with both empty the request
			// has the same shape as the two-argument form.
			if (!TextUtils.isEmpty(remoteControllerId)) {
				jsonObject.addProperty("remoteControllerId", remoteControllerId);
			}
			if (!TextUtils.isEmpty(id)) {
				jsonObject.addProperty(DefaultValue.FIELD_ID, id);
			}
			return jsonObject.toString();
		}

		/**
		 * Whole-object serialization: by default Gson leaves out null fields, so only the fields
		 * that are set are sent.
		 */
		public static String addOrModifyTimer(IrRemoteTimer irRemoteTimer) {
			return new Gson().toJson(irRemoteTimer);
		}

		/**
		 * Wraps the timer's single config in a one-element list under "timers", for example
		 * {"userId":"u1","timers":[{...}]}. Passing the raw List type makes Gson serialize the
		 * element by its runtime class.
		 */
		public static String setTimerEnabled(IrRemoteTimer irRemoteTimer) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId", irRemoteTimer.getUserId());
			List remoteTimerConfigList = new ArrayList<>();
			remoteTimerConfigList.add(irRemoteTimer.getTimerConfig());
			jsonObject.add(DefaultValue.FIELD_TIMERS, new Gson().toJsonTree(remoteTimerConfigList, List.class));
			return jsonObject.toString();
		}

		/**
		 * Sends only the user id and the timer id, the latter under "remoteTimerId".
		 */
		public static String removeTimer(String userId,String irRemoteTimerId) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId", userId);
			jsonObject.addProperty(DefaultValue.FIELD_TIMER_ID, irRemoteTimerId);
			return jsonObject.toString();
		}

	}


	/**
	 * 红外定时参数字段
	 */
	public static class DefaultValue {

		/**
		 * Package-private, so these keys are visible to ParameterJson and to other classes in this
		 * package.
		 */
		static final String FIELD_TIMER_ID = "remoteTimerId";
		static final String FIELD_TIMERS = "timers";
		static final String FIELD_ID = "id";

		public final static String KEY_REMOTE_TIMER = "TIMER";

		public final static String KEY_CYCLE = "cycle";

		public final static String KEY_TIMER_KEY = "TIMER_KEY";


	}





}
