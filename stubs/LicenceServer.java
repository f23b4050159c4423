// Stand-in for the licence server api.licensing.example (127.0.0.2:80, see stubs/hosts): refuses
// every request with the reply code "1", which the app shows as "Invalid Tokens" for t=0 and t=1
// (Register) and as "Invalid Key1 and Key2" for t=8 (Renewal). It never registers or renews.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public class LicenceServer {
	private final HttpServer server;

	public LicenceServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.2", 80), 0);
		server.createContext("/data.ashx", ex -> UpdateServer.reply(ex, "1".getBytes("UTF-8")));
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}
}
