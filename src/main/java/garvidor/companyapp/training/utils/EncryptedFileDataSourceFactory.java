/*
 * Supplies ExoPlayer with data sources that read an encrypted local file through
 * Global.readDecrypted, so the player gets plain bytes from whatever position it asks for. The
 * factory holds one cipher, key and IV, and every source it creates shares them. Each source opens
 * a decrypting stream in open, hands its bytes out in read and drops the stream in close.
 */
package garvidor.companyapp.training.utils;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.Component.Global;

/**
 * Makes DataSources that decrypt a downloaded file (AES/CTR, Global.readDecrypted) while the
 * player reads it, from any position.
 */
public class EncryptedFileDataSourceFactory implements DataSource.Factory {
    private final Cipher cipher;
    private final SecretKeySpec secretKeySpec;
    private final IvParameterSpec ivParameterSpec;

    public EncryptedFileDataSourceFactory(Cipher cipher, SecretKeySpec secretKeySpec, IvParameterSpec ivParameterSpec,
                                          DefaultBandwidthMeter bandwidthMeter) {
        this.cipher = cipher;
        this.secretKeySpec = secretKeySpec;
        this.ivParameterSpec = ivParameterSpec;
    }

    @Override
    public DataSource createDataSource() {
        return new EncryptedFileDataSource();
    }

    private class EncryptedFileDataSource implements DataSource {
        private Uri uri;
        private InputStream in;

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            uri = dataSpec.uri;
            File file = new File(uri.getPath());
            in = Global.readDecrypted(file, dataSpec.position, cipher, secretKeySpec, ivParameterSpec);
            // The returned length is how much the player may read: the requested length when the
            // DataSpec gives one, else the rest of the file from the start position. For example,
            // a 1000-byte file opened at 400 with no length gives 600.
            return dataSpec.length != C.LENGTH_UNSET ? dataSpec.length : file.length() - dataSpec.position;
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            int n = in.read(buffer, offset, readLength);
            // A negative count from the stream means its end and is turned into the
            // C.RESULT_END_OF_INPUT marker ExoPlayer expects; any other count passes through.
            return n < 0 ? C.RESULT_END_OF_INPUT : n;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public void close() throws IOException {
            // close may come without a successful open, so a null stream is skipped; clearing the
            // field afterwards makes a second close do nothing.
            if (in != null)
                in.close();
            in = null;
        }
    }
}
