package com.jalsadex.umsremote;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.host.HostApp;
import com.jalsadex.umsremote.host.Phone;
import com.jalsadex.umsremote.host.ShadowDropDown;
import com.jalsadex.umsremote.manage.DevicesManage;
import com.jalsadex.umsremote.manage.GreenDaoManage;
import com.jalsadex.umsremote.manage.RoomManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.ui.activities.HomePageActivity;
import com.jalsadex.umsremote.utils.ClickUtils;
import com.jalsadex.umsremote.utils.SocketUtil;
import com.jalsadex.umsremote.utils.SpUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.CloudStandIn;

/**
 * Runs the app on the host's phone against the stand-in service and blaster, started in-process on free
 * ports once per sandbox; the settings that point the app at them are set before the app reads them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApp.class, shadows = ShadowDropDown.class)
public abstract class AppTestBase {

    protected static CloudStandIn cloud;
    protected static String host;
    private static final OkHttpClient http = new OkHttpClient();
    private static long phones;

    protected Phone phone;
    private PrintStream console;
    /** What was printed during this test: the stand-in service logs each request it answers, one a line. */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void bootPhone() throws IOException {
        if (cloud == null) {
            cloud = new CloudStandIn("src/main/assets");
            int[] ports = cloud.start(0, 0);
            host = "http://127.0.0.1:" + ports[0] + "/RemoteIot/";
            System.setProperty("umsremote.host", host);
            System.setProperty("umsremote.device", "127.0.0.1:" + ports[1]);
            // uploads go to the local Azurite on 127.0.0.1:10000 (README), never to the address in the code
            System.setProperty("umsremote.azure", "UseDevelopmentStorage=true");
        }
        // the database helper outlives one test's application: each test starts with nobody signed in
        GreenDaoManage.getInstance().getSession().getUserDao().deleteAll();
        // and with the process-wide state as a new process has it: the home page's, the double-tap guard's, no sticky events
        setStatic(HomePageActivity.class, "isFirstInit", true);
        setStatic(HomePageActivity.class, "mCurrentPosition", 0);
        setStatic(ClickUtils.class, "lastClickTime", Long.MIN_VALUE / 2);
        EventBus.getDefault().removeAllStickyEvents();
        console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                printed.write(b);
            }
        }, true));
        phone = new Phone();
    }

    /** The parameters of each request to that path that the stand-in service answered with OK in this test, in order. */
    protected List<JsonObject> requests(String path) {
        List<JsonObject> out = new ArrayList<>();
        for (String line : new String(printed.toByteArray(), StandardCharsets.UTF_8).split("\n")) {
            if (line.startsWith(path + " ") && line.contains(" -> 1 ")) {
                out.add(JsonParser.parseString(line.substring(path.length() + 1, line.lastIndexOf(" -> "))).getAsJsonObject());
            }
        }
        return out;
    }

    private static void setStatic(Class<?> c, String field, Object value) {
        try {
            Field f = c.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** No screen of this test lives on into the next one (their event subscriptions end with them). */
    @After
    public void endTask() {
        phone.finishAll();
        System.setOut(console);
    }

    /** A new phone number for each sign-in, so that each test has its own account. */
    protected static String newPhoneNumber() {
        return String.valueOf(13800000000L + (System.nanoTime() / 1000 % 9000000) * 100 + (++phones % 100));
    }

    /** Taps through the first-use guide over the top screen, page by page, as a user does before anything under it. */
    protected void tapThroughGuide() {
        for (android.view.View g = guide(); g != null; g = guide()) phone.tap(g);
    }

    private android.view.View guide() {
        android.view.ViewGroup decor = (android.view.ViewGroup) phone.top().getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i).getClass().getSimpleName().equals("GuideLayout")) return decor.getChildAt(i);
        }
        return null;
    }

    /** The privacy terms were agreed on an earlier start. */
    protected static void agreedBefore() {
        SpUtils.saveToLocal(RuntimeEnvironment.getApplication(), UserManage.USER_SP_NAME, UserManage.USER_SP_IS_FIRST_BOOT, false);
    }

    /** Signs in through the service with the app's own request and stores the user as the home page does. */
    protected User signIn() throws IOException {
        agreedBefore();
        JsonElement data = call("user/login", UserManage.loginParameterJson(newPhoneNumber(), "1234"), null);
        User user = new Gson().fromJson(data, User.class);
        GreenDaoManage.getInstance().getSession().getUserDao().insertOrReplace(user);
        return user;
    }

    /** Pairs a blaster as the wizard does (its setup port, then BindDevice) and places it in the room; gives its JSON. */
    protected JsonObject pairDevice(User user, String roomId, String name) throws IOException {
        JsonObject req = new JsonObject();
        req.addProperty("cmd", "handshake_req");
        req.addProperty("DeviceType", "10010");
        SocketUtil.getInstance().sendData(req.toString());
        req.addProperty("cmd", "wifiInfo_req");
        req.addProperty("wifi_ssid", "SG9tZQ==");
        req.addProperty("wifi_pwd", "c2VjcmV0");
        String reply = SocketUtil.getInstance().sendData(req.toString());
        SocketUtil.getInstance().closeAll();
        JsonObject r = JsonParser.parseString(reply).getAsJsonObject();
        String mac = r.get("Mac").getAsString();
        JsonObject device = call("device/BindDevice", DevicesManage.ParameterJson.bindDevice(user.getUserId(), name,
                r.get("DeviceType").getAsString(), mac), user.getToken()).getAsJsonObject();
        call("room/bind", RoomManage.ParameterJson.roomAddDevice(user.getUserId(), roomId, mac), user.getToken());
        return device;
    }

    /** The default room's id (each account has one). */
    protected String defaultRoomId(User user) throws IOException {
        JsonObject rel = call("user/rel", UserManage.relParameterJson(user.getUserId()), user.getToken()).getAsJsonObject();
        return rel.getAsJsonArray("rooms").get(0).getAsJsonObject().get("roomId").getAsString();
    }

    /** One request to the service as the app sends it; gives resultData, or fails on another code. */
    protected static JsonElement call(String path, String paramJson, String token) throws IOException {
        HttpUrl url = HttpUrl.get(host + path).newBuilder().addQueryParameter("paramStr", paramJson).build();
        Request.Builder b = new Request.Builder().url(url).post(RequestBody.create(MediaType.get("application/json"), ""));
        if (token != null) b.header("token", token);
        try (Response resp = http.newCall(b.build()).execute()) {
            JsonObject env = JsonParser.parseString(resp.body().string()).getAsJsonObject();
            if (env.get("code").getAsInt() != 1) throw new IOException(path + ": " + env);
            return env.get("resultData");
        }
    }
}
