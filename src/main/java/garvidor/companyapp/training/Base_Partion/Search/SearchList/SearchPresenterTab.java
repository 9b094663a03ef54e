/*
 * Builds the list of search result tabs, each a title string plus a fragment created with the
 * starting query, and delivers it to the SearchTabView through RxJava on the main thread. The list
 * order fixes the tab indexes the view relies on: blog first, training second.
 */
package garvidor.companyapp.training.Base_Partion.Search.SearchList;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Blog.BlogList.Frg_List_All_blog;
import garvidor.companyapp.training.Base_Partion.Forum.Model.ForumViewPagerModel;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Train;
import garvidor.companyapp.training.R;

public class SearchPresenterTab {
    private CompositeDisposable compositeDisposable;
    private SearchTabView searchView;
    private Context context;

    public SearchPresenterTab(SearchTabView searchView, Context context) {
        this.searchView = searchView;
        this.context = context;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * The fragments are created here with the query as their argument, which is how each tab gets
     * the starting search before any text change.
     */
    private List<ForumViewPagerModel> forumViewPagerModels(String search) {
        List<ForumViewPagerModel> list = new ArrayList<>();

        ForumViewPagerModel posts = new ForumViewPagerModel();
        posts.setTitle(context.getResources().getString(R.string.Search_blog));
        posts.setFragment(Frg_List_All_blog.newInstance(search));
        list.add(posts);

        ForumViewPagerModel groups = new ForumViewPagerModel();
        groups.setTitle(context.getResources().getString(R.string.Search_train));
        groups.setFragment(Frg_Train.newInstance(search));
        list.add(groups);


        return list;
    }

    public void OnCreateOrders(String search) {
        // The argument to just is evaluated at once on the calling thread, so the fragments are
        // built there. subscribeOn only moves the emission, and observeOn makes OnCreateFrags run
        // later on the main thread rather than inside this call.
        Observable.just(forumViewPagerModels(search))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<ForumViewPagerModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<ForumViewPagerModel> value) {
                        searchView.OnCreateFrags(value);
                    }

                    // Errors are ignored, so if the emission fails, OnCreateFrags is never called
                    // and the view gets no tabs.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void onDestroy() {
        // Disposing before the main-thread delivery runs stops OnCreateFrags from reaching a
        // destroyed view.
        compositeDisposable.dispose();
    }
}
