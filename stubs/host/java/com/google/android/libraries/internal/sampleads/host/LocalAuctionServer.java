// Stand-in for the Protected Audience auction server: an HTTP server on 127.0.0.1.
package com.google.android.libraries.internal.sampleads.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the auction on the ad selection data that {@link ShadowAdSelectionManager} hands out: the
 * ad render ID whose last character holds the highest bid (bid + 33) wins. The data and result are
 * JSON sent as base64 "ciphertext"; nothing is encrypted. A GET of any path answers 200, for ad
 * render pings.
 */
public final class LocalAuctionServer {
  /** One call: method, path, HTTP code and body sizes in bytes. */
  public record Call(
      String method, String path, int httpCode, int requestBytes, int responseBytes) {}

  static final String SELLER_KEY = "seller";
  static final String AD_RENDER_IDS_KEY = "ad_render_ids";
  static final String WINNING_AD_RENDER_ID_KEY = "ad_render_id";
  private static final int BID_OFFSET = 33;
  private static final int GRPC_INVALID_ARGUMENT = 3;

  public static final List<Call> calls = new CopyOnWriteArrayList<>();
  private static HttpServer server;

  private LocalAuctionServer() {}

  public static void reset() {
    calls.clear();
  }

  /** Starts the server once, on an ephemeral port, and returns its selectAd URI. */
  public static synchronized String start() throws IOException {
    if (server == null) {
      server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
      server.createContext("/", LocalAuctionServer::handle);
      server.start();
    }
    return uri();
  }

  public static synchronized String uri() {
    InetSocketAddress address = server.getAddress();
    return "http://" + address.getHostString() + ":" + address.getPort() + "/v1/selectAd";
  }

  public static synchronized void stop() {
    if (server != null) {
      server.stop(0);
      server = null;
    }
  }

  /** The ad selection data of a device: its seller and the ad render IDs of its active ads. */
  static byte[] adSelectionData(String seller, List<String> adRenderIds) {
    try {
      return new JSONObject()
          .put(SELLER_KEY, seller)
          .put(AD_RENDER_IDS_KEY, new JSONArray(adRenderIds))
          .toString()
          .getBytes(StandardCharsets.UTF_8);
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /** The winning ad render ID in an auction result. */
  static String winningAdRenderId(byte[] auctionResult) throws JSONException {
    return new JSONObject(new String(auctionResult, StandardCharsets.UTF_8))
        .getString(WINNING_AD_RENDER_ID_KEY);
  }

  private static void handle(HttpExchange exchange) throws IOException {
    byte[] request = exchange.getRequestBody().readAllBytes();
    int code = 200;
    String response = "";
    if (exchange.getRequestMethod().equals("POST")) {
      try {
        response = selectAd(new JSONObject(new String(request, StandardCharsets.UTF_8)));
      } catch (JSONException | IllegalArgumentException e) {
        code = 400;
        exchange.getResponseHeaders().add("grpc-status", String.valueOf(GRPC_INVALID_ARGUMENT));
        exchange.getResponseHeaders().add("grpc-message", e.getMessage());
      }
    }
    byte[] body = response.getBytes(StandardCharsets.UTF_8);
    calls.add(
        new Call(
            exchange.getRequestMethod(),
            exchange.getRequestURI().getPath(),
            code,
            request.length,
            body.length));
    exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
    try (OutputStream os = exchange.getResponseBody()) {
      os.write(body);
    }
  }

  private static String selectAd(JSONObject request) throws JSONException {
    if (!"CLIENT_TYPE_ANDROID".equals(request.optString("client_type"))) {
      throw new IllegalArgumentException("Unsupported client type");
    }
    String ciphertext = request.optString("protected_auction_ciphertext");
    if (ciphertext.isEmpty()) {
      throw new IllegalArgumentException("protected_auction_ciphertext must be non-null");
    }
    JSONObject data;
    try {
      data =
          new JSONObject(
              new String(Base64.getDecoder().decode(ciphertext), StandardCharsets.UTF_8));
    } catch (JSONException | IllegalArgumentException e) {
      throw new IllegalArgumentException("Malformed OHTTP encapsulated request");
    }
    JSONArray adRenderIds = data.optJSONArray(AD_RENDER_IDS_KEY);
    String winner = null;
    for (int i = 0; adRenderIds != null && i < adRenderIds.length(); i++) {
      String adRenderId = adRenderIds.getString(i);
      if (winner == null || bid(adRenderId) > bid(winner)) {
        winner = adRenderId;
      }
    }
    if (winner == null) {
      return "{}";
    }
    byte[] result =
        new JSONObject()
            .put(SELLER_KEY, data.optString(SELLER_KEY))
            .put(WINNING_AD_RENDER_ID_KEY, winner)
            .toString()
            .getBytes(StandardCharsets.UTF_8);
    return new JSONObject()
        .put("auction_result_ciphertext", Base64.getEncoder().encodeToString(result))
        .toString();
  }

  private static int bid(String adRenderId) {
    return adRenderId.charAt(adRenderId.length() - 1) - BID_OFFSET;
  }
}
