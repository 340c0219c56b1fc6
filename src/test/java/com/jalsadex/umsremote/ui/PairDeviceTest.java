/*
 * Exercises the blaster setup wizard starting from the phone's home Wi-Fi. The wizard checks the
 * network and asks for its password, then has the user join the blaster's own Wi-Fi. It sends the
 * credentials to the blaster's setup port and waits for the blaster to register with the service.
 * Most tests run against the running test service. Those that call serviceOff stop it and put a
 * TestScheduler behind RxJava's computation timers, and two of them also listen on the setup port
 * themselves. The clock field marks those tests, so the @After hook knows to clear the scheduler
 * and restart the service.
 */
package com.jalsadex.umsremote.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalsadex.umsremote.AppTestBase;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.data.DeviceData;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.manage.RoomManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.ui.activities.HomePageActivity;
import com.jalsadex.umsremote.ui.activities.IRDeviceAddActivity;
import com.jalsadex.umsremote.ui.activities.IRDeviceEditActivity;
import com.jalsadex.umsremote.ui.activities.QrScanActivity;
import com.jalsadex.umsremote.ui.activities.RoomAddActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J5, J6: pairing a new blaster through the setup wizard, then naming it and placing it in a room. */
public class PairDeviceTest extends AppTestBase {

    /**
     * Robolectric's application, used for every intent, system service and string lookup here.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** The clock of the wizard's 5 s poll while the service is off (null: real time, service on). */
    private TestScheduler clock;

    @Before
    public void homeWifi() {
        // Grants the Wi-Fi, coarse location and camera permissions up front and puts the phone on
        // the "Home" network, where every wizard run starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        phone.wifi("Home");
    }

    @After
    public void serviceBackOn() throws Exception {
        // Only tests that called serviceOff set the clock, so every other test leaves the service
        // as it is.
        if (clock == null) return;
        RxJavaPlugins.setComputationSchedulerHandler(null);
        // Restarts the service with the host URL's port and the setup port taken from
        // umsremote.device.
        cloud.start(HttpUrl.get(host).port(), setupPortNumber());
    }

    @Test
    public void pairsTheBlasterThenNamesItAndPlacesItInARoom() throws Exception {
        User user = signIn();
        // Adds a room Den next to the default one, so the naming screen lists two rooms followed
        // by its "+" tile.
        call("room/add", RoomManage.ParameterJson.addRoom(user.getUserId(), "Den", 1), user.getToken());
        phone.launch();
        phone.settle(2000);
        phone.tap("iv_home_page_add");
        phone.tap("Choose");
        phone.tap("tv_device_add_title");
        // With the service running, pairing completes in real time, and up to 120 s are allowed
        // for the naming screen to appear.
        throughWifiSteps("secret");
        assertTrue(phone.waitFor(() -> phone.top() instanceof IRDeviceEditActivity, 120000));

        phone.tap("tv_remote_edit_name");
        phone.type("edt_dialog_input", "Den blaster");
        phone.tap("dialog_confirm");
        assertEquals("Den blaster", phone.text("tv_remote_edit_name"));
        // Tile #2, after the two rooms, is the add tile; back from it, tile #1 picks Den, and the
        // experience button finishes on the home page.
        phone.tap("tv_item_room#2");
        assertTrue("the \"+\" tile adds a room", phone.top() instanceof RoomAddActivity);
        phone.back();
        phone.tap("tv_item_room#1");
        phone.tap("tv_remote_edit_experience");
        assertTrue(phone.top() instanceof HomePageActivity);
        // Searches the service's rooms for Den, whose first device must carry the new name;
        // leaving the loop without a match means Den was never found.
        for (JsonElement room : call("user/rel", UserManage.relParameterJson(user.getUserId()), user.getToken()).getAsJsonObject().getAsJsonArray("rooms")) {
            if (room.getAsJsonObject().get("roomName").getAsString().equals("Den")) {
                assertEquals("Den blaster", room.getAsJsonObject().getAsJsonArray("devices").get(0).getAsJsonObject().get("deviceName").getAsString());
                return;
            }
        }
        throw new AssertionError("no room Den");
    }

    @Test
    public void aSecondNamingScreenStillHasItsFirstRoomChosen() throws Exception {
        User user = signIn();
        // Pairs through the API so the naming screen can be opened directly with the resulting
        // device.
        DeviceData device = new Gson().fromJson(pairDevice(user, defaultRoomId(user), "Blaster"), DeviceData.class);
        phone.launch();
        phone.settle(2000);
        // back from the first naming screen to the scanner, which pairs another blaster
        phone.start(new Intent(app, QrScanActivity.class));
        // The same naming intent is opened, closed and opened again over the scanner; the second
        // screen must still finish to the home page within 5 s.
        Intent naming = new Intent(app, IRDeviceEditActivity.class).putExtra("device", device);
        phone.start(naming);
        phone.back();
        phone.start(naming);
        phone.tap("tv_remote_edit_experience");
        assertTrue(phone.waitFor(() -> phone.top() instanceof HomePageActivity, 5000));
    }

    @Test
    public void theScannerTakesOnlyTheDeviceCodesAndResumesAfterAnother() throws Exception {
        phone.start(new Intent(app, QrScanActivity.class));
        // The first code is refused with check_code_valid. Its query differs from the last
        // accepted code only in letter case, so the check tells case apart.
        phone.scan("http://smart.jd.com/download?d=qzbdq0vd");
        assertEquals(app.getString(R.string.check_code_valid), phone.text("tv_content"));
        phone.tap("dialog_confirm");
        assertTrue(phone.top() instanceof QrScanActivity);
        // Each accepted form opens the add wizard; the toolbar's back returns to the scanner,
        // which must take the next code.
        for (String code : new String[]{"http://smartcloud.jd.com/download?d=QzBDQ0VD", "http://qr.vendor.example/r.html?deviceType=C0CCEC",
                "https://shop.m.jd.com/?shopId=1000096602?deviceType=C0CCEC", "http://smart.jd.com/download?d=QzBDQ0VD"}) {
            phone.scan(code);
            assertTrue(code, phone.top() instanceof IRDeviceAddActivity);
            phone.tap("btn_toolbar_back");
        }
    }

    @Test
    public void theWifiStepsRefuse5GHzAskBeforeNoPasswordAndWaitForTheBlastersWifi() {
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // 5180 MHz lies in the 5 GHz band, so the network step refuses with device_not_support_5G
        // and the password field stays on screen.
        shadowOf(wm.getConnectionInfo()).setFrequency(5180);
        phone.start(new Intent(app, IRDeviceAddActivity.class));
        phone.tap("rb_fragment_step_check");
        phone.tap("tv_fragment_step_next");
        assertEquals("Home", phone.text("tv_fragment_step_wifi"));
        phone.tap("tv_net_next");
        assertEquals(app.getString(R.string.device_not_support_5G), phone.toast());
        assertNotNull("still on the network step", phone.find("edt_fragment_wifi_pwd"));

        // After rejoining Home, an empty password asks for confirmation first; confirming moves on
        // to the step for the blaster's Wi-Fi.
        phone.wifi("Home");
        phone.tap("tv_net_next");
        assertEquals(app.getString(R.string.sure_wifi_no_password), phone.text("tv_content"));
        phone.tap("dialog_confirm");
        // Joining "Ums_Remote_A1" leaves the button at set_wlan, so it is not taken as the
        // blaster's network; "My Ums_Remote_A1B2C3" turns it to next.
        pickWifi("Ums_Remote_A1");
        assertEquals(app.getString(R.string.set_wlan), phone.text("tv_net_next"));
        pickWifi("My Ums_Remote_A1B2C3");
        assertEquals(app.getString(R.string.next), phone.text("tv_net_next"));
        // Going back to Home before tapping next must skip the waiting step, since the phone is no
        // longer on the blaster's Wi-Fi.
        phone.wifi("Home");
        phone.tap("tv_net_next");
        assertNull("left the blaster's Wi-Fi: no waiting step", phone.find("img_fragment_step_progress"));
    }

    @Test
    public void theHomeWifiGoesToTheBlasterInBase64() throws Exception {
        serviceOff();
        List<JsonObject> heard = new CopyOnWriteArrayList<>();
        // The test listens on the setup port itself and records the two messages the wizard sends.
        try (ServerSocket blaster = setupPort()) {
            answer(blaster, heard);
            phone.start(new Intent(app, IRDeviceAddActivity.class));
            throughWifiSteps("secret 1");
            assertTrue(phone.waitFor(() -> heard.size() == 2, 10000));
        }
        // The handshake must come first, then the Wi-Fi message, whose ssid and password fields
        // are compared with fixed Base64 texts, each ending in a newline.
        assertEquals("handshake_req", heard.get(0).get("cmd").getAsString());
        assertEquals("wifiInfo_req", heard.get(1).get("cmd").getAsString());
        assertEquals("SG9tZQ==\n", heard.get(1).get("wifi_ssid").getAsString());
        assertEquals("c2VjcmV0IDE=\n", heard.get(1).get("wifi_pwd").getAsString());
    }

    @Test
    public void pairingTimesOutWhenTheBlasterNeverRegisters() throws Exception {
        serviceOff();
        // The blaster answers its setup messages, but with the service stopped it never registers,
        // so only the poll's clock decides when the wizard gives up.
        try (ServerSocket blaster = setupPort()) {
            answer(blaster, new CopyOnWriteArrayList<>());
            Activity wizard = phone.start(new Intent(app, IRDeviceAddActivity.class));
            throughWifiSteps("secret");
            // At 114 s of test time the wizard is still waiting; one more second, 115 s, brings
            // device_pair_time_out and closes it.
            clock.advanceTimeBy(114, TimeUnit.SECONDS);
            phone.settle(1000);
            assertFalse("still waiting at 114 s", wizard.isFinishing());
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            phone.settle(300);
            assertEquals(app.getString(R.string.device_pair_time_out), phone.toast());
            assertTrue(wizard.isFinishing() || wizard.isDestroyed());
        }
    }

    @Test
    public void pairingFailsWhenTheBlastersSetupPortIsUnreachable() throws Exception {
        // Nothing listens on the setup port, so sending the Wi-Fi details fails; the test waits in
        // real time up to 20 s for device_add_failed and the wizard closing.
        serviceOff();
        Activity wizard = phone.start(new Intent(app, IRDeviceAddActivity.class));
        throughWifiSteps("secret");
        assertTrue(phone.waitFor(() -> app.getString(R.string.device_add_failed).equals(phone.toast()), 20000));
        assertTrue(wizard.isFinishing() || wizard.isDestroyed());
    }

    /** The blaster on its setup port: takes the handshake and the Wi-Fi message, answering each. */
    private static void answer(ServerSocket blaster, List<JsonObject> heard) {
        // Runs on its own thread so the wizard can connect while the test goes on; it accepts a
        // single connection.
        new Thread(() -> {
            try (Socket s = blaster.accept()) {
                byte[] b = new byte[1024];
                // Each of the two reads is taken as one whole JSON message, and each gets the same
                // reply with a DeviceType and a Mac. An exception is printed and ends the thread,
                // leaving heard short of two entries.
                for (int i = 0; i < 2; i++) {
                    heard.add(JsonParser.parseString(new String(b, 0, s.getInputStream().read(b), StandardCharsets.UTF_8)).getAsJsonObject());
                    s.getOutputStream().write("{\"DeviceType\":\"10010\",\"Mac\":\"020000000001\"}".getBytes(StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /** Nothing listens on the service's or the blaster's port, and the wizard's poll runs on a test clock. */
    private void serviceOff() throws Exception {
        // Installed before any wizard starts, so the wizard's poll and timeout count test time
        // only; a non-null clock also tells serviceBackOn to restore things.
        clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        cloud.stop();
    }

    /** The blaster's setup port for the test to answer on, once the stopped stand-in's listener has let it go. */
    private static ServerSocket setupPort() throws Exception {
        // i runs from 0 to 50, giving 51 bind attempts 100 ms apart, roughly 5 s in all, and the
        // last attempt's BindException is rethrown.
        for (int i = 0; ; i++) {
            ServerSocket s = new ServerSocket();
            try {
                // Binds on loopback only, at the port the app is given for the blaster.
                s.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), setupPortNumber()));
                return s;
            } catch (BindException e) {
                if (i == 50) throw e;
                Thread.sleep(100);
            }
        }
    }

    private static int setupPortNumber() {
        // umsremote.device holds the blaster's address with the port after the first colon, so
        // "host:7001" gives 7001; with no colon, indexOf gives -1 and the whole value is parsed.
        String device = System.getProperty("umsremote.device");
        return Integer.parseInt(device.substring(device.indexOf(':') + 1));
    }

    /** Steps 1-3 of the wizard from the home Wi-Fi: powered on, the password, the blaster's own Wi-Fi. */
    private void throughWifiSteps(String password) {
        // Ticks that the blaster is powered on, moves on and enters the password. It then joins an
        // SSID the wizard accepts as the blaster's; the final tap, now labelled next, sends the
        // Wi-Fi details.
        phone.tap("rb_fragment_step_check");
        phone.tap("tv_fragment_step_next");
        phone.type("edt_fragment_wifi_pwd", password);
        phone.tap("tv_net_next");
        pickWifi("Ums_Remote_A1B2");
        phone.tap("tv_net_next");
    }

    /** "Set WLAN" opens the system's Wi-Fi picker (not on this host): the user joins a network there and comes back. */
    private void pickWifi(String ssid) {
        // The first tap is the "Set WLAN" button; the network is joined while the picker is up,
        // and the result returned to the wizard brings it back.
        phone.tap("tv_net_next");
        phone.wifi(ssid);
        phone.returnFromSystemScreen(Activity.RESULT_OK, null);
        phone.settle(300);
    }
}
