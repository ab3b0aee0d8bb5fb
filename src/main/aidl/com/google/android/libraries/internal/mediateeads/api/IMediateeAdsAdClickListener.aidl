package com.google.android.libraries.internal.mediateeads.api;

/** Receives the clicks on a mediatee ad. */
interface IMediateeAdsAdClickListener {
  oneway void onAdClicked();
}
