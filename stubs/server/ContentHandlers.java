/* Stand-in for the app's own servers: reading books, live rooms, listening and teachers' papers, home banners,
   micro-lessons, downloads of those files and of the app update, the classroom device check. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

class ContentHandlers {
	static final String DOWNLOADS = "/download/";

	static void add(StandInServer s) {
		JSONObject d = s.store().data;
		Set<String> testedDevices = new HashSet<>();
		s.on("/v1/paper/paper/famousbookList", r -> {
			JSONArray out = new JSONArray();
			for (Object o : d.getJSONArray("books")) {
				JSONObject b = (JSONObject) o;
				out.add(Lists.of("id", b.getString("id"), "source_name", b.getString("name"), "author", b.getString("author"), "img_url", "",
						"source_path", "https://api.study-app.example" + DOWNLOADS + "book-" + b.getString("id") + ".pdf",
						"file_size", String.valueOf(pdf(b.getString("name"), b.getString("text")).length), "create_time", b.getString("create_time")));
			}
			return out;
		});
		s.on(DOWNLOADS, r -> {
			String name = r.path.substring(DOWNLOADS.length());
			JSONObject b = Store.find(d.getJSONArray("books"), "id", name.replaceAll("^book-|\\.pdf$", ""));
			JSONObject w = Store.find(d.getJSONArray("products"), "id", name.replaceAll("^weike-|\\.pdf$", ""));
			if (name.startsWith("book-") && b != null) {
				return new Raw("application/pdf", pdf(b.getString("name"), b.getString("text")));
			}
			if (name.startsWith("weike-") && w != null) {
				if (!Store.array(r.user(), "bought").contains(w.getString("id"))) {
					throw new Fail(3061, "请先购买该微课");
				}
				return new Raw("application/pdf", pdf(w.getString("title"), w.getString("desc")));
			}
			if (d.getJSONObject("app").getString("url").endsWith(DOWNLOADS + name)) {
				return new Raw("application/vnd.android.package-archive", apk(d.getJSONObject("app").getString("version_code")));
			}
			throw new Fail(404, "文件不存在");
		});
		s.on("/v1/paper/paper/getWkUrl", r -> {
			JSONObject w = WalletHandlers.product(d, r.need("id"));
			return Lists.of("weike_title", w.getString("title"), "desc", w.getString("desc"), "price", w.getString("price"),
					"wk_url", "https://api.study-app.example" + DOWNLOADS + "weike-" + w.getString("id") + ".pdf");
		});
		s.on("/v1/weike/weike/getAreaList", r -> {
			JSONArray out = new JSONArray();
			for (Object o : d.getJSONArray("subjects")) {
				for (Object c : ((JSONObject) o).getJSONArray("content")) {
					out.add(Lists.of("id", ((JSONObject) c).getString("ID"), "param_value", ((JSONObject) c).getString("subject")));
				}
			}
			return out;
		});
		// type 1 on air now, 2 over (replays), 3 coming
		s.on("/v1/weike/weike/getDirectRoomList", r -> {
			JSONArray out = new JSONArray();
			LocalDateTime now = LocalDateTime.now();
			for (Object o : d.getJSONArray("live_rooms")) {
				JSONObject l = (JSONObject) o;
				LocalDateTime from = LocalDateTime.parse(l.getString("future_stime").replace(' ', 'T')), to = LocalDateTime.parse(l.getString("future_etime").replace(' ', 'T'));
				String type = now.isBefore(from) ? "3" : now.isAfter(to) ? "2" : "1";
				if (type.equals(r.str("type")) && (!r.has("area_id") || r.str("area_id").equals(l.getString("subject_id")))) {
					JSONObject room = (JSONObject) l.clone();
					room.put("subject_name", PracticeHandlers.subjectName(d, l));
					out.add(room);
				}
			}
			return Lists.of("room_count", out.size(), "roomArray", Lists.page(out, r.num("page", 1), r.num("size", 15)));
		});
		s.on("/v1/question/question/getListenPaper", r -> {
			JSONArray out = new JSONArray();
			for (Object o : d.getJSONArray("papers")) {
				JSONObject p = (JSONObject) o;
				if (p.containsKey("listen_type") && p.getString("subject").equals(r.str("subjectName")) && (!r.has("listen_type") || "0".equals(r.str("listen_type")) || r.str("listen_type").equals(p.getString("listen_type")))) {
					out.add(PracticeHandlers.paper(d, p));
				}
			}
			return Lists.page(out, r.num("page", 1), r.num("size", 10));
		});
		s.on("/v1/paper/paper/getPapersDetail", r -> PracticeHandlers.paper(d, paper(d, r.need("id"))));
		s.on("/v1/paper/paper/teacherPapersList", r -> {
			JSONArray out = new JSONArray();
			Set<String> nodes = new HashSet<>(java.util.Arrays.asList(r.str("node_str").split("[,_]"))); // a chapter comes as "parent_node"
			for (Object o : d.getJSONArray("papers")) {
				JSONObject p = (JSONObject) o;
				boolean inNodes = !r.has("node_str") || questions(d, p).stream().anyMatch(q -> q.getJSONArray("points").stream().anyMatch(nodes::contains));
				if (p.containsKey("teacher_id") && p.getString("subject").equals(r.str("subjectName")) && inNodes) {
					out.add(Lists.of("id", p.getString("id"), "paper_id", p.getString("id"), "paper_name", p.getString("title"), "year", p.getString("year"),
							"full_name", TeacherHandlers.teacher(d, p.getString("teacher_id")).getString("name"), "unit_t", p.getString("area"),
							"create_time", p.getString("year") + "-09-01", "user_id", p.getString("teacher_id")));
				}
			}
			int size = r.num("size", 100), page = r.num("page", 1);
			r.top.put("pager", Lists.array(Lists.of("page", page, "size", size, "total", out.size(), "pages", (out.size() + size - 1) / size)));
			return Lists.page(out, page, size);
		});
		s.on("/v1/paper/paper/getPapersDetailNew", r -> {
			JSONObject p = paper(d, r.need("id"));
			JSONArray items = new JSONArray();
			for (JSONObject q : questions(d, p)) {
				items.add(PracticeHandlers.item(d, q));
			}
			return Lists.of("paper_name", p.getString("title"), "subject_id", questions(d, p).get(0).getString("subject_id"), "paper_stract", items);
		});
		s.on("/v1/optimize/optimize/fragList", r -> Lists.of("index_banner", d.getJSONObject("ads").getJSONArray("index_banner"),
				"jump_banner", d.getJSONObject("ads").getJSONArray("jump_banner")));
		// a share of a homework (business_type 1) or of a class homework's ranking (2), kept with the user
		s.on("/v1/share/sharePlan", r -> {
			Store.array(r.user(), "shares").add(Lists.of("id", r.need("id"), "business_type", r.need("business_type"), "user_id", r.str("user_id"),
					"batch_num", r.str("batch_num"), "create_time", Lists.now()));
			return "";
		});
		// a device's first audio test opens the test; once tested, 3001 lets it into the classroom
		s.on("/v1/audiotest/audtest/selEquipment", r -> {
			if (!testedDevices.add(r.need("equipment_id"))) {
				throw new Fail(3001, "设备已检测");
			}
			return "";
		});
	}

	static JSONObject paper(JSONObject d, String id) {
		JSONObject p = Store.find(d.getJSONArray("papers"), "id", id);
		if (p == null) {
			throw new Fail(1002, "试卷不存在");
		}
		return p;
	}

	static java.util.List<JSONObject> questions(JSONObject d, JSONObject p) {
		java.util.List<JSONObject> out = new java.util.ArrayList<>();
		for (Object g : p.getJSONArray("groups")) {
			for (Object id : ((JSONObject) g).getJSONArray("questions")) {
				out.add(Store.find(d.getJSONArray("questions"), "id", String.valueOf(id)));
			}
		}
		return out;
	}

	/** the update package: a zip, as an APK is, whose manifest names the version */
	static byte[] apk(String version) throws IOException {
		// The update file built here holds only a jar manifest carrying the version, so an Android
		// device cannot install it, unlike a real APK, which must also carry an
		// AndroidManifest.xml and the app's compiled code.
		Manifest m = new Manifest();
		m.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		m.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, version);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new JarOutputStream(out, m).close();
		return out.toByteArray();
	}

	/** a one-page PDF showing title and text (ASCII shown as is, other characters as their code points) */
	static byte[] pdf(String title, String text) {
		StringBuilder line = new StringBuilder();
		for (char c : (title + " - " + text).toCharArray()) {
			line.append(c >= 32 && c < 127 && c != '(' && c != ')' && c != '\\' ? String.valueOf(c) : "U+" + Integer.toHexString(c) + " ");
		}
		String stream = "BT /F1 10 Tf 40 800 Td (" + line + ") Tj ET";
		String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
				"<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		int[] at = new int[objs.length];
		for (int i = 0; i < objs.length; i++) {
			at[i] = pdf.length();
			pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
		}
		int xref = pdf.length();
		pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
		for (int a : at) {
			pdf.append(String.format("%010d 00000 n \n", a));
		}
		pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
		return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
	}
}
