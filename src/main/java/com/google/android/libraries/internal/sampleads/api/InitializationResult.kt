package com.google.android.libraries.internal.sampleads.api

import androidx.privacysandbox.tools.PrivacySandboxValue

// The result of initializing the SampleAdsSdk; failureMessage is set when success is false.
@PrivacySandboxValue
data class InitializationResult(val success: Boolean, val failureMessage: String?)
