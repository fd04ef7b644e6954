/* Stand-in for the live-lecture chat's messaging service (DMS, can't be had): an in-process moquette MQTT broker on
   127.0.0.1 that the DMS stand-in connects to through the system property dms.broker.url. Messages live in memory
   only; any pub/sub keys are accepted as user name and password. */
package server;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;

public class LiveChatBroker {
	private final Server broker = new Server();
	/** the port chosen at start (the broker reports its own only once it has bound, in the background) */
	private int port;

	/** port 0 takes a free port */
	public static LiveChatBroker start(int port) throws IOException {
		if (port == 0) {
			try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
				port = free.getLocalPort();
			}
		}
		Properties p = new Properties();
		p.setProperty("host", "127.0.0.1");
		p.setProperty("port", String.valueOf(port));
		p.setProperty("websocket_port", "disabled");
		p.setProperty("allow_anonymous", "true");
		p.setProperty("persistence_enabled", "false");
		p.setProperty("telemetry_enabled", "false");
		LiveChatBroker b = new LiveChatBroker();
		b.broker.startServer(new MemoryConfig(p));
		b.port = port;
		return b;
	}

	public int port() {
		return port;
	}

	/** the value for dms.broker.url */
	public String url() {
		return "tcp://127.0.0.1:" + port();
	}

	public void stop() {
		broker.stopServer();
	}
}
