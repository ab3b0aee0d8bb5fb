package com.google.android.libraries.internal.sampleads.example;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The example: plays the app and the host around the SDK, one part a method. Each part reads its
 * inputs from system properties (-Dname=value on the mvn command line) and prints one line per
 * result, "EXAMPLE part: what happened". The README shows how to run each part.
 */
@RunWith(RobolectricTestRunner.class)
public class SampleAdsExample {

  static void print(String part, String what) {
    System.out.println("EXAMPLE " + part + ": " + what);
  }

  static String input(String name, String fallback) {
    return System.getProperty(name, fallback);
  }

  static boolean flag(String name, boolean fallback) {
    return Boolean.parseBoolean(System.getProperty(name, String.valueOf(fallback)));
  }

  // PART inApp (J1-J9, J14)

  // END inApp

  // PART protectedAudience (helpers called from inApp for J4-J6)

  // END protectedAudience

  // PART odp (helpers called from inApp for J14, and odpService for J15)

  // END odp

  // PART runtime and activityLauncher (J10, J11, J16)

  // END runtime

  // PART mediation (J12, J13)

  // END mediation
}
