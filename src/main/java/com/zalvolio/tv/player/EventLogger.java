package com.zalvolio.tv.player;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

/**
 * ExoPlayer's logcat event logger, also usable as a player listener.
 */
public class EventLogger extends com.google.android.exoplayer2.util.EventLogger implements Player.EventListener {

    public EventLogger(MappingTrackSelector trackSelector) {
        super(trackSelector);
    }
}
