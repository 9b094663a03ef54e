/*
 * Shows one blog article. On creation it reads a product uuid from the launching intent and asks
 * Single_blogPresenter for the article; when Response arrives it fills in the title, header image,
 * description and favorite icon. The presenter reports back through the Single_BlogView callbacks,
 * which switch between the loading, retry, no-network and content panels. Downloading or opening
 * the article's attached file goes through ProviderDownloaderFile, and the file's status is read
 * again from the local database when the article arrives, when the activity resumes and when a
 * delete-download event arrives. Favorite toggling, downloads and playback need a logged-in user
 * and otherwise open a login prompt; logout responses clear the session and restart at Splash.
 */
package garvidor.companyapp.training.Base_Partion.Blog.BlogSingle;

import CustomView.TextImageView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Blog.Model.Ser_Single_blog;
import garvidor.companyapp.training.Base_Partion.Course.Model.Obj_Model;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.downloaderFile.ProviderDownloaderFile;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_BlogSingle extends BaseActivity implements Single_BlogView, UnauthorizedView {

    /**
     * Kept in a field so the dialog's two button handlers can dismiss the instance that
     * showdialogin created most recently.
     */
    private Dialog_Custom Dialog_CustomeInst;
    private DbAdapter dbAdapter;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.iv_image)
    public ImageView iv_image;
    @BindView(R.id.iv_shadowvoice)
    public ImageView iv_shadowvoice;

    @BindView(R.id.tivDownload)
    public TextImageView tivDownload;
    @BindView(R.id.tivOpenFile)
    public TextImageView tivOpenFile;

    @BindView(R.id.iv_fav)
    public ImageView ivFav;
    @BindView(R.id.tv_title_blog)
    public TextView tvTitle;

    @BindView(R.id.rlLoading)
    public RelativeLayout rlLoading;
    @BindView(R.id.rlRetry)
    public RelativeLayout rlRetry;
    @BindView(R.id.nsvmain)
    public NestedScrollView nsMain;
    @BindView(R.id.rlNoWifi)
    public RelativeLayout rlNoWifi;
    @BindView(R.id.llWebViewContainer)
    public LinearLayout llWebViewContainer;
    @BindView(R.id.llLoading)
    public LinearLayout llLoading;
    @BindView(R.id.pb_fav)
    public AVLoadingIndicatorView pbFav;

    /**
     * Created on the first updateDownloadFile call and reused afterward, so its course and train
     * models come from the first article received.
     */
    private ProviderDownloaderFile providerDownloaderFile;

    /**
     * Holds the last article from Response and is null until then, which is why onResume and
     * onMessageEvent check it before refreshing.
     */
    private Ser_Single_blog obj_blog;
    /**
     * Bookmark flag from the article; 1 selects the red favorite icon in Response, and any other
     * value selects the gray one.
     */
    private int isFav;
    private Context contInst;
    @Inject
    public RetrofitApiInterface retrofitApi;
    private Single_blogPresenter single_blogPresenter;
    private List<Obj_Configs> configs;
    private ClsSharedPreference sharedPreference;
    /**
     * Taken from the intent extra and sent unchanged with both the article request and the
     * favorite request.
     */
    public String productUuid;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context routes view inflation for this activity through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @OnClick({R.id.tvAll_tryconnection, R.id.tvRetry})
    public void tvAll_tryconnection() {
        // Both the no-network button and the retry button run the same article request again.
        initi_list();
    }

    @OnClick(R.id.iv_fav)
    public void iv_fav() {
        // Login is checked before connectivity, so a logged-out user gets the login prompt even
        // when offline.
        if (sharedPreference.isLoggedIn()) {
            if (Global.NetworkConnection(contInst)) {
                single_blogPresenter.set_favotite(sharedPreference.get_api_token(), sharedPreference.get_uuid(), productUuid, 1, 0);
            } else
                Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
        } else {
            showdialogin();
        }
    }

    @OnClick(R.id.ivBack)
    public void ivBack() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_blog);
        contInst = this;
        // Views must be bound before setsize, initi_list or setConfigs touch them.
        ButterKnife.bind(this);
        dbAdapter = new DbAdapter(contInst);
        sharedPreference = new ClsSharedPreference(contInst);
        ((Global) getApplication()).getGitHubComponent().inject_single_blog(this);
        single_blogPresenter = new Single_blogPresenter(retrofitApi, this, this);
        // Read before initi_list, which sends it with the request.
        productUuid = getIntent().getStringExtra("product_uuid");
        sharedPreference.setReload(true);
        setsize();
        initi_list();
        setConfigs();
    }

    private void initi_list() {
        // When offline, no request is made and only the no-network panel is shown; its button
        // calls this method again.
        if (Global.NetworkConnection(contInst)) {
            single_blogPresenter.get_single(sharedPreference.get_api_token(), sharedPreference.get_uuid(), productUuid, 0);
        } else
            rlNoWifi.setVisibility(View.VISIBLE);
    }

    public void setsize() {
        ViewGroup.LayoutParams params = iv_image.getLayoutParams();
        // The image and its shadow overlay both get half of what Global.getSizeScreen returns,
        // using integer division (for example 1921 gives 960), so the two stay the same height.
        params.height = (Global.getSizeScreen(contInst)) / 2;
        iv_image.setLayoutParams(params);
        ViewGroup.LayoutParams params_shadow = iv_shadowvoice.getLayoutParams();
        params_shadow.height = (Global.getSizeScreen(contInst)) / 2;
        iv_shadowvoice.setLayoutParams(params_shadow);
    }

    private void openLoginFromDialog(View view) {
        Dialog_CustomeInst.dismiss();
        startActivity(new Intent(contInst, Act_Login.class));
    }

    private void dismissDialog(View view) {
        Dialog_CustomeInst.dismiss();
    }

    /**
     * Builds the download description from the given blog, so the request carries its current file
     * status.
     */
    private void downloadFile(Ser_Single_blog blog, View view) {
        if (sharedPreference.isLoggedIn()) {
            providerDownloaderFile.setOnClickDownloadFile(buildDownloadData(blog));
        } else {
            showdialogin();
        }
    }

    /**
     * Static entry points that let code holding the activity reach the private download and play
     * handlers.
     */
    public static void onDownloadFileClick(Act_BlogSingle activity, Ser_Single_blog blog, View view) {
        activity.downloadFile(blog, view);
    }

    public static void onPlayFileClick(Act_BlogSingle activity, Ser_Single_blog blog, View view) {
        activity.playFile(blog, view);
    }

    private void playFile(Ser_Single_blog model, View view) {
        if (sharedPreference.isLoggedIn()) {
            // playFileIfExistFile gets the same Obj_Data that a download would, built from the
            // blog's current fields.
            providerDownloaderFile.playFileIfExistFile(buildDownloadData(model));
        } else {
            showdialogin();
        }
    }

    private void setConfigs() {
        try {
            configs = Splash.GetConfigs(contInst);
            // The favorite button is hidden only when the fourth config entry has type 3 and
            // status 0. A short list or any other exception is swallowed, and the button stays
            // visible.
            if (configs.get(3).getType() == 3 && configs.get(3).getStatus() == 0) {
                ivFav.setVisibility(View.GONE);
            }
        } catch (Exception w) {

        }
    }

    private void showdialogin() {
        // Each call creates a new dialog and replaces the field. Its confirm handler closes the
        // dialog and opens Act_Login; its cancel handler only closes it.
        Dialog_CustomeInst = new Dialog_Custom(contInst, this::openLoginFromDialog, this::dismissDialog);
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }

    @Override
    public void onFailure(String t) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        // The retry panel lets the user run initi_list again.
        rlRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailureFav(String t) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        // A failed favorite request also shows the page-level retry panel, whose buttons reload
        // the article rather than resend the favorite.
        rlRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(Ser_Single_blog obj) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        rlRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailureFav(Ser_Favorite_Store obj) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        rlRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWait() {
        // While a request runs, only the loading panel is visible and the content scroll view is
        // hidden.
        rlNoWifi.setVisibility(View.GONE);
        rlRetry.setVisibility(View.GONE);
        rlLoading.setVisibility(View.VISIBLE);
        nsMain.setVisibility(View.GONE);
    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait() {
        // The reverse of showWait: the content becomes visible and every status panel is hidden.
        rlLoading.setVisibility(View.GONE);
        rlNoWifi.setVisibility(View.GONE);
        rlRetry.setVisibility(View.GONE);
        nsMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void showWaitFav() {
        // The favorite icon is made INVISIBLE rather than GONE, so it keeps its layout space while
        // the spinner shows.
        pbFav.setVisibility(View.VISIBLE);
        ivFav.setVisibility(View.INVISIBLE);
    }

    @Override
    public void removeWaitFav() {
        pbFav.setVisibility(View.INVISIBLE);
        ivFav.setVisibility(View.VISIBLE);
    }

    @Override
    public void SetLogOut() {
        // The logout request is sent before the local session is cleared, so it still carries the
        // stored uuid and token.
        single_blogPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent i = new Intent(this, Splash.class);
        // Closing all the Activities
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_FROM_BACKGROUND);
        startActivity(i);
        finish();
    }

    @Override
    public void onFailure_logout(String t) {
        // The local session is cleared even though the server call failed, so the user ends up
        // logged out either way.
        sharedPreference.logoutUser();
        Intent i = new Intent(contInst, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        // SetLogOut, which sent the logout, has already started Splash and finished the activity.
        if (!isFinishing())
            contInst.startActivity(i);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change model) {
        sharedPreference.logoutUser();
        Intent i = new Intent(contInst, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        // SetLogOut, which sent the logout, has already started Splash and finished the activity.
        if (!isFinishing())
            contInst.startActivity(i);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Favorite_Store(Ser_Favorite_Store model) {
        // Nothing changes when status is false. Otherwise getBookmark chooses the icon and
        // message, and the new state is recorded through setFavBlog.
        if (model.isStatus()) {
            if (model.getBookmark() == 1) {
                ivFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_red_24dp));
                Toast.makeText(contInst, "به لیست علاقه‌مندی‌ها اضافه شد", Toast.LENGTH_SHORT).show();
                sharedPreference.setFavBlog(false);
            } else {
                ivFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_gray_24dp));
                Toast.makeText(contInst, "از لیست علاقه‌مندی‌ها حذف شد", Toast.LENGTH_SHORT).show();
                sharedPreference.setFavBlog(true);
            }
        }
    }

    @Override
    public void Responce_logout(Ser_Status_Change model) {
        sharedPreference.logoutUser();
        Intent i = new Intent(contInst, Splash.class);
        // Closing all the Activities
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        // SetLogOut, which sent the logout, has already started Splash and finished the activity.
        if (!isFinishing())
            contInst.startActivity(i);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Response(Ser_Single_blog obj) {
        // obj_blog must be set before updateDownloadFile, because its first run builds
        // ProviderDownloaderFile from getCourseModel, which reads this field.
        obj_blog = obj;
        updateDownloadFile(obj_blog);
        isFav = obj.getData().getInformation().getBookmark();
        tvTitle.setText(obj.getData().getInformation().getTitle());
        // The image URL is the stored file base URL with the article's relative image path
        // appended; Glide caches it on disk with DiskCacheStrategy.ALL.
        Glide.with(contInst).load(sharedPreference.get_file_url() + obj.getData().getInformation().getImage()).placeholder(R.drawable.ic_placholder_large).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(iv_image);
        // Hands the description text, llWebViewContainer and llLoading to ProviderWebView.
        ProviderWebView providerWebView = new ProviderWebView(contInst, ProviderWebView.TypeUse.background,
                llWebViewContainer, obj.getData().getInformation().getDescription(), llLoading);
        if (isFav == 1)
            ivFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_red_24dp));
        else
            ivFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_gray_24dp));
    }

    /**
     * Decrypts Base64 text with AES in CBC mode. The key is the bytes of the string Global.getkt
     * returns for keynumber, so its length must be a valid AES key size or init throws
     * InvalidKeyException.
     */
    public String decrypte_link(int keynumber, String value) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        byte[] datainarray = value.getBytes();
        byte[] keyinArray = Global.getkt(keynumber).getBytes();
        String initialVector = "0000000000000000";
        // The IV is the bytes of a fixed 16-character string, which matches the 16-byte block size
        // that AES in CBC mode requires.
        IvParameterSpec initialVectorSpec = new IvParameterSpec(initialVector.getBytes());
        SecretKeySpec keySpec = new SecretKeySpec(keyinArray, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, initialVectorSpec);
        // doFinal removes the PKCS5 padding itself; a wrong key or corrupted input reaches the
        // caller as BadPaddingException.
        byte[] finalarray = cipher.doFinal(Base64.decode(datainarray, Base64.DEFAULT));
        // drop as many bytes from the end as there are zero bytes in the result
        if (finalarray.length > 0) {
            // For example, a 20-byte result that contains 3 zero bytes is cut down to its first 17
            // bytes.
            int padCount = 0;
            for (int index = finalarray.length - 1; index >= 0; index--) {
                if (finalarray[index] == 0) {
                    padCount++;
                }
            }

            if (padCount > 0) {
                finalarray = Arrays.copyOf(finalarray, finalarray.length - padCount);
            }
        }
        // The bytes that remain are decoded as UTF-8.
        return new String(finalarray, "UTF-8");
    }

    /**
     * Describes the article's parent for ProviderDownloaderFile and reads obj_blog, so it can only
     * run after Response has set that field.
     */
    public Obj_Model getCourseModel() {
        Obj_Model model = new Obj_Model();
        model.set_title(obj_blog.getData().getParent().getTitle());
        model.set_uuid(obj_blog.getData().getParent().getUuid());
        model.setPrice("0");
        model.set_image_path(obj_blog.getData().getParent().getImage());
        return model;
    }

    /**
     * Fixed model for the articles section with a constant title, uuid, zero price and image path;
     * it does not depend on the article.
     */
    public Obj_Model getTrainModel() {
        Obj_Model model = new Obj_Model();
        model.set_title("مقالات");
        model.set_uuid("123456789");
        model.setPrice("0");
        model.set_image_path("files/Article.jpg");
        return model;
    }

    @Override
    public void onResume() {
        // Reads the file status again, so the download and open buttons reflect downloads or
        // deletions made while the activity was in the background.
        if (obj_blog != null)
            updateDownloadFile(obj_blog);
        super.onResume();
    }

    public void checkUpdateFileInDb(Ser_Single_blog sessionInfo) {
        dbAdapter.open();
        // Media rows are looked up by the parent uuid, and then each row's id is compared with the
        // article's own uuid.
        List<Obj_File> objFiles = dbAdapter.SELECT_LISTMEDIA(sessionInfo.getData().getParent().getUuid());
        for (int index = 0; index < objFiles.size(); index++) {
            // The first matching row's status is copied and the loop stops. With no match the
            // status is left unchanged, which is -1 when called from updateDownloadFile.
            if (sessionInfo.getData().getInformation().getUuid().equals(objFiles.get(index).getId())) {
                sessionInfo.getData().getInformation().getFile().setStatus(objFiles.get(index).getStatus());
                break;
            }
        }
        dbAdapter.close();
    }

    private void updateDownloadFile(Ser_Single_blog sessionInfo) {
        // reset file status before reading it back from the database
        sessionInfo.getData().getInformation().getFile().setStatus(-1);
        checkUpdateFileInDb(sessionInfo);
        // Created once here; later calls reuse the same instance.
        if (providerDownloaderFile == null) {
            providerDownloaderFile = new ProviderDownloaderFile(contInst, getCourseModel(), getTrainModel());
        }
        // setImageForView receives the status that was just read from the database.
        providerDownloaderFile.setImageForView(buildDownloadData(sessionInfo), tivDownload);
        // The download button appears only when the article has a file path.
        if (sessionInfo.getData().getInformation().getFile().getPath() != null) {
            tivDownload.setVisibility(View.VISIBLE);
        } else {
            tivDownload.setVisibility(View.GONE);
        }
        // New listeners are attached on every refresh, so clicks act on this sessionInfo.
        tivDownload.setOnClickListener(new BlogClickListener(this, sessionInfo, 0));

        // The open button shows only for status 2; the -1 reset above hides it when the database
        // has no matching row.
        if (sessionInfo.getData().getInformation().getFile().getStatus() == 2) {
            tivOpenFile.setVisibility(View.VISIBLE);
        } else {
            tivOpenFile.setVisibility(View.GONE);
        }
        tivOpenFile.setOnClickListener(new BlogClickListener(this, sessionInfo, 1));
    }


    /**
     * Copies the article's uuid, title, image, status and file fields into the Obj_Data that
     * ProviderDownloaderFile takes. The status is whatever the file holds at call time, so calls
     * made after updateDownloadFile pass the database value.
     */
    public Obj_Data buildDownloadData(Ser_Single_blog sessionInfo) {
        Obj_Data toolsDetail = new Obj_Data();
        toolsDetail.setUuid(sessionInfo.getData().getInformation().getUuid());
        toolsDetail.setTitle(sessionInfo.getData().getInformation().getTitle());

        toolsDetail.setStatus(sessionInfo.getData().getInformation().getFile().getStatus());

        // For articles, the price is fixed at zero and the sort value at -1.
        toolsDetail.setPrice("0");
        toolsDetail.setSort(-1);
        toolsDetail.setImagePath(sessionInfo.getData().getInformation().getImage());
        Obj_Data.Obj_File obj_file = toolsDetail.createFile();
        obj_file.setTime(sessionInfo.getData().getInformation().getFile().getTime());
        obj_file.setType(sessionInfo.getData().getInformation().getFile().getType());
        obj_file.setSize(sessionInfo.getData().getInformation().getFile().getSize());
        obj_file.setPath(sessionInfo.getData().getInformation().getFile().getPath());
        obj_file.setKeyNumber(sessionInfo.getData().getInformation().getFile().getKeyNumber());
        toolsDetail.setFile(obj_file);

        return toolsDetail;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        // Only delete-download events trigger a refresh, and only after an article has loaded;
        // every other event posted to this subscriber is ignored.
        if (event instanceof EventModel && ((EventModel) event).getType() == EventModel.TYPE_MODEL.delete_downloaded_file && obj_blog != null) {
            updateDownloadFile(obj_blog);
        }
    }
}
