package com.google.android.libraries.internal.sampleads.api

import androidx.privacysandbox.tools.PrivacySandboxInterface
import androidx.privacysandbox.ui.core.SandboxedUiAdapter

/** A loaded ad that the app shows in a SandboxedSdkView. */
@PrivacySandboxInterface
interface SampleAdsUiAdapter : SandboxedUiAdapter
