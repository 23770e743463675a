package bangchuang.server;

import static bangchuang.server.Store.fail;
import static bangchuang.server.Store.i;
import static bangchuang.server.Store.ok;
import static bangchuang.server.Store.okOne;
import static bangchuang.server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The backend stand-in's start and account actions: lists of cities / industries / vocations,
 * login, register with SMS codes, passwords, profile, supplementary info, version check, location.
 */
class AccountActions {

	static JsonElement handle(Store st, String action, JsonObject d) {
		if ("getciv".equals(action)) return getciv(st, d);
		if ("login".equals(action)) return login(st, d);
		if ("inserthx".equals(action)) return inserthx(st, d);
		if ("checkversion".equals(action)) return checkversion(st, d);
		if ("getcode".equals(action)) return getcode(st, d, true);
		if ("getretrievecode".equals(action)) return getcode(st, d, false);
		if ("checkcode".equals(action)) return checkcode(st, d);
		if ("registeruser".equals(action)) return register(st, d);
		if ("retrievepwd".equals(action)) return retrievepwd(st, d);
		if ("changepwd".equals(action)) return changepwd(st, d);
		if ("updatemobile".equals(action)) return updatemobile(st, d);
		if ("updatepersonalinfo".equals(action)) return updateinfo(st, d);
		if ("getpresonalinfo".equals(action)) return getsupplement(st, d);
		if ("supplementinfo".equals(action)) return supplement(st, d, "supplement");
		if ("supplemeninvestinfo".equals(action)) return supplement(st, d, "invest");
		if ("getcheckstatus".equals(action)) return checkstatus(st, d);
		if ("setLXY".equals(action)) return setlxy(st, d);
		if ("statisticfans".equals(action)) return statisticfans(st, d);
		return null;
	}

	/** tablename city / vocation / industry: the whole table in its sequence order. */
	private static JsonElement getciv(Store st, JsonObject d) {
		String t = s(d, "tablename");
		if (!"city".equals(t) && !"vocation".equals(t) && !"industry".equals(t)) return fail("tablename");
		JsonArray a = new JsonArray();
		for (JsonObject o : st.table(t)) {
			JsonObject c = o.deepCopy();
			if ("vocation".equals(t)) {
				// model.VocationModel keeps its fields as vocaid / voname under these getters
				c.addProperty("vocaid", s(o, "vocationid"));
				c.addProperty("voname", s(o, "vocationname"));
			}
			a.add(c);
		}
		return ok(a);
	}

	/** username may be the name or the mobile; password is the MD5 the app sends. */
	private static JsonElement login(Store st, JsonObject d) {
		JsonObject u = st.userByName(s(d, "username"));
		if (u == null) return fail("1");
		if (!s(u, "password").equalsIgnoreCase(s(d, "password"))) return fail("2");
		JsonObject r = ok("");
		r.addProperty("uid", s(u, "uid"));
		r.add("userdata", st.userOut(u, null));
		return r;
	}

	private static JsonElement inserthx(Store st, JsonObject d) {
		JsonObject u = st.user(s(d, "uid"));
		if (u == null || s(d, "hxid").length() == 0) return fail("0");
		u.addProperty("hxid", s(d, "hxid"));
		return ok("");
	}

	/** success with the newer version's download when the stored code is above the sent one. */
	private static JsonElement checkversion(Store st, JsonObject d) {
		JsonObject best = null;
		for (JsonObject v : st.table("versions")) {
			if (!s(d, "source").equals(s(v, "source")) && s(d, "source").length() > 0) continue;
			if (best == null || i(v, "code", 0) > i(best, "code", 0)) best = v;
		}
		if (best == null || i(best, "code", 0) <= i(d, "code", 0)) return fail("0");
		JsonObject o = new JsonObject();
		o.addProperty("ip", s(best, "ip"));
		o.addProperty("versionname", s(best, "versionname"));
		o.addProperty("code", s(best, "code"));
		return okOne(o);
	}

	/** getcode refuses a mobile already bound (1); getretrievecode needs a bound one (1). */
	private static JsonElement getcode(Store st, JsonObject d, boolean mustBeNew) {
		String m = s(d, "mobile").trim();
		if (m.length() == 0) return fail("2");
		boolean bound = st.find("users", "mobile", m) != null;
		if (mustBeNew == bound) return fail("1");
		st.newCode(m);
		return ok("");
	}

	private static JsonElement checkcode(Store st, JsonObject d) {
		String m = s(d, "mobile").trim();
		if (!m.matches("\\d{11}|\\+\\d{3,}")) return fail("4");
		String err = st.checkCode(m, s(d, "code").trim());
		return err.length() > 0 ? fail(err) : ok("");
	}

	private static JsonElement register(Store st, JsonObject d) {
		String name = s(d, "username").trim();
		if (name.length() == 0 || s(d, "password").length() == 0) return fail("3");
		if (st.find("users", "username", name) != null) return fail("1");
		if (s(d, "mobile").length() > 0 && st.find("users", "mobile", s(d, "mobile")) != null) return fail("2");
		JsonObject u = new JsonObject();
		for (String k : new String[] {"username", "usertype", "gender", "avater", "mobile", "password", "cityid",
				"industryid", "vocationid"})
			u.addProperty(k, s(d, k));
		u.addProperty("hxid", "");
		u.addProperty("intro", "");
		u.addProperty("salt", Long.toHexString(System.nanoTime()));
		st.insert("users", "uid", u);
		st.useCode(s(d, "mobile"));
		JsonObject r = ok("");
		r.addProperty("uid", s(u, "uid"));
		return r;
	}

	private static JsonElement retrievepwd(Store st, JsonObject d) {
		String m = s(d, "mobile").trim();
		JsonObject u = st.find("users", "mobile", m);
		if (u == null) return fail("4");
		String err = st.checkCode(m, s(d, "code").trim());
		if (err.length() > 0) return fail("5".equals(err) ? "1" : err);
		u.addProperty("password", s(d, "password"));
		st.useCode(m);
		return ok("");
	}

	private static JsonElement changepwd(Store st, JsonObject d) {
		JsonObject u = st.user(s(d, "userid"));
		if (u == null) return fail("0");
		if (!s(u, "password").equalsIgnoreCase(s(d, "oldpwd"))) return fail("1");
		u.addProperty("password", s(d, "newpwd"));
		return ok("");
	}

	private static JsonElement updatemobile(Store st, JsonObject d) {
		String m = s(d, "mobile").trim();
		JsonObject u = st.user(s(d, "uid"));
		if (st.find("users", "mobile", m) != null) return fail("4");
		String err = st.checkCode(m, s(d, "code").trim());
		if (err.length() > 0) return fail("5".equals(err) ? "1" : err); // the app's 5 means the update failed
		if (u == null) return fail("5");
		u.addProperty("mobile", m);
		st.useCode(m);
		return ok("");
	}

	/** keyname username / intro / cityid / industryid / vocationid / avater, keyvalue the value. */
	private static JsonElement updateinfo(Store st, JsonObject d) {
		JsonObject u = st.user(s(d, "uid"));
		String key = s(d, "keyname");
		if (u == null || !key.matches("username|intro|cityid|industryid|vocationid|avater|gender")) return fail("0");
		String value = s(d, "keyvalue");
		if ("username".equals(key)) {
			JsonObject other = st.find("users", "username", value.trim());
			if (other != null && other != u) return fail("2");
			value = value.trim();
		}
		u.addProperty(key, value);
		return ok("");
	}

	private static final String[] SUPPLEMENT = {"realname", "idcard", "idcardpath", "education", "school", "address",
			"memo"};
	private static final String[] INVEST = {"profession", "netasset", "income", "investment", "industrys", "identity"};

	/** Stores the sent fields under the user; a new submission waits for review again. */
	private static JsonElement supplement(Store st, JsonObject d, String part) {
		JsonObject u = st.user(s(d, "uid"));
		if (u == null) return fail("0");
		JsonObject info = new JsonObject();
		for (String k : "supplement".equals(part) ? SUPPLEMENT : INVEST) info.addProperty(k, s(d, k));
		u.add(part, info);
		u.addProperty("confirm", "0");
		return ok("");
	}

	private static JsonElement getsupplement(Store st, JsonObject d) {
		JsonObject u = st.user(s(d, "uid"));
		if (u == null || (!u.has("supplement") && !u.has("invest"))) return fail("0");
		JsonObject o = new JsonObject();
		for (String k : SUPPLEMENT) o.addProperty(k, u.has("supplement") ? s(u.getAsJsonObject("supplement"), k) : "");
		for (String k : INVEST) o.addProperty(k, u.has("invest") ? s(u.getAsJsonObject("invest"), k) : "");
		return okOne(o);
	}

	/**
	 * Stored confirm: "" nothing sent, "0" waiting, "1" passed, "2" refused. As the app reads it:
	 * "0" nothing sent, "1" passed, "2" under review (both lock the form), "3" refused with msg the
	 * reviewer's note.
	 */
	private static JsonElement checkstatus(Store st, JsonObject d) {
		JsonObject u = st.user(s(d, "uid"));
		JsonObject r = ok(u == null ? "" : s(u, "confirmmsg"));
		r.addProperty("confirm", appConfirm(s(u, "confirm")));
		return r;
	}

	/** A stored confirm as the app reads it (see checkstatus). */
	static String appConfirm(String stored) {
		return "".equals(stored) ? "0" : "0".equals(stored) ? "2" : "2".equals(stored) ? "3" : stored;
	}

	private static JsonElement setlxy(Store st, JsonObject d) {
		JsonObject u = st.user(s(d, "uid"));
		if (u == null) return fail("0");
		u.addProperty("lon", s(d, "lon"));
		u.addProperty("lat", s(d, "lat"));
		return ok("");
	}

	private static JsonElement statisticfans(Store st, JsonObject d) {
		String uid = s(d, "uid");
		JsonObject o = new JsonObject();
		o.addProperty("focusnum", String.valueOf(st.findAll("follows", "uid", uid).size()));
		o.addProperty("fansnum", String.valueOf(st.findAll("follows", "attentionid", uid).size()));
		o.addProperty("collectnum", String.valueOf(st.findAll("collects", "uid", uid).size()
				+ st.findAll("cxcollects", "uid", uid).size()));
		return okOne(o);
	}
}
