/*
 * Connects the popup activity to its layout. The constructor finds each view by id, casts it to
 * the field's type and assigns it, then attaches click listeners that call tvBirthdate and
 * ivClose. The one-argument constructor searches from the window's decor view. unbind reverses all
 * of this by nulling the fields and detaching both listeners, and it may run only once.
 */
package garvidor.companyapp.training.Base_Partion.Main.Dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.R;

public class Dialog_Popup_Dynamic_ViewBinding implements Unbinder {
  private Dialog_Popup_Dynamic target;

  private View tvBirthdateView;

  private View ivCloseView;

  @UiThread
  public Dialog_Popup_Dynamic_ViewBinding(Dialog_Popup_Dynamic target) {
    // Searches the whole window, so setContentView must already have run, as it does in onCreate
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Dialog_Popup_Dynamic_ViewBinding(final Dialog_Popup_Dynamic target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is missing, so every bound id must exist in the inflated
    // layout.
    target.imgThumbnail = Utils.findRequiredViewAsType(source, R.id.imgThumbnail, "field 'imgThumbnail'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", RichText.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.pb_fav = Utils.findRequiredView(source, R.id.pb_fav, "field 'pb_fav'");
    view = Utils.findRequiredView(source, R.id.tvBirthdate, "field 'tvBirthdate' and method 'tvBirthdate'");
    target.tvBirthdate = Utils.castView(view, R.id.tvBirthdate, "field 'tvBirthdate'", TextView.class);
    // Kept so unbind can detach the listener later.
    tvBirthdateView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not open two
    // pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tvBirthdate(clicked);
      }
    });
    target.rlBirthdate = Utils.findRequiredView(source, R.id.rlBirthdate, "field 'rlBirthdate'");
    target.tvTitleBirthdate = Utils.findRequiredView(source, R.id.tvTitleBirthdate, "field 'tvTitleBirthdate'");
    target.cv_image = Utils.findRequiredView(source, R.id.cv_image, "field 'cv_image'");
    // ivClose is bound only to a method, with no field, so just its view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'ivClose'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ivClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Dialog_Popup_Dynamic target = this.target;
    // The first unbind clears target, so a second call throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumbnail = null;
    target.txtTitle = null;
    target.txtDescription = null;
    target.tv_submit = null;
    target.pb_fav = null;
    target.tvBirthdate = null;
    target.rlBirthdate = null;
    target.tvTitleBirthdate = null;
    target.cv_image = null;

    tvBirthdateView.setOnClickListener(null);
    tvBirthdateView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
