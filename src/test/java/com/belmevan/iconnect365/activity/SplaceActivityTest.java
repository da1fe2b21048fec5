package com.belmevan.iconnect365.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;

import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.standin.StandInServer;
import com.belmevan.iconnect365.utils.AllConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplaceActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.freshStart();
    }

    /**
     * setup() runs create, start and resume, so the splash's startup work is already under way
     * when this returns.
     */
    private SplaceActivity startSplash() {
        return Robolectric.buildActivity(SplaceActivity.class).setup().get();
    }

    @Test
    public void withoutStoredMemberStoresThemeAndOrganisationThenRoutesToLogin() throws Exception {
        SplaceActivity splash = startSplash();
        // Routing comes after the splash's wait, so the test polls until a start is recorded
        // instead of asserting at once.
        TestApp.waitFor("the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(), TestApp.nextStarted(splash).getComponent().getClassName());
        // Even without a stored member, the splash saves the theme colour and the organisation
        // type, the latter under the key named by R.string.social.
        assertEquals(Color.parseColor("#6A1B9A"), ThemePreferences.getThemeColor(splash));
        assertEquals("church", MyApplication.getAppPreference().getString(splash.getString(R.string.social)));
    }

    @Test
    public void withStoredMemberRoutesToHome() throws Exception {
        TestApp.signIn("grace@example.org", "grace123");
        SplaceActivity splash = startSplash();
        TestApp.waitFor("the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), TestApp.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void leavingDuringTheWaitGoesNowhere() throws Exception {
        ActivityController<SplaceActivity> splash = Robolectric.buildActivity(SplaceActivity.class).setup();
        splash.pause().stop().destroy();
        // This only turns true once 2500 ms of wall-clock time have passed, which leaves room for
        // a delayed start or a late server answer to arrive after destruction.
        long until = System.currentTimeMillis() + 2500;
        TestApp.waitFor("the wait and any answer", () -> System.currentTimeMillis() > until);

        assertEquals(null, shadowOf(splash.get()).peekNextStartedActivity());
    }

    @Test
    public void refusalShowsTheServersMessageAndStaysOnSplash() throws Exception {
        // A "success" of "0" in the settings record makes the splash refuse, and the record's
        // "message" is expected verbatim as the alert text.
        server.data().getAsJsonObject("settings").addProperty("success", "0");
        server.data().getAsJsonObject("settings").addProperty("message", "The app is closed for maintenance");
        SplaceActivity splash = startSplash();
        TestApp.waitFor("the refusal", () -> TestApp.alertMessage() != null);

        assertEquals("The app is closed for maintenance", TestApp.alertMessage());
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void offlineShowsTheInternetAlertAndKeepsTheAccentColour() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SplaceActivity splash = startSplash();
        TestApp.waitFor("the offline alert", () -> TestApp.alertMessage() != null);

        assertEquals(AllConstants.interCheckMessage, TestApp.alertMessage());
        // With no connection, the stored theme colour is expected to stay the app's accent colour.
        assertEquals(splash.getResources().getColor(R.color.colorAccent), ThemePreferences.getThemeColor(splash));
    }
}
