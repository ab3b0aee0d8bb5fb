package com.google.android.libraries.internal.sampleads.customaudience;

import android.net.Uri;

import com.google.android.libraries.internal.sampleads.logging.AdServicesLogger;

import java.io.IOException;
import java.net.URISyntaxException;

import org.json.JSONException;

/** Interface for request clients which allow the service to talk with auction servers. */
interface AuctionServerClient {

  /**
   * This method calls the remote auction server with the data from the request and
   * returns its response as a string.
   *
   * @param serverAuctionUri The Uri of the remote auction server
   * @param protectedAuctionCiphertext The protected auction ciphertext to send
   * @param adServicesLogger The logger to use for sending auction server call events
   * @return The auction result ciphertext; null if there is no winning auction result
   * @throws IOException On client call errors
   */
  String runServerAuction(
      Uri serverAuctionUri, String protectedAuctionCiphertext, AdServicesLogger adServicesLogger)
      throws IOException, URISyntaxException, JSONException;
}
