/*
 * Builds the JSON body for a server-side ad selection call. Only the ciphertext varies per
 * request. The auction config is fixed in the constructors: empty signals, a single buyer, the
 * seller from FledgeClient.BA_SELLER_ADDRESS, debug IDs and a buyer timeout. toJsonString nests
 * AuctionConfig.toJsonObject, which in turn nests one PerBuyerConfig object per buyer key.
 */
package com.google.android.libraries.internal.sampleads.customaudience;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SelectAdRequest {
  private static final String AUCTION_CONFIG_KEY = "auction_config";
  private static final String CLIENT_TYPE_KEY = "client_type";
  private static final String PROTECTED_AUCTION_CIPHERTEXT_KEY = "protected_auction_ciphertext";

  private static final String CLIENT_TYPE_ANDROID = "CLIENT_TYPE_ANDROID";
  /**
   * Stored as a two-character string, so the output carries the quoted text "{}" (for example
   * "seller_signals":"{}") rather than an empty JSON object.
   */
  private static final String EMPTY_SIGNALS = "{}";

  private final AuctionConfig auctionConfig;
  private final String protectedAuctionCiphertext;

  /**
   * Holds the ciphertext as given. The shown caller, FledgeAuctionServerClient, rejects null
   * before it constructs a request.
   */
  public SelectAdRequest(String protectedAuctionCiphertext) {
    this.auctionConfig = new AuctionConfig();
    this.protectedAuctionCiphertext = protectedAuctionCiphertext;
  }

  /**
   * Produces an object of the form
   * {"auction_config":{...},"client_type":"CLIENT_TYPE_ANDROID","protected_auction_ciphertext":"..."}.
   * The string is rebuilt on each call and is not cached.
   */
  public String toJsonString() throws JSONException {
    JSONObject requestJson = new JSONObject();
    requestJson.put(AUCTION_CONFIG_KEY, this.auctionConfig.toJsonObject());
    requestJson.put(CLIENT_TYPE_KEY, CLIENT_TYPE_ANDROID);
    // org.json's put removes the key when the value is null, so a null ciphertext would omit the
    // field entirely rather than write null.
    requestJson.put(PROTECTED_AUCTION_CIPHERTEXT_KEY, this.protectedAuctionCiphertext);
    return requestJson.toString();
  }

  private static class AuctionConfig {
    private static final String SELLER_SIGNALS_KEY = "seller_signals";
    private static final String AUCTION_SIGNALS_KEY = "auction_signals";
    private static final String BUYER_LIST_KEY = "buyer_list";
    private static final String SELLER_KEY = "seller";
    private static final String PER_BUYER_CONFIG_KEY = "per_buyer_config";
    private static final String SELLER_DEBUG_ID_KEY = "seller_debug_id";
    private static final String BUYER_TIMEOUT_MS_KEY = "buyer_timeout_ms";

    private static final String SELLER_DEBUG_ID_VALUE = "SampleAds-SDK-seller";
    /**
     * Sent as the JSON number 60000, which is 60 seconds.
     */
    private static final int BUYER_TIMEOUT_MS_VALUE = 60000;

    private final String sellerSignals;
    private final String auctionSignals;
    private final ImmutableList<String> buyerList;
    private final String seller;
    private final ImmutableMap<String, PerBuyerConfig> perBuyerConfig;

    public AuctionConfig() {
      this.sellerSignals = EMPTY_SIGNALS;
      this.auctionSignals = EMPTY_SIGNALS;
      // The same buyer string is both the buyer_list entry and the per_buyer_config key. Changing
      // one without the other leaves the listed buyer with no matching config entry.
      this.buyerList = ImmutableList.of("ptb-ba-buyer-5jyy5ulagq-uc.a.run.app");
      this.seller = FledgeClient.BA_SELLER_ADDRESS;
      this.perBuyerConfig =
          ImmutableMap.of("ptb-ba-buyer-5jyy5ulagq-uc.a.run.app", new PerBuyerConfig());
    }

    public JSONObject toJsonObject() throws JSONException {
      JSONObject configJsonObject = new JSONObject();
      configJsonObject.put(SELLER_SIGNALS_KEY, this.sellerSignals);
      configJsonObject.put(AUCTION_SIGNALS_KEY, this.auctionSignals);
      // Wraps the list in a JSONArray, so buyer_list serializes as an array of strings.
      configJsonObject.put(BUYER_LIST_KEY, new JSONArray(this.buyerList));
      configJsonObject.put(SELLER_KEY, this.seller);
      JSONObject perBuyerConfigMap = new JSONObject();
      // Writes one nested object per map entry, keyed by the buyer string. With the single entry
      // from the constructor, this produces exactly one per-buyer object.
      for (Map.Entry<String, PerBuyerConfig> configEntry : this.perBuyerConfig.entrySet()) {
        perBuyerConfigMap.put(configEntry.getKey(), configEntry.getValue().toJsonObject());
      }
      configJsonObject.put(PER_BUYER_CONFIG_KEY, perBuyerConfigMap);
      configJsonObject.put(SELLER_DEBUG_ID_KEY, SELLER_DEBUG_ID_VALUE);
      configJsonObject.put(BUYER_TIMEOUT_MS_KEY, BUYER_TIMEOUT_MS_VALUE);
      return configJsonObject;
    }
  }

  private static class PerBuyerConfig {
    private static final String BUYER_SIGNALS_KEY = "buyer_signals";
    private static final String BUYER_DEBUG_ID_KEY = "buyer_debug_id";

    private static final String BUYER_DEBUG_ID_VALUE = "SampleAds-SDK-buyer";

    private final String buyerSignals;

    public PerBuyerConfig() {
      this.buyerSignals = EMPTY_SIGNALS;
    }

    /**
     * Produces {"buyer_signals":"{}","buyer_debug_id":"SampleAds-SDK-buyer"}, the same for every
     * buyer, because nothing in PerBuyerConfig varies.
     */
    public JSONObject toJsonObject() throws JSONException {
      JSONObject configJsonObject = new JSONObject();
      configJsonObject.put(BUYER_SIGNALS_KEY, this.buyerSignals);
      configJsonObject.put(BUYER_DEBUG_ID_KEY, BUYER_DEBUG_ID_VALUE);
      return configJsonObject;
    }
  }
}
