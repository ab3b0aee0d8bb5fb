// Stand-in for the AdServices custom audience service (a shadow of CustomAudienceManager).
package com.google.android.libraries.internal.sampleads.host;

import android.adservices.common.AdData;
import android.adservices.customaudience.CustomAudience;
import android.adservices.customaudience.CustomAudienceManager;
import android.adservices.customaudience.FetchAndJoinCustomAudienceRequest;
import android.adservices.customaudience.JoinCustomAudienceRequest;
import android.adservices.customaudience.LeaveCustomAudienceRequest;
import android.net.Uri;
import android.os.OutcomeReceiver;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Keeps the joined custom audiences. A join replaces an audience of the same buyer and name, a
 * leave removes it, and a fetch and join derives the audience from the fetch URI, since the
 * buyer's server can't be reached.
 */
@Implements(value = CustomAudienceManager.class, minSdk = 33)
public class ShadowCustomAudienceManager {
  /** One ad of a joined audience. */
  public record Ad(Uri renderUri, String metadata, String adRenderId) {}

  /** A joined audience; null times mean active now and never expiring. */
  public record Audience(
      String buyer, String name, Instant activationTime, Instant expirationTime, List<Ad> ads) {
    public boolean isActive(Instant now) {
      return (activationTime == null || !activationTime.isAfter(now))
          && (expirationTime == null || expirationTime.isAfter(now));
    }
  }

  /** Joined audiences, in join order. */
  public static final List<Audience> joined = new CopyOnWriteArrayList<>();
  /** "buyer/name" of every audience left. */
  public static final List<String> left = new CopyOnWriteArrayList<>();
  /** Every fetch URI, in call order. */
  public static final List<Uri> fetched = new CopyOnWriteArrayList<>();

  public static void reset() {
    joined.clear();
    left.clear();
    fetched.clear();
  }

  /** The audiences active now. */
  public static List<Audience> activeAudiences() {
    Instant now = Instant.now();
    List<Audience> active = new ArrayList<>();
    for (Audience audience : joined) {
      if (audience.isActive(now)) {
        active.add(audience);
      }
    }
    return active;
  }

  @Implementation
  protected void joinCustomAudience(
      JoinCustomAudienceRequest request,
      Executor executor,
      OutcomeReceiver<Object, Exception> receiver) {
    CustomAudience customAudience = request.getCustomAudience();
    List<Ad> ads = new ArrayList<>();
    for (AdData ad : customAudience.getAds()) {
      ads.add(new Ad(ad.getRenderUri(), ad.getMetadata(), ad.getAdRenderId()));
    }
    join(
        new Audience(
            customAudience.getBuyer().toString(),
            customAudience.getName(),
            customAudience.getActivationTime(),
            customAudience.getExpirationTime(),
            ads));
    executor.execute(() -> receiver.onResult(new Object()));
  }

  @Implementation
  protected void leaveCustomAudience(
      LeaveCustomAudienceRequest request,
      Executor executor,
      OutcomeReceiver<Object, Exception> receiver) {
    String buyer = request.getBuyer().toString();
    joined.removeIf(a -> a.buyer().equals(buyer) && a.name().equals(request.getName()));
    left.add(buyer + "/" + request.getName());
    executor.execute(() -> receiver.onResult(new Object()));
  }

  /**
   * The audience's buyer is the fetch URI's host; its name is the request's, else owner and
   * numericId of the URI. It holds one ad bidding 1, so it never outbids a joined test ad.
   */
  @Implementation
  protected void fetchAndJoinCustomAudience(
      FetchAndJoinCustomAudienceRequest request,
      Executor executor,
      OutcomeReceiver<Object, Exception> receiver) {
    Uri fetchUri = request.getFetchUri();
    fetched.add(fetchUri);
    String name =
        request.getName() != null
            ? request.getName()
            : fetchUri.getQueryParameter("owner") + "_" + fetchUri.getQueryParameter("numericId");
    Instant now = Instant.now();
    Uri renderUri =
        new Uri.Builder()
            .scheme("https")
            .authority(fetchUri.getAuthority())
            .appendPath("render")
            .appendPath(name)
            .appendPath("0")
            .build();
    join(
        new Audience(
            fetchUri.getHost(),
            name,
            request.getActivationTime() != null ? request.getActivationTime() : now,
            request.getExpirationTime() != null
                ? request.getExpirationTime()
                : now.plus(Duration.ofDays(1)),
            List.of(new Ad(renderUri, "{\"bid\": 1}", /* adRenderId= */ null))));
    executor.execute(() -> receiver.onResult(new Object()));
  }

  private static synchronized void join(Audience audience) {
    joined.removeIf(a -> a.buyer().equals(audience.buyer()) && a.name().equals(audience.name()));
    joined.add(audience);
  }
}
