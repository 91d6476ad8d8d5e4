// Stand-in for the app's REST server (what IdeaApiService calls under <server>/api/User/...): a small
// in-memory HTTP server that serves every path IdeaApiService declares and wraps each reply the way
// BasicResponse is parsed: {"code":0,"message":...,"data":...}, errors with CodeDefines' negative codes.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public final class BackendServer {
    static final int START_DIAMONDS = 100, LIKE_COST = 10, BACK_COST = 10, PAGE_SIZE = 20, MAX_PHOTOS = 9,
            FRIEND_GOAL = 5, FRIEND_REWARD = 50, VIDEO_REWARD = 20, COMMENT_REWARD = 50;
    static final int[] SIGN_REWARDS = {10, 20, 30, 40, 50, 60, 100};
    static final int PENDING = 1, GRANTED = 2, DENIED = 3;
    static final String OK = "ok";

    /** Thrown by a handler to answer with an error code. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    // JSON shapes: field names are those of the app's beans (transient fields stay on the server).
    static final class Photo { String photoUrl; Photo(String url) { photoUrl = url; } }
    static final class Pref { String gender, country; }
    static final class User {
        int userId, age, diamond;
        String gender, snapChatId, snapChatUsername, snapChatAvatar, snapChatNickname, countryName, mood;
        String countryCode = "US";
        List<Photo> photos = new ArrayList<>();
        Pref searchPreferences;
        boolean isIsProfileCompleted;
        transient String oneSignalUserId;
        transient LocalDate lastSignDay;
        transient int weeklySigned, friendCount, videoCount;
        transient boolean friendClaimed, commentRewarded;
        transient Set<Integer> countedRecords = new HashSet<>();
    }
    static final class Like { int recordId, from, to, state = PENDING; long time; boolean read; }
    static final class Msg { User dstUserInfo; long likeTimeInSeconds; boolean read; int recordId, state; }
    static final class SignInfo { boolean isTodaySigned; int weeklySignedCount; long cdTimeInSeconds; }
    static final class Task {
        boolean taskIsCompleted;
        int taskId, days, rewards, taskType, completedCount, minCompletedCount, taskState;
    }

    /** One request: query parameters, JSON body and the token of the Authorization header. */
    final class Req {
        final Map<String, String> q; final JsonObject body; final String token;
        Req(Map<String, String> q, JsonObject body, String token) { this.q = q; this.body = body; this.token = token; }
        User me() {
            if (token == null || token.isEmpty()) throw new Fail(-3, "Token not in header");
            Integer id = tokens.get(token);
            if (id == null) throw new Fail(-4, "Token not found");
            return users.get(id);
        }
        String str(String key) {
            String v = q.get(key);
            if (v == null) throw new Fail(-54, "Missing parameter " + key);
            return v;
        }
        int num(String key) {
            try { return Integer.parseInt(str(key)); } catch (NumberFormatException e) { throw new Fail(-54, "Bad parameter " + key); }
        }
    }

    interface Handler { Object handle(Req r); }

    private final Gson gson = new Gson();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<Integer, User> users = new TreeMap<>();
    private final Map<String, Integer> bySnapId = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final List<Like> likes = new ArrayList<>();
    private int nextUserId = 1, nextRecordId = 1;
    Clock clock = Clock.systemUTC();
    private HttpServer http;

    private BackendServer() {
        routes.put("User/LoginWithSnapChat", this::login);
        routes.put("User/getTaskInfo", r -> {
            User u = r.me();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dailySignInfo", signInfo(u));
            List<Task> tasks = new ArrayList<>();
            tasks.add(friendTask(u));
            tasks.add(videoTask(u));
            m.put("taskRecords", tasks);
            return m;
        });
        routes.put("User/SignIn", r -> signIn(r.me()));
        routes.put("User/GainTaskReward", r -> gainTask(r.me(), r.num("taskType")));
        routes.put("User/IncreaseAddFriendTaskCount", r -> addFriend(r.me(), r.num("likeRecordId")));
        routes.put("User/GainCommentAppReward", r -> {
            User u = r.me();
            if (u.commentRewarded) return 0;
            u.commentRewarded = true;
            u.diamond += COMMENT_REWARD;
            return COMMENT_REWARD;
        });
        routes.put("User/SetGender", r -> {
            User u = r.me();
            String g = r.str("gender");
            if (!g.equals("male") && !g.equals("female")) throw new Fail(-30, "Invalid gender");
            u.gender = g;
            return OK;
        });
        routes.put("User/SetAge", r -> {
            User u = r.me();
            int age = r.num("age");
            if (age < 13 || age > 99) throw new Fail(-16, "Invalid age");
            u.age = age;
            return OK;
        });
        routes.put("User/SetCountry", r -> {
            User u = r.me();
            String code = r.str("countryCode");
            if (code.isEmpty()) throw new Fail(-43, "Invalid country code");
            u.countryCode = code;
            u.countryName = r.q.get("countryName");
            return OK;
        });
        routes.put("User/SetSnapChatUsername", r -> {
            User u = r.me();
            String name = r.str("snapChatUsername");
            if (name.isEmpty()) throw new Fail(-26, "Snapchat username can't be empty");
            u.snapChatUsername = name;
            return OK;
        });
        routes.put("User/SetMood", r -> { r.me().mood = r.str("mood"); return OK; });
        routes.put("User/SetSearchPreferences", r -> { r.me().searchPreferences = gson.fromJson(r.body, Pref.class); return OK; });
        routes.put("User/SetOneSignalUserId", r -> { r.me().oneSignalUserId = r.str("oneSignalUserId"); return OK; });
        routes.put("User/UploadPhoto", r -> {
            User u = r.me();
            String url = r.str("photoUrl");
            int n = r.num("number");
            if (n < 1) throw new Fail(-54, "Bad parameter number");
            if (n <= u.photos.size()) u.photos.set(n - 1, new Photo(url));
            else if (u.photos.size() >= MAX_PHOTOS) throw new Fail(-11, "Already at the maximum number of photos");
            else u.photos.add(new Photo(url));
            return OK;
        });
        routes.put("User/DeletePhoto", r -> {
            User u = r.me();
            int n = r.num("number");
            if (n < 1 || n > u.photos.size()) throw new Fail(-14, "Photo does not exist");
            u.photos.remove(n - 1);
            return OK;
        });
        routes.put("User/Logout", r -> { r.me().oneSignalUserId = ""; tokens.remove(r.token); return OK; });
        routes.put("User/DeleteAccount", r -> {
            User u = r.me();
            users.remove(u.userId);
            bySnapId.remove(u.snapChatId);
            tokens.values().removeIf(id -> id == u.userId);
            likes.removeIf(l -> l.from == u.userId || l.to == u.userId);
            return OK;
        });
        routes.put("User/getMyLikes", r -> messages(r.me(), r.num("currentCount"), true));
        routes.put("User/getLikeMes", r -> messages(r.me(), r.num("currentCount"), false));
        routes.put("User/getUserInfo", r -> {
            User u = r.me();
            return view(r.q.containsKey("userId") ? user(r.num("userId")) : u);
        });
        routes.put("User/getUsers", r -> userList(r.me(), r.q.containsKey("currentCount") ? r.num("currentCount") : 0));
        routes.put("User/LikeUser", r -> like(r.me(), r.num("dstUserId")));
        routes.put("User/ViewPreviousUser", r -> {
            User u = r.me();
            User previous = user(r.num("userId"));
            pay(u, BACK_COST);
            return String.valueOf(previous.userId);
        });
        routes.put("User/AgreeLike", r -> answer(r.me(), r.num("likeRecordId"), GRANTED));
        routes.put("User/DisagreeLike", r -> answer(r.me(), r.num("likeRecordId"), DENIED));
    }

    private Object login(Req r) {
        String snapId = field(r.body, "snapChatId");
        if (snapId == null || snapId.isEmpty()) throw new Fail(-2, "Snapchat id can't be empty");
        Integer id = bySnapId.get(snapId);
        User u = id == null ? null : users.get(id);
        if (u == null) {
            u = new User();
            u.userId = nextUserId++;
            u.snapChatId = snapId;
            u.diamond = START_DIAMONDS;
            users.put(u.userId, u);
            bySnapId.put(snapId, u.userId);
        }
        String nickname = field(r.body, "snapChatNickname"), avatar = field(r.body, "snapChatAvatar");
        if (nickname != null && !nickname.isEmpty()) u.snapChatNickname = nickname;
        if (avatar != null && !avatar.isEmpty()) u.snapChatAvatar = avatar;
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.userId);
        List<Task> rewards = new ArrayList<>();
        for (int i = 0; i < SIGN_REWARDS.length; i++) {
            Task t = task(1, 0, 0, 0, SIGN_REWARDS[i]);
            t.taskId = t.days = i + 1;
            rewards.add(t);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user", view(u));
        m.put("dailySignInfo", signInfo(u));
        m.put("globalConfig", Collections.singletonMap("dailySignRewardConfigs", rewards));
        m.put("token", token);
        return m;
    }

    private User user(int id) {
        User u = users.get(id);
        if (u == null) throw new Fail(-18, "No such user");
        return u;
    }

    private static User view(User u) {
        u.isIsProfileCompleted = u.snapChatUsername != null && !u.snapChatUsername.isEmpty() && u.age != 0
                && u.gender != null && !u.gender.isEmpty() && !u.photos.isEmpty() && u.searchPreferences != null;
        return u;
    }

    private static void pay(User u, int cost) {
        if (u.diamond < cost) throw new Fail(-25, "Not enough diamonds");
        u.diamond -= cost;
    }

    private static <T> List<T> page(List<T> list, int from) {
        int start = Math.min(Math.max(from, 0), list.size());
        return new ArrayList<>(list.subList(start, Math.min(start + PAGE_SIZE, list.size())));
    }

    /** Everyone but the caller who fits the caller's search preferences, in sign-up order. */
    private List<User> userList(User me, int from) {
        Pref p = me.searchPreferences == null ? new Pref() : me.searchPreferences;
        List<User> out = new ArrayList<>();
        for (User u : users.values()) {
            if (u == me) continue;
            if (p.gender != null && !p.gender.equals("both") && !p.gender.equals(u.gender)) continue;
            if ("only my country".equals(p.country) && !Objects.equals(me.countryCode, u.countryCode)) continue;
            out.add(view(u));
        }
        return page(out, from);
    }

    /** Likes the caller sent (mine) or received, newest first; received ones become read once listed. */
    private List<Msg> messages(User me, int from, boolean mine) {
        List<Like> found = new ArrayList<>();
        for (Like l : likes) if ((mine ? l.from : l.to) == me.userId) found.add(l);
        found.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : b.recordId - a.recordId);
        List<Msg> out = new ArrayList<>();
        for (Like l : page(found, from)) {
            Msg m = new Msg();
            m.dstUserInfo = view(users.get(mine ? l.to : l.from));
            m.likeTimeInSeconds = l.time;
            m.read = l.read;
            m.recordId = l.recordId;
            m.state = l.state;
            out.add(m);
            if (!mine) l.read = true;
        }
        return out;
    }

    private Like record(int recordId) {
        for (Like l : likes) if (l.recordId == recordId) return l;
        throw new Fail(-1, "No such like record");
    }

    /** Liking costs diamonds; liking the same user again renews the existing record. */
    private Object like(User me, int dstUserId) {
        User dst = user(dstUserId);
        if (dst == me) throw new Fail(-18, "Can't like yourself");
        pay(me, LIKE_COST);
        Like like = null;
        for (Like l : likes) if (l.from == me.userId && l.to == dst.userId) like = l;
        if (like == null) {
            like = new Like();
            like.recordId = nextRecordId++;
            like.from = me.userId;
            like.to = dst.userId;
            likes.add(like);
        }
        like.time = clock.millis() / 1000;
        like.read = false;
        return String.valueOf(like.recordId);
    }

    private Object answer(User me, int recordId, int state) {
        Like l = record(recordId);
        if (l.to != me.userId) throw new Fail(-1, "No such like record");
        l.state = state;
        return OK;
    }

    /** An accepted like counts once toward the add-friend task of either side that adds the other. */
    private Object addFriend(User me, int recordId) {
        Like l = record(recordId);
        if (l.from != me.userId && l.to != me.userId) throw new Fail(-1, "No such like record");
        if (l.state != GRANTED) throw new Fail(-1, "The like is not accepted");
        if (me.countedRecords.add(recordId) && me.friendCount < FRIEND_GOAL) me.friendCount++;
        return String.valueOf(me.friendCount);
    }

    private static Task task(int type, int done, int min, int state, int rewards) {
        Task t = new Task();
        t.taskId = t.taskType = type;
        t.completedCount = done;
        t.minCompletedCount = min;
        t.taskState = state;
        t.taskIsCompleted = state >= 2;
        t.rewards = rewards;
        return t;
    }

    /** taskState: 1 in progress, 2 reward can be claimed, 3 claimed. */
    private static Task friendTask(User u) {
        return task(2, u.friendCount, FRIEND_GOAL, u.friendClaimed ? 3 : u.friendCount >= FRIEND_GOAL ? 2 : 1, FRIEND_REWARD);
    }

    private static Task videoTask(User u) {
        return task(4, u.videoCount, 1, 2, VIDEO_REWARD);
    }

    private Task gainTask(User u, int type) {
        if (type == 2) {
            if (u.friendClaimed || u.friendCount < FRIEND_GOAL) throw new Fail(-1, "The task reward can't be claimed");
            u.friendClaimed = true;
            u.diamond += FRIEND_REWARD;
            return friendTask(u);
        }
        if (type == 4) {
            u.videoCount++;
            u.diamond += VIDEO_REWARD;
            return videoTask(u);
        }
        throw new Fail(-54, "Unknown task type");
    }

    /** Days are UTC days; the count runs 1..7 and starts over after day 7. */
    private SignInfo signInfo(User u) {
        LocalDate today = LocalDate.now(clock);
        SignInfo s = new SignInfo();
        s.isTodaySigned = today.equals(u.lastSignDay);
        s.weeklySignedCount = s.isTodaySigned ? u.weeklySigned : u.weeklySigned % 7;
        s.cdTimeInSeconds = s.isTodaySigned
                ? today.plusDays(1).atStartOfDay(clock.getZone()).toEpochSecond() - clock.millis() / 1000 : 0;
        return s;
    }

    private SignInfo signIn(User u) {
        if (LocalDate.now(clock).equals(u.lastSignDay)) throw new Fail(-6, "Already signed in today");
        u.weeklySigned = u.weeklySigned % 7 + 1;
        u.lastSignDay = LocalDate.now(clock);
        u.diamond += SIGN_REWARDS[u.weeklySigned - 1];
        return signInfo(u);
    }

    private static String field(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    /** Requests are handled one at a time on the server's own thread, so the state needs no locks. */
    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Handler h = path.startsWith("/api/") ? routes.get(path.substring(5)) : null;
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            if (h == null) throw new Fail(-1, "No such path " + path);
            Map<String, String> q = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (!kv.isEmpty()) q.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            JsonObject body = new JsonObject();
            // A body is read as JSON only when its Content-Type says so, as a model-binding server does.
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/json")) try {
                JsonElement e = JsonParser.parseString(new String(buf.toByteArray(), StandardCharsets.UTF_8));
                if (e.isJsonObject()) body = e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON: no body fields
            }
            Object data = h.handle(new Req(q, body, ex.getRequestHeaders().getFirst("Authorization")));
            reply.put("code", 0);
            reply.put("message", "success");
            reply.put("data", data);
        } catch (Fail f) {
            reply.put("code", f.code);
            reply.put("message", f.getMessage());
        } catch (RuntimeException e) {
            reply.put("code", -1);
            reply.put("message", String.valueOf(e));
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(h == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    /** Starts the server on the loopback address; port 0 takes a free port. */
    public static BackendServer start(int port) {
        return new BackendServer().listen(port);
    }

    /** Listens on the loopback address (port 0: a free one); after stop() it serves again with its state kept. */
    public BackendServer listen(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port(); }

    public void stop() { http.stop(0); }

    /** Runs on the port of system property backend.port (default 0, a free one) until killed. */
    public static void main(String[] args) {
        BackendServer s = start(Integer.getInteger("backend.port", 0));
        System.out.println(s.url());
    }
}
