/*
 * Exercises how log events from the SDK reach the app's log event receiver. The first test goes
 * through the real provider and binder interface and waits for the app-open trigger registration
 * to report its API call. The second captures the InstrumentationLogger that initialize hands to
 * its initializer. It feeds that logger every proto enum value to check how each is translated
 * into the API enums, both with instrumentation off and on. Both tests record events as strings in
 * one list, which starts empty for each test because JUnit creates a new instance per test.
 */
package com.google.android.libraries.internal.sampleads

import android.content.ContextWrapper
import android.os.Bundle
import android.os.Looper
import com.google.android.libraries.internal.sampleads.api.AdServicesApiName
import com.google.android.libraries.internal.sampleads.api.AdServicesResultCode
import com.google.android.libraries.internal.sampleads.api.AuctionServerErrorReason
import com.google.android.libraries.internal.sampleads.api.IInitializationResultTransactionCallback
import com.google.android.libraries.internal.sampleads.api.ILogEventReceiver
import com.google.android.libraries.internal.sampleads.api.ISampleAdsSdk
import com.google.android.libraries.internal.sampleads.api.InitializationOptions
import com.google.android.libraries.internal.sampleads.api.LogEventReceiver
import com.google.android.libraries.internal.sampleads.api.ParcelableInitializationOptions
import com.google.android.libraries.internal.sampleads.host.ShadowMeasurementManager
import com.google.android.libraries.internal.sampleads.logging.InstrumentationLogger
import com.google.android.libraries.internal.sampleads.proto.AdServicesCallEventData
import com.google.android.libraries.internal.sampleads.proto.AuctionServerCallEventData
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.google.android.libraries.internal.sampleads.proto.AdServicesApiName as ProtoApiName
import com.google.android.libraries.internal.sampleads.proto.AdServicesResultCode as ProtoResultCode
import com.google.android.libraries.internal.sampleads.proto.AuctionServerErrorReason as ProtoReason

@RunWith(RobolectricTestRunner::class)
class SampleAdsSdkImplTest {
  private val context = RuntimeEnvironment.getApplication()
  /**
   * The first test polls this list while the binder receiver may add to it from another thread, so
   * a copy-on-write list is used.
   */
  private val events = CopyOnWriteArrayList<String>()

  @Before
  fun setUp() {
    // Clears SampleAds' static initialization state and the measurement shadow's recorded calls so
    // no test sees another's.
    SampleAds.reset()
    ShadowMeasurementManager.reset()
  }

  @Test
  fun initializeWithInstrumentation_adServicesCallReachesAppsLogEventReceiver() {
    // Uses the package name for which app open registers a trigger, as SampleAdsTest's app-open
    // test shows, so initialization produces a logged API call.
    val app = object : ContextWrapper(context) {
      override fun getPackageName() = "com.google.android.libraries.internal.wrapperclient"
    }
    val provider = SampleAdsSdkProvider().apply { attachContext(app) }
    // onLoadSdk returns the sandboxed SDK object. Its binder is turned back into the ISampleAdsSdk
    // proxy that an app would call.
    val sdk = ISampleAdsSdk.Stub.asInterface(provider.onLoadSdk(Bundle()).getInterface())
    val options = ParcelableInitializationOptions().apply {
      measurementEnabled = true
      instrumentationEnabled = true
      protectedAudienceAuctionServerUri = ""
    }
    val receiver = object : ILogEventReceiver.Stub() {
      override fun onAdservicesCallEvent(api: Int, result: Int, ms: Int, network: Boolean) {
        // The integers arrive as positions in the API enums, so entries[index] turns them back
        // into names.
        events.add("${AdServicesApiName.entries[api]} ${AdServicesResultCode.entries[result]}")
      }

      override fun onAuctionServerCallEvent(
        uri: String, http: Int, grpc: Int, reason: Int, ms: Int, req: Int, resp: Int) {}
    }

    // The result callback is the AIDL default, which ignores the result; only log events are
    // checked.
    sdk.initialize(options, receiver, IInitializationResultTransactionCallback.Default())
    // Polls for up to 500 rounds of 10 ms, about five seconds. Each round idles the main looper so
    // posted work runs, and the loop stops at the first event.
    for (i in 0 until 500) {
      if (events.isNotEmpty()) break
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }

    // Exactly one event is expected: the trigger registration's API call, reported as a success.
    assertEquals(listOf("API_NAME_REGISTER_TRIGGER STATUS_SUCCESS"), events)
  }

  @Test
  fun remoteLogger_mapsEveryProtoNumber_dropsEventsWithInstrumentationOff() {
    // UNRECOGNIZED is left out because a protobuf builder refuses it as a field value.
    val codes = ProtoResultCode.values().filter { it != ProtoResultCode.UNRECOGNIZED }
    val names = ProtoApiName.values().filter { it != ProtoApiName.UNRECOGNIZED }
    val reasons = ProtoReason.values().filter { it != ProtoReason.UNRECOGNIZED }
    // Sends one event per result code with the API name unset, one per API name with the result
    // code unset, and one per auction error reason.
    val logEvents = { logger: InstrumentationLogger ->
      codes.forEach {
        logger.logAdServicesApiCallEvent(AdServicesCallEventData.newBuilder().setResultCode(it).build())
      }
      names.forEach {
        logger.logAdServicesApiCallEvent(AdServicesCallEventData.newBuilder().setApiName(it).build())
      }
      reasons.forEach {
        logger.logAuctionServerCallEvent(
          AuctionServerCallEventData.newBuilder().setSpecificErrorReason(it).build())
      }
    }

    // With instrumentation off, the logger passes nothing on, so the receiver records nothing.
    logEvents(remoteLogger(instrumentationEnabled = false))
    assertEquals(listOf<String>(), events)

    logEvents(remoteLogger(instrumentationEnabled = true))
    // Unset fields come out as the UNKNOWN values, and each proto constant comes out as the API
    // constant of the same name. For example, a result code sent alone appears as API_NAME_UNKNOWN
    // followed by that code's name.
    assertEquals(
      codes.map { "API_NAME_UNKNOWN $it" } +
        names.map { "$it STATUS_UNKNOWN" } +
        reasons.map { "auction $it" },
      events,
    )
  }

  /** The logger that SampleAdsSdkImpl.initialize hands to SampleAds. */
  private fun remoteLogger(instrumentationEnabled: Boolean): InstrumentationLogger {
    // Set by the fake initializer. If initialize never calls the initializer, it stays null and
    // the !! below throws.
    var logger: InstrumentationLogger? = null
    // The fake initializer skips the real setup, keeps the logger it is given and reports
    // completion at once, so initialize can return.
    val sdk = SampleAdsSdkImpl(context, object : SampleAdsSdkImpl.SampleAdsInitializer {
      override fun initialize(
        context: android.content.Context,
        options: com.google.android.libraries.internal.sampleads.InitializationOptions,
        instrumentationLogger: InstrumentationLogger,
        initializationListener: SampleAds.InitializationListener,
      ) {
        logger = instrumentationLogger
        initializationListener.onInitializationComplete()
      }
    })
    // The app-side receiver gets enum arguments, so the recorded strings show which constant each
    // proto value became.
    val receiver = object : LogEventReceiver {
      override fun onAdservicesCallEvent(
        apiName: AdServicesApiName, resultCode: AdServicesResultCode, apiDurationMs: Int,
        hasNetworkAccess: Boolean) {
        events.add("$apiName $resultCode")
      }

      override fun onAuctionServerCallEvent(
        serverUri: String, httpResponseCode: Int, grpcResponseCode: Int,
        errorReason: AuctionServerErrorReason, serverCallDurationMs: Int, requestSizeBytes: Int,
        responseSizeBytes: Int) {
        events.add("auction $errorReason")
      }
    }
    // Every Boolean argument is false except the one taking instrumentationEnabled, so only
    // instrumentation differs between the two calls.
    val options = InitializationOptions(
      false, false, false, false, false, false, false, false, "", instrumentationEnabled, false)
    // initialize suspends, so runBlocking waits until it finishes, by which point the fake
    // initializer has stored the logger.
    runBlocking { sdk.initialize(options, receiver) }
    return logger!!
  }
}
