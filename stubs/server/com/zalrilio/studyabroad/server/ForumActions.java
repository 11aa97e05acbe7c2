// Stand-in for the app's backend: the forum (FAQ topics and replies).
package com.zalrilio.studyabroad.server;

import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

final class ForumActions {
	private ForumActions() {
	}

	static void register(ApiServer s) {
		s.on("list_faq", ForumActions::listFaq);
		s.on("info_faq", ForumActions::infoFaq);
		s.on("add_faq", ForumActions::addFaq);
		s.on("list_myfaq", r -> mine(r, false));
		s.on("list_mypost", r -> mine(r, true));
	}

	static String cidTitle(Req r, int faqcid) {
		return r.store.conf().optJSONObject("cid_titles").optString(String.valueOf(faqcid));
	}

	/** A topic as a list item (with the author and the jump to its detail screen). */
	static JSONObject item(Req r, JSONObject t) throws Exception {
		JSONObject o = Api.o("topicid", String.valueOf(t.optInt("id")), "title", t.optString("title"), "content", t.optString("content"),
				"hits", String.valueOf(t.optInt("hits")), "replies", String.valueOf(t.optJSONArray("replies").length()),
				"faqcid", String.valueOf(t.optInt("faqcid")), "cid_title", cidTitle(r, t.optInt("faqcid")), "userinfo", UserActions.mini(r, t.optInt("mid")));
		return Api.jumpTo(r, o, "faq", t);
	}

	/** Topics of a category, optionally tied to a specialty and/or school, newest first. */
	static List<JSONObject> topics(Req r, int faqcid, int specialtyId, int schoolId) {
		List<JSONObject> l = r.store.where("topics", t -> (faqcid <= 0 || t.optInt("faqcid") == faqcid)
				&& (specialtyId <= 0 || t.optInt("specialty_id") == specialtyId) && (schoolId <= 0 || t.optInt("school_id") == schoolId));
		Collections.reverse(l);
		return l;
	}

	static JSONArray items(Req r, List<JSONObject> topics) throws Exception {
		return Api.list(topics, t -> item(r, t));
	}

	private static JSONObject listFaq(Req r) throws Exception {
		List<JSONObject> l = topics(r, r.i("faqcid", 0), r.i("specialty_id", 0), r.i("school_id", 0));
		return Api.ok(Api.page(r, l, t -> item(r, t), new JSONObject()));
	}

	private static JSONObject infoFaq(Req r) throws Exception {
		JSONObject t = r.store.get("topics", r.i("topicid", 0));
		if (t == null)
			return Api.err("话题不存在");
		if (r.page() == 1)
			t.put("hits", t.optInt("hits") + 1);
		JSONObject topic = Api.o("topicid", String.valueOf(t.optInt("id")), "title", t.optString("title"), "content", t.optString("content"),
				"hits", String.valueOf(t.optInt("hits")), "faqcid", String.valueOf(t.optInt("faqcid")), "userinfo", UserActions.mini(r, t.optInt("mid")));
		JSONArray rs = t.getJSONArray("replies");
		List<JSONObject> replies = new java.util.ArrayList<>();
		for (int i = 0; i < rs.length(); i++)
			replies.add(rs.getJSONObject(i));
		JSONObject reply = Api.page(r, replies, x -> Api.o("userinfo", UserActions.mini(r, x.optInt("mid")), "content", x.optString("content")), new JSONObject());
		return Api.ok(Api.o("info", Api.o("has_favored", r.store.hasFavor(r.mid(), "faq", t.optInt("id")) ? 1 : 0), "topic", topic, "reply", reply));
	}

	private static JSONObject addFaq(Req r) throws Exception {
		JSONObject u = r.user();
		if (u == null)
			return Api.needLogin();
		String content = r.s("content");
		if (content == null)
			return Api.err("请输入内容");
		int topicid = r.i("topicid", 0);
		if (topicid > 0) {
			JSONObject t = r.store.get("topics", topicid);
			if (t == null)
				return Api.err("话题不存在");
			t.getJSONArray("replies").put(Api.o("mid", u.optInt("mid"), "content", content));
			return Api.ok(Api.o("topicid", String.valueOf(topicid)), "回复成功");
		}
		int faqcid = r.i("faqcid", 0);
		if (cidTitle(r, faqcid).isEmpty())
			return Api.err("分类不存在");
		String title = r.s("title");
		if (title == null)
			return Api.err("请输入标题");
		JSONObject t = r.store.add("topics", Api.o("faqcid", faqcid, "specialty_id", Math.max(0, r.i("specialty_id", 0)),
				"school_id", Math.max(0, r.i("school_id", 0)), "mid", u.optInt("mid"), "title", title, "content", content, "hits", 0,
				"replies", new JSONArray()));
		return Api.ok(Api.o("topicid", String.valueOf(t.optInt("id"))), "发表成功");
	}

	/** Topics the user started (or, with replied, took part in by replying), newest first. */
	private static JSONObject mine(Req r, boolean replied) throws Exception {
		int mid = r.mid();
		if (mid == 0)
			return Api.needLogin();
		List<JSONObject> l = r.store.where("topics", t -> {
			if (!replied)
				return t.optInt("mid") == mid;
			JSONArray rs = t.optJSONArray("replies");
			for (int i = 0; i < rs.length(); i++)
				if (rs.optJSONObject(i).optInt("mid") == mid)
					return true;
			return false;
		});
		Collections.reverse(l);
		return Api.ok(Api.page(r, l, t -> item(r, t), new JSONObject()));
	}
}
