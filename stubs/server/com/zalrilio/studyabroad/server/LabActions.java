// Stand-in for the app's backend: labs and professors, and the specialty course notes users share.
package com.zalrilio.studyabroad.server;

import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

final class LabActions {
	private static final String[] LAB = { "research_direction", "info_teachers", "info_students", "fund_situation", "enrollment_situation", "info_sources" };
	private static final String[] PROFESSOR = { "description", "research_direction", "other", "contact_way", "info_sources" };

	private LabActions() {
	}

	static void register(ApiServer s) {
		s.on("list_laboratory_teacher", LabActions::listLabs);
		s.on("info_laboratory_teacher", LabActions::infoLab);
		s.on("add_laboratory_teacher", LabActions::addLab);
		s.on("list_specialty_course", LabActions::listCourses);
		s.on("info_specialty_course", LabActions::infoCourse);
		s.on("specialty_course_thanks", LabActions::thanks);
		s.on("add_specialty_course", LabActions::addCourse);
	}

	/** Labs/professors of a specialty, optionally of one school (ids <= 0 = any). */
	static List<JSONObject> labs(Req r, int specialtyId, int schoolId) {
		return r.store.where("labs", l -> (specialtyId <= 0 || l.optInt("specialty_id") == specialtyId) && (schoolId <= 0 || l.optInt("school_id") == schoolId));
	}

	static JSONObject labItem(Req r, JSONObject l) {
		JSONArray pics = l.optJSONArray("pics");
		return Api.o("id", String.valueOf(l.optInt("id")), "en_name", l.optString("en_name"), "obj_type", l.optInt("obj_type"),
				"img_url", pics == null || pics.length() == 0 ? r.url("lab_" + l.optInt("id")) : r.url(pics.optString(0)),
				"school", SchoolActions.mini(r, l.optInt("school_id")), "specialty", Api.o("ch_name", r.store.title("specialties", l.optInt("specialty_id"))));
	}

	private static JSONArray faces(Req r, JSONArray mids) throws Exception {
		JSONArray a = new JSONArray();
		for (int i = 0; mids != null && i < mids.length(); i++)
			a.put(UserActions.mini(r, mids.optInt(i)));
		return a;
	}

	private static JSONObject listLabs(Req r) throws Exception {
		List<JSONObject> l = labs(r, r.i("specialty_id", 0), r.i("school_id", 0));
		return Api.ok(Api.page(r, l, x -> labItem(r, x), new JSONObject()));
	}

	private static JSONObject infoLab(Req r) throws Exception {
		JSONObject l = r.store.get("labs", r.i("ltid", 0));
		if (l == null)
			return Api.err("实验室或教授不存在");
		JSONObject info = labItem(r, l);
		info.put("has_favored", r.store.hasFavor(r.mid(), "laboratory_teacher", l.optInt("id")) ? 1 : 0);
		info.put("school_id", String.valueOf(l.optInt("school_id")));
		info.put("specialty_id", String.valueOf(l.optInt("specialty_id")));
		JSONArray pics = l.optJSONArray("pics"), urls = new JSONArray();
		for (int i = 0; pics != null && i < pics.length(); i++)
			urls.put(r.url(pics.optString(i)));
		info.put("imgs_url", urls);
		for (String k : l.optInt("obj_type") == 1 ? LAB : PROFESSOR)
			info.put(k, l.optString(k));
		info.put("technical_title", r.store.title("technical_titles", l.optInt("technical_title_id")));
		info.put("users", faces(r, l.optJSONArray("users")));
		return Api.ok(Api.o("info", info));
	}

	private static JSONObject addLab(Req r) throws Exception {
		JSONObject u = r.user();
		if (u == null)
			return Api.needLogin();
		int type = r.i("obj_type", 0), school = r.i("school_id", 0), specialty = r.i("specialty_id", 0);
		if (type != 1 && type != 2 || r.store.get("schools", school) == null || r.store.get("specialties", specialty) == null || r.s("en_name") == null)
			return Api.err("请完整填写学校、专业和名称");
		JSONObject l = Api.o("obj_type", type, "school_id", school, "specialty_id", specialty, "en_name", r.s("en_name"), "status", "pending");
		for (String k : type == 1 ? LAB : PROFESSOR)
			l.put(k, r.s(k, ""));
		if (type == 2)
			l.put("technical_title_id", r.i("technical_title_id", 0));
		JSONArray pics = new JSONArray();
		for (String k : new String[] { "photo_0", "photo_1" })
			if (r.files.get(k) != null && r.files.get(k).data.length > 0)
				pics.put(r.store.putUpload(r.files.get(k)));
		l.put("pics", pics);
		l.put("users", new JSONArray().put(u.optInt("mid")));
		l = r.store.add("labs", l);
		return Api.ok(Api.o("id", String.valueOf(l.optInt("id"))), "上传成功,等待审核");
	}

	/** Course notes of a specialty, optionally of one school, newest first. */
	static List<JSONObject> courses(Req r, int specialtyId, int schoolId) {
		List<JSONObject> l = r.store.where("courses", c -> (specialtyId <= 0 || c.optInt("specialty_id") == specialtyId) && (schoolId <= 0 || c.optInt("school_id") == schoolId));
		Collections.reverse(l);
		return l;
	}

	static JSONObject courseItem(Req r, JSONObject c) throws Exception {
		JSONObject s = r.store.get("schools", c.optInt("school_id"));
		return Api.o("id", String.valueOf(c.optInt("id")), "img_url", s == null ? "" : r.url(Store.pic("schools", s)),
				"school", SchoolActions.mini(r, c.optInt("school_id")), "specialty", Api.o("ch_name", r.store.title("specialties", c.optInt("specialty_id"))),
				"userinfo", UserActions.mini(r, c.optInt("mid")));
	}

	private static JSONObject listCourses(Req r) throws Exception {
		return Api.ok(Api.page(r, courses(r, r.i("specialty_id", 0), r.i("school_id", 0)), c -> courseItem(r, c), new JSONObject()));
	}

	private static JSONObject infoCourse(Req r) throws Exception {
		JSONObject c = r.store.get("courses", r.i("specialty_course_id", 0));
		if (c == null)
			return Api.err("课程信息不存在");
		JSONObject info = courseItem(r, c);
		JSONArray thanks = c.getJSONArray("thanks");
		info.put("content", c.optString("content"));
		info.put("has_favored", r.store.hasFavor(r.mid(), "specialty_course", c.optInt("id")) ? 1 : 0);
		info.put("thanks", Api.o("num", thanks.length(), "tag", UserActions.contains(thanks, r.mid()) ? 1 : 0));
		info.put("users", faces(r, thanks));
		return Api.ok(Api.o("info", info));
	}

	private static JSONObject thanks(Req r) throws Exception {
		int mid = r.mid();
		if (mid == 0)
			return Api.needLogin();
		JSONObject c = r.store.get("courses", r.i("specialty_course_id", 0));
		if (c == null)
			return Api.err("课程信息不存在");
		JSONArray old = c.getJSONArray("thanks"), now = new JSONArray();
		for (int i = 0; i < old.length(); i++)
			if (old.optInt(i) != mid)
				now.put(old.optInt(i));
		boolean on = r.i("thanks_tag", 1) == 1;
		if (on)
			now.put(mid);
		c.put("thanks", now);
		return Api.ok(Api.o("list", faces(r, now), "num", now.length()), on ? "感谢成功" : "已取消感谢");
	}

	private static JSONObject addCourse(Req r) throws Exception {
		JSONObject u = r.user();
		if (u == null)
			return Api.needLogin();
		int school = r.i("school_id", 0), specialty = r.i("specialty_id", 0);
		if (r.store.get("schools", school) == null || r.store.get("specialties", specialty) == null)
			return Api.err("请选择学校和专业");
		if (r.s("content") == null)
			return Api.err("请填写课程信息");
		JSONObject c = r.store.add("courses", Api.o("school_id", school, "specialty_id", specialty, "mid", u.optInt("mid"), "content", r.s("content"), "thanks", new JSONArray()));
		return Api.ok(Api.o("id", String.valueOf(c.optInt("id"))), "上传成功");
	}
}
