/*
 * Copies an InitializationResult's success flag and failure message, field by field, into a new
 * ParcelableInitializationResult.
 */
package com.google.android.libraries.internal.sampleads.api

import android.content.Context

class InitializationResultConverter(val context: Context) {

  fun toParcelable(annotatedValue: InitializationResult): ParcelableInitializationResult {
    return ParcelableInitializationResult().apply {
      success = annotatedValue.success
      failureMessage = annotatedValue.failureMessage
    }
  }
}
