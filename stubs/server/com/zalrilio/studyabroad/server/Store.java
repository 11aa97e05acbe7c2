// Stand-in for the app's backend: the data store, seeded from /seed.json and changed by the write actions.
package com.zalrilio.studyabroad.server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import org.json.JSONArray;
import org.json.JSONObject;

public final class Store {
	private static final String[] INDEXED = { "state", "city", "school", "enterprise", "specialty" };
	private final JSONObject root;
	private final Map<String, Req.Upload> uploads = new HashMap<>();

	private Store(JSONObject root) throws Exception {
		this.root = root;
		JSONArray index = root.getJSONArray("search_index");
		for (String type : INDEXED)
			for (JSONObject o : where(table(type), x -> x.optInt("country_id", 1) == 1))
				if (indexEntry(type, o.optInt("id")) == null)
					index.put(Api.o("type", type, "obj_id", o.optInt("id"), "views", 0));
		for (int i = 0; i < index.length(); i++)
			index.getJSONObject(i).put("id", i + 1);
	}

	static Store load() throws Exception {
		try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
			if (in == null)
				throw new IOException("seed.json is not on the class path");
			return new Store(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
		}
	}

	/** The whole data set (tables are arrays of objects with int ids). */
	public JSONObject root() {
		return root;
	}

	public JSONObject conf() {
		return root.optJSONObject("config");
	}

	public List<JSONObject> all(String table) {
		JSONArray a = root.optJSONArray(table);
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; i < a.length(); i++)
			l.add(a.optJSONObject(i));
		return l;
	}

	public List<JSONObject> where(String table, Predicate<JSONObject> p) {
		List<JSONObject> l = all(table);
		l.removeIf(p.negate());
		return l;
	}

	public JSONObject get(String table, int id) {
		for (JSONObject o : all(table))
			if (o.optInt("id") == id)
				return o;
		return null;
	}

	/** Adds a record with the next free id (key "id", or "mid" for users) and returns it. */
	public JSONObject add(String table, JSONObject o) {
		String key = table.equals("users") ? "mid" : "id";
		if (!table.equals("favors") && !table.equals("suggests") && !table.equals("mails")) {
			int max = 0;
			for (JSONObject x : all(table))
				max = Math.max(max, x.optInt(key));
			Api.put(o, key, max + 1);
		}
		root.optJSONArray(table).put(o);
		return o;
	}

	public static String table(String type) {
		switch (type) {
		case "state": return "states";
		case "city": return "cities";
		case "school": return "schools";
		case "enterprise": return "enterprises";
		case "specialty": return "specialties";
		case "article": return "articles";
		case "laboratory_teacher": return "labs";
		case "specialty_course": return "courses";
		case "faq": return "topics";
		default: return null;
		}
	}

	/** The picture reference of a record: its "pic", else table_id. */
	public static String pic(String table, JSONObject o) {
		return o.optString("pic", table + "_" + o.optInt("id"));
	}

	public String title(String table, int id) {
		JSONObject o = get(table, id);
		return o == null ? "" : o.optString("ch_name", o.optString("title"));
	}

	// users

	public JSONObject user(int mid) {
		if (mid <= 0)
			return null;
		for (JSONObject u : all("users"))
			if (u.optInt("mid") == mid)
				return u;
		return null;
	}

	/** A user by user name, mobile or e-mail. */
	public JSONObject userByLogin(String name) {
		if (name == null || name.isEmpty())
			return null;
		for (JSONObject u : all("users"))
			if (name.equals(u.optString("username")) || name.equals(u.optString("mobile")) || name.equalsIgnoreCase(u.optString("email")))
				return u;
		return null;
	}

	// favourites: favors[] = {mid, obj_type, obj_id}, in the order they were added

	public boolean hasFavor(int mid, String type, int id) {
		return favorIndex(mid, type, id) >= 0;
	}

	private int favorIndex(int mid, String type, int id) {
		JSONArray a = root.optJSONArray("favors");
		for (int i = 0; i < a.length(); i++) {
			JSONObject f = a.optJSONObject(i);
			if (f.optInt("mid") == mid && f.optString("obj_type").equals(type) && f.optInt("obj_id") == id)
				return i;
		}
		return -1;
	}

	public void setFavor(int mid, String type, int id, boolean on) {
		int i = favorIndex(mid, type, id);
		if (on && i < 0)
			add("favors", Api.o("mid", mid, "obj_type", type, "obj_id", id));
		else if (!on && i >= 0)
			root.optJSONArray("favors").remove(i);
	}

	/** The user's favourites, newest first; type null = all types. */
	public List<JSONObject> favors(int mid, String type) {
		List<JSONObject> l = where("favors", f -> f.optInt("mid") == mid && (type == null || f.optString("obj_type").equals(type)));
		java.util.Collections.reverse(l);
		return l;
	}

	// search index

	JSONObject indexEntry(String type, int objId) {
		for (JSONObject e : all("search_index"))
			if (e.optString("type").equals(type) && e.optInt("obj_id") == objId)
				return e;
		return null;
	}

	// uploads

	public Req.Upload upload(String id) {
		return uploads.get(id);
	}

	/** Keeps an uploaded file and returns its picture reference ("upload/<id>"). */
	String putUpload(Req.Upload u) {
		String id = (uploads.size() + 1) + "-" + Integer.toHexString(new java.util.Random().nextInt(0x1000000));
		byte[] d = u.data;
		String type = d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P' ? "image/png"
				: d.length > 2 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8 ? "image/jpeg" : u.type;
		uploads.put(id, new Req.Upload(u.filename, type, d));
		return "upload/" + id;
	}
}
