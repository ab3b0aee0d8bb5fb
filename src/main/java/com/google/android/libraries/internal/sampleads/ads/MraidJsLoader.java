package com.google.android.libraries.internal.sampleads.ads;

import android.content.Context;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Loads the MRAID script that every web ad gets before its own HTML. */
public final class MraidJsLoader {
  private static volatile String mraidJs = "";

  private MraidJsLoader() {}

  /** Reads the script from the given asset and keeps it for {@link #getMraidJs()}. */
  public static void loadMraidJs(Context context, String assetPath) throws IOException {
    try (InputStream in = context.getAssets().open(assetPath)) {
      mraidJs = new String(ByteStreams.toByteArray(in), StandardCharsets.UTF_8);
    }
  }

  /** The loaded script, or an empty string if none was loaded. */
  public static String getMraidJs() {
    return mraidJs;
  }
}
