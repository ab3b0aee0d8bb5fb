/*
 * Forwards FledgeClient's custom audience requests to CustomAudienceManagerFutures and returns
 * each call's future as is. CustomAudienceSimulatorProvider builds it only when the manager is
 * non-null, and CustomAudienceSimulator does nothing without one.
 */
package com.google.android.libraries.internal.sampleads.customaudience;

import androidx.privacysandbox.ads.adservices.customaudience.FetchAndJoinCustomAudienceRequest;
import androidx.privacysandbox.ads.adservices.customaudience.JoinCustomAudienceRequest;
import androidx.privacysandbox.ads.adservices.customaudience.LeaveCustomAudienceRequest;
import androidx.privacysandbox.ads.adservices.java.customaudience.CustomAudienceManagerFutures;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.Unit;

/** The custom audience API calls that {@link FledgeClient} makes. */
class CustomAudienceWrapper {
  private final CustomAudienceManagerFutures customAudienceManager;

  CustomAudienceWrapper(CustomAudienceManagerFutures customAudienceManager) {
    this.customAudienceManager = customAudienceManager;
  }

  /**
   * Adds the audience described by the request.
   */
  ListenableFuture<Unit> joinCustomAudience(JoinCustomAudienceRequest request) {
    return customAudienceManager.joinCustomAudienceAsync(request);
  }

  /**
   * Removes the audience named by the request.
   */
  ListenableFuture<Unit> leaveCustomAudience(LeaveCustomAudienceRequest request) {
    return customAudienceManager.leaveCustomAudienceAsync(request);
  }

  /**
   * The ad service fetches the audience definition remotely before joining it, so this call can
   * fail for network reasons as well.
   */
  ListenableFuture<Unit> fetchAndJoinCustomAudience(FetchAndJoinCustomAudienceRequest request) {
    return customAudienceManager.fetchAndJoinCustomAudienceAsync(request);
  }
}
