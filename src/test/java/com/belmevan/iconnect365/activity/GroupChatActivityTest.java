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

import io.socket.client.Socket;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupChatActivityTest {
    private StandInServer server;
    private Socket daniel;
    private String grace;
    private String group;

    @Before
    public void setUp() throws Exception {
        server = TestApp.freshStart();
        grace = TestApp.signIn("grace@example.org", "grace123").getSingleMemberDetail().getToken();
        group = Groups.create(grace, "1", "Youth Team", "2,3");
    }

    @After
    public void tearDown() {
        for (Socket socket : new Socket[]{AllConstants.SOCKET, daniel}) {
            if (socket != null) {
                socket.disconnect();
            }
        }
    }

    @Test
    public void messagesReachTheMembersLiveWithTheSendersName() throws Exception {
        BlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();
        daniel = Groups.listen(server, "i-connect." + group, AllConstants.MESSAGERECEIVED, received);
        GroupChatActivity chat = Groups.open("Youth Team").get();
        RecyclerView list = chat.mChatRecyclar;
        assertEquals("Youth Team", chat.mTitle.getText().toString());

        chat.edtMessage.setText("Welcome, everyone!");
        TestApp.click(chat.sendIconBtn);
        TestApp.waitFor("the message shown", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Welcome, everyone!", rowText(list, 0, R.id.yourMessage));
        JsonArray messages = server.data().getAsJsonArray("messages");
        JsonObject stored = messages.get(messages.size() - 1).getAsJsonObject();
        assertEquals(group, stored.get("to_user_id").getAsString());
        assertEquals("[\"2\",\"3\"]", stored.get("unread").toString());
        JSONObject message = received.poll(10, TimeUnit.SECONDS).getJSONObject("message");
        assertEquals("Welcome, everyone!", message.getString("message"));
        assertEquals("Grace", message.getJSONObject("from_user").getString("first_name"));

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
            Groups.api().sendMessage(AllConstants.GROUP, i % 2 == 0 ? "1" : "2", group, "Message " + i,
                    i % 2 == 0 ? grace : danielsToken).blockingFirst();
        }
        RecyclerView list = Groups.open("Youth Team").get().mChatRecyclar;
        TestApp.waitFor("the newest page", () -> list.getAdapter().getItemCount() == 10);
        assertEquals("Message 3", rowText(list, 0, R.id.partyMessage));

        list.smoothScrollToPosition(0);
        for (long until = System.currentTimeMillis() + 10_000; list.getAdapter().getItemCount() < 12; ) {
            assertTrue("timed out waiting for the older page", System.currentTimeMillis() < until);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        for (int i = 0; i < 12; i++) {
            assertEquals("Message " + (i + 1), rowText(list, i, i % 2 == 1 ? R.id.yourMessage : R.id.partyMessage));
        }
    }
}
