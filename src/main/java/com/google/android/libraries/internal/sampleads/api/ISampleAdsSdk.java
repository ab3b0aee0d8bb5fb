/*
 * Defines the binder interface for calling the SampleAds SDK in another process, with initialize
 * and loadAd both sent as one-way calls. Stub.asInterface turns an IBinder into either the local
 * Stub or a Proxy. The Proxy writes the interface token, the options parcelable and two callback
 * binders into a Parcel. Stub.onTransact reads them back in the same order and calls the matching
 * method. Results come back only through the callback interfaces passed in, since no reply parcel
 * is used. Default is a no-op implementation whose asBinder returns null.
 */
package com.google.android.libraries.internal.sampleads.api;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Allows this process to communicate with the actual SampleAds SDK.
 */
public interface ISampleAdsSdk extends IInterface {
    /**
     * Written as the interface token by the Proxy and checked by onTransact, so both sides must
     * use the same string.
     */
    public static final String DESCRIPTOR = "com.google.android.libraries.internal.sampleads.api.ISampleAdsSdk";

    /**
     * Initializes the SDK.
     */
    void initialize(ParcelableInitializationOptions initializationOptions, ILogEventReceiver logEventReceiver, IInitializationResultTransactionCallback callback) throws RemoteException;

    /**
     * Loads an ad.
     */
    void loadAd(ParcelableAdRequestOptions adOptions, IAdEventListener adEventListener, ISampleAdsUiAdapterTransactionCallback callback) throws RemoteException;

    /**
     * Null-aware parcelable encoding: a leading int marks whether an object follows.
     */
    class _Parcel {
        @SuppressWarnings("all")
        private static <T> T readTypedObject(Parcel _aidl_parcel, Parcelable.Creator<T> c) {
          // An int of 0 yields null without touching the Creator. Any other value, such as the 1
          // written by writeTypedObject, means the object's fields come next.
          return (0 != _aidl_parcel.readInt()) ? c.createFromParcel(_aidl_parcel) : null;
        }
        @SuppressWarnings("all")
        private static <T extends Parcelable> void writeTypedObject(Parcel _aidl_parcel, T _aidl_value, int _aidl_flag) {
          if (_aidl_value != null) {
            _aidl_parcel.writeInt(1);
            _aidl_value.writeToParcel(_aidl_parcel, _aidl_flag);
          } else {
            // Null writes only the 0 marker, so the reader must not expect object data after it.
            _aidl_parcel.writeInt(0);
          }
        }
      }
    /**
     * Default implementation for ISampleAdsSdk.
     */
    public static class Default implements ISampleAdsSdk
    {
      /**
           * Initializes the SDK.
           */
      @Override
      public void initialize(ParcelableInitializationOptions initializationOptions, ILogEventReceiver logEventReceiver, IInitializationResultTransactionCallback callback) throws RemoteException
      {
      }

      /**
           * Loads an ad.
           */
      @Override
      public void loadAd(ParcelableAdRequestOptions adOptions, IAdEventListener adEventListener, ISampleAdsUiAdapterTransactionCallback callback) throws RemoteException
      {
      }

      @Override
      public android.os.IBinder asBinder()
      {
        return null;
      }
    }

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements ISampleAdsSdk {
      /** Construct the stub and attach it to the interface. */
      public Stub() {
        this.attachInterface(this, DESCRIPTOR);
      }

      /**
       * Cast an IBinder object into an ISampleAdsSdk interface,
       * generating a proxy if needed.
       */
      public static ISampleAdsSdk asInterface(android.os.IBinder obj) {
        if ((obj == null)) {
          return null;
        }
        // A binder from the same process returns its own local object, so calls go straight to the
        // Stub without parceling.
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((iin != null) && (iin instanceof ISampleAdsSdk))) {
          return (ISampleAdsSdk) iin;
        }
        // A remote binder, or a local one that is not an ISampleAdsSdk, is wrapped in a Proxy that
        // parcels each call.
        return new Proxy(obj);
      }

      @Override public android.os.IBinder asBinder() {
        return this;
      }

      static final int TRANSACTION_initialize = 14628941;

      static final int TRANSACTION_loadAd = 493746;
      @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = DESCRIPTOR;
        // Calls in the user transaction range must start with the matching interface token, or
        // enforceInterface throws.
        if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
          data.enforceInterface(descriptor);
        }
        switch (code) {
          // The descriptor query is answered before the method switch and is the only case that
          // writes to reply.
          case INTERFACE_TRANSACTION: {
            reply.writeString(descriptor);
            return true;
          }
        }
        switch (code) {
          case TRANSACTION_initialize: {
            ParcelableInitializationOptions _arg0;
            // Reads follow the exact write order in Proxy.initialize: typed options, then the log
            // receiver binder, then the callback binder.
            _arg0 = _Parcel.readTypedObject(data, ParcelableInitializationOptions.CREATOR);
            ILogEventReceiver _arg1;
            _arg1 = ILogEventReceiver.Stub.asInterface(data.readStrongBinder());
            IInitializationResultTransactionCallback _arg2;
            _arg2 = IInitializationResultTransactionCallback.Stub.asInterface(data.readStrongBinder());
            this.initialize(_arg0, _arg1, _arg2);
            break;
          }
          case TRANSACTION_loadAd: {
            ParcelableAdRequestOptions _arg0;
            _arg0 = _Parcel.readTypedObject(data, ParcelableAdRequestOptions.CREATOR);
            IAdEventListener _arg1;
            _arg1 = IAdEventListener.Stub.asInterface(data.readStrongBinder());
            ISampleAdsUiAdapterTransactionCallback _arg2;
            _arg2 = ISampleAdsUiAdapterTransactionCallback.Stub.asInterface(data.readStrongBinder());
            this.loadAd(_arg0, _arg1, _arg2);
            break;
          }
          default: {
            // Unknown codes go to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
          }
        }
        return true;
      }
      private static class Proxy implements ISampleAdsSdk {
        private android.os.IBinder mRemote;
        Proxy(android.os.IBinder remote) {
          mRemote = remote;
        }
        @Override public android.os.IBinder asBinder() {
          return mRemote;
        }
        public String getInterfaceDescriptor() {
          return DESCRIPTOR;
        }
        /**
             * Initializes the SDK.
             */
        @Override
        public void initialize(ParcelableInitializationOptions initializationOptions, ILogEventReceiver logEventReceiver, IInitializationResultTransactionCallback callback) throws RemoteException {
          // Parcels come from a pool and are recycled in finally, so each is returned even if
          // transact throws.
          Parcel _data = Parcel.obtain();
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _Parcel.writeTypedObject(_data, initializationOptions, 0);
            _data.writeStrongInterface(logEventReceiver);
            _data.writeStrongInterface(callback);
            // FLAG_ONEWAY makes transact return without waiting for the remote method, so there is
            // no reply parcel to read.
            mRemote.transact(Stub.TRANSACTION_initialize, _data, null, android.os.IBinder.FLAG_ONEWAY);
          }
          finally {
            _data.recycle();
          }
        }
        /**
             * Loads an ad.
             */
        @Override
        public void loadAd(ParcelableAdRequestOptions adOptions, IAdEventListener adEventListener, ISampleAdsUiAdapterTransactionCallback callback) throws RemoteException {
          Parcel _data = Parcel.obtain();
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _Parcel.writeTypedObject(_data, adOptions, 0);
            _data.writeStrongInterface(adEventListener);
            _data.writeStrongInterface(callback);
            mRemote.transact(Stub.TRANSACTION_loadAd, _data, null, android.os.IBinder.FLAG_ONEWAY);
          }
          finally {
            _data.recycle();
          }
        }
      }
    }
  }
