package com.google.android.libraries.internal.sampleads.api;

oneway interface IAdEventListener {
  void onAdClicked();
}
