/*
 * Tests building chat groups and adding members through SelectMemberActivity. Grace signs in
 * before each test and her token is kept for helper calls that create groups directly. pick waits
 * for the member list, ticks members by name and presses the FAB, which opens the group-name
 * dialog once enough members are picked. The tests check the dialog, toasts, stored conversations,
 * each member's recent chats and failure paths. tearDown disconnects the shared socket so it does
 * not carry over into the next test.
 */
package com.belmevan.iconnect365.activity;

import static com.belmevan.iconnect365.TestApp.rowText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.belmevan.iconnect365.MediaHost;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.model.Data;
import com.belmevan.iconnect365.standin.StandInServer;
import com.belmevan.iconnect365.utils.AllConstants;
import com.google.gson.JsonObject;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectMemberActivityTest {
    private StandInServer server;
    private String grace;

    @Before
    public void setUp() throws Exception {
        server = TestApp.freshStart();
        // Grace's token is kept so that Groups.create can make a group as her without going
        // through the screens.
        grace = TestApp.signIn("grace@example.org", "grace123").getSingleMemberDetail().getToken();
    }

    @After
    public void tearDown() {
        // SOCKET is a static field shared across tests and stays null when no screen has opened
        // it.
        if (AllConstants.SOCKET != null) {
            AllConstants.SOCKET.disconnect();
        }
    }

    /** Ticks the named members once the list is there, then the FAB. */
    private static void pick(SelectMemberActivity select, String... names) throws Exception {
        // The adapter stays null until the members arrive, so waiting for it means the list is
        // ready to tick.
        TestApp.waitFor("the members", () -> select.mMemberList.getAdapter() != null);
        for (String name : names) {
            TestApp.tick(select.mMemberList, name, R.id.mName, R.id.mCheckItem);
        }
        TestApp.click(select.fab);
    }

    @Test
    public void groupWithAPhotoOpensItsChatAndShowsInEveryMembersConversations() throws Exception {
        MediaHost media = MediaHost.install();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Reaches the selection screen the way a user does: the chat section, its member FAB, then
        // the member screen's select menu.
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_chat));
        TestApp.waitFor("the chat section", () -> home.findViewById(R.id.mFabMember) != null);
        TestApp.click(home.findViewById(R.id.mFabMember));
        MemberActivity members = Robolectric.buildActivity(MemberActivity.class, TestApp.nextStarted(home)).setup().get();
        TestApp.click(members.memberSelectMenu);
        SelectMemberActivity select = Robolectric.buildActivity(SelectMemberActivity.class, TestApp.nextStarted(members)).setup().get();
        pick(select, "Daniel Okafor", "Ruth Mensah");
        // The latest dialog is the group form that the FAB opened after two members were picked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestApp.click(dialog.findViewById(R.id.avatar));
        MediaHost.choose(select, R.string.choose_from_library);
        MediaHost.answerPicker(select, MediaHost.photo());
        ((EditText) dialog.findViewById(R.id.groupName)).setText("Youth Team");
        TestApp.click(dialog.findViewById(R.id.createBtn));
        TestApp.waitFor("the group chat", () -> shadowOf(select).peekNextStartedActivity() != null);

        assertFalse(dialog.isShowing());
        assertEquals(select.getString(R.string.group_created), ShadowToast.getTextOfLatestToast());
        // The new group takes id 4, after the three seeded conversations.
        JsonObject group = Groups.stored(server, "4");
        assertEquals("Youth Team", group.get("group_name").getAsString());
        // The members are the creator, 1, followed by the two picked members, all stored as
        // strings.
        assertEquals("[\"1\",\"2\",\"3\"]", group.get("members").toString());
        assertArrayEquals(Files.readAllBytes(media.images.get(0).toPath()), server.stored(group.get("image").getAsString()));
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, TestApp.nextStarted(select)).setup().get();
        assertEquals("Youth Team", chat.mTitle.getText().toString());

        RecyclerView conversations = home.findViewById(R.id.mRecentChatList);
        // Grace's open conversation list gains the group as a fourth row without being reopened;
        // the update arrives asynchronously, so the test waits for it.
        TestApp.waitFor("the group in Grace's conversations", () -> conversations.getAdapter().getItemCount() == 4);
        assertEquals("Youth Team", rowText(conversations, 3, R.id.mUserNameName));
        // Each of the other members fetches their recent chats with their own token and must see
        // the new group as their first row.
        for (String[] member : new String[][]{{"2", "daniel@example.org", "daniel123"}, {"3", "ruth@example.org", "ruth1234"}}) {
            Data row = Groups.api().getRecentChatUser(member[0], TestApp.token(member[1], member[2])).blockingFirst().getData().get(0);
            assertEquals("Youth Team", row.getGroupUser().getGroupName());
            assertEquals("4", row.getGroupUser().getId());
        }
    }

    @Test
    public void aGroupNeedsTwoMembers() throws Exception {
        SelectMemberActivity select = Robolectric.buildActivity(SelectMemberActivity.class).setup().get();
        // A single pick is refused with a toast, and the conversation count stays at the three
        // seeded ones.
        pick(select, "Daniel Okafor");

        assertEquals(select.getString(R.string.select_more_than_one_validation), ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.data().getAsJsonArray("conversations").size());
    }

    @Test
    public void aGroupNeedsAName() throws Exception {
        SelectMemberActivity select = Robolectric.buildActivity(SelectMemberActivity.class).setup().get();
        pick(select, "Daniel Okafor", "Ruth Mensah");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.groupName)).setText("  ");
        TestApp.click(dialog.findViewById(R.id.createBtn));

        assertEquals(select.getString(R.string.please_enter_group_name), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(3, server.data().getAsJsonArray("conversations").size());
    }

    @Test
    public void searchingBeforeTheMembersLoadFindsNothing() throws Exception {
        // The member request fails, so the adapter is never set, and a search typed in then has no
        // list to filter.
        server.fail("POST", "/api/user/all_members");
        SelectMemberActivity select = Robolectric.buildActivity(SelectMemberActivity.class).setup().get();
        Toolbar toolbar = select.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("Dan", false);
        assertNull(select.mMemberList.getAdapter());
    }

    @Test
    public void anEndedSessionStopsTheLoaderAndAddsNoOne() throws Exception {
        // Sets up two screens that will both be refused: one with a filled group dialog ready to
        // create, and one in add mode for a group that already has members 1, 2 and 3.
        String group = Groups.create(grace, "1", "Youth Team", "2,3");
        SelectMemberActivity create = Robolectric.buildActivity(SelectMemberActivity.class).setup().get();
        pick(create, "Daniel Okafor", "Ruth Mensah");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.groupName)).setText("Prayer Team");
        SelectMemberActivity add = Robolectric.buildActivity(SelectMemberActivity.class, new Intent()
                .putExtra(AllConstants.ISADDMEMBERSTRING, "1").putExtra(AllConstants.GROUPID, group)).setup().get();
        TestApp.waitFor("the members", () -> add.mMemberList.getAdapter() != null);
        TestApp.tick(add.mMemberList, "Samuel Boateng", R.id.mName, R.id.mCheckItem);
        // Gson's add replaces the existing tokens object with an empty one, so the server no
        // longer knows any token and both requests come back as an ended session.
        server.data().add("tokens", new JsonObject());

        TestApp.click(dialog.findViewById(R.id.createBtn));
        String expired = "Your session has expired, please log in again";
        TestApp.waitFor("the answer to creating", () -> expired.equals(TestApp.alertMessage()));
        // After the refusal the progress dialog is cleared while the group dialog stays open.
        assertNull(AllConstants.pDialog);
        assertTrue(dialog.isShowing());

        // Both refusals carry the same message, so the first alert is kept and the wait below only
        // passes once a different, newer alert has appeared.
        AlertDialog created = ShadowAlertDialog.getLatestAlertDialog();
        TestApp.click(add.fab);
        TestApp.waitFor("the answer to adding", () -> ShadowAlertDialog.getLatestAlertDialog() != created && expired.equals(TestApp.alertMessage()));
        // The add screen stays open and the group's members are unchanged, so Samuel was not
        // added.
        assertFalse(add.isFinishing());
        assertEquals("[\"1\",\"2\",\"3\"]", Groups.stored(server, group).get("members").toString());
    }
}
