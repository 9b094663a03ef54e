/*
 * Looks up the row's views by id in the inflated item, stores them on the ViewHolder's fields, and
 * nulls them again on unbind. findRequiredView throws when an id is missing, so each item layout
 * it binds must contain all six ids.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garvidor.companyapp.training.R;

/**
 * Binds the six views of a dashboard button (item_btn or item_btn_horizental).
 */
public class Adapter_Btn_Main_Daynamic$ViewHolder_ViewBinding implements Unbinder {
  private Adapter_Btn_Main_Daynamic.ViewHolder target;

  @UiThread
  public Adapter_Btn_Main_Daynamic$ViewHolder_ViewBinding(Adapter_Btn_Main_Daynamic.ViewHolder target, View source) {
    this.target = target;

    target.llItem = Utils.findRequiredView(source, R.id.llItem, "field 'llItem'");
    target.llOnClick = Utils.findRequiredView(source, R.id.llOnClick, "field 'llOnClick'");
    // findRequiredViewAsType also checks the type, so ivIcon and ivBg must be ImageViews and
    // tvTitle a TextView in the layout.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.vBadge = Utils.findRequiredView(source, R.id.vBadge, "field 'vBadge'");
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Adapter_Btn_Main_Daynamic.ViewHolder target = this.target;
    // The target is nulled on the first call, so a second unbind fails loudly instead of passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding lets go of the ViewHolder before clearing its fields, so nothing here keeps the
    // holder reachable afterwards.
    this.target = null;

    target.llItem = null;
    target.llOnClick = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.vBadge = null;
    target.ivBg = null;
  }
}
