/*
 * Decides what a course file's row shows and does when tapped: queue the file for download, delete
 * it, or open it in a player. Each Obj_Data carries an AES/CBC-encrypted path, and getDecrpteLink
 * turns it into a plain path. That path is used both to find the local file and as the token
 * stored in the database. A file counts as complete only when it exists and its length equals the
 * declared size. PDFs are not opened directly: an AsyncTask first decrypts them with AES/CTR into
 * one fixed local copy, and only then starts the viewer.
 */
package garvidor.companyapp.training.Component.downloaderFile;

import CustomView.TextImageView;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.annotation.Nullable;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.greenrobot.eventbus.EventBus;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Course.Model.Obj_Model;
import garvidor.companyapp.training.Base_Partion.Download.Activity.Act_ListDownload;
import garvidor.companyapp.training.Base_Partion.Pdfact;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFile;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFilePro;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

public class ProviderDownloaderFile {

    /**
     * Used for resources, toasts, dialogs, services and every activity started here, so it must be
     * a context that can show dialogs.
     */
    private Context context;
    /**
     * Opened and closed around each group of writes rather than held open for the object's
     * lifetime.
     */
    private DbAdapter dbAdapter;
    private final ClsSharedPreference sharedPreference;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Supply the course and train ids, titles and image paths copied into database rows and intent
     * extras; they are read on nearly every path, so neither may be null.
     */
    private Obj_Model model_course, model_train;

    public ProviderDownloaderFile(Context _context, Obj_Model model_course, Obj_Model model_train) {
        this.context = _context;

        dbAdapter = new DbAdapter(_context);

        this.sharedPreference = new ClsSharedPreference(_context);

        this.model_course = model_course;

        this.model_train = model_train;

    }

    /**
     * Decrypts a Base64 AES/CBC/PKCS5 string with the key Global.getkt returns for keynumber,
     * using a fixed IV. After padding is removed, it counts every zero byte in the result and
     * trims that many bytes from the end. For example, a 20-byte result with 3 zero bytes keeps
     * its first 17 bytes. The remaining bytes are decoded as UTF-8.
     */
    private String getDecrpteLink(String textencript, int keynumber) {

        byte[] textBytes = textencript.getBytes();
        String skey = Global.getkt(keynumber);
        byte[] keyBytes = skey.getBytes();

        String iv = "0000000000000000";
        IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());
        SecretKeySpec newKey = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        try {
            cipher.init(Cipher.DECRYPT_MODE, newKey, ivspec);
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        // Left empty when doFinal throws, so the zero-byte pass is skipped and an empty array is
        // decoded.
        byte[] decStr = new byte[0];
        try {
            decStr = cipher.doFinal(Base64.decode(textBytes, Base64.DEFAULT));
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        if (decStr.length > 0) {
            int kindex = decStr.length;
            int rcount = 0;
            for (int i = kindex - 1; i >= 0; i--) {
                if (decStr[i] == 0) {
                    rcount += 1;
                }
            }
            if (rcount > 0) {
                byte[] _decStr = new byte[decStr.length - rcount];
                System.arraycopy(decStr, 0, _decStr, 0, decStr.length - rcount);
                decStr = _decStr;
            }
        }
        String decryptedText = null;
        try {
            decryptedText = new String(decStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decryptedText;
    }

    /**
     * Returns null, after a toast, when no path can be decrypted; otherwise asks the file finder
     * for the local file matching the encoded name and file type, whether or not it exists yet.
     */
    @Nullable
    public File getFile(Obj_Data data) {
        String file_path = getPathFile(data);

        if (file_path == null) {
            Toast.makeText(context, "آدرس فایل نامعتبر است", Toast.LENGTH_SHORT).show();
            return null;
        }
        return Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput(file_path), data.getFile().getType());
    }

    /**
     * Every caller goes through this one decryption, so the path, the stored token and the local
     * file name stay consistent with each other.
     */
    private String getPathFile(Obj_Data data) {
        return getDecrpteLink(data.getFile().getPath(), data.getFile().getKeyNumber());
    }

    /**
     * Builds the database row for an item, mixing item fields with the course and train models and
     * the stored user id. The price string is parsed as an int into is_free, so a non-numeric
     * price throws. The status defaults to 0, and callers overwrite it before inserting.
     */
    private Obj_File getObjFile(Obj_Data item) {
        Obj_File objFile = new Obj_File();
        objFile.setId(item.getUuid());
        objFile.setName(item.getTitle());
        objFile.setType(item.getFile().getType());
        objFile.setTime(item.getFile().getTime());
        objFile.setIs_free(Integer.parseInt(item.getPrice()));
        objFile.setSort(item.getSort());
        objFile.setSize(item.getFile().getSize());
        objFile.setToken(getPathFile(item));
        objFile.setId_course(model_course.get_uuid());
        objFile.setName_course(model_course.get_title());
        objFile.setId_train(model_train.get_uuid());
        objFile.setName_train(model_train.get_title());
        objFile.setStatus(0);
        objFile.setDescription_course("");
        objFile.setImg_train(model_train.get_image_path());
        objFile.setCourse_img(model_course.get_image_path());
        objFile.setImg(item.getImagePath());
        objFile.setDescription(item.getDescription());
        objFile.setTeacher_name("");
        objFile.setTeacher_img("");
        objFile.setCategory(item.getCategory_title());
        objFile.setUser_id(sharedPreference.get_uuid());
        objFile.setWatermarkable(item.getFile().getWatermarkable());
        objFile.setKeyNumber(item.getFile().getKeyNumber());
        return objFile;
    }

    /**
     * Checks existence first, then fetches the file again and compares its length with the size
     * string parsed as a long. A partly written file, for example 3,000,000 bytes against a
     * declared 5,242,880, therefore counts as not downloaded.
     */
    public boolean checkExistFileAndCompleteDownloaded(Obj_Data data) {
        if (!checkExistFileInStorage(data))
            return false;

        File file = getFile(data);
        return file != null && file.exists() && file.length() == Long.parseLong(data.getFile().getSize());
    }

    public boolean checkExistFileInStorage(Obj_Data data) {
        File file = getFile(data);
        if (file == null)
            return false;
        if (!file.exists())
            return false;
        else {
            return true;
        }
    }

    /**
     * An incomplete file goes to the download page. A complete file with status 2 offers deletion.
     * A complete file with any other status is played, and playFileIfExistFile then records it as
     * status 2.
     */
    public void setOnClickDownloadFile(Obj_Data data) {
        if (!checkExistFileAndCompleteDownloaded(data))
            goToDownloadPage(data);
        else {
            if (data.getStatus() == 2)
                showDialogDelete(data);
            else {
                Toast.makeText(context, "فایل دانلود شده است", Toast.LENGTH_SHORT).show();
                playFileIfExistFile(data);
            }
        }
    }

    /**
     * Resets the view to a plain icon-only look first, so a recycled row never keeps the text,
     * padding or background from a previous item.
     */
    public void setImageForView(Obj_Data data, TextImageView my_tv_download_file) {
        Resources res = context.getResources();
        Drawable img = null;
        my_tv_download_file.setVisibility(View.VISIBLE);
        my_tv_download_file.setBackgroundResource(R.drawable.transparent2);
        my_tv_download_file.setCompoundDrawablePadding(0);
        my_tv_download_file.setText("");

        // Status -1 and the final else fall through to the same "download" button styling;
        // statuses 0 and 3 share the waiting icon, and 1 shows the pause icon.
        if (data.getStatus() != -1) {
            if (data.getStatus() == 0) {
                img = res.getDrawable(R.drawable.ic_wait_file_new);
                my_tv_download_file.setCompoundDrawablesRelative(null, null, img, null);
            } else if (data.getStatus() == 1) {
                img = res.getDrawable(R.drawable.ic_pause_white_new);
                my_tv_download_file.setCompoundDrawablesRelative(null, null, img, null);
            } else if (data.getStatus() == 3) {
                img = res.getDrawable(R.drawable.ic_wait_file_new);
                my_tv_download_file.setCompoundDrawablesRelative(null, null, img, null);
            } else if (data.getStatus() == 2 && checkExistFileAndCompleteDownloaded(data)) {
                img = res.getDrawable(R.drawable.ic_delete_download);
                my_tv_download_file.setCompoundDrawablesRelative(null, null, img, null);
            } else if (checkExistFileAndCompleteDownloaded(data)) {
                img = res.getDrawable(R.drawable.ic_delete_download);
                my_tv_download_file.setCompoundDrawablesRelative(null, null, img, null);

                dbAdapter.open();
                Obj_File objFile = getObjFile(data);
                objFile.setStatus(2);
                dbAdapter.INSERT_Files(objFile);
                dbAdapter.close();

            } else {
                img = res.getDrawable(R.drawable.ic_download_file);
                my_tv_download_file.setCompoundDrawablesRelative(null, null, img, null);
                my_tv_download_file.setText("دانلود فایل");
                my_tv_download_file.setCompoundDrawablePadding(6);
                my_tv_download_file.setBackgroundResource(R.drawable.bg_btn_primary6);
            }
        } else {
            img = res.getDrawable(R.drawable.ic_download_file);
            my_tv_download_file.setCompoundDrawablesRelative(null, null, img, null);
            my_tv_download_file.setText("دانلود فایل");
            my_tv_download_file.setCompoundDrawablePadding(6);
            my_tv_download_file.setBackgroundResource(R.drawable.bg_btn_primary6);
        }
    }

    /**
     * Returns false without doing anything unless the file is complete. Otherwise it first makes
     * the stored status 2: an existing row, looked up by uuid, is updated through its path token,
     * and a missing row is inserted. It then dispatches on file type and returns true, even for a
     * type with no branch.
     */
    public boolean playFileIfExistFile(Obj_Data data) {
        if (checkExistFileAndCompleteDownloaded(data)) {
            if (data.getStatus() != 2) {
                dbAdapter.open();
                if (dbAdapter.checkExistFile(data.getUuid()))
                    dbAdapter.UPDATE_STATUS_DOWNLOAD(getPathFile(data), 2);
                else {
                    Obj_File objFile = getObjFile(data);
                    objFile.setStatus(2);
                    dbAdapter.INSERT_Files(objFile);
                }
                dbAdapter.close();
            }
            if (data.getFile().getType() == 2) {
                //AUDIO
                Intent intent = new Intent(context, PlayerService.class);
                // The action string must match what PlayerService handles; the file id and course
                // id tell it which audio to play, and the course id is also saved as the current
                // class.
                intent.setAction("garvidor.company.training.component.action.startservicep");
                intent.putExtra("idfile", data.getUuid());
                intent.putExtra("course_id", model_course.get_uuid());
                sharedPreference.setIdClassCurrent(model_course.get_uuid());
                context.startService(intent);

                Intent intent2;
                // Global.playerIsPro chooses between the two player screens; both receive only the
                // train and course images, since playback itself runs in the service.
                if (Global.playerIsPro())
                    intent2 = new Intent(context, Act_PlayFilePro.class);
                else
                    intent2 = new Intent(context, Act_PlayFile.class);

                intent2.putExtra("train_img", model_train.get_image_path());
                intent2.putExtra("course_img", model_course.get_image_path());
                context.startActivity(intent2);

            } else if (data.getFile().getType() == 1) {
                // Video and the audio service are not run together: if PlayerService is running,
                // the user is asked to stop it before the video opens.
                if (isMyServiceRunning(PlayerService.class))
                    dialogStopService(data);
                else
                    playVideo(data);
            } else if (data.getFile().getType() == 3) {
                showDialogPdfReader(data);
            } else if (data.getFile().getType() == 0) {
                intentToPic(data, data.getFile().getKeyNumber());
            }
            return true;
        } else
            return false;
    }

    /**
     * Sends a one-item list holding the decrypted path, with position 1 and the key number, to the
     * picture viewer.
     */
    private void intentToPic(Obj_Data data, int keyNumber) {
        ArrayList<String> picture_lst = new ArrayList<>();
        picture_lst.add(getPathFile(data));

        Intent intent = new Intent(context, Act_ShowPic_adpter.class);
        intent.putExtra("img_count", picture_lst.size());
        intent.putExtra("img_position", 1);
        intent.putStringArrayListExtra("img_url", picture_lst);
        intent.putExtra("type", 1);
        intent.putExtra("key_number", keyNumber);
        context.startActivity(intent);
    }

    /**
     * Status -1 inserts a new row with status 0. Status 1 or 2 resets an existing row to 0, or
     * inserts one if none exists. Statuses 0 and 3 leave the database as is. Every case then opens
     * the download list with the file's uuid.
     */
    private void goToDownloadPage(Obj_Data data) {
        if (data.getStatus() == -1) {
            Obj_File objFile = getObjFile(data);
            objFile.setStatus(0);
            dbAdapter.open();
            dbAdapter.INSERT_Files(objFile);
            dbAdapter.close();
        } else if (data.getStatus() == 1 || data.getStatus() == 2) {
            dbAdapter.open();
            // Existence is checked by uuid, but the update is keyed by the decrypted path, which
            // getObjFile stores as the token.
            if (dbAdapter.checkExistFile(data.getUuid()))
                dbAdapter.UPDATE_STATUS_DOWNLOAD(getPathFile(data), 0);
            else {
                Obj_File objFile = getObjFile(data);
                objFile.setStatus(0);
                dbAdapter.INSERT_Files(objFile);
            }
            dbAdapter.close();
        }

        Intent intent = new Intent(context, Act_ListDownload.class);

        intent.putExtra("id_file", data.getUuid());

        context.startActivity(intent);
    }

    /**
     * Opens the video player in offline mode with the decrypted path as the file name, plus the
     * titles, ids, images and watermark flag the player needs.
     */
    private void playVideo(Obj_Data data) {
        Intent intentVideo = new Intent(context, Act_VideoPlayer.class);
        intentVideo.putExtra("file_name", getPathFile(data));
        intentVideo.putExtra("name_file", data.getTitle());
        intentVideo.putExtra("name_train", model_train.get_title());
        intentVideo.putExtra("name_course", model_course.get_title());
        intentVideo.putExtra("id_file", data.getUuid());
        intentVideo.putExtra("id_train", model_train.get_uuid());
        intentVideo.putExtra("id_course", model_course.get_uuid());
        intentVideo.putExtra("img_file", data.getImagePath());
        intentVideo.putExtra("course_img", model_course.get_image_path());
        intentVideo.putExtra("train_img", model_train.get_image_path());
        intentVideo.putExtra("watermarkable", data.getFile().getWatermarkable());
        intentVideo.putExtra("favVisibility", true);
        intentVideo.putExtra("type", "offline");

        context.startActivity(intentVideo);
    }

    /**
     * The path is decrypted once, before the dialog opens, and captured by the confirm listener.
     * Confirming deletes the local file if present and removes the database row by uuid even if
     * the file delete failed. It then posts a delete_downloaded_file event so other screens can
     * refresh.
     */
    private void showDialogDelete(final Obj_Data data) {

        final String file_path = getPathFile(data);

        // Stored in the shared Dialog_CustomeInst field; both listeners read that field when
        // clicked, not when built.
        Dialog_CustomeInst = new Dialog_Custom(
                context,
                v -> {
                    Dialog_CustomeInst.dismiss();
                    File file = Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput(file_path), data.getFile().getType());
                    if (file != null && file.exists() && file.delete())
                        Toast.makeText(context, "فایل دانلودی حذف شد", Toast.LENGTH_SHORT).show();
                    dbAdapter.open();
                    dbAdapter.DELETE_BYID_File(data.getUuid());
                    dbAdapter.close();
                    EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.delete_downloaded_file, data));
                },
                v -> Dialog_CustomeInst.dismiss());
        Dialog_CustomeInst.setTitle("حذف فایل دانلودی");
        Dialog_CustomeInst.setMessag("آیا مایل به حذف فایل هستید؟");
        Dialog_CustomeInst.setOkText("بلی ");
        Dialog_CustomeInst.setCancelText("بیخیال");

        Dialog_CustomeInst.show();
    }

    /**
     * Offers two ways to open a PDF. One sends the key number and decrypted path to an external
     * reader. The other decrypts into a local copy with DownloadFileAsync and opens the in-app
     * viewer.
     */
    private void showDialogPdfReader(Obj_Data data) {
        View view = LayoutInflater.from(context).inflate(R.layout.bottomsheet_pdfreader, null);
        view.findViewById(R.id.tvExternal).setOnClickListener(v -> Global.openWithExternalPdfReaderGarvidor(
                data.getFile().getKeyNumber(),
                getDecrpteLink(data.getFile().getPath(), data.getFile().getKeyNumber()),
                context
        ));

        // When the Global flag equals "product", the external-reader option is hidden and only the
        // local viewer remains.
        if ("product".equals(Global.cafebazaar))
            view.findViewById(R.id.tvExternal).setVisibility(View.GONE);

        view.findViewById(R.id.tvLocal).setOnClickListener(v -> {
            // Only one decryption task is kept in the field, so an earlier one is cancelled before
            // a new one replaces it.
            if (downloadFileAsync != null) {
                downloadFileAsync.cancel(true);
            }
            downloadFileAsync = new DownloadFileAsync(data.getFile().getKeyNumber(), data.getFile().getPath());
            downloadFileAsync.execute("");
        });

        mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();
    }

    /**
     * Holds the latest PDF decryption task so cancel_asyntask and a new local-open tap can cancel
     * it.
     */
    private DownloadFileAsync downloadFileAsync;

    /**
     * Takes the encrypted path and key number rather than a plain path, and decrypts the path
     * itself inside doInBackground.
     */
    public class DownloadFileAsync extends AsyncTask<String, String, String> {
        public int keyNumber;
        public String path;

        public DownloadFileAsync(int keyNumber, String path) {
            this.keyNumber = keyNumber;
            this.path = path;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // The dialog's negative button calls cancel_asyntask, which cancels whichever task the
            // field holds at that moment.
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("در حال آماده سازی فایل ...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMax(100);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "توقف آماده سازی", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancel_asyntask();
                }
            });
            mProgressDialog.show();
        }

        @Override
        public String doInBackground(String... objects) {
            OutputStream myOutput = null;
            InputStream myInput = null;
            FileInputStream fileInputStream = null;
            CipherInputStream cos = null;
            final Cipher dcipher;

            // The type is fixed at 3 so the finder looks in the PDF location, whatever the item's
            // own type says.
            File file = Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput(getDecrpteLink(path, keyNumber)), 3);
            // Every PDF is written to this same fixed name, so each run overwrites the previous
            // copy, and onPostExecute looks for exactly this file.
            File test = new File(Global.getProviderFindFile(context).getLocalDirFilePdf() + "/" + "namePdfFile" + ".pdf");

            try {
                try {
                    fileInputStream = new FileInputStream(file);
                    myInput = fileInputStream;
                    myOutput = new FileOutputStream(test);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                final String ivString = "0000000000000000";
                final IvParameterSpec iv = new IvParameterSpec(ivString.getBytes());
                // Uses Global.getkf rather than the getkt key used for paths, with AES/CTR and no
                // padding, so the output is the same length as the stored file.
                String skey = Global.getkf(keyNumber);
                byte[] keyBytes = skey.getBytes();
                SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");

                dcipher = Cipher.getInstance("AES/CTR/NoPadding");
                dcipher.init(Cipher.DECRYPT_MODE, secretKey, iv);

                cos = new CipherInputStream(myInput, dcipher);

                long total = 0;
                int count;
                // Progress is a percentage of the encrypted file's length. For example, after
                // 524,288 of 2,097,152 bytes it publishes 25. An empty file makes this a division
                // by zero, which falls to the outer catch.
                int lenghtOfFile = (int) file.length();
                byte[] data = new byte[1048576];

                try {
                    // Checking isCancelled before each 1 MB read lets a cancel stop the loop at
                    // the next chunk boundary.
                    while (!isCancelled() && (count = cos.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        myOutput.write(data, 0, count);
                        // writing data to file
                    }

                } finally {
                    if (cos != null) {
                        cos.close();
                    }
                    myOutput.close();
                    // closing streams
                }
            } catch (Exception e) {
                // A failed copy must not be opened as the file.
                test.delete();
            }
            // The result is unused; onPostExecute decides success only by whether the output file
            // exists.
            return null;
        }

        /**
         * Under AsyncTask this runs only for a task that was not cancelled. It opens the viewer
         * with the encrypted path as token_file, or shows an error toast when no copy exists.
         */
        @Override
        public void onPostExecute(String result) {
            mProgressDialog.dismiss();
            File file = new File(Global.getProviderFindFile(context).getLocalDirFilePdf() + "/" + "namePdfFile" + ".pdf");
            if (file.exists()) {
                Intent intent = new Intent(context, Pdfact.class);
                intent.putExtra("token_file", path);
                context.startActivity(intent);
            } else
                Toast.makeText(context, "اشکال در اجرای فایل", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onProgressUpdate(String... progress) {
            // setting progress percentage
            Log.d("ANDRO_ASYNC", progress[0]);
            // The published value is a decimal string from doInBackground, parsed back to an int
            // for the bar's 0 to 100 range.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }
    }

    /**
     * Safe to call before any task was started, since a null field is skipped.
     */
    public void cancel_asyntask() {
        if (downloadFileAsync != null) {
            downloadFileAsync.cancel(true);
        }
    }

    private ProgressDialog mProgressDialog;

    /**
     * Shared by the delete dialog and the stop-audio dialog; only the most recently built one is
     * referenced.
     */
    private Dialog_Custom Dialog_CustomeInst;

    /**
     * Scans the running services for one whose class name equals the given class's name.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Confirming stops PlayerService, but only if it is still running when clicked, and then plays
     * the video. Cancelling only closes the dialog and leaves the audio playing.
     */
    private void dialogStopService(final Obj_Data data) {
        Dialog_CustomeInst = new Dialog_Custom(context, v -> {
            Dialog_CustomeInst.dismiss();
            if (isMyServiceRunning(PlayerService.class)) {
                Intent intent = new Intent(context, PlayerService.class);
                intent.setAction("garvidor.company.training.component.action.stopservicep");
                context.startService(intent);
            }
            playVideo(data);
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setTitle("توقف پخش");
        Dialog_CustomeInst.setMessag("پخش فایل صوتی متوقف شود؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setCancelText("نه،ادامه بده");
        Dialog_CustomeInst.show();

    }
}
