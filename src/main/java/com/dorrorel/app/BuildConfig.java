package com.dorrorel.app;

/**
 * The build's constants that the code reads: the Vimeo video announcing the live stream (its description names the
 * live event's video), the Vimeo-id-shaped value of core.BuildConstants.
 */
public final class BuildConfig {
  public static final long VIMEO_LIVE_ID = 371490273L;
}
