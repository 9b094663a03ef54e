// Stand-in for ExoPlayer 2.9's API (not served by any registry here); see SimpleExoPlayer.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Makes DataSources that read local files themselves and hand other URIs to the base factory.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final DataSource.Factory baseDataSourceFactory;

    /**
     * Context and bandwidth meter are ignored, unlike in ExoPlayer.
     */
    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter, DataSource.Factory baseDataSourceFactory) {
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private DataSource base;
            private RandomAccessFile file;
            private Uri uri;

            @Override
            public long open(DataSpec dataSpec) throws IOException {
                uri = dataSpec.uri;
                // Only file URIs are read here; asset, content and other local schemes, which
                // ExoPlayer reads itself, go to the base factory.
                if (!"file".equals(uri.getScheme())) {
                    base = baseDataSourceFactory.createDataSource();
                    return base.open(dataSpec);
                }
                file = new RandomAccessFile(new File(uri.getPath()), "r");
                file.seek(dataSpec.position);
                return file.length() - dataSpec.position;
            }

            @Override
            public int read(byte[] buffer, int offset, int readLength) throws IOException {
                return base != null ? base.read(buffer, offset, readLength) : file.read(buffer, offset, readLength);
            }

            @Override
            public Uri getUri() {
                return uri;
            }

            @Override
            public void close() throws IOException {
                if (base != null)
                    base.close();
                if (file != null)
                    file.close();
                base = null;
                file = null;
            }
        };
    }
}
