// Stand-in for the ad server and for the network to the SDK's https hosts: an HTTP server on
// 127.0.0.1, and an https handler that sends each request to a local stand-in.
package com.google.android.libraries.internal.sampleads.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers a GET of the ad path with {@link #html}, or with 404 while it has none. Once started,
 * every https request of this JVM goes over http to a stand-in on 127.0.0.1: the ad server's host
 * to this server, any other host (the buyers' ad render pings) to {@link LocalAuctionServer}.
 */
public final class LocalAdServer {
  /** One request: path and HTTP code. */
  public record Request(String path, int httpCode) {}

  static final String HOST = "sample-ads.example";
  static final String AD_PATH = "/5379";

  /** The ad that the server serves; null: it has none. */
  public static volatile String html;

  public static final List<Request> requests = new CopyOnWriteArrayList<>();
  private static HttpServer server;

  private LocalAdServer() {}

  public static void reset() {
    html = null;
    requests.clear();
  }

  /** Starts the server once, on an ephemeral port, and the https routing once per JVM. */
  public static synchronized void start() throws IOException {
    if (server != null) {
      return;
    }
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", LocalAdServer::handle);
    server.start();
    URL.setURLStreamHandlerFactory(
        protocol ->
            protocol.equals("https")
                ? new URLStreamHandler() {
                  @Override
                  protected URLConnection openConnection(URL url) throws IOException {
                    int port =
                        url.getHost().equals(HOST)
                            ? server.getAddress().getPort()
                            : URI.create(LocalAuctionServer.start()).getPort();
                    return new URL("http", "127.0.0.1", port, url.getFile()).openConnection();
                  }
                }
                : null);
  }

  private static void handle(HttpExchange exchange) throws IOException {
    String ad = html;
    boolean found = exchange.getRequestURI().getPath().equals(AD_PATH) && ad != null;
    byte[] body = found ? ad.getBytes(StandardCharsets.UTF_8) : new byte[0];
    requests.add(new Request(exchange.getRequestURI().getPath(), found ? 200 : 404));
    exchange.sendResponseHeaders(found ? 200 : 404, body.length == 0 ? -1 : body.length);
    try (OutputStream os = exchange.getResponseBody()) {
      os.write(body);
    }
  }
}
