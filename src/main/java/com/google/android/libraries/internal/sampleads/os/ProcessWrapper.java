package com.google.android.libraries.internal.sampleads.os;

import android.os.Build;
import android.os.Process;

/** Wraps the static {@link Process} calls so that callers can be tested. */
public class ProcessWrapper {
  /** Whether this process is the SDK sandbox, which exists from Android 13 (TIRAMISU) on. */
  public boolean isSdkSandbox() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && Process.isSdkSandbox();
  }
}
