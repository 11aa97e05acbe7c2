// Stand-in for the app's backend: states, cities and enterprises.
package com.zalrilio.studyabroad.server;

import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

final class PlaceActions {
	private PlaceActions() {
	}

	static void register(ApiServer s) {
		s.on("list_state", PlaceActions::listState);
		s.on("info_state", PlaceActions::infoState);
		s.on("list_city", PlaceActions::listCity);
		s.on("info_city", PlaceActions::infoCity);
		s.on("list_enterprise", PlaceActions::listEnterprise);
		s.on("info_enterprise", PlaceActions::infoEnterprise);
		s.on("options_state", PlaceActions::optionsState);
		s.on("options_city", PlaceActions::optionsCity);
	}

	static JSONObject share(Req r, String type, JSONObject o, String table) {
		return Api.o("title", o.optString("ch_name"), "content", o.optString("synopsis", o.optString("en_name")),
				"img_url", r.url(Store.pic(table, o)), "url", r.server.baseUrl() + "/share/" + type + "/" + o.optInt("id"));
	}

	private static JSONObject names(Req r, JSONObject o, String table) {
		return r.img(Api.o("id", String.valueOf(o.optInt("id")), "ch_name", o.optString("ch_name"), "en_name", o.optString("en_name")),
				"face", Store.pic(table, o));
	}

	private static JSONObject listState(Req r) throws Exception {
		int country = r.i("country_id", 1);
		List<JSONObject> l = r.store.where("states", s -> s.optInt("country_id") == country);
		return Api.ok(Api.page(r, l, s -> r.img(names(r, s, "states"), "badge", "badge_state_" + s.optInt("id")), new JSONObject()));
	}

	private static JSONObject infoState(Req r) throws Exception {
		JSONObject s = r.store.get("states", r.i("state_id", 0));
		if (s == null)
			return Api.err("州不存在");
		JSONObject info = names(r, s, "states");
		info.put("id", s.optInt("id"));
		for (String k : new String[] { "climate", "economics_situation", "synopsis" })
			info.put(k, s.optString(k));
		return Api.ok(Api.o("info", info, "share", share(r, "state", s, "states")));
	}

	static int schoolCount(Req r, int cityId) {
		return r.store.where("schools", x -> x.optInt("city_id") == cityId).size();
	}

	private static JSONObject listCity(Req r) throws Exception {
		int state = r.i("state_id", 0), country = r.i("country_id", 1);
		List<JSONObject> l = r.store.where("cities", c -> c.optInt("country_id") == country && (state <= 0 || c.optInt("state_id") == state));
		return Api.ok(Api.page(r, l, c -> {
			JSONObject o = names(r, c, "cities");
			o.put("state_id", String.valueOf(c.optInt("state_id")));
			return o.put("school", Api.o("allnum", String.valueOf(schoolCount(r, c.optInt("id")))));
		}, new JSONObject()));
	}

	private static JSONObject infoCity(Req r) throws Exception {
		JSONObject c = r.store.get("cities", r.i("city_id", 0));
		if (c == null)
			return Api.err("城市不存在");
		JSONObject info = names(r, c, "cities");
		info.put("state_id", String.valueOf(c.optInt("state_id")));
		info.put("synopsis", c.optString("synopsis"));
		info.put("has_favored", r.store.hasFavor(r.mid(), "city", c.optInt("id")) ? 1 : 0);
		info.put("school", Api.o("allnum", String.valueOf(schoolCount(r, c.optInt("id")))));
		return Api.ok(Api.o("info", info, "share", share(r, "city", c, "cities")));
	}

	private static JSONObject enterprise(Req r, JSONObject e) throws Exception {
		JSONObject o = names(r, e, "enterprises");
		o.put("state_id", String.valueOf(e.optInt("state_id")));
		o.put("country", Api.o("ch_name", r.store.title("countries", e.optInt("country_id"))));
		o.put("state", Api.o("ch_name", r.store.title("states", e.optInt("state_id"))));
		return o.put("city", Api.o("ch_name", r.store.title("cities", e.optInt("city_id"))));
	}

	private static JSONObject listEnterprise(Req r) throws Exception {
		int country = r.i("country_id", 1), state = r.i("state_id", 0);
		List<JSONObject> l = r.store.where("enterprises", e -> e.optInt("country_id") == country && (state <= 0 || e.optInt("state_id") == state));
		return Api.ok(Api.page(r, l, e -> enterprise(r, e), new JSONObject()));
	}

	private static JSONObject infoEnterprise(Req r) throws Exception {
		JSONObject e = r.store.get("enterprises", r.i("enterprise_id", 0));
		if (e == null)
			return Api.err("企业不存在");
		JSONObject info = enterprise(r, e);
		for (String k : new String[] { "more_information", "scope_of_business", "recruitment_information" })
			info.put(k, e.optString(k));
		info.put("has_favored", r.store.hasFavor(r.mid(), "enterprise", e.optInt("id")) ? 1 : 0);
		return Api.ok(Api.o("info", info, "share", share(r, "enterprise", e, "enterprises")));
	}

	private static JSONObject optionsState(Req r) throws Exception {
		JSONArray groups = new JSONArray();
		groups.put(Api.group(1, r.store.title("countries", 1), r.store.where("states", s -> s.optInt("country_id") == 1), "ch_name", "en_name"));
		return Api.ok(Api.o("list", groups));
	}

	private static JSONObject optionsCity(Req r) throws Exception {
		int country = r.i("country_id", 1);
		JSONArray groups = new JSONArray();
		for (JSONObject s : r.store.where("states", s -> s.optInt("country_id") == country))
			groups.put(Api.group(s.optInt("id"), s.optString("ch_name"), r.store.where("cities", c -> c.optInt("state_id") == s.optInt("id")), "ch_name", "en_name"));
		return Api.ok(Api.o("list", groups));
	}
}
