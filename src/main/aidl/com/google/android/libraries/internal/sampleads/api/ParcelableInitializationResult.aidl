package com.google.android.libraries.internal.sampleads.api;

parcelable ParcelableInitializationResult {
  boolean success;
  @nullable String failureMessage;
}
