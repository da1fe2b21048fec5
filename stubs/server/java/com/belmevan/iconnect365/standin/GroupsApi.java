/*
 * Server stand-in: group chats (see StandInServer). A group is a conversation of type "group" in
 * the state's conversations (its id is the group id), with its name, photo, creator, creation time,
 * members and the members who muted it. Its messages are sent and read through ChatApi's
 * sendMessage and message-detail with type group. Creating a group, or adding members to it,
 * emits App\Events\LatestMessages to the listing room of each member who now has it, so their
 * recent conversations show it.
 */
package com.belmevan.iconnect365.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

final class GroupsApi {
    private GroupsApi() {
    }

    static void register(StandInServer server) {
        // create (group_name, user_id, members) or update (group_id, group_name), form or
        // multipart with the photo in "image"
        server.route("POST", "/api/user/create-group", withMsg(request -> {
            String me = request.member().get("id").getAsString();
            String name = request.field("group_name") == null ? "" : request.field("group_name").trim();
            StandInServer.FilePart image = request.files.get("image");
            JsonObject group;
            if (request.field("group_id") != null) {
                group = group(server, request.field("group_id"), me);
                if (group == null) {
                    return msg("0", "You are not a member of this group");
                }
            } else {
                group = new JsonObject();
                group.addProperty("type", "group");
                group.addProperty("created_by", me);
                JsonArray members = new JsonArray();
                members.add(me);
                group.add("members", members);
                if (join(server, group, request.field("members")).size() < 2) {
                    return msg("0", "Please select at least two members");
                }
            }
            if (name.isEmpty()) {
                return msg("0", "Please enter a group name");
            }
            group.addProperty("group_name", name);
            if (image != null) {
                group.addProperty("image", server.store(image.filename, image.bytes));
            }
            if (!group.has("id")) {
                JsonArray conversations = server.data().getAsJsonArray("conversations");
                group.addProperty("id", StandInServer.nextId(conversations));
                if (!group.has("image")) {
                    group.addProperty("image", "");
                }
                SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
                utc.setTimeZone(TimeZone.getTimeZone("UTC"));
                group.addProperty("created_at", utc.format(new Date()));
                group.add("muted", new JsonArray());
                conversations.add(group);
                announce(server, group, group.getAsJsonArray("members"));
            }
            JsonObject answer = msg("1", request.field("group_id") == null ? "Group created" : "Group updated");
            answer.add("message", groupUser(group));
            return answer;
        }));

        server.route("POST", "/api/user/get-participants", withMsg(request -> {
            String me = request.member().get("id").getAsString();
            JsonObject group = group(server, request.field("group_id"), me);
            if (group == null) {
                return msg("0", "You are not a member of this group");
            }
            JsonArray list = new JsonArray();
            for (JsonElement id : group.getAsJsonArray("members")) {
                JsonObject member = server.member(id.getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("user_id", id.getAsString());
                row.addProperty("user_name", member.get("first_name").getAsString() + " " + member.get("last_name").getAsString());
                row.addProperty("user_image", member.get("image").getAsString());
                list.add(row);
            }
            JsonObject answer = msg("1", "Participants");
            answer.addProperty("is_mute", muted(group, me) ? "1" : "0");
            answer.add("data", list);
            return answer;
        }));

        server.route("POST", "/api/user/add-participants", request -> {
            JsonObject group = group(server, request.field("group_id"), request.member().get("id").getAsString());
            if (group == null) {
                return StandInServer.result("0", "You are not a member of this group");
            }
            JsonArray added = join(server, group, request.field("members"));
            if (added.size() == 0) {
                return StandInServer.result("0", "Please select at least one member");
            }
            announce(server, group, added);
            return StandInServer.result("1", "Participants added");
        });

        // mute_status "1" mutes the group for the member, "0" unmutes it
        server.route("POST", "/api/user/mute-group", request -> {
            String me = request.member().get("id").getAsString();
            JsonObject group = group(server, request.field("group_id"), me);
            String status = request.field("mute_status");
            if (group == null || !"1".equals(status) && !"0".equals(status)) {
                return StandInServer.result("0", group == null ? "You are not a member of this group" : "Unknown mute status");
            }
            JsonArray muted = group.getAsJsonArray("muted");
            muted.remove(new JsonPrimitive(me));
            if ("1".equals(status)) {
                muted.add(me);
            }
            return StandInServer.result("1", "1".equals(status) ? "Group muted" : "Group unmuted");
        });

        server.route("POST", "/api/user/leave-group", request -> {
            String me = request.member().get("id").getAsString();
            JsonObject group = group(server, request.field("group_id"), me);
            if (group == null) {
                return StandInServer.result("0", "You are not a member of this group");
            }
            group.getAsJsonArray("members").remove(new JsonPrimitive(me));
            group.getAsJsonArray("muted").remove(new JsonPrimitive(me));
            return StandInServer.result("1", "You left the group");
        });
    }

    /** The group with this id, if member is one of its members (or member is null); else null. */
    static JsonObject group(StandInServer server, String id, String member) {
        for (JsonElement c : server.data().getAsJsonArray("conversations")) {
            JsonObject conversation = c.getAsJsonObject();
            if ("group".equals(conversation.get("type").getAsString()) && conversation.get("id").getAsString().equals(id)
                    && (member == null || conversation.getAsJsonArray("members").contains(new JsonPrimitive(member)))) {
                return conversation;
            }
        }
        return null;
    }

    /** A group as the app's Message and GroupUser read it. */
    static JsonObject groupUser(JsonObject group) {
        JsonObject user = new JsonObject();
        for (String key : new String[]{"id", "group_name", "image"}) {
            user.add(key, group.get(key));
        }
        return user;
    }

    /** What a group without messages shows in recent conversations: its creation, as a message with no text. */
    static JsonObject opening(JsonObject conversation) {
        if (!"group".equals(conversation.get("type").getAsString())) {
            return null;
        }
        JsonObject opening = new JsonObject();
        opening.addProperty("id", "0");
        opening.addProperty("conversation_id", conversation.get("id").getAsString());
        opening.addProperty("from_user_id", conversation.get("created_by").getAsString());
        opening.addProperty("to_user_id", conversation.get("id").getAsString());
        opening.addProperty("message", "");
        opening.add("created_at", conversation.get("created_at"));
        opening.add("unread", new JsonArray());
        return opening;
    }

    /** Adds the listed ids (comma-separated) of active members not yet in the group; gives those added. */
    private static JsonArray join(StandInServer server, JsonObject group, String ids) {
        JsonArray members = group.getAsJsonArray("members");
        JsonArray added = new JsonArray();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            JsonObject member = server.member(id.trim());
            if (member != null && "1".equals(member.get("status").getAsString()) && !members.contains(new JsonPrimitive(id.trim()))) {
                members.add(id.trim());
                added.add(id.trim());
            }
        }
        return added;
    }

    /** The group's latest row to the listing room of each of these members. */
    private static void announce(StandInServer server, JsonObject group, JsonArray members) {
        JsonObject latest = ChatApi.latest(server, group);
        for (JsonElement member : members) {
            ChatApi.emitLatest(server, latest, member.getAsString(), group.get("id").getAsString());
        }
    }

    private static boolean muted(JsonObject group, String member) {
        return group.getAsJsonArray("muted").contains(new JsonPrimitive(member));
    }

    /** {"success": code, "msg": text}: the group models read the text from msg ("message" is the group). */
    private static JsonObject msg(String code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("success", code);
        o.addProperty("msg", text);
        return o;
    }

    /** A route whose 410/411 answer carries its text in msg too. */
    private static StandInServer.Handler withMsg(StandInServer.Handler handler) {
        return request -> {
            try {
                return handler.handle(request);
            } catch (StandInServer.SessionEnded e) {
                return msg(e.code, e.getMessage());
            }
        };
    }
}
