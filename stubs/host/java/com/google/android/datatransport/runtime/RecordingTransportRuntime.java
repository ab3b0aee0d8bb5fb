// Stand-in for the Firelog backend: a TransportRuntime whose scheduler records each event instead
// of storing and uploading it.
package com.google.android.datatransport.runtime;

import android.os.SystemClock;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/** Transports created inside {@link #run} send to this runtime for as long as they live. */
public final class RecordingTransportRuntime {
  /** An event as the runtime would store it for upload. */
  public record Sent(String backendName, String transportName, String encoding, byte[] bytes) {}

  public static final List<Sent> sent = new CopyOnWriteArrayList<>();

  private RecordingTransportRuntime() {}

  public static void reset() {
    sent.clear();
  }

  /** Runs {@code body} while TransportRuntime.getInstance() is the recording runtime. */
  public static void run(Callable<Void> body) throws Throwable {
    TransportRuntime runtime =
        new TransportRuntime(
            System::currentTimeMillis,
            SystemClock::uptimeMillis,
            (transportContext, event, callback) -> {
              sent.add(
                  new Sent(
                      transportContext.getBackendName(),
                      event.getTransportName(),
                      event.getEncodedPayload().getEncoding().getName(),
                      event.getEncodedPayload().getBytes()));
              callback.onSchedule(null);
            },
            /* uploader= */ null,
            idleWorkInitializer());
    TransportRuntime.withInstance(
        new TransportRuntimeComponent() {
          @Override
          TransportRuntime getTransportRuntime() {
            return runtime;
          }

          @Override
          EventStore getEventStore() {
            throw new UnsupportedOperationException("events are recorded, not stored");
          }
        },
        body);
  }

  /** Nothing is stored, so there is no upload work to schedule. */
  private static WorkInitializer idleWorkInitializer() throws ReflectiveOperationException {
    Constructor<WorkInitializer> constructor =
        WorkInitializer.class.getDeclaredConstructor(
            Executor.class, EventStore.class, WorkScheduler.class, SynchronizationGuard.class);
    constructor.setAccessible(true);
    return constructor.newInstance((Executor) command -> {}, null, null, null);
  }
}
