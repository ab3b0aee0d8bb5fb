// Stand-in for the AdServices Topics service (a Robolectric shadow of TopicsManager).
package com.google.android.libraries.internal.sampleads.host;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.Topic;
import android.adservices.topics.TopicsManager;
import android.os.OutcomeReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Answers the topics in {@link #topicIds} and records the SDK names that asked. */
@Implements(value = TopicsManager.class, minSdk = 33)
public class ShadowTopicsManager {
  private static final long TAXONOMY_VERSION = 2L;
  private static final long MODEL_VERSION = 5L;

  /** The topics of the device's user; empty until a test or the example adds some. */
  public static final List<Integer> topicIds = new CopyOnWriteArrayList<>();
  /** The ads SDK name of each getTopics call. */
  public static final List<String> callers = new CopyOnWriteArrayList<>();

  public static void reset() {
    topicIds.clear();
    callers.clear();
  }

  @Implementation
  protected void getTopics(
      GetTopicsRequest request,
      Executor executor,
      OutcomeReceiver<GetTopicsResponse, Exception> callback) {
    callers.add(request.getAdsSdkName());
    List<Topic> topics = new ArrayList<>();
    for (int topicId : topicIds) {
      topics.add(new Topic(TAXONOMY_VERSION, MODEL_VERSION, topicId));
    }
    GetTopicsResponse response = new GetTopicsResponse.Builder(topics, new ArrayList<>()).build();
    executor.execute(() -> callback.onResult(response));
  }
}
