/*
 * Runs search and logout requests through Retrofit with RxJava, doing the network work on the io
 * scheduler and delivering results on the Android main thread. Each response is routed by HTTP
 * status: the expected success code goes to the matching view callback, 401 goes to
 * UnauthorizedView.SetLogOut, and any other code goes to a server-failure callback. Transport
 * errors go to the failure callback with the exception message. Both requests register their
 * subscriptions in one shared CompositeDisposable, which destroyDispose cancels when the owner
 * goes away.
 */
package garvidor.companyapp.training.Base_Partion.Search.SearchList;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Search.model.Ser_Search;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class SearchPresenter {
    /**
     * Holds the subscriptions of both request kinds. GetSearchList replaces it, so a new search
     * cancels the previous search and also a logout still in flight.
     */
    private CompositeDisposable compositeDisposable;
    private SearchView searchView;
    private RetrofitApiInterface retrofitApiInterface;
    private Context context;
    private UnauthorizedView unauthorizedView;

    public SearchPresenter(RetrofitApiInterface retrofitApiInterface, SearchView searchView, Context context, UnauthorizedView unauthorizedView) {
        this.searchView = searchView;
        this.retrofitApiInterface = retrofitApiInterface;
        this.context = context;
        this.unauthorizedView = unauthorizedView;
        compositeDisposable = new CompositeDisposable();
    }

    public void GetSearchList(String filter, String uuid, String token, int platform, int category, int type) {
        // Disposing the old composite cancels any earlier search so its late reply cannot
        // overwrite newer results. A disposed composite disposes anything added to it afterwards,
        // so a fresh one is created on the next line.
        if (!compositeDisposable.isDisposed())
            compositeDisposable.dispose();
        compositeDisposable = new CompositeDisposable();
        searchView.ShowWait();
        retrofitApiInterface.get_search(filter, uuid, token, platform, category, type, 20)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Search>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Search> value) {
                        // The wait indicator is removed before branching, so it goes away for
                        // every status; onError removes it as well.
                        searchView.RemoveWait();
                        // Only 200 counts as success; any other status, including other 2xx codes,
                        // is passed to OnServerFailur.
                        if (value.code() == 200) {
                            searchView.Response(value.body());
                        } else if (value.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            searchView.OnServerFailur(value.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        searchView.RemoveWait();
                        // getMessage can be null, for example for an exception built without a
                        // message.
                        searchView.OnFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void Logout(String uuid, String token, String fcm, String version, int platform) {
        // Unlike GetSearchList, this keeps the current composite. After destroyDispose that
        // composite is disposed, so the new subscription is disposed as soon as it is added and no
        // callback arrives.
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid,token, fcm, version, platform, 20)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> value) {
                        unauthorizedView.removeWait_logout();
                        // Logout treats only 201 as success; a 200 reply is reported through
                        // onServerFailure_logout.
                        if (value.code() == 201) {
                            unauthorizedView.Responce_logout(value.body());
                        } else if (value.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            unauthorizedView.onServerFailure_logout(value.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        unauthorizedView.removeWait_logout();
                        unauthorizedView.onFailure_logout(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void destroyDispose() {
        // Cancels pending requests so that no callback reaches a view that is gone. A later
        // GetSearchList still works because it skips disposing an already disposed composite and
        // builds a new one.
        compositeDisposable.dispose();
    }
}
