// Stand-in for the update server api.updates.example (127.0.0.1:80, see stubs/hosts): answers the
// version check /data.ashx?t=2&id=P001 with the version it is given, followed by "\r\n" (the app
// drops the last two characters), and serves the given bytes as the update file /P001.apk.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public class UpdateServer {
	private final HttpServer server;

	public UpdateServer(String version, byte[] update) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/data.ashx", ex -> reply(ex, (version + "\r\n").getBytes("UTF-8")));
		server.createContext("/P001.apk", ex -> reply(ex, update));
	}

	static void reply(HttpExchange ex, byte[] body) throws IOException {
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}
}
