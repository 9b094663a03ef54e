/*
 * Looks up the views of an Act_BlogSingle screen inside a root view, stores them in the activity's
 * fields, and attaches click handlers that forward to the activity's methods. unbind later
 * reverses all of this. The constructor must run on the UI thread after the activity's layout is
 * set. Every lookup is a required one, so it fails when its id is absent from the root. The four
 * clickable views are also kept in this object's own fields, so unbind can detach their listeners
 * after the activity's fields are nulled.
 */
package garvidor.companyapp.training.Base_Partion.Blog.BlogSingle;

import CustomView.TextImageView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.wang.avi.AVLoadingIndicatorView;

import garvidor.companyapp.training.R;

public class Act_BlogSingle_ViewBinding implements Unbinder {
    /**
     * Activity whose fields were filled. unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private Act_BlogSingle target;
    /**
     * Views that hold click listeners, kept so unbind can remove each listener. The back view and
     * the two retry views are not stored in the activity at all.
     */
    private View favClickView;
    private View ivBackView;
    private View tvAllTryConnectionView;
    private View tvRetryView;

    @UiThread
    public Act_BlogSingle_ViewBinding(Act_BlogSingle act_BlogSingle) {
        // Convenience form that uses the window's decor view as the search root, so ids are looked
        // up across the whole activity window.
        this(act_BlogSingle, act_BlogSingle.getWindow().getDecorView());
    }

    @UiThread
    public Act_BlogSingle_ViewBinding(Act_BlogSingle act_BlogSingle, View source) {
        super();
        this.target = act_BlogSingle;
        // Each lookup throws if the id is missing or the view has a different type. The quoted
        // text only names the binding in that error message.
        act_BlogSingle.rlNoWifi = Utils.findRequiredViewAsType(source, R.id.rlNoWifi, "field 'rlNoWifi'", RelativeLayout.class);
        act_BlogSingle.rlLoading = Utils.findRequiredViewAsType(source, R.id.rlLoading, "field 'rlLoading'", RelativeLayout.class);
        act_BlogSingle.rlRetry = Utils.findRequiredViewAsType(source, R.id.rlRetry, "field 'rlRetry'", RelativeLayout.class);
        act_BlogSingle.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_blog, "field 'tvTitle'", TextView.class);
        // ivFav is both a field and a click target, so the view is found once, cast to ImageView,
        // and then reused as the listener view.
        act_BlogSingle.ivFav = Utils.castView(Utils.findRequiredView(source, R.id.iv_fav, "field 'ivFav' and method 'iv_fav'"), R.id.iv_fav, "field 'ivFav'", ImageView.class);
        this.favClickView = (View)act_BlogSingle.ivFav;
        ((View)act_BlogSingle.ivFav).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                act_BlogSingle.iv_fav();
            }
        });
        act_BlogSingle.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        act_BlogSingle.iv_shadowvoice = Utils.findRequiredViewAsType(source, R.id.iv_shadowvoice, "field 'iv_shadowvoice'", ImageView.class);
        act_BlogSingle.pbFav = Utils.findRequiredViewAsType(source, R.id.pb_fav, "field 'pbFav'", AVLoadingIndicatorView.class);
        act_BlogSingle.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        act_BlogSingle.llWebViewContainer = Utils.findRequiredViewAsType(source, R.id.llWebViewContainer, "field 'llWebViewContainer'", LinearLayout.class);
        act_BlogSingle.nsMain = Utils.findRequiredViewAsType(source, R.id.nsvmain, "field 'nsMain'", NestedScrollView.class);
        act_BlogSingle.llLoading = Utils.findRequiredViewAsType(source, R.id.llLoading, "field 'llLoading'", LinearLayout.class);
        act_BlogSingle.tivDownload = Utils.findRequiredViewAsType(source, R.id.tivDownload, "field 'tivDownload'", TextImageView.class);
        act_BlogSingle.tivOpenFile = Utils.findRequiredViewAsType(source, R.id.tivOpenFile, "field 'tivOpenFile'", TextImageView.class);
        // The back view is bound only for its click, and the activity gets no reference to it.
        this.ivBackView = Utils.findRequiredView(source, R.id.ivBack, "method 'ivBack'");
        this.ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                act_BlogSingle.ivBack();
            }
        });
        this.tvAllTryConnectionView = Utils.findRequiredView(source, R.id.tvAll_tryconnection, "method 'tvAll_tryconnection'");
        this.tvAllTryConnectionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                act_BlogSingle.tvAll_tryconnection();
            }
        });
        // tvRetry and tvAll_tryconnection share one handler, so a click on either view calls
        // tvAll_tryconnection on the activity.
        this.tvRetryView = Utils.findRequiredView(source, R.id.tvRetry, "method 'tvAll_tryconnection'");
        this.tvRetryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                act_BlogSingle.tvAll_tryconnection();
            }
        });
    }

    @Override  // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // A local copy is taken so the field can be cleared before the views are released.
        Act_BlogSingle target = this.target;
        // Unbinding twice is an error rather than a no-op.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        // Releases the view references held in the activity. Any code that reads these fields
        // afterwards gets null.
        target.rlNoWifi = null;
        target.rlLoading = null;
        target.rlRetry = null;
        target.tvTitle = null;
        target.ivFav = null;
        target.iv_image = null;
        target.iv_shadowvoice = null;
        target.pbFav = null;
        target.appbar = null;
        target.llWebViewContainer = null;
        target.nsMain = null;
        target.llLoading = null;
        target.tivDownload = null;
        target.tivOpenFile = null;
        // Listeners are detached before the references are dropped because each anonymous listener
        // captures the activity.
        this.favClickView.setOnClickListener(null);
        this.favClickView = null;
        this.ivBackView.setOnClickListener(null);
        this.ivBackView = null;
        this.tvAllTryConnectionView.setOnClickListener(null);
        this.tvAllTryConnectionView = null;
        this.tvRetryView.setOnClickListener(null);
        this.tvRetryView = null;
    }
}
