package bangchuang.server;

import static bangchuang.server.Store.contains;
import static bangchuang.server.Store.d;
import static bangchuang.server.Store.fail;
import static bangchuang.server.Store.i;
import static bangchuang.server.Store.ok;
import static bangchuang.server.Store.okOne;
import static bangchuang.server.Store.page;
import static bangchuang.server.Store.s;
import static bangchuang.server.Store.sortDesc;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The backend stand-in's people actions: browse, search and follow users, follow and fan lists,
 * phone-book friends, profiles and trends, nearby and shake, wishes, chat-id lookups.
 */
class PeopleActions {
	/** How long a shake stays in the shake list. */
	static final long SHAKE_WINDOW_MILLIS = 10 * 60 * 1000L;

	static JsonElement handle(Store st, String a, JsonObject d) {
		String uid = s(d, "uid");
		if ("seekusers".equals(a)) {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject u : sortDesc(st.table("users"), "uid"))
				if (!s(u, "uid").equals(uid) && filter(st, u, d)) rows.add(u);
			return ok(st.usersOut(page(rows, "uid", s(d, "minid"), i(d, "limit", 20)), uid));
		}
		if ("searchusers".equals(a)) {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject u : st.table("users"))
				if (!s(u, "uid").equals(uid) && contains(u, s(d, "content"), "username", "mobile", "intro")) rows.add(u);
			return ok(st.usersOut(rows, uid));
		}
		if ("attention".equals(a)) return attention(st, uid, s(d, "attentionid"), s(d, "status"));
		if ("focuslist".equals(a) || "fanslist".equals(a)) {
			boolean focus = "focuslist".equals(a);
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject f : sortDesc(st.findAll("follows", focus ? "uid" : "attentionid", uid), "followid")) {
				JsonObject u = st.user(s(f, focus ? "attentionid" : "uid"));
				if (u != null && filter(st, u, d)) rows.add(u);
			}
			return ok(st.usersOut(page(rows, "uid", s(d, "minid"), i(d, "limit", 20)), uid));
		}
		if ("friends".equals(a)) {
			boolean focus = !"2".equals(s(d, "attentiontype"));
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject f : st.findAll("follows", focus ? "uid" : "attentionid", uid)) {
				JsonObject u = st.user(s(f, focus ? "attentionid" : "uid"));
				if (u != null && filter(st, u, d)) rows.add(u);
			}
			return ok(st.usersOut(rows, uid));
		}
		if ("insertpersonmobile".equals(a)) {
			JsonObject u = st.user(uid);
			if (u == null) return fail("0");
			u.addProperty("phonebook", s(d, "mobilearray"));
			return ok(String.valueOf(phoneFriends(st, u).size()));
		}
		if ("checkpersonmobilefriends".equals(a)) {
			JsonObject u = st.user(uid);
			return ok(String.valueOf(u == null ? 0 : phoneFriends(st, u).size()));
		}
		if ("getpersonmobilefriends".equals(a)) {
			JsonObject u = st.user(uid);
			return ok(st.usersOut(u == null ? new ArrayList<JsonObject>() : phoneFriends(st, u), uid));
		}
		if ("getpersonalinfo".equals(a) || "seekuserbyhxid".equals(a)) {
			JsonObject u = "seekuserbyhxid".equals(a) ? st.find("users", "hxid", s(d, "hxid")) : st.user(uid);
			if (u == null) {
				JsonObject r = fail("0");
				r.add("msg", new JsonArray()); // the readers parse msg as a user list
				return r;
			}
			return okOne(st.userOut(u, s(d, "myid")));
		}
		if ("getgroupmemberbyhxid".equals(a)) {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (String h : s(d, "hxidarray").split(",")) {
				JsonObject u = st.find("users", "hxid", h.trim().replace("'", ""));
				if (u != null) rows.add(u);
			}
			return rows.isEmpty() ? fail("0") : ok(st.usersOut(rows, null));
		}
		if ("getattentionlist".equals(a)) {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject f : sortDesc(st.findAll("follows", "attentionid", uid), "followid")) {
				JsonObject u = st.user(s(f, "uid"));
				if (u != null) rows.add(u);
			}
			return ok(st.usersOut(rows, null));
		}
		if ("getpersonallistinfo".equals(a)) {
			JsonArray arr = new JsonArray();
			for (JsonObject dm : sortDesc(st.findAll("demands", "uid", uid), "cxid")) arr.add(ContentActions.demandOut(st, dm, null));
			for (JsonObject p : sortDesc(st.findAll("projects", "uid", uid), "proid")) arr.add(ProjectActions.asMsg(st, p));
			return ok(arr);
		}
		if ("getnearbylist".equals(a)) return nearby(st, uid, false);
		if ("setshock".equals(a)) {
			JsonObject u = st.user(uid);
			if (u == null) return fail("0");
			u.addProperty("shaketime", String.valueOf(System.currentTimeMillis()));
			return ok("");
		}
		if ("getshocklist".equals(a)) return nearby(st, uid, true);
		if ("getxsdata".equals(a)) {
			JsonArray arr = new JsonArray();
			for (JsonObject w : page(sortDesc(st.table("wishes"), "id"), "id", s(d, "minid"), i(d, "limit", 5))) {
				JsonObject o = w.deepCopy();
				o.addProperty("ID", s(w, "id"));
				Store.addUserBrief(o, st.user(s(w, "uid")));
				o.remove("likes");
				arr.add(o);
			}
			return ok(arr);
		}
		if ("addxsgood".equals(a)) {
			JsonObject w = st.find("wishes", "id", s(d, "id"));
			if (w == null || st.user(uid) == null) return fail("0");
			return like(w, uid) ? ok("1") : fail("2");
		}
		if ("setwebim".equals(a)) {
			JsonObject from = st.find("users", "hxid", s(d, "fromhxid"));
			JsonObject to = st.find("users", "hxid", s(d, "tohxid"));
			if (from == null || to == null) return fail("0");
			JsonObject m = new JsonObject();
			m.addProperty("fromhxid", s(d, "fromhxid"));
			m.addProperty("tohxid", s(d, "tohxid"));
			st.insert("webims", "imid", m);
			return okOne(st.userOut(to, s(from, "uid"))); // the reader parses msg as a user list
		}
		if ("getgirllist".equals(a)) {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject u : st.table("users")) {
				if (!"2".equals(s(u, "gender"))) continue;
				if (!st.matches(u, "usertype", s(d, "usertype"), null)) continue;
				if (!st.matches(u, "cityid", s(d, "cityid"), "city")) continue;
				rows.add(st.userOut(u, uid));
			}
			JsonArray arr = new JsonArray();
			for (JsonObject o : page(sortDesc(rows, "fanscount"), "uid", s(d, "minid"), i(d, "limit", 20))) arr.add(o);
			return ok(arr);
		}
		return null;
	}

	/** usertype, gender, cityid, industryid, vocationid filters; "0" or "" lets all through. */
	private static boolean filter(Store st, JsonObject u, JsonObject d) {
		for (String k : new String[] {"usertype", "gender"}) if (!st.matches(u, k, s(d, k), null)) return false;
		return st.matches(u, "cityid", s(d, "cityid"), "city") && st.matches(u, "industryid", s(d, "industryid"), "industry")
				&& st.matches(u, "vocationid", s(d, "vocationid"), "vocation");
	}

	/** status 1 follows, 2 unfollows. */
	static JsonElement attention(Store st, String uid, String other, String status) {
		if (st.user(uid) == null || st.user(other) == null || uid.equals(other)) return fail("0");
		return st.link(!"2".equals(status), "follows", "followid", "uid", uid, "attentionid", other);
	}

	/** Registered users whose mobile is in the user's uploaded phone book. */
	private static List<JsonObject> phoneFriends(Store st, JsonObject u) {
		List<String> book = Arrays.asList(s(u, "phonebook").replace("'", "").replace(" ", "").split(","));
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject o : st.table("users"))
			if (o != u && s(o, "mobile").length() > 0 && book.contains(s(o, "mobile"))) rows.add(o);
		return rows;
	}

	/** Users with a known location, nearest first; for shake only those who shook lately. */
	private static JsonElement nearby(Store st, String uid, boolean shake) {
		final JsonObject me = st.user(uid);
		if (me == null || (!shake && s(me, "lat").length() == 0)) return fail("0");
		long now = System.currentTimeMillis();
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject u : st.table("users")) {
			if (u == me || s(u, "lat").length() == 0) continue;
			if (shake && (s(u, "shaketime").length() == 0 || now - Long.parseLong(s(u, "shaketime")) > SHAKE_WINDOW_MILLIS))
				continue;
			JsonObject o = st.userOut(u, uid);
			o.addProperty("distance", String.valueOf(Math.round(km(me, u) * 1000)));
			o.addProperty("ctime", shake ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(s(u, "shaketime")))) : s(u, "ctime"));
			rows.add(o);
		}
		Collections.sort(rows, new Comparator<JsonObject>() {
			public int compare(JsonObject x, JsonObject y) {
				return Double.compare(d(x, "distance"), d(y, "distance"));
			}
		});
		JsonArray arr = new JsonArray();
		for (JsonObject o : rows) arr.add(o);
		return ok(arr);
	}

	private static double km(JsonObject a, JsonObject b) {
		double la1 = Math.toRadians(d(a, "lat")), la2 = Math.toRadians(d(b, "lat"));
		double dl = Math.toRadians(d(b, "lon") - d(a, "lon"));
		double c = Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dl);
		return 6371 * Math.acos(Math.max(-1, Math.min(1, c)));
	}

	/** One like per user and day: adds 1 to good and returns true, or false when already liked. */
	static boolean like(JsonObject row, String uid) {
		String key = uid + "@" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		JsonArray likes = row.has("likes") ? row.getAsJsonArray("likes") : new JsonArray();
		for (JsonElement e : likes) if (e.getAsString().equals(key)) return false;
		likes.add(key);
		row.add("likes", likes);
		row.addProperty("good", String.valueOf(i(row, "good", 0) + 1));
		return true;
	}
}
