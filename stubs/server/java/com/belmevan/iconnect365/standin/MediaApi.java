/*
 * Server stand-in: photos, videos, their comments and the live stream (see StandInServer), and the
 * two AWS services the app's video upload calls: S3 (PUT and GET of objects, path-style, in the
 * seed's bucket, signed with credentials this stand-in handed out) and Cognito identity (GetId and
 * GetCredentialsForIdentity for the seed's identity pool, told apart by their X-Amz-Target header).
 */
package com.belmevan.iconnect365.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

final class MediaApi {
    private MediaApi() {
    }

    static void register(StandInServer server) {
        server.route("POST", "/api/user/get_media_images", request -> list(server, request, "media_photos", "media_photo_comments", "photoslist", "images"));
        server.route("POST", "/api/user/get_media_video", request -> list(server, request, "media_videos", "media_video_comments", "videolist", "video"));
        server.route("POST", "/api/user/media_photo_video_upload", request -> upload(server, request));
        server.route("POST", "/api/user/media_image_comment", request -> comment(server, request, "media_photos", "media_photo_comments"));
        server.route("POST", "/api/user/media_video_comment", request -> comment(server, request, "media_videos", "media_video_comments"));
        server.route("POST", "/api/user/get_media_image_comment", request -> comments(server, request, "media_photo_comments"));
        server.route("POST", "/api/user/get_media_video_comment", request -> comments(server, request, "media_video_comments"));

        server.route("GET", "/api/user/live_streaming", request -> {
            request.member();
            JsonObject live = server.data().getAsJsonObject("live_streaming");
            if (!"1".equals(live.get("live").getAsString())) {
                return StandInServer.result("0", live.get("message").getAsString());
            }
            JsonObject answer = StandInServer.result("1", live.get("message").getAsString());
            JsonObject details = new JsonObject();
            details.addProperty("url", server.url(live.get("url").getAsString()));
            answer.add("message_details", details);
            return answer;
        });

        String bucket = "/" + aws(server).get("bucket").getAsString() + "/";
        server.route("PUT", bucket, request -> putObject(server, request, request.path.substring(bucket.length())));
        // A GET ignores any Authorization header and serves only public-read objects, so a private
        // object gets 403 here even when the request is signed, unlike S3, which serves it to a
        // caller with read permission.
        server.route("GET", bucket, request -> {
            JsonObject object = aws(server).getAsJsonObject("objects").getAsJsonObject(request.path.substring(bucket.length()));
            if (object == null || !"public-read".equals(object.get("acl").getAsString())) {
                return s3Error(object == null ? 404 : 403, object == null ? "NoSuchKey" : "AccessDenied");
            }
            return new MockResponse().setHeader("Content-Type", object.get("content_type").getAsString())
                    .setBody(new Buffer().write(server.stored(object.get("url").getAsString())));
        });
        server.route("POST", "/", request -> cognito(server, request));
    }

    /** The rows of a media list, oldest first, with the poster's name and avatar and the comment count. */
    private static Object list(StandInServer server, StandInServer.Request request, String kind, String commentKind, String listName, String urlName) {
        request.member();
        String search = request.field("search") == null ? "" : request.field("search").toLowerCase(Locale.ROOT);
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.data().getAsJsonArray(kind)) {
            JsonObject item = e.getAsJsonObject();
            JsonObject poster = server.member(item.get("user_id").getAsString());
            String name = (poster.get("first_name").getAsString() + " " + poster.get("last_name").getAsString()).toLowerCase(Locale.ROOT);
            if (!name.contains(search)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", item.get("id").getAsString());
            row.addProperty(urlName, server.url(item.get("url").getAsString()));
            row.addProperty("first_name", poster.get("first_name").getAsString());
            row.addProperty("last_name", poster.get("last_name").getAsString());
            row.addProperty("image", poster.get("image").getAsString());
            row.addProperty("comment_count", String.valueOf(commentsOf(server, commentKind, item.get("id").getAsString()).size()));
            rows.add(row);
        }
        if (rows.size() == 0) {
            return StandInServer.result("0", "Nothing has been shared yet");
        }
        JsonObject answer = StandInServer.result("1", "Media");
        answer.add(listName, rows);
        return answer;
    }

    /** A photo (multipart, type image, file part "images") or a video's URL (form, type video, field url). */
    private static Object upload(StandInServer server, StandInServer.Request request) {
        JsonObject member = request.member();
        String type = request.field("type");
        String url;
        JsonArray items;
        if ("image".equals(type)) {
            StandInServer.FilePart photo = request.files.get("images");
            if (photo == null || photo.bytes.length == 0) {
                return StandInServer.result("0", "Please choose a photo");
            }
            url = server.store(photo.filename, photo.bytes);
            items = server.data().getAsJsonArray("media_photos");
        } else if ("video".equals(type)) {
            url = request.field("url");
            if (url == null || !url.startsWith("http")) {
                return StandInServer.result("0", "Please give the video's address");
            }
            items = server.data().getAsJsonArray("media_videos");
        } else {
            return StandInServer.result("0", "Unknown media type");
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", StandInServer.nextId(items));
        item.addProperty("user_id", member.get("id").getAsString());
        item.addProperty("title", request.field("image_title"));
        item.addProperty("url", url);
        items.add(item);
        return StandInServer.result("1", "image".equals(type) ? "Photo uploaded" : "Video uploaded");
    }

    private static Object comment(StandInServer server, StandInServer.Request request, String kind, String commentKind) {
        JsonObject member = request.member();
        String postId = request.field("post_id");
        String text = request.field("comment") == null ? "" : request.field("comment").trim();
        if (find(server.data().getAsJsonArray(kind), postId) == null) {
            return StandInServer.result("0", "This item is no longer available");
        }
        if (text.isEmpty()) {
            return StandInServer.result("0", "Please add a comment");
        }
        JsonArray comments = server.data().getAsJsonArray(commentKind);
        JsonObject comment = new JsonObject();
        comment.addProperty("id", StandInServer.nextId(comments));
        comment.addProperty("post_id", postId);
        comment.addProperty("user_id", member.get("id").getAsString());
        comment.addProperty("comment", text);
        comment.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        comments.add(comment);
        return StandInServer.result("1", "Comment added");
    }

    private static Object comments(StandInServer server, StandInServer.Request request, String commentKind) {
        request.member();
        JsonArray rows = new JsonArray();
        for (JsonObject c : commentsOf(server, commentKind, request.field("post_id"))) {
            JsonObject author = server.member(c.get("user_id").getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("image", author.get("image").getAsString());
            row.addProperty("first_name", author.get("first_name").getAsString());
            row.addProperty("last_name", author.get("last_name").getAsString());
            row.addProperty("comment", c.get("comment").getAsString());
            row.addProperty("time", c.get("time").getAsString());
            rows.add(row);
        }
        if (rows.size() == 0) {
            return StandInServer.result("0", "No comments yet");
        }
        JsonObject answer = StandInServer.result("1", "Comments");
        answer.add("commentlist", rows);
        return answer;
    }

    private static java.util.List<JsonObject> commentsOf(StandInServer server, String commentKind, String postId) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : server.data().getAsJsonArray(commentKind)) {
            if (e.getAsJsonObject().get("post_id").getAsString().equals(postId)) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A seed path (media/...) is served by this stand-in; an uploaded item keeps its own URL. */
    private static JsonObject aws(StandInServer server) {
        return server.data().getAsJsonObject("aws");
    }

    // ---- S3 ----

    private static Object putObject(StandInServer server, StandInServer.Request request, String key) throws Exception {
        // Only the access key id in the Credential= part of the Authorization header is checked
        // against the keys this stub handed out, and the signature itself is never verified,
        // unlike S3, which recomputes the SigV4 signature and answers SignatureDoesNotMatch when
        // it differs.
        String auth = request.authorization == null ? "" : request.authorization;
        int at = auth.indexOf("Credential=");
        String keyId = at < 0 ? "" : auth.substring(at + "Credential=".length()).split("/")[0];
        if (!aws(server).getAsJsonObject("credentials").has(keyId)) {
            return s3Error(403, "InvalidAccessKeyId");
        }
        // The chunk-signature of each chunk is dropped unread here, unlike S3, which verifies
        // every chunk's signature of a streaming-signed upload.
        byte[] bytes = "STREAMING-AWS4-HMAC-SHA256-PAYLOAD".equals(request.header("x-amz-content-sha256"))
                ? unchunk(request.body) : request.body;
        String type = request.header("Content-Type") == null ? "application/octet-stream" : request.header("Content-Type");
        String etag = hex(MessageDigest.getInstance("MD5").digest(bytes));
        JsonObject object = new JsonObject();
        object.addProperty("url", server.store(key.substring(key.lastIndexOf('/') + 1), bytes));
        object.addProperty("acl", request.header("x-amz-acl") == null ? "private" : request.header("x-amz-acl"));
        object.addProperty("content_type", type);
        object.addProperty("etag", etag);
        aws(server).getAsJsonObject("objects").add(key, object);
        return new MockResponse().setHeader("ETag", "\"" + etag + "\"");
    }

    /** The payload of an aws-chunked body: hex-size;chunk-signature=...\r\n data \r\n ..., ending with size 0. */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int at = 0;
        while (at < body.length) {
            int lineEnd = at;
            while (body[lineEnd] != '\r') lineEnd++;
            String header = new String(body, at, lineEnd - at, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0], 16);
            if (size == 0) break;
            out.write(body, lineEnd + 2, size);
            at = lineEnd + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private static MockResponse s3Error(int status, String code) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/xml")
                .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + code
                        + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId></Error>");
    }

    // ---- Cognito identity ----

    private static MockResponse cognito(StandInServer server, StandInServer.Request request) {
        String target = request.header("X-Amz-Target");
        if (target == null) {
            return new MockResponse().setResponseCode(404);
        }
        JsonObject call = JsonParser.parseString(new String(request.body, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject identities = aws(server).getAsJsonObject("identities");
        JsonObject answer = new JsonObject();
        if (target.endsWith(".GetId")) {
            if (!call.has("IdentityPoolId") || !aws(server).get("identity_pool").getAsString().equals(call.get("IdentityPoolId").getAsString())) {
                return cognitoError("ResourceNotFoundException", "IdentityPool not found");
            }
            String id = aws(server).get("region").getAsString() + ":" + UUID.randomUUID();
            identities.addProperty(id, call.get("IdentityPoolId").getAsString());
            answer.addProperty("IdentityId", id);
        } else if (target.endsWith(".GetCredentialsForIdentity")) {
            String id = call.has("IdentityId") ? call.get("IdentityId").getAsString() : "";
            if (!identities.has(id)) {
                return cognitoError("ResourceNotFoundException", "Identity '" + id + "' not found");
            }
            String keyId = "ASIA" + UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase(Locale.ROOT);
            aws(server).getAsJsonObject("credentials").addProperty(keyId, id);
            JsonObject credentials = new JsonObject();
            credentials.addProperty("AccessKeyId", keyId);
            credentials.addProperty("SecretKey", UUID.randomUUID().toString());
            credentials.addProperty("SessionToken", UUID.randomUUID().toString());
            credentials.addProperty("Expiration", System.currentTimeMillis() / 1000 + 3600);
            answer.addProperty("IdentityId", id);
            answer.add("Credentials", credentials);
        } else {
            return cognitoError("UnknownOperationException", target);
        }
        return new MockResponse().setHeader("Content-Type", "application/x-amz-json-1.1").setBody(answer.toString());
    }

    private static MockResponse cognitoError(String type, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("__type", type);
        error.addProperty("message", message);
        return new MockResponse().setResponseCode(400).setHeader("Content-Type", "application/x-amz-json-1.1").setBody(error.toString());
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02x", b));
        }
        return s.toString();
    }
}
