/*
 * Tests sign-up, reached from the login screen's register link, and the privacy policy page it
 * links to. fill sets the four required fields, and stored finds a member in the server's members
 * array by email. The tests cover a full sign-up with a camera photo followed by a login, a
 * sign-up with no usable photo, the order of the field checks, a taken email and the policy link.
 */
package com.belmevan.iconnect365.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belmevan.iconnect365.MediaHost;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.standin.StandInServer;
import com.belmevan.iconnect365.utils.AllConstants;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign up (from Login's register link) and the privacy policy it links to. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.freshStart();
    }

    private SignUpActivity fill(SignUpActivity signUp, String first, String last, String email, String password) {
        signUp.etFirstName.setText(first);
        signUp.etSecondName.setText(last);
        signUp.etEmail.setText(email);
        signUp.etPassword.setText(password);
        return signUp;
    }

    /**
     * Matches the email exactly, case included, and returns null when no member has it.
     */
    private JsonObject stored(String email) {
        for (JsonElement e : server.data().getAsJsonArray("members")) {
            if (e.getAsJsonObject().get("email").getAsString().equals(email)) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void newMemberWithACameraPhotoIsStoredActiveAndCanLogIn() throws Exception {
        MediaHost media = MediaHost.install();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestApp.click(login.mRegisterTxt);
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, TestApp.nextStarted(login)).setup().get();
        fill(signUp, "Hannah", "Owusu", "hannah@example.org", "hannah123").etPhone.setText("555-0107");
        // The box is labelled as hiding contact details, so ticking it hides them; that is why the
        // stored visible_contact is 0 below.
        assertEquals(signUp.getString(R.string.hide_contact_details), signUp.mContactVisible.getText().toString());
        signUp.mContactVisible.setChecked(true);
        TestApp.click(signUp.mAvatar);
        MediaHost.choose(signUp, R.string.take_photo);
        MediaHost.answerCamera(signUp);

        TestApp.click(signUp.mSignUpBtn);
        TestApp.waitFor("the login screen", () -> shadowOf(signUp).peekNextStartedActivity() != null);

        Intent next = TestApp.nextStarted(signUp);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Your account has been created, please log in", ShadowToast.getTextOfLatestToast());
        JsonObject member = stored("hannah@example.org");
        assertEquals("Hannah", member.get("first_name").getAsString());
        assertEquals("555-0107", member.get("phone").getAsString());
        assertEquals("0", member.get("visible_contact").getAsString());
        // New accounts are stored as active (status 1) with today's date in yyyy-MM-dd form; the
        // US locale keeps the date in ASCII digits.
        assertEquals("1", member.get("status").getAsString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), member.get("join_date").getAsString());
        // The stored image must hold the same bytes as the file the camera answer supplied.
        assertArrayEquals(Files.readAllBytes(media.images.get(0).toPath()), server.stored(member.get("image").getAsString()));

        // The login screen is built from the intent that sign-up started, and logging in with the
        // new account must open home.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        again.etUsername.setText("hannah@example.org");
        again.etPassword.setText("hannah123");
        TestApp.click(again.mLoginBtn);
        TestApp.waitFor("home", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), TestApp.nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void noCameraAnUnreadablePickAndAPickWithoutPathLeaveNoPhotoAndSignUpStillWorks() throws Exception {
        SignUpActivity signUp = fill(Robolectric.buildActivity(SignUpActivity.class).setup().get(), "Hannah", "Owusu", "hannah@example.org", "hannah123");
        MediaHost.pickNoUsablePhoto(signUp, signUp.mAvatar);
        TestApp.click(signUp.mSignUpBtn);
        TestApp.waitFor("the login screen", () -> shadowOf(signUp).peekNextStartedActivity() != null);

        // With no usable photo the member is still created, with an empty image string.
        assertEquals("", stored("hannah@example.org").get("image").getAsString());
    }

    @Test
    public void fieldChecksGoInTheCodesOrderBeforeAnyRequest() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // Each row gives the first name, last name, email and password, then the expected message.
        // Each step fixes one more field so that the next check fires, which pins down the order
        // of the checks. The last password is padded with spaces and still gets the minimum-length
        // message.
        String[][] steps = {
                {"", "", "", "", signUp.getString(R.string.validation_firstName)},
                {"Hannah", "", "", "", signUp.getString(R.string.validation_lastname)},
                {"Hannah", "Owusu", "", "", signUp.getString(R.string.validation_email)},
                {"Hannah", "Owusu", "hannah.example.org", "", AllConstants.emailCheck},
                {"Hannah", "Owusu", "hannah@example.org", "", signUp.getString(R.string.validation_password)},
                {"Hannah", "Owusu", "hannah@example.org", " abc  ", signUp.getString(R.string.validation_min_password)},
        };
        for (String[] step : steps) {
            TestApp.click(fill(signUp, step[0], step[1], step[2], step[3]).mSignUpBtn);
            assertEquals(step[4], TestApp.alertMessage());
        }
        // No member was stored, so none of the refused clicks reached the server.
        assertNull(stored("hannah@example.org"));
    }

    @Test
    public void takenEmailShowsTheServersMessageAndStays() throws Exception {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // The email differs only in case from Grace's and is still refused. Waiting for pDialog to
        // clear marks the end of the request.
        TestApp.click(fill(signUp, "Grace", "Again", "GRACE@example.org", "another1").mSignUpBtn);
        TestApp.waitFor("the answer", () -> AllConstants.pDialog == null);

        assertEquals("The email has already been taken.", TestApp.alertMessage());
        assertNull(shadowOf(signUp).peekNextStartedActivity());
        // The members array still holds only its six seeded members.
        assertEquals(6, server.data().getAsJsonArray("members").size());
    }

    @Test
    public void privacyPolicyLinkLoadsThePolicyPage() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        TestApp.click(signUp.mPrivacyPolicyTxt);
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, TestApp.nextStarted(signUp)).setup().get();

        assertEquals(policy.getString(R.string.privacy_policy), policy.mTitle.getText().toString());
        // The web view's last loaded URL must be the fixed policy page.
        assertEquals("https://customer-portal.example/privacy_policy.html", shadowOf(policy.mWebView).getLastLoadedUrl());
    }
}
