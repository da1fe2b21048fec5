/*
 * Robolectric tests for one-to-one chat. Each test signs Grace in and reaches ChatActivity the way
 * a user does: Home, the chat section, the member FAB, and then a member's row. listen opens a
 * second socket.io connection that plays the other member's app and queues what it receives on
 * subscribed channels. Answers from that member are posted over REST with the member's own token.
 * Assertions read the server's messages, blocks and per-channel listener counts. tearDown resets
 * the Rx error handler and disconnects both the app's socket and the partner socket.
 */
package com.belmevan.iconnect365.activity;

import static com.belmevan.iconnect365.TestApp.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupMenu;

import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.standin.StandInServer;
import com.belmevan.iconnect365.utils.AllConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.reactivex.plugins.RxJavaPlugins;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private StandInServer server;
    /**
     * Created by listen. It stays null in tests that never call listen, which tearDown allows for.
     */
    private Socket partner;
    /**
     * Set by chatWith so later steps can read Home's recent-chat list.
     */
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        server = TestApp.freshStart();
        TestApp.signIn("grace@example.org", "grace123");
    }

    @After
    public void tearDown() {
        // Undoes any error handler a test installed through RxJavaPlugins, so it does not carry
        // into the next test.
        RxJavaPlugins.reset();
        for (Socket socket : new Socket[]{AllConstants.SOCKET, partner}) {
            if (socket != null) {
                socket.disconnect();
            }
        }
    }

    /** Home, Chat, its FAB, then the member's row in MemberActivity: the chat with that member. */
    private ActivityController<ChatActivity> chatWith(String name) throws Exception {
        // A new MainActivity is built on every call, which lets the blocking test open a second
        // chat as a different member.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_chat));
        // The chat section's FAB only exists once the section has loaded, so clicking it has to
        // wait.
        TestApp.waitFor("the chat section", () -> home.findViewById(R.id.mFabMember) != null);
        TestApp.click(home.findViewById(R.id.mFabMember));
        // The member screen is built from the exact intent Home started, so any extras it carries
        // reach MemberActivity.
        MemberActivity members = Robolectric.buildActivity(MemberActivity.class, TestApp.nextStarted(home)).setup().get();
        TestApp.waitFor("the members", () -> members.mMemberList.getAdapter() != null);
        TestApp.tick(members.mMemberList, name, R.id.mName, R.id.rl_post_member_item);
        // Picking a member must close the member screen.
        assertTrue(members.isFinishing());
        // The controller is returned rather than the activity so tests can drive pause, resume,
        // stop and destroy.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, TestApp.nextStarted(members)).setup();
        // History counts as loaded once at least one row is present.
        TestApp.waitFor("the history", () -> chat.get().mChatRecyclar.getAdapter().getItemCount() > 0);
        return chat;
    }

    /** The other member's app listening on its channels: the events it receives, per event name. */
    private Map<String, BlockingQueue<JSONObject>> listen(String... channels) throws Exception {
        // A concurrent map is used because socket callbacks run off the test thread.
        Map<String, BlockingQueue<JSONObject>> events = new ConcurrentHashMap<>();
        IO.Options options = new IO.Options();
        // forceNew gives the partner its own connection instead of sharing the app's socket
        // manager, so the server counts it as a separate listener.
        options.forceNew = true;
        partner = IO.socket(System.getProperty("iconnect.socket.url"), options);
        for (String event : new String[]{AllConstants.MESSAGERECEIVED, AllConstants.LASTMESSAGEPATH}) {
            events.put(event, new LinkedBlockingQueue<>());
            // Each received event queues its second argument as a JSONObject, under the event's
            // name.
            partner.on(event, args -> events.get(event).add((JSONObject) args[1]));
        }
        // Subscribing inside the connect handler means the subscribe emits go out only after the
        // connection is up.
        partner.on(Socket.EVENT_CONNECT, args -> {
            for (String channel : channels) {
                try {
                    partner.emit(AllConstants.SUBSCRIBE, new JSONObject().put(AllConstants.CHANNEL, channel));
                } catch (org.json.JSONException e) {
                    // JSONException is checked and the listener lambda cannot throw it, so it is
                    // rethrown unchecked.
                    throw new IllegalStateException(e);
                }
            }
        });
        partner.connect();
        // The method returns only after the server counts the partner on every channel, so events
        // sent afterwards are not lost.
        for (String channel : channels) {
            TestApp.waitFor("the partner on " + channel, () -> server.listeners(channel) > 0);
        }
        return events;
    }

    private JsonObject lastStoredMessage() {
        JsonArray messages = server.data().getAsJsonArray("messages");
        // The last array element is the most recently stored message. An empty array makes this
        // throw.
        return messages.get(messages.size() - 1).getAsJsonObject();
    }

    @Test
    public void sentMessagesReachThePartnerLiveAndTheAnswerShowsLiveAndLeavingReadsIt() throws Exception {
        ActivityController<ChatActivity> controller = chatWith("Daniel Okafor");
        ChatActivity chat = controller.get();
        RecyclerView list = chat.mChatRecyclar;
        assertEquals("Daniel Okafor", chat.mTitle.getText().toString());
        assertEquals("Welcome to the fellowship, Daniel!", rowText(list, 0, R.id.yourMessage));
        // Daniel is member "2", so his app listens on i-connect.2 and message-listing.2.
        Map<String, BlockingQueue<JSONObject>> daniel = listen("i-connect.2", "message-listing.2");
        // A count of two means Grace's open chat and Daniel's socket are both on the conversation
        // channel.
        TestApp.waitFor("Grace in the conversation", () -> server.listeners("i-connect.2") == 2);

        chat.edtMessage.setText("Are you coming on Sunday?");
        TestApp.click(chat.sendIconBtn);
        TestApp.waitFor("the message shown", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("Are you coming on Sunday?", rowText(list, 1, R.id.yourMessage));
        assertEquals("", chat.edtMessage.getText().toString());
        assertEquals("Are you coming on Sunday?", lastStoredMessage().get("message").getAsString());
        assertEquals("2", lastStoredMessage().get("to_user_id").getAsString());
        // poll gives up after 10 seconds and returns null, so a missing event fails the test at
        // getJSONObject.
        JSONObject received = daniel.get(AllConstants.MESSAGERECEIVED).poll(10, TimeUnit.SECONDS).getJSONObject("message");
        assertEquals("Are you coming on Sunday?", received.getString("message"));
        JSONObject danielsRow = daniel.get(AllConstants.LASTMESSAGEPATH).poll(10, TimeUnit.SECONDS).getJSONObject("message");
        assertEquals("Grace", danielsRow.getJSONObject("from_user").getString("first_name"));
        // Daniel's conversation row counts this one message as unread.
        assertEquals("1", danielsRow.getString("message_unread_count"));

        // Posts a message from member "2" to member "1" with Daniel's token, so it arrives in
        // Grace's open chat as the other party's row.
        RestClient.getInstance(RuntimeEnvironment.getApplication(), true).getApiService().sendMessage(AllConstants.SINGLE,
                "2", "1", "Yes, see you there", TestApp.token("daniel@example.org", "daniel123")).blockingFirst();
        TestApp.waitFor("the answer shown", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("Yes, see you there", rowText(list, 2, R.id.partyMessage));
        assertEquals("Daniel Okafor", rowText(list, 2, R.id.partyName));
        // The answer stays unread for Grace ("1") until she leaves the chat.
        assertTrue(lastStoredMessage().getAsJsonArray("unread").contains(new JsonPrimitive("1")));

        // Pausing marks the conversation read and leaves the channel, dropping the listener count
        // back to Daniel's socket alone.
        controller.pause();
        TestApp.waitFor("the answer read", () -> lastStoredMessage().getAsJsonArray("unread").size() == 0);
        TestApp.waitFor("the conversation left", () -> server.listeners("i-connect.2") == 1);
    }

    @Test
    public void emptyMessageIsNotSent() throws Exception {
        ChatActivity chat = chatWith("Daniel Okafor").get();
        TestApp.click(chat.sendIconBtn);

        assertEquals(chat.getString(R.string.please_enter_message), ShadowToast.getTextOfLatestToast());
        // The seed holds 14 messages, and the count must not change.
        assertEquals(14, server.data().getAsJsonArray("messages").size());
    }

    @Test
    public void historyComesNewestPageFirstAndOlderPagesWhenScrolledToTheTopInOrder() throws Exception {
        ChatActivity chat = chatWith("Samuel Boateng").get();
        RecyclerView list = chat.mChatRecyclar;
        // Rows 0–11 end up as seed messages 2–13, oldest first. The first page holds the newest
        // ten (seed 4–13), and scrolling to the top prepends seed 2 and 3, giving 12 rows.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Great. Should I bring the projector?", rowText(list, 0, R.id.partyMessage));

        list.smoothScrollToPosition(0);
        // A smooth scroll and the page load after it need the main looper to run, so it is idled
        // in 100 ms steps, with a failure after 10 seconds.
        for (long until = System.currentTimeMillis() + 10_000; list.getAdapter().getItemCount() < 12; ) {
            assertTrue("timed out waiting for the older page", System.currentTimeMillis() < until);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        JsonArray seed = server.data().getAsJsonArray("messages");
        for (int i = 0; i < 12; i++) {
            JsonObject message = seed.get(i + 2).getAsJsonObject();
            // Messages sent by member "1" (Grace) appear in yourMessage, and all others in
            // partyMessage.
            int view = message.get("from_user_id").getAsString().equals("1") ? R.id.yourMessage : R.id.partyMessage;
            assertEquals(message.get("message").getAsString(), rowText(list, i, view));
        }
    }

    @Test
    public void blockingDisablesTheInputOnBothSides() throws Exception {
        ActivityController<ChatActivity> controller = chatWith("Daniel Okafor");
        ChatActivity chat = controller.get();
        TestApp.click(chat.menuItem);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's click listener is invoked directly with the block item instead of tapping
        // the popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_block));
        assertEquals(chat.getString(R.string.block_alert_message), TestApp.alertMessage());
        TestApp.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // The input is disabled only after the block call returns, so the test polls for it.
        TestApp.waitFor("the input disabled", () -> !chat.edtMessage.isEnabled());

        assertFalse(chat.sendIconBtn.isEnabled());
        // The blocker keeps the menu so that unblocking stays possible.
        assertTrue(chat.menuItem.isEnabled());
        JsonObject block = server.data().getAsJsonArray("blocks").get(0).getAsJsonObject();
        assertEquals("1", block.get("from_user_id").getAsString());
        assertEquals("2", block.get("to_user_id").getAsString());

        // Grace's chat is torn down before signing in as Daniel, so its socket subscription does
        // not linger into his session.
        controller.pause().stop().destroy();
        TestApp.signIn("daniel@example.org", "daniel123");
        // On the blocked member's side, the menu is disabled as well as the input.
        ChatActivity danielsChat = chatWith("Grace Adeyemi").get();
        assertFalse(danielsChat.edtMessage.isEnabled());
        assertFalse(danielsChat.sendIconBtn.isEnabled());
        assertFalse(danielsChat.menuItem.isEnabled());
    }

    @Test
    public void unblockingEnablesTheInputAgain() throws Exception {
        // A block from "1" to "2" is written into the server data before the chat opens, so the
        // chat starts already blocked.
        JsonObject block = new JsonObject();
        block.addProperty("from_user_id", "1");
        block.addProperty("to_user_id", "2");
        server.data().getAsJsonArray("blocks").add(block);
        ChatActivity chat = chatWith("Daniel Okafor").get();
        assertFalse(chat.edtMessage.isEnabled());

        TestApp.click(chat.menuItem);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // While a block exists, the popup offers Unblock and has no Block item.
        assertNull(menu.getMenu().findItem(R.id.action_block));
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_UnBlock));
        TestApp.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        TestApp.waitFor("the input enabled", () -> chat.edtMessage.isEnabled());

        assertTrue(chat.sendIconBtn.isEnabled());
        assertEquals(0, server.data().getAsJsonArray("blocks").size());
    }

    @Test
    public void aResumedChatIsLiveAgainEvenWhenTheReadMarkFailsAndAClosedOneLeavesTheSocket() throws Exception {
        // Errors that RxJava would route to its global handler are collected instead, and the test
        // expects the list to stay empty.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        // Makes the server fail the read-all endpoint, which the chat calls when it is paused.
        server.fail("POST", "/api/user/read-all-messages");
        ActivityController<ChatActivity> controller = chatWith("Daniel Okafor");
        TestApp.waitFor("the conversation joined", () -> server.listeners("i-connect.2") == 1);
        controller.pause();
        // Leaving the channel must still happen even though the read mark failed.
        TestApp.waitFor("the conversation left", () -> server.listeners("i-connect.2") == 0);
        controller.resume();
        TestApp.waitFor("the conversation joined again", () -> server.listeners("i-connect.2") == 1);
        // The resumed chat still points at member "2".
        assertEquals("2", AllConstants.MEMBERID);

        RestClient.getInstance(RuntimeEnvironment.getApplication(), true).getApiService().sendMessage(AllConstants.SINGLE,
                "2", "1", "Yes, see you there", TestApp.token("daniel@example.org", "daniel123")).blockingFirst();
        TestApp.waitFor("the answer shown", () -> controller.get().mChatRecyclar.getAdapter().getItemCount() == 2);
        assertEquals(Collections.emptyList(), crashes);
        controller.pause().stop().destroy();
        // After destroy, the app's shared socket must hold no handler for incoming messages.
        assertEquals(0, AllConstants.SOCKET.listeners(AllConstants.MESSAGERECEIVED).size());
    }

    @Test
    public void aTimeInAnotherFormShowsAsItCameAndAnotherConversationLeavesThisOneAsItIs() throws Exception {
        // Gives seed message 1 a timestamp in ISO form. The chat is expected to show that text
        // unchanged.
        server.data().getAsJsonArray("messages").get(1).getAsJsonObject().addProperty("created_at", "2024-03-02T10:00:00.000000Z");
        ActivityController<ChatActivity> controller = chatWith("Daniel Okafor");
        assertEquals("2024-03-02T10:00:00.000000Z", rowText(controller.get().mChatRecyclar, 0, R.id.mYourTime));
        TestApp.waitFor("the conversation joined", () -> server.listeners("i-connect.2") == 1);

        // Samuel (member "4") writes to Grace while her chat with Daniel is open. The message must
        // show in Home's recent list.
        RestClient.getInstance(RuntimeEnvironment.getApplication(), true).getApiService().sendMessage(AllConstants.SINGLE,
                "4", "1", "Are you at the hall?", TestApp.token("samuel@example.org", "samuel123")).blockingFirst();
        RecyclerView recent = home.findViewById(R.id.mRecentChatList);
        TestApp.waitFor("Samuel's message listed", () -> "Are you at the hall?".equals(rowText(recent, 0, R.id.mMessage)));
        controller.pause();
        TestApp.waitFor("the conversation left", () -> server.listeners("i-connect.2") == 0);
        // Leaving Daniel's chat does not mark Samuel's message as read.
        assertTrue(lastStoredMessage().getAsJsonArray("unread").contains(new JsonPrimitive("1")));
    }
}
