/*
 * Builds OkHttp request bodies for API calls from fixed parameter-name lists. getRequestBody pairs
 * one of the REQUEST_* name arrays with values by index and sends them as a JSON object.
 * getFeedbackRequestBody builds a multipart form from the feedback fields, a JSON device-info
 * field from getDeviceInfo and any listed files that exist. Callers choose the name array, so the
 * values they pass must follow that array's order.
 */
package com.jalsadex.umsremote.base.upload;

import android.os.Build;

import com.google.gson.Gson;
import com.jalsadex.intrecommomlib.util.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BaseModel {

    // 请求的参数字段
    protected final String PARAM_ID = "id";
    protected final String PARAM_USER_ID = "userId";
    protected final String PARAM_FIELD = "field";
    protected final String PARAM_VALUE = "value";
    protected final String PARAM_EXTNAME = "extName";
    protected final String PARAM_ROOM_ID = "roomId";
    protected final String PARAM_ROOM_NAME = "roomName";
    protected final String PARAM_ROOM_TYPE = "roomType";
    protected final String PARAM_DEVICE_ID = "deviceId";
    protected final String PARAM_DEVICE_NAME = "deviceName";
    protected final String PARAM_IR_ID = "irId";
    protected final String PARAM_IS_USED = "isUsed";
    protected final String PARAM_DEVICES = "devices";
    protected final String PARAM_KEYS = "keys";
    protected final String PARAM_UPGRADED = "upgraded";
    protected final String PARAM_DESCRIPTION = "description";
    protected final String PARAM_FREQUENCY = "frequency";
    protected final String PARAM_CONTACT = "contact";
    protected final String PARAM_UPLOAD_FILES = "uploadFiles";
    protected final String PARAM_OCCURRED_DATE = "occurredDate";
    protected final String PARAM_DEVICE_INFO = "deviceinfo";
    /**
     * These strings are the exact keys sent to the server, so changing a value changes the request
     * format.
     */
    protected final String PARAM_REMOTE_NAME = "remote_name";
    // =======================================================//

    // 请求参数组名
    // 更新用户信息
    protected final String[] REQUEST_USER_MODIFY_PARAMS = new String[]{PARAM_USER_ID, PARAM_FIELD, PARAM_VALUE, PARAM_EXTNAME};
    // 提交反馈
    protected final String[] REQUEST_UPLOAD_FEEDBACK = new String[]{PARAM_DESCRIPTION, PARAM_FREQUENCY, PARAM_CONTACT, PARAM_USER_ID, PARAM_OCCURRED_DATE};
    // 更新房间信息
    protected final String[] REQUEST_ROOM_MODIFY_PARAMS = new String[]{PARAM_USER_ID, PARAM_ROOM_ID, PARAM_FIELD, PARAM_VALUE};
    // 房间新增的参数
    protected final String[] REQUEST_ROOM_ADD_PARAMS = new String[]{PARAM_USER_ID, PARAM_ROOM_NAME, PARAM_ROOM_TYPE};
    // 删除房间参数
    protected final String[] REQUEST_ROOM_DELETE_PARAMS = new String[]{PARAM_USER_ID, PARAM_ROOM_ID};
    // 添加设备到房间
    protected final String[] REQUEST_ROOM_ADD_DEVICES_PARAMS = new String[]{PARAM_USER_ID, PARAM_ROOM_ID, PARAM_DEVICES};
    // 设备重命名
    protected final String[] REQUEST_DEVICE_RENAME = new String[]{PARAM_USER_ID, PARAM_ID, PARAM_DEVICE_NAME};
    // 设备更新
    protected final String[] REQUEST_DEVICE_UPGRADED = new String[]{PARAM_USER_ID, PARAM_ID, PARAM_UPGRADED};
    // 设备解绑
    protected final String[] REQUEST_DEVICE_UNBIND = new String[]{PARAM_USER_ID, PARAM_ID};
    // 删除已学习的按键
    protected final String[] REQUEST_DEVICE_LEARNED_REMOVE = new String[]{PARAM_USER_ID, PARAM_DEVICE_ID, PARAM_IR_ID, PARAM_KEYS};
    // 红外设备重命名
    protected final String[] REQUEST_REMOTE_RENAME = new String[]{PARAM_USER_ID, PARAM_DEVICE_ID, PARAM_IR_ID, PARAM_REMOTE_NAME};
    // 红外设备删除
    protected final String[] REQUEST_REMOTE_REMOVE = new String[]{PARAM_USER_ID, PARAM_DEVICE_ID, PARAM_IR_ID};
    // 红外设备按键扩展
    protected final String[] REQUEST_REMOTE_EXTEND = new String[]{PARAM_USER_ID, PARAM_DEVICE_ID, PARAM_IR_ID, PARAM_KEYS};
    // =======================================================//

    /**
     * 将参数转为 @Body 对应的 RequestBody
     */
    protected RequestBody getRequestBody(String[] arr, Object... values) {
        // values needs at least arr.length entries or the loop throws
        // ArrayIndexOutOfBoundsException; extras are ignored. A name repeated in arr keeps only
        // its last value, JSON key order is not fixed, and Gson's defaults omit null values.
        // Example: REQUEST_ROOM_DELETE_PARAMS with ("u1", 5) gives {"userId":"u1","roomId":5}.
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < arr.length; i++) {
            params.put(arr[i], values[i]);
        }
        String paramsStr = new Gson().toJson(params);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsStr);
    }

    /**
     * 将参数转为 @Part 类型
     */
    protected RequestBody getFeedbackRequestBody(List<String> files, String... values) {
        MultipartBody.Builder multipart = new MultipartBody.Builder();
        // values are read by index as description, frequency, contact, userId, occurredDate, so at
        // least five are required.
        for (int i = 0; i < REQUEST_UPLOAD_FEEDBACK.length; i++) {
            multipart.addFormDataPart(REQUEST_UPLOAD_FEEDBACK[i], values[i]);
        }
        //获取设备信息
        multipart.addFormDataPart(PARAM_DEVICE_INFO, getDeviceInfo());

        // Paths that don't point to an existing file are skipped silently; each remaining file
        // becomes its own uploadFiles part named after the file, and an empty list adds none.
        for (String file_path : files) {
            File file = new File(file_path);
            if (file.exists()) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                multipart.addFormDataPart(PARAM_UPLOAD_FILES, file.getName(), requestBody);
            }
        }

        // The builder defaults to multipart/mixed; FORM makes the body multipart/form-data, and it
        // only has to be set before build().
        multipart.setType(MultipartBody.FORM);
        return multipart.build();
    }


    /**
     * 反馈信息中需要额外传入的设备信息；
     */
    protected String getDeviceInfo() {
        // Sent as one JSON string in a single text part, e.g. systemVersion "Android 9" beside
        // versionName, brand and model, with keys in HashMap order.
        Map<String, Object> params = new HashMap<>();
        params.put("versionName", AppUtils.getAppVersionName());
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        params.put("systemVersion", "Android " + Build.VERSION.RELEASE);
        return new Gson().toJson(params);
    }
}
