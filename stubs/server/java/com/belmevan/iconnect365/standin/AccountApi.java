/*
 * Server stand-in: settings, log in, profile and log out (see StandInServer).
 */
package com.belmevan.iconnect365.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

final class AccountApi {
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
    }
}
