/*
 * Stand-in for the app's servers, for tests and the start (not part of the app): the REST backend
 * under /api/user/ (MockWebServer with a dispatcher that computes every answer from the request and
 * the in-memory state), the socket.io chat server (netty-socketio) and the uploaded files it serves.
 * State is seeded from stubs/server/seed.json and can be reset. Each area of the API registers its
 * routes from its own class (AccountApi, ...). Only localhost ports are used.
 */
package com.belmevan.iconnect365.standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class StandInServer {

    /** One route's work: returns what to answer (a JsonElement, or a MockResponse as it is). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** Thrown by {@link Request#member()} when the Authorization token is unknown (410) or ended (411). */
    static final class SessionEnded extends RuntimeException {
        final String code;

        SessionEnded(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static StandInServer instance;
    // MockWebServer logs every request; kept here so the quieter level holds.
    private static final java.util.logging.Logger HTTP_LOG = java.util.logging.Logger.getLogger(MockWebServer.class.getName());

    public static final Gson GSON = new Gson();
    private static final File SEED = new File("stubs/server/seed.json");

    private final MockWebServer http = new MockWebServer();
    private final SocketIOServer socket;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final java.util.Set<String> failing = ConcurrentHashMap.newKeySet();
    private volatile JsonObject data;

    /**
     * The running stand-in, started on first use with its seed, with the app's settings
     * (iconnect.api.url, iconnect.socket.url) pointed at it.
     */
    public static synchronized StandInServer get() {
        if (instance == null) {
            try {
                instance = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return instance;
    }

    private StandInServer() throws IOException {
        HTTP_LOG.setLevel(java.util.logging.Level.WARNING);
        reset();
        AccountApi.register(this);
        GroupsApi.register(this);
        SermonsApi.register(this);
        EventsApi.register(this);
        PostsApi.register(this);
        ChatApi.register(this);
        MediaApi.register(this);
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest recorded) {
                return answer(new Request(StandInServer.this, recorded));
            }
        });
        // The settings name the ports when they are set (the build reserves them, since the app
        // reads them once, before a test starts this); else free ones are taken.
        URI api = URI.create(System.getProperty("iconnect.api.url", "http://127.0.0.1:" + freePort() + "/"));
        URI chat = URI.create(System.getProperty("iconnect.socket.url", "http://127.0.0.1:" + freePort() + "/"));
        http.start(InetAddress.getByName("127.0.0.1"), api.getPort());
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(chat.getPort());
        socket = new SocketIOServer(config);
        socket.addEventListener("subscribe", Map.class, (client, payload, ack) ->
                client.joinRoom(String.valueOf(payload.get("channel"))));
        socket.addEventListener("unsubscribe", Map.class, (client, payload, ack) ->
                client.leaveRoom(String.valueOf(payload.get("channel"))));
        socket.start();
        System.setProperty("iconnect.api.url", baseUrl());
        System.setProperty("iconnect.socket.url", chat.toString());
        // the AWS SDK's S3 and Cognito endpoints are answered here too (MediaApi)
        System.setProperty("iconnect.s3.url", baseUrl());
        System.setProperty("iconnect.cognito.url", baseUrl());
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /**
     * Back to the seed: every change the app made is forgotten, uploaded files too, and socket.io
     * clients still connected (with the rooms they joined) are let go.
     */
    public synchronized void reset() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(SEED.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        files.clear();
        failing.clear();
        if (socket != null) {
            socket.getAllClients().forEach(client -> client.disconnect());
        }
    }

    /** The whole state, as the seed's JSON with every change applied. */
    public JsonObject data() {
        return data;
    }

    public String baseUrl() {
        return http.url("/").toString();
    }

    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    /** This route answers 500 until the next reset (the server failing, as the app meets it). */
    public void fail(String method, String path) {
        failing.add(method + " " + path);
    }

    /** Emits event to a socket.io room as Laravel Echo does: (channel, payload). */
    public void emit(String channel, String event, JsonObject payload) {
        socket.getRoomOperations(channel).sendEvent(event, channel, GSON.fromJson(payload, Map.class));
    }

    /** How many socket.io clients have joined a room (a test waits for a subscription with it). */
    public int listeners(String channel) {
        return socket.getRoomOperations(channel).getClients().size();
    }

    /** A seed path (such as media/x.png, a file that came with the seed in stubs/server/media) as a URL of this server; a full URL or "" as it is. */
    public String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : baseUrl() + path;
    }

    /** Keeps an uploaded file and gives the URL it is served from. */
    public String store(String name, byte[] bytes) {
        String key = UUID.randomUUID() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(key, bytes);
        return baseUrl() + "files/" + key;
    }

    /** The bytes kept under a URL that store gave, or null. */
    public byte[] stored(String url) {
        return files.get(url.substring(url.lastIndexOf('/') + 1));
    }

    private synchronized MockResponse answer(Request request) {
        try {
            if (request.method.equals("GET") && request.path.startsWith("/files/")) {
                byte[] bytes = files.get(request.path.substring("/files/".length()));
                return bytes == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(new Buffer().write(bytes));
            }
            if (request.method.equals("GET") && request.path.startsWith("/media/")) {
                File file = new File(SEED.getParentFile(), request.path);
                return file.isFile() && !request.path.contains("..") ? new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file.toPath())))
                        : new MockResponse().setResponseCode(404);
            }
            if (failing.contains(request.method + " " + request.path)) {
                return new MockResponse().setResponseCode(500);
            }
            Handler handler = routes.get(request.method + " " + request.path);
            for (Map.Entry<String, Handler> e : routes.entrySet()) {
                if (handler == null && e.getKey().endsWith("/") && !e.getKey().endsWith(" /") && (request.method + " " + request.path).startsWith(e.getKey())) {
                    handler = e.getValue();
                }
            }
            if (handler == null) {
                return new MockResponse().setResponseCode(404);
            }
            Object answer = handler.handle(request);
            if (answer instanceof MockResponse) {
                return (MockResponse) answer;
            }
            return json(GSON.toJsonTree(answer));
        } catch (SessionEnded e) {
            return json(result(e.code, e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    private static MockResponse json(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    /** {"success": code, "message": message} */
    public static JsonObject result(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", code);
        o.addProperty("message", message);
        return o;
    }

    /** The member whose id is given, or null. */
    public JsonObject member(String id) {
        for (JsonElement m : data.getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("id").getAsString().equals(id)) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    /** A member's public fields, as the app's member models read them (no password). */
    public static JsonObject publicMember(JsonObject member) {
        JsonObject copy = member.deepCopy();
        copy.remove("password");
        return copy;
    }

    /** The next free number in an array of objects with string ids. */
    public static String nextId(JsonArray items) {
        int max = 0;
        for (JsonElement e : items) {
            max = Math.max(max, Integer.parseInt(e.getAsJsonObject().get("id").getAsString()));
        }
        return String.valueOf(max + 1);
    }

    /** One HTTP request as the handlers see it: form or multipart fields, file parts, the caller. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, FilePart> files = new LinkedHashMap<>();
        public final String authorization;
        /** The raw body, for requests that are neither form nor multipart. */
        public final byte[] body;
        private final okhttp3.Headers headers;
        private final StandInServer server;

        Request(StandInServer server, RecordedRequest recorded) {
            this.server = server;
            this.method = recorded.getMethod();
            String target = recorded.getPath();
            int q = target.indexOf('?');
            this.path = q < 0 ? target : target.substring(0, q);
            this.authorization = recorded.getHeader("Authorization");
            this.headers = recorded.getHeaders();
            this.body = recorded.getBody().readByteArray();
            String type = recorded.getHeader("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            }
            if (q >= 0) {
                parseForm(target.substring(q + 1));
            }
        }

        public String header(String name) {
            return headers.get(name);
        }

        public String field(String name) {
            return fields.get(name);
        }

        /** The caller's member, from its Bearer token; an unknown token answers 410, an ended one 411. */
        public JsonObject member() {
            String token = authorization == null ? "" : authorization.replaceFirst("^Bearer ", "");
            JsonObject tokens = server.data.getAsJsonObject("tokens");
            if (!tokens.has(token)) {
                throw new SessionEnded("410", "Your session has expired, please log in again");
            }
            JsonObject session = tokens.getAsJsonObject(token);
            if (session.has("ended")) {
                throw new SessionEnded("411", "You have been logged out, please log in again");
            }
            return server.member(session.get("member").getAsString());
        }

        private void parseForm(String form) {
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                try {
                    fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int headersStart = start + delimiter.length + 2;
                int next = indexOf(body, delimiter, headersStart);
                if (next < 0) break;
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                String name = attribute(headers, "name");
                String filename = attribute(headers, "filename");
                if (filename != null) {
                    files.put(name, new FilePart(filename, content));
                } else if (name != null) {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
                start = next;
            }
        }

        private static String attribute(String headers, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }

    /** An uploaded file part. */
    public static final class FilePart {
        public final String filename;
        public final byte[] bytes;

        FilePart(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }
}
