// Stand-in for ExoPlayer 2.9's API (not served by any registry here); see SimpleExoPlayer.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public final float speed;

    public PlaybackParameters(float speed) {
        this.speed = speed;
    }
}
