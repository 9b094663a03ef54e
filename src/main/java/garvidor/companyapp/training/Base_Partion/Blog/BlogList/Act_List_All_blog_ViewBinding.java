/*
 * Connects Act_List_All_blog to its views. The constructor finds tv_title and the back button in a
 * view tree, by default the window's decor view, assigns the title field and sends back-button
 * clicks to target.back() through a debouncing listener. unbind clears those references once, and
 * a second call throws IllegalStateException.
 */
package garvidor.companyapp.training.Base_Partion.Blog.BlogList;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garvidor.companyapp.training.R;

public class Act_List_All_blog_ViewBinding implements Unbinder {
  private Act_List_All_blog target;

  private View viewIvBack;

  @UiThread
  public Act_List_All_blog_ViewBinding(Act_List_All_blog target) {
    // The decor view holds the whole window, so both IDs resolve as long as setContentView has
    // already run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Act_List_All_blog_ViewBinding(final Act_List_All_blog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Act_List_All_blog target = this.target;
    // A null target marks the bindings as cleared, which makes unbind a one-time call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
