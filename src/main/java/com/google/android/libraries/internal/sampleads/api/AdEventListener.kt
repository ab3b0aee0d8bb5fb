package com.google.android.libraries.internal.sampleads.api

import androidx.privacysandbox.tools.PrivacySandboxCallback

/** Hears the events of a loaded ad. */
@PrivacySandboxCallback
interface AdEventListener {
  fun onAdClicked()
}
