// Stand-in for the ExoPlayer cast extension (com.google.android.exoplayer:extension-cast): cast session events.
package com.google.android.exoplayer2.ext.cast;

public interface SessionAvailabilityListener {

    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}
