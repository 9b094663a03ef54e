/*
 * Sends logout, profile-edit and birthday-update requests through RetrofitApiInterface and turns
 * each HTTP result into a callback on EditProfileView or UnauthorizedView. Each request runs on
 * the RxJava IO scheduler, and its callbacks come back on the Android main thread so the views can
 * be touched directly. Every subscription goes into one shared CompositeDisposable, and onDestroy
 * cancels them all at once. A 401 from any of the three calls ends the session through
 * UnauthorizedView.SetLogOut, even when the request started from the edit screen.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class EditProfilePresenter {

    /**
     * Collects the subscription of every request. After it is disposed, RxJava disposes any later
     * addition at once, so calls made after onDestroy never reach the views.
     */
    private CompositeDisposable disposable;
    private RetrofitApiInterface retrofitApiInterface;
    private EditProfileView editProfileView;
    private UnauthorizedView unauthorizedView;


    public EditProfilePresenter(RetrofitApiInterface retrofitApiInterface, EditProfileView editProfileView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.editProfileView = editProfileView;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }

    /**
     * Logout treats only 201 as success, while edit and updateBirthday expect 200.
     */
    public void Logout(String Authorization, String date, String pass, String uid, int userid) {
        unauthorizedView.showWait_logout();
        // subscribeOn puts the network work on the IO pool and observeOn moves results to the main
        // thread. Order in the chain does not matter for subscribeOn.
        retrofitApiInterface.logout(Authorization, date, pass, uid, userid, 20).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Status_Change>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // Both the error path and the response path remove the wait indicator before
                // reporting, so the spinner is gone before any message appears.
                unauthorizedView.removeWait_logout();
                unauthorizedView.onFailure_logout(e.getMessage());
            }

            @Override
            public void onNext(Response<Ser_Status_Change> response) {
                unauthorizedView.removeWait_logout();
                // Any code other than 201 or 401, for example 500, goes to onServerFailure_logout.
                // Retrofit leaves body() null for non-2xx codes, so that callback can receive
                // null.
                if (response.code() == 201) {
                    unauthorizedView.Responce_logout(response.body());
                } else if (response.code() == 401) {
                    unauthorizedView.SetLogOut();
                } else {
                    unauthorizedView.onServerFailure_logout(response.body());
                }

            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registering here lets onDestroy cancel a request that is still in flight.
                disposable.add(d);
            }
        });
    }

    /**
     * Reports 200 as success and 203 as a failure built from the HTTP reason phrase rather than
     * the body. 401 logs the user out, and every other code is sent to onServerFailure.
     */
    public void edit(String authorization, String xUnique, String xDate, String version, String name, int family, int psersepName) {
        editProfileView.showWait();
        retrofitApiInterface.edit(authorization, xUnique, xDate, version, name, family, psersepName, 20).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_User_Update>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                editProfileView.removeWait();
                editProfileView.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Response<Ser_User_Update> response) {
                editProfileView.removeWait();
                if (response.code() == 200) {
                    editProfileView.Response(response.body());
                } else if (response.code() == 203) {
                    // message() is the status-line text, so the view gets the server's reason
                    // phrase, not a parsed error object.
                    editProfileView.onFailure(response.message());
                } else if (response.code() == 401) {
                    unauthorizedView.SetLogOut();
                } else {
                    editProfileView.onServerFailure(response.body());
                }

            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }
        });
    }

    /**
     * Call from the owning screen's teardown. After this the presenter cannot start new requests
     * that deliver results, so a fresh instance is needed.
     */
    public void onDestroy() {
        disposable.dispose();
    }

    /**
     * Uses the same status mapping as edit, so 200 reaches the same Response callback and the view
     * cannot tell which call it came from.
     */
    public void updateBirthday(String authorization, String xUnique, String xDate, int versionCode) {
        editProfileView.showWait();
        retrofitApiInterface.updateBirthday(authorization, xUnique, xDate, versionCode, 20).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_User_Update>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                editProfileView.removeWait();
                editProfileView.onFailure(e.getMessage());
            }

            @Override
            public void onNext(Response<Ser_User_Update> response) {
                editProfileView.removeWait();
                if (response.code() == 200) {
                    editProfileView.Response(response.body());
                } else if (response.code() == 203) {
                    editProfileView.onFailure(response.message());
                } else if (response.code() == 401) {
                    unauthorizedView.SetLogOut();
                } else {
                    editProfileView.onServerFailure(response.body());
                }

            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }
        });
    }

}
