package bangchuang.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * The backend stand-in's data: named tables of JSON rows held in memory, seeded from
 * stubs/server/data.json (or the file named by the system property bangchuang.server.data),
 * plus uploaded files and the SMS codes handed out. Tests read and seed it through these methods.
 */
public class Store {
	private final Map<String, List<JsonObject>> tables = new LinkedHashMap<String, List<JsonObject>>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, Long> codeTimes = new HashMap<String, Long>();
	private final Random random = new Random();
	/** How long a code sent by getcode / getretrievecode stays valid. */
	private static final long CODE_LIFETIME_MILLIS = 10 * 60 * 1000L;
	/** The base URL of the request being answered, for replies that carry full addresses. */
	String baseUrl = "";

	static Store seeded() throws IOException {
		Store s = new Store();
		File f = dataFile();
		JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
				.getAsJsonObject();
		for (Entry<String, JsonElement> e : root.entrySet()) {
			if ("files".equals(e.getKey())) {
				for (Entry<String, JsonElement> fe : e.getValue().getAsJsonObject().entrySet())
					s.files.put(fe.getKey(), fe.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
				continue;
			}
			List<JsonObject> rows = s.table(e.getKey());
			for (JsonElement r : e.getValue().getAsJsonArray()) rows.add(r.getAsJsonObject());
		}
		return s;
	}

	private static File dataFile() throws IOException {
		String p = System.getProperty("bangchuang.server.data");
		if (p != null) return new File(p);
		File dir = new File("").getAbsoluteFile();
		while (dir != null) {
			File f = new File(dir, "stubs/server/data.json");
			if (f.isFile()) return f;
			dir = dir.getParentFile();
		}
		throw new IOException("stubs/server/data.json not found");
	}

	// ---- tables ----

	/** The rows of a table, created empty when missing. */
	public List<JsonObject> table(String name) {
		List<JsonObject> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<JsonObject>();
			tables.put(name, t);
		}
		return t;
	}

	/** The first row whose field equals the value, or null. */
	public JsonObject find(String table, String key, String value) {
		if (value == null) return null;
		for (JsonObject o : table(table)) if (value.equals(s(o, key))) return o;
		return null;
	}

	/** The first row whose two fields equal the two values, or null. */
	public JsonObject find(String table, String key, String value, String key2, String value2) {
		for (JsonObject o : table(table)) if (s(o, key).equals(value) && s(o, key2).equals(value2)) return o;
		return null;
	}

	public List<JsonObject> findAll(String table, String key, String value) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : table(table)) if (value != null && value.equals(s(o, key))) out.add(o);
		return out;
	}

	/** Adds a row with the next numeric id under idKey and the current time under ctime. */
	public JsonObject insert(String table, String idKey, JsonObject row) {
		int max = 0;
		for (JsonObject o : table(table)) {
			try {
				max = Math.max(max, Integer.parseInt(s(o, idKey)));
			} catch (NumberFormatException e) {
				// ids that are not numbers do not count
			}
		}
		row.addProperty(idKey, String.valueOf(max + 1));
		if (!row.has("ctime")) row.addProperty("ctime", now());
		table(table).add(row);
		return row;
	}

	/**
	 * Adds or removes the row joining key = value and key2 = value2: fails "1" when adding one that
	 * is there, "0" when removing one that is not.
	 */
	JsonObject link(boolean add, String table, String idKey, String key, String value, String key2, String value2) {
		JsonObject row = find(table, key, value, key2, value2);
		if (!add) {
			if (row == null) return fail("0");
			table(table).remove(row);
		} else {
			if (row != null) return fail("1");
			row = new JsonObject();
			row.addProperty(key, value);
			row.addProperty(key2, value2);
			insert(table, idKey, row);
		}
		return ok("");
	}

	// ---- users ----

	public JsonObject user(String uid) {
		return find("users", "uid", uid);
	}

	public JsonObject userByName(String name) {
		JsonObject u = find("users", "username", name);
		return u != null ? u : find("users", "mobile", name);
	}

	public boolean follows(String uid, String otherUid) {
		return find("follows", "uid", uid, "attentionid", otherUid) != null;
	}

	/** A user as the app reads it (model.User fields), seen by the viewer uid. */
	public JsonObject userOut(JsonObject u, String viewer) {
		JsonObject o = u.deepCopy();
		o.remove("password");
		o.remove("supplement");
		o.remove("invest");
		o.remove("lat");
		o.remove("lon");
		o.remove("shaketime");
		String uid = s(u, "uid");
		o.addProperty("userhead", s(u, "avater"));
		o.addProperty("moblie", s(u, "mobile"));
		o.addProperty("cityname", name("city", s(u, "cityid")));
		o.addProperty("industryname", name("industry", s(u, "industryid")));
		o.addProperty("vocationname", name("vocation", s(u, "vocationid")));
		o.addProperty("isattention", viewer != null && follows(viewer, uid) ? "1" : "0");
		o.addProperty("fanscount", String.valueOf(findAll("follows", "attentionid", uid).size()));
		o.addProperty("attentioncount", String.valueOf(findAll("follows", "uid", uid).size()));
		o.addProperty("cxcount", String.valueOf(findAll("demands", "uid", uid).size()));
		o.addProperty("procount", String.valueOf(findAll("projects", "uid", uid).size()));
		return o;
	}

	/** userOut of the user with the uid, or an empty object when there is none. */
	JsonObject userOut(String uid, String viewer) {
		JsonObject u = user(uid);
		return u == null ? new JsonObject() : userOut(u, viewer);
	}

	/** Puts the user's username, avater and gender on a reply row ("" each when the user is null). */
	static void addUserBrief(JsonObject o, JsonObject u) {
		o.addProperty("username", s(u, "username"));
		o.addProperty("avater", s(u, "avater"));
		o.addProperty("gender", s(u, "gender"));
	}

	public JsonArray usersOut(List<JsonObject> users, String viewer) {
		JsonArray a = new JsonArray();
		for (JsonObject u : users) a.add(userOut(u, viewer));
		return a;
	}

	/** Name of a city / industry / vocation id, "" when unknown. */
	public String name(String table, String id) {
		JsonObject o = find(table, table + "id", id);
		return o == null ? "" : s(o, table + "name");
	}

	/** True when the filter value is unset ("", "0", null) or equals the row's id or name. */
	public boolean matches(JsonObject row, String idKey, String filter, String nameTable) {
		if (filter == null || filter.length() == 0 || "0".equals(filter)) return true;
		String v = s(row, idKey);
		if (filter.equals(v)) return true;
		return nameTable != null && filter.equals(name(nameTable, v));
	}

	// ---- codes ----

	/** Sends (makes) a fresh 4-digit code for the mobile. */
	public String newCode(String mobile) {
		String code = String.valueOf(1000 + random.nextInt(9000)); // the app autofills 4 digits from the SMS
		codes.put(mobile, code);
		codeTimes.put(mobile, System.currentTimeMillis());
		return code;
	}

	/** The code last sent to the mobile, or null. */
	public String code(String mobile) {
		return codes.get(mobile);
	}

	/** "" when right, else the app's error msg: 1 no code, 2 expired, 5 wrong code. */
	String checkCode(String mobile, String code) {
		String c = codes.get(mobile);
		if (c == null) return "1";
		if (System.currentTimeMillis() - codeTimes.get(mobile) > CODE_LIFETIME_MILLIS) return "2";
		if (!c.equals(code)) return "5";
		return "";
	}

	void useCode(String mobile) {
		codes.remove(mobile);
		codeTimes.remove(mobile);
	}

	// ---- files ----

	String saveUpload(String dir, String name, byte[] content) {
		String safe = name.replaceAll("[^A-Za-z0-9._-]", "_");
		String path = "Uploads/" + (dir == null || dir.length() == 0 ? "pic" : dir.replaceAll("[^A-Za-z0-9_]", ""))
				+ "/" + (files.size() + 1) + "_" + safe;
		files.put(path, content);
		return path;
	}

	/** A stored file; seeded image paths get a plain placeholder image. */
	public byte[] file(String path) {
		byte[] b = files.get(path);
		if (b != null) return b;
		if (path.matches("(?i).*\\.(png|jpg|jpeg|gif)$")) return placeholder(path);
		return null;
	}

	private byte[] placeholder(String path) {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0x4080C0 ^ (path.hashCode() & 0x3F3F3F)));
		g.fillRect(0, 0, 64, 64);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			return new byte[0];
		}
		return out.toByteArray();
	}

	// ---- reply and field helpers ----

	static String s(JsonObject o, String key) {
		if (o == null) return "";
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int i(JsonObject o, String key, int dflt) {
		try {
			return (int) Double.parseDouble(s(o, key));
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	static double d(JsonObject o, String key) {
		try {
			return Double.parseDouble(s(o, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static JsonObject ok(JsonElement msg) {
		JsonObject r = new JsonObject();
		r.addProperty("ret", "success");
		r.add("msg", msg);
		return r;
	}

	/** success with msg a one-row array. */
	static JsonObject okOne(JsonElement row) {
		JsonArray a = new JsonArray();
		a.add(row);
		return ok(a);
	}

	static JsonObject ok(String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("ret", "success");
		r.addProperty("msg", msg);
		return r;
	}

	static JsonObject fail(String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("ret", "error");
		r.addProperty("msg", msg);
		return r;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Rows sorted by a numeric field, largest first. */
	static List<JsonObject> sortDesc(List<JsonObject> rows, final String key) {
		List<JsonObject> l = new ArrayList<JsonObject>(rows);
		Collections.sort(l, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				return Double.compare(d(b, key), d(a, key));
			}
		});
		return l;
	}

	/**
	 * One page as the app asks for it: the rows after the one whose idKey equals minid ("0" or
	 * "" = from the start), at most limit of them.
	 */
	static List<JsonObject> page(List<JsonObject> rows, String idKey, String minid, int limit) {
		int start = 0;
		if (minid != null && minid.length() > 0 && !"0".equals(minid)) {
			start = rows.size();
			for (int k = 0; k < rows.size(); k++) {
				if (minid.equals(s(rows.get(k), idKey))) {
					start = k + 1;
					break;
				}
			}
		}
		if (limit <= 0) limit = 10;
		return new ArrayList<JsonObject>(rows.subList(Math.min(start, rows.size()), Math.min(rows.size(), start + limit)));
	}

	static boolean contains(JsonObject row, String text, String... keys) {
		if (text == null || text.trim().length() == 0) return false;
		for (String k : keys) if (s(row, k).contains(text.trim())) return true;
		return false;
	}
}
