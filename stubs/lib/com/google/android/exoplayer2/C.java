// Stand-in for ExoPlayer 2.9's API (not served by any registry here); see SimpleExoPlayer.
package com.google.android.exoplayer2;

public final class C {
    public static final int LENGTH_UNSET = -1;
    public static final int RESULT_END_OF_INPUT = -1;
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private C() {
    }
}
