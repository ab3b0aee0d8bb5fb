// Stand-in for the mediatee SDK (MediateeAds): its SDK runtime provider and binder service.
package com.google.android.libraries.internal.mediateeads;

import android.app.sdksandbox.SandboxedSdk;
import android.app.sdksandbox.SandboxedSdkProvider;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import androidx.privacysandbox.ui.core.SandboxedUiAdapter;
import androidx.privacysandbox.ui.provider.SandboxedUiAdapterProxy;

import com.google.android.libraries.internal.mediateeads.api.IMediateeAdsAdClickListener;
import com.google.android.libraries.internal.mediateeads.api.IMediateeAdsInitializeCallback;
import com.google.android.libraries.internal.mediateeads.api.IMediateeAdsLoadAdCallback;
import com.google.android.libraries.internal.mediateeads.api.IMediateeAdsSdk;
import com.google.android.libraries.internal.mediateeads.api.InitializationOptionsConverter;
import com.google.android.libraries.internal.mediateeads.api.ParcelableInitializationOptions;

/** Loaded by the SDK runtime; hands out the MediateeAds binder. */
public final class MediateeAdsSdkProvider extends SandboxedSdkProvider {
  @Override
  public SandboxedSdk onLoadSdk(Bundle params) {
    return new SandboxedSdk(new Service(getContext()));
  }

  @Override
  public View getView(Context windowContext, Bundle params, int width, int height) {
    throw new UnsupportedOperationException("MediateeAds shows its ads through loadAd");
  }

  /** The binder: initialize checks the options; loadAd hands out an adapter over the HTML. */
  static final class Service extends IMediateeAdsSdk.Stub {
    private final Context context;

    Service(Context context) {
      this.context = context;
    }

    @Override
    public void initialize(
        ParcelableInitializationOptions parcelable, IMediateeAdsInitializeCallback callback)
        throws RemoteException {
      try {
        InitializationOptionsConverter.INSTANCE.fromParcelable(parcelable);
      } catch (RuntimeException e) {
        callback.onResult(false, "Invalid initialization options: " + e);
        return;
      }
      callback.onResult(true, null);
    }

    @Override
    public void loadAd(
        String customAdHtml,
        IMediateeAdsAdClickListener clickListener,
        IMediateeAdsLoadAdCallback callback)
        throws RemoteException {
      SandboxedUiAdapter adapter =
          (sessionContext, windowInputToken, width, height, isZOrderOnTop, executor, client) -> {
            View view =
                MediateeAdsAdapter.createAdView(
                    sessionContext, customAdHtml, () -> reportClick(clickListener));
            executor.execute(() -> client.onSessionOpened(new Session(view)));
          };
      // The bundle carries the adapter object itself, which only a client in the same process can
      // take back; androidx's SandboxedUiAdapterProxy instead wraps the adapter in a binder
      // interface that an app in another process can call.
      callback.onSuccess(SandboxedUiAdapterProxy.toCoreLibInfo(adapter, context));
    }

    private static void reportClick(IMediateeAdsAdClickListener clickListener) {
      try {
        clickListener.onAdClicked();
      } catch (RemoteException e) {
        throw e.rethrowFromSystemServer();
      }
    }
  }

  private static final class Session implements SandboxedUiAdapter.Session {
    private final View view;

    Session(View view) {
      this.view = view;
    }

    @Override
    public View getView() {
      return view;
    }

    @Override
    public void close() {}
  }
}
