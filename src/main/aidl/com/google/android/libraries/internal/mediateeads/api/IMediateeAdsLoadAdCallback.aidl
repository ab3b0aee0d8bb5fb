package com.google.android.libraries.internal.mediateeads.api;

import android.os.Bundle;

/** Receives the loaded ad's SandboxedUiAdapter as its coreLibInfo bundle. */
interface IMediateeAdsLoadAdCallback {
  oneway void onSuccess(in Bundle coreLibInfo);
}
