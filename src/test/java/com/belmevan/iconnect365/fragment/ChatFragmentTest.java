package com.belmevan.iconnect365.fragment;

import static com.belmevan.iconnect365.TestApp.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.activity.ChatActivity;
import com.belmevan.iconnect365.activity.MainActivity;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.model.FromUser;
import com.belmevan.iconnect365.standin.StandInServer;
import com.belmevan.iconnect365.utils.AllConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.freshStart();
        TestApp.signIn("grace@example.org", "grace123");
    }

    /**
     * The socket lives in a static field, so it is disconnected after each test to keep its
     * connection from outliving the test.
     */
    @After
    public void tearDown() {
        if (AllConstants.SOCKET != null) {
            AllConstants.SOCKET.disconnect();
        }
    }

    @Test
    public void conversationsShowPartnerLastMessageAndUnreadAndAMessageMovesItsRowToTheTop() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = TestApp.openSection(home, R.id.nav_chat, R.id.mRecentChatList);

        assertEquals("Chat", home.toolbar.getTitle().toString());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Samuel Boateng", rowText(list, 0, R.id.mUserNameName));
        assertEquals("Also, can I bring my cousin?", rowText(list, 0, R.id.mMessage));
        assertEquals("2", rowText(list, 0, R.id.mCount));
        assertFalse(rowText(list, 0, R.id.mTime).isEmpty());
        assertEquals("Daniel Okafor", rowText(list, 1, R.id.mUserNameName));
        assertNull(rowText(list, 1, R.id.mCount));
        assertEquals("Ruth Mensah", rowText(list, 2, R.id.mUserNameName));

        // Sending before the subscription exists could push the update to nobody, so the test
        // waits for it first.
        TestApp.waitFor("the listing subscription", () -> server.listeners("message-listing.1") == 1);
        // The message is sent as another member, with that member's token, through the REST API.
        // blockingFirst waits for the server's answer before the list is polled.
        RestClient.getInstance(RuntimeEnvironment.getApplication(), true).getApiService().sendMessage(AllConstants.SINGLE,
                "3", "1", "Choir starts at seven", TestApp.token("ruth@example.org", "ruth1234")).blockingFirst();
        // The sender's row reaching index 0 signals the update was applied; the other rows are
        // then expected to shift down one place in their old order.
        TestApp.waitFor("the live update", () -> "Ruth Mensah".equals(rowText(list, 0, R.id.mUserNameName)));

        assertEquals("Choir starts at seven", rowText(list, 0, R.id.mMessage));
        assertEquals("1", rowText(list, 0, R.id.mCount));
        assertEquals("Samuel Boateng", rowText(list, 1, R.id.mUserNameName));
        assertEquals("Daniel Okafor", rowText(list, 2, R.id.mUserNameName));
    }

    @Test
    public void conversationFromANotificationOpensItsChat() throws Exception {
        // These are extras a notification would carry. Home is expected to open ChatActivity for
        // member "4" straight away and leave the static chat id empty.
        Intent fromNotification = new Intent().putExtra(AllConstants.extraId, "3").putExtra(AllConstants.LEAVEGROUP, "1");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, fromNotification).setup().get();
        TestApp.waitFor("the chat", () -> shadowOf(home).peekNextStartedActivity() != null);

        Intent chat = TestApp.nextStarted(home);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("4", ((FromUser) chat.getSerializableExtra(AllConstants.extraFromUser)).getMemberId());
        assertEquals("", MainActivity.chatID);
    }

    @Test
    public void rowsShowTheirDayInAnyTimeFormOrWithoutTheirGroupAndReopeningKeepsOneListener() throws Exception {
        JsonArray messages = server.data().getAsJsonArray("messages");
        // One message is moved a year back and message 13 gets an ISO timestamp with a zone
        // suffix. The list must still show, with no alert, and the leading row's time must contain
        // the back-dated year.
        LocalDate yearAgo = LocalDate.now().minusYears(1);
        messages.get(1).getAsJsonObject().addProperty("created_at", yearAgo + " 12:00:00");
        messages.get(13).getAsJsonObject().addProperty("created_at", "2024-03-05T08:22:00.000000Z");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = TestApp.openSection(home, R.id.nav_chat, R.id.mRecentChatList);

        assertNull(TestApp.alertMessage());
        assertEquals("Daniel Okafor", rowText(list, 0, R.id.mUserNameName));
        assertTrue(rowText(list, 0, R.id.mTime).contains(String.valueOf(yearAgo.getYear())));
        assertEquals("Also, can I bring my cousin?", rowText(list, 1, R.id.mMessage));

        TestApp.waitFor("the listing subscription", () -> server.listeners("message-listing.1") == 1);
        // The emitted payload is a group conversation with an id not yet listed, so it is expected
        // to be added as a fourth row rather than replace one.
        server.emit("message-listing.1", AllConstants.LASTMESSAGEPATH, JsonParser.parseString("{\"message\": {\"conversation_id\": \"9\", "
                + "\"is_group\": \"1\", \"message\": \"Welcome, all\", \"message_unread_count\": \"1\", \"created_at\": \"2024-03-06 09:00:00\"}}").getAsJsonObject());
        TestApp.waitFor("the group's row", () -> list.getAdapter().getItemCount() == 4);
        assertEquals("Welcome, all", rowText(list, 3, R.id.mMessage));

        TestApp.openSection(home, R.id.nav_chat, R.id.mRecentChatList);
        // Opening the section again must not stack another handler, so exactly one listener stays
        // on the last-message event.
        assertEquals(1, AllConstants.SOCKET.listeners(AllConstants.LASTMESSAGEPATH).size());
    }
}
