/*
 * Checks the first launch, the splash's version label and the home page's pager, with accounts and
 * devices set up through service calls before launch. The pager holds a favourites page first and
 * then one page per room. The tests wait on the adapter's count because the rooms arrive from the
 * service on a background thread. The page that opens first depends on the account: as the tests
 * expect, a favourite selects page 0, and otherwise the first room holding a device is selected.
 * The last test binds RemoteAdapter rows by hand, with no activity, to check how an offline
 * device's tile is drawn.
 */
package com.jalsadex.umsremote.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalsadex.intrecommomlib.util.ui.widget.intab.InTabLayout;
import com.jalsadex.umsremote.AppTestBase;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.rv.BaseViewHolder;
import com.jalsadex.umsremote.base.rv.adapter.RemoteAdapter;
import com.jalsadex.umsremote.data.DeviceData;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.manage.RemoteManage;
import com.jalsadex.umsremote.manage.RoomManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.ui.activities.HomePageActivity;
import com.jalsadex.umsremote.ui.activities.IRConditionCommonActivity;
import com.jalsadex.umsremote.ui.activities.IRDeviceActivity;
import com.jalsadex.umsremote.ui.activities.WelcomeActivity;
import com.jalsadex.umsremote.ui.fragment.room.IBaseDeviceData;
import com.jalsadex.umsremote.utils.SpUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** J1, J4: the first run, and the home page signed out and signed in. */
public class HomePageTest extends AppTestBase {

    @Test
    public void firstRunAsksForTheTermsThenShowsTheEmptyAccount() {
        phone.launch();
        assertTrue("the splash opens the home page itself", phone.top() instanceof HomePageActivity);
        // Both the agree button and the privacy link come up on the terms dialog before anything
        // else.
        assertTrue("the terms first", phone.find("tv_agree") != null && phone.find("tv_privacy_url_1") != null);
        phone.tap("tv_agree");
        assertNull("the dialog closes", phone.find("tv_agree"));
        // the three permissions are asked for in one request, which the phone shows; none is refused as a second request
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.startsWith("Can request only one set of permissions")));
        // The default passed is true, so reading false proves that agreeing wrote the first-boot
        // flag.
        assertFalse(SpUtils.getFromLocal(RuntimeEnvironment.getApplication(), UserManage.USER_SP_NAME, UserManage.USER_SP_IS_FIRST_BOOT, true));
        assertNotNull("nobody is signed in", phone.find("btn_account_empty_login"));
        // With nobody signed in, the tab bar still holds three placeholder tabs.
        assertEquals("three placeholder tabs", 3, ((InTabLayout) phone.require("tbl_home_page_tab")).getTabCount());
    }

    @Test
    public void theSplashShowsTheVersion() {
        // Only create runs, so the splash shows its version without moving on.
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).create().get();
        assertEquals("1.0.0", ((TextView) splash.findViewById(R.id.tv_welcome_version)).getText().toString());
    }

    @Test
    public void signedInShowsFavouritesThenRoomsAndTheirTilesOpenTheirScreens() throws Exception {
        User user = signIn();
        String deviceId = pairDevice(user, defaultRoomId(user), "Living room blaster").get("deviceId").getAsString();
        // The test library's first remote for the arguments "1" and "14" becomes the user's
        // "Bedroom TV".
        JsonObject tv = call("remote/testremote", RemoteManage.ParameterJson.getTestRemote("1", "14"), user.getToken())
                .getAsJsonArray().get(0).getAsJsonObject();
        String rcId = call("remote/addremote", RemoteManage.ParameterJson.addRemote(user.getUserId(), deviceId,
                tv.get("remoteControllerId").getAsString(), "Bedroom TV"), user.getToken()).getAsJsonObject().get("remoteControllerId").getAsString();
        // Marking the remote collected with 1 makes it the favourite shown on page 0.
        call("remote/SetDeviceRemoteCollected", RemoteManage.ParameterJson.setRemoteUsed(user.getUserId(), deviceId, rcId, 1), user.getToken());

        phone.launch();
        assertNull("no terms on a later start", phone.find("tv_agree"));
        assertNull(phone.find("btn_account_empty_login"));
        ViewPager pager = (ViewPager) phone.require("vp_home_page");
        // the rooms come from the service on the app's background thread
        phone.waitFor(() -> pager.getAdapter().getCount() == 2, 10000);
        assertEquals("favourites, then the default room", 2, pager.getAdapter().getCount());
        assertEquals("a favourite makes the favourites page first", 0, pager.getCurrentItem());
        assertEquals(2, ((InTabLayout) phone.require("tbl_home_page_tab")).getTabCount());
        assertEquals("Bedroom TV", phone.text("tv_remote_row_title"));
        assertEquals("each favourite carries its device's room", "Default room", phone.text("tv_remote_row_room"));

        phone.tap("tv_remote_row_title");
        // A favourite tile opens the common remote screen directly, without going through the
        // device screen.
        assertTrue(phone.top() instanceof IRConditionCommonActivity);
        phone.back();

        // Page 1 is the default room holding the blaster, and 500 ms lets the page switch settle
        // before its title is read.
        pager.setCurrentItem(1);
        phone.settle(500);
        assertEquals("Default room", phone.text("tv_home_page_title"));
        phone.tap("tv_device_row_title");
        assertTrue(phone.top() instanceof IRDeviceActivity);
    }

    @Test
    public void withoutFavouritesTheFirstRoomWithDevicesShowsFirst() throws Exception {
        User user = signIn();
        String kitchen = call("room/add", RoomManage.ParameterJson.addRoom(user.getUserId(), "Kitchen", 4), user.getToken())
                .getAsJsonObject().get("roomId").getAsString();
        // The default room stays empty, and the kitchen gets the only device.
        pairDevice(user, kitchen, "Kitchen blaster");
        phone.launch();
        ViewPager pager = (ViewPager) phone.require("vp_home_page");
        // the rooms come from the service on the app's background thread
        phone.waitFor(() -> pager.getAdapter().getCount() == 3, 10000);
        assertEquals("favourites, the empty default room, the kitchen", 3, pager.getAdapter().getCount());
        // The pages are favourites at 0, the default room at 1 and the kitchen at 2. With no
        // favourite, the pager skips past the empty default room to the kitchen.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Kitchen", phone.text("tv_home_page_title"));
    }

    @Test
    public void aNewAccountWithFewerPagesOpensAtItsFavouritesPage() throws Exception {
        User former = signIn();
        for (String room : new String[]{"Kitchen", "Hall"}) {
            // The former account ends with four pages: favourites, default room, Kitchen and Hall.
            call("room/add", RoomManage.ParameterJson.addRoom(former.getUserId(), room, 4), former.getToken());
        }
        phone.launch();
        // Waits for those four pages, then moves to page 3, a page the next account will not have.
        phone.waitFor(() -> ((ViewPager) phone.require("vp_home_page")).getAdapter().getCount() == 4, 10000);
        ((ViewPager) phone.require("vp_home_page")).setCurrentItem(3);
        phone.settle(500);
        assertEquals("Hall", phone.text("tv_home_page_title"));
        phone.tap("iv_home_page_avatar");
        phone.tap("tv_person_log_out");
        // a new account: no favourites, and only its empty default room
        phone.tap("iv_home_page_avatar");
        phone.type("edt_phone_bind_phone", newPhoneNumber());
        phone.tap("tv_phone_bind_get_code");
        phone.type("edt_phone_bind_code", "1234");
        phone.tap("btn_user_login");
        assertTrue(phone.waitFor(() -> phone.top() instanceof HomePageActivity
                && ((ViewPager) phone.require("vp_home_page")).getAdapter().getCount() == 2, 20000));
        // The pager opens at favourites rather than staying on page 3, which the new account's two
        // pages cannot reach.
        assertEquals(0, ((ViewPager) phone.require("vp_home_page")).getCurrentItem());
    }

    @Test
    public void anOfflineDeviceTileIsFaded() {
        // The two devices differ in id, MAC and the fifth argument: "0" for the offline one and
        // "1" for the online one.
        DeviceData offline = new DeviceData("1", "Blaster", "AA", "10010", "0", "1", null, null);
        DeviceData online = new DeviceData("2", "Blaster", "BB", "10010", "1", "1", null, null);
        RemoteAdapter adapter = new RemoteAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<IBaseDeviceData>(Arrays.asList(offline, online)), R.layout.item_row_device_list, "Hall");
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        float[] alpha = new float[2];
        // Each row is created and bound by hand, which draws the tile without laying out the list.
        for (int i = 0; i < 2; i++) {
            BaseViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            alpha[i] = row.getView(R.id.tv_device_row_title).getAlpha();
        }
        // The offline title is faded to 0.3 alpha and the online one stays at 1, within 0.01.
        assertEquals(0.3f, alpha[0], 0.01f);
        assertEquals(1f, alpha[1], 0.01f);
    }
}
