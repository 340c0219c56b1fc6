/*
 * Builds the JSON request bodies for room operations and holds room field names and limits. Each
 * builder creates a new Gson JsonObject and returns its string form.
 */
package com.jalsadex.umsremote.manage;

import com.google.gson.JsonObject;

public class RoomManage{

	public static class ParameterJson{

		public static String addRoom(String userId,String roomName,int roomType){
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId",userId);
			jsonObject.addProperty("roomName",roomName);
			jsonObject.addProperty("roomType",roomType);
			return jsonObject.toString();
		}

		/**
		 * field is written as given, so the caller chooses which room attribute the server should
		 * change, for example with the FIELD_* names below.
		 */
		public static String modifyRoomInfo(String userId,String roomId,String field,Object value){
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId",userId);
			jsonObject.addProperty("roomId",roomId);
			jsonObject.addProperty("field",field);
			// An Integer is written as a JSON number, and anything else is cast to String. For
			// example, 3 gives "value":3 and "Den" gives "value":"Den". A Long or other non-String
			// type throws ClassCastException at the cast, while null passes the cast and becomes
			// JSON null.
			if (value instanceof Integer) {
				jsonObject.addProperty("value", (Integer) value);
			}else {
				jsonObject.addProperty("value", (String) value);
			}
			return jsonObject.toString();
		}

		public static String deleteRoom(String userId,String roomId){
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId", userId);
			jsonObject.addProperty("roomId", roomId);
			return jsonObject.toString();
		}

		/**
		 * Identifies the device by MAC, not by deviceId.
		 */
		public static String roomAddDevice(String userId,String roomId,String deviceMac){
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("userId", userId);
			jsonObject.addProperty("roomId", roomId);
			jsonObject.addProperty("deviceMac",deviceMac);
			return jsonObject.toString();
		}
	}


	/***
	 * 房间接口常量管理
	 */
	public static class DefaultValue{
		/**
		 * The editable flags are the ints 0 and 1, not booleans.
		 */
		public static final int ROOM_EDITABLE_FALSE = 0;

		public static final int ROOM_EDITABLE_TRUE = 1;

		public static final int ROOM_NAME_MAXLENGTH = 16;

		public static final String FIELD_ROOM_ID = "roomId";

		public static final String FIELD_ROOM_NAME = "roomName";

		public static final String FIELD_ROOM_TYPE = "roomType";

		public final static String KEY_ROOM = "room";

	}

}
