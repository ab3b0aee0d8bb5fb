/*
 * Holds an internal version string as a constant visible only within this package.
 */
package com.google.protobuf;

final class InternalVersion {
  static final String version = "0.20240502.0";
  
}
