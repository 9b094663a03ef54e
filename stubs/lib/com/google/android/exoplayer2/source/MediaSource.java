// Stand-in for ExoPlayer 2.9's API (not served by any registry here); see SimpleExoPlayer.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Media at a URI, read through the DataSource its factory makes.
 */
public abstract class MediaSource {
    public final Uri uri;
    public final DataSource.Factory dataSourceFactory;

    protected MediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }
}
