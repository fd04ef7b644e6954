/*
 * Gives every subclass a fresh server for each test: started before it, and stopped with its URL
 * redirects cleared after it.
 */
package support;

import org.junit.After;
import org.junit.Before;

import server.StandInServer;

/** Base of the tests that run against the server stand-in: started before each test, stopped after it. */
public abstract class ServerTest {
	protected StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = LocalServer.start();
	}

	@After
	public void stopServer() {
		LocalServer.stop(server);
	}
}
