package app.practice.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectContent;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectID;

import net2.AppPrefs;
import net2.JsonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import server.StandInServer;
import support.AppRun;
import support.LocalServer;

/** The splash's version check syncs the subject data whose server version differs from the stored one. */
@RunWith(RobolectricTestRunner.class)
public class SubjectDataManagerTest {
	private StandInServer server;

	@After
	public void tearDown() {
		// Runs even when the test fails, so the server never outlives its test.
		LocalServer.stop(server);
	}

	@Test
	public void theVersionCheckStoresTheServersNewerSubjectTableAndChapterTree() throws Exception {
		// the server has a subject table newer than the bundled one: one more subject, version 1.2
		JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
				StandardCharsets.UTF_8), Feature.OrderedField);
		data.getJSONObject("tableVersions").getJSONObject("subjectList").put("version", "1.2");
		data.getJSONArray("subjects").getJSONObject(0).getJSONArray("content").add(JSON.parseObject("{\"ID\":\"5\",\"subject\":\"初中化学\"}"));
		Path file = Files.createTempFile("standin", ".json");
		Files.write(file, data.toJSONString().getBytes(StandardCharsets.UTF_8));
		// The temp file is handed over through this property and is removed right after start, so
		// start must have read it by the time it returns.
		System.setProperty("standin.data", file.toString());
		try {
			server = LocalServer.start();
		} finally {
			System.clearProperty("standin.data");
			Files.delete(file);
		}
		// an earlier run read the bundled subject table and the (empty) 高中数学 chapter tree: both at version 1.0
		Context app = RuntimeEnvironment.getApplication();
		AppPrefs.getData(app, "subject");
		SubjectDataManager.TransformationSubjectChapter(app, "高中数学", false);

		AppRun.launch();

		assertEquals("1.2", AppPrefs.getData(app, "subjectVersion"));
		List<SubjectContent> junior = JsonUtils.getObject(AppPrefs.getData(app, "subject"), SubjectID.class)
				.getResults().get(0).getContent();
		assertEquals("初中化学", junior.get(junior.size() - 1).getSubject());
		// This version and the chapter text come from the stub data unchanged, so the tree was
		// fetched even though only the subject version was edited here.
		assertEquals("1.3", AppPrefs.getData(app, "chapterHMathVersion"));
		assertTrue(AppPrefs.getData(app, "chapterHMath").contains("第一章 集合与函数概念"));
	}
}
