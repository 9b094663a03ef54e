/*
 * Loads a home screen's data by starting separate network requests through the injected Retrofit
 * interface and sending each outcome to a view. Each section loader tells MainView to show that
 * section's wait indicator, then runs its request on the RxJava io scheduler. It receives the
 * Response on the Android main thread, hides the indicator, and dispatches by HTTP status to a
 * success, block or server-failure callback, or to a failure callback when the request errors.
 * Logout follows the same path but reports to UnauthorizedView, while Send_PushToken ignores its
 * outcome. All subscriptions go into one CompositeDisposable that onDestroy disposes, so onDestroy
 * has to be the last call.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Blogs;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Carets;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_First_Page;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Sliders;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Stories;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Teacher;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings_Free;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Holds no per-request state: each loader builds its own anonymous Observer, so several sections
 * can load at the same time and their callbacks arrive independently on the main thread, in
 * whatever order the responses come back.
 */
public class MainPresenter {
    /**
     * Source of every request Observable; apart from getDataHome, Logout and Send_PushToken, the
     * methods pass it only fixed literals, so repeated calls send identical requests.
     */
    private RetrofitApiInterface retrofitApiInterface;
    /**
     * Receives the wait, success, block and failure callbacks of every section loader, always on
     * the main thread because of observeOn.
     */
    private MainView mainView;
    /**
     * Receives only Logout's callbacks, including SetLogOut for a 401 reply.
     */
    private UnauthorizedView unauthorizedView;
    /**
     * Shared by every request: each onSubscribe adds its Disposable here so that onDestroy can
     * cancel all requests still in flight at once.
     */
    private CompositeDisposable disposable;

    /**
     * Creates a fresh CompositeDisposable, so a new presenter starts with nothing to cancel; the
     * three collaborators are stored as given and are not replaced afterwards.
     */
    public MainPresenter(RetrofitApiInterface retrofitApiInterface, UnauthorizedView unauthorizedView, MainView mainView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.unauthorizedView = unauthorizedView;
        this.mainView = mainView;
        disposable = new CompositeDisposable();
    }

    /**
     * Logs the user out on the server. Unlike the section loaders, success here is status 201, not
     * 200, and there is no 409 branch, so for example both a 409 reply and a 200 reply fall
     * through to onServerFailure_logout.
     */
    public void Logout(String user_id, String token, String ver_code, String device_id, int lang){
        // The wait indicator is shown before the request is built, so every later path, whether
        // success, server failure or error, has an indicator to remove.
        unauthorizedView.showWait_logout();
        // The trailing literal is sent unchanged with the caller's values; observeOn moves the
        // callbacks to the main thread, while subscribeOn, wherever it sits in the chain, makes
        // the request itself run on the io scheduler.
        retrofitApiInterface.logout(user_id,token,ver_code,device_id,lang, 20)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the Disposable here lets onDestroy cancel this request; once
                        // it is cancelled, none of the handlers below runs, so removeWait_logout
                        // is not called for it.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> value) {
                        // The indicator is removed first, before any branch, so it disappears
                        // whatever status the server returned.
                        unauthorizedView.removeWait_logout();
                        if (value.code() == 201) {
                            unauthorizedView.Responce_logout(value.body());
                        } else if (value.code() == 401) {
                            // A 401 reply hands over to SetLogOut and is not reported through
                            // onServerFailure_logout.
                            unauthorizedView.SetLogOut();
                        }
                        else {unauthorizedView.onServerFailure_logout(value.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError covers outcomes with no HTTP status to check, such as a
                        // connection failure or a body that cannot be converted; the message
                        // passed on comes from Throwable.getMessage and can be null.
                        unauthorizedView.removeWait_logout();
                        unauthorizedView.onFailure_logout(e.getMessage());}

                    // Nothing is left to do on completion, because onNext or onError has already
                    // removed the indicator.
                    @Override
                    public void onComplete() {

                    }

                });
    }
    /**
     * Sends the device's push token and details to the server without waiting on the result: no
     * wait indicator is shown and every handler except onSubscribe is empty, so neither the status
     * code nor a network error reaches any view.
     */
    public void Send_PushToken(String device_id, String device_name, String os_name, String version_code, String push_token,
                               int os_type) {
        // os_type is the only int taken from the caller; the final literal matches the last
        // argument of most other requests here.
        retrofitApiInterface.Send_PushToken(device_id,device_name,os_name,version_code,push_token,os_type,20)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_User_Update>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Still registered, so onDestroy can cancel a token upload that has not
                        // finished.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_User_Update> value) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }
    /**
     * Loads the ad section. It shares its status dispatch with the other section loaders: 200 is
     * success, 401 calls blockUser, 409 calls blockDevice, and anything else, such as a 500, goes
     * to onServerFailure_ad.
     */
    public void getAd() {
        mainView.showWait_ad();
        // The try covers only what runs synchronously on the calling thread, which is building the
        // Observable and subscribing; failures of the request itself arrive later through onError
        // and never reach this catch.
        try {
            // Both arguments are fixed literals, so every call requests the same thing.
            retrofitApiInterface.Get_Ad(0, 20)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_Sliders>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_Sliders> value) {
                            mainView.removeWait_ad();
                            // Only exactly 200 counts as success; for example a 201 or 204 reply
                            // goes to the else branch and onServerFailure_ad.
                            if (value.code() == 200) {
                                mainView.Responce_ad(value.body());
                            } else if (value.code() == 401) {
                                // 401 and 409 go to the view-wide blockUser and blockDevice rather
                                // than to ad-specific callbacks, so any section loader can trigger
                                // the same reaction.
                                mainView.blockUser();
                            } else if (value.code() == 409) {
                                mainView.blockDevice();
                            } else {
                                mainView.onServerFailure_ad(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mainView.removeWait_ad();
                            mainView.onFailure_ad(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }

                    });
        } catch (NumberFormatException e) {
            // The message is empty, so only the tag identifies this entry in the log; the view
            // receives no callback on this path, so removeWait_ad is not called.
            Log.i("numberformat", "");
        }

    }
    /**
     * Loads the banner section with the same flow and dispatch as getAd. It decodes the same
     * Ser_Sliders body type but uses its own Get_Banner request and banner callbacks, so the ad
     * and banner indicators are tracked separately.
     */
    public void getBanner() {
        mainView.showWait_banner();
        try {
            retrofitApiInterface.Get_Banner(0, 20)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_Sliders>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_Sliders> value) {
                            // Cleared before dispatch, so a blockUser or blockDevice reaction does
                            // not leave the banner indicator on screen.
                            mainView.removeWait_banner();
                            if (value.code() == 200) {
                                mainView.Responce_banner(value.body());
                            } else if (value.code() == 401) {
                                mainView.blockUser();
                            } else if (value.code() == 409) {
                                mainView.blockDevice();
                            } else {
                                mainView.onServerFailure_banner(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mainView.removeWait_banner();
                            // Only the banner section reports this error; other sections loading
                            // at the same time keep their own state.
                            mainView.onFailure_banner(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }

                    });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }

    }
    /**
     * Loads the blog section; the flow is the same as getAd apart from the Ser_Blogs body and the
     * blog callbacks.
     */
    public void getBlogs() {
        mainView.showWait_blog();
        try {
            retrofitApiInterface.Get_Blogs(0, 20)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_Blogs>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Each call adds its own Disposable, so calling getBlogs twice keeps
                            // two live requests, and both may reach Responce_blog in either order.
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_Blogs> value) {
                            mainView.removeWait_blog();
                            // For example, a 200 reply goes to Responce_blog after
                            // removeWait_blog, while a 409 reply calls removeWait_blog and then
                            // blockDevice, and Responce_blog is not called.
                            if (value.code() == 200) {
                                mainView.Responce_blog(value.body());
                            } else if (value.code() == 401) {
                                mainView.blockUser();
                            } else if (value.code() == 409) {
                                mainView.blockDevice();
                            } else {
                                mainView.onServerFailure_blog(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mainView.removeWait_blog();
                            mainView.onFailure_blog(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }

                    });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }

    }
    /**
     * Loads the category list; its body type Ser_Category comes from the Forum model package,
     * while the wait and result callbacks are the category ones on MainView.
     */
    public void getCategories() {
        mainView.showWait_category();
        try {
            retrofitApiInterface.Get_Categories(0, 20)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_Category>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_Category> value) {
                            // Every branch below runs after removeWait_category, so the view can
                            // rely on the indicator being gone when any category callback arrives.
                            mainView.removeWait_category();
                            if (value.code() == 200) {
                                mainView.Responce_category(value.body());
                            } else if (value.code() == 401) {
                                mainView.blockUser();
                            } else if (value.code() == 409) {
                                mainView.blockDevice();
                            } else {
                                mainView.onServerFailure_category(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mainView.removeWait_category();
                            mainView.onFailure_category(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }

                    });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }

    }
    /**
     * Loads the main home data. Unlike the other loaders, it takes all request values from the
     * caller, including session identity, device details, language and search key, passes them
     * through unchanged and adds one fixed string literal at the end.
     */
    public void getDataHome(String ver_code, String user_id, String token, String device_id, int os_type,String
            device_name,String os_name,String version_code,int language_id,String search_key) {
        // Uses the unsuffixed showWait, paired with removeWait in onNext and onError, so the home
        // indicator is separate from the per-section ones.
        mainView.showWait();
        try {
            // The argument order must match the interface method's parameter order; ver_code and
            // version_code are both Strings, so swapping them would still compile.
            retrofitApiInterface.getDataHome(ver_code, user_id, token, device_id, os_type, device_name, os_name,
                    version_code,
                    language_id, search_key, "1.0.21")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_First_Page>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_First_Page> value) {
                            mainView.removeWait();
                            if (value.code() == 200) {
                                // Responce and onServerFailure are the unsuffixed callbacks used
                                // only by this home request.
                                mainView.Responce(value.body());
                            } else if (value.code() == 401) {
                                mainView.blockUser();
                            } else if (value.code() == 409) {
                                mainView.blockDevice();
                            } else {
                                mainView.onServerFailure(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mainView.removeWait();
                            // As in every loader, a transport error reaches the view only as the
                            // Throwable's message, not as the Throwable itself.
                            mainView.onFailure(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }

                    });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }

    }
    /**
     * Loads free training files; it is the only loader whose request takes three fixed literals
     * instead of two, sent unchanged on every call.
     */
    public void getFreeFiles() {
        mainView.showWait_free_files();
        try {
            retrofitApiInterface.Get_Free_Files(1,0,20)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_Trainings_Free>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_Trainings_Free> value) {
                            // Removed before the status check, so free-file callbacks always
                            // arrive with the indicator already gone.
                            mainView.removeWait_free_files();
                            if (value.code() == 200) {
                                mainView.Responce_free_files(value.body());
                            } else if (value.code() == 401) {
                                mainView.blockUser();
                            } else if (value.code() == 409) {
                                mainView.blockDevice();
                            } else {
                                // Any status other than 200, 401 and 409 lands here, for example
                                // 404 or 500.
                                mainView.onServerFailure_free_files(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mainView.removeWait_free_files();
                            mainView.onFailure_free_files(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }

                    });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }

    }
    /**
     * Loads hashtags into the tag section using the Ser_Carets body type.
     */
    public void getHashtags() {
        mainView.showWait_tag();
        try {
            retrofitApiInterface.Get_HashTags(0, 20)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_Carets>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_Carets> value) {
                            mainView.removeWait_tag();
                            if (value.code() == 200) {
                                // The body goes to the view as Retrofit decoded it; the presenter
                                // neither checks nor transforms it.
                                mainView.Responce_tag(value.body());
                            } else if (value.code() == 401) {
                                mainView.blockUser();
                            } else if (value.code() == 409) {
                                mainView.blockDevice();
                            } else {
                                mainView.onServerFailure_tag(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mainView.removeWait_tag();
                            mainView.onFailure_tag(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }

                    });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }

    }
    /**
     * Loads shop products; it uses the same Ser_Trainings body type as getTrains but a separate
     * request and its own shop_product callbacks.
     */
    public void getShopProducts() {
        mainView.showWait_shop_product();
        try {
            retrofitApiInterface.Get_ShopProducts(0, 20)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_Trainings>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_Trainings> value) {
                            mainView.removeWait_shop_product();
                            if (value.code() == 200) {
                                // Because getTrains decodes the same type, only the callback
                                // chosen here tells the view which list the data belongs to.
                                mainView.Responce_shop_product(value.body());
                            } else if (value.code() == 401) {
                                mainView.blockUser();
                            } else if (value.code() == 409) {
                                mainView.blockDevice();
                            } else {
                                mainView.onServerFailure_shop_product(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mainView.removeWait_shop_product();
                            mainView.onFailure_shop_product(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }

                    });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }

    }
    /**
     * Loads the slider section; it is one of four loaders, along with getAd, getBanner and
     * getSpecialOffer, whose body is Ser_Sliders, and each has its own request and callbacks.
     */
    public void getSliders() {
        mainView.showWait_slider();
        try {
            retrofitApiInterface.Get_Slider(0, 20)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_Sliders>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_Sliders> value) {
                            mainView.removeWait_slider();
                            if (value.code() == 200) {
                                mainView.Responce_slider(value.body());
                            } else if (value.code() == 401) {
                                mainView.blockUser();
                            } else if (value.code() == 409) {
                                mainView.blockDevice();
                            } else {
                                mainView.onServerFailure_slider(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mainView.removeWait_slider();
                            // Errors here affect only the slider callbacks; the other three
                            // Ser_Sliders sections are untouched.
                            mainView.onFailure_slider(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }

                    });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }

    }
    /**
     * Loads the special-offer section with the shared 200, 401 and 409 dispatch.
     */
    public void getSpecialOffer() {
        mainView.showWait_special_offer();
        try {
            retrofitApiInterface.Get_Special_Offer(0, 20)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_Sliders>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_Sliders> value) {
                            mainView.removeWait_special_offer();
                            if (value.code() == 200) {
                                mainView.Responce_special_offer(value.body());
                            } else if (value.code() == 401) {
                                mainView.blockUser();
                            } else if (value.code() == 409) {
                                mainView.blockDevice();
                            } else {
                                mainView.onServerFailure_special_offer(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mainView.removeWait_special_offer();
                            mainView.onFailure_special_offer(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }

                    });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }

    }
    /**
     * Loads stories with the shared dispatch; unlike the other sections, its callbacks use the
     * capitalised Stories suffix.
     */
    public void getStories() {
        mainView.showWait_Stories();
        try {
            retrofitApiInterface.Get_Stories(0, 20)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_Stories>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_Stories> value) {
                            mainView.removeWait_Stories();
                            if (value.code() == 200) {
                                mainView.Responce_Stories(value.body());
                            } else if (value.code() == 401) {
                                mainView.blockUser();
                            } else if (value.code() == 409) {
                                mainView.blockDevice();
                            } else {
                                mainView.onServerFailure_Stories(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mainView.removeWait_Stories();
                            mainView.onFailure_Stories(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }

                    });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }

    }
    /**
     * Loads the teacher list with the shared request and dispatch pattern and teacher-specific
     * callbacks.
     */
    public void getTeachers() {
        mainView.showWait_teacher();
        try {
            retrofitApiInterface.Get_Teachers(0, 20)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_Teacher>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_Teacher> value) {
                            mainView.removeWait_teacher();
                            if (value.code() == 200) {
                                mainView.Responce_teacher(value.body());
                            } else if (value.code() == 401) {
                                mainView.blockUser();
                            } else if (value.code() == 409) {
                                mainView.blockDevice();
                            } else {
                                mainView.onServerFailure_teacher(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mainView.removeWait_teacher();
                            mainView.onFailure_teacher(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }

                    });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }

    }
    /**
     * Loads the training list; it pairs with getShopProducts, which decodes the same Ser_Trainings
     * type into different callbacks.
     */
    public void getTrains() {
        mainView.showWait_training();
        try {
            retrofitApiInterface.Get_Trains(0, 20)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_Trainings>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_Trainings> value) {
                            mainView.removeWait_training();
                            if (value.code() == 200) {
                                mainView.Responce_training(value.body());
                            } else if (value.code() == 401) {
                                mainView.blockUser();
                            } else if (value.code() == 409) {
                                mainView.blockDevice();
                            } else {
                                // A status such as 403 reaches onServerFailure_training, not
                                // blockUser, because only 401 and 409 are mapped to blocking.
                                mainView.onServerFailure_training(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mainView.removeWait_training();
                            mainView.onFailure_training(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }

                    });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }

    }

    /**
     * Disposes every registered request at once. A disposed CompositeDisposable immediately
     * disposes anything added later, so a loader called after this is cancelled as soon as it
     * subscribes, and its showWait call is then never matched by a removeWait call. Call it last.
     */
    public void onDestroy() {
        disposable.dispose();
    }
}
