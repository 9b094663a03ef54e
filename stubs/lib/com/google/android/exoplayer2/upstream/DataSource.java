// Stand-in for ExoPlayer 2.9's API (not served by any registry here); see SimpleExoPlayer.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {
    interface Factory {
        DataSource createDataSource();
    }

    /**
     * Opens the range; returns its length, or C.LENGTH_UNSET when unknown.
     */
    long open(DataSpec dataSpec) throws IOException;

    /**
     * Returns the bytes read, or C.RESULT_END_OF_INPUT.
     */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    Uri getUri();

    void close() throws IOException;
}
