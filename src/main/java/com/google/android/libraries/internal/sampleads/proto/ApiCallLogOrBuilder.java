package com.google.android.libraries.internal.sampleads.proto;

import com.google.protobuf.MessageLiteOrBuilder;

/** Read access to the fields of {@link ApiCallLog}. */
public interface ApiCallLogOrBuilder extends MessageLiteOrBuilder {
  boolean hasSdkMetadata();

  SdkMetadata getSdkMetadata();

  boolean hasCallEventData();

  CallEventData getCallEventData();
}
