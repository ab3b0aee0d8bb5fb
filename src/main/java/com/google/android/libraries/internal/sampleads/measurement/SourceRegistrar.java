package com.google.android.libraries.internal.sampleads.measurement;

import android.view.InputEvent;

/** Registers ad views and clicks as measurement sources. */
public interface SourceRegistrar {
  void registerView();

  void registerClick(InputEvent inputEvent);
}
