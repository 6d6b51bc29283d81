// Stub server handlers for follows, friends and friend requests, posts, likes, comments, replies
// and post notices (RelationService, PostService).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.avos.avoscloud.im.v2.AVIMLocalServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;

class SocialApi {

    static void register(StubServer s) {
        // ---- follows
        s.route("GET", "/users/{}/followers", c -> {
            c.me();
            Store.User u = c.store.user(c.id(0));
            List<Store.User> list = new ArrayList<>();
            for (Store.User o : c.store.users.values()) if (o.follows.contains(u.id)) list.add(o);
            return c.store.userViews(c.page(list));
        });
        s.route("GET", "/users/{}/subscribes", c -> {
            c.me();
            return c.store.userViews(c.page(c.store.usersOf(c.store.user(c.id(0)).follows)));
        });
        s.route("POST", "/user/subscribes/{}", c -> {
            Store.User me = c.me();
            Store.User u = c.store.user(c.id(0));
            if (u.id == me.id) throw fail(400);
            if (!me.follows.add(u.id)) throw fail(409);
            return null;
        });
        s.route("DELETE", "/user/subscribes/{}", c -> {
            Store.User me = c.me();
            if (!me.follows.remove((Integer) c.id(0))) throw fail(404);
            return null;
        });

        // ---- friends
        s.route("GET", "/user/friends", c -> c.store.userViews(c.store.usersOf(c.me().friends)));
        s.route("GET", "/user/friends/requests", c -> notices(c, c.me(), "friend"));
        s.route("POST", "/user/friends/{}", c -> {
            Store.User me = c.me();
            Store.User u = c.store.user(c.id(0));
            if (u.id == me.id) throw fail(400);
            if (me.authStatus != 2) throw fail(403);
            if (me.friends.contains(u.id)) throw fail(409);
            for (Store.Notice n : c.store.notices.values()) {
                if (n.list.equals("friend") && n.kind.equals("request") && n.status == 0
                        && n.fromId == me.id && n.toId == u.id) throw fail(409);
            }
            c.store.notice("friend", "request", "user", "cn.ixtelix.FRIEND_REQUEST", me, u, null,
                    "请求添加你为好友");
            return null;
        });
        s.route("DELETE", "/user/friends/{}", c -> {
            Store.User me = c.me();
            Store.User u = c.store.user(c.id(0));
            if (!me.friends.remove((Integer) u.id)) throw fail(404);
            u.friends.remove((Integer) me.id);
            c.store.notice("friend", "info", "user", "cn.ixtelix.FRIEND_DELETE", me, u, null, "删除了你的好友");
            for (String conv : AVIMLocalServer.findConversations(Arrays.asList(String.valueOf(me.id), String.valueOf(u.id)), "type", 0)) {
                c.store.push(me, "cn.ixtelix.CONV_DELETE", convPush(c.store, conv, u));
                c.store.push(u, "cn.ixtelix.CONV_DELETE", convPush(c.store, conv, me));
            }
            return null;
        });
        // agree also serves job applications (the applicants screen reuses the friend adapter)
        s.route("POST", "/user/friends/requests/{}", c -> {
            Store.User me = c.me();
            Store.Notice n = request(c, me, "friend", "job");
            Store.User from = c.store.users.get(n.fromId);
            if (from == null) throw fail(404);
            n.status = 1;
            if (!me.friends.contains(from.id)) {
                me.friends.add(from.id);
                from.friends.add(me.id);
                Store.log("CONV friends " + me.id + "+" + from.id + " created (type 0, members [\""
                        + me.id + "\",\"" + from.id + "\"])");
                String conv = AVIMLocalServer.createConversation(
                        Arrays.asList(String.valueOf(me.id), String.valueOf(from.id)), Collections.singletonMap("type", 0));
                c.store.push(me, "cn.ixtelix.CONV_ADD", convPush(c.store, conv, from));
                c.store.push(from, "cn.ixtelix.CONV_ADD", convPush(c.store, conv, me));
            }
            c.store.notice("friend", "info", "user", "cn.ixtelix.FRIEND_ADD", me, from, null,
                    n.list.equals("job") ? "通过了你的职位申请，你们已成为好友" : "同意了你的好友请求");
            c.store.notice("friend", "info", "user", "cn.ixtelix.FRIEND_ADD", from, me, null, "你们已成为好友");
            return null;
        });
        s.route("DELETE", "/user/friends/requests/{}", c -> {
            Store.Notice n = request(c, c.me(), "friend", "job");
            if (n.status == 0) n.status = 2;
            return null;
        });

        // ---- posts
        s.route("GET", "/posts", c -> {
            Store.User me = c.me();
            List<Store.Post> list = new ArrayList<>();
            for (Store.Post p : c.store.posts.values()) if (p.userId != 0) list.add(p);
            return feed(c, me, list);
        });
        s.route("GET", "/posts/subscribed", c -> {
            Store.User me = c.me();
            List<Store.Post> list = new ArrayList<>();
            for (Store.Post p : c.store.posts.values()) {
                if (p.userId != 0 && (p.userId == me.id || me.follows.contains(p.userId))) list.add(p);
            }
            return feed(c, me, list);
        });
        s.route("GET", "/team/posts", c -> {
            Store.User me = c.me();
            List<Store.Post> list = new ArrayList<>();
            for (Store.Post p : c.store.posts.values()) if (p.teamId != 0) list.add(p);
            return feed(c, me, list);
        });
        s.route("GET", "/users/{}/posts", c -> {
            Store.User me = c.me();
            Store.User u = c.store.user(c.id(0));
            List<Store.Post> list = new ArrayList<>();
            for (Store.Post p : c.store.posts.values()) if (p.userId == u.id) list.add(p);
            return feed(c, me, list);
        });
        s.route("GET", "/posts/{}", c -> {
            Store.User me = c.me();
            return c.store.postView(post(c), me);
        });
        s.route("DELETE", "/posts/{}", c -> {
            Store.User me = c.me();
            Store.Post p = post(c);
            Store.Team t = c.store.teams.get(p.teamId);
            boolean mine = p.userId != 0 ? p.userId == me.id : t != null && t.creatorId == me.id;
            if (!mine) throw fail(403);
            deletePost(c.store, p);
            return null;
        });
        s.route("POST", "/user/posts", c -> {
            Store.User me = c.me();
            Store.Post p = newPost(c, c.json());
            p.userId = me.id;
            return c.store.postView(p, me);
        });
        s.route("POST", "/posts/{}/likes", c -> {
            Store.User me = c.me();
            if (!post(c).likes.add(me.id)) throw fail(409);
            return null;
        });

        // ---- comments
        s.route("GET", "/posts/{}/comments", c -> {
            c.me();
            Store.Post p = post(c);
            List<Store.Comment> list = new ArrayList<>();
            for (Store.Comment m : c.store.comments.values()) if (m.postId == p.id) list.add(m);
            List<Object> out = new ArrayList<>();
            for (Store.Comment m : c.cursor(list, m -> m.timestamp)) out.add(c.store.commentView(m));
            return out;
        });
        s.route("POST", "/posts/{}/comments", c -> {
            Store.User me = c.me();
            Store.Post p = post(c);
            Store.Comment m = comment(c, me, p, null);
            Store.User author = c.store.users.get(p.userId);
            if (author == null) {
                Store.Team t = c.store.teams.get(p.teamId);
                author = t == null ? null : c.store.users.get(t.creatorId);
            }
            postNotice(c.store, "comment", me, author, m);
            return c.store.commentView(m);
        });
        s.route("POST", "/comments/{}/comments", c -> {
            Store.User me = c.me();
            Store.Comment target = c.store.comments.get(c.id(0));
            if (target == null) throw fail(404);
            Store.Post p = c.store.posts.get(target.postId);
            if (p == null) throw fail(404);
            Store.User to = c.store.users.get(target.userId);
            Store.Comment m = comment(c, me, p, to);
            postNotice(c.store, "reply", me, to, m);
            return c.store.commentView(m);
        });
        s.route("GET", "/user/posts/message", c -> {
            Store.User me = c.me();
            List<Store.PostNotice> list = new ArrayList<>();
            for (Store.PostNotice n : c.store.postNotices.values()) if (n.toId == me.id) list.add(n);
            List<Object> out = new ArrayList<>();
            for (Store.PostNotice n : c.cursor(list, n -> n.timestamp)) out.add(c.store.postNoticeView(n));
            return out;
        });
    }

    // ------------------------------------------------------------------ helpers

    /** A ConvPush payload about a user conversation with the given peer. */
    static Map<String, Object> convPush(Store store, String conversationId, Store.User peer) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        m.put("conversationId", conversationId);
        m.put("type", 0);
        m.put("user", store.userView(peer));
        m.put("message", "");
        m.put("timestamp", Store.now());
        return m;
    }

    /** The caller's notices of the given lists, newest first with cursor paging. */
    static List<Map<String, Object>> notices(StubServer.Ctx c, Store.User me, String list) {
        List<Store.Notice> mine = new ArrayList<>();
        for (Store.Notice n : c.store.notices.values()) if (n.toId == me.id && n.list.equals(list)) mine.add(n);
        return c.store.noticeViews(c.cursor(mine, n -> n.timestamp));
    }

    /** A request addressed to me in one of the lists: 404 if unknown, 403 if not mine. */
    static Store.Notice request(StubServer.Ctx c, Store.User me, String... lists) {
        Store.Notice n = c.store.notices.get(c.id(0));
        if (n == null || n.kind.equals("info")) throw fail(404);
        boolean listOk = false;
        for (String l : lists) if (n.list.equals(l)) listOk = true;
        if (!listOk) throw fail(404);
        if (n.toId != me.id) throw fail(403);
        return n;
    }

    static List<Map<String, Object>> feed(StubServer.Ctx c, Store.User me, List<Store.Post> list) {
        return c.store.postViews(c.cursor(list, p -> p.postDate), me);
    }

    private static Store.Post post(StubServer.Ctx c) {
        Store.Post p = c.store.posts.get(c.id(0));
        if (p == null) throw fail(404);
        return p;
    }

    /** A new post from a PostRequest body; the caller sets userId or teamId. */
    static Store.Post newPost(StubServer.Ctx c, JsonObject o) {
        Store.Post p = new Store.Post();
        p.text = Store.str(o, "text");
        if (o.has("photoUrl") && o.get("photoUrl").isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray("photoUrl")) if (!e.isJsonNull()) p.photos.add(e.getAsString());
        }
        if ((p.text == null || p.text.trim().isEmpty()) && p.photos.isEmpty()) throw fail(400);
        if (p.text == null) p.text = "";
        p.id = c.store.newId();
        p.postDate = c.store.stamp("post");
        c.store.posts.put(p.id, p);
        return p;
    }

    static void deletePost(Store store, Store.Post p) {
        store.posts.remove(p.id);
        store.comments.values().removeIf(m -> m.postId == p.id);
        store.postNotices.values().removeIf(n -> n.postId == p.id);
    }

    private static Store.Comment comment(StubServer.Ctx c, Store.User me, Store.Post p, Store.User replyTo) {
        String text = c.need("text");
        Store.Comment m = new Store.Comment();
        m.id = c.store.newId();
        m.postId = p.id;
        m.userId = me.id;
        m.replyToUserId = replyTo == null ? 0 : replyTo.id;
        m.text = text;
        m.timestamp = c.store.stamp("comment");
        c.store.comments.put(m.id, m);
        return m;
    }

    private static void postNotice(Store store, String type, Store.User from, Store.User to, Store.Comment m) {
        if (to == null || to.id == from.id) return;
        Store.PostNotice n = new Store.PostNotice();
        n.id = store.newId();
        n.type = type;
        n.fromId = from.id;
        n.toId = to.id;
        n.postId = m.postId;
        n.commentId = m.id;
        n.content = m.text;
        n.timestamp = store.stamp("postNotice");
        store.postNotices.put(n.id, n);
        store.push(to, "cn.ixtelix.POST", store.postNoticeView(n));
    }
}
