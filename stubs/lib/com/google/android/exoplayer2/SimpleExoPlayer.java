// Stand-in for ExoPlayer 2.9's API (not served by any registry here). This player renders nothing:
// on prepare it pulls the media through the MediaSource's DataSource (so a decrypting source runs),
// reads the duration from the container (MP4's mvhd box, or an HLS playlist's #EXTINF entries),
// then reports buffering, ready and, once the clock passes the duration, ended to its listeners.
// Anything else is reported as an error.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer extends BasePlayer {

    public interface VideoListener {
        default void onSurfaceSizeChanged(int width, int height) {
        }
    }

    private static final long TICK_MS = 100;

    private final Handler handler = new Handler(Looper.myLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long durationMs = C.TIME_UNSET;
    private long positionMs;
    private long clockStartMs;
    private PlaybackParameters parameters = new PlaybackParameters(1F);
    private int surfaceWidth, surfaceHeight;
    private int preparation;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_READY && playWhenReady && getCurrentPosition() >= durationMs) {
                positionMs = durationMs;
                setState(STATE_ENDED);
                return;
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    /**
     * resetState is ignored in this stub; ExoPlayer resets the timeline, manifest, tracks and
     * track selections when it is true.
     */
    public void prepare(final MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        final int id = ++preparation;
        if (resetPosition)
            positionMs = 0;
        setState(STATE_BUFFERING);
        for (EventListener listener : listeners)
            listener.onLoadingChanged(true);
        new Thread(() -> {
            try {
                long duration = readDuration(mediaSource.dataSourceFactory.createDataSource(), mediaSource.uri);
                handler.post(() -> onLoaded(id, duration, null));
            } catch (IOException e) {
                handler.post(() -> onLoaded(id, C.TIME_UNSET, e));
            }
        }).start();
    }

    private void onLoaded(int id, long duration, IOException error) {
        if (id != preparation)
            return;
        for (EventListener listener : listeners)
            listener.onLoadingChanged(false);
        if (error != null) {
            setState(STATE_IDLE);
            for (EventListener listener : listeners)
                listener.onPlayerError(ExoPlaybackException.createForSource(error));
            return;
        }
        durationMs = duration;
        positionMs = Math.min(positionMs, durationMs);
        clockStartMs = SystemClock.elapsedRealtime();
        setState(STATE_READY);
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    /**
     * Listeners hear onPlayerStateChanged on every call here, even when the flag is unchanged;
     * ExoPlayer notifies them only when it changes.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        positionMs = getCurrentPosition();
        clockStartMs = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        for (EventListener listener : listeners)
            listener.onPlayerStateChanged(playWhenReady, state);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public long getDuration() {
        return durationMs;
    }

    public long getCurrentPosition() {
        if (state != STATE_READY || !playWhenReady)
            return positionMs;
        long played = (long) ((SystemClock.elapsedRealtime() - clockStartMs) * parameters.speed);
        return Math.min(positionMs + played, durationMs);
    }

    /**
     * Only onSeekProcessed is reported here, and at once; ExoPlayer also reports
     * onPositionDiscontinuity with the seek reason.
     */
    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, durationMs == C.TIME_UNSET ? positionMs : Math.min(positionMs, durationMs));
        clockStartMs = SystemClock.elapsedRealtime();
        if (state == STATE_ENDED)
            setState(STATE_READY);
        for (EventListener listener : listeners)
            listener.onSeekProcessed();
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        positionMs = getCurrentPosition();
        clockStartMs = SystemClock.elapsedRealtime();
        parameters = playbackParameters;
        for (EventListener listener : listeners)
            listener.onPlaybackParametersChanged(playbackParameters);
    }

    public PlaybackParameters getPlaybackParameters() {
        return parameters;
    }

    public void stop() {
        positionMs = getCurrentPosition();
        preparation++;
        handler.removeCallbacks(tick);
        setState(STATE_IDLE);
    }

    public void release() {
        stop();
        listeners.clear();
        videoListeners.clear();
    }

    /**
     * Called by the PlayerView showing this player when its size changes.
     */
    public void setSurfaceSize(int width, int height) {
        if (width == surfaceWidth && height == surfaceHeight)
            return;
        surfaceWidth = width;
        surfaceHeight = height;
        for (VideoListener listener : videoListeners)
            listener.onSurfaceSizeChanged(width, height);
    }

    private void setState(int newState) {
        if (newState == state)
            return;
        state = newState;
        for (EventListener listener : listeners)
            listener.onPlayerStateChanged(playWhenReady, newState);
    }

    // Reading the container ----------------------------------------------------------------------

    private static long readDuration(DataSource source, Uri uri) throws IOException {
        byte[] head = read(source, uri, 0, 8);
        // Only this playlist's own #EXTINF lines are summed, so a master playlist, which lists
        // variant streams, gives a duration of 0; ExoPlayer loads a variant's media playlist
        // instead.
        if (head.length >= 7 && new String(head, 0, 7, StandardCharsets.US_ASCII).equals("#EXTM3U"))
            return playlistDuration(new String(read(source, uri, 0, Integer.MAX_VALUE), StandardCharsets.UTF_8));
        if (head.length < 8 || !boxType(head, 0).equals("ftyp"))
            throw new IOException("Not a known container: " + uri);
        long position = 0;
        while (head.length == 8) {
            long size = ByteBuffer.wrap(head).getInt() & 0xFFFFFFFFL;
            // A 32-bit size of 1, meaning a 64-bit size follows, ends the scan here with the
            // no-moov error; ExoPlayer's MP4 reader reads the 64-bit size.
            if (size < 8)
                break;
            if (boxType(head, 0).equals("moov"))
                return mvhdDuration(read(source, uri, position + 8, (int) size - 8));
            position += size;
            head = read(source, uri, position, 8);
        }
        throw new IOException("No moov box in " + uri);
    }

    private static long mvhdDuration(byte[] moov) throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(moov);
        while (buffer.remaining() >= 8) {
            int start = buffer.position();
            int size = buffer.getInt();
            if (!boxType(moov, start).equals("mvhd")) {
                if (size < 8)
                    break;
                buffer.position(start + size);
                continue;
            }
            int version = buffer.get(start + 8);
            buffer.position(start + 12 + (version == 1 ? 16 : 8));
            long timescale = buffer.getInt() & 0xFFFFFFFFL;
            long duration = version == 1 ? buffer.getLong() : buffer.getInt() & 0xFFFFFFFFL;
            return duration * 1000 / timescale;
        }
        throw new IOException("No mvhd box");
    }

    private static long playlistDuration(String playlist) {
        double seconds = 0;
        for (String line : playlist.split("\n")) {
            if (line.startsWith("#EXTINF:"))
                seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
        }
        return (long) (seconds * 1000);
    }

    private static String boxType(byte[] data, int offset) {
        return new String(data, offset + 4, 4, StandardCharsets.US_ASCII);
    }

    private static byte[] read(DataSource source, Uri uri, long position, int max) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            source.open(new DataSpec(uri, position, C.LENGTH_UNSET));
            byte[] buffer = new byte[8192];
            int n;
            while (out.size() < max && (n = source.read(buffer, 0, Math.min(buffer.length, max - out.size()))) != C.RESULT_END_OF_INPUT)
                out.write(buffer, 0, n);
        } finally {
            source.close();
        }
        return out.toByteArray();
    }
}
