/*
 * Fills the activity's view fields from its layout and wires two click handlers, ButterKnife
 * style; unbind reverses this once. Views are looked up under source, which defaults to the
 * window's decor view.
 */
package garvidor.companyapp.training.Base_Partion;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import garvidor.companyapp.training.R;

/**
 * Binds the player view, the waiting and bookmark views, the watermark area and the rotate
 * button of activity_video_player.
 */
public class Act_VideoPlayer_ViewBinding implements Unbinder {
  private Act_VideoPlayer target;

  private View viewTvFavfile;

  private View viewBtnRotate;

  @UiThread
  public Act_VideoPlayer_ViewBinding(Act_VideoPlayer target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Act_VideoPlayer_ViewBinding(final Act_VideoPlayer target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws at once if the id is absent or the view has another type, so a
    // layout change shows up as soon as the screen opens.
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    target.videoplay = Utils.findRequiredViewAsType(source, R.id.exo_player_view, "field 'videoplay'", SimpleExoPlayerView.class);
    target.tvWait = Utils.findRequiredViewAsType(source, R.id.tvWait, "field 'tvWait'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_favfile, "field 'tv_favfile' and method 'tv_favfile'");
    target.tv_favfile = Utils.castView(view, R.id.tv_favfile, "field 'tv_favfile'", TextView.class);
    // Kept so unbind can remove the listener later.
    viewTvFavfile = view;
    // The debouncing listener drops further taps until the current one has been handled, so a
    // quick double tap runs tv_favfile once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_favfile();
      }
    });
    target.rl_favfile = Utils.findRequiredViewAsType(source, R.id.rl_favfile, "field 'rl_favfile'", RelativeLayout.class);
    target.rlSizeWaterMark = Utils.findRequiredViewAsType(source, R.id.rlSizeWaterMark, "field 'rlSizeWaterMark'", RelativeLayout.class);
    // The rotate button gets no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btnRotate, "method 'screen_rotate'");
    viewBtnRotate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.screen_rotate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Act_VideoPlayer target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb_loading = null;
    target.videoplay = null;
    target.tvWait = null;
    target.tv_favfile = null;
    target.rl_favfile = null;
    target.rlSizeWaterMark = null;

    // Removing the listeners drops their hold on the activity once the screen is gone.
    viewTvFavfile.setOnClickListener(null);
    viewTvFavfile = null;
    viewBtnRotate.setOnClickListener(null);
    viewBtnRotate = null;
  }
}
