// Stand-in for the app's backend: one android.php request (form fields, uploaded files, the caller's mid).
package com.zalrilio.studyabroad.server;

import java.util.Map;
import org.json.JSONObject;

public final class Req {
	public static final class Upload {
		public final String filename, type;
		public final byte[] data;

		public Upload(String filename, String type, byte[] data) {
			this.filename = filename;
			this.type = type;
			this.data = data;
		}
	}

	final ApiServer server;
	final Store store;
	final Map<String, String> p;
	final Map<String, Upload> files;

	Req(ApiServer server, Map<String, String> p, Map<String, Upload> files) {
		this.server = server;
		this.store = server.store();
		this.p = p;
		this.files = files;
	}

	/** The value, or null when missing, "" or "null". */
	String s(String k) {
		String v = p.get(k);
		return v == null || v.isEmpty() || v.equals("null") ? null : v.trim();
	}

	String s(String k, String def) {
		String v = s(k);
		return v == null ? def : v;
	}

	int i(String k, int def) {
		return Api.toInt(s(k), def);
	}

	int page() {
		return Math.max(1, i("page", 1));
	}

	/** The logged-in user, or null for a guest. */
	JSONObject user() {
		return store.user(i("mid", 0));
	}

	int mid() {
		JSONObject u = user();
		return u == null ? 0 : u.optInt("mid");
	}

	/** Absolute URL of a stored picture reference. */
	String url(String ref) {
		if (ref == null || ref.isEmpty())
			return "";
		if (ref.startsWith("http://") || ref.startsWith("https://"))
			return ref;
		if (ref.startsWith("upload/"))
			return server.baseUrl() + "/" + ref;
		return server.baseUrl() + "/pic/" + ref + ".png";
	}

	/** Puts prefix_url and prefix_guid for a picture reference. */
	JSONObject img(JSONObject o, String prefix, String ref) {
		Api.put(o, prefix + "_url", url(ref));
		return Api.put(o, prefix + "_guid", ref == null || ref.isEmpty() ? "" : ref.replaceAll("[^A-Za-z0-9_]", "_") + ".png");
	}

	String articleUrl(int articleId) {
		return server.baseUrl() + "/article?x=1&articleid=" + articleId + "&has_favored=" + (store.hasFavor(mid(), "article", articleId) ? 1 : 0);
	}
}
