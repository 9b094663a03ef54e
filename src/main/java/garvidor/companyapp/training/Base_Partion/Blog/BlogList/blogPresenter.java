/*
 * Sends blog-list and logout requests through the Retrofit interface and reports the results to
 * the two view interfaces. Each request runs on the io scheduler and answers on the Android main
 * thread. Its Disposable goes into one CompositeDisposable shared by both kinds of request. The
 * HTTP status picks the callback: 200 for the list, 201 for logout, 401 hands over to SetLogOut,
 * and any other status goes to a server-failure callback. Transport errors go to the onFailure
 * callbacks.
 */
package garvidor.companyapp.training.Base_Partion.Blog.BlogList;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Blog.Model.Ser_blog;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class blogPresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private CompositeDisposable disposable;
    private BlogView blogView;
    private UnauthorizedView unauthorizedView;

    public blogPresenter(RetrofitApiInterface retrofitApiInterface, BlogView blogView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.blogView = blogView;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }

    /**
     * paging starts at 1. refresh is passed through unchanged, and the fragment always sends 0.
     */
    public void Get_List(int paging, String product_uuid, String search_text, int refresh) {
        // A new page 1 is a new list: the answers still under way belong to the old one.
        if (paging == 1)
            disposable.clear();
        // Called before subscribing, so the loader shows even when the answer comes back at once.
        blogView.showWait();
        retrofitApiInterface.GetList(paging, product_uuid, search_text, refresh, 20)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_blog>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here lets a later page-1 call, or onDestroy, cancel this
                        // request.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_blog> response) {
                        // removeWait comes first so the result callback has the last say over
                        // which panels are visible.
                        blogView.removeWait();
                        if (response.code() == 200) {
                            blogView.Response(response.body());
                        } else if (response.code() == 401) {
                            // On a 401 neither Response nor a failure callback runs, so the list
                            // keeps what it had.
                            unauthorizedView.SetLogOut();
                        } else {
                            blogView.onServerFailure(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        blogView.removeWait();
                        blogView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * The answer goes only to unauthorizedView. A 401 here calls SetLogOut again, which sends
     * another logout.
     */
    public void Logout(String mUUID, String mApi_Token, String mDevice_id, String mMac_Address, int mPkgMode) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(mUUID, mApi_Token, mDevice_id, mMac_Address, mPkgMode, 20)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> response) {
                        unauthorizedView.removeWait_logout();
                        // Logout counts as successful only with 201; a 200 goes to
                        // onServerFailure_logout.
                        if (response.code() == 201) {
                            unauthorizedView.Responce_logout(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            unauthorizedView.onServerFailure_logout(response.body());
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


    public void onDestroy() {
        // After dispose, the container also disposes anything added later, so any request started
        // afterwards is cancelled as soon as it subscribes.
        disposable.dispose();
    }
}
