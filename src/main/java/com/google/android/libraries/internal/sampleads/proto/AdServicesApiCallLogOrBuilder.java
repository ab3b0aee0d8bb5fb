package com.google.android.libraries.internal.sampleads.proto;

import com.google.protobuf.MessageLiteOrBuilder;

/** Read access to the fields of {@link AdServicesApiCallLog}. */
public interface AdServicesApiCallLogOrBuilder extends MessageLiteOrBuilder {
  boolean hasSdkMetadata();

  SdkMetadata getSdkMetadata();

  boolean hasAdservicesCallEventData();

  AdServicesCallEventData getAdservicesCallEventData();
}
