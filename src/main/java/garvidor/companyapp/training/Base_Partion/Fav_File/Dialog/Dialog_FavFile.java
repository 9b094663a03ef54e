/*
 * Takes the position and length of the video in milliseconds as strings from the intent, shows
 * them as minutes and seconds, and on Save sends the note and the whole second through
 * favorite_store on an IO thread. The reply code decides the outcome: 200 confirms and closes, 401
 * logs out, anything else shows an error; a network error only shows a toast and keeps the dialog
 * open.
 */
package garvidor.companyapp.training.Base_Partion.Fav_File.Dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;

/**
 * Bookmarks a moment of a video: shows the file and the time (time_file, of final_time_file) and
 * saves the bookmark with the user's note on the server (a favourite of type 2 whose post_id is
 * the second). An ended session logs out.
 */
public class Dialog_FavFile extends AppCompatActivity {
    public static final int TYPE_BOOKMARK = 2;
    private final CompositeDisposable disposable = new CompositeDisposable();

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fav_file);
        // Widens the dialog-styled activity to the full screen width, with height following its
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Milliseconds to whole seconds, rounded down: "125900" gives 125, shown as 02:05; a
        // missing or non-numeric extra makes parseLong throw.
        final int second = (int) (Long.parseLong(getIntent().getStringExtra("time_file")) / 1000);
        // Minutes are not folded into hours: 3600000 ms shows as 60:00.
        final long length = Long.parseLong(getIntent().getStringExtra("final_time_file")) / 1000;
        ((TextView) findViewById(R.id.tvName)).setText(getIntent().getStringExtra("name_file"));
        ((TextView) findViewById(R.id.tvTime)).setText(String.format(Locale.US, "%02d:%02d / %02d:%02d",
                second / 60, second % 60, length / 60, length % 60));
        EditText etNote = findViewById(R.id.etNote);
        findViewById(R.id.tvCancel).setOnClickListener(v -> finish());
        // The second is fixed when the dialog opens, so the bookmark keeps the moment shown above.
        findViewById(R.id.tvSave).setOnClickListener(v -> save(etNote.getText().toString(), second));
    }

    private void save(String note, int second) {
        ClsSharedPreference sharedPreference = new ClsSharedPreference(this);
        RetrofitApiInterface api = ((Global) getApplication()).getGitHubComponent().retrofitApiInterface();
        disposable.add(api
                .favorite_store(sharedPreference.get_api_token(), sharedPreference.get_uuid(),
                        getIntent().getStringExtra("id_file"), TYPE_BOOKMARK, note, second, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code() == 200) {
                        Toast.makeText(this, R.string.bookmark_saved, Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (response.code() == 401) {
                        // A 401 means the token is no longer accepted, so the user is logged out
                        // instead of shown an error.
                        setLogOut(api, sharedPreference);
                    } else {
                        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
                    }
                }, error -> Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show()));
    }

    /**
     * The session has ended: as on every screen, it ends here too and the app starts again from
     * Splash as a guest.
     */
    private void setLogOut(RetrofitApiInterface api, ClsSharedPreference sharedPreference) {
        // Fire and forget: errors are swallowed and the call is not in disposable, so closing the
        // screen does not cancel it.
        api.logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(this), Global.getMacAddr(), 0, 20)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                }, error -> {
                });
        // Runs at once, without waiting for the logout reply.
        Global.restartAsGuest(this);
    }

    @Override
    public void onDestroy() {
        // Drops a pending save so its reply cannot toast or finish a destroyed screen.
        disposable.dispose();
        super.onDestroy();
    }
}
