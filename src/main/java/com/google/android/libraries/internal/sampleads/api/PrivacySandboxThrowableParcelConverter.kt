package com.google.android.libraries.internal.sampleads.api

/** Carries a Throwable's class and message across the binder. */
object PrivacySandboxThrowableParcelConverter {

  fun toThrowableParcel(throwable: Throwable): PrivacySandboxThrowableParcel {
    return PrivacySandboxThrowableParcel().apply {
      exceptionClass = throwable.javaClass.name
      errorMessage = throwable.message
    }
  }
}
