// Stand-in for the app's backend: home page, search, postgraduate home, common questions, about us, feedback.
package com.zalrilio.studyabroad.server;

import java.util.List;
import org.json.JSONObject;

final class HomeActions {
	private static final String[][] TYPES = { { "state", "州" }, { "city", "城市" }, { "school", "院校" }, { "enterprise", "企业" }, { "specialty", "专业" } };

	private HomeActions() {
	}

	static void register(ApiServer s) {
		s.on("home", HomeActions::home);
		s.on("search_hot", HomeActions::searchHot);
		s.on("search", HomeActions::search);
		s.on("search_update_views", HomeActions::searchUpdateViews);
		s.on("graduate_application_home", HomeActions::graduateHome);
		s.on("faq", r -> Api.ok(Api.o("list", r.store.conf().getJSONArray("common_faq"))));
		s.on("about_us", HomeActions::aboutUs);
		s.on("add_suggest", HomeActions::addSuggest);
	}

	/** The site info saved by the client (shareapp). */
	static JSONObject withShareapp(Req r, JSONObject reply) throws Exception {
		JSONObject sa = r.store.conf().getJSONObject("shareapp");
		reply.getJSONObject("retinfo").put("shareapp", Api.o("title", sa.optString("title"), "description", sa.optString("description"),
				"url", sa.optString("url"), "img_url", r.url(sa.optString("img"))));
		return reply;
	}

	static JSONObject qq(Req r, JSONObject reply) throws Exception {
		reply.getJSONObject("retinfo").put("qq_group_key_android", r.store.conf().getString("qq_group_key_android"));
		return reply;
	}

	private static JSONObject home(Req r) throws Exception {
		JSONObject header = r.img(new JSONObject(), "face", r.store.conf().getString("home_header"));
		return withShareapp(r, Api.ok(Api.o("header", header, "list", Api.menu(r, "home"))));
	}

	private static JSONObject graduateHome(Req r) throws Exception {
		JSONObject g = r.store.conf().getJSONObject("graduate_home");
		JSONObject header = r.img(Api.o("ico_name", g.optString("ico_name"), "name_color", g.optString("name_color"), "ico_color",
				g.optString("ico_color")), "face", g.optString("pic"));
		return Api.ok(Api.o("header", header, "list", Api.menu(r, "graduate_home")));
	}

	/** A search index entry as {relation{id, ch_name, en_name, type_name, img_prefix, jump fields}}. */
	private static JSONObject relation(Req r, JSONObject e) throws Exception {
		String type = e.optString("type");
		JSONObject obj = r.store.get(Store.table(type), e.optInt("obj_id"));
		String typeName = "";
		for (String[] t : TYPES)
			if (t[0].equals(type))
				typeName = t[1];
		JSONObject rel = Api.o("id", e.optInt("id"), "ch_name", obj.optString("ch_name"), "en_name", obj.optString("en_name"),
				"type_name", typeName, "img_prefix", type, "views", e.optInt("views"));
		return Api.o("relation", Api.jumpTo(r, rel, type, obj));
	}

	private static List<JSONObject> liveEntries(Req r) throws Exception {
		return r.store.where("search_index", e -> r.store.get(Store.table(e.optString("type")), e.optInt("obj_id")) != null);
	}

	private static JSONObject searchHot(Req r) throws Exception {
		List<JSONObject> l = liveEntries(r);
		l.sort((a, b) -> a.optInt("views") != b.optInt("views") ? b.optInt("views") - a.optInt("views") : a.optInt("id") - b.optInt("id"));
		return Api.ok(Api.o("list", Api.list(l.subList(0, Math.min(8, l.size())), e -> relation(r, e))));
	}

	private static JSONObject search(Req r) throws Exception {
		String word = r.s("word", "").toLowerCase();
		if (word.isEmpty())
			return Api.ok(new JSONObject());
		List<JSONObject> l = liveEntries(r);
		l.removeIf(e -> {
			JSONObject o = r.store.get(Store.table(e.optString("type")), e.optInt("obj_id"));
			return !o.optString("ch_name").toLowerCase().contains(word) && !o.optString("en_name").toLowerCase().contains(word);
		});
		return Api.ok(Api.o("list", Api.list(l, e -> relation(r, e))));
	}

	private static JSONObject searchUpdateViews(Req r) throws Exception {
		JSONObject e = r.store.get("search_index", r.i("search_index_id", 0));
		if (e == null)
			return Api.err("搜索词不存在");
		e.put("views", e.optInt("views") + 1);
		return Api.ok(Api.o("views", e.optInt("views")));
	}

	private static JSONObject aboutUs(Req r) throws Exception {
		JSONObject a = r.store.conf().getJSONObject("about_us");
		return qq(r, Api.ok(Api.o("remark", a.optString("remark"), "list", a.getJSONArray("list"))));
	}

	private static JSONObject addSuggest(Req r) throws Exception {
		String content = r.s("content");
		if (content == null)
			return Api.err("请填写反馈内容");
		r.store.add("suggests", Api.o("mid", r.mid(), "content", content, "contact", r.s("contact", "")));
		return Api.ok(new JSONObject(), "感谢您的反馈");
	}
}
