/*
 * Tests the group details screen, reached from a group chat's title link: listing participants,
 * renaming with a new photo, muting, leaving, adding members, and how the screen handles refusals
 * and empty photo picks. `setUp` creates a three-member group as member 1 and keeps the server's
 * stored group object, so assertions read the server's state directly. `open` launches the details
 * screen from a real chat and keeps the chat and its for-result intent, so a test can feed the
 * details screen's result back into the chat.
 */
package com.belmevan.iconnect365.activity;

import static com.belmevan.iconnect365.TestApp.rowText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.belmevan.iconnect365.MediaHost;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.standin.StandInServer;
import com.belmevan.iconnect365.utils.AllConstants;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupDetailsActivityTest {
    private StandInServer server;
    private JsonObject group;
    /**
     * The chat that launched the details screen; rename results are delivered back to it.
     */
    private GroupChatActivity chat;
    /**
     * The for-result start recorded on the chat, kept to route the details screen's result back by
     * hand.
     */
    private ShadowActivity.IntentForResult opened;

    @Before
    public void setUp() throws Exception {
        server = TestApp.freshStart();
        String grace = TestApp.signIn("grace@example.org", "grace123").getSingleMemberDetail().getToken();
        // The live stored group object; changes the server makes to it are visible through this
        // reference.
        group = Groups.stored(server, Groups.create(grace, "1", "Youth Team", "2,3"));
    }

    @After
    public void tearDown() {
        if (AllConstants.SOCKET != null) {
            AllConstants.SOCKET.disconnect();
        }
    }

    /** The group's chat, then its details (group name link). */
    private ActivityController<GroupDetailsActivity> open() throws Exception {
        chat = Groups.open("Youth Team").get();
        TestApp.click(chat.groupDetailsTxt);
        // The details screen is started for a result; the plain started queue is also popped so
        // later `nextStarted` calls see only newer starts.
        opened = shadowOf(chat).getNextStartedActivityForResult();
        TestApp.nextStarted(chat);
        return Robolectric.buildActivity(GroupDetailsActivity.class, opened.intent).setup();
    }

    /** The details, with the participants loaded. */
    private ActivityController<GroupDetailsActivity> details() throws Exception {
        ActivityController<GroupDetailsActivity> details = open();
        // The adapter is set only after the participants arrive, so its presence marks the load as
        // finished.
        TestApp.waitFor("the participants", () -> details.get().memberListRecycler.getAdapter() != null);
        return details;
    }

    @Test
    public void renameWithAPhotoShowsInTheChatTitleOnReturnAndForOtherMembers() throws Exception {
        MediaHost media = MediaHost.install();
        // Tests that rename or leave run as member 2, not as the group's creator.
        TestApp.signIn("daniel@example.org", "daniel123");
        GroupDetailsActivity details = details().get();
        RecyclerView members = details.memberListRecycler;
        // Three participants, members 1, 2 and 3; rows are read by position.
        assertEquals(3, members.getAdapter().getItemCount());
        assertEquals("Grace Adeyemi", rowText(members, 0, R.id.mName));
        assertEquals("Ruth Mensah", rowText(members, 2, R.id.mName));
        assertEquals("Youth Team", details.groupNameText.getText().toString());

        TestApp.click(details.groupNameText);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.groupName);
        assertEquals("Youth Team", name.getText().toString());
        // The avatar tap offers a choice; taking a photo is answered through `MediaHost` before
        // the rename is saved.
        TestApp.click(dialog.findViewById(R.id.avatar));
        MediaHost.choose(details, R.string.take_photo);
        MediaHost.answerCamera(details);
        name.setText("Youth Leaders");
        TestApp.click(dialog.findViewById(R.id.createBtn));
        TestApp.waitFor("the dialog closed", () -> !dialog.isShowing());

        assertEquals("Youth Leaders", details.groupNameText.getText().toString());
        assertEquals("Youth Leaders", group.get("group_name").getAsString());
        // The stored image must be byte-for-byte the camera file that `MediaHost` recorded.
        assertArrayEquals(Files.readAllBytes(media.images.get(0).toPath()), server.stored(group.get("image").getAsString()));
        details.onBackPressed();
        // The result is handed to the chat manually, since the two activities were built
        // separately and nothing routes it between them.
        shadowOf(chat).receiveResult(opened.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertEquals("Youth Leaders", chat.mTitle.getText().toString());

        // Signing back in as the creator and opening by the new name checks that other members see
        // the rename too.
        TestApp.signIn("grace@example.org", "grace123");
        assertEquals("Youth Leaders", Groups.open("Youth Leaders").get().mTitle.getText().toString());
    }

    @Test
    public void muteSwitchShowsTheStoredStateAndEachTapStoresTheOpposite() throws Exception {
        // Member 3's id is marked muted before member 3 signs in, so the switch must start
        // checked.
        group.getAsJsonArray("muted").add("3");
        TestApp.signIn("ruth@example.org", "ruth1234");
        GroupDetailsActivity details = details().get();
        assertTrue(details.mMuteSwitch.isChecked());

        TestApp.click(details.mMuteSwitch);
        // Each tap stores the opposite state; the wait ensures the server's list changed before
        // the switch is read.
        TestApp.waitFor("unmuted", () -> group.getAsJsonArray("muted").size() == 0);
        assertFalse(details.mMuteSwitch.isChecked());
        TestApp.click(details.mMuteSwitch);
        TestApp.waitFor("muted again", () -> group.getAsJsonArray("muted").size() == 1);
        assertTrue(details.mMuteSwitch.isChecked());
        assertEquals("3", group.getAsJsonArray("muted").get(0).getAsString());
    }

    @Test
    public void muteBeforeTheParticipantsLoadMutes() throws Exception {
        // With the participants request failing, the mute switch must still work once the error
        // alert has shown.
        server.fail("POST", "/api/user/get-participants");
        TestApp.signIn("ruth@example.org", "ruth1234");
        GroupDetailsActivity details = open().get();
        TestApp.waitFor("the failure shown", () -> details.getString(R.string.something_went_wrong).equals(TestApp.alertMessage()));
        TestApp.click(details.mMuteSwitch);
        TestApp.waitFor("muted", () -> group.getAsJsonArray("muted").size() == 1);
    }

    @Test
    public void oneNoLongerInTheGroupSeesTheServersAnswerAndStays() throws Exception {
        TestApp.signIn("daniel@example.org", "daniel123");
        ActivityController<GroupDetailsActivity> controller = details();
        GroupDetailsActivity details = controller.get();
        // Member 2 is removed on the server after the screen loaded, so leave, rename and the
        // participant reload are each refused with the same message.
        group.getAsJsonArray("members").remove(new JsonPrimitive("2"));
        String answer = "You are not a member of this group";

        TestApp.click(details.leaveConversation);
        TestApp.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        TestApp.waitFor("the answer to leaving", () -> answer.equals(TestApp.alertMessage()));
        assertFalse(details.isFinishing());
        // A refused leave starts no screen and keeps this one open.
        assertNull(TestApp.nextStarted(details));

        TestApp.click(details.groupNameText);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.groupName)).setText("Youth Leaders");
        // Captures the current alert, since the rename refusal has the same text as the leave
        // refusal; only a new dialog counts as the answer.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        TestApp.click(dialog.findViewById(R.id.createBtn));
        TestApp.waitFor("the answer to renaming", () -> ShadowAlertDialog.getLatestAlertDialog() != before && answer.equals(TestApp.alertMessage()));
        assertNull(AllConstants.pDialog);

        AlertDialog renamed = ShadowAlertDialog.getLatestAlertDialog();
        // Pause and resume reload the participants; the refusal leaves the earlier three rows in
        // place.
        controller.pause().resume();
        TestApp.waitFor("the participants' answer", () -> ShadowAlertDialog.getLatestAlertDialog() != renamed && answer.equals(TestApp.alertMessage()));
        assertEquals(3, details.memberListRecycler.getAdapter().getItemCount());
    }

    @Test
    public void photoChoicesThatComeToNothingLeaveTheGroupAsItIs() throws Exception {
        TestApp.signIn("daniel@example.org", "daniel123");
        GroupDetailsActivity details = details().get();
        // An empty permission result for request 100 means the camera choice that follows starts
        // nothing.
        details.onRequestPermissionsResult(100, new String[0], new int[0]);
        TestApp.click(details.groupNameText);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestApp.click(dialog.findViewById(R.id.avatar));
        MediaHost.choose(details, R.string.take_photo);
        assertNull(TestApp.nextStarted(details));

        TestApp.click(dialog.findViewById(R.id.avatar));
        TestApp.chooseInDialog(details.getString(R.string.choose_from_library));
        TestApp.nextStarted(details);
        Intent picker = shadowOf(details).getNextStartedActivityForResult().intent;
        // A library result with empty data and one with a null intent are both ignored, so saving
        // keeps the group's image empty.
        shadowOf(details).receiveResult(picker, Activity.RESULT_OK, new Intent());
        shadowOf(details).receiveResult(picker, Activity.RESULT_OK, null);
        TestApp.click(dialog.findViewById(R.id.createBtn));
        TestApp.waitFor("the dialog closed", () -> !dialog.isShowing());
        assertEquals("", group.get("image").getAsString());
    }

    @Test
    public void leavingReturnsHomeToTheChatsWithoutTheGroup() throws Exception {
        TestApp.signIn("daniel@example.org", "daniel123");
        GroupDetailsActivity details = details().get();
        TestApp.click(details.leaveConversation);
        assertEquals(details.getString(R.string.are_you_sure_you_want_to_left), TestApp.alertMessage());
        TestApp.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Leaving starts the home screen, so waiting for any started activity marks the end of the
        // request.
        TestApp.waitFor("home", () -> shadowOf(details).peekNextStartedActivity() != null);

        assertTrue(details.isFinishing());
        // The server's member list drops id "2" and keeps 1 and 3 in order.
        assertEquals("[\"1\",\"3\"]", group.get("members").toString());
        Intent home = TestApp.nextStarted(details);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        TestApp.waitFor("the conversations", () -> main.findViewById(R.id.mRecentChatList) != null
                && ((RecyclerView) main.findViewById(R.id.mRecentChatList)).getAdapter() != null);
        RecyclerView conversations = main.findViewById(R.id.mRecentChatList);
        // The home chat list has a single row showing the creator's name; the group no longer
        // appears.
        assertEquals(1, conversations.getAdapter().getItemCount());
        assertEquals("Grace Adeyemi", rowText(conversations, 0, R.id.mUserNameName));
    }

    @Test
    public void addParticipantsLeavesOutTheMembersAndAddsTheTickedOnes() throws Exception {
        ActivityController<GroupDetailsActivity> details = details();
        TestApp.click(details.get().addParticipants);
        SelectMemberActivity select = Robolectric.buildActivity(SelectMemberActivity.class, TestApp.nextStarted(details.get())).setup().get();
        TestApp.waitFor("the members", () -> select.mMemberList.getAdapter() != null);
        // The picker leaves out the group's three members, so only one candidate remains.
        assertEquals(1, select.mMemberList.getAdapter().getItemCount());
        TestApp.tick(select.mMemberList, "Samuel Boateng", R.id.mName, R.id.mCheckItem);
        TestApp.click(select.fab);
        TestApp.waitFor("the members added", select::isFinishing);

        assertEquals(select.getString(R.string.member_added_successfully), ShadowToast.getTextOfLatestToast());
        // The picked member's id "4" is appended after the existing three.
        assertEquals("[\"1\",\"2\",\"3\",\"4\"]", group.get("members").toString());
        // Pause and resume make the details screen reload participants, so the new member shows as
        // the fourth row.
        RecyclerView members = details.pause().resume().get().memberListRecycler;
        TestApp.waitFor("Samuel listed", () -> members.getAdapter().getItemCount() == 4);
        assertEquals("Samuel Boateng", rowText(members, 3, R.id.mName));
    }
}
