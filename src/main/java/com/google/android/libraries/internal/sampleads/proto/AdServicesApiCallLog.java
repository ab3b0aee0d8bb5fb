package com.google.android.libraries.internal.sampleads.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class AdServicesApiCallLog
    extends GeneratedMessageLite<AdServicesApiCallLog, AdServicesApiCallLog.Builder>
    implements AdServicesApiCallLogOrBuilder {
  private AdServicesApiCallLog() {}

  private int bitField0_;
  public static final int SDK_METADATA_FIELD_NUMBER = 1;
  private SdkMetadata sdkMetadata_;
  @Override
  public boolean hasSdkMetadata() {
    return ((bitField0_ & 0x00000001) != 0);
  }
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
    if (sdkMetadata_ != null &&
        sdkMetadata_ != SdkMetadata.getDefaultInstance()) {
      sdkMetadata_ =
        SdkMetadata.newBuilder(sdkMetadata_).mergeFrom(value).buildPartial();
    } else {
      sdkMetadata_ = value;
    }
    bitField0_ |= 0x00000001;
  }
  private void clearSdkMetadata() {  sdkMetadata_ = null;
    bitField0_ = (bitField0_ & ~0x00000001);
  }

  public static final int ADSERVICES_CALL_EVENT_DATA_FIELD_NUMBER = 2;
  private AdServicesCallEventData adservicesCallEventData_;
  @Override
  public boolean hasAdservicesCallEventData() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @Override
  public AdServicesCallEventData getAdservicesCallEventData() {
    return adservicesCallEventData_ == null ? AdServicesCallEventData.getDefaultInstance() : adservicesCallEventData_;
  }
  private void setAdservicesCallEventData(AdServicesCallEventData value) {
    value.getClass();
      adservicesCallEventData_ = value;
      bitField0_ |= 0x00000002;
    }
  private void mergeAdservicesCallEventData(AdServicesCallEventData value) {
    value.getClass();
    if (adservicesCallEventData_ != null &&
        adservicesCallEventData_ != AdServicesCallEventData.getDefaultInstance()) {
      adservicesCallEventData_ =
        AdServicesCallEventData.newBuilder(adservicesCallEventData_).mergeFrom(value).buildPartial();
    } else {
      adservicesCallEventData_ = value;
    }
    bitField0_ |= 0x00000002;
  }
  private void clearAdservicesCallEventData() {  adservicesCallEventData_ = null;
    bitField0_ = (bitField0_ & ~0x00000002);
  }

  public static AdServicesApiCallLog parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AdServicesApiCallLog parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AdServicesApiCallLog parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AdServicesApiCallLog parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AdServicesApiCallLog parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AdServicesApiCallLog parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AdServicesApiCallLog parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static AdServicesApiCallLog parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static AdServicesApiCallLog parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static AdServicesApiCallLog parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static AdServicesApiCallLog parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static AdServicesApiCallLog parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(AdServicesApiCallLog prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * An AdServices Api Call Log contains the SDK metadata
   * and AdServices Call Event Data.
   */
  public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
              AdServicesApiCallLog, Builder> implements
      AdServicesApiCallLogOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @Override
    public boolean hasSdkMetadata() {
      return instance.hasSdkMetadata();
    }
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

    @Override
    public boolean hasAdservicesCallEventData() {
      return instance.hasAdservicesCallEventData();
    }
    @Override
    public AdServicesCallEventData getAdservicesCallEventData() {
      return instance.getAdservicesCallEventData();
    }
    public Builder setAdservicesCallEventData(AdServicesCallEventData value) {
      copyOnWrite();
      instance.setAdservicesCallEventData(value);
      return this;
      }
    public Builder setAdservicesCallEventData(
        AdServicesCallEventData.Builder builderForValue) {
      copyOnWrite();
      instance.setAdservicesCallEventData(builderForValue.build());
      return this;
    }
    public Builder mergeAdservicesCallEventData(AdServicesCallEventData value) {
      copyOnWrite();
      instance.mergeAdservicesCallEventData(value);
      return this;
    }
    public Builder clearAdservicesCallEventData() {  copyOnWrite();
      instance.clearAdservicesCallEventData();
      return this;
    }

  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new AdServicesApiCallLog();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "sdkMetadata_",
            "adservicesCallEventData_",
          };
          String info =
              "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1009\u0000" +
              "\u0002\u1009\u0001";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<AdServicesApiCallLog> parser = PARSER;
        if (parser == null) {
          synchronized (AdServicesApiCallLog.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<AdServicesApiCallLog>(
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


  private static final AdServicesApiCallLog DEFAULT_INSTANCE;
  static {
    AdServicesApiCallLog defaultInstance = new AdServicesApiCallLog();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      AdServicesApiCallLog.class, defaultInstance);
  }

  public static AdServicesApiCallLog getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<AdServicesApiCallLog> PARSER;

  public static com.google.protobuf.Parser<AdServicesApiCallLog> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
