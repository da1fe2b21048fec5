package com.belmevan.iconnect365.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belmevan.iconnect365.MediaHost;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.standin.StandInServer;
import com.google.gson.JsonObject;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The profile screen and editing it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.freshStart();
    }

    /**
     * The edit screen is passed back unchanged. The wait depends on the edit screen finishing
     * itself once the update succeeds.
     */
    private EditProfileActivity save(EditProfileActivity edit) throws InterruptedException {
        TestApp.click(edit.mChangeBtn);
        TestApp.waitFor("the update", edit::isFinishing);
        return edit;
    }

    @Test
    public void profileFromHomeShowsTheStoredMemberAndLeadsToEditAndChangePassword() {
        TestApp.signIn("grace@example.org", "grace123");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the profile through the drawer menu, the same way a user does; nextStarted
        // supplies the intent the profile screen is built from.
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_profile, 0);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, TestApp.nextStarted(home)).setup().get();

        assertEquals("Grace", profile.etFirstName.getText().toString());
        assertEquals("Adeyemi", profile.etSecondName.getText().toString());
        assertEquals("grace@example.org", profile.etEmail.getText().toString());
        assertEquals("555-0101", profile.etPhone.getText().toString());
        assertEquals("2019-04-14", profile.etJoinDate.getText().toString());
        assertEquals("12 Hope Street", profile.etAddress.getText().toString());
        // Profile fields are read-only here; editing happens only in EditProfileActivity.
        assertFalse(profile.etFirstName.isEnabled());

        assertEquals(View.VISIBLE, profile.menuItem.getVisibility());
        TestApp.click(profile.menuItem);
        assertEquals(EditProfileActivity.class.getName(), TestApp.nextStarted(profile).getComponent().getClassName());
        TestApp.click(profile.mChangePasswordLayout);
        assertEquals(ChangePasswordActivity.class.getName(), TestApp.nextStarted(profile).getComponent().getClassName());
    }

    @Test
    public void editWithALibraryPhotoIsStoredAndTheProfileShowsIt() throws Exception {
        MediaHost media = MediaHost.install();
        TestApp.signIn("grace@example.org", "grace123");
        // The profile is kept as a controller so that it can be paused and resumed after the save,
        // which checks that it picks up the new details on resume.
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        assertEquals("Grace", edit.etFirstName.getText().toString());
        edit.etFirstName.setText("Gracie");
        edit.etPhone.setText("555-0199");
        TestApp.click(edit.mAvatar);
        // Picks the library option in the photo chooser, then returns the media host's photo as
        // the picker's result.
        MediaHost.choose(edit, R.string.choose_from_library);
        MediaHost.answerPicker(edit, MediaHost.photo());
        save(edit);

        JsonObject member = server.member("1");
        assertEquals("Gracie", member.get("first_name").getAsString());
        assertEquals("555-0199", member.get("phone").getAsString());
        // The image field names the file the server stored, and its bytes must equal the first
        // file the media host handed out.
        assertArrayEquals(Files.readAllBytes(media.images.get(0).toPath()), server.stored(member.get("image").getAsString()));
        assertEquals(member.get("image").getAsString(), MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getImage());

        // Pausing and resuming the already-open profile shows that it refreshes its fields from
        // the saved detail when it comes back.
        profile.pause().resume();
        assertEquals("Gracie", profile.get().etFirstName.getText().toString());
        assertEquals("555-0199", profile.get().etPhone.getText().toString());
    }

    @Test
    public void noCameraAnUnreadablePickAndAPickWithoutPathLeaveNoPhotoAndSaveStillWorks() throws Exception {
        TestApp.signIn("grace@example.org", "grace123");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // Goes through the photo cases named in the test, none of which yields a photo; the save
        // must still succeed and leave image as an empty string.
        MediaHost.pickNoUsablePhoto(edit, edit.mAvatar);
        edit.etFirstName.setText("Gracie");
        save(edit);

        assertEquals("Gracie", server.member("1").get("first_name").getAsString());
        assertEquals("", server.member("1").get("image").getAsString());
    }

    @Test
    public void showContactBoxIsTickedForVisibleContactAndTickingSendsOne() throws Exception {
        TestApp.signIn("ruth@example.org", "ruth1234");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        assertEquals(edit.getString(R.string.show_contact_details), edit.mContactVisible.getText().toString());
        // Ruth, member 3, starts with her contact hidden, so the box begins unticked.
        assertFalse(edit.mContactVisible.isChecked());
        edit.mContactVisible.setChecked(true);
        save(edit);

        // Ticking the box stores 1 on the server and in the local detail. The token check shows
        // that the stored detail still carries its Bearer token after the update replaces it.
        assertEquals("1", server.member("3").get("visible_contact").getAsString());
        assertEquals("1", MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getVisibleContact());
        assertTrue(MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken().startsWith("Bearer "));
    }

    @Test
    public void editChecksBothNames() {
        TestApp.signIn("grace@example.org", "grace123");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // Names are checked in order, first and then last. Each failed click only shows a message,
        // so the server's last name stays Adeyemi.
        edit.etFirstName.setText("");
        TestApp.click(edit.mChangeBtn);
        assertEquals(edit.getString(R.string.validation_firstName), TestApp.alertMessage());
        edit.etFirstName.setText("Grace");
        edit.etSecondName.setText("");
        TestApp.click(edit.mChangeBtn);
        assertEquals(edit.getString(R.string.validation_lastname), TestApp.alertMessage());
        assertEquals("Adeyemi", server.member("1").get("last_name").getAsString());
    }
}
