package bangchuang.server;

import static bangchuang.server.Store.contains;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The backend stand-in's content actions: banners, life feed, demands, college (activities,
 * books, Q&A), girl section, makerspaces, hero news, reception day, share statistics.
 */
class ContentActions {

	static JsonElement handle(Store st, String a, JsonObject d) {
		String uid = s(d, "uid");
		if ("getbanner".equals(a)) {
			JsonArray arr = new JsonArray();
			for (JsonObject b : st.findAll("banners", "type", s(d, "type"))) arr.add(b.deepCopy());
			return ok(arr);
		}
		if ("setsharestatistic".equals(a)) {
			JsonObject o = new JsonObject();
			o.addProperty("uid", uid);
			o.addProperty("type", s(d, "type"));
			o.addProperty("did", s(d, "did"));
			st.insert("shares", "shareid", o);
			return ok("");
		}
		JsonElement r = life(st, a, d, uid);
		if (r == null) r = demands(st, a, d, uid);
		if (r == null) r = college(st, a, d, uid);
		if (r == null) r = girls(st, a, d, uid);
		if (r == null) r = news(st, a, d);
		return r;
	}

	// ---- life ----

	private static JsonElement life(Store st, String a, JsonObject d, String uid) {
		if ("getlifedata".equals(a) || "getpersonallifedata".equals(a)) {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject l : sortDesc(st.table("life"), "id")) {
				if ("getpersonallifedata".equals(a) ? !s(l, "uid").equals(uid)
						: !st.matches(l, "cityid", s(d, "cityid"), "city")
								|| (i(d, "tag", 0) != 0 && !s(d, "tag").equals(s(l, "tag"))))
					continue;
				rows.add(l);
			}
			JsonArray arr = new JsonArray();
			for (JsonObject l : page(rows, "id", s(d, "minid"), i(d, "limit", 10))) arr.add(lifeOut(st, l));
			return ok(arr);
		}
		if ("setlifedata".equals(a)) {
			if (st.user(uid) == null || (s(d, "content").trim().length() == 0 && s(d, "image").length() == 0)) return fail("0");
			JsonObject l = new JsonObject();
			for (String k : new String[] {"image", "content", "tag", "cityid", "uid"}) l.addProperty(k, s(d, k));
			l.addProperty("good", "0");
			st.insert("life", "id", l);
			return ok("");
		}
		if ("deletelifedata".equals(a)) {
			JsonObject l = st.find("life", "id", s(d, "id"));
			if (l == null) return fail("0");
			st.table("life").remove(l);
			st.table("lifecomments").removeAll(st.findAll("lifecomments", "lifeid", s(l, "id")));
			return ok("");
		}
		if ("addlifecomment".equals(a)) {
			JsonObject l = st.find("life", "id", s(d, "lifeid"));
			if (l == null || st.user(uid) == null || s(d, "content").trim().length() == 0) return fail("0");
			JsonObject c = new JsonObject();
			c.addProperty("lifeid", s(l, "id"));
			c.addProperty("uid", uid);
			c.addProperty("content", s(d, "content"));
			st.insert("lifecomments", "commentid", c);
			return ok("");
		}
		if ("addlifegood".equals(a)) {
			JsonObject l = st.find("life", "id", s(d, "id"));
			if (l == null || st.user(uid) == null) return fail("0");
			if (!PeopleActions.like(l, uid)) return fail("2");
			JsonArray goods = l.has("goods") ? l.getAsJsonArray("goods") : new JsonArray();
			goods.add(uid);
			l.add("goods", goods);
			return ok("1");
		}
		return null;
	}

	/** A life post as model.LifeModel: the poster, "|"-joined images, likers and comments. */
	private static JsonObject lifeOut(Store st, JsonObject l) {
		JsonObject o = l.deepCopy();
		o.remove("likes");
		o.addProperty("ID", s(l, "id"));
		Store.addUserBrief(o, st.user(s(l, "uid")));
		JsonArray goods = new JsonArray();
		if (l.has("goods")) {
			for (JsonElement e : l.getAsJsonArray("goods")) {
				JsonObject g = st.user(e.getAsString());
				if (g != null) goods.add(st.userOut(g, null));
			}
		}
		o.add("goods", goods);
		JsonArray comments = new JsonArray();
		for (JsonObject c : st.findAll("lifecomments", "lifeid", s(l, "id"))) {
			JsonObject co = c.deepCopy();
			co.addProperty("username", s(st.user(s(c, "uid")), "username"));
			comments.add(co);
		}
		o.add("comments", comments);
		return o;
	}

	// ---- demands ----

	/** A demand as model.Msg (type "1"), with its poster under user. */
	static JsonObject demandOut(Store st, JsonObject dm, String viewer) {
		JsonObject o = dm.deepCopy();
		o.addProperty("type", "1");
		o.addProperty("cityname", st.name("city", s(dm, "cityid")));
		o.addProperty("industryname", st.name("industry", s(dm, "industryid")));
		o.addProperty("collects", String.valueOf(st.findAll("cxcollects", "cxid", s(dm, "cxid")).size()));
		o.addProperty("iscollect", st.find("cxcollects", "cxid", s(dm, "cxid"), "uid", viewer) != null ? "1" : "0");
		o.add("user", st.userOut(s(dm, "uid"), null));
		return o;
	}

	private static JsonElement demands(Store st, String a, JsonObject d, String uid) {
		if ("getcxcontent".equals(a)) {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject dm : st.table("demands"))
				if (st.matches(dm, "cityid", s(d, "cityid"), "city") && st.matches(dm, "industryid", s(d, "industryid"), "industry"))
					rows.add(dm);
			String type = s(d, "type");
			if ("ishot".equals(type)) rows = sortDesc(rows, "hits");
			else {
				rows = sortDesc(rows, "cxid");
				if ("istop".equals(type)) {
					List<JsonObject> top = new ArrayList<JsonObject>();
					for (JsonObject dm : rows) if ("1".equals(s(dm, "istop"))) top.add(dm);
					rows.removeAll(top);
					top.addAll(rows);
					rows = top;
				}
			}
			JsonArray arr = new JsonArray();
			for (JsonObject dm : page(rows, "cxid", s(d, "minid"), i(d, "count", 10))) arr.add(demandOut(st, dm, uid));
			return ok(arr);
		}
		if ("searchCX".equals(a) || "searchprojectandcx".equals(a)) {
			JsonArray arr = new JsonArray();
			for (JsonObject dm : sortDesc(st.table("demands"), "cxid"))
				if (contains(dm, s(d, "content"), "title", "content")) arr.add(demandOut(st, dm, uid));
			if ("searchprojectandcx".equals(a))
				for (JsonObject p : sortDesc(st.table("projects"), "proid"))
					if (contains(p, s(d, "content"), "title", "intro")) arr.add(ProjectActions.asMsg(st, p));
			return ok(arr);
		}
		if ("getcxdetail".equals(a)) {
			JsonObject dm = st.find("demands", "cxid", s(d, "cxid"));
			if (dm == null) return fail("0");
			dm.addProperty("hits", String.valueOf(i(dm, "hits", 0) + 1));
			return okOne(demandOut(st, dm, uid));
		}
		if ("cxcollect".equals(a)) {
			JsonObject dm = st.find("demands", "cxid", s(d, "cxid"));
			if (dm == null || st.user(uid) == null) return fail("0");
			return st.link(!"2".equals(s(d, "type")), "cxcollects", "collectid", "cxid", s(dm, "cxid"), "uid", uid);
		}
		if ("addcx".equals(a)) {
			if (st.user(uid) == null || s(d, "title").trim().length() == 0) return fail("2");
			if (st.find("demands", "title", s(d, "title").trim()) != null) return fail("1");
			JsonObject dm = new JsonObject();
			for (String k : new String[] {"uid", "content", "cityid", "industryid", "source", "cxtype"}) dm.addProperty(k, s(d, k));
			dm.addProperty("title", s(d, "title").trim());
			dm.addProperty("hits", "0");
			st.insert("demands", "cxid", dm);
			return ok("");
		}
		if ("mycxlist".equals(a)) {
			JsonArray arr = new JsonArray();
			for (JsonObject dm : sortDesc(st.findAll("demands", "uid", uid), "cxid")) arr.add(demandOut(st, dm, uid));
			return ok(arr);
		}
		return null;
	}

	// ---- college ----

	private static JsonObject askOut(Store st, JsonObject q) {
		JsonObject o = q.deepCopy();
		Store.addUserBrief(o, st.user(s(q, "uid")));
		o.addProperty("indusrty", st.name("industry", s(q, "industryid")));
		o.addProperty("industryname", st.name("industry", s(q, "industryid")));
		List<JsonObject> answers = st.findAll("answers", "askid", s(q, "askid"));
		o.addProperty("num", String.valueOf(answers.size()));
		// "0" while no answer has been accepted, as the list adapter reads it for its best mark
		o.addProperty("answer", s(q, "acceptid").isEmpty() || "0".equals(s(q, "acceptid")) ? "0" : "1");
		o.addProperty("acceptid", s(q, "acceptid"));
		return o;
	}

	private static JsonObject schoolOut(Store st, JsonObject c, String uid, String table) {
		JsonObject o = c.deepCopy();
		o.remove("likes");
		if ("schools".equals(table)) {
			o.addProperty("isenroll", st.find("enrolls", "strainid", s(c, "id"), "uid", uid) != null ? "1" : "0");
		} else {
			o.addProperty("tjz", s(st.user(s(c, "uid")), "username"));
			o.addProperty("time", s(c, "ctime"));
		}
		return o;
	}

	private static JsonElement college(Store st, String a, JsonObject d, String uid) {
		if ("getschooldata".equals(a) || "getbooksdata".equals(a)) {
			String table = "getschooldata".equals(a) ? "schools" : "books";
			List<JsonObject> rows = new ArrayList<JsonObject>();
			String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
			for (JsonObject c : sortDesc(st.table(table), "id")) {
				if (!st.matches(c, "cityid", s(d, "cityid"), "city")) continue;
				// expiration: "1" open for sign-up (starts today or later), "2" ended, else all
				boolean ended = s(c, "startdate").compareTo(today) < 0;
				if ("schools".equals(table) && ("1".equals(s(d, "expiration")) && ended || "2".equals(s(d, "expiration")) && !ended))
					continue;
				rows.add(c);
			}
			JsonArray arr = new JsonArray();
			for (JsonObject c : page(rows, "id", s(d, "minid"), i(d, "limit", 10))) arr.add(schoolOut(st, c, uid, table));
			return ok(arr);
		}
		if ("getschooldataforperson".equals(a)) {
			JsonArray arr = new JsonArray();
			for (JsonObject c : sortDesc(st.table("schools"), "id")) {
				boolean in = st.find("enrolls", "strainid", s(c, "id"), "uid", uid) != null;
				if ("1".equals(s(d, "ispublish")) ? s(c, "uid").equals(uid) : in) arr.add(schoolOut(st, c, uid, "schools"));
			}
			return ok(arr);
		}
		if ("getbookdataforperson".equals(a)) {
			JsonArray arr = new JsonArray();
			for (JsonObject c : sortDesc(st.findAll("books", "uid", uid), "id")) arr.add(schoolOut(st, c, uid, "books"));
			return ok(arr);
		}
		if ("enrollschoolactivity".equals(a)) {
			JsonObject c = st.find("schools", "id", s(d, "strainid"));
			if (c == null || st.user(uid) == null) return fail("0");
			return st.link(!"0".equals(s(d, "isenroll")), "enrolls", "enrollid", "strainid", s(c, "id"), "uid", uid);
		}
		if ("enrollgame".equals(a)) {
			if (st.user(uid) == null) return fail("0");
			if (st.find("games", "uid", uid) != null) return fail("1");
			JsonObject g = new JsonObject();
			g.addProperty("uid", uid);
			st.insert("games", "gameid", g);
			return ok("");
		}
		if ("getbooksdetail".equals(a)) {
			JsonObject b = st.find("books", "id", s(d, "bookid"));
			if (b == null) return fail("0");
			JsonObject o = schoolOut(st, b, uid, "books");
			o.addProperty("username", s(st.user(s(b, "uid")), "username"));
			return okOne(o);
		}
		if ("setbookgood".equals(a)) {
			JsonObject b = st.find("books", "id", s(d, "bookid"));
			if (b == null || st.user(s(d, "userid")) == null) return fail("0");
			String key = s(d, "userid");
			JsonArray likes = b.has("likes") ? b.getAsJsonArray("likes") : new JsonArray();
			for (JsonElement e : likes) if (e.getAsString().equals(key)) return fail("2");
			likes.add(key);
			b.add("likes", likes);
			b.addProperty("zan", String.valueOf(i(b, "zan", 0) + 1));
			return ok("");
		}
		if ("getasksdataforindex".equals(a) || "getasksdataforlist".equals(a) || "searchasksdataforlist".equals(a)) {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject q : sortDesc(st.table("asks"), "askid")) {
				if ("searchasksdataforlist".equals(a) && !contains(q, s(d, "content"), "title", "content")) continue;
				if (!st.matches(q, "industryid", s(d, "industryid"), "industry")) continue;
				rows.add(q);
			}
			if (!"searchasksdataforlist".equals(a)) rows = page(rows, "askid", s(d, "minid"), i(d, "limit", 10));
			JsonArray arr = new JsonArray();
			for (JsonObject q : rows) arr.add(askOut(st, q));
			return ok(arr);
		}
		if ("getaskstartforindex".equals(a)) {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject u : st.table("users")) {
				int n = st.findAll("answers", "uid", s(u, "uid")).size();
				if (n == 0) continue;
				JsonObject o = st.userOut(u, null);
				o.addProperty("num", String.valueOf(n));
				o.addProperty("level", String.valueOf(1 + n / 5));
				o.addProperty("indusrty", s(o, "industryname"));
				rows.add(o);
			}
			JsonArray arr = new JsonArray();
			for (JsonObject o : page(sortDesc(rows, "num"), "uid", "0", i(d, "limit", 8))) arr.add(o);
			return ok(arr);
		}
		if ("getasksdataforperson".equals(a)) {
			JsonArray arr = new JsonArray();
			for (JsonObject q : sortDesc(st.table("asks"), "askid")) {
				boolean answered = st.find("answers", "askid", s(q, "askid"), "uid", uid) != null;
				if ("1".equals(s(d, "isask")) ? s(q, "uid").equals(uid) : answered) arr.add(askOut(st, q));
			}
			return ok(arr);
		}
		if ("setask".equals(a)) {
			if (st.user(uid) == null || s(d, "title").trim().length() == 0) return fail("0");
			JsonObject q = new JsonObject();
			for (String k : new String[] {"uid", "title", "content", "industryid"}) q.addProperty(k, s(d, k));
			q.addProperty("acceptid", "0");
			st.insert("asks", "askid", q);
			return ok("");
		}
		if ("getasksdetail".equals(a)) {
			JsonObject q = st.find("asks", "askid", s(d, "askid"));
			if (q == null) return fail("0");
			return okOne(askOut(st, q));
		}
		if ("getanswerdetail".equals(a)) {
			JsonObject q = st.find("asks", "askid", s(d, "askid"));
			if (q == null) return fail("0");
			JsonArray arr = new JsonArray();
			for (JsonObject an : st.findAll("answers", "askid", s(q, "askid"))) {
				JsonObject o = an.deepCopy();
				JsonObject u = st.user(s(an, "uid"));
				Store.addUserBrief(o, u);
				o.addProperty("industryname", st.name("industry", s(u, "industryid")));
				o.addProperty("acceptstatus", s(an, "answerid").equals(s(q, "acceptid")) ? "1" : "0");
				arr.add(o);
			}
			return ok(arr);
		}
		if ("setanswer".equals(a)) {
			JsonObject q = st.find("asks", "askid", s(d, "askid"));
			if (q == null || st.user(uid) == null || s(d, "content").trim().length() == 0) return fail("0");
			JsonObject an = new JsonObject();
			an.addProperty("askid", s(q, "askid"));
			an.addProperty("uid", uid);
			an.addProperty("content", s(d, "content"));
			st.insert("answers", "answerid", an);
			return ok("");
		}
		if ("setbestanswer".equals(a) || "deletemyanswer".equals(a)) {
			JsonObject q = st.find("asks", "askid", s(d, "askid"));
			JsonObject an = st.find("answers", "answerid", s(d, "answerid"));
			if (q == null || an == null || !s(an, "askid").equals(s(q, "askid"))) return fail("0");
			if ("setbestanswer".equals(a)) {
				if (!s(q, "uid").equals(uid) || !"0".equals(s(q, "acceptid")) && s(q, "acceptid").length() > 0) return fail("0");
				q.addProperty("acceptid", s(an, "answerid"));
			} else {
				if (!s(an, "uid").equals(uid)) return fail("0");
				st.table("answers").remove(an);
				if (s(q, "acceptid").equals(s(an, "answerid"))) q.addProperty("acceptid", "0");
			}
			return ok("");
		}
		return null;
	}

	// ---- girl section and makerspaces ----

	private static JsonObject partyOut(Store st, JsonObject g, String uid) {
		JsonObject o = g.deepCopy();
		o.addProperty("isenroll", st.find("girlenrolls", "aid", s(g, "catid"), "uid", uid) != null ? "1" : "0");
		o.addProperty("totalnum", String.valueOf(st.findAll("girlenrolls", "aid", s(g, "catid")).size()));
		return o;
	}

	private static JsonElement girls(Store st, String a, JsonObject d, String uid) {
		if ("getgirldata".equals(a)) {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject g : sortDesc(st.table("girlparties"), "catid")) {
				if (!st.matches(g, "cityid", s(d, "cityid"), "city")) continue;
				if (!st.matches(g, "type", s(d, "type"), null)) continue;
				if ("1".equals(s(d, "isbest")) && !"1".equals(s(g, "isbest"))) continue;
				rows.add(g);
			}
			JsonArray arr = new JsonArray();
			for (JsonObject g : page(rows, "catid", s(d, "minid"), i(d, "limit", 10))) arr.add(partyOut(st, g, uid));
			return ok(arr);
		}
		if ("enrollgirlactivity".equals(a)) {
			JsonObject g = st.find("girlparties", "catid", s(d, "aid"));
			if (g == null || st.user(uid) == null) return fail("0");
			if (st.find("girlenrolls", "aid", s(g, "catid"), "uid", uid) != null) return fail("1");
			JsonObject e = new JsonObject();
			e.addProperty("aid", s(g, "catid"));
			e.addProperty("uid", uid);
			st.insert("girlenrolls", "enrollid", e);
			return ok("");
		}
		if ("getgirldataforperson".equals(a) || "getgirlcommentforperson".equals(a)) {
			String table = "getgirldataforperson".equals(a) ? "girlenrolls" : "girlcomments";
			JsonArray arr = new JsonArray();
			for (JsonObject g : sortDesc(st.table("girlparties"), "catid")) {
				if (st.find(table, "aid", s(g, "catid"), "uid", uid) != null) arr.add(partyOut(st, g, uid));
			}
			return ok(arr);
		}
		if ("getypdata".equals(a)) {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject y : sortDesc(st.table("spaces"), "ypid"))
				if (st.matches(y, "cityid", s(d, "cityid"), "city") && st.matches(y, "industryid", s(d, "industryid"), "industry"))
					rows.add(y);
			JsonArray arr = new JsonArray();
			for (JsonObject y : page(rows, "ypid", s(d, "minid"), i(d, "limit", 10))) arr.add(spaceOut(st, y));
			return ok(arr);
		}
		if ("getspecialdata".equals(a)) {
			JsonObject y = st.find("spaces", "ypid", s(d, "ypid"));
			if (y == null) return fail("0");
			y.addProperty("hits", String.valueOf(i(y, "hits", 0) + 1));
			JsonArray arr = new JsonArray();
			arr.add(spaceOut(st, y));
			// the form prefixes the base URL to pic itself
			return okRaw(arr);
		}
		if ("addspacedata".equals(a) || "editspacedata".equals(a)) {
			if (st.user(uid) == null || s(d, "title").trim().length() == 0) return fail("0");
			JsonObject y;
			if ("editspacedata".equals(a)) {
				y = st.find("spaces", "ypid", s(d, "ypid"));
				if (y == null || !s(y, "uid").equals(uid)) return fail("0");
			} else {
				y = new JsonObject();
				y.addProperty("hits", "0");
				st.insert("spaces", "ypid", y);
			}
			for (String k : new String[] {"uid", "title", "intro", "pic", "company", "tel", "cityid", "tags", "address", "foundtime"})
				y.addProperty(k, s(d, k));
			// the form sends the founding day in seconds and reads it back as yyyy-MM-dd
			if (s(d, "foundtime").matches("\\d+"))
				y.addProperty("foundtime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(Long.parseLong(s(d, "foundtime")) * 1000)));
			return ok("");
		}
		if ("myzckjlist".equals(a)) {
			JsonArray arr = new JsonArray();
			for (JsonObject y : sortDesc(st.findAll("spaces", "uid", uid), "ypid")) {
				JsonObject o = new JsonObject();
				o.addProperty("cxid", s(y, "ypid"));
				o.addProperty("title", s(y, "title"));
				o.addProperty("content", s(y, "intro"));
				o.addProperty("ctime", s(y, "ctime"));
				o.addProperty("hits", s(y, "hits"));
				o.addProperty("pic", s(y, "pic"));
				o.addProperty("uid", uid);
				o.addProperty("type", "6");
				arr.add(o);
			}
			return ok(arr);
		}
		return null;
	}

	private static JsonObject spaceOut(Store st, JsonObject y) {
		JsonObject o = y.deepCopy();
		o.addProperty("cityname", st.name("city", s(y, "cityid")));
		if (!o.has("collects")) o.addProperty("collects", "0");
		return o;
	}

	/** A reply whose image paths stay as stored (see Server.absolutize). */
	private static JsonObject okRaw(JsonArray arr) {
		JsonObject r = ok(arr);
		r.addProperty("raw", "1");
		return r;
	}

	// ---- news, heroes, reception day ----

	private static JsonElement news(Store st, String a, JsonObject d) {
		if ("getheronewslist".equals(a) || "getheronewslistforlist".equals(a) || "getbcnewslist".equals(a)) {
			String table = "getbcnewslist".equals(a) ? "bcnews" : "heronews";
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject n : sortDesc(st.table(table), "cxid")) {
				if (!st.matches(n, "cityid", s(d, "cityid"), "city")) continue;
				// the hero list asks for kind "1" (与英雄干杯) or "0" (天使英雄汇); elsewhere "0" means all
				boolean all = "0".equals(s(d, "type")) && !"getheronewslistforlist".equals(a);
				if (s(d, "type").length() > 0 && !all && !s(d, "type").equals(s(n, "kind"))) continue;
				rows.add(n);
			}
			JsonArray arr = new JsonArray();
			for (JsonObject n : page(rows, "cxid", s(d, "minid"), i(d, "limit", 10))) arr.add(n.deepCopy());
			return ok(arr);
		}
		if ("enrolllistforindex".equals(a)) {
			JsonArray arr = new JsonArray();
			for (JsonObject e : st.table("receptions")) {
				if (!st.matches(e, "cityid", s(d, "cityid"), "city")) continue;
				if (s(d, "type").length() > 0 && !s(d, "type").equals(s(e, "type"))) continue;
				arr.add(e.deepCopy());
			}
			return arr.size() == 0 ? fail("") : ok(arr.toString());
		}
		return null;
	}
}
