/*
 * Serves binder calls on ISampleAdsSdk by running the matching suspending method of a SampleAdsSdk
 * in a coroutine on the main dispatcher. Each call turns the parcelable arguments and binder
 * listeners into local objects and awaits the delegate. It then turns the result back into a
 * parcelable and reports it through the supplied transaction callback, or reports a failure as a
 * throwable parcel. The launched job is wrapped in a cancellation callback and passed to the
 * caller, so the client side can cancel the pending work.
 */
package com.google.android.libraries.internal.sampleads.api

import android.content.Context

import androidx.privacysandbox.ui.provider.SandboxedUiAdapterProxy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

public class SampleAdsSdkStubDelegate(
    public val delegate: SampleAdsSdk,
    public val context: Context
) : ISampleAdsSdk.Stub() {

    /**
     * Shared by initialize and loadAd, and each call launches its own job in it, so cancelling one
     * call's job leaves the others running.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    override fun initialize(
        options: ParcelableInitializationOptions,
        logEventReceiver: ILogEventReceiver,
        transactionCallback: IInitializationResultTransactionCallback
    ) {
        val job =
            // Execute suspending function on main thread
            coroutineScope.launch {
                val result: InitializationResult
                // Failures from converting the options or from the delegate itself are sent as a
                // throwable parcel, and the coroutine then ends without calling onSuccess.
                try {
                    result =
                        delegate.initialize(
                            InitializationOptionsConverter(context).fromParcelable(options),
                            LogEventReceiverClientProxy(logEventReceiver, context)
                        )
                } catch (throwable: Throwable) {
                    transactionCallback.onFailure(
                        PrivacySandboxThrowableParcelConverter
                            .toThrowableParcel(throwable)
                    )
                    return@launch
                }
                // This is a separate try, so an error while converting the result or delivering
                // onSuccess is also reported through onFailure.
                try {
                    transactionCallback.onSuccess(
                        InitializationResultConverter(context).toParcelable(result)
                    )
                } catch (throwable: Throwable) {
                    transactionCallback.onFailure(
                        PrivacySandboxThrowableParcelConverter
                            .toThrowableParcel(throwable)
                    )
                }
            }
        // This is registered as soon as the job exists, while the coroutine may still be waiting
        // to run on the main thread. Cancelling it cancels the job at its next suspension point.
        transactionCallback.onCancellable(
            TransportCancellationCallback { job.cancel() }
        )
    }

    override fun loadAd(
        options: ParcelableAdRequestOptions,
        eventListener: IAdEventListener,
        transactionCallback: ISampleAdsUiAdapterTransactionCallback
    ) {
        val job =
            // Execute suspending function on main thread
            coroutineScope.launch {
                val result: SampleAdsUiAdapter
                try {
                    result =
                        delegate.loadAd(
                            AdRequestOptionsConverter(context).fromParcelable(options),
                            AdEventListenerClientProxy(eventListener, context)
                        )
                } catch (throwable: Throwable) {
                    transactionCallback.onFailure(
                        PrivacySandboxThrowableParcelConverter
                            .toThrowableParcel(throwable)
                    )
                    // The return is required because result is unassigned when the delegate
                    // throws, and the compiler rejects its later use otherwise.
                    return@launch
                }
                try {
                    // The response pairs core library info for the UI adapter, from
                    // SandboxedUiAdapterProxy, with a new stub that wraps the same adapter so the
                    // client can reach it over binder.
                    transactionCallback.onSuccess(
                        ISampleAdsUiAdapterCoreLibInfoAndBinderWrapperConverter
                            .toParcelable(
                                SandboxedUiAdapterProxy.toCoreLibInfo(result, context),
                                (
                                    SampleAdsUiAdapterStubDelegate(
                                        result,
                                        context
                                    )
                                    )
                            )
                    )
                } catch (throwable: Throwable) {
                    transactionCallback.onFailure(
                        PrivacySandboxThrowableParcelConverter
                            .toThrowableParcel(throwable)
                    )
                }
            }
        transactionCallback.onCancellable(
            TransportCancellationCallback { job.cancel() }
        )
    }
}
