/*
 * Connects Dialog_DownloadPdfReader's layout to its code. It finds three required views by id,
 * stores tvGetApp in the activity and routes each view's clicks to the matching activity method.
 * unbind clears the field and the listeners, and may run only once.
 */
package garvidor.companyapp.training.Base_Partion.Main.Dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garvidor.companyapp.training.R;

public class Dialog_DownloadPdfReader_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private Dialog_DownloadPdfReader target;

    private View tvGetAppView;
    private View tvGetAppExplorerView;
    private View tvNotdlView;

    @UiThread
    public Dialog_DownloadPdfReader_ViewBinding(Dialog_DownloadPdfReader target) {
        // Searches the whole decor view, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Dialog_DownloadPdfReader_ViewBinding(final Dialog_DownloadPdfReader target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming this description if the id is absent from the
        // layout.
        view = Utils.findRequiredView(source, R.id.tvGetApp, "field 'tvGetApp' and method 'tvGetApp'");
        target.tvGetApp = view;
        tvGetAppView = view;
        // The debouncing listener drops a click that comes while another is still being handled in
        // the same frame, so a double tap starts one download.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvGetApp();
            }
        });
        // No field for this id; the view is kept only so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.tvGetApp_explorer, "method 'tvGetApp_explorer'");
        tvGetAppExplorerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvGetApp_explorer();
            }
        });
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
        Dialog_DownloadPdfReader target = this.target;
        // A second call throws because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvGetApp = null;

        tvGetAppView.setOnClickListener(null);
        tvGetAppView = null;
        tvGetAppExplorerView.setOnClickListener(null);
        tvGetAppExplorerView = null;
        tvNotdlView.setOnClickListener(null);
        tvNotdlView = null;
    }
}
