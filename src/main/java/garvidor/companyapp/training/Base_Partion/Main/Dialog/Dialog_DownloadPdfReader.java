/*
 * Shows a dialog-styled activity that offers a PDF reader package from the fixed address in
 * Global.BASE_GARVIDOR_PDF. The user can download it inside the app and hand it to the system
 * installer, or open the address in another app. onCreate binds the views, reads the address and
 * asks for any missing permissions. A tvGetApp click runs DownloadFileAsync: it shows the progress
 * dialog built in onCreateDialog, streams the file to disk on a worker thread while publishing
 * percentages, then either shows an error toast or calls doInstall. contInst carries the activity
 * as the Context for the task and the installer call.
 */
package garvidor.companyapp.training.Base_Partion.Main.Dialog;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Dialog_DownloadPdfReader extends AppCompatActivity {


    private ClsSharedPreference sharedPreferences;

    /**
     * Set by ButterKnife.bind in onCreate. It is the in-app download button and is hidden when
     * Global.cafebazaar is "product".
     */
    @BindView(R.id.tvGetApp)
    public View tvGetApp;

    /**
     * Set to this activity in onCreate; DownloadFileAsync and doInstall use it, so it must be set
     * before any click can arrive.
     */
    private Context contInst;
    private String version_app;
    /**
     * Read from Global.BASE_GARVIDOR_PDF in onCreate; tvGetApp_explorer may prefix a scheme to it
     * in place.
     */
    private String link_app;
    /**
     * Created only in onCreateDialog; onProgressUpdate writes to it, relying on onPreExecute
     * having shown the dialog first.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Id shared by showDialog, dismissDialog and onCreateDialog; it is the only id onCreateDialog
     * answers.
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;


    @Override
    public void attachBaseContext(Context newBase) {
        // Routes this activity's view inflation through ViewPump; it has to be wrapped here,
        // before any layout is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default closing animation with the scale-in/scale-out pair.
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download_pdfreader);
        // Full-width window whose height follows its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the window do not close it, so only the buttons or back close it.
        this.setFinishOnTouchOutside(false);

        // tvGetApp stays null until this bind, and the click handlers are attached here.
        ButterKnife.bind(this);
        contInst = this;
        link_app = Global.BASE_GARVIDOR_PDF;
        sharedPreferences = new ClsSharedPreference(this);

        String[] PERMISSIONS;

        // The constant-first equals also copes with a null Global.cafebazaar. In the "product"
        // case the download button is hidden and REQUEST_INSTALL_PACKAGES is left off the list.
        if ("product".equals(Global.cafebazaar)) {

            tvGetApp.setVisibility(View.GONE);

            PERMISSIONS = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.WAKE_LOCK
            };

        } else {
            PERMISSIONS = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.WAKE_LOCK
                    , Manifest.permission.REQUEST_INSTALL_PACKAGES
            };
        }
        // Check for permissions
        if (!hasPermissions(this, PERMISSIONS)) {
            // We don't have permissions so ask the user
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }


        // Below API 26 the screen is locked to portrait; from API 26 on the orientation is left
        // alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    /**
     * Called by showDialog the first time an id is used. The activity keeps the returned dialog
     * and re-shows it on later calls, so these settings are applied once.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS:
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("در حال دانلود ...");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // Back can cancel this progress dialog while the download keeps running.
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
                return mProgressDialog;
            default:
                return null;
        }
    }

    /**
     * Check for permissions
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    @OnClick(R.id.tvGetApp)
    public void tvGetApp() {

        // An AsyncTask instance can run only once, so each click builds a new one.
        new DownloadFileAsync().execute(link_app);
    }

    /**
     * Takes the URL string, reports percentage strings and returns the written file, or null on
     * any failure.
     */
    public class DownloadFileAsync extends AsyncTask<String, String, File> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }

        @Override
        public File doInBackground(String... aurl) {
            int count;
            try {

                // Only the first argument is used; a malformed URL throws into the catch.
                URL url = new URL(aurl[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // The value is -1 when the server sends no length. With 0, the division below
                // throws ArithmeticException, which ends in the catch.
                int lenghtOfFile = connection.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                // Same folder expression onPostExecute uses, so doInstall looks where this task
                // writes.
                String path = Global.getProviderFindFile(contInst).getPathEnviroment().toString();

                File folder = new File(path);
                // The mkdirs result is ignored; if the folder is missing, the FileOutputStream
                // below throws and the task returns null.
                folder.mkdirs();

                // Fixed name pdfReader.apk; any earlier copy is deleted before writing.
                File pdfreader_file = new File(folder, "pdfReader.apk");
                if (pdfreader_file.exists()) {
                    pdfreader_file.delete();
                }

                FileOutputStream fos = new FileOutputStream(pdfreader_file);
                InputStream is = connection.getInputStream();

                // Each read may fill less than 1024 bytes, so count, not the buffer size, is
                // written and added to total.
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = is.read(data)) != -1) {
                    total += count;
                    // total is a long, so total*100 cannot overflow for large files and integer
                    // division drops the fraction. Example: 51200 bytes of 204800 gives
                    // 5120000/204800 = 25.
                    double progress = total * 100 / lenghtOfFile;
                    // Sent as a String to match the task's progress type; onProgressUpdate parses
                    // it back.
                    publishProgress("" + (int) progress);

                    fos.write(data, 0, count);
                }

                fos.flush();
                fos.close();
                is.close();

                // Asks the activity to finish; onPostExecute still runs afterwards and uses
                // contInst to start the installer.
                finish();
                return pdfreader_file;

            } catch (Exception e) {
            }
            // Reached only through the catch, so any error in the download ends as null.
            return null;
        }

        @Override
        public void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);

            // Runs on the UI thread once per published chunk.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public void onPostExecute(File file) {

            try {
                // dismissDialog throws if the id was never shown; the empty catch lets result
                // handling continue.
                dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
            } catch (Exception e) {
            }
            // doInBackground hands back the package only when it was written whole.
            if (file == null) {
                // Every failure cause shows the same server-error toast.
                Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
                return;
            }

            String path = Global.getProviderFindFile(contInst).getPathEnviroment().toString();
            // The name already starts with a slash and doInstall adds another; java.io.File
            // collapses the doubled separator, so this resolves to the file just written.
            doInstall(path, "/pdfReader.apk");
        }
    }

    @OnClick(R.id.tvGetApp_explorer)
    public void tvGetApp_explorer() {


        if (!link_app.startsWith("http://") && !link_app.startsWith("https://"))
            link_app = "http://" + link_app;

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(link_app));
        // Throws ActivityNotFoundException if no installed app handles the URI.
        startActivity(i);
        finish();
    }

    @OnClick(R.id.tvNotdl)
    public void tvNotdl() {
        finish();
    }

    /**
     * Starts the package installer on the saved file through a FileProvider content URI, with read
     * access granted to the receiver. getUriForFile throws IllegalArgumentException if the
     * authority matches no declared provider or the file lies outside that provider's paths.
     * FLAG_ACTIVITY_NEW_TASK lets the launch work from any Context.
     */
    private void doInstall(String path, String name) {
        File file = new File(path + "/" + name);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        ;

        Uri photoURI = FileProvider.getUriForFile(contInst,
                "garvidor.companyapp.apppoweren.provider",
                file);
        intent.setDataAndType(photoURI, "application/vnd.android.package-archive");
        contInst.startActivity(intent);
    }

}
