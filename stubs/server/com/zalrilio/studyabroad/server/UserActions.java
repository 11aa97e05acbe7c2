// Stand-in for the app's backend: accounts, passwords, profile, user centre and favourites.
package com.zalrilio.studyabroad.server;

import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

final class UserActions {
	static final String[] SCORES = { "gpa_total", "gpa_average", "toefl_listen", "toefl_read", "toefl_speak", "toefl_write", "toefl_total",
			"ielts_listen", "ielts_read", "ielts_speak", "ielts_write", "ielts_total", "gre_verbal", "gre_quantitiative", "gre_total",
			"gre_analytical_writing", "gmat_total" };
	private static final String[] FAVOR_TYPES = { "city", "enterprise", "specialty", "school" };

	private UserActions() {
	}

	static void register(ApiServer s) {
		s.on("login", UserActions::login);
		s.on("login_from_app", UserActions::loginFromApp);
		s.on("register", UserActions::register);
		s.on("forgot_pwd", UserActions::forgotPwd);
		s.on("update_forgot_pwd", UserActions::updateForgotPwd);
		s.on("update_pwd", UserActions::updatePwd);
		s.on("update_user", UserActions::updateUser);
		s.on("logout", UserActions::logout);
		s.on("info_user", UserActions::infoUser);
		s.on("list_favor", UserActions::listFavor);
		s.on("favor", UserActions::favor);
	}

	/** The saved user object (flat, plus the same fields as "member"); null = guest. */
	static JSONObject userinfo(Req r, JSONObject u) throws Exception {
		Store st = r.store;
		JSONObject o = new JSONObject();
		int mid = u == null ? 0 : u.optInt("mid");
		if (u == null)
			u = new JSONObject();
		o.put("mid", String.valueOf(mid));
		o.put("userid", u.optString("username"));
		o.put("username", u.optString("username"));
		String face = mid == 0 ? "" : u.optString("face", "face_" + mid);
		r.img(o, "face", face);
		o.put("face", r.url(face));
		o.put("theme_url", mid == 0 ? "" : r.url(u.optString("theme", "theme_" + mid)));
		o.put("email", u.optString("email"));
		o.put("mobile", u.optString("mobile"));
		int major = u.optInt("major_specialty"), school = u.optInt("graduate_institutions"), degree = u.optInt("applying_degree_id");
		int applying = u.optInt("applying_specialty"), level = u.optInt("degree_id");
		o.put("major_specialty", major);
		o.put("major_specialty_title", st.title("specialties", major));
		o.put("graduate_institutions", school);
		o.put("graduate_institutions_title", school == 0 ? u.optString("add_school") : st.title("schools", school));
		o.put("applying_degree_id", degree);
		o.put("applying_degree_id_title", st.title("degrees", degree));
		o.put("applying_specialty", applying);
		o.put("applying_specialty_title", st.title("specialties", applying));
		o.put("degree_id", String.valueOf(level));
		o.put("degree_id_title", st.title("degrees", level));
		o.put("graduation_time", u.optString("graduation_time"));
		o.put("aboard_time", u.optString("aboard_time"));
		for (String k : SCORES)
			o.put(k, u.optString(k));
		JSONArray soft = new JSONArray(), chosen = u.optJSONArray("soft_background");
		for (JSONObject g : st.all("soft_background")) {
			JSONArray children = new JSONArray(), opts = g.optJSONArray("options");
			for (int i = 0; i < opts.length(); i++)
				if (chosen != null && contains(chosen, opts.getJSONObject(i).optInt("id")))
					children.put(Api.o("id", String.valueOf(opts.getJSONObject(i).optInt("id")), "title", opts.getJSONObject(i).optString("title")));
			if (children.length() > 0)
				soft.put(Api.o("parent", Api.o("id", String.valueOf(g.optInt("id")), "title", g.optString("title")), "children", children));
		}
		o.put("soft_background", soft);
		int fellows = 0, sum = 0;
		for (JSONObject x : st.all("users"))
			if (x.optInt("mid") != mid && applying != 0 && x.optInt("applying_specialty") == applying)
				fellows++;
		o.put("fellow_num", String.valueOf(fellows));
		o.put("friend_num", String.valueOf(friends(st, mid)));
		for (String t : FAVOR_TYPES)
			sum += st.favors(mid, t).size();
		for (String t : FAVOR_TYPES) {
			int n = st.favors(mid, t).size();
			o.put(t + "_favor_num", String.valueOf(n));
			o.put(t + "_per", sum == 0 ? 0 : n * 100 / sum);
		}
		o.put("member", new JSONObject(o.toString()));
		return o;
	}

	static boolean contains(JSONArray a, int id) {
		for (int i = 0; a != null && i < a.length(); i++)
			if (a.optInt(i) == id)
				return true;
		return false;
	}

	/** Users who took part in a topic together with this user. */
	private static int friends(Store st, int mid) {
		java.util.Set<Integer> f = new java.util.HashSet<>();
		for (JSONObject t : st.all("topics")) {
			java.util.Set<Integer> in = new java.util.HashSet<>();
			in.add(t.optInt("mid"));
			JSONArray rs = t.optJSONArray("replies");
			for (int i = 0; i < rs.length(); i++)
				in.add(rs.optJSONObject(i).optInt("mid"));
			if (in.contains(mid))
				f.addAll(in);
		}
		f.remove(mid);
		return mid == 0 ? 0 : f.size();
	}

	/** The author fields shown on topics, replies and courses. */
	static JSONObject mini(Req r, int mid) throws Exception {
		JSONObject u = r.store.user(mid);
		if (u == null)
			return Api.o("userid", "游客", "face", r.url("face_0"), "applying_specialty", "");
		return Api.o("mid", String.valueOf(mid), "userid", u.optString("username"), "face", r.url(u.optString("face", "face_" + mid)),
				"applying_specialty", r.store.title("specialties", u.optInt("applying_specialty")));
	}

	private static JSONObject loggedIn(Req r, JSONObject u, String msg) throws Exception {
		JSONObject reply = Api.ok(Api.o("userinfo", userinfo(r, u)), msg);
		return HomeActions.withShareapp(r, reply);
	}

	private static String checkPassword(String pw) {
		return pw == null || pw.length() < 6 || pw.length() > 16 ? "密码长度应为6-16位" : null;
	}

	private static JSONObject login(Req r) throws Exception {
		String name = r.s("username"), pw = r.s("passwd");
		if (name == null || pw == null)
			return Api.err("请输入用户名和密码");
		JSONObject u = r.store.userByLogin(name);
		if (u == null)
			return Api.err("用户不存在");
		if (!pw.equals(u.optString("passwd")))
			return Api.err("密码错误");
		return loggedIn(r, u, "登录成功");
	}

	private static JSONObject loginFromApp(Req r) throws Exception {
		String apptype = r.s("apptype", "0"), uid = r.s("wb_uid");
		if (uid == null)
			return Api.err("第三方账号信息不完整");
		JSONObject u = null;
		for (JSONObject x : r.store.all("users")) {
			JSONArray apps = x.optJSONArray("apps");
			for (int i = 0; apps != null && i < apps.length(); i++)
				if (apps.getJSONObject(i).optString("apptype").equals(apptype) && apps.getJSONObject(i).optString("wb_uid").equals(uid))
					u = x;
		}
		String name = r.s("username"), pw = r.s("passwd");
		if (name != null) {
			JSONObject other = r.store.userByLogin(name);
			if (other != null && other != u)
				return Api.err("用户名已存在");
			if (checkPassword(pw) != null)
				return Api.err(checkPassword(pw));
		}
		if (u == null) {
			String nick = r.s("wb_name", "用户" + uid);
			for (int n = 2; r.store.userByLogin(nick) != null; n++)
				nick = r.s("wb_name", "用户" + uid) + n;
			u = r.store.add("users", Api.o("username", nick, "passwd", "", "mobile", r.s("mobile", ""), "email", "", "apps", new JSONArray()));
			if (r.s("wb_avatar") != null)
				u.put("face", r.s("wb_avatar"));
			u.getJSONArray("apps").put(Api.o("apptype", apptype, "wb_uid", uid, "wb_token", r.s("wb_token", ""), "unionid", r.s("unionid", "")));
		}
		if (name != null) {
			u.put("username", name);
			u.put("passwd", pw);
		}
		return loggedIn(r, u, "登录成功");
	}

	private static JSONObject register(Req r) throws Exception {
		String name = r.s("username"), pw = r.s("passwd"), mobile = r.s("mobile");
		if (name == null)
			return Api.err("请输入用户名");
		if (checkPassword(pw) != null)
			return Api.err(checkPassword(pw));
		if (mobile == null || !mobile.matches("1\\d{10}")) {
			JSONObject e = Api.code(2, "手机号码不正确,请重新获取验证码");
			e.getJSONObject("retinfo").put("errorcode", 1004);
			return e;
		}
		if (r.store.userByLogin(name) != null) {
			JSONObject e = Api.code(2, "用户名已存在,请换一个用户名");
			e.getJSONObject("retinfo").put("errorcode", 100);
			return e;
		}
		if (r.store.userByLogin(mobile) != null) {
			JSONObject e = Api.code(2, "该手机号已注册,请更换手机号并重新获取验证码");
			e.getJSONObject("retinfo").put("errorcode", 1004);
			return e;
		}
		JSONObject u = r.store.add("users", Api.o("username", name, "passwd", pw, "mobile", mobile, "email", "", "apps", new JSONArray()));
		return loggedIn(r, u, "注册成功");
	}

	private static JSONObject forgotPwd(Req r) throws Exception {
		String contact = r.s("contact");
		JSONObject u = r.store.userByLogin(contact);
		if (u == null || u.optString("username").equals(contact)) {
			JSONObject e = Api.err("该手机号或邮箱未注册");
			e.getJSONObject("retinfo").getJSONObject("data").put("type", "");
			return e;
		}
		if (contact.contains("@")) {
			r.store.add("mails", Api.o("to", contact, "mid", u.optInt("mid"), "subject", "重置密码"));
			return Api.ok(Api.o("type", "email"), "重置密码邮件已发送至" + contact + ",请查收");
		}
		return Api.ok(Api.o("type", "mobile", "mobile", contact), "请输入短信验证码");
	}

	private static JSONObject updateForgotPwd(Req r) throws Exception {
		String mobile = r.s("mobile"), pw = r.s("new_password");
		JSONObject u = mobile == null ? null : r.store.userByLogin(mobile);
		if (u == null || !mobile.equals(u.optString("mobile")))
			return Api.err("该手机号未注册");
		if (checkPassword(pw) != null)
			return Api.err(checkPassword(pw));
		u.put("passwd", pw);
		return Api.ok(new JSONObject(), "密码重置成功,请重新登录");
	}

	private static JSONObject updatePwd(Req r) throws Exception {
		JSONObject u = r.user();
		if (u == null)
			return Api.needLogin();
		if (!r.s("old_password", "").equals(u.optString("passwd")))
			return Api.err("原密码错误");
		String pw = r.s("new_password");
		if (checkPassword(pw) != null)
			return Api.err(checkPassword(pw));
		u.put("passwd", pw);
		return Api.ok(new JSONObject(), "密码修改成功");
	}

	private static JSONObject updateUser(Req r) throws Exception {
		JSONObject u = r.user();
		if (u == null)
			return Api.needLogin();
		String email = r.s("email"), mobile = r.s("mobilephone");
		if (email != null && !email.contains("@"))
			return Api.err("邮箱格式不正确");
		if (mobile != null) {
			JSONObject other = r.store.userByLogin(mobile);
			if (other != null && other != u)
				return Api.err("该手机号已被使用");
			u.put("mobile", mobile);
		}
		if (email != null)
			u.put("email", email);
		Req.Upload face = r.files.get("face_img");
		if (face != null && face.data.length > 0)
			u.put("face", r.store.putUpload(face));
		Req.Upload theme = r.files.get("theme_img");
		if (theme != null && theme.data.length > 0)
			u.put("theme", r.store.putUpload(theme));
		return Api.ok(Api.o("userinfo", userinfo(r, u)), "修改成功");
	}

	private static JSONObject logout(Req r) throws Exception {
		JSONObject reply = HomeActions.withShareapp(r, Api.ok(new JSONObject(), "退出成功"));
		reply.getJSONObject("retinfo").put("userinfo", userinfo(r, null));
		return reply;
	}

	private static JSONObject infoUser(Req r) throws Exception {
		JSONObject u = r.user();
		if (u == null)
			return Api.needLogin();
		int mid = u.optInt("mid");
		List<JSONObject> mine = r.store.where("topics", t -> t.optInt("mid") == mid);
		java.util.Collections.reverse(mine);
		List<JSONObject> favs = r.store.favors(mid, null);
		favs.removeIf(f -> target(r, f) == null);
		return Api.ok(Api.o("userinfo", userinfo(r, u), "faq_list", Api.list(mine.subList(0, Math.min(3, mine.size())), t -> ForumActions.item(r, t)),
				"favor_list", Api.list(favs.subList(0, Math.min(3, favs.size())), f -> favorItem(r, f))));
	}

	private static JSONObject target(Req r, JSONObject f) {
		String table = Store.table(f.optString("obj_type"));
		return table == null ? null : r.store.get(table, f.optInt("obj_id"));
	}

	/** A favourite as {f_title, f_tagname, f_content + jump fields}. */
	private static JSONObject favorItem(Req r, JSONObject f) throws Exception {
		String type = f.optString("obj_type");
		JSONObject o = target(r, f), item;
		switch (type) {
		case "article":
			item = Api.o("f_title", o.optString("title"), "f_tagname", "文章", "f_content", o.optString("summary"));
			break;
		case "laboratory_teacher":
			item = Api.o("f_title", o.optString("en_name"), "f_tagname", o.optInt("obj_type") == 1 ? "实验室" : "教授",
					"f_content", r.store.title("schools", o.optInt("school_id")) + " " + r.store.title("specialties", o.optInt("specialty_id")));
			break;
		case "specialty_course":
			item = Api.o("f_title", r.store.title("schools", o.optInt("school_id")) + " " + r.store.title("specialties", o.optInt("specialty_id")),
					"f_tagname", "课程", "f_content", o.optString("content"));
			break;
		case "faq":
			item = Api.o("f_title", o.optString("title"), "f_tagname", ForumActions.cidTitle(r, o.optInt("faqcid")), "f_content", o.optString("content"));
			break;
		default:
			item = Api.o("f_title", o.optString("ch_name"), "f_tagname", "", "f_content", o.optString("en_name"));
		}
		return Api.jumpTo(r, item, type, o);
	}

	private static JSONObject place(Req r, JSONObject o, String table) throws Exception {
		JSONObject x = Api.o("id", o.optInt("id"), "country_id", o.optInt("country_id", 1), "state_id", o.optInt("state_id"),
				"ch_name", o.optString("ch_name"), "en_name", o.optString("en_name"));
		r.img(x, "face", Store.pic(table, o));
		x.put("state", Api.o("ch_name", r.store.title("states", o.optInt("state_id"))));
		x.put("city", Api.o("ch_name", r.store.title("cities", o.optInt("city_id"))));
		x.put("country", Api.o("ch_name", r.store.title("countries", o.optInt("country_id", 1))));
		return x;
	}

	private static JSONObject listFavor(Req r) throws Exception {
		JSONObject u = r.user();
		if (u == null)
			return Api.needLogin();
		String type = r.s("obj_type", "");
		if (Store.table(type) == null)
			return Api.err("未知的收藏类型");
		List<JSONObject> favs = r.store.favors(u.optInt("mid"), type);
		favs.removeIf(f -> target(r, f) == null);
		return Api.ok(Api.page(r, favs, f -> {
			JSONObject o = target(r, f);
			switch (type) {
			case "city": {
				JSONObject x = place(r, o, "cities");
				x.put("school", Api.o("allnum", String.valueOf(r.store.where("schools", s -> s.optInt("city_id") == o.optInt("id")).size())));
				return x;
			}
			case "school":
			case "enterprise":
				return place(r, o, Store.table(type));
			case "specialty": {
				JSONObject x = Api.o("id", o.optInt("id"), "country_id", o.optInt("country_id"), "ch_name", o.optString("ch_name"),
						"en_name", o.optString("en_name"), "img_url", r.url(Store.pic("specialties", o)));
				return x;
			}
			default:
				return favorItem(r, f);
			}
		}, new JSONObject()));
	}

	private static JSONObject favor(Req r) throws Exception {
		JSONObject u = r.user();
		if (u == null)
			return Api.code(2, "收藏失败,请先登录");
		String type = r.s("obj_type", ""), table = Store.table(type);
		int id = r.i("obj_id", 0);
		if (table == null || r.store.get(table, id) == null)
			return Api.err("收藏的内容不存在");
		boolean add = r.i("status", 0) == 0;
		r.store.setFavor(u.optInt("mid"), type, id, add);
		return Api.ok(Api.o("has_favored", add ? 1 : 0), add ? "收藏成功" : "已取消收藏");
	}
}
