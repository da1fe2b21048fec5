/*
 * Covers the password-reset screen: a known email is sent to the server, answered with a toast,
 * and the screen closes, while an empty email is refused locally and an unknown one shows the
 * server's message and leaves the screen open. The server's `password_resets` data records each
 * accepted request, so the tests check both the UI and the stored result.
 */
package com.belmevan.iconnect365.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.standin.StandInServer;
import com.belmevan.iconnect365.utils.AllConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.freshStart();
    }

    @Test
    public void knownEmailFromLoginsLinkIsAnsweredAndCloses() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestApp.click(login.mForgotPassword);
        // Builds the reset screen from the intent the login screen started, so it runs exactly as
        // if opened through the link.
        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class, TestApp.nextStarted(login)).setup().get();
        forgot.etEmail.setText("daniel@example.org");
        TestApp.click(forgot.mSendBtn);
        // The request is asynchronous, so the test polls until the screen is finishing instead of
        // idling once.
        TestApp.waitFor("the answer", forgot::isFinishing);

        assertEquals("We have emailed you a link to reset your password.", ShadowToast.getTextOfLatestToast());
        // The stored reset names member id "2", the account that owns this email.
        assertEquals("2", server.data().getAsJsonArray("password_resets").get(0).getAsJsonObject().get("member").getAsString());
    }

    @Test
    public void emptyEmailIsRefusedAndUnknownOneGetsTheServersMessage() throws Exception {
        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        TestApp.click(forgot.mSendBtn);
        // An empty field is caught before any request, so the alert appears without waiting.
        assertEquals(AllConstants.emailCheck, TestApp.alertMessage());

        forgot.etEmail.setText("nobody@example.org");
        TestApp.click(forgot.mSendBtn);
        // The screen stays open on failure, so the static progress dialog returning to null marks
        // the end of the request instead.
        TestApp.waitFor("the answer", () -> AllConstants.pDialog == null);

        assertEquals("We can't find a member with that email address.", TestApp.alertMessage());
        assertFalse(forgot.isFinishing());
        assertTrue(server.data().getAsJsonArray("password_resets").isEmpty());
    }
}
