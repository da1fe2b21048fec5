/*
 * Exercises the live group chat: member 1 creates a three-member group in `setUp`, then tests open
 * the chat through the home screen's chat list, send and receive messages over the REST API and
 * the socket, page back through history, and check how pausing, resuming and destroying the chat
 * join and leave the group's socket room. Room membership is observed through
 * `server.listeners("i-connect." + group)`, and unread marks through the server's stored
 * `messages`. Static app state (`AllConstants.SOCKET`, RxJava plugin hooks) is shared across
 * tests, so `tearDown` resets it.
 */
package com.belmevan.iconnect365.activity;

import static com.belmevan.iconnect365.TestApp.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.standin.StandInServer;
import com.belmevan.iconnect365.utils.AllConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import io.socket.client.Socket;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GroupChatActivityTest {
    private StandInServer server;
    private Socket daniel;
    private String grace;
    private String group;

    @Before
    public void setUp() throws Exception {
        server = TestApp.freshStart();
        // The signed-in member's token, needed to send messages as member 1 through the API.
        grace = TestApp.signIn("grace@example.org", "grace123").getSingleMemberDetail().getToken();
        // Member 1 creates the group with members 2 and 3; the returned id names the socket room
        // `i-connect.<id>`.
        group = Groups.create(grace, "1", "Youth Team", "2,3");
    }

    @After
    public void tearDown() {
        // One test replaces the global RxJava error and scheduler hooks; resetting here keeps that
        // from leaking into later tests. Both the app's static socket and any listener socket are
        // disconnected so no test inherits a live connection.
        RxJavaPlugins.reset();
        for (Socket socket : new Socket[]{AllConstants.SOCKET, daniel}) {
            if (socket != null) {
                socket.disconnect();
            }
        }
    }

    @Test
    public void messagesReachTheMembersLiveWithTheSendersName() throws Exception {
        BlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();
        // A second socket subscribed to the group's room, standing in for another member's device;
        // each received event payload is queued for polling.
        daniel = Groups.listen(server, "i-connect." + group, AllConstants.MESSAGERECEIVED, received);
        GroupChatActivity chat = Groups.open("Youth Team").get();
        RecyclerView list = chat.mChatRecyclar;
        assertEquals("Youth Team", chat.mTitle.getText().toString());

        chat.edtMessage.setText("Welcome, everyone!");
        TestApp.click(chat.sendIconBtn);
        // The sent message appears in the sender's own list as a `yourMessage` row.
        TestApp.waitFor("the message shown", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Welcome, everyone!", rowText(list, 0, R.id.yourMessage));
        JsonArray messages = server.data().getAsJsonArray("messages");
        JsonObject stored = messages.get(messages.size() - 1).getAsJsonObject();
        assertEquals(group, stored.get("to_user_id").getAsString());
        // The stored unread list holds the other two members' ids, not the sender's.
        assertEquals("[\"2\",\"3\"]", stored.get("unread").toString());
        JSONObject message = received.poll(10, TimeUnit.SECONDS).getJSONObject("message");
        assertEquals("Welcome, everyone!", message.getString("message"));
        assertEquals("Grace", message.getJSONObject("from_user").getString("first_name"));

        // Two listeners means the chat's own socket has joined alongside the listener socket;
        // waiting here ensures the next message is not missed.
        TestApp.waitFor("Grace in the group's room", () -> server.listeners("i-connect." + group) == 2);
        Groups.api().sendMessage(AllConstants.GROUP, "2", group, "Glad to be here",
                TestApp.token("daniel@example.org", "daniel123")).blockingFirst();
        TestApp.waitFor("Daniel's message shown", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("Glad to be here", rowText(list, 1, R.id.partyMessage));
        assertEquals("Daniel Okafor", rowText(list, 1, R.id.partyName));
    }

    @Test
    public void olderPagesComeBeforeTheNewestMessages() throws Exception {
        String danielsToken = TestApp.token("daniel@example.org", "daniel123");
        for (int i = 1; i <= 12; i++) {
            // Twelve messages alternate senders: odd numbers come from member 2 with his token,
            // even numbers from member 1. For example, i = 4 is sent by member 1 with member 1's
            // token.
            Groups.api().sendMessage(AllConstants.GROUP, i % 2 == 0 ? "1" : "2", group, "Message " + i,
                    i % 2 == 0 ? grace : danielsToken).blockingFirst();
        }
        RecyclerView list = Groups.open("Youth Team").get().mChatRecyclar;
        TestApp.waitFor("the newest page", () -> list.getAdapter().getItemCount() == 10);
        // The first page holds the newest ten, messages 3 to 12, so row 0 is "Message 3".
        assertEquals("Message 3", rowText(list, 0, R.id.partyMessage));

        list.smoothScrollToPosition(0);
        // Scrolling to the top should load the older page; the loop advances the main looper in
        // 100 ms steps and fails after 10 seconds if the count never reaches 12.
        for (long until = System.currentTimeMillis() + 10_000; list.getAdapter().getItemCount() < 12; ) {
            assertTrue("timed out waiting for the older page", System.currentTimeMillis() < until);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        for (int i = 0; i < 12; i++) {
            // Row i holds message i + 1; odd rows hold even-numbered messages, sent by the
            // signed-in member, so they use `yourMessage`. For example, row 1 is "Message 2".
            assertEquals("Message " + (i + 1), rowText(list, i, i % 2 == 1 ? R.id.yourMessage : R.id.partyMessage));
        }
    }

    /** Daniel's message to the group, from his own app. */
    private void danielSays(String text) {
        Groups.api().sendMessage(AllConstants.GROUP, "2", group, text, TestApp.token("daniel@example.org", "daniel123")).blockingFirst();
    }

    @Test
    public void backFromTheDetailsTheChatStillReceivesMessages() throws Exception {
        danielSays("Hello team");
        ActivityController<GroupChatActivity> chat = Groups.open("Youth Team");
        RecyclerView list = chat.get().mChatRecyclar;
        String room = "i-connect." + group;
        // Waits for both the first page and the room join, so the pause below starts from a known
        // state.
        TestApp.waitFor("the page", () -> list.getAdapter().getItemCount() == 1 && server.listeners(room) == 1);
        // Pausing must leave the room and resuming must rejoin it; after resume the static
        // `MEMBERID` points back at this group.
        chat.pause();
        TestApp.waitFor("the room left", () -> server.listeners(room) == 0);
        chat.resume();
        TestApp.waitFor("the room joined again", () -> server.listeners(room) == 1);
        assertEquals(group, AllConstants.MEMBERID);
        danielSays("Anyone here?");
        TestApp.waitFor("the message shown", () -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aClosedChatTakesNoMoreMessages() throws Exception {
        danielSays("Hello team");
        String room = "i-connect." + group;
        ActivityController<GroupChatActivity> first = Groups.open("Youth Team");
        RecyclerView closed = first.get().mChatRecyclar;
        TestApp.waitFor("the page", () -> closed.getAdapter().getItemCount() == 1 && server.listeners(room) == 1);
        // Fully destroys the first chat before reopening, so the old list's count staying at 1
        // proves it stopped receiving.
        first.pause().stop().destroy();
        TestApp.waitFor("the room left", () -> server.listeners(room) == 0);
        RecyclerView list = Groups.open("Youth Team").get().mChatRecyclar;
        TestApp.waitFor("the page again", () -> list.getAdapter().getItemCount() == 1 && server.listeners(room) == 1);
        danielSays("Anyone here?");
        TestApp.waitFor("the message shown", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(1, closed.getAdapter().getItemCount());
    }

    @Test
    public void aMessageInAnotherConversationLeavesTheGroupAlone() throws Exception {
        danielSays("Hello team");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView chats = TestApp.openSection(home, R.id.nav_chat, R.id.mRecentChatList);
        TestApp.tick(chats, "Youth Team", R.id.mUserNameName, R.id.mMainLayout);
        ActivityController<GroupChatActivity> chat = Robolectric.buildActivity(GroupChatActivity.class, TestApp.nextStarted(home)).setup();
        TestApp.waitFor("the page", () -> chat.get().mChatRecyclar.getAdapter().getItemCount() == 1);
        // A one-to-one message to member 1 arrives while the group chat is open, and it shows at
        // the top of the recent-chats list.
        Groups.api().sendMessage(AllConstants.SINGLE, "2", "1", "Hi Grace", TestApp.token("daniel@example.org", "daniel123")).blockingFirst();
        TestApp.waitFor("Daniel's message listed", () -> "Hi Grace".equals(rowText(chats, 0, R.id.mMessage)));
        JsonArray messages = server.data().getAsJsonArray("messages");
        // The second-to-last stored message is the group's; pausing the chat must clear member 1
        // from its unread list, while the last, one-to-one message still lists member 1 as unread.
        JsonArray groupUnread = messages.get(messages.size() - 2).getAsJsonObject().getAsJsonArray("unread");
        chat.pause();
        TestApp.waitFor("the group read", () -> !groupUnread.contains(new JsonPrimitive("1")));
        assertEquals("[\"1\"]", messages.get(messages.size() - 1).getAsJsonObject().get("unread").toString());
    }

    @Test
    public void aMessageWithAnotherDateFormShowsThatDate() throws Exception {
        danielSays("Hello team");
        JsonArray messages = server.data().getAsJsonArray("messages");
        // Rewrites the stored timestamp in another format before the chat loads; the row must show
        // that string exactly as stored.
        messages.get(messages.size() - 1).getAsJsonObject().addProperty("created_at", "2024-05-01T10:15:00.000000Z");
        RecyclerView list = Groups.open("Youth Team").get().mChatRecyclar;
        TestApp.waitFor("the message shown", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("2024-05-01T10:15:00.000000Z", rowText(list, 0, R.id.mPartyTime));
    }

    @Test
    public void aFailingReadMarkOnLeavingIsNoCrash() throws Exception {
        ActivityController<GroupChatActivity> chat = Groups.open("Youth Team");
        // The read-all request fails on pause. Any error that escapes to the global handler is
        // collected, and new-thread work runs on the trampoline so it happens during `pause()`; an
        // empty list means the failure never reached the handler.
        server.fail("POST", "/api/user/read-all-messages");
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        chat.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", crashes.toString());
    }
}
