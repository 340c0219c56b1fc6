/*
 * Holds user-related keys, phone-number patterns and JSON body builders, plus one database read.
 * getUserToken opens a fresh greenDAO session and reads the stored user's token. The builders each
 * create a new Gson JsonObject and return its string. The preference-name fields are public and
 * not final, so any code can reassign them.
 */
package com.jalsadex.umsremote.manage;

import com.google.gson.JsonObject;
import com.jalsadex.umsremote.data.User;

/**
 * 功能描述：
 * <p>用户信息管理 </p>
 */
public class UserManage {


	public static String USER_SP_NAME = "USER_SP";

	public static String USER_SP_FIELD_SIGNATURE = "avatar_update_time";

	public static String USER_IS_AUTO_CHECK_UPGRADE = "auto_check_upgrade";

	public static String USER_SP_IS_FIRST_BOOT = "isFirstBoot";

	public static String getUserToken() {
		// getNewSession replaces the shared session, so this read does not return an entity cached
		// by the old one. unique() returns null when no user row exists and throws if there is
		// more than one.
		User user = GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
		// Returns an empty string, not null, when no user is stored; a stored null token still
		// comes back as null.
		String token = "";
		if (user != null) {
			token = user.getToken();
		}
		return token;
	}


	public static class PhoneNumberRegex {

		/**
		 * Matches 11 digits that start with 1 followed by a digit from 3 to 8. A string starting
		 * 13 matches, one starting 12 does not.
		 */
		public static final String CN_PHONE_MAINLAND = "^[1][3-8]\\d{9}$";

		public static final String CN_PHONE_HK = "^([6|9])\\d{7}$";

		public static final String CN_PHONE_AM = "^[6]([8|6])\\d{5}$";

		/**
		 * Matches ten digits that start with 09.
		 */
		public static final String CN_PHONE_TW = "^[0][9]\\d{8}$";

		/**
		 * The calling codes are digit strings without a leading plus.
		 */
		public static final String GLOBAL_ROAMING_CN_MAINLAND = "86";

		public static final String GLOBAL_ROAMING_CN_HK = "852";

		public static final String GLOBAL_ROAMING_CN_AM = "853";

		public static final String GLOBAL_ROAMING_CN_TW = "886";

		/**
		 * Joins the four regional patterns, each anchored on its own, so a string matching any one
		 * of them passes.
		 */
		public static final String CN_PHONE = "^[1][3-8]\\d{9}$|^([6|9])\\d{7}$|^[0][9]\\d{8}$|^[6]([8|6])\\d{5}$";

	}


	public static String loginParameterJson(String phone, String code) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("phone", phone);
		jsonObject.addProperty("code", code);
		return jsonObject.toString();
	}

	/**
	 * value is always written as a string, unlike RoomManage.modifyRoomInfo, which sends an
	 * Integer as a number.
	 */
	public static String modifyParameterJson(String userId, String field, String value) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("userId", userId);
		jsonObject.addProperty("field", field);
		jsonObject.addProperty("value", value);
		return jsonObject.toString();
	}


	/**
	 * Sends only the user id.
	 */
	public static String relParameterJson(String userId) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("userId", userId);
		return jsonObject.toString();
	}

	public static class DefaultValue {

		public static final String FIELD_PHONE = "phone";

		public static final String FIELD_CODE = "code";

		public static final String FIELD_VALUE = "value";

		public static final String FIELD_FIELD = "field";

		public static final String FIELD_USER_NAME = "userName";

		public static final String FIELD_USER_AVATAR = "userPic";

		public static final String FIELD_USER_ID = "userId";

		/**
		 * These feedback keys are package-private; feedBack is the builder in this class that uses
		 * them.
		 */
		static final String FIELD_DESCRIPTION = "description";

		static final String FIELD_FREQUENCY = "frequency";

		static final String FIELD_UPLOADFILES = "uploadFiles";

		static final String FIELD_DATE = "occurredDate";


		public static final int VERIFICATION_CODE_NUMBER = 4;

		public final static String KEY_USER = "user";

	}




	/**
	 * occurredDate is a boxed Long, written as a JSON number or as JSON null when null.
	 * uploadFiles is a single string, not an array.
	 */
	public static String feedBack(String userId, String description, String frequency, String uploadFiles, Long occurredDate) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty(DefaultValue.FIELD_USER_ID, userId);
		jsonObject.addProperty(DefaultValue.FIELD_DESCRIPTION, description);
		jsonObject.addProperty(DefaultValue.FIELD_FREQUENCY, frequency);
		jsonObject.addProperty(DefaultValue.FIELD_UPLOADFILES, uploadFiles);
		jsonObject.addProperty(DefaultValue.FIELD_DATE, occurredDate);
		return jsonObject.toString();
	}

	/**
	 * Feedback progress states use 0x1000 to 0x1003, which differ from the
	 * IServiceBaseListener.USER feedback codes 0x106 to 0x108.
	 */
	public static class FeedbackState {
		public final static int FEEDBACK_START = 0x1000;  //开始
		public final static int FEEDBACK_COMPRESS = 0x1001;  //图片压缩
		public final static int FEEDBACK_UPLOAD = 0x1002; //图片上传
		public final static int FEEDBACK_FINSH = 0x1003;  //最后
	}

}
