// Stand-in for ExoPlayer 2.9's API (not served by any registry here); see SimpleExoPlayer.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * The video's surface; the layout puts the player's controls inside it. It tells its player the
 * size it is laid out at. Its controller (on unless setUseController(false)) is a play button
 * while the player is paused and a pause button while it plays.
 */
public class PlayerView extends FrameLayout {
    private SimpleExoPlayer player;
    private boolean useController = true;
    private final ImageButton play;
    private final ImageButton pause;
    private final Player.EventListener followPlayer = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            showPlayPause();
        }
    };

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        play = controlButton(R.id.exo_play, R.drawable.exo_controls_play, true);
        pause = controlButton(R.id.exo_pause, R.drawable.exo_controls_pause, false);
        showPlayPause();
        addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (player != null)
                player.setSurfaceSize(right - left, bottom - top);
        });
    }

    private ImageButton controlButton(int id, int icon, boolean playWhenReady) {
        ImageButton button = new ImageButton(getContext());
        button.setId(id);
        button.setImageResource(icon);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(v -> {
            if (player != null)
                player.setPlayWhenReady(playWhenReady);
        });
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return button;
    }

    private void showPlayPause() {
        boolean playing = player != null && player.getPlayWhenReady();
        play.setVisibility(useController && !playing ? VISIBLE : GONE);
        pause.setVisibility(useController && playing ? VISIBLE : GONE);
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
        if (player != null) {
            player.addListener(followPlayer);
            if (isLaidOut())
                player.setSurfaceSize(getWidth(), getHeight());
        }
        showPlayPause();
    }

    /**
     * Nothing is rendered here, so the mode changes nothing.
     */
    public void setResizeMode(int resizeMode) {
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        showPlayPause();
    }

    public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
    }

    public void setControllerAutoShow(boolean controllerAutoShow) {
    }
}
