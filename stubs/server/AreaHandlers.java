/* Stand-in for the app's own servers: provinces, cities, counties and their schools, grades and subjects. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class AreaHandlers {
	static void add(StandInServer s) {
		JSONObject d = s.store().data;
		JSONArray areas = d.getJSONArray("areas");
		s.on("/v1/user/area/getAllArea", r -> areas);
		s.on("/v1/user/area/getArea", r -> {
			for (Object p : areas) {
				JSONObject c = Store.find(((JSONObject) p).getJSONArray("s"), "id", r.need("city_id"));
				if (c != null) {
					return c.getJSONArray("s");
				}
			}
			throw new Fail(1002, "没有该城市");
		});
		s.on("/v1/user/area/getSchollCountryList", r -> regions(areas));
		s.on("/v1/user/area/getAllCityList", r -> children(areas));
		s.on("/v1/user/area/getAllAddressList", r -> {
			JSONObject out = new JSONObject(true);
			for (Object p : areas) {
				out.putAll(children(((JSONObject) p).getJSONArray("s")));
			}
			return out;
		});
		s.on("/v1/user/area/getSchoolNameList", r -> {
			JSONArray out = new JSONArray();
			for (Object o : Lists.where(d.getJSONArray("schools"), "county", r.need("region_id"))) {
				JSONObject sc = (JSONObject) o; // the list shows and searches region_name, the pick reads school_name and school_id
				out.add(Lists.of("school_id", sc.getString("school_id"), "school_name", sc.getString("school_name"),
						"region_id", sc.getString("school_id"), "region_name", sc.getString("school_name")));
			}
			return out;
		});
		// grades, each with its section's subjects (one group)
		s.on("/v1/setting/ask_set/grade_subject_sets", r -> {
			JSONArray out = new JSONArray();
			for (Object o : d.getJSONArray("grades")) {
				JSONObject g = (JSONObject) o;
				JSONArray subjects = new JSONArray();
				for (Object c : section(d, g.getString("section"))) {
					subjects.add(Lists.of("subject_id", ((JSONObject) c).getString("ID"), "subject_name", ((JSONObject) c).getString("subject")));
				}
				out.add(Lists.of("grade_id", g.getString("grade_id"), "grade_name", g.getString("grade_name"), "subject", Lists.array(subjects)));
			}
			return out;
		});
	}

	static JSONArray section(JSONObject d, String section) {
		JSONObject sec = Store.find(d.getJSONArray("subjects"), "section", section);
		return sec == null ? new JSONArray() : sec.getJSONArray("content");
	}

	/** the subject (ID, subject) with this id, or null */
	static JSONObject subject(JSONObject d, String id) {
		for (Object o : d.getJSONArray("subjects")) {
			JSONObject c = Store.find(((JSONObject) o).getJSONArray("content"), "ID", id);
			if (c != null) {
				return c;
			}
		}
		return null;
	}

	static String gradeName(JSONObject d, String id) {
		JSONObject g = Store.find(d.getJSONArray("grades"), "grade_id", id);
		return g == null ? "" : g.getString("grade_name");
	}

	/** the name of the province, city or county with this id, or "" */
	static String placeName(JSONArray list, String id) {
		for (Object o : list == null ? new JSONArray() : list) {
			JSONObject a = (JSONObject) o;
			String n = id.equals(a.getString("id")) ? a.getString("name") : placeName(a.getJSONArray("s"), id);
			if (!n.isEmpty()) {
				return n;
			}
		}
		return "";
	}

	private static JSONArray regions(JSONArray list) {
		JSONArray out = new JSONArray();
		for (Object o : list) {
			out.add(Lists.of("region_id", ((JSONObject) o).getString("id"), "region_name", ((JSONObject) o).getString("name")));
		}
		return out;
	}

	/** parent id -> its children as regions */
	private static JSONObject children(JSONArray list) {
		JSONObject out = new JSONObject(true);
		for (Object o : list) {
			out.put(((JSONObject) o).getString("id"), regions(((JSONObject) o).getJSONArray("s")));
		}
		return out;
	}
}
