/*
 * Adds a running clock to the plain audio screen. After the base onCreate sets the layout, it
 * reveals tvTime, and a main-thread Handler runs showTime every 500 ms until onDestroy removes it.
 */
package garvidor.companyapp.training.Base_Partion.PlayFile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.Locale;

import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

/**
 * The full audio screen: the plain one, with the time played and the length.
 */
public class Act_PlayFilePro extends Act_PlayFile {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView tvTime;

    private final Runnable showTime = new Runnable() {
        @Override
        public void run() {
            SimpleExoPlayer player = PlayerService.getPlayer();
            // The duration is not positive until the media is prepared, so the text stays
            // unchanged until then. The loop keeps polling even while there is no player.
            if (player != null && player.getDuration() > 0)
                tvTime.setText(time(player.getCurrentPosition()) + " / " + time(player.getDuration()));
            handler.postDelayed(this, 500);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tvTime can be found only here, after super.onCreate has set the layout.
        tvTime = findViewById(R.id.tvTime);
        tvTime.setVisibility(TextView.VISIBLE);
        handler.post(showTime);
    }

    private static String time(long ms) {
        // Minutes are not wrapped at 60. For example, 3,725,000 ms gives 62 minutes and 3725 % 60
        // = 5 seconds, so the result is "62:05".
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    @Override
    public void onDestroy() {
        // Removing the callback stops the 500 ms loop from touching the dead view and from keeping
        // the activity reachable.
        handler.removeCallbacks(showTime);
        super.onDestroy();
    }
}
