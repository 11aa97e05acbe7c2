// Stand-in for the app's backend: reply envelopes, paging and the jump fields shared by all actions.
package com.zalrilio.studyabroad.server;

import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Api {
	/** A renderer that may throw JSONException (Android's org.json exception is checked). */
	interface Fn {
		JSONObject apply(JSONObject o) throws Exception;
	}

	private Api() {
	}

	static JSONObject put(JSONObject o, String k, Object v) {
		try {
			return o.put(k, v == null ? "" : v);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	static int toInt(Object v, int def) {
		if (v == null)
			return def;
		try {
			String s = v.toString().trim();
			return s.contains(".") ? (int) Double.parseDouble(s) : Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** A JSON object from key/value pairs. */
	static JSONObject o(Object... kv) {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2)
			put(o, (String) kv[i], kv[i + 1]);
		return o;
	}

	static JSONObject reply(int code, JSONObject retinfo) {
		return o("code", code, "retinfo", retinfo);
	}

	static JSONObject ok(JSONObject data) throws Exception {
		return reply(0, o("data", data, "msg", ""));
	}

	static JSONObject ok(JSONObject data, String msg) throws Exception {
		data.put("msg", msg);
		return reply(0, o("data", data, "msg", msg));
	}

	static JSONObject err(String msg) {
		return code(1, msg);
	}

	static JSONObject code(int code, String msg) {
		return reply(code, o("errormsg", msg, "msg", msg, "data", o("msg", msg)));
	}

	static JSONObject needLogin() {
		return err("请先登录");
	}

	/** Puts one page of items (1-based) into data as list + pages. */
	static JSONObject page(Req r, List<JSONObject> all, Fn render, JSONObject data) throws Exception {
		int size = r.store.conf().optInt("page_size", 5), page = r.page();
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++)
			list.put(render.apply(all.get(i)));
		data.put("list", list);
		data.put("pages", o("page", page, "allpage", (all.size() + size - 1) / size, "allnum", all.size()));
		return data;
	}

	static JSONArray list(List<JSONObject> all, Fn render) throws Exception {
		JSONArray a = new JSONArray();
		for (JSONObject x : all)
			a.put(render.apply(x));
		return a;
	}

	static JSONObject jump(JSONObject o, String to, String param, String url, String title) throws Exception {
		o.put("APP_JUMP_TO", to == null ? "" : to);
		o.put("APP_JUMP_PARAM", param == null ? "" : param);
		o.put("APP_JUMP_URL", url == null ? "" : url);
		o.put("APP_JUMP_TITLE", title == null ? "" : title);
		return o;
	}

	/** Jump fields from a stored menu spec {to, param, article, jt}. */
	static JSONObject jump(Req r, JSONObject o, JSONObject spec) throws Exception {
		int article = spec.optInt("article");
		if (article > 0)
			return jump(o, "WebViewActivity", "", r.articleUrl(article), spec.optString("jt", spec.optString("title")));
		return jump(o, spec.optString("to"), spec.optString("param"), "", spec.optString("jt"));
	}

	/** A stored menu list (store.menus[name]) as {title, face_url, face_guid, jump fields} items. */
	static JSONArray menu(Req r, String name) throws Exception {
		JSONArray src = r.store.root().getJSONObject("menus").getJSONArray(name), out = new JSONArray();
		for (int i = 0; i < src.length(); i++) {
			JSONObject m = src.getJSONObject(i), o = o("title", m.optString("title"));
			r.img(o, "face", m.optString("pic", name + "_" + (i + 1)));
			for (String k : new String[] { "difficulty", "earliest_time" })
				if (m.has(k))
					o.put(k, m.getString(k));
			out.put(jump(r, o, m));
		}
		return out;
	}

	/** Jump fields that open the detail screen of a stored object. */
	static JSONObject jumpTo(Req r, JSONObject o, String type, JSONObject obj) throws Exception {
		int id = obj.optInt("id");
		switch (type) {
		case "state": return jump(o, "StateInformationActivity", "state_id=" + id, "", "");
		case "city": return jump(o, "CityInformationActivity", "city_id=" + id, "", "");
		case "enterprise": return jump(o, "CompanyInformationActivity", "enterprise_id=" + id, "", "");
		case "school": return jump(o, "ColleageInformationActivity", "school_id=" + id, "", "");
		case "specialty": return jump(o, "ProfessionalIntroductionActivity", "specialty_id=" + id, "", "");
		case "article": return jump(o, "WebViewActivity", "", r.articleUrl(id), obj.optString("title"));
		case "laboratory_teacher": return jump(o, "LabProfessorDetailsActivity", "ltid=" + id + "&obj_type=" + obj.optInt("obj_type"), "", "");
		case "specialty_course": return jump(o, "ProfessionalInformationDetailsActivity", "specialty_course_id=" + id, "", "");
		case "faq": return jump(o, obj.optInt("faqcid") == 8 ? "SoftpowerDetailActivity" : "QuestionAndAnswerAreaDetailsActivity", "topicid=" + id, "", "");
		default: return jump(o, "", "", "", "");
		}
	}

	/** An option group {parent{id,title}, options[{id,title,en_title}]}. */
	static JSONObject group(int id, String title, List<JSONObject> items, String titleKey, String enKey) throws Exception {
		JSONArray opts = new JSONArray();
		for (JSONObject x : items)
			opts.put(o("id", x.optInt("id"), "title", x.optString(titleKey), "en_title", x.optString(enKey)));
		return o("parent", o("id", id, "title", title), "options", opts);
	}
}
