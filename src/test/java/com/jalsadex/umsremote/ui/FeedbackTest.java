/*
 * Fills and sends the help page's feedback form on a simulated phone and checks what the service
 * received on "feedback/uploadfiles". Pictures are generated as PNG files in the app's files
 * directory and picked. After sending, each uploaded address is downloaded and decoded to prove
 * the stored picture keeps its size. The other tests cover the form's validation, with settles
 * past the double-tap guard before each send, and cancelling an upload. grantStorage runs before
 * every test, so picking and uploading pictures have storage access.
 */
package com.jalsadex.umsremote.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalsadex.intrecommomlib.util.ui.widget.refresh.JellyRefreshLayout;
import com.jalsadex.umsremote.AppTestBase;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.ui.activities.AdviceActivity;
import com.jalsadex.umsremote.ui.activities.HelpAdviceActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J23: help and feedback, with pictures compressed and uploaded to the Blob server (the local Azurite). */
public class FeedbackTest extends AppTestBase {

    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    @Test
    public void sendsFeedbackWithTwoPicturesFromTheHelpPage() throws Exception {
        User user = signIn();
        phone.launch();
        phone.tap("iv_home_page_avatar");
        // Row #1 of the personal page opens help.
        phone.tap("tv_setting_content#1");
        assertTrue(phone.top() instanceof HelpAdviceActivity);
        phone.tap("tv_helper_feedback");
        phone.type("edit_advice_content", "The fan does not answer");
        // "The fan does not answer" is 23 characters, so the counter reads 23/120.
        assertEquals("23/120", phone.text("tv_advice_content_count"));
        phone.tap("spinner_frequency");
        phone.tap("Sometimes");
        phone.type("edit_advice_contact", "me@example.com");
        // Using the previous year puts 9 March at 14:05 in the past, whatever today is.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        phone.tap("tv_advice_date");
        confirmPicker(String.valueOf(year), "3", "9");
        // In the second popup, 2, 05 and PM make 14:05 on the 24-hour clock the label shows, two
        // spaces after the date.
        confirmPicker("2", "05", "PM");
        assertEquals(year + "-03-09  14:05", phone.text("tv_advice_date"));
        phone.tap("img_pic_row_icon");
        // the first is a noisy picture, which still spans several 32 KB blocks once compressed
        phone.choose(picture("wide.png", 500, 400), picture("tall.png", 30, 40));
        phone.tap("tv_advice_next");

        assertTrue(phone.waitFor(() -> phone.top() instanceof HelpAdviceActivity, 60000));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.feedback_success), phone.toast());
        JsonObject sent = feedbacks().get(0);
        assertEquals(user.getUserId(), sent.get("userId").getAsString());
        assertEquals("The fan does not answer", sent.get("description").getAsString());
        assertEquals("Sometimes", sent.get("frequency").getAsString());
        // GregorianCalendar counts months from 0, so 2 is March, and both sides use the default
        // time zone.
        assertEquals(new GregorianCalendar(year, 2, 9, 14, 5).getTimeInMillis(), sent.get("occurredDate").getAsLong());
        // the files' addresses, in the order picked, hold the compressed pictures on the Blob server
        String files = sent.get("uploadFiles").getAsString();
        // uploadFiles is a list printed as text, such as "[a, b]"; dropping the brackets and
        // splitting on ", " gives the addresses.
        String[] urls = files.substring(1, files.length() - 1).split(", ");
        assertEquals(2, urls.length);
        // Each address must serve a picture with its original size, in the order the pictures were
        // picked.
        assertPicture(urls[0], 500, 400);
        assertPicture(urls[1], 30, 40);
    }

    @Test
    public void refusesAnEmptyDescriptionAndAContactThatIsNeitherEmailNorMobile() throws Exception {
        signIn();
        phone.start(new Intent(RuntimeEnvironment.getApplication(), AdviceActivity.class));
        phone.settle(600); // a new phone's clock starts near zero, inside the double-tap guard
        phone.tap("tv_advice_next");
        // An empty description sets an error on its field instead of sending.
        assertEquals(string(R.string.error_feedback_without_content), error("edit_advice_content"));

        phone.type("edit_advice_content", "No sound");
        // "someone@home" is neither a mobile number nor an accepted email, so the contact field
        // gets the error and nothing is sent.
        phone.type("edit_advice_contact", "someone@home");
        phone.settle(600);
        phone.tap("tv_advice_next");
        assertEquals(string(R.string.error_phone_or_email), error("edit_advice_contact"));
        assertTrue(phone.top() instanceof AdviceActivity);
        assertTrue(feedbacks().isEmpty());

        // a mobile number passes, and feedback with no files is sent
        phone.type("edit_advice_contact", "13812345678");
        phone.settle(600);
        phone.tap("tv_advice_next");
        assertTrue(phone.waitFor(() -> !feedbacks().isEmpty(), 20000));
        assertEquals("No sound", feedbacks().get(0).get("description").getAsString());
        // With no pictures, the files list is sent as "[]".
        assertEquals("[]", feedbacks().get(0).get("uploadFiles").getAsString());
    }

    @Test
    public void cancellingAnUploadStopsItAndItsProgress() throws Exception {
        signIn();
        phone.start(new Intent(RuntimeEnvironment.getApplication(), AdviceActivity.class));
        phone.settle(600);
        phone.type("edit_advice_content", "No sound");
        phone.tap("img_pic_row_icon");
        // Picks two 1280x1024 pictures, sends, then presses back during the send and confirms in
        // the dialog that follows.
        phone.choose(picture("one.png", 1280, 1024), picture("two.png", 1280, 1024));
        phone.tap("tv_advice_next");
        phone.back();
        phone.tap("dialog_confirm");
        JellyRefreshLayout refresh = (JellyRefreshLayout) phone.require("jelly_advice_refresh");
        // waitFor must time out: the refresh layout never shows progress within 5 s of the cancel,
        // and no feedback reaches the service.
        assertFalse("no progress after the cancel", phone.waitFor(refresh::isRefreshing, 5000));
        assertTrue(feedbacks().isEmpty());
    }

    /** Sets the pickers of the popup on top, in order, and confirms. */
    private void confirmPicker(String... values) {
        // Pickers are named by their index in the popup: "0", "1" and so on.
        for (int i = 0; i < values.length; i++) phone.set(String.valueOf(i), values[i]);
        phone.tap("Confirm");
    }

    private static File picture(String name, int width, int height) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[width * height];
        // Seeding with the width makes each size give the same pixels on every run, and OR-ing
        // 0xff000000 keeps every pixel opaque.
        Random noise = new Random(width);
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xff000000 | noise.nextInt();
        b.setPixels(pixels, 0, width, 0, 0, width, height);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the random pixels keep the file large after encoding.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static void assertPicture(String url, int width, int height) throws IOException {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // The address is passed as the message, so a failure names the file.
            assertEquals(url, 200, r.code());
            byte[] bytes = r.body().bytes();
            Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // Width and height are compared as one "WxH" string, so a failure shows both.
            assertEquals(url, width + "x" + height, b.getWidth() + "x" + b.getHeight());
        }
    }

    private List<JsonObject> feedbacks() {
        return requests("feedback/uploadfiles");
    }

    private String error(String id) {
        CharSequence e = ((EditText) phone.require(id)).getError();
        // Returns null when the field shows no error.
        return e == null ? null : e.toString();
    }

    private static String string(int id) {
        // Resolved from the application, so it works whatever screen is on top.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
