/*
 * Server stand-in: the post feed, likes, creating and editing posts (form or multipart with the
 * image), deleting posts and post comments (see StandInServer). State: seed.json's "posts" and
 * "post_settings".
 */
package com.belmevan.iconnect365.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class PostsApi {
    private static final DateTimeFormatter STORED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("MMM dd, yyyy hh:mm a", Locale.US);

    private PostsApi() {
    }

    static void register(StandInServer server) {
        server.route("POST", "/api/user/post_list", request -> {
            request.member();
            JsonArray list = new JsonArray();
            List<JsonObject> posts = new ArrayList<>();
            for (JsonElement e : posts(server)) {
                posts.add(e.getAsJsonObject());
            }
            // Newest first; a later id wins a tie.
            posts.sort(Comparator.comparing((JsonObject p) -> p.get("created_at").getAsString())
                    .thenComparing(p -> Integer.parseInt(p.get("id").getAsString())).reversed());
            for (JsonObject post : posts) {
                list.add(shown(server, post, request.field("user_id")));
            }
            JsonObject answer = list.size() == 0
                    ? StandInServer.result("0", "No posts yet") : StandInServer.result("1", "Posts");
            JsonArray settings = new JsonArray();
            settings.add(server.data().getAsJsonObject("post_settings"));
            answer.add("post_settings", settings);
            answer.add("post_list", list);
            return answer;
        });

        server.route("POST", "/api/user/post_likeOrUnlike", request -> {
            String memberId = request.member().get("id").getAsString();
            JsonObject post = post(server, request.field("post_id"));
            if (post == null) {
                return StandInServer.result("0", "This post no longer exists");
            }
            JsonArray likes = post.getAsJsonArray("likes");
            JsonPrimitive me = new JsonPrimitive(memberId);
            if (likes.contains(me)) {
                likes.remove(me);
                return StandInServer.result("1", "Post unliked");
            }
            likes.add(me);
            return StandInServer.result("1", "Post liked");
        });

        server.route("POST", "/api/user/post_create", request -> {
            String memberId = request.member().get("id").getAsString();
            String title = request.field("title") == null ? "" : request.field("title").trim();
            StandInServer.FilePart image = request.files.get("attachment");
            String postId = request.field("post_id");
            if (postId != null && !postId.isEmpty()) {
                JsonObject post = post(server, postId);
                if (post == null) {
                    return StandInServer.result("0", "This post no longer exists");
                }
                if (!post.get("user_id").getAsString().equals(memberId)) {
                    return StandInServer.result("0", "You can only edit your own posts");
                }
                if (title.isEmpty() && image == null && post.get("attachment").getAsString().isEmpty()) {
                    return StandInServer.result("0", "A post needs text or a photo");
                }
                post.addProperty("title", title);
                if (image != null) {
                    post.addProperty("attachment", server.store(image.filename, image.bytes));
                }
                return StandInServer.result("1", "Post updated");
            }
            if (title.isEmpty() && image == null) {
                return StandInServer.result("0", "A post needs text or a photo");
            }
            JsonObject post = new JsonObject();
            post.addProperty("id", StandInServer.nextId(posts(server)));
            post.addProperty("user_id", memberId);
            post.addProperty("title", title);
            post.addProperty("attachment", image == null ? "" : server.store(image.filename, image.bytes));
            post.addProperty("created_at", LocalDateTime.now().format(STORED));
            post.add("likes", new JsonArray());
            post.add("comments", new JsonArray());
            posts(server).add(post);
            return StandInServer.result("1", "Post created");
        });

        server.route("DELETE", "/api/user/delete-post", request -> {
            String memberId = request.member().get("id").getAsString();
            JsonObject post = post(server, request.field("post_id"));
            if (post == null) {
                return StandInServer.result("0", "This post no longer exists");
            }
            if (!post.get("user_id").getAsString().equals(memberId)) {
                return StandInServer.result("0", "You can only delete your own posts");
            }
            posts(server).remove(post);
            return StandInServer.result("1", "Post deleted");
        });

        server.route("POST", "/api/user/post_comment", request -> {
            String memberId = request.member().get("id").getAsString();
            JsonObject post = post(server, request.field("post_id"));
            String text = request.field("comment") == null ? "" : request.field("comment").trim();
            if (post == null) {
                return StandInServer.result("0", "This post no longer exists");
            }
            if (text.isEmpty()) {
                return StandInServer.result("0", "Please write a comment");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("user_id", memberId);
            comment.addProperty("comment", text);
            comment.addProperty("created_at", LocalDateTime.now().format(STORED));
            post.getAsJsonArray("comments").add(comment);
            return StandInServer.result("1", "Comment added");
        });
    }

    private static JsonArray posts(StandInServer server) {
        return server.data().getAsJsonArray("posts");
    }

    private static JsonObject post(StandInServer server, String id) {
        for (JsonElement e : posts(server)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A post as the feed's model reads it, with the like status of the member asked about. */
    private static JsonObject shown(StandInServer server, JsonObject post, String viewerId) {
        JsonObject author = server.member(post.get("user_id").getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("id", post.get("id").getAsString());
        o.addProperty("user_id", post.get("user_id").getAsString());
        o.addProperty("user_name", name(author));
        o.addProperty("user_image", author == null ? "" : author.get("image").getAsString());
        o.addProperty("time", time(post));
        o.addProperty("title", post.get("title").getAsString());
        o.addProperty("attachment", post.get("attachment").getAsString());
        JsonArray likes = post.getAsJsonArray("likes");
        o.addProperty("like_count", likes.size());
        o.addProperty("like_status", likes.contains(new JsonPrimitive(String.valueOf(viewerId))) ? "1" : "0");
        JsonArray comments = new JsonArray();
        for (JsonElement e : post.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject commenter = server.member(c.get("user_id").getAsString());
            JsonObject shown = new JsonObject();
            shown.addProperty("comment_user_name", name(commenter));
            shown.addProperty("comment_user_image", commenter == null ? "" : commenter.get("image").getAsString());
            shown.addProperty("comment", c.get("comment").getAsString());
            shown.addProperty("time", time(c));
            comments.add(shown);
        }
        o.addProperty("comment_count", comments.size());
        o.add("comment_list", comments);
        return o;
    }

    private static String name(JsonObject member) {
        return member == null ? "" : member.get("first_name").getAsString() + " " + member.get("last_name").getAsString();
    }

    private static String time(JsonObject item) {
        return LocalDateTime.parse(item.get("created_at").getAsString(), STORED).format(SHOWN);
    }
}
