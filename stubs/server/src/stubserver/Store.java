// In-memory state of the stub server: the records, the seed loaded from data.json, tokens and
// verification codes, and the JSON views (keys = the app's model field names) built from them.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVPush;
import com.avos.avoscloud.im.v2.AVIMLocalServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Store {

    static final int PAGE = 20;
    static final long TOKEN_MS = 30L * 24 * 3600 * 1000;
    static final long CODE_SECONDS = 10 * 60;
    static final int MAX_SKILLS = 8;
    static final int MAX_FIELDS = 3;

    // ------------------------------------------------------------------ records

    static class User {
        int id, authStatus, roleId, gender, teamId, verifyStatus;
        String mobile, name, photoUrl, salt, passHash, intro, school, degree, grade, major, gloryStory;
        String verifyInfo, installationId;
        long birth, created, verifyAt;
        boolean mentor;
        Map<String, String> device = new HashMap<>();
        List<Integer> skills = new ArrayList<>();
        List<Integer> fields = new ArrayList<>();
        Set<Integer> follows = new LinkedHashSet<>();
        Set<Integer> friends = new LinkedHashSet<>();
    }

    static class Role {
        int id, r, g, b;
        String name;
        List<Integer> skills = new ArrayList<>();
    }

    static class Named {
        int id;
        String name;

        Named(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    static class Team {
        int id, creatorId, level, verifyStatus;
        String name, photoUrl, city, intro, phase, field, conversationId, verifyInfo;
        long createDate, verifyAt;
        List<Integer> members = new ArrayList<>();
    }

    static class Post {
        int id, userId, teamId, repostCount;
        long postDate;
        String text;
        List<String> photos = new ArrayList<>();
        Set<Integer> likes = new HashSet<>();
    }

    static class Comment {
        int id, postId, userId, replyToUserId;
        long timestamp;
        String text;
    }

    /** A friend/team/job notice or request. list: friend|team|job; kind: request|invite|info. */
    static class Notice {
        int id, fromId, toId, teamId, jobId, status;
        String list, kind, type, action, content;
        long timestamp;
    }

    static class PostNotice {
        int id, fromId, toId, postId, commentId;
        String type, content;
        long timestamp;
    }

    static class Job {
        int id, teamId, roleId, workStyle, minSalary, maxSalary;
        String position, city, education, welfare, description;
        long timestamp;
        Set<Integer> applicants = new LinkedHashSet<>();
    }

    static class Event {
        int id, baseJoin;
        String title, subtitle, location, photoUrl, detailUrl;
        JsonObject team;
        long fromTime, toTime;
        Set<Integer> joined = new LinkedHashSet<>();
    }

    static class Article {
        int id;
        String title, subtitle, photoUrl, linkUrl;
        long timestamp;
        boolean banner;
    }

    static class Project {
        int id, userId;
        String name, title, detail;
        long fromTime, toTime;
        List<String> photos = new ArrayList<>();
    }

    private static class Token {
        final int userId;
        final long expires;

        Token(int userId, long expires) {
            this.userId = userId;
            this.expires = expires;
        }
    }

    // ------------------------------------------------------------------ state

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Role> roles = new LinkedHashMap<>();
    final Map<Integer, Named> skills = new LinkedHashMap<>();
    final Map<Integer, Named> fields = new LinkedHashMap<>();
    final List<Integer> seedFields = new ArrayList<>();
    final Map<Integer, Team> teams = new LinkedHashMap<>();
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, Notice> notices = new LinkedHashMap<>();
    final Map<Integer, PostNotice> postNotices = new LinkedHashMap<>();
    final Map<Integer, Job> jobs = new LinkedHashMap<>();
    final Map<Integer, Event> events = new LinkedHashMap<>();
    final Map<Integer, Article> articles = new LinkedHashMap<>();
    final Map<Integer, Project> projects = new LinkedHashMap<>();
    final Set<Integer> mentorOrders = new LinkedHashSet<>();
    final List<String> feedback = new ArrayList<>();
    final Set<String> seedImages = new HashSet<>();
    JsonArray banners = new JsonArray();
    JsonObject provinces = new JsonObject();

    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>(); // mobile -> {code, expiresSec}
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, List<Long>> signinFails = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final long reviewSeconds = Long.getLong("stubserver.reviewSeconds", 0L);
    private final Map<String, Long> lastStamps = new HashMap<>();
    private int nextId = 1;

    Store() {
        load();
    }

    int newId() {
        return nextId++;
    }

    /**
     * A time (seconds) for a new item of a cursor-paged list: now, but always later than the
     * previous item of that list, so that "older than T" never skips items made in one second.
     */
    long stamp(String list) {
        long t = Math.max(now(), lastStamps.getOrDefault(list, 0L) + 1);
        lastStamps.put(list, t);
        return t;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static void log(String s) {
        System.out.println(s);
    }

    // ------------------------------------------------------------------ seed

    private void load() {
        InputStream in = Store.class.getResourceAsStream("/stubserver/data.json");
        if (in == null) throw new IllegalStateException("missing resource /stubserver/data.json");
        JsonObject d = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        long now = now();
        for (JsonElement e : d.getAsJsonArray("roles")) {
            JsonObject o = e.getAsJsonObject();
            Role r = new Role();
            r.id = newId();
            r.name = str(o, "name");
            JsonObject c = o.getAsJsonObject("color");
            r.r = c.get("r").getAsInt();
            r.g = c.get("g").getAsInt();
            r.b = c.get("b").getAsInt();
            for (JsonElement s : o.getAsJsonArray("skills")) r.skills.add(skillByName(s.getAsString()).id);
            roles.put(r.id, r);
        }
        for (JsonElement e : d.getAsJsonArray("fields")) {
            Named f = fieldByName(e.getAsString());
            seedFields.add(f.id);
        }
        for (JsonElement e : d.getAsJsonArray("articles")) {
            JsonObject o = e.getAsJsonObject();
            Article a = new Article();
            a.id = newId();
            a.title = str(o, "title");
            a.subtitle = str(o, "subtitle");
            a.photoUrl = seedImage(str(o, "photoUrl"));
            a.linkUrl = str(o, "linkUrl");
            a.timestamp = now - o.get("daysAgo").getAsLong() * 86400;
            a.banner = o.has("banner") && o.get("banner").getAsBoolean();
            articles.put(a.id, a);
        }
        banners = d.getAsJsonArray("banners");
        for (JsonElement e : banners) seedImage(str(e.getAsJsonObject(), "photoUrl"));
        for (JsonElement e : d.getAsJsonArray("events")) {
            JsonObject o = e.getAsJsonObject();
            Event v = new Event();
            v.id = newId();
            v.title = str(o, "title");
            v.subtitle = str(o, "subtitle");
            v.location = str(o, "location");
            v.photoUrl = seedImage(str(o, "photoUrl"));
            v.detailUrl = str(o, "detailUrl");
            v.team = o.getAsJsonObject("team");
            seedImage(str(v.team, "photoUrl"));
            v.baseJoin = o.get("joinNumber").getAsInt();
            v.fromTime = now + o.get("startsInHours").getAsLong() * 3600;
            v.toTime = v.fromTime + o.get("lastsHours").getAsLong() * 3600;
            events.put(v.id, v);
        }
        for (JsonElement e : d.getAsJsonArray("mentors")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(str(o, "mobile"), str(o, "name"), str(o, "password"));
            u.mentor = true;
            u.authStatus = 2;
            u.verifyStatus = 2;
            u.photoUrl = seedImage(str(o, "photoUrl"));
            u.intro = str(o, "intro");
            u.school = str(o, "school");
            u.gender = o.has("gender") ? o.get("gender").getAsInt() : 0;
            u.gloryStory = str(o, "gloryStory");
            Role r = roleByName(str(o, "role"));
            if (r != null) u.roleId = r.id;
            if (o.has("skills")) for (JsonElement s : o.getAsJsonArray("skills")) u.skills.add(skillByName(s.getAsString()).id);
        }
        provinces = d.getAsJsonObject("provinces");
    }

    private String seedImage(String key) {
        if (key != null && !key.startsWith("http")) seedImages.add(key);
        return key;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ------------------------------------------------------------------ lookups

    Named skillByName(String name) {
        for (Named s : skills.values()) if (s.name.equalsIgnoreCase(name)) return s;
        Named s = new Named(newId(), name);
        skills.put(s.id, s);
        return s;
    }

    Named fieldByName(String name) {
        for (Named s : fields.values()) if (s.name.equalsIgnoreCase(name)) return s;
        Named s = new Named(newId(), name);
        fields.put(s.id, s);
        return s;
    }

    Role roleByName(String name) {
        for (Role r : roles.values()) if (r.name.equals(name)) return r;
        return null;
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    User user(int id) {
        User u = users.get(id);
        if (u == null) throw StubServer.fail(404);
        return u;
    }

    /** The team the user belongs to, or null. */
    Team teamOf(User u) {
        return u.teamId == 0 ? null : teams.get(u.teamId);
    }

    List<User> usersOf(Iterable<Integer> ids) {
        List<User> out = new ArrayList<>();
        for (int id : ids) {
            User u = users.get(id);
            if (u != null) out.add(u);
        }
        return out;
    }

    // ------------------------------------------------------------------ accounts

    User newUser(String mobile, String name, String password) {
        User u = new User();
        u.id = newId();
        u.mobile = mobile;
        u.name = name;
        u.created = now();
        setPassword(u, password);
        users.put(u.id, u);
        return u;
    }

    void setPassword(User u, String password) {
        u.salt = Long.toHexString(random.nextLong());
        u.passHash = hash(u.salt + password);
    }

    boolean checkPassword(User u, String password) {
        return u.passHash != null && password != null && u.passHash.equals(hash(u.salt + password));
    }

    private static String hash(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String issueToken(User u) {
        String t = randomHex(16);
        tokens.put(t, new Token(u.id, System.currentTimeMillis() + TOKEN_MS));
        return t;
    }

    void dropTokens(User u) {
        tokens.values().removeIf(t -> t.userId == u.id);
    }

    User userByToken(String token) {
        Token t = token == null ? null : tokens.get(token);
        if (t == null) return null;
        if (t.expires < System.currentTimeMillis()) {
            tokens.remove(token);
            return null;
        }
        User u = users.get(t.userId);
        if (u != null) autoReview(u);
        return u;
    }

    String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new String[]{code, String.valueOf(now() + CODE_SECONDS)});
        lastCodes.put(mobile, code);
        log("SMS to " + mobile + ": code " + code);
        return code;
    }

    String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    boolean checkCode(String mobile, String code) {
        String[] c = codes.get(mobile);
        return c != null && c[0].equals(code) && Long.parseLong(c[1]) >= now();
    }

    void useCode(String mobile) {
        codes.remove(mobile);
    }

    /** Records a failed sign-in; true when this mobile failed too often in the last minute. */
    boolean tooManyFailures(String mobile, boolean record) {
        List<Long> l = signinFails.computeIfAbsent(mobile, k -> new ArrayList<>());
        long now = now();
        l.removeIf(t -> t < now - 60);
        if (record) l.add(now);
        return l.size() >= 10;
    }

    /** The reviewer: a pending verification is approved once reviewSeconds have passed. */
    void autoReview(User u) {
        if (reviewSeconds < 0) return;
        long now = now();
        if (u.verifyStatus == 1 && now - u.verifyAt >= reviewSeconds) {
            u.verifyStatus = 2;
            u.authStatus = 2;
            u.verifyInfo = null;
        }
        Team t = teamOf(u);
        if (t != null && t.verifyStatus == 1 && now - t.verifyAt >= reviewSeconds) {
            t.verifyStatus = 2;
            t.level = 2;
            t.verifyInfo = null;
        }
    }

    // ------------------------------------------------------------------ notices and pushes

    Notice notice(String list, String kind, String type, String action, User from, User to, Team team,
                  String content) {
        Notice n = new Notice();
        n.id = newId();
        n.list = list;
        n.kind = kind;
        n.type = type;
        n.action = action;
        n.fromId = from == null ? 0 : from.id;
        n.toId = to.id;
        n.teamId = team == null ? 0 : team.id;
        n.content = content;
        n.timestamp = stamp("notice");
        n.status = kind.equals("info") ? -1 : 0;
        notices.put(n.id, n);
        push(to, action, noticeView(n));
        return n;
    }

    /**
     * Stands in for the push service: logs what is pushed to the user's installation and, when the
     * LeanCloud stand-in runs in this process, sends it there as a data push.
     */
    void push(User to, String action, Map<String, Object> payload) {
        if (to == null) return;
        payload.put("action", action);
        String json = new Gson().toJson(payload);
        log("PUSH to user " + to.id + " (installation " + to.installationId + "): " + json);
        if (to.installationId == null || AVOSCloud.getApplicationContext() == null) return;
        try {
            AVPush.sendDataInBackground(new JSONObject(json),
                    AVInstallation.getQuery().whereEqualTo("installationId", to.installationId), null);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds a user to a team (profile team, member list, group conversation). */
    void join(Team t, User u) {
        if (!t.members.contains(u.id)) t.members.add(u.id);
        u.teamId = t.id;
        log("CONV " + t.conversationId + ": add member " + u.id);
        AVIMLocalServer.addMembers(t.conversationId, Collections.singletonList(String.valueOf(u.id)));
    }

    void leave(Team t, User u) {
        t.members.remove((Integer) u.id);
        if (u.teamId == t.id) u.teamId = 0;
        log("CONV " + t.conversationId + ": remove member " + u.id);
        AVIMLocalServer.removeMembers(t.conversationId, Collections.singletonList(String.valueOf(u.id)));
    }

    // ------------------------------------------------------------------ views

    Map<String, Object> roleView(Role r) {
        if (r == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", r.id);
        m.put("name", r.name);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("r", r.r);
        c.put("g", r.g);
        c.put("b", r.b);
        m.put("color", c);
        return m;
    }

    static Map<String, Object> namedView(Named n) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", n.id);
        m.put("name", n.name);
        return m;
    }

    List<Map<String, Object>> namedViews(Iterable<Integer> ids, Map<Integer, Named> from) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int id : ids) {
            Named n = from.get(id);
            if (n != null) out.add(namedView(n));
        }
        return out;
    }

    Map<String, Object> userView(User u) {
        if (u == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("mobile", u.mobile);
        m.put("name", u.name);
        m.put("photoUrl", u.photoUrl);
        m.put("skills", namedViews(u.skills, skills));
        m.put("auth_status", u.authStatus);
        m.put("role", roleView(roles.get(u.roleId)));
        return m;
    }

    List<Map<String, Object>> userViews(List<User> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (User u : list) out.add(userView(u));
        return out;
    }

    int followerCount(User u) {
        int n = 0;
        for (User o : users.values()) if (o.follows.contains(u.id)) n++;
        return n;
    }

    Map<String, Object> profileView(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        Team t = teamOf(u);
        int postCount = 0;
        for (Post p : posts.values()) if (p.userId == u.id) postCount++;
        m.put("userId", u.id);
        m.put("user", userView(u));
        m.put("intro", u.intro);
        m.put("gender", u.gender);
        m.put("birth", u.birth);
        m.put("school", u.school);
        m.put("degree", u.degree);
        m.put("grade", u.grade);
        m.put("major", u.major);
        m.put("subscribeCount", u.follows.size());
        m.put("listenerCount", followerCount(u));
        m.put("postCount", postCount);
        m.put("teamId", t == null ? 0 : t.id);
        m.put("teamName", t == null ? null : t.name);
        m.put("gloryStory", u.gloryStory);
        return m;
    }

    Map<String, Object> accountView(User u, String token) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user", userView(u));
        m.put("token", token);
        m.put("expire", TOKEN_MS);
        m.put("subscribes", new ArrayList<>(u.follows));
        m.put("friends", new ArrayList<>(u.friends));
        return m;
    }

    Map<String, Object> teamView(Team t) {
        if (t == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.id);
        m.put("name", t.name);
        m.put("photoUrl", t.photoUrl);
        m.put("creator", userView(users.get(t.creatorId)));
        m.put("createDate", t.createDate);
        m.put("city", t.city);
        m.put("size", t.members.size());
        m.put("intro", t.intro);
        m.put("phase", t.phase);
        m.put("field", t.field);
        m.put("conversationId", t.conversationId);
        m.put("level", t.level);
        m.put("auth_status", t.level);
        m.put("requirementRoles", new ArrayList<>());
        return m;
    }

    List<Map<String, Object>> teamViews(List<Team> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Team t : list) out.add(teamView(t));
        return out;
    }

    Map<String, Object> postView(Post p, User me) {
        Map<String, Object> m = new LinkedHashMap<>();
        int commentCount = 0;
        for (Comment c : comments.values()) if (c.postId == p.id) commentCount++;
        m.put("id", p.id);
        if (p.userId != 0) m.put("user", userView(users.get(p.userId)));
        if (p.teamId != 0) m.put("team", teamView(teams.get(p.teamId)));
        m.put("postDate", p.postDate);
        m.put("text", p.text);
        m.put("commentCount", commentCount);
        m.put("repostCount", p.repostCount);
        m.put("likeCount", p.likes.size());
        m.put("hasLiked", me != null && p.likes.contains(me.id));
        m.put("photoUrl", new ArrayList<>(p.photos));
        return m;
    }

    List<Map<String, Object>> postViews(List<Post> list, User me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Post p : list) out.add(postView(p, me));
        return out;
    }

    Map<String, Object> commentView(Comment c) {
        Map<String, Object> m = new LinkedHashMap<>();
        User to = users.get(c.replyToUserId);
        m.put("id", c.id);
        m.put("postId", c.postId);
        m.put("timestamp", c.timestamp);
        m.put("user", userView(users.get(c.userId)));
        m.put("text", c.text);
        m.put("userId", to == null ? 0 : to.id);
        m.put("name", to == null ? "" : to.name);
        return m;
    }

    Map<String, Object> noticeView(Notice n) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", n.id);
        m.put("action", n.action);
        m.put("type", n.type);
        m.put("user", userView(users.get(n.fromId)));
        m.put("team", teamView(teams.get(n.teamId)));
        m.put("content", n.content);
        m.put("timestamp", n.timestamp);
        m.put("status", n.status);
        return m;
    }

    List<Map<String, Object>> noticeViews(List<Notice> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Notice n : list) out.add(noticeView(n));
        return out;
    }

    Map<String, Object> postNoticeView(PostNotice n) {
        Map<String, Object> m = new LinkedHashMap<>();
        Post p = posts.get(n.postId);
        m.put("id", n.id);
        m.put("type", n.type);
        m.put("user", userView(users.get(n.fromId)));
        m.put("postId", n.postId);
        m.put("commentId", n.commentId);
        m.put("content", n.content);
        m.put("text", p == null ? "" : p.text);
        m.put("photoUrl", p == null || p.photos.isEmpty() ? "" : p.photos.get(0));
        m.put("timestamp", n.timestamp);
        return m;
    }

    Map<String, Object> jobView(Job j, User me) {
        Map<String, Object> m = new LinkedHashMap<>();
        Team t = teams.get(j.teamId);
        Map<String, Object> tm = new LinkedHashMap<>();
        tm.put("id", t.id);
        tm.put("name", t.name);
        tm.put("photoUrl", t.photoUrl);
        tm.put("field", t.field);
        tm.put("phase", t.phase);
        tm.put("auth_status", t.level);
        m.put("id", j.id);
        m.put("position", j.position);
        m.put("role", roleView(roles.get(j.roleId)));
        m.put("team", tm);
        m.put("workStyle", j.workStyle);
        m.put("minSalary", j.minSalary);
        m.put("maxSalary", j.maxSalary);
        m.put("education", j.education);
        m.put("welfare", j.welfare);
        m.put("description", j.description);
        m.put("city", j.city);
        m.put("timestamp", j.timestamp);
        m.put("hasApplied", me != null && j.applicants.contains(me.id));
        return m;
    }

    List<Map<String, Object>> jobViews(List<Job> list, User me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Job j : list) out.add(jobView(j, me));
        return out;
    }

    Map<String, Object> eventView(Event e, User me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", e.id);
        m.put("title", e.title);
        m.put("subtitle", e.subtitle);
        m.put("team", e.team);
        m.put("location", e.location);
        m.put("joinNumber", e.baseJoin + e.joined.size());
        m.put("join", me != null && e.joined.contains(me.id));
        m.put("fromTime", e.fromTime);
        m.put("toTime", e.toTime);
        m.put("photoUrl", e.photoUrl);
        m.put("detailUrl", e.detailUrl);
        return m;
    }

    static Map<String, Object> articleView(Article a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("title", a.title);
        m.put("subtitle", a.subtitle);
        m.put("photoUrl", a.photoUrl);
        m.put("linkUrl", a.linkUrl);
        m.put("timestamp", a.timestamp);
        return m;
    }

    static Map<String, Object> projectView(Project p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("name", p.name);
        m.put("title", p.title);
        m.put("fromTime", p.fromTime);
        m.put("toTime", p.toTime);
        m.put("detail", p.detail);
        m.put("photoUrl", new ArrayList<>(p.photos));
        return m;
    }

    Map<String, Object> verifyView(User u) {
        Team t = teamOf(u);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userStatus", u.verifyStatus);
        m.put("userInfo", u.verifyInfo);
        m.put("teamStatus", t == null ? -2 : t.creatorId != u.id ? -3 : t.verifyStatus);
        m.put("teamInfo", t == null || t.creatorId != u.id ? null : t.verifyInfo);
        return m;
    }
}
