package com.google.android.libraries.internal.sampleads.api;

parcelable PrivacySandboxThrowableParcel {
  String exceptionClass;
  @nullable String errorMessage;
}
