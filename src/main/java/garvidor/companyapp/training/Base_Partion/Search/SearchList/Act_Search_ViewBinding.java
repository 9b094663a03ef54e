/*
 * Binds Act_Search's tab layout, pager and search field by id, and sends clicks on the back view
 * to target.back(). unbind undoes all of it. The one-argument constructor searches the activity's
 * decor view, so it only works after the content view is set. A missing id, or a view of the wrong
 * type, makes the lookup throw.
 */
package garvidor.companyapp.training.Base_Partion.Search.SearchList;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nshmura.recyclertablayout.RecyclerTabLayout;

import garvidor.companyapp.training.Component.RtlViewPager.RtlViewPager;
import garvidor.companyapp.training.R;

/**
 * Binds the tabs, the pager, the search box and the back button of activity_search.
 */
public class Act_Search_ViewBinding implements Unbinder {
  private Act_Search target;

  /**
   * Kept so that unbind can remove the back view's listener. The other views carry no listener.
   */
  private View viewBack;

  @UiThread
  public Act_Search_ViewBinding(Act_Search target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Act_Search_ViewBinding(final Act_Search target, View source) {
    this.target = target;

    View view;
    target.recyclerTabLayout = Utils.findRequiredViewAsType(source, R.id.recycler_tab_layout, "field 'recyclerTabLayout'", RecyclerTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", RtlViewPager.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    viewBack = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one is done, so a
    // quick double tap calls back() only once.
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
    Act_Search target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerTabLayout = null;
    target.viewPager = null;
    target.etSearch = null;

    // Removing the listener stops the back view from holding the activity after unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
