/*
 * Turns the parcelable ad request options into AdRequestOptions by copying their custom ad HTML.
 */
package com.google.android.libraries.internal.sampleads.api

import android.content.Context

class AdRequestOptionsConverter(val context: Context) {

  fun fromParcelable(parcelable: ParcelableAdRequestOptions): AdRequestOptions {
    return AdRequestOptions(parcelable.customAdHtml)
  }
}
