/*
 * Runs FledgeAuctionServerClient.runServerAuction against LocalAuctionServer. An
 * InstrumentationLogger inside AdServicesLogger captures each AuctionServerCallEventData it logs.
 * The cases cover a success, whose logged sizes match the byte counts the server recorded, and a
 * malformed request, giving HTTP 400, gRPC status 3 and a parsed error reason. They also cover an
 * empty winner list, which returns null, and null data, which throws before anything is logged.
 */
package com.google.android.libraries.internal.sampleads.customaudience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.android.libraries.internal.sampleads.host.LocalAuctionServer;
import com.google.android.libraries.internal.sampleads.logging.AdServicesLogger;
import com.google.android.libraries.internal.sampleads.logging.InstrumentationLogger;
import com.google.android.libraries.internal.sampleads.proto.AdServicesCallEventData;
import com.google.android.libraries.internal.sampleads.proto.AuctionServerCallEventData;
import com.google.android.libraries.internal.sampleads.proto.AuctionServerErrorReason;
import com.google.common.io.BaseEncoding;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FledgeAuctionServerClientTest {
  /**
   * Filled only by logAuctionServerCallEvent; API call events are dropped.
   */
  private final List<AuctionServerCallEventData> events = new ArrayList<>();
  private final AdServicesLogger logger =
      new AdServicesLogger(
          RuntimeEnvironment.getApplication(),
          new InstrumentationLogger() {
            @Override
            public void logAdServicesApiCallEvent(AdServicesCallEventData eventData) {}

            @Override
            public void logAuctionServerCallEvent(AuctionServerCallEventData eventData) {
              events.add(eventData);
            }
          });
  private final FledgeAuctionServerClient client = new FledgeAuctionServerClient();
  private Uri serverUri;

  @Before
  public void setUp() throws Exception {
    LocalAuctionServer.reset();
    // A fresh server per test, with its recorded calls cleared, so events.get(0) and calls.get(0)
    // refer to the same request.
    serverUri = Uri.parse(LocalAuctionServer.start());
  }

  @Test
  public void success_returnsCiphertextAndLogsSizes() throws Exception {
    // Sends base64 of {"ad_render_ids": ["-000+"]}; a winner is present, so a ciphertext is
    // expected.
    assertNotNull(client.runServerAuction(serverUri, adSelectionData("\"-000+\""), logger));

    AuctionServerCallEventData event = events.get(0);
    LocalAuctionServer.Call call = LocalAuctionServer.calls.get(0);
    assertEquals(200, event.getHttpResponseCode());
    // A successful call logs -1 as its gRPC code, since there is no gRPC status to report.
    assertEquals(-1, event.getGrpcResponseCode());
    assertEquals(serverUri.toString(), event.getServerUri());
    // Logged request and response sizes must equal the byte counts the server itself recorded for
    // this call.
    assertEquals(call.requestBytes(), event.getRequestSizeBytes());
    assertEquals(call.responseBytes(), event.getResponseSizeBytes());
  }

  @Test
  public void errorResponse_throwsAndLogsGrpcReason() {
    IOException e =
        assertThrows(
            IOException.class, () -> client.runServerAuction(serverUri, "not base64!", logger));

    assertTrue(e.getMessage().contains("HTTP response=400; gRPC status=3"));
    AuctionServerCallEventData event = events.get(0);
    assertEquals(400, event.getHttpResponseCode());
    assertEquals(3, event.getGrpcResponseCode());
    assertEquals(
        AuctionServerErrorReason.SERVER_RESPONSE_INVALID_ARG_MALFORMED_REQUEST,
        event.getSpecificErrorReason());
    // No response size is logged on the error path, so the field holds -1.
    assertEquals(-1, event.getResponseSizeBytes());
  }

  @Test
  public void noWinner_givesNullCiphertext_andNullDataIsRejectedUnlogged() throws Exception {
    // An empty ad_render_ids list gives a null ciphertext; the call is still logged once.
    assertNull(client.runServerAuction(serverUri, adSelectionData(""), logger));
    assertEquals(1, events.size());

    assertThrows(
        IllegalStateException.class, () -> client.runServerAuction(serverUri, null, logger));
    assertEquals(1, events.size());
  }

  /**
   * Wraps the given JSON array contents into {"ad_render_ids": [...]} and base64-encodes it; for
   * example "" yields an empty id list.
   */
  private static String adSelectionData(String adRenderIds) {
    return BaseEncoding.base64()
        .encode(("{\"ad_render_ids\": [" + adRenderIds + "]}").getBytes(StandardCharsets.UTF_8));
  }
}
