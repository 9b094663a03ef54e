/*
 * Sends the registration form through register on the Retrofit interface and routes the outcome to
 * the RegisterView it was given. The view is put into waiting first. Waiting is removed before
 * each outcome callback. Every subscription is added to one CompositeDisposable when it starts, so
 * onDestroy cancels all pending calls at once. After that, the view receives nothing more.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Network.RetrofitApiInterface;

/**
 * Sends the registration form. 200 is success and 203 a referral code the server does not know;
 * any other code is a server failure.
 */
public class RegisterPresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private RegisterView registerView;
    /**
     * Shared by all Update calls of this presenter. Once disposed, it disposes anything added
     * later as soon as it is added.
     */
    private CompositeDisposable disposable;

    public RegisterPresenter(RegisterView registerView, RetrofitApiInterface retrofitApiInterface) {
        this.registerView = registerView;
        this.retrofitApiInterface = retrofitApiInterface;
        disposable = new CompositeDisposable();
    }

    public void Update(String token, String uuid, String name, String family, String birthDate, String reagentCode,
                       int gender, int platform) {
        // Waiting is shown before the request is built, so it appears even if the subscription is
        // cancelled at once.
        registerView.ShowWaitRegister();
        // subscribeOn(io) runs the request off the main thread, whatever its position in the
        // chain. observeOn(mainThread) returns the results to the main thread, where the view can
        // touch its widgets.
        retrofitApiInterface.register(token, uuid, name, family, birthDate, reagentCode, gender, platform, 20)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_User_Update>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_User_Update> response) {
                        registerView.RemoveWaitRegister();
                        // Retrofit parses a body only for 2xx codes. 200 and 203 therefore pass a
                        // parsed object, while OnServerFailureRegister receives null for codes
                        // such as 500.
                        if (response.code() == 200) {
                            registerView.Register(response.body());
                        } else if (response.code() == 203) {
                            registerView.OnFailureReagentCode(response.body());
                        } else {
                            registerView.OnServerFailureRegister(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        registerView.RemoveWaitRegister();
                        // getMessage() may be null for some exceptions, so the view must accept a
                        // null message.
                        registerView.OnFailureRegister(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void onDestroy() {
        // Call this from the screen's own onDestroy. It stops callbacks into a view that is going
        // away.
        disposable.dispose();
    }
}
