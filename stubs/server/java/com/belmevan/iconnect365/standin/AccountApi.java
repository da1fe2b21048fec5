/*
 * Server stand-in: settings, log in, profile and log out, sign up, forgot password, change password,
 * profile update and notification settings (see StandInServer).
 */
package com.belmevan.iconnect365.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

final class AccountApi {
    /** The notification types a member can switch (the app's post_create_extra ... event_extra). */
    private static final String[] NOTIFICATION_TYPES = {"post_create", "post_reply", "post_like", "event"};

    private AccountApi() {
    }

    static void register(StandInServer server) {
        server.route("GET", "/api/user/get_settings", request -> server.data().getAsJsonObject("settings"));

        server.route("POST", "/api/user/user_login", request -> {
            for (JsonElement e : server.data().getAsJsonArray("members")) {
                JsonObject member = e.getAsJsonObject();
                if (member.get("email").getAsString().equalsIgnoreCase(request.field("email"))
                        && member.get("password").getAsString().equals(request.field("password"))) {
                    String token = UUID.randomUUID().toString();
                    JsonObject session = new JsonObject();
                    session.addProperty("member", member.get("id").getAsString());
                    session.addProperty("push_token", request.field("push_token"));
                    server.data().getAsJsonObject("tokens").add(token, session);
                    JsonObject answer = StandInServer.result("1", "Login successful");
                    answer.addProperty("status", member.get("status").getAsString());
                    answer.addProperty("token", token);
                    answer.addProperty("id", member.get("id").getAsString());
                    return answer;
                }
            }
            return StandInServer.result("0", "These credentials do not match our records");
        });

        server.route("POST", "/api/user/get_profile", request -> {
            request.member();
            JsonObject member = server.member(request.field("user_id"));
            if (member == null) {
                return StandInServer.result("0", "No such member");
            }
            JsonObject answer = StandInServer.result("1", "Profile");
            answer.add("data", StandInServer.publicMember(member));
            return answer;
        });

        server.route("POST", "/api/user/logout", request -> {
            request.member();
            String token = request.authorization.replaceFirst("^Bearer ", "");
            server.data().getAsJsonObject("tokens").getAsJsonObject(token).addProperty("ended", true);
            return StandInServer.result("1", "Logged out");
        });

        server.route("POST", "/api/user/user_register", request -> {
            String missing = missing(request, "first_name", "last_name", "email", "password");
            if (missing != null) {
                return StandInServer.result("0", "The " + missing.replace('_', ' ') + " field is required.");
            }
            if (byEmail(server, request.field("email")) != null) {
                return StandInServer.result("0", "The email has already been taken.");
            }
            JsonArray members = server.data().getAsJsonArray("members");
            JsonObject member = new JsonObject();
            member.addProperty("id", StandInServer.nextId(members));
            for (String key : new String[]{"first_name", "last_name", "email", "password", "phone", "address",
                    "join_date", "visible_contact", "device_type", "reg_id"}) {
                String value = request.field(key);
                member.addProperty(key, value == null ? "" : value.trim());
            }
            StandInServer.FilePart image = request.files.get("image");
            member.addProperty("image", image == null ? "" : server.store(image.filename, image.bytes));
            member.addProperty("status", "1");
            members.add(member);
            return StandInServer.result("1", "Your account has been created, please log in");
        });

        server.route("POST", "/api/user/forgot_password", request -> {
            JsonObject member = byEmail(server, request.field("email"));
            if (member == null) {
                return StandInServer.result("0", "We can't find a member with that email address.");
            }
            JsonObject reset = new JsonObject();
            reset.addProperty("member", member.get("id").getAsString());
            reset.addProperty("email", member.get("email").getAsString());
            server.data().getAsJsonArray("password_resets").add(reset);
            return StandInServer.result("1", "We have emailed you a link to reset your password.");
        });

        server.route("POST", "/api/user/change_password", request -> {
            JsonObject member = server.member(request.field("user_id"));
            if (member == null) {
                return StandInServer.result("0", "No such member");
            }
            if (!member.get("password").getAsString().equals(request.field("old_password"))) {
                return StandInServer.result("0", "Your old password is not correct");
            }
            String password = request.field("new_password");
            if (password == null || password.length() < 6) {
                return StandInServer.result("0", "The new password must be at least 6 characters.");
            }
            member.addProperty("password", password);
            return StandInServer.result("1", "Your password has been changed");
        });

        server.route("POST", "/api/user/user_profile_update", request -> {
            JsonObject member = request.member();
            if (!member.get("id").getAsString().equals(request.field("user_id"))) {
                return StandInServer.result("0", "You can only update your own profile");
            }
            String missing = missing(request, "first_name", "last_name");
            if (missing != null) {
                return StandInServer.result("0", "The " + missing.replace('_', ' ') + " field is required.");
            }
            for (String key : new String[]{"first_name", "last_name", "phone", "address", "visible_contact"}) {
                if (request.fields.containsKey(key)) {
                    member.addProperty(key, request.field(key).trim());
                }
            }
            StandInServer.FilePart image = request.files.get("image");
            if (image != null) {
                member.addProperty("image", server.store(image.filename, image.bytes));
            }
            JsonObject answer = StandInServer.result("1", "Your profile has been updated");
            answer.add("data", StandInServer.publicMember(member));
            return answer;
        });

        server.route("GET", "/api/user/notification-settings", request -> {
            JsonObject answer = StandInServer.result("1", "Notification settings");
            answer.add("data", notificationSettings(server, request.member()));
            return answer;
        });

        server.route("POST", "/api/user/notification-settings/create", request -> {
            JsonArray settings = notificationSettings(server, request.member());
            for (JsonElement e : settings) {
                JsonObject setting = e.getAsJsonObject();
                if (setting.get("type").getAsString().equals(request.field("type"))) {
                    setting.addProperty("is_visual", Integer.parseInt(request.field("is_visual")));
                    setting.addProperty("is_vibrate", Integer.parseInt(request.field("is_vibrate")));
                    return StandInServer.result("1", "Notification setting saved");
                }
            }
            return StandInServer.result("0", "Unknown notification type");
        });
    }

    /** The first of the named fields that is absent or blank, or null. */
    private static String missing(StandInServer.Request request, String... keys) {
        for (String key : keys) {
            if (request.field(key) == null || request.field(key).trim().isEmpty()) {
                return key;
            }
        }
        return null;
    }

    private static JsonObject byEmail(StandInServer server, String email) {
        for (JsonElement e : server.data().getAsJsonArray("members")) {
            if (email != null && e.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A member's stored settings; a member without any gets every type switched on. */
    private static JsonArray notificationSettings(StandInServer server, JsonObject member) {
        JsonObject all = server.data().getAsJsonObject("notification_settings");
        String id = member.get("id").getAsString();
        if (!all.has(id)) {
            JsonArray settings = new JsonArray();
            for (String type : NOTIFICATION_TYPES) {
                JsonObject setting = new JsonObject();
                setting.addProperty("type", type);
                setting.addProperty("is_visual", 1);
                setting.addProperty("is_vibrate", 1);
                settings.add(setting);
            }
            all.add(id, settings);
        }
        return all.getAsJsonArray(id);
    }
}
