/*
 * Declares the server API as a Retrofit service interface, and Retrofit generates its
 * implementation. Each method is a POST to a path relative to a base URL. Nearly every call sends
 * its arguments as one JSON text in the "paramStr" query parameter and the session token in a
 * "token" header. login sends only paramStr, tokenVerification sends only the token, and upload
 * sends a raw request body. Every method returns an RxJava Observable of a Response whose payload
 * type is the data class for that endpoint, so no request is made until something subscribes.
 * Failures, such as Retrofit's HttpException for a non-2xx status, arrive through onError.
 */
package com.jalsadex.umsremote.network.request;

import com.jalsadex.umsremote.data.DeviceData;
import com.jalsadex.umsremote.data.IrLearn;
import com.jalsadex.umsremote.data.IrRemote;
import com.jalsadex.umsremote.data.IrRemoteCollection;
import com.jalsadex.umsremote.data.IrRemoteTimer;
import com.jalsadex.umsremote.data.RoomData;
import com.jalsadex.umsremote.data.RoomRelData;
import com.jalsadex.umsremote.data.TimerConfig;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.network.response.Response;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Because paramStr is a query parameter, Retrofit URL-encodes the whole JSON text into the request
 * URL rather than the body, so every quote, brace and non-ASCII character in it is
 * percent-escaped. Paths here have no leading slash, so they are appended after the last path
 * segment of the base URL. A path written with a leading slash would instead replace the base
 * URL's path entirely. Methods that take a token expect a non-null value: Retrofit omits a header
 * whose value is null, and the server would then get no token.
 */
public interface Request {

    /**
     * Interface fields are implicitly public, static and final, so this is a shared constant. It
     * must end with a slash for Retrofit to accept it as a base URL that has a path, and for the
     * relative paths below to resolve beneath it.
     */
    public String HOST = "http://203.0.113.1:9000/RemoteIot/";

    /**
     * A second base address. Nothing in the annotations says which base an endpoint uses; that is
     * decided by the base URL given to the Retrofit builder that creates the implementation.
     */
    public String UPLOAD_HOST = "https://upload.example/";


    /**
     * 登录接口
     * paramStr {"loginName":"用户名","password":"用户密码","LongitudeTag":"100","LatitudeTag":"10000"}
     */
    @POST("user/login")
    public Observable<Response<User>> login(@Query(value = "paramStr") String paramStr);

    /**
     * 注册接口
     * paramStr {"accountName":"账号","password":"密码","confirmPassWord":"确认密码","verCodeNumber":"验证码","PhoneNumber":"默认null","email":"邮箱","role":"注册用户0"}
     */

    @POST("user/Register")
    public Observable<Response<User>> register(@Query(value = "paramStr") String paramStr, @Header("token") String token);

    /**
     * token 验证接口
     * token
     */
    @POST("user/Verification")
    public Observable<Response<User>> tokenVerification(@Header("token") String token);

    /**
     * Unlike the other calls, this one sends its data as the HTTP body and carries neither
     * paramStr nor a token header. The caller must build the RequestBody, including its media
     * type. The payload comes back as a plain String.
     */
    @POST("remoteiot")
    public Observable<Response<String>> upload(@Body RequestBody fileBody);


    /**
     * * 个人资料修改
     * * paramStr {"userID":"","password":"","newPassword":"","confirmPassWord":"","header":"","cityTag":"","secendCity":"","firstCity":"","areaCity":"","houseAddress":"",
     * * "longitudeTag":"","latitudeTag ":"","userIntroduce":""}
     */
    @POST("user/modify")
    public Observable<Response<User>> modify(@Query("paramStr") String paramStr, @Header("token") String token);

    /**
     * * 添加房间
     * * paramStr {"userID":"","roomName":"","houseID":"","cityTag":"","houseAddress":"","createName ":""}
     */
    @POST("room/add")
    public Observable<Response<RoomData>> addRoom(@Query("paramStr") String paramStr, @Header("token") String token);

    /**
     * * 房间信息修改
     * * paramStr {"userID":"","houseID":"","roomNewName ":"","cityTag":"","secendCity":"","firstCity":"","areaCity":"","houseAddress":"","longitudeTag":"","latitudeTag ":""}
     */
    @POST("room/modify")
    public Observable<Response<RoomData>> modifyRoomInfo(@Query("paramStr") String paramStr, @Header("token") String token);

    /**
     * * 设备绑定
     * * paramStr {"userID":"","houseID":"","roomID":"","devieSN":"","devieName":"通讯板","hwVersion":"","swVersion":"固件版本","snVersion":"","vdVersion":"界面版本","remoterVersion":"遥控库版本","primaryID":"","secondaryID":"","cityTag":"","secendCity":"","firstCity":"","areaCity":"","houseAddress":"","longitudeTag":"","latitudeTag ":""}
     */
    @POST("device/BindDevice")
    public Observable<Response<DeviceData>> bindDevice(@Query("paramStr") String paramStr, @Header("token") String token);

    /**
     * * 设备解绑
     * * paramStr {"userID":"","deviceSN":""}
     */
    @POST("device/unbindDevice")
    public Observable<Response<String>> unbindDevice(@Query("paramStr") String paramStr, @Header("token") String token);

    /**
     * * 设备重命名
     * * paramStr {"userID":"","houseID":"","deviceSN":"","deviceName ":"","roomName":"","hwVersion":"","swVersion":"","snVersion":"","vdVersion":"","remoterVersion":"","primaryID":"","secondaryID":"","cityTag":"","secondCity ":"","thirdCity":"","areaCity ":"","houseAddress":"","longitudeTag":"","latitudeTag ":""}
     */
    @POST("device/renameDevie")
    public Observable<Response<String>> renameDevice(@Query("paramStr") String paramStr, @Header("token") String token);

    /**
     * 设备的房间参数信息整理
     * paramStr {"deviceSN":"","houseID":"","roomID":""}
     */
    @POST("device/modifyDevieRelRoom")
    public Observable<Response<String>> modifyDeviceRelRoom(@Query("paramStr") String paramStr, @Header("token") String token);

    /**
     * 空调类用户已添加遥控器删除
     * paramStr{"houseID":"","roomID":"","remoteControlID":"","deviceSN":""}
     */
    @POST("remote/removeRemote")
    public Observable<Response<String>> removeRemote(@Query("paramStr") String paramStr, @Header("token") String token);

    /**
     * 空调类用户已添加遥控器重命名
     * paramStr {"AliasName":"135遥控器","houseID":"","roomID":"","remoteControlID":"","deviceSN":""}
     */
    @POST("remote/rename")
    public Observable<Response<String>> renameRemote(@Query("paramStr") String paramStr, @Header("token") String token);

    /**
     * 空调类用户可添加的遥控器修改
     * paramStr {"houseID":"","roomID":"","remoteControlID":"","deviceSN":""}
     */
    @POST("remote/addremote")
    public Observable<Response<IrRemote>> addRemote(@Query("paramStr") String paramStr, @Header("token") String token);

    /**
     * 空调类学习用户可添加的遥控器的及其扩展键值信息
     * paramStr {"houseID":"","roomID":"","remoteControlID":"","deviceSN":"","extandKey":"true"}
     */
    @POST("remote/setshowexpandkeys")
    public Observable<Response<IrRemote>> setShowExpandKeys(@Query("paramStr") String paramStr, @Header("token") String token);

    /**
     * 空调类学习用户进入学习模式
     * paramStr {"houseID":"","roomID":"","remoteControlID":"","deviceSN":""}
     */
    @POST("learn/enterLearnMode")
    public Observable<Response<IrLearn>> enterLearningMode(@Query("paramStr") String paramStr, @Header("token") String token);

    /**
     * 空调类学习用户查看已学习的信息
     * paramStr {"houseID":"","roomID":"","remoteControlID":"","deviceSN":""}
     */
    @POST("learn/deviceIsLearned")
    public Observable<Response<IrLearn>> deviceLearnedInfo(@Query("paramStr") String paramStr, @Header("token") String token);

    /**
     * 空调类学习用户控制学习关键值
     * paramStr {"houseID":"","roomID":"","remoteControlID":"","deviceSN":"","pulseIndex":"序号","firstOrSecond":"true"}
     */
    @POST("learn/controlLearnedPulse")
    public Observable<Response<String>> controlLearnedDevice(@Query("paramStr") String paramStr, @Header("token") String token);

    /**
     * 空调类学习用户设置关键值重新学习
     * paramStr {"houseID":"","roomID":"","remoteControlID":"","deviceSN":"","pulseIndex":"序号","firstOrSecond":"true"}
     */
    @POST("learn/relearnPluse")
    public Observable<Response<IrRemote>> relearnRemote(@Query("paramStr") String paramStr, @Header("token") String token);

    /**
     * 空调类学习用户添加学习遥控器
     * paramStr {"houseID":"","deviceSN":"","roomID":"","remoteControlID":"WDUMS089756301EC7","AliasName":"遥控器别名","remoteType":"空调类型"}
     */
    @POST("learn/addLearnRemote")
    public Observable<Response<IrRemote>> addLearningRemote(@Query("paramStr") String paramStr, @Header("token") String token);


    /**
     * 空调类学习用户学习信息保存／退出
     * paramStr {"houseID":"","roomID":"","remoteControlID":"","deviceSN":""}
     */
    @POST("learn/stopLearned")
    public Observable<Response<String>> stopLearningMode(@Query("paramStr") String paramStr, @Header("token") String token);

    /**
     * 可控遥控器性能控制
     * paramStr {"pulse":"pulse内容","deviceid":"机身ID","deviceSN":"设备SN"，"houseID":"房屋ID"，"roomID":"房间ID"}
     */
    @POST("remote/SendPulse")
    public Observable<Response<String>> sendIrcode(@Query("paramStr") String paramStr, @Header("token") String token);


    /**
     * 空调类用户已添加遥控器性能控制
     * paramStr {"houseID":"","roomID":"","remoteControlID":"","deviceSN":"","common":"","pulseIndex":""}
     */
    @POST("remote/GetRemoteController")
    public Observable<Response<IrRemote>> getIrRemote(@Query("paramStr") String paramStr, @Header("token") String token);

    /**
     * 有状态遥控器控制
     * paramStr {"houseID":"","roomID":"","remoteControlID":"","deviceSN":"","ac_power":"","ac_mode":"","ac_temperature":"","ac_wind":"","ac_sweep":""}
     */
    @POST("remote/getStatefulRCId")
    public Observable<Response<IrRemote>> getACIrRemote(@Query("paramStr") String paramStr, @Header("token") String token);

    /**
     * 房间下选择类型添加的，可以在房间里控制的遥控器
     * paramStr {"houseID":"","roomID":"","remoteControlID":"","isused":true,"deviceSN":""}
     */
    @POST("remote/SetDeviceRemoteCollected")
    public Observable<Response<String>> setRemoteUsed(@Query("paramStr") String paramStr, @Header("token") String token);

    /**
     * 用户反馈接口
     */
    @POST("feedback/uploadfiles")
    public Observable<Response<String>> feedback(@Query(value = "paramStr") String paramStr, @Header("token") String token);

    /**
     * 非添加遥控器信息
     * paramStr {"houseID":"","roomID":"","deviceSN":""}
     */
    @POST("remote/testremote")
    public Observable<Response<List<IrRemote>>> getTestRemote(@Query("paramStr") String paramStr, @Header("token") String token);

    /**
     * 通过APP端收索出已添加过的遥控器,场景使用
     * paramStr {"userID":"",deviceSN":""}
     */
    @POST("remote/GetCollectedRemotes")
    public Observable<Response<List<IrRemoteCollection>>> getIrRemoteUsed(@Query("paramStr") String paramStr, @Header("token") String token);

    /**
     * 收索用户绑定过的设备
     * paramStr{"userID":""}
     */
    @POST("user/device")
    public Observable<Response<List<DeviceData>>> getDevices(@Query("paramStr") String paramStr, @Header("token") String token);


    /**
     * 空调类学习协议删除学习遥控器
     * paramStr {"houseID":"","roomID":"","remoteControlID":"","deviceSN":""}
     */
    @POST("learn/removeLearnedKeys")
    public Observable<Response<IrRemote>> removeLearnRemote(@Query(value = "paramStr") String paramStr, @Header("token") String token);


    /**
     * 获取设备信息
     */
    @POST("device/info")
    public Observable<Response<DeviceData>> getDeviceInfo(@Query(value = "paramStr") String paramStr, @Header("token") String token);


    /**
     * 定时新增或者修改
     * paramStr{"timerID":int，""deviceSN":"","houseID":"","roomID":"","timerID":-1,"timerName":"名称",
     * "timerHour":1,"timerMinute":2}
     */
    @POST("timer/Save")
    public Observable<Response<TimerConfig>> addOrModifyTimer(@Query(value = "paramStr") String paramStr, @Header("token") String token);


    /**
     * 定时删除
     * paramStr{"timerID":int，"deviceSN":"","houseID":"","roomID":""}
     */
    @POST("timer/Remove")
    public Observable<Response<String>> removeTimer(@Query(value = "paramStr") String paramStr, @Header("token") String token);


    /**
     * 定时控制启用禁用
     * paramStr{"timerID":int，"enabled":bool，"deviceSN":"","houseID":"","roomID":""}
     */
    @POST("timer/SetEnabled")
    public Observable<Response<String>> setTimerEnabled(@Query(value = "paramStr") String paramStr, @Header("token") String token);


    /**
     * 收索定时的信息
     * paramStr{"deviceSN":"","houseID":"","roomID":""}
     */
    @POST("timer/Info")
    public Observable<Response<List<IrRemoteTimer>>> getTimerInfo(@Query(value = "paramStr") String paramStr, @Header("token") String token);


    /**
     * Follows the common pattern of a JSON paramStr plus a token header. The reply carries only a
     * String payload, not the updated room data.
     */
    @POST("room/remove")
    public Observable<Response<String>> deleteRoom(@Query(value = "paramStr") String paramStr, @Header("token") String token);

    /**
     * Same paramStr and token pattern as deleteRoom, but the reply is parsed into a RoomData
     * object instead of a String.
     */
    @POST("room/bind")
    public Observable<Response<RoomData>> roomAddDevice(@Query(value = "paramStr") String paramStr, @Header("token") String token);

    /**
     * Posts to user/rel and parses the reply into a RoomRelData payload.
     */
    @POST("user/rel")
    public Observable<Response<RoomRelData>> rel(@Query(value = "paramStr") String paramStr, @Header("token") String token);

    /**
     * Shares the RoomRelData payload type with rel, so both replies are converted into the same
     * shape and can be handled by the same code.
     */
    @POST("user/room")
    public Observable<Response<RoomRelData>> getRooms(@Query(value = "paramStr") String paramStr, @Header("token") String token);

}
