package com.belmevan.iconnect365.activity;

import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.standin.StandInServer;
import com.belmevan.iconnect365.utils.AllConstants;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.concurrent.BlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the group tests share: groups made by other members' apps, and the way to a group's chat. */
final class Groups {
    private Groups() {
    }

    static ApiService api() {
        return RestClient.getInstance(RuntimeEnvironment.getApplication(), true).getApiService();
    }

    /** A group created by a member's app (its id, e.g. "1", and "Bearer ..." token); the group's id. */
    static String create(String token, String creator, String name, String members) {
        return api().createGroup(name, creator, members, token).blockingFirst().getMessage().getId();
    }

    /** The stored group. */
    static JsonObject stored(StandInServer server, String id) {
        for (JsonElement c : server.data().getAsJsonArray("conversations")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(id)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** The signed-in member's home, Chat, then the named conversation's row: its group chat. */
    static ActivityController<GroupChatActivity> open(String name) throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.tick(TestApp.openSection(home, R.id.nav_chat, R.id.mRecentChatList), name, R.id.mUserNameName, R.id.mMainLayout);
        return Robolectric.buildActivity(GroupChatActivity.class, TestApp.nextStarted(home)).setup();
    }

    /** Another member's app subscribed to a channel; the payloads of event go to received. */
    static Socket listen(StandInServer server, String channel, String event, BlockingQueue<JSONObject> received) throws Exception {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        Socket socket = IO.socket(System.getProperty("iconnect.socket.url"), options);
        socket.on(event, args -> received.add((JSONObject) args[1]));
        socket.on(Socket.EVENT_CONNECT, args -> {
            try {
                socket.emit(AllConstants.SUBSCRIBE, new JSONObject().put(AllConstants.CHANNEL, channel));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        socket.connect();
        TestApp.waitFor("the listener on " + channel, () -> server.listeners(channel) > 0);
        return socket;
    }
}
