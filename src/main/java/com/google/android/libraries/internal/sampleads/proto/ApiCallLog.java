package com.google.android.libraries.internal.sampleads.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class ApiCallLog extends GeneratedMessageLite<ApiCallLog, ApiCallLog.Builder>
    implements ApiCallLogOrBuilder {
  private ApiCallLog() {}

  private int bitField0_;
  public static final int SDK_METADATA_FIELD_NUMBER = 9;
  private SdkMetadata sdkMetadata_;

  /** {@inheritDoc} */
  @Override
  public boolean hasSdkMetadata() {
    return ((bitField0_ & 0x00000001) != 0);
  }

  /** {@inheritDoc} */
  @Override
  public SdkMetadata getSdkMetadata() {
    return sdkMetadata_ == null ? SdkMetadata.getDefaultInstance() : sdkMetadata_;
  }
  private void setSdkMetadata(SdkMetadata value) {
    value.getClass();
    sdkMetadata_ = value;
    bitField0_ |= 0x00000001;
  }
  private void mergeSdkMetadata(SdkMetadata value) {
    value.getClass();
    if ((sdkMetadata_ != null) && (sdkMetadata_ != SdkMetadata.getDefaultInstance())) {
      sdkMetadata_ = SdkMetadata.newBuilder(sdkMetadata_).mergeFrom(value).buildPartial();
    } else {
      sdkMetadata_ = value;
    }
    bitField0_ |= 0x00000001;
  }
  private void clearSdkMetadata() {
    sdkMetadata_ = null;
    bitField0_ &= ~0x00000001;
  }

  public static final int CALL_EVENT_DATA_FIELD_NUMBER = 10;
  private CallEventData callEventData_;

  /** {@inheritDoc} */
  @Override
  public boolean hasCallEventData() {
    return ((bitField0_ & 0x00000002) != 0);
  }

  /** {@inheritDoc} */
  @Override
  public CallEventData getCallEventData() {
    return callEventData_ == null ? CallEventData.getDefaultInstance() : callEventData_;
  }
  private void setCallEventData(CallEventData value) {
    value.getClass();
    callEventData_ = value;
    bitField0_ |= 0x00000002;
  }
  private void mergeCallEventData(CallEventData value) {
    value.getClass();
    if ((callEventData_ != null) && (callEventData_ != CallEventData.getDefaultInstance())) {
      callEventData_ = CallEventData.newBuilder(callEventData_).mergeFrom(value).buildPartial();
    } else {
      callEventData_ = value;
    }
    bitField0_ |= 0x00000002;
  }
  private void clearCallEventData() {
    callEventData_ = null;
    bitField0_ &= ~0x00000002;
  }

  public static ApiCallLog parseFrom(java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static ApiCallLog parseFrom(
      java.nio.ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static ApiCallLog parseFrom(com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ApiCallLog parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ApiCallLog parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ApiCallLog parseFrom(
      byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ApiCallLog parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ApiCallLog parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ApiCallLog parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ApiCallLog parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ApiCallLog parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ApiCallLog parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(ApiCallLog prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Builder for ApiCallLog.
   *
   * Protobuf type {@code ApiCallLog}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ApiCallLog, Builder> implements
      // @@protoc_insertion_point(builder_implements:ApiCallLog)
      ApiCallLogOrBuilder {
    // Construct using com.google.android.libraries.internal.sampleads.proto.ApiCallLog.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasSdkMetadata() {
      return instance.hasSdkMetadata();
    }
    /** {@inheritDoc} */
    @Override
    public SdkMetadata getSdkMetadata() {
      return instance.getSdkMetadata();
    }
    public Builder setSdkMetadata(SdkMetadata value) {
      copyOnWrite();
      instance.setSdkMetadata(value);
      return this;
    }
    public Builder setSdkMetadata(
        SdkMetadata.Builder builderForValue) {
      copyOnWrite();
      instance.setSdkMetadata(builderForValue.build());
      return this;
    }
    public Builder mergeSdkMetadata(SdkMetadata value) {
      copyOnWrite();
      instance.mergeSdkMetadata(value);
      return this;
    }
    public Builder clearSdkMetadata() {  copyOnWrite();
      instance.clearSdkMetadata();
      return this;
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasCallEventData() {
      return instance.hasCallEventData();
    }
    /** {@inheritDoc} */
    @Override
    public CallEventData getCallEventData() {
      return instance.getCallEventData();
    }
    public Builder setCallEventData(CallEventData value) {
      copyOnWrite();
      instance.setCallEventData(value);
      return this;
    }
    public Builder setCallEventData(
        CallEventData.Builder builderForValue) {
      copyOnWrite();
      instance.setCallEventData(builderForValue.build());
      return this;
    }
    public Builder mergeCallEventData(CallEventData value) {
      copyOnWrite();
      instance.mergeCallEventData(value);
      return this;
    }
    public Builder clearCallEventData() {  copyOnWrite();
      instance.clearCallEventData();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:ApiCallLog)
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ApiCallLog();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "sdkMetadata_",
            "callEventData_",
          };
          String info =
              "\u0001\u0002\u0000\u0001\t\n\u0002\u0000\u0000\u0000\t\u1009\u0000\n\u1009\u0001";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<ApiCallLog> parser = PARSER;
        if (parser == null) {
          synchronized (ApiCallLog.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<ApiCallLog>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:ApiCallLog)
  private static final ApiCallLog DEFAULT_INSTANCE;
  static {
    ApiCallLog defaultInstance = new ApiCallLog();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      ApiCallLog.class, defaultInstance);
  }

  public static ApiCallLog getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<ApiCallLog> PARSER;

  public static com.google.protobuf.Parser<ApiCallLog> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
