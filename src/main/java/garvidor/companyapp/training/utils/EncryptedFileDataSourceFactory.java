package garvidor.companyapp.training.utils;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes DataSources that decrypt a downloaded file (AES/CTR) while the player reads it. CTR lets
 * a read start anywhere: the counter of the 16-byte block holding the position is the IV plus
 * the block's index.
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
            FileInputStream fileIn = new FileInputStream(file);
            long block = dataSpec.position / 16;
            skipFully(fileIn, block * 16);
            byte[] counter = new BigInteger(1, ivParameterSpec.getIV()).add(BigInteger.valueOf(block)).toByteArray();
            byte[] iv = new byte[16];
            int n = Math.min(counter.length, 16);
            System.arraycopy(counter, counter.length - n, iv, 16 - n, n);
            try {
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
            } catch (GeneralSecurityException e) {
                fileIn.close();
                throw new IOException(e);
            }
            in = new CipherInputStream(fileIn, cipher);
            skipFully(in, dataSpec.position % 16);
            return dataSpec.length != C.LENGTH_UNSET ? dataSpec.length : file.length() - dataSpec.position;
        }

        private void skipFully(InputStream stream, long count) throws IOException {
            byte[] buffer = new byte[16];
            while (count > 0) {
                long n = stream instanceof FileInputStream ? stream.skip(count) : stream.read(buffer, 0, (int) Math.min(count, 16));
                if (n <= 0)
                    throw new IOException("Position past the end of " + uri);
                count -= n;
            }
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            int n = in.read(buffer, offset, readLength);
            return n < 0 ? C.RESULT_END_OF_INPUT : n;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public void close() throws IOException {
            if (in != null)
                in.close();
            in = null;
        }
    }
}
