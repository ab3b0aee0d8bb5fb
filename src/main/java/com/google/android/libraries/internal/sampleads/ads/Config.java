package com.google.android.libraries.internal.sampleads.ads;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/** Reads the SDK-wide settings. */
public final class Config {
  private Config() {}

  /** Reads the properties file in the given raw resource. */
  public static Properties loadProperties(Context context, int rawResourceId) {
    Properties properties = new Properties();
    try (InputStream in = context.getResources().openRawResource(rawResourceId)) {
      properties.load(in);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return properties;
  }
}
