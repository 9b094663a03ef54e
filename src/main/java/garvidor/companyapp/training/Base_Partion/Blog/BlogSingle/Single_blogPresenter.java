/*
 * Runs the blog detail screen's three network calls: loading one post, storing a favorite and
 * logging out. Each call shows a wait state, performs the Retrofit request on the io scheduler,
 * and delivers the result on the Android main thread. It then clears the wait state and routes by
 * HTTP status to the blog view or the unauthorized view. Every subscription is added to one
 * CompositeDisposable, and onDestroy disposes it so no callback reaches a view after the screen is
 * gone.
 */
package garvidor.companyapp.training.Base_Partion.Blog.BlogSingle;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Blog.Model.Ser_Single_blog;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Single_blogPresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private Single_BlogView single_blogView;
    private CompositeDisposable disposable;
    private UnauthorizedView unauthorizedView;


    /**
     * Static accessors that the anonymous observers use to reach the presenter's fields through
     * Single_blogPresenter.this.
     */
    public static UnauthorizedView getUnauthorizedView(Single_blogPresenter single_blogPresenter) {
        return single_blogPresenter.unauthorizedView;
    }

    public static CompositeDisposable getDisposable(Single_blogPresenter single_blogPresenter) {
        return single_blogPresenter.disposable;
    }

    public static Single_BlogView getSingleBlogView(Single_blogPresenter single_blogPresenter) {
        return single_blogPresenter.single_blogView;
    }

    /**
     * The views are held for the presenter's lifetime; onDestroy releases only the subscriptions.
     */
    public Single_blogPresenter(RetrofitApiInterface retrofitApiInterface, Single_BlogView single_blogView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.single_blogView = single_blogView;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }

    /**
     * Logout counts status 201 as success, unlike the 200 used by the other calls. A 401 triggers
     * SetLogOut, any other status goes to onServerFailure_logout, and a transport error goes to
     * onFailure_logout with the exception message.
     */
    public void Logout(String BaseUrl, String ApiKey, String lang, String token, int id) {

        unauthorizedView.showWait_logout();
        // subscribeOn applies to the whole chain wherever it is placed, so the request runs on io
        // while observeOn moves the callbacks to the main thread.
        retrofitApiInterface.logout(BaseUrl, ApiKey, lang, token, id, 20)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets onDestroy cancel a request that is
                        // still in flight.
                        getDisposable(Single_blogPresenter.this).add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> response) {
                        // The wait indicator is removed before branching, so it disappears
                        // whatever the status is.
                        getUnauthorizedView(Single_blogPresenter. this).removeWait_logout();
                        if (response.code() == 201) {
                            getUnauthorizedView(Single_blogPresenter. this).Responce_logout(response.body());
                        } else if (response.code() == 401) {
                            getUnauthorizedView(Single_blogPresenter. this).SetLogOut();
                        } else {
                            getUnauthorizedView(Single_blogPresenter. this).onServerFailure_logout(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getUnauthorizedView(Single_blogPresenter. this).removeWait_logout();
                        getUnauthorizedView(Single_blogPresenter. this).onFailure_logout(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads one post by id. A 200 delivers the body to Response, a 401 logs the user out through
     * the unauthorized view rather than the blog view, and anything else goes to onServerFailure.
     */
    public void get_single(String BaseUrl, String ApiKey, String lang, int id) {

        single_blogView.showWait();
        retrofitApiInterface.getsingle(BaseUrl, ApiKey, lang, id, 20)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Single_blog>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposable(Single_blogPresenter. this).add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Single_blog> response) {
                        getSingleBlogView(Single_blogPresenter. this).removeWait();
                        if (response.code() == 200) {
                            getSingleBlogView(Single_blogPresenter. this).Response(response.body());
                        } else if (response.code() == 401) {
                            getUnauthorizedView(Single_blogPresenter. this).SetLogOut();
                        } else {
                            getSingleBlogView(Single_blogPresenter. this).onServerFailure(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures skip the status routing and pass only the
                        // exception message.
                        getSingleBlogView(Single_blogPresenter. this).removeWait();
                        getSingleBlogView(Single_blogPresenter. this). onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * After dispose, the CompositeDisposable also disposes anything added later. A request started
     * after onDestroy is therefore cancelled as soon as it subscribes, so the presenter cannot be
     * reused.
     */
    public void onDestroy() {
        disposable.dispose();
    }

    /**
     * The favorite request has its own wait and failure callbacks, separate from the post's
     * loading state. A 200 delivers the body to Favorite_Store, and a 401 goes to SetLogOut as in
     * the other calls.
     */
    public void set_favotite(String BaseUrl, String ApiKey, String lang, int id, int id_post) {

        single_blogView.showWaitFav();
        retrofitApiInterface.favorite_store(BaseUrl, ApiKey, lang, id, "", id_post, 20)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Favorite_Store>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposable(Single_blogPresenter. this).add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Favorite_Store> response) {
                       getSingleBlogView(Single_blogPresenter.this).removeWaitFav();
                        if (response.code() == 200) {
                            getSingleBlogView(Single_blogPresenter. this).Favorite_Store(response.body());
                        } else if (response.code() == 401) {
                            getUnauthorizedView(Single_blogPresenter. this).SetLogOut();
                        } else {
                            getSingleBlogView(Single_blogPresenter. this).onServerFailureFav(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getSingleBlogView(Single_blogPresenter. this).removeWaitFav();
                        getSingleBlogView(Single_blogPresenter. this). onFailureFav(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
