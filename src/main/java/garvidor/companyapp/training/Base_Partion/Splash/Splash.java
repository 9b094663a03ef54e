package garvidor.companyapp.training.Base_Partion.Splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;

/**
 * The launcher: shows the logo for a moment (or until the first configs are in), then opens the
 * main screen.
 */
public class Splash extends AppCompatActivity {
    private static final long SHOW_MS = 1500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Disposable homeCall;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (GetConfigs(this).isEmpty())
            waitForConfigs();
        else
            handler.postDelayed(this::openMain, SHOW_MS);
    }

    /**
     * A fresh install has no configs yet, while the screens that read them expect them: they come
     * with the home data, then the main screen opens, whatever the answer (it shows failures).
     */
    private void waitForConfigs() {
        RetrofitApiInterface api = ((Global) getApplication()).getGitHubComponent().retrofitApiInterface();
        Act_Main.loadHome(this, (ver_code, user_id, token, device_id, os_type, device_name, os_name, version_code,
                                 language_id, search_key) ->
                homeCall = api.getDataHome(ver_code, user_id, token, device_id, os_type, device_name, os_name,
                                version_code, language_id, search_key, "1.0.21")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            if (response.code() == 200)
                                new ClsSharedPreference(this).setConfigs(new Gson().toJson(response.body().getSettings().getConfigs()));
                            openMain();
                        }, error -> openMain()));
    }

    private void openMain() {
        startActivity(new Intent(this, Act_Main.class));
        finish();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (homeCall != null)
            homeCall.dispose();
        super.onDestroy();
    }

    /**
     * The server's configs as the main screen last saved them; empty before the first home data.
     */
    public static List<Obj_Configs> GetConfigs(Context context) {
        List<Obj_Configs> configs = new Gson().fromJson(new ClsSharedPreference(context).getConfigs(),
                new TypeToken<List<Obj_Configs>>() {
                }.getType());
        return configs == null ? new ArrayList<>() : configs;
    }
}
