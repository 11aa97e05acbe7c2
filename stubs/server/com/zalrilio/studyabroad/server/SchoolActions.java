// Stand-in for the app's backend: schools, their specialties, college orientation and the school pickers.
package com.zalrilio.studyabroad.server;

import java.util.Comparator;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

final class SchoolActions {
	private static final String[] TEXTS = { "synopsis", "honor", "academic_research", "about_students", "capability_of_teacher", "economic_aid",
			"cost", "jobs_and_wages", "famous_old_boys", "ch_name", "en_name", "establishing_year", "type_1", "type_2", "groups_str",
			"school_area_desc", "department_introduction", "staff_num", "tuition", "cost_of_living", "student_staff_ratio_desc",
			"student_num_str", "last_year_of_acceptance_num", "last_year_of_acceptance_remark", "scholarship", "en_school_motto" };

	private SchoolActions() {
	}

	static void register(ApiServer s) {
		s.on("options_school", SchoolActions::optionsSchool);
		s.on("list_school", SchoolActions::listSchool);
		s.on("info_school", SchoolActions::infoSchool);
		s.on("list_school_specialty", SchoolActions::listSchoolSpecialty);
		s.on("info_school_specialty", SchoolActions::infoSchoolSpecialty);
		s.on("school_orientation", SchoolActions::schoolOrientation);
		s.on("school_orientation_after", SchoolActions::schoolOrientationAfter);
	}

	static String icon(JSONObject school) {
		return "icon_school_" + school.optInt("id");
	}

	/** {ch_name, icon_url} of a school, for lab and course items. */
	static JSONObject mini(Req r, int schoolId) {
		JSONObject s = r.store.get("schools", schoolId);
		return Api.o("id", schoolId, "ch_name", s == null ? "" : s.optString("ch_name"), "en_name", s == null ? "" : s.optString("en_name"),
				"icon_url", s == null ? "" : r.url(icon(s)));
	}

	private static JSONObject optionsSchool(Req r) throws Exception {
		int country = r.i("country_id", 1);
		JSONArray groups = new JSONArray();
		for (JSONObject g : r.store.where("school_groups", g -> g.optInt("country_id") == country))
			groups.put(Api.group(g.optInt("id"), g.optString("title"), r.store.where("schools", s -> s.optInt("group_id") == g.optInt("id")), "ch_name", "en_name"));
		return Api.ok(Api.o("list", groups));
	}

	private static JSONObject schoolItem(Req r, JSONObject s) throws Exception {
		JSONObject o = Api.o("id", String.valueOf(s.optInt("id")), "ch_name", s.optString("ch_name"), "en_name", s.optString("en_name"),
				"ranking", String.valueOf(s.optInt("ranking")));
		r.img(o, "face", Store.pic("schools", s));
		r.img(o, "badge", icon(s));
		o.put("country", Api.o("ch_name", r.store.title("countries", s.optInt("country_id"))));
		o.put("state", Api.o("ch_name", r.store.title("states", s.optInt("state_id"))));
		return o.put("city", Api.o("ch_name", r.store.title("cities", s.optInt("city_id"))));
	}

	static JSONArray scores(JSONObject ss) {
		JSONArray a = ss.optJSONArray("scores");
		return a == null ? new JSONArray() : a;
	}

	/** A school list item with the school's program in one specialty (has_specialty format). */
	private static JSONObject programItem(Req r, JSONObject s, JSONObject ss) throws Exception {
		JSONObject o = schoolItem(r, s);
		if (ss == null)
			return o.put("specialty", new JSONArray());
		JSONObject school = r.img(Api.o("icon_url", r.url(icon(s))), "face", Store.pic("schools", s));
		return o.put("specialty", Api.o("id", ss.optInt("id"), "ranking", String.valueOf(ss.optInt("ranking")), "last_year_remark",
				ss.optString("last_year_remark"), "last_year_scores", scores(ss), "school", school));
	}

	static JSONObject program(Req r, int schoolId, int specialtyId) {
		for (JSONObject ss : r.store.all("school_specialties"))
			if (ss.optInt("school_id") == schoolId && ss.optInt("specialty_id") == specialtyId)
				return ss;
		return null;
	}

	private static boolean in(int v, int min, int max) {
		return (min <= 0 || v >= min) && (max <= 0 || v <= max);
	}

	private static JSONObject listSchool(Req r) throws Exception {
		int specialty = r.i("apply_specialty_id", 0);
		if (r.i("type", 0) == 1) {
			List<JSONObject> l = r.store.where("school_specialties", ss -> (specialty <= 0 || ss.optInt("specialty_id") == specialty) && scores(ss).length() > 0
					&& scoreIn(r, ss, "TOEFL", "toefl") && scoreIn(r, ss, "IELTS", "ielts") && scoreIn(r, ss, "GRE", "gre") && scoreIn(r, ss, "GMAT", "gmat"));
			l.sort(Comparator.comparingInt((JSONObject ss) -> ss.optInt("specialty_id")).thenComparingInt(ss -> ss.optInt("ranking")));
			return Api.ok(Api.page(r, l, ss -> programItem(r, r.store.get("schools", ss.optInt("school_id")), ss), Api.o("has_specialty", 1)));
		}
		String where = r.s("where", "");
		int state = where.equals("city") ? 0 : r.i("state_id", 0), city = where.equals("state") ? 0 : r.i("city_id", 0);
		int group = r.i("school_group_id", 0), spring = r.i("spring_admission_tag", 0), orderby = r.i("orderby", 2);
		int smin = r.i("school_ranking_min", 0), smax = r.i("school_ranking_max", 0), pmin = r.i("specialty_ranking_min", 0), pmax = r.i("specialty_ranking_max", 0);
		List<JSONObject> l = r.store.where("schools", s -> s.optInt("country_id") == 1 && (state <= 0 || s.optInt("state_id") == state)
				&& (city <= 0 || s.optInt("city_id") == city) && (group <= 0 || s.optInt("group_id") == group)
				&& (spring != 1 || s.optInt("spring_admission") == 1) && in(s.optInt("ranking"), smin, smax)
				&& (specialty <= 0 || program(r, s.optInt("id"), specialty) != null && in(program(r, s.optInt("id"), specialty).optInt("ranking"), pmin, pmax)));
		Comparator<JSONObject> byRanking = Comparator.comparingInt(s -> s.optInt("ranking"));
		if (orderby == 3 && specialty > 0)
			l.sort(Comparator.comparingInt(s -> program(r, s.optInt("id"), specialty).optInt("ranking")));
		else if (orderby == 4)
			l.sort(Comparator.comparingInt(s -> Api.toInt(s.optString("establishing_year"), 0)));
		else
			l.sort(byRanking);
		int maxSchool = 1, maxSpecialty = 1;
		for (JSONObject s : r.store.where("schools", s -> s.optInt("country_id") == 1))
			maxSchool = Math.max(maxSchool, s.optInt("ranking"));
		for (JSONObject ss : r.store.all("school_specialties"))
			maxSpecialty = Math.max(maxSpecialty, ss.optInt("ranking"));
		JSONObject data = Api.o("has_specialty", specialty > 0 ? 1 : 0, "orderby", r.store.conf().getJSONArray("orderby"),
				"max_ranking", Api.o("school", maxSchool, "specialty", maxSpecialty));
		return Api.ok(Api.page(r, l, s -> specialty > 0 ? programItem(r, s, program(r, s.optInt("id"), specialty)) : schoolItem(r, s), data));
	}

	/** A school's program as {id, ranking, last_year_remark, last_year_scores, specialty{id,ch_name,en_name}}. */
	private static JSONObject specialtyRow(Req r, JSONObject ss) {
		JSONObject sp = r.store.get("specialties", ss.optInt("specialty_id"));
		return Api.o("id", String.valueOf(ss.optInt("id")), "ranking", String.valueOf(ss.optInt("ranking")), "last_year_remark",
				ss.optString("last_year_remark"), "last_year_scores", scores(ss), "specialty", Api.o("id", String.valueOf(sp.optInt("id")),
						"ch_name", sp.optString("ch_name"), "en_name", sp.optString("en_name")));
	}

	private static List<JSONObject> programs(Req r, int schoolId) {
		List<JSONObject> l = r.store.where("school_specialties", ss -> ss.optInt("school_id") == schoolId);
		l.sort(Comparator.comparingInt(ss -> ss.optInt("ranking")));
		return l;
	}

	private static JSONObject infoSchool(Req r) throws Exception {
		JSONObject s = r.store.get("schools", r.i("school_id", 0));
		if (s == null)
			return Api.err("院校不存在");
		int id = s.optInt("id");
		JSONObject info = Api.o("id", id, "has_favored", r.store.hasFavor(r.mid(), "school", id) ? 1 : 0,
				"city", Api.o("id", String.valueOf(s.optInt("city_id")), "ch_name", r.store.title("cities", s.optInt("city_id"))),
				"state", Api.o("id", String.valueOf(s.optInt("state_id")), "ch_name", r.store.title("states", s.optInt("state_id"))));
		for (String k : TEXTS)
			info.put(k, s.optString(k));
		r.img(info, "face", Store.pic("schools", s));
		info.put("icon_url", r.url(icon(s)));
		info.put("ranking", String.valueOf(s.optInt("ranking")));
		info.put("goto_school_specialty_tag", 1);
		info.put("specialtys", Api.list(programs(r, id), ss -> specialtyRow(r, ss)));
		info.put("faq_ask", ForumActions.items(r, ForumActions.topics(r, 9, 0, id)));
		return Api.ok(Api.o("info", info, "share", PlaceActions.share(r, "school", s, "schools")));
	}

	private static JSONObject listSchoolSpecialty(Req r) throws Exception {
		int id = r.i("school_id", 0);
		return Api.ok(Api.page(r, programs(r, id), ss -> specialtyRow(r, ss), Api.o("goto_school_specialty_tag", 1)));
	}

	private static JSONObject infoSchoolSpecialty(Req r) throws Exception {
		JSONObject ss = r.store.get("school_specialties", r.i("school_specialty_id", 0));
		if (ss == null)
			return Api.err("院校专业不存在");
		JSONObject s = r.store.get("schools", ss.optInt("school_id"));
		int schoolId = ss.optInt("school_id"), specialtyId = ss.optInt("specialty_id");
		JSONObject info = specialtyRow(r, ss);
		info.put("specialty_id", String.valueOf(specialtyId));
		info.put("school_id", String.valueOf(schoolId));
		info.put("school", r.img(Api.o("ch_name", s.optString("ch_name"), "en_name", s.optString("en_name"), "icon_url", r.url(icon(s))), "face", Store.pic("schools", s)));
		info.put("laboratory_teacher_list", Api.list(LabActions.labs(r, specialtyId, schoolId), l -> LabActions.labItem(r, l)));
		info.put("courses", Api.list(LabActions.courses(r, specialtyId, schoolId), c -> LabActions.courseItem(r, c)));
		return Api.ok(Api.o("info", info));
	}

	private static JSONObject schoolOrientation(Req r) throws Exception {
		JSONObject data = Api.o("list", Api.menu(r, "school_orientation"));
		if (r.i("specialty_id", 0) > 0)
			data.put("specialty_title", r.store.title("specialties", r.i("specialty_id", 0)));
		if (r.i("school_id", 0) > 0)
			data.put("school_title", r.store.title("schools", r.i("school_id", 0)));
		return HomeActions.qq(r, Api.ok(data));
	}

	private static double number(String v) {
		try {
			return Double.parseDouble(v);
		} catch (NumberFormatException | NullPointerException e) {
			return 0;
		}
	}

	private static double ratio(String v, double full) {
		return full <= 0 ? 0 : Math.max(0, Math.min(1, number(v) / full));
	}

	/** Whether a program's last-year score for one test lies in the range the request gives (no range: yes). */
	private static boolean scoreIn(Req r, JSONObject ss, String title, String key) {
		double min = number(r.s(key + "_score_min")), max = number(r.s(key + "_score_max")), v = number(score(ss, title));
		return min <= 0 && max <= 0 || score(ss, title) != null && (min <= 0 || v >= min) && (max <= 0 || v <= max);
	}

	/** A program's last-year score for one test, or null. */
	private static String score(JSONObject ss, String title) {
		JSONArray a = scores(ss);
		for (int i = 0; i < a.length(); i++)
			if (title.equals(a.optJSONObject(i).optString("title")))
				return a.optJSONObject(i).optString("score");
		return null;
	}

	/** A language score on a 0..1 scale: TOEFL out of 120, or else IELTS out of 9. */
	private static double language(String toefl, String ielts) {
		return number(toefl) > 0 ? ratio(toefl, 120) : ratio(ielts, 9);
	}

	private static JSONObject schoolOrientationAfter(Req r) throws Exception {
		JSONObject u = r.user();
		if (u == null)
			return Api.needLogin();
		int specialty = r.i("applying_specialty", 0);
		if (r.i("major_specialty", 0) <= 0 || specialty <= 0 || r.i("applying_degree_id", 0) <= 0)
			return Api.err("请完善在读专业、申请学位和申请专业");
		if (r.s("gpa_average") == null || r.s("toefl_totle") == null && r.s("ielts_total") == null)
			return Api.err("请填写GPA和托福或雅思成绩");
		for (String k : new String[] { "graduate_institutions", "major_specialty", "applying_degree_id", "applying_specialty" })
			u.put(k, r.i(k, 0));
		u.put("add_school", r.i("graduate_institutions", 0) == 0 ? r.s("add_school", "") : "");
		if (r.p.containsKey("toefl_totle"))
			r.p.put("toefl_total", r.p.get("toefl_totle"));
		for (String k : UserActions.SCORES)
			if (r.p.containsKey(k))
				u.put(k, r.s(k, ""));
		// The app sends only the groups that hold items, so a group whose key is missing is empty.
		JSONArray kept = new JSONArray();
		for (JSONObject g : r.store.all("soft_background")) {
			String ids = r.s("soft_background_ids_" + g.optInt("id"), "");
			JSONArray opts = g.getJSONArray("options");
			for (int i = 0; i < opts.length(); i++) {
				int id = opts.getJSONObject(i).optInt("id");
				if (("|" + ids + "|").contains("|" + id + "|"))
					kept.put(id);
			}
		}
		u.put("soft_background", kept);
		// Each program in the specialty is compared with the user's scores: the mean relative gap over the
		// tests both have (GPA, language as TOEFL/120 or IELTS/9, GRE, GMAT) puts it in a tier.
		String[] names = { "冲刺院校", "匹配院校", "保底院校" };
		int[][] range = { { 0, 0 }, { 0, 0 }, { 0, 0 } };
		for (JSONObject ss : r.store.where("school_specialties", ss -> ss.optInt("specialty_id") == specialty)) {
			double gap = 0;
			int n = 0;
			for (String[] t : new String[][] { { "GPA", "gpa_average", "4" }, { "LANG", "", "" }, { "GRE", "gre_total", "340" }, { "GMAT", "gmat_total", "800" } }) {
				double mine = t[0].equals("LANG") ? language(u.optString("toefl_total"), u.optString("ielts_total")) : ratio(u.optString(t[1]), Double.parseDouble(t[2]));
				double theirs = t[0].equals("LANG") ? language(score(ss, "TOEFL"), score(ss, "IELTS")) : ratio(score(ss, t[0]), Double.parseDouble(t[2]));
				if (mine > 0 && theirs > 0) {
					gap += mine / theirs - 1;
					n++;
				}
			}
			if (n == 0)
				continue;
			int tier = gap / n < -0.05 ? 0 : gap / n < 0.02 ? 1 : 2, rank = ss.optInt("ranking");
			range[tier][0] = range[tier][0] == 0 ? rank : Math.min(range[tier][0], rank);
			range[tier][1] = Math.max(range[tier][1], rank);
		}
		JSONArray list = new JSONArray();
		for (int t = 0; t < 3; t++)
			if (range[t][0] > 0)
				list.put(Api.jump(Api.o("name", names[t], "title", "专业排名 " + range[t][0] + "-" + range[t][1]), "ColleageOrientationResultActivity",
						"where=recommend&apply_specialty_id=" + specialty + "&specialty_ranking_min=" + range[t][0] + "&specialty_ranking_max="
								+ range[t][1] + "&display_conditions=1", "", names[t]));
		String remark = "根据你的GPA " + u.optString("gpa_average") + (u.optString("toefl_total").isEmpty() ? "、雅思 " + u.optString("ielts_total")
				: "、托福 " + u.optString("toefl_total")) + (list.length() == 0 ? "，暂无" + r.store.title("specialties", specialty) + "专业的往年录取成绩可比较。"
						: "，对比往年录取成绩，为你推荐" + r.store.title("specialties", specialty) + "专业的院校。");
		return HomeActions.qq(r, Api.ok(Api.o("remark", remark, "list", list, "userinfo", UserActions.userinfo(r, u))));
	}
}
