// Stub server handlers for teams (create, edit, dissolve, members, leave, remove, join requests,
// invitations, team posts) and jobs (TeamService, JobService).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.avos.avoscloud.im.v2.AVIMLocalServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;

/**
 * Registers the team and job routes on a StubServer, and each handler reads and changes the
 * in-memory Store through the request context. Handlers first resolve the caller with c.me(), then
 * use the helpers team, myTeam, creatorTeam, job and ownJob to look up the target and check the
 * caller's role, throwing fail with 404 for a missing item, 403 for a forbidden action, 409 for a
 * conflict and 400 for bad input. Join requests, invitations and job applications are stored as
 * notices, where status 0 is pending, accepting sets 1 and joins the team, and rejecting sets 2.
 * Dissolving a team makes every member leave, then deletes the team's jobs and posts, drops its
 * request, invite and team-type notices plus job notices whose job is gone, and clears the team id
 * on the notices that remain. Job fields come from JSON on create and from form fields on edit,
 * and both paths go through setJob, which checks the role id, the work style and that position and
 * city are not blank.
 */
class TeamApi {

    static void register(StubServer s) {
        // ---- reading teams
        s.route("GET", "/user/team", c -> c.store.teamView(myTeam(c, c.me())));
        s.route("GET", "/teams/{}", c -> c.store.teamView(team(c, c.me())));
        s.route("GET", "/teams", c -> {
            c.me();
            return c.store.teamViews(c.cursor(new ArrayList<>(c.store.teams.values()), t -> t.createDate));
        });
        s.route("GET", "/teams/recommend", c -> {
            c.me();
            List<Store.Team> list = new ArrayList<>(c.store.teams.values());
            // verified and bigger teams first, then the newest
            list.sort((a, b) -> a.level != b.level ? b.level - a.level
                    : a.members.size() != b.members.size() ? b.members.size() - a.members.size() : b.id - a.id);
            return c.store.teamViews(c.page(list));
        });
        s.route("GET", "/teams/{}/members", c -> members(c, team(c, c.me())));
        s.route("GET", "/user/team/members", c -> members(c, myTeam(c, c.me())));
        s.route("GET", "/teams/{}/requirements", c -> {
            team(c, c.me());
            return new ArrayList<>();
        });
        s.route("GET", "/teams/{}/posts", c -> {
            Store.User me = c.me();
            return teamPosts(c, me, team(c, me));
        });
        s.route("GET", "/user/team/posts", c -> {
            Store.User me = c.me();
            return teamPosts(c, me, myTeam(c, me));
        });

        // ---- creating, editing and dissolving my team
        s.route("POST", "/user/team", c -> {
            Store.User me = c.me();
            JsonObject o = c.json();
            if (c.store.teamOf(me) != null) throw fail(409);
            if (me.photoUrl == null || me.intro == null || me.intro.isEmpty() || me.roleId == 0) throw fail(403);
            String name = Store.str(o, "name");
            if (name == null || name.trim().isEmpty()) throw fail(400);
            Store.Team t = new Store.Team();
            t.id = c.store.newId();
            t.creatorId = me.id;
            t.createDate = c.store.stamp("team");
            t.conversationId = c.store.randomHex(12);
            applyTeam(t, o);
            c.store.teams.put(t.id, t);
            Store.log("CONV " + t.conversationId + " created for team " + t.id + " (type 1)");
            AVIMLocalServer.createConversation(t.conversationId, null, Collections.singletonMap("type", 1));
            c.store.join(t, me);
            return c.store.teamView(t);
        });
        s.route("PUT", "/user/team", c -> {
            Store.User me = c.me();
            JsonObject o = c.json();
            Store.Team t = creatorTeam(c, me);
            String name = Store.str(o, "name");
            if (name != null && name.trim().isEmpty()) throw fail(400);
            applyTeam(t, o);
            for (Store.User m : c.store.usersOf(t.members)) {
                if (m.id != me.id) c.store.push(m, "cn.ixtelix.TEAM_UPDATE", teamPush(c.store, t, me, "更新了团队资料"));
            }
            return c.store.teamView(t);
        });
        s.route("DELETE", "/user/team", c -> {
            Store.User me = c.me();
            Store.Team t = creatorTeam(c, me);
            Map<String, Object> view = c.store.teamView(t);
            for (Store.User m : c.store.usersOf(new ArrayList<>(t.members))) {
                c.store.leave(t, m);
                if (m.id != me.id) {
                    c.store.notice("team", "info", "user", "cn.ixtelix.TEAM_DELETE", me, m, null,
                            "解散了团队「" + t.name + "」");
                }
            }
            c.store.teams.remove(t.id);
            c.store.jobs.values().removeIf(j -> j.teamId == t.id);
            for (Store.Post p : new ArrayList<>(c.store.posts.values())) {
                if (p.teamId == t.id) SocialApi.deletePost(c.store, p);
            }
            // notices about the team: requests and invitations go, other notices lose the team
            c.store.notices.values().removeIf(n -> n.teamId == t.id && (n.kind.equals("request")
                    || n.kind.equals("invite") || n.type.equals("team")));
            c.store.notices.values().removeIf(n -> n.list.equals("job") && !c.store.jobs.containsKey(n.jobId));
            for (Store.Notice n : c.store.notices.values()) if (n.teamId == t.id) n.teamId = 0;
            Store.log("CONV " + t.conversationId + " dissolved");
            return view;
        });
        s.route("POST", "/user/team/posts", c -> {
            Store.User me = c.me();
            JsonObject o = c.json();
            Store.Team t = c.store.teamOf(me);
            if (t == null || t.creatorId != me.id) throw fail(403);
            Store.Post p = SocialApi.newPost(c, o);
            p.teamId = t.id;
            return c.store.postView(p, me);
        });

        // ---- membership
        s.route("DELETE", "/teams/{}/members", c -> {
            Store.User me = c.me();
            Store.Team t = c.store.teams.get(c.id(0));
            if (t == null || !t.members.contains(me.id)) throw fail(404);
            if (t.creatorId == me.id) throw fail(403);
            c.store.leave(t, me);
            c.store.notice("team", "info", "user", "cn.ixtelix.TEAM", me, c.store.users.get(t.creatorId), t,
                    "退出了团队「" + t.name + "」");
            return null;
        });
        s.route("POST", "/teams/{}/members", c -> {
            Store.User me = c.me();
            Store.Team t = c.store.teams.get(c.id(0));
            if (t == null) throw fail(404);
            if (c.store.teamOf(me) != null) throw fail(409);
            for (Store.Notice n : c.store.notices.values()) {
                if (n.list.equals("team") && n.kind.equals("request") && n.status == 0
                        && n.fromId == me.id && n.teamId == t.id) throw fail(409);
            }
            c.store.notice("team", "request", "user", "cn.ixtelix.TEAM_REQUEST", me,
                    c.store.users.get(t.creatorId), t, "申请加入团队「" + t.name + "」");
            return null;
        });
        s.route("GET", "/user/team/requests", c -> SocialApi.notices(c, c.me(), "team"));
        s.route("POST", "/user/team/members/{}", c -> {
            Store.User me = c.me();
            Store.Team t = c.store.teamOf(me);
            if (t == null || t.creatorId != me.id) throw fail(403);
            Store.User u = c.store.user(c.id(0));
            if (c.store.teamOf(u) != null) throw fail(409);
            for (Store.Notice n : c.store.notices.values()) {
                if (n.list.equals("team") && n.kind.equals("invite") && n.status == 0
                        && n.toId == u.id && n.teamId == t.id) throw fail(409);
            }
            c.store.notice("team", "invite", "team", "cn.ixtelix.TEAM_INVITE", me, u, t,
                    "邀请你加入团队「" + t.name + "」");
            return null;
        });
        s.route("DELETE", "/user/team/members/{}", c -> {
            Store.User me = c.me();
            Store.Team t = c.store.teamOf(me);
            if (t == null || t.creatorId != me.id) throw fail(403);
            Store.User u = c.store.user(c.id(0));
            if (u.id == me.id) throw fail(403);
            if (!t.members.contains(u.id)) throw fail(404);
            c.store.leave(t, u);
            c.store.notice("team", "info", "team", "cn.ixtelix.TEAM_DELETE", me, u, t,
                    "你已被移出团队「" + t.name + "」");
            return null;
        });
        s.route("POST", "/user/team/requests/{}", c -> {
            Store.User me = c.me();
            Store.Notice n = SocialApi.request(c, me, "team");
            Store.Team t = c.store.teams.get(n.teamId);
            Store.User from = c.store.users.get(n.fromId);
            if (t == null || from == null) throw fail(404);
            if (n.kind.equals("request")) {
                if (t.creatorId != me.id) throw fail(403);
                if (c.store.teamOf(from) != null) throw fail(409);
                n.status = 1;
                c.store.join(t, from);
                c.store.notice("team", "info", "team", "cn.ixtelix.TEAM_ADD", me, from, t,
                        "同意了你加入团队「" + t.name + "」");
            } else {
                if (c.store.teamOf(me) != null) throw fail(409);
                n.status = 1;
                c.store.join(t, me);
                c.store.notice("team", "info", "user", "cn.ixtelix.TEAM", me, from, t,
                        "接受了你的邀请，加入了团队「" + t.name + "」");
                c.store.push(me, "cn.ixtelix.TEAM_ADD", teamPush(c.store, t, from, "你已加入团队"));
            }
            return null;
        });
        s.route("DELETE", "/user/team/requests/{}", c -> {
            Store.Notice n = SocialApi.request(c, c.me(), "team");
            if (n.status == 0) n.status = 2;
            return null;
        });

        // ---- jobs
        s.route("GET", "/recruits", c -> {
            Store.User me = c.me();
            String city = c.q("city"), phase = c.q("phase");
            int workStyle = c.qInt("workStyle", -1), roleId = c.qInt("roleId", -1);
            boolean salary = c.q("minSalary") != null;
            int min = c.qInt("minSalary", 0), max = c.qInt("maxSalary", 0), bigger = c.qInt("bigger", 0);
            List<Store.Job> list = new ArrayList<>();
            for (Store.Job j : c.store.jobs.values()) {
                Store.Team t = c.store.teams.get(j.teamId);
                if (city != null && !city.isEmpty() && !city.equals(j.city)) continue;
                if (phase != null && !phase.isEmpty() && !phase.equals(t.phase)) continue;
                if (workStyle >= 0 && j.workStyle != workStyle) continue;
                if (roleId > 0 && j.roleId != roleId) continue;
                if (salary) {
                    if (bigger > 0 && j.maxSalary < min) continue;
                    if (bigger < 0 && j.minSalary > min) continue;
                    if (bigger == 0 && (j.maxSalary < min || (max > 0 && j.minSalary > max))) continue;
                }
                list.add(j);
            }
            return c.store.jobViews(c.page(newestJobs(list)), me);
        });
        s.route("GET", "/teams/{}/recruits", c -> {
            Store.User me = c.me();
            Store.Team t = team(c, me);
            List<Store.Job> list = new ArrayList<>();
            for (Store.Job j : c.store.jobs.values()) if (j.teamId == t.id) list.add(j);
            return c.store.jobViews(c.page(newestJobs(list)), me);
        });
        s.route("POST", "/recruits", c -> {
            Store.User me = c.me();
            JsonObject o = c.json();
            Store.Team t = c.store.teamOf(me);
            if (t == null || t.creatorId != me.id) throw fail(403);
            Store.Job j = new Store.Job();
            j.teamId = t.id;
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (!e.getValue().isJsonNull()) setJob(c.store, j, e.getKey(), e.getValue().getAsString());
            }
            if (j.position == null || j.city == null || j.roleId == 0 || j.minSalary <= 0 || j.maxSalary < j.minSalary) {
                throw fail(400);
            }
            j.id = c.store.newId();
            j.timestamp = Store.now();
            c.store.jobs.put(j.id, j);
            return null;
        });
        s.route("PUT", "/recruits/{}", c -> {
            Store.Job j = ownJob(c, c.me());
            for (Map.Entry<String, String> e : c.form.entrySet()) setJob(c.store, j, e.getKey(), e.getValue());
            return null;
        });
        s.route("DELETE", "/recruits/{}", c -> {
            Store.Job j = ownJob(c, c.me());
            c.store.jobs.remove(j.id);
            c.store.notices.values().removeIf(n -> n.list.equals("job") && n.jobId == j.id);
            return null;
        });
        s.route("POST", "/recruits/{}", c -> {
            Store.User me = c.me();
            Store.Job j = job(c);
            Store.Team t = c.store.teams.get(j.teamId);
            if (t.members.contains(me.id)) throw fail(403);
            if (!j.applicants.add(me.id)) throw fail(409);
            String message = bodyString(c);
            Store.Notice n = c.store.notice("job", "request", "user", "cn.ixtelix.FRIEND_REQUEST", me,
                    c.store.users.get(t.creatorId), null, "申请了职位「" + j.position + "」"
                            + (message.isEmpty() ? "" : "：" + message));
            n.jobId = j.id;
            return null;
        });
        s.route("GET", "/recruits/{}/applicants", c -> {
            Store.User me = c.me();
            Store.Job j = job(c);
            if (!c.store.teams.get(j.teamId).members.contains(me.id)) throw fail(403);
            List<Store.Notice> list = new ArrayList<>();
            for (Store.Notice n : c.store.notices.values()) if (n.list.equals("job") && n.jobId == j.id) list.add(n);
            return c.store.noticeViews(c.cursor(list, n -> n.timestamp));
        });
    }

    // ------------------------------------------------------------------ helpers

    /** /teams/{id}; id 0 means the caller's own team. */
    private static Store.Team team(StubServer.Ctx c, Store.User me) {
        int id = c.id(0);
        Store.Team t = id == 0 ? c.store.teamOf(me) : c.store.teams.get(id);
        if (t == null) throw fail(404);
        return t;
    }

    private static Store.Team myTeam(StubServer.Ctx c, Store.User me) {
        Store.Team t = c.store.teamOf(me);
        if (t == null) throw fail(404);
        return t;
    }

    private static Store.Team creatorTeam(StubServer.Ctx c, Store.User me) {
        Store.Team t = myTeam(c, me);
        if (t.creatorId != me.id) throw fail(403);
        return t;
    }

    private static List<Map<String, Object>> members(StubServer.Ctx c, Store.Team t) {
        List<Integer> ids = new ArrayList<>();
        ids.add(t.creatorId);
        for (int id : t.members) if (id != t.creatorId) ids.add(id);
        return c.store.userViews(c.store.usersOf(ids));
    }

    private static List<Map<String, Object>> teamPosts(StubServer.Ctx c, Store.User me, Store.Team t) {
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : c.store.posts.values()) if (p.teamId == t.id) list.add(p);
        return SocialApi.feed(c, me, list);
    }

    /** TeamRequest keys; an absent or null key keeps the old value. */
    private static void applyTeam(Store.Team t, JsonObject o) {
        String v;
        if ((v = Store.str(o, "name")) != null) t.name = v.trim();
        if ((v = Store.str(o, "photoUrl")) != null) t.photoUrl = v;
        if ((v = Store.str(o, "city")) != null) t.city = v;
        if ((v = Store.str(o, "intro")) != null) t.intro = v;
        if ((v = Store.str(o, "phase")) != null) t.phase = v;
        if ((v = Store.str(o, "field")) != null) t.field = v;
    }

    private static Map<String, Object> teamPush(Store store, Store.Team t, Store.User from, String content) {
        Map<String, Object> m = store.noticeView(new Store.Notice());
        m.put("type", "team");
        m.put("team", store.teamView(t));
        m.put("user", store.userView(from));
        m.put("content", content);
        m.put("timestamp", Store.now());
        m.put("status", -1);
        return m;
    }

    private static List<Store.Job> newestJobs(List<Store.Job> list) {
        list.sort((a, b) -> a.timestamp != b.timestamp ? Long.compare(b.timestamp, a.timestamp) : b.id - a.id);
        return list;
    }

    private static Store.Job job(StubServer.Ctx c) {
        Store.Job j = c.store.jobs.get(c.id(0));
        if (j == null) throw fail(404);
        return j;
    }

    private static Store.Job ownJob(StubServer.Ctx c, Store.User me) {
        Store.Job j = job(c);
        if (c.store.teams.get(j.teamId).creatorId != me.id) throw fail(403);
        return j;
    }

    /** Sets one JobRequest / job form key. */
    private static void setJob(Store store, Store.Job j, String key, String value) {
        switch (key) {
            case "position": j.position = nonBlank(value); break;
            case "city": j.city = nonBlank(value); break;
            case "education": j.education = value; break;
            case "welfare": j.welfare = value; break;
            case "description": j.description = value; break;
            case "roleId":
                int roleId = StubServer.Ctx.toInt(value, 0);
                if (!store.roles.containsKey(roleId)) throw fail(400);
                j.roleId = roleId;
                break;
            case "workStyle":
                int ws = StubServer.Ctx.toInt(value, 0);
                if (ws != 0 && ws != 1) throw fail(400);
                j.workStyle = ws;
                break;
            case "minSalary": j.minSalary = StubServer.Ctx.toInt(value, 0); break;
            case "maxSalary": j.maxSalary = StubServer.Ctx.toInt(value, 0); break;
            default: break;
        }
    }

    /** A @Body String (a JSON string such as ""), or "" if the body is anything else. */
    private static String bodyString(StubServer.Ctx c) {
        try {
            JsonElement e = com.google.gson.JsonParser.parseString(new String(c.body, "UTF-8"));
            return e != null && e.isJsonPrimitive() ? e.getAsString().trim() : "";
        } catch (Exception e) {
            return "";
        }
    }

    private static String nonBlank(String v) {
        if (v == null || v.trim().isEmpty()) throw fail(400);
        return v.trim();
    }
}
