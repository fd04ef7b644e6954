package net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.solteto.student.BaseUtils.json.BaseJson;
import com.solteto.student.BaseUtils.json.JsonUser;
import com.solteto.student.BaseUtils.json.practiceHistory.Subject;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import callback.RequestCallback;
import support.LocalServer;
import support.ServerTest;

/** The API facade reaches the server stand-in over HTTP and answers through a callback.RequestCallback. */
@RunWith(RobolectricTestRunner.class)
public class SoltetoApiTest extends ServerTest {
	static class Reply extends RequestCallback<String> {
		String body;
		HttpException error;

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			body = responseInfo.result;
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			this.error = error;
		}

		boolean arrived() {
			return body != null || error != null;
		}

		String await() throws InterruptedException {
			LocalServer.idleUntil(this::arrived);
			if (error != null) {
				throw new AssertionError("transport failure " + error.getExceptionCode());
			}
			return body;
		}
	}

	@Test
	public void loginWithTheRightPasswordIssuesAToken() throws Exception {
		Reply reply = new Reply();
		SoltetoApi.login("rid", "13800000001", "abc12345", reply);
		String body = reply.await();

		assertEquals(0, JsonUtils.getObject(body, BaseJson.class).getErr_no());
		JsonUser user = JsonUtils.getObject(body, JsonUser.class);
		assertFalse(user.getResults().getToken().isEmpty());
		assertEquals("13800000001", user.getResults().getMobile());
	}

	@Test
	public void loginWithAWrongPasswordGetsTheServersError() throws Exception {
		Reply reply = new Reply();
		SoltetoApi.login("rid", "13800000001", "wrong-pass", reply);
		BaseJson answer = JsonUtils.getObject(reply.await(), BaseJson.class);

		assertNotEquals(0, answer.getErr_no());
		assertFalse(answer.getErr_msg().isEmpty());
	}

	@Test
	public void subjectListIsAnsweredFromTheServersData() throws Exception {
		Reply reply = new Reply();
		QuestionHomeworkApi.getSubjectList(reply);
		SubjectID subjects = JsonUtils.getObject(reply.await(), SubjectID.class);

		JSONArray expected = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
				StandardCharsets.UTF_8)).getJSONArray("subjects");
		assertEquals(expected.size(), subjects.getResults().size());
		Subject first = subjects.getResults().get(0);
		assertEquals(expected.getJSONObject(0).getString("section"), first.getSection());
		assertEquals(expected.getJSONObject(0).getJSONArray("content").getJSONObject(1).getString("subject"),
				first.getContent().get(1).getSubject());
	}
}
