package com.google.android.libraries.internal.sampleads.customaudience;

import org.json.JSONException;
import org.json.JSONObject;

/** The auction server's answer to a selectAd request. */
final class SelectAdResponse {
  private static final String AUCTION_RESULT_CIPHERTEXT_KEY = "auction_result_ciphertext";

  private final String auctionResultCiphertext;

  private SelectAdResponse(String auctionResultCiphertext) {
    this.auctionResultCiphertext = auctionResultCiphertext;
  }

  /** Parses a response body; an empty body gives null. */
  static SelectAdResponse fromJsonString(String json) throws JSONException {
    if (json == null || json.isEmpty()) {
      return null;
    }
    JSONObject responseJson = new JSONObject(json);
    return new SelectAdResponse(
        responseJson.has(AUCTION_RESULT_CIPHERTEXT_KEY)
            ? responseJson.getString(AUCTION_RESULT_CIPHERTEXT_KEY)
            : null);
  }

  /** The base64 auction result ciphertext, or null when the server sent no winning result. */
  String getAuctionResultCiphertext() {
    return auctionResultCiphertext;
  }
}
