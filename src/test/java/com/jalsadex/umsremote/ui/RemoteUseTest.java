/*
 * Drives a library remote after it has been added to a blaster through the service API. Tests open
 * it from IRDeviceActivity or the home page, press its keys, and read back the remote/SendPulse
 * requests the service received. Each press is checked as its keyId and isOdd flag, which flips
 * per key on every press. Other tests cover keys the remote lacks, the extra keys tab, the
 * favourite star, and renaming or deleting through a long press. addRemote fills the user and
 * device fields, so every test calls it first, directly or through openRemote.
 */
package com.jalsadex.umsremote.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalsadex.umsremote.AppTestBase;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.data.DeviceData;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.manage.DevicesManage;
import com.jalsadex.umsremote.manage.RemoteManage;
import com.jalsadex.umsremote.ui.activities.HomePageActivity;
import com.jalsadex.umsremote.ui.activities.IRConditionCommonActivity;
import com.jalsadex.umsremote.ui.activities.IRConditionExtendKeyActivity;
import com.jalsadex.umsremote.ui.activities.IRDeviceActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J10, J11, J13, J14: a library remote on a blaster, opened from the blaster's page. */
public class RemoteUseTest extends AppTestBase {

    /**
     * Set by addRemote; null until a test calls it.
     */
    private User user;
    private JsonObject device;

    /** "keyId isOdd" of each remote/SendPulse the stand-in answered. */
    private List<String> sent() {
        List<String> out = new ArrayList<>();
        // isOdd is appended as a JsonElement, so it prints as true or false without quotes, giving
        // for example "1 true".
        for (JsonObject p : requests("remote/SendPulse")) out.add(p.get("keyId").getAsString() + " " + p.get("isOdd"));
        return out;
    }

    /** A blaster with a library remote of that type and brand. */
    private void addRemote(String type, String brand, String name) throws Exception {
        user = signIn();
        device = pairDevice(user, defaultRoomId(user), "Blaster");
        // The first candidate the service offers for that type and brand is the one added.
        String candidate = call("remote/testremote", RemoteManage.ParameterJson.getTestRemote(type, brand), user.getToken())
                .getAsJsonArray().get(0).getAsJsonObject().get("remoteControllerId").getAsString();
        call("remote/addremote", RemoteManage.ParameterJson.addRemote(user.getUserId(),
                device.get("deviceId").getAsString(), candidate, name), user.getToken());
    }

    /** The remote added, tapped on its blaster's page. */
    private void openRemote(String type, String brand, String name) throws Exception {
        addRemote(type, brand, name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IRDeviceActivity.class);
        intent.putExtra("device", new Gson().fromJson(device, DeviceData.class));
        phone.start(intent);
        // The blaster carries only this remote, so its single row opens it.
        phone.tap("tv_setting_content");
        phone.settle(1000);
    }

    private void pressPadUp() {
        // Taps near the upper middle of the direction pad, its up key.
        phone.tap("circle_direction_template_control", 0.5f, 0.1f);
        phone.settle(700);
    }

    private void press(String id, int count) {
        phone.tap(id);
        phone.settle(700);
        // Waits until count pulses have reached the service; the result is ignored, so a shortfall
        // shows up in the later comparison of sent().
        phone.waitFor(() -> sent().size() >= count, 3000);
    }

    @Test
    public void aKeySendsItsIdAndEachKeyTogglesItsOwnIsOdd() throws Exception {
        openRemote("2", "4", "TV");
        assertTrue(phone.top() instanceof IRConditionCommonActivity);
        press("img_template_power", 1);
        press("img_template_power", 2);
        // Power pressed twice gives "1 true" then "1 false". The Menu tab's home key (136) and the
        // pad's up key (46) each still start at true, since isOdd is kept per key.
        phone.tap("Menu");
        press("img_template_home", 3);
        pressPadUp();
        phone.waitFor(() -> sent().size() >= 4, 3000);
        assertEquals(Arrays.asList("1 true", "1 false", "136 true", "46 true"), sent());
    }

    @Test
    public void keysTheRemoteLacksStayDisabled() throws Exception {
        // This remote has no number keys and no direction pad: the number button is disabled, and
        // the pad press sends nothing, leaving only the power pulse.
        openRemote("7", "21", "Hi-fi");
        assertTrue(phone.require("img_template_power").isEnabled());
        assertTrue(phone.require("img_template_cd").isEnabled());
        assertFalse("an audio remote has no numbers", phone.require("tv_template_num1").isEnabled());
        pressPadUp();
        press("img_template_power", 1);
        assertEquals("nor a direction pad", Collections.singletonList("1 true"), sent());
    }

    @Test
    public void theExtraKeysChosenShowOnTheirTab() throws Exception {
        openRemote("2", "4", "TV");
        ((TabLayout) phone.require("tbl_template")).getTabAt(2).select();
        phone.settle(500);
        phone.tap("tv_item_title");
        assertTrue(phone.top() instanceof IRConditionExtendKeyActivity);
        // the TV's keys less the direction pad and those on the screen's pages
        assertEquals("Sleep", phone.text("tv_item_tag_title#0"));
        assertEquals("Display", phone.text("tv_item_tag_title#1"));
        assertNull(phone.find("tv_item_tag_title#2"));
        // Choosing Sleep and confirming returns with Sleep listed before "+/-", and pressing Sleep
        // sends keyId 22.
        phone.tap("tv_item_tag_title#0");
        phone.tap("tv_toolbar_right");
        phone.waitFor(() -> phone.top() instanceof IRConditionCommonActivity, 3000);
        phone.settle(500);
        assertEquals("Sleep", phone.text("tv_item_title#0"));
        assertEquals("+/-", phone.text("tv_item_title#1"));
        press("tv_item_title#0", 1);
        assertEquals(Collections.singletonList("22 true"), sent());
        // Tapping the "+/-" row shows checkboxes in which Sleep, now shown, comes ticked and the
        // next entry does not.
        phone.tap("tv_item_title#1");
        assertTrue("the keys shown come ticked", ((CheckBox) phone.require("cb_show#0")).isChecked());
        assertFalse(((CheckBox) phone.require("cb_show#1")).isChecked());
    }

    @Test
    public void theStarPutsTheRemoteOnTheHomePageFavouritesAndTakesItOff() throws Exception {
        addRemote("2", "4", "TV");
        // Opened from the home page's device row rather than by starting IRDeviceActivity
        // directly.
        phone.launch();
        phone.tap("tv_device_row_title");
        phone.tap("tv_setting_content");
        phone.settle(1000);
        assertFalse(phone.require("btn_toolbar_more2").isSelected());
        // Starring shows device_auto_update_success and puts the remote on the home page's list.
        phone.tap("btn_toolbar_more2");
        phone.settle(500);
        assertTrue(phone.require("btn_toolbar_more2").isSelected());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.device_auto_update_success), phone.toast());
        phone.tap("btn_toolbar_back");
        phone.tap("btn_toolbar_back");
        assertTrue(phone.top() instanceof HomePageActivity);
        phone.settle(1000);
        assertEquals("TV", phone.text("tv_remote_row_title"));

        // Opened from tab 0, the starred remote shows its star set; unstarring it and going back
        // empties that list.
        phone.tap("tbl_home_page_tab@0");
        phone.tap("tv_remote_row_title");
        phone.settle(1000);
        assertTrue(phone.require("btn_toolbar_more2").isSelected());
        phone.tap("btn_toolbar_more2");
        phone.settle(500);
        assertFalse(phone.require("btn_toolbar_more2").isSelected());
        phone.tap("btn_toolbar_back");
        phone.settle(1000);
        assertNull(phone.find("tv_remote_row_title"));
    }

    @Test
    public void aLongPressRenamesOrDeletesTheRemote() throws Exception {
        openRemote("2", "4", "TV");
        phone.tap("btn_toolbar_back");
        assertTrue(phone.top() instanceof IRDeviceActivity);
        // The long press opens a dialog with rename and delete. Each change shows its own toast,
        // and after deletion the service reports no remotes on the device.
        phone.longTap("tv_setting_content");
        phone.settle(300);
        phone.tap("dialog_rename");
        phone.type("edt_dialog_input", "Bedroom TV");
        phone.tap("dialog_confirm");
        phone.settle(700);
        assertEquals("Bedroom TV", phone.text("tv_setting_content"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rename_success), phone.toast());

        phone.longTap("tv_setting_content");
        phone.settle(300);
        phone.tap("dialog_delete");
        phone.tap("dialog_confirm");
        phone.settle(700);
        assertNull(phone.find("tv_setting_content"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.delete_success), phone.toast());
        assertEquals(0, call("device/info", DevicesManage.ParameterJson.getDeviceInfo(user.getUserId(),
                device.get("deviceId").getAsString()), user.getToken()).getAsJsonObject().getAsJsonArray("remotes").size());
    }
}
