/*
 * Connects the annotated fields and click handler of Act_WebWebinar to real views, as generated
 * for ButterKnife.bind. The constructor looks up each required view in the source tree and assigns
 * it to the activity. It also attaches a debounced click listener to iv_back that calls
 * onClickBack. unbind reverses all of this by nulling the fields and the listener, and it may run
 * only once.
 */
package webinar.utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garvidor.companyapp.training.R;

public class Act_WebWebinar_ViewBinding implements Unbinder {
  private Act_WebWebinar target;

  private View ivBack;

  @UiThread
  public Act_WebWebinar_ViewBinding(Act_WebWebinar target) {
    // Uses the window's decor view as the search root, so any view in the inflated content layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Act_WebWebinar_ViewBinding(final Act_WebWebinar target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or has another type, and the description
    // string names the member in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.llLoading, "field 'llLoading'", LinearLayout.class);
    target.rlSizeWaterMark = Utils.findRequiredViewAsType(source, R.id.rlSizeWaterMark, "field 'rlSizeWaterMark'", RelativeLayout.class);
    target.llWebViewContainer = Utils.findRequiredViewAsType(source, R.id.llWebViewContainer, "field 'llWebViewContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    ivBack = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so
    // onClickBack is not fired twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Act_WebWebinar target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.llLoading = null;
    target.rlSizeWaterMark = null;
    target.llWebViewContainer = null;

    // Clearing the listener drops its captured reference to the activity.
    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
