/*
 * Drives the air-conditioner remote screen on a simulated phone against the service and, after
 * each tap, checks both the key ids the service received on "remote/SendPulse" and the labels and
 * enabled states on screen. Every test first calls open, which signs in, pairs a blaster, adds an
 * AC remote from the test library, can strip keys from it, and taps through from the device screen
 * to the AC screen. The user, deviceId and remoteId fields are filled by open and read by
 * removeKeys, so removeKeys only works after open has run. Expected sends are built with state and
 * compared as plain strings.
 */
package com.jalsadex.umsremote.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalsadex.umsremote.AppTestBase;
import com.jalsadex.umsremote.data.DeviceData;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.manage.DevicesManage;
import com.jalsadex.umsremote.manage.RemoteManage;
import com.jalsadex.umsremote.ui.activities.IRConditionAirActivity;
import com.jalsadex.umsremote.ui.activities.IRDeviceActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J12: a stateful air-conditioner remote (deviceTypeId 5, type "2") on IRConditionAirActivity. */
public class AirConditionerTest extends AppTestBase {

    /**
     * The controls besides power: while the AC is off all of them must be disabled, and after
     * power on all of them enabled.
     */
    private static final List<String> CONTROLS = Arrays.asList("img_air_condition_mode", "image_air_add",
            "image_air_reduce", "img_air_condition_speed", "img_air_condition_swing");

    /**
     * Set by open; removeKeys needs all three.
     */
    private User user;
    private String deviceId;
    private String remoteId;

    @Test
    public void firstPowerPressTurnsTheDefaultStateOnThenControlsFollowAndPowerTurnsOff() throws Exception {
        open();
        assertEquals("Off", phone.text("tv_air_state"));
        assertOnlyPowerEnabled();

        // The sent key ids encode on as power 0. Turning on sends power 0 with mode 0, 25, speed 0
        // and direct 0, shown as Cool and 25℃, while turning off below sends power 1.
        press("img_air_condition_power");
        assertEquals(Collections.singletonList(state(0, 0, 25, 0, 0)), sent());
        assertEquals("On", phone.text("tv_air_state"));
        assertEquals("Cool", phone.text("tv_air_mode"));
        assertEquals("25℃", phone.text("tv_air_temp"));
        for (String id : CONTROLS) assertTrue(id, phone.require(id).isEnabled());

        press("image_air_add");
        press("img_air_condition_speed");
        press("img_air_condition_swing");
        // Each press changes one field of the held state, so the three sends end at temp 26, speed
        // 1 and direct 1.
        assertEquals(state(0, 0, 26, 1, 1), last());
        assertEquals("26℃", phone.text("tv_air_temp"));
        assertEquals("Fan speed: Low", phone.text("tv_air_speed"));
        assertEquals("Down", phone.text("tv_air_swing"));

        // off sends the first key with power 1, whatever its other fields
        press("img_air_condition_power");
        assertEquals(state(1, 0, 25, 0, 0), last());
        assertEquals("Off", phone.text("tv_air_state"));
        // Off disables every control again, and back returns to the device screen the AC screen
        // was opened from.
        assertOnlyPowerEnabled();
        phone.back();
        assertTrue(phone.top() instanceof IRDeviceActivity);
    }

    @Test
    public void modeCyclesForcingWhatTheNewModeCannotControlAndControlsFollowIt() throws Exception {
        open();
        press("img_air_condition_power");
        press("image_air_add");
        press("img_air_condition_speed");
        press("img_air_condition_mode");
        // The sends so far are power at index 0, add at 1, speed at 2, and the two mode presses at
        // 3 and 4. Auto disables both temperature buttons but keeps fan speed.
        press("img_air_condition_mode");
        assertEquals("Auto", phone.text("tv_air_mode"));
        assertFalse(phone.require("image_air_add").isEnabled());
        assertFalse(phone.require("image_air_reduce").isEnabled());
        assertTrue(phone.require("img_air_condition_speed").isEnabled());
        press("img_air_condition_mode");
        press("img_air_condition_mode");
        assertEquals("Dry", phone.text("tv_air_mode"));
        assertTrue(phone.require("image_air_add").isEnabled());
        assertFalse(phone.require("img_air_condition_speed").isEnabled());
        // After five mode presses the sends at indices 3 to 7 are exactly these, and subList(3, 8)
        // skips power, add and speed. Entering Auto resets 26 to 25 and entering Dry resets speed
        // 1 to 0, and Cool afterwards keeps those reset values.
        press("img_air_condition_mode");
        // cool -> heat -> auto and fan (no temperature control: 25) -> dry (no fan speed: 0) -> cool
        assertEquals(Arrays.asList(state(0, 1, 26, 1, 0), state(0, 2, 25, 1, 0), state(0, 3, 25, 1, 0),
                state(0, 4, 25, 0, 0), state(0, 0, 25, 0, 0)), sent().subList(3, 8));
        assertEquals("Cool", phone.text("tv_air_mode"));
    }

    @Test
    public void temperatureStaysWithinTheModelsRange() throws Exception {
        open();
        press("img_air_condition_power");
        // From 25, five presses reach 30 and the sixth sends nothing, so the total is power plus
        // five adds: 6 sends.
        for (int i = 0; i < 6; i++) press("image_air_add");
        assertEquals(6, sent().size());
        assertEquals(state(0, 0, 30, 0, 0), last());
        assertEquals("30℃", phone.text("tv_air_temp"));
    }

    @Test
    public void withNoKeyForTheStateNothingIsSentAndTheStateStays() throws Exception {
        // The remote lacks the key for Cool at 26 with default speed and swing. Power sends the 25
        // state, then add would need the missing key, so there is no second send, the label stays
        // 25℃ and no toast appears.
        open(state(0, 0, 26, 0, 0));
        press("img_air_condition_power");
        press("image_air_add");
        assertEquals(1, sent().size());
        assertEquals("25℃", phone.text("tv_air_temp"));
        assertNull(phone.toast());
        // the next change starts from the state that holds, not from 26
        press("img_air_condition_speed");
        assertEquals(state(0, 0, 25, 1, 0), last());
    }

    @Test
    public void aFailedSendKeepsTheDisplayAndTheNextChangeStartsFromTheHeldState() throws Exception {
        open();
        press("img_air_condition_power");
        // Unlike the test above, the key is removed after the screen has opened. The speed press
        // then shows a toast while the label stays on Auto (speed 0).
        removeKeys(state(0, 0, 25, 1, 0));
        press("img_air_condition_speed");
        assertEquals("Fan speed: Auto", phone.text("tv_air_speed"));
        assertTrue(phone.toast(), phone.toast().startsWith("no code for key"));
        press("image_air_add");
        // Add starts from the held speed 0, not from the refused speed 1.
        assertEquals(state(0, 0, 26, 0, 0), last());
        assertEquals("Fan speed: Auto", phone.text("tv_air_speed"));
        assertEquals("26℃", phone.text("tv_air_temp"));
    }

    // ---- helpers ----

    /** An AC key id as the service writes the state: ACParams' JSON members without braces. */
    private static String state(int power, int model, int temp, int speed, int direct) {
        // For example, state(1, 0, 25, 0, 0) gives
        // "power":1,"model":0,"temp":25,"speed":0,"direct":0 with the quotes included.
        return String.format("\"power\":%d,\"model\":%d,\"temp\":%d,\"speed\":%d,\"direct\":%d", power, model, temp, speed, direct);
    }

    /** A paired blaster with an AC remote lacking the given keys, opened from its device screen as a user taps it. */
    private void open(String... missingKeys) throws Exception {
        user = signIn();
        deviceId = pairDevice(user, defaultRoomId(user), "Blaster").get("deviceId").getAsString();
        // The test library answers with an array, and the first entry's id is the library remote
        // that addremote copies into the user's own remote.
        String libraryId = call("remote/testremote", RemoteManage.ParameterJson.getTestRemote("5", "1"), user.getToken())
                .getAsJsonArray().get(0).getAsJsonObject().get("remoteControllerId").getAsString();
        remoteId = call("remote/addremote", RemoteManage.ParameterJson.addRemote(user.getUserId(), deviceId, libraryId, "Bedroom AC"),
                user.getToken()).getAsJsonObject().get("remoteControllerId").getAsString();
        // Keys are removed before the AC screen loads, so the screen starts without them.
        if (missingKeys.length > 0) removeKeys(missingKeys);
        DeviceData device = new Gson().fromJson(call("device/info", DevicesManage.ParameterJson.getDeviceInfo(user.getUserId(), deviceId),
                user.getToken()), DeviceData.class);
        // The device screen gets the blaster as the "device" extra, parsed from the service's
        // device info.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), IRDeviceActivity.class).putExtra("device", device));
        assertTrue(phone.waitFor(() -> phone.find("tv_setting_content") != null, 5000));
        phone.tap("tv_setting_content");
        assertTrue(phone.top() instanceof IRConditionAirActivity);
        // Waits until the AC screen has asked the service for "remote/getStatefulRCId", then gives
        // it 300 ms before the first press.
        assertTrue(phone.waitFor(() -> !requests("remote/getStatefulRCId").isEmpty(), 5000));
        phone.settle(300);
    }

    /** The service forgets these codes of the remote. */
    private void removeKeys(String... keyIds) throws Exception {
        call("learn/removeLearnedKeys", RemoteManage.ParameterJson.removeLearnRemote(user.getUserId(), deviceId, remoteId,
                Arrays.asList(keyIds)), user.getToken());
    }

    /** A user's tap, past the 600 ms guard, and the answer to what it sent. */
    private void press(String id) {
        // The 400 ms before the tap plus the 500 ms after the previous press keeps taps at least
        // 900 ms apart; right after open the gap is 300 + 400 = 700 ms.
        phone.settle(400);
        int before = sent().size();
        phone.tap(id);
        // The wait's result is ignored, so a press that sends nothing just costs up to one second,
        // and the tests then count the sends themselves.
        phone.waitFor(() -> sent().size() > before, 1000);
        phone.settle(500);
    }

    private void assertOnlyPowerEnabled() {
        assertTrue(phone.require("img_air_condition_power").isEnabled());
        for (String id : CONTROLS) assertFalse(id, phone.require(id).isEnabled());
    }

    /** The key ids of the sends the service took, in order. */
    private List<String> sent() {
        List<String> keys = new ArrayList<>();
        // Reads keyId from every recorded SendPulse request body, in the order they were recorded.
        for (JsonObject p : requests("remote/SendPulse")) keys.add(p.get("keyId").getAsString());
        return keys;
    }

    private String last() {
        // Throws IndexOutOfBoundsException when nothing was sent; it calls sent twice, reading the
        // requests afresh each time.
        return sent().get(sent().size() - 1);
    }
}
