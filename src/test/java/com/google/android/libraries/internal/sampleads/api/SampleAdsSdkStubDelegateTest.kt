/*
 * Tests SampleAdsSdkStubDelegate, which turns AIDL calls with transaction callbacks into calls on
 * a suspending SampleAdsSdk. A fake SDK throws from initialize and suspends forever in loadAd. The
 * first test checks that the thrown error reaches only onFailure, with its class name and message.
 * It then checks that cancelling the pending loadAd through the signal given to onCancellable ends
 * that call with onFailure. The second test round-trips InitializationOptions through the
 * converter and a Parcel.
 */
package com.google.android.libraries.internal.sampleads.api

import android.os.Looper
import android.os.Parcel
import kotlinx.coroutines.awaitCancellation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SampleAdsSdkStubDelegateTest {
  private val context = RuntimeEnvironment.getApplication()
  private val calls = mutableListOf<String>()

  /**
   * initialize always throws; loadAd returns only by being cancelled, through awaitCancellation.
   */
  private val failingSdk = object : SampleAdsSdk {
    override suspend fun initialize(
      options: InitializationOptions,
      logEventReceiver: LogEventReceiver,
    ): InitializationResult = throw IllegalStateException("init broke")

    override suspend fun loadAd(
      options: AdRequestOptions,
      eventListener: AdEventListener,
    ): SampleAdsUiAdapter = awaitCancellation()
  }

  private val callback = object : IInitializationResultTransactionCallback.Stub() {
    override fun onCancellable(signal: ICancellationSignal) {}

    override fun onSuccess(result: ParcelableInitializationResult) {
      calls.add("onSuccess")
    }

    override fun onFailure(throwable: PrivacySandboxThrowableParcel) {
      // Records the fully qualified exception class and message so the assertion can match both.
      calls.add("onFailure ${throwable.exceptionClass}: ${throwable.errorMessage}")
    }
  }

  @Test
  fun failedCall_reachesOnlyOnFailure_cancelStopsThePendingCall() {
    val delegate = SampleAdsSdkStubDelegate(failingSdk, context)
    delegate.initialize(
      InitializationOptionsConverter(context).toParcelable(options(0)),
      ILogEventReceiver.Default(),
      callback,
    )
    // Set from onCancellable; if the delegate never hands out a signal it stays null and the !!
    // below throws.
    var signal: ICancellationSignal? = null
    delegate.loadAd(
      ParcelableAdRequestOptions(),
      IAdEventListener.Default(),
      object : ISampleAdsUiAdapterTransactionCallback.Stub() {
        override fun onCancellable(cancellationSignal: ICancellationSignal) {
          signal = cancellationSignal
        }

        override fun onSuccess(result: ISampleAdsUiAdapterCoreLibInfoAndBinderWrapper) {
          calls.add("loadAd onSuccess")
        }

        override fun onFailure(throwable: PrivacySandboxThrowableParcel) {
          calls.add("loadAd onFailure")
        }
      },
    )
    // Idling delivers the initialize failure; loadAd is still suspended, so calls holds exactly
    // one entry.
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(listOf("onFailure java.lang.IllegalStateException: init broke"), calls)

    // Cancelling ends the suspended loadAd, and the test expects that to be reported through
    // onFailure rather than onSuccess.
    signal!!.cancel()
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals("loadAd onFailure", calls[1])
  }

  @Test
  fun initializationOptions_surviveParcelAndConverters() {
    val converter = InitializationOptionsConverter(context)
    // Four flag patterns tell every pair of the ten flags apart.
    for (bit in 0..3) {
      // Each pattern is written with writeToParcel and read back through CREATOR, then converted
      // back to InitializationOptions.
      val parcel = Parcel.obtain()
      converter.toParcelable(options(bit)).writeToParcel(parcel, 0)
      // Writing leaves the position at the end of the data; rewinding to 0 lets createFromParcel
      // read what was written.
      parcel.setDataPosition(0)
      val read = ParcelableInitializationOptions.CREATOR.createFromParcel(parcel)
      assertEquals(options(bit), converter.fromParcelable(read))
      parcel.recycle()
    }
  }

  private fun options(bit: Int): InitializationOptions {
    val flag = { i: Int -> (i shr bit) and 1 == 1 }
    return InitializationOptions(
      flag(0), flag(1), flag(2), flag(3), flag(4), flag(5), flag(6), flag(7), "https://s/$bit",
      flag(8), flag(9))
  }
}
