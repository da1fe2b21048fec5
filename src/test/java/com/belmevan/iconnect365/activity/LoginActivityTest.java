/*
 * Drives the login screen by filling its email and password fields and tapping its login button.
 * It then checks what the app preferences store and which screen or dialog follows, for valid,
 * mistyped, wrong, inactive and disabled members. Each test builds a fresh screen on a fresh app
 * state with nobody signed in.
 */
package com.belmevan.iconnect365.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.view.CustomDialogClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        TestApp.freshStart();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Both fields are set before the click, since the button reads them at the moment it is
     * pressed.
     */
    private void logIn(String email, String password) {
        login.etUsername.setText(email);
        login.etPassword.setText(password);
        TestApp.click(login.mLoginBtn);
    }

    @Test
    public void validMemberIsStoredWithTokenAndReachesHome() throws Exception {
        login.checkBox.setChecked(true);
        logIn("grace@example.org", "grace123");
        TestApp.waitFor("home", () -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), TestApp.nextStarted(login).getComponent().getClassName());
        assertEquals("Grace", MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getFirstName());
        // The stored token keeps its "Bearer " prefix, unlike the bare token other tests use as a
        // key.
        assertTrue(MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken().startsWith("Bearer "));
        assertEquals("grace@example.org", MyApplication.getAppPreference().getString(AllConstants.sharedEmail));
    }

    @Test
    public void withoutRememberMeNoPasswordIsStored() throws Exception {
        logIn("grace@example.org", "grace123");
        TestApp.waitFor("home", () -> shadowOf(login).peekNextStartedActivity() != null);
        // Without the remember-me box, both password keys read back as the empty string, so no
        // form of the password is kept.
        assertEquals("", MyApplication.getAppPreference().getString(AllConstants.userPassword));
        assertEquals("", MyApplication.getAppPreference().getString(AllConstants.sharedPassword));
    }

    @Test
    public void fieldChecksComeBeforeAnyRequest() {
        logIn("", "grace123");
        assertEquals(login.getString(R.string.validation_email), TestApp.alertMessage());
        logIn("grace.example.org", "grace123");
        assertEquals(AllConstants.emailCheck, TestApp.alertMessage());
        logIn("grace@example.org", "");
        assertEquals(login.getString(R.string.validation_password), TestApp.alertMessage());
        logIn("grace@example.org", "grace");
        assertEquals(AllConstants.passwordCheck, TestApp.alertMessage());
        assertNull(MyApplication.getAppPreference().getLoginDetail());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        logIn("grace@example.org", "wrong-password");
        TestApp.waitFor("the answer", () -> TestApp.alertMessage() != null);

        assertEquals("These credentials do not match our records", TestApp.alertMessage());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void inactiveMemberGetsTheNotActiveDialogWhichOkCloses() throws Exception {
        logIn("esther@example.org", "esther123");
        // An inactive member gets a CustomDialogClass rather than an alert, so the wait is on the
        // dialog type. Its OK button closes it and the login screen stays.
        TestApp.waitFor("the dialog", () -> ShadowDialog.getLatestDialog() instanceof CustomDialogClass);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TestApp.click(dialog.findViewById(R.id.btn_ok));
        assertTrue(!dialog.isShowing());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void disabledMemberIsToldSo() throws Exception {
        logIn("peter@example.org", "peter123");
        TestApp.waitFor("the answer", () -> TestApp.alertMessage() != null);

        // A disabled member leaves the login detail stored but no user detail, so the app does not
        // treat the member as signed in.
        assertEquals(login.getString(R.string.member_disable_error_message), TestApp.alertMessage());
        assertNotNull(MyApplication.getAppPreference().getLoginDetail());
        assertNull(MyApplication.getAppPreference().getUserDetail());
    }
}
