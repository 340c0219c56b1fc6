/*
 * Drives the account screen through the shared phone helper and checks each change in three
 * places: on screen, on the server through the user/Verification call, and in the locally stored
 * user row. The first test renames the user, with the input capped at sixteen characters, then
 * logs out. The second writes a small PNG, hands it to the gallery picker, and compares the
 * uploaded bytes fetched back over HTTP with the file. Each test starts with openAccount, which
 * signs in and returns the user whose token the later server calls use.
 */
package com.jalsadex.umsremote.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.gson.JsonObject;
import com.jalsadex.umsremote.AppTestBase;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.manage.GreenDaoManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.ui.activities.HelpAdviceActivity;
import com.jalsadex.umsremote.ui.activities.HomePageActivity;
import com.jalsadex.umsremote.ui.activities.PersonActivity;
import com.jalsadex.umsremote.ui.activities.RoomListActivity;
import com.jalsadex.umsremote.utils.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J25: the account page: nickname, avatar (uploaded to the local Blob server) and logging out. */
public class AccountTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void renameThenLogOut() throws Exception {
        User user = openAccount();
        assertEquals(user.getUserName(), phone.text("tv_person_nick_name"));
        // The suffix after # picks the row of that list: row 0 opens the room list and row 1 opens
        // help, and back returns to the account screen each time.
        phone.tap("tv_setting_content#0");
        assertTrue(phone.top() instanceof RoomListActivity);
        phone.back();
        phone.tap("tv_setting_content#1");
        assertTrue(phone.top() instanceof HelpAdviceActivity);
        phone.back();

        phone.tap("tv_person_nick_name");
        phone.type("edt_dialog_input", "A name of twenty chars");
        // "A name of twenty chars" is cut to its first sixteen characters, which are exactly "A
        // name of twenty".
        assertEquals("at most 16 characters", "A name of twenty", phone.text("edt_dialog_input"));
        phone.type("edt_dialog_input", "Ann");
        phone.tap("dialog_confirm");
        // The rename goes through the server, so the label changes only later; this polls for up
        // to 5 s instead of asserting at once.
        assertTrue(phone.waitFor(() -> "Ann".equals(phone.text("tv_person_nick_name")), 5000));
        assertEquals(app.getString(R.string.modify_success), phone.toast());
        // The server's copy and the local database row must both carry the new name, not only the
        // label.
        assertEquals("Ann", verified(user).get("userName").getAsString());
        assertEquals("Ann", storedUser().getUserName());

        phone.tap("tv_person_log_out");
        assertTrue(phone.top() instanceof HomePageActivity);
        // Logging out removes the stored user row, so the unique() query in storedUser finds
        // nothing and gives null.
        assertNull(storedUser());
        assertNotNull("the home page shows nobody signed in", phone.find("btn_account_empty_login"));
    }

    @Test
    public void aPictureFromTheGalleryBecomesTheAvatar() throws Exception {
        User user = openAccount();
        // Read before the upload so the test can show the stored avatar signature changes; "" is
        // the default when none is stored yet.
        String before = SpUtils.getFromLocal(app, UserManage.USER_SP_NAME, UserManage.USER_SP_FIELD_SIGNATURE, "");
        phone.tap("img_person_avatar");
        phone.tap("btn_avatar_gallery");
        // the user picks a picture of this machine in the system's gallery
        File picture = new File(app.getFilesDir(), "beach.png");
        // An 8x8 blue bitmap written as lossless PNG, so the bytes fetched back from the URL must
        // equal the file's bytes exactly.
        Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        phone.choose(picture);

        // Up to 30 s are allowed because the picture is uploaded before the success toast appears.
        assertTrue(phone.waitFor(() -> app.getString(R.string.modify_success).equals(phone.toast()), 30000));
        String url = verified(user).get("userPic").getAsString();
        assertEquals(url, storedUser().getUserPic());
        assertArrayEquals("the Blob server holds the picture", Files.readAllBytes(picture.toPath()), fetch(url));
        assertNotEquals("the avatar's signature changes", before,
                SpUtils.getFromLocal(app, UserManage.USER_SP_NAME, UserManage.USER_SP_FIELD_SIGNATURE, ""));
    }

    private User openAccount() throws IOException {
        User user = signIn();
        phone.launch();
        // Waits until row 1 of the home page's remote list exists, meaning the home page has
        // loaded the account's data.
        assertTrue(phone.waitFor(() -> phone.find("rv_home_page_remote#1") != null, 20000));
        phone.tap("iv_home_page_avatar");
        assertTrue(phone.top() instanceof PersonActivity);
        return user;
    }

    private static JsonObject verified(User user) throws IOException {
        // Posting an empty JSON body with the user's token returns the server's record of that
        // user, read here for userName and userPic.
        return call("user/Verification", "{}", user.getToken()).getAsJsonObject();
    }

    private static User storedUser() {
        // Expects at most one stored user row; gives null when there is none.
        return GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
    }

    private static byte[] fetch(String url) throws IOException {
        // try-with-resources closes the response, and with it the body, once its bytes are read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }
}
