// Stand-in for the app's backend: degree orientation, time planning and the degree/time/soft-background pickers.
package com.zalrilio.studyabroad.server;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;

final class PlanActions {
	private static final Pattern YEAR = Pattern.compile("(\\d{4})\\D*(\\d{1,2})?");

	private PlanActions() {
	}

	static void register(ApiServer s) {
		s.on("options_degree", PlanActions::optionsDegree);
		s.on("options_graduation_time", r -> single(r, "毕业时间", "graduation_times"));
		s.on("options_abroad_time", r -> single(r, "出国时间", "abroad_times"));
		s.on("options_soft_background", PlanActions::optionsSoftBackground);
		s.on("schedule", r -> Api.ok(Api.o("list", Api.menu(r, "schedule"))));
		s.on("schedule_plan", PlanActions::schedulePlan);
		s.on("degree_orientation", r -> Api.ok(Api.o("list", Api.menu(r, "degree_orientation"))));
		s.on("degree_orientation_after", PlanActions::degreeOrientationAfter);
		s.on("degree_orientation_result", PlanActions::degreeOrientationResult);
	}

	private static JSONObject single(Req r, String title, String table) throws Exception {
		return Api.ok(Api.o("list", new JSONArray().put(Api.group(1, title, r.store.all(table), "title", "title"))));
	}

	private static JSONObject optionsDegree(Req r) throws Exception {
		boolean apply = r.i("apply_tag", 0) == 1 || r.i("country_id", 0) == 1;
		List<JSONObject> l = r.store.where("degrees", d -> d.optInt("apply") == (apply ? 1 : 0));
		return Api.ok(Api.o("list", new JSONArray().put(Api.group(apply ? 1 : 2, apply ? "申请学位" : "学历", l, "title", "en_title"))));
	}

	private static JSONObject optionsSoftBackground(Req r) throws Exception {
		int id = r.i("id", 0);
		JSONObject u = r.user();
		JSONArray chosen = u == null ? null : u.optJSONArray("soft_background"), list = new JSONArray();
		for (JSONObject g : r.store.where("soft_background", g -> id <= 0 || g.optInt("id") == id)) {
			JSONArray opts = new JSONArray(), src = g.getJSONArray("options");
			for (int i = 0; i < src.length(); i++) {
				int oid = src.getJSONObject(i).optInt("id");
				opts.put(Api.o("id", String.valueOf(oid), "title", src.getJSONObject(i).optString("title"), "selected", UserActions.contains(chosen, oid) ? 1 : 0));
			}
			list.put(Api.o("parent", Api.o("id", String.valueOf(g.optInt("id")), "title", g.optString("title")), "options", opts));
		}
		if (list.length() == 0)
			return Api.err("软实力分类不存在");
		return Api.ok(Api.o("list", list));
	}

	private static JSONObject schedulePlan(Req r) throws Exception {
		JSONObject degree = r.store.get("degrees", r.i("apply_degree_id", 0));
		String abroad = r.s("aboard_time");
		Matcher m = YEAR.matcher(abroad == null ? "" : abroad);
		if (degree == null || degree.optInt("apply") != 1 || !m.find())
			return Api.err("请选择申请学位和出国时间");
		JSONObject u = r.user();
		if (u != null) {
			u.put("applying_degree_id", degree.optInt("id"));
			u.put("aboard_time", abroad);
		}
		int start = Integer.parseInt(m.group(1)) * 12 + (abroad.contains("春") ? 0 : 8);
		JSONArray list = new JSONArray();
		for (JSONObject step : r.store.all("plan")) {
			int t = start - step.optInt("months_before");
			JSONArray items = new JSONArray(), src = step.getJSONArray("items");
			for (int i = 0; i < src.length(); i++) {
				JSONObject it = src.getJSONObject(i);
				if (it.has("degrees") && !UserActions.contains(it.getJSONArray("degrees"), degree.optInt("id")))
					continue;
				items.put(Api.jump(r, Api.o("title", it.optString("title"), "content", it.optString("content")), it));
			}
			list.put(Api.o("id", String.valueOf(step.optInt("id")), "pid", String.valueOf(step.optInt("pid")), "title", step.optString("title"),
					"time_str", (t / 12) + "年" + (t % 12 + 1) + "月", "items", items));
		}
		return Api.ok(Api.o("list", list, "userinfo", UserActions.userinfo(r, u)));
	}

	/** "2026年秋季入学" for a degree, from the graduation-time title ("" when it has no year). */
	private static String earliest(JSONObject degree, String graduation) {
		Matcher m = YEAR.matcher(graduation == null ? "" : graduation);
		if (!m.find())
			return "";
		int month = m.group(2) == null ? 6 : Integer.parseInt(m.group(2));
		return (Integer.parseInt(m.group(1)) + (month > 8 ? 1 : 0) + degree.optInt("wait_years")) + "年秋季入学";
	}

	private static JSONObject degreeOrientationAfter(Req r) throws Exception {
		int level = r.i("degree_id", 0);
		String graduation = r.s("graduation_time", "");
		JSONObject u = r.user();
		if (u != null) {
			u.put("degree_id", level);
			u.put("graduation_time", graduation);
		}
		List<JSONObject> l = r.store.where("degrees", d -> d.optInt("apply") == 1 && UserActions.contains(d.optJSONArray("from_ids"), level));
		JSONArray list = Api.list(l, d -> r.img(Api.o("title", d.optString("title"), "difficulty", d.optString("difficulty"),
				"earliest_time", earliest(d, graduation), "object_id", d.optInt("id")), "face", "degree_" + d.optInt("id")));
		return Api.ok(Api.o("list", list, "userinfo", UserActions.userinfo(r, u)));
	}

	private static JSONObject degreeOrientationResult(Req r) throws Exception {
		JSONObject d = r.store.get("degrees", r.i("for_degree_id", 0));
		JSONObject data = Api.o("list", Api.menu(r, "degree_result"), "jump_to", Api.o("title", "去申请研究生"));
		if (d == null || d.optInt("apply") != 1)
			data.put("header", Api.o("face_url", "", "color", "", "title", "了解申请"));
		else {
			String from = r.store.title("degrees", r.i("degree_id", 0));
			data.put("header", r.img(Api.o("color", d.optString("color"), "title", (from.isEmpty() ? "" : from + " → ") + d.optString("title")), "face", "degree_" + d.optInt("id")));
			data.put("difficulty", d.optString("difficulty"));
			data.put("earliest_time", earliest(d, r.s("graduation_time")));
			data.put("apply_time", d.optString("apply_time"));
			data.put("remark", d.optString("remark"));
		}
		return HomeActions.qq(r, Api.ok(data));
	}
}
