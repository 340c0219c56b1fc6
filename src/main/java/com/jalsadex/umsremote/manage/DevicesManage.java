/*
 * Builds the JSON request bodies for device operations and holds the field names and limits used
 * around them. Each ParameterJson method creates a fresh Gson JsonObject, adds one property per
 * argument in a fixed order, and returns its string form. Nothing is cached or shared between
 * calls. The enclosing class is a lazily created singleton that holds no state of its own.
 */
package com.jalsadex.umsremote.manage;

import com.google.gson.JsonObject;

/**
 * 功能描述：
 * <p>拥包设备管理类 </p>
 */
public class DevicesManage {


	/**
	 * Initialization-on-demand holder: the JVM creates the instance on the first getInstance call,
	 * and class-loading rules make that happen once without explicit locking.
	 */
	private static class HolderClass {
		private static final DevicesManage instance = new DevicesManage();
	}

	public static DevicesManage getInstance() {
		return DevicesManage.HolderClass.instance;
	}


	/**
	 *
	 * 拥包参数管理 json接口
	 */
	public static class ParameterJson{

		/***
		 * 绑定拥包
		 * @param userId
		 * @return
		 */
		public static String bindDevice(String userId, String deviceName, String deviceType, String deviceMac){
			// The keys are literal strings with the same values as the FIELD_* constants below.
			// For example, bindDevice("u1","Hall","t","m") gives
			// {"userId":"u1","deviceName":"Hall","deviceType":"t","deviceMac":"m"}. Gson writes a
			// null argument as JSON null rather than leaving it out.
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId",userId);
			jsonObject.addProperty("deviceName",deviceName);
			jsonObject.addProperty("deviceType",deviceType);
			jsonObject.addProperty("deviceMac",deviceMac);
			return jsonObject.toString();
		}
		/***
		 * 获取单个拥包信息
		 * @param userId
		 * @param deviceId
		 * @return
		 */
		public static String getDeviceInfo(String userId,String deviceId){
			// Builds the same two-key body as RemoteManage.ParameterJson.getDeviceInfo.
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId",userId);
			jsonObject.addProperty("deviceId",deviceId);
			return jsonObject.toString();
		}


		/**
		 * Carries the new name together with both ids. The name is not checked against any length
		 * limit here.
		 */
		public static String renameDevice(String userId,String deviceId,String deviceName){
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId",userId);
			jsonObject.addProperty("deviceId",deviceId);
			jsonObject.addProperty("deviceName",deviceName);
			return jsonObject.toString();
		}

		/***
		 * 拥包关联房间
		 * @param userId
		 * @param deviceId
		 * @param roomId
		 * @return
		 */
		public static String modifyDeviceRelRoom(String userId,String deviceId,String roomId){
			// Links a device to a room by roomId. The key is the same literal as
			// RoomManage.DefaultValue.FIELD_ROOM_ID.
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId",userId);
			jsonObject.addProperty("deviceId",deviceId);
			jsonObject.addProperty("roomId",roomId);
			return jsonObject.toString();
		}

		/***
		 * 解绑定拥包
		 * @param userId
		 * @param deviceId
		 * @return
		 */
		public static String unbindDevice(String userId,String deviceId){
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId",userId);
			jsonObject.addProperty("deviceId",deviceId);
			return jsonObject.toString();
		}

	}

	/**
	 * 拥包基本参数字段
	 */
	public static class DefaultValue{

		/***
		 * 拥包状态
		 */
		public static final String FIELD_DEVICE_STATUS = "deviceStatus";

		/***
		 * 设备ID
		 */
		public static final String FIELD_DEVICE_ID = "deviceId";

		/**
		 * These key values match the literal keys written by bindDevice and renameDevice, so
		 * renaming a key in one place means changing the other as well.
		 */
		public static final String FIELD_DEVICE_NAME = "deviceName";

		public static final String FIELD_DEVICE_TYPE = "deviceType";

		public static final String FIELD_DEVICE_MAC = "deviceMac";


		/***
		 * 实体类对象
		 */
		public static final String KEY_DEVICE = "device";


		/***
		 * 房间名称最大长度
		 */
		public static final int DEFAULT_ROOM_NAME_LENGTH = 16;

		/***
		 * 用户名称最大长度
		 */
		public static final int DEFAULT_USER_NAME_LENGTH = 16;

		/***
		 * 主界面展示房间数量
		 */
		public static final int HONE_TAB_MAX_COUNT = 5;

		public static final int HOME_ROOM_PAGE_LIMIT = 1000;


		public static final String KEY_NET_CONFIG_ONLY = "isOnlyConfigNet";

	}


}
