/*
 * Server stand-in: member directory and one-to-one chat (see StandInServer). Conversations,
 * messages (with the members who have not read them yet) and blocks live in the state; a sent
 * message is emitted over socket.io before sendMessage answers: App\Events\MessageReceived to the
 * conversation's room and App\Events\LatestMessages to both members' listing rooms. Messages of
 * type group go to a group's conversation (GroupsApi) and reach every member of it the same way.
 */
package com.belmevan.iconnect365.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

final class ChatApi {
    /** Messages per message-detail page. */
    static final int PAGE_SIZE = 10;
    /** Room prefixes, as the app's @string/message_listing_chennel and @string/i_connect_chennel. */
    static final String LISTING = "message-listing.";
    static final String CONVERSATION = "i-connect.";

    private ChatApi() {
    }

    static void register(StandInServer server) {
        server.route("POST", "/api/user/all_members", request -> {
            JsonObject me = request.member();
            String search = request.field("search") == null ? "" : request.field("search").toLowerCase(Locale.ROOT);
            JsonArray list = new JsonArray();
            for (JsonElement e : server.data().getAsJsonArray("members")) {
                JsonObject member = e.getAsJsonObject();
                String name = (str(member, "first_name") + " " + str(member, "last_name")).toLowerCase(Locale.ROOT);
                if (!"1".equals(str(member, "status")) || id(member).equals(id(me)) || !name.contains(search)) {
                    continue;
                }
                JsonObject row = StandInServer.publicMember(member);
                addBlock(server, row, id(me), id(member));
                list.add(row);
            }
            JsonObject answer = StandInServer.result("1", "Members");
            answer.add("data", list);
            answer.add("member_settings", server.data().get("member_settings"));
            return answer;
        });

        // messages/{userId}: the member's conversations, newest first, one row each
        server.route("GET", "/api/user/messages/", request -> {
            JsonObject me = request.member();
            if (!request.path.substring(request.path.lastIndexOf('/') + 1).equals(id(me))) {
                return StandInServer.result("0", "Not your conversations");
            }
            List<JsonObject> latest = new ArrayList<>();
            for (JsonElement c : server.data().getAsJsonArray("conversations")) {
                JsonObject conversation = c.getAsJsonObject();
                JsonObject newest = latest(server, conversation);
                if (conversation.getAsJsonArray("members").contains(new JsonPrimitive(id(me))) && newest != null) {
                    latest.add(newest);
                }
            }
            latest.sort((a, b) -> str(b, "created_at").equals(str(a, "created_at"))
                    ? Integer.compare(num(b), num(a)) : str(b, "created_at").compareTo(str(a, "created_at")));
            JsonArray rows = new JsonArray();
            for (JsonObject message : latest) {
                rows.add(row(server, message, id(me)));
            }
            JsonObject answer = StandInServer.result("1", "Messages");
            answer.add("data", rows);
            return answer;
        });

        server.route("POST", "/api/user/message-detail", request -> {
            JsonObject me = request.member();
            int page = Math.max(1, Integer.parseInt(request.field("page")));
            JsonObject conversation = "group".equals(request.field("type"))
                    ? GroupsApi.group(server, request.field("to_user_id"), id(me))
                    : conversation(server, id(me), request.field("to_user_id"));
            List<JsonObject> messages = conversation == null ? new ArrayList<>() : messages(server, str(conversation, "id"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, messages.size()); i++) {
                list.add(message(server, messages.get(i)));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", "1");
            answer.add("message", list);
            return answer;
        });

        server.route("POST", "/api/user/sendMessage", request -> {
            JsonObject me = request.member();
            String to = request.field("to_user_id");
            String text = request.field("message") == null ? "" : request.field("message").trim();
            boolean group = "group".equals(request.field("type"));
            JsonObject conversation = group ? GroupsApi.group(server, to, id(me)) : conversation(server, id(me), to);
            if (group ? conversation == null : server.member(to) == null) {
                return StandInServer.result("0", group ? "You are not a member of this group" : "No such member");
            }
            if (text.isEmpty()) {
                return StandInServer.result("0", "Please enter a message");
            }
            if (!group && block(server, id(me), to) != null) {
                return StandInServer.result("0", "You can not send messages in this conversation");
            }
            if (conversation == null) {
                conversation = new JsonObject();
                conversation.addProperty("id", StandInServer.nextId(server.data().getAsJsonArray("conversations")));
                conversation.addProperty("type", "single");
                JsonArray members = new JsonArray();
                members.add(id(me));
                members.add(to);
                conversation.add("members", members);
                server.data().getAsJsonArray("conversations").add(conversation);
            }
            JsonObject message = new JsonObject();
            JsonArray all = server.data().getAsJsonArray("messages");
            message.addProperty("id", StandInServer.nextId(all));
            message.addProperty("conversation_id", str(conversation, "id"));
            message.addProperty("from_user_id", id(me));
            message.addProperty("to_user_id", to);
            message.addProperty("message", text);
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            message.addProperty("created_at", utc.format(new Date()));
            JsonArray unread = conversation.getAsJsonArray("members").deepCopy();
            unread.remove(new JsonPrimitive(id(me)));
            message.add("unread", unread);
            all.add(message);

            JsonObject received = new JsonObject();
            received.add("message", message(server, message));
            server.emit(CONVERSATION + str(conversation, "id"), "App\\Events\\MessageReceived", received);
            for (JsonElement member : conversation.getAsJsonArray("members")) {
                emitLatest(server, message, member.getAsString(), to);
            }
            JsonObject answer = StandInServer.result("1", "Message sent");
            answer.add("data", message(server, message));
            return answer;
        });

        server.route("POST", "/api/user/read-all-messages", request -> {
            JsonObject me = request.member();
            String conversation = request.field("conversation_id");
            for (JsonElement e : server.data().getAsJsonArray("messages")) {
                JsonObject message = e.getAsJsonObject();
                if (str(message, "conversation_id").equals(conversation)) {
                    message.getAsJsonArray("unread").remove(new JsonPrimitive(id(me)));
                }
            }
            return StandInServer.result("1", "Messages read");
        });

        // status "1" blocks the other member; "0" lifts a block this member placed
        server.route("POST", "/api/user/block-user", request -> {
            JsonObject me = request.member();
            String to = request.field("to_user_id");
            JsonObject block = block(server, id(me), to);
            if ("1".equals(request.field("status"))) {
                if (block == null) {
                    block = new JsonObject();
                    block.addProperty("from_user_id", id(me));
                    block.addProperty("to_user_id", to);
                    server.data().getAsJsonArray("blocks").add(block);
                }
                return StandInServer.result("1", "Member blocked");
            }
            if (block == null || !str(block, "from_user_id").equals(id(me))) {
                return StandInServer.result("0", "You have not blocked this member");
            }
            server.data().getAsJsonArray("blocks").remove(block);
            return StandInServer.result("1", "Member unblocked");
        });
    }

    /** App\Events\LatestMessages to a member's listing room: its row for the conversation's latest message. */
    static void emitLatest(StandInServer server, JsonObject latest, String member, String receiver) {
        JsonObject event = new JsonObject();
        event.add("message", row(server, latest, member));
        event.addProperty("receiverid", receiver);
        server.emit(LISTING + member, "App\\Events\\LatestMessages", event);
    }

    /** A conversation's newest message; for a group without messages yet, its opening (GroupsApi); else null. */
    static JsonObject latest(StandInServer server, JsonObject conversation) {
        List<JsonObject> messages = messages(server, str(conversation, "id"));
        return !messages.isEmpty() ? messages.get(0) : GroupsApi.opening(conversation);
    }

    /** The single conversation of two members, or null. */
    static JsonObject conversation(StandInServer server, String a, String b) {
        for (JsonElement c : server.data().getAsJsonArray("conversations")) {
            JsonObject conversation = c.getAsJsonObject();
            JsonArray members = conversation.getAsJsonArray("members");
            if ("single".equals(str(conversation, "type")) && members.contains(new JsonPrimitive(a)) && members.contains(new JsonPrimitive(b))) {
                return conversation;
            }
        }
        return null;
    }

    /** A conversation's messages, newest first. */
    static List<JsonObject> messages(StandInServer server, String conversationId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.data().getAsJsonArray("messages")) {
            if (str(e.getAsJsonObject(), "conversation_id").equals(conversationId)) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((a, b) -> Integer.compare(num(b), num(a)));
        return list;
    }

    /** The block between two members, whichever placed it, or null. */
    static JsonObject block(StandInServer server, String a, String b) {
        for (JsonElement e : server.data().getAsJsonArray("blocks")) {
            JsonObject block = e.getAsJsonObject();
            String from = str(block, "from_user_id");
            String to = str(block, "to_user_id");
            if (from.equals(a) && to.equals(b) || from.equals(b) && to.equals(a)) {
                return block;
            }
        }
        return null;
    }

    /** A message as the app's Data reads it (sender included; a group message with its group). */
    static JsonObject message(StandInServer server, JsonObject stored) {
        JsonObject data = stored.deepCopy();
        data.remove("unread");
        JsonObject group = GroupsApi.group(server, str(stored, "conversation_id"), null);
        data.addProperty("is_group", group == null ? "0" : "1");
        data.add("from_user", party(server, str(stored, "from_user_id"), group == null ? str(stored, "to_user_id") : ""));
        if (group != null) {
            data.add("group_user", GroupsApi.groupUser(group));
        }
        return data;
    }

    /** A recent-conversations row for a viewer: the conversation with its latest message. */
    static JsonObject row(StandInServer server, JsonObject latest, String viewer) {
        JsonObject row = message(server, latest);
        String conversation = str(latest, "conversation_id");
        int unread = 0;
        for (JsonObject m : messages(server, conversation)) {
            unread += m.getAsJsonArray("unread").contains(new JsonPrimitive(viewer)) ? 1 : 0;
        }
        row.addProperty("id", conversation);
        row.addProperty("message_unread_count", String.valueOf(unread));
        if (!row.has("group_user")) {
            row.add("user", party(server, str(latest, "to_user_id"), str(latest, "from_user_id")));
        }
        return row;
    }

    /** One member of a conversation, with the block state between it and the other one. */
    private static JsonObject party(StandInServer server, String memberId, String other) {
        JsonObject member = server.member(memberId);
        JsonObject party = new JsonObject();
        party.addProperty("member_id", memberId);
        party.addProperty("first_name", str(member, "first_name"));
        party.addProperty("last_name", str(member, "last_name"));
        party.addProperty("image", str(member, "image"));
        addBlock(server, party, memberId, other);
        return party;
    }

    private static void addBlock(StandInServer server, JsonObject target, String a, String b) {
        JsonObject block = block(server, a, b);
        target.addProperty("is_block", block == null ? "0" : "1");
        target.addProperty("block_by_id", block == null ? "" : str(block, "from_user_id"));
    }

    private static String id(JsonObject o) {
        return str(o, "id");
    }

    private static int num(JsonObject o) {
        return Integer.parseInt(id(o));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
