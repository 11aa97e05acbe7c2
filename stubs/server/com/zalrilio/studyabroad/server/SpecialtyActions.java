// Stand-in for the app's backend: specialties, departments, occupations, scholarships, spring intake and their pickers.
package com.zalrilio.studyabroad.server;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

final class SpecialtyActions {
	private SpecialtyActions() {
	}

	static void register(ApiServer s) {
		s.on("options_specialty", SpecialtyActions::optionsSpecialty);
		s.on("options_occupation", SpecialtyActions::optionsOccupation);
		s.on("options_technical_title", r -> Api.ok(Api.o("list", new JSONArray().put(Api.group(1, "职称", r.store.all("technical_titles"), "title", "en_title")))));
		s.on("specialty_orientation", SpecialtyActions::specialtyOrientation);
		s.on("specialty_orientation_after", SpecialtyActions::specialtyOrientationAfter);
		s.on("info_specialty", SpecialtyActions::infoSpecialty);
		s.on("list_department", SpecialtyActions::listDepartment);
		s.on("list_specialty", SpecialtyActions::listSpecialty);
		s.on("occupation_orientation", SpecialtyActions::occupationOrientation);
		s.on("occupation_orientation_after", SpecialtyActions::occupationOrientationAfter);
		s.on("list_scholarship", SpecialtyActions::listScholarship);
		s.on("spring_enrollment", SpecialtyActions::spring);
		s.on("spring_enrollment_article", SpecialtyActions::springArticle);
	}

	static JSONObject item(Req r, JSONObject sp) {
		return r.img(Api.o("id", String.valueOf(sp.optInt("id")), "ch_name", sp.optString("ch_name"), "en_name", sp.optString("en_name"),
				"specialty_color", sp.optString("color", "#808080"), "img_url", r.url(Store.pic("specialties", sp))), "face", Store.pic("specialties", sp));
	}

	private static boolean hasScores(Req r, int specialtyId) {
		for (JSONObject ss : r.store.where("school_specialties", ss -> ss.optInt("specialty_id") == specialtyId))
			if (SchoolActions.scores(ss).length() > 0)
				return true;
		return false;
	}

	private static JSONObject optionsSpecialty(Req r) throws Exception {
		int country = r.i("country_id", 1);
		boolean score = "score".equals(r.s("where"));
		JSONArray groups = new JSONArray();
		if (r.i("alltag", 0) == 1)
			groups.put(Api.o("parent", Api.o("id", 0, "title", "全部"), "options", new JSONArray().put(Api.o("id", 0, "title", "全部专业", "en_title", "All"))));
		for (JSONObject d : r.store.where("departments", d -> d.optInt("country_id") == country)) {
			List<JSONObject> l = r.store.where("specialties", sp -> sp.optInt("department_id") == d.optInt("id") && (!score || hasScores(r, sp.optInt("id"))));
			if (!l.isEmpty())
				groups.put(Api.group(d.optInt("id"), d.optString("ch_name"), l, "ch_name", "en_name"));
		}
		return Api.ok(Api.o("list", groups));
	}

	private static JSONObject optionsOccupation(Req r) throws Exception {
		JSONArray groups = new JSONArray();
		for (JSONObject g : r.store.all("occupation_groups"))
			groups.put(Api.group(g.optInt("id"), g.optString("title"), r.store.where("occupations", o -> o.optInt("group_id") == g.optInt("id")), "ch_name", "en_name"));
		return Api.ok(Api.o("list", groups));
	}

	private static JSONObject specialtyOrientation(Req r) throws Exception {
		return Api.ok(Api.o("list", r.page() == 1 ? Api.menu(r, "specialty_orientation") : new JSONArray(), "pages", Api.o("page", r.page(), "allpage", 1)));
	}

	/** US specialties recommended for a current (China) major; all US specialties when unknown. */
	private static List<JSONObject> recommended(Req r, int majorId) {
		JSONObject major = r.store.get("specialties", majorId);
		JSONArray rec = major == null ? null : major.optJSONArray("recommend");
		if (rec == null)
			return r.store.where("specialties", sp -> sp.optInt("country_id") == 1);
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; i < rec.length(); i++)
			l.add(r.store.get("specialties", rec.optInt(i)));
		return l;
	}

	private static JSONObject specialtyOrientationAfter(Req r) throws Exception {
		int major = r.i("specialty_id", 0), school = r.i("school_id", -1);
		JSONObject u = r.user();
		if (u != null) {
			if (major > 0)
				u.put("major_specialty", major);
			if (school >= 0)
				u.put("graduate_institutions", school);
		}
		return Api.ok(Api.page(r, recommended(r, major), sp -> item(r, sp), Api.o("userinfo", UserActions.userinfo(r, u))));
	}

	private static JSONObject infoSpecialty(Req r) throws Exception {
		JSONObject sp = r.store.get("specialties", r.i("specialty_id", 0));
		if (sp == null)
			return Api.err("专业不存在");
		int id = sp.optInt("id");
		JSONObject info = item(r, sp);
		info.put("has_favored", r.store.hasFavor(r.mid(), "specialty", id) ? 1 : 0);
		info.put("prerequisite_courses", sp.optString("prerequisite_courses"));
		info.put("has_average_score", hasScores(r, id) ? 1 : 0);
		info.put("need_score", sp.optJSONArray("need_score") == null ? new JSONArray() : sp.getJSONArray("need_score"));
		JSONArray occ = new JSONArray(), ids = sp.optJSONArray("occupation_ids");
		for (int i = 0; ids != null && i < ids.length(); i++) {
			JSONObject o = r.store.get("occupations", ids.optInt(i));
			occ.put(Api.o("id", o.optInt("id"), "ch_name", o.optString("ch_name"), "en_name", o.optString("en_name")));
		}
		info.put("occupations", occ);
		info.put("positions", sp.optJSONArray("positions") == null ? new JSONArray() : sp.getJSONArray("positions"));
		info.put("faq_soft", ForumActions.items(r, ForumActions.topics(r, 8, id, 0)));
		info.put("faq_ask", ForumActions.items(r, ForumActions.topics(r, 10, id, 0)));
		info.put("laboratory_teacher_list", Api.list(LabActions.labs(r, id, 0), l -> LabActions.labItem(r, l)));
		info.put("courses", Api.list(LabActions.courses(r, id, 0), c -> LabActions.courseItem(r, c)));
		info.put("scholarship", Api.o("description", sp.optString("scholarship")));
		return Api.ok(Api.o("info", info));
	}

	private static JSONObject listDepartment(Req r) throws Exception {
		int country = r.i("country_id", 1);
		return Api.ok(Api.page(r, r.store.where("departments", d -> d.optInt("country_id") == country),
				d -> Api.o("id", d.optInt("id"), "country_id", String.valueOf(country), "ch_name", d.optString("ch_name"), "en_name", d.optString("en_name")),
				new JSONObject()));
	}

	private static JSONObject listSpecialty(Req r) throws Exception {
		int country = r.i("country_id", 1), dept = r.i("department_id", 0);
		String where = r.s("where", "");
		List<JSONObject> l;
		if (where.equals("recommend"))
			l = recommended(r, r.i("learning_specialty_id", 0));
		else
			l = r.store.where("specialties", sp -> sp.optInt("country_id") == country && (!where.equals("department") || dept <= 0 || sp.optInt("department_id") == dept)
					&& (!where.equals("hot") || sp.optInt("hot") == 1));
		return Api.ok(Api.page(r, l, sp -> item(r, sp), new JSONObject()));
	}

	private static JSONObject occupationOrientation(Req r) throws Exception {
		return Api.ok(Api.o("list", Api.list(r.store.all("occupations"),
				o -> Api.o("id", String.valueOf(o.optInt("id")), "ch_name", o.optString("ch_name"), "en_name", o.optString("en_name")))));
	}

	private static JSONObject occupationOrientationAfter(Req r) throws Exception {
		int occ = r.i("occupation_id", 0);
		List<JSONObject> l = r.store.where("specialties", sp -> UserActions.contains(sp.optJSONArray("occupation_ids"), occ));
		return Api.ok(Api.page(r, l, sp -> item(r, sp), new JSONObject()));
	}

	private static JSONObject listScholarship(Req r) throws Exception {
		JSONArray list = Api.list(r.store.all("scholarships"), s -> Api.jump(Api.o("id", s.optInt("id"), "ch_title", s.optString("ch_title"),
				"en_title", s.optString("en_title")), "WebViewActivity", "", r.articleUrl(s.optInt("article_id")), s.optString("ch_title")));
		return Api.ok(Api.o("description", r.store.conf().optString("scholarship_description"), "list", list,
				"faq_list", ForumActions.items(r, ForumActions.topics(r, 11, 0, 0))));
	}

	private static JSONObject spring(Req r) throws Exception {
		JSONObject sp = r.store.conf().getJSONObject("spring");
		return Api.ok(r.img(Api.o("description", sp.optString("description"), "list", Api.menu(r, "spring")), "face", sp.optString("pic")));
	}

	private static JSONObject springArticle(Req r) throws Exception {
		JSONObject a = r.store.conf().getJSONObject("spring_article");
		StringBuilder names = new StringBuilder();
		for (JSONObject s : r.store.where("schools", s -> s.optInt("spring_admission") == 1))
			names.append(names.length() == 0 ? "" : "、").append(s.optString("ch_name"));
		return HomeActions.qq(r, Api.ok(Api.o("title", a.optString("title"), "content", a.optString("content") + "\n\n春季招生院校：" + names,
				"remark", a.optString("remark"))));
	}
}
