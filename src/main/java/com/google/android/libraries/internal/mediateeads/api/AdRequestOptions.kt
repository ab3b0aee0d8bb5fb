package com.google.android.libraries.internal.mediateeads.api

/** Public API for ad request options. */
data class AdRequestOptions(val customAdHtml: String?)
