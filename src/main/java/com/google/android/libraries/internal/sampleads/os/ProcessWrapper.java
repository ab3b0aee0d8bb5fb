package com.google.android.libraries.internal.sampleads.os;

import android.os.Process;

/** Wraps the static {@link Process} calls so that callers can be tested. */
public class ProcessWrapper {
  /** Whether this process is the SDK sandbox. */
  public boolean isSdkSandbox() {
    return Process.isSdkSandbox();
  }
}
