package com.google.android.libraries.internal.sampleads.ads;

/** Options of one ad request. */
public final class AdRequestOptions {
  private final String customAdHtml;

  private AdRequestOptions(String customAdHtml) {
    this.customAdHtml = customAdHtml;
  }

  public static Builder builder() {
    return new Builder();
  }

  /** The HTML to show instead of an ad from the ad server, or null. */
  public String getCustomAdHtml() {
    return customAdHtml;
  }

  /** Builder for {@link AdRequestOptions}. */
  public static final class Builder {
    private String customAdHtml;

    private Builder() {}

    public Builder setCustomAdHtml(String customAdHtml) {
      this.customAdHtml = customAdHtml;
      return this;
    }

    public AdRequestOptions build() {
      return new AdRequestOptions(customAdHtml);
    }
  }
}
