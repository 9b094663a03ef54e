/*
 * Works through the download queue one file at a time: downloadNext reads the queue from the
 * database, marks the first file 1, and subscribes to download, which copies the bytes on an IO
 * thread and emits percentages to the main thread. Completion marks the file 2 and calls
 * downloadNext again, so the chain ends only when the queue is empty or a download fails.
 */
package garvidor.companyapp.training.Base_Partion.Download.Activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URL;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

/**
 * Downloads the queued files one after another, as the server serves them (encrypted), to the
 * place the players look for them, and marks each downloaded (status 2).
 */
public class Act_ListDownload extends AppCompatActivity {
    private final CompositeDisposable disposable = new CompositeDisposable();
    private DbAdapter dbAdapter;
    private ClsSharedPreference sharedPreference;
    private TextView tvName;
    private TextView tvPercent;
    private ProgressBar pbDownload;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_download);
        tvName = findViewById(R.id.tvName);
        tvPercent = findViewById(R.id.tvPercent);
        pbDownload = findViewById(R.id.pbDownload);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        dbAdapter = new DbAdapter(this);
        sharedPreference = new ClsSharedPreference(this);
        downloadNext();
    }

    private void downloadNext() {
        dbAdapter.open();
        // Read afresh before each file, so rows added meanwhile are picked up on the next turn.
        List<Obj_File> queue = dbAdapter.SELECT_LISTDownload();
        dbAdapter.close();
        if (queue.isEmpty()) {
            tvPercent.setText(R.string.download_done);
            return;
        }
        final Obj_File file = queue.get(0);
        // Marked 1 before the request starts; the error path puts it back to 0.
        setStatus(file, 1);
        tvName.setText(file.getName());
        pbDownload.setProgress(0);
        disposable.add(download(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(percent -> {
                    pbDownload.setProgress(percent);
                    tvPercent.setText(percent + "%");
                }, error -> {
                    setStatus(file, 0);
                    Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
                }, () -> {
                    setStatus(file, 2);
                    downloadNext();
                }));
    }

    private void setStatus(Obj_File file, int status) {
        dbAdapter.open();
        // The database is opened and closed around each single update, as downloadNext does for
        // its query.
        dbAdapter.UPDATE_STATUS_DOWNLOAD(file.getToken(), status);
        dbAdapter.close();
    }

    /**
     * Emits the percent done while it copies the file from the server.
     */
    private Observable<Integer> download(Obj_File file) {
        final String url = sharedPreference.get_file_url() + file.getToken();
        // Named through Global.namefileEncrtput on the token and placed by type, the lookup the
        // picture viewer repeats.
        final File target = Global.getProviderFindFile(this).getFileByType(Global.namefileEncrtput(file.getToken()), file.getType());
        return Observable.create(emitter -> {
            URLConnection connection = new URL(url).openConnection();
            // -1 when the server sends no length; then no percentages are emitted and the bar
            // stays at 0 until completion.
            long length = connection.getContentLengthLong();
            // FileOutputStream replaces any earlier file at the target, and both streams close
            // before onComplete runs.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long total = 0;
                int count;
                // Disposing stops the copy once the next read returns, after at most one more
                // chunk of up to 8192 bytes.
                while ((count = in.read(buffer)) != -1 && !emitter.isDisposed()) {
                    out.write(buffer, 0, count);
                    total += count;
                    if (length > 0)
                        emitter.onNext((int) (total * 100 / length));
                }
            }
            emitter.onComplete();
        });
    }

    @Override
    public void onDestroy() {
        // Ends the running copy and drops its callbacks, so none reach the destroyed screen.
        disposable.dispose();
        super.onDestroy();
    }
}
