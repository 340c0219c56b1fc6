/*
 * Tests adding a remote from a paired blaster's screen: the brand list's order and search, the
 * side bar's letters, the candidate test screen's counter and confirm steps, and the tip shown
 * when a brand has no candidates. openTvBrands signs in, pairs a device and keeps the user and the
 * device in fields that the first test later uses to read the remote back from device/info. Two
 * tests skip the brand list and start the test screen directly with an IrBrand. fire swaps
 * System.out for a buffer while the big key is tapped, so assertions can look for the JSON that
 * the service printed.
 */
package com.jalsadex.umsremote.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalsadex.umsremote.AppTestBase;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.data.DeviceData;
import com.jalsadex.umsremote.data.IrBrand;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.manage.DevicesManage;
import com.jalsadex.umsremote.ui.activities.IRConditionCommonActivity;
import com.jalsadex.umsremote.ui.activities.IRDeviceActivity;
import com.jalsadex.umsremote.ui.activities.IRRemoteSettingActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J9: a remote added from the code library (type, brand, candidate test, name). TV by 索尼 has three candidates. */
public class AddRemoteTest extends AppTestBase {

    /**
     * Set only by openTvBrands; tests that use openSetting alone leave them unset.
     */
    private User user;
    private JsonObject device;

    @Test
    public void addsTheTestedCandidateAndOpensItsControlScreen() throws Exception {
        openTvBrands();
        phone.type("edit_search", "suoni");
        tapRow("索尼");
        // The counter reads (current/total); this brand has three candidates, so it starts at
        // (1/3).
        assertTrue(phone.waitFor(() -> "(1/3)".equals(phone.text("tv_count")), 5000));
        assertEquals("索尼TV", phone.text("tv_toolbar_title"));
        // Moves to the second candidate, whose id, 2-7-2, the logged request below must carry.
        phone.tap("btn_next_remote");
        assertEquals("(2/3)", phone.text("tv_count"));
        phone.settle(700);
        // Each test press is sent with isTest true and the current candidate's id; the first
        // step's key is 1, and after confirming, the next step's key is 50.
        assertTrue(fire().contains("\"remoteControllerId\":\"2-7-2\",\"keyId\":\"1\",\"isTest\":true"));
        phone.tap("btn_remote_confirm");
        phone.settle(700);
        assertTrue(fire().contains("\"keyId\":\"50\",\"isTest\":true"));
        phone.tap("btn_remote_confirm");
        // Two more confirms reach the naming dialog, which is prefilled with the brand name
        // followed by TV.
        phone.tap("btn_remote_confirm");
        assertEquals("索尼TV", phone.text("edt_dialog_input"));
        phone.type("edt_dialog_input", "Living room TV");
        phone.tap("dialog_confirm");
        assertTrue(phone.waitFor(() -> phone.top() instanceof IRConditionCommonActivity, 5000));
        assertEquals("Living room TV", phone.text("tv_toolbar_title"));
        // Reads the device back from the server and takes its first remote, which must have id 2
        // and the name typed in the dialog.
        JsonObject remote = call("device/info", DevicesManage.ParameterJson.getDeviceInfo(user.getUserId(),
                device.get("deviceId").getAsString()), user.getToken()).getAsJsonObject().getAsJsonArray("remotes").get(0).getAsJsonObject();
        assertEquals("2", remote.get("remoteId").getAsString());
        assertEquals("Living room TV", remote.get("remoteName").getAsString());
    }

    @Test
    public void listsBrandsInPinyinOrderAndFindsThemByNameOrPinyin() throws Exception {
        openTvBrands();
        // 长虹 follows: pinyin4j reads 长 as zhang first
        assertEquals(Arrays.asList("创维", "飞利浦", "海信", "三星", "松下", "索尼", "TCL", "小米", "夏普"), rows().subList(0, 9));
        phone.type("edit_search", "海");
        assertEquals(Arrays.asList("海信"), rows());
        phone.type("edit_search", "xia");
        assertEquals(Arrays.asList("小米", "夏普"), rows());
        phone.type("edit_search", "tcl");
        assertEquals(Arrays.asList("TCL"), rows());
        // 海信 reads haixin, yet a pinyin keyword must start with the brand's initial
        phone.type("edit_search", "xin");
        assertEquals(new ArrayList<String>(), rows());
        // When no brand matches, the "nocity" view is shown; clearing the search removes it and
        // restores the full pinyin order.
        assertTrue(phone.require("nocity").isShown());
        phone.type("edit_search", "");
        assertEquals(null, phone.find("nocity"));
        assertEquals("创维", rows().get(0));
    }

    @Test
    @Config(qualifiers = "+h400dp")
    public void sideBarLetterScrollsToItsFirstBrand() throws Exception {
        openTvBrands();
        touchLetter("S");
        assertEquals("三星", rows().get(0));
        touchLetter("C");
        assertEquals("创维", rows().get(0));
    }

    @Test
    public void candidateCounterWrapsAround() throws Exception {
        signIn();
        openSetting(new IrBrand("7", "索尼", "Sony"));
        assertTrue(phone.waitFor(() -> "(1/3)".equals(phone.text("tv_count")), 5000));
        // Going left from the first candidate wraps to the last, (3/3), and going right from the
        // last wraps back to (1/3).
        phone.tap("image_left");
        assertEquals("(3/3)", phone.text("tv_count"));
        phone.settle(700);
        phone.tap("image_right");
        assertEquals("(1/3)", phone.text("tv_count"));
    }

    @Test
    public void withNoCandidatesAnyTapShowsTheNetworkTipThatClosesTheScreen() throws Exception {
        signIn();
        Activity setting = openSetting(new IrBrand("19", "艾美特", "Airmate"));
        phone.settle(1000);
        phone.tap("btn_remote_confirm");
        // With no candidates, confirm shows the check-network tip; confirming the tip must end the
        // screen, so either finishing or already destroyed passes.
        assertEquals(setting.getString(R.string.check_network), phone.text("tv_content"));
        phone.tap("dialog_confirm");
        assertTrue(setting.isFinishing() || setting.isDestroyed());
    }

    /** A paired blaster's screen as the home page opens it, then Add and the TV tile: the brand list of TVs. */
    private void openTvBrands() throws IOException {
        user = signIn();
        device = pairDevice(user, defaultRoomId(user), "Blaster");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IRDeviceActivity.class);
        intent.putExtra("device", new Gson().fromJson(device, DeviceData.class));
        phone.start(intent);
        phone.tap("tv_remote_add");
        phone.tap("tv_device_add_title#2");
        assertTrue(phone.waitFor(() -> phone.find("tv_setting_content") != null, 5000));
    }

    /** The test screen as the brand list opens it for a TV brand. */
    private Activity openSetting(IrBrand brand) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IRRemoteSettingActivity.class);
        intent.putExtra("deviceTypeId", "2");
        intent.putExtra("brand", brand);
        return phone.start(intent);
    }

    /** The brand names shown, top first. */
    private List<String> rows() {
        List<String> names = new ArrayList<>();
        // Counts indexed rows until the next index finds no view, so only the rows present in the
        // view hierarchy are listed.
        while (phone.find("tv_setting_content#" + names.size()) != null) {
            names.add(phone.text("tv_setting_content#" + names.size()));
        }
        return names;
    }

    private void tapRow(String name) {
        // indexOf gives -1 for a name that is not shown, so the name must already be among the
        // rows.
        phone.tap("tv_setting_content#" + rows().indexOf(name));
    }

    private void touchLetter(String letter) {
        View bar = phone.require("side_bar_letter_list");
        // The bar's inner height is split into 27 equal slots, A to Z then #, and the touch lands
        // in the middle of the letter's slot. For example, an inner height of 270 and a top
        // padding of 0 put S, at index 18, at 270 × 18.5 / 27 = 185.
        float y = (bar.getHeight() - bar.getPaddingBottom() - bar.getPaddingTop())
                * ("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(letter) + 0.5f) / 27 + bar.getPaddingTop();
        long t = SystemClock.uptimeMillis();
        // A down event and then an up event at the same time and point, horizontally centred on
        // the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        phone.settle(300);
    }

    /** Taps the big key; gives what the service logged meanwhile. */
    private String fire() throws IOException {
        // Kept so the finally block can restore the console even if the tap throws; otherwise all
        // later output would go into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush makes each line visible to the polling below at once, and UTF-8 matches the
        // decoding in the return statement, so Chinese text survives.
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            phone.tap("btn_switch");
            // The result is ignored: after 3 s this returns anyway, and the caller's contains
            // check then fails instead.
            phone.waitFor(() -> log.toString().contains("remote/SendPulse"), 3000);
        } finally {
            System.setOut(out);
        }
        return log.toString("UTF-8");
    }
}
