/*
 * Plays one downloaded, encrypted audio file with ExoPlayer in a background service. play finds
 * the file's row among its course's rows, locates the encrypted copy through ProviderFindFile and
 * feeds it to ExoPlayer through a decrypting data source. The player sits in a static field that
 * getPlayer exposes, and it is released before each new start and on destroy.
 */
package garvidor.companyapp.training.Service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import java.io.File;

import javax.crypto.Cipher;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.utils.EncryptedFileDataSourceFactory;

/**
 * Plays a downloaded audio file in the background, decrypting it as it goes. The start action
 * names the file (idfile) and its course (course_id); the stop action ends the playing.
 */
public class PlayerService extends Service {
    public static final String ACTION_START = "garvidor.company.training.component.action.startservicep";
    public static final String ACTION_STOP = "garvidor.company.training.component.action.stopservicep";
    /**
     * Static, so one player is shared across the process; play releases the old one first.
     */
    private static SimpleExoPlayer player;

    /**
     * The player of the audio playing now, or null.
     */
    public static SimpleExoPlayer getPlayer() {
        return player;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_START.equals(intent.getAction())) {
            play(intent.getStringExtra("idfile"), intent.getStringExtra("course_id"));
        } else if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            stopSelf();
        }
        // With START_NOT_STICKY, a service the system kills is not restarted without a new intent.
        return START_NOT_STICKY;
    }

    private void play(String idFile, String courseId) {
        releasePlayer();
        DbAdapter dbAdapter = new DbAdapter(this);
        dbAdapter.open();
        Obj_File audio = null;
        // Scans the course's rows; id is the table key, so at most one row matches.
        for (Obj_File file : dbAdapter.SELECT_LISTMEDIA(courseId)) {
            if (file.getId().equals(idFile))
                audio = file;
        }
        dbAdapter.close();
        // An unknown id or course stops the service without playing anything.
        if (audio == null) {
            stopSelf();
            return;
        }
        File encrypted = Global.getProviderFindFile(this).getFileByType(Global.namefileEncrtput(audio.getToken()), audio.getType());
        try {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            player = ExoPlayerFactory.newSimpleInstance(this,
                    new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter)), new DefaultLoadControl());
            // AES/CTR/NoPadding is a stream mode, so decrypted bytes line up one to one with the
            // file's bytes; the key comes from the row's key_number.
            player.prepare(new ExtractorMediaSource(Uri.fromFile(encrypted),
                    new EncryptedFileDataSourceFactory(Cipher.getInstance("AES/CTR/NoPadding"),
                            Global.fileKey(audio.getKeyNumber()), Global.FILE_IV, bandwidthMeter), new DefaultExtractorsFactory(), null, null));
            player.setPlayWhenReady(true);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building or preparing the player stops the service, and onDestroy
            // then releases what was made.
            stopSelf();
        }
    }

    private static void releasePlayer() {
        if (player != null)
            player.release();
        player = null;
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
