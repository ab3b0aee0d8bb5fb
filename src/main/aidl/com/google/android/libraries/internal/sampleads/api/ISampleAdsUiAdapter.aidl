package com.google.android.libraries.internal.sampleads.api;

interface ISampleAdsUiAdapter {
}
