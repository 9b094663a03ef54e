/*
 * Checks the typed phone and sends it with the device id to the login endpoint. The request runs
 * on an io thread and the answer is handled on the main thread. While the call runs, the submit
 * button is hidden and the progress bar shown. removeWait restores them on both success and error,
 * before anything else is done. A 200 saves the session and replaces the whole task with the next
 * screen. Any other code or a network error only shows a toast and leaves the user here to try
 * again.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register.Act_Register;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/**
 * Signs in by phone number. A new user goes on to register; a known one starts again from
 * Splash with the session.
 */
public class Act_Login extends AppCompatActivity {
    /**
     * Holds the pending login call so onDestroy can cancel it.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    private EditText etPhone;
    private View tvSubmit;
    private View pbSubmit;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etPhone = findViewById(R.id.et_phone);
        tvSubmit = findViewById(R.id.tv_submit);
        pbSubmit = findViewById(R.id.pb_submit);
        tvSubmit.setOnClickListener(v -> login());
    }

    private void login() {
        String phone = etPhone.getText().toString().trim();
        // Only the length is checked. " 0912 " trims to 4 characters and is refused, while any 10
        // or more characters, letters included, are sent.
        if (phone.length() < 10) {
            Toast.makeText(this, R.string.check_phone, Toast.LENGTH_SHORT).show();
            return;
        }
        // Hiding the button while the call runs keeps a second tap from starting another login.
        tvSubmit.setVisibility(View.INVISIBLE);
        pbSubmit.setVisibility(View.VISIBLE);
        disposable.add(((Global) getApplication()).getGitHubComponent().retrofitApiInterface()
                .login(phone, Global.getDeviceId(this), 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    removeWait();
                    // Only a 200 reaches onLogin. Other HTTP codes arrive here too, not in the
                    // error branch, because the call returns the full Response.
                    if (response.code() == 200) {
                        onLogin(response.body(), phone);
                    } else {
                        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
                    }
                }, error -> {
                    removeWait();
                    Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
                }));
    }

    private void removeWait() {
        pbSubmit.setVisibility(View.GONE);
        tvSubmit.setVisibility(View.VISIBLE);
    }

    private void onLogin(Ser_User_Update user, String phone) {
        // Saved before the next screen starts, so that screen can already read the uuid, token and
        // phone from preferences.
        new ClsSharedPreference(this).createLoginSession(user.getUuid(), user.getApi_token(), phone);
        // The new_user flag alone chooses the next screen: true leads to registration, false to
        // Splash.
        Intent intent = new Intent(this, user.isNew_user() ? Act_Register.class : Splash.class);
        // NEW_TASK together with CLEAR_TASK removes this screen and everything under it, so back
        // does not return to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        // Disposing drops a response still in flight, so its callbacks never reach views of a
        // destroyed activity.
        disposable.dispose();
        super.onDestroy();
    }
}
