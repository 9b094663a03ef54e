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

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

/**
 * The launcher: shows the logo for a moment, then opens the main screen.
 */
public class Splash extends AppCompatActivity {
    private static final long SHOW_MS = 1500;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler.postDelayed(() -> {
            startActivity(new Intent(this, Act_Main.class));
            finish();
        }, SHOW_MS);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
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
