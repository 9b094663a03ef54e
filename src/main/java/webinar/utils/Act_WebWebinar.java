/*
 * Shows a webinar page in a window that blocks screenshots. onCreate inflates and binds the
 * layout, then hands the "data" extra to ProviderWebView, which fills llWebViewContainer and uses
 * llLoading; if that extra is missing, it shows a toast and closes instead. Once the container has
 * been laid out, onSurfaceSizeChanged updates the text of any existing watermark and then rebuilds
 * the overlay through initiWaterMark. Both of those steps run after a 100 ms delay on the main
 * thread.
 */
package webinar.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.ProviderWebView;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.WaterMarkMovable;
import garvidor.companyapp.training.R;

public class Act_WebWebinar extends AppCompatActivity {

    @BindView(R.id.llWebViewContainer)
    public LinearLayout llWebViewContainer;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.llLoading)
    public LinearLayout llLoading;
    @BindView(R.id.rlSizeWaterMark)
    public RelativeLayout rlSizeWaterMark;
    /**
     * Stays null until the delayed runnable in initiWaterMark runs, which is why
     * onSurfaceSizeChanged checks it before use.
     */
    public WaterMarkMovable waterMark = null;
    private ClsSharedPreference sharedPreference;


    /**
     * Empties the overlay container right away, then after 100 ms creates a new watermark, adds it
     * and stores it in waterMark.
     */
    private void initiWaterMark() {
        rlSizeWaterMark.setVisibility(View.VISIBLE);
        rlSizeWaterMark.removeAllViews();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                waterMark = new WaterMarkMovable(Act_WebWebinar.this);
                rlSizeWaterMark.addView(waterMark);
            }
        }, 100);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that it can intercept view inflation for this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays, and it is set
        // before any content is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_web_webinar);
        ButterKnife.bind(this);

        sharedPreference = new ClsSharedPreference(this);
        // the watermark needs the content area's size, which it has once laid out
        llWebViewContainer.post(this::onSurfaceSizeChanged);
        tv_title.setText(getIntent().getStringExtra("title"));
        // Nothing can be loaded without the "data" extra, so the else branch shows a short toast
        // and finishes the activity.
        if (getIntent().getStringExtra("data") != null)
            new ProviderWebView(this, ProviderWebView.TypeUse.White, llWebViewContainer, getIntent().getStringExtra("data"), llLoading);
        else {
            Toast.makeText(this, "اطلاعات کافی نمی باشد", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    public  void onSurfaceSizeChanged() {
        if (waterMark!=null){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // watermark shows the user's phone number in local form
                    waterMark.setText(sharedPreference.get_phone().replaceFirst("^98", "0"));
                    waterMark.postInvalid();
                }
            }, 100);
        }
        // Runs whether or not a watermark existed, so every call rebuilds the overlay.
        initiWaterMark();
    }

    /**
     * The generated binding wires this to iv_back, and it behaves like the system back button.
     */
    @OnClick(R.id.iv_back)
    public void onClickBack() {
        onBackPressed();
    }

}
