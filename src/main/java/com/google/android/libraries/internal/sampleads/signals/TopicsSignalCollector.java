/*
 * Supplies the Topics API topic ids as a signal, requested on behalf of one named ads SDK. create
 * looks up the futures Topics manager from a Context and keeps the SDK name. Each collectSignal
 * builds a GetTopicsRequest carrying that name. It hands the request to AdServicesSignals.call
 * along with the API name, the logger, an emptiness test and a converter to JSON.
 */
package com.google.android.libraries.internal.sampleads.signals;

import android.content.Context;

import androidx.privacysandbox.ads.adservices.java.topics.TopicsManagerFutures;
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest;
import androidx.privacysandbox.ads.adservices.topics.Topic;

import com.google.android.libraries.internal.sampleads.logging.AdServicesLogger;
import com.google.android.libraries.internal.sampleads.proto.AdServicesApiName;
import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONArray;

/** Collects the topic ids of the Topics API. */
public final class TopicsSignalCollector implements SignalCollector {
  private final TopicsManagerFutures topicsManager;
  private final String sdkName;
  private final AdServicesLogger adServicesLogger;

  private TopicsSignalCollector(
      TopicsManagerFutures topicsManager, String sdkName, AdServicesLogger adServicesLogger) {
    this.topicsManager = topicsManager;
    this.sdkName = sdkName;
    this.adServicesLogger = adServicesLogger;
  }

  /** {@code sdkName} is the ads SDK that the topics are asked for. */
  public static TopicsSignalCollector create(
      Context context, String sdkName, AdServicesLogger adServicesLogger) {
    return new TopicsSignalCollector(
        TopicsManagerFutures.from(context), sdkName, adServicesLogger);
  }

  @Override
  public ListenableFuture<Object> collectSignal() {
    // require runs inside the supplier lambda, so it is checked on every call rather than at
    // construction. A response with no topics is the one flagged as empty.
    return AdServicesSignals.call(
        AdServicesApiName.API_NAME_GET_TOPICS,
        adServicesLogger,
        () ->
            AdServicesSignals.require(topicsManager, "Topics")
                .getTopicsAsync(new GetTopicsRequest.Builder().setAdsSdkName(sdkName).build()),
        response -> response.getTopics().isEmpty(),
        response -> {
          // Ids keep the response's order, so topics 10010 and 10011 become the JSON array
          // [10010,10011].
          JSONArray topicIds = new JSONArray();
          for (Topic topic : response.getTopics()) {
            topicIds.put(topic.getTopicId());
          }
          return topicIds;
        });
  }
}
