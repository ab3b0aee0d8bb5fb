package com.google.android.libraries.internal.mediateeads.api

/** The result of initializing the mediatee SDK. */
data class InitializationResult(val success: Boolean, val failureMessage: String?)
