// Stand-in for ExoPlayer 2.9's API (not served by any registry here); see SimpleExoPlayer.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * The video's surface; the layout puts the player's controls inside it. It tells its player the
 * size it is laid out at.
 */
public class PlayerView extends FrameLayout {
    private SimpleExoPlayer player;
    private int resizeMode;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (player != null)
                player.setSurfaceSize(right - left, bottom - top);
        });
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
        if (player != null && isLaidOut())
            player.setSurfaceSize(getWidth(), getHeight());
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void setUseController(boolean useController) {
    }

    public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
    }

    public void setControllerAutoShow(boolean controllerAutoShow) {
    }
}
