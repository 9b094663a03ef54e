/*
 * Connects Dialog_NewVersion's layout to its code. It fills tvUpdate and the three button fields,
 * and routes each button's clicks, plus tvNotdl's, to the matching activity method. unbind clears
 * every field and listener it set, and may run only once.
 */
package garvidor.companyapp.training.Base_Partion.Main.Dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.R;

public class Dialog_NewVersion_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; unbind uses null to reject a second call.
     */
    private Dialog_NewVersion target;

    private View tvGetAppView;
    private View tvGetAppExplorerView;
    private View tvGetAppCafebazaarView;
    private View tvNotdlView;

    @UiThread
    public Dialog_NewVersion_ViewBinding(Dialog_NewVersion target) {
        // Searches the whole decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Dialog_NewVersion_ViewBinding(final Dialog_NewVersion target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException if the id is missing or the view is not a RichText.
        target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tvUpdate, "field 'tvUpdate'", RichText.class);
        // Throws IllegalStateException naming this description if the id is absent.
        view = Utils.findRequiredView(source, R.id.tvGetApp, "field 'tvGetApp' and method 'tvGetApp'");
        target.tvGetApp = view;
        tvGetAppView = view;
        // Debouncing drops a click that comes while another is handled in the same frame, so a
        // double tap starts one download.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvGetApp();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvGetApp_explorer, "field 'tvGetApp_explorer' and method 'tvGetApp_explorer'");
        target.tvGetApp_explorer = view;
        tvGetAppExplorerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvGetApp_explorer();
            }
        });
        // The store button is bound and wired even when onCreate hides it.
        view = Utils.findRequiredView(source, R.id.tvGetApp_cafebazaar, "field 'tvGetApp_cafebazaar' and method 'tvGetApp_cafebazaar'");
        target.tvGetApp_cafebazaar = view;
        tvGetAppCafebazaarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvGetApp_cafebazaar();
            }
        });
        // No field for this id; the view is kept only to remove its listener later.
        view = Utils.findRequiredView(source, R.id.tvNotdl, "method 'tvNotdl'");
        tvNotdlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvNotdl();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Dialog_NewVersion target = this.target;
        // A second call throws because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's bound fields are null, so code touching them after unbind
        // gets a NullPointerException.
        target.tvUpdate = null;
        target.tvGetApp = null;
        target.tvGetApp_explorer = null;
        target.tvGetApp_cafebazaar = null;

        // Listeners are removed so the views no longer call into the released activity.
        tvGetAppView.setOnClickListener(null);
        tvGetAppView = null;
        tvGetAppExplorerView.setOnClickListener(null);
        tvGetAppExplorerView = null;
        tvGetAppCafebazaarView.setOnClickListener(null);
        tvGetAppCafebazaarView = null;
        tvNotdlView.setOnClickListener(null);
        tvNotdlView = null;
    }
}
