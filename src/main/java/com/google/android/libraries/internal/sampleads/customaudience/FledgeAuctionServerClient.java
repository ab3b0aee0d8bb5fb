/*
 * Sends an encrypted ad selection payload to a remote auction server by HTTP POST and returns the
 * encrypted auction result. runServerAuction wraps the ciphertext in a SelectAdRequest JSON body,
 * writes it with fixed timeouts, checks the HTTP status, and parses the reply through
 * SelectAdResponse. As it goes, it fills an AuctionServerCallEventData builder with the URI,
 * sizes, HTTP and gRPC codes, error reason and duration. Once the request body is being built, a
 * finally block logs that event through the given AdServicesLogger, whether the call returns or
 * throws.
 */
package com.google.android.libraries.internal.sampleads.customaudience;

import android.net.Uri;

import com.google.android.libraries.internal.sampleads.logging.AdServicesLogger;
import com.google.android.libraries.internal.sampleads.proto.AuctionServerCallEventData;
import com.google.android.libraries.internal.sampleads.proto.AuctionServerErrorReason;
import com.google.common.android.base.AndroidTicker;
import com.google.common.base.Stopwatch;
import com.google.common.base.Utf8;
import com.google.common.flogger.GoogleLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONException;

public final class FledgeAuctionServerClient implements AuctionServerClient {

  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  public static final Uri DEFAULT_PROTECTED_AUDIENCE_AUCTION_SERVER_URI =
      Uri.parse("https://seller1-paptb.sfe.ppapi.gcp.pstest.dev/v1/selectAd");

  /**
   * Both limits are 10 seconds. Exceeding either surfaces as SocketTimeoutException, which the
   * catches below tag as a connect or read timeout before rethrowing.
   */
  private static final int CONNECT_TIMEOUT_MS = 10000;
  private static final int READ_TIMEOUT_MS = 10000;

  /**
   * Package-private, so instances can only be created from this package.
   */
  FledgeAuctionServerClient() {}

  @Override
  public String runServerAuction(
      Uri serverAuctionUri, String protectedAuctionCiphertext, AdServicesLogger adServicesLogger)
      throws IOException, URISyntaxException, JSONException {
    // This check runs before the stopwatch and event builder exist, so a null ciphertext logs no
    // call event and surfaces as an unchecked exception rather than one of the declared checked
    // ones.
    if (protectedAuctionCiphertext == null) {
      throw new IllegalStateException("Null ad selection data");
    }

    Stopwatch auctionServerStopwatch = Stopwatch.createStarted(AndroidTicker.systemTicker());
    // An UNSET_INT_FIELD or SERVER_RESPONSE_UNKNOWN marks a stage the call never reached. Fields
    // stay at these values in the logged event when an earlier step throws.
    AuctionServerCallEventData.Builder callDataBuilder =
        AuctionServerCallEventData.newBuilder()
            .setServerUri(serverAuctionUri.toString())
            .setHttpResponseCode(AdServicesLogger.UNSET_INT_FIELD)
            .setGrpcResponseCode(AdServicesLogger.UNSET_INT_FIELD)
            .setSpecificErrorReason(AuctionServerErrorReason.SERVER_RESPONSE_UNKNOWN)
            .setServerCallDurationMs(AdServicesLogger.UNSET_INT_FIELD)
            .setRequestSizeBytes(AdServicesLogger.UNSET_INT_FIELD)
            .setResponseSizeBytes(AdServicesLogger.UNSET_INT_FIELD);

    // A malformed server URI throws URISyntaxException here, outside the try block, so no call
    // event is logged for it.
    URL url = new URI(serverAuctionUri.toString()).toURL();
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("POST");
    conn.setRequestProperty("Content-Type", "application/json");
    conn.setRequestProperty("Accept", "application/json");
    // Must be set before getOutputStream below, or the connection will not accept a request body.
    conn.setDoOutput(true);

    conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
    conn.setReadTimeout(READ_TIMEOUT_MS);

    // Identifies the calling SDK to the auction server.
    conn.setRequestProperty("Privacy-Sandbox-Source", "SampleAds-SDK");

    try {
      SelectAdRequest selectAdRequest = new SelectAdRequest(protectedAuctionCiphertext);
      String requestPayloadString = selectAdRequest.toJsonString();
      logger
          .atFine()
          .log("HTTP POST call to %s with payload:\n%s", serverAuctionUri, requestPayloadString);
      // Try-with-resources closes the stream, which finishes the body before getResponseCode is
      // read. The recorded request size is the UTF-8 byte count actually written.
      try (OutputStream os = conn.getOutputStream()) {
        byte[] input = requestPayloadString.getBytes(StandardCharsets.UTF_8);
        callDataBuilder.setRequestSizeBytes(input.length);
        os.write(input, 0, input.length);
      }
      int httpResponseCode;
      try {
        // Blocks until the server replies. A timeout at this point is recorded as a connect
        // timeout, even though the body has already been sent.
        httpResponseCode = conn.getResponseCode();
      } catch (SocketTimeoutException e) {
        callDataBuilder.setSpecificErrorReason(
            AuctionServerErrorReason.SERVER_RESPONSE_TIMEOUT_CONNECT);
        throw e;
      }

      // Yields -1 when the grpc-status header is absent or not an integer, and that -1 is logged
      // as the gRPC code.
      int grpcStatusCode = conn.getHeaderFieldInt("grpc-status", -1);
      String grpcMessage = conn.getHeaderField("grpc-message");
      callDataBuilder
          .setHttpResponseCode(httpResponseCode)
          .setGrpcResponseCode(grpcStatusCode)
          .setSpecificErrorReason(AdServicesLogger.getAuctionServerErrorReason(grpcMessage));
      // Integer division accepts only 200 through 299: 204 / 100 = 2 passes, while 404 / 100 = 4
      // throws. The codes and error reason were set just above, so the logged event keeps them on
      // this path.
      if (httpResponseCode / 100 != 2) {
        String errorMessage =
            String.format(
                Locale.ENGLISH,
                "Error response returned from %s: HTTP response=%d; gRPC status=%d; gRPC"
                    + " message=\"%s\"",
                serverAuctionUri,
                conn.getResponseCode(),
                grpcStatusCode,
                grpcMessage);
        throw new IOException(errorMessage);
      }
      try (BufferedReader br =
          new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
        StringBuilder response = new StringBuilder();
        String responseLine = null;
        // Each line is trimmed and appended with no separator, so line breaks and leading or
        // trailing spaces are dropped before parsing.
        while ((responseLine = br.readLine()) != null) {
          response.append(responseLine.trim());
        }
        logger
            .atFine()
            .log("HTTP POST response from %s with payload:\n%s", serverAuctionUri, response);

        // Measures the trimmed, joined text, not the raw byte count received on the wire.
        callDataBuilder.setResponseSizeBytes(Utf8.encodedLength(response.toString()));

        SelectAdResponse selectAdResponse = SelectAdResponse.fromJsonString(response.toString());
        // A null parse result is returned as null, which the interface defines as no winning
        // auction result.
        if (selectAdResponse == null) {
          return null;
        }
        return selectAdResponse.getAuctionResultCiphertext();
      } catch (SocketTimeoutException e) {
        callDataBuilder.setSpecificErrorReason(
            AuctionServerErrorReason.SERVER_RESPONSE_TIMEOUT_READ);
        throw e;
      }
    } finally {
      // Runs on both success and failure, so the event carries whatever fields were set before the
      // exit, and the connection is released. Durations are truncated to int milliseconds.
      conn.disconnect();
      // The elapsed time spans from the stopwatch start through the disconnect above, and includes
      // the time spent on failed calls.
      adServicesLogger.logAuctionServerCallEvent(
          callDataBuilder
              .setServerCallDurationMs((int) auctionServerStopwatch.elapsed().toMillis())
              .build());
    }
  }
}
