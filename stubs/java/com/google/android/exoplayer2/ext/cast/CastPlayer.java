// Stand-in for the ExoPlayer cast extension (com.google.android.exoplayer:extension-cast), plain: a player for a
// cast session that never becomes available here, so nothing is loaded or played remotely. It keeps the state the
// app sets (listeners, play-when-ready, position) and tells the availability listener nothing.
package com.google.android.exoplayer2.ext.cast;

import com.google.android.exoplayer2.Player;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CastPlayer {

    private final CastContext castContext;
    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private SessionAvailabilityListener sessionAvailabilityListener;
    private boolean playWhenReady;
    private long position;
    private boolean released;

    public CastPlayer(CastContext castContext) {
        this.castContext = castContext;
    }

    public boolean isCastSessionAvailable() {
        return false;
    }

    public void setSessionAvailabilityListener(SessionAvailabilityListener listener) {
        this.sessionAvailabilityListener = listener;
    }

    public void addListener(Player.EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    /** Without a session nothing is loaded; returns null as the real player does then. */
    public Object loadItem(MediaQueueItem item, long positionMs) {
        return null;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            for (Player.EventListener listener : listeners) {
                listener.onPlayWhenReadyChanged(playWhenReady, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
            }
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(long positionMs) {
        position = Math.max(0, positionMs);
    }

    public long getCurrentPosition() {
        return position;
    }

    public int getPlaybackState() {
        return Player.STATE_IDLE;
    }

    public void release() {
        released = true;
        listeners.clear();
        sessionAvailabilityListener = null;
    }
}
