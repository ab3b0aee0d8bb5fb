package com.google.android.libraries.internal.sampleads.odp;

import android.adservices.ondevicepersonalization.IsolatedService;
import android.adservices.ondevicepersonalization.IsolatedWorker;
import android.adservices.ondevicepersonalization.RequestToken;

/**
 * SampleIsolatedService is the service side of ODP. This is the isolated service implementation.
 *
 * <p>Any app wanting to receive ODP service needs to extend from the IsolatedService API.
 *
 * <p>The developer can implement interface methods in {@code SampleIsolatedWorker} class.
 */
public class SampleIsolatedService extends IsolatedService {

  /**
   * Returns the {@code SampleIsolatedWorker} class that implements the {@link IsolatedWorker}
   * interface.
   *
   * @param requestToken the token of the current request, used to get the federated compute
   *     scheduler
   */
  @Override
  public IsolatedWorker onRequest(RequestToken requestToken) {
    // A new worker is created for each request, bound to that request's scheduler. Failures while
    // scheduling, including a null scheduler, reach the caller as a null result.
    return new SampleIsolatedWorker(getFederatedComputeScheduler(requestToken));
  }
}
