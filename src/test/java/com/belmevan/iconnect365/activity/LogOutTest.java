/*
 * Each test signs a member in, keeps that session's token, and then ends the session by one of
 * three routes: the home menu's log out, a log out the server refuses, and a token the server no
 * longer knows. endsAtLogin holds the shared expectations for a finished session, so the first and
 * third tests differ only in how they get there.
 */
package com.belmevan.iconnect365.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;

import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.fragment.PostFragmentTest;
import com.belmevan.iconnect365.model.ConnectsSingleMemberPoJo;
import com.belmevan.iconnect365.standin.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Log out from home, and the forced log out when the stand-in has ended the session. */
@RunWith(RobolectricTestRunner.class)
public class LogOutTest {
    private StandInServer server;
    /**
     * Session token from getWithoutBToken, used as the key into the server's tokens object so
     * tests can check or remove that session.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = TestApp.freshStart();
        ConnectsSingleMemberPoJo member = TestApp.signIn("grace@example.org", "grace123");
        token = member.getSingleMemberDetail().getWithoutBToken();
    }

    /**
     * A finished session means the next started screen is LoginActivity, the screen it came from
     * is finishing, and both stored user and login details are null. The wait is needed because
     * the log out answer arrives after the tap.
     */
    private void endsAtLogin(Activity from) throws InterruptedException {
        TestApp.waitFor("the login screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), TestApp.nextStarted(from).getComponent().getClassName());
        assertTrue(from.isFinishing());
        assertNull(MyApplication.getAppPreference().getUserDetail());
        assertNull(MyApplication.getAppPreference().getLoginDetail());
    }

    @Test
    public void logOutFromHomeEndsTheSessionAndClearsTheMember() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        PostFragmentTest.openFeed(home);
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // A posted notification lets the test show that logging out cancels the app's
        // notifications, checked as a count of zero afterwards.
        notifications.notify(1, new android.app.Notification());
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        endsAtLogin(home);

        assertTrue(server.data().getAsJsonObject("tokens").getAsJsonObject(token).has("ended"));
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void failedLogOutSaysSoAndKeepsTheMember() throws Exception {
        // The logout request is made to fail, so the member must stay stored and no screen may be
        // started.
        server.fail("POST", "/api/user/logout");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        TestApp.waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(home.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertNotNull(MyApplication.getAppPreference().getUserDetail());
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void expiredTokenShowsTheLogoutAlertAndEndsAtLogin() throws Exception {
        JsonObject tokens = server.data().getAsJsonObject("tokens");
        // With its token gone, the settings screen's next authorised request comes back as an
        // expired session, which raises the logout alert.
        tokens.remove(token);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TestApp.waitFor("the logout alert", () -> TestApp.alertMessage() != null);
        assertEquals("Your session has expired, please log in again", TestApp.alertMessage());

        TestApp.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        endsAtLogin(settings);
    }
}
