/*
 * Lists auction-server error reasons, each tagged with the proto enum number that
 * RemoteInstrumentationLogger matches to choose an entry; an unmatched number causes that event to
 * be dropped.
 */
package com.google.android.libraries.internal.sampleads.api

import androidx.privacysandbox.tools.PrivacySandboxValue

@PrivacySandboxValue
public enum class AuctionServerErrorReason(public val protoNumber: Int) {
  SERVER_RESPONSE_UNKNOWN(0),
  SERVER_RESPONSE_INVALID_ARG_EMPTY_CIPHERTEXT(1),
  SERVER_RESPONSE_INVALID_ARG_INVALID_KEY_ID(2),
  SERVER_RESPONSE_INVALID_ARG_MISSING_PRIVATE_KEY(3),
  SERVER_RESPONSE_INVALID_ARG_UNSUPPORTED_CLIENT_TYPE(4),
  SERVER_RESPONSE_INVALID_ARG_MALFORMED_REQUEST(5),
  SERVER_RESPONSE_TIMEOUT_CONNECT(6),
  SERVER_RESPONSE_TIMEOUT_READ(7),
}
