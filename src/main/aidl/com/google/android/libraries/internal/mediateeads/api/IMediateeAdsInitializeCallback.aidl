package com.google.android.libraries.internal.mediateeads.api;

/** Receives the result of IMediateeAdsSdk.initialize. */
interface IMediateeAdsInitializeCallback {
  oneway void onResult(boolean success, String failureMessage);
}
