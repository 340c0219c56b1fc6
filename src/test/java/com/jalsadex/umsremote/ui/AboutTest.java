package com.jalsadex.umsremote.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.jalsadex.umsremote.AppTestBase;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.ui.activities.AboutActivity;
import com.jalsadex.umsremote.ui.activities.AgreementWebActivity;

import com.tencent.bugly.beta.Beta;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J24: the about page: the version, the update check, the agreement and rating the app. */
public class AboutTest extends AppTestBase {

    @Test
    public void showsTheVersionAndSaysSoWhenNoStoreTakesTheRating() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn();
        phone.launch();
        phone.tap("iv_home_page_avatar");
        phone.tap("tv_setting_content#2");
        assertTrue(phone.top() instanceof AboutActivity);
        assertEquals(app.getString(R.string.app_name) + "1.0.0", phone.text("tv_about_version"));

        // a phone with no store app: nothing takes the store's page
        shadowOf(app).checkActivities(true);
        phone.tap("tv_setting_content#2");
        assertEquals(app.getString(R.string.without_app_market), phone.toast());

        phone.tap("tv_setting_content#1");
        assertTrue(phone.top() instanceof AgreementWebActivity);
        phone.back();

        // the update check runs through the library, which answers with one of its own toasts
        phone.tap("tv_setting_content#0");
        assertTrue(phone.toast(), Arrays.asList(Beta.strToastCheckingUpgrade, Beta.strToastYourAreTheLatestVersion,
                Beta.strToastCheckUpgradeError).contains(phone.toast()));
    }
}
