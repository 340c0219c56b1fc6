/*
 * Drives the app's learning flows end to end on a paired blaster. Each test opens IRDeviceActivity
 * or sets a remote up through the service API, then goes through Copy to a TV template or a custom
 * remote. The blaster's capture is confirmed on IRRemoteLearnActivity, and the test checks both
 * the screen and the remote the service stored, read through device/info. Some tests replace
 * RxJava's computation scheduler with a TestScheduler, so the 30-second learning countdown moves
 * only when the test advances it; the @After hook clears that replacement again. The signed-in
 * user, the device JSON and its id are set up fresh before every test.
 */
package com.jalsadex.umsremote.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalsadex.umsremote.AppTestBase;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.data.DeviceData;
import com.jalsadex.umsremote.data.IrLearnKey;
import com.jalsadex.umsremote.data.IrRemote;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.manage.DevicesManage;
import com.jalsadex.umsremote.manage.GreenDaoManage;
import com.jalsadex.umsremote.manage.RemoteManage;
import com.jalsadex.umsremote.ui.activities.IRConditionCommonActivity;
import com.jalsadex.umsremote.ui.activities.IRDeviceActivity;
import com.jalsadex.umsremote.ui.activities.IRLearnTemplateActivity;
import com.jalsadex.umsremote.ui.activities.IRRemoteCustomActivity;
import com.jalsadex.umsremote.ui.activities.IRRemoteLearnActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J15-J18: learning remotes from the blaster's captured codes, through IRDeviceActivity's Copy. */
public class LearnRemoteTest extends AppTestBase {

    /**
     * Signed in fresh before each test; its id and token go with every direct service call in this
     * class.
     */
    private User user;
    /**
     * The pairing response as JSON; openDevice deserialises it into DeviceData for the activity's
     * "device" extra.
     */
    private JsonObject device;
    private String deviceId;

    /** A paired blaster. */
    @Before
    public void pairedBlaster() throws IOException, ReflectiveOperationException {
        user = signIn();
        device = pairDevice(user, defaultRoomId(user), "Hall");
        // Read once here so every API call below targets the same blaster.
        deviceId = device.get("deviceId").getAsString();
    }

    @After
    public void realClock() {
        // Runs after every test, including those that never replaced the scheduler; null clears
        // the override so later tests run on real time again.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void learnsATemplateRemote() throws IOException {
        openTvTemplate();
        assertTrue(phone.top() instanceof IRLearnTemplateActivity);
        // Saving before any key is learned shows with_out_keys; confirming only dismisses it, and
        // the template stays open for the taps that follow.
        phone.tap("btn_toolbar_more");
        assertEquals(string(R.string.with_out_keys), phone.text("tv_content"));
        phone.tap("dialog_confirm");

        // An unlearned key on the template opens the learning screen for it; once the capture is
        // confirmed, the key shows selected.
        phone.tap("img_template_power");
        learnAndConfirm();
        assertTrue(phone.require("img_template_power").isSelected());
        // The save dialog proposes "TV remote" as the name; the name typed over it is the one the
        // service must store.
        phone.tap("btn_toolbar_more");
        assertEquals("TV remote", phone.text("edt_dialog_input"));
        phone.type("edt_dialog_input", "Bedroom TV");
        phone.tap("dialog_confirm");
        // Saving a new remote switches to its use screen, where the learned power key becomes
        // enabled once the remote loads.
        assertTrue(phone.waitFor(() -> phone.top() instanceof IRConditionCommonActivity, 3000));
        assertEquals(string(R.string.custom_remote_add_success), phone.toast());
        assertTrue(phone.waitFor(() -> phone.require("img_template_power").isEnabled(), 3000));
        // The blaster has only this remote, so index 0 is it, and the power key is stored with id
        // "1".
        JsonObject remote = remotes().get(0).getAsJsonObject();
        assertEquals("Bedroom TV", remote.get("remoteName").getAsString());
        assertEquals("1", remote.getAsJsonArray("keys").get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void relearnedKeyReplacesItsEarlierEntry() throws IOException {
        // a TV remote with its power key learned earlier
        String learnId = call("learn/enterLearnMode", RemoteManage.ParameterJson.enterLearningMode(user.getUserId(), deviceId, 2, "1"),
                user.getToken()).getAsJsonObject().get("remoteLearnId").getAsString();
        // The earlier learning is set up through the API alone: learning mode for remote type 2
        // and key "1" returned the remoteLearnId that both polls and the saved key refer to.
        String poll = RemoteManage.ParameterJson.deviceIsLearned(user.getUserId(), deviceId, learnId);
        // The first poll may fail with an IOException because nothing has been captured yet; the
        // second must succeed, or the test ends with its exception.
        try {
            call("learn/deviceIsLearned", poll, user.getToken());
        } catch (IOException notYet) {
            // nothing captured at the first poll
        }
        call("learn/deviceIsLearned", poll, user.getToken());
        // Stores a type 2 remote named "TV" whose single key is the one just learned.
        call("learn/addLearnRemote", RemoteManage.ParameterJson.addLearningRemote(user.getUserId(), deviceId, 2, "TV",
                Collections.singletonList(new IrLearnKey(learnId))), user.getToken());
        openDevice();
        // Opens that remote; its toolbar's more button leads back to the learning template, where
        // the earlier power key already shows selected.
        phone.tap("tv_setting_content#0");
        phone.tap("btn_toolbar_more");
        tapThroughGuide();
        assertTrue(phone.top() instanceof IRLearnTemplateActivity);
        assertTrue(phone.require("img_template_power").isSelected());

        phone.tap("img_template_power");
        learnAndConfirm();
        phone.tap("btn_toolbar_more");
        // An existing remote saves straight away with ir_save_success, without the naming dialog a
        // new remote gets.
        assertEquals(string(R.string.ir_save_success), phone.toast());
        assertTrue(phone.top() instanceof IRConditionCommonActivity);
        // Relearning the same key must replace the stored entry: the remote still has exactly one
        // key, id "1", not two.
        JsonArray keys = remotes().get(0).getAsJsonObject().getAsJsonArray("keys");
        assertEquals(1, keys.size());
        assertEquals("1", keys.get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void noCodeWithinThirtySecondsOffersToTryAgain() {
        TestScheduler clock = new TestScheduler();
        // Every RxJava computation timer now runs on this clock, so the learning countdown moves
        // only through advanceTimeBy or triggerActions.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        openTvTemplate();
        phone.tap("img_template_mute");
        assertTrue(phone.top() instanceof IRRemoteLearnActivity);
        // the blaster's answers come only after the whole countdown has run out
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        phone.settle(500);
        // After the full 30 s with no code, the failure dialog offers to try again.
        assertEquals(string(R.string.learn_fail), phone.text("tv_content"));

        // Confirming retries. The loop advances at most 25 one-second ticks and stops as soon as
        // confirm enables, so a capture arriving on the third tick ends it after three.
        phone.tap("dialog_confirm");
        for (int s = 0; s < 25 && !phone.require("btn_learn_confirm").isEnabled(); s++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            phone.settle(500);
        }
        tapThroughGuide();
        phone.tap("btn_learn_confirm");
        // The retried capture counts as learned: the mute key is now selected on the template.
        assertTrue(phone.require("img_template_mute").isSelected());
    }

    @Test
    public void aPadKeyLearnedOnATemplateIsKeptForSaving() {
        openTvTemplate();
        // Switches the template to its tab at index 1 and taps near the top middle of the
        // direction pad, the spot RemoteUseTest uses as the pad's up key.
        phone.tap("tbl_template@1");
        phone.tap("circle_direction_template_control", 0.5f, 0.1f);
        learnAndConfirm();
        // Reaching the naming dialog with its default name shows the pad key counts as learned;
        // with no key learned, the dialog shows with_out_keys instead, as in the first test.
        phone.tap("btn_toolbar_more");
        assertEquals("TV remote", phone.text("edt_dialog_input"));
    }

    @Test
    public void cancellingTheRetryEndsLearningOnTheBlaster() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        openTvTemplate();
        phone.tap("img_template_mute");
        // learning mode is entered at the first tick, then no code comes within the 30 seconds
        clock.triggerActions();
        phone.settle(500);
        // With no capture within the 30 s, the retry dialog appears; cancelling it must reach the
        // service as exactly one learn/stopLearned request.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        phone.settle(500);
        phone.tap("dialog_cancel");
        assertTrue(phone.waitFor(() -> requests("learn/stopLearned").size() == 1, 3000));
    }

    @Test
    public void theStarOfAnUncollectedCustomRemoteCollectsIt() throws IOException {
        // Two keyless custom remotes are created, and only Lamp is marked collected (flag 1)
        // through the API.
        String lamp = customRemote("Lamp").get("remoteControllerId").getAsString();
        customRemote("Fan");
        call("remote/SetDeviceRemoteCollected", RemoteManage.ParameterJson.setRemoteUsed(user.getUserId(), deviceId, lamp, 1), user.getToken());
        openDevice();
        // Row 0 opens with its star selected once loaded. Back on the blaster's page, row 1 is
        // opened and its star tapped, which must leave it selected.
        phone.tap("tv_setting_content#0");
        assertTrue(phone.waitFor(() -> phone.require("btn_toolbar_more2").isSelected(), 3000));
        phone.settle(1000);
        phone.tap("btn_toolbar_back");
        phone.tap("tv_setting_content#1");
        phone.settle(1000);
        phone.tap("btn_toolbar_more2");
        assertTrue(phone.waitFor(() -> phone.require("btn_toolbar_more2").isSelected(), 3000));
    }

    @Test
    public void addingAKeyWithNoStoredUserDoesNothing() throws IOException {
        JsonObject lamp = customRemote("Lamp");
        // Empties the local user table, so the app has no stored user; tapping add must then open
        // nothing and leave the custom remote screen on top.
        GreenDaoManage.getInstance().getNewSession().getUserDao().deleteAll();
        // The remote's JSON from the service is deserialised into IrRemote and passed as the
        // "remote" extra.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), IRRemoteCustomActivity.class)
                .putExtra("remote", new Gson().fromJson(lamp, IrRemote.class)));
        phone.tap("img_ircondition_add");
        assertTrue(phone.top() instanceof IRRemoteCustomActivity);
    }

    @Test
    public void buildsACustomRemote() throws IOException {
        openDevice();
        // Copy's tile #7 leads to an empty custom remote, whose floating add button starts
        // learning a first key.
        phone.tap("img_remote_copy");
        tapThroughGuide();
        phone.tap("tv_device_add_title#7");
        tapThroughGuide();
        phone.tap("fb_irremote_custom_add");
        learnAndConfirm();
        // A name of only spaces is refused with btn_name_cant_be_empty and no key row appears, so
        // a blank name counts as empty.
        phone.type("edt_dialog_input", "  ");
        phone.tap("dialog_confirm");
        assertEquals(string(R.string.btn_name_cant_be_empty), phone.toast());
        assertNull(phone.find("tv_setting_content"));

        phone.tap("fb_irremote_custom_add");
        learnAndConfirm();
        phone.type("edt_dialog_input", "Up");
        phone.tap("dialog_confirm");
        // The key row, then the toolbar's more button, bring up naming for the remote itself;
        // after saving it as "Lamp", the custom remote screen shows the Up key.
        phone.tap("tv_setting_content#0");
        phone.tap("btn_toolbar_more");
        phone.type("edt_dialog_input", "Lamp");
        phone.tap("dialog_confirm");
        assertTrue(phone.waitFor(() -> phone.top() instanceof IRRemoteCustomActivity, 3000));
        assertTrue(phone.waitFor(() -> "Up".equals(phone.text("tv_setting_content#0")), 3000));

        // A second key is added to the saved remote through img_ircondition_add.
        phone.tap("img_ircondition_add");
        learnAndConfirm();
        phone.type("edt_dialog_input", "Down");
        phone.tap("dialog_confirm");
        assertTrue(phone.waitFor(() -> string(R.string.add_success).equals(phone.toast()), 3000));
        phone.settle(600);
        // A long press on row 0 (Up) opens a bottom sheet whose item #1 deletes the key; the
        // SendPulse count of 0 shows the long press itself sent nothing.
        phone.longTap("tv_setting_content#0");
        phone.settle(300);
        phone.tap("tv_item_bottom_sheet_title#1");
        assertTrue(phone.waitFor(() -> string(R.string.delete_success).equals(phone.toast()), 3000));
        assertEquals("a long press sends nothing", 0, requests("remote/SendPulse").size());
        assertEquals("Down", phone.text("tv_setting_content#0"));
        assertNull(phone.find("tv_setting_content#1"));
        phone.settle(600);
        phone.tap("tv_setting_content#0");
        // A plain tap now sends exactly one pulse, and the service keeps only the Down key.
        assertTrue("a tap sends the key", phone.waitFor(() -> requests("remote/SendPulse").size() == 1, 3000));
        JsonArray keys = remotes().get(0).getAsJsonObject().getAsJsonArray("keys");
        assertEquals(1, keys.size());
        assertEquals("Down", keys.get(0).getAsJsonObject().get("name").getAsString());
    }

    /** The blaster captures the code on the learning screen; the user confirms it. */
    private void learnAndConfirm() {
        // Waits up to 30 s of real time for the capture to enable confirm; a test that installs a
        // TestScheduler drives the clock itself instead, as
        // noCodeWithinThirtySecondsOffersToTryAgain does.
        assertTrue(phone.top() instanceof IRRemoteLearnActivity);
        assertTrue(phone.waitFor(() -> phone.require("btn_learn_confirm").isEnabled(), 30000));
        tapThroughGuide();
        phone.tap("btn_learn_confirm");
    }

    /** A new TV remote's learning template, as Copy and its tile open it. */
    private void openTvTemplate() {
        openDevice();
        phone.tap("img_remote_copy");
        tapThroughGuide();
        // Tile #1 of Copy's list opens the TV template.
        phone.tap("tv_device_add_title#1");
        tapThroughGuide();
    }

    /** A custom remote with no keys on the blaster. */
    private JsonObject customRemote(String name) throws IOException {
        // Type 0 with an empty key list makes a custom remote; the returned object carries its
        // remoteControllerId.
        return call("learn/addLearnRemote", RemoteManage.ParameterJson.addLearningRemote(user.getUserId(), deviceId, 0, name,
                new ArrayList<>()), user.getToken()).getAsJsonObject();
    }

    /** IRDeviceActivity as the home page opens it for the device. */
    private void openDevice() {
        // Opens the screen the way the home page does, with the paired device JSON turned into a
        // DeviceData extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IRDeviceActivity.class);
        intent.putExtra("device", new Gson().fromJson(device, DeviceData.class));
        phone.start(intent);
    }

    /**
     * Reads the blaster's remotes straight from the service, so assertions check what was saved
     * rather than what the screen shows.
     */
    private JsonArray remotes() throws IOException {
        return call("device/info", DevicesManage.ParameterJson.getDeviceInfo(user.getUserId(), deviceId), user.getToken())
                .getAsJsonObject().getAsJsonArray("remotes");
    }

    /**
     * Resolves app strings to compare against shown text and toasts.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
