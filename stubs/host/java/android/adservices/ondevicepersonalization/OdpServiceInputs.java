// Stands in for the ODP system service's side of the IsolatedService calls (test scope): builds the
// request token and inputs whose constructors the framework keeps package-private.
package android.adservices.ondevicepersonalization;

import android.adservices.ondevicepersonalization.aidl.IDataAccessService;
import android.adservices.ondevicepersonalization.aidl.IDataAccessServiceCallback;
import android.adservices.ondevicepersonalization.aidl.IFederatedComputeCallback;
import android.adservices.ondevicepersonalization.aidl.IFederatedComputeService;
import android.federatedcompute.common.TrainingOptions;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.RemoteException;
import com.android.ondevicepersonalization.internal.util.ByteArrayParceledSlice;
import com.android.ondevicepersonalization.internal.util.PersistableBundleUtils;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/** Builds what the ODP service hands an {@link IsolatedService} and its worker. */
public final class OdpServiceInputs {
  private OdpServiceInputs() {}

  /**
   * A token whose {@link FederatedComputeScheduler} hands each scheduled training to {@code
   * schedules}, as the federated compute service accepts it.
   */
  public static RequestToken requestToken(Consumer<TrainingOptions> schedules) {
    IFederatedComputeService fcService =
        new IFederatedComputeService.Stub() {
          @Override
          public void schedule(TrainingOptions options, IFederatedComputeCallback callback)
              throws RemoteException {
            schedules.accept(options);
            callback.onSuccess();
          }

          @Override
          public void cancel(String populationName, IFederatedComputeCallback callback)
              throws RemoteException {
            callback.onSuccess();
          }
        };
    IDataAccessService dataAccessService =
        new IDataAccessService.Stub() {
          @Override
          public void onRequest(int operation, Bundle params, IDataAccessServiceCallback callback)
              throws RemoteException {
            // No remote or local data is kept for the isolated service here.
            callback.onError(Constants.STATUS_INTERNAL_ERROR);
          }

          @Override
          public void logApiCallStats(int apiName, long latencyMillis, int responseCode) {}
        };
    return new RequestToken(dataAccessService, fcService, null, null);
  }

  /** The app params travel serialized, as they do from the app to the isolated process. */
  public static ExecuteInput executeInput(String appPackageName, PersistableBundle appParams) {
    try {
      return new ExecuteInput(
          new ExecuteInputParcel.Builder()
              .setAppPackageName(appPackageName)
              .setSerializedAppParams(
                  new ByteArrayParceledSlice(PersistableBundleUtils.toByteArray(appParams)))
              .build());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public static DownloadCompletedInput downloadCompletedInput(Map<String, byte[]> contents) {
    return new DownloadCompletedInput(
        new KeyValueStore() {
          @Override
          public byte[] get(String key) {
            return contents.get(key);
          }

          @Override
          public Set<String> keySet() {
            return contents.keySet();
          }
        });
  }

  public static OnDevicePersonalizationManager.ExecuteResult executeResult(byte[] outputData) {
    return new OnDevicePersonalizationManager.ExecuteResult(null, outputData);
  }
}
