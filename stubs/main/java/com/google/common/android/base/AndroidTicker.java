// Stand-in for AndroidTicker of Guava's Android extensions, which no registry serves.
package com.google.common.android.base;

import android.os.SystemClock;

import com.google.common.base.Ticker;

/** A {@link Ticker} that reads {@link SystemClock#elapsedRealtimeNanos()}. */
public final class AndroidTicker extends Ticker {
  private static final AndroidTicker SYSTEM_TICKER = new AndroidTicker();

  public static Ticker systemTicker() {
    return SYSTEM_TICKER;
  }

  @Override
  public long read() {
    return SystemClock.elapsedRealtimeNanos();
  }
}
