/*
 * Server stand-in: sermon series, sermons, a member's sermon notes, sermon links, custom links and
 * donations (see StandInServer). Seeded under sermon_series, sermons, sermon_notes, custom_links
 * and donations; media paths in the seed ("media/...") are answered as URLs of this server.
 */
package com.belmevan.iconnect365.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SermonsApi {
    private static final String[] MEDIA_FIELDS = {"image", "sermon_image", "pdf", "audio", "video"};

    private SermonsApi() {
    }

    static void register(StandInServer server) {
        server.route("GET", "/api/user/sermon_series_list", request -> {
            request.member();
            return list(server, "sermon_series_list", all(server, "sermon_series"), "No sermon series yet");
        });

        server.route("POST", "/api/user/get_manage_sermon_list", request -> {
            request.member();
            JsonArray sermons = new JsonArray();
            for (JsonElement e : server.data().getAsJsonArray("sermons")) {
                if (e.getAsJsonObject().get("series_id").getAsString().equals(request.field("sermon_series_id"))) {
                    sermons.add(e);
                }
            }
            return list(server, "sermon_list", sermons, "No sermons in this series yet");
        });

        server.route("POST", "/api/user/single_event_detail", request -> {
            request.member();
            JsonObject sermon = sermon(server, request.field("id"));
            if (sermon == null) {
                return StandInServer.result("0", "Sermon not found");
            }
            JsonObject answer = StandInServer.result("1", "Sermon");
            answer.add("data", media(server, sermon));
            return answer;
        });

        server.route("POST", "/api/user/single_sermon_link", request -> {
            request.member();
            JsonObject sermon = sermon(server, request.field("id"));
            JsonArray links = new JsonArray();
            if (sermon != null) {
                for (JsonElement link : sermon.getAsJsonArray("links")) {
                    JsonObject row = new JsonObject();
                    row.add("link", link);
                    links.add(row);
                }
            }
            return list(server, "sermon_links", links, "No links for this sermon");
        });

        server.route("POST", "/api/user/get_single_event_notes", request -> {
            JsonObject note = note(server, request);
            if (note == null) {
                return StandInServer.result("0", "No note yet");
            }
            JsonObject answer = StandInServer.result("1", "Your note");
            JsonObject data = new JsonObject();
            data.add("notes", note.get("notes"));
            answer.add("data", data);
            return answer;
        });

        server.route("POST", "/api/user/add_single_event_notes", request -> {
            request.member();
            String text = request.field("notes") == null ? "" : request.field("notes").trim();
            if (text.isEmpty()) {
                return StandInServer.result("0", "The note is empty");
            }
            if (sermon(server, request.field("event_id")) == null) {
                return StandInServer.result("0", "Sermon not found");
            }
            JsonObject note = note(server, request);
            if (note == null) {
                note = new JsonObject();
                note.addProperty("user_id", request.member().get("id").getAsString());
                note.addProperty("event_id", request.field("event_id"));
                server.data().getAsJsonArray("sermon_notes").add(note);
            }
            note.addProperty("notes", text);
            return StandInServer.result("1", "Your note has been saved");
        });

        server.route("GET", "/api/user/get_custom_link", request -> {
            request.member();
            return list(server, "custom_links", all(server, "custom_links"), "No links yet");
        });

        server.route("GET", "/api/user/donate", request -> {
            request.member();
            return list(server, "donations", all(server, "donations"), "No donation options yet");
        });
    }

    /** The caller's note on the requested sermon (kept per member and sermon), or null. */
    private static JsonObject note(StandInServer server, StandInServer.Request request) {
        String member = request.member().get("id").getAsString();
        for (JsonElement e : server.data().getAsJsonArray("sermon_notes")) {
            JsonObject note = e.getAsJsonObject();
            if (note.get("user_id").getAsString().equals(member) && note.get("event_id").getAsString().equals(request.field("event_id"))) {
                return note;
            }
        }
        return null;
    }

    private static JsonObject sermon(StandInServer server, String id) {
        for (JsonElement e : server.data().getAsJsonArray("sermons")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray all(StandInServer server, String key) {
        return server.data().getAsJsonArray(key);
    }

    /** {"success": "1", key: items} with media as URLs, or "0" and the message when there are none. */
    private static JsonObject list(StandInServer server, String key, JsonArray items, String none) {
        if (items.size() == 0) {
            return StandInServer.result("0", none);
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : items) {
            rows.add(media(server, e.getAsJsonObject()));
        }
        JsonObject answer = StandInServer.result("1", "List");
        answer.add(key, rows);
        return answer;
    }

    /** A copy whose seeded media paths are URLs of this server. */
    private static JsonObject media(StandInServer server, JsonObject item) {
        JsonObject copy = item.deepCopy();
        for (String field : MEDIA_FIELDS) {
            if (copy.has(field)) {
                copy.addProperty(field, server.url(copy.get(field).getAsString()));
            }
        }
        return copy;
    }
}
