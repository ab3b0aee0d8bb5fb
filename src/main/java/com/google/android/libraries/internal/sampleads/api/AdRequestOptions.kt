package com.google.android.libraries.internal.sampleads.api

import androidx.privacysandbox.tools.PrivacySandboxValue

// Options for loading an ad; customAdHtml, when set, is shown instead of an ad from the server.
@PrivacySandboxValue
data class AdRequestOptions(val customAdHtml: String?)
