/*
 * Robolectric tests for the password-change screen. Each test starts from a fresh server with
 * Grace signed in under the password grace123, and then builds ChangePasswordActivity. A test
 * fills the three fields through type and clicks the change button. It then checks the toast or
 * alert shown, the password in the server's member "1" record, the saved preference, and what a
 * real login request now accepts.
 */
package com.belmevan.iconnect365.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.standin.StandInServer;
import com.belmevan.iconnect365.utils.AllConstants;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    /**
     * Kept so tests can read member "1"'s stored password straight from the server data after a
     * change.
     */
    private StandInServer server;
    private ChangePasswordActivity change;

    @Before
    public void setUp() throws Exception {
        server = TestApp.freshStart();
        TestApp.signIn("grace@example.org", "grace123");
        change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
    }

    /**
     * Fills old, new and confirm in that order. setText runs the fields' text watchers, so the
     * mismatch check reacts as each value is set.
     */
    private void type(String old, String password, String confirm) {
        change.etOldPassword.setText(old);
        change.etPassword.setText(password);
        change.etConfirmPassword.setText(confirm);
    }

    /**
     * Sends a login for Grace's email through the app's REST client and blocks for the first
     * response. It returns that response's success field, which the tests expect to be "1" when
     * the password is accepted and "0" when it is refused.
     */
    private static String logIn(String password) {
        Map<String, String> fields = new HashMap<>();
        fields.put(AllConstants.apiEmail, "grace@example.org");
        fields.put(AllConstants.apiPassword, password);
        return RestClient.getInstance(RuntimeEnvironment.getApplication(), false).getApiService()
                .doLoginUserwithField(fields).blockingFirst().getSuccess();
    }

    @Test
    public void newPasswordIsStoredAndLoggingInNeedsIt() throws Exception {
        type("grace123", "grace456", "grace456");
        TestApp.click(change.mChangePassBtn);
        // The activity finishes only once a successful answer has been handled, so polling
        // isFinishing waits for the server round trip.
        TestApp.waitFor("the change", change::isFinishing);

        assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());
        assertEquals("grace456", server.member("1").get("password").getAsString());
        assertEquals("grace456", MyApplication.getAppPreference().getString(AllConstants.userPassword));
        // The old password must now be refused and the new one accepted.
        assertEquals("0", logIn("grace123"));
        assertEquals("1", logIn("grace456"));
    }

    @Test
    public void checksAndTheMismatchErrorWhileTyping() {
        // An empty old password and a five-character new password both produce the same
        // passwordCheck toast.
        type("", "grace456", "grace456");
        TestApp.click(change.mChangePassBtn);
        assertEquals(AllConstants.passwordCheck, ShadowToast.getTextOfLatestToast());
        type("grace123", "grace", "grace");
        TestApp.click(change.mChangePassBtn);
        assertEquals(AllConstants.passwordCheck, ShadowToast.getTextOfLatestToast());

        // The confirm field differs from the new password by its last character. Appending "6"
        // makes the two equal, which must clear the error.
        type("grace123", "grace456", "grace45");
        assertEquals(change.getString(R.string.password_not_match), change.mConfirmPasswordLayout.getError().toString());
        change.etConfirmPassword.append("6");
        assertFalse(change.mConfirmPasswordLayout.isErrorEnabled());
    }

    @Test
    public void wrongOldPasswordGetsTheServersMessageAndChangesNothing() throws Exception {
        type("not-grace", "grace456", "grace456");
        TestApp.click(change.mChangePassBtn);
        // The screen does not finish on failure, so the test waits for the progress dialog to be
        // cleared as the sign that the answer arrived.
        TestApp.waitFor("the answer", () -> AllConstants.pDialog == null);

        assertEquals("Your old password is not correct", TestApp.alertMessage());
        assertEquals("grace123", server.member("1").get("password").getAsString());
        assertFalse(change.isFinishing());
    }
}
