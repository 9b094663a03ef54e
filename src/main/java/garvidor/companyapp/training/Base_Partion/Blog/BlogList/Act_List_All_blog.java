/*
 * Hosts the blog list screen. onCreate inflates a frame layout, binds the title and back button,
 * and sets the title from the "title" extra, falling back to the blog string. It then puts a list
 * fragment, created with an empty search text, into fl_view. The fragment loads only if told to
 * before its view is created, so setLoadData has to run before the transaction commits.
 */
package garvidor.companyapp.training.Base_Partion.Blog.BlogList;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.R;

public class Act_List_All_blog extends BaseActivity {


    private FragmentManager fragmentManager;
    private Frg_List_All_blog frg;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its interceptors act on every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_framlayout);
        ButterKnife.bind(this);

        tv_title.setText(getResources().getString(R.string.blog));
        // The default title stays unless the caller passed a non-null "title" extra.
        if(getIntent().getStringExtra("title")!=null)
            tv_title.setText(getIntent().getStringExtra("title"));

        fragmentManager = getSupportFragmentManager();

        frg = Frg_List_All_blog.newInstance("");

        // Without this flag the fragment's onCreateView builds the list but sends no request, and
        // the screen stays empty.
        frg.setLoadData(true);
        fragmentManager.beginTransaction().replace(R.id.fl_view, frg).commit();

    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

}
