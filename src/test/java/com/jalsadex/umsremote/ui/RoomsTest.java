/*
 * Drives the account page's room screens for a signed-in user through the shared phone helper,
 * then checks each change against the service's own record, which rooms() fetches through
 * user/rel. A new user holds only the default room, at row 0 and stored first. Rooms the tests add
 * therefore land at row 1 and at index 1 of that record. The type tests read the stored roomType
 * as tile position plus one: tile #2 gives 3 and tile #12 gives 13. openRoom starts the list
 * directly and needs a signed-in user first, so only the signed-out test skips signIn.
 */
package com.jalsadex.umsremote.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalsadex.umsremote.AppTestBase;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.data.RoomData;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.data.event.EventMessage;
import com.jalsadex.umsremote.manage.RoomManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.ui.activities.PhoneBindActivity;
import com.jalsadex.umsremote.ui.activities.RoomAddActivity;
import com.jalsadex.umsremote.ui.activities.RoomDetailActivity;
import com.jalsadex.umsremote.ui.activities.RoomListActivity;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J21, J22: the account page's room management: list, add, rename, re-type and delete rooms. */
public class RoomsTest extends AppTestBase {

    @Test
    public void addsRenamesAndDeletesARoomFromTheAccountPage() throws Exception {
        User user = signIn();
        phone.launch();
        // The check after the add reads this same sticky event, so the home page must have posted
        // it before the account page is opened.
        assertTrue("the home page hands its room list on", phone.waitFor(() -> EventBus.getDefault().getStickyEvent(EventMessage.class) != null, 5000));
        phone.tap("iv_home_page_avatar");
        phone.tap("tv_setting_content");
        assertTrue(phone.waitFor(() -> phone.top() instanceof RoomListActivity && phone.find("tv_setting_content") != null, 5000));
        // Only the default room exists yet, so the room added below takes row 1.
        assertEquals("Default room", phone.text("tv_setting_content"));

        phone.tap("tv_toolbar_right");
        assertTrue(phone.top() instanceof RoomAddActivity);
        // The third tile, at position 2, is the kitchen, which the service must store as type 3,
        // position plus one.
        phone.tap("tv_room_type_title#2");
        assertEquals("the name starts as the type's", "Kitchen", phone.text("edt_dialog_input"));
        phone.type("edt_dialog_input", "Pantry");
        phone.tap("dialog_confirm");
        assertTrue(phone.waitFor(() -> phone.top() instanceof RoomListActivity && phone.find("tv_setting_content#1") != null, 5000));
        assertEquals(string(R.string.add_success), phone.toast());
        assertEquals("Pantry", phone.text("tv_setting_content#1"));
        // Index 1 of the service's list is the added room, since the default room stays first.
        JsonObject added = rooms(user).get(1).getAsJsonObject();
        assertEquals("the third tile is the kitchen, type 3", 3, added.get("roomType").getAsInt());
        // the other screens learn the new room from the sticky room list
        @SuppressWarnings("unchecked")
        List<RoomData> posted = (List<RoomData>) EventBus.getDefault().getStickyEvent(EventMessage.class).getData();
        assertEquals("Pantry", posted.get(posted.size() - 1).getRoomName());

        phone.tap("tv_setting_content#1");
        assertTrue(phone.top() instanceof RoomDetailActivity);
        // The empty layout is shown because this room has no devices yet.
        assertTrue("an empty room shows no device list", phone.require("layout_device_empty").isShown());
        phone.tap("ll_room_detail_name");
        phone.type("edt_dialog_input", "Larder");
        phone.tap("dialog_confirm");
        assertTrue(phone.waitFor(() -> "Larder".equals(phone.text("tv_room_detail_name")), 5000));
        assertEquals(string(R.string.modify_success), phone.toast());
        assertEquals("Larder", rooms(user).get(1).getAsJsonObject().get("roomName").getAsString());

        phone.tap("tv_room_detail_delete");
        // With no devices in the room, the warning is the base text alone; compare the longer
        // warning in deletingARoomWithDevicesWarnsOfThem.
        assertEquals(string(R.string.delete_room_warm), phone.text("tv_content"));
        phone.tap("dialog_confirm");
        assertTrue(phone.waitFor(() -> phone.top() instanceof RoomListActivity, 5000));
        assertEquals(string(R.string.delete_success), phone.toast());
        // Gives the list time to load again, so the deleted row is checked against fresh data.
        phone.settle(500);
        assertNull("the list is loaded again", phone.find("tv_setting_content#1"));
        assertEquals(1, rooms(user).size());
    }

    @Test
    public void theDefaultRoomCanBeNeitherRenamedRetypedNorDeleted() throws Exception {
        User user = signIn();
        openRoom(0);
        // All three controls are tapped; the checks below show that none of them opened a dialog
        // or a sheet.
        phone.tap("ll_room_detail_name");
        phone.tap("ll_room_detail_icon");
        phone.tap("tv_room_detail_delete");
        assertNull("no name dialog", phone.find("edt_dialog_input"));
        assertNull("no type grid", phone.find("rv_item_bottom_sheet"));
        assertNull("no delete confirmation", phone.find("tv_content"));
        // For the default room, the delete control shows the cannot-modify text.
        assertEquals(string(R.string.default_room_cant_modify), phone.text("tv_room_detail_delete"));
        assertNull("no arrow on the name row", phone.find("iv_room_detail_name_arrow"));
        JsonObject room = rooms(user).get(0).getAsJsonObject();
        assertEquals("Default room", room.get("roomName").getAsString());
        assertEquals(0, room.get("roomType").getAsInt());
    }

    @Test
    public void theTypeGridGivesTheTypeOfTheTappedPosition() throws Exception {
        User user = signIn();
        // A second room of type 1 is added through the service, so the change to type 13 is
        // visible in the stored record.
        call("room/add", RoomManage.ParameterJson.addRoom(user.getUserId(), "Den", 1), user.getToken());
        openRoom(1);
        phone.tap("ll_room_detail_icon");
        // the user drags the sheet up to its last tiles
        phone.swipe("design_bottom_sheet", 0.5f, 0.1f, 0, -400);
        phone.tap("tv_room_type_title#12");
        assertTrue(phone.waitFor(() -> string(R.string.modify_success).equals(phone.toast()), 5000));
        assertNull("the grid closes", phone.find("rv_item_bottom_sheet"));
        assertEquals("the last tile, the cinema, is type 13", 13, rooms(user).get(1).getAsJsonObject().get("roomType").getAsInt());
    }

    @Test
    public void deletingARoomWithDevicesWarnsOfThem() throws Exception {
        User user = signIn();
        // The roomId in the add response places the paired device in the new room rather than the
        // default one.
        String den = call("room/add", RoomManage.ParameterJson.addRoom(user.getUserId(), "Den", 1), user.getToken())
                .getAsJsonObject().get("roomId").getAsString();
        pairDevice(user, den, "Den blaster");
        openRoom(1);
        assertEquals("the room's devices are listed", "Den blaster", phone.text("tv_setting_content"));
        phone.tap("tv_room_detail_delete");
        // A room with devices gets the device warning appended directly after the base warning.
        assertEquals(string(R.string.delete_room_warm) + string(R.string.delete_room_warm_device), phone.text("tv_content"));
        phone.tap("dialog_confirm");
        assertTrue(phone.waitFor(() -> phone.top() instanceof RoomListActivity, 5000));
        assertEquals(1, rooms(user).size());
    }

    @Test
    public void signedOutBothScreensOpenSignIn() {
        // Each screen should hand over to the sign-in screen at once.
        for (Class<?> screen : new Class<?>[]{RoomListActivity.class, RoomAddActivity.class}) {
            phone.start(new Intent(RuntimeEnvironment.getApplication(), screen));
            assertTrue(phone.top() instanceof PhoneBindActivity);
            phone.back();
            // Going back from sign-in leaves no activity, so the room screen must have finished
            // itself rather than wait under the sign-in page.
            assertNull(screen + " closed", phone.top());
        }
    }

    /** Opens the room list as the account page does, then the room in that row. */
    private void openRoom(int row) {
        phone.start(new Intent(RuntimeEnvironment.getApplication(), RoomListActivity.class));
        // The list fills after it opens, so the row is awaited before it is tapped.
        assertTrue(phone.waitFor(() -> phone.find("tv_setting_content#" + row) != null, 5000));
        phone.tap("tv_setting_content#" + row);
        assertTrue(phone.top() instanceof RoomDetailActivity);
    }

    /** A finger's tap: unlike a click, it does nothing on a view that is not clickable. */
    private static JsonArray rooms(User user) throws IOException {
        // The tests read roomName and roomType from this array's elements; index 0 is the default
        // room.
        return call("user/rel", UserManage.relParameterJson(user.getUserId()), user.getToken()).getAsJsonObject().getAsJsonArray("rooms");
    }

    private static String string(int id) {
        // Resolves the app's string resources, so the assertions follow the app's own text.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
