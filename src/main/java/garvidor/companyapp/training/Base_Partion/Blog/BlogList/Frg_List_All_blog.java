/*
 * Shows a paged, searchable blog list. onCreateView binds the views, injects the Retrofit
 * interface, builds a presenter that reports back to this fragment, and loads at once if the host
 * asked for it. initi_list starts again from page 1, then attaches a scroll listener that asks for
 * later pages while mHaveMoreDataToLoad is set. The presenter wraps each request in showWait and
 * removeWait, then calls Response or a failure callback. Response adds the rows and uses the page
 * size to decide whether more pages exist. A 401 leads to SetLogOut, which clears the session and
 * restarts at Splash.
 */
package garvidor.companyapp.training.Base_Partion.Blog.BlogList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Blog.Adapter.Adapter_blog;
import garvidor.companyapp.training.Base_Partion.Blog.Model.Ser_blog;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_blog;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Frg_List_All_blog extends Fragment implements BlogView, UnauthorizedView {

    /**
     * Host activity, taken in onCreateView; toasts, intents, preferences and network checks all go
     * through it.
     */
    private Activity contInst;

    @BindView(R.id.rlNoWifi)
    public RelativeLayout rlNoWifi;
    @BindView(R.id.rlMain)
    public RelativeLayout rlMain;
    @BindView(R.id.rvList)
    public RecyclerView rvList;
    @BindView(R.id.rlLoading)
    public RelativeLayout rlLoading;
    @BindView(R.id.pv_loadingbt)
    public ProgressView pv_loadingbt;
    @BindView(R.id.tvNoitem)
    public TextView tvNoitem;
    @BindView(R.id.rlRetry)
    public RelativeLayout rlRetry;

    private blogPresenter _blogPresenter;

    private LinearLayoutManager mLayoutManager;
    private Adapter_blog adapter;
    private List<Obj_blog> listinfo;

    /**
     * Page the next request asks for. Value 1 makes showWait use the full-screen loader and makes
     * Response replace the list rather than append to it.
     */
    private int current_paging = 1;
    private String product_uuid;
    private String search_text = "";
    private ClsSharedPreference sharedPreference;
    private static final String ARG_PARAM1 = "param1";
    /**
     * Set by Response when the last page came back full. It gates scroll-triggered requests and
     * chooses between setAdapter and notifyDataSetChanged.
     */
    private boolean mHaveMoreDataToLoad = false;
    /**
     * Must be set through setLoadData before the view is created; only onCreateView reads it.
     */
    private boolean loadData;
    /**
     * Lets the first initi_list call through even when the search text is unchanged.
     * tvAll_tryconnection sets it again to force a reload.
     */
    private boolean first_loading = true;
    @Inject
    public RetrofitApiInterface retrofitInterface;

    /**
     * Builds an empty adapter and list and a vertical layout manager. The adapter is attached to
     * rvList only later, in Response, so nothing shows until the first page arrives.
     */
    @SuppressLint("WrongConstant")
    private void create_adapter() {
        adapter = new Adapter_blog(contInst);
        listinfo = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);


        rvList.setHasFixedSize(true);
        rvList.setNestedScrollingEnabled(true);
        rvList.setLayoutManager(mLayoutManager);

    }


    public Frg_List_All_blog() {
        // Required empty public constructor
    }

    /**
     * The argument becomes the initial search text; onCreateView reads it back from the arguments
     * bundle.
     */
    public static Frg_List_All_blog newInstance(String param1) {
        Frg_List_All_blog fragment = new Frg_List_All_blog();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, container, false);
        // requireActivity throws if the fragment is not attached, so everything below may rely on
        // contInst being non-null.
        contInst = requireActivity();
        ButterKnife.bind(this, v);

        sharedPreference = new ClsSharedPreference(contInst);

        Global application = (Global) contInst.getApplication();
        // Fills retrofitInterface. This has to happen before the presenter is built on the next
        // line, or the presenter would hold null.
        application.getGitHubComponent().inject_blog_list(this);

        _blogPresenter = new blogPresenter(retrofitInterface,this,this);
        // Read from the host activity's intent; when the extra is missing, null is passed on to
        // every list request.
        product_uuid = contInst.getIntent().getStringExtra("product_uuid");
        if (getArguments() != null)
            search_text = getArguments().getString(ARG_PARAM1);
        create_adapter();
        // first_loading is still true, so this call always goes through. It also sets search_text
        // to the empty string, so this first load sends no search text whatever param1 held.
        if (loadData)
            initi_list("");
        return v;
    }

    public void setLoadData(boolean loadData1) {
        loadData = loadData1;
    }

    /**
     * Called by the presenter on a 401. It sends a logout with the stored uuid, token, device id
     * and MAC address. Without waiting for the answer, it clears the session, opens Splash as a
     * new task and finishes the activity.
     */
    @Override
    public void SetLogOut() {

        _blogPresenter.Logout(sharedPreference.get_uuid(),sharedPreference.get_api_token(),Global.getDeviceId(contInst), Global.getMacAddr(),0);
        sharedPreference.logoutUser();
        Intent i1 = new Intent(contInst, Splash.class);
        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(i1);
        contInst.finish();

    }

    /**
     * After the first load, an unchanged text returns at once: initi_list("a") twice sends a
     * single page-1 request. Offline, it only shows rlNoWifi, but search_text is already updated
     * and first_loading is already false.
     */
    public void initi_list(String search_text1) {
        if (search_text1.equals(search_text) && !first_loading)
            return;
        search_text = search_text1;
        first_loading = false;

        if (Global.NetworkConnection(contInst)) {
            // Empties the visible rows right away so the old results do not stay on screen while
            // page 1 loads.
            if (!listinfo.isEmpty()) {
                listinfo.clear();
                adapter.notifyDataSetChanged();
            }
            current_paging = 1;
            // With the flag false, Response attaches the adapter for the new page 1, and scrolling
            // sends nothing until that page arrives.
            mHaveMoreDataToLoad = false;
            _blogPresenter.Get_List(1, product_uuid, search_text,0);


            // Requests use current_paging, not the listener's page argument. The counter advances
            // on every callback, whether or not a request is sent. One listener follows the list.
            rvList.clearOnScrollListeners();
            rvList.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int page) {
                    current_paging++;
                    if (mHaveMoreDataToLoad) {
                        _blogPresenter.Get_List(current_paging, product_uuid, search_text,0);
                    }
                }
            });
        } else {
            rlNoWifi.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void Response(Ser_blog body) {

        // A page-1 answer always starts a fresh list, even if rows were added after initi_list
        // cleared it.
        if (current_paging == 1 && !listinfo.isEmpty()) {
            listinfo.clear();
        }


        listinfo.addAll(body.getData());

        // The adapter receives the same list object each time, so it sees later additions once
        // notified.
        adapter.setData(listinfo);

        if (listinfo.size() == 0) {
            tvNoitem.setVisibility(View.VISIBLE);
            tvNoitem.setText(R.string.no_blog);
        } else {
            tvNoitem.setVisibility(View.GONE);
        }

        // On page 1 the flag is still false, either from initi_list or from a short previous page,
        // so the adapter is set again. For later pages a refresh is enough.
        if (!mHaveMoreDataToLoad) {//first time
            rvList.setAdapter(adapter);
        } else {//next pages
            adapter.notifyDataSetChanged();
        }

        // A page shorter than per-page ends paging. When the total is an exact multiple of
        // per-page, one more request returns an empty page and that ends it.
        if (body.getData().size() == body.getMeta().getPerPage()) {
            mHaveMoreDataToLoad = true;
        } else {
            mHaveMoreDataToLoad = false;
        }

    }

    @Override
    public void Responce_logout(Ser_Status_Change body) {

        sharedPreference.logoutUser();
        Intent i1 = new Intent(contInst, Splash.class);
        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // SetLogOut, which sent the logout, has already started Splash and finished the activity.
        if (!contInst.isFinishing())
            contInst.startActivity(i1);

        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure(Ser_blog body) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        rlRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {

        sharedPreference.logoutUser();
        Intent i1 = new Intent(contInst, Splash.class);
        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // SetLogOut, which sent the logout, has already started Splash and finished the activity.
        if (!contInst.isFinishing())
            contInst.startActivity(i1);

        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();

        rlRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        sharedPreference.logoutUser();
        Intent i1 = new Intent(contInst, Splash.class);
        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // SetLogOut, which sent the logout, has already started Splash and finished the activity.
        if (!contInst.isFinishing())
            contInst.startActivity(i1);

        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();


    }

    @Override
    public void showWait() {
        rlNoWifi.setVisibility(View.GONE);
        rlRetry.setVisibility(View.GONE);
        if (current_paging == 1) {
            rlMain.setVisibility(View.GONE);
            rlLoading.setVisibility(View.VISIBLE);
            pv_loadingbt.setVisibility(View.GONE);
        } else {
            rlMain.setVisibility(View.VISIBLE);
            pv_loadingbt.setVisibility(View.VISIBLE);
            rlLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }

    @Override
    public void removeWait() {
        rlLoading.setVisibility(View.GONE);
        rlNoWifi.setVisibility(View.GONE);
        rlMain.setVisibility(View.VISIBLE);
        rlRetry.setVisibility(View.GONE);
        pv_loadingbt.setVisibility(View.GONE);
    }


    /**
     * Both the try-connection and retry buttons load the current search text again.
     */
    @OnClick({R.id.tvAll_tryconnection, R.id.tvRetry})
    public void tvAll_tryconnection() {
        // Forcing first_loading lets initi_list pass its unchanged-text check, so the same search
        // is sent again from page 1.
        first_loading = true;
        initi_list(search_text);
    }







}
