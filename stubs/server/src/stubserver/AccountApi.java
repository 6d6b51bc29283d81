// Stub server handlers for accounts, the user's own profile, roles, skills, fields, projects and
// verification requests (AccountService, UserService, SkillService, FieldService, ProjectService,
// VerifyService).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;

class AccountApi {

    static void register(StubServer s) {
        // ---- account (no token)
        s.route("POST", "/account/send_verify", c -> {
            String mobile = c.f("mobile");
            if (!isMobile(mobile)) throw fail(400);
            c.store.sendCode(mobile);
            return null;
        });
        s.route("POST", "/account/signup", c -> {
            String mobile = c.need("mobile");
            String verify = c.need("verify");
            String name = c.need("name");
            String password = c.need("password");
            if (!isMobile(mobile) || password.length() < 6 || name.length() > 12) throw fail(400);
            if (!c.store.checkCode(mobile, verify)) throw fail(401);
            if (c.store.userByMobile(mobile) != null) throw fail(409);
            c.store.useCode(mobile);
            Store.User u = c.store.newUser(mobile, name, password);
            return c.store.accountView(u, c.store.issueToken(u));
        });
        s.route("POST", "/account/signin", c -> {
            String mobile = c.f("mobile");
            String password = c.f("password");
            if (mobile == null || mobile.length() != 11 || password == null || password.length() < 6) {
                throw fail(400);
            }
            if (c.store.tooManyFailures(mobile, false)) throw fail(403);
            Store.User u = c.store.userByMobile(mobile);
            if (u == null || !c.store.checkPassword(u, password)) {
                c.store.tooManyFailures(mobile, true);
                throw fail(404);
            }
            return c.store.accountView(u, c.store.issueToken(u));
        });
        s.route("POST", "/account/reset_password", c -> {
            String mobile = c.need("mobile");
            String verify = c.need("verify");
            String password = c.need("password");
            if (!isMobile(mobile) || password.length() < 6) throw fail(400);
            Store.User u = c.store.userByMobile(mobile);
            if (u == null) throw fail(404);
            if (!c.store.checkCode(mobile, verify)) throw fail(401);
            c.store.useCode(mobile);
            c.store.setPassword(u, password);
            c.store.dropTokens(u);
            return c.store.accountView(u, c.store.issueToken(u));
        });

        // ---- my user and profile
        s.route("PUT", "/user/name", c -> {
            Store.User me = c.me();
            String name = c.need("name");
            if (name.length() > 12) throw fail(400);
            me.name = name;
            return null;
        });
        s.route("PUT", "/user/intro", c -> {
            Store.User me = c.me();
            String intro = c.f("intro");
            if (intro == null) throw fail(400);
            me.intro = intro.trim();
            return null;
        });
        s.route("PUT", "/user/photo", c -> {
            Store.User me = c.me();
            me.photoUrl = c.need("photoUrl");
            return null;
        });
        s.route("PUT", "/user/role", c -> {
            Store.User me = c.me();
            Store.Role r = c.store.roles.get(c.fInt("roleId", 0));
            if (r == null) throw fail(404);
            me.roleId = r.id;
            return c.store.roleView(r);
        });
        s.route("PUT", "/user/profile", c -> {
            Store.User me = c.me();
            if (c.form.isEmpty()) throw fail(400);
            if (c.f("gender") != null) {
                int g = c.fInt("gender", 0);
                if (g < 0 || g > 2) throw fail(400);
                me.gender = g;
            }
            if (c.f("birth") != null) {
                try {
                    me.birth = Long.parseLong(c.f("birth").trim());
                } catch (NumberFormatException e) {
                    throw fail(400);
                }
            }
            if (c.f("school") != null) me.school = c.f("school");
            if (c.f("degree") != null) me.degree = c.f("degree");
            if (c.f("grade") != null) me.grade = c.f("grade");
            if (c.f("major") != null) me.major = c.f("major");
            return null;
        });
        s.route("PUT", "/user/installationId", c -> {
            Store.User me = c.me();
            me.installationId = c.f("installationId");
            for (String k : new String[]{"Client-Brand", "Client-Device", "Client-OS", "Client-Version"}) {
                if (c.f(k) != null) me.device.put(k, c.f(k));
            }
            return null;
        });
        s.route("GET", "/user/profile", c -> c.store.profileView(c.me()));
        s.route("GET", "/users/{}/profile", c -> {
            c.me();
            return c.store.profileView(c.store.user(c.id(0)));
        });
        s.route("GET", "/users/{}", c -> {
            c.me();
            return c.store.userView(c.store.user(c.id(0)));
        });
        s.route("GET", "/users/recommend", c -> {
            Store.User me = c.me();
            List<Store.User> list = new ArrayList<>();
            for (Store.User u : c.store.users.values()) if (u.id != me.id) list.add(u);
            // the most complete profiles first, then the newest
            list.sort((a, b) -> {
                int d = score(b) - score(a);
                return d != 0 ? d : b.id - a.id;
            });
            return profiles(c, c.page(list));
        });
        s.route("GET", "/mentors/recommend", c -> {
            c.me();
            List<Store.User> list = new ArrayList<>();
            for (Store.User u : c.store.users.values()) if (u.mentor) list.add(u);
            return profiles(c, c.page(list));
        });

        // ---- roles and skills
        s.route("GET", "/roles", c -> {
            c.me();
            List<Object> out = new ArrayList<>();
            for (Store.Role r : c.store.roles.values()) out.add(c.store.roleView(r));
            return out;
        });
        s.route("GET", "/skills", c -> {
            c.me();
            return c.store.namedViews(c.store.skills.keySet(), c.store.skills);
        });
        s.route("GET", "/skills/recommendByRole", c -> {
            Store.User me = c.me();
            Store.Role r = c.store.roles.get(me.roleId);
            if (r != null) return c.store.namedViews(r.skills, c.store.skills);
            List<Integer> all = new ArrayList<>(c.store.skills.keySet());
            return c.store.namedViews(all.subList(0, Math.min(all.size(), Store.PAGE)), c.store.skills);
        });
        s.route("POST", "/skills", c -> {
            c.me();
            String name = c.need("name");
            if (name.length() > 20) throw fail(400);
            return Store.namedView(c.store.skillByName(name));
        });
        s.route("POST", "/user/skills", c -> {
            Store.User me = c.me();
            Store.Named sk = c.store.skills.get(c.fInt("skillId", 0));
            if (sk == null) throw fail(404);
            if (me.skills.contains(sk.id)) throw fail(409);
            if (me.skills.size() >= Store.MAX_SKILLS) throw fail(403);
            me.skills.add(sk.id);
            return Store.namedView(sk);
        });
        s.route("DELETE", "/user/skills/{}", c -> {
            Store.User me = c.me();
            if (!me.skills.remove((Integer) c.id(0))) throw fail(404);
            return null;
        });

        // ---- fields
        s.route("GET", "/fields", c -> {
            c.me();
            List<Store.Named> list = new ArrayList<>(c.store.fields.values());
            list.sort((a, b) -> fieldUse(c.store, b) - fieldUse(c.store, a)); // most used first, stable
            List<Integer> ids = new ArrayList<>();
            for (Store.Named f : list) if (ids.size() < Store.PAGE) ids.add(f.id);
            return c.store.namedViews(ids, c.store.fields);
        });
        s.route("POST", "/fields", c -> {
            Store.User me = c.me();
            String name = c.need("name");
            if (name.length() > 20) throw fail(400);
            Store.Named f = c.store.fieldByName(name);
            if (!me.fields.contains(f.id)) {
                if (me.fields.size() >= Store.MAX_FIELDS) throw fail(403);
                me.fields.add(f.id);
            }
            return Store.namedView(f);
        });
        s.route("GET", "/users/{}/fields", c -> {
            c.me();
            return c.store.namedViews(c.store.user(c.id(0)).fields, c.store.fields);
        });
        s.route("DELETE", "/fields/{}", c -> {
            Store.User me = c.me();
            Store.Named f = c.store.fields.get(c.id(0));
            if (f == null || !me.fields.remove((Integer) f.id)) throw fail(404);
            return Store.namedView(f);
        });

        // ---- projects
        s.route("GET", "/users/{}/projects", c -> {
            c.me();
            Store.User u = c.store.user(c.id(0));
            List<Object> out = new ArrayList<>();
            for (Store.Project p : c.store.projects.values()) if (p.userId == u.id) out.add(Store.projectView(p));
            return out;
        });
        s.route("POST", "/user/projects", c -> {
            Store.User me = c.me();
            Store.Project p = new Store.Project();
            p.userId = me.id;
            fillProject(p, c.json());
            p.id = c.store.newId();
            c.store.projects.put(p.id, p);
            return Store.projectView(p);
        });
        s.route("PUT", "/projects/{}", c -> {
            Store.User me = c.me();
            Store.Project p = ownProject(c, me);
            Store.Project copy = new Store.Project();
            fillProject(copy, c.json());
            p.name = copy.name;
            p.title = copy.title;
            p.detail = copy.detail;
            p.fromTime = copy.fromTime;
            p.toTime = copy.toTime;
            p.photos = copy.photos;
            return Store.projectView(p);
        });
        s.route("DELETE", "/projects/{}", c -> {
            Store.Project p = ownProject(c, c.me());
            c.store.projects.remove(p.id);
            return null;
        });

        // ---- verification
        s.route("GET", "/auth", c -> c.store.verifyView(c.me()));
        s.route("PUT", "/auth_user", c -> {
            Store.User me = c.me();
            boolean hasProject = false;
            for (Store.Project p : c.store.projects.values()) if (p.userId == me.id) hasProject = true;
            if (me.verifyStatus != 2) {
                if (me.photoUrl == null || me.intro == null || me.intro.isEmpty() || me.roleId == 0 || !hasProject) {
                    throw fail(403);
                }
                me.verifyStatus = 1;
                me.verifyInfo = null;
                me.verifyAt = Store.now();
                Store.log("VERIFY request from user " + me.id);
            }
            return c.store.verifyView(me);
        });
        s.route("PUT", "/auth_team", c -> {
            Store.User me = c.me();
            Store.Team t = c.store.teamOf(me);
            if (t == null || t.creatorId != me.id) throw fail(403);
            if (t.verifyStatus != 2) {
                t.verifyStatus = 1;
                t.verifyInfo = null;
                t.verifyAt = Store.now();
                Store.log("VERIFY request for team " + t.id);
            }
            return c.store.verifyView(me);
        });
    }

    static boolean isMobile(String m) {
        return m != null && m.matches("\\d{11}");
    }

    private static int score(Store.User u) {
        return (u.photoUrl != null ? 1 : 0) + (u.roleId != 0 ? 1 : 0) + (u.intro != null ? 1 : 0);
    }

    private static List<Map<String, Object>> profiles(StubServer.Ctx c, List<Store.User> users) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.User u : users) out.add(c.store.profileView(u));
        return out;
    }

    private static int fieldUse(Store store, Store.Named f) {
        int n = store.seedFields.contains(f.id) ? 1 : 0;
        for (Store.User u : store.users.values()) if (u.fields.contains(f.id)) n++;
        for (Store.Team t : store.teams.values()) if (f.name.equals(t.field)) n++;
        return n;
    }

    private static Store.Project ownProject(StubServer.Ctx c, Store.User me) {
        Store.Project p = c.store.projects.get(c.id(0));
        if (p == null) throw fail(404);
        if (p.userId != me.id) throw fail(403);
        return p;
    }

    private static void fillProject(Store.Project p, JsonObject o) {
        p.name = Store.str(o, "name");
        if (p.name == null || p.name.trim().isEmpty()) throw fail(400);
        p.title = Store.str(o, "title");
        p.detail = Store.str(o, "detail");
        p.fromTime = o.has("fromTime") ? o.get("fromTime").getAsLong() : 0;
        p.toTime = o.has("toTime") ? o.get("toTime").getAsLong() : 0;
        p.photos = new ArrayList<>();
        if (o.has("photoUrl") && o.get("photoUrl").isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray("photoUrl")) if (!e.isJsonNull()) p.photos.add(e.getAsString());
        }
    }
}
