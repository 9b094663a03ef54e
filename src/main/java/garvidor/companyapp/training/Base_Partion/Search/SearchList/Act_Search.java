/*
 * Hosts the search screen: an editable query box above a swipeable row of result tabs, where each
 * tab is a fragment that loads results for the query. onCreate reads the starting query from the
 * launching intent and asks SearchPresenterTab for the tab list, which comes back later through
 * OnCreateFrags. That callback builds the pager adapter, clears the per-tab skip flags in
 * ClsSharedPreference and starts listening for page changes. From then on, typing and switching
 * tabs both run the same dispatch: the visible fragment's list loader is called with the current
 * query unless that fragment's stored flag says to skip it. The value and pageViewPager fields
 * carry the query and the visible index between these callbacks.
 */
package garvidor.companyapp.training.Base_Partion.Search.SearchList;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nshmura.recyclertablayout.RecyclerTabLayout;
import com.viewpagerindicator.PageIndicator;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Blog.BlogList.Frg_List_All_blog;
import garvidor.companyapp.training.Base_Partion.Forum.Adapter.ViewPager_Forum;
import garvidor.companyapp.training.Base_Partion.Forum.Model.ForumViewPagerModel;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Fasl;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_File;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Product;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Train;
import garvidor.companyapp.training.Base_Partion.Search.adapter.Adapter_SearchTab;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.RtlViewPager.RtlViewPager;
import garvidor.companyapp.training.R;

public class Act_Search extends AppCompatActivity implements SearchTabView {
    @BindView(R.id.recycler_tab_layout)
    public RecyclerTabLayout recyclerTabLayout;
    @BindView(R.id.view_pager)
    public RtlViewPager viewPager;
    @BindView(R.id.etSearch)
    public EditText etSearch;
    /**
     * Current query text. It starts empty, onCreate maps a missing extra to an empty string, and
     * the text watcher only writes non-null strings, so it is never null.
     */
    private String value = "";
    /**
     * Index into the adapter's fragment list of the visible tab. It starts at 1, the second entry
     * of the list from SearchPresenterTab (blog at 0, training at 1), and is updated by
     * onPageSelected.
     */
    public int pageViewPager = 1;
    private List<Obj_Configs> configs;
    private SearchPresenterTab searchPresenterTab;
    private ViewPager_Forum adapter;
    private ClsSharedPreference sharedPreference;
    private String p_uuid = "";
    private boolean shopActive = true;
    private Context contInst;
    private static final int CATEGORY = 1;
    private Frg_Train frg_train;

    @OnClick(R.id.back)
    public void back() {
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        contInst = this;

        configs = new ArrayList<>();
        // A missing "text_search" extra gives null, which is mapped to an empty string so that
        // later loaders never receive null.
        value = getIntent().getStringExtra("text_search");
        if (value == null)
            value = "";
        // setText runs before addTextChangedListener, so the starting query does not go through
        // searchText; the tabs get it through OnCreateOrders below.
        etSearch.setText(value);

        sharedPreference = new ClsSharedPreference(contInst);
        searchPresenterTab = new SearchPresenterTab(this, this);
        // Builds the tab list and returns it through OnCreateFrags on the main thread; adapter
        // stays null until then.
        searchPresenterTab.OnCreateOrders(value);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, including each keystroke, so each change reloads the
                // visible tab with the whole current text.
                searchText(s.toString());
            }
        });

    }

    /**
     * Stores the query and reloads only the visible tab. Product, file, fasl and training tabs are
     * skipped while their shared-preference flag is true, but the blog tab always reloads. Until
     * OnCreateFrags has set adapter, only the query is stored.
     */
    private void searchText(String search) {
        value = search;
        if (adapter == null)
            return;
        // Uses the index last stored by onPageSelected, so the reload targets the tab the user is
        // looking at.
        Fragment fragment = adapter.getFragmentList().get(pageViewPager).getFragment();
        if (fragment instanceof Frg_Product) {
            if (!sharedPreference.getFrgproduct()) {
                ((Frg_Product) fragment).InitList(value);
            }
        } else if (fragment instanceof Frg_File) {
            if (!sharedPreference.getFrgfile()) {
                ((Frg_File) fragment).InitList(value);
            }
        } else if (fragment instanceof Frg_Fasl) {
            if (!sharedPreference.getFrgFasl()) {
                ((Frg_Fasl) fragment).InitList(value);
            }
        } else if (fragment instanceof Frg_Train) {
            if (!sharedPreference.getFrgTrain()) {
                ((Frg_Train) fragment).InitList(value);
            }
        } else if (fragment instanceof Frg_List_All_blog) {
            ((Frg_List_All_blog) fragment).initi_list(value);
        }

    }

    @Override
    public void OnCreateFrags(List<ForumViewPagerModel> list) {
        try {
            // Configs are appended each time this runs. The whole body sits in one try, so an
            // exception before the adapter is built leaves adapter null, and typing then only
            // stores the query.
            configs.addAll(Splash.GetConfigs(contInst));
            // drop the product tab when the shop config (type 11) is disabled
            if (configs.get(Global.getPositionTypeConfig(configs, 11)).getStatus() == 0) {
                // Removes only the first entry, and only when it is a Frg_Product; the selected
                // index is then reset to 1 in the shortened list.
                if (list.get(0).getFragment() instanceof Frg_Product) {
                    list.remove(0);
                    shopActive = false;
                    pageViewPager = 1;
                }
            }


            adapter = new ViewPager_Forum(getSupportFragmentManager(), list);
            viewPager.setAdapter(adapter);
            // Clearing all four skip flags before a tab is selected lets each flagged tab load on
            // its first selection after the screen opens.
            sharedPreference.setFrgproduct(false);
            sharedPreference.setFrgfile(false);
            sharedPreference.setFrgFasl(false);
            sharedPreference.setFrgTrain(false);
            // This selection happens before the page listener below is attached, so it does not
            // run the reload in onPageSelected; the first shown fragment gets the query from its
            // newInstance argument.
            viewPager.setCurrentItem(pageViewPager);

            recyclerTabLayout.setUpWithAdapter(new Adapter_SearchTab(Act_Search.this, viewPager));

            // A PageIndicator serves only as a page-change listener; every method except
            // onPageSelected is empty.
            viewPager.addOnPageChangeListener(new PageIndicator() {
                @Override
                public void setViewPager(ViewPager view) {

                }

                @Override
                public void setViewPager(ViewPager view, int initialPosition) {

                }

                @Override
                public void setCurrentItem(int item) {

                }

                @Override
                public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {

                }

                @Override
                public void notifyDataSetChanged() {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }


                @Override
                public void onPageSelected(int position) {
                    // Stores the new index first so that later typing in searchText reloads this
                    // same tab, then runs the same per-type dispatch as searchText with the query
                    // as it stands now.
                    pageViewPager = position;
                    Fragment fragment = adapter.getFragmentList().get(pageViewPager).getFragment();

                    if (fragment instanceof Frg_Product) {
                        if (!sharedPreference.getFrgproduct()) {
                            ((Frg_Product) fragment).InitList(value);
                        }
                    } else if (fragment instanceof Frg_File) {
                        if (!sharedPreference.getFrgfile()) {
                            ((Frg_File) fragment).InitList(value);
                        }
                    } else if (fragment instanceof Frg_Fasl) {
                        if (!sharedPreference.getFrgFasl()) {
                            ((Frg_Fasl) fragment).InitList(value);
                        }
                    } else if (fragment instanceof Frg_Train) {
                        if (!sharedPreference.getFrgTrain()) {
                            ((Frg_Train) fragment).InitList(value);
                        }
                    } else if (fragment instanceof Frg_List_All_blog) {
                        ((Frg_List_All_blog) fragment).initi_list(value);
                    }
                }
            });


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's inflation interceptors act on the views this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void passVal(Frg_Train pass_val) {
        this.frg_train = pass_val;
    }

}
