/*
 * Tests a blaster's timer list and timer editor by setting up data through service calls, driving
 * the screens, and then reading the service's record back with timer/Info. deviceWithRemote sets
 * the user, deviceId and remoteId fields, so each test calls it before timer, openList or stored.
 * Repeat days are stored as the numbers 1 to 7 with Sunday as 1, so ticking row r in the day list
 * stores r + 1; ticking rows 3 and 1 gives "Mon Wed " and "2,4". The list shows timers in stored
 * order, so row i matches storedConfig(i).
 */
package com.jalsadex.umsremote.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalsadex.umsremote.AppTestBase;
import com.jalsadex.umsremote.data.DeviceData;
import com.jalsadex.umsremote.data.IrRemoteTimer;
import com.jalsadex.umsremote.data.TimerConfig;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.manage.RemoteManage;
import com.jalsadex.umsremote.manage.TimerManage;
import com.jalsadex.umsremote.ui.activities.IRAlarmListActivity;
import com.jalsadex.umsremote.ui.activities.IRConditionAirTimingActivity;

import java.io.IOException;
import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J19, J20: a device's timers, listed, switched, deleted, created and edited through the screens. */
public class TimersTest extends AppTestBase {

    private User user;
    private String deviceId;
    private String remoteId;

    /** A paired blaster with one library remote of that device type and brand, named as given. */
    private void deviceWithRemote(String type, String brand, String name) throws IOException {
        user = signIn();
        // The blaster is paired into the user's default room; its deviceId is kept for every later
        // call.
        deviceId = pairDevice(user, defaultRoomId(user), "Blaster").get("deviceId").getAsString();
        // The first library remote offered for the type and brand is taken; addremote then gives
        // the user's own remote its new id, kept in remoteId.
        String candidate = call("remote/testremote", RemoteManage.ParameterJson.getTestRemote(type, brand), user.getToken())
                .getAsJsonArray().get(0).getAsJsonObject().get("remoteControllerId").getAsString();
        remoteId = call("remote/addremote", RemoteManage.ParameterJson.addRemote(user.getUserId(), deviceId, candidate, name),
                user.getToken()).getAsJsonObject().get("remoteControllerId").getAsString();
    }

    /** A Vol+ timer stored through the service; gives its id. */
    private String timer(String jobTime, String cycle, boolean enabled) throws IOException {
        IrRemoteTimer t = new IrRemoteTimer();
        t.setDeviceId(deviceId);
        t.setRemoteControllerId(remoteId);
        // An empty cycle stores the cycle type "never", any other stores "week". The key id 50 is
        // the one the create test expects for Volume +, and the edit screen shows the label "Vol+"
        // as "TV Vol+ ".
        t.setTimerConfig(new TimerConfig(jobTime, cycle.isEmpty() ? "never" : "week", cycle, "1", "50", "Vol+", enabled));
        return call("timer/Save", TimerManage.ParameterJson.addOrModifyTimer(t), user.getToken()).getAsJsonObject().get("remoteTimerId").getAsString();
    }

    /** Opens the timer list as IRDeviceActivity does, with the device as device/info gives it. */
    private void openList() throws IOException {
        // The device/info response is turned into a DeviceData and passed to the list under the
        // "device" extra.
        DeviceData device = new Gson().fromJson(call("device/info", RemoteManage.ParameterJson.getDeviceInfo(user.getUserId(), deviceId),
                user.getToken()), DeviceData.class);
        phone.start(new Intent(RuntimeEnvironment.getApplication(), IRAlarmListActivity.class).putExtra("device", device));
        // The list can open under a first-run guide whose overlay takes every tap, so it is
        // cleared before the screen is used.
        tapThroughGuide();
    }

    /** The device's timers as the service holds them. */
    private JsonArray stored() throws IOException {
        // Timers come back in stored order; storedConfig(i) reads the timerConfig of the i-th one.
        return call("timer/Info", TimerManage.ParameterJson.getTimerInfo(user.getUserId(), deviceId), user.getToken()).getAsJsonArray();
    }

    private JsonObject storedConfig(int i) throws IOException {
        return stored().get(i).getAsJsonObject().getAsJsonObject("timerConfig");
    }

    private void tickDays(String... rows) {
        phone.tap("rll_repeate");
        for (String row : rows) phone.tap("image_checked#" + row);
        phone.back();
    }

    private String picked(String picker) {
        // Pads the picker value to two digits, so 7 gives "07", as in the title "07:30".
        return String.format("%02d", ((NumberPicker) phone.require(picker)).getValue());
    }

    @Test
    public void createsTimerForAKeyPickedOnTheRemote() throws IOException {
        deviceWithRemote("2", "4", "TV");
        openList();
        assertTrue(phone.require("layout_alarm_empty").isShown());
        phone.tap("btn_toolbar_more");
        tapThroughGuide();
        phone.tap("tv_toolbar_right");
        // Saving without a key only gives this toast and adds nothing.
        assertEquals("Please choose a key first.", phone.toast());
        tickDays("3", "1");
        assertEquals("Mon Wed ", phone.text("tv_repeate"));
        // The pulse row leads to the device's remotes; the only one, TV, is picked, and its
        // volume-up key is tapped.
        phone.tap("rll_pulse");
        phone.tap("tv_setting_content");
        phone.tap("img_template_add");
        assertEquals("TV Volume + ", phone.text("tv_pulse"));
        // The time is read from the pickers as they stand, so the title check below holds at any
        // clock time.
        String jobTime = picked("hour_pv") + ":" + picked("minute_pv");
        phone.tap("tv_toolbar_right");

        assertEquals("Added.", phone.toast());
        assertTrue(phone.waitFor(() -> phone.find("tv_alarm_title") != null, 3000));
        assertEquals(jobTime, phone.text("tv_alarm_title"));
        assertEquals("TV", phone.text("tv_alarm_name"));
        JsonObject config = storedConfig(0);
        // Rows 3 and 1 are stored as 4 and 2, in ascending order.
        assertEquals("2,4", config.get("cycle").getAsString());
        assertEquals("week", config.get("cycleType").getAsString());
        assertEquals("50", config.get("remoteKeyId").getAsString());
        assertTrue(config.get("enabledMark").getAsBoolean());
    }

    @Test
    public void airConditionerPickedForATimerGivesItsState() throws IOException {
        deviceWithRemote("5", "1", "AC");
        openList();
        phone.tap("btn_toolbar_more");
        tapThroughGuide();
        phone.tap("rll_pulse");
        phone.tap("tv_setting_content");
        assertTrue(phone.top() instanceof IRConditionAirTimingActivity);
        phone.tap("img_air_condition_power");
        // up to 30℃, the mode's maximum, then once more at the maximum: the state stays
        for (int i = 0; i < 6; i++) phone.tap("image_air_add");
        phone.tap("btn_toolbar_save");
        assertEquals("AC 30℃ Cool Auto ", phone.text("tv_pulse"));
        phone.tap("tv_toolbar_right");

        JsonObject config = storedConfig(0);
        // An air-conditioner timer stores type "2", and its remoteKeyId holds the chosen state
        // instead of a key id.
        assertEquals("2", config.get("type").getAsString());
        assertEquals("\"power\":0,\"model\":0,\"temp\":30,\"speed\":0,\"direct\":0", config.get("remoteKeyId").getAsString());
    }

    @Test
    public void switchesAndDeletesTimersAndRevertsAFailedSwitch() throws Exception {
        deviceWithRemote("2", "4", "TV");
        String first = timer("07:30", "", true);
        timer("08:00", "", true);
        openList();
        // The first timer starts enabled, so this tap turns it off and saves it.
        phone.tap("switch_btn#0");
        assertEquals("Saved.", phone.toast());
        assertFalse(storedConfig(0).get("enabledMark").getAsBoolean());

        // the row itself takes the long press
        phone.longTap("tv_alarm_title#1");
        phone.settle(300);
        // Confirms deleting the second timer, 08:00, leaving only the first in the service.
        phone.tap("dialog_confirm");
        assertEquals("Deleted.", phone.toast());
        assertEquals(1, stored().size());
        assertNull(phone.find("tv_alarm_title#1"));

        // the timer is gone from the service behind the list's back: switching it on fails and the switch goes back off
        call("timer/Remove", TimerManage.ParameterJson.removeTimer(user.getUserId(), first), user.getToken());
        phone.tap("switch_btn#0");
        // Reads the switch's private mChecked field to see whether the switch went back off.
        Field checked = phone.require("switch_btn#0").getClass().getDeclaredField("mChecked");
        checked.setAccessible(true);
        assertFalse(checked.getBoolean(phone.require("switch_btn#0")));
    }

    @Test
    public void repeatTextIsNeverEveryDayOrDayNamesSundayFirst() throws IOException {
        deviceWithRemote("2", "4", "TV");
        // The cycles are stored in this order. "6,2" shows as "Mon Fri ", in week order from
        // Sunday. "2,1,3,4,5,6,7" names every day, while only "1,2,3,4,5,6,7" shows as "Every
        // day".
        String[] cycles = {"", "1,2,3,4,5,6,7", "6,2", "2,1,3,4,5,6,7"};
        for (String cycle : cycles) timer("07:30", cycle, true);
        openList();
        assertEquals("Never", phone.text("tv_alarm_cycle#0"));
        assertEquals("Every day", phone.text("tv_alarm_cycle#1"));
        assertEquals("Mon Fri ", phone.text("tv_alarm_cycle#2"));
        assertEquals("Sun Mon Tue Wed Thu Fri Sat ", phone.text("tv_alarm_cycle#3"));
    }

    @Test
    public void editingKeepsTheTimerAndJoinsTheDaysInOrder() throws IOException {
        deviceWithRemote("2", "4", "TV");
        String first = timer("07:32", "6,2", false);
        String second = timer("08:05", "3", true);
        openList();
        phone.tap("tv_alarm_title#0");
        tapThroughGuide();
        assertEquals("07", picked("hour_pv"));
        assertEquals("32", picked("minute_pv"));
        assertEquals("TV Vol+ ", phone.text("tv_pulse"));
        // Starting from Mon and Fri, the taps tick Sunday, untick Monday, and tick it again,
        // giving Sunday, Monday and Friday, stored sorted as "1,2,6".
        tickDays("0", "1", "1");
        assertEquals("Sun Mon Fri ", phone.text("tv_repeate"));
        phone.tap("tv_toolbar_right");
        assertEquals("Saved.", phone.toast());
        JsonObject config = storedConfig(0);
        assertEquals(first, config.get("remoteTimerId").getAsString());
        assertEquals("1,2,6", config.get("cycle").getAsString());
        // The edit keeps the timer's disabled state, as it was stored.
        assertFalse(config.get("enabledMark").getAsBoolean());

        // the next timer shows its own days, and with none left it never repeats
        phone.tap("tv_alarm_title#1");
        tapThroughGuide();
        assertEquals("Tue ", phone.text("tv_repeate"));
        // Unticks Tuesday, the timer's only day, so it is left with no repeat.
        tickDays("2");
        assertEquals("Never", phone.text("tv_repeate"));
        phone.tap("tv_toolbar_right");
        config = storedConfig(1);
        assertEquals(second, config.get("remoteTimerId").getAsString());
        assertEquals("never", config.get("cycleType").getAsString());
        // Editing changes the existing timers in place and adds none.
        assertEquals(2, stored().size());
    }
}
