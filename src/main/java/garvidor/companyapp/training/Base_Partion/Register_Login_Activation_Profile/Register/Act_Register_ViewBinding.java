/*
 * Binds Act_Register's annotated views and click handlers, in the manner of ButterKnife-generated
 * code. The constructor looks up each view under the given root, stores it in the activity's
 * public field and attaches a debouncing click listener that forwards to the matching handler.
 * unbind reverses all of this and may run once; the retained views let it detach the listeners it
 * added.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import garvidor.companyapp.training.Component.CustomEditText;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.R;

public class Act_Register_ViewBinding implements Unbinder {
    /**
     * This becomes null after unbind, which is how a second unbind is detected.
     */
    private Act_Register target;

    /**
     * The clickable views are kept so unbind can remove the listeners it attached.
     */
    private View viewSubmit;

    private View viewRadioMan;

    private View viewRadioWoman;

    private View viewRules;

    private View viewBirthday;

    @UiThread
    public Act_Register_ViewBinding(Act_Register target) {
        // Uses the window's decor view as the root, so lookups search the activity's whole view
        // tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Act_Register_ViewBinding(final Act_Register target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // exception message names the field.
        target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
        target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
        target.nested = Utils.findRequiredViewAsType(source, R.id.nested, "field 'nested'", NestedScrollView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", CustomEditText.class);
        target.et_family = Utils.findRequiredViewAsType(source, R.id.et_family, "field 'et_family'", CustomEditText.class);
        target.et_reagent_code = Utils.findRequiredViewAsType(source, R.id.et_reagent_code, "field 'et_reagent_code'", CustomEditText.class);
        target.pb_submit = Utils.findRequiredViewAsType(source, R.id.pb_submit, "field 'pb_submit'", AVLoadingIndicatorView.class);
        // One lookup serves both the field and the listener. castView then checks the type against
        // the declared field.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'Submit'");
        target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", CustomTextView.class);
        viewSubmit = view;
        // The debouncing listener keeps rapid repeated taps from each calling Submit, which would
        // send duplicate register requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Submit();
            }
        });
        view = Utils.findRequiredView(source, R.id.radio_man, "field 'radio_man' and method 'iv_male_clicked'");
        target.radio_man = Utils.castView(view, R.id.radio_man, "field 'radio_man'", CustomTextView.class);
        viewRadioMan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_male_clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.radio_woman, "field 'radio_woman' and method 'iv_female'");
        target.radio_woman = Utils.castView(view, R.id.radio_woman, "field 'radio_woman'", CustomTextView.class);
        viewRadioWoman = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_female();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRules, "field 'tvRules' and method 'tvRules'");
        target.tvRules = Utils.castView(view, R.id.tvRules, "field 'tvRules'", TextView.class);
        viewRules = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvRules();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBirthday, "field 'tvBirthday' and method 'tvBirthday'");
        target.tvBirthday = Utils.castView(view, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
        viewBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This is the only handler that receives the clicked view, because tvBirthday
                // declares a View parameter.
                target.tvBirthday(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Act_Register target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are nulled so they no longer reference views after unbind.
        target.iv_top = null;
        target.iv_logo = null;
        target.nested = null;
        target.et_name = null;
        target.et_family = null;
        target.et_reagent_code = null;
        target.pb_submit = null;
        target.tv_submit = null;
        target.radio_man = null;
        target.radio_woman = null;
        target.tvRules = null;
        target.tvBirthday = null;

        // The anonymous listeners hold the activity, so clearing them means the views no longer
        // keep it reachable.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewRadioMan.setOnClickListener(null);
        viewRadioMan = null;
        viewRadioWoman.setOnClickListener(null);
        viewRadioWoman = null;
        viewRules.setOnClickListener(null);
        viewRules = null;
        viewBirthday.setOnClickListener(null);
        viewBirthday = null;
    }
}
