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
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The backend stand-in's project actions: index and list pages with filters and search,
 * details, favourites, comments, financing shares and lead, appraisal rounds, scoring.
 * A project is split into 40 shares; appraisal rounds hold 10 people each.
 */
class ProjectActions {
	static final int SHARES = 40;

	static JsonElement handle(Store st, String a, JsonObject d) {
		String uid = s(d, "uid");
		if ("getprojectforindex".equals(a)) return list(st, d, "isfinance", "1", 3);
		if ("getassessforindex".equals(a)) return list(st, d, "isassess", "1", 3);
		if ("getscoreforindex".equals(a)) return scoreIndex(st, d);
		if ("getfinanceprojectlist".equals(a)) return list(st, d, "isfinance", "1", 10);
		if ("getallprojectlist".equals(a)) return list(st, d, null, null, 10);
		if ("getassessprojectlist".equals(a)) return list(st, d, "isassess", "1", 10);
		if ("getscoreprojectlist".equals(a)) return list(st, d, "isscore", "1", 10);
		if ("getsuccessprojectlist".equals(a)) return list(st, d, "issuccess", "1", 10);
		if ("searchfinanceprojectlist".equals(a)) return search(st, d, "isfinance");
		if ("searchallprojectlist".equals(a)) return search(st, d, null);
		if ("searchassessprojectlist".equals(a)) return search(st, d, "isassess");
		if ("getlifetips".equals(a)) return lifetips(st);
		JsonObject p = st.find("projects", "proid", s(d, "proid"));
		if ("getprojectdetail".equals(a) || "getfinancedetail".equals(a) || "getscoreprojectdetail".equals(a)
				|| "getassessdetail".equals(a)) {
			if (p == null) return fail("0");
			p.addProperty("hits", String.valueOf(i(p, "hits", 0) + 1));
			JsonObject r = okOne(projectOut(st, p, uid));
			if ("getassessdetail".equals(a)) {
				JsonObject mine = st.find("assesses", "proid", s(p, "proid"), "uid", uid);
				r.addProperty("assess", mine == null ? "0" : s(mine, "money"));
			}
			if ("getfinancedetail".equals(a)) r.getAsJsonArray("msg").get(0).getAsJsonObject().add("finance", financeList(st, p).getAsJsonObject().get("msg"));
			return r;
		}
		if ("getprojectforperson".equals(a)) return forPerson(st, p, uid);
		if ("getsuccessprojectlistdetail".equals(a)) {
			if (p == null) return fail("0");
			JsonObject o = new JsonObject();
			o.addProperty("money", s(p, "money"));
			o.addProperty("rounds", s(p, "rounds"));
			o.addProperty("totalscore", s(p, "totalscore"));
			return okOne(o);
		}
		if ("isprojectcollect".equals(a)) return st.find("collects", "proid", s(d, "proid"), "uid", uid) != null ? ok("1") : fail("0");
		if ("projectcollect".equals(a)) return collect(st, p, uid, s(d, "type"));
		if ("getprojectcomment".equals(a)) return comments(st, d);
		if ("insercomment".equals(a)) {
			if (p == null || st.user(uid) == null || s(d, "content").trim().length() == 0) return fail("0");
			JsonObject c = new JsonObject();
			c.addProperty("proid", s(p, "proid"));
			c.addProperty("uid", uid);
			c.addProperty("content", s(d, "content"));
			st.insert("comments", "commentid", c);
			return ok("");
		}
		if ("getfinancelist".equals(a)) return financeList(st, p);
		if ("getisinvest".equals(a)) {
			JsonObject inv = st.find("invests", "proid", s(d, "proid"), "uid", uid);
			if (inv == null) return fail("0");
			JsonObject m = new JsonObject();
			m.addProperty("num", s(inv, "num"));
			m.addProperty("islead", s(inv, "islead"));
			return ok(m.toString());
		}
		if ("insertinvest".equals(a)) return insertInvest(st, p, uid, i(d, "num", 0));
		if ("applyorcancellead".equals(a)) {
			JsonObject inv = st.find("invests", "proid", s(d, "proid"), "uid", uid);
			if (inv == null) return fail("0");
			inv.addProperty("islead", "1".equals(s(d, "type")) ? "2" : "1");
			return ok("");
		}
		if ("getassesslist".equals(a)) return assessList(st, s(d, "proid"), s(d, "round"), null);
		if ("getpersonalassesslist".equals(a)) return assessList(st, s(d, "proid"), null, uid);
		if ("ismaxormin".equals(a)) return maxOrMin(st, d);
		if ("sumbitassess".equals(a)) return submitAssess(st, p, uid, s(d, "money"));
		if ("financestandarddetail".equals(a)) return standardDetail(st, p, uid);
		if ("submitstardandscore".equals(a)) return submitStandard(st, p, uid, d);
		if ("getpptip".equals(a)) {
			if (p == null || s(p, "ppt").length() == 0) return fail("");
			return ok(st.baseUrl + s(p, "ppt"));
		}
		if ("submitvideoorpptscore".equals(a)) {
			if (p == null || st.user(uid) == null) return fail("0");
			String type = s(d, "type");
			for (JsonObject m : st.findAll("mediascores", "proid", s(p, "proid")))
				if (s(m, "uid").equals(uid) && s(m, "type").equals(type)) return fail("1");
			JsonObject m = new JsonObject();
			m.addProperty("proid", s(p, "proid"));
			m.addProperty("uid", uid);
			m.addProperty("type", type);
			m.addProperty("score", s(d, "score"));
			st.insert("mediascores", "msid", m);
			return ok("");
		}
		if ("getscoremydetail".equals(a)) return scoreMine(st, p, uid);
		if ("getscorebasedetail".equals(a)) return scoreBase(st, p);
		if ("getscoreperioddetail".equals(a)) return scorePeriod(st, p);
		if ("collectslist".equals(a)) return collectsList(st, uid);
		if ("myprojectlist".equals(a)) {
			JsonArray arr = new JsonArray();
			for (JsonObject o : st.findAll("projects", "uid", uid)) arr.add(asMsg(st, o));
			return ok(arr);
		}
		return null;
	}

	// ---- lists ----

	/** The list tabs: "1" 推荐 (top projects first), "3" 最热 (most viewed), "2" 最新 and "0"/"" newest first. */
	private static List<JsonObject> sorted(List<JsonObject> rows, String type) {
		if ("3".equals(type)) return sortDesc(rows, "hits");
		List<JsonObject> l = sortDesc(rows, "proid");
		if ("1".equals(type)) {
			List<JsonObject> top = new ArrayList<JsonObject>();
			for (JsonObject o : l) if ("1".equals(s(o, "istop"))) top.add(o);
			l.removeAll(top);
			top.addAll(l);
			return top;
		}
		return l;
	}

	private static JsonElement list(Store st, JsonObject d, String flag, String flagValue, int dfltLimit) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject p : st.table("projects")) {
			if (flag != null && !flagValue.equals(s(p, flag))) continue;
			if (!st.matches(p, "cityid", s(d, "cityid"), "city")) continue;
			if (!st.matches(p, "industryid", s(d, "industryid"), "industry")) continue;
			rows.add(p);
		}
		boolean score = "isscore".equals(flag);
		rows = sorted(rows, s(d, "type"));
		int limit = i(d, "limit", dfltLimit);
		JsonArray arr = new JsonArray();
		for (JsonObject p : page(rows, "proid", s(d, "minid"), limit)) {
			JsonObject o = projectOut(st, p, s(d, "uid"));
			if (score) o.addProperty("type", "1");
			arr.add(o);
		}
		return ok(arr);
	}

	/** One project per kind: most raters (1), best standard (2), video (3) and BP score (4). */
	private static JsonElement scoreIndex(Store st, JsonObject d) {
		JsonArray arr = new JsonArray();
		List<String> used = new ArrayList<String>();
		for (int k = 1; k <= 4; k++) {
			JsonObject best = null;
			double bestNum = -1;
			for (JsonObject p : st.table("projects")) {
				if (!"1".equals(s(p, "isscore")) || used.contains(s(p, "proid"))) continue;
				if (!st.matches(p, "cityid", s(d, "cityid"), "city")) continue;
				double n = Double.parseDouble(scoreNum(st, p, String.valueOf(k)));
				if (n > bestNum) {
					bestNum = n;
					best = p;
				}
			}
			if (best == null) continue;
			used.add(s(best, "proid"));
			JsonObject o = projectOut(st, best, null);
			o.addProperty("type", String.valueOf(k));
			o.addProperty("num", scoreNum(st, best, String.valueOf(k)));
			arr.add(o);
		}
		return ok(arr);
	}

	private static JsonElement search(Store st, JsonObject d, String flag) {
		JsonArray arr = new JsonArray();
		String text = s(d, "title");
		for (JsonObject p : sortDesc(st.table("projects"), "proid")) {
			if (flag != null && !"1".equals(s(p, flag))) continue;
			if (!contains(p, text, "title", "intro")) continue;
			arr.add(projectOut(st, p, null));
		}
		return ok(arr);
	}

	/** A tip for the home grid, in turn by the day, from the lifetips table. */
	private static JsonElement lifetips(Store st) {
		List<JsonObject> tips = st.table("lifetips");
		if (tips.isEmpty()) return fail("");
		int day = (int) (System.currentTimeMillis() / 86400000L);
		return ok(s(tips.get(day % tips.size()), "content"));
	}

	// ---- one project ----

	static JsonObject projectOut(Store st, JsonObject p, String viewer) {
		JsonObject o = p.deepCopy();
		String proid = s(p, "proid");
		o.remove("pics");
		o.remove("details");
		o.addProperty("cityname", st.name("city", s(p, "cityid")));
		o.addProperty("industryname", st.name("industry", s(p, "industryid")));
		o.addProperty("collectnum", String.valueOf(st.findAll("collects", "proid", proid).size()));
		JsonArray pics = new JsonArray();
		if (p.has("pics")) {
			for (JsonElement e : p.getAsJsonArray("pics")) {
				JsonObject pic = new JsonObject();
				pic.addProperty("picpath", e.getAsString());
				pics.add(pic);
			}
		}
		o.add("pictrue", pics);
		o.add("user", st.userOut(s(p, "uid"), viewer));
		int shares = 0;
		for (JsonObject inv : st.findAll("invests", "proid", proid)) shares += i(inv, "num", 0);
		o.addProperty("investnum", String.valueOf(shares));
		o.addProperty("nowmoney", String.valueOf(Math.round(d(p, "financeamount") / SHARES * shares * 100) / 100.0));
		int n = st.findAll("assesses", "proid", proid).size();
		o.addProperty("totalnum", String.valueOf(n % 10));
		o.addProperty("nowrounds", String.valueOf(n / 10 + 1));
		o.add("assess", assessRows(st, proid, String.valueOf(n / 10 + 1), null));
		o.addProperty("num", scoreNum(st, p, "1"));
		o.addProperty("isscored", viewer != null && st.find("standardscores", "key", proid + "#" + viewer) != null ? "1" : "0");
		return o;
	}

	private static JsonElement forPerson(Store st, JsonObject p, String uid) {
		if (p == null) return fail("0");
		JsonObject o = new JsonObject();
		o.addProperty("isfinance", s(p, "isfinance"));
		o.addProperty("isassess", s(p, "isassess"));
		o.addProperty("isscore", s(p, "isscore"));
		JsonObject inv = st.find("invests", "proid", s(p, "proid"), "uid", uid);
		o.addProperty("financevalue", inv == null ? "null" : s(inv, "num"));
		JsonObject mine = st.find("assesses", "proid", s(p, "proid"), "uid", uid);
		o.addProperty("assessvalue", mine == null ? "null" : s(mine, "money"));
		JsonObject sc = st.find("standardscores", "key", s(p, "proid") + "#" + uid);
		o.addProperty("scorevalue", sc == null ? "null" : s(sc, "total"));
		return okOne(o);
	}

	// ---- favourites and comments ----

	/** type 1 adds the favourite, 2 removes it. */
	private static JsonElement collect(Store st, JsonObject p, String uid, String type) {
		if (p == null || st.user(uid) == null) return fail("0");
		return st.link(!"2".equals(type), "collects", "collectid", "proid", s(p, "proid"), "uid", uid);
	}

	private static JsonElement comments(Store st, JsonObject d) {
		JsonArray arr = new JsonArray();
		List<JsonObject> rows = sortDesc(st.findAll("comments", "proid", s(d, "proid")), "commentid");
		for (JsonObject c : page(rows, "commentid", s(d, "minid"), i(d, "limit", 10))) {
			JsonObject o = c.deepCopy();
			o.add("user", st.userOut(s(c, "uid"), null));
			arr.add(o);
		}
		return ok(arr);
	}

	private static JsonElement collectsList(Store st, String uid) {
		JsonArray arr = new JsonArray();
		for (JsonObject c : sortDesc(st.findAll("collects", "uid", uid), "collectid")) {
			JsonObject p = st.find("projects", "proid", s(c, "proid"));
			if (p != null) arr.add(asMsg(st, p));
		}
		for (JsonObject c : st.findAll("cxcollects", "uid", uid)) {
			JsonObject dm = st.find("demands", "cxid", s(c, "cxid"));
			if (dm != null) arr.add(ContentActions.demandOut(st, dm, uid));
		}
		return ok(arr);
	}

	/** A project as a row of the "mine" lists (model.Msg): cxid holds the project id, type "2". */
	static JsonObject asMsg(Store st, JsonObject p) {
		JsonObject o = new JsonObject();
		o.addProperty("cxid", s(p, "proid"));
		o.addProperty("title", s(p, "title"));
		o.addProperty("content", s(p, "intro"));
		o.addProperty("ctime", s(p, "ctime"));
		o.addProperty("hits", s(p, "hits"));
		o.addProperty("collects", String.valueOf(st.findAll("collects", "proid", s(p, "proid")).size()));
		o.addProperty("uid", s(p, "uid"));
		o.addProperty("pic", s(p, "themephoto"));
		o.addProperty("type", "2");
		o.addProperty("disabled", s(p, "disabled"));
		o.addProperty("industryname", st.name("industry", s(p, "industryid")));
		o.add("user", st.userOut(s(p, "uid"), null));
		return o;
	}

	// ---- financing ----

	private static JsonElement financeList(Store st, JsonObject p) {
		if (p == null) return fail("0");
		JsonArray arr = new JsonArray();
		for (JsonObject inv : st.findAll("invests", "proid", s(p, "proid"))) {
			JsonObject o = inv.deepCopy();
			Store.addUserBrief(o, st.user(s(inv, "uid")));
			o.addProperty("money", String.valueOf(Math.round(d(p, "financeamount") / SHARES * i(inv, "num", 0) * 100) / 100.0));
			arr.add(o);
		}
		return ok(arr);
	}

	/** Adds a verified investor's shares (at most what is left of 40); msg.num is the project's total. */
	private static JsonElement insertInvest(Store st, JsonObject p, String uid, int num) {
		JsonObject r = fail("0");
		r.addProperty("confirm", "");
		if (p == null || st.user(uid) == null || num <= 0) return r;
		// The investor's identity check, as the app reads it (AccountActions.appConfirm).
		String cf = s(st.user(uid), "confirm");
		if (!"1".equals(cf)) {
			r.addProperty("confirm", AccountActions.appConfirm(cf));
			return r;
		}
		int total = 0;
		for (JsonObject inv : st.findAll("invests", "proid", s(p, "proid"))) total += i(inv, "num", 0);
		if (total + num > SHARES) return r;
		JsonObject inv = st.find("invests", "proid", s(p, "proid"), "uid", uid);
		if (inv == null) {
			inv = new JsonObject();
			inv.addProperty("proid", s(p, "proid"));
			inv.addProperty("uid", uid);
			inv.addProperty("num", "0");
			inv.addProperty("islead", "1");
			st.insert("invests", "investid", inv);
		}
		inv.addProperty("num", String.valueOf(i(inv, "num", 0) + num));
		JsonObject m = new JsonObject();
		m.addProperty("num", String.valueOf(total + num));
		return ok(m.toString());
	}

	// ---- appraisal ----

	private static JsonElement assessList(Store st, String proid, String round, String uid) {
		return ok(assessRows(st, proid, round, uid));
	}

	/** The appraisals of a round and/or a user, with the appraiser and the round's max / min marks. */
	private static JsonArray assessRows(Store st, String proid, String round, String uid) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject as : st.findAll("assesses", "proid", proid)) {
			if (round != null && !s(as, "round").equals(round)) continue;
			if (uid != null && !s(as, "uid").equals(uid)) continue;
			rows.add(as);
		}
		JsonArray arr = new JsonArray();
		for (JsonObject as : rows) {
			JsonObject o = as.deepCopy();
			Store.addUserBrief(o, st.user(s(as, "uid")));
			o.addProperty("rounds", s(as, "round"));
			String ext = extreme(st, proid, s(as, "round"), d(as, "money"));
			o.addProperty("ismax", "max".equals(ext) ? "1" : "0");
			o.addProperty("ismin", "min".equals(ext) ? "1" : "0");
			arr.add(o);
		}
		return arr;
	}

	/** "max" / "min" when the value is the round's highest / lowest (of two or more), else "". */
	private static String extreme(Store st, String proid, String round, double v) {
		double max = Double.NEGATIVE_INFINITY, min = Double.POSITIVE_INFINITY;
		int n = 0;
		for (JsonObject as : st.findAll("assesses", "proid", proid)) {
			if (!s(as, "round").equals(round)) continue;
			max = Math.max(max, d(as, "money"));
			min = Math.min(min, d(as, "money"));
			n++;
		}
		if (n < 2 || max == min) return "";
		return v == max ? "max" : v == min ? "min" : "";
	}

	private static JsonElement maxOrMin(Store st, JsonObject d) {
		for (JsonObject as : st.findAll("assesses", "proid", s(d, "proid"))) {
			if (s(as, "uid").equals(s(d, "uid")) && s(as, "round").equals(s(d, "round"))) {
				String ext = extreme(st, s(d, "proid"), s(d, "round"), d(as, "money"));
				return ext.length() > 0 ? ok(ext) : fail("0");
			}
		}
		return fail("0");
	}

	/** One appraisal per user and project, in the round that is filling up; replies that round and its count. */
	private static JsonElement submitAssess(Store st, JsonObject p, String uid, String money) {
		if (p == null || st.user(uid) == null) return fail("0");
		try {
			if (Double.parseDouble(money) <= 0) return fail("0");
		} catch (NumberFormatException e) {
			return fail("0");
		}
		if (st.find("assesses", "proid", s(p, "proid"), "uid", uid) != null) return fail("1");
		int n = st.findAll("assesses", "proid", s(p, "proid")).size();
		JsonObject as = new JsonObject();
		as.addProperty("proid", s(p, "proid"));
		as.addProperty("uid", uid);
		as.addProperty("money", money);
		as.addProperty("round", String.valueOf(n / 10 + 1));
		st.insert("assesses", "assessid", as);
		JsonObject r = ok("");
		r.addProperty("round", String.valueOf(n / 10 + 1));
		r.addProperty("newnum", String.valueOf(n % 10 + 1));
		return r;
	}

	// ---- scoring ----

	/** The ten criteria with this project's text for each and the viewer's given score. */
	private static JsonElement standardDetail(Store st, JsonObject p, String uid) {
		if (p == null) return fail("0");
		JsonObject mine = st.find("standardscores", "key", s(p, "proid") + "#" + uid);
		JsonObject texts = p.has("details") ? p.getAsJsonObject("details") : new JsonObject();
		JsonArray arr = new JsonArray();
		int k = 0;
		for (JsonObject c : st.table("criteria")) {
			JsonObject o = c.deepCopy();
			o.addProperty("content", s(texts, s(c, "infoid")));
			addOrNull(o, "score", mine == null ? null : mine.getAsJsonArray("scores").get(k).getAsString());
			arr.add(o);
			k++;
		}
		return ok(arr);
	}

	/** value1..value10 are "infoid,score"; one scoring per user and project. */
	private static JsonElement submitStandard(Store st, JsonObject p, String uid, JsonObject d) {
		if (p == null || st.user(uid) == null) return fail("0");
		String key = s(p, "proid") + "#" + uid;
		if (st.find("standardscores", "key", key) != null) return fail("1");
		JsonArray scores = new JsonArray();
		double total = 0;
		for (int k = 1; k <= st.table("criteria").size(); k++) {
			String v = s(d, "value" + k);
			String sc = v.indexOf(',') >= 0 ? v.substring(v.indexOf(',') + 1) : "";
			try {
				total += Double.parseDouble(sc);
			} catch (NumberFormatException e) {
				return fail("0");
			}
			scores.add(sc);
		}
		JsonObject o = new JsonObject();
		o.addProperty("key", key);
		o.addProperty("proid", s(p, "proid"));
		o.addProperty("uid", uid);
		o.add("scores", scores);
		o.addProperty("total", String.valueOf(Math.round(total)));
		st.table("standardscores").add(o);
		return ok("");
	}

	private static List<JsonObject> standardScores(Store st, String proid) {
		return st.findAll("standardscores", "proid", proid);
	}

	private static List<JsonObject> media(Store st, String proid, String type) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonObject m : st.findAll("mediascores", "proid", proid)) if (s(m, "type").equals(type)) l.add(m);
		return l;
	}

	/** kind 1 raters, 2 average standard total, 3 average video, 4 average BP score. */
	static String scoreNum(Store st, JsonObject p, String kind) {
		String proid = s(p, "proid");
		List<JsonObject> rows = "1".equals(kind) || "2".equals(kind) ? standardScores(st, proid)
				: media(st, proid, "3".equals(kind) ? "1" : "2");
		if ("1".equals(kind)) return String.valueOf(rows.size());
		double sum = 0;
		for (JsonObject r : rows) sum += d(r, "2".equals(kind) ? "total" : "score");
		return rows.isEmpty() ? "0" : String.valueOf(Math.round(sum / rows.size() * 10) / 10.0);
	}

	private static JsonElement scoreMine(Store st, JsonObject p, String uid) {
		if (p == null) return fail("0");
		String proid = s(p, "proid");
		JsonObject o = new JsonObject();
		JsonObject mine = st.find("standardscores", "key", proid + "#" + uid);
		addOrNull(o, "mybasescore", mine == null ? null : s(mine, "total"));
		List<JsonObject> base = standardScores(st, proid);
		double sum = 0;
		for (JsonObject b : base) sum += d(b, "total");
		addOrNull(o, "basetotalscore", base.isEmpty() ? null : String.valueOf(sum));
		addOrNull(o, "basetotalnum", base.isEmpty() ? null : String.valueOf(base.size()));
		String[][] parts = {{"1", "myvedioscore", "vediototalscore", "vedionum"}, {"2", "mypptscore", "pptfiletotalscore", "pptnum"}};
		for (String[] part : parts) {
			List<JsonObject> m = media(st, proid, part[0]);
			String my = null;
			double t = 0;
			for (JsonObject x : m) {
				t += d(x, "score");
				if (s(x, "uid").equals(uid)) my = s(x, "score");
			}
			addOrNull(o, part[1], my);
			addOrNull(o, part[2], m.isEmpty() ? null : String.valueOf(t));
			addOrNull(o, part[3], m.isEmpty() ? null : String.valueOf(m.size()));
		}
		o.addProperty("video", s(p, "video"));
		o.addProperty("ppt", s(p, "ppt"));
		return okOne(o);
	}

	private static void addOrNull(JsonObject o, String k, String v) {
		if (v == null) o.add(k, JsonNull.INSTANCE);
		else o.addProperty(k, v);
	}

	/** The average of each criterion (out of 10) over all scorings. */
	private static JsonElement scoreBase(Store st, JsonObject p) {
		if (p == null) return fail("0");
		List<JsonObject> base = standardScores(st, s(p, "proid"));
		JsonArray arr = new JsonArray();
		for (int k = 0; k < st.table("criteria").size(); k++) {
			double sum = 0;
			for (JsonObject b : base) sum += Double.parseDouble(b.getAsJsonArray("scores").get(k).getAsString());
			JsonObject o = new JsonObject();
			o.addProperty("avgscore", base.isEmpty() ? "" : String.valueOf(Math.round(sum / base.size() * 10) / 10.0));
			arr.add(o);
		}
		return ok(arr);
	}

	/** How many standard totals fall in 0-30, 30-40, ..., 90-100 (b0..b7). */
	private static JsonElement scorePeriod(Store st, JsonObject p) {
		if (p == null) return fail("0");
		int[] bands = new int[8];
		for (JsonObject b : standardScores(st, s(p, "proid"))) {
			double t = d(b, "total");
			int k = t < 30 ? 0 : Math.min(7, (int) ((t - 30) / 10) + 1);
			bands[k]++;
		}
		JsonObject o = new JsonObject();
		for (int k = 0; k < 8; k++) o.addProperty("b" + k, String.valueOf(bands[k]));
		return ok(o.toString());
	}
}
