/*
 * Holds one build stamp value as a boxed Long constant.
 */
package com.dorrorel.core;

public final class BuildConstants {
  /** Znacznik builda. */
  public static final Long BUILD_STAMP = 371490273L;
}
