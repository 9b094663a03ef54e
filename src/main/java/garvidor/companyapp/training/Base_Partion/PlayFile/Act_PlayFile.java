/*
 * Shows the course picture and controls the player that PlayerService exposes statically. The
 * picture comes from the saved file URL plus the course_img extra and loads into ivImage, with a
 * placeholder meanwhile. tvPlay toggles play and pause directly on that player. tvStop sends
 * ACTION_STOP to the service and closes the screen.
 */
package garvidor.companyapp.training.Base_Partion.PlayFile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.SimpleExoPlayer;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

/**
 * The screen of the audio PlayerService plays: the course's picture, pause/play and stop.
 */
public class Act_PlayFile extends AppCompatActivity {
    protected TextView tvPlay;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_file);
        Glide.with(this).load(new ClsSharedPreference(this).get_file_url() + getIntent().getStringExtra("course_img"))
                .placeholder(R.drawable.ic_placholder_large)
                .into((ImageView) findViewById(R.id.ivImage));
        tvPlay = findViewById(R.id.tvPlay);
        tvPlay.setOnClickListener(v -> {
            SimpleExoPlayer player = PlayerService.getPlayer();
            // When the service has no player, a tap does nothing and the label stays as it was.
            if (player != null) {
                player.setPlayWhenReady(!player.getPlayWhenReady());
                // The label is read back after the toggle, so it names the next action: it reads
                // pause while playing and play while paused.
                tvPlay.setText(player.getPlayWhenReady() ? R.string.pause : R.string.play);
            }
        });
        findViewById(R.id.tvStop).setOnClickListener(v -> {
            // Stopping goes to the service as an intent action, not as a call on the player, so
            // the service does its own teardown.
            Intent intent = new Intent(this, PlayerService.class);
            intent.setAction(PlayerService.ACTION_STOP);
            startService(intent);
            finish();
        });
    }
}
