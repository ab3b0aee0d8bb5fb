/*
 * Gathers one value per registered SignalCollector and delivers them to an OutcomeReceiver as a
 * single JSONObject. Registration fills an insertion-ordered map. collect starts every collector
 * at once, waits on all the futures together and pairs the i-th value with the i-th key. The
 * callback runs on the thread that completes the combined future, or on the caller's thread when
 * all futures are already done.
 */
package com.google.android.libraries.internal.sampleads.signals;

import android.os.OutcomeReceiver;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Collects the signals of every registered collector into one JSON object. */
public class SignalManager {
  /**
   * LinkedHashMap keeps keys and collectors in the same order, and collect depends on that to pair
   * them. Registering an existing key again replaces its collector but keeps its original
   * position.
   */
  private final Map<String, SignalCollector> collectors = new LinkedHashMap<>();

  /** The collector's signal is stored under {@code key}. */
  public void registerSignalCollector(String key, SignalCollector collector) {
    collectors.put(key, collector);
  }

  /**
   * Runs every collector. The receiver gets one object keyed by the registered keys, or the first
   * failure.
   */
  public void collect(OutcomeReceiver<JSONObject, Exception> receiver) {
    // The keys are copied before the collectors start, so each key's index matches its future's
    // index and its value's index in allAsList's result, which keeps input order.
    List<String> keys = new ArrayList<>(collectors.keySet());
    List<ListenableFuture<Object>> signals = new ArrayList<>();
    for (SignalCollector collector : collectors.values()) {
      signals.add(collector.collectSignal());
    }
    // allAsList fails as soon as any future fails, so one failing signal discards the others and
    // goes to onFailure. With no collectors registered, it succeeds at once with an empty list and
    // the receiver gets an empty JSONObject.
    Futures.addCallback(
        Futures.allAsList(signals),
        new FutureCallback<List<Object>>() {
          @Override
          public void onSuccess(List<Object> values) {
            JSONObject result = new JSONObject();
            try {
              for (int i = 0; i < keys.size(); i++) {
                // For example, keys [topics, appsetid] with values [[10010], an id string] give
                // {"topics":[10010],"appsetid":...}. A value that JSONObject rejects, such as a
                // non-finite Double, ends in onError instead.
                result.put(keys.get(i), values.get(i));
              }
            } catch (JSONException e) {
              receiver.onError(e);
              return;
            }
            receiver.onResult(result);
          }

          @Override
          public void onFailure(Throwable t) {
            // The receiver takes only Exception, so an Error or other Throwable is wrapped.
            receiver.onError(t instanceof Exception ? (Exception) t : new Exception(t));
          }
        },
        MoreExecutors.directExecutor());
  }
}
