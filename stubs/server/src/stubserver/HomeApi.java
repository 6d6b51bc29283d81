// Stub server handlers for the home screen's seeded content and the rest: banners, articles,
// events, search, feedback, cities/schools and mentor bookings (HomeService, ArticleService,
// EventService, SearchService, OtherService).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;

class HomeApi {

    static void register(StubServer s) {
        s.route("GET", "/banners", c -> {
            c.me();
            return c.store.banners;
        });
        s.route("GET", "/articles", c -> {
            c.me();
            return articles(c, false);
        });
        s.route("GET", "/banner/articles", c -> {
            c.me();
            return articles(c, true);
        });

        // ---- events
        s.route("GET", "/activities", c -> {
            Store.User me = c.me();
            List<Store.Event> list = new ArrayList<>(c.store.events.values());
            list.sort((a, b) -> Long.compare(b.fromTime, a.fromTime));
            List<Object> out = new ArrayList<>();
            for (Store.Event e : c.page(list)) out.add(c.store.eventView(e, me));
            return out;
        });
        s.route("GET", "/activities/{}", c -> c.store.eventView(event(c), c.me()));
        s.route("PUT", "/activities/{}", c -> {
            Store.User me = c.me();
            Store.Event e = event(c);
            if (e.toTime < Store.now()) throw fail(403);
            if (!e.joined.add(me.id)) throw fail(409);
            return null;
        });

        // ---- search
        s.route("GET", "/search/team", c -> {
            c.me();
            String key = lower(c.q("searchKey")), province = c.q("province"), phase = c.q("phase");
            Store.Role role = roleFilter(c);
            List<Store.Team> list = new ArrayList<>();
            for (Store.Team t : c.store.teams.values()) {
                if (key != null && !(has(t.name, key) || has(t.intro, key) || has(t.field, key))) continue;
                if (province != null && !province.isEmpty() && !inProvince(c.store, province, t.city, "cities")) continue;
                if (phase != null && !phase.isEmpty() && !phase.equals("不限") && !phase.equals(t.phase)) continue;
                if (role != null && !recruits(c.store, t, role)) continue;
                list.add(t);
            }
            Collections.reverse(list);
            return c.store.teamViews(c.page(list));
        });
        s.route("GET", "/search/user", c -> {
            c.me();
            String key = lower(c.q("searchKey")), province = c.q("province");
            int gender = c.qInt("gender", 0);
            Store.Role role = roleFilter(c);
            List<Store.User> list = new ArrayList<>();
            for (Store.User u : c.store.users.values()) {
                if (key != null && !(has(u.name, key) || has(u.mobile, key))) continue;
                if (province != null && !province.isEmpty() && !inProvince(c.store, province, u.school, "schools")) continue;
                if ((gender == 1 || gender == 2) && u.gender != gender) continue;
                if (role != null && u.roleId != role.id) continue;
                list.add(u);
            }
            Collections.reverse(list);
            return c.store.userViews(c.page(list));
        });

        // ---- other
        s.route("POST", "/feedback", c -> {
            Store.User me = c.me();
            String text = c.need("feedback");
            c.store.feedback.add(me.id + ": " + text);
            Store.log("FEEDBACK from user " + me.id + ": " + text);
            return null;
        });
        s.route("GET", "/cities", c -> {
            c.me();
            return provinceList(c, "cities");
        });
        s.route("GET", "/schools", c -> {
            c.me();
            return provinceList(c, "schools");
        });
        s.route("POST", "/bookInvestors", c -> {
            Store.User me = c.me();
            if (c.store.mentorOrders.add(me.id)) Store.log("MENTOR booking by user " + me.id);
            return null;
        });
        s.route("GET", "/bookInvestors", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("hasBooked", c.store.mentorOrders.contains(c.me().id));
            return m;
        });
    }

    private static List<Map<String, Object>> articles(StubServer.Ctx c, boolean bannerOnly) {
        List<Store.Article> list = new ArrayList<>();
        for (Store.Article a : c.store.articles.values()) if (!bannerOnly || a.banner) list.add(a);
        list.sort((a, b) -> Long.compare(b.timestamp, a.timestamp));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Article a : c.page(list)) out.add(Store.articleView(a));
        return out;
    }

    private static Store.Event event(StubServer.Ctx c) {
        Store.Event e = c.store.events.get(c.id(0));
        if (e == null) throw fail(404);
        return e;
    }

    private static String lower(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim().toLowerCase();
    }

    private static boolean has(String text, String key) {
        return text != null && text.toLowerCase().contains(key);
    }

    private static Store.Role roleFilter(StubServer.Ctx c) {
        String name = c.q("role");
        if (name == null || name.isEmpty()) return null;
        Store.Role r = c.store.roleByName(name);
        if (r == null) {
            r = new Store.Role(); // an unknown role name matches nothing
            r.id = -1;
        }
        return r;
    }

    private static boolean recruits(Store store, Store.Team t, Store.Role role) {
        for (Store.Job j : store.jobs.values()) if (j.teamId == t.id && j.roleId == role.id) return true;
        return false;
    }

    /** True if the value is the province itself, contains its name, or is one of its cities/schools. */
    private static boolean inProvince(Store store, String province, String value, String kind) {
        if (value == null) return false;
        if (value.contains(province)) return true;
        JsonObject p = store.provinces.getAsJsonObject(province);
        if (p == null || !p.has(kind)) return false;
        for (JsonElement e : p.getAsJsonArray(kind)) {
            if (value.equals(e.getAsString()) || value.startsWith(e.getAsString())) return true;
        }
        return false;
    }

    private static List<String> provinceList(StubServer.Ctx c, String kind) {
        List<String> out = new ArrayList<>();
        String name = c.q("provinceName");
        JsonObject p = name == null ? null : c.store.provinces.getAsJsonObject(name);
        if (p != null && p.has(kind)) {
            JsonArray a = p.getAsJsonArray(kind);
            for (JsonElement e : a) out.add(e.getAsString());
        }
        return out;
    }
}
