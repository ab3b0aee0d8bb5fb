// Stand-in for the device's SDK extension versions (a Robolectric shadow of SdkExtensions).
package com.google.android.libraries.internal.sampleads.host;

import android.os.Build;
import android.os.ext.SdkExtensions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A device with the AdServices extension at {@link #AD_SERVICES_VERSION}. */
@Implements(SdkExtensions.class)
public class ShadowSdkExtensions {
  /** High enough for every AdServices API that androidx's from() checks. */
  public static final int AD_SERVICES_VERSION = 12;

  @Implementation
  protected static int getExtensionVersion(int extension) {
    if (extension == SdkExtensions.AD_SERVICES) {
      return AD_SERVICES_VERSION;
    }
    // The platform extensions (R, S, ...) are named by their SDK level.
    return extension <= Build.VERSION.SDK_INT ? AD_SERVICES_VERSION : 0;
  }
}
