/*
 * Logs the fixed student in before each test, after ServerTest's @Before has started the server
 * (JUnit runs superclass @Before methods first), and reads that account back from the server's
 * live data.
 */
package support;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;

/** Base of the tests that start logged in (through the login call, as the login screen leaves it) as student MOBILE. */
public abstract class LoggedInTest extends ServerTest {
	protected static final String MOBILE = "13800000001";

	@Before
	public void logIn() throws Exception {
		Session.login(MOBILE, "abc12345");
	}

	/** the student's account in the stand-in's live data */
	protected JSONObject me() {
		return server.store().account(MOBILE);
	}
}
