/*
 * Covers phone-number sign-in on PhoneBindActivity and the home page's handling of a stored token
 * the service no longer accepts. Tests type into the number and code fields and read button
 * states, the countdown label and toasts. They see SMS code requests through what the app logs
 * under the SMSSDK tag. Token tests sign in, then log in again through the API to replace the
 * token, and expect the app to delete its stored user and open sign-in.
 */
package com.jalsadex.umsremote.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jalsadex.umsremote.AppTestBase;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.manage.GreenDaoManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.ui.activities.HomePageActivity;
import com.jalsadex.umsremote.ui.activities.PhoneBindActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** J2/J3: signing in with a phone number and an SMS code, and the home page's check of the stored token. */
public class PhoneSignInTest extends AppTestBase {

    @Test
    public void signsInFromTheHomePageAndLoadsTheRooms() throws Exception {
        // With the agreement accepted beforehand, the avatar on the home page leads to sign-in.
        agreedBefore();
        phone.launch();
        phone.tap("iv_home_page_avatar");
        assertTrue(phone.top() instanceof PhoneBindActivity);
        String number = newPhoneNumber();
        phone.type("edt_phone_bind_phone", number);
        phone.tap("tv_phone_bind_get_code");
        // Asking for a code starts a 60 s countdown on the button and disables it.
        assertEquals("60s", phone.text("tv_phone_bind_get_code"));
        assertFalse(phone.require("tv_phone_bind_get_code").isEnabled());
        phone.type("edt_phone_bind_code", "1234");
        phone.tap("btn_user_login");

        // Success returns to the home page and loads the rooms, shown by a second row appearing.
        assertTrue(phone.waitFor(() -> phone.top() instanceof HomePageActivity && phone.find("rv_home_page_remote#1") != null, 20000));
        User stored = storedUser();
        assertEquals(number, stored.getPhone());
        // the stored token is the one the service now knows
        assertEquals(stored.getUserId(), call("user/Verification", "{}", stored.getToken()).getAsJsonObject().get("userId").getAsString());
    }

    @Test
    public void anInvalidNumberAsksForNoCode() {
        openSignIn();
        // A number of this form is refused before any request: no SMSSDK entry is logged and the
        // button stays enabled.
        phone.type("edt_phone_bind_phone", "12812345678");
        phone.tap("tv_phone_bind_get_code");
        assertEquals(string(R.string.illegal_phone_number), phone.toast());
        assertTrue(codeRequests().isEmpty());
        assertTrue(phone.require("tv_phone_bind_get_code").isEnabled());
    }

    @Test
    public void loginIsEnabledOnlyForAValidNumberAndAFourCharacterCode() {
        openSignIn();
        // Login enables only with both a valid 11-digit number and a four-character code; removing
        // the number's last digit disables it again.
        phone.type("edt_phone_bind_phone", "13812345678");
        phone.type("edt_phone_bind_code", "123");
        assertFalse(phone.require("btn_user_login").isEnabled());
        phone.type("edt_phone_bind_code", "1234");
        assertTrue(phone.require("btn_user_login").isEnabled());
        phone.type("edt_phone_bind_phone", "1381234567");
        assertFalse(phone.require("btn_user_login").isEnabled());
    }

    @Test
    public void theZoneFollowsTheNumberForm() {
        // Each pair maps a number form to the zone its code request uses. Log entries pile up
        // across iterations, so only the last is compared; the first pair expects "+86
        // 13812345678".
        String[][] forms = {
                {"13812345678", "86"}, {"6812345", "853"}, {"6612345", "853"},
                {"91234567", "852"}, {"61234567", "852"}, {"0912345678", "886"}};
        for (String[] form : forms) {
            openSignIn();
            phone.type("edt_phone_bind_phone", form[0]);
            phone.tap("tv_phone_bind_get_code");
            List<String> asked = codeRequests();
            assertEquals("+" + form[1] + " " + form[0], asked.get(asked.size() - 1));
        }
    }

    @Test
    public void aTokenTheServiceNoLongerKnowsSendsTheUserToSignIn() throws Exception {
        User user = signIn();
        // signing in again elsewhere replaces the token the app holds
        call("user/login", UserManage.loginParameterJson(user.getPhone(), "5678"), null);
        // At launch the home page checks the stale token: it opens sign-in with token_error and
        // deletes the stored user. Backing out lands on the home page, so only one sign-in screen
        // was opened.
        phone.launch();
        assertTrue(phone.waitFor(() -> phone.top() instanceof PhoneBindActivity, 20000));
        assertEquals(string(R.string.token_error), phone.toast());
        assertNull(storedUser());
        phone.back();
        assertTrue("the refused start opens one sign-in screen", phone.top() instanceof HomePageActivity);
    }

    @Test
    public void aTokenRefusedWhenTheHomePageReloadsSendsTheUserToSignIn() throws Exception {
        User user = signIn();
        phone.launch();
        assertTrue(phone.waitFor(() -> phone.find("rv_home_page_remote#1") != null, 20000));
        call("user/login", UserManage.loginParameterJson(user.getPhone(), "5678"), null);
        // the pull to refresh reloads the rooms with the token that the service no longer knows
        phone.swipe("jelly_home_page_refresh", 0.5f, 0.1f, 0, 300);
        assertTrue(phone.waitFor(() -> phone.top() instanceof PhoneBindActivity, 20000));
        assertEquals(string(R.string.token_error), phone.toast());
        assertNull(storedUser());
    }

    @Test
    public void aClosedSignInScreenNoLongerHearsCodeRequests() {
        // A sign-in screen is opened and closed first; the second screen's countdown must not
        // reach it, so the closed screen's button keeps its original label.
        Activity closed = phone.start(new Intent(RuntimeEnvironment.getApplication(), PhoneBindActivity.class));
        phone.back();
        openSignIn();
        phone.type("edt_phone_bind_phone", "13812345678");
        phone.tap("tv_phone_bind_get_code");
        assertEquals("60s", phone.text("tv_phone_bind_get_code"));
        assertEquals(string(R.string.user_get_verification_code),
                ((TextView) closed.findViewById(R.id.tv_phone_bind_get_code)).getText().toString());
    }

    private void openSignIn() {
        phone.start(new Intent(RuntimeEnvironment.getApplication(), PhoneBindActivity.class));
    }

    private static User storedUser() {
        // unique() gives null when no user is stored, which the token tests rely on after the app
        // signs out.
        return GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** What the SMS stand-in was asked for, "+zone number" each. */
    private static List<String> codeRequests() {
        List<String> out = new ArrayList<>();
        // Reads Robolectric's captured log for SMSSDK; entries from earlier requests in the same
        // test stay in the list.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) out.add(item.msg);
        return out;
    }
}
