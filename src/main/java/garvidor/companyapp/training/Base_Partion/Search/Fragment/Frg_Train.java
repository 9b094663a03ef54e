/*
 * Builds a list tab in onCreateView and connects a SearchPresenter that uses this fragment for
 * both the search and the unauthorized callbacks. It then runs a first search with the text from
 * its arguments. InitList records the text and asks for results of searchType(). The presenter
 * answers through ShowWait, RemoveWait, and then Response or one of the two failure methods.
 * Subclasses change only searchType, setSearching and itemScreen. Response casts the host to
 * Act_Search to read its search box, so the tab must live inside that activity.
 */
package garvidor.companyapp.training.Base_Partion.Search.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Blog.Adapter.Adapter_blog;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.Act_Search;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.SearchPresenter;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.SearchView;
import garvidor.companyapp.training.Base_Partion.Search.model.Ser_Search;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * A search tab of trainings: the results of get_search for its type; a tap opens the training.
 * Frg_Product, Frg_File and Frg_Fasl are the same tab for other types.
 */
public class Frg_Train extends Fragment implements SearchView, UnauthorizedView {
    private static final String ARG_SEARCH = "search";
    private static final int TYPE_TRAIN = 1;

    /**
     * The host activity, captured in onCreateView. Toasts use it, and Response casts it to
     * Act_Search.
     */
    private Activity contInst;
    protected ClsSharedPreference sharedPreference;
    private SearchPresenter searchPresenter;
    private Adapter_blog adapter;
    private View rlLoading;
    private View rlRetry;
    private TextView tvNoitem;
    /**
     * The text of the last search sent. Retry repeats it, and Response compares it with the box.
     */
    private String searchText = "";

    /**
     * The text travels in the arguments bundle, which survives the fragment being recreated.
     * onCreateView reads it back from there.
     */
    public static Frg_Train newInstance(String search) {
        Frg_Train fragment = new Frg_Train();
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH, search);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The type of item get_search looks for.
     */
    protected int searchType() {
        return TYPE_TRAIN;
    }

    /**
     * Marks this tab's search as under way, so Act_Search leaves the tab alone meanwhile.
     */
    protected void setSearching(boolean searching) {
        sharedPreference.setFrgTrain(searching);
    }

    /**
     * The screen a tapped result opens.
     */
    protected Class<?> itemScreen() {
        return Act_Training_Single.class;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, container, false);
        contInst = requireActivity();
        sharedPreference = new ClsSharedPreference(contInst);
        // This fragment is passed in both view roles, so search results and unauthorized handling
        // come back here.
        searchPresenter = new SearchPresenter(((Global) contInst.getApplication()).getGitHubComponent().retrofitApiInterface(),
                this, contInst, this);
        rlLoading = v.findViewById(R.id.rlLoading);
        rlRetry = v.findViewById(R.id.rlRetry);
        tvNoitem = v.findViewById(R.id.tvNoitem);
        RecyclerView rvList = v.findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(contInst));
        // Adapter_blog receives itemScreen(), so each subclass's results open that subclass's own
        // screen.
        adapter = new Adapter_blog(contInst, itemScreen());
        rvList.setAdapter(adapter);
        // Retry repeats the last text sent, not the text in the box at that moment.
        v.findViewById(R.id.tvRetry).setOnClickListener(view -> InitList(searchText));
        if (getArguments() != null)
            searchText = getArguments().getString(ARG_SEARCH, "");
        // Runs every time the view is created, so a tab that comes back after its view was
        // destroyed searches again.
        InitList(searchText);
        return v;
    }

    public void InitList(String search) {
        // Recorded before the request, so Response checks against exactly the text that was sent.
        searchText = search;
        searchPresenter.GetSearchList(search, sharedPreference.get_uuid(), sharedPreference.get_api_token(), 0, 0, searchType());
    }

    @Override
    public void ShowWait() {
        setSearching(true);
        // Retry and no-result views left by a previous search are hidden while the new one loads.
        rlRetry.setVisibility(View.GONE);
        tvNoitem.setVisibility(View.GONE);
        rlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void RemoveWait() {
        setSearching(false);
        rlLoading.setVisibility(View.GONE);
    }

    @Override
    public void Response(Ser_Search body) {
        // The adapter's data is replaced whole and redrawn, so old results never mix with new
        // ones.
        adapter.setData(body.getData());
        adapter.notifyDataSetChanged();
        tvNoitem.setText(R.string.no_result);
        // An empty result list shows no_result, and any result hides it.
        tvNoitem.setVisibility(body.getData().isEmpty() ? View.VISIBLE : View.GONE);
        // Act_Search left this tab alone while it searched: catch up with the text typed meanwhile.
        String typed = ((Act_Search) contInst).etSearch.getText().toString();
        // Suppose the user types "ab" and then "abc" while "ab" is loading. This response for "ab"
        // sees "abc" in the box and starts a new search for "abc". The chain ends once the box
        // matches the text just searched.
        if (!typed.equals(searchText))
            InitList(typed);
    }

    @Override
    public void OnServerFailur(Ser_Search body) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        // Earlier results stay in the list. Retry stays visible until the next ShowWait hides it.
        rlRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnFailure(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        rlRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void SetLogOut() {
        // Sends the saved session's logout and then restarts the app as a guest without waiting.
        // The logout callbacks below are empty, so the logout's outcome is ignored.
        searchPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        Global.restartAsGuest(contInst);
    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops callbacks into views that no longer exist. The next onCreateView
        // creates a fresh presenter.
        searchPresenter.destroyDispose();
        super.onDestroyView();
    }
}
