/*
 * Walks a blaster's device screen and detail screen on a simulated phone, checking the labels and,
 * through direct service calls, what the service stored. Each test starts with pairedBlaster,
 * which signs in, adds a "Study" room and pairs a blaster into it or into the default room. Then
 * openDevice loads the home page and starts the device screen with that blaster. The user and
 * studyRoomId fields are set by pairedBlaster and read by info, rooms and the room assertions, so
 * pairedBlaster must come first. On the detail screen the rows are picked by index: #0 renames, #1
 * re-networks and #2 moves rooms.
 */
package com.jalsadex.umsremote.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalsadex.umsremote.AppTestBase;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.data.DeviceData;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.manage.DevicesManage;
import com.jalsadex.umsremote.manage.RoomManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.ui.activities.HomePageActivity;
import com.jalsadex.umsremote.ui.activities.IRDeviceActivity;
import com.jalsadex.umsremote.ui.activities.IRDeviceDetailActivity;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J7 and J8: a blaster's page, and renaming, re-networking, moving and unbinding it from its detail screen. */
public class DeviceManageTest extends AppTestBase {

    /**
     * Set by pairedBlaster; info and rooms query the service as this user.
     */
    private User user;

    @Test
    public void openRenameRenetworkMoveAndUnbindABlaster() throws Exception {
        JsonObject dev = pairedBlaster(false);
        openDevice(dev);
        assertEquals("Blaster", phone.text("tv_toolbar_title"));
        // With no remotes the list view is not in the hierarchy, so find returns null.
        assertNull("no remotes: the empty view shows instead of the list", phone.find("rv_remote_list"));

        phone.tap("btn_toolbar_more");
        assertTrue(phone.top() instanceof IRDeviceDetailActivity);
        phone.tap("tv_setting_content#0");
        phone.type("edt_dialog_input", "Den blaster");
        phone.tap("dialog_confirm");
        // Waits for the detail row to show the new name, then checks that the service stored it
        // too.
        assertTrue(phone.waitFor(() -> "Den blaster".equals(phone.text("tv_setting_weak#0")), 5000));
        assertEquals("Den blaster", info(dev).get("deviceName").getAsString());

        // The phone is on the home network when the wizard starts, and it is moved to the
        // blaster's own network before the wizard's second next.
        phone.wifi("Home");
        phone.tap("tv_setting_content#1");
        phone.tap("rb_fragment_step_check");
        phone.tap("tv_fragment_step_next");
        phone.type("edt_fragment_wifi_pwd", "secret");
        phone.tap("tv_net_next");
        phone.wifi("Ums_Remote_A1B2");
        phone.tap("tv_net_next");
        // the system's Wi-Fi picker (no app here) comes back with the phone on the blaster's network
        phone.returnFromSystemScreen(Activity.RESULT_OK, null);
        phone.tap("tv_net_next");
        // the blaster is given the home network; nothing is bound, so the wizard closes to the detail, not to naming
        assertTrue(phone.waitFor(() -> phone.top() instanceof IRDeviceDetailActivity, 60000));
        assertEquals(string(R.string.net_config_success), phone.toast());

        phone.tap("tv_setting_content#2");
        // Row #1 of the room sheet is Study, after the default room at #0.
        phone.tap("tv_bottom_room_content#1");
        assertTrue(phone.waitFor(() -> string(R.string.device_remove_success).equals(phone.toast()), 5000));
        assertEquals("Study", phone.text("tv_setting_weak#2"));
        // The service's record must then hold the Study room id kept by pairedBlaster.
        assertEquals(studyRoomId, info(dev).get("roomId").getAsString());

        phone.tap("tv_item_footer");
        phone.tap("dialog_confirm");
        assertTrue(phone.waitFor(() -> phone.top() instanceof HomePageActivity, 5000));
        assertTrue(ShadowToast.showedToast(string(R.string.device_unbind_success)));
        // rooms returns the whole relation JSON as text, so this is a substring search for the
        // blaster's MAC.
        assertFalse(rooms().contains(dev.get("deviceMac").getAsString()));
    }

    @Test
    public void nameDialogTakesSixteenCharactersWithoutEmojiAndNeverNothing() throws Exception {
        JsonObject dev = pairedBlaster(false);
        openDevice(dev);
        phone.tap("btn_toolbar_more");
        phone.tap("tv_setting_content#0");
        // "Living room blaster one" is 23 characters, and the field keeps only the first 16:
        // "Living room blas".
        typeKeys("Living room blaster one");
        assertEquals("Living room blas", phone.text("edt_dialog_input"));
        // The emoji is one code point but two chars. typeKeys appends it as one key, and the field
        // drops it whole.
        typeKeys("TV\uD83D\uDE00");
        assertEquals("the emoji key is dropped", "TV", phone.text("edt_dialog_input"));
        // An empty name leaves confirm disabled, so cancel is the only way out, and nothing
        // changes on screen or in the service.
        typeKeys("");
        assertFalse(phone.require("dialog_confirm").isEnabled());
        phone.tap("dialog_cancel");
        assertEquals("Blaster", phone.text("tv_setting_weak#0"));
        assertEquals("Blaster", info(dev).get("deviceName").getAsString());
    }

    @Test
    public void theDevicesRoomIsShownAndTickedAsCurrent() throws Exception {
        // The blaster is paired straight into Study, so the detail and the sheet must show it
        // without any move.
        openDevice(pairedBlaster(true));
        phone.tap("btn_toolbar_more");
        assertEquals("Study", phone.text("tv_setting_weak#2"));
        phone.tap("tv_setting_content#2");
        assertEquals("Default room", phone.text("tv_bottom_room_content#0"));
        assertEquals("Study", phone.text("tv_bottom_room_content#1"));
        View tick = phone.require("img_bottom_room_checked");
        // The tick shares its parent with the Study label, and no second tick exists under the #1
        // suffix.
        assertEquals("only the Study row is ticked", phone.find("tv_bottom_room_content#1").getParent(), tick.getParent());
        assertNull(phone.find("img_bottom_room_checked#1"));
    }

    @Test
    public void unbindWaitsForConfirmation() throws Exception {
        JsonObject dev = pairedBlaster(false);
        openDevice(dev);
        phone.tap("btn_toolbar_more");
        phone.tap("tv_item_footer");
        // Tapping the footer only opens a notice dialog. Cancelling it keeps the detail screen,
        // and the blaster stays listed in the account.
        assertEquals(string(R.string.device_unbind_noticify), phone.text("tv_content"));
        phone.tap("dialog_cancel");
        assertTrue(phone.top() instanceof IRDeviceDetailActivity);
        assertTrue(rooms().contains(dev.get("deviceMac").getAsString()));
    }

    // ---- helpers ----

    private String studyRoomId;

    /** A signed-in account with a second room, "Study", and a blaster paired into the default room or the study. */
    private JsonObject pairedBlaster(boolean inStudy) throws IOException {
        user = signIn();
        // Each call adds a new Study room, and its id is kept for the room assertions.
        JsonObject study = call("room/add", RoomManage.ParameterJson.addRoom(user.getUserId(), "Study", 1), user.getToken()).getAsJsonObject();
        studyRoomId = study.get("roomId").getAsString();
        return pairDevice(user, inStudy ? studyRoomId : defaultRoomId(user), "Blaster");
    }

    /** The home page loads (and hands on the rooms), then a device tile opens the device screen as the home page does. */
    private void openDevice(JsonObject dev) {
        phone.launch();
        assertTrue(phone.waitFor(() -> phone.top() instanceof HomePageActivity, 5000));
        // Gives the home page 1.5 s to load the rooms before the device screen starts over it.
        phone.settle(1500);
        // The device extra is the paired blaster's JSON read into DeviceData, the way the home
        // page passes it.
        Intent intent = new Intent(phone.top(), IRDeviceActivity.class);
        intent.putExtra("device", new Gson().fromJson(dev, DeviceData.class));
        phone.start(intent);
        // The screen is ready once its title has been set from the device.
        assertTrue(phone.waitFor(() -> phone.find("tv_toolbar_title") != null
                && !phone.text("tv_toolbar_title").isEmpty(), 5000));
    }

    /** Clears the name field, then types the text key by key, as a keyboard does. */
    private void typeKeys(String text) {
        EditText field = (EditText) phone.require("edt_dialog_input");
        // Clearing first makes each call replace the text instead of adding to it.
        field.setText("");
        // Iterating by code point keeps surrogate pairs such as an emoji together in one append,
        // as one keystroke.
        text.codePoints().forEach(c -> field.append(new String(Character.toChars(c))));
        phone.settle(100);
    }

    private JsonObject info(JsonObject dev) throws IOException {
        return call("device/info", DevicesManage.ParameterJson.getDeviceInfo(user.getUserId(),
                dev.get("deviceId").getAsString()), user.getToken()).getAsJsonObject();
    }

    private String rooms() throws IOException {
        // Returned as raw JSON text for substring checks.
        return call("user/rel", UserManage.relParameterJson(user.getUserId()), user.getToken()).toString();
    }

    private String string(int id) {
        // Needs an activity on top to resolve the string.
        return phone.top().getString(id);
    }
}
