package com.google.android.libraries.internal.sampleads.api;

parcelable ParcelableAdRequestOptions {
  @nullable String customAdHtml;
}
